/*
 * Test hub whose public methods take a View, the shape used for layout onClick handlers, and open
 * other screens or run red packet flows with fixed sample names and numbers. It also listens for
 * the red paper callback broadcast: the filter is built in onCreate, the receiver is registered in
 * onStart and unregistered in onDestroy, and each broadcast's DATA_KEY extra is shown as a toast.
 */
package com.obvalin.redpaper.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.ui.self.Activity4SendCashRedPacketGroup;
import com.obvalin.redpaper.ui.self.Activity4SendRedPacket4Per;
import com.obvalin.redpaper.utils.SdkInitManager4Red;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;

/**
 * 测试使用
 */
public class TestActivity extends BaseActivity {

	private IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		// Built here because onStart, which runs after onCreate, registers the receiver with this
		// filter.
		filter = new IntentFilter("com.sdk.redpaper.redpaperCallBackBroadcast");
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		registerReceiver(myReceiver, filter);
	}

	public void clickOne(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivity(intent);
	}

	public void clickTwo(View view) {
		Intent intent = new Intent();
		intent.setClass(this, Activity4MainEntrance.class);
		startActivity(intent);
	}

	public void clickThree(View view) {
		Intent intent = new Intent();
		intent.setClass(this, Activity4PaperDetail.class);
		startActivity(intent);
	}
	
	public void clickSendRedPaper(View view){
		Activity4SendCashRedPacketGroup.getInstance(this, "王大锤", "90");
	}
	
	public void clickRedDialog(View view){
		String receiveXml = UrlParamsUtils.getTempReceiveXml();
		// The receive XML exists only after a packet has been sent, so the user is asked to send
		// one first.
		if(TextUtils.isEmpty(receiveXml)){
			UIUtils.showToast(mContext, mContext.getClass().getName(), "请先发送红包");
		}else{
			// The stored group flag chooses the group grab dialog, which takes one extra argument,
			// over the single-chat one.
			if(UrlParamsUtils.getTempRbxml4GroupFlag()){//群成员信息
				SdkInitManager4Red.showGrabDialog4GroupChat(this, "testuser", "90", "fdadfafdafdasdfa", receiveXml);
			}else{//打开二人拆小红包
				SdkInitManager4Red.showGrabDialog4Single(this, "testuser", "fdadfafdafdasdfa", receiveXml);
			}
		}
	}
	
	public void clickSendRedPaper4Per(View view){
		Activity4SendRedPacket4Per.getInstance(this, "王大锤", "13900001111");
	}
	
	
	
	private MyReceiver myReceiver = new MyReceiver();

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Pairs with the registration in onStart.
		unregisterReceiver(myReceiver);
	}

	/**
	 * 本类目前用来测试 充值到手机 等充值失败 回调方式
	 */
	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getExtras().getString("DATA_KEY");
			showToast(" broadcast  ===   " + data);
		}

	}
}
