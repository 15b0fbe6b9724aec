/*
 * Keeps an in-memory snapshot of the device contacts: a sorted full list, a starred sub-list, and
 * two maps from phone number to contact, one keyed by the number as stored and one keyed by its
 * min-match form. cacheData rebuilds everything from ContactAccessor.loadContactList into local
 * structures and then swaps them in under locks. It then queues a background comparison of
 * raw-contact versions on MainActivity.mExecutor to set isDataChanged. The add, insert and delete
 * methods patch the cached lists and maps directly, write through ContactAccessor where needed,
 * and notify listeners. Deletes also force a reload. The monitor of mContactListCache guards both
 * lists, and the monitor of mContactsHash guards both maps.
 */
package com.chinamobile.rcs.contacts.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.MainActivity;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.CallLogsObserver;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.welravio.rcs.business.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings("rawtypes")
public class ContactsCache extends CacheLoader<ArrayList<?>> {
	private final static boolean DEBUG = true;
	private static final String TAG = ContactsCache.class.getSimpleName();
	/**
	 * Collation for Locale.CHINA, shared by both comparators so every sort key is ordered by the
	 * same locale rules.
	 */
	private static Comparator<Object> mChineseComparator = Collator.getInstance(Locale.CHINA);
	/**
	 * Descending order made by swapping the arguments; unlike mAscComparator it gives empty or "#"
	 * keys no special place.
	 */
	public static Comparator<SimpleContact> mDesComparator = new Comparator<SimpleContact>() {
		@Override
		public int compare(SimpleContact left, SimpleContact right) {
			return mChineseComparator.compare(right.getPinyin().getSortKey(), left.getPinyin().getSortKey());
		}
	};

	/**
	 * Ascending order that sinks entries to the end: a contact with an empty sort key comes after
	 * all non-empty keys, and keys starting with "#" come after all other non-empty keys.
	 */
	public static Comparator<SimpleContact> mAscComparator = new Comparator<SimpleContact>() {
		public int compare(SimpleContact left, SimpleContact right) {
			int result = 1;
			final String lk = left.getPinyin().getSortKey();
			final String rk = right.getPinyin().getSortKey();
			// Two empty keys compare equal; otherwise an empty key sorts after any non-empty key.
			if (TextUtils.isEmpty(lk)) {
				result = TextUtils.isEmpty(rk) ? 0 : 1;
			} else {
				if (TextUtils.isEmpty(rk)) {
					result = -1;
				} else {
					// Example: "#abc" against "zhang" returns 1, so "#" entries follow every
					// lettered key; when both or neither start with "#", collation decides.
					if (lk.startsWith("#") && !rk.startsWith("#")) {
						result = 1;
					} else {
						if (!lk.startsWith("#") && rk.startsWith("#")) {
							result = -1;
						} else {
							result = mChineseComparator.compare(lk, rk);
						}
					}
				}
			}
			return result;
		}
	};
	/**
	 * Single shared instance, created once by init.
	 */
	private static ContactsCache mContactsCache;
	/**
	 * Number as stored mapped to its contact; when two contacts share a number, the first one
	 * added keeps the entry.
	 */
	private HashMap<String, SimpleContact> mContactsHash = new HashMap<String, SimpleContact>();
	/**
	 * Keyed by PhoneNumUtilsEx.getMinMatchNumber of each number; searchContactByNumber falls back
	 * to it when the exact key misses.
	 */
	private HashMap<String, SimpleContact> mContactsHashMinMatch = new HashMap<String, SimpleContact>();
	/**
	 * Its monitor is also taken by most methods that read or change mStarredContactListCache.
	 */
	private final ContactList mContactListCache = new ContactList();
	private final ContactList mStarredContactListCache = new ContactList();
	/**
	 * True from construction until the first cacheData finishes, and again during each later
	 * rebuild.
	 */
	private boolean isUnLoaded = true;
	private boolean isDataChanged = true;
	/**
	 * Raw-contact id to version table from the previous load, compared against the next load to
	 * detect edits and deletions.
	 */
	private Hashtable<Integer, Integer> rawIdVersionHashtablePre;

	private ContactsCache(Context context) {
		mContext = context;
	}

	/**
	 * 在App启动时，需要进行初始化
	 * 
	 * @param context
	 */
	public static void init(final Context context) {
		// Double-checked creation; a ContactsObserver must already exist, otherwise a
		// NullPointerException is thrown.
		if (mContactsCache == null) {
			synchronized (ContactsCache.class) {
				if (mContactsCache == null) {
					mContactsCache = new ContactsCache(context);
					ContactsObserver observer = ContactsObserver.getObserver();
					if (null == observer) {
						throw new NullPointerException(
								"Are you init Contacts Observer in App ?");
					}
					registerObserver(observer, mContactsCache);
				}
			}
		}
	}

	/**
	 * Reads the stored raw id from the "rcs_sp" preferences. If the id is positive and the contact
	 * exists but differs from genBuildInContact, it is updated in place under that id. If the id
	 * is zero or the contact is gone, a new one is inserted, and insertContact saves the new id.
	 * Insert failures are only logged.
	 */
	public void checkBuildInContact(Context context) {
		// 客服联系人
		SharedPreferences config = context.getSharedPreferences("rcs_sp",
				Context.MODE_MULTI_PROCESS);
		long buildInContactId = config.getLong("build_in_contact_id", 0);
		if (buildInContactId > 0) {
			SimpleContact contact = ContactAccessor.getInstance()
					.getSimpleContact((int) buildInContactId);
			if (contact != null) {
				if (!equalBuildInContact(context, contact)) {
					SimpleContact buildInContact = genBuildInContact(context);
					buildInContact.setRawId(buildInContactId);
					ContactAccessor.getInstance().updateBuildInContact(
							buildInContact);
				}
			} else {
				try {
					mContactsCache
							.insertContact(context, genBuildInContact(context));
				} catch (Exception e) {
					LogUtils.e(TAG, "checkBuildInContact e1:" + e.getMessage());
				}
			}
		} else {
			try {
				mContactsCache.insertContact(context, genBuildInContact(context));
			} catch (Exception e) {
				LogUtils.e(TAG, "checkBuildInContact e2:" + e.getMessage());
			}
		}
	}

	/**
	 * @category 判断内置的联系人的信息是否变化
	 * @param context
	 * @param compareContact
	 * @return
	 */
	public boolean equalBuildInContact(Context context,
			SimpleContact compareContact) {
		// Equal only when the names match and both contacts hold the same number of addresses with
		// equals at every index. For example, the same four numbers in a different order count as
		// a change.
		boolean equal = false;
		SimpleContact contact = genBuildInContact(context);
		if (contact.getName().equals(compareContact.getName())
				&& compareContact.getAddressCount() == contact
						.getAddressCount()) {
			boolean isSameAddress = true;
			for (int i = 0; i < compareContact.getAddressCount(); i++) {
				if (!contact.getAddress(i).equals(
						compareContact.getAddress(i))) {
					// 多个号码信息个数相同，不代表号码信息相同。
					isSameAddress = false;
					break;
				}
			}
			if (isSameAddress) {
				equal = true;
			}
		}
		return equal;
	}

	/**
	 * @category 内置联系人信息
	 * @param context
	 * @return
	 */
	public SimpleContact genBuildInContact(Context context) {
		// Builds a new contact on every call from a string resource and four fixed mobile numbers.
		// It sets the pinyin so the contact sorts like any other.
		SimpleContact mBuildInContact = new SimpleContact();
		String name = context.getResources().getString(
				R.string.rcs_build_in_contact_name);
		mBuildInContact.setName(name);

		StructuredNameKind nameKind = new StructuredNameKind();
		nameKind.setDisplayName(name);
		nameKind.setGivenName(name);
		mBuildInContact.setStructuredNameKind(nameKind);

		PhoneKind addr1 = new PhoneKind();
		addr1.setNumber("12560");
		addr1.setType(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

		PhoneKind addr2 = new PhoneKind();
		addr2.setNumber("012560");
		addr2.setType(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

		PhoneKind addr3 = new PhoneKind();
		addr3.setNumber("8612560");
		addr3.setType(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

		PhoneKind addr4 = new PhoneKind();
		addr4.setNumber("08612560");
		addr4.setType(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
		List<PhoneKind> addressList = new ArrayList<PhoneKind>();
		addressList.add(addr1);
		addressList.add(addr2);
		addressList.add(addr3);
		addressList.add(addr4);

		mBuildInContact.setAddressList(addressList);

		mBuildInContact.setPinyin(PinYin.buildPinYin(name));
		return mBuildInContact;
	}

	/**
	 * Lazily initialises with the application context if init was never called.
	 */
	public static ContactsCache getInstance() {
		if (mContactsCache == null) {
			ContactsCache.init(App.getAppContext());
		}
		return mContactsCache;
	}

	/**
	 * Indexes each of the contact's numbers in both maps. An existing key is never overwritten, so
	 * earlier contacts win on collisions.
	 */
	private void addSimpleContactToHashMap(SimpleContact c,
			HashMap<String, SimpleContact> mHash,
			HashMap<String, SimpleContact> mHashMinMatch) {
		for (PhoneKind pk : c.getAddressList()) {
			String number = pk.getNumber();
			SimpleContact exist = mHash.get(number);
			if (exist == null) {
				mHash.put(number, c);
			}
			String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(pk
					.getNumber());
			exist = mHashMinMatch.get(minMatchNumber);
			if (exist == null) {
				mHashMinMatch.put(minMatchNumber, c);
			}
		}
	}

	@Override
	public void cacheData() {
		LogUtils.e(TAG, "start refresh contacts cache data!");
		isUnLoaded = true;
		final long lastFetch = SystemClock.uptimeMillis();
		Hashtable<Integer, SimpleContact> cache = ContactAccessor.getInstance()
				.loadContactList();
		LogUtils.e(TAG, "cacheData cache size : " + cache.size());
		long start = SystemClock.uptimeMillis();
		Collection<SimpleContact> collection = cache.values();
		Iterator<SimpleContact> iterator = collection.iterator();
		HashMap<String, SimpleContact> exHash = new HashMap<String, SimpleContact>();
		HashMap<String, SimpleContact> exHashMinMath = new HashMap<String, SimpleContact>();
		ContactList contactList = new ContactList();
		while (iterator.hasNext()) {
			SimpleContact contact = iterator.next();
			contact.isHasAddress();
			contactList.add(contact);
			addSimpleContactToHashMap(contact, exHash, exHashMinMath);
			// The main-number flag is cleared after the contact is indexed; the maps hold the same
			// object, so they see the change too.
			filterMainPhone(contact);
		}
		long end = SystemClock.uptimeMillis();
		long filterTime = end - start;
		LogUtils.e(TAG, "contacts account filter time: " + filterTime
				+ " ms");
		long sortStart = SystemClock.uptimeMillis();
		synchronized (mContactListCache) {
			mContactListCache.clear();
			mContactListCache.addAll(contactList); // addall is quick than add one by one
			contactList.clear();
			// The starred list is taken from the cache only after it has been sorted, so it
			// follows the same order.
			mContactListCache.sortAndCreateCache();

			mStarredContactListCache.clear();
			mStarredContactListCache.addAll(mContactListCache.getStarredContactList());
		}
		synchronized (mContactsHash) {
			mContactsHash.clear();
			mContactsHash.putAll(exHash);
			exHash.clear();
			mContactsHashMinMatch.clear();
			mContactsHashMinMatch.putAll(exHashMinMath);
			exHashMinMath.clear();
		}
		long sortEnd = SystemClock.uptimeMillis();
		long sortTime = sortEnd - sortStart;
		LogUtils.e(TAG, "contact list sort time: " + sortTime + " ms");
		LogUtils.e(TAG, "contacts cache size:" + cache.size());
		long lastFetchEnd = SystemClock.uptimeMillis();
		long lastFetchTime = lastFetchEnd - lastFetch;
		LogUtils.e(TAG, "load contact list all time: " + lastFetchTime + " ms");
		// 重新获取联系人修改标识
		isUnLoaded = false;
		
		// The first run only stores a baseline version table and leaves isDataChanged as it was.
		// Later runs compare against that baseline; a changed or removed raw contact sets
		// isDataChanged and clears the call-log change flag.
		MainActivity.mExecutor.execute(new Runnable() {
			public void run() {
				if (rawIdVersionHashtablePre == null) {
					rawIdVersionHashtablePre = ContactAccessor.getInstance()
							.loadRawIdVersionTable();
				} else {
					int findRawid = findModifiedContact(ContactAccessor
							.getInstance().loadRawIdVersionTable());
					Log.e("rcs", "rawid:::::::" + findRawid);
					if (findRawid != -1) {
						if (CallLogsObserver.getObserver().isCallLogsChange()) {
							CallLogsObserver.isCallLogsChange = false;
						}
						isDataChanged = true;
					} else {
						isDataChanged = false;
					}
				}
			}
		});
	}

	@Override
	protected boolean isDataChanged() {
		return true;
	}

	/**
	 * Returns a raw id whose version changed or which vanished, otherwise -1. The scan runs only
	 * when the old table is at least as large as the new one. Example: old {5:1, 7:2} with new
	 * {5:1, 7:3} gives 7; with new {5:1} it gives 7; with new {5:1, 7:2, 9:1} it gives -1.
	 * Whenever both tables are present, the new table becomes the baseline.
	 */
	private int findModifiedContact(
			Hashtable<Integer, Integer> rawIdVersionHashtableCurrent) {
		int changedRawid = -1;
		if (rawIdVersionHashtablePre != null
				&& rawIdVersionHashtableCurrent != null) {
			Set<Integer> set = rawIdVersionHashtablePre.keySet();
			// 联系人删除时(count 变小)，肯定发生了变化 ； 当联系人未删除，但version发生变化
			if (rawIdVersionHashtablePre.size() >= rawIdVersionHashtableCurrent
					.size()) {
				for (Iterator<Integer> it = set.iterator(); it.hasNext();) {
					int rawId = it.next();
					if (rawIdVersionHashtableCurrent.containsKey(rawId)) {
						if (rawIdVersionHashtableCurrent.get(rawId).intValue() != rawIdVersionHashtablePre
								.get(rawId)) {
							changedRawid = rawId;
							break;
						}
					} else {
						changedRawid = rawId;
						break;
					}
				}
			}
			rawIdVersionHashtablePre.clear();
			rawIdVersionHashtablePre = null;
			rawIdVersionHashtablePre = rawIdVersionHashtableCurrent;
		}
		return changedRawid;
	}

	/**
	 * A contact with exactly one number never shows that number as the main one.
	 */
	private void filterMainPhone(SimpleContact contact) {
		// 过滤单个电话联系人的默认主号码标识
		if (contact != null && contact.getAddressCount() == 1) {
			contact.getAddress(0).setMajor(false);
		}
	}

	/**
	 * Copies under the lock so the caller can iterate without holding it.
	 */
	public ContactList getContactList() {
		ContactList ret = new ContactList();
		synchronized (mContactListCache) {
			ret.CopyFromContactList(mContactListCache);
		}
		return ret;
	}

	public SimpleContact searchContactByRawId(int rawId) {
		synchronized (mContactListCache) {
			return mContactListCache.getByRawId(rawId);
		}
	}

	/**
	 * Returns the shared live list rather than a copy, and takes no lock.
	 */
	public ContactList getContactListCache() {
		return mContactListCache;
	}

	/**
	 * Tries the exact number first, then its min-match form, taking the mContactsHash monitor each
	 * time; returns null when both miss.
	 */
	public SimpleContact searchContactByNumber(String number) {
		SimpleContact entity = null;
		synchronized (mContactsHash) {
			entity = mContactsHash.get(number);
		}
		if (entity != null) {
			return entity;
		}
		String minMatchNumber = PhoneNumUtilsEx.getMinMatchNumber(number);
		synchronized (mContactsHash) {
			entity = mContactsHashMinMatch.get(minMatchNumber);
		}
		return entity;
	}

	/**
	 * When the cache already holds data, a refresh is requested first. The contact is then added
	 * to the full list, and any starred entry with the same raw id is refilled from it. It is
	 * indexed by number, and listeners are told.
	 */
	public void addSimpleContact(SimpleContact contact) {
		LogUtils.d(TAG, "add contact into cache : " + contact.getNumber() + ","
				+ contact.getName());
		if (!mContactListCache.isEmpty()) {
			nextRefresh(false);
		}
		synchronized (mContactListCache) {
			mContactListCache.addContact(contact);
			SimpleContact existInStarred = mStarredContactListCache
					.getByRawId((int) contact.getRawId());
			if (existInStarred != null) {
				existInStarred.fill(contact);
				existInStarred.setStarred(1);
				existInStarred.setContactType(2);
			}
		}
		synchronized (mContactsHash) {
			addSimpleContactToHashMap(contact, mContactsHash, mContactsHashMinMatch);
		}
		notifyListener(true);
	}

	/**
	 * Inserts through ContactAccessor, takes the raw contact id from the returned URIs, then
	 * caches the contact. The id is also stored under "build_in_contact_id", the key
	 * checkBuildInContact reads. Nothing is cached when no raw_contacts URI comes back.
	 */
	public void insertContact(Context context, SimpleContact contact)
			throws Exception {
		if (!mContactListCache.isEmpty()) {
			nextRefresh(false);
		}
		List<Uri> uris = ContactAccessor.getInstance().insertContact(contact);
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Match code 0 means a raw_contacts/<id> URI, so parseId yields the raw contact id; if
		// several match, the last one is kept.
		matcher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", 0);
		if (uris != null && uris.size() > 0) {
			long contactId = 0;
			for (Uri uri : uris) {
				if (matcher != null && matcher.match(uri) == 0) {
					contactId = ContentUris.parseId(uri);
				} else {
					continue;
				}
			}
			if (contactId > 0) {
				contact.setRawId(contactId);
				addSimpleContact(contact);
				SharedPreferences config = context.getSharedPreferences(
						"rcs_sp", Context.MODE_MULTI_PROCESS);
				config.edit().putLong("build_in_contact_id", contactId).commit();
			}
		}
	}

	/**
	 * Adds a copy with contact type 2 only when the raw id is not already starred. This method
	 * locks the starred list's own monitor rather than mContactListCache's.
	 */
	public void addStarContact(SimpleContact contact) {
		synchronized (mStarredContactListCache) {
			SimpleContact exist = mStarredContactListCache
					.getByRawId((int) contact.getRawId());
			if (exist == null) {
				SimpleContact existContact = new SimpleContact();
				existContact.fill(contact);
				existContact.setContactType(2);
				mStarredContactListCache.add(existContact);
			}
		}
		notifyListener(true);
	}

	/**
	 * Removes the ids from both cached lists before deleting them in the provider. It returns the
	 * provider's count, then forces a full reload.
	 */
	public int deleteContacts(ContentResolver resolver, List<Integer> rawIds) {
		nextRefresh(false);
		synchronized (mContactListCache) {
			mContactListCache.deleteContacts(rawIds);
			mStarredContactListCache.deleteContacts(rawIds);
		}
		int deleteContacts = ContactAccessor.getInstance().deleteContacts(
				rawIds);
		notifyListener(true);
		forceRefresh();
		return deleteContacts;
	}

	/**
	 * Removes the given string as a key from both maps.
	 */
	public void deleteContactHash(String number) {
		synchronized (mContactsHash) {
			mContactsHash.remove(number);
		}
		synchronized (mContactsHashMinMatch) {
			mContactsHashMinMatch.remove(number);
		}
	}

	@Override
	public ArrayList<?> getDataList() {
		ContactList ret = new ContactList();
		synchronized (mContactListCache) {
			ret.CopyFromContactList(mContactListCache);
		}
		return ret;
	}

	@Override
	public void clearCache() {
		synchronized (mContactListCache) {
			mContactListCache.clear();
			mStarredContactListCache.clear();
		}
	}

	public int getStarredContactListSize() {
		synchronized (mContactListCache) {
			return mStarredContactListCache.size();
		}
	}
	
	public ContactList getStarredContacts() {
		ContactList ret = new ContactList();
		synchronized (mStarredContactListCache) {
			ret.CopyFromContactList(mStarredContactListCache);
		}
		return ret;
	}

	/**
	 * Starred contacts come first and then appear again inside the full list that follows.
	 */
	public ContactList getGoodContactList() {
		ContactList ret = new ContactList();
		synchronized (mContactListCache) {
			ret.addAll(mStarredContactListCache);
			ret.addAll(mContactListCache);
		}
		return ret;
	}
	
	public boolean isUnLoaded() {
		return isUnLoaded;
	}

	public void updateStarredContactList() {
		mStarredContactListCache.clear();
		mStarredContactListCache.addAll(getContactList().getStarredContactList());
	}

	/**
	 * Same cache handling as deleteContacts, but the provider rows are deleted through reContact
	 * and no count is returned.
	 */
	public void deleteContactsByRepeat(ContentResolver resolver, List<Integer> rawIds) {
		nextRefresh(false);
		synchronized (mContactListCache) {
			mContactListCache.deleteContacts(rawIds);
			mStarredContactListCache.deleteContacts(rawIds);
		}
		reContact(resolver, rawIds);
		notifyListener(true);
		forceRefresh();
	}

	/**
	 * Queues one delete per raw id and applies a batch once more than 50 are queued. The rest go
	 * in a final batch. Example: 120 ids give batches of 51, 51 and 18. A failing batch is printed
	 * and dropped, and the loop continues.
	 */
	public static void reContact(ContentResolver resolver,
			List<Integer> toDeleteRawIdList) {
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		for (int index = 0; index < toDeleteRawIdList.size(); index++) {
			operations.add(ContentProviderOperation.newDelete(
					addCallerIsSyncAdapterParameter(ContentUris
							.withAppendedId(ContactsContract.RawContacts.CONTENT_URI,
									toDeleteRawIdList.get(index)))).withYieldAllowed(true)
					.build());
			if (operations.size() > 50) {
				try {
					resolver.applyBatch(ContactsContract.AUTHORITY,
							operations);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					operations.clear();
				}
			}
		}
		try {
			resolver.applyBatch(ContactsContract.AUTHORITY,
					operations);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			operations.clear();
		}
	}

	/**
	 * With CALLER_IS_SYNCADAPTER set to true, the contacts provider removes a raw contact row
	 * outright instead of only marking it deleted.
	 */
	private static Uri addCallerIsSyncAdapterParameter(Uri uri) {
		return uri.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER,
						"true").build();
	}
}
