package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welravio.rcs.R;

/**
 * A question with a title, a message and OK/cancel buttons ({@code btn_ok}, {@code btn_cancel});
 * the caller sets what each button does.
 */
public class RoundAlertDialog extends Dialog {

	public RoundAlertDialog(Context context, String title, String message) {
		super(context, R.style.NoneTitleDialogFORSELF);
		// The content is set in the constructor, so callers can find btn_ok and btn_cancel before
		// show(). There is no setter: the title and message are fixed here.
		setContentView(R.layout.dialog_round_alert);
		((TextView) findViewById(R.id.round_alert_title)).setText(title);
		((TextView) findViewById(R.id.round_alert_message)).setText(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
