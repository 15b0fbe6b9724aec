/*
 * Starts a new multi-party call with members chosen from one label. Construction shows the
 * call-time hint and the title. initFragment adds the "local" list and asks the view for a network
 * receiver, an update dialog and the enterprise duration query. Confirm goes through sureSelect,
 * which shows a tip dialog while getFirstMultiCall reports true; multiCall then logs an analytics
 * event and places the call through CallRecordsUtils. Member loading and search follow the same
 * label-id path as the other label pickers, and the user's own number cannot be selected.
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
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.view.AndPrinofenTipDialog;
import com.galratec.module_contact.R;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签多方通话
 */

public class LabelMultiCallPresenter extends SelectorBasePresenter {

    public LabelMultiCallPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
        // Both the time hint and the title are skipped when no view is supplied.
        if(activityView != null){
            activityView.showMultiCallTimeHintView();
            setTitle(getSelectTitleResId(), hasMultiTime(), getSureBtnResId());
        }
    }

    @Override
    public void initFragment() {
        // "local" is the mask getDataList loads; the receiver, update dialog and duration query
        // follow on the same view.
        activityView.addFragment("local");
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
    public void sureSelect(final List<BaseContact> list, final String names,final ArrayList<String> numbers) {
        // While getFirstMultiCall returns true, the call is placed only from the dialog's click
        // callback, after setFirstMultiCall has run.
        if(MultiCallTipUtils.getFirstMultiCall(mContext)){
            AndPrinofenTipDialog dialog = new AndPrinofenTipDialog(mContext, new AndPrinofenTipDialog.OnIkowClick() {
                @Override
                public void onClick() {
                    MultiCallTipUtils.setFirstMultiCall(mContext);
                    multiCall(list,names,numbers);
                }
            });
            dialog.show();
        }else{
            multiCall(list,names,numbers);
        }
    }

    private void multiCall(List<BaseContact> list,String names,ArrayList<String> numbers){
        // Returning on empty names also keeps the substring below from running with an end index
        // of -1, which would throw.
        if(mContext == null || TextUtils.isEmpty(names)){
            return;
        }
        // The flag is reset before calling, so a value left from an earlier attempt cannot decide
        // whether this screen closes.
        activityView.setIsNeedCallEntIden(false);

        // Drops the last character of names: "Ann,Bob," becomes "Ann,Bob".
        String participantNames = names.substring(0, names.length() - 1);
        //参与人数包括自己
        HashMap<String,String> map = new HashMap<>();
        map.put("ref", "通讯录－标签分组－飞信电话");
        // Evaluation runs left to right, so three contacts give the integer 4 before string
        // conversion, not "31".
        map.put("person", list.size() + 1 + "");
        map.put("click_name", "呼出位置");
        // Sends the Umeng analytics event "Multipartyphone_click" with the three attributes above.
        MobclickAgent.onEvent(mContext, "Multipartyphone_click", map);
        // The label id is passed as its decimal string, for example 12 becomes "12"; source comes
        // from the base presenter.
        CallRecordsUtils.multipartyCall(mContext, participantNames, numbers, source,mLabelId+"");

        // The screen closes only if the flag is still false after the call; if something set it to
        // true during the call, the activity stays open.
        if (!activityView.getIsNeedCallEntIden()){
            mContext.finish();
        }
    }

    @Override
    public void getDataList(String mask) {
        if (TextUtils.equals(mask, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        if(activityView!=null){
            // The permission view is shown when hasPermission is false, before the label lookup.
            activityView.showPermissionView(false == hasPermission);
        }
        // With mLabelId at -1 nothing loads and the loading view remains.
        if(mLabelId != -1){
            mContactDataForSearchList = GroupUtils.getContactsByLabelId(mContext,mLabelId);
            final List<PureContact> purecontacts = GroupUtils.getPureContactsByLabelId(mContext,mLabelId);
            if(activityView!=null){
                if(purecontacts != null){
                    // Clearing first keeps reloads from duplicating members in mPureContacts.
                    mPureContacts.clear();
                    mPureContacts.addAll(purecontacts);
                    activityView.hideLoadingView();
                    // Adapter rows and index labels share one source list, so their positions
                    // match.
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
        // The same normalization is applied to both sides, and a match with the login user name
        // refuses the number, so users cannot call themselves; empty numbers were refused above.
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
        // queryText is ignored; every search gets the whole label list loaded by
        // getLocalContactList.
        return mContactDataForSearchList;
    }
}
