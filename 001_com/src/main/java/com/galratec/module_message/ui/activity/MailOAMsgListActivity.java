package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * One OA account's messages (box 0x4000 or 0x8000, as the conversation gives it), newest first.
 */
public class MailOAMsgListActivity extends MsgBoxListActivity {

    static final String EXTRA_BOX_TYPE = "box_type";
    static final String EXTRA_KEY = "key";

    public static void startActivity(Context context, String address, int boxType, int key) {
        Intent intent = new Intent(context, MailOAMsgListActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_BOX_TYPE, boxType);
        intent.putExtra(EXTRA_KEY, key);
        start(context, intent);
    }

    @Override
    protected int boxBit() {
        // Only the two OA bits are kept. For example, 0xC000 keeps both, so a message in either
        // box matches. 0x1000 keeps neither and falls back to 0x4000.
        int boxType = getIntent().getIntExtra(EXTRA_BOX_TYPE, 0x4000) & (0x4000 | 0x8000);
        return boxType == 0 ? 0x4000 : boxType;
    }
}
