/*
 * Shows the user's remaining plan allowance: initData shows a spinner and sends a request tagged
 * 1012, and the answer comes back through onReceiverNotify from ObserverRegistry. A success reply
 * is turned into one extra-usage text per code from 1 to 5. Those texts go to MarginAdapter
 * together with the reply to fill the list. Error codes either bring up a tap-to-retry reload view
 * with a toast or start a new login. A network-change notice (1001) sends the query again if no
 * result has been shown yet.
 */
package cn.com.prirevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.prirevan.R;
import cn.com.prirevan.adapter.MarginAdapter;
import cn.com.prirevan.logic.observer.ObserverRegistry;
import cn.com.prirevan.logic.MarginRequester;
import cn.com.prirevan.logic.LoginStateManager;
import cn.com.prirevan.bean.resp.MealInfoUpSource;
import cn.com.prirevan.bean.resp.ResourcesExtReMain;
import cn.com.prirevan.bean.resp.ResourcesReMainALL;

import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.PerformanceLogF;
import com.welravio.rcs.util.YoushuUtil;

import java.util.List;

/**
 * 检查余量
 */
public class CheckMarginActivity extends BaseActivity {

	private static final String TAG = "online.CheckMarginActivity";
	private MarginAdapter mAdapter;
	private ListView mListview;
	private ResourcesReMainALL margin_list;
	/**
	 * Extra-usage text for codes 1 to 5, at index code - 1; an empty string means nothing to show
	 * for that code.
	 */
	private String[] resExt = new String[] { "", "", "", "", "" };
	/**
	 * Looked up with the digit taken from a source's unit string: digit 1 gives resUnit[0], digit
	 * 5 gives resUnit[4].
	 */
	private String[] resUnit = new String[] { "分钟", "条数", "KB", "MB", "GB" };
	/**
	 * Set once a result has been shown, so a later network-up notice does not query again.
	 */
	private boolean hasCheckMargin;
	private LinearLayout mReload;
	private View mTitleViewLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PerformanceLogF.d("CheckMargin", PerformanceLogF.StartEndEnum.end, System.currentTimeMillis());
	}

	@Override
	protected void initView() {
		setContentView(R.layout.list_margin);
		setTitle(R.string.online_busi_margin);
		mTitleViewLeft = findViewById(R.id.linearlayout_left);
		mTitleViewLeft.setVisibility(View.VISIBLE);
		
		mReload = (LinearLayout) findViewById(R.id.reload);
		mListview = (ListView) findViewById(R.id.listview_margin);
	}

	@Override
	protected void regListener() {
	}

	@Override
	public void registerObserver() {
		// Both actions must be registered before any request goes out; onDestroy removes this
		// observer from both.
		ObserverRegistry.getInstance().addObserver(1012, this);
		ObserverRegistry.getInstance().addObserver(
				1001, this);
	}

	@Override
	protected void initData() {
		// The spinner is dismissed only by the success branch of action 1012; error branches show
		// the reload view or start a login.
		showLoadingProgress(null);
		checkMargin();
	}

	protected void reloadUI() {
		// The retry handler hides the reload view and sends the same query again.
		super.reloadUI(mReload, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoadingProgress(null);
				mReload.setVisibility(View.GONE);
				checkMargin();
			}
		});
	}

	@Override
	public void onReceiverNotify(int action, int messageCod, Object obj) {
		LogF.d(TAG, "action=" + action + ",code=" + messageCod);
		switch (action) {
		case 1012: // 余量查询结果
			switch (messageCod) {
			case 1:
				cancleProgress();
				if (obj != null) {
					margin_list = (ResourcesReMainALL) obj;
					List<ResourcesExtReMain> extArray = margin_list
							.getResourcesExtReMain();
					// An empty extension list skips the loop, so resExt keeps whatever an earlier
					// reply wrote.
					if (extArray != null
							&& !extArray.toString().equals("[]")) {
						// Reset for each code, so a code whose sources all report usage "0"
						// gets an empty string.
						for (int i = 0; i < extArray.size(); i++) {
							String str = "";
							String code = extArray.get(i).getMealInfoUpCode();
							List<MealInfoUpSource> list = extArray.get(i)
									.getMealInfoUpSource();
							// The code picks the resExt slot, and the five branches differ only in
							// that slot; codes outside 1 to 5 match no case and are ignored.
							switch (Integer.parseInt(code)) {
							case 1:
								for (int j = 0; j < list.size(); j++) {
									MealInfoUpSource m = list.get(j);
									// Sources reporting "0" are skipped; when several are
									// non-zero, the last one overwrites str.
									if (!(m.getUsageAmount().equals("0"))) {
										char c = m.getUnit().charAt(1);
										String s = "" + c;
										// If the unit's second character is '4', position is 4 and
										// resUnit[3] is "MB", so usage "20" gives "套餐外流量 20MB".
										int position = Integer.parseInt(s);
										str = "套餐外流量 " + m.getUsageAmount()
												+ resUnit[position - 1];
									}
								}
								resExt[0] = str;
								break;
							case 2:
								for (int j = 0; j < list.size(); j++) {
									MealInfoUpSource m = list.get(j);
									if (!(m.getUsageAmount().equals("0"))) {
										char c = m.getUnit().charAt(1);
										String s = "" + c;
										int position = Integer.parseInt(s);
										str = "套餐外流量 " + m.getUsageAmount()
												+ resUnit[position - 1];
									}
								}
								resExt[1] = str;
								break;
							case 3:
								for (int j = 0; j < list.size(); j++) {
									MealInfoUpSource m = list.get(j);
									if (!(m.getUsageAmount().equals("0"))) {
										char c = m.getUnit().charAt(1);
										String s = "" + c;
										int position = Integer.parseInt(s);
										str = "套餐外流量 " + m.getUsageAmount()
												+ resUnit[position - 1];
									}
								}
								resExt[2] = str;
								break;
							case 4:
								for (int j = 0; j < list.size(); j++) {
									MealInfoUpSource m = list.get(j);
									if (!(m.getUsageAmount().equals("0"))) {
										char c = m.getUnit().charAt(1);
										String s = "" + c;
										int position = Integer.parseInt(s);
										str = "套餐外流量 " + m.getUsageAmount()
												+ resUnit[position - 1];
									}
								}
								resExt[3] = str;
								break;
							case 5:
								for (int j = 0; j < list.size(); j++) {
									MealInfoUpSource m = list.get(j);
									if (!(m.getUsageAmount().equals("0"))) {
										char c = m.getUnit().charAt(1);
										String s = "" + c;
										int position = Integer.parseInt(s);
										str = "套餐外流量 " + m.getUsageAmount()
												+ resUnit[position - 1];
									}
								}
								resExt[4] = str;
								break;
							}
						}
					}
					// The adapter is built even when there was no extension data, with resExt as
					// it now stands.
					mAdapter = new MarginAdapter(this, margin_list, resExt);
					mListview.setAdapter(mAdapter);
					hasCheckMargin = true;
					// 发送性能测试广播
					Intent i = new Intent("PerformanceRcsOnlineBusiAction");
					i.putExtra("type", 5);
					i.putExtra("endTime", System.currentTimeMillis());
					sendBroadcast(i);
				}
				break;
			case 3:
			case -100:
			case -10000:
				// A login is started only when the login state is not 1, and the state is reset to
				// 0 first; the flag is cleared so the next network-up notice queries again.
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}
				hasCheckMargin = false;
				break;
			case 0:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 2:
				// Here obj is read as a Boolean; the reload view appears only when it is null or
				// false, but the toast is always shown.
				if (obj == null || (!(Boolean)obj)) {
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

		case 1001: // 网络状态变化
			switch (messageCod) {
			case 1:
				// This is the only path that queries again without a tap on the reload view.
				if (!hasCheckMargin) {
					checkMargin();
				}
				break;
			case 0:
				reloadUI();
				showToast(getString(R.string.online_other_error));
				break;
			case 2:
				if (obj == null || (!(Boolean)obj)) {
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
			default:
				// Any other network code is handled the same way as the login-related result
				// codes.
				if (LoginStateManager.getInstance().getLoginState() != 1) {
					LoginStateManager.getInstance().setLoginState(0);
					login();
				}
				break;
			}
			break;
		}
	}

	// 检查余量
	private void checkMargin() {
		// The request is tagged 1012, so its reply arrives in the first branch of
		// onReceiverNotify.
		MarginRequester reqer = MarginRequester.getInstance();
		reqer.sendRequest(this, 1012,
				"getPlanRemainByRes");
	}

	@Override
	protected void onDestroy() {
		ObserverRegistry.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onFinish() {
		YoushuUtil.onEventVersionNewScan(this, "bus00000023");
	}
}
