/*
 * Shows a paged list of gift packs the logged-in user has received, with a row for each pack, and
 * lets the user claim one that is still open. onResume resets the page to 1, clears mDatas and
 * asks DataManager for the list. The reply reaches updateCurrentView with a code other than 3,
 * which appends rows to mDatas and updates the header tip, the empty view and the paging mode. The
 * claim button calls grabOneRedPaper, which saves the item in bean4Grab and sends the grab
 * request. Its reply is handled in the code-3 branch, which reloads the list and then shows the
 * result screen or a dialog.
 */
package com.obvalin.redpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obvalin.redpaper.ui.Activity4MainEntrance;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.ui.self.Dialog4GrabRedPaper;
import com.obvalin.redpaper.utils.BounceEnter;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.LoadingDialog;
import com.obvalin.redpaper.views.library.PullToRefreshBase.Mode;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我收到的礼包列表
 */
public class TabFragmentMyReceive extends CommonBusiFragment {

	/**
	 * Tag for the LogF debug lines that record server codes handled without a toast.
	 */
	private static final String TAG = TabFragmentMyReceive.class.getSimpleName();

	// 主Activity【用来获取礼包后，刷新数据】
	private Activity4MainEntrance mActivity4MainEntrance;
	// 当前是否对用户可见
	private boolean isVisible2UserFlag = false;
	// 流量小数点格式
	private DecimalFormat df;

	// 刷新后列表，所有数据的总和
	private List<Bean4TabReceive> mDatas = new ArrayList<Bean4TabReceive>();
	/**
	 * mHeadView carries the tip text and is added as a list header; viewNodata is swapped with the
	 * list by showNoDataLayout.
	 */
	private View mHeadView, viewNodata;
	// 标签提示TAB
	private TextView tv4TabTips;
	// Adapter
	private CommonAdapter<Bean4TabReceive> mAdaper;
	// Loading界面
	private View mView4Loading;
	// Dialog - 进度
	private LoadingDialog dialog4Dealing;

	// 当前登录用户名
	private String currentUserName;

	// 标签提示TAB格式(文字/数据)
	public void setGetTabTips(boolean ifShow, String mFM, String... strs) {
		// Picks the "M" or "G" format resource and fills its placeholders in order from strs;
		// updateCurrentView passes allCount, totalFlow and noTimeCount. A mode other than "M" or
		// "G" leaves the format empty, so the tip shows empty text.
		if (ifShow) {
			String format = "";
			if (mFM.equals("M")) {
				format = getResources().getString(R.string.tab_tips_get_redpaper_M);
			} else if (mFM.equals("G")) {
				format = getResources().getString(R.string.tab_tips_get_redpaper_G);
			}
			// Casting to Object[] hands strs over as the whole argument array, so each string
			// fills one placeholder.
			String str = String.format(format, (Object[]) strs);
			tv4TabTips.setText(str);
			tv4TabTips.setVisibility(View.VISIBLE);
		} else {
			tv4TabTips.setVisibility(View.GONE);
		}
	}

	/**
	 * Android recreates fragments through a public no-argument constructor; callers build
	 * instances with newInstance so that the arguments are set.
	 */
	public TabFragmentMyReceive() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			System.out.println("onCreate()");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_tab_red, container, false);
		initView(mView);
		initEvents();
		return mView;
	}

	// 初始化数据
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reads the user name stored by newInstance; grabOneRedPaper sends it with each claim.
		currentUserName = getArguments().getString("Current_login_UserName");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 1: paging is turned back on in case a short page disabled
		// it, and old rows are cleared and the adapter notified before the new request.
		mPageIndex = 1;
		// 可以支持上滑
		mListView.setMode(Mode.PULL_FROM_END);
		mDatas.clear();
		mAdaper.notifyDataSetChanged();
		getDatasFromNet();
	}

	// 获取当前页面的实例
	public static TabFragmentMyReceive newInstance(String content, String username, Activity4MainEntrance mainActivity) {
		TabFragmentMyReceive fragment = new TabFragmentMyReceive();
		Bundle args = new Bundle();
		// The key here must match the one read in onViewCreated.
		args.putString("Current_login_UserName", username);
		fragment.setArguments(args);
		fragment.mActivity4MainEntrance = mainActivity;
		return fragment;
	}

	@Override
	public void initView(View view) {

		// The pattern always prints two decimals; for example, totalflow 1536 becomes 1536 /
		// 1024.0 = 1.5, printed as "1.50".
		df = new DecimalFormat("###.00");
		mListView = (CustomListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// 可以支持上滑
		mListView.setMode(Mode.PULL_FROM_END);

		// The header is added before setAdapter, so list positions include it; onItemClick
		// therefore reads items with getItemAtPosition.
		mHeadView = View.inflate(getActivity(), R.layout.header_main_tab_tips_red, null);
		tv4TabTips = (TextView) mHeadView.findViewById(R.id.id_tips_current_tab);
		tv4TabTips.setVisibility(View.GONE);
		mListView.addHeaderView(mHeadView);

		mView4Loading = view.findViewById(R.id.loading_framelayout);
		// The loading overlay stays up until the first list reply reaches updateCurrentView.
		mView4Loading.setVisibility(View.VISIBLE);
		viewNodata = view.findViewById(R.id.id_tv_no_data);

		// The adapter wraps mDatas itself, so adding to or clearing mDatas followed by
		// notifyDataSetChanged updates the rows.
		mAdaper = new CommonAdapter<Bean4TabReceive>(getActivity(), mDatas, R.layout.item_main_get_redpaper_listview) {
			@Override
			public void convert(final ViewHolder helper, final Bean4TabReceive item) {

				final ImageView avatar = (ImageView) helper.getView(R.id.id_sender_avatar);
				MyImageLoaderUtils.getImageLoader(TabFragmentMyReceive.this.getActivity()).displayImage(item.headpic, avatar, UIUtils.getRoundCornerImageConfig());

				// 礼包与打赏。同一界面
				if (item.btype == 4) {
					// Rows with btype 4 get the "打赏" suffix after the nickname; all other types
					// show the nickname alone.
					helper.setText(R.id.id_tv_sender_name, item.nickname + "打赏");
				} else {
					helper.setText(R.id.id_tv_sender_name, item.nickname);
				}
				helper.setText(R.id.id_tv_sender_time, item.gdatetime);
				final TextView go2Grab = (TextView) helper.getView(R.id.id_iv_go_to_grab_paper);
				final RelativeLayout grabRedPaper = (RelativeLayout) helper.getView(R.id.grab_redbag_lay);
				// The click listener reads the item back from this tag, so a recycled row claims
				// the item it is currently bound to.
				grabRedPaper.setTag(item);
				final View isGetView = helper.getView(R.id.id_ll_get_flow_number);
				final TextView getNum = (TextView) helper.getView(R.id.id_tv_get_flow_number);
				final View isBestTag = helper.getView(R.id.id_tv_is_best);

				// canStillUseFlag is set to true only for nvdetails items in updateCurrentView.
				// Both branches set the visibility of every view they touch, because rows are
				// recycled and may keep the other state.
				if (item.canStillUseFlag) {
					grabRedPaper.setVisibility(View.VISIBLE);
					isGetView.setVisibility(View.GONE);
					grabRedPaper.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bean4TabReceive clickItem = (Bean4TabReceive) v.getTag();
							grabOneRedPaper(currentUserName, clickItem);
						}
					});
					// 已经领取过
				} else {
					grabRedPaper.setVisibility(View.GONE);
					isGetView.setVisibility(View.VISIBLE);
					// The claimed amount is shown as the raw flow value with an "M" suffix, with
					// no G conversion like the header total has.
					getNum.setText(item.flow + "M");
					if (item.isflowmax == 1) {
						isBestTag.setVisibility(View.VISIBLE);
					} else {
						isBestTag.setVisibility(View.GONE);
					}
				}
			}
		};
		mListView.setAdapter(mAdaper);
	}

	@Override
	public void initEvents() {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

				// The row opens the group result screen only when the item is present and both
				// enidentifier and signinfo are non-empty.
				Bean4TabReceive clickItem = (Bean4TabReceive) arg0.getItemAtPosition(position);
				if (clickItem != null && !TextUtils.isEmpty(clickItem.enidentifier) && !TextUtils.isEmpty(clickItem.signinfo)) {
					Activity4ReceiveResult4Group.getInstance(getActivity(), clickItem.enidentifier, clickItem.signinfo);
				}
			}
		});

		// Reaching the last row requests the page mPageIndex holds at that moment.
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			@Override
			public void handleEvent() {
				getDatasFromNet();
			}
		});
	}

	// 请求我收到的礼包列表
	public void getDatasFromNet() {
		// Replies come back through the inherited listeners and end in updateCurrentView.
		DataManager.getMyReceiveFlow(getActivity(), mPageIndex, succListener, errorListener);
	}

	@Override
	public void showNoDataLayout(boolean show) {
		// The list and the no-data view are never visible together.
		if (show) {
			viewNodata.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			viewNodata.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * int code    3 为抢礼包请求的回调，其余为列表请求的回调
	 * JSONObject obj
	 */
	@Override
	public void updateCurrentView(int code, JSONObject obj) {
		// Replies can arrive after the fragment is detached; returning here avoids touching
		// resources and views that belong to no activity.
		if (!isAdded()) {
			return;
		}
		if (code != 3) {
			mView4Loading.setVisibility(View.GONE);

			Response4Receive currentResponse = null;
			if (obj != null) {
				// The JSON is turned back into a string and parsed into Response4Receive; a null
				// obj falls through to the busy toast below.
				currentResponse = new Gson().fromJson(obj.toString(), Response4Receive.class);
			}

			if (currentResponse != null) {
				if (currentResponse.code == 10000) {

					// 本页数据
					int size = 0;
					String allCount = "0";
					String totalFlow = "0";
					String noTimeCount = "0";

					if (currentResponse.resp_msg != null) {

						// 尚未领取的礼包
						if (currentResponse.resp_msg.nvdetails != null) {
							allCount = currentResponse.resp_msg.total + "";
							// For example, totalflow 2048 gives "2.00" and the G format, while 800
							// gives "800" and the M format. The same >= 1024 test below picks the
							// format, so the number and the unit agree.
							if (currentResponse.resp_msg.totalflow >= 1024) {
								totalFlow = df.format(currentResponse.resp_msg.totalflow / 1024.0) + "";
							} else {
								totalFlow = currentResponse.resp_msg.totalflow + "";
							}
							size += currentResponse.resp_msg.nvdetails.size();
							for (Bean4TabReceive item4Goup : currentResponse.resp_msg.nvdetails) {
								item4Goup.canStillUseFlag = true;
								item4Goup.nickname = UIUtils.changePhoneToName(TabFragmentMyReceive.this.getActivity(), item4Goup.msisdn, item4Goup.nickname);
								mDatas.add(item4Goup);
							}
						}

						// 已领取的礼包
						if (currentResponse.resp_msg.details != null) {
							noTimeCount = currentResponse.resp_msg.nevernum + "";
							for (Bean4TabReceive item4Goup : currentResponse.resp_msg.details) {
								item4Goup.nickname = UIUtils.changePhoneToName(TabFragmentMyReceive.this.getActivity(), item4Goup.msisdn, item4Goup.nickname);
								mDatas.add(item4Goup);
							}
							size += currentResponse.resp_msg.details.size();
						}
					}

					// 本页不足10条，说明已经全部加载
					if (mPageIndex > 2 && size < 10) {
						mListView.onEndPage();
					}

					// 前两页就不足10条时，关闭上滑加载
					if (mPageIndex < 3 && size < 10) {
						mListView.setMode(Mode.DISABLED);
					}

					// The test uses the accumulated mDatas, not this page, so an empty later page
					// keeps the list shown.
					if (mDatas.size() > 0) {
						if (currentResponse.resp_msg != null && currentResponse.resp_msg.totalflow >= 1024) {
							setGetTabTips(true, "G", allCount, totalFlow, noTimeCount);
						} else {
							setGetTabTips(true, "M", allCount, totalFlow, noTimeCount);
						}
						showNoDataLayout(false);
						mAdaper.notifyDataSetChanged();
					} else {
						// With ifShow false the format is never used, so no strs are needed.
						setGetTabTips(false, "M");
						showNoDataLayout(true);
					}

				} else if (currentResponse.code == 40002

						|| currentResponse.code == 30007

						|| currentResponse.code == 40004

						|| currentResponse.code == 40005

						|| currentResponse.code == 40007

						|| currentResponse.code == 40008

						|| currentResponse.code == 40006

						|| currentResponse.code == 40014) {

					// These server codes are only logged; the user sees no toast.
					LogF.d(TAG, currentResponse.toString());
				} else {
					// Any other code shows the server's message as a toast.
					UIUtils.showToast(this.getActivity(), TabFragmentMyReceive.this.getActivity().getClass().getName(), currentResponse.message);
				}
			} else {
				UIUtils.showToast(this.getActivity(), TabFragmentMyReceive.this.getActivity().getClass().getName(), R.string.system_busi_now);
			}
		} else {
			//抢包请求回调
			if (dialog4Dealing != null && dialog4Dealing.isShowing()) {
				// Closes the progress dialog opened by grabOneRedPaper, whatever the result.
				dialog4Dealing.dismiss();
			}
			// code now holds the reply's "code" field and stays 0 if that field is missing, which
			// leads to the final toast branch.
			code = 0;
			try {
				code = obj.getInt("code");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Asks the host activity to refresh its own data as well.
			if (getActivity() instanceof Activity4MainEntrance) {
				((Activity4MainEntrance) getActivity()).getDatasFromNet();
			}
			// The list is reloaded from page 1 straight away, as in onResume.
			mPageIndex = 1;
			mListView.setMode(Mode.PULL_FROM_END);
			mDatas.clear();
			mAdaper.notifyDataSetChanged();
			getDatasFromNet();

			Response4GetTakenList getTokenListResponse = null;

			// Only this code leads to the result screen.
			if (code == 10000) {
				// 抢礼包成功！！！！！！！！！！！！！！！！
				if (obj != null) {
					System.out.println("obj.toString()  ==  " + obj.toString());
					// 礼包详细组装实体
					getTokenListResponse = new Gson().fromJson(obj.toString(), Response4GetTakenList.class);
					if (getTokenListResponse != null) {
						if (getTokenListResponse.resp_msg != null) {

							for (Bean4TabReceive item : mDatas) {
								if (item.enidentifier == bean4Grab.enidentifier) {
									item.flow = getTokenListResponse.resp_msg.flow;
									item.canStillUseFlag = false;
									break;
								}
							}
						}
					}

					if (getTokenListResponse != null && getTokenListResponse.resp_msg != null) {
						Intent intent = new Intent();
						// The broadcast carries rbxml under DATA_KEY and false under
						// DATA_Type_Send.
						intent.setAction("com.sdk.redpaper.redpaperCallBackBroadcast");
						intent.putExtra("DATA_KEY", getTokenListResponse.resp_msg.rbxml);
						intent.putExtra("DATA_Type_Send", false);
						getActivity().sendBroadcast(intent);
					}
					mAdaper.notifyDataSetChanged();
					// Opens the result screen with the parsed grab response.
					Activity4ReceiveResult4Group.getInstance(getActivity(), getTokenListResponse);
				}
			} else if (code == 40601) {
				// Codes 40601, 40602 and 40637 are handled alike: a header bean is built from
				// bean4Grab and Dialog4GrabRedPaper is shown with the code. The dialog cannot be
				// dismissed by touching outside it.
				Bean4GetTokenListHeader bean = new Bean4GetTokenListHeader();
				bean.signinfo = bean4Grab.signinfo;
				bean.enidentifier = bean4Grab.enidentifier;
				bean.headpic = bean4Grab.headpic;
				bean.nickname = bean4Grab.nickname;
				bean.sendmsisdn = bean4Grab.msisdn;
				Dialog4GrabRedPaper myDialog = new Dialog4GrabRedPaper(getActivity(), code, bean);
				myDialog.showAnim(new BounceEnter()).show();
				myDialog.setCanceledOnTouchOutside(false);
			} else if (code == 40602) {
				Bean4GetTokenListHeader bean = new Bean4GetTokenListHeader();
				bean.signinfo = bean4Grab.signinfo;
				bean.enidentifier = bean4Grab.enidentifier;
				bean.headpic = bean4Grab.headpic;
				bean.nickname = bean4Grab.nickname;
				bean.sendmsisdn = bean4Grab.msisdn;
				Dialog4GrabRedPaper myDialog = new Dialog4GrabRedPaper(getActivity(), code, bean);
				myDialog.showAnim(new BounceEnter()).show();
				myDialog.setCanceledOnTouchOutside(false);
			} else if (code == 40637) {
				Bean4GetTokenListHeader bean = new Bean4GetTokenListHeader();
				bean.signinfo = bean4Grab.signinfo;
				bean.enidentifier = bean4Grab.enidentifier;
				bean.headpic = bean4Grab.headpic;
				bean.nickname = bean4Grab.nickname;
				bean.sendmsisdn = bean4Grab.msisdn;
				Dialog4GrabRedPaper myDialog = new Dialog4GrabRedPaper(getActivity(), code, bean);
				myDialog.showAnim(new BounceEnter()).show();
				myDialog.setCanceledOnTouchOutside(false);
			} else if (code == 40002

			|| code == 30007

			|| code == 40004

			|| code == 40005

			|| code == 40007

			|| code == 40008

			|| code == 40006

			|| code == 40014) {

				// Same logged-only codes as in the list branch.
				LogF.d(TAG, "code=" + code);
			} else {
				// If "message" is missing the toast shows an empty string.
				String msg = "";
				try {
					msg = obj.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				UIUtils.showToast(this.getActivity(), TabFragmentMyReceive.this.getActivity().getClass().getName(), msg);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		System.out.println("setUserVisibleHint");
		this.isVisible2UserFlag = isVisibleToUser;
	}

	/**
	 * Holds the item from the latest grabOneRedPaper call so that the grab reply can fill its
	 * dialogs; a second grab made before the first reply overwrites it.
	 */
	private Bean4TabReceive bean4Grab;

	/**
	 * 抢礼包
	 */
	private void grabOneRedPaper(String userName, Bean4TabReceive bean) {

		bean4Grab = bean;

		// user Dialog 进度
		dialog4Dealing = new LoadingDialog(getActivity());
		dialog4Dealing.show();

		// The reply goes to succListener4Grab; errors go to the shared errorListener.
		DataManager.grab4competeRedBagFromPer(getActivity(), bean4Grab.signinfo, bean4Grab.enidentifier, userName, succListener4Grab, errorListener);
	}
}
