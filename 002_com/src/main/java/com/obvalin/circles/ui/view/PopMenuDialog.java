/*
 * A dialog for a menu popup whose window width comes from a dimension resource and whose position
 * is derived from an anchor view, aligned to the top-right. The location methods read the anchor's
 * position and turn it into window offsets.
 */
package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.UIUtils;

/** 一个弹出全局菜单的dialog */
public class PopMenuDialog extends Dialog {

	public PopMenuDialog(Context context) {
		super(context, R.style.dialog_without_bg_style);
	}

	public PopMenuDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * The width is applied after the content is set, so any view set through this method gets the
	 * menu width.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.width = getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_menu_width);
		window.setAttributes(p);
	}

	public void setLoctaionDown(View view){
		this.setLoctaionDown(view, 0);
	}

	/**
	 * With RIGHT gravity, x is the gap from the right edge. Example: anchor top 300, status bar 50
	 * and anchor height 100 give y = 350.
	 */
	public void setLoctaionDown(View view, int paddingRight){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Window window = this.getWindow();
		window.setGravity(Gravity.TOP  | Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = paddingRight;
		lp.y = location[1] - UIUtils.getStatusBarHeight(getContext()) + view.getHeight();
		window.setAttributes(lp);
	}
	
	public void setLoctaionUp(View view){
		this.setLoctaionUp(view, 0);
	}
	
	/**
	 * Same as setLoctaionDown without adding the anchor height, so the dialog's top lines up with
	 * the anchor's top.
	 */
	public void setLoctaionUp(View view, int paddingRight){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Window window = this.getWindow();
		window.setGravity(Gravity.TOP  | Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = paddingRight;
		lp.y = location[1] - UIUtils.getStatusBarHeight(getContext());
		window.setAttributes(lp);
	}
	
	/**
	 * getBottom is measured relative to the view's parent, not the screen.
	 */
	public void setDialogLoaction(View view){
		Window window = this.getWindow();
		window.setGravity(Gravity.TOP  | Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = view.getBottom();
		window.setAttributes(lp);
	}
	
}
