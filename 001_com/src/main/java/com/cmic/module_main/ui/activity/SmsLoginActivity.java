package com.cmic.module_main.ui.activity;

import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmic.module_main.ui.fragment.SmsLoginFragment;
import com.cmic.module_main.ui.presenter.SmsLoginPresenterImpl;

/**
 * Login with a code sent by SMS: hosts SmsLoginFragment and its presenter.
 */
public class SmsLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmsLoginFragment fragment = (SmsLoginFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = SmsLoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        fragment.setPresenter(new SmsLoginPresenterImpl(fragment));
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
