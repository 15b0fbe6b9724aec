/*
 * Common base for the activities in this package. onCreate sets a window without a title, inflates
 * a shell with a title bar, error text and a content frame, and wires the back and version-tap
 * handlers. Every setContentView override adds the subclass's views into that frame instead of
 * replacing the window content, so a subclass must call super.onCreate first. The class also
 * provides a shared loading dialog, title-bar setters, toast helpers and slide transitions, and
 * reports resume and pause to MobileAgent.
 */
package com.obvalin.redpaper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.chinaMobile.MobileAgent;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.ACache;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.views.LoadingDialog;

/**
 * 基类，后续可继承
 * 
 * 
 */
public class BaseActivity extends FragmentActivity {


	/***
	 * 标题栏
	 */
	public View actionbarView;
	/***
	 * 标题栏标题
	 */
	public TextView actionBarTitle;
	/***
	 * 标题栏返回按钮
	 */
	public View actionBarBack;
	/** 返回按钮Icon */
	public ImageView mIvLeftBack;
	/****
	 * 标题栏的帮助按钮
	 */
	public View actionBarHelp;
	// 标题上右方的两个按钮
	public ImageView mIvTitleRight;
	public TextView mTvTitleRight;

	/***
	 * 页面数据异常是的消息提示
	 */
	public TextView tvErrorTips;
	/**
	 * A single dialog per activity, reused by showLoadingDialog and dismissLoadingDialog.
	 */
	public LoadingDialog mLoadingDialog;
	
	/**
	 * Holds the activity itself, not the application context.
	 */
	public Context mContext;
	public RequestQueue mRequestQueue;
	public ACache mCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receives the application context, so the singleton does not keep a reference to this
		// activity.
		SdkInitManager4Red.getInstance().setContext(getApplicationContext());
		// requestWindowFeature has to run before any content is set, so it comes ahead of the
		// shell layout below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.rp_activity_left_right_push_in, R.anim.rp_activity_left_right_push_out);
		// Calls the framework version directly, because this class's overrides would throw here
		// while frame_content is still null.
		super.setContentView(R.layout.rp_activity_base_red);
		tvErrorTips = (TextView) findViewById(R.id.tv_error_tips);
		tvErrorTips.setVisibility(View.GONE);
		// 初始化进度对话框
		mLoadingDialog = new LoadingDialog(this);
		mContext = this;
		mCache = ACache.get(mContext);
		frame_content = (FrameLayout) findViewById(R.id.frame_content);

		actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		actionBarBack = findViewById(R.id.layout_actionbar_left_back);
		mIvLeftBack = (ImageView) findViewById(R.id.iv_actionbar_left_back);
		actionbarView = findViewById(R.id.view_actionbar);
		actionBarHelp = findViewById(R.id.action_bar_help);
		// Both the help view and the right-hand text start hidden; the setTitleRightText methods
		// reveal the text.
		actionBarHelp.setVisibility(View.GONE);
		mIvTitleRight = (ImageView) findViewById(R.id.iv_action_bar_help);
		mTvTitleRight = (TextView) findViewById(R.id.tv_actionbar_right);
		mTvTitleRight.setVisibility(View.GONE);

		// The back layout and its icon both call onTitleBackPressed, which subclasses may
		// override.
		actionBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleBackPressed();
			}
		});
		mIvLeftBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTitleBackPressed();
			}
		});
		// 4秒内连续点击标题8次显示版本号
		actionBarTitle.setOnClickListener(new View.OnClickListener() {
			// Holds the times of the last eight clicks, oldest first. For example, with clicks
			// every 500 ms from 10000 to 13500, the eighth gives 13500 - 10000 = 3500, so the
			// version shows. Before the eighth click mHints[0] is still 0, so the difference is
			// the whole uptime.
			long[] mHints = new long[8];// 初始全部为0

			@Override
			public void onClick(View v) {
				// SystemClock.uptimeMillis() 开机到现在的毫秒数（手机睡眠的时间不包括在内）
				System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
				// 数组整体左移一位，最后一位记录本次点击时间
				mHints[mHints.length - 1] = SystemClock.uptimeMillis();
				if (SystemClock.uptimeMillis() - mHints[0] <= 4000) {
					Toast.makeText(mContext, UrlParamsUtils.VERSION, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	/**
	 * Every finish, from this class or a subclass, plays the back transition.
	 */
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.rp_activity_left_right_back_in, R.anim.rp_activity_left_right_back_out);
	}

	private FrameLayout frame_content;

	public static final String EXIT_FLAG_ACTION = "EXIT_FLAG_ACTION";

	@Override
	public void setContentView(int layoutResID) {
		if (null == frame_content) {
			throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		// The layout is inflated with no parent, so its root's layout_ attributes from XML are not
		// applied. Each call adds another child to frame_content instead of replacing earlier
		// ones.
		View contentView = inflater.inflate(layoutResID, null);
		frame_content.addView(contentView);
	}

	@Override
	public void setContentView(View view) {
		// 一定要先执行super.onCreate
		if (null == frame_content) {
			throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
		}
		frame_content.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// 一定要先执行super.onCreate
		if (null == frame_content) {
			throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
		}
		frame_content.addView(view, params);
	}

	/**
	 * 显示水晶状响应框
	 * 
	 * @param resID
	 */
	public void showLoadingDialog(int resID) {
		// Does nothing while finishing or while the dialog is already showing, so a second call
		// keeps the first text.
		if (!this.isFinishing() && !mLoadingDialog.isShowing()) {
			mLoadingDialog.setText(resID);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			if (!isFinishing()) {
				mLoadingDialog.show();
			}
		}
	}

	/**
	 * 关闭水晶状响应框
	 */
	public void dismissLoadingDialog() {
		// Dismisses only while the activity is not finishing and the dialog is showing.
		if (!isFinishing() && mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Matched by MobileAgent.onPause below, so each resume is reported together with its
		// pause.
		MobileAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobileAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 替代findViewById方法，减少强制转换
	 * 
	 * @param id
	 * @return
	 */
	@SuppressWarnings("unchecked")
	protected final <E extends View> E getViewById(int id) {
		try {
			// The caller's target type decides E; the result of findViewById is returned as is.
			return (E) findViewById(id);
		} catch (ClassCastException ex) {
			Log.e("BaseActivity", "Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

	/** 设置右侧文字显示，隐藏帮助标志图 **/
	protected void setTitleRightText(String text) {
		// Shows the right-hand text and hides the help view; the two overloads differ only in
		// where the text comes from.
		actionBarHelp.setVisibility(View.GONE);
		mTvTitleRight.setVisibility(View.VISIBLE);
		mTvTitleRight.setText(text);
	}

	/** 设置右侧文字显示，隐藏帮助标志图 **/
	protected void setTitleRightText(int resId) {
		actionBarHelp.setVisibility(View.GONE);
		mTvTitleRight.setVisibility(View.VISIBLE);
		mTvTitleRight.setText(getString(resId));
	}

	/***
	 * 显示或隐藏标题栏 View.VISIBLE为显示,View.GONE为隐藏
	 * 
	 * @param visibility
	 */
	protected void showOrHideTitleBar(int visibility) {
		actionbarView.setVisibility(visibility);
	}

	/***
	 * 设置标题栏的背景色
	 * 
	 * @param colorStr
	 *            Color.BLUE,#FF0000
	 */
	protected void setTitleBarBackground(String colorStr) {
		// Color.parseColor throws IllegalArgumentException for strings it can't parse.
		actionbarView.setBackgroundColor(Color.parseColor(colorStr));
	}

	/***
	 * 显示或者隐藏标题栏左侧返回按钮 View.VISIBLE为显示,View.GONE为隐藏
	 * 
	 * @param visibility
	 */
	protected void setLeftImageVisible(int visibility) {
		actionBarBack.setVisibility(visibility);
	}

	/***
	 * 标题栏左边图片去抽屉图片等 setLeftImageResource
	 */
	protected void setLeftImageResource(int resId) {
		mIvLeftBack.setImageResource(resId);
	}

	/***
	 * 显示标题栏的标题
	 * 
	 * @param visibility
	 */
	protected void setMiddleTitleVisible(int visibility) {
		actionBarTitle.setVisibility(visibility);
	}

	/***
	 * 设置标题栏上面的文字 TextView actionBarTitle
	 */
	protected void setMiddleTitleText(String text) {
		actionBarTitle.setText(text);
	}

	/***
	 * 设置标题栏上面标题的字体颜色 actionBarTitle
	 * 
	 * @param colorStr
	 *            Color.BLUE,#FF0000
	 */
	protected void setMiddleTitleTextColor(String colorStr) {
		actionBarTitle.setTextColor(Color.parseColor(colorStr));
	}

	/***
	 * 设置标题栏右边的按钮
	 */
	protected void setRightVisible(int resId) {
		// resId is applied as a visibility value to both views, so View.GONE hides the help view
		// and the right-hand text together.
		actionBarHelp.setVisibility(resId);
		mTvTitleRight.setVisibility(resId);
	}

	/**
	 * 设置标题栏右边的图标是否显示，主要是给不显示文字显示图标用
	 * 
	 * @param resId
	 *            可见性
	 */

	protected void setRightImageVisible(int resId) {
		// resId is applied as the icon's visibility, not as an image resource.
		mIvTitleRight.setVisibility(resId);
	}

	/**
	 * 设置标题栏右边的图标
	 */
	protected void setRightImageResource(int resId) {
		mIvTitleRight.setImageResource(resId);
	}

	/**
	 * 设置标题栏右侧文字
	 */
	protected void setRightText(int resId) {
		mTvTitleRight.setText(resId);
	}

	/**
	 * 点击标题栏返回按钮所执行的操作，默认模拟一次返回键
	 */
	protected void onTitleBackPressed() {
		// A down event followed by an up event makes the activity handle this exactly like a
		// hardware back press.
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * The method defined in the base activity will provided tips for the
	 * normal toast show
	 * 
	 * @param text
	 *            The tips for display
	 */
	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The method defined in the base activity will provided tips for the normal
	 * toast show
	 * 
	 * @param stringResId
	 *            The string resource id for display
	 */
	protected void showToast(int stringResId) {
		Toast.makeText(this, stringResId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The method defined in the base activity will provided tips for the
	 * duration toast show
	 * 
	 * @param text
	 *            The tips for display
	 */
	protected void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * The method defined in the base activity will provided tips for the
	 * duration toast show
	 * 
	 * @param stringResId
	 *            The string resource id for display
	 */
	protected void showLongToast(int stringResId) {
		Toast.makeText(this, stringResId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Set the alpha for view show
	 * 
	 * @param alpha
	 *            The alpha value for give
	 */
	protected void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sets the alpha of the whole window, from 0 (transparent) to 1 (opaque).
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Finishes the activity for any intent delivered to it, without checking the action.
	 */
	private BroadcastReceiver finishAppReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

}
