/*
 * Base screen for the hall's pages: it replaces the window content with a white vertical layout
 * that holds an inflated toolbar. Subclass layouts are appended beneath the toolbar through
 * setContentView, which also paints a colored strip behind the status bar on API 21 and above.
 * Back-arrow taps and the hardware back key both go to onBackClicked, and the right button is
 * wired only when setRightButtonVisible returns true. While started, the activity is registered
 * for TokenEvent and answers it by fetching a new token from SdkManager and logging in again. One
 * lazily created progress dialog serves both loading-dialog methods.
 */
package com.obvalin.onlinehall.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.onlinehall.ISource;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.event.EventHandler;
import com.obvalin.onlinehall.event.eventbean.TokenEvent;
import com.obvalin.onlinehall.http.datasource.LoginDatasource;
import com.obvalin.onlinehall.http.request.BusinessBean;
import com.obvalin.onlinehall.http.request.CreateBusinessBean;
import com.obvalin.onlinehall.http.request.bean.LoginBean;
import com.obvalin.onlinehall.http.response.bean.LoginResponse;
import com.obvalin.onlinehall.sdk.ITokenListener;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.view.ProgressDialogF;

import org.greenrobot.eventbus.Subscribe;

/**
 * base activity
 */

public class BaseActivity extends FragmentActivity {

	private final String TAG = "Online_Hall_BaseActivity";

	/**
	 * Set in onCreate and cleared in onDestroy; setContentView(int) uses it to ignore calls made
	 * before onCreate or after destruction.
	 */
	protected BaseActivity				   mContext;
	public Button mRightButton;
	private Button                       mBtnBack;
	public TextView		  mTitleTv;
	/**
	 * Sole child of android.R.id.content, holding the toolbar first and then every layout or view
	 * passed to setContentView.
	 */
	private LinearLayout   				   contentLayout;
 	private LinearLayout mLayoutBack;
	/**
	 * Created by whichever show method runs first and reused after dismissal, so its cancelable
	 * setting comes from that first call.
	 */
	protected ProgressDialogF mProgressDialog;
	private LoginDatasource loginDatasource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		loginDatasource = LoginDatasource.getInstance(this);
		initContentView();
	}
	
	/**
	 * Clearing the content frame first leaves contentLayout as its only child, which setColor
	 * relies on when it takes child 0.
	 */
	private void initContentView() {
		ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
		contentParent.removeAllViews();
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		contentParent.addView(contentLayout);

		// Attaching with true makes the toolbar the first child, so page content inflated later
		// sits below it, and the lookups in inittoolBarView can find its views.
		LayoutInflater.from(this).inflate(R.layout.online_hall_layout_custom_toolbar, contentLayout, true);
		inittoolBarView();
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mContext == null) {
			return;
		}
		// Appended under the toolbar rather than replacing it, so each call adds to what is
		// already there.
		LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
		// Status-bar coloring runs after inflation because setColor sets fitsSystemWindows on the
		// content frame's first child.
		setColor(this,ContextCompat
				.getColor(this, R.color.colorShallowGray));
	}

	private void inittoolBarView() {

		mLayoutBack = (LinearLayout) findViewById(R.id.toolbar_left_back_layout);
		mBtnBack = (Button) findViewById(R.id.toolbar_left_btn);
		mRightButton = (Button) findViewById(R.id.toolbar_right_btn);
		mTitleTv=(TextView)findViewById(R.id.toolbar_title_tv);
		mLayoutBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClicked();
			}
		});
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackClicked();
			}
		});

		// Read once while onCreate is still inside super, so an override cannot depend on fields a
		// subclass assigns after super.onCreate.
		if (setRightButtonVisible()) {
			mRightButton.setVisibility(View.VISIBLE);
			mRightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rightButtonClick(v);
				}
			});
		}
		mTitleTv.setOnClickListener(new View.OnClickListener() {
			// Uptime of the last four taps, oldest first.
			long[] mHints = new long[4];//初始全部为0
			@Override
			public void onClick(View v) {
				/*将mHints数组中的元素从1开始，逐个前移一位，最后一个元素空出*/
				System.arraycopy(mHints, 1, mHints, 0, mHints.length-1);
				/*获取系统开机至今所经过的毫秒(uptimeMillis不包含深度休眠时间)*/
				mHints[mHints.length-1]= SystemClock.uptimeMillis();
				/*确定4次点击的第一次是在1s以内*/
				if (SystemClock.uptimeMillis()-mHints[0]<=1000){
					// Fires when four taps fall within one second: taps at 0, 300, 600 and 900 ms
					// leave mHints[0]=0 and now=900, and 900 <= 1000.
					Toast.makeText(BaseActivity.this,"201711301844",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	protected Button getmRightButton() {
		return mRightButton;
	}

	protected LinearLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * API21及以上设置透明状态栏，并用指定颜色的矩形条填充状态栏区域
	 * @param activity
	 * @param color
	 */
	public static void setColor(Activity activity, int color) {
		//5.0以上修改状态栏颜色
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = activity.getWindow();
			// The translucent status bar lets the page draw under it, and the strip added next
			// fills that area with the color.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup mContentView = (ViewGroup) window.getDecorView();
			mContentView.addView(createStatusView(activity,color));
			ViewGroup mContentChild = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			// Fitting system windows pads the content below the status bar, and clipping to
			// padding keeps children out of that area.
			mContentChild.setFitsSystemWindows(true);
			mContentChild.setClipToPadding(true);
		}
	}

	/**
	 * 生成一个和状态栏大小相同的矩形条
	 * @param activity 需要设置的activity
	 * @param color 状态栏颜色值
	 * @return 状态栏矩形条
	 */
	private static View createStatusView(Activity activity, int color) {
		// 获得状态栏高度
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The height comes from the platform's own status_bar_height dimension, so the strip
		// matches the real bar.
		int statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

		// 绘制一个和状态栏一样高的矩形
		View statusView = new View(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
		statusView.setLayoutParams(layoutParams);
		statusView.setBackgroundColor(color);
		return statusView;
	}


	@Override
	public void setContentView(View content) {
		// Unlike the layout-ID overload, this neither checks mContext nor colors the status bar.
		contentLayout.addView(content);
	}

	@Override
	public void setTitle(CharSequence title) {

		// Does not call super, so only the toolbar title changes, and a GONE title view keeps its
		// old text.
		if (mTitleTv != null ) {
			if(mTitleTv.getVisibility()!=View.GONE){
				mTitleTv.setText(title);
			}

		}
	}

	/**
	 * 返回按钮被点击后调用的方法，默认为关闭当前Activity，可以重写该方法
	 */
	protected void onBackClicked() {
		finish();
	}

	/**
	 * 是否设置了右按钮，默认不显示右按钮，如果需要显示，请重写此方法，并返回true
	 * 
	 * @return
	 */
	protected boolean setRightButtonVisible() {
		return false;
	}

	/***
	 * 右面按钮的默认点击事件
	 * 
	 * @param view
	 */
	public void rightButtonClick(View view) {
	}

	@Override
	protected void onStart() {
		// 事件注册
		EventHandler.register(this);
		// Registering before super.onStart and unregistering after super.onStop limits TokenEvent
		// delivery to the started period.
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 事件放弃注册
		EventHandler.unregister(this);
	}

	/**
	 * With no threadMode given, EventBus runs this on the posting thread; the login itself is
	 * moved to the main looper once the token arrives.
	 */
	@Subscribe
	public void onEventMainThread(TokenEvent event) {
		// The stored token is dropped before a new one is requested, so a failed refresh leaves
		// none saved.
		SharedPreferencesUtil.delToken(this);
		final BusinessBean businessBean= CreateBusinessBean.createBusinessBean(this);
		final LoginBean loginBean = new LoginBean(businessBean);
		loginBean.setRequestBean();

		SdkManager.getInstance().getToken(new ITokenListener() {
			@Override
			public void onSuccess(final String token) {

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// loginBean was built from this same businessBean, so the fresh token
						// lands on the object it wraps; a null or empty token ends the refresh
						// without logging in.
						businessBean.token =token;
						if (businessBean.token == null || TextUtils.isEmpty(businessBean.token)) {

						} else {

							loginDatasource.Login(loginBean.getRequestBody(), new ISource.LoadDataCallback<LoginResponse>() {
								@Override
								public void onResponse(LoginResponse response) {
									// The token is persisted only after the login succeeds;
									// failures are only logged.
									SharedPreferencesUtil.saveToken(BaseActivity.this, businessBean.token);
									LogF.e(TAG,"重登录成功  response = " + response.toString());
								}

								@Override
								public void onFailue(String message) {
									LogF.e(TAG,"重登录失败  message = " + message);

								}
							});
						}

					}
				});
			}
			@Override
			public void onFailed(String message) {
				LogF.e(TAG,"重登录 getToken 失败  message = " + message);
			}
		});
	}

	public void showBaseLoadingDialog(int stringID) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialogF(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		// show() is skipped when the dialog is already visible, but the layout and message are
		// applied on every call, so a second call just changes the text.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		mProgressDialog.getWindow().setContentView(R.layout.online_hall_base_loading_alertdialog_layout);
		TextView text = (TextView) mProgressDialog.getWindow().findViewById(R.id.tv_login_loading_alertdialog_text);
		text.setText(getString(stringID));
	}

	protected void showNoCancelableLoadingDialog(int stringID) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialogF(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCanceledOnTouchOutside(false);
			// Only takes effect when this method creates the dialog; a dialog first made by
			// showBaseLoadingDialog stays cancelable.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
		mProgressDialog.getWindow().setContentView(R.layout.online_hall_base_loading_alertdialog_layout);
		TextView text = (TextView) mProgressDialog.getWindow().findViewById(R.id.tv_login_loading_alertdialog_text);
		text.setText(getString(stringID));
	}

	protected void dismissBaseLoadingDialog() {
		// Dismisses without discarding, so the next show call reuses the same dialog.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed like the toolbar arrow, so overriding onBackClicked
		// changes both.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackClicked();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, setContentView(int) returns without doing anything.
		mContext = null;
	}
}
