/*
 * Shows an HTML mail body, passed in the "mailcontent" intent extra, inside a WebView with
 * JavaScript turned off. initViews inflates the layout, hides the right-hand title-bar text and
 * configures the WebView through onArrowClick before loading the content. initLogic then attaches
 * the back handler.
 */
package com.chinamobile.email.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.todoview.R;
import com.chinamobile.todoview.activity.BaseActivity;

public class MailContentDetailActivity extends BaseActivity{
	private ImageView backButton;
	private TextView titleView, rightView;
	private WebView contentWebView;
	private String mailContent;
	@Override
	public void initViews() {
		setContentView(R.layout.mailcontent_detail);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		rightView =(TextView) findViewById(R.id.tv_right);
		// INVISIBLE keeps the view's space in the title bar, unlike GONE, so the title keeps its
		// position.
		rightView.setVisibility(View.INVISIBLE);
		titleView.setText("正文详情");
		contentWebView = (WebView) findViewById(R.id.mail_content_webview);
		// The settings and the WebViewClient are applied before the load below, so the first
		// render of the mail already uses them.
		onArrowClick();
		// If the extra is absent this is null and the WebView receives null content.
		mailContent = getIntent().getStringExtra("mailcontent");
		// loadDataWithBaseURL takes the data as-is rather than parsing it as a URL; the
		// charset is passed as the encoding argument.
		contentWebView.loadDataWithBaseURL(null, mailContent, "text/html", "UTF-8", null);
	}

	@Override
	public void initLogic() {
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				onFinish();
			}
		});
	}
	@Override
	public void reloadActivity() {

	}

	@Override
	public void processResult(Message msg) {

	}
	/**
	 * Prepares the WebView for static mail HTML: scripting off, the named built-in bridge objects
	 * removed, both scrollbars drawn over the content, pinch zoom without on-screen zoom buttons,
	 * and a UTF-8 default text encoding.
	 */
	private void onArrowClick() {
		WebSettings webSettings = contentWebView.getSettings();
		webSettings.setJavaScriptEnabled(false);
		// 移除系统注入的Javascript接口
		contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
		contentWebView.removeJavascriptInterface("accessibility");
		contentWebView.removeJavascriptInterface("accessibilityTraversal");
		contentWebView.setVerticalScrollBarEnabled(true);
		contentWebView.setVerticalScrollbarOverlay(true);
		contentWebView.setHorizontalScrollBarEnabled(true);
		contentWebView.setHorizontalScrollbarOverlay(true);
		webSettings.setUseWideViewPort(true);
		// The fixed font size applies to monospace text, such as pre or code blocks in the mail.
		webSettings.setDefaultFixedFontSize(20);


		webSettings.setSupportZoom(true);//设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
		webSettings.setDisplayZoomControls(false);//设置缩放图标是否显示

		webSettings.setDefaultTextEncodingName("UTF-8");//设置WebView的字体编码



		contentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mailto:") || url.contains("mailto:")) {
				  return true;
				}
				return false;
			}

			@Override
			public void onScaleChanged(WebView view, float oldScale, float newScale) {
				int contentHeight = view.getContentHeight();
			}
		});		
	}
}
