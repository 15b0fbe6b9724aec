/*
 * Shows the red-paper entry screen, whose main content is a balance line seeded from the launching
 * intent and refreshed from the network each time the screen resumes. Volley callbacks post the
 * reply as a message to mHandler. mHandler passes accepted JSON to updateCurrentView, which parses
 * it with Gson into bean4MainPageWord and either rewrites the balance or toasts the server
 * message. The stored bean later supplies the flow and the charge flag handed to the recharge
 * screen, so a recharge tap does nothing until a reply carrying resp_msg has been parsed. A
 * recharge that returns RESULT_OK triggers another fetch.
 */
package com.obvalin.redpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.bean.Bean4MainPageWord;
import com.obvalin.redpaper.bean.Response4MainPageWord;
import com.obvalin.redpaper.fragment.TabFragmentFlowAvailable;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.UrlParamsUtils;
import com.obvalin.redpaper.views.SimpleViewPagerIndicator;
import com.google.gson.Gson;

import org.json.JSONObject;

public class Activity4MainEntrance extends BaseActivity implements View.OnClickListener
{
    /**
     * Tag passed to LogF.d for this screen's log lines.
     */
    private final String TAG = "RP_SDK_Activity4MainEntrance";
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private Fragment[] mFragments;
    private String[] mTitles;
    private TextView tv4ChargePaper;
    private TextView tv4BuyFlow;
    private TextView tvLeftFlow;
    private String currentLoginUserName = ""; // 当前登录用户名
    /**
     * Balance handed over by the launcher under "Extra_Current_Flow", defaulting to 0; it is shown
     * only until the first server reply replaces it.
     */
    private int mFlow = 0;
    /**
     * Last parsed reply; null until updateCurrentView runs, and onClick checks it before opening
     * the recharge screen.
     */
    private Response4MainPageWord bean4MainPageWord;
    //Calling充值的请求码
    private static final int REQUESTCODE_CHARGE = 9;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_main_redpaper);
        
        currentLoginUserName = getIntent().getStringExtra(
            "Current_login_UserName");
        mFlow = getIntent().getIntExtra("Extra_Current_Flow", 0); 
               
        // Order matters: initViews finds the indicator and pager that initDatas then fills, and
        // initEvents attaches a listener to the pager created there.
        initViews();
        
        initDatas();
        
        initEvents();
        
    }
    
    @Override
    public void onResume()
    {   
        super.onResume();
        // Any nonzero value from getIsRedCanUse means the feature is unavailable, so the reason is
        // toasted and the screen closes.
        if (UrlParamsUtils.getIsRedCanUse() != 0)
        {
            UIUtils.showToast(this, getClass().getName(), UrlParamsUtils.getRedCanNotUseMsg());
            finish();
        }
        // Runs on every resume, including returns from the bill, buy and recharge screens, so the
        // balance is refetched each time.
        getDatasFromNet();
    }
    
    private void initEvents()
    {
    	
    	mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
    	
		// Gives the selected tab #ff635d and the other #222222; both tabs are read as TextView
		// children 0 and 1 of the indicator.
		public void onPageSelected(int arg0) {
			
			TextView tabOne = (TextView)mIndicator.getChildAt(0);
			TextView tabTwo = (TextView)mIndicator.getChildAt(1);
			if(arg0 == 0){
				tabOne.setTextColor(Color.parseColor("#ff635d"));
				tabTwo.setTextColor(Color.parseColor("#222222"));
			}else{
				
				tabOne.setTextColor(Color.parseColor("#222222"));
				tabTwo.setTextColor(Color.parseColor("#ff635d"));
			}
		}
		
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Passes the page index and offset fraction so the indicator follows the finger during
			// a swipe.
			mIndicator.scroll(arg0, arg1);
		}
		
		public void onPageScrollStateChanged(int arg0) {
			
		}
	});
    	
    	
    	
    }
    
    private void initDatas()
    {
        mTitles = new String[2];
        mTitles[0] = getString(R.string.tab_fragment_title_get);
        mTitles[1] = getString(R.string.tab_fragment_title_send);
        // Two titles but only one fragment: the length is 2 - 1 = 1, so the pager holds just the
        // available-flow page, which matches the indicator being hidden in initViews.
        mFragments = new Fragment[mTitles.length -1];
        mFragments[0] = TabFragmentFlowAvailable.newInstance("");
        
        mIndicator.setTitles(mTitles);
        
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            
            @Override
            public int getCount()
            {
                // Sized from mFragments, so the pager reports one page.
                return mFragments.length;
            }
            
            @Override
            public Fragment getItem(int position)
            {
                return mFragments[position];
            }
        };
        
        mViewPager.setAdapter(mAdapter);
        
        mViewPager.setCurrentItem(0);
    }
    
    public void getDatasFromNet()
    {
    	// Offline, no request is sent and a toast is shown; the balance keeps its previous text.
    	if(UIUtils.isNetworkAvailable(this)){
    		// The reply arrives later through succListener or errorListener, not as a return
    		// value.
    		DataManager.getMarkedWord(this,succListener,errorListener);			
		}else{
			UIUtils.showToast(mContext, mContext.getClass().getName(), R.string.bad_network);
		}
    }
    
    private void initViews()
    {
        setMiddleTitleText(getResources().getString(R.string.red_sdk_send_per_title));
        setTitleRightText(getString(R.string.red_sdk_title_right_detailed));
        //隐藏tab
        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.id_stickynavlayout_indicator);
        mIndicator.setVisibility(View.GONE);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        tv4ChargePaper = (TextView)findViewById(R.id.id_goto_charge_redpaper);
        tv4BuyFlow = (TextView)findViewById(R.id.id_redpaper_buy_flow);
        tvLeftFlow = (TextView)findViewById(R.id.id_tv_main_left_flow);
        tv4BuyFlow.setOnClickListener(this);
        tvLeftFlow.setOnClickListener(this);
        // The title-right text opens the bill list, the same screen and the same tracking event as
        // a tap on tvLeftFlow.
        mTvTitleRight.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                BuryingPointUtil.buryintPoint(Activity4MainEntrance.this, "RED_MAIN_BILL_LIST_ENTRANCE_CLICK");
                Intent it = new Intent();
                it.setClass(Activity4MainEntrance.this, RPFlowBillActivity.class);
                startActivity(it);
            }
        });
        
        // Posted so it runs after onCreate has finished, by which time initDatas has set the
        // titles and the indicator has its tab children to recolor; the initial highlight here
        // uses #fd4e4e.
        mIndicator.post(new Runnable()
        {

            public void run()
            {

                // 设置tab指示器的选中颜色
            	TextView tabOne = (TextView)mIndicator.getChildAt(0);
    			TextView tabTwo = (TextView)mIndicator.getChildAt(1);
    			int position =	mViewPager.getCurrentItem();
    			if(position == 0){
    				tabOne.setTextColor(Color.parseColor("#fd4e4e"));
    				tabTwo.setTextColor(Color.parseColor("#222222"));
    			}else{
    				
    				tabOne.setTextColor(Color.parseColor("#222222"));
    				tabTwo.setTextColor(Color.parseColor("#fd4e4e"));
    			}
                mIndicator.setCurrentPosition(position);
            }
          
        });
        
        tv4ChargePaper.setOnClickListener(this);
        
        // A tab tap moves the pager, and onPageSelected then recolors the tabs.
        mIndicator.setTabChangeListener(new SimpleViewPagerIndicator.ChaneTabListener()
        {
            
            @Override
            public void changeTab(int itemIndex)
            {
                mViewPager.setCurrentItem(itemIndex);
            }
        });
        
        // The launcher's flow is shown with the unit string, for example 120 gives "120" followed
        // by the unit; zero, a negative value or a missing extra all display as 0.
        if (mFlow > 0)
        {
            tvLeftFlow.setText(new StringBuilder().append(mFlow).append(getString(R.string.red_sdk_send_per_unit)).toString());
        }
        else
            {
            
            tvLeftFlow.setText(new StringBuilder().append(0).append(getString(R.string.red_sdk_send_per_unit)).toString());
        }
        
    }
    

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Object data = null;
			int what = msg.what;
			switch(what){
			// Both success codes take the same path, and only JSON accepted by
			// RPResponseCode.isResponseRight reaches updateCurrentView; CODE_FAILURE has no case,
			// so those errors show nothing.
			case CODE_SUCCESS_NET:
				data = msg.obj;
				if (RPResponseCode.isResponseRight((JSONObject) data)) {
					updateCurrentView((JSONObject) data);
				}
				break;
			case CODE_SUCCESS_LOCAL:
				
				data = msg.obj;
				if (RPResponseCode.isResponseRight((JSONObject) data)) {
					updateCurrentView((JSONObject) data);
				}
				break;
			case CODE_FAILURE_NO_CONNECTION:
				UIUtils.showToast(mContext, mContext.getClass().getName(), R.string.time_out_msg);
				break;
			}
		}
	};
	/**
	 * Values for Message.what sent to mHandler; the success codes carry the JSONObject in obj.
	 */
	public static final int CODE_SUCCESS_NET = 0;
	public static final int CODE_SUCCESS_LOCAL = 1;
	public static final int CODE_FAILURE = 2;
	public static final int CODE_FAILURE_NO_CONNECTION = 3;
	private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			// Forwards the Volley reply to mHandler instead of handling it here, keeping view
			// updates in one place.
			Message msg = Message.obtain();
			msg.what = CODE_SUCCESS_NET;
			msg.obj = response;
			mHandler.sendMessage(msg);
		}
	};

	private Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		    System.out.println("error ");
		    // The retry map is cleared on every error, before the error is classified.
		    DataManager.clearRetryMap();
			// The error class is read from the text before the first colon of toString(); for
			// example, "com.android.volley.TimeoutError: ..." gives the timeout toast, and any
			// other class sends CODE_FAILURE.
			String[] strings = error.toString().split(":");
			if (strings[0]
					.equals("com.android.volley.NoConnectionError")
					|| strings[0]
							.equals("com.android.volley.TimeoutError")) {
				mHandler.sendEmptyMessage(CODE_FAILURE_NO_CONNECTION);
			} else {
				mHandler.sendEmptyMessage(CODE_FAILURE);
			}
		}
	};
	@SuppressLint("StringFormatMatches")
	public void updateCurrentView(JSONObject response)
	{	
		Gson gson = new Gson();
		bean4MainPageWord = gson.fromJson(response.toString(), Response4MainPageWord.class);
		// Code 10000 is success: the balance becomes resp_msg.flow plus the unit, or 0 when
		// resp_msg is absent.
		if(bean4MainPageWord.code == 10000)
		{
			if(bean4MainPageWord.resp_msg != null)
			{
				Bean4MainPageWord resp_msg = bean4MainPageWord.resp_msg;
				tvLeftFlow.setText(new StringBuilder().append(resp_msg.flow).append(getString(R.string.red_sdk_send_per_unit)).toString());			
			}
			else{
				tvLeftFlow.setText(new StringBuilder().append(0).append(getString(R.string.red_sdk_send_per_unit)).toString());
			}
		}else if(bean4MainPageWord.code == 40002 || bean4MainPageWord.code ==30007
				 || bean4MainPageWord.code ==40004||bean4MainPageWord.code ==40005
				 || bean4MainPageWord.code ==40007||bean4MainPageWord.code ==40008||bean4MainPageWord.code ==40006||bean4MainPageWord.code ==40014)
		{
        // For this group of codes the reply is logged, and the server message is toasted only when
        // DataManager reports no pending retries, so no toast appears while retries are
        // outstanding.
        LogF.d(TAG,"统一认证相关" +bean4MainPageWord.toString());
	        if(DataManager.getRetrySize() == 0){
            UIUtils.showToast(mContext, mContext.getClass().getName(), bean4MainPageWord.message);
	        }
		}else{
			// Any other code shows the server's message as it came.
			UIUtils.showToast(mContext, mContext.getClass().getName(), bean4MainPageWord.message);
		}
	}
	
	
	
	
	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.id_goto_charge_redpaper)
		{
			LogF.d(TAG, "进入充值页面");
			BuryingPointUtil.buryintPoint(this, "RED_MAIN_RECHARGE_ENTRANCE_CLICK");
			// Before a reply with resp_msg has been parsed, the tap only logs and records the
			// event.
			if(bean4MainPageWord == null || bean4MainPageWord.resp_msg == null)
			{
				return;
			}
		    
		    Intent it = new Intent();
		    it.setClass(Activity4MainEntrance.this, Activity4Recharge.class);
		    Bean4MainPageWord resp_msg = bean4MainPageWord.resp_msg;
		    // Hands over the current flow and a charge flag that is true only when msisdntype is
		    // 0.
		    it.putExtra("CURRENT_FLOW_FLAG", resp_msg.flow); 
		    if(resp_msg.msisdntype == 0)
		    {
		    	it.putExtra("support_charge_flag", true);
		    }
		    else{
		    	it.putExtra("support_charge_flag", false);
		    }
		    // The request code lets onActivityResult tell this result apart and refetch the
		    // balance.
		    startActivityForResult(it, REQUESTCODE_CHARGE);
		}
		else if (id == R.id.id_tv_main_left_flow)
		{
			LogF.d(TAG, "进入红包账单页面");
			BuryingPointUtil.buryintPoint(this, "RED_MAIN_BILL_LIST_ENTRANCE_CLICK");
			Intent it2 = new Intent();
		    it2.setClass(Activity4MainEntrance.this,  RPFlowBillActivity.class);
		    startActivity(it2);
		}
		else if (id == R.id.id_redpaper_buy_flow)
		{
			BuryingPointUtil.buryintPoint(this, "RED_MAIN_FLOW_BUY_ENTRANCE_CLICK");
			Intent it3 = new Intent();
			it3.setClass(Activity4MainEntrance.this,  Activity4BuyFlow.class);
			startActivity(it3);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a recharge that returns RESULT_OK triggers a refetch here; a cancelled recharge
        // leaves the balance text as it was.
        if(requestCode == REQUESTCODE_CHARGE && resultCode == Activity.RESULT_OK)
        {
            getDatasFromNet();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
