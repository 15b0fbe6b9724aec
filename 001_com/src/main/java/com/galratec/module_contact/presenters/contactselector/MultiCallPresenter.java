/*
 * Runs the contact selector for a multi-party phone call. It shows a local contact list headed by
 * an enterprise entry, searches enterprise, contact and stranger numbers, and on confirmation
 * places the call. Contacts load through getDataList("local") from the shared ContactsCache,
 * waiting on a listener if the cache is not yet loaded. Confirmation runs sureSelect, then
 * checkStartMultiCall, then multiCall: for some sources a call-duration check comes first, and on
 * the first use a tip dialog must be accepted. multiCall finishes the activity unless the view's
 * enterprise-identity flag is set by then.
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
import com.cmcc.cmrcs.android.ui.callback.Callback;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.MultiCallTipUtils;
import com.cmcc.cmrcs.android.ui.view.AndPrinofenTipDialog;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiCallPresenter extends SelectorBasePresenter {
    private static final String TAG = MultiCallPresenter.class.getSimpleName();

    /**
     * A null activityView skips both the time hint and the title setup, so the presenter can still
     * be built without a view.
     */
    public MultiCallPresenter(Activity mContext, ContactSelectorContract.ActivityView activityView, Intent mIntent, boolean isMultiSelector) {
        super(mContext, activityView, mIntent, isMultiSelector);
        if (activityView != null) {
            activityView.showMultiCallTimeHintView();
            setTitle(getSelectTitleResId(), true, getSureBtnResId());
        }
    }

    @Override
    public void initFragment() {
        // Only the "local" tab is added here, and the calls below assume activityView is non-null,
        // unlike the constructor's guarded path.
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
        // The three search kinds are bit flags OR-ed into one mask, and hasContactSearch is set as
        // a side effect before the search object is built.
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT |GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int position) {
        selectContact(object, position);
    }

    @Override
    public boolean matchStrangerRule(String key) {
        return NumberUtils.isConformNumber(key, true, true, true, true);
    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {
        removeItemFromSearchBar(contact);
    }

    @Override
    public void sureSelect(List<BaseContact> list,String names,ArrayList<String> numbers) {
        // Only sources 52 and 62 wait on the asynchronous duration check; every other source goes
        // straight to the first-call tip check.
        if ((source == 52) || (source == 62)) {
            MultiCallTipUtils.checkHasDuration(mContext, new Callback<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The callback can arrive after the screen has closed, so it returns early
                    // rather than open a dialog on a null, finishing or destroyed activity.
                    Activity activity = (Activity) activityView;
                    if (null==activity||activity.isFinishing() || activity.isDestroyed())
                        return;
                    if (!aBoolean) {//没有时长
                        CallRecordsUtils.createNoDurationTipDialog(activity);
                    } else {
                        checkStartMultiCall(names,numbers);
                    }
                }
            });
        } else {
            checkStartMultiCall(names,numbers);
        }
    }

    private void checkStartMultiCall(final String names,final ArrayList<String> Numbers) {
        // On first use the call is held until the user taps the tip dialog's button, which clears
        // the flag and then calls; afterwards calls go through with no dialog.
        if (MultiCallTipUtils.getFirstMultiCall(mContext)) {
            AndPrinofenTipDialog dialog = new AndPrinofenTipDialog(mContext, new AndPrinofenTipDialog.OnIkowClick() {
                @Override
                public void onClick() {
                    // 不再提示
                    MultiCallTipUtils.setFirstMultiCall(mContext);
                    multiCall(names,Numbers);
                }
            });
            dialog.show();
        } else {
            multiCall(names,Numbers);
        }
    }

    private void multiCall(String partnerNames,ArrayList<String> Numbers) {
        // Null or empty names does nothing at all, so the selector stays open with no call placed.
        if (!TextUtils.isEmpty(partnerNames)) {
            // The flag is cleared before the call so that the check below finishes the activity
            // unless something sets it again during the call.
            activityView.setIsNeedCallEntIden(false);
            // Drops only the final character, so a 6-character names string passes its first 5 to
            // the call.
            String partnerNameStr = partnerNames.substring(0, (partnerNames.length() - 1));
            com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils.multipartyCall(mContext, partnerNameStr, Numbers);
            MobclickAgent.onEvent(mContext.getApplicationContext(), "multipartyphone_done", "飞信电话呼出");
            // The second analytics event carries the number count as text, so three numbers are
            // sent as "3".
            ContactSelectorUtil.setMobclickAgent(mContext,"selector_call_fetioncall",Numbers.size()+"");
            if (!activityView.getIsNeedCallEntIden()) {
                mContext.finish();
            }
        }
    }

    @Override
    public void startEnterpriseSelector(String keyword) {
        String enterpriseId = mIntent.getStringExtra("ENTERPRISE_ID");

        // Copies the shared default keys into a new list so the intent gets its own snapshot.
        ArrayList<String> defKeys = new ArrayList<>(SelectedContactsData.getInstance().getDefaultchoosedKeys());
        Intent i =  ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, limitCount,
                defKeys, source, enterpriseId, 0,
                mContext.getString(getSureBtnResId()));

        long mmsId = mIntent.getLongExtra("mms_pdu_id", 0);

        i.putExtra("from_work_branch", mIsFromWorkBranch);

        i.putExtra("mms_pdu_id", mmsId);
        // Only when keyword is non-empty does the view's current search key go along as
        // "key_word".
        if (!TextUtils.isEmpty(keyword)) {
            i.putExtra("key_word",activityView.getSearchKey());
        }
        // Request code 100 identifies this launch when its result returns.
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
        // The enterprise entry is always placed first, even when contact permission is missing.
        ContactClickBean enterpriseClickBean = getEnterpriseViewClickBean(0);
        clickBeanList.add(enterpriseClickBean);

        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Without permission the view gets only the enterprise entry with an empty list and an
        // empty index.
        if (!hasPermission) {
            setData(clickBeanList, pureContacts, indexLavel);
            return;
        }
        final ContactsCache contactsCache = ContactsCache.getInstance();
        if (contactsCache.isUnLoaded()) {
            // The listener is registered before startLoading so the first-load notification cannot
            // be missed.
            contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG+"hdh", "onCacheUpdated: 初次获取缓存完成通知");
                    // indexLavel is passed in to be filled by the cache and is then handed to the
                    // view with the list.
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
        // An empty or null key is never selectable; both numbers go through the same conversion
        // before the equality check.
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
        // The inherited mPureContacts is replaced, not appended to, on each load.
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
        // The intent data is ignored; confirmation runs from the shared selection state.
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
        // Returning null supplies no custom search results for any key.
        return null;
    }
}
