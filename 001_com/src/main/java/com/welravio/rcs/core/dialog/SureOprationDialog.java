/*
 * Shows a centered, dimmed message dialog with a single button. A click greys the button, calls
 * the registered listener if any, and then dismisses the dialog. Only the three-argument
 * constructor inflates the layout and wires the button. The one-argument constructor leaves
 * mTvMessage and mBtnOk null, so getMessageTextView returns null for such an instance.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class SureOprationDialog extends Dialog {
	private TextView mTvMessage;

	private TextView mBtnOk;

	private OnOprationItemClickListener mOnOprationItemClickListener;



	/**
	 * Uses the default dialog theme and sets no content view or click handling.
	 */
	public SureOprationDialog(Context context) {
		super(context);
	}

	public abstract static class OnOprationItemClickListener{
		public abstract void onClick();
	}

	public SureOprationDialog(Context context,String message,String buttonName) {
		super(context,R.style.dialog_style);

		setContentView(R.layout.ui_dialog_opration_sure);
		mTvMessage=(TextView) findViewById(R.id.textview_message);

		// An empty message or button name keeps the layout's default text.
		if(! TextUtils.isEmpty(message)){
			mTvMessage.setText(message);
		}

		mBtnOk=(TextView)findViewById(R.id.btn_ok);		
		if(! TextUtils.isEmpty(buttonName)){
			mBtnOk.setText(buttonName);
		}
		setCanceledOnTouchOutside(true);
		Window window=getWindow();
		LayoutParams layoutParams=window.getAttributes();
		layoutParams.alpha=1;
		layoutParams.dimAmount = .7f;
		window.setGravity(Gravity.CENTER) ;
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setAttributes(layoutParams);
		window.addFlags(LayoutParams.FLAG_DIM_BEHIND);
		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {
				// The grey background is never reset, so the button stays grey if the same dialog
				// is shown again.
				mBtnOk.setBackgroundColor(Color.parseColor("#C6C6C6"));
				if(mOnOprationItemClickListener!=null){

					// The callback runs before dismiss, so the dialog is still showing while it
					// runs.
					mOnOprationItemClickListener.onClick();
				}
				dismiss();
			}
		});
	}

	public OnOprationItemClickListener getMessageItemClickListener(){ 

		return mOnOprationItemClickListener;
	}

	public void setOnSureClickListener(OnOprationItemClickListener listener){

		this.mOnOprationItemClickListener=listener;

	}

	/**
	 * Exposes the message view so callers can change its text after construction.
	 */
	public TextView getMessageTextView(){ 
		return mTvMessage;
	}
}
