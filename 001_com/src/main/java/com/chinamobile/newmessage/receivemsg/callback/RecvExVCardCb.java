/*
 * Turns a received business-card (vCard) message into a system-message row. The instance method
 * handles online beans itself, running the static path with a null database and returning null,
 * and hands offline beans back unchanged. The static path reads the bean's "body" text and parses
 * it with parseVcardString into a RawContactModel. insertEXVcard then fills a SysMsg from the
 * first phone number, the display name and the first note. It updates an existing row found by
 * that phone, or inserts a new one.
 */
package com.chinamobile.newmessage.receivemsg.callback;

import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;

import android.util.Log;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.contact.model.RawContactModel;
import com.ixvono.business.model.SysMsg;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class RecvExVCardCb implements BaseCallback {

    private static String TAG = "mqttsdk-RecvExVCardCb";

    /**
     * Returns null when the bean was handled here, or the bean itself when it is offline.
     */
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean) {
        if(!bean.isOffline) {
            consumeCallback(bean,null);
            // Clearing the local makes the return value null, signalling that this online message
            // is already consumed.
            bean = null;
        }
        return bean;
    }

    public static Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean, SQLiteDatabase database) {
        // The body value is cast to String, so a non-String value throws ClassCastException, which
        // nothing here catches.
        String msgContent = (String) bean.content.get("body");
        return insertEXVcard(msgContent,database);
    }

    /**
     * Always returns null. Any exception inside the try, from parsing or from the database, is
     * only logged. A vCard that fails to parse therefore writes nothing at all, not even a bare
     * row.
     */
    private static Object insertEXVcard(String msgContent, SQLiteDatabase database) {
        LogF.i(TAG, "insertEXVcard: 收到名片消息 msgContent ： " + msgContent);
        final SysMsg sysMsg = new SysMsg();


        // One time value feeds both date and timestamp, so the two fields always match for these
        // rows.
        long date = TimeUtil
                .currentTimeMillis(-1L);
        sysMsg.setDate(date);
        sysMsg.setTimestamp(date);
        sysMsg.setType(8);
        sysMsg.setSeen(false);
        // The send address stores the whole raw vCard text, so the full card stays with the row.
        sysMsg.setSendAddress(msgContent);
        sysMsg.setStatus(1);
        try {
            RawContactModel raw = parseVcardString(msgContent);
            if (raw != null) {
                List<PhoneKind> phoneList = raw.getPhones();
                List<NoteKind> notes = raw.getNotes();
                String displayName = raw.getStructuredName().getDisplayName();
                sysMsg.setTitle(displayName);
                // Only the first phone is used. It is normalised to a dialable form with country
                // code before the lookup, so lookups match on that normalised form.
                if (phoneList != null && phoneList.size() > 0) {
                    String address = phoneList.get(0).getNumber();
                    LogF.i(TAG, "insertEXVcard address 1 : " + address);
                    address = NumberUtils.getDialablePhoneWithCountryCode(address);
                    LogF.i(TAG, "insertEXVcard address 2 : " + address);
                    sysMsg.setAddress(address);
                    // A result of -1 means no existing row for this address. Otherwise the row id
                    // is kept, and the seen flag is set as a marker that an update, not an insert,
                    // is needed.
                    long id = SysMsgUtils.getMessageId(RcsService.getService(), address,database);
                    if (id != -1) {
                        sysMsg.setSeen(true);
                        sysMsg.setId(id);
                    }
                }
                // Only the first note becomes the message body. With no notes the body stays
                // unset.
                if (notes != null && notes.size() > 0) {
                    String note = notes.get(0).getNote();
                    LogF.i(TAG, "insertEXVcard note : " + note);
                    sysMsg.setBody(note);
                }
            }
            // The seen flag doubles as the "existing row found" marker. It is reset to false
            // before the update so the refreshed row shows as unseen, just like a newly inserted
            // one.
            if (sysMsg.isSeen()) {
                sysMsg.setSeen(false);
                SysMsgUtils.updateMessage(RcsService.getService(), sysMsg,database);
            } else {
                LogF.i(TAG, "insertEXVcard ================================1");
                SysMsgUtils.insert(RcsService.getService(), sysMsg,database);
            }

        } catch (Exception e) {
            LogF.e(TAG, "insertEXVcard: Exception e ：" + e.getMessage());

        }
        Log.d(TAG, "insertEXVcard: 收到名片消息 end ： " + msgContent);
        return null;
    }



    /**
     * Parses the text as UTF-8 and throws VCardException when the parser reports failure. Each
     * parsed card writes into the same model, so with several cards a later one replaces earlier
     * values. The name and photo are always overwritten, while the lists are only replaced when
     * the later card has them. Text with no cards yields an empty model.
     */
    public static RawContactModel parseVcardString(String vcardString)
            throws IOException, VCardException {
        RawContactModel rawContactModel = new RawContactModel();
        final VCardParser parse = new VCardParser();
        final VDataBuilder builder = new VDataBuilder();

        final boolean parsed = parse.parse(vcardString, "UTF-8", builder);
        if (!parsed) {
            throw new VCardException("Could not parse vCard string ");
        }
        for (final VNode vnode : builder.vNodeList) {
            ContactStruct contact = ContactStruct
                    .constructContactFromVNode(vnode, 1);
            if(contact.phoneList != null) {
                List<ContactStruct.PhoneData> phoneData = contact.phoneList;
                // Each vCard phone becomes a PhoneKind carrying both the number and the parser's
                // type value.
                List<PhoneKind> phones = new ArrayList<>();
                for (ContactStruct.PhoneData p : phoneData) {
                    PhoneKind kind = new PhoneKind();
                    kind.setNumber(p.data);
                    kind.setType(p.type);
                    phones.add(kind);
                    LogF.i(TAG, "phone:" + p.data + "," + p.type);
                }
                rawContactModel.setPhones(phones);
            }
            if(contact.contactmethodList != null) {
                List<ContactStruct.ContactMethod> contactMethodList = contact.contactmethodList;
                List<EmailKind> emails = new ArrayList<>();
                for (ContactStruct.ContactMethod p : contactMethodList) {
                    // Only contact methods whose kind equals 1 are copied as emails; all others
                    // are dropped.
                    if(1 == p.kind){
                        EmailKind email = new EmailKind();
                        email.setAddress(p.data);
                        emails.add(email);
                        LogF.i(TAG, "email:" + p.data + "," + p.type);
                    }

                }
                rawContactModel.setEmails(emails);
            }
            // Photo bytes and type are copied as they are, null included.
            rawContactModel.setPhoto(contact.photoBytes);
            rawContactModel.setPhotoType(contact.photoType);
            if(contact.organizationList != null) {
                List<ContactStruct.OrganizationData> organizationData = contact.organizationList;
                List<OrganizationKind> organizationKinds = new ArrayList<>();
                for (ContactStruct.OrganizationData p : organizationData) {
                    OrganizationKind kind = new OrganizationKind();
                    kind.setCompany(p.companyName);
                    kind.setTitle(p.positionName);
                    LogF.i(TAG, "companyName:" + p.companyName + "," + p.positionName);
                    organizationKinds.add(kind);
                }
                rawContactModel.setOrganizations(organizationKinds);
            }
            if(contact.notes != null) {
                List<String> noteStrings = contact.notes;
                List<NoteKind> notes = new ArrayList<>();
                for (String p : noteStrings) {
                    NoteKind note = new NoteKind();
                    note.setNote(p);
                    LogF.i(TAG, "note:"+p);
                    notes.add(note);
                }
                rawContactModel.setNotes(notes);
            }
            // The same display string fills both the structured name, which insertEXVcard reads as
            // the title, and the model's display string.
            rawContactModel.getStructuredName().setDisplayName(contact.displayString());
            rawContactModel.setDisplayString(contact.displayString());
            LogF.i(TAG, "displayString:"+contact.displayString());
        }
        return rawContactModel;
    }
}
