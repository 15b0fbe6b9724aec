package com.galratec.module_aboutme.ui.activity;

import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.presenter.UserProfileEditPresenter;
import com.galratec.module_aboutme.ui.fragment.UserProfileEditFragment;

/**
 * Editing my profile: UserProfileEditFragment (it has its own title bar) with its presenter.
 */
public class UserProfileEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme_plain);
        // Only on first creation; after a restore the fragment manager re-adds the old fragment
        // itself.
        if (savedInstanceState == null) {
            UserProfileEditFragment fragment = UserProfileEditFragment.newInstance();
            fragment.setPresenter(new UserProfileEditPresenter(fragment, this));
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
