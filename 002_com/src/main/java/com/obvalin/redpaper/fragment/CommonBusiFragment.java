/*
 * A base fragment that turns Volley JSON replies into Handler messages and hands each one to the
 * subclass through updateCurrentView. A subclass builds its views in initView and initEvents and
 * must assign mListView there. It then sends requests with succListener (list pages),
 * succListener4Grab (grab requests) or errorListener as callbacks. mHandler is created with the
 * fragment instance and uses the Looper of the thread that constructs it. It picks a branch by
 * msg.what, ends the list's pull state for network and failure results, and advances the shared
 * mPageIndex on every network reply.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R$string;
import com.obvalin.redpaper.bean.BusiParamsBean;
import com.obvalin.redpaper.utils.ACache;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.views.CustomListView;

import org.json.JSONObject;

/**
 * 非功能性Fragment,只是用于继承
 * 
 */
public abstract class CommonBusiFragment extends Fragment {
    /**
     * Page number for the next list request. It starts at 1 and mHandler raises it on each
     * CODE_SUCCESS_NET message, so it is already 2 when the first page reaches updateCurrentView.
     */
    public int mPageIndex = 1;

    /**
     * mHandler calls pullDownFinish on this for network and failure messages, so it must be set
     * before any such message is handled.
     */
    public CustomListView mListView;

    public static final int CACHE_TIME = 60 * 3; // 缓存时间 3分

    private RequestQueue requestQueue;

    /**
     * Values 0 to 3 are the msg.what codes that mHandler branches on. Any other code is ignored.
     */
    public static final int CODE_SUCCESS_NET = 0; // 结果来自网络

    public static final int CODE_SUCCESS_LOCAL = 1; // 结果来自本地（缓存）

    public static final int CODE_FAILURE = 2; // 加载失败

    public static final int CODE_SUCCESS_grab = 3; // 抢链接请求

    public ACache mCache;

    /**
     * The simple name of UrlParamsUtils, not of this class, so listener log lines appear under
     * that tag.
     */
    private static final String Tag = UrlParamsUtils.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = UIUtils.getRequestQueue(getActivity().getApplicationContext());

        if (getArguments() != null) {
            System.out.println("onCreate()");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The queue is looked up again from the application context, so a recreated view gets it
        // even if onCreate ran long before.
        requestQueue = UIUtils.getRequestQueue(getActivity().getApplicationContext());
        // Each new view clears the whole cache obtained from ACache.get, so no earlier cached
        // result is carried into it.
        mCache = ACache.get(getActivity());

        // 目的是清除缓存
        mCache.clear();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Page replies and request errors both end the list's pull-down state before the
            // subclass sees the data.
            if (msg.what == CODE_SUCCESS_NET) { // 刷新或加载更多 来自于网络
                mListView.pullDownFinish();

                JSONObject jsonObject = (JSONObject) msg.obj;
                // The increment comes before the null check, so a reply with a null body still
                // moves to the next page.
                mPageIndex++;
                if (jsonObject == null) { // 网络加载失败
                    UIUtils.showToast(getActivity(), getActivity().getClass().getName(), R$string.system_busi_now);
                } else { // 网络加载成功
                    updateCurrentView(CODE_SUCCESS_NET, jsonObject);
                }
            } else if (msg.what == CODE_SUCCESS_grab) { // 抢链接
                // Grab results leave mListView and mPageIndex untouched, because they are not list
                // pages.
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject == null) { // 网络加载失败
                    UIUtils.showToast(getActivity(), getActivity().getClass().getName(), R$string.system_busi_now);
                } else { // 网络加载成功
                    updateCurrentView(CODE_SUCCESS_grab, jsonObject);
                }
            } else if (msg.what == CODE_SUCCESS_LOCAL) { // 加载缓存
                // Cached results neither advance the page nor call pullDownFinish.
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject == null) { // 加载失败
                    UIUtils.showToast(getActivity(), getActivity().getClass().getName(), R$string.system_busi_now);
                } else { // 加载成功
                    updateCurrentView(CODE_SUCCESS_LOCAL, jsonObject);
                }
            } else if (msg.what == CODE_FAILURE) { // 网络加载失败了
                // A request error ends the pull and is reported as a network result with a null
                // body. No page increment happens here, and the toast is left to the subclass's
                // null branch.
                mListView.pullDownFinish();
                updateCurrentView(CODE_SUCCESS_NET, null);
            }
        };
    };

    /**
     * Subclasses assign mListView and their other views here.
     */
    abstract public void initView(View view);

    abstract public void initEvents();

    /** flag{CODE_SUCCESS_LOCAL-缓存，CODE_SUCCESS_NET} */
    abstract public void updateCurrentView(int flag, JSONObject result);

    abstract public void showNoDataLayout(boolean isNoDataVisible);

    /**
     * Logs the Volley message, or a fixed text when error is null, and posts CODE_FAILURE, which
     * mHandler turns into a null network result.
     */
    public Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            System.out.println("error ");

            LogF.d(Tag, (error != null) ? error.getMessage() : "返回错误");
            mHandler.sendEmptyMessage(CODE_FAILURE);
        }
    };

    /**
     * 采用默认的接口，
     */
    public void getDatasFromNet(String noun, UrlParamsUtils.URL_PATH urlPath, BusiParamsBean busiCommonParamsBean) {

    }

    public Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            LogF.d(Tag, jsonObject.toString());
            final int type = CODE_SUCCESS_NET;
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = jsonObject;
            // The reply is posted to mHandler, so updateCurrentView runs on the handler's thread,
            // not in this callback.
            mHandler.sendMessage(msg);
        }
    };

    /** 抢链接请求的结果 */
    public Response.Listener<JSONObject> succListener4Grab = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
            LogF.d(Tag, jsonObject.toString());
            // Tagged CODE_SUCCESS_grab so mHandler sends it down the branch that does not touch
            // paging.
            final int type = CODE_SUCCESS_grab;
            Message msg = Message.obtain();
            msg.what = type;
            msg.obj = jsonObject;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * A plain short toast that takes a literal string rather than a resource id.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
