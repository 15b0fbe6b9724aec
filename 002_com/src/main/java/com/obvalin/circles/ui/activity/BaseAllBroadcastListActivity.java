package com.obvalin.circles.ui.activity;

import android.os.Bundle;

import com.obvalin.circles.manager.NoticeManager;

/**
 * Base of the broadcast feed screen: the notice manager (new-message counts and the notice
 * alarm) beside what every circles screen that picks pictures has.
 */
public abstract class BaseAllBroadcastListActivity extends BaseChooseImageActivity {

    protected NoticeManager noticeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until super.onCreate has set mCircleContext.
        noticeManager = mCircleContext.getManager(NoticeManager.class);
    }
}
