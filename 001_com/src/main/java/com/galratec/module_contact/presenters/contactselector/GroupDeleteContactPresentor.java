/*
 * Drives a picker for removing group members: initFragment registers a "group_member" fragment,
 * and getDataList asks ContractSelectModelImpl to load the group's members, which reports back
 * through onLoadFinished with a cursor. That cursor becomes both the list searched by
 * onSearchCustomResult and a list of GroupMember objects, which is sorted, given index labels and
 * shown. Confirming opens a dialog naming at most three picks; its listener copies the picks into
 * BaseContacts returned via finishActivity under "KEY_BASECONTACT_LIST".
 */
package com.galratec.module_contact.presenters.contactselector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 删除成员专用
 */

public class GroupDeleteContactPresentor extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback {
    /**
     * Created on the first load request and reused on later ones.
     */
    ContractSelectModel mContractSelectModel;

    public GroupDeleteContactPresentor(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isStartedForRes) {
        super(context, activityView, intent, isStartedForRes);
    }

    @Override
    public void initFragment() {
        activityView.addFragment("group_member");
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.delete_group_member;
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
        int searchType = GlobalSearchImpl.SEARCH_GIVEN_DATA;
        // Searches only the given data, which this presenter supplies from onSearchCustomResult.
        return new GlobalSearchImpl(mContext, searchType,this);
    }

    @Override
    public void contactClick(Object object, int po) {
        selectContact(object, po);
    }

    @Override
    public void startEnterpriseSelector(String name) {}

    @Override
    public void startGroupSelector(String name) {}

    @Override
    public boolean matchStrangerRule(String number) {
        // Typed numbers are never offered as strangers here; only existing members can be picked.
        return false;
    }

    @Override
    public void onRemoveSelectItem(BaseContact pc) {
        removeItemFromSearchBar(pc);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void sureSelect(List<BaseContact> ss, String title, ArrayList<String> data) {
        // Builds the dialog's name list: with picks A, B, C, D it becomes "A、B、C等", with three
        // picks "A、B、C", and with none an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0; i < ss.size();i++){
            if(i == 0){
                stringBuilder.append(ss.get(i).getName());
            }else if(i < 3){
                stringBuilder.append("、").append(ss.get(i).getName());
            }else{
                stringBuilder.append("等");
                break;
            }
        }
        // The joined names are formatted into the delete hint; the lambda runs the removal only
        // when the dialog invokes its listener.
        CommonDialogUtil.showDlgDef(mContext, null,
                String.format(mContext.getString(R.string.delete_group_member_list_hint), stringBuilder.toString()),
                mContext.getString(R.string.cancel),
                mContext.getString(R.string.sure),
                ((dialog, which) -> {
                    handleAddContactsToGroup(ss);
                }));
    }

    /**
     * Copies only id, name, raw id and number of each pick into fresh BaseContacts and finishes
     * with them; a null list yields an empty result list.
     */
    private void handleAddContactsToGroup(List<BaseContact> ss) {
        ArrayList<BaseContact> resultList = new ArrayList<>();
        if(ss != null){
            BaseContact baseContact;
            for(BaseContact sc : ss){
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
        if(TextUtils.equals(fragmentTag,"group_member")){
            getGroupMemberList();
        }
    }

    private void getGroupMemberList() {
        if(mContractSelectModel == null){
            mContractSelectModel = new ContractSelectModelImpl();
        }
        // The load is tied to the activity's LoaderManager and reports to this presenter's
        // onLoadFinished, scoped by mGroupId and myNum.
        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(), this, mGroupId, myNum);

    }

    @Override
    public boolean canSelect(String contact) {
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

    @Override
    public int getSearchHint() {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        multiSelectSure();
    }

    @Override
    public void onLoadFinished(Cursor cursor) {
        // The search list is built from the same cursor before it is converted into group members.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);
        List<GroupMember> groupMembers = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);
        // When no members can be built, the view is not updated and its loading view stays
        // visible.
        if(groupMembers != null){
            PureIndexBar.sortGroupMembers(groupMembers, new PureIndexBar.OnSortedListener() {
                @Override
                public void OnSorted(List<?> sortGroups) {
                    // Nothing is shown if the view is gone or sorting produced no list.
                    if (activityView == null || sortGroups == null)
                        return;
                    // The member list is replaced with the sorted one before labels are generated,
                    // so index positions match the displayed order.
                    mGroupmenbers.clear();
                    mGroupmenbers.addAll((Collection<? extends GroupMember>) sortGroups);
                    LinkedHashMap<String, Integer> indexLabel = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                    activityView.hideLoadingView();
                    activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupDeleteContactPresentor.this, source),indexLabel);
                }
            });
        }
    }

    @Override
    public void onFinish(SearchResult searchResult, String name) {
        if(activityView != null){
            activityView.showSearchView(2, searchResult, name, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String name) {
        // Returns the list built from the cursor in onLoadFinished, which feeds the given-data
        // search.
        return mContactDataForSearchList;
    }
}
