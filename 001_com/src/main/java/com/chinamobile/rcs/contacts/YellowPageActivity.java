/*
 * Hosts the useful-numbers screen: onCreate inflates its layout and sets up an action bar whose
 * back button reaches onBackPressed through this activity's click handler.
 */
package com.chinamobile.rcs.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;

public class YellowPageActivity extends ICloudActivity implements
        View.OnClickListener {

    private IcloudActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_yellowlpage_activity);
        initActioBar();
    }

    /**
     * Factory for the intent that opens this screen from the given context.
     */
    public static Intent createInten(Context mConxtext) {
        return new Intent(mConxtext, YellowPageActivity.class);
    }

    private void initActioBar() {
        actionBar = getIcloudActionBar();
        actionBar.setNavigationMode(3);
        actionBar.setDisplayAsUpBack(0, this);
        // The title is fixed here, unlike the sub-screen, which takes its title from an intent
        // extra.
        actionBar.setDisplayAsUpTitle("常用号码");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iab_back) {
            onBackPressed();
        }
    }

}
