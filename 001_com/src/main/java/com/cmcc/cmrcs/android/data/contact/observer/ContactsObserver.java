/*
 * Single app-wide observer of the device contacts table that reports CONTACT_DB_OBSERVER to its
 * listeners. init picks the SIM-aware subclass when SimContactUtil.hasSimContact() is true, stores
 * it in the static field and then registers it. getObserver calls init with the app context on
 * first use.
 */
package com.cmcc.cmrcs.android.data.contact.observer;

import android.content.Context;
import android.provider.ContactsContract;

import com.cmcc.cmrcs.android.data.contact.util.SimContactUtil;
import com.cmcc.cmrcs.android.ui.App;

public class ContactsObserver extends BaseContentObserver {
    protected static ContactsObserver observer;

    protected ContactsObserver(final Context context) {
        super(context);
    }

    public void registerContentObserver(){
        // Registers the static observer rather than this, so init must assign the field before
        // calling here; passing true also reports changes under descendant URIs.
        mContext.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
    }

    public static synchronized ContactsObserver getObserver() {

        if (observer == null){
            init(App.getAppContext());
        }
        return observer;
    }

    /**
     * Only the first call creates and registers an observer; later calls, with any context, return
     * without effect.
     */
    public static void init(Context context) {
        if (observer == null) {
            synchronized (ContactsObserver.class) {
                if (observer == null) {
                    if (SimContactUtil.hasSimContact()) {
                        observer = new SimContactsObserver(context);
                    } else {
                        observer = new ContactsObserver(context);
                    }
                    observer.registerContentObserver();
                }
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
    }

    @Override
    protected int getDbObserver() {
        return CONTACT_DB_OBSERVER;
    }
    @Override
    protected boolean isCallBack() {
        return super.isCallBack();
    }
}
