/*
 * Offers one plug-in row that downloads and installs a launcher app through LuncherDownLoad, with
 * the row's label text acting as its state. initData registers a receiver for package-added and
 * download-complete broadcasts, initView creates the helper and registers its content observer,
 * and onDestroy undoes all three registrations. initLuncherButtonStatus recomputes the label on
 * resume, on download callbacks and when the launcher package is installed. onClick branches on
 * that label: one text starts a background URL lookup whose result is posted to mHandler, and
 * another starts installation.
 */
package com.welravio.rcs.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welravio.rcs.R;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.activity.BaseActivity;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LuncherDownLoad;

public class SettingPlugCenterActivity extends BaseActivity implements View.OnClickListener,LuncherDownLoad.LuncherDownLoadListener {
	protected static final String TAG = "SettingPlugCenter";
	private RelativeLayout luncherLayout;
	private TextView luncherButton;
	private LuncherDownLoad downLoadLuncherUtil;
	
	private static final int MESSAGE_DOWNLOAD_LUNCHERAPK=0;
	private static final int MESSAGE_GET_URL_FAILED=1;
	
	/**
	 * Built while the activity is constructed on the main thread, so messages posted from the
	 * lookup thread in onClick are handled there, where toasts and downLoadNewVersion run.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case MESSAGE_DOWNLOAD_LUNCHERAPK:
				ToastHelper.makeText(SettingPlugCenterActivity.this.getApplicationContext(),
						"正在下载和飞信桌面",Toast.LENGTH_SHORT).show();
				// msg.obj carries the non-null URL set in onClick.
				downLoadLuncherUtil.downLoadNewVersion((String)msg.obj);
				break;
			case MESSAGE_GET_URL_FAILED:
				ToastHelper.makeText(SettingPlugCenterActivity.this,
						"获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public void initData(Bundle extras) {
		getIntent().putExtra("title", "插件中心");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// mBroadcastReceiver is a field initialised at construction, so it is already set here; it
		// is unregistered in onDestroy.
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	@Override
	public int getContentViewId() {
		return R.layout.settings_plug_center;
	}

	@Override
	public void initView() {
		luncherLayout = (RelativeLayout) findViewById(R.id.plug_center_luncher);
		luncherLayout.setOnClickListener(this);
		luncherButton = (TextView) findViewById(R.id.setting_switch);
		downLoadLuncherUtil = new LuncherDownLoad(this);
		downLoadLuncherUtil.setLuncherProgressListener(this);
		// Paired with unregisterContentResolver and remoeLuncherProgressListner in onDestroy.
		downLoadLuncherUtil.registerContentResolver();
	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void onReceiverNotify(int type, Object data, int fromId) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plug_center_luncher:
			// The choice rests on the label text, so these literals must match the ones set in
			// initLuncherButtonStatus exactly. The other labels do nothing here, and the row is
			// disabled while they show.
			String buttonTxt = luncherButton.getText().toString();
			if(buttonTxt.equals("点击开始下载")){
				// getDownUrl runs off the main thread. A null result posts the failure message,
				// and otherwise the URL is sent with MESSAGE_DOWNLOAD_LUNCHERAPK.
				new Thread(){
					@Override
						public void run(){
						String url = downLoadLuncherUtil.getDownUrl();
						LogF.d(TAG, "融合桌面url="+url);
						if(url==null){
							mHandler.sendEmptyMessage(MESSAGE_GET_URL_FAILED);
						}else{
							Message msg = mHandler.obtainMessage();
							msg.obj = url;
							msg.what = MESSAGE_DOWNLOAD_LUNCHERAPK;
							mHandler.sendMessage(msg);	
						}
					}	
				}.start();
				
			}else if(buttonTxt.equals("点击开始安装")){
				downLoadLuncherUtil.setupNewVersion();
			}
			break;
		}
	}

	@Override
	public void failed() {
		LogF.e(TAG, "下载luncher失败");
		ToastHelper.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
		// Refreshing the label returns the row to an enabled state the user can tap again, unless
		// the helper still reports one of the states that disable it.
		initLuncherButtonStatus();
	}

	@Override
	public void success() {
		LogF.e(TAG, "下载luncher成功");
	}

	@Override
	public void update() {
		LogF.e(TAG, "下载中...");
		initLuncherButtonStatus();
	}

	@Override
	public void pause() {
		LogF.e(TAG, "下载luncher暂停");
		initLuncherButtonStatus();
	}
	@SuppressLint("ResourceAsColor")
	private void initLuncherButtonStatus(){
		if(downLoadLuncherUtil.checkLuncherExist()){
			luncherButton.setText("已安装");
			luncherButton.setTextColor(Color.parseColor("#999999"));
			luncherLayout.setEnabled(false);
		}else if(downLoadLuncherUtil.queryDownLoad()){//是否正在下载
			luncherButton.setText("下载中");
			luncherButton.setTextColor(Color.parseColor("#999999"));
			luncherLayout.setEnabled(false);
		}else if(downLoadLuncherUtil.isDownSuccess()){
			luncherButton.setText("点击开始安装");
			luncherButton.setTextColor(Color.parseColor("#0fc381"));
			luncherLayout.setEnabled(true);
		}else if(downLoadLuncherUtil.isDownLoadingPause()){
			luncherButton.setText("暂停");
			luncherButton.setTextColor(Color.parseColor("#999999"));
			luncherLayout.setEnabled(false);
		}else{
			luncherButton.setText("点击开始下载");
			luncherButton.setTextColor(Color.parseColor("#0fc381"));
			luncherLayout.setEnabled(true);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		downLoadLuncherUtil.remoeLuncherProgressListner();
		downLoadLuncherUtil.unregisterContentResolver();
		if(mBroadcastReceiver!=null)unregisterReceiver(mBroadcastReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		initLuncherButtonStatus();
	}
	
private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// A completed download goes straight to installation.
			if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){//下载完成时
					downLoadLuncherUtil.setupNewVersion();
			}else if(DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)){//点击下载通知时
				downLoadLuncherUtil.openDownloadsPage(SettingPlugCenterActivity.this);
			}else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                // getDataString gives a URI such as package:com.example.app, and substring(8)
                // drops the 8-character package: prefix to leave com.example.app.
                String packageName = intent.getDataString();
                if(packageName.substring(8).equals(downLoadLuncherUtil.getLuncherPackageName())){
                        LogF.d(TAG, "融合桌面被安装");
                        initLuncherButtonStatus();
                }
            }else if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
                		initLuncherButtonStatus();
                		downLoadLuncherUtil.setupNewVersion();
            }
        }
	};

}
