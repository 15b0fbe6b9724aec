/*
 * Shows a ListView of three generated strings, "String 0" to "String 2", inside the BaseActivity
 * shell.
 */
package com.obvalin.redpaper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Activity4SendResult4Group extends BaseActivity implements View.OnClickListener {
	// 页面刷新UI
	private ListView lvGrabRedPaper;
	// 获得的数据来展示
	private List<String> mDatas = new ArrayList<String>();
	private CommonAdapter<String> mAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rp_activity_send_result_group_result);
		lvGrabRedPaper = (ListView) findViewById(R.id.lv_grab_list);
		for (int i = 0; i < 3; i++) {
			mDatas.add("String " + i);
		}
		// convert gets each row's ViewHolder and item; because its body is empty, the strings
		// never reach the rows, which show the item layout as inflated.
		mAdapter = new CommonAdapter<String>(this, mDatas, R.layout.rp_item_main_get_redpaper_listview) {
			@Override
			public void convert(ViewHolder holder, String item) {
			}
		};
		lvGrabRedPaper.setAdapter(mAdapter);

	}


	@Override
	public void onClick(View v) {


	}

}
