/*
 * Lets the user pick a single contact and share the app with them by SMS. A pick from the local
 * list, from search, or from the enterprise selector (read back from SelectedContactsData) goes to
 * handleSingleContactSelect. That method opens the system SMS compose screen addressed to the
 * contact with the share text, finishes the activity, and three seconds later triggers a
 * bonus-points task. mPendingFinish makes any later pick a no-op. Local contacts load the same way
 * as in the group selector: through ContactsCache, waiting on a listener if the cache is not yet
 * loaded.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareAppPresenter extends SelectorBasePresenter {

    private final static String TAG = ShareAppPresenter.class.getSimpleName();
    /**
     * Set once the SMS screen has been launched; after that handleSingleContactSelect ignores
     * every pick.
     */
    boolean mPendingFinish = false;
    private ContactList localContactList;
    public ShareAppPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
    }

    @Override
    public int getSureBtnResId() {
        // Returns 0 rather than a string resource, because sharing happens on a click, not through
        // a confirm button.
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void initFragment() {
        // Only the local contact fragment is shown.
        activityView.addFragment("local");
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {

    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public void sureSelect(List<BaseContact> list, String selectContactName, ArrayList<String> selectContactNumber) {

    }

    @Override
    public GlobalSearchImpl initSearch() {
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext,  searchType, this);
    }

    @Override
    public void contactClick(Object object, int position) {
        // A click shares at once; there is no multi-select step.
        BaseContact baseContact = toBaseContact(object);
        handleSingleContactSelect(baseContact);
    }

    @Override
    public void startEnterpriseSelector(String name) {
        // Records an analytics event before the enterprise selector opens.
        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts", "\u8f6c\u53d1\u9009\u62e9\u5668-\u9009\u62e9\u548c\u901a\u8baf\u5f55", 0);
        // The selector is limited to one contact with no preselection, no enterprise ID and empty
        // button text.
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext,
                1, new ArrayList<>(), source, null, 3, "");

        // Unlike the other extras, mms_pdu_id is read from the activity's own intent, defaulting
        // to 0.
        long mmsId = mContext.getIntent().getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mmsId);
        // The SimpleContact.ContactsSelectActivity value from the launching extras is passed on;
        // the result returns under request code 100.
        intent.putExtra("SimpleContact.ContactsSelectActivity", mIntent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity"));
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void startGroupSelector(String name) {
    }

    @Override
    public void onFinish(SearchResult result, String key) {
        if(activityView != null){
            activityView.showSearchView(2, result, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String name) {
        return null;
    }

    @Override
    public void getDataList(String fragment_tag) {
        // Any tag other than "local", including null, loads nothing.
        if(TextUtils.equals(fragment_tag, "local")){
            getLocalContactList();
        }
    }

    /**
     * 获取本地联系人
     */
    private void getLocalContactList(){
        // Final so the cache listener fills the same collections that setData later shows.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> clickBeanList = new ArrayList<>();
        ContactClickBean enterpriseClikBean = getEnterpriseViewClickBean(0);

        clickBeanList.add(enterpriseClikBean);
        // The permission view appears exactly when permission is missing.
        if(activityView != null) activityView.showPermissionView(hasPermission ? false: true);

        if(!hasPermission){
            setData(clickBeanList, pureContacts,indexLavel);
        }else{//has permission ,then get contacts
            ContactsCache contactsCache = ContactsCache.getInstance();
            // The listener is added before startLoading so the first completion notice reaches it.
            if (contactsCache.isUnLoaded()) {// cache not loaded, start loading
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> pureContactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        pureContacts.clear();
                        if(pureContactList != null) pureContacts.addAll(pureContactList);
                        setData(clickBeanList, pureContacts, indexLavel);
                    }
                });
                contactsCache.startLoading();
            } else {
                List<PureContact> pureContactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                // A null cache result leaves only the enterprise row showing.
                if(pureContactList != null) pureContacts.addAll(pureContactList);
                setData(clickBeanList, pureContacts, indexLavel);
            }
        } //end has permission
    }

    private void setData(List<ContactClickBean> clickBeanList, List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel){
        // The inherited mPureContacts is kept equal to the shown contacts.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if(activityView != null){
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, clickBeanList, pureContacts, this),
                    indexLavel);
            activityView.hideLoadingView();
        }
    }
    @Override
    public boolean matchStrangerRule(String key) {
        // The last two rule flags are false, unlike the group selector, which passes all true.
        return NumberUtils.isConformNumber(key, true, true, false, false);
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The enterprise pick is read from the SelectedContactsData singleton, not from the
        // returned Intent.
        List<BaseContact> selectContacts = SelectedContactsData.getInstance().getSelectContacts();
        // No selection shows a share-failure toast and shares nothing.
        if(selectContacts==null || selectContacts.size()==0){
            BaseToast.show(mContext, mContext.getString(R.string.share_fail));
            return;
        }
        // Only the first selected contact is used.
        BaseContact contact = selectContacts.get(0);
        handleSingleContactSelect(contact);
    }

    @Override
    public boolean canSelect(String phone) {
        if(TextUtils.isEmpty(phone)){
            return false;
        }
        // Both numbers are normalised by the same helper, so the user cannot share to their own
        // number.
        String phone11 = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String sp_tmp = MainProxy.instance.getServiceInterface().getLoginUserName();

        String dialNumber = NumberUtils.getDialablePhoneWithCountryCode(sp_tmp);

        if (phone11.equals(dialNumber)) {
            return false;
        }else{
            return true;
        }
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isAllSelect) {

    }


    /**
     * Opens the SMS screen for the selected contact with the share text, then finishes.
     */
    private void handleSingleContactSelect(BaseContact contact) {

        // Stops a second pick, for example a fast double tap, from opening another SMS screen.
        if(mPendingFinish){
            return;
        }
        //go to sms/mms sending screen ...

        String messageBody = getMessageBody();
        // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the contact; the
        // sms_body extra prefills the text.
        Uri smsUri = Uri.parse("smsto:"+contact.getNumber());


        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        smsIntent.putExtra("sms_body"  , messageBody);
        mContext.startActivity(smsIntent);
        // The selector closes right after the composer is launched.
        mContext.finish();

        // The flag is set after finish so any pick still queued is ignored.
        mPendingFinish=true;
        // The Handler posts to the current thread's looper, so the 3000 ms task runs even after
        // the activity has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BonusPointsProxy.instance.getServiceInterface().triggerTask("task_id_share_app");
            }
        } , 3000);
    }

    private String getMessageBody() {
        String number = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext) +AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext);
        if (TextUtils.isEmpty(number)) {
        }
        // The returned text is always the share_app_description string.
        String content = mContext.getString(R.string.share_app_description);
        return content;
    }


}
