/*
 * Asks the user, in a dialog with a checkbox, whether to copy the last month of the phone's system
 * MMS and SMS into the app's own message store. When the dialog reports the box checked,
 * syncHistorySmsMms shows a spinner that cannot be cancelled and copies MMS and then SMS on a
 * worker thread. Back on the main thread it records the open flag, the login user and the start
 * time in preferences, then closes the spinner. When the box is left unchecked, the same three
 * preference values are written at once and nothing is copied, so both paths mark the feature as
 * opened for the current login.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.Calendar;
import java.util.Date;

import rx.functions.Func1;

public class SmsSysUtil {


    private static final String TAG = "SmsSysUtil";

    /**
     * 告知获取历史短信权限
     * @param context
     */
    public static Dialog showSmsTipDialog(Context context){
        CommonDialog dialog = CommonDialogUtil.getDialogBuilderDef(context)
              .setTitle( context.getString(R.string.sms_rs_dialog_title))
              .setContentText(context.getString(R.string.sms_rs_dialog_content))
              .setAuxiliaryText(context.getString(R.string.sms_rs_dialog_showrecord))
              .showCheckbox(true)
              .showCbAndSetConfirmCheckStatusListener((checkBox, confirmStatus) -> {
                  // The time is taken when the dialog reports the choice and is stored as
                  // SMS_SYS_TIME, not the time the copy finishes.
                  long current = TimeManager.currentTimeMillis();
                  if(!checkBox.isChecked()){
                      SharePreferenceUtils.setDBParam(context, "OPEN_SMS_STATUS",true);
                      SharePreferenceUtils.setDBParam(context, "SMS_SYS_USER", MainProxy.instance.getServiceInterface().getLoginUserName());
                      SharePreferenceUtils.setDBParam(context, "SMS_SYS_TIME", current);
                  } else {
                      // The same timestamp is handed down, so the preferences written after the
                      // copy match those of the unchecked branch.
                      syncHistorySmsMms(context,current);
                  }
              })
              .setPositiveBtn(context.getString(R.string.i_know), null)
              .build();
        dialog.show();
        return dialog;
    }

    /*同步短和彩信*/
    public static void syncHistorySmsMms(Context context, long current){
        // Back and outside touches cannot close the spinner; only the main-thread step below
        // dismisses it, so it stays up until both copies end.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载短信记录，请耐心等候...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.show();

        // The worker returns an SmsFindResult, which the main-thread step casts back to read the
        // counts.
        new RxAsyncHelper<>("").runInThread(new Func1(){

                @Override
                public Object call(Object o) {
                    LogF.i("tigger", "-----insertMsgDb 登录账号："+MainProxy.instance.getServiceInterface().getLoginUserName()+"--------");
                    Date lastMonthDate = getLastMonthDate();
                    // Only messages after this point, one calendar month before now, are
                    // requested.
                    long lastTime = lastMonthDate.getTime();
                    SmsFindResult result = new SmsFindResult();
                    LogF.i("tigger", "insertMsgDb 最终提取时间-----------------" + lastTime);

                    // MMS are copied before SMS, and each cursor is closed after use. A null or
                    // empty cursor leaves that count at zero.
                    Cursor sysMmsCount = MessageUtils.getSysMmsCount(context,lastTime);
                    if (sysMmsCount != null) {
                        LogF.i("tigger", "insertMsgDb 需同步的彩信数量-----------------" + sysMmsCount.getCount());
                        if (sysMmsCount.getCount() > 0) {
                            int mm = MessageUtils.synMmsToMessage(context,sysMmsCount);
                            result.mmsCount = mm;
                            LogF.i("tigger", "insertMsgDb 同步彩信数量-----------------" + mm);
                        }
                        sysMmsCount.close();
                    }
                    Cursor sysSmsCount = MessageUtils.getSysSmsCount(context, lastTime);
                    if (sysSmsCount != null) {
                        LogF.i("tigger", "insertMsgDb 需同步的短信数量-----------------" + sysSmsCount.getCount());
                        if (sysSmsCount.getCount() > 0) {
                            int sm = MessageUtils.synSmsToMessage(context, sysSmsCount);
                            result.smsCount = sm;
                            LogF.i("tigger", "insertMsgDb 同步短信数量-----------------" + sm);
                        }
                        sysSmsCount.close();
                    }
                    return result;
                }

        }).runOnMainThread(new Func1() {
            @Override
            public Object call(Object o) {
                SmsFindResult result = (SmsFindResult) o;
                // Sum of the two copied counts: 3 MMS plus 12 SMS gives 15. The preferences and
                // the success toast follow whatever the sum is, even zero.
                final int smsMmsCount = result.smsCount+result.mmsCount;
                if(smsMmsCount>0){

                }
                SharePreferenceUtils.setDBParam(context, "OPEN_SMS_STATUS",true);
                SharePreferenceUtils.setDBParam(context, "SMS_SYS_USER", MainProxy.instance.getServiceInterface().getLoginUserName());
                SharePreferenceUtils.setDBParam(context, "SMS_SYS_TIME", current);
                dialog.dismiss();
                BaseToast.show(context,"加载成功");
                AboutMeProxy.instance.getUiInterface().updateSmsCheckout(true);
                return null;
            }
        }).subscribe();
    }

    /**
     * 计算一个月前的时间点
     */
    public static Date getLastMonthDate() {
        // Calendar.add clamps the day to the shorter month, so March 31 becomes the last day of
        // February.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());// 设置时间为当前时间
        ca.add(Calendar.MONTH, -1);// 月份减1
        Date lastMonthDate = ca.getTime(); // 结果
        return lastMonthDate;
    }

    /**
     * Carries the copied counts from the worker to the main thread; a count stays zero when its
     * cursor is null or empty.
     */
    private static class SmsFindResult{
        int smsCount;
        int mmsCount;
    }
}
