/*
 * Runs a contact picker where one tap starts a new message: it loads phone contacts from the
 * shared ContactsCache and shows them below a single enterprise-directory entry. If the cache is
 * still unloaded, it waits for the cache's first-load callback before filling the view. A tap on a
 * contact, or a contact picked in the enterprise selector, goes to handleSingleContactSelect. That
 * method opens the message detail screen for that one contact and finishes the activity, and
 * mPendingFinish keeps it from doing this twice.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewMsgPresenter extends SelectorBasePresenter {
    private static final String TAG = NewMsgPresenter.class.getSimpleName();
    private ContactList localContactList;

    /**
     * Set to true after the first selection and never reset, so a second tap that arrives before
     * finish() takes effect does not open another detail screen.
     */
    boolean mPendingFinish = false;
    public NewMsgPresenter(Activity activity, ContactSelectorContract.ActivityView activityView, Intent intent, boolean mIsFromWorkBranch) {
        super(activity, activityView, intent, mIsFromWorkBranch);
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        // Returns 0 instead of a string resource; here a selection completes in
        // handleSingleContactSelect, and sureSelect does nothing.
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void initFragment() {
        activityView.addFragment("local");

    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The search kinds are bit flags ORed together, so this search covers features,
        // enterprise, contacts and strangers at once.
        int filter = GlobalSearchImpl.SEARCH_FEATURE | GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, filter, this);
    }

    @Override
    public void contactClick(Object obj, int position) {
        // The clicked row object is converted by toBaseContact before the single-select handling,
        // so all row types reach the same path.
        handleSingleContactSelect(toBaseContact(obj));
    }

    @Override
    public void startEnterpriseSelector(String searchTxt) {
        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts","转发选择器-选择和通讯录", 0);
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext,
                1, new ArrayList<>(), source, null, 3, "");
        // Forwards the message id from the current activity's intent to the enterprise selector,
        // defaulting to 0 when the extra is absent.
        long msgId = mContext.getIntent().getLongExtra("mms_pdu_id",0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", msgId);
        // mIntent must carry extras; if getExtras() returns null, the next line throws.
        Bundle bundle = mIntent.getExtras();
        intent.putExtra("SimpleContact.ContactsSelectActivity",bundle.getSerializable("SimpleContact.ContactsSelectActivity"));
        // Launched with request code 100; the picked contact is read back from
        // SelectedContactsData in resultFromEnterpriseActivity.
        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void startGroupSelector(String searchTxt) {

    }

    @Override
    public void onFinish(SearchResult result, String text) {
        if (activityView != null) {
            // Passes the finished search result, the query text and the current search type from
            // presenterSearchAll to the view.
            activityView.showSearchView(2, result, text, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String text) {
        return null;
    }

    @Override
    public void getDataList(String label) {
        // Only the "local" label loads data, which matches the one fragment added in initFragment.
        if (TextUtils.equals(label, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        // These are final because the cache listener below captures them; the same map is later
        // passed to the view as the label-position index.
        final LinkedHashMap<String, Integer> indexLabel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> clickBeans = new ArrayList<>();
        // The enterprise entry sits at index 0 and is shown even when contact permission is
        // missing.
        clickBeans.add(getEnterpriseViewClickBean(0));

        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }

        // Without permission the view still gets the enterprise entry, with an empty contact list
        // and an empty index.
        if (!hasPermission) {
            setData(clickBeans, pureContacts, indexLabel);
            return;
        }
        final ContactsCache contactsCache = ContactsCache.getInstance();
        // On an unloaded cache, setData runs only from the listener after startLoading; otherwise
        // contacts are read and shown right away.
        if(contactsCache.isUnLoaded()){
            contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG+"hdh","onCacheUpdated: 初次获取缓存完成通知");
                    List<PureContact> phoneContacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLabel);
                    // Clearing first keeps a repeated callback from adding the contacts twice; a
                    // null result leaves the list empty.
                    pureContacts.clear();
                    if (phoneContacts != null){
                        pureContacts.addAll(phoneContacts);
                    }
                    setData(clickBeans, pureContacts, indexLabel);
                }
            });
            contactsCache.startLoading();
        }else{
            List<PureContact> phoneContacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLabel);
            pureContacts.clear();
            if (phoneContacts != null){
                pureContacts.addAll(phoneContacts);
            }
            setData(clickBeans, pureContacts, indexLabel);
        }

    }

    /**
     * Replaces the contents of the shared mPureContacts with this load, then builds the adapter
     * rows from the enterprise entries and the contacts.
     */
    private void setData(List<ContactClickBean> enterpriseList, List<PureContact> pureContacts, LinkedHashMap<String, Integer> labelPositionMap) {
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, enterpriseList, pureContacts, this), labelPositionMap);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The Intent argument is not used; the selection comes from the SelectedContactsData
        // singleton, and only its first contact is used.
        List<BaseContact> datas = SelectedContactsData.getInstance().getSelectContacts();
        // A null or empty selection shows the failure toast and opens nothing.
        if(datas == null || datas.size() == 0){
            BaseToast.show(mContext,mContext.getString(R.string.share_fail));
            return;
        }
        BaseContact baseContact = datas.get(0);
        handleSingleContactSelect(baseContact);
    }

    @Override
    public boolean matchStrangerRule(String text) {
        return NumberUtils.isConformNumber(text, true, true, false, false);
    }

    @Override
    public boolean canSelect(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // 根据sp存储的登录号码，判断该联系人是否是自己
        phone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        return !phone.equals(sp_tmp);
    }

    @Override
    public void onClickAllSelect(boolean isSelectAll) {

    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {

    }

    @Override
    public void sureSelect(List<BaseContact> phones, String allname, ArrayList<String> allNumber) {

    }

    //处理  单选的联系人
    private void handleSingleContactSelect(BaseContact contact) {
        if (!mPendingFinish){
            Bundle bundle = new Bundle();
            // The "@pc" number gets its bundle from getPCBundle; any other contact gets a plain
            // bundle holding its number as "address" and its name as "person".
            if ("@pc".equals(contact.getNumber())) {
                bundle = MessageProxy.instance.getServiceInterface().getPCBundle(mContext,contact.getNumber(), contact.getName(),null);
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
            }else {
                bundle.putString("address", contact.getNumber());
                bundle.putString("person", contact.getName());
                MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
            }
            // The activity reports RESULT_OK and finishes after the detail screen is started; the
            // flag is set last and blocks any later call.
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
            mPendingFinish = true;
        }
    }
}
