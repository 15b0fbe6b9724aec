/*
 * Shows a centered, dimmed confirmation dialog with two buttons and an optional message line above
 * them. The constructor inflates the layout, wires both buttons and sets the window's look.
 * Callers then set button labels, colors and the two callbacks. Each button press first dismisses
 * the dialog and then calls its callback if one is set, so a callback always runs after the dialog
 * is already closed.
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

public class CommonNoTitleOprationDialog extends Dialog{
	private Context context;
	private Button mBtnOk;
	private Button mBtnCancel;
	private CommonOprationClickListener mOnOprationItemClickListener;
	private CommonOprationClickListener mOnCancelItemClickListener;
	
	public CommonNoTitleOprationDialog(Context context,CharSequence title) {
		super(context,R.style.dialog_style);
		
		setContentView(R.layout.ui_dialog_opration_no_title);
		
		TextView tv = (TextView)findViewById(R.id.tv_opration_toast);
		// A null or empty message hides the message view entirely, so no blank gap is left above
		// the buttons.
		if(!TextUtils.isEmpty(title)){
			tv.setText(title);
		}else{
			tv.setVisibility(View.GONE);
		}
		
		mBtnOk = (Button)findViewById(R.id.btn_ok);
		mBtnCancel = (Button)findViewById(R.id.btn_cancel);
		setCanceledOnTouchOutside(true);
		
		
		this.context = context;
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog itself stays fully opaque while the window behind it is darkened to 70
		// percent. dimAmount only has an effect together with the FLAG_DIM_BEHIND flag added
		// below.
		params.alpha = 1.0f;
		params.dimAmount = 0.7f;
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		mBtnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
	 * Takes a color resource id, not a color value, and resolves it through the stored context. A
	 * value of 0 is treated as no color and leaves the button unchanged. Use setPositiveTextColor
	 * for a ready color int.
	 */
	public void setButtonColor(int resId){
		if(resId != 0)
			mBtnOk.setTextColor(context.getResources().getColor(resId));
	}
	
	
	public CommonOprationClickListener getMessageItemClickListener() {
		return mOnOprationItemClickListener;
	}

	/**
	 * Despite its name, this sets the OK button's callback, the same one
	 * getMessageItemClickListener returns.
	 */
	public void setOnDeleteClickListener(
			CommonOprationClickListener onMessageItemClickListener) {
		mOnOprationItemClickListener = onMessageItemClickListener;
	}
	
	public void setOnCancelClickListener(
			CommonOprationClickListener onCancelMessageItemClickListener) {
		mOnCancelItemClickListener = onCancelMessageItemClickListener;
	}
	
    /**
     * Unlike setButtonOKText, this passes the value straight to the button without a null check.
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

    public abstract static class CommonOprationClickListener {
        public abstract void onClick();
        
    }
	
}
