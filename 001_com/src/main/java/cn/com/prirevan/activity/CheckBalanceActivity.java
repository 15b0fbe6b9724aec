/*
 * Shows the account's available balance, account balance and current-month spending, and opens a
 * recharge screen. initData sends two asynchronous requests, 1011 for the balance and 1013 for
 * monthly spending; 1011 is skipped when both fee extras arrive in the Intent. Replies come back
 * through onReceiverNotify, which records each success in hasBalance and hasPayBalance. The
 * progress indicator is dismissed, the background shown and updateData allowed to fill the rows
 * only once both flags are true. Session-failure codes start a login, and a successful login reply
 * (1001) re-sends only the queries not yet answered; other failures show the reload button.
 */
package cn.com.prirevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.common.NetworkChecker;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.manager.BalanceManager;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.manager.PayBalanceManager;
import cn.com.prirevan.bean.resp.BalanceInfo;
import cn.com.prirevan.bean.resp.StressInfo;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

/**
 * 余额查询，话费充值界面
 * <p>
 * <b>功能描述:</b>
 * <ul>
 * 	<li>展示当前的余额和当月的话费消费情况。</li>
 * 	<li>提供话费充值功能的入口。</li>
 * </ul>
 *
 */
public class CheckBalanceActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "online.CheckBalanceActivity";
	
	private LinearLayout mRecharge, mReload;// 话费充值入口、重载按钮
	
	private TextView mAvailableBalance, mAccountBalanceValue;// 可用余额和账户余额
	
	private TextView mUsedCallsKey, mUsedCallsValue;// 当月消费
	
	/**
	 * Each flag holds whether the latest reply to its request had code 1; the reload click and a
	 * login success re-request only the query whose flag is false.
	 */
	private boolean hasBalance, hasPayBalance;// 网络请求结果
	
	private View mTitleViewLeft;// 后退返回键
	
	/**
	 * Filled from the CURFEE and REALFEE extras, then overwritten by each successful 1011 reply;
	 * for user type "02", mCurFee also fills the account-balance row.
	 */
	private String mCurFee, mRealFee;// 从上个界面传递过来的可用余额和当月消费数据
	
	/**
	 * Set by the 1013 reply: mBalance is stored only for type "01" and mPayAmount only for "02",
	 * so the other keeps its earlier value, which is null at first.
	 */
	private String mPayAmount, mBalance, mTypeUser;// 网络查询结果
	
	private RelativeLayout mRlBalanceBg;// 余额、话费背景布局
	
	private LinearLayout layout_available_balance;// 可用余额
	private LinearLayout layout_account_balance; //账户余额
	private LinearLayout layout_used_calls; //当月消费
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PerformanceLogF.d("CheckBalance", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());// 性能统计点
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.check_balance);
		setTitle(R.string.online_check_balance);
		
		mReload = (LinearLayout)findViewById(R.id.reload);
		mRlBalanceBg = (RelativeLayout) findViewById(R.id.rl_balance_bg);
		
		mTitleViewLeft = findViewById(R.id.linearlayout_left);
		mTitleViewLeft.setVisibility(View.VISIBLE);
		
		// 通过Intent传递过来的数值若不为空，则优先显示
		mCurFee = getIntent().getStringExtra("CURFEE");
		mRealFee = getIntent().getStringExtra("REALFEE");
		
		mAvailableBalance = (TextView)findViewById(R.id.available_balance);
		mAccountBalanceValue = (TextView)findViewById(R.id.account_balance_value);
		mUsedCallsKey = (TextView)findViewById(R.id.used_calls_key);
		mUsedCallsValue = (TextView)findViewById(R.id.used_calls_value);
		
		mRecharge = (LinearLayout)findViewById(R.id.recharge);
		
		layout_available_balance = (LinearLayout)findViewById(R.id.layout_available_balance);
		layout_account_balance = (LinearLayout)findViewById(R.id.layout_account_balance);
		layout_used_calls = (LinearLayout)findViewById(R.id.layout_used_calls);
	}

	@Override
	protected void regListener() {
		mRecharge.setOnClickListener(this);
	}

	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().register(1011, this);
		ObserverRegistry.getInstance().register(1013, this);
		ObserverRegistry.getInstance().register(1001, this);
		
	}

	@Override
	protected void initData() {
		// The progress shown here is dismissed only by whichever of the two successful replies
		// arrives second.
		showLoadingProgress(null);
		
		// Both extras must be non-empty. hasBalance is then set without a request, so a successful
		// 1013 reply alone completes the screen; mRealFee is kept for updateData.
		if( ! TextUtils.isEmpty(mCurFee) && ! TextUtils.isEmpty(mRealFee) ) {
			hasBalance = true;
			mAvailableBalance.setText(mCurFee);
			
		} else // 若传递的值为空，则重新网络请求查询
			checkBalance();
		
		// Requested every time, because monthly spending is never passed in through the Intent.
		checkPayBalance();
	}
	
	// 查询余额，发起异步消息
	private void checkBalance() {
		// The 1011 code is the same one registerObserver registers and onReceiverNotify switches
		// on.
		BalanceManager.getInstance().requestData(this, 1011, "getAccountBalance");
	}
	
	// 查询当月消费，发起异步消息
	private void checkPayBalance() {
		PayBalanceManager.getInstance().requestData(this, 1013, "getPayBalance");
	}
	

	@Override
	public void onClick(View v) {
		
		switch( v.getId() ) {
			
			case R.id.recharge:// 充值
				// Without a network only a toast appears; request code 1 is what onActivityResult
				// checks for.
				if( NetworkChecker.isNetworkAvailable(this) ) {
					YoushuUtil.onEventVersionNewScan(this, "bus00000008");
					Intent intent = new Intent(CheckBalanceActivity.this, ReChangeActivity.class);
					startActivityForResult(intent, 1);
					YoushuUtil.onEventVersionNewScan(this, "bus00000009");
				}
				else
					showToast(getString(R.string.online_no_net));
				break;
		
		}
	}

	// 重新连接网络，请求数据
	protected void reloadUI() {
		// The click hides the background and reload button, shows progress again and re-sends only
		// the queries whose flag is still false, so a reply already received is not fetched twice.
		reloadUI(mReload, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mRlBalanceBg.setVisibility(View.GONE);
				mReload.setVisibility(View.GONE);
				showLoadingProgress(null);
				
				if( ! hasBalance )// 网络请求失败可用余额数据
					checkBalance();
				
				if( ! hasPayBalance )// 网络请求失败当月消费数据
					checkPayBalance();
				
			}
		});
	}
	
	@Override
	public void onReceiverNotify(int action, int code, Object obj) {
		
		LogF.d(TAG, "action=" + action + ",code="+ code);
		
		switch(action) {
		
			case 1011:// 获取到了账户余额
				// Any code other than 1 clears the flag, so a later login success or reload click
				// requests the balance again.
				hasBalance = code == 1;
				
				switch(code) {
				
					case 1:
						// If 1013 has not succeeded yet, this step is left to the 1013 handler,
						// which does it when it sees hasBalance already true.
						if( hasPayBalance) {
							cancleProgress();
							mRlBalanceBg.setVisibility(View.VISIBLE);
						}
						BalanceInfo balanceInfo = (BalanceInfo) obj; 
						mCurFee = balanceInfo.getCurFee();
						mRealFee = balanceInfo.getRealFee();
						// An empty curFee hides the available-balance row instead of showing a
						// blank value.
						if(TextUtils.isEmpty(mCurFee)){
							layout_available_balance.setVisibility(View.GONE);
						}else{
							layout_available_balance.setVisibility(View.VISIBLE);
							mAvailableBalance.setText(mCurFee);
						}
						updateData();
						break;
					
					// Session-related codes: the login state is reset to 0 and a login started
					// unless the state is already 1. The query is re-sent later, when the 1001
					// reply with code 1 arrives.
					case -100:
					case -10000:
					case 3:
						if( LoginStateManager.getInstance().getState() != 1) {
							LoginStateManager.getInstance().setState(0);
							login();
						}
						break;
						
					case 0:
						reloadUI();
						showToast(getString(R.string.online_other_error));
						break;
						
					case 2:
						// When obj is Boolean true the reload button is not shown and only the
						// toast appears.
						if(obj != null && (Boolean) obj){
							
						}else{
							reloadUI();
						}
						showToast(getString(R.string.online_no_net));
						break;
						
					case -10:
						reloadUI();
						showToast(getString(R.string.online_other_error));
						break;
						
					case 7:
						reloadUI();
						showToast(getString(R.string.online_uniform_platform_error));
						break;
						
					case 8:
						reloadUI();
						showToast(getString(R.string.online_capacity_platform_error));
						break;

				}
				break;
			
			case 1013:// 获取到了当月消费金额
				// Any code other than 1 clears the flag, so login success or the reload click will
				// request spending again.
				hasPayBalance = code == 1;
				
				switch(code) {
				
					case 1:
						if( hasBalance) {
							cancleProgress();
							mRlBalanceBg.setVisibility(View.VISIBLE);
						}

						StressInfo stressInfo = (StressInfo)obj;

						// 根据TYPEUSER类型获取balance/PayAmount中的金钱
						mTypeUser = stressInfo.getTypeUser();
						// Any type other than "01" or "02" stores neither amount, and updateData
						// then leaves both rows untouched.
						if("01".equals(mTypeUser)){//TYPEUSER代表用户类型，01表示普通用户
							mBalance = stressInfo.getBalance();
						}else if("02".equals(mTypeUser)){//TYPEUSER代表用户类型，02表示集团用户
							mPayAmount = stressInfo.getPayAmount();
						}
						updateData();
						// Sends a performance broadcast of type 6 with the finish time each time
						// the spending query succeeds.
						Intent intent = new Intent("PerformanceRcsOnlineBusiAction");
						intent.putExtra("type", 6);
						intent.putExtra("endTime", System.currentTimeMillis());
						sendBroadcast(intent);
						break;
					
					case -100:
					case -10000:
					case 3:
						if( LoginStateManager.getInstance().getState() != 1) {
							LoginStateManager.getInstance().setState(0);
							login();
						}
						break;
						
					case 0:
						reloadUI();
						showToast(getString(R.string.online_other_error));
						break;
						
					case 2:
						if(obj != null && (Boolean) obj){
							
						}else{
							reloadUI();
						}
						showToast(getString(R.string.online_no_net));
						break;
						
					case -10:
						reloadUI();
						showToast(getString(R.string.online_other_error));
						break;
						
					case 7:
						reloadUI();
						showToast(getString(R.string.online_uniform_platform_error));
						break;
						
					case 8:
						reloadUI();
						showToast(getString(R.string.online_capacity_platform_error));
						break;

				}
				break;
			
			// Reply to the login started by the session-failure branches above.
			case 1001:
				
				switch(code) {
				
					case 1:// 登录成功，继续发起查询余额、当月消费的异步消息
						if( ! hasBalance )
							checkBalance();
						if( ! hasPayBalance )
							checkPayBalance();
						break;
						
					case 0:
						reloadUI();
						showToast(getString(R.string.online_other_error));
						break;
						
					case 2:
						if(obj != null && (Boolean) obj){
							
						}else{
							reloadUI();
						}
						showToast(getString(R.string.online_no_net));
						break;
						
					case -10:
						reloadUI();
						showToast(getString(R.string.online_other_error));
						break;
						
					case 7:
						reloadUI();
						showToast(getString(R.string.online_uniform_platform_error));
						break;
						
					case 8:
						reloadUI();
						showToast(getString(R.string.online_capacity_platform_error));
						break;
					
					// Every code not listed, for example 3 or -100, starts a login again unless
					// the state is already 1.
					default:
						if( LoginStateManager.getInstance().getState() != 1) {
							LoginStateManager.getInstance().setState(0);
							login();
						}
						break;
					
				}
				break;
			
		}
		
	}
	/**
	 * Returns until both flags are true, so it does its work only after the later of the two
	 * successful replies. For type "01", the spending row shows mRealFee and the account row shows
	 * mBalance. For type "02", they show mPayAmount and mCurFee. An empty value hides its row; for
	 * example, type "02" with mPayAmount "35.00" and mCurFee "" shows 35.00 and hides the account
	 * row.
	 */
	private void updateData(){
		if(!hasBalance || !hasPayBalance){
			return;
		}
		if("01".equals(mTypeUser)){//普通用户
			mUsedCallsKey.setText(getString(R.string.online_month_calls_yuan));
			// DES：当月消费
			if(TextUtils.isEmpty(mRealFee)){
				layout_used_calls.setVisibility(View.GONE);
			}else{
				layout_used_calls.setVisibility(View.VISIBLE);
				mUsedCallsValue.setText(mRealFee);
			}
			
			if(TextUtils.isEmpty(mBalance)){
				layout_account_balance.setVisibility(View.GONE);
			}else{
				layout_account_balance.setVisibility(View.VISIBLE);
				mAccountBalanceValue.setText(mBalance);
			}
		}else if("02".equals(mTypeUser)){//集团用户
			mUsedCallsKey.setText(getString(R.string.online_fee_payable_yuan));
			if(TextUtils.isEmpty(mPayAmount)){
				layout_used_calls.setVisibility(View.GONE);
			}else{
				layout_used_calls.setVisibility(View.VISIBLE);
				mUsedCallsValue.setText(mPayAmount);
			}

			if(TextUtils.isEmpty(mCurFee)){
				layout_account_balance.setVisibility(View.GONE);
			}else{
				layout_account_balance.setVisibility(View.VISIBLE);
				mAccountBalanceValue.setText(mCurFee);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 11 from the recharge screen clears both flags and re-sends both queries, so
		// the rows are filled again only after both fresh replies arrive.
		if(requestCode == 1 && resultCode == 11){
			
			hasBalance = false;
			hasPayBalance = false;
			checkBalance();
			checkPayBalance();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so onReceiverNotify stops receiving replies for this
		// activity.
		ObserverRegistry.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onFinish() {
		YoushuUtil.onEventVersionNewScan(this, "bus000000010");
	}

}
