/*
 * Shows the claim result for a packet sent in a two-person chat, listing placeholder strings
 * through a CommonAdapter that inflates item_main_get_redpaper_listview for each entry.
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

/**
 * 二人会话发送红包 被领取情况
 */
public class Activity4SendResult4Per extends BaseActivity implements
		View.OnClickListener {
	private ListView lvGrabRedPaper;
	private CommonAdapter<String> mAdapter;
	private List<String> mDatas = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_result_per_result);
		
		// The base layout set up by super.onCreate supplies actionBarTitle, so the title can be
		// set here.
		actionBarTitle.setText("二人会话 发送方 查看结果页面");
		
		
		lvGrabRedPaper = (ListView) findViewById(R.id.lv_grab_list);
		// A single entry, so the list shows one row.
		for (int i = 0; i < 1; i++) {
			mDatas.add("String " + i);
		}
		mAdapter = new CommonAdapter<String>(this, mDatas,
				R.layout.item_main_get_redpaper_listview) {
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
