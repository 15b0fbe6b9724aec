/*
 * Implements the single-SIM operations as one shared instance backed by the platform
 * TelephonyManager and SmsManager. getInstance stores the context in a static field before it
 * touches the holder class. The first access to the holder runs the private constructor, which
 * reads the SIM snapshot into the inherited fields and registers a phone-state and outgoing-call
 * receiver. Each getter reads its value again from TelephonyManager and writes it back to the
 * matching inherited field. The send methods report only whether the platform call returned
 * without throwing.
 */
package com.cmcc.sso.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * SingleNormal 
 *            单卡
 */
public class SingleNormal extends SingleSimBase {

  /**
   * Static and overwritten by every getInstance call. The constructor runs only once, so the
   * receiver and the TelephonyManager stay bound to the context passed first.
   */
  private static Context myContext;
  private SmsManager mySmsManager;       //发短信
  /**
   * Set by getSimInfo during construction; the getters and initPhoneStateListener rely on it being
   * non-null.
   */
  private TelephonyManager myTelephonyManager; //单卡
  
  /**
   * getInstance 获取单例
   * @return
   */
  public static SingleNormal getInstance(Context context) {
    // This has to come before the holder is touched, because the constructor reads myContext.
    myContext = context;
    // The JVM initializes the holder class once, on its first access, so only one SingleNormal is
    // ever built.
    return SingleNormalHolder.mySingleNormal;
  }
  
  /** 
   * 构造函数，单卡监听到话保存信息，回调也需要处理
   */
  private SingleNormal() {
    // An exception thrown here, such as a SecurityException from the TelephonyManager reads, is
    // not caught; it fails the holder's class initialization.
    getSimInfo();
    //单卡到话的监听，需要保存的信息和回调处理，
    IntentFilter myIntentFilter = new IntentFilter();
    //定义PHONE_STATE BroadcastReceiver的Filter
    myIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED); //电话状态广播
    //去电广播
    myIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
    DsPhoneStateReceiver myDsPhoneStateReceiver = new DsPhoneStateReceiver(false);
    //注册广播
    myContext.registerReceiver(myDsPhoneStateReceiver, myIntentFilter);
  }
  
  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getSimInfo()
   */
  @Override
  public void getSimInfo() {
    // Created only once and reused by every later call.
    if(null == myTelephonyManager)
      myTelephonyManager = (TelephonyManager) myContext.getSystemService(Context.TELEPHONY_SERVICE);;
    //检查非关键信息 SIM卡状态
    simState = myTelephonyManager.getSimState();
    //检查非关键信息 SubscriberId
    simImsi = myTelephonyManager.getSubscriberId();
    //检查非关键信息 DeviceId(IMEI)
    simImei = myTelephonyManager.getDeviceId();
    
    //检查电话类型 GSM - TelephonyManager.PHONE_TYPE_GSM
    phoneType = myTelephonyManager.getPhoneType();
    //检查网络类型 GPRS - TelephonyManager.NETWORK_TYPE_GPRS
    networkType = myTelephonyManager.getNetworkType();
    //获取当前电话状态 
    callState = myTelephonyManager.getCallState();
    //本机号码
    line1Number = myTelephonyManager.getLine1Number();
  }
    
    
  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#initPhoneStateListener()
   */
  @Override
  public void initPhoneStateListener() {
    // The listener is always built for slot 0, and every call registers a new one.
    PhoneStateListener myPhoneStateListener = new DsPhoneStateListener(myContext, 0);
    myTelephonyManager.listen(myPhoneStateListener,PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR |
        PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_DATA_ACTIVITY |
        PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getSimState()
   */
  @Override
  public int getSimState() {
    // Each getter refreshes its inherited field, so a later toString shows the latest values read.
    simState = myTelephonyManager.getSimState();
    return simState;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getPhoneType()
   */
  @Override
  public int getPhoneType() {
    phoneType = myTelephonyManager.getPhoneType();
    return phoneType;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getNetworkType()
   */
  @Override
  public int getNetworkType() {
    networkType = myTelephonyManager.getNetworkType();
    return networkType;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getCallState()
   */
  @Override
  public int getCallState() {
    // The value is one of TelephonyManager's CALL_STATE constants, for example CALL_STATE_IDLE
    // when no call is active.
    callState = myTelephonyManager.getCallState();
    return callState;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getImsi()
   */
  @Override
  public String getImsi() {
    simImsi = myTelephonyManager.getSubscriberId();
    return simImsi;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#getImei()
   */
  @Override
  public String getImei() {
    // The value comes from getDeviceId, the same source getSimInfo uses for simImei.
    simImei = myTelephonyManager.getDeviceId();
    return simImei;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#sendDataMessage(String,String,short,byte[],PendingIntent,PendingIntent)
   */
  @Override
  public boolean sendDataMessage(String destinationAddress, String scAddress, short destinationPort, byte[] data,
      PendingIntent sentIntent, PendingIntent deliveryIntent) {
    boolean bReturn = false;
    Log.d("mydebug","sendDataMessage");
    try {
      // SmsManager.getDefault is fetched on the first send and cached for later ones.
      if(null == mySmsManager) 
        mySmsManager = SmsManager.getDefault();
      // Platform errors are caught and reported as false, for example an IllegalArgumentException
      // for an empty address or empty data.
      mySmsManager.sendDataMessage(destinationAddress, scAddress, destinationPort, data, sentIntent, deliveryIntent);
      bReturn = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.SingleSimBase#sendTextMessage(String,String,String,PendingIntent,PendingIntent)
   */
  @Override
  public boolean sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
      PendingIntent deliveryIntent) {
    boolean bReturn = false;
    Log.d("mydebug", "sendTextMessage");
    try {
      if(null == mySmsManager) 
        mySmsManager = SmsManager.getDefault();
      // The text is sent in a single call. Sent and delivery results come only through the
      // PendingIntents.
      mySmsManager.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
      bReturn = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }

  /**
   * @see com.cmcc.sso.dualsim.SingleSimBase#call(Context,String)
   */
  @Override
  public boolean call(Context 上下文, String 号码) {
    boolean bReturn = false;
    try {
      // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. Without CALL_PHONE,
      // startActivity throws, and the caught exception gives false.
      Intent callIntent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      callIntent.setData(Uri.parse("tel:"+号码));
      上下文.startActivity(callIntent);
      bReturn = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }

  /**
   * Holder for the single instance; its static field is set when the class is first used in
   * getInstance.
   */
  public static class SingleNormalHolder {
    private static SingleNormal mySingleNormal = new SingleNormal();
  }

}
