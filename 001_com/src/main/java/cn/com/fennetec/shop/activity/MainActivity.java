/*
 * Shows a shop screen whose tabs come from ExpressionTabsLogic. onStart requests the tab list, and
 * the result comes back as a message code to mHandler. On success, InitTabHost builds one
 * EmFragment per tab into a ViewPager and keeps it in step with a FragmentTabHost. On failure, an
 * error panel is shown and tapping it asks for the tabs again. Intent extras can instead send the
 * user to a manager or detail screen and finish this one. The flags isResume and
 * isSaveInstanceState decide when failures are reported and when tabs may be built, and onDestroy
 * releases the handlers registered with the logic singletons.
 */
package cn.com.fennetec.shop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fennetec.shop.EmShopApp;
import cn.com.fennetec.shop.R;
import cn.com.fennetec.shop.bean.DownLoadInfoBean;
import cn.com.fennetec.shop.bean.ExpressionTabBean;
import cn.com.fennetec.shop.fragment.EmFragment;
import cn.com.fennetec.shop.logic.ExpressionListLogic;
import cn.com.fennetec.shop.logic.ExpressionTabsLogic;
import cn.com.fennetec.shop.logic.FxpayHelper;
import cn.com.fennetec.shop.logic.PackDetailLogic;
import cn.com.fennetec.shop.logic.PromotionLogic;
import cn.com.fennetec.shop.store.Config;
import cn.com.fennetec.shop.view.ProgressDialogF;

import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends FragmentActivity {
	private static String TAG = "EmFragments";
	private TextView mTitleTextView; // 头部标题
	private EmShopApp app;

	/**
	 * Animation types read from the ACTIVITY_ANIMATION_TYPE extra: -1 is the default left/right
	 * pair and 0 is the up/down pair. finish() and startAnim only match these two values, so -2 or
	 * any other value leaves the system default transition.
	 */
	private static final int ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT = -1;
	protected static final int ACTIVITY_ANIMATIONTYPE_UP_DOWN = 0;
	protected int mAnimationType = ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT;
	protected static final int ACTIVITY_NOANIMATIONTYPE = -2;
	
	/**
	 * Set in onSaveInstanceState and cleared in onStart and onRestoreInstanceState. While it is
	 * true, a tab list reaching mHandler is stored but InitTabHost is skipped, so no fragment
	 * transactions run after the state was saved.
	 */
	private boolean isSaveInstanceState;
	/**
	 * Last non-null tab list received. While it is null, onStart shows the progress dialog, and
	 * failure messages hide the tab host in favour of an error panel.
	 */
	private List<ExpressionTabBean> tabs;
	
	//用于展示Tab的View
	private ViewPager mViewpager;
	/**
	 * Stays null until InitTabHost runs, and onStart refetches tabs while it is null. Once built,
	 * its order matches the tab indexes, and onKeyUp and onDestroy walk it.
	 */
	List<Fragment> mFragmentList;

	//用于初始化Tab
	private FragmentTabHost mFragmentTabHost;

	private ProgressDialogF dialog;
	
	private LinearLayout mServerException;
	private LinearLayout mNetworkException;
	private LinearLayout mLoadingfailedException;
	/**
	 * True only between onResume and onPause, so failure toasts and error panels appear only while
	 * the screen is in the foreground.
	 */
	private boolean isResume;
	private ExpressionTabsLogic mTabsLogic;
	
	/**
	 * Becomes true only for a non-empty list, so later success messages do not rebuild the tabs.
	 * An empty list leaves it false, which lets a later non-empty list still build them.
	 */
	private boolean mTabInited = false;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!MainActivity.this.isFinishing()) {
				if (dialog != null)
					dialog.dismiss();
				if (mServerException != null)
					mServerException.setVisibility(View.GONE);
				if (mNetworkException != null)
					mNetworkException.setVisibility(View.GONE);
				if (mLoadingfailedException != null)
					mLoadingfailedException.setVisibility(View.GONE);
				
				switch (msg.what) {
				case 1012: // 获取Tab列表成功
					{
						// msg.obj is cast unchecked; the 1012 code is expected to carry a List of
						// ExpressionTabBean.
						List<ExpressionTabBean> tabs = (List<ExpressionTabBean>) msg.obj;
						if (tabs != null) {
							mFragmentTabHost.setVisibility(View.VISIBLE);
							MainActivity.this.tabs = tabs;
							// An empty list still reaches InitTabHost, which clears the tabs and
							// leaves mFragmentList empty but non-null. From then on onStart no
							// longer refetches, yet mTabInited stays false.
							if (!isSaveInstanceState && !mTabInited) {
								Log.d(TAG, "ACTION_GETTABS InitTabHost");
								if (MainActivity.this.tabs != null && MainActivity.this.tabs.size() > 0) {
									mTabInited = true;
								}
								LogF.d(tag, "mHandler-Actions.ACTION_GETTABS");
								InitTabHost(tabs);
							}
						} else {
							LogF.d(tag, "Actions.ACTION_GETTABS-tabs:null");
						}
					}
					break;
				
				case 1034: // 获取凭证失败
					// With tabs already shown, only the toast appears and the old tabs stay
					// visible; the panel replaces the tab host only when nothing was loaded yet.
					if (isResume) {
						ToastHelper.makeText(MainActivity.this, "获取凭证失败", Toast.LENGTH_SHORT).show();
						if (tabs == null || tabs.isEmpty()) {
							mFragmentTabHost.setVisibility(View.GONE);
							mNetworkException.setVisibility(View.VISIBLE);
						}
					}
	                break;

				case 1000: // 连接失败
					if (isResume) {
						ToastHelper.makeText(MainActivity.this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
						if (tabs == null || tabs.isEmpty()) {
							mFragmentTabHost.setVisibility(View.GONE);
							mNetworkException.setVisibility(View.VISIBLE);
						}
					}
					break;
					
				// Same handling as the connection failure, except that the server panel is shown
				// instead of the network panel.
				case 999: // 服务器返回错误
					if (isResume) {
						if (tabs == null || tabs.isEmpty()) {
							mFragmentTabHost.setVisibility(View.GONE);
							mServerException.setVisibility(View.VISIBLE);
						}
						ToastHelper.makeText(MainActivity.this, R.string.get_data_failed, Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
				}
			}
		};
	};
	/**
	 * Tag for the LogF calls, separate from TAG, which Log.d uses.
	 */
	String tag = "TEST";
	/**
	 * 返回键是否已按下
	 */
	private boolean cankeyBack;

	/**
	 * 沉浸式状态栏
	 * @param activity
	 */
	public static void setStatusBarFeature(Activity activity) {
		// Turns off the translucent status flag and lets the window draw the system bar
		// background. Stable, fullscreen layout then puts the content under the status bar, and
		// from API 21 the bar gets a semi-transparent colour.
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		params.flags &= ~bits;
		bits = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
		params.flags |= bits;
		window.setAttributes(params);
		View decorView = window.getDecorView();
		int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		decorView.setSystemUiVisibility(visibility);
		if (Build.VERSION.SDK_INT > 20) {
			window.setStatusBarColor(0x33000000);
		}
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 清除保存的Fragment状态
		if (savedInstanceState != null) {
			savedInstanceState.remove("Android:support:fragments");
		}
		setStatusBarFeature(this);
		FxpayHelper.init();

		PerformanceLogF.d("ExpressionMain",
				PerformanceLogF.StartEndEnum.start,
				System.currentTimeMillis());
		
		// Kept so that finish() can play the exit animation that matches how this screen was
		// entered.
		if (getIntent() != null) {
			mAnimationType = getIntent().getIntExtra(
					"ACTIVITY_ANIMATION_TYPE",
					ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
		}

		EmShopApp.getInstace().setContext(this);
		
		setContentView(R.layout.emshop_main);
		// app must be set before getIntentData, which reads and updates the stored user id through
		// it.
		app = EmShopApp.getInstace();
		// When getIntentData redirects and calls finish() inside onCreate, Android goes straight
		// to onDestroy and skips onStart, so no tab request is made. InitView below still runs.
		getIntentData();
		mTabsLogic = ExpressionTabsLogic.getInstance();
		// The handler is registered before any request. The first getTabs call happens in onStart.
		mTabsLogic.addHandler(mHandler);
		InitView();

		PerformanceLogF.d("ExpressionMain",
				PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());
	}

	@Override
	@SuppressLint("NewApi")
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		// Plain startActivity calls also pass through here, so every launch from this screen gets
		// the enter animation chosen from the target intent. A later overridePendingTransition
		// call, as in the right button's click handler, replaces it.
		super.startActivityForResult(intent, requestCode, options);
		startAnim(intent);
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the type this activity was opened with, not the type of any screen it launched.
		if (mAnimationType == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
            //代表是从右到左进入,提供右侧出去的动画效果
            overridePendingTransition(R.anim.asp_activity_finish_in,
                    R.anim.asp_activity_finish_out);
        } else if (mAnimationType == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
            //代表是从上到下进入，提供下方消失的动画效果
            overridePendingTransition(R.anim.asp_activity_finish_down_in,
                    R.anim.asp_activity_finish_down_out);
        }
	}

	/**
	 * 根据类型显示不同的进入动画
	 * @param intent
	 */
	private void startAnim(Intent intent) {
		// Intents without the extra get the left/right start animation.
		int type = ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT;
		if (intent != null) {
			type = intent.getIntExtra("ACTIVITY_ANIMATION_TYPE",
					ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT);
		}
		if (type == ACTIVITY_ANIMATIONTYPE_LEFT_RIGHT) {
			overridePendingTransition(R.anim.asp_activity_start_in,
					R.anim.asp_activity_start_out);
		} else if (type == ACTIVITY_ANIMATIONTYPE_UP_DOWN) {
			overridePendingTransition(R.anim.asp_activity_start_up_in,
					R.anim.asp_activity_start_down_out);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		isSaveInstanceState = false;
		// The dialog is shown on every start until a tab list has arrived. The fetch repeats on
		// every start until InitTabHost has run.
		if (tabs == null) {
			if (dialog == null) {
				dialog = new ProgressDialogF(MainActivity.this);
			}
			dialog.show();
		}
		if (mFragmentList == null) {
			mTabsLogic.getTabs(this);
		}
		LogF.d(tag, "详情页-onStart()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		isResume = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResume = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each entry is cast to EmFragment, which holds because InitTabHost adds only EmFragment
		// instances.
		if (mFragmentList != null) {
			for (Fragment fragment : mFragmentList) {
				EmFragment emf = (EmFragment) fragment;
				emf.continueDownload();
			}
		}
		mTabsLogic.removeHandler(mHandler);
		EmShopApp.getInstace().closeSortThread();
		// These calls clear every handler registered on the four logic singletons, not only this
		// activity's.
		ExpressionTabsLogic.getInstance().clearHandlers();
		ExpressionListLogic.getInstance().clearHandlers();
		PromotionLogic.getInstance().clearHandlers();
		PackDetailLogic.getInstance().clearHandlers();
		ImageLoader.getInstance().clearMemoryCache();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		String type = intent.getStringExtra("TYPE");
		String token = intent.getStringExtra("TOKEN");
		String userId = intent.getStringExtra("USERID");
		String emId = intent.getStringExtra("EMID");
		// A new user id clears the PackDetailLogic download map only when it differs from the
		// stored id and the stored id is not "1". For example, stored "1" and incoming "42" keep
		// the map, while stored "7" and incoming "42" clear it. Either way the stored id becomes
		// the incoming one.
		if (!TextUtils.isEmpty(userId)) {
			String oldUserId = app.getmUserId();
			if(!(oldUserId).equals("1")) {
				if (!userId.equals(oldUserId)) {
					Map<Object, DownLoadInfoBean> map = PackDetailLogic
							.getInstance().getEmMap();
					if (map.size() > 0) {
						map.clear();
					}
				}
			}
			app.setmUserId(userId);
		}
		if (!TextUtils.isEmpty(token)) {
			// Runs after the id update above, so the token is cached under the incoming user's id.
			Config.addCacheString(EmShopApp.getInstace().getmUserId(), "token", token);
		}
		Intent it = new Intent();
		it.putExtra("EMID", emId);
		// MANAGER and DETAIL forward EMID to their screen and finish this one. Any other TYPE, or
		// none, keeps the tab screen.
		if (type != null && type.equals("MANAGER")) {
			it.setClass(this, ExpressionManagerActivity.class);
			startActivity(it);
			finish();
		} else if (type != null && type.equals("DETAIL")) {
			it.setClass(this, ExpressionInfoActivity.class);
			startActivity(it);
			finish();
		}
	}


	/**
	 * 初始化布局
	 */
	private void InitView() {
		// Placeholder tab "100" with tabId "none" gives the tab host an EmFragment to show before
		// the real tabs arrive, and its widget stays hidden. InitTabHost clears it. The server and
		// network panels retry by showing the dialog and calling getTabs again, while the
		// loading-failed panel has no click handler.
		mServerException = (LinearLayout) findViewById(R.id.server_exception);
		mNetworkException = (LinearLayout) findViewById(R.id.network_exception);
		mLoadingfailedException = (LinearLayout) findViewById(R.id.loadingfailed_exception);

		mViewpager = (ViewPager) findViewById(R.id.emshop_viewpager);
		mFragmentTabHost = (FragmentTabHost) findViewById(R.id.em_tabhost);

		mTitleTextView = (TextView) findViewById(R.id.textview_title);
		mTitleTextView.setText(R.string.em_shop);

		LinearLayout mRightLL = (LinearLayout) findViewById(R.id.linearlayout_right);
		mRightLL.setVisibility(View.VISIBLE);

		LinearLayout mLeftLL = (LinearLayout) findViewById(R.id.linearlayout_left);

		mLeftLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YoushuUtil.onEventVersionNew(MainActivity.this, "exp", "000001");
				onBackPressed();
			}
		});

		mRightLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a ready SIM the manager screen is not opened. Otherwise a broadcast
				// carrying type 3 and the start time is sent before the manager opens with the
				// push animation.
				if (!AndroidUtil.isSIMReady(getApplicationContext())) {
					Toast.makeText(getApplicationContext(), "请插入SIM卡",
							Toast.LENGTH_SHORT).show();
				} else {
					YoushuUtil.onEventVersionNew(MainActivity.this, "msg", "000124");
					// 记录开始时间
					Intent performanceIntent = new Intent(
							"PerformanceRcsEmShopAction");
					performanceIntent.putExtra("type", 3);
					performanceIntent.putExtra("startTime",
							System.currentTimeMillis());
					sendBroadcast(performanceIntent);
					Intent intent = new Intent(MainActivity.this,
							ExpressionManagerActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					PerformanceLogF.d("ExpressionManager",
									  PerformanceLogF.StartEndEnum.start,
									  System.currentTimeMillis());
				}
			}
		});

		mServerException.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog == null){
					dialog = new ProgressDialogF(MainActivity.this);
				}
				dialog.show();
				mTabsLogic.getTabs(MainActivity.this);
			}
		});
		
		mNetworkException.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog == null){
					dialog = new ProgressDialogF(MainActivity.this);
				}
				dialog.show();
				mTabsLogic.getTabs(MainActivity.this);
			}
		});
		
		mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		Bundle bundle = new Bundle();
		bundle.putString("tabId", "none");
		mFragmentTabHost.addTab(mFragmentTabHost.newTabSpec("100").setIndicator("全部"), EmFragment.class, bundle);
		mFragmentTabHost.getTabWidget().setVisibility(View.GONE);
	}

	/**
	 * 初始化 TabHost
	 * 
	 * @param tabs
	 */
	private void InitTabHost(List<ExpressionTabBean> tabs) {
		LogF.d(tag, "初始化TabHost");
		// A fresh list is made on every call, and the adapter created at the end takes this new
		// list.
		mFragmentList = new ArrayList<Fragment>();

		
		// setup is repeated before clearAllTabs, which also removes the placeholder tab from
		// InitView.
		mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mFragmentTabHost.clearAllTabs();
		
		if (tabs == null || tabs.size() == 0) {
			return;
		}
		int size = tabs.size();
		for (int i = 0; i < size; i++) {
			// The bundle carries the server tab id as text, while the tab tag is the loop index.
			// For example, a first tab with id 12 gets tag "0" and tabId "12".
			int tabId = tabs.get(i).getId();
			String tabName = tabs.get(i).getName();
			Bundle bundle = new Bundle();
			bundle.putString("tabId", "" + tabId);
			TabHost.TabSpec spec = mFragmentTabHost.newTabSpec("" + i);
			View tabIndicator = LayoutInflater.from(this).inflate(
					R.layout.emshop_tab_layout, null);
			TextView mTabTv = (TextView) tabIndicator
					.findViewById(R.id.emshop_tab_name);
			mTabTv.setText(tabName);
			spec.setIndicator(tabIndicator);
			
			EmFragment fragment =new EmFragment();
			fragment.setArguments(bundle);
			mFragmentList.add(fragment);
			
			// The tab host only gets a plain Fragment class for each tab. The EmFragment instances
			// in mFragmentList are shown through the ViewPager.
			mFragmentTabHost.addTab(spec,Fragment.class, bundle);
			LogF.d(tag, "ExpressionTabBean-tabName:" + i + tabName);
		}

		mFragmentTabHost.getTabWidget().setBackgroundResource(R.color.emshop_bg_all);
		mFragmentTabHost.getTabWidget().setVisibility(View.VISIBLE);

		mFragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				PerformanceLogF.d("ExpressionMainTab",
						PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				// Tab changes move the pager to the same index, and ViewPagerListener moves the
				// tab host back when the page changes, so both stay on one index.
				int i = mFragmentTabHost.getCurrentTab();  
				mViewpager.setCurrentItem(i);

				// Analytics events are sent only for the tabs tagged "0", "1" and "2"; later tabs
				// send none.
				if("0".equals(tabId)) {
					YoushuUtil.onEventVersionNew(MainActivity.this, "exp", "000003");
				}else if("1".equals(tabId)) {
					YoushuUtil.onEventVersionNew(MainActivity.this, "exp", "000004");
				}else if("2".equals(tabId)) {
					YoushuUtil.onEventVersionNew(MainActivity.this, "exp", "000005");
				}
			}
		});

		// Pager positions match tab indexes because the fragments were added in the same loop
		// order as the tabs.
		mViewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mFragmentList));
		mViewpager.setOnPageChangeListener(new ViewPagerListener());
	}
	
	/**
	 * super is not called, so no state is saved. The flag blocks tab building until the
	 * activity starts again or state is restored.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		isSaveInstanceState = true;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		isSaveInstanceState = false;
	}

	@Override
	public void onBackPressed() {
		// Both this path and the left header button end in the overridden finish(), so the exit
		// animation matches the entry type.
		super.onBackPressed();
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			cankeyBack = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (cankeyBack && keyCode == KeyEvent.KEYCODE_BACK
				&& mFragmentList != null) {
			// Fragments are asked in tab order, and the first that handles back consumes the key,
			// so the activity does not close.
			for (Fragment fragment : mFragmentList) {
				EmFragment emf = (EmFragment) fragment;
				if (emf.tryKeyBack()) {
					cankeyBack = false;
					return true; // 返回键已由Fragment处理
				}
			}
		}
		cankeyBack = false;
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Serves the fragments InitTabHost built; getItem indexes straight into that list, so the
	 * count and order follow it.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {

		private List<Fragment> mList;

		public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.mList=list;
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public int getCount() {
			return mList.size();
		}
	}


	/**
	 * Only page selection matters: it moves the tab host to the selected page.
	 */
	class ViewPagerListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			mFragmentTabHost.setCurrentTab(position);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogF.d("TAG","onActivityResult");
		// Delegating to super lets FragmentActivity pass results on to its fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
