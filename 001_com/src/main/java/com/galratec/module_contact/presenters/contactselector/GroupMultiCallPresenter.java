/*
 * Drives the screen where the user picks group members and starts a new multi-party call with
 * them. initFragment adds the "group_member" fragment and starts the view's extra steps;
 * getDataList then loads members through ContractSelectModel, and onLoadFinished fills the search
 * list and the sorted, indexed member rows. canSelect decides which members may be picked.
 * sureSelect shows a one-time tip dialog before the first call and then hands the chosen numbers
 * to CallRecordsUtils.multipartyCall.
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
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.view.AndPrinofenTipDialog;
import com.cmcc.cmrcs.android.ui.view.PureIndexBar;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.model.ContractSelectModel;
import com.galratec.module_contact.model.ContractSelectModelImpl;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.GroupMember;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupMultiCallPresenter extends SelectorBasePresenter implements ContractSelectModel.ContractSelectModelLoadFinishCallback {

    ContractSelectModel mContractSelectModel;

    public GroupMultiCallPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultipleChoice) {
        super(context, activityView, intent, isMultipleChoice);
        // The view is null-checked here, but initFragment and the other methods use activityView
        // without such a check.
        if(null != activityView){
            activityView.showMultiCallTimeHintView();
            setTitle(getSelectTitleResId(), true, getSureBtnResId());
        }
    }

    @Override
    public void initFragment() {
        // The tag must match the one tested in getDataList for the member load to start.
        activityView.addFragment("group_member");

        activityView.setMultiCallNetBroadcastReceiver();
        activityView.showPrinofenCallUpdateDialog();
        activityView.queryEntDuration(null);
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
        // The search runs over given data, with this presenter passed in so that onFinish and
        // onSearchCustomResult serve as its callbacks.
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
        boolean conform = NumberUtils.isConformNumber(phoneNumber, true, true, false, false);
        return conform;
    }

    @Override
    public void onRemoveSelectItem(final BaseContact checkedSel) {

        removeItemFromSearchBar(checkedSel);
    }

    @Override
    public void sureSelect(final List<BaseContact> list, final String stringBuilder, final ArrayList<String> strings) {

        // 是否是第一次提示
        boolean isFirst = MultiCallTipUtils.getFirstMultiCall(mContext);

        // On the first call the dialog is shown and the call is made only from its click callback,
        // which also records that the tip was seen; later calls go straight to multiCall.
        if(isFirst) {

            AndPrinofenTipDialog tipDialog = new AndPrinofenTipDialog(mContext, new AndPrinofenTipDialog.OnIkowClick() {
                @Override
                public void onClick() {

                    // 标记提示过了。
                    MultiCallTipUtils.setFirstMultiCall(mContext);

                    multiCall(list, stringBuilder, strings);
                }
            });
            tipDialog.show();

        }else{

            multiCall(list, stringBuilder, strings);
        }
    }

    private void multiCall(List<BaseContact> list, String stringBuilder, ArrayList<String> strings){

        // Without a context or with an empty name string, nothing happens and the activity stays
        // open.
        if (mContext != null && !TextUtils.isEmpty(stringBuilder)) {

            // The flag is reset before the call, so the check after it reflects only what happened
            // during this call.
            activityView.setIsNeedCallEntIden(false);

            // The count of selected numbers is passed as a string, e.g. three numbers give "3".
            ContactSelectorUtil.setMobclickAgent(mContext,"selector_msg_muticall", strings.size() + "");
            CallRecordsUtils.multipartyCall(mContext,"", strings, source, mGroupId, 1);

            // The activity is finished only while the flag is still false; if it became true
            // during the call, the screen stays open.
            if(!activityView.getIsNeedCallEntIden()){
                mContext.finish();
            }
        }
    }

    @Override
    public void getDataList(String tag) {

        // Any tag other than "group_member" is ignored.
        if(TextUtils.equals(tag, "group_member")){
            getGroupMemberList();
        }
    }

    private void getGroupMemberList(){

        // The model is created once and reused; this presenter is its callback, so results arrive
        // in onLoadFinished.
        if(mContractSelectModel == null){
            mContractSelectModel = new ContractSelectModelImpl();
        }

        mContractSelectModel.loadContractList(mContext, activityView.getActivityLoaderManager(), this, mGroupId, null);
    }

    @Override
    public boolean canSelect(String contactNumber) {

        // A null or empty number can never be selected.
        if (TextUtils.isEmpty(contactNumber)) {
            return false;
        }

        // The candidate and the logged-in user's number are converted the same way before
        // comparing, so the user cannot select their own number.
        String contTemp =  NumberUtils.getDialablePhoneWithCountryCode(contactNumber);

        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());

        if(contTemp.equals(sp_tmp)){
            return false;
        }

        // groupType 大于 1 时，不可选择非联系人的高级群管理成员
        int memberIdentity = GroupUtils.getGroupLevel(mContext, mGroupId, contTemp);

        // Any one of three conditions allows selection: groupType at most 1, the number found in
        // the contacts cache, or the member's level not being an advanced leader. Example: with
        // groupType 3 and a number missing from the cache, an advanced-leader level gives false
        // and any other level gives true.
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

        // The returned intent is ignored and the base multi-select confirm runs.
        this.multiSelectSure();
    }

    @Override
    public void onLoadFinished(Cursor cursor) {

        // The search data comes from the cursor before group members are built, and
        // onSearchCustomResult returns this object for any keyword.
        mContactDataForSearchList = changeCursorToDataInThread(cursor);

        List<GroupMember> members = GroupMemberUtil.cursorToGroupMember(mContext, cursor, mGroupId, groupType);

        // A null member list leaves the view untouched, including its loading state.
        if(members != null){

            PureIndexBar.sortGroupMembers(members, new PureIndexBar.OnSortedListener() {
                @Override
                public void OnSorted(List<?> list) {

                    // The update is skipped if the view is gone. The shared member list is cleared
                    // and refilled from the sorted result, and the index labels are built from
                    // that refilled list so they line up with the adapter rows.
                    if(activityView != null && null != list){
                        mGroupmenbers.clear();
                        mGroupmenbers.addAll((List<GroupMember>) list);

                        LinkedHashMap<String, Integer> indexMap = PureIndexBar.generateGroupMemberIndexLabels(mGroupmenbers);

                        activityView.hideLoadingView();
                        activityView.setAdapterData(ContactSelectorAdapterUtil.getGroupMemberAdatperDatas(mContext, null, mGroupmenbers, GroupMultiCallPresenter.this, source), indexMap);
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

        // The keyword is ignored; the list stored at load time is returned as is.
        return mContactDataForSearchList;
    }
}
