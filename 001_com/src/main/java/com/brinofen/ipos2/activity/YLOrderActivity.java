/*
 * Starts an external payment for the order passed in the intent, then confirms the outcome with
 * the server before moving on. When the payment callback reports success, call() sends the first
 * pay-state query and starts a 10-second guard thread. onDone turns each reply into a handler
 * message: success opens the success screen, a pending state sends another query, and the total is
 * capped at three queries. The fields timeIndex, timeIsEnd, orderIsSuccess and failDailogIsShow
 * are shared between the worker threads, onDone and call(), and they decide which path ends the
 * flow.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.YLOrderBean;
import com.brinofen.ipos2.beans.req.QueryPayStateReq;
import com.brinofen.ipos2.beans.req.YLOrderPaymentReq;
import com.brinofen.ipos2.beans.resp.QueryPayStateResp;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.ResultBean;
import com.brinofen.ipos2.util.ResultManager;
import com.brinetec.android.plugin.b_2;
import com.brinetec.android.plugin.c_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易联订单信息
 * 
 * 
 * 
 */
public class YLOrderActivity extends BaseActivity {

	/**
	 * Each ID takes the next value of the shared FIRST_VALUE counter when the class loads, so
	 * these seven codes differ from each other; they reach call() through
	 * runCallFunctionInHandler.
	 */
	public static final int YL_PAY_SUCCESS = FIRST_VALUE++;
	public static final int YL_pay_success = FIRST_VALUE++;
	public static final int YL_pay_wait = FIRST_VALUE++;
	public static final int YL_PAY_TIME_END = FIRST_VALUE++;
	public static final int GO_TO_MERCHANT = FIRST_VALUE++;
	public static final int GO_TO_FACE = FIRST_VALUE++;
	public static final int GO_TO_EXIT = FIRST_VALUE++;

	private String name;
	private String id;
	private boolean IsEtaCard;
	private String IsAddBankCard;
	private YLOrderBean ylOrder;
	/**
	 * Counts the pay-state queries sent; getOrderStatus stops sending once it reaches 3.
	 */
	private int timeIndex;
	/**
	 * Set by the guard thread after 10 seconds; after that no new query is sent and any reply is
	 * routed to the timeout path.
	 */
	private boolean timeIsEnd;
	private boolean orderIsSuccess;
	/**
	 * Together with the synchronized showGetOrderFail, this makes sure the timeout dialog is
	 * requested at most once.
	 */
	private boolean failDailogIsShow;

	/**
	 * Runs once per YL_PAY_SUCCESS on its own thread: it sleeps 10 s, marks the time as ended,
	 * hides the progress dialog and raises the timeout message.
	 */
	private Runnable getTime = new Runnable() {

		@Override
		public void run() {
			try {
				Thread.sleep(10000);
				timeIsEnd = true;
				cancelProgressDialog();
				runCallFunctionInHandler(YL_PAY_TIME_END, null);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	};

	@Override
	protected void findViews() {

		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_ylorder"));
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Alpha 0 makes the whole window transparent, so only the payment screen and dialogs are
		// visible.
		layoutParams.alpha = 0.0f;

		getWindow().setAttributes(layoutParams);

	}

	@Override
	protected void addAction() {

	}

	@Override
	public boolean onDone(ResponseBean resp) {
		cancelProgressDialog();

		if (super.onDone(resp))
			return false;

		if (resp.getRequestKey().equals("801520")) {// 查询订单状态返回

			// A reply arriving after the guard fired is not inspected; it goes straight to the
			// timeout path.
			if (timeIsEnd) {

				runCallFunctionInHandler(YL_PAY_TIME_END, null);

			} else {

				QueryPayStateResp ylResp = (QueryPayStateResp) resp;

				Global.debug("支付结果" + ylResp.toString());

				if (ylResp.isOk()) {
					// A pay state of "1" is success. Any other state with an OK reply posts
					// YL_pay_wait, which queries again. For example, if three replies in a row say
					// "0", the fourth call to getOrderStatus returns at once and only the guard's
					// timeout ends the flow.
					if (ylResp.getPayState().equals("1")) {// 成功

						orderIsSuccess = true;

						runCallFunctionInHandler(YL_pay_success, null);

					} else {// 等待

						runCallFunctionInHandler(YL_pay_wait, null);
					}

				}else {
					showErrorDialog(resp.getResponseMsg());
				}
			}
		}
		return super.onDone(resp);
	}

	@Override
	public void call(int fromID, Object[] params) {
		super.call(fromID, params);

		if (fromID == YL_PAY_SUCCESS) {

			// The first query and the guard start together, so the 10 seconds cover every poll.
			getOrderStatus(ylOrder.getTRADETIME(), ylOrder.getRPMORDERNO());
			new Thread(getTime).start();

		} else if (fromID == YL_pay_success) {

			extiForPaySuccess();

		} else if (fromID == YL_pay_wait) {

			getOrderStatus(ylOrder.getTRADETIME(), ylOrder.getRPMORDERNO());

		} else if (fromID == YL_PAY_TIME_END) {

			showGetOrderFail();

		} else if (fromID == GO_TO_EXIT) {

			extiForPaySuccess();

		} else if (fromID == GO_TO_MERCHANT) {

			MessageDialog dialog = new MessageDialog(this, "", "页面走失啦！快去查询订单状态吧!",
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Stores result "0001" in ResultManager before Global.exit, so the
							// result is set before the exit call.
							ResultBean resultBean = new ResultBean("0001");

							ResultManager.getInstance().setResult(resultBean);

							Global.debug("支付结果返回成功");
							Global.debug(resultBean.toString());

							Global.exit();

						}

					}, "确认");
			dialog.show();

		}

	}

	/**
	 * Hands the callback URL, payment date, time and amount from ylOrder to the success screen,
	 * then finishes so that Back does not return to this screen.
	 */
	private void extiForPaySuccess() {

		Intent intent = new Intent(this, MinimumPaymentSuccessActivity.class);
		intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL,
				ylOrder.getCallbackUrl());
		intent.putExtra("payDate", ylOrder.getUsrPayDt());
		intent.putExtra("payTime", ylOrder.getUsrPayTm());
		intent.putExtra("orderAmt", ylOrder.getOrdAmt());
		this.startActivity(intent);
		this.finish();

	}

	/**
	 * Timeout can be raised both by the guard thread and by a late reply in onDone. Only the first
	 * call shows the dialog, and it is not shown at all once orderIsSuccess is set.
	 */
	private synchronized void showGetOrderFail() {

		if (!failDailogIsShow && !orderIsSuccess) {

			failDailogIsShow = true;

			runCallFunctionInHandler(GO_TO_MERCHANT, null);

		}

		// 返回商户界面
	}

	private void getOrderStatus(final String orderDate, final String orderNum) {

		if (timeIndex >= 3 || timeIsEnd)
			return;

		timeIndex++;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					// Runs on a worker thread. The 1 s sleep spaces the polls at least a second
					// apart. CREDT takes the first eight characters of the trade time, so
					// orderDate must be at least 8 characters long or substring throws.
					showProgressDialog("支付结果确认中...");
					Thread.sleep(1000);
					QueryPayStateReq payStateReq = new QueryPayStateReq();
					payStateReq.setCREDT(orderDate.substring(0, 8));
					payStateReq.setORDNO(orderNum);
					addProcess(payStateReq);

				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * 进入易联页面
	 */
	private void payMentForYL(final YLOrderBean orderRespBean) {
		YLOrderPaymentReq ylOrderPaymentReq = new YLOrderPaymentReq();

		ylOrderPaymentReq.setAmount(orderRespBean.getAMOUNT());
		ylOrderPaymentReq.setMerchantId(orderRespBean.getMERCHANTID());
		ylOrderPaymentReq.setMerchOrderId(orderRespBean.getMERCHORDERID());
		ylOrderPaymentReq.setOrderId(orderRespBean.getORDERID());
		ylOrderPaymentReq.setSign(orderRespBean.getSIGN());
		ylOrderPaymentReq.setTradeTime(orderRespBean.getTRADETIME());
		ylOrderPaymentReq.setVersion(orderRespBean.getVERSION());

		Map<String, String> params = new HashMap<String, String>();
		// "00" is sent when STORE_BEAN.DEBUG is true, otherwise "01".
		params.put("Environment", IPOSApplication.STORE_BEAN.DEBUG ? "00" : "01");
		params.put("upPay.Req", ylOrderPaymentReq.toJson());
		params.put("thePackageName", getPackageName());
		Global.debug("易联请求信息" + params.toString());
		Global.debug("易联请求信息" + params.toString());

		c_2.a(this, params, new b_2() {

			@Override
			public void callBack(String upPayResp, String code, String desc) {
				Global.debug("易联返回信息" + upPayResp);
				Global.debug("易联错误码" + code);
				Global.debug("易联错误信息" + desc);

				// A null code counts as accepted, the same as "0000". After that the respCode in
				// the JSON decides: "W101" just finishes, "0000" starts confirmation, and any
				// other code shows a toast and finishes.
				if (code == null || code.equals("0000")) {

					try {
						JSONObject respJson = new JSONObject(upPayResp);
						String respCode = respJson.getString("respCode");
						String respDesc = "";
						if (respJson.has("respDesc"))
							respDesc = respJson.getString("respDesc");

						if ("W101".equals(respCode)) {
							finish();
						} else if ("0000".equals(respCode)) {
							// 交易成功
							runCallFunctionInHandler(YL_PAY_SUCCESS,
									new Object[] { orderRespBean });
						} else {
							Toast.makeText(getApplicationContext(),
									String.format("发生异常，错误码：%s，错误描述：%s", respCode, respDesc),
									Toast.LENGTH_LONG).show();
							finish();
						}
					} catch (JSONException e) {
						Global.debug(String.format("响应内容有误:%s", upPayResp));
						e.printStackTrace();
					}

				} else {
					showError(desc);
				}

			}
		});
	}

	/**
	 * Finishing happens only when the user confirms the dialog.
	 */
	private void showError(String dec) {
		new MessageDialog(this, null, dec, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		}, "确定").show();
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// mode must be present, because equals is called on it. Only mode "2" loads the order bean
		// and starts the payment.
		String mode = bundle.getString("mode");
		name = bundle.getString("name");
		id = bundle.getString("id");
		IsEtaCard = bundle.getBoolean("IsEtaCard");
		IsAddBankCard = bundle.getString("IsAddBankCard");
		Global.debug("name" + name);
		Global.debug("id" + id);
		if (mode.equals("2")) {
			ylOrder = (YLOrderBean) bundle.getSerializable("orderBean");
			payMentForYL(ylOrder);

		}
	}

}
