package com.zenrimex.cmcc.app.lemon;

/**
 * Error codes are the module base plus a small offset, so the capability range runs from 0xE400
 * upward.
 */
public interface MtcCapConstants {

    /**
     * Bases are spaced 0x100 apart, leaving each module 256 codes before it would overlap the next
     * base.
     */
    public static final int MTC_EBASE_CP = 0xE000;
    public static final int MTC_EBASE_REG = 0xE100; // Registration
    public static final int MTC_EBASE_CALL = 0xE200; // Phone call
    public static final int MTC_EBASE_VSHARE = 0xE300; // Video share
    public static final int MTC_EBASE_CAP = 0xE400; // Capability
    public static final int MTC_EBASE_GRP = 0xE600; // Group
    public static final int MTC_EBASE_CONF = 0xE700; // Conference
    public static final int MTC_EBASE_PRES = 0xE900; // Presence
    /**
     * Listed out of numeric order; 0xE800 sits between conference and presence, so sort by value,
     * not by position, when checking for clashes.
     */
    public static final int MTC_EBASE_GS = 0xE800;
    public static final int MTC_EBASE_IM = 0xEA00; // Instant Message
    public static final int MTC_EBASE_LCS = 0xEB00; // LCS (Location Service)
    public static final int MTC_EBASE_PA = 0xEC00; // Public Account
    public static final int MTC_EBASE_CPROF = 0xED00;
    public static final int MTC_EBASE_GBA = 0xEE00; // GBA
    public static final int MTC_EBASE_BUDDY = 0xE500; // Contact


    /**
     * Each capability is a single bit, so a set of them combines with bitwise OR and is tested
     * with AND; a new one must use an unused bit up to 1 << 31.
     */
    public static final int MTC_CAP_IM = (1 << 0); // IM
    public static final int MTC_CAP_CPM_SESS = (1 << 1); // CPM session
    public static final int MTC_CAP_FTHTTP = (1 << 2); // FT HTTP
    public static final int MTC_CAP_FTSMS = (1 << 3); // FT SMS/MMS
    public static final int MTC_CAP_VS = (1 << 4); // video share
    public static final int MTC_CAP_VOICECALL = (1 << 5); // voice call
    public static final int MTC_CAP_VIDEOCALL = (1 << 6); // video call
    public static final int MTC_CAP_GEOPUSH = (1 << 7); // geolocation push
    public static final int MTC_CAP_GEOSMS = (1 << 8); // geolocation SMS
    public static final int MTC_CAP_CALL_COM = (1 << 9); // call composer
    public static final int MTC_CAP_CALL_UNANS = (1 << 10); // call unanswered.
    public static final int MTC_CAP_SHARED_MAP = (1 << 11); // shared map
    public static final int MTC_CAP_SHARED_SKETCH = (1 << 12); // shared sketch
    public static final int MTC_CAP_CHATBOT = (1 << 13); // chatbot
    public static final int MTC_CAP_CHATBOT_SA = (1 << 14); // chatbot standalone
    public static final int MTC_CAP_IS_BOT = (1 << 15); // is chatbot
    public static final int MTC_CAP_PLUGIN = (1 << 16); // plugin
    public static final int MTC_CAP_BURN = (1 << 17); // burn
    public static final int MTC_CAP_CLOUD_FILE = (1 << 18); // cloud file
    public static final int MTC_CAP_VEM = (1 << 19); // vem
    public static final int MTC_CAP_GRP_MAN = (1 << 20); // group chat management
    public static final int MTC_CAP_CPM_MSG = (1 << 21); // CPM message

    public static final int MTC_CAP_CPM_LARGE = (1 << 22); // CPM large message
    public static final int MTC_CAP_CPM_FT = (1 << 23); // CPM file transfer
    public static final int MTC_CAP_EXVCARD = (1 << 24); // extended vCard

    /**
     * No error is the base itself, 0xE400 + 0x00 = 0xE400, not zero, so success must be compared
     * against this constant.
     */
    public static final int EN_MTC_CAP_NO_ERR = (MTC_EBASE_CAP + 0x00); // No error
    public static final int EN_MTC_CAP_NOT_FOUND = (MTC_EBASE_CAP + 0x01); // Not found
    public static final int EN_MTC_CAP_TMP_UNAVAIL = (MTC_EBASE_CAP + 0x02); // Temporarily not available
    public static final int EN_MTC_CAP_AUTH_FAILED = (MTC_EBASE_CAP + 0x03); // Authentication failed
    public static final int EN_MTC_CAP_NOT_ALLOW = (MTC_EBASE_CAP + 0x04); // Unallowed
    public static final int EN_MTC_CAP_FORBIDDEN = (MTC_EBASE_CAP + 0x05); // Forbidden
    public static final int EN_MTC_CAP_TIMEOUT = (MTC_EBASE_CAP + 0x06); // Timeout
    public static final int EN_MTC_CAP_NOT_EXIST = (MTC_EBASE_CAP + 0x07); // Not exist
    public static final int EN_MTC_CAP_NOT_IMP = (MTC_EBASE_CAP + 0x08); // Not implemented
    /**
     * 0xE400 + 0x09 = 0xE409; later codes must stay below 0xE500, the contact base.
     */
    public static final int EN_MTC_CAP_OTHER_ERR = (MTC_EBASE_CAP + 0x09); // Other error

}
