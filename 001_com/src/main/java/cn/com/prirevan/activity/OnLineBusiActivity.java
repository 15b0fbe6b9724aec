/*
 * Shows a mobile-account overview screen with the user's name, number and area, the current
 * balance, a bill chart and a grid of entries that open other screens. Each refresh runs from
 * onStart or a pull-down: it checks the SIM and login state, then sends three queries with action
 * codes 1002 (user info), 1011 (balance) and 1030 (bill records). Results come back through
 * onReceiverNotify for the codes registered in registerObserver, where 1001 is handled as the
 * login outcome. The flags hasUserInfo, hasBalance and hasBill record which pieces have arrived,
 * so a later login success fetches only what is missing and the bill screen opens only after a
 * bill has loaded. onDestroy removes the registration.
 */
package cn.com.prirevan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.common.NetworkChecker;
import cn.com.prirevan.manager.AccountBalanceManager;
import cn.com.prirevan.manager.BillRecordManager;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.manager.UserInfoManager;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.bean.resp.BalanceInfo;
import cn.com.prirevan.bean.resp.UserInfo;
import cn.com.prirevan.util.AreaNameUtil;
import cn.com.prirevan.util.CmccNumberChecker;
import cn.com.prirevan.widget.BillChartView;
import cn.com.prirevan.widget.MyGridView;

import cn.com.fennetec.shop.view.refresh.PullToRefreshContainer;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * 在线业务
 * 
 */
public class OnLineBusiActivity extends BaseActivity implements
		PullToRefreshContainer.OnRefreshListener, View.OnTouchListener {

	/**
	 * Log tag used for every LogF call in this activity.
	 */
	private static final String TAG = "online.OnLineBusiActivity";

	private TextView userinfo;
	/**
	 * Each flag turns true only when its query returns code 1 with data, and turns false on
	 * session-failure codes. initData clears all three, and each pull-down refresh clears hasBill.
	 */
	private boolean hasUserInfo, hasBill, hasBalance;
	private LinearLayout balanceLayout;
	private TextView balanceTv;
	private TextView dollarTv;
	private LinearLayout rechargeLayout;
	private ImageView mImageView;
	private RelativeLayout relativeLayout_bill_fail;
	private TextView textView_failTitle;
	/**
	 * Shown in balanceTv and passed as CURFEE to the balance screen; it stays null until a
	 * BalanceInfo has been received.
	 */
	private String curFee; // 当前余额
	/**
	 * Passed as REALFEE to the balance screen; it is set only together with curFee.
	 */
	private String realFee; // 预存款
	/**
	 * Created in code rather than from the layout; it draws the bill chart into a bitmap, which is
	 * then shown in mImageView.
	 */
	private BillChartView mSurfaceView;
	/**
	 * Pull-to-refresh container; its spinner is ended by onRefreshComplete in the 1002 and 1011
	 * branches, or at once when the SIM is not ready.
	 */
	private PullToRefreshContainer rootView;

	private MyGridView gridView;

	/** 初始化x坐标 */
	private float x = 0;
	/** 初始化y坐标 */
	private float y = 0;
	/** 当前x坐标 */
	private float currentX = 0;
	/** 当前y坐标 */
	private float currentY = 0;

	/**
	 * Key in the SharedPreferences file named by the login ID; it holds the time in milliseconds
	 * at which the last set of queries was sent.
	 */
	private static final String CACHE_TAG = "online_cache";

	/** 返回上一层竖线 */
	private View mTitleViewLeft;
	/** 登录失败重新执行次数 */
	private int restartCount;

	/** 统一平台品牌 */
	private String userBrand;


	/**
	 * Wrapping super.onCreate between start and end performance logs makes the logged span cover
	 * the base class's creation work.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PerformanceLogF.d("OnlineMain", PerformanceLogF.StartEndEnum.start,
				System.currentTimeMillis());
		super.onCreate(savedInstanceState);
		PerformanceLogF.d("OnlineMain", PerformanceLogF.StartEndEnum.end,
				System.currentTimeMillis());
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void initView() {
		// ADJUST_NOTHING stops the window from resizing or panning when a soft keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		setContentView(R.layout.activity_onlinebusi_container);

		isShowTitle(true);
		setTitle(getResources().getString(R.string.online_app_name));

		mTitleViewLeft = findViewById(R.id.linearlayout_left);
		mTitleViewLeft.setVisibility(View.VISIBLE);

		// The inflated activity_onlinebusi layout becomes the refresh view, and PULL_FROM_START
		// limits refreshes to pulling down from the top.
		rootView = (PullToRefreshContainer) findViewById(R.id.onlinebusi_container);
		View view = getLayoutInflater().inflate(
				R.layout.activity_onlinebusi, null);
		rootView.setOnRefreshListener(this);
		rootView.setPullRefreshEnabled(true);
		rootView.setMode(PullToRefreshContainer.Mode.PULL_FROM_START);
		rootView.setRefreshView(view);

		// findViewById searches the activity's view hierarchy, so these IDs from the inflated
		// content can only be found after setRefreshView has placed it.
		textView_failTitle = (TextView) findViewById(R.id.textView_failTitle);
		relativeLayout_bill_fail = (RelativeLayout) findViewById(R.id.relativeLayout_bill_fail);
		// Tapping the failure banner shows the loading text and calls login(). Because hasBill is
		// cleared, the 1001 success branch then calls checkBill again.
		relativeLayout_bill_fail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				relativeLayout_bill_fail.setVisibility(View.VISIBLE);
				textView_failTitle.setText("获取账单数据,请稍候...");
				login();
				hasBill = false;
			}
		});
		userinfo = (TextView) findViewById(R.id.online_busi_userinfo_tv);
		balanceLayout = (LinearLayout) findViewById(R.id.online_busi_balance_layout);
		balanceTv = (TextView) findViewById(R.id.online_busi_data_balance_tv);
		dollarTv = (TextView) findViewById(R.id.online_busi_dollar_tv);
		rechargeLayout = (LinearLayout) findViewById(R.id.online_busi_recharge_layout);
		// The chart draws off-screen; only its bitmap reaches the UI, in the 1030 branch.
		mSurfaceView = new BillChartView(this);
		mImageView = (ImageView) findViewById(R.id.imageView);
		mImageView.setBackgroundColor(getResources().getColor(
				R.color.online_surfaceview));
		gridView = (MyGridView) findViewById(R.id.gridView);

		gridView.setAdapter(new MyGridViewAdapter());
		// Opens the bill screen only when the network is available, the user is logged in and a
		// bill has loaded. If any check fails, the tap does nothing and shows no toast.
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkChecker.isNetworkAvailable(OnLineBusiActivity.this)) {
					if (LoginStateManager.getInstance().isLoggedIn()) {
						if (hasBill) {
							// Broadcast of type 3 with a start time, the same as the grid's bill
							// entry, so both paths report the same timing event.
							Intent pic = new Intent(
									"PerformanceRcsOnlineBusiAction");
							pic.putExtra("type", 3);
							pic.putExtra("startTime", System.currentTimeMillis());
							sendBroadcast(pic);
							PerformanceLogF.d("CheckBill",
									PerformanceLogF.StartEndEnum.start,
									System.currentTimeMillis());
							startActivity(new Intent(OnLineBusiActivity.this,
									CheckBillActivity.class));
							overridePendingTransition(
									R.anim.onlinebusi_push_left_in,
									R.anim.onlinebusi_push_left_out);
						}
					}
				}
			}
		});
	}

	@Override
	public void regListener() {
		// One OnClickListenerImpl serves both layouts, because it branches on the view ID.
		balanceLayout.setOnClickListener(new OnClickListenerImpl());
		rechargeLayout.setOnClickListener(new OnClickListenerImpl());
		gridView.setOnItemClickListener(new OnItemClickListenerImpl());

	}

	/**
	 * Clearing all three flags makes the first login success request user info, balance and bill
	 * together.
	 */
	@Override
	public void initData() {
		hasUserInfo = false;
		hasBill = false;
		hasBalance = false;
	}

	@Override
	protected void onStart() {
		// A refresh runs each time the activity becomes visible again, including on return from
		// the child screens, so the data is queried anew each time.
		super.onStart();
		LogF.d(TAG, "onStart()方法中调用刷新方法");
		onPullDownToRefresh(rootView);
	}

	@Override
	public void registerObserver() {
		// These four codes are the only actions onReceiverNotify handles; any other action falls
		// through the switch without effect.
		ObserverRegistry.getInstance().register(1001, this);
		ObserverRegistry.getInstance().register(1002, this);
		ObserverRegistry.getInstance().register(1011, this);
		ObserverRegistry.getInstance().register(1030, this);
	}

	/**
	 * Dismisses any progress dialog before branching on action. For each action, code 1 means
	 * success, codes 3, -100 and -10000 are treated as a lost session, 0 and -10 show a generic
	 * error, 2 means no network, and 7 and 8 are platform errors.
	 */
	@Override
	public void onReceiverNotify(int action, int code, Object object) {
		LogF.d(TAG, "action=" + action + ",code=" + code);
		cancleProgress();
		SharedPreferences sp = getSharedPreferences(LoginStateManager.getInstance()
				.getLoginId(), MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		switch (action) {
		case 1001:
			// On login success only the pieces not yet loaded are re-queried. For example, if user
			// info and balance arrived but the bill failed, only checkBill runs. Login state 2 is
			// then set and the retry counter resets.
			if (1 == code) {
				if (!hasUserInfo) {
					getUserInfo();
				}
				if (!hasBalance) {
					checkBalance();
				}
				if (!hasBill) {
					checkBill();
				}
				LoginStateManager.getInstance().setLoginState(2); // 成功登录
				restartCount = 0;
			} else if (3 == code
					|| -100 == code || -10000 == code) {
				// Unless the state is 1, login is retried while restartCount is below 3. Retries
				// happen at counts 0, 1 and 2; at 3 they stop until a success resets the counter.
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0); // 未登录
					if (restartCount < 3) {
						login();
						restartCount++;
					}
				}
			} else if (code == 0) {
				showToast(getString(R.string.online_other_error));
			} else if (2 == code) {
				showToast(getResources().getString(R.string.online_no_net));
			} else if (-10 == code) {
				showToast(getString(R.string.online_other_error));
			} else if (7 == code) {
				showToast(getString(R.string.online_uniform_platform_error));
			} else if (8 == code) {
				showToast(getString(R.string.online_capacity_platform_error));
			}
			break;

		case 1002:
			if (1 == code) {
				if (rootView != null) {
					rootView.onRefreshComplete(true);
				}
				if (null != object) {
					if (object instanceof UserInfo) {
						UserInfo userInfo = (UserInfo) object;
						String userName = userInfo.getUserName();
						String userStatus = userInfo.getUserStatus();
						String province = userInfo.getProvince();
						userBrand = userInfo.getUserBrand();
						String loginId = LoginStateManager.getInstance().getLoginId();
						// 用户状态:00正常；01小区停机；02彻底停机；03预销户
						if ("00".equals(userStatus)) { // 00正常；
							userStatus = "";
						} else if ("01".equals(userStatus)) { // 01小区停机；
							userStatus = getString(R.string.online_individual_shutdown);
						} else if ("02".equals(userStatus)) { // 02彻底停机
							userStatus = getString(R.string.online_shutdown);
						} else if ("03".equals(userStatus)) { // 03预销户
							userStatus = getString(R.string.online_pre_sales_households);
						}

						// 用户品牌：1、全球通；2、神州行；3、动感地带；4、其他品牌；
						if ("01".equals(userBrand)) {// 1、全球通
							userBrand = getString(R.string.online_global);
						} else if ("02".equals(userBrand)) { // 2、神州行
							userBrand = getString(R.string.online_divine);
						} else if ("03".equals(userBrand)) { // 3、动感地带；
							userBrand = getString(R.string.online_m_zone);
						} else if ("04".equals(userBrand)) { // 4、其他品牌；
							userBrand = getString(R.string.online_other_brands);
						}

						// The line reads formatted name, then ": ", the formatted login number, a
						// space, the area name and the status text. For status "00" nothing
						// follows the area.
						String area = AreaNameUtil.getAreaName(this, province);
						StringBuffer buffer = new StringBuffer();
						buffer.append(CmccNumberChecker.formatUserName(userName)).append(": ")
								.append(CmccNumberChecker.formatNumber(loginId))
								.append(" ").append(area)
								.append(userStatus);
						userinfo.setText(buffer.toString());
						hasUserInfo = true;
					} else {
						LogF.d(TAG, "userInfo is invalid !!!");
					}
					// This check runs only in the 1002 and 1011 branches. The type-1 broadcast is
					// therefore sent when one of those two results arrives after the other two
					// flags are already set.
					if (hasUserInfo && hasBalance && hasBill) {
						Intent load = new Intent(
								"PerformanceRcsOnlineBusiAction");
						load.putExtra("type", 1);
						load.putExtra("endTime", System.currentTimeMillis());
						sendBroadcast(load);
					}
				}
			} else if (3 == code
					|| -100 == code || -10000 == code) {
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0); // 未登录
					login();
				}
				// Clearing the flag makes the next login success request user info again.
				hasUserInfo = false;
			} else if (code == 0) {
				showToast(getString(R.string.online_other_error));
			} else if (2 == code) {
				showToast(getString(R.string.online_no_net));
			} else if (-10 == code) {
				showToast(getString(R.string.online_other_error));
			} else if (7 == code) {
				showToast(getString(R.string.online_uniform_platform_error));
			} else if (8 == code) {
				showToast(getString(R.string.online_capacity_platform_error));
			}
			if (1 != code && rootView != null) {
				rootView.onRefreshComplete(true);
			}
			break;

		case 1011:
			// hasBalance is set before the type check, so an object that is not a BalanceInfo
			// still marks the balance as loaded and leaves the previous curFee on screen.
			if (1 == code) {
				if (rootView != null) {
					rootView.onRefreshComplete(true);
				}
				if (null != object) {
					hasBalance = true;
					if (object instanceof BalanceInfo) {
						BalanceInfo balanceInfo = (BalanceInfo) object;
						curFee = balanceInfo.getCurFee();
						realFee = balanceInfo.getRealFee();
					} else {
						LogF.d(TAG, "info is invalid !!!");
					}
					balanceTv.setText(curFee);
					// The currency label is made visible only once a balance result has arrived.
					dollarTv.setText("元");
					dollarTv.setVisibility(View.VISIBLE);
					if (hasUserInfo && hasBalance && hasBill) {
						Intent load = new Intent(
								"PerformanceRcsOnlineBusiAction");
						load.putExtra("type", 1);
						load.putExtra("endTime", System.currentTimeMillis());
						sendBroadcast(load);
					}
				}
			} else if (3 == code
					|| -100 == code || -10000 == code) {
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0); // 未登录
					login();
				}
				hasBalance = false;
			} else if (code == 0) {
				showToast(getString(R.string.online_other_error));
			} else if (2 == code) {
				showToast(getResources().getString(R.string.online_no_net));
			} else if (-10 == code) {
				showToast(getString(R.string.online_other_error));
			} else if (7 == code) {
				showToast(getString(R.string.online_uniform_platform_error));
			} else if (8 == code) {
				showToast(getString(R.string.online_capacity_platform_error));
			}
			if (1 != code && rootView != null) {
				rootView.onRefreshComplete(true);
			}
			break;

		case 1030:

			// On success the list is handed to the chart, the chart is rendered, and its bitmap
			// replaces the cleared image. Code 2 shows a toast, code 3 leaves the loading banner
			// set by the refresh, and any other code turns the banner into a tap-to-retry prompt.
			// This branch never ends the refresh spinner.
			if (1 == code) {
				if (null != object) {
					relativeLayout_bill_fail.setVisibility(View.GONE);
					List billRecList = (List) object;
					mSurfaceView.setBillRecords(billRecList);
					mSurfaceView.generateChart(); // 生成折线图

					mImageView.setImageBitmap(mSurfaceView.getBitmap());
					hasBill = true; // 成功从业务平台获取账单
				}
			} else if (2 == code) {
				showToast(getResources().getString(R.string.online_no_net));
			} else if (3 == code) {
			} else {
				relativeLayout_bill_fail.setVisibility(View.VISIBLE);
				textView_failTitle.setText("账单获取失败，请点击刷新");
			}
			break;
		}
		// Commits the editor opened at the top; none of the branches above write to it.
		edit.commit();
	}

	private void getUserInfo() {
		// The action code given here is the one the result is delivered under in onReceiverNotify;
		// the string names the request.
		UserInfoManager.getInstance().query(this,
				1002,
				"getUserInfo");
	}

	private void checkBalance() {
		// Delivered as action 1011. It is also called from onActivityResult after the balance or
		// recharge screen returns result code 11.
		AccountBalanceManager.getInstance().query(
				this,
				1011,
				"getAccountBalance");
	}

	private void checkBill() {
		// Delivered as action 1030, the only result that sets hasBill.
		BillRecordManager.getInstance().query(this,
				1030, "getBillRec");
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops notifications from reaching an activity that
		// is being torn down.
		ObserverRegistry.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The balance and recharge screens are both started with request code 1, so either one
		// returning result code 11 triggers a fresh balance query.
		if (requestCode == 1 && resultCode == 11) {
			checkBalance();
		}
	}

	class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The switch uses id, which getItemId sets equal to position. Cases 0 to 4 therefore
			// follow the order of the adapter's image and text arrays.
			switch ((int) id) {
			case 0:// 我的业务
				Intent load2 = new Intent("PerformanceRcsOnlineBusiAction");
				load2.putExtra("type", 2);
				load2.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load2);
				PerformanceLogF.d("MyBusi", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivity(new Intent(OnLineBusiActivity.this,
						MyBusiActivity.class));
				YoushuUtil.onEventVersionNewScan(OnLineBusiActivity.this, "bus00000004");
				break;
			case 1:// 查账单
				Intent load1 = new Intent("PerformanceRcsOnlineBusiAction");
				load1.putExtra("type", 3);
				load1.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load1);
				PerformanceLogF.d("CheckBill", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivity(new Intent(OnLineBusiActivity.this,
						CheckBillActivity.class));
				break;
			case 2:// 套餐大全
				Intent load = new Intent("PerformanceRcsOnlineBusiAction");
				load.putExtra("type", 4);
				load.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load);
				PerformanceLogF.d("PackageSort", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivity(new Intent(OnLineBusiActivity.this,
						PackageSortActivity.class));
				YoushuUtil.onEventVersionNewScan(OnLineBusiActivity.this, "bus00000006");
				break;
			case 3:
				Intent load3 = new Intent("PerformanceRcsOnlineBusiAction");
				load3.putExtra("type", 5);
				load3.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load3);
				PerformanceLogF.d("CheckMargin", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivity(new Intent(OnLineBusiActivity.this,
						CheckMarginActivity.class));
				YoushuUtil.onEventVersionNewScan(OnLineBusiActivity.this, "bus00000007");
				break;
			case 4:// 彩铃
				Intent load6 = new Intent("PerformanceRcsOnlineBusiAction");
				load6.putExtra("type", 8);
				load6.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load6);
				PerformanceLogF.d("Ringtone", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivity(new Intent(OnLineBusiActivity.this,
						RingtoneActivity.class));
				YoushuUtil.onEventVersionNewScan(OnLineBusiActivity.this, "bus00000008");
				break;
			default:
				break;
			}
			// Runs after every case, including the default case where no activity was started.
			overridePendingTransition(R.anim.onlinebusi_push_left_in,
					R.anim.onlinebusi_push_left_out);
		}
	}

	class OnClickListenerImpl implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The balance screen receives the balance values last received as extras. Both targets
			// are started for result with request code 1, which onActivityResult checks.
			if (v.getId() == R.id.online_busi_balance_layout) {
				YoushuUtil.onEventVersionNewScan(OnLineBusiActivity.this, "bus00000002");
				Intent load4 = new Intent("PerformanceRcsOnlineBusiAction");
				load4.putExtra("type", 6);
				load4.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load4);
				Intent intent = new Intent(OnLineBusiActivity.this,
						CheckBalanceActivity.class);
				intent.putExtra("CURFEE", curFee);
				intent.putExtra("REALFEE", realFee);
				PerformanceLogF.d("CheckBalance", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.onlinebusi_push_left_in,
						R.anim.onlinebusi_push_left_out);
			} else if (v.getId() == R.id.online_busi_recharge_layout) {
				YoushuUtil.onEventVersionNewScan(OnLineBusiActivity.this, "bus00000003");
				Intent load5 = new Intent("PerformanceRcsOnlineBusiAction");
				load5.putExtra("type", 7);
				load5.putExtra("startTime", System.currentTimeMillis());
				sendBroadcast(load5);
				PerformanceLogF.d("ReChange", PerformanceLogF.StartEndEnum.start,
						System.currentTimeMillis());
				startActivityForResult(new Intent(OnLineBusiActivity.this,
						ReChangeActivity.class), 1);
				overridePendingTransition(R.anim.onlinebusi_push_left_in,
						R.anim.onlinebusi_push_left_out);
			}
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A down followed by an up within 10 pixels on both axes counts as a tap. For example,
		// down at (100,200) and up at (105,208) give differences of 5 and 8, both under 10, so
		// isClickEvent runs. Returning false leaves the event for other handlers.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			LogF.e(TAG, "MotionEvent.ACTION_DOWN---x:" + x + "---y:" + y);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			currentX = event.getX();
			currentY = event.getY();
			if (Math.abs(currentX - x) < 10 && Math.abs(currentY - y) < 10) {
				LogF.e(TAG, "MotionEvent跳转到界面");
				isClickEvent();
			}
		}
		return false;
	}

	/**
	 * Uses the same checks as the chart image's click listener but shows a no-network toast when
	 * offline, and writes no PerformanceLogF entry.
	 */
	private void isClickEvent() {
		if (NetworkChecker.isNetworkAvailable(OnLineBusiActivity.this)) {
			if (LoginStateManager.getInstance().isLoggedIn()) {
				if (hasBill) {
					Intent pic = new Intent(
							"PerformanceRcsOnlineBusiAction");
					pic.putExtra("type", 3);
					pic.putExtra("startTime", System.currentTimeMillis());
					sendBroadcast(pic);
					startActivity(new Intent(OnLineBusiActivity.this,
							CheckBillActivity.class));
					overridePendingTransition(R.anim.onlinebusi_push_left_in,
							R.anim.onlinebusi_push_left_out);
				}
			}
		}else {
			showToast(getResources().getString(R.string.online_no_net));
		}
	}

	/**
	 * Builds five grid cells from two parallel arrays, one of drawables and one of labels.
	 * getCount uses the image array's length, so both arrays must keep the same size and order as
	 * the cases in OnItemClickListenerImpl.
	 */
	class MyGridViewAdapter extends BaseAdapter {

		int[] imageResList = { R.drawable.online_busi_my_select,
				R.drawable.online_busi_bill_select,
				R.drawable.online_busi_package_select,
				R.drawable.online_busi_margin_select,
				R.drawable.online_busi_ringtone_select };

		/**
		 * Labels are resolved from the activity's resources when the adapter is constructed in
		 * initView.
		 */
		String textList[] = {
				OnLineBusiActivity.this.getResources().getString(
						R.string.online_busi_my),
				OnLineBusiActivity.this.getResources().getString(
						R.string.online_busi_bill),
				OnLineBusiActivity.this.getResources().getString(
						R.string.online_busi_package_right),
				OnLineBusiActivity.this.getResources().getString(
						R.string.online_busi_margin),
				OnLineBusiActivity.this.getResources().getString(
						R.string.online_busi_ringtone) };

		@Override
		public int getCount() {
			return imageResList == null || textList == null ? 0
					: imageResList.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new cell is inflated on every call; convertView is not reused.
			View view = OnLineBusiActivity.this.getLayoutInflater().inflate(
					R.layout.grid_item, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageview);
			TextView textView = (TextView) view.findViewById(R.id.textview);
			imageView.setImageResource(imageResList[position]);
			textView.setText(textList[position]);
			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽menu
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshContainer refreshView) {
		LogF.d(TAG, "调用下拉刷新逻辑");
		
		// The label shows the time of the last refresh, read from per-login preferences. A stored
		// 0 gives "上次更新：未更新"; otherwise the time is formatted as HH:mm:ss.
		SharedPreferences sp = getSharedPreferences(LoginStateManager.getInstance()
				.getLoginId(), MODE_PRIVATE);
		long beforeTime = sp.getLong(CACHE_TAG, 0);
		LogF.d(TAG, "---------" + beforeTime);
		String label = "上次更新：";
		if (beforeTime == 0) {
			label = label + "未更新";
		} else {
			label = label
					+ DateFormat.format("HH:mm:ss", beforeTime).toString();
		}
		rootView.getHeaderLoadingLayout().setLastUpdatedLabel(label);
		// Clears the old chart and resets hasBill before querying, so the chart and bill taps stay
		// inactive until a new 1030 success.
		mImageView.setImageBitmap(null);
		mImageView.setBackgroundColor(getResources().getColor(
				R.color.online_surfaceview));

		hasBill = false;
		relativeLayout_bill_fail.setVisibility(View.VISIBLE);
		textView_failTitle.setText("获取账单数据,请稍候...");
		
		final TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 获取用户信息
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			// 登录成功
			if (LoginStateManager.getInstance().isLoggedIn()) {
				getUserInfo();
				checkBill();
				checkBalance();
				sp.edit()
						.putLong(CACHE_TAG, System.currentTimeMillis())
						.commit();
			} else {
				login();
			}
		} else {
			rootView.onRefreshComplete(true);
		}
	}

	/**
	 * Left empty because the container is set to PULL_FROM_START only.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshContainer refreshView) {
	}

	/**
	 * Empty override of the base class's onFinish hook.
	 */
	@Override
	protected void onFinish() {
	}

}
