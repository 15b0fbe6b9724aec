/*
 * Drives a single-choice contact picker that opens a new message to a contact as soon as one is
 * picked. It loads the local-contacts list from ContactsCache with an enterprise-directory row on
 * top, and it searches enterprise, contacts and typed stranger numbers. A tap on a row, or the
 * first contact returned from the enterprise selector, goes to newMsg. newMsg logs an analytics
 * event, builds a message-edit bundle through MessageProxy, opens the message screen and finishes
 * this one. The mPendingFinish flag stops a second pick from opening another message while the
 * screen closes.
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
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NewFreeMsgPresenter extends SelectorBasePresenter {
    private static final String TAG = NewFreeMsgPresenter.class.getSimpleName();
    private ContactList localContactList;
    /**
     * This flag is set after the first navigation in newMsg; once it is true, later calls return
     * before opening anything.
     */
    boolean mPendingFinish = false;

    public NewFreeMsgPresenter(Activity context, ContactSelectorContract.ActivityView activityView, Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
    }

    @Override
    public int getSureBtnResId() {
        // No confirm-button text resource is given (0), and sureSelect below does nothing; a pick
        // is acted on in contactClick, not on confirmation.
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void initFragment() {
        // Unlike the other view calls here, this uses activityView without a null check, so it
        // needs a view to be attached.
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
    public void sureSelect(List<BaseContact> list, String toString, ArrayList<String> mChooseNumbers) {
    }

    @Override
    public GlobalSearchImpl initSearch() {
        int searchType=GlobalSearchImpl.SEARCH_ENTERPRISE|GlobalSearchImpl.SEARCH_CONTACT|GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick(Object oldMaxSelectedData, int position) {
        // The analytics event is sent first; toBaseContact then turns the clicked row object into
        // the contact whose number and name newMsg uses.
        ContactSelectorUtil.setMobclickAgent(mContext, "selector_msg_freemassage", "1");
        newMsg(toBaseContact(oldMaxSelectedData));
    }

    @Override
    public void startEnterpriseSelector(String keyword) {

        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts", "转发选择器-选择和通讯录", 0);

        // This passes a limit of 1 and an empty preselected list, where MultiVideoPresenter passes
        // its own limit and default keys, along with a null enterprise id, mode 3 and no button
        // text.
        Intent mIntent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, 1, new ArrayList<String>(), source, null, 3, "");
        // The pdu id is read from the activity's current intent and defaults to 0.
        long pduID=mContext.getIntent().getLongExtra("mms_pdu_id",0);
        mIntent.putExtra("from_work_branch",mIsFromWorkBranch);
        mIntent.putExtra("mms_pdu_id", pduID);
        // This copies the serialized entry under this key from the launch intent's extras;
        // getExtras() is dereferenced directly, so the presenter needs to be launched with extras.
        mIntent.putExtra("SimpleContact.ContactsSelectActivity",this.mIntent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity"));
        mContext.startActivityForResult(mIntent, 100);
    }

    @Override
    public void startGroupSelector(String keyword) {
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

    @Override
    public void getDataList(String fragmentTag) {
        if (TextUtils.equals(fragmentTag, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        final LinkedHashMap<String, Integer> lableInfo = new LinkedHashMap<String, Integer>();
        final List<PureContact> pureContacts = new ArrayList<>();
        final List<ContactClickBean> contactClickBeans = new ArrayList<>();

        // The enterprise-directory row sits at index 0, before any contacts.
        contactClickBeans.add(getEnterpriseViewClickBean(0));

        boolean showPermissionFlag = false;
        if (activityView != null) {
            // The permission view is shown exactly when hasPermission is false.
            activityView.showPermissionView(!hasPermission ? true : showPermissionFlag);
        }
        // Without permission, setData gets only the enterprise row, an empty contact list and an
        // empty label map.
        if (!hasPermission) {
            setData(contactClickBeans, pureContacts, lableInfo);
        } else {
            ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded()) {
                // Registration comes before startLoading so the completion callback is in place.
                // Both branches then copy the cache result into pureContacts, treat null as empty,
                // and call setData with the same label map.
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {

                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: " + "初次获取缓存完成通知");
                        List<PureContact> pureContact = ContactsCache.getInstance().getSelectContactsWithLabelPosition(lableInfo);
                        pureContacts.clear();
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

    private void setData(List<ContactClickBean> contactClickBeans,
                         List<PureContact> pureContacts,
                         LinkedHashMap<String, Integer> lableInfo) {
        // mPureContacts is updated with the latest loaded list before the view is touched, and it
        // is updated even with no view attached.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if (activityView != null) {
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, contactClickBeans, pureContacts, this), lableInfo);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // Only the first selected contact is used; a null or empty selection shows the
        // send-failure toast and leaves the screen open.
        List<BaseContact> baseContacts = SelectedContactsData.getInstance().getSelectContacts();
        if(baseContacts!=null&&baseContacts.size()!=0){
            BaseContact baseContact=baseContacts.get(0);
            newMsg(baseContact);
        }else{
            BaseToast.show(mContext,mContext.getString(R.string.send_fail));
        }
    }

    @Override
    public boolean matchStrangerRule(String s) {
        return NumberUtils.isConformNumber(s, true, true, false, false);
    }

    @Override
    public boolean canSelect(String e164Number) {
        // An empty number is rejected. Any other number is compared with the login user name,
        // after both are put into dialable form with a country code, so only the user's own number
        // is refused.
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

    @Override
    public void onClickAllSelect(boolean isAll) {

    }

    private void newMsg(BaseContact contact) {
        // The logged label depends on the local-number check. The event is logged before the
        // mPendingFinish check, so repeated taps each still log one.
        if (PhoneUtils.localNumIsCMCC()) {
            UmengUtil.buryPointIntoMessage(mContext, "单聊", "消息", "消息-免费短信（本网）", "msg_p2p");

        } else {
            UmengUtil.buryPointIntoMessage(mContext, "单聊", "消息", "消息-发送短信（香港异网）", "msg_p2p");
        }
        if (mPendingFinish) {
            return;
        }
        String msgAddress = contact.getNumber();
        // A recognized phone number is reduced to its min-match form before it addresses the
        // message; anything else is passed on unchanged.
        if (PhoneNumUtilsEx.isPhoneNumber(msgAddress)) {
            msgAddress = PhoneNumUtilsEx.getMinMatchNumber(msgAddress);
        }

        HashMap<String, Object> extMap = new HashMap<>();
        // The isFromSms flag is passed to the bundle builder as true, together with the address
        // and the contact's name.
        extMap.put("isFromSms", true);

        Bundle bundle = MessageProxy.instance.getServiceInterface().getMessageEditBundle(mContext, msgAddress, contact.getName(), extMap);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);

        // Finish is requested first and the flag is set right after; until the activity actually
        // closes, any further call returns early at the check above.
        finishActivity();
        mPendingFinish = true;
    }
}
