/*
 * Holds the request state shared across the whole process in static fields: the number, token, app
 * id, URL string, H5 address, entrance list, skins, gear lists and flags. It builds the headers
 * and the form body of each RBAS call from that state. setHeader reads the token, msisdn and
 * appId; genCommonParams reads appId, VERSION and either the token or the URL string, so the
 * setters must run before requests are built or the initial defaults go out. getH5Url,
 * getUrlString and getmEntranceList share the isFirstRefToken flag: only the first empty read,
 * with retries left, sends the refresh broadcast.
 */
package com.obvalin.redpaper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.BaseReqBean;
import com.obvalin.redpaper.bean.BaseReqBusiParams;
import com.obvalin.redpaper.bean.Bean4GearInfo;
import com.obvalin.redpaper.bean.Bean4RedbagSkin;
import com.obvalin.redpaper.bean.BeanEntranceInfo;
import com.obvalin.redpaper.network.RPJsonObjectRequest;
import com.obvalin.redpaper.network.UrlPath;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于RBAS需要的一些通用变量
 */
public class UrlParamsUtils {
 
      
    public static final int PAGE_SIZE = 10;
    public static final String CLIENT_OS = "android";
    public static final String SERVERVER_CODE = "v1.0";
    public static final String key = "xiao";
    public static final String GET_MORE_RED_URL = "http://redpaper.example/rb/activity/index.jsp";
    public static String requestUrl = "https://redpaper.example/trans/rbas";
    private static String h5Url = "";

    
	// debug标志.
	public static boolean mIposDebugFlag = false;
    
    private static String msisdn = "";
   
	/**
	 * Evaluated at class load while msisdn is still empty, so the token starts as just "t"; a
	 * later setMsisdn does not change it.
	 */
	private static String token = "t" + msisdn;
	private static boolean isFirstRefToken = true;
	private static boolean isFirstLogin = true;
	
    private static int isRedCanUse = 0;
    private static String redCanNotUseMsg = "";
    private static String askRechargeAgainMsg = "";
    private static List<Bean4RedbagSkin> mSkins ;
    
    
    private static List<BeanEntranceInfo> mEntranceList = new ArrayList<BeanEntranceInfo>();
    
    private static String appId = "t";
                        
	public static String VERSION = "1.02.0000.";
	
	/**
	 * Both timestamps start in the past by 1500 ms and 2500 ms, so a check of elapsed time against
	 * them can pass right away.
	 */
	public static long refreshTokenTime = System.currentTimeMillis() - 1500;
	public static long showDialogTime = System.currentTimeMillis() - 2500;


	private static String tempReceiveXml = "";
	private static boolean isRbxml4GroupFlag = false;
	
	private static List<Bean4GearInfo> mChargeStalls = new ArrayList<Bean4GearInfo>();
	private static Bean4GearInfo mPurchaseStall = new Bean4GearInfo();
	
    private static final String TAG = "RP_SDK_UrlParamsUtils";
    
    private UrlParamsUtils(){
        
    }
    
    /**
     * 根据返回的json中的错误码，得到对应的提示文字资源id
     * @return
     */
    public static int getToastTips(JSONObject obj) {
    	// A null response maps straight to the unknown-failure text, as does a missing or
    	// non-numeric "code" below.
    	if(null == obj){
    		return R.string.fail_unknow;
    	}else{
    		int code = 0 ;
    		try {
    			code = obj.getInt("code");
			} catch (JSONException e) {
				LogF.d("getToastTips", obj.toString());
				return R.string.fail_unknow;
			}
    		
            // Codes up to 40101 map to the token tip and higher ones to the server tip; for
            // example, 40101 gives fail_tips_token and 40102 gives fail_tips_server.
            return code>40101?R.string.fail_tips_server:R.string.fail_tips_token ;
    	}
    }
 
    /**
     * 设置请求头：token、号码及客户端信息
     * @param rpRequest
     */
    public static void setHeader(RPJsonObjectRequest rpRequest) {
        // Produces headers such as Authorization: UA token="abc" and User-Agent
        // android/1.02.0000./(t). The identity header always carries the fixed userid suffix after
        // the number.
        rpRequest.addHeader("Authorization", "UA token=\"" + UrlParamsUtils.getToken() + "\"");
        rpRequest.addHeader("X-3GPP-Intended-Identity", "tel:+86" + UrlParamsUtils.getMsisdn() + ",userid:100391850");
        rpRequest.addHeader("User-Agent", "android/"+VERSION+"/("+UrlParamsUtils.getAppId()+")");
        return;
    }

    /**
     * 组编基本参数 
     * 用req_key生成的用于RBAS验证的sign码
     * @param context
     * @param busicode
     * @param busiparams
     * @return
     */
    public static String genCommonParams(Context context, UrlPath busicode , String reqTime,BaseReqBusiParams busiparams) {
        // Builds "req_key=..&app_id=..&sign=..&busi_code=..&req_msg=..". Only req_msg is
        // URL-encoded; the resource values and appId are appended as they are.
        StringBuilder buffer = new StringBuilder();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        String reqKey = context.getString(R.string.req_key);
        String sign = context.getString(R.string.sign);
        String mAppId = UrlParamsUtils.getAppId();
        buffer.append("req_key").append("=").append(reqKey).append("&");
        buffer.append("app_id").append("=").append(mAppId).append("&");
        buffer.append("sign").append("=").append(sign).append("&");
        buffer.append("busi_code").append("=").append(busicode.toString()).append("&");
        BaseReqBean baseReqBean = new BaseReqBean();
        // A new random UUID is drawn on each call, so every request carries its own transaction
        // id.
        baseReqBean.transactionId = UUID.randomUUID().toString();
        baseReqBean.sdkversion = UrlParamsUtils.VERSION + SystemUtils.getVersionTime();
        baseReqBean.appversion = SystemUtils.getVersionName(context);
        try {
            // A null or empty reqTime falls back to the current request time from SystemUtils.
            if(!TextUtils.isEmpty(reqTime)) {
            	baseReqBean.time = reqTime;
            }else {
            	baseReqBean.time = SystemUtils.getRquestTime();
            }
            
            // Token login keys the formatting of time and busiparams on the token; every other
            // call keys it on the URL string.
            if(busicode == UrlPath.userLoginByTokenForMoney){
            	baseReqBean.time = SystemUtils.formatUrlString(SystemUtils.formatTime(UrlParamsUtils.getToken()), baseReqBean.time); 
            	baseReqBean.busiparams = SystemUtils.formatUrlString(SystemUtils.formatTime(UrlParamsUtils.getToken()), gson.toJson(busiparams)); 
            }else{
            	// getUrlString may send the refresh broadcast when empty. In that case time stays
            	// untransformed and busiparams is only URL-encoded.
            	if(!TextUtils.isEmpty(UrlParamsUtils.getUrlString())) {
            		baseReqBean.time = SystemUtils.formatUrlString(SystemUtils.formatTime(UrlParamsUtils.getUrlString()), baseReqBean.time); 
            		baseReqBean.busiparams = SystemUtils.formatUrlString(SystemUtils.formatTime(UrlParamsUtils.getUrlString()), gson.toJson(busiparams)); 
            	} else {
            		LogF.e(TAG,"encode req_msg error  = urlString is empty!");
            		baseReqBean.busiparams =  URLEncoder.encode(gson.toJson(busiparams), "utf-8");
            	}
            }
            // The whole bean is serialized again and URL-encoded. If anything in the try block
            // throws, req_msg is left out and the string ends with "busi_code=..&".
            buffer.append("req_msg").append("=").append(URLEncoder.encode(gson.toJson(baseReqBean), "utf-8"));
        } catch (Exception e) {
            LogF.e(TAG,"encode req_msg error " + e.toString());
        }
        
        LogF.d(TAG,"请求地址 ：  - " + requestUrl+" ,busicode ="+busicode);
        
        return buffer.toString();
    }
 
	/////////////////////////////set get对应参数//////////////////////////////////////////////
	public static String getMsisdn() {
		return msisdn;
	}
	/**
	 * The String constructor throws NullPointerException on a null argument, so msisdn is never
	 * set to null here.
	 */
	public synchronized  static void setMsisdn(String msisdn) {
		UrlParamsUtils.msisdn = new String(msisdn);
	}
 
	/**
	 * Token access is synchronized, unlike msisdn and appId, which are read without a lock.
	 */
	public synchronized  static String getToken() {
		return token;
	}

	public synchronized  static void setToken(String token) {
		UrlParamsUtils.token = new String(token);
	}
	
	
	public synchronized static boolean getIsFirstRefToken() {
		return isFirstRefToken;
	}
	public synchronized static void setIsFirstRefToken(boolean isFirstRefToken) {
		UrlParamsUtils.isFirstRefToken = isFirstRefToken;
	}
	
	public synchronized static boolean getIsFirstLogin() {
		return isFirstLogin;
	}
	public synchronized static void setIsFirstLogin(boolean isFirstLogin) {
		UrlParamsUtils.isFirstLogin = isFirstLogin;
	}
	
	public static int getIsRedCanUse() {
		return isRedCanUse;
	}
	public static void setIsRedCanUse(int isRedCanUse) {
		UrlParamsUtils.isRedCanUse = isRedCanUse;
	}
	public static String getRedCanNotUseMsg() {
		return redCanNotUseMsg;
	}
	public static void setRedCanNotUseMsg(String redCanNotUseMsg) {
		UrlParamsUtils.redCanNotUseMsg = redCanNotUseMsg;
	}

	public static String getAskRechargeAgainMsg() {
		return askRechargeAgainMsg;
	}
	public static void setAskRechargeAgainMsg(String askRechargeAgainMsg) {
		UrlParamsUtils.askRechargeAgainMsg = askRechargeAgainMsg;
	}


	public static void setmSkins(List<Bean4RedbagSkin> mSkins) {
		UrlParamsUtils.mSkins = mSkins;
	}

	public static List<Bean4RedbagSkin> getmSkins() {
		return UrlParamsUtils.mSkins;
	}
    
	public static String getTempReceiveXml() {
		return tempReceiveXml;
	}

	public static void setTempReceiveXml(String tempReceiveXml) {
		UrlParamsUtils.tempReceiveXml = tempReceiveXml;
	}
	
	public static boolean getTempRbxml4GroupFlag() {
		return isRbxml4GroupFlag;
	}

	public static void settempRbxml4GroupFlag(boolean isRbxml4GroupFlag) {
		UrlParamsUtils.isRbxml4GroupFlag = isRbxml4GroupFlag;
	}
	
	public static String getAppId() {
		return appId;
	}

	public static void setAppId(String appId) {
		UrlParamsUtils.appId = appId;
	}
	
	/**
	 * Only the token is emptied; msisdn, appId and the other fields keep their values, so the next
	 * Authorization header reads token="".
	 */
	public static void clearCache() {
		token = "";
	}

	
	/**
	 * 根据gar,判断列表中是否有相同的档位信息
	 */
	private synchronized static boolean isExistGearInfo(Bean4GearInfo info,List<Bean4GearInfo> list){
		
		// A linear scan that matches on gar via equals; an info whose gar is null throws
		// NullPointerException.
		int size = list.size();
		for(int i = 0 ; i <size ; i++ ){
			if(info.gar.equals(list.get(i).gar)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Items with pos 0 are added to the charge list if their gar is new and also become the
	 * purchase stall. Other items go to the charge list when ch is 1, become the purchase stall
	 * when ch is 2, and are ignored otherwise. The last match wins the purchase stall, and the
	 * charge list keeps growing across calls. Example: {pos 0, gar A}, {pos 1, ch 1, gar A}, {pos
	 * 2, ch 2, gar B} gives charges [A] and purchase B.
	 */
	public synchronized static void setStall(List<Bean4GearInfo> list){
		int size = list.size();
		for(int i = 0 ; i< size ; i++){
			Bean4GearInfo info = list.get(i);
			if(info.pos == 0){
				//去重
				if(!isExistGearInfo(info, UrlParamsUtils.mChargeStalls)) UrlParamsUtils.mChargeStalls.add(info);
				UrlParamsUtils.mPurchaseStall = info;
			}else{
				if(info.ch == 1){
					//去重
					if(!isExistGearInfo(info, UrlParamsUtils.mChargeStalls))UrlParamsUtils.mChargeStalls.add(info);
				}else if(info.ch == 2){
					UrlParamsUtils.mPurchaseStall = info;
				}
			}
		}
	}
	
	/**
	 * Returns the live list, so changes by the caller affect later setStall de-duplication.
	 */
	public static List<Bean4GearInfo>  getmChargeStalls(){
		return UrlParamsUtils.mChargeStalls;
	}
	public static Bean4GearInfo  getmPurchaseStall(){
		return UrlParamsUtils.mPurchaseStall;
	}

	
	/**
	 * Plain int holders that default to 0, with unsynchronized accessors.
	 */
	private static int gmn ;
	private static int gms1;
	private static int gms2;
	
	private static int gmchn;
	private static int gmchs1;
	private static int gmchs2;
	
	public static int getGmn() {
		return gmn;
	}

	public static void setGmn(int gmn) {
		UrlParamsUtils.gmn = gmn;
	}

	public static int getGms1() {
		return gms1;
	}

	public static void setGms1(int gms1) {
		UrlParamsUtils.gms1 = gms1;
	}

	public static int getGms2() {
		return gms2;
	}

	public static void setGms2(int gms2) {
		UrlParamsUtils.gms2 = gms2;
	}

	public static int getGmchn() {
		return gmchn;
	}

	public static void setGmchn(int gmchn) {
		UrlParamsUtils.gmchn = gmchn;
	}

	public static int getGmchs1() {
		return gmchs1;
	}

	public static void setGmchs1(int gmchs1) {
		UrlParamsUtils.gmchs1 = gmchs1;
	}

	public static int getGmchs2() {
		return gmchs2;
	}
	
	public static void setGmchs2(int gmchs2) {
		UrlParamsUtils.gmchs2 = gmchs2;
	}
	
	public static String getH5Url() {
        // With h5Url empty, isFirstRefToken true and a retry size of 1, the first call broadcasts
        // code 30021 and clears the flag. Later calls only log and still return the empty value.
        if(TextUtils.isEmpty(h5Url)){ 
        	if(getIsFirstRefToken()){
        		LogF.d(TAG,"getH5Url 刷新token ");
        		if(DataManager.getRetrySize() > 0){
        			UIUtils.sendRefreshTokenBroadcast(30021);
        			setIsFirstRefToken(false);
        		}
        	}else{
        		LogF.d(TAG,"getH5Url 不是第一次重试，不再发广播");
        	}
        	
        }
        return h5Url;
    }
	public static void setH5Url(String h5Url) {
		UrlParamsUtils.h5Url = h5Url;
	}
	
	private static String urlString ;
    public static String getUrlString() {
        // Uses the same one-shot refresh rule as getH5Url, sharing the same flag, so a broadcast
        // from either method suppresses the other.
        if(TextUtils.isEmpty(urlString)){
        	if(getIsFirstRefToken()){
        		LogF.d(TAG,"getUrlString 刷新token ");
        		if(DataManager.getRetrySize() > 0){
        			UIUtils.sendRefreshTokenBroadcast(30021);
        			setIsFirstRefToken(false);
        		}
        	}else{
        		LogF.d(TAG,"getUrlString 不是第一次重试，不再发广播");
        	}
        	
        }
        return urlString;
    }
    public static void setUrlString(String urlString) {
        UrlParamsUtils.urlString = urlString;
    }
	
    public static List<BeanEntranceInfo> getmEntranceList() {
    	
    	// The null check and the size check both lead to the same refresh path; the list itself is
    	// returned unchanged.
    	if(mEntranceList == null ||  mEntranceList.size() <= 0){
            	if(getIsFirstRefToken()){
            		LogF.d(TAG,"getmEntranceList 刷新token ");
            		if(DataManager.getRetrySize() > 0){
            			UIUtils.sendRefreshTokenBroadcast(30021);
            			setIsFirstRefToken(false);
            		}
            	}else{
            		LogF.d(TAG,"getmEntranceList 不是第一次重试，不再发广播");
            	}
    	}
    	
        return mEntranceList;
    }
    public static void setmEntranceList(List<BeanEntranceInfo> list) {
    	// The held list is cleared and refilled, not replaced, so earlier references see the new
    	// contents. Passing the list returned by getmEntranceList empties it before the copy,
    	// leaving it empty.
    	mEntranceList.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
			mEntranceList.add(list.get(i));
		}
    }
	   
}
