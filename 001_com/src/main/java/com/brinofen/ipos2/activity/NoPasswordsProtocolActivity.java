/*
 * Shows the agreement layout and closes itself when the confirm button is tapped. It loads no data
 * and returns nothing to its caller.
 */
package com.brinofen.ipos2.activity;

import android.view.View;
import android.widget.Button;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class NoPasswordsProtocolActivity extends BaseActivity {

	private Button buttonConfirm;
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass, "activity_kj_agreement"));
		buttonConfirm = (Button) findViewById(Resource.getResourceByName(mIdClass, "agreement_buttonConfirm"));
	}

	@Override
	protected void addAction() {
		buttonConfirm.setOnClickListener(buttonClickListener);
	}

	@Override
	protected void initData() {

	}
	
	/**
	 * Compares the clicked view with buttonConfirm, so other views given this listener do nothing.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == buttonConfirm) {
				finish();
			}
		}
	};

}
