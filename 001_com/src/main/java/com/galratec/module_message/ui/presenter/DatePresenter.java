/*
 * Requests an RCS auth token through the AuthWrapper singleton and passes the outcome to a date
 * view. A token makes the view load its URL, while a failure is logged and the view shows reload
 * tips.
 */
package com.galratec.module_message.ui.presenter;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.galratec.module_message.ui.constract.IDatePresenter;
import com.galratec.module_message.ui.constract.IDateView;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.lang.ref.WeakReference;

public class DatePresenter implements IDatePresenter {

    private static final String TAG = "DatePresenter";
    /**
     * Held weakly, so a pending token request does not keep the view alive.
     */
    WeakReference  <IDateView> mView;

    public DatePresenter(IDateView view) {
        this.mView = new WeakReference <>(view);
    }

    @Override
    public void getToken() {
        AuthWrapper.getInstance(MyApplication.getApplication()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                // The callback can arrive after the view is gone, so it is checked before use.
                if(mView.get()!= null){
                    mView.get().loadUrl(token);
                }
            }

            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG,"获取token失败 ： onFail");
                if(mView.get() != null){
                    mView.get().showReloadTips();
                }
            }

            // The account-and-password form of success is ignored, so it reaches no view.
            @Override
            public void onSuccess(String account, String password) {
            }
        });
    }
}
