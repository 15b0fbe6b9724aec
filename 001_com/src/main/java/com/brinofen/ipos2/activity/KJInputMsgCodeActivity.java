/*
 * Runs a bank-card payment step that needs an SMS verification code. initData reads the card
 * record and pay request from the intent, registers an SMS inbox observer and sends the first code
 * request at once. It picks the large-amount request when the order type is HEJUBAO and the amount
 * exceeds the card's DKAMTLMT. Replies reach onDone, which stores the SMS journal number and
 * starts a 90-second countdown thread. That thread and the observer post back through the handler
 * to call, which updates the views. On confirm, the pay request is filled and sent; a successful
 * reply opens PaybackActivity and closes this screen.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.req.GetLargeAmtMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.GetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.TextUtils;
import com.brinofen.ipos2.util.ValidateUtil;

public class KJInputMsgCodeActivity extends BaseActivity {

	/**
	 * Each id takes the next value of FIRST_VALUE, so these five differ from one another; call
	 * dispatches on them.
	 */
	private static final int COUNT_OVER = FIRST_VALUE++;
	private static final int UPDATE_COUNT = FIRST_VALUE++;
	private static final int MSG_SEND_SUCCESS = FIRST_VALUE++;
	private static final int CALLID_PAY_SUCCESS = FIRST_VALUE++;
	/**
	 * Given to SmsObserver in initData; when that message arrives, call writes args[0] into the
	 * code field.
	 */
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
	private Button buttonGetMsgCode;
	private Button buttonSure;
	private EditText editTextGetMsgCode;
	private TextView textViewHelpText;
	private TextView textViewMoneyToAdd;
	private KJRecItem item;
	/**
	 * Read once in initData from the shared store; requests send it as a plain number string,
	 * while the pay request gets it through getMoneyAsStr.
	 */
	private long moneyNeedtoAdd;
	private TextView textViewBankName;
	private SmsObserver smsObserver;
	/**
	 * Null until a code request succeeds; sendPayRequest copies it into KJSMSJrnNo, so paying
	 * before any code reply sends null.
	 */
	private String smsJrnNo;
	private PayOrderReqBean payOrderReqBean;
	private ImageButton imgBtnOrderInfo;

	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_kj_signed_pay"));
		editTextGetMsgCode = (EditText) this.findViewById(Resource.getResourceByName(
				mIdClass, "account_signed_pay_sms_edit"));
		buttonGetMsgCode = (Button) this.findViewById(Resource.getResourceByName(
				mIdClass, "account_signed_pay_confrim_getmessage"));
		buttonSure = (Button) this.findViewById(Resource.getResourceByName(mIdClass,
				"account_signed_pay_confrim_pay"));

		textViewHelpText = (TextView) this.findViewById(Resource.getResourceByName(
				mIdClass, "account_signed_pay_smsMobileTips"));
		textViewMoneyToAdd = (TextView) this.findViewById(Resource.getResourceByName(
				mIdClass, "account_signed_pay_payAmout"));
		textViewBankName = (TextView) this.findViewById(Resource.getResourceByName(
				mIdClass, "account_signed_pay_bankName"));
		imgBtnOrderInfo = (ImageButton) this.findViewById(Resource.getResourceByName(
				mIdClass, "account_signed_pay_orderInfo"));
        
	}

	@Override
	protected void initData() {
		// Later code dereferences item with no null check, so the caller must always put "recItem"
		// in the intent.
		item = (KJRecItem) this.getIntent().getSerializableExtra("recItem");

    moneyNeedtoAdd = IPOSApplication.STORE_BEAN.moneyNeedToAdd;

		// Registered with descendants enabled so messages under the inbox URI also notify;
		// onDestroy unregisters it.
		smsObserver = new SmsObserver(handler, this, CALL_FUNCTION,
				MSG_GET_SUCCESS);
		this.getContentResolver().registerContentObserver(Global.SMS_INBOX, true,
				smsObserver);
		payOrderReqBean = (PayOrderReqBean) this.getIntent()
				.getSerializableExtra("payOrderReqBean");
		textViewMoneyToAdd.setText("银行卡付款：" + TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd)
				+ "元");
		textViewBankName.setText(item.BANKNAME);
    // Long.parseLong runs only for a non-null, non-empty limit, and a non-numeric limit throws
    // NumberFormatException. Example: limit "50000" and amount 60000 take the large path, while a
    // null or empty limit always takes the normal one.
    if(Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
        && (!"".equals(item.DKAMTLMT) && item.DKAMTLMT != null && IPOSApplication.STORE_BEAN.moneyNeedToAdd > Long.parseLong(item.DKAMTLMT))){
      // Both branches show the same three views; only the request sent differs.
      buttonGetMsgCode.setVisibility(View.VISIBLE);
      editTextGetMsgCode.setVisibility(View.VISIBLE);
      textViewHelpText.setVisibility(View.VISIBLE);
      sendLargeSmsRequest();
    }
    else {
      buttonGetMsgCode.setVisibility(View.VISIBLE);
      editTextGetMsgCode.setVisibility(View.VISIBLE);
      textViewHelpText.setVisibility(View.VISIBLE);
      sendSmsRequest();
    }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (smsObserver != null) {
			this.getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	@Override
	protected void addAction() {
		imgBtnOrderInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showOrderInfoDialog();
			}
		});
		buttonGetMsgCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order type and threshold as in initData, so a resend chooses the same
				// request as the first send.
				if(Global.CONSTANTS_ORDERTYPE_HEJUBAO.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())
						&& item.DKAMTLMT != null && !"".equals(item.DKAMTLMT)
						&& IPOSApplication.STORE_BEAN.moneyNeedToAdd > Long.parseLong(item.DKAMTLMT)){
					sendLargeSmsRequest();
				}
				else {
					sendSmsRequest();
				}
			}
		});
		buttonSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payOrderReqBean != null) {
					String msgCode = getTextFromEditText(editTextGetMsgCode);
					// Validation is skipped when SMSTYP is "0", or when it is "1" and the store's
					// isAuthentication is true; any other type is always checked.
					if (!"0".equals(item.SMSTYP)
							&& (!"1".equals(item.SMSTYP) || !IPOSApplication.STORE_BEAN.isAuthentication)) {// 快捷支付不需要短信验证码
						String checkResult = ValidateUtil.checkMsgCode(msgCode);
						// checkMsgCode returns "ok" or an error text, and that text is shown as
						// the dialog message.
						if (!"ok".equals(checkResult)) {
							showMessageDialog(checkResult);
							return;
						}
					}
					sendPayRequest();
				}
			}
		});
	}

	/**
	 * @Description 发送获得短信验证码请求
	 */
	private void sendSmsRequest() {
		showProgressDialog("正在下发短信验证码...");
		// The plain request sends empty strings in the province and city slots, unlike
		// sendLargeSmsRequest.
		addProcess(new GetMsgCodeForKJReq(moneyNeedtoAdd + "", item.BNKNO,
				item.BINDTYPE, "2", null, null, null, null, null, null,
				item.SMSTYP, item.BNKAGRCD, item.BNKMBLNO, "", "",
				"0"));
	}
	/**
	 * @Description 发送快捷获得短信验证码请求
	 */
	private void sendLargeSmsRequest() {
		showProgressDialog("正在下发短信验证码...");
		String crdProv = "";
		String crdCity = "";
		// payOrderReqBean must be non-null here whenever either type flag is not "0"; when a flag
		// is "0", that field stays empty.
		if(!"0".equals(item.CRDPROVTYP)){
			crdProv = payOrderReqBean.getCrdProv();
		}
		if(!"0".equals(item.CRDCITYTYP)){
			crdCity = payOrderReqBean.getCrdCity();
		}
		
		addProcess(new GetLargeAmtMsgCodeForKJReq(moneyNeedtoAdd + "", item.BNKNO,
				item.BINDTYPE, "2", null, null, null, null, null,
				null, item.SMSTYP, item.BNKAGRCD, item.BNKMBLNO, crdProv, crdCity,
				"1"));
	}

	/**
	 * @Description 发送支付消息
	 */
	private void sendPayRequest() {
    // For HEJUBAO, province and city are cleared after the code request has already used them.
    // LrgPayFlg repeats the limit test from initData, so the pay request matches the code request
    // that was chosen.
    if(IPOSApplication.STORE_BEAN.orderBean.getOrderType().equals(Global.CONSTANTS_ORDERTYPE_HEJUBAO)){
      payOrderReqBean.KJSignFlag = "2";
      payOrderReqBean.setCrdProv("");
      payOrderReqBean.setCrdCity("");
      if(item.DKAMTLMT != null && !"".equals(item.DKAMTLMT)
          && IPOSApplication.STORE_BEAN.moneyNeedToAdd > Long.parseLong(item.DKAMTLMT)){
        payOrderReqBean.setLrgPayFlg("1");
      }
      else {
        payOrderReqBean.setLrgPayFlg("0");
      }
    }else {
      payOrderReqBean.KJSignFlag = item.SIGNFLG;
    }
		payOrderReqBean.KJBankArgCode = item.BNKAGRCD;
		payOrderReqBean.KJBindType = item.BINDTYPE;
		// The code is read from the field again at submit, so it is the same text that was just
		// validated.
		payOrderReqBean.KJCheckCode = getTextFromEditText(editTextGetMsgCode);
		payOrderReqBean.KJSMSJrnNo = smsJrnNo;
		payOrderReqBean.KJSMSType = item.SMSTYP;
		payOrderReqBean.KJCardType = item.CRDTYPE;
    payOrderReqBean.setSupType("KT");
		payOrderReqBean.setPAYCAPMOD("8");
        payOrderReqBean.setSPLAMT(TextUtils.getMoneyAsStr(moneyNeedtoAdd));
        payOrderReqBean.setBankNo(item.BNKNO);
    payOrderReqBean.bnkMblNo = item.BNKMBLNO;
		addProcess(payOrderReqBean);
		// The dialog is cancelled in onDone when the pay response arrives.
		showProgressDialog("正在提交支付请求...");
	}

	@Override
	public void call(int what, Object[] args) {
		if (what == UPDATE_COUNT) {
			// call is reached through runCallFunctionInHandler, so views are changed here rather
			// than on the counting thread.
			textViewHelpText.setText("请在90秒内输入短信验证码,并点击确认支付按钮补款。");
			int count = (Integer) args[0];
			buttonGetMsgCode.setText(count + " 秒后重新获取");
		} else if (what == MSG_SEND_SUCCESS) {
			// The button stays disabled until COUNT_OVER re-enables it; each successful send
			// starts a fresh thread running the same runnable.
			buttonGetMsgCode.setEnabled(false);
			Toast.makeText(this, "成功获取验证码", Toast.LENGTH_SHORT).show();
			new Thread(runnable).start();

			buttonSure.setEnabled(true);
		} else if (what == COUNT_OVER) {
			buttonGetMsgCode.setEnabled(true);
			buttonGetMsgCode.setText("重新获取短信验证码");
			textViewHelpText.setText("请重新获取短信验证码。");
		} else if (what == CALLID_PAY_SUCCESS) {
			PayOrderRespbean payOrderRespbean = (PayOrderRespbean) args[0];
			gotoPayBackPage(payOrderRespbean.getCallbackUrl(),
					payOrderRespbean.getUsrPayDt(),
					payOrderRespbean.getUsrPayTm(),
					payOrderRespbean.getOrdAmt());
		} else if (what == MSG_GET_SUCCESS) {
			editTextGetMsgCode.setText((String) args[0]);
		}
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		boolean done = false;
		// When the base class handles the response, only the progress dialog is closed, and done
		// is returned as false.
		if (!super.onDone(responseBean)) {
			// Both code-reply keys are handled the same way: a null journal number counts as
			// failure and the server message is shown.
			if (responseBean.getRequestKey().equals("801580")) {
				cancelProgressDialog();
				done = true;
				smsJrnNo = ((GetMsgCodeForKJResp) responseBean).getSmsJrnNo();
				if (smsJrnNo != null) {
					runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
				} else {
					showErrorDialog(responseBean.getResponseMsg());
				}
			} else if (responseBean.getRequestKey().equals("801582")) {
				cancelProgressDialog();
				done = true;
				smsJrnNo = ((GetMsgCodeForKJResp) responseBean).getSmsJrnNo();
				if (smsJrnNo != null) {
					runCallFunctionInHandler(MSG_SEND_SUCCESS, null);
				} else {
					showErrorDialog(responseBean.getResponseMsg());
				}
			} else {
				// Responses with any other key skip this block, so their progress dialog stays
				// open, yet they are still marked done below.
				if ("801500".equals(responseBean.getRequestKey())
						|| "801508".equals(responseBean.getRequestKey())
						|| "801506".equals(responseBean.getRequestKey())
						|| "801504".equals(responseBean.getRequestKey())
						|| "801514".equals(responseBean.getRequestKey())) {
					cancelProgressDialog();
					if (responseBean.isOk()) {
						PayOrderRespbean payOrderRespbean = (PayOrderRespbean) responseBean;
						runCallFunctionInHandler(CALLID_PAY_SUCCESS,
								new Object[] { payOrderRespbean });
					} else {
						showErrorDialog(responseBean.getResponseMsg());
					}
				}
				done = true;
			}
		} else {
			cancelProgressDialog();
		}
		return done;
	}

	private void gotoPayBackPage(String URL, String payDate, String payTime,
			String orderAmt) {
		// The fixed payMethod "999" and payBackResult "1" go along with the response fields;
		// finish removes this screen so back does not return to it.
		Intent intent = new Intent(this, PaybackActivity.class);
		intent.putExtra("payMethod", "999");
		intent.putExtra("payBackResult", "1");
		intent.putExtra("callbackUrl", URL);
		intent.putExtra("payDate", payDate);
		intent.putExtra("payTime", payTime);
		intent.putExtra("orderAmt", orderAmt);
		startActivity(intent);
		finish();
	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Because of the pre-decrement, UPDATE_COUNT is posted with 89 down to 1, one second
			// apart, and COUNT_OVER follows. An interrupt is only printed, and the loop goes on.
			count = 90;
			while (--count > 0) {
				runCallFunctionInHandler(UPDATE_COUNT, new Object[] { count });
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			runCallFunctionInHandler(COUNT_OVER, null);
		}
	};
	/**
	 * Written only by the runnable, which resets it to 90 on every start.
	 */
	private int count = 90;
}
