/*
 * Shows a modal loading dialog with a spinning image, an optional message and an optional cancel
 * button. The no-message constructor picks a layout with no text, and the message constructors
 * show the given text; the cancel button is shown unless the three-argument constructor turns it
 * off. Messages set with setMessages are shown from the first entry in onCreate and advanced by
 * run. Tapping the cancel button calls dismiss, which stops the animation and notifies the dismiss
 * listener when a message list is set.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class RCSProgressDialog extends Dialog implements View.OnClickListener, Runnable {
	private String mMessage;
	private String[] mMessages;
	private TextView tvMessage;
	private ImageView img_loading;
	private ImageView img_cancel;
	private AnimationDrawable load_animation;
	/**
	 * Set only by the no-message constructor; onCreate uses it to choose the layout and to hide
	 * the text view.
	 */
	private  boolean notmessage = false;
	/**
	 * Defaults to true, so the two shorter constructors always show the cancel button.
	 */
	private boolean isShowCancleBtn = true;
	
	private onProgressDismissListener mListener;

	public RCSProgressDialog(Context context) {
		super(context, R.style.rcsprogressDialog);
		notmessage = true;

	}

	
	public RCSProgressDialog(Context context, String message) {
		super(context, R.style.rcsprogressDialog);
		mMessage = message;
	
	}
	
	public void setProgressDismissListener(onProgressDismissListener listener){
		mListener = listener;
	}
	
	public RCSProgressDialog(Context context, String message,boolean isShowCancleBtn) {
		// Chains to the message constructor, so notmessage stays false and the text is shown.
		this(context, message);
		this.isShowCancleBtn = isShowCancleBtn;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
     if (notmessage) {
			setContentView(R.layout.asp_rcs_progress_dialog1);
		}else {
			setContentView(R.layout.asp_rcs_progress_dialog);			
		}

		tvMessage = (TextView) findViewById(R.id.message);
		img_loading = (ImageView) findViewById(R.id.img_loading);
		// Both layouts must contain a view with the id dialog_cancel, or the visibility calls
		// below fail.
		img_cancel = (ImageView) findViewById(R.id.dialog_cancel);
		
		if(isShowCancleBtn){
			img_cancel.setVisibility(View.VISIBLE);
			// Only a visible button gets a click listener; when it is hidden, onClick is never
			// reached through it.
			img_cancel.setOnClickListener(this);
		}else{
			img_cancel.setVisibility(View.GONE);
		}

		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(1200);// 设置动画持续时间
		animation.setRepeatMode(Animation.INFINITE);
		animation.setRepeatCount(Animation.INFINITE);// 定义重复次数
		animation.setInterpolator(new LinearInterpolator());// 不停顿
		img_loading.startAnimation(animation);// 开始动画
		// The message view is set to visible or hidden explicitly, so it does not rely on the
		// layout's default.
		if (notmessage) {
			tvMessage.setVisibility(View.GONE);
		} else {
			tvMessage.setVisibility(View.VISIBLE);	
		}
		// A non-empty message list wins over the single message.
		if (mMessages != null && mMessages.length > 0) {
			tvMessage.setText(mMessages[0]);
		} else {
			tvMessage.setText(mMessage);
		}
		
		
		super.onCreate(savedInstanceState);
	}


	/**
	 * Must be called after onCreate, because tvMessage is assigned there.
	 */
	public void setMessage(String mMessage) {
		tvMessage.setText(mMessage);
	}

	public void setMessages(String... mMessages) {
		this.mMessages = mMessages;
	}

	@Override
	public void run() {
		// Each call moves one step, to index 1 then 2 and no further; shorter arrays stop at
		// their last entry.
		if (mMessages != null && mMessages.length > 0 && currentPos < 2
				&& currentPos + 1 < mMessages.length) {
			// Example: with messages {a, b, c, d}, calls show b, then c, then stop, because
			// currentPos stays at 2.
			currentPos++;
			mMessage = mMessages[currentPos];
			setMessage(mMessage);
		}
	}

	/**
	 * Defaults to 0, matching the first entry that onCreate shows.
	 */
	private int currentPos;
	
	public interface onProgressDismissListener{
		void onProgressDismiss();
	}
	public void show() {
		try{
		super.show();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void dismiss() {
		try{
			super.dismiss();
			if (img_loading != null)
				img_loading.clearAnimation();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs after the dismiss attempt, even if that attempt threw, and only when a message list
		// was set.
		if (mMessages != null && mMessages.length > 0) {
			if (mListener != null) {
				mListener.onProgressDismiss();
			}
		}

	}

	public void cancel() {
		try{
			super.cancel();
			if (img_loading != null)
				img_loading.clearAnimation();
		}catch(Exception e){
			e.printStackTrace();
		}

	}


	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.dialog_cancel){
			// Uses dismiss rather than cancel, so tapping the button goes through the listener
			// check above.
			dismiss();
		}
		
	}
}
