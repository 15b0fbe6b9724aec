/*
 * Shows and hides a call-information view from the call-info SDK as call broadcasts arrive.
 * onReceive returns early when MultiConfCallActivity.precallNorY is set, when overlay permission
 * is missing, or when the permission check throws. An outgoing-call broadcast marks the static
 * isOuting flag. The "call.cs.call.ending.action" broadcast dismisses the view. Any other action
 * is treated as a phone-state change: it first asks PreCallSDKinitReceiver to initialize the SDK
 * if sdkInited is false, then branches on the current call state. Ringing shows the view, and
 * off-hook or idle dismisses it.
 */
package com.welravio.rcs.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.callview.common.OnCallShowListener;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.welravio.rcs.call.ui.MultiConfCallActivity;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.floatviewfix.HuaweiUtils;
import com.welravio.rcs.util.floatviewfix.MeizuUtils;
import com.welravio.rcs.util.floatviewfix.MiuiUtils;
import com.welravio.rcs.util.floatviewfix.QikuUtils;
import com.welravio.rcs.util.floatviewfix.RomUtils;

import java.lang.reflect.Method;

public class PreCallReceiver extends BroadcastReceiver {

  /**
   * Reassigned on every onReceive, so it holds the context of the latest broadcast.
   */
  private Context context;
  /**
   * Static so the value is shared by every instance of this receiver. It is set by an outgoing
   * call and cleared on the next idle state, which tells the idle branch whether the call that
   * ended was outgoing.
   */
  private static boolean isOuting = false;
  private String phoneNumber;
  private boolean ringing = false;
  private String incomingNumber = "";
  private String logTag = "PreCallReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    this.context = context;
    // While this flag is true, every broadcast is dropped before any permission or state handling.
    if(MultiConfCallActivity.precallNorY)
    {
      return;
    }
    else
    {
      try {
        // A vendor check that throws is treated the same as a denied permission.
        if (!checkOverlayPermission(context)) {
          LogF.e(logTag,"precall没有弹框权限 precall donot have Permission toshow precall dialog");
          return;
        }
      } catch (Exception e) {
        LogF.e(logTag,"precall exception" + e.toString());
        return;
      }
    }
    TelephonyManager manage = (TelephonyManager) context
      .getSystemService(Context.TELEPHONY_SERVICE);
    AccountManager2 accManager = AccountManager2.getInstance();
    String localNumber = accManager.getLocalNumber(context);
    // A broadcast without an action throws a NullPointerException here, because equals is called
    // on the null action.
    if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
      isOuting = true;
      ringing = false;

      phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

      LogF.e(logTag,"call OUT:" + phoneNumber + ",localNumber="
        + localNumber + ",isOuting=" + isOuting);

    } else if (intent.getAction().equals("call.cs.call.ending.action")) {
      try
      {RCallInfoShowManager.getInstance(context).dismissCallView();}
      catch (Exception e)
      {
        LogF.e(logTag,"PreCallReceiver Exception11:" + e.toString());
      }
    }
    else {

      // sendBroadcast returns before initialization finishes, so the state handling below can
      // still run while the SDK is not ready. A failed init leaves the flag false, so the next
      // phone-state broadcast asks again.
      if (!PreCallSDKinitReceiver.sdkInited) {
        Intent intent2 = new Intent("com.bellarix.ui.receiver" +
          ".PreCallSDKinit");
        //进行SDK的初始化
        context.getApplicationContext().sendBroadcast(intent2);
      }

      incomingNumber = intent
        .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

      // Branches on the state reported by TelephonyManager at this moment, not on a state extra
      // carried by the intent.
      switch (manage.getCallState()) {
        //挂断
        case TelephonyManager.CALL_STATE_IDLE:

          // The contact lookup runs only when the call that ended was incoming.
          if (!isOuting) {
            String incomN = intent.getStringExtra(
              TelephonyManager.EXTRA_INCOMING_NUMBER);
            //是否有联系人,挂断的时候不用出弹框
            RCallInfoShowManager
              .getInstance(context).isHasContact(incomN);
          }
          // Cleared on every idle state, so a later incoming call is not taken for an outgoing
          // one.
          isOuting = false;

          try {
            /**
             * 隐藏呼叫显示弹窗
             */
            RCallInfoShowManager.getInstance(context.getApplicationContext()).dismissCallView();
          } catch (Exception e) {
            LogF.e(logTag,"Exception  e=" + e.toString());
          }
          break;

        //响铃
        case TelephonyManager.CALL_STATE_RINGING:
          ringing = true;
          LogF.e(logTag,"RINGING :" + incomingNumber + ",localNumber="
            + localNumber);
          try {
            // The view is keyed by the caller's number and the account's own number. Both listener
            // callbacks only log, so a failure leaves nothing shown.
            RCallInfoShowManager.getInstance(context.getApplicationContext()).showCallView(incomingNumber, localNumber,
                new OnCallShowListener() {

                  @Override
                  public void onSuccess(CallInfoEntity callInfo) {
                    LogF.e(logTag,"来电onSuccess");
                  }

                  @Override
                  public void onFail(String errorMsg) {
                    LogF.e(logTag,"来电onFail errorMsg=" + errorMsg);
                  }

                });
          } catch (Exception e) {
            LogF.e(logTag,"PreCallReceiver Exception33 =" + e.toString());
          }
          break;

        //通话中
        case TelephonyManager.CALL_STATE_OFFHOOK:
          // Off-hook covers both an answered incoming call and a dialling outgoing call, and both
          // hide the view.
          try {
            RCallInfoShowManager
              .getInstance(context.getApplicationContext()).dismissCallView();
          } catch (Exception e) {
            LogF.e(logTag,"PreCallReceiver Exception22 =" + e.toString());
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Below API 23, MIUI, Meizu, Huawei and 360 ROMs use their vendor checks, and any other ROM
   * passes with the default true. For example, API 22 on a ROM matching none of these returns
   * true. API 23 and above goes through checkPermission.
   */
  private boolean checkOverlayPermission(Context context) {

    boolean permission = true;
    if (Build.VERSION.SDK_INT < 23) {
      if (RomUtils.checkIsMiuiRom()) {
        permission = checkMiuiPermission(context);
      } else if (RomUtils.checkIsMeizuRom()) {
        permission = checkMeizuPermission(context);
      } else if (RomUtils.checkIsHuaweiRom()) {
        permission = checkHuaweiPermission(context);
      } else if (RomUtils.checkIs360Rom()) {
        permission = checkQikuPermission(context);
      }
    } else {
      permission = checkPermission(context);
    }
    return permission;
  }

  private boolean checkHuaweiPermission(Context context) {
    boolean result = HuaweiUtils.checkFloatWindowPermission(context);
    return result;
  }

  private boolean checkMiuiPermission(Context context) {
    boolean result = MiuiUtils.checkFloatWindowPermission(context);
    return result;
  }

  private boolean checkMeizuPermission(Context context) {
    boolean result = MeizuUtils.checkFloatWindowPermission(context);
    return result;
  }

  private boolean checkQikuPermission(Context context) {
    boolean result = QikuUtils.checkFloatWindowPermission(context);
    return result;
  }

  /**
   * Meizu always uses its vendor check. Other ROMs use Settings.canDrawOverlays only on API 23 and
   * above. If the reflective call throws, the error is logged and result keeps its default of
   * true.
   */
  private boolean checkPermission(Context context)  {

    boolean result = true;
    //魅族单独判断，6.0及以上其余机型通过Settings.canDrawOverlays判断
    if (RomUtils.checkIsMeizuRom()) {
      result = checkMeizuPermission(context);
    } else {
      if (Build.VERSION.SDK_INT >= 23) {
        Class clazz = Settings.class;
        Method canDrawOverlays;
        try {
          // The method is looked up by reflection and invoked with a null receiver, because
          // canDrawOverlays is static.
          canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
          result = (Boolean) canDrawOverlays.invoke(null, context);
        } catch (Exception e) {
          LogF.e(logTag,e.toString());
        }
      }
    }
    return result ;
  }
}
