/*
 * Drives a multi-contact picker for mass messaging. It shows local contacts under an enterprise
 * entry and a group-mass entry, a list of label groups, or the members of one label, chosen by the
 * show id given to getDataList. Every pick goes through the shared SelectedContactsData singleton.
 * While a label's members are shown, allCanSelectDatas and mSelectedNumbers mirror that list so
 * the select-all control stays correct; getLabelGroupContactList fills them before contactClick,
 * onRemoveSelectItem and onClickAllSelect update them. On confirm, the chosen contacts and label
 * group ids go back to the calling activity as the result.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.AdapterData;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @class describe 给联系人发短信
 */

public class GroupMassPresenter extends SelectorBasePresenter{
    private static final String TAG = GroupMassPresenter.class.getSimpleName();
    /**
     * Members of the current label that can be picked: those with a non-empty number that are not
     * already default-chosen. Only initSelectDatas fills it, and its size is compared with
     * mSelectedNumbers to decide whether select-all shows as checked.
     */
    private List<PureContact> allCanSelectDatas = new ArrayList<>();
    /**
     * Numbers from the current label's members that are now selected. They are kept in step with
     * SelectedContactsData only while isLabelMemberListStatus is set, and are stored in
     * BaseContact number form so that removing by getNumber() matches.
     */
    private List<String>mSelectedNumbers = new ArrayList<>();

    /**
     * The SMS count extra defaults to 0 when absent. It is shown as a hint only if a view is
     * attached.
     */
    public GroupMassPresenter(Activity activity, ContactSelectorContract.ActivityView activityView, Intent intent, boolean useDefaultSystemPureContact) {
        super(activity, activityView, intent, useDefaultSystemPureContact);
        int smsCount = intent.getIntExtra("selector_sms_count_key",0);
        if (activityView != null) {
            activityView.showSMSCountHintView(smsCount);
        }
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
        // Combines enterprise and contact search with a bitwise OR. It also sets hasContactSearch
        // before the search object is built.
        int types = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT;
        hasContactSearch = true;
        GlobalSearchImpl globalSearch = new GlobalSearchImpl(mContext,types, this);
        return globalSearch;
    }

    @Override
    public void onRemoveSelectItem(BaseContact preSelectItem) {
        // Inside a label member list, removing any pick means the list can no longer be fully
        // selected, so the number is dropped and select-all is shown unchecked.
        removeItemFromSearchBar(preSelectItem);
        if(isLabelMemberListStatus){
            mSelectedNumbers.remove(preSelectItem.getNumber());
            activityView.updateAllSelectView(View.VISIBLE,false);
        }
    }

    @Override
    public void contactClick(Object data, int index) {
        BaseContact baseContact = toBaseContact(data);
        SelectedContactsData  selectedContactsData = SelectedContactsData.getInstance();
        // toggle adds or removes the contact in the shared selection. A positive result is treated
        // as "now selected" for the list row and the select-all logic below.
        int result = selectedContactsData.toggle(baseContact);
        if (activityView != null) {
            activityView.updateListSelectState(index, result > 0);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
        }
        if(isLabelMemberListStatus){
            if(result > 0){
                mSelectedNumbers.add(baseContact.getNumber());
                // Select-all becomes checked only when the counts meet. For example, with 5
                // pickable members, the click that brings mSelectedNumbers to 5 checks it.
                if(mSelectedNumbers.size() == allCanSelectDatas.size()){
                    activityView.updateAllSelectView(View.VISIBLE,true);
                }
            }else{
                mSelectedNumbers.remove(baseContact.getNumber());
                activityView.updateAllSelectView(View.VISIBLE,false);
            }
        }
    }

    @Override
    public void startEnterpriseSelector(String searchKey) {
        // Opens the enterprise picker with the same limit, a copy of the default-chosen keys, and
        // this presenter's confirm-button text. The MMS pdu id (default 0) and the work-branch
        // flag are passed along. The result comes back under request code 100.
        String enterId = mIntent.getStringExtra("ENTERPRISE_ID");

        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(
                mContext,
                limitCount,
                new ArrayList<>(SelectedContactsData.getInstance().getDefaultchoosedKeys()),
                source,
                enterId,
                0,
                mContext.getString(getSureBtnResId()));
        long pduId = mIntent.getLongExtra("mms_pdu_id" ,0l);
        intent.putExtra("from_work_branch",mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id" ,pduId);
        if (!TextUtils.isEmpty(searchKey)) {
            // Only the searchKey argument is checked for emptiness. The keyword actually sent is
            // read from the view.
            intent.putExtra("key_word", activityView.getSearchKey());
        }
        mContext.startActivityForResult(intent,  100);
    }

    @Override
    public void startGroupSelector(String searchKey) {
    }

    @Override
    public void sureSelect(List<BaseContact> contactList, String content, ArrayList<String> numbers) {
        // Records an analytics event whose value is the count of confirmed numbers.
        ContactSelectorUtil.setMobclickAgent(mContext,"selector_msg_groupassistant",numbers.size()+"");

        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList whose elements are Parcelable. Chosen
        // label group ids travel beside the contacts in the same bundle.
        bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE", (ArrayList<? extends Parcelable>) contactList);
        bundle.putIntegerArrayList("KEY_INTENT_LABEL_GROUP_ID_LIST",SelectedContactsData.getInstance().getChooseGroupIdList());
        i.putExtras(bundle);
        // Sets RESULT_OK, then finishes, so the caller receives the bundle when this screen
        // closes.
        mContext.setResult(Activity.RESULT_OK, i);
        mContext.finish();
    }


    @Override
    public void onFinish(SearchResult searchResult, String key) {
        if (activityView != null) {
            // Search results are shown as view type 2 along with the current search style.
            activityView.showSearchView(2 , searchResult, key , presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        // Ignores the key and returns whatever list the label loaders last stored. Before either
        // label loader has run, this may be null or hold a list set elsewhere.
        return mContactDataForSearchList;
    }
    @Override
    public void getDataList(String showId) {
        // Unknown show ids are ignored, so no data is loaded for them.
        if (TextUtils.equals(showId, "local")) {
            getLocalContactList();
        } else if (TextUtils.equals(showId, "label")) {
            getLabelGroupList();
        }else if(TextUtils.equals(showId, "label_contact")){
            getLabelGroupContactList();
        }
    }

    private void getLocalContactList() {
        // The index map is passed to the cache query, then to the adapter as the alphabet index.
        // Without permission it stays empty.
        LinkedHashMap<String, Integer> indexLabelMap = new LinkedHashMap<>();
        List<PureContact> contactDatas = new ArrayList<>();
        final List<ContactClickBean> contactClickBeans = new ArrayList<>();
        // The header rows come first, enterprise entry then group-mass entry. They are shown even
        // when contacts cannot be read.
        ContactClickBean enterpriseBean = getEnterpriseViewClickBean(View.VISIBLE);
        contactClickBeans.add(enterpriseBean);
        ContactClickBean labelClickBean = getGroupMassViewData();
        contactClickBeans.add(labelClickBean);
        if (activityView != null) {
            activityView.showPermissionView(hasPermission ? false : true);
        }

        if (!hasPermission) {
            setData(contactClickBeans, contactDatas, indexLabelMap);
        } else {
            final ContactsCache contactCache = ContactsCache.getInstance();
            if (contactCache.isUnLoaded()){
                // The listener is registered before startLoading, so the first-load notice cannot
                // be missed. The list is then delivered from that callback rather than here.
                contactCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> list = contactCache.getSelectContactsWithLabelPosition(indexLabelMap);
                        // Clearing first means each notification replaces the list instead of
                        // appending a second copy.
                        contactDatas.clear();
                        if (list != null) {
                            contactDatas.addAll(list);
                        }
                        setData(contactClickBeans, contactDatas, indexLabelMap);
                    }
                });
                contactCache.startLoading();
            }else{
                // When the cache is already loaded, the list is read and shown at once on this
                // call.
                List<PureContact> list = contactCache.getSelectContactsWithLabelPosition(indexLabelMap);
                contactDatas.clear();
                if (list != null) {
                    contactDatas.addAll(list);
                }
                setData(contactClickBeans, contactDatas, indexLabelMap);

            }
        }
    }

    private void setData(List<ContactClickBean> contactClickBeans,List<PureContact> contactDatas,LinkedHashMap<String, Integer> indexLabelMap) {
        // mPureContacts is replaced even without a view, because initSelectDatas and other
        // presenter code read it. The adapter rows are built only when a view exists.
        mPureContacts.clear();
        mPureContacts.addAll(contactDatas);
        if (activityView != null) {
            List<AdapterData> beens = ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext ,
                    contactClickBeans,
                    contactDatas,
                    this);
            activityView.setAdapterData(beens, indexLabelMap);
            activityView.hideLoadingView();
        }
    }

    private void getLabelGroupList(){
        int searchType = presenterSearchAll.getSearchStype();
        Log.e(TAG, "getLabelGroupContactList: stype="+searchType );

        // Both the label list and the search list are rebuilt only when at least one group exists.
        // Otherwise the previous allLabelContactList and search list are kept, while the adapter
        // is still given the null or empty group list and an empty index map.
        GroupList GroupList = GroupUtils.getGroupList(mContext, false);
        if(activityView != null){
            activityView.showPermissionView(hasPermission?false:true);
        }

        if (GroupList != null && GroupList.size() > 0) {
            allLabelContactList =  new ContactList();
            ContactList pureContacts = GroupUtils.getAllGroupContacts(mContext, GroupList);
            if(pureContacts != null){
                allLabelContactList.addAll(pureContacts);
            }
            mContactDataForSearchList = new ContactList();
            mContactDataForSearchList.addAll(allLabelContactList);
        }
        if (activityView != null) {
            List<AdapterData> beens = ContactSelectorAdapterUtil.getLabelAdatperDatas(mContext , null, GroupList);
            LinkedHashMap<String, Integer> indexLabelMap = new LinkedHashMap<>();
            activityView.setAdapterData(beens,indexLabelMap);
        }
    }

    private void getLabelGroupContactList(){
        // Setting this flag makes contactClick and onRemoveSelectItem keep mSelectedNumbers up to
        // date from now on.
        isLabelMemberListStatus = true;
        int searchType = presenterSearchAll.getSearchStype();
        Log.e(TAG, "getLabelGroupContactList: stype="+searchType );

        // The search list holds the label's contacts, while pureContacts drives the display.
        // initSelectDatas must run after mPureContacts is replaced, since it iterates it.
        mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext, mLabelId);
        List<PureContact> pureContacts= GroupUtils.getPureContactsByLabelId(mContext, mLabelId);
        if(activityView != null && pureContacts != null){
            mPureContacts.clear();
            mPureContacts.addAll(pureContacts);
            initSelectDatas();

            activityView.hideLoadingView();
            List<AdapterData> beens = ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext ,
                    null,
                    pureContacts,
                    this);
            // Unlike the local list, the index map here is generated directly from the label's
            // members.
            LinkedHashMap<String, Integer> indexLabelMap  = ContactsCache.getInstance().generateIndexLabel_contactPositon(pureContacts);
            activityView.setAdapterData(beens, indexLabelMap);
        }
        // Select-all is hidden for an empty label. It shows checked when the two counts match. For
        // example, members who all have empty numbers or are default-chosen give 0 == 0, so it
        // shows checked.
        if(pureContacts == null || pureContacts.size() ==0){
            activityView.updateAllSelectView(View.GONE,false);
        }else if(allCanSelectDatas.size()==mSelectedNumbers.size()){
            activityView.updateAllSelectView(View.VISIBLE,true);
        }else{
            activityView.updateAllSelectView(View.VISIBLE,false);

        }
    }

    private void initSelectDatas(){
        allCanSelectDatas.clear();
        mSelectedNumbers.clear();
        List<BaseContact> selectedContacts = SelectedContactsData.getInstance().getSelectContacts();
        for(PureContact contact:mPureContacts){
            // Default-chosen members are left out entirely, so select-all never counts or toggles
            // them.
            if(SelectedContactsData.getInstance().isDefaultContain(contact.getPhoneNumber()))continue;

            if(canSelect(contact.getPhoneNumber())){
                allCanSelectDatas.add(contact);
                for(BaseContact baseContact:selectedContacts){
                    if(TextUtils.equals(baseContact.getNumber(),
                            PhoneUtils.getMinMatchNumber(contact.getPhoneNumber()))){
                        mSelectedNumbers.add(baseContact.getNumber());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        multiSelectSure();
    }

    @Override
    public boolean matchStrangerRule(String keyNumber) {
        // Delegates the stranger-number check to NumberUtils with all four flags set.
        boolean match = NumberUtils.isConformNumber(keyNumber, true, true, true, true);
        return match;
    }

    /**
     * 为群发加个号码不为空就可以选过滤条件
     */
    @Override
    public boolean canSelect(String validateNumber) {
        // For mass messaging, any non-empty number is pickable.
        return !TextUtils.isEmpty(validateNumber);
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    /**
     * 1.最终选中列表不能超过限制条件
     * 2.如果全选操作后的全选选中列表大于限额，
     * 就把可选数据先处理好，然后弹窗，如果已选数据量已经达到上限了，
     * 就不在往选中列表添加数据。直到不能再添加的时候不再添加，直接显示选中数据达到上限
     */
    @Override
    public void onClickAllSelect(boolean b) {

        if(b){
            int currentSelectedLen = SelectedContactsData.getInstance().getSelectedNum();

            // Compares the members still unpicked in this label with the room left under
            // limitCount. For example, with limit 10, 7 already picked, and 5 pickable members of
            // which 1 is picked, 4 > 3 takes the capped branch.
            if((allCanSelectDatas.size()-mSelectedNumbers.size())>limitCount-currentSelectedLen){
                // The warning shows limitCount plus the count of default-chosen contacts.
                String warnText = mContext.getResources().getString(com.cmic.module_base.R.string.maximum_select_number, limitCount+SelectedContactsData.getInstance().getDefaultchoosedContacts().size());
                BaseToast.makeText(mContext, warnText, Toast.LENGTH_LONG).show();
                for(PureContact pureContact: allCanSelectDatas){
                    // Members are added in list order until the shared count reaches limitCount.
                    // In the example, 3 more are added and select-all stays unchecked.
                    if(SelectedContactsData.getInstance().getSelectedNum() >= limitCount)break;

                    BaseContact baseContact = toBaseContact(pureContact);
                    // This branch checks membership by phone number in the shared selection,
                    // rather than in mSelectedNumbers.
                    if(!SelectedContactsData.getInstance().isContain(pureContact.getPhoneNumber())){
                        SelectedContactsData.getInstance().addSelectedContact(baseContact);
                        mSelectedNumbers.add(baseContact.getNumber());
                    }
                }
            }else{
                for(PureContact pureContact: allCanSelectDatas){
                    BaseContact baseContact = toBaseContact(pureContact);
                    // Only members not yet recorded are added, so picks made earlier are not
                    // duplicated in either list.
                    if(!mSelectedNumbers.contains(baseContact.getNumber())){
                        mSelectedNumbers.add(baseContact.getNumber());
                        SelectedContactsData.getInstance().addSelectedContact(toBaseContact(pureContact));
                    }
                }
                if(activityView !=null){
                    activityView.updateAllSelectView(View.VISIBLE,true);
                }
            }
            if(activityView!=null){
                activityView.updateListSelectState(0,true);
                activityView.updateSearchBar();
                activityView.updateConfirmView(limitCount);
            }
        }else{
            // Clearing removes every recorded number of this label from the shared selection. That
            // includes ones picked before select-all was pressed.
            for (String number:mSelectedNumbers) {
                SelectedContactsData.getInstance().removeSelectedContact(number);
            }
            mSelectedNumbers.clear();

            if(activityView!=null){
                activityView.updateListSelectState(0,false);
                activityView.updateSearchBar();
                activityView.updateConfirmView(limitCount);
                activityView.updateAllSelectView(View.VISIBLE,false);
            }
        }
    }
}
