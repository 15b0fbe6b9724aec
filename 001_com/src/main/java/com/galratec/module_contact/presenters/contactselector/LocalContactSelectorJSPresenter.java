/*
 * Drives a multi-select contact picker that can show all phone contacts, the list of labels, or
 * one label's members. It returns the chosen contacts through a bundle built for large data.
 * getDataList picks the loader from the tag, and each loader fills mPureContacts and the
 * searchable list. The label-member loader also sets isLabelMemberListStatus and seeds
 * allCanSelectDatas and mSelectedNumbers through initSelectDatas. contactClick, onRemoveSelectItem
 * and onClickAllSelect keep those two lists in step with the shared SelectedContactsData, so the
 * all-select control is checked only when every selectable member is chosen.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.BigFileIPCUtil;
import com.cmcc.cmrcs.android.data.group.data.GroupList;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能：一对多
 */
public class LocalContactSelectorJSPresenter extends SelectorBasePresenter {

    private static final String TAG = LocalContactSelectorJSPresenter.class.getSimpleName();

    /**
     * Members of the open label that may be picked, meaning neither preset nor the user's own
     * number. Filled by initSelectDatas and used as the total when deciding the all-select state.
     */
    private List<PureContact> allCanSelectDatas = new ArrayList<>();

    /**
     * Numbers from the open label that are currently selected, kept beside SelectedContactsData.
     * All-select compares counts against it, and deselect-all removes only these numbers from the
     * store.
     */
    private List<String> mSelectedNumbers = new ArrayList<>();

    public LocalContactSelectorJSPresenter(Activity context, ContactSelectorContract.ActivityView activityView,
                                           Intent intent, boolean isHideReduceTaskStack) {
        super(context, activityView, intent, isHideReduceTaskStack);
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
        // Marks that contact search is in use; results come back through onFinish, and
        // onSearchCustomResult still hands back mContactDataForSearchList.
        hasContactSearch = true;
        GlobalSearchImpl search = new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_CONTACT, this);
        return search;
    }

    @Override
    public void contactClick(Object bean, int pos) {
        BaseContact contact = toBaseContact(bean);
        // toggle flips the contact in the shared store, and a result above zero means it is now
        // selected. That result drives both the row state and the label bookkeeping below.
        int toggle = SelectedContactsData.getInstance().toggle(contact);
        if (activityView != null) {
            activityView.updateListSelectState(pos,toggle > 0);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
        }
        //如果是群组成员的话 还需要额外设置全选的状态
        if(isLabelMemberListStatus){
            // Example: a label has 3 selectable members and 2 are already tracked; selecting the
            // third makes both sizes 3, and the control turns checked. Any deselect unchecks it at
            // once.
            if(toggle > 0){
                mSelectedNumbers.add(contact.getNumber());
                if(mSelectedNumbers.size() == allCanSelectDatas.size()){
                    activityView.updateAllSelectView(View.VISIBLE,true);
                }
            }else{
                mSelectedNumbers.remove(contact.getNumber());
                activityView.updateAllSelectView(View.VISIBLE,false);
            }
        }
    }

    @Override
    public void startEnterpriseSelector(String name) {

    }

    @Override
    public void startGroupSelector(String groupName) {
    }

    @Override
    public boolean matchStrangerRule(String num) {
        return NumberUtils.isConformNumber(num, true, true, false, false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {
        removeItemFromSearchBar(contact);
        // A chip removed from the search bar must also leave the label bookkeeping and uncheck
        // all-select, so later count comparisons stay correct.
        if(isLabelMemberListStatus) {
            mSelectedNumbers.remove(contact.getNumber());
            activityView.updateAllSelectView(View.VISIBLE,false);
        }
    }

    @Override
    public void sureSelect(List<BaseContact> selectContactList, String defGroupName, ArrayList<String> phoneNum) {
        // A null list ends the call without finishing the activity.
        if (selectContactList != null) {
            //增加默认选中数据的返回。
            Collection<BaseContact> defaultchoosedContacts = SelectedContactsData.getInstance().getDefaultchoosedContacts();
            // Preset contacts are appended to the caller's list, so the result holds them as well
            // as what the user picked.
            if (defaultchoosedContacts != null) {
                selectContactList.addAll(defaultchoosedContacts);
            }
            Intent result = new Intent();
            Bundle cursorBundle = null;
            // The list is packed into a bundle by BigFileIPCUtil under "big_file_list". On
            // IOException the error is only logged, and the activity still finishes with a result
            // lacking that extra.
            try {
                cursorBundle = BigFileIPCUtil.createBundle((ArrayList<BaseContact>)selectContactList);
                result.putExtra("big_file_list", cursorBundle);
            } catch (IOException e) {
                LogF.d(TAG, "sureSelect: " + e.toString());
            }
            finishActivity(result);
        }
    }

    @Override
    public void getDataList(String subTag) {
        // Three tags are handled: "local" for all phone contacts, "label" for the label list and
        // "label_contact" for one label's members. Any other tag does nothing.
        if (TextUtils.equals(subTag,"local")) {
            getLocalContactList();
        }else if(TextUtils.equals(subTag,"label")){
            getLabelGroupList();
        }else if(TextUtils.equals(subTag,"label_contact")){
            getLabelGroupContactList();
        }
    }

    private void getLocalContactList(){
        LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        List<PureContact> pureContacts = new ArrayList<>();
        if(activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Without permission an empty list and an empty index are shown, so the view still leaves
        // its loading state through setData.
        if (!hasPermission) {
            setData(pureContacts,indexLavel);
            return;
        }
        ContactsCache contactsCache = ContactsCache.getInstance();
        //如果此时缓存还在加载中，则用监听器等到缓存加载完成后，再去获取，保证缓存及时更新
        if(contactsCache.isUnLoaded()){
            contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG+"hdh", "onCacheUpdated: 初次获取缓存完成通知");
                    List<PureContact> pureContact = ContactsCache.getInstance()
                            .getSelectContactsWithLabelPosition(indexLavel);
                    pureContacts.clear();
                    if(pureContact != null){
                        pureContacts.addAll(pureContact);
                    }
                    setData(pureContacts, indexLavel);
                }
            });
            contactsCache.startLoading();
        } else {
            // The cache is ready, so contacts are read at once; indexLavel is passed in and then
            // handed to setData as the index labels.
            List<PureContact> pureContact = ContactsCache.getInstance()
                    .getSelectContactsWithLabelPosition(indexLavel);
            pureContacts.clear();
            if(pureContact != null){
                pureContacts.addAll(pureContact);
            }
            setData(pureContacts, indexLavel);
        }
    }

    private void getLabelGroupList() {
        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        presenterSearchAll.getSearchStype();
        GroupList labelGroups=GroupUtils.getGroupList(mContext, false);
        // Search data is rebuilt only when at least one label exists. With none,
        // mContactDataForSearchList keeps what it held before, while the adapter still gets the
        // group list as returned.
        if (labelGroups != null && labelGroups.size() > 0) {
            allLabelContactList = new ContactList();
            // 获取全部标签下的联系人 添加到搜索适配器
            ContactList allGroupContacts = GroupUtils.getAllGroupContacts(mContext, labelGroups);
            if (allGroupContacts != null) {
                allLabelContactList.addAll(allGroupContacts);
            }
            mContactDataForSearchList = new ContactList();
            mContactDataForSearchList.addAll(allLabelContactList);
        }
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLabelAdatperDatas(mContext, null, labelGroups),
                    new LinkedHashMap<>());
        }
    }

    private void getLabelGroupContactList() {
        // Set before loading so that contactClick and onRemoveSelectItem begin maintaining the
        // all-select bookkeeping; nothing in this class resets it.
        isLabelMemberListStatus = true;
        presenterSearchAll.getSearchStype();
        mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext, mLabelId);

        List<PureContact> pureContacts = GroupUtils.getPureContactsByLabelId(mContext, mLabelId);
        if (activityView != null && pureContacts != null) {
            mPureContacts.clear();
            mPureContacts.addAll(pureContacts);
            // Must run after mPureContacts is refilled, because the selectable set is derived from
            // it.
            initSelectDatas();
            activityView.hideLoadingView();
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts,this),
                    ContactsCache.getInstance().generateIndexLabel_contactPositon(pureContacts));
        }
        // A null or empty member list hides the all-select control instead of showing it
        // unchecked.
        if(pureContacts == null || pureContacts.size() == 0){
            activityView.updateAllSelectView(View.GONE,false);
        }
    }

    private void initSelectDatas(){
        // Both lists are rebuilt each time a label is opened, so counts from another label never
        // carry over.
        allCanSelectDatas.clear();
        mSelectedNumbers.clear();
        List<BaseContact> baseContacts = SelectedContactsData.getInstance().getSelectContacts();
        for(PureContact contact:mPureContacts){
            // Preset numbers are skipped entirely: they are neither selectable nor counted as
            // selected.
            if(SelectedContactsData.getInstance().isDefaultContain(contact.getPhoneNumber())){
                continue;
            }
            if(canSelect(contact.getPhoneNumber())) {
                allCanSelectDatas.add(contact);
            }else{
                continue;
            }
            for (BaseContact bean:baseContacts){
                // Stored selections are matched against the minimum-match form of the member's
                // number. The loop stops at the first hit so each member counts once.
                if (TextUtils.equals(bean.getNumber(), PhoneUtils.getMinMatchNumber(contact.getPhoneNumber()))){
                    mSelectedNumbers.add(bean.getNumber());
                    break;
                }
            }
        }
        // Example: 4 selectable members with 4 matches shows checked, and 3 matches shows
        // unchecked. If every member is preset or the user's own number, both sizes are 0 and the
        // control shows checked.
        if(allCanSelectDatas.size() == mSelectedNumbers.size()) {
            activityView.updateAllSelectView(View.VISIBLE, true);
        }else{
            activityView.updateAllSelectView(View.VISIBLE,false);
        }
    }

    @Override
    public boolean canSelect(String number) {
        if(TextUtils.isEmpty(number)) {
            return false;
        }
        // Both sides are normalized to dialable form with country code, so the logged-in user's
        // own number is refused however it is written. An empty number is refused first.
        String sp = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        return !sp.equals(sp_tmp);//号码相同不可选
    }

    @Override
    public boolean isHideStar() {
        return false;
    }


    @Override
    public void onClickAllSelect(boolean isAllSelect) {
        //如果当前是全选
        if(isAllSelect) {
            //如果可选择的数量与已经选中的数量的差值 大于 可选择上限的差值，则给出提示并限制添加数量
            if((allCanSelectDatas.size() - mSelectedNumbers.size()) > (limitCount - SelectedContactsData.getInstance().getSelectedNum())){
                // The maximum shown to the user is limitCount plus the number of preset contacts.
                String tipString = mContext.getResources().getString(com.cmic.module_base.R.string.maximum_select_number,limitCount+SelectedContactsData.getInstance().getDefaultchoosedContacts().size());
                BaseToast.makeText(mContext,tipString,Toast.LENGTH_LONG).show();
                for(PureContact contact:allCanSelectDatas){
                    if (SelectedContactsData.getInstance().getSelectedNum() < limitCount) {
                        BaseContact baseContact = toBaseContact(contact);
                        // Contacts already in the store are skipped, so only new ones use up the
                        // remaining slots.
                        if (!SelectedContactsData.getInstance().isContain(contact.getPhoneNumber())) {
                            SelectedContactsData.getInstance().addSelectedContact(baseContact);
                            mSelectedNumbers.add(baseContact.getNumber());
                        }
                    }else{
                        break;
                    }
                }
            }else {
                // Within the limit, every selectable member not yet tracked goes into both the
                // bookkeeping and the store, and the control is checked. The capped branch above
                // leaves the control as it was.
                for (PureContact item : allCanSelectDatas) {
                    BaseContact baseContact = toBaseContact(item);
                    if (!mSelectedNumbers.contains(baseContact.getNumber())) {
                        mSelectedNumbers.add(baseContact.getNumber());
                        SelectedContactsData.getInstance().addSelectedContact(toBaseContact(item));
                    }
                }
                if(activityView != null) {
                    activityView.updateAllSelectView(View.VISIBLE, true);
                }
            }
            SelectedContactsData.getInstance().getSelectContacts();
            if(activityView != null) {
                activityView.updateListSelectState(0, true);
                activityView.updateSearchBar();
                activityView.updateConfirmView(limitCount);
            }
        }else{//当前是全不选
            // Only this label's numbers are removed, so selections made elsewhere stay in the
            // store.
            for (String phoneNumber : mSelectedNumbers) {
                SelectedContactsData.getInstance().removeSelectedContact(phoneNumber);
            }
            mSelectedNumbers.clear();

            if(activityView != null) {
                activityView.updateListSelectState(0, false);
                activityView.updateSearchBar();
                activityView.updateConfirmView(limitCount);
                activityView.updateAllSelectView(View.VISIBLE,false);
            }
        }
    }

    private void setData(List<PureContact> pureContacts,LinkedHashMap<String, Integer> indexLavel){
        List<ContactClickBean> clickBeanList = new ArrayList<ContactClickBean>();
        // The group entry is placed first in the list only when permission is granted and
        // showTabelList is set.
        if (hasPermission && showTabelList) {
            clickBeanList.add(getGroupMassViewData());
        }
        // mPureContacts is replaced, not appended to, so repeated loads do not duplicate contacts.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, clickBeanList, pureContacts,this),
                    indexLavel);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult result, String v) {
        if (activityView != null) {
            activityView.showSearchView(2, result, v, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String v) {
        return mContactDataForSearchList;
    }
}
