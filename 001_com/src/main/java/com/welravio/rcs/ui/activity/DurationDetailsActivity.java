/*
 * Shows the user's call-time packages from the static list PhoneActivity.mDurationDetailsList,
 * which the adapter wraps directly, and can reload that list from the QUERY_DURATION request.
 * initView picks one of several panels (empty, error, loading, list plus pay button) from the list
 * size and the isDurationListFail extra. requestDuration refills the shared list and
 * PhoneActivity.leftDuration, then posts a panel update through runOnUiThread. The isSendRequest
 * flag stops error-panel taps from starting overlapping retries and is cleared in both callbacks.
 */
package com.welravio.rcs.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.widget.view.RcsButton;
import com.welravio.rcs.http.RcsHttpClient;
import com.welravio.rcs.http.request.RequestCodes;
import com.welravio.rcs.http.callback.HttpResponseListener;
import com.welravio.rcs.model.PackageModel;
import com.welravio.rcs.ui.adapter.DurationDetailsAdapter;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.YoushuUtil;

public class DurationDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "DurationDetailsActivity";
	private DurationDetailsAdapter mDurationDetailsAdapter;
	private ListView mDurationDetailsListView;

	/**
	 * Taken from the launching intent; true both starts an immediate request and chooses the error
	 * panel over the empty panel when the list is empty.
	 */
	private boolean isDurationListFail;
	/**
	 * Set when a retry is scheduled and cleared by onSuccess or onFailure, so repeated taps on the
	 * error panel start only one request at a time.
	 */
	private boolean isSendRequest;
	// 资费列表界面布局
	private View mNullLayoutView;
	private View mErrorLayoutView;
	private View mLoadingLayoutView;
	private RcsButton payBtn;// 充值按钮

	@Override
	public void initData(Bundle savedInstanceState) {
		// Defaults to false, so a caller that passes no extra gets the empty panel for an empty
		// list.
		isDurationListFail = getIntent().getBooleanExtra(
				"isDurationListFail", false);
		RcsApplication.setTransparentStatusBar(this);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_duration_details;
	}

	@Override
	public void initView() {
		// 初始化资费界面布局
		mNullLayoutView = findViewById(R.id.llyt_null);
		mErrorLayoutView = findViewById(R.id.llyt_fail);
		mLoadingLayoutView = findViewById(R.id.llyt_loading);
		mErrorLayoutView.setOnClickListener(this);

		payBtn = (RcsButton) findViewById(R.id.iv_pay);
		payBtn.setRcsEnable(true);
		mDurationDetailsListView = (ListView) findViewById(R.id.lv_duration_details);
		// The request is sent before the adapter exists, while the panels below still reflect the
		// current static list.
		if (isDurationListFail) {
			requestDuration();
		}
		Log.e(TAG, "   mDurationDetailsList is "
				+ PhoneActivity.mDurationDetailsList);
		// The adapter holds the same list instance that onSuccess clears and refills, so
		// notifyDataSetChanged is enough to refresh rows.
		mDurationDetailsAdapter = new DurationDetailsAdapter(
				getApplicationContext(), PhoneActivity.mDurationDetailsList);
		LogF.e(TAG, "  mDurationDetailsList.size():"
				+ PhoneActivity.mDurationDetailsList.size() + "$"
				+ isDurationListFail);
		if (PhoneActivity.mDurationDetailsList.size() < 1) {
			if (isDurationListFail) {
				mNullLayoutView.setVisibility(View.GONE);
				mErrorLayoutView.setVisibility(View.VISIBLE);
			} else {
				mNullLayoutView.setVisibility(View.VISIBLE);
				mErrorLayoutView.setVisibility(View.GONE);
			}
			mLoadingLayoutView.setVisibility(View.GONE);
			mDurationDetailsListView.setVisibility(View.GONE);
			payBtn.setVisibility(View.GONE);
		} else {
			// The footer is chosen once here from the list size at entry, so four packages get the
			// pay footer and three do not.
			if (PhoneActivity.mDurationDetailsList.size() > 3) {
				mDurationDetailsListView.addFooterView(createView());
			}
			setDividerHeight();
			mNullLayoutView.setVisibility(View.GONE);
			mErrorLayoutView.setVisibility(View.GONE);
			mLoadingLayoutView.setVisibility(View.GONE);
			payBtn.setVisibility(View.VISIBLE);
			mDurationDetailsListView.setVisibility(View.VISIBLE);
		}
		mDurationDetailsListView.setAdapter(mDurationDetailsAdapter);
		// Any click that does not come from the error panel falls into onClick's default branch,
		// which opens the pay list.
		payBtn.setOnClickListener(this);
	}

	private View createView() {
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View footerView = inflater.inflate(R.layout.footer_listview_pay,
				null);
		return footerView;
	}

	@Override
	public void registerObserver() {
	}

	@Override
	public void onReceiverNotify(int eventCode, Object eventData, int isMassive) {
	}

	@Override
	public void initTitle() {
		// Both branches wire the same back behaviour, returning RESULT_CANCELED; the second uses
		// the title bar inside the layout when the activity has no ActionBar.
		mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowCustomEnabled(true);// 是否设置自定义view
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			mActionBar.setCustomView(R.layout.action_bar_base);
			final View customNav = mActionBar.getCustomView();

			final View back = customNav
					.findViewById(R.id.btn_action_bar_base_back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			final TextView textViewTitle = (TextView) customNav
					.findViewById(R.id.textview_action_bar_title);
			textViewTitle.setText(getResources().getString(
					R.string.charge_title_duration));
		} else {
			final View titleView = findViewById(R.id.actiont_bar_duration);
			final View back = titleView
					.findViewById(R.id.btn_action_bar_base_back);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
			final TextView textViewTitle = (TextView) titleView
					.findViewById(R.id.textview_action_bar_title);
			textViewTitle.setText(getResources().getString(
					R.string.charge_title_duration));
		}
	}

	/** 按钮点击时间响应 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_fail:
			// The flag check makes a second tap during the wait or the request do nothing.
			if (!isSendRequest) {
				mNullLayoutView.setVisibility(View.GONE);
				mErrorLayoutView.setVisibility(View.GONE);
				mLoadingLayoutView.setVisibility(View.VISIBLE);
				mDurationDetailsListView.setVisibility(View.GONE);
				payBtn.setVisibility(View.GONE);
				isSendRequest = true;
				// 2秒后重新请求
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The request runs on this worker thread after the delay, and any UI
							// changes from its response go through runOnUiThread.
							Thread.sleep(2000);
							requestDuration();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();

			}
			break;
		default:
			// Reached by the pay button; it records an analytics event before starting
			// PayListActivity.
			YoushuUtil.onEventVersionNew(getApplicationContext(),
					"set", "000309");
			final Intent intent2 = new Intent(getApplicationContext(),
					PayListActivity.class);
			startActivity(intent2);
		}
	}

	/** 请求资费信息 */
	private void requestDuration() {
		String sPhoneNumber = AccountManager2.getInstance().getAccount(
				getApplicationContext());

		// The account string from AccountManager2 is sent with the fixed version and paging
		// arguments.
		RcsHttpClient.getInstance().sendRequest(getApplicationContext(),
				RequestCodes.QUERY_DURATION, "1.0.1", "1", "1",
				sPhoneNumber, new HttpResponseListener() {
					@Override
					public void onSuccess(final String jsonObj) {
						LogF.e(TAG, " onSuccess jsonObj:" + jsonObj);
						isSendRequest = false;
						try {
						final JSONObject js = JSON.parseObject(jsonObj);
						final JSONArray jsonArray = js
								.getJSONArray("RecordList");
						// The shared list and leftDuration are reset before parsing; an exception
						// partway clears the list, sets leftDuration to -1 and is handled as a failure.
						PhoneActivity.mDurationDetailsList.clear();
						PhoneActivity.leftDuration = 0;
						for (int i = 0; i < jsonArray.size(); i++) {
							final PackageModel packageModel = new PackageModel();
							final JSONObject obj = (JSONObject) jsonArray
									.get(i);
							packageModel.setPackageName(obj.getString("PackageName"));
							packageModel.setTotalBalance(obj.getString("TotalBalance"));
							packageModel.setLeftBalance(obj.getString("LeftBalance"));
							packageModel.setExpiryDate(obj.getString("ExpiryDate"));
							packageModel.setFee(obj.getString("Fee"));
							PhoneActivity.mDurationDetailsList
									.add(packageModel);
							// Builds the running total of LeftBalance values, for example records
							// with "30" and "20" give leftDuration 50; a value that is not a whole
							// number throws NumberFormatException and is caught below.
							PhoneActivity.leftDuration += Integer.parseInt(obj
									.getString("LeftBalance"));
							LogF.e(TAG, "   obj.toString:" + obj.toString());
						}
						} catch (RuntimeException e) {
							PhoneActivity.mDurationDetailsList.clear();
							PhoneActivity.leftDuration = -1;
							// Calls this listener's own onFailure, which clears isSendRequest and
							// shows the error panel and toast.
							onFailure(e.toString());
							return;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mDurationDetailsAdapter.notifyDataSetChanged();
								setDividerHeight();
								// A successful reply with an empty RecordList shows the empty
								// panel rather than the error panel.
								if (PhoneActivity.mDurationDetailsList.size() < 1) {
									mNullLayoutView
											.setVisibility(View.VISIBLE);
									mErrorLayoutView.setVisibility(View.GONE);
									mLoadingLayoutView.setVisibility(View.GONE);
									mDurationDetailsListView
											.setVisibility(View.GONE);
									payBtn.setVisibility(View.GONE);
								} else {
									mNullLayoutView.setVisibility(View.GONE);
									mErrorLayoutView.setVisibility(View.GONE);
									mLoadingLayoutView.setVisibility(View.GONE);
									mDurationDetailsListView
											.setVisibility(View.VISIBLE);
									payBtn.setVisibility(View.VISIBLE);
								}
							}
						});
					}

					@Override
					public void onFailure(String errorCode) {
						LogF.e(TAG, " errorCode:" + errorCode);
						isSendRequest = false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mNullLayoutView.setVisibility(View.GONE);
								mErrorLayoutView.setVisibility(View.VISIBLE);
								mLoadingLayoutView.setVisibility(View.GONE);
								mDurationDetailsListView
										.setVisibility(View.GONE);
								payBtn.setVisibility(View.GONE);
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.network_status_error_toast),
										Toast.LENGTH_LONG).show();
							}
						});
					}

				});

	}

	/**
	 * 根据列表条数设置listview分割条高度
	 */
	private void setDividerHeight() {
		// Two or more packages get a 10dp divider to space the rows apart; zero or one keeps 1dp.
		if (PhoneActivity.mDurationDetailsList.size() > 1) {
			mDurationDetailsListView.setDividerHeight(AndroidUtil.dp2px(10));// 加大分割条高度
																				// 产生间距效果
		} else {
			mDurationDetailsListView.setDividerHeight(AndroidUtil.dp2px(1));
		}
	}
}
