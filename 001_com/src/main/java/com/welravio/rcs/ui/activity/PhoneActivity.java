/*
 * The payment home page shows the total remaining package minutes and opens the purchase,
 * duration-details and pay-history screens. requestDuration fetches balance records and rebuilds
 * the static mDurationDetailsList. It also sums each record's LeftBalance into the static
 * leftDuration and displays the total. Because both are static, totals cached by an earlier
 * instance show in initView and onResume before a new reply arrives. isDurationListFail starts
 * null, becomes false or true when the reply is handled, and controls whether the details screen
 * may open.
 */
package com.welravio.rcs.ui.activity;

import android.app.Activity;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.widget.view.RcsButton;
import com.welravio.rcs.http.RcsHttpClient;
import com.welravio.rcs.http.callback.HttpResponseListener;
import com.welravio.rcs.http.request.RequestCodes;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;

/**
 * 支付首页
 *
 */
public class PhoneActivity extends BaseActivity implements OnClickListener {
	private final static String TAG = "PhoneActivity";
	/** 支付按钮  */
	private RcsButton mPayView;
	/** 套餐详情view  */
	private View  mDuritionDetailsView;
	/** 支付记录view  */
	private View  mPayRecordView;
	/** 我的订单view  */
	private View  mMyOrderView;
	/** 套餐剩余总时长  */
	private TextView mResidueDurationView;
	/** 正在加载view  */
	private View mLoadingView;
	/**
	 * Tri-state: null while the request is pending, false after a parsed reply, true after a
	 * failure.
	 */
	private  Boolean isDurationListFail = null;
	// 套餐余量缓存
	protected static int leftDuration = -1;
	/**
	 * Static, so the records outlive this activity; initData creates the list only when it is
	 * still null.
	 */
	protected static ArrayList<PackageModel> mDurationDetailsList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        RcsApplication.setTransparentStatusBar((Activity)PhoneActivity.this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Creating the list only on first use keeps the records cached by an earlier instance.
		if(mDurationDetailsList==null){
			 mDurationDetailsList = new ArrayList<PackageModel>();
		 }
        RcsApplication.setTransparentStatusBar((Activity)PhoneActivity.this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_phone;
	}

	@Override
	public void initView() {
		// 套餐剩余总时长
		mResidueDurationView = (TextView) findViewById(R.id.tv_duration);
		mLoadingView = findViewById(R.id.llyt_loading);
		mDuritionDetailsView  = findViewById(R.id.rtl_duration_details);
		mPayRecordView = findViewById(R.id.rtl_pay_record);
		mMyOrderView = findViewById(R.id.rtl_my_order);
		mPayView = (RcsButton) findViewById(R.id.iv_pay);
		mDuritionDetailsView.setOnClickListener(this);
		mPayRecordView.setOnClickListener(this);
		mMyOrderView.setOnClickListener(this);
		mPayView.setOnClickListener(this);
		mPayView.setRcsEnable(true);
		// The cached total is shown here only when leftDuration is not the -1 marker and more than
		// one record is cached. For example, 75 with two records shows 75分钟.
		if(leftDuration >= 0 && mDurationDetailsList.size() >1){
			mResidueDurationView.setText(leftDuration+"分钟");			
		}
		// A fresh request is sent every time the view is built, and cached values stay visible
		// until it answers.
		requestDuration();
	}

	@Override
	public void registerObserver() {
	}


	@Override
	public void onReceiverNotify(int requestId, Object data, int code) {
	}
	
	@Override
	public void onClick(View v){
			switch(v.getId()){
			case R.id.iv_pay:
				YoushuUtil.onEventVersionNew(getApplicationContext(), "set", "000309");
				Intent it = new Intent(getApplicationContext(), PayListActivity.class);
				startActivity(it);
				break;
			case R.id.rtl_duration_details:
				// A null value means no reply yet, so a toast shows instead of opening the details
				// screen.
				if(isDurationListFail==null){
					Toast.makeText(getApplicationContext(), "正在获取剩余时长", Toast.LENGTH_LONG).show();
				}else{
					YoushuUtil.onEventVersionNew(getApplicationContext(), "set", "000307");
					LogF.e(TAG, "   isDurationListFail:"+isDurationListFail);
					Intent detailsIntent = new Intent(getApplicationContext(), DurationDetailsActivity.class);
					// The details screen is told whether the last balance request failed.
					detailsIntent.putExtra("isDurationListFail", isDurationListFail);
					startActivity(detailsIntent);
				}
				break;
			// Pay record and my order both open PayHistoryActivity; only this one logs an event.
			case R.id.rtl_pay_record:
				YoushuUtil.onEventVersionNew(getApplicationContext(), "set", "000308");
				Intent intent2 = new Intent(getApplicationContext(), PayHistoryActivity.class);
				startActivity(intent2);
				break;
			case R.id.rtl_my_order:
				Intent intent3 = new Intent(getApplicationContext(), PayHistoryActivity.class);
				startActivity(intent3);
				break;
			}
	}

	@Override
    public void initTitle() {
       // In both branches the back button cancels and finishes, and the title comes from
       // charge_title_phone.
       mActionBar = getActionBar();
       if(mActionBar!=null){
           mActionBar.setDisplayShowCustomEnabled(true);
           mActionBar.setDisplayHomeAsUpEnabled(false);
           mActionBar.setDisplayShowTitleEnabled(false);
           mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
           mActionBar.setCustomView(R.layout.action_bar_base);
           
           View actionBarView = mActionBar.getCustomView();
           View btn = actionBarView.findViewById(R.id.btn_action_bar_base_back);
           btn.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                	setResult(RESULT_CANCELED);
    				finish();
               }
           });
           
           TextView textTitle = (TextView) actionBarView.findViewById(R.id.textview_action_bar_title);
           textTitle.setText(getResources().getString(R.string.charge_title_phone));
       }else{
           View actionBarView = findViewById(R.id.action_bar_base);
           
           View btn = actionBarView.findViewById(R.id.btn_action_bar_base_back);
           btn.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
            	    setResult(RESULT_CANCELED);
       				finish();
               }
           });
           
           TextView textTitle = (TextView) actionBarView.findViewById(R.id.textview_action_bar_title);
           textTitle.setText(getResources().getString(R.string.charge_title_phone));
       }
    }
    /**
     * 每次从后台切到前台重新更新一下套餐剩余时长
     */
	@Override
	protected void onResume() {
		super.onResume();
		// On each return, the cached total is redisplayed when it is not -1 and at least one
		// record is cached.
		if(leftDuration >= 0 &&mDurationDetailsList.size()>=1){
			mResidueDurationView.setText(leftDuration+"分钟");			
		}
	}
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {

		}
	};
	
	
	/**
	 * 查询用户的套餐余额
	 */
	private void requestDuration() {
		String phone = AccountManager2.getInstance().getPhoneNumber(getApplicationContext());
		RcsHttpClient.getInstance().requestBalance(getApplicationContext(),RequestCodes.PACKAGE_BALANCE, "1.0.1", "1", "1", phone, new HttpResponseListener() {
								
								@Override
								public void onSuccess(String arg0) {
									// The cache is reset before parsing: the list is emptied, the
									// flag set to false, and the total set to 0 so the sum starts
									// fresh.
									mDurationDetailsList.clear();
									isDurationListFail = false;
									leftDuration =0;
									LogF.e(TAG, " onSuccess jsonObj:"+arg0);
									try {
									JSONObject obj = JSON.parseObject(arg0);
									JSONArray recordList = obj.getJSONArray("RecordList");  
									for(int i=0;i<recordList.size();i++){  
									    PackageModel packageModel = new PackageModel();
										JSONObject jo = (JSONObject) recordList.get(i);  
									    String packageName = jo.getString("PackageName");
									    String totalBalance = jo.getString("TotalBalance");
									    String leftBalance = jo.getString("LeftBalance");
									    String expiryDate = jo.getString("ExpiryDate");
									    String fee = jo.getString("Fee");
									    packageModel.setPackageName(packageName);
									    packageModel.setTotalBalance(totalBalance);
									    packageModel.setLeftBalance(leftBalance);
									    packageModel.setExpiryDate(expiryDate);
									    packageModel.setRecordFee(fee);
									    mDurationDetailsList.add(packageModel);   //插入到后面
									    // Each record's LeftBalance is added as an integer. For
									    // example, records of "30" and "45" give 75分钟. A missing
									    // or non-numeric value throws here and is handled as a
									    // failure.
									    leftDuration = leftDuration + Integer.parseInt(leftBalance);
									    LogF.e(TAG, "  leftDruation:"+leftDuration);
									    LogF.e(TAG, "   obj.toString:"+jo.toString());
									}  
									} catch (RuntimeException e) {
										mDurationDetailsList.clear();
										leftDuration = -1;
										onFailure(e.toString());
										return;
									}
									// Loading is hidden and the summed total shown; an empty
									// RecordList shows 0分钟.
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											mLoadingView.setVisibility(android.view.View.GONE);
											mResidueDurationView.setVisibility(android.view.View.VISIBLE);
											mResidueDurationView.setText(leftDuration+"分钟");
										}
									});
								}
								
								@Override
								public void onFailure(String arg0) {
									// A failed request leaves the cached list and leftDuration as they
									// were; a reply that does not parse has cleared them (-1) first.
									// The display shows "--分钟" instead of the cached total.
									isDurationListFail = true;
									LogF.e(TAG, " errorCode:"+arg0);
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											// The network-error toast also appears when the
											// failure came from a reply that did not parse.
											Toast.makeText(getApplicationContext(),
													getResources().getString(R.string.network_status_error_toast),
													Toast.LENGTH_LONG).show();
											mLoadingView.setVisibility(android.view.View.GONE);
											mResidueDurationView.setVisibility(android.view.View.VISIBLE);
											mResidueDurationView.setText("--分钟");
										}
									});
								}
							});
	}
}
