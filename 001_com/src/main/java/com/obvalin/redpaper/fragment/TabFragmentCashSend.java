/*
 * Shows the cash red packets the user has sent as a paged list, under a header with the sender's
 * avatar, a tip giving the packet count and the total amount. Every onResume and every scroll to
 * the last row call getDatasFromNet, which asks DataManager for page mPageIndex with the inherited
 * succListener and errorListener unless a request is already pending. updateCurrentView parses a
 * reply with Gson, appends unseen rows to mDatas, fills the header and ends or disables further
 * loading when a page comes back short. The isLoading flag is the state these methods share to
 * keep list requests from overlapping.
 */
package com.obvalin.redpaper.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4CashSend;
import com.obvalin.redpaper.bean.Response4Send;
import com.obvalin.redpaper.ui.Activity4CashRedPaperDetail;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选项卡 发出的现金红包
 */
public class TabFragmentCashSend extends CommonBusiFragment {

	private final String TAG = "RP_SDK_TabFragmentCashSend";
	
	private View mHeaderView;
	private CommonAdapter<Bean4CashSend> mAdaper;
	
	/**
	 * Backing list handed to mAdaper; rows are only ever appended here, so each change must be
	 * followed by notifyDataSetChanged for the list to show it.
	 */
	private List<Bean4CashSend> mDatas = new ArrayList<Bean4CashSend>();

	private TextView mTvNoData;
	private FrameLayout mLayoutLoading;
	private DecimalFormat df;
	private ImageView mIvAvatar;
	private TextView mTvTip;
	private TextView mTvCash;
	/**
	 * Set just before a request goes out and cleared at the start of updateCurrentView, so
	 * getDatasFromNet keeps at most one list request pending.
	 */
	private boolean isLoading = false;
	
	public static TabFragmentCashSend newInstance() {
		TabFragmentCashSend fragment = new TabFragmentCashSend();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public TabFragmentCashSend() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			LogF.d(TAG, "onCreate()");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.rp_fragment_tab_red, container, false);
		initView(rootView);
		initEvents();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not just the first, so coming back to the tab asks for the current
		// page again; hasItem then drops rows already listed.
		getDatasFromNet();
	}

	@Override
	public void initView(View rootView) {
		df = new DecimalFormat("###.00");//格式化小数 ,不足位的补0
		mListView = (CustomListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mTvNoData = (TextView) rootView.findViewById(R.id.id_tv_no_data);
		mLayoutLoading = (FrameLayout) rootView.findViewById(R.id.loading_framelayout);
		
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.rp_header_cash_receive_and_send, null);
		mIvAvatar = (ImageView) mHeaderView.findViewById(R.id.iv_owner_send_avatar);
		mTvTip = (TextView) mHeaderView.findViewById(R.id.tv_tip_info);
		mTvCash = (TextView) mHeaderView.findViewById(R.id.tv_cash_info);
		
		// The header becomes list position 0, which is why the click listener in initEvents
		// ignores that position.
		mListView.addHeaderView(mHeaderView);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The list stays hidden behind the loading frame until updateCurrentView handles the first
		// reply.
		mListView.setVisibility(View.GONE);
		mLayoutLoading.setVisibility(View.VISIBLE);

		setListViewAdapter();
	}
	
	/**
	 * 设置红包列表适配器
	 */
	private void setListViewAdapter() {
		mAdaper = new CommonAdapter<Bean4CashSend>(getActivity(), mDatas, R.layout.rp_item_cash_send_redpaper_listview) {

			@Override
			public void convert(ViewHolder holder, Bean4CashSend bean) {
				holder.setText(R.id.id_send_title, bean.title);
				holder.setText(R.id.id_tv_send_date, bean.odatetime);
				String tips = "";
				
				// Status picks both the "ongoing" marker and the tips text: 0 or 2 show the marker
				// with received/total, 1 shows received/total without it, and 3 or 5 show what was
				// left unclaimed. Any other status only hides the marker.
				if (bean.status==0 || bean.status==2) {//未领完
					holder.setVisible(R.id.id_iv_send_ing, true);
					tips = String.format(getString(R.string.item_flow_ongoing_date_str), bean.hvquantity + "", bean.quantity + "");
					holder.setText(R.id.id_tv_tips, tips);
				} else if (bean.status==1) {//已领完
					holder.setVisible(R.id.id_iv_send_ing, false);
					tips = String.format(getString(R.string.item_flow_to_send_date_str), bean.hvquantity + "", bean.quantity + "");
					holder.setText(R.id.id_tv_tips, tips);
				} else if (bean.status==5 || bean.status==3) {//已过期
					holder.setVisible(R.id.id_iv_send_ing, false);
					// Shows the unclaimed count, for example quantity 10 and hvquantity 7 give "3"
					// out of "10".
					tips = String.format(getString(R.string.item_flow_outof_date_str), (bean.quantity-bean.hvquantity) + "", bean.quantity + "");
					holder.setText(R.id.id_tv_tips, tips);
				}  else {
					holder.setVisible(R.id.id_iv_send_ing, false);
				}
				
				String dMoney = UIUtils.getFormatDouble(bean.money + "");
				holder.setText(R.id.id_tv_send_flow_count, dMoney + getString(R.string.red_sdk_cash_unit));
			}
		};
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void initEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogF.d(TAG, "setOnItemClickListener position = " + position);
				// Position 0 is the header, so only later positions are read as packet rows.
				if (position > 0) {// 去除 head
					Bean4CashSend bean = (Bean4CashSend) parent.getItemAtPosition(position);
					if (bean != null) {
						LogF.d(TAG, "点击条目 = " + bean.toString());
						// The detail screen needs both enidentifier and signinfo; a row missing
						// either one is only logged.
						if (!TextUtils.isEmpty(bean.enidentifier) && !TextUtils.isEmpty(bean.signinfo)) {
							BuryingPointUtil.buryintPoint(getActivity(), "RED_CASH_ENTRANCE_SEND_PACKET_DETAIL");
							//跳转到现金红包详情
							Activity4CashRedPaperDetail.getInstance(getActivity(), bean.enidentifier, bean.signinfo);
						}
					}
				}
			}
		});

		// Reaching the last row asks for more data; the isLoading check in getDatasFromNet drops
		// repeat triggers while a request is pending.
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			@Override
			public void handleEvent() {
				getDatasFromNet();
			}
		});
	}

	@Override
	public void showNoDataLayout(boolean isNoData) {
		if(isNoData) {
			mTvNoData.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mTvNoData.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * responseData
	 */
	@Override
	public void updateCurrentView(int requestType, JSONObject obj) {
		// Cleared before the isAdded check so the flag still resets when the fragment has been
		// detached and the reply is otherwise ignored.
		isLoading = false;
		if (isAdded()){
			mLayoutLoading.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			
			Response4Send bean = null;
			if (obj != null) {
				// A malformed reply is caught and leaves bean null, so it ends in the "bean ==
				// null" log below.
				try {
					Gson gson = new Gson();
					bean = gson.fromJson(obj.toString(), Response4Send.class);
				} catch (JsonSyntaxException e) {
					LogF.e(TAG, "updateCurrentView JsonSyntaxException = ", e);
				}
			}
			if (bean != null) {
				
				switch (bean.code) {
				case 10000:// 请求成功
					if (bean.resp_msg != null) {
						if(bean.resp_msg.rbmdetails!=null) {
							for (Bean4CashSend b : bean.resp_msg.rbmdetails) {
								// Pages can overlap between refreshes, so items whose enidentifier
								// is already listed are skipped; items without an enidentifier
								// are always added.
								if (!hasItem(b)) {
									mDatas.add(b);
								}
							}
						}
						
						// A page with fewer than 10 rows counts as the last one. For example, at
						// mPageIndex 4 with 7 rows, onEndPage stops auto-loading; at mPageIndex 1
						// with 4 rows, the next check turns pull loading off.
						if (mPageIndex > 2 && (bean.resp_msg.rbmdetails == null || bean.resp_msg.rbmdetails.size() < 10)) {
							mListView.onEndPage();// 到达最后一页了 不会去自动加载
						}
						
						if (mPageIndex < 3 && (bean.resp_msg.rbmdetails == null || bean.resp_msg.rbmdetails.size() < 10)) {
							mListView.setMode(PullToRefreshBase.Mode.DISABLED);
						}
						
						// The avatar is loaded again on every successful reply, using the round
						// image options.
						MyImageLoaderUtils.getImageLoader(getActivity()).displayImage(bean.resp_msg.headpic, mIvAvatar, UIUtils.getRoundImageConfig());
					}
					
					// The header tips are filled only when resp_msg is present.
					if (bean.resp_msg != null) {
						setGetTabTips(UIUtils.getFormatDouble(String.valueOf(bean.resp_msg.moneytotal)), bean.resp_msg.total);
					}
					
					// On success the list is always shown, even while mDatas is still empty.
					showNoDataLayout(false);
					mAdaper.notifyDataSetChanged();
					break;
				case 40002:
				case 30007:
				case 40004:
				case 40005:
				case 40007:
				case 40008:
				case 40006:
				case 40014:
					LogF.d("TabFragmentMySend", bean.toString());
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
				LogF.d(TAG, "bean == null " + requestType);
			}
		}
	}

	/**
	 * 判断数据在mDatas 是否存在
	 */
	private boolean hasItem(Bean4CashSend b) {
		// Linear scan that matches on enidentifier; a row whose enidentifier is null never
		// matches, so it is always added.
		int size = mDatas.size();
		for (int i = 0; i < size; i++) {
			if (b.enidentifier != null && b.enidentifier.equals(mDatas.get(i).enidentifier)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Fills the header: the count goes into the tip string and is colored, and the amount gets the
	 * currency unit in front. For example, count 12 is formatted in, and indexOf finds the first
	 * "12" in the result, so those two characters get the red span.
	 */
	public void setGetTabTips(String cash, int count) {
		String format = getResources().getString(R.string.red_sdk_cash_tips_send);
		String target = String.valueOf(count);
		format = String.format(format, target);

		SpannableString ss = new SpannableString(format);
		ForegroundColorSpan m = new ForegroundColorSpan(Color.parseColor("#fc5652"));

		int offset = format.indexOf(target);
		ss.setSpan(m, offset, offset + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTvTip.setText(ss);
		mTvCash.setText(getString(R.string.red_sdk_rmb_unit) + cash);
	}
	
	/**
	 * 发送获取红包列表请求
	 */
	private void getDatasFromNet() {
		// No request is sent while one is pending or when there is no network; isLoading is set
		// before the call, so a reply arriving at once still clears it.
		if (!isLoading && UIUtils.isNetworkAvailable(getActivity())) {
			BuryingPointUtil.buryintPoint(getActivity(), "RED_CASH_ENTRANCE_SEND_PACKET_LOAD_MORE");
			isLoading = true;
			DataManager.getSendMoneyRedBagList(getActivity(), mPageIndex, succListener, errorListener);
		}
	}
}
