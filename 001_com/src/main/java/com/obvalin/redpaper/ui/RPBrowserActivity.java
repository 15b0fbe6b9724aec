/*
 * Hosts a web page in a WebView, opened from an Intent that carries the URL, an optional title and
 * a flag for whether a token must be fetched first. The static launchers fill those extras.
 * onCreate reads them back in initData, then initView adds a scheme to the URL, records its host,
 * configures the WebView and registers a JavaScript interface. It then either loads the page at
 * once with extra HTTP headers, or fetches a token through DataManager and loads through
 * startLoadUrl. The WebViewClient keeps mUrl and isErrorPage in step with each load so
 * onPageFinished can swap between the page and the error text. The public setJS* methods restyle
 * the title bar, and jsCallBack runs a named JS function in the page.
 */
package com.obvalin.redpaper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Response4HJBToken;
import com.obvalin.redpaper.browser.RPH5NavigationLeft;
import com.obvalin.redpaper.browser.RPH5NavigationMiddle;
import com.obvalin.redpaper.browser.RPH5NavigationRight;
import com.obvalin.redpaper.browser.RPJSInterface;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.SystemUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RPBrowserActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "RP_SDK_RPBrowserActivity";

    private WebView mWebView;

    private ProgressBar mProgressBar;

    /**
     * Shown in place of the WebView when no URL was given or a load failed; clicking it reloads
     * the WebView.
     */
    public TextView mErrorText;

    private GestureDetector mGestureDetector;

    /**
     * Set when the launch URL is empty or onReceivedError fires, and cleared by onPageStarted;
     * read by onPageFinished, onKeyDown and title-bar back handling.
     */
    private boolean isErrorPage = false;

    /**
     * Starts as the launch URL with a scheme added, then is overwritten by each started or failing
     * URL, so onPageFinished only reacts to the load it is tracking.
     */
    private String mUrl = null;

    /** 打开时网址的主机，只有该主机的页面可取token */
    private String mHost = null;

    private String mTitle = null;

    /**
     * When true, the page is not loaded in initView; it waits for the token request and gets the
     * values in its query string instead of in headers.
     */
    private boolean mRequestToken;

    private RPJSInterface mJSInterface;

    private RPH5NavigationRight mNavigationRight;

    /**
     * Holds the left-button listener; a non-empty script on it replaces the default title-bar back
     * with a JS call.
     */
    private RPH5NavigationLeft mNavigationLeft;

    /**
     * Extra request headers, sent only with the first loadUrl on the non-token path.
     */
    private Map<String, String> mAppendHttpHeadParams = new HashMap<String, String>();

    /**
     * 跳转到该页面的核心方法
     * 
     * @param context 上下文
     * @param url 要加载的url
     */
    public static void getInstance(Context context, String url) {
        // initData reads these extras back under the same keys; this overload leaves the token
        // flag at its default, false.
        Intent intent = new Intent();
        intent.setClass(context, RPBrowserActivity.class);
        intent.putExtra("Extra_Url", url);
        context.startActivity(intent);
    }

    /**
     * 跳转到该页面的核心方法
     * 
     * @param context 上下文
     * @param url 要加载的url
     * @param isTitle 是否先请求token再加载url
     */
    public static void getInstance(Context context, boolean isTitle, String url) {
        // isTitle is stored under Extra_Request_Token, the flag that makes initView take the token
        // path.
        Intent intent = new Intent();
        intent.setClass(context, RPBrowserActivity.class);
        intent.putExtra("Extra_Url", url);
        intent.putExtra("Extra_Request_Token", isTitle);
        context.startActivity(intent);
    }

    /**
     * 跳转到该页面的核心方法
     * 
     * @param context 上下文
     * @param url 要加载的url
     * @param title 显示的标题名
     * @param isTitle 是否先请求token再加载url
     */
    public static void getInstance(Context context, String url, String title, boolean isTitle) {
        Intent intent = new Intent();
        intent.setClass(context, RPBrowserActivity.class);
        intent.putExtra("Extra_Url", url);
        intent.putExtra("Extra_Actionbar_Title", title);
        intent.putExtra("Extra_Request_Token", isTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because initView looks up its views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_browser);
        init();
    }

    private void init() {
        // initData runs first because initView reads mUrl, mTitle and mRequestToken.
        // setWidgetListener runs last because it needs mWebView and mErrorText.
        initData();
        initView();
        setWidgetListener();
    }

    private void initData() {
        Intent intent = this.getIntent();
        // Without an Intent, every field keeps its null or false default, and initView treats the
        // empty URL as an error page.
        if (intent != null) {
            mUrl = intent.getStringExtra("Extra_Url");
            mTitle = intent.getStringExtra("Extra_Actionbar_Title");
            mRequestToken = intent.getBooleanExtra("Extra_Request_Token", false);
        }
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    private void initView() {
        // Clears any default title; a title from the extras replaces it just below.
        setMiddleTitleText("");
        mWebView = (WebView) findViewById(R.id.rp_browser_webview);
        mProgressBar = (ProgressBar) findViewById(R.id.rp_webview_progressBar);
        mErrorText = (TextView) findViewById(R.id.rp_browser_error_tv);

        if (!TextUtils.isEmpty(mTitle))
            setMiddleTitleText(mTitle);

        LogF.e(TAG, "mUrl = " + mUrl);
        if (!TextUtils.isEmpty(mUrl)) {
            //如果没有带http://，自动添加上
            if (!mUrl.startsWith("http://") && !mUrl.startsWith("https://"))
                mUrl = "http://" + mUrl;
            mHost = Uri.parse(mUrl).getHost();
        } else {
            // With no URL, the error text is shown, and its message depends on whether a network
            // is connected; isErrorPage makes back handling fall through to the default.
            mErrorText.setVisibility(View.VISIBLE);
            if (SystemUtils.isNetworkConnected(mContext))
                mErrorText.setText(R.string.red_sdk_browser_error);
            else
                mErrorText.setText(R.string.red_sdk_browser_error_no_network);
            mWebView.setVisibility(View.INVISIBLE);
            isErrorPage = true;
        }

        // The clients are attached before any load, so the first page's start, error and finish
        // events reach them.
        mWebView.setWebViewClient(new RPWebViewClient());
        mWebView.setWebChromeClient(new RPChromeWebClient());
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache, database or app cache is used, so each load goes to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setJavaScriptEnabled(true);// 可用JS
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The static debugging switch exists only from API 19 and applies to every WebView in the
        // process.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets a secure page load some insecure sub-resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The interface is registered under the name "nativeObject" before any load, so the first
        // page can already reach it.
        mJSInterface = new RPJSInterface(this);
        mAppendHttpHeadParams.clear();
        mWebView.addJavascriptInterface(mJSInterface, "nativeObject");
        if (!mRequestToken) {
            // The token, the number prefixed with "tel:+86" and an agent string go out as headers
            // on this one request. Pages reached later through shouldOverrideUrlLoading are loaded
            // without them.
            mAppendHttpHeadParams.put("Authorization", "UA token=\"" + UrlParamsUtils.getToken() + "\"");
            mAppendHttpHeadParams.put("X-3GPP-Intended-Identity", "tel:+86" + UrlParamsUtils.getMsisdn());
            mAppendHttpHeadParams.put("User-Agent", "android/" + UrlParamsUtils.VERSION + "/(" + UrlParamsUtils.getAppId() + ")");
            mWebView.loadUrl(mUrl, mAppendHttpHeadParams);
        } else {
            // The request is asynchronous; the page is loaded from its callbacks through
            // startLoadUrl.
            getHjbTokenForH5();
        }
    };

    private void setWidgetListener() {
        mWebView.setOnClickListener(this);
        mErrorText.setOnClickListener(this);

        // A long press on an image only logs the image URL that getHitTestResult reports in
        // getExtra.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                if (mWebView == null) {
                    return;
                }
                WebView.HitTestResult wbtr = mWebView.getHitTestResult();

                if (wbtr != null && (wbtr.getType() == WebView.HitTestResult.IMAGE_TYPE || wbtr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    LogF.i(TAG, "长按了图片: " + wbtr.getExtra());
                }

            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the error text triggers a reload; clicks on the WebView reach this method but do
        // nothing.
        if (v.getId() == R.id.rp_browser_error_tv) {
            mWebView.reload();// 刷新
        }
    }

    @Override
    protected void onTitleBackPressed() {
        // The title-bar back arrow goes through onTitleLeftButtonClick, so a left-button script
        // set by the page can replace it.
        onTitleLeftButtonClick();
    }

    /**
     * 回调js方法
     * @param script //js方法名
     * @param values //参数值
     */
    @SuppressLint("NewApi")
    public void jsCallBack(String script, String values) {
        // Builds a javascript: URL that logs the function name and then calls it. For example,
        // script "goBack" with values "1" gives "javascript:console.log('goBack');goBack('1');".
        // Null or empty values give a call with no arguments.
        String uil;
        if (TextUtils.isEmpty(values))
            uil = "javascript:console.log('" + script + "');" + script + "();";
        else
            uil = "javascript:console.log('" + script + "');" + script + "('" + values + "');";
        LogF.w(TAG, "uil = " + uil);
        mWebView.loadUrl(uil);
    }

    /**
     * 当前页面是否与打开时的网址同一主机
     */
    public boolean isOpenedHost() {
        // Compares hosts without regard to case, so "HOST" matches "host". The result is false
        // when no page is loaded yet or no launch URL was given.
        String url = mWebView.getUrl();
        return url != null && mHost != null && mHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 是否显示标题栏
     * @param isShow
     */
    public void jsIsShowNavigationBar(int isShow) {
        showOrHideTitleBar(isShow);
    }

    /**
     * 显示左侧监听类
     * @param left
     */
    public void setJSNavigationLeft(RPH5NavigationLeft left) {
        // A null argument is stored as well, which brings back the default back behaviour.
        mNavigationLeft = left;
    }

    /**
     * 隐藏左侧 自定义按钮
     */
    public void setJSNavigationLeftNull() {
        setLeftImageVisible(View.INVISIBLE);
    }

    /**
     * 设置标题背景颜色
     * @param color 颜色值 #FF0000
     */
    public void setJSNavigationBarBackgroud(String color) {
        // An empty color is ignored; anything else, such as "#FF0000", is passed to the title bar
        // unchanged.
        if (!TextUtils.isEmpty(color))
            setTitleBarBackground(color);
    }

    /**
     * 设置标题头
     * @param middle
     */
    public void setJSNavigationMiddle(RPH5NavigationMiddle middle) {
        // Type 1 shows key as the title, with an optional text color; type 2 blanks the title;
        // other types change nothing. middle must not be null.
        if (middle.type == 1) {
            setMiddleTitleText(middle.key);
            if (!TextUtils.isEmpty(middle.color))
                setMiddleTitleTextColor(middle.color);
        } else if (middle.type == 2) {
            setMiddleTitleText("");
        }
    }

    /**
     * 隐藏中间
     */
    public void setJSNavigationMiddleNull() {
        setMiddleTitleVisible(View.INVISIBLE);
    }

    /**
     * 显示右侧样式监听类
     * @param right
     */
    public void setJSNavigationRight(RPH5NavigationRight right) {
        // A null argument is ignored, so the previously stored right listener stays.
        if (right != null) {
            mNavigationRight = right;
        }
    }

    /**
     * 隐藏有右侧
     */
    public void setJSNavigationRightNull() {
        setRightVisible(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On an error page, or with no URL, keys get the default handling.
        if (isErrorPage || TextUtils.isEmpty(mUrl))
            return super.onKeyDown(keyCode, event);
        // Back is intercepted only when UIUtils reports this activity on top and the page has
        // registered a hardware-back callback. That callback is then called with no arguments and
        // the event is consumed, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && UIUtils.isApplicationBroughtToTop(this, getClass().getName())) {
            if (!TextUtils.isEmpty(mJSInterface.getJsRegHardwareBackListenerCallBack())) {
                if (!TextUtils.isEmpty(mJSInterface.getJsRegHardwareBackListenerCallBack()))
                    jsCallBack(mJSInterface.getJsRegHardwareBackListenerCallBack(), "");
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 当设置了左侧样式监听，可在js里进行处理
     */
    private void onTitleLeftButtonClick() {
        // An error page or an empty URL goes straight to the default back.
        if (isErrorPage || TextUtils.isEmpty(mUrl))
            super.onTitleBackPressed();
        // A non-empty left script is called with no arguments in place of closing the page.
        if (mNavigationLeft != null && mNavigationLeft.script != null && mNavigationLeft.script.length() > 0) {
            jsCallBack(mNavigationLeft.script, null);
        } else {
            super.onTitleBackPressed();
        }
    }

    class RPWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogF.d(TAG, "网页开始加载: " + url);
            // Each new load clears the error flag and becomes the tracked URL.
            isErrorPage = false;
            mUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finish event for any other URL, such as a sub-frame or an earlier redirect, leaves
            // the views as they are.
            if (url.equals(mUrl)) {
                if (isErrorPage) {
                    mWebView.setVisibility(View.INVISIBLE);
                    if (SystemUtils.isNetworkConnected(mContext))
                        mErrorText.setText(R.string.red_sdk_browser_error);
                    else
                        mErrorText.setText(R.string.red_sdk_browser_error_no_network);
                    mErrorText.setVisibility(View.VISIBLE);
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                    mErrorText.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogF.e(TAG, "网页加载失败 " + "网址： " + failingUrl + "; 错误信息：" + description + "; 错误代码: " + errorCode);
            // The usual order is start, then error, then finish for the same URL. Storing
            // failingUrl here lets the following onPageFinished match it and show the error text.
            isErrorPage = true;
            mUrl = failingUrl;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认实现会取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogF.e(TAG, "shouldOverrideUrlLoading url = " + url);
            // Every navigation is loaded in this same WebView, and returning true stops the
            // WebView from also loading it itself.
            mWebView.loadUrl(url);
            return true;
        }

    }

    class RPChromeWebClient extends WebChromeClient {
        /**
         * Holds the last progress value above 80 that started a fade, so repeated reports of the
         * same value do not restart it.
         */
        private int oldProgress = 0;

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Page console output is sent to the log, and returning true marks it as handled.
            LogF.d(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // 网页加载完成进度条消息
            if (newProgress != 100) {
                // 开始加载用显示进度条
                if (View.GONE == mProgressBar.getVisibility()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                // Progress 85 fades the bar from 1.0 to 0.6 and stores 85; a later 95 fades it
                // from 0.6 to 0.3. Values of 80 or less reset the stored value to 0 and restore
                // full alpha.
                if (oldProgress != newProgress) {
                    LogF.d(TAG, "网页加载进度: " + newProgress);
                    if (newProgress > 90) {
                        AlphaAnimation anim = new AlphaAnimation(0.6f, 0.3f);
                        anim.setDuration(500);
                        mProgressBar.setAnimation(anim);
                        oldProgress = newProgress;
                    } else if (newProgress > 80) {
                        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.6f);
                        anim.setDuration(500);
                        mProgressBar.setAnimation(anim);
                        oldProgress = newProgress;
                    } else {
                        oldProgress = 0;
                        mProgressBar.setAlpha(1.0f);
                    }
                }
            } else {
                // 加载完成隐藏进度条
                mProgressBar.setVisibility(View.GONE);
            }
            // The progress value is applied on every callback, including 100 after the bar is
            // hidden.
            mProgressBar.setProgress(newProgress);
            mProgressBar.postInvalidate();
        }
    }

    /**
     *  获取H5页面所需的token等参数
     * */
    private void getHjbTokenForH5() {
        // Every outcome loads a page: a rejected response code, a JSON parse error and a network
        // error all fall back to startLoadUrl(null).
        DataManager.getHjbTokenForH5(RPBrowserActivity.this, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                LogF.d(TAG, "getHjbTokenForH5 response received");
                if (RPResponseCode.isResponseRight(response)) {
                    try {
                        Gson gson = new Gson();
                        Response4HJBToken response4hjbToken = gson.fromJson(response.toString(),
                                Response4HJBToken.class);
                        LogF.d(TAG, "getHjbTokenForH5 response4hjbToken parsed");
                        startLoadUrl(response4hjbToken);
                    } catch (JsonSyntaxException e) {
                        LogF.e(TAG, "getHjbTokenForH5 JsonSyntaxException = ", e);
                        startLoadUrl(null);
                    }

                } else {
                    startLoadUrl(null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogF.e(TAG, "getHjbTokenForH5 error = " + error.getMessage());
                // The error path also clears DataManager's retry map before loading the plain URL.
                DataManager.clearRetryMap();
                startLoadUrl(null);
            }
        });
    }

    private void startLoadUrl(Response4HJBToken token) {
        // A null response or resp_msg loads mUrl unchanged, without the extra headers.
        if (token != null && token.resp_msg != null) {
            StringBuffer buff = new StringBuffer();
            buff.append(mUrl);
            String hjbToken = token.resp_msg.hjbToken;
            String userId = token.resp_msg.userId;
            String clientId = token.resp_msg.clientId;
            if (TextUtils.isEmpty(token.resp_msg.hjbToken)) {
                buff.append("?userid=" + userId);
                buff.append("&clientid=" + clientId);
            } else {
                buff.append("?userid=" + userId);
                buff.append("&clientid=" + clientId);
                buff.append("&token=" + hjbToken);
            }
            String url = buff.toString();
            LogF.d(TAG, "getHjbTokenForH5 url = " + mUrl);
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl(mUrl);
        }

    }

}
