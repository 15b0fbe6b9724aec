/*
 * Shows the current user's sent red packets as a paged list, with a header line that totals them.
 * The list is built in onCreateView; it must exist before onResume, which clears it and asks
 * DataManager for page mPageIndex. updateCurrentView parses a JSON reply and appends its rows to
 * mDatas, which backs the adapter. It also sets the header totals, and it stops or disables
 * pull-to-load when a page holds fewer than 10 rows. Scrolling to the last item calls
 * getDatasFromNet again with the current mPageIndex.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4TabSend;
import com.obvalin.redpaper.bean.Response4Send;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase.Mode;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabFragmentMySend extends CommonBusiFragment {

	private static final String TAG = TabFragmentMySend.class.getSimpleName();
	private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();
	private CommonAdapter<Bean4TabSend> mAdaper;
	private TextView tv4TabTips;
	private View viewNodata;
	private View mView4Loading;
	private DecimalFormat df;
	private View mHeadView;
	private boolean isVisible2UserFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View tabView = inflater.inflate(R.layout.fragment_tab_red, container, false);
		initView(tabView);
		initEvents();
		return tabView;
	}

	public static TabFragmentMySend newInstance(String content) {
		TabFragmentMySend fragment = new TabFragmentMySend();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The reset runs on every resume, so returning to this tab reloads from page 1. It empties
		// the list first, and notifying the adapter at once keeps the view from showing stale rows
		// until the reply arrives.
		mPageIndex = 1;
		mListView.setMode(Mode.PULL_FROM_END);
		mDatas.clear();
		mAdaper.notifyDataSetChanged();
		getDatasFromNet();
	}

	@Override
	public void initView(View view) {
		// The pattern always prints two decimal places. It is only applied to totals of 1024 or
		// more, so the integer part is never empty: 2048 / 1024.0 becomes "2.00".
		df = new DecimalFormat("###.00");
		mListView = (CustomListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mListView.setMode(Mode.PULL_FROM_END);
		mHeadView = View.inflate(getActivity(), R.layout.header_main_tab_tips_red, null);
		tv4TabTips = (TextView) mHeadView.findViewById(R.id.id_tips_current_tab);
		// The tips header starts hidden and is only shown once a reply has left at least one row
		// in mDatas.
		tv4TabTips.setVisibility(View.GONE);
		mListView.addHeaderView(mHeadView);
		viewNodata = view.findViewById(R.id.id_tv_no_data);
		mView4Loading = view.findViewById(R.id.loading_framelayout);
		mView4Loading.setVisibility(View.VISIBLE);
		mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas, R.layout.item_main_send_redpaper_listview) {
			@Override
			public void convert(ViewHolder helper, Bean4TabSend item) {
				helper.setText(R.id.id_send_title, item.title);
				helper.setText(R.id.id_tv_send_date, item.odatetime);
				String proTips = "";
				// Status 0 or 2 shows the in-progress icon with the ongoing text. Status 1 uses
				// the to-send text, and 3 or 5 the out-of-date text. Any other status only hides
				// the icon and leaves the tips text unset.
				if(item.status == 0 || item.status == 2) {
					helper.setVisible(R.id.id_iv_send_ing , true);
					proTips = String.format(getString(R.string.item_flow_ongoing_date_str), item.hvquantity+"", item.quantity+"");					
					helper.setText(R.id.id_tv_tips , proTips);
				}else if(item.status == 1) {
					helper.setVisible(R.id.id_iv_send_ing , false);										
					proTips = String.format(getString(R.string.item_flow_to_send_date_str), item.hvquantity+"", item.quantity+"");
					helper.setText(R.id.id_tv_tips ,proTips);
				}else if(item.status == 5 || item.status == 3) {
					helper.setVisible(R.id.id_iv_send_ing , false);										
					proTips = String.format(getString(R.string.item_flow_outof_date_str), item.hvquantity+"", item.quantity+"");
					helper.setText(R.id.id_tv_tips ,proTips);
				}else {
					helper.setVisible(R.id.id_iv_send_ing , false);										
				}
				// The flow amount is always shown with an "M" suffix, whatever its size.
				helper.setText(R.id.id_tv_send_flow_count, item.flow + "M");
			}
		};
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void initEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bean4TabSend bean = (Bean4TabSend) parent.getItemAtPosition(position);
				// Rows without a bean are skipped. The result screen only opens when both
				// enidentifier and signinfo are non-empty.
				if (bean != null) {
					LogF.d(TAG, "点击条目 = " + bean.toString());
					if (!TextUtils.isEmpty(bean.enidentifier) && !TextUtils.isEmpty(bean.signinfo))
						Activity4ReceiveResult4Group.getInstance(getActivity(), bean.enidentifier, bean.signinfo);
				}
			}

		});
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			@Override
			public void handleEvent() {
				getDatasFromNet();
			}
		});
	}

	public void getDatasFromNet() {
		DataManager.getMySendFlowInfo(getActivity(), mPageIndex, succListener, errorListener);
	}

	@Override
	public void showNoDataLayout(boolean mShow) {
		if (mShow) {
			viewNodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			viewNodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateCurrentView(int requestCode, JSONObject response) {
		// Replies that arrive after the fragment is detached are dropped, because getString and
		// getActivity are unusable then.
		if (isAdded()){
			mView4Loading.setVisibility(View.GONE);
			Response4Send mBean = null;
			// A null response leaves mBean null, which falls through to the "system busy" toast.
			if (response != null) {
				Gson gson = new Gson();
				System.out.println(response.toString());
				mBean = gson.fromJson(response.toString(), Response4Send.class);
			}
			if (mBean != null) {
				int code = mBean.code;
				// Code 10000 is the only branch that adds rows or changes the tips and the no-data
				// layout.
				if (code == 10000) {
					String total = "";
					String flowformat = "";
					if(mBean.resp_msg != null) {
						total = mBean.resp_msg.total + "";
						// Totals of 1024 or more are shown in G, divided by 1024. For example,
						// 1536 gives "1.50" with type G, and 512 stays "512" with type M.
						if(mBean.resp_msg.flowtotal >= 1024) {
							flowformat = df.format(mBean.resp_msg.flowtotal/1024.0)+"";
						}else {
							flowformat = mBean.resp_msg.flowtotal + "";
						}
						int pageCount = 0;
						if(mBean.resp_msg.rbdetails != null){
							pageCount = mBean.resp_msg.rbdetails.size();
							for (Bean4TabSend tmpBean : mBean.resp_msg.rbdetails) {
								mDatas.add(tmpBean);
							}
						}
						// fewer than a full page of 10 items means there is nothing more to load
						if (mPageIndex > 2 && pageCount < 10) {
							mListView.onEndPage();
						}
						// On the first two pages a short page turns loading off entirely. With
						// mPageIndex 1 and 4 rows, for example, the mode becomes DISABLED and
						// onEndPage is not called.
						if (mPageIndex < 3 && pageCount < 10) {
							mListView.setMode(Mode.DISABLED);
						}
					}
					// mDatas accumulates across pages, so the list and tips stay visible whenever
					// any earlier page had rows.
					if (mDatas.size() > 0) {
						// mDatas can be non-empty from an earlier call when this reply has no
						// resp_msg; the "M" tips are used then.
						if(mBean.resp_msg != null && mBean.resp_msg.flowtotal >= 1024) {
							setGetTabTips(true, "G", total , flowformat);
						}else {
							setGetTabTips(true, "M", total , flowformat);
						}
						showNoDataLayout(false);
						mAdaper.notifyDataSetChanged();
					} else {
						// Only hides the header; the "M" type and missing params are never used on
						// this path.
						setGetTabTips(false, "M");
						showNoDataLayout(true);
					}
				} else if(code == 40002 
						|| code == 30007 
						|| code == 40004 
						|| code == 40005 
						|| code == 40007 
						|| code == 40008 
						|| code == 40006 
						|| code == 40014){
					// these codes are only logged, any other code shows the server message
					LogF.d("TabFragmentMySend" ,mBean.toString());
				} else {
					UIUtils.showToast(getActivity(), getActivity().getClass().getName(), mBean.message);
				}
			} else {
				UIUtils.showToast(getActivity(), getActivity().getClass().getName(), R.string.system_busi_now);
			}	
		}
	}

	/**
	 * 设置Tab页的tips
	 * @param type 为M还是为G类型，M为xxxM，G为xxxG
	 */
	public void setGetTabTips(boolean isShow, String type, String... params) {
		if (isShow) {
			String tmpFormat = "";
			// An unknown type leaves the format empty, so the header shows an empty string. params
			// fill the format's placeholders in order: total, then the formatted flow.
			if(type.equals("M")) {
				tmpFormat = getResources().getString(R.string.tab_tips_send_redpaper_M);
			}else if(type.equals("G")) {
				tmpFormat = getResources().getString(R.string.tab_tips_send_redpaper_G);				
			}
			String tipsStr = String.format(tmpFormat, params);
			System.out.println("##############"+tipsStr+"##############333");
			tv4TabTips.setText(tipsStr);
			tv4TabTips.setVisibility(View.VISIBLE);
		} else {
			tv4TabTips.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("setUserVisibleHint");
		isVisible2UserFlag = isVisibleToUser;
	}
}
