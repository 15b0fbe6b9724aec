/*
 * Shows the user's business list in a pinned-header list inside a pull-down container. initData
 * shows a progress indicator and requests the list through BusiInfoRequester, and results come
 * back through onReceiverNotify, which is registered under command 1010 for the list and 1001 for
 * login. A successful list result is bound to a new adapter. Some failure codes start a login, and
 * others replace the list with a reload panel and show a toast. hasMyBusi makes a later successful
 * login request the list only when none has been bound yet.
 */
package cn.com.prirevan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.prirevan.R;
import cn.com.prirevan.common.NetworkChecker;
import cn.com.prirevan.adapter.BusiAdapter;
import cn.com.prirevan.logic.BusiInfoRequester;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.bean.resp.BusiInfoList;
import cn.com.prirevan.widget.PinnedHeaderListView;
import cn.com.prirevan.widget.PullDownRefreshListView;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * MyBusiActivity 我的业务
 */
public class MyBusiActivity extends BaseActivity {

	private static final String TAG = "online.MyBusiActivity";

	private View mTitleViewLeft;
	private View mTitleViewRight;
	
	private PullDownRefreshListView mPullDownRefreshListView;
	private RelativeLayout mReload;
	
	private PinnedHeaderListView mHeaderListView;
	private BusiAdapter mAdapter;
	
	/**
	 * Set true after a list is bound; cleared when the reload panel is clicked or when a list
	 * result needs a new login, so that a login success with result 1 then requests the list.
	 */
	private boolean hasMyBusi;
	private List<BusiInfoList> mBusiInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Records an end timestamp for the "MyBusi" performance measurement once creation has
		// finished.
		PerformanceLogF.d("MyBusi", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		setContentView(R.layout.my_busi);
		setTitle(R.string.online_busi_my);
		
		mTitleViewLeft = findViewById(R.id.linearlayout_left);
		mTitleViewRight = findViewById(R.id.linearlayout_right);
		mPullDownRefreshListView = (PullDownRefreshListView) findViewById(R.id.pullDownRefreshListView_myBusiActivity);
		mReload = (RelativeLayout) findViewById(R.id.reload);
		
		mTitleViewLeft.setVisibility(View.VISIBLE);
		mTitleViewRight.setVisibility(View.VISIBLE);
		
		// Inflated with no parent, which the InflateParams suppression covers, and then handed to
		// the pull-down container as its list.
		mHeaderListView = (PinnedHeaderListView) getLayoutInflater().inflate(R.layout.layout_pinnedheaderlistview, null);
		// With header and footer both disabled, the container offers neither pull-to-refresh nor
		// load-more on this screen.
		mPullDownRefreshListView.setHeaderEnable(false);
		mPullDownRefreshListView.setFooterEnable(false);
		mPullDownRefreshListView.setListView(mHeaderListView);
	}

	@Override
	protected void regListener() {
		mTitleViewRight.setOnClickListener(new OnClickListenerImpl());
	}

	@Override
	public void registerObserver() {
		// Both commands must be registered for onReceiverNotify to receive their results;
		// onDestroy removes the registration.
		ObserverRegistry.getInstance().registerObserver(1010, this);
		ObserverRegistry.getInstance().registerObserver(1001, this);
	}

	/**
	 * Hides the list and shows the reload panel; clicking the panel hides it, shows progress,
	 * clears hasMyBusi and requests the list again.
	 */
	protected void reloadUI() {
		mPullDownRefreshListView.setVisibility(View.GONE);
		reloadUI(mReload, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mReload.setVisibility(View.GONE);
				showLoadingProgress(null);
				hasMyBusi = false;
				myBusi();
			}
		});
	}
	
	@Override
	public void onReceiverNotify(int command, int result, Object obj) {
		LogF.d(TAG, "action=" + command + ",code=" + result);

		switch (command) {
		case 1001:
			if (1 == result) {
				// 登录成功
				if (!hasMyBusi) {
					myBusi();
				}
				LoginStateManager.getInstance().setState(2);
			} else if (0 == result) {
				// 未知错误
				reloadUI();
				showToast(getString(R.string.online_other_error));
			} else if (2 == result) {
				// 无网络
				if ( obj == null || !(Boolean)obj ) {
					reloadUI();
				}
				
				showToast(getString( R.string.online_no_net ));
			} else if (-10 == result) {
				reloadUI();
				showToast(getString(R.string.online_other_error));
			} else if (7 == result) {
				reloadUI();
				showToast(getString(R.string.online_uniform_platform_error));
			} else if (8 == result) {
				reloadUI();
				showToast(getString(R.string.online_capacity_platform_error));
			} else if (LoginStateManager.getInstance().getState() != 1) {
				LoginStateManager.getInstance().setState(0);
				login();
			}
			break;

		case 1010:
			if (1 == result) {
				cancleProgress();
				mPullDownRefreshListView.donePulldownRefresh();
				
				// The received list becomes the field, and setAdapterView binds an adapter built
				// over that list.
				mBusiInfoList = (List<BusiInfoList>) obj;
				setAdapterView();
				hasMyBusi = true;
				
				// Broadcasts a performance event of type 2 with the time the list was bound.
				Intent logIntent = new Intent("PerformanceRcsOnlineBusiAction");
                logIntent.putExtra("type", 2);
                logIntent.putExtra("endTime", System.currentTimeMillis());
                sendBroadcast(logIntent);
			} else if (3 == result
					|| -100 == result
					|| -10000 == result) {
				// Codes 3, -100 and -10000 start a login unless the state is already 1; the list
				// is then fetched again through the 1001 success branch.
				if (LoginStateManager.getInstance().getState() != 1) {
					LoginStateManager.getInstance().setState(0);
					login();
				}

				hasMyBusi = false;
			} else if (0 == result) {
				reloadUI();
				showToast(getString(R.string.online_other_error));
			} else if (2 == result) {
				if ( obj == null || !(Boolean)obj ) {
					reloadUI();
				}
				
				showToast(getString( R.string.online_no_net ));
				
				// Ends the pull-down state without a refresh, because no new data arrived.
				mPullDownRefreshListView.donePulldownNoRefresh();
			} else if (-10 == result) {
				reloadUI();
				showToast(getString(R.string.online_other_error));
			} else if (7 == result) {
				reloadUI();
				showToast(getString(R.string.online_uniform_platform_error));
			} else if (8 == result) {
				reloadUI();
				showToast(getString(R.string.online_capacity_platform_error));
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void initData() {
		showLoadingProgress(null);
		
		myBusi();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		// Guarded because the container field is only set once initView has run.
		if ( mPullDownRefreshListView != null ) {
			mPullDownRefreshListView.donePulldownRefresh();
		}
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Removes this activity from the registry so that no results are delivered to it after it
		// is destroyed.
		ObserverRegistry.getInstance().unregisterObserver(this);
		
		super.onDestroy();
	}

	/**
	 * 显示我的业务
	 */
	private void myBusi() {
		// Asynchronous; the outcome arrives in onReceiverNotify as command 1010.
		BusiInfoRequester.getInstance().request( this, 1010, "getBusiInfoList" );
	}
	
	@SuppressLint("NewApi")
	private void setAdapterView() {
		// Over-scroll mode is set up with the first adapter; later results bind a new adapter
		// built over the received list.
		if ( mAdapter == null ) {
			mAdapter = new BusiAdapter( this, mBusiInfoList );
			
			mHeaderListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			
			mHeaderListView.setAdapter(mAdapter);
		} else {
			mAdapter = new BusiAdapter( this, mBusiInfoList );
			mHeaderListView.setAdapter(mAdapter);
		}
	}
	
	class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Without a network connection only a toast is shown; the event is logged and the sort
			// screen opened only when a connection is available.
			if (NetworkChecker.isNetworkAvailable(MyBusiActivity.this)) {
				YoushuUtil.onEventVersionNewScan(MyBusiActivity.this, "bus00000014");
				
				Intent intent = new Intent(MyBusiActivity.this,
						PackageSortActivity.class);
				MyBusiActivity.this.startActivity(intent);
				MyBusiActivity.this.overridePendingTransition(R.anim.onlinebusi_push_left_in,
						R.anim.onlinebusi_push_left_out);
			} else {
				showToast(getString(R.string.online_no_net));
			}
		}
	}
	
	@Override
	protected void onFinish() {
		// Logs an exit event when the activity finishes.
		YoushuUtil.onEventVersionNewScan(this, "bus00000015");
	}
}
