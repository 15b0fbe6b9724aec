/*
 * Builds signed request XML strings of the form ROOT, HEAD, BODY, SIGNATURE from a transaction
 * code and parallel arrays of BODY element names and values. All three builders fill HEAD from the
 * shared state in IPOSApplication.STORE_BEAN and from Global. Each takes a serial number from
 * IPOSApplication.getSerlno and writes it as BODY's first element. Each then snapshots the text up
 * to </BODY>, strips blanks with StringUtil.replaceBlank, and appends the HMAC from
 * Global.getHmacSigned as SIGNATURE, so anything that must be signed has to be appended before
 * that snapshot. The variants differ in HEAD: an explicit mobile number, extra caller-named HEAD
 * elements, and how DEVICEID is formed.
 */
package com.brinofen.ipos2.sys;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Md5;
import com.brinofen.ipos2.util.RSACode;
import com.brinofen.ipos2.util.StringUtil;

public class XmlBuildHelper {
	
	/**
	 * The XML declaration that starts every message; it is part of the signed text.
	 */
	final static String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";

	@SuppressWarnings("unused")
	private static void printArray(String[] array){
		if(array != null){
			StringBuffer sb = new StringBuffer("[");
			for(int i=0; i<array.length; i++){
				sb.append(array[i]);
				sb.append(", ");
			}
			sb.append("]");
		}
	}

	
	/**
	 * element_values is indexed up to the length of element_names, so it must be at least that
	 * long. A null value drops that element, while an empty string gives an empty element. Names
	 * and values are appended as given, with no XML escaping.
	 */
	public static String buildMessage(String message_code, String[] element_names, String[] element_values) {
		
		printArray(element_names);
		printArray(element_values);
		
		StringBuffer xml = new StringBuffer(head);
		xml.append("<ROOT>");
		xml.append("<HEAD>");
		// TXNCD is written here and again further down in HEAD, so this message carries two
		// identical TXNCD elements.
		xml.append("<TXNCD>");
		xml.append(message_code);
		xml.append("</TXNCD>");
		//移动操作系统
		xml.append("<MBL_OS>");
		xml.append(IPOSApplication.STORE_BEAN.MBL_OS);
		xml.append("</MBL_OS>");
		xml.append("<VERSION>");		
		xml.append(IPOSApplication.STORE_BEAN.VERSION);
		xml.append("</VERSION>");		
		xml.append("<SESSIONID>");
		// A missing session ID is sent as an empty SESSIONID element rather than the text null.
		xml.append(IPOSApplication.STORE_BEAN.SESSION_ID == null ? "" : IPOSApplication.STORE_BEAN.SESSION_ID);
		xml.append("</SESSIONID>");
		//接入渠道
		xml.append("<ACCCNL>");
		xml.append("1");
		xml.append("</ACCCNL>");
		
		xml.append("<UA>");
		xml.append(Global.UA);
		xml.append("</UA>");
		
		xml.append("<EXTERNALAPPNAME>");
		// orderBean must be set before any message is built, since a null orderBean throws a
		// NullPointerException here.
		xml.append(IPOSApplication.STORE_BEAN.orderBean.getAppName());
		xml.append("</EXTERNALAPPNAME>");
		
		//交易码
		xml.append("<TXNCD>");
		xml.append(message_code);
		xml.append("</TXNCD>");
		//移动号码
		xml.append("<MBLNO>");
		// MBLNO takes the first of MobilePhone and ICCIDMobilePhone that is not null, and an empty
		// string when both are null.
		xml.append(IPOSApplication.STORE_BEAN.MobilePhone == null ? 
					   (IPOSApplication.STORE_BEAN.ICCIDMobilePhone == null ? 
						    "" : IPOSApplication.STORE_BEAN.ICCIDMobilePhone ) : IPOSApplication.STORE_BEAN.MobilePhone);
		xml.append("</MBLNO>");
		//平台
		xml.append("<PLAT>");
		xml.append("3");
		xml.append("</PLAT>");
		//设备标示码
		xml.append("<MCID>");
		xml.append(Global.createMCID());	
		xml.append("</MCID>");
		//设备号
		xml.append("<DEVICEID>");
		//IMEI为空串时取Android_ID的MD5，否则取IMEI的MD5
		xml.append("".equals(IPOSApplication.STORE_BEAN.IMEI)?Md5.stringToMD5(IPOSApplication.STORE_BEAN.Android_ID):Md5.stringToMD5(IPOSApplication.STORE_BEAN.IMEI)); 
		xml.append("</DEVICEID>");
		//MAC
		xml.append("<MAC>");
		if (IPOSApplication.STORE_BEAN.MAC != null){
			xml.append(IPOSApplication.STORE_BEAN.MAC);
		}
		xml.append("</MAC>");
		//IMSI
		xml.append("<IMSI>");
		if (IPOSApplication.STORE_BEAN.IMSI != null){
			xml.append(IPOSApplication.STORE_BEAN.IMSI);
		}
		xml.append("</IMSI>");
		//IMEI
		xml.append("<IMEI>");
		if (IPOSApplication.STORE_BEAN.IMEI != null){
			xml.append(IPOSApplication.STORE_BEAN.IMEI);
		}
		xml.append("</IMEI>");
		//设备厂商标识码
		xml.append("<DEVID>");
		xml.append("IPOS001");
		xml.append("</DEVID>");
		//HEAD交易流水
		String serlno = IPOSApplication.getSerlno();
		xml.append("<SERLNO>");
		xml.append(serlno);
		xml.append("</SERLNO>");
		
		xml.append("</HEAD>");
		xml.append("<BODY>");
		xml.append("<SERLNO>");
		xml.append(serlno);
		xml.append("</SERLNO>");
		
		if(element_names != null && element_values != null){
			for(int i=0; i<element_names.length; i++){
				if(element_values[i] == null)continue;
				xml.append("<" + element_names[i] + ">");
				xml.append(element_values[i]);
				xml.append("</" + element_names[i] + ">");
			}
		}
		xml.append("</BODY>");
		
		// The signed text is taken here, before SIGNATURE is added. It covers everything from the
		// XML declaration to </BODY>, trimmed and passed through StringUtil.replaceBlank. If
		// signing throws, the message is still returned with an empty SIGNATURE element.
		String body = xml.toString().trim();
		xml.append("<SIGNATURE>");
		try{
			xml.append(Global.getHmacSigned(StringUtil.replaceBlank(body)));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		xml.append("</SIGNATURE>");
		xml.append("</ROOT>");

		return xml.toString();
	}
	
	
	/**
	 * This variant takes the mobile number from the caller. Unlike the three-argument builder,
	 * TXNCD appears once and SERLNO is only in BODY. DEVICEID here is RSACode.getRSADeviceId of
	 * the MAC, left empty when MAC is null, instead of an MD5 of IMEI or Android_ID.
	 */
	public static String buildMessage(String message_code, String[] element_names, String[] element_values,String mobileNo) {
		
		printArray(element_names);
		printArray(element_values);
		
		StringBuffer xml = new StringBuffer(head);
		xml.append("<ROOT>");
		xml.append("<HEAD>");
		xml.append("<TXNCD>");
		xml.append(message_code);
		xml.append("</TXNCD>");
		//移动操作系统
		xml.append("<MBL_OS>");
		xml.append(IPOSApplication.STORE_BEAN.MBL_OS);
		xml.append("</MBL_OS>");
		xml.append("<VERSION>");		
		xml.append(IPOSApplication.STORE_BEAN.VERSION);
		xml.append("</VERSION>");		
		xml.append("<SESSIONID>");
		xml.append(IPOSApplication.STORE_BEAN.SESSION_ID == null ? "" : IPOSApplication.STORE_BEAN.SESSION_ID);
		xml.append("</SESSIONID>");
		//接入渠道
		xml.append("<ACCCNL>");
		xml.append("1");
		xml.append("</ACCCNL>");
		
		xml.append("<UA>");
		xml.append(Global.UA);
		xml.append("</UA>");
		//移动号码
		xml.append("<MBLNO>");
		// A null or empty mobileNo falls back to the stored numbers, as in the three-argument
		// builder.
		if(mobileNo == null || mobileNo.length() <= 0){
			xml.append(IPOSApplication.STORE_BEAN.MobilePhone == null ? 
						   (IPOSApplication.STORE_BEAN.ICCIDMobilePhone == null ? 
							    "" : IPOSApplication.STORE_BEAN.ICCIDMobilePhone ) : IPOSApplication.STORE_BEAN.MobilePhone);
		}else{
			xml.append(mobileNo);
		}
			
		xml.append("</MBLNO>");
		
		xml.append("<EXTERNALAPPNAME>");
		xml.append(IPOSApplication.STORE_BEAN.orderBean.getAppName());
		xml.append("</EXTERNALAPPNAME>");
		
		//平台
		xml.append("<PLAT>");
		xml.append("3");
		xml.append("</PLAT>");
		//设备标示码
		xml.append("<MCID>");
		xml.append(Global.createMCID());	
		xml.append("</MCID>");
		//设备号
		xml.append("<DEVICEID>");
		if (IPOSApplication.STORE_BEAN.MAC != null){
			xml.append(RSACode.getRSADeviceId(IPOSApplication.STORE_BEAN.MAC)); 
		}
		
		xml.append("</DEVICEID>");
		//MAC
		xml.append("<MAC>");
		if (IPOSApplication.STORE_BEAN.MAC != null){
			xml.append(IPOSApplication.STORE_BEAN.MAC);
		}
		xml.append("</MAC>");
		//IMSI
		xml.append("<IMSI>");
		if (IPOSApplication.STORE_BEAN.IMSI != null){
			xml.append(IPOSApplication.STORE_BEAN.IMSI);
		}
		xml.append("</IMSI>");
		//IMEI
		xml.append("<IMEI>");
		if (IPOSApplication.STORE_BEAN.IMEI != null){
			xml.append(IPOSApplication.STORE_BEAN.IMEI);
		}
		xml.append("</IMEI>");
		//设备厂商标识码
		xml.append("<DEVID>");
		xml.append("IPOS001");
		xml.append("</DEVID>");
		xml.append("</HEAD>");
		xml.append("<BODY>");
		xml.append("<SERLNO>");
		String serlno = IPOSApplication.getSerlno();
		xml.append(serlno);
		xml.append("</SERLNO>");
		if(element_names != null && element_values != null){
			for(int i=0; i<element_names.length; i++){
				if(element_values[i] == null)continue;
				xml.append("<" + element_names[i] + ">");
				xml.append(element_values[i]);
				xml.append("</" + element_names[i] + ">");
			}
		}
		xml.append("</BODY>");
		
		// The message is signed the same way as in buildMessage: the text up to </BODY>, blanks
		// removed, with the HMAC appended.
		String body = xml.toString().trim();
		xml.append("<SIGNATURE>");
		try{
			xml.append(Global.getHmacSigned(StringUtil.replaceBlank(body)));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		xml.append("</SIGNATURE>");
		xml.append("</ROOT>");

		return xml.toString();
	}
	
	/**
	 * 通用HEADBODY组包
	 * @param message_code 交易码
	 * @param element_names BODY元素名
	 * @param element_values 元素值，HEAD中的自定义元素也取此数组的值
	 * @param openHead HEAD中自定义元素的开始标签名
	 * @param closeHead HEAD中自定义元素的结束标签名
	 * @return 带签名的完整报文
	 */
	public static String buildMessageAndHead(String message_code, String[] element_names, String[] element_values,String[] openHead,String[] closeHead) {
		
		printArray(element_names);
		printArray(element_values);
		
		StringBuffer xml = new StringBuffer(head);
		xml.append("<ROOT>");
		xml.append("<HEAD>");
		
		
		// openHead[i] and closeHead[i] wrap element_values[i], the same index the BODY loop uses.
		// For example, openHead {A}, closeHead {A}, element_names {X} and element_values {1} put
		// <A>1</A> in HEAD and <X>1</X> in BODY. closeHead must be at least as long as openHead,
		// and element_values must not be null here. A null value at index i is skipped in HEAD,
		// and also in BODY if element_names reaches i.
		if(openHead != null && closeHead != null){
			for(int i=0; i<openHead.length; i++){
				if(element_values[i] == null)continue;
				xml.append("<" + openHead[i] + ">");
				xml.append(element_values[i]);
				xml.append("</" + closeHead[i] + ">");
			}
		}
		
		xml.append("<TXNCD>");
		xml.append(message_code);
		xml.append("</TXNCD>");
		
		xml.append("<VERSION>");		
		xml.append(IPOSApplication.STORE_BEAN.VERSION);
		xml.append("</VERSION>");		
		//移动操作系统
		xml.append("<MBL_OS>");
		xml.append(IPOSApplication.STORE_BEAN.MBL_OS);
		xml.append("</MBL_OS>");
		
		
		xml.append("<SESSIONID>");
		xml.append(IPOSApplication.STORE_BEAN.SESSION_ID == null ? "" : IPOSApplication.STORE_BEAN.SESSION_ID);
		xml.append("</SESSIONID>");
		//接入渠道
		xml.append("<ACCCNL>");
		xml.append("1");
		xml.append("</ACCCNL>");
		
		xml.append("<UA>");
		xml.append(Global.UA);
		xml.append("</UA>");
		//移动号码
		xml.append("<MBLNO>");
		xml.append(IPOSApplication.STORE_BEAN.MobilePhone == null ? 
				   (IPOSApplication.STORE_BEAN.ICCIDMobilePhone == null ? 
					    "" : IPOSApplication.STORE_BEAN.ICCIDMobilePhone ) : IPOSApplication.STORE_BEAN.MobilePhone);
		xml.append("</MBLNO>");
		//平台
		xml.append("<PLAT>");
		xml.append("3");
		xml.append("</PLAT>");
		//设备标示码
		xml.append("<MCID>");
		xml.append(Global.createMCID());	
		xml.append("</MCID>");
		
		xml.append("<EXTERNALAPPNAME>");
		xml.append(IPOSApplication.STORE_BEAN.orderBean.getAppName());
		xml.append("</EXTERNALAPPNAME>");
		//设备号
		xml.append("<DEVICEID>");
		if (IPOSApplication.STORE_BEAN.MAC != null){
			xml.append(RSACode.getRSADeviceId(IPOSApplication.STORE_BEAN.MAC)); 
		}
		xml.append("</DEVICEID>");
		//MAC
		xml.append("<MAC>");
		if (IPOSApplication.STORE_BEAN.MAC != null){
			xml.append(IPOSApplication.STORE_BEAN.MAC);
		}
		xml.append("</MAC>");
		//IMSI
		xml.append("<IMSI>");
		if (IPOSApplication.STORE_BEAN.IMSI != null){
			xml.append(IPOSApplication.STORE_BEAN.IMSI);
		}
		xml.append("</IMSI>");
		//IMEI
		xml.append("<IMEI>");
		if (IPOSApplication.STORE_BEAN.IMEI != null){
			xml.append(IPOSApplication.STORE_BEAN.IMEI);
		}
		xml.append("</IMEI>");
		//设备厂商标识码
		xml.append("<DEVID>");
		xml.append("IPOS001");
		xml.append("</DEVID>");
		xml.append("</HEAD>");
		xml.append("<BODY>");
		xml.append("<SERLNO>");
		// The serial number goes only into BODY in this variant; HEAD has no SERLNO.
		xml.append(IPOSApplication.getSerlno());
		xml.append("</SERLNO>");
		
		if(element_names != null && element_values != null){
			for(int i=0; i<element_names.length; i++){
				if(element_values[i] == null)continue;
				xml.append("<" + element_names[i] + ">");
				xml.append(element_values[i]);
				xml.append("</" + element_names[i] + ">");
			}
		}		
		xml.append("</BODY>");
		
		// The snapshot includes all of HEAD, so the elements added from openHead are inside the
		// signed text.
		String body = xml.toString().trim();
		xml.append("<SIGNATURE>");
		try{
			xml.append(Global.getHmacSigned(StringUtil.replaceBlank(body)));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		xml.append("</SIGNATURE>");
		xml.append("</ROOT>");

		return xml.toString();
	}
}
