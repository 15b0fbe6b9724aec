package com.galratec.module_aboutme.ui.activity;

import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.presenter.UserProfileShowPresenter;
import com.galratec.module_aboutme.ui.fragment.UserProfileShowFragment;

/**
 * My profile page: UserProfileShowFragment (it has its own title bar) with its presenter.
 */
public class UserProfileShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme_plain);
        // Only on first creation; after a restore the fragment manager re-adds the old fragment
        // itself.
        if (savedInstanceState == null) {
            UserProfileShowFragment fragment = UserProfileShowFragment.newInstance();
            fragment.setPresenter(new UserProfileShowPresenter(fragment, this));
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
    }

    /**
     * Empty: the fragment owns its views and its title bar, so the base activity's hooks have
     * nothing to find or set up.
     */
    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
