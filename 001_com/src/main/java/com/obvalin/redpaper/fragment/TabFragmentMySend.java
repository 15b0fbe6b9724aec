/*
 * Shows the user's sent red packets as a list that loads more rows when pulled from the end, with
 * a summary tip in a list header. Each onResume clears the rows, resets to page 1 and fetches
 * again, and reaching the last item fetches the page held in mPageIndex through DataManager.
 * updateCurrentView parses a JSON response with Gson, appends its rows to mDatas, which the
 * adapter draws from, sets the paging mode and fills the tip. Tapping a row opens the group
 * receive result screen.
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
import com.obvalin.redpaper.utils.BuryingPointUtil;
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

/**
 * 发红包界面
 */
public class TabFragmentMySend extends CommonBusiFragment {

    private static final String TAG = TabFragmentMySend.class.getSimpleName();

    private View mHeadView;//添加在list上的头布局

    private View viewNodata;

    private View mView4Loading;

    private TextView tv4TabTips;//TAB上的提示

    private DecimalFormat df;

    /**
     * Shared with mAdaper, which reads this same list, so rows are added or cleared here and then
     * notifyDataSetChanged is called to redraw.
     */
    private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();//流量详情集合

    private CommonAdapter<Bean4TabSend> mAdaper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_red, container, false);
        initView(view);
        initEvents();
        return view;
    }

    public static TabFragmentMySend newInstance(String param1) {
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
        // Resets paging. The mode goes back to PULL_FROM_END even if an earlier short page set it
        // to DISABLED, and old rows are dropped before page 1 is asked for, so the list never
        // keeps pages loaded before this resume.
        mPageIndex = 1;
        mListView.setMode(Mode.PULL_FROM_END);
        mDatas.clear();
        mAdaper.notifyDataSetChanged();
        getDatasFromNet();
    }

    @Override
    public void initView(View view) {
        // Used only when the total is 1024 or more: 1536 / 1024.0 gives "1.50", and 2048 gives
        // "2.00".
        df = new DecimalFormat("###.00");
        mListView = (CustomListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mListView.setMode(Mode.PULL_FROM_END);
        // The header takes list position 0, so positions passed to the click listener are shifted
        // by one against mDatas.
        mHeadView = View.inflate(getActivity(), R.layout.header_main_tab_tips_red, null);
        tv4TabTips = (TextView) mHeadView.findViewById(R.id.id_tips_current_tab);
        //默认隐藏
        tv4TabTips.setVisibility(View.GONE);
        mListView.addHeaderView(mHeadView);

        viewNodata = view.findViewById(R.id.id_tv_no_data);
        mView4Loading = view.findViewById(R.id.loading_framelayout);
        // Stays visible until updateCurrentView runs on an attached fragment. When no request is
        // sent because there is no network, it is never hidden.
        mView4Loading.setVisibility(View.VISIBLE);
        mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas, R.layout.item_main_send_redpaper_listview) {
            @Override
            public void convert(ViewHolder helper, Bean4TabSend bean) {
                helper.setText(R.id.id_send_title, bean.title);
                helper.setText(R.id.id_tv_send_date, bean.odatetime);
                // Statuses 0 and 2 show the in-progress icon; 1, 3 and 5 hide it and use their own
                // tips template, each filled with hvquantity then quantity. Any other status only
                // hides the icon and sets no tips text.
                if (bean.status == 0 || bean.status == 2) {
                    //进行中
                    helper.setVisible(R.id.id_iv_send_ing, true);
                    String format = String.format(getString(R.string.item_flow_ongoing_date_str),
                            new String[]{"" + bean.hvquantity, bean.quantity + ""});
                    helper.setText(R.id.id_tv_tips,
                            format);

                } else if (bean.status == 1) {
                    helper.setVisible(R.id.id_iv_send_ing, false);
                    String format = String.format(getString(R.string.item_flow_to_send_date_str),
                            new String[]{"" + bean.hvquantity, bean.quantity + ""});
                    helper.setText(R.id.id_tv_tips,
                            format);

                } else if (bean.status == 5 || bean.status == 3) {
                    //已过期
                    helper.setVisible(R.id.id_iv_send_ing, false);
                    String format = String.format(getString(R.string.item_flow_outof_date_str),
                            new String[]{"" + bean.hvquantity, bean.quantity + ""});
                    helper.setText(R.id.id_tv_tips,
                            format);
                } else {
                    helper.setVisible(R.id.id_iv_send_ing, false);
                }
                // Flow is shown in megabytes, so flow 30 gives "30M".
                helper.setText(R.id.id_tv_send_flow_count, new StringBuilder().append(bean.flow).append("M").toString());
            }
        };
        mListView.setAdapter(mAdaper);

    }

    @Override
    public void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuryingPointUtil.buryintPoint(getActivity(), "RED_SEND_LIST_CHECK_PACKET_DETAIL");
                // Tapping the header gives a null item, which the check below ignores. The detail
                // screen opens only when both enidentifier and signinfo are non-empty.
                Bean4TabSend item = (Bean4TabSend) parent.getItemAtPosition(position);
                if (item != null) {
                    LogF.d(TAG, "点击条目 = " + item.toString());
                    if (!TextUtils.isEmpty(item.enidentifier) && !TextUtils.isEmpty(item.signinfo)) {
                        Activity4ReceiveResult4Group.getInstance(getActivity(), item.enidentifier, item.signinfo);
                    }
                }
            }
        });
        // Loads more rows when the last item is reached, using whatever mPageIndex holds at that
        // moment.
        mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {

            @Override
            public void handleEvent() {
                getDatasFromNet();
            }
        });

    }

    public void getDatasFromNet() {
        // Offline, nothing is requested and no message is shown.
        if (UIUtils.isNetworkAvailable(getActivity())) {
            DataManager.getMySendFlowInfo(getActivity(), mPageIndex, succListener, errorListener);
        }
    }


    @Override
    public void showNoDataLayout(boolean isShowNoData) {
        if (isShowNoData) {
            viewNodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            viewNodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCurrentView(int requestType, JSONObject response) {
        // Returns early when the fragment is detached, because getString and getResources below
        // need an attached fragment.
        if (isAdded()) {
            mView4Loading.setVisibility(View.GONE);
        } else {
            return;
        }
        Response4Send bean = null;
        if (response != null) {
            Gson gson = new Gson();
            System.out.println(response.toString());
            // A null response leaves bean null, and then only a log line is written.
            bean = gson.fromJson(response.toString(),
                    Response4Send.class);
        }
        if (bean != null) {
            int code = bean.code;
            String tabItemCount = "";
            String tabItemCountFlow = "";
            // Only code 10000 fills the list. The grouped codes below show the server message only
            // when DataManager.getRetrySize() is 0, and any other code always shows it.
            switch (code) {
                case 10000:
                    if (bean.resp_msg != null) {
                        tabItemCount = bean.resp_msg.total + "";
                        // Totals of 1024 or more are shown in G with two decimals; smaller totals
                        // are shown in M as the raw number, so 500 gives "500".
                        if (bean.resp_msg.flowtotal >= 1024) {
                            tabItemCountFlow = df.format(bean.resp_msg.flowtotal / 1024.0) + "";
                        } else {
                            tabItemCountFlow = bean.resp_msg.flowtotal + "";
                        }
                        if (bean.resp_msg.rbdetails != null) {
                            for (Bean4TabSend itemBean : bean.resp_msg.rbdetails) {
                                mDatas.add(itemBean);
                            }
                        }
                        // A page with fewer than 10 rows, or none, ends the paging. From page 3
                        // on, the list is told it reached the end. On pages 1 and 2, pulling is
                        // turned off instead, so a first page of 4 rows sets DISABLED.
                        if (mPageIndex > 2 && (bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size() < 10)) {
                            //已经在末页
                            mListView.onEndPage();
                        }
                        if(mPageIndex<3 && (bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size()<10)){
                            mListView.setMode(Mode.DISABLED);
                        }
                    }
                    // mDatas keeps earlier pages, so rows from before still count as data even if
                    // this response had none; a missing resp_msg falls back to the "M" tips.
                    if (mDatas.size() > 0) {
                        //有数据
                        if (bean.resp_msg != null && bean.resp_msg.flowtotal >= 1024) {
                            // tabItemCount and tabItemCountFlow fill the two placeholders of the
                            // chosen template. With total 12 and flowtotal 2048, the G template
                            // gets "12" and "2.00".
                            setGetTabTips(true, "G", tabItemCount, tabItemCountFlow);
                        } else {
                            setGetTabTips(true, "M", tabItemCount, tabItemCountFlow);
                        }
                        showNoDataLayout(false);
                        mAdaper.notifyDataSetChanged();
                    } else {
                        //无数据
                        setGetTabTips(false, "M");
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
                    LogF.d("TabFragmentMySend", bean.toString());
                    if (DataManager.getRetrySize() == 0) {
                        showToast(bean.message);
                    }
                    break;

                default:
                    showToast(bean.message);
                    break;
            }
        } else {
            // 转换为Java对象失败
            LogF.d(TAG, "bean == null " + requestType);
        }
    }


    /**
     * Picks the template by unit, "M" or "G", and fills it with tipsPra in order. Any other unit
     * leaves the template empty, so the tip text is empty. With isshow false the tip is only
     * hidden, and tipsPra is not read.
     */
    public void setGetTabTips(boolean isshow, String unit, String... tipsPra) {
        if (isshow) {
            //显示
            String status = "";
            if (unit.equals("M")) {
                status = getResources().getString(R.string.tab_tips_send_redpaper_M);
            } else if (unit.equals("G")) {
                status = getResources().getString(R.string.tab_tips_send_redpaper_G);
            }
            String middleStr = String.format(status, tipsPra);
            System.out.println("##############" + middleStr + "##############333");
            tv4TabTips.setText(middleStr);
            tv4TabTips.setVisibility(View.VISIBLE);
        } else {
            tv4TabTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs here. Loading on each return to the screen happens in onResume, not on
        // visibility changes.
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint");
    }
}
