/*
 * Declares the SMS login screen contract between a presenter and its view. The presenter validates
 * input and starts logins, requests verification codes and owns the resend countdown. The view
 * supplies the account, code and country id, shows progress and errors, and receives the result of
 * a code request as an int.
 */
package com.cmic.module_main.ui.constract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface SmsLoginContract {

    public interface Presenter extends BasePresenter {

        public void smsLogin();

        public void getSmsCode();

        public void smsLogin5gWorking();

        public void smsHKLogin5gWorking();

        public void cancelTimer();

        public boolean getCountTimeStatus();

        public void setCountTimeStatus(boolean b);
    }

    public interface View extends BaseView<Presenter> {
        public String getSmsCode();

        public int getCountryId();

        public String getAccount();

        public void showProgressDialog(String msg);

        public void dismisProgressDialog();

        void startActivityByInten();

        /**
         * Receives a numeric result code from whichever verification-code source was used.
         */
        void handleSmsCodeResult(int code);

        void startHomeActivity();

        void startTipTimer();

        void updateGetSmsStatus(String text, boolean status);

        void showStatus(String msg);

        void showSmsCodeError(String msg);

        void setToken(String token);

        public boolean getUsingAuthSms();//是否使用认证SDK获取验证码
    }
}
