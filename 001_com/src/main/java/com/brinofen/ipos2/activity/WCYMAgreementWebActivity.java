/*
 * Shows a web page inside this screen, with a back button that closes it. findViews binds the
 * WebView and button, so it must run before addAction and initData, which use them. initData sets
 * up the WebView's clients and then loads the address passed in the starting intent's "url" extra,
 * or a fixed page if that extra is missing. A progress dialog opens when loading starts and closes
 * once progress reaches 100.
 */
package com.brinofen.ipos2.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class WCYMAgreementWebActivity extends BaseActivity
{
	private WebView jc_webview; // 加载html界面
	private Button back; // 返回

	// 布局界面
	@Override
	protected void findViews()
	{
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_wcym_choosepayment"));
		jc_webview = (WebView) findViewById(Resource.getResourceByName(mIdClass, "wcym_webview"));
		back = (Button) findViewById(Resource.getResourceByName(mIdClass, "back"));
	}

	@Override
	protected void addAction()
	{
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0)
			{
				finish();
			}
		});
	}

	@Override
	protected void initData()
	{
		// 支持JS
		WebSettings webSettings = jc_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Pages that declare no charset are decoded as GBK.
		webSettings.setDefaultTextEncodingName("GBK");
		jc_webview.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			// 证书错误
			@SuppressLint("NewApi")
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				// Any certificate error cancels the request, so the page is not shown over a
				// failed TLS check.
				handler.cancel();
			}

		});
		jc_webview.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url, String message, JsResult result)
			{
				return super.onJsAlert(view, url, message, result);
			}

			// 加载进度
			public void onProgressChanged(WebView view, int newProgress)
			{
				// Progress is reported many times during a load, and only the final value of 100
				// closes the dialog opened in loadWebView.
				if(newProgress == 100)
				{
					// 网页加载完成
					// 取消提示框
					cancelProgressDialog();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		loadWebView();
	}

	private void loadWebView()
	{
		// 获取传入的值
		String url = getIntent().getStringExtra("url");
		
		// Both a null and an empty extra fall back to the fixed agreement page.
		if(url == null||"".equals(url))
		{
			url = "https://www.cmpay.com/info/wap/xy/bankPayAgree.html";
		}
		jc_webview.loadUrl(url);
		// loadUrl returns before the page loads, so the dialog opens here and onProgressChanged
		// closes it later.
		showProgressDialog("加载中...");
	}
}
