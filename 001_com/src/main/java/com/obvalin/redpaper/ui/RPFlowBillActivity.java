/*
 * Shows the flow bill as a paged list: page 1 is requested on creation, and each later page is
 * requested when the list reports that its last item has scrolled in. Every successful callback
 * increments mPageIndex before parsing. Parsed records are appended to mDatas, which the adapter
 * renders. A page with fewer than ten records ends further loading. Failed requests also go
 * through updateCurrentView, with null, which then only hides the loading view. Each row's amount
 * gets a "+" or "-" sign chosen from its purpose code.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4TabSend;
import com.obvalin.redpaper.bean.Response4Send;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 流量账单记录
 */
public class RPFlowBillActivity extends BaseActivity {

	private final String TAG = "RP_SDK_" + RPFlowBillActivity.class.getSimpleName();

	/**
	 * listview
	 */
	public CustomListView mListView;

	/**
	 * listview适配器
	 */
	private CommonAdapter<Bean4TabSend> mAdaper;

	/**
	 * 数据
	 */

	private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();

	/**
	 * 无数据时显示的布局
	 */
	private View viewNodata;

	/**
	 * 页数记录
	 */
	public int mPageIndex = 1;

	/**
	 * 加载进度布局
	 */
	private View mView4Loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rp_fragment_common_detail_red);
		init();
	}

	private void init() {
		initView();
		intData();
		setWidgetListener();
	}

	private void initView() {
		mListView = (CustomListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Only a pull at the bottom of the list is enabled here; updateCurrentView may later
		// disable pulling altogether once a short first page arrives.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		viewNodata = findViewById(R.id.id_tv_no_data);

		mView4Loading = findViewById(R.id.loading_framelayout);
		// Stays visible until updateCurrentView runs, either from a parsed response or from the
		// error listener; a null success response leaves it showing.
		mView4Loading.setVisibility(View.VISIBLE);
	}

	private void intData() {

		setMiddleTitleText(getString(R.string.red_sdk_title_flow_detailed));
		// mDatas starts as an empty list, so the first page is requested on every creation.
		if (mDatas == null || mDatas.size() == 0) {
			getDatasFromNet();
		}
		// The adapter wraps the same mDatas instance, so items appended in updateCurrentView show
		// up once notifyDataSetChanged is called.
		mAdaper = new CommonAdapter<Bean4TabSend>(RPFlowBillActivity.this, mDatas, R.layout.rp_item_detail_paper_record_red) {

			@Override
			public void convert(ViewHolder holder, Bean4TabSend item) {
				initItemView(holder, item);
			}
		};

		mListView.setAdapter(mAdaper);

	}

	private void setWidgetListener() {
		// Each last-item event requests the page numbered by the current mPageIndex.
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {

			@Override
			public void handleEvent() {
				getDatasFromNet();
			}
		});
	}

	/**
	 * 设置item显示布局
	 * 
	 * @param holder
	 * @param bean
	 */
	private void initItemView(ViewHolder holder, Bean4TabSend bean) {

		holder.setText(R.id.id_paper_number, bean.title);
		holder.setText(R.id.id_paper_terminal_time, bean.odatetime);
		// Purpose codes not matched below leave the sign empty, so the amount shows unsigned.
		String sign = "";

		if (bean.purpose.equals("13")) {
			sign = "+";
		} else if (bean.purpose.equals("-13")) {
			sign = "-";
		} else if (bean.purpose.equals("15")) {
			sign = "+";
		} else if (bean.purpose.equals("14")) {
			sign = "+";
		} else if (bean.purpose.equals("-14")) {
			sign = "-";
		} else if (bean.purpose.equals("-12")) {
			sign = "-";
		} else if (bean.purpose.equals("11")) {
			sign = "+";
		} else if (bean.purpose.equals("-21")) {
			sign = "-";
		} else if (bean.purpose.equals("-31")) {
			sign = "-";
		} else if (bean.purpose.equals("31")) {
			sign = "+";
		} else if (bean.purpose.equals("-42")) {
			sign = "-";
		}

		// For example, purpose "14" with flow "20" shows "+20M", and purpose "-13" with flow "50"
		// shows "-50M".
		holder.setText(R.id.id_flow_number, sign + bean.flow + "M");

	}

	/**
	 * 网络获取数据
	 */
	private void getDatasFromNet() {

		// Without a network nothing is requested, and the page index and loading view stay as they
		// are.
		if (UIUtils.isNetworkAvailable(this)) {
			DataManager.getFlowBillRecords(this, mPageIndex, succListener, errorListener);
		}
	}

	/**
	 * 请求成功接口
	 */
	private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {

			mListView.pullDownFinish();

			// Advanced before the response is examined, so after the first page is handled it is
			// 2; the last-page checks in updateCurrentView rely on this.
			mPageIndex++;
			if (response == null) {
				showToast(R.string.system_busi_now);

			} else {
				updateCurrentView(response);

			}
		}

	};

	/**
	 * 请求失败接口
	 */
	private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

			// The error kind is taken from the text before the first colon of toString(); only
			// timeout and no-connection errors show the time-out toast, but every error is logged
			// and handled below.
			String str[] = error.toString().split(":");
			String type = str[0];
			if (type.equals("com.android.volley.TimeoutError") || type.equals("com.android.volley.NoConnectionError")) {
				showToast(R.string.time_out_msg);
			}

			System.out.println("error ");
			LogF.d(TAG, error != null ? error.getMessage() : "返回错误");
			DataManager.clearRetryMap();
			// Null skips parsing, so the only effect is hiding the loading view; the list and
			// paging stay unchanged.
			updateCurrentView(null);

		}

	};

	/**
	 * 用于更新当前列表视图
	 * 
	 * @param response
	 */
	private void updateCurrentView(JSONObject response) {
		mView4Loading.setVisibility(View.GONE);
		Response4Send bean = null;

		if (response != null) {
			LogF.d(TAG, "updateCurrentView response = " + response.toString());
			bean = new Gson().fromJson(response.toString(), Response4Send.class);
		}

		if (bean != null) {
			switch (bean.code) {
			case 10000:// 请求成功
				if (bean.resp_msg != null) {

					if (bean.resp_msg.rbdetails != null) {
						for (Bean4TabSend item : bean.resp_msg.rbdetails) {
							mDatas.add(item);
						}
					}
					// 不足一页时视为已到最后一页
					boolean lastPage = bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size() < 10;
					// mPageIndex was already incremented, so a value above 2 means a later page.
					// For example, if the second page returns 4 records, mPageIndex is 3 and
					// onEndPage is called.
					if (mPageIndex > 2 && lastPage) {
						mListView.onEndPage();
					}
					// A value below 3 means only the first page has been handled. For example, a
					// first page of 7 records leaves mPageIndex at 2 and disables pulling.
					if (mPageIndex < 3 && lastPage) {
						mListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}

				// The choice uses all accumulated rows, so an empty later page keeps the earlier
				// rows visible.
				if (mDatas.size() > 0) {
					showNoDataLayout(false);
					mAdaper.notifyDataSetChanged();
				} else {
					showNoDataLayout(true);
				}
				break;
			// For these codes the server message is toasted only when DataManager reports no
			// pending retries; otherwise the bean is only logged.
			case 40002:
			case 30007:
			case 40004:
			case 40005:
			case 40007:
			case 40008:
			case 40006:
			case 40014:
				LogF.d(TAG, "updateCurrentView bean = " + bean.toString());
				if (DataManager.getRetrySize() == 0) {
					showToast(bean.message);
				}
				break;
			// Any other code shows the server's message.
			default:
				showToast(bean.message);
				break;

			}
		}

	}

	/**
	 * Toggles the two views so that exactly one of the no-data view and the list is visible.
	 */
	private void showNoDataLayout(boolean isShow) {
		if (isShow) {
			viewNodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			viewNodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}

	}
}
