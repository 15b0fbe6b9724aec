/*
 * Shows the decoded content of a scanned QR code. The launching intent's "type" extra picks
 * between an underlined, tappable web link and a plain text field, and both are filled from the
 * "result" extra. findViews sets up the toolbar and looks up the views, and onResume fills them,
 * so the views must already be found when onResume runs. Tapping the link opens it in a browser
 * through the enterprise proxy when the network is connected, and the back control finishes the
 * activity.
 */
package com.galvenor.prinofen.zixing.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.cmic.module_base.R;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

public class QRCodeScanResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key and type values; only CODE_WEBSITE is compared, so any other or missing type shows
     * the text layout.
     */
    private static String TYPE = "type";
    private static String CODE_VCARD = "vcard_contact";
    private static String CODE_WEBSITE = "website";
    private static String CODE_TEXT = "text";

    private LinearLayout webLayout;
    private LinearLayout textLayout;
    private TextView webText;
    private TextView mEditText;
    private RelativeLayout mBack;
    private MediumTextView mTitle;

    Toolbar mToolbar ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_result_fragment_with_toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // This runs on every resume, so the chosen layout is made visible and refilled each
            // time, while the other layout keeps the visibility set in the layout file.
            if (CODE_WEBSITE.equals(intent.getStringExtra(TYPE))) {
                webLayout.setVisibility(View.VISIBLE);
                webText.setText(intent.getStringExtra("result"));
                webText.setOnClickListener(this);
            } else {
                textLayout.setVisibility(View.VISIBLE);
                mEditText.setText(intent.getStringExtra("result"));
            }
        }
    }

    @Override
    protected void init() {
    }

    private void initView() {
        webLayout = (LinearLayout) findViewById(R.id.web_layout);
        webText = (TextView) findViewById(R.id.web_content_text);
        // Underlines the link text by setting the paint flags on the view's paint.
        webText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        mEditText = (TextView) findViewById(R.id.text_content_edit);
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar);

        mTitle = (MediumTextView)findViewById(R.id.title);
        mTitle.setMediumText(getString(com.cmic.module_base.R.string.toolbar_title_qr_scan_result));
        mBack = (RelativeLayout)findViewById(R.id.back);
    	mBack.setOnClickListener(this);
    	
        findViewById(R.id.web_content_text).setOnClickListener(this);
    }

    /**
     * Makes the toolbar the action bar with an empty title, because the title is shown in the
     * separate title view set in initView; the navigation icon finishes the activity.
     */
    public void initActionBar() {
        mToolbar = (Toolbar) findViewById(R.id.id_toolbar); 
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);//使用:toolbar来完全代替actionBar
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The link is opened only while connected; the text is trimmed first, so leading or
        // trailing spaces in the result do not reach the browser call.
        if (id == R.id.web_content_text) {
            if (!AndroidUtil.isNetworkConnected(getApplicationContext())) {
                BaseToast.makeText(getApplicationContext(), getResources().getString(R.string.network_status_error_toast), 1000).show();
            } else {
                EnterPriseProxy.instance.getUiInterface().jumpToBrowserWithShare(QRCodeScanResultActivity.this,
                        webText.getText().toString().trim());
            }
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void findViews() {
        // The toolbar is set up before initView, which looks it up again and fills the title view.
        initActionBar();
        initView();
    }
}
