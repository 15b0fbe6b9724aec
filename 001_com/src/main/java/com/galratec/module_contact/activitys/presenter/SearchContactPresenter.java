/*
 * Searches the cached contact list for a keyword on a background thread and shows only the newest
 * search's results on the UI thread. Between start and release, the presenter is registered with
 * ContactsCache as a phone-contact change listener, and each change reloads the source list
 * through setSearchType.
 */
package com.galratec.module_contact.activitys.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.SearchUtility;
import com.galratec.module_contact.contracts.SearchContactContracts;
import com.ixvono.business.contact.model.SimpleContact;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import rx.Subscription;
import rx.functions.Func1;

public class SearchContactPresenter implements SearchContactContracts.Presenter, ContactCacheLoader.OnChangePhoneContactListener {
    /**
     * The default type 1 makes setSearchType take the cache's current contact list.
     */
    private int mSearchType = 1;
    /**
     * The source list for searching. It stays null until setSearchType finds the cache loaded.
     */
    private ContactList mContactList;
    private ContactList mContactsListResult;
    private Subscription subscription;
    /**
     * Marks the newest search. A finished search whose list is not this one is thrown away.
     */
    private ContactList mLatestResult;
    private SearchContactContracts.View mView;

    public SearchContactPresenter(SearchContactContracts.View view) {
        this.mView = view;
        mContactsListResult = new ContactList();
    }

    @Override
    public void start() {
        ContactsCache.getInstance().addOnChangePhoneContactListener(this);
    }

    @Override
    public void itemClick(Context context, SimpleContact item) {
        // Opens the contact detail UI through the ContactProxy interface, passing 0 as the last
        // argument.
        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(context, item, 0);
    }

    @Override
    public void itemLongClick(Context context, SimpleContact item) {
    }

    @Override
    public ContactList getSearchResult() {
        // Returns the list shown last. This list is cleared when a new keyword arrives, so callers
        // see it empty until that search is shown.
        return mContactsListResult;
    }

    @Override
    public void handleSearchKeyword(Activity activity, CharSequence s) {
        if (mContactList == null) {
            setSearchType(mSearchType);
        }
        // The result list is cleared on the calling thread, while the worker thread fills a
        // separate list for this keyword.
        mContactsListResult.clear();
        // A new list for each keyword. Its identity tells taskFirst whether a newer keyword has
        // replaced it.
        final ContactList result = new ContactList();
        mLatestResult = result;

        // The previous search subscription is cancelled so only the latest keyword runs. Once
        // taskFirst has started, its results are only shown if no newer search has begun.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        Runnable taskFirst = new Runnable() {
            @Override
            public void run() {
                // Casts the view to Context, so the view must be one.
                result.addAll(SearchUtility.searchContactAdvanced((Context) mView, s.toString(), mContactList, true));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != mLatestResult) {
                            return;
                        }
                        mContactsListResult = result;
                        mView.showSearchResult(mContactsListResult, s.toString());
                    }
                });
            }
        };

        // Runs taskFirst inside the function passed to RxAsyncHelper.runInSingleFixThread. The
        // subscription is kept so the next keyword can cancel it.
        subscription = new RxAsyncHelper<>("").runInSingleFixThread(new Func1<String, Object>() {
            @Override
            public Object call(String value) {
                taskFirst.run();
                return null;
            }
        }).subscribe();
    }

    @Override
    public void setSearchType(int type) {
        mSearchType = type;
        // While the cache is unloaded, this only starts loading and leaves mContactList as it is.
        if (ContactsCache.getInstance().isUnLoaded()) {
            ContactsCache.getInstance().startLoading();
        } else {
            // Type 2 keeps the current contact list
            if (type == 1) {
                mContactList = ContactsCache.getInstance().getContactList();
            } else if (type != 2) {
                mContactList = ContactsCache.getInstance().getContactList();
            }
        }
    }

    @Override
    public void release() {
        ContactsCache.getInstance().removeOnChangePhoneContactListener(this);
    }

    @Override
    public boolean deleteMemberInGroup(Intent data) {
        // Always reports that nothing was deleted.
        return false;
    }


    @Override
    public void onChangePhoneContact() {
        // Reapplies the current type so mContactList points at the cache's refreshed list.
        setSearchType(mSearchType);
    }
}
