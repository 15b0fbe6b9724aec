package com.galratec.module_contact.activitys;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The list of contacts who use the app, opened from the contact list's capability row. Absent from this tree: only the class its caller starts.
 */
public class RcsCapContactListActivity extends BaseActivity {

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
