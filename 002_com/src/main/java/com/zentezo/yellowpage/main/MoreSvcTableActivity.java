package com.zentezo.yellowpage.main;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zentezo.yellowpage.adapter.SvcGridViewAdapter;
import com.zentezo.yellowpage.storage.ServiceDao;

/**
 * All services of one kind from the home page ("serviceType" quick or near), as a grid; a service opens its page.
 */
public class MoreSvcTableActivity extends CustomActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_more_svc_layout);
		getCustomActionBar().setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Null when the extra is missing. The value is passed on unchecked.
		String serviceType = getIntent().getStringExtra("serviceType");
		GridView grid = (GridView) findViewById(R.id.gv_more_svc);
		// The grid is filled once, at creation, so later store changes show only on a new launch.
		grid.setAdapter(new SvcGridViewAdapter(this, ServiceDao.getInstance(this).getServicesByType(serviceType), false));
	}
}
