/*
 * Bridges results posted on the application's Otto bus back into a web page. register stores a
 * callback and subscribes this object, and each WebPageEventResult that arrives is turned into a
 * javascript: URL and passed to the callback's loadUrl. unregister clears the callback and
 * unsubscribes. Only the share request gets a script built; other requests pass on an empty
 * string.
 */
package com.cmcc.cmrcs.android.ui.utils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.squareup.otto.Subscribe;

public class WebPageEventBus {
    private static final String TAG = "WebPageEventBus";

    private IEventCallBack mCallBack;
    private static final String CALLBACK_FUNCTION_SHARE_WEB_PAGE = "getShareResult";

    public interface IEventCallBack{
        void loadUrl(String javascript);
    }

    /**
     * 向Otto注册，接收网页事件结果；
     */
    public  void register(IEventCallBack callBack) {
        // The callback is stored before subscribing. A bus exception is caught and only logged, so
        // a failed register leaves mCallBack set while no events arrive.
        mCallBack = callBack;
        try{
            MyApplication.getBus().register(this);
        }catch (Exception e){
            LogF.e(TAG, "register error : " + e.getMessage());
        }
    }

    /**
     * 反注册，不再接收网页事件结果；
     */
    public  void unregister() {
        mCallBack = null;
        try{
            MyApplication.getBus().unregister(this);
        }catch (Exception e){
            LogF.e(TAG, "register error : " + e.getMessage());
        }
    }

    @Subscribe
    public void processEventResult(WebPageEventResult eventResult){
        String javascript = "";
        if(WebPageEventResult.REQUEST_SHARE_WEB_PAGE.equals(eventResult.getRequest())){
            // For example, a response of success gives javascript:getShareResult('success'). The
            // response is placed between single quotes exactly as it is.
            javascript = "javascript:" + CALLBACK_FUNCTION_SHARE_WEB_PAGE + "('" + eventResult.getResponse() + "')";
        }
        //调用执行js方法
        LogF.i(TAG, "processEventResult, javascript=" + javascript);
        if(mCallBack != null){
            mCallBack.loadUrl(javascript);
        }
    }

}
