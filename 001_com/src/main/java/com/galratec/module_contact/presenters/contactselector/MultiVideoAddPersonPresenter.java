/*
 * Runs the contact selector that picks people to add to a multi-party video call, returning the
 * chosen contacts to the caller. The local list is headed by an enterprise entry and is filled
 * from the shared ContactsCache, waiting on a load listener when the cache is empty. Search covers
 * enterprise, contacts and stranger numbers, and the user's own login number is never selectable.
 * On confirmation, sureSelect hands the chosen list back, either as an activity result or through
 * the call module depending on the OS level, and the screen then closes.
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
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiVideoAddPersonPresenter extends SelectorBasePresenter {
    private static final String TAG = MultiVideoAddPersonPresenter.class.getSimpleName();

    /**
     * Unlike the multi-call selector, no time hint or title is set here.
     */
    public MultiVideoAddPersonPresenter(Activity mContext, ContactSelectorContract.ActivityView activityView, Intent mIntent, boolean isMultiSelector) {
        super(mContext, activityView, mIntent, isMultiSelector);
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
        // Returns false, so this selector reports no multi-call time feature.
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The three search kinds are OR-ed into one bit mask, and hasContactSearch is set before
        // the search object is built.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT|GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int position) {
        selectContact(object, position);
    }

    @Override
    public boolean matchStrangerRule(String key) {
        // Only the first two of the four number checks are switched on for stranger matches here.
        return NumberUtils.isConformNumber(key, true, true, false, false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {
        removeItemFromSearchBar(contact);
    }

    @Override
    public void sureSelect(List<BaseContact> list,String names,ArrayList<String> numbers) {
        // On Lollipop and above the list goes back as a parcelable result under
        // "KEY_INTENT_RESULT_CODE"; below that it is handed to the call module, or only logged
        // when it is not an ArrayList.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_INTENT_RESULT_CODE", (ArrayList) list);
            i.putExtras(bundle);
            mContext.setResult(Activity.RESULT_OK, i);
        } else {
            if (list instanceof ArrayList) {
                CallProxy.instance.getUiInterface().backToMultiVideoActivity(mContext, list);
            } else {
                LogF.d(TAG, "error: handleGeneralResult list is not ArrayList");
            }
        }
        // Finishes in every branch, including the one that only logs.
        mContext.finish();
    }

    @Override
    public void startEnterpriseSelector(String keyword) {
        String enterpriseId = mIntent.getStringExtra("ENTERPRISE_ID");

        // Copies the shared default keys so the launched selector gets its own snapshot.
        ArrayList<String> defKeys = new ArrayList<>(SelectedContactsData.getInstance().getDefaultchoosedKeys());
        Intent i = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, limitCount,
                defKeys, source, enterpriseId, 0,
                 mContext.getString(getSureBtnResId()));

        long mmsId = mIntent.getLongExtra("mms_pdu_id", 0);

        i.putExtra("from_work_branch", mIsFromWorkBranch);

        i.putExtra("mms_pdu_id", mmsId);
        // When keyword is non-empty, the view's current search key is sent as "key_word".
        if (!TextUtils.isEmpty(keyword)) {
            i.putExtra("key_word",activityView.getSearchKey());
        }
        // Request code 100 marks this launch for its returning result.
        mContext.startActivityForResult(i, 100);
    }

    @Override
    public void startGroupSelector(String search) {

    }

    @Override
    public void getDataList(String tag) {
        if(TextUtils.equals(tag,"local"))
        {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> clickBeanList = new ArrayList<>();
        // The enterprise entry always heads the list, even without contact permission.
        ContactClickBean enterpriseClickBean = getEnterpriseViewClickBean(0);
        clickBeanList.add(enterpriseClickBean);

        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Missing permission yields just the enterprise entry with an empty list and index.
        if (!hasPermission) {
            setData(clickBeanList, pureContacts, indexLavel);
            return;
        }
        final ContactsCache contactsCache = ContactsCache.getInstance();
        if (contactsCache.isUnLoaded()) {
            // The listener is registered before startLoading so the first-load notice is not
            // missed.
            contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG+"hdh", "onCacheUpdated: 初次获取缓存完成通知");
                    // The cache fills indexLavel, which then travels with the list to the view.
                    List<PureContact> pureContact = ContactsCache.getInstance().
                            getSelectContactsWithLabelPosition(indexLavel);
                    pureContacts.clear();
                    if (pureContact != null) {
                        pureContacts.addAll(pureContact);
                    }
                    setData(clickBeanList, pureContacts, indexLavel);
                }
            });
            contactsCache.startLoading();
        } else {
            List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
            pureContacts.clear();
            if (pureContact != null) {
                pureContacts.addAll(pureContact);
            }
            setData(clickBeanList, pureContacts, indexLavel);
        }
    }

    @Override
    public boolean canSelect(String key) {
        // A null or empty key is never selectable; both numbers pass through the same conversion
        // before comparing.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        //屏蔽自己手机号
        String phone = NumberUtils.getDialablePhoneWithCountryCode(key);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        return !phone.equals(sp_tmp);
    }

    @Override
    public void onClickAllSelect(boolean isChoose) {
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    private void setData(List<ContactClickBean> beans, List<PureContact> pureContacts, final LinkedHashMap<String, Integer> indexLavel) {
        // Replaces the contents of the inherited mPureContacts on every load rather than adding to
        // them.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, beans, pureContacts, this), indexLavel);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // Ignores the returned intent and confirms from the shared selection state.
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult result, String key) {
        if (activityView != null) {
            activityView.showSearchView(2, result, key, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String key) {
        return null;
    }
}
