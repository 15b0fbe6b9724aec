/*
 * Static helpers that decide whether the user may place a multi-party call, show explanation and
 * upgrade dialogs, and track first use in shared preferences. The check methods first require
 * PhoneUtils.isMultiCallEnable(). If the per-user registration flag is unset, they start one
 * remote duration query and answer from its listener; otherwise they answer at once. A static flag
 * drops repeat checks while a query is pending. setFirstMultiCall and
 * isShowPrinofenCallUpdateDialog share preference keys, so a new user never sees the upgrade
 * dialog.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.callback.MultiCallQueryListener;
import com.cmcc.cmrcs.android.ui.dialogs.PrinofenCallUpdateDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;

/**
 * 和飞信电话辅助类
 */

public class MultiCallTipUtils {
    private static final String TAG = MultiCallTipUtils.class.getSimpleName();
    public static int ANDFETION_CALL = 100;//作为和飞信电话的内部标识

    /**
     * Set before the remote query and cleared in both listener callbacks; both check methods share
     * it.
     */
    private static boolean isQueryingTime;

    /**
     * 判断是否有剩余通话时长
     *
     * @param mContext
     * @param callback 是回调
     */
    public static void checkHasDuration(final Context mContext, final Callback<Boolean> callback) {

        //判断和飞信电话是否可用
        if (!PhoneUtils.isMultiCallEnable()) {
            // When the feature is off, the caller gets only a toast and the callback is never
            // called.
            BaseToast.show(R.string.no_cmcc_call_prinofen_call_tip);
            return;
        }

        String mLocalNum = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
        // The registration flag is stored per user under the login number plus a fixed suffix.
        boolean isRegister = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), mLocalNum + "sp_is_register_call_account", false);
        //判断是否取过企业云短账号
        if (!isRegister) {
            // While a query is pending, a repeat check returns without calling the callback.
            if (!isQueryingTime) {
                isQueryingTime = true;
                AboutMeProxy.instance.getServiceInterface().requestMultiCallDuration(MyApplication.getAppContext(), new MultiCallQueryListener<Long>() {

                    @Override
                    public void onQueryDurationSuccess(Long aLong) {
                        isQueryingTime = false;
                        // The returned duration aLong is not read; the answer comes from the
                        // cached account and the stored duration.
                        hasDurationCall(mLocalNum, callback);
                    }

                    @Override
                    public void onQueryDurationFail() {
                        isQueryingTime = false;
                        // On failure only a toast is shown; the callback is not called.
                        BaseToast.show(R.string.call_right_is_registering_tip);
                    }
                });
            }
        } else {
            hasDurationCall(mLocalNum, callback);

        }
    }

    /**
     * Empty account cache gives true; two or more comma-separated parts give true; one part gives
     * stored duration > 0 for the number, or false without a number. Example: "a,b" gives true,
     * while "a," splits to one part and falls through to the duration check.
     */
    private static void hasDurationCall(String number, Callback<Boolean> callback) {
        String spCallAccount = CallAccountManager.getInstance().getCallAccountCache();
        if (!TextUtils.isEmpty(spCallAccount)) {
            String str[] = spCallAccount.split(",");
            if (str.length > 1) {
                callback.call(true);
                return;
            } else {
                if (!TextUtils.isEmpty(number)) {
                    // Reads the stored duration under the number plus "prinofen_call_duration",
                    // defaulting to 0, so a missing value gives false.
                    callback.call((Long) SharePreferenceUtils.getParam(MyApplication.getAppContext(), number + "prinofen_call_duration", 0L) > 0);
                    return;
                } else {
                    callback.call(false);
                    return;
                }
            }
        } else {
            callback.call(true);
            return;
        }
    }

    /**
     * 判断是否有剩余通话时长
     *
     * @param mContext
     * @param callback 是回调
     */
    public static void checkHasDurationForSuperMeeting(final Context mContext, String entId, final Callback<Boolean> callback) {

        //判断和飞信电话是否可用
        if (!PhoneUtils.isMultiCallEnable()) {
            BaseToast.show(R.string.no_cmcc_call_super_meeting_tip);
            return;
        }

        // Unlike checkHasDuration, a registered user or a successful query gives true directly,
        // without the account or duration check.
        String mLocalNum = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
        boolean isRegister = (boolean) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), mLocalNum + "sp_is_register_call_account", false);
        //判断是否取过企业云短账号
        if (!isRegister) {
            // Because the pending flag is shared, a query started by either check method blocks
            // the other.
            if (!isQueryingTime) {
                isQueryingTime = true;
                AboutMeProxy.instance.getServiceInterface().requestMultiCallDuration(MyApplication.getAppContext(), new MultiCallQueryListener<Long>() {

                    @Override
                    public void onQueryDurationSuccess(Long aLong) {
                        isQueryingTime = false;
                        callback.call(true);
                    }

                    @Override
                    public void onQueryDurationFail() {
                        isQueryingTime = false;
                        BaseToast.show(R.string.call_right_is_registering_tip);
                    }
                });
            }
        } else {
            callback.call(true);
        }
    }

    public static void createAndfetionCallDialog(final Context mContext) {

        String content = mContext.getString(R.string.calltype_multicall_duration_tip);
        // Shows a default dialog with an empty title and a single "got it" button.
        CommonDialogUtil.showDlgDef(mContext, "", content, mContext.getString(R.string.got_it));
    }

    public static boolean getFirstMultiCall(Context mContext) {

        // Stays true until setFirstMultiCall writes false to the separate "first_multi_call_info"
        // store.
        boolean isFrist = (boolean) SharePreferenceUtils.getParam("first_multi_call_info", mContext, "is_first_multi_call", true);
        return isFrist;
    }

    public static void setFirstMultiCall(Context mContext) {

        // 全面升级保存缓存，判断如果是新用户则进入时直接更新到缓存中。
        SharePreferenceUtils.setParam("first_multi_call_info", mContext, "is_first_multi_call", false);
        // Marks the upgrade dialog as already handled, so isShowPrinofenCallUpdateDialog returns
        // false for this user later too.
        SharePreferenceUtils.setParam(MyApplication.getAppContext(), "sp_prinofen_call_update_tip_dialog", true); //新用户不弹全面升级弹窗
    }

    public static boolean isShowPrinofenCallUpdateDialog() {
        boolean b = true;
        // Order: a first-time user gets false; then a stored upgrade flag gives false; then an
        // open dialog gives false; otherwise the result is true.
        if (MultiCallTipUtils.getFirstMultiCall(MyApplication.getAppContext())) {
            LogF.i(TAG, "新用户不弹全面升级弹窗");
            b = false;
        } else {
            boolean isShowPrinofenCallUpdate = (boolean) SharePreferenceUtils.getParam(MyApplication.getAppContext(), "sp_prinofen_call_update_tip_dialog", false);
            if (isShowPrinofenCallUpdate) {//已有缓存不弹全面升级弹窗
                b = false;
                LogF.i(TAG, "已有缓存不弹全面升级弹窗");
            } else {
                //当前未弹全面升级弹窗
                b = true;
                // This static flag keeps a second upgrade dialog from opening while one is
                // showing.
                if (PrinofenCallUpdateDialog.isShow) {
                    b = false;
                    LogF.i(TAG, "当前已弹全面升级弹窗,不再弹");
                }

            }
        }
        return b;
    }

    public static void  showPrinofenCallUpdateTip(Activity activity, PrinofenCallUpdateDialog.IDialClick listener) {
        // Showing the dialog does not write the stored upgrade flag.
        PrinofenCallUpdateDialog updateDialog = new PrinofenCallUpdateDialog(activity);
        updateDialog.setDialClick(listener);
        updateDialog.show();
    }

    public static void showPrinofenCallUpdateTip(Activity activity, PrinofenCallUpdateDialog.IDialClick listener,Callback<String> callback) {
        PrinofenCallUpdateDialog updateDialog = new PrinofenCallUpdateDialog(activity);
        updateDialog.setDialClick(listener);
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Called with an empty string on every dismissal, however the dialog was closed.
                callback.call("");
            }
        });
        updateDialog.show();
    }
}
