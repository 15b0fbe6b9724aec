/*
 * Shows a centered, dimmed confirmation dialog with a message, an optional second text and one OK
 * area. The constructor does all view and window setup. The two public setters only replace the
 * callback or the button label. Tapping the OK area closes the dialog first and then runs the
 * registered listener, if any.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class MsgAndSmsOprationDialog extends Dialog {

	private Button mBtnOk;

	private OnOprationItemClickListener mOnOprationItemClickListener;

	private Context context;
	private RelativeLayout mLayoutBtnOk;

	public abstract static class OnOprationItemClickListener{
		public abstract void onClick();
	}

	public MsgAndSmsOprationDialog(Context context,CharSequence title,CharSequence contents) {
		super(context,R.style.dialog_style);
		setContentView(R.layout.ui_dialog_msg_and_sms);
		TextView mTvMessage=(TextView) findViewById(R.id.textview_message);
		mLayoutBtnOk = (RelativeLayout) findViewById(R.id.layout_btn_ok);
		// An empty title leaves the text defined in the layout in place.
		if(!TextUtils.isEmpty(title)){
			mTvMessage.setText(title);
		}
		TextView tv_opration_content=(TextView) findViewById(R.id.tv_opration_content);
		if(!TextUtils.isEmpty(contents)){
			tv_opration_content.setText(contents);
		}else{
			tv_opration_content.setVisibility(View.GONE);
		}
		mBtnOk=(Button)findViewById(R.id.btn_ok);
		setCanceledOnTouchOutside(true);
		this.context = context;

		Window window=getWindow();
		// The attributes are edited on this object and only reach the window through setAttributes
		// below.
		LayoutParams layoutParams=window.getAttributes();
		layoutParams.alpha=1;
		layoutParams.dimAmount = .7f;
		window.setGravity(Gravity.CENTER) ;



		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		window.setAttributes(layoutParams);

		window.addFlags(LayoutParams.FLAG_DIM_BEHIND);

		// The click is attached to the surrounding layout, not to mBtnOk, so setPositiveName
		// changes only the label and not the click handling.
		mLayoutBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismissing first means the callback runs with the dialog already closed.
				dismiss();

				if(mOnOprationItemClickListener!=null){
					mOnOprationItemClickListener.onClick();
				}
			}
		});

	}

	public void setOnSureClickListener(OnOprationItemClickListener listener){

		this.mOnOprationItemClickListener=listener;

	}
	
	public void setPositiveName(String title){
		mBtnOk.setText(title);
	}
	
}
