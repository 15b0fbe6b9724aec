/*
 * Shows a paged list of cash red packets the current user has received, under a header with the
 * owner's avatar, a highlighted count line and a total amount. onResume resets to page one and
 * calls getDatasFromNet, and scrolling to the last item calls it again; replies reach
 * updateCurrentView, which sends list pages to updateCashListByRquest and grab replies to
 * updateCashListByGrab. Rows that can still be grabbed show a grab button, and a tap calls
 * grabOneRedPaper. That call records the row in mBean4Grab and opens a loading dialog, which the
 * grab handler uses and then closes.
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
import android.widget.FrameLayout;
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
import com.obvalin.redpaper.ui.Activity4CashReceiveSend;
import com.obvalin.redpaper.ui.Activity4CashRedPaperDetail;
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
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabFragmentCashReceive extends CommonBusiFragment {
	private final String TAG = "RP_SDK_TabFragmentCashReceive";
	/**
	 * Loading dialog opened by grabOneRedPaper; both update handlers dismiss it, so it closes
	 * whichever reply arrives first.
	 */
	private LoadingDialog dialog4Dealing;
	private View mHeaderView;
	private ImageView mIvAvatar;
	private TextView mTvTip;
	private TextView mTvCash;
	/**
	 * Rows shown by the adapter. setListViewData replaces this list before building the adapter,
	 * so later clear and add calls act on the list the adapter was given.
	 */
	private List<Bean4TabReceive> mDatas = new ArrayList<Bean4TabReceive>();
	private CommonAdapter<Bean4TabReceive> mAdaper;
	/**
	 * The row whose grab request is in flight. A second tap before the reply replaces it, and the
	 * grab reply is then matched against the newer row.
	 */
	private Bean4TabReceive mBean4Grab;
	/**
	 * Static, so it is shared by every instance; each newInstance call overwrites it with the
	 * activity passed last.
	 */
	private static Activity4CashReceiveSend mActivity4CashReceiveSend;
	private DecimalFormat mDecimalFormat;
	private TextView mTvNoData;
	private FrameLayout mLayoutLoading;

	/**
	 * Read from the arguments in onViewCreated and passed to the grab request.
	 */
	private String mCurrentUserName;

	/**
	 * Build the fragment through this method so that the user-name argument exists; onViewCreated
	 * reads getArguments() without a null check.
	 */
	public static TabFragmentCashReceive newInstance(String userName, Activity4CashReceiveSend activity) {

		TabFragmentCashReceive tabFragment = new TabFragmentCashReceive();
		Bundle bundle = new Bundle();
		bundle.putString("Current_login_UserName", userName);
		tabFragment.setArguments(bundle);
		TabFragmentCashReceive.mActivity4CashReceiveSend = activity;

		return tabFragment;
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

		mCurrentUserName = getArguments().getString("Current_login_UserName");
	}

	/**
	 * Every resume reloads from page one: the page index is reset, the mode is restored in case an
	 * earlier short page set it to DISABLED, and the old rows are cleared before the new fetch.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mPageIndex  = 1;
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mDatas.clear();
		mAdaper.notifyDataSetChanged();
		getDatasFromNet();
	}

	@Override
	public void initView(View view) {
		// The header must be added before setListViewData calls setAdapter, so that it takes list
		// position 0, which the item click handler skips.
		mDecimalFormat = new DecimalFormat("###.00");

		mListView = (CustomListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mTvNoData = (TextView) view.findViewById(R.id.id_tv_no_data);
		mLayoutLoading = (FrameLayout) view.findViewById(R.id.loading_framelayout);

		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.rp_header_cash_receive_and_send, null);
		mIvAvatar = (ImageView) mHeaderView.findViewById(R.id.iv_owner_send_avatar);
		mTvTip = (TextView) mHeaderView.findViewById(R.id.tv_tip_info);
		mTvCash = (TextView) mHeaderView.findViewById(R.id.tv_cash_info);

		mListView.addHeaderView(mHeaderView);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The list stays hidden behind the loading layout until the first list reply reaches
		// updateCashListByRquest.
		mListView.setVisibility(View.GONE);
		mLayoutLoading.setVisibility(View.VISIBLE);
		setListViewData();
	}

	@Override
	public void initEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogF.d(TAG, "setOnItemClickListener position = " + position);
				// Position 0 is the header view, so only positions from 1 up map to rows.
				if (position > 0) {
					Bean4TabReceive item = (Bean4TabReceive) parent.getItemAtPosition(position);
					if (item != null) {
						// The detail screen needs both the identifier and the signature, so a row
						// missing either does nothing on click.
						if (!TextUtils.isEmpty(item.enidentifier) && !TextUtils.isEmpty(item.signinfo)) {

							BuryingPointUtil.buryintPoint(getActivity(),
									"RED_CASH_ENTRANCE_RECEIVER_PACKET_DETAIL");
							LogF.d(TAG, "setOnItemClickListener bean = " + item.toString());
							Activity4CashRedPaperDetail.getInstance(getActivity(), item.enidentifier, item.signinfo);
						}
					}
				}
			}
		});

		// Fetches with the current page index; that field is inherited and is not advanced in this
		// class.
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			@Override
			public void handleEvent() {
				getDatasFromNet();
			}
		});
	}

	private void setListViewData() {
		mDatas = new ArrayList<Bean4TabReceive>();
		mAdaper = new CommonAdapter<Bean4TabReceive>(getActivity(), mDatas, R.layout.rp_item_cash_receive_redpaper_listview) {
			@Override
			public void convert(ViewHolder helper, Bean4TabReceive item) {
				ImageView ivAvatar = (ImageView) helper.getView(R.id.id_sender_avatar);
				MyImageLoaderUtils.getImageLoader(getActivity()).displayImage(item.headpic, ivAvatar, UIUtils.getRoundImageConfig());
				if (item.btype == 4) {
					helper.setText(R.id.id_tv_sender_name, new StringBuilder(String.valueOf(item.nickname)).append("打赏").toString());
				} else {
					if (item.nickname.equals(item.msisdn)) {
						// Keeps the first three and the last four of eleven characters, so
						// "12345678901" becomes "123****8901". The nickname must be at least 11
						// characters long.
						String changeToPhone = new StringBuilder(item.nickname.substring(0, 3)).append("****")
								.append(item.nickname.substring(7, 11)).toString();
						helper.setText(R.id.id_tv_sender_name, changeToPhone);
					} else {
						helper.setText(R.id.id_tv_sender_name, item.nickname);
					}
				}

				helper.setText(R.id.id_tv_sender_time, item.gdatetime);
				RelativeLayout grabRedbagLay = (RelativeLayout) helper.getView(R.id.grab_redbag_lay);
				// The tag is set again on each bind, so the click listener reads the bean most
				// recently bound to this row view rather than one captured earlier.
				grabRedbagLay.setTag(item);
				View flowNumLay = helper.getView(R.id.id_ll_get_flow_number);
				TextView tvFlowNumber = (TextView) helper.getView(R.id.id_tv_get_flow_number);
				View tvIsBest = helper.getView(R.id.id_tv_is_best);

				// Only rows from the list's nvdetails part, or rows not yet updated by a grab,
				// have this flag set and show the grab button. Other rows show the formatted
				// amount with the cash unit.
				if (item.canStillUseFlag) {
					grabRedbagLay.setVisibility(View.VISIBLE);
					flowNumLay.setVisibility(View.GONE);
					grabRedbagLay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BuryingPointUtil.buryintPoint(getActivity(),
									"RED_CASH_ENTRANCE_RECEIVER_PACKET_GRAB");
							Bean4TabReceive bean = (Bean4TabReceive) v.getTag();
							grabOneRedPaper(mCurrentUserName, bean);
						}
					});
				} else {
					grabRedbagLay.setVisibility(View.GONE);
					flowNumLay.setVisibility(View.VISIBLE);
					tvFlowNumber.setText(new StringBuilder(String.valueOf(UIUtils.getFormatDouble(String.valueOf(item.money))))
							.append(getString(R.string.red_sdk_cash_unit)).toString());
					// An ismoneymax value of 1 shows the "best" marker; any other value hides it.
					if (item.ismoneymax == 1) {
						tvIsBest.setVisibility(View.VISIBLE);
					} else {
						tvIsBest.setVisibility(View.GONE);
					}
				}
			}
		};
		mListView.setAdapter(mAdaper);
	}

	public void getDatasFromNet() {
		// Without a network nothing is requested, so on the first load the loading layout stays
		// visible.
		if (UIUtils.isNetworkAvailable(getActivity())) {
			BuryingPointUtil.buryintPoint(getActivity(),
					"RED_CASH_ENTRANCE_RECEIVER_PACKET_LOAD_MORE");
			DataManager.getReceivedListForMoney(getActivity(), mPageIndex, succListener, errorListener);
		}
	}

	@Override
	public void showNoDataLayout(boolean isShow) {
		if (isShow) {
			mTvNoData.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mTvNoData.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateCurrentView(int requestType, JSONObject obj) {

		if (isAdded() && obj != null) {
			// request type 3 is the grab request
			if (requestType != 3) {
				updateCashListByRquest(obj);
			} else {
				updateCashListByGrab(obj);
			}
		}
	}

	/**
	 * Parses one page and appends it to mDatas. A malformed reply is logged and dropped, but the
	 * loading layout has already been swapped for the list.
	 */
	private void updateCashListByRquest(JSONObject object) {
		mLayoutLoading.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		if (dialog4Dealing != null) {
			dialog4Dealing.dismiss();
		}
		Gson gson = new Gson();
		Response4Receive response = null;
		try {
			response = gson.fromJson(object.toString(), Response4Receive.class);
		} catch (JsonSyntaxException e) {
			LogF.e(TAG, "updateCashListByRquest Exception = ", e);
			return;
		}
		int currentPageSize = 0;
		
		// The counts default to "0", so the header tip still renders when resp_msg is absent.
		int code = response.code;
		String receivedCount="0";
		String cash="0";
		String noReceiveCount="0"; 
		if (code == 10000) {
			if (response.resp_msg != null) {
				receivedCount =  String.valueOf(response.resp_msg.total);
				cash = UIUtils.getFormatDouble(String.valueOf(response.resp_msg.totalmoney));
				noReceiveCount=String.valueOf(response.resp_msg.nevernum);
				// Has data
				if (response.resp_msg.nvdetails != null) {
					for (Bean4TabReceive b : response.resp_msg.nvdetails) {
						b.canStillUseFlag = true;
						b.nickname = UIUtils.changePhoneToName(getActivity(), b.msisdn, b.nickname);
						mDatas.add(b);
					}
					currentPageSize += response.resp_msg.nvdetails.size();
				}
				if (response.resp_msg.details != null) {
					for (Bean4TabReceive b : response.resp_msg.details) {
						b.nickname = UIUtils.changePhoneToName(getActivity(), b.msisdn, b.nickname);
						mDatas.add(b);
					}
					currentPageSize += response.resp_msg.details.size();
				}
				MyImageLoaderUtils.getImageLoader(getActivity()).displayImage(response.resp_msg.headpic, mIvAvatar,
						UIUtils.getRoundImageConfig());
			}

			
			// A page shorter than 10 rows ends paging. From page 3 on it calls onEndPage; on pages
			// 1 and 2 it disables pulling. For example, page 1 with 7 rows sets DISABLED, and page
			// 3 with 4 rows calls onEndPage.
			if (mPageIndex > 2 && currentPageSize < 10) {
				mListView.onEndPage();
			}
			if (mPageIndex < 3 && currentPageSize < 10) {
				mListView.setMode(PullToRefreshBase.Mode.DISABLED);
			}

			// Check whether there is data
			if (mDatas.size() > 0) {
				showNoDataLayout(false);
				mAdaper.notifyDataSetChanged();
			} else {
				showNoDataLayout(false);
			}
			setCashTip(receivedCount, response.resp_msg != null ? String.valueOf(response.resp_msg.maxCount) : "0", cash, noReceiveCount);
		} else if (code == 40002 || code == 30007 || code == 40004
				|| code == 40005 || code == 40007 || code == 40008 || code == 40006 || code == 40014) {
			// For this group of codes, a toast appears only when DataManager reports a retry size
			// of 0. The current rows and header are left unchanged.
			int retrySize = DataManager.getRetrySize();
			if (retrySize == 0) {				
				showToast(response.message);
			}
		} else {
			showToast(response.message);
			showNoDataLayout(true);
		}
	}
	
	/**
	 * Builds the tip from three formatted resource strings joined by commas and colors each number
	 * with the same highlight color.
	 */
	private void setCashTip(String receivedCount, String maxCount, String cash, String noReceiveCount) {
		String tipReceive=getString(R.string.red_sdk_cash_tips_receive);	
		String tipNoReceive=getString(R.string.red_sdk_cash_tips_unreceive);
		String tipMax=getString(R.string.red_sdk_cash_tips_receive_max);
		String receive=String.format(tipReceive, receivedCount);
		String max=String.format(tipMax, maxCount);
		String noReceive=String.format(tipNoReceive, noReceiveCount);
		String tip=new StringBuilder(receive).append(getString(R.string.red_sdk_common_comma)).append(noReceive).append(getString(R.string.red_sdk_common_comma)).append(max).toString();
		SpannableString spTip = new SpannableString(tip);
		// Each search starts just past the end of the previous number. With receivedCount "3" and
		// noReceiveCount "3", the second search skips the first "3", so each span lands on its own
		// value. This relies on each number appearing in its own formatted segment no earlier than
		// the previous one.
		int startReceive=tip.indexOf(receivedCount);
		int startNoReceive=tip.substring(startReceive+receivedCount.length()).indexOf(noReceiveCount)+startReceive+receivedCount.length();
		int startMax=tip.substring(startNoReceive+noReceiveCount.length()).indexOf(maxCount)+startNoReceive+noReceiveCount.length();
		spTip.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5652")), startReceive,  receivedCount.length()+startReceive, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spTip.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5652")), startNoReceive,noReceiveCount.length()+startNoReceive , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spTip.setSpan(new ForegroundColorSpan(Color.parseColor("#fc5652")), startMax, maxCount.length()+startMax, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvTip.setText(spTip);
		mTvCash.setText(new StringBuilder(getString(R.string.red_sdk_rmb_unit)).append(cash).toString());
	}

	/**
	 * Handles the reply to grabOneRedPaper and uses mBean4Grab to find the row to update or to
	 * fill the failure dialog.
	 */
	private void updateCashListByGrab(JSONObject object) {

		if (dialog4Dealing != null) {
			if (dialog4Dealing.isShowing()) {
				dialog4Dealing.dismiss();
			}
		}
		LogF.d(TAG, "obj.toString() = " + object.toString());
		// If "code" cannot be read it stays 0, which falls through to the final branch and shows
		// the reply's message.
		int code = 0;
		String errMsg = "";
		try {
			code = object.getInt("code");
		} catch (JSONException e) {
			LogF.e(TAG, "updateCashListByGrab Exception = ", e);
		}

		if (code == 10000) {
			Response4GetTakenList takenList = new Gson().fromJson(object.toString(), Response4GetTakenList.class);
			if (takenList != null) {
				{
					if (takenList.resp_msg != null) {
						// Updates only the first row whose identifier matches the grabbed bean: it
						// stores the returned flow and clears the flag, so the row redraws with
						// the amount instead of the button.
						Iterator<Bean4TabReceive> iterator = mDatas.iterator();
						while (iterator.hasNext()) {
							Bean4TabReceive b = iterator.next();
							if (b.enidentifier == mBean4Grab.enidentifier) {
								b.flow = takenList.resp_msg.flow;
								b.canStillUseFlag = false;
								break;
							}
						}
					}
				}
			}

			Intent it = new Intent();
			it.setAction("com.sdk.redpaper.redpaperCallBackBroadcast");
			// Broadcasts the rbxml from the reply, or null when it is missing, with the send-type
			// flag set to false. The broadcast is sent even when the reply body did not parse into
			// a resp_msg.
			it.putExtra("DATA_KEY", takenList != null && takenList.resp_msg != null ? takenList.resp_msg.rbxml : null);
			it.putExtra("DATA_Type_Send", false);
			getActivity().sendBroadcast(it);
			mAdaper.notifyDataSetChanged();

			// Opens the detail screen with the parsed reply, which may be null.
			Activity4CashRedPaperDetail.getInstance(getActivity(), takenList);
		} else {
			// Codes 40601, 40602 and 40637 each build the same header from the pending bean and
			// pass the code to the dialog. The dialog cannot be dismissed by touching outside it.
			if (code == 40601) {
				Bean4GetTokenListHeader head = new Bean4GetTokenListHeader();
				head.signinfo = mBean4Grab.signinfo;
				head.enidentifier = mBean4Grab.enidentifier;
				head.headpic = mBean4Grab.headpic;
				head.nickname = mBean4Grab.nickname;
				head.sendmsisdn = mBean4Grab.msisdn;
				Dialog4GrabRedPaper d = new Dialog4GrabRedPaper(getActivity(), code, head);
				d.showAnim(new BounceEnter()).show();
				d.setCanceledOnTouchOutside(false);
			} else if (code == 40602) {
				Bean4GetTokenListHeader head = new Bean4GetTokenListHeader();
				head.signinfo = mBean4Grab.signinfo;
				head.enidentifier = mBean4Grab.enidentifier;
				head.headpic = mBean4Grab.headpic;
				head.nickname = mBean4Grab.nickname;
				head.sendmsisdn = mBean4Grab.msisdn;
				Dialog4GrabRedPaper d = new Dialog4GrabRedPaper(getActivity(), code, head);
				d.showAnim(new BounceEnter()).show();
				d.setCanceledOnTouchOutside(false);
			} else if (code == 40637) {
				Bean4GetTokenListHeader head = new Bean4GetTokenListHeader();
				head.signinfo = mBean4Grab.signinfo;
				head.enidentifier = mBean4Grab.enidentifier;
				head.headpic = mBean4Grab.headpic;
				head.nickname = mBean4Grab.nickname;
				head.sendmsisdn = mBean4Grab.msisdn;
				Dialog4GrabRedPaper d = new Dialog4GrabRedPaper(getActivity(), code, head);
				d.showAnim(new BounceEnter()).show();
				d.setCanceledOnTouchOutside(false);
			} else if (code == 40002 || code == 30007 || code == 40004
					|| code == 40005 || code == 40007 || code == 40008 || code == 40006 || code == 40014) {
				// This group of codes is only logged during a grab, with no toast.
				LogF.d(TAG, "code=" + code);								
			} else {
				try {
					// If "message" is missing, errMsg stays empty and an empty toast is shown.
					errMsg = object.getString("message");
				} catch (JSONException e) {
					LogF.e(TAG, "updateCashListByGrab ErrMsg = " + errMsg);
				}
				showToast(errMsg);
			}
		}

	}

	private void grabOneRedPaper(String userName, Bean4TabReceive bean4TabReceive) {
		// Must be stored before the request is sent, because the reply handler reads it to find
		// the row and to build the failure dialog.
		mBean4Grab = bean4TabReceive;
		dialog4Dealing = new LoadingDialog(getActivity());
		dialog4Dealing.show();

		DataManager.grabCompeteCashRedBagFromPer(getActivity(), mBean4Grab.signinfo, mBean4Grab.enidentifier, userName, succListener4Grab,
				errorListener);
	}
}
