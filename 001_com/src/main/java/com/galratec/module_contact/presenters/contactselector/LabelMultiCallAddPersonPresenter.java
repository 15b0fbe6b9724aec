/*
 * Picks label members to add to a multi-party call, then returns them. The constructor sets the
 * title with the multi-call time flag on and the call button text. initFragment adds the "local"
 * list plus the call-time hint and a network receiver on the view. getDataList loads the label's
 * members into both the adapter and the search source, and canSelect keeps the user's own number
 * out. On confirm, the list goes back as the activity result on API 21 and up, or through the call
 * module on older systems; the screen closes in both cases.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签多方通话：添加人员
 */

public class LabelMultiCallAddPersonPresenter extends SelectorBasePresenter {

    private static final String TAG = LabelMultiCallAddPersonPresenter.class.getSimpleName();

    public LabelMultiCallAddPersonPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
        // The title is set at construction with the time flag passed as true directly;
        // hasMultiTime also returns true, so both agree.
        setTitle(getSelectTitleResId(), true, getSureBtnResId());
    }

    @Override
    public void initFragment() {
        // "local" is the mask getDataList answers; the hint view and network receiver are set up
        // right after the fragment is added.
        activityView.addFragment("local");
        activityView.showMultiCallTimeHintView();
        activityView.setMultiCallNetBroadcastReceiver();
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
        return new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_GIVEN_DATA,this);
    }


    @Override
    public void contactClick(Object object, int index) {
        selectContact(object,index);
    }

    @Override
    public void startEnterpriseSelector(String selectIds) {

    }

    @Override
    public void startGroupSelector(String selectIds) {

    }

    @Override
    public boolean matchStrangerRule(String number) {
        return NumberUtils.isConformNumber(number,true,true,false,false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {
        removeItemFromSearchBar(baseContact);
    }

    @Override
    public void sureSelect(final List<BaseContact> selectList, final String selectIds,final ArrayList<String> selectNumbers) {
        // On API level 21 (Lollipop) and above, the picks travel back as the activity result
        // instead of through the call module.
        if(Build.VERSION.SDK_INT >= 21){
            Intent i = new Intent();
            Bundle b = new Bundle();
            // This branch casts without checking, so selectList must be an ArrayList; the list
            // itself is stored under "KEY_INTENT_RESULT_CODE".
            b.putParcelableArrayList("KEY_INTENT_RESULT_CODE", (ArrayList) selectList);
            i.putExtras(b);
            mContext.setResult(Activity.RESULT_OK,i);
        }else{
            // Below API 21 the list is passed to backToMultiPartyActivity only after the
            // instanceof check. Any other List type is just logged, and nothing is delivered.
            if(selectList instanceof ArrayList){
                CallProxy.instance.getUiInterface().backToMultiPartyActivity(mContext,selectList);
            }else{
                LogF.d(TAG,"error: handleGeneralResult list is not ArrayList");
            }
        }
        // finish runs on every branch, including the one that only logs, so the picker always
        // closes after confirm.
        mContext.finish();
    }

    @Override
    public void getDataList(String mask) {
        if (TextUtils.equals(mask, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {

        if(activityView!=null){
            // The permission view is shown when hasPermission is false, before any label lookup.
            activityView.showPermissionView(false == hasPermission);
        }
        // With mLabelId at -1 no members are queried and the loading view stays up.
        if(mLabelId != -1){
            mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext,mLabelId);
            final List<PureContact> purecontacts = GroupUtils.getPureContactsByLabelId(mContext,mLabelId);
            if(activityView!=null){
                if(purecontacts != null){
                    // Clearing first means reloading replaces the members rather than duplicating
                    // them.
                    mPureContacts.clear();
                    mPureContacts.addAll(purecontacts);
                    activityView.hideLoadingView();
                    // Rows and index labels are built from the same list, so the index points at
                    // the right rows.
                    activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null,purecontacts,this),ContactsCache.getInstance().generateIndexLabel_contactPositon(purecontacts));
                }
            }
        }
    }


    @Override
    public boolean canSelect(String number) {

        if(TextUtils.isEmpty(number)){
            return false;
        }
        // Both numbers are normalized the same way before comparing. A match means the candidate
        // is the logged-in user's own number, and it is refused. Empty numbers were already
        // refused above.
        String phone = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        return !phone.equals(sp_tmp);
    }

    @Override
    public boolean isHideStar() {
        return true;
    }

    @Override
    public void onClickAllSelect(boolean isChoosed) {

    }

    @Override
    public int getSearchHint() {
        return R.string.search_label_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent mIntent) {
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult result, String queryText) {
        if(activityView !=null){
            activityView.showSearchView(2,result,queryText,presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String queryText) {
        // queryText is ignored; the full label list from getLocalContactList is always returned.
        return mContactDataForSearchList;
    }
}
