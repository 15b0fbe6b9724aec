/*
 * Shows a paged list of entries with an amount, expiry date, days left and an expiring-soon
 * marker, fetched through DataManager using the page index inherited from CommonBusiFragment. The
 * first request is made in onViewCreated when the list is empty, and each later one when the list
 * is scrolled to its last item. The JSON reply handed to updateCurrentView is parsed with Gson and
 * its rows are appended to mDatas, the list the adapter draws from. initView runs in onCreateView,
 * so the views exist before onViewCreated uses them.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class FragmentLeftUseful extends CommonBusiFragment {
	private static final String TAG = FragmentLeftUseful.class.getSimpleName();
	private View viewNodata;
	private View mView4Loading;
	/**
	 * The adapter is built on this same list, so appending rows and then calling
	 * notifyDataSetChanged refreshes the screen; this code only ever adds rows.
	 */
	private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();
	private CommonAdapter<Bean4TabSend> mAdaper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_detail_red,
				container, false);

		initView(view);
		initEvents();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The field outlives a recreated view, so rows already loaded skip the request and only
		// the loading view is hidden.
		if (mDatas == null || mDatas.size() == 0) {
			getDatasFromNet();
		} else {
			mView4Loading.setVisibility(View.GONE);
		}
	}

	public void getDatasFromNet() {
		// When offline, a toast is shown, no request is sent and the loading view keeps its state.
		if (UIUtils.isNetworkAvailable(getActivity())) {
			DataManager.getLeftUseful(getActivity(), mPageIndex,
					succListener, errorListener);
		} else {
			UIUtils.showToast(getActivity(), getActivity().getClass()
					.getName(), R.string.bad_network);
		}
	}

	public static FragmentLeftUseful newInstance(String param1) {
		FragmentLeftUseful fragment = new FragmentLeftUseful();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView(View view) {
		mListView = (CustomListView) view
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Only pulling from the bottom end is enabled, so a pull loads further pages rather than
		// reloading the first.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		viewNodata = view.findViewById(R.id.id_tv_no_data);
		mView4Loading = view.findViewById(R.id.loading_framelayout);
		mView4Loading.setVisibility(View.VISIBLE);
		mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas,
				R.layout.item_detail_paper_useful_red) {
			@Override
			public void convert(ViewHolder helper, Bean4TabSend item) {

				// The amount gets an "M" suffix, so a flow of 50 shows as "50M".
				helper.setText(R.id.id_paper_number, item.flow + "M");
				helper.setText(R.id.id_paper_terminal_time, item.expiredate);
				String days = String.format(FragmentLeftUseful.this.getResources().getString(
						R.string.left_days), item.expirenum);
				helper.setText(R.id.id_tv_left_days, days);
				ImageView iv = helper.getView(R.id.id_iv_outofdate_soon);
				// Only the value 1 shows the marker; INVISIBLE keeps its space so the row layout
				// does not shift.
				if (item.iswillexpire == 1) {
					iv.setVisibility(View.VISIBLE);
				} else {
					iv.setVisibility(View.INVISIBLE);
				}
			}
		};
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void initEvents() {
		mListView
				.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
					@Override
					public void handleEvent() {
						getDatasFromNet();
					}
				});
	}

	@Override
	public void showNoDataLayout(boolean flag) {
		if (flag) {
			viewNodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			viewNodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void updateCurrentView(int what, JSONObject object) {
		// A reply may arrive after the fragment has been detached, and the steps below rely on its
		// views and resources.
		if (!this.isAdded()) {
			return;
		}
		// The loading view is hidden for every reply, including error codes and a null result.
		mView4Loading.setVisibility(View.GONE);
		Response4Send response = null;
		if (object != null) {
			Gson gson = new Gson();
			System.out.println(object.toString());
			response = gson.fromJson(object.toString(), Response4Send.class);
		}

		if (response != null) {
			int code = response.code;
			if (code == 10000) {
				if (response.resp_msg != null) {

					if (response.resp_msg.rbdetails != null) {
						for (Bean4TabSend item : response.resp_msg.rbdetails) {
							mDatas.add(item);
						}
					}

					// 服务器一次返回的数据量较小时，结束当前页面的更新
					if (mPageIndex > 2
							&& response.resp_msg.rbdetails != null
							&& response.resp_msg.rbdetails.size() < 10) {
						mListView.onEndPage();
					}
					// 在返回的数据量较小时，禁止继续上拉
					if (mPageIndex < 3
							&& response.resp_msg.rbdetails != null
							&& response.resp_msg.rbdetails.size() < 10) {
						mListView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}

				// 判断有没有数据
				if (mDatas.size() > 0) {
					showNoDataLayout(false);
					mAdaper.notifyDataSetChanged();
				} else {
					// 不需要向用户显示提示信息
					showNoDataLayout(true);
				}
			} else if (code == 40002
					|| code == 30007
					|| code == 40004
					|| code == 40005
					|| code == 40007
					|| code == 40008
					|| code == 40006
					|| code == 40014) {
				LogF.d("FragmentLeftUseful", response.toString());
				// For these codes the server message is shown only when DataManager reports zero
				// retries; any other code shows it every time.
				if (DataManager.getRetrySize() == 0) {
					showToast(response.message);
				}
			} else {
				showToast(response.message);
			}
		} else {
			// Reached when no JSON was passed or Gson produced null; nothing is shown to the user.
			LogF.d(TAG, "bean == null " + what);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("setUserVisibleHint");
	}
}
