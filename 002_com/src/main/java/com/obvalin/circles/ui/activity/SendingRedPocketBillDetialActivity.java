/*
 * Shows the details of one sent red packet, chosen by the "identifier" extra of the launching
 * Intent. onCreate builds the views and asks MyFlowManager for page 0 from the server. The
 * listener fills the flow total and packet count from the result's flowBill, counts receivers with
 * an empty name as unclaimed and the rest as claimed, and appends the receivers to the list
 * backing the adapter. When no packet is left unclaimed, the remaining-count block is hidden, the
 * other blocks are laid out again and the category text changes. The loading bar is hidden on a
 * successful load with data and on failure.
 */
package com.obvalin.circles.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.MyFlowManager;
import com.obvalin.circles.model.ReceiverDetail;
import com.obvalin.circles.model.RedBagDetail;
import com.obvalin.circles.model.RedBagModel;
import com.obvalin.circles.ui.adapter.MyBillDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendingRedPocketBillDetialActivity extends BaseActivity {
    private Context mContext;
    private MyFlowManager mMyFlowManger;

    private TextView mSendFlow;// 流量
    private TextView mSendRedPocketCount;// 红包个数
    private TextView mPocketCatgory;// 红包种类
    private TextView mSendTime;// 发送时间
    private ListView mListView;
    /**
     * Created in the constructor so initView can hand the same list to the adapter; loaded
     * receivers are appended to it and the adapter is notified.
     */
    private List<ReceiverDetail> mReceiverlist;
    private MyBillDetailAdapter mMyBillDetailAdapter;
    private TextView mGrabCount; // 领取的个数
    private TextView mSurplusCount;// 剩余的红包的个数
    private ProgressBar mLoading;// 进度条

    private LinearLayout mRedPocketDetial;// 中间红包详情整体布局
    private LinearLayout mSurplusLayout;// 剩余的红包个数的layout
    private LinearLayout mGrabLayout;
    private LinearLayout mSendRedPocketLayout;

    /**
     * Incremented for each loaded receiver and not reset; onCreate makes a single page-0 load.
     */
    int grabCount = 0;// 不为空的红包个数（被抢到的）
    int nullGrabCount = 0;// 为空的红包个数

    public SendingRedPocketBillDetialActivity() {
        mReceiverlist = new ArrayList<ReceiverDetail>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sending_red_packet_bill_detial);
        mContext = this;
        ImageButton backButton = (ImageButton) this
                .findViewById(R.id.header_my_bill_back_btn);
        // Hands the back button to the base class's finishActivity.
        finishActivity(backButton);
        mMyFlowManger = mCircleContext.getManager(MyFlowManager.class);

        // The identifier extra selects which sent packet to load.
        Bundle bundle = this.getIntent().getExtras();
        String identifier = bundle.getString("identifier");
        initView();
        getRedBagDetail(identifier, 0);

    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.lv_glap_red_pocket);
        mMyBillDetailAdapter = new MyBillDetailAdapter(mContext, mReceiverlist);
        mListView.setAdapter(mMyBillDetailAdapter);

        mSendFlow = (TextView) this.findViewById(R.id.tv_send_red_packet_count);
        mSendRedPocketCount = (TextView) this
                .findViewById(R.id.send_red_pocket_count);
        mGrabCount = (TextView) this.findViewById(R.id.tv_grab_pocket_count);
        mSurplusCount = (TextView) this
                .findViewById(R.id.tv_surplus_pocket_count);
        mPocketCatgory = (TextView) this.findViewById(R.id.tv_pocket_catgory);
        mSendTime = (TextView) this.findViewById(R.id.tv_send_time);

        mListView = (ListView) this.findViewById(R.id.lv_glap_red_pocket);
        mRedPocketDetial = (LinearLayout) this
                .findViewById(R.id.ll_red_pocket_detial);
        mSurplusLayout = (LinearLayout) this.findViewById(R.id.ll_surplus);
        mGrabLayout = (LinearLayout) this.findViewById(R.id.ll_grab);
        mSendRedPocketLayout = (LinearLayout) this.findViewById(R.id.ll_send);
        mLoading = (ProgressBar) this.findViewById(R.id.pb_load);
    }

    private void getRedBagDetail(String identifier, int page) {
        mMyFlowManger.getRedBagDetail(identifier, page,
                new BaseManager.LoadDataListener<RedBagDetail>() {

                    @Override
                    public void onFinish(List<RedBagDetail> datas,
                            BaseManager.LoadFrom loadFrom) {
                        // An empty list only logs its size, and the loading bar then stays
                        // visible.
                        if (datas.size() > 0) {
                            mLoading.setVisibility(View.INVISIBLE);

                            RedBagDetail datasBag = datas.get(0);
                            List<ReceiverDetail> projectList = datasBag.outDetails;
                            RedBagModel flowBill = datasBag.flowBill;
                            if (flowBill != null) {
                                // Converted with Long.valueOf and shown as an absolute value, so a
                                // signed amount such as -200 displays as 200.
                                long flowNumber = Long.valueOf(flowBill.flow);

                                mSendFlow.setText(Math.abs(flowNumber) + "");
                                // The packet count is the number of receiver entries, claimed or
                                // not, or 0 when the list is null.
                                mSendRedPocketCount.setText((projectList != null
                                        ? projectList.size() : 0) + "");

                            } else {

                                // Without a flow bill, the total shows 0 and a load-error toast
                                // appears, but the receivers are still listed below.
                                mSendFlow.setText(0 + "");
                                Toast.makeText(mContext,
                                        getString(R.string.load_error),
                                        Toast.LENGTH_SHORT).show();
                            }

                            if (projectList != null && projectList.size() > 0) {

                                for (ReceiverDetail receiverDetail : projectList) {
                                    // A receiver of exactly the empty string marks an unclaimed
                                    // packet; any other value, null included, counts as claimed.
                                    // Example: entries "a", "", "b" give 2 claimed and 1
                                    // remaining.
                                    if ("".equals(receiverDetail.receiver)) {
                                        nullGrabCount++;

                                    } else {
                                        grabCount++;
                                    }

                                }

                                mGrabCount.setText(grabCount + "");
                                if (nullGrabCount != 0) {
                                    mSurplusCount.setText(nullGrabCount + "");

                                } else {
                                     // With no unclaimed packet, the remaining block is removed
                                     // and the claimed and sent blocks share one wrap-content
                                     // layout with a left margin from dip2px(mContext, 48). The
                                     // category label then shows the red_bag_past_due string.
                                     mSurplusLayout.setVisibility(View.GONE);
                                     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                                             (ViewGroup.LayoutParams.WRAP_CONTENT,
                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
                                     layoutParams.setMargins
                                             (dip2px(mContext, 48), 0, 0, 0);
                                     mGrabLayout.setLayoutParams(layoutParams);
                                     mSendRedPocketLayout.setLayoutParams
                                             (layoutParams);
                                     mPocketCatgory
                                             .setText(getString
                                             (R.string.red_bag_past_due));

                                }
                                // Appended after counting, then the adapter is told to redraw the
                                // list.
                                mReceiverlist.addAll(projectList);
                                mMyBillDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Log.e(getString(R.string.load_error),
                                    datas.size() + "");
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // On failure, only the bar is hidden and a toast shown; the fields keep
                        // their layout defaults.
                        mLoading.setVisibility(View.INVISIBLE);
                        Toast.makeText(mContext, getString(R.string.load_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }, BaseManager.LoadFrom.SERVER);
    }

}
