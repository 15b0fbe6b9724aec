/*
 * Keeps one process-wide observer of the contacts provider's groups URI, including its descendant
 * URIs, and registers it once, when it is first created. getObserver creates it with the
 * application context if init has not run. It reports 2 as its observer code to
 * BaseContentObserver.
 */
package com.cmcc.cmrcs.android.data.group;

import android.content.Context;
import android.provider.ContactsContract;

import com.cmcc.cmrcs.android.data.contact.observer.BaseContentObserver;
import com.cmcc.cmrcs.android.ui.App;

public class GroupsObserver extends BaseContentObserver {
    private static GroupsObserver observer;

    public GroupsObserver(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on the class ensures the observer is created and registered at most
     * once, even when several threads call this at the same time.
     */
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

    public static synchronized GroupsObserver getObserver() {
        if (observer == null)
            init(App.getAppContext());
        return observer;
    }

    @Override
    public void registerContentObserver() {
        mContext.getContentResolver().registerContentObserver(
                ContactsContract.Groups.CONTENT_URI,
                true, observer);
    }

    @Override
    protected boolean isCallBack() {
        return super.isCallBack();
    }

    @Override
    protected int getDbObserver() {
        return 2;
    }
}
