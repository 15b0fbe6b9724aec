/*
 * Shows a dimmed, centred confirmation dialog with a message and one OK button. The three-argument
 * constructor builds the whole view and window setup. Tapping OK greys the button, calls the
 * optional OnSureClickListener and closes the dialog.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class SureDialog extends Dialog {
	private OnSureClickListener mOnOprationItemClickListener;
	private TextView mBtnOk;

	public abstract static class OnSureClickListener {
		public abstract void onClick();
	}

	/**
	 * Sets no layout and no button handler, so a listener set on an instance made here is never
	 * called.
	 */
	public SureDialog(Context context) {
		super(context);
	}

	public SureDialog(Context context, String message, String ok) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.asp_dialog_sure);
		TextView tv = (TextView) findViewById(R.id.tv_message);
		// Empty arguments leave the layout's default texts in place.
		if (!TextUtils.isEmpty(message)) {
			tv.setText(message);
		}
		mBtnOk = (TextView) findViewById(R.id.dialog_btn_ok);
		if (!TextUtils.isEmpty(ok)) {
			mBtnOk.setText(ok);
		}
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		// Changes to lp take effect only once setAttributes below applies them. dimAmount 0.7
		// darkens the screen behind the dialog.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 0.7f;
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBtnOk.setBackgroundColor(Color.parseColor("#C6C6C6"));
				if (mOnOprationItemClickListener != null) {
					mOnOprationItemClickListener.onClick();
				}
				// Dismisses after the listener call, whether or not a listener was set.
				SureDialog.this.dismiss();
			}
		});
	}

	public OnSureClickListener getMessageItemClickListener() {
		return mOnOprationItemClickListener;
	}

	public void setOnSureClickListener(OnSureClickListener listener) {
		mOnOprationItemClickListener = listener;
	}

}
