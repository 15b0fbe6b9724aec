package com.cmcc.sso.dualsim;

import android.app.PendingIntent;
import android.content.Context;

/**
 * SingleSimBase 
 *  单卡基类
 */
public abstract class SingleSimBase {

  protected int simState;      //SIM卡状态 SIM_STATE_READY=5
  protected String simImsi;              //IMSI...
  protected String simImei;              //IMEI
  protected int phoneType;               //电话类型 GSM=1
  protected int networkType;             //网络类型 GPRS=1
  protected int callState;               //当前电话状态 CALL_STATE_IDLE=0
  protected String line1Number;          //获取号码
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    // line1Number is left out of this text.
    return "simState:" + simState  + "\r\n" +
           "simImsi:" + simImsi  + "\r\n" +
           "simImei:" + simImei + "\r\n" +
           "phoneType:" + phoneType + "\r\n" +
           "networkType:" + networkType + "\r\n" +
           "callState:" + callState;
  }

  /**
   * Fills the cached fields. In SingleNormal this is also what sets up the telephony manager.
   */
  public abstract void getSimInfo();
  
  /**
   * Subclasses attach a listener for call and network state changes.
   */
  public abstract void initPhoneStateListener();
  
  public abstract int getSimState();
  
  public abstract int getPhoneType();
  
  public abstract int getNetworkType();
  
  public abstract int getCallState();
  
  public abstract String getImsi();
  
  public abstract String getImei();
  
  /**
   * @param desAddress
   * @param scAddress
   * @param destPort
   * @param data
   * @param sendInent
   * @param deliverIntent
   * @return
   */
  public abstract boolean sendDataMessage(String desAddress, String scAddress, short destPort, byte[] data, PendingIntent sendInent, PendingIntent deliverIntent);
  
  /** 
   * 发送短信 
   * @param desAddress   收信人手机号
   * @param scAddress    短信中心号码
   * @param text         短信内容
   * @param sendInent    发送结果
   * @param deliverIntent 回执结果
   * @return true - 发送成功
   */
  public abstract boolean sendTextMessage(String desAddress, String scAddress, String text, PendingIntent sendInent, PendingIntent deliverIntent);
  
  /**
   * @param 上下文
   * @param 号码
   * @return
   */
  public abstract boolean call(Context 上下文, String 号码);
}
