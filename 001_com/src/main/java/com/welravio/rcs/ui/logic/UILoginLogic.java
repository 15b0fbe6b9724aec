/*
 * Tracks the app's login state in static fields and drives the UI's reaction to it. Login requests
 * go to the service as SendServiceMsg actions through sendToService, and results come back as
 * ACTION_LOGIN_STATE events in onReceiveAction, registered in initActionListener. Each event
 * records the state, notifies ObserverRegistry observers, and then reacts: on success it saves the
 * number and clears the deactivation notification, and on code 57612 it posts that notification.
 * The static gate methods are called before actions that need a login; they show toasts or open
 * OneKeyLoginActivity, and report whether the state is 2.
 */
package com.welravio.rcs.ui.logic;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.cmic.module_main.ui.activity.OneKeyLoginActivity;
import com.ixvono.business.aidl.SendServiceMsg;
import com.welravio.rcs.business.service.ProfileQueryService;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.dialog.AlertDialog;
import com.welravio.rcs.ui.logic.common.ActionListener;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.NumPadUtils;

public class UILoginLogic extends ActionListener {
    public static String LOGIN_STATE = "login_state";
    public static final int STATE_STORAGE_REMOVED = -3;

    /**
     * Preference key in "rcs_sp" under which a successful login's user name is saved.
     */
    private static final String LOGINED_USER = "cmcc_number";
    private static final String TAG = "UILoginLogic";
    private static final boolean DEBUG = true;
    /**
     * Single shared instance, created on the first getInstence call.
     */
    private static UILoginLogic loginLogic;

    /**
     * Credentials from the most recent login() call, kept so relogin can resend them. Both start
     * empty, which keeps canRelog false until login has run at least once.
     */
    private String lastTryLoginUserPassword = "";
    private String lastTryLoginUserName = "";

    private UILoginLogic() {
    }

    public static UILoginLogic getInstence() {
        if (loginLogic == null) {
            loginLogic = new UILoginLogic();
        }
        return loginLogic;
    }

    @Override
    public void initActionListener() {
        addActionListener(LogicEventCodes.ACTION_LOGIN_STATE);
    }

    @Override
    public void onReceiveAction(int eventCode, Intent intent) {
        if (eventCode == LogicEventCodes.ACTION_LOGIN_STATE) {
            // A missing extra reads as -1; storing state -1 makes isIdle, isLoging and isLogined
            // all return false.
            int state = intent.getIntExtra("loginState", -1);
            int stateCode = intent.getIntExtra("loginStateCode", -1);
            String userName = intent.getStringExtra("loginUserName");
            loginStateChange(state, stateCode, userName);
            // onLoginSuccess runs after loginStateChange, so the state, observers and saved number
            // are already updated when it fires.
            if (state == 2) {
                ActionDispatcher.getInstance().onLoginSuccess();
            }
        }
    }

    /**
     * True only when both stored credentials are non-empty and the state is neither 1 nor 2. For
     * example, after login("a","b") and a drop to state 0 it returns true; while state is 1 it
     * returns false, so no second request is sent during an attempt.
     */
    public boolean canRelog() {
        boolean canRelog = true;
        if (TextUtils.isEmpty(lastTryLoginUserName) || TextUtils.isEmpty(lastTryLoginUserPassword) || mLoginState == 2 || mLoginState == 1) {
            canRelog = false;
        }
        return canRelog;
    }

    /**
     * Resends the stored credentials without checking canRelog; goLogin performs that check first.
     */
    public void relogin() {
        LogF.eSecureLog(TAG, lastTryLoginUserName + " relogin");
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = LogicEventCodes.ACTION_LOGIN;
        msg.bundle.putString("account", lastTryLoginUserName);
        msg.bundle.putString(
                "password",
                lastTryLoginUserPassword);
        sendToService(msg);
    }

    /**
     * Credentials are stored before sending, so a later relogin reuses them even if this attempt
     * fails. The result arrives asynchronously as an ACTION_LOGIN_STATE event, not as a return
     * value.
     */
    public void login(String userName, String userPassword) {
        LogF.eSecureLog(TAG, userName + " login");
        lastTryLoginUserName = userName;
        lastTryLoginUserPassword = userPassword;
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = LogicEventCodes.ACTION_LOGIN;
        msg.bundle.putString("account", userName);
        msg.bundle.putString("password", userPassword);
        sendToService(msg);
    }

    /**
     * The state is stored before observers are notified, so observers that call isLogined or
     * getLoginState see the new value; side effects run last.
     */
    public void loginStateChange(int state, int stateCode, String userName) {
        LogF.eSecureLog(TAG, "loginStateChange  state: " + state + " username: " + userName);
        updateLoginState(state, stateCode, userName);
        ObserverRegistry.getInstance().notifyObservers(LogicEventCodes.ACTION_LOGIN_STATE, state, stateCode);
        handlerStateChange(state, stateCode, userName);
    }

    private static final int NOTIFICATION_ID = 199;
    /**
     * Shared login state read by all static queries: 0 idle, 1 logging in, 2 logged in. State 3
     * also clears the cached profile, and other values match no query.
     */
    private static int mLoginState = 0;
    private 

    static String mLoginUserName = "";
    private static int mLoginStateCode = 0;
    private static Toast mToast;

    private void handlerStateChange(int state, int stateCode, String userName) {
        // Only state 3 drops ProfileQueryService's cached profile; the other non-2 states leave it
        // in place.
        if (state != 2) {
            if (state == 3) {
                ProfileQueryService.cachedProfile = null;
            }
        }
        switch (state) {
        case 2:
            // A successful login cancels any earlier deactivation notification and saves the
            // number under two keys. apply writes asynchronously, and MODE_MULTI_PROCESS lets
            // other processes re-read the file.
            clearDeacted();
            if (!TextUtils.isEmpty(userName)) {
                RcsApplication.getInstance().getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS)
                .edit().putString(LOGINED_USER, userName).putString("auto_login", userName).apply();
                LogF.eSecureLog(TAG, " handlerStateChange BusinessLoginLogic.MTC_REG_STATE_REGED  " + userName);
            }
            break;
        default:
            break;
        }
        // The state code is checked independently of the state, so code 57612 posts the
        // notification whatever the state is.
        switch (stateCode) {
        case 57612:
            // 账号停用，显示通知
            notifyDeacted();
            break;
        default:
            break;
        }
    }

    private void clearDeacted() {
        ((NotificationManager) RcsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * Posts an ongoing, high-priority notification under the fixed NOTIFICATION_ID, so a repeat
     * call replaces it and clearDeacted removes it. The tap action depends on the SIM type. For
     * isCurrentSIMType it sends a "dmlogin" broadcast limited to this package, carrying
     * credentials read from preferences (empty if absent). Otherwise it opens OneKeyLoginActivity
     * in a new task. Request code 0 with FLAG_UPDATE_CURRENT makes a repeat call replace the
     * extras of the existing pending intent.
     */
    private void notifyDeacted() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(RcsApplication.getInstance());
        builder.setContentTitle(RcsApplication.getInstance().getString(R.string.login_deacted));
        builder.setSmallIcon(R.drawable.ic_launcher_app);
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setTicker(RcsApplication.getInstance().getString(R.string.login_deacted));
        builder.setAutoCancel(true);
        PendingIntent pendingIntent;
        
        if(LoginUtil.isCurrentSIMType(RcsApplication.getInstance())) {
        	SharedPreferences sp=RcsApplication.getInstance().getSharedPreferences("rcs_sp", Context.MODE_MULTI_PROCESS);
        	String username = sp.getString("othersp_username", "");
        	String password = sp.getString("othersp_password", "");
        	Intent loginIntent = new Intent();
        	loginIntent.setAction("dmlogin");
        	loginIntent.setPackage(RcsApplication.getInstance().getPackageName());
        	loginIntent.putExtra("username", username);
        	loginIntent.putExtra("password", password);
        	
        	pendingIntent = PendingIntent.getBroadcast(RcsApplication.getInstance(), 0, loginIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
        	Intent intent = new Intent().setClass(RcsApplication.getInstance(), OneKeyLoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         	pendingIntent = PendingIntent.getActivity(RcsApplication.getInstance(), 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        }
        
        builder.setContentIntent(pendingIntent);
        ((NotificationManager) RcsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID,
                builder.build());
    }

    private void showToast(int msgId) {
        showToast(RcsApplication.getInstance().getString(msgId));
    }

    /**
     * The toast is posted to the main looper, so this can be called from any thread; the toast
     * itself is always created on the main thread.
     */
    void showToast(final String msg) {
        new Thread() {
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(RcsApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    /**
     * Static setter that also records the state code; the three-argument instance version sets
     * only mLoginState.
     */
    public static void updateLoginState(int state, int stateCode) {
        mLoginState = state;
        mLoginStateCode = stateCode;
    }

    private void updateLoginState(int state, int stateCode, String usename) {
        mLoginState = state;
    }

    /**
     * Reads the number from AccountManager2 rather than from any field here.
     */
    public static String getLoginUserName() {
        return AccountManager2.getInstance().getLoginNumber(RcsApplication.getInstance());
    }

    public static int getLoginState() {
        return mLoginState;
    }

    public void setLoginSatate(int state) {
        mLoginState = state;

    }

    /**
     * 判断是否已经登录
     */
    public static boolean isLoginedOrShowGoLogin(Context context, String num, String name) {
        // Checks run in order: airplane mode (validate shows a dialog), a usable SIM, then at most
        // one of a network toast, a logging-in toast, a SIM-type toast or opening the login screen
        // when idle. The result reflects only state 2 at the end, so it returns false even after
        // the login screen is launched.
        boolean isLogged = false;
        if (!validate(context)) {
            return false;
        }

        if (!NumPadUtils.isCanUseSim(context)) {
            // 无SIM卡或移动SIM卡不可用，提示用户操作
            ToastHelper.show(context, "请插入SIM卡");
            return false;
        }

        // The branches are exclusive. Trace for state 2 with a working network: isLoging is false,
        // the SIM-type branch fails on isLogined, and isIdle is false, so nothing is shown and the
        // method returns true.
        if (!LoginUtil.networkStatusOK(context)) {
            // 确认网络是否有效（无效显示Toast提示信息）
            ToastHelper.show( context,  context.getString(R.string.network_error_logic));
        } else if (isLoging()) {
            LogF.d(TAG, "isLoginedOrShowGoLogin:isLoging---3" + isLoging());
            ToastHelper.show(context, "登录中，请稍候");
        } else if (LoginUtil.isCurrentSIMType(context) && !isLogined()) {
            ToastHelper.show(context, "请检查网络设置或稍后重试");
        } else if (isIdle() ) {
            LogF.d(TAG, "isLoginedOrShowGoLogin:isIdle---" + isIdle());
            if( mToast != null ) mToast.cancel();
            Intent intent = new Intent( context , OneKeyLoginActivity.class );
            intent.putExtra("skipState", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        if (mLoginState == 2) {
            isLogged = true;
        }

        return isLogged;
    }

    /**
     * 判断是否已经登录,未登录弹出登录界面
     */
    public static boolean isLoginedOrShowGoLogin(Context context) {
        // Same state branches as the overload above, but without the airplane-mode, SIM and
        // network checks.
        boolean isLogged = false;
        if (isLoging()) {
            LogF.d(TAG, "isLoginedOrShowGoLogin:isLoging---" + isLoging());
            ToastHelper.show(context, "登录中，请稍候");
        } else if (LoginUtil.isCurrentSIMType(context) && !isLogined()) {
            ToastHelper.show(context, "当前网络不可用，请检查网络设置");
        } else if (isIdle()) {
            LogF.d(TAG, "isLoginedOrShowGoLogin:isIdle---" + isIdle());
            Intent intent = new Intent( context , OneKeyLoginActivity.class );
            intent.putExtra("skipState", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        if (mLoginState == 2) {
            isLogged = true;
        }

        return isLogged;
    }

    /**
     * 判断是否已经登录,未登录activity提示
     */
    public static boolean isMultiLoginedOrShow(Context context, String num, String name) {
        // Same flow as the first gate but with the multicall network message. The activity starts
        // without FLAG_ACTIVITY_NEW_TASK, so the context must be an Activity; on Android, starting
        // from an application context without that flag throws.
        boolean isLogged = false;

        if (!validate(context)) {
            return false;
        }

        if (!NumPadUtils.isCanUseSim(context)) {
            // 无SIM卡或移动SIM卡不可用，提示用户操作
            ToastHelper.show(context, "请插入SIM卡");
            return false;
        }

        if (!LoginUtil.networkStatusOK(context)) {
            // 确认网络是否有效（无效显示Toast提示信息）
            ToastHelper.show(context, context.getString(R.string.multicall_network_status_error_toast));
        }

        else if (isLoging()) {
            ToastHelper.show(context, "登录中，请稍候");
        } else if (LoginUtil.isCurrentSIMType(context) && !isLogined()) { // 非登录
            ToastHelper.show(context, context.getString(R.string.multicall_network_status_error_toast));
        } else if (isIdle()) {
            if( mToast != null ) mToast.cancel();
            Intent intent = new Intent( context , OneKeyLoginActivity.class );
            intent.putExtra("skipState", false);
            context.startActivity(intent);
        }

        if (mLoginState == 2) {
            isLogged = true;
        }

        return isLogged;
    }

    /**
     * Shows a one-button confirmation dialog whose button cancels it.
     */
    private static void showDialog(Context context, String msg) {
        // 弹出提示框
        final SureOprationDialog dialog = new SureOprationDialog(context, msg, "好");
        dialog.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public static boolean isLogined() {
        if (DEBUG) {
            LogF.d(TAG, "  isLogined()..mLoginState:" + mLoginState);
        }
        return mLoginState == 2;
    }

    public static boolean isIdle() {
        return mLoginState == 0;
    }

    public static boolean isLoging() {
        return mLoginState == 1;
    }

    /**
     * True for states 1 and 2, the same pair that makes canRelog return false.
     */
    public static boolean isLoginedOrLoging() {
        return mLoginState == 2 || mLoginState == 1;
    }

    /**
     * Resends the stored credentials and shows a toast when canRelog allows; otherwise opens
     * OneKeyLoginActivity in a new task. For example, before any login() call the credentials are
     * empty, so the activity opens.
     */
    public static void goLogin(Context context) {
        LogF.v(TAG, getLoginUserName() + " goLogin " + isLogined());
        if (getInstence().canRelog()) {
            getInstence().relogin();
            Toast.makeText(context.getApplicationContext(), R.string.try_to_relogin, Toast.LENGTH_LONG)
            .show();
        } else {
            context.startActivity(new Intent().setClass(context, OneKeyLoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    
    /**
     * Returns false at once when airplane mode is on, without waiting for the dialog's answer.
     * Below JELLY_BEAN_MR1 the button writes AIRPLANE_MODE_ON=0 and broadcasts the change. From
     * API 17 the setting lives in Settings.Global and regular apps cannot write it, so the button
     * opens system settings instead.
     */
    private static boolean validate(Context context){
        if(NumPadUtils.isAirplaneModeOn(context)){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("请关闭飞行模式后再拨打电话。");
            final boolean directSettings = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(directSettings){
                        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
                        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
                        intent.putExtra("state", false);
                        context.sendBroadcast(intent);
                    }else {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                }
            });
            
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
            return false;
        }
        return true;
    }

}
