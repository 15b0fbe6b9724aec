/*
 * Static helpers for placing calls and for showing call history. Each call entry point first
 * validates the number and the device or login state, and on any failure shows a toast and returns
 * false or returns early. Otherwise it either requests runtime permissions and then dials through
 * the system ACTION_CALL intent, or hands off to the call module through CallProxy for multiparty
 * and video screens. The history helpers format call types, durations and timestamps with
 * Joda-Time. They also group VoiceCallLog entries into runs of adjacent records that share number,
 * call manner and call type, with variants for appending one paged record and for prepending newer
 * records. Shared static state includes mGroupId: setGroupId stores it, and
 * multipartyCallWithoutCheckLoginState consumes it and then clears it.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.CommonUtils;
import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.precall.CallShowManager;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.dialogs.PrinofenCallUpdateDialog;
import com.cmcc.cmrcs.android.ui.dialogs.LockAndBackPermissionDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CallRecordsUtils{

    private static final String TAG = "CallRecordsUtils";

    public static final String QUERY_PAY_HISTORY = "query_pay_history";
    public static final String FIRST_QUERY_PAY_HISTORY = "is_first_query_pay_history";
    public static final String FIRST_QUERY_PAY_DURATION = "is_first_query_pay_duratoon";

    public static final String MULTI_CALL_DURATION_LEFT = "prinofen_call_duration";
    public static final String IS_SHOW_CALL_TIP = "is_show_call_tip";
    public static final String IS_NEW_USER = "is_new_user";


    public static int inComingCsCallNum = 0;
    public static boolean hasRegisterCsCall = false;
    public static boolean hasCallViewShow = false;

    private static long lastTimeofCall = 0;
    private static long lastTimeofUpdate = 0;
    private static long threshold_time = 2 * 1000;

    /**
     * Group id for the next multiparty call started through multipartyCallWithoutCheckLoginState,
     * which passes it on and then resets it to the empty string, so a value set by setGroupId
     * applies to one launch only.
     */
    private static String mGroupId = "";

    public static boolean isEnterCallRecords = false;
    public static boolean isCsCalling = false;

    private static final String DEFAULT_MULTI_CALL_INSTRUCTION_URL = "http://203.0.113.10:7073/v999/sys-datacenter/moduleInfo/get/";

    /**
     * Returns true as soon as the permission request is issued, not when the call is placed; the
     * dial happens later inside onAllGranted. Returns false for an empty number, a number
     * containing # or *, or the logged-in user's own number.
     */
    public static boolean normalCall(final Activity activity, final String dialNum) {

        boolean result = false;
        if (StringUtil.isEmpty(dialNum)) {
            BaseToast.show(R.string.num_empty);
        } else if (dialNum.contains("#") || dialNum.contains("*")) {
            BaseToast.show(R.string.normal_call_num_err);
        } else {
            // Self-call check: the stored login user is compared with the getMinMatchNumber form
            // of dialNum; when no login user is stored the check is skipped and the call proceeds.
            String threadName = LoginDaoImpl.getInstance().queryLoginUser(activity);
            String callPhone = NumberUtils.getMinMatchNumber(dialNum);
            if (!TextUtils.isEmpty(threadName) && threadName.equals(callPhone)) {
                BaseToast.show(R.string.call_self);
            } else {
                String[] permissions;
                // The permission list depends on whether CALL_PHONE is already granted: when it
                // is, only the remaining permissions are requested. On API levels below M,
                // READ_PHONE_STATE is never requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCallPhone = ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.CALL_PHONE);
                    if (hasCallPhone == PackageManager.PERMISSION_GRANTED) {
                        permissions = new String[] {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE};
                    } else {
                        permissions = new String[] {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
                    }

                } else {
                    int hasCallPhone = ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.CALL_PHONE);
                    if (hasCallPhone == PackageManager.PERMISSION_GRANTED) {
                        permissions = new String[]{Manifest.permission.READ_CALL_LOG};
                    } else {
                        permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG};
                    }
                }

                ((BaseActivity)activity).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllGranted() {
                        super.onAllGranted();

                        // The dialed number is first mapped through AndMultiNumberManager, so the
                        // call may go out under a different number than the one the user entered.
                        String andNum = AndMultiNumberManager.getInstance().getAndNumByOriginNum(dialNum);
                        AuthSimInfo authSimInfo = MainProxy.instance.getServiceInterface().getSimInfo(activity);
                        // Encodes the SIM for chooseNumberCall: -1 means no SIM info or an
                        // unmatched SIM id, -2 means a single SIM, and 0 or 1 is an index into the
                        // call-capable phone accounts. For example, with two SIMs and a login SIM
                        // equal to getSimId2, the result is 1 and the second account is attached.
                        // Both -1 and -2 leave the choice of account to the system.
                        int simId = authSimInfo == null? -1: authSimInfo.getCrrentLoginSimId();
                        int moveSimPosition = -1;
                        if (authSimInfo != null) {
                            if (authSimInfo.getSimCount() == 1) {
                                moveSimPosition = -2;
                                LogF.d(TAG, "normalCall单卡");
                            } else {
                                if (simId == authSimInfo.getSimId1()) {
                                    moveSimPosition = 0;
                                } else if (simId == authSimInfo.getSimId2()) {
                                    moveSimPosition = 1;
                                }
                                LogF.d(TAG, "normalCall获取sim卡id:" + moveSimPosition);
                            }
                        }
                        // Reaches chooseNumberCall only after every requested permission is
                        // granted, so CALL_PHONE is held when ACTION_CALL is fired.
                        chooseNumberCall(activity, moveSimPosition, andNum);
                    }

                    @Override
                    public void onAnyDenied(String[] permissions) {
                        super.onAnyDenied(permissions);
                    }

                    @Override
                    public void onAlwaysDenied(String[] permissions) {
                        super.onAlwaysDenied(permissions);
                    }
                }, R.array.call_1, permissions);
                // Set only on the branch that issued the permission request; the early toast
                // branches leave result false.
                result = true;
            }
        }
        return result;
    }

    /**
     * 气泡普通呼叫
     */
    public static boolean normalCallForBubble(final Activity activity, final String dialNum) {
        boolean result;
        if (StringUtil.isEmpty(dialNum)) {
            BaseToast.show(R.string.num_empty);
            result = false;
        } else if (dialNum.contains("#") || dialNum.contains("*")) {
            BaseToast.show(R.string.normal_call_num_err);
            result = false;
        } else {
            String threadName = LoginDaoImpl.getInstance().queryLoginUser(activity);
            String callPhone = NumberUtils.getMinMatchNumber(dialNum);
            if (!TextUtils.isEmpty(threadName) && threadName.equals(callPhone)) {
                BaseToast.show(R.string.call_self);
                result = false;
            } else {

                // When an in-app merged call is already running with this same number, the user is
                // taken back to that call's screen instead of dialing again, and the method
                // reports false.
                if (IPCUtils.getInstance().isMergeCall()) {
                    String mIpCallNumber = IPCUtils.getInstance().getIpCallNumber();
                    if (dialNum.equals(mIpCallNumber)) {
                        boolean isVoiceCall = IPCUtils.getInstance().isVoiceCall();
                        // The call screen to restore depends on whether the running merged call is
                        // voice-only or has video.
                        String activityName = isVoiceCall ? "SmartMergeCallTranslucentActivity" : "SmartMergeCallActivity";
                        CallProxy.instance.getUiInterface().backToCallActivityFromMsg(MyApplication.getAppContext(), 8, activityName);
                        return false;
                    }
                }


                String[] permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCallPhone = ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.CALL_PHONE);
                    if (hasCallPhone == PackageManager.PERMISSION_GRANTED) {
                        permissions = new String[] {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE};
                    } else {
                        permissions = new String[] {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
                    }

                } else {
                    int hasCallPhone = ContextCompat.checkSelfPermission(MyApplication.getAppContext(), Manifest.permission.CALL_PHONE);
                    if (hasCallPhone == PackageManager.PERMISSION_GRANTED) {
                        permissions = new String[]{Manifest.permission.READ_CALL_LOG};
                    } else {
                        permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG};
                    }
                }

                ((BaseActivity)activity).requestPermissions(new BaseActivity.OnPermissionResultListener() {
                    @Override
                    public void onAllGranted() {
                        super.onAllGranted();
                        // The remaining body repeats chooseNumberCall's logic, with
                        // moveSimPosition computed here as in normalCall.
                        String andNum = AndMultiNumberManager.getInstance().getAndNumByOriginNum(dialNum);
                        AuthSimInfo authSimInfo = MainProxy.instance.getServiceInterface().getSimInfo(activity);
                        int simId = authSimInfo == null? -1: authSimInfo.getCrrentLoginSimId();
                        int moveSimPosition = -1;
                        if (authSimInfo != null) {
                            if (authSimInfo.getSimCount() == 1) {
                                moveSimPosition = -2;
                                LogF.d(TAG, "normalCall单卡");
                            } else {
                                if (simId == authSimInfo.getSimId1()) {
                                    moveSimPosition = 0;
                                } else if (simId == authSimInfo.getSimId2()) {
                                    moveSimPosition = 1;
                                }
                                LogF.d(TAG, "normalCall获取sim卡id:" + moveSimPosition);
                            }
                        }
                        // On Lollipop and later, the account lookup and the dial go through
                        // TelecomManager; when getSystemService returns null, nothing is dialed
                        // and no toast is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            List<PhoneAccountHandle> callCapablePhoneAccountHandleList = null;
                            TelecomManager tm = (TelecomManager)activity.getSystemService(Context.TELECOM_SERVICE);
                            if (tm != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        BaseToast.makeText(activity, MyApplication.getApplication().getString(R.string.need_call_permission), Toast.LENGTH_LONG).show();
                                        // This return leaves only the permission callback;
                                        // normalCallForBubble has already returned true by the
                                        // time this runs.
                                        return;
                                    }

                                    try {
                                        // getCallCapablePhoneAccounts can throw when permission is
                                        // refused at runtime, so a failure here shows the
                                        // permission toast and abandons the call.
                                        callCapablePhoneAccountHandleList = tm.getCallCapablePhoneAccounts();
                                    } catch (Exception e) {
                                        BaseToast.makeText(activity, MyApplication.getApplication().getString(R.string.need_call_permission), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }

                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_CALL);
                                    // Hong Kong mobile and fixed numbers get a dialable
                                    // country-code form; every other number is converted with
                                    // getNumForStore.
                                    if (NumberUtils.isHongKongPhoneNumber(andNum) || NumberUtils.isHongKongFixedPhoneNumber(andNum)) {
                                        andNum = NumberUtils.getDialablePhoneWithCountryCode(andNum);
                                    } else {
                                        andNum = NumberUtils.getNumForStore(andNum);
                                    }
                                    intent.setData(Uri.parse("tel:" + andNum));
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                        // moveSimPosition is used directly as a list index; if the
                                        // device reports fewer accounts than the index, get throws
                                        // and the catch below only logs the error.
                                        if (moveSimPosition > -1 && callCapablePhoneAccountHandleList != null) {
                                            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, callCapablePhoneAccountHandleList.get(moveSimPosition));
                                        }
                                    }
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    LogF.i(TAG, "chooseNumberCall-"+e.toString());
                                }
                            }
                        } else {
                            // Below Lollipop, andNum is dialed exactly as mapped, without the Hong
                            // Kong or getNumForStore conversion used above.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + andNum));
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onAnyDenied(String[] permissions) {
                        super.onAnyDenied(permissions);
                    }

                    @Override
                    public void onAlwaysDenied(String[] permissions) {
                        super.onAlwaysDenied(permissions);

                    }
                }, R.array.call_1, permissions);
                result = true;
            }
        }
        return result;
    }

    /**
     * A network check and login state 2 come first. The Zenrimex login state is checked inside the
     * delegate.
     */
    public static boolean voiceCall(final Activity act, final String dialNum, final boolean video,
                                    final String name) {
        // The checks run in order: network first, then the login state, which must equal 2. The
        // number, the Zenrimex login state and the call state are checked in the delegate. The
        // toast for a missing network is R.string.unlogin.
        boolean result;
        if (!AndroidUtil.isNetworkConnected(act)) {
            BaseToast.show(R.string.unlogin);
            result = false;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            result = false;
        } else {
            result = voiceCallWithoutCheckLoginState(act, dialNum, video, name);
        }
        return result;
    }

    /**
     * 语音通话 无登录状态检查
     */
    public static boolean voiceCallWithoutCheckLoginState(final Activity activity, final String dialNum, final boolean isVideo, final String name) {
        // Returns true only when every check passes; this method starts no call itself.
        boolean result;
        if (StringUtil.isEmpty(dialNum)) {
            BaseToast.show(R.string.num_empty);
            result = false;
        } else if (MainProxy.instance.getServiceInterface().getZenrimexLoginState() != 2) {
            BaseToast.show(R.string.ip_call_fail);
            result = false;
        } else {
            // Hong Kong mobile numbers are accepted as entered. Other numbers are validated after
            // any China prefix is removed.
            boolean isValid = false;
            if (NumberUtils.isHongKongPhoneNumber(dialNum)) {
                isValid = true;
            }

            // Strips a leading 0086, then a leading +86, trimming after each. For example, "+86 "
            // followed by 11 digits becomes the 11 digits, which isChinaPhoneNumber then tests.
            String realDialNum = dialNum;
            if (realDialNum.startsWith("0086"))
                realDialNum = realDialNum.substring(4, realDialNum.length()).trim();
            if (realDialNum.startsWith("+86"))
                realDialNum = realDialNum.substring(3, realDialNum.length()).trim();
            if (NumberUtils.isChinaPhoneNumber(realDialNum)) {
                isValid = true;
            }

            if (!isValid) {
                BaseToast.show(R.string.num_wrong);
                result = false;
            } else if (!AndroidUtil.isNetworkConnected(activity)) {
                BaseToast.show(R.string.network_disconnect);
                result = false;
            } else {
                String threadName = LoginDaoImpl.getInstance().queryLoginUser(activity);
                // The self-call check uses the stripped number, so dialing one's own number with a
                // +86 prefix is still refused.
                String callPhone = NumberUtils.getMinMatchNumber(realDialNum);
                if (!TextUtils.isEmpty(threadName) && threadName.equals(callPhone)) {
                    BaseToast.show(R.string.call_self);
                    result = false;
                } else {
                    TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    // A non-idle system call state means a cellular call is active; isCalling
                    // below covers a call already running inside the app. Either one blocks the
                    // new call.
                    if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                        CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
                        result = false;
                    } else if (IPCUtils.getInstance().isCalling()) {
                        CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
                        result = false;
                    } else {
                        String[] permissions;
                        if (isVideo) {
                            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                        } else {
                            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        }
                        // The result is true only after the number, network, self and both busy
                        // checks have all passed.
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 语音通话  仅供气泡使用
     */
    public static boolean voiceCallForBubble(final Activity act, final String dialNum, final boolean video,
                                             final String name) {
        // Unlike voiceCall, this checks the Zenrimex login state before the login state. It
        // validates with PhoneUtils.isPhoneNumber and does no 0086 or +86 stripping.
        boolean result;
        if (!AndroidUtil.isNetworkConnected(act)) {
            BaseToast.show(R.string.unlogin);
            result = false;
        } else if (MainProxy.instance.getServiceInterface().getZenrimexLoginState() != 2) {
            BaseToast.show(R.string.ip_call_fail);
            result = false;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            result = false;
        } else if (StringUtil.isEmpty(dialNum)) {
            BaseToast.show(R.string.num_empty);
            result = false;
        } else if (!PhoneUtils.isPhoneNumber(dialNum)) {
            BaseToast.show(R.string.num_wrong);
            result = false;
        } else {
            String threadName = LoginDaoImpl.getInstance().queryLoginUser(act);
            String callPhone = NumberUtils.getMinMatchNumber(dialNum);
            if (!TextUtils.isEmpty(threadName) && threadName.equals(callPhone)) {
                BaseToast.show(R.string.call_self);
                result = false;
            } else {

                TelephonyManager telMgr = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
                if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    CommonUtils.showToast(act.getString(R.string.calling_is_on), act);
                    result = false;
                } else if (IPCUtils.getInstance().isCalling()) {
                    // During an in-app call, a merged call to the same number brings its screen
                    // back to the front; any other case only shows the busy toast. All branches
                    // here return false.
                    if (IPCUtils.getInstance().isMergeCall()) {
                        String mIpCallNumber = IPCUtils.getInstance().getIpCallNumber();
                        if (!dialNum.equals(mIpCallNumber)) {
                            CommonUtils.showToast(act.getString(R.string.calling_is_on), act);

                        } else {
                            boolean isVoiceCall = IPCUtils.getInstance().isVoiceCall();
                            String activityName = isVoiceCall ? "SmartMergeCallTranslucentActivity" : "SmartMergeCallActivity";
                            CallProxy.instance.getUiInterface().backToCallActivityFromMsg(MyApplication.getAppContext(), 8, activityName);

                        }

                    } else {
                        CommonUtils.showToast(act.getString(R.string.calling_is_on), act);
                    }
                    result = false;
                } else {
                    String[] permissions;
                    if (video) {
                        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    } else {
                        permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                    }

                    // true only on the path that passed every check, including the idle call
                    // states.
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * @param confId 会议ID
     */
    public static void reJoinMultiPartCall(String confId) {

        // Asks the call service, over IPCUtils, to rejoin the conference. The action code 240 and
        // the bundle key must match what the receiving side reads.
        SendServiceMsg serviceMsg = new SendServiceMsg();
        serviceMsg.action = 240;

        serviceMsg.bundle.putString("multiparty_join_again_conf_id", confId);
        IPCUtils.getInstance().send(serviceMsg);
    }

    /**
     * The guards run in order: network, login state equal to 2, an in-app call, then a cellular
     * call. Each failure shows a toast, records the same failure quality point, and returns before
     * any screen opens.
     */
    public static void multipartyCall(final Activity activity, String labels, ArrayList<String> numberArrayList, int callSource, String groupId) {


        LogF.i(TAG, "端发起飞信电话 : " + numberArrayList);

        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.unlogin);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_user_not_login);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        if (IPCUtils.getInstance().isCalling()) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        // Hands off to the call module with hide flag 0. This overload performs no self-call
        // check.
        CallProxy.instance.getUiInterface().gotoMultiPartyActivity(activity, labels, numberArrayList, 0, callSource, groupId);
    }

    /**
     * Same guards as the five-argument overload; the only difference is that the caller's ishide
     * value is forwarded instead of 0.
     */
    public static void multipartyCall(final Activity activity, String labels, ArrayList<String> numberArrayList, int callSource, String groupId, int ishide) {


        LogF.i(TAG, "端发起飞信电话 : " + numberArrayList);

        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.unlogin);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_user_not_login);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        if (IPCUtils.getInstance().isCalling()) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        CallProxy.instance.getUiInterface().gotoMultiPartyActivity(activity, labels, numberArrayList, ishide, callSource, groupId);

    }

    /**
     * Shorthand for the overload below with ishide 0.
     */
    public static void multipartyCall(final Activity activity, String labels, ArrayList<String> numberArrayList) {
        multipartyCall(activity, labels, numberArrayList, 0);
    }

    /**
     * Adds a self-call check on top of the network and login checks, but only when the list holds
     * exactly one number. That number is compared as given, without getMinMatchNumber
     * normalization.
     */
    public static void multipartyCall(final Activity activity, String labels, ArrayList<String> numberArrayList, int ishide) {

        LogF.i(TAG, "端发起飞信电话 : " + numberArrayList);

        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.unlogin);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        } else if (numberArrayList != null) {
            if (numberArrayList.size() == 1) {
                String threadName = LoginDaoImpl.getInstance().queryLoginUser(activity);
                if (threadName.equals(numberArrayList.get(0))) {
                    BaseToast.show(R.string.call_self);
                    UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
                    return;
                }
            }
        }

        // The call-state checks and the mGroupId handoff happen in the delegate, so a group id set
        // earlier through setGroupId is used here.
        multipartyCallWithoutCheckLoginState(activity, labels, numberArrayList, ishide);
    }

    /**
     * 无登录状态检查 多方通话
     */
    public static void multipartyCallWithoutCheckLoginState(final Activity activity, String labels, ArrayList<String> numberArrayList, int ishide) {
        // Assumes the login checks were done by the caller. It checks only the cellular and in-app
        // call states before launching the multiparty screen.
        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
        } else if (IPCUtils.getInstance().isCalling()) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
        } else {
            CallProxy.instance.getUiInterface().gotoMultiPartyActivity(activity, labels, numberArrayList, ishide, mGroupId);
            // Cleared after each launch so that a stale group id does not carry over to a later,
            // unrelated call.
            mGroupId = "";
        }
    }

    /**
     * 气泡点击呼叫
     */

    public static void prinofenCallForBubble(final Activity activity, String labels, ArrayList<String> numberArrayList) {

        LogF.i(TAG, "端点击消息气泡发起飞信电话 : " + numberArrayList);
        // A null or empty list is recorded as a failure without any toast.
        if (numberArrayList == null || numberArrayList.isEmpty()) {
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.unlogin);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }
        // With one recipient, the raw number must differ from the stored login user; otherwise a
        // toast is shown.
        if (numberArrayList.size() == 1) {
            String threadName = LoginDaoImpl.getInstance().queryLoginUser(activity);
            if (threadName.equals(numberArrayList.get(0))) {
                BaseToast.show(R.string.call_self);
                UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
                return;
            }
        }


        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        } else if (IPCUtils.getInstance().isCalling()) {
            // As in voiceCallForBubble, a running merged call to the first listed number reopens
            // its screen, while any other in-app call shows the busy toast. Both paths record a
            // failure and return.
            if (IPCUtils.getInstance().isMergeCall()) {
                String mIpCallNumber = IPCUtils.getInstance().getIpCallNumber();
                if (!mIpCallNumber.equals(numberArrayList.get(0))) {
                    CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);

                } else {
                    boolean isVoiceCall = IPCUtils.getInstance().isVoiceCall();
                    String activityName = isVoiceCall ? "SmartMergeCallTranslucentActivity" : "SmartMergeCallActivity";
                    CallProxy.instance.getUiInterface().backToCallActivityFromMsg(MyApplication.getAppContext(), 8, activityName);

                }

            } else {
                CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
            }
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            return;
        }

        // Launches with hide flag 0 and an empty group id; mGroupId is neither read nor cleared
        // here.
        CallProxy.instance.getUiInterface().gotoMultiPartyActivity(activity, labels, numberArrayList, 0, "");
    }

    /**
     * Maps the CallLog.Calls type to a label. The incoming label is the default, so any type other
     * than outgoing or missed, for example a rejected call, also reads as incoming.
     */
    public static String getCallTypeString(Context context, int type) {
        String returnString = context.getString(R.string.call_in);
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                returnString = context.getString(R.string.call_in);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                returnString = context.getString(R.string.call_out);
                break;
            case CallLog.Calls.MISSED_TYPE:
                returnString = context.getString(R.string.call_missed);
                break;
        }

        return returnString;
    }

    /**
     * Takes a duration in seconds and drops zero parts. Seconds are shown only when the duration
     * is under one hour. For example, 65 gives 1 min 5 sec, 3725 gives 1 hour 2 min with the 5
     * seconds omitted, and 0 gives an empty string. Unit words come from string resources.
     */
    public static String getDurationStringByDate(long mCallDuration) {
        String returnsString = "";
        int h = (int) (mCallDuration / 3600);
        if (h > 0) returnsString += (h + MyApplication.getAppContext().getString(R.string.hour));
        int m = (int) ((mCallDuration - h * 3600) / 60);
        if (m > 0) {
            returnsString += (m + MyApplication.getAppContext().getString(R.string.min));
        }
        int s = (int) (mCallDuration - h * 3600 - m * 60);
        if (h == 0) {
            if (s > 0) {
                returnsString += (s + MyApplication.getAppContext().getString(R.string.sec));
            }
        }
        return returnsString;
    }

    /**
     * Takes epoch milliseconds and returns a short label. The branches are tested in this order: a
     * future time gives yy/MM/dd; within one minute gives the just-now text; since yesterday's
     * midnight but before today's gives the yesterday text; other times within the last day give
     * HH:mm; times within the last seven days give a weekday name; older times give yy/MM/dd.
     */
    public static String getSimpleTimeStringByDate(long mCallDate) {

        DateTime timeStamp = new DateTime(mCallDate);
        DateTime now = new DateTime();


        String timeString = "";
        DateTimeFormatter fmt;
        if (now.isBefore(timeStamp)) {
            fmt = DateTimeFormat.forPattern("yy/MM/dd");
            timeString = fmt.print(timeStamp);
        } else if (now.minusMinutes(1).isBefore(timeStamp) && now.plusMinutes(1).isAfter(timeStamp)) {
            timeString = MyApplication.getAppContext().getString(R.string.just_now);
        } else {
            DateTime yesterdayTime = now.minusDays(1);
            yesterdayTime = yesterdayTime.withTime(0, 0, 0, 0);
            DateTime todayTime = now.withTime(0, 0, 0, 0);
            // The yesterday window is checked before the last-24-hours window. For example, at
            // 10:00 a record from 23:00 the previous evening is labelled yesterday, while one from
            // 09:00 the same day is labelled 09:00.
            if (yesterdayTime.isBefore(timeStamp) && todayTime.isAfter(timeStamp)) {
                timeString = MyApplication.getAppContext().getString(R.string.yesterday);
            } else if (now.minusDays(1).isBefore(timeStamp) && now.minusMinutes(1).isAfter(timeStamp)) {
                fmt = DateTimeFormat.forPattern("HH:mm");
                timeString = fmt.print(timeStamp);
            } else if (now.minusDays(7).isBefore(timeStamp) && now.minusDays(1).isAfter(timeStamp)) {

                // Joda's getDayOfWeek follows ISO order, where 1 is Monday and 7 is Sunday.
                switch (timeStamp.getDayOfWeek()) {
                    case 1:
                        timeString = MyApplication.getApplication().getString(R.string.mon);
                        break;
                    case 2:
                        timeString = MyApplication.getApplication().getString(R.string.tues);
                        break;
                    case 3:
                        timeString = MyApplication.getApplication().getString(R.string.wed);
                        break;
                    case 4:
                        timeString = MyApplication.getApplication().getString(R.string.thur);
                        break;
                    case 5:
                        timeString = MyApplication.getApplication().getString(R.string.fri);
                        break;
                    case 6:
                        timeString = MyApplication.getApplication().getString(R.string.sat);
                        break;
                    case 7:
                        timeString = MyApplication.getApplication().getString(R.string.sun);
                        break;
                    default:
                        timeString = null;
                        break;
                }
            } else if (now.minusDays(7).isAfter(timeStamp)) {
                fmt = DateTimeFormat.forPattern("yy/MM/dd");
                timeString = fmt.print(timeStamp);
            } else {
                // Reached when the time lies exactly on a window edge, such as exactly seven days
                // or exactly one minute ago, since isBefore and isAfter are strict. Callers then
                // receive null.
                timeString = null;
            }
        }
        return timeString;
    }

    /**
     * Uses the same window order as getSimpleTimeStringByDate, but keeps the HH:mm time in every
     * dated label. A future time gives "yy/MM/dd HH:mm", yesterday gives the yesterday text
     * directly followed by the time, a recent weekday gives "weekday HH:mm", and a time within the
     * last day stays plain HH:mm.
     */
    public static String getDetailTimeByDate(long mCallDate) {

        DateTime timeStamp = new DateTime(mCallDate);
        DateTime now = new DateTime();

        DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");
        String timeString = fmt.print(timeStamp);

        if (now.isBefore(timeStamp)) {
            fmt = DateTimeFormat.forPattern("yy/MM/dd");
            timeString = fmt.print(timeStamp) + " " + timeString;
        } else if (now.minusMinutes(1).isBefore(timeStamp) && now.plusMinutes(1).isAfter(timeStamp)) {
            timeString = MyApplication.getApplication().getString(R.string.just_now);
        } else {

            DateTime yesterdayTime = now.minusDays(1);
            yesterdayTime = yesterdayTime.withTime(0, 0, 0, 0);
            DateTime todayTime = now.withTime(0, 0, 0, 0);
            if (yesterdayTime.isBefore(timeStamp) && todayTime.isAfter(timeStamp)) {
                timeString = MyApplication.getApplication().getString(R.string.yesterday) + timeString;
            } else if (now.minusDays(1).isBefore(timeStamp) && now.minusMinutes(1).isAfter(timeStamp)) {
                // 一天内：仅显示时分
            } else if (now.minusDays(7).isBefore(timeStamp) && now.minusDays(1).isAfter(timeStamp)) {
                String day = null;
                switch (timeStamp.getDayOfWeek()) {
                    case 1:
                        day = MyApplication.getApplication().getString(R.string.mon);
                        break;
                    case 2:
                        day = MyApplication.getApplication().getString(R.string.tues);
                        break;
                    case 3:
                        day = MyApplication.getApplication().getString(R.string.wed);
                        break;
                    case 4:
                        day = MyApplication.getApplication().getString(R.string.thur);
                        break;
                    case 5:
                        day = MyApplication.getApplication().getString(R.string.fri);
                        break;
                    case 6:
                        day = MyApplication.getApplication().getString(R.string.sat);
                        break;
                    case 7:
                        day = MyApplication.getApplication().getString(R.string.sun);
                        break;
                }

                // The weekday switch covers all seven ISO values, so day is always set before the
                // time is appended.
                timeString = day + " " + timeString;
            } else if (now.minusDays(7).isAfter(timeStamp)) {
                fmt = DateTimeFormat.forPattern("yy/MM/dd");
                timeString = fmt.print(timeStamp) + " " + timeString;
            } else {
                // On a strict window edge this returns null rather than the HH:mm text computed at
                // the top.
                timeString = null;
            }
        }
        return timeString;
    }

    /**
     * Groups adjacent records that pass isCallRecordShouldMerge, keeping the input order; matching
     * records that are not adjacent stay in separate groups. For example, [A, A, B, A] becomes
     * [[A, A], [B], [A]]. A null or empty input gives an empty list.
     */
    public static ArrayList<ArrayList<VoiceCallLog>> mergeCallLog(List<VoiceCallLog> logs) {

        ArrayList<ArrayList<VoiceCallLog>> resultList = new ArrayList<>();

        if (logs == null || logs.isEmpty()) {
            return resultList;
        }

        if (logs.size() == 1) {

            ArrayList<VoiceCallLog> temp = new ArrayList<>();
            temp.add(logs.get(0));
            resultList.add(temp);

        } else {
            // Each step compares a neighbouring pair, and only the second record of the pair is
            // added; the first record is added only at i equal to 0. This puts every record into
            // exactly one group.
            for (int i = 0; i < logs.size() - 1; i++) {
                VoiceCallLog voiceCallLogFirst = logs.get(i);
                VoiceCallLog voiceCallLogSecond = logs.get(i + 1);

                boolean shouldMerge = isCallRecordShouldMerge(voiceCallLogFirst, voiceCallLogSecond);
                if (shouldMerge) {
                    ArrayList<VoiceCallLog> temp = new ArrayList<>();
                    if (i == 0) {
                        temp.add(voiceCallLogFirst);
                        temp.add(voiceCallLogSecond);
                        resultList.add(temp);
                    } else {
                        // For i greater than 0, the first record of the pair is already the tail
                        // of the last group, so the second record joins that group.
                        resultList.get(resultList.size() - 1).add(voiceCallLogSecond);
                    }
                } else {
                    if (i == 0) {
                        ArrayList<VoiceCallLog> temp1 = new ArrayList<>();
                        temp1.add(voiceCallLogFirst);
                        resultList.add(temp1);

                    }

                    ArrayList<VoiceCallLog> temp2 = new ArrayList<>();
                    temp2.add(voiceCallLogSecond);
                    resultList.add(temp2);
                }
            }

        }

        return resultList;
    }

    /**
     * Appends one more record after existing groups. It compares the record with the first entry
     * of the last group, which represents the group because every member of a group matched its
     * neighbour.
     */
    public static ArrayList<ArrayList<VoiceCallLog>> mergeCallLogForPaging(VoiceCallLog voiceCallLog, ArrayList<ArrayList<VoiceCallLog>> logs) {

        ArrayList<ArrayList<VoiceCallLog>> resultList = new ArrayList<>();

        VoiceCallLog voiceCallLogSecond;
        if (logs == null || logs.isEmpty()) {

            ArrayList<VoiceCallLog> temp = new ArrayList<>();
            temp.add(voiceCallLog);
            resultList.add(temp);

            return resultList;

        } else {
            voiceCallLogSecond = logs.get(logs.size() - 1).get(0);
        }

        boolean shouldMerge = isCallRecordShouldMerge(voiceCallLog, voiceCallLogSecond);
        if (shouldMerge) {
            // The outer list is new, but the inner lists are the caller's own, so the add on the
            // next line also grows the last group held in logs.
            resultList.addAll(logs);
            resultList.get(resultList.size() - 1).add(voiceCallLog);
        } else {
            resultList.addAll(logs);
            ArrayList<VoiceCallLog> temp = new ArrayList<>();
            temp.add(voiceCallLog);
            resultList.add(temp);
        }

        return resultList;
    }

    /**
     * Puts newer records in front of existing groups, joining across the boundary when the records
     * match. An empty newLogs returns addList itself, which may be null; an empty addList reduces
     * to mergeCallLog(newLogs).
     */
    public static ArrayList<ArrayList<VoiceCallLog>> mergeCallLogForAdd(List<VoiceCallLog> newLogs, ArrayList<ArrayList<VoiceCallLog>> addList) {

        ArrayList<ArrayList<VoiceCallLog>> resultList = null;

        if (newLogs == null || newLogs.isEmpty()) {
            resultList = addList;

            return resultList;
        }

        if (addList == null || addList.isEmpty()) {

            resultList = mergeCallLog(newLogs);
        } else {
            if (newLogs.size() == 1) {

                VoiceCallLog newCallLog = newLogs.get(0);
                VoiceCallLog oldCallLog = addList.get(0).get(0);

                VoiceCallLog voiceCallLogFirst = newCallLog;
                VoiceCallLog voiceCallLogSecond = oldCallLog;
                resultList = new ArrayList<>();


                // 与首条记录时间相同时视为同一通话，以新记录替换
                if (voiceCallLogFirst.getStartTime() == voiceCallLogSecond.getDate()) {
                    addList.get(0).set(0, voiceCallLogFirst);
                    resultList.addAll(addList);
                } else {
                    boolean shouldMerge = isCallRecordShouldMerge(voiceCallLogFirst, voiceCallLogSecond);
                    if (shouldMerge) {

                        // The new record goes before all entries of the old head group, so the
                        // merged group stays newest first.
                        ArrayList<VoiceCallLog> temp = new ArrayList<>();
                        temp.add(voiceCallLogFirst);
                        temp.addAll(addList.get(0));

                        resultList.add(temp);

                        if (addList.size() > 1) {
                            List<ArrayList<VoiceCallLog>> t = addList.subList(1, addList.size());
                            resultList.addAll(t);
                        }

                    } else {

                        // newLogs has exactly one element here, so this adds it as its own group
                        // in front of all old groups.
                        resultList.add(new ArrayList<>(newLogs));
                        resultList.addAll(addList);
                    }
                }


            } else {
                // Several new records are grouped first. The last new group is then compared with
                // the head of addList. For example, newLogs [B, A] and addList [[A, A], [C]] give
                // [[B], [A, A, A], [C]].
                resultList = mergeCallLog(newLogs);

                VoiceCallLog voiceCallLogFirst = resultList.get(resultList.size() - 1).get(0);
                VoiceCallLog voiceCallLogSecond = addList.get(0).get(0);

                boolean shouldMerge = isCallRecordShouldMerge(voiceCallLogFirst, voiceCallLogSecond);

                if (shouldMerge) {
                    // The old head group's entries are copied into the last new group, and the
                    // remaining old groups follow unchanged.
                    resultList.get(resultList.size() - 1).addAll(addList.get(0));

                    if (addList.size() > 1) {
                        List<ArrayList<VoiceCallLog>> t = addList.subList(1, addList.size());
                        resultList.addAll(t);
                    }

                } else {
                    resultList.addAll(addList);

                }


            }
        }

        return resultList;
    }

    /**
     * 判断两条通话是否需要合并
     */
    private static boolean isCallRecordShouldMerge(VoiceCallLog firstRecord, VoiceCallLog secondRecord) {
        // Two records merge only when number, call manner and call type all match. The first
        // record's number must be non-null, or equals throws.
        return firstRecord.getNumber().equals(secondRecord.getNumber())
                && firstRecord.getCallManner() == secondRecord.getCallManner()
                && firstRecord.getCallType() == secondRecord.getCallType();
    }

    /**
     * 传统呼出
     */

    @SuppressLint("MissingPermission")
    public static void chooseNumberCall(Context context, int position, String dialPhoneNum) {
        // Dials through the system ACTION_CALL intent. CALL_PHONE must already be granted, which
        // normalCall ensures before calling this. position follows the same encoding as in
        // normalCall: only 0 or higher selects a phone account.
        String finalDialphonenum;
        if (NumberUtils.isHongKongPhoneNumber(dialPhoneNum) || NumberUtils.isHongKongFixedPhoneNumber(dialPhoneNum)) {
            finalDialphonenum = NumberUtils.getDialablePhoneWithCountryCode(dialPhoneNum);
        } else {
            finalDialphonenum = NumberUtils.getNumForStore(dialPhoneNum);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            List<PhoneAccountHandle> callCapablePhoneAccountHandleList = null;

            TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and later, listing phone accounts needs READ_PHONE_STATE. Without it
                    // the user gets a toast and no call is placed, even when position is -1 or -2.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED) {
                        BaseToast.makeText(context, MyApplication.getApplication().getString(R.string.need_call_permission), Toast.LENGTH_LONG).show();
                        return;
                    }

                    try {
                        callCapablePhoneAccountHandleList = tm.getCallCapablePhoneAccounts();
                    } catch (Exception e) {
                        BaseToast.makeText(context, MyApplication.getApplication().getString(R.string.need_call_permission), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + finalDialphonenum));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        if (position > -1 && callCapablePhoneAccountHandleList != null) {
                            intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, callCapablePhoneAccountHandleList.get(position));
                        }
                    }
                    // A failure to start the call, for example a SecurityException or an account
                    // index beyond the list, is only logged, and the caller is not told.
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogF.i(TAG, "chooseNumberCall-"+e.toString());
                }
            }

        } else {

            // Below Lollipop, startActivity runs outside any try, so a failure here reaches the
            // caller.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalDialphonenum));
            context.startActivity(intent);
        }
    }

    public static void videoMeetingCall(final Activity activity, String code) {
        // Checks the network, then both call states; the busy cases show a toast. Nothing else is
        // started from this method.
        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.unlogin);
            return;
        }

        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
        } else if (IPCUtils.getInstance().isCalling()) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);

        } else {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};


        }
    }


    /**
     * Checks the network and the login state, then goes through the ishide overload, which checks
     * the login state again before the unchecked variant runs.
     */
    public static void multiVideoCall(final Activity activity, ArrayList<String> numberArrayList) {
        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.unlogin);

            return;
        } else if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            return;
        }

        multiVideoCall(activity, numberArrayList, 0);

    }

    public static void multiVideoCall(final Activity activity, ArrayList<String> numberArrayList, int ishide) {

        // Unlike the two-argument overload, this checks only the login state; the network is
        // checked later in multiVideoCallWithoutCheckLoginState.
        if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            return;
        }

        multiVideoCallWithoutCheckLoginState(activity, numberArrayList, ishide);

    }

    public static void multiVideoCall(final Activity activity, ArrayList<String> numberArrayList, String enterpriseId, int channelType) {
        if (MainProxy.instance.getServiceInterface().getLoginState() != 2) {
            BaseToast.show(R.string.call_err_hint);
            return;
        }

        // For enterprise calls, source is -1 and the label is empty; only the enterprise id and
        // the channel type come from the caller.
        multiVideoCallWithoutCheckLoginState(activity, numberArrayList, 0, -1, "", enterpriseId, channelType);
    }

    public static void multiVideoCallWithoutCheckLoginState(final Activity activity, ArrayList<String> numberArrayList, int ishide) {
        multiVideoCallWithoutCheckLoginState(activity, numberArrayList, ishide, -1, "");
    }

    public static void multiVideoCallWithoutCheckLoginState(final Activity activity, ArrayList<String> numberArrayList, int ishide, int source, String labelOrGroupId) {
        // Non-enterprise calls pass a null enterprise id and channel type -1 down to the full
        // overload.
        multiVideoCallWithoutCheckLoginState(activity, numberArrayList, ishide, source, labelOrGroupId, null, -1);
    }

    /**
     * Every overload ends here. The checks run in order: network, Zenrimex login state equal to 2,
     * cellular call state, then an in-app call. Each failure shows a toast and returns.
     */
    public static void multiVideoCallWithoutCheckLoginState(final Activity activity, ArrayList<String> numberArrayList, int ishide, int source, String labelOrGroupId, String enterpriseId, int channelType) {
        if (!AndroidUtil.isNetworkConnected(activity)) {
            BaseToast.show(R.string.network_disconnect);
            return;
        } else if (MainProxy.instance.getServiceInterface().getZenrimexLoginState() != 2) {
            BaseToast.show(R.string.ip_call_fail);
            return;
        }

        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
        } else if (IPCUtils.getInstance().isCalling()) {
            CommonUtils.showToast(activity.getString(R.string.calling_is_on), activity);
        } else {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
    }

    /**
     * Takes effect only on the next multipartyCallWithoutCheckLoginState call, which then clears
     * it.
     */
    public static void setGroupId(String groupId) {
        mGroupId = groupId;
    }


    /**
     * Only validates and places no call. A number passes if it is a China or Hong Kong fixed-line
     * number or matches PhoneUtils.isPhoneNumber. Then the network and a normalized self-call
     * check follow, and each failure records the same failure quality point.
     */
    public static boolean checkCallPhone(Activity activity, String dialNum) {
        boolean result;
        if (StringUtil.isEmpty(dialNum)) {
            BaseToast.show(R.string.num_empty);
            UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
            result = false;
        } else {

            boolean isValid = false;
            if (NumberUtils.isChinaFixedPhoneNumber(dialNum) || NumberUtils.isHongKongFixedPhoneNumber(dialNum)) {
                isValid = true;
            }
            if (!PhoneUtils.isPhoneNumber(dialNum) && !isValid) {
                BaseToast.show(R.string.num_wrong);
                UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
                result = false;
            } else if (!AndroidUtil.isNetworkConnected(activity)) {
                BaseToast.show(R.string.unlogin);
                UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
                result = false;
            } else {
                String threadName = LoginDaoImpl.getInstance().queryLoginUser(activity);
                String callPhone = NumberUtils.getMinMatchNumber(dialNum);
                if (!TextUtils.isEmpty(threadName) && threadName.equals(callPhone)) {
                    BaseToast.show(R.string.call_self);
                    UmengUtil.buryPointPrinofenCallQuality("失败", "失败", "");
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    public static void startCallSensorsBuryPoint(String label, String callManner, String call_modul_type, int member_num){

    }

    public static void startMultiCallBuryPoint(String callMudule, String callEntry, int callNumber){

    }

    public static void mangerMultiCallBuryPoint(int memberNum,  String modifyType, String isSuccess){

    }

    public static void multiCallResultBuryPoint(int memberNum,  boolean isCaller, long callDur, int callResult){

    }

    /**
     * Returns true only when none of these hold: another permission-related dialog or the call
     * card activity is showing, the incoming-call display switch is off, the user chose not to be
     * asked again, or the last prompt was under 24 hours ago.
     */
    public static boolean cheakIfNeedShowCallPermissionDialog(){
        if (PrinofenCallUpdateDialog.isShow) {
            LogF.i(TAG, "飞信电话升级提醒-弹框已显示");
            return false;
        }

        if (LockAndBackPermissionDialog.isShow) {
            LogF.i(TAG, "锁屏权限和后台弹出页面权限-弹框已显示");
            return false;
        }

        if (isForeground(MyApplication.getAppContext(), "com.galratec.module_call.ui.activity.CustomCardDialogActivity")) {
            LogF.i(TAG, "电话名片-弹框已显示");
            return false;
        }

        boolean isOpenCallShow = CallShowManager.getInstance(MyApplication.getApplication()).getIncomeCallShowSwitch();
        if (!isOpenCallShow) {
            LogF.i(TAG, "通话权限提示-没有开启企业陌电开关");
            return false;
        }

        // The preference holds "1" once the user opts out; the default "0" lets the check
        // continue.
        String state = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(),  "sp_call_permission_not_ask", "0");

        if (state.equals("1")) {
            LogF.i(TAG, "通话权限提示-不再提醒");
            return false;
        }

        // Compared against 86,400,000 ms. With the default timestamp of 0, the first check always
        // passes. A clock earlier than the stored time gives a negative gap, which also suppresses
        // the prompt.
        long timestamp = (long) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "sp_call_permission_pop_timestamp", 0L);
        if (TimeManager.currentTimeMillis() - timestamp < 24 * 60 * 60 * 1000) {
            LogF.i(TAG, "通话权限提示-两次弹窗弹出时间未满24小时");
            return false;
        }
        return true;
    }

    /**
     * Runs the prompt gate first, then looks up the numbers from the call log asynchronously. The
     * permission dialog opens at most once per lookup, for the first returned box whose type is
     * not 0. Exceptions thrown while setting up the lookup are caught and logged.
     */
    public static void checkStrangerNeedShowFloat(List<VoiceCallLog> voiceCallLogs) {
        try{
            if (!cheakIfNeedShowCallPermissionDialog()) {
                return;
            }

            if (voiceCallLogs == null || voiceCallLogs.size() == 0) {
                LogF.i(TAG, "通话权限提示-通话记录列表为空");
                return;
            }

            final ArrayList<String> list = new ArrayList<>();
            for (VoiceCallLog log : voiceCallLogs) {
                // Records with an empty number are left out, so the lookup list can be shorter
                // than voiceCallLogs.
                if (!TextUtils.isEmpty(log.getNumber())) {
                    list.add(log.getNumber());
                }
            }
            // The skip applies only when the sole collected number contains 12560. When more
            // numbers are present, the lookup still runs.
            if (list.size() == 1 && list.get(0).contains("12560")) {
                LogF.i(TAG, "陌电权限提示-12560通话记录");
                return;
            }

            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                @Override
                public void onOpenBoxes(List<ContactPandorasBox> result) {

                    for (ContactPandorasBox pandorasBox : result) {
                        if (result.size() == 0) break;
                        // The first box with a non-zero type opens the dialog and ends the loop;
                        // boxes with type 0 are only logged.
                        if (pandorasBox.getType() != 0) {
                            ServiceCallMainUtils.showPermissionApplyDialog();
                            break;
                        } else {
                            LogF.i(TAG, "陌电权限提示-checkStrangerNeedShowFloat数据返回为空, 号码 : " + pandorasBox.getNumber());
                            continue;
                        }
                    }
                }
            }, list, 2, 3, 4, 5);
        } catch (Exception e) {
            LogF.i(TAG, "陌电权限提示-checkStrangerNeedShowFloat异常-" + e.toString());
        }
    }

    public static void startCsCallBuryPoint(String clickArea, String intercept, String attributephone){

    }

    /**
     * Matches exactly, including case, against the listed end statuses. For example, "HangUp"
     * returns true but "hangup" returns false. Null or empty returns false.
     */
    public static boolean isMultiCallEndStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return false;
        }

        switch (status) {
            case "Timerexpiry":
            case "HangUp":
            case "Busy":
            case "Routingfailure":
            case "Notreachable":
            case "Usernotavailable":
            case "Unavailable":
            case "Noanswer":
                return true;
        }

        return false;
    }

    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        // Only the top task's top activity is compared. From Lollipop on, getRunningTasks lists
        // only the caller's own tasks, so this check sees only this app's activities.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Fills the call-account cache only when it is empty; an existing value is left alone. The
     * cache gets the default team enterprise as "name,id", or the my-account string when either
     * the name or the id is empty. The result is logged each time.
     */
    public static void setCallAccountCache() {


            String spCallAccount = CallAccountManager.getInstance().getCallAccountCache();
            if (TextUtils.isEmpty(spCallAccount)) {
                //默认账户
                String enterName = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseName();
                if (TextUtils.isEmpty(enterName)) {
                    //默认我的账户
                    CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(R.string.my_account));
                } else {
                    String enterId = EnterPriseProxy.instance.getUiInterface().getDefaultTeamEnterpriseId();
                    if (TextUtils.isEmpty(enterId)) {
                        CallAccountManager.getInstance().setCallAccountCache(MyApplication.getAppContext().getString(R.string.my_account));
                    } else {
                        // Stored as name and id joined by a comma, so a name that contains a comma
                        // makes the two parts ambiguous to split.
                        CallAccountManager.getInstance().setCallAccountCache(enterName + "," + enterId);
                    }
                }
            }

        LogF.i(TAG, "时长账户缓存 : " + CallAccountManager.getInstance().getCallAccountCache());
    }


    /*
     * 无剩余时长提示弹窗
     * */
    public static void createNoDurationTipDialog(final Activity context) {
        // Passes a null callback, so tapping the button runs nothing extra.
        createNoDurationTipDialog(context, null);

    }

    /*
     * 无剩余时长提示弹窗
     * */
    public static void createNoDurationTipDialog(final Activity context, final Callback callback) {
        // When a callback is given, it receives an empty string after the positive button is
        // tapped; no other button or dismissal reaches it.
        CommonDialogUtil.getDialogBuilderDef(context)
                .setContentText(MyApplication.getAppContext().getString(R.string.calltype_multicall_duration_tip))
                .setPositiveBtn(MyApplication.getAppContext().getString(R.string.got_it), (dialog, which) -> {
                    if (callback != null) {
                        callback.call("");
                    }
                }).build().show();

    }

    /**
     * True only for a non-empty number when the multi-number feature is available and
     * AndMultiNumberManager reports the number as subordinate; every other case returns false.
     */
    public static boolean isFuhaoDialNumber(String dialNum) {
        boolean isFuhaoDialNumber = false;
        if (!TextUtils.isEmpty(dialNum)) {
            if (AndMultiNumberManager.getInstance().isAndMultiNumberAvailable()) {
                if (AndMultiNumberManager.getInstance().isSubordinateNumber(dialNum))
                    isFuhaoDialNumber = true;
            }
        }
        return isFuhaoDialNumber;
    }

    public static void keypadClickBuryPoint(String clickArea, int clickNumber, String loginNumber, String attributePhone){

    }
}
