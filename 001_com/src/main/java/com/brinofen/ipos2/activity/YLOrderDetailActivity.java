/*
 * Shows the page at the intent's backUrl in a WebView with JavaScript enabled and GBK as the
 * default text encoding. The user can leave through the complete button, the on-screen back button
 * or the device back key. Every exit stores a "0000" result through judgeExit, finishes the
 * activity and calls Global.exit; both back paths ask for confirmation first. addAction and
 * initData use the views that findViews looks up.
 */
package com.brinofen.ipos2.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;

/**
 * 易联订单信息
 * 
 * 
 * 
 */
public class YLOrderDetailActivity extends BaseActivity {

	public static final int YL_pay_success = FIRST_VALUE++;
	public static final int YL_pay_wait = FIRST_VALUE++;
	public static final int YL_PAY_TIME_END = FIRST_VALUE++;
	private WebView jc_webview;
	private Button back, complete;
	private String orderDate;
	private String orderNum;
	private int timeIndex;
	private boolean timeIsEnd;
	private boolean orderIsSuccess;
	private boolean failDailogIsShow;
	private String backUrl;

	@Override
	protected void findViews() {

		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_yl_order_info"));
		back = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"condition_question_morepattern"));
		jc_webview = (WebView) findViewById(Resource.getResourceByName(mIdClass,
				"webview"));
		complete = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"complete"));
	}

	@Override
	protected void addAction() {

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showGiveupDialog("是否确认退出？");

			}
		});
		complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				judgeExit();
				YLOrderDetailActivity.this.finish();
				Global.exit();

			}
		});
	}

	@Override
	protected void initData() {
		complete.setEnabled(true);
		// Settings and clients are installed before loadUrl, so the first page load already uses
		// them.
		loadWeb();
		Bundle bundle = getIntent().getExtras();
		orderDate = bundle.getString("orderDate");
		orderNum = bundle.getString("orderNum");
		backUrl = bundle.getString("backUrl");
		loadUrl();
	}

	private void loadWeb() {

		WebSettings webSettings = jc_webview.getSettings();

		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true);

		// 设置支持中文
		webSettings.setDefaultTextEncodingName("GBK");

		jc_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int arg1, String arg2,
					String arg3) {

				super.onReceivedError(view, arg1, arg2, arg3);
			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops loading any page whose certificate check fails, rather than
				// proceeding.
				handler.cancel();
			}
		});

		jc_webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {

				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
			}
		});
	}

	private void loadUrl() {
		orderIsSuccess = true;
		// backUrl comes from the intent extras read in initData just before this call.
		jc_webview.loadUrl(backUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The dialog is shown and the back key is consumed, so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showGiveupDialog("是否确认退出？");
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示确认退出对话框
	 */
	private void showGiveupDialog(String message) {
		// The title comes from the "authenticationactivity_prompt" string resource. Confirming
		// runs the same exit steps as the complete button; the cancel listener does nothing here.
		ConfirmDialog dialog = new ConfirmDialog(
				this,
				getResources()
						.getString(
								Resource.getStringByName(
										getApplicationContext(),
										"authenticationactivity_prompt")),
				message, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						judgeExit();
						YLOrderDetailActivity.this.finish();
						Global.exit();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
		dialog.show();
	}

	private void judgeExit() {

		// Called before finish and Global.exit in every exit path, so the result is recorded
		// before the app exits.
		ResultManager.getInstance().setResult(new ResultBean("0000"));

	}
}
