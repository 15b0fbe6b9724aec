/*
 * Runs a payment flow inside a WebView. On creation it builds a header with back and cancel
 * controls and a loading overlay. It then assembles and signs an order request from the shared
 * Fxpay.order and loads the payment gateway with it. After each page load, injected script hands
 * the page HTML to the "fxpay" JavaScript bridge, which hides the overlay or records the outcome
 * in Fxpay.success and posts codes to the handler. back() broadcasts the recorded result and
 * order, and onDestroy reports a final Response chosen from Fxpay.success.
 */
package cn.com.prinofen.fxpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.prinofen.fxpay.init.IJavaScriptinterface;
import cn.com.prinofen.fxpay.util.FxUtil;
import cn.com.prinofen.fxpay.util.Logger;
import cn.com.prinofen.fxpay.util.SignUtil;
import cn.com.prinofen.fxpay.util.XmlUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own Handler callback and its own click, key and touch listener. The view ids 9005,
 * 9007 and 9019, assigned in initContentView, are the values onClick and onTouch switch on, so
 * those ids must stay in step with the layout code.
 */
public class FxpayWebPage4_4 extends UIWrapper implements Handler.Callback,
		View.OnClickListener, android.view.View.OnKeyListener,
		android.view.View.OnTouchListener {
	private ImageView imgBack;// 返回按钮
	private TextView textTitle;// 标题
	private WebView webView;// 显示页
	private Button btnCancel;// 取消按钮
	/**
	 * Stays empty until a load-success or load-failure message arrives. onClick checks whether it
	 * is empty to choose between a plain pop and back(), and back() broadcasts its text.
	 */
	private String result = "";// 返回状态
	LinearLayout mLoadLayout;// 加载视图
	private ImageView mLoadImg;
	private TextView mLoadText;
	private ImageView mLoadImgBg;
	LinearLayout mLoadBgLayout;
	LinearLayout bottomLayout;
	/**
	 * Copied from Fxpay.order in initData and sent in the broadcast by back(). initView builds its
	 * request from Fxpay.order directly, through a local map that is also named order.
	 */
	private Order order;// 订单
	/**
	 * Both handlers are built with this object as callback, so every message either one receives
	 * ends in handleMessage. mUIHandler only carries runnables posted by loadWebViewUrlOnUIThread;
	 * handler carries the result codes sent by the JavaScript bridge.
	 */
	private Handler mUIHandler = new Handler(this);
	public Handler handler = new Handler(this);
	/**
	 * Message codes for handleMessage: the first two close the page, the third shows a dialog, the
	 * next two only record the outcome, and the last hides the progress dialog.
	 */
	public static final int FXPAY_SUCCESS = 3333;// 支付成功
	public static final int FXPAY_FAILD = 4444;// 支付失败
	public static final int FXPAY_EXCEPTION = 5555;// 出现异常
	public static final int FXPAY_LOAD_SUCCESS = 6666; // 操作成功
	public static final int FXPAY_LOAD_FAILD = 7777; // 操作失败
	public static final int DISMISS_PROGRESSDIALOG = 8888;// 消失进度条
	private int timeLast = 60;
	/**
	 * Read by PuzzleView.paint as the x coordinate where its drawn line ends.
	 */
	private int leanth = 0;
	/**
	 * Set true by PuzzleView.surfaceCreated and false by surfaceDestroyed.
	 */
	private boolean isCreat = false;
	private boolean isFinish = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initData must run before initContentView because the header padding depends on width.
		// initView must run after it, since it wires listeners onto views created there.
		initData();
		View mView = setContentView(container, initContentView(), false);
		initView();
		Logger.i("FxpayWebPage4_4");
		return mView;
	}

	/**
	 * width holds the default display width in pixels; initContentView compares it with 480 to
	 * pick the header padding.
	 */
	int width = 0, height = 0;// 屏幕宽高

	private void initData() {
		// When Fxpay.order is null the field stays null. initView then dereferences Fxpay.order
		// inside its try, so that case ends in the catch-all branch with a -900 response.
		if (Fxpay.order != null) {
			order = Fxpay.order;
		}

		width = UI.contextActivity.getWindowManager().getDefaultDisplay()
				.getWidth();
	}

	/**
	 * 初始化视图
	 */
	@SuppressLint({ "NewApi", "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initView() {
		btnCancel.setOnClickListener(this);

		imgBack.setOnClickListener(this);

		bottomLayout.setOnTouchListener(this);

		// The bridge is registered before any page loads, so the script injected by onPageFinished
		// can reach window.fxpay.showSource and window.fxpay.viewFinish.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaScriptinterface(), "fxpay");

		String requestXML = null;
		try {
			// Nested maps that XmlUtil turns into the request: map holds stream; stream holds the
			// action entry, signChiper and requestData; requestData holds the merchant fields plus
			// the order map.
			Map<String, Object> map = new HashMap<String, Object>();
			Map<String, Object> stream = new HashMap<String, Object>();// stream对象
			Map<String, Object> action = new HashMap<String, Object>();// action对象
			Map<String, Object> requestData = new HashMap<String, Object>();// requestData对象
			Map<String, Object> order = new HashMap<String, Object>();// order对象

			// 组装action
			action.put("action", "POSTPAYORDER");
			// 组装requestData
			requestData.put("merchantId", Fxpay.order.getMerchantId());
			requestData.put("token", Fxpay.order.getToken());
			requestData.put("notifyUrl", Fxpay.order.getNotifyUrl());
			requestData
					.put("callbackUrl", Fxpay.order.getNotifyUrl());
			// 组装order
			order.put("apOrderId", Fxpay.order.getApOrderId());
			order.put("account", Fxpay.order.getAccount());
			order.put("accountType", Fxpay.order.getAccountType());
			order.put("apId", Fxpay.order.getApId());
			order.put("appId", Fxpay.order.getAppId());
			order.put("appName", Fxpay.order.getAppName());
			order.put("serviceCode", Fxpay.order.getServiceCode());
			order.put("apContentId", Fxpay.order.getApContentId());
			order.put("apContentName", Fxpay.order.getApContentName());
			order.put("count", Fxpay.order.getCount());
			order.put("amount", Fxpay.order.getAmount());
			order.put("orderTime", Fxpay.order.getOrderTime());

			requestData.put("order", order);

			// 组装stream
			stream.putAll(action);

			// The signature is computed over requestData serialized on its own, before requestData
			// goes into stream. Anything added to requestData after this line would not be covered
			// by the signature.
			String xmlStr = XmlUtil.assembleNode("requestData",
					requestData);
			String sign = SignUtil.signEncrypt(xmlStr, Fxpay.key);
			stream.put("signChiper", sign);
			stream.put("requestData", requestData);

			map.put("stream", stream);

			requestXML = XmlUtil.assembleXmlBody(map);
		} catch (InvalidKeyException e) {
			// Each failure hands a Response to sendResultAndFinsh and returns before any page
			// loads. Key problems (InvalidKeyException, InvalidKeySpecException) give -400, a
			// signing failure gives -401, and anything else gives -900.
			Logger.printStackTrace(e);
			Fxpay.sendResultAndFinsh(new Response(-400, e.getMessage(), e));// 出现异常将返回信息回调给接入商
			return;
		} catch (SignatureException e) {
			Logger.printStackTrace(e);
			Fxpay.sendResultAndFinsh(new Response(-401, e.getMessage(), e));// 出现异常将返回信息回调给接入商
			return;
		} catch (InvalidKeySpecException e) {
			Logger.printStackTrace(e);
			Fxpay.sendResultAndFinsh(new Response(-400, e.getMessage(), e));// 出现异常将返回信息回调给接入商
			return;
		} catch (Exception e) {
			Logger.printStackTrace(e);
			Fxpay.sendResultAndFinsh(new Response(-900, e.getMessage(), e));// 出现异常将返回信息回调给接入商
			return;
		}
		// Set to 1 once the request is built. onPageFinished raises it to 2 on the result page,
		// and onDestroy resets it to 0.
		Fxpay.isFxpayPage=1;
		// 访问页面，跳转支付中心
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new myWebViewClient());
		webView.setWebChromeClient(new ChromeClient());
		// Clearing cache and history and disabling the cache makes the gateway page come from the
		// server each time, not from a copy stored by an earlier order.
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// FxUtil.assembleUrl attaches the signed XML as the orderXmlStr parameter of the gateway
		// URL.
		webView.loadUrl(FxUtil
				.assembleUrl("http://cashier.pay.example/fcgate/ap/sdkwabp.do?action=POSTPAYORDER",
						"orderXmlStr", requestXML));
	}

	/**
	 * 屏蔽下面的布局和它父类的事件
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Consumes touches only for id 9019, the id given to bottomLayout, which is the view
		// initView registers here; touches on any other view are passed on.
		return view.getId() == 9019;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		// 9007 is btnCancel and 9005 is imgBack, as assigned in initContentView.
		switch (view.getId()) {
		case 9007:// 取消按钮
			Fxpay.back();

			break;
		case 9005:// 回退按钮
			// An empty result means no outcome has been reported, so the page is popped without a
			// broadcast. Once showSource has led to a success or failure text, back() broadcasts
			// that text first.
			if (result.isEmpty()) {
				UI.popBackStack();

			} else {
				back();

			}

			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Both codes close the page through back(), which broadcasts whatever text result holds at
		// that moment, possibly still empty.
		case FXPAY_SUCCESS:
			back();
			break;
		case FXPAY_FAILD:
			back();
			break;
		case FXPAY_EXCEPTION:
			// Type 1 is used for the exception case here; onKey uses type 0.
			FxpayDialog dialog = new FxpayDialog(getActivity(), 1);
			dialog.show();
			break;
		// These two codes only hide Cancel and store the text. The page stays open until the user
		// presses back or a URL containing wabp_result triggers back().
		case FXPAY_LOAD_SUCCESS:
			btnCancel.setVisibility(View.GONE);
			result = "支付成功！";
			break;
		case FXPAY_LOAD_FAILD:
			btnCancel.setVisibility(View.GONE);
			result = "支付失败！";
			break;
		case DISMISS_PROGRESSDIALOG:
			UI.hideProgressDialog();
			break;
		default:
			;
		}
		// Returning false lets the Handler run its own handleMessage after this, which for a plain
		// Handler does nothing.
		return false;
	}

	/**
	 * 主视图
	 */
	private View initContentView() {
		// Builds ScrollView > vertical LinearLayout > [header RelativeLayout, FrameLayout]. The
		// FrameLayout stacks bottomLayout, which holds the WebView card, under a background image
		// layer and a spinner-and-text layer.
		ScrollView mScrollView = UI.genScrollView();
		mScrollView.setFillViewport(true);
		mScrollView.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout mLinearLayout = UI.genLinearLayout();
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		mLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		/*************************************** 标题 *******************************************/

		RelativeLayout mRelativeLayout = UI.genRelativeLayout();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// 设置背景图片
		Drawable bitmapDrawable = UI
				.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAADEAAAAaCAYAAAAe97TpAAAABHNCSVQICAgIfAhkiAAAARxJREFUWIXt2DFugzAYBeD3G6VTIBeAE1Tt1F6gd2lOlKlqruHVS7vC0iWXsBQvtpWYvwtUasoQkKgh4pM8MNh6DyTbgjAMD5x3Deo7QXQtorV+cM7tQggHZvb8F0Ycl3wI4eCc22mtHztK/n6hSqm1tfaNmUPHYlMQrLV7pdS6s4SUMnPOfcROeQ3v/aeUMrsskRhj3mOH68MYsweQ/JSoquqZmc+xg/V0LsvyCQALAMjz/LVpNSdJURRboNmd0jR9iZtnmDY3AUBd156I7uJG6o+ZT0KIFTUPYx5eoyKizsNudpYSUyEw7mXuX9zMl5i9pcRULCWmYikxFTdRov1zcA9gEzPIQEcAX22JDMAqYpihTgCObYk535/oG3q1XHg1GoJFAAAAAElFTkSuQmCC");
		mRelativeLayout.setBackgroundDrawable(bitmapDrawable);
		// A display exactly 480 px wide gets no left, top or bottom header padding; any other
		// width gets 5, 10, 10 and 10 dip.
		if (width == 480) {
			mRelativeLayout.setPadding(UI.dip2px(0), UI.dip2px(0),
					UI.dip2px(10), UI.dip2px(0));
		} else {
			mRelativeLayout.setPadding(UI.dip2px(5), UI.dip2px(10), UI.dip2px(10),
					UI.dip2px(10));
		}

		// 返回按钮
		imgBack = UI.genImageView();
		// Matched by the 9005 case in onClick.
		imgBack.setId(9005);
		// 设置图片
		bitmapDrawable = UI
				.stringToBitmapDrawable("iVBORw0KGgoAAAANSUhEUgAAABQAAAAlCAYAAABCr8kFAAAAAXNSR0IArs4c6QAAA51JREFUSA2llktoE2EQgP//b0wfgrGCD9CLinoQpKmt7W5SLKKoxYBFfFx8glotWATrRUFR6MEoVPFx0IuPCnrx3fqEQLKbVmvagwjSk6KgKKggpk23O86snZA+UjdxD51/Zme+zv//M7MR4j8ffzx6tsyMHWKM4kU+0m9Ej4ItDgiAcLkZCwOAzBtYbkb3gBAnORGQMIfWHjbkIhFWDyAucowU8pmaVLRNSgmSjW6l3zSXAww9Qf9CikHIK5+vdEVk8eJfpOe05cqXRpkQ9n2Mc2CIe6e8RXUMywlY+So6z7LsDjz4KRSIqX3Cra5+XVHxzdGH/7jKsKqzc6aVkk/x3GYNx333gFzTEwi8z4TR+p+XgrApA7bVIQTMpwA8s2SBLAh1a9ob0kc/E2a4tq+vEGH3sM78FIg3aEmhNiHMGA1iPSvwOID6/PXLTYTVsrNUandC1x+yPp4sGM9Itp+rV13CC9jK75WUhxN6MF17bB8txz1Dvxk7gbC97IyZnUlogTDrE8kxhY1d0GiDOM9BUorrCS24nbqAbRPJEWdYHo9ttoU8xwFYZ+0+LbjLLYzi0kAcQysxs2t4CY4NYXFVWLQxIqXF/8CNdIL9XbEKHEN3EOalINzm2yKp1mEX/HYDyfSRy7q6Fg5aqRge0HQHJuQHb4En0FVd/THT0e3ak7IGb6GzA3OClGjIF0bxSnrkfpTO6CEDlssFzTRn0zqfR/VUBeIeJULUow4AxNwk2C90w5iRF5CCurWaCDbqBryN1F8ILEpK+xlmOi1XaLpserRghxKwhQYAQXBULekX9mOaNrlA00AKSug1d6SSOzBTm3Q8z8qBIevR0u7uEtLdPCOAFIBt1oaDoAGhw60GQXug/y6NMjfAMb3MQWVmtEmAaGUdL+0Bfj82YLEPsm08OSZDdurVa85iUR1hHbcfGkr139gIkHXkkW9WIL3s1YItSsgWWjsPwKY+07iC8Kw7y/qCGSTLTaPVBruJbUqJiwmtppH1TDlhhuz4WtMP4voy67Yt9uMPpFOsZ0pXQJqH6/VgA86htnQwQHNZ3DiW1ocXrrbMQbUAnh9x4zYWaD3bsLyae/XgadZdZcjOERy2C3ylW3BePmYbwsP+uLGP9Zwy5CDs8eKksNsRVuvYqAmk2IlVcTWnDBkY1/XkVF9pCD8TnY4Ny0gC7KRyygtIEPrF5SuZvBbPsAeP4LnyFtfl8jHj5MZIGnGZff4HAhdEtDoVFHUAAAAASUVORK5CYII=");
		imgBack.setBackgroundDrawable(bitmapDrawable);
		// 居中
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		mRelativeLayout.addView(imgBack, imageLayoutParams);

		// 标题
		textTitle = UI.genTextView();
		textTitle.setTextSize(20);
		textTitle.setId(9006);
		textTitle.setText("话费");
		textTitle.getPaint().setFakeBoldText(true);
		textTitle.setTextColor(Color.parseColor("#333333"));
		// 居中
		RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		mRelativeLayout.addView(textTitle, textViewLayoutParams);

		// 取消按钮
		btnCancel = UI.genButton();
		btnCancel.setTextSize(16);
		// Matched by the 9007 case in onClick; it is hidden once a success or failure outcome is
		// recorded.
		btnCancel.setId(9007);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.parseColor("#3695d9"));
		// 背景图片
		bitmapDrawable = UI
				.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAYAAACNiR0NAAAAhklEQVR42mNgIAz+M5ADzE+ckDE8dniZ4dHDzwyOHv5PDAapBekB6cUwzODYkbfEGoSBgXqhhkJ8Y3j88HKwjceObMOwjaCvjmyD6D28DGEg1JukGIbiO6j34QbCnM5AJkDSP2oglQz8PxqGg9BAqmc9qhcOVC++4LYBXUqVAhapqCcXwwEAj/GAHYsURD4AAAAASUVORK5CYII=");
		btnCancel.setBackgroundDrawable(bitmapDrawable);
		btnCancel.setPadding(UI.dip2px(15), UI.dip2px(5), UI.dip2px(15),
				UI.dip2px(5));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.TRUE);
		mRelativeLayout.addView(btnCancel, params);
		mLinearLayout.addView(mRelativeLayout, layoutParams);

		/*************************************** 内容 ********************************************/
		FrameLayout frameLayout = UI.getFrameLayout();
		frameLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frameLayout.setLayoutParams(frameParams);

		bottomLayout = UI.genLinearLayout();
		// This id is what onTouch checks, so touches on this layout are consumed.
		bottomLayout.setId(9019);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		LinearLayout bottomLayout2 = UI.genLinearLayout();
		bottomLayout2.setOrientation(LinearLayout.VERTICAL);
		bitmapDrawable = UI
				.stringToNinePatchDrawable("iVBORw0KGgoAAAANSUhEUgAAADIAAAAuCAYAAABqK0pRAAAABHNCSVQICAgIfAhkiAAAAyFJREFUaIHtmkFr20gYht9vJLmklqWDT6LND6h6MTlsYWu6lJZeXNhTvOdcG/ob4vyJve3+gPhQFvYYtlCnge0hMoX6npjKBKHD2HKteGR9e1gtSZulpXZAsvFznpHeZ16BxIwIi8M3cA0AoBufzMzked4TTdN+IaLHADYBlBa50QJMAfSZ+XWapge1Wu2QiL5cPL4m0u127xPRr6ZpPrJtG6ZpwjAMEC20YHPDzFBKIYoiDIdDjEajN8z8olarfbg6jK5MoJOTk8eGYfzhOI5ZrVZziP1twjDEYDCIlFI/b21tvc7auRTpdrv3hRDHm5ublm3bOUb9NlJK9Pv9YZqmP2bNsACAVqulE9HvjuMUXgIAbNuG4zgWEf3WarV0ABAA0Gg0nlUqlR+K+jj9H9VqFZVK5UGj0XgGZCK6rjeXoYkvsW0buq43gUxECPGoXC7nm2oOyuUyhBA/AZkIEd01DCPfVHOQvRbuAJkIACOv98QiZJkN4FJk6VkpkZv66MuVlWpkJViLFI21SNFYixSNtUjRWIsUjbVI0ViLFA2BBXfBi8JKNbISrJyIYl6+PYgsswIyEWb+qJTKM9NcKKXAzD6QiSRJ8nY8Huebag7G4zGSJDkCMpE4jl9JKfNNNQdSSsRx/ArIRDqdzqGU0gvDMN9k30EYhpBSep1O5xC4bOQiCIKXvu+PlqEZKSV83x8FQfAyjuMLIBNxXVd5nvc+DMOds7OzcZGbCcMQWcYdz/Peu66rAEADgHa7zfV6PT09Pe1blvUXM9+L4/guM0PTNAghcjueTtMU0+kUo9EI5+fnCILgb9/3d46Pj98mSTLZ3d2dAWh9djy9v7+vbWxsbCRJcrterz81TfO5pmkPhRAOAD0PEWaeMPNgNpu9i6Loz6Ojo0Nd1z9NJpPJ3t7e7Nrx9H8cHBxovV7PAFAqlUq3mFnXdV2bJ0Sapo4QYrCIiFKKiSglomQ6nV4AmLquq5rN5uzKsOsiwL/ttNtt0ev1NADCsiwCgOFw+F3Pl2mat6Mo+jSvhGVZnN2XAaSu6862t7fTr/3CsXzfJ59D/wAoiWC7CTh/PQAAAABJRU5ErkJggg==");
		bottomLayout2.setBackgroundDrawable(bitmapDrawable);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.setMargins(UI.dip2px(10), UI.dip2px(10), UI.dip2px(10),
				UI.dip2px(10));
		bottomLayout.addView(bottomLayout2, layoutParams3);

		// 中间网页
		webView = UI.getWebView();
		// The WebView starts invisible behind the loading layers. viewFinish shows it once a
		// loaded page contains one of its marker strings.
		webView.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UI.dip2px(500));
		bottomLayout2.addView(webView, params5);

		mLoadImgBg = UI.genImageView();
		bitmapDrawable = UI
				.stringToBitmapDrawable("iVBORw0KGgoAAAANSUhEUgAAAYQAAADrCAYAAABpaOHoAAAABHNCSVQICAgIfAhkiAAABTdJREFUeJzt3U2rlHUcx+GPo6JuxBZBEVJECBbVRlu5axNBvpE2Eb2NoI37XoMLCcJdRIWbFilGhBAV1KYHQsSoFvMzH1A7RJ4/ca5rczgzN4fvaj7Mue97Zl87t6lOVs9Xz1X7quPzOADr/VF9U/1ZfVVdrq7M4/9o3w6OOVqdrU5VR/7dRgAWuV5dqs5XvzzswIcF4WD1evVqdeg/mwbACjeqi9WF6ub9DnhQEI5Wb1bPPJJZAKxyrTrXfd4t7L/Pwcert6snH+0mABY4Vr1SXe2eKNwbhKPVO9Vju7MLgAUOVy9Vn7X9V1J1dxAOVG9VT+zuLgAWOFydqD5prkK6MwhvVKcXjAJgjWNtzyVfrdv3EBxrezURAHvLq20b8HcQXsulpQB70aG2DWgzv5xZOgeAlc5UhzbVy21vQgNgbzpYvbxpe5YZgL3txKZ6avUKAJZ7alM9vnoFAMs9vsknmAJQRzZt71AGYG874MttAKh82xkAQxAAqAQBgCEIAFSCAMAQBAAqQQBgCAIAlSAAMAQBgEoQABiCAEAlCAAMQQCgEgQAhiAAUAkCAEMQAKgEAYAhCABUggDAEAQAKkEAYAgCAJUgADAEAYBKEAAYggBAJQgADEEAoBIEAIYgAFAJAgBDEACoBAGAIQgAVIIAwBAEACpBAGAIAgCVIAAwBAGAShAAGIIAQCUIAAxBAKASBACGIABQCQIAQxAAqAQBgCEIAFSCAMAQBAAqQQBgCAIAlSAAMDbV76tHALDc75vq+uoVACx3fVP9uHoFAMv9uKm+Xb0CgOW+3VRfrl4BwHJfbqrPq5urlwCwzM3q8011o/p48RgA1vmounHrPoQLbcMAwN5yo/qgbt+Y9lN1cdkcAFa52LYBd92pfKH6fskcAFb4vu1rf1X773jij+pydbo6tMujANhdv1bvzc/q7iBU/VZdrV6sDu/eLgB20U/Vueq7Ox+8NwhVP1efVSeqY49+FwC76Fr1bvXDvU/cLwi1Pev8adtzDE8/5DgA/h9uVh9W7/eAz7Dbt4M/crQ6W52qjvxXywDYFderS9X56peHHbiTINxyoDpZvVA92/bdw/F/ORCAR+ObthcJfV19UV1ph19z8BcKG1azsLbjvwAAAABJRU5ErkJggg==");
		mLoadImgBg.setBackgroundDrawable(bitmapDrawable);
		mLoadImg = UI.genImageView();
		bitmapDrawable = UI
				.stringToBitmapDrawable("iVBORw0KGgoAAAANSUhEUgAAAGgAAABoCAYAAAAdHLWhAAAABHNCSVQICAgIfAhkiAAAB8dJREFUeJztne+HXUcYx79zwxJKCUsIy7KUsIRQSgilhBBCKUsIpYRQ+iqU/gFlCaH0VV+E6IsqodVqiFYrLKlGS6Q2NlKpXYldrVSrJT59Mc/szD13d+/dveecObt3PsTJ3vPrOfOcmfPMMzPP47RPAI5KmpU0L+m4pDlJR5ND5iVN2f//k/RLsm9N0kNJ9+33R865taZlrgOXW4DtAF6R9Iak1yWdlnSk5ltsSPrO/n3tnPu15uvXQqcUBJyRtCCvmKOV3X/K14IfbftQ0m/J/nvOuRd2nUOSTiT7ZuRr3Jykk7Z9uXL9NUm3JN1wzn1dx/McCIB54ENglX5WgGvAW8BMA/edsWtfs3ulrALn677nvgI4B9ypFMwy8AEwl0GeWbv3A2AdeKltGToBsAD8nChl3d7i13LLFjCDZLIAztjbGXgCXAYO55ZtorG2/vPKt+UdYGr42YXGAKaAK8BzU8xz4D2zsAo5sVqTGgCfAsdyy1XQpnW2bop5DLyRW6Y2AC4B53LLsS3WpC0mteYmUO0MHkiAl4Cn9tyLnfu+AoeBr0zAf4H3csvUNvZ9/dfK4KvOWKfAEWDJBFvtUn+mbYBXiR6RJaBu/+GuBZpJ+jYrZPAAdA28RyK4jh7QgJtqVEGOWWcT4Ccmsfe9DcBRKxOsjNq1YIHppOZ8z6T6rXbADIfvk5o03daNDyffnJ8mxVLbC8DLSU1aatxwMFP6C7vhcmtvxT7GWpvlxLprzgTHj9tgNv/EGwSjAswl/aQPm7rJuaSfM7Gm9F4xEzz0k+r1OJg5Hdw379Z68QkCP7yClWU95rd9d4Lj82YtF51g8C4wrEzH/x7hhwzAd77y9owPAHjPS+jIXhn3YseI4zmna5Jx4gFOW5k+Z5xOLHEk9OMa5StIAj62sv18rxc4m3zQStNWM9bUBcPr7G5PPkR05VxqSMaJBz/Ih5X16FMB8BP6gmFQ5hA0hFWE4GV4azcnhnlrbzcoX0ES8LaV9c+jnhA8Bo9rsdMLO2L9zMdW5sM9DEmntHgMWgJ4N3Rehx14wg58SlfG1CcA/BBOcKamqzLUqxx7wbbXnXP/tCNewcr6uv15YcuDzKIIEx5eaU26giS/YM3KfnVLyxk/uR3gbgb5CpKAu6aDM+G3tIlbsO1n7YpVSAhlP9jMJc3bbLsyFQL4KVsAq9Ud86Hvk0m2gpH0ieal2MSdsu2XecQqJAQdnJKigsIKhO9aF6dQJeggrgohur3LGp7M4AdJAdbDDzPBe5BZtoKRGGwzPfkQKlJ/6JRCXoIu5nvycW8kH8em0A1CWJrjPfkwKZIPrVLoBkEXMz35CFKS9CiTMIVBgi5me5LCBPjfMwlTGCToYjpV0EYmYQqDPLPtdE8xDltRUHf407ZHepLC2MOLTMIUBgm6OOQAJMk516ngfpNO0Et1yLvQMXqS/pL8otfMshSMRBd/9ZS0d5nkKQyyaRf0FK23MkG+O4SV8xs9RZu7KKg7hL7ps1RBZSyoOwRdPOsp8ftkEqYwSHBgP+opBgcvcQ+6Q5g4+ltPcRyozCbtDkEX98uQdwdJh7zDD2XSSEeoThoJrp4w1efU1qcVWiTo4AcpKuiWbUsshPwEHdza/CWZ+ruSR6ZCgBiFZL66o//DVGidxGDbnDyfDjfctu3oy8ELdRPK/vbAnrKAKz9bLeBKd5YlkBlhmyWQm02c5X+7YX++07aAhc0yvxFy8Q1AWYafBXZYhr/VwaEdvNySfBMPMVTm8O8/MZBSCQXTAvSHghluQZuxEE4owZQahhhM6TGjRhZLTloe+aTCrqE/Lt/olYH+OGYloF9DEAP67b4iUEJiNgrjhMRMLhLyNJSgsjVDDCr7xTgXScMyl7GimgBOWZmOF5bZLpYGNi+paMYEn7KmnsDmdsEpYr6gkhpgTIixyJdq62fig/yED1rxMOwR+pNr1DsPkf70NCdrvfgEgPdzNpOeJrnJVbvBE0qCp5HBJ3gKCRmvNnmjKeCbpHNVUqQNgf4Uad/U9t3Z4YZpksGlYtltj1lsaVm1M4RTeSu+pazOGwCfpvPbbK0N/Ylu71IS3W6CT3QbxtXaT3SbCJKmil6u3XTch1iXJLQu+VJFJwJN059s/dWsAmUEOEl/svVuGFHW3gbr7m/gYm6Z2ga4YM8erLVufZfNBF8k8knnhGwAezk/SZ57sXFTehzwHoc/TNgVDnByQrxXOjg+/6ApD0HdmPFwJ3mrPuIA9Zfw/ZuPkue7k90Y2C3W5F0hjiet44d49+0cB/xUgEtEx/Fze8buNmnDsNp0M3nbHgAX99NDmWIuErsU2DPtr1qzE/g5DukDPsG73zs7gxXv1rpM7JCHF2xvcwj2A8ACMYkh+CmvV+nQEAa+P3OVOB0Xk3lh+NkHBOA80R2Svp3vk8EjgfcAvF+p5ZiM59uWpzPgB7IWK28rePP1GvAmDfiy8L7EN62mrFTu/dRk2nkiewt0Ksqite0X5BfSVp2vG/LxpO/Z9qFilJQXzrl7lWudUAzrNSMfSWVO0gnbVuf6PZNf2XbdOdeZLDCdUlAKfhHZWfll6adVfzSuDfnwAz9I+tI59+uQ47PQWQVVwQ9nzMrnmjguXwtCLTskXzNS7ikGK1yTr3H35fMiPHLOrTUtcx38Dyg7jebbHRIPAAAAAElFTkSuQmCC");
		mLoadImg.setBackgroundDrawable(bitmapDrawable);
		// Keeps the loading image spinning while the overlay is visible.
		UI.rotateAnimation(mLoadImg);
		mLoadText = UI.genTextView();
		mLoadText.setTextSize(14);
		mLoadText.setText("努力加载ing...");
		mLoadText.setTextColor(Color.parseColor("#ffffff"));
		mLoadText.setPadding(0, UI.dip2px(5), 0, 0);
		RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.TRUE);
		// 加载背景层
		mLoadBgLayout = UI.genLinearLayout();
		mLoadBgLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLoadBgLayout.setGravity(Gravity.CENTER);
		mLoadBgLayout.setBackgroundColor(Color.TRANSPARENT);
		mLoadBgLayout.addView(mLoadImgBg, relativeLayoutParam);
		// 加载文字层
		mLoadLayout = UI.genLinearLayout();
		mLoadLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLoadLayout.setGravity(Gravity.CENTER);
		mLoadLayout.setBackgroundColor(Color.TRANSPARENT);
		mLoadLayout.setOrientation(LinearLayout.VERTICAL);
		mLoadLayout.addView(mLoadImg, relativeLayoutParam);
		mLoadLayout.addView(mLoadText, relativeLayoutParam);

		// The order of addView sets the drawing order: bottomLayout at the bottom, then the
		// background image, then the spinner and text on top, so the last two cover the WebView
		// until viewFinish hides them.
		frameLayout.addView(bottomLayout, layoutParams2);
		frameLayout.addView(mLoadBgLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frameLayout.addView(mLoadLayout, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mLinearLayout.addView(frameLayout, frameParams);
		mScrollView.addView(mLinearLayout);
		return mScrollView;
	}

	@Override
	public void onDestroy() {
		// Maps Fxpay.success to the final Response, each carrying Fxpay.aptrid: 0 gives 200
		// (success), 1 gives -200 (failure), and any other value gives 900 (abandoned). This page
		// sets Fxpay.success only in showSource; otherwise the outcome follows the value it held
		// before.
		Fxpay.isFxpayPage=0;
		if(Fxpay.success==0){
			Fxpay.sendResultAndFinsh(new Response(200, "支付成功", Fxpay.aptrid));
		}else if(Fxpay.success==1){
			Fxpay.sendResultAndFinsh(new Response(-200, "支付失败", Fxpay.aptrid));
		}else{
			Fxpay.sendResultAndFinsh(new Response(900, "放弃支付", Fxpay.aptrid));
		}

		Logger.t("fxpay page onReturn");
		super.onDestroy();
	}

	/**
	 * 按键监听
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

		// Consumes the back key by returning true and shows FxpayDialog type 0 instead of leaving;
		// other keys return false and pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			FxpayDialog dialog = new FxpayDialog(getActivity(), 0);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			return true;
		}

		return false;
	}

	/**
	 * 返回
	 */
	@SuppressLint("NewApi")
	@Override
	public void back() {
		// The intent carries result (empty, "支付成功！" or "支付失败！") and order. It is sent before
		// popBackStack, while getActivity() is still used to send it.
		Intent intent = new Intent("cn.com.prinofen.broadcast");
		intent.putExtra("result", result);
		intent.putExtra("order", order);
		getActivity().sendBroadcast(intent);
		UI.popBackStack();
	}

	@SuppressLint("NewApi")
	public String getFromAssets(String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(getActivity()
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String result = "";
			// Lines are joined without separators, so a file holding "a" and "b" on two lines
			// comes back as "ab".
			while ((line = bufReader.readLine()) != null) {
				result += line;
			}
			if (bufReader != null) {
				bufReader.close();
			}
			if (inputReader != null) {
				inputReader.close();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The bridge object is exposed to page script as window.fxpay. Page script calls its methods
	 * off the UI thread, so view changes are posted to a handler rather than made directly.
	 */
	private class JavaScriptinterface  implements IJavaScriptinterface{
		// 显示提交返回的Toast信息
		@Override
		public void showToast(String messageId) {
		}

		@Override
		// 显示支付返回结果
		public void showSource(String html) {
			// Cuts the HTML from the first "<a" to the first "</a>", then from one character after
			// "wabp_result" to the first ")". For `<a href="javascript:wabp_result('000')">` this
			// leaves "abp_result('000'", which counts as success. If "<a" or "</a>" is absent,
			// indexOf gives -1 and substring throws.
			String text = html.substring(html.indexOf("<a"),
					html.indexOf("</a>"));
			text = text.substring(text.indexOf("wabp_result") + 1,
					text.indexOf(")"));
			// "000" is tested first, so text containing both "000" and "001" counts as success. If
			// it contains neither, no message is sent and Fxpay.success is left unchanged.
			if (text.indexOf("000") != -1) {
				// 支付成功
				handler.sendEmptyMessage(FXPAY_LOAD_SUCCESS);
				Fxpay.success=0;
			} else if (text.indexOf("001") != -1) {
				// 支付失败
				handler.sendEmptyMessage(FXPAY_LOAD_FAILD);
				Fxpay.success=1;
			}
		}

		@Override
		public void viewFinish(String html) { // 这是一个在js中嵌入的java方法，用来设置加载提示框的消失
			// Shows the WebView and hides both loading layers only if the HTML contains one of the
			// three markers; any other page leaves the overlay up. The runnable goes to the front
			// of Fxpay.handler's queue, ahead of work already queued there.
			if(html.indexOf("确认订购")!=-1||html.indexOf("请稍候再试")!=-1||html.indexOf("表情资源")!=-1){
				Fxpay.handler.postAtFrontOfQueue(new Runnable() {
					@Override
					public void run() {
						webView.setVisibility(View.VISIBLE);
						mLoadBgLayout.setVisibility(View.GONE);
						mLoadLayout.setVisibility(View.GONE);
					}
				});
			}
		}

		@Override
		public void result(String result) { // 结果
			
		}
	}

	/**
	 * 记录页面加载进度
	 */
	private class ChromeClient extends WebChromeClient {

		/**
		 * Logs each progress value, from 0 to 100, as the page loads.
		 */
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			Logger.d("fxpay page load onProgressChanged: " + progress);
			Fxpay.handler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

	}

	 /**
	  * Keeps all navigation inside this WebView and ends the page when the gateway redirects to a
	  * result URL.
	  */
	 class myWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.e(url);
			// Any URL containing wabp_result closes the page through back(); every other URL is
			// loaded in this same WebView. Returning true tells the WebView that this code has
			// handled the URL.
			if(url.indexOf("wabp_result")!=-1){
				back();
			}else{
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// The result page, whose URL contains wfeen_fxface.action, has its HTML passed to
			// showSource and sets isFxpayPage to 2; every other page goes to viewFinish. In both
			// cases the html element's innerHTML, wrapped in head tags, is passed as a string
			// argument.
			if (url.indexOf("wfeen_fxface.action")!=-1) {
				view.loadUrl("javascript:window.fxpay.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				Fxpay.isFxpayPage=2;
			}else{
				view.loadUrl("javascript:window.fxpay.viewFinish('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			}
		}
	}

	/**
	 * 在主线程里面加载
	 * @param url
	 */
	public void loadWebViewUrlOnUIThread(final String url) {
		// Posts to the front of mUIHandler's queue, so the load runs on the thread that built this
		// object and before other queued work. The null check covers calls made before
		// initContentView has created the WebView.
		mUIHandler.postAtFrontOfQueue(new Runnable() {

			@Override
			public void run() {
				if (webView != null) {
					webView.loadUrl(url);
					Log.d("loadwebviewurl",url);

				}
			}
		});
	}

	public class PuzzleView extends SurfaceView implements
			SurfaceHolder.Callback {
		private SurfaceHolder surfaceHolder;

		public PuzzleView(Context context) {
			super(context);
			surfaceHolder = getHolder();
			// 为SurfaceHolder添加回调
			surfaceHolder.addCallback(this);
		}

		protected void paint(Canvas canvas) {
			// 将画布涂白
			canvas.drawColor(Color.WHITE);
			Paint paint = new Paint(); // 创建画笔
			paint.setAntiAlias(true);
			paint.setColor(Color.RED);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(15);
			Path p = new Path();
			p.moveTo(0, 0);
			p.lineTo(leanth, 0);
			// close() joins the path back to (0,0), so the stroke runs out along the top edge and
			// back.
			p.close();
			canvas.drawPath(p, paint);

		}

		/**
		 * lockCanvas returns null when the surface is not ready, and then nothing is drawn. The
		 * finally block posts the canvas only when one was obtained, so the surface is released
		 * even if paint throws.
		 */
		public void repaint() {
			Canvas canvas = null;
			try {
				// 获取Canvas对象
				canvas = surfaceHolder.lockCanvas();
				// 绘图
				if (canvas != null) {
					paint(canvas);
				}
			} finally {
				// 释放Canvas对象，并提交绘图
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// 回调函数开始工作时，将isCreate置为true表示准备开始绘图
			isCreat = true;

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			isCreat = false;
		}

	}
}
