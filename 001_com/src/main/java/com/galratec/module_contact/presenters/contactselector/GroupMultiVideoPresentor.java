/*
 * Drives a contact selector that lists one group's members and starts a multi-party video call
 * with the chosen numbers. For the "group_member" fragment, getDataList creates a
 * ContractSelectModelImpl on first use and has it load the group's rows through the activity's
 * loader manager. onLoadFinished gets the cursor, keeps a searchable copy in
 * mContactDataForSearchList, turns the rows into GroupMember objects, sorts them and gives adapter
 * data plus index labels to the view. sureSelect sends analytics, then either hands the call to a
 * view popup or places the call and finishes the activity.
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
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupMultiVideoPresentor extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback
{
    /**
     * Created on the first member load and reused for every later load.
     */
    ContractSelectModel mContractSelectModel;

    public GroupMultiVideoPresentor(Activity mContext, ContactSelectorContract.ActivityView activityView, Intent mIntent, boolean isMultipleSelect)
    {
        super(mContext, activityView, mIntent, isMultipleSelect);
    }

    @Override
    public void initFragment()
    {
        activityView.addFragment("group_member");
    }

    @Override
    public int getSelectTitleResId()
    {
        return R.string.multi_video_call_toolbar_title;
    }

    @Override
    public int getSureBtnResId()
    {
        return R.string.callfor;
    }

    @Override
    public boolean hasMultiTime()
    {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch()
    {
        // The given-data search type goes with onSearchCustomResult, which returns the member list
        // kept from the last load as the data to search.
        int searchType = GlobalSearchImpl.SEARCH_GIVEN_DATA;

        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int mPosition)
    {
        selectContact(object, mPosition);
    }

    @Override
    public void startEnterpriseSelector(String addCallback)
    {

    }

    @Override
    public void startGroupSelector(String addCallback)
    {

    }

    @Override
    public boolean matchStrangerRule(String numberNoAll)
    {
        return false;
    }

    @Override
    public void onRemoveSelectItem(BaseContact con)
    {
        removeItemFromSearchBar(con);
    }

    @Override
    public void sureSelect(List<BaseContact> list, String nameString, ArrayList<String> numbers)
    {
        // Analytics run first on both call paths: the selected contact count here, and the
        // selected number count on the next line.
        CallRecordsUtils.startCallSensorsBuryPoint(mContext.getString(com.cmic.module_base.R.string.multi_video_call_toolbar_title), mContext.getString(R.string.message_module), "群聊转多方视频", list.size());
        ContactSelectorUtil.setMobclickAgent(mContext, "selector_msg_muticall", numbers.size() + "");
        // When isNeedPop() is true, the view's popup gets the numbers, source and group id, and
        // the activity stays open. Otherwise the call starts directly with 1 as the third argument
        // and the selector closes.
        if (PopWindowFor10GUtil.isNeedPop()) {
            if (activityView!=null) { activityView.show10GPopWindowForMutilVideoCall(numbers,source,mGroupId);}
        } else {
            CallRecordsUtils.multiVideoCallWithoutCheckLoginState(mContext, numbers, 1, source, mGroupId);
            mContext.finish();
        }
    }

    @Override
    public void getDataList(String mFragmentTag)
    {
        if (TextUtils.equals(mFragmentTag, "group_member"))
        {
            getGroupMemberList();
        }
    }

    private void getGroupMemberList()
    {
        if(mContractSelectModel == null)
        {
            mContractSelectModel = new ContractSelectModelImpl();
        }
        // Passes null as the last argument where the transfer selector passes myNum; the result
        // arrives in onLoadFinished because this presenter is the callback.
        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(), this, mGroupId, null);
    }

    @Override
    public boolean canSelect(String number)
    {
        if(TextUtils.isEmpty(number))
        {
            return false;
        }
        // Both numbers are put in the same country-code form, so a formatting difference cannot
        // hide a match with the logged-in user, and the user's own number is never selectable.
        String phone = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (phone.equals(sp_tmp)) {
            return false;
        }
        // Example: with groupType 2, a number missing from the contacts cache whose level
        // GroupUtils counts as advanced leader returns false. With groupType 0 or 1, every
        // non-empty number other than the user's own passes.
        int level = GroupUtils.getGroupLevel(mContext, mGroupId, phone);
        //群类型大于1时，非本地联系人的群高级成员不可选
        return groupType <= 1 || ContactsCache.getInstance().searchContactByNumber(number) != null || !GroupUtils.isGroupAdvancedLeader(mContext, mGroupId, level);
    }

    @Override
    public boolean isHideStar()
    {
        return true;
    }

    @Override
    public void onClickAllSelect(boolean isSelect)
    {

    }

    @Override
    public int getSearchHint()
    {
        return R.string.search_group_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent result)
    {
        // Returning from the enterprise screen confirms the current multi-selection at once.
        multiSelectSure();
    }

    @Override
    public void onLoadFinished(Cursor cursor)
    {
        // The cursor is read twice, once into searchable data and once into members. A null member
        // list returns before hideLoadingView, so the loading view stays up.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);
        List<GroupMember> groupMembers = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);
        if (groupMembers == null)
        {
            return;
        }
        // The sorted list comes back through OnSorted, so the view is checked again there because
        // it may have been released meanwhile.
        PureIndexBar.sortGroupMembers(groupMembers, new PureIndexBar.OnSortedListener()
        {
            @Override
            public void OnSorted(List<?> groupMembers)
            {
                if (activityView == null || groupMembers == null)
                {
                    return;
                }
                // The shared list is replaced rather than appended to, so a reload does not
                // duplicate rows. Index labels come from the sorted list, so their positions match
                // the adapter order.
                mGroupmenbers.clear();
                mGroupmenbers.addAll((List<GroupMember>) groupMembers);
                LinkedHashMap<String, Integer> indexLavel = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);
                activityView.hideLoadingView();
                activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(
                        mContext, null, mGroupmenbers, GroupMultiVideoPresentor.this,source), indexLavel);
            }
        });
    }

    @Override
    public void onFinish(SearchResult searchResult, String key)
    {
        // Shows the results in the search view in mode 2 with the current search style.
        if(activityView!=null) {activityView.showSearchView(2, searchResult, key, presenterSearchAll.getSearchStype());}
    }

    @Override
    public ContactList onSearchCustomResult(String key)
    {
        return mContactDataForSearchList;
    }
}
