/*
 * Shows device details: brand, model, UI version, screen resolution, the fixed OS name "Android"
 * and the OS version. onCreate fills each TextView once from PhoneUtils, UITools and DisplayUtils,
 * so nothing refreshes while the screen stays open. The title bar hides the "mine" area and routes
 * its back button to onBackPressed.
 */
package com.chinamobile.precall;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.chinamobile.precall.utils.DisplayUtils;
import com.chinamobile.precall.utils.PhoneUtils;
import com.chinamobile.precall.utils.UITools;

/**
 * 关于本机信息
 */
public class PrecallAboutActivity extends FragmentActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_about_precall);
        initTitle();
        initView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        findViewById(R.id.precall_common_title_mine_layout).setVisibility(View.GONE);
        findViewById(R.id.precall_back_area).setVisibility(View.VISIBLE);
        findViewById(R.id.precall_back_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.precall_title_tv)).setText("关于本机");
        //隐藏标题栏右侧文字
        ((TextView) findViewById(R.id.precall_title_right_tv)).setVisibility(View.INVISIBLE);
    }

    private void initView(){
        TextView tvBand = (TextView)findViewById(R.id.band);
        tvBand.setText(PhoneUtils.getBrand());

        TextView tvMode = (TextView)findViewById(R.id.mode);
        tvMode.setText(PhoneUtils.getModel());

        TextView tvEMUI = (TextView)findViewById(R.id.ui_version);
        tvEMUI.setText(UITools.getUIVersion());

        TextView tvRes = (TextView)findViewById(R.id.resolution);
        // Resolution is written as width*height from DisplayUtils; for example, a width of 1080
        // and a height of 1920 give "1080*1920".
        String resolution = DisplayUtils.getScreenWidth(this)+"*"+DisplayUtils.getScreenHeight(this);
        tvRes.setText(resolution);

        TextView tvOS = (TextView)findViewById(R.id.os);
        tvOS.setText("Android");

        TextView tvOSVer = (TextView)findViewById(R.id.os_ver);
        tvOSVer.setText(PhoneUtils.getOsVersion());
    }




}
