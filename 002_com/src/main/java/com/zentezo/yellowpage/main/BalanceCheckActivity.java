/*
 * Shows the account balance for a phone number passed in the launching intent. onCreate calls
 * initVar to read the extras, strip the +86 prefix and set the query type. It then calls initView
 * to bind the views and the retry button, and initData to show a blocking progress dialog and run
 * the request on App.mExecutor. The worker stores the parsed balance in a field and posts a
 * message code to mHandler. The handler dismisses the dialog and shows either the result layout or
 * the failure layout. Because the handler touches views, initView must run before initData.
 */
package com.zentezo.yellowpage.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentezo.yellowpage.network.YellowPageApi;
import com.zentezo.yellowpage.stat.LogUploader;
import com.zentezo.yellowpage.utils.ApplicationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额查询。
 */
public class BalanceCheckActivity extends Activity {

    /**
     * Message codes for mHandler, which compares msg.what with the literals 0 and 2; code 1 has no
     * branch there, so it would only dismiss the dialog.
     */
    private final static int GET_BANLANCE_MSG_DONE = 0x000;
    private final static int GET_FLOW_MSG_DONE = 0x001;
    private final static int GET_MSG_FAIL = 0x002;

    private LinearLayout backView;
    RelativeLayout feixinResultLayout;
    TextView balanceView;
    Button refreshView;
    LinearLayout failLayout;

    String phoneNumber;
    String balance;
    TextView phoneNumberView;
    private TextView titleView;
    private Button balancePayView;
    private String title;

    ProgressDialog progressDialog;
    String result;
    String type;
    YellowPageApi httpUtils; 

    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message closes the dialog first, including failures, so the screen never stays
            // blocked after a reply.
            progressDialog.dismiss();
            if (msg.what == 0) {
                feixinResultLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                phoneNumberView.setText(phoneNumber);
                balanceView.setText(balance);
            }
            if (msg.what == 2) {
                failLayout.setVisibility(View.VISIBLE);
                feixinResultLayout.setVisibility(View.INVISIBLE);
                refreshView.setVisibility(View.VISIBLE);
            }
        }
    };


    final void initData() {
        showLoadingDialog();
        App.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The hash is the MD5 of a fixed prefix followed by the number after +86 has been
                // removed.
                String hashcode = ApplicationUtils.md5("YOUR_HASH_SALT" +  phoneNumber );
                
                httpUtils = new YellowPageApi();
                
                // initVar only ever sets type to "yecx". Any other value sends no message, so the
                // progress dialog would never be dismissed.
                if("yecx".equals(type)) {
                    result = httpUtils.getBalance(phoneNumber, hashcode);
                    if (TextUtils.isEmpty(result)) {
                        mHandler.sendEmptyMessage(GET_MSG_FAIL);
                    } else {
                        try {
                            // Expects a body shaped like {"result":{"balance":...}}; a missing key
                            // or invalid JSON throws JSONException and takes the failure path.
                            JSONObject ret = new JSONObject(result).getJSONObject("result");
                            balance = ret.getString("balance");
                            mHandler.sendEmptyMessage(GET_BANLANCE_MSG_DONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(GET_MSG_FAIL);
                        }

                    }
                }

            }
        });


    }

    private void initVar() {
        Intent intent = this.getIntent();
        // getExtras() returns null when the intent carries no extras, so this activity must always
        // be started with a bundle.
        title = intent.getExtras().getString("title");
        phoneNumber = intent.getExtras().getString("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) {
            finish();
        } else {
            // For example, "+86123" becomes "123"; numbers without the prefix are left unchanged.
            if (phoneNumber.startsWith("+86")){
                phoneNumber = phoneNumber.substring(3, phoneNumber.length());
            }
            type = "yecx";
        }
    }

    private void initView() {
        backView = (LinearLayout)findViewById(R.id.layout_back);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        refreshView = (Button) findViewById(R.id.bt_check_fail);
        refreshView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The failure layout is hidden before initData opens a new progress dialog and
                // sends the request again.
                failLayout.setVisibility(View.GONE);
                initData();
            }
        });

        failLayout =(LinearLayout) findViewById(R.id.layout_fail);
        feixinResultLayout = (RelativeLayout) findViewById(R.id.layout_feixin_result);
        feixinResultLayout.setVisibility(View.INVISIBLE);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);

        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        phoneNumberView.setText(phoneNumber);

        balanceView = (TextView) findViewById(R.id.tv_balance_account);

        balancePayView = (Button) findViewById(R.id.bt_balance_pay);
        balancePayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Toast.makeText(BalanceCheckActivity.this, "服务准备中...", Toast.LENGTH_SHORT).show();

            }
        });

    }


    private void showLoadingDialog() {
        // The last argument makes the dialog non-cancelable, so only mHandler can close it.
        progressDialog = ProgressDialog.show(this, null, "正在查询中，请稍后...", false, false);
    }


    @Override
    public void finish() {
        super.finish();
        // The custom exit animation replaces the default one on every close, including the back
        // button in the header.
        overridePendingTransition(R.anim.asp_yp_activity_finish_in, R.anim.asp_yp_activity_finish_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.asp_yp_activity_start_in, R.anim.asp_yp_activity_start_out);
    }

    private static final String CURRENT_PAGE = "detailpage_inquiry";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_yp_feixin_balance_check_layout);
        initVar();
        initView();
        initData();
        // type is "yecx" here unless the phone number was empty, in which case it is still null.
        LogUploader.logLoaded(CURRENT_PAGE, type, "secondpage", null);
    }
}
