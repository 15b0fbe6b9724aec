package com.chinamobile.icloud.im.vcard;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredNameKind;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/** Writes a contact as one vCard (2.1 or 3.0, UTF-8): name, phones, e-mails, organizations, addresses, notes, websites, birthdays. */
public class VCardComposer {

    private final boolean v30;

    public VCardComposer(Context context, int vcardType, boolean careHandlerErrors) {
        this.v30 = VCardConfig.isV30(vcardType);
    }

    /** The contact's card; the iterator method is not used (the contact is given whole). */
    public String createOneEntryInternalContact(RawContact contact, Method getEntityIteratorMethod) {
        StringBuilder sb = new StringBuilder("BEGIN:VCARD\r\nVERSION:").append(v30 ? "3.0" : "2.1").append("\r\n");
        StructuredNameKind name = contact.getStructuredName();
        String family = nullToEmpty(name.getFamilyName());
        String given = nullToEmpty(name.getGivenName());
        String display = nullToEmpty(name.getDisplayName());
        if (display.isEmpty()) {
            display = family + given;
        }
        line(sb, "N", escape(family) + ";" + escape(given) + ";" + escape(nullToEmpty(name.getMiddleName())) + ";"
                + escape(nullToEmpty(name.getPrefix())) + ";" + escape(nullToEmpty(name.getSuffix())));
        line(sb, "FN", escape(display));
        for (PhoneKind p : contact.getPhones()) {
            if (!TextUtils.isEmpty(p.getNumber())) {
                line(sb, "TEL" + typeParam(phoneType(p.getType())), p.getNumber());
            }
        }
        for (EmailKind e : contact.getEmails()) {
            if (!TextUtils.isEmpty(e.getAddress())) {
                line(sb, "EMAIL" + typeParam("INTERNET"), e.getAddress());
            }
        }
        for (OrganizationKind o : contact.getOrganizations()) {
            if (!TextUtils.isEmpty(o.getCompany()) || !TextUtils.isEmpty(o.getDepartment())) {
                line(sb, "ORG", escape(nullToEmpty(o.getCompany())) + (TextUtils.isEmpty(o.getDepartment()) ? "" : ";" + escape(o.getDepartment())));
            }
            if (!TextUtils.isEmpty(o.getTitle())) {
                line(sb, "TITLE", escape(o.getTitle()));
            }
        }
        for (StructuredPostalKind a : contact.getStructuredPostals()) {
            line(sb, "ADR", ";;" + escape(nullToEmpty(a.getStreet())) + ";" + escape(nullToEmpty(a.getCity())) + ";" + escape(nullToEmpty(a.getRegion()))
                    + ";" + escape(nullToEmpty(a.getPostcode())) + ";" + escape(nullToEmpty(a.getCountry())));
        }
        for (NoteKind n : contact.getNotes()) {
            if (!TextUtils.isEmpty(n.getNote())) {
                line(sb, "NOTE", escape(n.getNote()));
            }
        }
        for (WebsiteKind w : contact.getWebsites()) {
            if (!TextUtils.isEmpty(w.getUrl())) {
                line(sb, "URL", w.getUrl());
            }
        }
        for (EventKind ev : contact.getEvents()) {
            if (!TextUtils.isEmpty(ev.getValue())) {
                line(sb, "BDAY", ev.getValue());
            }
        }
        return sb.append("END:VCARD\r\n").toString();
    }

    private void line(StringBuilder sb, String name, String value) {
        boolean ascii = value.chars().allMatch(c -> c < 128);
        sb.append(name);
        if (!v30 && !ascii) {
            sb.append(";CHARSET=UTF-8");
        }
        if (!v30 && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)) {
            sb.append(";ENCODING=QUOTED-PRINTABLE");
            value = quotedPrintable(value);
        }
        sb.append(':').append(value).append("\r\n");
    }

    private static String quotedPrintable(String s) {
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c > 32 && c < 127 && c != '=') {
                out.append((char) c);
            } else {
                out.append('=').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return out.toString();
    }

    private String typeParam(String type) {
        return v30 ? ";TYPE=" + type : ";" + type.replace(',', ';');
    }

    /** The vCard TEL type of an Android phone type. */
    static String phoneType(int type) {
        switch (type) {
            case Phone.TYPE_HOME:
                return "HOME";
            case Phone.TYPE_MOBILE:
                return "CELL";
            case Phone.TYPE_WORK:
                return "WORK";
            case Phone.TYPE_FAX_WORK:
                return "WORK,FAX";
            case Phone.TYPE_FAX_HOME:
                return "HOME,FAX";
            case Phone.TYPE_PAGER:
                return "PAGER";
            default:
                return "VOICE";
        }
    }

    /** The value with its separators escaped: ';' always, ',' and line breaks only in 3.0 (2.1 has no such escapes). */
    private String escape(String s) {
        String e = s.replace("\\", "\\\\").replace(";", "\\;");
        return v30 ? e.replace(",", "\\,").replace("\n", "\\n") : e;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
