/*
 * An ArrayList of SimpleContact that also keeps three position maps: first position of each
 * index-key group, raw id to position, and id to position. sortAndCreateCache sorts the list and
 * then rebuilds the maps, and addContact and deleteContacts rebuild them after they change the
 * list. The getBy lookups use a map when it is populated, otherwise they scan the list. A map
 * position is valid only until the list changes, so any other add, remove or reorder must be
 * followed by createCache or sortAndCreateCache.
 */
package com.chinamobile.rcs.contacts.data;

import android.os.SystemClock;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ContactUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactList extends ArrayList<SimpleContact> {
    private static final long serialVersionUID = 1L;
    private static String TAG = ContactList.class.getSimpleName();

    private final boolean DEBUG = false;
    private ContactUtils.ContactComparator mComparator = new ContactUtils.ContactComparator();
    private ContactAccessor mAccessor = ContactAccessor.getInstance();

    public ContactList() {
    }

    /**
     * Copies the element references and the three maps as they are instead of rebuilding them, so
     * this list's caches are only as current as those of from.
     */
    public void CopyFromContactList(ContactList from) {
        clear();
        addAll(from);
        mIndexCache.clear();
        mIndexCache.putAll(from.mIndexCache);
        mRawIdPositionCache.clear();
        mRawIdPositionCache.putAll(from.mRawIdPositionCache);
        mIDPositionCache.clear();
        mIDPositionCache.putAll(from.mIDPositionCache);
    }

    /**
     * Walks the list in its current order and rebuilds every map. For type-0 keys A, A, B at
     * positions 0 to 2, the index map becomes A→0 and B→2. An exception is swallowed, which leaves
     * the maps filled only up to the failing element.
     */
    public void createCache() {
        SimpleContact pre = null;

        clearContactIndexKey();
        mRawIdPositionCache.clear();
        mIDPositionCache.clear();
        mIndexCache.clear();

        try {
            for (int i = 0; i < size(); i++) {

                // 缓存索引位置
                if (isShowIndexKey(get(i), pre) && get(i).getContactType() == 0) {
                    // Keys are stored upper-cased, so getIndexPosition must be called with an
                    // upper-case key.
                    mIndexCache.put(get(i).getPinyin().getIndexKey().toUpperCase(), i);
                }
                // pre moves forward only after the check, so each contact is compared with the one
                // directly before it.
                pre = get(i);

                // 缓存rawId和id位置
                mRawIdPositionCache.put((int) get(i).getRawId(), i);
                // For a duplicate raw id or id, the later position overwrites the earlier one.
                mIDPositionCache.put((int) get(i).getId(), i);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the contact's show flag as a side effect and returns the same value. It is true for the
     * first element, for a change of contact type, or for a change of index key (ignoring case).
     */
    private boolean isShowIndexKey(SimpleContact curContact, SimpleContact preContact) {
        boolean isShow = true;

        if (preContact == null) {
            curContact.setShowIndexKey(true);
        } else if (curContact.getContactType() != preContact.getContactType()) {
            curContact.setShowIndexKey(true);
        } else if (curContact.getPinyin().getIndexKey()
                .equalsIgnoreCase(preContact.getPinyin().getIndexKey()) == false)
        {
            curContact.setShowIndexKey(true);
        } else {
            curContact.setShowIndexKey(false);
            isShow = false;
        }

        return isShow;
    }

    /**
     * Returns a new list holding each contact with any address matching key; the break stops a
     * contact from being added twice. An empty or null key gives an empty list, and an exception
     * returns what was found so far.
     */
    public ContactList searchContactByNumber(String key, boolean isMatchCountryCode) {
        ContactList contactList = new ContactList();
        try {
            if (!TextUtils.isEmpty(key)) {
                String searchNo = key;
                for (int i = 0; i < size(); i++) {
                    SimpleContact contact = get(i);
                    if (contact != null) {
                        for (int j = 0; j < contact.getAddressCount(); j++) {
                            String number = contact.getAddress(j).getValue();
                            if (isMatchCountryCode) {
                                // 去掉国家码
                                final String countryCode = "+86";
                                // With the flag set, a leading "+86" is removed from both sides
                                // before an exact compare, so "+8613800000000" matches
                                // "13800000000". searchNo keeps the stripped value for later
                                // contacts.
                                if (searchNo.startsWith(countryCode)) {
                                    searchNo = searchNo.substring(countryCode.length());
                                }
                                if (number.startsWith(countryCode)) {
                                    number = number.substring(countryCode.length());
                                }
                                // 直接比较
                                if (number.equals(searchNo)) {
                                    contactList.add(contact);
                                    break;
                                }
                            } else {
                                // 按号码规则比较
                                if (PhoneNumUtilsEx.compare(number, searchNo)) {
                                    contactList.add(contact);
                                    break;
                                }

                            }

                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contactList;
    }

    /**
     * Each raw id is resolved through getByRawId and missing ones are skipped; a repeated id adds
     * the contact again. The result is sorted and cached, but a null list returns an empty,
     * uncached list.
     */
    public ContactList searchContactByRawId(List<Integer> rawIdList) {

        long s = SystemClock.uptimeMillis();
        ContactList contactList = new ContactList();

        if (rawIdList != null) {
            for (int i = 0; i < rawIdList.size(); i++) {
                SimpleContact contact = getByRawId(rawIdList.get(i));
                if (contact != null) {
                    contactList.add(contact);
                }
            }
            contactList.sortAndCreateCache();
        }

        long e = SystemClock.uptimeMillis();
        return contactList;
    }

    public void clearContactIndexKey() {
        for (int i = 0; i < size(); i++) {
            get(i).setShowIndexKey(false);
        }
    }

    public void sortAndCreateCache() {
        long enterTime = SystemClock.uptimeMillis();
        // Sorting must come first, because createCache records positions in the order it finds.
        sort();
        createCache();

        long exitTime = SystemClock.uptimeMillis();
    }

    public void sort() {
        // The order comes from the shared ContactsCache.mAscComparator, not from the mComparator
        // field.
        Collections.sort(this, ContactsCache.mAscComparator);
    }

    /**
     * Returns null when the cache is empty or has no group for the key.
     */
    public Integer getIndexPosition(String indexKey) {
        if (!mIndexCache.isEmpty()) {
            return mIndexCache.get(indexKey);
        }
        return null;
    }

    /**
     * The index key is updated before insertion so the sort and rebuild below see it. An existing
     * raw id is refilled in place instead of being added twice, and each call re-sorts the whole
     * list.
     */
    public void addContact(SimpleContact contact) {
        if (contact != null) {

            // 更新索引键值
            ContactUtils.updateIndexKey(contact);

            SimpleContact oldContact = getByRawId((int) contact.getRawId());
            if (oldContact == null) {
                add(contact);
            } else {
                oldContact.fill(contact);
            }
            sortAndCreateCache();
        }
    }

    /**
     * After the first removal the raw-id map is larger than the list, so getByRawId falls back to
     * a linear scan and never uses stale positions. Removal keeps the order, so only the caches
     * are rebuilt. A null rawIds list throws.
     */
    public void deleteContacts(List<Integer> rawIds) {
        for (int i = 0; i < rawIds.size(); i++) {
            SimpleContact delContact = getByRawId(rawIds.get(i));
            if (delContact != null) {
                remove(delContact);
            }
        }
        createCache();
    }

    public SimpleContact getById(int id) {
        // Unlike getByRawId, this does not compare the map size with the list size.
        if (mIDPositionCache == null || mIDPositionCache.isEmpty()) {
            for (SimpleContact contact : this) {
                if (contact.getId() == id) {
                    return contact;
                }
            }
            return null;
        } else {
            return getByIDFast(id);
        }
    }

    /**
     * Scans the whole list because the id map keeps only the last position for an id shared by
     * several entries.
     */
    public List<SimpleContact> getAllById(int id) {
        List<SimpleContact> contacts = new ArrayList<SimpleContact>();
        for (SimpleContact contact : this) {
            if (contact.getId() == id) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    public SimpleContact getByRawId(int rawId) {
        // The size check catches a map built before elements were added or removed, and also
        // duplicate raw ids, which leave the map smaller than the list.
        if (mRawIdPositionCache == null || mRawIdPositionCache.isEmpty()
                || mRawIdPositionCache.size() != size()) {
            for (SimpleContact contact : this) {
                if (contact.getRawId() == rawId) {
                    return contact;
                }
            }
            return null;
        } else {
            return getByRawIdFast(rawId);
        }
    }

    private SimpleContact getByIDFast(int id) {
        SimpleContact contact = null;
        Integer pos = mIDPositionCache.get(id);
        // The bound check prevents an index error after a shrink, but a shifted position can still
        // point at another contact.
        if (pos != null && (pos < size())) {
            try {
                contact = get(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contact;
    }

    private SimpleContact getByRawIdFast(int rawId) {
        SimpleContact contact = null;
        Integer pos = mRawIdPositionCache.get(rawId);
        if (pos != null && (pos < size())) {
            try {
                contact = get(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contact;
    }

    /**
     * Returns raw ids in list order, narrowed to int as in the caches.
     */
    public ArrayList<Integer> getAllRawId() {
        ArrayList<Integer> rawIds = new ArrayList<Integer>();
        for (SimpleContact contact : this) {
            rawIds.add((int) contact.getRawId());
        }
        return rawIds;
    }

    /**
     * Starred contacts are copied so that setting type 2 leaves the originals unchanged. The new
     * list has no caches, so the duplicate check scans it linearly.
     */
    public ContactList getStarredContactList() {
        ContactList starredList = new ContactList();
        for (int i = 0; i < size(); i++) {
            SimpleContact temp = get(i);
            if (temp.getStarred() == 1) {
                if (starredList.getByRawId((int) temp.getRawId()) == null) {
                    SimpleContact copyContact = new SimpleContact();
                    copyContact.fill(temp);
                    copyContact.setContactType(2);
                    starredList.add(copyContact);
                    long starredTime = copyContact.getStarredTime() + 1;
                }
            }
        }
        return starredList;
    }

    /**
     * The returned list shares contact objects with this one, so setting the number type to -1
     * also changes the originals.
     */
    public ContactList getNormalList() {
        ContactList normalList = new ContactList();
        for (int i = 0; i < size(); i++) {
            SimpleContact contact = get(i);
            if (contact.getContactType() == 0) {
                contact.setNumberType(-1);
                normalList.add(contact);
            }
        }
        return normalList;
    }

    private class StarredTimeComparator implements Comparator<SimpleContact> {
        /**
         * Orders by ascending starred time; ties return -1, so it never reports two contacts as
         * equal.
         */
        @Override
        public int compare(SimpleContact lhs, SimpleContact rhs) {

            if (lhs.getStarredTime() > rhs.getStarredTime()) {
                return 1;
            } else {
                return -1;
            }
        }

    }

    /**
     * Upper-cased index key to the position of the first type-0 contact in that group.
     */
    private final Map<String, Integer> mIndexCache = new HashMap<String, Integer>();

    /**
     * Raw id to list position, valid only since the last createCache.
     */
    private final Map<Integer, Integer> mRawIdPositionCache = new HashMap<Integer, Integer>();

    /**
     * Contact id to list position, keeping the last position when an id appears more than once.
     */
    private final Map<Integer, Integer> mIDPositionCache = new HashMap<Integer, Integer>();
}
