/*
 * Shows the detail screen of a group red packet: a header with the sender, blessing text and the
 * viewer's own result, and a paged list of who grabbed how much flow. The activity gets its data
 * either as a ready Response4GetTakenList in the intent or by requesting it with the enidentifier
 * and signinfo extras, and the static getInstance overloads build those intents. Volley responses
 * reach succListener or errorListener and are posted to mHandler, which hands them to
 * updateCurrentView to fill rbinfo, mDatas and the adapter. mPageIndex is the shared paging
 * cursor: the response handled while it is 1 sets the header, and scroll-triggered requests send
 * its current value.
 */
package com.obvalin.redpaper.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
 * 群红包的详情界面
 */
public class Activity4ReceiveResult4Group extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra keys, only written by the getInstance overloads and read back in onCreate.
     */
    private static final String PARAMS_enidentifier = "PARAMS_enidentifier";
    private static final String PARAMS_signinfo = "PARAMS_signinfo";
    
    // 红包详情对象,用于其他界面传递过来
    public static final String PARAMS_bean_detail = "PARAMS_BEAN_DETAIL";
    /**
     * When this extra is present, onCreate renders it directly and makes no network request.
     */
    private Response4GetTakenList mBean4Detail;
    
    /**
     * enidentifier:红包编号
     */
    private String enidentifier;
    /**
     * signinfo:签名信息
     */
    private String signinfo;
    
    // 无网络时显示的View和数据View
    private View view4NoNetWork;
    private View view4Data;
    
    // listview
    private CustomListView mListView;
    private CommonAdapter<Bean4GetTokenListBody> mAdapter;
    // headerView
    private View mHeaderView;
    private ImageView mIvAvatar;
    private TextView mtvSenderName, mtvBlessTips, mtvMyResultNum, mTv_sys_tips, tvRemainTips;
    /**
     * Page counter that starts at 1 and is incremented after each successful response that carries
     * resp_msg, so it always names the next page to request.
     */
    public int mPageIndex = 1;
    
    /**
     * Receives the Volley callbacks as messages so that the views are updated from the handler's
     * looper.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
            // A response that fails RPResponseCode.isResponseRight is dropped here; only the
            // pull-down state is reset and the loading dialog was already closed by succListener.
            case CODE_SUCCESS_NET: // 网络请求成功
                mListView.pullDownFinish();
                JSONObject mainObj = (JSONObject)msg.obj;
                if (RPResponseCode.isResponseRight(mainObj))
                {
                    Response4GetTakenList bean = mainObj != null ? new Gson().fromJson(mainObj.toString(),
                            Response4GetTakenList.class) : null;
                    updateCurrentView(CODE_SUCCESS_NET, bean);
                }
                break;
            // With a null bean, updateCurrentView only hides the loading dialog, shows the data
            // view and logs.
            case CODE_FAILURE:
                mListView.pullDownFinish();
                updateCurrentView(CODE_SUCCESS_NET, null);
                break;
            }
        }
    };
    private View mFooterView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 刚开始设置默认的标题
        actionBarTitle.setText("详情");
        // actionBarTitle is set before setContentView, so it must already exist from BaseActivity.
        setContentView(R.layout.rp_activity_receive_result_group_result);
        
        view4NoNetWork = findViewById(R.id.ll_no_network);
        view4Data = findViewById(R.id.ll_data_view);
        
        // mRequestQueue is inherited from BaseActivity.
        mRequestQueue = UIUtils.getRequestQueue(this);
        signinfo = getIntent().getStringExtra(PARAMS_signinfo);
        enidentifier = getIntent().getStringExtra(PARAMS_enidentifier);
        mBean4Detail = (Response4GetTakenList)getIntent().getSerializableExtra(PARAMS_bean_detail);
        // Views and the adapter must exist before updateCurrentView runs below, because it writes
        // into the header and list.
        initView();
        initEvents();
        // Launch paths are tried in order: a passed detail bean, then the identifier and signature
        // pair; with neither the activity finishes at once.
        if (mBean4Detail != null)
        {
            updateCurrentView(0, mBean4Detail);
        }
        else if (!TextUtils.isEmpty(signinfo) && !TextUtils.isEmpty(enidentifier))
        {
            // Offline, the no-network view becomes clickable so onClick can retry the request.
            if (!UIUtils.isNetworkAvailable(this))
            {
                view4NoNetWork.setVisibility(View.VISIBLE);
                view4NoNetWork.setOnClickListener(this);
                view4Data.setVisibility(View.GONE);
            }
            else
            {
                view4Data.setVisibility(View.VISIBLE);
                view4NoNetWork.setVisibility(View.GONE);
                // 网络OK,请求数据
                showLoadingDialog(R.string.loading);
                // Intent extras that are missing or empty fall through to the next branch, which
                // finishes the activity.
                getDatasFromNet();
            }
        }
        else
        {
            // 传递过来的参数不对,不允许显示界面,直接关闭
            finish();
        }
    }
    
    /**
     * 初始化View
     */
    private void initView()
    {
        // The header is inflated without a parent and added to the list, so it scrolls together
        // with the rows.
        mHeaderView = View.inflate(this, R.layout.rp_header_receive_result_group_result, null);
        mIvAvatar = (ImageView)mHeaderView.findViewById(R.id.iv_owner_send_avatar);
        mtvSenderName = (TextView)mHeaderView.findViewById(R.id.tv_owner_name);
        mtvBlessTips = (TextView)mHeaderView.findViewById(R.id.tv_bless_tips);
        mtvMyResultNum = (TextView)mHeaderView.findViewById(R.id.id_my_result);
        mTv_sys_tips = (TextView)mHeaderView.findViewById(R.id.tv_sys_tips);
        tvRemainTips = (TextView)mHeaderView.findViewById(R.id.tv_tips_remains);
        
        // listview相关设置
        mListView = (CustomListView)findViewById(R.id.lv_grab_list);
        mListView.addHeaderView(mHeaderView);
        // Only pulling from the end is allowed, which is how further pages get loaded;
        // updateCurrentView may later disable it.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // mDatas is a field initialiser, so it already exists here; the adapter keeps showing this
        // same list, which updateCurrentView appends to.
        mAdapter = new CommonAdapter<Bean4GetTokenListBody>(this, mDatas, R.layout.rp_item_main_get_redpaper_listview)
        {
            @Override
            public void convert(ViewHolder holder, Bean4GetTokenListBody body)
            {
                ImageView avatar_image = (ImageView)holder.getView(R.id.id_sender_avatar);
                MyImageLoaderUtils.getImageLoader(Activity4ReceiveResult4Group.this).displayImage(body.headpic, avatar_image,
                        UIUtils.getRoundImageConfig());
                // When the nickname equals the phone number, the first three and the characters at
                // indexes 7 to 10 are kept, e.g. "12345678901" becomes "123****8901".
                if (body.nickname.equals(body.msisdn))
                {
                    // 昵称就是手机号时,隐藏中间四位
                    String head = body.nickname.substring(0, 3);
                    String tail = body.nickname.substring(7, 11);
                    holder.setText(R.id.id_tv_sender_name, head + "****" + tail);
                }
                else
                {
                    holder.setText(R.id.id_tv_sender_name, body.nickname);
                }
                holder.setText(R.id.id_tv_sender_time, body.gdatetime);
                
                TextView tvgrab = (TextView)holder.getView(R.id.id_iv_go_to_grab_paper);
                tvgrab.setTag(body);
                View ll_get_flow = holder.getView(R.id.id_ll_get_flow_number);
                TextView tv_flow_number = (TextView)holder.getView(R.id.id_tv_get_flow_number);
                View tv_is_best = holder.getView(R.id.id_tv_is_best);
                
                // Each row hides the grab button and shows the received flow instead, e.g. a flow
                // of 20 is shown as "20M".
                tvgrab.setVisibility(View.GONE);
                ll_get_flow.setVisibility(View.VISIBLE);
                tv_flow_number.setText(body.flow + "M");
                // Only isflowmax == 1 marks the row as the best result; any other value hides the
                // mark.
                if (body.isflowmax == 1)
                {
                    tv_is_best.setVisibility(View.VISIBLE);
                }
                else
                {
                    tv_is_best.setVisibility(View.GONE);
                }
            };
        };
        mListView.setAdapter(mAdapter);
    }
    
    /**
     * 给View设置监听事件
     */
    public void initEvents()
    {
        // 滚动到最后一个item的时候,获取下一页数据
        mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
            @Override
            public void handleEvent()
            {
                // Triggered when the list scrolls to its last item; the page requested is whatever
                // mPageIndex currently holds.
                getLeftDatasFromNet();
            }
        });
    }
    
    /**
     * Sends mPageIndex with the request; results go through the same listeners and handler as the
     * first load.
     */
    public void getLeftDatasFromNet()
    {
        // 获取剩余的user
        DataManager.getRedPaperGrabResultList(mContext, signinfo, enidentifier, mPageIndex, succListener, errorListener);
    }
    
    /**
     * 网络数据请求
     */
    public void getDatasFromNet()
    {
        // First load, without a page number; its response is handled while mPageIndex is 1, so it
        // also fills the header.
        DataManager.getRedPaperGrabResult(this, signinfo, enidentifier, succListener, errorListener);
    }
    
    /**
     * 网络请求成功之后,更新界面
     * 
     * @param type
     * @param bean
     */
    protected void updateCurrentView(int type, Response4GetTakenList bean)
    {
        // Runs for every outcome, so the loading dialog and the no-network view are always cleared
        // first.
        dismissLoadingDialog();
        view4Data.setVisibility(View.VISIBLE);
        view4NoNetWork.setVisibility(View.GONE);
        if (bean == null)
        {
            LogF.d(TAG, "bean == null " + type);
        }
        else
        {
            int code = bean.code;
            switch (code)
            {
            // Success code: rows are appended to mDatas, never replaced, so each page adds to the
            // earlier ones.
            case 10000:
                int itemSize = 0;
                if (bean.resp_msg != null)
                {
                    // Header info is taken only from the first handled page; later pages keep the
                    // rbinfo already stored.
                    if (mPageIndex == 1)
                    {
                        rbinfo = bean.resp_msg.rbinfo;
                        // 转化名字和手机号
                        rbinfo.nickname = UIUtils.changePhoneToName(this, rbinfo.sendmsisdn, rbinfo.nickname);
                    }
                    if (bean.resp_msg.details != null)
                    {
                        for (Bean4GetTokenListBody body : bean.resp_msg.details)
                        {
                            // Each nickname is passed through UIUtils.changePhoneToName before the
                            // row is stored.
                            body.nickname = UIUtils.changePhoneToName(this, body.msisdn, body.nickname);
                            mDatas.add(body);
                        }
                    }
                    // itemSize counts only this response's rows and drives the paging checks
                    // below.
                    itemSize = bean.resp_msg.details != null ? bean.resp_msg.details.size() : 0;
                    mAdapter.notifyDataSetChanged();
                    // An empty first page gets a footer; with status 3 and nothing received its
                    // text becomes "红包已过期", and pulling is turned off.
                    if (mPageIndex == 1 && mDatas.size() == 0)
                    {
                        // 处理空布局
                        mFooterView = View.inflate(this, R.layout.rp_footer_view_layout, null);
                        if (rbinfo.status == 3 && rbinfo.receivenum == 0)
                        {
                            TextView tv_footer_tips = (TextView)mFooterView.findViewById(R.id.footer_view_tips);
                            tv_footer_tips.setText("红包已过期");
                        }
                        mListView.addFooterView(mFooterView);
                        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    // Incremented before the paging checks, so they see the next page number.
                    // Example: a first page of 6 rows leaves mPageIndex at 2 and itemSize below
                    // 10, so pulling is disabled; a third page of 4 rows leaves it at 4, so
                    // onEndPage is called.
                    mPageIndex++;
                }
                // rbinfo can still be null here when nothing has set it, in which case the header
                // is left unchanged.
                if (rbinfo != null)
                {
                    // 更新头布局
                    MyImageLoaderUtils.getImageLoader(this).displayImage(rbinfo.headpic, mIvAvatar,
                            UIUtils.getRoundImageConfig());
                    SpannableString s = new SpannableString(rbinfo.words);
                    mtvBlessTips.setText(UIUtils.emojiFilter(this, s, 60));
                    // 发送人名称,如果是手机号,就隐藏中间四位
                    String sendnickname = rbinfo.nickname;
                    // Same masking as in the list rows: for an 11-character number the middle four
                    // characters become "****".
                    if (rbinfo.nickname.equals(rbinfo.sendmsisdn))
                    {
                        // 两个号码相等,说明发送人名称是手机号
                        String head = rbinfo.nickname.substring(0, 3);
                        String tail = rbinfo.nickname.substring(7, 11);
                        sendnickname = head + "****" + tail;
                    }
                    mtvSenderName.setText(sendnickname + "的红包");
                    // 自己的成绩
                    if (rbinfo.receivenum > 0)
                    {
                        // This visibility is later overridden by the isreceived check, which
                        // decides the final state of the result view.
                        mtvMyResultNum.setVisibility(View.VISIBLE);
                        mtvMyResultNum.setText(rbinfo.flowreceived + "M");
                    }
                    else
                    {
                        mtvMyResultNum.setVisibility(View.GONE);
                    }
                    
                    // The remaining-count tip is shown only for non-empty text.
                    if (!TextUtils.isEmpty(rbinfo.tips))
                    {
                        tvRemainTips.setVisibility(View.VISIBLE);
                        tvRemainTips.setText(rbinfo.tips);
                    }
                    else
                    {
                        tvRemainTips.setVisibility(View.GONE);
                    }
                    
                    // isreceived == 0 hides both the system tip and the viewer's own result,
                    // whatever receivenum set above.
                    if (rbinfo.isreceived == 0)
                    {
                        mTv_sys_tips.setVisibility(View.GONE);
                        mtvMyResultNum.setVisibility(View.GONE);
                    }
                    else
                    {
                        mTv_sys_tips.setVisibility(View.VISIBLE);
                        mtvMyResultNum.setVisibility(View.VISIBLE);
                    }
                }
                // 是否显示上拉加载的底部布局
                if (mPageIndex > 2)
                {
                    // 第一页或者第二页这个地方有可能出现大于等于10条的情况,防止出现bug
                    if (itemSize > 0 && itemSize < 10)
                    {
                        // 已经获取了第3页以后的数据了,而且获取到的数据小于10条
                        mListView.onEndPage();
                    }
                }
                // 前两页且获取到的item<10,不允许上拉
                if (mPageIndex < 3 && itemSize < 10)
                {
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
            // These codes, which the log labels as unified-authentication related, show the server
            // message only when DataManager reports no retries pending.
            case 40002:
            case 30007:
            case 40004:
            case 40005:
            case 40007:
            case 40008:
            case 40006:
            case 40014:
                LogF.d(TAG, "统一认证相关" + bean.toString());
                if (DataManager.getRetrySize() == 0)
                {
                    UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                }
                break;
            
            // Any other code shows the server message as a toast and leaves the list unchanged.
            default:
                UIUtils.showToast(mContext, mContext.getClass().getName(), bean.message);
                break;
            }
        }
    }
    
    /**
     * Header data of the red packet, assigned on the first handled page and reused by later pages.
     */
    public Bean4GetTokenListHeader rbinfo;
    /**
     * Accumulated rows across all pages; the adapter was built on this same list.
     */
    public List<Bean4GetTokenListBody> mDatas = new ArrayList<Bean4GetTokenListBody>();
    /**
     * Message codes for mHandler; CODE_FAILURE is sent by errorListener.
     */
    public static final int CODE_SUCCESS_NET = 0;
    public static final int CODE_FAILURE = 2;
    private final String TAG = "RP_SDK_" + Activity4ReceiveResult4Group.class.getSimpleName();
    
    /**
     * 启动Activity(服务器获取详情),根据红包编号和签名信息获取详情
     * 
     * @param context
     * @param enidentifier
     * @param signinfo
     */
    public static void getInstance(Context context, String enidentifier, String signinfo)
    {
        // Launch form that makes onCreate request the detail from the server.
        Intent intent = new Intent(context, Activity4ReceiveResult4Group.class);
        Bundle params = new Bundle();
        params.putString(PARAMS_enidentifier, enidentifier);
        params.putString(PARAMS_signinfo, signinfo);
        intent.putExtras(params);
        context.startActivity(intent);
    }
    
    /**
     * 启动Activity(服务器获取详情),参数从传入的xml中解析
     * 
     * @param context
     * @param xml 包含红包参数的xml
     */
    public static void getInstance(Context context, String xml)
    {
        // Only the first parsed "body" element is used; when none is found, no activity is
        // started.
        List<Object> lists = XmlUtils.parse(xml, Bean4XmlFromApp.class, "body");
        if (lists.size() >= 1)
        {
            Bean4XmlFromApp body = (Bean4XmlFromApp)lists.get(0);
            // The original link inside the xml is JSON whose e and s fields become the identifier
            // and signature extras.
            Bean4XmlOpenLink bean4xml = new Gson().fromJson(body.getOriginal_link(), Bean4XmlOpenLink.class);
            Intent intent = new Intent(context, Activity4ReceiveResult4Group.class);
            Bundle params = new Bundle();
            params.putString(PARAMS_enidentifier, bean4xml.e);
            params.putString(PARAMS_signinfo, bean4xml.s);
            intent.putExtras(params);
            context.startActivity(intent);
        }
    }
    
    /**
     * 启动Activity,直接显示传入的详情
     * 
     * @param context
     * @param detail
     */
    public static void getInstance(Context context, Response4GetTakenList detail)
    {
        // Launch form that makes onCreate render the given detail without a network call.
        Intent intent = new Intent(context, Activity4ReceiveResult4Group.class);
        Bundle params = new Bundle();
        params.putSerializable(PARAMS_bean_detail, detail);
        intent.putExtras(params);
        context.startActivity(intent);
    }
    
    private Response.Listener<JSONObject> succListener = new Response.Listener<JSONObject>() {
        
        @Override
        public void onResponse(JSONObject response)
        {
            // The dialog is closed here as well as in updateCurrentView, so a response rejected by
            // the handler still does not leave it open.
            dismissLoadingDialog();
            LogF.d(TAG, response.toString());
            Message msg = Message.obtain();
            msg.what = CODE_SUCCESS_NET;
            msg.obj = response;
            mHandler.sendMessage(msg);
        }
        
    };
    
    /**
     * Handles every Volley failure of both the first load and later pages.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            System.out.println("error ");
            // The text before the first colon is compared with the Volley class names to pick out
            // timeouts and missing connections, which get a time-out toast.
            String err = error.toString();
            String[] split = err.split(":");
            String str = split[0];
    
            if (str.equals("com.android.volley.TimeoutError") || str.equals("com.android.volley.NoConnectionError"))
            {
                UIUtils.showToast(Activity4ReceiveResult4Group.this, Activity4ReceiveResult4Group.this.getClass().getName(),
                        R.string.time_out_msg);
            }
            
            LogF.d(TAG, error != null ? error.getMessage() : "返回错误");
            dismissLoadingDialog();
            // Clears DataManager's retry bookkeeping before the failure is posted to the handler.
            DataManager.clearRetryMap();
            mHandler.sendEmptyMessage(CODE_FAILURE);
        }
        
    };
    
    @Override
    public void onClick(View v)
    {
        // Only the no-network view is handled; it retries the first load when a network is
        // available and otherwise shows a toast.
        if (v.getId() == R.id.ll_no_network)
        {
            if (UIUtils.isNetworkAvailable(this))
            {
                getDatasFromNet();
            }
            else
            {
                UIUtils.showToast(this, getClass().getName(), R.string.bad_network);
            }
        }
    }
    
}
