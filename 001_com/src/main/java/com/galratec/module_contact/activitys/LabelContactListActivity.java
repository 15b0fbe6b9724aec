package com.galratec.module_contact.activitys;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The members of a contact label group, host of LabelContactListFragment. Absent from this tree and
 * opened by no screen of this build: only the class its callers name.
 */
public class LabelContactListActivity extends BaseActivity {

    /**
     * BaseActivity requires both hooks; here neither finds views nor sets anything up.
     */
    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
