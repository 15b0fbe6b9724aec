/*
 * Settings screen for choosing one of four dial modes, numbered 0 to 3, each with a row and a
 * check image. The mode is an int under "dialmode" in the multi-process "switchstate" preferences,
 * the same file name SettingCommon uses for its switches. initData loads it, defaulting to 0, and
 * initView then hides every check image and shows the one for the stored mode. Each row click
 * saves that row's number and moves the check to it.
 */
package com.welravio.rcs.ui.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.BaseActivity;

public class SettingDialMode extends BaseActivity implements View.OnClickListener {

	public static final String SWITCHSTATE = "switchstate";
	private SharedPreferences mSharedPreferences;
	
	private ImageView imgDialMode0,imgDialMode1,imgDialMode2,imgDialMode3;
	private RelativeLayout relDialMode0,relDialMode1,relDialMode2,relDialMode3;
	/**
	 * Read only while the view is built; clicks write preferences but leave this field unchanged.
	 */
	private int mode = 0;
	public static final String DIAL_MODE = "dialmode";

	/**
	 * 观察者的实现
	 */
	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int key, Object params1, int params2) {
	
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		getIntent().putExtra("title", "拨号方式");
		// onClick uses mSharedPreferences without a null check, so this method must run before any
		// click.
		if (mSharedPreferences == null) {
			mSharedPreferences = this.getSharedPreferences(SWITCHSTATE,
					MODE_MULTI_PROCESS);
		}
		// A missing key gives mode 0, the first row.
		mode = mSharedPreferences.getInt(DIAL_MODE, 0);
	}

	/**
	 * 获取视图
	 */
	@Override
	public int getContentViewId() {
		return R.layout.settings_dial_mode;
	}

	@Override
	public void initView() {
		relDialMode0 = (RelativeLayout) findViewById(R.id.rel_dial_mode0);
		relDialMode0.setOnClickListener(this);
		relDialMode1 = (RelativeLayout) findViewById(R.id.rel_dial_mode1);
		relDialMode1.setOnClickListener(this);
		relDialMode2 = (RelativeLayout) findViewById(R.id.rel_dial_mode2);
		relDialMode2.setOnClickListener(this);
		relDialMode3 = (RelativeLayout) findViewById(R.id.rel_dial_mode3);
		relDialMode3.setOnClickListener(this);
		
		imgDialMode0 = (ImageView) findViewById(R.id.img_dial_mode0); 
		imgDialMode1 = (ImageView) findViewById(R.id.img_dial_mode1); 
		imgDialMode2 = (ImageView) findViewById(R.id.img_dial_mode2);
		imgDialMode3 = (ImageView) findViewById(R.id.img_dial_mode3);
		// Every check starts hidden so that initDialMode needs to show only one.
		imgDialMode0.setVisibility(View.GONE);
		imgDialMode1.setVisibility(View.GONE);
		imgDialMode2.setVisibility(View.GONE);
		imgDialMode3.setVisibility(View.GONE);
		
		initDialMode();
	}

	private void initDialMode() {
		// A stored value outside 0 to 3 matches no case, so every check stays hidden.
		switch (mode) {
		case 0:
			imgDialMode0.setVisibility(View.VISIBLE);
			break;
		case 1:
			imgDialMode1.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgDialMode2.setVisibility(View.VISIBLE);
			break;
		case 3:
			imgDialMode3.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_dial_mode0:
			// Each branch commits its own mode number synchronously and then shows only its own
			// check image.
			mSharedPreferences.edit().putInt(DIAL_MODE,0).commit();
			imgDialMode0.setVisibility(View.VISIBLE);
			imgDialMode1.setVisibility(View.GONE);
			imgDialMode2.setVisibility(View.GONE);
			imgDialMode3.setVisibility(View.GONE);

			break;
		case R.id.rel_dial_mode1:
			mSharedPreferences.edit().putInt(DIAL_MODE,1).commit();
			imgDialMode0.setVisibility(View.GONE);
			imgDialMode1.setVisibility(View.VISIBLE);
			imgDialMode2.setVisibility(View.GONE);
			imgDialMode3.setVisibility(View.GONE);

			break;
		case R.id.rel_dial_mode2:
			mSharedPreferences.edit().putInt(DIAL_MODE,2).commit();
			imgDialMode0.setVisibility(View.GONE);
			imgDialMode1.setVisibility(View.GONE);
			imgDialMode2.setVisibility(View.VISIBLE);
			imgDialMode3.setVisibility(View.GONE);

			break;
		case R.id.rel_dial_mode3:
			mSharedPreferences.edit().putInt(DIAL_MODE,3).commit();
			imgDialMode0.setVisibility(View.GONE);
			imgDialMode1.setVisibility(View.GONE);
			imgDialMode2.setVisibility(View.GONE);
			imgDialMode3.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}

}
