/*
 * Initializes the call-info SDK when its broadcast arrives and publishes completion through the
 * static sdkInited flag that PreCallReceiver reads. initSdk starts a thread whose only job is to
 * post a message to handler. The handler then runs the SDK init on the looper of the thread that
 * constructed this receiver. The init callbacks mark success and stop securityLogin when it is
 * set.
 */
package com.welravio.rcs.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.chinamobile.callview.RCallInfoShowManager;
import com.chinamobile.callview.common.Constant;
import com.chinamobile.precall.common.OnInitCallShowListener;
import com.chinamobile.precall.utils.SPUtils;
import com.welravio.rcs.util.LogF;
import com.cmcc.api.fpp.login.SecurityLogin;

public class PreCallSDKinitReceiver extends BroadcastReceiver {

  private SecurityLogin securityLogin;
  private Context context;

  /**
   * Set only in onSuccess. A failure leaves it false so that a later broadcast can retry.
   */
  public static boolean sdkInited = false;

  @Override
  public void onReceive(Context context, Intent intent) {
    this.context = context;
    initSdk(context);
  }

  /**
   * Message code that handler reacts to. Other codes are ignored.
   */
  private int locationWhat = 0xff;
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == locationWhat) {
        LogF.d("PreCallSDKinitReceiver", "precall    PRECALL_LOCATION handler CmccLocation = ");

        // The version is written to the SDK's shared preferences under "SDKVersion" before init is
        // called.
        Constant.VERSION = "2.0.0";
        SPUtils.put(context, "SDKVersion", Constant.VERSION);
        RCallInfoShowManager.init(context, 0, 0, "257", 0, new OnInitCallShowListener() {

          @Override
          public void onSuccess() {
            /* 
            标记SDK已初始化完成
            */
            sdkInited = true;
            LogF.d("PreCallSDKinitReceiver", "-----precall RCallInfoShowManager init  onSuccess------");
            if (securityLogin != null) {
              securityLogin.stop();
            }
          }

          @Override
          public void onFail(int errorCode, String errorMsg) {
            LogF.d("PreCallSDKinitReceiver", "-----precall RCallInfoShowManager init onFail errorMsg =" + errorMsg + ",errorCode = " + errorCode);
            if (securityLogin != null) {
              securityLogin.stop();
            }
          }
        });
      }

    }
  };

  private void initSdk(final Context context) {

    LogF.d("PreCallSDKinitReceiver", "precall   init  PrecallSDKISInited =" + sdkInited);
    // The guard only checks completion, so two broadcasts arriving before onSuccess each post a
    // message, and init runs twice.
    if (!sdkInited) {

      new Thread(new Runnable() {
        @Override
        public void run() {
          LogF.d("PreCallSDKinitReceiver", "precall     Runnable begin");
          Message msg = Message.obtain();
          msg.what = locationWhat;
          handler.sendMessage(msg);
          LogF.d("PreCallSDKinitReceiver", "precall    Runnable end");
        }
      }).start();
    }
  }
}
