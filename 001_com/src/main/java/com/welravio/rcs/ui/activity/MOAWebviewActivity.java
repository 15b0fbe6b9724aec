/*
 * Shows an enterprise office web app in a WebViewEx and connects its page script to native
 * features such as contact lookup, pickers, files and other apps. Launch extras choose the start
 * page: a given URL is loaded directly, while the office portal and the work-item page first ask
 * PublicAccountUtil for a token. TokenSucess or TokenFail then posts to mHandler, which loads the
 * page on the main thread. Page script calls WebContainer methods, which gather data and reply by
 * loading "javascript:backFunc(...)" on the UI thread. Picker results come back through
 * onActivityResult and static lists on EnterPriseContactSelectActivity. In call-dialog mode the
 * screen closes itself after five seconds unless the user touches the page.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.glide.ProfilePhotoListener;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;
import com.welravio.rcs.business.model.profile.AvatarModel;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.mms.utils.HttpResponseCallback;
import com.welravio.rcs.ui.activity.enterprise.EnterPriseContactSelectActivity;
import com.welravio.rcs.ui.dialog.slidedatetimepicker.SlideDateTimeListener;
import com.welravio.rcs.ui.dialog.slidedatetimepicker.builder.SlideDateTimeDialogBuilder;
import com.welravio.rcs.ui.enterprise.employeeselsect.view.EnterPriseActionbar;
import com.cmcc.cmrcs.android.ui.view.WebViewEx;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.EnterpriseDbUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.GsonUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.OkHttpClientManager;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.webview.RcsWebViewClient;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives the token result through TokenCallBack, so the start page in some modes is only loaded
 * after TokenSucess or TokenFail has run.
 */
public class MOAWebviewActivity extends BaseActivity implements
        PublicAccountUtil.TokenCallBack {

    /**
     * Request code for the single-contact picker; its result is mapped by
     * backContactInfo(BaseModel) and uses only the first selected employee.
     */
    public static final int REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_SINGLE = 512;
    /**
     * Request code for the multi-contact picker started by selectEnterpriseContactMulti; its
     * result goes to backEnterpriseContact even when the selection list is empty.
     */
    public static final int REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_MULTI = 768;
    /**
     * Request code for the single picker started by selectEnterpriseContact; its result is
     * returned to the page together with the page's backId.
     */
    public static final int REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_SINGLE_NEW = 544;
    /**
     * Request code for creating a contact; a returned "_id" other than -1 opens that contact's
     * detail screen.
     */
    public static final int REQUEST_CODE_CREATE_CONTACT = 256;
    /**
     * Boolean extra for call-record detail mode, in which back and the back button close the
     * activity instead of stepping back through web history.
     */
    public static final String CALL_DETAIL = "CALL_DETAIL";
    /**
     * Extra holding a URL to load directly. It is only used when INTENT_SHOW_RECEIVE_URL is also
     * true.
     */
    public static final String INTENT_URL = "INTENT_URL";
    public static final String INTENT_SHOW_RECEIVE_URL = "INTENT_SHOW_RECEIVE_URL";

    /**
     * Title bar whose title, back and close buttons and countdown area are driven both by native
     * code and by the page through WebContainer.
     */
    private EnterPriseActionbar mActionBar;
    private ProgressBar mProgressBar;
    /**
     * Shown in place of the web view when there is no network or a load fails. Tapping it runs
     * refreshListener.
     */
    private View mReloadLayout;
    private View mWebViewLayout;
    private WebViewEx mWebView;
    private String url_receive;

    /**
     * Bottom bar with back, forward, refresh and home buttons. It is hidden at each page start and
     * shown again only when the page calls showNavigateBar.
     */
    private View mNavigateBar;

    /**
     * Office portal address read from resources in initView. It is the page loaded after a token
     * request and the address whose cookies are synced.
     */
    private String MOA_URL;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished can tell whether to
     * replace the reload layout with the page.
     */
    boolean isErrorPage = false;
    private boolean mIsOAMail = false;
    private static final String TAG = "MOAWebviewActivity";
    /**
     * mHandler message that loads the ready-made work-item URL held in msg.obj.
     */
    private static final int HANDLER_MESSAGE_IMP = 16;
    //单点登录白名单标记
    boolean isSsoWhite = false;
    //h5工作页面
    private boolean isImportantItemsToH5 = false;
    /**
     * Content that TokenSucess percent-encodes into the work-item URL; the work-item path is only
     * taken when this is non-empty.
     */
    private String importantItemsContent = null;
    private String importantItemsClassName = null;

    //传入的指定URL
    private String intentUrl = "";
    /**
     * Must be true together with a non-empty intentUrl for fristLoadUrl to load intentUrl
     * directly.
     */
    private boolean isShowReceiveUrl = false;

    //拨打电话时遮罩弹层
    private boolean phoneCallDialog = false;
    //5秒倒计时
    private Timer timer;
    /**
     * One-shot task scheduled by startTime; its run posts to EHandler.
     */
    private TimerTask timerTask;
    /**
     * Stays true until the first touch on the web view. EHandler only closes the activity while it
     * is still true, so any touch cancels the automatic close.
     */
    private boolean phoneCallTime = true;
    /**
     * Decremented once each time the timer task runs; EHandler decides only from phoneCallTime.
     */
    private static int countdownSeconds = 5;
    //呼叫记录详情
    private boolean phoneCallDetail = false;

    /**
     * Reads the launch extras for the work-item and direct-URL modes. This runs before initView,
     * which depends on these values when it picks the first page.
     */
    @Override
    public void initData(Bundle savedInstance) {
        RcsApplication.setTransparentStatusBar((Activity) this);
        isImportantItemsToH5 = getIntent().getBooleanExtra("isImportantItemsToH5", false);
        importantItemsContent = getIntent().getStringExtra("importantItems_content");
        importantItemsClassName = getIntent().getStringExtra("className");
        LogF.d(TAG, "isImportantItemsToH5:" + isImportantItemsToH5);
        LogF.d(TAG, "importantItemsContent:" + importantItemsContent);
        LogF.d(TAG, "importantItemsClassName:" + importantItemsClassName);



        // intentUrl may be null here. fristLoadUrl checks it with TextUtils.isEmpty, so a missing
        // extra simply skips the direct-load branch.
        intentUrl = getIntent().getStringExtra(INTENT_URL);
        isShowReceiveUrl = getIntent().getBooleanExtra(INTENT_SHOW_RECEIVE_URL, false);
        LogF.d(TAG, "传入的指定URL=" + intentUrl);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moa_webview;
    }


    /**
     * 初始化控件显示
     */
    @Override
    public void initView() {
        // Views must be looked up before the listeners below are attached and before fristLoadUrl,
        // which uses mWebView, mActionBar and mNavigateBar.
        mActionBar = (EnterPriseActionbar) findViewById(R.id.actionbar_moa_activity);
        mActionBar.getmTVtitle().setText("");
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar_moa_activity);
        mReloadLayout = findViewById(R.id.reload_moa_activity);
        mReloadLayout.setOnClickListener(refreshListener);
        mWebViewLayout = findViewById(R.id.layout_webView_moa_activity);
        mWebView = (WebViewEx) findViewById(R.id.webView_moa_activity);

        mNavigateBar = findViewById(R.id.navigateBar_moa_activity);
        // Forward starts disabled because the history is empty. onPageFinished enables it once
        // canGoForward is true.
        mNavigateBar.findViewById(R.id.imgview_ams_browser_forward).setEnabled(false);

        mActionBar.getmIBclose().setOnClickListener(toHomeListener);
        mActionBar.getmIBback().setOnClickListener(backListener);
        mNavigateBar.findViewById(R.id.imgview_ams_browser_back).setOnClickListener(
                backListener);
        mNavigateBar.findViewById(R.id.imgview_ams_browser_forward).setOnClickListener(
                forwardListener);
        mNavigateBar.findViewById(R.id.imgview_ams_browser_refresh).setOnClickListener(
                refreshListener);
        mNavigateBar.findViewById(R.id.imgview_ams_browser_home).setOnClickListener(
                toHomeListener);

        // Reads the remaining extras that decide which first-load branch is taken and how back
        // behaves: "url", "isOAMail", "phoneCallDialog" and CALL_DETAIL.
        Intent intent = getIntent();
        url_receive = intent.getStringExtra("url");
        mIsOAMail = intent.getBooleanExtra("isOAMail", false);

        phoneCallDialog = intent.getBooleanExtra("phoneCallDialog", false);
        //呼叫记录详情
        phoneCallDetail = intent.getBooleanExtra(CALL_DETAIL, false);
        // MOA_URL must be set before fristLoadUrl, which compares it with the single-sign-on list
        // and syncs its cookies.
        MOA_URL = getString(R.string.enter_moa_url);

        // Call-record detail mode hides the close button and the title line; backListener and
        // dispatchKeyEvent then close the activity on back.
        if (phoneCallDetail) {// 呼叫记录详情
            mActionBar.getmIBclose().setVisibility(View.GONE);
            //标题线
            mActionBar.getView_line().setVisibility(View.GONE);
        }

        // Call-dialog mode shows the countdown area and starts two clocks. handlerEnrichclose
        // counts the visible number down once a second, and startTime schedules the close after
        // five seconds.
        if (phoneCallDialog) {
            //关闭
            mActionBar.getmIBclose().setVisibility(View.GONE);
            //标题线
            mActionBar.getView_line().setVisibility(View.GONE);

            //index布局
            mActionBar.getLinearLayoutclose().setVisibility(View.VISIBLE);
            // The first tick runs after 1000 ms. handlerEnrichclose schedules each following tick
            // until recLen reaches 0.
            Message msg = handlerEnrichclose.obtainMessage(1);
            handlerEnrichclose.sendMessageDelayed(msg, 1000);
            startTime();


        }

        // When offline, only the reload layout is shown and nothing is loaded. The reload tap
        // later repeats this check through refreshListener.
        if (!AndroidUtil.isNetworkConnected(this)) {
            showReloadLayout();
        } else {
            fristLoadUrl();
        }
        LogF.d(TAG, "initView()  MOA_URL = " + MOA_URL);
        // Exposes WebContainer to page script under the name "WebContainer". It is registered
        // after the first load is started, so it applies from the next page load on.
        mWebView.addJavascriptInterface(new WebContainer(), "WebContainer");

        // Downloads are handed to whatever app handles ACTION_VIEW for the URL. A missing handler
        // only produces a log line.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    LogF.d(TAG, "mWebView---onDownloadStart" + e.getMessage());
                }
            }
        });

        // RcsWebViewClient supplies the URL helpers and base behaviour. The overrides add
        // progress, reload-layout and title handling on top.
        mWebView.setWebViewClient(new RcsWebViewClient(this) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When any helper reports that it dealt with the URL, true is returned and the
                // WebView does not load it. Every other URL follows the base client.
                if (this.intentURL(url) || this.appSchemeURL(url, true) || this.specialURL(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Interfaces are injected again at page start, page finish, error, progress and
                // title events so that each new page gets them through WebViewEx.
                injectInterfaces(view);
                LogF.d(TAG, "onPageStarted:url=" + url);

                mProgressBar.setVisibility(View.VISIBLE);

                mNavigateBar.setVisibility(View.GONE);
                // Clearing the error flag at every start lets a successful reload replace an
                // earlier error screen.
                isErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                injectInterfaces(view);
                LogF.d(TAG, "onPageFinished---view.getProgress()=" + view.getProgress());
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
                // When an error was reported for this load, the reload layout that onReceivedError
                // showed is left in place and the title is not taken from the page.
                if (!isErrorPage) {
                    mReloadLayout.setVisibility(View.GONE);
                    mWebViewLayout.setVisibility(View.VISIBLE);
                    if (mActionBar != null) {
                        mActionBar.getmTVtitle().setText(view.getTitle());
                    }

                    // Tells the loaded page through its rcsOptimizeReady function that the native
                    // side is ready.
                    view.loadUrl("javascript:rcsOptimizeReady()");

                    // Forward availability is rechecked after every finished load, since following
                    // a new link can clear the forward history.
                    if (mWebView.canGoForward()) {
                        mNavigateBar.findViewById(R.id.imgview_ams_browser_forward).setEnabled(
                                true);
                    } else {
                        mNavigateBar.findViewById(R.id.imgview_ams_browser_forward).setEnabled(
                                false);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, final String description,
                                        String failingUrl) {
                injectInterfaces(view);
                // The layout changes are posted to the UI thread. The error flag set here keeps
                // onPageFinished from showing the failed page.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogF.d(TAG, "onReceivedError:" + description);
                        showReloadLayout();
                        isErrorPage = true;
                        mWebViewLayout.setVisibility(View.GONE);
                        mActionBar.setTitle("重新加载");
                    }
                });

            }
        });

        // The chrome client keeps the progress bar in step with loading and lets WebViewEx claim
        // prompt() calls before the default prompt dialog runs.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                injectInterfaces(view);

                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                injectInterfaces(view);
            }


            // WebViewEx.handleJsInterface may take over prompt-based calls. Returning true tells
            // the WebView the prompt was answered natively.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (view instanceof WebViewEx) {
                    boolean isHandle = mWebView.handleJsInterface(view, url, message, defaultValue, result);
                    if (isHandle) {
                        return true;
                    }
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        // The first touch hides the countdown area and clears phoneCallTime so EHandler no longer
        // closes the activity. Returning false lets the WebView still receive the touch.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //关闭
                mActionBar.getLinearLayoutclose().setVisibility(View.GONE);
                phoneCallTime = false;
                return phoneCallTime;
            }
        });
    }

    /**
     * Chooses the first page. An explicit URL is loaded directly. A portal-type URL asks for a
     * token whose callback loads MOA_URL. Work-item content also asks for a token and is loaded
     * from the callback. Also reused by refreshListener when history is empty.
     */
    private void fristLoadUrl() {
        // Direct mode also hides close and the navigation bar, so only the title bar's back button
        // remains for leaving.
        if (!TextUtils.isEmpty(intentUrl) && isShowReceiveUrl) {
            mWebView.loadUrl(intentUrl.trim());
            mActionBar.getmIBclose().setVisibility(View.GONE);
            mNavigateBar.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(url_receive)) {
            // Trimmed here because the trimmed value is both tested by the prefix checks below and
            // later sent to the portal as the "OrgUrl" header.
            url_receive = url_receive.trim();
            Set<String> stringSet = null;
            try {
                // Reads the single-sign-on list stored under "rcs_sp". Any failure only leaves
                // stringSet null, which skips the check.
                SharedPreferences preferences = getSharedPreferences("rcs_sp",
                        Context.MODE_MULTI_PROCESS);
                stringSet = preferences.getStringSet(
                        "ssoWhiteAddrList", null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Matches when MOA_URL contains any stored entry as a substring; for example, an entry
            // that is part of the portal host sets isSsoWhite. Once set, the flag stays true for
            // this activity.
            if (stringSet != null && stringSet.size() > 0) {
                for (String str : stringSet) {
                    if (MOA_URL.contains(str)) {
                        isSsoWhite = true;
                        break;
                    }
                }
            }
            // The token is requested for the OA mail, single-sign-on, call-dialog and call-detail
            // modes, and for URLs starting with one of the listed portal addresses. If none
            // applies, this branch loads no page itself and only syncs cookies.
            if (mIsOAMail || isSsoWhite || phoneCallDialog || phoneCallDetail
                    || url_receive.startsWith("http://portal.example")
                    || url_receive.startsWith("https://portal.example")
                    || url_receive.startsWith("http://203.0.113.14")
                    || url_receive.startsWith("https://203.0.113.14")
                    || url_receive.startsWith("http://203.0.113.125")
                    || url_receive.startsWith("https://203.0.113.125")
                    || url_receive.startsWith("https://sso.example:8081")
                    || url_receive.startsWith("http://sso.example:8081")
                    || url_receive.startsWith("https://203.0.113.85:8090")
                    || url_receive.startsWith("http://203.0.113.85:8090")
                    || url_receive.startsWith("http://203.0.113.16")) {
                try {
                    // The request is only made once the application reports it is initialized;
                    // otherwise no callback will arrive and nothing loads.
                    if (RcsApplication.initialized) {
                        // get token
                        PublicAccountUtil.getInstance()
                                .initRCSToken(MOAWebviewActivity.this, this);
                    }
                } catch (Exception e) {
                    LogF.d(TAG, "com.welravio.rcs.app.RcsApplication error" + e.getMessage());
                }

            }

            // Runs on this branch whether or not a token was requested.
            this.synCookies(this.getApplicationContext(), MOA_URL);
        } else if (isImportantItemsToH5 && !TextUtils.isEmpty(importantItemsContent)) {

            // Work-item mode needs the token in its URL; TokenSucess builds that URL because
            // isImportantItemsToH5 is true.
            try {
                if (RcsApplication.initialized) {
                    PublicAccountUtil.getInstance().initRCSToken(MOAWebviewActivity.this, this);
                }
            } catch (Exception e) {
                LogF.d(TAG, "com.welravio.rcs.app.RcsApplication error" + e.getMessage());
            }
        }
    }

    /**
     * In call-dialog or call-detail mode back closes the screen. Otherwise it acts like the
     * hardware back key through onKeyUp, stepping back in web history first.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View v) {
            //拨打电话时弹层和呼叫记录详情点击返回键直接关闭
            if (phoneCallDialog || phoneCallDetail) {
                MOAWebviewActivity.this.finish();
            } else {
                // A synthetic ACTION_UP event is enough because onKeyUp only checks the key code.
                onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_BACK));
            }

        }
    };

    /**
     * Moves forward only when history allows it, so a stray tap on the enabled-looking button does
     * nothing.
     */
    private View.OnClickListener forwardListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }

        }
    };

    /**
     * With any history, the current page is reloaded. With none, because the first load failed or
     * never started, the connectivity check and fristLoadUrl are repeated.
     */
    private View.OnClickListener refreshListener = new View.OnClickListener() {
        public void onClick(View v) {
            // copyBackForwardList is called twice, and the null check guards the size call.
            if (mWebView.copyBackForwardList() != null
                    && mWebView.copyBackForwardList().getSize() > 0) {
                mWebView.reload();
            } else {
                if (!AndroidUtil.isNetworkConnected(MOAWebviewActivity.this)) {
                    showReloadLayout();
                } else {
                    fristLoadUrl();
                }

            }

        }
    };

    /**
     * Close and home both finish the activity rather than returning to the web app's start page.
     */
    private View.OnClickListener toHomeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MOAWebviewActivity.this.finish();
        }
    };

    /**
     * Country prefix that TokenSucess adds to login names lacking one.
     */
    private String phonestr = "+86";
    /**
     * Created on the main thread, so every load request posted from the token callbacks runs
     * there. Messages that arrive after onDestroy are dropped by the null check.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mWebView == null) {
                return;
            }
            switch (msg.what) {

                // Portal load with the header map that TokenSucess built. The elapsed-time query
                // value makes every request URL distinct; for example MOA_URL plus
                // "?timestamp=123456".
                case 22:
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    mWebView.loadUrl(MOA_URL + "?timestamp=" + SystemClock.elapsedRealtime(), map);
                    break;
                // Portal load without headers, used when the token failed or no login name or
                // token is available.
                case 33:
                    mWebView.loadUrl(MOA_URL + "?timestamp=" + SystemClock.elapsedRealtime());
                    break;
                // Loads the work-item URL that TokenSucess built; an empty string is posted if
                // encoding threw.
                case HANDLER_MESSAGE_IMP:
                    String url = (String) msg.obj;
                    mWebView.loadUrl(url);
                    break;
            }
        }
    };

    //倒计时结束后关闭页面
    private Handler EHandler = new Handler() {
        // Receives the single timer message about five seconds after startTime; it finishes the
        // activity only if no touch has cleared phoneCallTime.
        public void handleMessage(Message msg) {
            if (phoneCallTime) {  //判断阻止跳转的值
                MOAWebviewActivity.this.finish();
            }
        }
    };

    /**
     * 重新加载
     */
    private void showReloadLayout() {
        // Switches from page to reload screen: it sets the title, stops the progress bar and swaps
        // the two layouts.
        mActionBar.setTitle("重新加载");
        mProgressBar.setVisibility(View.GONE);
        mReloadLayout.setVisibility(View.VISIBLE);
        mWebViewLayout.setVisibility(View.GONE);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled here. All other keys go to the superclass, and for back the
        // event is always reported as consumed.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭键盘
            try {
                // The keyboard is closed before navigating so it does not stay open over the
                // previous page.
                AndroidUtil.hideSoftInput(this, null);
            } catch (Exception e) {
                LogF.d(TAG, "onKeyUp() hideSoftInput ex" + e.toString());
            }

            // Steps back through web history until there is none, then closes the activity.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * 同步cookies
     *
     * @param context
     * @param url
     */
    private void synCookies(Context context, String url) {
        // The sync manager must exist before its getInstance().sync() is used on versions below
        // 21.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);
        // Reads the cookie currently stored for the URL and writes the same value back, then
        // persists the store; a null cookie is passed to setCookie unchanged.
        String oldCookie = cookieManager.getCookie(url);
        if (oldCookie != null) {
            LogF.d("webView.syncCookieOutter.oldCookie", oldCookie);
        }

        cookieManager.setCookie(url, oldCookie);

        // Below API 21 cookies are written through CookieSyncManager; from 21 on
        // CookieManager.flush does the same job.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else { // 从 Android 5.0 开始
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Dispatches picker and create-contact results. Only RESULT_OK is handled, and picked
     * employees are read from the picker's static list rather than from the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_CREATE_CONTACT) {// 创建联系人
            // The created contact's id comes back in the result extras; -1 means no id was
            // returned.
            int id = data.getIntExtra("_id", -1);
            if (id != -1) {// 创建成功
                Intent intent = new Intent(this, ContactDetailNoCallLogActivity.class);
                intent.putExtra("_id", id);
                startActivity(intent);
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_SINGLE) {// 选择企业联系人
            // The picker echoes back the callback name that the page supplied when the picker was
            // opened.
            String backFunc = data.getStringExtra("INTENT_RESULE_TEMP");
            // Only the first selected employee is returned. The shared list is then cleared so the
            // next picker starts with no selection.
            if (EnterPriseContactSelectActivity.CheckedMutilDataSet != null
                    && EnterPriseContactSelectActivity.CheckedMutilDataSet.size() > 0) {
                backContactInfo(EnterPriseContactSelectActivity.CheckedMutilDataSet.get(0),
                        backFunc);
                EnterPriseContactSelectActivity.CheckedMutilDataSet.clear();
            } else {

                LogF.d(TAG, "onActivityResult---SINGLE---checkedList:"
                        + (EnterPriseContactSelectActivity.CheckedMutilDataSet == null ? "null"
                        : EnterPriseContactSelectActivity.CheckedMutilDataSet.size() + ""));
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_SINGLE_NEW) {// 选择企业联系人

            // backId is also echoed back so the page can match this answer to its request.
            String backFunc = data.getStringExtra("INTENT_RESULE_TEMP");
            String backId = data.getStringExtra("INTEN_BACK_ID");
            if (EnterPriseContactSelectActivity.CheckedMutilDataSet != null
                    && EnterPriseContactSelectActivity.CheckedMutilDataSet.size() > 0) {

                backEnterpriseContact(EnterPriseContactSelectActivity.CheckedMutilDataSet, backId,
                        backFunc);
                EnterPriseContactSelectActivity.CheckedMutilDataSet.clear();
            } else {

                LogF.d(TAG, "onActivityResult---SINGLE---checkedList:"
                        + (EnterPriseContactSelectActivity.CheckedMutilDataSet == null ? "null"
                        : EnterPriseContactSelectActivity.CheckedMutilDataSet.size() + ""));
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_MULTI) {// 选择多个企业联系人
            String backFunc = data.getStringExtra("INTENT_RESULE_TEMP");
            String backId = data.getStringExtra("INTEN_BACK_ID");
            // Unlike the single pickers, an empty list is still returned, so the page receives ""
            // as its selection and can clear its state.
            if (EnterPriseContactSelectActivity.CheckedMutilDataSet != null) {

                backEnterpriseContact(EnterPriseContactSelectActivity.CheckedMutilDataSet, backId,
                        backFunc);
                EnterPriseContactSelectActivity.CheckedMutilDataSet.clear();
            } else {

                LogF.d(TAG, "onActivityResult---MULTI---checkedList:"
                        + (EnterPriseContactSelectActivity.CheckedMutilDataSet == null ? "null"
                        : EnterPriseContactSelectActivity.CheckedMutilDataSet.size() + ""));
            }

        }
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int notifyState, Object object, int arg1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy and then nulled. mHandler tests
        // for null and drops late load requests.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Token callback. In work-item mode it builds a token-bearing URL. Otherwise it builds portal
     * request headers and posts message 22, or 33 when the login name or token is empty. Loads go
     * through mHandler so they run on the main thread.
     */
    @Override
    public void TokenSucess(String token) {
        LogF.d(TAG, "TokenSucess");
        if (isImportantItemsToH5) {
            Message msg = Message.obtain();
            msg.what = HANDLER_MESSAGE_IMP;
            String url = "";
            try {
                // URLEncoder turns spaces into "+" and leaves "*", "-", "." and "_" as they are;
                // the replacements encode those too. For example "a b.c" becomes "a+b.c" and then
                // "a%20b%2Ec". A literal "+" is already "%2B", so only encoded spaces become
                // "%20".
                url = getString(R.string.important_items_host) + "/office-portal/?token=" + token + "#/task/app-input/base/"
                        + URLEncoder.encode(new String(importantItemsContent.getBytes(), Charset.forName("UTF-8")), "UTF-8")
                        .replaceAll("\\*", "%2A").replaceAll("\\-", "%2D")
                        .replaceAll("\\.", "%2E").replaceAll("\\_", "%5F").replaceAll("\\+", "%20");
            } catch (Exception e1) {
                LogF.e(TAG, Log.getStackTraceString(e1));
            }
            LogF.d(TAG, "ImportantItemsToH5 url=" + url);
            msg.obj = url;
            // Posted even when url stayed "" after an exception, in which case the WebView is
            // asked to load an empty URL.
            mHandler.sendMessage(msg);
        } else {
            // Headers sent with the portal load. "OrgUrl" carries the launch URL so the portal can
            // forward to it after login.
            Map<String, String> map = new HashMap<String, String>();
            if (!TextUtils.isEmpty(url_receive)) {
                map.put("OrgUrl", url_receive);
            }
            // The token is sent as the UA token form of the authorization header.
            map.put("authorization", "UA token:\"" + token + "\"");
            String loginedName = AccountManager2.getInstance().getLoginedName(this);
            LogF.eSecureLog("TAG", "loginedName" + loginedName);
            // Normalises the number to the "+86" form: "86123" becomes "+86123", "123" becomes
            // "+86123", and "+86123" stays as it is.
            if (!TextUtils.isEmpty(loginedName)) {
                // 判断 loginName 是否带有 +86 ，没有的话补上
                if (loginedName.startsWith("86")) {
                    loginedName = "+" + loginedName;
                } else if (!loginedName.startsWith("+86")) {
                    loginedName = phonestr + loginedName;
                }
                map.put("X-3GPP-Intended-Identity", "tel:" + loginedName);
                LogF.eSecureLog(TAG, "token =" + token + "\nloginedName=" + loginedName);
            }
            // The app identifier from SimInfoManager is appended to a fixed source prefix to form
            // the User-Agent.
            map.put("User-Agent", "SourceID010001AppID" + SimInfoManager.appId);

            // Without both a login name and a token the portal is loaded without headers, and the
            // prepared map is dropped.
            if (TextUtils.isEmpty(loginedName) || TextUtils.isEmpty(token)) {
                mHandler.sendEmptyMessage(33);
                return;
            }

            LogF.d(TAG, "Message msg is 22");
            Message msg = new Message();
            msg.what = 22;
            msg.obj = map;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * On failure the portal is still opened, only without the authorization headers.
     */
    @Override
    public void TokenFail() {
        LogF.d(TAG, "token failed!");
        mHandler.sendEmptyMessage(33);
    }

    //h5应用选择日期时间控件
    private void showTimeDialog(final String type, final String backId, final String backFunc) {
        // The picker is limited to the range from now to two years ahead.
        long currTime = System.currentTimeMillis();
        // The "60l" makes the product long: 1000 * 60 * 60 * 24 * 365 * 2 = 63,072,000,000 ms,
        // about 730 days. That is beyond int range, since one year alone is 31,536,000,000 ms.
        long netTime = currTime + 1000 * 60l * 60 * 24 * 365 * 2;
        new SlideDateTimeDialogBuilder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public boolean onDateSet(Date date) {

                        String datatimeString = "";
                        boolean jsPromptResult = false;
                        // "date" yields "yyyy-MM-dd"; any other type also includes hours and
                        // minutes in 24-hour form, such as "2030-01-05 14:30".
                        if ("date".equals(type)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            datatimeString = sdf.format(date);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            datatimeString = sdf.format(date);
                        }
                        LogF.d(TAG, "showTimeDialog() --- type=" + type + ",datatimeString=" + datatimeString);

                        if (mWebView != null) {
                            // backId is written as a JSON string literal so it can be passed
                            // straight into the call; for example the call becomes
                            // backFunc("7",'2030-01-05'). A null backId becomes the text "null".
                            mWebView.loadUrl("javascript:" + backFunc + "(" + JSON.toJSONString(String.valueOf(backId)) + ",'" + datatimeString + "'" + ")");
                            jsPromptResult = true;
                        }
                        return jsPromptResult;
                    }

                    @Override
                    public void onCancel() {
                        if (mWebView != null) {
                            // On cancel the page's callback is called with an empty date string,
                            // so the page can tell cancel from a choice.
                            mWebView.loadUrl("javascript:" + backFunc + "(" + JSON.toJSONString(String.valueOf(backId)) + ",''" + ")");
                        }
                    }
                })
                .setInitialDate(new Date(System.currentTimeMillis()))
                .setIs24HourTime(true)
                .setMinDate(new Date())
                .setMaxDate(new Date(netTime))
                .setIndicatorColor(getResources().getColor(R.color.green))
                .build()
                .show();
    }


    /**
     * Maps an Employee to the contact shape the page expects. A null employee gives an empty
     * object, which getContact sends as '' and the array-based callers send as "[{}]".
     */
    private JSONObject toJson(Employee employee) {
//        id:联系人ID(若没有获取方式则为空)
//        phone:手机号码
//        name:姓名
//        email:邮箱
//        company:公司
//        department:部门
//        position:职位
//        address:地址
//        birthday:生日
//        headColor:头像颜色
//        headImg:头像（若有则为base64）
        JSONObject jsonObject = new JSONObject();
        if (employee == null) {
            return jsonObject;
        } else {
            jsonObject.put("id", employee.contactId);
            jsonObject.put("phone", employee.regMobile);
            jsonObject.put("name", employee.name);
            // Only the first email and first position are sent. Missing or empty lists become "",
            // so the page always sees both keys.
            List<String> emailList = employee.email;
            if (emailList != null && emailList.size() > 0) {
                jsonObject.put("email", emailList.get(0));
            } else {
                jsonObject.put("email", "");
            }
            jsonObject.put("company", employee.enterpriseName);
            jsonObject.put("enterpriseId", employee.enterpriseId);
            jsonObject.put("department", employee.departments);
            List<String> positionList = employee.position;
            if (positionList != null && positionList.size() > 0) {
                jsonObject.put("position", positionList.get(0));
            } else {
                jsonObject.put("position", "");
            }
            jsonObject.put("address", employee.address);
            jsonObject.put("birthday", employee.birthday);
            jsonObject.put("headColor", "");//TODO 获取
            jsonObject.put("headImg", ""); //TODO 获取
        }
        return jsonObject;
    }

    /**
     * Maps a local address-book contact to the same key set as the Employee form, with only id,
     * phone and name filled in. Unlike the Employee version, it returns null for a null contact,
     * and getLocalContactInfo relies on that to set its status.
     */
    private JSONObject toJson(SimpleContact simpleContact) {
//        id:联系人ID(若没有获取方式则为空)
//        phone:手机号码
//        name:姓名
//        email:邮箱
//        company:公司
//        department:部门
//        position:职位
//        address:地址
//        birthday:生日
//        headColor:头像颜色
//        headImg:头像（若有则为base64）
        JSONObject jsonObject = null;
        if (simpleContact == null) {
            return jsonObject;
        }
        jsonObject = new JSONObject();
        if (simpleContact != null) {
//            1.	id 联系人ID
            jsonObject.put("id", simpleContact.getId());
//            2.	phone 联系人手机号码
            jsonObject.put("phone", simpleContact.getNumber());
//            3.	name 联系人名
            jsonObject.put("name", simpleContact.getName());
//            4.	email ''
            jsonObject.put("email", "");
//            5.	company ''
            jsonObject.put("company", "");
//            6.	enterpriseId ''
            jsonObject.put("enterpriseId", "");
//            7.	department ‘’
            jsonObject.put("department", "");
//            8.	position ''
            jsonObject.put("position", "");
//            9.	address ''
            jsonObject.put("address", "");
//            10.	birthday ''
            jsonObject.put("birthday", "");
//            11.	headColor ''
            jsonObject.put("headColor", "");
//            12.	headImg ''
            jsonObject.put("headImg", "");
        }
        return jsonObject;
    }

    /**
     * @param employeeList
     * @param backFunc     h5指定的回调方法
     */
    private void backEnterpriseContact(final ArrayList<Employee> employeeList, final String backId, final String backFunc) {

        // Builds and sends the result on the UI thread because onActivityResult callers and the
        // WebView both need it there.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONArray jsonArray = new JSONArray();
                // Null entries are skipped, so a list containing only nulls sends the same "" as
                // an empty list.
                if (employeeList != null && !employeeList.isEmpty()) {
                    for (Employee employee : employeeList) {
                        if (employee != null) {
                            JSONObject jsonObject = toJson(employee);
                            jsonArray.add(jsonObject);
                        }
                    }
                }
                // The array is first serialised and then written as a JSON string literal, so the
                // page gets a string to parse. An empty array becomes the literal "".
                String JS = "javascript:" + backFunc + "(" + JSON.toJSONString(String.valueOf(backId)) + ", "
                        + JSON.toJSONString(jsonArray.isEmpty() ? "" : jsonArray.toJSONString()) + ")";
                LogF.d(TAG, "getContact, javascript=" + JS);
                MOAWebviewActivity.this.mWebView.loadUrl(JS);
            }
        });
    }

    /**
     * @param contactList
     * @param backFunc    h5指定的回调方法
     */
    private void backContactInfo(final ArrayList<Employee> contactList, final String backFunc) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (contactList != null && !contactList.isEmpty()) {
                    // Deduplicates by contactId. A later employee with the same id replaces the
                    // earlier one, and HashMap order means the result order is not the selection
                    // order.
                    Map<String, Employee> temp = new HashMap<String, Employee>();
                    for (Employee bean : contactList) {
                        temp.put(bean.contactId, bean);
                    }
                    List<Employee> uniqueList = new ArrayList<Employee>(temp.values());
                    JSONArray jsArray = new JSONArray();
                    for (Employee bean : uniqueList) {
                        JSONObject pairs = new JSONObject();
                        pairs.put("id", bean.contactId);
                        pairs.put("name", bean.name);
                        // 头像暂时为空
                        pairs.put("headColor", "");
                        pairs.put("headImg", "");
                        jsArray.add(pairs);
                    }
                    // The first argument is always 'MULTI' instead of a backId; the array is
                    // passed as a quoted JSON string.
                    mWebView.loadUrl("javascript:" + backFunc + "(" + "'MULTI', "
                            + JSON.toJSONString(jsArray.toJSONString()) + ")");
                }
            }
        });
    }

    /**
     * @param bean
     * @param backFunc h5指定的回调方法
     * @Title: backContactInfo
     * @return: void
     */
    private void backContactInfo(final BaseModel bean, final String backFunc) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (bean != null) {
                    // Only Employee beans produce a reply. Any other BaseModel, or null, leaves
                    // the page's callback uncalled.
                    if (bean instanceof Employee) {
                        Employee contact = (Employee) bean;
                        JSONObject jsobj = new JSONObject();
                        jsobj.put("id", contact.contactId);
                        jsobj.put("name", contact.name);
                        // 头像暂时为空
                        jsobj.put("headColor", "");
                        jsobj.put("headImg", "");
                        // The contact id is the first argument, quoted as a JSON string, and the
                        // contact object follows as a JSON string for the page to parse.
                        mWebView.loadUrl("javascript:" + backFunc + "(" + JSON.toJSONString(String.valueOf(contact.contactId))
                                + ", " + JSON.toJSONString(jsobj.toJSONString()) + ")");
                    }
                }
            }
        });
    }

    /**
     * Methods exposed to page script as "WebContainer". They are called on the WebView's
     * JavaScript bridge thread, so every view change and every loadUrl reply is posted with
     * runOnUiThread.
     */
    public class WebContainer {

        /**
         * Single-argument form that only changes the title text; the two-argument setAppTitle
         * below also controls visibility.
         */
        @JavascriptInterface
        public void setAppTitle(final String title) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mActionBar.setTitle(title);
                }
            });
        }

        /**
         * 获取企业联系人
         *
         * @param mutilSelect 参数无用
         * @param backId      回调ID
         * @param backFunc    回调函数
         * @Title: selectEnterpriseContact
         * @return: void
         */
        @JavascriptInterface
        public void selectEnterpriseContact(String mutilSelect, String backId, String backFunc) {
            // mutilSelect is ignored. The picker is limited to one choice and its result arrives
            // as REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_SINGLE_NEW.
            Intent intent = new Intent(MOAWebviewActivity.this,
                    EnterPriseContactSelectActivity.class);
            intent.putExtra("INTENT_RESULE_TEMP", backFunc);
            intent.putExtra("INTEN_BACK_ID", backId);
            // Callback name and backId travel with the intent so the picker can echo them back to
            // onActivityResult.
            intent.putExtra("INTENT_MAX_SELECT_COUNT", 1);
            MOAWebviewActivity.this.startActivityForResult(intent,
                    REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_SINGLE_NEW);
        }

        /**
         * 选择多个企业联系人
         *
         * @param params           参数无用
         * @param maxCount         最多可选联系人个数
         * @param backId           回调ID
         * @param backFunc         回调函数
         * @param mutilselectedabc 已选择的企业联系人(JSON)
         */
        @JavascriptInterface
        public void selectEnterpriseContactMulti(String params, String maxCount, String backId, String backFunc, String mutilselectedabc) {
            ArrayList<Employee> employeeList = new ArrayList<>();
            // The page passes its current selection as JSON, which is parsed into employees that
            // preselect the picker.
            List<Employee> employees = GsonUtil.getInstance().BeanToEmployee(mutilselectedabc);

            Intent intent = new Intent(MOAWebviewActivity.this,
                    EnterPriseContactSelectActivity.class);
            intent.putExtra("INTENT_RESULE_TEMP", backFunc);
            intent.putExtra("INTEN_BACK_ID", backId);
            // 设置已经选择的企业联系人
            if (EnterPriseContactSelectActivity.CheckedContactIdReceiveEmpList == null) {
                EnterPriseContactSelectActivity.CheckedContactIdReceiveEmpList = new ArrayList<Employee>();
            }
            EnterPriseContactSelectActivity.CheckedContactIdReceiveEmpList.clear();
            if (employees != null && !employees.isEmpty()) {
                for (int i = 0; i < employees.size(); i++) {
                    Employee bean = employees.get(i);
                    EnterPriseContactSelectActivity.CheckedContactIdReceiveEmpList.add(bean);
                }
            }

            // maxCount must be a decimal integer string; anything else makes parseInt throw before
            // the picker opens.
            intent.putExtra("INTENT_MAX_SELECT_COUNT", Integer.parseInt(maxCount));
            MOAWebviewActivity.this.startActivityForResult(intent,
                    REQUEST_CODE_SELECT_ENTERPRISE_CONTACT_MULTI);
        }

        /**
         * @param showType 显示类型 0:不处理 1:隐藏 2:显示
         */
        @JavascriptInterface
        public void showBackKey(final String showType) {
            // "1" hides and "2" shows the title-bar back button. "0" and any other value leave it
            // unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.getUrl();
                    if ("0".equals(showType)) {
                        // 0: 不处理
                    } else if ("1".equals(showType)) {
                        mActionBar.getmIBback().setVisibility(View.GONE);
                    } else if ("2".equals(showType)) {
                        mActionBar.getmIBback().setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        /**
         * @param showType 显示类型 0:不处理 1:隐藏 2:显示
         */
        @JavascriptInterface
        public void showCloseKey(final String showType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.getUrl();
                    if ("0".equals(showType)) {
                        // 0: 不处理
                    } else if ("1".equals(showType)) {
                        mActionBar.getmIBclose().setVisibility(View.GONE);
                    } else if ("2".equals(showType)) {
                        mActionBar.getmIBclose().setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        /**
         * @param showType 显示类型 0、2:显示 1:隐藏
         */
        @JavascriptInterface
        public void showNavigateBar(String showType, String forwardType, String backType) {
            // "0" and "2" show the bottom navigation bar, "1" hides it, and other values leave it
            // unchanged; forwardType and backType are not read.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("0".equals(showType)) {
                        mNavigateBar.setVisibility(View.VISIBLE);
                    } else if ("1".equals(showType)) {
                        mNavigateBar.setVisibility(View.GONE);
                    } else if ("2".equals(showType)) {
                        mNavigateBar.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        /**
         * @param showType 显示类型 0、2:显示 1:隐藏
         * @param title    title 不为 null 时，代表应用的标题
         */
        @JavascriptInterface
        public void setAppTitle(String showType, final String title) {
            // A non-null title is applied even when showType hides the title view. Visibility
            // codes are the same as in showNavigateBar.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != title) {
                        mActionBar.setTitle(title);
                    }

                    if ("0".equals(showType)) {
                        mActionBar.getmTVtitle().setVisibility(View.VISIBLE);
                    } else if ("1".equals(showType)) {
                        mActionBar.getmTVtitle().setVisibility(View.GONE);
                    } else if ("2".equals(showType)) {
                        mActionBar.getmTVtitle().setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        /**
         * @param status 0、2:显示标题栏 1:隐藏标题栏
         */
        @JavascriptInterface
        public void setAppTitleBarStatus(final String status) {
            // Shows or hides the whole action bar, including its buttons, so after "1" the page
            // must offer its own way to leave.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogF.d(TAG, "setAppTitleBarStatus, status=" + status);
                    if ("0".equals(status)) {
                        mActionBar.setVisibility(View.VISIBLE);
                    } else if ("1".equals(status)) {
                        mActionBar.setVisibility(View.GONE);
                    } else if ("2".equals(status)) {
                        mActionBar.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        /**
         * Returns null for a null bitmap. Otherwise the bitmap is compressed as JPEG at quality
         * 100 and the bytes are Base64-encoded; an IOException also leaves null.
         */
        private String bitmapToBase64(Bitmap bitmap) {
            String result = null;
            ByteArrayOutputStream baos = null;
            try {
                if (bitmap != null) {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                    baos.flush();
                    baos.close();

                    byte[] bitmapBytes = baos.toByteArray();
                    result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed again in finally; for a ByteArrayOutputStream a
                // second close has no effect.
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Reads phone, backFunc and backId from the JSON argument and replies {status, backId,
         * avatar}. status is "1" only when a non-blank Base64 image was produced.
         */
        @JavascriptInterface
        public void getContactAvatar(final String jsonStr) {
            LogF.d(TAG, " getContactAvatar() 获取和飞信联系人头像===" + jsonStr);
            final GsonUtil gson = GsonUtil.getInstance();
            final String phone = gson.getValue(jsonStr, "phone");
            final String backFunc = gson.getValue(jsonStr, "backFunc");
            final String backId = gson.getValue(jsonStr, "backId");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtil.isEmpty(phone)) {
                        // The portrait loads asynchronously, and the reply is sent from
                        // onLoadFinish once the image is available.
                        GlidePhotoLoader.getInstance(MOAWebviewActivity.this).getPortrait(
                                MOAWebviewActivity.this, phone, 0, true, new ProfilePhotoListener() {
                                    @Override
                                    public void onLoadFinish(AvatarModel model) {
                                        Map<String, String> resultMap = new HashMap<>();

                                        String avatar = bitmapToBase64(model.getBitmap());

                                        // A blank or null encoding counts as no avatar. Both
                                        // branches send the same keys, so the page always gets
                                        // backId back.
                                        if (!org.jsoup.helper.StringUtil.isBlank(avatar)) {
                                            resultMap.put("status", "1");
                                            resultMap.put("backId", backId);
                                            resultMap.put("avatar", avatar);
                                            String json = gson.mapToJson(resultMap);
                                            String JS = "javascript:" + backFunc + "('" + json + "' )";
                                            LogF.d(TAG, "getContactAvatar, javascript=" + JS);
                                            if (null != mWebView) {
                                                mWebView.loadUrl(JS);
                                            }
                                        } else {
                                            resultMap.put("status", "0");
                                            resultMap.put("backId", backId);
                                            resultMap.put("avatar", avatar);
                                            String json = gson.mapToJson(resultMap);
                                            String JS = "javascript:" + backFunc + "('" + json + "' )";
                                            LogF.d(TAG, "getContactAvatar, javascript=" + JS);
                                            if (null != mWebView) {
                                                mWebView.loadUrl(JS);
                                            }
                                        }
                                    }
                                });
                    } else {
                        // An empty phone is answered at once with status "0" and a null avatar,
                        // without starting a load.
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("status", "0");
                        resultMap.put("backId", backId);
                        resultMap.put("avatar", null);
                        String json = gson.mapToJson(resultMap);
                        String JS = "javascript:" + backFunc + "('" + json + "' )";
                        LogF.d(TAG, "getContactAvatar, javascript=" + JS);
                        mWebView.loadUrl(JS);
                    }
                }
            });

        }

        /**
         * Answers with the logged-in user's own employee record from any enterprise. When nothing
         * is stored, a bare record with only the phone is sent, so the page always receives one
         * element.
         */
        @JavascriptInterface
        public void getEnterpriseContact(final String backId, final String backFunc) {// 获取当前用户默认企业联系人
            // Without a login name a toast is shown and the page's callback is never called.
            String local = AccountManager2.getInstance().getLoginedName(
                    getApplicationContext());
            if (StringUtil.isEmpty(local)) {
                Toast.makeText(getApplicationContext(), "当前用户未登录，不能获取信息",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Empty enterprise id means no enterprise filter; getEnterpriseContactUseEnterId
            // passes a specific one.
            Employee employee = EnterpriseDbUtils.queryEmployeePhone(MOAWebviewActivity.this,
                    local, "");
            if (employee == null) {
                employee = new Employee();
                employee.regMobile = local;
            }
            JSONObject jsobj = toJson(employee);

            final JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsobj);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Arguments are wrapped in single quotes: backId first, then the JSON array
                    // text, giving for example cb('1', '[{"id":...}]').
                    String JS = "javascript:" + backFunc + "('" + backId + "', '"
                            + (jsonArray.isEmpty() ? "" : jsonArray.toJSONString()) + "')";
                    LogF.eSecureLog(TAG, "getEnterpriseContact, javascript=" + JS);

                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                }
            });
        }

        /**
         * { "backFunc":"getEmployee", "backId":"0", "enterpriseId":"企业ID" }
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void getEnterpriseContactUseEnterId(String jsonStr) {// 根据企业ID获取当前用户企业联系人信息
            // Same as getEnterpriseContact but reads backId, backFunc and enterpriseId from one
            // JSON argument and limits the lookup to that enterprise.
            LogF.d(TAG, "根据企业ID获取当前用户企业联系人信息" + jsonStr);
            GsonUtil gson = GsonUtil.getInstance();
            final String backId = gson.getValue(jsonStr, "backId");
            final String backFunc = gson.getValue(jsonStr, "backFunc");
            String enterpriseId = gson.getValue(jsonStr, "enterpriseId");

            String local = AccountManager2.getInstance().getLoginedName(
                    getApplicationContext());
            if (StringUtil.isEmpty(local)) {
                Toast.makeText(getApplicationContext(), "当前用户未登录，不能获取信息",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // A null enterpriseId from missing JSON is passed through unchanged to the query.
            Employee employee = EnterpriseDbUtils.queryEmployeePhone(MOAWebviewActivity.this,
                    local, enterpriseId);
            if (employee == null) {
                employee = new Employee();
                employee.regMobile = local;
            }
            JSONObject jsobj = toJson(employee);

            final JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsobj);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String JS = "javascript:" + backFunc + "('" + backId + "', '"
                            + (jsonArray.isEmpty() ? "" : jsonArray.toJSONString()) + "')";
                    LogF.eSecureLog(TAG, "getEnterpriseContactUseEnterId, javascript=" + JS);
                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                }
            });
        }

        /**
         * @param id       企业联系人ID
         * @param backId   回调ID
         * @param backFunc 回调函数
         * @param backInfo 原样回传的信息
         * @Title: getContact
         * @return: void
         */
        @JavascriptInterface
        public void getContact(final String id, final String backId, final String backFunc,
                               final String backInfo) {
            // Looks up one enterprise contact by id and returns it with the caller's backInfo
            // passed back unchanged as the third argument.
            LogF.d(TAG, "getContact, contactId=" + id + " || backId=" + backId + " || backFunc="
                    + backFunc + " || backInfo=" + backInfo);
            // get contact by id
            Employee contact = EnterpriseDbUtils.queryEmployee(
                    MOAWebviewActivity.this, id);
            // A missing contact maps to an empty object, which the reply below sends as ''.
            final JSONObject jsonObject = toJson(contact);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reply shape is backFunc('backId', 'contactJson', 'backInfo'); an empty
                    // object gives '' in the middle position.
                    String JS = "javascript:" + backFunc + "('" + backId + "', '"
                            + (jsonObject.isEmpty() ? "" : jsonObject.toJSONString()) + "', '"
                            + backInfo + "')";
                    LogF.d(TAG, "getContact, javascript=" + JS);
                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                }
            });
        }

        /**
         * {"phone":"...","backFunc":"...","backId":"..."}
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void getLocalContactInfo(final String jsonStr) {
            // Looks up a number in the local contacts cache and replies {status, backId,
            // contactInfo}. status is "1" when the cache found a contact.
            LogF.d(TAG, " getLocalContactInfo()=== " + jsonStr);
            // A null argument returns without any callback, because backFunc cannot be read.
            if (null == jsonStr) {
                return;
            }
            GsonUtil gson = GsonUtil.getInstance();
            final String backId = gson.getValue(jsonStr, "backId");

            final String backFunc = gson.getValue(jsonStr, "backFunc");
            String phone = gson.getValue(jsonStr, "phone");
            // toJson returns null for no match, which makes status "0" below.
            SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(phone);
            final JSONObject jsonObject = toJson(simpleContact);
            LogF.d(TAG, " getLocalContactInfo() jsonObject ===" + jsonObject);
            final String status = jsonObject != null ? "1" : "0";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("status", status);
                    resultMap.put("backId", backId);
                    // contactInfo is included as a nested object, not a string, when found, and as
                    // null otherwise.
                    if (status.equals("1")) {
                        resultMap.put("contactInfo", jsonObject);
                    } else {
                        resultMap.put("contactInfo", null);
                    }
                    String json = gson.mapToJson(resultMap);
                    String JS = "javascript:" + backFunc + "('" + json + "')";
                    LogF.d(TAG, "getLocalContactInfo(), javascript=" + JS);
                    mWebView.loadUrl(JS);
                }
            });
        }

        /**
         * @param contactIdPro 企业联系人ID
         * @param backIdPro    回调ID
         * @param backFuncPro  回调函数
         * @Title: getEnterpriseContactById
         * @return: void
         */
        @JavascriptInterface
        public void getEnterpriseContactById(final String contactIdPro, final String backIdPro,
                                             final String backFuncPro) {// 根据联系人ID获取企业联系人用户信息
            // Same lookup as getContact, but the result is wrapped in a one-element array and no
            // backInfo is returned.
            LogF.d(TAG, "getEnterpriseContactById, contactId=" + contactIdPro + " || backId="
                    + backIdPro + " || backFunc=" + backFuncPro);

            Employee contact = EnterpriseDbUtils.queryEmployee(
                    MOAWebviewActivity.this, contactIdPro);
            final JSONObject jsobj = toJson(contact);

            // The array always holds one element, so a missing contact is sent as "[{}]" rather
            // than "".
            final JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsobj);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String JS = "javascript:" + backFuncPro + "('" + backIdPro + "', '"
                            + (jsonArray.isEmpty() ? "" : jsonArray.toJSONString()) + "')";
                    LogF.d(TAG, "getEnterpriseContactById, javascript=" + JS);

                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                }
            });
        }

        @JavascriptInterface
        public void getEnterpriseContactByPhone(final String phonePro, final String backPro,
                                                final String backFuncPro) {// 根据手机号码获取企业联系人用户信息

            // Searches by phone number across all enterprises, since the enterprise id is empty.
            Employee contact = EnterpriseDbUtils.queryEmployeePhone(
                    MOAWebviewActivity.this, phonePro, "");
            final JSONObject jsobj = toJson(contact);

            final JSONArray jsonArray = new JSONArray();
            jsonArray.add(jsobj);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String JS = "javascript:" + backFuncPro + "('" + backPro + "', '"
                            + (jsonArray.isEmpty() ? "" : jsonArray.toJSONString()) + "')";
                    LogF.d(TAG, "getEnterpriseContactByPhone, javascript=" + JS);

                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                }
            });
        }

        /**
         * 给h5提供选择时间控件
         *
         * @param pickerType  "date" 时只选日期，否则选日期和时间
         * @param backIdStr   回调ID
         * @param backFuncStr 回调函数
         */
        @JavascriptInterface
        public void forSetTime(final String pickerType, final String backIdStr, final String backFuncStr) {
            // Without a picker type or callback name no dialog is shown and nothing is answered.
            if (TextUtils.isEmpty(pickerType) || TextUtils.isEmpty(backFuncStr)) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTimeDialog(pickerType, backIdStr, backFuncStr);
                }
            });
        }

        /**
         * 打开第三方客户端
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void openURLScheme(String jsonStr) {
            LogF.d(TAG, " openURLScheme() 打开第三方客户端 ===" + jsonStr);
            // Missing JSON or a missing "url" only logs; the page gets no reply.
            if (StringUtil.isEmpty(jsonStr)) {
                LogF.d(TAG, " openURLScheme() ExceptionjsonObj 为空");
            } else {
                GsonUtil gson = GsonUtil.getInstance();
                String url = gson.getValue(jsonStr, "url");
                if (StringUtil.isEmpty(url)) {
                    LogF.d(TAG, " openURLScheme() ExceptionURL 为空");

                } else {
                    try {
                        // Any app that handles ACTION_VIEW for the URI, such as a custom scheme,
                        // is opened. A failure to start one is caught and logged.
                        Intent it = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        MOAWebviewActivity.this.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogF.d(TAG, " openURLScheme() Exception" + e.getMessage());
                    }
                }
            }
        }

        /**
         * 判断本地是否安装三方客户端
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void getAppStatus(String jsonStr) {
            // Reports whether a package with the exact name given as "appUrl" is installed: status
            // "1" when found, "0" when absent or empty.
            LogF.d(TAG, " getAppStatus() 本地是否安装三方客户端 ===" + jsonStr);
            GsonUtil gson = GsonUtil.getInstance();
            String appUrl = gson.getValue(jsonStr, "appUrl");
            final String backFunc = gson.getValue(jsonStr, "backFunc");
            final String backId = gson.getValue(jsonStr, "backId");

            String statusTemp = "0";
            if (!TextUtils.isEmpty(appUrl)) {
                // Flag 0 asks only for basic package info, which is enough to compare package
                // names.
                List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
                if (packageInfos != null) {
                    for (int i = 0; i < packageInfos.size(); i++) {
                        PackageInfo packageInfo = packageInfos.get(i);
                        // Exact, case-sensitive match on the package name; the loop stops at the
                        // first hit.
                        if (packageInfo.packageName.equals(appUrl)) {
                            statusTemp = "1";
                            break;
                        }
                    }

                }
            }

            final String status = statusTemp;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("status", status);
                    resultMap.put("backId", backId);
                    String json = gson.mapToJson(resultMap);
                    String JS = "javascript:" + backFunc + "('" + json + "' )";
                    LogF.d(TAG, "getAppStatus, javascript=" + JS);
                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                }
            });
        }

        /**
         * 退出工作页面
         */
        @JavascriptInterface
        public void exitOAPage() {
            // Lets the page close the activity; finish is posted to the UI thread from the bridge
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogF.d(TAG, "exitOAPage()");
                    MOAWebviewActivity.this.finish();
                }
            });
        }

        /**
         * 下载网络文件到本地
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void downloadFile(String jsonStr) {

            // Downloads fileURL to savePath through OkHttpClientManager and replies {status,
            // backId}, with status "1" on success and "0" on bad input or failure.
            LogF.d(TAG, "下载网络文件到本地=" + jsonStr);
            final GsonUtil gson = GsonUtil.getInstance();
            final String backId = gson.getValue(jsonStr, "backId");
            final String backFunc = gson.getValue(jsonStr, "backFunc");
            // The "cookie" field from the page is passed to the downloader as its token argument.
            String token = gson.getValue(jsonStr, "cookie");
            final String fileURL = gson.getValue(jsonStr, "fileURL");
            final String savePath = gson.getValue(jsonStr, "savePath");
            // A missing URL or target path is answered at once with status "0", without starting a
            // download.
            if (StringUtil.isEmpty(fileURL) || StringUtil.isEmpty(savePath)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("status", "0");
                        resultMap.put("backId", backId);
                        String json = gson.mapToJson(resultMap);
                        String JS = "javascript:" + backFunc + "('" + json + "')";
                        LogF.d(TAG, "getContact, javascript=" + JS);
                        MOAWebviewActivity.this.mWebView.loadUrl(JS);
                    }
                });
                return;
            }

            // The download runs asynchronously, and both callbacks post the reply to the UI thread
            // because they may arrive on a network thread.
            OkHttpClientManager.getInstance(MOAWebviewActivity.this)._downloadAsyn(fileURL, token, savePath,
                    new HttpResponseCallback() {

                        @Override
                        public void onSuccess(String result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Map<String, String> resultMap = new HashMap<>();
                                    resultMap.put("status", "1");
                                    resultMap.put("backId", backId);
                                    String json = gson.mapToJson(resultMap);
                                    String JS = "javascript:" + backFunc + "('" + json + "')";
                                    LogF.d(TAG, "getContact, javascript=" + JS);
                                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                                }
                            });
                        }

                        @Override
                        public void onFailure(Request request, IOException exception) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Map<String, String> resultMap = new HashMap<>();
                                    resultMap.put("status", "0");
                                    resultMap.put("backId", backId);
                                    String json = gson.mapToJson(resultMap);
                                    String JS = "javascript:" + backFunc + "('" + json + "')";
                                    LogF.d(TAG, "getContact, javascript=" + JS);
                                    MOAWebviewActivity.this.mWebView.loadUrl(JS);
                                }
                            });
                        }
                    });
        }

        /**
         * 打开本地文件
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void openFile(String jsonStr) {
            // Opens a file under the user's "RcsH5" folder with whatever app handles its MIME
            // type, and replies status "1" if an activity could be started.
            LogF.d("打开本地文件filePath", jsonStr);
            final GsonUtil gson = GsonUtil.getInstance();
            String filePath = gson.getValue(jsonStr, "filePath");
            String phone = AccountManager2.getInstance().getLoginedName(
                    getApplicationContext());
            // Files live per login under external storage. For example login "+86123" and filePath
            // "docs/a.pdf" give <external>/RcsH5/+86123/docs/a.pdf.
            String path = Environment.getExternalStorageDirectory() + File.separator + "RcsH5/" + phone + "/";
            path = path + filePath;
            final String backId = gson.getValue(jsonStr, "backId");
            final String backFunc = gson.getValue(jsonStr, "backFunc");
            Intent intent = new Intent();
            // NEW_TASK lets the viewer open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            String type = AndroidUtil.getMIMEType(path);
            intent.setDataAndType(Uri.fromFile(new File(path)), type);// 这里的type可以写成"*/*"
            // startActivity throws when no app can view the type, and that path replies status "0"
            // instead.
            try {
                MOAWebviewActivity.this.startActivity(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("status", "1");
                        resultMap.put("backId", backId);
                        String json = gson.mapToJson(resultMap);
                        String JS = "javascript:" + backFunc + "('" + json + "')";
                        LogF.eSecureLog(TAG, "getContact, javascript=" + JS);
                        MOAWebviewActivity.this.mWebView.loadUrl(JS);
                    }
                });
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("status", "0");
                        resultMap.put("backId", backId);
                        String json = gson.mapToJson(resultMap);
                        String JS = "javascript:" + backFunc + "('" + json + "')";
                        LogF.eSecureLog(TAG, "getContact, javascript=" + JS);
                        MOAWebviewActivity.this.mWebView.loadUrl(JS);
                    }
                });
            }
        }

        /**
         * 判断文件是否存在
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void isExistFile(String jsonStr) {

            // Checks whether filePath exists under the same per-login "RcsH5" folder that openFile
            // uses, and replies {status, backId} with "1" or "0".
            LogF.d("判断文件是否存在", jsonStr);
            final GsonUtil gson = GsonUtil.getInstance();
            final String backId = gson.getValue(jsonStr, "backId");
            final String backFunc = gson.getValue(jsonStr, "backFunc");
            String filePath = gson.getValue(jsonStr, "filePath");

            String phone = AccountManager2.getInstance().getLoginedName(
                    getApplicationContext());
            // The path is built as in openFile, so a file found here is the one openFile will
            // open.
            String path = Environment.getExternalStorageDirectory() + File.separator + "RcsH5/" + phone + "/";
            path = path + filePath;
            //判断文件是否存在
            final String status = FileUtil.fileIsExists(path) ? "1" : "0";

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("status", status);
                    resultMap.put("backId", backId);
                    String json = gson.mapToJson(resultMap);
                    String JS = "javascript:" + backFunc + "('" + json + "')";
                    LogF.d(TAG, "getContact, javascript=" + JS);
                    mWebView.loadUrl(JS);
                }
            });
        }
    }


    /**
     * Schedules the one-shot close for call-dialog mode. The Timer is created on first use and
     * reused.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }

        // A new task is created on each call, since a TimerTask cannot be scheduled twice.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so the close decision is handed to EHandler rather
                // than calling finish here.
                countdownSeconds--;
                Message msg = Message.obtain();
                msg.arg1 = countdownSeconds;
                EHandler.sendMessage(msg);
            }
        };
        //定时任务开始前的延时
        timer.schedule(timerTask, 5000);

    }

    /**
     * In call-dialog and call-detail modes any back-key event finishes the activity. The event
     * still goes on to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (phoneCallDialog || phoneCallDetail) {
                finish();
            }
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Delegates to WebViewEx. The null check covers callbacks that arrive after onDestroy has
     * cleared mWebView.
     */
    private void injectInterfaces(WebView sErrorReport) {
        if (mWebView != null) {
            mWebView.injectJavascriptInterfaces(sErrorReport);
        }
    }

    /**
     * 关闭键盘
     */
    @Override
    protected void onPause() {
        // Closes the soft keyboard when leaving the screen. Failures only log, so pausing is never
        // interrupted.
        super.onPause();
        try {
            AndroidUtil.hideSoftInput(this, null);
        } catch (Exception e) {
            LogF.d(TAG, "onPause() hideSoftInput ex" + e.toString());
        }
    }

    /**
     * Visible countdown value, starting at 5 to match the five-second delay in startTime.
     */
    private int recLen = 5;

    /**
     * Ticks once a second: recLen goes 4, 3, 2, 1, 0 over about five seconds, matching the
     * scheduled close. No further tick is queued after it reaches 0.
     */
    final Handler handlerEnrichclose = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    recLen--;
                    mActionBar.getTextTime().setText("" + recLen);
                    if (recLen > 0) {
                        Message message = handlerEnrichclose.obtainMessage(1);
                        handlerEnrichclose.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
