/*
 * Confirmation dialog that shows the merchant name, product name, amount and order id of the order
 * held in the global IPOSApplication.STORE_BEAN, and closes on OK. onCreate looks up the views
 * first and then fills them, because initDatas writes through the fields that findViews sets. The
 * order bean must be filled before the dialog is shown, since it is read once during onCreate.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;
import com.brinofen.ipos2.util.TextUtils;

/**
 * 弹出客户确认信息
 */
public class OrderInfoDialog extends Dialog {
    private Button okButton;
    private TextView orderMerNameText, orderProNameText, orderProAmtText, orderMerOrderIdText;

    public OrderInfoDialog(Context context) {
        super(context, Resource.getStyleByName(context, "dialog"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Comes before setContentView, because window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass, "dialog_order_info_1"));
        findViews();

        initDatas();
    }

    private void findViews() {
        orderMerNameText = (TextView) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_order_mer_name"));
        orderProNameText = (TextView) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_order_pro_name"));
        orderProAmtText = (TextView) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_order_pro_amt"));
        orderMerOrderIdText = (TextView) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_order_mer_orderId"));
        okButton = (Button) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_order_ok_button"));
    }

    private void initDatas() {

        orderMerNameText.setText(IPOSApplication.STORE_BEAN.orderBean.getMerName());
        orderProNameText.setText(IPOSApplication.STORE_BEAN.orderBean.getProName());
        // The "元" suffix is appended to the amount string that TextUtils.getMoneyAsStr returns.
        orderProAmtText.setText(TextUtils.getMoneyAsStr(IPOSApplication.STORE_BEAN.orderBean.getTxnAmt()) + "元");
        orderMerOrderIdText.setText(IPOSApplication.STORE_BEAN.orderBean.getCmpayOrderId());
        // OK only closes the dialog; nothing is reported back.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
