package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The mail notices (box 0x1000), newest first.
 */
public class MailMsgListActivity extends MsgBoxListActivity {

    public static void startMailMsgListActivity(Context context) {
        start(context, new Intent(context, MailMsgListActivity.class));
    }

    @Override
    protected int boxBit() {
        // Lists every message with bit 0x1000 set in box_type, whatever else is set.
        return 0x1000;
    }
}
