/*
 * Shows a call record list filled with four SystemCallLog entries built in code, all stamped with
 * the current time.
 */
package com.welravio.rcs.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welravio.rcs.R;
import com.ixvono.business.model.SystemCallLog;
import com.welravio.rcs.ui.adapter.PersonalCallRecordsAdapter;

import java.util.ArrayList;

public class CallRecordFragmentOther extends BaseFragment {
	private Context mContext;
	private ArrayList<SystemCallLog> mCallLogList;
	private ListView mCallRecordList;
	private PersonalCallRecordsAdapter mAdapter;

	@Override
	public void initData() {

	}

	@Override
	public View getContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The adapter receives the application context, not the activity.
		mContext = getActivity().getApplicationContext();
		View views = inflater.inflate(R.layout.call_record_list, container, false);
		mCallRecordList = (ListView) views.findViewById(R.id.lv_records_list);
		// A new list is made on each call, so recreating the view replaces the entries instead of
		// appending to them.
		mCallLogList = new ArrayList<SystemCallLog>();
		for(int i=0; i<4; i++) {
			SystemCallLog mCallLog = new SystemCallLog();
			// Integer addition happens before string concatenation, so i=0 gives "1234" and the
			// loop yields addresses "1234" through "1237".
			mCallLog.setAddress(i+1234 + "");
			mCallLog.setDate(System.currentTimeMillis());
			mCallLogList.add(mCallLog);
		}
		mAdapter = new PersonalCallRecordsAdapter(mContext, mCallLogList);
		mCallRecordList.setAdapter(mAdapter);
		return views;
	}


}
