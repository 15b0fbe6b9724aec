/*
 * Shows the About screen: version labels, a user experience plan switch, and a manual new-version
 * check with an in-page download progress bar. initData reads the launch extras, opens the
 * preferences and registers two receivers, and initView builds on that state, so initData must run
 * first. Version-check results arrive as broadcasts, while download progress arrives through the
 * DownloadUtil.OnDownloadListener callbacks. Both paths post messages to mHandler, which updates
 * the views. When launched with isForcibly true, back navigation is blocked and initView starts
 * the download or install of the given package straight away.
 */
package com.welravio.rcs.ui.activity.setting;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.Switch;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.VersionUpdateUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.welravio.rcs.util.download.DownloadUtil;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, DownloadUtil.OnDownloadListener {

	private static final String TAG = "AboutActivity";
	private TextView mVersion;
	private TextView tv_myversion;
	/** 版本更新工具作 */
	private VersionUpdateUtil mVersionUtil;
		/**强制升级使用*/
	private boolean isForcibly=false;//true代表强制升级 false代表正常的升级
	/**
	 * Filled from the "mInstallUri" extra in initData, so it may become null when the extra is
	 * absent; initView tests it with StringUtil.isEmpty rather than comparing to the initial
	 * value.
	 */
	private String mInstallUri="";//下载地址

	private View layout_download;
	private TextView tv_download_parcent;
	private ProgressBar progressbar_download;
	private ImageView iv_new;
	private ActionBar mActionBar;


	// 用户体验计划
	public static final String KEY_ISJOIN_USER_EX_P = "KEY_USER_EX_P";// true:加入, false:退出
	public static final String NAME_USER_EX_P = "NAME_USER_EX_P";
	public static final String KEY_USER_EX_P_SHOW = "KEY_USER_EX_P_SHOW";
	/**
	 * Private preferences file named NAME_USER_EX_P, holding only the plan switch state under
	 * KEY_ISJOIN_USER_EX_P.
	 */
	private SharedPreferences mSpUserEx = null;
	// 用户体验计划
	private Switch switchUserExperienceplan;

	/**
	 * 显示有新版本
	 */
	private static final int MESSAGE_WATH_HAS_NEWVERSION = 1;
	/**
	 * 更新进度条
	* */
	private static final int DOWNLOAD_NEWVERSION_REFRESH = 100;
	/**
	 * 下载新版本成功
	 * */
	private static final int DOWNLOAD_NEWERSION_SUCCESS = 600;
	/**
	 * 下载新版本失败
	 * */
	private static final int DOWNLOAD_NEWERSION_ERROR = 700;
	/**
	 * Sent by mNetBroadcastReceiver when connectivity is lost, to take down the progress layout.
	 */
	private static final int HIDE_DOWNLOAD_LAYOUT = 375;

	/**
	 * Set true on every progress callback and false on success or failure; it stops a second check
	 * from starting while a download runs.
	 */
	private boolean isLoading = false;

	@Override
	public void initData(Bundle savedInstanceState) {

		RcsApplication.setTransparentStatusBar((Activity) this);
		// Passes this activity, as the download listener, so that progress reaches the onDownload
		// callbacks at the end of the class.
		VersionUpdateUtil.setProgressBarListener(this);
		// A forced launch skips the automatic check in initView and disables both back paths, so
		// the user can only leave once an update is installed.
		isForcibly=getIntent().getBooleanExtra("isForcibly", false);
		mInstallUri=getIntent().getStringExtra("mInstallUri");
		mSpUserEx = getSharedPreferences(NAME_USER_EX_P, Context.MODE_PRIVATE);
		mVersionUtil = new VersionUpdateUtil(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.fetionlauncher.ACTION_IS_NEWVERSION");
		filter.addAction("cn.com.fetionlauncher.ACTION_HAS_NEWVERSION");
		// Both version actions share one receiver and are told apart by action string in
		// mBroadcastReceiver.
		registerReceiver(mBroadcastReceiver, filter);
		//网络变化
		IntentFilter mNetFilter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Any connectivity change triggers the network receiver, but only a disconnected state has
		// an effect there.
		registerReceiver(mNetBroadcastReceiver, mNetFilter);
	}

	@Override
	public void initTitle() {
		TextView textview_action_bar_title=(TextView) findViewById(R.id.textview_action_bar_title);
		//title的返回按钮
		ImageButton btn_action_bar_base_back=(ImageButton) findViewById(R.id.btn_action_bar_base_back);
		textview_action_bar_title.setText("关于");
		btn_action_bar_base_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While forced, the title back button does nothing, the same as onBackPressed
				// below.
				if(!isForcibly){
					finish();
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		if(!isForcibly){
			finish();
		}
	};


	@Override
	public int getContentViewId() {
		return R.layout.activity_about;
	}

	@Override
	public void initView() {
		findViewById(R.id.about_introduce).setOnClickListener(this);
		findViewById(R.id.about_help).setOnClickListener(this);
		findViewById(R.id.about_version_update).setOnClickListener(this);
		findViewById(R.id.switch_userexperienceplan_about).setOnClickListener(this);

		mVersion = (TextView) findViewById(R.id.version);
		mVersion.setText("和飞信V" + AndroidUtil.getVersionName(this) + "版");
		tv_myversion = (TextView) findViewById(R.id.tv_myversion);
		tv_myversion.setText("当前版本是V" + AndroidUtil.getVersionName(this)+"  " + AndroidUtil.getVersionCode(this));
		iv_new=(ImageView) findViewById(R.id.iv_new);
		layout_download=findViewById(R.id.layout_download_about);
		tv_download_parcent=(TextView) findViewById(R.id.tv_download_parcent_about);
		progressbar_download=(ProgressBar) findViewById(R.id.progressBar_download_about);
		//开始检查升级
		if(!isForcibly)mVersionUtil.checkVersionUpdate(true);
		switchUserExperienceplan=(Switch) findViewById(R.id.switch_userexperienceplan_about);
		// A missing key reads as true, so a fresh install shows the plan switch as joined.
		boolean isOn = mSpUserEx.getBoolean(KEY_ISJOIN_USER_EX_P, true);

		switchUserExperienceplan.setChecked(isOn);
		// The listener is attached after setChecked, so restoring the saved state does not write
		// it back or log an open or close event.
		switchUserExperienceplan.setOnCheckedChangeListener(this);
		// A non-empty URI means a package is already known: if apkIsDownLoad finds no local file
		// the download starts, otherwise the file found is installed directly, and in both cases
		// the new-version mark is shown.
		if(!StringUtil.isEmpty(mInstallUri)){
			String localApk=mVersionUtil.apkIsDownLoad(mInstallUri);
			if(StringUtil.isEmpty(localApk)){
				mVersionUtil.downLoadNewVersion(mInstallUri);
			}else{
				mVersionUtil.installIntent(localApk);
			}
			iv_new.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int messageId, Object data, int param) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_introduce:// 功能介绍
			YoushuUtil.onEventVersionNew(this, "set", "000189");
			startActivity(new Intent(this, IntroduceActivity.class));
			break;
		case R.id.about_version_update:// 检查新版本
			YoushuUtil.onEventVersionNew(this, "set", "000191");
			// Marks the check as user-started, so the broadcast receiver either opens the update
			// flow or shows the "already latest" toast; the automatic check in initView leaves
			// this flag false and stays silent.
			toCheckVersion = true;
			if(AndroidUtil.isNetworkConnected(AboutActivity.this)){
				// During a download, a new check is refused and a toast is shown instead.
				if(!isLoading){
					mVersionUtil.checkVersionUpdate(true);
				} else {
					BaseToast.makeText(AboutActivity.this, "正在下载新版本", Toast.LENGTH_SHORT).show();
				}
			} else {
				BaseToast.makeText(this, "请检查网络设置或稍后重试", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
			// 用户体验计划开关
			case R.id.switch_userexperienceplan_about:
				LogF.d(TAG, "onCheckedChanged---isChecked=" + isChecked);
				// commit writes synchronously, so the new value is stored before the event is
				// logged.
				mSpUserEx.edit().putBoolean(KEY_ISJOIN_USER_EX_P, isChecked).commit();

				if(isChecked){
				YoushuUtil.onEventVersionNew(this, "set", "000310", "open");
				}else{
					YoushuUtil.onEventVersionNew(this, "set", "000311", "close");
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mBroadcastReceiver != null) {
			this.unregisterReceiver(mBroadcastReceiver);
		}
		if (mNetBroadcastReceiver != null) {
			this.unregisterReceiver(mNetBroadcastReceiver);
		}
		super.onDestroy();
	}
	/**
	 * Cleared only when a new version is reported; the "already latest" branch leaves it set.
	 */
	private boolean toCheckVersion=false;
	/**
	 * Created on the thread that builds the activity, so its messages are handled on that thread's
	 * looper, where the views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages still queued after finish() are dropped, so views of a closing screen are
			// not updated.
			if(AboutActivity.this.isFinishing()){
				return;
			}
			switch (msg.what) {
			// 显示新版本标识
			case MESSAGE_WATH_HAS_NEWVERSION:
				if (iv_new != null) {
					iv_new.setVisibility(View.VISIBLE);
				}
				break;
			case DOWNLOAD_NEWVERSION_REFRESH:
				if (layout_download != null) {
					layout_download.setVisibility(View.VISIBLE);
				}
				if (tv_download_parcent != null) {
					// arg1 is used both as text and as bar progress; for example,
					// onDownloading(42) shows "42%" and sets the bar to 42.
					tv_download_parcent.setText(msg.arg1 + "%");
				}
				if (progressbar_download != null) {
					progressbar_download.setProgress(msg.arg1);
				}
				break;
			case DOWNLOAD_NEWERSION_SUCCESS:
				if (layout_download != null) {
					layout_download.setVisibility(View.GONE);
				}
				// obj carries the local path given to onDownloadSuccess.
				mVersionUtil.installIntent((String) msg.obj);
				break;
			case DOWNLOAD_NEWERSION_ERROR:
				Toast.makeText(AboutActivity.this, "下载失败，请重新尝试", Toast.LENGTH_SHORT).show();
				if (layout_download != null) {
					layout_download.setVisibility(View.GONE);
				}
				break;
			case HIDE_DOWNLOAD_LAYOUT:
				if (layout_download != null) {
					layout_download.setVisibility(View.GONE);
				}
				break;
			}
		};
	};
	private BroadcastReceiver mNetBroadcastReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a lost connection hides the bar; reconnecting does not bring it back.
			if(mHandler!=null&&!AndroidUtil.isNetworkConnected(context)){
				mHandler.sendEmptyMessage(HIDE_DOWNLOAD_LAYOUT);
			}
		}
	};
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("cn.com.fetionlauncher.ACTION_HAS_NEWVERSION".equals(action)) {
					// The new-version mark always appears, but the update flow via doVersionUpdate
					// only opens after a tap on the check item, and it consumes the flag so a
					// second broadcast does not open it again.
					mHandler.sendEmptyMessage(MESSAGE_WATH_HAS_NEWVERSION);
					if(toCheckVersion){
						toCheckVersion=false;
					mVersionUtil.doVersionUpdate(AboutActivity.this, true,true);
				}
			} else if ("cn.com.fetionlauncher.ACTION_IS_NEWVERSION".equals(action)) {
					// Without a prior tap, an up-to-date result shows nothing.
					if(toCheckVersion){
						Toast.makeText(AboutActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
					}
			}
		}
	};

	@Override
	public void onDownloadStart() {

	}

	@Override
	public void onDownloadFailed() {
		// Each callback sends a fresh Message from the pool; the handler, not the callback,
		// changes the views.
		Message msg = Message.obtain();
		msg.what = DOWNLOAD_NEWERSION_ERROR;
		mHandler.sendMessage(msg);
		isLoading = false;
	}

	@Override
	public void onDownloading(int i) {
		Message msg = Message.obtain();
		msg.what = DOWNLOAD_NEWVERSION_REFRESH;
		msg.arg1 = i;
		mHandler.sendMessage(msg);
		// Set after the message is posted, so a check tapped between the two steps may still start
		// a second request.
		isLoading = true;
	}

	@Override
	public void onDownloadSuccess(String locationPath) {
		Message msg = Message.obtain();
		msg.what = DOWNLOAD_NEWERSION_SUCCESS;
		msg.obj = locationPath;
		mHandler.sendMessage(msg);
		// Cleared on success so that a later check tap works again.
		isLoading = false;
	}
}
