package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvalin.circles.R;

/**
 * Sign-in by phone number and password, when the phone's own sign-in can't be used; the forgotten
 * password leads to the SMS code sign-in.
 */
public class LoginUiDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for the three buttons. The dialog never dismisses itself, so each callback decides
     * whether it closes.
     */
    public interface onClickListener4Bussiness {
        void onLoginEvetn(String phoneNumber, String pwd);

        void onCancelButtonClickEvent();

        void onForgetEvent();
    }

    private onClickListener4Bussiness mListener;
    private EditText mPhone;
    private EditText mPassword;

    public LoginUiDialog(Context context) {
        super(context, R.style.CircleTheme_Dialog);
    }

    public void setListener(onClickListener4Bussiness listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circles_login);
        // The back key and touches outside don't close it, so the user leaves through the buttons.
        setCancelable(false);
        mPhone = (EditText) findViewById(R.id.circles_login_phone);
        mPassword = (EditText) findViewById(R.id.circles_login_password);
        findViewById(R.id.circles_login_ok).setOnClickListener(this);
        findViewById(R.id.circles_login_cancel).setOnClickListener(this);
        findViewById(R.id.circles_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every button does nothing.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.circles_login_ok) {
            // The phone number is trimmed, but the password is passed as typed, spaces included.
            // If either field is empty, OK does nothing and shows no message.
            String phone = mPhone.getText().toString().trim();
            String pwd = mPassword.getText().toString();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
                return;
            }
            mListener.onLoginEvetn(phone, pwd);
        } else if (id == R.id.circles_login_cancel) {
            mListener.onCancelButtonClickEvent();
        } else if (id == R.id.circles_login_forget) {
            mListener.onForgetEvent();
        }
    }
}
