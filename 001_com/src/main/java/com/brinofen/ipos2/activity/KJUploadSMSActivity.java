/*
 * Runs an SMS-upload check for a quick-pay bank card and then submits the payment. initData reads
 * the card, the pay request, the SMS port, the captcha URL and the journal number from the intent,
 * then loads the captcha image. It picks one of two modes by comparing the card's reserved mobile
 * with the store's phone. When they match, the typed answer is sent from the device; otherwise the
 * user sends it and the screen shows the destination number. Confirm starts a 30 s timer that
 * polls for the result every 5 s, and onDone parses each reply and posts a code into call on the
 * handler. call then refreshes the question, submits payment or routes to the next screen, while
 * isUploadSuccess is the shared flag that stops polling.
 */
package com.brinofen.ipos2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.YLOrderBean;
import com.brinofen.ipos2.beans.req.GetSmsCodeForKJReq;
import com.brinofen.ipos2.beans.req.PayOrderReqBean;
import com.brinofen.ipos2.beans.req.UploadSmsVerifyCodeResultReq;
import com.brinofen.ipos2.beans.resp.GetSMSVerifyCodeResultKJResp;
import com.brinofen.ipos2.beans.resp.GetSmsCodeForKJRespBean;
import com.brinofen.ipos2.beans.resp.KJRecItem;
import com.brinofen.ipos2.beans.resp.PayOrderRespbean;
import com.brinofen.ipos2.dialog.BaseProgressDialog;
import com.brinofen.ipos2.dialog.ExplainInformationDialog;
import com.brinofen.ipos2.dialog.MessageDialog;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.ResponseBean;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Global;
import com.brinofen.ipos2.util.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class KJUploadSMSActivity extends BaseActivity {

	// 短信上送业务定义的结果
	public static final int RESULT_SMS = FIRST_VALUE++;
	/**
	 * Card record from the intent; its BNKMBLNO decides the mode and is masked in the tips, and
	 * its BNKAGRCD is overwritten when a fresh SMS question arrives.
	 */
	private KJRecItem bankInfor;

	private PayOrderReqBean payOrderReqBean;
	private TextView toSmsPort;
	private SmsManager sms;
	/**
	 * SMS journal number, first from the intent and later replaced by each 801581 reply; it goes
	 * into every poll request and into the pay request as KJSMSJrnNo.
	 */
	private String mSMSSerlno;
	private String mImageVerifyCodeUrl;
	private ImageView mVerifyCodeImage;
	private EditText mVerifyCodeEdittext;
	private TextView mtxtShowPopupMsg;
	private TextView mtxtDownCountTips;
	private Button mConformBtn;
	private Button mTitleReturnBtn;
	private Button mRefreshBtn;
	/**
	 * Set only in judgedEditToSubmit in the matching-number mode; in the other mode it stays null.
	 */
	private String mSMSCode;
	private LinearLayout LL_toSmsPort;
	private String mSMSDestinationAddress;

	private GetSmsCodeForKJReq smsReq;
	/**
	 * With a 5 s interval over 30 s, the timer gives roughly six ticks, and each unfinished tick
	 * sends one poll.
	 */
	private final int maxTimeMillisToCheck = 30 * 1000; // 轮询总时长(毫秒)
	private final int delayMillisCheckUploadSuccess = 5 * 1000; // 轮询间隔(毫秒)

	// 消息定义的结果
	public static final int PAY_SUCCESS = FIRST_VALUE++;
	public static final int RESULT_SMS_ERROR = FIRST_VALUE++;
	public static final int Risk1_Request = FIRST_VALUE++;
	private static final int SHOW_SMS_PORT = FIRST_VALUE++;

	/**
	 * True when the card's reserved mobile equals the store phone; this selects the input-and-send
	 * mode over the user-sends mode.
	 */
	private boolean isMoblieNumEqual = false;

	// 描述短信上传结果, true表示上传结果正确, false表示上传失败
	private boolean isUploadSuccess = false;
	/**
	 * Non-cancelable dialog shown on every poll tick and dismissed only in the poll timer's
	 * onFinish.
	 */
	BaseProgressDialog mProgressDialog;

	@Override
	protected void findViews() {

		// Views are found by resource name through Resource, so the layout must define each of
		// these names.
		setContentView(Resource.getResourceByName(mLayoutClass,
				"iposs_activity_uploadsms"));
		this.mVerifyCodeImage = (ImageView) findViewById(Resource
				.getResourceByName(mIdClass, "verify_img"));
		this.mConformBtn = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "conform_btn"));
		this.mVerifyCodeEdittext = (EditText) findViewById(Resource
				.getResourceByName(mIdClass, "input_verify_code_edit"));
		this.mTitleReturnBtn = (Button) findViewById(Resource
				.getResourceByName(mIdClass, "uploadsms_return"));
		this.mRefreshBtn = (Button) findViewById(Resource.getResourceByName(
				mIdClass, "refresh_btn"));
		this.mtxtShowPopupMsg = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "upload_sms_dropdown_text"));
		this.mtxtDownCountTips = (TextView) findViewById(Resource
				.getResourceByName(mIdClass, "down_count_tips"));
		this.toSmsPort = (TextView) findViewById(Resource.getResourceByName(
				mIdClass, "toSmsPort"));
		this.LL_toSmsPort = (LinearLayout) findViewById(Resource
				.getResourceByName(mIdClass, "LL_toSmsPort"));

	}

	@Override
	protected void addAction() {
		this.mTitleReturnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				KJUploadSMSActivity.this.finish();
			}
		});
		this.mRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshVerifyCode();
			}
		});
		this.mConformBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				judgedEditToSubmit();
			}
		});
		this.mtxtShowPopupMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup text is a format string with the SMS destination port filled in.
				String explainContent = String.format(getString(Resource
						.getStringByName(getApplicationContext(),
								"uploadsms_popup_content")),
						mSMSDestinationAddress);
				ExplainInformationDialog dialog = new ExplainInformationDialog(
						KJUploadSMSActivity.this,
						getString(Resource.getStringByName(
								getApplicationContext(),
								"uploadsms_popup_title")), explainContent);
				dialog.show();
			}

		});

		this.mVerifyCodeEdittext.addTextChangedListener(new TextWatcher() {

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
				// The button is disabled only when the field is blank in the matching mode; in the
				// other mode the field is hidden and the button stays enabled.
				if ((!StreamsUtils.isStrNotBlank(mVerifyCodeEdittext.getText()
						.toString()) && isMoblieNumEqual)) {
					mConformBtn.setEnabled(false);
				} else {
					mConformBtn.setEnabled(true);
				}

			}
		});
	}

	@Override
	protected void initData() {

		this.sms = SmsManager.getDefault();
		this.bankInfor = (KJRecItem) getIntent().getSerializableExtra("recItem");
		this.payOrderReqBean = (PayOrderReqBean) getIntent().getSerializableExtra(
				"payOrderReqBean");
		this.mSMSDestinationAddress = (String) getIntent().getSerializableExtra(
				"smsPort");
		this.mImageVerifyCodeUrl = (String) getIntent().getSerializableExtra(
				"imageUrl");
		this.mSMSSerlno = (String) getIntent().getSerializableExtra("smsSerlno");
		this.smsReq = (GetSmsCodeForKJReq) getIntent().getSerializableExtra(
				"smsReq");
		mProgressDialog = new BaseProgressDialog(this, "");
		toSmsPort.setText(mSMSDestinationAddress);

		// 对手机号效验
		if (bankInfor.BNKMBLNO.equals(IPOSApplication.STORE_BEAN.MobilePhone)) {
			isMoblieNumEqual = true;
			mVerifyCodeEdittext.setVisibility(View.VISIBLE);
			this.mConformBtn.setText(getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"uploadsms_btn_conform1")));
			this.mConformBtn.setEnabled(false);

			LL_toSmsPort.setVisibility(View.GONE);
		} else {
			isMoblieNumEqual = false;
			mVerifyCodeEdittext.setVisibility(View.GONE);
			this.mConformBtn.setText(getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"uploadsms_btn_conform2")));
			this.mConformBtn.setEnabled(true);

			LL_toSmsPort.setVisibility(View.VISIBLE);
		}
		// This static 90-second tip stays until the captcha loads and timer_text starts replacing
		// it every second.
		this.mtxtDownCountTips.setText(Html.fromHtml(String.format(
				"请在 <font color= \"orange\">90秒</font>内使用银行预留手机号 %1$s 发送答案至指定号码",
				encryptMoblieNum(bankInfor.BNKMBLNO))));

		// 获取验证码图片
		getImageVerifyCode();

	}

	public void showSMSDialog() {
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void dismissSMSDialog() {
		mProgressDialog.dismiss();
	}

	/**
	 * Confirming the dialog fetches a new SMS question, because the old one cannot be reused after
	 * these errors.
	 */
	private void showDialogAndRefresh(String message) {
		MessageDialog dialog = new MessageDialog(this, "提示", message,
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						refreshVerifyCode();
					}
				}, "确定");
		dialog.show();
	}

	/**
	 * 重新获取图片验证码，并将相关状态恢复
	 */
	private void refreshVerifyCode() {
		// Clears the flag so later polling is not cut short, resets the button and input in the
		// matching mode, then re-sends smsReq; its 801581 reply updates the port, journal number
		// and captcha.
		setUploadSuccess(false);
		if (isMoblieNumEqual) {
			mConformBtn.setText(getResources().getString(
					Resource.getStringByName(getApplicationContext(),
							"uploadsms_btn_conform1")));
			mVerifyCodeEdittext.setText("");
		}
		getLargeMsgCodeRequest();
	}

	private void getImageVerifyCode() {
		// 拿到验证码图片url，展示验证码图片到UI上
		if (mImageVerifyCodeUrl != null
				&& !TextUtils.isEmpty(mImageVerifyCodeUrl)) {
			// The download runs in GetImageTask so network access stays off the main thread.
			new GetImageTask().execute(mImageVerifyCodeUrl);
		}
	}

	/**
	 * 判断输入框输入的内容，并确定提交、跳转操作
	 */
	private void judgedEditToSubmit() {
		// In the matching mode a blank answer does nothing; otherwise the answer is sent and
		// polling starts. In the other mode polling starts at once, since the user sends the SMS.
		setUploadSuccess(false);
		if (isMoblieNumEqual) {
			mSMSCode = mVerifyCodeEdittext.getText().toString();
			if (StreamsUtils.isStrNotBlank(mSMSCode)) {
				// 发送短信
				sendUploadSMSRequest(mSMSCode);
				this.mConformBtn.setText(getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"uploadsms_btn_conform2")));
				timer_getSMSResult.start();

			}
		} else {
			timer_getSMSResult.start();
		}

	}

	/** 将手机号码第4至第7位以*代替，其余位数不变 **/
	private String encryptMoblieNum(String moblieNum) {
		// Masks indices 3 to 6, e.g. "12345678901" becomes "123****8901"; the number must have at
		// least 7 characters.
		char[] origArray = moblieNum.toCharArray();
		for (int i = 3; i < 7; i++) {
			origArray[i] = '*';
		}
		return new String(origArray);
	}

	/**
	 * 设置上传短信是否成功，默认为false
	 */
	private void setUploadSuccess(boolean isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}

	/**
	 * 获取上传短信是否成功的状态
	 */
	private boolean getUploadSuccess() {
		return isUploadSuccess;
	}

	/**
	 * 获取短信上传成功回应，关闭短信回应的轮询进度框
	 */
	private void shutdownSMSUploadRequest() {
		// The flag is set before cancel and onFinish so onFinish sees success, only dismisses the
		// progress dialog, and skips the not-received message.
		setUploadSuccess(true);
		timer_getSMSResult.cancel();
		timer_getSMSResult.onFinish();
	}

	/**
	 * 第一次倒计时提示
	 */
	CountDownTimer timer_text = new CountDownTimer(90 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			mtxtDownCountTips.setText(Html.fromHtml(String.format(
					"请在  <font color= \"red\">%1$s</font> 秒内使用银行预留手机号 %2$s 发送答案至指定号码",
					millisUntilFinished / 1000 + "",
					encryptMoblieNum(bankInfor.BNKMBLNO))));

		}

		@Override
		public void onFinish() {
			mtxtDownCountTips.setText(getString(Resource.getStringByName(
					getApplicationContext(), "uploadsms_send_mesg2")));

		}
	};
	/**
	 * 轮询短信上传结果，如果在规定时间内没有收到，则提示用户
	 */
	CountDownTimer timer_getSMSResult = new CountDownTimer(
			maxTimeMillisToCheck, delayMillisCheckUploadSuccess) {

		@Override
		public void onTick(long millisUntilFinished) {
			if (getUploadSuccess()) {
				cancel();
				onFinish();
			} else {
				showSMSDialog();
				getUploadSMSResultRequest();
			}
		}

		@Override
		public void onFinish() {
			dismissSMSDialog();
			if (!getUploadSuccess()) {
				showMessageDialog(getResources().getString(Resource.getStringByName(getApplicationContext(), "uploadsms_popup_error_no_received")));
				return;
			}
		}
	};

	/**
	 * 将短信答案发送至指定号码
	 */
	private void sendUploadSMSRequest(String smsCode) {
		// No sent or delivery intents are passed, so the outcome is learned only through the
		// polling requests.
		sms.sendTextMessage(mSMSDestinationAddress, null, smsCode, null, null);

	}

	/**
	 * 发送查询短信发送结果的请求
	 */
	private void getUploadSMSResultRequest() {
		// Poll request keyed by the reserved mobile and the current journal number; its reply is
		// parsed in onDone.
		UploadSmsVerifyCodeResultReq smsVerifyResultReq = new UploadSmsVerifyCodeResultReq();
		smsVerifyResultReq.setmBnkMblNo(bankInfor.BNKMBLNO);
		smsVerifyResultReq.setmBnkJrnNo(mSMSSerlno);
		addProcess(smsVerifyResultReq);
	}

	/**
	 * 获取图片验证码的显示
	 */
	class GetImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap bitmap = null;
			try {
				// Any bad URL or I/O error leaves the result null, so onPostExecute sets no image
				// and the countdown never starts.
				URL url = new URL(params[0]);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				mVerifyCodeImage.setImageBitmap(result);
				timer_text.start();

			}

			super.onPostExecute(result);
		}

		protected void onCancelled() {
			super.onCancelled();
			this.cancel(true);
		};

	}

	public void call(int what, Object[] args) {
		super.call(what, args);
		// Flags posted from the 801583 reply: "1" wrong answer, "2" too many attempts and "4"
		// expired all refresh the question; "3" submits payment.
		if (what == RESULT_SMS) {
			String mSMSVerifyCode = (String) args[0];
			if ("1".equals(mSMSVerifyCode)) {
				// 验证码错误
				showDialogAndRefresh(getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"uploadsms_popup_error_code")));
			} else if ("2".equals(mSMSVerifyCode)) {
				// 错误次数超限
				showDialogAndRefresh(getString(Resource.getStringByName(
						getApplicationContext(), "uploadsms_popup_error_over_times")));
			} else if ("3".equals(mSMSVerifyCode)) {
				// 3代表成功
				sendKJPayRequest(mSMSCode);
			} else if ("4".equals(mSMSVerifyCode)) {
				// 验证码已过期
				showDialogAndRefresh(getResources().getString(
						Resource.getStringByName(getApplicationContext(),
								"uploadsms_popup_error_code_expired")));
			}

		} else if (what == RESULT_SMS_ERROR) {
			shutdownSMSUploadRequest();
		} else if (what == PAY_SUCCESS) {
			PayOrderRespbean bean = (PayOrderRespbean) args[0];
			// NCUFLG "Y" continues in YLOrderActivity. Otherwise RRCAUTHFLG "2" shows the error,
			// "3" or "4" opens authentication, and "1" shows its info. With no RRCAUTHFLG the
			// success screen opens.
			if (bean.getNCUFLG() != null && bean.getNCUFLG().equals("Y")) {
				// 跳转至YLOrderActivity继续支付
				payMentForYL(bean);
			} else if (bean.getRRCAUTHFLG() != null) { 
                if (bean.getRRCAUTHFLG().equals("2")) {
                	showErrorDialog(bean.getResponseMsg());
                }else if(bean.getRRCAUTHFLG().equals("3") || bean.getRRCAUTHFLG().equals("4")){
                	// call handles Risk1_Request by submitting the same pay request again.
                	gotoAuth(Risk1_Request);
                }else if(bean.getRRCAUTHFLG().equals("1")){

                	showMessageDialog(bean.getRRCAUTHFLGINF());	
                }
            } else {
            	gotoPaymentSuccessActivity(bean.getCallbackUrl(),bean.getUsrPayDt(),bean.getUsrPayTm(),bean.getOrdAmt());
            }
        } else if(what == Risk1_Request){
        	sendKJPayRequest(mSMSCode);
        } else if (what == SHOW_SMS_PORT) {
        	toSmsPort.setText(mSMSDestinationAddress);
        }	
	}
	
	/**
	 * Copies the pay reply's order fields into a YLOrderBean and opens YLOrderActivity with mode
	 * "2".
	 */
	private void payMentForYL(PayOrderRespbean bean) {
		YLOrderBean yLOrderBean = new YLOrderBean();
		yLOrderBean.setAMOUNT(bean.getAMOUNT());
		yLOrderBean.setCallbackData(bean.getCallbackData());
		yLOrderBean.setCallbackUrl(bean.getCallbackUrl());
		yLOrderBean.setMBLNO(bean.getMBLNO());
		yLOrderBean.setMERCHANTID(bean.getMERCHANTID());
		yLOrderBean.setMERCHORDERID(bean.getMERCHORDERID());
		yLOrderBean.setOrdAmt(bean.getOrdAmt());
		yLOrderBean.setORDERID(bean.getORDERID());
		yLOrderBean.setRPMORDERNO(bean.getRPMORDERNO());
		yLOrderBean.setSIGN(bean.getSIGN());
		yLOrderBean.setSTATUS(bean.getSTATUS());
		yLOrderBean.setTRADETIME(bean.getTRADETIME());
		yLOrderBean.setVERSION(bean.getVERSION());
		yLOrderBean.setUsrPayDt(bean.getUsrPayDt());
		yLOrderBean.setUsrPayTm(bean.getUsrPayTm());
		Intent intent = new Intent(KJUploadSMSActivity.this,
				YLOrderActivity.class);
		Bundle bundle1 = new Bundle();
		bundle1.putSerializable("orderBean", yLOrderBean);
		bundle1.putString("mode", "2");
		intent.putExtras(bundle1);
		startActivity(intent);
	}
	
	/**
	 * Closes the progress dialog and lets the base class act first; if it handled the response,
	 * this returns false and does nothing more.
	 */
	public boolean onDone(ResponseBean response) {
		boolean handled = true;
		// 关闭进度框
		this.cancelProgressDialog();

		if (super.onDone(response)) {
			return false;
		}

		if (response.getRequestKey().equals("801583")) {
			// A timeout is ignored here, so the running timer simply sends the next poll.
			if (!response.isTimeOut()) {
				if (response.isOk()) {
					// 获取到短信上传结果
					GetSMSVerifyCodeResultKJResp bean = (GetSMSVerifyCodeResultKJResp) response;
					// A verify flag of "0" (or null) means no result yet and polling goes on; any
					// other value is final, so polling stops and the flag goes to call.
					if (bean.getmVerifyFlag() != null
							&& !"0".equals(bean.getmVerifyFlag())) {
						shutdownSMSUploadRequest();
						runCallFunctionInHandler(RESULT_SMS,
								new Object[] { bean.getmVerifyFlag() });
					}
				} else {
					if (response.getResponseMsg() == null
							|| "".equals(response.getResponseMsg())) {
						// 将上传结果置为成功，停止轮询
						runCallFunctionInHandler(RESULT_SMS_ERROR, null);
						showMessageDialog(getResources().getString(
								Resource.getStringByName(
										getApplicationContext(),
										"common_request_error_unknow")));
					} else {
						// 将上传结果置为成功，停止轮询
						runCallFunctionInHandler(RESULT_SMS_ERROR, null);
						showErrorDialog(response.getResponseMsg());
					}
				}
			}
			handled = true;
		} else if (response.getRequestKey().equals("801581")) {
			// For this order type the shared store bean records that the SMS request got a reply.
			if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
					.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
				IPOSApplication.STORE_BEAN.responseIsOk = true;
			}
			GetSmsCodeForKJRespBean smsBean = (GetSmsCodeForKJRespBean) response;
			mSMSSerlno = smsBean.getSMSJRNNO();
			// A null journal number counts as failure; otherwise the new port is shown through the
			// handler and the new captcha is loaded.
			if (mSMSSerlno != null) {
				mSMSDestinationAddress = smsBean.getSMSPORT();
				runCallFunctionInHandler(SHOW_SMS_PORT, null);
				mImageVerifyCodeUrl = smsBean.getCAPTCHAURL();
				// 获取验证码图片
				getImageVerifyCode();
				bankInfor.BNKAGRCD = smsBean.getBNKAGRCD();
			} else {
				showMessageDialog(smsBean.getResponseMsg());
				return false;
			}
		} else if ("801500".equals(response.getRequestKey())
				|| "801508".equals(response.getRequestKey())
				|| "801506".equals(response.getRequestKey())
				|| "801504".equals(response.getRequestKey())
				|| "801514".equals(response.getRequestKey())) {
			// Any of these pay request keys shares one handler; the two codes for wrong or expired
			// captcha show short toasts instead of a dialog.
			PayOrderRespbean bean = (PayOrderRespbean) response;
			if (!bean.isOk()) {
				if ("PWM23227".equals(response.getResponseCode())) {
					showToastText("验证码输入错误");
				} else if ("PWM23224".equals(response.getResponseCode())) {
					showToastText("验证码失效");
				} else {
					showErrorDialog(bean.getResponseMsg());
				}
				return false;
			}
			// Success is posted to call, where the reply's flags pick the next step.
			runCallFunctionInHandler(PAY_SUCCESS, new Object[] { response });
		}  
		return handled;
	}

	/**
	 * Passes the callback URL, pay date, time, amount and masked-free reserved mobile to the
	 * success screen.
	 */
	private void gotoPaymentSuccessActivity(String callbackUrl,String payDate,String payTime,String orderAmt) {
		Intent intent = new Intent(KJUploadSMSActivity.this,
				MinimumPaymentSuccessActivity.class);
		intent.putExtra(Global.INTENT_GOTOMINIPAYMENTSUCCESS_URL, callbackUrl);
		intent.putExtra("payDate", payDate);
        intent.putExtra("payTime", payTime);
        intent.putExtra("orderAmt", orderAmt);
        intent.putExtra("bnkmblno", bankInfor.getBNKMBLNO());
		startActivity(intent);
		
	}

	/**
	 * 获取短信验证码
	 *CAPTCHAURL 为验证码地址
	 *SMSPORT为要发送短信的号码
	 *需要存入验证码流水号
	 */
	private void getLargeMsgCodeRequest() {
		// Re-sends the request saved from the intent; onDone handles its reply under key 801581.
		showProgressDialog("正在获取短信验证问题...");
		addProcess(smsReq);
	}
	
	/**
	 * Does nothing when no pay request came with the intent.
	 */
	private void sendKJPayRequest(String smsCode) {// 完成支付的过程
		if(payOrderReqBean != null){
			// For this order type: an unbound card ("0") gets sign flag "2" only when DKEFFFLG is
			// the upgrade constant, else "0". Other order types copy the card's SIGNFLG.
			if (Global.CONSTANTS_ORDERTYPE_HEJUBAO
					.equals(IPOSApplication.STORE_BEAN.orderBean.getOrderType())) {
				payOrderReqBean.setSmsUpFlg(Global.CONSTANTS_HEJUBAOPAY_UP);
				if ("0".equals(bankInfor.BINDFLAG)) {
					if (!Global.CONSTANTS_BANKUPGRADEFLAG_UPGRADE
							.equals(bankInfor.DKEFFFLG)) {
						payOrderReqBean.KJSignFlag = "0";
					} else {
						payOrderReqBean.KJSignFlag = "2";
					}
				} else {
					payOrderReqBean.KJSignFlag = "0";
				}
			} else {
				payOrderReqBean.KJSignFlag = bankInfor.SIGNFLG;
			}

			payOrderReqBean.setNEWQPFLG("1");
			payOrderReqBean.setLrgPayFlg("1");
			payOrderReqBean.setSupType("KT");
			payOrderReqBean.setPAYCAPMOD("8");
			// The amount comes from the store's moneyNeedToAdd, and the ID number is filled from
			// the login only when the request lacks one.
			payOrderReqBean.setSPLAMT(com.brinofen.ipos2.util.TextUtils
					.getMoneyAsStr(IPOSApplication.STORE_BEAN.moneyNeedToAdd));
			payOrderReqBean.username=IPOSApplication.STORE_BEAN.loginRespBean.getUsrCnm();
			if(payOrderReqBean.idNo == null){
				payOrderReqBean.idNo = IPOSApplication.STORE_BEAN.loginRespBean.getIdNo();
			}
			payOrderReqBean.KJSMSJrnNo = mSMSSerlno;
			showProgressDialog("正在提交支付请求...");
			addProcess(payOrderReqBean);
		}
	}
}
