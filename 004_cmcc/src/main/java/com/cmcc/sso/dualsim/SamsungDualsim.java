/*
 * Implements the dual-SIM operations for Samsung devices by reflecting on platform multi-SIM
 * classes, with the call shape chosen by API level. Below Lollipop, a per-slot manager object is
 * fetched through getDefault(logicalSlot) and queried with no-argument methods. From Lollipop on,
 * one Samsung MultiSimManager instance is queried with the slot index passed as an argument. The
 * constructor fills the inherited per-SIM fields through getSimInfo, then registers a receiver for
 * phone-state and outgoing-call broadcasts. Each lookup catches its own exceptions and returns -1,
 * null or false instead.
 */
package com.cmcc.sso.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SamsungDualsim
 *  三星双卡
 */
public class SamsungDualsim extends DualsimBase {

  /**
   * The broadcast receiver is registered on this context, and each listener gets it too.
   */
  private Context myContext;
  /**
   * Cached SMS manager: reused from Lollipop on, fetched again for each send below Lollipop
   * because that object is tied to one slot.
   */
  private Object mySMObject;
  /**
   * Created lazily in getSimManagerDefault and used only from Lollipop on; it serves both slots.
   */
  private Object mySamsungMSMObject;
  
  /**
   * Class objects cached across all instances; null means the class has not been loaded yet.
   */
  public static Class<?> androidMSTMClass;
  public static Class<?> androidMSMClass;
  public static Class<?> samsungMSMClass;
  
  private static final String CLASS_ANDROID_MULTISIMMANAGER = "com.android.internal.telephony.MultiSimManager";
  private static final String CLASS_ANDROID_MULTISIMTELEPHONYMANAGER = "android.telephony.MultiSimTelephonyManager";
  private static final String CLASS_SAMSUNG_MULTISIMMANAGER = "com.samsung.android.telephony.MultiSimManager";

  /** 
   * 构造函数
   * @param context
   */
  public SamsungDualsim(Context context) {
    myContext = context;
    // The SIM snapshot is read once here; later changes are only seen through the individual
    // getters.
    getSimInfo();
    //双卡到话的监听，需要保存的信息和回调处理，
    IntentFilter myIntentFilter = new IntentFilter();
    //定义PHONE_STATE BroadcastReceiver的Filter
    myIntentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED); //电话状态广播
    //去电广播
    myIntentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
    DsPhoneStateReceiver myDsPhoneStateReceiver = new DsPhoneStateReceiver(true);
    //注册广播
    myContext.registerReceiver(myDsPhoneStateReceiver,myIntentFilter); 
  }
  
  /**
   * isSamsungDualSystem
   * @return true - 当前设备为三星双卡
   */
  public static boolean isSamsungDualSystem() {
    boolean bReturn = false;
    // The manufacturer match ignores case, and any other maker returns false without any
    // reflection.
    if("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
      // Both branches return true only when getSimSlotCount reports at least 2; a missing class or
      // method gives false.
      if(currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        bReturn = SamsungDualsim.checkByStrings();
      } else {
        bReturn = SamsungDualsim.checkByfunction();
      }
    }
    return bReturn;
  }
  
  private static boolean checkByStrings() {
    boolean bReturn = false;
    try {
      if(null == androidMSMClass)
        androidMSMClass = Class.forName(CLASS_ANDROID_MULTISIMMANAGER);
      Method getSimSlotCount = androidMSMClass.getDeclaredMethod("getSimSlotCount");
      // A fresh instance is built for each check through the public no-argument constructor. A
      // null count fails the Integer unboxing and is caught as false.
      Object slotCount = getSimSlotCount.invoke(androidMSMClass.newInstance());
      bReturn = (Integer)slotCount >= 2;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }
  
  private static boolean checkByfunction() {
    boolean bReturn = false;
    try {
      if(null == samsungMSMClass)
        samsungMSMClass = Class.forName(CLASS_SAMSUNG_MULTISIMMANAGER);
      Method getSimSlotCount = samsungMSMClass.getDeclaredMethod("getSimSlotCount");
      Object slotCount = getSimSlotCount.invoke(samsungMSMClass.newInstance());
      bReturn = (Integer)slotCount >= 2;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }
  
  /**
   * getSimManagerDefault 获取对应SIM卡的管理对象
   * @return
   */
  private Object getSimManagerDefault(int simID) {
    Object simManager = null;
    try {
      // This local shadows the static field of the same name, which is why the cache is reached
      // through the class name.
      Class<?> androidMSTMClass;
      if(currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        if(null == SamsungDualsim.androidMSTMClass) {
          androidMSTMClass = Class.forName(CLASS_ANDROID_MULTISIMTELEPHONYMANAGER);
          SamsungDualsim.androidMSTMClass = androidMSTMClass;
        } else {
          androidMSTMClass = SamsungDualsim.androidMSTMClass;
        }
        //调用getDefault方法
        Method to_getDefault = androidMSTMClass.getDeclaredMethod("getDefault", int.class);
        // The physical slot is first turned into a logical slot; if that lookup fails, -1 is
        // passed on.
        simManager = to_getDefault.invoke(null, getLogicalSimSlot(simID));
      } else {
        // On Lollipop and later, simID is ignored here: both slots share one manager, and each
        // query passes the slot as an argument.
        if(null == mySamsungMSMObject) {
          androidMSTMClass = Class.forName(CLASS_SAMSUNG_MULTISIMMANAGER);
          mySamsungMSMObject = androidMSTMClass.newInstance();
          simManager = mySamsungMSMObject;
        } else {
          simManager = mySamsungMSMObject;
        }        
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return simManager;
  }
  
  /**
   * getSmsManagerDefault 获取短信管理对象
   * @return
   */
  private Object getSmsManagerDefault(int iSimID) {
    Object 对象 = null;
    try {
      if(currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        Class<?> multiSimSmsManagerClass = Class.forName("android.telephony.MultiSimSmsManager");
        //调用getDefault方法
        Method to_getDefault = multiSimSmsManagerClass.getDeclaredMethod("getDefault", int.class);
        // Below Lollipop, each slot has its own SMS manager, reached through its logical slot.
        对象 = to_getDefault.invoke(null, getLogicalSimSlot(iSimID));
      } else {
        Class<?> smsManagerClass = Class.forName("android.telephony.SmsManager");
        //调用getDefault方法
        Method to_getDefault = smsManagerClass.getDeclaredMethod("getDefault");
        // From Lollipop on, the default SmsManager is returned whatever the slot; the send methods
        // pick the slot afterwards through setDefaultSubId.
        对象 = to_getDefault.invoke(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 对象;
  }
  
  /** 
   * 获取logicalslotID
   * @return
   */
  public int getLogicalSimSlot(int simID) {
    int sim_slot = -1;
    try {
      if(null == androidMSMClass)
        androidMSMClass = Class.forName(CLASS_ANDROID_MULTISIMMANAGER);
      // A new manager instance is created on every call. Its getLogicalSimSlot maps the physical
      // slot to a logical one, and any failure leaves -1.
      Object obj = androidMSMClass.newInstance();
      // public int getLogicalSimSlot(int physicalSlot)
      // 1. getLogicalSimSlot方法的参数为物理槽位号(即phicalslotID)
      // 2. getLogicalSimSlot方法返回值为逻辑卡槽位号(即logicalslotID)
      Method physhicalSlot = androidMSMClass.getDeclaredMethod("getLogicalSimSlot", int.class);
      sim_slot = (Integer)physhicalSlot.invoke(obj, simID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sim_slot;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getSimInfo()
   */
  @Override
  public void getSimInfo() {
    // The device is marked dual-SIM without a check. Each value comes from a getter, so a failed
    // read stores -1 or null.
    isDoubleSim = true;
    //SIM卡一需要保存的信息
    sim0State     = getSimState(0);                                   //检查非关键信息 SIM卡状态 
    sim0Imsi      = getImsi(0);
    sim0Imei      = getImei(0);
    sim0PhoneType = getPhoneType(0);
    sim0NetworkType = getNetworkType(0);
    sim0CallState = getCallState(0);
    sim0Line1Number = getLine1Number(0);
    
    //SIM卡二需要保存的信息
    sim1State     = getSimState(1);  //SIM卡状态 SIM_STATE_READY=5
    sim1Imsi      = getImsi(1);
    sim1Imei      = getImei(1);
    sim1PhoneType = getPhoneType(1);
    sim1NetworkType = getNetworkType(1);
    sim1CallState = getCallState(1); //当前电话状态 CALL_STATE_IDLE=0
    sim1Line1Number = getLine1Number(1);
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#initPhoneStateListener()
   */
  @Override
  public void initPhoneStateListener(int simID) {
    // On Lollipop and later, this method registers nothing.
    if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
      Log.d("mydebug","listen");
      try {
        // If the manager lookup failed, simObject is null and no listener is registered.
        Object simObject = getSimManagerDefault(simID);
        if (null == simObject)
          return;
        //调用listen方法
        Class<?> telManaClass = simObject.getClass();
        Method versionMethod = telManaClass.getMethod("listen", new Class[]{PhoneStateListener.class, int.class});
        // A new listener is made for each call, subscribed to call state, call forwarding, message
        // waiting, cell location, data activity, data connection, service state and signal
        // strength.
        versionMethod.invoke(simObject, new Object[]{new DsPhoneStateListener(myContext, simID), PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR |
            PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_DATA_ACTIVITY |
            PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTH});
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
    }
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getSimState()
   */
  @Override
  public int getSimState(int simID) {
    int iReturn = -1;
    try {
      if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        // If the manager lookup failed, getClass throws NullPointerException, which is caught
        // below, so the result is -1.
        Object simObject = getSimManagerDefault(simID);
        //调用getSimState方法
        Class<?> simManager = simObject.getClass();
        // getDeclaredMethod only finds a method declared by the runtime class itself, while the
        // getters below Lollipop that use getMethod also accept inherited public methods.
        Method m = simManager.getDeclaredMethod("getSimState");
        iReturn = (Integer) m.invoke(simObject);
      } else {
        Object simObject = getSimManagerDefault(simID);
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getDeclaredMethod("getSimState", int.class);
        // The raw simID is passed here, not the logical slot. The second getSimManagerDefault call
        // returns the same cached object.
        iReturn = (Integer) m.invoke(getSimManagerDefault(simID),simID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getPhoneType()
   */
  @Override
  public int getPhoneType(int simID) {
    int iReturn = -1;
    try {
      if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        Object simObject = getSimManagerDefault(simID);
        //调用getPhoneType方法
        Class<?> simManager = simObject.getClass();
        // Below Lollipop the type is read from the per-slot manager; failure in either branch
        // gives -1.
        Method m = simManager.getMethod("getPhoneType");
        iReturn = (Integer) m.invoke(simObject);
      } else {
        Object simObject = getSimManagerDefault(simID);
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getDeclaredMethod("getPhoneType", int.class);
        iReturn = (Integer) m.invoke(getSimManagerDefault(simID),simID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getNetworkType()
   */
  @Override
  public int getNetworkType(int simID) {
    int iReturn = -1;
    try {
      if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        Object simObject = getSimManagerDefault(simID);
        //调用getNetworkType方法
        Class<?> simManager = simObject.getClass();
        // Same pattern: the per-slot object below Lollipop, the shared object with a slot argument
        // above it.
        Method m = simManager.getMethod("getNetworkType");
        iReturn = (Integer) m.invoke(simObject);
      } else {
        Object simObject = getSimManagerDefault(simID);
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getDeclaredMethod("getNetworkType",int.class);
        iReturn = (Integer) m.invoke(getSimManagerDefault(simID),simID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getCallState()
   */
  @Override
  public int getCallState(int simID) {
    int iReturn = -1;
    try {
      if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        Object simObject = getSimManagerDefault(simID);
        //调用getCallState方法
        Class<?> simManager = simObject.getClass();
        // A failed lookup or invocation gives -1, not one of the call-state values.
        Method m = simManager.getMethod("getCallState");
        iReturn = (Integer) m.invoke(simObject);
      } else {
        Object simObject = getSimManagerDefault(simID);
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getDeclaredMethod("getCallState", int.class);
        iReturn = (Integer) m.invoke(getSimManagerDefault(simID),simID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return iReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getImsi()
   */
  @Override
  public String getImsi(int simID) {
    String sReturn = null;
    try {
      if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        Object simObject = getSimManagerDefault(simID);
        //调用getSubscriberId方法
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getMethod("getSubscriberId");
        // A null manager or a failed call leaves null.
        sReturn = (String) m.invoke(simObject);
      } else {
        Object simObject = getSimManagerDefault(simID);
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getDeclaredMethod("getSubscriberId", int.class);
        sReturn = (String) m.invoke(getSimManagerDefault(simID),simID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getImei()
   */
  @Override
  public String getImei(int simID) {
    String sReturn = null;
    try {
      if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
        Object simObject = getSimManagerDefault(simID);
        //调用getSimSerialNumber方法
        Class<?> simManager = simObject.getClass();
        // The returned string is what getSimSerialNumber yields for this slot.
        Method m = simManager.getMethod("getSimSerialNumber");
        sReturn = (String) m.invoke(simObject);
      } else {
        Object simObject = getSimManagerDefault(simID);
        Class<?> simManager = simObject.getClass();
        Method m = simManager.getDeclaredMethod("getSimSerialNumber", int.class);
        sReturn = (String) m.invoke(getSimManagerDefault(simID),simID);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#getLine1Number()
   */
  @Override
  public String getLine1Number(int simID) {
    String sReturn = null;
    try {
    if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
      Object simObject = getSimManagerDefault(simID);
      Class<?> simManager = simObject.getClass();
      // Below Lollipop getMethod is used, so an inherited public getLine1Number is also found.
      Method m = simManager.getMethod("getLine1Number");
      sReturn = (String) m.invoke(simObject);
    } else {
      Object simObject = getSimManagerDefault(simID);
      Class<?> simManager = simObject.getClass();
      Method m = simManager.getDeclaredMethod("getLine1Number", int.class);
      sReturn = (String) m.invoke(getSimManagerDefault(simID),simID);
    }
    } catch (Exception e) {
      e.printStackTrace();
    }
  return sReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#sendDataMessage(String,String,short,byte[],PendingIntent,PendingIntent)
   */
  @Override
  public boolean sendDataMessage(String destinationAddress, String scAddress, short destinationPort, byte[] data, PendingIntent sentIntent, PendingIntent deliveryIntent, int simID) {
    boolean bReturn = false;
    if(null == mySMObject || currentapiVersion < Build.VERSION_CODES.LOLLIPOP)
      mySMObject = getSmsManagerDefault(simID);
    try {
      if(currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
        // The slot's subscription IDs come from getSubId, and the first element is handed to
        // setDefaultSubId with 2 as its first argument. An empty array throws, which is caught,
        // and the send returns false.
        mySMObject.getClass().getDeclaredMethod("setDefaultSubId",int.class,long.class).
        invoke(mySMObject, 2, ((long[])mySMObject.getClass().getDeclaredMethod("getSubId", int.class).invoke(mySMObject, simID))[0]);
      }
      mySMObject.getClass().getDeclaredMethod("sendDataMessage",String.class,String.class,short.class,byte[].class,PendingIntent.class,PendingIntent.class).
      invoke(mySMObject, destinationAddress, scAddress, destinationPort, data, sentIntent, deliveryIntent);
      // true only means sendDataMessage returned without throwing; the sent and delivery outcomes
      // arrive through the PendingIntents.
      bReturn = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }
  
  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#sendTextMessage(String,String,String,PendingIntent,PendingIntent)
   */
  @Override
  public boolean sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simID) {
    boolean bReturn = false;
    if(null == mySMObject || currentapiVersion < Build.VERSION_CODES.LOLLIPOP)
      mySMObject = getSmsManagerDefault(simID);
    try {
      if(currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
        // The same subscription switch as in sendDataMessage must run before the send, or the
        // message goes through whichever subscription is already the default.
        mySMObject.getClass().getDeclaredMethod("setDefaultSubId",int.class,long.class).
        invoke(mySMObject, 2, ((long[])mySMObject.getClass().getDeclaredMethod("getSubId", int.class).invoke(mySMObject, simID))[0]);
      }
      mySMObject.getClass().getDeclaredMethod("sendTextMessage",String.class,String.class,String.class,PendingIntent.class,PendingIntent.class).
      invoke(mySMObject, destinationAddress, scAddress, text, sentIntent, deliveryIntent);
      // false covers a null manager, a missing method, and an exception from the send itself.
      bReturn = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }

  /* (non-Javadoc)
   * @see com.cmcc.sso.dualsim.DualsimBase#call(Context,int,String)
   */
  @Override
  public boolean call(Context 上下文, int iSimID, String 号码) {
    boolean bReturn = false;
    try {
      // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the call screen.
      Intent callIntent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      callIntent.setData(Uri.parse("tel:"+号码));
      // The same slot index is stored under every key in Constants.DUALSIMTYPES.
      for (int i = 0; i < Constants.DUALSIMTYPES.length; i++)
        callIntent.putExtra(Constants.DUALSIMTYPES[i], iSimID);
      // ACTION_CALL needs the CALL_PHONE permission; a SecurityException is caught and reported as
      // false.
      上下文.startActivity(callIntent);
      bReturn = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bReturn;
  }

}
