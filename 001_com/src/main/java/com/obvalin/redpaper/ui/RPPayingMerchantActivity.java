/*
 * Lets the user pay a merchant by scanning. The merchant arrives in the "Extra_Merchant_Info"
 * extra, and the user enters a payment amount and an optional offer amount. Pressing Next queries
 * the merchant benefit; on success it opens RPPayingMerchantBenefitActivity with both the merchant
 * and benefit beans. A text watcher trims the amount to two decimals, both fields are capped at
 * six characters, and the scroll view is moved when the keyboard opens or the offer field gains
 * focus. A static reference to the live instance lets finishActivity close it from elsewhere, and
 * onDestroy clears that reference.
 */
package com.obvalin.redpaper.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Response4MerchantBenefitInfo;
import com.obvalin.redpaper.bean.Response4MerchantInfo;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.SystemUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.KeyboardChangeListener;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 扫码付款 - 支付给商家
 */
public class RPPayingMerchantActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "RP_SDK_" + RPPayingMerchantActivity.class.getSimpleName();

	/**
	 * Set in onCreate and cleared in onDestroy; it is the only way the static finishActivity
	 * reaches the live instance.
	 */
	private static RPPayingMerchantActivity mContext;

	/**
	 * 商家名称
	 */
	private TextView mTvMerchantName;

	/**
	 * 消费金额
	 */
	private EditText mEdtConsumAmount;

	/**
	 * 优惠金额
	 */
	private EditText mEdtOfferAmount;

	/**
	 * 下一步按钮
	 */
	private Button mBtnNext;
	private ScrollView mContentView;

	// 商户信息
	private Response4MerchantInfo mMerchantInfo;

	private KeyboardChangeListener mKeyboardChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.rp_activity_paying_the_merchant);

		init();

	}

	private void init() {

		setMiddleTitleText(getString(R.string.red_sdk_payment_title));
		initView();
		initData();
		setWidgetListener();
	}

	private void initView() {
		setTitleBarBackground("#30c5c3");
		mContentView = (ScrollView) findViewById(R.id.scrollview_main);
		mTvMerchantName = (TextView) findViewById(R.id.tv_merchant_name);
		mEdtConsumAmount = (EditText) findViewById(R.id.edt_consum_amount);
		mEdtOfferAmount = (EditText) findViewById(R.id.edt_offer_amount);
		mBtnNext = (Button) findViewById(R.id.btn_next);
	}

	private void initData() {

		// The extra must be present with a non-null resp_msg, because the next line reads mercabbr
		// from it and the benefit request later reads mercid.
		mMerchantInfo = (Response4MerchantInfo) getIntent().getSerializableExtra("Extra_Merchant_Info");

		String merchantName = SystemUtils.formatString(mMerchantInfo.resp_msg.mercabbr, 20);
		mTvMerchantName.setText(merchantName);

		// Created here so that setWidgetListener, which init calls afterwards, can attach its
		// callback to it.
		mKeyboardChangeListener = new KeyboardChangeListener(this);

	}

	private void setWidgetListener() {
		mKeyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
			@Override
			public void onKeyboardChange(boolean isShow, int keyboardHeight) {
				LogF.e(TAG, "isShow = [" + isShow + "], keyboardHeight = [" + keyboardHeight + "]");
				if (isShow) {
					// Posted to the view's queue, so the scroll runs after the current callback
					// returns rather than inside it.
					mContentView.post(new Runnable() {
						@Override
						public void run() {
							mContentView.smoothScrollTo(0, 200);
						}
					});
				}
			}
		});

		mBtnNext.setOnClickListener(this);

		// setFilters replaces any existing filters. The six-character limit counts the decimal
		// point, so "1234.5" is the longest amount with a fraction.
		mEdtConsumAmount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mEdtConsumAmount.addTextChangedListener(mTwatcherTotal);

		mEdtOfferAmount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });

		InputFilter emojiFilter = new InputFilter() {
			Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
					Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				Spannable spannable = new SpannableString(source);
				Matcher matcher = emoji.matcher(spannable);
				String emojiStr = null;
				while (matcher.find()) {
					emojiStr = spannable.subSequence(matcher.start(), matcher.end()).toString();
					int resId = 0;
					try {
						resId = getResources().getIdentifier("emoji_" + UIUtils.utf16ToEntities(emojiStr), "drawable", getPackageName());
						Drawable d = getResources().getDrawable(resId);
						d.setBounds(0, 0, 60, 60);
						ImageSpan span = new ImageSpan(d);
						spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (Exception e) {
						LogF.e(TAG, "emojiFilter Exception : ", e);
					}
				}
				return spannable;
			}
		};
		// Focusing the offer field scrolls further down (300) than the keyboard handler does
		// (200), so that lower field comes into view.
		mEdtOfferAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mContentView.post(new Runnable() {
						@Override
						public void run() {
							mContentView.smoothScrollTo(0, 300);
						}
					});
				}

			}
		});
	}

	/**
	 * 监听消费金额输入的变化
	 */
	private TextWatcher mTwatcherTotal = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Reads the field itself rather than s, and an empty or blank entry is left untouched.
			String etnum = mEdtConsumAmount.getText().toString().trim();
			if (!TextUtils.isEmpty(etnum)) {
				setConsumAmount(etnum);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * setText here fires the watcher again, but the trimmed value passes unchanged on that second
	 * pass, so the recursion stops after one step.
	 */
	private void setConsumAmount(String etnum) {
		if (etnum.contains(".")) {
			int dotPoint = etnum.indexOf(".");
			String result = "";
			// A leading dot, as in ".5", clears the field.
			if (dotPoint == 0) {
				mEdtConsumAmount.setText("");
			} else if ((etnum.length() - dotPoint) > 3) {
				result = etnum.substring(0, dotPoint + 3);
				mEdtConsumAmount.setText(result);
				// setText moves the caret to the start, so it is put back at the end.
				mEdtConsumAmount.setSelection(result.length());
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:// 下一步
			// The analytics event is recorded right after the request is issued, whatever its
			// outcome.
			getMercBenefit();
			BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_MERCHANT_CLICK_NEXT");
			break;
		}
	}

	// 优惠查询
	private void getMercBenefit() {

		String amountTo = mEdtConsumAmount.getText().toString();
		String providerComment = mEdtOfferAmount.getText().toString();
		// An empty amount blocks the request with a toast; the offer amount is optional.
		if (TextUtils.isEmpty(amountTo)) {
			showToast("请输入付款金额");
			return;
		}
		double decAmountTo = Double.parseDouble(amountTo);
		double decProviderComment = 0;
		if (!TextUtils.isEmpty(providerComment)) {
			try {
				decProviderComment = Double.parseDouble(providerComment);
			} catch (NumberFormatException e) {
				// An entry with no digits, such as ".", counts as no offer.
				decProviderComment = 0;
			}
		}

		// Both callbacks below dismiss this dialog before doing anything else.
		showLoadingDialog(R.string.loading);
		DataManager.getMercBenefit(this, mMerchantInfo.resp_msg.mercid, decAmountTo, decProviderComment, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				dismissLoadingDialog();
				if (response == null) {
					LogF.e(TAG, "getMercBenefit response is empty!");
				} else {
					try {
						LogF.d(TAG, "getMercBenefit response =  " + response.toString());
						// Read before the success check, so a response without "message" throws
						// here and the catch only logs it; no page opens.
						String message = response.getString("message");
						if (RPResponseCode.isResponseRight(response)) {
							Response4MerchantBenefitInfo bean = new Gson().fromJson(response.toString(), Response4MerchantBenefitInfo.class);
							// A success code without a parsable resp_msg shows a generic failure
							// toast instead of opening the benefit page.
							if (bean != null && bean.resp_msg != null) {
								Intent intent = new Intent(RPPayingMerchantActivity.this, RPPayingMerchantBenefitActivity.class);
								intent.putExtra("Extra_Merchant_Not_Offer", 0);
								intent.putExtra("Extra_Merchant_Info", mMerchantInfo);
								intent.putExtra("Extra_Merchant_Benefit_Info", bean);
								startActivity(intent);
							} else {
								UIUtils.showToast(RPPayingMerchantActivity.this, RPPayingMerchantActivity.this.getClass().getName(), "获取商户优惠信息失败");
							}
						} else {
							UIUtils.showToast(RPPayingMerchantActivity.this, RPPayingMerchantActivity.this.getClass().getName(), message);
						}
					} catch (Exception e) {
						LogF.e(TAG, "getMercBenefit Exception  = ", e);
					}
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoadingDialog();
				LogF.e(TAG, "getMercBenefit error = " + error.getMessage());
				// The retry bookkeeping is cleared before the bad-network toast, as in the other
				// network callbacks.
				DataManager.clearRetryMap();
				UIUtils.showToast(RPPayingMerchantActivity.this, RPPayingMerchantActivity.this.getClass().getName(), getString(R.string.bad_network));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is only recorded for analytics; default back handling still runs
			// through super.
			BuryingPointUtil.buryintPoint(this, "RED_SCAN_PAYING_MERCHANT_CLICK_BACK");
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing when no instance is alive or it is already finishing.
	 */
	public static void finishActivity() {
		if (mContext != null && !mContext.isFinishing()) {
			mContext.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the reference after destruction makes a later finishActivity call a no-op.
		mContext = null;
	}
}
