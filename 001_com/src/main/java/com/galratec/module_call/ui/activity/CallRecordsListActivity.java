package com.galratec.module_call.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_call.R;
import com.galratec.module_call.ui.fragment.CallRecordsListFragment;

/**
 * The call records on their own screen (CallModule's gotoCallRecordsActivity): CallRecordsListFragment
 * with its T9 dial pad. Opened for a number dialled from outside (extra "outer_dial_number"), it
 * shows the pad with that number filled in.
 */
public class CallRecordsListActivity extends BaseActivity {
    private CallRecordsListFragment mFragment;
    private String mOuterDialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme_plain);
        // Only a fresh start adds the fragment. After re-creation the fragment manager has
        // restored it, and adding again would stack a second one.
        if (savedInstanceState == null) {
            mFragment = new CallRecordsListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, mFragment).commit();
            // Read only on a fresh start, so a re-created screen does not fill the pad a second
            // time.
            mOuterDialNumber = getIntent().getStringExtra("outer_dial_number");
        } else {
            mFragment = (CallRecordsListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // the fragment's views exist once the screen has started
        if (!TextUtils.isEmpty(mOuterDialNumber)) {
            mFragment.showInputAndKeyboardForDial(mOuterDialNumber);
            // Cleared so a later onStart, back from another screen, does not fill the pad again.
            mOuterDialNumber = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the fragment answers true. False means the fragment used the
        // press itself.
        if (mFragment == null || mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
