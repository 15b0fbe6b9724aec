/*
 * Shows a pull-to-refresh list seeded with ten strings and simulates a server load whenever the
 * user pulls or scrolls to the last item. loadFromServer waits on a fresh thread, appends five
 * strings to mDatas and posts a message. The handler then ends the pull animation and tells the
 * adapter to redraw. mDatas is the shared state: the adapter displays it and each load grows it.
 */
package com.obvalin.redpaper.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvalin.redpaper.R;
import com.obvalin.redpaper.adapter.CommonAdapter;
import com.obvalin.redpaper.adapter.ViewHolder;
import com.obvalin.redpaper.utils.LogF;
import com.obvalin.redpaper.views.CustomListView;
import com.obvalin.redpaper.views.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class TestRefreshListViewActivity extends BaseActivity {
	private Context context;
	private List<String> mDatas = new ArrayList<String>();
	private final static String TAG = TestRefreshListViewActivity.class.getSimpleName();
	private CustomListView mListView;
	private CommonAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_test);
		context = this;
		
		mListView = (CustomListView) findViewById(R.id.lv_task_list);
		// Mode.BOTH enables pulling from both the top and the bottom of the list.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		for (int i = 0; i < 10; i++) {
			mDatas.add("String  =  " + i);
		}
		
		mAdapter = new CommonAdapter<String>(TestRefreshListViewActivity.this, mDatas,
				R.layout.item_listview_red) {
			@Override
			public void convert(ViewHolder holder, final String s) {
				
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadFromServer();
			}
		});
		
		// Reaching the last item runs the same load as a pull, so each trigger adds five rows: 10
		// rows become 15 after one load and 20 after two.
		mListView.setOnScrollLastLinstener(new CustomListView.OnScrollLastItemLinstener() {
			
			@Override
			public void handleEvent() {
				loadFromServer();

			}
		});
		
		LogF.d(TAG, "我的红包");
	}
	
	private void loadFromServer() {
		new Thread() {
			public void run() {
				try {
					// Waits 3 * 1000 ms = 3 seconds; an interrupt only prints the trace, and the
					// append below still happens.
					Thread.currentThread().sleep(3 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				for (int i = 0; i < 5; i++) {
					mDatas.add("new  " + i);
				}
				mHandler.sendEmptyMessage(GET_DATAS_FROM_SERVER);
			};
		}.start();
	}

	private static final int GET_DATAS_FROM_SERVER = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so the view calls below run there rather than on the loading thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DATAS_FROM_SERVER:
				// pullDownFinish runs after every load, including loads started by scrolling to
				// the end.
				mListView.pullDownFinish();
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
}
