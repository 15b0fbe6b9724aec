/*
 * Lets the user pick one of up to three payment rows for a package and submit an order. initData
 * reads the intent's three-character payType mask, the price and the PackageModel. It clears the
 * first mask slot when AndroidUtil.isCMCCMobileByNumber rejects the account number, and starts a
 * pre-order request whose OutTradeID is stored on the model. initView then hides each row whose
 * mask slot is '0', or the whole list when none is left. onClick keeps a single selection and its
 * payWay code, order() sends it with the model's fields, and a successful reply opens
 * HtmlOrderActivity with the returned URL and referer and closes this screen.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.http.RcsHttpClient;
import com.welravio.rcs.http.callback.HttpResponseListener;
import com.welravio.rcs.http.request.RequestCodes;
import com.welravio.rcs.http.request.RequestSignUtil;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallPayUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = "PayActivity";
	private View mPhonePayView;
	private View mWechatPayView;
	private View mAilpayPayView;
	private View mControyPayView;
	private View mPhoneSelectPayView;
	private View mWechatSelectPayView;
	private View mAilpaySelectPayView;

	/**
	 * After the first row tap exactly one of these three flags is true, and before it all are
	 * false; the pay button refuses to order while all are false.
	 */
	private boolean isPhoneSelected;
	private boolean isWechatSelected;
	private boolean isAilpaySelected;
	/**
	 * Set only when the number is not CMCC and the mask then reads "000", so no way to pay
	 * remains; initView then replaces the list with the no-pay-way text.
	 */
	private boolean isNotCmccNullPayWay;

	private ImageView mSelectPayIV;
	/**
	 * Code passed as the pay-way argument of requestOrder; it stays null until a row is tapped.
	 */
	private String payWay;
	private TextView mToPayTV;
	private String price;
	private String msisdn;
	private TextView mPriceTV;
	private View mPayListWayView;
	private TextView mNullPayWayTV;

	/**
	 * Extra keys under which order() hands the referer and URL to HtmlOrderActivity; WABP_URL is
	 * also the JSON key read from the order reply.
	 */
	public static final String REFER_VALUE = "Refer_value";
	public static final String WABP_URL = "Wabp_url";
	private PackageModel mProductModel;
	private boolean isOrderFinished = true; // 是否可以继续点击
	/**
	 * One char per row, indexes 0, 1 and 2 matching mPhonePayView, mWechatPayView and
	 * mAilpayPayView, where '0' hides the row; initView reads all three indexes, so payType needs
	 * at least three characters.
	 */
	private char[] payStates;
	/**
	 * Created lazily in preOrderProduct and reused on later calls.
	 */
	private SimpleDateFormat sDateFormat;
	private Intent selectPay;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void initData(Bundle savedInstanceState) {

		RcsApplication.setTransparentStatusBar(this);

		String payType = getIntent().getStringExtra("payType");
		payStates = payType.toCharArray();

		price = getIntent().getStringExtra("price");
		// countPrice rewrites the raw extra before it is logged and shown in mPriceTV.
		price = CallPayUtil.countPrice(price);

		mProductModel = (PackageModel) getIntent().getParcelableExtra(
				"packageModel");

		AccountManager2 instance = AccountManager2.getInstance();
		msisdn = instance.getPhoneNumber(getApplicationContext());
		LogF.e(TAG, "   payType:" + payType + "   price:" + price);

		// 判断是否是移动手机
		boolean isCMCCMobileByNumber = AndroidUtil.isCMCCMobileByNumber(msisdn);
		// Example: a non-CMCC number with payType "110" gets "010", so the phone row is hidden but
		// WeChat stays; only "100" or "000" end as "000" and set isNotCmccNullPayWay.
		if (!isCMCCMobileByNumber) {
			payStates[0] = '0';
			String new_payType = String.valueOf(payStates);
			LogF.e(TAG, " new  payType:" + new_payType);

			if (new_payType.equals("000")) {
				isNotCmccNullPayWay = true;
			}

		}
		// 请求预下单
		preOrderProduct();

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_pay;
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int i, Object o, int i1) {

	}

	@Override
	public void initView() {
		mPhonePayView = findViewById(R.id.rlty_phone);
		mWechatPayView = findViewById(R.id.rlty_wechat);
		mAilpayPayView = findViewById(R.id.rlty_ailpay);
		mControyPayView = findViewById(R.id.llyt_control_pay);
		mPayListWayView = findViewById(R.id.rlty_pay_list);

		mPhoneSelectPayView = findViewById(R.id.iv_phone_select);
		mWechatSelectPayView = findViewById(R.id.iv_wechat_select);
		mAilpaySelectPayView = findViewById(R.id.iv_ailpay_select);

		mPriceTV = (TextView) findViewById(R.id.tv_price);
		mToPayTV = (TextView) findViewById(R.id.tv_to_pay);
		mNullPayWayTV = (TextView) findViewById(R.id.tv_no_pay_way);

		mPriceTV.setText(price);

		mPhonePayView.setOnClickListener(this);
		mWechatPayView.setOnClickListener(this);
		mAilpayPayView.setOnClickListener(this);
		mToPayTV.setOnClickListener(this);

		boolean isCMCCMobileByNumber = AndroidUtil.isCMCCMobileByNumber(msisdn);
		// 隐藏支付组件
		if (payStates[0] == '0') {
			mPhonePayView.setVisibility(View.GONE);
		}
		if (payStates[1] == '0') {
			mWechatPayView.setVisibility(View.GONE);
		}
		if (payStates[2] == '0') {
			mAilpayPayView.setVisibility(View.GONE);
		}
		// 判断是否是移动手机:
		if (!isCMCCMobileByNumber) {
			mPhoneSelectPayView.setVisibility(View.GONE);
		}
		// 如果其他支付方式都不支持
		if (isNotCmccNullPayWay) {
			mPayListWayView.setVisibility(View.GONE);
			mControyPayView.setVisibility(View.GONE);
			mNullPayWayTV.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void initTitle() {

		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base);

			View actionBarView = mActionBar.getCustomView();
			// 返回按钮的监听
			View mBackTextView = actionBarView
					.findViewById(R.id.btn_action_bar_base_back);
			// Records an analytics event before returning result 0; the fallback title layout
			// below returns the same result without the event.
			mBackTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					YoushuUtil.onEventVersionNew(getApplicationContext(), "set",
							"000318");
					setResult(0);
					finish();
				}
			});

			// 修改标题名称
			TextView titleTextView = (TextView) actionBarView
					.findViewById(R.id.textview_action_bar_title);
			titleTextView.setText(getResources().getString(
					R.string.charge_title_select_payway));

		} else {
			View titleLayout = findViewById(R.id.actiont_bar_duration);
			titleLayout.setVisibility(View.VISIBLE);

			// 返回按钮的监听
			View mBackTextView = titleLayout
					.findViewById(R.id.btn_action_bar_base_back);
			mBackTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					setResult(0);
					finish();
				}
			});

			// 修改标题名称
			TextView titleTextView = (TextView) titleLayout
					.findViewById(R.id.textview_action_bar_title);
			titleTextView.setText(getResources().getString(
					R.string.charge_title_select_payway));
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlty_phone:
			// Tapping the row that is already selected does nothing, so the event fires once per
			// change of selection.
			if (!isPhoneSelected) {
				YoushuUtil.onEventVersionNew(getApplicationContext(), "set",
						"000319");
				isPhoneSelected = true;
				isWechatSelected = false;
				isAilpaySelected = false;

				// All three indicators are set each time so only the chosen row shows rd_pressed.
				mAilpaySelectPayView.setBackgroundResource(R.drawable.rd_normal);
				mWechatSelectPayView.setBackgroundResource(R.drawable.rd_normal);
				mPhoneSelectPayView.setBackgroundResource(R.drawable.rd_pressed);
				payWay = "1";
			}
			break;

		case R.id.rlty_wechat:
			if (!isWechatSelected) {
				YoushuUtil.onEventVersionNew(getApplicationContext(), "set",
						"000320");
				isWechatSelected = true;
				isPhoneSelected = false;
				isAilpaySelected = false;

				mAilpaySelectPayView.setBackgroundResource(R.drawable.rd_normal);
				mPhoneSelectPayView.setBackgroundResource(R.drawable.rd_normal);
				mWechatSelectPayView.setBackgroundResource(R.drawable.rd_pressed);
				payWay = "13";
			}
			break;

		case R.id.rlty_ailpay:
			if (!isAilpaySelected) {
				YoushuUtil.onEventVersionNew(getApplicationContext(), "set",
						"000321");
				isAilpaySelected = true;
				isPhoneSelected = false;
				isWechatSelected = false;

				mPhoneSelectPayView.setBackgroundResource(R.drawable.rd_normal);
				mWechatSelectPayView.setBackgroundResource(R.drawable.rd_normal);
				mAilpaySelectPayView.setBackgroundResource(R.drawable.rd_pressed);
				payWay = "3";
			}
			break;

		case R.id.tv_to_pay:
			if (!isAilpaySelected && !isPhoneSelected && !isWechatSelected) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.charge_select_payway),
						Toast.LENGTH_LONG).show();
				break;
			}
			// 点击支付
			if (isOrderFinished) {
				YoushuUtil.onEventVersionNew(getApplicationContext(), "set",
						"000322");
				order();
			}

			break;

		}
	}

	private void order() {
		// Cleared before the request so a second tap cannot send another order while this one is
		// pending.
		isOrderFinished = false;
		String sign = RequestSignUtil.getSign(msisdn);

		// Arguments come from mProductModel plus payWay and a sign built from msisdn; both
		// listener outcomes set isOrderFinished back to true.
		RcsHttpClient.getInstance().requestOrder(getApplicationContext(),
				RequestCodes.ORDER, "1.0.1",
				"1", mProductModel.getAppName(),
				mProductModel.getProductName(),
				mProductModel.getAppId(), mProductModel.getPayCode(), payWay,
				"WAP", msisdn, sign,
				new HttpResponseListener() {

					@Override
					public void onSuccess(final String jsonObj) {
						LogF.e(TAG, "  onSuccess() jsonObj:" + jsonObj);
						isOrderFinished = true;
						com.alibaba.fastjson.JSONObject contentJsonObj = JSON
								.parseObject(jsonObj);
						// 成功订购，进入html网站
						String res = contentJsonObj.getString(WABP_URL); // 获取url
						String referer = contentJsonObj
								.getString("Referer_value");

						// 进入 HtmlOrderActivity
						Intent intent = new Intent(getApplicationContext(),
								HtmlOrderActivity.class);
						intent.putExtra(REFER_VALUE, referer);
						intent.putExtra(WABP_URL, res);
						startActivity(intent);

						// Finishing takes the pay screen off the back stack, so backing out of the
						// HTML page does not return here.
						finish();
					}

					@Override
					public void onFail(String errorCode) {
						LogF.e(TAG, "  onFail() errorCode:" + errorCode);
						isOrderFinished = true;
						// The toast is posted through runOnUiThread so it is shown on the main
						// thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.charge_network_error),
										Toast.LENGTH_LONG).show();

							}
						});

					}
				});
	}

	/**
	 * 
	 * 预下单，保存返回的 OutTradeID
	 * 
	 */
	private void preOrderProduct() {
		// Reads the phone number again from AccountManager2 with the same call that filled msisdn.
		AccountManager2 instance = AccountManager2.getInstance();
		String phoneNumber = instance.getPhoneNumber(getApplicationContext());
		String appKey = mProductModel.getAppKey();
		String appId = mProductModel.getAppId();
		String payCode = mProductModel.getPayCode();

		if (sDateFormat == null) {
			sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		// The query time is the current local time in "yyyy-MM-dd HH:mm:ss" form.
		String queryDate = sDateFormat.format(new Date());

		LogF.e(TAG, "  appkey:" + appKey + "   appId:" + appId + "   payCode:"
				+ payCode);

		RcsHttpClient.getInstance().requestPreOrder(getApplicationContext(),
				RequestCodes.PRE_ORDER, "1.0.1", appId,
				"1", appKey, phoneNumber,
				"1", payCode, "1",
				"0", queryDate,
				new HttpResponseListener() {

					@Override
					public void onSuccess(String jsonObj) {
						LogF.e(TAG, "   jsonObj:" + jsonObj);
						com.alibaba.fastjson.JSONObject contentJsonObj = JSON
								.parseObject(jsonObj);
						contentJsonObj.getString("Referer_value");
						String OutTradeID = contentJsonObj
								.getString("OutTradeID");

						// The OutTradeID is written into mProductModel; on failure it is only
						// logged and the model is left unchanged.
						mProductModel.setOutTradeId(OutTradeID);
					}

					@Override
					public void onFail(String errorCode) {
						LogF.e(TAG, "   errorCode:" + errorCode);

					}
				});
	}

}
