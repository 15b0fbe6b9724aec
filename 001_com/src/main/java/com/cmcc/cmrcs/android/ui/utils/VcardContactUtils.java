/*
 * Handles vCard business cards: it sends card and message payloads to a service over IPC, imports
 * a received vCard into the device contacts, builds outgoing exchange-request and agreement cards
 * from the user's own profile, and parses incoming card text into DetailContact or
 * ContactPandorasBox. Importing is stateful. saveVcardToContact stores the vCard text on the
 * shared singleton, and SaveContactInfoTask then decides whether to create a contact, show an
 * existing one, open a contact selector or merge. A later merge run reads the rawID and
 * vcardString left by the earlier run, so runs must follow each other in that order. The exchange
 * request starts in exchangeCradApply, whose dialog edits a field-choice map and hands it to a
 * SendCradListen. The agreement path is creatMyAndApplyCardStringInfo, then creatVcfFile, then
 * agreeCardExchange.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.BatchOperation;
import com.chinamobile.icloud.im.sync.platform.ContactOperations;
import com.chinamobile.icloud.im.vcard.ReadVCardAndAddContacts;
import com.chinamobile.icloud.im.vcard.VCardComposer;
import com.chinamobile.icloud.im.vcard.VCardConfig;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.observer.ContactsObserver;
import com.cmcc.cmrcs.android.data.contact.util.ContactUtils;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.dialogs.SendCradDialog;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.dialog.RCSProgressDialog;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.constvalue.ContactModuleConst;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 名片工具类
 */
public class VcardContactUtils {
    private static final String TAG = "VcardContactUtils";
    /**
     * Created lazily by getInstance. All import state fields below live on this one object, so
     * every caller of getInstance shares them across task runs.
     */
    private static VcardContactUtils mContactUtils = null;
    /**
     * Text of the vCard being imported. It is set by saveVcardToContact and read by every
     * SaveContactInfoTask run, including a later COMBINE_CONTACT run and the selector intents,
     * which pass it on as an extra.
     */
    private String vcardString = "";
    /**
     * Parsed form of vcardString produced by a CREAT_CONTACT run. A CONTINUE_INPUT_CONTACT run
     * adds this object as it is, so that run needs a CREAT_CONTACT run before it.
     */
    private RawContact vcardContact;
    /**
     * Outcome of the last doInBackground, read by onPostExecute. 0 shows the create-failure toast,
     * 1 means created, 2 means the batch returned no URIs, 3 means an equal contact already
     * exists, 4 means a number matched a cached contact, 5 means the merge screen was opened, and
     * -1 means the selector was opened with no toast.
     */
    private int codeState = 0;
    private BatchOperation batchOperation;
    /**
     * Raw contact id found by matching, where 0 means no match. It is kept so that a later
     * COMBINE_CONTACT run can pass it to intentFilterVcard and the merge screen.
     */
    private int rawID = 0;
    /**
     * Action codes passed as the single AsyncTask parameter and compared in doInBackground.
     */
    private final int CREAT_CONTACT = 10;//创建联系人
    private final int CONTINUE_INPUT_CONTACT = 11;//继续添加联系人
    private final int COMBINE_CONTACT = 12;//合并联系人
    /**
     * Value for the "vcard_select_contact" extra, which tags selector intents started from the
     * import flow.
     */
    private static String VCARD_INPORT_COMBINE = "vcard_inport_combine";
    /**
     * When true, a vCard with no equal contact is matched by phone number, or the user picks a
     * contact to merge into, instead of being added directly.
     */
    private boolean isSelectContact = false;
    /**
     * Composed vCard strings have each occurrence of this character replaced with a space before
     * they are sent.
     */
    public final static String SPACE = "#";
    public static boolean isChinaSoftQRCode = false;

    /**
     * Keys of the mapCheck maps. Index 0 is the phone, 1 the company, 2 the position (title) and 3
     * the email. applyBusinessCardExchange copies a field only when its key maps to true.
     */
    public static String[] card_fields = {"mobile_phone", "company", "position", "mailbox"}; // 支持的字段


    /**
     * Private so that instances come only from getInstance.
     */
    private VcardContactUtils() {

    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static VcardContactUtils getInstance() {
        if (mContactUtils == null) {
            mContactUtils = new VcardContactUtils();
        }

        return mContactUtils;
    }

    /**
     * 发送vcard，
     *
     * @param threadId
     * @param pcUri
     * @param filepath
     * @param duration
     * @param vcard
     */
    public void rcsImFileTrsfCThumb(int threadId, int action, String pcUri, String pcSubject, String filepath, String thumbPath, long duration, String vcard) {
        // Packs every argument under fixed bundle keys and passes the message to IPCUtils. The
        // action code is copied unchanged, and the vcard text goes under the card-content key next
        // to the file fields.
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = action;
        sendServiceMsg.bundle.putString("CARS_EXCHANGE_CARDCONTEENTSTRING", vcard);
        sendServiceMsg.bundle.putInt("USER_ID", threadId);
        sendServiceMsg.bundle.putString("PARTICIPANT_URI", pcUri);
        sendServiceMsg.bundle.putString("FILE_TRANSFER_SUBJECT", pcSubject);
        sendServiceMsg.bundle.putString("FILE_NAME", filepath);
        sendServiceMsg.bundle.putString("FILE_THUMB_PATH", thumbPath);
        sendServiceMsg.bundle.putLong("FILE_DURATION", duration);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * 发送消息..
     *
     * @param threadId
     * @param pcUri
     * @param msgString
     * @param msg_type
     */
    public void rcsImMsgSend(int threadId, int action, String pcUri, String msgString, int msg_type) {
        // Same IPC route as rcsImFileTrsfCThumb, but it carries a text body and a message type
        // instead of file fields.
        Log.d(TAG, "rcsImMsgSend:  userId: " + threadId);
        SendServiceMsg sendServiceMsg = new SendServiceMsg();
        sendServiceMsg.action = action;
        sendServiceMsg.bundle.putInt("USER_ID", threadId);
        sendServiceMsg.bundle.putString("PARTICIPANT_URI", pcUri);
        sendServiceMsg.bundle.putString("MESSAGE_CONTENT", msgString);
        sendServiceMsg.bundle.putInt("MESSAGE_TYPE", msg_type);
        IPCUtils.getInstance().send(sendServiceMsg);
    }

    /**
     * 将vcard添加到联系人
     *
     * @param mContext
     * @param vCardInfo
     * @param isselect  选择联系人
     */
    public void saveVcardToContact(Context mContext, String vCardInfo, boolean isselect) {
        // The task reads these fields rather than taking parameters, so they must be set before
        // execute is called.
        vcardString = vCardInfo;
        isSelectContact = isselect;
        new SaveContactInfoTask(mContext).execute(CREAT_CONTACT);
    }


    /**
     * 截取要合并的数据
     *
     * @param mContext
     * @param vcardString
     * @param rawId
     * @return
     */

    public static String intentFilterVcard(Context mContext, String vcardString, int rawId) {
        // Parses the incoming vCard and loads the existing raw contact rawId. The loops that
        // follow keep only incoming entries not already on that contact, so the merge screen adds
        // new data without duplicating old data.
        RawContact vcardContact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);
        RawContact rawContact = ContactAccessor.getInstance().getDetailContact(rawId);
        List<PhoneKind> newPhoneList = new ArrayList<>();
        List<EmailKind> newEmailList = new ArrayList<>();
        List<OrganizationKind> newOrganList = new ArrayList<>();
        List<EventKind> newEventList = new ArrayList<>();
        // If either contact could not be obtained, nothing is filtered and the vCard is composed
        // as parsed.
        if (vcardContact != null && rawContact != null) {
            /* 过滤电话 如果电话号码重复则不合并 */
            for (int i = 0; i < vcardContact.getPhones().size(); i++) {
                boolean isRepeat = false;
                for (int j = 0; j < rawContact.getPhones().size(); j++) {
                    if (vcardContact.getPhones().get(i).getNumber() != null && vcardContact.getPhones().get(i).getNumber().equals(rawContact.getPhones().get(j).getNumber())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    newPhoneList.add(vcardContact.getPhones().get(i));
                }
            }
            /* 过滤邮箱 如果邮箱地址重复则不合并 */
            for (int i = 0; i < vcardContact.getEmails().size(); i++) {
                boolean isRepeat = false;
                for (int j = 0; j < rawContact.getEmails().size(); j++) {
                    if (vcardContact.getEmails().get(i).getValue() != null && vcardContact.getEmails().get(i).getValue().equals(rawContact.getEmails().get(j).getValue())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    newEmailList.add(vcardContact.getEmails().get(i));
                }
            }
            /* 过滤组织关系*/
            for (int i = 0; i < vcardContact.getOrganizations().size(); i++) {
                boolean isRepeat = false;
                for (int j = 0; j < rawContact.getOrganizations().size(); j++) {
                    if (vcardContact.getOrganizations().get(i) != null && TextUtils.equals(vcardContact.getOrganizations().get(i).getCompany(), rawContact.getOrganizations().get(j).getCompany()) && TextUtils.equals(vcardContact.getOrganizations().get(i).getValue(), rawContact.getOrganizations().get(j).getValue())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    newOrganList.add(vcardContact.getOrganizations().get(i));
                }
            }
            /*过滤事件*/
            for (int i = 0; i < vcardContact.getEvents().size(); i++) {
                boolean isRepeat = false;
                for (int j = 0; j < rawContact.getEvents().size(); j++) {
                    if (vcardContact.getEvents().get(i).getValue() != null && vcardContact.getEvents().get(i).getValue().equals(rawContact.getEvents().get(j).getValue())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    newEventList.add(vcardContact.getEvents().get(i));
                }
            }
            /* 用过滤后的电话 邮箱 组织 事件替换vcard中的数据 */
            vcardContact.getPhones().clear();
            vcardContact.setPhones(newPhoneList);
            vcardContact.getEmails().clear();
            vcardContact.setEmails(newEmailList);
            vcardContact.getOrganizations().clear();
            vcardContact.setOrganizations(newOrganList);
            vcardContact.getEvents().clear();
            vcardContact.setEvents(newEventList);
        }
        // Composes the filtered contact with the v21 type string. The result holds the name fields
        // plus only the phone, email, organization and event entries that are new.
        return new VCardComposer(mContext, VCardConfig.getVCardTypeFromString("v21_japanese_utf8"), true).createOneEntryInternalContact(vcardContact, null);
    }


    /**
     * 返回创建后的vcard文件路径
     *
     * @param vcardString vcard文件内容
     */
    public static String getFilePath(Context mContext, String vcardString) {
        String filepath = null;
        // Empty input gives null and writes nothing. Otherwise the text goes to a new file with a
        // random UUID name under FileUtil.getCardClip, so calls never overwrite each other's
        // files.
        if (!TextUtils.isEmpty(vcardString)) {
            UUID uuid = UUID.randomUUID();
            String vcardFileName = uuid + ".vcf";
            File file = FileUtil.getCardClip(mContext);
            File fvcf = new File(file, vcardFileName);
            try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(fvcf))) {
                osw.write(vcardString);
                osw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filepath = fvcf.getAbsolutePath();
        }
        return filepath;
    }

    /**
     * vcard交换..
     *
     * @param mContext
     * @param cooickID
     * @param mapCheck
     * @param vcardContact
     * @param mStrangerNumber
     * @param mStrNoteKind
     */
    public void applyBusinessCardExchange(Context mContext, int cooickID, Map<String, Boolean> mapCheck, RawContact vcardContact, String mStrangerNumber, String mStrNoteKind) {
        // Returns without sending if any input is missing or the map is empty. A non-empty note is
        // required because it becomes the card's NOTE entry.
        if (mContext == null || mapCheck == null || mapCheck.size() == 0 || vcardContact == null || TextUtils.isEmpty(mStrangerNumber) || TextUtils.isEmpty(mStrNoteKind))
            return;
        List<OrganizationKind> organizationKinds = new ArrayList<>();
        // A fresh contact is built so that only the name parts and the checked fields reach the
        // outgoing card. Unchecked profile data is never copied.
        RawContact tRawContact = new RawContact();
        tRawContact.getStructuredName().setDisplayName(vcardContact.getStructuredName().getDisplayName());
        tRawContact.getStructuredName().setFamilyName(vcardContact.getStructuredName().getFamilyName());
        tRawContact.getStructuredName().setMiddleName(vcardContact.getStructuredName().getMiddleName());
        tRawContact.getStructuredName().setGivenName(vcardContact.getStructuredName().getGivenName());
        tRawContact.getStructuredName().setPrefix(vcardContact.getStructuredName().getPrefix());
        tRawContact.getStructuredName().setSuffix(vcardContact.getStructuredName().getSuffix());
        // The null check comes before unboxing, so a key absent from the map counts as unchecked
        // instead of throwing.
        if (mapCheck.get(card_fields[0]) != null && mapCheck.get(card_fields[0])) {
            tRawContact.setPhones(vcardContact.getPhones());
        }
        // Only the first organization is read. One OrganizationKind is still added when neither
        // company nor position is checked, and it carries neither value.
        if (vcardContact.getOrganizations() != null && vcardContact.getOrganizations().size() > 0) {
            OrganizationKind organizationKind = new OrganizationKind();
            if (mapCheck.get(card_fields[1]) != null && mapCheck.get(card_fields[1])) {
                organizationKind.setCompany(vcardContact.getOrganizations().get(0).getCompany());
            }
            if (mapCheck.get(card_fields[2]) != null && mapCheck.get(card_fields[2])) {
                organizationKind.setTitle(vcardContact.getOrganizations().get(0).getTitle());
            }
            organizationKinds.add(organizationKind);
        }
        tRawContact.setOrganizations(organizationKinds);
        if (mapCheck.get(card_fields[3]) != null && mapCheck.get(card_fields[3])) {
            tRawContact.setEmails(vcardContact.getEmails());
        }

        // The note text travels inside the card as its single note entry.
        ArrayList<NoteKind> noteKindTemp = new ArrayList<>();
        NoteKind myNoteKind = new NoteKind();
        myNoteKind.setNote(mStrNoteKind);
        noteKindTemp.add(myNoteKind);
        tRawContact.setNotes(noteKindTemp);

        // Composed with the v30 type string. After the "#" replacement it is sent to
        // mStrangerNumber with the "text/ex-vcard" content type, with cooickID passed as a string.
        String vcardString = new VCardComposer(mContext, VCardConfig.getVCardTypeFromString("v30_japanese_utf8"), true).createOneEntryInternalContact(tRawContact, null).replace(SPACE, " ");
        LogF.d(TAG, "cooikID = " + cooickID + " 交换的vcard字符串=" + vcardString);
        ComposeMessageActivityControl.sendTemplateMsg(mStrangerNumber, vcardString, "text/ex-vcard", "" + cooickID);
    }

    /**
     * 合成自己的名片和对方的名片为字符串
     *
     * @param mContext
     * @param agreeVcardString 接收到的同意的名片数据
     * @return
     */
    public String creatMyAndApplyCardStringInfo(Context mContext, String agreeVcardString) {
        String vcardString = "";
        // Empty agreement data gives "" and the profile is never read.
        if (TextUtils.isEmpty(agreeVcardString)) {
            return vcardString;
        }
        // The login number, normalized with its country code, replaces every phone in the profile
        // card, so the card always carries exactly that one number.
        String loginNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        loginNum = NumberUtils.getDialablePhoneWithCountryCode(loginNum);
        RawContact myVcard = AboutMeProxy.instance.getServiceInterface().getPersonalRawContact(mContext);
        List<PhoneKind> phoneKinds = new ArrayList<>();
        PhoneKind phoneKind = new PhoneKind();
        phoneKind.setNumber(loginNum);
        phoneKinds.add(phoneKind);
        myVcard.setPhones(phoneKinds);
        String vCardString = new VCardComposer(mContext, VCardConfig.getVCardTypeFromString("v30_japanese_utf8"), true).createOneEntryInternalContact(myVcard, null).replace(SPACE, " ");
        // Cuts the composed card at its END:VCARD line, then inserts "AGREE:YES", closes the card
        // again and appends an APPLYVCARD marker followed by the peer's card. Example:
        // "BEGIN:VCARD\r\nN:x\r\nEND:VCARD\r\n" becomes
        // "BEGIN:VCARD\r\nN:x\r\nAGREE:YES\r\nEND:VCARD\r\nAPPLYVCARD:\r\n" plus the agreement
        // text.
        String[] vcardStrings = vCardString.split("END:VCARD");
        if (vcardStrings != null && vcardStrings.length > 0) {
            vcardString = vcardStrings[0] + "AGREE:YES\r\nEND:VCARD\r\nAPPLYVCARD:\r\n" + agreeVcardString;
            LogF.d(TAG, "同意 vcardString = " + vcardString);
        }
        return vcardString;
    }

    /**
     * 为同意交换的名片，创建包含自己和对方名片的vcf文件
     *
     * @param mContext
     * @param cardStringInfo
     * @return
     */
    public String creatVcfFile(Context mContext, String cardStringInfo) {
        String filepath = "";
        // Returns "" rather than null when there is no context or content. This differs from
        // getFilePath.
        if (mContext == null || TextUtils.isEmpty(cardStringInfo)) {
            return filepath;
        }
        UUID uuid = UUID.randomUUID();
        String vcardFileName = uuid + ".vcf";
        File file = FileUtil.getCardClip(mContext);
        File fvcf = new File(file, vcardFileName);
        try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(fvcf))) {
            osw.write(cardStringInfo);
            osw.flush();
            osw.close();
            // The path is assigned only after the write and close succeed, so an IOException
            // leaves the returned value as "".
            filepath = fvcf.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogF.d(TAG, " filepath = " + filepath);
        return filepath;
    }

    /**
     * 同意发送名片
     *
     * @param strangerNumber         申请的号码
     * @param myAndApplyCardString   自己和对方的卡片数据
     * @param filepath               卡片数据文件
     * @param agreeCardStringAndyes:Y等同意的数据
     */
    public void agreeCardExchange(String strangerNumber, String myAndApplyCardString, String filepath, String agreeCardStringAndyes) {
        // The IPC send runs on a worker thread. The file duration comes from FileUtil.getDuring on
        // the same path, and -1 is passed as the thread id. The main-thread step has no work.
        new RxAsyncHelper<String>("").runInThread((slient) -> {
            rcsImFileTrsfCThumb(-1,
                    266, strangerNumber, myAndApplyCardString,
                    filepath, "", FileUtil.getDuring(filepath),
                    agreeCardStringAndyes);
            return null;
        }).runOnMainThread((slient) -> {
            return null;
        }).subscribe();
    }

    /**
     * 调用vcard解析方法，将收到的vcard字符串转换成detailContact
     *
     * @param mContext
     * @param cardString
     * @return
     */
    public DetailContact cardStringToDetailContact(Context mContext, String cardString) {
        // Returns null for a missing context, empty text or a parse failure. Otherwise it copies
        // only the first phone number, the display name, the first organization's company and
        // title, and the first email address. Each missing part is logged and left unset.
        if (mContext == null || TextUtils.isEmpty(cardString)) {
            LogF.i(TAG, "cardStringToDetailContact context is null or cardInfo is emply");
            return null;
        }
        RawContact rawContact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, cardString);
        if (rawContact == null) {
            LogF.i(TAG, "cardStringToDetailContact rawContact is null ");
            return null;
        }
        DetailContact detailContact = new DetailContact();
        if (rawContact.getPhones().size() > 0 && rawContact.getPhones().get(0) != null && !TextUtils.isEmpty(rawContact.getPhones().get(0).getNumber())) {
            detailContact.setPhoneNumber(rawContact.getPhones().get(0).getNumber());
        } else {
            LogF.d(TAG, "cardStringToDetailContact phone is null");
        }
        if (!TextUtils.isEmpty(rawContact.getStructuredName().getDisplayName())) {
            detailContact.setDisplayName(rawContact.getStructuredName().getDisplayName());
        } else {
            LogF.d(TAG, "cardStringToDetailContact name is null");
        }
        if (rawContact.getOrganizations().size() > 0) {
            OrganizationKind organizationKind = rawContact.getOrganizations().get(0);
            if (organizationKind != null) {
                if (!TextUtils.isEmpty(organizationKind.getCompany())) {
                    detailContact.setOrganizationCompany(organizationKind.getCompany());
                } else {
                    LogF.d(TAG, "cardStringToDetailContact Company is null");
                }
                if (!TextUtils.isEmpty(organizationKind.getTitle())) {
                    detailContact.setOrganizationTitle(organizationKind.getTitle());
                } else {
                    LogF.d(TAG, "cardStringToDetailContact Title is null");
                }
            } else {
                LogF.d(TAG, "cardStringToDetailContact organizationKind is null");
            }
        } else {
            LogF.d(TAG, "cardStringToDetailContact Company and Title is null");
        }
        if (rawContact.getEmails().size() > 0 && rawContact.getEmails().get(0) != null && !TextUtils.isEmpty(rawContact.getEmails().get(0).getAddress())) {
            detailContact.setEmail(rawContact.getEmails().get(0).getAddress());
        } else {
            LogF.d(TAG, "cardStringToDetailContact emails is null");
        }
        return detailContact;
    }

    /**
     * 调用vcard解析方法，将收到的vcard字符串转换成ContactPandorasBox
     *
     * @param mContext
     * @param cardString
     * @return
     */
    public ContactPandorasBox cardStringToContactPandorasBox(Context mContext, String cardString) {
        if (mContext == null || TextUtils.isEmpty(cardString)) {
            LogF.i(TAG, "cardStringToContactPandorasBox context is null or cardInfo is emply");
            return null;
        }
        RawContact rawContact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, cardString);
        if (rawContact == null) {
            LogF.i(TAG, "cardStringToContactPandorasBox rawContact is null ");
            return null;
        }
        // Unlike cardStringToDetailContact, a card with no usable first phone number gives null
        // instead of a partial object.
        if (rawContact.getPhones().size() <= 0 || rawContact.getPhones().get(0) == null || TextUtils.isEmpty(rawContact.getPhones().get(0).getNumber())) {
            LogF.d(TAG, "cardStringToContactPandorasBox phone is null");
            return null;
        }
        ContactPandorasBox pandorasBox = new ContactPandorasBox();
        if (!TextUtils.isEmpty(rawContact.getStructuredName().getDisplayName())) {
            pandorasBox.setName(rawContact.getStructuredName().getDisplayName());
        } else {
            LogF.d(TAG, "cardStringToContactPandorasBox name is null");
        }
        if (rawContact.getOrganizations().size() > 0) {
            OrganizationKind organizationKind = rawContact.getOrganizations().get(0);
            if (organizationKind != null) {
                if (!TextUtils.isEmpty(organizationKind.getCompany())) {
                    pandorasBox.setCompany(organizationKind.getCompany());
                } else {
                    LogF.d(TAG, "cardStringToContactPandorasBox Company is null");
                }
                if (!TextUtils.isEmpty(organizationKind.getTitle())) {
                    pandorasBox.setTitle(organizationKind.getTitle());
                } else {
                    LogF.d(TAG, "cardStringToContactPandorasBox Title is null");
                }
            } else {
                LogF.d(TAG, "cardStringToContactPandorasBox organizationKind is null");
            }
        }
        if (rawContact.getEmails().size() > 0 && rawContact.getEmails().get(0) != null && !TextUtils.isEmpty(rawContact.getEmails().get(0).getAddress())) {
            pandorasBox.setEmail(rawContact.getEmails().get(0).getAddress());
        } else {
            LogF.d(TAG, "cardStringToContactPandorasBox emails is null");
        }
        return pandorasBox;
    }

    /**
     * 打开交换名片确定的dialog
     *
     * @param mContext   上下文
     * @param strangerNumber 发送的号码
     * @param strNoteKind    备注， 收到的名片的附带先
     * @param listen     dialog点击发送后的回调， 用于发送名片
     */
    public static SendCradDialog exchangeCradApply(Context mContext, String strangerNumber, String strNoteKind, SendCradListen listen) {
        // Returns null without showing anything when there is no context or target number.
        if (mContext == null || TextUtils.isEmpty(strangerNumber)) {
            LogF.d(TAG, "exchangeCradApply mContext is null or completeAddress : " + strangerNumber);
            return null;
        }
        // Only the phone key starts as true. Company, position and email are absent, and therefore
        // unchecked, until toggled. The callbacks share this one map, and sendCrad passes it on by
        // reference.
        Map<String, Boolean> mapCheck = new HashMap<>();
        mapCheck.put(card_fields[0], true);
        final SendCradDialog mDialog = new SendCradDialog(mContext);
        mDialog.getWindow().setWindowAnimations(R.style.sendCradSytl);
        mDialog.setSendCradInterface(new SendCradDialog.SendCradInterface() {
            @Override
            public void sendCrad() {
                // The progress bar doubles as a busy flag. GONE means no send is in progress.
                // After setProgressBar, further taps only show the wait toast until onDismiss
                // hides the bar again.
                if (mDialog.getProgressBarHind() == View.GONE) {
                    if (!AndroidUtil.isNetworkConnected(mContext)) {
                        BaseToast.show(R.string.network_disconnect);
                        return;
                    }
                    mDialog.setProgressBar();
                    // Default note, used only when strNoteKind is empty: profile family name plus
                    // given name, or the login number if both are empty, followed by the
                    // request_exchange string.
                    String hite = "";
                    if (TextUtils.isEmpty(strNoteKind)) {
                        hite = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
                        if (TextUtils.isEmpty(hite)) {
                            hite = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                        }
                        hite += mContext.getString(R.string.request_exchange);
                    }
                    if (listen != null) {
                        listen.sendCrad(mContext, mapCheck, strangerNumber, !TextUtils.isEmpty(strNoteKind) ? strNoteKind : hite);
                    }
                } else {
                    BaseToast.makeText(mContext, mContext.getString(R.string.handle_wait), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void cancleSend() {
                mDialog.dismiss();
            }

            @Override
            public void companySelect() {
                // If the key is absent, true is stored. If it is present, the value is inverted.
                // Each toggle updates the map that sendCrad later passes on.
                Boolean isChocie = mapCheck.get(card_fields[1]);
                if (isChocie == null) {
                    isChocie = new Boolean(true);
                } else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(card_fields[1], isChocie);
                mDialog.setCompanyImage(isChocie);
            }

            @Override
            public void positionSelect() {
                // Same toggle rule as companySelect, applied to the position key card_fields[2]
                // and its checkbox image.
                Boolean isChocie = mapCheck.get(card_fields[2]);
                if (isChocie == null) {
                    isChocie = new Boolean(true);
                } else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(card_fields[2], isChocie);
                mDialog.setPositionImage(isChocie);
            }

            @Override
            public void emailSelect() {
                // Same toggle rule, applied to the email key card_fields[3].
                Boolean isChocie = mapCheck.get(card_fields[3]);
                if (isChocie == null) {
                    isChocie = new Boolean(true);
                } else {
                    isChocie = isChocie ? false : true;
                }
                mapCheck.put(card_fields[3], isChocie);
                mDialog.setEmailImage(isChocie);
            }
        });
        // Hiding the progress bar on dismiss clears the busy flag that sendCrad checks.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog.setProgressBarGone();
            }
        });

        // The dialog header falls back to the login number when the profile name is empty, and the
        // avatar is looked up by the login number.
        String myProfileName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(mContext) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        if (TextUtils.isEmpty(myProfileName)) {
            myProfileName = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        }
        String phone = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        mDialog.setNameText(myProfileName);
        mDialog.setPhoneText(phone);
        mDialog.setHeadImge(phone);

        String company = AboutMeProxy.instance.getServiceInterface().getMeCompany(mContext);
        if (!TextUtils.isEmpty(company)) {
            // The profile company string is split on single spaces. Token 0 fills the company,
            // token 1 the position and token 2 the email. Example: "X Y Z" gives company X,
            // position Y and email Z. Later tokens are ignored, and an empty token from a double
            // space is skipped but still uses up its position.
            String[] strings = company.split(" ");
            if (strings != null) {
                for (int j = 0; j < strings.length; j++) {
                    if (j == 0 && !TextUtils.isEmpty(strings[j])) {
                        mDialog.setCompanyText(strings[j]);
                    } else if (j == 1 && !TextUtils.isEmpty(strings[j])) {
                        mDialog.setPositionText(strings[j]);
                    } else if (j == 2 && !TextUtils.isEmpty(strings[j])) {
                        mDialog.setemailText(strings[j]);
                    }
                }
            }
        }
        mDialog.show();
        return mDialog;
    }

    /**
     * 发送名片
     * @param contex
     * @param cooickID
     * @param mapCheck 要发送的名片字段
     * @param strangerNumber
     * @param strNoteKind 备注， 先收到的名片的附带信息
     */
    public static void sendeApplyExchangeCrad(Context contex, int cooickID, Map<String,Boolean> mapCheck, String strangerNumber, String strNoteKind){
        // Builds the user's own card on a worker thread, with the profile phones replaced by the
        // normalized login number, then delegates to applyBusinessCardExchange, which filters by
        // mapCheck and sends.
        new RxAsyncHelper<String>("").runInThread((slient) -> {
            String loginNum = LoginDaoImpl.getInstance().queryLoginUser(contex);
            loginNum = NumberUtils.getDialablePhoneWithCountryCode(loginNum);
            RawContact vcardContact = AboutMeProxy.instance.getServiceInterface().getPersonalRawContact(contex);
            List<PhoneKind> phoneKinds = new ArrayList<>();
            PhoneKind phoneKind = new PhoneKind();
            phoneKind.setNumber(loginNum);
            phoneKinds.add(phoneKind);
            vcardContact.setPhones(phoneKinds);
            VcardContactUtils.getInstance().applyBusinessCardExchange(contex, cooickID, mapCheck, vcardContact, strangerNumber,strNoteKind);
            return null;
        }).runOnMainThread((slient) -> {
            return null;
        }).subscribe();
    }

    /**
     * Runs one import step chosen by the action code. It holds the context weakly, so each phase
     * does nothing once the context has been collected. Results are passed between phases through
     * the singleton's fields, not through the AsyncTask result.
     */
    private class SaveContactInfoTask extends AsyncTask<Integer, Integer, Void> {
        WeakReference<Context> weakReference;
        RCSProgressDialog waittingDialog;

        public SaveContactInfoTask(Context mContext) {
            weakReference = new WeakReference<>(mContext);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable progress dialog and starts ContactsObserver with the
            // application context. Errors from showing the dialog are ignored so that the import
            // still runs.
            Context mContext;
            if ((mContext = weakReference.get()) != null) {
                waittingDialog = new RCSProgressDialog(mContext, mContext.getString(R.string.is_importing));
                ContactsObserver.init(mContext.getApplicationContext());
                try {
                    waittingDialog.setCancelable(false);
                    if (!waittingDialog.isShowing()) {
                        waittingDialog.show();
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        protected Void doInBackground(Integer... params) {
            Context mContext;
            if ((mContext = weakReference.get()) != null) {
                if (params[0] == CREAT_CONTACT) {
                    Log.e("LOGIN", "点击了CREAT_CONTACT" + params[0]);
                    // ContactUtils.equalsRawContact returns a raw id for an existing equal
                    // contact, or 0. A non-zero id ends this branch with state 3 and writes
                    // nothing.
                    vcardContact = ReadVCardAndAddContacts.createdVcardStringToContact(mContext, vcardString);
                    rawID = ContactUtils.equalsRawContact(vcardContact);
                    if(rawID != 0){
                        codeState = 3;
                    }else {
                        if(isSelectContact){
                            // Each vCard number is looked up in ContactsCache, and the first hit
                            // supplies rawID. Example: phones [A, B] where only B is cached sets
                            // rawID to B's raw id and gives state 4.
                            if(vcardContact != null && vcardContact.getPhones() != null && vcardContact.getPhones().size() > 0){
                                for(int i = 0; i < vcardContact.getPhones().size();i++){
                                    SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(vcardContact.getPhones().get(i).getNumber());
                                    if(simpleContact != null){
                                        rawID = (int) simpleContact.getRawId();
                                        break;
                                    }
                                }
                            }
                            if(rawID > 0){
                                codeState = 4;
                            }else{
                                codeState = -1;
                                // With no match, the contact selector is opened with the vCard
                                // text so the user can pick a merge target. State -1 suppresses
                                // every result toast.
                                Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 11, 1);
                                intent.putExtra("vcard_select_contact", VCARD_INPORT_COMBINE);
                                intent.putExtra(ContactModuleConst.ContactSelectorActivityConst.CONTACT_VCARD_STRING,vcardString);
                                mContext.startActivity(intent);
                            }
                        }else{
                            // Direct add. Success is judged by whether the batch returned any
                            // URIs.
                            batchOperation = new BatchOperation(mContext, mContext.getContentResolver());
                            ContactOperations.addContact(mContext,vcardContact,batchOperation);
                            List<Uri> operationsList = batchOperation.execute();
                            // 保存数据成功..
                            if (operationsList.size() > 0) {
                                codeState = 1;
                            } else {
                                codeState = 2;
                            }
                        }
                    }
                }else if(params[0] == CONTINUE_INPUT_CONTACT){
                    Log.e("LOGIN", "点击了CONTINUE_INPUT_CONTACT" + params[0]);
                    // Adds the vcardContact left by an earlier CREAT_CONTACT run. It does not
                    // reparse vcardString.
                    batchOperation = new BatchOperation(mContext, mContext.getContentResolver());
                    ContactOperations.addContact(mContext,vcardContact,batchOperation);
                    List<Uri> operationsList = batchOperation.execute();
                    // 保存数据成功..
                    if (operationsList.size() > 0) {
                        codeState = 1;
                    } else {
                        codeState = 2;
                    }
                }else if(params[0] == COMBINE_CONTACT){
                    // Uses the rawID and vcardString kept from the CREAT_CONTACT run that produced
                    // state 4. intentFilterVcard strips duplicates before the merge screen opens.
                    ContactProxy.instance.getUiInterface().getNewContactActivityUI().showForCombineContact(mContext,intentFilterVcard(mContext,vcardString,rawID),rawID);
                    codeState = 5;
                }
            }
            return null;
        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         * <p>
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param aVoid The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Context mContext;
            if ((mContext = weakReference.get()) != null) {
                if (codeState == 1) {
                    BaseToast.makeText(mContext, mContext.getString(R.string.create_success), Toast
                            .LENGTH_SHORT).show();
                } else if (codeState == 0) {
                    BaseToast.makeText(mContext, mContext.getString(R.string.create_defail), Toast
                            .LENGTH_SHORT).show();
                } else if (codeState == 2) {
                    BaseToast.makeText(mContext, mContext.getString(R.string.create_defail_check_permission), Toast
                            .LENGTH_SHORT).show();
                } else if (codeState == 3){
                    // State 3 opens the matching contact's details when ContactsCache finds it by
                    // rawID. The "already exists" toast is shown either way.
                    SimpleContact simpleContact = ContactsCache.getInstance().searchContactByPhoneId(rawID);
                    if(simpleContact != null){
                        ContactProxy.instance.getUiInterface().getContactDetailActivityUI().showForSimpleContact(mContext, simpleContact, 0);
                    }
                    BaseToast.makeText(mContext, mContext.getString(R.string.contactor_is_exit), Toast.LENGTH_SHORT).show();
                }else if(codeState == 4){
                    if(isSelectContact){
                        // State 4 asks whether to merge into the matched contact. Cancel opens the
                        // selector so that another contact can be chosen. Confirm starts a new
                        // COMBINE_CONTACT task that reads the same singleton state.
                        CommonDialogUtil.getDialogBuilderDef(mContext)
                                .setTitle(mContext.getString(R.string.save_exist_contact))
                                .setContentText(mContext.getString(R.string.combin_exit_contact))
                                .setNegativeBtn(mContext.getString(R.string.cancel), (dialog, which) -> {
                                    Intent intent = ContactProxy.instance.getUiInterface().getContactSelectActivityUI().createIntent(mContext, 11, 1);
                                    intent.putExtra("vcard_select_contact", VCARD_INPORT_COMBINE);
                                    intent.putExtra(ContactModuleConst.ContactSelectorActivityConst.CONTACT_VCARD_STRING,vcardString);
                                    mContext.startActivity(intent);
                                    BaseToast.makeText(mContext, mContext.getString(R.string.select_merge), Toast.LENGTH_SHORT).show();
                                })
                                .setPositiveBtnAndChangeBtnColor(mContext.getString(R.string.sure),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new SaveContactInfoTask(mContext).execute(COMBINE_CONTACT);
                                    }
                                },R.color.color_click_text).build().show();
                    }
                } else if(codeState == 5){
                    BaseToast.makeText(mContext, mContext.getString(R.string.merge_success), Toast.LENGTH_SHORT).show();
                }
                // The dialog becomes cancelable again before it is dismissed. Any exception from
                // this is printed, not thrown.
                try {
                    waittingDialog.setCancelable(true);
                    waittingDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (codeState == 1) {
                }
            }
        }

    }


    /**
     * Called by the exchange dialog's send button with the dialog's context, the current field
     * map, the target number and either the given note or the built default note.
     */
    public static interface SendCradListen {
        /**
         * 发送名片
         * @param mContext
         * @param mapCheck  map 要发送的那些名片字段的map
         * @param strangerNumber
         * @param mStrNoteKind
         */
        public void sendCrad(Context mContext, Map<String, Boolean> mapCheck, String strangerNumber, String mStrNoteKind);
    }
}
