/*
 * Supplies the shared frame for the app's screens: onCreate inflates a base layout with an action
 * bar and an empty content frame, and the overridden setContentView methods add each subclass
 * layout into that frame instead of replacing the window content. Subclasses therefore must call
 * super.onCreate before setContentView, or frame_content is still null and a RuntimeException is
 * thrown. It also owns a loading dialog with guarded show and dismiss helpers, slide transitions
 * on open and finish, and a receiver that finishes the activity when an EXIT_FLAG_ACTION broadcast
 * arrives while registered.
 */
package com.obvalin.redpaper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.utils.ACache;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.views.LoadingDialog;

/**
 * 父类Activity
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 退出全部app的的ACTION常量
	 */
	public static final String EXIT_FLAG_ACTION = "EXIT_FLAG_ACTION";

	public LoadingDialog mLoadingDialog;
	public Context mContext;
	/**
	 * Stays null until onCreate finds it, which is exactly what the setContentView overrides
	 * check.
	 */
	private FrameLayout frame_content;/* 整个内容布局 */
	public View actionbarView;
	public View actionBarBack;
	public TextView actionBarTitle;
	public TextView tvErrorTips;

	/* 红包接入 */
	public RequestQueue mRequestQueue;
	public ACache mCache;

	public View actionBarHelp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen hands the application context to the SDK manager when it is created.
		SdkInitManager4Red.getInstance().setContext(getApplicationContext());
		// Must run before any content is set, since Android rejects window feature requests after
		// that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.red_activity_left_right_push_in,
				R.anim.red_activity_left_right_push_out);
		// Calls the framework version directly, because this class's override would throw here
		// while frame_content is still unassigned.
		super.setContentView(R.layout.activity_base_red);
		tvErrorTips = (TextView) findViewById(R.id.tv_error_tips);
		tvErrorTips.setVisibility(View.GONE);
		mLoadingDialog = new LoadingDialog(this);
		mContext = this;

		mCache = ACache.get(mContext);

		frame_content = (FrameLayout) findViewById(R.id.frame_content);

		actionBarTitle = (TextView) findViewById(R.id.tv_actionbar_title);
		actionBarBack = findViewById(R.id.iv_actionbar_left_back);
		actionbarView = findViewById(R.id.view_actionbar);
		actionBarHelp = findViewById(R.id.action_bar_help);
		// INVISIBLE hides the help view but keeps its space in the action bar.
		actionBarHelp.setVisibility(View.INVISIBLE);
		// Goes through the finish override below, so the back arrow also plays the back
		// transition.
		actionBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

	@Override
	public void finish()
	{
		super.finish();
		// Called after super.finish so the back transition replaces the default exit animation.
		overridePendingTransition(R.anim.red_activity_left_right_back_in,
				R.anim.red_activity_left_right_back_out);
	}

	/**
	 * 工具类，Toast
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setContentView(int layoutResID)
	{
		if (frame_content == null)
		{
			throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
		}
		// Inflated with no parent, so the layout root's own layout_ attributes are not applied
		// when it is added to the frame.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		frame_content.addView(view);
	}

	@Override
	public void setContentView(View view)
	{
		if (frame_content == null)
		{
			throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
		}
		frame_content.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		if (frame_content == null)
		{
			throw new RuntimeException("Please execute super.onCreate before anything in your onCreate!!");
		}
		frame_content.addView(view, params);
	}

	/**
	 * showLoadingDialog
	 * 
	 * @param strId
	 */
	public void showLoadingDialog(int strId)
	{
		// No dialog is shown for an activity that is finishing, whose window may already be going
		// away.
		if (this.isFinishing())
			return;
		// When the dialog is already showing nothing is reconfigured or shown again, so repeated
		// calls before dismissal do not stack dialogs.
		if (!mLoadingDialog.isShowing())
		{
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{// 取消弹出框时响应
				}
			});

			mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
				}
			});
			if (!this.isFinishing())
				mLoadingDialog.show();
		}

	}

	public void dismissLoadingDialog()
	{
		if (isFinishing())
		{
			return;
		}
		if (null != mLoadingDialog && mLoadingDialog.isShowing())
		{
			if (isFinishing())
				return;
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(EXIT_FLAG_ACTION);
		// While registered, any EXIT_FLAG_ACTION broadcast reaches finishAppReceiver; the matching
		// unregister is in onDestroy.
		registerReceiver(finishAppReceiver, intentFilter);
	}

	/**
	 * 内部类,接收到广播后退出activity
	 */
	private BroadcastReceiver finishAppReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Every BaseActivity subclass with this receiver registered finishes on the same
			// broadcast, closing them together.
			finish();
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the receiver registered in onResume.
		unregisterReceiver(finishAppReceiver);
	}

	////////////////////------------- 通用的工具方法,在BaseActivity内统一provide ---------------////////////////////////
	
	protected final <E extends View> E getViewById(int id)
	{
		try
		{
			// The generic return type lets callers assign straight to EditText or TextView without
			// a cast, as SettingActivity does.
			return (E) findViewById(id);
		} catch (ClassCastException ex)
		{
			Log.e("BaseActivity", "Could not cast View to concrete class.", ex);
			throw ex;
		}
	}

}
