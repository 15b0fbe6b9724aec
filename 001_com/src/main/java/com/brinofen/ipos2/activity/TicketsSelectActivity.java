package com.brinofen.ipos2.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.adapter.TicketListAdapter;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.TextUtils;

/**
 * Chooses the e-coupons (tickets) that pay part of the order: the user's usable tickets, of which
 * the rows' checks choose (within what the order may take), and the sum chosen. Confirming answers
 * RESULT_OK; the choice stays in IPOSApplication's selected tickets.
 */
public class TicketsSelectActivity extends BaseActivity {
    private ListView mList;
    private TextView mTotal;
    private Button mConfirm;
    private TicketListAdapter mAdapter;

    @Override
    protected void findViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTotal = new TextView(this);
        mList = new ListView(this);
        mConfirm = new Button(this);
        mConfirm.setText("确定");
        root.addView(mTotal);
        // Height 0 with weight 1 gives the list the space left between the sum and the button, so
        // the button stays on screen however long the list is.
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mConfirm);
        setContentView(root);
    }

    @Override
    protected void addAction() {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data goes back in the intent. The caller reads the choice from
                // IPOSApplication's selected tickets.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        mAdapter = new TicketListAdapter(this);
        mAdapter.setTicketsList(IPOSApplication.getTicketList());
        mList.setAdapter(mAdapter);
        updateUI();
    }

    /** Shows the sum of the tickets chosen and redraws the rows' checks. */
    public void updateUI() {
        // mAdapter is set in initData before the first call here, so updateUI must not run before
        // initData.
        mTotal.setText("已选电子券：" + TextUtils.getMoneyAsStr(IPOSApplication.getSelctedTicketsMoney()) + "元");
        mAdapter.notifyDataSetChanged();
    }
}
