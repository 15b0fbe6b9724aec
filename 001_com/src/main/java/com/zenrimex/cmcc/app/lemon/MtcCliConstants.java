package com.zenrimex.cmcc.app.lemon;

public interface MtcCliConstants {

    /**
     * Each module's error codes start at its own base, and the bases sit 256 apart. For example,
     * REG at 57600 is 0xE100 and CP at 57344 is 0xE000. A code can therefore be traced to its
     * module by its base.
     */
    int MTC_EBASE_REG = 57600;
    int MTC_EBASE_CP = 57344;
    int MTC_EBASE_CALL = 57856;
    int MTC_EBASE_CAP = 58368;
    int MTC_EBASE_VSHARE = 58112;
    int MTC_EBASE_BUDDY = 58624;
    int MTC_EBASE_GRP = 58880;
    int MTC_EBASE_CONF = 59136;
    int MTC_EBASE_PRES = 59648;
    int MTC_EBASE_IM = 59904;
    int MTC_EBASE_GS = 59392;
    int MTC_EBASE_LCS = 60160;
    int MTC_EBASE_PA = 60416;
    int MTC_EBASE_GBA = 60928;
    int MTC_EBASE_CPROF = 60672;

    /**
     * Negative values never collide with category values, which are all a high byte shifted left
     * by 8 and so are zero or positive.
     */
    int MTC_ANET_UNKNOWN = -1;      // 未知网络(服务旧版本兼容)
    int MTC_ANET_UNAVAILABLE = -2;  // 无网络连接
    /**
     * The category lives in the high byte and the mobile subtype in the low byte, so (type &
     * MTC_ANET_MASK_CATEGORY) recovers the category.
     */
    int MTC_ANET_MASK_CATEGORY = 0xFF00; // 网络种类掩码(高字节)
    /**
     * Mobile is category 0, so a mobile value with no subtype equals 0. A mobile network cannot be
     * told apart by testing for a non-zero category.
     */
    int MTC_ANET_MOBILE = 0 << 8;
    /**
     * Category values are a network type number shifted into the high byte. For example, 1 << 8 =
     * 256 for WIFI and 9 << 8 = 2304 for ETHERNET.
     */
    int MTC_ANET_WIFI = 1 << 8;
    int MTC_ANET_WIMAX = 6 << 8;
    int MTC_ANET_BLUETOOTH = 7 << 8;
    int MTC_ANET_ETHERNET = 9 << 8;
    // MOBILE类型网络细分类(低字节)
    int MTC_ANET_MOBILE_GPRS = 1;
    int MTC_ANET_MOBILE_EDGE = 2;
    int MTC_ANET_MOBILE_UMTS = 3;
    int MTC_ANET_MOBILE_CDMA = 4;
    int MTC_ANET_MOBILE_EVDO_0 = 5;
    int MTC_ANET_MOBILE_EVDO_A = 6;
    int MTC_ANET_MOBILE_1XRTT = 7;
    int MTC_ANET_MOBILE_HSDPA = 8;
    int MTC_ANET_MOBILE_HSUPA = 9;
    int MTC_ANET_MOBILE_HSPA = 10;
    int MTC_ANET_MOBILE_IDEN = 11;
    int MTC_ANET_MOBILE_EVDO_B = 12;
    int MTC_ANET_MOBILE_LTE = 13;
    int MTC_ANET_MOBILE_EHRPD = 14;
    int MTC_ANET_MOBILE_HSPAP = 15;

    /**
     * Registration state values run from 0 to 4 in lifecycle order.
     */
    int MTC_REG_STATE_IDLE = 0;
    int MTC_REG_STATE_REGING = 1;
    int MTC_REG_STATE_REGED = 2;
    int MTC_REG_STATE_UNREGING = 3;
    int MTC_REG_STATE_RETRYING = 4;
    /**
     * CLI(客户端),REG(注册)错误,
     */
    int MTC_CLI_ERR_NO = MTC_EBASE_REG;
    /**
     * Offsets 1 through 26 are contiguous. New specific errors should take the next free offset
     * below 200.
     */
    int MTC_CLI_ERR_LCL_FAILED = MTC_CLI_ERR_NO + 1;       // local fail
    int MTC_CLI_REG_ERR_SEND_MSG = MTC_CLI_ERR_NO + 2;          // send register message failure.
    int MTC_CLI_REG_ERR_AUTH_FAILED = MTC_CLI_ERR_NO + 3;         // authentication failed.
    int MTC_CLI_REG_ERR_INVALID_USER = MTC_CLI_ERR_NO + 4;          // invalid user.
    int MTC_CLI_REG_ERR_TIMEOUT = MTC_CLI_ERR_NO + 5;// server request timeout.
    int MTC_CLI_REG_ERR_SERV_BUSY = MTC_CLI_ERR_NO + 6;              // server is busy.
    int MTC_CLI_REG_ERR_SERV_NOT_REACH = MTC_CLI_ERR_NO + 7;
    // server is not reachable.
    int MTC_CLI_REG_ERR_SRV_FORBIDDEN = MTC_CLI_ERR_NO + 8; // server forbid
    int MTC_CLI_REG_ERR_SRV_UNAVAIL = MTC_CLI_ERR_NO + 9;        // server unavailable.
    int MTC_CLI_REG_ERR_DNS_QRY = MTC_CLI_ERR_NO + 10;        // dns query failure.
    int MTC_CLI_REG_ERR_NETWORK = MTC_CLI_ERR_NO + 11;             // network error.
    int MTC_CLI_REG_ERR_DEACTED = MTC_CLI_ERR_NO + 12;    // registration is deactivated.
    int MTC_CLI_REG_ERR_PROBATION = MTC_CLI_ERR_NO + 13;              // probation error.
    int MTC_CLI_REG_ERR_INTERNAL = MTC_CLI_ERR_NO + 14;  // client internal error.
    int MTC_CLI_REG_ERR_NO_RESOURCE = MTC_CLI_ERR_NO + 15;
    // client or server no resource.
    int MTC_CLI_REG_ERR_REJECTED = MTC_CLI_ERR_NO + 16;            // registration is rejected.
    int MTC_CLI_REG_ERR_SIP_SESS = MTC_CLI_ERR_NO + 17;    // sip session error.
    int MTC_CLI_REG_ERR_UNREG = MTC_CLI_ERR_NO + 18;               // unregistration error.
    int MTC_CLI_REG_ERR_INVALID_ADDR = MTC_CLI_ERR_NO + 19;        // invalid address.
    int MTC_CLI_REG_ERR_WAIT_PWD = MTC_CLI_ERR_NO + 20;              // wait password.
    int MTC_CLI_REG_ERR_NOT_FOUND = MTC_CLI_ERR_NO + 21;            // not found user.
    int MTC_CLI_REG_ERR_AUTH_REJECT = MTC_CLI_ERR_NO + 22;           // authentication rejected.
    int MTC_CLI_REG_ERR_ID_NOT_MATCH = MTC_CLI_ERR_NO + 23;         // identity not match.
    int MTC_CLI_REG_ERR_USER_NOT_EXIST = MTC_CLI_ERR_NO + 24; // user not exist.
    int MTC_CLI_REG_ERR_COM_NOT_MATCH = MTC_CLI_ERR_NO + 25;  // com not match.
    int MTC_CLI_REG_ERR_BAD_REQUEST = MTC_CLI_ERR_NO + 26;           // bad request.
    /**
     * Offset 200 lies well past the specific codes, so MTC_CLI_REG_ERR_OTHER = 57800. It stays
     * inside the 256-wide REG range, which ends before the CALL base at 57856.
     */
    int MTC_CLI_REG_ERR_OTHER = MTC_CLI_ERR_NO + 200;                    // other error.

    /* 集成信息同步错误码 */
    int MTC_SYNC_NOT_START = 0;
    int MTC_SYNC_SUCCESS = 1;
    int MTC_SYNC_AUTH_FAILED = 2;       // 验证失败
    int MTC_SYNC_CONN_FAILED = 3;       // 连接失败
    int MTC_SYNC_SEND_FAILED = 4;       // 发送失败
    int MTC_SYNC_RECV_FAILED = 5;       // 接收数据或者解析数据失败
    int MTC_SYNC_ERV_DISCED = 6;        // 表示服务没有使用
    int MTC_SYNC_SERV_ERR = 7;          // 服务端的错误
    int MTC_SYNC_REQ_TIMEOUT = 8;       // 请求超时
    int MTC_SYNC_FORBIDDEN = 9;         // 拒绝
    int MTC_SYNC_FAIL = 10; // 同步失败
    int MTC_SYNC_ERR_OTHER = 11;        // 未知错误

    /**
     * The values 0 to 3 select one of two server sets of either the SBC or the STG kind.
     */
    int EN_MTC_USE_SERV_1ST_SBC = 0;       // 第一套SBC服务(默认, 普通尾号号码)
    int EN_MTC_USE_SERV_2ND_SBC = 1;       // 第二套SBC服务(特殊尾号号码)
    int EN_MTC_USE_SERV_1ST_STG = 2;       // 第一套STG服务(默认, 普通尾号号码)
    int EN_MTC_USE_SERV_2ND_STG = 3;       // 第二套STG服务(特殊尾号号码)

    /**
     * These values select which device identifier is used.
     */
    int EN_MTC_DEVICE_ID_SERIAL = 0;
    int EN_MTC_DEVICE_ID_IMEI = 1;
    int EN_MTC_DEVICE_ID_MACADDR = 2;
    int EN_MTC_DEVICE_ID_ANDROID_ID = 3;
}
