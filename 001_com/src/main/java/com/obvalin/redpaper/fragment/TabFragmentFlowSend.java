/*
 * Shows the user's sent traffic red packets as a paged list under a header that sums up how many
 * were sent and how much traffic they carried. onResume resets to page 1, clears the rows and asks
 * DataManager for that page, and reaching the last item asks again. updateCurrentView handles each
 * response: it parses the JSON with Gson into Response4Send, appends the rows to mDatas, which the
 * adapter reads, and decides whether pull-up loading stays on. It then fills the header through
 * setGetTabTips. initView must run before any response, because it creates the views, the adapter
 * and the number format.
 */
package com.obvalin.redpaper.fragment;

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
import android.widget.TextView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4TabSend;
import com.obvalin.redpaper.bean.Response4Send;
import com.obvalin.redpaper.ui.Activity4ReceiveResult4Group;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * << 已发送tab >>
 */
public class TabFragmentFlowSend extends CommonBusiFragment {
    private final String TAG = "RP_SDK_TabFragmentFlowSend";
    /**
     * The loading view is hidden on the first response, and the no-data view is swapped with the
     * list by showNoDataLayout.
     */
    private View mView4Loading, viewNodata;
    private CommonAdapter<Bean4TabSend> mAdaper;
    /**
     * Backing list that the adapter reads directly: onResume clears it and updateCurrentView
     * appends to it, so notifyDataSetChanged must follow any change.
     */
    private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();

    private View mHeadView;
    private ImageView mIvAvatar;
    private TextView mTvTip;
    private TextView mTvFlow;

    /**
     * Created in initView with pattern "###.00", so converted totals always show two decimals,
     * e.g. 1536 / 1024.0 = 1.5 gives "1.50".
     */
    private DecimalFormat df;

    
	private TextView tv4TabTips;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rp_fragment_tab_red, container, false);
        initView(rootView);
        initEvents();
        return rootView;
    }
    
    public static TabFragmentFlowSend newInstance (String flag) {
		TabFragmentFlowSend fragment = new TabFragmentFlowSend();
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
	    // Each resume reloads from page 1. It restores PULL_FROM_END, which a short early page may
	    // have disabled, and clears the rows so the reload does not duplicate them.
	    mPageIndex = 1;
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mDatas.clear();
        getDatasFromNet();
	}
	
	@Override
	public void initView(View rootView) {
	    df = new DecimalFormat("###.00");
	    
		mListView = (CustomListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		// The header is added to the list as a row, so list positions include it; onItemClick
		// relies on getItemAtPosition to map positions back to beans.
		mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.rp_header_cash_receive_and_send, null);
		mIvAvatar = (ImageView) mHeadView.findViewById(R.id.iv_owner_send_avatar);
		mTvTip = (TextView) mHeadView.findViewById(R.id.tv_tip_info);
		mTvFlow = (TextView) mHeadView.findViewById(R.id.tv_cash_info);
		mListView.addHeaderView(mHeadView);
		
		viewNodata = rootView.findViewById(R.id.id_tv_no_data);
		mView4Loading = rootView.findViewById(R.id.loading_framelayout);
		// The list stays hidden behind the loading view until updateCurrentView runs.
		mListView.setVisibility(View.GONE);
		mView4Loading.setVisibility(View.VISIBLE);
		
		mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas, R.layout.rp_item_main_send_redpaper_listview) {
            @Override
            public void convert(ViewHolder helper, Bean4TabSend bean) {

                helper.setText(R.id.id_send_title, bean.title);
                helper.setText(R.id.id_tv_send_date, bean.odatetime);
                
                // Status 0 or 2 shows the in-progress icon and received count of total. Status 1
                // uses the to-send text. Status 5 or 3 shows the unclaimed count, e.g. quantity 10
                // and hvquantity 7 give "3" of "10". Any other status only hides the icon and sets
                // no tip text.
                if (bean.status == 0 || bean.status == 2) {
                    helper.setVisible(R.id.id_iv_send_ing, true);
                    String tmp = String.format(getString(R.string.item_flow_ongoing_date_str),
                        ""+bean.hvquantity, ""+bean.quantity);
                    helper.setText(R.id.id_tv_tips, tmp);
                } else if (bean.status == 1) {
                    helper.setVisible(R.id.id_iv_send_ing, false);
                    String tmp = String.format(getString(R.string.item_flow_to_send_date_str),
                        ""+bean.hvquantity, ""+bean.quantity);
                    helper.setText(R.id.id_tv_tips, tmp);
                } else if (bean.status == 5 || bean.status == 3) {
                    helper.setVisible(R.id.id_iv_send_ing, false);
                    String tmp = String.format(getString(R.string.item_flow_outof_date_str),
                        ""+(bean.quantity - bean.hvquantity), ""+bean.quantity);
                    helper.setText(R.id.id_tv_tips, tmp);
                } else {
                    helper.setVisible(R.id.id_iv_send_ing, false);
                }

                // Flow is shown in megabytes as the raw number plus "M", e.g. 50 becomes "50M".
                helper.setText(R.id.id_tv_send_flow_count, new StringBuilder().append(bean.flow).append("M").toString());
            }
        };
        mListView.setAdapter(mAdaper);
	}

	@Override
	public void initEvents() {
		
		//点击某个条目  查看该条红包的 领取情况
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                BuryingPointUtil.buryintPoint(getActivity(), "RED_SEND_LIST_CHECK_PACKET_DETAIL");
                Bean4TabSend item = (Bean4TabSend) adapterView.getItemAtPosition(position);
                // Returns early when the position carries no bean, such as a non-data row.
                if (item == null) {
                    return;
                }

                LogF.d(TAG, "点击条目 = " + item.toString());
                // The detail screen opens only when both the identifier and the sign are
                // non-empty; otherwise the tap is only logged.
                if (!TextUtils.isEmpty(item.enidentifier) && !TextUtils.isEmpty(item.signinfo)) {
                    Activity4ReceiveResult4Group.getInstance(getActivity(), item.enidentifier, item.signinfo);
                }
            }
        });

		// Reaching the last item requests again with the current mPageIndex.
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
            @Override
            public void handleEvent() {
                getDatasFromNet();
            }
        });
	}

	/**
	 * 有网络时请求当前页的已发送流量红包
	 */
	public void getDatasFromNet() {
	    // Without a network the method returns silently, so no response arrives and the loading
	    // view keeps its current state.
	    if (!UIUtils.isNetworkAvailable(getActivity())) {
	        return;
	    }
	    
	    // Sends the current page index; the outcome goes to the success and error listeners held
	    // by the fragment.
	    DataManager.getMySendFlowInfo(getActivity(), mPageIndex, succListener, errorListener);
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
	public void updateCurrentView(int requestType, JSONObject json) {
	    // Ignores responses that arrive after the fragment is detached, because getString and
	    // getResources below need an attached fragment.
	    if (!isAdded()) {
	        return;
	    }
	    
	    mView4Loading.setVisibility(View.GONE);
	    Response4Send bean = null;
	    // A null JSON leaves bean null, so the response is only logged at the end.
	    if (json != null) {
	        System.out.println(json.toString());
	        bean = new Gson().fromJson(json.toString(), Response4Send.class);
	    }
	    
	    if (bean != null) {
	        int code = bean.code;
            // 10000 is the success code; only this branch touches the list and the header.
            if (code == 10000) { // code 成功
                int totalSends = 0;
                String totalFlow = "";
                if (bean.resp_msg != null) {
                    totalSends = bean.resp_msg.total;
                    // Totals of 1024 or more are divided by 1024 and formatted, e.g. 2048 gives
                    // "2.00". Smaller totals stay raw, e.g. 500 gives "500". The same threshold
                    // picks the G unit below.
                    totalFlow = bean.resp_msg.flowtotal >= 1024 ? 
                        String.valueOf(df.format(bean.resp_msg.flowtotal / 1024.0)) : String.valueOf(bean.resp_msg.flowtotal);
                    
                    if (bean.resp_msg.rbdetails != null) {
                        for (Bean4TabSend item : bean.resp_msg.rbdetails) {
                            mDatas.add(item);
                        }
                    }
                    // Counts only this response's rows; 10 is treated as a full page.
                    int pageCount = bean.resp_msg.rbdetails != null ? bean.resp_msg.rbdetails.size() : 0;
                    
                    // From page 3 on, a page with fewer than 10 rows tells the list it has reached
                    // the end.
                    if (mPageIndex > 2 && pageCount < 10) {
                        mListView.onEndPage();
                    }

                    // 前几页不足10条时 禁止 上拉
                    if (mPageIndex < 3 && pageCount < 10) {
                        // This DISABLED mode stays until the next onResume sets PULL_FROM_END
                        // again.
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    MyImageLoaderUtils.getImageLoader(getActivity())
                        .displayImage(bean.resp_msg.headpic, mIvAvatar, UIUtils.getRoundImageConfig());
                }

                String flowUnit = getString(R.string.red_sdk_send_per_unit);
                // The G unit is picked only when rows exist and this response carried resp_msg;
                // rows from earlier pages may remain when it is absent.
                if (mDatas.size() > 0) {
                    flowUnit = bean.resp_msg != null && bean.resp_msg.flowtotal >= 1024 ? getString(R.string.red_sdk_send_per_unit_G) : flowUnit;
                    showNoDataLayout(false);
                    mAdaper.notifyDataSetChanged();
                } else {
                    // Shows the no-data view when no rows exist at all, counting rows from earlier
                    // pages as well.
                    showNoDataLayout(true);
                }
                // The header is refreshed even with an empty list; without resp_msg it gets 0
                // sends and an empty flow string.
                setGetTabTips(totalFlow, totalSends, flowUnit);
            } else if (code == 40002 // 特殊Code二级分支的, DataManager已做重试 此处只做显示
                    || code == 30007 || code == 40004 || code == 40005 || code == 40007
                    || code == 40008 || code == 40006 || code == 40014) {
                LogF.d(TAG, "code = " + code + ", bean = " + bean.toString());
                // These codes only get a toast when DataManager reports a retry size of zero, so
                // no message appears while a retry is still pending.
                if (DataManager.getRetrySize() == 0) {
                    showToast(bean.message);
                }
            } else {
                // Any other non-success code shows the server message directly.
                showToast(bean.message);
            }
        } else {
            LogF.d(TAG, "bean == null " + requestType);
        }
	}
	
	
	
	/**
	 * 设置已发送的 Tab 提示文字
	 * @param totalFlow
	 * @param totalSends
	 * @param flowUint
	 */
	public void setGetTabTips(String totalFlow, int totalSends, String flowUint){
		// Puts totalSends into the template and colors its digits: for 12, the span covers the
		// first place "12" appears and is 2 characters long.
		String countStr = getResources().getString(R.string.red_sdk_cash_tips_send);
		String str = String.valueOf(totalSends);
		countStr = String.format(countStr, str);
		SpannableString spanString = new SpannableString(countStr);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fc5652"));
		int i = countStr.indexOf(str);
		spanString.setSpan(span, i, i + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvTip.setText(spanString);
		// Joins the already formatted total with the unit, e.g. "1.50" followed by the G unit
		// string.
		mTvFlow.setText(new StringBuilder(String.valueOf(totalFlow)).append(flowUint).toString());
		
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogF.d(TAG, "isVisibleToUser= " + isVisibleToUser);
    }
}
