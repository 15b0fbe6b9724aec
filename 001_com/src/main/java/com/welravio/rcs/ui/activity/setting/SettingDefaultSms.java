/*
 * Settings screen that shows whether this app is the default SMS app and lets the user request
 * that role. The status colour and texts are set in onResume, so they refresh every time the
 * activity resumes, including after returning from whatever applyForDefaultSms opened. Tapping the
 * row requests the role only when the app does not already hold it.
 */
package com.welravio.rcs.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;

public class SettingDefaultSms extends BaseActivity implements View.OnClickListener {
    private TextView tv_default_sms;
    private TextView tv_sms_status;
    private TextView tv_setting_sms_content;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.settings_sms;
    }

    @Override
    public void initView() {
        View default_sms_layout = findViewById(R.id.default_sms_layout);
        tv_default_sms = (TextView) findViewById(R.id.tv_default_sms);
        tv_sms_status = (TextView) findViewById(R.id.tv_sms_status);
        tv_setting_sms_content = (TextView) findViewById(R.id.tv_setting_sms_content);
        default_sms_layout.setOnClickListener(this);
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int key, Object params1, int params2) {

    }

    /*
     * 查看当前是否为默认短信app
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When default: black label and the is-default texts. Otherwise: chage_sim_color and the
        // not-default texts.
        if (AndroidUtil.isDefaultSms(this)) {
            tv_default_sms.setTextColor(getResources().getColor(R.color.black));
            tv_sms_status.setText(getString(R.string.setting_is_default_sms));
            tv_setting_sms_content.setText(getString(R.string.setting_is_default_sms_content));
        } else {
            tv_default_sms.setTextColor(getResources().getColor(R.color.chage_sim_color));
            tv_sms_status.setText(getString(R.string.setting_is_not_default_sms));
            tv_setting_sms_content.setText(getString(R.string.setting_is_not_default_sms_content));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_sms_layout:
                // Does nothing when the app is already default, so the event is reported only for
                // an actual request.
                if (!AndroidUtil.isDefaultSms(this)) {
                    YoushuUtil.onEventVersionNew(this, "set", "000279");
                    AndroidUtil.applyForDefaultSms(this);
                }
                break;
            default:

                break;
        }
    }
}
