/*
 * Drives a multi-select picker over one group's members. The model loads the member cursor, and
 * onLoadFinished sorts it into mGroupmenbers and hands adapter rows to the activity view. Taps,
 * removals and the all-select toggle then update the shared SelectedContactsData singleton. When
 * canAllSelectByWorkBench is set, two lists track all-select: allCanSelectDataList holds every
 * member that may be picked, and canSelectDataList holds those still unpicked, both in
 * mGroupmenbers order. contactClick, onRemoveSelectItem and onClickAllSelect keep that pool in
 * step with the singleton and the all-select checkbox, and sureSelect returns the chosen contacts
 * in the result intent.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.data.contact.util.BigFileIPCUtil;
import com.cmcc.cmrcs.android.data.group.GroupMemberUtil;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 群成员选择的多选
 */
public class GroupMemberMultiSelectPresentor extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback {
    private static final String TAG = GroupMemberMultiSelectPresentor.class.getSimpleName();
    /**
     * 群成员等级缓存*/
    Map<String, Integer> mGroupLevelCache = new HashMap<>();

    /**
     * Created lazily by getGroupMemberList on the first load and reused on later loads.
     */
    ContractSelectModel mContractSelectModel;

    /**
     * Members that all-select would still add: selectable, not default-chosen and not yet
     * selected. It stays an ordered subsequence of mGroupmenbers, which addGroupMemberInIndex and
     * getAddIndex rely on when they put a member back.
     */
    List<GroupMember> canSelectDataList = new ArrayList<>();
    //可以全选的数据list(既可管理员全选的 排除了自己和默认跟选择条目)
    List<GroupMember> allCanSelectDataList = new ArrayList<>();

    /**
     * A negative "selector_sms_count_key" extra (the default is -1) shows no SMS count hint. A
     * limitCount of 0 is replaced by the member count, and onLoadFinished applies the same
     * replacement again once the sorted list has arrived.
     */
    public GroupMemberMultiSelectPresentor(Activity activity, ContactSelectorContract.ActivityView view, Intent intent, boolean isMulti) {
        super(activity, view, intent, isMulti);
        int limitSmsCount = intent.getIntExtra("selector_sms_count_key", -1);
        if (view != null && limitSmsCount >= 0) {
            view.showSMSCountHintView(limitSmsCount);
        }

        if (view != null) {
            if (canAllSelectByWorkBench) {
                view.updateAllSelectView(View.VISIBLE, false);
            } else {
                view.updateAllSelectView(View.GONE, false);
            }
        }

        if (limitCount == 0) {
            limitCount = mGroupmenbers.size();
        }
    }


    @Override
    public void initFragment() {
        activityView.addFragment("group_member");
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {
        // Any removal unchecks the all-select box. The matching member is found by comparing the
        // contact number with the min-match form of each member address, and is put back into
        // canSelectDataList at its sorted position.
        if (canAllSelectByWorkBench) {
            activityView.updateAllSelectView(View.VISIBLE, false);
            for (GroupMember groupMember : allCanSelectDataList) {
                if (TextUtils.equals(baseContact.getNumber(), PhoneUtils.getMinMatchNumber(groupMember.getAddress()))) {
                    addGroupMemberInIndex(groupMember);
                    break;
                }
            }
        }

        removeItemFromSearchBar(baseContact);
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.select_member;
    }

    @Override
    public int getSureBtnResId() {
        return com.galratec.module_contact.R.string.sure;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // This presenter is passed as the search listener; it implements onSearchCustomResult,
        // which supplies the data, and onFinish, which receives the results.
        GlobalSearchImpl search = new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_GIVEN_DATA, this);
        return search;
    }


    @Override
    public void contactClick(Object baseContactOrGroupMember, int state) {

        BaseContact baseContact = toBaseContact(baseContactOrGroupMember);
        // A positive result means the contact is now selected; any other value means it was
        // deselected, and the branches below follow that.
        int selectVal = SelectedContactsData.getInstance().toggle(baseContact);

        if (canAllSelectByWorkBench) {
            if (selectVal > 0) {
                //选中状态
                // Both numbers go through min-match, since a tapped pool member carries its full
                // address and a search result its min-match number.
                for (GroupMember groupMember : canSelectDataList) {
                    if (TextUtils.equals(PhoneUtils.getMinMatchNumber(baseContact.getNumber()), PhoneUtils.getMinMatchNumber(groupMember.getAddress()))) {
                        // The break right after the removal ends the loop before its iterator is
                        // used again, so the for-each does not throw
                        // ConcurrentModificationException.
                        canSelectDataList.remove(groupMember);
                        break;
                    }
                }
            } else {
                // On deselection the member goes back into the pool at its sorted position, so a
                // later all-select can pick it again.
                for (GroupMember groupMember : allCanSelectDataList) {
                    if (TextUtils.equals(baseContact.getNumber(), PhoneUtils.getMinMatchNumber(groupMember.getAddress()))) {
                        //需要将该元素添加进afl
                        addGroupMemberInIndex(groupMember);
                        break;
                    }
                }
            }
        }

        if (activityView != null) {

            activityView.updateListSelectState(state, selectVal > 0 ? true : false);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);

            if (canAllSelectByWorkBench) {
                if (selectVal > 0) {
                    // The box is checked only when the selected count equals the number of
                    // all-selectable members. With 5 selectable members, the fifth selection
                    // checks it, while 4 selected leaves it unchanged.
                    if (SelectedContactsData.getInstance().getSelectedNum() == allCanSelectDataList.size()) {
                        activityView.updateAllSelectView(View.VISIBLE, true);
                    }
                } else {
                    activityView.updateAllSelectView(View.VISIBLE, false);
                }

            }
        }
    }

    /**
     * 判断触发全选按钮时，是否满足全选
     */
    private boolean isAllSelect() {
        long startTime = TimeManager.currentTimeMillis();
        // Returns false at the first selectable member that is neither default-chosen nor
        // selected. Members rejected by canSelect are skipped, so a group with no selectable
        // members counts as all selected.
        for (GroupMember baseContact : mGroupmenbers) {
            if (!canSelect(baseContact)) {
                continue;
            }

            if(!SelectedContactsData.getInstance().isDefaultContain(baseContact.getAddress())
                    && !SelectedContactsData.getInstance().isContain(baseContact.getAddress())
                    ) {
                return false;
            }
        }

        LogF.d(TAG,"判断是否全选时间："+(TimeManager.currentTimeMillis() - startTime));

        return true;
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
        // A null list does nothing: no result is set and the activity stays open.
        if (baseContacts != null) {
            ArrayList<BaseContact> bigFilList = (ArrayList)baseContacts;
            Intent intent = new Intent();
            try {
                // If packing fails, the IOException is only logged and the activity still finishes
                // with RESULT_OK, but without the "big_file_list" extra.
                Bundle bigFileBundle = BigFileIPCUtil.createBundle(bigFilList);
                intent.putExtra("big_file_list", bigFileBundle);
            }catch (IOException e) {
                LogF.d(TAG,"sureSelect: "+e.toString());
            }
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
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
        long startTime = TimeManager.currentTimeMillis();
        // Rejects an empty number and the login user's own number unless canSelfByWorkBench is
        // set, comparing both after normalising them with a country code. For groupType above 1 it
        // also rejects members whose level GroupUtils reports as advanced leader.
        if (TextUtils.isEmpty(phoneNum)) {
            return false;
        }
        if(!canSelfByWorkBench) {
            String phoneNumber = NumberUtils.getDialablePhoneWithCountryCode(phoneNum);
            String loginUserNumber = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            if (phoneNumber.equals(loginUserNumber)) {
                return false;
            }
        }

        int groupLevel = GroupUtils.getGroupLevel(mContext, mGroupId, NumberUtils.getDialablePhoneWithCountryCode(phoneNum));
        if (groupType > 1 && GroupUtils.isGroupAdvancedLeader(mContext, mGroupId, groupLevel)) {
            return false;
        }
        LogF.d(TAG,"选择联系人判断是否能选花的时间："+(TimeManager.currentTimeMillis() - startTime));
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
        // The user's own number is compared after normalising both sides with a country code, so
        // differently formatted forms of the same number still match.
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
        int selectedNum = 0;

        if (allSelect) {
            //要全选
            //当前可选列表数量不超过剩余可选数量 直接全选
            if (canSelectDataList.size() <= limitCount - SelectedContactsData.getInstance().getSelectedNum()) {
                selectedNum = canSelectDataList.size();
                allSelect = true;
            } else {
                selectedNum = limitCount - SelectedContactsData.getInstance().getSelectedNum();
                allSelect = false;

                String warnStr = mContext.getResources().
                        getString(com.cmic.module_base.R.string.maximum_select_number
                                , SelectedContactsData.getInstance().getDefaultchoosedContacts().size() + limitCount);
                BaseToast.makeText(mContext, warnStr, Toast.LENGTH_LONG).show();
            }

            // Pool members are taken from the front in sorted order and removed from the pool as
            // they are added. If selectedNum is zero or negative, the loop stops at once.
            int pos = 0;
            Iterator<GroupMember> iter = canSelectDataList.iterator();
            while (iter.hasNext()) {
                if(pos >= selectedNum){
                    break;
                }
                pos++;
                GroupMember tmpGroupMember = iter.next();
                SelectedContactsData.getInstance().addSelectedContact(toBaseContact(tmpGroupMember));
                iter.remove();
            }

        } else {
            //先还原可选列表
            canSelectDataList.clear();
            canSelectDataList.addAll(allCanSelectDataList);
            //已选列表也需要重新置为0
            SelectedContactsData.getInstance().clearSelectedContacts();
            selectedNum = 0;

            allSelect = false;
        }

        if (activityView != null) {
            activityView.updateListSelectState(0, false);
            activityView.updateSearchBar();
            activityView.updateConfirmView(limitCount);
            activityView.updateAllSelectView(View.VISIBLE, allSelect);
        }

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
            // The view is updated only inside the sort callback. If the activity view is gone by
            // the time sorting ends, the result is dropped.
            PureIndexBar.sortGroupMembers(list, new PureIndexBar.OnSortedListener() {
                        public void OnSorted(final List<?> sortedList) {
                            if (activityView != null) {
                                if (sortedList != null) {
                                    mGroupmenbers.clear();
                                    mGroupmenbers.addAll((List<? extends GroupMember>) sortedList);

                                    if (canAllSelectByWorkBench) {
                                        // The pools are built from the freshly sorted
                                        // mGroupmenbers, so they take its order.
                                        // initCanSelectDataList appends to both lists and does not
                                        // clear them first.
                                        initCanSelectDataList();
                                    }

                                    LinkedHashMap<String, Integer> mapIndex = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                                    activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupMemberMultiSelectPresentor.this, source), mapIndex);

                                    if (limitCount == 0) {
                                        limitCount = mGroupmenbers.size();
                                    }
                                }

                                // With all-select enabled and a non-empty group, the box starts
                                // checked only when every all-selectable member is already
                                // selected; otherwise the box is hidden.
                                if (canAllSelectByWorkBench && mGroupmenbers.size() > 0) {
                                    if (SelectedContactsData.getInstance().getSelectedNum() == allCanSelectDataList.size()) {
                                        activityView.updateAllSelectView(View.VISIBLE, true);
                                    } else {
                                        activityView.updateAllSelectView(View.VISIBLE, false);
                                    }
                                } else {
                                    activityView.updateAllSelectView(View.GONE, false);
                                }

                                activityView.hideLoadingView();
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
        // The keyword is not used here; the list built from the last loaded cursor is returned as
        // is.
        return mContactDataForSearchList;
    }

    /**
     * 初始化可选/全选列表
     */
    private void initCanSelectDataList() {
        for (GroupMember groupMember : mGroupmenbers) {
            // Default-chosen members are left out of both lists, so all-select and the count check
            // in contactClick ignore them.
            if(SelectedContactsData.getInstance().isDefaultContain(groupMember.getAddress())){
                continue;
            }

            if (canSelect(groupMember)) {

                // Already selected members still count toward allCanSelectDataList but are kept
                // out of the pool.
                if(!SelectedContactsData.getInstance().isContain(groupMember.getAddress())) {
                    canSelectDataList.add(groupMember);
                }
                allCanSelectDataList.add(groupMember);
            }
        }
    }


    private void addGroupMemberInIndex(GroupMember groupMember) {
        // Positions are compared by index in mGroupmenbers, so the pool keeps its sorted order. A
        // member before the pool's first goes to the front, one after its last goes to the end,
        // and anything in between is placed by getAddIndex.
        if (canSelectDataList.size() == 0) {
            canSelectDataList.add(groupMember);
        } else {
            int rawIndex = mGroupmenbers.indexOf(groupMember);
            if (rawIndex < mGroupmenbers.indexOf(canSelectDataList.get(0))) {
                canSelectDataList.add(0, groupMember);
            } else if (rawIndex > mGroupmenbers.indexOf(canSelectDataList.get(canSelectDataList.size() - 1))) {
                canSelectDataList.add(groupMember);
            } else {
                int addIndex = getAddIndex(canSelectDataList, rawIndex);
                canSelectDataList.add(addIndex, groupMember);
            }
        }
    }

    private int getAddIndex(List<GroupMember> groupMembers, int rawIndex) {
        // Halves sublists of canSelectDataList to find where rawIndex fits. The halves overlap at
        // the middle element, so each still holds the two members that bracket rawIndex, and the
        // search ends at length 2, where the second member's position in the full pool is the
        // insert index. Example: for a pool at member indexes [1,4,6,9] and rawIndex 5, 5<6 keeps
        // [1,4,6], 5≥4 keeps [4,6], and 6 is at pool index 2, so the member goes in at 2.
        int length = groupMembers.size();
        int addIndex;
        if (length == 1) {
            if (rawIndex < mGroupmenbers.indexOf(groupMembers.get(0))) {
                addIndex = canSelectDataList.indexOf(groupMembers.get(0));
            } else {
                addIndex = canSelectDataList.indexOf(groupMembers.get(1));
            }
        } else if (length == 2) {
            addIndex = canSelectDataList.indexOf(groupMembers.get(1));
        } else {
            int index = mGroupmenbers.indexOf(groupMembers.get(length / 2));
            if (rawIndex < index) {
                addIndex = getAddIndex(groupMembers.subList(0, length / 2 + 1), rawIndex);
            } else {
                addIndex = getAddIndex(groupMembers.subList(length / 2, length), rawIndex);
            }
        }
        return addIndex;
    }
}
