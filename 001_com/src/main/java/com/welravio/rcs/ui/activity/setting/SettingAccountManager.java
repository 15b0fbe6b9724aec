/*
 * Shows which SIM card's number is logged in to the messaging account and lets the user switch the
 * login to the other card. initData registers receivers for login success and failure broadcasts;
 * onClick sends a SIM-switch broadcast, shows a progress dialog that cannot be dismissed, and
 * starts a 12-second Timer. Whichever comes first, a receiver or the timer, ends the wait. The
 * fields mCheckoutIng, mActivityIsShow and skipToMainRCSActivity carry state between the
 * receivers, the timer thread and onResume, so a switch that ends while the screen is paused still
 * leads to MainRCSActivity on return. updataView reads the stored auth SIM info and shows the
 * number under at most one card row.
 */
package com.welravio.rcs.ui.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.ui.activity.MainRCSActivity;
import com.cmic.module_main.ui.activity.SmsLoginActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SettingAccountManager extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "SettingAccountManager";
    private TextView mTVSim1Num;
    private TextView mTVSim2Num;
    private ImageView mIVSim1;
    private ImageView mIVSim2;
    /**
     * Filled by the asynchronous SimInfoManager request in initData and stays null until its
     * onSuccess runs; onClick uses it only when AccountManager2 has no auth SIM info.
     */
    private SimInfo mSimInfo;
    private OprationProgressDialog dialog;
    /**
     * True from onResume until onPause. The receivers and the timer task check it to decide
     * whether to navigate or refresh now, or to leave that to the next onResume.
     */
    private boolean mActivityIsShow = true;
    /**
     * Created anew on each click made while the network is connected. Cancelled and nulled by
     * either receiver or by onDestroy, so a login result that arrives in time stops the 12 s
     * timeout.
     */
    private Timer timer;
    /**
     * Set only after a switch broadcast is sent, so the receivers can tell a user-started switch
     * from other login broadcasts; the success toast and immediate navigation on failure depend on
     * it.
     */
    private boolean mCheckoutIng = false;
    /**
     * Set by the timer task, or by loginFail when the screen is paused or no switch is pending;
     * onResume then opens MainRCSActivity and finishes this screen.
     */
    protected boolean skipToMainRCSActivity = false;

    @Override
    public void registerObserver() {

    }
    
    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar(this);
        
        // Analytics event on entry; onDestroy sends a matching event with a different code.
        YoushuUtil.onEventVersionNew(getApplicationContext(), "pas", "000010");
        //获取Sim卡信息
   		SimInfoManager.getInstance(getApplicationContext()).requestSimInfo(new SimInfoManager.SimInfoCallback() {

   			@Override
   			public void onSuccess(SimInfo simInfo) {
   				// Only stored here. If onFail runs, mSimInfo stays null and onClick returns early
   				// when auth info is also missing.
   				mSimInfo = simInfo;
   			}

   			@Override
   			public void onFail(int errorCode) {

   			}
   		});
        getIntent().putExtra("title", "账号管理");
        // Both receivers are unregistered in onDestroy, so they live exactly as long as the
        // activity.
        registerReceiver(loginSuccess,
                new IntentFilter("com.welravio.rcs.core.wrapper.impl.zenrimex.loginSuccessState"));
        registerReceiver(loginFail,
                new IntentFilter("com.welravio.rcs.core.wrapper.impl.zenrimex.loginFailedState"));
    }

    @Override
    public void onReceiverNotify(int type, Object info, int what) {
        
    }

    @Override
    public int getContentViewId() {
        return R.layout.settings_accountmanager;
    }

    @Override
    public void initView() {
        mTVSim1Num = (TextView) findViewById(R.id.tv_settings_accountManager_sim1Num);
        mIVSim1 = (ImageView) findViewById(R.id.iv_settings_accountManager_sim1);
        mTVSim2Num = (TextView) findViewById(R.id.tv_settings_accountManager_sim2Num);
        mIVSim2 = (ImageView) findViewById(R.id.iv_settings_accountManager_sim2);

        findViewById(R.id.settings_accountManager_sim1).setOnClickListener(this);
        findViewById(R.id.settings_accountManager_sim2).setOnClickListener(this);
    }

    /**
     * On any login success it stops the timeout and closes the dialog. While visible it refreshes
     * the card rows and, for a user-started switch, shows a toast and clears the flag. While
     * paused it does nothing more, since onResume refreshes anyway.
     */
    private BroadcastReceiver loginSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            cancleProgress();
            if (mActivityIsShow) {
                if (mCheckoutIng) {
                    mCheckoutIng = false;
                    Toast.makeText(context, "切换成功", Toast.LENGTH_SHORT).show();
                }
                updataView();
            }
        }
    };
    /**
     * If the screen is visible and a switch is pending, it goes to MainRCSActivity at once.
     * Otherwise it clears the switch flag and sets skipToMainRCSActivity, so the next onResume
     * navigates, even for a failure not caused by a switch.
     */
    private BroadcastReceiver loginFail = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            cancleProgress();
            if (mActivityIsShow && mCheckoutIng) {
                Intent frontItent = new Intent(context, MainRCSActivity.class);
                frontItent.putExtra("NUMBER", 0);
                startActivity(frontItent);
                finish();
            } else {
                mCheckoutIng = false;
                skipToMainRCSActivity = true;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is restored before the deferred navigation check, so the refresh below sees the
        // screen as visible.
        mActivityIsShow = true;

        //如果切换帐号超过12s没有返回，自动分发消息跳转到主界面
        if (skipToMainRCSActivity) {
            Intent frontItent = new Intent(SettingAccountManager.this, MainRCSActivity.class);
            frontItent.putExtra("NUMBER", 0);
            startActivity(frontItent);
            finish();
        }
        // Runs even after finish() was requested above; the refresh only touches this activity's
        // own views.
        updataView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityIsShow = false;
    }

    /**
     * Hides all four SIM widgets, then shows the number under one card. An authorized account
     * picks card 1 if operator1 is "CMCC", else card 2 if operator2 is "CMCC", and saves that id
     * back. Example: operator1 "CT", operator2 "CMCC" gives the card-2 row and saved sim id 2.
     * Both branches of the number check choose the card the same way. An unauthorized account uses
     * the saved sim id 1 or 2.
     */
    private void updataView() {
        SimInfo authSimInfo = AccountManager2.getInstance()
                .getAuthSimInfo(getApplicationContext());
        // Returning here skips the hiding below, so whatever rows were shown before stay as they
        // were.
        if (authSimInfo == null) {
            LogF.d(TAG, "updataView()---authSimInfo为空！！！");
            return;
        } else {
            LogF.d(TAG, "updataView()---" + authSimInfo.toString());
        }
        // Hiding everything first ensures that at most one card row is visible once a branch below
        // shows its own.
        mTVSim1Num.setVisibility(View.GONE);
        mTVSim2Num.setVisibility(View.GONE);
        mIVSim1.setVisibility(View.GONE);
        mIVSim2.setVisibility(View.GONE);
        String phoneNumber = AccountManager2.getInstance().getPhoneNumber(this);
        int curSimId = authSimInfo.getSimId();
		int state = AccountManager2.getInstance().getLoginState(this);
		LogF.e(TAG,"    curSimId:"+curSimId+"    state:"+state);
        // When the login state is not 2 and the saved sim id is -1, every row stays hidden.
        if (state == 2 || curSimId != -1) {
            if (authSimInfo.isAuthorized()) {
                // 如果已认证，确认当前登录了哪个手机卡
                if (AndroidUtil.isCMCCMobileByNumber(phoneNumber.trim())) {
                    // 当前号码是移动号码
                    if ("CMCC".equals(authSimInfo.getOperator1())) {
                        // sim卡1是移动号码
                        mTVSim1Num.setText(phoneNumber.trim());
                        mTVSim1Num.setVisibility(View.VISIBLE);
                        mIVSim1.setVisibility(View.VISIBLE);
                        currentLoginSimID = 1;
                        authSimInfo.setSimId(currentLoginSimID);
                        //修改后重新保存
                        AccountManager2.getInstance().saveSimInfo(getApplicationContext(), authSimInfo);
                    } else {
                        // sim卡2是移动号码
                        if ("CMCC".equals(authSimInfo.getOperator2())) {
                            mTVSim2Num.setText(phoneNumber.trim());
                            mTVSim2Num.setVisibility(View.VISIBLE);
                            mIVSim2.setVisibility(View.VISIBLE);
                            currentLoginSimID = 2;
                            authSimInfo.setSimId(currentLoginSimID);
                            //修改后重新保存
                            AccountManager2.getInstance().saveSimInfo(getApplicationContext(), authSimInfo);
                        }
                    }
                } else {
                    // 当前号码不是移动号码
                    if ("CMCC".equals(authSimInfo.getOperator1())) {
                        // sim卡1是移动号码
                        mTVSim1Num.setText(phoneNumber.trim());
                        mTVSim1Num.setVisibility(View.VISIBLE);
                        mIVSim1.setVisibility(View.VISIBLE);
                        currentLoginSimID = 1;
                        authSimInfo.setSimId(currentLoginSimID);
                        //修改后重新保存
                        AccountManager2.getInstance().saveSimInfo(getApplicationContext(), authSimInfo);
                    } else {
                        // sim卡2是移动号码
                        if ("CMCC".equals(authSimInfo.getOperator2())) {
                            mTVSim2Num.setText(phoneNumber.trim());
                            mTVSim2Num.setVisibility(View.VISIBLE);
                            mIVSim2.setVisibility(View.VISIBLE);
                            currentLoginSimID = 2;
                            authSimInfo.setSimId(currentLoginSimID);
                            //修改后重新保存
                            AccountManager2.getInstance().saveSimInfo(getApplicationContext(), authSimInfo);
                        }
                    }
                }
            } else {
                // 没有认证，使用保存的登录卡号
                int currentLoginSimId = authSimInfo.getSimId();
                LogF.d(TAG, "updataView()---currentLoginSimId="+currentLoginSimId);
                if (currentLoginSimId != -1) {
                    if (currentLoginSimId == 1) {
                        // 当前登录Sim卡1
                        mTVSim1Num.setText(phoneNumber.trim());
                        mTVSim1Num.setVisibility(View.VISIBLE);
                        mIVSim1.setVisibility(View.VISIBLE);
                    } else if (currentLoginSimId == 2) {
                        // 当前登录Sim卡2
                        mTVSim2Num.setText(phoneNumber.trim());
                        mTVSim2Num.setVisibility(View.VISIBLE);
                        mIVSim2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private int currentLoginSimID = -1;
	
	/**
	 * With no network it only shows a toast. Otherwise it takes the auth SIM info, or mSimInfo as
	 * a fallback. Tapping the card that is already logged in shows a toast. For a "CMCC" card it
	 * broadcasts a switch request with SIM_ID, shows the dialog, updates messages and arms a 12000
	 * ms timeout. Any other card opens SmsLoginActivity instead.
	 */
	@Override
	public void onClick(View v) {
		if (AndroidUtil.isNetworkConnected(this)) {
            // Made before it is known whether a switch will happen; only the two switch branches
            // schedule a task on it.
            timer = new Timer();
            Intent intent = new Intent();
            SimInfo authSimInfo = AccountManager2.getInstance().getAuthSimInfo(getApplicationContext());
            SimInfo simInfo = null;
            if (authSimInfo == null) {
                LogF.d(TAG, "onClick()---authSimInfo为空！！！");
                simInfo = mSimInfo;
                //如果authSimInfo为空，则以mSimInfo继续
                if(simInfo==null){
                    return;
                }
            } else {
                LogF.d(TAG, "onClick()---"+authSimInfo.toString());
                simInfo = authSimInfo;
            }
            switch (v.getId()) {
                case R.id.settings_accountManager_sim1:
                    if (simInfo.getSimId() == 1) {
                        Toast.makeText(this, "当前已登录卡1", Toast.LENGTH_SHORT).show();
                    } else {
                        YoushuUtil.onEventVersionNew(getApplicationContext(), "pas", "000012");
                        LogF.e(TAG, "   onclick.1111.authSimInfo:"+simInfo.toString());
                        if ("CMCC".equals(simInfo.getOperator1()))
                        {
                            intent.setAction("com.welravio.changesimlogin");
                            // Restricting the broadcast to this package keeps delivery to
                            // receivers inside the app.
                            intent.setPackage(getPackageName());
                            intent.putExtra("SIM_ID", 1);
                            sendBroadcast(intent);
                            showLoadingProgress("正在切换...");
                            GroupChatUtils.updateMsgByGroupChat(this);
                            MessageUtils.updateMsg(this);
                            // Receivers registered without a handler run on the main thread after
                            // this click handler returns, so the flag is already set when a result
                            // arrives.
                            mCheckoutIng = true;
                            // After 12000 ms on the Timer's own thread, it sets
                            // skipToMainRCSActivity first, so a paused screen still navigates on
                            // its next onResume, then navigates now if visible. Either receiver
                            // cancels it before it fires.
                            timer.schedule(new TimerTask() {
                                
                                @Override
                                public void run() {
                                    skipToMainRCSActivity = true;

                                    if (mActivityIsShow) {
                                        Intent frontItent = new Intent(SettingAccountManager.this, MainRCSActivity.class);
                                        frontItent.putExtra("NUMBER", 0);
                                        startActivity(frontItent);
                                        finish();
                                    }
                                }
                            }, 12000);
                        }
                        else{
                            // A card whose operator is not "CMCC" is switched through the SMS
                            // login screen instead of the broadcast.
                            intent.setClass(this, SmsLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    
                    break;
                case R.id.settings_accountManager_sim2:
                    if (simInfo.getSimId() == 2) {
                        Toast.makeText(this, "当前已登录卡2", Toast.LENGTH_SHORT).show();
                    } else {
                        YoushuUtil.onEventVersionNew(getApplicationContext(), "pas", "0000012");
                        LogF.e(TAG, "   onclick..2222..authSimInfo:"+simInfo.toString());
                        if ("CMCC".equals(simInfo.getOperator2()))
						{
                            intent.setAction("com.welravio.changesimlogin");
                            intent.setPackage(getPackageName());
                            intent.putExtra("SIM_ID", 2);
                            sendBroadcast(intent);
                            showLoadingProgress("正在切换...");
                            GroupChatUtils.updateMsgByGroupChat(this);
                            MessageUtils.updateMsg(this);
                            mCheckoutIng = true;
                            timer.schedule(new TimerTask() {
                                
                                @Override
                                public void run() {
                                    skipToMainRCSActivity = true;

                                    if (mActivityIsShow) {
                                        Intent frontItent = new Intent(SettingAccountManager.this, MainRCSActivity.class);
                                        frontItent.putExtra("NUMBER", 0);
                                        startActivity(frontItent);
                                        finish();
                                    }
                                }
                            }, 12000);
						}
						else{
                            // Only the card-2 path marks the SMS login as a switch with this
                            // extra.
                            intent.putExtra("isSwitch", true);
                            intent.setClass(this, SmsLoginActivity.class);
                            startActivity(intent);
						}
                    }
                    
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
	}
	
    /**
     * Each call builds a new dialog and replaces the field, so cancleProgress only reaches the
     * latest one. Back and outside touches cannot dismiss it. It is shown only while the screen is
     * visible.
     */
    protected void showLoadingProgress(String msg) {
        dialog = new OprationProgressDialog(SettingAccountManager.this, msg);
        dialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        dialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key's down press consumes it, on top of
                // setCancelable(false).
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        if (!dialog.isShowing() && mActivityIsShow) {
            dialog.show();
        }
    }
    
    /**
     * Does nothing when no dialog exists or it is already hidden, so the receivers and onDestroy
     * can all call it freely.
     */
    protected void cancleProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Cancels the timer so its task cannot start MainRCSActivity after the screen is gone, closes
     * the dialog to avoid leaking its window, and unregisters both receivers registered in
     * initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YoushuUtil.onEventVersionNew(getApplicationContext(), "pas", "000011");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        cancleProgress();
        if (loginSuccess != null) {
            unregisterReceiver(loginSuccess);
        }
        if (loginFail != null) {
            unregisterReceiver(loginFail);
        }
    }
}
