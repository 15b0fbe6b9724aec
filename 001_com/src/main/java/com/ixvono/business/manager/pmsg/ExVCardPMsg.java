/*
 * Turns a received vCard message into a system message. handleMsg passes the content to
 * insertEXVcard, which parses it with parseVcardString into a RawContactModel and copies the
 * display name, first phone number and first note onto a SysMsg. If a system message already
 * exists for that phone number the row is updated, otherwise a new one is inserted, and a
 * notification is broadcast either way.
 */
package com.ixvono.business.manager.pmsg;

import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;

import android.content.Context;

import com.chinamobile.app.utils.TimeUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.ixvono.business.contact.model.RawContactModel;
import com.ixvono.business.model.SysMsg;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExVCardPMsg extends BasePMsg {
    public ExVCardPMsg(Context mContext, int dwMsgId) {
        super(mContext, dwMsgId);
    }

    @Override
    public void handleMsg() {
        String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
        insertEXVcard(msgContent, dwMsgId);
    }

    private void insertEXVcard(String msg, int dwMsgId) {
        LogF.i(TAG, "insertEXVcard: 收到名片消息 msgContent ： " + msg + ", dwMsgId: " + dwMsgId);
        SysMsg message = new SysMsg();
        // Both date and timestamp come from TimeUtil.currentTimeMillis with -1, as no message time
        // is read here.
        long time = TimeUtil.currentTimeMillis(-1);
        message.setDate(time);
        message.setTimestamp(time);
        message.setType(8);
        message.setSeen(false);
        // The raw vCard text itself is kept as the send address.
        message.setSendAddress(msg);
        message.setStatus(1);
        String address, body, title;
        try {
            // Parse errors throw and land in the catch below, so nothing is stored, but the
            // notification still goes out.
            RawContactModel rawContactModel = parseVcardString(msg);
            if (rawContactModel != null) {
                List<PhoneKind> phones = rawContactModel.getPhones();
                List<NoteKind> notes = rawContactModel.getNotes();
                title = rawContactModel.getStructuredName().getDisplayName();
                message.setTitle(title);
                if (phones != null && phones.size() > 0) {
                    // Only the first phone is used; it is normalised to a dialable number with
                    // country code before the lookup.
                    address = phones.get(0).getNumber();
                    LogF.i(TAG, "insertEXVcard address 1 : " + address);
                    address = NumberUtils.getDialablePhoneWithCountryCode(address);
                    LogF.i(TAG, "insertEXVcard address 2 : " + address);

                    message.setAddress(address);
                    // isSeen doubles as a marker here: it is set to true only when a row for this
                    // address already exists, and is read below to choose an update over an
                    // insert.
                    long id = SysMsgUtils.getMessageId(mContext, address);
                    if (id != -1) {
                        message.setSeen(true);
                        message.setId(id);
                    }
                }
                // Only the first note becomes the body.
                if (notes != null && notes.size() > 0) {
                    body = notes.get(0).getNote();
                    LogF.i(TAG, "insertEXVcard note : " + body);
                    message.setBody(body);
                }
            }
            // The marker is cleared before updating, so the updated row is stored unseen like a
            // new one.
            if (message.isSeen()) {
                message.setSeen(false);
                SysMsgUtils.updateMessage(mContext, message);
            } else {
                LogF.i(TAG, "insertEXVcard ================================1");
                SysMsgUtils.insert(mContext, message);

            }
        } catch (Exception e) {
            LogF.e(TAG, "insertEXVcard: Exception e ：" + e.getMessage());
        }
        // This also runs after the catch; when parsing failed or the card had no phone, the
        // address was never set on the SysMsg.
        sendMsgNotification(message.getAddress());
    }

    /**
     * Parses the text as UTF-8 with VCardParser into VNodes and maps each one through
     * ContactStruct into the app's contact model, and a false parse result becomes a
     * VCardException. With several cards, each card overwrites the phone, email, organization and
     * note lists it has, and always overwrites the photo and display name, so the last card wins
     * those. With no cards the empty model is returned.
     */
    public RawContactModel parseVcardString(String vcardString) throws IOException, VCardException {
        RawContactModel rawContactModel = new RawContactModel();
        VCardParser parse;
        parse = new VCardParser();
        VDataBuilder builder = new VDataBuilder();
        boolean parsed = parse.parse(vcardString, "UTF-8", builder);

        if (!parsed) {
            throw new VCardException("Could not parse vCard string ");
        }

        List<VNode> pimContacts = builder.vNodeList;

        for (VNode contact : pimContacts) {
            ContactStruct contactStruct = ContactStruct.constructContactFromVNode(contact, 1);

            List<ContactStruct.PhoneData> phoneDataList = contactStruct.phoneList;
            if (phoneDataList != null) {
                List<PhoneKind> phoneKinds = new ArrayList<PhoneKind>();
                for (ContactStruct.PhoneData phoneData : phoneDataList) {
                    PhoneKind phoneKind = new PhoneKind();
                    phoneKind.setNumber(phoneData.data);
                    phoneKind.setType(phoneData.type);
                    phoneKinds.add(phoneKind);
                    LogF.i(TAG, "phone:" + phoneData.data + "," + phoneData.type);
                }
                rawContactModel.setPhones(phoneKinds);
            }
            List<ContactStruct.ContactMethod> contactmethodList = contactStruct.contactmethodList;
            if (contactmethodList != null) {
                List<EmailKind> emails = new ArrayList<EmailKind>();
                for (ContactStruct.ContactMethod contactMethod : contactmethodList) {
                    // kind 1 is e-mail
                    if (1 == contactMethod.kind) {
                        EmailKind emailKind = new EmailKind();
                        emailKind.setAddress(contactMethod.data);
                        emails.add(emailKind);
                        LogF.i(TAG, "email:" + contactMethod.data + "," + contactMethod.type);
                    }
                }
                // A card whose contact methods hold no e-mail still sets an empty list.
                rawContactModel.setEmails(emails);
            }

            // Photo bytes and type are copied even when null.
            rawContactModel.setPhoto(contactStruct.photoBytes);
            rawContactModel.setPhotoType(contactStruct.photoType);

            List<ContactStruct.OrganizationData> organizationList = contactStruct.organizationList;
            if (organizationList != null) {
                List<OrganizationKind> organizations = new ArrayList<OrganizationKind>();
                for (ContactStruct.OrganizationData organizationData : organizationList) {
                    OrganizationKind organizationKind = new OrganizationKind();
                    organizationKind.setCompany(organizationData.companyName);
                    organizationKind.setTitle(organizationData.positionName);
                    LogF.i(TAG, "companyName:" + organizationData.companyName + "," + organizationData.positionName);
                    organizations.add(organizationKind);
                }
                rawContactModel.setOrganizations(organizations);
            }

            if (contactStruct.notes != null) {
                List<NoteKind> noteKinds = new ArrayList<NoteKind>();
                for (String n : contactStruct.notes) {
                    NoteKind noteKind = new NoteKind();
                    noteKind.setNote(n);
                    LogF.i(TAG, "note:" + n);
                    noteKinds.add(noteKind);
                }
                rawContactModel.setNotes(noteKinds);
            }

            // The display string fills both the structured name, which insertEXVcard uses as the
            // title, and the model's own display string.
            rawContactModel.getStructuredName().setDisplayName(contactStruct.displayString());
            rawContactModel.setDisplayString(contactStruct.displayString());
            LogF.i(TAG, "displayString:" + contactStruct.displayString());
        }
        return rawContactModel;
    }
}
