package com.cmic.module_main.ui.activity;

import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmic.module_main.ui.fragment.OneKeyLoginFragment;
import com.cmic.module_main.ui.presenter.OneKeyLoginPresenterImpl;

/**
 * One-tap login with the number of the SIM card: hosts OneKeyLoginFragment and its presenter.
 */
public class OneKeyLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneKeyLoginFragment fragment = (OneKeyLoginFragment) getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = OneKeyLoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
        fragment.setPresenter(new OneKeyLoginPresenterImpl(this, fragment));
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
