package com.chinamobile.icloud.im.vcard;

import android.content.Context;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;

import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardException;
import a_vcard.android.syncml.pim.vcard.VCardParser;

/** Reads a received or scanned vCard into a contact (the first card of the text). */
public class ReadVCardAndAddContacts {

    private static final String TAG = "ReadVCardAndAddContacts";

    /** The contact of the text's first card: name, phones, e-mails, postal addresses, organizations, notes; null when the text holds no card. */
    public static RawContact createdVcardStringToContact(Context context, String vcardString) {
        VDataBuilder builder = new VDataBuilder();
        try {
            // A null text, text the parser rejects, or text with no card all give null; only
            // VCardException is caught.
            if (vcardString == null || !new VCardParser().parse(vcardString, "UTF-8", builder)
                    || builder.vNodeList.isEmpty()) {
                return null;
            }
        } catch (VCardException e) {
            Log.e(TAG, "createdVcardStringToContact: " + e.getMessage());
            return null;
        }
        // Only the first card is read; any further cards in the text are dropped.
        VNode node = builder.vNodeList.get(0);
        ContactStruct card = ContactStruct.constructContactFromVNode(node, 1);
        RawContact contact = new RawContact();
        // The card's whole name goes into both display and given name, and the family name stays
        // unset.
        contact.getStructuredName().setDisplayName(card.name);
        contact.getStructuredName().setGivenName(card.name);
        if (card.phoneList != null) {
            for (ContactStruct.PhoneData p : card.phoneList) {
                PhoneKind phone = new PhoneKind();
                phone.setNumber(p.data);
                phone.setType(p.type);
                // isPrimary becomes major, which ContactOperations writes as IS_PRIMARY.
                phone.setMajor(p.isPrimary);
                contact.getPhones().add(phone);
            }
        }
        if (card.contactmethodList != null) {
            for (ContactStruct.ContactMethod m : card.contactmethodList) {
                // Only e-mail and postal methods are kept; other kinds are dropped.
                if (m.kind == ContactStruct.KIND_EMAIL) {
                    EmailKind email = new EmailKind();
                    email.setAddress(m.data);
                    email.setType(m.type);
                    contact.getEmails().add(email);
                } else if (m.kind == ContactStruct.KIND_POSTAL) {
                    StructuredPostalKind postal = new StructuredPostalKind();
                    // Only the formatted text is set; street, city and the other parts stay unset.
                    postal.setFormatted_address(m.data);
                    postal.setType(m.type);
                    contact.getStructuredPostals().add(postal);
                }
            }
        }
        if (card.organizationList != null) {
            for (ContactStruct.OrganizationData o : card.organizationList) {
                OrganizationKind org = new OrganizationKind();
                // Department is not carried over.
                org.setCompany(o.companyName);
                org.setTitle(o.positionName);
                org.setType(o.type);
                contact.getOrganizations().add(org);
            }
        }
        if (card.notes != null) {
            for (String text : card.notes) {
                NoteKind note = new NoteKind();
                note.setNote(text);
                contact.getNotes().add(note);
            }
        }
        return contact;
    }
}
