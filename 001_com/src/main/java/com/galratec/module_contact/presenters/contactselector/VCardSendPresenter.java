/*
 * Drives a contact picker that either exports one picked contact as a vCard string or, on import,
 * opens a merge dialog for an incoming vCard against the picked contact. The intent extra
 * "vcard_select_contact" chooses the mode for local contacts, search results and enterprise
 * employees. For export, the contact's details are copied into the shared str array (for display)
 * and a RawContact (for output), then shown in a SendCradDialog whose toggles write into mapCheck.
 * submitVcard then builds a vCard from only the fields marked true in mapCheck, on a worker
 * thread, and returns it as the activity result before finishing. The local list comes from
 * ContactsCache; if the cache is not loaded yet, the list waits for a load listener.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.vcard.VCardComposer;
import com.chinamobile.icloud.im.vcard.VCardConfig;
import com.cmcc.cmrcs.android.data.SearchResult;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.cmcc.cmrcs.android.data.contact.data.ContactCacheLoader;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.dialogs.SendCradDialog;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.dialog.VcardCombineContactDialog;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;
import com.fendarel.constvalue.ContactModuleConst;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * vCard选择器
 * vCard导出选择联系人
 * 导入时显示合并联系人
 *
 */

public class VCardSendPresenter extends SelectorBasePresenter {

    /**
     * Log tag; the cache listener appends a suffix to it for its own log line.
     */
    private static final String TAG = VCardSendPresenter.class.getSimpleName();
    /**
     * Display values for the export dialog, by index: 0 phone, 1 company, 2 title, 3 email.
     * handleVCard and the Employee branch of contactClick reset all four to empty strings and then
     * fill them; resultFromEnterpriseActivity only writes index 0.
     */
    protected String[] str = new String[4];
    /**
     * Export choices keyed by VcardContactUtils.card_fields entries, where true means the field
     * goes into the vCard. A missing key counts the same as false in createdVcardString.
     * showVcardExportDialog rebuilds it, the dialog toggles flip it, and
     * resultFromEnterpriseActivity adds to it without clearing it.
     */
    private Map<String, Boolean> mapCheck = new HashMap<String, Boolean>();

    public VCardSendPresenter(Activity context, ContactSelectorContract.ActivityView activityView,
        Intent intent, boolean isMultiSelector) {
        super(context, activityView, intent, isMultiSelector);
    }

    @Override
    public int getSureBtnResId() {
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    /**
     * Only the "local" fragment is added, and getDataList loads data only for that tag.
     */
    @Override
    public void initFragment() {
        if (activityView != null) {
            activityView.addFragment("local");
        }
    }

    @Override
    public void onRemoveSelectItem(BaseContact baseContact) {

    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public void sureSelect(List<BaseContact> list, String s, ArrayList<String> arrayList) {

    }

    /**
     * OR-ing the two flags makes one search cover enterprise and local contacts. hasContactSearch
     * is set here as a side effect, before the search object is returned.
     */
    @Override
    public GlobalSearchImpl initSearch() {
        int searchType = GlobalSearchImpl.SEARCH_ENTERPRISE | GlobalSearchImpl.SEARCH_CONTACT;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    /**
     * Routes by runtime type. A PureContact is wrapped in a SimpleContact, and a SimpleContact
     * goes through unchanged; both reach handleVCardSend. An Employee is handled inline, and any
     * other type is ignored.
     */
    @Override
    public void contactClick(Object clickObject, int flag) {
        //如果点击的是联系人列表中的联系人
        if (clickObject instanceof PureContact) {
            PureContact mobileContact = (PureContact) clickObject;
            SimpleContact simpleContact = new SimpleContact(mobileContact);
            handleVCardSend(simpleContact);
        }
        else if (clickObject instanceof SimpleContact) {
            SimpleContact simpleContact = (SimpleContact) clickObject;
            handleVCardSend(simpleContact);
        }

        else if (clickObject instanceof Employee) {
            // Clears values left by an earlier pick so an empty field here does not show stale
            // text in the dialog.
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            //获取联系人类的对象
            Employee employee = (Employee) clickObject;
            Bundle bundle = mIntent.getExtras();
            String vcardSend = bundle.getString("vcard_select_contact");
            if ("vcard_inport_combine".equals(vcardSend)) {
                // The merge dialog needs a raw id, taken here from the registered mobile parsed as
                // a long. If parsing throws, for example on a null, empty or non-numeric value,
                // rawID keeps this initial value. The cast to int below keeps only the low 32 bits
                // of the long.
                long rawID = 1234567;
                try {
                    rawID = Long.parseLong(employee.getRegMobile());
                }
                catch (Exception e) {
                }
                String mVcardString = bundle.getString(ContactModuleConst.ContactSelectorActivityConst.CONTACT_VCARD_STRING);
                VcardCombineContactDialog dialog = new VcardCombineContactDialog(mContext,
                    mContext.getResources().getString(R.string.contact_detail), mVcardString,
                    (int) rawID,
                    mContext.getContentResolver());
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
            else {
                RawContact mContact = new RawContact();
                //用来显示姓名
                String displayName = employee.name;
                // Slots for company, title and email. They default to empty strings so the setters
                // below never receive null from this array.
                String[] mInfo = new String[] { "", "", "" };

                String regMobile = employee.regMobile;
                // Company prefers the department and falls back to the enterprise name. If both
                // are empty, the slot stays "" and only a debug log is written.
                if (!TextUtils.isEmpty(employee.departments)) {
                    mInfo[0] = employee.departments;
                }
                else if (!TextUtils.isEmpty(employee.enterpriseName)) {
                    mInfo[0] = employee.enterpriseName;
                }
                else {
                    LogF.d(TAG, " initData() employeeEnterpriseName is null");
                }

                // Commas in the positions string become spaces, so "Lead,Engineer" becomes "Lead
                // Engineer".
                if (!TextUtils.isEmpty(employee.positions)) mInfo[1] = employee.positions.replaceAll(",", " ");
                // Email comes from the first entry of the email list when it is non-empty.
                // Otherwise it comes from the first comma-separated part of the emails string,
                // which is used only when that part is non-empty; "first,second" gives "first".
                if (employee.email != null && employee.email.size() > 0) {
                    String email = employee.email.get(0);
                    if (!TextUtils.isEmpty(email)) {
                        mInfo[2] = email;
                    }
                }
                if (TextUtils.isEmpty(mInfo[2]) && employee.emails != null) {
                    String[] email = employee.emails.split(",");
                    if (email != null && email.length > 0) {
                        if (!TextUtils.isEmpty(email[0])) mInfo[2] = email[0];
                    }
                }

                mContact.getStructuredName().setDisplayName(displayName);

                // str mirrors the values for the dialog's labels, while mContact holds what the
                // vCard is built from. The two are filled side by side.
                str[0] = regMobile;
                PhoneKind pKind = new PhoneKind();
                pKind.setNumber(employee.getRegMobile());
                List<PhoneKind> pKindList = new ArrayList<PhoneKind>();
                pKindList.add(pKind);
                mContact.setPhones(pKindList);

                str[1] = mInfo[0];
                str[2] = mInfo[1];
                str[3] = mInfo[2];
                // One organization entry and one email entry are always attached, even with empty
                // values. Whether they are exported is decided later by mapCheck, which
                // showVcardExportDialog marks only for non-empty fields.
                List<OrganizationKind> orgList = new ArrayList<OrganizationKind>();
                OrganizationKind oKind = new OrganizationKind();
                oKind.setCompany(mInfo[0]);
                oKind.setTitle(mInfo[1]);
                orgList.add(oKind);
                mContact.setOrganizations(orgList);
                List<EmailKind> emailList = new ArrayList<EmailKind>();
                EmailKind emailKind = new EmailKind();
                emailKind.setAddress(mInfo[2]);
                emailList.add(emailKind);
                mContact.setEmails(emailList);
                showVcardExportDialog(str, mContact);
            }

        }
    }

    @Override
    public void startEnterpriseSelector(String allsearchWord) {
        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts", "转发选择器-选择和通讯录", 0);
        // Opens the enterprise picker with request code 100. It forwards mms_pdu_id (0 when
        // absent), the work-branch flag and the existing contact extra.
        // resultFromEnterpriseActivity reads the chosen Employee back under the same
        // "SimpleContact.ContactsSelectActivity" key.
        Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, 1,
            new ArrayList<>(),
            source, null, 2, "");
        long mmsid = mContext.getIntent().getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch", mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mmsid);
        intent.putExtra("SimpleContact.ContactsSelectActivity",
            mIntent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity"));
        mContext.startActivityForResult(intent,
            100);
    }

    @Override
    public void startGroupSelector(String allsearchWord) {

    }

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

    @Override
    public void getDataList(String tag) {
        // Tags other than "local" load nothing.
        if (TextUtils.equals(tag, "local")) {
            getLocalContactList();
        }
    }

    private void getLocalContactList() {
        // Label-to-position index. It is passed to getSelectContactsWithLabelPosition and then to
        // the adapter together with the contact list.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        List<ContactClickBean> list = new ArrayList<>();
        // The list always starts with the enterprise entry at position 0, so it is shown even
        // without contacts permission.
        list.add(getEnterpriseViewClickBean(0));

        if (activityView != null) {
            activityView.showPermissionView(!hasPermission);
        }
        // Without permission, only the enterprise entry is shown, with an empty contact list, and
        // the cache is never touched.
        if (!hasPermission) {
            setData(list, pureContacts, indexLavel);
            return;
        }
        ContactsCache contactsCache = ContactsCache.getInstance();
        if (contactsCache.isUnLoaded()) {
            // A final alias of list so the anonymous listener can capture it.
            final List<ContactClickBean> clickBeanList = list;
            // The listener is registered before startLoading so the load-complete notification has
            // a receiver. setData then runs from the callback instead of right away.
            contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                @Override
                public void onChangePhoneContact() {
                    LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                    List<PureContact> contacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(
                        indexLavel);
                    // Clearing before addAll means each notification replaces the shared list
                    // rather than appending duplicates; a null result leaves it empty.
                    pureContacts.clear();
                    if (contacts != null) {
                        pureContacts.addAll(contacts);
                    }
                    setData(clickBeanList, pureContacts, indexLavel);
                }
            });
            contactsCache.startLoading();
        }
        else {
            List<PureContact> contacts = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
            pureContacts.clear();
            if (contacts != null) {
                pureContacts.addAll(contacts);
            }
            setData(list, pureContacts, indexLavel);
        }
    }

    private void setData(List<ContactClickBean> clickBeans, List<PureContact> pureContacts, LinkedHashMap<String, Integer> indexLavel) {
        // Keeps the inherited mPureContacts in step with what the adapter shows, then builds the
        // adapter rows and hides the loading view. Every UI call is skipped when activityView is
        // null.
        mPureContacts.clear();
        mPureContacts.addAll(pureContacts);

        if (activityView != null) {
            activityView.setAdapterData(
                ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext, clickBeans, pureContacts, this),
                indexLavel);
            activityView.hideLoadingView();
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public void resultFromEnterpriseActivity(Intent intent) {
        // The employee returned by the enterprise picker. When it is null, a share-failure toast
        // is shown and nothing else happens.
        Employee employee = (Employee) intent.getSerializableExtra("SimpleContact.ContactsSelectActivity");
        if (employee == null) {
            BaseToast.show(mContext, mContext.getString(R.string.share_fail));
        }
        else {
            Bundle bundle = mIntent.getExtras();
            String vcardSend = bundle.getString("vcard_select_contact");
            if ("vcard_inport_combine".equals(vcardSend)) {
                long rawID = 1234567;
                try {
                    rawID = Long.parseLong(employee.getRegMobile());
                }
                catch (Exception e) {
                }
                String mVcardString = bundle.getString(ContactModuleConst.ContactSelectorActivityConst.CONTACT_VCARD_STRING);
                VcardCombineContactDialog dialog = new VcardCombineContactDialog(mContext,
                    mContext.getResources().getString(R.string.contact_detail), mVcardString,
                    (int) rawID,
                    mContext.getContentResolver());
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
            else {
                //获取联系人类的对象
                String displayName = employee.name;
                String[] mInfo = new String[] { "", "", "" };

                String regMobile = employee.regMobile;
                if (!TextUtils.isEmpty(employee.departments)) {
                    mInfo[0] = employee.departments;
                }
                else if (!TextUtils.isEmpty(employee.enterpriseName)) {
                    mInfo[0] = employee.enterpriseName;
                }
                else {
                    LogF.d(TAG, " initData() employeeEnterpriseName is null");
                }

                if (!TextUtils.isEmpty(employee.positions)) mInfo[1] = employee.positions.replaceAll(",", " ");
                // Unlike contactClick, the email list is not consulted here. The first
                // comma-separated part is used even when it is empty, so ",second" gives "".
                if (employee.emails != null) {
                    String[] email = employee.emails.split(",");
                    if (email != null && email.length > 0) {
                        mInfo[2] = email[0];
                    }
                }

                RawContact mContact = new RawContact();
                mContact.getStructuredName().setDisplayName(displayName);

                str[0] = regMobile;
                PhoneKind pKind = new PhoneKind();
                pKind.setNumber(regMobile);
                List<PhoneKind> pKindList = new ArrayList<PhoneKind>();
                pKindList.add(pKind);
                mContact.setPhones(pKindList);
                // The phone is always exported on this path, whatever the intent carries.
                mapCheck.put(VcardContactUtils.card_fields[0], true);
                // Names of card_fields entries to export. A null list leaves only the phone marked
                // by this method, plus any entries still in mapCheck from earlier.
                ArrayList<String> check = intent.getStringArrayListExtra("BUNDLE_KEY_CHECK");

                if (check != null) {
                    // 选中的字段都标记为导出
                    for (String s : check) { mapCheck.put(s, true); }
                }
                List<OrganizationKind> orgList = new ArrayList<OrganizationKind>();
                OrganizationKind oKind = new OrganizationKind();
                oKind.setCompany(mInfo[0]);
                oKind.setTitle(mInfo[1]);
                orgList.add(oKind);
                mContact.setOrganizations(orgList);
                List<EmailKind> emailList = new ArrayList<EmailKind>();
                EmailKind emailKind = new EmailKind();
                emailKind.setAddress(mInfo[2]);
                emailList.add(emailKind);
                mContact.setEmails(emailList);
                submitVcard(mContact);
            }
        }
    }

    @Override
    public boolean matchStrangerRule(String query) {
        return NumberUtils.isConformNumber(query, true, true, false, false);
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean checked) {

    }

    /**
     * Any non-empty number can be selected; null or "" cannot.
     */
    @Override
    public boolean canSelect(String number) {
        return !TextUtils.isEmpty(number);
    }


    /**
     * Mode dispatch: "vcard_export" goes to handleVCard, and "vcard_inport_combine" opens the
     * merge dialog with the contact's raw id cast to int. Any other value, or a missing extra,
     * does nothing.
     */
    private void handleVCardSend(BaseContact baseContact) {
        Bundle bundle = mIntent.getExtras();
        String vcardSend = bundle.getString("vcard_select_contact");
        if ("vcard_export".equals(vcardSend)) {
            //如果是vcard导出进入的选择联系人
            handleVCard(baseContact);
        }
        else if ("vcard_inport_combine".equals(vcardSend)) {
            //如果是vcard导入进入的选择联系人，则显示合并联系人的dialog,用于合并联系人。
            String mVcardString = bundle.getString(ContactModuleConst.ContactSelectorActivityConst.CONTACT_VCARD_STRING);
            VcardCombineContactDialog dialog = new VcardCombineContactDialog(mContext,
                mContext.getResources().getString(R.string.contact_detail), mVcardString, (int) baseContact.getRawId(),
                mContext.getContentResolver());
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * vCard导出
     */
    private void handleVCard(BaseContact baseContact) {
        //本地的联系人vCard导出
        if (baseContact != null) {
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            // Loads the stored contact by raw id, then overwrites its display name and replaces
            // its phone list with the single clicked number. Only that one number can be exported,
            // even if the stored contact has several.
            RawContact mContact = ContactAccessor.getInstance().getDetailContact((int) baseContact.getRawId());
            mContact.getStructuredName().setDisplayName(baseContact.getName());
            str[0] = baseContact.getNumber();
            PhoneKind pKind = new PhoneKind();
            pKind.setNumber(baseContact.getNumber());
            List<PhoneKind> pKindList = new ArrayList<PhoneKind>();
            pKindList.add(pKind);
            mContact.setPhones(pKindList);
            if (mContact != null) {
                // Only the first organization and first email entry are read. A value is used only
                // if it is non-blank after trimming, so "  " leaves the slot empty.
                if (mContact.getOrganizations() != null && mContact.getOrganizations().size() > 0) {
                    OrganizationKind oKind = mContact.getOrganizations().get(0);

                    if (oKind != null && !TextUtils.isEmpty(oKind.getCompany()) && !TextUtils.isEmpty(oKind
                        .getCompany().trim())) {
                        str[1] = oKind.getCompany().trim();
                    }
                    if (oKind != null && !TextUtils.isEmpty(oKind.getTitle()) && !TextUtils.isEmpty(oKind
                        .getTitle().trim())) {
                        str[2] = oKind.getTitle().trim();
                    }
                }
                if (mContact.getEmails() != null && mContact.getEmails().size() > 0) {
                    EmailKind eKind = mContact.getEmails().get(0);
                    if (eKind != null && !TextUtils.isEmpty(eKind.getValue()) && !TextUtils.isEmpty(eKind
                        .getValue().trim())) {
                        str[3] = eKind.getValue().trim();
                    }
                }
            }
            // If any of company, title or email is still empty, a detail query by contact id and
            // raw id fills only the empty slots. Values already found are kept.
            if (TextUtils.isEmpty(str[1]) || TextUtils.isEmpty(str[2]) || TextUtils.isEmpty(str[3]) ) {
                DetailContact dContact = PureContactAccessor.getInstance().queryDetailContact((int) baseContact.getId(), (int) baseContact.getRawId());
                if(null != dContact){
                    if(TextUtils.isEmpty(str[1])){
                        str[1] = dContact.getOrganizationCompany();
                    }
                    if(TextUtils.isEmpty(str[2])){
                        str[2] = dContact.getOrganizationTitle();
                    }
                    if(TextUtils.isEmpty(str[3])){
                        str[3] = dContact.getEmail();
                    }
                    // Organization and email entries are created on mContact only when it has none
                    // at all and a value was found. This gives createdVcardString something to
                    // copy if the user ticks that field.
                    if ((mContact.getOrganizations() == null || mContact.getOrganizations().size() == 0)
                        && (!TextUtils.isEmpty(str[1]) || !TextUtils.isEmpty(str[2]))) {
                        List<OrganizationKind> orgList = new ArrayList<OrganizationKind>();
                        OrganizationKind oKind = new OrganizationKind();
                        oKind.setCompany(str[1]);
                        oKind.setTitle(str[2]);
                        orgList.add(oKind);
                        mContact.setOrganizations(orgList);
                    }
                    if ((mContact.getEmails() == null || mContact.getEmails().size() == 0) && !TextUtils.isEmpty(str[3])) {
                        List<EmailKind> emailList = new ArrayList<EmailKind>();
                        EmailKind emailKind = new EmailKind();
                        emailKind.setAddress(str[3]);
                        emailList.add(emailKind);
                        mContact.setEmails(emailList);
                    }
                }
            }
            showVcardExportDialog(str, mContact);
        }
    }

    /**
     * Order matters: callbacks first, then the name, then mapCheck is rebuilt from vcardInfo, then
     * show. The phone is always marked true. Non-empty company, title and email start as false and
     * appear with their text. Empty ones get neither a key nor text, and therefore stay out of the
     * vCard.
     */
    private void showVcardExportDialog(String[] vcardInfo, final RawContact mContact) {
        final SendCradDialog mDialog = new SendCradDialog(mContext);
        mDialog.getWindow().setWindowAnimations(R.style.sendCradSytl);
        mDialog.setSendCradInterface(new SendCradDialog.SendCradInterface() {

            @Override
            public void sendCrad() {
                //发送
                submitVcard(mContact);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void cancleSend() {
                //取消
                mDialog.dismiss();
            }

            @Override
            public void companySelect() {
                // Toggle rule: a missing key becomes false, and a present one flips. A non-empty
                // company starts false, so the first tap sets true and selects its image, and the
                // second tap sets false.
                Boolean isChocie = mapCheck.get(VcardContactUtils.card_fields[1]);
                if (isChocie == null) {
                    isChocie = new Boolean(false);
                }
                else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(VcardContactUtils.card_fields[1], isChocie);
                mDialog.setCompanyImage(isChocie);
            }

            @Override
            public void positionSelect() {
                Boolean isChocie = mapCheck.get(VcardContactUtils.card_fields[2]);
                if (isChocie == null) {
                    isChocie = new Boolean(false);
                }
                else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(VcardContactUtils.card_fields[2], isChocie);
                mDialog.setPositionImage(isChocie);
            }

            @Override
            public void emailSelect() {
                Boolean isChocie = mapCheck.get(VcardContactUtils.card_fields[3]);
                if (isChocie == null) {
                    isChocie = new Boolean(false);
                }
                else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(VcardContactUtils.card_fields[3], isChocie);

                mDialog.setEmailImage(isChocie);
            }
        });
        mDialog.setNameText(mContact.getStructuredName().getDisplayName());
        // Clears choices left by any earlier dialog, so only the fields of this contact can be
        // marked.
        mapCheck.clear();
        for (int i = 0; i < vcardInfo.length; i++) {
            // Index 0 is the phone. It feeds both the head image and the phone label, and is
            // marked for export even when empty.
            if (i == 0) {
                mapCheck.put(VcardContactUtils.card_fields[0], true);
                mDialog.setHeadImge(vcardInfo[i]);

                mDialog.setPhoneText(vcardInfo[i]);
            }
            else if (i == 1 && !TextUtils.isEmpty(vcardInfo[i])) {
                mapCheck.put(VcardContactUtils.card_fields[1], false);
                mDialog.setCompanyText(vcardInfo[i]);
            }
            else if (i == 2 && !TextUtils.isEmpty(vcardInfo[i])) {
                mapCheck.put(VcardContactUtils.card_fields[2], false);
                mDialog.setPositionText(vcardInfo[i]);

            }
            else if (i == 3 && !TextUtils.isEmpty(vcardInfo[i])) {
                mapCheck.put(VcardContactUtils.card_fields[3], false);
                mDialog.setemailText(vcardInfo[i]);
            }
        }
        mDialog.show();
    }

    public void submitVcard(final RawContact mContact) {
        // The vCard is built off the main thread. The same callback then sets RESULT_OK with the
        // string under CONTACT_VCARD_STRING and finishes the activity, so the caller receives the
        // vCard as the activity result.
        new RxAsyncHelper<String>("").runInThread(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                String vcardString = createdVcardString(mContact);
                Intent intent = new Intent();
                intent.putExtra(ContactModuleConst.ContactSelectorActivityConst.CONTACT_VCARD_STRING, vcardString);
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext .finish();
                return null;
            }
        }).subscribe();
    }

    private String createdVcardString(RawContact mContact) {
        // Copies into a fresh RawContact so only checked data reaches the composer. All name parts
        // are always copied; the log line lists them first.
        RawContact rawContact = new RawContact();
        LogF.i(TAG, "DisplayName ："+ mContact.getStructuredName().getDisplayName()
        + " FamilyName ：" + mContact.getStructuredName().getFamilyName()
        + " MiddleName ：" + mContact.getStructuredName().getMiddleName()
        + " GivenName ：" + mContact.getStructuredName().getGivenName()
        + " Prefix ：" + mContact.getStructuredName().getPrefix()
        + " Suffix ：" + mContact.getStructuredName().getSuffix());
        rawContact.getStructuredName().setDisplayName(mContact.getStructuredName().getDisplayName());
        rawContact.getStructuredName().setFamilyName(mContact.getStructuredName().getFamilyName());
        rawContact.getStructuredName().setMiddleName(mContact.getStructuredName().getMiddleName());
        rawContact.getStructuredName().setGivenName(mContact.getStructuredName().getGivenName());
        rawContact.getStructuredName().setPrefix(mContact.getStructuredName().getPrefix());
        rawContact.getStructuredName().setSuffix(mContact.getStructuredName().getSuffix());

        List<OrganizationKind> orgList = new ArrayList<OrganizationKind>();
        // The null checks come before unboxing, so missing keys are treated as false instead of
        // throwing.
        if (mapCheck.get(VcardContactUtils.card_fields[0]) != null && mapCheck.get(VcardContactUtils.card_fields[0])) {
            rawContact.setPhones(mContact.getPhones());
        }
        // At most one organization is written, taking company and title from the first source
        // entry only when each is checked. For example, with company true, title false, and a
        // source entry of company "A", title "B", the output has company "A" and no title. When
        // the source has no organization, the list stays empty.
        if (mContact.getOrganizations() != null && mContact.getOrganizations().size() > 0) {
            OrganizationKind oKind = new OrganizationKind();
            if (mapCheck.get(VcardContactUtils.card_fields[1]) != null && mapCheck.get(VcardContactUtils.card_fields[1])) {
                OrganizationKind oKind0 = mContact.getOrganizations().get(0);
                oKind.setCompany(oKind0.getCompany());
            }
            if (mapCheck.get(VcardContactUtils.card_fields[2]) != null && mapCheck.get(VcardContactUtils.card_fields[2])) {
                OrganizationKind oKind0 = mContact.getOrganizations().get(0);
                oKind.setTitle(oKind0.getTitle());
            }

            orgList.add(oKind);
        }

        rawContact.setOrganizations(orgList);
        // Emails are copied as the whole source list when checked. Otherwise rawContact keeps
        // whatever email list a new RawContact starts with.
        if (mapCheck.get(VcardContactUtils.card_fields[3]) != null && mapCheck.get(VcardContactUtils.card_fields[3])) {
            rawContact.setEmails(mContact.getEmails());
        }

        // The composer is set up with the vCard type looked up from the "v30_japanese_utf8" name.
        // It writes one entry for rawContact as a string, which is logged before being returned.
        VCardComposer composer = new VCardComposer(mContext, VCardConfig.getVCardTypeFromString("v30_japanese_utf8"), true);
        String vcardString = composer.createOneEntryInternalContact(rawContact, null);
        LogF.i(TAG, "分享的vcard字符串=" + vcardString);
        return vcardString;
    }
}
