package com.chinamobile.icloud.im.vcard;

import android.content.Context;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VDataBuilder;
import a_vcard.android.syncml.pim.VNode;
import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardParser;

/** Reads a shared vCard into a contact. */
public class ReadVCardAndAddContacts {

    /** The contact of the first card of the text, or null when the text holds no card. */
    public static RawContact createdVcardStringToContact(Context context, String vcardString) {
        VDataBuilder builder = new VDataBuilder();
        try {
            if (!new VCardParser().parse(vcardString, "UTF-8", builder) || builder.vNodeList.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        VNode node = builder.vNodeList.get(0);
        RawContact contact = new RawContact();
        StructuredNameKind name = contact.getStructuredName();
        for (PropertyNode p : node.propList) {
            String[] v = p.propValueList;
            switch (p.propName) {
                case "N":
                    name.setFamilyName(part(v, 0));
                    name.setGivenName(part(v, 1));
                    name.setMiddleName(part(v, 2));
                    name.setPrefix(part(v, 3));
                    name.setSuffix(part(v, 4));
                    break;
                case "TITLE":
                    if (contact.getOrganizations().isEmpty()) {
                        contact.getOrganizations().add(new OrganizationKind());
                    }
                    contact.getOrganizations().get(contact.getOrganizations().size() - 1).setTitle(p.propValue.trim());
                    break;
                case "ORG":
                    OrganizationKind org = new OrganizationKind();
                    org.setCompany(part(v, 0));
                    org.setValue(part(v, 0));
                    contact.getOrganizations().add(org);
                    break;
                case "BDAY":
                    EventKind event = new EventKind();
                    event.setValue(p.propValue.trim());
                    event.setType(3);
                    contact.getEvents().add(event);
                    break;
                default:
                    break;
            }
        }
        ContactStruct struct = ContactStruct.constructContactFromVNode(node, 1);
        name.setDisplayName(struct.displayString());
        if (struct.phoneList != null) {
            for (ContactStruct.PhoneData data : struct.phoneList) {
                PhoneKind phone = new PhoneKind();
                phone.setNumber(data.data);
                phone.setType(data.type);
                phone.setMajor(data.isPrimary);
                contact.getPhones().add(phone);
            }
        }
        if (struct.contactmethodList != null) {
            for (ContactStruct.ContactMethod method : struct.contactmethodList) {
                if (method.kind == ContactStruct.KIND_EMAIL) {
                    EmailKind email = new EmailKind();
                    email.setAddress(method.data);
                    email.setType(method.type);
                    contact.getEmails().add(email);
                }
            }
        }
        if (struct.notes != null) {
            for (String text : struct.notes) {
                NoteKind note = new NoteKind();
                note.setNote(text);
                contact.getNotes().add(note);
            }
        }
        return contact;
    }

    private static String part(String[] values, int i) {
        return i < values.length ? values[i].trim() : "";
    }
}
