/*
 * Settings screen where the user picks one of two default pages, notice or OA; a marker beside the
 * chosen row shows the choice. The choice is stored as a boolean, true for notice and true by
 * default, in a preferences file whose name ends with the login phone, so each account keeps its
 * own choice. initData loads the flag that initView reads to place the marker, and onClick saves
 * each new choice and moves the marker.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

public class SettingDefaultPage extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "SettingDefaultPage";

	public static final String SETTING_DEFAUTL_PAGE_NAME = "SETTING_DEFAUTL_PAGE_NAME";

	public static final String SETTING_DEFAUTL_PAGE_KEY = "SETTING_DEFAUTL_PAGE_KEY";

	private SharedPreferences mSp;

	private boolean mCurrentPageIsNotice;

	private TextView mTvTagNotice, mTvTagOA;

	private String loginPhone;

    @Override
    public void initData(Bundle savedInstanceState) {
        RcsApplication.addActivity((Activity) this);
        loginPhone = AccountManager2.getInstance().getLoginPhone(this);
        // The file name is the constant plus the phone, e.g. phone "123" gives
        // "SETTING_DEFAUTL_PAGE_NAME123".
        mSp = getSharedPreferences(SETTING_DEFAUTL_PAGE_NAME + loginPhone, Context.MODE_PRIVATE);
        mCurrentPageIsNotice = mSp.getBoolean(SETTING_DEFAUTL_PAGE_KEY, true);
        getIntent().putExtra("title", getString(R.string.setting_mdefaultPage));
    }

    @Override
    public int getContentViewId() {
        return R.layout.settings_defaultpage;
    }

    @Override
    public void initView() {
		findViewById(R.id.layout_defaultpage_nitice).setOnClickListener(this);
		findViewById(R.id.layout_defaultpage_oa).setOnClickListener(this);

		mTvTagNotice = (TextView) findViewById(R.id.tv_defaultpage_nitice);
		mTvTagOA = (TextView) findViewById(R.id.tv_defaultpage_oa);
		if (mCurrentPageIsNotice) {
			mTvTagNotice.setVisibility(View.VISIBLE);
			mTvTagOA.setVisibility(View.GONE);
		} else {
			mTvTagNotice.setVisibility(View.GONE);
			mTvTagOA.setVisibility(View.VISIBLE);
		}
    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int key, Object params1, int params2) {

    }

    @Override
	public void onClick(View v) {
    	boolean setResult=false;
    	// Reopens the same per-account file if mSp is null.
    	if(mSp==null){
    		mSp = getSharedPreferences(SETTING_DEFAUTL_PAGE_NAME + loginPhone, Context.MODE_PRIVATE);
    	}
		switch (v.getId()) {
		case R.id.layout_defaultpage_nitice:
			YoushuUtil.onEventVersionNew(this, "set", "000300");
			// The flag and the marker change only when commit reports success, so the screen never
			// shows a choice that was not saved.
			setResult=mSp.edit().putBoolean(SETTING_DEFAUTL_PAGE_KEY, true).commit();
			if (setResult) {
				mCurrentPageIsNotice = true;
				mTvTagNotice.setVisibility(View.VISIBLE);
				mTvTagOA.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_defaultpage_oa:
			YoushuUtil.onEventVersionNew(this, "set", "000301");
			setResult=mSp.edit().putBoolean(SETTING_DEFAUTL_PAGE_KEY, false).commit();
			if (setResult) {
				mCurrentPageIsNotice = false;
				mTvTagNotice.setVisibility(View.GONE);
				mTvTagOA.setVisibility(View.VISIBLE);
			}
			break;
		default:
			LogF.e(TAG, "错误的点击事件处理");
			break;
		}
		
		// For an unknown view setResult stays false and the choice is unchanged.
		LogF.d(TAG,"mSp是否为空："+(mSp==null?true:false)+"，更改默认页是否成功："+setResult+"，当前默认页是否为消息："+mCurrentPageIsNotice);
	}
}
