/*
 * Keeps one lazily created observer on the contacts table and its descendant URIs, reporting
 * CONTACT_DB_OBSERVER to listeners after the base debounce.
 */
package com.chinamobile.rcs.contacts.observer;

import android.content.Context;
import android.provider.ContactsContract;

import com.chinamobile.rcs.contacts.App;

public class ContactsObserver extends BaseContentObserver {

	private static ContactsObserver observer;

	private ContactsObserver(Context context) {
		super(context);
	}

	@Override
	public void registerContentObserver() {
		mContext.getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI, true, observer);
	}

	public synchronized static ContactsObserver getObserver() {
		if (observer == null) {
			init(App.getAppContext());
		}
		return observer;
	}

	public static void init(Context context) {
		// Double-checked creation assigns the static field before registering, because
		// registerContentObserver passes that field to the resolver.
		if (observer == null) {
			synchronized (ContactsObserver.class) {
				if (observer == null) {
					observer = new ContactsObserver(context);
					observer.registerContentObserver();

				}
			}
		}
	}

	/**
	 * Adds nothing to the base behaviour; the same holds for isCallBack below.
	 */
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
	}

	@Override
	protected boolean isCallBack() {
		return super.isCallBack();
	}

	@Override
	protected int getDbObserver()
	{
		return CONTACT_DB_OBSERVER;
	}

}
