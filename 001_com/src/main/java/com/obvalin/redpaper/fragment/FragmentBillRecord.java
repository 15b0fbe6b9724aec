/*
 * Shows a paged list of flow bill records. When the view is first created it requests page
 * mPageIndex, and each scroll to the last item requests the next page. The base handler routes
 * each response to updateCurrentView. That method parses the response with Gson into
 * Response4Send, appends the rbdetails rows to mDatas, refreshes the adapter and stops paging when
 * a page has fewer than 10 rows. Non-success codes become toasts; one group of codes is kept quiet
 * while retries are pending.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4TabSend;
import com.obvalin.redpaper.bean.Response4Send;
import com.obvalin.redpaper.common.RPModuleConfig;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentBillRecord extends CommonBusiFragment {

    private final String TAG = RPModuleConfig.RPLogDefault + FragmentBillRecord.class.getSimpleName();

    /**
     * Backing list shared with the adapter. Rows are only ever appended, so each loaded page adds
     * to what is already shown.
     */
    private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();

    private CommonAdapter<Bean4TabSend> mAdaper;

    private View viewNodata;
    
    private View mView4Loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rp_fragment_common_detail_red, container, false);
        initView(rootView);
        initEvents();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 加载数据
        if (mDatas == null || mDatas.size() == 0) {
            getDatasFromNet();
        }

    }

    public void getDatasFromNet() {
        // With no network, nothing is requested and the loading view stays visible, since only
        // updateCurrentView hides it.
        if (UIUtils.isNetworkAvailable(getActivity())) {
            DataManager.getFlowBillRecords(getActivity(), mPageIndex, succListener, errorListener);
        }
    }

    public static FragmentBillRecord newInstance(String title) {
        FragmentBillRecord fragment = new FragmentBillRecord();
        Bundle bundle = new Bundle();    
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        mListView = (CustomListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Pulling is allowed only from the end, to load more; updateCurrentView may later switch
        // the list to DISABLED.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        
        viewNodata = rootView.findViewById(R.id.id_tv_no_data);
        mView4Loading = rootView.findViewById(R.id.loading_framelayout);
        mView4Loading.setVisibility(View.VISIBLE);
        
        mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas, R.layout.rp_item_detail_paper_record_red) {

            @Override
            public void convert(ViewHolder helper, Bean4TabSend item) {
                helper.setText(R.id.id_paper_number, item.title);
                helper.setText(R.id.id_paper_terminal_time, item.odatetime);

                // 按用途编码决定流量前的正负号
                String unit = "";

                // The purpose code sets the sign. 13, 15, 14, 11 and 31 give "+"; -13, -14, -12,
                // -21, -31 and -42 give "-". Any other code gets no sign, so purpose "12" with
                // flow 50 shows "50M".
                if (item.purpose.equals("13")) {
                    unit = "+";
                } else if (item.purpose.equals("-13")) {
                    unit = "-";
                } else if (item.purpose.equals("15")) {
                    unit = "+";
                } else if (item.purpose.equals("14")) {
                    unit = "+";
                } else if (item.purpose.equals("-14")) {
                    unit = "-";
                } else if (item.purpose.equals("-12")) {
                    unit = "-";
                } else if (item.purpose.equals("11")) {
                    unit = "+";
                } else if (item.purpose.equals("-21")) {
                    unit = "-";
                } else if (item.purpose.equals("-31")) {
                    unit = "-";
                } else if (item.purpose.equals("31")) {
                    unit = "+";
                } else if (item.purpose.equals("-42")) {
                    unit = "-";
                }

                helper.setText(R.id.id_flow_number, unit + item.flow + "M");
            }
        };

        mListView.setAdapter(mAdaper);
    }

    @Override
    public void initEvents() {
        // Each scroll to the last item requests the current mPageIndex, which the handler has
        // already moved past the last page loaded.
        mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {

            @Override
            public void handleEvent() { // 加载更多
                getDatasFromNet();
            }
        });

    }

    @Override
    public void showNoDataLayout(boolean isEmpty) {
        if (isEmpty) { // 隐藏listView 显示提示没数据
            viewNodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else { // 显示listView 隐藏提示没数据
            viewNodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCurrentView(int param, JSONObject jsonObject) {

        // Responses that arrive after the fragment is detached are dropped here.
        if (!isAdded()) {
            return;
        }
        
        mView4Loading.setVisibility(View.GONE);
        
        Response4Send bean = null;

        if (jsonObject != null) {
            Gson gson = new Gson();
            System.out.println(jsonObject.toString());
            // Gson maps the JSON onto Response4Send; code, message and resp_msg.rbdetails are the
            // fields read below.
            bean = gson.fromJson(jsonObject.toString(), Response4Send.class);
        }
        if (bean != null) {

            int code = bean.code;
            if (code == 10000) {
                if (bean.resp_msg != null) {

                    if (bean.resp_msg.rbdetails != null) {
                        for (Bean4TabSend one : bean.resp_msg.rbdetails) {
                            mDatas.add(one);
                        }
                    }

                    // mPageIndex > 2 表示已经加载过数据，
                    // 本页不足10条则表示没有更多数据了，关闭分页.
                    if (mPageIndex > 2 && (bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size() < 10)) {
                        mListView.onEndPage();
                    }

                    // 第一页就不足10条时关闭上拉加载
                    if (mPageIndex < 3 && (bean.resp_msg.rbdetails == null || bean.resp_msg.rbdetails.size() < 10)) {
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }

                // Visibility depends on the total rows held, not on this page, so an empty later
                // page leaves earlier rows on screen.
                if (mDatas.size() > 0) {
                    showNoDataLayout(false);
                    mAdaper.notifyDataSetChanged();
                } else {
                    showNoDataLayout(true);
                }
            }

            else if (code == 40002 || code == 30007 || code == 40004
                    || code == 40005 || code == 40007 || code == 40008
                    || code == 40006 || code == 40014) {
                LogF.d("FragmentBillRecord", bean.toString());
                if (DataManager.getRetrySize() == 0) {
                    showToast(bean.message);
                }
            } else {
                showToast(bean.message);
            }

        } else {
            // A null bean comes from a failed request, which the handler delivers as a null
            // object. It is only logged; the loading view has already been hidden above.
            LogF.d(TAG, "bean == null " + param);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint");
    }
}
