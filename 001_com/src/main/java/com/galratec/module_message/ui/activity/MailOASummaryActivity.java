package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.ixvono.business.model.Conversation;

/**
 * The OA summary of one conversation (box 0x10000), newest first.
 */
public class MailOASummaryActivity extends MsgBoxListActivity {

    public static void startMailOASummaryActivity(Context context, Conversation conversation) {
        Intent intent = new Intent(context, MailOASummaryActivity.class);
        // The conversation must be non-null. An empty address lists the whole 0x10000 box.
        intent.putExtra(EXTRA_ADDRESS, conversation.getAddress());
        start(context, intent);
    }

    @Override
    protected int boxBit() {
        return 0x10000;
    }
}
