/*
 * Drives a selector screen for picking group members to mention. When the view asks for the
 * "group_member" fragment, it loads members through ContractSelectModel, which calls back
 * onLoadFinished with a cursor. That cursor feeds both the search data and a sorted member list,
 * which is shown with index labels and a leading all-members entry. Either choice ends the
 * activity with RESULT_OK: the all-members entry returns a boolean extra, while a confirmed
 * selection returns the chosen contacts. canSelect keeps the logged-in user out, and in groups
 * whose type exceeds 1 it also keeps out advanced leaders who are not in local contacts.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群成员选择联系人
 */
public class AtGroupMemberPresenter extends  SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback {
    private static final String TAG = AtGroupMemberPresenter.class.getSimpleName();
    /**
     * Created lazily by getGroupMemberList and reused on later loads, so repeated loads go through
     * the same model instance.
     */
    ContractSelectModel mContractSelectModel;
    /**
     * Becomes true once a result has been set and finish called. contactClick and
     * handleAtGroupMember both check it, so a second tap before the activity closes cannot
     * overwrite the first result.
     */
    boolean mPendingFinish = false;

    public AtGroupMemberPresenter(Activity context, ContactSelectorContract.ActivityView iview, Intent intent, boolean isMultiSelector) {
        super(context, iview, intent, isMultiSelector);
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
    public void initFragment() {
        // The tag must equal the one getDataList compares against; with any other tag the member
        // list is never requested.
        activityView.addFragment("group_member");
    }

    @Override
    public void onRemoveSelectItem(BaseContact info) {
        removeItemFromSearchBar(info);
    }

    @Override
    public void getDataList(String fragmentType) {
        if(TextUtils.equals("group_member", fragmentType)){
            getGroupMemberList();
        }
    }

    /**
     * 获取群成员列表
     */
    private void getGroupMemberList() {
        if (mContractSelectModel == null){
            mContractSelectModel = new ContractSelectModelImpl();
        }
        // Passes this presenter as the callback, so the loaded cursor arrives in onLoadFinished;
        // mGroupId and myNum are inherited state from SelectorBasePresenter.
        mContractSelectModel.loadContractList(mContext,activityView.getActivityLoaderManager(), this, mGroupId, myNum);
    }

    @Override
    public void startEnterpriseSelector(String key) {

    }

    @Override
    public int getSelectTitleResId() {
        return R.string.select_member;
    }

    @Override
    public void sureSelect(List<BaseContact> selectList, String content, ArrayList<String> numbers) {
        // A null or empty selection only logs and returns, leaving the activity open with no
        // result set.
        if (selectList == null || selectList.size() == 0){
            LogF.e(TAG, "sureSelect---list为空");
            return;
        }
        handleAtGroupMember(selectList);
    }

    @Override
    public GlobalSearchImpl initSearch() {
        return new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_GIVEN_DATA, this);
    }

    @Override
    public void contactClick(Object item, int position) {
        // The all-members entry built by getAtAllItemView is a ContactClickBean; clicking it
        // returns at_member_all=true instead of a list, and every other item type goes through
        // normal selection.
        if (item instanceof ContactClickBean){
            if (!mPendingFinish){
                Intent result = new Intent();
                result.putExtra("at_member_all", true);
                mContext.setResult(Activity.RESULT_OK, result);
                mContext.finish();
                mPendingFinish = true;
            }
        } else {
            selectContact(item, position);
        }
    }


    @Override
    public void startGroupSelector(String key) {

    }

    @Override
    public void onFinish(SearchResult searchResult, String key) {
        if (activityView != null){
            activityView.showSearchView(2, searchResult, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        // Search runs over given data (see initSearch), so it matches against the list last built
        // from the cursor in onLoadFinished; before that it returns whatever the base class holds.
        return mContactDataForSearchList;
    }

    @Override
    public int getSearchHint() {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent intent) {

    }

    @Override
    public boolean matchStrangerRule(String key) {
        return false;
    }

    /**
     * @Description:     检查这个号码能不能被选中
     */
    @Override
    public boolean canSelect(String number) {

        if (TextUtils.isEmpty(number)){
            return false;
        }

        // 群成员不能选择自己
        String simpleNumber = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (simpleNumber.equals(sp_tmp)){
            return false;
        }

        // The level lookup uses the converted number, while the local-contact lookup below uses
        // the raw number; an advanced leader is rejected only when the group type is above 1 and
        // no local contact matches.
        int mLeveL = GroupUtils.getGroupLevel(mContext, mGroupId, simpleNumber);
        // 非普通群中，不在本地联系人里的资深管理员不能选择
        if (groupType > 1 &&
                ContactsCache.getInstance().searchContactByNumber(number) == null &&
                GroupUtils.isGroupAdvancedLeader(mContext, mGroupId, mLeveL)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean selectAll) {

    }


    /**
     * 获取群成员列表回调
     * @param cursor
     */
    @Override
    public void onLoadFinished(Cursor cursor) {
        // The same cursor is read twice: once to build the search list and once to build
        // GroupMember objects for display.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);

        List<GroupMember> groupMembers = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);
        if (groupMembers != null) {
            // Sorting reports back through OnSorted rather than returning a list; the sorted list
            // replaces mGroupmenbers, and limitCount becomes its size (for example, 30 members
            // gives limitCount 30).
            PureIndexBar.sortGroupMembers(groupMembers, new PureIndexBar.OnSortedListener() {
                @Override
                public void OnSorted(List<?> list) {
                    // Skipped when the view is gone or the sort gives no list, so a late callback
                    // does not touch a detached screen.
                    if (activityView != null && list != null) {
                        mGroupmenbers.clear();
                        mGroupmenbers.addAll((List<GroupMember>) list);
                        limitCount = mGroupmenbers.size();
                        LinkedHashMap<String, Integer> indexList = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                        activityView.hideLoadingView();
                        // The all-members entry is passed alongside the sorted members, so the
                        // adapter shows it in addition to the member rows.
                        activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, getAtAllItemView(),
                                mGroupmenbers,   AtGroupMemberPresenter.this, source), indexList);
                    }

                }
            });
        }
    }

    /**
     * Builds a one-element list holding the all-members entry, named from the all_member string
     * resource.
     */
    private List<ContactClickBean> getAtAllItemView(){
        List<ContactClickBean> list = new ArrayList<>();
        ContactClickBean bean = new ContactClickBean();
        bean.setType(105);
        bean.setName(mContext.getString(R.string.all_member));
        list.add(bean);
        return list;
    }

    private void handleAtGroupMember(List<BaseContact> selectList){
        if (mPendingFinish){
            return;
        }
        // Copied into an ArrayList because putParcelableArrayListExtra accepts only ArrayList,
        // whatever List type the caller passed.
        ArrayList<BaseContact> list = new ArrayList<>(selectList);
        Intent result = new Intent();
        result.putParcelableArrayListExtra("at_member_list", list);
        mContext.setResult(Activity.RESULT_OK, result);
        mContext.finish();
        mPendingFinish = true;
    }

}
