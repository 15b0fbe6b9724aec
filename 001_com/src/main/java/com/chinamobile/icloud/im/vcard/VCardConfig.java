package com.chinamobile.icloud.im.vcard;

/** The vCard flavours the client writes: version 2.1 or 3.0 (the names' "japanese_utf8" means UTF-8 text). */
public class VCardConfig {

    public static final int VCARD_TYPE_V21_GENERIC = 0;
    public static final int VCARD_TYPE_V30_GENERIC = 1;

    /** The type for a name such as "v21_japanese_utf8" or "v30_japanese_utf8"; 2.1 unless the name starts with "v30". */
    public static int getVCardTypeFromString(String name) {
        // Null, and any name not starting exactly with "v30" (the check is case-sensitive, so
        // "V30" too), gives 2.1.
        return name != null && name.startsWith("v30") ? VCARD_TYPE_V30_GENERIC : VCARD_TYPE_V21_GENERIC;
    }

    public static boolean isV30(int vcardType) {
        return vcardType == VCARD_TYPE_V30_GENERIC;
    }
}
