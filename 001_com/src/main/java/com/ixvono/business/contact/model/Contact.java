/*
 * Keeps one shared Contact per phone number, whose name and ids come from a BaseContact found in
 * the in-memory ContactsCache or, failing that, by a content-provider query. Contact.get
 * initializes the static CachedContacts on first use and registers for phone-contact changes; each
 * change re-queues an update for every cached Contact. Updates that miss while ContactsCache is
 * still unloaded are pushed to a single worker thread, which runs queued tasks in insertion order.
 * Any update that alters a contact raises a shared flag. The worker reads and clears that flag
 * when its queue drains or after a long run of tasks, and calls every UpdateListener on its own
 * thread.
 */
package com.ixvono.business.contact.model;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.ixvono.common.utils.LogF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Contact implements Serializable {
  private static final String TAG = Contact.class.getSimpleName();

  private String mNumber; // phone number
  /**
   * True from construction; getContact and getContactByDB refresh only while it is set, and
   * updateContact clears it before looking anything up.
   */
  private boolean mNeedUpdated;
  private long mRecipientId;

  private boolean major = false;

  /**
   * Shared by every Contact; notifyUpdate calls these listeners from the worker thread, not the
   * caller's thread.
   */
  private static final HashSet<UpdateListener> mListeners = new HashSet<UpdateListener>();
  /**
   * Raised by updateContact and updateContactByDb when a lookup changed a contact, and
   * read-and-reset by notifyUpdate; every access holds lock.
   */
  private static Boolean mNeedNotify = false;
  private static Object lock = new Object();
  private BaseContact baseContact;

  /**
   * Registered with ContactsCache in init, so any phone-contact change queues a fresh update for
   * every cached Contact.
   */
  private static ContactCacheLoader.OnChangePhoneContactListener contactCacheListener =
          new ContactCacheLoader.OnChangePhoneContactListener() {
            @Override
            public void onChangePhoneContact() {
              invalidateCache();
            }

          };

  public interface UpdateListener {
    public abstract void onUpdate();
  }

  /**
   * Only CachedContacts.get creates instances, so each cached number maps to one shared object
   * that later updates change in place.
   */
  private Contact(String number, BaseContact bt) {
    mNumber = number;
    mNeedUpdated = true;
    this.baseContact = bt;

  }

  public void setBaseContact(BaseContact v) {
    this.baseContact = v;
  }

  public BaseContact getBaseContact() {
    return baseContact;
  }

  public void setNeedUpdated(boolean v) {
    mNeedUpdated = v;
  }

  /**
   * A contact with no BaseContact, or one whose id is 0 or negative, counts as not local; getId
   * reports 0 in the first case.
   */
  public boolean isLocalContact() {
    return baseContact != null && baseContact.getId() > 0;
  }


  /**
   * The first call creates the cache with the application context; the lookup then runs
   * getContact, which may refresh the contact on the calling thread.
   */
  public static Contact get(String number) {
    if (sContactCache == null) {
      init(App.getAppContext());
    }
    return sContactCache.getContact(number);
  }

  /**
   * Initialize the contacts cache and register for phone contact changes.
   *
   * @param context
   */
  private static void init(Context context) {
    sContactCache = new CachedContacts(context);
    ContactsCache.getInstance().addOnChangePhoneContactListener(contactCacheListener);

  }

  /**
   * Dereferences sContactCache, so it relies on init having run; the listener that calls it is
   * registered only inside init.
   */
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
   * Falls back to the stored number when there is no BaseContact or its name is empty, so a bare
   * "12345" displays as "12345".
   */
  synchronized public String getName() {
    String tmpName;
    if (this.baseContact == null) {
      tmpName = mNumber;
    } else {
      tmpName = this.baseContact.getName();
      if (TextUtils.isEmpty(tmpName)) {
        tmpName = mNumber;
      }
    }
    return tmpName;
  }

  /**
   * Unlike getName, returns "" rather than the number when no name is known, so callers can tell
   * an unnamed contact apart.
   */
  synchronized public String getNameJust() {
    String tmpName;
    if (this.baseContact == null) {
      tmpName = "";
    } else {
      tmpName = this.baseContact.getName();
      if (TextUtils.isEmpty(tmpName)) {
        tmpName = "";
      }
    }
    return tmpName;
  }

  public synchronized long getId() {
    return this.baseContact == null ? 0 : this.baseContact.getId();
  }

  public synchronized long getRawId() {
    return this.baseContact == null ? 0 : this.baseContact.getRawId();
  }

  public static CachedContacts sContactCache;


  /**
   * The hash depends only on the number, and a null number hashes to 0.
   */
  @Override
  public int hashCode() {
    return mNumber == null ? 0 : mNumber.hashCode();
  }

  public static class CachedContacts {
    /**
     * Static, so every CachedContacts instance shares it. It is keyed by the number exactly as
     * passed to get, with null and empty both stored under "". get and invalidate guard it with
     * the instance monitor.
     */
    public static final HashMap<String, Contact> mContactsHash = new HashMap<String, Contact>();
    private final Context mContext;

    /**
     * These indices point into CALLER_ID_PROJECTION: 2 is DISPLAY_NAME, 3 is CONTACT_ID and 6 is
     * RAW_CONTACT_ID, so both must change together.
     */
    private static final int PHONE_CONTACT_ID_COLUMN = 3;
    private static final int PHONE_CONTACT_NAME_COLUMN = 2;
    private static final int PHONE_RAW_CONTACT_ID_COLUMN = 6;


    private final static Uri PHONES_WITH_PRESENCE_URI = ContactsContract.Data.CONTENT_URI;
    private static final String CALLER_ID_SELECTION =
            "data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'";

    private static final String[] CALLER_ID_PROJECTION = new String[]{
            Phone.NUMBER, // 0
            Phone.LABEL, // 1

            Phone.DISPLAY_NAME, // 2
            Phone.CONTACT_ID, // 3
            Phone.CONTACT_PRESENCE, // 4
            Phone.CONTACT_STATUS, // 5
            Phone.RAW_CONTACT_ID, // 6


    };

    public interface OnLocationContactChangedListener {
      public void onLocationContactChanged();
    }



    private final TaskStack mTaskQueue = new TaskStack();

    private CachedContacts(Context context) {
      mContext = context;
    }

    public void pushTask(Runnable r) {
      mTaskQueue.push(r);
    }

    public void clearTask() {
      mTaskQueue.clear();
    }

    /**
     * Compares name, then contact id, then raw id, and returns true at the first difference. A
     * missing side uses the number as its name and 0 as its ids. Example: c1 named "Ann" with id 5
     * against a null c2 compares "Ann" with the number and reports a change.
     */
    private boolean contactChanged(Contact c1, BaseContact c2, String number) {
      String name1 = emptyIfNull(c1 == null ? number : c1.getName());
      String name2 = emptyIfNull(c2 == null ? number : c2.getName());
      if (!name1.equals(name2)) {
        return true;
      }

      long contactID1 = (c1 == null ? 0 : c1.getId());
      long contactID2 = (c2 == null ? 0 : c2.getId());

      if (contactID1 != contactID2) {
        return true;
      }

      long rawContactID1 = (c1 == null ? 0 : c1.getRawId());
      long rawContactID2 = (c2 == null ? 0 : c2.getRawId());
      if (rawContactID1 != rawContactID2) {
        return true;
      }

      return false;
    }

    /**
     * Callers hold the monitor of cc, so readers going through the synchronized getters see the
     * swap as one step.
     */
    private void copyContact(Contact cc, BaseContact bt) {
      cc.baseContact = bt;
      if (cc.mRecipientId != 0) {
      }

    }

    /**
     * Clearing mNeedUpdated first stops later getContact calls from starting the same refresh
     * again.
     */
    private void updateContact(Contact c) {
      if (c == null) {
        return;
      }
      synchronized (c) {
        c.mNeedUpdated = false;
      }

      BaseContact bt = getContactInfo(c.mNumber);
      // A miss while ContactsCache is still unloading is pushed to the worker as a provider query,
      // so the calling thread does not block on it.
      if (bt == null && ContactsCache.getInstance().isUnLoaded()) {

        final Contact contact = c;
        Runnable r = new Runnable() {
          public void run() {
            updateContactByDb(contact);
          }
        };
        pushTask(r);
      } else {
        // Here bt may be null, which was a miss on a loaded cache. Copying it then drops the old
        // BaseContact, and the contact falls back to its number.
        boolean changed = false;
        synchronized (c) {
          if (contactChanged(c, bt, c.mNumber)) {
            changed = true;
          }
          copyContact(c, bt);
        }

        if (changed) {
          synchronized (lock) {
            mNeedNotify = true;
          }
        }

      }

    }

    /**
     * Runs the provider query on the current thread; a query that finds nothing leaves the contact
     * as it was.
     */
    private void updateContactByDb(Contact c) {
      if (c == null) {
        return;
      }

      BaseContact bt = getContactInfoForPhoneNumber(c.mNumber);
      if (bt != null) {
        boolean changed = false;
        synchronized (c) {
          if (contactChanged(c, bt, c.mNumber)) {
            changed = true;
          }

          if (changed || bt instanceof SimpleContact) {
            copyContact(c, bt);
          }
        }
        if (changed) {
          synchronized (lock) {
            mNeedNotify = true;
          }
        }

      }
    }

    /**
     * Runs queued Runnables one at a time in the order they were pushed, on its own thread that is
     * started in the constructor.
     */
    private static class TaskStack {
      private final ArrayList<Runnable> mThingsToLoad = new ArrayList<Runnable>();
      Thread mWorkerThread = new Thread(new Runnable() {
        // Counts tasks run since the last notification, so listeners are not called after every
        // single task.
        int iCount = 0;

        public void run() {
          while (true) {
            Runnable r = null;
            synchronized (mThingsToLoad) {
              // Waits only when the queue is empty and nothing has run since the last
              // notification; push and clear wake it with notifyAll.
              if (mThingsToLoad.size() == 0 && iCount <= 0) {
                try {
                  mThingsToLoad.wait();
                } catch (InterruptedException ex) {
                  ex.printStackTrace();
                  LogF.e(TAG, "contact exception :" + ex.getMessage());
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
              // An empty queue sets the count past the threshold, so the changes from the finished
              // batch are announced at once. After that the loop goes back to waiting.
              iCount = 501;
            }

            // Listeners therefore fire when the queue empties or every 501 tasks in a long run.
            // Nothing is called if no update raised mNeedNotify.
            if (iCount > 500) {
              iCount = 0;
              notifyUpdate();
            }
          }
        }
      });

      /**
       * Reads and clears the flag in one locked step, so any number of changes in a batch produce
       * a single onUpdate per listener.
       */
      private void notifyUpdate() {

        boolean changed;
        synchronized (lock) {
          changed = mNeedNotify;
          mNeedNotify = false;

        }
        if (changed) {
          synchronized (mListeners) {
            // Iterates a clone, so a listener that adds or removes listeners during onUpdate does
            // not disturb the loop.
            HashSet<UpdateListener> copy = (HashSet<UpdateListener>) mListeners.clone();
            for (UpdateListener l : copy) {
              l.onUpdate();
            }

          }
        }
      }

      public TaskStack() {
        mWorkerThread.start();
      }

      public void push(Runnable r) {
        synchronized (mThingsToLoad) {
          mThingsToLoad.add(r);
          mThingsToLoad.notifyAll();

        }
      }

      /**
       * Drops only pending tasks; a task the worker is already running still completes.
       */
      public void clear() {
        synchronized (mThingsToLoad) {
          mThingsToLoad.clear();
          mThingsToLoad.notifyAll();

        }
      }
    }

    /**
     * Trims before searching, but the key must not be null; get turns null into "" before calling
     * here.
     */
    public BaseContact getContactInfo(String numberOrEmail) {
      String key = numberOrEmail.trim();
      return ContactsCache.getInstance().searchContactByNumber(key);
    }


    /**
     * Always stores the contact in the cache; the refresh runs only on the first call or after the
     * flag is set again.
     */
    public Contact getContact(String number) {
      Contact c = get(number, true);
      if (c.mNeedUpdated)
        updateContact(c);
      return c;
    }

    /**
     * Like getContact, but any needed refresh is done by a provider query on the calling thread.
     */
    public Contact getContactByDB(String number) {
      Contact c = get(number, true);
      if (c.mNeedUpdated)
        updateContactByDb(c);
      return c;
    }

    /**
     * Holds the instance monitor so two threads asking for one number share a single Contact. A
     * new Contact is resolved from ContactsCache right away. When bPutCache is false, every call
     * returns a fresh, uncached object.
     */
    public Contact get(String numberOrEmail, boolean bPutCache) {
      // Always return a Contact object; it is only stored in the cache when bPutCache is set

      synchronized (this) {

        if (TextUtils.isEmpty(numberOrEmail)) {
          numberOrEmail = "";
        }

        Contact c = mContactsHash.get(numberOrEmail);
        if (c == null) {
          c = new Contact(numberOrEmail, getContactInfo(numberOrEmail));
          if (bPutCache) {
            mContactsHash.put(numberOrEmail, c);
          }
        }

        return c;
      }
    }


    /**
     * Cached contacts stay in the map, so objects already handed out get the new data in place.
     */
    void invalidate() {
      // Keep the cached contacts and queue an update for each of them.
      synchronized (this) {

        // Drops tasks still queued from an earlier invalidation before queuing one update for each
        // cached contact.
        clearTask();
        for (final Contact c : mContactsHash.values()) {
          Runnable r = new Runnable() {
            public void run() {
              updateContact(c);
            }
          };
          pushTask(r);
        }

      }
    }

    /**
     * Returns null when no row matches; only the first returned row is used.
     */
    private BaseContact getContactInfoForPhoneNumber(String number) {
      BaseContact bt = null;

      // stripSeparators keeps only dialable characters, so "+1 (555) 010-9999" becomes
      // "+15550109999" before the query.
      String n = PhoneNumberUtils.stripSeparators(number).replaceAll(" ", "");
      ArrayList<ArrayList<Object>> dataList =
              PhoneUtils.getItemListByPhoneNumber(
                      mContext.getContentResolver(),
                      PHONES_WITH_PRESENCE_URI,
                      CALLER_ID_PROJECTION,
                      CALLER_ID_SELECTION,
                      new String[]{n},
                      null,
                      n,
                      Phone.NUMBER,
                      CALLER_ID_PROJECTION,
                      new int[]{0, 0, 0, 2, 1, 0, 2});
      if (null != dataList && dataList.size() > 0) {
        try {
          ArrayList<Object> data = dataList.get(0);
          if (data != null) {

            // bt is assigned before its fields are read, so an exception from a cast is swallowed
            // and bt is returned holding only the fields set before it.
            bt = new BaseContact();
            synchronized (bt) {
              bt.setName((String) data.get(PHONE_CONTACT_NAME_COLUMN));
              bt.setId((Long) data.get(PHONE_CONTACT_ID_COLUMN));
              bt.setRawId((Long) data.get(PHONE_RAW_CONTACT_ID_COLUMN));
            }
          }
        } catch (Exception ex) {

        }
      }

      return bt;
    }
  }

  public void setMajor(boolean major) {
    this.major = major;
  }

  public boolean isMajor() {
    return major;
  }
}
