package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.obvalin.circles.R;
import com.obvalin.circles.manager.BaseManager;
import com.obvalin.circles.manager.MyFlowManager;
import com.obvalin.circles.model.RedBagModel;
import com.obvalin.circles.ui.adapter.MyBillAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The data bill: every red packet bought, sent, taken and returned, from the server.
 */
public class MyBillActivity extends BaseActivity {

    /**
     * Passed as the bill type to getRedPaper.
     */
    private static final int BILL_TYPE_ALL = 0;
    /**
     * Only one page is fetched, from offset 0. Bills past the fiftieth are not shown.
     */
    private static final int PAGE_SIZE = 50;

    private final List<RedBagModel> mBills = new ArrayList<RedBagModel>();
    private MyBillAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        finishActivity(findViewById(R.id.my_bill_back));
        ListView list = (ListView) findViewById(R.id.my_bill_list);
        mAdapter = new MyBillAdapter(this, mBills);
        list.setAdapter(mAdapter);
        mCircleContext.getManager(MyFlowManager.class).getRedPaper(BILL_TYPE_ALL, 0, PAGE_SIZE,
                new BaseManager.LoadDataListener<RedBagModel>() {
                    @Override
                    public void onFinish(List<RedBagModel> bills, BaseManager.LoadFrom from) {
                        // Replaces the list, so a repeated answer does not duplicate rows.
                        mBills.clear();
                        mBills.addAll(bills);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        showToast(R.string.network_bad);
                    }
                }, BaseManager.LoadFrom.SERVER);
    }
}
