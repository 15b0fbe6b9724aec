/*
 * Stand-in for the vCard library's contact (a_vcard, a renamed copy of Android's old syncml vCard
 * code, not served under this name): one card's name, phones (typed as Android's phone types),
 * e-mail and postal addresses (kind 1 and 2), organizations, notes and photo.
 */
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.VNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactStruct {

    public static final int KIND_EMAIL = 1;
    public static final int KIND_POSTAL = 2;

    public String name;
    public List<PhoneData> phoneList;
    public List<ContactMethod> contactmethodList;
    public List<OrganizationData> organizationList;
    public List<String> notes;
    public byte[] photoBytes;
    public String photoType;

    public static class PhoneData {
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    public static class ContactMethod {
        public int kind;
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;
    }

    public static class OrganizationData {
        public int type;
        public String companyName;
        public String positionName;
        public boolean isPrimary;
    }

    /** The contact of one card; nameOrderType is how N's parts are joined (any value: given name last, as the code reads Chinese names). */
    public static ContactStruct constructContactFromVNode(VNode node, int nameOrderType) {
        ContactStruct c = new ContactStruct();
        String structured = null;
        String title = null;
        for (VNode.Property p : node.propList) {
            String v = p.propValue == null ? "" : p.propValue.trim();
            String types = p.params.containsKey("TYPE") ? p.params.get("TYPE").toUpperCase(Locale.ROOT) : "";
            switch (p.propName) {
                case "FN":
                    if (!v.isEmpty()) {
                        c.name = unescape(v);
                    }
                    break;
                case "N": {
                    String[] n = v.split(";", -1);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < n.length && i < 3; i++) {
                        sb.append(unescape(n[i]).trim());
                    }
                    structured = sb.toString();
                    break;
                }
                case "TEL": {
                    PhoneData d = new PhoneData();
                    d.data = v;
                    d.type = phoneType(types);
                    d.isPrimary = types.contains("PREF");
                    if (c.phoneList == null) {
                        c.phoneList = new ArrayList<>();
                    }
                    c.phoneList.add(d);
                    break;
                }
                case "EMAIL":
                case "ADR": {
                    ContactMethod m = new ContactMethod();
                    m.kind = "EMAIL".equals(p.propName) ? KIND_EMAIL : KIND_POSTAL;
                    m.data = m.kind == KIND_EMAIL ? v : unescape(v.replace(';', ' ')).trim();
                    m.type = types.contains("WORK") ? 2 : types.contains("HOME") ? 1 : 3;
                    m.isPrimary = types.contains("PREF");
                    if (c.contactmethodList == null) {
                        c.contactmethodList = new ArrayList<>();
                    }
                    c.contactmethodList.add(m);
                    break;
                }
                case "ORG": {
                    OrganizationData o = new OrganizationData();
                    o.companyName = unescape(v.replace(';', ' ')).trim();
                    o.type = 1;
                    if (c.organizationList == null) {
                        c.organizationList = new ArrayList<>();
                    }
                    c.organizationList.add(o);
                    break;
                }
                case "TITLE":
                    title = unescape(v);
                    break;
                case "NOTE":
                    if (c.notes == null) {
                        c.notes = new ArrayList<>();
                    }
                    c.notes.add(unescape(v));
                    break;
                case "PHOTO":
                    c.photoBytes = p.propValueBytes;
                    c.photoType = types.isEmpty() ? null : types;
                    break;
                default:
                    break;
            }
        }
        if (title != null) {
            if (c.organizationList == null) {
                c.organizationList = new ArrayList<>();
                OrganizationData o = new OrganizationData();
                o.type = 1;
                c.organizationList.add(o);
            }
            c.organizationList.get(0).positionName = title;
        }
        if ((c.name == null || c.name.isEmpty()) && structured != null && !structured.isEmpty()) {
            c.name = structured;
        }
        return c;
    }

    /** The name, else the first phone number, else the first address, else "". */
    public String displayString() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        if (phoneList != null && !phoneList.isEmpty()) {
            return phoneList.get(0).data;
        }
        if (contactmethodList != null && !contactmethodList.isEmpty()) {
            return contactmethodList.get(0).data;
        }
        return "";
    }

    /** Android's phone type of a TEL line's TYPE list (CELL 2, HOME 1, WORK 3, fax 4/5, PAGER 6, else 7). */
    private static int phoneType(String types) {
        if (types.contains("FAX")) {
            return types.contains("HOME") ? 5 : 4;
        }
        if (types.contains("CELL")) {
            return 2;
        }
        if (types.contains("PAGER")) {
            return 6;
        }
        if (types.contains("HOME")) {
            return 1;
        }
        if (types.contains("WORK")) {
            return 3;
        }
        return 7;
    }

    private static String unescape(String v) {
        return v.replace("\\,", ",").replace("\\;", ";").replace("\\n", "\n").replace("\\N", "\n").replace("\\\\", "\\");
    }
}
