/*
 * Lets the user send a red-packet request as a broadcast. On tapping send, a Broadcast with range
 * 0 and type 7 is filled with the typed text, or the field's hint when it is empty, plus a local
 * preview image, then passed to SendBroadcastManager and the screen closes.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.SendBroadcastManager;
import com.obvalin.circles.model.Broadcast;

public class BegRedPacketActivity extends BaseActivity implements View.OnClickListener {

    private EditText mBegEdit;
    private Button mSendBtn;
    private Context mContext;
    private SendBroadcastManager mSendManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beg_redpacket);
        mContext = this;
        mSendManager = mCircleContext.getManager(SendBroadcastManager.class);
        initView();
        setActionBar();
    }

    private void setActionBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(R.string.red_packet_beg_title);
    }

    private void initView() {
        mBegEdit = (EditText) findViewById(R.id.beg_content);
        mSendBtn = (Button) findViewById(R.id.beg_send_btn);
        mSendBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beg_send_btn) {
            sendBeg();
        }
    }

    /**
     * Builds and sends the broadcast, then finishes without waiting for any result from the
     * manager.
     */
    private void sendBeg() {
        Broadcast mBroadcast = new Broadcast();
        mBroadcast.bdrange = 0;
        mBroadcast.broadtype = 7;
        String mContent = mBegEdit.getText().toString();
        // An empty field still sends, using the hint text shown to the user as the message.
        if (TextUtils.isEmpty(mContent)) {
            mBroadcast.content = mBegEdit.getHint().toString();
        } else {
            mBroadcast.content = mContent;
        }
        mBroadcast.images.add(mSendManager.makeLocalRedPacketImage("beg_red_packet_preview.png"));

        mSendManager.send(mBroadcast);
        finish();
    }

}
