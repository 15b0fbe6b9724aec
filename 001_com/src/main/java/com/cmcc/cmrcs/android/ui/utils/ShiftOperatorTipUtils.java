/*
 * Decides whether to show the logged-in user a one-time tip dialog and shows it.
 * checkAndShowDialog first gates on login and shouldCheck, then checkShiftOperator resolves the
 * number's shift state, either from the static shiftMap cache or from a background PhoneUtils
 * query whose result is cached. The callback then runs shouldShowDialog, which requires state
 * "in", a limit user and no stored close flag, before showTipDialog builds the dialog on the main
 * thread. Either dialog button stores a per-user close flag in preferences, which stops every
 * later check for that account.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.CheckCMCCInOutCallback;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShiftOperatorTipUtils {
    private static final String TAG = "ShiftOperatorTipUtils";
    /**
     * Shift state cache keyed by number with "+86" removed, so "+86123" and "123" share one entry.
     * Values are the queried npState, or NO when it came back empty. Nothing here clears it, so a
     * number is queried at most once per process unless a lookup yields nothing.
     */
    private static HashMap<String, String> shiftMap = new HashMap<>();

    public static final String IN = "in";
    public static final String OUT = "out";
    public static final String NO = "no";
    /**
     * Prefix only; the login user name is appended, so each account keeps its own close flag.
     */
    private static final String KEY_USER_CLOSE_TIP_DIALOG = "key_user_close_tip_dialog";

    private static CommonDialog tipDialog = null;
    private static WeakReference<Context> tipDialogOwner = null;

    public static void checkAndShowDialog(final Activity activity) {
        if(!MainProxy.instance.getServiceInterface().isLogined()) {
            LogF.d(TAG, "checkAndShowDialog isLogined false");
            return;
        }
        if(!shouldCheck()) {
            return;
        }
        checkShiftOperator(new CheckShiftCallBack() {
            @Override
            public void shiftState(String num, String state) {
                LogF.d(TAG, "shiftState " + state);
                // On a cache miss this runs from the query callback, possibly off the main thread.
                // That is harmless because showTipDialog posts its work to the main thread. The
                // activity checks skip a screen that closed while the query ran.
                if(shouldShowDialog() && activity != null && !activity.isFinishing()) {
                    showTipDialog(activity);
                }
            }
        });
    }

    private static void checkShiftOperator(CheckShiftCallBack callBack) {
        LogF.d(TAG, "checkShiftOperator");
        String number = MainProxy.instance.getServiceInterface().getLoginUserName();
        if(!TextUtils.isEmpty(number)) {
            if(number.startsWith("+86")) {
                number = number.replace("+86", "");
            }
            String state = shiftMap.get(number);
            // Cache hit: the callback runs at once on the caller's thread and no query is made.
            if(!TextUtils.isEmpty(state)) {
                if(callBack != null) {
                    callBack.shiftState(number, state);
                }
                return;
            }
            final String num = number;
            // The query is started from a background thread. Its callback supplies its own num,
            // and that value is the cache key used.
            HandlerThreadFactory.runToBackgroundThread(() -> {
                PhoneUtils.queryNumberCMCCInOut(new CheckCMCCInOutCallback() {
                    @Override
                    public void checkCMCCResult(String num, String operatorCode, String npState) {
                        // An empty result is stored as NO so the entry is non-empty, and later
                        // calls take the cached path instead of querying again.
                        if(TextUtils.isEmpty(npState)) {
                            shiftMap.put(num, NO);
                            if(callBack != null) {
                                callBack.shiftState(num, NO);
                            }
                        } else {
                            shiftMap.put(num, npState);
                            if(callBack != null) {
                                callBack.shiftState(num, npState);
                            }
                        }
                    }
                }, num);
            });
        }
    }

    private static boolean hasChecked(String number) {
        if(!TextUtils.isEmpty(number)) {
            if(number.startsWith("+86")) {
                number = number.replace("+86", "");
            }
            String state = shiftMap.get(number);
            // True once any state, including NO, is cached for the number.
            return !TextUtils.isEmpty(state);
        }
        return false;
    }

    private static boolean isCmccShiftIn(String number) {
        if(!TextUtils.isEmpty(number)) {
            if(number.startsWith("+86")) {
                number = number.replace("+86", "");
            }
            String state = shiftMap.get(number);
            LogF.d(TAG, "isCmccShiftIn " + state);
            // Only "in", in any letter case, counts. NO, OUT or a missing entry give false, so no
            // dialog.
            return !TextUtils.isEmpty(state) && state.equalsIgnoreCase(IN);
        }
        return false;
    }

    private static boolean shouldCheck() {
        LogF.d(TAG, "shouldCheck");
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        // An empty user name, or one that PhoneUtils reports as not a China number, ends the check
        // before any query.
        if(TextUtils.isEmpty(loginUser) || PhoneUtils.isNotChinaNum(loginUser)) {
            return false;
        }
        // Holds the per-user close flag, so a user who pressed either dialog button is never
        // queried again.
        boolean isCollaborationThirdUser = getUserClosedDialog(MyApplication.getAppContext());
        if(isCollaborationThirdUser) {
            return false;
        }
        return MainProxy.instance.getServiceInterface().isLimitUser();
    }

    private static boolean shouldShowDialog() {
        LogF.d(TAG, "shouldShowDialog ");
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        if(!isCmccShiftIn(loginUser)) {
            return false;
        }
        // isLimitUser and the close flag are read again because either may have changed while the
        // query was running.
        boolean needShow = MainProxy.instance.getServiceInterface().isLimitUser();
        if(!needShow) {
            return false;
        }
        return !getUserClosedDialog(MyApplication.getAppContext());
    }

    public static void setUserCloseDialog(final Context context) {
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        // With a null user nothing is stored. getUserClosedDialog then returns false, so the
        // dialog can appear again.
        if(loginUser != null) {
            SharePreferenceUtils.setDBParam(context, KEY_USER_CLOSE_TIP_DIALOG + loginUser, true);
        }
    }

    private static boolean getUserClosedDialog(final Context context) {
        boolean result = false;
        String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        if(loginUser != null) {
            // Defaults to false when the key has never been written for this user.
            result = (boolean)SharePreferenceUtils.getDBParam(context, KEY_USER_CLOSE_TIP_DIALOG + loginUser, false);
            LogF.d(TAG, "getUserClosedDialog " + result);
        }
        return result;
    }

    /**
     * tipDialog is static and reset to null by the two buttons, or when a call comes from another
     * context. While it is non-null, a later call from the same context shows it again.
     */
    private static void showTipDialog(final Context activity) {
        LogF.d(TAG, "showTipDialog");
        HandlerThreadFactory.runToMainThread(new Runnable() {
            @Override
            public void run() {
                // Owner is compared by identity. A dialog built for another context, or whose
                // owner has been collected, is dropped and rebuilt for this one.
                if(tipDialog != null && (tipDialogOwner == null || tipDialogOwner.get() != activity)) {
                    tipDialog = null;
                }
                if(tipDialog == null && activity != null) {
                    tipDialog = CommonDialogUtil.getDialogBuilderDef(activity)
                            .setTitle(activity.getString(R.string.warm_tips))
                            .setContentText(activity.getString(R.string.shift_operator_tip))
                            .setNegativeBtn(activity.getString(R.string.cancel), (dialog, which) -> { setUserCloseDialog(activity); tipDialog = null; })
                            .setPositiveBtnAndChangeBtnColor(activity.getString(R.string.sure), (dialog, which) ->
                                    {
                                        // Storing the flag before anything else means a failure in
                                        // startActivity still leaves the dialog suppressed.
                                        // Clearing tipDialog makes the next call build a new
                                        // dialog.
                                        setUserCloseDialog(activity);
                                        tipDialog = null;
                                        // Opens an SMS compose screen to that address, with the
                                        // given text prefilled as the body.
                                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:10086"));
                                        intent.putExtra("sms_body", "KTHFX");
                                        activity.startActivity(intent);
                                    },
                                    R.color.color_click_text)
                            .build();
                    // A WeakReference lets the context be garbage-collected even though the static
                    // field still points to it.
                    tipDialogOwner = new WeakReference<>(activity);
                }

                if(tipDialog != null) {
                    tipDialog.show();
                }
            }
        });
    }

    /**
     * Receives the number without "+86" and its cached state: the npState from the query, or NO.
     */
    interface CheckShiftCallBack {
        void shiftState(String num, String state);
    }
}
