/*
 * Declares the one-key login screen contract. The View side shows progress and status text, sets
 * the account fields and token, enables or disables the login button, and navigates to home or to
 * SMS login. The Presenter adds nothing beyond BasePresenter.
 */
package com.cmic.module_main.ui.constract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;

public interface OneKeyLoginContract {

    public interface View extends BaseView<Presenter> {

        public void setPresenter(Presenter presenter);

        public void showProgressDialog(String message);

        public void dismisProgressDialog();

        public void promptStatus(String message);

        public void setMessageTVText(String text, int color);

        public void setAccountAndPassword(String mobile, String smsID);

        public void startHomeActivity();

        public void changeToSmsloginActivity();

        public void updateLoginBtnState(boolean isEnable);

        public void setToken(String token);
    }

    public interface Presenter extends BasePresenter {

    }
}
