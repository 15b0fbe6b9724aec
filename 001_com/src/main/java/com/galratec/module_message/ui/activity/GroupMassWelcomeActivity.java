package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;
import com.ixvono.common.utils.SharePreferenceUtils;

/**
 * The group mass introduction, shown until it is passed once: its button goes on to the group mass list.
 */
public class GroupMassWelcomeActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, GroupMassWelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_mass_welcome);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
        findViewById(R.id.btn_group_mass_start).setOnClickListener(this);
    }

    @Override
    protected void init() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_group_mass_start) {
            // Clearing this preference marks the introduction as passed.
            SharePreferenceUtils.setDBParam(this, "group_mass_show_welcome_page", false);
            // finish() keeps back navigation from the list from returning to the introduction.
            GroupMassMsgListActivity.start(this, "", 1, 1);
            finish();
        } else {
            // Clicks on other views go on to BaseActivity.
            super.onClick(v);
        }
    }
}
