/*
 * SIM-aware contacts observer that registers the same static observer for the contacts table and
 * for a second content URI, so changes in either reach one onChange and share one debounce window.
 */
package com.cmcc.cmrcs.android.data.contact.observer;

import android.content.Context;
import android.net.Uri;

import com.ixvono.common.utils.LogF;

public class SimContactsObserver extends ContactsObserver {

    protected SimContactsObserver(Context context) {
        super(context);
    }

    @Override
    public void registerContentObserver(){
        super.registerContentObserver();
        mContext.getContentResolver().registerContentObserver(
                Uri.parse("content://icc/adn"), true, observer);
        LogF.d("ksbk", "registerContentObserver:   SimContacts");

    }
}
