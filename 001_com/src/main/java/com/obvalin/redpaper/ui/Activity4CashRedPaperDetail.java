/*
 * Shows the detail page of a cash red packet: a header with the sender, the blessing text and the
 * viewer's own amount, and below it a paged list of everyone who received a share. The three
 * getInstance overloads start this activity with either an identifier pair or a response bean
 * already loaded. initData reads whichever was supplied, and updateViewByData then either renders
 * that bean or requests the first page. Both network listeners forward to mHandler, which parses
 * the JSON and calls updateCurrentView. That method appends rows to mDatas, keeps rbinfo from page
 * 1 for the header and advances mPageIndex, so the scroll-to-last loader asks for the next page.
 */
package com.obvalin.redpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.bean.Bean4GetTokenListBody;
import com.obvalin.redpaper.bean.Bean4GetTokenListHeader;
import com.obvalin.redpaper.bean.Bean4XmlFromApp;
import com.obvalin.redpaper.bean.Bean4XmlOpenLink;
import com.obvalin.redpaper.bean.Response4GetTakenList;
import com.obvalin.redpaper.network.RPResponseCode;
import com.obvalin.redpaper.utils.BuryingPointUtil;
import com.obvalin.redpaper.utils.DataManager;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.utils.MyImageLoaderUtils;
import com.obvalin.redpaper.utils.UIUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * RP_SDK 红包详情
 */
public class Activity4CashRedPaperDetail extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "RP_SDK_Activity4CashRedPaperDetail";

    private CustomListView mListView;
    private ImageView mIvAvatar;//头像
    private TextView mTvName;//名称
    private TextView mTvBlessWord;//祝福语
    private TextView mTvNumer;//金额
    private TextView mTvTip;//提示
    private TextView mTvRemain;

    private String mSigninfo;
    private String mEnidentifier;
    /**
     * 1-based page number the next load-more request sends. updateCurrentView adds one after every
     * successful response that has resp_msg, including the first page, and its end-of-list checks
     * read the value after that increment.
     */
    public int mPageIndex = 1;
    private View mFooterView, mHeaderView;
    private LinearLayout mLayoutNetError, mLayoutContainer;


    /**
     * what-codes for mHandler. A success message carries the response JSONObject in obj, and a
     * failure message carries nothing.
     */
    public static final int CODE_SUCCESS_NET = 0;

    public static final int CODE_FAILURE = 2;

    private CommonAdapter<Bean4GetTokenListBody> mAdapter;


    /**
     * Sender and summary info taken only from the first page. It is kept across later pages, so
     * the header can still be redrawn from it when a later response arrives.
     */
    public Bean4GetTokenListHeader rbinfo;

    /**
     * 数据源
     */
    public List<Bean4GetTokenListBody> mDatas = new ArrayList<Bean4GetTokenListBody>();

    /**
     * Non-null only when the activity was opened from the list overload. In that case the first
     * page is rendered from this bean and no request is made for it.
     */
    private Response4GetTakenList mBean4Detail;

    /**
     * 从应用的消息中来
     * @param xmlStr XML
     */
    public static void getInstance(Context context, String xmlStr) {
        LogF.i(TAG, "getInstance xmlStr = " + xmlStr);

        // Parses the body element and decodes the first parsed item's original_link as JSON into
        // Bean4XmlOpenLink, whose e and s fields become the extras. Any exception here, such as a
        // link that fails to decode, is only logged, and no activity is started.
        try {
            Bean4XmlFromApp bean4XmlFromApp = null;
            List<Object> listData = XmlUtils.parse(xmlStr, Bean4XmlFromApp.class, "body");
            if (listData != null && listData.size() >= 1) {
                bean4XmlFromApp = (Bean4XmlFromApp) listData.get(0);
                Bean4XmlOpenLink link = new Gson().fromJson(bean4XmlFromApp.getOriginal_link(), Bean4XmlOpenLink.class);
                Intent i = new Intent(context, Activity4CashRedPaperDetail.class);
                i.putExtra("Extra_Enidentifier", link.e);
                i.putExtra("Extra_Signinfo", link.s);
                context.startActivity(i);
            } else {
                // An empty or null parse result is only logged, and no page opens.
                LogF.e(TAG, "getInstance 接续数据失败 ");
            }
        } catch (Exception e) {
            LogF.e(TAG, "getInstance Exception = ", e);
        }
    }

    /**
     * 口令红包链接打开
     * @param enidentifier 用户标识
     * @param signinfo     红包最重要标识
     */
    public static void getInstance(Context context, String enidentifier, String signinfo) {
        LogF.i(TAG, "getInstance enidentifier = " + enidentifier);
        LogF.i(TAG, "getInstance signinfo = " + signinfo);
        // The identifiers are passed through unchecked. If either one is empty, updateViewByData
        // finishes the activity straight away.
        Intent intent = new Intent(context, Activity4CashRedPaperDetail.class);
        intent.putExtra("Extra_Enidentifier", enidentifier);
        intent.putExtra("Extra_Signinfo", signinfo);
        context.startActivity(intent);
    }

    /**
     * 从红包列表中来
     */
    public static void getInstance(Context context, Response4GetTakenList bean) {
        Intent intent = new Intent(context, Activity4CashRedPaperDetail.class);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra in
        // initData.
        intent.putExtra("Extra_Redpaper_Bean_Detail", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rp_activity_cash_redpaper_detail);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化控件，数据 etc.
     */
    private void init() {
        // Order matters. The extras must be read before updateViewByData runs, and the header is
        // added to the list before the adapter is attached and the data is drawn.
        initData();
        initView();
        setWidgetListener();
        setListViewAdapter();
        updateViewByData();
    }

    private void initData() {
        actionBarTitle.setText(getString(R.string.red_sdk_detail));
        Intent intent = getIntent();
        if (intent != null) {
            mSigninfo = intent.getStringExtra("Extra_Signinfo");
            mEnidentifier = intent.getStringExtra("Extra_Enidentifier");
            // This is null when the extra is absent, which is how updateViewByData tells the list
            // entry point apart from the other two.
            mBean4Detail = (Response4GetTakenList) intent.getSerializableExtra("Extra_Redpaper_Bean_Detail");
        }
    }

    private void initView() {
        mLayoutContainer = (LinearLayout) findViewById(R.id.ll_data_view);
        mListView = (CustomListView) findViewById(R.id.lv_grab_list);
        mLayoutNetError = (LinearLayout) findViewById(R.id.ll_no_network);

        //自定义的HeaderView
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.rp_header_cash_redpacket_detail, null);

        mIvAvatar = (ImageView) mHeaderView.findViewById(R.id.iv_owner_send_avatar);
        mTvName = (TextView) mHeaderView.findViewById(R.id.tv_owner_name);
        mTvBlessWord = (TextView) mHeaderView.findViewById(R.id.tv_bless_tips);
        mTvNumer = (TextView) mHeaderView.findViewById(R.id.id_my_result);
        mTvTip = (TextView) mHeaderView.findViewById(R.id.tv_sys_tips);
        mTvRemain = (TextView) mHeaderView.findViewById(R.id.tv_tips_remains);

        // The header scrolls as the list's first row. The receiver rows follow it.
        mListView.addHeaderView(mHeaderView);

        //设置上拉模式
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    private void setWidgetListener() {
        //注册点击事件，点击回到上一页
        actionBarBack.setOnClickListener(this);
        mIvLeftBack.setOnClickListener(this);
        mLayoutNetError.setOnClickListener(this);

        // Fires each time the list scrolls to its last item. It records the event and then
        // requests page mPageIndex with the same identifiers.
        mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
            @Override
            public void handleEvent() {
                // 点击加载更多 红包详情页
                BuryingPointUtil.buryintPoint(Activity4CashRedPaperDetail.this, "RED_CASH_DETAIL_LOAD_MORE");
                getLeftDatasFromNet();
            }
        });
    }

    /**
     * 设置ListView的适配器
     */
    private void setListViewAdapter() {
        //设置适配器
        mAdapter = new CommonAdapter<Bean4GetTokenListBody>(this, mDatas, R.layout.rp_item_cash_get_redpaper_listview) {

            // Binds one receiver row. The grab button is always hidden and the amount is always
            // shown, because this page only lists shares that were already received.
            @Override
            public void convert(ViewHolder holder, Bean4GetTokenListBody bean) {
                // 领取人的头像
                ImageView ivSenderAvatar = holder.getView(R.id.id_sender_avatar);
                MyImageLoaderUtils.getImageLoader(Activity4CashRedPaperDetail.this).displayImage(bean.headpic, ivSenderAvatar, UIUtils.getRoundImageConfig());
                String nickName = bean.nickname;
                // When no display name replaced the phone number, the nickname is masked. It keeps
                // characters 0–2 and 7–10, so "13812345678" becomes "138****5678".
                if (bean.nickname.equals(bean.msisdn)) {
                    nickName = bean.nickname.substring(0, 3) + "****" + bean.nickname.substring(7, 11);
                }
                holder.setText(R.id.id_tv_sender_name, nickName);

                // 显示抢到的时间
                holder.setText(R.id.id_tv_sender_time, bean.gdatetime);
                TextView grabPaperView = holder.getView(R.id.id_iv_go_to_grab_paper);
                grabPaperView.setTag(bean);

                // 显示抢到的金额
                View getFlowNumLayout = holder.getView(R.id.id_ll_get_flow_number);
                TextView getFlowNumTV = holder.getView(R.id.id_tv_get_flow_number);

                // 手气最佳图标
                View isBestImg = holder.getView(R.id.id_tv_is_best);

                // 隐藏抢红包按钮
                grabPaperView.setVisibility(View.GONE);
                getFlowNumLayout.setVisibility(View.VISIBLE);
                // The amount is formatted through UIUtils.getFormatDouble, and the cash unit
                // string is appended after it.
                String money = UIUtils.getFormatDouble(String.valueOf(bean.money)) + Activity4CashRedPaperDetail.this.getString(R.string.red_sdk_cash_unit);
                getFlowNumTV.setText(money);

                // 显示最佳图标
                if (bean.ismoneymax == 1) {
                    isBestImg.setVisibility(View.VISIBLE);
                } else {
                    isBestImg.setVisibility(View.GONE);
                }
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * 根据网络数据，更新界面
     */
    private void updateViewByData() {
        // When opened from the list, the carried bean is treated as page 1 and no request is sent.
        if (mBean4Detail != null) {
            updateCurrentView(mBean4Detail);
            return;
        }

        // 从消息进入，数据为null，只能去拉新数据
        if (TextUtils.isEmpty(mSigninfo) || TextUtils.isEmpty(mEnidentifier)) {
            // A message link with either identifier missing cannot be queried, so the page closes.
            finish();
        } else {
            // When offline, the error layout replaces the content. Tapping it retries through
            // onClick.
            if (!UIUtils.isNetworkAvailable(this)) {
                mLayoutNetError.setVisibility(View.VISIBLE);
                mLayoutNetError.setOnClickListener(this);
                mLayoutContainer.setVisibility(View.GONE);
            } else {
                mLayoutContainer.setVisibility(View.VISIBLE);
                mLayoutNetError.setVisibility(View.GONE);
                // The loading dialog is dismissed by whichever listener answers, and again in
                // updateCurrentView.
                showLoadingDialog(R.string.loading);
                // 进入页面网络请求回来的数据<br>
                getDatasFromNet();
            }
        }
    }

    /**
     * 网络请求数据
     */
    private void getDatasFromNet() {
        // Requests the first page. It shares its listeners with getLeftDatasFromNet, so both
        // responses take the same mHandler path.
        DataManager.getCashRedPaperGrabResult(this, mSigninfo, mEnidentifier, mSuccessListener, mErrorListener);
    }

    public void getLeftDatasFromNet() {
        // Requests the page numbered mPageIndex. Its rows are appended to the ones already shown.
        DataManager.getRedPaperGrabResultListForMoney(mContext, mSigninfo, mEnidentifier, mPageIndex, mSuccessListener, mErrorListener);
    }

    /**
     * 更新当前界面
     * @param bean 领取详情单位
     */
    private void updateCurrentView(Response4GetTakenList bean) {
        // The dialog is dismissed and the content shown on every call, including the null bean
        // from the failure path. The CODE_FAILURE case hides the content again for page 1
        // afterwards.
        dismissLoadingDialog();
        mLayoutContainer.setVisibility(View.VISIBLE);
        mLayoutNetError.setVisibility(View.GONE);

        if (bean == null) {
            LogF.e(TAG, "updateCurrentView bean == null");
        } else {
            int code = bean.code;
            // 10000 is the only code treated as success here. Every other code goes to the toast
            // branch below.
            if (code == 10000) {
                int size = 0;
                if (bean.resp_msg != null) {
                    // rbinfo is taken only from the first page. The sender's nickname is passed
                    // through changePhoneToName together with sendmsisdn.
                    if (mPageIndex == 1) {
                        // 第一页时更新红包信息
                        rbinfo = bean.resp_msg.rbinfo;
                        rbinfo.nickname = UIUtils.changePhoneToName(this,rbinfo.sendmsisdn, rbinfo.nickname);
                    }
                    if (bean.resp_msg.details != null) {
                        // Each row's name is resolved before the row is appended. mDatas is never
                        // cleared here, so pages accumulate.
                        for (Bean4GetTokenListBody item : bean.resp_msg.details) {
                            item.nickname = UIUtils.changePhoneToName(this, item.msisdn, item.nickname);
                            mDatas.add(item);
                        }
                    }
                    // The number of rows in this response alone. The end-of-list checks below use
                    // it, not the total in mDatas.
                    size = bean.resp_msg.details != null ? bean.resp_msg.details.size() : 0;
                    mAdapter.notifyDataSetChanged();
                    // A first page with no receivers adds an empty footer and turns paging off.
                    // When status is 3 and receivenum is 0, the footer text is replaced by the
                    // expired message.
                    if (mPageIndex == 1 && mDatas.size() == 0) {
                        mFooterView = View.inflate(this, R.layout.rp_footer_view_layout, null);
                        if(rbinfo.status ==3 && rbinfo.receivenum == 0){
                            ( (TextView) mFooterView.findViewById(R.id.footer_view_tips)).setText("红包已过期");
                        }
                        mListView.addFooterView(mFooterView);
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // Because of this increment, the first load-more after page 1 asks for page 2.
                    mPageIndex += 1;
                }
                if (rbinfo != null) {
                    // 发红包的人的头像
                    MyImageLoaderUtils.getImageLoader(this).
                            displayImage(rbinfo.headpic, mIvAvatar
                                    , UIUtils.getRoundImageConfig());

                    //转化Emoji为图片
                    SpannableString ss = new SpannableString(rbinfo.words);
                    // The blessing text goes through UIUtils.emojiFilter with the value 60 before
                    // it is shown.
                    mTvBlessWord.setText(UIUtils.emojiFilter(this, ss, 60));
                    
                    String nickName = rbinfo.nickname;
                    // Same masking as in the row binder, applied when the sender's name is still
                    // the phone number.
                    if (rbinfo.nickname.equals(rbinfo.sendmsisdn)) {
                        nickName = rbinfo.nickname.substring(0, 3) +
                                "****" + rbinfo.nickname.substring(7, 11);
                    }
                    mTvName.setText(nickName + "的红包");

                    // 获取的金额总量
                    if (rbinfo.moneyreceived > 0) {
                        // The viewer's amount is shown only when it is above zero. The isreceived
                        // check below can still override this.
                        mTvNumer.setVisibility(View.VISIBLE);
                        String receiver = UIUtils.getFormatDouble(String.valueOf(rbinfo.moneyreceived));
                        mTvNumer.setText(getString(R.string.red_sdk_rmb_unit) + receiver);
                    } else {
                        mTvNumer.setVisibility(View.GONE);
                    }

                    // The remaining-count line appears only when the server sends tips text.
                    if (!TextUtils.isEmpty(rbinfo.tips)) {
                        mTvRemain.setVisibility(View.VISIBLE);
                        mTvRemain.setText(rbinfo.tips);
                    } else {
                        mTvRemain.setVisibility(View.GONE);
                    }

                    // This runs after the amount check, so isreceived equal to 0 hides the amount
                    // even when moneyreceived is positive.
                    if (rbinfo.isreceived == 0) {
                        mTvTip.setVisibility(View.GONE);
                        // 获取的金额总数
                        mTvNumer.setVisibility(View.GONE);
                    } else {
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvNumer.setVisibility(View.VISIBLE);
                    }
                }
                //没有更多数据了
                if (mPageIndex > 2 && size > 0 && size < 10) {
                    // Assumes 10 rows per full page. After the second page arrives, mPageIndex is
                    // 3, and a reply of 4 rows marks the end. A reply of 0 rows does not trigger
                    // this check.
                    mListView.onEndPage();
                }

                //没有更多数据，第一页
                if (mPageIndex < 3 && size < 10) {
                    // After the first page, mPageIndex is 2. Fewer than 10 rows, for example 6,
                    // means there is no second page, so pulling is turned off.
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                // For this set of codes, the server message is toasted only while
                // DataManager.getRetrySize() is 0, so it is not repeated. Any other failure code
                // always toasts.
                if (code == 40002
                        || code == 30007
                        || code == 40004
                        || code == 40005
                        || code == 40007
                        || code == 40008
                        || code == 40006
                        || code == 40014) {
                    LogF.d(TAG, "updateCurrentView code is cmcc = " + code);
                    if (DataManager.getRetrySize() == 0) {
                        //首次提示,不提示第二次
                        UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                    }
                } else {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_no_network) {
            // 检测网络不好
            if (UIUtils.isNetworkAvailable(this)) {
                // Retries the first-page request without a loading dialog. The content becomes
                // visible again when updateCurrentView runs.
                getDatasFromNet();
            } else {
                UIUtils.showToast(this, this.getClass().getName(), R.string.bad_network);
            }
        } else if (i == R.id.layout_actionbar_left_back || i == R.id.iv_actionbar_left_back) {
            // 退出按钮点击
            BuryingPointUtil.buryintPoint(this, "RED_CASH_DETAIL_EXIT_CLICK");
            // Closes the page after recording the exit event, the same event the back key records.
            finish();//默认是直接finish()
        }

    }

    /**
     * 成功监听
     */
    private Response.Listener<JSONObject> mSuccessListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // The JSON is handed to mHandler and is not applied here. All screen updates go
            // through handleMessage.
            dismissLoadingDialog();
            LogF.d(TAG, "getCashRedPaperGrabResult response = " + response.toString());
            Message message = Message.obtain();
            message.what = CODE_SUCCESS_NET;
            message.obj = response;
            mHandler.sendMessage(message);
        }
    };

    /**
     * 错误监听
     */
    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoadingDialog();
            // Takes the text before the first colon of error.toString() and compares it with
            // Volley's timeout and no-connection class names. Only those two errors show the
            // time-out toast.
            String expString = error.toString().split(":")[0];
            if(expString.equals("com.android.volley.TimeoutError") || expString.equals("com.android.volley.NoConnectionError")) {
                UIUtils.showToast(Activity4CashRedPaperDetail.this, Activity4CashRedPaperDetail.this.getClass().getName(), R.string.time_out_msg);
            }

            LogF.d(TAG, "getCashRedPaperGrabResult error = " + (error != null ? error.getMessage() : "返回错误"));
            // Clears DataManager's retry map, then posts the failure message.
            DataManager.clearRetryMap();

            //显示失败界面
            mHandler.sendEmptyMessage(CODE_FAILURE);
        }
    };

    /**
     * 使用Handler，更新逻辑处理<br>
     * 由于在线程中是不能updateUI的，所以做了Handler的处理。
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_SUCCESS_NET:
                    // 请求数据成功
                    mListView.pullDownFinish();
                    JSONObject data = (JSONObject) msg.obj;
                    // When isResponseRight rejects the data, nothing is redrawn. The dialog was
                    // already dismissed by the listener.
                    if (RPResponseCode.isResponseRight(data)) {
                        Response4GetTakenList bean = null;
                        if (data != null) {
                            // Gson maps the whole response, code, message and resp_msg, into
                            // Response4GetTakenList.
                            bean = new Gson().fromJson(data.toString(), Response4GetTakenList.class);

                        }
                        updateCurrentView(bean);
                    }
                    break;

                case CODE_FAILURE:
                    mListView.pullDownFinish();
                    // updateCurrentView(null) makes the content visible. For page 1 it is then
                    // swapped for the error layout, while a failed later page leaves the rows
                    // already loaded.
                    updateCurrentView(null);
                    if (mPageIndex == 1) {
                        mLayoutNetError.setVisibility(View.VISIBLE);
                        mLayoutContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records the same exit event as the toolbar button. super.onKeyDown still
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出按钮点击
            BuryingPointUtil.buryintPoint(this, "RED_CASH_DETAIL_EXIT_CLICK");
        }
        return super.onKeyDown(keyCode, event);
    }

}
