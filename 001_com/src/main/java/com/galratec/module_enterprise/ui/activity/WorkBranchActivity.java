package com.galratec.module_enterprise.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.ui.fragment.EnterpriseNativeFragment;

/**
 * The workbench on a screen of its own (when it is not a home tab): EnterpriseNativeFragment; opened
 * "without setting the default team", the fragment has a back button and leaves the default
 * team as it is.
 */
public class WorkBranchActivity extends BaseActivity {
    private static final String EXTRA_NOT_SET_DEFAULT_TEAM = "WorkBranchActivity.not_set_default_team";

    public static void start(Context context) {
        open(context, false);
    }

    public static void startWithNotSetDefaultTeam(Context context) {
        open(context, true);
    }

    private static void open(Context context, boolean notSetDefaultTeam) {
        Intent intent = new Intent(context, WorkBranchActivity.class);
        intent.putExtra(EXTRA_NOT_SET_DEFAULT_TEAM, notSetDefaultTeam);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.p3_title_workbench);
        // This layout must contain R.id.contentFrame for the transaction below.
        setContentView(R.layout.activity_aboutme_plain);
        // Added only on first creation. After recreation the fragment manager restores the
        // fragment itself, and adding again would stack a second one.
        if (savedInstanceState == null) {
            // The extra defaults to false, so an intent without it gets the ordinary fragment.
            Fragment fragment = getIntent().getBooleanExtra(EXTRA_NOT_SET_DEFAULT_TEAM, false)
                    ? EnterpriseNativeFragment.withBackIconAndNotSetDefaultTeam()
                    : new EnterpriseNativeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commit();
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
