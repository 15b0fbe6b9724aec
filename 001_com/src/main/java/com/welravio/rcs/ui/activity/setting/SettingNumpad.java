package com.welravio.rcs.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.call.VoiceMailSwitchActivity;

/**
 * The call settings ("呼叫设置", from the settings home and the dial pad's call choice): opens the dial mode,
 * the default call type and card, the voicemail switch and the blacklist.
 */
public class SettingNumpad extends BaseActivity implements View.OnClickListener {

    @Override
    public void registerObserver() {
    }

    @Override
    public void onReceiverNotify(int key, Object params1, int params2) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets the "title" extra on the launching intent, replacing any title the caller sent.
        getIntent().putExtra("title", getString(R.string.setting_numpad_title));
    }

    @Override
    public int getContentViewId() {
        return R.layout.settings_numpad;
    }

    @Override
    public void initView() {
        // All four rows must exist in settings_numpad; otherwise findViewById gives null and this
        // throws.
        findViewById(R.id.setting_numpad_dial_mode).setOnClickListener(this);
        findViewById(R.id.setting_numpad_call_select).setOnClickListener(this);
        findViewById(R.id.setting_numpad_voicemail).setOnClickListener(this);
        findViewById(R.id.setting_numpad_blacklist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own screen. Any other id does nothing.
        switch (v.getId()) {
            case R.id.setting_numpad_dial_mode:
                startActivity(new Intent(this, SettingDialMode.class));
                break;
            case R.id.setting_numpad_call_select:
                startActivity(new Intent(this, SettingCallSelect.class));
                break;
            case R.id.setting_numpad_voicemail:
                startActivity(new Intent(this, VoiceMailSwitchActivity.class));
                break;
            case R.id.setting_numpad_blacklist:
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
            default:
                break;
        }
    }
}
