/*
 * Base fragment for list screens that load pages over Volley. The success and error listeners do
 * not handle results directly; they post a message to mHandler tagged with a code. handleMessage
 * finishes the pull-down, advances the page index and passes the JSON to the subclass's
 * updateCurrentView. Subclasses supply the views, events, empty-state display and result handling,
 * and must assign mListView before any request completes.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chinaMobile.MobileAgent;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.BaseReqBusiParams;
import com.obvalin.redpaper.common.RPModuleConfig;
import com.obvalin.redpaper.network.UrlPath;
import com.obvalin.redpaper.utils.ACache;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.views.CustomListView;

import org.json.JSONObject;

public abstract class CommonBusiFragment extends Fragment {
    private final String Tag = RPModuleConfig.RPLogDefault + CommonBusiFragment.class.getSimpleName();

    /**
     * Message codes: NET for a page from the network, LOCAL for cached data, grab for the grab
     * listener, and FAILURE for any Volley error. Their values only need to be distinct.
     */
    public static final int CODE_SUCCESS_NET = 0;
    public static final int CODE_SUCCESS_LOCAL = 1;
    public static final int CODE_SUCCESS_grab = 3;
    public static final int CODE_FAILURE = 2;

    /** 默认缓存3分钟 **/
    public static final int CACHE_TIME = 180;
    /**
     * Page to request next. It starts at 1 and the handler increments it on every NET message,
     * even one with a null body, so it is 2 once the first page arrives.
     */
    public int mPageIndex = 1;
    public CustomListView mListView;
    public ACache mCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            System.out.println("onCreate()");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cache is fetched and then emptied each time the view is created, so entries written
        // before the view was rebuilt are not read back.
        mCache = ACache.get(getActivity());
        mCache.clear();
    }

    /** 初始化数据 **/
    public void getDatasFromNet(String keyCache, UrlPath methodPath, BaseReqBusiParams params) {

    }

    /**
     * 处理网络接口数据
     */
    public abstract void updateCurrentView(int param, JSONObject jsonObject);

    /** 显示或隐藏无数据提示 **/
    public abstract void showNoDataLayout(boolean isEmpty);

    public abstract void initView(View rootView);

    public abstract void initEvents();

    /**
     * Hands the response to mHandler instead of handling it here, so list and view updates run in
     * handleMessage.
     */
    public Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            LogF.d(Tag, response.toString());
            Message msg = Message.obtain();
            msg.what = CODE_SUCCESS_NET;
            msg.obj = response;
            mHandler.sendMessage(msg);

        }
    };

    /**
     * Like succListener, but tagged CODE_SUCCESS_grab, which skips the pull-down finish and the
     * page increment in the handler.
     */
    public Response.Listener<JSONObject> succListener4Grab = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            LogF.d(Tag, response.toString());
            Message msg = Message.obtain();
            msg.what = CODE_SUCCESS_grab;
            msg.obj = response;
            mHandler.sendMessage(msg);

        }
    };

    /** 出错就直接弹出吐司提示即可，不需要在每个fragment页面中再写了 **/
    public Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Throwable.toString puts the class name first, so the text before the first colon
            // names the error type. For example, "com.android.volley.TimeoutError: msg" yields a
            // head that matches the first check.
            String errorHead = error.toString().split(":")[0];
            if (errorHead.equals("com.android.volley.TimeoutError") || errorHead.equals("com.android.volley.NoConnectionError")) {
                showToast(R.string.time_out_msg);
            }
            System.out.println("error ");
            LogF.d(Tag, error != null ? error.getMessage() : "返回错误");
            // Empties the retry map before failure is reported; subclasses read
            // DataManager.getRetrySize to decide whether to show a toast.
            DataManager.clearRetryMap();
            mHandler.sendEmptyMessage(CODE_FAILURE);
        }
    };

    public void showToast(String message) {
        // Both toast helpers do nothing once the fragment is detached, because getActivity then
        // returns null.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int strefId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), strefId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobileAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobileAgent.onPause(getActivity());
    }
    
    /**
     * Dispatches on msg.what. The NET and FAILURE branches call mListView, so initView must set it
     * before any response arrives.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CODE_SUCCESS_NET) {
                mListView.pullDownFinish();
                JSONObject jsonObject = (JSONObject) msg.obj;

                mPageIndex++;
                if (jsonObject != null) {
                    updateCurrentView(CODE_SUCCESS_NET, jsonObject);
                } else {
                    showToast(R.string.system_busi_now);
                }
            }
            else if (msg.what == CODE_SUCCESS_grab) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject != null) {
                    updateCurrentView(CODE_SUCCESS_grab, jsonObject);
                } else {
                    showToast(R.string.system_busi_now);
                }
            } else if (msg.what == CODE_SUCCESS_LOCAL) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject != null) {
                    updateCurrentView(CODE_SUCCESS_LOCAL, jsonObject);
                } else {
                    showToast(R.string.system_busi_now);
                }
            } else if (msg.what == CODE_FAILURE) {
                mListView.pullDownFinish();
                // A failure reaches the subclass as CODE_SUCCESS_NET with a null object, so the
                // null is the only way to tell it apart.
                updateCurrentView(CODE_SUCCESS_NET, null);
            }
        };
    };
}
