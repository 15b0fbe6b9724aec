package com.galratec.module_message.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;
import com.ixvono.business.model.Conversation;

/**
 * The OA summary of one conversation (box 0x10000), newest first.
 */
public class MailOASummaryActivity extends BaseActivity {

    static final String EXTRA_ADDRESS = "address";

    public static void startMailOASummaryActivity(Context context, Conversation conversation) {
        Intent intent = new Intent(context, MailOASummaryActivity.class);
        intent.putExtra(EXTRA_ADDRESS, conversation.getAddress());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_box_list);
        findViews();
        init();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void init() {
        SysMsgActivity.showBox(this, 0x10000, getIntent().getStringExtra(EXTRA_ADDRESS));
    }
}
