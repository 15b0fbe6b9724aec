/*
 * Shows the log entries of one multiparty call or video call as a list. The entries and an isVideo
 * flag come from the fragment arguments. The flag picks the header label, and the entry list backs
 * a MultipartyCallDetailAdapter. A footer link appears only when there are more than five entries,
 * and it opens MultiCallLogListActivity with the same list.
 */
package com.welravio.rcs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.zxing.util.LogF;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.activity.call.MultiCallEntry;
import com.welravio.rcs.ui.adapter.MultipartyCallDetailAdapter;

import java.util.ArrayList;

/**
 * 该页面显示多方电话与视频详情中的多方通话记录，继承自ListFragment，不超过5条 --> 不显示 多于5条 --> 显示 更多通话记录
 * 
 */
public class MultipartyCallDetailCallLogFragment extends ListFragment {
	/**
	 * Tag for the LogF message written when the footer is tapped.
	 */
	public static String TAG = "AspSscrollFade";

	public ListView mLv = null;

	/**
	 * Set from the "datas" argument in onCreateView. The same reference backs the adapter and is
	 * what jumpToMoreCallLogs passes to the next screen.
	 */
	private ArrayList<MultiCallEntry> multiCallEntryList;

	private MultipartyCallDetailAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the view is returned detached for the ListFragment to
		// attach.
		View view = inflater.inflate(R.layout.multiparty_call_detail_listview, null);
		TextView ce = (TextView) view.findViewById(R.id.contact_call_type);

		// The arguments must carry a serializable list under "datas". When "isVideo" is absent it
		// defaults to false, and the call label is shown.
		Bundle bundle = getArguments();

		multiCallEntryList = (ArrayList<MultiCallEntry>) bundle.getSerializable("datas");
		boolean isVideo = bundle.getBoolean("isVideo", false);
		if (isVideo) {
			ce.setText(R.string.multi_video);
		} else {
			ce.setText(R.string.multiconf_call);
		}

		multiCallEntryList = (ArrayList<MultiCallEntry>) bundle.getSerializable("datas");

		adapter = new MultipartyCallDetailAdapter(getActivity(), multiCallEntryList, true);
		setListAdapter(adapter);

		// 添加通话记录更多点击事件
		final View footView = view.findViewById(R.id.multi_call_log_footview);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                LogF.d(TAG, "jump to call log more page!");
                jumpToMoreCallLogs();
			}
		});

		// The footer rule works like this: six entries make the footer visible, while five or
		// fewer hide it.
		if (multiCallEntryList.size() > 5) {
			footView.setVisibility(View.VISIBLE);
		} else {
			footView.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * 
	 * 跳转到展示更多通话记录页面
	 */
	private void jumpToMoreCallLogs(){
		// The list is put under the same "datas" key, so the next page can read it the way this
		// fragment does.
		Intent intent = new Intent(getActivity(), MultiCallLogListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("datas", multiCallEntryList);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 点击ListView中某一项时不做处理
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}
}
