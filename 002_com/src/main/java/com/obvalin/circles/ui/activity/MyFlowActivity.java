/*
 * Shows the user's profile header above a paged list of sent or received red packets, with two tab
 * views to switch between the kinds. onCreate builds the views and requests the first page of
 * received records. getRedBagData takes the tapped tab and the request kind (refresh, load more or
 * switch) and either schedules a server fetch through getRedBag or redisplays rows already cached.
 * getRedBag asks MyFlowManager for a total count and a page of records, appends the page to that
 * kind's cache and copies the cache into mDataList, the list the adapter renders. defaultRedTV
 * holds the selected tab and is read by the refresh, load-more and item-click callbacks.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager.LoadDataListener;
import com.obvalin.circles.manager.BaseManager.LoadFrom;
import com.obvalin.circles.manager.MyFlowManager;
import com.obvalin.circles.model.MyFlowModel;
import com.obvalin.circles.model.RedBagModel;
import com.obvalin.circles.ui.adapter.MyFlowAdapter;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.CustomListView.OnRefreshListener;
import com.obvalin.circles.ui.view.CustomListView.OnScrollLastItemLinstener;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obvalin.circles.utils.Account;
import com.obvalin.circles.utils.ImageTools;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.obvalin.circles.utils.log.LogF;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFlowActivity extends BaseActivity implements OnClickListener {
    String TAG                           = "MyFlowActivity";

    View                billView;
    View                chargeView;
    View                proTotalView;
    View                proUsedView;
    View                buyView;
    /**
     * Tab views for the two kinds; each one's tag holds the total count from getRedPackageSum,
     * read back when the user switches tabs.
     */
    TextView            sendedRedBagTV;
    TextView            receiveRedBagTV;

    TextView            totalFlowTV;
    TextView            usedFlowTV;
    TextView            userNameTV;
    TextView            shareRedBagTV;
    /**
     * Label showing the total count of whichever kind is selected.
     */
    TextView            sendReciveTV;

    ImageView           proLoaBarIV;
    ImageView           portalIV;
    ImageView           backBarIV;
    RelativeLayout      shareLay;
    RelativeLayout      actionLay;
    MyFlowAdapter       adapter;
    LinearLayout        headTotalLLay;
    RelativeLayout      noneLay;
    TextView            noneTV;
    TextView            defaultRedTV;
    RelativeLayout      mTitleBar;
    TextView            mTitleBarText;

    /**
     * Measured in onWindowFocusChanged, because a view reports zero width until it has been laid
     * out.
     */
    int                 proTotal;
    int                 leftMargin;

    /**
     * Pull-to-refresh list whose first row is mHeaderView; its mode decides whether load-more is
     * offered.
     */
    protected CustomListView mMyFlowLV;

    ImageFetcher        mFetcher;
    MyFlowModel         myflow;
    MyFlowManager       myFlowManager;

    private Context     mContext;
    View                mHeaderView;

    TextView            titleTxt;

    /**
     * Per-kind caches that grow page by page. mDataList is the list the adapter renders and is
     * rebuilt from one of these caches on every load or switch.
     */
    private List<RedBagModel> mDataListSend  = new ArrayList<RedBagModel>();
    private List<RedBagModel> mDataListRecive  = new ArrayList<RedBagModel>();
    private List<RedBagModel> mDataList  = new ArrayList<RedBagModel>();

    /**
     * Offsets for the next page of each kind. They advance by mStep after each non-empty page and
     * go back to 0 on refresh.
     */
    int mBeginSendPage  = 0;
    int mBeginRecivePage  = 0;
    int mStep     = 10;

    /**
     * Kind flags. They pick the purpose string sent to the server and are also passed as the type
     * to getRedPackageSum.
     */
    static final int    SEND_RED_BAG              = -42;
    static final int    RECIVE_RED_BAG              = 42;

    /**
     * Request kinds for getRedBagData. A refresh clears the selected cache, load more appends to
     * it, and a switch refetches only when the target cache is empty.
     */
    int IS_FRESH = 0;//是否是刷新，下拉
    int IS_LOAD_MORE = 1;//是否是加载更多，上拉
    int IS_SWITCH = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate and setContentView, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_my_flow);

        mTitleBar = (RelativeLayout) findViewById(R.id.header_my_flow_page_title_bar);
        mTitleBarText = (TextView) findViewById(R.id.header_my_flow_title_text);

        mFetcher = ImageFetcher.getFetcherInstance(this);
        myFlowManager = mCircleContext.getManager(MyFlowManager.class);

        initView();

        // The first load is for received packets, matching defaultRedTV, which initView sets to
        // the receive tab. Both offsets start at 0, so the request covers start 0 to end 10.
        getRedBag(LoadFrom.SERVER, RECIVE_RED_BAG, mBeginSendPage, mStep);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            proTotal = proTotalView.getWidth();
            leftMargin = ((LayoutParams)proLoaBarIV.getLayoutParams()).leftMargin;
            noneLay.getLayoutParams().height = (mMyFlowLV.getHeight() - actionLay.getBottom());
            getUserFlow(LoadFrom.SERVER);
        }
    }

    private void initView() {
        // The header is inflated separately and added to the list later, so its views are looked
        // up on mHeaderView. The empty panel and back button belong to the activity layout.
        mHeaderView =  LayoutInflater.from(this).inflate(R.layout.activity_my_flow_head, null);
        billView = mHeaderView.findViewById(R.id.my_flow_bill_flow_vw);
        chargeView =  mHeaderView.findViewById(R.id.my_flow_charge_flow_vw);
        proTotalView =  mHeaderView.findViewById(R.id.my_flow_progress_total_vw);
        proUsedView =  mHeaderView.findViewById(R.id.my_flow_progress_used_vw);
        buyView =  mHeaderView.findViewById(R.id.my_flow_buy_flow_vw);
        sendedRedBagTV = (TextView) mHeaderView.findViewById(R.id.my_flow_sended_txt);
        receiveRedBagTV = (TextView) mHeaderView.findViewById(R.id.my_flow_receive_txt);

        totalFlowTV  = (TextView) mHeaderView.findViewById(R.id.my_flow_head_total_txt);
        usedFlowTV   = (TextView) mHeaderView.findViewById(R.id.my_flow_head_used_txt);
        userNameTV  = (TextView) mHeaderView.findViewById(R.id.textview_broadcast_username_id);
        userNameTV.setText(Account.getUsername());
        portalIV = (ImageView) mHeaderView.findViewById(R.id.imageview_userphoto_id);
        updataPortraitImage(Account.getProtraiturl());

        proLoaBarIV = (ImageView) mHeaderView.findViewById(R.id.my_flow_progress_location_bar);
        shareLay = (RelativeLayout) mHeaderView.findViewById(R.id.my_flow_share_rlay);
        actionLay = (RelativeLayout) mHeaderView.findViewById(R.id.my_flow_head_action_rlay);
        headTotalLLay = (LinearLayout) mHeaderView.findViewById(R.id.my_flow_head_total_llay);
        noneLay = (RelativeLayout) findViewById(R.id.my_flow_none_rlay);
        noneTV = (TextView) noneLay.findViewById(R.id.my_flow_none_txt);
        backBarIV = (ImageView) findViewById(R.id.header_my_flow_back_btn);

        // The receive tab starts selected; this must agree with the kind that onCreate first
        // loads.
        defaultRedTV = receiveRedBagTV;
        shareRedBagTV = (TextView) mHeaderView.findViewById(R.id.my_flow_head_share_txt);
        sendReciveTV = (TextView) mHeaderView.findViewById(R.id.my_flow_send_recive_txt);

        billView.setOnClickListener(this);
        chargeView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        sendedRedBagTV.setOnClickListener(this);
        receiveRedBagTV.setOnClickListener(this);
        shareRedBagTV.setOnClickListener(this);
        backBarIV.setOnClickListener(this);

        mMyFlowLV = (CustomListView) findViewById(R.id.my_flow_lv);
        adapter = new MyFlowAdapter(this, mDataList);
        mMyFlowLV.setAdapter(adapter);
        // The header is not selectable, since the data argument is null and isSelectable is false.
        mMyFlowLV.addHeaderView(mHeaderView, null, false);
        mMyFlowLV.setMode(Mode.BOTH);
        mMyFlowLV.setImageLoaderScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's visible rectangle in window coordinates; the status bar height is
                // taken off its bottom to compare it with the title bar height.
                Rect r = new Rect();
                headTotalLLay.getGlobalVisibleRect(r);
                int top = r.bottom - UIUtils.getStatusBarHeight(mContext);
                int barhieght = getResources().getDimensionPixelSize(R.dimen.bar_height);

                // Title bar turns transparent while the header is scrolled down below the bar
                if(r.bottom == headTotalLLay.getHeight() || top <= barhieght){
                    mTitleBar.setBackground(getResources().getDrawable(R.drawable.actionbar_background_color));
                }else {
                    mTitleBar.setBackgroundResource(android.R.color.transparent);
                }
            }
        });

        mMyFlowLV.setOnRefreshListener(new OnRefreshListener() {
            // A refresh reloads the selected kind from offset 0, using whichever tab defaultRedTV
            // holds at that moment.
            public void onRefresh() {
                getUserFlow(LoadFrom.SERVER);
                getRedBagData(defaultRedTV, IS_FRESH);
            }
        });

        mMyFlowLV.setOnScrollLastLinstener(new OnScrollLastItemLinstener() {

            // Fires only while the mode allows pulling from the end, which getRedBag turns off
            // after a short page.
            public void handleEvent() {
                getRedBagData(defaultRedTV, IS_LOAD_MORE);
            }
        });
        mMyFlowLV.setOnItemClickListener(new OnItemClickListener() {

            // Positions here are two more than the index of the matching cache entry, so 2 maps to
            // element 0. The cache picked follows the selected tab, not mDataList. An out-of-range
            // index is caught and only logged, so nothing opens.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyFlowActivity.this ,GrabRedPocketBillDetialActivity.class);
                try{
                	RedBagModel model;
                    if (defaultRedTV.getId() == R.id.my_flow_receive_txt) {
                    	intent.setClass(MyFlowActivity.this ,GrabRedPocketBillDetialActivity.class);
                        model = mDataListRecive.get(position - 2);
                        intent.putExtra("identifier", model.identifier);
                    }else  {
                    	intent.setClass(MyFlowActivity.this ,SendingRedPocketBillDetialActivity.class);
                        model = mDataListSend.get(position - 2);
                    }
                    // Sets the identifier for both kinds; on the receive branch this overwrites
                    // the same value already put above.
                    intent.putExtra("identifier", model.identifier);
                    startActivity(intent);
                     
                }catch(Exception e){
                    e.printStackTrace();
                    Log.d(TAG, "occour erro from on item click");
                }

            }
        });

    }

    private void updataPortraitImage(String picStorePath) {
        DisplayImageOptions options = mFetcher.getRoundedOptions(R.drawable.circle_contact_default_photo);
        if(!ImageTools.checkImageUrl(picStorePath) && new File(picStorePath).exists()){
            picStorePath = Scheme.FILE.wrap(picStorePath);
            mFetcher.loadImage(picStorePath, portalIV, options, null);
        } else {
            mFetcher.loadImage(picStorePath, portalIV, options, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.my_flow_bill_flow_vw) {
            startActivity(new Intent(this, MyBillActivity.class));
        }
        else if (v.getId() == R.id.my_flow_sended_txt || v.getId() == R.id.my_flow_receive_txt) {
            // Both tabs share one handler; the tapped view becomes the new selection at the end of
            // getRedBagData.
            getRedBagData((TextView) v, IS_SWITCH);
        }
        else if (v.getId() == R.id.my_flow_head_share_txt) {
            // Always opens the share screen with 50 and type 0.
            shareRedPacket(50, 0);
        }else if(v.getId() == R.id.header_my_flow_back_btn){
            finish();
        }

    }

    private void shareRedPacket(int flow, int flowType) {
        Intent intent = new Intent(mContext, ShareRedPacketActivity.class);
        intent.putExtra("extra_flow", flow);
        intent.putExtra("extra_flow_type", flowType);
        startActivity(intent);
    }

    /**
     * Sends two requests at once: a count, and a page bounded by start and start + step. For
     * example, the second send page has start 10 and end 20. The loading dialog is dismissed only
     * by the page callback, whether it succeeds or fails.
     */
    private void getRedBag(LoadFrom from, final int redBagType, final int start, int step) {
        LogF.d(TAG, "get red bag data from server");
        showLoadingDialog(R.string.circle_fetch_stranger_message);

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("purpose", redBagType == SEND_RED_BAG ? "-42,-43" : "42,43");
        parms.put("start", start);
        parms.put("end", start + step);

        myFlowManager.getRedPackageSum(new LoadDataListener<MyFlowModel>() {
            @Override 
            public void onFinish(List<MyFlowModel> data, LoadFrom type) {
                // The count request updates only the label and the tab's tag. A failure shows a
                // toast but leaves the page request running.
                if (data.size() > 0) {
                    MyFlowModel model = data.get(0);
                    sendReciveTV.setText("共"+getString(redBagType == SEND_RED_BAG ? R.string.my_flow_send : R.string.my_flow_receive)+model.number);
                    if (redBagType == SEND_RED_BAG) 
                        sendedRedBagTV.setTag(model.number);
                    else receiveRedBagTV.setTag(model.number);
                }
            }

            @Override
            public void onFailed(String errorStr) {
                LogF.i(TAG, errorStr);
                showToast(R.string.my_flow_error);
            }
        }, from, redBagType);

        myFlowManager.getRedPaper(this, parms, new LoadDataListener<RedBagModel>() {
            public void onFinish(List<RedBagModel> data, LoadFrom type) {
                try {
                    if (data.size() > 0) {
                        shareLay.setVisibility(View.VISIBLE); 
                        noneLay.setVisibility(View.GONE);
                        // A non-empty page is appended to the kind's cache, and mDataList is then
                        // rebuilt from the whole cache, so load-more rows build up rather than
                        // replace. The offset advances by mStep even when fewer than mStep rows
                        // came back.
                        mDataList.clear();
                        if (redBagType == SEND_RED_BAG) {
                            mDataListSend.addAll(data);
                            mDataList.addAll(mDataListSend);
                            mBeginSendPage += mStep;
                        }else if (redBagType == RECIVE_RED_BAG) {
                            mDataListRecive.addAll(data);
                            mDataList.addAll(mDataListRecive);
                            mBeginRecivePage += mStep; 
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On an empty page the cached rows stay on screen. The empty panel appears
                        // only when that kind's cache is empty too, and the share bar is hidden in
                        // exactly that case.
                        mDataList.clear();
                        mDataList.addAll(redBagType == SEND_RED_BAG ? mDataListSend : mDataListRecive);
                        adapter.notifyDataSetChanged();
                        shareLay.setVisibility(((data.size() == 0 && 
                                (redBagType == SEND_RED_BAG ? mDataListSend.size() == 0 : mDataListRecive.size() == 0)) 
                                ? View.GONE : View.VISIBLE));
                        noneLay.setVisibility(data.size() != 0 || 
                                (redBagType == SEND_RED_BAG ? mDataListSend.size() != 0 : mDataListRecive.size() != 0) 
                                ? View.GONE : View.VISIBLE);
                        noneTV.setText(getString(redBagType == SEND_RED_BAG ? R.string.my_flow_none_send 
                                : R.string.my_flow_none_receive));
                    }

                    // Fewer than 10 rows is taken to mean the last page, so pulling from the end
                    // is switched off. A full page of 10 turns it back on.
                    if (data.size() < 10) {
                        mMyFlowLV.handEventComplete();
                        mMyFlowLV.setMode(Mode.PULL_FROM_START);
                    } else {
                        mMyFlowLV.setMode(Mode.BOTH);
                    }
                    // Called again on both paths so the list's pending refresh or load-more
                    // indicator always ends.
                    mMyFlowLV.handEventComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissLoadingDialog();
                }
            }

            // On failure the caches, offsets and visible rows are left as they were.
            public void onFailed(String errorStr) {
                LogF.i(TAG, errorStr);
                dismissLoadingDialog();
                mMyFlowLV.handEventComplete();
                showToast(R.string.my_flow_error);
            }
        }, from);
    }

    private void getUserFlow(LoadFrom from) {
    }

    /**
     * Resolves the kind from the tapped tab. Tapping the tab already selected keeps its kind;
     * tapping the other tab restyles both and shows that kind's cached count, or 0 before the
     * count has arrived. Any other view counts as send.
     */
    private void getRedBagData(TextView tv, int request) {
        int redBagType;
        if (defaultRedTV.equals(tv)) {
            redBagType = defaultRedTV.getId() == R.id.my_flow_receive_txt ? RECIVE_RED_BAG : SEND_RED_BAG;
        }
        else if (tv.getId() == R.id.my_flow_sended_txt) {
            tv.setBackgroundResource(R.drawable.circle_orange_right);
            tv.setTextColor(0xFFFFFFFF);
            defaultRedTV.setBackgroundResource(R.drawable.circle_gray_left);
            defaultRedTV.setTextColor(0xFF666666);
            sendReciveTV.setText("共"+getString(R.string.my_flow_send)+(sendedRedBagTV.getTag() !=null ? sendedRedBagTV.getTag() : 0));
            redBagType = SEND_RED_BAG;
        }
        else if(tv.getId() == R.id.my_flow_receive_txt){
            tv.setBackgroundResource(R.drawable.circle_origin_left);
            tv.setTextColor(0xFFFFFFFF);
            defaultRedTV.setBackgroundResource(R.drawable.circle_gray_right);
            defaultRedTV.setTextColor(0xFF666666);
            sendReciveTV.setText("共"+getString(R.string.my_flow_receive)+((receiveRedBagTV.getTag() != null) ? receiveRedBagTV.getTag() :0));
            redBagType = RECIVE_RED_BAG;
        }else{
            redBagType = SEND_RED_BAG;
        }

        // A server fetch happens on refresh, on load more, or when the target cache is still
        // empty. A switch to an already-filled cache only copies rows, with no network call.
        if(request == IS_FRESH || request == IS_LOAD_MORE || 
                (redBagType == SEND_RED_BAG && mDataListSend.size() == 0) ||
                (redBagType == RECIVE_RED_BAG && mDataListRecive.size() == 0)){
            final int ftype = redBagType;
            // Posted to the list's message queue, so the clearing and the fetch run after this
            // method returns. By then defaultRedTV already points to tv.
            mMyFlowLV.post(new Runnable() {

                public void run() {
                    // A refresh empties the cache and resets the offset before fetching, so the
                    // first page replaces the old rows instead of being appended to them.
                    if (IS_FRESH == request) {
                        if (ftype == SEND_RED_BAG) {
                            mDataListSend.clear();
                            mBeginSendPage = 0;
                        }else {
                            mDataListRecive.clear();
                            mBeginRecivePage = 0;
                        }
                    }

                    getRedBag(LoadFrom.SERVER, ftype, 
                            ftype == SEND_RED_BAG ? mBeginSendPage : mBeginRecivePage, mStep);
                }
            });
        }else if(request == IS_SWITCH){
            mDataList.clear();
            adapter.notifyDataSetChanged();

            mDataList.addAll(redBagType == SEND_RED_BAG ? mDataListSend : mDataListRecive);
            adapter.notifyDataSetChanged();
        }


        // Visibility here follows the cache as it is now. For a fetch that is still pending,
        // getRedBag adjusts it again when the result arrives.
        shareLay.setVisibility(redBagType == SEND_RED_BAG ? ((mDataListSend.size() > 0) ? View.VISIBLE : View.GONE) : ((mDataListRecive.size() > 0) ? View.VISIBLE : View.GONE));  
        noneLay.setVisibility((redBagType == SEND_RED_BAG ? mDataListSend.size() > 0 : mDataListRecive.size() > 0) ? View.GONE : View.VISIBLE);

        // Updated last, because the branches above compare against and restyle the previously
        // selected tab.
        defaultRedTV = tv;
    }

}
