/*
 * Base activity that places every subclass layout under a CustomActionBar. setContentView(int)
 * first initializes the style config. It then builds a vertical LinearLayout with the bar on top
 * (full width, wrapped height) and the inflated layout below it filling the rest, and installs
 * that layout. getCustomActionBar returns null until this has run, so subclasses call it after
 * setContentView.
 */
package com.zentezo.yellowpage.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentezo.yellowpage.config.StytleConfig;
import com.zentezo.yellowpage.view.CustomActionBar;

@SuppressLint("NewApi")
public class CustomActionBarActivity extends FragmentActivity 
{

	/** 顶层布局 */
	private LinearLayout mLayout;
	/** ActionBar */
	private CustomActionBar mActionBar;
	private LayoutInflater mInflater;
	private FrameLayout Root;
	private WindowManager.LayoutParams mIabParams;
	private View mContentView;

	public CustomActionBar getCustomActionBar()
	{
		return mActionBar;
	}
	
	@Override
	public void setContentView(int layoutResID) 
	{
		StytleConfig.initStytle();

		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// 获取LayoutInflater
		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 自定义的ActionBar
		mActionBar = new CustomActionBar(this);

		mIabParams = new WindowManager.LayoutParams();
		mIabParams.width = LayoutParams.MATCH_PARENT;
		mIabParams.height = LayoutParams.WRAP_CONTENT;

		mLayout.addView(mActionBar, mIabParams);

		// 以下代码，为ActionBar下方的ContentView

		mContentView = mInflater.inflate(layoutResID, null);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mLayout.addView(mContentView, params);

		// Calls the View overload, not this int override, so there is no recursion.
		setContentView(mLayout);
	}

}
