/*
 * Keeps an in-memory, singleton copy of the phone contacts and offers it in several shapes: sorted
 * per-group lists, one ordered list with a start position for each index label, and lookup maps
 * keyed by phone ID and by phone number. cacheData rebuilds everything from PureContactAccessor in
 * a fixed order, and cleanCache empties it through reset. Most readers first check read permission
 * or isUnLoaded, then copy data out while holding the lock of the structure they read. Incremental
 * add, edit and delete change only the two lookup maps; the group lists and the ordered list keep
 * their contents until the next rebuild.
 */
package com.cmcc.cmrcs.android.data.contact.data;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.util.PureContactUtil;
import com.cmcc.cmrcs.android.data.contact.util.PureSearchContactsUtil;
import com.ixvono.business.contact.model.CallSearchContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsCache extends ContactCacheLoader {

    public static final String SYNC_FIRST_VISIBLE = "sync_first_visible";

    private static final String TAG = ContactsCache.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static volatile ContactsCache mContactsCache;

    /** 号码 -> 联系人 */
    private static HashMap<String, PureContact> mNumber_Contact;
    private static HashMap<Integer, PureContact> mPhoneID_Contact;

    /** 分类桶, index 0 不使用 */
    private static final List<PureContact>[] mBucketContactsCacheArray = new ArrayList[29];

    /**
     * When true, the next getContactsAndInitIndexLabels call returns the existing ordered list
     * instead of rebuilding it, and clears the flag.
     */
    private volatile boolean mIsFirstGetByContactsFragment;
    /**
     * Maps each index label to the position of its first contact in mTopContactsAndContacts. The
     * "search" key with value -1 is always inserted first, so a size of 1 means no group added any
     * contact.
     */
    private LinkedHashMap<String, Integer> mIndexLabel_ContactPosition;

    /**
     * There is one lock per shared structure. Where they nest, the bucket lock is taken before the
     * list lock, and the list lock before the index lock.
     */
    private static final Object mNumber_ContactLock = new Object();
    private static final Object mPhoneID_ContactLock = new Object();
    private static final Object mTopContactsAndContactsLock = new Object();
    private static final Object mBucketContactsCacheArrayLock = new Object();
    private static final Object mIndexLabel_ContactPositionLock = new Object();

    /** 入口项 + 星标联系人 + 其他联系人 */
    private static List<PureContact> mTopContactsAndContacts;
    private static Comparator<PureContact> mSortKeyComparator;

    static {
        // Contacts with a null reference or an empty sort key sort after all others, and two such
        // contacts compare equal. Valid keys are ordered by a Chinese-locale Collator. For
        // example, {"b", "", "a"} sorts to {"a", "b", ""}.
        mSortKeyComparator = (lhs, rhs) -> {
            boolean lhsNotAvail = lhs == null || TextUtils.isEmpty(lhs.getSortKey());
            boolean rhsNotAvail = rhs == null || TextUtils.isEmpty(rhs.getSortKey());

            if (lhsNotAvail && rhsNotAvail) {
                return 0;
            } else if (lhsNotAvail) {
                return 1;
            } else if (rhsNotAvail) {
                return -1;
            } else {
                return Collator.getInstance(Locale.CHINA).compare(lhs.getSortKey(), rhs.getSortKey());
            }
        };
    }

    @Override
    @WorkerThread
    protected boolean cacheData() {
        // The && chain stops at the first step that returns false, which happens when the worker
        // thread is interrupted. Order matters: the ordered list is built from the freshly sorted
        // buckets, so the buckets must be copied first.
        return PureContactAccessor.getInstance().loadPhoneContacts() && setBucketContactsArrayCacheAndSort()
                && getContactsAndInitIndexLabel() && setPhoneID_ContactAndNumber_Contact();
    }

    @Override
    protected void cleanCache() {
        // Also drops the search helper's own cache, so no search result outlives the contact data.
        reset();
        PureSearchContactsUtil.clearCache();
    }

    /** 从 PureContactAccessor 取得 phoneID 及号码到联系人的映射 */
    private boolean setPhoneID_ContactAndNumber_Contact() {
        // 1.mPhoneID_Contact
        synchronized (mPhoneID_ContactLock) {
            // Each map reference is swapped under its own lock, so a reader sees either the old
            // map or the new one.
            mPhoneID_Contact = PureContactAccessor.getPhoneID_Contact();
        }
        // 2.mNumber_Contact
        synchronized (mNumber_ContactLock) {
            mNumber_Contact = PureContactAccessor.getPhoneNumber_Contact();
        }
        return true;
    }

    /** 复制各分类桶并按 sortKey 排序 */
    private boolean setBucketContactsArrayCacheAndSort() {
        synchronized (mBucketContactsCacheArrayLock) {
            // Each group list is copied before sorting, so the accessor's arrays keep their own
            // order. An interrupt returns false, leaving the slots before it already replaced.
            for (int i = 1; i < 29; i++) {
                if (PureContactUtil.checkThreadIsInterrupted()) {
                    return false;
                }
                mBucketContactsCacheArray[i] = new ArrayList<>(PureContactAccessor.getBucketContactsArray()[i]);
                Collections.sort(mBucketContactsCacheArray[i], mSortKeyComparator);
            }
        }
        return true;
    }

    public ContactList getContactList() {
        return hasReadContactPermission() ? new ContactList(getPureContacts()) : new ContactList();
    }

    public ArrayList<CallSearchContact> getCallSearchtList() {
        ArrayList<CallSearchContact> callSearchContacts = new ArrayList<>();
        if (hasReadContactPermission()) {
            List<PureContact> list = getPureContacts();
            if (list != null && !list.isEmpty()){
                for (PureContact pureContact : list) {
                    CallSearchContact data = new CallSearchContact(pureContact);
                    callSearchContacts.add(data);
                }
            }
        }
        return  callSearchContacts;
    }

    /** 获取除星标联系人之外的联系人list */
    public List<PureContact> getPureContacts() {
        // Returns a new list that holds only groups 1 to 27, so the slot-28 contacts are left out.
        // The contact objects are shared with the cache. The list is empty when nothing is loaded.
        List<PureContact> list = new ArrayList<>();
        if (isUnLoaded()) {
            return list;
        }

        synchronized (mBucketContactsCacheArrayLock) {
            for (int i= 1; i <= 27; i++) {
                list.addAll(mBucketContactsCacheArray[i]);
            }
        }
        return list;
    }

    /** 获取星标联系人和除星标联系人之外的联系人list */
    public ContactList getStarredAndList() {
        return hasReadContactPermission() ? new ContactList(getTopStarredContactsAndContacts()) : new ContactList();
    }

    private List<PureContact> getTopStarredContactsAndContacts() {
        List<PureContact> list = new ArrayList<>();
        if (isUnLoaded()) {
            return list;
        }

        synchronized (mBucketContactsCacheArrayLock) {
            // Slot 28 comes first, then the regular groups in slot order.
            list.addAll(mBucketContactsCacheArray[28]);
            for (int i = 1; i <= 27; i++) {
                list.addAll(mBucketContactsCacheArray[i]);
            }
        }
        return list;
    }

    /** 获取星标联系人及其他联系人, 并把各索引标签的起始位置写入 indexLabel_contactPosition */
    public List<PureContact> getSelectContactsWithLabelPosition(LinkedHashMap<String, Integer> indexLabel_contactPosition) {

        // Returns null here, while the other list getters return an empty list.
        if (isUnLoaded()) {
            return null;
        }

        if (indexLabel_contactPosition == null) {
            indexLabel_contactPosition = new LinkedHashMap<>();
        }

        String indexLabel = "\u2606";
        synchronized (mBucketContactsCacheArrayLock) {
            List<PureContact> list = new ArrayList<>(mBucketContactsCacheArray[28]);
            // The list was just created from slot 28 alone, so this difference is always 0, which
            // is where the white-star label starts.
            int pos = list.size() - mBucketContactsCacheArray[28].size();
            if (mBucketContactsCacheArray[28].size() > 0) {
                indexLabel_contactPosition.put(indexLabel, pos);
            }

            // The label stored for each group is the label of that group's last contact, and its
            // position is the group's first index. For example, with 2 starred contacts and 3
            // contacts in group 1, the list size becomes 5 and the label maps to 5 - 3 = 2.
            for (int i = 1; i <= 27; i++) {
                int size = mBucketContactsCacheArray[i].size();
                if (size > 0) {
                    list.addAll(mBucketContactsCacheArray[i]);
                    int total = list.size();
                    PureContact pureContact =  list.get(total - 1);
                    if (pureContact != null) {
                        indexLabel = pureContact.getPhonebookLabel();
                        indexLabel_contactPosition.put(indexLabel, total - size);
                    }
                }
            }
            return list;
        }
    }

    public LinkedHashMap<String, Integer> generateIndexLabel_contactPositon(List<PureContact> contactsWithEntranceEntry) {
        LinkedHashMap<String, Integer> indexLabel_contactPosition = null;
        // Returns null for a null or empty list instead of an empty map.
        if (contactsWithEntranceEntry != null && contactsWithEntranceEntry.size() != 0) {
            indexLabel_contactPosition = new LinkedHashMap<>();
            String lastIndexLabel = null;
            int length = contactsWithEntranceEntry.size();
            // Records the index where each run of equal labels starts. Labels A, A, B give {A:0,
            // B:2}. Because lastIndexLabel starts as null, a leading item whose label is null is
            // not recorded. If a label comes back after a different one, put moves its position to
            // the later run but keeps its original key order.
            for (int i = 0; i < length; i++) {
                String indexLabel = contactsWithEntranceEntry.get(i).getPhonebookLabel();
                if (!TextUtils.equals(lastIndexLabel, indexLabel)) {
                    indexLabel_contactPosition.put(indexLabel, i);
                    lastIndexLabel = indexLabel;
                }
            }
        }
        return indexLabel_contactPosition;
    }

    /** 获取入口项及所有联系人, 并初始化首字母索引 */
    public List<PureContact> getContactsAndInitIndexLabels() {
        // Without permission, only the entrance item is returned and the cache is not touched.
        if (!hasReadContactPermission()) {
            return getTopEntranceContacts();
        }

        if (isUnLoaded()) {
            return new ArrayList<>();
        }

        if (mIsFirstGetByContactsFragment) {
            //首次直接返回已生成的列表
            mIsFirstGetByContactsFragment = false;
            // Both branches return the live field, not a copy, so the caller sees later rebuilds
            // and must not modify it.
            return mTopContactsAndContacts;
        } else {
            //否则重新生成
            getContactsAndInitIndexLabel();
            return mTopContactsAndContacts;
        }
    }

    private boolean getContactsAndInitIndexLabel() {
        synchronized (mIndexLabel_ContactPositionLock) {
            // The map is cleared and refilled in place, so any reference obtained from
            // getIndexLabel_ContactPosition sees the new positions.
            mIndexLabel_ContactPosition.clear();
            mIndexLabel_ContactPosition.put("search", -1);
        }

        synchronized (mTopContactsAndContactsLock) {
            mTopContactsAndContacts.clear();
            // The entrance item always sits at position 0, which shifts every label position by
            // one.
            mTopContactsAndContacts.addAll(getTopEntranceContacts());
        }

        // Slot 28 is appended first, then slots 1 to 26 with an interrupt check before each, and
        // slot 27 last. An interrupt returns false with the list only partly filled.
        addRealContactsAndFoundIndexLabelsLocked(28);
        for (int i = 1; i < 27; i++) {
            if (PureContactUtil.checkThreadIsInterrupted()) {
                return false;
            }
            addRealContactsAndFoundIndexLabelsLocked(i);
        }
        //加最后一组
        addRealContactsAndFoundIndexLabelsLocked(27);

        synchronized (mTopContactsAndContactsLock) {
            synchronized (mIndexLabel_ContactPositionLock) {
                //没有任何联系人时追加一个占位项
                if (mIndexLabel_ContactPosition.size() == 1) {
                    mTopContactsAndContacts.add(new PureContact().setFirstBackupInt(42));
                }
            }
        }

        return true;
    }

    /**
     * Appends one slot's contacts to the ordered list and records the label of that slot's last
     * contact at the slot's starting position. Empty slots add nothing and record no label. If two
     * slots end with the same label, the later position overwrites the earlier one.
     */
    private void addRealContactsAndFoundIndexLabelsLocked(int index) {
        synchronized (mBucketContactsCacheArrayLock) {
            int bucketContactSize;
            if ((bucketContactSize = mBucketContactsCacheArray[index].size()) > 0) {
                synchronized (mTopContactsAndContactsLock) {
                    mTopContactsAndContacts.addAll(mBucketContactsCacheArray[index]);
                    int mTopContactsAndContactsSize = mTopContactsAndContacts.size();
                    PureContact pureContact =  mTopContactsAndContacts.get(mTopContactsAndContactsSize - 1);
                    if (pureContact != null) {
                        String indexLabel = pureContact.getPhonebookLabel();
                        synchronized (mIndexLabel_ContactPositionLock) {
                            mIndexLabel_ContactPosition.put(indexLabel, mTopContactsAndContactsSize - bucketContactSize);
                        }
                    }
                }
            }
        }
    }

    public SimpleContact searchContactByPhoneId(int phoneID) {
        SimpleContact simpleContact = null;
        if (hasReadContactPermission()) {
            synchronized (mPhoneID_ContactLock) {
                // The int key is boxed for the lookup. A missing ID gives null.
                PureContact pureContact = mPhoneID_Contact.get(phoneID);
                if (pureContact != null) {
                    simpleContact = new SimpleContact(pureContact);
                }
            }
        }
        return simpleContact;
    }

    public PureContact searchPureContactByPhoneId(int phoneID) {
        PureContact pureContact = null;
        if (hasReadContactPermission()) {
            synchronized (mPhoneID_ContactLock) {
                pureContact = mPhoneID_Contact.get(phoneID);
            }
        }
        return pureContact;
    }

    public ContactList searchContactsByRawContactIDs(List<Integer> rawContactIDs) {
        ContactList contactList = null;
        if (hasReadContactPermission()) {
            List<SimpleContact> ls = new ArrayList<>();
            contactList = new ContactList();
            synchronized (mPhoneID_ContactLock) {
                // Scans every mapped phone entry for each requested ID. A raw contact with several
                // phone entries adds one SimpleContact per entry, and a repeated ID adds its
                // matches again.
                for (Integer id : rawContactIDs) {
                    for (PureContact lv : mPhoneID_Contact.values()) {
                        if (lv.getRawContactID() == id) {
                            ls.add(new SimpleContact(lv));
                        }
                    }
                }
                contactList.addAllContacts(ls);
            }
        } else {
            contactList = new ContactList();
        }
        return contactList;
    }

    public List<PureContact> searchPureContactsByRawContactIDs(List<Integer> rawContactIDs) {
        List<PureContact> list = new ArrayList<>();
        if (hasReadContactPermission()) {
            synchronized (mPhoneID_ContactLock) {
                // Reads through getPureContacts, so only groups 1 to 27 are searched and slot-28
                // contacts are never returned.
                List<PureContact> mTopContactsAndContacts = getPureContacts();
                for (PureContact lv : mTopContactsAndContacts) {
                    if (rawContactIDs.contains(lv.getRawContactID())) {
                        list.add(lv);
                    }
                }
            }
        }

        return list;
    }

    public SimpleContact searchContactByPhoneIdAndNumber(int phoneID, String number) {
        SimpleContact simpleContact = null;
        if (!hasReadContactPermission()) {
            return simpleContact;
        }

        // The phone ID is tried first. The number is used only when that ID has no entry.
        simpleContact = searchContactByPhoneId(phoneID);
        if (simpleContact == null) {
            simpleContact = searchContactByNumber(number);
        }
        return simpleContact;
    }

    public SimpleContact searchContactByNumber(String number) {
        synchronized (mNumber_ContactLock) {
            // First tries the dialable form with country code. If that misses, it tries the second
            // element of the array that splitPhoneAndCountryCode returns.
            PureContact pureContact = mNumber_Contact.get(NumberUtils.getDialablePhoneWithCountryCode(number));
            if (pureContact == null) {
                pureContact = mNumber_Contact.get(NumberUtils.splitPhoneAndCountryCode(number)[1]);
            }

            return pureContact == null ? null : new SimpleContact(pureContact);
        }
    }

    public PureContact searchPureContactByNumber(String number) {
        synchronized (mNumber_ContactLock) {
            PureContact pureContact = mNumber_Contact.get(NumberUtils.getDialablePhoneWithCountryCode(number));
            if (pureContact == null) {
                pureContact = mNumber_Contact.get(NumberUtils.splitPhoneAndCountryCode(number)[1]);
            }

            return pureContact;
        }
    }

    public List<PureContact> searchPureContactByNumbers(List<String> numbers) {
        if (numbers == null || numbers.size() == 0) {
            return null;
        }

        List<PureContact> pureContactList = new ArrayList<>();
        PureContact pureContact;
        synchronized (mNumber_ContactLock) {
            // A number with no match adds null, so each result sits at the same index as its input
            // number.
            for (String number : numbers) {
                pureContact = mNumber_Contact.get(NumberUtils.getDialablePhoneWithCountryCode(number));
                if (pureContact == null) {
                    pureContact = mNumber_Contact.get(NumberUtils.splitPhoneAndCountryCode(number)[1]);
                }

                pureContactList.add(pureContact);
            }
        }
        return pureContactList;
    }

    public SimpleContact searchContactByNumberInHash(String number) {
        synchronized (mNumber_ContactLock) {
            // The number is used as the key exactly as given, with no normalisation.
            PureContact pureContact = mNumber_Contact.get(number);
            return pureContact == null ? null : new SimpleContact(pureContact);
        }
    }

    public PureContact searchPureContactByNumberInHash(String number) {
        synchronized (mNumber_ContactLock) {
            return mNumber_Contact.get(number);
        }
    }

    public static ContactsCache getInstance() {
        // init runs on every call, but it locks only while the instance is still null.
        init();
        return mContactsCache;
    }

    /** 获取星标联系人List */
    public ContactList getTopStarredContacts() {

        if (!hasReadContactPermission()) {
            return new ContactList();
        }

        synchronized (mBucketContactsCacheArrayLock) {
            // The ContactList is built from slot 28 while its lock is held.
            return new ContactList(mBucketContactsCacheArray[28]);
        }
    }

    private List<PureContact> getTopEntranceContacts() {
        List<PureContact> topEntranceContacts = new ArrayList<>();
        // Always exactly one item, whose first backup int depends on isSichuanEnterprise.
        if(ContactProxy.instance.getUiInterface().isSichuanEnterprise()){
            topEntranceContacts.add(new PureContact().setFirstBackupInt(44));
        }else {
            topEntranceContacts.add(new PureContact().setFirstBackupInt(48));
        }
        return topEntranceContacts;
    }

    /** 遍历所有联系人, 找出号码匹配的联系人 */
    public List<PureContact> TryToGetPureContactsByNumber(String number) {
        List<PureContact> pureContacts = new ArrayList<>();
        if (TextUtils.isEmpty(number)) {
            return pureContacts;
        }

        synchronized (mPhoneID_ContactLock) {
            // Scans every phone entry and compares its stored number with both normalised forms of
            // the input. The continue stops an entry that matches the first form from being added
            // twice.
            for (PureContact pureContact : mPhoneID_Contact.values()) {
                if (TextUtils.equals(NumberUtils.getDialablePhoneWithCountryCode(number), pureContact.getPhoneNumber())) {
                    pureContacts.add(pureContact);
                    continue;
                }
                if (TextUtils.equals(NumberUtils.splitPhoneAndCountryCode(number)[1], pureContact.getPhoneNumber())) {
                    pureContacts.add(pureContact);
                }
            }
        }

        return pureContacts;
    }

    public List<Integer> getRawContactIDs() {
        List<Integer> ids = new ArrayList<>();
        if (hasReadContactPermission()) {
            synchronized (mPhoneID_ContactLock) {
                int rawContactID;
                // Keeps each raw contact ID once, in the order the map first yields it. The
                // contains check makes this quadratic in the number of entries.
                for (Map.Entry<Integer, PureContact> entry : mPhoneID_Contact.entrySet()) {
                    rawContactID = entry.getValue().getRawContactID();
                    if (!ids.contains(rawContactID)) {
                        ids.add(rawContactID);
                    }
                }
            }
        }
        return ids;
    }

    private ContactsCache() {
        // Hands a Handler on the main looper to ContactCacheLoader.
        super(new Handler(Looper.getMainLooper()));
    }

    private static void init() {
        if (mContactsCache == null) {
            synchronized (ContactsCache.class) {
                if (mContactsCache == null) {
                    // reset runs before the volatile field is assigned, so another thread never
                    // gets an instance whose maps or lists are still null.
                    ContactsCache contactsCache = new ContactsCache();
                    contactsCache.reset();
                    mContactsCache = contactsCache;
                }
            }
        }
    }

    /* 增量新增, 编辑, 删除一条联系人 */

    public void notifySelfChangeIncrementally(DetailContact detailContact, int operation) {
        // Operation 0 adds, 1 edits and 2 deletes; any other value is ignored.
        switch (operation){
            case 0 :
                newContactIncrementally(detailContact);
                break;
            case 1 :
                editContactIncrementally(detailContact);
                break;
            case 2 :
                deleteContactIncrementally(detailContact);
                break;
            default:
                break;
        }
    }

    private void newContactIncrementally(DetailContact detailContact) {
        PureContact pureContact = new PureContact();
        pureContact.setPhoneID(detailContact.getPhoneID())
                    .setRawContactID(detailContact.getRawContactID())
                    .setPhoneID(detailContact.getPhoneID())
                    .setDisplayName(detailContact.getDisplayName())
                    .setPhoneNumber(detailContact.getPhoneNumber())
                    .setPhonebookLabel(PureContactAccessor.getPhonebookLabel(detailContact.getDisplayName(), true));
        synchronized (mNumber_ContactLock) {
            // The number is stored as the raw key given, not in a normalised form.
            mNumber_Contact.put(detailContact.getPhoneNumber(), pureContact);
        }
        synchronized (mPhoneID_ContactLock) {
            mPhoneID_Contact.put(detailContact.getPhoneID(), pureContact);
        }
    }

    private void editContactIncrementally(DetailContact detailContact) {
        synchronized (mNumber_ContactLock) {
            // The number map is keyed by number, so finding the edited contact takes a linear scan
            // by phone ID. The old entry is removed before the put because the number, and so the
            // key, may have changed. Only the first matching entry is updated.
            Iterator<Map.Entry<String, PureContact>> iterator = mNumber_Contact.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PureContact> entry = iterator.next();
                if (entry.getValue().getPhoneID() == detailContact.getPhoneID()) {
                    iterator.remove();
                    PureContact pureContact = entry.getValue();
                    pureContact.setPhoneNumber(detailContact.getPhoneNumber())
                                .setDisplayName(detailContact.getDisplayName())
                                .setPhonebookLabel(PureContactAccessor.getPhonebookLabel(pureContact.getDisplayName(), true));
                    mNumber_Contact.put(pureContact.getPhoneNumber(), pureContact);
                    break;
                }
            }
        }
        synchronized (mPhoneID_ContactLock) {
            // Updates the entry found by phone ID in place. If it is the same object as the one in
            // the number map, it already holds these values.
            PureContact pureContact = mPhoneID_Contact.get(detailContact.getPhoneID());
            if (pureContact != null) {
                pureContact.setDisplayName(detailContact.getDisplayName())
                            .setPhoneNumber(detailContact.getPhoneNumber());
            }
        }
    }

    private void deleteContactIncrementally(DetailContact detailContact) {
        synchronized (mNumber_ContactLock) {
            // Removes only the key equal to the given number.
            mNumber_Contact.remove(detailContact.getPhoneNumber());
        }
        synchronized (mPhoneID_ContactLock) {
            mPhoneID_Contact.remove(Integer.valueOf(detailContact.getPhoneID()));
        }
    }

    public LinkedHashMap<String, Integer> getIndexLabel_ContactPosition() {
        return mIndexLabel_ContactPosition;
    }


    private void reset() {
        synchronized (mNumber_ContactLock) {
            // Each structure gets a new instance rather than being cleared, so any reference a
            // caller already holds keeps the old data.
            mNumber_Contact = new HashMap<>();
        }
        synchronized (mPhoneID_ContactLock) {
            // A LinkedHashMap, so iteration follows insertion order until cacheData swaps in the
            // accessor's map.
            mPhoneID_Contact = new LinkedHashMap<>();
        }

        synchronized (mBucketContactsCacheArrayLock) {
            for (int i = 0; i < 29; i++) {
                mBucketContactsCacheArray[i] = new ArrayList<>();
            }
        }

        synchronized (mIndexLabel_ContactPositionLock) {
            mIndexLabel_ContactPosition = new LinkedHashMap<>();
        }

        synchronized (mTopContactsAndContactsLock) {
            mTopContactsAndContacts = new ArrayList<>();
        }

        // Once reset, the next getContactsAndInitIndexLabels call always rebuilds the list.
        mIsFirstGetByContactsFragment = false;
    }

}
