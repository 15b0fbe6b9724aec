/*
 * Wraps a Numpad in a non-focusable, screen-wide popup that opens with the numpadAnimation style.
 * The owner gets the number, text watchers and call-button listeners through it. The hideNumIcon
 * button and downward drags seen by onTouch either collapse the keys or dismiss the popup. hide()
 * only collapses the keys while the input holds text, and dismisses the whole popup when the input
 * is empty.
 */
package com.welravio.widget.view.numpad;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.fennetec.shop.utils.em.AndroidUtil;

import com.welravio.rcs.R;

public class NumPadPopWindow extends PopupWindow implements View.OnClickListener,View.OnTouchListener{

	private Numpad mNumpad;
	private View mVideoCall;
	private View mCallView;
	private DigitsEditText mInputView;
	public NumPadPopWindow(Context context) {
		// The popup builds its own Numpad and hands it out through getNumpad.
		mNumpad = new Numpad(context,false);
		setContentView(mNumpad);
		setBackgroundDrawable(new BitmapDrawable());
		// Not focusable, so the popup does not take input focus from the window beneath it.
		setFocusable(false);
		setOutsideTouchable(false);
		setAnimationStyle(R.style.numpadAnimation);
		setWidth(AndroidUtil.getDisplayMetrics(context).widthPixels);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mInputView = mNumpad.getInputView();
		mCallView = mNumpad.findViewById(R.id.t9_call);
		mNumpad.findViewById(R.id.hideNumIcon).setOnClickListener(this);
		mVideoCall = mNumpad.findViewById(R.id.t9_start_video_call);
		mVideoCall.setEnabled(true);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The key layout is shown before the popup appears, so reopening after a collapse shows
		// the keys again.
		mNumpad.showNumLayout();
		super.showAtLocation(parent, gravity, x, y);
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.hideNumIcon) {
			toogleNumViewVisibilty();

		} 
	}
	
	private void toogleNumViewVisibilty() {
		// If the keys are collapsed, the icon reopens them; otherwise it goes through hide(),
		// which may dismiss the whole popup.
		if (!mNumpad.isNumLayoutVisibilty()) {
			mNumpad.showNumLayout();
		} else {
			this.hide();
		}
	}

	
	public Numpad getNumpad() {
		return mNumpad;
	}
	
	public String getNumber(){
		return mNumpad.getInputView().getText()
				.toString();
	}
	
	public void setNumber(String number){
		mInputView.setText(number);
		// Moves the cursor after the last character, so later key presses append.
		mInputView.setSelection(mNumpad.getInputView().getText().length());
	}
	
	public void addTextChangedListener(TextWatcher textWatcher){
		mNumpad.addTextChangedListener(textWatcher);
	}
	
	public void setOnCallViewClickListener(View.OnClickListener callClickListener){
		mCallView.setOnClickListener(callClickListener);
	}
	
	public void setOnVideoClickListener(View.OnClickListener videoClickListener){
		mVideoCall.setOnClickListener(videoClickListener);
	}
	
	/**
	 * Returns whatever hideNumLayout reports when text is present, and true after dismissing when
	 * the input is empty.
	 */
	public boolean hide(){
		boolean visiblity = false;
		if (mInputView.getText().length() > 0 ) {
			visiblity = mNumpad.hideNumLayout();
		} else {
			this.dismiss();
			visiblity = true;
		}
		return visiblity;
    }
    
	public boolean hideAllpad(){
		boolean visiblity = true;
		this.dismiss();
		return visiblity;
    }

	/**
	 * Y of the last down event or upward move, measured against by the next move event.
	 */
	float lastY;
	float distance;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
	   } else if (event.getAction() == MotionEvent.ACTION_MOVE){
		   float currentY = event.getY();
		   distance = currentY - lastY;
           // Any positive distance, even a fraction of a pixel, dismisses the whole popup whatever
           // the input holds; upward motion only moves the reference point.
           if (distance > 0) {
               return hideAllpad();
		   } else {
	            lastY = event.getY();
		   }
	    }
		// Down events and upward moves are not consumed.
		return false;
	}
	
	
}
