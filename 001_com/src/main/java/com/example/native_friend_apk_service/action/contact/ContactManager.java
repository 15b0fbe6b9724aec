/*
 * Singleton that loads the user's contact groups and then the contact list through token-based
 * requests, retries failed loads on its own HandlerThread, removes numbers already saved in the
 * phone's address book and hands the rest to registered listeners after a short delay. A context
 * must be supplied first, through init or doGetContactGroupList, and reset clears it along with
 * the thread. The retry counters are static and shared by every caller, and each allows RETRYCOUNT
 * retries before an error dialog is offered. Static helpers read system and SIM contacts, and the
 * PC methods build requests from LoginSession values.
 */
package com.example.native_friend_apk_service.action.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.dialog.SureOprationDialog;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.util.LogF;
import com.example.native_friend_apk_service.actionproxy.RequestCallback2;
import com.example.native_friend_apk_service.actionproxy.request.ContactGroupRequest;
import com.example.native_friend_apk_service.actionproxy.request.ContactListRequest;
import com.example.native_friend_apk_service.actionproxy.request.KickEndpointRequest;
import com.example.native_friend_apk_service.actionproxy.request.PcOnlineStatusRequest;
import com.example.native_friend_apk_service.actionproxy.request.PcTokenRequest;
import com.example.native_friend_apk_service.model.ContactGroup;
import com.example.native_friend_apk_service.model.ContactInfo;
import com.example.native_friend_apk_service.util.NetworkStatus;
import com.example.native_friend_apk_service.protocol.response.KickEndpointResponse;
import com.example.native_friend_apk_service.protocol.response.PcOnlineStatusResponse;
import com.example.native_friend_apk_service.protocol.response.PcTokenResponse;
import com.example.native_friend_apk_service.session.LoginSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContactManager {
	public static final String TAG = "ContactManager";
	/**
	 * Delay in milliseconds (5 seconds) used for every group retry and for list retries and
	 * deliveries while the network is down.
	 */
	public static final int DELAY_MILLIS = 5000;

	public static final String[] PROJECTION = {
			"contact_group_version",
			"contact_list_version" };

	/**
	 * Counts list-fetch retries since the last success or since the limit was last reached; both
	 * of those reset it to 0.
	 */
	public static int GETCONTACTLISTINFO_RETRYCOUNT = 0;
	public static int GETCONTACTGROUP_RETRYCOUNT = 0;
	/**
	 * Retry limit. With 2, a fetch has to fail three times in a row (the first try plus two
	 * retries) before the counter resets and the error dialog is offered.
	 */
	public static int RETRYCOUNT = 2;

	private static ContactManager manager;

	private static final String[] SYS_PHONE_PROJECTION = {
			ContactsContract.CommonDataKinds.Phone.NUMBER,
	};

	private Context mContext;
	/**
	 * Set by onGetContactGroupInfoSuccess and returned unchanged by getGroupMap; it stays null
	 * until the first group success.
	 */
	private HashMap<Integer, ContactGroup> groupMap;
	/**
	 * Receivers of the filtered contact list. The register method keeps the list free of
	 * duplicates, and the list is read on the handler thread when a delivery runs.
	 */
	private List<OnGetContactListListener> mOnGetContactListListeners = new ArrayList<OnGetContactListListener>();

	/**
	 * Mobile number without a leading +86, set only through init. The token-only callbacks send no
	 * request while it is empty.
	 */
	private String mUserMobile;

	/**
	 * Background thread on which retries, dialogs and listener deliveries run. initHandler creates
	 * it when needed and reset tears it down.
	 */
	private HandlerThread mHandlerThread;
	private Handler mHandler;

	/**
	 * Names of the actions now running. It is a list rather than a set, so each start adds one
	 * entry.
	 */
	private List<String> mRunningActions=Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Creates the single instance on the first call and returns that same object on later calls.
	 */
	public final static ContactManager getInstance() {
		if (manager == null) {
			manager = new ContactManager();
		}
		return manager;
	}

	/**
	 * Ignores the call unless it gets both a context and a non-empty mobile, so a bad call leaves
	 * the earlier values in place; otherwise it also makes sure the handler thread exists.
	 */
	public void init(Context context, String userMobile) {
		if (context != null && !TextUtils.isEmpty(userMobile)) {
			mUserMobile = userMobile;
			mContext = context;
			initHandler();
		}
	}

	/**
	 * Creates a thread only when none exists, so repeated calls reuse the same looper; after reset
	 * it starts a fresh one.
	 */
	private void initHandler(){
		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread("ContactManager");
			mHandlerThread.start();
			mHandler = new Handler(mHandlerThread.getLooper());
		}
	}

	/**
	 * Quitting the looper drops any delayed retries or deliveries still queued. After this, init
	 * or doGetContactGroupList has to supply a context again.
	 */
	public void reset() {
		if (mHandlerThread != null) {
			mHandlerThread.quit();
			mHandlerThread = null;
			mHandler = null;
		}
		mContext = null;
	}

	private void checkState() {
		if (mContext == null) {

		}
	}

	/**
	 * Returns true while no entry with this name is in the running list.
	 */
	public boolean canActionStart(String actionName){
		return !mRunningActions.contains(actionName);
	}

	public void onActionStart(String actionName){
		mRunningActions.add(actionName);
	}

	/**
	 * Removes one occurrence, so a name started twice needs two ends before canActionStart allows
	 * it again.
	 */
	public void onActionEnd(String actionName){
		mRunningActions.remove(actionName);
	}

	public HashMap<Integer, ContactGroup> getGroupMap() {
		return groupMap;
	}

	/**
	 * Keeps the given map, clears the group retry counter and then starts the contact list fetch
	 * with the stored context, so in this chain groups load before the list.
	 */
	public void onGetContactGroupInfoSuccess(
			HashMap<Integer, ContactGroup> groupMap) {
		this.groupMap = new HashMap<Integer, ContactGroup>();
		this.groupMap = groupMap;
		GETCONTACTGROUP_RETRYCOUNT = 0;
		checkState();
		doGetContactListInfo(mContext);
	}

	/**
	 * Does nothing without a context. With reconnect set, it schedules a new group fetch on the
	 * handler thread after DELAY_MILLIS (5000 ms) whatever the network state; with reconnect false
	 * it only makes sure the handler exists.
	 */
	public void onGetContactGroupInfoFailure(boolean reconnect) {
		if (mContext != null) {
			initHandler();
			checkState();
			boolean isNetWork = false;
			if (reconnect) {
				if (NetworkStatus.isNetworkConnected(mContext)) {
					isNetWork = true;
				}
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						doGetContactGroupList(mContext);
					}
				}, DELAY_MILLIS);
			}
		}
	}

	/**
	 * Below the limit, it increments the group counter and schedules a retry through
	 * onGetContactGroupInfoFailure(true). At the limit, it resets the counter and posts the
	 * network error dialog, but only when the context is an Activity.
	 */
	public void onGetContactGroupInfoFailure() {

		LogF.d(TAG, "onGetContactGroupInfoFailure 重试次数 "+GETCONTACTGROUP_RETRYCOUNT);

		if(GETCONTACTGROUP_RETRYCOUNT == RETRYCOUNT){
			GETCONTACTGROUP_RETRYCOUNT = 0;
			if(mContext instanceof Activity)
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						showDialog("网络连接异常，请检查网络设置。");
					}
				});
		}
		else {
			GETCONTACTGROUP_RETRYCOUNT ++;
			onGetContactGroupInfoFailure(true);
		}
	}

	/**
	 * Uses the same retry scheme as the group path, but for the list. The call is ignored without
	 * a context; otherwise the fetch is retried after 2000 ms when the network is connected, or
	 * after 5000 ms when it is not, until the counter reaches RETRYCOUNT.
	 */
	public void onGetContactListInfoFailure() {
		LogF.d(TAG, "onGetContactListInfoFailure 重试次数 "+GETCONTACTLISTINFO_RETRYCOUNT);
		if (mContext != null) {
			if(GETCONTACTLISTINFO_RETRYCOUNT == RETRYCOUNT){
				GETCONTACTLISTINFO_RETRYCOUNT = 0;
				if(mContext instanceof Activity)
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showDialog("网络连接异常，请检查网络设置。");
						}
					});
			}
			else {
				checkState();

				int delay = 0;
				boolean isNetWork = false;

				if (NetworkStatus.isNetworkConnected(mContext)) {
					isNetWork = true;
					delay = 2000;
				}else {
					delay = DELAY_MILLIS;
				}

				// Counted before the retry is posted, so the count already includes this failure
				// when the next attempt runs.
				GETCONTACTLISTINFO_RETRYCOUNT++;

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						doGetContactListInfo(mContext);
					}
				}, delay);
			}
		}
	}

	/**
	 * Shows a confirm dialog with the given text. Pressing its button cancels the dialog and
	 * finishes the context when that context is an Activity; any exception from show is logged and
	 * swallowed.
	 */
	private void showDialog(String string) {
		final SureOprationDialog dlg = new SureOprationDialog(mContext, string, null);
		dlg.setOnSureClickListener(new SureOprationDialog.OnOprationItemClickListener() {
			@Override
			public void onClick() {
				dlg.cancel();
				LogF.d(TAG, "cancle:dialog");
				if(mContext instanceof Activity)
					((Activity)mContext).finish();
			}
		});
		try {
			dlg.show();
		}catch (Exception e1){
			LogF.e(TAG, e1.getMessage());
		}
	}

	/**
	 * Resets the list retry counter, then silently drops the result when no listener is
	 * registered. A non-empty list is filtered in place before delivery, while a null or empty
	 * list is passed through unfiltered.
	 */
	public void onGetContactListInfoSuccess(final List<ContactInfo> contactListInfo) {
		GETCONTACTLISTINFO_RETRYCOUNT = 0;
		if (mOnGetContactListListeners == null
				|| mOnGetContactListListeners.size() == 0) {
			return;
		}

		if(contactListInfo!=null&&contactListInfo.size()!=0){

			checkState();
			List<String> sysContacts = getContactData(mContext);
			// 过滤掉已在系统通讯录中的号码
			Iterator<ContactInfo> iterator = contactListInfo.iterator();
			ContactInfo contactInfo;
			while (iterator.hasNext()){
				contactInfo = iterator.next();
				// Builds the other form of the number for matching: spaces are removed, then +86
				// is stripped if present or added if not. For example, "+86 123" becomes "+86123"
				// and then "123", while "123" becomes "+86123".
				String number = contactInfo.getPhone().replace(" ","");
				String replace_86_number = "";
				if(!TextUtils.isEmpty(number)&&number.startsWith("+86")){
					replace_86_number = number.replace("+86","");
				}else {
					replace_86_number = "+86"+number;
				}
				// The first check uses the phone exactly as returned, spaces included, while the
				// system list has its spaces removed. Removal goes through the iterator so the
				// list can change during the loop.
				if(sysContacts.contains(contactInfo.getPhone())||sysContacts.contains(replace_86_number)) {
					iterator.remove();
					LogF.d(TAG,"过滤掉的手机号："+contactInfo.getPhone());
				}
			}

			getContactListInfoCallback(contactListInfo);

		}else {
			getContactListInfoCallback(contactListInfo);
		}

	}

	private void getContactListInfoCallback(final List<ContactInfo> contactListInfo){

		boolean isNetWork = false;
		int delay = 0;

		// After reset() there is no context, so the result is dropped as failures are.
		if (mContext == null) {
			return;
		}

		if (NetworkStatus.isNetworkConnected(mContext)) {
			isNetWork = true;
			delay = 2000;
		}else {
			delay = DELAY_MILLIS;
		}

		// Recreates the handler thread and handler if they were cleared.
		if (mHandler == null) {
			initHandler();
		}

		// Delivery waits 2000 ms when connected or DELAY_MILLIS when not, and runs on the handler
		// thread. Listeners are therefore called off the caller's thread and include whichever
		// ones are registered when the task runs.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				for (int i = 0; i < mOnGetContactListListeners.size(); i++) {
					mOnGetContactListListeners.get(i).onSuceess(contactListInfo);
				}
			}
		}, delay);
	}

	public void onGetContactInfoFailure(String url, long version) {
		checkState();
		int delay = 0;
		boolean isNetWork = false;
		if (NetworkStatus.isNetworkConnected(mContext)) {
			isNetWork = true;
			delay = 1000;
		}else {
			delay = DELAY_MILLIS;
		}

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

			}
		}, delay);
	}

	/**
	 * Gets a token from SimInfoManager. On the token-only success it requests the contact list,
	 * and a token failure feeds onGetContactListInfoFailure, which keeps the list retry loop
	 * going.
	 */
	private void doGetContactListInfo(final Context context){

		SimInfoManager.getInstance(mContext).getToken(new SimInfoManager.TokenCallback() {
			@Override
			public void onSuccess(String account, String token) {
				//获取account是否为空为空从账号管理中取
				if(TextUtils.isEmpty(account)){
					LogF.eSecureLog(TAG, "doGetContactListInfo ,account="+account);
					account = AccountManager2.getInstance().queryLoginUser(mContext);
					if(TextUtils.isEmpty(account)){
						LogF.eSecureLog(TAG, "queryLoginUser(mContext)="+account);
						return;
					}
				}
				// Strips a leading +86 before init stores the number as the user mobile.
				String number = account;
				if (account.startsWith("+86"))
					number = account.replace("+86", "");

				//初始化userMobile
				init(context,number);
			}

			@Override
			public void onSuccess(String token) {

				//请求联系人列表
				if (!TextUtils.isEmpty(mUserMobile)) {
					// Sent only after init has stored a mobile; when no account could be found,
					// this path logs instead of sending a request.
					new ContactListRequest(mContext, 0L, 100 , token).send();
				} else {
					LogF.d(TAG, "mUserMobile为空" + " doGetContactListInfo-mUserMobile："+ mUserMobile);
				}
			}

			@Override
			public void onFail(int error) {
				LogF.d(TAG, "doGetContactListInfo--onFail--errorCode:"+error);
				onGetContactListInfoFailure();
			}
		});
	}

	/**
	 * Stores the context first, because the token lookup, the request and later retries all read
	 * mContext; this is also how a context is supplied again after reset.
	 */
	public void doGetContactGroupList(final Context context) {
		mContext = context;

		SimInfoManager.getInstance(mContext).getToken(new SimInfoManager.TokenCallback() {
			@Override
			public void onSuccess(String account, String token) {
				//获取account是否为空为空从账号管理中取
				if(TextUtils.isEmpty(account)){
					LogF.eSecureLog(TAG, "doGetContactGroupList ,account="+account);
					account = AccountManager2.getInstance().queryLoginUser(mContext);
					if(TextUtils.isEmpty(account)){
						LogF.eSecureLog(TAG, "queryLoginUser(mContext)="+account);
						return;
					}
				}
				String number = account;
				if (account.startsWith("+86"))
					number = account.replace("+86", "");

				//初始化userMobile
				init(context,number);
			}

			@Override
			public void onSuccess(String token) {

				//请求联系人分组
				if (!TextUtils.isEmpty(mUserMobile)) {
					new ContactGroupRequest(mContext, 0L , token).send();
				} else {
					LogF.d(TAG, "mUserMobile为空" + " doGetContactGroupList-mUserMobile："+ mUserMobile);
				}
			}

			@Override
			public void onFail(int error) {
				LogF.d(TAG, "doGetContactGroupList--onFail--errorCode:"+error);
				// A token failure counts against the group retry limit, so repeated token failures
				// also end in the error dialog.
				onGetContactGroupInfoFailure();
			}
		});
	}

	/**
	 * Builds the kick request from the current LoginSession mobile, token and endpoint id, with
	 * the fixed client type "android", and passes the caller's callback to send.
	 */
	public void doKickEndpoint(RequestCallback2<KickEndpointRequest, KickEndpointResponse> callback){
		new KickEndpointRequest(mContext ,LoginSession.getMobile(),LoginSession.getToken()
				,"android", LoginSession.getEndpointId()).send(callback);
	}
	/**
	 * Queries PC online status with the LoginSession mobile and token; the result goes only to the
	 * given callback.
	 */
	public void doGetPCOnlineStatus(RequestCallback2<PcOnlineStatusRequest, PcOnlineStatusResponse> callback){
		new PcOnlineStatusRequest(mContext, LoginSession.getMobile(), LoginSession.getToken()).send(callback);
	}

	/**
	 * Requires a non-empty session mobile, which is sent without +86 along with the token and
	 * content. When the mobile is empty only an error is logged, so the callback is never called.
	 */
	public void doGeneratePcToken(RequestCallback2<PcTokenRequest, PcTokenResponse> callback, String content){
		if (!TextUtils.isEmpty(LoginSession.getMobile())){
			String number = LoginSession.getMobile();
			if(number.startsWith("+86")){
				number = number.replace("+86","");
			}
			new PcTokenRequest(mContext, number, LoginSession.getToken(), content).send(callback);
		}else {
			LogF.e(this.getClass().getName(),"mobile number is null");
		}
	}


	/**
	 * Reads every phone number in the system Phone table with spaces removed. On any exception it
	 * returns the numbers read so far, and the finally block closes the cursor.
	 */
	public static List<String> getSysContacts(Context context) {
		List<String> sysContacts = new ArrayList<String>();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, SYS_PHONE_PROJECTION, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ","");
					sysContacts.add(number);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return sysContacts;
	}

	/**
	 * Counts rows in the system Contacts table minus the SIM contact count, with a floor of 0. For
	 * example, 10 contacts and 3 SIM rows give 7, while 2 and 5 give 0. An empty table, or an
	 * exception from the query, leaves the count at 0.
	 */
	public static int getSysContactsCount(Context context) {
		int Count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts._ID }, null, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					Count = cursor.getCount();
					Count = Count - getSimContactCount(context);
				}
			}
		} catch (Exception ex) {
			LogF.d(TAG,"getSysContactsCount() ex"+ ex.toString());
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}
		return Count < 0 ? 0 : Count;
	}

	/**
	 * 获取sim卡联系人数量
	 */
	public static int getSimContactCount(Context mContext) {
		// Returns the row count from the SIM contact provider, or 0 when the query returns null or
		// throws.
		Uri uri;

		uri = Uri.parse("content://icc/adn");

		Cursor cursor = null;
		int count = 0;
		try {
			cursor = mContext.getContentResolver().query(uri, null,
					null, null, null);
			if (cursor != null) {
				count = cursor.getCount();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}


	/**
	 * 获取系统联系人的所有电话号码
	 */
	public static List<String> getContactData(Context context) {
		// Scans all Data rows ordered by raw contact id and keeps phone rows whose type is one of
		// those tested below, with spaces removed from the number. A row has one type, so it is
		// added at most once, and untested types such as TYPE_CUSTOM are skipped. Any exception,
		// including one from a null cursor, ends the scan and returns what was collected.
		Cursor cursor = null;
		List<String> mlist = new ArrayList<String>();
		try {
			cursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, null, null, null,
					ContactsContract.Data.RAW_CONTACT_ID);
			while (cursor.moveToNext()) {
				int raw_contact_id = cursor
						.getInt(cursor
								.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
				String mime_type = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.MIMETYPE));
				if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
						.equals(mime_type)) {
					// kind
					int kind = cursor
							.getInt(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

					// 手机
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 工作
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 住宅
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 主要
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_MAIN) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 工作传真
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 住宅传真
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 寻呼机
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_PAGER) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 其他
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 回拨
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 汽车
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_CAR) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 公司主要
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// ISDN
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_ISDN) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 彩信
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_MMS) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 其他传真
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 电传
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_TELEX) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// TTY TDD
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 无线电
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_RADIO) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 工作手机
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 工作寻呼机
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}

					// 助理
					if (kind == ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT) {
						mlist.add(cursor.getString(
								cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ",""));
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return mlist;
	}

	public String getUserMobile() {
		return mUserMobile;
	}

	/**
	 * getContactListInfoCallback calls this on the handler thread with the filtered list.
	 */
	public interface OnGetContactListListener {
		public void onSuceess(List<ContactInfo> contactInfos);
	}

	/**
	 * Adds the listener once; registering it again has no effect.
	 */
	public void registerOnGetContactListListener(OnGetContactListListener listener) {
		if (!mOnGetContactListListeners.contains(listener)) {
			mOnGetContactListListeners.add(listener);
		}
	}

	/**
	 * Removes the listener if present; a listener that was never registered is ignored.
	 */
	public void removeOnGetContactListListener(OnGetContactListListener listener) {
		if (mOnGetContactListListeners.contains(listener)) {
			mOnGetContactListListeners.remove(listener);
		}
	}
}
