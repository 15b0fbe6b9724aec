/*
 * Runs a multi-select contact picker for offline SMS: it loads phone contacts from the shared
 * ContactsCache with no enterprise entry and shows them in one "local" list. Taps go through the
 * base selectContact, removals clear the contact from the search bar, and confirming passes
 * through sureSelect. sureSelect appends the default-chosen contacts to the caller's list in
 * place. A return from the enterprise activity triggers multiSelectSure.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflineSMSPresenter extends SelectorBasePresenter {
    private static final String TAG = OfflineSMSPresenter.class.getSimpleName();

    public OfflineSMSPresenter(Activity activity, ContactSelectorContract.ActivityView activityView, Intent intent, boolean mIsFromWorkBranch) {
        super(activity, activityView, intent, mIsFromWorkBranch);
    }

    @Override
    public void initFragment() {
        activityView.addFragment("local");
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        return R.string.sure;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // Search is limited to the contact and stranger flags; no feature or enterprise results
        // are requested.
        int filter = GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, filter, this);
    }

    @Override
    public void contactClick(Object obj, int position) {
        // Selection state is handled by the base selectContact, which gets the row position as
        // well as the clicked object.
        selectContact(obj, position);
    }

    @Override
    public void startEnterpriseSelector(String searchTxt) {

    }

    @Override
    public void startGroupSelector(String searchTxt) {

    }

    @Override
    public boolean matchStrangerRule(String text) {
        return NumberUtils.isConformNumber(text, true, true, false, false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {
        // Keeps the search bar in step when a selected contact is removed.
        removeItemFromSearchBar(baseContact);

    }

    @Override
    public void sureSelect(List<BaseContact> rst, String all, ArrayList<String> arr) {
        // A null list is ignored; otherwise the caller's list is changed in place, so it must
        // really be an ArrayList or the cast throws ClassCastException.
        if (rst != null) {
            Collection<BaseContact> tmpList = SelectedContactsData.getInstance().getDefaultchoosedContacts();
            ArrayList<BaseContact> result = (ArrayList<BaseContact>) rst;
            // Default-chosen contacts are appended without any check against contacts already in
            // the list.
            if (tmpList != null){
                result.addAll(tmpList);
            }
        }
    }

    @Override
    public void getDataList(String label) {
        // Only the "local" label loads data, which matches the one fragment added in initFragment.
        if (TextUtils.equals(label, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        // Final because the cache listener captures them; the map is passed to the view as the
        // label-position index.
        final LinkedHashMap<String, Integer> indexLabel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();

        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }

        // Without permission the view gets an empty list and index, and the permission view is
        // shown.
        if (!hasPermission) {
            setData(pureContacts, indexLabel);
            return;
        }

        final ContactsCache contactsCache = ContactsCache.getInstance();
        // On an unloaded cache, setData runs only from the listener after startLoading; otherwise
        // contacts are read and shown right away.
        if(contactsCache.isUnLoaded()){
            contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG+"hdh","onCacheUpdated: 初次获取缓存完成通知");
                    List<PureContact> phoneContacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLabel);
                    // Clearing first keeps a repeated callback from adding contacts twice; a null
                    // result leaves the list empty.
                    pureContacts.clear();
                    if (phoneContacts !=null ){
                        pureContacts.addAll(phoneContacts);
                    }
                    setData(pureContacts, indexLabel);
                }
            });
            contactsCache.startLoading();
        }else{
            List<PureContact> phoneContacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLabel);
            pureContacts.clear();
            if (phoneContacts !=null ){
                pureContacts.addAll(phoneContacts);
            }
            setData(pureContacts, indexLabel);
        }
    }


    @Override
    public boolean canSelect(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // 根据sp存储的登录号码，判断该联系人是否是自己
        phone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        // Both numbers go through the same conversion before comparison; a match with the login
        // number, or an empty number, makes the contact unselectable.
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        return !phone.equals(sp_tmp);
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isSelectAll) {

    }
    /**
     * Replaces the contents of the shared mPureContacts with this load, then hides the loading
     * view only when a view is attached.
     */
    private void setData(List<PureContact> pureContacts, LinkedHashMap<String, Integer> labelPositionMap) {
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            // Passes null for the enterprise entries, so no enterprise row is built.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts, this), labelPositionMap);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The returned Intent is not read; confirmation goes through the base multiSelectSure.
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult result, String text) {
        if (activityView != null) {
            // Passes the finished search result, the query text and the current search type from
            // presenterSearchAll to the view.
            activityView.showSearchView(2, result, text, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String text) {
        // Returns no custom search result.
        return null;
    }
}
