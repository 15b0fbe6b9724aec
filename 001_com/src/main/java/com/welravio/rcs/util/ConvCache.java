package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.utils.MailAssistantUtils;
import com.cmcc.cmrcs.android.ui.utils.MailOAUtils;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.galvenor.mms.utils.MmsUtils;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.business.util.Status;
import com.welravio.base.BoundedCache;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.business.model.ConvSearch;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.ui.adapter.message.MessageCursorLoader;
import com.welravio.rcs.ui.fragment.callback.ConvListCallback;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.ui.logic.common.ReceiverNotifyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

/**
 * Process-wide singleton that holds the conversation list. dataList maps an address key to a
 * Conversation. convMain, conv106Notify and conv139Mail hold ordered key lists for the main list
 * and for the two merged groups. Unread totals are kept in static counters that getUnreadCount
 * clamps at zero before summing.
 */
public class ConvCache 
implements SharedPreferences.OnSharedPreferenceChangeListener,LoaderManager.LoaderCallbacks<Cursor>,
		CacheLoader.OnCacheUpdatedListener,ReceiverNotifyListener{

	public static final String TAG = "ConvCache";
	public static final String TAG_DEBUG = TAG+".debug";
    
	public final static String SP_KEY_SHOW_SMSMMS = "cb_show_smsmms_notify";
	private static ConvCache instance = null;
	public static boolean dbCacheEnable = false;//是否采用缓存
	/**
	 * The loader id is random for each process start, so it stays fixed for the life of this class
	 * and every LoaderManager call below must use this same value.
	 */
	public static final int ID = new Random(System.currentTimeMillis()).nextInt();
	/**
	 * A single thread runs the load tasks, the group and contact refreshes, and the forward search
	 * in submission order, so they never overlap each other.
	 */
	private final static ExecutorService exec = Executors.newSingleThreadExecutor();//单线程
	public final static ExecutorService execStandby = Executors.newSingleThreadExecutor();
	private Context context;
	private ConvListCallback callback;
	private ConvListCallback callback2;
	private ConvListCallback callbackMsgForward;
	public static List<String> readBurnBAbilityList = new ArrayList<String>();
	
	//采用本地缓存
	private ArrayList<String> convMain = new ArrayList<String>();
	
	//采用通知本地缓存
	private static final String SP_NOTIFY_ENABLE = "cb_merge_notify";
	private static final String SP_NOTIFY_NOTIFY = "cb_notification_class_msg";
	private ArrayList<String> conv106Notify = new ArrayList<String>();
	public static boolean enableMerge = true;
	public static boolean enableNotification = true;
	public static int unreadCount106 = 0;
	
	private ArrayList<String> conv139Mail = new ArrayList<String>();
	private static int lastCursorCount = 0;
	private Cursor unUsedCursorHolder;
	private static int unreadCount = 0;
	private static int unreadCountReal = 0;
	public static int unreadCount139 = 0;
	
	/**
	 * Static so that the static comparatorInstance can look up dates. It is bounded to 64 entries
	 * by the constructor, and every ordered key list refers back into it.
	 */
	private static BoundedCache<String,Conversation> dataList;
	//0:暂停加载 1:恢复加载
	private Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pause(true);
				break;
			case 1:
				pause(false);
				break;

			default:
				break;
			}
		}
	};
	
	//会话查询结果的列序号
	final int _TYPE = 0;
	final int _STATUS = 1;
	final int _BOX_TYPE = 2;
	final int _DATE = 3;
	final int _BODY = 4;
	final int _SEND_ADDRESS = 5;
	final int _THREAD_ID = 6;
	final int _ADDRESS = 7;
	final int _UNREAD_COUNT = 8;
	final int _READ = 9;
	final int _PERSON = 10;
	
	private ConvCache(){
		dataList = new BoundedCache<String, Conversation>(64);
		ObserverRegistry.getInstance().register(LogicEventCodes.CONV_CHANGED, this);
		context = RcsApplication.getApplication();
		// MODE_MULTI_PROCESS reloads the file so other processes' writes to the switches are seen.
		// The current static values act as defaults, so both switches start out true.
		SharedPreferences prefs = context.getSharedPreferences("switchstate", Context.MODE_MULTI_PROCESS);
		enableMerge = prefs.getBoolean(SP_NOTIFY_ENABLE, enableMerge);
		enableNotification = prefs.getBoolean(SP_NOTIFY_NOTIFY, enableNotification);
	}
	
	private ArrayList<ConvSearch> convSearchList = new ArrayList<ConvSearch>(); 
	//user search
	private ArrayList<ConvSearch> groupSearchList = new ArrayList<ConvSearch>(); 
	private ArrayList<ConvSearch> contactSearchList = new ArrayList<ConvSearch>(); 
	private ArrayList<ConvSearch> tmpSearchList = new ArrayList<ConvSearch>(); 
	private Future<?> searchFuture = null;
	
	private ContactsCache contactsCache;
	
	/**
	 * Negative counters are reset to zero here because remove and cleanReadCount subtract
	 * per-conversation counts that may already have been cleared. unreadCountReal is not clamped.
	 * CT_SEARCH reaches the error log and returns 0.
	 */
	public static int getUnreadCount(CacheType ct){
		if(unreadCount106 < 0){
			unreadCount106 = 0;
		}
		if(unreadCount139 < 0){
			unreadCount139 = 0;
		}
		if(unreadCount < 0){
			unreadCount = 0;
		}
		
		switch (ct) {
		case CT_ALL:
			return unreadCount+unreadCount106+unreadCount139;
		case CT_UNREAD:
			return unreadCountReal+unreadCount106+unreadCount139;
		case CT_MAIL:
			return unreadCount139;
		case CT_NOTIFY:
			return unreadCount106;
		}

		LogF.e(TAG, "!!should not be there");
		return 0;
	}
	
	public static enum CacheType{
		CT_ALL,
		CT_NOTIFY,
		CT_MAIL,
		CT_SEARCH,
		CT_UNREAD;
	}
	
	/**
	 * Double-checked lazy creation. The field is not volatile, so correct publication relies on
	 * the constructor being reached through this method only.
	 */
	public static ConvCache get(){
		if(instance==null){
			synchronized (ConvCache.class) {
				if(instance==null){
					instance = new ConvCache();
				}
			}
		}
		return instance;//never return null
	}
	
	/**
	 * Returns the live list rather than a copy, so callers must synchronize on it while iterating.
	 * CT_UNREAD has no list and yields null.
	 */
	public ArrayList getCache(CacheType ct){
		ArrayList datas = null;
		switch (ct) {
		case CT_ALL:
			datas = convMain;
			break;
		case CT_NOTIFY:
			datas = conv106Notify;
			break;
		case CT_MAIL:
			datas = conv139Mail;
			break;
		case CT_SEARCH:
			datas = convSearchList;
			break;
		}
		return datas;
	}
	
	protected HashMap<String, String> cacheAddrTid = new HashMap<String, String>();
	protected HashMap<String, String> cacheTidAddr = new HashMap<String, String>();
	
	public String getAddress(String threadId){
		return cacheTidAddr.get(threadId);
	}
	public String getThreadId(String address){
		return cacheAddrTid.get(address);
	}
	
	/**
	 * Looks up the address with the 12520 prefix prepended. For example, "13800000000" becomes the
	 * key "1252013800000000".
	 */
	public String getThreadIdExt(String address){
		return cacheAddrTid.get("12520"+address);
	}
	
	/**
	 * Both maps are written together so that address and thread id stay reverse lookups of each
	 * other. The address is normalized first, and empty values are ignored.
	 */
	public void addThreadId(String address,String threadId){
		if(!TextUtils.isEmpty(address) && !TextUtils.isEmpty(threadId)){
			address = NumberUtils.getPhone(address);
			cacheAddrTid.put(address,threadId);
			cacheTidAddr.put(threadId,address);
		}
	}
	
	public Conversation get(String key){
			return dataList.get(key);
	}
	

	/**
	 * Undoes addCache. The key's group is recomputed with the same prefix rules, it leaves that
	 * list, and its unread count leaves that group's counter. When a group empties, its summary
	 * key also leaves convMain. Returns false when the key was not cached.
	 */
	public boolean remove(String key){
		LogF.d(TAG, "ConvCache remove key =  "+key);
		Conversation conv = dataList.remove(key);
		if(conv!=null){
			boolean isNotify = false,is139 = false,isSms = key.startsWith("9");
			if(enableMerge){
				boolean b106 = key.startsWith("106");
				// A "9…" key counts as a notification only when box type bit 8 is clear.
				// Multi-address conversations never merge into the notification group.
				isNotify = b106 || (isSms && (conv.getBoxType()&8) <= 0) 
						|| key.startsWith("10010") || key.startsWith("10000") 
						|| key.startsWith("10086");
				if(conv.isMulitAddr()){
					isNotify = false;
				}
				if(isNotify)
					is139 = key.startsWith("10658139");
			}
			// Removing a summary key ("@106" or "@10658139") drops its whole member list and
			// zeroes its counter. The members stay in dataList.
			if (enableMerge && key.startsWith("@")) {
				if ("@106".equals(key)) {
					conv106Notify.clear();
					unreadCount106 = 0;
				} else if ("@10658139".equals(key)) {
					conv139Mail.clear();
					unreadCount139 = 0;
				}
				this.remove(convMain, key);
			} else if (is139) {
				this.remove(conv139Mail, key);
				if (conv.getUnReadCount() > 0) {
					unreadCount139 -= conv.getUnReadCount(); 
				}
				if (conv139Mail.size() <= 0) {
					this.remove(convMain, "@10658139");
				}
			} else if (isNotify) {
				this.remove(conv106Notify, key);
				if (conv.getUnReadCount() > 0) {
					unreadCount106 -= conv.getUnReadCount(); 
				}
				if (conv106Notify.size() <= 0) {
					this.remove(convMain, "@106");
				}
			} else {
				this.remove(convMain, key);
			}
			
			if(dbCacheEnable){
				//从数据库中删除记录
				ConvUtils.delete(context, key);
			}
			return true;
		}
		return false;
	}
	
	//看缓存中是否有这个联系人的会话记录
	public boolean hasConv(String address){
		if(StringUtil.isEmpty(address))
			return false;
		// The same normalization as addThreadId, so raw and formatted forms of one number find the
		// same entry.
		boolean bHas = (dataList.get(NumberUtils.getPhone(address))!=null);
		return bHas;
	}
	
	/**
	 * @return 返回dataList
	 */
	public BoundedCache<String, Conversation> getDataList() {
		return dataList;
	}
	
	/**
	 * Returns a copy so callers can iterate while loads mutate the cache, or null when there are
	 * no keys.
	 */
	public LinkedList<String> getAddressList(){
		if(dataList != null){
			LinkedList<String> keyList = dataList.keys();
			if(keyList != null)
				return (LinkedList<String>) keyList.clone();
		}
		return null;
	}
	
	public Conversation get(int pos){
		return dataList.getAt(pos);
	}
	
	public int size(){
		return dataList.size();
	}

	/**
	 * Re-sorts the member list the key belongs to and then convMain. Grouping here is decided by
	 * equality on 10010, 10000 and 10086, while other methods use prefixes. The exception is
	 * caught because comparisons can read dataList while another thread changes it.
	 */
	public void sort(String key){
		if(!StringUtil.isEmpty(key)){
			boolean isNotify = false;
			boolean is139 = false;
			if(enableMerge){
				isNotify = key.startsWith("106");
				if (NumberUtils.isGroup(key)) {
					isNotify = false;
				}
				if(isNotify)
					is139 = key.startsWith("10658139");
				else{
					boolean isSms = (TextUtils.equals(key, "10010") || TextUtils.equals(key, "10000") 
							|| TextUtils.equals(key, "10086") || key.startsWith("9"));
					if(isSms){
						isNotify = true;
					}
				}
			}
			try {
				if(is139){
					sort(conv139Mail);
				}else if(isNotify){
					sort(conv106Notify);
				}
				sort(convMain);
			} catch (ArrayIndexOutOfBoundsException e) {
				LogF.e(TAG, Log.getStackTraceString(e));
			}
		}
		if(callback!=null){
			callback.notifyDatasetChanged();
		}
	}
	
	/**
	 * Locks on the list itself, the same monitor that add and remove use, so sorting never
	 * interleaves with an insert.
	 */
	private void sort(List<String> array){
		synchronized (array) {
			Collections.sort(array, comparatorInstance);
		}
	}
	
	public void tryNotify(){
		if(callback!=null){
			callback.notifyDatasetChanged();
		}else{
			LogF.e(TAG, "ConvCache.callback is null");
		}
		if(callback2!=null){
			callback2.notifyDatasetChanged();
		}
		if(callbackMsgForward != null){
			callbackMsgForward.onDataLoadFinish();
		}
	}

	public void add(String key, Conversation bean){
		add(key,bean,-1);
	}
	
	/**
	 * @param key
	 * @param bean
	 * @param pos = -1：新增，按时间顺序排列；=0：新增，位置放在第一个；>0：当前位置
	 */
	public void add(String key, Conversation bean, int pos){
		addCache(key, bean, pos);
				
		//新会话累加未读数
		if(enableMerge && !isRunning && pos==0 && bean != null && bean.getRead()<=0){
			String add = bean.getAddress();
			if(add != null && (add.startsWith("106") || (add.startsWith("9") && (bean.getBoxType()&8) <= 0)
					|| add.startsWith("10010") || add.startsWith("10000") || add.startsWith("10086"))){
				if(add.startsWith("10658139")){
					unreadCount139 += bean.getUnReadCount();
				}else{
					unreadCount106 += bean.getUnReadCount();
				}
			}
		}
		
		if(callback!=null){
			callback.notifyDatasetChanged();
		}
		if(callback2!=null){
			callback2.notifyDatasetChanged();
		}
		if(callbackMsgForward != null){
			callbackMsgForward.onDataLoadFinish();
		}
	}

	private void addCache(String key, Conversation bean, int pos){
		if(!StringUtil.isEmpty(key) && bean!=null) {
			boolean isNotify = false;
			if(enableMerge){
				isNotify = key.startsWith("106") || (key.startsWith("9")&&(bean.getBoxType()&8) <= 0) 
						|| key.startsWith("10010") || key.startsWith("10000") 
						|| key.startsWith("10086");
				if(bean.isMulitAddr()){
					isNotify = false;
				}
			}
			boolean is139 = key.startsWith("10658139");
			boolean bInserted;
			synchronized (dataList) {
				bInserted = dataList.insert(key, bean, pos);
			}
			if (bInserted) {
				if(is139){
					add(conv139Mail, pos, key);
				}else if (isNotify) {
					add(conv106Notify, pos, key);
				} else {
					add(convMain, pos, key);
				}
			}
			
			// Only bit 0x200 is copied to the summary row. The low bits 2 (mail) and 4 (notify)
			// are then ORed in to mark which summary it is.
			int boxType = 0;
			if((bean.getBoxType()&0x200)>0){
				boxType = 512;
			}
			if(is139){
				Conversation mailConv = dataList.get("@10658139");
				if(mailConv==null){
					mailConv = new Conversation("@10658139");
					mailConv.setBody(bean.getBody());
					mailConv.setType(bean.getType());
					mailConv.setStatus(bean.getStatus());
					mailConv.setDate(bean.getDate());
					mailConv.setBoxType(boxType|2);
					mailConv.setRead(bean.getRead());	
					
					if (!TextUtils.isEmpty(bean.getSubTitle())) {
						mailConv.setSubTitle(bean.getSubTitle());
					}
					synchronized (dataList) {
						dataList.put("@10658139", mailConv);
					}
					this.add(convMain, pos, "@10658139");
				}else{
					long curDate = mailConv.getDate();
					int curBoxType = mailConv.getBoxType();
					// The mail summary takes over the newest member's content only when the member
					// is strictly newer, or when it has a body and the summary has none. The
					// notify summary below also accepts equal dates.
					if ((bean.getDate() > curDate) || (!TextUtils.isEmpty(bean.getBody()) && TextUtils.isEmpty(mailConv.getBody()))) {
						mailConv.setType(bean.getType());
						mailConv.setStatus(bean.getStatus());
						mailConv.setBody(bean.getBody());
						mailConv.setDate(bean.getDate());
						mailConv.setBoxType(boxType|2);
						
						if (!TextUtils.isEmpty(bean.getSubTitle())) {
							mailConv.setSubTitle(bean.getSubTitle());
						}
						if(pos>=0){
							synchronized (convMain) {
								convMain.remove("@10658139");
								convMain.add(pos,"@10658139");
							}
						}
					}
				}
			} else if (isNotify) {
				Conversation notifyConv = dataList.get("@106");
				if(notifyConv==null){
					notifyConv = new Conversation("@106");
					notifyConv.setBody(bean.getBody());
					notifyConv.setType(bean.getType());
					notifyConv.setStatus(bean.getStatus());
					notifyConv.setDate(bean.getDate());
					notifyConv.setBoxType(boxType|4);
					
					if (!TextUtils.isEmpty(bean.getSubTitle())) {
						notifyConv.setSubTitle(bean.getSubTitle());
					}
					synchronized (dataList) {
						dataList.put("@106", notifyConv);
					}
					this.add(convMain, pos, "@106");
				}else{
					long curDate = notifyConv.getDate();
					int curBoxType = notifyConv.getBoxType();
					if ((bean.getDate() >= curDate) || (!TextUtils.isEmpty(bean.getBody()) && TextUtils.isEmpty(notifyConv.getBody()))) {
						notifyConv.setType(bean.getType());
						notifyConv.setStatus(bean.getStatus());
						notifyConv.setBody(bean.getBody());
						notifyConv.setDate(bean.getDate());
						notifyConv.setBoxType(boxType|4);
						
						if (!TextUtils.isEmpty(bean.getSubTitle())) {
							notifyConv.setSubTitle(bean.getSubTitle());
						}
						if(pos>=0){
							synchronized (convMain) {
								convMain.remove("@106");
								convMain.add(pos,"@106");
							}
						}
					}
				}
			}
			
			//按时间从大到小排序，最新的会话在最前面
			sort(convMain);
		}else{
			LogF.e(TAG, "!! some err:pos="+pos+".key="+key+",value="+bean);
		}
		
	}
	
	/**
	 * pos<0，追加并在未加载时按时间排序；否则插在指定位置
	 * @param array
	 * @param pos
	 * @param key
	 */
	private void add(List<String> array, int pos, String key){
		synchronized (array) {
			if(pos < 0){
				array.add(key);
				
				if(!isRunning){
					sort(array);
				}
			}
			else{
				int p = array.indexOf(key);
				if (pos != p) {
					if(p>=0){
						array.remove(p);
					}
					array.add(pos,key);
				}
			}
		}
	}
	
	private void remove(List<String> array, String key){
		synchronized (array) {
			array.remove(key);
		}
		
		// The thread-id maps are keyed by address, so removing a summary key here is a harmless
		// miss.
		String tid = cacheAddrTid.remove(key);
		if(tid!=null){
			cacheTidAddr.remove(tid);
		}
	}
	
	/**
	 * 清空缓存，重置游标
	 */
	public void resetCursorCount(){
		clearCache(CacheType.CT_ALL);
		
		if(lManager!=null){
			Loader<Cursor> loader = lManager.getLoader(ID);
			if (loader!=null) {
	            lManager.restartLoader(ID, null, this);
	        } else {
	        	lManager.initLoader(ID, null, this);
	        }
		}
		LogF.d(TAG, " resetCursorCount lastCursorCount = 0 lManager="+lManager);
	}
	
	public void setFragmentCallback(LoaderManager lManager,ConvListCallback callback2) {
		this.callback2 = callback2;
		lManager.initLoader(ID, null, this);
	}
	
	//全局搜索
	public interface SearchCallBack{
		void notifySearchDatasetChanged();
	}
	
    private SearchCallBack mSearchCallBack;
    
	public void setSearchCallBack(SearchCallBack callBack) {
		this.mSearchCallBack = callBack;
	}
	
	//隐藏短消息开关
	public interface ShowSmsSwitchCallBack{
		void notifySmsSwitchDatasetChanged();
	}
	
    private ShowSmsSwitchCallBack mShowSmsSwitchCallBack;
    
	public void setShowSmsSwitchCallBack(ShowSmsSwitchCallBack callBack) {
		this.mShowSmsSwitchCallBack = callBack;
	}
	
	private LoaderManager lManager;
	
	DataLoadTask lastTask;
	
	public LoaderManager getLoaderManager(){
		return lManager;
	}
	
	/**
	 * Starts or restarts the main loader with this object as callbacks, then keeps the first
	 * LoaderManager seen. Later managers are used for this call only. Each call registers another
	 * contacts listener and group observer.
	 */
	public void initLoader(LoaderManager lManager,ConvListCallback callback){
		this.callback = callback;
		LogF.d(TAG, "initLoader loader.getId() == " + ConvCache.ID
				+ " lManager.getLoader(ID) = "
				+ lManager.getLoader(ID));

		Loader<Cursor> loader = lManager.getLoader(ID);
		if (loader != null) {
			lManager.restartLoader(ID, null, this);
		} else {
			lManager.initLoader(ID, null, this);
		}
		
		if(this.lManager==null){
			this.lManager = lManager;
		}
		
		contactsCache = ContactsCache.getInstance();
		contactsCache.addOnCacheUpdatedListener(this);
		refreshContacts();
		refreshGroup();
		groupObserver = new GroupObserver(mHandler);
		registerContentObservers();
		
	}
	
	public void restartLoader(LoaderManager lManager){
		clearCache(CacheType.CT_ALL);
		lManager.restartLoader(ID, null, this);
		
		if(this.lManager==null){
			this.lManager = lManager;
		}
	}
	
	public void initMsgForwardLoader(LoaderManager lManager, ConvListCallback callbackMsgForward){
		this.callbackMsgForward = callbackMsgForward;
		lManager.initLoader(ID, null, this);
		if(this.lManager==null){
			this.lManager = lManager;
		}
		
		contactsCache = ContactsCache.getInstance(); 
		contactsCache.addOnCacheUpdatedListener(this);
		refreshContacts();
		refreshGroup();
		groupObserver = new GroupObserver(mHandler);
		registerContentObservers();
	}
	
	//载入联系人搜索列表
    private void refreshContacts() {
        // Rebuilds the contact search entries on the single worker thread. Search type 14 ranks
        // after conversation hits in the search sort order.
        exec.submit(new Runnable() {
			public void run() {
				ContactList contactList = contactsCache.getContactList();
				Log.e(TAG, "初始化时加载联系人count："+contactList.size());
				contactSearchList.clear();
				for (SimpleContact contact : contactList) {
					String address = contact.getNumber();
					ConvSearch cs = new ConvSearch(14, address, contact.getName(), 1, 0, 0);
					cs.setPerson(contact.getName());
					synchronized (contactSearchList) {
						contactSearchList.add(cs);
					}
				}
			}
		});
    }
	
	//refresh message forward group list
	private void refreshGroup() {
        exec.submit(new Runnable() {
			public void run() {
				ContentResolver cr = context.getContentResolver();
		    	String[] projection = new String[] {"address","person"};
		    	Cursor cursor = cr.query(Conversations.Groups.CONTENT_URI, projection, null, null, null);
				if(cursor!=null){
					try {
						groupSearchList.clear();
						while (cursor.moveToNext()) {
							String address = cursor.getString(0);
							String groupAlias = cursor.getString(1);
							ConvSearch cs = new ConvSearch(14, address, null, 8, -1, 0);
							cs.setPerson(groupAlias);
							synchronized (groupSearchList) {
								groupSearchList.add(cs);
							}
						}
					}finally {
						cursor.close();
					}
				}
			}
		});
    }
	
	public void restartLoader(){
		lManager.restartLoader(ID, null, this);
	}
	
	public void resetLstCursorCount(){
		lastCursorCount = 0;
	}
	
	/**
	 * Also resets lastCursorCount, so the next load treats every row as new. Clearing CT_ALL drops
	 * the thread-id maps too.
	 */
	public void clearCache(CacheType ct){
		lastCursorCount = 0;
		if(ct==CacheType.CT_ALL || ct==CacheType.CT_MAIL){
			synchronized (conv139Mail) {
				conv139Mail.clear();
				unreadCount139 = 0;
			}
		}

		if(ct==CacheType.CT_ALL || ct==CacheType.CT_NOTIFY){
			synchronized (conv106Notify) {
				conv106Notify.clear();
				unreadCount106 = 0;
			}
		}
		
		if(ct==CacheType.CT_ALL){
			synchronized (convMain) {
				convMain.clear();
				unreadCount = 0;
			}
			cacheTidAddr.clear();
			cacheAddrTid.clear();
			synchronized (dataList) {
				dataList.clear();
			}
		}
	}

	/**
	 * 清除未读计数
	 * @param addr 为空时清除全部会话的未读数
	 */
	public void cleanReadCount(final String addr){
		
		if (!TextUtils.isEmpty(addr)) {
			if (addr.startsWith("@106")) {
				execStandby.execute(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(0);
						//每条会话未读数置0，最后统一更新会话未读数
						ArrayList<String> addList = null;
						
						if(addr.startsWith("@10658139")){
							addList = (ArrayList<String>) conv139Mail.clone();
							unreadCount139 = 0;
						}else{
							addList = (ArrayList<String>) conv106Notify.clone();
							unreadCount106 = 0;
						}
						int count = 0;
						for (String key : addList) {
							Conversation conv = dataList.get(key);
							String tid = cacheAddrTid.get(key);
							if(conv != null){
								conv.unReadCount = 0;
								conv.unReadCountExt = 0;
								conv.unReadCountMMS = 0;
							}
							count++;
							//UI 清0
							if(count % 15 == 0){
								ConvCache.get().tryNotify();
							}
						}
						
						Conversation conv = dataList.get(addr);
						if(conv != null){
							conv.unReadCount = 0;
							conv.unReadCountExt = 0;
							conv.unReadCountMMS = 0;
						}
						ConvCache.get().tryNotify();
						
						for (String key : addList) {
							String tid = cacheAddrTid.get(key);
							LogF.d(TAG,"cleanReadCount  tid="+tid+"s = "+key);
							ConversationUtils.updateSeen(context, -1, key, tid);
							ConversationUtils.updateUnreadCount(context, key);
						}
						mHandler.sendEmptyMessage(1);
						
					}
				});
			}
			Conversation conversation = dataList.get(addr);
			if(conversation != null){
				int uCount = conversation.getUnReadCount();
				if(uCount > 0){
					// This subtraction also runs for ordinary addresses, which are charged to
					// unreadCount106. getUnreadCount clamps any negative result.
					if (addr.startsWith("10658139")) {
						unreadCount139 = unreadCount139 - uCount; 
					} else {
						unreadCount106 = unreadCount106 - uCount; 
					}
				}
				conversation.unReadCount = 0;
				conversation.unReadCountExt = 0;
				conversation.unReadCountMMS = 0;
			}
			
			ConvCache.get().tryNotify();
			
		} else {
			//全部先置为0
			unreadCount = 0;
			unreadCount106 = 0;
			unreadCount139 = 0;
			execStandby.execute(new Runnable() {
				@Override
				public void run() {
					//每条会话未读数置0，最后统一更新会话未读数
					LinkedList<String> addList = (LinkedList<String>) dataList.keys().clone();
					for (String key : addList) {
						Conversation conv = dataList.get(key);
						if(conv != null){
							conv.unReadCount = 0;
							conv.unReadCountExt = 0;
							conv.unReadCountMMS = 0;
						}
					}
					mHandler.sendEmptyMessage(0);
					RcsApplication.sendUnreadBadge(context, 0);
					
					ComposeMessageActivityControl.rcsImSendUnreadSys("@pc", 0L, null, null);
					//更新平台类消息未读数清零
					PlatformUtils.updatePlatformConversation(context);
					//更新邮件小助手
					MailAssistantUtils.updateMailAssistantConversation(context);
				    //更新企业邮屋消息
					MailOAUtils.updateMailOAConversation(context);
					
					ConversationUtils.updateUnreadCount(context, (String) null);
					
					ConversationUtils.updateSeen(context,-1,null);
					
					ConversationUtils.updateNotify(context);
					
					RcsApplication.updateUnreadBadge(context);
					mHandler.sendEmptyMessage(1);
					ConvCache.get().tryNotify();
				}
			});
		}
	}
	
	public void onLowMemory(){
	}
	
	/**
	 * Shutting down the static executors is permanent. After release, load tasks and searches
	 * submitted to them are rejected.
	 */
	public void release(){
		//stop loader
		pause(true);
		
		exec.shutdownNow();
		execStandby.shutdownNow();
		if (unUsedCursorHolder != null) {
			unUsedCursorHolder.close();
			unUsedCursorHolder = null;
		}
		//clear cache
		clearCache(CacheType.CT_ALL);
		
		callback = null;
	}
	
	private boolean isRunning = false;
	/**
	 * Pausing clears isRunning, which stops an in-flight doInBackground loop, destroys the loader,
	 * and detaches the application's observers. Resuming restarts the loader and reattaches them.
	 * This does nothing before any LoaderManager is known.
	 */
	public void pause(boolean bPause){
		LogF.w(TAG, "ConvCache pause="+bPause);
		if(lManager != null){
			if (bPause) {
				if(isRunning){
					isRunning = false;
				}
				lManager.destroyLoader(ID);
				try{
					RcsApplication.getApplication().getContentResolver().unregisterContentObserver(RcsApplication.msgObserver);
					RcsApplication.getApplication().getContentResolver().unregisterContentObserver(RcsApplication.smsObserver);
				}catch(Exception e){
					e.printStackTrace();
				}
			} else {
				lManager.restartLoader(ID, null, this);
				try{
					RcsApplication.getApplication().getContentResolver().registerContentObserver(Conversations.ConvTable.CONTENT_URI, true, RcsApplication.msgObserver);
					RcsApplication.getApplication().getContentResolver().registerContentObserver(Conversations.ChatRoom.CONTENT_URI, true, RcsApplication.msgObserver);
					RcsApplication.getApplication().getContentResolver().registerContentObserver(Conversations.AutoScroll.CONTENT_URI, true, RcsApplication.msgObserver);
					RcsApplication.getApplication().getContentResolver().registerContentObserver(Conversations.SmsMessages.CONTENT_URI, true, RcsApplication.smsObserver);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	private boolean loadDbCache = true;
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		MessageCursorLoader loader = new MessageCursorLoader(context);
		LogF.d(TAG, "onCreateLoader id == " + ConvCache.ID +" dbCacheEnable="+dbCacheEnable+" loadDbCache="+loadDbCache);
		if(dbCacheEnable && loadDbCache){
			loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.ConvCacheTable.CONTENT_URI,
					new String[]{"type", "status", "box_type", "date", "body", "send_address", "thread_id", "address",
					"unread_count", "read", "person"},
					null,
					null,
					"date DESC"));
		}else{
			//@pc 会话
			loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.ConvTable.CONTENT_URI,
					new String[]{"type", "status", "256|box_type AS box_type", "date", "body", "send_address",
					"-1 AS thread_id", "address", "unread_count", "read", "person"},
					 String.format("address='%s'", "@pc"),
					null,
					null));
			//box_type=8192 的会话
			loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.ChatRoom.CONTENT_URI,
					new String[]{"type", "status", "box_type", "date", "body", "send_address", "-1 AS thread_id",
					"address", "unread_count", "read", "person"},
					 String.format("%s='%s'", "box_type", 8192),
					null,
					null));
			//139邮箱会话
			loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.ConvTable.CONTENT_URI,
					new String[]{"type", "status", "2|box_type AS box_type", "date", "body", "send_address",
					"-1 AS thread_id", "address", "unread_count", "read", "person"},
					 String.format("address='%s'", "@10658139"),
					null,
					null));
			//106通知会话
			if(enableMerge){
				loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.ConvTable.CONTENT_URI,
						new String[]{"type", "status", "4|box_type AS box_type", "date", "body", "send_address",
						"-1 AS thread_id", "address", "unread_count", "read", "person"},
						 String.format("address='%s'", "@106"),null,null));
			}
			//普通会话
			loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.ConvTable.CONTENT_URI,
					new String[]{"type", "status", "box_type", "date", "body", "send_address", "thread_id", "address",
					"unread_count", "read", "person"}, 
					"substr(address,1,1)<>'@'",
					null, "date DESC"));
			//系统短信会话
			if (RcsApplication.isSmsNotifyEnabled()) {
				// System threads are tagged box_type 2048 so doInBackground can route them into
				// the SMS branch. unread_count is -1 here and is filled later from the SMS tables.
				loader.addQuery(new MessageCursorLoader.QueryParams(Conversations.SystemSms.THREADS_URI,
						new String[]{"type", "snippet_cs AS status", "2048 AS box_type", "date", "snippet AS body",
						"recipient_ids AS send_address", "_id AS thread_id",
						"(SELECT address FROM canonical_addresses WHERE _id=recipient_ids) AS address",
						"-1 AS unread_count", "read", "NULL AS person"},
						null, null,
						 "date DESC"));
			}
		}

		return loader;
	}
	

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		unUsedCursorHolder = cursor;
		int cursorCount = -1;
		if(cursor!=null)
			cursorCount = cursor.getCount();
		
		LogF.w(TAG, "onLoadFinished loader.getId() == " + ConvCache.ID + " onLoadFinished:" + cursorCount);
		
		if(lastTask!=null)
			lastTask.cancel(true);
		if(cursor!=null && cursorCount > 0){
			lastTask = new DataLoadTask();
			lastTask.executeOnExecutor(exec, cursor);
		}else{
			if (callback != null) {
				callback.onLoadFinished(null);
			}
			if (callback2 != null) {
				callback2.onLoadFinished(null);
			}
			if (callbackMsgForward != null) {
				callbackMsgForward.onLoadFinished(null);
			}
		}
	}
	
	/**
	 * Orders keys newest first. When both rows are pinned, each uses the later of its top date and
	 * its date. When only one is pinned, top dates are compared, and the unpinned row's value is
	 * at most 0. Keys missing from dataList compare equal.
	 */
	private static Comparator<String> comparatorInstance = new Comparator<String>(){
		@Override
		public int compare(String lhs, String rhs) {
			Conversation conv1 = dataList.get(lhs);
			Conversation conv2 = dataList.get(rhs);
			int res = 0;
			if(conv1!=null && conv2!=null){
				//时间大的，排前
				long topDate1 = conv1.getTopDate();
				long topDate2 = conv2.getTopDate();
				
				long date1 = conv1.getDate();
				long date2 = conv2.getDate();
				//如果会话已置顶,则按置顶时间与会话时间中较大者排，会话未置顶，则按会话时间排序
				if(topDate1<=0 && topDate2<=0)
					res = Long.valueOf(date2).compareTo(date1);
				else if(topDate1>0 && topDate2>0)
				{
					if(topDate1<=date1)
					{
				    	topDate1=date1;
					}
					if(topDate2<=date2)
					{
				    	topDate2=date2;
					}
					res = Long.valueOf(topDate2).compareTo(topDate1);
                }
				else
					res = Long.valueOf(topDate2).compareTo(topDate1);
			}

			return res;
		}};
		
	private static long lastSyncTime = 0;
	private static long lastSmsId = -1;
	private static long lastMmsId = -1;
	class DataLoadTask extends AsyncTask<Cursor, Integer, Boolean>{
	
			ContentResolver cr;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				LogF.d(TAG, "onPreExecute");
				cr = RcsApplication.getApplication().getContentResolver();
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				LogF.w(TAG, "loadConvFinish.callback is "+callback);
				
				if (callback != null) {
					callback.onDataLoadFinish();
					if(callback2 != null){
						callback2.onDataLoadFinish();					
					}
				} else if(callbackMsgForward != null){
					callbackMsgForward.onDataLoadFinish();
				}else{
					LogF.w(TAG, "loadConvFinish.callback is null");
				}
				if(dbCacheEnable && loadDbCache){
					loadDbCache = false;
					LogF.w(TAG, String.format("loadCache.finish:main=%d,notify=%s,mail=%d",convMain.size(),conv106Notify.size(),conv139Mail.size()));
					restartLoader();
				}
			}

			/**
			 * Merges the combined cursor into the cache. Unread counters are rebuilt from the
			 * rows, then from SMS and MMS unread counts, and keys absent from this load are
			 * dropped. Clearing isRunning (via pause) stops the loop early and returns false.
			 */
			@Override
			protected Boolean doInBackground(Cursor... arg0) {
				LogF.d(TAG, "doInBackground");
				try{
					isRunning = true;
					
					//结果集
					Cursor cursor = arg0[0];
					
					//实际会话记录数
					int cursorCount = cursor.getCount();
					
					//上次查询结果的记录集
					LinkedList<String> addressList = getAddressList();
					
					//当前查询实际需处理的记录数
					int needHandle = 0;
					if(dbCacheEnable && loadDbCache){
						//有多少条数据就处理多少条数据
						lastCursorCount = 0;
						needHandle = cursorCount;
					}else if(cursorCount > lastCursorCount){
						long syncDate = -1;
						if(!cursor.isClosed()&&cursor.getColumnCount()>0){
							cursor.moveToPosition(-1);
				            if(cursor.moveToFirst()){
				            	syncDate = cursor.getLong(_DATE);
				            }
						}
						//最新会话时间未变时全部处理，否则只处理新增的记录数
						needHandle = lastSyncTime==syncDate?cursor.getCount():(cursorCount - lastCursorCount);
						lastSyncTime = syncDate;
						lastCursorCount = cursor.getCount();
						
						needHandle = needHandle>0?needHandle:lastCursorCount;
					}else{
						needHandle = cursorCount;
					}
					Thread.currentThread().setName(TAG+".loader");
					//置顶、免打扰、提醒时间
					Cursor scrollCursor = context.getContentResolver().query(Conversations.AutoScroll.CONTENT_URI, new String[]{"address",
                            "top_date", "slient_date",
                            "notify_date"}, null, null, null);
					HashMap<String, TData> tdatamap = null;
					if (scrollCursor != null) {
						try {
							int autoCount = scrollCursor.getCount();
							tdatamap = new HashMap<String, ConvCache.TData>(autoCount);
							scrollCursor.move(-1);
							for (int i = 0; i < autoCount; i++) {
								if (!scrollCursor.moveToNext()) {
									break;
								}
								String address = scrollCursor.getString(0);
								long topDate = scrollCursor.getLong(1);
								long slientDate = scrollCursor.getLong(2);
								long notifydate = scrollCursor.getLong(3);
								tdatamap.put(address, new TData(topDate, notifydate, slientDate));
							}
						} finally {
							scrollCursor.close();
						}
						scrollCursor = null;
					}
					
					if(!cursor.isClosed())
						cursor.moveToPosition(-1);
					//条数相等代表此次处理全部会话，未读数重新统计
					if(needHandle == cursor.getCount()){
						unreadCount = 0;
						unreadCountReal = 0;
					}
					unreadCount106 = 0;
					unreadCount139 = 0;
					
					HashSet<String> addrSet = new HashSet<String>(needHandle);
					
					for (int i = 0; isRunning && i < needHandle && !cursor.isClosed() && !isCancelled()
							&& cursor.moveToNext(); i++) {
						String address = cursor.getString(_ADDRESS);
						String tid = cursor.getString(_THREAD_ID);
						long lastDate = cursor.getLong(_DATE);
						int boxType = cursor.getInt(_BOX_TYPE);
						String body = cursor.getString(_BODY);
						int status = cursor.getInt(_STATUS);
						String person = cursor.getString(_PERSON);
						if(!TextUtils.isEmpty(address)&&(address.equals("125200400002") || address.equals("125200400001"))&& (boxType != 32768) && (boxType != 16384) && (boxType != 65536)) {
							continue;
						}
						Conversation conv;
						if(boxType == 2048 && RcsApplication.isSmsNotifyEnabled()){
							
							if(cursor.isNull(_STATUS)){
		    					status = 106;
		    				}
							String tmpAddr = cacheTidAddr.get(tid);
							if(TextUtils.isEmpty(tmpAddr)){
								addThreadId(address, tid);//缓存中缺少tid，则需要补上
							}else if(TextUtils.isEmpty(address)){
								address = tmpAddr;//缺少addr，则需要补上
							}
							address = NumberUtils.getPhone(address);
							
							if(TextUtils.isEmpty(address)){
								String addrList = cursor.getString(_SEND_ADDRESS);
								address = loadAddressFromSmsDb(cr,addrList);
								if(TextUtils.isEmpty(address)){
									LogF.e(TAG, "!! load address from sms.db fail:thread_id="+tid+",recipientIds="+addrList);
									continue;
								}
								addThreadId(address, tid);
							}

							addrSet.add(address);
							conv = dataList.get(address);
							if(conv==null){
								conv = new Conversation(address);
							}

							int sms2MmsStatus;
							// A plain SMS body with status<=0 becomes box type 1024. Otherwise the
							// thread's latest MMS decides the type, and an MMS in outbox with
							// err_type 10 counts as failed.
							if(status<=0 && !TextUtils.isEmpty(body)){
								boxType = 1024;
								sms2MmsStatus = -1;
							}else{
								if(status==106){
									boxType = 512;
								}
								
								Cursor cursorMms = cr.query(Telephony.Mms.CONTENT_URI, new String[]{"msg_box","_id","resp_st"},
										"thread_id="+tid, null, "date desc limit 1");
								if(cursorMms!=null){
									try {
										if (cursorMms.moveToFirst()) {
											sms2MmsStatus = cursorMms.getInt(0);
											int mmsId = cursorMms.getInt(1);
											if(sms2MmsStatus == Telephony.Mms.MESSAGE_BOX_OUTBOX){
												Cursor cursorOut = cr.query(Uri.parse("content://mms-sms/pending"), new String[]{"err_type"}, "msg_id="+mmsId, null, null);
												if (cursorOut != null) {
													try {
														cursorOut.moveToFirst();
														int errorType = cursorOut.getInt(cursorOut.getColumnIndex("err_type"));
														if(errorType == 10){
															sms2MmsStatus = Telephony.Mms.MESSAGE_BOX_FAILED;
														}
													} catch (Exception e) {
														LogF.e(TAG, e.getMessage());
													}finally{
														cursorOut.close();
														cursorOut = null;
													}
												}
												
												//获取彩信主题
												String subTitle = parseSubTitle(mmsId);
												conv.setSubTitle(subTitle);
											} else if (sms2MmsStatus == Telephony.Mms.MESSAGE_BOX_DRAFTS) {
												cr.delete(Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, String.valueOf(mmsId)), null, null);
											} else if(sms2MmsStatus == Telephony.Mms.MESSAGE_BOX_FAILED){
												int respStatus  = cursorMms.getInt(2);
												if(respStatus == 128){
													sms2MmsStatus = Telephony.Mms.MESSAGE_BOX_SENT;
												}
											}else if(sms2MmsStatus == Telephony.Mms.MESSAGE_BOX_INBOX || sms2MmsStatus == Telephony.Mms.MESSAGE_BOX_SENT){
												String subTitle = parseSubTitle(cursorMms.getInt(1));
												conv.setSubTitle(subTitle);														
											}
											boxType = 512;
										} else {
											boxType = 1024;
											sms2MmsStatus = -1;
										}
									} finally {
										cursorMms.close();
										cursorMms = null;
									}
								}else{
									sms2MmsStatus = -1;
								}
							}
							
							if (boxType == 2048) {
								LogF.e(TAG, "!err boxType="+boxType+", status="+status+",body="+body+",addr="+address);
							}
							
							long oldDate = conv.getDate();
							int oldBoxType = conv.getBoxType();
							// Skipped when the cached row is no older and has box type 1. The
							// address is still removed from addressList so it is not deleted
							// below.
							if(lastDate <= oldDate && oldBoxType==1){
								addressList.remove(address);
								continue;
							}
							
							if (sms2MmsStatus >= 0) {
								conv.setType(sms2MmsStatus);
								conv.setStatus(com.ixvono.business.util.Status.getStatusFromType(sms2MmsStatus));
							}
							try {
								if(status==106 && sms2MmsStatus==-1 && boxType==1024 && !TextUtils.isEmpty(body))
									body = new String(body.getBytes("iso-8859-1"),"UTF-8");
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if(lastDate >= oldDate || boxType != 1024){
								conv.setBody(body);
								conv.setBoxType(boxType);
								if(!NumberUtils.isGroup(address) )
									conv.setPerson(NickNameUtils.getNickName(address));
								conv.setDate(lastDate);
							}

							//本地缓存
							conv.setThreadId(tid);
							if(tdatamap!=null){
								TData d = tdatamap.get(address);
								long topDate = -1;
								long notifyDate = -1;
								long slientDate = -1;
								if(d!=null){
									topDate = d.topDate;
									notifyDate = d.notifyDate;
									slientDate = d.slientDate;
								}
								conv.setTopDate(topDate);
								conv.setNotifyDate(notifyDate);
								conv.setSlientDate(slientDate);
							}
							if(isRunning){
								// The first row goes through add() at position 0, which notifies
								// the UI. The rest use addCache so no callback fires for each row.
								if (i == 0) {
									add(address, conv,0);
								}else{
									addCache(address, conv, -1);
								}
							}
						}else if(address==null){
							LogF.e(TAG, " !!address is null:tid="+tid);
							continue;
						}else{
						//RCSP普通聊天记录
							
							int uCount = cursor.getInt(_UNREAD_COUNT);
							int type = cursor.getInt(_TYPE);
							String sendAddress = cursor.getString(_SEND_ADDRESS);
							
							LogF.d(TAG, " boxType="+boxType+", rcsUnreadCount="+uCount+",body="+body+",addr="+address);
							
							synchronized (dataList) {
								conv = dataList.get(address);
							}
							if(conv==null){
								conv = new Conversation(address);
							}else{
								conv.setUnReadCount(uCount);
								
								long oldDate = conv.getDate();
								int oldBoxType = conv.getBoxType();
								// A cached row that is at least as new, with a different box type,
								// is kept. Only its silent-aware unread total is counted.
								if(oldDate>=lastDate&&oldBoxType!=boxType){
									LogF.d(TAG, "not new value address:"+address+" oldDate:"+oldDate+" newDate:"+lastDate+" oldBoxType:"+oldBoxType+" newBoxType:"+boxType);
									addressList.remove(address);
									if(conv.getSlientDate()<=0){
										unreadCountReal += uCount;
									}
									continue;
								}
							}
							conv.setBoxType(boxType);
							conv.setBody(body);
							conv.setDate(lastDate);
							
							conv.setUnReadCount(uCount);
							
							if(!TextUtils.isEmpty(person)){
								conv.setPerson(person);
							}else if(!NumberUtils.isGroup(address)){
								conv.setPerson(NickNameUtils.getNickName(address));
							}
							
							conv.setType(type);
							conv.setStatus(status);
							conv.setSendAddress(sendAddress);

							//本地缓存
							conv.setThreadId(tid);
							if(tdatamap!=null){
								TData d = tdatamap.get(address);
								long topDate = -1;
								long notifyDate = -1;
								long slientDate = -1;
								if(d!=null){
									topDate = d.topDate;
									notifyDate = d.notifyDate;
									slientDate = d.slientDate;
								}
								conv.setTopDate(topDate);
								conv.setNotifyDate(notifyDate);
								conv.setSlientDate(slientDate);
							}
							if (dbCacheEnable&&loadDbCache) {
								addThreadId(address, tid);
							}
							
							if (address.startsWith("106") || (address.startsWith("9")&&(conv.getBoxType()&8) <= 0) 
									|| address.startsWith("10010") || address.startsWith("10000") 
									|| address.startsWith("10086")) {
								if(address.startsWith("10658139")){
									unreadCount139 += uCount; 
								}else{
									if ((boxType&8) <= 0) {
										unreadCount106 += uCount;
									}else{
										unreadCount += uCount;
										if(conv.getSlientDate()<=0)
											unreadCountReal += uCount;
									}
								}
							}else{
								unreadCount += uCount;
								if(conv.getSlientDate()<=0 && !address.equals("Platform"))
								unreadCountReal += uCount;
							}

							if(isRunning){
								if (i == 0) {
									add(address, conv,0);
								}else{
									addCache(address, conv, -1);
								}
							}
						}
					
						if (!loadDbCache && conv != null && dbCacheEnable){
							ConvUtils.insert(context, conv);
						}
						
						addressList.remove(address);
					}
					
					if(conv106Notify.size() <= 0){
						convMain.remove("@106");
					}
					if(conv139Mail.size() <= 0){
						convMain.remove("@10658139");
					}
					
					if(!isRunning){
						return false;
					}
					//移除本次查询中已不存在的会话
					if(cursorCount<lastCursorCount){
						Iterator<String> itr = addressList.iterator();
			            while(itr.hasNext()){
			                String key = itr.next();
			                if(!key.startsWith("@")){
								remove(key);
								LogF.d(TAG, "nowCount: "+cursorCount+" lastCursorCount:"+lastCursorCount+"remove key =  "+key);
			                }
			            }
					}
					sort(convMain);
					sort(conv106Notify);
					sort(conv139Mail);
					//短信未读数
					try {
						cursor = cr.query(Conversations.SmsMessages.CONTENT_URI, new String[]{"thread_id","count(*)"}, 
								" (read=0 AND type=0) group by (thread_id)", 
								null, null);
						if(cursor!=null && RcsApplication.isSmsNotifyEnabled()){
							try {
								cursor.moveToPosition(-1);
								int counts = cursor.getCount();
								int i = 0;
								while(i<counts && cursor.moveToNext()){
									String tid_ = cursor.getString(0);
									int uCount = cursor.getInt(1);
									String addr = cacheTidAddr.get(tid_);
									if(addr==null){
										LogF.e(TAG, "threadId="+tid_+" not in cache");
										i++;
										continue;
									}
									String addr_ = NumberUtils.getPhone(addr);
									addrSet.remove(addr_);//除去已统计的
									Conversation conv = dataList.get(addr_);
									if(conv==null){
										LogF.e(TAG, "Conv="+addr_+" not in cache");
										i++;
										continue;
									}
									if(addr_.startsWith("106")){
										if(addr_.startsWith("10658139")){
											unreadCount139 += uCount; 
										}else{
											unreadCount106 += uCount;
										}
									}
									else if(addr_.startsWith("10010")|| addr_.startsWith("10086") || addr_.startsWith("10000") || addr_.startsWith("9")){
										unreadCount106 += uCount;
									}
									else{
										unreadCount += uCount;
										if(conv.getSlientDate()<=0)
											unreadCountReal += uCount;
									}
									
									conv.setUnReadCountExt(uCount);
									
									LogF.e(TAG, "address="+addr_+" uCount="+uCount);
									i++;
								}
								
								Conversation conv = dataList.get("@106");
								if(conv!=null){
									conv.setUnReadCountExt(unreadCount106);
								}
								conv = dataList.get("@10658139");
								if(conv!=null){
									conv.setUnReadCountExt(unreadCount139);
								}
							}finally{
								cursor.close();
							}
						}
					}catch(Exception e){
						LogF.e(TAG, "!! can't load SMS.count SDK[" + Build.VERSION.SDK_INT + "] MODEL[" + Build.MODEL
								+ "] release[" + Build.VERSION.RELEASE + "]");
					}
				
					//彩信未读数
					cursor = cr.query(Conversations.SmsMessages.CONTENT_URI, new String[]{"thread_id","count(*)"}, 
							" (read=0 AND type=1) group by (thread_id)", 
							null, null);
					if(cursor!=null && RcsApplication.isSmsNotifyEnabled()){
						try {
							cursor.moveToPosition(-1);
							int counts = cursor.getCount();
							int i = 0;
							while(i<counts && cursor.moveToNext()){
								String tid_ = cursor.getString(0);
								int uCount = cursor.getInt(1);
								String addr = cacheTidAddr.get(tid_);
								if(addr==null){
									LogF.e(TAG, "threadId="+tid_+" not in cache");
									i++;
									continue;
								}
								String addr_ = NumberUtils.getPhone(addr);
								addrSet.remove(addr_);//除去已统计的
								Conversation conv = dataList.get(addr_);
								if(conv==null){
									LogF.e(TAG, "Conv="+addr_+" not in cache");
									i++;
									continue;
								}
								if(uCount<0)
									uCount = 0;
								conv.setUnReadCountMMS(uCount);
								if (enableMerge && addr_.startsWith("106")) {
									if(addr_.startsWith("10658139")){
										unreadCount139 += uCount; 
									}else{
										unreadCount106 += uCount;
									}
								}else if(addr_.startsWith("10010")|| addr_.startsWith("10086") || addr_.startsWith("10000") || addr_.startsWith("9")){
									unreadCount106 += uCount;
								}
								else{
									unreadCount += uCount;
									if(conv.getSlientDate()<=0)
										unreadCountReal += uCount;
								}
								i++;
							}
							if(unreadCount106>0){
								Conversation conv = dataList.get("@106");
								if(conv!=null){
									conv.setUnReadCountExt(unreadCount106);
								}
							}
							if(unreadCount139>0){
								Conversation conv = dataList.get("@10658139");
								if(conv!=null){
									conv.setUnReadCountExt(unreadCount139);
								}
							}
						}finally{
							cursor.close();
						}
					}
					
					// Addresses seen in this load with no SMS or MMS unread rows get -1 as the
					// marker for "no extra count".
					for (String addrDel : addrSet) {
						Conversation conv = dataList.get(addrDel);
						if(conv!=null){
							conv.unReadCountExt = -1;
						}
					}
					tryNotify();
					isRunning = false;
				}catch(Exception e){
					LogF.e(TAG, e.getMessage());
				}
				return true;
			}
			private String parseSubTitle(int _id) {
				String subTitle = "";
				try {
					Cursor subCurior = RcsApplication.getApplication().getContentResolver().query(Telephony.Mms.CONTENT_URI
							, new String[]{Telephony.Mms.SUBJECT, Telephony.Mms.SUBJECT_CHARSET}, Telephony.Mms._ID+"="+_id, null, null);
					if (subCurior != null) {
						if (subCurior.moveToFirst()) {
							String subject = subCurior.getString(subCurior.getColumnIndex(Telephony.Mms.SUBJECT));
							if (!TextUtils.isEmpty(subject)) {  
								int characterSet = subCurior.getInt(subCurior.getColumnIndex(Telephony.Mms.SUBJECT_CHARSET));
								EncodedStringValue enSub = new EncodedStringValue(characterSet, PduPersister.getBytes(subject));
								if (MmsUtils.isGarbled(enSub.getString())) {
									subTitle = MmsUtils.getStringOfGarbled(subject, 6);
								} else {
									subTitle = enSub.getString();
								}
							}
						}
						subCurior.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return subTitle;
			}
		}

	/**
	 * Turns a space-separated recipient id list into sorted, normalized addresses joined by ";".
	 * For example, "3 1" queries _id in ('3','1'). Returns null when nothing is found.
	 */
	private String loadAddressFromSmsDb(ContentResolver cr,String ids){
		
		if(cr==null){
			cr = RcsApplication.getApplication().getContentResolver();
		}
		int startIdx = 0;
		StringBuilder sb = new StringBuilder();
		ArrayList<String> addresses = new ArrayList<String>();

		String clause = sb.append("_id in ('").append(ids.replaceAll(" ","','")).append("')").toString();
		
		Cursor cur = cr.query(Conversations.SystemSms.CANONICAL_ADDRESSES_URI,null,clause,null,null);
		
		if(cur!=null){
			sb.setLength(0);
			try {
				int len = cur.getCount();
					
				for (int i = 0; i < len; i++) {
					if (cur.moveToNext()) {
						addresses.add(NumberUtils.getPhone(cur.getString(1)));
					}
				}
				Collections.sort(addresses);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				cur.close();
			}
		}
		
		 for (String s : addresses) {
			sb.append(s).append(";");
		 }
		
		 // A single one-character result would also become null, because startIdx must be at least
		 // 1.
		 startIdx = sb.length()-1;
		 if(startIdx>=1){
			sb.deleteCharAt(startIdx);
		 }else{
			sb = null;
		 }
		return sb!=null?sb.toString():null;
	}
	
	public void loadThreadIds(Context context){
		Cursor cursor = context.getContentResolver().query(Conversations.ThreadIds.CONTENT_URI, new String[]{"address","thread_id"},
				"thread_id is not null", null, null);
		if(cursor!=null){
			try {
				cacheAddrTid.clear();
				int len = cursor.getCount();
					
				for (int i = 0; i < len; i++) {
					if (cursor.moveToNext()) {
						cacheAddrTid.put(cursor.getString(0), cursor.getString(1));
					}
				}
			}finally{
				cursor.close();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		arg0.reset();
	}
	
	class TData{
		public long topDate;
		public long notifyDate;
		public long slientDate;

		public TData(long topDate, long notifyDate, long slientDate) {
			super();
			this.topDate = topDate;
			this.notifyDate = notifyDate;
			this.slientDate = slientDate;
		}
		
	}
	
	public void registerObserver() {
	}
	
	@Override
	public void onReceiverNotify(int receiverId, Object object, int result) {
		if(object instanceof Intent){
			Intent intent = ((Intent)object);
			String recipient = intent.getStringExtra("PARTICIPANT_URI");
			if(!TextUtils.isEmpty(recipient)){
				recipient = NumberUtils.getPhone(recipient);
				String threadId = cacheAddrTid.get(recipient);
				Conversation conv = dataList.get(recipient);
				if(conv==null){
					conv = new Conversation();
					conv.setAddress(recipient);
					conv.setThreadId(threadId);
				}
				ContentResolver cr = RcsApplication.getApplication().getContentResolver();
				String smsBody = "";
				int smsType = -1;
				int smsStatus=-1;
				Cursor cursorRcs = cr.query(Conversations.Messages.CONTENT_URI, new String[]{"date","substr(body,1,300)",
						"type", "status"},
						"address=?", new String[]{recipient}, 
						"date desc limit 1");
				
				long lastSmsDate = -1;
				if(cursorRcs!=null && RcsApplication.isSmsNotifyEnabled()){
					try {
						if (cursorRcs.moveToFirst()) {
							lastSmsDate = cursorRcs.getLong(0);
							smsBody = cursorRcs.getString(1);
							smsType = cursorRcs.getInt(2);
							smsStatus = cursorRcs.getInt(3);
							
						}
					}finally{
						cursorRcs.close();
						cursorRcs = null;
					}
				}
				long lastSmsDate1 = -1;
				if(!StringUtil.isEmpty(threadId)){
					Cursor cursorSms = cr.query(Uri.withAppendedPath(Conversations.SystemSms.CONTENT_URI, threadId), new String[]{"date","substr(body,1,300)",
							"type"}, null,null, "date desc limit 1");
					if(cursorSms!=null && RcsApplication.isSmsNotifyEnabled()){
						try {
							if (cursorSms.moveToFirst()) {
								lastSmsDate1 = cursorSms.getLong(0);
								if(lastSmsDate1>lastSmsDate){
									smsBody = cursorSms.getString(1);
									smsType = cursorSms.getInt(2);
									smsStatus = Status.getStatusFromType(smsType);
									lastSmsDate = lastSmsDate1;
								}
							}
						}finally{
							cursorSms.close();
							cursorSms = null;
						}
					
					}
				}
				if(lastSmsDate<=1){
					conv.setBody("");
					conv.setType(0);
					conv.setStatus(2);
				}else{
					conv.setDate(lastSmsDate);
					conv.setBody(smsBody);
					conv.setType(smsType);
					conv.setStatus(smsStatus);
					ConversationUtils.update(RcsApplication.getApplication(), recipient, BeanUtils.fillContentValues(conv));
				}
				synchronized (dataList) {
					dataList.put(recipient, conv);
				}
				if(callback!=null){
					callback.notifyDatasetChanged();
				}
			}
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if(SP_NOTIFY_ENABLE.equalsIgnoreCase(key)){
			boolean isEnalbe = sharedPreferences.getBoolean(key, enableMerge);
			if (enableMerge != isEnalbe) {
				LogF.d(TAG, "onSharedPreferenceChanged.changed:"+enableMerge+"->"+isEnalbe);
				enableMerge = isEnalbe;
				
				execStandby.submit(new Runnable() {
					
					@Override
					public void run() {
						// Turning merging on moves notification-like numeric keys out of convMain
						// into conv106Notify and builds a fresh "@106" summary from the newest
						// member. Turning it off moves the members back and deletes the summary
						// row.
						if(enableMerge){
							synchronized (convMain) {
								//移除106会话+list
								for(int i = convMain.size()-1;i>=0;i--){
									String key = convMain.get(i);
									if(TextUtils.isDigitsOnly(key) && !NumberUtils.isGroup(key) && (key.startsWith("106") 
											|| key.startsWith("9") || key.startsWith("10010") 
											|| key.startsWith("10000") || key.startsWith("10086"))){
										convMain.remove(i);
										if (!key.startsWith("10658139")) {
											add(conv106Notify, -1, key);
										}
									}
								}
							}
							
							if(conv106Notify.size()>0){
								sort(conv106Notify);
								Conversation conv = dataList.get(conv106Notify.get(0));
								
								Conversation conv106 = new Conversation("@106");
								int boxType = 0;
								if((conv.getBoxType()&0x200)>0){
									boxType = 512;
								}
								conv106.setBoxType(boxType|4);
								conv106.setType(conv.getType());
								conv106.setStatus(conv106.getStatus());
								conv106.setBody(conv.getBody());
								conv106.setCharSet(conv.getCharSet());
								conv106.setDate(conv.getDate());
								conv106.setUnReadCountExt(unreadCount106);
								
								add("@106", conv106);
								
								LogF.d(TAG, "merge 106:"+conv106);
								
								sort(convMain);
							}
						}else{
							synchronized (convMain) {
								convMain.addAll(conv106Notify);
								conv106Notify.clear();
							}
							remove("@106");
							
							sort(convMain);
							context.getContentResolver().delete(Conversations.ConvTable.CONTENT_URI, String.format("address='%s'", "@106"), null);
						}
						
						LogF.w(TAG, String.format("%s -> %s: main=%d,%s,notify=%s,%s,m139=%s,%s",!enableMerge, enableMerge
								,convMain.size(),unreadCount,conv106Notify.size(),unreadCount106,conv139Mail.size(),unreadCount139));
					tryNotify();
					}
				});

			}
		}else if(SP_NOTIFY_NOTIFY.equalsIgnoreCase(key)){
			boolean isEnalbe = sharedPreferences.getBoolean(key, enableNotification);
			if(isEnalbe != enableNotification){
				enableNotification = isEnalbe;
			}
		} else if (SP_KEY_SHOW_SMSMMS.equalsIgnoreCase(key)) {
			clearCache(CacheType.CT_ALL);
			restartLoaderConv();
		}
	}
	
	/**
	 * 读取群组最后一条消息更新到会话中，没有消息时清空会话内容
	 * @param address
	 * @param conv
	 */
	public void getLastGroupMessage(String address, Conversation conv) {
		String selection = "address=? AND type<>3 AND type<>0";
		String[] projection = { "date", "body", "type", "status", "send_address"};
		Cursor messageCursor = context.getContentResolver().query(Conversations.GroupMessages.CONTENT_URI, projection,selection, new String[]{address}, "date desc");
		if (messageCursor != null && messageCursor.moveToNext()) {
			try {
				conv.setDate(messageCursor.getLong(0));
				conv.setBody(messageCursor.getString(1));
				conv.setType(messageCursor.getInt(2));
				conv.setStatus(messageCursor.getInt(3));
				conv.setSendAddress(messageCursor.getString(4));
				conv.setUnReadCount(0);
				conv.setNotifyDate(0);
				ConvCache.get().sort(address);
			} finally {
				messageCursor.close();
				messageCursor = null;
			}
		} else {
			//使会话内容处为空
			ConversationUtils.emptyContent(context, address);
		}
	}
	
	/**
	 * Forward search. Results collect in tmpSearchList and are copied into convSearchList at the
	 * end, so readers never see a half-built list. Notification conversations and groups in the
	 * cache are skipped.
	 */
	public void search(final String content,final MgForwardSearchCallBack callback){
		if(TextUtils.isEmpty(content)){
			convSearchList.clear();
		}else{
        	cancelSearchFuture();
			searchFuture  = exec.submit(new Runnable() {
				public void run() {
					synchronized (tmpSearchList) {
						tmpSearchList.clear();
					}
					List<String> addressList = (List<String>) dataList.keys().clone();
					for (String address : addressList) {
						Conversation bean = dataList.get(address);
						int boxType = bean.getBoxType();
						if((boxType&0x20)>0){
							continue;
						}

						if(NumberUtils.isGroup(bean.getAddress()))
							continue;
						
						boolean isNotify = address.startsWith("106") || (address.startsWith("9")&&(boxType&8) <= 0) 
																	|| address.startsWith("10010") || address.startsWith("10000")
																	|| address.startsWith("10086");
						if(isNotify)
							continue;
						
						String person = bean.getPerson();
						Log.e(TAG, "search msgforward person:" + person);
						//获取单个联系人全拼音
						List<String> allPinyins = PinyinHelper.getInstance().getPinyins(person);
						//获取联系人名称全部首字母
						String allFirstPinyins = PinyinHelper.getInstance().getFirstPinyins(person);
						if((boxType&8)>0){
							//匹配昵称（拼音）
							if (person != null) {
								if ((person != null && person.toLowerCase().indexOf(content.toLowerCase()) >= 0 || allFirstPinyins.contains(content.toLowerCase()) || isContainKey(allPinyins, content))  && !isContainConvsearch(address)) {
									ConvSearch cs = new ConvSearch(8, address, person,
											boxType, -1, bean.getDate());
									cs.setPerson(person);
									Log.e(TAG, "1=============ConvCach:"+person);
									synchronized (tmpSearchList) {
										tmpSearchList.add(cs);
									}
								}
							}
						}else if((boxType&(1|0x400|0x200))>0){
							Log.e(TAG, "boxType=====================" + boxType + ", address==========" + address);
					    	if(ContactsCache.getInstance().searchContactByNumber(address)!=null){
								if (person != null) {
									if ((person != null && person.toLowerCase().indexOf(content.toLowerCase()) >= 0 || allFirstPinyins.contains(content.toLowerCase()) || isContainKey(allPinyins, content)) && !isContainConvsearch(address)) {
										ConvSearch cs = new ConvSearch(1, address, person, boxType, -1, bean.getDate());
										cs.setPerson(person);
										Log.e(TAG, "2=============ConvCach:"+person);
										synchronized (tmpSearchList) {
											tmpSearchList.add(cs);
										}
									}
								}
							}else{//电话号码进行输入匹配
								if (person!= null) {
									if(person != null && person.toLowerCase().contains(content)){
										if(!isContainConvsearch(address)){
											Log.e(TAG, "3=============ConvCach:"+person);
											ConvSearch cs = new ConvSearch(1, address, person,
													boxType, -1, bean.getDate());
											cs.setPerson(person);
											synchronized (tmpSearchList) {
												tmpSearchList.add(cs);
											}
										}
									}
								}
							}
					    	
						}
					}
					
					//群组
					for (ConvSearch cs : groupSearchList) {
						String person = cs.getPerson();
						if(!TextUtils.isEmpty(person)){
							//获取单个联系人全拼音
							List<String> allPinyins = PinyinHelper.getInstance().getPinyins(person);
							//获取联系人名称全部首字母
							String allFirstPinyins = PinyinHelper.getInstance().getFirstPinyins(person);
							if((person != null && person.toLowerCase().indexOf(content.toLowerCase()) >= 0 || allFirstPinyins.contains(content.toLowerCase()) || isContainKey(allPinyins, content)) && !isContainConvsearch(cs.address)){
								Log.e(TAG, "5=============ConvCach:"+person);
								synchronized (tmpSearchList) {
									tmpSearchList.add(cs);
								}
							}
						}
						
					}
					
					//联系人
					for (ConvSearch cs : contactSearchList) {
						String person = cs.getPerson();
                    if(!TextUtils.isEmpty(person)){
                    	//获取单个联系人全拼音
                    	List<String> allPinyins = PinyinHelper.getInstance().getPinyins(person);
                    	//获取联系人名称全部首字母
                    	String allFirstPinyins = PinyinHelper.getInstance().getFirstPinyins(person);
                    	if((person != null && person.toLowerCase().indexOf(content.toLowerCase()) >= 0 || allFirstPinyins.contains(content.toLowerCase()) || isContainKey(allPinyins, content)) && !TextUtils.isEmpty(cs.address) && !isContainConvsearch(cs.address)){
                    		Log.e(TAG, "6=============ConvCach:"+person);
                    		synchronized (tmpSearchList) {
                    			tmpSearchList.add(cs);
                    		}
                    	}
                    }
						
					}
					
					//按号码匹配联系人
					HashSet<String> contactDistinct = new HashSet<String>();
					ContactList contactList = contactsCache.getContactList();
					for (SimpleContact contact : contactList) {
						if(contact.getAddressCount() == 0){
							continue;
						}
						contactDistinct.clear();
						for(int j=0;j<contact.getAddressCount();j++){
							if(contact.getAddress(j).getValue()==null){
								continue;
							}
							final String address =contact.getAddress(j).getValue();
							int idx = address.indexOf(content);
							if(idx!=-1&&contactDistinct.add(address)){
								ConvSearch cs = new ConvSearch(14, address,contact.getName(), 1, 0, 0);
								cs.setPerson(contact.getName());
								if(!isContainConvsearch(cs.address)){
									synchronized (contactSearchList) {
										tmpSearchList.add(cs);
									}
								}
							}
						}
					}
					
					//搜索到的数字不是好友，出现新建陌生人选项
					if (RcsNumberUtils.isPhoneNumInternational(content) && tmpSearchList.size() == 0) {
						Log.e(TAG, "4=============ConvCach:"+content);
						// The stranger entry is offered only when nothing else matched and the
						// text is an international phone number.
						ConvSearch cs = new ConvSearch(66048, content,"", 1, -1, 0);
						cs.setPerson(content);
						synchronized (tmpSearchList) {
							tmpSearchList.add(cs);
						}
					}
					
					// Sorted by ascending ConvSearch type, then newest first within a type.
					Collections.sort(tmpSearchList, new Comparator<ConvSearch>() {

						public int compare(ConvSearch lhs, ConvSearch rhs) {
							int typeComp = lhs.type - rhs.type;
							if (typeComp == 0) {
								return rhs.date < lhs.date ? -1
										: (rhs.date == lhs.date ? 0 : 1);
							}
							return typeComp;
						}
					});
					
					synchronized (tmpSearchList) {
						Log.e(TAG, "tmpSearchList size:" + tmpSearchList.size());
						convSearchList.clear();
						convSearchList.addAll(tmpSearchList);
					}
					if (callback != null) {
						callback.notifySearchDatasetChanged(content);
					}
				
					
				}

			});
		}
	}
	
	/**
	 * Used to keep one entry per address across all sources in the forward search.
	 */
	private boolean isContainConvsearch(String address){
		for (ConvSearch convSearch : tmpSearchList) {
			if (address != null && address.equals(convSearch.address)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks the content against growing prefixes of the joined pinyin, so matches that cross
	 * syllables are found.
	 */
	private boolean isContainKey(List<String> allPinyins,String content){
		if(allPinyins != null){
			StringBuffer sPinyins = new StringBuffer();
			for (String pinyin : allPinyins) {
				sPinyins.append(pinyin);
				if(sPinyins.toString().contains(content))
					return true;
			}
		}
			
		return false;
	}
	
	//取消任务
	private void cancelSearchFuture() {
			if ((searchFuture != null) && !searchFuture.isDone()) {
				searchFuture.cancel(true);
			}
		}
	
    public interface MgForwardSearchCallBack{
   	 void notifySearchDatasetChanged(String searchText);
    }
	   
	
	/**
	 * Global search. Cached conversations match by name, and each message source matches by body,
	 * all appended into convSearchList. It is cleared at the start of the run, so readers can see
	 * partial results until the callback fires.
	 */
	public void search(final Context context, final String content) {
		if(TextUtils.isEmpty(content)){
			convSearchList.clear();
		}else{
			exec.execute(new Runnable() {
				public void run() {
					convSearchList.clear();
					
					List<String> addressList = (List<String>) dataList.keys().clone();
					for (String address : addressList) {
						Conversation bean = dataList.get(address);
						int boxType = bean.getBoxType();
						if((boxType&0x20)>0){
							continue;
						}
						String person = bean.getPerson();
						if((boxType&8)>0){
							if (person != null) {
								if (person.toLowerCase().indexOf(content.toLowerCase()) >= 0) {
									ConvSearch cs = new ConvSearch(8, address, person,
											boxType, -1, bean.getDate());
									synchronized (convSearchList) {
										convSearchList.add(cs);
									}
								}
							}
						}else{
							if (NumberUtils.isGroup(address)) {
								continue;
							}
							
							if(ContactsCache.getInstance().searchContactByNumber(address)!=null){
								if (person != null) {
									if (person.toLowerCase().indexOf(content.toLowerCase()) >= 0) {
										ConvSearch cs = new ConvSearch(1, address, person,
												boxType, -1, bean.getDate());
										synchronized (convSearchList) {
											convSearchList.add(cs);
										}
									}
								}
							}
						}
					}
					
					addressList.clear();
					String[] projArgs = new String[] { "%" + content + "%"};
					String[] proj = new String[]{
			           		"address",
			           		"count(address)",
			           		"date",
			           		"body"
			        };
					String[] proj_ = new String[]{
			           		"address",
			           		"count(address)",
			           		"date",
			           		"body",
			        		"thread_id"
			        };
					ContentResolver cr = context.getContentResolver();
					
					Cursor cs = cr.query(Conversations.PublicAccounts.CONTENT_URI, new String[]{"address","name","logo"}, 
							"name like ?", projArgs, null);
					if(cs!=null){
						try{
							int count = cs.getCount();
							for(int i = 0;i<count;i++){
								if(cs.moveToNext()){
									String addr = cs.getString(0);
									
									Cursor cc = context.getContentResolver().query(Conversations.ChatRoom.CONTENT_URI, 
											new String[]{ "date" }, 
											"address like '%"+addr+"%'", null,
											"date DESC");
									if (cc != null) {
										try{
											if (cc.moveToNext()) {
												long date = cc.getLong(0);
												String name = cs.getString(1);
												String logo = cs.getString(2);
												ConvSearch cvs = new ConvSearch(13,
														addr, name, 32, -1, date);
												cvs.setLogo(logo);
												
												synchronized (convSearchList) {
													convSearchList.add(cvs);
												}
											}
										}finally{
											if (cc != null)
												cc.close();
										}
									}
								}
							}
						}finally{
							cs.close();
						}
					}
					
					Cursor cursor = cr.query(Conversations.Messages.CONTENT_URI, proj,
							"body like ? AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address", projArgs,
							"date desc");

					if(cursor!=null){
						try{
							int count = cursor.getCount();
							for(int i = 0;i<count;i++){
								if(cursor.moveToNext()){
									String addr = cursor.getString(0);
									int count2 = 0;
									long dat = 0;
									String boyD = "";
									String threadId = ConvCache.get().getThreadId(addr);
									Cursor cursorRcs = null;
									if(!TextUtils.isEmpty(threadId) && RcsApplication.isSmsNotifyEnabled()){
										cursorRcs= cr.query(Conversations.SystemSms.CONTENT_URI, proj, 
												"body like ? AND thread_id= ? AND  type<>3 AND type>0 AND type<10) group by (thread_id", 
												new String[]{"%" + content + "%", threadId}, "date desc");
									
										if (cursorRcs!=null) {
											try{
												if (cursorRcs.moveToNext()) {
													count2 = cursorRcs.getInt(1);
													dat = cursorRcs.getLong(2);
													boyD = cursorRcs.getString(3);
												}
											}finally{
												if(cursorRcs!=null){
													cursorRcs.close();
												}
											}
										}
										
									}
									
									int counts = cursor.getInt(1);
									long date = cursor.getLong(2);
									String body = cursor.getString(3);
									   
									if(dat>date){
										body = boyD;
										date = dat;
									}
									counts += count2;
									
									ConvSearch cvs = new ConvSearch(14,
											addr, body, 1, counts,
											date);
									
									synchronized (convSearchList) {
										convSearchList.add(cvs);
									}
								}
							}
						}finally{
							cursor.close();
						}
					}
					
					Cursor cursor2 = null;
					try{
						
						cursor2 = cr.query(Conversations.SystemSms.CONTENT_URI, proj_, 
								"body like ? AND  type<>3 AND type>0 AND type<10) group by (thread_id", 
								projArgs, "date desc");
						
						if(cursor2!=null && RcsApplication.isSmsNotifyEnabled()){
							
							int len3 = cursor2.getCount();
							if(len3>0){
								cursor2.move(-1);
								for(int n=0;n<len3;n++){
									if(cursor2.moveToNext()){
										String addr1 = cursor2.getString(0);
										Cursor cursor3 = null;
										try {
											cursor3 = cr.query(Conversations.Messages.CONTENT_URI, proj,
															"body like ? AND type<=2 AND address = ? group by address", 
															new String[]{"%" + content + "%", NumberUtils.getPhone(addr1)},
															"date desc");
											if(cursor3!=null){
												int count3 = cursor3.getCount();
												if(count3==0){
												
												int counts2 = cursor2.getInt(1);
												long date2 = cursor2.getLong(2);
												String body2 = cursor2.getString(3);
												String tid = cursor2.getString(4);
												  
												ConvSearch cvs = new ConvSearch(14,
														NumberUtils.getPhone(addr1), body2, 1, counts2,
														date2);
												cvs.setThread_id(tid);
												
												synchronized (convSearchList) {
													convSearchList.add(cvs);
												}
												}
											}
										} finally {
											cursor3.close();
											cursor3 = null;
										}
									}
								}
							}
						}
					}catch (Exception e) {
						e.printStackTrace();
					}finally{
						if(cursor2!=null){
							cursor2.close();
						}
					}
					
					
					
					Cursor cursor1 = cr.query(Conversations.GroupMessages.CONTENT_URI, proj,
							"body like ? AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address", projArgs,
							"date desc");
					if(cursor1!=null){
						try{
							int count = cursor1.getCount();
							for(int i = 0;i<count;i++){
								if(cursor1.moveToNext()){
									String addr = cursor1.getString(0);
									int counts = cursor1.getInt(1);
									long date = cursor1.getLong(2);
									String body = cursor1.getString(3);
									ConvSearch cvs = new ConvSearch(14,
											addr, body, 8, counts, date);
									synchronized (convSearchList) {
										convSearchList.add(cvs);
									}
								}
							}
						}finally{
							cursor1.close();
						}
					}
					
					String[] proj_139 = new String[]{
			           		"address",
			           		"count(address)",
			           		"send_time",
			           		"body"
			        };
					
					Cursor cursor3 = cr.query(Conversations.ExchangeMails.CONTENT_URI, proj_139,
							"body like ? AND ((type<>3 AND type>0 AND type<10) OR type=210) group by address", projArgs,
							"send_time desc");
					if(cursor3!=null){
						try{
							int count = cursor3.getCount();
							for(int i = 0;i<count;i++){
								if(cursor3.moveToNext()){
									String addr = cursor3.getString(0);
									int counts = cursor3.getInt(1);
									long date = cursor3.getLong(2);
									String body = cursor3.getString(3);
									ConvSearch cvs = new ConvSearch(14,
											addr, body, 4096, counts, date);
									synchronized (convSearchList) {
										convSearchList.add(cvs);
									}
								}
							}
						}finally{
							cursor3.close();
						}
					}
					
					String[] proj_Mail = new String[]{
			           		"address",
			           		"count(address)",
			           		"send_time",
			           		"mail_title"
			        };
					
					Cursor cursor4 = cr.query(Conversations.Mails.CONTENT_URI, proj_Mail,
							"mail_title like ? AND box_type='16384' group by address", projArgs,
							"send_time desc");
					if(cursor4!=null){
						try{
							int count = cursor4.getCount();
							for(int i = 0;i<count;i++){
								if(cursor4.moveToNext()){
									String addr = cursor4.getString(0);
									int counts = cursor4.getInt(1);
									long date = cursor4.getLong(2);
									String body = cursor4.getString(3);
									LogF.d(TAG, ">>>>>>>body>>>>>>>"+body);
									ConvSearch cvs = new ConvSearch(14,
											addr, body, 16384, counts, date);
									synchronized (convSearchList) {
										convSearchList.add(cvs);
									}
								}
							}
						}finally{
							cursor4.close();
						}
					}
					
					Collections.sort(convSearchList, new Comparator<ConvSearch>() {

						public int compare(ConvSearch lhs, ConvSearch rhs) {
							int typeComp = lhs.type-rhs.type;
							if(typeComp==0){
								return rhs.date<lhs.date?-1:(rhs.date==lhs.date?0:1);
							}
							return typeComp;
						}});
					if (mSearchCallBack != null) {
						mSearchCallBack.notifySearchDatasetChanged();
					}
				}

			});
		}
	}
	
	@Override
	public void onCacheUpdated(Object src, boolean requery) {
		refreshContacts();
	}
	
	/**for group message*/
	private GroupObserver groupObserver;
	
	private void registerContentObservers() {
		ContentResolver resolver = context.getContentResolver();
		resolver.registerContentObserver(Conversations.Groups.CONTENT_URI, true, groupObserver);
	}
	
	private void unregisterContentObservers() {
		context.getContentResolver().unregisterContentObserver(groupObserver);
	}
	
	class GroupObserver extends ContentObserver{
		public GroupObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			refreshGroup();
		}
		
	}
	
	public void restartLoaderConv(){
		if(mShowSmsSwitchCallBack != null){
			mShowSmsSwitchCallBack.notifySmsSwitchDatasetChanged();
		}
	}
	
	
}
