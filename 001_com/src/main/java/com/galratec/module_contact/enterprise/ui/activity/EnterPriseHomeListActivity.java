package com.galratec.module_contact.enterprise.ui.activity;

import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_contact.R;
import com.galratec.module_contact.enterprise.ui.fragment.EnterPriseHomeListFragment;
import com.galratec.module_contact.presenters.EnterPriseHomePresenter;

/**
 * The list of the user's teams (enterprises): hosts EnterPriseHomeListFragment with the opening extras
 * ("from_work_branch" and the rest) and its presenter.
 */
public class EnterPriseHomeListActivity extends BaseActivity {

    private EnterPriseHomeListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_home_list);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        // After a recreate the fragment manager has already restored the fragment. It is looked up
        // first and only created and added when none is there.
        mFragment = (EnterPriseHomeListFragment) getSupportFragmentManager().findFragmentById(R.id.fl_enterprise_home_list);
        boolean add = mFragment == null;
        if (add) {
            mFragment = new EnterPriseHomeListFragment();
            Bundle extras = getIntent().getExtras();
            // An intent without extras still gives the fragment a non-null argument Bundle.
            mFragment.setArguments(extras == null ? new Bundle() : extras);
        }
        // The presenter does not survive a recreate, so it is set on a new or a restored fragment
        // alike. It is set before commitNow, which runs the fragment's lifecycle at once.
        mFragment.setPresenter(new EnterPriseHomePresenter(this, mFragment, getIntent().getStringExtra("INTENT_ENTERPRISE_ID")));
        if (add) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_enterprise_home_list, mFragment).commitNow();
        }
    }
}
