/*
 * Drives a contact picker over the members of one label and starts a call straight from the
 * selection. One chosen number gets a one-to-one call and several get a multi-party video call.
 * Loading starts in getDataList with the "local" tag and fills both the visible list and
 * mContactDataForSearchList, which the given-data search built in initSearch reads back through
 * onSearchCustomResult. sureSelect first records a tracking event, then either hands the numbers
 * to a 10G pop-up on the view or calls directly and finishes.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.GroupUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：多方视频联系人选择页。
 */
public class LabelMultiVideoPresenter extends SelectorBasePresenter {

    public LabelMultiVideoPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isHideReduceTaskStack) {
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

        // The event carries the toolbar title, the module name, a fixed source text and the count
        // of chosen contacts. It is sent before any branch, so it fires even when a pop-up takes
        // over.
        CallRecordsUtils.startCallSensorsBuryPoint(mContext.getString(R.string.multi_video_call_toolbar_title),
                mContext.getString(R.string.contact_module),"标签分组转多方视频", selectContactList.size());

        //拉起10G弹窗处理--开始
        if (PopWindowFor10GUtil.isNeedPop() && phoneNum.size() > 1) {
            //10g提示弹窗
            if (activityView != null) {
                // With several numbers and the pop-up required, the view gets the numbers, source
                // and the label id as a string, and the call is left to it.
                activityView.show10GPopWindowForMutilVideoCall(phoneNum, source, mLabelId + "");
            }
            // Returns without finishing, so the picker stays open behind the pop-up; this also
            // holds when activityView is null.
            return;
        }
        //拉起10G弹窗处理--结束

        if (phoneNum.size() == 1){
            // A single number goes either to the pop-up, which takes over and skips finish, or
            // straight to voiceCall. In the pop-up case with a null activityView nothing is
            // called, and the method falls through to finish.
            if(PopWindowFor10GUtil.isNeedPop()){
                if (activityView != null) {
                    activityView.show10GPopWindoForVC(phoneNum.get(0), "");
                    return;
                }
            } else {
                CallRecordsUtils.voiceCall(mContext, phoneNum.get(0), true, "");
            }
        }
        else if (phoneNum.size() > 1){
            // Several numbers without the pop-up start a multi-party video call with source and
            // the label id as a string, e.g. label 7 is passed as "7".
            CallRecordsUtils.multiVideoCallWithoutCheckLoginState(mContext, phoneNum, 0, source, mLabelId+"");
        }
        // Reached after a direct call, or when phoneNum is empty, in which case the picker closes
        // without calling anyone.
        mContext.finish();
    }

    @Override
    public void getDataList(String subTag) {
        if (TextUtils.equals(subTag,"local")){
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // A label id of -1 means no label was given, so nothing is loaded and the list stays as it
        // was.
        if(mLabelId != -1) {
            //搜索列表数据
            mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext, mLabelId);

            List<PureContact> pureContacts = GroupUtils.getPureContactsByLabelId(mContext, mLabelId);
            // Both the adapter rows and the index labels come from the same pureContacts list, so
            // index positions match the rows. mPureContacts is cleared first so a reload does not
            // duplicate entries.
            if (activityView != null && pureContacts != null) {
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
        // Numbers are compared after normalizing to dialable form with country code, so the
        // logged-in user's own number cannot be selected in any written form. Empty numbers are
        // refused up front.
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
        // Returning from the enterprise picker confirms the current selection through the shared
        // multi-select path.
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
