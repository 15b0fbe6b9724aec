/*
 * Handles intents from the app's notifications, choosing a branch by the action string: call back
 * or text a missed-call number, end a conference session, open the call-records screen, or only
 * clear missed calls. The missed-call branches cancel notification 222 and broadcast the
 * clear-unread-missed-call action, and the hang-up branch cancels notification 333. Every non-null
 * action, recognised or not, ends by collapsing the status bar. The notification manager comes
 * from the running RcsService rather than from the receiving context.
 */
package com.welravio.rcs.call;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welravio.rcs.business.logic.BusinessCallLogic;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.call.ui.CallActivity;
import com.ixvono.core.juphoonwrapper.IMultipartyCallWrapper;
import com.welravio.rcs.core.wrapper.SdkWrapperManager;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;

/**
 * Notification发来的intent
 *
 */
public class NotificationInforReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String actionString = intent.getAction();
        LogF.d("CallActivity", "NotificationInforReceiver, onReceive action : " + actionString);
        // A null action skips everything, including the status-bar collapse at the end.
        if (actionString != null) {
            NotificationManager nm = (NotificationManager) RcsService.getService().getSystemService(Context.NOTIFICATION_SERVICE);
            if (TextUtils.equals(actionString, "callback")) {
                // 去回拔
                String phoneNumber = intent.getStringExtra("PHONE_NUMBER");
                // IS_VIDEO_CALL defaults to false, so an intent without the flag places a voice
                // call; a missing PHONE_NUMBER passes null to makeCall.
                boolean isVideoCall = intent.getBooleanExtra("IS_VIDEO_CALL", false);
                BusinessCallLogic.getInstance().makeCall(phoneNumber, isVideoCall);
                nm.cancel(222);
                // 通知发已看未接来电

                context.sendBroadcast(new Intent("com.welravio.rcs.util.clear_unread_missedcall_notification"));
            } else if (TextUtils.equals(actionString, "sendsms")) {
                // 发短信
                String phoneNumber = intent.getStringExtra("PHONE_NUMBER");
                BusinessCallLogic.getInstance().sendSms(phoneNumber);
                nm.cancel(222);
                // 通知发已看未接来电
                context.sendBroadcast(new Intent("com.welravio.rcs.util.clear_unread_missedcall_notification"));
            } else if (TextUtils.equals(actionString, "termcall")) {
                // 挂断会话
                int curSessId = intent.getIntExtra("sess_id", 0);
                IMultipartyCallWrapper cw = SdkWrapperManager.getConfCallWrapper();
                LogF.d("CallActivity", "NotificationInforReceiver, xxx onReceive curSessId : " + curSessId);

                // Static flag on CallActivity, set before the session is ended below.
                CallActivity.isTermedByNotifyHungUp = true;

                // 取到sessionId后，先通知业务层，然后调接口指定终止
                BusinessCallLogic.getInstance().terminateCall(true, curSessId, 0);
                // The SDK is told to end the same session id only after the business layer has
                // been notified.
                cw.rcsConfTerm(curSessId, 0);
                //通话中的通知去除
                nm.cancel(333);
            } else if (TextUtils.equals(actionString, "gotocallrecords")) {
                // 点击通知跳转到通话记录页面

                nm.cancel(222);
                // 通知发已看未接来电
                context.sendBroadcast(new Intent("com.welravio.rcs.util.clear_unread_missedcall_notification"));
                LogF.d("CallActivity", "NotificationInforReceiver,NOTIFICATION_GOTO_CALLRECORDS_ACTION : ");
                Intent intent2 = new Intent();
                // The records screen is named by package and class-name strings, so renaming that
                // activity would not be caught at compile time.
                ComponentName componnetName = new ComponentName("com.welravio.rcs",
                        "com.welravio.rcs.ui.activity.call.RcsCallRecordsActivity");
                intent2.setComponent(componnetName);
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                // with SINGLE_TOP reuses an existing records screen and removes activities above
                // it.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent2);
            }
            else if(TextUtils.equals(actionString, "cleanmissedcallrecords")){

                nm.cancel(222);
                // 通知发已看未接来电
                context.sendBroadcast(new Intent("com.welravio.rcs.util.clear_unread_missedcall_notification"));
            }

            // 用于强关点击通知后的消息盒子
            AndroidUtil.collapseStatusBar(context);
        }
    }
}
