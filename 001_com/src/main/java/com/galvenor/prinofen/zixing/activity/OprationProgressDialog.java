/*
 * A modal progress dialog that shows a message and a close icon, centred and sized to its content
 * on a transparent style. QRCodeManager shows it while a group QR lookup is pending and dismisses
 * it when the reply arrives. Touching outside does not close it, and the close icon dismisses it.
 */
package com.galvenor.prinofen.zixing.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmic.module_base.R;

public class OprationProgressDialog extends Dialog {

	public OprationProgressDialog(Context context, String message) {
		super(context, R.style.dialog_transparent);
		setContentView(R.layout.ui_dialog_opration_progress);
		ProgressBar bar = (ProgressBar) findViewById(R.id.progressbar);
		TextView tv_title = (TextView) findViewById(R.id.textview_message);
		ImageView imageview_close = (ImageView) findViewById(R.id.imageview_close);
		imageview_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A null or empty message leaves whatever text the layout itself defines.
		if (!TextUtils.isEmpty(message))
			tv_title.setText(message);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		Display play = window.getWindowManager().getDefaultDisplay();
		DisplayMetrics DM = new DisplayMetrics();
		play.getMetrics(DM);
		// WRAP_CONTENT on both axes sizes the window to the inflated layout rather than to the
		// screen.
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
	}
}
