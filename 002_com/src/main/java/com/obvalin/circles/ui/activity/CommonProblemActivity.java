/*
 * Shows the common-problems layout, titled in the action bar, with the up arrow enabled.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;

import com.obvalin.circles.R;

public class CommonProblemActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problem);
		initTitleBar();
	}

    private void initTitleBar() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getString(R.string.title_activity_common_problem));
    }
}
