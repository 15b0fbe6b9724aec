/*
 * Handles a card recharge. The user enters a phone number, prefilled with the logged-in number,
 * and a card password, then sends them as request action 1050. isShowText runs on each change of
 * the phone text and enables the password field and button only when
 * CmccNumberChecker.getOperatorType returns 1; otherwise it clears and disables them.
 * onReceiverNotify handles the payment reply, where only unlisted failure codes count toward a
 * limit of six attempts. It also handles login replies (1001), which re-send the payment with the
 * current field contents. A contact picker can fill the phone field.
 */
package cn.com.prirevan.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prirevan.R;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.b.CardPayRequestManager;
import cn.com.prirevan.bean.req.CardPayBusiParam;
import cn.com.prirevan.util.CmccNumberChecker;

import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

/**
 *缴费
 * 
 */
public class ReChangeActivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = "online.ReChangeActivity";
	private EditText mEditPhone;
	private EditText mEditPassword;
	private TextView mChinaMobile;
	private ImageView mDelete;
	private Button mRecharge;
	private ImageView mPhone;
	private String mPhoneStr;
	private LinearLayout mLlPassword;
	private View mRechargeView;
	private View mRequestFocusView;
	private View reChange_Line;
	private View reChange_Line1;
	private View mTitleViewLeft;
	/**
	 * Starts at 0, is incremented only by the final failure branch of the 1050 handler and reset
	 * by a success; onClick sends only while it is below 6, so after six counted failures every
	 * tap only shows the over-count toast for the life of this screen.
	 */
	private int reChangeCount; //缴费次数，控制缴费错误次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PerformanceLogF.d("ReChange", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());
	}

	@Override
	protected void initView() {
		setContentView(R.layout.rechange);
		setTitle(R.string.online_rechange);
		mRechargeView = findViewById(R.id.layout_recharge);
		mRequestFocusView = findViewById(R.id.layout_requestfocus);
		mTitleViewLeft = findViewById(R.id.linearlayout_left);

		mTitleViewLeft.setVisibility(View.VISIBLE);
		mEditPhone = (EditText) findViewById(R.id.edit_phone);
		mPhoneStr = LoginStateManager.getInstance().getPhoneNumber();
		mEditPhone.setText(mPhoneStr);

		CmccNumberChecker.formatPhoneNumber(mEditPhone);
		mEditPassword = (EditText) findViewById(R.id.edit_password);
		mLlPassword = (LinearLayout) findViewById(R.id.ll_password);
		mChinaMobile = (TextView) findViewById(R.id.tv_chinamobile);
		mDelete = (ImageView) findViewById(R.id.delete_img);
		mPhone = (ImageView) findViewById(R.id.myphone);
		mRecharge = (Button) findViewById(R.id.recharge);
		
		reChange_Line = findViewById(R.id.rechange_line);
		reChange_Line1 = findViewById(R.id.rechange_line1);

		// The TextWatcher is attached only further down, so the prefilled number does not trigger
		// it and has to be checked here once.
		isShowText(mEditPhone.getText().toString());

		// 点击空白处隐藏软键盘
		mRechargeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}
				//这里必须请求focus，保证隐藏虚拟键盘
				mRequestFocusView.requestFocus();
			}
		});

		mTitleViewLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditPhone.getWindowToken(), 0);
				// After the keyboard is hidden, a synthetic back press, down then up, runs the
				// activity's normal back handling.
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK));
				dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_BACK));
			}
		});

		mEditPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// beforeTextChanged sees the old text and afterTextChanged the new one, so the
				// field state ends up matching the text after the edit.
				isShowText(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				isShowText(s.toString());
			}
		});

		mEditPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mDelete.setVisibility(View.VISIBLE);
				} else {
					mDelete.setVisibility(View.INVISIBLE);
				}
			}
		});

		mEditPassword.addTextChangedListener(new TextWatcher() {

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
				// Enables the button for any non-empty password; isShowText clears this field for
				// numbers other than type 1, which disables the button through this watcher as
				// well.
				if (s.toString().length() > 0) {
					mRecharge.setEnabled(true);
					mRecharge.setBackgroundResource(R.drawable.online_rechange_select);
				} else {
					mRecharge.setEnabled(false);
					mRecharge.setBackgroundResource(R.drawable.online_rechange_bg_gray);
				}
			}
		});
		// Reports the end of screen setup as a broadcast with type 7 and the current time.
		Intent performance = new Intent("PerformanceRcsOnlineBusiAction");
		performance.putExtra("type", 7);
		performance.putExtra("endTime", System.currentTimeMillis());
		sendBroadcast(performance);
	}

	@Override
	protected void regListener() {
		mRecharge.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mPhone.setOnClickListener(this);

	}

	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().register(1050, this);
		ObserverRegistry.getInstance().register(1001, this);
	}

	@Override
	protected void onDestroy() {
		ObserverRegistry.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.recharge) {
			if (reChangeCount < 6) {
				// The button stays unclickable until a reply branch calls setClickable(true); the
				// session-code branch does not, and leaves that to the login reply.
				mRecharge.setClickable(false);
				// Dashes and spaces are removed from both fields, so the formatted text "138 0000
				// 0000" is sent as "13800000000".
				String phone = mEditPhone.getText().toString().replace("-", "")
						.replace(" ", "");
				String orderId = mEditPassword.getText().toString()
						.replace("-", "").replace(" ", "");
				showLoadingProgress(null);
				reChange(phone, orderId);
				YoushuUtil.onEventVersionNewScan(this, "bus00000011");
			} else {
				showToast(getString(R.string.rechange_over_count));
			}
		} else if (v.getId() == R.id.delete_img) {
			mEditPhone.setText("");
			mEditPhone.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
			// Clearing the number also refocuses the field and forces the soft keyboard open so
			// typing can continue at once.
			imm.showSoftInput(mEditPhone, InputMethodManager.SHOW_FORCED);
		} else if (v.getId() == R.id.myphone) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// Request code 0 opens the system contact picker; onActivityResult does not check the
			// request code.
			startActivityForResult(intent, 0);
			YoushuUtil.onEventVersionNewScan(this, "bus00000012");
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picks are ignored.
        if (resultCode == RESULT_OK && null != data) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor
                    .getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] { contactId }, null);
            int phoneNumberCount = 0;
            // Each phone row overwrites the field, so when a contact has several numbers the last
            // one read stays; a leading "+86" is cut off, turning "+86 138 0000 0000" into
            // "13800000000".
            while (phone.moveToNext()) {
                String strPhoneNumber = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                phoneNumberCount++;
                if (strPhoneNumber.startsWith("+86")) {
                    strPhoneNumber = strPhoneNumber.substring(3,
                            strPhoneNumber.length());
                    mEditPhone.setText(strPhoneNumber.replace("-", "").replace(
                            " ", ""));
                } else {
                    mEditPhone.setText(strPhoneNumber.replace("-", "").replace(
                            " ", ""));
                }
                CmccNumberChecker.formatPhoneNumber(mEditPhone);
            }
            // A contact without phone numbers clears the field and shows a toast.
            if (phoneNumberCount == 0) {
                mEditPhone.setText("");
                Toast.makeText(this, getString(R.string.online_number_null),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

	/**
	 * Sends the number as chargenum and the card password as cardpwd under action 1050; the reply
	 * returns through onReceiverNotify.
	 */
	private void reChange(String phone , String password){
		CardPayBusiParam cardPayBusiParam = new CardPayBusiParam();
		cardPayBusiParam.setChargenum(phone);
		cardPayBusiParam.setCardpwd(password);
		CardPayRequestManager.getInstance().sendRequest(this, 1050, "cardPay", cardPayBusiParam);
	}
    
	@SuppressWarnings("static-access")
    @Override
    public void onReceiverNotify(int action, int stateCode, Object data) {
        LogF.d(TAG, "action=" + action + "," + "code=" + stateCode);
        switch (action) {
            case 1050:
                LogF.d(TAG, "StateCode:" + stateCode);
                // On success the dialog closes the screen on confirm, result code 11 is set for
                // the caller, and the attempt count is reset.
                if (1 == stateCode) {
                    cancleProgress();
                    showDialog(getString(R.string.online_rechange_success), true);
                    setResult(11);
                    reChangeCount = 0;
                    mRecharge.setClickable(true);
                } else if (3 == stateCode || -100 == stateCode || -10000 == stateCode) {
					// For session codes the progress indicator stays up and the button stays
					// unclickable; the 1001 login reply continues the flow by re-sending or
					// restoring the button.
					if (LoginStateManager.getInstance().getLoginState() != 1) {
						LoginStateManager.getInstance().setLoginState(0);
						login();
					}
                } else if (2 == stateCode) {
                    cancleProgress();
                    showToast(getString(R.string.online_no_net));
                    mRecharge.setClickable(true);
                } else if (-10 == stateCode) {
                    cancleProgress();
                    showToast(getString(R.string.online_other_error));
                    mRecharge.setClickable(true);
                } else if (7 == stateCode) {
                    cancleProgress();
                    showToast(getString(R.string.online_uniform_platform_error));
                    mRecharge.setClickable(true);
                } else if (8 == stateCode) {
                    cancleProgress();
                    showToast(getString(R.string.online_capacity_platform_error));
                    mRecharge.setClickable(true);
                } else {
                    // Any other code is treated as a rejected payment: data equal to "42041" gives
                    // a password-error toast and anything else a failure dialog that keeps the
                    // screen open. Only this branch increments reChangeCount, so network and
                    // platform errors above do not count toward the limit.
                    mRecharge.setClickable(true);
                    cancleProgress();
                    if("42041".equals((String) data)){
                    	showToast(getString(R.string.online_recharge_pwd_error));
                    }else{
                    	showDialog(getString(R.string.online_rechange_failure), false);
                    }
                    reChangeCount++;
                }
                break;
            case 1001:
                if (1 == stateCode) {
                    String phone = mEditPhone.getText().toString()
                    .replace("-", "").replace(" ", "");
            String orderId = mEditPassword.getText().toString().replace("-", "")
                    .replace(" ", "");
            // After a successful login the payment is sent again with the current field contents,
            // but only when both are non-empty; otherwise the progress indicator is simply
            // removed.
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(orderId)) {
                reChange(phone, orderId);
            } else {
                cancleProgress();
            }
            LoginStateManager.getInstance().setLoginState(2);
                } else if (2 == stateCode) {
                    cancleProgress();
					// A network failure during login resets the login state to 0, so the next
					// session code starts login again.
					LoginStateManager.getInstance().setLoginState(0);
                    showToast(getString(R.string.online_no_net));
                    mRecharge.setClickable(true);
                } else {
                    mRecharge.setClickable(true);
                    cancleProgress();
                    showDialog(getString(R.string.online_rechange_failure), false);
					// Any other login failure shows the failure dialog and restarts login unless
					// the state is already 1.
					if (LoginStateManager.getInstance().getLoginState() != 1) {
						LoginStateManager.getInstance().setLoginState(0);
						login();
					}
                }
                break;
            default:
                break;
        }
    }

	/**
	 * With isFinished true, confirming the dialog also finishes the activity with the slide
	 * animation; with false it only dismisses the dialog.
	 */
	private void showDialog(String str, final boolean isFinished) {
		final SureOprationDialog dialog = new SureOprationDialog(this, str,
				null);
		dialog.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {

			@Override
			public void onClick() {
				dialog.cancel();
				if (isFinished) {
					finish();
					overridePendingTransition(
							R.anim.onlinebusi_push_left_in,
							R.anim.onlinebusi_push_left_out);
				}
			}
		});
		dialog.show();
	}

	private void isShowText(String string) {
		if (CmccNumberChecker.getOperatorType(string.toString()) != 1) {
			// 不是中国移动手机
			mChinaMobile.setVisibility(View.VISIBLE);
			mEditPassword.setEnabled(false);
			mEditPassword.setHint("");
			mEditPassword.setText("");
			mEditPassword.setBackgroundResource(R.color.online_gray_end);
			mLlPassword.setBackgroundResource(R.drawable.online_edit_gray_bg);
			reChange_Line.setVisibility(View.GONE);
			reChange_Line1.setVisibility(View.GONE);
			mRecharge.setEnabled(false);
			mRecharge.setBackgroundResource(R.drawable.online_rechange_bg_gray);
		} else {
			mChinaMobile.setVisibility(View.INVISIBLE);
			mEditPassword.setEnabled(true);
			mEditPassword.setHint(getString(R.string.online_card_password));
			mEditPassword.setBackgroundResource(R.color.online_white_text);
			mLlPassword.setBackgroundResource(R.drawable.online_edit_bg);
			reChange_Line.setVisibility(View.VISIBLE);
			reChange_Line1.setVisibility(View.VISIBLE);
			// The button is enabled only if a password is already present; with an empty password
			// it keeps its current state.
			if (mEditPassword.getText().toString().length() > 0) {
				mRecharge.setEnabled(true);
				mRecharge
						.setBackgroundResource(R.drawable.online_rechange_select);
			}
		}
	}

	@Override
	protected void onFinish() {
		// Records an analytics event when the screen finishes.
		YoushuUtil.onEventVersionNewScan(this, "bus00000013");
	}

}
