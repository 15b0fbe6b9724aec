/*
 * Tops up a phone balance with a prepaid card. It collects a phone number and card password,
 * checks them locally, and passes them to the CardPayPresenter built in initData, which answers
 * through doCardPaySuccess or doCardPayFailue. A loading dialog is shown before the request, and
 * each of those callbacks dismisses it. The phone field is prefilled from a saved number, or from
 * a contact picked through SdkManager.selectContact, whose result comes back in onActivityResult
 * under request code 1.
 */
package com.obvalin.onlinehall.mvp.cardpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.response.ServerResponse;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.VerifyUtils;

import java.util.ArrayList;

public class CardPayActivity extends BaseActivity implements View.OnClickListener, CardPayContract.View {

	private final String TAG = "Online_Hall_" + CardPayActivity.class.getSimpleName();
	private EditText mEdtPhone;
	private EditText mEdtPassword;
	/**
	 * Created in initData and used by startCardPay, so it exists before any input can be
	 * submitted.
	 */
	private CardPayPresenter presenter;
	private ScrollView mLayoutContainer;
	private ImageView mIvSelectContact;
	private LinearLayout mLvSelectContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_hall_activity_card_pay);
		setTitle("充话费");
		init();
	}

	/**
	 * The order matters: setWidgetListener uses the view fields that initView fills, so initView
	 * must run first.
	 */
	private void init() {
		initView();
		initData();
		setWidgetListener();
	}

	private void initView() {
		mLayoutContainer = (ScrollView) findViewById(R.id.id_scrollview_container);
		mEdtPhone = (EditText) findViewById(R.id.id_edt_phone);
		mEdtPassword = (EditText) findViewById(R.id.id_edt_password);
		mIvSelectContact = (ImageView) findViewById(R.id.id_iv_select_contact);
		mLvSelectContact = (LinearLayout) findViewById(R.id.id_lv_select_contact);
	}

	private void initData() {
		presenter = new CardPayPresenter(this);
	}

	private void setWidgetListener() {
		mLvSelectContact.setOnClickListener(this);
		//监听电话号码edittext获取焦点，并滑动ScrollView到合适的位置，使输入框可见
		mEdtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// post defers the scroll to a later pass of the UI thread, after the focus
					// change is handled. The offsets passed to smoothScrollTo are fixed pixel
					// positions: 200 for the phone field and 400 for the password field.
					mLayoutContainer.post(new Runnable() {
						@Override
						public void run() {
							mLayoutContainer.smoothScrollTo(0, 200);
						}
					});
				}
			}
		});
		//监听密码edittext获取焦点，并滑动ScrollView到合适的位置，使输入框可见
		mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mLayoutContainer.post(new Runnable() {
						@Override
						public void run() {
							mLayoutContainer.smoothScrollTo(0, 400);
						}
					});
				}
			}
		});
		// A saved number is put into the field, and setSelection moves the cursor to its end, so
		// editing continues after the last digit.
		String phoneNumber = SharedPreferencesUtil.getPhoneNumber(this);
		if (!TextUtils.isEmpty(phoneNumber)) {
			mEdtPhone.setText(phoneNumber);
			mEdtPhone.setSelection(phoneNumber.length());
		}
	}

	/**
	 * The checks run in order: phone length, then card password length, then
	 * VerifyUtils.isMobileNum. The first check that fails shows its own toast and sends nothing.
	 * For example, an 11-digit phone number with a 17-character password gets the card-password
	 * toast.
	 */
	public void startCardPay(View view) {
		String phoneNumber = mEdtPhone.getText().toString();
		String cardPassword = mEdtPassword.getText().toString();
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
			if (!TextUtils.isEmpty(cardPassword) && cardPassword.length() >= 18) {
				//仅支持中国移动手机号
				if (VerifyUtils.isMobileNum(phoneNumber)) {
					// The dialog goes up before the request is sent, because the presenter's
					// callbacks are the only place it is dismissed.
					showNoCancelableLoadingDialog(R.string.online_hall_str_charging);
					presenter.cardPay(phoneNumber,cardPassword);
					//充话费点击充值按钮——埋点
					SdkManager.getInstance().buriedPoint("000012");
				}else{
					Toast.makeText(this, "仅支持中国移动手机号", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入正确的充值卡密码", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请输入正确的充值号码", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Left empty: the presenter is built directly in initData instead of being injected here.
	 */
	@Override
	public void setPresenter(CardPayContract.Presenter presenter) {

	}
	@Override
	public void doCardPaySuccess(ServerResponse.RespInfo response) {
		Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
		LogF.e(TAG,"doCardPaySuccess response = " + response.toString());
		dismissBaseLoadingDialog();
	}

	@Override
	public void doCardPayFailue(String errorMessage) {
		Toast.makeText(this, "充值失败，请稍后再试", Toast.LENGTH_SHORT).show();
		LogF.e(TAG,"doCardPayFailue message = " + errorMessage);
		dismissBaseLoadingDialog();
	}

	@Override
	public Context getActivityContext() {
		return this;
	}
	/**
	 * Besides the normal back handling, a back press records a tracking event.
	 */
	@Override
	protected void onBackClicked() {
	    super.onBackClicked();
		//充话费页点击返回——埋点
		SdkManager.getInstance().buriedPoint("000014");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.id_lv_select_contact) {
			// Request code 1 must match the check in onActivityResult, or the picked contact is
			// ignored.
			SdkManager.getInstance().selectContact(this, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// Only the first number in the returned list is used; any others are dropped.
			ArrayList<String> selectRcsContact = data.getStringArrayListExtra("EXTRA_SELECT_RCS_CONTACT");
			if (selectRcsContact != null && selectRcsContact.size() > 0) {
				String phoneNumber = selectRcsContact.get(0);
				if (!TextUtils.isEmpty(phoneNumber)) {
					mEdtPhone.setText(phoneNumber);
					// The text is read back from the field so the cursor is placed at the end of
					// what the field actually holds.
					String phone = mEdtPhone.getText().toString();
					if (!TextUtils.isEmpty(phone)) {
						mEdtPhone.setSelection(phone.length());
					}
				}
			}
		}
	}
}
