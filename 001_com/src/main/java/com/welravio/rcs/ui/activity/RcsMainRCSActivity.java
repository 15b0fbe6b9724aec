/*
 * Gates app launch on six runtime permissions, then sends the user to the splash, login-guide or
 * main screen. The flow starts in onAttachedToWindow with checkCorePerms, which either requests
 * the missing permissions or, once all are granted, starts one-time app initialisation and reads a
 * first-start flag. On a first start it hands off to SplashActivity. Otherwise it records the
 * version code and asks SimInfoManager for SIM data, whose callbacks either open a login guide for
 * result or post a sticky "dmlogin" broadcast and call startMainRCSActivity. Denied permissions
 * lead to a dialog that either opens the app settings, which re-runs the check on return, or kills
 * the process.
 */
package com.welravio.rcs.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionDeniedDialog;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.model.SimInfo;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.PermissionStatementDialog;
import com.welravio.rcs.ui.activity.message.MgForwardSelectionActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.AppShareUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LoginCacheUtil;
import com.welravio.rcs.util.NumberUtils;
import com.welravio.rcs.util.PermissionUtils;
import com.welravio.rcs.util.RcsShortCutUtil;
import com.welravio.rcs.util.SoftiSharedPreferences;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RcsMainRCSActivity extends Activity {
    private static final String TAG = "RcsMainRCSActivity";

    /**
     * Picks the landing screen in startMainRCSActivity: true goes to MainRCSActivity, false to
     * SplashBannerActivity.
     */
    public static boolean isHideSplashBanner = true;
    public static boolean isHideOnlinefreeflow = true;

    /**
     * Filled from the launch URI's query in onCreate; when non-empty, routing keeps the original
     * intent and marks the "isScheme" preference.
     */
    private String enterpriseId = null;

    /**
     * Restored from saved state in onCreate and set by requestPermission; while true,
     * onAttachedToWindow does not start the permission check.
     */
    private boolean isChecking = false;

    private String phoneNum;

    /**
     * Multi-process "firstStart" preferences holding the first-start flag and the last seen
     * version code; assigned only once all permissions are granted.
     */
    private SharedPreferences mSharedPreferences;

    private boolean shouldCheckPermission = true;

    /**
     * Request code for the runtime permission request; the denial dialog's exit button only acts
     * when given this code.
     */
    public static final int PERMISSION_REQUEST_CODE = 1024;
    /**
     * Request code for the app settings screen, so onActivityResult can tell a return from
     * settings apart from a login guide result.
     */
    private static final int PERM_REQ_CODE = 2048;
    /**
     * Every entry must report 1 from PermissionUtils.checkPermission before the launch flow
     * continues; any missing one is requested again.
     */
    private static final String[] permissions = {
            // 1. 读取手机状态 --电话权限
            Manifest.permission.READ_PHONE_STATE,
            // 2. 读取通话记录
            Manifest.permission.READ_CALL_LOG,
            // 3. 读取联系人
            Manifest.permission.READ_CONTACTS,
            // 4. 读取短信
            Manifest.permission.READ_SMS,
            // 5. 读取外部存储 --存储权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            // 6. 写入外部存储 --存储权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static boolean contactInited = false;
    private boolean corePermissionsChecked = false;

    private RcsShortCutUtil shortCutUtil;
    private boolean hadRequestContactPermission = false;
    private boolean hadRequestSmsPermission = false;
    private boolean hadRequestPhonePermission = false;
    private boolean hadRequestSdPermission = false;

    private SharedPreferences sharedPreferences;

    private boolean isOnResume = false;

    private AlertDialog permissionDialog = null;

    @Override
    public void onAttachedToWindow() {
        // The launch flow begins here, not in onCreate, so it runs once the window is attached.
        super.onAttachedToWindow();
        LogF.d("zk", "checkCorePerms");
        if (!isChecking) {
            checkCorePerms();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps isChecking across recreation so the restored instance does not start a second
        // check when it is attached again.
        outState.putBoolean("isChecking", isChecking);
    }

    private void checkCorePerms() {
        LogF.d("zk", "checkCorePerms");
        // Only the missing permissions are collected, so the system request asks for nothing
        // already granted.
        List<String> lacks = new ArrayList<>();
        boolean permGranted = true;
        for (String per : permissions) {
            // PermissionUtils.checkPermission 返回 1 表示已授权
            if (PermissionUtils.checkPermission(this, per) != 1) {
                lacks.add(per);
                permGranted = false;
            }
        }
        if (permGranted) {
            final Context app = getApplicationContext();
            // The static flag is set before the thread starts, so a second pass through here in
            // the same process does not start another initApp thread.
            if (!RcsApplication.initialized) {
                RcsApplication.initialized = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Prepares a Looper on the worker thread before initApp runs; the loop
                        // itself is never started here.
                        Looper.prepare();
                        RcsApplication.initApp();
                    }
                }).start();
            }
            mSharedPreferences = getSharedPreferences("firstStart", Context.MODE_MULTI_PROCESS);
            // A missing key defaults to true, so a fresh install counts as a first start.
            boolean isFirst = mSharedPreferences.getBoolean("isFirstStart", true);
            LogF.e(TAG, "   isFirst:" + isFirst);
            LogF.e(TAG, "   methodName:" + new Throwable().getStackTrace()[0].getMethodName());
            // Fills phoneNum before routing; getSimInfo calls it again on the non-first path.
            getUserName();
            if (isFirst) {
                // 判断到是第一次启动
                Intent intent = getIntent();
                // A share intent is forwarded with its extras, and an enterprise link keeps its
                // data URI; a plain launch gets a fresh intent with nothing carried over.
                if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
                    // SplashActivity 为启动页
                    intent.setClass(this, SplashActivity.class);
                    startActivity(intent);
                    LogF.e(TAG, "来自分享跳转");
                } else if (StringUtil.isEmpty(enterpriseId)) {
                    // 跳转至引导页
                    startActivity(new Intent(this, SplashActivity.class));
                } else {
                    // 带有 enterpriseId 时保留原 intent 跳转
                    intent.setClass(this, SplashActivity.class);
                    startActivity(intent);
                }
                // Finishing here keeps this gate activity out of the back stack behind the splash
                // screen.
                finish();
                LogF.e(TAG, "判断为首次启动，跳转到引导页");
                // Stores the current version so the next non-first launch has a baseline to
                // compare against.
                mSharedPreferences.edit().putInt("lastVersionCode", AndroidUtil.getVersionCode(app)).commit();
            } else {
                LogF.e(TAG, "非首次启动，跳转到主页");
                // A missing value reads as 0, so any positive current version counts as newer;
                // stored 0 and current 12 writes 12.
                int versionCode = mSharedPreferences.getInt("lastVersionCode", 0);
                int currentVersionCode = AndroidUtil.getVersionCode(app);
                LogF.e(TAG, "versionCode:" + versionCode + ",currentVersionCode:" + currentVersionCode);
                if (currentVersionCode > versionCode) {
                    LogF.e(TAG, "judge if should update shortcut ico");
                    mSharedPreferences.edit().putInt("lastVersionCode", currentVersionCode).commit();
                }
                // Routing continues asynchronously in the SimInfoManager callbacks; this method
                // returns right after the request.
                getSimInfo();
            }
            return;
        }
        String[] lackPerms = new String[lacks.size()];
        lacks.toArray(lackPerms);
        // Results come back through onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        PermissionUtils.requestPermissions(this, lackPerms, PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user is back from the settings screen, so permissions are checked again instead of
        // finishing.
        if (requestCode == PERM_REQ_CODE) {
            // 用户从设置界面返回，重新校验权限
            checkCorePerms();
            return;
        }
        LogF.e(TAG, "   onActivityResult..requestCode:" + requestCode + "  resultCode:" + resultCode);
        // The login guides are started with request code 200; only a result code of 200 goes on to
        // the main screen, and any other result just finishes.
        if (resultCode == 200) {
            LogF.e(TAG, "   onActivityResult()..requestCode:" + requestCode + "   resultCode:" + resultCode);
            startMainRCSActivity();
        }
        finish();
    }

    /**
     * 跳转首页
     */
    private void startMainRCSActivity() {
        LogF.d(TAG, "startMainRCSActivity");
        // 检查分享跳转 并跳转分享页面
        if (getIntent().getBooleanExtra("isForwardAction", false)
                || Intent.ACTION_SEND.equals(getIntent().getAction())) {
            LogF.d(TAG, "分享操作，跳转分享页面");
            AppShareUtil util = new AppShareUtil();
            // 判断登录状态
            if (util.isLogin(this)) {
                // The launch intent is reused so the shared content and its extras reach
                // MgForwardSelectionActivity.
                getIntent().setClass(this, MgForwardSelectionActivity.class);
                getIntent().putExtra("isForwardAction", true);
                startActivity(getIntent());
                finish();
            }
        } else {

            Intent intent = getIntent();
            Class<?> clazz;
            if (isHideSplashBanner) {
                clazz = MainRCSActivity.class;
            } else {
                clazz = SplashBannerActivity.class;
            }
            // Share and enterprise launches reuse the launch intent, rewritten to ACTION_SEND, so
            // its data and extras survive; CLEAR_TOP with SINGLE_TOP reuses an existing target
            // instance instead of stacking a new one.
            if (intent != null
                    && (Intent.ACTION_SEND.equals(intent.getAction()) || !StringUtil.isEmpty(enterpriseId))) {
                intent.setAction(Intent.ACTION_SEND)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setComponent(new ComponentName(this, clazz))
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setComponent(new ComponentName(this, clazz))
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // NUMBER and PAGE_SELECTED are copied so a fresh ACTION_MAIN intent still carries
            // them; a PAGE_SELECTED without an int value copies as 0.
            Intent recv = getIntent();
            if (recv.hasExtra("NUMBER")) {
                intent.putExtra("NUMBER",
                        recv.getStringExtra("NUMBER"));
            }
            if (recv.hasExtra(MainRCSActivity.PAGE_SELECTED)) {
                intent.putExtra(MainRCSActivity.PAGE_SELECTED,
                        recv.getIntExtra(MainRCSActivity.PAGE_SELECTED, 0));
            }
            // An enterprise link marks "isScheme" in the shared "rcs_sp" preferences.
            if (!StringUtil.isEmpty(enterpriseId)) {
                SoftiSharedPreferences sp = new SoftiSharedPreferences(
                        "rcs_sp", Context.MODE_MULTI_PROCESS, this);
                sp.edit().putBoolean("isScheme", true);
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reads the phone number from AccountManager2. An empty value falls back to a fixed number,
     * and a value containing "+86" is reformatted with NumberUtils.formatPerson.
     */
    private void getUserName() {
        phoneNum = AccountManager2.getInstance()
                .getPhoneNumber(getApplicationContext());
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = "13900000000";
        } else if (phoneNum.contains("+86")) {
            phoneNum = NumberUtils.formatPerson(phoneNum);
        }
    }

    private void getSimInfo() {
        LogF.e(TAG, "   methodName:" + new Throwable().getStackTrace()[0].getMethodName());
        getUserName();
        SimInfoManager.getInstance(getApplicationContext()).requestSimInfo(
                new SimInfoManager.SimInfoCallback() {

                    // Branches on the SIM count and on whether the SIM matches the cached one:
                    // unchanged means a cached login, 0 means a no-SIM broadcast, 1 the single
                    // guide and more the double guide, unless another SIP login is online.
                    @Override
                    public void onSuccess(SimInfo info) {
                        // 统计：认证成功
                        YoushuUtil.onEventVersionNew(getApplicationContext(), "TYRZ", "00000002");
                        int count = info.getSimCount();
                        // The cached SimInfo from the previous login is the baseline for detecting
                        // a SIM change.
                        SimInfo oldInfo = AccountManager2.getInstance().getCachedSimInfo(getApplicationContext());
                        LogF.eSecureLog(TAG, "   oldInfo:" + oldInfo);
                        LogF.eSecureLog(TAG, "   info:" + info);
                        if (info == null) {
                            LogF.e(TAG, "   sim is unchanged  ");
                            simUnChangeHandle(info);
                        } else {
                            // Login
                            if (oldInfo == null || !info.isSameSim(oldInfo)) {
                                // sim is changed or first login, clear cache
                                LoginCacheUtil
                                        .simChangedClearLocalCache(getApplicationContext());

                                LogF.e(TAG, "   sim is changed or firset login ");

                                if (count == 0) {
                                    // no sim card
                                    LogF.d(TAG, "   no sim card");
                                    // 发送sticky广播
                                    Intent loginIntent = new Intent("dmlogin");
                                    getApplicationContext().sendStickyBroadcast(
                                            loginIntent);
                                    LogF.e(TAG, "   toast...");
                                    LogF.e(TAG, "   startMainRCSActivity...");
                                    startMainRCSActivity();
                                } else if (count == 1) {
                                    // 检查单卡用户的其他sim是否在线
                                    if (info.hasOtherSipLogin()) {
                                        Intent loginIntent = new Intent("dmlogin");
                                        loginIntent.putExtra("isOtherSipLogin", true);
                                        getApplicationContext().sendStickyBroadcast(loginIntent);
                                        startMainRCSActivity();
                                    } else {
                                        // one sim card
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                LoginSingleGuideActivity.class);
                                        // The SimInfo rides along as an extra, and request code
                                        // 200 ties the guide's result to onActivityResult.
                                        intent.putExtra("simInfo", info);
                                        startActivityForResult(intent, 200);
                                    }
                                } else {
                                    // Reached for any count other than 0 or 1, such as a dual-SIM
                                    // count of 2.
                                    Intent intent = null;
                                    // 检查双卡用户的其他sim是否在线
                                    if (info.hasOtherSipLogin()) {
                                        Intent loginIntent = new Intent("dmlogin");
                                        loginIntent.putExtra("isOtherSipLogin", true);
                                        getApplicationContext().sendStickyBroadcast(loginIntent);
                                        startMainRCSActivity();
                                    } else {
                                        // double sim card
                                        intent = new Intent(getApplicationContext(),
                                                LoginDoubleGuideActivity.class);
                                        intent.putExtra("simInfo", info);
                                        startActivityForResult(intent, 200);
                                    }
                                }
                            } else {
                                LogF.e(TAG, "   sim is unchanged  ");
                                simUnChangeHandle(info);
                                // Returns early, so the count log below covers only the
                                // changed-SIM branches.
                                return;
                            }
                        }
                        LogF.e(TAG, "  getSimInfo()..onSuccess..count:" + count);
                    }

                    @Override
                    public void onFail(int errorCode) {
                        // A failed SIM query is recorded with its error code and still leads to
                        // the main screen.
                        LogF.e(TAG, "   getSimInfo()..onFail()..errorCode:" + errorCode);
                        YoushuUtil.onEventVersionNew(getApplicationContext(), "TYRZ", "00000001", String.valueOf(errorCode));
                        startMainRCSActivity();
                    }
                });
    }

    /**
     * Posts the sticky "dmlogin" broadcast for an unchanged SIM, adding isCacheLogin only when a
     * SIM is present, then goes to the main screen.
     */
    private void simUnChangeHandle(SimInfo info) {
        Intent loginIntent = new Intent("dmlogin");
        if (info.getSimCount() != 0) {
            loginIntent.putExtra("isCacheLogin", true);
        }
        getApplicationContext().sendStickyBroadcast(loginIntent);
        startMainRCSActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        RcsApplication.setTransparentStatusBar(this);

        Intent intent = getIntent();

        // A data URI whose query has enterpriseId=42 sets enterpriseId to "42"; without that
        // parameter it stays null.
        Uri uri = intent.getData();
        if (uri != null) {
            enterpriseId = uri.getQueryParameter("enterpriseId");
        }

        // 被带到前台且不是分享操作时直接结束
        if (!RcsApplication.redirectedToMain && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (intent.getAction() != null && !intent.getAction().equals(Intent.ACTION_SEND)) {
                finish();
            }
        }
        LogF.e(TAG, "onCreate");

        // Not being task root without a NUMBER or PAGE_SELECTED extra means the app is already
        // running; only a share or an enterprise link is let through.
        if (!isTaskRoot() && !getIntent().hasExtra("NUMBER") &&
                !getIntent().hasExtra(MainRCSActivity.PAGE_SELECTED)) {
            LogF.e(TAG, "应用已启动，禁止再次启动！");
            if (!Intent.ACTION_SEND.equals(intent.getAction()) && StringUtil.isEmpty(enterpriseId)) {
                finish();
                return;
            }
        }

        // The restored value decides whether onAttachedToWindow starts the check.
        if (savedInstanceState != null) {
            isChecking = savedInstanceState.getBoolean("isChecking", false);
        }
        // All notifications this app has posted are cleared on launch; any failure is only logged
        // so startup goes on.
        try {
            NotificationManager notificationManager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Log.i(TAG, "---NotificationManager huawei push notification");
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception ex) {
            Log.e(TAG, "removeNotifiCationerr:" + ex.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are paired with YoushuUtil so it sees each time the activity is
        // visible.
        YoushuUtil.onResumeVersionNew(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YoushuUtil.onPauseVersionNew(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogF.d("zk", "onRequestPermissionsResult,permissions = " + Arrays.toString(permissions));
        // An empty result array, as when the request is interrupted, ends here without a dialog.
        if (grantResults.length == 0) {
            return;
        }
        boolean gotPerms = true;
        for (int res : grantResults) {
            if (res != PackageManager.PERMISSION_GRANTED) {
                gotPerms = false;
                break;
            }
        }
        // With everything granted, checkCorePerms runs again and now takes the granted path.
        if (gotPerms) {
            checkCorePerms();
            return;
        }
        // The set merges permissions into user-facing groups, so denying both READ_PHONE_STATE and
        // READ_CALL_LOG yields a single "电话".
        Set<String> permDeniedSet = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i]) ||
                        Manifest.permission.READ_CALL_LOG.equals(permissions[i])) {
                    permDeniedSet.add("电话");
                } else if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                    permDeniedSet.add("通讯录");
                } else if (Manifest.permission.READ_SMS.equals(permissions[i])) {
                    permDeniedSet.add("短信");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                    permDeniedSet.add("录音");
                } else if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    permDeniedSet.add("摄像头");
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) ||
                        Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    permDeniedSet.add("存储");
                }
            }
        }
        // {"电话","存储"} joins to "电话、存储、", and the trailing separator is then dropped; HashSet order
        // is not fixed, so the group order can vary.
        StringBuffer buffer = new StringBuffer();
        for (String perm : permDeniedSet) {
            buffer.append(perm).append("、");
        }
        if (permDeniedSet.size() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // The joined group names fill the permission_aggregate format string shown in the dialog.
        showPermissionDeniedMessage(String.format(getString(R.string.permission_aggregate), buffer.toString()),
                permissions[0], 3, PERMISSION_REQUEST_CODE);
    }

    public void requestPermission(String permission) {
        // Setting isChecking stops a later onAttachedToWindow from starting its own check over
        // this request.
        isChecking = true;
        PermissionUtils.requestPermission(this, permission, PERMISSION_REQUEST_CODE);
    }

    /**
     * Builds a dialog that cannot be dismissed by the back key or an outside touch, so one of its
     * two buttons must be chosen.
     */
    private void showPermissionDeniedMessage(String mgs, String permission, final int positon, final int requestCode) {
        PermissionDeniedDialog dialog = new PermissionDeniedDialog(this, "权限申请", Html.fromHtml(mgs));
        dialog.setPositiveName("去设置");
        dialog.setNegativeName("退出");

        // 设置点击屏幕Dialog不消失
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDeleteClickListener(new PermissionDeniedDialog.ClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name opens its own details page;
                // returning reaches onActivityResult with PERM_REQ_CODE.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, PERM_REQ_CODE);
                if (requestCode == PERMISSION_REQUEST_CODE) {
                }
            }
        });
        dialog.setOnCancelClickListener(new PermissionDeniedDialog.ClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (requestCode == PERMISSION_REQUEST_CODE) {
                    // 用户拒绝使用，退出应用
                    stopService(new Intent(RcsMainRCSActivity.this, RcsService.class));
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            }
        });
        dialog.show();
    }

    private void showPermissionStatement() {
        // Shows the permission statement; agreeing runs checkCorePerms to request the permissions.
        PermissionStatementDialog permissionStatementDialog = new PermissionStatementDialog(this);
        // 设置权限申明同意
        permissionStatementDialog.setOnNextClickListener(new PermissionStatementDialog.OnNextItemClickListener() {
            @Override
            public void onClick() {
                // 点击同意继续请求权限
                checkCorePerms();
            }
        });

        permissionStatementDialog.show();
    }

}
