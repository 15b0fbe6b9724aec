/*
 * Drives the contact picker for adding people to a multi-party call. It fills one "local" list
 * with an enterprise entry followed by cached phone contacts, and searches enterprise, contact and
 * stranger numbers. getDataList loads the list, waiting on a contacts-cache listener when the
 * cache is not loaded yet, and setData pushes the result to the view. sureSelect hands the chosen
 * contacts back, either as an activity result or through the call module, and then finishes the
 * activity. Returning from the enterprise selector, which is started with request code 100,
 * confirms the current multi-selection.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecall.ICallUI;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulecontact.IContactUI;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiCallAddPersonPresenter extends SelectorBasePresenter{
    private final static String TAG = MultiCallAddPersonPresenter.class.getSimpleName();

    public MultiCallAddPersonPresenter(Activity context, ContactSelectorContract.ActivityView activityView
            ,Intent intent,boolean isMultiSelcttor) {
        super(context, activityView,intent,isMultiSelcttor);
        // Runs after super so the view exists; the title and button come from the overridden
        // getters, which return fixed resource ids.
        setTitle(getSelectTitleResId(), true, getSureBtnResId());
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.prinofen_call;
    }

    @Override
    public int getSureBtnResId() {
        return  R.string.callfor;
    }

    @Override
    public boolean hasMultiTime() {
        return true;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The flags are OR-ed, so one search covers enterprise, contact and stranger sources;
        // hasContactSearch tells the base presenter that contact search is on.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object data, int number) {
        // A tap selects the contact directly; it does not open a detail screen.
        selectContact(data,number);
    }

    @Override
    public void initFragment() {
        activityView.addFragment("local");
        activityView.showMultiCallTimeHintView();
        //注册网络监听广播接收者
        activityView.setMultiCallNetBroadcastReceiver();
    }

    @Override
    public boolean matchStrangerRule(String key) {
        // A typed key counts as a stranger number only if NumberUtils accepts it with all four
        // checks enabled.
        return NumberUtils.isConformNumber(key, true, true, true, true);
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {
        removeItemFromSearchBar(contact);
    }

    @Override
    public void sureSelect(List<BaseContact> selectedDatas, String result, ArrayList<String> pureContacts) {
        // From API 21 up, the selection goes back as a parcelable list under
        // KEY_INTENT_RESULT_CODE; the raw cast requires selectedDatas to be an ArrayList.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//for new api versions.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE", (ArrayList) selectedDatas);
            intent.putExtras(bundle);

            mContext.setResult(Activity.RESULT_OK, intent);
        } else {
            //将选中的数据回传给会议通话详情页
            if (selectedDatas instanceof ArrayList){
                // On older versions, only an ArrayList is passed to the call module, which returns
                // it to the multi-party screen.
                ICallUI cui = CallProxy.instance.getUiInterface();
                cui.backToMultiPartyActivity(mContext, selectedDatas);
            }else {
                // Any other list type is only logged, so nothing is passed back.
                LogF.d(TAG,"error: handleGeneralResult list is not ArrayList");
            }

        }
        // Finishes on every branch, including the one where nothing was handed back.
        mContext.finish();
    }

    @Override
    public void startEnterpriseSelector(String key) {
        String enterpriseId=mIntent.getStringExtra("ENTERPRISE_ID");

        IContactUI cui = ContactProxy.instance.getUiInterface();
        // Passes a new list built from the default chosen keys, together with the limit, source
        // and enterprise id from the launching intent.
        Intent intent =cui.startEnterpriseContactsSelector(mContext, limitCount, new ArrayList<String>(SelectedContactsData.getInstance().getDefaultchoosedKeys()), source, enterpriseId,0,mContext.getString(getSureBtnResId()));

        // mms_pdu_id falls back to 0 when the extra is absent.
        long mms_pdu_id = mIntent.getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mms_pdu_id);
        if(!TextUtils.isEmpty(key)){
            // The key argument only decides whether a keyword is sent; the value sent is the
            // view's current search text.
            intent.putExtra("key_word",activityView.getSearchKey());
        }

        mContext.startActivityForResult(intent, 100);
    }

    @Override
    public void startGroupSelector(String key) {

    }

    @Override
    public void getDataList(String fragmentName) {
        if (TextUtils.equals(fragmentName, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        final List<ContactClickBean> contactClickBeanList = new ArrayList<>();
        final List<PureContact> contactList = new ArrayList<>();
        // A LinkedHashMap keeps the index labels in insertion order; the cache call can fill it.
        final LinkedHashMap<String, Integer> indexLable = new LinkedHashMap<>();
        // The enterprise entry is always first, even when contact permission is missing.
        contactClickBeanList.add(getEnterpriseViewClickBean(0));
        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Without permission, the view gets only the enterprise entry, no contacts and an empty
        // index.
        if (!hasPermission) {
            setData(contactClickBeanList, contactList, indexLable);
            return;
        }
        ContactsCache mCache = ContactsCache.getInstance();
        if (mCache.isUnLoaded()) {
            // The listener is added before loading starts so that the first completion reaches it.
            mCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                    List<PureContact> tmpPureContacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLable);
                    // Clearing first means a repeated notification replaces the list instead of
                    // appending to it; a null result leaves it empty.
                    contactList.clear();
                    if (tmpPureContacts != null) {
                        contactList.addAll(tmpPureContacts);
                    }
                    setData(contactClickBeanList, contactList, indexLable);
                }
            });
            mCache.startLoading();
        } else {
            // When the cache is already loaded, the list is built at once on the calling thread.
            List<PureContact> tmpPureContacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLable);
            contactList.clear();
            if (tmpPureContacts != null) {
                contactList.addAll(tmpPureContacts);
            }
            setData(contactClickBeanList, contactList, indexLable);
        }
    }

    @Override
    public boolean canSelect(String key) {
        boolean canSelect = true;
        // An empty key can never be selected.
        if(TextUtils.isEmpty(key)){
            canSelect = false;
        }else{
            /**
             * 可能为不带国家码的号码
             */
            key = NumberUtils.getDialablePhoneWithCountryCode(key);
            // Both numbers are normalised with a country code, so the user's own number is
            // rejected whether it was typed with or without one.
            String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            if (key.equals(sp_tmp)) {
                canSelect = false;
            }
        }
        return canSelect;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isSelectAll) {

    }

    private void setData(List<ContactClickBean> contactClickBeanList, List<PureContact> contactList, LinkedHashMap<String, Integer> indexLable) {
        // mPureContacts is replaced, not merged, on each load.
        mPureContacts.clear();
        mPureContacts.addAll(contactList);
        if (activityView != null) {
            // The adapter rows come from the enterprise bean plus the contacts; the loading view
            // is hidden only when a view is attached.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, contactClickBeanList, contactList, this), indexLable);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void onFinish(SearchResult result, String key) {
        if (activityView != null) {
            activityView.showSearchView(2, result, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // The returned intent is ignored; only the current selection is confirmed.
        multiSelectSure();
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        // This picker has no custom search source.
        return null;
    }
}
