package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welravio.rcs.R;

/**
 * Tells that the account went offline (logged in elsewhere); one "got it" button.
 */
public class LoginOfflineDialog extends Dialog {
	private final Button mKnow;

	public LoginOfflineDialog(Context context) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.ui_dialog_opration_delete);
		// Back can't close it: "got it" is the only way out, and its listener has to dismiss.
		setCancelable(false);
		((TextView) findViewById(R.id.tv_opration_toast)).setText(R.string.login_offline_content);
		mKnow = (Button) findViewById(R.id.btn_ok);
		mKnow.setText(R.string.login_offline_know);
		// The shared layout has a cancel button, which is hidden so that only one choice shows.
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
	}

	public void setOnKnowListener(View.OnClickListener listener) {
		mKnow.setOnClickListener(listener);
	}
}
