/*
 * Implements the three BaseActivity hooks with empty bodies, so it sets no layout and loads no
 * data.
 */
package com.brinofen.ipos2.activity;

import com.brinofen.ipos2.sys.BaseActivity;

public class ChoosePaywayActivity extends BaseActivity {

	@Override
	protected void findViews() {
	}

	@Override
	protected void addAction() {
	}

	@Override
	protected void initData() {
	}
	
	
	
}
