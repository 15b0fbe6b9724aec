package com.chinamobile.icloud.im.vcard;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/** Writes a contact as one vCard (name, phones, e-mail addresses, organisations, dates, notes). */
public class VCardComposer {

    private static final String CRLF = "\r\n";
    private final int mVCardType;

    public VCardComposer(Context context, int vcardType, boolean careHandlerErrors) {
        mVCardType = vcardType;
    }

    /** The card of the contact; getEntityMethod is not used (the contact is already read). */
    public String createOneEntryInternalContact(RawContact contact, Method getEntityMethod) {
        StringBuilder sb = new StringBuilder("BEGIN:VCARD").append(CRLF);
        sb.append("VERSION:").append(mVCardType == VCardConfig.VCARD_TYPE_V30 ? "3.0" : "2.1").append(CRLF);
        if (contact != null) {
            StructuredNameKind name = contact.getStructuredName();
            if (name != null) {
                line(sb, "N", "", join(name.getFamilyName(), name.getGivenName(), name.getMiddleName(), name.getPrefix(), name.getSuffix()));
                line(sb, "FN", "", name.getDisplayName());
            }
            for (PhoneKind phone : contact.getPhones()) {
                line(sb, "TEL", ";" + phoneType(phone.getType()), phone.getNumber());
            }
            for (EmailKind email : contact.getEmails()) {
                line(sb, "EMAIL", ";INTERNET", email.getAddress());
            }
            for (OrganizationKind org : contact.getOrganizations()) {
                line(sb, "ORG", "", org.getCompany());
                line(sb, "TITLE", "", org.getTitle());
            }
            for (EventKind event : contact.getEvents()) {
                line(sb, "BDAY", "", event.getValue());
            }
            for (NoteKind note : contact.getNotes()) {
                line(sb, "NOTE", "", note.getNote());
            }
        }
        return sb.append("END:VCARD").append(CRLF).toString();
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            sb.append(i > 0 ? ";" : "").append(parts[i] == null ? "" : parts[i]);
        }
        return sb.toString().replaceAll(";+$", "").isEmpty() ? "" : sb.toString();
    }

    private void line(StringBuilder sb, String name, String params, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        boolean ascii = StandardCharsets.US_ASCII.newEncoder().canEncode(value);
        if (!ascii && mVCardType != VCardConfig.VCARD_TYPE_V30) {
            params += ";CHARSET=UTF-8";
        }
        sb.append(name).append(params).append(':').append(value.replace("\r", "").replace("\n", "\\n")).append(CRLF);
    }

    /** Android's phone types as vCard TYPE words. */
    private static String phoneType(int type) {
        switch (type) {
            case 1:
                return "HOME";
            case 2:
                return "CELL";
            case 3:
                return "WORK";
            case 4:
                return "WORK;FAX";
            case 5:
                return "HOME;FAX";
            case 6:
                return "PAGER";
            default:
                return "VOICE";
        }
    }
}
