package com.zentezo.yellowpage.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentezo.yellowpage.utils.BrowserHandle;
import com.zentezo.yellowpage.utils.WebViewInject;

/**
 * A yellow-page web page (service, activity or number page) with the yellow pages' JavaScript bridge,
 * BrowserHandle, injected under the name "Android". Extras: "title", "url", "urltype".
 */
public class H5Activity extends CustomActionBarActivity {
	static final String JS_INTERFACE = "Android";

	private WebView webView;
	private BrowserHandle browserHandle;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_h5_layout);
		Bundle extras = getIntent().getExtras();
		// A launch without extras leaves title and url null instead of failing.
		String title = extras == null ? null : extras.getString("title");
		String url = extras == null ? null : extras.getString("url");
		getCustomActionBar().setTextTitle(title);
		getCustomActionBar().setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back first walks the page's own history and only closes the screen once there is
				// none left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});
		webView = (WebView) findViewById(R.id.wv_h5);
		webView.getSettings().setJavaScriptEnabled(true);
		browserHandle = new BrowserHandle(this, webView);
		// Registered in the shared WebViewInject map before any page loads, so the injection on
		// page finish finds the bridge.
		WebViewInject.getInstance().getmJsInterfaceMap().put(JS_INTERFACE, browserHandle);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				// Re-run after every finished page, because each page load starts a fresh
				// JavaScript context.
				WebViewInject.getInstance().injectJavascriptInterfaces(view);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsPrompt(WebView view, String pageUrl, String message, String defaultValue,
									  JsPromptResult result) {
				// Bridge calls made through prompt() go to handleJsInterface. Its return value
				// tells the WebView whether the prompt was handled.
				return WebViewInject.getInstance().handleJsInterface(view, pageUrl, message, defaultValue, result);
			}
		});
		// With no url the view stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data are ignored.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// 1011 and 1012 must match the request codes the bridge uses when it starts the contact
		// and city pickers.
		if (requestCode == 1011) {
			browserHandle.onActivityResultChooContact(data, webView);
		} else if (requestCode == 1012) {
			browserHandle.onActivityResultChooseCity(data, webView);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every permission result is forwarded, whatever its request code.
		browserHandle.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
