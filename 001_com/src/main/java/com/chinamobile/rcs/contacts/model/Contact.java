/*
 * Keeps one Contact per phone number and resolves each to address-book data. Contact.get lazily
 * builds the shared CachedContacts and subscribes it to ContactsCache, whose immediate updates
 * queue a refresh of every cached entry. getContact first looks the number up in the in-memory
 * ContactsCache. When nothing is found while that cache is still unloaded, a database query is
 * queued on a single background worker instead. Any refresh that changes a name or id sets a
 * shared flag, and the worker later turns that flag into one onUpdate call per registered
 * listener.
 */
package com.chinamobile.rcs.contacts.model;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Contact {
    private BaseContact baseContact;
    /**
     * True until a refresh has started for this entry; getContact uses it so a number is refreshed
     * only once after creation.
     */
    private boolean mNeedUpdated;
    private long mRecipientId;
    private String mNumber;
    private static final HashSet<UpdateListener> mListeners = new HashSet<UpdateListener>();
    /**
     * Set under lock whenever a refresh changes some contact. The worker reads and clears it, so
     * many changes yield a single round of listener calls.
     */
    private static Boolean mNeedNotify = false;
    private static Object lock = new Object();

    private boolean major = false;

    // =============================================

    private Contact(String number, BaseContact list) {
        mNumber = number;
        mNeedUpdated = true;
        baseContact = list;
    }

    public void setBaseContact(BaseContact contact) {
        baseContact = contact;
    }

    public BaseContact getBaseContact() {
        return baseContact;
    }

    public void setNeedUpdated(boolean needUpdated) {
        mNeedUpdated = needUpdated;
    }

    /**
     * Counts as local only when backed by a contact whose id is above 0. An entry with no match,
     * or with the default id of 0, is not local.
     */
    public boolean isLocalContact() {
        return baseContact != null && baseContact.getId() > 0;
    }

    public interface UpdateListener {
        void onUpdate();
    }

    public static CachedContacts sContactCache;

    /**
     * Creates the cache and registers its listener on the first call, then returns the cached,
     * possibly refreshed entry for the number.
     */
    public static Contact get(String number) {
        if (sContactCache == null) {
            init(App.getAppContext());
        }
        return sContactCache.getContact(number);
    }

    private static CacheLoader.OnCacheUpdatedListener<ArrayList<?>> contactCacheListener = new CacheLoader.OnCacheUpdatedListener<ArrayList<?>>() {

        @Override
        public void onCacheUpdated(ArrayList<?> t, boolean immediate) {
            // Only immediate cache updates trigger a refresh of all cached entries; non-immediate
            // ones are ignored here.
            if (immediate) {
                invalidateCache();
            }
        }
    };

    public static void invalidateCache() {
        sContactCache.invalidate();
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public synchronized String getNumber() {
        return mNumber;
    }

    public synchronized void setNumber(String number) {
        mNumber = number;
    }

    /**
     * Falls back to the number when there is no backing contact or its name is empty. getNameJust
     * returns "" in those same cases instead.
     */
    public synchronized String getName() {
        if (baseContact == null) {
            return mNumber;
        } else {
            String name = baseContact.getName();
            if (TextUtils.isEmpty(name)) {
                name = mNumber;
            }
            return name;
        }
    }

    public synchronized String getNameJust() {
        if (baseContact == null) {
            return "";
        } else {
            String name = baseContact.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }
    }

    public synchronized long getId() {
        return baseContact == null ? 0 : baseContact.getId();
    }

    public synchronized long getRawId() {
        return baseContact == null ? 0 : baseContact.getRawId();
    }

    /**
     * The listener is registered only after sContactCache is assigned, so the invalidateCache
     * calls it triggers find a cache in place.
     */
    private static void init(Context context) {
        sContactCache = new CachedContacts(context);
        ContactsCache.getInstance().addOnCacheUpdatedListener(contactCacheListener);
    }

    // =====================================

    public static class CachedContacts {
        private final Context mContext;
        /**
         * A single background worker runs both deferred database lookups and invalidation
         * refreshes, in push order.
         */
        private final TaskStack mTaskQueue = new TaskStack();

        public interface OnLocationContactChangedListener {
            void onLocationContactChanged();
        }

        private static final String[] CALLER_ID_PROJECTION = new String[] {
                Phone.NUMBER, // 0
                Phone.LABEL, // 1
                Phone.DISPLAY_NAME, // 2
                Phone.CONTACT_ID, // 3
                Data.CONTACT_PRESENCE, // 4
                Data.CONTACT_STATUS, // 5
                Phone.RAW_CONTACT_ID, // 6
        };
        /**
         * These are indexes into CALLER_ID_PROJECTION for display name, contact id and raw contact
         * id. getContactInfoForPhoneNumber reads the same positions 2, 3 and 6.
         */
        private static final int PHONE_CONTACT_NAME_COLUMN = 2;
        private static final int PHONE_CONTACT_ID_COLUMN = 3;
        private static final int PHONE_RAW_CONTACT_ID_COLUMN = 6;

        private static final String CALLER_ID_SELECTION = Phone.NUMBER
                + ",?) AND " + Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE
                + "'";

        private static final Uri PHONES_WITH_PRESENCE_URI = Data.CONTENT_URI;

        private CachedContacts(Context context) {
            mContext = context;
        }

        /**
         * 一个执行所有加载任务的堆
         * 
         */
        private static class TaskStack {
            private final ArrayList<Runnable> mThingsToLoad;

            Thread mWorkerThread;

            public TaskStack() {
                mThingsToLoad = new ArrayList<Runnable>();
                mWorkerThread = new Thread(new Runnable() {
                    // Counts tasks run since the last notification, which keeps the worker from
                    // sleeping until pending changes have been announced.
                    int iCount = 0;

                    @Override
                    public void run() {
                        while (true) {
                            Runnable r = null;
                            synchronized (mThingsToLoad) {
                                // Sleeps only when the queue is empty and nothing has run since
                                // the last notification. Example: three pushed tasks run with
                                // iCount 1, 2, 3. The next pass finds the queue empty but iCount
                                // at 3, so it takes no task, sets iCount to 501, notifies and
                                // resets to 0. Only the pass after that waits.
                                if ((mThingsToLoad.size() == 0) && (iCount <= 0)) {
                                    try {
                                        mThingsToLoad.wait();
                                    } catch (InterruptedException ex) {
                                    }
                                }
                                if (mThingsToLoad.size() > 0) {
                                    r = mThingsToLoad.remove(0);
                                }
                            }
                            if (r != null) {
                                iCount++;
                                r.run();
                            } else {
                                iCount = 501;
                            }

                            // As a result, notification happens when each burst of work ends, or
                            // after every 501 consecutive tasks during a long burst.
                            if (iCount > 500) {
                                iCount = 0;
                                notifyUpdate();
                            }
                        }
                    }
                });
                mWorkerThread.start();
            }

            /**
             * Reads and clears the flag under lock, so a refresh that sets it again is picked up
             * by the next round. Listeners run on the worker thread.
             */
            private void notifyUpdate() {
                boolean notify;
                synchronized (lock) {
                    notify = mNeedNotify;
                    mNeedNotify = false;
                }
                if (notify) {
                    synchronized (mListeners) {
                        // Iterating over a clone lets a listener add or remove listeners during
                        // onUpdate without disturbing this loop.
                        for (UpdateListener l : (HashSet<UpdateListener>) mListeners.clone()) {
                            l.onUpdate();
                        }
                    }
                }
            }

            public void push(Runnable r) {
                synchronized (mThingsToLoad) {
                    mThingsToLoad.add(r);
                    // Wakes the worker if it is waiting for work.
                    mThingsToLoad.notify();
                }
            }

            /**
             * Drops pending tasks only; a task already taken off the list still runs to
             * completion.
             */
            public void clear() {
                synchronized (mThingsToLoad) {
                    mThingsToLoad.clear();
                    mThingsToLoad.notify();
                }
            }

        }

        public void pushTask(Runnable r) {
            mTaskQueue.push(r);
        }

        public void clearTask() {
            mTaskQueue.clear();
        }

        /**
         * Reports a change when the name, id or raw id differs between the entry and the
         * candidate. Names fall back to the number. Example: for number "10086" with no backing
         * contact before or after, both names are "10086" and both ids are 0, so no change is
         * reported.
         */
        private boolean contactChanged(Contact target, BaseContact baseContact, String strNumber) {
            String oldName = emptyIfNull(target == null ? strNumber : target.getName());
            String name = emptyIfNull(baseContact == null ? strNumber
                    : baseContact.getName());

            long oldId = target == null ? 0 : target.getId();
            long newId = baseContact == null ? 0 : baseContact.getId();
            if (!oldName.equals(name)) {
                return true;
            }
            if (oldId != newId) {
                return true;
            }
            long oldRawId = target == null ? 0 : target.getRawId();
            long nawRawId = baseContact == null ? 0 : baseContact.getRawId();
            if (oldRawId != nawRawId) {
                return true;
            }
            return false;
        }

        /**
         * Replaces the backing contact, including with null when the lookup found no match.
         */
        private void copyContact(Contact target, BaseContact baseContact) {
            target.baseContact = baseContact;
            if (target.mRecipientId != 0) {
            }
        }

        private void updateContact(final Contact target) {
            if (target == null) {
                return;
            }
            String strNumber = "";
            // Reads the number and clears the flag under the entry's lock, so later getContact
            // calls skip this refresh.
            synchronized (target) {
                strNumber = target.mNumber;
                target.mNeedUpdated = false;
            }
            BaseContact baseContact = getContactInfo(strNumber);
            // A miss while ContactsCache is unloaded is not final. The entry keeps its current
            // data and a database lookup is queued instead.
            if (baseContact == null && ContactsCache.getInstance().isUnLoaded()) {
                pushTask(new Runnable() {
                    @Override
                    public void run() {
                        updateContactByDb(target);
                    }
                });
                return;
            }
            // With the cache loaded, the lookup result becomes the entry's data, even when it is a
            // null miss. A change marks listeners for notification.
            boolean change = false;
            synchronized (target) {
                change = contactChanged(target, baseContact, strNumber);
                copyContact(target, baseContact);
            }
            if (change) {
                synchronized (lock) {
                    mNeedNotify = true;
                }
            }
        }

        /**
         * 通过数据库更新联系人
         */
        private void updateContactByDb(Contact target) {
            if (target == null) {
                return;
            }

            // Called on the worker when queued by updateContact, or on the caller's thread from
            // getContactByDB. A number with no database row leaves the entry untouched.
            BaseContact contact = getContactInfoForPhoneNumber(target.mNumber);
            if (contact == null) {
                return;
            }

            boolean change = false;
            synchronized (target) {
                change = contactChanged(target, contact, target.mNumber);
                if (change || contact instanceof SimpleContact) {
                    copyContact(target, contact);
                }
            }
            if (change) {
                synchronized (lock) {
                    mNeedNotify = true;
                }
            }
        }

        /**
         * strNumber must be non-null; get passes "" for null or empty input. Trimming applies only
         * to this lookup, not to the map key.
         */
        public BaseContact getContactInfo(String strNumber) {
            strNumber = strNumber.trim();
            BaseContact baseContact = ContactsCache.getInstance()
                    .searchContactByNumber(strNumber);
            return baseContact;
        }

        /**
         * Returns the cached entry, refreshing it from ContactsCache only on the first access
         * after creation. After that, entries change only through refreshes queued by invalidate.
         */
        public Contact getContact(String number) {
            Contact contact = get(number, true);
            if (contact.mNeedUpdated) {
                updateContact(contact);
            }
            return contact;
        }

        /**
         * Same as getContact, except the first refresh queries the database synchronously on the
         * calling thread.
         */
        public Contact getContactByDB(String number) {
            Contact contact = get(number, true);
            if (contact.mNeedUpdated) {
                updateContactByDb(contact);
            }
            return contact;
        }

        /**
         * Keyed by the number exactly as passed to get, untrimmed. Because the map is static, all
         * CachedContacts instances share it.
         */
        public static final HashMap<String, Contact> mContactsHash = new HashMap<String, Contact>();

        /**
         * Null and empty numbers share the "" key. With canBlock false, a miss builds a fresh
         * Contact that is not stored, so repeated calls return different objects.
         */
        public Contact get(String number, boolean canBlock) {
            synchronized (this) {
                number = (TextUtils.isEmpty(number) ? "" : number);
                Contact c = mContactsHash.get(number);
                if (c == null) {
                    c = new Contact(number, getContactInfo(number));
                    if (canBlock) {
                        mContactsHash.put(number, c);
                    }
                }
                return c;
            }
        }

        /**
         * Cancels queued work first so stale refreshes are not duplicated, then queues one
         * updateContact per cached entry for the worker.
         */
        void invalidate() {
            synchronized (this) {
                clearTask();
                for (final Contact c : mContactsHash.values()) {
                    pushTask(new Runnable() {
                        @Override
                        public void run() {
                            updateContact(c);
                        }
                    });
                }
            }
        }

        // ===============================================
        private BaseContact getContactInfoForPhoneNumber(String number) {
            // Separators are stripped and any remaining spaces removed, so the query and its match
            // use the compact number.
            String strNumber = PhoneNumberUtils.stripSeparators(number);
            String replaceWith = " ";
            String strNewNum = strNumber.replaceAll(replaceWith, "");

            ArrayList<ArrayList<Object>> numberList = PhoneNumUtilsEx.getItemListByPhoneNumber(
                    mContext.getContentResolver(),
                    PHONES_WITH_PRESENCE_URI,
                    CALLER_ID_PROJECTION, CALLER_ID_SELECTION,
                    new String[] {
                        strNewNum
                    },
                    null, strNewNum,
                    Phone.NUMBER,
                    CALLER_ID_PROJECTION,
                    new int[] {
                            0, 0, 0,
                            2, 1, 0,
                            2
                    });
            // Only the first returned row is used, and its columns 2, 3 and 6 give the name,
            // contact id and raw id. Any exception while reading them is swallowed.
            BaseContact contact = null;
            if (numberList != null && numberList.size() > 0) {
                try {
                    ArrayList<Object> o = numberList.get(0);
                    if (o != null) {
                        contact = new BaseContact();
                        synchronized (contact) {
                            contact.setName((String) o.get(2));
                            contact.setId((Long) o.get(3));
                            contact.setRawId((Long) o.get(6));
                        }
                    }
                } catch (Exception e) {

                }
            }
            return contact;
        }
    }

    public boolean isMajor() {
        return major;
    }

    public void setMajor(boolean major) {
        this.major = major;
    }

    @Override
    public int hashCode() {
        // Hashes by number alone, and gives 0 for a null number.
        return mNumber == null ? 0 : mNumber.hashCode();
    }
}
