/*
 * Builds a centered, dimmed confirm dialog with a message line, an optional secondary note, and OK
 * and cancel buttons. The constructor arguments fill the two text views. Both buttons dismiss the
 * dialog before calling their optional callbacks. Setters change button labels and colors
 * afterwards, and hideTitle can remove the message line after construction.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class DeleteOprationDialog extends Dialog{
	private Context context;
	private Button mBtnOk;
	private Button mBtnCancel;
	private DeleteOprationClickListener mOnOprationItemClickListener;
	private DeleteOprationClickListener mOnCancelItemClickListener;
	
	public DeleteOprationDialog(Context context,CharSequence textview_message,CharSequence tv_opration_toast) {
		super(context,R.style.dialog_style);
		
		setContentView(R.layout.ui_dialog_opration_delete);
		
		TextView tvMsg = (TextView)findViewById(R.id.textview_message);
		// An empty message leaves the layout's own text in the message view and keeps it visible;
		// only hideTitle removes that view.
		if(!TextUtils.isEmpty(textview_message)){
			tvMsg.setText(textview_message);
		}
		
		TextView tv = (TextView)findViewById(R.id.tv_opration_toast);
		// Unlike the message, an empty note is hidden so no blank line is left.
		if(!TextUtils.isEmpty(tv_opration_toast)){
			tv.setText(tv_opration_toast);
		}else{
			tv.setVisibility(View.GONE);
		}
		
		mBtnOk = (Button)findViewById(R.id.btn_ok);
		mBtnCancel = (Button)findViewById(R.id.btn_cancel);
		setCanceledOnTouchOutside(true);
		
		
		this.context = context;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.0f;
		params.dimAmount = 0.7f;
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first means the dialog closes even when no callback is set, and any
				// callback runs with the dialog already gone.
				dismiss();
				if(mOnOprationItemClickListener != null){
                    mOnOprationItemClickListener.onClick();
				}
			}
		});
		
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				if(mOnCancelItemClickListener != null){
                    mOnCancelItemClickListener.onClick();
				}
			}
		});
	}
	
	public void setButtonOKText(String text){
		if(text != null)
			mBtnOk.setText(text);
	}
	
	/**
	 * Expects a color resource id, resolved through the stored context; 0 leaves the OK text color
	 * as it is. setPositiveTextColor takes a finished color value instead.
	 */
	public void setButtonColor(int resId){
		if(resId != 0)
			mBtnOk.setTextColor(context.getResources().getColor(resId));
	}
	
	
	public DeleteOprationClickListener getMessageItemClickListener() {
		return mOnOprationItemClickListener;
	}

	/**
	 * Sets the OK button's callback; it is the only method here that assigns it.
	 */
	public void setOnDeleteClickListener(
			DeleteOprationClickListener onMessageItemClickListener) {
		mOnOprationItemClickListener = onMessageItemClickListener;
	}
	
	public void setOnCancelClickListener(
			DeleteOprationClickListener onCancelMessageItemClickListener) {
		mOnCancelItemClickListener = onCancelMessageItemClickListener;
	}
	
    /**
     * Unlike setButtonOKText, this passes the value through without a null check.
     */
    public void setPositiveName(String positiveName){
        mBtnOk.setText(positiveName);
    }
    public void setPositiveTextColor(int color){
        mBtnOk.setTextColor(color);
    }

    public void setNegativeName(String positiveName){
        mBtnCancel.setText(positiveName);
    }
    public void setNegativeTextColor(int color){
        mBtnCancel.setTextColor(color);
    }

    public abstract static class DeleteOprationClickListener {
        public abstract void onClick();
        
    }

    /** The same listener under the name most of the older screens use. */
    public abstract static class OnDeleteClickListener extends DeleteOprationClickListener {
    }

	/**
	 * Hides the message view, which is the same view the constructor fills from its second
	 * argument.
	 */
	public void hideTitle() {
		TextView titleView = (TextView) findViewById(R.id.textview_message);
		titleView.setVisibility(View.GONE);
	}
	
}
