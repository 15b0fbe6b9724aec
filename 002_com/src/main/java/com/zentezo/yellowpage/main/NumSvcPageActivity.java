package com.zentezo.yellowpage.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zentezo.yellowpage.adapter.NumberSvcAdapter;
import com.zentezo.yellowpage.entity.NumberEntity;
import com.zentezo.yellowpage.entity.ServiceEntity;
import com.zentezo.yellowpage.entity.SvcsEntity;
import com.zentezo.yellowpage.storage.NumberDao;
import com.zentezo.yellowpage.storage.ServiceDao;

import java.util.ArrayList;

/**
 * One catalog of the yellow pages ("catalogId", "title"): its services, then its numbers, under their headings.
 */
public class NumSvcPageActivity extends CustomActionBarActivity {
	/**
	 * Row kinds stored in SvcsEntity.type and read by NumberSvcAdapter. The three values must stay
	 * distinct.
	 */
	static final int TYPE_SERVICE = 0;
	static final int TYPE_NUMBER = 1;
	static final int TYPE_TITLE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_yp_num_svc_layout);
		getCustomActionBar().setTextTitle(getIntent().getStringExtra("title"));
		getCustomActionBar().setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String catalogId = getIntent().getStringExtra("catalogId");
		ArrayList<SvcsEntity> rows = new ArrayList<SvcsEntity>();
		// Both DAO lists must be non-null, since isEmpty() is called on them directly.
		ArrayList<ServiceEntity> services = ServiceDao.getInstance(this).getServicesByCatalogId(catalogId);
		// A heading is added only for a non-empty section. A catalog with neither services nor
		// numbers gives an empty list. Services always come before numbers.
		if (!services.isEmpty()) {
			rows.add(title(getString(R.string.asp_yp_services)));
			for (ServiceEntity service : services) {
				SvcsEntity row = new SvcsEntity();
				row.setType(TYPE_SERVICE);
				row.setServiceEntity(service);
				rows.add(row);
			}
		}
		ArrayList<NumberEntity> numbers = NumberDao.getInstance(this).getByCatalogId(catalogId);
		if (!numbers.isEmpty()) {
			rows.add(title(getString(R.string.asp_yp_numbers)));
			for (NumberEntity number : numbers) {
				SvcsEntity row = new SvcsEntity();
				row.setType(TYPE_NUMBER);
				row.setNumberEntity(number);
				rows.add(row);
			}
		}
		((ListView) findViewById(R.id.lv_num_svc)).setAdapter(new NumberSvcAdapter(this, rows));
	}

	/**
	 * Heading row: only type and typeName are set, and both entity fields stay null.
	 */
	private static SvcsEntity title(String name) {
		SvcsEntity row = new SvcsEntity();
		row.setType(TYPE_TITLE);
		row.setTypeName(name);
		return row;
	}
}
