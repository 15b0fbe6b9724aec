/*
 * Defines the integer constants of the contact-profile module: its result codes, picture encoding
 * and MIME kinds, resolution indexes, the kinds used by the parts of a Pcc record (type, sub-type,
 * name, address, telephone, URI, calendar), and the error-code base of each service. Interface
 * fields are implicitly public, static and final, so any class can use them by qualified name or
 * by implementing the interface; no state or call order is involved. The result codes begin at
 * MTC_CPROF_ERR_NO = 0xED00, which equals MTC_EBASE_CPROF, so this module's codes occupy the
 * 0xED00 block of the base table below.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * Cprof constants
 */
public interface MtcCprofConstants {

    /** 错误码-无错误 */
    public static final int MTC_CPROF_ERR_NO   = 0xED00;

    /** 错误码-认证失败 */
    public static final int MTC_CPROF_ERR_AUTH_FAILED   = 0xED01;

    /** 错误码-连接失败 错误*/
    public static final int MTC_CPROF_ERR_CONN_FAILED   = 0xED02;

    /** 错误码-发送失败 错误*/
    public static final int MTC_CPROF_ERR_SEND_FAILED   = 0xED03;

    /** 错误码-服务失效*/
    public static final int MTC_CPROF_ERR_SERV_DISCED   = 0xED04;

    /** 错误码-服务器错误*/
    public static final int MTC_CPROF_ERR_SERV_ERR      = 0xED05;

    /** 错误码-请求超时*/
    public static final int MTC_CPROF_ERR_REQ_TIMEOUT      = 0xED06;

    /** 错误码-错误的XML消息体*/
    public static final int MTC_CPROF_ERR_BAD_XML_MSG      = 0xED07;

    /** 错误码-#重新执行了本操作*/
    public static final int MTC_CPROF_ERR_REPEATED      = 0xED08;

    /** 错误码-#未找到*/
    public static final int MTC_CPROF_ERR_NOT_FOUND      = 0xED09;

    /** 错误码-#没有操作权限*/
    public static final int MTC_CPROF_ERR_FORBIDDEN      = 0xED0A;

    /** 错误码-其它*/
    public static final int MTC_CPROF_ERR_OTHER         = 0xED0B;

    /**
     * 图片的常见编码
     */
    public static final int EN_MTC_CPROF_ENCODING_UNKNOWN = 0;
    /**
     * Encoding values start at 0 for unknown, so only 1 marks base64 content; any other number
     * matches neither constant and should be treated like unknown by callers comparing against
     * these names.
     */
    public static final int EN_MTC_CPROF_ENCODING_BASE64 = 1;

    /**
     * 图片的常见MIME类型
     */
    public static final int EN_MTC_CPROF_MIME_UNKNOWN = 0;
    /**
     * MIME values start after the unknown value 0, so a picture kind is recognised only when the
     * value is 1 to 3, JPG, PNG or GIF in that order.
     */
    public static final int EN_MTC_CPROF_MIME_IMAGE_JPG = 1;
    public static final int EN_MTC_CPROF_MIME_IMAGE_PNG = 2;
    public static final int EN_MTC_CPROF_MIME_IMAGE_GIF = 3;

    /**
     * 分辨率/解析度
     */
    public static final int EN_MTC_CPROF_XRESOLUTION_16 = 0;
    /**
     * Each value is the position of a size in the list, not the size itself:
     * EN_MTC_CPROF_XRESOLUTION_64 is 5 and EN_MTC_CPROF_XRESOLUTION_640 is 7. Because the sizes
     * are listed in rising order, a larger constant always means a larger resolution.
     */
    public static final int EN_MTC_CPROF_XRESOLUTION_24 = 1;
    public static final int EN_MTC_CPROF_XRESOLUTION_32 = 2;
    public static final int EN_MTC_CPROF_XRESOLUTION_42 = 3;
    public static final int EN_MTC_CPROF_XRESOLUTION_48 = 4;
    public static final int EN_MTC_CPROF_XRESOLUTION_64 = 5;
    public static final int EN_MTC_CPROF_XRESOLUTION_120 = 6;
    public static final int EN_MTC_CPROF_XRESOLUTION_640 = 7;

    /**
     * 单个Pcc的类型，见MtcCprofPccData::type
     */
    public static final int EN_MTC_CPROF_PCC_INDVDL         = 0;
    /**
     * Type values run 0 to 2; the sub-type constants that follow are meaningful only alongside the
     * organisation value 1.
     */
    public static final int EN_MTC_CPROF_PCC_ORG            = 1;
    public static final int EN_MTC_CPROF_PCC_GRP            = 2;

    /**
     * Pcc类型为EN_MTC_CPROF_PCC_ORG时的子类，见MtcCprofPccData::sub_type
     */
    public static final int EN_MTC_CPROF_PCC_XUI_CAB        = 0;
    /**
     * The sub-type values 0 and 1 reuse the same numbers as the individual and organisation types,
     * so a value has to be read together with the field it came from, never on its own.
     */
    public static final int EN_MTC_CPROF_PCC_XUI_OTHER      = 1;

    /**
     * Pcc的IE名字类型，见MtcCprofPccNameData::name_type(EN_MTC_CPROF_PCC_XUI_CAB)
     */
    public static final int EN_MTC_CPROF_PCC_NAME_ALIAS             = 0;
    /**
     * Name kinds run 0 to 7 with OTHER last; adding a kind before OTHER would renumber OTHER and
     * every later entry, so new kinds belong at the end.
     */
    public static final int EN_MTC_CPROF_PCC_NAME_LEGALNAME         = 1;
    public static final int EN_MTC_CPROF_PCC_NAME_KNOWNAS           = 2;
    public static final int EN_MTC_CPROF_PCC_NAME_MAIDENNAME        = 3;
    public static final int EN_MTC_CPROF_PCC_NAME_FORMERNAME        = 4;
    public static final int EN_MTC_CPROF_PCC_NAME_NAMEATBIRTH       = 5;
    public static final int EN_MTC_CPROF_PCC_NAME_OFFICIALNAME      = 6;
    public static final int EN_MTC_CPROF_PCC_NAME_OTHER             = 7;

    /**
     * Pcc的IE标签类型，见MtcCprofPccAddrData::adr_type(EN_MTC_CPROF_PCC_XUI_CAB)
     */
    public static final int EN_MTC_CPROF_PCC_ADDR_HOME              = 0;
    /**
     * Address kinds run 0 to 6 with OTHER last, following the same contiguous numbering as the
     * name kinds.
     */
    public static final int EN_MTC_CPROF_PCC_ADDR_WORK              = 1;
    public static final int EN_MTC_CPROF_PCC_ADDR_BUSINESS          = 2;
    public static final int EN_MTC_CPROF_PCC_ADDR_TRAVEL            = 3;
    public static final int EN_MTC_CPROF_PCC_ADDR_NAMEATBIRTH       = 4;
    public static final int EN_MTC_CPROF_PCC_ADDR_OFFICIALNAME      = 5;
    public static final int EN_MTC_CPROF_PCC_ADDR_OTHER             = 6;

    /**
     * Pcc的IE电话类型，见MtcCprofPccTelData::cie_type
     */
    public static final int EN_MTC_CPROF_PCC_TEL_WORK               = 0;
    /**
     * Telephone and URI kinds share the names WORK to EMAIL with the same values 0 to 5, but
     * differ from 6 on: EN_MTC_CPROF_PCC_TEL_OTHER is 6 while 6 in the URI set is PAGER, so values
     * from the two sets must not be interchanged.
     */
    public static final int EN_MTC_CPROF_PCC_TEL_HOME               = 1;
    public static final int EN_MTC_CPROF_PCC_TEL_FAX                = 2;
    public static final int EN_MTC_CPROF_PCC_TEL_MOBILE             = 3;
    public static final int EN_MTC_CPROF_PCC_TEL_FIXED              = 4;
    public static final int EN_MTC_CPROF_PCC_TEL_EMAIL              = 5;
    public static final int EN_MTC_CPROF_PCC_TEL_OTHER              = 6;

    /**
     * Pcc的IE URI类型，见MtcCprofPccUriData::uri_type
     */
    public static final int EN_MTC_CPROF_PCC_URI_WORK               = 0;
    /**
     * URI kinds run 0 to 10, extending the shared range with PAGER, SIP URI, IM and VIDEO before
     * OTHER at 10.
     */
    public static final int EN_MTC_CPROF_PCC_URI_HOME               = 1;
    public static final int EN_MTC_CPROF_PCC_URI_FAX                = 2;
    public static final int EN_MTC_CPROF_PCC_URI_MOBILE             = 3;
    public static final int EN_MTC_CPROF_PCC_URI_FIXED              = 4;
    public static final int EN_MTC_CPROF_PCC_URI_EMAIL              = 5;
    public static final int EN_MTC_CPROF_PCC_URI_PAGER              = 6;
    public static final int EN_MTC_CPROF_PCC_URI_SIP_URI            = 7;
    public static final int EN_MTC_CPROF_PCC_URI_IM                 = 8;
    public static final int EN_MTC_CPROF_PCC_URI_VIDEO              = 9;
    public static final int EN_MTC_CPROF_PCC_URI_OTHER              = 10;

    /**
     * Pcc的IE Calender类型，见MtcCprofPccCalData::cal_type
     */

    public static final int EN_MTC_CPROF_PCC_CAL_AKAN               = 0;
    /**
     * Calendar kinds number 45 entries from 0 to 44 in declaration order, so each value is its
     * position in the list: HEBREW is 19 and THAI is 41.
     */
    public static final int EN_MTC_CPROF_PCC_CAL_ASSYRIAN           = 1;
    public static final int EN_MTC_CPROF_PCC_CAL_ARMENIAN           = 2;
    public static final int EN_MTC_CPROF_PCC_CAL_AZTEC              = 3;
    public static final int EN_MTC_CPROF_PCC_CAL_BABYLONIAN         = 4;
    public static final int EN_MTC_CPROF_PCC_CAL_BAHAI              = 5;
    public static final int EN_MTC_CPROF_PCC_CAL_BENGALI            = 6;
    public static final int EN_MTC_CPROF_PCC_CAL_BERBER             = 7;
    public static final int EN_MTC_CPROF_PCC_CAL_BIKRAM_SAVAT       = 8;
    public static final int EN_MTC_CPROF_PCC_CAL_BUDDHIST           = 9;
    public static final int EN_MTC_CPROF_PCC_CAL_BURMESE            = 10;
    public static final int EN_MTC_CPROF_PCC_CAL_BYZANTINE          = 11;
    public static final int EN_MTC_CPROF_PCC_CAL_CELTIC             = 12;
    public static final int EN_MTC_CPROF_PCC_CAL_CHINESE            = 13;
    public static final int EN_MTC_CPROF_PCC_CAL_COPTIC             = 14;
    public static final int EN_MTC_CPROF_PCC_CAL_EGYPTIAN           = 15;
    public static final int EN_MTC_CPROF_PCC_CAL_ETHIOPIAN          = 16;
    public static final int EN_MTC_CPROF_PCC_CAL_FRENCH_REPUBLICAN  = 17;
    public static final int EN_MTC_CPROF_PCC_CAL_GERMANIC           = 18;
    public static final int EN_MTC_CPROF_PCC_CAL_HEBREW             = 19;
    public static final int EN_MTC_CPROF_PCC_CAL_HELLENIC           = 20;
    public static final int EN_MTC_CPROF_PCC_CAL_HINDU              = 21;
    public static final int EN_MTC_CPROF_PCC_CAL_IGBO               = 22;
    public static final int EN_MTC_CPROF_PCC_CAL_INDIAN             = 23;
    public static final int EN_MTC_CPROF_PCC_CAL_IRANIAN            = 24;
    public static final int EN_MTC_CPROF_PCC_CAL_IRISH              = 25;
    public static final int EN_MTC_CPROF_PCC_CAL_ISLAMIC            = 26;
    public static final int EN_MTC_CPROF_PCC_CAL_JAPANSES           = 27;
    public static final int EN_MTC_CPROF_PCC_CAL_JAVANSES           = 28;
    public static final int EN_MTC_CPROF_PCC_CAL_JUCHE              = 29;
    public static final int EN_MTC_CPROF_PCC_CAL_JULIAN             = 30;
    public static final int EN_MTC_CPROF_PCC_CAL_KOREAN             = 31;
    public static final int EN_MTC_CPROF_PCC_CAL_KURDISH            = 32;
    public static final int EN_MTC_CPROF_PCC_CAL_LITHUANIAN         = 33;
    public static final int EN_MTC_CPROF_PCC_CAL_MALAYALAM          = 34;
    public static final int EN_MTC_CPROF_PCC_CAL_MAYA               = 35;
    public static final int EN_MTC_CPROF_PCC_CAL_NANAKSHAHI         = 36;
    public static final int EN_MTC_CPROF_PCC_CAL_NEPAL_SAMBAT       = 37;
    public static final int EN_MTC_CPROF_PCC_CAL_SOVIET             = 38;
    public static final int EN_MTC_CPROF_PCC_CAL_TAMIL              = 39;
    public static final int EN_MTC_CPROF_PCC_CAL_TIBETAN            = 40;
    public static final int EN_MTC_CPROF_PCC_CAL_THAI               = 41;
    public static final int EN_MTC_CPROF_PCC_CAL_VIETNAMESE         = 42;
    public static final int EN_MTC_CPROF_PCC_CAL_XHOSA              = 43;
    public static final int EN_MTC_CPROF_PCC_CAL_YORUBA             = 44;

    /**
     * 各服务SError的Base，相邻Base之间相隔0x100
     */
    public static final int MTC_EBASE_REG           = 0xE100;
    /**
     * Bases are declared out of numeric order, with CP at 0xE000 below REG. The fifteen bases
     * together fill 0xE000 to 0xEE00 with no gap, so a code's owning service is found by masking:
     * 0xED05 & 0xFF00 gives 0xED00, the CPROF base, leaving offset 5, the server-error code above.
     */
    public static final int MTC_EBASE_CP            = 0xE000;
    public static final int MTC_EBASE_CALL          = 0xE200;
    public static final int MTC_EBASE_CAP           = 0xE400;
    /**
     * VSHARE at 0xE300 lies numerically between CALL and CAP even though it is declared after CAP.
     */
    public static final int MTC_EBASE_VSHARE        = 0xE300;
    public static final int MTC_EBASE_GRP           = 0xE600;
    public static final int MTC_EBASE_BUDDY         = 0xE500;
    public static final int MTC_EBASE_CONF          = 0xE700;
    public static final int MTC_EBASE_GS            = 0xE800;
    public static final int MTC_EBASE_IM            = 0xEA00;
    /**
     * PRES at 0xE900 lies below IM at 0xEA00 although declared after it.
     */
    public static final int MTC_EBASE_PRES          = 0xE900;
    public static final int MTC_EBASE_LCS           = 0xEB00;
    public static final int MTC_EBASE_PA            = 0xEC00;
    /**
     * GBA at 0xEE00 is the highest base, one block above CPROF, which is declared after it.
     */
    public static final int MTC_EBASE_GBA           = 0xEE00;
    /**
     * Equal to MTC_CPROF_ERR_NO, so this module's no-error code is the base with offset 0 and the
     * other result codes are this base plus 1 to 0x0B.
     */
    public static final int MTC_EBASE_CPROF         = 0xED00;
}
