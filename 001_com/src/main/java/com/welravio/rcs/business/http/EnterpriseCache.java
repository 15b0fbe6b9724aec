/*
 * Keeps an in-memory copy of the employees table, keyed by registered mobile number, along with
 * the current user's vNumber found in it. The single instance registers a ContentObserver on the
 * employees URI when it is first created and loads the table at once. Later changes are debounced
 * and reloaded on the Handler's thread. Callers look up employees by phone through
 * queryEmployeeByPhone.
 */
package com.welravio.rcs.business.http;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvono.business.model.Employee;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.util.EnterpriseDbUtils;
import com.welravio.rcs.util.LogF;

import java.util.HashMap;
import java.util.List;

/**
 * employees表被修改时，需要重新刷新。
 */
public class EnterpriseCache {

	private static Context mContext;
	
	private static EnterpriseCache instance;

	private List<Employee> mEmployees;
	private HashMap<String, Employee> mEHashMap = new HashMap();

	private String userVNumber;

	private static final String TAG = "EnterpriseCache";

	private final static int HANDLER_REFRESH = 1;
	private static boolean refresh = false;

	/**
	 * Each call replaces the shared context; only the first call builds the instance, which
	 * registers the observer with that context.
	 */
	public static EnterpriseCache getInstance(Context context){
		mContext = context;
		if (instance == null)
			synchronized (EnterpriseCache.class) {
				if (instance == null) {
					instance = new EnterpriseCache();
				}
			}
		
		return instance;
	}
	
	private EnterpriseCache(){
		init(mContext);
	}

	private void init(Context context){
		mContext.getContentResolver().registerContentObserver(
				Conversations.Employees.CONTENT_URI, true, new EmployeeContentObserver(null));
		// 刷新
		refresh();
	}

	class EmployeeContentObserver extends ContentObserver {

		public EmployeeContentObserver(Handler handler) {
			super(handler);
		}

		/**
		 * Built with no Looper argument, so refresh runs on the Looper of the thread that first
		 * created the cache.
		 */
		Handler handler = new Handler(){
			public void handleMessage(Message msg){
				if (msg != null){
					switch(msg.what){
						case HANDLER_REFRESH:
							refresh();
							break;
						default:
							break;
					}
				}
			}
		};
		
		@Override
		public void onChange(boolean selfChange) {
			// Each change cancels any pending refresh and schedules a new one 3 seconds later, so
			// changes at 0, 1 and 2 seconds give a single refresh at 5 seconds.
			if (handler.hasMessages(HANDLER_REFRESH)) {
				LogF.d(TAG, "onChange()");
				handler.removeMessages(HANDLER_REFRESH);
			}
			handler.sendEmptyMessageDelayed(HANDLER_REFRESH, 3 * 1000);
			super.onChange(selfChange);
		}

	}

	public String getUserVNumber() {
		return userVNumber;
	}

	public Employee queryEmployeeByPhone(String phone){
		LogF.d(TAG, "queryEmployeeByPhone phone" + phone);
		Employee employee = null;
		// Lookup is an exact match on the registered mobile string, and null or empty input
		// returns null.
		if (TextUtils.isEmpty(phone)){
			return null;
		}else{
			LogF.d(TAG, "mEHashMap.size()=" + mEHashMap.size());
			synchronized (mEHashMap) {
				employee = mEHashMap.get(phone);
			}
			LogF.d(TAG, "queryEmployeeByPhone employee=" + (null == employee ? "null" : employee.toString()));
		}
		return employee;
	}
	// 刷新EnterpriseCache中缓存的员工信息
	private void refresh() {
		LogF.d(TAG, "refresh start");
		String currentMobile = AccountManager2.getInstance().getCurrentMobile(mContext);
		mEmployees = EnterpriseDbUtils.queryEmployee(mContext, null, null);
		// A null or empty query result keeps the previous map and vNumber.
		if(mEmployees != null && !mEmployees.isEmpty()){
			LogF.d(TAG, "mEmployees.size()=" + mEmployees.size());
			mEHashMap = new HashMap();
			for (Employee employe : mEmployees) {
				if(employe != null) {
					if (!TextUtils.isEmpty(employe.getRegMobile())) {
						// When no employee matches the current mobile, userVNumber keeps its
						// previous value.
						if (TextUtils.equals(employe.getRegMobile(), currentMobile)) {
							userVNumber = employe.vNumber;
						}
						// Employees that share a registered mobile overwrite each other, so the
						// last one read wins.
						mEHashMap.put(employe.getRegMobile(), employe);
					}
				}
			}
		}
	}
}
