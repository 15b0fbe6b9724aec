/*
 * Shows the account's charge records for the last six months in a list, with loading, empty and
 * error layouts around it. initData keeps a static mHistroys list across instances, and initView
 * binds it to PayHistoryAdapter, shows any cached entries and calls queryPayHistory when the
 * network is up. queryPayHistory builds the date window and calls requestHistory. It filters the
 * RecordList reply into PackageModels in the callback, then swaps them into mHistroys on the UI
 * thread. Tapping the error layout retries after a two-second pause, guarded by isSendRequest.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.http.RcsHttpClient;
import com.welravio.rcs.http.callback.HttpResponseListener;
import com.welravio.rcs.http.request.RequestCodes;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.ui.adapter.PayHistoryAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.obvalin.redpaper.utils.LogF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PayHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = "PayHistoryActivity";
	/* 全局变量 */
	private static List<PackageModel> mHistroys;// 数据

	/* 控件 */
	private View mLoadingLayoutView;
	private View mNullLayoutView; // 空提示布局
	private View mErrorLayoutView; // 请求失败的空提示布局
	private View mPayHistroyLayoutView; // 历史记录布局
	/* 控件 */
	private ListView mPayHistoryListView;
	private PayHistoryAdapter mPayHistoryAdapter;
	/**
	 * Set by a retry tap and reset in either callback; the first query from initView does not set
	 * it.
	 */
	private boolean isSendRequest;

	@Override
	public void onReceiverNotify(int i, Object o, int i1) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 再次加载网络
		case R.id.llyt_fail:
			// Taps are ignored while a retry is pending, so rapid taps start only one request.
			if (!isSendRequest) {
				mPayHistroyLayoutView.setVisibility(View.GONE);
				mLoadingLayoutView.setVisibility(View.VISIBLE);
				mErrorLayoutView.setVisibility(View.GONE);
				mNullLayoutView.setVisibility(View.GONE);

				isSendRequest = true;
				// The sleep runs on a new thread so the loading layout stays visible without
				// blocking the UI; if the sleep is interrupted the query is skipped.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(2000);
							queryPayHistory();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}

			break;
		}
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		RcsApplication.setTransparentStatusBar(this);
		
		// Created once per process; later visits reuse the list and its entries.
		if (mHistroys == null) {
			mHistroys = new ArrayList<>();
		}
		LogF.e(TAG, "   mHistory.size():" + mHistroys.size());
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_pay_history;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initView() {
		mNullLayoutView = findViewById(R.id.llyt_null);
		mErrorLayoutView = findViewById(R.id.llyt_fail);
		mPayHistroyLayoutView = findViewById(R.id.llyt_pay_history);
		mLoadingLayoutView = findViewById(R.id.llyt_loading);

		mPayHistoryListView = (ListView) findViewById(R.id.lv_pay_history);
		mPayHistoryAdapter = new PayHistoryAdapter(getApplicationContext(),
				mHistroys);
		mPayHistoryListView.setAdapter(mPayHistoryAdapter);

		mErrorLayoutView.setOnClickListener(this);

		// 如果有之前的数据
		if (mHistroys.size() > 0) {
			mLoadingLayoutView.setVisibility(View.GONE);
			mNullLayoutView.setVisibility(View.GONE);
			mPayHistroyLayoutView.setVisibility(View.VISIBLE);
			mErrorLayoutView.setVisibility(View.GONE);

			// 如果连网络都没有
			if (!AndroidUtil.isNetworkConnected(getApplicationContext())) {
				Toast.makeText(getApplication(),
						getResources().getString(R.string.charge_network_error),
						Toast.LENGTH_LONG).show();
			}
		} else {
			// 如果没有网络，直接显示网络错误
			if (!AndroidUtil.isNetworkConnected(getApplicationContext())) {
				mLoadingLayoutView.setVisibility(View.GONE);
				mNullLayoutView.setVisibility(View.GONE);
				mPayHistroyLayoutView.setVisibility(View.GONE);
				mErrorLayoutView.setVisibility(View.VISIBLE);
			}

		}

		// Queries whenever a network is present, even when cached data is already displayed, so
		// the list is refreshed.
		if (AndroidUtil.isNetworkConnected(getApplicationContext())) {
			this.queryPayHistory();
		}

	}

	@Override
	public void registerObserver() {

	}

	@Override
	public void initTitle() {
		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowCustomEnabled(true);
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base);

			View actionBarView = mActionBar.getCustomView();
			// 返回按钮的监听
			View mBackTextView = actionBarView
					.findViewById(R.id.btn_action_bar_base_back);
			mBackTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					setResult(0);
					finish();
				}
			});

			// 修改标题名称
			TextView titleTextView = (TextView) actionBarView
					.findViewById(R.id.textview_action_bar_title);
			titleTextView.setText(getResources().getString(
					R.string.charge_pay_history));

		} else {
			View titleLayout = findViewById(R.id.actiont_bar_duration);
			// 返回按钮的监听
			View mBackTextView = titleLayout
					.findViewById(R.id.btn_action_bar_base_back);
			mBackTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					setResult(0);
					finish();
				}
			});

			// 修改标题名称
			TextView titleTextView = (TextView) titleLayout
					.findViewById(R.id.textview_action_bar_title);
			titleTextView.setText(getResources().getString(
					R.string.charge_pay_history));
		}

	}

	/**
	 * Builds a window from the same day and time six months back up to now. Calendar.MONTH is
	 * zero-based, so one is added. For example, May gives month 5, which is not above 6, so the
	 * year drops by one and the month becomes 11, giving "<year-1>-11" plus the day and time of
	 * endTime.
	 */
	private void queryPayHistory() {

		// substring(7) drops the "yyyy-MM" prefix of endTime and keeps "-dd HH:mm:ss". Example:
		// Calendar.MONTH 8 gives monthOfYear 9, which is above 6 and becomes 3, so the
		// single-digit branch yields "<year>-03" followed by endTime's day and time.
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String endTime = dateformat.format(new Date());
		Calendar date = Calendar.getInstance();
		int year = date.get(Calendar.YEAR);
		int monthOfYear = date.get(Calendar.MONTH) + 1;
		String startTime = null;
		// Months 7 to 12 stay in the current year; months 1 to 6 move back one year.
		if (monthOfYear > 6) {
			monthOfYear = monthOfYear - 6;
		} else {
			year = year - 1;
			monthOfYear = monthOfYear + 6;
		}
		// 得到半年前的时间
		if (monthOfYear >= 10) {
			startTime = year + "-" + monthOfYear + endTime.substring(7);
		} else {
			startTime = year + "-0" + monthOfYear + endTime.substring(7);
		}

		LogF.e(TAG,
				"  queryPayHistory() endTime:" + endTime + "     startTime:"
						+ startTime);

		AccountManager2 instance = AccountManager2.getInstance();
		String phoneNumber = instance.getPhoneNumber(getApplicationContext());

		RcsHttpClient.getInstance().requestHistory(getApplicationContext(),
				RequestCodes.HISTORY, "1.0.1",
				"1", "1",
				phoneNumber, startTime, endTime, new HttpResponseListener() {

					@Override
					public void onSuccess(String jsonObj) {
						isSendRequest = false;
						// Records are collected into a fresh list so the display reflects only the
						// latest response; an empty or missing RecordList leads to the empty layout.
						final List<PackageModel> histroys = new ArrayList<>();
						LogF.e(TAG, "  jsonObj:" + jsonObj);

						LogF.e(TAG, " onSuccess jsonObj:" + jsonObj);
						// 将当前的json转化为List<PackageModel>数据
						com.alibaba.fastjson.JSONObject contentJsonObj = JSON
								.parseObject(jsonObj);
						JSONArray jsonArray = contentJsonObj
								.getJSONArray("RecordList");
						// Checking jsonArray for null lets a reply without RecordList end with an
						// empty list.
						for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
							com.alibaba.fastjson.JSONObject obj = (com.alibaba.fastjson.JSONObject) jsonArray
									.get(i);

							/* 跳过 ChargeType 为 1 或 3 的记录 */
							String chargeType = obj.getString("ChargeType");
							if (chargeType.equals("1")
									|| chargeType.equals("3")) {
								continue;
							}
							// Only the package name, charge time and fee are copied into each
							// model.
							PackageModel model = new PackageModel();

							String name = obj.getString("PackageName");
							String payTime = obj.getString("ChargeTime");
							String fee = obj.getString("Fee");
							LogF.e(TAG, "  name:" + name + "   payTime:"
									+ payTime + "   fee:" + fee);

							model.setPackageName(name);
							model.setPayTime(payTime);
							model.setFee(fee);

							histroys.add(model);

							LogF.e(TAG, "   obj.toString:" + obj.toString());
						}

						// mHistroys and the adapter are changed only in this Runnable on the UI
						// thread, while the parsing above runs in the callback itself.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mHistroys.clear();
								mHistroys.addAll(histroys);
								mPayHistoryAdapter.notifyDataSetChanged();
								mLoadingLayoutView.setVisibility(View.GONE);
								mErrorLayoutView.setVisibility(View.GONE);
								// Every layout is hidden first, then either the empty layout or
								// the history layout is shown, depending on the new size.
								mPayHistroyLayoutView.setVisibility(View.GONE);

								if (mHistroys.size() < 1) {
									mNullLayoutView.setVisibility(View.VISIBLE);
								} else {
									mPayHistroyLayoutView
											.setVisibility(View.VISIBLE);
									mPayHistoryAdapter.notifyDataSetChanged();
								}
							}
						});

					}

					@Override
					public void onFail(String errorCode) {
						LogF.e(TAG, "  errorCode:" + errorCode);
						// Reset so the error layout can be tapped again to retry.
						isSendRequest = false;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Only the error layout stays visible, which also hides any cached
								// list that was on screen.
								mPayHistroyLayoutView.setVisibility(View.GONE);
								mLoadingLayoutView.setVisibility(View.GONE);
								mNullLayoutView.setVisibility(View.GONE);
								mErrorLayoutView.setVisibility(View.VISIBLE);

							}
						});
					}
				});

	}
}
