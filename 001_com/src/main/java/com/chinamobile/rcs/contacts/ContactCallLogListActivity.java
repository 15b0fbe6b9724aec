/*
 * Shows a list of call-log entries filtered by intent extras, and reloads it whenever the system
 * call log or a second call-log provider changes. Each reload comes from onResume or either
 * content observer. It first rebuilds the filter column and quoted value list from the intent,
 * cancels any unfinished load, and submits a new loader to a single-thread executor shared by all
 * instances. The loader reads system and/or RCS call logs depending on the type extra, sorts them
 * by descending date, and hands the list to the adapter on the UI thread.
 */
package com.chinamobile.rcs.contacts;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.adapter.CallLogsAdapter;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.business.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ContactCallLogListActivity extends Activity {
	private ListView mCallLogsList;
	private CallLogsAdapter mCallsAdapter;
	private CallerInfoQuery olderCallerInfo;
	private View mView;
	/**
	 * Starting value list; it is kept whenever initContactData takes a branch that assigns
	 * nothing, for example when the contact id is not found in the cache.
	 */
	private String whereArgs = "(0)";
	private String param = " number";
	private final String TAG = "ContactCallLogListActivity";
	/**
	 * Stays -1 only until initContactData reads the "calllogs_type" extra, which yields 0 when the
	 * extra is absent.
	 */
	private int calllog_type = -1;
	/**
	 * Static, so loads from every instance of this activity run one at a time in submission order.
	 */
	private static ExecutorService mExecutorSingleService = Executors
			.newSingleThreadExecutor();
	private Future<?> loadFuture = null;
	/**
	 * Sorts by descending date: for dates 200 and 100, compare returns -1, so the entry dated 200
	 * comes first.
	 */
	protected Comparator<CallerInfoQuery> callLogComparator = new Comparator<CallerInfoQuery>() {

		@Override
		public int compare(CallerInfoQuery info1, CallerInfoQuery info2) {
			if (info1.getDate() < info2.getDate()) {
				return 1;
			} else if (info1.getDate() == info2.getDate()) {
				return 0;
			} else {
				return -1;
			}
		}
	};
	/**
	 * The Handler binds to the thread constructing the activity, so onChange and therefore
	 * startCallLogQuery run on the main thread, like onResume.
	 */
	private ContentObserver callLogObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			startCallLogQuery();
		}
	};
	
	private ContentObserver rcsCallLogObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			startCallLogQuery();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asp_contact_calllog_list);
		initVar();
		initTitleBar();
		initView();
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,
				true, callLogObserver);
		// A second provider is observed so that changes to its call log also trigger a reload.
		getContentResolver().registerContentObserver(
				Uri.parse("content://com.bellarix.conversation/multicalllog"), true,
				rcsCallLogObserver);
	}

	private void initTitleBar() {
		ImageView mLeftBtn = (ImageView) findViewById(R.id.left_back_btn);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		startCallLogQuery();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(rcsCallLogObserver);
	}

	private void initView() {
		mCallLogsList = (ListView) findViewById(R.id.call_logs_list);
		// The adapter must already exist here; onCreate calls initVar before initView for that
		// reason.
		mCallLogsList.setAdapter(mCallsAdapter);
	}

	private void initVar() {
		if (mCallsAdapter == null) {
			mCallsAdapter = new CallLogsAdapter(ContactCallLogListActivity.this);
			// The adapter gets raw contact id 0 when the intent has no "_id" extra.
			mCallsAdapter.setRawContactId(getIntent().getIntExtra("_id", 0));
		}
	}

	// Builds the selection column (param) and the quoted value list (whereArgs) for the call log query
	public void initContactData() {

		if (getIntent() != null) {

			int id = getIntent().getIntExtra("_id", 0);
			String[] calllogs_ids = getIntent().getStringArrayExtra(
					"calllogs_ids");
			this.calllog_type = getIntent().getIntExtra("calllogs_type", 0);
			Log.e("zifeng", "calllong_type" + ":" + calllog_type + "--" + "id"
					+ ":" + id);
			// For type 0 the filter comes from the first source present: explicit call-log ids,
			// then a non-zero contact id, then a stranger number or an id taken from the intent's
			// data string.
			if (calllog_type == 0) {
				if (calllogs_ids != null && calllogs_ids.length > 0) {

					param = " _id";
					StringBuffer sb = new StringBuffer();
					int i = 0;
					for (String str : calllogs_ids) {
						// Single quotes are doubled, so ids a and O'B produce the list 'a','O''B'.
						sb.append(
								"'" + String.valueOf(str).replace("'", "''") + "'")
								.toString();
						if (i < calllogs_ids.length - 1) {
							sb.append(",");
						}
						i++;
					}
					whereArgs = sb.toString();

				} else if (id != 0) {
					SimpleContact simpleContact = ContactsCache.getInstance()
							.getContactList().getByRawId(id);
					if (simpleContact != null) {
						List<PhoneKind> addressList = simpleContact
								.getAddressList();
						StringBuffer sb = new StringBuffer();
						int i = 0;
						for (PhoneKind phonekind : addressList) {
							sb.append(
									"'" + String.valueOf(phonekind.getNumber()).replace("'", "''") + "'")
									.toString();
							if (i < addressList.size() - 1) {
								sb.append(",");
							}
							i++;
						}
						whereArgs = sb.toString();
						// The column switches to number only when the contact is found; otherwise
						// both fields keep their previous values.
						param = "number";
					}

				} else {
					param = "number";
					String number = getIntent().getStringExtra("STRANGER_NUMBER");
					if (number == null) {
						String url = getIntent().getDataString();
						if (!TextUtils.isEmpty(url)
								&& !url.contains("profile")) {
							String[] split = TextUtils.split(url, "/");
							// For a data string ending in "42?x=1", the text before "?" is parsed
							// as an int, giving whereArgs '42' on the _id column.
							if (split[split.length - 1].contains("?")) {
								param = "_id";
								whereArgs = "'"
										+ Integer.parseInt(split[split.length - 1]
										.substring(
												0,
												split[split.length - 1]
														.indexOf("?"))) + "'";
							}
						}
					} else if(!number.equals("-1")&&!number.equals("-2")){
						whereArgs = "'" + number.replace("'", "''") + "'";
					}else{
						// The two sentinel numbers -1 and -2 are always selected together,
						// whichever of them was passed.
						whereArgs="'-1','-2'";
					}
				}

			} else if (calllogs_ids != null && calllogs_ids.length > 0
					&& calllog_type == 1) {
				param = " _id";
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (String str : calllogs_ids) {
					sb.append(
							"'" + String.valueOf(str).replace("'", "''") + "'")
							.toString();
					if (i < calllogs_ids.length - 1) {
						sb.append(",");
					}
					i++;
				}
				whereArgs = sb.toString();

			} else if (calllog_type == -1 && id != 0) {
				SimpleContact simpleContact = ContactsCache.getInstance()
						.getContactList().getByRawId(id);
				if (simpleContact != null) {
					List<PhoneKind> addressList = simpleContact
							.getAddressList();
					StringBuffer sb = new StringBuffer();
					int i = 0;
					for (PhoneKind phonekind : addressList) {
						sb.append(
								"'" + String.valueOf(phonekind.getNumber()).replace("'", "''") + "'").toString();
						if (i < addressList.size() - 1) {
							sb.append(",");
						}
						i++;
					}
					whereArgs = sb.toString();
					param = "number";
				}

			
			}else{
				String number = getIntent().getStringExtra("STRANGER_NUMBER");
				// On this path a missing STRANGER_NUMBER extra leaves number null, and whereArgs
				// keeps its current value.
				if (number == null) {
					// No stranger number to select by.
				} else if(!number.equals("-1")&&!number.equals("-2")){
					whereArgs = "'" + number.replace("'", "''") + "'";
				}else{
					whereArgs="'-1','-2'";
				}
				
				// The column is set to number on this path even when whereArgs was left unchanged.
				param = "number";
			}
		}
	}

	public void startCallLogQuery() {
		Log.e("ContactCallLogListActivity", "startCallLogQuery");
		// The filter is rebuilt before submitting because the new runnable's constructor copies
		// calllog_type, param and whereArgs.
		initContactData();
		cancelLoadFuture();
		loadFuture = mExecutorSingleService
				.submit(new AsyncLoadCallLogRunnable());
	}

	private void cancelLoadFuture() {
		if ((loadFuture != null) && (!loadFuture.isDone())) {
			// cancel(true) interrupts a load that is running; a queued load that is cancelled
			// never starts.
			loadFuture.cancel(true);
		}
	}

	private class AsyncLoadCallLogRunnable implements Runnable {

		/**
		 * Each runnable owns its own list, so results from overlapping loads are never mixed.
		 */
		ArrayList<CallerInfoQuery> mData = new ArrayList<CallerInfoQuery>();

		private final int mType;
		private final String mParam;
		private final String mWhereArgs;

		/**
		 * The constructor runs on the thread that calls startCallLogQuery and only captures the
		 * filter; both provider queries, the sort and hand-off run on the executor.
		 */
		public AsyncLoadCallLogRunnable() {
			mType = calllog_type;
			mParam = param;
			mWhereArgs = whereArgs;
		}

		private void loadCallLogs() {
			// Type 0 reads only system logs, type 1 only RCS logs, any other value reads both;
			// order of appending does not matter because run sorts afterwards.
			if (mType == 0) {
				ArrayList<CallerInfoQuery> systemCallLogs = ContactAccessor
						.getInstance().getSystemCallLogs(
								ContactCallLogListActivity.this, mParam,
								mWhereArgs);
				mData.addAll(systemCallLogs);

			} else if (mType == 1) {
				ArrayList<CallerInfoQuery> rcsCallLogs = ContactAccessor
						.getInstance()
						.getRcsCallLogs(ContactCallLogListActivity.this, mParam,
								mWhereArgs);
				mData.addAll(rcsCallLogs);
			} else {
				ArrayList<CallerInfoQuery> systemCallLogs = ContactAccessor
						.getInstance().getSystemCallLogs(
								ContactCallLogListActivity.this, mParam,
								mWhereArgs);
				mData.addAll(systemCallLogs);
				ArrayList<CallerInfoQuery> rcsCallLogs = ContactAccessor
						.getInstance()
						.getRcsCallLogs(ContactCallLogListActivity.this, mParam,
								mWhereArgs);
				mData.addAll(rcsCallLogs);
			}
		}

		@Override
		public void run() {
			loadCallLogs();
			if (mData != null && mData.size() > 0) {
				Collections.sort(mData, callLogComparator);
				// After sorting, this holds the entry with the greatest date.
				olderCallerInfo = mData.get(0);
			}
			// The adapter is changed on the UI thread; an empty list is still handed over, so the
			// view clears when nothing matches.
			ContactCallLogListActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mCallsAdapter.changeDataSource(mData);
				}
			});
		}
	}

}
