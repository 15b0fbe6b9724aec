package com.galratec.module_message.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_message.R;

/**
 * One OA account's messages (box 0x4000 or 0x8000, as the conversation gives it), newest first.
 */
public class MailOAMsgListActivity extends BaseActivity {

    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_BOX_TYPE = "box_type";
    static final String EXTRA_KEY = "key";

    public static void startActivity(Context context, String address, int boxType, int key) {
        Intent intent = new Intent(context, MailOAMsgListActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_BOX_TYPE, boxType);
        intent.putExtra(EXTRA_KEY, key);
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
        int boxType = getIntent().getIntExtra(EXTRA_BOX_TYPE, 0x4000) & (0x4000 | 0x8000);
        SysMsgActivity.showBox(this, boxType == 0 ? 0x4000 : boxType, getIntent().getStringExtra(EXTRA_ADDRESS));
    }
}
