package com.chinamobile.icloud.im.vcard;

/** The kinds of vCard the composer writes: version 2.1 or 3.0, UTF-8. */
public class VCardConfig {

    public static final int VCARD_TYPE_V21 = 0;
    public static final int VCARD_TYPE_V30 = 1;

    /** "v30_..." names give version 3.0; every other name ("v21_japanese_utf8"...) 2.1. */
    public static int getVCardTypeFromString(String name) {
        return name != null && name.startsWith("v30") ? VCARD_TYPE_V30 : VCARD_TYPE_V21;
    }
}
