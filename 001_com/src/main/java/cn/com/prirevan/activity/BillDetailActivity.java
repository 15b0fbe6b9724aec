/*
 * Shows one bill's line items, taken from the serializable "billMaterial" extra. It adds one
 * inflated row per ThirdBillMaterialInfo, with the name on a single ellipsized line of at most 10
 * ems and the value formatted through a string resource. A missing bill or an empty or null item
 * list hides the list and shows the no-bills view instead. The title bar's back area is rebound to
 * onBackPressed.
 */
package cn.com.prirevan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prirevan.R;
import cn.com.prirevan.bean.resp.BillMaterial;
import cn.com.prirevan.bean.resp.ThirdBillMaterialInfo;

import java.util.List;

/**
 * 账单详情界面
 * 
 */
public class BillDetailActivity extends BaseActivity {

    private View mTitleViewLeft;

    private LinearLayout viewGroup;

    private LinearLayout mNoMonthlyBills;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_billdetail);
        setTitle(R.string.online_details);
        // This is the same title bar view that BaseActivity wires in setContentView.
        mTitleViewLeft = findViewById(R.id.linearlayout_left);
        mTitleViewLeft.setVisibility(View.VISIBLE);
        viewGroup = (LinearLayout)findViewById(R.id.layout_detail);
        mNoMonthlyBills = (LinearLayout)findViewById(R.id.no_monthly_bills);
    }

    @Override
    protected void regListener() {
        // regListener runs after initView, so this replaces the base listener (finish, then
        // onFinish). A showing progress dialog is closed before the screen is left.
        mTitleViewLeft.setOnClickListener(new OnClickListenerImpl());
    }

    @Override
    protected void initData() {
        // Null when the extra is absent, which leads to the no-bills branch.
        BillMaterial billMaterial = (BillMaterial)getIntent().getSerializableExtra(
                "billMaterial");
        if (billMaterial != null) {
            List<ThirdBillMaterialInfo> materialInfoList = billMaterial.getThirdBillMaterialInfo();
            if (materialInfoList != null && materialInfoList.size() != 0) {
                for (int i = 0; i < materialInfoList.size(); i++) {
                    // Inflated with no parent, so the root's XML layout params are dropped and
                    // addView applies defaults.
                    View layout1 = getLayoutInflater().inflate(R.layout.bill_detail_item, null);
                    TextView tv1 = (TextView)layout1.findViewById(R.id.title_text);
                    TextView tv2 = (TextView)layout1.findViewById(R.id.pay_text);
                    ThirdBillMaterialInfo billMaterialInfo = materialInfoList.get(i);
                    tv1.setText(billMaterialInfo.getThirdItemsName());
                    // Equivalent to TextUtils.TruncateAt.END.
                    tv1.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    tv1.setSingleLine();
                    tv1.setMaxEms(10);
                    // The item value is inserted into the online_detailtext format string.
                    tv2.setText(getString(R.string.online_detailtext, billMaterialInfo.getThirdItemsValue()));
                    viewGroup.addView(layout1);
                }
            } else {
                // Same outcome as a missing bill: the list is hidden and the empty-state view is
                // shown.
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.GONE);
                mNoMonthlyBills.setVisibility(View.VISIBLE);
            }
        } else {
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.GONE);
            mNoMonthlyBills.setVisibility(View.VISIBLE);
        }
    }

    class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Goes through onBackPressed, which closes a showing progress dialog before leaving.
            BillDetailActivity.this.onBackPressed();
        }

    }

    @Override
    public void registerObserver() {

    }

    @Override
    public void onReceiverNotify(int notifyType, int busiNessType, Object notifyData) {

    }

    @Override
    protected void onFinish() {

    }

}
