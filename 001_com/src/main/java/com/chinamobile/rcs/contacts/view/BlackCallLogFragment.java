/*
 * Shows the intercepted-call rows for the number passed in the host activity's "phone_number"
 * extra, with a count above the list. A reload is started on resume, on a ContactsObserver content
 * change and on a broadcast whose "name" extra is "NewBLCalllog". Each reload cancels the
 * unfinished previous one and reads the rows on a background thread. It then hands them to the
 * main thread through mHandler, which refills mPhoneList, updates the count and notifies the
 * adapter. The receiver is registered in onActivityCreated and unregistered in onDestroy.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.donotdistrube.PhoneInterceptEntity;
import com.chinamobile.rcs.contacts.donotdistrube.adapter.InterceptCalllogAdapter;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.observer.BaseContentObserver;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BlackCallLogFragment extends ICloudFragment implements
		AdapterView.OnItemClickListener, BaseContentObserver.OnContentChangeListener {

	private final String TAG = "BlackCallLogFragment";
	/**
	 * View
	 */
	private View mView;

	private Handler mHandler;
	private String mPhoneNum;

	/**
	 * 拨号记录控件
	 */
	public ListView mCalllogsList;

	/**
	 * 拨号记录条目数
	 */
	private TextView mCountTV;

	/**
	 * ExecutorService
	 */
	private static ExecutorService mExecutorSingleService = Executors
			.newSingleThreadExecutor();

	private InterceptCalllogAdapter mAdapter;
	private List<PhoneInterceptEntity> mPhoneList = new ArrayList<PhoneInterceptEntity>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mHandler = new Handler();
		// mPhoneNum stays null when the activity has no intent, and is passed to the query as it
		// is.
		Intent i = getActivity().getIntent();
		if(i != null) {
			mPhoneNum = i.getStringExtra("phone_number");
		}

		// initView reads views from mView, so it relies on onCreateView having run, which the
		// fragment lifecycle does before onActivityCreated.
		initView();
		//注册变化监听器
		ContactsObserver.getObserver().addOnContentChangeListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
		getActivity().registerReceiver(phoneReceiver, filter);
	}

	private BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getStringExtra("name");
			// Broadcasts on this action with any other name leave the list unchanged.
			if ("NewBLCalllog".equals(name)) {
				startCallLogQuery();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


			mView = inflater.inflate(R.layout.asp_black_calllog_fragment, container, false);

		return mView;
	}



	@Override
	public void onResume() {
		super.onResume();

		startCallLogQuery();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void initView() {

		mCalllogsList = (ListView) mView.findViewById(R.id.calllogs_list);
		mCountTV = (TextView) mView.findViewById(R.id.contact_call_count);

		mAdapter = new InterceptCalllogAdapter(getActivity(),mPhoneList);
		mCalllogsList.setAdapter(mAdapter);
	}

	/**
	 * 开始查询
	 *
	 */
	public void startCallLogQuery() {
		Log.e(TAG, "startCallLogQuery");

		// 开始查询前先取消上一次查询
		cancelLoadFuture();
		// The executor is static, so every instance of this fragment shares one worker thread and
		// loads run one after another in submission order.
		loadFuture = mExecutorSingleService.submit(new AsyncLoadCallLogRunnable());
	}

	/**
	 * Holds only the latest submission; an earlier future is no longer reachable once replaced.
	 */
	private Future<?> loadFuture = null;

	/**
	 * 取消待执行的开始查询的任务
	 */
	private void cancelLoadFuture() {
		if (loadFuture != null) {
			// cancel(true) keeps a still-queued task from running and interrupts one already in
			// progress.
			if (!loadFuture.isDone()) {
				loadFuture.cancel(true);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 异步查询拨号记录
	 *
	 */
	private class AsyncLoadCallLogRunnable implements Runnable {
		ArrayList<CallerInfoQuery> mData = new ArrayList<CallerInfoQuery>();

		public AsyncLoadCallLogRunnable() {}

		@Override
		public void run() {
			// The rows are loaded on the worker thread. The list, the count and the adapter are
			// only touched inside the posted runnable on the main thread.
			final List<PhoneInterceptEntity> result = new ArrayList<PhoneInterceptEntity>(
					PhoneInterceptDBManager.getPhoneInterceptList(mPhoneNum));
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Clearing and refilling keeps the same list object that initView gave the
					// adapter, so notifyDataSetChanged sees the new rows.
					if(mPhoneList != null) {
						mPhoneList.clear();
						mPhoneList.addAll(result);
					}

					// Five rows, for example, show as "5次".
					mCountTV.setText(mPhoneList.size() + "次");

					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onContentChange(int type) {
		startCallLogQuery();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(phoneReceiver);
	}
}
