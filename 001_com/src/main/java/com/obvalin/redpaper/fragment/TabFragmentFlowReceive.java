/*
 * Shows the signed-in user's received flow red packets as a paged list, with a header holding the
 * user's avatar, a coloured summary line and the total flow received. getDatasFromNet asks
 * DataManager for page mPageIndex, and updateCurrentView sends each reply on by type: type 3 is
 * the result of grabbing one packet, and every other type is a list page. A page appends its
 * unclaimed packets, then its claimed ones, to mDatas, which the adapter renders. Tapping an
 * unclaimed row's grab button calls grabOneRedPaper, whose reply clears the list and reloads it
 * from page 1. onResume performs the same full reset on every return to the page.
 */
package com.obvalin.redpaper.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Bean4TabReceive;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.bean.Response4Receive;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaper;
import com.obvalin.redpaper.utils.BounceEnter;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.LoadingDialog;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFragmentFlowReceive extends CommonBusiFragment{

	/**
	 * Log tag shared by every LogF call in this fragment.
	 */
	private final String							TAG					= "RP_SDK_" + TabFragmentFlowReceive.class.getSimpleName();

	private View									mHeadView;

	// 收红包头像
	private ImageView								mIvAvatar;

	// 收红包流量和信息提示
	private TextView								mTvTip, mTvFlow;
	
	/**
	 * The pattern "###.00" always keeps two decimals, so 1536 M becomes 1.5 and is shown as
	 * "1.50".
	 */
	private DecimalFormat							df;                                                 //用来格式化数字
	/**
	 * Backing list handed to the adapter, so any change must be followed by notifyDataSetChanged.
	 * onResume and the grab handler clear it, and each list reply appends unclaimed items ahead of
	 * claimed ones.
	 */
	private List<Bean4TabReceive>					mDatas				= new ArrayList<Bean4TabReceive>();

	private CommonAdapter<Bean4TabReceive>			mAdaper;

	private View									viewNodata;

	private LoadingDialog							dialog4Dealing;

	/**
	 * The packet whose grab button was tapped last; updateViewByGrab reads its fields to build the
	 * result dialog header.
	 */
	private Bean4TabReceive							bean4Grab;

	private String									currentUserName;

	/**
	 * Set in getDatasFromNet and cleared at the top of updateCurrentView, so at most one request
	 * started here is in flight and scroll-end events during a load are ignored.
	 */
	private boolean isLoading = false;         //网络数据是否正在加载中
	private View mView4Loading;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			LogF.d(TAG, "onCreate()");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.rp_fragment_tab_red, parent, false);
		initView(mView);
		initEvents();
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The key matches the one written by newInstance; without those arguments getArguments()
		// is null and this line throws.
		currentUserName = getArguments().getString("Current_login_UserName");
	}

	@Override
	public void onResume() {
		super.onResume();
		// A short earlier page may have set the list to DISABLED, so paging is restarted from page
		// 1 with pull-from-end turned back on before the reload.
		mPageIndex = 1;
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mDatas.clear();                      //清空数据
		mAdaper.notifyDataSetChanged();
		getDatasFromNet();
	}

	public void getDatasFromNet() {
		// Does nothing when a request is already pending or the network is down; isLoading is only
		// set once a request is actually sent.
		if (!isLoading && UIUtils.isNetworkAvailable(getActivity())) {
			isLoading = true;                          //网络数据访问过程中，不允许再进行网络加载
			DataManager.getMyReceiveFlow(getActivity(), mPageIndex, succListener, errorListener);
		}
	}

	/**
	 * 获取 Fragment 实例
	 */
	public static TabFragmentFlowReceive newInstance(String param1, String param2) {
		TabFragmentFlowReceive fragment = new TabFragmentFlowReceive();
		Bundle args = new Bundle();
		args.putString("Current_login_UserName", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initView(View view) {
		df = new DecimalFormat("###.00");
		mListView = (CustomListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.rp_header_cash_receive_and_send, null);
		mIvAvatar = (ImageView) mHeadView.findViewById(R.id.iv_owner_send_avatar);
		mTvTip = (TextView) mHeadView.findViewById(R.id.tv_tip_info);
		mTvFlow = (TextView) mHeadView.findViewById(R.id.tv_cash_info);
		// The header occupies list position 0, so getItemAtPosition at that position returns no
		// bean; the click handler checks for this.
		mListView.addHeaderView(mHeadView);

		mView4Loading = view.findViewById(R.id.loading_framelayout);
		
		// The list stays hidden behind the loading frame until the first list reply is handled in
		// updateViewNotByGrab.
		mListView.setVisibility(View.GONE);
		mView4Loading.setVisibility(View.VISIBLE);
		viewNodata = view.findViewById(R.id.id_tv_no_data);
		
		mAdaper = new CommonAdapter<Bean4TabReceive>(getActivity(), mDatas, R.layout.rp_item_main_get_redpaper_listview) {
			@Override
			public void convert(ViewHolder helper, Bean4TabReceive item) {

				initItemView(helper, item);
			}
		};
		mListView.setAdapter(mAdaper);
	}

	private void initItemView(ViewHolder helper, Bean4TabReceive item) {
		// 发红包头像
		ImageView id_sender_avatar = helper.getView(R.id.id_sender_avatar);
		MyImageLoaderUtils.getImageLoader(getActivity()).displayImage(item.headpic, id_sender_avatar, UIUtils.getRoundImageConfig());

		// 发红包姓名
		String userName = "";
		// For btype 4 the nickname is shown with a fixed suffix appended, and no masking is
		// applied.
		if(item.btype == 4){
			userName = item.nickname+"打赏";                                   //打赏类型
		}else {
			userName = item.nickname;
			// When the nickname is just the phone number it is masked, e.g. "13812345678" becomes
			// "138****5678". substring(7, 11) needs at least 11 characters.
			if (userName.equals(item.msisdn)) {
				userName = userName.substring(0, 3) + "****" + userName.substring(7, 11);
			}
		}
		helper.setText(R.id.id_tv_sender_name, userName);

		// 发红包时间
		helper.setText(R.id.id_tv_sender_time, item.gdatetime);

		// 显示操作：领红包 或 看手气；根据类型 if(item.isflowmax==1)判断，0：不是最大值；1：是最大值
		RelativeLayout grab_redbag_lay = helper.getView(R.id.grab_redbag_lay);
		// Rows are recycled, so the bound item travels on the view's tag and the click handler
		// reads it back instead of capturing item.
		grab_redbag_lay.setTag(item);
		View id_ll_get_flow_number = helper.getView(R.id.id_ll_get_flow_number);
		TextView id_tv_get_flow_number = helper.getView(R.id.id_tv_get_flow_number);                      //领取的流量
		View id_tv_is_best = helper.getView(R.id.id_tv_is_best);
		// Only entries from nvdetails get this flag set, so claimed rows show the received amount
		// instead of the grab button.
		if (item.canStillUseFlag) {                                    			// 从未领取过（未领取也未失效）                                   
			grab_redbag_lay.setVisibility(View.VISIBLE);
			id_ll_get_flow_number.setVisibility(View.GONE);
			grab_redbag_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BuryingPointUtil.buryintPoint(getActivity(), "RED_RECEIVE_LIST_GRAB_PACKET");
					Bean4TabReceive bean = (Bean4TabReceive) v.getTag();
					grabOneRedPaper(currentUserName, bean);
				}
			});
		} else { // 已领取过（根据 isFlowMax 参数判断是否最佳） 
			grab_redbag_lay.setVisibility(View.GONE);
			id_ll_get_flow_number.setVisibility(View.VISIBLE);
			// The amount is always labelled in M, e.g. 30 becomes "30M", with no conversion to G.
			id_tv_get_flow_number.setText(item.flow + "M");
			if (item.isflowmax == 1) {
				id_tv_is_best.setVisibility(View.VISIBLE);
			} else {
				id_tv_is_best.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void initEvents() {
		// 进入红包领取详情页
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BuryingPointUtil.buryintPoint(getActivity(), "RED_RECEIVE_LIST_CHECK_PACKET_DETAIL");
				Bean4TabReceive bean = (Bean4TabReceive) parent.getItemAtPosition(position);
				// Opens the detail page only for a real row that carries both enidentifier and
				// signinfo; the header row yields null and is skipped.
				if (bean != null && !TextUtils.isEmpty(bean.enidentifier) && !TextUtils.isEmpty(bean.signinfo)) {
					Activity4ReceiveResult4Group.getInstance(getActivity(), bean.enidentifier, bean.signinfo);
				}
			}
		});
		
		// 滚动到底部自动加载事件
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			@Override
			public void handleEvent() {
				getDatasFromNet();
			}
		});
	}

	@Override
	public void showNoDataLayout(boolean isShow) {
		if (isShow) {
			viewNodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			viewNodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateCurrentView(int param4Type, JSONObject response) {
		// Cleared before the isAdded check, so a reply that arrives after the fragment is detached
		// still lets later loads proceed.
		isLoading = false;
		if (isAdded()) {
			// Type 3 marks the reply to grab4competeRedBagFromPer; every other type is treated as
			// a page of the received list.
			if (param4Type != 3) { // 收红包请求的
				updateViewNotByGrab(param4Type, response);
			} else { // 单个抢红包成功的
				updateViewByGrab(param4Type, response);
			}
		}
	}

	private void updateViewNotByGrab(int param4Type, JSONObject response) {
		mView4Loading.setVisibility(View.GONE);
		if (dialog4Dealing != null) {
			dialog4Dealing.dismiss();
		}

		Response4Receive bean4payFlow = null;
		if (response != null) {
			// The JSON is re-parsed into Response4Receive through its string form; a null response
			// leaves the bean null and only gets logged.
			bean4payFlow = new Gson().fromJson(response.toString(), Response4Receive.class);
		}
		if (bean4payFlow != null) {
			int code = bean4payFlow.code;
			if (code == 10000) {
				int nvdetailsSize = 0;
				int detailsSize = 0;
				String totalCount = "0";
				String totalFlow = "0";
				if (bean4payFlow.resp_msg != null) {
					// 未领取的红包
					if (bean4payFlow.resp_msg.nvdetails != null) {
						nvdetailsSize = bean4payFlow.resp_msg.nvdetails.size();
						totalCount = bean4payFlow.resp_msg.total + "";
						// totalflow arrives in M. From 1024 up it is divided into G, e.g. 2048
						// becomes "2.00", and below that it is shown as is, e.g. 512 becomes
						// "512".
						int totalMD_long = bean4payFlow.resp_msg.totalflow;   			//服务器返回的单位是M
						if(totalMD_long >= 1024){
							double totalMD_long_G = totalMD_long / 1024.0;
							totalFlow = df.format(totalMD_long_G);
						}else {
							totalFlow = totalMD_long+"";
						}
						// Unclaimed packets are marked claimable and go in first; claimed packets
						// from details follow after them.
						for (Bean4TabReceive item : bean4payFlow.resp_msg.nvdetails) {
							item.canStillUseFlag = true;
							// changePhoneToName takes the number and the nickname, and its result
							// replaces nickname before the row is bound.
							item.nickname = UIUtils.changePhoneToName(getActivity(), item.msisdn, item.nickname);
							mDatas.add(item);
						}
					}

					// 已领取的红包
					if (bean4payFlow.resp_msg.details != null) {
						detailsSize = bean4payFlow.resp_msg.details.size();
						for (Bean4TabReceive item : bean4payFlow.resp_msg.details) {
							item.nickname = UIUtils.changePhoneToName(getActivity(), item.msisdn, item.nickname);
							mDatas.add(item);
						}
					}

					// 设置头像
					MyImageLoaderUtils.getImageLoader(getActivity()).displayImage(bean4payFlow.resp_msg.headpic, mIvAvatar, UIUtils.getRoundImageConfig());
				}
				
				// 本次返回不足10条时不再上拉加载
				int receivedSize = nvdetailsSize + detailsSize;
				// A page with fewer than 10 items ends paging. From page 3 on onEndPage is called;
				// on pages 1 and 2 pull-to-load is disabled instead, e.g. page 1 with 4 items sets
				// DISABLED.
				if (mPageIndex > 2 && receivedSize < 10) {
					mListView.onEndPage();
				}
				if (mPageIndex < 3 && receivedSize < 10) {
					mListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				
				if (mDatas.size() > 0) {
					showNoDataLayout(false);
					mAdaper.notifyDataSetChanged();
				} else {
					showNoDataLayout(true);
				}
				
				String totalFlowUnit = getString(R.string.red_sdk_send_per_unit);			//提示文字单位是M
				// The unit switches to G only when rows exist and totalflow is at least 1024,
				// matching the division above.
				if(mDatas.size() > 0) {                               //如果有数据，才显示单位的变化
					if(bean4payFlow.resp_msg != null && bean4payFlow.resp_msg.totalflow >=1024){                                  //领取总流量不小于1024M时单位为G
						totalFlowUnit = getString(R.string.red_sdk_send_per_unit_G);
					}
				}
					
				// 设置提示信息
				if (bean4payFlow.resp_msg != null) {
					setFlowTip(totalCount, String.valueOf(bean4payFlow.resp_msg.maxCount), totalFlow, String.valueOf(bean4payFlow.resp_msg.nevernum), totalFlowUnit);
				}
				
			} else if (code == 40002 || code == 30007 || code == 40004
					|| code == 40005 || code == 40007 || code == 40008 || code == 40006
					|| code == 40014) {
				LogF.d(TAG, "code = " + code + ", bean = " + bean4payFlow.toString());
				// For these codes the server message is toasted only when DataManager reports a
				// retry size of zero; any other failing code is always toasted.
				if (DataManager.getRetrySize() == 0) {
					showToast(bean4payFlow.message);
				}
			} else {
				showToast(bean4payFlow.message);
			}

		} else {
			LogF.d(TAG, "bean == null " + param4Type);
		}
	}
	
	/**
	 * 领取提示信息
	 * @param totalCount(领取的个数),maxCount（总共可获取红包的个数）,totalFlow(领取的总流量),neverFlow(未领取红包个数),totalFlowUnit(流量单位)
	 */
	private void setFlowTip(String totalCount,String maxCount,String totalFlow,String neverFlow, String totalFlowUnit) {
		String receive = getString(R.string.red_sdk_cash_tips_receive);
		String unReceive = getString(R.string.red_sdk_cash_tips_unreceive);
		String receiveMax = getString(R.string.red_sdk_cash_tips_receive_max);
		receive = String.format(receive, totalCount);
		receiveMax = String.format(receiveMax, maxCount);
		unReceive = String.format(unReceive, neverFlow);
		 
		// The three parts are joined as received count, unclaimed count, then maximum count,
		// separated by a comma string resource; the span search below relies on this order.
		String tipStr = receive + getString(R.string.red_sdk_common_comma) + unReceive + getString(R.string.red_sdk_common_comma) + receiveMax;
		
		SpannableString spStr = new SpannableString(tipStr);
		
		// Each number is searched only after the end of the one before it, so equal values such as
		// "2" and "2" colour two separate places instead of the first one twice.
		int index1 = tipStr.indexOf(totalCount);                          //个数
		String nextStr = tipStr.substring(totalCount.length() + index1);
		int index2 = nextStr.indexOf(neverFlow) + index1 + totalCount.length();
		nextStr = tipStr.substring(neverFlow.length() + index2);
		int index3 = nextStr.indexOf(maxCount) + index2 + neverFlow.length();
		// All three numbers get the same foreground colour; the rest of the text keeps the
		// TextView's own colour.
		spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5652")), index1, index1 + totalCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5652")), index2, index2 + neverFlow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5652")), index3, index3 + maxCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvTip.setText(spStr);
		
		mTvFlow.setText(totalFlow + totalFlowUnit);
	}
	
	
	/**
	 * 处理抢红包的结果
	 */
	private void updateViewByGrab(int param4Type, JSONObject response) {
		// The dialog is dismissed only while it is showing, since grabOneRedPaper shows it and
		// this reply ends that wait.
		if (dialog4Dealing != null && dialog4Dealing.isShowing()) {
			dialog4Dealing.dismiss();
		}
		
		// If "code" is missing, the value stays 0 and falls through to the final branch, which
		// toasts the message field.
		int code4Response = 0;
		try {
			code4Response = response.getInt("code");
			
		} catch (JSONException e) {
			LogF.e(TAG, "updateCurrentView grab code JSONException = ", e);
		}
		// Claimed or not, the list is reset to page 1 and reloaded so row states come from the
		// server.
		mPageIndex = 1;
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mDatas.clear();
		mAdaper.notifyDataSetChanged();
		getDatasFromNet();                 //领取一个红包(成功或失败)，重新刷新一遍列表                                                              
		if (code4Response == 10000) {
			if (response != null) {
				LogF.d(TAG, "updateCurrentView grab response = " + response.toString());
				Response4GetTakenList bean = new Gson().fromJson(response.toString(), Response4GetTakenList.class);
				if(bean != null && bean.resp_msg != null){                                  //更新当前点击的item的领取状态
					for (Bean4TabReceive item : mDatas) {
						if(item.enidentifier == bean4Grab.enidentifier){
							item.flow = bean.resp_msg.flow;
							item.canStillUseFlag = false;
							break;
						}
					}
				}
				
				if (bean != null && bean.resp_msg != null) {
					// The receive result is broadcast with the packet's rbxml payload;
					// DATA_Type_Send false marks it as a receive and not a send.
					Intent broadcast = new Intent();
					broadcast.setAction("com.sdk.redpaper.redpaperCallBackBroadcast");
					broadcast.putExtra("DATA_KEY", bean.resp_msg.rbxml);
					broadcast.putExtra("DATA_Type_Send", false);
					getActivity().sendBroadcast(broadcast);
				}
				
				mAdaper.notifyDataSetChanged();
				// Opens the group result page with the parsed grab reply.
				Activity4ReceiveResult4Group.getInstance(getActivity(), bean);
			}
		} else if (code4Response == 40601) {
			// Codes 40601, 40602 and 40637 each build the same header from bean4Grab and open
			// Dialog4GrabRedPaper with that code; tapping outside does not close the dialog.
			Bean4GetTokenListHeader head = new Bean4GetTokenListHeader();
			head.signinfo = bean4Grab.signinfo;
			head.enidentifier = bean4Grab.enidentifier;
			head.headpic = bean4Grab.headpic;
			head.nickname = bean4Grab.nickname;
			head.sendmsisdn = bean4Grab.msisdn;
			Dialog4GrabRedPaper dialog4Token = new Dialog4GrabRedPaper(getActivity(), code4Response, head);
			dialog4Token.showAnim(new BounceEnter()).show();
			dialog4Token.setCanceledOnTouchOutside(false);
		} else if(code4Response == 40602){                     //该红包失效(40602)
			Bean4GetTokenListHeader head= new Bean4GetTokenListHeader();
			head.signinfo = bean4Grab.signinfo;
			head.enidentifier = bean4Grab.enidentifier;
			head.headpic = bean4Grab.headpic;
			head.nickname = bean4Grab.nickname;
			head.sendmsisdn = bean4Grab.msisdn;
			Dialog4GrabRedPaper dialog4Token = new Dialog4GrabRedPaper(getActivity(), code4Response, head);
			dialog4Token.showAnim(new BounceEnter()).show();
			dialog4Token.setCanceledOnTouchOutside(false);
		} else if(code4Response == 40637){                 //红包过期
			Bean4GetTokenListHeader head= new Bean4GetTokenListHeader();
			head.signinfo = bean4Grab.signinfo;
			head.enidentifier = bean4Grab.enidentifier;
			head.headpic = bean4Grab.headpic;
			head.nickname = bean4Grab.nickname;
			head.sendmsisdn = bean4Grab.msisdn;
			Dialog4GrabRedPaper dialog4Token = new Dialog4GrabRedPaper(getActivity(), code4Response, head);
			dialog4Token.showAnim(new BounceEnter()).show();
			dialog4Token.setCanceledOnTouchOutside(false);
		} else if (code4Response == 40002 || code4Response == 30007 || code4Response == 40004
				|| code4Response == 40005 || code4Response == 40007 || code4Response == 40008 || code4Response == 40006
				|| code4Response == 40014) {
			// These codes are only logged here, with no toast, unlike the list path.
			LogF.d(TAG, "code4Response = " + code4Response);
		} else {
			String message4Response = "";
			try {
				message4Response = response.getString("message");
			} catch (JSONException e) {
				LogF.e(TAG, "TabFragmentMyReceive JSONException = ", e);
			}
			showToast(message4Response);

		}
	}

	/**
	 * Linear scan that matches on enidentifier with equals, returning true at the first row that
	 * shares the key.
	 */
	private boolean hasItem(Bean4TabReceive item) {
		for (int i = 0, size = mDatas.size(); i < size; i++) {
			if (mDatas.get(i).enidentifier.equals(item.enidentifier)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogF.d(TAG, "isVisibleToUser = " + isVisibleToUser);
	}

	/**
	 * 抢一个红包
	 */
	private void grabOneRedPaper(String currentUserName, Bean4TabReceive item) {
		// Stored first because updateViewByGrab needs the tapped packet's signinfo, enidentifier,
		// headpic, nickname and msisdn when the reply arrives.
		bean4Grab = item;
		dialog4Dealing = new LoadingDialog(getActivity());
		dialog4Dealing.show();
		// A success reply goes to succListener4Grab while errors share errorListener with list
		// loads; the loading dialog stays up until a reply is handled.
		DataManager.grab4competeRedBagFromPer(getActivity(), bean4Grab.signinfo, bean4Grab.enidentifier, currentUserName, succListener4Grab, errorListener);
	}

}
