/*
 * Shows a centered, transparent-styled progress dialog with an optional message and a close icon.
 * Outside touches do not cancel it, so the icon is the way to close it by touch. Tapping the icon
 * simply dismisses the dialog and runs no callback.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class OprationProgressDialog extends Dialog {

	public OprationProgressDialog(Context context, String message) {
		super(context,R.style.dialog_transparent);

		setContentView(R.layout.ui_dialog_opration_progress);

		final ProgressBar mProgressBar=(ProgressBar) findViewById(R.id.progressbar);
		TextView  mTvMessage=(TextView) findViewById(R.id.textview_message);
		ImageView mImageView=(ImageView) findViewById(R.id.imageview_close);
		// This icon is the only touch target that closes the dialog, because outside touches are
		// turned off at the end of the constructor.
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// An empty or null message keeps the layout's default text.
		if(! TextUtils.isEmpty(message)){
			mTvMessage.setText(message);
		}
		Window window=getWindow();

		LayoutParams layoutParams=window.getAttributes();
        window.setGravity(Gravity.CENTER);
		window.setAttributes(layoutParams);

		//设置dialog的宽高
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager m = window.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		d.getMetrics(dm);

		// Both dimensions wrap the content, so the dialog is sized by its layout.
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); //自适应
		setCanceledOnTouchOutside(false);
	}

}
