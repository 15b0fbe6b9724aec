/*
 * Backs a contact picker that lists the members of one label and returns the ones the user picks.
 * initFragment adds the "local" fragment, which is the only mask getDataList acts on. Loading that
 * mask fills the list adapter and also mContactDataForSearchList, which searches then return
 * unchanged. The logged-in user's own number cannot be picked. On confirm, the picks are copied
 * into plain BaseContact objects and passed to finishActivity.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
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
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签移除人员
 */

public class LabelDeleteMemberPresenter extends SelectorBasePresenter {

    public LabelDeleteMemberPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
    }

    @Override
    public void initFragment() {
        // The tag "local" must match the mask tested in getDataList, or no members are ever
        // loaded.
        activityView.addFragment("local");
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.kick_participant;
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
    public void sureSelect(List<BaseContact> selectList, String selectIds,final ArrayList<String> selectNumbers) {
        // Only id, name, raw id and number are copied into new BaseContact objects, so other
        // fields of the selected items are not returned; a null selectList gives an empty list
        // rather than a missing extra.
        ArrayList<BaseContact> contacts = new ArrayList<>();
        if(selectList!=null){
            for (BaseContact sc : selectList){
                BaseContact bc = new BaseContact();
                bc.setId(sc.getId());
                bc.setName(sc.getName());
                bc.setRawId(sc.getRawId());
                bc.setNumber(sc.getNumber());
                contacts.add(bc);
            }
        }
        Intent mIntent = new Intent();
        // The caller reads the picks under "KEY_BASECONTACT_LIST"; selectIds and selectNumbers are
        // not put into the result.
        mIntent.putExtra("KEY_BASECONTACT_LIST", contacts);
        finishActivity(mIntent);
    }

    @Override
    public void getDataList(String mask) {
        if (TextUtils.equals(mask, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        if(activityView!=null){
            // The permission view is shown when hasPermission is false and hidden otherwise,
            // before any loading starts.
            activityView.showPermissionView(false == hasPermission);
        }
        // With mLabelId at -1 nothing is queried, the list stays empty and the loading view is
        // never hidden here.
        if(mLabelId != -1){
            // The search source is a ContactList fetched separately from the PureContact list used
            // for display; onSearchCustomResult hands it back as is.
            mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext,mLabelId);
            final List<PureContact> purecontacts = GroupUtils.getPureContactsByLabelId(mContext,mLabelId);
            // The selection limit is set to the label's member count, so every member can be
            // picked. It is left as it was when the lookup returns no list.
            if(purecontacts != null){
                limitCount = purecontacts.size();
            }
            if(activityView!=null){
                if(purecontacts != null){
                    // Clearing first means a repeated load replaces the members instead of
                    // appending duplicates.
                    mPureContacts.clear();
                    mPureContacts.addAll(purecontacts);
                    activityView.hideLoadingView();
                    // The adapter rows and the index labels are both built from the same
                    // purecontacts list, so index positions line up with the rows.
                    activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext,null, purecontacts,this),ContactsCache.getInstance().generateIndexLabel_contactPositon(purecontacts));
                }
            }
        }
    }


    @Override
    public boolean canSelect(String number) {
        if(TextUtils.isEmpty(number)){
            return false;
        }
        // The candidate and the login user name go through the same normalization before being
        // compared. A match means the number is the logged-in user's own, so it is refused. Empty
        // numbers are refused before this step.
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
        // queryText is ignored; the whole label list loaded by getLocalContactList is returned
        // every time.
        return mContactDataForSearchList;
    }
}
