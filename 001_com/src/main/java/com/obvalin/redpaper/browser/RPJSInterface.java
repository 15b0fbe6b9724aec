/*
 * Bridges JavaScript in the SDK's WebView to its browser activity. Pages call jsToNative with a
 * JSON string, which is moved onto the UI thread, parsed into an action, data and script, and
 * dispatched to the activity. The navigation bar actions show, hide or rebuild the bar from JSON
 * fields. The back-key action only stores a script string that the activity can read through the
 * getter, close finishes the activity, and the token action answers through the activity's
 * callback. An action that matches none of the names is ignored.
 */
package com.obvalin.redpaper.browser;

import android.view.View;
import android.webkit.JavascriptInterface;

import com.obvalin.redpaper.ui.RPBrowserActivity;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 红包sdk 内置webview 的js接口
 */
public class RPJSInterface {

    private final String TAG="RP_SDK_RPJSInterface";

    /**js添加硬件返回监听*/
    private String jsRegHardwareBackListenerCallBack;

    public Gson gson = new Gson();
    /**
     * Action names are compared ignoring case, so a page may also send ANDROID_SETNAVIGATIONBAR.
     */
    protected final String ANDROID_SETNAVIGATIONBAR        = "android_setNavigationBar"       ;//初始化导航栏
    protected final String ANDROID_HIDDENNAVIGATIONBAR     = "android_hiddenNavigationBar"    ;//隐藏导航栏
    protected final String ANDROID_REGHARDWAREBACKLISTENER = "android_regHardwareBackListener";//硬件返回键监听事件
    protected final String ANDROID_ONBROWSERCLOSE          = "android_onBrowserClose"         ;//关闭webview
    protected final String ANDROID_GETASTOKEN              = "android_getASToken"             ;//获取ASToken
    protected      RPBrowserActivity mAct                                                     ;

    public RPJSInterface(RPBrowserActivity act) {
        mAct = act;
    }

    /**
     * js调用native的统一入口，在UI线程中处理
     */
    @JavascriptInterface
    public void jsToNative(final  String json) {

        // Methods marked @JavascriptInterface are called on a WebView background thread rather
        // than the main thread, so the work is posted to the UI thread before any view is touched.
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onJSCall(json);
            }
        });

    }

    protected void onJSCall(final String json) {
        LogF.e(TAG,"json = " + json );
        // The JSON is expected to carry action, data and script fields, for example
        // {"action":"android_hiddenNavigationBar","data":{"type":"1"}}.
        RPJSParam param = new Gson().fromJson(json,RPJSParam.class);
        LogF.e(TAG,"action = " + param.action);
        LogF.e(TAG,"data = " + param.data );
        String tmpAction = param.action;
        if (ANDROID_SETNAVIGATIONBAR.equalsIgnoreCase(tmpAction)) {
            // When present, data must be a JSON object, because getAsJsonObject throws for any
            // other JSON type.
            setJSNavigationBar(param.data == null ? null : param.data.getAsJsonObject());
        }else if (ANDROID_HIDDENNAVIGATIONBAR.equalsIgnoreCase(tmpAction)) {
            jsIsShowNavigationBar(param.data == null ? null : param.data.getAsJsonObject());
        }else if (ANDROID_REGHARDWAREBACKLISTENER.equalsIgnoreCase(tmpAction)) {
            // Only the script string is stored here and nothing is run; the activity reads it back
            // through the getter.
            setJsRegHardwareBackListenerCallBack(param.script);
        }else if (ANDROID_ONBROWSERCLOSE.equalsIgnoreCase(tmpAction)) {
            mAct.finish();
        }else if (ANDROID_GETASTOKEN.equalsIgnoreCase(tmpAction) && mAct.isOpenedHost()) {
            mAct.jsCallBack(param.script,UrlParamsUtils.getToken());
        }
    }
    /*******************************Activity Interface*******************************/

    /****************设置导航栏*******************/
    /**
     * 设置导航栏
     */
    public void setJSNavigationBar(JsonObject navigationBarObj) {
        if (navigationBarObj != null) {

            JsonElement jsonElement = navigationBarObj.get("left");
            // Every set-bar call makes the bar visible first, even after a hide action.
            mAct.jsIsShowNavigationBar(View.VISIBLE);

            if (jsonElement != null) {
                LogF.w(TAG,"navigationBar.left = " +  jsonElement);
                RPH5NavigationLeft rpH5NavigationLeft = gson.fromJson(jsonElement,RPH5NavigationLeft.class);
                mAct.setJSNavigationLeft(rpH5NavigationLeft);
            }else {
                // A missing left, title or right part clears that slot, so each call replaces the
                // whole bar; color, by contrast, is left unchanged when absent.
                mAct.setJSNavigationLeftNull();
            }

            jsonElement = navigationBarObj.get("color");
            if (jsonElement != null) {
                mAct.setJSNavigationBarBackgroud(jsonElement.getAsString());
            }

            jsonElement = navigationBarObj.get("title");
            if (jsonElement != null) {
                RPH5NavigationMiddle rpH5NavigationMiddle = gson.fromJson(jsonElement,RPH5NavigationMiddle.class);
                mAct.setJSNavigationMiddle(rpH5NavigationMiddle);
            }else {
                mAct.setJSNavigationMiddleNull();
            }

            jsonElement = navigationBarObj.get("right");
            if (jsonElement != null) {
                RPH5NavigationRight rpH5NavigationRight = gson.fromJson(jsonElement,RPH5NavigationRight.class);
                mAct.setJSNavigationRight(rpH5NavigationRight);
            }else {
                mAct.setJSNavigationRightNull();
            }

        }
    }

    public void jsIsShowNavigationBar(JsonObject jsonObject){
        // 1. hide ; 2 show
        if (jsonObject != null) {
            // The type field is required. A value of "1" hides the bar, "2" shows it, and any
            // other value changes nothing.
            String isShow = jsonObject.get("type").getAsString();
            if (isShow.equals("1")) {
                mAct.jsIsShowNavigationBar(View.GONE);
            }else if (isShow.equals("2")) {
                mAct.jsIsShowNavigationBar(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null until a page sends the back-listener action; each new registration overwrites
     * the previous script.
     */
    public String getJsRegHardwareBackListenerCallBack() {
        return jsRegHardwareBackListenerCallBack;
    }

    public void setJsRegHardwareBackListenerCallBack(String jsRegHardwareBackListenerCallBack) {
        this.jsRegHardwareBackListenerCallBack = jsRegHardwareBackListenerCallBack;
    }

}
