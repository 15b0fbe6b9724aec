package com.cmcc.cmrcs.android.data.contact.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.ixvono.business.contact.model.BaseContact;

import java.util.ArrayList;

public class TopContactUtils {

    public static final String TAG = "TopContactUtils";
    /**
     * Position of header view
     */
    public final static int HEAD_ITEM = 33;

    /**
     * Int code of search edittext
     */
    public final static int SEARCH_EDITTEXY = 34;

    /**
     * Int code of mark mContact.
     */
    public final static int MARK_CONACT = 35;

    /**
     * Int code of company group.
     */
    public final static int COMPANY_GROUP = 37;

    /**
     * Peoples of group chat list.
     */
    public final static int GROUP_CHAT_LIS = 38;

    /**
     * Int code of synchronous way.
     */
    public final static int SYNC_TEXTVIEW = 39;

    /**
     * The hint of no mContact.
     */
    public final static int NO_CONTACTS_HINT = 42;

    /**
     * Text view of invite friend.
     */
    public final static int INVITE_FRIEND = 43;

    /**
     * Int code of tag group.
     */
    public final static int TAG_GROUP = 44;

    /**
     * Mark one mContact have been selected.
     */
    public final static int CONTACT_FOUND = 45;

    /**
     * If we click on area except the check box.
     */
    public final static int TYPE_CLICK_VIEW = 46;

    /**
     * When we find no mContact in search.
     */
    public final static int NO_SEARCH_HINT = 47;

    /**
     * The view to click to get local contacts.
     */
    public final static int LOCAL_CONTACTS_TEXTVIEW = 48;

    /**
     * The tip when we have no permission of contact.
     */
    public final static int NO_PERMISSION_HINT = 49;

    public static int maxTopContactNum = 30;

    /**
     * Returns one entry per starred contact that has a phone row, in the order the contacts provider returns them,
     * using only the first phone row found for that contact.
     */
    public static ArrayList<BaseContact> getKeepedContacts(Context context) {
        ArrayList<BaseContact> mBaseContact = new ArrayList<>();
        ContentResolver mContentResolver = context.getContentResolver();
        // The selection matches only contacts whose starred flag is exactly 1; the projection is
        // null, so every column is fetched.
        Cursor number_count = mContentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, "starred =  1 ", null, null);
        int count = number_count.getCount();
        System.out.println("" + count);

        String name;
        String strPhoneNumber;
        BaseContact beanContact;
        ArrayList<Integer> mContactsIds = new ArrayList<>();
        while (number_count.moveToNext()) {
            long contactId = number_count.getLong(number_count.getColumnIndex("_id"));
            // A second query runs for each starred contact, so the cost grows with the number of
            // starred contacts.
            Cursor pCur = mContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + Long.toString(contactId),
                    null,
                    null);
            name = number_count.getString(number_count.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // A starred contact with no phone row is skipped.
            if (!pCur.moveToFirst()) {
                pCur.close();
                continue;
            }
            strPhoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            beanContact = new BaseContact();
            beanContact.setNumber(strPhoneNumber);
            beanContact.setName(name);
            mBaseContact.add(beanContact);
            pCur.close();
            Log.i(TAG, "name = " + name + ",phone number = " + strPhoneNumber);
            // Contact ids are narrowed to int here, and the list built is not returned.
            mContactsIds.add((int) contactId);
        }
        number_count.close();
        return mBaseContact;
    }
}
