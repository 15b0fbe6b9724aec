/*
 * Declares the network calls for multi-party call duration: querying enterprise, personal or
 * general remaining duration, payment and order history and recharge products, plus pre-ordering
 * and ordering a product. Every method returns void and reports back through a PayResultListener,
 * which receives the response as a JSON string in either onSuccess or onFail. Each call also takes
 * a Context and the caller's identity fields: entID, userID, mdn, app id and app key.
 */
package com.galratec.module_aboutme.http;

import android.content.Context;

/**
 * Describe: 多方通话时长查询与充值的网络请求接口
 */

public interface MulticallRechargeHttpInterface {
    void queryEntDuration(final Context context, String entID, String userID, String mdn,
                                 final String appid, final String appKey, final String issystem, final String packageID, final MulticallRechargeHttpInterface.PayResultListener listener);


    void queryPersonalDuration(final Context context, final String entID, final String userID,
                                           final String mdn, final String appid, final String appKey,
                                           final MulticallRechargeHttpInterface.PayResultListener listener);

    void queryDuration(Context context, final String entID, final String userID,
                                   final String mdn, final String appid, final String appKey, final MulticallRechargeHttpInterface.PayResultListener payResultListener);

    /**
     * Callback shared by every call; both branches carry the raw JSON text, so the listener parses
     * the body itself whether the call succeeded or failed.
     */
    public interface PayResultListener {
        void onSuccess(String jsonResult);

        void onFail(String jsonResult);
    }

    /**
     * Both history queries page their results through pageSize and currentNum, which are passed as
     * strings rather than numbers.
     */
    void queryPayHistory(Context context, String mdn, String userID, String entID, String appId, String appKey,
                          String pageSize, String currentNum, PayResultListener listener);
    void queryOrderHistory(Context context,String mdn,String userID,String entID,String appId,String appKey,
                          String pageSize,String currentNum,PayResultListener listener);

    void queryProducts(Context context, String mdn, String userID, String entID, String appid,
                                   String appKey, String serviceType, final PayResultListener listener);



    /**
     * Pre-ordering names the product through pId, while order takes a payCode instead; both share
     * serviceType, outTradeId, orderType, subType and ver.
     */
    void preOrderProduct(Context context, String mdn, String userID, String entID, String appid,
                                             String serviceType, String pId, String orderType, String subType, String outTradeId, String ver, String appKey,
                                             final MulticallRechargeHttpInterface.PayResultListener listener);

    void order(Context context, String mdn, String userID, String entID, String appid, String serviceType,
                               String outTradeId, String payCode, String orderType, String subType, String ver, String appKey,
                               final MulticallRechargeHttpInterface.PayResultListener listener);

}
