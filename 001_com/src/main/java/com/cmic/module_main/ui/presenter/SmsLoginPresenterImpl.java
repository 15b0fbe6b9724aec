/*
 * Validates SMS login input, starts login through LoginUtils, and requests verification codes
 * while running a 60-second resend countdown. start() must run first, because it creates the
 * AuthWrapper and the countdown timer that getSmsCode and cancelTimer use. A code request starts
 * the countdown and marks it unfinished, then asks either the auth SDK or OAuth2Helper for the
 * code and reports the outcome to the view as an int. Each tick updates the view's resend label,
 * and the finish restores the resend text and marks the countdown done.
 */
package com.cmic.module_main.ui.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.chinaMobile.MobileAgent;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_main.ui.constract.SmsLoginContract;
import com.cmic.module_main.utils.LoginUtils;
import com.cmic.sso.sdk.auth.TokenListener;
import com.galratec.module_main.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginPresenterImpl implements SmsLoginContract.Presenter {

    private String TAG = SmsLoginPresenterImpl.class.getSimpleName();
    private SmsLoginContract.View view;
    private Context context;
    private AuthWrapper authWrapper;
    /**
     * True while no countdown is running: getSmsCode clears it, onFinish sets it again, and the
     * view can override it through setCountTimeStatus.
     */
    private boolean isCountTimeFinished = true;

    public SmsLoginPresenterImpl(SmsLoginContract.View view) {
        this.view = view;
        // Toasts and string lookups all use this application context.
        context = MyApplication.getAppContext();
    }


    @Override
    public void start() {
        authWrapper = AuthWrapper.getInstance(context);
        getSmsCount = new GetSmsCount(COUNT_TIMES, 1000);
    }

    @Override
    public void smsLogin5gWorking() {
        // The network is checked before any input is read, so when offline only the network toast
        // appears.
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(context, context.getString(R.string.network_error));
            return;
        }
        String mobile = view.getAccount();
        String msgCode = view.getSmsCode();
        // The single fixed number 19800000000 skips both format checks and goes to password login,
        // passing the entered code.
        if (mobile.equals("19800000000")) {
            view.showProgressDialog(context.getString(R.string.logged_in));
            view.startTipTimer();
            LoginUtils.getInstance().goLogin5gWorkingByPassword(mobile, msgCode);
        } else {
            // Any other number must pass the phone check, and the code must be all digits, before
            // the progress dialog and tip timer start; each failed check only shows a toast.
            if (PhoneUtils.isPhoneNumber(mobile)) {
                if (CommonUtils.isStringAreNumber(msgCode)) {
                    view.showProgressDialog(context.getString(R.string.logged_in));
                    view.startTipTimer();
                    LoginUtils.getInstance().goLogin5gWorkingBySms(mobile, msgCode);
                } else {
                    BaseToast.show(context, context.getString(R.string.input_correct_verification_code));
                }
            } else {
                BaseToast.show(context, context.getString(R.string.input_correct_num));
            }
        }

    }

    /**
     * Same checks as smsLogin5gWorking, but a valid number and code go to the Hong Kong login,
     * which also receives the context.
     */
    @Override
    public void smsHKLogin5gWorking() {
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(context, context.getString(R.string.network_error));
            return;
        }
        String mobile = view.getAccount();
        String msgCode = view.getSmsCode();

        if (mobile.equals("19800000000")) {
            view.showProgressDialog(context.getString(R.string.logged_in));
            view.startTipTimer();
            LoginUtils.getInstance().goLogin5gWorkingByPassword(mobile, msgCode);
        } else {
            if (PhoneUtils.isPhoneNumber(mobile)) {
                if (CommonUtils.isStringAreNumber(msgCode)) {
                    view.showProgressDialog(context.getString(R.string.logged_in));
                    view.startTipTimer();
                    LoginUtils.getInstance().goHKLogin5gWorking(context, mobile, msgCode);
                } else {
                    BaseToast.show(context, context.getString(R.string.input_correct_verification_code));
                }
            } else {
                BaseToast.show(context, context.getString(R.string.input_correct_num));
            }

        }
    }

    @Override
    public void cancelTimer() {
        // Stops the countdown and resets the tick count but leaves isCountTimeFinished unchanged;
        // setCountTimeStatus is the way to change it.
        getSmsCount.cancel();
        tickTimes = 0;
    }

    @Override
    public boolean getCountTimeStatus() {
        return isCountTimeFinished;
    }

    @Override
    public void setCountTimeStatus(boolean b) {
        isCountTimeFinished = b;
    }

    private int tickTimes;
    /**
     * Countdown length in milliseconds; it matches the 60 that the tick label counts down from.
     */
    private static int COUNT_TIMES = 60000;
    private GetSmsCount getSmsCount = null;

    class GetSmsCount extends CountDownTimer {

        public GetSmsCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            isCountTimeFinished = true;
            view.updateGetSmsStatus(context.getString(R.string.send_again),true);
            // Clearing the count makes the next countdown's label start again from 59s.
            tickTimes = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is 60 minus the ticks so far, so the first tick shows 59s and the tenth
            // shows 50s.
            tickTimes ++;
            view.updateGetSmsStatus(60 - tickTimes + "s",false);
        }

    }

    /**
     * Same validation and fixed-number routing as smsLogin5gWorking, but with no network check,
     * and using the plain password or SMS login with the context.
     */
    @Override
    public void smsLogin() {
        final String mobile = this.view.getAccount();
        String msgCode = this.view.getSmsCode();
        if (mobile.equals("19800000000")) {
            view.showProgressDialog(context.getString(R.string.logged_in));
            view.startTipTimer();
            LoginUtils.getInstance().goLoginByPassword(context, mobile, msgCode);
        } else {
            if (PhoneUtils.isPhoneNumber(mobile)) {
                if (CommonUtils.isStringAreNumber(msgCode)) {
                    view.showProgressDialog(context.getString(R.string.logged_in));
                    view.startTipTimer();
                    LoginUtils.getInstance().goLoginBySms(context, mobile, msgCode);
                } else {
                    BaseToast.show(context, context.getString(R.string.input_correct_verification_code));
                }
            } else {
                BaseToast.show(context, context.getString(R.string.input_correct_num));
            }
        }
    }

    @Override
    public void getSmsCode() {
        String mobile = this.view.getAccount();
        if (!AndroidUtil.isNetworkConnected(context)) {
            BaseToast.show(context, context.getString(R.string.network_error));
            return;
        }

        if (!PhoneUtils.isPhoneNumber(mobile)) {
            BaseToast.show(context, context.getString(R.string.input_correct_num));
            return;
        }
        // The countdown starts before the request is sent, so it runs for the full minute whatever
        // the outcome of the request.
        getSmsCount.start();
        isCountTimeFinished = false;
        view.updateGetSmsStatus(context.getString(R.string.get_msg_code),false);
        view.showProgressDialog(context.getString(R.string.sending_wait));
        if (MyApplication.INCLUDE_YOUSHU) {
            MobileAgent.onEvent(context, "SMS_code_Initiate");
        }
        // The view chooses the source: the auth SDK path reads a resultCode from JSON, and the
        // other path uses OAuth2Helper callbacks.
        if (view.getUsingAuthSms()) {
            authWrapper.getSmscode(mobile, new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    LogF.e(TAG, "get smscode result:" + jsonObject);
                    // A null result, or a missing or non-integer resultCode, is only logged, and
                    // the view gets no result call.
                    if (jsonObject != null) {
                        try {
                            int resultCode = jsonObject.getInt("resultCode");
                            view.handleSmsCodeResult(resultCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            OAuth2Helper.getSmsCode(mobile, new OAuth2Helper.GetSmsCodeCallBack() {
                @Override
                public void onSuccess() {
                    // Success is reported as the fixed code 103000 and failure as the helper's
                    // error code, so both sources end in handleSmsCodeResult.
                    view.handleSmsCodeResult(103000);
                }

                @Override
                public void onFail(int errorCode) {
                    view.handleSmsCodeResult(errorCode);
                }
            });
        }
    }


    private boolean isToday(long checkTime) {
        return (TimeManager.currentTimeMillis() - checkTime) < 24 * 60 * 60 * 1000;
    }
}
