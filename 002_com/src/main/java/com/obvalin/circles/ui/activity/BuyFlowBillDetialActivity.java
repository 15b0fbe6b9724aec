/*
 * Shows the detail of one flow-bill entry. onCreate reads the "identifier" extra, binds the views,
 * then asks MyFlowManager for the red-bag detail from the server with order type 0. The callback
 * hides the progress bar and fills the category, flow amount and date from the first result's
 * flowBill. On failure it shows a load-error toast.
 */
package com.obvalin.circles.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.MyFlowManager;
import com.obvalin.circles.model.RedBagDetail;
import com.obvalin.circles.model.RedBagModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 支出详情
 * 
 */
public class BuyFlowBillDetialActivity extends BaseActivity
{
    
    private MyFlowManager mMyFlowManger;
    private TextView mFlowCount;
    private TextView mPocketState;
    private TextView mUsefulLife;
    private TextView mBuyTime;
    private TextView mPocketCatgory;
    private TextView mBuyOrCrushTime;
    private RelativeLayout mUsefulLifeLayout;
    private ProgressBar mLoading;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature has to be requested before the content view is set, so this call
        // precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_flow_bill_detial);
        ImageButton flow_back_btn = (ImageButton) super.findViewById(R.id.header_my_bill_back_btn);
        finishActivity(flow_back_btn);
        
        // 初始化逻辑层
        mMyFlowManger = mCircleContext.getManager(MyFlowManager.class);
        // getExtras() returns null when the intent has no extras, so this activity must be started
        // with an "identifier" extra or this line throws.
        String identifier = getIntent().getExtras().getString("identifier");
        // Views are bound before the request starts, because the callback writes to them.
        initView();
        getRedBagDetail(identifier, 0);
    }
    
    /**
     * 拉取红包详情
     */
    private void getRedBagDetail(String identifier, int orderType)
    {
        mMyFlowManger.getRedBagDetail(identifier, orderType, new BaseManager.LoadDataListener<RedBagDetail>()
        {
            
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onFinish(List<RedBagDetail> data, BaseManager.LoadFrom from)
            {
                // An empty result changes nothing, so the progress bar stays visible.
                if (data.size() > 0)
                {
                    mLoading.setVisibility(View.INVISIBLE);
                    RedBagModel flowBill = data.get(0).flowBill;
                    if (flowBill != null)
                    {
                        
                        // 11， -11 是购买流量包
                        if (flowBill.purpose == 11 || flowBill.purpose == -11)
                        {
                            mPocketCatgory.setText(getString(R.string.my_buy));
                        }
                        else
                        {
                            // Any purpose other than 11 or -11 is shown as a charge: the
                            // useful-life row is hidden and the time label is switched to the
                            // charge-time text.
                            mPocketCatgory.setText(getString(R.string.my_flow_charge));
                            mUsefulLifeLayout.setVisibility(View.INVISIBLE);
                            mBuyOrCrushTime.setText(getString(R.string.charge_time));
                        }
                        mFlowCount.setText(flowBill.flow);
                        // createTime is read as milliseconds since the epoch and cut to a day,
                        // e.g. 86400000 gives "1970-01-02" in UTC (the device time zone applies).
                        String buyTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(flowBill.createTime));
                        mBuyTime.setText(buyTime);
                    }
                    else
                    {
                        // With no bill in the result the amount shows "0" and a load-error toast
                        // appears; the progress bar was already hidden above.
                        mFlowCount.setText("0");
                        Toast.makeText(getApplicationContext(), getString(R.string.load_error), Toast.LENGTH_SHORT).show();
                    }
                    
                }
            }
            
            @Override
            public void onFailed(String errCode)
            {
                mLoading.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), getString(R.string.load_error), Toast.LENGTH_SHORT).show();
            }
        }, BaseManager.LoadFrom.SERVER);
    }
    
    // 初始化视图控件
    private void initView()
    {
        mFlowCount = (TextView) super.findViewById(R.id.tv_send_red_packet_count);
        mPocketState = (TextView) super.findViewById(R.id.tv_state);
        mBuyTime = (TextView) super.findViewById(R.id.tv_buy_time);
        mUsefulLife = (TextView) super.findViewById(R.id.tv_useful_life);
        mPocketCatgory = (TextView) super.findViewById(R.id.tv_pocket_catgory);
        mUsefulLifeLayout = (RelativeLayout) super.findViewById(R.id.rl_useful_life_layout);
        mBuyOrCrushTime = (TextView) super.findViewById(R.id.tv_buy_or_crush_time);
        mLoading = (ProgressBar)super.findViewById(R.id.pb_load);
    }
}
