package com.galratec.module_message.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;

/**
 * The group mass messages sent (box 0x40000), of one address where given, newest first.
 */
public class GroupMassMsgListActivity extends BaseActivity {

    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_FROM = "from";

    public static void start(Context context, String address, int type, int from) {
        Intent intent = new Intent(context, GroupMassMsgListActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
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
        SysMsgActivity.showBox(this, 0x40000, getIntent().getStringExtra(EXTRA_ADDRESS));
    }
}
