package com.welravio.rcs.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;

/**
 * Why the client could not connect (the chat list's notice opens it): what to check, and a way to the phone's
 * network settings.
 */
public class NetWorkConnectionFailedActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_network_connection_failed;
    }

    @Override
    public void initView() {
        // Only the settings button has a listener, so onClick does not need to check which view
        // was clicked.
        findViewById(R.id.network_failed_settings).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the system's wireless settings; no result is expected back.
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int action, Object obj, int result) {
    }
}
