/*
 * Hosts a RcsWebView inside an activity. It inflates the layout, wires the action bar, the loading
 * and reload panels and the swipe layout, then loads the URL from a WebConfig, optionally after
 * fetching a token and putting it first in the query. The owning activity must call onCreateView,
 * then onViewCreated with the inflated view, and forward its lifecycle, activity-result,
 * permission and back-key events to the matching methods. Page events from the WebViewClient and
 * WebChromeClient drive shared panel state: a page start shows the loading panel, progress above
 * 20 or a page finish hides it, and a token failure shows the reload panel. A JsInvoker and an
 * Internal bridge are built on the web view and exposed to page script through a WebContainer,
 * while the controller itself serves as the view for a SharePresenter and, through
 * IEnterpriseView, for the bridge.
 */
package com.galratec.module_enterprise.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.contracts.ShareContract;
import com.cmcc.cmrcs.android.ui.interfaces.SendAudioMessageCallBack;
import com.cmcc.cmrcs.android.ui.presenters.SharePresenter;
import com.cmcc.cmrcs.android.ui.view.RefreshHeaderView;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_enterprise.EventTrackHelper;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.ui.activity.EnterpriseH5Activity;
import com.galratec.module_enterprise.ui.activity.EnterpriseSettingActivity;
import com.galratec.module_enterprise.ui.activity.IEnterpriseView;
import com.galratec.module_enterprise.ui.activity.Internal;
import com.galratec.module_enterprise.ui.activity.WebContainer;
import com.galratec.module_enterprise.ui.interfaces.IJsBrideFunction;
import com.galratec.module_enterprise.ui.view.EnterPriseActionbar;
import com.galratec.module_enterprise.web.JsInvoker;
import com.galratec.module_enterprise.web.RcsWebView;
import com.galvenor.prinofen.zixing.activity.SslCerHandler;
import com.galvenor.rcspublicaccountapi.PublicAccountUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * WebView基础控制器
 * 负责WebView初始化，绑定JsBridgeFunction，视图的显示与隐藏，事件处理。
 */

public class WebViewController implements ShareContract.View, IEnterpriseView {


    /**
     * Request code for the image chooser started by openFileChooser; onActivityResult compares
     * against it to hand the picked Uri back. It is taken from the class object's hashCode, so it
     * stays the same while the process runs.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = WebViewController.class.hashCode();
    private static final String TAG = "WebViewController";
    public static final String BUNDLE_KEY_CONFIG = "com.rapid.base.webview.fragment.config";


    private Activity mActivity;

    private EnterPriseActionbar mEnterpriseActionBar;
    private ProgressBar mEProgressBar;
    private RcsWebView mWebView;
    private ViewGroup mLlReload;
    private LinearLayout mELoadingLayout;
    private GifImageView mIvLoading;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RefreshHeaderView mRefreshHeaderView;

    private GifDrawable mGifDrawable;
    private WebChromeClient mWebChromeClient;

    /**
     * Upload callback waiting on the chooser. It is set when the chooser opens and cleared after
     * onActivityResult delivers exactly one value to it.
     */
    private ValueCallback<Uri> mMessageUploaded = null;

    private WebConfig mConfig;
    private SharePresenter mSharePresenter;
    private WebContainer mWebContainer;
    private IJsBrideFunction mJsBrideFunction;

    /**
     * Selects the action bar mode in onViewCreated: 1 when true, 3 otherwise.
     */
    private boolean mHasBackIcon;
    /**
     * Set only in onViewCreated. mWebView and mJsBrideFunction are assigned there too, so the
     * lifecycle forwarders check this flag before touching them.
     */
    private boolean mViewCreated;
    private SslCerHandler mSslCerHandler;
    private View mView;
    /**
     * URLs seen in onPageStarted. When refresh-on-reload is enabled, a second start of the same
     * URL on the config host triggers a fresh token fetch.
     */
    private Set<String> mRecordUrlSet = new HashSet<>();

    /**
     * Only stores the arguments and builds the chrome client. Every view field stays null until
     * onViewCreated, which is also where the client is attached to the web view.
     */
    public WebViewController(Activity activity, WebConfig config,
                             boolean hasBackIcon) {
        this.mWebChromeClient = new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                LogF.d(TAG, "onProgressChanged - " + newProgress);
                if (null != mEProgressBar) {
                    mEProgressBar.setProgress(newProgress);
                }
                // Example: progress 15 leaves the loading panel up, and 21 hides it;
                // onPageFinished hides it as well.
                if (newProgress > 20) {
                    hideLoadingLayout();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogF.i(TAG, "onConsoleMessage: " + consoleMessage.message() +
                        " lineNumber: " + consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }

            // The one- and two-argument forms pass null for the missing arguments to the
            // three-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mMessageUploaded = uploadMsg;
                Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT);
                mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                mIntent.setType("image/*");
                mActivity.startActivityForResult(
                        Intent.createChooser(mIntent, "File Choose"), FILE_CHOOSER_RESULT_CODE);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the empty title set in onViewCreated with the page's title.
                mEnterpriseActionBar.setTitle(title);
            }
        };
        this.mConfig = config;
        this.mActivity = activity;
        this.mHasBackIcon = hasBackIcon;

    }

    /**
     * 创建视图
     */
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passes attachToRoot false, so the caller adds the view. onViewCreated later expects the
        // view ids from this layout.
        return inflater.inflate(R.layout.enterprise_web_layout2, container, false);
    }

    /**
     * 视图创建完成回调
     */
    public void onViewCreated(View view) {
        // Order matters here: mWebView must be found before the presenter and initWebViewSettings,
        // because the bridge is built on both. loadConfigUrl runs last, after every panel view is
        // bound.
        mViewCreated = true;
        mView = view;
        mWebView = (RcsWebView) view.findViewById(R.id.swipe_target);
        // When the presenter asks for a reload, the current page is reloaded if the web view
        // exists.
        mSharePresenter = new SharePresenter(this, new ShareContract.IWebShareClient() {
            @Override
            public void reload() {
                if (mWebView != null) {
                    mWebView.reload();
                }

            }
        });
        mSharePresenter.start();
        initWebViewSettings();
        mEnterpriseActionBar = (EnterPriseActionbar) view.findViewById(R.id.actionbar_main_enterprise);
        mEProgressBar = (ProgressBar) view.findViewById(R.id.progressBar_main_enterprise);
        mLlReload = (ViewGroup) view.findViewById(R.id.reloading_main_enterprise);
        mELoadingLayout = (LinearLayout) view.findViewById(R.id.loading_main_enterprise);
        mIvLoading = (GifImageView) view.findViewById(R.id.img_loading);
        try {
            mGifDrawable = new GifDrawable(getActivity().getResources(), R.drawable.loadingnew);
            // 0xFFFF gives 65535 loops. The GIF is paused right away and starts only when
            // showLoadingLayout runs.
            mGifDrawable.setLoopCount(0xFFFF);
            mGifDrawable.pause();
            mIvLoading.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mSwipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoad);
        mRefreshHeaderView = (RefreshHeaderView) view.findViewById(R.id.swipe_refresh_header);

        View btn_close_actionbar = mEnterpriseActionBar.findViewById(R.id.btn_close_actionbar);
        btn_close_actionbar.setPadding(
                btn_close_actionbar.getResources().getDimensionPixelSize(R.dimen.action_bar_h5_padding_l),
                btn_close_actionbar.getPaddingTop(),
                btn_close_actionbar.getPaddingRight(),
                btn_close_actionbar.getPaddingBottom());

        mEnterpriseActionBar.updataView(mHasBackIcon ? 1 : 3);
        mEnterpriseActionBar.setTitle("");

        mEnterpriseActionBar.getBackImageButton().setImageResource(R.drawable.ic_web_view_back);

        int padding_left = mEnterpriseActionBar.getResources().getDimensionPixelSize(R.dimen.d_h5_action_bar_icon_padding_left);
        int padding_right = mEnterpriseActionBar.getResources().getDimensionPixelSize(R.dimen.d_h5_action_bar_icon_padding_right);
        int padding_right_title = mEnterpriseActionBar.getResources().getDimensionPixelSize(R.dimen.d_h5_action_bar_title_padding_right);
        mEnterpriseActionBar.getBackImageButton().setPadding(padding_left, 0, padding_right, 0);
        mEnterpriseActionBar.getTitleView().setPadding(padding_left, 0, 0, 0);

        mEnterpriseActionBar.setDrawableAndClick1(R.drawable.ic_enterprise_settings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("page_type", "工作台设置");
                hashMap.put("button_click", "设置");
                EventTrackHelper.sendWorkAppclickEvent(hashMap);
                EnterpriseSettingActivity.start(v.getContext());
            }
        });

        // Pull-to-refresh starts off; showReloadLayout also keeps it off.
        mSwipeToLoadLayout.setRefreshEnabled(false);

        // Back and close behave the same way: they step back in web history first, and finish the
        // activity only when onBackPressed returns false.
        mEnterpriseActionBar.getBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackPressed() && null != mActivity) {
                    mActivity.finish();
                }
            }
        });
        mEnterpriseActionBar.getCloseImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackPressed() && null != mActivity) {
                    mActivity.finish();
                }
            }
        });

        // A tap with a network connection shows the loading panel and reloads the current page;
        // without one, it shows a disconnect toast.
        mLlReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity context = getActivity();
                if (AndroidUtil.isNetworkConnected(getActivity())) {
                    LogF.d(TAG, "mEReloadLayout onclick:mEnterpriseWebView.getUrl()=" + mWebView.getUrl());
                    showLoadingLayout();
                    mWebView.reload();
                } else {
                    if (!AndroidUtil.isNetworkConnected(context)) {
                        BaseToast.show(R.string.network_disconnect);
                        return;
                    }
                }
            }
        });
        loadConfigUrl();
    }

    /**
     * Returns the current history item's URL, or an empty string when there is no web view, no
     * current item, or copying the history throws; it never returns null.
     */
    @NonNull
    String getTopWebUrl() {
        String url = "";
        if (mWebView != null) {
            try {
                WebBackForwardList forwardList = mWebView.copyBackForwardList();
                WebHistoryItem item = forwardList.getCurrentItem();
                if (item != null) {
                    url = item.getUrl();
                }
            } catch (Exception e) {
            }
        }
        return url;
    }

    View getView() {
        return mView;
    }

    boolean isViewCreated() {
        return mViewCreated;
    }

    /**
     * 加载网页
     */
    private void loadConfigUrl() {
        // Throws IllegalArgumentException when there is no config; reloadUrl(null) ends up here as
        // well.
        WebConfig webConfig = mConfig;
        if (webConfig == null) {
            throw new IllegalArgumentException("config can not null!!!");
        }
        final Uri uri = webConfig.mUri;
        Log.d(TAG, "initWebViewSettings: " + uri.toString());
        mEnterpriseActionBar.setVisibility(webConfig.mEnableTopBar ? View.VISIBLE : View.GONE);
        // Loads the page only when mPermissions is null; when permissions are set, this method
        // loads nothing.
        if (webConfig.mPermissions == null) {
            loadUrlAfterRequestToken(uri);
        }
    }

    /**
     * Without the token flag the uri loads unchanged; otherwise the loading panel shows while
     * AuthWrapper fetches a token.
     */
    private void loadUrlAfterRequestToken(final Uri uri) {
        if (!mConfig.mNeedRequestToken) {
            loadUrl(uri);
            return;
        }
        showLoadingLayout();
        AuthWrapper.getInstance(getActivity().getApplicationContext()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String token) {
                // Rebuilds the query with the fresh token first. Example: ?a=1&token=old with
                // token T becomes ?token=T&a=1. getQueryParameter keeps only the first value, so
                // repeated keys collapse to one, and the other keys follow ArrayMap iteration
                // order, not their original order.
                Set<String> set = uri.getQueryParameterNames();
                ArrayMap<String, String> params = new ArrayMap<>();
                for (String key : set) {
                    params.put(key, uri.getQueryParameter(key));
                }
                params.remove("token");
                Uri.Builder builder = uri.buildUpon().clearQuery();
                builder.appendQueryParameter("token", token);
                for (Map.Entry<String, String> item : params.entrySet()) {
                    builder.appendQueryParameter(item.getKey(), item.getValue());
                }
                loadUrl(builder.build());
            }

            // The two-argument success callback does nothing.
            @Override
            public void onSuccess(String loginAccount, String brandId) {

            }

            @Override
            public void onFail(int errorCode) {
                // Switches to the UI thread before changing views, and skips the change if the
                // activity is gone.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showReloadLayout();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the load to the UI thread, so callers such as the auth and token callbacks can call it
     * from any thread. If the activity is null, nothing loads.
     */
    private void loadUrl(final Uri uri) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder builder = new StringBuilder();
                    builder.append(uri.toString());
                    String url = builder.toString();
                    // query may carry the token, so it is left out of the log
                    Log.d(TAG, "loadUrl: " + uri.buildUpon().clearQuery().build());
                    mWebView.loadUrl(url, null);
                }
            });
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        // The invoker wraps the web view, and the Internal bridge receives this controller, the
        // invoker, the presenter and the config. The WebContainer is created only once and reused
        // if this runs again, while mJsBrideFunction is replaced every time.
        final JsInvoker invoker = new JsInvoker(mWebView);
        mJsBrideFunction = new Internal(this, invoker, mSharePresenter, mConfig);
        if (mWebContainer == null) {
            mWebContainer = new WebContainer(invoker, mJsBrideFunction, mConfig);
        }
        // Page script reaches the bridge through the global name WebContainer.
        mWebView.addJavascriptInterface(mWebContainer, "WebContainer");
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // non-http urls are swallowed
                boolean result = true;
                LogF.d(TAG, "shouldOverrideUrlLoading: " + url);

                // Non-http URLs return true and are not loaded. An http(s) URL in new-window mode
                // that differs from mConfig.mUrl (ignoring case) opens a new EnterpriseH5Activity,
                // requesting a token only for the config host. Otherwise a foreign host opens in
                // the system browser, and the config host loads in place (false). Example: config
                // host a.com, new window off, link to b.com leads to ACTION_VIEW.
                if (url.startsWith("http")) {
                    result = false;
                    if (mConfig.mIsOpenNewWindow && !url.equalsIgnoreCase(mConfig.mUrl)) {
                        if (null != getActivity()) {
                            WebConfig config = new WebConfig.Builder().enableRequestToken(isConfigHost(url)).build(url);
                            EnterpriseH5Activity.start(getActivity(), config);
                            result = true;
                        }
                    } else if (!isConfigHost(url) && null != getActivity()) {
                        // another host opens in the system browser, away from the bridge
                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        result = true;
                    }
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogF.d(TAG, "onPageFinished - " + url);
                hideLoadingLayout();
                // Each finished page clears the action bar's drop-list data.
                mEnterpriseActionBar.setDropListDataSet(null);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogF.d(TAG, "onReceivedSslError: " + error);
                // One SslCerHandler is created on the first error and reused for later errors;
                // onDestroy cancels it and drops it.
                if (mSslCerHandler == null) {
                    mSslCerHandler = new SslCerHandler(view.getContext());
                }
                mSslCerHandler.onHandle(new SslCerHandler.SslErrorHandlerAdapter(handler), view.getUrl());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogF.d(TAG, "onPageStarted - " + url);
                // Every page start shows the loading panel, including starts caused by redirects
                // and reloads.
                showLoadingLayout();
                if (mConfig.mEnableReloadRefreshToken) {
                    // Example: the first start of a config-host URL only records it. A second
                    // start of the same URL removes it, fetches a token from PublicAccountUtil,
                    // and loads the URL with token appended. A failed fetch does nothing.
                    if (mRecordUrlSet.contains(url) && isConfigHost(url)) {
                        mRecordUrlSet.remove(url);
                        final Uri uri = Uri.parse(url);
                        PublicAccountUtil.getInstance().initRCSToken(getActivity(),new PublicAccountUtil.TokenCallBack() {
                            @Override
                            public void TokenSucess(String token) {
                                Uri uri2 = uri.buildUpon().appendQueryParameter("token", token).build();
                                loadUrl(uri2);
                            }

                            @Override
                            public void TokenFail() {
                            }
                        });
                    }
                }
                // Every started URL is recorded here, including one just removed above, so the set
                // grows with each distinct URL.
                mRecordUrlSet.add(url);

            }

        });

    }

    /**
     * Swaps the config and reruns loadConfigUrl. isConfigHost and shouldOverrideUrlLoading read
     * the new mConfig, but the Internal and WebContainer objects keep the config object they were
     * built with.
     */
    public void reloadUrl(WebConfig config) {
        mConfig = config;
        loadConfigUrl();
    }

    private boolean isConfigHost(String url) {
        String host = Uri.parse(url).getHost();
        String configHost = (mConfig == null || mConfig.mUri == null) ? null : mConfig.mUri.getHost();
        return host != null && host.equalsIgnoreCase(configHost);
    }

    /**
     * The interface methods with empty bodies here accept the audio panel, spinner, closePage,
     * enterprise-switch and hideBackButton calls and ignore them.
     */
    @Override
    public void closeAudioPanel() {

    }

    @Override
    public void openAudioPanel(long recordingMaxDuration, SendAudioMessageCallBack callBack) {

    }

    @Override
    public void showSpinner() {

    }

    @Override
    public void hideSpinner() {

    }

    @Override
    public void setAppBarTitle(CharSequence title) {
        //设置标题
        mEnterpriseActionBar.setTitle(title.toString());
    }

    @Override
    public void closePage() {

    }

    @Override
    public void onChangeEnterprise(String jsonArr, String backId, String backFunc) {
        // no implement
    }

    @Override
    public void oaChangeApp(String jsonArr, String backId, String backFunc) {
        // no implement
    }

    /**
     * These IEnterpriseView methods forward straight to the action bar, so they work only after
     * onViewCreated has assigned mEnterpriseActionBar.
     */
    @Override
    public void setRightIconsVisible(int showIndex1, int type1, int type2) {
        mEnterpriseActionBar.setRightIconsVisible(showIndex1, type1, type2);
    }

    @Override
    public void setDrawableAndClick1(int drawableId, View.OnClickListener listener) {
        mEnterpriseActionBar.setDrawableAndClick1(drawableId, listener);
    }

    @Override
    public void setDrawableAndClick2(int drawableId, View.OnClickListener listener) {
        mEnterpriseActionBar.setDrawableAndClick2(drawableId, listener);
    }

    @Override
    public void setDrawableAndClick3(int drawableId, View.OnClickListener listener) {
        mEnterpriseActionBar.setDrawableAndClick3(drawableId, listener);
    }

    @Override
    public void hideMoreButton() {
        mEnterpriseActionBar.showMoreBtton(View.GONE, null);
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The cast requires the activity passed to the constructor to be a BaseActivity; any other
        // activity throws ClassCastException here.
        return (BaseActivity) getActivity();
    }

    @Override
    public void setMoreButtonVisibility(int visibility, View.OnClickListener listener) {
        mEnterpriseActionBar.showMoreBtton(visibility, listener);
    }

    @Override
    public int getMoreButtonVisibility() {
        return mEnterpriseActionBar.getMore().getVisibility();
    }

    @Override
    public void setActionBarVisibility(int visibility) {
        mEnterpriseActionBar.setVisibility(visibility);
    }

    @Override
    public void hideBackButton() {
    }

    /**
     * Re-attaches the drawable because stopLoadingAnim detaches it.
     */
    private void startLoadingAnim() {
        if (null != mGifDrawable) {
            mIvLoading.setImageDrawable(mGifDrawable);
            mGifDrawable.start();
        }
    }

    /**
     * Rewinds to frame 0 so the next start plays from the beginning, then detaches the image.
     */
    private void stopLoadingAnim() {
        if (null != mGifDrawable) {
            mGifDrawable.pause();
            mGifDrawable.seekToFrame(0);
            mIvLoading.setImageDrawable(null);
        }
    }

    /**
     * Shows the reload panel titled with the reload string and hides progress, loading and web
     * content; token failures lead here.
     */
    private void showReloadLayout() {
        mEnterpriseActionBar.setTitle(getActivity().getString(R.string.reload));
        mEProgressBar.setVisibility(View.INVISIBLE);
        mLlReload.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setVisibility(View.INVISIBLE);
        mSwipeToLoadLayout.setRefreshEnabled(false);

        mELoadingLayout.setVisibility(View.INVISIBLE);

        mIvLoading.setImageDrawable(null);
        stopLoadingAnim();

    }

    private void showLoadingLayout() {
        mEProgressBar.setVisibility(View.VISIBLE);
        mLlReload.setVisibility(View.INVISIBLE);
        mSwipeToLoadLayout.setVisibility(View.INVISIBLE);
        mELoadingLayout.setVisibility(View.VISIBLE);
        startLoadingAnim();
    }

    /**
     * Resets the progress to 0 so the next page starts from empty, and shows the web content
     * again.
     */
    private void hideLoadingLayout() {
        mEProgressBar.setVisibility(View.INVISIBLE);
        mEProgressBar.setProgress(0);
        if (null != mLlReload) {
            mLlReload.setVisibility(View.INVISIBLE);
        }
        if (null != mELoadingLayout) {
            mELoadingLayout.setVisibility(View.INVISIBLE);
        }
        if (null != mIvLoading) {
            mIvLoading.setImageDrawable(null);
        }
        if (null != mSwipeToLoadLayout) {
            mSwipeToLoadLayout.setVisibility(View.VISIBLE);
        }
        stopLoadingAnim();
    }

    /**
     * Activity通知回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the bridge and the presenter first, whatever its code; only the
        // chooser code is handled here.
        mJsBrideFunction.onActivityResult(requestCode, resultCode, data);
        mSharePresenter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null != this.mMessageUploaded) {
                // Passes null when the chooser is cancelled or returns no data. Clearing the field
                // afterwards ensures each callback gets exactly one value.
                mMessageUploaded.onReceiveValue(
                        data != null && resultCode == Activity.RESULT_OK ? data.getData() : null);
                mMessageUploaded = null;
            }
        }
    }

    /**
     * 返回键拦截处理
     */
    public boolean onBackPressed() {
        // Returns true only when it stepped back in web history; false lets the caller handle the
        // key.
        if (this.isViewCreated()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }

        }
        return false;
    }

    /**
     * 可见状态通知
     */
    public void onResume() {
        if (this.isViewCreated()) {
            // Resuming only invalidates the web view to force a redraw.
            mWebView.invalidate();

        }
    }

    /**
     * 不可见状态通知
     */
    public void onStop() {
        // Stop notifications reach the bridge only after the view exists and the bridge is set.
        if (this.isViewCreated()) {
            if (mJsBrideFunction != null) {
                mJsBrideFunction.onStop();
            }
        }
    }


    /**
     * 销毁通知
     */
    public void onDestroy() {
        // The bridge is told to destroy only if the view was created. The presenter and the SSL
        // handler are then released, and the root view is detached from its parent.
        if (this.isViewCreated()) {
            mJsBrideFunction.onDestroy();
        }
        if (null != mSharePresenter) {
            mSharePresenter.destroy();
        }

        if (null != mSslCerHandler) {
            mSslCerHandler.cancel();
        }
        mSslCerHandler = null;
        if (mView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
        }

    }

    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the bridge, and only after the view was created.
        if (this.isViewCreated()) {
            mJsBrideFunction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


}
