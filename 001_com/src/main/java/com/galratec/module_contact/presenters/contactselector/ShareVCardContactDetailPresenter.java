/*
 * Lets the user pick a recipient (a recent conversation, a local contact, a search hit or an
 * enterprise contact) and sends it the details of the employee passed in the intent as a vCard
 * file. A tap goes from contactClick to showVCardDialogByContactDetail, whose toggles record in
 * mapCheck which card fields to include. Confirming calls submitVCardFromContactDetail, which
 * builds a RawContact, then submitVcard, which filters it through createdVcardString on a worker
 * thread, writes a .vcf file and sends it. The recent list is built when the conversation cache
 * calls notifyDatasetChanged after getDataList starts its loader; the local list comes from the
 * contacts cache. mapCheck is shared state: the dialog resets and fills it, and the vCard builder
 * reads it later.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.VCardComposer;
import com.chinamobile.icloud.im.vcard.VCardConfig;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.SelectedContactsData;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.dialogs.SendCradDialog;
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.ui.utils.osutils.EnterpriseContactNameCompatHelper;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Employee;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * 转发名片presenter
 */

public class ShareVCardContactDetailPresenter extends SelectorBasePresenter implements ConvCache.ConvCacheFinishCallback{
    private static final String TAG = ShareVCardContactDetailPresenter.class.getSimpleName();
    private ContactList localContactList;
    /**
     * Keys are entries of VcardContactUtils.card_fields; true means that field goes into the
     * vCard. A missing key or false leaves the field out, as createdVcardString checks both null
     * and value.
     */
    private Map<String , Boolean> mapCheck = new HashMap<>();
    /**
     * The person whose card is shared, for every recipient; set once in the constructor.
     */
    Employee employee;


    /**
     * Reads the employee from the extra under the same key that startEnterpriseSelector forwards;
     * the intent must carry extras, since getExtras() is dereferenced directly.
     */
    public ShareVCardContactDetailPresenter(Activity context,ContactSelectorContract.ActivityView activityView, Intent intent,boolean def) {
        super(context,activityView,intent, def);
        employee = (Employee) intent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity");
    }

    @Override
    public void onRemoveSelectItem(BaseContact resource) {

    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        return 0;
    }

    /**
     * No-op: in this presenter a tap sends straight through the card dialog, so there is no
     * multi-select confirm step.
     */
    @Override
    public void sureSelect(List<BaseContact> checkList, String names, ArrayList<String> nums) {

    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void initFragment() {
        activityView.addFragment("recent");
    }

    /**
     * The four search flags are OR-ed into one bit mask, so groups, enterprise contacts, local
     * contacts and stranger numbers are all searched; hasContactSearch is set as a side effect
     * before the search object is built.
     */
    @Override
    public GlobalSearchImpl initSearch() {
        int mSearchType = GlobalSearchImpl.SEARCH_GROUP | GlobalSearchImpl.SEARCH_ENTERPRISE |
                GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, mSearchType, this);
    }

    /**
     * Picks the recipient address and whether it is a group, then opens the card dialog; a null
     * object does nothing, including no analytics call.
     */
    @Override
    public void contactClick(Object object, int position) {
        if (object != null) {
            ContactSelectorUtil.setMobclickAgent(mContext, "selector_contact_shareid", "1");
            String address;
            boolean isGroup = false;
            if (object instanceof Conversation) {
                Conversation conv = (Conversation) object;
                address = conv.getAddress();
                if(conv.getBoxType() == 8){//群聊
                    isGroup = true;
                }
            } else {
                // Any non-conversation object is turned into a BaseContact by the inherited
                // toBaseContact, its number becomes the recipient, and isGroup stays false.
                BaseContact baseContact = toBaseContact(object);
                address = baseContact.getNumber();
            }
            showVCardDialogByContactDetail(address,isGroup);
        }
    }

    /**
     * Handles the enterprise picker result: it returns early when nothing was selected, otherwise
     * each key in BUNDLE_KEY_CHECK is marked true in mapCheck, so those fields go into the card
     * without the dialog.
     */
    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        List<BaseContact> contactList = SelectedContactsData.getInstance().getSelectContacts();
        if (contactList == null || contactList.size() == 0) {
            return;
        }
        ArrayList<String> checkList = data.getStringArrayListExtra("BUNDLE_KEY_CHECK");
        if (checkList != null) {
            for (String check : checkList) {
                mapCheck.put(check, true);
            }
        }
        // Only the first selected contact becomes the recipient, and the card still describes the
        // constructor's employee, not the picked contact.
        submitVCardFromContactDetail(contactList.get(0).getNumber(),employee,false);
    }

    @Override
    public void startEnterpriseSelector(String from) {
        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts", "\u8f6c\u53d1\u9009\u62e9\u5668-\u9009\u62e9\u548c\u901a\u8baf\u5f55", 0);
        Intent contact = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, 1,
                new ArrayList<String>(), source, null, 2, "");
        // Forwards the message id from the launching intent, 0 when absent, along with the
        // employee extra so the picker can pass it on.
        long messageId = mContext.getIntent().getLongExtra("mms_pdu_id", 0);
        contact.putExtra("from_work_branch", mIsFromWorkBranch);
        contact.putExtra("mms_pdu_id", messageId);
        contact.putExtra("SimpleContact.ContactsSelectActivity",
                mIntent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity"));
        // Request code 100, the same code the enterprise row carries in getRecentContactList.
        mContext.startActivityForResult(contact, 100);
    }

    @Override
    public void startGroupSelector(String from) {
        UmengUtil.buryPoint(mContext, "transmitselector_group", "\u8f6c\u53d1\u9009\u62e9\u5668-\u9009\u62e9\u4e00\u4e2a\u7fa4", 0);
        Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4);
        // Copies every extra of the original intent and adds key_group_chat with the source value,
        // so the group picker gets the employee extra too.
        Bundle bundle = new Bundle(mIntent.getExtras());
        bundle.putInt("key_group_chat", source);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 102);
    }

    /**
     * "recent" starts the conversation loader with this presenter as callback, and the list is
     * built later in notifyDatasetChanged; "local" loads contacts right away; any other value does
     * nothing.
     */
    @Override
    public void getDataList(String from) {
        if (TextUtils.equals(from, "recent")) {
            ConvCache.getInstance().initMsgForwardLoader(mContext, activityView.getActivityLoaderManager(),this);
        } else if (TextUtils.equals(from, "local")) {
            getLocalContactList();
        }
    }

    /**
     * Both collections are final because the cache listener below fills and reads them after this
     * method has returned.
     */
    private void getLocalContactList() {
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        if(activityView != null){
            // The permission view is shown exactly when permission is missing.
            activityView.showPermissionView(!hasPermission);
        }
        if (!hasPermission) {
            // Without permission the view still gets data, an empty list and empty index, so
            // setData can hide the loading view.
            setData(pureContacts, indexLavel);
        } else {
            // 加载本地联系人
            ContactsCache contactsCache = ContactsCache.getInstance();
            if (contactsCache.isUnLoaded()) {
                // 联系人缓存加载完成后的回调
                ContactsCache.getInstance().addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> pureContactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        // Clearing first means the list holds only the latest cache result, even
                        // if the listener fires more than once.
                        pureContacts.clear();
                        if(pureContactList != null){
                            pureContacts.addAll(pureContactList);
                        }
                        setData(pureContacts, indexLavel);
                    }
                });
                contactsCache.startLoading();
            } else {
                // Cache already loaded: the same steps run synchronously. indexLavel is passed to
                // the cache call and then to setData as the index map.
                List<PureContact> pureContactList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                if(pureContactList != null){
                    pureContacts.addAll(pureContactList);
                }
                setData(pureContacts, indexLavel);
            }
        }
    }

    /**
     * Recent list: box types 1, 512, 513, 1024 and 1025 are kept, and type 8 only when the group
     * chat still exists. The two fixed service numbers are left out, and so are group addresses
     * under the other box types. Any other box type is dropped.
     */
    private void getRecentContactList() {
        List<Conversation> tmpList = ConvCache.getInstance().getCache(ConvCache.CacheType.CT_ALL);
        // tmpList may be null here, so its size is logged only when it is present.
        Log.d(TAG, "tmpList.size: " + (tmpList != null ? tmpList.size() : 0));
        List<Conversation> finalList = new ArrayList<>();
        if (tmpList != null && tmpList.size() > 0) {
            for (Conversation conversation : tmpList) {
                if (conversation != null) {
                    int boxType = conversation.getBoxType();
                    String address = conversation.getAddress();
                    switch (boxType) {
                        case 1:
                        case 512:
                        case 513:
                        case 1024:
                        case 1025:
                            if (!"125200400002".equals(address) && !"125200400001".equals(address) && !NumberUtils.isGroup(address)) {
                                finalList.add(conversation);
                            }
                            break;
                        case 8:
                            if (!"125200400002".equals(address) && !"125200400001".equals(address) &&
                                    ConvCache.getInstance().hasGroupChat(address)) {
                                finalList.add(conversation);
                            }
                            break;
                    }
                }
            }
        }
        // Three action rows go above the conversations, with codes 103, 100 and 101; their order
        // here sets their order in the adapter data.
        List<ContactClickBean> clickBeanList = new ArrayList<>();
        // 新建群聊
        ContactClickBean group = new ContactClickBean(mContext.getString(R.string.recent_selector_a_new_group), false, 103);
        clickBeanList.add(group);
        // 选择和通录
        ContactClickBean enterprise = new ContactClickBean(mContext.getString(EnterpriseContactNameCompatHelper.getSelectedStringResByWorkBranchType(0)), false, 100);
        clickBeanList.add(enterprise);
        // 从本地选择
        ContactClickBean local = new ContactClickBean(mContext.getString(R.string.select_local_contact), false, 101);
        clickBeanList.add(local);
        if (activityView != null) {
            // An empty index map is passed, since the recent list has no letter index.
            activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, clickBeanList, finalList, this), new LinkedHashMap<String, Integer>());
        }
    }

    /**
     * Rejects an empty number and the logged-in user's own number, compared after both are put in
     * dialable form with a country code. For example, if both forms come out the same, the result
     * is false, so users cannot send the card to themselves.
     */
    @Override
    public boolean canSelect(String number) {
        boolean result;
        if (TextUtils.isEmpty(number)) {
            result = false;
        } else {
            String phone = NumberUtils.getDialablePhoneWithCountryCode(number);
            String sp_tmp = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName());
            result = !phone.equals(sp_tmp);
        }
        return result;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean selected) {

    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public boolean matchStrangerRule(String key) {
        return NumberUtils.isConformNumber(key, true, true, false, false);
    }

    /**
     * Forwards search results to the view with display type 2 and the current search type from
     * presenterSearchAll.
     */
    @Override
    public void onFinish(SearchResult searchResult, String keyword) {
        if (activityView != null) {
            activityView.showSearchView(2, searchResult, keyword, presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String keyword) {
        return null;
    }


    /**
     * 自定义发送名片dialog（联系人详情进入）
     */
    private void showVCardDialogByContactDetail(final String number, final boolean isGroup) {
        // Fills the dialog from the employee, resets mapCheck to the fields that exist, and shows
        // it; the callbacks read mapCheck only when tapped, so they see the state set below.
        final SendCradDialog dialog = new SendCradDialog(mContext);
        dialog.getWindow().setWindowAnimations(R.style.sendCradSytl);
        dialog.setSendCradInterface(new SendCradDialog.SendCradInterface() {
            @Override
            public void sendCrad() {
                submitVCardFromContactDetail(number, employee,isGroup);
                dialog.dismiss();
            }

            @Override
            public void cancleSend() {
                dialog.dismiss();
            }

            @Override
            public void companySelect() {
                // Toggle rule: a missing key becomes false, an existing one flips. For example, a
                // company present in the card starts false, one tap makes it true, and a second
                // tap makes it false again.
                Boolean isChocie = mapCheck.get(VcardContactUtils.card_fields[1]);
                if (isChocie == null) {
                    isChocie = new Boolean(false);
                } else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(VcardContactUtils.card_fields[1], isChocie);
                dialog.setCompanyImage(isChocie);
            }

            @Override
            public void positionSelect() {
                // Same toggle rule as companySelect, applied to the position key.
                Boolean isChocie = mapCheck.get(VcardContactUtils.card_fields[2]);
                if (isChocie == null) {
                    isChocie = new Boolean(false);
                } else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(VcardContactUtils.card_fields[2], isChocie);
                dialog.setPositionImage(isChocie);
            }

            @Override
            public void emailSelect() {
                // Same toggle rule, applied to the email key.
                Boolean isChocie = mapCheck.get(VcardContactUtils.card_fields[3]);
                if (isChocie == null) {
                    isChocie = new Boolean(false);
                } else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(VcardContactUtils.card_fields[3], isChocie);
                dialog.setEmailImage(isChocie);
            }
        });
        dialog.setNameText(employee.getName());
        // Clears choices from an earlier dialog or picker result, so only the defaults set in the
        // loop below apply.
        mapCheck.clear();
        String[] info = new String[4];
        // Index 0 is the phone shown and always included; indices 1 to 3 are company, position and
        // email, filled only when present.
        info[0] = employee.regMobile;
        if (!TextUtils.isEmpty(employee.departments)) {                                                       //公司和部门
            info[1] = employee.departments;
        } else if (!TextUtils.isEmpty(employee.enterpriseName)) {
            info[1] = employee.enterpriseName;
        } else {
            LogF.d(TAG, " initData() employeeEnterpriseName is null");
        }
        if (!TextUtils.isEmpty(employee.positions)) {                                                         //职位
            // Commas become spaces, so "Lead,Engineer" is shown as "Lead Engineer".
            info[2] = employee.positions.replaceAll(",", " ");
        }
        if(employee.email != null){
            if(employee.email.size() > 0){
                String email = employee.email.get(0);
                if(!TextUtils.isEmpty(email)){
                    info[3] = email;
                }
            }
        }
        // Falls back to the comma-separated emails string when the list gave nothing, taking its
        // first entry: "a@x,b@x" gives "a@x".
        if (TextUtils.isEmpty(info[3])) {                                                                     //邮箱
                if (employee.emails != null) {
                    String[] emailArray = employee.emails.split(",");
                    if (emailArray != null && emailArray.length > 0) {
                        if (!TextUtils.isEmpty(emailArray[0]))
                            info[3] = emailArray[0];
                    }
                }
        }
        // Only index 0 is always applied; empty company, position or email entries get no mapCheck
        // key and no dialog text, so createdVcardString leaves them out.
        for (int i = 0; i < info.length; i++) {
            if (i == 0) {
                // The phone key is forced true, so every card sent from this dialog includes the
                // phone.
                mapCheck.put(VcardContactUtils.card_fields[0], true);
                dialog.setHeadImge(info[i]);
                dialog.setPhoneText(info[i]);
            } else if (i == 1 && !TextUtils.isEmpty(info[i])) {
                mapCheck.put(VcardContactUtils.card_fields[1], false);
                dialog.setCompanyText(info[i]);
            } else if (i == 2 && !TextUtils.isEmpty(info[i])) {
                mapCheck.put(VcardContactUtils.card_fields[2], false);
                dialog.setPositionText(info[i]);
            } else if (i == 3 && !TextUtils.isEmpty(info[i])) {
                mapCheck.put(VcardContactUtils.card_fields[3], false);
                dialog.setemailText(info[i]);
            }
        }
        dialog.show();
    }

    /**
     * 通录或联系人详情进入
     * 转发vcf名片
     */
    public void submitVCardFromContactDetail(final String number, Employee employee, final boolean isGroup) {
        // number is the recipient address; the phone written on the card is employee.regMobile.
        String name = employee.name;
        // 企业联系人可以选择公司所在和职务
        String[] mInfo = new String[]{"", "", ""};
        String numberStr = employee.regMobile;
        if (!TextUtils.isEmpty(employee.departments)) {                                                       //公司和部门
            mInfo[0] = employee.departments;
        } else if (!TextUtils.isEmpty(employee.enterpriseName)) {
            mInfo[0] = employee.enterpriseName;
        } else {
            LogF.d(TAG, " initData() employeeEnterpriseName is null");
        }
        if (!TextUtils.isEmpty(employee.positions)) {                                                         //职位
            // Same comma-to-space rule as the dialog, so the card text matches what was shown.
            mInfo[1] = employee.positions.replaceAll(",", " ");
        }
        if(employee.email != null){
            if(employee.email.size() > 0){
                String email = employee.email.get(0);
                mInfo[2] = email;
            }
        }
        // The fallback runs only when the emails string exists and the list gave no usable first
        // entry.
        if (employee.emails != null)
        if (TextUtils.isEmpty(mInfo[2])) {
                String[] emailArray = employee.emails.split(",");
                if (emailArray != null && emailArray.length > 0) {
                    mInfo[2] = emailArray[0];
                }
        }
        // Every field is set here; which ones reach the vCard is decided later in
        // createdVcardString from mapCheck.
        RawContact contact = new RawContact();
        contact.getStructuredName().setGivenName(name);
        contact.getStructuredName().setDisplayName(name);
        //电话
        List<PhoneKind> phones = new ArrayList<>();
        PhoneKind phone = new PhoneKind();
        phone.setNumber(numberStr);
        phone.setValue(numberStr);
        phones.add(phone);
        contact.setPhones(phones);
        //邮箱
        List<EmailKind> emails = new ArrayList<>();
        EmailKind emailkind = new EmailKind();
        emailkind.setValue(mInfo[2]);
        emails.add(emailkind);
        contact.setEmails(emails);
        //组织机构
        List<OrganizationKind> companys = new ArrayList<>();
        OrganizationKind companyKind = new OrganizationKind();
        companyKind.setCompany(mInfo[0]);
        companyKind.setTitle(mInfo[1]);
        companys.add(companyKind);
        contact.setOrganizations(companys);//设置公司和职位
        submitVcard(number, contact,isGroup);
    }

    /**
     * 转发vcf名片
     */
    public void submitVcard(final String toNumber, final RawContact mContact, final boolean isGroup) {
        // Runs the vCard build, file write and send off the main thread (with 200 passed to
        // debound), then shows the result toast on the main thread.
        new RxAsyncHelper("")
                .debound(200)
                .runInThread(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        boolean isSuccess;
                        // Applies the mapCheck filter; the result is also used as the message
                        // body.
                        String vcardString = createdVcardString(mContact);
                        LogF.i(TAG, "vcardString:" + vcardString);
                        // Nothing is written or sent when the vCard text or the recipient is
                        // empty, and the toast then reports failure.
                        if (!TextUtils.isEmpty(vcardString) && !TextUtils.isEmpty(toNumber)) {
                            final Message message = new Message();
                            message.setType(114);
                            message.setBody(vcardString);
                            message.setAddress(toNumber);
                            // The file name is "uuid" plus the current millisecond count, so a
                            // count of 123 gives "uuid123.vcf" in the card clip folder.
                            String time = "uuid"+String.valueOf(TimeManager.currentTimeMillis());
                            File tmpF = new File(FileUtil.getCardClip(mContext).getPath() + File.separatorChar +
                                    time + ".vcf");
                            // try-with-resources closes the stream; an IOException is only
                            // printed, and the send below still runs with the same path.
                            try (FileOutputStream fos = new FileOutputStream(tmpF)) {
                                if (!tmpF.exists()) {
                                    tmpF.createNewFile();
                                }
                                fos.write(vcardString.getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String filepath = tmpF.getAbsolutePath();
                            // Group recipients use target type 1, all others 0.
                            int targetType = isGroup ? 1 : 0;
                            ComposeMessageActivityControl.sendFile(targetType, message.getAddress(), filepath, null,
                                    null, 0, -1);
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                        return isSuccess;
                    }
                })
                .runOnMainThread(new Func1<Boolean, Object>() {
                    @Override
                    public Object call(Boolean sucess) {
                        // A null result counts as failure.
                        if (sucess != null && sucess) {
                            BaseToast.show(mContext, mContext.getString(R.string.has_been_sent));
                        } else {
                            BaseToast.show(mContext, mContext.getString(R.string.send_fail));
                        }
                        // The activity finishes after either toast, so each share is a single
                        // send.
                        mContext.finish();
                        return null;
                    }
                }).subscribe();
    }

    /**
     * Builds a fresh RawContact that copies all name parts and adds the phone, company, title and
     * email only when their mapCheck key is true, then composes it into vCard text.
     */
    private String createdVcardString(RawContact mContact) {
        RawContact contact = new RawContact();
        contact.getStructuredName().setDisplayName(mContact.getStructuredName().getDisplayName());
        contact.getStructuredName().setFamilyName(mContact.getStructuredName().getFamilyName());
        contact.getStructuredName().setMiddleName(mContact.getStructuredName().getMiddleName());
        contact.getStructuredName().setGivenName(mContact.getStructuredName().getGivenName());
        contact.getStructuredName().setPrefix(mContact.getStructuredName().getPrefix());
        contact.getStructuredName().setSuffix(mContact.getStructuredName().getSuffix());
        List<OrganizationKind> organizations = new ArrayList<>();
        // The phone list is copied as a whole, so every phone entry of the source is kept when the
        // key is true.
        if (mapCheck.get(VcardContactUtils.card_fields[0]) != null && mapCheck.get(VcardContactUtils.card_fields[0])) {
            contact.setPhones(mContact.getPhones());
        }
        // Only the first organization of the source is read.
        if (mContact.getOrganizations() != null && mContact.getOrganizations().size() > 0) {
            OrganizationKind orgaKind = new OrganizationKind();
            if (mapCheck.get(VcardContactUtils.card_fields[1]) != null && mapCheck.get(VcardContactUtils.card_fields[1])) {
                orgaKind.setCompany(mContact.getOrganizations().get(0).getCompany());
            }
            if (mapCheck.get(VcardContactUtils.card_fields[2]) != null && mapCheck.get(VcardContactUtils.card_fields[2])) {
                orgaKind.setTitle(mContact.getOrganizations().get(0).getTitle());
            }
            // One organization entry is added whenever the source has any, even if both company
            // and title were left out.
            organizations.add(orgaKind);
        }
        contact.setOrganizations(organizations);
        if (mapCheck.get(VcardContactUtils.card_fields[3]) != null && mapCheck.get(VcardContactUtils.card_fields[3])) {
            contact.setEmails(mContact.getEmails());
        }
        // The composer is built with the vCard type looked up from the string "v30_japanese_utf8"
        // and encodes this single contact.
        String vcardString = new VCardComposer(mContext, VCardConfig.getVCardTypeFromString("v30_japanese_utf8"), true).createOneEntryInternalContact(contact, null);
        com.ixvono.common.utils.Log.d(TAG, "分享的vcard字符串=" + vcardString);
        return vcardString;
    }

    /**
     * Search entry for a group hit: opens the same dialog with the number treated as a group
     * address.
     */
    public void searchGroupClick(String number) {
        showVCardDialogByContactDetail(number, true);
    }

    /**
     * Replaces the inherited mPureContacts with the new list before handing it to the view, and
     * hides the loading view only when a view is attached.
     */
    private void setData(List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel) {
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);
        if(activityView!=null){
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, null, pureContacts, this), indexLavel);
            activityView.hideLoadingView();
        }
    }

    @Override
    public void onLoadFinished(Cursor cursor) {

    }

    /**
     * Called by the conversation cache once its data is ready; it passes null to the cache's
     * forward callback setter before building the recent list from the cache.
     */
    @Override
    public void notifyDatasetChanged() {
        ConvCache.getInstance().setCallbackMsgForwar(null);
        getRecentContactList();
    }
}
