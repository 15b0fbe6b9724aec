/*
 * Drives a single-select picker over one group's members. The model loads the member cursor, and
 * onLoadFinished sorts it into mGroupmenbers and gives the activity view its adapter rows and
 * index labels. One tap on a member ends the selection: contactClick either passes the chosen
 * contact on to the group member message search screen or returns it to the caller in a result
 * intent. The multi-select hooks onRemoveSelectItem, onClickAllSelect and sureSelect have empty
 * bodies here.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberSingleSelectPresentor extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback{
    private static final String TAG = GroupMemberSingleSelectPresentor.class.getSimpleName();
    /**
     * 群成员等级缓存*/
    Map<String, Integer> mGroupLevelCache = new HashMap<>();

    ContractSelectModel mContractSelectModel;

    List<GroupMember> canSelectDataList = new ArrayList<>();
    //可以全选的数据list(既可管理员全选的 排除了自己和默认跟选择条目)
    List<GroupMember> allCanSelectDataList = new ArrayList<>();

    /**
     * Unlike the multi-select presenter, no SMS count hint, all-select view or limitCount is set
     * up here.
     */
    public GroupMemberSingleSelectPresentor(Activity activity, ContactSelectorContract.ActivityView view, Intent intent, boolean isMulti) {
        super(activity, view, intent, isMulti);
    }

    @Override
    public void initFragment() {
        activityView.addFragment("group_member");
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {

    }

    @Override
    public int getSelectTitleResId() {
        return R.string.select_member;
    }

    @Override
    public int getSureBtnResId() {
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        GlobalSearchImpl search = new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_GIVEN_DATA, this);
        return search;
    }


    @Override
    public void contactClick(Object baseContactOrGroupMember, int state) {
        BaseContact baseContact = toBaseContact(baseContactOrGroupMember);

        Bundle bundle = mIntent.getExtras();
        // Without intent extras there is no bundle to pass on, so the activity finishes without a
        // result intent.
        if(bundle == null){
            finishActivity();
            return;
        }
        // For source 58, the contact is added to the incoming extras and the message search screen
        // is opened with them; this path does not finish the activity. Every other source puts the
        // contact under the same key in a fresh intent and finishes with it.
        if(this.source == 58){
            bundle.putSerializable("group+member_single_select_result",baseContact);
            MessageProxy.instance.getUiInterface().startGroupMemberMsgSearchActivity(mContext,bundle);
        }else {
            Intent intent = new Intent();
            // The cast to Serializable selects the putExtra(String, Serializable) overload for the
            // contact.
            intent.putExtra("group+member_single_select_result", (Serializable) baseContact);
            finishActivity(intent);
        }
    }

    @Override
    public void startGroupSelector(String keyword) {

    }

    @Override
    public void startEnterpriseSelector(String keyword) {

    }

    @Override
    public boolean matchStrangerRule(String keyword) {
        return false;
    }

    @Override
    public void sureSelect(List<BaseContact> baseContacts, String selectName, ArrayList<String> selectNumbers) {


    }


    @Override
    public void getDataList(String tabType) {
        if (TextUtils.equals(tabType, "group_member")) {
            activityView.showLoadingView();
            getGroupMemberList();
        }
    }

    private void getGroupMemberList() {
        if (mContractSelectModel == null) {
            mContractSelectModel = new ContractSelectModelImpl();
        }
        // This presenter is the load callback, so the loaded cursor comes back through
        // onLoadFinished.
        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(), this, mGroupId, null);
    }


    @Override
    public boolean canSelect(String phoneNum) {
        // Any non-empty number passes. Unlike canSelect(GroupMember), no level or self check is
        // applied to numbers.
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }

        return true;
    }

    public boolean canSelect(GroupMember baseContact) {
        if (baseContact == null || TextUtils.isEmpty(baseContact.getAddress())) {
            return false;
        }
        // A member whose level is above the user's own mMyLevel is never selectable; an equal
        // level is allowed.
        if(mMyLevel < baseContact.getMemberLevel()){
            return false;
        }
        // Unless canSelfByWorkBench is set, the user's own number is rejected, with both sides
        // normalised with a country code before comparing.
        if(!canSelfByWorkBench) {
            String phoneNumber = NumberUtils.getDialablePhoneWithCountryCode(baseContact.getAddress());
            String loginUserNumber = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            if (phoneNumber.equals(loginUserNumber)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean isHideStar() {
        return true;
    }

    @Override
    public void onClickAllSelect(boolean allSelect) {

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
        // The same cursor feeds both the search data returned by onSearchCustomResult and the
        // member list.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);
        List<GroupMember> list = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);
        if (list != null) {
            PureIndexBar.sortGroupMembers(list, new PureIndexBar.OnSortedListener() {
                        public void OnSorted(final List<?> sortedList) {
                            // The view is updated only inside the sort callback, and the loading
                            // view is hidden only when a sorted list arrives. A null cursor list
                            // or a null sorted list leaves it showing.
                            if (activityView != null) {
                                if (sortedList != null) {
                                    mGroupmenbers.clear();
                                    mGroupmenbers.addAll((List<? extends GroupMember>) sortedList);
                                    LinkedHashMap<String, Integer> mapIndex = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                                    activityView.hideLoadingView();
                                    activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas
                                            (mContext, null, mGroupmenbers, GroupMemberSingleSelectPresentor.this, source), mapIndex);
                                }
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onFinish(SearchResult resutSet, String keyword) {
        if (activityView != null)
            activityView.showSearchView(2, resutSet, keyword, presenterSearchAll.getSearchStype());
    }


    @Override
    public ContactList onSearchCustomResult(String keyword) {
        return mContactDataForSearchList;
    }
}
