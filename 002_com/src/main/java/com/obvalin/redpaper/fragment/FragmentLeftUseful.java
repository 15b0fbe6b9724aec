/*
 * Lists the user's remaining tariff items with their expiry. It uses the same request, paging and
 * reply flow as the bill record list, with DataManager.getLeftUseful as the source. Each row shows
 * the flow amount, the expiry date, a formatted count of days left and a warning icon for items
 * about to expire. When a recreated view finds rows already in mDatas, it hides the spinner
 * instead of sending a request.
 */
package com.obvalin.redpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvalin.redpaper.R$id;
import com.obvalin.redpaper.R$layout;
import com.obvalin.redpaper.R$string;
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
 * 剩余有效资费
 * 
 */
public class FragmentLeftUseful extends CommonBusiFragment {

    private View viewNodata;

    private View mView4Loading;

    /**
     * Rows collected over all pages. The same list object backs the adapter created in initView.
     */
    private List<Bean4TabSend> mDatas = new ArrayList<Bean4TabSend>();

    private CommonAdapter<Bean4TabSend> mAdaper;

    /**
     * 标记是否处于用户可见的状态
     */
    private boolean isVisible2UserFlag = false;

    /**
     * Set when a request is sent and cleared at the start of updateCurrentView.
     */
    private boolean isLoadingFlag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.fragment_common_detail_red, container, false);
        initView(view);
        initEvents();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mDatas is never reassigned, so only emptiness matters here.
        if (mDatas == null || mDatas.size() == 0) {
            getDatasFromNet();
        } else {
            // No reply will come to hide the spinner that initView just showed, so it is hidden
            // here.
            mView4Loading.setVisibility(View.GONE);
        }

    }

    public void getDatasFromNet() {
        // Same paging flow as FragmentBillRecord. The page index is advanced in
        // CommonBusiFragment.mHandler when the reply arrives, so no new request is made before then.
        if (isLoadingFlag) {
            return;
        }
        isLoadingFlag = true;
        // DataManager receives the current page index together with the base success and error
        // listeners.
        DataManager.getLeftUseful(getActivity(), mPageIndex, succListener, errorListener);
    }

    public static FragmentLeftUseful newInstance(String title) {
        FragmentLeftUseful fragment = new FragmentLeftUseful();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mListView = (CustomListView) view.findViewById(R$id.id_stickynavlayout_innerscrollview);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        viewNodata = view.findViewById(R$id.id_tv_no_data);
        mView4Loading = view.findViewById(R$id.loading_framelayout);
        // Visible from view creation until the first updateCurrentView call.
        mView4Loading.setVisibility(View.VISIBLE);

        mAdaper = new CommonAdapter<Bean4TabSend>(getActivity(), mDatas, R$layout.item_detail_paper_useful_red) {
            @Override
            public void convert(ViewHolder holder, Bean4TabSend item) {
                // The flow amount is shown with an "M" suffix, for example flow 30 shows "30M".
                holder.setText(R$id.id_paper_number, item.flow + "M");
                String str = FragmentLeftUseful.this.getString(R$string.item_out_date_pre);
                String date = String.format(FragmentLeftUseful.this.getResources().getString(R$string.item_out_date_pre), item.expiredate);
                // The date is shown exactly as the server sent it.
                holder.setText(R$id.id_paper_terminal_time, item.expiredate);
                // The left_days resource is used as a format pattern and filled with expirenum.
                String strLeft = String.format(FragmentLeftUseful.this.getResources().getString(R$string.left_days), item.expirenum);
                holder.setText(R$id.id_tv_left_days, strLeft);
                ImageView imageView = (ImageView) holder.getView(R$id.id_iv_outofdate_soon);
                // Only iswillexpire equal to 1 shows the icon. Any other value makes it INVISIBLE,
                // which keeps its space in the row and also resets a reused row view.
                if (item.iswillexpire == 1) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        };
        mListView.setAdapter(mAdaper);
    }

    @Override
    public void initEvents() {
        // Scrolling to the last row asks for the next page, and isLoadingFlag turns it into a
        // no-op while a request is pending.
        mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
            @Override
            public void handleEvent() {
                // 加载网络
                getDatasFromNet();
            }
        });
    }

    @Override
    public void showNoDataLayout(boolean isNoDataVisible) {
        // Exactly one of the two views is shown. The hidden one is GONE and takes no space.
        if (isNoDataVisible) {
            viewNodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            viewNodata.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateCurrentView(int flag, JSONObject result) {
        // Cleared even when the fragment is no longer added, so the next request is not blocked.
        isLoadingFlag = false;
        // 因为有网络等待这个过程，所以当我们更新界面的时候，要判断当前界面有没有挂在activity上
        if (!isAdded()) {
            return;
        }

        // 隐藏掉加载数据的加载圈圈
        mView4Loading.setVisibility(View.GONE);

        Response4Send res = null;

        if (result != null) {
            Gson gson = new Gson();
            System.out.println(result.toString());
            // The JSON reply is reparsed through its text form into a Response4Send.
            res = gson.fromJson(result.toString(), Response4Send.class);
        }

        if (res != null) {
            // code，为10000说明是获取到的数据
            int code = res.code;
            if (code == 10000) {// OK

                if (res.resp_msg != null) {

                    if (res.resp_msg.rbdetails != null) {
                        for (Bean4TabSend bean : res.resp_msg.rbdetails) {
                            mDatas.add(bean);
                        }

                    }

                    // By now mPageIndex counts the replies plus one, so values above 2 mean the
                    // second page or later. A short or missing page then marks the end of the
                    // list.
                    if (mPageIndex > 2) {
                        // 加载下一页
                        // 判断是否是最后一页了,如果在首次获取不为空的情况下。
                        if (res.resp_msg.rbdetails == null || res.resp_msg.rbdetails.size() < 10) {
                            mListView.onEndPage();
                        }
                    }

                    // 判断是不是在首次获取的时候，就没有获取到数据，则设置下拉刷新部分。
                    // 目前来说已经请求了两次，所以至小是2,由于是首次获取失败，所以直接将下拉刷新这一块去除
                    if (mPageIndex < 3 && (res.resp_msg.rbdetails == null || res.resp_msg.rbdetails.size() < 10)) {
                        // At index 2, the first page, fewer than 10 rows means there is nothing
                        // more to load, so pulling is disabled.
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                }

                // The view is chosen from the rows gathered so far, not from this page alone.
                if (mDatas.size() > 0) {
                    showNoDataLayout(false);
                    mAdaper.notifyDataSetChanged();
                } else {
                    showNoDataLayout(true);
                }

            } else {

                // The listed codes are only logged. Every other failing code shows res.message as
                // a toast.
                if (code == 40002 // 系统繁忙
                        || code == 30007 // 无效session
                        || code == 40004 // 用户不存在
                        || code == 40005 // 用户密码不正确
                        || code == 40007 // 验证码错误
                        || code == 40008 // 验证码不存在或已失效
                        || code == 40006 // 60s之内只能提交一次
                        || code == 40014 // 账户已锁定
                ) {
                    LogF.d(FragmentLeftUseful.class.getSimpleName(), res.toString());
                } else {
                    UIUtils.showToast(getActivity(), getActivity().getClass().getName(), res.message);
                }

            }
        } else {
            // A null result, such as the one posted after a request error, gets the generic busy
            // message.
            UIUtils.showToast(getActivity(), getActivity().getClass().getName(), R$string.system_busi_now);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // After the framework call, the hint is stored in isVisible2UserFlag.
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint");
        isVisible2UserFlag = isVisibleToUser;
    }
}
