/*
 * A dialog that collects a phone number and an SMS code, checks them locally and passes each
 * action to a listener set through setListener. onCreate inflates the layout, looks up the views
 * and wires the clicks. onClick checks the phone number against a regex and shows a toast when a
 * check fails. Valid input goes to the listener after the soft keyboard is hidden. With no
 * listener set, valid actions do nothing beyond hiding the keyboard.
 */
package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdDialog extends Dialog implements android.view.View.OnClickListener {
	
    /**
     * Callbacks for the dialog's three buttons; each is called only after the dialog's own checks
     * pass.
     */
    public interface OnclickLitener4Forget {
        public void onLoginEvetn(String phone, String smsCode);
        /**
         * The SMS code field is passed along so the receiver can work with it directly.
         */
        public void onSendSmsEvetn(String phone, EditText smsCodeView);
        public void onLoginCancelEvent();
    }

    private Context mContext;
    /**
     * Set in onCreate; hideSoftKeyBoard relies on it, so it must not be called before the dialog
     * is created.
     */
    private InputMethodManager mInputMethodManager = null;
    private EditText etPhoneNum;
    private EditText etSmsCode;
    private TextView btnSendSms;
    private TextView btnLogin;
    /**
     * Read on every click, so it can be set before or after the dialog is shown.
     */
    private OnclickLitener4Forget listener;

    public ForgetPwdDialog(Context context) {
        super(context, R.style.CircleTheme_Dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext,
                R.layout.dialog_login_smscode_sdk,
                null);
        setContentView(view);
        mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        etPhoneNum = (EditText)view.findViewById(R.id.et_phonenum);
        etSmsCode = (EditText)view.findViewById(R.id.et_smscode);
        btnSendSms = (TextView)view.findViewById(R.id.btn_send_sms);
        btnLogin = (TextView)view.findViewById(R.id.btn_login_click);
        etPhoneNum.setOnFocusChangeListener(onFocusChangeListener);
        etSmsCode.setOnFocusChangeListener(onFocusChangeListener);
        btnSendSms.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel_login_smscode).setOnClickListener(this);
    }

    public void setListener(OnclickLitener4Forget mListener) {
        this.listener = mListener;
    }
	
	
	
    /**
     * Shared by both input fields: when either one gains focus, the window asks for the soft
     * keyboard to stay visible.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	};

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 发送短信验证码
        if (id == R.id.btn_send_sms) {
                String num = etPhoneNum.getText().toString().trim();
                // The regex already rejects an empty string; the explicit empty check just makes
                // that case clear.
                if (!TextUtils.isEmpty(num) && checkValidatePhoneNum(num)) {
                    // The keyboard is hidden before the listener runs, so it is gone whether or
                    // not a listener is set.
                    hideSoftKeyBoard(etSmsCode);
                    if (null != listener) {
                        listener.onSendSmsEvetn(num, etSmsCode);
                    }
                } else {
                    Toast.makeText(mContext, R.string.forgetpwd_dialog_phonenum_tip, Toast.LENGTH_SHORT).show();
                }

        }
            // 登陆
        else if (id == R.id.btn_login_click) {
                String num = etPhoneNum.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                // The phone number is checked first, so an invalid number shows the phone tip even
                // when the SMS code is also empty.
                if (!checkValidatePhoneNum(num)) {
                    Toast.makeText(mContext, R.string.forgetpwd_dialog_phonenum_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(num) || TextUtils.isEmpty(smsCode)) {
                    if (TextUtils.isEmpty(num)) {
                        Toast.makeText(mContext, R.string.forgetpwd_dialog_phonenum_tip, Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached only with a valid number and an empty code, so the SMS code tip
                        // is shown.
                        Toast.makeText(mContext, R.string.forgetpwd_dialog_smscode_tip, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideSoftKeyBoard(etSmsCode);
                    if (null != listener) {
                        listener.onLoginEvetn(num, smsCode);
                    }
                }
        }
            // 退出登陆界面
        else if (id == R.id.btn_cancel_login_smscode) {
                if (null != listener) {
                    listener.onLoginCancelEvent();
                }
        }

    }

    /**
     * The pattern is compiled on every call and applied to the already trimmed text.
     */
    private Boolean checkValidatePhoneNum(String num) {
        // Anchored to the whole string: 11 digits starting with 13, 15 or 18, with the third digit
        // limited. For example, 13812345678 matches, but 15412345678 fails because 15 may not be
        // followed by 4.
        String mPhonePassRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(mPhonePassRegex);
        Matcher m = pattern.matcher(num);
        // Because of the ^ and $ anchors, find() only succeeds when the whole input matches.
        return m.find();
    }
    
    protected void hideSoftKeyBoard(View viewById) {
		// A null view is ignored, so no keyboard call is made.
		if (viewById != null) {
			mInputMethodManager.hideSoftInputFromWindow(viewById.getWindowToken(), 0);
		}
	}

}
