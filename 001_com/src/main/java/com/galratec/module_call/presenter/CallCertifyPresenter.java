/*
 * Runs real-name certification as a chain of three calls on CallCertifyNet. personIdentity creates
 * the account, and its success triggers createContract. The returned contract id is carried into
 * jumpToSignH5Page, which fetches a token and hands both values to the view's certifySuccess. Each
 * callback returns early once the view is null or detached, and every view update is posted to the
 * main thread. A failure at any step stops the chain with showFailTip, and only account creation
 * passes the server's error text.
 */
package com.galratec.module_call.presenter;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.galratec.module_call.contract.ICallCertifyContract;
import com.galratec.module_call.net.CallCertifyNet;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;

public class CallCertifyPresenter implements ICallCertifyContract.ICallCertifyPresenter {

    private static final String TAG = CallCertifyPresenter.class.getSimpleName();

    private ICallCertifyContract.ICallCertifyView mView;

    public CallCertifyPresenter(ICallCertifyContract.ICallCertifyView mView) {
        this.mView = mView;
    }

    @Override
    public void personIdentity(String name, String identityId) {
        mView.showLoading(true);
        CallCertifyNet.getInstance().createAccount(name, identityId, new IMultipartyCallback<String>() {
            @Override
            public void onError(final String err) {
                if(mView == null || mView.isDetach()) {
                    return;
                }
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTip(err);
                    }
                });

            }

            @Override
            public void onResponse(String response) {
                // The certified flag is stored per login user, with the key being the user
                // followed by the suffix. It is written before the detach check, so it persists
                // even if the screen has already closed.
                String loginUser = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                SharePreferenceUtils.setParam(MyApplication.getAppContext(),
                        loginUser + "sp_call_certify_is_certified",
                        true);
                if(mView == null || mView.isDetach()) {
                    return;
                }
                createContract();
            }
        });
    }

    @Override
    public void createContract() {
        CallCertifyNet.getInstance().createContract(new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if(mView == null || mView.isDetach()) {
                    return;
                }
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Later steps show an empty tip and drop err.
                        mView.showFailTip("");
                    }
                });

            }

            @Override
            public void onResponse(final String contractId) {
                if(mView == null || mView.isDetach()) {
                    return;
                }
                // This stays on the callback's thread because it only starts the next network
                // request; only view updates are posted to the main thread.
                jumpToSignH5Page(contractId);
            }
        });
    }

    @Override
    public void jumpToSignH5Page(final String contractId) {
        CallCertifyNet.getInstance().generateToken(new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if(mView == null || mView.isDetach()) {
                    return;
                }
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTip("");
                    }
                });

            }

            @Override
            public void onResponse(final String token) {
                if(mView == null || mView.isDetach()) {
                    return;
                }
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // contractId is captured from the previous step so the view receives both
                        // values in one call.
                        mView.certifySuccess(contractId, token);
                    }
                });

            }
        });
    }
}
