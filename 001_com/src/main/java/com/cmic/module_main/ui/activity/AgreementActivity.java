package com.cmic.module_main.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;

/**
 * Shows the service agreement, from the address that the URL configuration gives.
 */
public class AgreementActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is the only child of the content frame, and findViews takes it from there at
        // index 0. Nothing may be added to the frame before it.
        setContentView(new WebView(this));
    }

    @Override
    protected void findViews() {
        mWebView = (WebView) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void init() {
        // The address comes from the URL configuration under this key, not from the activity.
        mWebView.loadUrl(UrlHandler.getUrl(this, "key_service_agreement_url"));
    }
}
