/*
 * Sends each red-packet, bill, bank-card, merchant, token and activity request of this SDK as a
 * POST through one shared Volley request queue. Each public method fills a business parameter bean
 * and passes it to one of two private senders. Many of them first transform sensitive fields with
 * a key derived from the request time. The senders build the common parameter string, choose the
 * URL, set headers and store a retry entry in a shared concurrent map keyed by that string, then
 * queue the request. Entries leave the map through removeRetryParams, clearRetryMap or
 * retryFail2Response, and the last of these fails each pending entry through its own error
 * listener.
 */
package com.obvalin.redpaper.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.bean.BaseReqBusiParams;
import com.obvalin.redpaper.bean.Bean4RetryParams;
import com.obvalin.redpaper.bean.CI;
import com.obvalin.redpaper.bean.ParamsCompeteGroupRedBag;
import com.obvalin.redpaper.bean.ParamsCompeteOnePerRedBag;
import com.obvalin.redpaper.bean.ParamsGetBillList;
import com.obvalin.redpaper.bean.ParamsGetReceivedList;
import com.obvalin.redpaper.bean.ParamsGetRedBagDetail;
import com.obvalin.redpaper.bean.ParamsGetRedBagDetailGrabList;
import com.obvalin.redpaper.bean.Response4HBBankCardInfo;
import com.obvalin.redpaper.bean.cash.CashGetHbTokenParams;
import com.obvalin.redpaper.bean.cash.CashGetMerchantBenefitParams;
import com.obvalin.redpaper.bean.cash.CashGetMerchantInfoParams;
import com.obvalin.redpaper.bean.cash.CashGetMerchantPayOrderParams;
import com.obvalin.redpaper.bean.cash.CashSendGroupRedBagParams;
import com.obvalin.redpaper.bean.cash.CashSendOnePerRedBagParams;
import com.obvalin.redpaper.bean.cash.CashUnbindCardParams;
import com.obvalin.redpaper.bean.flow.FlowGetOrderTokenParams;
import com.obvalin.redpaper.bean.flow.FlowRechargeParams;
import com.obvalin.redpaper.bean.flow.FlowSendGroupRedBagParams;
import com.obvalin.redpaper.bean.flow.FlowSendOnePerRedBagParams;
import com.obvalin.redpaper.network.RPJsonObjectRequest;
import com.obvalin.redpaper.network.UrlPath;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Holds only static members and has a private constructor, so the queue and the retry map are
 * process-wide and shared by every caller and thread.
 */
public class DataManager {
    /**
     * Created from UIUtils.getRequestQueue by the first send in either sender and reused for all
     * later sends; the context of later calls is not used to replace it.
     */
    private static RequestQueue mRequestQueue;

    private static final String TAG = "RP_SDK_DataManager";

    // 网络请求成功/失败的标识
    public static final String CODE_SUCCESS_NET = "CODE_SUCCESS_NET";
    public static final String CODE_FAILURE_NET = "CODE_FAILURE_NET";

    /**
     * Pending requests keyed by their full generated parameter string, the same string used as the
     * POST body. A second request that produces an identical string replaces the earlier entry, so
     * only the newest listeners are kept for it. The concurrent map allows entries to be removed
     * while retryFail2Response is iterating over it.
     */
    private static ConcurrentHashMap<String,Bean4RetryParams> map4Retry = new ConcurrentHashMap<String,Bean4RetryParams>();

    private DataManager(){
    }

    /**
     * 获取重试参数大小
     * @return
     */
    public static int getRetrySize(){
        // Counts the entries added by either sender that have not yet been removed by
        // removeRetryParams, clearRetryMap or retryFail2Response.
        return map4Retry.size();
    }

    public static void clearRetryMap(){
        // Drops every pending entry without calling any listener, so callers waiting on those
        // requests get no failure callback from this path.
        map4Retry.clear();
    }

    public static void retryRequestOperations(){
    }


    /**
     * 从内存中获取保存的重试参数进行处理
     */
    public static void retryFail2Response(){
        try{
            if (map4Retry != null && map4Retry.size() > 0){
                Set<String> keys = map4Retry.keySet();
                // Iterators over a ConcurrentHashMap key set are weakly consistent. Removing
                // entries inside this loop does not throw ConcurrentModificationException, and
                // keys added during the loop may or may not be visited.
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // The entry is removed before its listener is called, so each entry is failed
                    // at most once. remove returns null when another thread has already taken the
                    // key, and the null check skips that case.
                    Bean4RetryParams params = map4Retry.remove(key);
                    if (params != null){
                        if (params.errorListener != null){
                            // Each listener gets a VolleyError whose fixed message reports an
                            // authentication failure and asks the user to retry. No request is
                            // sent again here.
                            params.errorListener.onErrorResponse(new VolleyError("认证失败,请重试"));
                        }
                    }
                }
            }
        }catch(Exception e){
            // An exception from any step, including one thrown by a listener, ends the loop and is
            // only logged, so entries not yet reached stay in the map.
            LogF.e(TAG, "retryFail2Response Exception = ", e);
        }
    }

    private static void getDateBaseMethod(Context context,UrlPath urlPath, BaseReqBusiParams businessParams, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener){
        // Used by requests that carry no request time: the timestamp passed on is null, and
        // genCommonParams decides how to treat that.
        getDateBaseMethod(context,urlPath,null, businessParams, listener, errorListener);
    }

    private static void getDateBaseMethod(Context context,UrlPath urlPath,String timestamp, BaseReqBusiParams businessParams, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener){
        // The queue is created on first use from whatever context the first caller passes.
        if (mRequestQueue == null) {
            mRequestQueue = UIUtils.getRequestQueue(context);
        }
        // 请求参数
        String params = UrlParamsUtils.genCommonParams(context,urlPath,timestamp,businessParams);
        // The URL is the configured base, a slash, and the string form of urlPath.
        String url = UrlParamsUtils.requestUrl + "/" + urlPath.toString();
        RPJsonObjectRequest request = new RPJsonObjectRequest(Request.Method.POST, url, params, listener, errorListener);
        UrlParamsUtils.setHeader(request);
        // The retry entry keeps the path, bean and both listeners, and it is stored before the
        // request is queued. A response handled on another thread therefore cannot look for the
        // entry before it exists.
        Bean4RetryParams retryParams = new Bean4RetryParams(urlPath, businessParams, listener, errorListener);
        map4Retry.put(params, retryParams);
        LogF.d(TAG, "getDateBaseMethod params = " + params);
        mRequestQueue.add(request);
    }

    /** 获取红金宝使用的h5 ip*/
    private static void getHJBDateBaseMethod(Context context,UrlPath urlPath, BaseReqBusiParams businessParams, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener){
        if (mRequestQueue == null) {
            mRequestQueue = UIUtils.getRequestQueue(context);
        }
        // 请求参数
        String params = UrlParamsUtils.genCommonParams(context,urlPath,null,businessParams);
        // Keeps the base only up to the first "/trans" and then appends "/rbh5ips/" and the path.
        // A base of the form X/trans/Y gives X/rbh5ips/ followed by the path name, and a base
        // without "/trans" is used whole.
        String url = UrlParamsUtils.requestUrl.split("/trans")[0] + "/rbh5ips/" + urlPath.toString();
        LogF.e(TAG, "getHJBDateBaseMethod url = " + url);
        RPJsonObjectRequest request = new RPJsonObjectRequest(Request.Method.POST, url, params, listener, errorListener);
        UrlParamsUtils.setHeader(request);
        Bean4RetryParams retryParams = new Bean4RetryParams(urlPath, businessParams, listener, errorListener);
        // Uses the same map4Retry as getDateBaseMethod, so getRetrySize and retryFail2Response
        // cover these requests too.
        map4Retry.put(params, retryParams);
        LogF.d(TAG, "getHJBDateBaseMethod params = " + params);
        mRequestQueue.add(request);
    }

    public static void removeRetryParams(String str){
        if (map4Retry != null){
            // An unknown or null-free but unmatched key leaves the map unchanged; the remaining
            // size is logged either way.
            map4Retry.remove(str);
            LogF.d(TAG, "removeRetryParams--- leftSize = "+map4Retry.size());
        }
    }
    /**
     * 获取剩余可用流量(剩余有效量)
     *
     * @param context
     * @param pageindex
     * @param listener
     * @param errorListener
     */
    public static void getLeftUseful(Context context, int pageindex,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Flow bill query that differs from getFlowBillRecords and getMySendFlowInfo only in the
        // purpose code; all three use the getFlowBillList endpoint.
        ParamsGetBillList params = new ParamsGetBillList();
        int _pageIndex = pageindex + 1;
        // The caller's page index is sent unchanged.
        params.pageindex = pageindex;
        // The purpose filter is sent as a one-element array; the server receives exactly this
        // single code.
        params.purposes = new int[] {
                14
        };
        getDateBaseMethod(context,UrlPath.getFlowBillList,params,listener,errorListener);
    }

    /**
     * 获取流量账单（充值/发送）
     *
     * @param context
     * @param pageindex
     * @param listener
     * @param errorListener
     */
    public static void getFlowBillRecords(Context context, int pageindex,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Same request shape as getLeftUseful, sent with purpose code 100 instead of 14.
        ParamsGetBillList params = new ParamsGetBillList();
        int _pageIndex = pageindex + 1;
        params.pageindex = pageindex;
        params.purposes = new int[] {
                100
        };
        getDateBaseMethod(context,UrlPath.getFlowBillList,params,listener,errorListener);
    }

    /**
     * 获取我的页面的收到的红包记录
     * 
     * @param context
     * @param pageindex
     * @param listener
     * @param errorListener
     */
    public static void getMyReceiveFlow(Context context, int pageindex,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Received-list query that carries only the page index; getReceivedListForMoney sends the
        // same kind of bean to the money endpoint.
        ParamsGetReceivedList params = new ParamsGetReceivedList();
        int _pageIndex = pageindex + 1;
        params.pageindex = pageindex;
        getDateBaseMethod(context,UrlPath.getReceivedList,params,listener,errorListener);
    }

    /**
     * 获取我收到的现金红包
     * 
     * @param context
     * @param pageindex
     * @param listener
     * @param errorListener
     */
    public static void getReceivedListForMoney(Context context, int pageindex,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Mirrors getMyReceiveFlow, but targets the getReceivedListForMoney path.
        ParamsGetReceivedList params = new ParamsGetReceivedList();
        int _pageIndex = pageindex + 1;
        params.pageindex = pageindex;
        getDateBaseMethod(context,UrlPath.getReceivedListForMoney,params,listener,errorListener);
    }

    /**
     * 获取用户本人之前发送过的流量详情
     * 
     * @param context
     * @param pageindex 请求账单页码
     * @param listener
     * @param errorListener
     */
    public static void getMySendFlowInfo(Context context, int pageindex,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Uses the same purpose code -13 as getSendMoneyRedBagList but sends it to the flow bill
        // endpoint rather than the money bill endpoint.
        ParamsGetBillList params = new ParamsGetBillList();
        int _pageIndex = pageindex + 1;
        params.pageindex = pageindex;
        params.purposes = new int[] {
                -13
        };
        getDateBaseMethod(context,UrlPath.getFlowBillList,params,listener,errorListener);
    }

    /**
     * 获取我的钱包页面上的流量信息
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getMyFlowInfo(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // An empty base bean, so the request carries only the common fields added by
        // genCommonParams.
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getDateBaseMethod(context,UrlPath.getMyRedBagInfo,businessParams,listener,errorListener);
    }

    /**
     * 获取可用余额
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getAvailableFlow(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // No business fields beyond the common parameters; only the path differs from
        // getMyFlowInfo.
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getDateBaseMethod(context,UrlPath.getAvailableFlow,businessParams,listener,errorListener);
    }

    /**
     * 获取我的页面上的金额信息
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getMoneyAmount(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Same parameter-free form as the calls above, sent to getMoneyAmount.
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getDateBaseMethod(context,UrlPath.getMoneyAmount,businessParams,listener,errorListener);
    }

    /**
     * 获取流量剩余不足时的短信模板
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getMarkedWord(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Parameter-free request; getMarkedWordForMoney is its money counterpart on another path.
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getDateBaseMethod(context,UrlPath.getMarkedWord,businessParams,listener,errorListener);
    }

    /**
     * 获取金额不足时的短信模板
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getMarkedWordForMoney(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Parameter-free counterpart of getMarkedWord for the money side.
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getDateBaseMethod(context,UrlPath.getMarkedWordForMoney,businessParams,listener,errorListener);
    }

    /**
     * 充值流量
     * @param context
     * @param flow
     * @param listener
     * @param errorListener
     */
    public static void reChargeMyFlow(Context context, int flow,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The resource type is fixed at 1, and the flow amount is sent to the server exactly as
        // given.
        FlowRechargeParams params = new FlowRechargeParams();
        LogF.e(TAG, "reChargeMyFlow flowSize4Charge = "+flow);
        params.flow = flow;
        params.restype = 1;
        getDateBaseMethod(context,UrlPath.rechargeFlows,params,listener,errorListener);
    }

    /**
     * 去抢红包
     *
     * @param signinfo 流量红包签名
     * @param enidentifier 加密串
     * @param listener
     * @param errorListener
     */
    public static void getRedPaperGrabResult(Context context, String signinfo,
            String enidentifier, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        ParamsGetRedBagDetail params = new ParamsGetRedBagDetail();
        params.signinfo = signinfo;
        // The request time is read once and used twice: it feeds the transformation key and it is
        // passed as the timestamp to getDateBaseMethod.
        String time = SystemUtils.getRquestTime();
        try {
            // The key is SystemUtils.formatTime applied to the time joined with
            // UrlParamsUtils.getUrlString(). formatUrlString then transforms the caller's
            // identifier with that key.
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "getRedPaperGrabResult Exception = ", e);
            // On any exception the untransformed identifier is sent instead, so the request still
            // goes out.
            params.enidentifier =  enidentifier;
        }
        // The signature travels as given, and only the identifier is transformed.
        getDateBaseMethod(context,UrlPath.getRedBagDetail,time,params,listener,errorListener);
    }

    /**
     * 抢现金红包
     * @param context
     * @param signinfo
     * @param enidentifier
     * @param listener
     * @param errorListener
     */
    public static void getCashRedPaperGrabResult(Context context, String signinfo,
            String enidentifier, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Follows the same steps as getRedPaperGrabResult, with the result sent to
        // getRedBagDetailForMoney.
        ParamsGetRedBagDetail params = new ParamsGetRedBagDetail();
        params.signinfo = signinfo;
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "getCashRedPaperGrabResult Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        getDateBaseMethod(context,UrlPath.getRedBagDetailForMoney,time,params,listener,errorListener);
    }

    /**
     * 获取已发出去的流量红包的抢流量详情
     *
     * @param signinfo 流量红包签名
     * @param enidentifier 加密串
     * @param pageindex 页码
     * @param listener
     * @param errorListener
     */
    public static void getRedPaperGrabResultList(Context context, String signinfo,
            String enidentifier, int pageindex, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        ParamsGetRedBagDetailGrabList params = new ParamsGetRedBagDetailGrabList();
        // Page index and signature are set directly, and only the identifier goes through the
        // time-keyed transform below.
        params.pageindex = pageindex;
        params.signinfo = signinfo;
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "getRedPaperGrabResultList Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        // The shared request time ties the transformed identifier to the common parameters of this
        // request.
        getDateBaseMethod(context,UrlPath.getTakenList,time,params,listener,errorListener);
    }

    /**
     *  获取已发出的现金红包的抢红包详情
     * @param context
     * @param signinfo
     * @param enidentifier
     * @param pageindex
     * @param listener
     * @param errorListener
     */
    public static void getRedPaperGrabResultListForMoney(Context context, String signinfo,
            String enidentifier, int pageindex, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Matches getRedPaperGrabResultList except for the money endpoint getTakenListForMoney.
        ParamsGetRedBagDetailGrabList params = new ParamsGetRedBagDetailGrabList();
        int _pageIndex = pageindex + 1;
        // The page index is sent as given.
        params.pageindex = pageindex;
        params.signinfo = signinfo;
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "getRedPaperGrabResultListForMoney Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        getDateBaseMethod(context,UrlPath.getTakenListForMoney,time,params,listener,errorListener);
    }

    /**
     * 单对个红包生成接口
     *
     * @param context
     * @param nickname 发送者的昵称
     * @param flow 发送流量数大小
     * @param words 留言
     * @param receivermsisdn 接收者号码
     * @param listener
     * @param errorListener
     */
    public static void generateRedBag4OnePer(Context context, String nickname, int flow,
            String words, String receivermsisdn, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        FlowSendOnePerRedBagParams params = new FlowSendOnePerRedBagParams();
        params.nickname = nickname;
        // One-to-one flow packet: rbtype and restype are fixed at "1", and the flow amount is an
        // int.
        params.rbtype = "1";
        params.restype = "1";
        params.flow = flow;
        params.words = words;
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // Only the receiver number is transformed, with the key built from this call's request
            // time. The nickname and words are sent as given.
            params.receivermsisdn = SystemUtils.formatUrlString(urlString, receivermsisdn);
        } catch (Exception e) {
            LogF.e(TAG, "generateRedBag4OnePer Exception = ", e);
            // If the transform fails, the raw receiver number is sent.
            params.receivermsisdn =  receivermsisdn;
        }
        // Quantity and calltype are fixed at "1". generateRedBag4Group uses the same endpoint with
        // calltype "2" and a quantity supplied by the caller.
        params.quantity = "1";
        params.calltype = "1";
        getDateBaseMethod(context,UrlPath.generateRedBag,time,params,listener,errorListener);
    }

    /**
     * 单对个金额方法
     * @param nickname
     * @param money
     * @param words
     * @param receivermsisdn
     * @param listener
     * @param errorListener
     */
    public static void generateCashRedBagOnePer(Context context, String nickname, double money,
            String words, String receivermsisdn, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Same fields as generateRedBag4OnePer, but with a double money amount instead of an int
        // flow, sent to generateRedBagForMoney.
        CashSendOnePerRedBagParams params = new CashSendOnePerRedBagParams();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // The receiver number is transformed before the other fields are set; the order has no
            // effect on the result.
            params.receivermsisdn = SystemUtils.formatUrlString(urlString, receivermsisdn);
        } catch (Exception e) {
            LogF.e(TAG, "generateCashRedBagOnePer Exception = ", e);
            params.receivermsisdn =  receivermsisdn;
        }
        params.nickname = nickname;
        params.rbtype = "1";
        params.restype = "1";
        params.money = money;
        params.words = words;
        params.quantity = "1";
        params.calltype = "1";
        getDateBaseMethod(context,UrlPath.generateRedBagForMoney,time,params,listener,errorListener);
    }

    /**
     * 单对群红包生成接口
     *
     * @param nickname 发送者的昵称
     * @param quantity 参加抢红包人数
     * @param flow 流量
     * @param words 留言
     * @param rbtype 红包类型
     * @param restype 资源类型
     * @param resid 红包被抢可获资源的id号
     * @param groupid 群组id号
     * @param listener
     * @param errorListener
     */
    public static void generateRedBag4Group(Context context, String nickname, String quantity,
            int flow, String words, String rbtype, String restype, String resid, String groupid,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        FlowSendGroupRedBagParams params = new FlowSendGroupRedBagParams();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // For group packets the group id is the transformed field. The type codes, resource id
            // and quantity all come from the caller as strings.
            params.groupid = SystemUtils.formatUrlString(urlString, groupid);
        } catch (Exception e) {
            LogF.e(TAG, "generateRedBag4Group Exception = ", e);
            params.groupid =  groupid;
        }
        params.nickname = nickname;
        params.rbtype = rbtype;
        params.restype = restype;
        params.resid = resid;
        params.flow = flow;
        params.words = words;
        params.quantity = quantity;
        // calltype "2" marks the group form, while the one-to-one methods send "1".
        params.calltype = "2";
        getDateBaseMethod(context,UrlPath.generateRedBag,time,params,listener,errorListener);
    }

    /**
     * 群对群现金红包进入
     * @param nickname
     * @param quantity
     * @param money
     * @param words
     * @param rbtype
     * @param restype
     * @param resid
     * @param groupid
     * @param listener
     * @param errorListener
     */
    public static void generateCashRedBag4Group(Context context, String nickname, String quantity,
            double money, String words, String rbtype, String restype, String resid, String groupid,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Money version of generateRedBag4Group: same transformed group id and caller-supplied
        // codes, with a double money amount.
        CashSendGroupRedBagParams params = new CashSendGroupRedBagParams();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.groupid = SystemUtils.formatUrlString(urlString, groupid);
        } catch (Exception e) {
            LogF.e(TAG, "generateCashRedBag4Group Exception = ", e);
            params.groupid =  groupid;
        }
        params.nickname = nickname;
        params.rbtype = rbtype;
        params.restype = restype;
        params.resid = resid;
        params.money = money;
        params.words = words;
        params.quantity = quantity;
        // Same calltype "2" as the flow group packet, but sent to the money path.
        params.calltype = "2";
        getDateBaseMethod(context,UrlPath.generateRedBagForMoney,time,params,listener,errorListener);
    }

    /**
     * 去抢来自单对个流量红包
     *
     * @param enidentifier 流量红包加密串
     * @param signinfo 流量红包活动签名
     */
    public static void grab4competeRedBagFromPer(Context context, String signinfo,
            String enidentifier, String nickname, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        ParamsCompeteOnePerRedBag params = new ParamsCompeteOnePerRedBag();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // Grabbing a one-to-one packet transforms only the identifier. The signature and
            // nickname are sent as given.
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "grab4competeRedBagFromPer Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        params.signinfo = signinfo;
        params.nickname = nickname;
        params.calltype = "1";
        // calltype and resptype are both fixed at "1" for the one-to-one grab.
        params.resptype = "1";
        getDateBaseMethod(context,UrlPath.competeRedBag,time,params,listener,errorListener);
    }

    /**
     * 去抢来自群号的流量红包
     *
     * @param enidentifier 流量红包加密串
     * @param signinfo 流量红包活动签名
     * @param calltype 调用类型
     * @param groupid 群号
     */
    public static void grab4competeRedBagFromGroup(Context context, String signinfo,
            String enidentifier, String nickname, String calltype, String groupid,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ParamsCompeteGroupRedBag params = new ParamsCompeteGroupRedBag();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // The identifier and the group id are transformed with the same key.
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
            params.groupid = SystemUtils.formatUrlString(urlString, groupid);
        } catch (Exception e) {
            LogF.e(TAG, "grab4competeRedBagFromGroup Exception = ", e);
            // If either transform throws, both fields fall back to raw values, so a transformed
            // identifier is never paired with a raw group id.
            params.enidentifier =  enidentifier;
            params.groupid =  groupid;
        }
        params.signinfo = signinfo;
        params.nickname = nickname;
        // Here calltype comes from the caller, and resptype is not set at all, unlike in the
        // one-to-one grab.
        params.calltype = calltype;
        getDateBaseMethod(context,UrlPath.competeRedBag,time,params,listener,errorListener);
    }

    /**
     * 抢来自单对个的现金红包
     * @param context
     * @param signinfo
     * @param enidentifier
     * @param nickname
     * @param listener
     * @param errorListener
     */
    public static void grabCompeteCashRedBagFromPer(Context context, String signinfo,
            String enidentifier, String nickname, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Same steps as grab4competeRedBagFromPer, sent to competeRedBagForMoney.
        ParamsCompeteOnePerRedBag params = new ParamsCompeteOnePerRedBag();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "grabCompeteCashRedBagFromPer Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        params.signinfo = signinfo;
        params.nickname = nickname;
        params.calltype = "1";
        params.resptype = "1";
        getDateBaseMethod(context,UrlPath.competeRedBagForMoney,time,params,listener,errorListener);
    }

    /**
     * 抢来自群号的现金红包
     * @param context
     * @param signinfo
     * @param enidentifier
     * @param nickname
     * @param calltype
     * @param groupid
     * @param listener
     * @param errorListener
     */
    public static void grabCompeteCashRedBagFromGroup(Context context, String signinfo,
            String enidentifier, String nickname, String calltype, String groupid,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ParamsCompeteGroupRedBag params = new ParamsCompeteGroupRedBag();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // Both fields share one key and fall back to raw values together, as in
            // grab4competeRedBagFromGroup.
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
            params.groupid = SystemUtils.formatUrlString(urlString, groupid);
        } catch (Exception e) {
            LogF.e(TAG, "grabCompeteCashRedBagFromGroup Exception = ", e);
            params.enidentifier =  enidentifier;
            params.groupid =  groupid;
        }
        params.signinfo = signinfo;
        params.nickname = nickname;
        params.calltype = calltype;
        // The money path is the only difference from the flow group grab.
        getDateBaseMethod(context,UrlPath.competeRedBagForMoney,time,params,listener,errorListener);
    }

    /**
     * 获取流量红包详情
     *
     * @param signinfo 流量红包签名
     * @param enidentifier 流量红包加密串
     */
    public static void getRedBagDetailByStatus(Context context, String signinfo,
            String enidentifier, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        ParamsGetRedBagDetail params = new ParamsGetRedBagDetail();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // The identifier is transformed the same way as in the grab calls, and the signature
            // is set after it, unchanged.
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "getRedBagDetailByStatus Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        params.signinfo = signinfo;
        // Passing the request time keeps the common parameters consistent with the transform key.
        getDateBaseMethod(context,UrlPath.getRedBagDetailByStatus,time,params,listener,errorListener);
    }

    /**
     * 获取现金红包详情
     * @param context
     * @param signinfo
     * @param enidentifier
     * @param listener
     * @param errorListener
     */
    public static void getRedBagDetailByStatusForMoney(Context context, String signinfo,
            String enidentifier, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        ParamsGetRedBagDetail params = new ParamsGetRedBagDetail();
        String time = SystemUtils.getRquestTime();
        try {
            String urlString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // Money counterpart of getRedBagDetailByStatus with the same transform and fallback.
            params.enidentifier = SystemUtils.formatUrlString(urlString, enidentifier);
        } catch (Exception e) {
            LogF.e(TAG, "getRedBagDetailByStatusForMoney Exception = ", e);
            params.enidentifier =  enidentifier;
        }
        params.signinfo = signinfo;
        getDateBaseMethod(context,UrlPath.getRedBagDetailByStatusForMoney,time,params,listener,errorListener);
    }

    /**
     * Requests a token with the order id set to an empty string. getHbTokenForThirdPartyBusiness
     * uses the same endpoint and bean type but also fills the order, merchant and session ids.
     */
    public static void getHbTokenForMoneyImpl(Context context, int restype,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        CashGetHbTokenParams params = new CashGetHbTokenParams();
        params.restype = restype;
        params.ncOrderid = "";
        getDateBaseMethod(context,UrlPath.getHbTokenForMoneyImpl,params,listener,errorListener);
    }

    /**
     * 第三方业务获取token
     * @param context
     * @param restype
     * @param mercid
     * @param ncOrderid
     * @param sessionid
     * @param listener
     * @param errorListener
     */
    public static void getHbTokenForThirdPartyBusiness(Context context, int restype, String mercid,
            String ncOrderid, String sessionid, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        CashGetHbTokenParams params = new CashGetHbTokenParams();
        // All four values are sent untransformed and without a request time.
        params.restype = restype;
        params.ncOrderid = ncOrderid;
        params.mercid = mercid;
        params.sessionid = sessionid;
        getDateBaseMethod(context,UrlPath.getHbTokenForMoneyImpl,params,listener,errorListener);
    }

    /**
     * 获取已发送的现金红包账单
     * @param context
     * @param pageindex
     * @param listener
     * @param errorListener
     */
    public static void getSendMoneyRedBagList(Context context, int pageindex,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Uses the same purpose code as getMySendFlowInfo, but sends it to the money bill
        // endpoint.
        ParamsGetBillList params = new ParamsGetBillList();
        int _pageIndex = pageindex + 1;
        params.pageindex = pageindex;
        params.purposes = new int[] {
                -13
        };
        getDateBaseMethod(context,UrlPath.getMoneyBillList,params,listener,errorListener);
    }

    /**
     * 查询用户绑定关系
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getBankcardList(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // Parameter-free request for the bank card list.
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getDateBaseMethod(context,UrlPath.getBankcardList,businessParams,listener,errorListener);
    }

    /**
     * 解绑银行卡
     * @param context
     * @param info
     * @param listener
     * @param errorListener
     */
    public static void unbundlingCard(Context context, Response4HBBankCardInfo info,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        CashUnbindCardParams params = new CashUnbindCardParams();
        // info must be non-null. Its fields are read in the try block and again in the catch
        // block, so a null info makes the catch block throw out of this method.
        String time = SystemUtils.getRquestTime();
        try {
            String timeString = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.agr_no = SystemUtils.formatUrlString(timeString, info.agr_no);
            // agr_no and crd_no_last are transformed with one key and, on failure, are both sent
            // raw.
            params.crd_no_last = SystemUtils.formatUrlString(timeString, info.crd_no_last);
        } catch (Exception e) {
            LogF.e(TAG, "unbundlingCard Exception = ", e);
            params.agr_no = info.agr_no;
            params.crd_no_last = info.crd_no_last;
        }

        getDateBaseMethod(context,UrlPath.unbundlingCard,time,params,listener,errorListener);
    }

    /**
     * This method is the only caller of getHJBDateBaseMethod, and it sends no business fields.
     */
    public static void getHjbTokenForH5(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        getHJBDateBaseMethod(context,UrlPath.getHjbTokenForH5, businessParams, listener, errorListener);
    }

    public static void getOrderAndToken(Context context, int amount,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        FlowGetOrderTokenParams params = new FlowGetOrderTokenParams();
        // ordtyp is fixed at 2 and calltype at 1, and the amount is an int.
        params.ordtyp = 2;
        params.amount = amount;
        params.calltype = 1;
        // This is the only request that attaches the device description built by getCi.
        params.ci = getCi(context);
        getDateBaseMethod(context,UrlPath.getHbPayOrder,params,listener,errorListener);
    }

    /**
     * 获取商户信息
     *
     * @param context
     *            请求上下文
     */
    public static void getMercInfo(Context context, String mercid, String oprno,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        CashGetMerchantInfoParams params = new CashGetMerchantInfoParams();
        String time = SystemUtils.getRquestTime();
        try {
            String requestTime = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // The merchant id and the operator number are both transformed with the key from this
            // request time.
            params.mercid = SystemUtils.formatUrlString(requestTime, mercid);
            params.oprno = SystemUtils.formatUrlString(requestTime, oprno);
        } catch (Exception e) {
            LogF.e(TAG, "getMercInfo Exception = ", e);
            params.mercid = mercid;
            // If the transform fails, both values are sent raw.
            params.oprno = oprno;
        }
        getDateBaseMethod(context,UrlPath.getMercInfo,time,params,listener,errorListener);
    }

    /**
     * 获取优惠
     *
     * @param context
     *            请求上下文
     */
    public static void getMercBenefit(Context context, String mercid, double totalamt,
            double disctoffamt, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        CashGetMerchantBenefitParams params = new CashGetMerchantBenefitParams();
        String time = SystemUtils.getRquestTime();
        try {
            String requestTime = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            // Only the merchant id is transformed. The two amounts are plain doubles set after the
            // transform step.
            params.mercid = SystemUtils.formatUrlString(requestTime, mercid);
        } catch (Exception e) {
            LogF.e(TAG, "getMercBenefit Exception = ", e);
            params.mercid = mercid;
        }
        params.totalamt = totalamt;
        params.disctoffamt = disctoffamt;
        getDateBaseMethod(context,UrlPath.getMercBenefit,time,params,listener,errorListener);
    }

    /**
     * 获取商户支付订单
     *
     * @param context
     *            请求上下文
     */
    public static void getMercPayOrder(Context context, double ordamt, String remark, String oprno,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        CashGetMerchantPayOrderParams params = new CashGetMerchantPayOrderParams();
        // The order amount is set before the transform and is never transformed.
        params.ordamt = ordamt;
        String time = SystemUtils.getRquestTime();
        try {
            String requestTime = SystemUtils.formatTime(time + UrlParamsUtils.getUrlString());
            params.remark = SystemUtils.formatUrlString(requestTime, remark);
            // The remark and the operator number share one key and fall back to raw values
            // together.
            params.oprno = SystemUtils.formatUrlString(requestTime, oprno);
        } catch (Exception e) {
            LogF.e(TAG, "getMercPayOrder Exception = ", e);
            params.remark = remark;
            params.oprno = oprno;
        }
        getDateBaseMethod(context,UrlPath.getMercPayOrder,time,params,listener,errorListener);
    }

    /**
     * 获取活动列表
     *
     * @param context
     * @param listener
     * @param errorListener
     */
    public static void getActivityList(Context context, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        BaseReqBusiParams businessParams = new BaseReqBusiParams();
        // Parameter-free request for the activity list.
        getDateBaseMethod(context,UrlPath.getActivityList,businessParams,listener,errorListener);
    }

    /**
     * 获取ci请求参数
     * @param context
     *            请求上下文
     */
    private static CI getCi(Context context) {
        // Builds a new object on each call from live SystemUtils readings; nothing is cached
        // between requests.
        CI ci = new CI();
        ci.ip = SystemUtils.getPhoneIpAddress();
        // getWifiInfo is queried separately for the SSID and for each of the two MAC fields.
        ci.wsid = SystemUtils.getWifiInfo(context).getSSID();
        ci.rmac = SystemUtils.getWifiInfo(context).getMacAddress(); // 设备MAC地址
        ci.os = "android";
        ci.osv = SystemUtils.getOSV();
        ci.imei = SystemUtils.getIMEICode(context);
        // Receives the same getMacAddress value as rmac above.
        ci.tmac = SystemUtils.getWifiInfo(context).getMacAddress();
        ci.mm = SystemUtils.getMM();
        ci.mb = SystemUtils.getMB();
        // ta is "1" when SystemUtils.isPad reports true and "2" otherwise.
        if (SystemUtils.isPad(context)) {
            ci.ta = "1";
        } else {
            ci.ta = "2";
        }
        return ci;
    }

}
