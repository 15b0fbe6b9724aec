/*
 * Lets the user pick local phone contacts and returns copies of them to the caller under
 * KEY_BASECONTACT_LIST. The "local" fragment reads from ContactsCache. Without permission it shows
 * an empty list. Otherwise it reads the cache's selectable contacts at once if the cache is
 * loaded, or after its load notification if not. setData copies the result into mPureContacts,
 * builds adapter rows with index labels and hides the loading view. canSelect refuses the user's
 * own number and SIM-account contacts, and matchStrangerRule checks numbers with
 * NumberUtils.isConformNumber.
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
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LabelAddContactPresenter extends SelectorBasePresenter
{
    private static final String TAG = LabelAddContactPresenter.class.getSimpleName();

    public LabelAddContactPresenter(Activity mContext, ContactSelectorContract.ActivityView activityView, Intent mIntent, boolean isMultipleSelect)
    {
        super(mContext, activityView, mIntent, isMultipleSelect);
    }

    @Override
    public void initFragment()
    {
        activityView.addFragment("local");
    }

    @Override
    public int getSelectTitleResId()
    {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId()
    {
        return R.string.sure;
    }

    @Override
    public boolean hasMultiTime()
    {
        return false;
    }

    @Override
    public GlobalSearchImpl initSearch()
    {
        int searchType = GlobalSearchImpl.SEARCH_CONTACT;
        // Sets the base class contact-search flag along with the contact search type.
        // onSearchCustomResult returns null here, because no given data is searched.
        hasContactSearch = true;

        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object object, int mPosition)
    {
        selectContact(object,mPosition);
    }

    @Override
    public void startEnterpriseSelector(String addCallback)
    {

    }

    @Override
    public void startGroupSelector(String addCallback)
    {

    }

    @Override
    public boolean matchStrangerRule(String numberNoAll)
    {
        // Accepts a number only when isConformNumber, called with the flags true, true, false,
        // false, agrees.
        return NumberUtils.isConformNumber(numberNoAll, true, true, false, false);
    }

    @Override
    public void onRemoveSelectItem(BaseContact con)
    {
        removeItemFromSearchBar(con);
    }

    @Override
    public void sureSelect(List<BaseContact> list, String nameString, ArrayList<String> numbers)
    {
        // Each pick is copied field by field into a new BaseContact, so only id, name, raw id,
        // number, enterprise name, email and position reach the caller. A null list still returns
        // an empty list.
        ArrayList<BaseContact> contacts = new ArrayList<BaseContact>();
        if (list != null)
        {
            // Analytics are sent only when a list is passed in.
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_contact_groupadd", list.size()+"");
            for (BaseContact sc : list)
            {
                BaseContact bc = new BaseContact();
                bc.setId(sc.getId());
                bc.setName(sc.getName());
                bc.setRawId(sc.getRawId());
                bc.setNumber(sc.getNumber());
                bc.setEnterpriseName(sc.getEnterpriseName());
                bc.setEmail(sc.getEmail());
                bc.setPosition(sc.getPosition());
                contacts.add(bc);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_BASECONTACT_LIST", contacts);
        // The result intent goes back through the base class's finishActivity.
        finishActivity(intent);
    }

    @Override
    public void getDataList(String mFragmentTag)
    {
        if (TextUtils.equals(mFragmentTag, "local"))
        {
            getLocalContactList();
        }
    }

    private void getLocalContactList()
    {
        // These holders are final so the listener below can fill them later;
        // getSelectContactsWithLabelPosition writes the label positions into indexLavel.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> clickBeanList = new ArrayList<>();
        if(activityView!=null){
            // The permission view is shown exactly when hasPermission is false.
            activityView.showPermissionView(!hasPermission);
        }
        // 如果没有权限，需要展示空布局，而不是loading布局
        if (!hasPermission)
        {
            // Empty lists still go through setData, so hideLoadingView runs and the empty layout
            // replaces the loading one.
            setData(clickBeanList, pureContacts, indexLavel);
        }
        else
        {
            final ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded())
            {
                // 联系人缓存未初始化完成
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener()
                {

                    @Override
                    public void onChangePhoneContact()
                    {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");

                        List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);

                        pureContacts.clear();
                        if (pureContact != null)
                        {
                            pureContacts.addAll(pureContact);
                        }
                        setData(clickBeanList, pureContacts, indexLavel);
                    }
                });
                // Loading starts only after the listener is added, so the completion notice cannot
                // arrive before anyone is listening.
                contactsCache.startLoading();
            }
            else
            {
                // 联系人缓存已经初始化完成
                List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                if (pureContact != null)
                {
                    pureContacts.addAll(pureContact);
                }
                setData(clickBeanList, pureContacts, indexLavel);
            }
        }
    }

    @Override
    public boolean canSelect(String number)
    {
        if(TextUtils.isEmpty(number))
        {
            return false;
        }
        String phone = NumberUtils.getDialablePhoneWithCountryCode(number);
        String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (phone.equals(sp_tmp))
        {
            return false;
        }
        // Numbers not in the cache are selectable; a cached contact is refused only when its
        // account type is ACCOUNT_SIM_CONTACT. Example: the user's own number gives false, an
        // unknown number gives true, and a SIM contact gives false.
        SimpleContact simpleContacts = ContactsCache.getInstance().searchContactByNumber(number);
        //SIM卡联系人(ACCOUNT_SIM_CONTACT)不可选
        return simpleContacts == null || !("ACCOUNT_SIM_CONTACT".equals(simpleContacts.getAccountType()));
    }

    @Override
    public boolean isHideStar()
    {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean isSelect)
    {

    }

    private void setData(List<ContactClickBean> clickBeanList, List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel)
    {
        // mPureContacts is replaced before the view check, so the base class keeps the data even
        // when the view is already gone.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if(activityView==null){return;}
        activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(
                mContext, clickBeanList, pureContacts , this), indexLavel);
        //数据获取完隐藏加载布局
        activityView.hideLoadingView();
    }

    @Override
    public int getSearchHint()
    {
        return R.string.search_enter_phone_num;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent result)
    {
        // Returning from the enterprise screen confirms the current selection at once.
        multiSelectSure();
    }

    @Override
    public void onFinish(SearchResult searchResult, String key)
    {
        if(activityView!=null) {activityView.showSearchView(2, searchResult, key, presenterSearchAll.getSearchStype());}
    }

    @Override
    public ContactList onSearchCustomResult(String key)
    {
        // Returns null; this selector's search uses SEARCH_CONTACT rather than given data.
        return null;
    }
}
