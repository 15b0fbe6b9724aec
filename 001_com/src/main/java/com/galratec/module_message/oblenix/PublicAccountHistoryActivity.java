/*
 * Shows a public account's message history by hosting a PublicAccountHistoryFragment in the
 * content frame. The intent extras supply the account name shown in the toolbar and are handed
 * unchanged to the fragment as its arguments. Both the back control and the back key finish the
 * activity.
 */
package com.galratec.module_message.oblenix;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.ActivityUtils;
import com.galratec.module_message.R;
import com.galratec.module_message.oblenix.fragment.PublicAccountHistoryFragment;
import com.ixvono.common.utils.LogF;

public class PublicAccountHistoryActivity extends BaseActivity {
    public static final String TAG = "PublicAccountHistoryActivity";
    private RelativeLayout mLeft_back;
    private TextView mToolbarTitle;
    private String mAddress;
    private String mName;
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_account_history);

    }

    @Override
    protected void findViews() {
        mLeft_back = (RelativeLayout) findViewById(R.id.left_back);
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mToolbarTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        mLeft_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, both fields stay null, the title keeps its layout text, and the fragment
        // receives null arguments.
        if (bundle != null) {
            mAddress = bundle.getString("address");
            mName = bundle.getString("name");
        }
        LogF.d(TAG,"mAddress = " +mAddress + " mName = " +mName);
        // An empty or missing name leaves whatever title the layout already shows.
        if (!TextUtils.isEmpty(mName)){
            mToolbarTitle.setText(mName);
        }

        // The fragment is created only once, so a repeated init reuses it with its first
        // arguments.
        if (mFragment == null){
            mFragment = new PublicAccountHistoryFragment();
            mFragment.setArguments(bundle);
        }

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),mFragment,R.id.contentFrame);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes here and is still passed on to the superclass, which gets its own
        // chance to handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK){
           finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
