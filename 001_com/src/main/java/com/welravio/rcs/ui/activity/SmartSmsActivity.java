/*
 * Shows the text passed in the launching Intent's "message" extra under a fixed title, with a back
 * button that closes the screen. The views come from the smartsms_content_origin layout, which
 * must be set before they are looked up. Observer registration and notifications are accepted but
 * ignored.
 */
package com.welravio.rcs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import app.common.log.AppLog;

public class SmartSmsActivity extends BaseActivity{
    protected static final String TAG = "SmartSmsActivity";
    
    public SmartSmsActivity() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.smartsms_content_origin;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        TextView textViewMessage=(TextView)findViewById(R.id.textview_msg_text);
        Intent intent=getIntent();
        String m_message=intent.getStringExtra("message");
        // Adding an empty string turns a missing extra into the text "null", so the log call
        // always gets a non-null string.
        AppLog.log(TAG, m_message+"");
        textViewMessage.setText(m_message);
        
        TextView textViewTitle = (TextView)findViewById(R.id.textview_action_bar_title);
        textViewTitle.setText("原文");
        
        ImageButton ibBack = (ImageButton) findViewById(R.id.btn_action_bar_base_back);
        ibBack.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
				// Closes this screen without setting any result for the caller.
				finish();
			}
        });
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int msgType, Object obj, int fromType) {

    }

}
