/*
 * Shows the latest call logs of one contact or stranger on a contact or stranger detail screen.
 * initContactData reads the host activity's Intent and turns it into a column name (param) and a
 * comma-joined list of SQL-escaped values (whereArgs). startCallLogQuery snapshots that filter
 * into a runnable and runs it on a shared single-thread executor, which queries system and/or RCS
 * logs and sorts them newest first. The runnable passes the newest entry to ContactDetailActivity
 * and then, on the UI thread, sets the footer, the call-type label and the adapter data. onResume
 * and two content observers start a fresh query, and each new query cancels the one still pending.
 */
package com.chinamobile.rcs.contacts.view;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinofen.zxing.util.LogF;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ContactCallLogListActivity;
import com.chinamobile.rcs.contacts.ContactDetailActivity;
import com.chinamobile.rcs.contacts.StrangerDetailActivity;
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

/**
 * <p>
 * Describe:联系人通话记录
 * </p>
 */
public class ContactCallLogFragment extends ICloudFragment implements
		AdapterView.OnItemClickListener {
	private final String TAG = "ContactCallLogFragment";

	/**
	 * Cap handed to the adapter; when a load returns more rows than this, the "show all" footer is
	 * added.
	 */
	private static final int CALL_LOG_MAX_COUNT = 5; // 只显示前5条

	private TextView callTypeView; // 通话记录类型textview

	private View mView;// 联系人fragment的壳

	private CallLogsAdapter mCallsAdapter;

	/**
	 * Comma-joined SQL-escaped values, e.g. "'12','15'", sent with param to both ContactAccessor
	 * queries; initContactData overwrites it.
	 */
	private String whereArgs = "(0)";

	/**
	 * Column the values in whereArgs are matched against; set to " number", "number", " _id" or
	 * "_id" by initContactData.
	 */
	private String param = " number";

	/**
	 * Overwritten from the "calllogs_type" extra (default 0); loadCallLogs queries system logs for
	 * 0, RCS logs for 1 and both sources for any other value.
	 */
	private int calllog_type = -1;// 0系统通话记录 1rcs通话记录 其他为全部

	/**
	 * 副号码类型
	 */
	private TextView mTextSubType;

	/**
	 * 是否显示副号码类型
	 */
	private boolean isSubType = false;

	/**
	 * Kept so initView can apply text set before the view existed.
	 */
	private String subTypeString = "";

	/**
	 * 通话记录列表
	 */
	public ListView mCalllogsList;

	/**
	 * 显示所有通话记录
	 */
	private LinearLayout mCallLogsFootView;

	/**
	 * Static, so every instance of this fragment shares one worker and loads run one at a time in
	 * submission order.
	 */
	private static ExecutorService mExecutorSingleService = Executors
			.newSingleThreadExecutor();

	/**
	 * Most recently submitted load, so it can be cancelled before the next one is submitted.
	 */
	private Future<?> loadFuture = null;

	/**
	 * Newest entry after a sort, written on the executor thread and cleared once handed to
	 * ContactDetailActivity.
	 */
	private CallerInfoQuery olderCallerInfo;

	protected Comparator<CallerInfoQuery> callLogComparator = new Comparator<CallerInfoQuery>() {
		@Override
		public int compare(CallerInfoQuery lhs, CallerInfoQuery rhs) {
			// Sorts by date descending: lhs 200 and rhs 100 returns -1, so the newer entry comes
			// first.
			return lhs.getDate() < rhs.getDate() ? 1 : lhs.getDate() == rhs
					.getDate() ? 0 : -1;
		}
	};

	/**
	 * initVar must run before initView, which binds mCallsAdapter to the list; the first load is
	 * started by onResume, not here.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initVar();
		initView();
		initContactData();
		// 监听通话记录的变化
		getActivity().getContentResolver().registerContentObserver(
				CallLog.Calls.CONTENT_URI, true, callLogObserver);
		getActivity()
				.getContentResolver()
				.registerContentObserver(Uri.parse("content://com.bellarix.conversation/multicalllog"), true,
						rcsCallLogObserver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host is either ContactDetailActivity or StrangerDetailActivity; if the first cast
		// fails, the second is tried.
		mView = inflater.inflate(R.layout.asp_contact_calllog_fragment,
				container, false);
		try {
			ContactDetailActivity activity = (ContactDetailActivity) getActivity();
			activity.setCurrentSubView(mView);
		} catch (ClassCastException e) {
			StrangerDetailActivity activity = (StrangerDetailActivity) getActivity();
			activity.setCurrentSubView(mView);
		}

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, re-reading the Intent filter first.
		startCallLogQuery();

	}

	@Override
	public void onDestroyView() {
		// Unregisters the same two observers that onActivityCreated registered.
		super.onDestroyView();
		// 解除监听通话记录的变化
		getActivity().getContentResolver().unregisterContentObserver(
				callLogObserver);
		// 解除监听RCS通话记录的变化
		getActivity().getContentResolver().unregisterContentObserver(
				rcsCallLogObserver);
	}

	// 监听系统通话记录的变化
	private ContentObserver callLogObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean arg0) {
			// The Handler is created when the fragment is constructed, so onChange runs on that
			// thread's looper and restarts the load.
			startCallLogQuery();
		}
	};

	
	private ContentObserver rcsCallLogObserver = new ContentObserver(new Handler()) {

		@Override
		public void onChange(boolean selfUpdate) {
			startCallLogQuery();
		}
	};

	private class RcsObserver extends ContentObserver {

		public RcsObserver(Handler handler) {
			super(handler);
		}

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		callTypeView = (TextView) mView.findViewById(R.id.contact_call_type);
		mCalllogsList = (ListView) mView.findViewById(R.id.calllogs_list);
		// mCallsAdapter is already set, because initVar ran first.
		mCalllogsList.setAdapter(mCallsAdapter);
		mCalllogsList.setFocusable(false);
		mCalllogsList.scrollTo(0, 0);
		mCalllogsList.setOnItemClickListener(this);

		// Only inflated here; the load result decides whether it is attached.
		mCallLogsFootView = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.asp_contact_calllog_footview, null);
		mCallLogsFootView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LogF.d(TAG, "jump to call log more page!");
				jumpToMoreCallLogs();
			}
		});

		mTextSubType = (TextView) mView.findViewById(R.id.sub_number_type);
		// Applies sub-type state that was set before the view was created.
		if (isSubType) {
			mTextSubType.setVisibility(View.VISIBLE);
			mTextSubType.setText(subTypeString);
		}
	}

	/**
	 * Forwards the same four extras to the full list screen, so it applies the same filter;
	 * missing int extras default to 0.
	 */
	private void jumpToMoreCallLogs() {
		int id = getActivity().getIntent().getIntExtra(
				"_id", 0);
		String[] callLogIds = getActivity().getIntent()
				.getStringArrayExtra("calllogs_ids");
		String stranger_number = getActivity().getIntent().getStringExtra(
				"STRANGER_NUMBER");
		int calllog_type = getActivity().getIntent().getIntExtra(
				"calllogs_type", 0);
		// 跳转至通话记录
		Intent intent = new Intent(getActivity(),
				ContactCallLogListActivity.class);
		intent.putExtra("_id", id);
		intent.putExtra("calllogs_ids", callLogIds);
		intent.putExtra("calllogs_type", calllog_type);
		intent.putExtra("STRANGER_NUMBER", stranger_number);
		startActivity(intent);
	}

	/**
	 * 初始化相关变量
	 */
	private void initVar() {
		// Keeps an existing adapter so a recreated view reuses it and its cap.
		if (mCallsAdapter == null) {
			mCallsAdapter = new CallLogsAdapter(getActivity());
			mCallsAdapter
					.setRawContactId(getActivity().getIntent().getIntExtra(
							"_id", 0));
			mCallsAdapter.setMaxCount(CALL_LOG_MAX_COUNT);
		}
	}

	/**
	 * The flag is stored so that initView shows the label even when this runs before the view
	 * exists.
	 */
	public void setSubNumberTypeVisible(boolean visible) {
		if (visible) {
			isSubType = true;
			if (mTextSubType != null) {
				mTextSubType.setVisibility(View.VISIBLE);
			}
		} else {
			isSubType = false;
			if (mTextSubType != null) {
				mTextSubType.setVisibility(View.GONE);
			}
		}
	}

	public void setSubNumberTypeText(String typeString) {
		this.subTypeString = typeString;
		if (mTextSubType != null) {
			mTextSubType.setText(typeString);
		}
	}

	/**
	 * Rebuilds param and whereArgs from the Intent; returns early with the old filter if no
	 * activity or Intent. Example: type 0 with calllogs_ids {"12","15"} gives param " _id" and
	 * whereArgs "'12','15'".
	 */
	public void initContactData() {
		if (getActivity() == null || getActivity().getIntent() == null) {
			return;
		}
		int id = getActivity().getIntent().getIntExtra(
				"_id", 0);
		String[] callLogIds = getActivity().getIntent().getStringArrayExtra(
				"calllogs_ids");
		calllog_type = getActivity().getIntent().getIntExtra("calllogs_type",
				0);
		Log.e("qingyu", "calllong_type:" + calllog_type + "--id:" + id);

		// For system logs, explicit log ids win, then a raw contact id, then a stranger number or
		// the Intent data URI.
		if (calllog_type == 0) {
			if (callLogIds != null && callLogIds.length > 0) {
				param = " _id";
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (String ids : callLogIds) {
					sb.append(quote(ids));
					if (i < callLogIds.length - 1) {
						sb.append(",");
					}
					i++;
				}
				whereArgs = sb.toString();
			} else if (id != 0) {
				// Matches on every number of the cached contact; if the contact is not in the
				// cache, the previous filter stays in place.
				SimpleContact contact = ContactsCache.getInstance()
						.getContactList().getByRawId(id);
				if (contact != null) {

					List<PhoneKind> list = contact.getAddressList();
					StringBuffer sb = new StringBuffer();
					int i = 0;
					for (PhoneKind phone : list) {
						sb.append(quote(phone.getNumber()));
						// Adds a comma after every element but the last, so no trailing separator.
						if (i < list.size() - 1) {
							sb.append(",");
						}
						i++;
					}
					whereArgs = sb.toString();
					param = "number";
				}
			} else {
				param = "number";
				String strangerNumber = getActivity().getIntent()
						.getStringExtra("STRANGER_NUMBER");
				// With no stranger number, the call log id is taken from the last URI segment
				// before "?", e.g. ".../42?x=1" gives param "_id" and whereArgs "'42'"; a
				// non-numeric segment makes parseInt throw.
				if (strangerNumber == null) {
					// 从Intent的data中取出通话记录id
					String selectionArgs = getActivity().getIntent()
							.getDataString();
					if (!TextUtils.isEmpty(selectionArgs)) {
						if (!selectionArgs.contains("profile")) {
							String[] ids = TextUtils.split(selectionArgs, "/");
							if (ids[ids.length - 1].contains("?")) {
								param = "_id";
								whereArgs = "'"
										+ Integer
												.parseInt(ids[ids.length - 1]
														.substring(
																0,
																ids[ids.length - 1]
																		.indexOf("?")))
										+ "'";
							}
						}
					}
				} else {
					// The value "-1" widens the filter to the two values '-1' and '-2'.
					if (strangerNumber.equals("-1")
							|| strangerNumber.equals("-1")) {
						whereArgs = "'-1','-2'";
					} else {
						whereArgs = quote(strangerNumber);
					}
				}
			}
		} else {
			// Explicit ids are only used when the type is 1; with any other non-zero type, the
			// branches below apply.
			if (callLogIds != null && callLogIds.length > 0
					&& calllog_type == 1) {
				param = " _id";
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (String ids : callLogIds) {
					sb.append(quote(ids));
					if (i < callLogIds.length - 1) {
						sb.append(",");
					}
					i++;
				}
				whereArgs = sb.toString();
			} else if (calllog_type == -1 && id != 0) {
				SimpleContact contact = ContactsCache.getInstance()
						.getContactList().getByRawId(id);
				if (contact != null) {

					List<PhoneKind> list = contact.getAddressList();
					StringBuffer sb = new StringBuffer();
					int i = 0;
					for (PhoneKind phone : list) {
						sb.append(quote(phone.getNumber()));
						if (i < list.size() - 1) {
							sb.append(",");
						}
						i++;
					}
					whereArgs = sb.toString();
					param = "number";
				}
			} else {
				// Fallback: filter by the stranger number; if the extra is absent, quote turns
				// null into "'null'".
				String strangerNumber = getActivity().getIntent()
						.getStringExtra("STRANGER_NUMBER");
				if ("-1".equals(strangerNumber)
						|| "-1".equals(strangerNumber)) {
					whereArgs = "'-1','-2'";
				} else {
					whereArgs = quote(strangerNumber);
				}
				param = "number";
			}
		}
	}

	/**
	 * String.valueOf turns null into "null"; sqlEscapeString wraps the value in single quotes and
	 * doubles any quote inside it, so "O'B" becomes "'O''B'".
	 */
	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private void setCallLogType(int callType) {
		// Codes 1–2 show a network voice call label, 3–4 a network video call label, 5–6 a
		// multi-party call label; any other code clears the label.
		switch (callType) {
		case -1:
			callTypeView.setText("");
			break;
		case 1:
		case 2:
			callTypeView.setText("网络语音通话");
			break;
		case 3:
		case 4:
			callTypeView.setText("网络视频通话");
			break;
		case 5:
		case 6:
			callTypeView.setText("多方电话");
			break;
		default:
			callTypeView.setText("");
			break;
		}
		LogF.d(TAG, "通话类型：" + callType);
	}

	public void startCallLogQuery() {
		Log.e(TAG, "startCallLogQuery");
		// Refreshes the filter first, because the runnable's constructor copies the fields at
		// submission time.
		initContactData();
		cancelLoadFuture();
		loadFuture = mExecutorSingleService
				.submit(new AsyncLoadCallLogRunnable());
	}

	private void cancelLoadFuture() {
		if (loadFuture != null && !loadFuture.isDone()) {
			// cancel(true) interrupts a running load or drops one still queued; a finished load is
			// left alone.
			loadFuture.cancel(true);
		}
	}

	private class AsyncLoadCallLogRunnable implements Runnable {
		ArrayList<CallerInfoQuery> mData = new ArrayList<CallerInfoQuery>();

		private final Context mContext;
		private final int mType;
		private final String mParam;
		private final String mWhereArgs;

		/**
		 * The constructor runs on the calling (main) thread and only captures the filter; the
		 * queries, the sort and the hand-off run on the executor.
		 */
		public AsyncLoadCallLogRunnable() {
			// Snapshots the fields on the calling thread, so later changes to them don't alter a
			// query already submitted.
			mContext = getActivity();
			mType = calllog_type;
			mParam = param;
			mWhereArgs = whereArgs;
		}

		private void loadCallLogs() {
			if (mType == 0) {
				ArrayList<CallerInfoQuery> sysData = ContactAccessor
						.getInstance().getSystemCallLogs(mContext, mParam,
								mWhereArgs);
				mData.addAll(sysData);
			} else if (mType == 1) {
				ArrayList<CallerInfoQuery> rcsData = ContactAccessor
						.getInstance().getRcsCallLogs(mContext, mParam,
								mWhereArgs);
				mData.addAll(rcsData);
			} else {
				ArrayList<CallerInfoQuery> sysData = ContactAccessor
						.getInstance().getSystemCallLogs(mContext, mParam,
								mWhereArgs);
				mData.addAll(sysData);
				ArrayList<CallerInfoQuery> rcsData = ContactAccessor
						.getInstance().getRcsCallLogs(mContext, mParam,
								mWhereArgs);
				mData.addAll(rcsData);
			}
		}

		@Override
		public void run() {
			loadCallLogs();
			// Sorting merges system and RCS rows into one newest-first order; with no rows,
			// olderCallerInfo keeps its previous value.
			if (mData != null && mData.size() > 0) {
				Collections.sort(mData, callLogComparator);
				olderCallerInfo = mData.get(0);
			}
			
			// Only ContactDetailActivity receives the newest entry; the field is reset so the
			// value is handed over only once.
			if (null != getActivity() && getActivity() instanceof ContactDetailActivity) {
				((ContactDetailActivity)getActivity()).setLastCallerInfoQuery(olderCallerInfo);
				olderCallerInfo = null;
			}
			
			// View and adapter updates are posted to the UI thread because this code runs on the
			// executor.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (null != mData) {
						int size = mData.size();
						if (size > 0) {
							// Removes the current footer first, so repeated reloads never stack
							// footers.
							mCalllogsList.removeFooterView(mCallLogsFootView);
							// Seven rows adds the "show all" footer; five or fewer adds none.
							if (size > CALL_LOG_MAX_COUNT
									&& mCalllogsList.getFooterViewsCount() < 1) {
								mCallLogsFootView = (LinearLayout) getActivity()
										.getLayoutInflater()
										.inflate(
												R.layout.asp_contact_calllog_footview,
												null);
								mCallLogsFootView
										.setOnClickListener(new View.OnClickListener() {

											public void onClick(View v) {
												LogF.d(TAG,
														"jump to call log more page!");
												jumpToMoreCallLogs();
											}
										});
								mCalllogsList.addFooterView(mCallLogsFootView);
							}
							// The label comes from the newest entry, because the list is already
							// sorted.
							int callType = mData.get(0).getmCallType();
							setCallLogType(callType);
						} else {
							callTypeView.setText("");
							LogF.d(TAG, "暂无记录");
							mCalllogsList.removeFooterView(mCallLogsFootView);
							// An empty result swaps in the "no call log" footer layout instead.
							mCallLogsFootView = (LinearLayout) getActivity()
									.getLayoutInflater()
									.inflate(
											R.layout.asp_contact_no_calllog_footview,
											null);
							mCalllogsList.addFooterView(mCallLogsFootView);
						}
					}
					// Runs for empty results too, so the list is cleared when the logs are gone.
					mCallsAdapter.changeDataSource(mData);
				}
			});
		}
	}

	/**
	 * Row taps do nothing; the footer is the only way to the full list.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Creates an adapter if none exists, without the row cap that initVar sets, and re-binds it
	 * each call; returns null before the view is built.
	 */
	public ListView getCallLogList() {
		if (mCalllogsList != null) {
			if (mCallsAdapter == null) {
				mCallsAdapter = new CallLogsAdapter(getActivity());
				mCallsAdapter
						.setRawContactId(getActivity().getIntent().getIntExtra(
								"_id", 0));

			}
			mCalllogsList.setAdapter(mCallsAdapter);
		}
		return mCalllogsList;
	}
}
