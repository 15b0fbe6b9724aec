package com.galratec.module_aboutme.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.ShareAppContract;
import com.galratec.module_aboutme.presenter.ShareAppPresenter;

/**
 * Recommending the app to friends: by WeChat, by QQ, or by a text message with the download link.
 */
public class ShareApplicationActivity extends BaseActivity implements ShareAppContract.View, View.OnClickListener {
    private ShareAppContract.Presenter mPresenter;
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.p3_title_share_app);
        // Must be set before init() runs, because init() calls start() on it.
        setPresenter(new ShareAppPresenter(this));
        setContentView(R.layout.activity_share_application);
    }

    @Override
    protected void findViews() {
        mVersion = (TextView) findViewById(R.id.share_app_version);
        findViewById(R.id.share_app_wechat).setOnClickListener(this);
        findViewById(R.id.share_app_qq).setOnClickListener(this);
        findViewById(R.id.share_app_sms).setOnClickListener(this);
    }

    @Override
    protected void init() {
        mPresenter.start();
    }

    public void setPresenter(ShareAppContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateVersionName(String version) {
        // Needs mVersion from findViews().
        mVersion.setText(version);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_app_wechat) {
            mPresenter.share2WX();
        } else if (id == R.id.share_app_qq) {
            mPresenter.share2QQ(this);
        } else if (id == R.id.share_app_sms) {
            // An "smsto:" address with no number opens the messaging app's compose screen for the
            // user to pick a recipient. "sms_body" fills in the text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", mPresenter.getShareMsg());
            startActivity(intent);
        }
    }
}
