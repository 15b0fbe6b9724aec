package com.chinamobile.rcs.contacts.donotdistrube;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.Switch;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

/**
 * Settings screen for call and SMS interception: the master switch, the stranger-intercept switch,
 * and entries for the intercept records and the blacklist, each with an unread marker.
 */
public class RemindSettingActivity extends ICloudActivity implements View.OnClickListener,
        View.OnTouchListener{
    private Switch mSwitch;
    private Switch mSwitch_stranger;
    private ImageView imgPhone ;
    private ImageView imgSms;
    private IcloudActionBar mIcloudActionBar;
    private Context mContext;
    private View mSmsUnreadIcion;
    private View mCalllogUnreadIcion;
    private NewBlackNotifyReceiver mReceiver;
    private IntentFilter intentFilter;
    private SharedPreferences mSharedPreferences;
    private RelativeLayout strangerInterceptLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_remind_setting_activitt);
        this.mContext = RemindSettingActivity.this;
        // The same "rcs_intercept_sp" file is read with MODE_MULTI_PROCESS in onResume and written
        // in updateInterceptStatus, so the unread flags stay consistent across processes.
        mSharedPreferences=getSharedPreferences("rcs_intercept_sp",Context.MODE_MULTI_PROCESS);
        intentFilter = new IntentFilter();
        // The receiver listens on this action string; senders must use exactly this action and put
        // "NewBLMessage" or "NewBLCalllog" in the "name" extra.
        intentFilter.addAction("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
        mReceiver = new NewBlackNotifyReceiver();
        // Registered here and unregistered only in onDestroy, so markers are updated even while
        // the screen is in the background.
        registerReceiver(mReceiver, intentFilter);
        // initView must run before onResume, because referenState dereferences mSwitch and
        // strangerInterceptLayout without null checks.
        initActionBar();
        initView();
    }

    private void initActionBar() {
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(3);
        mIcloudActionBar.setDisplayAsUpTitle("骚扰拦截");
        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
        setHasOptionsMenu(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads every setting on resume so that changes made on other screens show up when
        // returning here.
        referenState();
        if (mSharedPreferences!=null){
            if (mSmsUnreadIcion!=null){
                // Preferences are fetched again rather than through mSharedPreferences so that a
                // multi-process write made since onCreate is seen; a missing key means no marker.
                mSmsUnreadIcion.setVisibility(getSharedPreferences("rcs_intercept_sp",Context.MODE_MULTI_PROCESS).getBoolean("NewBLMessage",false) ? View.VISIBLE :View.GONE);
            }
            if (mCalllogUnreadIcion!=null){
                mCalllogUnreadIcion.setVisibility(getSharedPreferences("rcs_intercept_sp",Context.MODE_MULTI_PROCESS).getBoolean("NewBLCalllog",false) ? View.VISIBLE :View.GONE);
            }
        }
    }

    /**
     * Syncs both switches with stored state; the stranger row is shown only while the master
     * switch is on.
     */
    private void referenState() {
        if (DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(mContext)){
            mSwitch.setChecked(true);
            strangerInterceptLayout.setVisibility(View.VISIBLE);
        }else{
            mSwitch.setChecked(false);
            strangerInterceptLayout.setVisibility(View.GONE);
        }
        if (DonotDisturbeSetting.getInstance(mContext).getIfPhoneNotify()){
        }
        if(DonotDisturbeSetting.DisturbeSP.isInterceptStranger(mContext)){
            mSwitch_stranger.setChecked(true);
        }else{
            mSwitch_stranger.setChecked(false);
        }
        if (DonotDisturbeSetting.getInstance(mContext).getIfSmsNotify()){
            Log.e("LOGIN", "SMS TRUE");
        }else{
            Log.e("LOGIN", "SMS");
        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        mSwitch = (Switch)findViewById(R.id.main_switch);
        mSwitch.setOnClickListener(this);
        mSwitch.setOnTouchListener(this);
        mSwitch_stranger= (Switch)findViewById(R.id.switch_intercept_stranger);
        mSwitch_stranger.setOnClickListener(this);
        mSwitch_stranger.setOnTouchListener(this);
        strangerInterceptLayout = (RelativeLayout)findViewById(R.id.asp_intercept_stranger_layout);
        findViewById(R.id.intercept_call_records).setOnClickListener(this);
        findViewById(R.id.intercept_sms_records).setOnClickListener(this);
        findViewById(R.id.blacklist_manager).setOnClickListener(this);
        mSmsUnreadIcion = findViewById(R.id.sms_unread);
        mCalllogUnreadIcion = findViewById(R.id.calllog_unread);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RemindSettingActivity.class);
        intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG,
                ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT);
        return intent;
    }

    /**
     * Clicks and onTouch below can both write the same preference for one gesture; the click
     * branch toggles from the stored value, not from the widget state.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.switch_phone_bt){
            if (DonotDisturbeSetting.getInstance(mContext).getIfPhoneNotify()){
                DonotDisturbeSetting.DisturbeSP.savePhoneNotify(mContext,false);
                BaseToast.makeText(mContext, "关闭电话拦截提醒", Toast.LENGTH_SHORT).show();
            }else{
                DonotDisturbeSetting.DisturbeSP.savePhoneNotify(mContext,true);
                BaseToast.makeText(mContext, "开启电话拦截提醒", Toast.LENGTH_SHORT).show();
            }
        }

        else if(id==R.id.switch_sms_bt){
            if (DonotDisturbeSetting.getInstance(mContext).getIfSmsNotify()){
                DonotDisturbeSetting.DisturbeSP.saveSmsNotify(mContext,false);
                BaseToast.makeText(mContext, "关闭信息拦截提醒", Toast.LENGTH_SHORT).show();
            }else{
                DonotDisturbeSetting.DisturbeSP.saveSmsNotify(mContext,true);
                BaseToast.makeText(mContext, "开启信息拦截提醒", Toast.LENGTH_SHORT).show();
            }
        }else if(id==R.id.iab_back){
            YoushuUtil.onEventVersionNew(this,"set","000141");
            onBackPressed();
        }else if(id==R.id.main_switch){
            if (DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(mContext)){
                //开->关
                YoushuUtil.onEventVersionNew(this,"set","000142");
                DonotDisturbeSetting.DisturbeSP.saveInterceptSwitchState(mContext,false);
                strangerInterceptLayout.setVisibility(View.GONE);
            }else{
                //关->开
                YoushuUtil.onEventVersionNew(this,"set","000143");
                DonotDisturbeSetting.DisturbeSP.saveInterceptSwitchState(mContext,true);
                strangerInterceptLayout.setVisibility(View.VISIBLE);
            }
        }else if(id==R.id.switch_intercept_stranger){
            if (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(mContext)){
                //开->关
                YoushuUtil.onEventVersionNew(this,"set","000145");
                DonotDisturbeSetting.DisturbeSP.saveInterceptStranger(mContext,false);
            }else{
                //关->开
                YoushuUtil.onEventVersionNew(this,"set","000144");
                DonotDisturbeSetting.DisturbeSP.saveInterceptStranger(mContext,true);
            }
        }else if (v.getId() == R.id.intercept_call_records) {
            YoushuUtil.onEventVersionNew(this,"set","000146");
            // Opening a record list clears its unread flag before navigating, so the marker is
            // gone on return.
            updateInterceptStatus("NewBLCalllog", false);
            Intent i = new Intent(this, ManageInterceptPhoneActivity.class);
            startActivity(i);
        }else if (v.getId() == R.id.intercept_sms_records) {
            YoushuUtil.onEventVersionNew(this,"set","000158");
            updateInterceptStatus("NewBLMessage", false);
            // Started by an implicit action string, so an activity must declare this action or
            // startActivity throws.
            Intent mIntent = new Intent("com.welravio.rcs.ui.activity.message.MessageInpterceptionRecordActivity");
            startActivity(mIntent);
        }else if (v.getId() == R.id.blacklist_manager) {
            YoushuUtil.onEventVersionNew(this,"set","000171");
            Intent mIntent = new Intent(this,ManageBlackListActivity.class);
            startActivity(mIntent);
        }
    }

    @SuppressLint("NewApi")
    private void updateInterceptStatus(String key,boolean value){
        getSharedPreferences("rcs_intercept_sp",Context.MODE_MULTI_PROCESS).edit().putBoolean(key,value).apply();
    }
    /**
     * Persists the switch's pending target state as soon as a touch changes it. Returns false so
     * the Switch still handles the event and fires onClick.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if(id==R.id.switch_phone_bt){
            int action = event.getActionMasked();
            if(action == MotionEvent.ACTION_UP){
            }
        }
        else if(id==R.id.switch_sms_bt){
            int action = event.getActionMasked();
            if(action == MotionEvent.ACTION_UP){
            }
        }else if(id==R.id.main_switch){
            if(mSwitch.isChecked()) {
                // Saves only when the target differs from the current checked state, so touches
                // that leave the switch unchanged write nothing.
                if (! mSwitch.getTargetCheckedState()) {
                    DonotDisturbeSetting.DisturbeSP.saveInterceptSwitchState(mContext,false);
                    strangerInterceptLayout.setVisibility(View.GONE);
                }
            }
            else {
                if (mSwitch.getTargetCheckedState()) {
                    DonotDisturbeSetting.DisturbeSP.saveInterceptSwitchState(mContext,true);
                    strangerInterceptLayout.setVisibility(View.VISIBLE);
                }
            }
        }else if(id==R.id.switch_intercept_stranger){
            if(mSwitch_stranger.isChecked()) {
                if (! mSwitch_stranger.getTargetCheckedState()) {
                    DonotDisturbeSetting.DisturbeSP.saveInterceptStranger(mContext,false);
                }
            }
            else {
                if (mSwitch_stranger.getTargetCheckedState()) {
                    DonotDisturbeSetting.DisturbeSP.saveInterceptStranger(mContext,true);
                }
            }
        }
        return false;
    }

    /**
     * Only shows markers; hiding them is left to onResume and the clicks that clear the flags.
     * Names it does not recognise are ignored.
     */
    class NewBlackNotifyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            if("NewBLMessage".equals(name)){
                if(mSmsUnreadIcion!=null){
                    mSmsUnreadIcion.setVisibility(View.VISIBLE);
                }
            }else if("NewBLCalllog".equals(name)){
                if(mCalllogUnreadIcion!=null){
                    mCalllogUnreadIcion.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }
}
