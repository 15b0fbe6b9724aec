/*
 * Shows package, remaining-flow or remaining-balance details, choosing the layout from the
 * FROM_WHERE intent extra. onCreate restores the last saved login response from shared
 * preferences, and initView draws it at once, either as an expandable list or as a balance panel.
 * While that is shown, the presenter is asked for fresh data if the network is up. A successful
 * query retags the returned response and attaches the list adapter. Arrow taps, the bill button,
 * the launch buttons and back each report an event code that depends on the entry source.
 */
package com.obvalin.onlinehall.mvp.packagemargin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.onlinehall.Constants;
import com.obvalin.onlinehall.R;
import com.obvalin.onlinehall.base.ArrowClickListener;
import com.obvalin.onlinehall.base.BaseActivity;
import com.obvalin.onlinehall.http.response.bean.LoginThreeResponse;
import com.obvalin.onlinehall.mvp.bill.BillDescActivity;
import com.obvalin.onlinehall.mvp.cardpay.CardPayActivity;
import com.obvalin.onlinehall.mvp.scheduledservice.ScheduleServiceActivity;
import com.obvalin.onlinehall.sdk.SdkManager;
import com.obvalin.onlinehall.utils.LogF;
import com.obvalin.onlinehall.utils.SharedPreferencesUtil;
import com.obvalin.onlinehall.utils.SystemUtils;
import com.obvalin.onlinehall.utils.TextUtil;
import com.obvalin.onlinehall.utils.TimeUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

/**
 * 套餐 余额 流量详情
 */
public class PackageMarginActivity extends BaseActivity implements PackageMagrinContract.View {

    private final String TAG = "Online_Hall_PackageMarginActivity";
    private TextView mQueryTime;
    private ExpandableListView mExpandableListView;
    private MarginExpandableListAdapter mExpandableListAdapter;
    private PackageMarginPresenter presenter;
    public Button mQueryScheduleButton;
    public Button mChargeCallButton;

    private View mLayoutBalance;
    private TextView mSurplusNmuTv;
    private TextView mUsedTelephoneFareTv;
    private Button mQueryBillButton;
    /**
     * Entry source read from the intent extra. It picks the layout in initView and the event codes
     * sent on arrow taps and on back.
     */
    private String from;
    public Button mChargeFlowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_hall_activity_package_margin);
        presenter = new PackageMarginPresenter(this);
        // The last saved login response is rebuilt from its JSON, so the page can be drawn before
        // any fresh query answers.
        String json = SharedPreferencesUtil.getTimeFlowBalance(this).get("login_info");
        LoginThreeResponse response = new Gson().fromJson(json, LoginThreeResponse.class);
        from = getIntent().getStringExtra(Constants.FROM_WHERE);
        LogF.e(TAG, "from = " + from);
        initView(response);
    }

    private void initView(LoginThreeResponse response) {
        mQueryScheduleButton = (Button) findViewById(R.id.query_schedule_service_button);
        mChargeCallButton = (Button) findViewById(R.id.charge_call_button);
        mChargeFlowButton = (Button) findViewById(R.id.charge_flow_button);
        mQueryTime = (TextView) findViewById(R.id.query_time);
        mExpandableListView = (ExpandableListView) findViewById(R.id.expand_list_view_margin);
        mLayoutBalance = findViewById(R.id.layout_balance);
        mSurplusNmuTv = (TextView) mLayoutBalance.findViewById(R.id.surplus_num_text);
        mUsedTelephoneFareTv = (TextView) mLayoutBalance.findViewById(R.id.used_telephone_fare_tv);
        mQueryBillButton = (Button) mLayoutBalance.findViewById(R.id.query_bill_button);

        // With no entry source, none of the branches run. The title, buttons and content stay as
        // the layout defines them, and only the query time is filled in.
        if (!TextUtils.isEmpty(from)) {
            // Package and flow sources draw the cached response as an expandable list, while
            // balance sources draw the balance panel. The RCS variants match their plain ones,
            // except that the charge call button stays hidden for the RCS balance source.
            if (from.equals(Constants.FROM_PACKAGE_MARGIN)) {
                //套餐详情
                setTitle(getResources().getString(R.string.package_margin_desc));
                // The page type is set on the cached response before that response is handed to
                // the adapter.
                response.show_page_type = Constants.PACKAGE_MARGIN;
                mQueryScheduleButton.setVisibility(View.VISIBLE);
                // Without a network only a toast appears. The cached data below is still drawn.
                if (SystemUtils.isNetworkConnected(PackageMarginActivity.this)) {
                    presenter.queryMargins(Constants.FROM_PACKAGE_MARGIN);
                } else {
                    Toast.makeText(PackageMarginActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                setExpandableListAdapter(response);
            } else if (from.equals(Constants.FROM_REMAIN_BLANACE)) {

                //余额详情
                setTitle(getResources().getString(R.string.remain_blanace_desc));
                mChargeCallButton.setVisibility(View.VISIBLE);
                if (SystemUtils.isNetworkConnected(PackageMarginActivity.this)) {
                    presenter.queryRemainBalance();
                } else {
                    Toast.makeText(PackageMarginActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                setBalanceInfo(response);
            } else if (from.equals(Constants.FROM_REMAIN_FLOW)) {

                //流量详情
                setTitle(getResources().getString(R.string.remain_flow_desc));
                response.show_page_type = Constants.REMAIN_FLOW;
                mChargeFlowButton.setVisibility(View.GONE);
                if (SystemUtils.isNetworkConnected(PackageMarginActivity.this)) {
                    presenter.queryMargins(Constants.FROM_REMAIN_FLOW);
                } else {
                    Toast.makeText(PackageMarginActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                setExpandableListAdapter(response);
            } else if (from.equals(Constants.FROM_REMAIN_RCS_BLANACE)) {
                //余额详情
                setTitle(getResources().getString(R.string.remain_blanace_desc));
                mChargeCallButton.setVisibility(View.GONE);
                if (SystemUtils.isNetworkConnected(PackageMarginActivity.this)) {
                    presenter.queryRemainBalance();
                } else {
                    Toast.makeText(PackageMarginActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                setBalanceInfo(response);
            } else if (from.equals(Constants.FROM_REMAIN_RCS_FLOW)) {
                //流量详情
                setTitle(getResources().getString(R.string.remain_flow_desc));
                response.show_page_type = Constants.REMAIN_FLOW;
                mChargeFlowButton.setVisibility(View.GONE);
                if (SystemUtils.isNetworkConnected(PackageMarginActivity.this)) {
                    // The plain flow constant is passed instead of the RCS one, so doQuerySuccess
                    // takes its flow branch for this source as well.
                    presenter.queryMargins(Constants.FROM_REMAIN_FLOW);
                } else {
                    Toast.makeText(PackageMarginActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                setExpandableListAdapter(response);
            }
        }

        String qureyTime = getResources().getString(R.string.query_time);
        // The time shown is the moment the page opens, formatted as year, month, day, hour and
        // minute. It is not the time the cached data was saved.
        mQueryTime.setText(String.format(qureyTime, TimeUtils.getCurrentTimeInString(new SimpleDateFormat("yyyy年MM月dd日 HH时mm分"))));

    }

    /**
     * Creates the adapter from the given response but does not attach it. The list view gets the
     * adapter only in doQuerySuccess.
     */
    private void setExpandableListAdapter(LoginThreeResponse response) {
        mExpandableListView.setVisibility(View.VISIBLE);
        mLayoutBalance.setVisibility(View.GONE);
        mExpandableListAdapter = new MarginExpandableListAdapter(this, response);
        mExpandableListAdapter.setArrowClickListener(new ArrowClickListener() {
            @Override
            public void OnClickListener(int position, boolean isExpanded) {
                // The arrow toggles its group: a collapsed group expands and an expanded one
                // collapses.
                if (!isExpanded) {
                    mExpandableListView.expandGroup(position);
                } else {
                    mExpandableListView.collapseGroup(position);
                }

                //埋点
                if (Constants.FROM_REMAIN_FLOW.equals(from) || Constants.FROM_REMAIN_RCS_FLOW.equals(from)) {
                    SdkManager.getInstance().buriedPoint("000043");
                } else if (Constants.FROM_PACKAGE_MARGIN.equals(from)) {
                    SdkManager.getInstance().buriedPoint("000054");
                }
            }

        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; //消费点击事件，分组只通过箭头展开收起
            }
        });
    }

    private void setBalanceInfo(LoginThreeResponse response) {
        mExpandableListView.setVisibility(View.GONE);
        mLayoutBalance.setVisibility(View.VISIBLE);
        // Both texts read straight from the cached response's balance block: curFeeTotal for the
        // remaining amount and realFee for this month's usage.
        String surplusText = String.format(getResources().getString(R.string.surplus_yuan), response.balance.curFeeTotal);
        String usedText = String.format(getResources().getString(R.string.this_month_used_telephone_fare), response.balance.realFee);
        // For the surplus text, the styled range runs from index 0 to one before the end. For the
        // usage text it starts at index 7 of the formatted string, so changing that resource's
        // wording shifts the styled range.
        mSurplusNmuTv.setText(TextUtil.setTwoColor(surplusText, 0, surplusText.length() - 1, getResources().getColor(R.color.home_text_color), (int) getResources().getDimension(R.dimen.sp20)));
        mUsedTelephoneFareTv.setText(TextUtil.setTwoColor(usedText, 7, usedText.length() - 1, getResources().getColor(R.color.home_text_color), (int) getResources().getDimension(R.dimen.sp20)));

        mQueryBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill screen first, then reports its event code.
                startActivity(new Intent(PackageMarginActivity.this, BillDescActivity.class));
                SdkManager.getInstance().buriedPoint("000052");
            }
        });
    }

    /**
     * Answers the base activity's right-button visibility check with false.
     */
    @Override
    protected boolean setRightButtonVisible() {
        return false;
    }

    @Override
    public void setPresenter(PackageMagrinContract.Presenter presenter) {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void doQuerySuccess(LoginThreeResponse response,String from) {
        // Sets the page type on the returned response according to the source: package, balance or
        // flow. Any other source leaves the type unchanged.
        if (from.equals(Constants.FROM_PACKAGE_MARGIN)) {
            response.show_page_type = Constants.PACKAGE_MARGIN;
        } else if (from.equals(Constants.FROM_REMAIN_BLANACE)) {
            response.show_page_type = Constants.REMAIN_BLANACE;
        } else if (from.equals(Constants.FROM_REMAIN_FLOW)) {
            response.show_page_type = Constants.REMAIN_FLOW;
        }
        // Attaches the adapter built in setExpandableListAdapter, which was created from the
        // cached response and not from the one passed in here.
        mExpandableListView.setAdapter(mExpandableListAdapter);
    }

    @Override
    public void doQueryFailue() {

    }

    /**
     * Takes a View parameter so it fits the signature of a layout click handler. It opens the
     * scheduled service screen and then reports an event.
     */
    public void startScheduleService(View view) {
        startActivity(new Intent(this, ScheduleServiceActivity.class));
        SdkManager.getInstance().buriedPoint("000055");
    }

    /**
     * Same handler signature as above. It opens the card payment screen and then reports its event
     * code.
     */
    public void startChargeCall(View view) {
        startActivity(new Intent(this, CardPayActivity.class));
        SdkManager.getInstance().buriedPoint("000010");
    }

    @Override
    protected void onBackClicked() {
        // The base back handling runs first, then one event code is reported per group of sources.
        // An empty or unknown source reports nothing.
        super.onBackClicked();
        if (Constants.FROM_REMAIN_BLANACE.equals(from) || Constants.FROM_REMAIN_RCS_BLANACE.equals(from)) {
            SdkManager.getInstance().buriedPoint("000011");
        } else if (Constants.FROM_REMAIN_FLOW.equals(from) || Constants.FROM_REMAIN_RCS_FLOW.equals(from)) {
            SdkManager.getInstance().buriedPoint("000045");
        } else if (Constants.FROM_PACKAGE_MARGIN.equals(from)) {
            SdkManager.getInstance().buriedPoint("000056");
        }
    }
}
