/*
 * Builds a list of recent calls from the system call log and from a second content provider, and
 * lets the user toggle numbers into a selection that is reported to the hosting
 * ContactSelectionActivity. Loading runs on a background thread: both queries fill `map` with one
 * entry per caller key, then the runnable takes a snapshot, drops blacklisted numbers and numbers
 * containing '#', sorts newest first, clears `map` and hands the list to the adapter on the UI
 * thread. Content observers on both URIs restart the load, and onResume starts it only while
 * nothing is loaded. The selection lives in chooseedCallLogs, keyed by min-match number, and the
 * adapter is given the same map instance.
 */
package com.chinamobile.rcs.contacts.contactSelection.view;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chinamobile.rcs.contacts.contactSelection.ContactSelectionActivity;
import com.chinamobile.rcs.contacts.contactSelection.adapter.RecentCallsAdapter;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.Contact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.ICloudFragment;
import com.welravio.rcs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CallLogsFragment extends ICloudFragment implements  AdapterView.OnItemClickListener, ContactSelectionActivity.OnSelectionViewChanged{
    
	private View mView;
	private RecentCallsAdapter mCallsAdapter;
	private ListView mCalllogsList;
	private LinearLayout no_calls_view;
	ArrayList<CallerInfoQuery> mData = null;
	/**
	 * Collects one CallerInfoQuery per key from toCallerIDMinMatch across both queries of a single
	 * load, and is cleared at the end of each load. Both queries sort by Calls.DEFAULT_SORT_ORDER
	 * (newest first), so the first row seen for a key supplies the stored date, type and name.
	 */
	HashMap<String, CallerInfoQuery> map = new HashMap<String, CallerInfoQuery>();
	public boolean isShowTop; //选择联系人的类型标志
	public Map<String,BaseContact> chooseedCallLogs; //已选择的通话记录，以最小匹配号码为键
	/**
	 * Static, so every instance of this fragment shares one worker thread and loads run one at a
	 * time in the order they were submitted.
	 */
	private static ExecutorService mExecutorSingleService = Executors.newSingleThreadExecutor();
	private Future<?> loadFuture = null;
	/**
	 * Orders by date, descending. For example, with dates 200 and 100, compare(entry100, entry200)
	 * returns 1, so the entry dated 200 comes first. Equal dates return 0.
	 */
	protected Comparator<CallerInfoQuery> callLogComparator = new  Comparator<CallerInfoQuery>() {   
  
		@Override
		public int compare(CallerInfoQuery cinfo1, CallerInfoQuery cinfo2) {
			if (cinfo1.getDate() < cinfo2.getDate()) {
				return 1;
			}
			if (cinfo1.getDate() == cinfo2.getDate()) {
				return 0;
			}
			return -1;
		}
	};
	  /**
	   * notifyForDescendants is true at registration, so a change to any row under
	   * Calls.CONTENT_URI triggers a full reload.
	   */
	  private ContentObserver callLogObserver = new ContentObserver(new Handler()) {
	        @Override
	        public void onChange(boolean selfChange) {
	        	startCallLogQuery();
	        }

	    };
		private  ContentObserver rcsCallLogObserver = new ContentObserver(new Handler()) {
		        @Override
		        public void onChange(boolean selfChange) {
		       	    startCallLogQuery();
		        }
		    };
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVar();
        initView();
        // Registered here and unregistered in onDestroyView. A recreated view registers again on
        // the next onActivityCreated.
        getActivity().getContentResolver().registerContentObserver(
                Calls.CONTENT_URI, true, callLogObserver);
        getActivity().getContentResolver().registerContentObserver(
                Uri.parse("content://com.bellarix.conversation/multicalllog"), true, rcsCallLogObserver);
    }

    @Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
    	
        // The inflated view is kept across view recreation. Because a view can have only one
        // parent, it is detached from the old parent before being returned; otherwise attaching it
        // again would throw.
        if (null == mView) {
            mView = inflater.inflate(R.layout.asp_activity_calllogs, container,
                    false);
        } else {
        	ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        
        return mView;
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getContentResolver().unregisterContentObserver(callLogObserver);
        getActivity().getContentResolver().unregisterContentObserver(rcsCallLogObserver);
    }
	
	
	/**
	 * Must run after initVar so that mCallsAdapter is non-null when it is set on the list.
	 */
	private void initView() {
		mCalllogsList = (ListView)mView.findViewById(R.id.calllogs_list);
		no_calls_view = (LinearLayout)mView.findViewById(R.id.no_calls_view);
		mCalllogsList.setAdapter(mCallsAdapter);
		mCalllogsList.setOnItemClickListener(this);
	}

	public void setChooseedCallLogs(Map<String, BaseContact> chooseedCallLogsTemp) {
		chooseedCallLogs = chooseedCallLogsTemp;
	}

	private void initVar() {
		// Defaults to true when the intent carries no such extra.
		isShowTop = getActivity().getIntent().getBooleanExtra(ContactSelectionActivity.BOOL_KEY, true);
		// On first setup a fresh map replaces any map given earlier through setChooseedCallLogs. The adapter
		// is handed this same map instance, so changes here show up in the adapter.
		if(mCallsAdapter==null){
			chooseedCallLogs = new LinkedHashMap<String, BaseContact>();
			mCallsAdapter = new RecentCallsAdapter(getActivity(), chooseedCallLogs);
		}
		mCallsAdapter.setChooseedCallLogs(chooseedCallLogs);
	}

	public void startCallLogQuery() {
	    // A load that is queued or still running is cancelled before a new one is queued, so a
	    // burst of observer notifications does not pile up tasks on the single thread.
	    cancelLoadFuture();
	    loadFuture = mExecutorSingleService.submit(new AsyncLoadCallLogRunnable());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//查询通话记录
		if(mData == null || mData.size()==0){
			startCallLogQuery();
		}
	}

	public void refreshSelectionState(){
		ContactSelectionActivity csa = null;
		if (getActivity() instanceof ContactSelectionActivity) {
			csa = (ContactSelectionActivity)getActivity();
		}

		// The count is pushed only when the host is a ContactSelectionActivity. Any other host
		// gets no update.
		if(csa!=null){
			csa.updateContactCount(chooseedCallLogs.size());
		}
	}
	
	private void cancelLoadFuture(){
        if(loadFuture!=null && !loadFuture.isDone()){
            loadFuture.cancel(true);
        }
    }

	/**获取本地通话记录
	 */
	private void getNormalCallLog() {
		Cursor mCur = null;
		try {
			mCur = getActivity().getContentResolver().query(Calls.CONTENT_URI, null, null,
					null, Calls.DEFAULT_SORT_ORDER);
			if(mCur!=null){
					if (mCur.moveToFirst()) {
						int callerIdIndex = mCur.getColumnIndex(BaseColumns._ID);
						int numberIndex = mCur.getColumnIndex(Calls.NUMBER);
						int dateIndex = mCur.getColumnIndex(Calls.DATE);
						int durationIndex = mCur.getColumnIndex(Calls.DURATION);
						int typeIndex = mCur.getColumnIndex(Calls.TYPE);
						int nameIndex = mCur.getColumnIndex(Calls.CACHED_NAME);
						int numberTypeIndex = mCur.getColumnIndex(Calls.CACHED_NUMBER_TYPE);
						int numberLabelIndex = mCur.getColumnIndex(Calls.CACHED_NUMBER_LABEL);
						int contentIndex = mCur.getColumnIndex("m_content");
						// Declared outside the loop. When the m_content column is absent, both
						// stay null and every row is counted as a call.
						String content = null;
						String subject = null;
						do {
							if(contentIndex!=-1){
								content = mCur.getString(contentIndex);
								subject = mCur.getString(mCur.getColumnIndex("m_subject"));
							}
							// Rows with a non-null m_content or m_subject are skipped. Otherwise,
							// the first row for a key creates the entry, and each later row
							// increments its count. While the stored newest call is missed,
							// further missed rows add to the trailing missed count, and any other
							// type clears the mark. For example, rows missed, missed, incoming
							// produce an entry from the first row; the second row bumps the missed
							// count and the third clears the mark.
							if(content == null && subject == null){
								String number = mCur.getString(numberIndex);
								String callerId = PhoneNumUtilsEx.toCallerIDMinMatch(number);
								int currentCallType = mCur.getInt(typeIndex);
								if (!map.containsKey(callerId)) {
									CallerInfoQuery cinfo = new CallerInfoQuery();
									cinfo.setNumber(number);
									cinfo.setNumberLabel(mCur.getString(numberLabelIndex));
									cinfo.setNumberType(mCur.getInt(numberTypeIndex));
									cinfo.setDate(mCur.getLong(dateIndex));
									cinfo.setDuration(mCur.getLong(durationIndex));
									cinfo.setName(mCur.getString(nameIndex));
									cinfo.setCallType(currentCallType);
									cinfo.setCallerId(mCur.getInt(callerIdIndex));
									map.put(callerId, cinfo);
								} else {
									CallerInfoQuery cinfo = map.get(callerId);
									cinfo.setCount();
	
									if (cinfo.getCallType() == Calls.MISSED_TYPE) {
										if (mCur.getInt(typeIndex) == Calls.MISSED_TYPE) {
											cinfo.setLastMissedCount();
										} else {
											// 已接来电或呼出
											cinfo.setLastMissedMark(false);
										}
									}
								}
							}
							
						} while (mCur.moveToNext());
					
					}
			}
		} catch (Exception e) {
			// Any exception stops reading this cursor, but entries already put into map are kept.
			// The finally block still closes the cursor.
			e.printStackTrace();
		} finally {
			if (null != mCur) {
				mCur.close();
				mCur = null;
			}
		}
		
	}

	
	/**获取网络通话记录
	 */
	private void getNetWorkCallLog() {
		Cursor mCur = null;
		// The same URI is watched by rcsCallLogObserver.
		Uri uri = Uri.parse("content://com.bellarix.conversation/multicalllog");
		try {
			mCur = getActivity().getContentResolver().query(uri, null, null, null, Calls.DEFAULT_SORT_ORDER);
			if(mCur!=null){
	
					if (mCur.moveToFirst()) {
						int callerIdIndex = mCur.getColumnIndex(BaseColumns._ID);
						int numberIndex = mCur.getColumnIndex(Calls.NUMBER);
						int dateIndex = mCur.getColumnIndex(Calls.DATE);
						int durationIndex = mCur.getColumnIndex(Calls.DURATION);
						int typeIndex = mCur.getColumnIndex(Calls.TYPE);
						int nameIndex = mCur.getColumnIndex(Calls.CACHED_NAME);
						// The value of the "calltype" column is stored through setmCallType,
						// separately from Calls.TYPE, which goes through setCallType.
						int callTypeIndex = mCur.getColumnIndex("calltype");
						int contentIndex = mCur.getColumnIndex("m_content");
						String content = null;
						String subject = null;
						do {
							if(contentIndex!=-1){
								content = mCur.getString(contentIndex);
								subject = mCur.getString(mCur.getColumnIndex("m_subject"));
							}
							if(content == null && subject == null){
								String number = mCur.getString(numberIndex);
								String callerId = PhoneNumUtilsEx.toCallerIDMinMatch(number);
								int currentCallType = mCur.getInt(typeIndex);
								if (!map.containsKey(callerId)) {
									CallerInfoQuery cinfo = new CallerInfoQuery();
									cinfo.setNumber(number);
									cinfo.setDate(mCur.getLong(dateIndex));
									cinfo.setDuration(mCur.getLong(durationIndex));
									cinfo.setmCallType(mCur.getInt(callTypeIndex));
									// A name from ContactsCache is preferred. The cursor's cached
									// name is used when no contact matches or the contact's name
									// is empty.
									SimpleContact contact =  ContactsCache.getInstance().searchContactByNumber(cinfo.getNumber());
									if(contact!=null && !TextUtils.isEmpty(contact.getName())){
										cinfo.setName(contact.getName());
									}else{
										cinfo.setName(mCur.getString(nameIndex));
									}
									cinfo.setCallType(currentCallType);
									cinfo.setCallerId(mCur.getInt(callerIdIndex));
									map.put(callerId, cinfo);
								} else {
									CallerInfoQuery cinfo = map.get(callerId);
									cinfo.setCount();
	
									// This step only runs when no system call-log row had already
									// created the entry for this key.
									if (cinfo.getCallType() == Calls.MISSED_TYPE) {
										// 网络通话记录中计为未接的类型值
										if (mCur.getInt(typeIndex) == 7) {
											cinfo.setLastMissedCount();
										} else {
											// 已接来电或呼出
											cinfo.setLastMissedMark(false);
										}
									}
								}
							}

						} while (mCur.moveToNext());
						
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != mCur) {
				mCur.close();
				mCur = null;
			}
		}
		
	}

	

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			long id) {
		CheckBox ckb = (CheckBox) view.findViewById(R.id.checkbox);
		ImageView selectted_image = (ImageView) view.findViewById(R.id.selectted_image);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		ImageView black_list_icon = (ImageView) view.findViewById(R.id.black_list_icon);
		CallerInfoQuery call = (CallerInfoQuery) mCallsAdapter.getItem(position);
		String number = call.getNumber();
		// The min-match form is the selection key. Numbers for which it returns "-1" or "-2"
		// cannot be selected, and a toast is shown instead.
		number = PhoneNumUtilsEx.getMinMatchNumber(number);
		if(number.equals("-1") || number.equals("-2")){
			BaseToast.makeText(getActivity(), "不可选择未知号码!", 1000).show();
		}else{
			boolean selected = false;
			if (chooseedCallLogs.get(number) != null) {
				selected = true;
			}
			// Toggles the selection. A present key is removed; an absent one is added with the
			// name from Contact.get on the raw number and the min-match key as its number.
			ckb.setChecked(!selected);
			if(selected){
				chooseedCallLogs.remove(number);
			}else{
				BaseContact selectContact =  new BaseContact();
				selectContact.setName((Contact.get(call.getNumber())).getName());
				selectContact.setNumber(number);
				
				if (!chooseedCallLogs.containsKey(number)) {
					chooseedCallLogs.put(number, selectContact);
				}
				
			}
			
			
			//判断黑名单
			if(BlackWhiteListDBManager.isNeedIntercept(number)){
				black_list_icon.setVisibility(View.VISIBLE);//显示inblack标识
			}else{
				black_list_icon.setVisibility(View.INVISIBLE);
			}
			
			// Both branches show the image and hide the selected image; only the row background
			// differs between selected and unselected.
			if(!selected){
			    image.setVisibility(View.VISIBLE);
			    selectted_image.setVisibility(View.GONE);
				view.setBackgroundResource(R.drawable.asp_selection_list_item_bg_state);
			}else{
			    image.setVisibility(View.VISIBLE);
			    selectted_image.setVisibility(View.GONE);
				view.setBackgroundResource(R.drawable.asp_common_list_item_bg_state);
			}
		}
		// Also runs when the number was rejected, and then reports the unchanged count.
		refreshSelectionState();
		
	}

	
	private void clearSelectionStates() {
		chooseedCallLogs.clear();
	}

	@Override
	public void initSelectionData(SparseBooleanArray checkArray, Map<String, BaseContact> selectedContacts) {
		// The map instance is kept and its contents replaced, so the adapter, which holds the same
		// map, sees the new selection. A null selectedContacts leaves the selection empty.
		clearSelectionStates();
		if (selectedContacts != null) {
			chooseedCallLogs.putAll(selectedContacts);
			mCallsAdapter.setChooseedCallLogs(chooseedCallLogs);
		}
		notifyDataSetChanged();

	}
	
	private void notifyDataSetChanged(){
		if(mCallsAdapter != null){
			mCallsAdapter.notifyDataSetChanged();
		}
	}

	
    private class AsyncLoadCallLogRunnable implements Runnable {
		@Override
		public void run() {
			// Order matters: system call-log rows claim a key first, and provider rows for the
			// same key only add to that entry's counts.
			getNormalCallLog();
			getNetWorkCallLog();
			// A new list is assigned to the field from the background thread, and the UI runnable
			// below reads that field.
			mData = new ArrayList<CallerInfoQuery>(map.values());
			if (mData != null && mData.size() > 0) {
				ArrayList<CallerInfoQuery> listToRemove = new ArrayList<CallerInfoQuery>();
				for (CallerInfoQuery call : mData) {
					String number = call.getNumber();
					// Matches are collected first and removed afterwards, because removing while
					// iterating mData would throw ConcurrentModificationException.
					if (BlackWhiteListDBManager.isNumberInBlackList(number) || number.contains("#")) {
						listToRemove.add(call);
					}
				}

				if (listToRemove.size() > 0) {
					mData.removeAll(listToRemove);
					listToRemove.clear();
				}
			}
			Collections.sort(mData, callLogComparator);

			// Cleared so the next load starts empty; otherwise counts would carry over from this
			// load.
			map.clear();
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					mCallsAdapter.changeDataSource(mData);
					// An empty result hides the list and shows no_calls_view instead.
					if (mData.size() == 0) {
						no_calls_view.setVisibility(View.VISIBLE);
						mCalllogsList.setVisibility(View.GONE);
					} else {
						no_calls_view.setVisibility(View.GONE);
						mCalllogsList.setVisibility(View.VISIBLE);
					}
				}
			});

		}

	}
    
}
