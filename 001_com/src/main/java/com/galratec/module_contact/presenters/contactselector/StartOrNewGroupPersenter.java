/*
 * Drives a contact selector whose confirmed picks become a new group chat. initFragment opens the
 * "recent" tab, and getDataList fills each tab on request: recent one-to-one conversations topped
 * by fixed entry rows, or phone contacts from ContactsCache. The enterprise picker and group
 * picker are opened with startActivityForResult, using request codes 100 and 102. A result from
 * the enterprise picker goes straight to multiSelectSure. sureSelect builds a chat title from the
 * profile name plus the selected names and passes the chosen numbers to GroupUtils, closing the
 * activity when exactly one number was picked.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发起或新建群聊 presenter。
 */

public class StartOrNewGroupPersenter extends SelectorBasePresenter {

    private static final String TAG = StartOrNewGroupPersenter.class.getSimpleName();

    /**
     * Shared singleton of recent conversations, read only by getRecentContactList to fill the
     * "recent" tab.
     */
    private ConvCache                    cache;  // 最近聊天缓存
    private ContactList                  localContactList;


    public StartOrNewGroupPersenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
        cache = ConvCache.getInstance();
    }

    @Override
    public void initFragment() {
        // Only the "recent" tab is added here; the view later asks getDataList for the tag it
        // shows.
        activityView.addFragment("recent");
    }

    @Override
    public void startEnterpriseSelector(String searchKey) {
        String mEntId = mIntent.getStringExtra("ENTERPRISE_ID");
        // Opens the enterprise picker with an empty preselection, the current limitCount and
        // source, the enterprise id from the launching intent, and the same sure-button label this
        // selector uses.
        Intent entIntent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, limitCount, new ArrayList<>(), source, mEntId, 0, mContext.getString(getSureBtnResId()));
        // Falls back to 0 when the launching intent carries no "mms_pdu_id"; the value is passed
        // on unchanged.
        long mmsId = mIntent.getLongExtra("mms_pdu_id", 0L);
        entIntent.putExtra("from_work_branch", mIsFromWorkBranch);
        entIntent.putExtra("mms_pdu_id", mmsId);
        if (!TextUtils.isEmpty(searchKey)) {
            entIntent.putExtra("key_word", activityView.getSearchKey());
        }
        // Request code 100 marks this launch when its result comes back.
        mContext.startActivityForResult(entIntent, 100);
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The bit flags are OR-ed so a single search covers enterprise, phone contacts and typed
        // numbers.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        // Tells the base presenter that contact search is active for this selector.
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void startGroupSelector(String searchKey) {
        UmengUtil.buryPoint(mContext, "contactselector_group", "联系人选择器-选择一个群", 0);

        Intent clicIntent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4);
        // Copies every extra the selector was started with, so the group picker sees the same
        // source and options.
        Bundle bundle = new Bundle(mIntent.getExtras());
        // Written after the copy, so it replaces any "key_group_chat" value taken from the
        // original extras.
        bundle.putInt("key_group_chat", 3);  // 选择群标记
        clicIntent.putExtras(bundle);
        // Request code 102 marks the group-picker launch.
        mContext.startActivityForResult(clicIntent, 102);
    }

    @Override
    public boolean matchStrangerRule(String text) {
        // Typed text is offered as a stranger entry only when this number check accepts it.
        return NumberUtils.isConformNumber(text, true, true, true,true);
    }

    @Override
    public ContactList onSearchCustomResult(String string) {
        // This selector adds no custom rows to search results.
        return null;
    }

    @Override
    public int getSureBtnResId() {
        return R.string.sure;
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSearchHint() {
        return  R.string.search_enter_phone_num;
    }

    @Override
    public void getDataList(String curTag) {
        // Unknown tags load nothing.
        if (TextUtils.equals(curTag, "local")) {
            getLocalContactList();
        } else if (TextUtils.equals(curTag, "recent")) {
            getRecentContactList();
        }
    }

    @Override
    public boolean canSelect(String number) {
        boolean bool;
        if (TextUtils.isEmpty(number)) {
            bool = false;
        } else {

            // Both numbers go through the same normalisation, so a formatting difference alone
            // does not stop a match.
            String shouldRemoveStr =  NumberUtils.getDialablePhoneWithCountryCode(number);
            String sp_tmp =  NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            // The logged-in user's own number is the only non-empty number that is rejected, which
            // keeps the user out of their own group.
            if(shouldRemoveStr.equals(sp_tmp)){
                bool = false;
            }else{
                bool = true;
            }

        }
        return bool;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isAllSelect) {

    }

    @Override
    public void contactClick(Object contact, int source) {
        selectContact(contact,source);
    }

    @Override
    public void onRemoveSelectItem(BaseContact item){
        removeItemFromSearchBar(item);
    }

    @Override
    public void resultFromEnterpriseActivity(Intent intent) {
        // The returned intent is ignored; the current selection is confirmed as it stands.
        multiSelectSure();
    }

    private void getLocalContactList() {
        // Filled by getSelectContactsWithLabelPosition with index labels mapped to list positions,
        // and then handed to the view.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        // The list sits in a one-element array so the listener callback and the direct branch fill
        // the same container.
        final List<PureContact>[] pureContacts = new List[]{new ArrayList()};

        if(activityView!=null){
            // Shows the permission prompt only when contacts may not be read.
            activityView.showPermissionView(!hasPermission);
        }

        if (!hasPermission) { // 判断用户有无读取通讯录的读取权限
            // Without permission, an empty list and an empty index are still pushed, so the
            // adapter is cleared and the loading view hidden.
            setData(pureContacts[0], indexLavel);
        } else {
            ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded()) {
                // The listener is registered before startLoading, so the completion notice cannot
                // arrive unheard.
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        // Cleared first because the callback may run more than once; each run
                        // replaces the list instead of appending to it.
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
            // The contact list goes to the adapter, along with the label-to-position map used for
            // the index.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts,this), indexLavel);
            activityView.hideLoadingView();
        }
    }


    // ------------------------- start 获取最近聊天过滤数据 ------------------------

    private void getRecentContactList() {
        List<Conversation> finalList = new ArrayList<>();
        // Only conversations with the listed box types are kept; null entries and every other type
        // are dropped.
        List<Conversation> tmpList = cache.getCache(ConvCache.CacheType.CT_ALL);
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
                        case 1025:

                            // The two fixed addresses and group addresses are skipped; this
                            // continue moves on to the next loop item, so add is never reached.
                            if ("125200400002".equals(address) || "125200400001".equals(address)
                                    || NumberUtils.isGroup(address)) {
                                continue;
                            }
                            finalList.add(conv);
                    }

                }
            }
            LogF.d(TAG, "contactList.size: " + finalList.size());
        }

        List<ContactClickBean> fixedList = new ArrayList<>();
        // 选择一个群
        if (source == 3) {
            ContactClickBean group = new ContactClickBean(mContext.getString(R.string.recent_selector_a_new_group), false, 103);
            fixedList.add(group);
        }

        // 从通讯录选择
        ContactClickBean enterprise = new ContactClickBean(mContext.getString(R.string.select_some_contact, mContext.getString(EnterpriseContactNameCompatHelper.getStringResByWorkBranchType(0))),  false, 100);
        fixedList.add(enterprise);

        // 从本地选择
        ContactClickBean local = new ContactClickBean(mContext.getString(R.string.select_local_contact), false, 101);
        fixedList.add(local);
        if (activityView != null) {
            // The fixed rows come before the filtered conversations; an empty index map is passed
            // because these rows have no label positions.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, fixedList, finalList, this), new LinkedHashMap<String, Integer>());
        }
    }

    @Override
    public void sureSelect(List<BaseContact> result, String accountsString, ArrayList<String> mListToCreateMMS) {
        if (result != null) {
            //拼接群聊名字：自己的名字在前，选中的名字在后
            String chatTitle = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext) + ","; // 群聊名字
            String name = accountsString;
            chatTitle += name;
            if (!TextUtils.isEmpty(chatTitle)) {
                if (mListToCreateMMS != null && mListToCreateMMS.size() == 1) { //友盟统计
                    UmengUtil.buryPointIntoMessage(mContext, "单聊", "消息", "消息-发起群聊（选择一位联系人）", "msg_p2p");
                }

                //添加统计
                if(source == 3 && mListToCreateMMS != null){
                    // Statistics events are chosen by source (3 or 33), and each records the
                    // number of picked numbers as a string.
                    ContactSelectorUtil.setMobclickAgent(mContext,"selector_msg_newconversation","" + mListToCreateMMS.size());

                }else if(source == 33 && mListToCreateMMS != null){
                    ContactSelectorUtil.setMobclickAgent(mContext,"selector_contact_groupchat","" + mListToCreateMMS.size());

                }

                //新建群聊
                GroupUtils.enterEditGroupPageSing(mContext, chatTitle, mListToCreateMMS);
            }

            //选择单人，处理完关闭
            if (mListToCreateMMS != null && mListToCreateMMS.size() == 1) {
                // With a single pick the selector closes right after handing off; with more
                // numbers it stays open.
                mContext.finish();
            }
        }
    }

    @Override
    public void onFinish(SearchResult searchResult, String searchKey) {
        if (activityView != null) {
            // Search results go to the view along with the key and the search style of the shared
            // search object.
            activityView.showSearchView(2, searchResult, searchKey,presenterSearchAll.getSearchStype());
        }
    }

}
