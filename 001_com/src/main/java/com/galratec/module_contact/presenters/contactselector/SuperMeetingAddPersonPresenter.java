/*
 * Drives a contact selector that adds participants to a super meeting and returns the picks to the
 * caller. initFragment opens the "recent" tab, and getDataList fills each tab: recent one-to-one
 * conversations with fixed entry rows, or phone contacts from ContactsCache. The enterprise id is
 * read once in the constructor and is used by the enterprise picker and by no other method. On
 * confirm, sureSelect returns the chosen contacts, either as an activity result or through
 * CallProxy depending on the SDK level, and then always closes the activity. canSelect can let the
 * user pick themselves when canSelfByWorkBench is set.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 超级会议功能，添加参会人选择人员
 */

public class SuperMeetingAddPersonPresenter extends SelectorBasePresenter{

    private static final String TAG = SuperMeetingAddPersonPresenter.class.getSimpleName();


    /**
     * Shared singleton of recent conversations, read only by getRecentContactList.
     */
    private ConvCache                    cache;  // 最近聊天缓存
    private String mEntId;

    public SuperMeetingAddPersonPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
        cache = ConvCache.getInstance();
        // Read once here, so the enterprise picker always gets the id the selector was launched
        // with.
        mEntId = intent.getStringExtra("ENTERPRISE_ID");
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
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public void onRemoveSelectItem(BaseContact item) {
        removeItemFromSearchBar(item);
    }

    @Override
    public void sureSelect(List<BaseContact> list, String s, ArrayList<String> arrayList) {

        // From SDK 21 on, the selection is returned as the activity result under
        // "KEY_INTENT_RESULT_CODE". The cast requires the list to be an ArrayList of parcelable
        // contacts.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE", (ArrayList) list);
            i.putExtras(bundle);
            mContext.setResult(Activity.RESULT_OK, i);
        } else {
            // Below SDK 21 the list goes to backToMultiPartyActivity only when it is an ArrayList;
            // otherwise the case is only logged.
            if (list instanceof ArrayList) {
                CallProxy.instance.getUiInterface().backToMultiPartyActivity(mContext, list);
            } else {
                LogF.d(TAG, "error: handleGeneralResult list is not ArrayList");
            }
        }
        // Reached on every path, so the selector closes even when nothing was handed back.
        mContext.finish();
    }

    @Override
    public GlobalSearchImpl initSearch() {
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        // Covers enterprise, phone contacts and typed numbers in one search; unlike the group-chat
        // selector, it does not change hasContactSearch here.
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int source) {
        selectContact(object,source);
    }

    @Override
    public void startEnterpriseSelector(String searchKey) {
        // Opens the enterprise picker with an empty preselection, the current limitCount and
        // source, and the stored enterprise id.
        Intent entIntent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, limitCount, new ArrayList<>(), source, mEntId, 0, mContext.getString(getSureBtnResId()));
        // Falls back to 0 when no "mms_pdu_id" extra is present.
        long mmsId = mIntent.getLongExtra("mms_pdu_id", 0L);
        entIntent.putExtra("from_work_branch", mIsFromWorkBranch);
        entIntent.putExtra("mms_pdu_id", mmsId);

        // The id is also put as an extra, but only when non-empty, so an absent id adds no key.
        if (!TextUtils.isEmpty(mEntId)) {
            entIntent.putExtra("ENTERPRISE_ID", mEntId);
        }

        if (!TextUtils.isEmpty(searchKey)) {
            entIntent.putExtra("key_word", activityView.getSearchKey());
        }

        // Request code 100 marks this launch when its result comes back.
        mContext.startActivityForResult(entIntent, 100);
    }

    @Override
    public void startGroupSelector(String searchKey) {
    }

    @Override
    public void initFragment() {
        // Guarded because activityView may be null.
        if (activityView != null) {
            activityView.addFragment("recent");
        }
    }

    @Override
    public void getDataList(String curTag) {
        // Unknown tags load nothing.
        if (TextUtils.equals(curTag, "recent")) {
            getRecentContactList();
        } else if (TextUtils.equals(curTag, "local")) {
            getLocalContactList();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The returned intent is ignored; the current selection is confirmed through
        // multiSelectSure.
        multiSelectSure();
    }

    @Override
    public boolean matchStrangerRule(String input) {
        // Typed text becomes a stranger entry only when this number check accepts it.
        return NumberUtils.isConformNumber(input, true, true, true, true);
    }

    @Override
    public boolean canSelect(String number) {
        boolean bool;
        if (TextUtils.isEmpty(number)) {
            bool = false;
        } else {

            // When canSelfByWorkBench is set, any non-empty number may be chosen, including the
            // user's own.
            if(canSelfByWorkBench){
                bool =  true;
            }else{
                // Otherwise both numbers are normalised the same way, and only the logged-in
                // user's own number is refused.
                String shouldRemoveStr =  NumberUtils.getDialablePhoneWithCountryCode(number);
                String sp_tmp =  NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
                if(shouldRemoveStr.equals(sp_tmp)){
                    bool = false;
                }else{
                    bool = true;
                }
            }
        }
        return bool;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isAllSelect) {

    }

    @Override
    public void onFinish(SearchResult searchResult, String searchKey) {
        if (activityView != null) {
            // Search results go to the view along with the key and the search style of the shared
            // search object.
            activityView.showSearchView(2, searchResult, searchKey ,presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String string) {
        // No custom rows are added to search results.
        return null;
    }


// ------------------------- start 获取最近聊天过滤数据 ------------------------

    private void getRecentContactList() {
        List<Conversation> finalList = new ArrayList<>();
        List<Conversation> tmpList = cache.getCache(ConvCache.CacheType.CT_ALL);
        // Only conversations with the listed box types are kept; null entries and every other type
        // are dropped.
        if (tmpList.size() > 0) {
            LogF.d(TAG, "tmpList.size: " + tmpList.size());
            Conversation conv;
            for (Object aTmpList : tmpList) {
                conv = (Conversation) aTmpList;
                if (conv != null) {
                    int boxType = conv.getBoxType();
                    String address = conv.getAddress();
                    switch (boxType) {
                        case 1:
                        case 512:
                        case 513:
                        case 1024:
                        case 1025: {
                            // The two fixed addresses and group addresses are skipped; this
                            // continue moves to the next conversation, so add is not reached.
                            if ("125200400002".equals(address) || "125200400001".equals(address)
                                    || NumberUtils.isGroup(address)) {
                                continue;
                            }
                            finalList.add(conv);
                        }
                    }
                }
            }
            LogF.d(TAG, "contactList.size: " + finalList.size());
        }

        List<ContactClickBean> fixedList = new ArrayList<>();

        // 从企业通讯录选择
        ContactClickBean enterprise = new ContactClickBean(mContext.getString(R.string.select_some_contact, mContext.getString(com.cmic.module_base.R.string.employer_or_enterprise)),  false, 100);
        fixedList.add(enterprise);

        // 从本地选择
        if(hasPermission) {
            ContactClickBean local = new ContactClickBean(mContext.getString(R.string.select_local_contact), false, 101);
            fixedList.add(local);
        }
        if (activityView != null) {
            // The fixed rows come before the conversations; the index map is empty because these
            // rows have no label positions.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, fixedList, finalList, this), new LinkedHashMap<String, Integer>());
        }
    }

    private void getLocalContactList() {
        // Filled by getSelectContactsWithLabelPosition with label-to-position entries that the
        // view uses for its index.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        // A one-element array lets the listener callback and the direct branch fill the same list.
        final List<PureContact>[] pureContacts = new List[]{new ArrayList()};

        if(activityView!=null){
            activityView.showPermissionView(!hasPermission);
        }

        if (!hasPermission) { // 判断用户有无读取通讯录的读取权限
            // Without permission, empty data is still pushed, so the adapter is cleared and the
            // loading view hidden.
            setData(pureContacts[0], indexLavel);
        } else {
            ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded()) {
                // Registered before startLoading so the first-load notice is not missed; the
                // callback may fire repeatedly.
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        // Cleared first so a repeated callback replaces the list rather than
                        // appending duplicates.
                        pureContacts[0].clear();
                        if (pureContact != null) {
                            pureContacts[0].addAll(pureContact);
                        }
                        setData(pureContacts[0], indexLavel);
                    }
                });
                contactsCache.startLoading();
            } else {
                List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts[0].clear();
                if (pureContact != null) {
                    pureContacts[0].addAll(pureContact);
                }
                setData(pureContacts[0], indexLavel);
            }
        }
    }

    private void setData(List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel) {
        mPureContacts.clear(); //避免重复（onChangePhoneContact执行多次）
        mPureContacts.addAll(pureContacts);
        if(activityView!=null) {
            // The passed list drives the adapter, and the same contacts are kept in mPureContacts
            // for the base presenter.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts,this), indexLavel);
            activityView.hideLoadingView();
        }
    }

}
