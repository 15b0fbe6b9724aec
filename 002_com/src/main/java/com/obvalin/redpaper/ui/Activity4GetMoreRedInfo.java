/*
 * Shows a web page whose address comes from the "toShowUrl" intent extra, and sets the action bar
 * title from the "pageType" extra. onCreate reads both extras and then calls showWebView.
 * showWebView sets up a client that keeps link navigation inside the WebView and shows the loading
 * view from page start until page finish. It also adds a key listener that turns Back into in-page
 * history navigation.
 */
package com.obvalin.redpaper.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvalin.redpaper.R;

/**
 * 领取更多红包信息界面
 */
public class Activity4GetMoreRedInfo extends BaseActivity {
	private WebView mWebView;
	private View viewLoading;
	private String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_redpaper);
		url = getIntent().getStringExtra("toShowUrl");
		// A missing extra defaults to 1; any value other than 1 or 2 leaves the title unchanged.
		int pageType = getIntent().getIntExtra("pageType",1);
		if (pageType == 1) {
			actionBarTitle.setText("抢更多红包");
		}else if (pageType == 2) {
			actionBarTitle.setText("充值规则");
		}
		showWebView();
	}
	
	private void showWebView() {
		try {
			mWebView = (WebView)findViewById(R.id.id_webview_more_redpaper);
			viewLoading = findViewById(R.id.id_loading_web);
			mWebView.requestFocus();
			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets this WebView load every followed link itself.
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					viewLoading.setVisibility(View.GONE);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					viewLoading.setVisibility(View.VISIBLE);
				}

			});
			mWebView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View view, int keyCode, KeyEvent event) {

					boolean rsl = false;
					// Back is consumed only on key-down and only while the page has history;
					// otherwise false is returned so the activity handles Back.
					if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
							&& mWebView.canGoBack()) {
						mWebView.goBack();
						rsl = true;
					}
					return rsl;
				}
			});
			/* 启用支持JavaScript */
			WebSettings settings =  mWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setDefaultTextEncodingName("utf-8");
			mWebView.loadUrl(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected boolean parseScheme(String url){
		System.out.println(url);
		return false;
	}

}
