package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welravio.rcs.R;

/**
 * Asks whether to go on with the number the client logged in with: "use" keeps it, "cancel" leaves.
 */
public class LoginDialog extends Dialog {
	private final TextView mContent;
	private final Button mUse;
	private final Button mCancel;

	public LoginDialog(Context context) {
		super(context, R.style.dialog_style);
		// The layout is the shared delete-confirmation one, so both buttons are relabelled below.
		// Neither button closes the dialog by itself; the caller's listeners must do it.
		setContentView(R.layout.ui_dialog_opration_delete);
		// Back can't close it, so the user has to answer with one of the two buttons.
		setCancelable(false);
		mContent = (TextView) findViewById(R.id.tv_opration_toast);
		mUse = (Button) findViewById(R.id.btn_ok);
		mCancel = (Button) findViewById(R.id.btn_cancel);
		mUse.setText(R.string.login_dialog_use);
		mCancel.setText(R.string.cancel);
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	public void setOnUseListener(View.OnClickListener listener) {
		mUse.setOnClickListener(listener);
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		mCancel.setOnClickListener(listener);
	}
}
