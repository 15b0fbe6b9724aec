/*
 * Shows a bundled agreement page. initData makes the status bar transparent and puts a fixed title
 * into the intent extras, and initView loads a local asset HTML file into a WebView with
 * JavaScript enabled.
 */
package com.welravio.rcs.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;

public class AgreementActivity extends BaseActivity {

	@Override
	public void initData(Bundle savedInstance) {
		RcsApplication.setTransparentStatusBar(this);
		this.getIntent().putExtra("title", "和飞信许可及服务协议");
	}

	@Override
	public int getContentViewId() {
		return R.layout.agreement_detail_activity;
	}

	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int cmd, Object value, int id) {
	}

	@Override
	public void initView() {

		WebView webView = (WebView) findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/agreement.html");

	}
}
