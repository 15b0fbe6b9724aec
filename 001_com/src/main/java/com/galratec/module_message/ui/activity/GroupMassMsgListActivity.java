package com.galratec.module_message.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The group mass messages sent (box 0x40000), of one address where given, newest first.
 */
public class GroupMassMsgListActivity extends MsgBoxListActivity {

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_FROM = "from";

    public static void start(Context context, String address, int type, int from) {
        Intent intent = new Intent(context, GroupMassMsgListActivity.class);
        // An empty address puts no address filter on the list, so every group mass message shows.
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
        start(context, intent);
    }

    @Override
    protected int boxBit() {
        return 0x40000;
    }
}
