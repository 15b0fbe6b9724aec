/*
 * Sets up a contact search in which the presenter is switched between modes with setSearchType,
 * takes keystrokes together with the calling activity, and hands the view a ContactList with the
 * text that produced it. Item clicks and long clicks come in with a Context, and the view can be
 * asked to show an action dialog.
 */
package com.galratec.module_contact.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.contact.model.SimpleContact;

public interface SearchContactContracts {

    interface View extends BaseView<Presenter> {

        void showSearchResult(ContactList contactList, String texString);

        void showDialog(int actionType, CharSequence positiveButtonText, CharSequence negativeButtonText, SimpleContact positiveAction);

    }

    interface Presenter extends BasePresenter {
        /**
         * These are plain ints, so setSearchType accepts any int value and nothing in the
         * signature limits it to these four modes.
         */
        int SEARCH_ALL_CONTACT = 1;
        int SEARCH_YULIAO_CONTACT = 2;
        int SEARCH_GROUP_MEMBERS = 3;//操作人(可删除群成员)
        int SEARCH_AT_GROUP_MEMBERS = 4;//群内@

        void setSearchType(int searchType);

        void handleSearchKeyword(Activity activity,CharSequence s);

        ContactList getSearchResult();

        void itemClick(Context context, SimpleContact contact);

        void itemLongClick(Context context, SimpleContact contact);

        /**
         * Takes an Intent and reports through the boolean whether a group member was removed.
         */
        boolean deleteMemberInGroup(Intent data);

        void release();
    }
}
