/*
 * Shows a payment page in a WebView. initView reads the target URL and a referer from the
 * launching intent, then loads the URL with that referer sent as a Referer header. A progress bar
 * is kept in step with page loading. The WebViewClient hands weixin pay links to an external app
 * and swallows URLs that carry a close marker, while other links load in place. The title bar's
 * back button sets RESULT_CANCELED and finishes.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.obvalin.redpaper.utils.LogF;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HtmlOrderActivity extends BaseActivity {
    private final static String TAG = "HtmlOrderActivity";

    private WebView mWebView;
    private ProgressBar progressBar_pay;
    /**
     * Both values come from the intent extras Wabp_url and Refer_value; referValue is normalized
     * in initView and reused by getNewResponse.
     */
    private String wabpUrl;
    private String referValue;

    @Override
    public void initData(Bundle arg0) {
        RcsApplication.addActivity(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_html_order;
    }

    @Override
    public void initView() {
        progressBar_pay = (ProgressBar) findViewById(R.id.progressBar_pay);
        wabpUrl = getIntent().getStringExtra("Wabp_url");
        referValue = getIntent().getStringExtra("Refer_value");
        LogF.e(TAG, "  initView() wabpUrl:" + wabpUrl + "    referValue:" + referValue);
        if (!referValue.contains("http")) {
            referValue = "http://" + referValue;
        }
        final Map<String, String> map = new HashMap<String, String>();
        map.put("Referer", referValue);
        mWebView = (WebView) findViewById(R.id.wv_order);
        // Wide viewport plus overview mode fit the page to the screen width. Pinch zoom works, but
        // the on-screen zoom buttons are hidden.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 gives an 8 MiB app cache stored in the app's cache directory.
        // LOAD_NO_CACHE below still sends each load to the network.
        mWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);

        String appCacheDir = this.getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCacheDir);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogF.e(TAG, "  shouldOverrideUrlLoading()  url:" + url);
                boolean result = true;
                if (!url.contains("xxxclosewv")) {
                    if (url.startsWith("weixin://wap/pay?")) {

                        try {
                            LogF.e(TAG, "   跳转到微信支付页面");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return result;
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(), "请安装微信最新版！",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar_pay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden on finish and on error, so the bar does not stay on screen after a failed
                // load.
                progressBar_pay.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar_pay.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // newProgress runs from 0 to 100, matching the ProgressBar's default maximum.
                progressBar_pay.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        LogF.e(TAG, "  out  start time :" + (new Date()).getTime());
        // The Referer header from map is sent on this first request only; later navigations inside
        // the page do not carry it.
        mWebView.loadUrl(wabpUrl, map);
        mWebView.getUrl();
    }

    /**
     * Fetches url with the normalized Referer and wraps the body stream for the WebView. The
     * request is built the same way whatever method holds, so it goes out as OkHttp's default GET.
     */
    private WebResourceResponse getNewResponse(String url, String method) {
        try {
            LogF.e(TAG, "  getNewResponse() url:" + url);
            OkHttpClient httpClient = new OkHttpClient();
            Request request;
            if (method.equals("GET")) {
            }

            request = new Request.Builder()
                    .url(url.trim())
                    .addHeader("Referer", referValue)
                    .build();
            // execute() blocks until the response arrives, so this must not run on the main
            // thread.
            Response response = httpClient.newCall(request).execute();
            // The MIME type is left null, and the encoding takes the response's content-encoding
            // header, or "utf-8" when that header is absent. Any exception returns null.
            return new WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body().byteStream());
        } catch (Exception e) {

            return null;
        }
    }

    @Override
    public void initTitle() {
        // Uses the platform action bar with a custom view when one exists; otherwise it uses the
        // title bar view inside the layout. Both paths get the same cancel-and-finish back handler
        // and the same title.
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(R.layout.action_bar_base);
            View v = mActionBar.getCustomView();
            v.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
            ((TextView) v.findViewById(R.id.textview_action_bar_title)).setText("支付");
        } else {
            View v = findViewById(R.id.actiont_bar_duration);
            v.findViewById(R.id.btn_action_bar_base_back).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
            ((TextView) v.findViewById(R.id.textview_action_bar_title)).setText("支付");
        }

    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int arg0, Object arg1, int arg2) {

    }


}
