package com.chinamobile.rcs.contacts;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.zxing.qrcode.activity.CaptureActivity;

import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.data.RecentContactsCache;
import com.chinamobile.rcs.contacts.data.Top20DataCache;
import com.chinamobile.rcs.contacts.data.simcard.MultiSimCardAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity;
import com.chinamobile.rcs.contacts.sync.SyncActivity;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.MyProfileSP;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ContactListFragment;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.chinamobile.rcs.contacts.view.MainContactListFragment;
import com.chinamobile.rcs.contacts.view.ProgressDialog;
import com.chinamobile.rcs.contacts.view.TabBarView;
import com.chinamobile.rcs.contacts.view.UserfulPhonesFragment;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBarPopNavi;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends ICloudActivity implements View.OnClickListener,
		CacheLoader.OnCacheUpdatedListener<ArrayList<?>>,
		IcloudActionBarPopNavi.OnPopNaviItemClickListener {
	private IcloudActionBar actionBar;
	private ArrayList<String> moreList;
	private IcloudActionBarPopNavi morePopNavi;
	private TextView contactTab, publicAccountTab;
	public static final int POP_ITEM_SCANNING_CODE = 0;
	public static final int POP_ITEM_CONTACT_ARRANGE = 1;
	public static final int POP_ITEM_BACKUP = 2;
	public static final int POP_ITEM_BLACK_LIST = 3;
	public static final int POP_ITEM_IMPORT_SIM_CONTACT = 4;
	private ImageView cursor;
	private int tabCount = 2;
	private ViewPager mPager;
	private int offset = 0;
	private ContactListFragment contactsFragment;
	private Fragment userfulPhonesFragment, currentFragment;
	private Fragment tabs[] = new Fragment[tabCount];
	private boolean initedPager = false;
	private TabBarView tabBar;
	private Handler mHandler;
	private TabBarView.BarDrawObserver tabBarObserver;
	private boolean isInit = false;
	private static Context context;
	public static ExecutorService mExecutor = Executors.newCachedThreadPool();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isInit = false;
		Intent intent = new Intent();
		intent.setAction("PerformanceContactsLoadLogAction");
		intent.putExtra("ContactsLoadBegin",
				System.currentTimeMillis());
		sendBroadcast(intent);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.asp_activity_contact_main);
		initActionBar();
		initFragment();
	}

	/**
	 * 检测是否替换sim卡
	 */
	private void checkWhetherSimCardChange() {
		final String currentIMSI = ApplicationUtils.getCurrentIMSI(context);
		final String imsi = ApplicationUtils.getIMSI(context);
		if (!TextUtils.isEmpty(currentIMSI) && TextUtils.isEmpty(imsi)) {//第一次运行的时候
			ApplicationUtils.SaveIMSI(context, currentIMSI);
		} else if (!TextUtils.isEmpty(currentIMSI) && !imsi.equals(currentIMSI)) {
			try {
				ApplicationUtils.SaveLogin(context, false);
				showChangeSIMDialog(currentIMSI);
				MyProfileSP.saveCurrentUesr(context, "");
			} catch (Exception e) {
				LogUtils.e("MainActivity","showChangeSIMDialog run:" + e.toString());
			}
		}
	}

	private static void showChangeSIMDialog(final String imsi) {
		BaseDialog exitAppDialog = new HintsDialog(context,
				"检测到更换SIM卡联系人",
				"是否从网络侧恢复（合并）通讯录");
		exitAppDialog.setButton(new BaseDialog.ButtonListener() {

			@Override
			public void OnPositiveButtonClickListener(String clickTag) {
				ApplicationUtils.SaveIMSI(context, imsi);

				Intent mIntent = new Intent(context, SyncActivity.class);
				context.startActivity(mIntent);

			}
		}, R.string.ok, R.string.cancel);

		exitAppDialog.setCanceledOnTouchOutside(true);
		exitAppDialog.show();
	}

	private void initFragment() {
		if (findViewById(R.id.fragment_container) != null) {
			currentFragment = new MainContactListFragment();
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("SHOW_ACTIONBAR",
					true);
			currentFragment.setArguments(mBundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, currentFragment).commit();
		}
	}

	private void initTabsAndViewPage() {
		initTabs();
		initedPager = true;
		executeOnResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		LogUtils.d("MainActivity", "onRestoreInstanceState run");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (ev.getPointerCount() > 1) {
				LogUtils.i("MainActivity", "event.getPointerCount() > 1");
				return true;
			}
		default:
			if (contactsFragment != null && !contactsFragment.isDialogHidden()) {
				contactsFragment.dispatchTouchEvent(ev);
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor_main);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		offset = dm.widthPixels / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);

		cursor.setImageMatrix(matrix);
	}

	private void initActionBar() {
		moreList = new ArrayList<String>();
		moreList.addAll(Arrays.asList(this.getResources().getStringArray(
				R.array.iab_contact_list_more)));
		morePopNavi = new IcloudActionBarPopNavi(this);
		morePopNavi.setShowIcon(true);
		actionBar = getIcloudActionBar();
		actionBar.setNavigationMode(3);
		actionBar.setDisplayAsUpTitleIBAction(
				R.drawable.asp_pengyou_icon_state, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ChinasoftInterface.getInstance().enterCricle(MainActivity.this);
					}
				});
		actionBar.setDisplayAsUpTitle("\t新联系");
		actionBar.setVisibility(View.GONE, false);
		actionBar.setDisplayAsUpTitleIBMore(0, new View.OnClickListener() {
			@Override
			public void onClick(final View clickView) {
				morePopNavi.changeDataSource(moreList);
				morePopNavi
						.setAnimationStyle(R.style.asp_popupAnimation);
				morePopNavi.setOnPopNaviItemClickListener(MainActivity.this);
				hideSoftInput();

				morePopNavi.showAsDropDown(clickView,
						-morePopNavi.getWidth() + clickView.getWidth()
								+ ApplicationUtils.dip2px(MainActivity.this, 8),
						-16);
			}
		});
	}

	private void initVar() {
		mHandler = new Handler();
		tabBarObserver = new TabBarView.BarDrawObserver() {
			@Override
			public void onDrawNotify() {
				tabBar.setBarDrawObserver(null);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						LogUtils.d("MainActivity", "tabBarObserver run");
						initTabsAndViewPage();

					}
				});
			}
		};
		tabBar = (TabBarView) findViewById(R.id.topBar);
		tabBar.setBarDrawObserver(tabBarObserver);
	}

	private void initTabs() {
		contactTab = (TextView) findViewById(R.id.contact_tab);
		contactTab.setOnClickListener(this);
		publicAccountTab = (TextView) findViewById(R.id.publicaccount_tab);
		publicAccountTab.setOnClickListener(this);
		String yellowPageFragmentTitle = ChinasoftInterface.getInstance().getYellowPageFragmentTitle();
		if(!TextUtils.isEmpty(yellowPageFragmentTitle)){
			publicAccountTab.setText(yellowPageFragmentTitle);
		}
		contactsFragment = new ContactListFragment();
		tabs[0] = contactsFragment;

		userfulPhonesFragment = ChinasoftInterface.getInstance().getYellowPageFragment();
		if (userfulPhonesFragment == null) {
			userfulPhonesFragment = new UserfulPhonesFragment();
		}
		tabs[1] = userfulPhonesFragment;
	}

	private void initViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
		currentFragment = contactsFragment;
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabCount;
		}

		@Override
		public Fragment getItem(int position) {
			if (position >= 0 && position < tabs.length) {
				return tabs[position];
			}
			throw new IllegalStateException("No fragment at position "
					+ position);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				currentFragment = contactsFragment;
				contactTab.setSelected(true);
				publicAccountTab.setSelected(false);
				animation = new TranslateAnimation(offset, 0, 0, 0);
				if (contactsFragment.isSearching()) {
					contactsFragment.searchInputBarRequestFocus();
				}
				contactsFragment.showBottomBarOnBack();
				break;
			case 1:
				currentFragment = userfulPhonesFragment;
				contactTab.setSelected(false);
				publicAccountTab.setSelected(true);
				animation = new TranslateAnimation(0, offset, 0, 0);
				break;
			default:
				break;
			}
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			switch (position) {
			case 0:
				contactTab.setTextColor(Color.argb(
						(int) (255f - (255f - 136f) * positionOffset), 255,
						255, 255));
				publicAccountTab.setTextColor(Color.argb((int) (136f + (255f - 136f)
						* positionOffset), 255, 255, 255));
				break;
			case 1:
				publicAccountTab.setTextColor(Color.argb(
						(int) (255f - (255f - 136f) * positionOffset), 255,
						255, 255));
				contactTab.setTextColor(Color.argb((int) (136f + (255f - 136f)
						* positionOffset), 255, 255, 255));
				if (positionOffset == 0.) {
					if (!contactsFragment.isSearching() && contactsFragment.isSearchState()) {
						contactsFragment.contactListViewRequestFocus();
					}
					hideSoftInput();
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	private void executeOnResume() {
		if (initedPager) {
			ContactsCache.getInstance().addOnCacheUpdatedListener(this);
			Top20DataCache.getInstance().startLoading();
			ContactsCache.getInstance().startLoading();
			RecentContactsCache.getInstance().startLoading();
			if (this.currentFragment == contactsFragment) {
				contactsFragment.showBottomBarOnBack();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		registerBroadcastReceiver();

		executeOnResume();
		if (ApplicationUtils.getLogin(this)) {
			getAndUpdateMsgCount();
		}
		if (!isInit) {
			Intent intent = new Intent();
			intent.setAction("PerformanceContactsLoadLogAction");
			intent.putExtra("ContactsLoadEnd",
					System.currentTimeMillis());
			sendBroadcast(intent);
			isInit = true;
		}

	}

	protected void onPause() {
		super.onPause();
		unRegisterBroadcastReveiver();

	}

	public void onDestroy() {
		super.onDestroy();
		initedPager = false;
		ContactsCache.getInstance().removeOnCacheUpdatedListener(this);
	}

	public void onCacheUpdated(ArrayList<?> t, boolean fromCache) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void hideSoftInput() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = MainActivity.this.getCurrentFocus();
		if (focus != null) {
			inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_tab:
			mPager.setCurrentItem(0);
			sendQuitSearchingBroadcast();
			break;
		case R.id.publicaccount_tab:
			hideSoftInput();
			mPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	private void sendQuitSearchingBroadcast() {
		Intent intent = new Intent("quit_searching");
		sendBroadcast(intent);
	}

	@Override
	public void onBackPressed() {
		if (currentFragment != null
				&& currentFragment instanceof ICloudFragment) {
			((ICloudFragment) currentFragment).onBackPressed();
		}
		
		super.onBackPressed();
	}

	@Override
	public void OnPopNaviClick(int position) {
		switch (position) {
		case 0:
			Intent intent = new Intent(this,CaptureActivity.class);
			intent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(intent);
			// 跳向二维码界面
			break;
		case 1:
			Intent blackListintent =BlackListMainActivity.createIntent(this, 0);
			blackListintent.putExtra(ACTIVITY_ANIMATION_TYPE_TAG,
					ACTIVITY_ANIMATION_LEFT_RIGHT);
			startActivity(blackListintent);
			// 跳向黑名单界面
			break;
		default:
			break;
		}
	}

	private void showImportSIMCardDialog() {
		BaseDialog exitAppDialog = new HintsDialog(MainActivity.this,
				"导入SIM卡联系人", "将SIM卡联系人导入到手机本地");

		exitAppDialog.setButton(new BaseDialog.ButtonListener() {

			private ProgressDialog hintdialog;

			@Override
			public void OnPositiveButtonClickListener(String clickTag) {
				hintdialog = new ProgressDialog(MainActivity.this);
				hintdialog.setCancelable(false);
				hintdialog.show();

				new Thread(new Runnable() {

					@Override
					public void run() {
						int count = MultiSimCardAccessor.getInstance()
								.getSimContactCounts(1);
						if (count == 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hintdialog.dismiss();
									BaseToast.makeText(MainActivity.this,
											"SIM卡联系人为空",
											Toast.LENGTH_SHORT).show();
								}
							});
							return;
						}
						int result = MultiSimCardAccessor.getInstance()
								.importSimContacts(1);
						if (result == 1) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									hintdialog.dismiss();
									BaseToast
											.makeText(
													MainActivity.this,
													"已导入",
													1000)
											.show();
								}
							});

						} else if (result == 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									hintdialog.dismiss();
									BaseToast
											.makeText(
													MainActivity.this,
													"导入联系人失败，请检查是否禁止了联系人权限",
													1000)
											.show();
								}
							});

						} else {

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									hintdialog.dismiss();
									BaseToast
											.makeText(
													MainActivity.this,
													"导入联系人失败",
													1000)
											.show();
								}
							});

						}

					}
				}).start();

			}
		}, R.string.btn_import_contact, R.string.cancel);
		TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (tManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			BaseToast.makeText(MainActivity.this, "无SIM卡无法导入",
					Toast.LENGTH_SHORT).show();
		} else {
			exitAppDialog.setCanceledOnTouchOutside(true);
			exitAppDialog.show();
		}
	}

	/**
	 * 更新未读消息数
	 * 
	 * @param count
	 */
	private void updateUnReadMsgText(final int count) {
		if (actionBar != null) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					actionBar.updateUnReadText(count);
				}
			});
		}
	}

	private BroadcastReceiver rece = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
		}
	};


	private void getAndUpdateMsgCount() {
		Intent intent = new Intent();
		intent.setAction("com.sdk.circles.notic.init");
		sendBroadcast(intent);
	}

	private void registerBroadcastReceiver() {
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction("com.sdk.circles.notic.num");
		registerReceiver(mUnReadMsgReceiver, intFilter);
	}

	private void unRegisterBroadcastReveiver() {
		unregisterReceiver(mUnReadMsgReceiver);
	}

	private BroadcastReceiver mUnReadMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)
					&& action.equals("com.sdk.circles.notic.num")
					&& ApplicationUtils.getLogin(context)) {
				int unReadMsgCount = intent.getIntExtra(
						"com.sdk.circles.notic.extra.num", 0);
				updateUnReadMsgText(unReadMsgCount);
			}
		}
	};

}
