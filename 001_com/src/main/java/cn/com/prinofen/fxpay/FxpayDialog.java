/*
 * Code-built prompt dialog with two modes selected by the constructor's type. Mode 0 asks to
 * confirm cancelling a payment, with confirm and cancel buttons. Mode 1 shows a payment error with
 * confirm only. onCreate builds the view tree in initContentView, sets it as content, then setView
 * adapts it to the mode. onClick dispatches on the fixed view ids assigned during construction.
 */
package cn.com.prinofen.fxpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FxpayDialog extends Dialog implements android.view.View.OnClickListener{

	private Context mContext;
	private Activity mActivity;
	private int state = 0;//0 取消支付确认 1 支付异常提示

	private TextView tvContent;
	private TextView tvConfirm;
	private TextView tvCancel;	
	private WindowManager mWindowManager;
	
	public FxpayDialog( Context context,int type ) {
		super(context);
		this.mContext = context;
		// The context must be an Activity; any other Context throws ClassCastException here.
		this.mActivity = (Activity)context;
		this.state = type;
	}
	
	/**
	 * Calling this before onCreate fails because the TextViews are still null. Any type other than
	 * 0 or 1 keeps the default text, and only confirm gets a listener.
	 */
	public void setView(){
		// 视图在 onCreate 中才创建，因此在此处按状态调整
		if(state==1){
			tvCancel.setVisibility(View.GONE);
			tvContent.setText("话费支付异常，请稍后再试");
		}
		tvConfirm.setOnClickListener(this);
		// In mode 1 the hidden cancel button gets no listener.
		if(state==0)
			tvCancel.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View contentLayout = initContentView( );
		
		// Must come before setContentView, which is why it follows initContentView and not the
		// other way round.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fixed 300 by 225 dp content box, converted to pixels by UI.dip2px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UI.dip2px(300),UI.dip2px(225));
		
		setContentView(contentLayout,layoutParams);
		setView();
	}
	
	public View initContentView(){
		
		LinearLayout rootLayout = UI.genLinearLayout();
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView tvTitle =  UI.genTextView();
		tvTitle.setTextSize(22);
		int margins = UI.dip2px(15);
		tvTitle.setText("提示");
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextColor(Color.parseColor("#333333"));
		tvTitle.setBackgroundColor(Color.parseColor("#c0c0c0"));
		tvTitle.setPadding(margins, margins, margins, margins);
		
		rootLayout.addView(tvTitle, lp);
		
		tvContent =  UI.genTextView();
		// The ids 9008, 9009 and 9014 are what onClick switches on. Changing one here requires the
		// same change there.
		tvContent.setId(9008);
		tvContent.setTextSize(18);
		tvContent.setGravity(Gravity.CENTER);
		tvContent.setText("是否取消支付?");
		tvContent.setTextColor(Color.parseColor("#666666"));
		tvContent.setBackgroundColor(Color.parseColor("#ffffff"));
		tvContent.setPadding(0, UI.dip2px(40), 0, UI.dip2px(40));
		
		rootLayout.addView(tvContent, lp);
		
		
		// 分割线
		View spliteLine = UI.genTextView();
		spliteLine.setBackgroundColor(Color.parseColor("#cccccc"));
		rootLayout.addView(spliteLine, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,UI.dip2px(1)));
		
		LinearLayout bottonLayout = UI.genLinearLayout();
		bottonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UI.dip2px(60));
		// Zero width with weight 1 splits the row equally between the two buttons. When cancel is
		// GONE in mode 1, confirm takes the full width.
		LinearLayout.LayoutParams wlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		wlp.weight = 1;
		
		tvConfirm =  UI.genTextView();
		tvConfirm.setTextSize(18);
		tvConfirm.setId(9009);
		tvConfirm.setText("确定");
		tvConfirm.setTextColor(Color.parseColor("#30c5c3"));
		tvConfirm.setBackgroundColor(Color.parseColor("#ffffff"));
		tvConfirm.setGravity(Gravity.CENTER);
		bottonLayout.addView(tvConfirm, wlp);
		
		tvCancel =  UI.genTextView();
		tvCancel.setTextSize(18);
		tvCancel.setId(9014);
		tvCancel.setText("取消");
		tvCancel.setTextColor(Color.parseColor("#30c5c3"));
		tvCancel.setBackgroundColor(Color.parseColor("#ffffff"));
		tvCancel.setGravity(Gravity.CENTER);
		bottonLayout.addView(tvCancel, wlp);
		
		rootLayout.addView(bottonLayout, blp);
		
		return rootLayout;
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 9009:
			if(state==0){
				// In mode 0, confirming leaves the payment page by popping the UI back stack
				// before closing the dialog.
				UI.popBackStack();
				dismiss();
			}else if(state==1){
				dismiss();
				
			}
			break;
		case 9014:
			dismiss();
			break;
		}
	}
	
}
