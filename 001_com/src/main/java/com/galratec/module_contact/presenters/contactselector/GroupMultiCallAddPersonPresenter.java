/*
 * Lets the user pick group members to add to a multi-party call and hands the picks back to the
 * caller. initFragment adds the "group_member" fragment, and that tag's getDataList request starts
 * a load through ContractSelectModel. onLoadFinished then fills both the search list and the
 * sorted member rows shown in the adapter. Clicks and removals go to the base selector, canSelect
 * filters who may be picked, and sureSelect returns the chosen contacts and closes the activity.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecall.ICallUI;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupMultiCallAddPersonPresenter extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback{

    private final static String TAG = GroupMultiCallAddPersonPresenter.class.getSimpleName();

    ContractSelectModel mContractSelectModel;

    public GroupMultiCallAddPersonPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultipleChoice) {
        super(context, activityView, intent, isMultipleChoice);
        // The title and confirm-button strings come from this class's own overrides below, so
        // changing those overrides changes what is set here.
        setTitle(getSelectTitleResId(), true, getSureBtnResId());
    }

    @Override
    public void initFragment() {
        // This tag must match the one checked in getDataList, or the member list is never loaded.
        activityView.addFragment("group_member");
        activityView.showMultiCallTimeHintView();
        activityView.setMultiCallNetBroadcastReceiver();
    }

    @Override
    public void onRemoveSelectItem(BaseContact checkedSel) {
        removeItemFromSearchBar(checkedSel);
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.prinofen_call;
    }

    @Override
    public int getSureBtnResId() {
        return R.string.callfor;
    }

    @Override
    public boolean hasMultiTime() {
        return true;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The search is built over given data with this presenter as its callback object; onFinish
        // and onSearchCustomResult below are this presenter's side of that exchange.
        return new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_GIVEN_DATA, this);
    }

    @Override
    public void contactClick(Object object, int source) {
        selectContact(object, source);
    }

    @Override
    public void startGroupSelector(String number) {

    }

    @Override
    public void startEnterpriseSelector(String number) {

    }

    @Override
    public boolean matchStrangerRule(String phoneNumber) {
        return NumberUtils.isConformNumber(phoneNumber, true, true, false, false);
    }

    @Override
    public void sureSelect(List<BaseContact> checkedList, String selectName, ArrayList<String> selectNumbers) {
        // On Lollipop and later the selection goes back as an activity result: the list is cast to
        // ArrayList, stored in a Bundle under "KEY_INTENT_RESULT_CODE" and returned with
        // RESULT_OK. On older versions it is passed to the call UI proxy only when it really is an
        // ArrayList; any other list is just logged. Every branch ends by finishing the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE" , (ArrayList) checkedList);
            intent.putExtras(bundle);
            mContext.setResult(Activity.RESULT_OK, intent);
        } else {
            if(checkedList instanceof ArrayList) {
                ICallUI iCallUI = CallProxy.instance.getUiInterface();
                iCallUI.backToMultiPartyActivity(mContext, checkedList);
            } else {
                LogF.d(TAG, "error: handleGeneralResult list is not ArrayList");
            }
        }

        mContext.finish();
    }

    @Override
    public void getDataList(String tag) {

        // Only the member fragment's tag triggers a load; any other tag is ignored.
        if(TextUtils.equals(tag, "group_member")){
            getGroupMemberList();
        }
    }

    private void getGroupMemberList(){

        // The model is created on first use and then reused; passing this presenter as the
        // callback routes the loaded cursor to onLoadFinished.
        if(mContractSelectModel == null){
            mContractSelectModel = new ContractSelectModelImpl();
        }

        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(), this, mGroupId, null);
    }

    @Override
    public int getSearchHint() {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent receiptIntent) {

        // The receipt intent is not read; coming back from the enterprise selector simply runs the
        // base multi-select confirm.
        this.multiSelectSure();
    }

    @Override
    public boolean canSelect(String contactNumber) {

        // A null or empty number is never selectable.
        if (TextUtils.isEmpty(contactNumber)) {
            return false;
        }

        // Both the candidate and the logged-in user's number pass through the same conversion, so
        // the user's own number is rejected after formatting.
        String contTemp =  NumberUtils.getDialablePhoneWithCountryCode(contactNumber);

        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());

        if(contTemp.equals(sp_tmp)){
            return false;
        }

        // groupType 大于 1 时，不可选择非联系人的高级群管理成员
        int memberIdentity = GroupUtils.getGroupLevel(mContext, mGroupId, contTemp);

        // Selection is allowed when any one holds: groupType is 1 or less, the number is in the
        // contacts cache, or the member's group level is not an advanced leader. Example:
        // groupType 2, a number not in the cache, level marking an advanced leader gives false;
        // the same member with groupType 1 gives true.
        boolean hasCallAuth = groupType <= 1 || ContactsCache.getInstance().searchContactByNumber(contactNumber) != null || !GroupUtils.isGroupAdvancedLeader(mContext, mGroupId, memberIdentity);

        return hasCallAuth;
    }

    @Override
    public boolean isHideStar() {
        return true;
    }

    @Override
    public void onClickAllSelect(boolean selectAll) {

    }

    @Override
    public void onLoadFinished(Cursor cursor) {

        // Search data is taken from the cursor before the member list is built, and
        // onSearchCustomResult hands back this same object.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);

        List<GroupMember> members = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);

        // With no members, nothing below runs, so the loading view is not hidden by this method.
        if(members != null){

            PureIndexBar.sortGroupMembers(members, new PureIndexBar.OnSortedListener() {
                @Override
                public void OnSorted(List<?> list) {

                    // The update is skipped if the view is gone. mGroupmenbers is cleared before
                    // refilling, so it holds only the latest sorted list, and the index labels are
                    // derived from it to match the rows sent to the adapter.
                    if(activityView != null && null != list){
                        mGroupmenbers.clear();
                        mGroupmenbers.addAll((List<GroupMember>) list);

                        LinkedHashMap<String, Integer> indexMap = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);

                        activityView.hideLoadingView();
                        activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupMultiCallAddPersonPresenter.this, source), indexMap);
                    }
                }
            });
        }
    }

    @Override
    public void onFinish(SearchResult searchResult, String keyWord) {
        if (activityView != null) {
            activityView.showSearchView(2, searchResult, keyWord, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String keyWord) {

        // The keyword is not used; the whole list stored by the last onLoadFinished is returned.
        return mContactDataForSearchList;
    }

}
