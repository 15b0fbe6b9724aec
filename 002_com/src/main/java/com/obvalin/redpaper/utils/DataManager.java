/*
 * Builds and queues Volley JSON requests for the red-packet and data-balance service and remembers
 * each one so it can be re-sent or failed later. Each public request method fills a BusiParamsBean
 * with its business fields and hands it to getDateBaseMethod. That method restores login values if
 * they look missing, builds the full URL, records the parameters in map4Retry under that URL, and
 * adds the request to a shared queue it creates on first use. retryRequestOperations re-issues
 * every recorded request, retryFail2Response empties the record with an error to each listener,
 * and removeRetryParams drops one entry.
 */
package com.obvalin.redpaper.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvalin.redpaper.bean.Bean4RetryParams;
import com.obvalin.redpaper.bean.BusiParamsBean;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DataManager {

    /**
     * Built from the context given to the first getDateBaseMethod call and reused for every later
     * request, retries included.
     */
    private static RequestQueue mRequestQueue;
    public static final String CODE_SUCCESS_NET = "CODE_SUCCESS_NET";
    public static final String CODE_FAILURE_NET = "CODE_FAILURE_NET";
    
    private static final String TAG = DataManager.class.getSimpleName();
    
    /**
     * Keyed by the full request URL, so two calls producing the same URL keep only the later
     * call's listeners.
     */
    private static ConcurrentHashMap<String, Bean4RetryParams> map4Retry = new ConcurrentHashMap<String, Bean4RetryParams>();
    
    private DataManager() {
    }

    /**
     * Counts requests still recorded: sent, but not yet removed by removeRetryParams or a retry or
     * fail sweep.
     */
    public static int getRetrySize(){
        return map4Retry.size();
    }
    /**
     * 统一维护的方法,统一添加公共参数
     */
    private static void getDateBaseMethod(final Context context, final UrlParamsUtils.URL_PATH urlPath,
    		final BusiParamsBean bussibean, final Response.Listener<JSONObject> succListener, final Response.ErrorListener errorListener){
    	// Only the first caller's context builds the queue; later contexts only feed parameter
    	// generation and the login reset.
    	if(mRequestQueue == null){
    		mRequestQueue = UIUtils.getRequestQueue(context);
    	}
    	/**兼容处理: 登录态缺失时, 从本地保存的信息重置*/
		if(UrlParamsUtils.getMsisdn().equals("") || UrlParamsUtils.getToken().equals("t") || UrlParamsUtils.getAppId().equals("t")){
			LogF.d(TAG, "重置token和手机号, msisdn=" +UIUtils.getInfo(context, "msisdn") +",appid="+UIUtils.getInfo(context,"appid"));
			UrlParamsUtils.setToken(UIUtils.getInfo(context, "token")== null? "t" : UIUtils.getInfo(context, "token"));
			UrlParamsUtils.setMsisdn(UIUtils.getInfo(context, "msisdn") == null? "" : UIUtils.getInfo(context, "msisdn"));
			UrlParamsUtils.setAppId(UIUtils.getInfo(context, "appid") == null? "t" : UIUtils.getInfo(context, "appid"));
		}
		// The URL carries both the common parameters and the business fields and also serves as
		// the retry key.
		String url = UrlParamsUtils.genCommonParams(context, urlPath, bussibean);
		Response.Listener<JSONObject> myListener = succListener;
		
		JsonObjectRequest myRequest = new JsonObjectRequest(url,
				myListener, errorListener);
		// Keeps the path and bean rather than this URL, so a retry rebuilds its URL through
		// genCommonParams.
		Bean4RetryParams bean4Retry = new Bean4RetryParams(urlPath, bussibean, succListener, errorListener);
		// The entry stays until removeRetryParams is called with this exact URL or a sweep clears
		// it; queuing the same URL again replaces the older listeners.
		map4Retry.put(url, bean4Retry);
		
		System.out.println("before = " + url);
		
		mRequestQueue.add(myRequest);
    }
    
    /**
     * Callers must pass the URL built in getDateBaseMethod; an unknown key leaves the map
     * unchanged.
     */
    public static void removeRetryParams(String url){
    	if(map4Retry != null){
    		map4Retry.remove(url);
    		System.out.println("removeRetryParams--- leftSize = " + map4Retry.size());  
    	}
    }
    
    /**
     *  查询客户端剩余的可用流量
     */
    public static void getLeftUseful(Context context, int pageindex, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	// The string takes the value before the increment, so pageindex 3 is sent as "3".
    	bussibean.pageindex =  pageindex++ + "";
    	bussibean.purposes = new int[]{14};  // 14:可用
    	// Shares the getFlowBillList path with getFlowBillRecords and getMySendFlowInfo; only the
    	// purposes code tells the three queries apart.
    	getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getFlowBillList, bussibean, succListener, errorListener);
    }
    
    /**
     * 获取流量账单列表
     */
    public static void getFlowBillRecords(Context context, int pageIndex, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.pageindex =  pageIndex++ + "";
    	bussibean.purposes = new int[]{100}; //  100:账户充值
    	getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getFlowBillList, bussibean, succListener, errorListener);	
    }
    
	/**
	 * @Description: 获取用户收到的流量
	 */
	public static void getMyReceiveFlow(Context context, int pageIndex, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener) {
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	// No purposes filter here; the getReceivedList path alone selects the data.
    	bussibean.pageindex =  pageIndex++ + "";
    	getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getReceivedList, bussibean, succListener, errorListener);
	}
	
	/**
	 * @Description: 获取用户发送的流量信息
	 */
	public static void getMySendFlowInfo(final Context context, int pageIndex, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener) {
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.pageindex =  pageIndex++ +"";
    	bussibean.purposes = new int[]{-13};
    	// 使用getFlowBillList接口获取红包发送记录, -13:发出的红包
    	getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getFlowBillList, bussibean, succListener, errorListener);
	}
	
	/**
	 * 获取客户端余额
	 */
	public static void getMyFlowInfo(final Context context, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
		// An empty bean, so this query sends only the common parameters.
		final BusiParamsBean bussibean = new BusiParamsBean();
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getMyRedBagInfo, bussibean, succListener, errorListener);
	}
	
	/**
	 *  充值流量账户
	 */
	public static void reChargeMyFlow(final Context context, int flow, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
		final BusiParamsBean bean = new BusiParamsBean();
		// flow is the amount; restype picks the account, "1" here and "2" in reChargeMyMoneyBag,
		// both on the rechargeFlows path.
		bean.flow = flow;
		bean.restype = "1"; //1：流量账户
    	getDateBaseMethod(context, UrlParamsUtils.URL_PATH.rechargeFlows , bean, succListener, errorListener);
	}
	
	/**
	 *  充值钱账户
	 */
	public static void reChargeMyMoneyBag(Context context, int flow, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
		final BusiParamsBean bean = new BusiParamsBean();
		bean.flow = flow;
		bean.restype = "2"; //钱
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.rechargeFlows, bean, succListener, errorListener);
	}
	
// ------------下面是关于红包------------------------------------

    /**
     * 查询红包详情
     */
	public static void getRedPaperGrabResult(final Context context, String rbid,String msisdn, int pageIndex, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.pageindex = "" + pageIndex;
    	// signinfo carries rbid and enidentifier carries msisdn; getRedPaperGrabResultList sends
    	// the same three fields to getTakenList instead.
    	bussibean.signinfo = rbid;
    	bussibean.enidentifier = msisdn;
    	getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getRedBagDetail, bussibean, succListener, errorListener);
    }
	
	/**
	 * 获取红包领取列表
	 */
	public static void getRedPaperGrabResultList(Context context, String rbid,String msisdn, int pageIndex, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
		final BusiParamsBean bussibean = new BusiParamsBean();
		bussibean.pageindex = "" + pageIndex;
		bussibean.signinfo = rbid;
		bussibean.enidentifier = msisdn;
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getTakenList, bussibean, succListener, errorListener);
	}
	
	/**
	 * 	@Description: 塞单聊红包
	 * @Param：@param flowallot 单个红包流量
	 * @Param：@param rcv 接收者
	 * @Return：void
	 */
	public static void generateRedBag4OnePer(Context context, String nickname, int flowallot, String words, String rcv, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
		final BusiParamsBean bussibean = new BusiParamsBean();
		bussibean.nickname = nickname;
		// Apart from the caller's arguments, every field here is fixed at "1", including quantity
		// and calltype.
		bussibean.rbtype = "1";
		bussibean.restype = "1";
		bussibean.flow = flowallot;
		bussibean.words = words;
		bussibean.receivermsisdn = rcv;
		bussibean.quantity = "1";
		bussibean.calltype = "1";
        getDateBaseMethod(context, UrlParamsUtils.URL_PATH.generateRedBag, bussibean, succListener, errorListener);
	}
	
	/**
	 * 发送群红包
	 */
	public static void generateRedBag4Group(Context context, String nickname, String count, int flowtotal, String words,
			String rbType, String groupid, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
		final BusiParamsBean bussibean = new BusiParamsBean();
		bussibean.nickname = nickname;
		bussibean.rbtype = rbType;
		bussibean.restype = "1";
		bussibean.flow = flowtotal;
		bussibean.words = words;
		bussibean.quantity = count;
		bussibean.calltype = "1";
		bussibean.groupid = groupid;
		// This later assignment overrides the "1" above, so group packets are sent with calltype
		// "2".
		bussibean.calltype = "2";
        getDateBaseMethod(context, UrlParamsUtils.URL_PATH.generateRedBag, bussibean, succListener, errorListener);
	}
	
	
	/**
	 * 抢塞单聊红包
	 */
	public static void grab4competeRedBagFromPer(Context context, String rbid,String tag, String nickname, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.signinfo = rbid;
    	bussibean.enidentifier = tag;
    	bussibean.nickname = nickname;
    	bussibean.calltype = "1";
    	// resptype is set only for the one-to-one grab; the group grab takes calltype from its
    	// caller instead.
    	bussibean.resptype = "1";
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.competeRedBag, bussibean, succListener, errorListener);
    }
	
	/**
	 * 抢塞群红包
	 */
	public static void grab4competeRedBagFromGroup(Context context, String rbid,String tag, String nickname, String calltype, String groupid,
			Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.signinfo = rbid;
    	bussibean.enidentifier = tag;
    	bussibean.nickname = nickname;
    	bussibean.groupid = groupid;
    	bussibean.calltype = calltype;
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.competeRedBag, bussibean, succListener, errorListener);
    }
	
	
	/**
	 *  按状态查询红包详情
	 */
	public static void getRedBagDetailByStatus4Per(Context context, String rbid,String tag, Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.signinfo = rbid;
    	bussibean.enidentifier = tag;
    	// calltype "1" selects the one-to-one lookup; the group variant below sends "2".
    	bussibean.calltype = "1";
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getRedBagDetailByStatus, bussibean, succListener, errorListener);
    }
	
	public static void getRedBagDetailByStatus4Group(Context context, String rbid,String tag, String calltype,
			Response.Listener<JSONObject> succListener, Response.ErrorListener errorListener){
    	final BusiParamsBean bussibean = new BusiParamsBean();
    	bussibean.signinfo = rbid;
    	bussibean.enidentifier = tag;
    	bussibean.calltype = "2";
		getDateBaseMethod(context, UrlParamsUtils.URL_PATH.getRedBagDetailByStatus, bussibean, succListener, errorListener);
    }
	
	/**
	 * 重试缓存的请求
	 */
	public static void retryRequestOperations(){
		try {
			// Each recorded request is removed before it is re-sent, and the re-sent request is
			// not recorded again. A second call therefore does nothing unless new requests arrived
			// meanwhile, and responses go to the original listeners.
			if(map4Retry != null && map4Retry.size() > 0){
				// ConcurrentHashMap's key-set iterator tolerates the removals made inside this
				// loop.
				for(String url: map4Retry.keySet()){
					Bean4RetryParams bean = map4Retry.remove(url);
					// The URL is rebuilt with the context held by SdkInitManager4Red, not the
					// context of the original caller.
					String cacheUrl = UrlParamsUtils.genCommonParams(SdkInitManager4Red.getInstance().getContext(), bean.urlPath, bean.busiparams);
					JsonObjectRequest myRequest = new JsonObjectRequest(cacheUrl,
							bean.succListener, bean.errorListener);
					mRequestQueue.add(myRequest);
				}
			}
		} catch (Exception e) {
			// An exception ends the sweep after printing the trace; entries not yet reached stay
			// in the map for a later call.
			e.printStackTrace();
		}
	}
	
	/**
	 * 认证失败时, 通知所有待重试的请求失败
	 */
	public static void retryFail2Response() {
		try {
			// Empties the record without re-sending anything; each entry's error listener receives
			// a VolleyError carrying the message shown.
			if (map4Retry != null && map4Retry.size() > 0) {
				for (String url : map4Retry.keySet()) {
					Bean4RetryParams bean = map4Retry.remove(url);
					// An entry with no error listener is dropped silently.
					if (bean != null && bean.errorListener != null) {
						bean.errorListener.onErrorResponse(new VolleyError("认证失败,请重试"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
