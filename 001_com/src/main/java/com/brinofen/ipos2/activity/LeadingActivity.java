/*
 * Shows the activity_leading layout with a single cancel button that closes the screen; initData
 * is empty, so the screen keeps no state.
 */
package com.brinofen.ipos2.activity;

import android.view.View;
import android.widget.Button;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

public class LeadingActivity extends BaseActivity {
	
	private Button cancel_btn;
	
	
	@Override
	protected void findViews() {
		setContentView(Resource.getResourceByName(mLayoutClass,
				"activity_leading"));
		cancel_btn=(Button) findMyViewById(Resource.getResourceByName(mIdClass,
				"cancel_btn"));
	}

	@Override
	protected void addAction() {
		// Finishing returns to whichever screen started this one.
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LeadingActivity.this.finish();
			}
		});
	}

	@Override
	protected void initData() {
		
	}

}
