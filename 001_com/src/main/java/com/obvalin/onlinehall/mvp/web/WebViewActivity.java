/*
 * Hosts a WebView page whose URL either comes straight from the launching intent or is resolved
 * through a chain of network calls. onCreate reads the intent extras and configures the WebView.
 * If a channel extra is present, it then checks the session: a login younger than one hour goes
 * straight to reporting the activity, and otherwise login() fetches an SDK token, logs in and then
 * reports. After the report, isgetUrl reuses the cached activity list when its stamp matches the
 * one saved at login, or fetches a fresh list; the entry whose activity_type equals type is loaded
 * directly or through single sign-on. Independently, startLoadUrl loads the intent URL, or starts
 * single sign-on when skip_get_boss_url is set, and sign-on sends token-based parameters by GET or
 * POST.
 */
package com.obvalin.onlinehall.mvp.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.datasource.ActivityReportDataSource;
import com.obvalin.onlinehall.http.datasource.LoginDatasource;
import com.obvalin.onlinehall.http.datasource.LoginThreeDatasource;
import com.obvalin.onlinehall.http.datasource.WebViewDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.ActivityReportBean;
import com.obvalin.onlinehall.http.request.bean.LoginBean;
import com.obvalin.onlinehall.http.request.bean.LoginH5RequestBean;
import com.obvalin.onlinehall.http.request.bean.WebViewBean;
import com.obvalin.onlinehall.http.response.bean.ActivityReportResponse;
import com.obvalin.onlinehall.http.response.bean.LoginH5Response;
import com.obvalin.onlinehall.http.response.bean.LoginResponse;
import com.obvalin.onlinehall.http.response.bean.WebViewResponse;
import com.obvalin.onlinehall.sdk.ITokenListener;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.ParamUtil;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.TimeUtils;
import com.obvalin.onlinehall.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class WebViewActivity extends BaseActivity {

    private final String TAG = "Online_Hall_WebViewActivity";

    private WebView mWebView;
    public ProgressBar mProgressBar;

    /**
     * 加载失败UI
     */
    private TextView mTvLoadFailed;

    /**
     * webview 加载的url
     */
    private String loadUrl;

    private String token;
    private String mobile;
    private String mTitle;
    /**
     * Bound to the main looper so that sign-on and SDK token callbacks touch the views only on the
     * UI thread.
     */
    private Handler mHandler;

    /***
     * 标记页面是否加载成功
     */
    private boolean isLoadOK = true;
    /**
     * Stays null unless the intent carries web_channel; only a non-empty value starts the login,
     * report and URL-lookup chain in StartWebViewUtil.
     */
    private String channel = null;
    private LoginDatasource loginDatasource;
    private WebViewDatasource webViewDatasource;
    private ActivityReportDataSource activityReportDatasource;


    /**
     * Pv数据相关 页面类型
     */
    private int type;

    /**
     * 单点登录加签类型
     */
    private String mSignType;
    /**
     * Read from skip_get_boss_url and false when absent; when true, startLoadUrl goes through
     * queryLoginH5Params instead of loading loadUrl as given.
     */
    private boolean bGetBossUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_hall_activity_start_h5);
        setTitle("");

        mHandler = new Handler(Looper.getMainLooper());
        mWebView = findViewById(R.id.web_view_home);
        mProgressBar = findViewById(R.id.webviewProgress);
        mTvLoadFailed = findViewById(R.id.tv_loadurl_failed);

        // Initial sign type from the intent; isLoginH5Params may overwrite it with a matched
        // entry's sign_type before queryLoginH5Params sends it.
        mSignType = getIntent().getStringExtra("skip_sign_type");
        bGetBossUrl = getIntent().getBooleanExtra("skip_get_boss_url", false);
        mTitle = getIntent().getStringExtra("skip_title");
        loadUrl = getIntent().getStringExtra("skip_url");

        loginDatasource = LoginDatasource.getInstance(this);
        webViewDatasource = WebViewDatasource.getInstance(this);
        activityReportDatasource = ActivityReportDataSource.getInstance(this);
        // Must run before StartWebViewUtil, because channel and type are read here; otherwise
        // channel would still be null and the whole chain would be skipped.
        initPVExtra();
        //开始的时候 设为不可见
        mWebView.setVisibility( View.GONE );
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        // The clients must be installed before any load. The channel chain finishes
        // asynchronously, so a load it issues normally arrives after the one startLoadUrl issues
        // right away.
        initWebView();
        StartWebViewUtil();
        startLoadUrl();

    }


    //整个启动入口
    private void StartWebViewUtil() {
        // Any exception while checking the session, such as a stored time that Long.valueOf cannot
        // parse, is swallowed, and the page keeps whatever startLoadUrl loaded.
        try {
            if (!TextUtils.isEmpty(channel)) {
                isLogin();
            }
        } catch (Exception e) {

        }
    }

    //判断是否登陆过
    private void isLogin() {

        boolean isLogin = SharedPreferencesUtil.getIsLogin(this);
        String activityTime = SharedPreferencesUtil.getActivityTime(this);
        long currentTime = TimeUtils.getCurrentTimeInLong();
        // push() is chosen only when a stored time exists, the login flag is true and less than an
        // hour has passed; every other combination calls login().
        if (!TextUtils.isEmpty(activityTime)) {
            //存储的时间 不为空   登陆过 判断选否超过一小时
            LogF.d(TAG, "和飞信 已经登录过 判断时间是否超过一个小时");
            if (isLogin) {
                // Times are in milliseconds. With a stored time of 1,000,000 and a current time of
                // 4,000,000, the gap is 3,000,000 (50 minutes), which is below 3,600,000, so push
                // runs; at 4,600,001 the gap is 3,600,001 and login runs instead.
                if (currentTime - Long.valueOf(activityTime) < 60 * 60 * 1000) {
                    //未超过一小时
                    push();
                } else {
                    login();
                }
            } else {
                login();
            }
        } else {
            //存储的时间为空  没有登录过
            LogF.d(TAG, "和飞信 从未登录过 走登录");
            login();
        }
    }

    //获取渠道URL
    public void getUrl() {
        // Builds the request body from a fresh business bean. A reply with a non-null activity
        // list is cached and then matched; a null reply, a null list or a failure ends the chain
        // without loading anything.
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(this);
        WebViewBean webViewBean = new WebViewBean(businessBean);
        webViewBean.setRequestBean();
        Map<String, String> requestBody = webViewBean.getRequestBody();
        webViewDatasource.getWebViews(requestBody, new ISource.LoadDataCallback<WebViewResponse>() {
            @Override
            public void onResponse(WebViewResponse response) {
                LogF.e( TAG, "和飞信获取网络URL WebViewResponse = " + response );
                if (response != null && response.icmActivityInfos != null) {
                    List<WebViewResponse.WebViewsBean> icmActivityInfos = response.icmActivityInfos;
                    Gson gson = new Gson();
                    String json = gson.toJson( response );
                    LogF.i( TAG, "和飞信    网络URL  json：" + json );
                    // Stores the reply's activity_stamp together with the whole reply as JSON, so
                    // isgetUrl can later compare that stamp with the one saved at login and skip
                    // this request.
                    SharedPreferencesUtil.saveOldActivityTime( WebViewActivity.this, response.activity_stamp, json );
                    isLoginH5Params( icmActivityInfos );
                }
            }

            @Override
            public void onFailue(String message) {
                LogF.e( TAG, "和飞信getIcmBanners onFailue, message = " + message );
            }
        });
    }

    //上报活动数据
    public void push() {
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(this);
        // The report is built with the fixed code "01".
        ActivityReportBean activityReportBean = new ActivityReportBean(businessBean, "01");
        activityReportBean.setRequestBean();
        Map<String, String> requestBody = activityReportBean.getRequestBody();
        activityReportDatasource.getActivityReports(requestBody, new ISource.LoadDataCallback<ActivityReportResponse>() {
            @Override
            public void onResponse(ActivityReportResponse response) {
                LogF.e( TAG, "和飞信上报数据成功 ActivityReportResponse = " + response );
                // Any reply, whatever its content, moves on to choosing the URL; onFailue does
                // nothing, so a failed report stops the chain here.
                isgetUrl();
            }

            @Override
            public void onFailue(String message) {
            }
        });
    }

    //判断是否需要获取渠道
    protected void isgetUrl() {
        String newActivityTime = SharedPreferencesUtil.getNewActivityTime(this);
        Map<String, String> oldActivityTime = SharedPreferencesUtil.getOldActivityTime(this);
        String oldActivityStamp = oldActivityTime.get("activity_stamp");
        String oldActivityJson = oldActivityTime.get("activity_json");
        // A missing login stamp, cached stamp or cached JSON forces a network fetch, because there
        // is nothing to compare or reuse.
        if (TextUtils.isEmpty(newActivityTime) || TextUtils.isEmpty(oldActivityStamp) || TextUtils.isEmpty(oldActivityJson)) {

            getUrl();
        } else {
            Gson gson = new Gson();
            // The cached JSON is parsed before the stamps are compared, although the list is used
            // only when they match.
            WebViewResponse webViewResponse1 = gson.fromJson( oldActivityJson, WebViewResponse.class );
            List<WebViewResponse.WebViewsBean> icmActivityInfos1 = webViewResponse1.icmActivityInfos;
            // Example: a login stamp "A" and a cached stamp "A" reuse the cached list; a login
            // stamp "B" against cached "A" means the list changed, so getUrl refetches it.
            if (newActivityTime.equals(oldActivityStamp)) {
                LogF.e( TAG, "和飞信走缓存 URL  URL = " + icmActivityInfos1.toString() );
                isLoginH5Params( icmActivityInfos1 );
            } else {
                getUrl();
            }
        }
    }

    //判断 是否是单点登录
    private void isLoginH5Params(List<WebViewResponse.WebViewsBean> icmActivityInfos) {

        // Walks every entry, and each one whose activity_type equals type starts its own load, so
        // duplicate types lead to repeated loads. type is 0 when the intent lacks web_type.
        for (int i = 0; i < icmActivityInfos.size(); i++) {
            if (type == icmActivityInfos.get( i ).activity_type) {
                loadUrl = icmActivityInfos.get( i ).activity_url;
                mSignType = icmActivityInfos.get( i ).sign_type;
                //加载界面的展示
                if (!TextUtils.isEmpty( icmActivityInfos.get( i ).activity_name )) {
                    setTitle( icmActivityInfos.get( i ).activity_name );
                }
                // Only sign_type "0" loads activity_url directly; any other value, null included,
                // goes through queryLoginH5Params with the mSignType just assigned.
                if ("0".equals( icmActivityInfos.get( i ).sign_type )) {
                    mWebView.loadUrl( loadUrl );
                } else {
                    queryLoginH5Params();
                }

            }
        }

    }

    //登录接口
    public void login() {
        // The token comes back from the SDK and is handed to the main thread before the login
        // request is sent. A null or empty token stops here, and a failed login is only logged.
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(this);
        LoginBean loginBean = new LoginBean(businessBean);
        loginBean.setRequestBean();
        SdkManager.getInstance().getToken(new ITokenListener() {
            @Override
            public void onSuccess(final String token) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        businessBean.token = token;
                        if (businessBean.token != null && !TextUtils.isEmpty(businessBean.token)) {
                            loginDatasource.Login(loginBean.getRequestBody(), new ISource.LoadDataCallback<LoginResponse>() {
                                @Override
                                public void onResponse(LoginResponse response) {
                                    long currentTime = TimeUtils.getCurrentTimeInLong();
                                    // Saves the login time as a decimal millisecond string with
                                    // the login flag set, which isLogin later parses and compares
                                    // against the one-hour limit.
                                    SharedPreferencesUtil.saveActivityTime(WebViewActivity.this, String.valueOf(currentTime), true);
                                    SharedPreferencesUtil.saveToken(WebViewActivity.this, businessBean.token);
                                    // The stamp from the login reply is what isgetUrl compares
                                    // with the cached stamp to decide between cache and refetch.
                                    SharedPreferencesUtil.saveNewActivityTime(WebViewActivity.this, response.getActivity_stamp());
                                    LogF.e(TAG, "和飞信单纯登录成功  response = " + response.toString());
                                    push();
                                }

                                @Override
                                public void onFailue(String message) {
                                    LogF.e(TAG, "和飞信单纯登录失败  message = " + message);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {

                LogF.e(TAG, "重登录 getToken 失败  message = " + message);
            }
        });
    }

    /**
     * 初始化获取pv 数据
     */
    private void initPVExtra() {
        // type falls back to 0, and token, mobile and channel to null, when the extras are absent.
        if (getIntent() != null) {
            token = getIntent().getStringExtra("web_token");
            mobile = getIntent().getStringExtra("web_mobile");
            channel = getIntent().getStringExtra("web_channel");
            type = getIntent().getIntExtra("web_type", 0);
        }

    }

    private void initWebView() {

        WebSettings webSettings = mWebView.getSettings();
        // Exposes an InJavaScriptLocalObj to page scripts as window.local_obj, which the script
        // injected in onPageFinished calls.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true); // 支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true); // 原网页基础上缩放
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Pages are always fetched fresh, and database and app cache storage are off, while DOM
        // storage is enabled further down.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不开启缓存
        mWebView.getSettings().setDatabaseEnabled(false);                 // 缓存策略
        mWebView.getSettings().setAppCacheEnabled(false);
        //设置此属性，可任意比例缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //加载js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        // 设置布局自适应
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //解决http页面无法访问的问题
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, an https page may load some http subresources instead of having
            // all of them blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mTvLoadFailed.setVisibility(View.GONE);
        // 进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);

                // The page is shown only once progress reaches 100, which is why onCreate hides
                // it; until then the bar is visible and tracks the progress value.
                if (newProgress == 100) {
                    mWebView.setVisibility( View.VISIBLE );
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条.
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
                LogF.e(TAG, "newProgress = " + newProgress);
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
                super.onPageFinished(view, url);
                // After every finished page, this passes the inner HTML of the html element,
                // wrapped in head tags, to local_obj.showSource, whose body is empty.
                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // Keeps loadUrl equal to the last finished page, so a later sign-on GET or POST
                // targets that page rather than the URL from the intent.
                loadUrl = url;
                LogF.d(TAG, "onPageFinished url = " + loadUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 不与wap界面交互 不打开三方应用
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // Returning true cancels navigation to any scheme other than http or https, so
                    // links such as tel: or intent: open nothing; false lets the WebView load the
                    // page itself.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToastUtil.showToast(WebViewActivity.this, "网络出错啦 ");
                // Besides the toast, this only clears the flag; the progress bar and visibility
                // are left to onProgressChanged.
                isLoadOK = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Delegates to the default WebViewClient handling, which cancels the load on an
                // SSL error.
                super.onReceivedSslError(view, handler, error);
            }

        });

        mWebView.requestFocus();

    }

    /**
     * 开始加载URL
     */
    private void startLoadUrl() {
        // Sign-on builds the final URL or POST body itself, so loadUrl is not loaded directly in
        // that branch.
        if (bGetBossUrl) {
            queryLoginH5Params();
        } else {
            mWebView.loadUrl(loadUrl);
            LogF.d(TAG, "startLoadUrl loadUrl = " + loadUrl);
        }
    }

    /**
     * 单点登录接口
     */
    private void queryLoginH5Params() {
        BusinessBean businessBean = CreateBusinessBean.createBusinessBean(this);
        // Sends the current mSignType, which is either the intent value or one taken from a
        // matched activity entry.
        LoginH5RequestBean loginH5RequestBean = new LoginH5RequestBean(businessBean, mSignType);
        loginH5RequestBean.setRequestBean();
        LoginThreeDatasource loginThreeDatasource = LoginThreeDatasource.getInstance(this);
        loginThreeDatasource.queryLoginH5Params(loginH5RequestBean.getRequestBody(), new ISource.LoadDataCallback<LoginH5Response>() {
            @Override
            public void onResponse(final LoginH5Response response) {
                LogF.e(TAG, "和飞信单点登录成功");
                // The reply is handled on the main thread because it touches views; a null reply
                // or one without bossInfo shows the failure UI instead of loading.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && response.bossInfo != null) {
                            getTokenToLoadUrl(response);
                        } else {
                            LogF.e(TAG, "和飞信单点登录 queryLoginH5Params onFailue, response.bossInfo = null!");
                            showFailedInfo();
                        }
                    }
                });
            }

            @Override
            public void onFailue(final String message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogF.e(TAG, "queryLoginH5Params onFailue, message = " + message);
                        showFailedInfo();
                    }
                });
            }
        });
    }

    private void getTokenToLoadUrl(final LoginH5Response response) {
        SdkManager.getInstance().getToken(new ITokenListener() {
            @Override
            public void onSuccess(final String token) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty method is only logged, so nothing loads and the WebView stays
                        // hidden; methods other than get or post are ignored in the same way.
                        String method = response.bossInfo.method;
                        if (TextUtils.isEmpty(method)) {
                            LogF.e(TAG, "getTokenToLoadUrl method = " + method);
                        } else {
                            LogF.e(TAG, "getToken onSuccess");
                            List<LoginH5Response.BossInfo.ParamInfo> paramInfos = response.bossInfo.paramInfos;
                            if (method.equalsIgnoreCase("get")) {
                                final String getParams = ParamUtil.toGetString(paramInfos, token);
                                // The GET string from ParamUtil is appended to loadUrl as it is,
                                // with no separator added here.
                                String finalUrl = loadUrl + getParams;
                                LogF.e(TAG, "loadUrl final url = " + finalUrl);
                                mWebView.loadUrl(finalUrl);
                            } else if (method.equalsIgnoreCase("post")) {
                                String postData = ParamUtil.toPostString(WebViewActivity.this, paramInfos, token);
                                LogF.e(TAG, "loadUrl post data = " + postData);
                                try {
                                    // The POST string is URL-encoded as UTF-8, and its bytes are
                                    // posted to loadUrl; if encoding throws, the error is only
                                    // logged and nothing loads.
                                    mWebView.postUrl(loadUrl, URLEncoder.encode(postData, "utf-8").getBytes());
                                } catch (UnsupportedEncodingException ex) {
                                    LogF.e(TAG, "mWebView postUrl, UnsupportedEncodingException = ", ex);
                                }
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
                        showFailedInfo();
                    }
                });
            }
        });
    }

    /**
     * Shows the failure state: it hides the bar and the page, reveals the failure text and raises
     * a network-error toast.
     */
    private void showFailedInfo() {
        mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
        mWebView.setVisibility(View.GONE);
        mTvLoadFailed.setVisibility(View.VISIBLE);
        Toast.makeText(this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity, so page scripts and timers
        // follow the activity's lifecycle.
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击回退按钮，网页后退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView history and closes the activity only when there is
            // none. The method returns true for every key, so all key-down events are consumed
            // here.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
        return true;
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
        }
    }
}
