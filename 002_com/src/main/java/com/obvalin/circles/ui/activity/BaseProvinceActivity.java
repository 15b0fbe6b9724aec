/*
 * Shows a list of single-text rows, with pull-to-refresh turned off, built from the maps a
 * subclass returns in getData; each map's "key" value goes into the row's text view.
 */
package com.obvalin.circles.ui.activity;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.obvalin.circles.R;
import com.obvalin.circles.ui.view.CustomListView;
import com.obvalin.circles.ui.view.pulltorefresh.library.PullToRefreshBase;

import java.util.List;
import java.util.Map;

public abstract class BaseProvinceActivity extends BaseActivity {

	protected boolean mShowProvince = true;
	protected CustomListView mListView;
	protected List<Map<String, String>> mData;

	public abstract List<Map<String, String>> getData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_province_list);

		mListView = (CustomListView) findViewById(R.id.province_list);
		String[] from = { "key" };
		int[] to = { R.id.setting_item_id };
		mData = getData();

		// mShowProvince picks the row layout and is read only here, so a subclass must set it
		// before this onCreate runs.
		mListView.setAdapter(new SimpleAdapter(this, mData, mShowProvince ? R.layout.item_province
				: R.layout.item_city, from, to));

		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

}
