/*
 * Lets the user pick members of one label for a group text message and returns them to the calling
 * activity. The constructor shows a count hint taken from the launching intent. The "local" mask
 * added by initFragment makes getDataList load the label's members into both the adapter and the
 * search source. Any non-empty number may be picked. The confirm step returns the selected list
 * itself with RESULT_OK and finishes.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 标签群发短信
 */

public class LabelGroupMassPresenter extends SelectorBasePresenter {
    public LabelGroupMassPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
        // The intent extra is only read when there is a view to show the hint on.
        if(activityView != null){
            // A missing extra gives 0, and that 0 is still passed to the hint view.
            int smsCount = intent.getIntExtra("selector_sms_count_key",0);
            activityView.showSMSCountHintView(smsCount);
        }
    }
    @Override
    public void initFragment() {
        activityView.addFragment("local");
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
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
    public void sureSelect(List<BaseContact> selectList, String selectIds,ArrayList<String> selectNumbers) {
        Intent i = new Intent();
        Bundle b = new Bundle();
        // The raw cast requires selectList to be an ArrayList at runtime; the same objects, not
        // copies, go into the result under "KEY_INTENT_RESULT_CODE".
        b.putParcelableArrayList("KEY_INTENT_RESULT_CODE", (ArrayList) selectList);
        i.putExtras(b);
        // setResult must run before finish so that the caller receives RESULT_OK together with the
        // list.
        mContext.setResult(Activity.RESULT_OK,i);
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
            // The permission view is shown when hasPermission is false, whether or not a label id
            // is set.
            activityView.showPermissionView(false == hasPermission);
        }
        // With mLabelId at -1 nothing is queried and the loading view stays visible.
        if(mLabelId != -1){
            mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext,mLabelId);
            final List<PureContact> purecontacts = GroupUtils.getPureContactsByLabelId(mContext,mLabelId);
            if(activityView!=null){
                if(purecontacts != null){
                    // Clearing before adding keeps a repeated load from duplicating members in
                    // mPureContacts.
                    mPureContacts.clear();
                    mPureContacts.addAll(purecontacts);
                    activityView.hideLoadingView();
                    // Rows and index labels come from the same list, so their positions agree.
                    activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null,purecontacts,this),ContactsCache.getInstance().generateIndexLabel_contactPositon(purecontacts));
                }
            }
        }
    }


    @Override
    public boolean canSelect(String number) {
        // Unlike the call pickers, the user's own number is not excluded here; only null or empty
        // numbers are refused.
        return !TextUtils.isEmpty(number);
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
        // The query text is ignored, so every search gets the full label list loaded in
        // getLocalContactList.
        return mContactDataForSearchList;
    }
}
