/*
 * Drives the contact selector used to grow a one-to-one chat into a new group. It lists local
 * contacts behind an enterprise entry row, or recent one-to-one conversations, and searches
 * enterprise, phone and stranger sources. Local loading reads ContactsCache at once if it is
 * ready; otherwise it registers a listener that fills the same shared lists when loading ends. On
 * confirm it builds a comma-joined group name and a member list headed by the first number of the
 * "add_person_selected_numbers" extra, then hands both to a message-module screen. canSelect
 * rejects the login user's own number so it cannot be picked.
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
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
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
 * 创建群的选择器P层
 */

public class One2OneNewGroupPersenter extends SelectorBasePresenter{

    private final static String TAG = One2OneNewGroupPersenter.class.getSimpleName();

    private ContactList localContactList;
    /**
     * Conversation cache singleton; getRecentContactList reads every cached conversation from it.
     */
    private ConvCache cache;

    public One2OneNewGroupPersenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
        cache = ConvCache.getInstance();
    }

    @Override
    public void initFragment() {
        // Only the "local" tag is added here, although getDataList also answers "recent".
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
        // The search flags are bits, so OR-ing them makes one search cover all three sources.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext,  searchType, this);
    }

    @Override
    public void contactClick(Object object, int position) {
        selectContact(object, position);
    }

    @Override
    public boolean matchStrangerRule(String key) {
        // All four rule flags are true here; ShareAppPresenter passes the last two as false.
        return NumberUtils.isConformNumber(key, true, true, true, true);
    }
    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {
        // Keeps the search bar in step when a chosen contact is removed.
        removeItemFromSearchBar(baseContact);
    }

    @Override
    public void sureSelect(List<BaseContact> list, String selectContactName, ArrayList<String> selectContactNumber) {
        // A null list is ignored, and an empty list also returns without starting anything.
        if(list!=null){
            if(list.size() == 0){
                return;
            }
            // If the extra is missing or empty, confirm does nothing; otherwise only its first
            // entry is used.
            ArrayList<String> numbers = mIntent.getStringArrayListExtra("add_person_selected_numbers");
            if(numbers == null || numbers.size() == 0){
                return;
            }
            String loginUserNumber = numbers.get(0);

            StringBuffer groupName = new StringBuffer();
            // The own name is the profile given name; if that is empty, the login user name run
            // through NickNameUtils.getPerson is used instead.
            String myproName = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
            if (TextUtils.isEmpty(myproName)) {
                myproName = MainProxy.instance.getServiceInterface().getLoginUserName();
                myproName = NickNameUtils.getPerson(myproName);
            }

            // Example: own name "Ann", first extra number resolving to "Bob", selectContactName
            // "Cid" gives the group name "Ann,Bob,Cid".
            groupName.append(myproName);
            groupName.append(",");
            groupName.append(NickNameUtils.getPerson(mContext, 1, loginUserNumber));
            groupName.append(",");
            groupName.append(selectContactName);


            // The first extra number comes first, then each selected number in order; the login
            // user's own number is not added here.
            ArrayList<String> memberNumber = new ArrayList<>();
            memberNumber.add(loginUserNumber);
            memberNumber.addAll(selectContactNumber);

            // The bundle keys GroupName, MemberNumber and from are what the target screen
            // receives; startActivityForResult with request code 16 routes its result back to this
            // activity.
            Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 3);
            Bundle bundle = new Bundle();
            bundle.putString("GroupName", groupName.toString());
            bundle.putSerializable("MemberNumber", memberNumber);
            bundle.putInt("from", 101);
            intent.putExtras(bundle);
            mContext.startActivityForResult(intent, 16);
        }
    }

    @Override
    public void startEnterpriseSelector(String name) {
        // The enterprise ID comes from the launching intent; the selector gets limitCount, an
        // empty preselection, source and this presenter's confirm-button label.
        String enterPriseId = mIntent.getStringExtra("ENTERPRISE_ID");
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext,
                limitCount, new ArrayList<>(), source, enterPriseId, 0, mContext.getString(getSureBtnResId()));

        // mms_pdu_id defaults to 0 when the launching intent lacks it.
        long mmsId = mIntent.getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mmsId);
        // The name only decides whether a key is sent; the value sent is the view's current search
        // key.
        if(!TextUtils.isEmpty(name)) intent.putExtra("key_word", activityView.getSearchKey());
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void startGroupSelector(String name) {
        // Records an analytics event before the group picker opens.
        UmengUtil.buryPoint(mContext, "contactselector_group", "\u8054\u7cfb\u4eba\u9009\u62e9\u5668-\u9009\u62e9\u4e00\u4e2a\u7fa4", 0);
        Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4);
        // Every extra of the launching intent is copied, then key_group_chat is added; the result
        // returns under request code 102.
        Bundle bundle = new Bundle(mIntent.getExtras());
        bundle.putInt("key_group_chat" , 3);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 102);
    }

    @Override
    public void onFinish(SearchResult result, String key) {
        // The view may already be gone, so results are shown only while it exists.
        if(activityView != null){
            activityView.showSearchView(2, result, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String name) {
        // No custom search results; callers get null.
        return null;
    }

    @Override
    public void getDataList(String fragment_tag) {
        // TextUtils.equals accepts null, so a null or unknown tag loads nothing.
        if(TextUtils.equals(fragment_tag, "local")){
            getLocalContactList();
        }else if(TextUtils.equals(fragment_tag, "recent")){
            getRecentContactList();
        }
    }

    /**
     * 获取本地联系人
     */
    public void getLocalContactList(){
        // These are final so the cache listener below fills the same map and lists that setData
        // then shows.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> clickBeanList = new ArrayList<>();
        // The enterprise entry row is always first, even without contacts permission.
        ContactClickBean enterpriseClikBean = getEnterpriseViewClickBean(0);
        clickBeanList.add(enterpriseClikBean);
        // The permission view is shown exactly when permission is missing.
        if(activityView != null) activityView.showPermissionView(hasPermission ? false: true);

        if(!hasPermission){
            // Without permission only the enterprise row is shown, with an empty contact list and
            // index.
            setData(clickBeanList, pureContacts,indexLavel);
        }else{//has permission ,then get contacts
            ContactsCache contactsCache = ContactsCache.getInstance();
            // The listener is registered before startLoading so the completion notice cannot come
            // before anyone listens.
            if (contactsCache.isUnLoaded()) {// cache not loaded, start loading
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        // indexLavel is handed to the cache call and then, as the same map, to
                        // setData.
                        List<PureContact> pureContactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        pureContacts.clear();
                        // A null result leaves the list empty while the header row still shows.
                        if(pureContactList != null) pureContacts.addAll(pureContactList);
                        setData(clickBeanList, pureContacts, indexLavel);
                    }
                });
                contactsCache.startLoading();
            } else {
                List<PureContact> pureContactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                if(pureContactList != null) pureContacts.addAll(pureContactList);
                setData(clickBeanList, pureContacts, indexLavel);
            }
        } //end has permission


    }
    /**
     * 获取最近联系人
     */
    public void getRecentContactList(){
        final List<Conversation> contactList = new ArrayList<>();
        List<Conversation> tmpList = cache.getCache(ConvCache.CacheType.CT_ALL);
        // Only conversations whose box type is in the case list are kept, and each is dropped if
        // its address matches either fixed number or is a group number.
        if (tmpList.size() > 0) {
            LogF.d(TAG, "tmpList.size: " + tmpList.size());
            for (Conversation conv : tmpList) {
                if (conv == null) {
                    continue;
                }
                int boxType = conv.getBoxType();
                String convNumber = conv.getAddress();
                switch (boxType){
                    case 1:
                    case 512:
                    case 513:
                    case 1024:
                    case 1025:{
                        // Example: box type 512 with a group address is skipped; box type 1 with
                        // an ordinary number is kept; any other box type is skipped.
                        if(!("125200400002".equals(convNumber)||"125200400001".equals(convNumber)||NumberUtils.isGroup(convNumber))){
                            contactList.add(conv);
                        }
                        break;
                    }
                }

            }
            LogF.d(TAG, "contactList.size: " + contactList.size());
        }

        final List<ContactClickBean> clickBeanList = new ArrayList<>();
        // Row order is the new-group row (only when source is 3), then the enterprise row, then
        // the local-contacts row.
        if(source == 3){
            ContactClickBean groupClikBean = new ContactClickBean(mContext.getString(R.string.recent_selector_a_new_group), false, 808);
            clickBeanList.add(groupClikBean);
        }

        ContactClickBean enterpriseClikBean = new ContactClickBean(mContext.getString(R.string.select_some_contact,mContext.getString(EnterpriseContactNameCompatHelper.getStringResByWorkBranchType(0))), false, 296);
        clickBeanList.add(enterpriseClikBean);
        ContactClickBean localClikBean = new ContactClickBean(mContext.getString(R.string.select_local_contact), false, 552);
        clickBeanList.add(localClikBean);
        if(activityView != null){
            // An empty index map is passed because the recent list has no letter index.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, clickBeanList, contactList, this), new LinkedHashMap<String, Integer>());
        }
    }

    @Override
    public boolean canSelect(String phone) {
        // Empty or null numbers are never selectable.
        if(TextUtils.isEmpty(phone)){
            return false;
        }
        // Both numbers go through the same normalising helper, so the login user's own number is
        // refused even when written in another form.
        String phone11 = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String sp_tmp = MainProxy.instance.getServiceInterface().getLoginUserName();
        String dialNumber = NumberUtils.getDialablePhoneWithCountryCode(sp_tmp);

        if (phone11.equals(dialNumber)) {
            return false;
        }else{
            return true;
        }
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isAllSelect) {

    }

    private void setData(List<ContactClickBean> clickBeanList, List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel){
        // The inherited mPureContacts is replaced so it always matches what the adapter is
        // showing.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if(activityView != null){
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, clickBeanList, pureContacts, this),
                    indexLavel);
            // The loading view is hidden only when a view exists to hide it.
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return (R.string.search_enter_phone_num);
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The enterprise picker's result is ignored; the base class's multi-select confirm runs
        // instead.
        multiSelectSure();
    }
}
