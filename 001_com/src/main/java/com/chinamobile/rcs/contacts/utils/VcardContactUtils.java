/*
 * Builds, shares, parses and imports vCards for contacts through one lazily created shared
 * instance. A share starts with one of the startShareVcard overloads. These store the source
 * contact, target and share type in fields, then contactCreatVCard flattens the contact's phones,
 * companies, titles, emails, addresses and events into mList and shows a checklist dialog whose
 * ticks live in mapCheck under each item's index as a string. Confirming runs createdVcardString
 * on a worker thread, which composes a vCard from the ticked items and dispatches it by share
 * type. Import goes the other way: saveVcardToContact runs SaveContactInfoTask, which creates a
 * contact, reports a match, or merges through intentFilterVcard. All of this lives in fields of
 * one instance, so each entry point overwrites the state that the dialog and the task read later.
 */
package com.chinamobile.rcs.contacts.utils;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.icloud.im.vcard.VCardComposer;
import com.chinamobile.icloud.im.vcard.VCardConfig;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.ixvono.business.contact.model.RawContactModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.MyOrganization;
import com.chinamobile.rcs.contacts.view.MyOrganization.MyCompany;
import com.chinamobile.rcs.contacts.view.MyOrganization.MyTitle;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.VcardExportDialog;
import com.chinamobile.rcs.contacts.view.VcardInputDialog;
import com.chinamobile.rcs.contacts.view.actionbar.SelectContactContentAdapter;
import com.welravio.rcs.business.R;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share and import state sits in instance fields of the one object returned by getInstance, so a
 * new share or import replaces whatever an earlier one left in those fields.
 */
public class VcardContactUtils {
    private static final String TAG = "VcardContactUtils";
    /**
     * Share type 2. createdVcardString sends the result with sendExvcard to mStrangerNumber and
     * adds mStrNoteKind as a note. contactCreatVCard and createdVcardString keep at most one phone
     * and drop titles, addresses and events for it.
     */
    public static final int EXVCARD_SHARETYPE = 2;

    /**
     * Items shown in the export dialog, in this order: non-empty phones, then for each
     * organization its company and title, then emails, addresses with a street, and events. Its
     * indexes are the keys of mapCheck and the adapter positions.
     */
    private List<Object> mList;
    /**
     * Tick state per mList index, keyed by String.valueOf(index). initDataChecked sets every
     * current index to true and the item listener flips them. createdVcardString unboxes each
     * lookup, so every index below mList.size() needs an entry.
     */
    private Map<String, Boolean> mapCheck;
    private static VcardContactUtils mContactUtils = null;
    /**
     * Static so that the static intentFilterVcard can use it. Each entry point overwrites it with
     * the caller's context, and several paths cast it to Activity.
     */
    private static Context mContext = null;
    /**
     * Recipients for share type 0. When it is null, the confirm button's worker returns the vCard
     * as an activity result instead. Only the list-taking startShareVcard overload sets it.
     */
    private List<BaseContact> toContacts = null;

    /**
     * WeChat API handle, created in getInstance only when an app id is available. Every use in
     * this class checks it for null first.
     */
    private static IWXAPI api;

    /**
     * Target passed to forwardVcard for share types 4 and 5. Only startShareVcard1 sets it.
     */
    private String toNumber;

    /**
     * Return codes of contactCreatVCard: 1 when a source contact was present, 0 when it was null.
     */
    private static int SUCCESSED = 1;
    private static int FALSE = 0;
    /**
     * Share types 4 and 5 both hand the vCard to forwardVcard together with toNumber and the type
     * itself.
     */
    public static final int FORWARD_VCARD_TO_CONTACT_TYPE = 4;
    public static final int FORWARD_VCARD_TO_GROUP_TYPE = 5;
    /**
     * Key passed to ContactSelectActivity.createIntentForVcardSend when the user must pick the
     * contact that an imported vCard should be merged into.
     */
    private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
    /**
     * Export dialog. It is reused across showVcardExportDialog calls until the close or confirm
     * button, or DestoryDialog, sets it to null.
     */
    private VcardExportDialog mDialog;
    /**
     * Dialog title. It is compared with a fixed number to rename the contact shown in the dialog.
     */
    private String title;
    private String mTitle;
    private SelectContactContentAdapter mAdapter;
    /**
     * Selects the dispatch branch in createdVcardString and the adapter and dialog variants. It is
     * -1 until a share starts.
     */
    private int shareType = -1;
    /**
     * Last composed or received vCard text. The import task and the merge listeners read it.
     */
    private String vcardString = "";
    private VcardInputDialog mInputDialog;
    private View.OnClickListener mDialogListener;
    /**
     * Source contact while sharing, or the contact parsed from vcardString during import.
     */
    private RawContact vcardContact;
    /**
     * Extra key under which the composed vCard is returned in the result intent.
     */
    private static String CONTACT_VCARD_STRING = "contact_vcard_string";

    /**
     * Outcome code written by SaveContactInfoTask.doInBackground and read by onPostExecute: 1
     * created, 2 the insert returned nothing, 3 already present, 4 a contact shares a number, -1
     * the picker was opened, 5 merge started. It is not reset between runs.
     */
    private int codeState = 0;
    /**
     * Raw contact id. While sharing it is the source contact's id; during import it is the matched
     * contact, which a later COMBINE_CONTACT run reuses.
     */
    private int rawID = 0;
    private BatchOperation batchOperation;
    /**
     * Request codes for SaveContactInfoTask: detect-or-create, insert without checks, and merge
     * into rawID.
     */
    private final int CREAT_CONTACT = 10;
    private final int CONTINUE_INPUT_CONTACT = 11;
    private final int COMBINE_CONTACT =12;
    /**
     * Merge prompt shown when codeState is 4. It is only created there when isSelectContact is
     * set.
     */
    private HintsDialog mVcardInputDialog;

    public static boolean isEditContactCome = false;
    /**
     * When true, import looks up each parsed number in ContactsCache before inserting anything.
     */
    private boolean isSelectContact = false;
    public static boolean isChinaSoftQRCode = false;

    /**
     * Receiving number for share types 2 and 3. Those branches send nothing while it is empty.
     */
    private String mStrangerNumber = "";

    /**
     * Note text that createdVcardString adds for share type 2. Only the third startShareVcard
     * overload sets it.
     */
    private String mStrNoteKind = "";
    /**
     * Passed through unchanged to the share type 3 sendExvcard call, together with
     * mAgreeVcardString.
     */
    private Long mSysId = 0L;
    private String mAgreeVcardString = "";

    /**
     * Creates the shared instance on the first call. The WeChat handle is created whenever it is
     * still null and an app id is available, so an app id that is missing is tried again on later
     * calls.
     */
    public static VcardContactUtils getInstance() {
        if (mContactUtils == null) {
            mContactUtils = new VcardContactUtils();
        }
        if (api == null) {
            String appid = ApplicationUtils.getWXAppID(App.getAppContext());
            if (!TextUtils.isEmpty(appid)) {
                api = WXAPIFactory.createWXAPI(App.getAppContext(),
                        appid
                );
            }
        }
        return mContactUtils;
    }

    /**
     * Shares a given contact toward toNumber, the target that forward types 4 and 5 use. It stores
     * the arguments, makes sure mapCheck and mList exist, then builds the item list and shows the
     * dialog.
     */
    public void startShareVcard1(Context context, String title,
                                 RawContact vcardContact, String toNumber, int shareType) {
        mContext = context;
        this.vcardContact = vcardContact;
        this.toNumber = toNumber;
        this.title = title;
        this.shareType = shareType;
        // This only shows a toast; the flow continues, and share2WX later skips sending only when
        // api itself is null.
        if (1 == this.shareType) {
            boolean isWXInstalled = api != null && api.isWXAppInstalled();
            if (!isWXInstalled) {
                BaseToast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        // Created once and kept for the life of the instance. contactCreatVCard clears mList and
        // initDataChecked overwrites the mapCheck entries, so the objects are reused across
        // shares.
        if (mapCheck == null) {
            mapCheck = new HashMap<String, Boolean>();
        }
        if (mList == null) {
            mList = new ArrayList<Object>();
        }
        contactCreatVCard();
    }

    /**
     * Same flow as startShareVcard1 but with a list of recipients, which the type 0 branch of
     * createdVcardString sends to.
     */
    public void startShareVcard(Context context, String title, RawContact vcardContact, List<BaseContact> toContacts, int shareType) {
        mContext = context;
        this.vcardContact = vcardContact;
        this.toContacts = toContacts;
        this.title = title;
        this.shareType = shareType;
        if (1 == this.shareType) {
            boolean isWXInstalled = api != null && api.isWXAppInstalled();
            if (!isWXInstalled) {
                BaseToast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (mapCheck == null) {
            mapCheck = new HashMap<String, Boolean>();
        }
        if (mList == null) {
            mList = new ArrayList<Object>();
        }
        contactCreatVCard();
    }

    /**
     * Shares the user's own card to strangerNumber. The title becomes the account name, or the
     * share_content string when that is empty. getVcardContact builds the source contact from the
     * local profile, and strNoteKind becomes the vCard note for share type 2.
     */
    public void startShareVcard(Context context, String strangerNumber, int shareType, String strNoteKind) {
        mContext = context;
        this.mStrangerNumber = strangerNumber;
        title = AccountManager2.getInstance().getAccountName(context);
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(
                    R.string.share_content);
        }
        this.shareType = shareType;
        this.mStrNoteKind = strNoteKind;
        MyProfileUtils.readDataFromLocal(mContext);
        AccountManager2.getInstance().getAccountName(mContext);
        getVcardContact();
        if (1 == this.shareType) {
            boolean isWXInstalled = api != null && api.isWXAppInstalled();
            if (!isWXInstalled) {
                BaseToast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (mapCheck == null) {
            mapCheck = new HashMap<String, Boolean>();
        }
        if (mList == null) {
            mList = new ArrayList<Object>();
        }
        contactCreatVCard();
    }

    /**
     * Shares the user's own card under the share_content title. sysId and strvalue are kept for
     * the share type 3 sendExvcard call.
     */
    public void startShareVcard(Context context, String strangerNumber, int shareType, Long sysId, String strvalue) {
        mContext = context;
        this.mStrangerNumber = strangerNumber;
        title = context.getResources().getString(R.string.share_content);
        this.mSysId = sysId;
        this.mAgreeVcardString = strvalue;
        this.shareType = shareType;
        getVcardContact();
        if (1 == this.shareType) {
            boolean isWXInstalled = api != null && api.isWXAppInstalled();
            if (!isWXInstalled) {
                BaseToast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (mapCheck == null) {
            mapCheck = new HashMap<String, Boolean>();
        }
        if (mList == null) {
            mList = new ArrayList<Object>();
        }
        contactCreatVCard();
    }


    /**
     * Loads the locally stored profile into vcardContact. When no profile is stored, it builds a
     * minimal one whose single phone, typed Local, and family name both hold the account name. It
     * then converts the profile with mprofileModelToRawContact.
     */
    private void getVcardContact() {
        MyProfileModel myProfileModel = MyProfileUtils
                .readDataFromLocal(mContext);
        String value = AccountManager2.getInstance().getAccountName(mContext);
        if (null == myProfileModel) {
            myProfileModel = new MyProfileModel();
            ArrayList<MyBaseKind> myBase = new ArrayList<MyBaseKind>();
            MyBaseKind kind = new MyBaseKind();
            kind.setType("Local");
            kind.setValue(value);
            myBase.add(kind);
            myProfileModel.setPhones(myBase);
            myProfileModel.setFamilyName(value);
        }
        vcardContact = MyProfileUtils.mprofileModelToRawContact(myProfileModel);
    }

    /**
     * Rebuilds mList from vcardContact, shows the dialog and refreshes the confirm button. Values
     * that are empty or contain only spaces are skipped. It returns SUCCESSED when vcardContact is
     * set; otherwise it returns FALSE and shows nothing.
     */
    private int contactCreatVCard() {
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (vcardContact != null) {
            if (vcardContact.getPhones() != null && vcardContact.getPhones().size() > 0) {
                for (PhoneKind kind : vcardContact.getPhones()) {
                    if (!TextUtils.isEmpty(kind.getNumber())) {
                        mList.add(kind);
                        // Types 2 and 3 keep only the first non-empty phone. That phone then sits
                        // at index 0, the position the item listener will not toggle for these
                        // types.
                        if (shareType == 2 || shareType == 3) {
                            break;
                        }
                    }
                }
            }
            if (vcardContact.getOrganizations() != null && vcardContact.getOrganizations().size() > 0) {
                // The organization index i is stored as the type of both MyCompany and MyTitle, so
                // createdVcardString can pair them again. Example with organizations (A, T) and
                // (B, empty title): type 0 lists company A, title T, company B. Types 2 and 3 add
                // company A and then stop at title T, so T and every later organization are left
                // out.
                for (int i = 0; i < vcardContact.getOrganizations().size(); i++) {
                    OrganizationKind kind = vcardContact.getOrganizations().get(i);
                    String company = kind.getCompany();
                    if (!TextUtils.isEmpty(company) && company.replaceAll(" ", "").length() > 0 && !TextUtils.isEmpty(company.trim())) {
                        MyCompany company1 = new MyCompany();
                        company1.setCompany(kind.getCompany());
                        company1.setType(i);
                        mList.add(company1);
                    }
                    String title = kind.getTitle();
                    if (!TextUtils.isEmpty(title) && title.replaceAll(" ", "").length() > 0 && !TextUtils.isEmpty(title.trim())) {
                        if (shareType == 2 || shareType == 3) {
                            break;
                        }
                        MyTitle title1 = new MyTitle();
                        title1.setTitle(kind.getTitle());
                        title1.setType(i);
                        mList.add(title1);
                    }
                }
            }
            // Only emails with a non-blank value are listed; the address field is not looked at
            // here.
            if (vcardContact.getEmails() != null && vcardContact.getEmails().size() > 0) {
                for (EmailKind kind : vcardContact.getEmails()) {
                    String email = kind.getValue();
                    if (!TextUtils.isEmpty(email) && email.replaceAll(" ", "").length() > 0 && !TextUtils.isEmpty(email.trim())) {
                        mList.add(kind);
                    }
                }
            }
            // Addresses are listed only when the street is non-blank, and events only when their
            // value is non-blank.
            if (vcardContact.getStructuredPostals() != null) {
                for (StructuredPostalKind kind : vcardContact.getStructuredPostals()) {
                    String street = kind.getStreet();
                    if (!TextUtils.isEmpty(street) && street.replaceAll(" ", "").length() > 0 && !TextUtils.isEmpty(street.trim())) {
                        mList.add(kind);
                    }
                }
            }
            if (vcardContact.getEvents() != null) {
                for (EventKind kind : vcardContact.getEvents()) {
                    String event = kind.getValue();
                    if (!TextUtils.isEmpty(event) && event.replaceAll(" ", "").length() > 0 && !TextUtils.isEmpty(event.trim())) {
                        mList.add(kind);
                    }
                }
            }
            if (mList != null) {
                // Shows the dialog first, then sets the confirm button's enabled state, because
                // mDialogIsClickable calls into mDialog.
                showVcardExportDialog();
                mDialogIsClickable();
            }
            return SUCCESSED;
        }
        return FALSE;
    }

    /**
     * Replaces the source contact and then composes from the current mList ticks. It also
     * dispatches by the current shareType, just like the confirm path does.
     */
    public String createdVcardString(RawContact vcardContact) {
        this.vcardContact = vcardContact;
        return createdVcardString();
    }

    /**
     * Composes a vCard of the whole given contact with the v30_japanese_utf8 type, with no
     * selection step and no sending. When the first phone equals a fixed number and the contact id
     * is 0, the display name is first set to the oa_mail_name string, which changes the passed
     * contact itself.
     */
    public static String createdVcardString(Context context, RawContact vcardContact) {
        List<PhoneKind> phones = vcardContact.getPhones();
        if (phones != null && phones.size() > 0) {
            String phoneNumber = phones.get(0).value;
            if ("10658156037".equals(phoneNumber) && vcardContact.getContactId() == 0) {
                vcardContact.getStructuredName().setDisplayName(context.getResources().getString(R.string.oa_mail_name));
            }
        }
        VCardComposer vcardComposer = new VCardComposer(context, VCardConfig.getVCardTypeFromString("v30_japanese_utf8"),
                true);
        return vcardComposer.createOneEntryInternalContact(vcardContact, null);
    }

    /**
     * Runs on the worker thread started by the confirm button. It copies only the name parts of
     * vcardContact, then adds the ticked mList items by their class. It composes the result into
     * vcardString and sends it according to shareType, returning that string.
     */
    private String createdVcardString() {
        RawContact cretaedVcardContact = new RawContact();
        List<PhoneKind> pKinds = new ArrayList<PhoneKind>();
        List<EmailKind> eKinds = new ArrayList<EmailKind>();
        List<MyBaseKind> myBaseKinds = new ArrayList<MyBaseKind>();
        List<NoteKind> noteKinds = new ArrayList<NoteKind>();
        List<Object> iMKinds = new ArrayList<Object>();
        List<Object> nicknameKinds = new ArrayList<Object>();
        List<EventKind> eventKinds = new ArrayList<EventKind>();
        List<StructuredPostalKind> structuredPostalKinds = new ArrayList<StructuredPostalKind>();
        List<OrganizationKind> organizationKindKinds = new ArrayList<OrganizationKind>();
        List<MyCompany> companyKindkinds = new ArrayList<MyCompany>();
        List<MyTitle> titleKinds = new ArrayList<MyOrganization.MyTitle>();
        cretaedVcardContact.getStructuredName().setDisplayName(vcardContact.getStructuredName().getDisplayName());
        cretaedVcardContact.getStructuredName().setFamilyName(vcardContact.getStructuredName().getFamilyName());
        cretaedVcardContact.getStructuredName().setMiddleName(vcardContact.getStructuredName().getMiddleName());
        cretaedVcardContact.getStructuredName().setGivenName(vcardContact.getStructuredName().getGivenName());
        cretaedVcardContact.getStructuredName().setPrefix(vcardContact.getStructuredName().getPrefix());
        cretaedVcardContact.getStructuredName().setSuffix(vcardContact.getStructuredName().getSuffix());
        MyOrganization myorganization = new MyOrganization();
        for (int i = 0; i < mList.size(); i++) {
            // Unboxes the Boolean for index i. initDataChecked put an entry there for each index
            // when the list was shown.
            if (mapCheck.get(String.valueOf(i))) {
                Object obj = mList.get(i);
                if (obj instanceof PhoneKind) {
                    if (!TextUtils.isEmpty(((PhoneKind) obj).getNumber())) {
                        pKinds.add((PhoneKind) obj);
                    }
                } else if (obj instanceof EmailKind) {
                    // An email passes when either its value or its address is non-empty.
                    // parseVcardString fills only the address.
                    if (!TextUtils.isEmpty(((EmailKind) obj).getValue()) || !TextUtils.isEmpty(((EmailKind) obj).getAddress())) {
                        eKinds.add((EmailKind) obj);
                    }
                } else if (obj instanceof MyCompany) {
                    companyKindkinds.add((MyCompany) obj);
                } else if (obj instanceof MyTitle) {
                    // Types 2 and 3 drop titles, addresses and events even when they are ticked.
                    if (this.shareType != EXVCARD_SHARETYPE
                            && shareType != 3) {
                        titleKinds.add((MyTitle) obj);
                    }
                } else if (obj instanceof StructuredPostalKind) {
                    if (this.shareType != EXVCARD_SHARETYPE
                            && this.shareType != 3) {
                        if (!TextUtils.isEmpty(((StructuredPostalKind) obj)
                                .getStreet())) {
                            structuredPostalKinds.add((StructuredPostalKind) obj);
                        }
                    }
                } else if (obj instanceof EventKind) {
                    if (this.shareType != EXVCARD_SHARETYPE
                            && this.shareType != 3) {
                        if (!TextUtils.isEmpty(((EventKind) obj).getValue())) {
                            eventKinds.add((EventKind) obj);
                        }
                    }
                }
            }
        }
        cretaedVcardContact.setPhones(pKinds);
        cretaedVcardContact.setEmails(eKinds);
        // Only type 2 carries a note. It holds mStrNoteKind, which keeps whatever the third
        // startShareVcard overload last stored, or is empty if that overload never ran.
        if (shareType == EXVCARD_SHARETYPE) {
            List<NoteKind> nKinds = new ArrayList<NoteKind>();
            NoteKind noteKind = new NoteKind();
            noteKind.setNote(mStrNoteKind);
            nKinds.add(noteKind);
            cretaedVcardContact.setNotes(nKinds);
        }

        // Pairs each ticked company with the ticked title of the same organization index. Paired
        // titles are removed from the list, so the next loop turns only the leftovers into
        // title-only organizations. Example: company A type 0 with titles T type 0 and U type 2
        // gives organizations (A, T) and (title U).
        for (int i = 0; i < companyKindkinds.size(); i++) {
            OrganizationKind o = new OrganizationKind();
            MyCompany company = companyKindkinds.get(i);
            MyTitle title = findByCompany(company.getType(), titleKinds);
            o.setCompany(company.getCompany());
            if (title != null) {
                o.setTitle(title.getTitle());
                titleKinds.remove(title);
            }
            organizationKindKinds.add(o);
        }
        for (int i = 0; i < titleKinds.size(); i++) {
            OrganizationKind o = new OrganizationKind();
            o.setTitle(titleKinds.get(i).getTitle());
            organizationKindKinds.add(o);
        }
        cretaedVcardContact.setOrganizations(organizationKindKinds);
        cretaedVcardContact.setEvents(eventKinds);
        cretaedVcardContact.setStructuredPostals(structuredPostalKinds);

        VCardComposer vcardComposer = new VCardComposer(
                mContext,
                VCardConfig.getVCardTypeFromString("v30_japanese_utf8"),
                true);
        // The composed text is stored in the field before dispatch, so the import and merge
        // listeners see the last shared card.
        vcardString = vcardComposer.createOneEntryInternalContact(cretaedVcardContact, null);
        Log.e("LOGIN", "分享的vcard字符串=" + vcardString);

        // Type 0 with recipients sends inside a Looper prepared on this worker thread.
        // Looper.loop() only returns once that looper quits, so the method's return waits for
        // that.
        if ((0 == shareType) && (toContacts != null)) {
            Looper.prepare();
            ChinasoftInterfaceImpl.getInstance().sendMsgByVcardString(mContext, vcardString, toContacts);
            Looper.loop();
        } else if (1 == shareType) {
            // The file is written only when external storage is available, but the share request
            // is sent either way and refers to temp.vcf by its path.
            if (ApplicationUtils.isExternalStorageAvailable()) {
                File vcardFile = new File(getTempVcardPath(), "/temp.vcf");
                try {
                    OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(vcardFile), "UTF-8");//把VCARD写到临时目录下的temp.vcf文件中

                    writer.write(vcardString);
                    writer.close();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The shared file's title is the display name, or the first phone when the name is
            // empty, followed by .vcf. For example, an empty name and phone 123 give 123.vcf.
            String wxName = vcardContact.getStructuredName().getDisplayName();
            // This reads the first phone of the source contact, when it has one.
            String wxNumber = vcardContact.getPhones() != null && vcardContact.getPhones().size() > 0
                    ? vcardContact.getPhones().get(0).getValue() : "";
            String desc = !TextUtils.isEmpty(wxName) ? wxName : wxNumber;
            share2WX(mContext, desc + ".vcf");
        } else if (EXVCARD_SHARETYPE == shareType
                && !TextUtils.isEmpty(mStrangerNumber)) {
            Looper.prepare();
            ChinasoftInterfaceImpl.getInstance().sendExvcard(mStrangerNumber, vcardString);
            Looper.loop();
        } else if (3 == shareType
                && !TextUtils.isEmpty(mStrangerNumber)) {
            // Type 3 uses the context-taking sendExvcard. It passes mSysId, mAgreeVcardString, the
            // receiver, the vCard and a display name, inside a Looper prepared on this thread.
            Looper.prepare();

            String displayName = vcardContact.getStructuredName().getDisplayName();

            // 没有显示名时用第一个号码代替
            if (displayName == null || "".equals(displayName)) {
                displayName = vcardContact.getPhones().get(0).getValue();
            }
            ChinasoftInterfaceImpl.getInstance().sendExvcard(mContext, mSysId, mAgreeVcardString, mStrangerNumber, vcardString, displayName);

            Looper.loop();
        } else if (FORWARD_VCARD_TO_CONTACT_TYPE == shareType || FORWARD_VCARD_TO_GROUP_TYPE == shareType) {
            ChinasoftInterfaceImpl.getInstance().forwardVcard((Activity) mContext, vcardString, toNumber, shareType);
        }
        return vcardString;
    }

    // 解析扩展名片
    public static RawContactModel parseVcardString(String vcardString) throws IOException, VCardException {
        // Parses the text as UTF-8 with the a_vcard VCardParser into one RawContactModel, and
        // throws VCardException when parse returns false. Each VNode is mapped in turn onto the
        // same model, so the setters run again for every later entry and the name fields end with
        // the last entry's values.
        RawContactModel model = new RawContactModel();
        boolean result = false;
        VCardParser reader = new VCardParser();
        VDataBuilder r = new VDataBuilder();
        result = reader.parse(vcardString, "UTF-8", r);
        if (!result) {
            throw new VCardException("Could not parse vCard string ");
        }
        for (VNode line : r.vNodeList) {
            ContactStruct entry = ContactStruct.constructContactFromVNode(line, 1);
            List<ContactStruct.PhoneData> tel = entry.phoneList;
            // Phones keep the parsed data as the number and the parsed type as is; a node with no
            // phone list leaves the phones unset.
            if (tel != null) {
                List<PhoneKind> phoneKinds = new ArrayList<PhoneKind>();
                for (ContactStruct.PhoneData telField : tel) {
                    PhoneKind phoneKind = new PhoneKind();
                    phoneKind.setNumber(telField.data);
                    phoneKind.setType(telField.type);
                    phoneKinds.add(phoneKind);
                    LogUtils.e_(TAG, "phone:" + telField.data + "," + telField.type);
                }
                model.setPhones(phoneKinds);
            }
            List<ContactStruct.ContactMethod> addressFields = entry.contactmethodList;
            if (addressFields != null) {
                List<EmailKind> emailKinds = new ArrayList<EmailKind>();
                List<StructuredPostalKind> structuredPostalKinds = new ArrayList<StructuredPostalKind>();
                for (ContactStruct.ContactMethod address : addressFields) {
                    // Contact-method kind 1 becomes an email holding only the address. Kind 2
                    // becomes a postal entry whose street and value both hold the raw text. Any
                    // other kind is dropped.
                    if (1 == address.kind) {
                        EmailKind emailKind = new EmailKind();
                        emailKind.setAddress(address.data);
                        emailKinds.add(emailKind);
                        Log.e(TAG, "email:" + address.data + "," + address.type);
                    } else if (2 == address.kind) {
                        StructuredPostalKind postalKind = new StructuredPostalKind();
                        postalKind.setStreet(address.data);
                        postalKind.setValue(address.data);
                        postalKind.setType(address.type);
                        structuredPostalKinds.add(postalKind);
                    }
                }
                model.setEmails(emailKinds);
                model.setStructuredPostals(structuredPostalKinds);
            }
            // Only the BDAY extension is read, and only its first value becomes an event.
            Map<String, List<String>> hashMap = entry.extensionMap;
            if (hashMap != null) {
                EventKind eventKind = null;
                List<EventKind> eventKinds = new ArrayList<EventKind>();
                for (Map.Entry<String, List<String>> map : hashMap.entrySet()) {
                    String birthString = map.getKey();
                    if ("BDAY".equals(birthString)) {
                        List<String> bdays = map.getValue();
                        if (bdays != null && bdays.size() > 0) {
                            String strDate = bdays.get(0);
                            // Keeps the text after the first propValue:[ up to the last ], where
                            // 11 is the marker's length. A value ending in propValue:[X] yields X,
                            // which is stored as an event of type 3.
                            int index_start = strDate.indexOf("propValue:[") + 11;
                            int index_end = strDate.lastIndexOf("]");
                            strDate = strDate.substring(index_start, index_end);
                            eventKind = new EventKind();
                            eventKind.setValue(strDate);
                            eventKind.setType(3);
                            eventKinds.add(eventKind);
                        }
                    }
                }
                model.setEvents(eventKinds);
            }
            // Photo bytes and photo type are copied as parsed, even when they are null.
            model.setPhoto(entry.photoBytes);
            model.setPhotoType(entry.photoType);
            List<ContactStruct.OrganizationData> orgfields = entry.organizationList;
            if (orgfields != null) {
                // Each organization keeps the company name and uses the position name as its
                // title.
                List<OrganizationKind> organizationKinds = new ArrayList<OrganizationKind>();
                for (ContactStruct.OrganizationData orgfield : orgfields) {
                    OrganizationKind companyKind = new OrganizationKind();
                    companyKind.setCompany(orgfield.companyName);
                    companyKind.setTitle(orgfield.positionName);
                    Log.e(TAG, "companyName:" + orgfield.companyName + "," + orgfield.positionName);
                    organizationKinds.add(companyKind);
                }
                model.setOrganizations(organizationKinds);
            }
            List<String> notes = entry.notes;
            if (notes != null) {
                List<NoteKind> noteKinds = new ArrayList<NoteKind>();
                for (String note : notes) {
                    NoteKind noteKind = new NoteKind();
                    noteKind.setNote(note);
                    Log.e(TAG, "note:" + note);
                    noteKinds.add(noteKind);
                }
                model.setNotes(noteKinds);
            }
            // Family and given names come from the first two semicolon-separated fields of the N
            // property. For example, Fam;Giv;;; sets family Fam and given Giv, because split drops
            // the trailing empty fields. A value with one field sets only the family name.
            List<PropertyNode> props = line.propList;
            for (PropertyNode property : props) {
                String key = property.propName;
                if ("N".equals(key)) {
                    String[] value = property.propValue.split(";");
                    if (value.length >= 1) {
                        model.getStructuredName().setFamilyName(value[0]);
                    }
                    if (value.length >= 2) {
                        model.getStructuredName().setGivenName(value[1]);
                    }
                }
            }
            // The display name and display string both come from the parsed entry's displayString.
            model.getStructuredName().setDisplayName(entry.displayString());
            model.setDisplayString(entry.displayString());
            Log.e(TAG, "displayString:" + entry.displayString());
        }
        return model;

    }

    /**
     * Returns the last title whose type equals the given organization index, or null when none
     * matches. contactCreatVCard adds at most one title per index, so at most one can match.
     */
    private MyTitle findByCompany(int type, List<MyTitle> kinds) {
        MyTitle result = null;
        for (MyTitle t : kinds) {
            if (t.getType() == type) {
                result = t;
            }
        }
        return result;
    }

    /**
     * Builds a BaseContact summary (raw id, display name, first phone) for the dialog header. When
     * mList has items it shows the dialog with an item adapter; when mList is empty it shows the
     * dialog without one. Types 2 and 3 use the adapter and dialog constructors that take
     * shareType. An existing mDialog is reused by swapping in the new adapter, contact and
     * listener.
     */
    private void showVcardExportDialog() {
        BaseContact mContact = new BaseContact();
        if (mList != null && mList.size() > 0) {
            // Every item starts ticked, and this must run before the adapter receives mapCheck.
            initDataChecked();
            if (vcardContact != null) {
                rawID = (int) vcardContact.getContactId();
                mContact.setRawId(rawID);
                mContact.setName(vcardContact.getStructuredName()
                        .getDisplayName());
                List<PhoneKind> mPhones = vcardContact.getPhones();
                if (mPhones.size() > 0) {
                    mContact.setNumber(mPhones.get(0).getValue());
                }
            }
            if (shareType == EXVCARD_SHARETYPE
                    || shareType == 3) {
                mAdapter = new SelectContactContentAdapter(mContext, rawID,
                        mList, shareType);
            } else {
                mAdapter = new SelectContactContentAdapter(mContext, rawID,
                        mList);
            }

            mAdapter.setIsCheckMap(mapCheck);
            if (mDialog == null) {
                //如果为oa邮件联系人给联系人取名oa邮件提醒
                if ("10658156037".equals(title)) {
                    mContact.setName("OA邮件提醒");
                }
                if (shareType == EXVCARD_SHARETYPE
                        || shareType == 3) {
                    mDialog = new VcardExportDialog(mContext, title, mAdapter, butListener, mLister, shareType);
                } else {
                    mDialog = new VcardExportDialog(mContext, title, mAdapter, butListener, mLister);
                }

                mDialog.setContact(mContact);
            } else {
                mAdapter.setIsCheckMap(mapCheck);
                mDialog.setAdapter(mAdapter);
                mDialog.setContact(mContact);
                mDialog.setListListerner(mLister);
            }
        } else {
            // The same header summary is built for an empty list, so the dialog still names the
            // contact.
            if (vcardContact != null) {
                rawID = (int) vcardContact.getContactId();
                mContact.setRawId(rawID);
                mContact.setName(vcardContact.getStructuredName()
                        .getDisplayName());
                List<PhoneKind> mPhones = vcardContact.getPhones();
                if (mPhones.size() > 0) {
                    mContact.setNumber(mPhones.get(0).getValue());
                }
            }
            if (mDialog == null) {
                //如果为oa邮件联系人给联系人取名oa邮件提醒
                if ("10658156037".equals(title)) {
                    mContact.setName("OA邮件提醒");
                }
                if (shareType == EXVCARD_SHARETYPE
                        || shareType == 3) {
                    mDialog = new VcardExportDialog(mContext, title, butListener, mLister, shareType);
                } else {
                    mDialog = new VcardExportDialog(mContext, title, butListener, mLister);
                }
                mDialog.setContact(mContact);
            } else {
                mDialog.setContact(mContact);
                mDialog.setAdapter(null);
            }
        }
        Log.e("haoran", "rawID:" + rawID + ",name:" + vcardContact.getStructuredName());
        // Any exception from showing the dialog is logged and swallowed, so the share flow simply
        // stops with no dialog.
        try {
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.getWindow()
                    .setWindowAnimations(R.style.asp_menuAnimation);
            mDialog.show();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Cancels and drops the dialog so that the next share builds a new one.
     */
    public void DestoryDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * Handles the dialog's two buttons. The clase button clears the list and closes the dialog.
     * The sure button records an event, requires a network connection for types 2 and 3, composes
     * and sends on a new thread, and dismisses the dialog at once without waiting for that thread.
     */
    private View.OnClickListener butListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int contactId = v.getId();

            if (contactId == R.id.clase) {
                mList.clear();
                mDialog.dismiss();
                // Setting mDialog to null makes the next showVcardExportDialog create a fresh
                // dialog instead of reusing this one.
                mDialog = null;
                if (shareType == EXVCARD_SHARETYPE
                        || shareType == 3) {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000389");
                }
            } else if (contactId == R.id.sure) {
                if (shareType == EXVCARD_SHARETYPE || shareType == 3) {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000390");
                } else if (shareType == 0) {
                    YoushuUtil.onEventVersionNew(mContext, "msg", "000164");
                }
                // Without a network connection, types 2 and 3 stop here with a toast and the
                // dialog stays open.
                if (!AndroidUtil.isNetworkConnected(mContext) && (shareType == EXVCARD_SHARETYPE || shareType == 3)) {
                    ToastHelper.showToast(mContext,
                            mContext.getString(R.string.network_error_toast));
                    return;
                }

                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        vcardString = createdVcardString();
                        // When there are no recipients and the type is not 2, the vCard text is
                        // returned to the calling activity under contact_vcard_string. Type 0 also
                        // finishes that activity.
                        if (shareType == EXVCARD_SHARETYPE) {
                        } else if (toContacts == null) {
                            Intent intent = new Intent();
                            intent.putExtra(CONTACT_VCARD_STRING, vcardString);
                            Log.e("LOGIN", "vcSting :" + vcardString);
                            ((Activity) mContext).setResult(Activity.RESULT_OK,
                                    intent);
                            if (shareType == 0) {
                                ((Activity) mContext).finish();
                            }
                        }

                    }
                }).start();

                // Dismissed right away on the UI thread. The worker still reads mList and
                // mapCheck, which this branch leaves intact.
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        }
    };
    /**
     * Toggles the tapped item, re-evaluates the confirm button and redraws the list. For types 2
     * and 3, position 0, the first item and the phone when one exists, cannot be unticked.
     */
    private AdapterView.OnItemClickListener mLister = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ((shareType == EXVCARD_SHARETYPE || shareType == 3) && position == 0) {
                return;
            }
            selectOneSameType(position);
            mDialogIsClickable();
            mAdapter.setIsCheckMap(mapCheck);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Marks indexes 0 to size-1 as ticked. Entries for higher indexes left over from a longer
     * earlier list stay in the map, but no loop in this class reads past mList.size().
     */
    private void initDataChecked() {
        for (int i = 0; i < mList.size(); i++) {
            mapCheck.put(String.valueOf(i), true);
        }
    }

    /**
     * Flips the tick at the given position. StructuredNameKind items are left unchanged.
     */
    private void selectOneSameType(int position) {
        Object obj = mList.get(position);

        if (obj instanceof StructuredNameKind) {
            return;
        } else {
            if (mapCheck.get(String.valueOf(position))) {
                mapCheck.put(String.valueOf(position), false);
            } else {
                mapCheck.put(String.valueOf(position), true);
            }
        }
    }

    /**
     * Enables the confirm button when at least one index below mList.size() is ticked; an empty
     * list disables it.
     */
    private void mDialogIsClickable() {
        boolean isclick = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mapCheck != null && mapCheck.size() > 0 && mapCheck.get(String.valueOf(i))) {
                isclick = true;
                break;
            }
        }
        mDialog.setClickableButton(isclick);
    }

    // 保存vCard到联系人
    public void saveVcardToContact(Context context, String vcardString, boolean isSelect) {
        // Starts an import: stores the context, the vCard text and the lookup flag, then runs
        // SaveContactInfoTask with CREAT_CONTACT. A later merge request reads the fields set here.
        mContext = context;
        this.vcardString = vcardString;
        this.isSelectContact = isSelect;
        new SaveContactInfoTask().execute(CREAT_CONTACT);

    }

    // 去除联系人中已有的信息，生成只含新增信息的vCard
    public static String intentFilterVcard(String vcardString, int rawID) {

        // Uses the static mContext, so an earlier entry point must have set it. It parses
        // vcardString, loads the saved contact for rawID, and keeps only vCard entries with no
        // equal entry in that contact: phones by number, emails and events by value, organizations
        // by company and value. Example: vCard phones A and B against a saved B leave A. If either
        // contact is missing, nothing is filtered.
        RawContact vcardContact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);
        RawContact contact = ContactAccessor.getInstance().getDetailContact(rawID);
        List<PhoneKind> notInDbNumbers = new ArrayList<PhoneKind>();
        List<EmailKind> notInDbEmails = new ArrayList<EmailKind>();
        List<OrganizationKind> notInDbCompanys = new ArrayList<OrganizationKind>();
        List<EventKind> notInDbEvents = new ArrayList<EventKind>();


        if (vcardContact != null && contact != null) {
            for (int i = 0; i < vcardContact.getPhones().size(); i++) {
                boolean isSame = false;
                for (int j = 0; j < contact.getPhones().size(); j++) {
                    if (vcardContact.getPhones().get(i).getNumber() != null && vcardContact.getPhones().get(i).getNumber().equals(contact.getPhones().get(j).getNumber())) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    notInDbNumbers.add(vcardContact.getPhones().get(i));
                }
            }
            for (int i = 0; i < vcardContact.getEmails().size(); i++) {
                boolean isSame = false;
                for (int j = 0; j < contact.getEmails().size(); j++) {
                    if (vcardContact.getEmails().get(i).getValue() != null && vcardContact.getEmails().get(i).getValue().equals(contact.getEmails().get(j).getValue())) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    notInDbEmails.add(vcardContact.getEmails().get(i));
                }
            }

            for (int i = 0; i < vcardContact.getOrganizations().size(); i++) {
                boolean isSame = false;
                for (int j = 0; j < contact.getOrganizations().size(); j++) {
                    if (vcardContact.getOrganizations().get(i) != null && TextUtils.equals(vcardContact.getOrganizations().get(i).getCompany(), contact.getOrganizations().get(j).getCompany()) && TextUtils.equals(vcardContact.getOrganizations().get(i).getValue(), contact.getOrganizations().get(j).getValue())) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    notInDbCompanys.add(vcardContact.getOrganizations().get(i));
                }
            }
            for (int i = 0; i < vcardContact.getEvents().size(); i++) {
                boolean isSame = false;
                for (int j = 0; j < contact.getEvents().size(); j++) {
                    if (vcardContact.getEvents().get(i).getValue() != null && vcardContact.getEvents().get(i).getValue().equals(contact.getEvents().get(j).getValue())) {
                        isSame = true;
                    }
                }
                if (!isSame) {
                    notInDbEvents.add(vcardContact.getEvents().get(i));
                }
            }
            // Each filtered list replaces the parsed one; names, addresses and notes stay as
            // parsed.
            vcardContact.getPhones().clear();
            vcardContact.setPhones(notInDbNumbers);
            vcardContact.getEmails().clear();
            vcardContact.setEmails(notInDbEmails);
            vcardContact.getOrganizations().clear();
            vcardContact.setOrganizations(notInDbCompanys);
            vcardContact.getEvents().clear();
            vcardContact.setEvents(notInDbEvents);
        }


        // This merge text is composed with the v21_japanese_utf8 type, unlike the v30 type used
        // for sharing.
        VCardComposer vcardComposer = new VCardComposer(
                mContext,
                VCardConfig.getVCardTypeFromString("v21_japanese_utf8"),
                true);
        return vcardComposer.createOneEntryInternalContact(vcardContact, null);

    }


    //判断此人是否存在于黑名单中
    private List<String> checkIsInBlacklist() {
        // Returns the numbers of vcardContact for which checkBlackByNumber gives a non-zero
        // result. The list is empty when there are no matches or no phones, and null when
        // vcardContact is null.
        List<String> inBlack = new ArrayList<String>();
        if (vcardContact == null) {
            inBlack = null;
        } else if (vcardContact.getPhones() != null && vcardContact.getPhones().size() > 0) {
            for (PhoneKind kind : vcardContact.getPhones()) {
                if (!TextUtils.isEmpty(kind.getNumber())) {
                    if (BlackWhiteListDBManager.checkBlackByNumber(kind.getNumber()) != 0) {
                        inBlack.add(kind.getNumber());
                    }
                }
            }
        }
        return inBlack;
    }


    //在黑名单中取消--提示对话框
    private void showPromoteBlack(final List<String> mSettings) {
        // Joins the numbers with commas and drops the trailing one, so a and b give a,b. It then
        // asks whether to remove them. Confirming deletes each with deleteBlackWhiteListByNumber,
        // passing 0 and 0 as given; the second button does nothing.
        StringBuffer msg = new StringBuffer();
        for (String mNum : mSettings) {
            msg.append(mNum + "").append(",");
        }
        if (msg.toString().endsWith(",")) {
            msg.delete(msg.length() - 1, msg.length());
        }
        HintsDialog mHintDialog = new HintsDialog(mContext, mContext.getString(R.string.cozyNotice), "号码" + msg.toString() + "在黑名单里，您是否把此号码移出黑名单？");
        mHintDialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String btnName) {
                for (String mNum : mSettings) {
                    BlackWhiteListDBManager.deleteBlackWhiteListByNumber(0, mNum, 0);
                }
                BaseToast.makeText(mContext, "移除成功", Toast.LENGTH_SHORT).show();
            }

        },
                new BaseDialog.ButtonListener() {

                    @Override
                    public void OnPositiveButtonClickListener(String btnName) {
                    }

                },
                R.string.ok, R.string.cancel);
        mHintDialog.setCanceledOnTouchOutside(true);
        mHintDialog.show();
    }

    /**
     * Sends the fixed temp.vcf file, so it must be written first. Scene 0 is passed as it is.
     * Nothing is sent when api is null.
     */
    private void share2WX(Context context, String title) {
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = getTempVcardPath() + "/temp.vcf";
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        msg.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is file followed by the current time in milliseconds, so successive
        // shares get different ids unless they fall in the same millisecond.
        req.transaction = buildTransaction("file");
        req.message = msg;
        req.scene = 0;
        if (api != null) {
            api.sendReq(req);
        }
    }

    /**
     * A null type gives just the millisecond time.
     */
    private static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private String getTempVcardPath() {
        // The path ends in a slash. Both the writer and share2WX build temp.vcf from it, so they
        // refer to the same file.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rcs/temp/vcard/";
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories of the path.
            dir.mkdirs();
        }
        return path;
    }

    /**
     * Imports vcardString on a background thread according to the request code and leaves the
     * outcome in codeState. Toasts, dialogs or the blacklist prompt then appear on the UI thread.
     * A non-cancelable progress dialog stays up for the whole run.
     */
    private class SaveContactInfoTask extends AsyncTask<Integer, Integer, Void> {
        RCSProgressDialog waittingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            waittingDialog = new RCSProgressDialog(mContext, "正在导入...");
            ContactsObserver.init(mContext.getApplicationContext());
            try {
                waittingDialog.setCancelable(false);
                if (!waittingDialog.isShowing()) {
                    waittingDialog.show();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // CREAT_CONTACT parses the text, then ends with codeState 3 when equalsRawContact
            // finds a matching contact. Otherwise, with isSelectContact set, it looks up each
            // parsed number in ContactsCache and takes the first hit's raw id. Without that flag
            // it inserts straight away.
            if (params[0] == CREAT_CONTACT) {
                Log.e("LOGIN", "点击了CREAT_CONTACT" + params[0]);
                vcardContact = ReadVCardAndAddContacts
                        .createdVcardStringToContact(mContext, vcardString);
                rawID = ContactUtils.equalsRawContact(vcardContact);
                if (rawID != 0) {
                    codeState = 3;
                } else if (isSelectContact) {
                    if (vcardContact != null && vcardContact.getPhones() != null && vcardContact.getPhones().size() > 0) {
                        for (int i = 0; i < vcardContact.getPhones().size(); i++) {
                            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(vcardContact.getPhones().get(i).getNumber());
                            if (contact != null) {
                                rawID = (int) contact.getRawId();
                                break;
                            }
                        }
                    }
                    // A cached match gives codeState 4 and a merge prompt. No match opens the
                    // picker so the user chooses a contact to merge into, and codeState -1 shows
                    // no feedback afterwards.
                    if (rawID > 0) {
                        codeState = 4;
                    } else {
                        codeState = -1;
                        Intent intent = ContactSelectActivity.createIntentForVcardSend(mContext, VCARD_INPORT_COMBINE, vcardString);
                        mContext.startActivity(intent);
                    }
                } else {
                    batchOperation = new BatchOperation(mContext,
                            mContext.getContentResolver());
                    ContactOperations.addContact(mContext, vcardContact,
                            batchOperation);
                    // A non-empty result array from execute counts as success. An empty one gives
                    // codeState 2, whose toast points to the contacts permission.
                    if (batchOperation.execute().size() > 0) {
                        codeState = 1;
                    } else {
                        codeState = 2;
                    }
                }

            } else if (params[0] == CONTINUE_INPUT_CONTACT) {
                // CONTINUE_INPUT_CONTACT inserts the vcardContact left by the earlier parse, with
                // no match check.
                Log.e("LOGIN", "点击了CONTINUE_INPUT_CONTACT" + params[0]);
                batchOperation = new BatchOperation(mContext,
                        mContext.getContentResolver());
                ContactOperations.addContact(mContext, vcardContact,
                        batchOperation);
                if (batchOperation.execute().size() > 0) {
                    codeState = 1;
                } else {
                    codeState = 2;
                }
            } else if (params[0] == COMBINE_CONTACT) {
                // COMBINE_CONTACT opens the editor with only the vCard's new details for rawID,
                // which an earlier CREAT_CONTACT run must have set, and mContext must be an
                // Activity.
                Intent intent = EditContactActivity.createIntent(mContext, intentFilterVcard(vcardString, rawID), rawID);
                ((Activity) mContext).startActivity(intent);
                codeState = 5;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Maps codeState to feedback. Code 3 also opens the existing contact's detail screen,
            // and code 4 shows the merge prompt whose buttons run COMBINE_CONTACT or open the
            // contact picker.
            if (codeState == 1) {
                BaseToast.makeText(mContext, "创建成功", 10).show();
            } else if (codeState == 0) {
                BaseToast.makeText(mContext, "创建失败", 10).show();
            } else if (codeState == 2) {
                BaseToast.makeText(mContext, "创建失败，请检查是否禁止了联系人权限", 10).show();
            } else if (codeState == 3) {
                mContext.startActivity(ContactDetailNoCallLogActivity.createIntent(mContext, rawID));
                BaseToast.makeText(mContext, "联系人已存在", 10).show();
            } else if (codeState == 4) {
                if (isSelectContact) {
                    mVcardInputDialog = new HintsDialog(mContext, mContext.getString(R.string.save_exist_contact), mContext.getString(R.string.combin_exit_contact));
                    mVcardInputDialog.setButton(positSaveExistListener, negativeSaveExistListener, R.string.asp_sure, R.string.asp_recal);
                }
                mVcardInputDialog.setCanceledOnTouchOutside(true);
                mVcardInputDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
                mVcardInputDialog.show();
            } else if (codeState == 5) {
                BaseToast.makeText(mContext, "合并成功", 10).show();
            }
            try {
                waittingDialog.setCancelable(true);
                waittingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only after a new contact has been created are its numbers checked against the
            // blacklist and offered for removal.
            if (codeState == 1) {
                List<String> inBackNum = checkIsInBlacklist();
                if (null != inBackNum && inBackNum.size() > 0) {
                    showPromoteBlack(inBackNum);
                }
            }
        }


    }

    /**
     * Confirming the merge prompt runs COMBINE_CONTACT against the rawID found by the previous
     * run.
     */
    private BaseDialog.ButtonListener positSaveExistListener = new BaseDialog.ButtonListener() {
        @Override
        public void OnPositiveButtonClickListener(String btnName) {
            new SaveContactInfoTask().execute(COMBINE_CONTACT);
        }
    };

    /**
     * The merge prompt's second button opens the picker so the user chooses the contact to merge
     * into.
     */
    private BaseDialog.ButtonListener negativeSaveExistListener = new BaseDialog.ButtonListener() {
        @Override
        public void OnPositiveButtonClickListener(String btnName) {
            Intent intent = ContactSelectActivity.createIntentForVcardSend(mContext, VCARD_INPORT_COMBINE, vcardString);
            mContext.startActivity(intent);
            BaseToast.makeText(mContext, "请选择合并到的联系人", 10).show();
        }
    };

    /**
     * Runs COMBINE_CONTACT with the current vcardString and rawID.
     */
    private BaseDialog.ButtonListener positCreatListener = new BaseDialog.ButtonListener() {
        @Override
        public void OnPositiveButtonClickListener(String btnName) {
            new SaveContactInfoTask().execute(COMBINE_CONTACT);
        }
    };

    /**
     * Runs CONTINUE_INPUT_CONTACT, inserting the last parsed vcardContact as a new contact.
     */
    private BaseDialog.ButtonListener negativeCreatListener = new BaseDialog.ButtonListener() {
        @Override
        public void OnPositiveButtonClickListener(String btnName) {
            new SaveContactInfoTask().execute(CONTINUE_INPUT_CONTACT);
        }
    };

    /**
     * The combine_contact view merges only when vcardString is non-empty, and the creat_contact
     * view inserts directly. mInputDialog is dismissed after either click.
     */
    private View.OnClickListener mCreatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.combine_contact) {
                if (!TextUtils.isEmpty(vcardString)) {
                    new SaveContactInfoTask().execute(COMBINE_CONTACT);
                }
            } else if (viewId == R.id.creat_contact) {
                new SaveContactInfoTask().execute(CONTINUE_INPUT_CONTACT);
            }
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }
    };

    /**
     * The combine_contact view merges when vcardString is non-empty, and the clase view opens the
     * contact picker with a hint toast. mInputDialog is dismissed afterwards.
     */
    private View.OnClickListener mSaveExistListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.combine_contact) {
                if (!TextUtils.isEmpty(vcardString)) {
                    new SaveContactInfoTask().execute(COMBINE_CONTACT);
                }
            } else if (viewId == R.id.clase) {
                Intent intent = ContactSelectActivity.createIntentForVcardSend(mContext, VCARD_INPORT_COMBINE, vcardString);
                mContext.startActivity(intent);
                BaseToast.makeText(mContext, "请选择合并到的联系人", 10).show();
            }
            if (mInputDialog != null) {
                mInputDialog.dismiss();
            }
        }
    };


}
