/*
 * Drives a contact picker for starting a multiparty phone call, feeding the shared selector screen
 * through the view contract. getDataList fills either a recent-conversations list, headed by rows
 * for enterprise and local contacts, or the local address book, which is read from the contact
 * cache at once or after its first load finishes. Search covers enterprise, contact and stranger
 * results. Confirming the selection may first show a one-time tip dialog, then places the call
 * with the enterprise id taken from the launching intent and may close the screen.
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
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.view.AndPrinofenTipDialog;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulecontact.IContactUI;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 飞信电话逻辑处理 Presenter
 */
public class SuperMeetingCallPresenter extends SelectorBasePresenter {
    private static final String TAG = SuperMeetingPersenter.class.getSimpleName();

    private ConvCache cache = ConvCache.getInstance();
    private ContactList localContactList;

    /**
     * Read once from the "ENTERPRISE_ID" extra and may be null; it is passed to the duration
     * query, the multiparty call and the enterprise selector.
     */
    private String mEntId;

    public SuperMeetingCallPresenter(Activity context, ContactSelectorContract.ActivityView view, Intent intent, boolean isMultiSelector) {
        super(context, view, intent, isMultiSelector);
        mEntId = intent.getStringExtra("ENTERPRISE_ID");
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
        // The flags are OR-ed into one mask, so a single search covers enterprise, contact and
        // stranger results together.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE
                | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void initFragment() {
        if (activityView != null) {
            activityView.addFragment("recent");
            // Only the "recent" page is added here; the local list is loaded when getDataList is
            // asked for "local".
            activityView.queryEntDuration(mEntId);
        }
    }

    @Override
    public boolean matchStrangerRule(String text) {
        return NumberUtils.isConformNumber(text, true, true, true, true);
    }

    @Override
    public void contactClick(Object object, int position) {
        selectContact(object, position);
    }


    @Override
    public void onFinish(SearchResult result, String searchKey) {
        if (activityView != null) {
            activityView.showSearchView(2, result, searchKey, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        return null;
    }

    @Override
    public void getDataList(String name) {
        // Any name other than "recent" or "local" loads nothing.
        if (TextUtils.equals(name, "recent")) {
            getRecentContactList();
        } else if (TextUtils.equals(name, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        // Both collections are final so the cache listener below can fill them later; the index
        // map is handed to the cache query together with the list it indexes.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<PureContact>();// 局部变量

        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Without permission an empty list and empty index are still pushed, so the adapter is
        // cleared and the loading view is hidden.
        if (!hasPermission) {
            setData(pureContacts, indexLavel);
        } else {
            ContactsCache contactsCache = ContactsCache.getInstance();
            // When the cache is not loaded yet, the listener is registered before startLoading so
            // the completion notice cannot be missed; the list is then built inside the callback
            // instead of here.
            if (contactsCache.isUnLoaded()) {
                // 监听通讯录缓存更新
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {

                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG+"hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        pureContacts.clear();
                        if (pureContact != null) {
                            pureContacts.addAll(pureContact);
                        }
                        setData(pureContacts, indexLavel);
                    }
                });
                contactsCache.startLoading();
            } else {
                List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                if (pureContact != null) {
                    pureContacts.addAll(pureContact);
                }
                setData(pureContacts, indexLavel);
            }
        }
    }

    private void getRecentContactList() {

        List<Conversation> finalList = new ArrayList<>();//最终显示出来的集合

        List<Conversation> list = cache.getCache(ConvCache.CacheType.CT_ALL);// 从缓存里面获取多个
        // Only the filtered conversations reach the adapter; an empty cache still shows the header
        // rows below.
        if (list.size() > 0) {
            LogF.d(TAG, "tmpList.size: " + list.size());
            for (Conversation conversation : list) {

                if (conversation != null) {

                    int boxType = conversation.getBoxType();
                    String address = conversation.getAddress();

                    // Box types without a case match nothing in the switch and are dropped; for
                    // the listed types, the two fixed addresses and group addresses are skipped
                    // and the rest are kept.
                    switch (boxType) {
                        case 1:
                        case 512:
                        case 513:
                        case 1024:
                        case 1025:
                            if ("125200400002".equals(address) ||
                                    "125200400001".equals(address) ||
                                    NumberUtils.isGroup(address)) {
                                break;
                            } else {
                                finalList.add(conversation);
                            }
                            break;
                    }
                }
            }

            LogF.d(TAG, "contactList.size: " + finalList.size());
        }

        List<ContactClickBean> clickBeanList = new ArrayList<>();
        // The enterprise row is always first; the local-contact row is added only with permission,
        // and the third argument, 100 or 101, tags each row.
        ContactClickBean enterpriseBean = new ContactClickBean(mContext.getString(R.string.select_some_contact, mContext.getString(com.cmic.module_base.R.string.employer_or_enterprise)), false, 100);
        clickBeanList.add(enterpriseBean);
        if (hasPermission) {
            ContactClickBean localBean = new ContactClickBean(mContext.getString(R.string.select_local_contact), false, 101);
            clickBeanList.add(localBean);
        }

        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, clickBeanList, finalList, this), new LinkedHashMap<>());
        }
    }

    /**
     * 在联系人和最近联系人选中之后的一些拦截，例如工作号是可以再选择状态的时候点击多方视频，是可以选择自己的
     * 但是在选择页面时候不能选择自己的
     */
    @Override
    public boolean canSelect(String number) {
        // Empty or null numbers are never selectable.
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        // With canSelfByWorkBench false, both numbers are normalised with country code before
        // comparing, so the login user's own number is rejected even when typed in another format.
        if (!canSelfByWorkBench) {
            //这里判断号码是否自己的，是自己的则不能添加，
            String phone = NumberUtils.getDialablePhoneWithCountryCode(number);
            String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            if (phone.equals(sp_tmp)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isAllSelect) {

    }

    @Override
    public void sureSelect(List<BaseContact> selectList, String participants, ArrayList<String> pids) {
        // On the first multiparty call the call waits for the tip dialog; only its acknowledgement
        // records the tip as shown and starts the call.
        if (MultiCallTipUtils.getFirstMultiCall(mContext)) {
            AndPrinofenTipDialog andPrinofenTipDialog = new AndPrinofenTipDialog(mContext, new AndPrinofenTipDialog.OnIkowClick() {
                @Override
                public void onClick() {
                    MultiCallTipUtils.setFirstMultiCall(mContext);
                    multiCall(participants,pids);
                }
            });
            andPrinofenTipDialog.show();
        } else {
            multiCall(participants,pids);
        }
    }

    private void multiCall(String participants, ArrayList<String> pids) {
        // An empty participants string does nothing and leaves the screen open.
        if (!TextUtils.isEmpty(participants)) {

            activityView.setIsNeedCallEntIden(false);

            // Drops the final character, so "abc," becomes "abc".
            String substring = participants.substring(0, participants.length() - 1);
            CallRecordsUtils.multipartyCall(mContext, substring, pids, 61, mEntId);
            MobclickAgent.onEvent(mContext.getApplicationContext(), "multipartyphone_done", "飞信电话呼出");
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_call_fetioncall", pids.size() + "");
            // The flag was cleared just above, so a value left from an earlier attempt cannot keep
            // the screen open; the activity finishes only if it is still false after the call.
            if (!activityView.getIsNeedCallEntIden()) {
                mContext.finish();
            }
        }
    }

    @Override
    public void onRemoveSelectItem(BaseContact object) {
        removeItemFromSearchBar(object);
    }

    @Override
    public void startGroupSelector(String searchKey) {
    }


    @Override
    public void startEnterpriseSelector(String searchKey) {

        IContactUI contactUi = (ContactProxy.instance.getUiInterface());

        // Opens the enterprise picker with the current limit and source, no preselected contacts,
        // and the same confirm-button text as this screen.
        Intent intent = contactUi.startEnterpriseContactsSelector(mContext, limitCount, new ArrayList<>(), source, mEntId,0, mContext.getString(getSureBtnResId()));
        long pduId = mIntent.getLongExtra("mms_pdu_id", 0L);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", pduId);
        if (!TextUtils.isEmpty(mEntId)) {
            intent.putExtra("ENTERPRISE_ID", mEntId);
        }
        // The key is added only when a search key was given, but the value sent is the view's
        // current search text.
        if (!TextUtils.isEmpty(searchKey)) {//返回页面时，置为输入的搜索字符
            intent.putExtra("key_word", activityView.getSearchKey());
        }
        // Uses request code 100 for the enterprise picker's result.
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // Returning from the enterprise picker confirms the current selection right away, without
        // another tap.
        multiSelectSure();
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    /**
     * Replaces mPureContacts with the new list before the adapter is rebuilt, then hides the
     * loading view; no header rows are passed for the local list.
     */
    private void setData(List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel) {
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts, this), indexLavel);
            activityView.hideLoadingView();
        }
    }
}
