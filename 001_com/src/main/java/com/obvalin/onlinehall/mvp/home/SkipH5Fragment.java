/*
 * Hosts a WebView that shows one H5 page, taking its URL and request mode from the fragment
 * arguments. When "mothod" is empty the URL loads directly. Otherwise a token is fetched from
 * SdkManager and, on the main thread, joined with the parameter list from the serialized "skip_h5"
 * response to build either a GET query string or a URL-encoded POST body. A progress bar tracks
 * loading, and a failure text replaces both views when the token request fails. The host activity
 * forwards lifecycle and back-key events into the fragment.
 */
package com.obvalin.onlinehall.mvp.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.sdk.ITokenListener;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.ParamUtil;
import com.obvalin.onlinehall.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SkipH5Fragment extends Fragment {
    private final String TAG = "Online_Hall_SkipH5Fragment";
    private WebView mWebView;
    public ProgressBar mProgressBar;
    private Context mContext;
    /**
     * Bound to the main looper in initView so that token callbacks, which may arrive on any
     * thread, touch views on the UI thread.
     */
    private Handler mHandler;
    /**
     * Empty means a plain load, and "get" or "post" in any case selects the token path; any other
     * non-empty value fetches a token but loads nothing.
     */
    private String method = "";
    /**
     * Starts as the "h5_URL" argument and is overwritten in onPageFinished with the URL of each
     * finished page.
     */
    private String loadUrl;
    private boolean isLoadOK = true;
    private TextView mTvLoadFailed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.online_hall_activity_start_h5, container, false);

        // initView must run first, because the settings step and the load both use the views and
        // arguments it sets.
        initView(view);
        setWebViewSetting();
        startLoadUrl();
        return view;
    }

    private void initView(View view) {
        mHandler = new Handler(Looper.getMainLooper());
        // getArguments() must be non-null here; the host activity puts both "mothod" and "h5_URL"
        // into the Bundle before it adds the fragment.
        method = getArguments().getString("mothod");
        loadUrl = getArguments().getString("h5_URL");

        mWebView = (WebView) view.findViewById(R.id.web_view_home);
        mProgressBar = (ProgressBar) view.findViewById(R.id.webviewProgress);
        mTvLoadFailed = (TextView) view.findViewById(R.id.tv_loadurl_failed);
    }

    private void setWebViewSetting() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // The failure text starts hidden and is shown only by the token failure path.
        mTvLoadFailed.setVisibility(View.GONE);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the page is complete, so the WebView is shown and the bar hidden; a lower
                // value such as 40 keeps the bar visible at 40.
                if (newProgress == 100) {
                    mWebView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogF.d(TAG, "onReceivedTitle title = " + title);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After the page finishes, script is run that passes the document's html innerHTML
                // to window.local_obj.showSource.
                super.onPageFinished(view, url);
                //获得html dom树
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
                        + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // After redirects this can differ from the URL that was first requested.
                loadUrl = url;
                LogF.d(TAG, "onPageFinished url = " + loadUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL, so only http: and https:
                // addresses open in the view and schemes such as tel: go nowhere.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // mContext is set in onAttach, which runs before the view and its clients exist.
                ToastUtil.showToast(mContext, "网络出错啦 ");
                isLoadOK = false;
            }
        });
        mWebView.requestFocus();
    }

    private void startLoadUrl() {
        if (!TextUtils.isEmpty(method)) {
            getTokenToLoadUrl();
        } else {
            mWebView.loadUrl(loadUrl);
            LogF.d(TAG, "startLoadUrl loadUrl = " + loadUrl);
        }
    }

    private void getTokenToLoadUrl() {
        // Both outcomes are posted to mHandler, because the listener's calling thread is not fixed
        // while WebView and view changes must happen on the UI thread.
        SdkManager.getInstance().getToken(new ITokenListener() {
            @Override
            public void onSuccess(final String token) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogF.d(TAG, "getTokenToLoadUrl token received");
                        // The "skip_h5" argument must be present with a non-null bossInfo on this
                        // path.
                        LoginH5Response h5Response = (LoginH5Response) getArguments().getSerializable("skip_h5");
                        List<LoginH5Response.BossInfo.ParamInfo> paramInfos = h5Response.bossInfo.paramInfos;
                        if (method.equalsIgnoreCase("get")) {
                            String params = ParamUtil.toGetString(paramInfos, token);
                            // GET: the token-bearing parameter string is appended directly to
                            // loadUrl.
                            String url = loadUrl + params;
                            LogF.d(TAG, "getTokenToLoadUrl get, url = " + url);
                            mWebView.loadUrl(url);
                        } else if (method.equalsIgnoreCase("post")) {
                            String body = ParamUtil.toPostString(mContext, paramInfos, token);
                            LogF.d(TAG, "postUrl, body = " + body);
                            try {
                                // POST: URLEncoder output is plain ASCII, so getBytes() gives the
                                // same bytes whatever the default charset is.
                                mWebView.postUrl(loadUrl, URLEncoder.encode(body, "utf-8").getBytes());
                            } catch (UnsupportedEncodingException e) {
                                LogF.e(TAG, "mWebView postUrl, UnsupportedEncodingException = ", e);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogF.e(TAG, "getTokenToLoadUrl onFailed, message = " + message);
                        // On token failure the progress bar and WebView are hidden and the failure
                        // text takes their place.
                        mProgressBar.setVisibility(View.GONE);
                        mWebView.setVisibility(View.GONE);
                        mTvLoadFailed.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used for toasts and for ParamUtil.toPostString.
        mContext = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause and resume to the WebView so its page work stops and
        // starts with the screen.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * Not a framework callback: StartOnlineHallActivity calls it for the back key. With history
     * the WebView steps back one page; otherwise the host activity finishes.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

}
