/*
 * Shows the detail of one grabbed red packet. The packet identifier is read from the "identifier"
 * extra in onCreate, and the detail is requested from the server through MyFlowManager with type
 * 0. The reply fills the packet's flow and sender header and a list of receivers; a failure or a
 * missing bill shows a load-error toast.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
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

public class GrabRedPocketBillDetialActivity extends BaseActivity{

    /**
     * This list is the adapter's backing data, so new entries appear only after
     * notifyDataSetChanged.
     */
    private List<ReceiverDetail> mGrabList = new ArrayList<ReceiverDetail>();
    private MyBillDetailAdapter mMyBillDetailAdapter;
    public static final int DETIAL_TYPE = 0;

    private TextView mGrabRedBagFlow;
    private TextView mGrabTime;
    private TextView mSendPeople;
    private TextView mSendFlowCount;
    private ListView mListView;
    private ProgressBar mLoading;

    private MyFlowManager mMyFlowManger;

    public final static String EXTRAS_IDENTIFIER = "identifier";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_pocket_bill_detial);
        ImageButton chargeBackBtn = (ImageButton) findViewById(R.id.header_my_bill_back_btn);
        finishActivity(chargeBackBtn);
        mMyFlowManger = mCircleContext.getManager(MyFlowManager.class);
        initView();
        Bundle extras = getIntent().getExtras();
        // The extras are read without a null check, so this page expects to be started with the
        // identifier extra present.
        String identifier = extras.getString(EXTRAS_IDENTIFIER);
        getRedPocketDetial(identifier, DETIAL_TYPE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mGrabRedBagFlow = (TextView) findViewById(R.id.tv_grab_red_packet_count);
        mSendPeople = (TextView) findViewById(R.id.tv_send_people);
        mGrabTime = (TextView) findViewById(R.id.tv_grab_time);
        mSendFlowCount = (TextView) findViewById(R.id.tv_send_red_pocket_flow_count);
        mListView = (ListView) findViewById(R.id.lv_glap_red_pocket);
        mMyBillDetailAdapter = new MyBillDetailAdapter(this, mGrabList);
        mListView.setAdapter(mMyBillDetailAdapter);
        mLoading = (ProgressBar) findViewById(R.id.pb_load);
    }

    private void getRedPocketDetial(String identifier, int type) {
        // The result is always requested from the server, never from local data.
        mMyFlowManger.getRedBagDetail(identifier, type, new BaseManager.LoadDataListener<RedBagDetail>() {

            @Override
            public void onFinish(List<RedBagDetail> list, BaseManager.LoadFrom LoadFrom) {
                // An empty result leaves the progress bar visible, so the page stays in its
                // loading state.
                if (list.size() > 0) {
                    mLoading.setVisibility(View.INVISIBLE);
                    // Only the first detail in the result is used.
                    RedBagDetail redBagDetail = list.get(0);
                    List<ReceiverDetail> outDetails = redBagDetail.outDetails;
                    // A null or empty receiver list leaves the list view as it is.
                    if (outDetails!= null && outDetails.size() > 0) {
                        mGrabList.addAll(outDetails);
                        mMyBillDetailAdapter.notifyDataSetChanged();
                    }
                    RedBagModel flowBill = redBagDetail.flowBill;
                    if (flowBill != null) {
                        mGrabRedBagFlow.setText(flowBill.flow);
                        mSendPeople.setText(flowBill.msisdn);
                    } else {
                        // A missing bill shows 0 flow and a load-error toast; the sender text is
                        // left unchanged.
                        mGrabRedBagFlow.setText("0");
                        Toast.makeText(getApplicationContext(), getString(R.string.load_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed(String s) {
                // On failure the progress bar is hidden, so the page does not stay in its loading
                // state.
                mLoading.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), getString(R.string.load_error), Toast.LENGTH_SHORT).show();
            }
        }, BaseManager.LoadFrom.SERVER);
    }
}
