package com.galratec.module_contact.enterprise.ui.activity;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The departments and members of one enterprise to pick from, opened by the enterprise picker's
 * first page. Absent from this tree: only the class its caller starts.
 */
public class EnterPriseContactSelectInnerActivity extends BaseActivity {

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
    }
}
