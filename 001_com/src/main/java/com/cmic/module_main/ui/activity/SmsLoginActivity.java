package com.cmic.module_main.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.interfaces.LoginListener;
import com.cmic.module_main.ui.fragment.SmsLoginFragment;
import com.cmic.module_main.ui.presenter.SmsLoginPresenterImpl;
import com.fendarel.module.proxys.modulemain.MainProxy;

/**
 * Login with a code sent by SMS: hosts SmsLoginFragment and its presenter, and hands it the login results.
 */
public class SmsLoginActivity extends BaseActivity implements LoginListener {

    private SmsLoginFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmsLoginFragment fragment = (SmsLoginFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = SmsLoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        mFragment = fragment;
        MainProxy.instance.getServiceInterface().setLoginListener(this);
        fragment.setPresenter(new SmsLoginPresenterImpl(fragment));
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
