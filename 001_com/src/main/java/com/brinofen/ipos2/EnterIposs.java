/*
 * Prepares a payment screen for a host app. Each entry point copies caller data and callbacks into
 * the shared IPOSApplication.STORE_BEAN and static fields, gathers device identifiers, and returns
 * an Intent for the caller to start. getPayIntent always returns an Intent to HBFlashActivity.
 * IPay validates an OrderBean, normalizes its order type, and returns an Intent to FlashActivity
 * only when the order has a cmpay order id or a session id; otherwise it returns null. Both entry
 * points assign context before any helper reads it.
 */
package com.brinofen.ipos2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.brinofen.ipos2.activity.FlashActivity;
import com.brinofen.ipos2.beans.HBOrderBean;
import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.hb_activity.HBFlashActivity;
import com.brinofen.ipos2.interf.PayCallback;
import com.brinofen.ipos2.interf.PayResultCallback;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.RSAUtil;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.ValidateUtil;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class EnterIposs
{
	/**
	 * Application context captured by each entry point; getWifiMacAddress, getUA and
	 * wakeActivityByInvoked read it, so it must be assigned before they run.
	 */
	Context context;

	/**
	 * Last value found by getMac, also copied to STORE_BEAN.MAC.
	 */
	private String macAddress = null;

	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"};

	public EnterIposs()
	{}

	/**
	 * Sets shared state for the HB flow and returns an Intent to HBFlashActivity with the extra
	 * isFromResetPwd set to "0". The DEBUG flag is taken from payCallback first, because it
	 * decides which key string is stored below. hbOrderBean must be non-null, since its getters
	 * are called unconditionally.
	 */
	public  Intent getPayIntent(Activity activity, HBOrderBean hbOrderBean, PayCallback payCallback, PayResultCallback payResultCallback){

		IPOSApplication.STORE_BEAN.DEBUG = payCallback.getDEBUGFLAG();
		context = activity.getApplicationContext();
		  // Relies on context from the previous line; fills IMSI, NET_OP, IMEI and MAC in
		  // STORE_BEAN.
		  getWifiMacAddress();
		  IPOSApplication.STORE_BEAN.VERSION = "4.7.3.1.5";
		  IPOSApplication.payResultCall = payResultCallback;
		  IPOSApplication.payCall = payCallback;
		  IPOSApplication.STORE_BEAN.hbOrderBean = hbOrderBean;
		// 保存用户的手机号
		IPOSApplication.STORE_BEAN.MobilePhone = hbOrderBean.getMobilePhone();
		  // DEBUG selects which of two fixed key strings goes into PUBILC_KEY.
		  if (IPOSApplication.STORE_BEAN.DEBUG)	{
			  IPOSApplication.STORE_BEAN.PUBILC_KEY = "30818902818100EE9D3074A90B35A780F0138ADEA6CFD055E77E4480D89755AFE01AE9CE3C0EBB6AF73355A9B269039D0C5E2C6113C75D7ABAE5D3E51E2AF0C8E8F37B2F637638472EF3CB54EB042F6B3814EEA50E3D8919ED96F0E3AAF7BF8E76EBC40C205704C98EA70C0264FB96D0016FD1F0A9B657AE6DF30E48A35EF63B9C5AA20B4AFE390203010001";
		  } else  {
			  IPOSApplication.STORE_BEAN.PUBILC_KEY = "30818902818100ACCD90667A78B74B955EB0F0A5D7A63D5A6CA5794D189CF26C3A537CB192E48F95A287C33A776DBFC2893113AC6502FAC6DE9FCB5855F4EDB459F50CB8E7C4C8BEB72DC06E49C8102647E1637D66179BEA57F3B8277A8450F4C239F142A816D7CCBE5A7FE29EDC8E5E5E7B88E31BA7ADF72C9693F36C0E8D185640036B8CA4030203010001";
		  }

		IPOSApplication.STORE_BEAN.functionType = hbOrderBean.getFunctionType();

		/**
		 *封装订单使用orderbean
		 */
		OrderBean orderBean = new OrderBean();
		// A fresh OrderBean carries only the session id, merchant id and app name, with the phone
		// number as user token; it replaces any earlier STORE_BEAN.orderBean.
		orderBean.setOrderSessionId(hbOrderBean.getOrderSessionId());
		orderBean.setUserToken(hbOrderBean.getMobilePhone());
		orderBean.setMerId(hbOrderBean.getMercid());
		orderBean.setAppName(hbOrderBean.getAppName());
		IPOSApplication.STORE_BEAN.orderBean = orderBean;

		Intent intent = new Intent(activity,HBFlashActivity.class);
		intent.putExtra("isFromResetPwd", "0");
		return intent;
	}


	/**
	 * Registers callbacks and device info, then validates the order. Any result from
	 * ValidateUtil.checkOrderBean other than "ok" becomes the message of a "6001" result in
	 * ResultManager, and the method returns null.
	 */
	public  Intent IPay(Activity activity , OrderBean orderBean, PayResultCallback payResult, PayCallback payCants)
			throws RemoteException
	{

		context = activity.getApplicationContext();
		IPOSApplication.payCall = payCants;
		IPOSApplication.payResultCall = payResult;
		getWifiMacAddress();
		IPOSApplication.STORE_BEAN.MBL_OS = this.getOS();	
		// getUA also stores Android_ID in STORE_BEAN as a side effect.
		Global.UA = getUA();
		
		// Stored before validation, so even a rejected order replaces the shared bean. From here
		// on, STORE_BEAN.orderBean and orderBean are the same object.
		IPOSApplication.STORE_BEAN.orderBean = orderBean;
       
		  Global.debug("订单=" + IPOSApplication.STORE_BEAN.orderBean);
		  Intent intent = null;
		
			String flag = ValidateUtil.checkOrderBean(orderBean);
			if (!"ok".equals(flag))
			{
				ResultManager.getInstance().setResult(new ResultBean("6001", flag));
			}
			else if (orderBean != null)
	        { 	
				// 保存用户的手机号，仅在手机号格式有效时保存
				if(orderBean.getUserToken() != null && ValidateUtil.checkMobilePhone(orderBean.getUserToken()))	{
					IPOSApplication.STORE_BEAN.ICCIDMobilePhone = orderBean.getUserToken();
					IPOSApplication.STORE_BEAN.SHMobilePhone = orderBean.getUserToken();
				}	else {
					IPOSApplication.STORE_BEAN.ICCIDMobilePhone = null;
					IPOSApplication.STORE_BEAN.SHMobilePhone = null;
				}

		         // DEBUG is read as already held in STORE_BEAN; this method does not set it.
		         if (IPOSApplication.STORE_BEAN.DEBUG)
		         {
		          IPOSApplication.STORE_BEAN.PUBILC_KEY = "30818902818100EE9D3074A90B35A780F0138ADEA6CFD055E77E4480D89755AFE01AE9CE3C0EBB6AF73355A9B269039D0C5E2C6113C75D7ABAE5D3E51E2AF0C8E8F37B2F637638472EF3CB54EB042F6B3814EEA50E3D8919ED96F0E3AAF7BF8E76EBC40C205704C98EA70C0264FB96D0016FD1F0A9B657AE6DF30E48A35EF63B9C5AA20B4AFE390203010001";
		         }
		         else
		         {
		          IPOSApplication.STORE_BEAN.PUBILC_KEY = "30818902818100ACCD90667A78B74B955EB0F0A5D7A63D5A6CA5794D189CF26C3A537CB192E48F95A287C33A776DBFC2893113AC6502FAC6DE9FCB5855F4EDB459F50CB8E7C4C8BEB72DC06E49C8102647E1637D66179BEA57F3B8277A8450F4C239F142A816D7CCBE5A7FE29EDC8E5E5E7B88E31BA7ADF72C9693F36C0E8D185640036B8CA4030203010001";
		         }
		         
                 // Only a null or "0" business type is handled. Any other value leaves intent
                 // null, and the method returns null without recording a result.
                 if ((orderBean.getBusinessType() == null) || (orderBean.getBusinessType().equals("0")))
                 {
                   // A cmpay order id takes precedence over a session id. Order types matching one
                   // of the seven listed constants are kept; any other type, including null,
                   // becomes CONSTANTS_ORDERTYPE_MERC. For example, type "X" becomes MERC.
                   if (orderBean.getCmpayOrderId() != null)
                   {
                     if (Global.CONSTANTS_ORDERTYPE_MERC.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
                     }
                     else if (Global.CONSTANTS_ORDERTYPE_CMPAY.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_CMPAY);
                     }
                     else if (Global.CONSTANTS_ORDERTYPE_BILL.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_BILL);
                     }
                     else if (Global.CONSTANTS_ORDERTYPE_PAY.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_PAY);
                     }
                     else if (Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_HEJUBAO);
                     }
                     else if (Global.CONSTANTS_ORDERTYPE_TICKETS.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_TICKETS);
                     }
                     else if (Global.CONSTANTS_ORDERTYPE_PAYBANK.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_PAYBANK);
                     }
                     else
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
                     }

                     IPOSApplication.STORE_BEAN.orderBean.setCmpayOrderId(orderBean.getCmpayOrderId());
                     IPOSApplication.STORE_BEAN.orderBean.setOrderDate(orderBean.getOrderDate());
                     IPOSApplication.STORE_BEAN.orderBean.setTxnAmt(orderBean.getTxnAmt());

					  Global.debug("订单1=" + IPOSApplication.STORE_BEAN.orderBean);
 				    intent = wakeActivityByInvoked();
                   }
                   else if (orderBean.getOrderSessionId() != null)
                   {
                     // The session-id path keeps only SWT or "I"; every other type becomes MERC.
                     if (Global.CONSTANTS_ORDERTYPE_SWT.equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_SWT);
                     }
                     else if ("I".equals(orderBean.getOrderType()))
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType("I");
                     }
                     else
                     {
                       IPOSApplication.STORE_BEAN.orderBean.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
                     }

                     IPOSApplication.STORE_BEAN.orderBean.setOrderSessionId(orderBean.getOrderSessionId());

					  Global.debug("订单2=" + IPOSApplication.STORE_BEAN.orderBean);
 					 intent = wakeActivityByInvoked();
                   }
                   else
                   {
                	   // With neither id present, no intent is built, so null is returned and no
                	   // result is recorded.
                	   IPOSApplication.STORE_BEAN.orderBean.setOrderType(orderBean.getOrderType());
                   }
                 }
	        }
			else
			{
				// Reached when validation returned "ok" but orderBean is null; records code 6001
				// without a message.
				ResultManager.getInstance().setResult(new ResultBean("6001"));
			}

		return intent;

	}

	/**
	 * Collects device identifiers through TelephonyManager: a hashed IMSI, the SIM operator, the
	 * IMEI and a MAC address. If the service is null, none of these fields change, including MAC.
	 */
	private void getWifiMacAddress() {
		TelephonyManager tm = (TelephonyManager) this.context.getSystemService (Context.TELEPHONY_SERVICE);

		if (tm != null)
		{
			String imsi = tm.getSubscriberId();
			if (imsi != null)
			{
				try
				{
					// The IMSI is stored only as its RSAUtil.sha1 digest. If hashing throws, IMSI
					// keeps its previous value.
					IPOSApplication.STORE_BEAN.IMSI = RSAUtil.sha1(imsi);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// NET_OP falls back to "", so it is never null after this runs.
			String operator = tm.getSimOperator();
			if (operator != null)
			{ 
				IPOSApplication.STORE_BEAN.NET_OP = operator;
			}else{
			 	IPOSApplication.STORE_BEAN.NET_OP = "";
			}
			
			// IMEI is only overwritten when a non-null value is returned.
			String imei = tm.getDeviceId();
			if (imei != null)
			{
				IPOSApplication.STORE_BEAN.IMEI = imei;
			}

			this.macAddress = getMac();

			IPOSApplication.STORE_BEAN.MAC = this.macAddress;
		}
	}


	/**
	 * Tries three sources in order and stops at the first non-empty one: the output of cat on the
	 * wlan0 address file, the eth0 address file, and the wlan0 NetworkInterface. If all fail, it
	 * returns the fixed fallback below.
	 */
	public String getMac() {
		String macSerial = "";
		String str = "";
		/**
		 * read the MAC from wlan0 first.
		 */
		try {
			Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// Keeps the first non-null line, trimmed. If the process prints nothing, readLine
			// returns null and the loop ends with macSerial still empty.
			for (; null != str;) {
				str = input.readLine();
				if (str != null) {
					macSerial = str.trim();// 去空格
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			macSerial = "";
		}
		
		/**
		 * read the MAC from eth0 then
		 */
		if(macSerial == null || "".equals(macSerial))
		{
			try {
				// The value is upper-cased and cut to 17 characters, the length of the
				// colon-separated form; "aa:bb:cc:dd:ee:ff\n" gives "AA:BB:CC:DD:EE:FF". Shorter
				// content throws in substring, is caught, and leaves macSerial empty.
				macSerial = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		 /**
		 * read the MAC of the wlan0 network interface last.
		 */
		if(macSerial == null || "".equals(macSerial))
		{
			try {
				List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
				// Returns from inside the loop, skipping the final fallback. A null hardware
				// address yields "". Otherwise each byte becomes two hex digits plus a colon, and
				// the trailing colon is removed: bytes 0x0A, 0x1B give "0A:1B". Exceptions are
				// swallowed and fall through to the fallback.
				for (NetworkInterface nif : all) {
					if (!nif.getName().equalsIgnoreCase("wlan0"))
						continue;

					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return "";
					}

					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						res1.append(String.format("%02X:", b));
					}

					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					return res1.toString();
				}
			} catch (Exception ex) {
			}
		}
		
		// The fixed literal is returned whenever all three sources produced nothing.
		if(macSerial == null || "".equals(macSerial))
		{
			//deal with special case.	
			macSerial ="02:00:00:00:00:00";
		}

		return macSerial;
	}


	/**
	 * Builds the FlashActivity Intent from the stored application context, so context must already
	 * be set.
	 */
	private Intent wakeActivityByInvoked() {
		Intent intent = new Intent(context, FlashActivity.class);

		return intent;

	}

	/**
	 * Reads the whole file through loadReaderAsString; any exception reaches the caller, and
	 * getMac catches it.
	 */
	public static String loadFileAsString(String filePath) throws Exception {
		FileReader reader = new FileReader(filePath);
		String text = loadReaderAsString(reader);
		reader.close();
		return text;
	}

	/**
	 * Reads in 4096-char chunks until read returns -1; a read of 0 appends nothing and the loop
	 * continues. An empty source yields "".
	 */
	public static String loadReaderAsString(Reader reader) throws Exception {
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[4096];
		int readLength = reader.read(buffer);
		while (readLength >= 0) {
			builder.append(buffer, 0, readLength);
			readLength = reader.read(buffer);
		}
		return builder.toString();
	}

	/**
	 * Produces "Android_" plus the release string, for example "Android_13", and logs it.
	 */
	private String getOS()
	{
		StringBuilder sb = new StringBuilder();
		// mbl_os=os
		sb.append("Android_" + Build.VERSION.RELEASE);
		Global.debug(sb.toString());
		return sb.toString();
	}

	/**
	 * With SDK 33, a 2400-by-1080 display and model "AB-12", the result is
	 * "Android_33-2400*1080-AB_12". Hyphens in the model become underscores, so hyphens in the
	 * result only separate fields. A null Android ID is stored as "".
	 */
	private String getUA()
	{
		// Android_<SDK_INT>-<height>*<width>-<model>
		String androidId = Settings.System.getString(this.context.getContentResolver(), "android_id");
		if ( androidId == null )
			androidId = "";
		IPOSApplication.STORE_BEAN.Android_ID = androidId;
		String osVer = Build.VERSION.SDK_INT + "";
		WindowManager wm = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		String phoneType = Build.MODEL;

		phoneType = phoneType.replace('-', '_');
		
		StringBuilder ua = new StringBuilder();
		ua.append("Android_").append(osVer).append("-").append(height)
				.append("*").append(width).append("-").append(phoneType);

		return ua.toString();
	}

}
