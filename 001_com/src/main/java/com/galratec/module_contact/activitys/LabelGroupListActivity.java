package com.galratec.module_contact.activitys;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The contact label groups screen, opened from the contacts tab's label row ("FROM_WHERE_KEY" says by whom). Absent from this tree: only the class its callers start.
 */
public class LabelGroupListActivity extends BaseActivity {

    /**
     * BaseActivity requires both hooks; this screen sets nothing up in either one.
     */
    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
