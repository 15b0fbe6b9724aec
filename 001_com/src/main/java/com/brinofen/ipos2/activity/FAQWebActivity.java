/*
 * Displays the help FAQ page in a WebView titled "帮助", with JavaScript enabled and GBK as the
 * default text encoding. initData sets up both clients and then calls loadWebView, which starts
 * the load and shows a progress dialog. The chrome client closes that dialog when progress reaches
 * 100, and any SSL error cancels the load. The back button finishes the activity.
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
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

@SuppressLint("SetJavaScriptEnabled")
public class FAQWebActivity extends BaseActivity {

	private WebView jc_webview;
	private Button back;
	private TextView title;
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_wcym_choosepayment"));
		
		jc_webview = (WebView) findViewById(Resource.getResourceByName(mIdClass, "wcym_webview"));
		back = (Button) findViewById(Resource.getResourceByName(mIdClass, "back"));
		title = (TextView) findViewById(Resource.getResourceByName(mIdClass, "condition_phone_title"));
	}

	@Override
	protected void addAction() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		title.setText("帮助");
		
		WebSettings webSettings = jc_webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// GBK applies only when the page itself declares no charset.
		webSettings.setDefaultTextEncodingName("GBK");
		
		jc_webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @SuppressLint("NewApi")
			@Override
            public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops loading the page on any certificate error.
                handler.cancel();
            }
        });
		jc_webview.setWebChromeClient(new WebChromeClient(){


            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            
            @Override
             public void onProgressChanged(WebView view, int newProgress) {
            	// Only progress of exactly 100 closes the dialog that loadWebView opened.
            	if(newProgress == 100){
            		cancelProgressDialog();
            	}
             super.onProgressChanged(view, newProgress);
            }
        });
		
		loadWebView();
	}
	private void loadWebView() {
		
		jc_webview.loadUrl("http://www.paysite.example/info/wap/client/menhu/payhelp_faq.html ");
		// loadUrl returns without waiting for the page, so the dialog shows while the page loads
		// and the chrome client later closes it.
		showProgressDialog("加载中...");
	}

}
