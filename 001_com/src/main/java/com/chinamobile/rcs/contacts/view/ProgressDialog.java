/*
 * Shows a modal loading dialog with a spinning image and an optional message. The one-argument
 * constructor picks a layout with no message, and the two-argument one shows the given text.
 * Callers may hand over a message list with setMessages before the dialog is created; onCreate
 * then shows the first entry, and each call to run moves to the next one. When a message list is
 * set, dismiss also notifies the registered dismiss listener.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class ProgressDialog extends Dialog implements Runnable {
	private String mMessage;
	private String[] mMessages;
	private TextView tvMessage;
	/**
	 * Index of the message entry now shown. It starts at 0 and only run changes it.
	 */
	private int currentPos;
	private ImageView img_loading;
	/**
	 * Set only by the no-message constructor; onCreate reads it to pick the layout and hide the
	 * text view.
	 */
	private boolean notmessage = false;

	private onProgressDismissListener mListener;

	public ProgressDialog(Context context) {
		super(context, R.style.progressDialog);
		notmessage = true;
	}

	public ProgressDialog(Context context, String message) {
		super(context, R.style.progressDialog);
		this.mMessage = message;

	}

	public void setProgressDismissListener(onProgressDismissListener listener) {
		this.mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, or they find nothing.
		if (notmessage) {
			setContentView(R.layout.asp_progressdialog1);
		}else {
			setContentView(R.layout.asp_progressdialog);			
		}
		tvMessage = (TextView) findViewById(R.id.message);
		img_loading = (ImageView) findViewById(R.id.img_loading);

		if (notmessage) {
			tvMessage.setVisibility(View.GONE);
		}
		// A non-empty message list overrides the single message, so its first entry is shown
		// before any run call.
		if (mMessages != null && mMessages.length > 0) {
			tvMessage.setText(mMessages[0]);
		} else {
			tvMessage.setText(mMessage);
		}

		// Turns the image a full circle around its own centre (pivot 0.5 of its width and height)
		// every 1200 ms without stopping.
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1200);// 设置动画持续时间
		animation.setRepeatMode(Animation.INFINITE);
		animation.setRepeatCount(Animation.INFINITE);// 定义重复次数
		animation.setInterpolator(new LinearInterpolator());// 不停顿
		img_loading.startAnimation(animation);// 开始动画

		super.onCreate(savedInstanceState);
	}

	/**
	 * tvMessage is assigned only in onCreate, so this may be called only after the dialog has been
	 * created.
	 */
	public void setMessage(String mMessage) {
		tvMessage.setText(mMessage);
	}

	public void setMessages(String... mMessages) {
		this.mMessages = mMessages;
	}

	@Override
	public void run() {
		// Advances at most twice, to index 1 and then 2, and stops at the last entry of a shorter
		// message array.
		if (mMessages != null && mMessages.length > 0 && currentPos < Math.min(2, mMessages.length - 1)) {
			// Example: with two messages the limit is min(2, 1) = 1, so the first call shows index
			// 1 and later calls do nothing.
			currentPos++;
			mMessage = mMessages[currentPos];
			// Updates the view, so this must run on the UI thread.
			setMessage(mMessage);
		}
	}

	public interface onProgressDismissListener {
		void onProgressDismiss();
	}

	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		try {
			super.dismiss();
			if (img_loading != null)
				img_loading.clearAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The listener fires only when a message list was set, even if the dismiss above threw.
		if (mMessages != null && mMessages.length > 0) {
			if (mListener != null) {
				mListener.onProgressDismiss();
			}
		}

	}

	public void cancel() {
		try {
			super.cancel();
			if (img_loading != null)
				img_loading.clearAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
