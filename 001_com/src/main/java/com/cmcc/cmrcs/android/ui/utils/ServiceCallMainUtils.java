/*
 * Routes an integer command code and a string parameter to a handler and hands back a string
 * reply. mainProcessReplayCmd is the single dispatcher: most handlers return an empty string and
 * act through side effects such as toasts, floating views, activity launches or finishes, listener
 * notifications and analytics events. A few handlers post their work to the main-thread handler,
 * so they return before that work runs. The only mutable state here is the static calling flag,
 * which the UPDATE_CALLT_STATE command writes and isCallingState reads.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.precall.CallShowManager;
import com.chinamobile.precall.CardDialogAc;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.chinamobile.precall.utils.SPUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.ObjectToStringUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.interfaces.ShowCallingViewListener;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.util.EmployeeUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.system.MetYouActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ServiceCallMainUtils {
    private static final String TAG = "ServiceCallMainUtils";

    /**
     * Command codes 10000 to 10016 that mainProcessReplayCmd switches on. A caller and this class
     * must agree on each value, and any code without a case here gets an empty reply.
     */
    public static final int VOICE_INCOME_CALL_TOAST = 10000;

    public static final int VOICE_INCOME_CALL_TOAST_GET_USER_NAME = 10001;

    public static final int VOICE_INCOME_CALL_TOAST_REJOIN = 10002;

    public static final int VOICE_INCOME_CALL_TOAST_CANF_CLOSE = 10003;

    public static final int VOICE_INCOME_CALL_TOAST_CANF_SHOW = 10004;

    public static final int SHOW_CALL_TOAST_NOT_RCS = 10005;

    /**
     * -通知主进程更新通话状态-,1为通话中，0为结束通话
     */
    public static final int UPDATE_CALLT_STATE = 10006;

    /**
     * -更新通话按钮UI-,
     */
    public static final int UPDATE_MSG_CALL_VIEW = 10007;

    /**
     * -更新通话按钮UI-,
     */
    public static final int SHOW_CALL_VIEW = 10008;

    /**
     * -查询多方通话呼叫时长-,
     */
    public static final int QUERY_MULTI_CALL_DURATION = 10009;

    /**
     * -挂断通话显示广告-,
     */
    public static final int HANG_UP_SHOW_AD = 10010;

    /**
     * -finish界面-,
     */
    public static final int FINISH_MAIN_UI_ACTIVITY = 10011;

    /**
     * -获取电后名片开关-,
     */
    public static final int GET_PRE_CALL_SWITCH = 10012;

    /**
     * -关闭电后名片-,
     */
    public static final int CLOSE_LAST_PRE_CALL_CARD = 10013;

    public static final int GET_PHONE_CONTACT_NAME = 10014;
    
    public final static int VOICE_INCOME_CALL_TOAST_SHOW_APPLY_DIALOG = 10015;

    public final static int CMCC_POINT = 10016;

    /**
     * @return -返回的结果-
     */
    public static String mainProcessReplayCmd(int cmd, String params) {
        // Stays empty unless the chosen case assigns a reply, so void handlers and unknown codes
        // both answer with an empty string rather than null.
        String returnResult = "";
        switch (cmd) {
            case VOICE_INCOME_CALL_TOAST:
                returnResult = testServiceCallMain(params);
                break;

            case VOICE_INCOME_CALL_TOAST_GET_USER_NAME:
                returnResult = getUserName(params);
                break;

            case VOICE_INCOME_CALL_TOAST_REJOIN:
                returnResult = reJoinCallToast(params);
                break;

            case VOICE_INCOME_CALL_TOAST_CANF_CLOSE:
                returnResult = closeVoiceIncomeCallView(params);
                break;

            case VOICE_INCOME_CALL_TOAST_CANF_SHOW:
                returnResult = showVoiceIncomeCallView(params);
                break;
            case SHOW_CALL_TOAST_NOT_RCS:
                showNotRcsDialog(params);
                break;

            case UPDATE_CALLT_STATE:
                setMergeCallState(params);
                break;

            case UPDATE_MSG_CALL_VIEW:
                updateMsgCallView(params);
                break;
            
            case SHOW_CALL_VIEW:
                showCallingView();
                break;

            case QUERY_MULTI_CALL_DURATION:
                queryMultiCallDuration();
                break;

            case HANG_UP_SHOW_AD:
                returnResult = hangUpShowAd(params);
                break;

            case FINISH_MAIN_UI_ACTIVITY:
                finishActivity(params);
                break;

            case GET_PRE_CALL_SWITCH:
                returnResult = getPreCallSwitch();
                break;

            case CLOSE_LAST_PRE_CALL_CARD:
                 closeLastPreCallCard();
                break;
            case GET_PHONE_CONTACT_NAME:
                returnResult = getPhoneContactName(params);
                break;
            case VOICE_INCOME_CALL_TOAST_SHOW_APPLY_DIALOG:
                showPermissionApplyDialog();
                break;
            case CMCC_POINT:
                // params is parsed into a key-value map and sent as the new_Strange_call analytics
                // event through MobclickAgent; nothing is returned for this code.
                HashMap<String, String> map = (HashMap<String, String>) ObjectToStringUtils.transStringToMap(params);
                MobclickAgent.onEvent(MyApplication.getApplication(),
                        "new_Strange_call", map);
                break;
        }

        return returnResult;
    }

    /**
     * 挂断通话显示广告
     */
    private static String hangUpShowAd(String params) {
        // Hands the application context to AdConfigRequestUtil and always replies with an empty
        // string.
        AdConfigRequestUtil.hangUpShowAd(MyApplication.getAppContext());
        return "";
    }

    /**
     * 测试接口是否能够调用
     *
     * @param numberStr -传递的参数
     * @return -返回的参数
     */
    private static String testServiceCallMain(String numberStr) {
        // Only logs; the reply is empty whatever numberStr holds.
        Log.i(TAG, "main process has received service call,the params = " + numberStr);
        return "";
    }

    /**
     * 获取用户名字
     *
     * @param number -电话号码
     * @return -返回的参数
     */
    private static String getUserName(String number) {
        // Starts from the number itself, so the number is the reply when every lookup below finds
        // nothing.
        String userName = number;
        // Lookup order is the cached contact name, then the employee name for the full number,
        // then the employee name for PhoneUtils.getMinMatchNumber(number), and the first non-empty
        // name wins. For example, a number missing from the contact cache but known to
        // EmployeeUtils returns the employee name, and a number unknown to both comes back
        // unchanged.
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(number);
        if (simpleContact != null && !TextUtils.isEmpty(simpleContact.getName())) {
            userName = simpleContact.getName();
        } else {
            String employeeName = EmployeeUtils.getEmployeeName(MyApplication.getAppContext(), number);
            if (!TextUtils.isEmpty(employeeName)) {
                userName = employeeName;
            } else {
                String employeeNameNine = EmployeeUtils.getEmployeeName(MyApplication.getAppContext(),
                        PhoneUtils.getMinMatchNumber(number));
                if (!TextUtils.isEmpty(employeeNameNine)) {
                    userName = employeeNameNine;
                }
            }
        }
        return userName;
    }

    /**
     * Uses the same contact-cache lookup as getUserName but without the employee fallbacks, so a
     * number not in the cache comes back as it was passed in.
     */
    private static String getPhoneContactName(String number){
        String userName = number;
        SimpleContact simpleAccount = ContactsCache.getInstance().searchContactByNumber(number);
        if (simpleAccount != null && !TextUtils.isEmpty(simpleAccount.getName())) {
            userName = simpleAccount.getName();
        }
        return userName;
    }

    /**
     * 关闭接入呼叫UI悬浮窗
     *
     * @param params -电话号码
     * @return -返回的参数
     */
    private static String closeVoiceIncomeCallView(final String params) {
        // params is not used. The close is delayed 1000 ms on the main-thread handler, so the
        // empty reply returns before the view is closed.
        HandlerThreadFactory.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CallShowManager.getInstance(MyApplication.getApplication()).closeVoiceIncomeCallView();
            }
        }, 1000);
        return "";
    }

    /**
     * 显示接入呼叫UI悬浮窗
     *
     * @param params -电话号码
     * @return -返回的参数
     */
    private static String showVoiceIncomeCallView(String params) {
        // Passes the number together with the logged-in mobile from ApplicationUtils to
        // CallShowManager.
        CallShowManager.getInstance(MyApplication.getApplication()).showVoiceIncomeCallView(params,
                ApplicationUtils.getMobileByLogin(MyApplication.getApplication()));
        return "";
    }

    /**
     * 显示重新加入飞信电话提示Toast
     *
     * @param result -返回的结果
     * @return -返回的参数
     */
    private static String reJoinCallToast(final String result) {
        // The toast is posted to the main thread, so this works whatever thread calls it.
        HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                BaseToast.makeText(MyApplication.getAppContext(), "重新加入飞信电话" + result, Toast.LENGTH_SHORT).show();
            }
        });
        // Replies with the same string it received, unchanged.
        return result;
    }

    private static void showNotRcsDialog(String phoneNumber) {
        // Asks the call module for an intent using code 401 and adds the number as the call_number
        // extra.
        Intent intent = CallProxy.instance.getUiInterface().getIntentToActivity(MyApplication.getAppContext(), 401);
        intent.putExtra("call_number", phoneNumber);
        // Required because the activity is started from the application context, not from an
        // Activity; without NEW_TASK, Android throws when starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getAppContext().startActivity(intent);
    }

    /**
     * Static calling flag, false until a "1" arrives through setMergeCallState; every caller of
     * isCallingState reads this same value.
     */
    private static boolean mIsCallingState;

    private static void setMergeCallState(String isCalling) {
        // Only "1" and "0" change the flag; null, empty or any other value leaves the previous
        // state in place.
        if (!TextUtils.isEmpty(isCalling)) {
            if (isCalling.equals("1")) {
                mIsCallingState = true;
            } else if (isCalling.equals("0")) {
                mIsCallingState = false;
            }
        }
    }

    private static void queryMultiCallDuration() {
        // Forwards the request to the AboutMeProxy service interface with the application context;
        // nothing is returned to the dispatcher.
        AboutMeProxy.instance.getServiceInterface().requestMultiCallDuration(MyApplication.getAppContext(), null);
    }

    public static boolean isCallingState() {
        return mIsCallingState;
    }

    /**
     * 更新通话模块UI
     */
    public static void updateMsgCallView(String params) {
        // params must be non-null and of the form "type,duration"; for "2,65" the listeners get
        // handleType 2 and callDuration 65. String.split drops trailing empty strings, so "2,"
        // yields one element and fails this check, and "2,65,1" fails with three.
        String[] values = params.split(",");
        if (values.length != 2) {
            LogF.e(TAG, "更新通话横幅入口-params.split str:" + params);
            return;
        }
        int handleType = 0;
        // An empty first field, as in ",65", passes the length check and is rejected here.
        if (TextUtils.isEmpty(values[0])) {
            LogF.e(TAG, "更新通话横幅入口-Integer.parseInt str:" + values[0] + ",is empty");
            return;
        } else {
            // Any parse failure is logged and ends the method, so no listener is notified with a
            // partial value.
            try {
                handleType = Integer.parseInt(values[0]);
            } catch (Exception e) {
                LogF.e(TAG, "更新通话横幅入口-Integer.parseInt str:" + values[0] + ",error:" + e.getMessage());
                return;
            }
        }
        long callDuration = 0;
        if (TextUtils.isEmpty(values[1])) {
            LogF.e(TAG, "更新通话横幅入口-Long.parseLong str:" + values[1] + ",is empty");
            return;
        } else {
            try {
                callDuration = Long.parseLong(values[1]);
            } catch (Exception e) {
                LogF.e(TAG, "Long.parseLong str:" + values[1] + ",error:" + e.getMessage());
                return;
            }
        }
        // Reached only when both fields have parsed; the pair is handed to
        // CallViewListenerUtil.notifyListeners.
        CallViewListenerUtil.getInstance().notifyListeners(handleType, callDuration);
    }

    
    
    public static void showCallingView() {
        // The two targets are independent. The home listener is called if one is registered, and
        // the call module's view is also shown whenever CallRecordsUtils.isEnterCallRecords is
        // set, so either, both or neither may run.
        ShowCallingViewListener mCallingViewListener = HomeCallViewListenerUtil.getInstance().getShowCallingViewListener();
        if (mCallingViewListener != null) {
            mCallingViewListener.showCallingView();
        }

        if(CallRecordsUtils.isEnterCallRecords) {
            CallProxy.instance.getUiInterface().showCallingView();
        }
    }

    private static void finishActivity(String data) {
        // data must be a fully qualified class name. An empty string, or a name that Class.forName
        // cannot load, leaves activity null, so nothing is finished.
        Class activity = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                activity = Class.forName(data);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (activity != null) {
            MetYouActivityManager.getInstance().finishActivity(activity);
        }

    }

    /**
     * 获取电后名片开关，开启返回"1"，关闭返回"0"
     */
    private static String getPreCallSwitch() {
        // The preference key is key_switch_incomeshow followed by the logged-in mobile, so each
        // account has its own switch. An unset key defaults to true and so replies "1".
        String tel = ApplicationUtils.getMobileByLogin(MyApplication.getAppContext());
        boolean preCallSwitch = (boolean) SPUtils.get(MyApplication.getAppContext(), "key_switch_incomeshow"+tel, true);
        LogF.i(TAG, "通话秀-电后名片开关" + preCallSwitch);
        return preCallSwitch ? "1" : "0";
    }
    
    private static void closeLastPreCallCard() {

        // Finishes CardDialogAc through MetYouActivityManager; this command produces no reply.
        MetYouActivityManager.getInstance().finishActivity(CardDialogAc.class);
    }
    
    public static void showPermissionApplyDialog() {
    }
    
}
