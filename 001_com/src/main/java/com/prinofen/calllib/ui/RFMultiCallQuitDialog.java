/*
 * Shows a confirm-or-cancel dialog whose layout and buttons are found by resource name; cancel
 * just dismisses, while the OK action is whatever click listener the caller supplied.
 */
package com.prinofen.calllib.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class RFMultiCallQuitDialog extends AlertDialog {
	

	private Context mContext;
	private TextView mBtnOK;
	private TextView mCancel;
	
	/**
	 * Must be called before the dialog is first shown, since onCreate attaches the listener only
	 * once; if none is set OK does nothing, and OK does not dismiss the dialog unless the listener
	 * does so.
	 */
	public void setmListener(View.OnClickListener mListener) {
		this.mListener = mListener;
	}

	private View.OnClickListener mListener;
	
	public RFMultiCallQuitDialog(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public RFMultiCallQuitDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContext.getResources().getIdentifier("rf_call_quit_dialog", "layout", mContext.getPackageName()));
		mBtnOK = (TextView) findViewById(mContext.getResources().getIdentifier("rf_call_dialog_ok", "id", mContext.getPackageName()));
		mBtnOK.setOnClickListener(mListener );
		
		mCancel = (TextView) findViewById(mContext.getResources().getIdentifier("rf_call_dialog_cancel", "id", mContext.getPackageName()));
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
