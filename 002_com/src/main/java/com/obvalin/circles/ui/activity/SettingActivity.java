/*
 * Shows the settings screen: rows that open the block, shield and attention list screens, a
 * stranger-card row whose label comes from the server, and a logout row that sends a broadcast.
 * onCreate binds the views and then asks PersonVestManager for the switcher state. The reply hides
 * the progress bar, shows the open or close title and enables the stranger-card row. That row
 * opens StrangerCardSettingActivity for a result, and onActivityResult rewrites the label from the
 * boolean it returns.
 */
package com.obvalin.circles.ui.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.PersonVestManager;
import com.obvalin.circles.model.VestModel;
import com.obvalin.circles.utils.Constant;

import java.util.List;

/**
 *
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private View mBlack;
    private View mShield;
    private View mAttention;
    private View mLogout;
    //航星卡片的设置
    private View mStranger;
    private TextView tvStrangerSwither;
    /**
     * Gates the stranger-card row in onClick; it stays false until the server load succeeds.
     */
    private boolean flag4IsOpenStrangerCard = false;//标识位:是否开启航星卡片
    /**
     * Extra key read from the result intent in onActivityResult to get the new switch state.
     */
    public static final String REPONSE_SWITCHER_STATE = "switcherState";
    /**
     * Request and result codes paired in onActivityResult; only this pair updates the label.
     */
    public static final int  REQUEST_CODE_STRANGER_CARD = 90;
    public static final int  RESULT_CODE_SWITCHER_STATE = 91;


    //添加设置航星的progressbar  防止用户看到默认的title
    private ProgressBar pb;//航星switch的title进度
    //提供数据管理类
    private PersonVestManager manager;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = SettingActivity.this;
        setContentView(R.layout.activity_setting);
        setActionBar();
        // The progress bar and the label swap visibility once the server reply arrives.
        pb = (ProgressBar) findViewById(R.id.setting_stranger_switcher_progressbar);
        tvStrangerSwither = (TextView) findViewById(R.id.setting_stranger_switcher);
        mBlack = findViewById(R.id.setting_block);
        mShield = findViewById(R.id.setting_shield);
        mAttention = findViewById(R.id.setting_attention);
        mStranger = findViewById(R.id.setting_stranger);
        mBlack.setOnClickListener(this);
        mShield.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        mStranger.setOnClickListener(this);


        mLogout = findViewById(R.id.setting_logout);
        mLogout.setOnClickListener(this);
        // manager has to be set before getSwitcherStateDataFromServer runs, since that call uses
        // it.
        manager = mCircleContext.getManager(PersonVestManager.class);
        getSwitcherStateDataFromServer();
    }
    /**
     * 从服务器获取航星红包当前主页面应该显示的数据
     */
    private void getSwitcherStateDataFromServer(){
        manager.loadFromServer4SwitcherState(new BaseManager.LoadDataListener<VestModel>() {

            @Override
            public void onFinish(List<VestModel> list, BaseManager.LoadFrom loadFrom) {
                    // Only the first model's vestswitch is read: 1 selects the open title, any
                    // other value the close title.
                    if (list.get(0).vestswitch ==1){
                        pb.setVisibility(View.GONE);
                        tvStrangerSwither.setVisibility(View.VISIBLE);
                        tvStrangerSwither.setText(getString(R.string.activity_setting_stranger_open_title));
                        // Both branches set the flag, so any successful reply makes the
                        // stranger-card row clickable; on failure it stays false and taps on that
                        // row do nothing.
                        flag4IsOpenStrangerCard = true;
                    }else{
                        pb.setVisibility(View.GONE);
                        tvStrangerSwither.setVisibility(View.VISIBLE);
                        tvStrangerSwither.setText(getString(R.string.activity_setting_stranger_close_title));
                        flag4IsOpenStrangerCard = true;
                    }
            }

            @Override
            public void onFailed(String statusCode) {
                // statusCode arrives as a string and is parsed to an int to pick a message through
                // Constant, which the toast then shows.
                String prefix = Constant.getStrByStatusCodeCommon4GetDatas(mContext, Integer.parseInt(statusCode));
                Toast.makeText(mContext, prefix, Toast.LENGTH_SHORT).show();
            }
        }) ;
    }
    private void setActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(getResources().getString(R.string.setting_activity_title));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One intent is reused, and each branch sets the target class on it.
        Intent intent = new Intent();
        if (R.id.setting_block == id) {
            intent.setClass(mContext, BlackListActivity.class);
            startActivity(intent);
        } else if (R.id.setting_shield == id) {
            intent.setClass(mContext, ShieldListActivity.class);
            startActivity(intent);
        } else if (R.id.setting_attention == id) {
            intent.setClass(mContext, AttentionListActivity.class);
            startActivity(intent);
        } else if(R.id.setting_stranger == id) {
            //客户端先写死 此时打开服务器返回的开关状态的数据
            if(flag4IsOpenStrangerCard){
                intent.setClass(mContext, StrangerCardSettingActivity.class);
                // The extra mSwitcherState is always true here, whatever label is showing.
                intent.putExtra("mSwitcherState", true);
                startActivityForResult(intent ,REQUEST_CODE_STRANGER_CARD );
            }
        }else if (R.id.setting_logout == id) {
            // Logout does not finish this screen itself; it sends a broadcast with action
            // Exit_Activity_flag for whatever receiver is registered for it.
            Intent filter = new Intent();
            filter.setAction("Exit_Activity_flag");
            sendBroadcast(filter);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_STRANGER_CARD:
                // Only result code 91 from the stranger-card screen changes the label; any other
                // result code leaves it as it was.
                if(RESULT_CODE_SWITCHER_STATE == resultCode){
                    String settingSwither = "";
                    // A missing extra reads as false, which shows the close title.
                    boolean mSwitcherState = data.getBooleanExtra(REPONSE_SWITCHER_STATE, false);
                    if(mSwitcherState){
                        settingSwither = getString(R.string.activity_setting_stranger_open_title);
                    }else{
                        settingSwither = getString(R.string.activity_setting_stranger_close_title);
                    }
                    tvStrangerSwither.setText(settingSwither);
                }
                break;
            default :
                break;
        }
    }
}
