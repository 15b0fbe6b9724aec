/*
 * Lists the user's remaining data-flow packets as a paged list, showing size, expiry date, days
 * left and a soon-to-expire marker for each. The first page is requested from onViewCreated only
 * when mDatas is empty, and later pages are requested when the list scrolls to its last row. Each
 * call asks DataManager for page mPageIndex with the inherited listeners. updateCurrentView
 * appends the parsed rows to mDatas, which the adapter reads directly, and switches between the
 * list and the empty view based on how many rows have been loaded in total.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 选项卡 剩余可用流量
 */
public class TabFragmentFlowAvailable extends CommonBusiFragment {

	@SuppressWarnings("unused")
	private final String TAG = "RP_SDK_FragmentLeftUseful";
	private CommonAdapter<Bean4TabSend> mAdaper;
	/**
	 * Shared with mAdaper; replies only ever append rows to it, so it holds every page loaded so
	 * far.
	 */
	private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();

	private TextView viewNodata;

	private View mView4Loading;

	public TabFragmentFlowAvailable() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.rp_fragment_flow_available, container, false);
		initView(rootView);
		initEvents();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A view recreated while rows are still held reuses them and only hides the loading frame,
		// with no new request.
		if(mDatas == null || mDatas.size() == 0) {
			getDatasFromNet();
		} else {
			mView4Loading.setVisibility(View.GONE);
		}
	}
	
	public void getDatasFromNet() {
		// There is no in-flight guard here, so each scroll to the end sends a request; with no
		// network a toast is shown instead.
		if (UIUtils.isNetworkAvailable(getActivity())) {
			DataManager.getLeftUseful(getActivity(),mPageIndex,succListener, errorListener);
		} else {
			UIUtils.showToast(getActivity(), getActivity().getClass().getName(),R.string.bad_network);
		}

	}

	public static TabFragmentFlowAvailable newInstance(String param1) {
		TabFragmentFlowAvailable fragment = new TabFragmentFlowAvailable();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView(View rootView) {
		mListView = (CustomListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		viewNodata = (TextView) rootView.findViewById(R.id.id_tv_no_data);
		
		mView4Loading = rootView.findViewById(R.id.loading_framelayout);
		// The loading frame stays visible until the first reply reaches updateCurrentView.
		mView4Loading.setVisibility(View.VISIBLE);
		
		mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas, R.layout.rp_item_detail_paper_useful_red) {

			@Override
			public void convert(ViewHolder holder, Bean4TabSend bean) {
				// Flow size is shown in megabytes, and the left_days string gets expirenum filled
				// in.
				holder.setText(R.id.id_paper_number, bean.flow + "M");
				holder.setText(R.id.id_paper_terminal_time, bean.expiredate);
				String formatStr= getResources().getString(R.string.left_days);
				formatStr= String.format(formatStr, bean.expirenum);
				holder.setText(R.id.id_tv_left_days, formatStr);
				
				ImageView ivSoon = (ImageView) holder.getView(R.id.id_iv_outofdate_soon);
				// Only the value 1 shows the marker. INVISIBLE keeps the icon's space, so rows
				// without it keep the same layout.
				if(bean.iswillexpire == 1) {
					ivSoon.setVisibility(View.VISIBLE);
				} else {
					ivSoon.setVisibility(View.INVISIBLE);
				}
			}
		};
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void initEvents() {
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			
			@Override
			public void handleEvent() {
				
				getDatasFromNet();
			}
		});
	}

	@Override
	public void showNoDataLayout(boolean isNoData) {
		if (isNoData) {
			viewNodata.setVisibility(View.VISIBLE);
			// The empty view is given its text here, so it always reads the no-available-flow
			// message when shown.
			viewNodata.setText(getString(R.string.red_sdk_flow_no_available));
			mListView.setVisibility(View.GONE);
		} else {
			viewNodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateCurrentView(int requestType, JSONObject obj) {
		if (isAdded()){
			mView4Loading.setVisibility(View.GONE);
			Response4Send bean = null;
			if (obj != null) {
				LogF.d("RP_SDK_FragmentLeftUseful", "updateCurrentView obj =  " + obj.toString());
				Gson gson = new Gson();
				bean = gson.fromJson(obj.toString(), Response4Send.class);
			}
			if (bean != null) {
				switch (bean.code) {
				case 10000:// 请求成功
					if (bean.resp_msg != null) {
						// Rows are appended exactly as received, with no check against rows
						// already in mDatas.
						if(bean.resp_msg.rbdetails!=null){
						
							for (Bean4TabSend b : bean.resp_msg.rbdetails) {
								mDatas.add(b);
							}
						}
						
						// Pages with fewer than 10 rows count as the last one. For example, page 5
						// with 3 rows calls onEndPage, while page 1 with 3 rows turns pull loading
						// off.
						if (mPageIndex > 2 && (bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size() < 10)) {
							mListView.onEndPage();// 到达最后一页了 不会去自动加载
						}
						
						if (mPageIndex < 3 && (bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size() < 10)) {
							mListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						
					} 
					
					// The empty view depends on all rows loaded so far, not on this page. For
					// example, an empty third page keeps the list showing if earlier pages added
					// 20 rows.
					if(mDatas.size() > 0) {
						showNoDataLayout(false);
						mAdaper.notifyDataSetChanged();
					} else {
						showNoDataLayout(true);
					}
					break;
				case 40002:
				case 30007:
				case 40004:
				case 40005:
				case 40007:
				case 40008:
				case 40006:
				case 40014:
					LogF.d("FragmentLeftUseful", bean.toString());
					// These codes produce a toast only when DataManager.getRetrySize() returns 0;
					// any other non-success code always produces one.
					if(DataManager.getRetrySize() == 0) {
						showToast(bean.message);
					}
					break;
				default:
					showToast(bean.message);
					break;
				}
			} else {
				LogF.d("RP_SDK_FragmentLeftUseful", "bean == null " + requestType);
				// An unparsable or null reply shows the empty view only when no rows were loaded
				// before.
				showNoDataLayout(mDatas.size() == 0);
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("setUserVisibleHint");
	}

}
