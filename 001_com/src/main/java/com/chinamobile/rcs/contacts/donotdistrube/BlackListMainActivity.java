package com.chinamobile.rcs.contacts.donotdistrube;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

public class BlackListMainActivity extends ICloudActivity implements
        View.OnClickListener {

    private View mSmsUnreadIcion;
    private View mCalllogUnreadIcion;
    private SharedPreferences mSharedPreferences;
    private NewBlackNotifyReceiver mReceiver;
    private IntentFilter intentFilter;
    private IcloudActionBar mIcloudActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_donot_disturbe_entry_activity);
        initData();
    }

    private void initData() {
        mSharedPreferences = getSharedPreferences("rcs_intercept_sp",
                Context.MODE_MULTI_PROCESS);
        initTitle();
        initView();
        intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
        mReceiver = new NewBlackNotifyReceiver();
        this.registerReceiver(mReceiver, intentFilter);

    }

    private void initView() {
        findViewById(R.id.intercept_call_records).setOnClickListener(this);
        findViewById(R.id.intercept_sms_records).setOnClickListener(this);
        findViewById(R.id.blacklist_manager).setOnClickListener(this);
        mSmsUnreadIcion = findViewById(R.id.sms_unread);
        mCalllogUnreadIcion = findViewById(R.id.calllog_unread);
    }

    private void initTitle() {
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(3);
        mIcloudActionBar.setDisplayAsUpTitle("骚扰拦截");
        mIcloudActionBar.getDisplayAsUpTitleView().setTextSize(18);
        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light,
                this);
        mIcloudActionBar.setIBActionPaddingRight(5);
        setHasOptionsMenu(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSharedPreferences != null) {
            if (mSmsUnreadIcion != null) {
                mSmsUnreadIcion.setVisibility(getSharedPreferences("rcs_intercept_sp",
                        Context.MODE_MULTI_PROCESS).getBoolean("NewBLMessage",false) ? View.VISIBLE : View.GONE);
            }
            if (mCalllogUnreadIcion != null) {
                mCalllogUnreadIcion.setVisibility(getSharedPreferences("rcs_intercept_sp",
                        Context.MODE_MULTI_PROCESS).getBoolean("NewBLCalllog",false) ? View.VISIBLE
                        : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.intercept_call_records) {
            updateInterceptStatus("NewBLCalllog", false);
            startActivity(new Intent(BlackListMainActivity.this,
                    ManageInterceptPhoneActivity.class));
        } else if (v.getId() == R.id.intercept_sms_records) {
            updateInterceptStatus("NewBLMessage", false);
            startActivity(new Intent(
                    "com.welravio.rcs.ui.activity.message.MessageInpterceptionRecordActivity"));
        } else if (v.getId() == R.id.blacklist_manager) {
            startActivity(new Intent(BlackListMainActivity.this,
                    ManageBlackListActivity.class));
        } else if (v.getId() == R.id.iab_back) {
            onBackPressed();
        }
    }

    public static Intent createIntent(Context context, int id) {
        Intent intent = new Intent(context, BlackListMainActivity.class);
        intent.putExtra("type", id);
        return intent;
    }

    @SuppressLint("NewApi")
    private void updateInterceptStatus(String sharedKey, boolean v) {
        getSharedPreferences("rcs_intercept_sp",Context.MODE_MULTI_PROCESS).edit().putBoolean(sharedKey, v).apply();  
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(mReceiver);
    }

    class NewBlackNotifyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("NewBLMessage".equals(intent.getStringExtra("name"))) {
                if (mSmsUnreadIcion != null) {
                    mSmsUnreadIcion.setVisibility(View.VISIBLE);
                }
            } else if ("NewBLCalllog".equals(intent.getStringExtra("name"))) {
                if (mCalllogUnreadIcion != null) {
                    mCalllogUnreadIcion.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
