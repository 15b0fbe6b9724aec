/*
 * Shows a full-width notice dialog with a single button that a touch outside cannot dismiss.
 * Pressing the button calls the optional callback first and only then dismisses, so the callback
 * runs while the dialog is still showing. The title can be hidden after construction.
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

public class AlertOprationDialog extends Dialog {
	private OprationItemClickListener mOnOprationItemClickListener;
	private TextView mTvTitle;

	public AlertOprationDialog(Context context, String title, String content) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.ui_dialog_opration_alert);
		mTvTitle = (TextView) findViewById(R.id.textview_message);
		// A null or empty title or content keeps the layout's own text.
		if (!TextUtils.isEmpty(title)) {
			mTvTitle.setText(title);
		}
		TextView tv_content = (TextView) findViewById(R.id.tv_opration_toast);
		if (!TextUtils.isEmpty(content)) {
			tv_content.setText(content);
		}
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnOprationItemClickListener != null) {
					mOnOprationItemClickListener.onClick();
				}
				dismiss();
			}
		});
	}

	public OprationItemClickListener getMessageItemClickListener() {
		return mOnOprationItemClickListener;
	}

	/**
	 * This setter and getMessageItemClickListener share one field despite their different names;
	 * with null set, the button only dismisses.
	 */
	public void setOnDeleteClickListener(OprationItemClickListener mOnOprationItemClickListener) {
		this.mOnOprationItemClickListener = mOnOprationItemClickListener;
	}

	public void hideTitle() {
		// The null check covers a layout without the title view, where findViewById returned null.
		if (mTvTitle != null) {
			mTvTitle.setVisibility(View.GONE);
		}
	}

	public static abstract class OprationItemClickListener {
		public abstract void onClick();
	}
}
