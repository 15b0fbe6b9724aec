// Stand-in for the a_vcard library: the contact that one parsed vCard describes (name, phones,
// e-mail addresses, organisations, notes, photo).
package a_vcard.android.syncml.pim.vcard;

import a_vcard.android.syncml.pim.PropertyNode;
import a_vcard.android.syncml.pim.VNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactStruct {

    /** ContactMethod.kind of an e-mail address. */
    public static final int KIND_EMAIL = 1;
    /** ContactMethod.kind of a postal address. */
    public static final int KIND_POSTAL = 2;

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

    public String name;
    public String phoneticName;
    public List<String> notes;
    public String title;
    public byte[] photoBytes;
    public String photoType;
    public List<PhoneData> phoneList;
    public List<ContactMethod> contactmethodList;
    public List<OrganizationData> organizationList;
    /** The card's other properties (e.g. BDAY) by name, each as its property's text. */
    public Map<String, List<String>> extensionMap;

    /**
     * The contact of a card. Its name is FN, else the parts of N: with nameOrderType 1 the family
     * name first (Chinese, Japanese), else the given name first.
     */
    public static ContactStruct constructContactFromVNode(VNode node, int nameOrderType) {
        ContactStruct c = new ContactStruct();
        String structuredName = null;
        for (PropertyNode p : node.propList) {
            String v = p.propValue == null ? "" : p.propValue.trim();
            switch (p.propName) {
                case "FN":
                    c.name = v;
                    break;
                case "N":
                    StringBuilder sb = new StringBuilder();
                    String[] n = p.propValueList;
                    // family;given;middle;prefix;suffix
                    int[] order = nameOrderType == 1 ? new int[]{3, 0, 2, 1, 4} : new int[]{3, 1, 2, 0, 4};
                    for (int i : order) {
                        if (i < n.length && !n[i].trim().isEmpty()) {
                            sb.append(sb.length() > 0 ? " " : "").append(n[i].trim());
                        }
                    }
                    structuredName = sb.toString();
                    break;
                case "TEL":
                    PhoneData phone = new PhoneData();
                    phone.data = v;
                    phone.isPrimary = p.paramMap_TYPE.contains("PREF");
                    phone.type = phoneType(p);
                    if (c.phoneList == null) {
                        c.phoneList = new ArrayList<>();
                    }
                    c.phoneList.add(phone);
                    break;
                case "EMAIL":
                case "ADR":
                    ContactMethod method = new ContactMethod();
                    method.kind = "EMAIL".equals(p.propName) ? KIND_EMAIL : KIND_POSTAL;
                    method.data = "ADR".equals(p.propName) ? v.replace(';', ' ').trim() : v;
                    method.isPrimary = p.paramMap_TYPE.contains("PREF");
                    method.type = p.paramMap_TYPE.contains("WORK") ? 2 : p.paramMap_TYPE.contains("HOME") ? 1 : 3;
                    if (c.contactmethodList == null) {
                        c.contactmethodList = new ArrayList<>();
                    }
                    c.contactmethodList.add(method);
                    break;
                case "ORG":
                    OrganizationData org = new OrganizationData();
                    org.companyName = p.propValueList.length > 0 ? p.propValueList[0].trim() : v;
                    org.type = 1;
                    if (c.organizationList == null) {
                        c.organizationList = new ArrayList<>();
                    }
                    c.organizationList.add(org);
                    break;
                case "TITLE":
                    c.title = v;
                    if (c.organizationList != null && !c.organizationList.isEmpty()) {
                        c.organizationList.get(c.organizationList.size() - 1).positionName = v;
                    } else {
                        OrganizationData titleOnly = new OrganizationData();
                        titleOnly.positionName = v;
                        titleOnly.type = 1;
                        c.organizationList = new ArrayList<>();
                        c.organizationList.add(titleOnly);
                    }
                    break;
                case "NOTE":
                    if (c.notes == null) {
                        c.notes = new ArrayList<>();
                    }
                    c.notes.add(v);
                    break;
                case "PHOTO":
                    c.photoBytes = p.propValue_bytes;
                    for (String t : p.paramMap_TYPE) {
                        if (!"PREF".equals(t)) {
                            c.photoType = t;
                        }
                    }
                    break;
                case "SOUND":
                case "X-PHONETIC-FIRST-NAME":
                case "X-PHONETIC-LAST-NAME":
                    c.phoneticName = c.phoneticName == null ? v : c.phoneticName + " " + v;
                    break;
                default:
                    if (c.extensionMap == null) {
                        c.extensionMap = new HashMap<>();
                    }
                    List<String> values = c.extensionMap.get(p.propName);
                    if (values == null) {
                        values = new ArrayList<>();
                        c.extensionMap.put(p.propName, values);
                    }
                    values.add(p.toString());
                    break;
            }
        }
        if ((c.name == null || c.name.isEmpty()) && structuredName != null) {
            c.name = structuredName;
        }
        return c;
    }

    /** Android's Phone types: 1 home, 2 mobile, 3 work, 4 work fax, 5 home fax, 6 pager, 7 other. */
    private static int phoneType(PropertyNode p) {
        boolean fax = p.paramMap_TYPE.contains("FAX");
        if (p.paramMap_TYPE.contains("CELL")) {
            return 2;
        } else if (p.paramMap_TYPE.contains("WORK")) {
            return fax ? 4 : 3;
        } else if (p.paramMap_TYPE.contains("HOME")) {
            return fax ? 5 : 1;
        } else if (p.paramMap_TYPE.contains("PAGER")) {
            return 6;
        }
        return 7;
    }

    /** The name to show: the card's name, else its first phone number, else its first e-mail. */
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
}
