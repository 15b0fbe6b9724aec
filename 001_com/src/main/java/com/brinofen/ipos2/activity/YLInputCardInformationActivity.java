/*
 * Collects the cardholder name and ID number for a bank card passed in through the Intent,
 * requests a prepared payment order, hands that order to the c_2 plugin, and then polls the
 * payment state. initData reads the extras and may prefill the fields. The TextWatchers and the
 * checkbox call judgEdit to enable the next button. Next either reuses the cached gwPayResp or
 * sends a GWKJPayReq through addProcess. onDone and the plugin callback post codes through
 * runCallFunctionInHandler into call, which runs the payment, the status polling, the success exit
 * or the lost-order dialog. The polling path, the 10-second timer thread and the dialog share
 * timeIndex, timeIsEnd, orderIsSuccess and failDailogIsShow.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.GateKJBankInfo;
import com.brinofen.ipos2.beans.req.GWKJPayReq;
import com.brinofen.ipos2.beans.req.QueryPayStateReq;
import com.brinofen.ipos2.beans.req.YLOrderPaymentReq;
import com.brinofen.ipos2.beans.resp.GWPayResp;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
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
 * 输入卡信息画面。
 * 
 */
public class YLInputCardInformationActivity extends BaseActivity {
	/** 月份数值 */
	private static final String[] MONTHS = new String[] { "01", "02", "03",
			"04", "05", "06", "07", "08", "09", "10", "11", "12" };
	/** 年份数值 */
	private static final String[] YEARS = new String[] { "14", "15", "16",
			"17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
			"28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38",
			"39", "40" };

	/**
	 * Counts the payment-state queries already started. getOrderStatus raises it and stops at 3,
	 * and onDone treats an unconfirmed state as a timeout once it has reached 3.
	 */
	private int timeIndex;
	// 声明组件
	/** 银联服务协议快捷键 */
	private CheckBox agreeCheck;
	/** 下一步按钮 */
	private Button nextBtn;

	private TextView agreement;
	/** 银行卡卡号 */
	private String bankCardNo;
	/** 是否同意智融钥匙快捷协议 */
	private boolean isSelectAgreenProtol = true;
	private Button condition_question_morepattern;

	private Button clear_mobile_btn;
	private EditText mobileNo;
	private LinearLayout LL_mobile;
	private TextView cardName;
	/**
	 * Agreement data from the "bankCardInfor" extra. Its SINGFLG value "S" decides whether the
	 * stored name and ID are prefilled and reused in the request.
	 */
	private QueryAgreementRespBean cardInfor;
	private EditText username;
	private EditText idNo;
	private String name = "";
	/**
	 * Both edit flags are set only when a change happens while the field has focus. Once either is
	 * true, the next button stops reusing gwPayResp, and payForYLByWG sends the typed value
	 * instead of the stored one.
	 */
	private boolean idNumIsChanged;
	private boolean nameIsChanged;
	private GateKJBankInfo bankInfor;
	/**
	 * Message codes for call(). Each takes the next value of the shared FIRST_VALUE counter, so
	 * the five codes are distinct.
	 */
	public static final int YL_TO_PAY = FIRST_VALUE++;
	public static final int YL_PAY_SUCCESS = FIRST_VALUE++;
	public static final int YL_pay_success = FIRST_VALUE++;
	public static final int YL_pay_wait = FIRST_VALUE++;
	public static final int YL_PAY_TIME_END = FIRST_VALUE++;
	/**
	 * Last successful prepare-payment response. A repeat tap on next reuses it, and polling and
	 * the success result read its order number, trade time and amount.
	 */
	private GWPayResp gwPayResp;
	/** 等待支付结果超时（10秒） */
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
	/**
	 * Once true, getOrderStatus starts no more queries, and onDone sends every later status
	 * response to the timeout path.
	 */
	private boolean timeIsEnd;
	private boolean orderIsSuccess;
	/**
	 * Keeps the lost-order dialog to one showing when both the timer and onDone report a timeout.
	 */
	private boolean failDailogIsShow;

	@Override
	// 初始化布局
	protected void findViews() {
		// Layout and view IDs are looked up by name through Resource, using mLayoutClass and
		// mIdClass from BaseActivity.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_credit_inputinfo"));
		cardName = (TextView) findViewById(Resource.getResourceByName(mIdClass,
				"inputCardInfo_credit_cardName"));
		mobileNo = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"inputCardInfo_credit_mobile"));
		username = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"inputCardInfo_credit_username"));
		idNo = (EditText) findViewById(Resource.getResourceByName(mIdClass,
				"inputCardInfo_credit_idCard"));
		agreeCheck = (CheckBox) findViewById(Resource.getResourceByName(
				mIdClass, "inputCardInfo_check"));
		agreement = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "inputCardInfo_agreement"));
		nextBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"inputCardInfo_nextBtn"));
		clear_mobile_btn = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "clear_mobile_btn"));

		condition_question_morepattern = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "condition_question_morepattern"));

		LL_mobile = (LinearLayout) findViewById(Resource.getResourceByName(
				mIdClass, "LL_mobile"));

	}

	@Override
	protected void addAction() {
		condition_question_morepattern
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Closes the screen without setting any result here.
						finish();
					}
				});
		nextBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 验证输入信息

				if (nameIsChanged == false && idNumIsChanged == false
						&& gwPayResp != null && gwPayResp.isOk()) {

					runCallFunctionInHandler(YL_TO_PAY,
							new Object[] { gwPayResp });
				} else {
					payForYLByWG();
				}

			}
		});
		clear_mobile_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mobileNo.setText("");
				clear_mobile_btn.setVisibility(View.INVISIBLE);
			}
		});

		mobileNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Restores the normal text color as the user types, then rechecks whether next may
				// be enabled.
				if (mobileNo.hasWindowFocus()) {
					mobileNo.setTextColor(getResources().getColor(
							Resource.getColorByName(getApplicationContext(),
									"color_13252e")));
				}
				judgEdit();
			}
		});
		username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// A change counts as the user's own only if the field has focus at that moment. It
				// then switches from the grey prefill color and marks the name as edited.
				if (username.hasFocus()) {
					username.setTextColor(getResources().getColor(
							Resource.getColorByName(getApplicationContext(),
									"color_13252e")));
					nameIsChanged = true;
				}
				judgEdit();
			}
		});

		idNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Same focus rule as the name field. It matters here because the prefilled ID is
				// masked, and payForYLByWG must know whether to send the stored ID or the typed
				// one.
				if (idNo.hasFocus()) {
					idNo.setTextColor(getResources().getColor(
							Resource.getColorByName(getApplicationContext(),
									"color_13252e")));
					idNumIsChanged = true;
				}
				judgEdit();
			}
		});

		agreeCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// 判断输入信息
				if (arg1) {
					isSelectAgreenProtol = true;
					agreeCheck
							.setButtonDrawable(getResources()
									.getDrawable(
											Resource.getDrawableByName(getApplicationContext(),
													"select_but_30px_1")));
				} else {
					isSelectAgreenProtol = false;
					agreeCheck
							.setButtonDrawable(getResources()
									.getDrawable(
											Resource.getDrawableByName(getApplicationContext(),
													"select_but_30px_2")));
				}
				judgEdit();
			}
		});

		agreement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(YLInputCardInformationActivity.this,
						WCYMAgreementWebActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onDone(ResponseBean mResponseBean) {
		// The progress dialog is dismissed for every response before it is dispatched.
		cancelProgressDialog();
		if (super.onDone(mResponseBean)) {
			return false;
		}

		// Responses with request key "801226" are prepare-payment results. A success is cached in
		// gwPayResp and passed on to the payment plugin. A failure only shows its message.
		if (("801226").equals(mResponseBean.getRequestKey())) {
			GWPayResp resp = (GWPayResp) mResponseBean;
			if (!resp.isOk()) {

				showErrorDialog(resp.getResponseMsg());
				return false;
			} else {
				gwPayResp = resp;
				runCallFunctionInHandler(YL_TO_PAY, new Object[] { resp });
			}
		} else if (mResponseBean.getRequestKey().equals("801520")) {
			// Once the 10-second timer has fired, every further status response goes to the
			// timeout dialog. The response is not inspected.
			if (timeIsEnd) {
				runCallFunctionInHandler(YL_PAY_TIME_END, null);

			} else {
				// Pay state "1" confirms payment. Any other state is queried again through
				// YL_pay_wait until three queries have run, then reported as a timeout. Example:
				// three replies of "0" give queries 1, 2 and 3, and the third reply sees timeIndex
				// 3, so it posts YL_PAY_TIME_END.
				QueryPayStateResp response = (QueryPayStateResp) mResponseBean;
				Log.d("ipos2", "支付结果" + response.toString());
				if (response.isOk()) {

					if (response.getPayState().equals("1")) {
						orderIsSuccess = true;
						runCallFunctionInHandler(YL_pay_success, null);
					} else if (timeIndex >= 3) {
						runCallFunctionInHandler(YL_PAY_TIME_END, null);
					} else {
						// 支付结果未确认，再次去请求支付结果
						runCallFunctionInHandler(YL_pay_wait, null);
					}
				} else {
					showErrorDialog(response.getResponseMsg());
				}
			}

		}

		return super.onDone(mResponseBean);
	}

	@Override
	public void call(int method, Object[] args) {
		// YL_PAY_SUCCESS comes from the plugin callback. It starts the first status query and the
		// 10-second timer thread together.
		super.call(method, args);
		if (method == YL_PAY_SUCCESS) {
			getOrderStatus(gwPayResp.getTRADETIME(),
					gwPayResp.getRPMORDERNO());
			new Thread(getTime).start();
		} else if (method == YL_TO_PAY) {
			payMentForYL((GWPayResp) args[0]);
		} else if (method == YL_pay_success) {
			showToastText(getResources()
					.getString(
							Resource.getStringByName(getApplicationContext(),
									"paySuccess")));
			// Delays the exit by one second on a background thread after the success toast is
			// shown.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					extiForPaySuccess();
				}
			}).start();
		} else if (method == YL_pay_wait) {
			getOrderStatus(gwPayResp.getTRADETIME(),
					gwPayResp.getRPMORDERNO());
		} else if (method == YL_PAY_TIME_END) {
			showGetOrderFail();
		}
	}

	private void extiForPaySuccess() {
		// Records result "0000" with the callback URL, amount, and user pay date and time from
		// gwPayResp, then calls Global.exit. The lost-order dialog's button also exits through
		// here, so that path records "0000" too.
		ResultManager.getInstance().setResult(
				new ResultBean("0000").setCallbackUrl(
						gwPayResp.getCallBackURL())
						.setOrdAmt(gwPayResp.getAMOUNT())
						.setUsrPayDt(gwPayResp.getUSRPAYDT())
						.setUsrPayTm(gwPayResp.getUSRPAYTM()));

		Global.exit();
	}

	/**
	 * Shows the lost-order dialog only if it is not already shown and payment was not confirmed.
	 * The dialog cannot be dismissed, so its button, which leads to extiForPaySuccess, is the way
	 * out.
	 */
	private synchronized void showGetOrderFail() {
		if (failDailogIsShow == false) {
			if (orderIsSuccess == false) {
				failDailogIsShow = true;
				MessageDialog dialog = new MessageDialog(
						YLInputCardInformationActivity.this,
						"",
						getResources()
								.getString(
										Resource.getStringByName(
												getApplicationContext(),
												"lossOrder")),
						new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								extiForPaySuccess();
							}
						},
						getResources().getString(
								Resource.getStringByName(
										getApplicationContext(), "orderHistory")));
				dialog.setCanDismiss(false);
				dialog.show();
			}
		}

	}

	/**
	 * Maps orderIsSuccess to result code "0000" or "5001".
	 */
	private void judgeExit() {
		if (orderIsSuccess) {
			ResultManager.getInstance().setResult(new ResultBean("0000"));
		} else {

			ResultManager.getInstance().setResult(new ResultBean("5001"));
		}
	}

	/**
	 * 查询支付结果，最多查询3次
	 */
	private void getOrderStatus(final String orderDate, final String orderNum) {
		// The counter is raised before the worker thread starts, so a query posted right after
		// this one already sees the new count.
		if (timeIndex >= 3 || timeIsEnd) {
			return;
		} else {
			timeIndex++;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					showProgressDialog("支付结果确认中...");
					Thread.sleep(1000);
					QueryPayStateReq req = new QueryPayStateReq();
					// CREDT is the first eight characters of the trade time, so the trade time
					// must hold at least eight. A shorter one throws
					// StringIndexOutOfBoundsException on this worker thread.
					req.setCREDT(orderDate.subSequence(0, 8).toString());
					req.setORDNO(orderNum);
					addProcess(req);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private void payMentForYL(GWPayResp gwPayResp) {
		// Kept final so the plugin callback can post it with YL_PAY_SUCCESS.
		final GWPayResp orderRespBean = gwPayResp;
		YLOrderPaymentReq bean = new YLOrderPaymentReq();
		bean.setAmount(gwPayResp.getAMOUNT());
		bean.setMerchantId(gwPayResp.getMERCHANTID());
		bean.setMerchOrderId(gwPayResp.getMERCHORDERID());
		bean.setOrderId(gwPayResp.getORDERID());
		bean.setSign(gwPayResp.getSIGN());
		bean.setTradeTime(gwPayResp.getTRADETIME());
		bean.setVersion(gwPayResp.getVERSION());
		Map params = new HashMap();
		// Environment is "00" when STORE_BEAN.DEBUG is set, otherwise "01". The request JSON and
		// this app's package name go in the same map.
		params.put("Environment", IPOSApplication.STORE_BEAN.DEBUG ? "00"
				: "01");
		params.put("upPay.Req", bean.toJson());
		params.put("thePackageName", getPackageName());

		Global.debug("易联请求信息" + params.toString());
		Log.d("ipos2", "易联请求信息" + params.toString());
		c_2.a(YLInputCardInformationActivity.this, params,
				new b_2() {

					@Override
					public void callBack(String result, String errorCode,
										  String errorMsg) {

						Global.debug("易联返回信息" + result);
						Global.debug("易联错误码" + errorCode);
						Global.debug("易联错误信息" + errorMsg);
						Log.d("ipos2", "易联返回信息" + result);
						Log.d("ipos2", "易联错误码" + errorCode);
						Log.d("ipos2", "易联错误信息" + errorMsg);
						// A non-null error code other than "0000" shows the plugin's message. A
						// null code or "0000" means result is parsed as JSON. In that JSON,
						// respCode "W101" shows only its description, any other non-"0000" code
						// shows code and description, and "0000" posts YL_PAY_SUCCESS.
						if (errorCode != null && !errorCode.equals("0000")) {

							showErrorDialog(errorMsg);
						} else {

							JSONObject jsonBody = null;
							try {
								jsonBody = new JSONObject(result);
								String respCode = jsonBody.getString("respCode");
								String desc = "";
								if (jsonBody.has("respDesc")) {
									desc = jsonBody.getString("respDesc");
								}
								Log.d("ipos2", "响应码信息" + respCode);
								Log.d("ipos2", "信息" + desc);
								if ("W101".equals(respCode)) {
									Toast.makeText(getApplicationContext(), desc,
											Toast.LENGTH_SHORT).show();

								} else if (!"0000".equals(respCode)) {
									Toast.makeText(
											getApplicationContext(),
											String.format("发生异常，错误码：%s，错误描述：%s",
													respCode, desc),
											Toast.LENGTH_LONG).show();

								} else {

									// 支付成功之后，去处理数据
									runCallFunctionInHandler(YL_PAY_SUCCESS,
											new Object[] { orderRespBean });
								}
							} catch (JSONException ex) {
								// A result that is not valid JSON or lacks respCode is only
								// logged, and no message is shown on screen.
								Log.d("ipos2", "错误信息"
										+ String.format("响应内容有误:%s", result));
								Global.debug(String.format("响应内容有误:%s",
										result));
								ex.printStackTrace();
							}
						}

					}
				});
	}

	/**
	 * 对证件号进行掩码处理，只保留首尾各一位
	 */
	private String getIdNumByPwd(String idNum) {

		// Keeps the first and last character and stars the rest. Example: "123456" gives count 5,
		// the loop runs for i = 1 to 4, and the result is "1****6". An 18-character ID stays 18
		// characters long, so judgEdit still accepts the masked prefill.
		String ic = "";
		if (idNum == null || idNum.equals("")) {
			return ic;
		} else {
			int count = idNum.length() - 1;
			StringBuffer sb = new StringBuffer(
					idNum.substring(0, 1));
			for (int i = 1; i < count; i++) {

				sb.append("*");
			}
			sb.append(idNum.subSequence(idNum.length() - 1, idNum.length()));
			return sb.toString();
		}

	}

	private void payForYLByWG() {
		showProgressDialog("加载中");
		GWKJPayReq beang = new GWKJPayReq();
		beang.setBankNo(cardInfor.getBankNo());
		beang.setBnkAgrcd(cardInfor.getBankAgrCd());
		beang.setBnkCrdNo(bankCardNo);
		// With SINGFLG "S", the fields show stored data and the ID is masked. Unedited fields
		// therefore send the stored agreement values rather than the field text. Without "S", the
		// typed values are always sent.
		if(cardInfor.getSINGFLG()!=null&&cardInfor.getSINGFLG().equals("S")){
			if (idNumIsChanged == false) {
				beang.setIdNo(cardInfor.getIdNo());
			} else {
				beang.setIdNo(idNo.getText().toString());
			}
			if (nameIsChanged == false) {
				beang.setUsrCnm(cardInfor.getUserName());
			} else {
				beang.setUsrCnm(username.getText().toString());
			}
		}else{
			beang.setIdNo(idNo.getText().toString());
			beang.setUsrCnm(username.getText().toString());
		}
		// The mobile number comes from cardInfor, not from the mobileNo field. The sign, SMS and
		// password flags are fixed values.
		beang.setSignFlag("2");
		beang.setCrdType(IPOSApplication.STORE_BEAN.orderBean.getCapcrdtyp());
		beang.setMblno(cardInfor.getMobile());
		beang.setSmsType("0");
		beang.setNOMAGONLYPWD("1");
		beang.setMorder(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		addProcess(beang);
	}

	/**
	 * 判断输入信息
	 */
	private void judgEdit() {
		String name = username.getText().toString();
		String id = idNo.getText().toString();
		// Next is enabled only with a non-empty name, an ID of exactly 15 or 18 characters, and
		// the agreement checked. Example: a 17-character ID keeps it disabled.
		if ("".equals(name) || "".equals(id)
				|| !(id.length() == 18 || id.length() == 15)
				|| isSelectAgreenProtol == false) {
			nextBtn.setEnabled(false);
		} else {
			nextBtn.setEnabled(true);
		}

	}

	@Override
	protected void initData() {
		agreement.setText(getResources()
				.getString(
						Resource.getStringByName(getApplicationContext(),
								"yl_agreement")));
		LL_mobile.setVisibility(View.GONE);
		// The extras must contain "bankCardInfor". cardInfor is dereferenced right below, so a
		// missing extra throws NullPointerException here.
		cardInfor = (QueryAgreementRespBean) getIntent().getExtras().get(
				"bankCardInfor");
		bankCardNo = getIntent().getExtras().getString("bankcardNo");
		bankInfor = (GateKJBankInfo) getIntent().getExtras().get("bankInfor");
		// Card type "1" is labelled a credit card; every other value is labelled a debit card.
		if ("1".equals(cardInfor.getCardType())) {
			name = "信用卡";
		} else {
			name = "储蓄卡";
		}
		cardName.setText(cardInfor.getBankName() + "(" + name + ")");
		// Only SINGFLG "S" prefills the fields in grey, with the phone number from STORE_BEAN and
		// the ID masked. The mobile row is hidden in both cases.
		if(cardInfor.getSINGFLG()!=null&&cardInfor.getSINGFLG().equals("S")){
			  
			  
			  username.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "color_aeafaf")));
			  idNo.setTextColor(getResources().getColor(Resource.getColorByName(getApplicationContext(), "color_aeafaf")));  
			  if (IPOSApplication.STORE_BEAN.MobilePhone != null) {
					mobileNo.setText(IPOSApplication.STORE_BEAN.MobilePhone);
					mobileNo.setSelection(IPOSApplication.STORE_BEAN.MobilePhone
							.length());
					clear_mobile_btn.setVisibility(View.VISIBLE);
				} else {
					mobileNo.setText("");
					clear_mobile_btn.setVisibility(View.INVISIBLE);
				}
			  if (cardInfor.getUserName() != null) {
					username.setText(cardInfor.getUserName());
					  
				} else {
					username.setText("");
				}
			  if (cardInfor.getIdNo() != null) {
					idNo.setText(getIdNumByPwd(cardInfor.getIdNo()));
				} else {
					idNo.setText("");
				}	  
		  }
		// Runs once after any prefill so the next button matches the initial field contents.
		judgEdit();
	}
}
