/*
 * Shows a web page whose address arrives in the toShowUrl extra, with a title picked from the
 * pageType extra. showWebView configures the WebView, installs the clients through setClient, and
 * loads the page with Authorization and X-3GPP-Intended-Identity headers built from
 * UrlParamsUtils. Links to the same scheme, host and port are reloaded with freshly built headers.
 * Other links are left to the WebView, which loads them without these headers. onDestroy detaches
 * and destroys the WebView.
 */
package com.obvalin.redpaper.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UrlParamsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包相关网页展示页面
 */
public class Activity4GetMoreRedInfo extends BaseActivity {

    private final String TAG = "RP_SDK_Activity4GetMoreRedInfo";
    private WebView mWebView;
    private View viewLoading;// 加载流量图标
    /**
     * The starting address and the reference origin for isSameOrigin. It becomes null if the extra
     * is missing.
     */
    private String mUrl = "";
    /**
     * Created in onCreate before showWebView. It posts the header-carrying reloads out of
     * shouldOverrideUrlLoading.
     */
    private Handler mhandler;

    // HttpHead参数与值
    private Map<String, String> headerMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_more_redpaper);
        mhandler = new Handler();
        mUrl = getIntent().getStringExtra("toShowUrl");
        // Defaults to 1. Values other than 1 to 3 leave the action bar title unchanged.
        int pageType = getIntent().getIntExtra("pageType", 1);
        if (pageType == 1) {
            actionBarTitle.setText("挣流量");
        } else if (pageType == 2) {
            actionBarTitle.setText("帮助手册");
        } else if (pageType == 3) {
            actionBarTitle.setText("通知");
        }
        LogF.e(TAG, "onCreate mUrl = " + mUrl);
        showWebView();
    }

    /**
     * 配置WebView并带鉴权头加载页面
     */
    private void showWebView() {
        try {
            mWebView = (WebView) findViewById(R.id.id_webview_more_redpaper);
            viewLoading = findViewById(R.id.id_loading_web);
            mWebView.requestFocus();
            mWebView.setVerticalScrollBarEnabled(true);
            mWebView.setHorizontalScrollBarEnabled(false);

            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // No HTTP cache, database, app cache or DOM storage, so each load fetches fresh
            // content.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setDatabaseEnabled(false);
            mWebView.getSettings().setAppCacheEnabled(false);
            mWebView.getSettings().setDomStorageEnabled(false);

            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // setMixedContentMode exists only from API 21. On older versions the WebView's default
            // mixed-content policy applies.
            if(Build.VERSION.SDK_INT >= 21){
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // The clients must be installed before the first loadUrl, so the first page also gets
            // loading feedback and link handling.
            setClient();
            // The token and number are read at load time. A later same-origin navigation rebuilds
            // them, in case they have changed.
            headerMap.put("Authorization", "UA token=\"" + UrlParamsUtils.getToken() + "\"");
            headerMap.put("X-3GPP-Intended-Identity",
                    "tel:+86" + UrlParamsUtils.getMsisdn());
            mWebView.loadUrl(mUrl, headerMap);
        } catch (Exception e) {
            // Any failure during setup is logged and the page stays empty.
            LogF.e(TAG, "showWebView Exception = ", e);
        }
    }
    /**
     * 判断链接与初始页面是否为同一协议与主机
     */
    private boolean isSameOrigin(String url) {
        // A null on either side counts as a different origin, so the WebView loads the link itself
        // without the extra headers.
        if (url == null || mUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(mUrl);
        String targetHost = target.getHost();
        String baseHost = base.getHost();
        String targetScheme = target.getScheme();
        String baseScheme = base.getScheme();
        // Scheme and host are compared without regard to case, but ports must match exactly.
        // getPort returns -1 when no port is written, so an address with an explicit default port
        // differs from one without a port.
        return targetHost != null && baseHost != null
                && targetScheme != null && baseScheme != null
                && targetHost.equalsIgnoreCase(baseHost)
                && targetScheme.equalsIgnoreCase(baseScheme)
                && target.getPort() == base.getPort();
    }

    /**
     * 为当前WebView绑定相关客户端
     */
    private void setClient(){
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LogF.e(TAG, "shouldOverrideUrlLoading url = " + url);
                // Returning false lets the WebView follow a link to another origin normally,
                // without the authorization headers.
                if (!isSameOrigin(url)) {
                    return false;
                }
                // The reload is posted, so it runs after this callback returns. It rebuilds the
                // headers before loading the same address.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        headerMap.put("Authorization", "UA token=\"" + UrlParamsUtils.getToken() + "\"");
                        headerMap.put("X-3GPP-Intended-Identity",
                                "tel:+86" + UrlParamsUtils.getMsisdn());
                        mWebView.loadUrl(url, headerMap);
                    }
                });
                // true tells the WebView the navigation is handled here. Without it, the page
                // would also load once without headers.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                viewLoading.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                viewLoading.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            // The default WebViewClient handling cancels the load, so pages with certificate
            // errors are not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 percent the WebView is shown and the loading view is hidden. Any lower
                // value shows the loading view again.
                if (newProgress == 100) {
                    mWebView.setVisibility(View.VISIBLE);
                    viewLoading.setVisibility(View.GONE);
                }else{
                    viewLoading.setVisibility(View.VISIBLE);
                }
                LogF.e(TAG, "newProgress = " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogF.d(TAG, "onReceivedTitle title = " + title);
            }
        });

        mWebView.setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the WebView's history while it can. Returning false otherwise
                // lets the activity handle back.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                        && mWebView.canGoBack()) {
                    // back键监听后，首先判断webview是否可以回退，如果回退的话，可以点击back键监听，
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs in a fixed order. The view is detached from its parent, stopped and
        // cleared, and destroy comes last, wrapped in a catch for any Throwable so a failure there
        // is only logged.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {
                LogF.e(TAG, "mWebView.destroy Throwable = ", ex);
            }
        }
    }
}
