/*
 * Loads the user's bill history through request 1030 and shows it in a pinned-header list held
 * inside a pull-to-refresh container. initData shows progress and sends the request. On success,
 * onReceiverNotify stores the list, binds or refreshes the adapter, shows the list and sets
 * hasBill. Session-failure codes start a login, and a successful login reply (1001) re-sends the
 * request while hasBill is false. Other failures hide the list and show a reload button; pulling
 * down or clicking reload clears hasBill and requests again. Tapping an entry opens
 * BillDetailActivity with the chosen BillMaterial.
 */
package cn.com.prirevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.prirevan.R;
import cn.com.prirevan.adapter.BillAdapter;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.manager.BillManager;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.bean.resp.BillMaterial;
import cn.com.prirevan.bean.resp.HistoryBillInfo;
import cn.com.prirevan.widget.PinnedHeaderListView;
import cn.com.prirevan.widget.PullDownRefreshListView;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * 查询账单界面
 * <p>
 * <b>功能描述:</b>
 * <ul>
 * 	<li>查询并展示用户的账单记录</li>
 * </ul>
 *
 */
public class CheckBillActivity extends BaseActivity {
	
	private static final String TAG = "online.CheckBillActivity";

	private PinnedHeaderListView mHeaderListView;// 带悬浮标签的ListView
	
	private PullDownRefreshListView mPullDownRefreshListView;
	
	private View mTitleViewLeft;// 后退返回键
	
	private BillAdapter mAdapter;// 适配器
	
	private List<HistoryBillInfo> mHistoryBillInfo;// 账单明细
	
	private RelativeLayout mReload;// 重载按钮
	
	/**
	 * False while a request is outstanding or after a session failure; the login-success branch
	 * checks it so that a bill already shown is not requested again.
	 */
	private boolean hasBill;// 是否成功获取到账单
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PerformanceLogF.d("CheckBill", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());// 性能统计点
		
		// 事件统计
		String eventId = "bus00000005";
		YoushuUtil.onEventVersionNewScan(this, eventId);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		setContentView(R.layout.check_bill);
		setTitle(R.string.online_busi_bill);
		
		mTitleViewLeft = findViewById(R.id.linearlayout_left);
		mTitleViewLeft.setVisibility(View.VISIBLE);
		
		mPullDownRefreshListView = (PullDownRefreshListView)findViewById(R.id.pull_list_view_checkBill);
		mReload = (RelativeLayout)findViewById(R.id.reload);
		
		// Inflated without a parent, which is why InflateParams is suppressed; the pull-to-refresh
		// container then hosts this list.
		mHeaderListView = (PinnedHeaderListView)getLayoutInflater().inflate(R.layout.layout_pinnedheaderlistview, null);
		
		mPullDownRefreshListView.setListView(mHeaderListView);
		
		mPullDownRefreshListView.setHeaderEnable(false);
		mPullDownRefreshListView.setFooterEnable(false);
	}

	@Override
	protected void regListener() {
		mPullDownRefreshListView.setOnRefreshListener(new PullRefreshListener());
		mHeaderListView.setOnItemClickListener(new OnItemClickListenerImpl());// 选中账单条目事件
	}

	@Override
	public void registerObserver() {
		ObserverRegistry.getInstance().register(1030, this);
		ObserverRegistry.getInstance().register(1001, this);
		
	}

	@Override
	protected void initData() {
		
		showLoadingProgress(null);
		checkBill();
	}
	
	// 查询账单，发起异步消息
	private void checkBill() {
		BillManager.getInstance().requestData(this, 1030, "getBillRec");
	}
	
	// 点击重新加载后，重新查询账单
	protected void reloadUI() {
		// The list stays hidden until the next successful reply makes it visible again.
		mPullDownRefreshListView.setVisibility(View.GONE);
		
		reloadUI(mReload, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mReload.setVisibility(View.GONE);
				showLoadingProgress(null);
				// Cleared so that a login success arriving while this request is pending also
				// re-requests.
				hasBill = false;
				checkBill();// 重新发起异步消息
			}
		});
	}

	@Override
	public void onReceiverNotify(int action, final int code, Object obj) {
		
		LogF.d(TAG, "action=" + action + ",code="+ code);
		
		switch(action) {
		
			case 1030:// 获取到了账单信息
				
				switch(code) {
				
					case 1:
						// Ends the pull-down state in case the reply answers a pull-to-refresh
						// request.
						if(mPullDownRefreshListView!=null){
							mPullDownRefreshListView.donePulldownRefresh();
						}
						cancleProgress();
						List<HistoryBillInfo> billInfoList= null;
						billInfoList= (List<HistoryBillInfo>) obj;
						
						// The new list replaces the stored one; section and position in the click
						// handler index into it.
						mHistoryBillInfo = billInfoList;
						setAdapterView();
						mPullDownRefreshListView.setVisibility(View.VISIBLE);
						hasBill = true;
						
						// Sends a performance broadcast of type 3 with the finish time on every
						// successful load.
						Intent intent = new Intent("PerformanceRcsOnlineBusiAction");
						intent.putExtra("type", 3);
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
						// Cleared so the login-success branch for 1001 sends the bill request
						// again.
						hasBill = false;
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
						// Only this failure branch also ends the pull-down state and cancels
						// progress itself.
						if(mPullDownRefreshListView!=null){
							mPullDownRefreshListView.donePulldownNoRefresh();
						}
						cancleProgress();
						showToast(getResources().getString(R.string.online_no_net));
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
			
			case 1001:
				
				switch(code) {
				
					case 1:// 登录成功后，重新查询账单
						if( ! hasBill )
							checkBill();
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
					
					// Every code not listed starts a login again unless the login state is already
					// 1.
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

	
	// 点击账单条目，跳转到账单详情界面
	class OnItemClickListenerImpl extends PinnedHeaderListView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id)
		{
			
			BillMaterial billMaterial = null;
			// The section picks the bill and the position picks the entry within it. If that entry
			// list is null, billMaterial stays null and the detail screen is still started.
			List<BillMaterial> infoList = mHistoryBillInfo.get(section).getBillMaterial();
			
			if(infoList != null){
				billMaterial = infoList.get(position);
			}else{
				LogF.d(TAG, "infoList is null!");
			}
			
			Intent intent = new Intent(CheckBillActivity.this, BillDetailActivity.class);
			intent.putExtra("billMaterial", billMaterial);
			startActivity(intent);
			overridePendingTransition(R.anim.onlinebusi_push_left_in, R.anim.onlinebusi_push_left_out);
			
		}
		
		/**
		 * Clicking a section header does nothing.
		 */
		@Override
		public void onSectionClick(AdapterView<?> parent, View view, int section, long id)
		{
			
		}
		
	}
	
	
	@Override
	protected void onResume() {

		// Resets the pull-refresh state each time the activity returns to the foreground.
		if(mPullDownRefreshListView!=null){
			mPullDownRefreshListView.donePulldownRefresh();
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		ObserverRegistry.getInstance().unregister(this);
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	private void setAdapterView()
	{

		// The adapter is created once, on the first successful load; later loads only call
		// notifyDataSetChanged. NewApi is suppressed for setOverScrollMode.
		if (mAdapter == null)
		{
			mAdapter = new BillAdapter(this, mHistoryBillInfo);
			mHeaderListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mHeaderListView.setAdapter(mAdapter);

		}
		else
		{
			mAdapter.notifyDataSetChanged();
		}
	}

	
	class PullRefreshListener implements PullDownRefreshListView.OnRefreshListener {

		@Override
		public void onPulldownRefresh() {
			// Pulling down clears hasBill, shows progress and sends the bill request again.
			if(mPullDownRefreshListView!=null){
				hasBill = false;
				showLoadingProgress(null);
				checkBill();
			}
		}

		@Override
		public void onPullupRefresh() {
			// Pull-up only finishes the gesture; no further data is requested.
			if(mPullDownRefreshListView!=null){
				mPullDownRefreshListView.donePullupRefresh();
			}
		}

	}


	@Override
	protected void onFinish() {
		// 事件统计
		String eventId = "bus00000016";
		// Records the statistics event when the screen finishes.
		YoushuUtil.onEventVersionNewScan(this, eventId);
	}
}
