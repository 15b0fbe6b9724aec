/*
 * Shows a centered, content-sized confirmation dialog with two buttons, whose title, message and
 * button labels come from the constructor. Each button dismisses the dialog and then calls its
 * optional callback. Callbacks are read at click time, so they may be set at any point after
 * construction. A touch outside the dialog cancels it without calling either callback.
 */
package com.welravio.rcs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welravio.rcs.R;

public class AlertMessageDialog extends Dialog {

	private PositiveClickListener mOnPositiveClickListener;
	private NegativeClickListener mOnNegativeClickListener;

	public AlertMessageDialog(Context context, String title, String content,
			String positiveBtn, String negativeBtn) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.ui_dialog_opration_delete);
		TextView textview_title = (TextView) findViewById(R.id.textview_message);
		// A null or empty title or content keeps the text the layout already holds, while the
		// button labels are set exactly as given.
		if (!TextUtils.isEmpty(title)) {
			textview_title.setText(title);
		}
		TextView tv_content = (TextView) findViewById(R.id.tv_opration_toast);
		if (!TextUtils.isEmpty(content)) {
			tv_content.setText(content);
		}
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setText(positiveBtn);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setText(negativeBtn);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, which is the reverse of the
				// order in the single-button dialog of this package.
				dismiss();
				if (mOnPositiveClickListener != null) {
					mOnPositiveClickListener.onClick();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mOnNegativeClickListener != null) {
					mOnNegativeClickListener.onClick();
				}
			}
		});
	}

	public PositiveClickListener getOnPositiveClickListener() {
		return mOnPositiveClickListener;
	}

	public void setOnPositiveClickListener(
			PositiveClickListener mOnPositiveClickListener) {
		this.mOnPositiveClickListener = mOnPositiveClickListener;
	}

	public NegativeClickListener getOnNegativeClickListener() {
		return mOnNegativeClickListener;
	}

	public void setOnNegativeClickListener(
			NegativeClickListener mOnNegativeClickListener) {
		this.mOnNegativeClickListener = mOnNegativeClickListener;
	}

	/**
	 * Each callback type is an abstract class with one no-argument onClick, so callers supply it
	 * as an anonymous subclass.
	 */
	public static abstract class PositiveClickListener {
		public abstract void onClick();
	}

	public static abstract class NegativeClickListener {
		public abstract void onClick();
	}
}
