/*
 * Shows an authorization web page in a full-screen dialog and reports a refusal through
 * HbAuthCallback. The constructor builds the URL from the logged-in user's formatted name and an
 * MD5 signature of that name plus a fixed key, then loads it at once. The page therefore starts
 * loading as soon as getInstance first creates the dialog. A custom WebViewClient keeps navigation
 * inside the WebView and intercepts links carrying a FROM_AUTH parameter. The back key and back
 * button walk the web history before closing, and dismiss clears the singleton.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.monitor.utils.StringUtil;
import com.cmcc.cmrcs.android.ui.callback.HbAuthCallback;
import com.cmcc.cmrcs.android.ui.view.WebViewEx;
import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 类描述: 在 WebView 中加载授权页面的对话框
 */
public class HbAuthDialog extends Dialog {

    private static final String TAG = "HbAuthDialog";
    private WebViewEx mWebView;
    private Context mContext;
    private TextView textview_title;
    private View ll_back;
    /**
     * Optional; if unset, a refusal from the page is only logged.
     */
    private HbAuthCallback mHbAuthCallback;
    private String myName;
    private static HbAuthDialog instance;

    /**
     * The Context only matters when the dialog is first created; later calls return the cached
     * dialog until dismiss clears it.
     */
    public static HbAuthDialog getInstance(Context context){
        if (instance == null){
            synchronized (HbAuthDialog.class){
                if (instance == null){
                    instance = new HbAuthDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * The order matters: findViews sets mWebView, which init configures, and init sets myName,
     * which loadUrl needs.
     */
    private HbAuthDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        setContentView(R.layout.dialog_hbauth);
        findViews();
        init();
        loadUrl();
    }

    public void setHbAuthCallback(HbAuthCallback hbAuthCallback){
        mHbAuthCallback = hbAuthCallback;
    }

    protected void init() {
        initWebViewSetting();
        setWebViewClient();
        // The normalized login name is used both as the MBL_NO parameter and as the signature
        // input.
        myName = MainProxy.instance.getServiceInterface().getLoginUserName();
        myName = NumberUtils.formatPerson(myName);
    }


    protected void findViews() {
        mWebView = (WebViewEx) findViewById(R.id.webviewex);
        ll_back = findViewById(R.id.btn_back);
        textview_title = (TextView) findViewById(R.id.textview_title);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back in the web history first; only when none remains does it close the
                // dialog.
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                } else {
                    dismiss();
                }
            }
        });
    }

    private void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则 webview必须设置支持Javascript
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setAppCacheEnabled(true);//设置此属性，可以使页面支持缓存属性
        webSettings.setDomStorageEnabled(true);//设置可以使用localStorage
        webSettings.supportMultipleWindows();//查询是否支持多窗口，返回值未使用
        webSettings.setAllowContentAccess(true);//设置可以访问数据
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容大小
        webSettings.setUseWideViewPort(true);//调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//调整到适合webview的大小
        webSettings.setSavePassword(true);//保存密码
        webSettings.setSaveFormData(true);//保存表单数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置JS自动打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//设置自动加载图片
    }

    private void loadUrl() {
        // myName is appended without URL encoding, and the signature is an empty string if hashing
        // failed.
        String url = "https://www.cmpay.com/user/intoPrinofenAuthorize.xhtml?MBL_NO=" + myName + "&SIG_VAL=" + sigVal();
        LogF.i(TAG, "loadUrl");
        mWebView.loadUrl(url);
    }

    /**
     * 生成签名值：手机号 + 密钥 的 MD5 十六进制串
     */
    private String sigVal() {
        String sigVal = "";
        try {
            // 签名密钥
            String argReq = myName + "YOUR_SIGN_KEY";
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            md.reset();
            // The digest is taken over the UTF-8 bytes of name plus key, and the 16-byte result is
            // turned into hex by StringUtil.byteArrayToHex.
            md.update(argReq.getBytes("UTF-8"));
            byte[] md5 = md.digest();
            sigVal = StringUtil.byteArrayToHex(md5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Stays "" only if MD5 or UTF-8 support were missing, both of which the Java platform
        // requires.
        return sigVal;
    }

    private void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogF.i(TAG, "shouldOverrideUrlLoading--->url:" + url);
                Uri uri = Uri.parse(url);
                String from_auth = uri.getQueryParameter("FROM_AUTH");
                // Without FROM_AUTH, the URL is loaded into this same WebView, so links do not
                // leave the dialog.
                if(from_auth == null || "".equals(from_auth)){
                    mWebView.loadUrl(url);
                } else {
                    switch (from_auth) {
                        // A value of 1 is accepted and ignored, and 2 means the user declined and
                        // triggers onDeniedAuth. Other values do nothing, and in those cases the
                        // URL is not loaded.
                        case "1":
                            break;
                        case "2":
                            //交互提示：暂不授权
                            LogF.i(TAG, "shouldOverrideUrlLoading--->暂不授权");
                            if (mHbAuthCallback != null) {
                                mHbAuthCallback.onDeniedAuth();
                            }
                            break;
                    }

                }
                // Always true, because every URL is either reloaded here or handled by the switch.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The header follows the title of each loaded page.
                textview_title.setText(mWebView.getTitle());
            }

        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the on-screen button; without history, it falls through to the
        // Dialog default, which closes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the singleton makes the next getInstance build a new dialog, with a fresh page
        // load and signature.
        instance = null;
    }

    @Override
    public void show() {
        super.show();
        // Attributes are applied after super.show so the window exists. Zero decor padding plus
        // MATCH_PARENT make the dialog fill the screen, anchored to the bottom.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
