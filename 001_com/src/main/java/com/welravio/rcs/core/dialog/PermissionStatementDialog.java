/*
 * Shows a centered, dimmed statement dialog that can be left only through its Next button. Both
 * back presses and outside touches are disabled. Pressing Next dismisses the dialog and then calls
 * the registered listener, if any. hideTitle can remove the message view after construction.
 */
package com.welravio.rcs.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.welravio.rcs.core.R;

public class PermissionStatementDialog extends Dialog {

	private View mBtnNext;
    private OnNextItemClickListener mOnNextItemClickListener;


	public abstract static class OnNextItemClickListener{
		public abstract void onClick();
	}


	public PermissionStatementDialog(Context context ) {
		super(context,R.style.dialog_style);
		setContentView(R.layout.ui_dialog_permission_statement);

		mBtnNext=findViewById(R.id.btn_next);

		// Blocks the back key, so together with the next line Next is the only way out.
		setCancelable(false);
		
		setCanceledOnTouchOutside(false);
		Window window=getWindow();
		LayoutParams layoutParams=window.getAttributes();
		layoutParams.alpha=1;
		layoutParams.dimAmount = .7f;
		window.setGravity(Gravity.CENTER) ;
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setAttributes(layoutParams);

		window.addFlags(LayoutParams.FLAG_DIM_BEHIND);

		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the callback runs.
				dismiss();
				if(mOnNextItemClickListener!=null){
					mOnNextItemClickListener.onClick();
				}
			}
		});

	}

	 public void  setOnNextClickListener(OnNextItemClickListener listener){
		 this.mOnNextItemClickListener=listener;
	}
	 
	 /**
	  * Looks the view up on each call, which works because the constructor has already set the
	  * content view.
	  */
	 public void hideTitle(){
		 TextView mTvMessage=(TextView) findViewById(R.id.textview_message);
		 mTvMessage.setVisibility(View.GONE);
	 }
}
