/*
 * Main red-packet screen: it shows the user's remaining flow balance and expiry tips, and two tabs
 * (received and sent) in a ViewPager kept in step with an indicator. onCreate builds the views,
 * then the fragments and adapter, then the page listener, and onResume starts a network fetch. The
 * Volley callbacks post messages to mHandler, which checks the response and calls
 * updateCurrentView on the main thread. updateCurrentView stores the parsed bean that onClick
 * later reads to open the recharge screen. A RESULT_OK return from recharge fetches the data
 * again.
 */
package com.obvalin.redpaper.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4MyRedBagInfo;
import com.obvalin.redpaper.bean.Response4MyRedBagInfo;
import com.obvalin.redpaper.fragment.TabFragmentMyReceive;
import com.obvalin.redpaper.fragment.TabFragmentMySend;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.views.SimpleViewPagerIndicator;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 红包主界面
 */
public class Activity4MainEntrance extends BaseActivity implements View.OnClickListener {
	private static final String TAG = Activity4MainEntrance.class.getSimpleName();

	// 充值请求码
	private static final int REQUESTCODE_CHARGE = 9;

	/** 网络请求成功标识 */
	public final static int CODE_SUCCESS_NET = 0;
	/** 本地请求成功标识 */
	public final static int CODE_SUCCESS_LOCAL = 1;
	/** 网络请求失败标识 */
	public final static int CODE_FAILURE = 2;

	private View tvGoDetail;
	private TextView tv2PaperDetail;
	private TextView tv4ChargePaper;
	private TextView tvLeftFlow, tvleftTips,tvrightTips;
	private FragmentPagerAdapter mAdapter;
	private SimpleViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	private String[] mTitles;
	private Fragment[] mFragments;
	/**
	 * Last parsed response; null until the first response reaches updateCurrentView, and the
	 * recharge tap does nothing while it or its resp_msg is null.
	 */
	private Response4MyRedBagInfo bean4MyFlowInfo;
	private RequestQueue requestQueue;
	/**
	 * Filled from the intent and handed only to the received-tab fragment.
	 */
	private String currentLoginUserName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_redpaper);
		requestQueue = UIUtils.getRequestQueue(this);
		currentLoginUserName = getIntent().getStringExtra("Current_login_UserName");
		// The order matters: initDatas and initEvents use mIndicator and mViewPager, which
		// initViews assigns.
		initViews();// 初始化View
		initDatas();// 初始化数据
		initEvents();//所有控件事件
	}


	@Override
	public void onResume() {
		super.onResume();
		//判断是否允许使用红包
		if (UrlParamsUtils.getIsRedCanUse()!=0) {
			UIUtils.showToast(Activity4MainEntrance.this, this.getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
			finish();
		}
		// Fetching on every resume refreshes the balance after returning from the detail, help or
		// activity screens.
		getDatasFromNet();
	}

	private void initEvents() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			/**
			 * position :当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比 offsetPixels:当前页面偏移的像素位置
			 */
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				// Passes the fractional offset so the indicator follows the finger; for example,
				// position 0 with offset 0.5 is halfway to the second tab.
				mIndicator.scroll(position, offset);
			}

			public void onPageSelected(int position) {
				// Treats the indicator's first two children as the tab TextViews in title order;
				// position 0 highlights the first, and any other position highlights the second.
				TextView tv1 = (TextView) mIndicator.getChildAt(0);
				TextView tv2 = (TextView) mIndicator.getChildAt(1);
				if (position == 0) {
					tv1.setTextColor(Color.parseColor("#fd4e4e"));
					tv2.setTextColor(Color.parseColor("#222222"));
				} else {
					tv1.setTextColor(Color.parseColor("#222222"));
					tv2.setTextColor(Color.parseColor("#fd4e4e"));
				}
			}

			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 初始化fragment数据
	 */
	private void initDatas() {
		mTitles = new String[] { getString(R.string.tab_fragment_title_get), getString(R.string.tab_fragment_title_send) };
		// Both fragments are created once, and getItem returns the same instance each time for a
		// position.
		mFragments = new Fragment[mTitles.length];
		mFragments[0] = TabFragmentMyReceive.newInstance(mTitles[0],currentLoginUserName,Activity4MainEntrance.this);
		mFragments[1] = TabFragmentMySend.newInstance(mTitles[1]);

		mIndicator.setTitles(mTitles);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments[position];
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(0);
	}

	/**
	 * 加载网络数据
	 */
	public void getDatasFromNet() {
		DataManager.getMyFlowInfo(this, succListener, errorListener);
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// 标题设置
		actionBarTitle.setText(R.string.activity_paper_entrance);
		mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		tv2PaperDetail = (TextView) findViewById(R.id.id_redpaper_detail);
		tv4ChargePaper = (TextView)  findViewById(R.id.id_goto_charge_redpaper);
		tvLeftFlow = (TextView) findViewById(R.id.id_tv_main_left_flow);
		tvGoDetail = findViewById(R.id.id_tv_go_detail);
		tvleftTips = (TextView) findViewById(R.id.id_tv_left_tips);
		tvrightTips = (TextView) findViewById(R.id.id_tv_right_tips);

		tvLeftFlow.setOnClickListener(this);
		tvGoDetail.setOnClickListener(this);
		tvleftTips.setOnClickListener(this);

		actionBarHelp.setVisibility(View.VISIBLE);
		actionBarHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent entranceIntent = new Intent();
				entranceIntent.setClass(Activity4MainEntrance.this, Activity4GetMoreRedInfo.class);
				// The current time appended as a query parameter makes each help URL distinct.
				// pageType 2 gives the page its rules title.
				String url = "http://203.0.113.10:8091/rb/help.html?v"+System.currentTimeMillis();
				entranceIntent.putExtra("toShowUrl", url);
				entranceIntent.putExtra("pageType", 2);
				startActivity(entranceIntent);
			}
		});
		// Posted so it runs after onCreate returns, when initDatas has already given the indicator
		// its titles and the pager its adapter. It sets the starting tab colors and indicator
		// position to match the pager.
		mIndicator.post(new Runnable() {

			@Override
			public void run() {
				TextView tv1 = (TextView) mIndicator.getChildAt(0);
				TextView tv2 = (TextView) mIndicator.getChildAt(1);
				int pos = mViewPager.getCurrentItem();

				if (pos == 0) {
					tv1.setTextColor(Color.parseColor("#fd4e4e"));
					tv2.setTextColor(Color.parseColor("#222222"));
				} else {
					tv1.setTextColor(Color.parseColor("#222222"));
					tv2.setTextColor(Color.parseColor("#fd4e4e"));
				}

				mIndicator.setCurrentPosition(pos);
			}
		});

		
		tv2PaperDetail.setOnClickListener(this);
		tv4ChargePaper.setOnClickListener(this);
		// A tap on an indicator tab moves the pager, and the pager's listener then recolors the
		// titles.
		mIndicator.setTabChangeListener(new SimpleViewPagerIndicator.ChaneTabListener() {
			@Override
			public void changeTab(int position) {
				mViewPager.setCurrentItem(position);
			}
		});
		
	}
	
	@SuppressLint("StringFormatMatches")
	public void updateCurrentView(JSONObject data){
		// The whole JSON is parsed into the bean, replacing the previous one even when the code is
		// not a success.
		this.bean4MyFlowInfo = new Gson().fromJson(data.toString(), Response4MyRedBagInfo.class);
		String tipsStr = getString(R.string.activity_main_header_tips);
		if(this.bean4MyFlowInfo.code == 10000){
			if (this.bean4MyFlowInfo.resp_msg != null) {
				Bean4MyRedBagInfo info = this.bean4MyFlowInfo.resp_msg;
				// For example, flow 50 is shown as "50M".
				tvLeftFlow.setText(info.flow+"M");

				if (info.validityflow > 0) {
					// Both values are passed as strings; for example, validityflow 20 and
					// validitydate 3 fill the format with "20" and "3". A validitydate of 0
					// switches to the fixed text "20M流量即将于今晚过期".
					String tipsText = String.format(tipsStr,info.validityflow+"",info.validitydate+"");
					
					if (info.validitydate == 0) {
						tipsText = info.validityflow+"M流量即将于今晚过期";
					}
					tvleftTips.setText(tipsText);
					tvleftTips.setVisibility(View.VISIBLE);
					// The right tip is hidden only here; the other branches leave it as it is.
					tvrightTips.setVisibility(View.GONE);
				}else{
					// INVISIBLE keeps the tip's space in the layout, while the missing-resp_msg
					// branch uses GONE and removes it.
					tvleftTips.setVisibility(View.INVISIBLE);
				}
			}else{
				tvleftTips.setVisibility(View.GONE);
				tvLeftFlow.setText("0M");
			}
			
		}else if(this.bean4MyFlowInfo.code == 40002||this.bean4MyFlowInfo.code == 30007|| this.bean4MyFlowInfo.code ==40004 || this.bean4MyFlowInfo.code == 40005
				|| this.bean4MyFlowInfo.code ==40007 || this.bean4MyFlowInfo.code ==40008 || this.bean4MyFlowInfo.code ==40006 || this.bean4MyFlowInfo.code ==40014){
			// These codes are only logged, with no toast shown.
			LogF.d(TAG, "统一认证相关"+this.bean4MyFlowInfo.toString());
		}else{
			// Any other code shows the server's message as a toast.
			UIUtils.showToast(mContext, mContext.getClass().getName(), this.bean4MyFlowInfo.message);
		}
	}


	// 处理请求成功和请求失败的message
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CODE_SUCCESS_NET:
				JSONObject response = (JSONObject) msg.obj;
				// A response that fails the check is dropped without any message.
				if (!UrlParamsUtils.isResponseRight(response)) {
					return;
				}
				updateCurrentView(response);
				break;
			// Handled exactly like a network success; nothing in this class sends this code.
			case CODE_SUCCESS_LOCAL:
				JSONObject successLocal = (JSONObject) msg.obj;
				if (!UrlParamsUtils.isResponseRight(successLocal)) {
					return;
				}
				updateCurrentView(successLocal);
				break;
			}
		}
	};

	// volley请求成功回调
	private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// Message.obtain takes a message from the shared pool instead of allocating a new one.
			Message msg = Message.obtain();
			msg.what = CODE_SUCCESS_NET;// 请求成功
			msg.obj = response;
			mHandler.sendMessage(msg);
		}
	};

	// volley请求失败回调
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			System.out.println("error ");
			// mHandler has no case for CODE_FAILURE, so a failed request leaves the screen
			// unchanged.
			mHandler.sendEmptyMessage(CODE_FAILURE);
		}
	};

	@Override
	public void onClick(View arg0) {
		int viewId = arg0.getId();
		if (viewId == R.id.id_goto_charge_redpaper) {// 充值页面
			LogF.d(TAG, "进入充值页面");
			if (null== bean4MyFlowInfo || null == bean4MyFlowInfo.resp_msg ) {
				return;
			}
			Intent chargeIntent = new Intent();
			chargeIntent.setClass(Activity4MainEntrance.this, Activity4Recharge.class);
			Bean4MyRedBagInfo info = bean4MyFlowInfo.resp_msg;
			chargeIntent.putExtra("CURRENT_FLOW_FLAG", info.flow);
			// msisdntype 0 sets support_charge_flag to true; any other value sets it to false.
			if (info.msisdntype == 0) {
				// 充值流程
				chargeIntent.putExtra("support_charge_flag", true);
			} else {
				chargeIntent.putExtra("support_charge_flag", false);
			}

			// Started for result so onActivityResult can refresh the balance after recharging.
			startActivityForResult(chargeIntent, REQUESTCODE_CHARGE);
		} else if (viewId == R.id.id_redpaper_detail) {// 抢更多红包页面
			LogF.d(TAG, "抢更多红包");
			Intent entranceIntent = new Intent();
			entranceIntent.setClass(Activity4MainEntrance.this, Activity4GetMoreRedInfo.class);
			// The page URL carries the current msisdn and token from UrlParamsUtils; pageType 1
			// gives it the more-red-packets title.
			String url = "http://203.0.113.10:8091/rb/activity.jsp?msisdn=" + UrlParamsUtils.getMsisdn() + "&token="
					+ UrlParamsUtils.getToken();
			entranceIntent.putExtra("toShowUrl", url);
			entranceIntent.putExtra("pageType", 1);
			startActivity(entranceIntent);
		} else if(viewId == R.id.id_tv_main_left_flow ||viewId == R.id.id_tv_go_detail || viewId == R.id.id_tv_left_tips){
			LogF.d(TAG, "进入红包详情页面");
			Intent chargeIntent = new Intent();
			chargeIntent.setClass(Activity4MainEntrance.this, Activity4PaperDetail.class);
			startActivity(chargeIntent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful recharge triggers a refresh; a cancelled one leaves the shown balance
		// as it is.
		if (requestCode == REQUESTCODE_CHARGE && resultCode == RESULT_OK) {
			getDatasFromNet();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
