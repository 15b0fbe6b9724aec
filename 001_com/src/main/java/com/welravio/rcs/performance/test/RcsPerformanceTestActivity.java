/*
 * Serves as the menu screen for RCS performance tests. onCreate inflates the layout and registers
 * this activity as the one click listener for five row views and the back image. onClick then
 * picks the branch by view id and either starts the matching test activity or finishes this
 * screen. onResume and onPause hand the lifecycle to YoushuUtil.
 */
package com.welravio.rcs.performance.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.util.YoushuUtil;

public class RcsPerformanceTestActivity extends Activity implements View.OnClickListener {
    
    private RelativeLayout baseInfoRelativeLayout;
    private RelativeLayout msgTestRelativeLayout;
    private RelativeLayout offlineMonitorRelativeLayout;
    private ImageView backIv;
    private RelativeLayout voipRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcs_performance_test_main);
        baseInfoRelativeLayout = (RelativeLayout)findViewById(R.id.base_info_layout);
        baseInfoRelativeLayout.setOnClickListener(this);
        msgTestRelativeLayout = (RelativeLayout)findViewById(R.id.msg_test_layout);
        msgTestRelativeLayout.setOnClickListener(this);
        offlineMonitorRelativeLayout = (RelativeLayout)findViewById(R.id.offline_layout);
        offlineMonitorRelativeLayout.setOnClickListener(this);
        voipRelativeLayout = (RelativeLayout)findViewById(R.id.voip_layout);
        voipRelativeLayout.setOnClickListener(this);
        // The login row is held only as a plain View in a local variable, because nothing but its
        // click listener is needed; its id is matched in onClick.
        View loginView = findViewById(R.id.login_ratio_layout);
        loginView.setOnClickListener(this);
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPauseVersionNew in onPause, so each time this screen is shown it is
        // bracketed by the two calls.
        YoushuUtil.onResumeVersionNew(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        YoushuUtil.onPauseVersionNew(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_info_layout) {
            Intent intent = new Intent(this,RcsBaseInfoActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.msg_test_layout) {
            Intent intent = new Intent(this,RcsMessageTestActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.offline_layout) {
            Intent intent = new Intent(this,RcsOfflineMonitorActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.voip_layout) {
            Intent intent = new Intent(this,RcsVoIPTestActivity.class);
            startActivity(intent);
        }else if (v.getId() == R.id.back_iv) {
            finish();
        }else if (v.getId() == R.id.login_ratio_layout) {
            Intent intent = new Intent(this, AutoLoginTestActivity.class);
            startActivity(intent);
        }
    }
    
    

}
