/*
 * Drives a contact picker for inviting group members: initFragment registers one fragment tagged
 * "local", and getDataList fills it from the phone contact cache, waiting for the cache's first
 * load when needed. Search covers enterprise, phone-contact and stranger results. The logged-in
 * user's own number cannot be picked. On confirm, each chosen contact is copied into a new
 * BaseContact and the list is returned through finishActivity under "KEY_BASECONTACT_LIST".
 * Enterprise picking is handed to a separate activity started with request code 100, and
 * resultFromEnterpriseActivity then confirms the current multi-selection.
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
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 邀请成员专用
 */
public class GroupAddContactPresenter extends SelectorBasePresenter{
    private static final String TAG = GroupAddContactPresenter.class.getSimpleName();

    public GroupAddContactPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent,isMultiSelector);

    }

    @Override
    public void initFragment() {
        activityView.addFragment("local");
    }

    @Override
    public void onRemoveSelectItem(BaseContact pc) {
        removeItemFromSearchBar(pc);
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.add_group_member;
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
        // The three flags are ORed into one mask, so a single search covers enterprise, phone
        // contacts and strangers together; hasContactSearch is raised alongside to record that
        // contact search is enabled.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int po) {
        selectContact(object, po);
    }

    @Override
    public void startEnterpriseSelector(String name) {
        // The enterprise id and "mms_pdu_id" are read from the Intent that opened this picker and
        // passed on to the enterprise picker; "mms_pdu_id" falls back to 0 when absent.
        String enterpriseId = mIntent.getStringExtra("ENTERPRISE_ID");
        // The enterprise picker gets an empty preselected list, this picker's limit and source,
        // and the same confirm-button label as this screen.
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, limitCount,
                new ArrayList<>(), source, enterpriseId, 0, mContext.getString(getSureBtnResId()));
        long mmsPduId = mIntent.getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id",mmsPduId);
        // The name argument only decides whether a keyword is passed; the value sent is the view's
        // current search key, not name itself.
        if(!TextUtils.isEmpty(name)){
            intent.putExtra("key_word",activityView.getSearchKey());
        }
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void startGroupSelector(String name) {}

    @Override
    public boolean matchStrangerRule(String number) {
        // A typed number is offered as a stranger only when NumberUtils.isConformNumber accepts it
        // with these flags.
        return NumberUtils.isConformNumber(number, true, true, false, false);
    }

    @Override
    public void sureSelect(List<BaseContact> ss, String title, ArrayList<String> data) {
        // The result list is built even when ss is null, so the caller always receives a list,
        // which is empty in that case.
        ArrayList<BaseContact> resultList = new ArrayList<>();
        if(ss != null){
            // The analytics event records how many contacts were chosen, sent as a string, e.g.
            // "3".
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_msg_addmember", ss.size() + "");
            BaseContact baseContact;
            for(BaseContact sc : ss){
                // Each result is a fresh BaseContact carrying only id, name, raw id and number;
                // any other fields of the selected item are not returned.
                baseContact = new BaseContact();
                baseContact.setId(sc.getId());
                baseContact.setName(sc.getName());
                baseContact.setRawId(sc.getRawId());
                baseContact.setNumber(sc.getNumber());
                resultList.add(baseContact);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_BASECONTACT_LIST", resultList);
        finishActivity(intent);
    }

    @Override
    public void getDataList(String fragmentTag) {
        if(TextUtils.equals(fragmentTag,"local")){
            getLocalContactList();
        }
    }

    @Override
    public boolean canSelect(String contact) {
        // An empty or null contact is never selectable. Otherwise both it and the login user name
        // go through the same NumberUtils normalisation before comparison, so only the user's own
        // number is refused.
        boolean canSelect = true;
        if(TextUtils.isEmpty(contact)){
            canSelect = false;
        }else {
            String temp = NumberUtils.getDialablePhoneWithCountryCode(contact);
            String tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            canSelect = !temp.equals(tmp);
        }
        return canSelect;
    }

    @Override
    public boolean isHideStar() {
        return true;
    }

    @Override
    public void onClickAllSelect(boolean isSelectAll) {

    }

    /**
     * mPureContacts is replaced even when the view is gone; the adapter is updated and the loading
     * view hidden only while activityView exists.
     */
    private void setData(List<ContactClickBean> contactClickBeans, List<PureContact> data, LinkedHashMap<String, Integer> indexLabel) {
        mPureContacts.clear();
        mPureContacts.addAll(data);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, contactClickBeans, data, this),indexLabel);
            activityView.hideLoadingView();
        }

    }

    private void getLocalContactList() {
        // indexLabel starts empty and is filled by getSelectContactsWithLabelPosition, then handed
        // with the contacts to the adapter.
        LinkedHashMap<String, Integer> indexLabel = new LinkedHashMap<>();
        List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> contactClickBeans = new ArrayList<>();
        // The first adapter entry is a non-searchable header of type 100, labelled with the string
        // for work-branch type 0.
        ContactClickBean local = new ContactClickBean();
        local.setName(mContext.getString(EnterpriseContactNameCompatHelper.getSelectedStringResByWorkBranchType(0)));
        local.setSearch(false);
        local.setType(100);
        contactClickBeans.add(local);
        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Without permission, the view gets only the header and an empty contact list, and the
        // cache is not touched.
        if(!hasPermission){
            setData(contactClickBeans, pureContacts, indexLabel);
        }else {
            ContactsCache contactsCache = ContactsCache.getInstance();
            // When the cache has not loaded yet, the listener is registered before startLoading so
            // the first-load notification is not missed; it then fills the list the same way as
            // the already-loaded branch.
            if (contactsCache.isUnLoaded()) {
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> orginaldatas = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLabel);
                        pureContacts.clear();
                        // A null result from the cache leaves the list empty rather than failing.
                        if(orginaldatas != null)pureContacts.addAll(orginaldatas);
                        setData(contactClickBeans, pureContacts, indexLabel);
                    }
            });
               contactsCache.startLoading();
            } else {
                List<PureContact> orginaldatas = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLabel);
                pureContacts.clear();
                if(orginaldatas != null)pureContacts.addAll(orginaldatas);
                setData(contactClickBeans, pureContacts, indexLabel);
            }
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The returned Intent is ignored; the current multi-selection is confirmed as is.
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult searchResult, String name) {
        if(activityView != null){
            // Results are shown with the search type currently set on presenterSearchAll.
            activityView.showSearchView(2, searchResult, name, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String name) {
        // No custom search data is supplied for this picker, so null is returned.
        return null;
    }
}
