/*
 * Provides device and network checks, plus SMS sending that depends on the carrier.
 * getNumOperatorToSend takes an operator code and a phone number. For one code group it sends one
 * fixed message. For two other groups it resolves the number's province through Jni.findLoc and
 * lets sendToCMCC or sendToCU pick the message body for that province. The lazily created
 * singleton keeps the first Context it is given and uses it only for toasts.
 */
package com.zentezo.yellowpage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.zentezo.yellowpage.jni.Jni;
import com.zentezo.yellowpage.main.App;
import com.zentezo.yellowpage.view.CenterToast;

/**
 * 获取当前设备手机号工具类
 */
public class TelephonyUtils {

  /**
   * There is one shared instance, and the first getInstance call fixes which Context it holds.
   */
  private static TelephonyUtils telephonyUtils = null;
  private static final String CMCC = "10086";
  private static final String CTC = "10001";
  private static final String CU = "10010";
  private Context mContext;
  private TelephonyUtils(Context context) {
    mContext = context;
  }


  /**
   * The platform may return null or an empty string when the SIM does not expose its number, so
   * callers must check the result.
   */
  public static String getDevicePhoneNumber() {
    //电话号码
    TelephonyManager tm = (TelephonyManager) App.getAppContext().getSystemService(
        Context.TELEPHONY_SERVICE);
    return tm.getLine1Number();
  }

  /**
   * Later calls ignore their context argument and return the instance built with the first one.
   */
  public static TelephonyUtils getInstance(Context context) {
    if (telephonyUtils == null) {
      telephonyUtils = new TelephonyUtils(context);
    }
    return telephonyUtils;
  }

  /**
   * 根据当前手机号获取归属地信息
   * @param numberPrex 手机号
   * @return 手机号归属地
   */
  private String getLocFromNumber(String numberPrex) {
    String loc = Jni.findLoc(numberPrex);
    // The text before the first "-" in the lookup result is taken as the province, so a result of
    // the form "X-Y" yields "X".
    int index = loc.indexOf("-");
    String locPre = loc.substring(0, index);
    return locPre;
  }

  /**
   * 检查网络是否开启
   *
   * @return 返回网络开启与否
   */
  public static boolean isNetWorkEnabled() {
    //创建网络管理器
    ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    //获取网络连接对象
    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
    //如果网络连接可用，则返回true，否者返回false
    if (networkInfo != null && networkInfo.isAvailable()) {
      return true;
    } else {
      return false;
    }
  }

  //判断网络是否wifi
  public static boolean isWIFINetWork() {
    ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // This asks about the Wi-Fi network specifically, not the active one. True means only that
    // Wi-Fi is available, not that traffic is going over it.
    NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (networkInfo != null && networkInfo.isAvailable()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * This is the public counterpart of send and sends the text to whatever number the caller
   * supplies.
   */
  public void sendTo10086(String number, String msg) {
    SmsManager sm = SmsManager.getDefault();
    // Passing null for both PendingIntents means no sent or delivered callbacks are received.
    sm.sendTextMessage(number, null, msg, null, null);
  }

  private void send(String number, String msg) {
    SmsManager sm = SmsManager.getDefault();
    sm.sendTextMessage(number, null, msg, null, null);
  }

  /**
   * Province names must match exactly. Any other value, including null, falls through to the final
   * default body.
   */
  private void sendToCMCC(String province) {
    if ("湖南".equals(province)) {
      send(CMCC, "106");
    } else if ("黑龙江".equals(province) || "广东".equals(province)) {
      send(CMCC, "YE");
    } else if ("广西".equals(province)) {
      send(CMCC, "111");
    } else if ("河南".equals(province)) {
      send(CMCC ,"cxhf");
    } else if ("浙江".equals(province)) {
      send(CMCC, "11");
    } else if ("云南".equals(province)) {
      send(CMCC, "ye");
    } else if ("甘肃".equals(province) || "青海".equals(province)) {
      send(CMCC ,"102");
    } else if ("山东".equals(province) || "山西".equals(province)) {
      send(CMCC, "1");
    } else if ("江西".equals(province) || "贵州".equals(province) || "吉林".equals(province)) {
      send(CMCC, "101");
    } else {
      send(CMCC, "CXYE");
    }
  }

  /**
   * As in sendToCMCC, matching is exact. One province deliberately sends nothing, and every
   * unmatched value gets the last body.
   */
  private void sendToCU(String province) {
    if ("北京".equals(province)) {
      send(CU, "2");
    } else if ("内蒙古".equals(province)) {
      send(CU, "HFCX");
    } else if ("吉林".equals(province)) {
      send(CU, "yecx");
    } else if ("广东".equals(province)) {
      send(CU, "CXYE");
    } else if ("宁夏".equals(province)) {
      // 宁夏不发送查询短信
    } else if ("山西".equals(province) || "山东".equals(province) || "河南".equals(province)) {
      send(CU, "CXZHXX");
    } else if ("辽宁".equals(province) || "江西".equals(province) || "广西".equals(province)
        || "陕西".equals(province) || "新疆".equals(province)) {
      send(CU, "KYYE");
    } else {
      send(CU, "102");
    }
  }

  //获取当前手机号的归属地，并根据归属地发送不同查询语句
  public void getNumOperatorToSend(String number, String operator) {
    // This operator group needs no province lookup and always gets the same body sent to CTC.
    if ("46003".equals(operator) || "46005".equals(operator)) {
      send(CTC, "102");
    } else if ("46000".equals(operator) || "46002".equals(operator)
        || "46007".equals(operator)) {
      // The province resolved from the number decides which message body sendToCMCC sends.
      String province = getLocFromNumber(number);
      if (province != null && !"".equals(province)) {
        sendToCMCC(province);
      } else {
        // If the province is empty, the user gets a toast and no SMS is sent. Operator codes
        // outside all three groups do nothing at all.
        CenterToast.getInstance(mContext).showSystemToast("当前手机号码归属地无法获取，请致电运营商查询！！");
      }
    } else if ("46001".equals(operator) || "46006".equals(operator)) {
      String province = getLocFromNumber(number);
      if (province != null && !"".equals(province)) {
        sendToCU(province);
      } else {
        CenterToast.getInstance(mContext).showSystemToast("当前手机号码归属地无法获取，请致电运营商查询！！");
      }
    }
  }
}
