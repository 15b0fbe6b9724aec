package com.galratec.module_contact.enterprise.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;

/**
 * The enterprise contact picker that ContactModule.startEnterpriseContactsSelector opens. Absent
 * from this tree: the opening extras that its fragments and adapters read as statics (the most
 * that may be picked, the limit's tip, and whether a single pick waits for a confirm), and the
 * launch of the inner page.
 */
public class EnterPriseContactSelectActivity extends BaseActivity {

    public static final int REQUEST_INNER = 1;

    /**
     * These are static, so every screen of the picker reads them without passing them on. They
     * keep the last launch's values until init runs again.
     */
    public static int mMaxSelectCount = 1;
    public static String tipStr = "";
    /** 0: multiple choice with a confirm; otherwise a single pick. */
    public static int selectNeedSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        mMaxSelectCount = intent.getIntExtra("INTENT_MAX_SELECT_COUNT", 1);
        String tip = intent.getStringExtra("INTENT_TIP_STR");
        // Never null after init, so readers may use it without a check.
        tipStr = tip == null ? "" : tip;
        // With the extra absent, 0 gives multiple choice with a confirm.
        selectNeedSure = intent.getIntExtra("intent_single_select_need_sure", 0);
    }

    public void startEnterPriseContactSelectInnerActivity(Intent intent) {
        startActivityForResult(intent, REQUEST_INNER);
    }
}
