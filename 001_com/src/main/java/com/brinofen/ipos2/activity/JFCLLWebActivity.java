/*
 * Hosts a web-based phone credit and data top-up flow in a WebView and links it to native screens.
 * loadWebView builds the start URL from the order's business type in IPOSApplication.STORE_BEAN,
 * adding the device model, an IPv4 address and the network type. The page calls back through the
 * WebAppInterface registered as appInterface to pick contacts, look up names, start payment or
 * report success. Payment calls write session, order number and date into the shared
 * STORE_BEAN.orderBean before FlashActivity starts. Picked contacts return through
 * onActivityResult and are pushed into the page as javascript: URLs, and the back key is routed by
 * markers in the current URL.
 */
package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinofen.ipos2.util.StringUtil;
import com.brinofen.ipos2.util.ValidateUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JFCLLWebActivity extends BaseActivity {

	/**
	 * Takes the current FIRST_VALUE and increments it; this is the request code that call()
	 * matches to hide the progress bar.
	 */
	private static final int JFCLL_CLOSE_BAR = FIRST_VALUE++;

	// 打开联系人
	private int OPENCONTACTS = 1;

	private WebView jc_webview;

	private ProgressBar bar;

	/**
	 * Set when a page load fails and read by onKeyDown to offer the error give-up dialog instead
	 * of the URL-based exits below it.
	 */
	private boolean isError = false;

	@Override
	protected void findViews() {

		this.setContentView(Resource.getResourceByName(mLayoutClass,
				"acticity_jfcll_web"));

		jc_webview = (WebView) findViewById(Resource.getResourceByName(mIdClass,
				"jc_webview"));

		bar = (ProgressBar) findViewById(Resource.getResourceByName(mIdClass,
				"myWebViewProgressBar"));
	}

	@Override
	protected void addAction() {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {

		WebSettings ws = jc_webview.getSettings();
		ws.setJavaScriptEnabled(true);
		// Pages that declare no charset are decoded as GBK.
		ws.setDefaultTextEncodingName("GBK");

		jc_webview.setWebViewClient(new WebViewClient() {

			// 当浏览器中显示的页面发生错误时，产生的动作。
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				isError = true;
				// Only flags the failure; the WebView's own error handling still runs.
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// SSL证书验证
			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书错误时不继续加载页面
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
			public void onProgressChanged(WebView view, int newProgress) {
				
				// At 100 the bar is held at 99 and the JFCLL_CLOSE_BAR request handled by call()
				// hides it, while the blocking "please wait" dialog is dismissed straight away.
				if (newProgress == 100) {
					bar.setProgress(99);
					runCallFunctionInHandler(JFCLL_CLOSE_BAR, null);
					cancelProgressDialog();
				} else {
					// The bar is shown again here because call() sets it to GONE, not INVISIBLE,
					// after a completed load.
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// Page scripts reach the @JavascriptInterface methods of WebAppInterface under the name
		// appInterface, so the name must match what the pages call.
		jc_webview.addJavascriptInterface(new WebAppInterface(this),
				"appInterface");
		// The first load needs the JavaScript interface and both clients above already attached.
		loadWebView();
		IPOSApplication.STORE_BEAN.hasMorenPament = true;
	}

	@Override
	public void call(int requestCode, Object[] param) {

		super.call(requestCode, param);
		// The 500 ms pause leaves the bar visible at 99 briefly before it is hidden.
		if (requestCode == JFCLL_CLOSE_BAR) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			bar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String contactName = null;
				String phoneNumber = null;
				// The picked contact URI is queried once for the display name, the has-phone flag
				// and the contact ID.
				Uri contactData = data.getData();
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				if (cursor.moveToFirst()) {
					// 获取联系人姓名
					contactName = cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME));
					// 查看联系人有无电话号码
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// 联系人ID，有多个手机号时查询结果会有多条记录
					String num = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					// When the flag is "1", every phone row of the contact ID is read and the last
					// row's number wins if there are several.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + num, null, null);
						while (phones.moveToNext()) {
							phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						}
						phones.close();
					}

					// Names of 4 characters or fewer are kept. Longer ones are masked by whether
					// ValidateUtil.isChinese accepts the first character. Past 6 characters a
					// non-Chinese name keeps its first six plus "*" ("Alexander" becomes
					// "Alexan*"), and a Chinese one becomes "*" plus its last two characters. At 5
					// or 6 characters only Chinese names are masked the same way.
					if (contactName.length() > 4) {
						String firstStr = contactName.substring(0, 1);
						if (contactName.length() > 6) {
							if (!ValidateUtil.isChinese(firstStr)) {
								contactName = contactName.substring(0, 6) + "*";
							} else {
								contactName = "*"
										+ contactName.substring(
												contactName.length() - 2,
												contactName.length());
							}
						} else {
							if (ValidateUtil.isChinese(firstStr)) {
								contactName = "*"
										+ contactName.substring(
												contactName.length() - 2,
												contactName.length());
							}
						}
					}

					// The pattern removes all whitespace, including tabs and line breaks, so "123
					// 4567 8901" becomes "12345678901".
					Pattern p = Pattern.compile("\\s*|\t|\r|\n");
					// 联系人没有号码时按空串处理
					Matcher m = p.matcher(phoneNumber == null ? "" : phoneNumber);
					String phone = m.replaceAll("");

					// 转义后再拼进脚本
					jc_webview.loadUrl("javascript:setPhoneNumAndName('"
							+ contactName.replace("\\", "\\\\").replace("'", "\\'")
							+ "','"
							+ phone.replace("\\", "\\\\").replace("'", "\\'")
							+ "')");
				}
			} else {
				// A cancelled or failed pick still calls setPhoneNumAndName, with two empty
				// strings, so the page always gets an answer.
				jc_webview.loadUrl("javascript:setPhoneNumAndName('" + "" + "','"
						+ "" + "')");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed here; when no branch matches nothing happens. Branch order
		// matters: the order-entry markers DOFLG=2 and DOFLG=4 are tested before sessionId, page
		// errors and result-page markers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (jc_webview.getUrl().indexOf("DOFLG=2") >= 0
					|| jc_webview.getUrl().indexOf("DOFLG=4") >= 0) {
				// DOFLG=2 and DOFLG=4 are the markers loadWebView puts into the credit and data
				// top-up URLs.
				showGiveupDialog();
			} else if (jc_webview.getUrl().indexOf("sessionId") >= 0) {
				// 加载
				loadWebView();
			} else if (jc_webview.getUrl().indexOf("clientH5_SelectFlowPacket") >= 0
					|| jc_webview.getUrl().indexOf("tocharge_flow") >= 0) {
				// 流量产品选择页面再返回就退到话费流量充值页面
				if (jc_webview.canGoBack()) {
					// Goes back only when history exists; otherwise the key does nothing on these
					// pages.
					jc_webview.goBack();
				}
			} else if (jc_webview.getUrl().indexOf("plug_errPage") >= 0) {
				showErrorPageGiveupDialog();
			} else if (isError) {
				showErrorGiveupDialog();
			} else if (jc_webview.getUrl().indexOf("PTF_ORD_NO") >= 0
					|| jc_webview.getUrl().indexOf("ORDNO") >= 0) {
				// ORDNO and PTF_ORD_NO mark the credit and data result pages loaded for business
				// types "8" and "9", from which back leaves the whole flow.
				clear();
				finish();
				Global.exit();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shown when the page itself reports an error page; confirming records result code "2001" and
	 * exits the flow, while the null listener leaves the user on the page.
	 */
	private void showErrorPageGiveupDialog() {

		new ConfirmDialog(
				JFCLLWebActivity.this,
				getResources().getString(
						Resource.getStringByName(
								JFCLLWebActivity.this.getApplicationContext(),
								"authenticationactivity_prompt")),
				getResources().getString(
						Resource.getStringByName(
								JFCLLWebActivity.this.getApplicationContext(),
								"authenticationactivity_error_page__giveup")),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						clear();
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						finish();
						Global.exit();
					}
				}, null).show();
	}

	private void clear() {

	}

	/**
	 * Same as the error-page dialog with its own message, used after a WebView load error;
	 * confirming also records "2001".
	 */
	private void showErrorGiveupDialog() {

		new ConfirmDialog(
				JFCLLWebActivity.this,
				getResources().getString(
						Resource.getStringByName(
								JFCLLWebActivity.this.getApplicationContext(),
								"authenticationactivity_prompt")),
				getResources().getString(
						Resource.getStringByName(
								JFCLLWebActivity.this.getApplicationContext(),
								"authenticationactivity_error_giveup")),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						clear();
						ResultManager.getInstance().setResult(
								new ResultBean("2001"));
						finish();
						Global.exit();
					}
				}, null).show();
	}

	private void loadWebView() {

		// Global.UA is the fallback only when Build.MODEL is null; the chosen value goes into the
		// URL unencoded.
		String ua = Global.UA;
		String URL;

		// The DEBUG flag in STORE_BEAN picks the server base.
		if (IPOSApplication.STORE_BEAN.DEBUG) {
			URL = "http://172.16.49.48:7087";

		} else {
			URL = "https://pay.example";
		}

		if (Build.MODEL != null) {
			ua = Build.MODEL;
		}
		// 充值地址
		String rechargeUrl = "";
		// 充话费
		if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals("1")) {
			rechargeUrl = URL
					+ "/ptw/topay.xhtml?DOFLG=2&PLAT=3&MC_VER="
					+ IPOSApplication.STORE_BEAN.VERSION + "&UA=" + ua + "&IP="
					+ getPhoneIp() + "&NET_OPR="
					+ IPOSApplication.STORE_BEAN.NET_OP + "&NET_TYP="
					+ getCurrentNetType() + "&MERC="
					+ IPOSApplication.STORE_BEAN.orderBean.getMerId();
			if (IPOSApplication.STORE_BEAN.MobilePhone != null) {
				// The credit URL names the phone parameter PES_USR_ID, while the data URL names it
				// PTF_USR_ID.
				rechargeUrl += "&PES_USR_ID="
						+ IPOSApplication.STORE_BEAN.MobilePhone;
			}

			jc_webview.loadUrl(rechargeUrl);

			showProgressDialog("请稍候...");
			IPOSApplication.STORE_BEAN.orderBean
					.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
		} else if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType()
				.equals("2")) {// 充流量
			rechargeUrl = URL
					+ "/ptw/tocharge_flow.xhtml?DOFLG=4&PTF_TYP=0&PLAT=3&MC_VER=3.9.2&UA=" + ua + "&IP="
					+ getPhoneIp() + "&NET_OPR="
					+ IPOSApplication.STORE_BEAN.NET_OP + "&NET_TYP="
					+ getCurrentNetType() + "&MERC="
					+ IPOSApplication.STORE_BEAN.orderBean.getMerId();
			if (IPOSApplication.STORE_BEAN.MobilePhone != null) {
				rechargeUrl += "&PTF_USR_ID="
						+ IPOSApplication.STORE_BEAN.MobilePhone;
			}
			jc_webview.loadUrl(rechargeUrl);
			showProgressDialog("请稍候...");
			IPOSApplication.STORE_BEAN.orderBean
					.setOrderType(Global.CONSTANTS_ORDERTYPE_MERC);
		} else if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType()
				.equals("8")) {// 话费结果页面
			jc_webview.loadUrl(URL
					+ "/ptw/pes_result.xhtml?ORDNO="
					+ IPOSApplication.STORE_BEAN.orderBean.getOrderNum()
					+ "&ORDDT="
					+ IPOSApplication.STORE_BEAN.orderBean.getShOrderDate());
			showProgressDialog("请稍候...");
		} else if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType()
				.equals("9")) {// 流量结果页面
			rechargeUrl = URL
					+ "/ptw/ptf_result.xhtml?PTF_ORD_NO="
					+ IPOSApplication.STORE_BEAN.orderBean.getOrderNum()
					+ "&ORD_DT="
					+ IPOSApplication.STORE_BEAN.orderBean.getShOrderDate();
			jc_webview.loadUrl(rechargeUrl);
			showProgressDialog("请稍候...");
		} else {
			showErrorDialog("业务类型数据提交不合法");
		}
		Global.debug("缴费地址" + rechargeUrl);
	}

	/**
	 * 跳转到闪屏界面支付
	 */
	private void goToFlashActivity() {

		// Each of the three navigation helpers starts FlashActivity with the extra "fromt" set to
		// "JFCLL"; they differ only in which payment branch calls them.
		Intent intent = new Intent(JFCLLWebActivity.this, FlashActivity.class);
		intent.putExtra("fromt", "JFCLL");
		JFCLLWebActivity.this.startActivity(intent);
	}

	/**
	 * 跳转到网关银行列表界面
	 */
	private void goToWGBankListActivity() {

		Intent intent = new Intent(JFCLLWebActivity.this, FlashActivity.class);
		intent.putExtra("fromt", "JFCLL");
		JFCLLWebActivity.this.startActivity(intent);

	}

	/**
	 * 跳转到网关银行支付界面
	 */
	private void goToWGBankInfoActivity() {

		Intent intent = new Intent(JFCLLWebActivity.this, FlashActivity.class);
		intent.putExtra("fromt", "JFCLL");
		JFCLLWebActivity.this.startActivity(intent);
	}

	/**
	 * Maps the active connection to "wifi", "2G", "3G" or "4G", for example HSDPA gives "3G". No
	 * connection and unlisted mobile subtypes give "". The value is also stored in
	 * STORE_BEAN.NetType as a side effect.
	 */
	private String getCurrentNetType() {

		String type = "";
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			type = "";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			if (subType == TelephonyManager.NETWORK_TYPE_CDMA
					|| subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				type = "2G";
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
					|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				type = "3G";
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				type = "4G";
			}
		}
		IPOSApplication.STORE_BEAN.NetType = type;
		return type;
	}

	/**
	 * 获取手机ip
	 */
	private String getPhoneIp() {

		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order, or ""
			// when none exists or the lookup throws.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
			// 获取失败时返回空串
		}
		return "";
	}

	public class WebAppInterface {

		/**
		 * The activity passed in initData, used for the contact lookup by phone number.
		 */
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {

			mContext = c;
		}

		@JavascriptInterface
		public void showWaitDialog() {

			showProgressDialog("请稍候...");
		}

		@JavascriptInterface
		public void openContacts() {

			Intent intent = new Intent(
					"android.intent.action.PICK",
					ContactsContract.Contacts.CONTENT_URI);
			// The result returns to onActivityResult under request code 1.
			startActivityForResult(intent, OPENCONTACTS);
		}

		@JavascriptInterface
		public void getContactNameByPhoneNumber(String phoneNumber) {

			String contactName = StringUtil.getContactNameByPhoneNumber(
					mContext, phoneNumber);
			// A null lookup result sends nothing to the page, and a found name is masked by the
			// same rules as a picked contact.
			if (contactName != null) {
				if (contactName.length() > 4) {
					String firstStr = contactName.substring(0, 1);
					if (contactName.length() > 6) {
						if (!ValidateUtil.isChinese(firstStr)) {
							contactName = contactName.substring(0, 6) + "*";
						} else {
							contactName = "*"
									+ contactName.substring(
											contactName.length() - 2,
											contactName.length());
						}
					} else {
						if (ValidateUtil.isChinese(firstStr)) {
							contactName = "*"
									+ contactName.substring(
											contactName.length() - 2,
											contactName.length());
						}
					}
				}

				// the bridge runs on its own thread; the web view is called on the UI thread
				final String name = contactName;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Backslashes are escaped before quotes so the added quote escapes are not
						// doubled; O'Neil reaches the script as O\'Neil.
						jc_webview.loadUrl("javascript:setName('"
								+ name.replace("\\", "\\\\").replace("'", "\\'")
								+ "')");
					}
				});
			}
		}

		@JavascriptInterface
		public void pay(String sessionId, String ordNo, String ordDt,
				String payType, String bnkNo) {

			// Session, order number and date are stored before payType is checked, so they are
			// kept even when payType matches no branch and nothing opens.
			IPOSApplication.STORE_BEAN.orderBean.setOrderSessionId(sessionId);
			IPOSApplication.STORE_BEAN.orderBean.setOrderNum(ordNo);
			IPOSApplication.STORE_BEAN.orderBean.setShOrderDate(ordDt);
			// "0" clears the pay type before FlashActivity. "1" sets PAYTYPE_4 and opens the bank
			// list for an empty bank number, or stores the number and opens bank info otherwise.
			if ("0".equals(payType)) {
				IPOSApplication.STORE_BEAN.orderBean.setPayType(null);
				goToFlashActivity();
				// 银联网关支付
			} else if ("1".equals(payType)) {
				IPOSApplication.STORE_BEAN.orderBean
						.setPayType(Global.CONSTANTS_PAYTYPE_4);
				if ("".equals(bnkNo)) {
					Global.debug("银行列表");
					goToWGBankListActivity();
				} else {
					IPOSApplication.STORE_BEAN.orderBean.setBnkno(bnkNo);
					goToWGBankInfoActivity();
				}
			}
		}

		// 从插件调起的支付
		@JavascriptInterface
		public void payByYL(String sessionId, String ordNo,
				String ordDt, String payType, String bnkNo, String bnknm,
				String userData) {

			IPOSApplication.STORE_BEAN.orderBean.setOrderSessionId(sessionId);
			IPOSApplication.STORE_BEAN.orderBean.setOrderNum(ordNo);
			IPOSApplication.STORE_BEAN.orderBean.setShOrderDate(ordDt);

			Global.debug("调用插件   " + sessionId + "  -- " + ordNo + " --  "
					+ ordDt + payType + "  -- " + bnkNo + " --  " + bnknm);
			// A non-null bank name is stored up front, so it is kept even on the "0" path.
			if (bnknm != null) {
				IPOSApplication.STORE_BEAN.orderBean.setBnknm(bnknm);
			}
			if ("0".equals(payType)) {
				IPOSApplication.STORE_BEAN.orderBean.setPayType(null);
				goToFlashActivity();
				// 银联网关支付
			} else if ("1".equals(payType)) {
				IPOSApplication.STORE_BEAN.orderBean
						.setPayType(Global.CONSTANTS_PAYTYPE_4);

				// 1如果直接传过来银行code，直接调到银行界面
				// 2，没传或传的是空，代表 跳到银行列表
				// 3，没传就跳银行列表
				if (bnkNo == null || "".equals(bnkNo)) {
					Global.debug("银行列表");
					goToWGBankListActivity();
				} else {
					IPOSApplication.STORE_BEAN.orderBean.setBnknm(bnknm);
					IPOSApplication.STORE_BEAN.orderBean.setBnkno(bnkNo);
					goToWGBankInfoActivity();
				}
			} else if ("112".equals(payType)) {
				IPOSApplication.STORE_BEAN.orderBean.setPayType(payType);

				// 1如果直接传过来银行code，直接调到银行界面
				// 2，没传或传的是空，代表 跳到银行列表
				// 3，没传就跳银行列表
				if (bnkNo == null || "".equals(bnkNo)) {
					IPOSApplication.STORE_BEAN.orderBean.setBnknm(null);
					IPOSApplication.STORE_BEAN.orderBean.setBnkno(null);

					Global.debug("银行列表");
					goToWGBankListActivity();
				} else {
					IPOSApplication.STORE_BEAN.orderBean.setBnknm(bnknm);
					IPOSApplication.STORE_BEAN.orderBean.setBnkno(bnkNo);

					goToWGBankInfoActivity();
				}

			}
		}

		@JavascriptInterface
		public void back() {

			// Rebuilds and reloads the start page for the current business type rather than using
			// WebView history.
			loadWebView();
		}

		// 退出重新选择
		@JavascriptInterface
		public void exitSystem() {

			showGiveupDialog();
		}

		// 支付成功返回
		@JavascriptInterface
		public void paySuccessBack() {

			Global.debug("支付成功返回");
			clear();
			// Result code "0000" is recorded before the activity finishes and Global.exit runs.
			ResultManager.getInstance().setResult(new ResultBean("0000"));
			finish();
			Global.exit();
		}
	}
}
