/*
 * Drives a contact-selector screen that shares the signed-in user's own contact card with a chosen
 * chat. A tap on a recent conversation, a local or enterprise contact, a group or a search result
 * leads to handleCardToChat. That method reads the personal RawContact, fills cardFields and asks
 * the view to show an export dialog. The dialog's choices come back through submitVcard, which
 * builds a vCard from only the checked fields on a worker thread, writes it to a .vcf file and
 * sends it to the target. handleCardToChat must run first, because it stores the toNumber and
 * isGroup values that submitVcard reads.
 */
package com.galratec.module_contact.presenters.contactselector;

import android.app.Activity;
import android.content.Intent;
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
import com.cmcc.cmrcs.android.ui.utils.ConvCache;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_contact.R;
import com.galratec.module_contact.bean.ContactClickBean;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.util.ContactSelectorAdapterUtil;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.Message;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class ShareMyCardPresenter extends SelectorBasePresenter {

    /**
     * Four card values shown in the export dialog: index 0 phone, 1 company, 2 title, 3 email. All
     * four are reset to empty strings at each handleCardToChat call, and the same array is handed
     * to the view.
     */
    String[] cardFields = new String[4];

    private static final String TAG = ShareMyCardPresenter.class.getSimpleName();

    private ContactList localContactList;

    public ShareMyCardPresenter(Activity context, ContactSelectorContract.ActivityView activityView,
                                Intent intent, boolean isFriend) {
        super(context, activityView, intent, isFriend);
    }

    @Override
    public int getSelectTitleResId() {
        return R.string.multi_contact_toolbar_title;
    }

    @Override
    public int getSureBtnResId() {
        // Returns 0 instead of a string resource; sureSelect below does nothing, so a pick is
        // acted on through contactClick instead.
        return 0;
    }

    @Override
    public boolean hasMultiTime() {
        return false;
    }

    @Override
    public void initFragment() {
        // The selector opens on the recent-conversations list, which getDataList fills for the
        // "recent" tag.
        if(activityView != null) {
            activityView.addFragment("recent");
        }
    }

    @Override
    public void sureSelect(List<BaseContact> contactList, String sortKey, ArrayList<String> phoneLabels) {

    }

    @Override
    public void onRemoveSelectItem(BaseContact contact) {

    }

    @Override
    public GlobalSearchImpl initSearch() {
        // The search type is a bitmask, so OR-ing the five flags asks GlobalSearchImpl for all
        // five result kinds in one search.
        int searchType= GlobalSearchImpl.SEARCH_FEATURE| GlobalSearchImpl.SEARCH_GROUP| GlobalSearchImpl.SEARCH_ENTERPRISE| GlobalSearchImpl.SEARCH_CONTACT | GlobalSearchImpl.SEARCH_STRANGER;
        hasContactSearch = true;
        return new GlobalSearchImpl(mContext, searchType, this);
    }

    @Override
    public void contactClick( Object data, int postion) {
        // A null item is ignored. Conversations give person and address directly, and box type 8
        // marks a group chat, the same type the recent list keeps for groups. Any other item is
        // turned into a BaseContact first.
        if(data != null){
            String name;
            String number;
            boolean isGroup = false;
            if(data instanceof Conversation){
                Conversation conversation = (Conversation)data;
                name =  conversation.getPerson();
                number = conversation.getAddress();
                if (conversation.getBoxType() == 8)
                    isGroup = true;
            }else{
                BaseContact contact = toBaseContact(data);
                name =  contact.getName();
                number = contact.getNumber();
            }
            handleCardToChat(number,name,isGroup);
        }
    }

    @Override
    public void resultFromEnterpriseActivity(Intent data) {
        // Only the first selected enterprise contact gets the card. A null or empty selection
        // shows a share-failure toast and no dialog.
        List<BaseContact> list = SelectedContactsData.getInstance().getSelectContacts();
        if (list != null && list.size() != 0) {
            BaseContact pureContact = list.get(0);
            handleCardToChat(pureContact.getNumber(),pureContact.getName(),false);
        } else {
            BaseToast.show(mContext, mContext.getString(R.string.share_fail));
        }
    }

    @Override
    public void startEnterpriseSelector(String from) {
        UmengUtil.buryPoint(mContext, "transmitselector_corporatecontacts", "转发选择器-选择和通讯录", 0);
        // Opened for result with request code 100. The mms_pdu_id extra defaults to 0 when absent,
        // and the serializable extra is copied from the launching intent, whose extras must not be
        // null here.
        final Intent intent = ContactProxy.instance.getUiInterface().startEnterpriseContactsSelector(mContext, 1,new ArrayList<>(),source,null,1,"");
        long mmsId = mContext.getIntent().getLongExtra("mms_pdu_id", 0);
        intent.putExtra("from_work_branch",mIsFromWorkBranch);
        intent.putExtra("mms_pdu_id", mmsId);
        intent.putExtra("SimpleContact.ContactsSelectActivity", mIntent.getExtras().getSerializable("SimpleContact.ContactsSelectActivity"));
        mContext.startActivityForResult(intent, 100);

    }

    @Override
    public void startGroupSelector(String from) {
        UmengUtil.buryPoint(mContext, "transmitselector_group", "转发选择器-选择一个群", 0);
        Intent intent = MessageProxy.instance.getServiceInterface().getIntentToActivity(mContext, 4);
        // Copies every extra of the launching intent, then adds source under key_group_chat before
        // starting the group picker for request code 102.
        Bundle bundle = new Bundle(mIntent.getExtras());
        bundle.putInt("key_group_chat", source);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 102);
    }

    @Override
    public void getDataList(String tag) {
        // Only the "local" and "recent" tags load data; any other tag leaves the list as it is.
        if(TextUtils.equals(tag,"local")){
            getLocalContactList();
        }else if(TextUtils.equals(tag,"recent")){
            getRecentContactList();
        }
    }

    private void getLocalContactList(){

        // Label-to-position map handed to getSelectContactsWithLabelPosition and then to the view
        // as the list index; it starts empty.
        final LinkedHashMap<String, Integer> indexLavel = new LinkedHashMap<>();
        final List<PureContact> pureContacts = new ArrayList<>();
        if(activityView != null){
            // The permission view is shown exactly when contacts permission is missing.
            activityView.showPermissionView(!hasPermission);
        }
        if (hasPermission) {
            final ContactsCache contactsCache = ContactsCache.getInstance();
            // On a cold cache the list arrives later through the listener after startLoading; on a
            // warm cache it is set at once.
            if(contactsCache.isUnLoaded()){
                contactsCache.addOnChangePhoneContactListener(new ContactCacheLoader.OnChangePhoneContactListener() {
                    @Override
                    public void onChangePhoneContact() {
                        LogF.d(TAG + "hdh", "onCacheUpdated: 初次获取缓存完成通知");
                        List<PureContact> tempList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                        // Clearing before addAll makes a repeated callback replace the list
                        // instead of appending to it.
                        pureContacts.clear();
                        if(tempList != null){
                            pureContacts.addAll(tempList);
                        }
                        setLocalContactData(pureContacts,indexLavel);
                    }
                });
                contactsCache.startLoading();
            }else{
                List<PureContact> tempList = ContactsCache.getInstance().getSelectContactsWithLabelPosition(indexLavel);
                pureContacts.clear();
                if(tempList != null){
                    pureContacts.addAll(tempList);
                }
                setLocalContactData(pureContacts,indexLavel);
            }

        }else{
            // Without permission the empty list and empty index still go to the view, so the
            // adapter is cleared and the loading view hidden.
            setLocalContactData(pureContacts,indexLavel);
        }
    }

    private void getRecentContactList(){
        // When the cache holds no conversations, no adapter data is set at all, including the
        // three entry rows built below.
        List<Conversation> list  = ConvCache.getInstance().getCache(ConvCache.CacheType.CT_ALL);
        if (list.size() > 0) {
            Log.d(TAG, "tmpList.size: " + list.size());
            List<Conversation> finalList = new ArrayList<Conversation>();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Conversation conv = (Conversation) it.next();
                if (conv != null) {
                    // Only box type 8, and only for group chats that ConvCache still knows, plus
                    // the listed one-to-one box types, appear in the recent list. The two fixed
                    // addresses are left out of both, and group-format numbers of the latter.
                    switch (conv.getBoxType()) {
                        case 8:
                            if ("125200400002".equals(conv.getAddress())
                                    || "125200400001".equals(conv.getAddress()))
                                break;
                            if (ConvCache.getInstance().hasGroupChat(conv.getAddress()))
                                finalList.add(conv);
                            break;
                        case 1:
                        case 256:
                        case 512:
                        case 513:
                        case 1024:
                        case 1025:
                            if ("125200400002".equals(conv.getAddress())
                                    || "125200400001".equals(conv.getAddress())
                                    || NumberUtils.isGroup(conv.getAddress()))
                                break;
                            finalList.add(conv);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Three fixed rows come before the conversations, in this order: start a new group (id
            // 103), the enterprise entry and select a local contact (id 101).
            List<ContactClickBean> contactClickBeans = new ArrayList<ContactClickBean>();
            ContactClickBean newChatBean = new ContactClickBean(mContext.getString(R.string.recent_selector_a_new_group), false,
                    103);
            contactClickBeans.add(newChatBean);
            contactClickBeans.add(getEnterpriseViewClickBean(0));//第二项
            final ContactClickBean bean = new ContactClickBean(mContext.getString(R.string.select_local_contact), false,
                    101);
            contactClickBeans.add(bean);
            if(activityView != null){
                // An empty index map is passed, so the recent list shows no section index.
                activityView.setAdapterData(ContactSelectorAdapterUtil.getRecentChatAdatperDatas(mContext, contactClickBeans,finalList,this),new LinkedHashMap<String, Integer>());
            }
        }
    }

    @Override
    public int getSearchHint() {
        return R.string.search_enter_phone;
    }

    @Override
    public boolean matchStrangerRule(String searchKey) {
        // Decides whether a search key may be offered as a stranger number, by NumberUtils' rule
        // with the flags given.
        return NumberUtils.isConformNumber(searchKey,true,true,false,false);
    }

    @Override
    public void onFinish(SearchResult result,String searchKey) {
        if(activityView != null){
            // Results are shown in search-view mode 2 together with the key and the search type
            // currently in use.
            activityView.showSearchView(2,result,searchKey,presenterSearchAll.getSearchStype());
        }
    }

    @Override
    public ContactList onSearchCustomResult(String searchKey) {
        return null;
    }

    @Override
    public boolean isHideStar() {
        return false;
    }

    @Override
    public void onClickAllSelect(boolean checked) {

    }

    @Override
    public boolean canSelect(String number) {
        // An empty number can't be selected. Otherwise both the number and the login user name are
        // normalized with a country code, and only a number that differs from the user's own
        // passes, so the user can't send a card to themselves.
        boolean isNotInclude = false;
        if(TextUtils.isEmpty(number)){
            isNotInclude = false;
        }else{
            number = NumberUtils.getDialablePhoneWithCountryCode(number);
            String loginUser = NumberUtils.getDialablePhoneWithCountryCode(MainProxy.instance
                    .getServiceInterface().getLoginUserName());
            isNotInclude = !number.equals(loginUser);
        }
        return isNotInclude;
    }

    /**
     * Set by handleCardToChat and read later by submitVcard on a worker thread; a second
     * handleCardToChat call before submitting replaces both.
     */
    String toNumber;
    boolean isGroup;

    public void handleCardToChat(final String toNumber, String name,boolean isGroup) {
        this.toNumber = toNumber;
        this.isGroup = isGroup;
        // When no personal RawContact is returned, nothing happens: no dialog and no toast.
        final RawContact mContact = AboutMeProxy.instance.getServiceInterface().getPersonalRawContact(mContext);
        if (mContact != null) {
            for (int i = 0; i < cardFields.length; i++) {
                cardFields[i] = "";
            }

            if (mContact.getPhones() != null) {
                // Takes the first phone entry with a non-empty number.
                for (PhoneKind kind : mContact.getPhones()) {
                    if (!TextUtils.isEmpty(kind.getNumber())) {
                        cardFields[0] = kind.getNumber();
                        break;
                    }
                }
            }
            // With no usable phone on the card, the number of the logged-in user is used instead.
            if (TextUtils.isEmpty(cardFields[0])) {
                cardFields[0] = LoginDaoImpl.getInstance().queryLoginUser(mContext);
            }

            PhoneKind phoneKind = new PhoneKind();
            phoneKind.setNumber(cardFields[0]);
            List<PhoneKind> numbers = new ArrayList<>();
            numbers.add(phoneKind);
            // Replaces the contact's phone list with one entry holding cardFields[0], so the vCard
            // built later carries only that number.
            mContact.setPhones(numbers);
            // Only the first organization is read. Company and title are trimmed, and a value that
            // is blank after trimming leaves its slot as "".
            if (mContact.getOrganizations() != null && mContact.getOrganizations().size()>0) {
                OrganizationKind kind= mContact.getOrganizations().get(0);
                if(kind!=null&&!TextUtils.isEmpty(kind.getCompany())
                        && !TextUtils.isEmpty(kind.getCompany().trim())) {
                    cardFields[1] = kind.getCompany().trim();
                }

                if(kind!=null&&!TextUtils.isEmpty(kind.getTitle())
                        && !TextUtils.isEmpty(kind.getTitle().trim())) {
                    cardFields[2] = kind.getTitle().trim();
                }
            }

            // Only the first email is used, trimmed by the same rule as company and title.
            if (mContact.getEmails() != null && mContact.getEmails().size()>0) {
                EmailKind eKind = mContact.getEmails().get(0);
                if(eKind!=null&&!TextUtils.isEmpty(eKind.getValue())
                        && !TextUtils.isEmpty(eKind.getValue().trim())) {
                    cardFields[3] = eKind.getValue().trim();
                }
            }

            if(activityView != null){
                // The dialog receives the card values, the contact object that submitVcard gets
                // back later, and the recipient's name.
                activityView.showVcardExportDialog(cardFields, mContact,name);
            }
        }
    }

    public void submitVcard(final RawContact mContact, final Map<String,Boolean> mapCheck) {

        // Building, writing and sending run off the main thread. The result then goes to the main
        // thread, which shows a toast and finishes the activity whether or not the send worked.
        new RxAsyncHelper("").debound(200).runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                String createdVcardString = createdVcardString(mContact,mapCheck);
                LogF.i(TAG,"vcardString:"+createdVcardString);
                Boolean resutl = false;
                // Sending needs both a non-empty vCard string and a target stored by
                // handleCardToChat; otherwise false is returned and the send-failed toast appears.
                if (!TextUtils.isEmpty(createdVcardString) && !TextUtils.isEmpty(toNumber)) {

                    Message msg = new Message();
                    msg.setType(114);
                    msg.setBody(createdVcardString);
                    msg.setAddress(toNumber);

                    // The file name is fixed, so each share writes to the same uuid.vcf in the
                    // card-clip directory, replacing the previous file.
                    String fileName = "uuid";
                    File file = new File(FileUtil.getCardClip(mContext).getPath() + File.separatorChar + fileName + ".vcf");
                    try (FileOutputStream fos = new FileOutputStream(file)){
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fos.write(createdVcardString.getBytes());
                    } catch (IOException e) {
                        // An IOException is only printed; the send below still runs with the same
                        // path, and the result is still true.
                        e.printStackTrace();
                    }
                    String filepath = file.getAbsolutePath();
                    // The first argument is 1 for a group target and 0 otherwise. Only the
                    // message's address is passed on, with the file path.
                    ComposeMessageActivityControl.sendFile(isGroup? 1: 0,
                            msg.getAddress(), filepath,null,
                            null,0,-1);
                    resutl = true;

                }

                return resutl;
            }
        }).runOnMainThread(new Func1() {
            @Override
            public Object call(Object o) {
                // A null result or false shows the send-failed toast.
                if(o != null && (Boolean) o){
                    BaseToast.show(mContext,mContext.getString(R.string.has_been_sent));

                }else{
                    BaseToast.show(mContext,mContext.getString(R.string.send_fail));
                }
                mContext.finish();
                return null;
            }
        }).subscribe();
    }

    /**
     * Name parts are always copied. Phones, company, title and email are copied only when their
     * card_fields key maps to true in mapCheck; a missing key or false leaves that field out. The
     * indexes 0 to 3 match the cardFields order.
     */
    private String createdVcardString(RawContact mContact, Map<String,Boolean> mapCheck) {

        RawContact tmpContact = new RawContact();
        tmpContact.getStructuredName().setDisplayName(mContact.getStructuredName().getDisplayName());
        tmpContact.getStructuredName().setFamilyName(mContact.getStructuredName().getFamilyName());
        tmpContact.getStructuredName().setMiddleName(mContact.getStructuredName().getMiddleName());
        tmpContact.getStructuredName().setGivenName(mContact.getStructuredName().getGivenName());
        tmpContact.getStructuredName().setPrefix(mContact.getStructuredName().getPrefix());
        tmpContact.getStructuredName().setSuffix(mContact.getStructuredName().getSuffix());
        List<OrganizationKind> kinds = new ArrayList<>();
        // One OrganizationKind is added whenever the source has any organization, even when
        // company and title are both unchecked, so it can carry neither.
        OrganizationKind kd = new OrganizationKind();
        //判断是否是选中状态
        //phones
        if(mapCheck.get(VcardContactUtils.card_fields[0])!=null
                &&mapCheck.get(VcardContactUtils.card_fields[0])){
            // These phones are the single-number list that handleCardToChat set on the same
            // contact object.
            tmpContact.setPhones(mContact.getPhones());
        }

        //Organizations
        if (mContact.getOrganizations()!=null &&mContact.getOrganizations().size()>0) {
            if(mapCheck.get(VcardContactUtils.card_fields[1])!=null
                    &&mapCheck.get(VcardContactUtils.card_fields[1])){
                kd.setCompany(mContact.getOrganizations().get(0).getCompany());
            }

            if(mapCheck.get(VcardContactUtils.card_fields[2])!=null
                    &&mapCheck.get(VcardContactUtils.card_fields[2])){
                kd.setTitle(mContact.getOrganizations().get(0).getTitle());
            }
            kinds.add(kd);
        }
        tmpContact.setOrganizations(kinds);


        //Emails
        if(mapCheck.get(VcardContactUtils.card_fields[3])!=null
                &&mapCheck.get(VcardContactUtils.card_fields[3])){
            tmpContact.setEmails(mContact.getEmails());
        }
        // Picks the composer type named by the string key "v30_japanese_utf8" and composes one
        // entry from the filtered copy.
        final int vCardType = VCardConfig.getVCardTypeFromString("v30_japanese_utf8");
        final VCardComposer composer = new VCardComposer(mContext, vCardType, true);
        String vcardString = composer.createOneEntryInternalContact(tmpContact, null);
        com.ixvono.common.utils.Log.d(TAG, "分享的vcard字符串=" + vcardString);
        return vcardString;
    }

    public void searchGroupClick(String number, String name) {
        // A group found by search is always sent as a group target.
        handleCardToChat(number,name,true);
    }

    private void setLocalContactData(List<PureContact> pureContacts,LinkedHashMap<String, Integer> indexLavel){
            // The shared mPureContacts list is replaced even when no view is attached; the adapter
            // update and hiding the loading view need the view.
            mPureContacts.clear();
            mPureContacts.addAll(pureContacts);
        if(activityView != null){
            activityView.setAdapterData(ContactSelectorAdapterUtil.getLocalContactAdatperDatas(mContext,null, pureContacts,this),indexLavel);
            activityView.hideLoadingView();
        }
    }
}
