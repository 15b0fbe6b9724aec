/*
 * Runs the SMS-verification step of a quick bank-card payment. It reads the card and request data
 * from the launching Intent, asks the server to send an SMS code, lets the user resend it, and
 * submits the payment once a six-character code is entered. The payType extra picks the path: "0"
 * and "2" pay with a PayOrderReqBean, and other values pay with a GWKJPayReq built from the card
 * agreement data. Server results arrive in onDone, keyed by request code, which hands outcomes to
 * call as action constants through runCallFunctionInHandler, so UI changes happen there. A
 * background Runnable counts the resend button down, and an SmsObserver on the SMS inbox reports
 * back with MSG_GET_SUCCESS, which call answers by filling the code field.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.YLOrderBean;
import com.brinofen.ipos2.beans.req.GWKJPayReq;
import com.brinofen.ipos2.beans.req.GetLargeAmtMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.GetMsgCodeForGWKJReq;
import com.brinofen.ipos2.beans.req.GetMsgCodeForKJReq;
import com.brinofen.ipos2.beans.req.GetSmsCodeForKJReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.resp.GWPayResp;
import com.brinofen.ipos2.beans.resp.GetMsgCodeForKJResp;
import com.brinofen.ipos2.beans.resp.GetSmsCodeForKJRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.beans.resp.QueryAgreementRespBean;
import com.brinofen.ipos2.dialog.ConfirmDialog;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.SmsObserver;
import com.brinofen.ipos2.util.ValidateUtil;

/**
 * 
 * @Description 个网快捷支付获取短信验证码输出页面
 */
public class WGPaymentGetSmsActivity extends BaseActivity {

	private LinearLayout getsms_ll;
	private TextView verificationTips_text;
	private TextView SmsTips;

	private Button paymentGetsms_return;

	private EditText inputSms;

	private Button clearBtn;

	private Button getSmsBtn;

	private Button determin;

	/**
	 * Journal number of the latest SMS send; it is taken from the Intent for non-"0" pay types,
	 * replaced by each successful send response, and sent with the gateway payment.
	 */
	private String smsJrnno;

	private GetSmsCodeForKJReq smsReq;

	/**
	 * Payment request that the SMS code is written into before submission; only set for payType
	 * "0" and "2", and sendKJPayRequest does nothing while it is null.
	 */
	private PayOrderReqBean payOrderReqBean;
	private GetMsgCodeForGWKJReq getMsgCodeForKJReq;

	private QueryAgreementRespBean cardInfor;
	private String cardUserName;
	private String cardUserId;
	/**
	 * Initial value is replaced in initData by the number from smsReq (payType "0") or from the
	 * card agreement (other types).
	 */
	private String bnkMblNo = "1380000000";
	/**
	 * CVV2 and expDate hold Intent values only for card type "1"; for other cards they are empty
	 * strings, and both go into the payment and code requests.
	 */
	private String CVV2;
	/**
	 * Countdown value shared with the resend Runnable, which resets it to 90 on each run.
	 */
	private int count;
	/**
	 * Compared as "0", "1" and "2" throughout to choose which requests are sent and how the phone
	 * number is masked.
	 */
	private String payType;
	private String bankCardNo;
	private String expDate;

	/**
	 * Each action constant takes the next value of the inherited FIRST_VALUE counter, so the
	 * values are distinct; call dispatches on them.
	 */
	public static final int MSG_SEND_SUCCESS = FIRST_VALUE++;
	public static final int UPDATE_COUNT = FIRST_VALUE++;
	public static final int COUNT_OVER = FIRST_VALUE++;
	public static final int RESULT_GW_KJ_SUCCESS = FIRST_VALUE++;
	public static final int MSG_GET_SUCCESS = FIRST_VALUE++;
	public static final int CONTEXT_MOBPHONE_NOTSAME = FIRST_VALUE++;
	public static final int MSG_SEND_FAILD = FIRST_VALUE++;
	public static final int PAY_SUCCESS = FIRST_VALUE++;
	private static final int CHOOSE_OTHER_PAYMENT = FIRST_VALUE++;
	public static final int Risk1_Request = FIRST_VALUE++;
	private int KJType;
	private KJRecItem bankInfor;
	private SmsObserver smsObserver;

	@Override
	protected void findViews() {
		// Layout and view ids are looked up by name through Resource, so the names must match the
		// layout exactly.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_payment_getsms"));
		getsms_ll = (LinearLayout) this.findViewById(Resource
				.getResourceByName(mIdClass, "getsms_ll"));
		verificationTips_text = (TextView) this.findViewById(Resource
				.getResourceByName(mIdClass,
						"paymentGetsms_verificationTips_text"));
		SmsTips = (TextView) this.findViewById(Resource.getResourceByName(
				mIdClass, "paymentGetsms_phoneTips_text"));

		inputSms = (EditText) this.findViewById(Resource.getResourceByName(
				mIdClass, "payment_getsms_edit"));
		getSmsBtn = (Button) this.findViewById(Resource.getResourceByName(
				mIdClass, "payment_confrim_getsms"));

		determin = (Button) this.findViewById(Resource.getResourceByName(
				mIdClass, "payment_getsms_determin"));

		paymentGetsms_return = (Button) this.findViewById(Resource
				.getResourceByName(mIdClass, "paymentGetsms_return"));

		clearBtn = (Button) findViewById(Resource.getResourceByName(mIdClass,
				"clear_input_btn"));

	}

	@Override
	protected void addAction() {
		clearBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputSms.setText("");
			}
		});

		paymentGetsms_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// payType "1" resends the stored gateway code request; every other type goes through
		// getKJSms, which resends smsReq.
		getSmsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getIntent().getExtras().containsKey(
						"VIEW_FROM_INPUT_BANKINFO")) {
				}
				if ("1".equals(payType)) {
					showProgressDialog("正在获取短信验证码...");
					addProcess(getMsgCodeForKJReq);
				} else {
					getKJSms();
				}

			}
		});

		inputSms.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String smsCode = inputSms.getText().toString();
				// The clear button is shown only while the field holds text.
				if (s.length() > 0) {
					clearBtn.setVisibility(View.VISIBLE);
				} else {
					clearBtn.setVisibility(View.GONE);
				}
				// The confirm button is enabled only when the code is exactly six characters long,
				// so for example "12345" keeps it disabled.
				if (!smsCode.equals("") && smsCode.length() == 6) {
					determin.setEnabled(true);
				} else {
					determin.setEnabled(false);
				}
			}
		});

		determin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				determinJudge();
			}
		});

		// Shows a fixed help dialog about why an SMS code may not arrive.
		verificationTips_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (getIntent().getExtras().containsKey(
						"VIEW_FROM_INPUT_BANKINFO")
						|| !"2".equals(payType)) {
				}

				new ExplainInformationDialog(
						WGPaymentGetSmsActivity.this,
						"收不到验证码",
						"验证码发送至你的银行预留手机号\n1、请确认当前填写的手机号是否为银行预留的手机号码;\n2、请检查短信是否被安全软件拦截;\n3、若银行预留手机号已停用，请联系银行客服咨询")
						.show();
			}
		});

	}

	/**
	 * 获取快捷支付短信验证码
	 */
	private void getKJSms() {
		// Resends the same stored request object; its answer comes back in onDone under request
		// key "801581".
		showProgressDialog("正在重新获取短信验证码...");
		addProcess(smsReq);
	}

	@Override
	protected void initData() {

		// Values are read through getExtras(), so the launching Intent is expected to carry a
		// Bundle with these keys.
		payType = getIntent().getExtras().getString("payType");
		bankCardNo = getIntent().getExtras().getString("bankcardNo");

		// payType "0": the SMS request and payment request arrive ready-made, and the bank mobile
		// number comes from the SMS request.
		if ("0".equals(payType)) {
			smsReq = (GetSmsCodeForKJReq) getIntent().getSerializableExtra(
					"smsReq");
			bnkMblNo = smsReq.getBNKMBLNO();
			payOrderReqBean = (PayOrderReqBean) getIntent()
					.getSerializableExtra("payOrderReqBean");
			// Start locked: confirm stays off until six characters are typed, and resend stays off
			// until the countdown thread posts COUNT_OVER about 89 seconds later.
			determin.setEnabled(false);
			getSms();
			getsms_ll.setVisibility(View.VISIBLE);
			getSmsBtn.setEnabled(false);
			getSmsBtn.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
			inputSms.setEnabled(true);
			new Thread(runnable).start();

		}

		else {
			getsms_ll.setVisibility(View.VISIBLE);
			// Other pay types: the card agreement supplies the holder's name, ID number and bank
			// mobile, and the SMS journal number and gateway code request come from the Intent.
			cardInfor = (QueryAgreementRespBean) getIntent().getExtras().get(
					"bankCardInfor");
			cardUserId = cardInfor.getIdNo();
			cardUserName = cardInfor.getUserName();
			smsJrnno = getIntent().getStringExtra("smsJrnno");
			bnkMblNo = cardInfor.getMobile();
			getMsgCodeForKJReq = (GetMsgCodeForGWKJReq) getIntent()
					.getSerializableExtra("getMsgCodeForKJReq");
			if ("2".equals(payType)) {
				payOrderReqBean = (PayOrderReqBean) getIntent()
						.getSerializableExtra("payOrderReqBean");
			}
			// Only card type "1" brings CVV2 and expiry date; for other card types both are set to
			// empty strings so the requests still carry non-null values.
			if ("1".equals(cardInfor.getCardType())) {
				CVV2 = getIntent().getExtras().getString("CVV2");
				expDate = getIntent().getExtras().getString("expDate");
			} else {
				CVV2 = "";
				expDate = "";
			}
			getSms();

			getsms_ll.setVisibility(View.VISIBLE);
			getSmsBtn.setEnabled(false);
			getSmsBtn.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
			inputSms.setEnabled(true);
			new Thread(runnable).start();

		}

		// Masking example: for "13812345678" with payType "0" the tip shows "138*****678"; the
		// store phone path keeps the first three and last four, giving "138****5678".
		if ("0".equals(payType)) {
			if (bnkMblNo != null) {
				SmsTips.setText(
						"请填写" + bnkMblNo.substring(0, 3) + "*****"
								+ bnkMblNo.substring(8, 11) + "收到的短信验证码");
			} else {

				SmsTips.setText("请填写" + IPOSApplication.STORE_BEAN.MobilePhone.substring(0, 3) + "****"
						+ IPOSApplication.STORE_BEAN.MobilePhone.substring(7, 11) + "收到的短信验证码");
			}
		} else {
			SmsTips.setText("请填写"
					+ IPOSApplication.STORE_BEAN.MobilePhone.substring(0, 3)
					+ "****"
					+ IPOSApplication.STORE_BEAN.MobilePhone.substring(7, 11)
					+ "收到的短信验证码");
		}

	}

	/**
	 * Any earlier observer is unregistered first, so at most one SmsObserver listens to the inbox;
	 * it is given MSG_GET_SUCCESS to report a received code through call.
	 */
	private void getSms() {
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}

		smsObserver = new SmsObserver(handler, WGPaymentGetSmsActivity.this,
				CALL_FUNCTION, MSG_GET_SUCCESS);
		getContentResolver().registerContentObserver(Global.SMS_INBOX, true,
				smsObserver);
	}

	/**
	 * Unregistering here stops inbox callbacks from reaching a handler whose activity has been
	 * destroyed.
	 */
	@Override
	public void onDestroy() {

		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}

		super.onDestroy();
	}

	@Override
	public boolean onDone(ResponseBean responseBean) {
		// The progress dialog is closed first for every response; when super.onDone handles the
		// response, this method returns false.
		cancelProgressDialog();
		if (super.onDone(responseBean)) {
			cancelProgressDialog();
		} else {

			// "801225" is the gateway code response: success records the journal number and
			// restarts the observer and countdown through MSG_SEND_SUCCESS.
			if (responseBean.getRequestKey().equals("801225")) {
				GetMsgCodeForKJResp getMsgCodeForKJResp = (GetMsgCodeForKJResp) responseBean;
				if (getMsgCodeForKJResp.isOk()) {
					// phoneNumIsOnly becomes false only when a store phone exists and differs from
					// the bank mobile; a null store phone counts as the same.
					if (IPOSApplication.STORE_BEAN.MobilePhone != null
							&& !IPOSApplication.STORE_BEAN.MobilePhone
									.equals(bnkMblNo)) {
						IPOSApplication.STORE_BEAN.phoneNumIsOnly = false;
					} else {
						IPOSApplication.STORE_BEAN.phoneNumIsOnly = true;
					}
					showToastText("获取短信验证码成功");
					smsJrnno = getMsgCodeForKJResp.getSmsJrnNo();
					runCallFunctionInHandler(MSG_SEND_SUCCESS,
							new Object[] { getMsgCodeForKJResp });
					return true;

				} else {
					showMessageDialog(getMsgCodeForKJResp.getResponseMsg());
					return false;

				}
			} else {

				// "801581" answers the quick-pay SMS resend.
				if (responseBean.getRequestKey().equals("801581")) {
					if (!responseBean.isOk()) {
						// Response code PWM13003 gets a dialog whose button closes the page; other
						// failures get a plain message dialog.
						if ("PWM13003".equals(responseBean.getResponseCode())) {
							runCallFunctionInHandler(
									CONTEXT_MOBPHONE_NOTSAME,
									new Object[] { responseBean.getResponseMsg() });
						} else {
							showMessageDialog(responseBean.getResponseMsg());
						}
						return false;
					} else {
						GetSmsCodeForKJRespBean getSmsCodeForKJRespBean = (GetSmsCodeForKJRespBean) responseBean;
						smsJrnno = getSmsCodeForKJRespBean.getSMSJRNNO();
						// A success without a journal number is shown as a message; otherwise the
						// number is copied into the payment request so the later payment carries
						// it.
						if (smsJrnno != null) {
							payOrderReqBean.KJSMSJrnNo = smsJrnno;
							runCallFunctionInHandler(MSG_SEND_SUCCESS,
									new Object[] { getSmsCodeForKJRespBean });
						} else {
							showMessageDialog(getSmsCodeForKJRespBean
									.getResponseMsg());
						}
					}
				}

				else {

					/** 个网支付 **/
					if (responseBean.getRequestKey().equals("801226")) {
						// Gateway payment result: success shows a toast and goes to the result
						// page through RESULT_GW_KJ_SUCCESS.
						GWPayResp gwPayResp = (GWPayResp) responseBean;
						if (gwPayResp.isOk()) {
							showToastText("支付成功");
							runCallFunctionInHandler(RESULT_GW_KJ_SUCCESS,
									new Object[] { gwPayResp });
							return true;
						} else {
							showMessageDialog(responseBean.getResponseMsg());
							return false;
						}

					}

					else {
						// These five request keys all return a PayOrderRespbean; success goes to
						// PAY_SUCCESS for the risk and redirect checks.
						if ("801500".equals(responseBean.getRequestKey())
								|| "801508".equals(responseBean.getRequestKey())
								|| "801506".equals(responseBean.getRequestKey())
								|| "801504".equals(responseBean.getRequestKey())
								|| "801514".equals(responseBean.getRequestKey())) {

							PayOrderRespbean payOrderRespbean = (PayOrderRespbean) responseBean;
							if (payOrderRespbean.isOk()) {
								runCallFunctionInHandler(PAY_SUCCESS,
										new Object[] { payOrderRespbean });
							} else {
								// With order version type "1", codes PWM23227 and PWM23224 only
								// toast so the user can retry on this page; any other failure
								// shows an error dialog, with a fixed text when the message is
								// null.
								if (IPOSApplication.STORE_BEAN.orderBean
										.getVersionType() != null
										&& "1".equals(IPOSApplication.STORE_BEAN.orderBean
												.getVersionType())) {
									if ("PWM23227".equals(responseBean
											.getResponseCode())) {
										showToastText("验证码输入错误");
									} else if ("PWM23224".equals(responseBean
											.getResponseCode())) {
										showToastText("验证码已失效");
									} else {
										if (responseBean.getResponseMsg() != null) {
											showErrorDialog(responseBean
													.getResponseMsg());
										} else {
											showErrorDialog("出现未知错误，请重新操作");
										}
									}
								} else {
									// Without version type "1", any payment failure offers
									// switching to another payment method.
									runCallFunctionInHandler(
											CHOOSE_OTHER_PAYMENT,
											new Object[] { responseBean.getResponseMsg() });
								}
							}

						}
					}
				}
				// Keys not matched above, and the "801581" and pay-key branches, all end by
				// returning what super.onDone reports.
				return super.onDone(responseBean);
			}
		}
		return false;
	}

	@Override
	public void call(int action, Object[] args) {
		// Runs after onDone posts an action through runCallFunctionInHandler; the base class
		// handles the action first.
		super.call(action, args);
		if (action == MSG_SEND_SUCCESS) {
			// A new observer replaces the previous one on each success, and onDestroy
			// unregisters the current one.
			getSms();
			getsms_ll.setVisibility(View.VISIBLE);
			getSmsBtn.setEnabled(false);
			getSmsBtn.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
			inputSms.setEnabled(true);
			new Thread(runnable).start();
		} else if (action == MSG_SEND_FAILD) {
			showLargFailDialog((String) args[0]);
		} else if (action == UPDATE_COUNT) {
			// Countdown values outside 1 to 90 still reset the text colour but leave the button
			// label unchanged.
			int num = (Integer) args[0];

			if (num > 0 && num <= 90) {
				getSmsBtn.setText("(" + num + ")重新获取");
			}
			getSmsBtn.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
		} else if (action == COUNT_OVER) {
			// Countdown end re-enables resending.
			getSmsBtn.setEnabled(true);
			getSmsBtn.setText("重新获取");
			getSmsBtn.setTextColor(getResources().getColor(
					Resource.getColorByName(getApplicationContext(),
							"color_aeafaf")));
		} else if (action == RESULT_GW_KJ_SUCCESS) {
			gotoPaybackActivity((GWPayResp) args[0]);

		}

		else if (action == MSG_GET_SUCCESS) {
			// The observer's code string is written to the field, which fires the TextWatcher and
			// enables confirm when it is six characters.
			inputSms.setText((String) args[0]);

		} else if (action == CONTEXT_MOBPHONE_NOTSAME) {
			// The dialog's button closes this page.
			String msg = (String) args[0];
			new MessageDialog(WGPaymentGetSmsActivity.this, "", msg,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}

					}, null).show();

		}

		else if (action == PAY_SUCCESS) {
			PayOrderRespbean payOrderRespbean = (PayOrderRespbean) args[0];
			// Order of checks: NCUFLG "Y" hands the order to YLOrderActivity; otherwise RRCAUTHFLG
			// "2" shows an error, "3" or "4" starts authentication, "1" shows its info text, and a
			// null flag means success.
			if (payOrderRespbean.getNCUFLG() != null
					&& payOrderRespbean.getNCUFLG().equals("Y")) {

				payMentForYL(payOrderRespbean);
			} else {
				if (payOrderRespbean.getRRCAUTHFLG() != null) {
					if (payOrderRespbean.getRRCAUTHFLG().equals("2")) {

						showErrorDialog(payOrderRespbean.getResponseMsg());

					} else if (payOrderRespbean.getRRCAUTHFLG().equals("3")
							|| payOrderRespbean.getRRCAUTHFLG().equals("4")) {
						// Authentication is started with Risk1_Request as its action; when call
						// later receives that action, the payment is submitted again.
						gotoAuth(Risk1_Request);

					}

					else if (payOrderRespbean.getRRCAUTHFLG().equals("1")) {
						showMessageDialog(payOrderRespbean.getRRCAUTHFLGINF());
					}
				} else {
					// Any other RRCAUTHFLG value does nothing; only a null flag reaches the
					// success page.
					gotoPaymentSuccessActivity(
							payOrderRespbean.getCallbackUrl(),
							payOrderRespbean.getUsrPayDt(),
							payOrderRespbean.getUsrPayTm(),
							payOrderRespbean.getOrdAmt());
				}
			}
		} else if (action == CHOOSE_OTHER_PAYMENT) {
			showChooseDialog((String) args[0]);
		} else if (action == Risk1_Request) {

			// Resubmits with whatever code is currently in the input field.
			determinJudge();
		}
	}

	/**
	 * 倒计时：每秒刷新一次重新获取按钮，90秒后恢复可点击
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Trace: count starts at 90 and is pre-decremented, so UPDATE_COUNT is posted with 89,
			// 88, … 1, about one second apart, and COUNT_OVER follows after the last sleep.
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
	 * Dialog whose button closes the page; used for MSG_SEND_FAILD.
	 */
	private void showLargFailDialog(String msg) {
		MessageDialog messageDialog = new MessageDialog(this, "提示", msg,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, null);

		messageDialog.show();
	}

	/**
	 * A bound card (BINDFLAG "0") sends its stored card number and agreement code with "2" as the
	 * fourth argument; otherwise the typed card number, no agreement code and "0" are sent. The
	 * final argument is "0", where the large-amount request uses "1".
	 */
	private void sendGetMsgCodeKJRequest() {
		showProgressDialog("正在获取短信验证码...");
		if ("0".equals(bankInfor.BINDFLAG)) {
			addProcess(new GetMsgCodeForKJReq(""
					+ IPOSApplication.STORE_BEAN.moneyNeedToAdd, bankInfor.BNKNO,
					bankInfor.BINDTYPE, "2", bankInfor.getCRDNO(), CVV2,
					expDate, bankInfor.CRDTYPE, cardUserName, cardUserId,
					bankInfor.SMSTYP, bankInfor.BNKAGRCD, bnkMblNo, "", "", "0"));
		} else {
			addProcess(new GetMsgCodeForKJReq(""
					+ IPOSApplication.STORE_BEAN.moneyNeedToAdd, bankInfor.BNKNO,
					bankInfor.BINDTYPE, "0", bankCardNo, CVV2, expDate,
					bankInfor.CRDTYPE, cardUserName, cardUserId,
					bankInfor.SMSTYP, null, bnkMblNo, "", "", "0"));

		}

	}

	/**
	 * 获取大额交易验证方式
	 */

	private void getLargeMsgCodeRequest() {
		// Province and city are sent only when the card's type flags are not "0"; otherwise they
		// stay empty strings.
		showProgressDialog("正在获取验证方式...");
		String crdProv = "";
		String crdCity = "";
		if (!"0".equals(bankInfor.CRDPROVTYP)) {
			crdProv = payOrderReqBean.getCrdProv();

		}

		if (!"0".equals(bankInfor.CRDCITYTYP)) {
			crdCity = payOrderReqBean.getCrdCity();
		}

		// upGradeFlag becomes "2" only for a bound card's request when payType is not "2" and
		// DKEFFFLG equals the upgrade constant; the unbound branch always sends "0".
		String upGradeFlag = "0";

		if (!"2".equals(payType)) {

			if (Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
					.equals(bankInfor.DKEFFFLG)) {

				upGradeFlag = "2";
			}

		}

		if ("0".equals(bankInfor.BINDFLAG)) {
			addProcess(new GetLargeAmtMsgCodeForKJReq(""
					+ IPOSApplication.STORE_BEAN.moneyNeedToAdd, bankInfor.BNKNO,
					bankInfor.BINDTYPE, upGradeFlag, bankInfor.getCRDNO(), CVV2,
					expDate, bankInfor.CRDTYPE, cardUserName, cardUserId,
					bankInfor.SMSTYP, bankInfor.BNKAGRCD, bnkMblNo,
					crdProv, crdCity, "1"));
		} else {
			addProcess(new GetLargeAmtMsgCodeForKJReq(""
					+ IPOSApplication.STORE_BEAN.moneyNeedToAdd, bankInfor.BNKNO,
					bankInfor.BINDTYPE, "0", bankCardNo, CVV2, expDate,
					bankInfor.CRDTYPE, cardUserName, cardUserId,
					bankInfor.SMSTYP, null, bnkMblNo, crdProv, crdCity, "1"));

		}
	}

	/**
	 * 点击确定支付判断
	 */
	private void determinJudge() {
		if (getIntent().getExtras().containsKey(
				"VIEW_FROM_INPUT_BANKINFO")) {
		}
		// The validation message is computed first, but only a blank code triggers it as a toast;
		// a non-blank code is submitted without further checks.
		String smsCode = getTextFromEditText(inputSms);
		String errmsg = ValidateUtil.checkMsgCode(smsCode);
		if (StreamsUtils.isStrBlank(smsCode)) {
			showToastText(errmsg);
		} else {

			if ("0".equals(payType) || "2".equals(payType)) {
				sendKJPayRequest(smsCode);
			} else {
				sendGWKJPayRequest(smsCode);
			}

		}
	}

	/**
	 * Builds the gateway payment from the card agreement, the current order id, the entered code
	 * and the latest SMS journal number.
	 */
	private void sendGWKJPayRequest(String smsCode) {
		showProgressDialog("正在支付...");
		GWKJPayReq gwKJPayReq = new GWKJPayReq();
		// bindFlag "1" sends sign flag "2"; any other value, including null, sends "0".
		if ("1".equals(cardInfor.getBindFlag())) {
			gwKJPayReq.setSignFlag("2");

		} else {
			gwKJPayReq.setSignFlag("0");
		}
		gwKJPayReq.setMorder(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
		gwKJPayReq.setBankNo(cardInfor.getBankNo());
		gwKJPayReq.setCrdType(cardInfor.getCardType());
		gwKJPayReq.setBnkCrdNo(bankCardNo);
		gwKJPayReq.setBnkAgrcd(cardInfor.getBankAgrCd());
		// The store's mobile number is sent here, not the bank mobile shown in the masked tip.
		gwKJPayReq.setMblno(IPOSApplication.STORE_BEAN.MobilePhone);
		gwKJPayReq.setUsrCnm(cardInfor.getUserName());
		gwKJPayReq.setIdNo(cardInfor.getIdNo());
		gwKJPayReq.setDynSms(smsCode);
		gwKJPayReq.setSmsJrnno(smsJrnno);
		gwKJPayReq.setSmsType("2");
		gwKJPayReq.setCvv2(CVV2);
		gwKJPayReq.setCrdExpdt(expDate);
		addProcess(gwKJPayReq);
	}

	/**
	 * 发送支付请求
	 */
	private void sendKJPayRequest(String smsCode) {
		// The code is written into the shared request object, so a resubmission through
		// Risk1_Request sends the latest input.
		if (payOrderReqBean != null) {
			payOrderReqBean.KJCheckCode = smsCode;
			showProgressDialog("正在提交支付请求...");
			addProcess(payOrderReqBean);

		}

	}

	/**
	 * Opens PaybackActivity with payMethod "999" and a result flag of "1" plus the order timing
	 * and amount.
	 */
	private void gotoPayBackPage(String callbackUrl, String payDate,
			String payTime, String ordamt) {
		Intent intent = new Intent(WGPaymentGetSmsActivity.this,
				PaybackActivity.class);
		intent.putExtra("payMethod", "999");
		intent.putExtra("payBackResult", "1");
		intent.putExtra("callbackUrl", callbackUrl);
		intent.putExtra("payDate", payDate);
		intent.putExtra("payTime", payTime);
		intent.putExtra("orderAmt", ordamt);
		startActivity(intent);

	}

	/**
	 * Carries the callback URL, payment date, time and amount to the success page.
	 */
	private void gotoPaymentSuccessActivity(String callbackUrl, String payDate,
			String payTime, String orderAmt) {
		Intent intent = new Intent(WGPaymentGetSmsActivity.this,
				MinimumPaymentSuccessActivity.class);
		intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, callbackUrl);
		intent.putExtra("payDate", payDate);
		intent.putExtra("payTime", payTime);
		intent.putExtra("orderAmt", orderAmt);
		// The bank mobile comes from bankInfor when set, otherwise from the payment request.
		if (bankInfor != null) {
			intent.putExtra("bnkmblno", bankInfor.getBNKMBLNO());
		} else {
			intent.putExtra("bnkmblno", payOrderReqBean.bnkMblNo);
		}
		startActivity(intent);
	}

	/**
	 * Business type "1" is rewritten to "8" and "2" to "9" before opening the web page; other
	 * types show the success page with the gateway response fields.
	 */
	private void gotoPaybackActivity(GWPayResp gwPayResp) {
		if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals(
				"1")) {
			IPOSApplication.STORE_BEAN.orderBean
					.setBusinessType("8");
			Intent intent = new Intent(WGPaymentGetSmsActivity.this,
					JFCLLWebActivity.class);
			startActivity(intent);
		} else {
			if (IPOSApplication.STORE_BEAN.orderBean.getBusinessType().equals(
					"2")) {
				IPOSApplication.STORE_BEAN.orderBean
						.setBusinessType("9");
				Intent intent = new Intent(WGPaymentGetSmsActivity.this,
						JFCLLWebActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(WGPaymentGetSmsActivity.this,
						MinimumPaymentSuccessActivity.class);
				intent.putExtra("payMethod", "888");
				intent.putExtra("payBackResult", "1");
				intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL,
						gwPayResp.getCallBackURL());
				intent.putExtra("payDate", gwPayResp.getUSRPAYDT());
				intent.putExtra("payTime", gwPayResp.getUSRPAYTM());
				intent.putExtra("orderAmt", gwPayResp.getAMOUNT());
				startActivity(intent);
				// Only the success-page branch closes this activity; the web-page branches leave
				// it on the back stack.
				finish();
			}
		}

	}


	/**
	 * The "其他支付方式" button marks the store bean and returns to the payment-method page; "返回" runs
	 * an empty handler.
	 */
	private void showChooseDialog(String msg) {
		ConfirmDialog confirmDialog = new ConfirmDialog(
				WGPaymentGetSmsActivity.this, "提示", msg, "其他支付方式",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						IPOSApplication.STORE_BEAN.INTENT_GOTOMINI_FORCHOOSEPAYMENT = true;
						Intent intent = new Intent(
								WGPaymentGetSmsActivity.this,
								MinimumDetailsPaymentActivity.class);
						if (payOrderReqBean != null) {
							intent.putExtra("isUseTicket", payOrderReqBean.getIsRedPack());

						}
						// FLAG_ACTIVITY_CLEAR_TOP brings an existing payment-method page forward
						// and removes the activities above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}, "返回", new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		confirmDialog.show();
	}

	/**
	 * Copies the response fields one by one into a new YLOrderBean so YLOrderActivity receives
	 * them as a single serialized object.
	 */
	private void payMentForYL(PayOrderRespbean payOrderRespbean) {
		YLOrderBean ylOrderFroKj = new YLOrderBean();

		ylOrderFroKj.setAMOUNT(payOrderRespbean.getAMOUNT());
		ylOrderFroKj.setCallbackData(payOrderRespbean.getCallbackData());
		ylOrderFroKj.setCallbackUrl(payOrderRespbean.getCallbackUrl());
		ylOrderFroKj.setMBLNO(payOrderRespbean.getMBLNO());
		ylOrderFroKj.setMERCHANTID(payOrderRespbean.getMERCHANTID());
		ylOrderFroKj.setMERCHORDERID(payOrderRespbean.getMERCHORDERID());
		ylOrderFroKj.setOrdAmt(payOrderRespbean.getOrdAmt());
		ylOrderFroKj.setORDERID(payOrderRespbean.getORDERID());
		ylOrderFroKj.setRPMORDERNO(payOrderRespbean.getRPMORDERNO());
		ylOrderFroKj.setSIGN(payOrderRespbean.getSIGN());
		ylOrderFroKj.setSTATUS(payOrderRespbean.getSTATUS());
		ylOrderFroKj.setTRADETIME(payOrderRespbean.getTRADETIME());
		ylOrderFroKj.setVERSION(payOrderRespbean.getVERSION());
		ylOrderFroKj.setUsrPayDt(payOrderRespbean.getUsrPayDt());
		ylOrderFroKj.setUsrPayTm(payOrderRespbean.getUsrPayTm());
		Intent intent = new Intent(WGPaymentGetSmsActivity.this,
				YLOrderActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("orderBean", ylOrderFroKj);
		// YLOrderActivity reads the order under "orderBean" and this flow is marked with mode "2".
		bd.putString("mode", "2");
		intent.putExtras(bd);
		startActivity(intent);
	}
}
