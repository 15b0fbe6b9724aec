/*
 * Drives the contact picker that starts a video call with one or more chosen numbers. The screen
 * shows one local-contacts fragment. Its rows come from the shared ContactsCache, with an
 * enterprise-directory entry on top, and search covers enterprise, contacts and typed stranger
 * numbers. Clicks only select rows, and the user's own login number is kept out of the selection.
 * The confirm path then starts a single video call or a multi-party video call, sometimes through
 * a popup first, and closes the screen.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.PopWindowFor10GUtil;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiVideoPresenter extends SelectorBasePresenter {
    private static final String TAG = MultiVideoPresenter.class.getSimpleName();

    public MultiVideoPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
    }

    @Override
    public void initFragment() {
        // activityView may be null here, so the only fragment tag, "local", is added only when a
        // view is attached; getDataList answers to that same tag.
        if(activityView!=null){
            activityView.addFragment("local");
        }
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
        // The three search flags are OR-ed into one bit mask, and the inherited hasContactSearch
        // field is set so it agrees that contacts are part of this search.
        int searchType=GlobalSearchImpl.SEARCH_ENTERPRISE|GlobalSearchImpl.SEARCH_CONTACT|GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object o, final int position) {
        // Clicks go to the inherited selectContact; no call is placed until sureSelect runs.
        selectContact(o, position);
    }

    @Override
    public boolean matchStrangerRule(String searchKey) {
        // A typed search key counts as a stranger number when NumberUtils accepts it with these
        // four flags, which lets a number that is not in contacts be picked.
        return NumberUtils.isConformNumber(searchKey, true, true, false, false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {
        removeItemFromSearchBar(baseContact);
    }

    @Override
    public void onClickAllSelect(boolean isAll) {

    }

    /**
     * Picks a path by the count of chosen numbers. If the popup is needed and there are two or
     * more numbers, the view shows the multi-call popup and the screen stays open. One number logs
     * an event and then either shows the single-call popup, returning without finishing, or places
     * the call. Two or more numbers log an event and start a multi-party call. With zero numbers
     * nothing is called, but the screen still finishes.
     */
    @Override
    public void sureSelect(List<BaseContact> baseContactList, String e164Numbers, ArrayList<String> mChooseNumbers){
        if(PopWindowFor10GUtil.isNeedPop()&&mChooseNumbers.size()>1){
            if(activityView!=null){
                activityView.show10GPopWindowForMutilVideoCall(mChooseNumbers,source,"");
            }
        }else {
            if(mChooseNumbers.size()==1){
                CallRecordsUtils.startCallSensorsBuryPoint(mContext.getString(R.string.net_video_call),mContext.getString(R.string.call_module),"通话页转视频通话",1);
               if(PopWindowFor10GUtil.isNeedPop()){
                   if(activityView!=null){
                        activityView.show10GPopWindoForVC(mChooseNumbers.get(0),"");
                        return;
                   }
               }else {
                   CallRecordsUtils.voiceCall(mContext, mChooseNumbers.get(0),true,"");
               }
            }else if (mChooseNumbers.size()>1){
                // The event count is the number of participants, for example 3 for three chosen
                // numbers, while the single-number event above always reports 1.
                CallRecordsUtils.startCallSensorsBuryPoint(mContext.getString(R.string.multi_video_call_toolbar_title),mContext.getString(R.string.call_module),"右上角多方视频", mChooseNumbers.size());
                CallRecordsUtils.multiVideoCall(mContext,  mChooseNumbers);
            }
            mContext.finish();
        }
    }

    @Override
    public void startEnterpriseSelector(String keyword) {

        // The enterprise id is read from the field mIntent before the local variable of the same
        // name below shadows it; after that line the field is only reachable as this.mIntent.
        String enterpseId = mIntent.getStringExtra("ENTERPRISE_ID");

        // The sub-selector starts from this presenter's limitCount and a copy of the keys already
        // chosen by default, and it labels its button with this screen's confirm text.
        Intent mIntent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, limitCount
                , new ArrayList<>(SelectedContactsData.getInstance()
                        .getDefaultchoosedKeys()), source, enterpseId, 0,mContext.getString(getSureBtnResId()));

        // The pdu id defaults to 0 when the launching intent has none.
        long pduID=this.mIntent.getLongExtra("mms_pdu_id",0);
        mIntent.putExtra("from_work_branch",mIsFromWorkBranch);
        mIntent.putExtra("mms_pdu_id", pduID);
        if (!TextUtils.isEmpty(keyword)) {
            // When a keyword was passed, the value sent is the view's current search key rather
            // than the parameter itself.
            mIntent.putExtra("key_word", activityView.getSearchKey());
        }
        // The enterprise selector's result comes back to this activity under request code 100.
        mContext.startActivityForResult(mIntent, 100);
    }

    @Override
    public void startGroupSelector(String keyword) {

    }

    @Override
    public void getDataList(String fragmentTag) {
        if (TextUtils.equals(fragmentTag, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        // This map is shared with the listener below; it is passed to
        // getSelectContactsWithLabelPosition and then handed to the view with the list, so both
        // come from the same call.
        final LinkedHashMap<String, Integer> lableInfo = new LinkedHashMap<String, Integer>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> contactClickBeans = new ArrayList<>();

        // Row 0 is always the enterprise-directory entry, and it is present even without contacts
        // permission.
        contactClickBeans.add(getEnterpriseViewClickBean(0));

        boolean showPermissionFlag = false;
        if (activityView != null) {
            // This is the same as !hasPermission: the permission view shows exactly when
            // permission is missing.
            activityView.showPermissionView(!hasPermission ? true : showPermissionFlag);
        }
        if (!hasPermission) {
            // Without permission, only the enterprise entry is shown, with an empty contact list
            // and an empty label map.
            setData(contactClickBeans, pureContacts, lableInfo);
        } else {
            ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded()) {
                // The listener is registered before startLoading so the first-load notification
                // reaches it; its callback repeats the already-loaded branch below.
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {

                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: " + "初次获取缓存完成通知");
                        List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(lableInfo);
                        pureContacts.clear();
                        // A null result from the cache leaves the list empty instead of failing.
                        if (pureContact != null) {
                            pureContacts.addAll(pureContact);
                        }
                        setData(contactClickBeans, pureContacts, lableInfo);
                    }
                });
                contactsCache.startLoading();
            } else {
                List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(lableInfo);
                pureContacts.clear();
                if (pureContact != null) {
                    pureContacts.addAll(pureContact);
                }
                setData(contactClickBeans, pureContacts, lableInfo);
            }
        }
    }

    @Override
    public boolean canSelect(String e164Number) {
        // An empty number is never selectable. Otherwise the candidate number and the login user
        // name are both turned into dialable form with a country code and compared, so the user's
        // own number is rejected and any other number is accepted.
        boolean canSelect = false;
        String mobile = "";
        if (TextUtils.isEmpty(e164Number)) {
            canSelect = false;
        } else {
            mobile = NumberUtils.getDialablePhoneWithCountryCode(e164Number);
            String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            canSelect = !mobile.equals(sp_tmp);
        }
        return canSelect;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }


    private void setData(List<ContactClickBean> contactClickBeans,
                         List<PureContact> pureContacts,
                         LinkedHashMap<String, Integer> lableInfo) {
        // The inherited mPureContacts is refreshed even when no view is attached, so the presenter
        // keeps the latest list. The view then gets adapter rows built from the click entries plus
        // contacts, and its loading view is hidden.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, contactClickBeans, pureContacts, this), lableInfo);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // Returning from the enterprise selector confirms the whole selection at once through the
        // inherited multiSelectSure.
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult searchResult, String keyWord) {
        if (activityView != null) {
            activityView.showSearchView(2, searchResult, keyWord, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String keyWord) {
        return null;
    }
}
