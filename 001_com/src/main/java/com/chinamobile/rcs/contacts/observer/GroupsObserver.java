/*
 * Keeps one lazily created observer on the group URI supplied by ContactAccessor, reporting
 * GROUP_DB_OBSERVER.
 */
package com.chinamobile.rcs.contacts.observer;

import android.content.Context;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.data.ContactAccessor;

public class GroupsObserver extends BaseContentObserver {
	private static GroupsObserver observer;

	/**
	 * registerContentObserver registers the static observer field, so constructing an instance by
	 * itself sets up only the broadcast receivers.
	 */
	public GroupsObserver(Context context) {
		super(context);
	}

	@Override
	public void registerContentObserver() {
		mContext.getContentResolver().registerContentObserver(
				ContactAccessor.getInstance().getGroupUri(),
				true, observer);
	}

	@Override
	protected boolean isCallBack() {
		return super.isCallBack();
	}

	@Override
	protected int getDbObserver() {
		return GROUP_DB_OBSERVER;
	}

	public static void init(Context context) {
		if (observer == null) {
			synchronized (GroupsObserver.class) {
				if (observer == null) {
					observer = new GroupsObserver(context);
					observer.registerContentObserver();

				}
			}
		}
	}

	/**
	 * Synchronized, so concurrent first calls build a single instance from the application
	 * context.
	 */
	public synchronized static GroupsObserver getObserver() {
		if (observer == null) {
			init(App.getAppContext());
		}
		return observer;
	}

}
