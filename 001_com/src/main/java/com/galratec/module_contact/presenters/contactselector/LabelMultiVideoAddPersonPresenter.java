/*
 * Drives a contact picker that lists the members of one label and hands the chosen people back to
 * a multi-party video screen instead of placing a call. Loading starts in getDataList with the
 * "local" tag. That fills both the visible list and mContactDataForSearchList, which the search
 * built in initSearch reads back through onSearchCustomResult, so search finds the label's members
 * only after loading has run. Confirming goes through sureSelect, which returns the selection and
 * then finishes the activity.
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
import com.fendarel.module.proxys.modulecall.ICallUI;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

public class LabelMultiVideoAddPersonPresenter extends SelectorBasePresenter {
    private static final String TAG = LabelMultiVideoAddPersonPresenter.class.getSimpleName();

    public LabelMultiVideoAddPersonPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isHideReduceTaskStack) {
        super(context, activityView, intent, isHideReduceTaskStack);
    }
    @Override
    public void initFragment() {
        activityView.addFragment("local");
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
        GlobalSearchImpl search = new GlobalSearchImpl(mContext, GlobalSearchImpl.SEARCH_GIVEN_DATA, this);
        return search;
    }

    @Override
    public void contactClick(Object bean, int pos) {
        selectContact(bean,pos);
    }

    @Override
    public void startEnterpriseSelector(String name) {

    }

    @Override
    public void startGroupSelector(String groupName) {
    }

    @Override
    public boolean matchStrangerRule(String num) {
        return NumberUtils.isConformNumber(num, true, true, false, false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {
        removeItemFromSearchBar(contact);
    }

    @Override
    public void sureSelect(List<BaseContact> selectContactList, String defGroupName, ArrayList<String> phoneNum) {
        // From API 21 the selection is returned to the calling activity as the result intent.
        // Below that it is pushed to the multi-video screen through the call module's UI
        // interface, but only when the list is an ArrayList.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            // The list is cast raw to ArrayList so it can be stored as a parcelable array list,
            // and the receiver must read it back under the key "KEY_INTENT_RESULT_CODE".
            bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE",(ArrayList)selectContactList);
            intent.putExtras(bundle);
            mContext.setResult(Activity.RESULT_OK,intent);
        } else if (selectContactList instanceof ArrayList) {
            ICallUI uiInterface = CallProxy.instance.getUiInterface();
            uiInterface.backToMultiVideoActivity(mContext,selectContactList);
        } else {
            LogF.d(TAG,"error: handleGeneralResult list is not ArrayList");
        }
        // Runs on every branch, including the logged error case, so the picker closes even when
        // nothing was handed back.
        mContext.finish();
    }

    @Override
    public void getDataList(String subTag) {
        // Only the "local" tag loads data; any other tag leaves the list untouched.
        if (TextUtils.equals(subTag,"local"))
        getLocalContactList();
    }
    private void getLocalContactList() {
        if (activityView != null) {
            // The permission view is toggled before the label check, so it reflects hasPermission
            // even when no label is set.
            activityView.showPermissionView(!hasPermission);
        }
        // A label id of -1 means no label was given, so neither the search data nor the visible
        // list is loaded.
        if(mLabelId != -1) {
            //搜索列表数据
            mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext, mLabelId);

            List<PureContact> pureContacts = GroupUtils.getPureContactsByLabelId(mContext, mLabelId);
            if (activityView != null && pureContacts != null) {
                // mPureContacts is cleared before refilling so a reload does not append
                // duplicates. The adapter rows and the index labels are both built from
                // pureContacts, so index positions match the rows.
                mPureContacts.clear();
                mPureContacts.addAll(pureContacts);
                activityView.hideLoadingView();
                activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts,this),
                        ContactsCache.getInstance().generateIndexLabel_contactPositon(pureContacts));
            }
        }
    }

    @Override
    public boolean canSelect(String number) {
        if(TextUtils.isEmpty(number)) {
            return false;
        }
        // Both numbers are normalized to dialable form with country code before comparing, so the
        // logged-in user's own number is refused even when written differently. An empty number is
        // refused before any normalization.
        String sp = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        return !sp.equals(sp_tmp);//号码相同不可选
    }

    @Override
    public boolean isHideStar() {
        return true;
    }


    @Override
    public void onClickAllSelect(boolean isAllSelect) {

    }

    @Override
    public int getSearchHint() {
        return R.string.search_label_people;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // Returning from the enterprise picker confirms the current selection at once through the
        // shared multi-select path.
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult result, String v) {
        if (activityView != null) {
            activityView.showSearchView(2, result, v, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String v) {
        return mContactDataForSearchList;
    }
}
