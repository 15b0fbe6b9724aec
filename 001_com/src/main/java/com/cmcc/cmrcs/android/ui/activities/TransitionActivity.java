/*
 * Routes launcher-shortcut, notification and dial intents into the app, recording each shortcut
 * launch before anything else. When the app has just started or no other task of this package is
 * running, the intent goes to the welcome page with its action, data and extras. Otherwise
 * handleByIntent builds a back stack, usually the home screen with a detail screen on top, and
 * starts it. If that route declines the intent, an existing app task is brought forward, and the
 * welcome page is the last fallback. The static isFirstStart flag is set here and read later by
 * handleByIntent.
 */
package com.cmcc.cmrcs.android.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.business.util.BuriedPointUtil;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.MainModuleConst;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * <pre>
 *     desc   : 快捷方式入口中转页面
 * </pre>
 */
public class TransitionActivity extends RxAppCompatActivity {

    private static final String TAG = "TransitionActivity";

    /**
     * Extra key whose value selects the route in handleByIntent: the shortcut marker, the
     * notification marker, or absent.
     */
    private static final String TYPE = "type";
    private static final String ADDRESS = "address";
    private static final String PERSON="person";
    public static final String GROUP_IS_REMOVE = "group_is_remove";
    /**
     * Boolean extra put on the home intent when it sits under the dial screen, so the home screen
     * can tell it was reached from an outside dial.
     */
    public static final String IS_OUTER_DIAL = "isOuterDial";
    public static final String LOGIN_ACCOUNT = "loginAccount";
    //    标识是否是刚启动
    private static boolean isFirstStart = false;

    /**
     * Launch sources that getTransitionActivityIntent can encode; each maps to one marker string
     * stored under TYPE.
     */
    public enum LAUNCH_TYPE {
        TYPE_SHORT_CUT,
        TYPE_MSG_NOTIFICATION,
    }

    /**
     * 快捷方式跳转的字段信息
     */
    public class ShortCutHelperStr {

        public static final String IS_SHORT_CUT = "isShortCut";
        /**
         * Integer extra choosing the shortcut kind, from 0 to 3; both readers default a missing
         * value to 0, so it is treated as the profile shortcut.
         */
        public static final String SHORTCUT_TYPE = "shortCutType";
        private static final String TYPE_SHORT_CUT = "type_short_cut";
        public static final String IDENTIFY = "identify";
        public static final String ENTERPRISE_ID = "enterpriseId";
        public static final String APP_URL = "appUrl";
        public static final String RAW_ID = "rawId";
    }

    /**
     * Holds only the marker that getTransitionActivityIntent stores for notification launches and
     * that handleByIntent matches.
     */
    public class MsgNotificationStr {
        private static final String TYPE_MSG_NOTIFICATION = "type_msg_notification";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both a fresh launch and a relaunch into an existing instance go through the same
        // dispatch, so repeated shortcut taps are routed too.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Records the launch, then chooses between the welcome page and direct routing based on app
     * state; the activity always ends up finished.
     */
    private void handleIntent(Intent intent) {
        LogF.i(TAG, "快捷方式事件分发-----handleIntent-----");
        if (ShortCutHelperStr.TYPE_SHORT_CUT.equals(intent.getStringExtra(TYPE))) {
            // A missing kind reads as 0, so it is recorded under the profile label; values outside
            // 0 to 3 record nothing.
            if (intent.getIntExtra(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 1) {
                BuriedPointUtil.buryShortcut("群聊");
            } else if (intent.getIntExtra(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 2) {
                BuriedPointUtil.buryShortcut("工作台应用");
            } else if (intent.getIntExtra(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 3) {
                BuriedPointUtil.buryShortcut("飞信电话");
            } else if (intent.getIntExtra(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 0) {
                BuriedPointUtil.buryShortcut("个人profile");
            }
        }


        // isMainTaskEmpty calls finish as a side effect, so this activity is already finishing
        // whichever branch runs.
        if (MyApplication.isFirstStart() || isMainTaskEmpty()) {
            LogF.i(TAG, "应用关闭");
            // The true value stays in the static field after the welcome page starts, so a later
            // handleByIntent for a dial intent can continue even when the login check returns
            // false.
            isFirstStart = true;
            goToWelcomePage(intent);
        } else {
            LogF.i(TAG, "应用启动");
            isFirstStart = false;
            // A false result means no route matched or a precondition failed, for example a
            // logged-out account, an empty identify, or a platform notification.
            boolean isHandled = handleByIntent(this, intent);
            if (!isHandled) {
                //没有处理过，活动至前台
                if (!moveTaskToFront()) {
                    //转入程序入口
                    goToWelcomePage(intent);
                }
            }
        }

    }

    /**
     * 快捷方式跳转前激活堆栈中的程序
     *
     * @return true 已处理过 false 未处理过
     */
    private boolean moveTaskToFront() {
        // Finishes itself first, then brings forward the first running task of this package whose
        // top activity is not this one; returns whether any task was moved.
        boolean has = false;
        finish();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 tasks. Tasks topped by this component are skipped so that the
        // transition page is never brought back to front.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null && !tasks.isEmpty()) {
            for (ActivityManager.RunningTaskInfo rti : tasks) {
                if (rti.topActivity.getPackageName().equals(getPackageName()) && !rti.topActivity
                        .equals(getComponentName())) {
                    am.moveTaskToFront(rti.id, 0);
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * 快捷方式跳转前判断堆栈中是不是程序
     *
     * @return true 堆栈中没有程序的其他任务
     */
    private boolean isMainTaskEmpty() {
        // Uses the same scan as moveTaskToFront but only reports the result: true when no task of
        // this package has an activity other than this one on top.
        boolean isEmpty = true;
        finish();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null && !tasks.isEmpty()) {
            for (ActivityManager.RunningTaskInfo rti : tasks) {
                if (rti.topActivity.getPackageName().equals(getPackageName()) && !rti.topActivity
                        .equals(getComponentName())) {
                    isEmpty = false;
                    break;
                }
            }
        }
        return isEmpty;
    }

    /**
     * 跳转至程序入口
     *
     * @param intent 需要中转的Intent
     */
    private void goToWelcomePage(Intent intent) {
        // The welcome page becomes the root of a new, cleared task, so any existing app stack is
        // dropped before the forwarded intent is handled.
        Intent intent1 = MainProxy.instance.getUiInterface().getWelcomeActivityIntent(this);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only the dial action and its number URI are carried over; other actions reach the
        // welcome page through the copied extras alone.
        if (Intent.ACTION_DIAL.equals(intent.getAction())) {
            intent1.setAction(Intent.ACTION_DIAL);
            intent1.setData(intent.getData());
        }
        // Copies every extra, including type and shortcut kind, so the welcome page holds the same
        // data handleByIntent later needs.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            intent1.putExtras(intent.getExtras());
        }
        startActivity(intent1);
        finish();
    }

    /**
     * Builds the entry intent. A null type, or a constant with no branch here, leaves TYPE unset,
     * and handleByIntent then returns false unless the action is a dial.
     */
    public static Intent getTransitionActivityIntent(Context context, LAUNCH_TYPE type) {
        Intent intent = new Intent(context, TransitionActivity.class);
        if (LAUNCH_TYPE.TYPE_SHORT_CUT == type) {
            intent.putExtra(TYPE, ShortCutHelperStr.TYPE_SHORT_CUT);
        } else if (LAUNCH_TYPE.TYPE_MSG_NOTIFICATION == type) {
            intent.putExtra(TYPE, MsgNotificationStr.TYPE_MSG_NOTIFICATION);
        }
        return intent;
    }


    /**
     * Public static so other activities can reuse the routing; it returns true only after it has
     * started the target screens and finished the given activity.
     */
    public static boolean handleByIntent(Activity activity, Intent intent) {
        boolean isHandled = false;
        if (activity == null || intent == null) {
            return isHandled;
        }
        String type = intent.getStringExtra(TYPE);
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // The dial action is checked before type and bundle, so a dial intent is routed even when
        // it has no extras.
        if (Intent.ACTION_DIAL.equals(action)) {
            boolean isLogined = MainProxy.instance.getServiceInterface().isLogined();
            LogF.d(TAG, "handleByIntent isLogined : " + isLogined + ", isFirstStart : " + isFirstStart);
            // Proceeds if logged in, or if the static flag shows this came through the welcome
            // page after a cold start.
            if (isLogined || isFirstStart) {
                String dailStr = intent.getDataString();
                if (!TextUtils.isEmpty(dailStr) && dailStr.length() > 4) {
                    Intent intent1 = MainProxy.instance.getUiInterface().getHomeActivityIntent(activity);
                    intent1.putExtra(IS_OUTER_DIAL, true);
                    // Drops the first four characters of the data string. For example,
                    // "tel:5551234" gives "5551234"; a string of four characters or fewer is not
                    // routed.
                    String realNum = dailStr.substring(4);
                    Intent intent2 = CallProxy.instance.getUiInterface().gotoCallRecordsActivityOuterDialIntent(activity, realNum);
                    if (intent2 != null) {
                        isHandled = true;
                        // Starting both intents together puts home underneath the call screen, so
                        // pressing back from the call screen returns to home.
                        activity.startActivities(new Intent[]{intent1, intent2});
                        activity.finish();
                    }
                }
            }
        } else if (TextUtils.isEmpty(type) || bundle == null) {
            // Every branch below reads the bundle and type, so missing data ends routing here with
            // false.
            return isHandled;
        } else if (ShortCutHelperStr.TYPE_SHORT_CUT.equals(type)) {//管理快捷方式
            // Each shortcut branch first records the creation event, then rejects the shortcut if
            // its stored login account differs from the current user or its identify is empty.
            if (bundle.getInt(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 0){
                BuriedPointUtil.buryCreateShortcut("个人profile");
                //        快捷方式桌面上退出登录后，不能再点进来
                if (!bundle.getString(LOGIN_ACCOUNT, "").equals(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                    // A shortcut without LOGIN_ACCOUNT compares as an empty string against the
                    // current user name.
                    return isHandled;
                }
                if (TextUtils.isEmpty(bundle.getString(ShortCutHelperStr.IDENTIFY))) {
                    return isHandled;
                }
                Intent mainActivityIntent = MainProxy.instance.getUiInterface().getHomeActivityIntent(activity);
                mainActivityIntent.putExtra(ShortCutHelperStr.IS_SHORT_CUT, true);
                mainActivityIntent.putExtra(ShortCutHelperStr.SHORTCUT_TYPE, 0);
                //rawId用于打开联系人详情界面
                int rawId = bundle.getInt(ShortCutHelperStr.RAW_ID, -1);
                String uid = bundle.getString(ShortCutHelperStr.IDENTIFY);
                // The contact detail intent is built from the raw id, which defaults to -1 when
                // absent, together with the identify string; if it is null, nothing starts and
                // false is returned.
                Intent shortCutIntent = ContactProxy.instance.getUiInterface().getContactDetailActivityUI().createIntentForShortcut(activity, rawId, uid, 6);
                if (shortCutIntent != null) {
                    isHandled = true;
                    activity.startActivities(new Intent[]{mainActivityIntent, shortCutIntent});
                    activity.finish();
                }
            }else if (bundle.getInt(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 1){
                BuriedPointUtil.buryCreateShortcut("群聊");
                //        快捷方式桌面上退出登录后，不能再点进来
                if (!bundle.getString(LOGIN_ACCOUNT, "").equals(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                    return isHandled;
                }
                if (TextUtils.isEmpty(bundle.getString(ShortCutHelperStr.IDENTIFY))) {
                    return isHandled;
                }
                Intent mainActivityIntent = MainProxy.instance.getUiInterface().getHomeActivityIntent(activity);
                mainActivityIntent.putExtra(ShortCutHelperStr.IS_SHORT_CUT, true);
                mainActivityIntent.putExtra(ShortCutHelperStr.SHORTCUT_TYPE, 1);
                Intent shortCutIntent = MessageProxy.instance.getUiInterface().getMessageDetailActivityIntent(activity);
                String uid = bundle.getString(ShortCutHelperStr.IDENTIFY);
                // The shortcut bundle is replaced by the group data looked up from the identify
                // address; from here on, bundle refers to the group data.
                bundle = MessageProxy.instance.getServiceInterface().getGroupBundleFromAddress(activity, uid);
                String person = bundle.getString(PERSON);
                Intent [] intentArr = new Intent[2];
                intentArr[0] = mainActivityIntent;
                // The chat screen is stacked only when the group has a person value and is not
                // marked removed; otherwise intentArr[1] stays null.
                if (!TextUtils.isEmpty(person) && !bundle.getBoolean(GROUP_IS_REMOVE)){
                    shortCutIntent.putExtras(bundle);
                    intentArr[1] = shortCutIntent;
                }
                // With no chat screen only home opens, yet the branch still reports true, so the
                // caller does not fall back to the welcome page.
                if (intentArr[1] == null){
                    activity.startActivity(mainActivityIntent);
                }else {
                    activity.startActivities(intentArr);
                }
                activity.finish();
                isHandled = true;
            }else if (bundle.getInt(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 2){
                BuriedPointUtil.buryCreateShortcut("工作台应用");
                //        快捷方式桌面上退出登录后，不能再点进来
                if (!bundle.getString(LOGIN_ACCOUNT, "").equals(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                    return isHandled;
                }
                if (TextUtils.isEmpty(bundle.getString(ShortCutHelperStr.IDENTIFY))) {
                    return isHandled;
                }
                Intent mainActivityIntent = MainProxy.instance.getUiInterface().getHomeActivityIntent(activity);
                mainActivityIntent.putExtra(ShortCutHelperStr.IS_SHORT_CUT, true);
                mainActivityIntent.putExtra(ShortCutHelperStr.SHORTCUT_TYPE, 2);
                String appUrl = bundle.getString(ShortCutHelperStr.APP_URL);
                String enterpriseId = bundle.getString(ShortCutHelperStr.ENTERPRISE_ID);
                // Only the app URL reaches the enterprise screen; the intent is stacked as
                // returned, without a null check.
                Intent shortCutIntent = EnterPriseProxy.instance.getUiInterface().createShortcutIntent(activity, appUrl);
                Intent [] intentArr = new Intent[2];
                intentArr[0] = mainActivityIntent;
                intentArr[1] = shortCutIntent;
                activity.startActivities(intentArr);
                activity.finish();
                isHandled = true;
            }else if (bundle.getInt(ShortCutHelperStr.SHORTCUT_TYPE, 0) == 3){
                BuriedPointUtil.buryCreateShortcut("飞信电话");
                //        快捷方式桌面上退出登录后，不能再点进来
                if (!bundle.getString(LOGIN_ACCOUNT, "").equals(MainProxy.instance.getServiceInterface().getLoginUserName())) {
                    return isHandled;
                }
                if (TextUtils.isEmpty(bundle.getString(ShortCutHelperStr.IDENTIFY))) {
                    return isHandled;
                }
                Intent mainActivityIntent = MainProxy.instance.getUiInterface().getHomeActivityIntent(activity);
                mainActivityIntent.putExtra(ShortCutHelperStr.IS_SHORT_CUT, true);
                mainActivityIntent.putExtra(ShortCutHelperStr.SHORTCUT_TYPE, 3);
                // This branch still requires a non-empty identify even though the contact
                // selection intent is built without it.
                Intent intent1 = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntentForMultiCall(activity, 52);
                Intent [] intentArr = new Intent[2];
                intentArr[0] = mainActivityIntent;
                intentArr[1] = intent1;
                activity.startActivities(intentArr);
                activity.finish();
                isHandled = true;
            }
        } else if(bundle.getInt(MainModuleConst.WelcomeActivityConst.INTENT_TYPE, 0) == 1){
            // Reached only when the type is not the shortcut marker, so the INTENT_TYPE values 1
            // and 2 are checked before the notification marker.
            String url = bundle.getString(MainModuleConst.WelcomeActivityConst.BROWSER_URL, "");
            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(activity,url);
            activity.finish();
            isHandled = true;
        } else if(bundle.getInt(MainModuleConst.WelcomeActivityConst.INTENT_TYPE, 0) == 2){
            MainProxy.instance.getUiInterface().welcomeActivityToMainActivity(activity);
            activity.finish();
            isHandled = true;
        }else if (MsgNotificationStr.TYPE_MSG_NOTIFICATION.equals(type)) {
            String buryContent = "";
            bundle = intent.getExtras();
            Intent homeActivityIntent = MainProxy.instance.getUiInterface().getHomeActivityIntent(activity);
            Intent detailActivityIntent = null;
            // Each following test checks one bit, and earlier branches win; for example, 0x4001
            // takes the second branch even though bit 1 is also set. A missing box_type reads as
            // -1, which has every bit set, so it takes the first branch.
            int boxType = bundle.getInt("box_type", -1);
            if ((boxType & 0x1000) > 0) {
                buryContent = "139邮箱助手";
                detailActivityIntent = MessageProxy.instance.getUiInterface().getMailMsgListActivityIntent(activity);
            } else if ((boxType & 0x4000) > 0 || (boxType & 0x8000) > 0) {
                buryContent = "行业消息";
                detailActivityIntent = MessageProxy.instance.getUiInterface().getMailOAMsgListActivityIntent(activity, bundle.getString(ADDRESS, ""), boxType, 0);
            } else if ((boxType & 0x20) <= 0 || !"platform".equals(bundle.getString(ADDRESS, ""))) {
                // 平台消息不打开详情
                if ((boxType & 0x10000) > 0) {
                    // The detail screen opens unless bit 0x20 is set and the address is exactly
                    // "platform"; in that case no detail intent is built and false is returned.
                    buryContent = "行业消息";
                    detailActivityIntent = MessageProxy.instance.getUiInterface().getMailOASummaryActivityIntent(activity, bundle.getString(ADDRESS, ""), bundle.getString("send_address", ""), boxType);
                } else if ((boxType & 0x40000) > 0) {
                    detailActivityIntent = MessageProxy.instance.getUiInterface().getGroupMassMsgListActivityIntent(activity);
                } else {
                    // The bits 1, 8 and 0x100 only choose the label; all three cases, and a value
                    // with none of them, open the same message detail screen.
                    if ((boxType & 1) > 0) {
                        buryContent = "单聊";
                    } else if ((boxType & 8) > 0) {
                        buryContent = "群聊";
                    } else if ((boxType & 0x100) > 0) {
                        buryContent = "我的电脑";
                    }
                    detailActivityIntent = MessageProxy.instance.getUiInterface().getMessageDetailActivityIntent(activity);
                }
            }
            // All notification extras are forwarded to the detail screen so it can find the
            // conversation named in the notification.
            if (detailActivityIntent != null) {
                detailActivityIntent.putExtras(bundle);
                activity.startActivities(new Intent[]{homeActivityIntent, detailActivityIntent});
                activity.finish();
                isHandled = true;
            }
            if (!TextUtils.isEmpty(buryContent)) {
            }
        }
        return isHandled;
    }


}
