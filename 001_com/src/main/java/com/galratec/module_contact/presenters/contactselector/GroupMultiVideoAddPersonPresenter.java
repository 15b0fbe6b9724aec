/*
 * Lets the user pick group members for a multi-party video call and passes the picks back to the
 * calling screen. initFragment adds the "group_member" fragment, whose getDataList request loads
 * members through ContractSelectModel. onLoadFinished turns the cursor into search data and a
 * sorted, indexed member list for the adapter. canSelect filters selectable members, and
 * sureSelect returns the chosen contacts before finishing the activity.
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

public class GroupMultiVideoAddPersonPresenter extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback{

    private final static String TAG = GroupMultiVideoAddPersonPresenter.class.getSimpleName();

    ContractSelectModel mContractSelectModel;

    public GroupMultiVideoAddPersonPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultipleChoice) {
        super(context, activityView, intent, isMultipleChoice);
    }

    @Override
    public void initFragment() {
        // This tag must equal the one getDataList checks; otherwise no member load starts.
        activityView.addFragment("group_member");
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_video_call_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        return R.string.callfor;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The search is built over given data with this presenter as its callback object, matched
        // by onFinish and onSearchCustomResult below.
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
    public void onRemoveSelectItem(BaseContact checkedSel) {
        removeItemFromSearchBar(checkedSel);
    }

    @Override
    public void sureSelect(List<BaseContact> checkedList, String selectName, ArrayList<String> selectNumbers) {
        // From Lollipop on, the selection is returned with RESULT_OK, cast to ArrayList and stored
        // under "KEY_INTENT_RESULT_CODE". Below Lollipop it goes to the call UI proxy's video
        // entry point only when it is an ArrayList, and is just logged otherwise. The activity is
        // finished whichever branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE" , (ArrayList) checkedList);
            intent.putExtras(bundle);
            mContext.setResult(Activity.RESULT_OK, intent);
        } else {
            if(checkedList instanceof ArrayList) {
                ICallUI iCallUI = CallProxy.instance.getUiInterface();
                iCallUI.backToMultiVideoActivity(mContext, checkedList);
            } else {
                LogF.d(TAG, "error: handleGeneralResult list is not ArrayList");
            }
        }

        mContext.finish();
    }

    @Override
    public void getDataList(String tag) {

        // Only the member fragment's tag starts a load.
        if(TextUtils.equals(tag, "group_member")){
            getGroupMemberList();
        }
    }

    private void getGroupMemberList(){

        // One model instance is created lazily and reused; with this presenter as callback, its
        // results reach onLoadFinished.
        if(mContractSelectModel == null){
            mContractSelectModel = new ContractSelectModelImpl();
        }

        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(), this, mGroupId, null);
    }

    @Override
    public boolean canSelect(String contactNumber) {

        // A null or empty number is never selectable.
        if (TextUtils.isEmpty(contactNumber)) {
            return false;
        }

        // Both numbers use the same conversion, so the logged-in user's own number is rejected.
        String contTemp =  NumberUtils.getDialablePhoneWithCountryCode(contactNumber);

        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());

        if(contTemp.equals(sp_tmp)){
            return false;
        }

        // groupType 大于 1 时，不可选择非联系人的高级群管理成员
        int memberIdentity = GroupUtils.getGroupLevel(mContext, mGroupId, contTemp);

        // Selection is allowed if groupType is 1 or less, or the number is in the contacts cache,
        // or the member's level is not an advanced leader. Example: groupType 2, number not
        // cached, advanced-leader level gives false; adding that number to the cache makes it
        // true.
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
    public int getSearchHint() {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent receiptIntent) {

        // The intent is not read; the base multi-select confirm runs.
        this.multiSelectSure();
    }

    @Override
    public void onLoadFinished(Cursor cursor) {

        // The search data is derived from the cursor first, and onSearchCustomResult returns it
        // unchanged.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);

        List<GroupMember> members = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);

        // If no member list is built, the loading view is not hidden here.
        if(members != null){

            PureIndexBar.sortGroupMembers(members, new PureIndexBar.OnSortedListener() {
                @Override
                public void OnSorted(List<?> list) {

                    // A gone view skips the update. The shared member list is replaced by the
                    // sorted result, and the index labels are built from it so they match the
                    // adapter rows.
                    if(activityView != null && null != list){
                        mGroupmenbers.clear();
                        mGroupmenbers.addAll((List<GroupMember>) list);

                        LinkedHashMap<String, Integer> indexMap = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);

                        activityView.hideLoadingView();
                        activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupMultiVideoAddPersonPresenter.this, source), indexMap);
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

        // The keyword plays no part; the list stored at load time is returned.
        return mContactDataForSearchList;
    }

}
