package com.cmic.module_main.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.interfaces.LoginListener;
import com.cmic.module_main.ui.fragment.OneKeyLoginFragment;
import com.cmic.module_main.ui.presenter.OneKeyLoginPresenterImpl;
import com.fendarel.module.proxys.modulemain.MainProxy;

/**
 * One-tap login with the number of the SIM card: hosts OneKeyLoginFragment and its presenter, and hands it
 * the login results.
 */
public class OneKeyLoginActivity extends BaseActivity implements LoginListener {

    private OneKeyLoginFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginFragment fragment = (OneKeyLoginFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = OneKeyLoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        mFragment = fragment;
        MainProxy.instance.getServiceInterface().setLoginListener(this);
        fragment.setPresenter(new OneKeyLoginPresenterImpl(this, fragment));
    }

    /** Login results of the service and the sign-in SDK go to the fragment, on the UI thread. */
    @Override
    public void onReceiveAction(final int action, final Intent intent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mFragment.handleLoginAction(action, intent);
                }
            }
        });
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
