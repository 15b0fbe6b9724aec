package com.zenrimex.cmcc.app.lemon;

public interface MtcCliDbConstants {

    /**
     * These values are plain ordinals starting at 0. Values from separate groups share numbers, so
     * a value is only meaningful alongside the setting it belongs to.
     */
    int EN_MTC_URI_FMT_TEL = 0; // Tel: URI format
    int EN_MTC_URI_FMT_SIP = 1; // Sip: URI format

    int EN_MTC_ADDR_IPV4 = 0;   // IPv4地址
    int EN_MTC_ADDR_IPV6 = 1;   // IPv6地址
    int EN_MTC_ADDR_FQDN = 2;   // FQDN地址

    int EN_MTC_TPT_UDP = 0;     // UDP传输协议
    int EN_MTC_TPT_TCP = 1;     // TCP传输协议
    int EN_MTC_TPT_TLS = 2;     // TLS传输协议

    /**
     * In each of the auth groups below, 0 means unknown or unset and the concrete modes start at
     * 1.
     */
    int EN_MTC_PROFILE_AUTH_UNKNOW = 0;
    int EN_MTC_PROFILE_AUTH_DIGEST = 1; // Digest authentication
    int EN_MTC_PROFILE_AUTH_UA = 2;     // UA authentication

    int EN_MTC_PA_AUTH_UNKNOW = 0;
    int EN_MTC_PA_AUTH_DIGEST = 1;      // Digest mode
    int EN_MTC_PA_AUTH_UA = 2;          // UA mode

    int EN_MTC_QRCARD_AUTH_UNKNOW = 0;
    int EN_MTC_QRCARD_AUTH_DIGEST = 1;  // Digest mode
    int EN_MTC_QRCARD_AUTH_UA = 2;      // UA mode

    int EN_MTC_IMS_AUTH_UNKNOWN = 0;
    int EN_MTC_IMS_AUTH_EARLY_IMS = 1;
    int EN_MTC_IMS_AUTH_IMS_AKA = 2;
    int EN_MTC_IMS_AUTH_SIP_DIGEST = 3;

    int EN_MTC_XCAP_AUTH_UNKNOWN = 0;
    int EN_MTC_XCAP_AUTH_EARLY_IMS = 1;
    int EN_MTC_XCAP_AUTH_DIGEST = 2;

    /**
     * Push server identifiers are strings, not ints, so comparisons must use equals rather than
     * ==.
     */
    String MTC_PUSH_SERVER_IOS = "0";          // iOS - APNS
    String MTC_PUSH_SERVER_HUAWEI = "1";       // huawei - HMS
    String MTC_PUSH_SERVER_XIAOMI = "2";       // xiaomi - MUS
    String MTC_PUSH_SERVER_AOI = "3";          // aoi - AOI

    // iOS push certificate
    String MTC_PUSH_SERVER_IOS_ICSS = "01";
    String MTC_PUSH_SERVER_IOS_CMCC = "02";
    String MTC_PUSH_SERVER_IOS_CMIC = "03";
    String MTC_PUSH_SERVER_IOS_COLLEGE = "04";
    String MTC_PUSH_SERVER_IOS_HK = "05";


    int EN_MTC_REG_EXP_CONTACT = 0;     // use Expires header in Contact
    int EN_MTC_REG_EXP_ALONE = 1;       // use sole Expires header
    int EN_MTC_REG_EXP_BOTH = 2;        // use both Expires headers

    int EN_MTC_STG_TRANSPORT_UDP = 0;   // Transport via UDP
    int EN_MTC_STG_TRANSPORT_TCP = 1;   // Transport via TCP
    int EN_MTC_STG_TRANSPORT_TLS = 2;   // Transport via TLS
    int EN_MTC_STG_TRANSPORT_DTLS = 3;  // Transport via DTLS

    int EN_MTC_STG_USETYPE_CLOSE = 0;   // 禁用STG
    int EN_MTC_STG_USETYPE_OPEN = 1;    // 启用STG
    /**
     * Priority mode tries STG first and falls back to the line without STG only when STG cannot be
     * reached.
     */
    int EN_MTC_STG_USETYPE_PRIORITY_OPEN = 2;   // 优先启用STG, 若联系不上再尝试未启动的线路

    int EN_MTC_RCSE_SWITCH_PERM = 0;    // 始终使用当前RCS-e通道运行
    int EN_MTC_RCSE_SWITCH_ROAMING = 1; // 当手机卡归属地状态是国内漫游时使用RCS-e通道运行
    int EN_MTC_RCSE_SWITCH_NEVER = 2;   // 始终不使用当前RCS-e通道运行

    int EN_MTC_ROAM_NONE = 0;       // not roaming subs
    int EN_MTC_ROAM_INT = 1;        // 国际漫游
    int EN_MTC_ROAM_NAT = 2;        // 国内漫游

    /**
     * DFT is 0 and is not a usable policy.
     */
    int EN_MTC_UID_POLICY_DFT = 0;      // unknown policy, will abandon it
    int EN_MTC_UID_POLICY_FIRST = 1;    // auto by first SIP from UID pattern
    int EN_MTC_UID_POLICY_SIP_MSISDN = 2; // auto by SIP from MSISDN pattern
    int EN_MTC_UID_POLICY_SIP_IMSI = 3; // auto by SIP from IMSI pattern
    int EN_MTC_UID_POLICY_TEL = 4;      // auto by TEL from MSISDN/IMSI pattern
    /**
     * SIZE is the count of policies, not a policy. Valid policies are below 5, and new ones must
     * be added before it with SIZE bumped.
     */
    int EN_MTC_UID_POLICY_SIZE = 5;     // 最大的表征UID策略, 无效

    /**
     * Bearer values rise roughly with generation, with 0 for unknown and WIFI last at 6.
     */
    int EN_MTC_DATA_BEARER_UNKNOWN = 0;
    int EN_MTC_DATA_BEARER_2G = 1;      // 2G
    int EN_MTC_DATA_BEARER_EDGE = 2;    // EDGE
    int EN_MTC_DATA_BEARER_3G = 3;      // 3G
    int EN_MTC_DATA_BEARER_HSPA = 4;    // HSPA
    int EN_MTC_DATA_BEARER_LTE = 5;     // LTE
    int EN_MTC_DATA_BEARER_WIFI = 6;    //WLAN

    int EN_MTC_HTTP_PROXY_OFF = 0;      // 无HTTP代理
    int EN_MTC_HTTP_PROXY_HTTP = 1;     // HTTP传输协议
    int EN_MTC_HTTP_PROXY_HTTPS = 2;    // HTTPS传输协议

    int EN_MTC_FT_MECH_UNKNOWN = 0;
    int EN_MTC_FT_MECH_MSRP = 1;        // 使用 MSRP 文件传输
    int EN_MTC_FT_MECH_HTTP = 2;        // 使用 HTTP 文件传输

    /**
     * Access network values form one continuous numbering from 0 to 46 across all families. A new
     * family has to continue from 47 rather than restart.
     */
    int EN_MTC_ACC_NET_UNKNOWN = 0;
    /* IEEE 802.11 */
    int EN_MTC_ACC_NET_IEEE_802_11      = 1;        // IEEE 802.11
    int EN_MTC_ACC_NET_IEEE_802_11A     = 2;        // IEEE 802.11a
    int EN_MTC_ACC_NET_IEEE_802_11B     = 3;        // IEEE 802.11b
    int EN_MTC_ACC_NET_IEEE_802_11G     = 4;        // IEEE 802.11g
    int EN_MTC_ACC_NET_IEEE_802_11N     = 5;        // IEEE 802.11n
    /* 3GPP */
    int EN_MTC_ACC_NET_3GPP_GERAN           = 6;    // 3GPP GERAN
    int EN_MTC_ACC_NET_3GPP_UTRAN_FDD       = 7;    // 3GPP UTRAN FDD
    int EN_MTC_ACC_NET_3GPP_UTRAN_TDD       = 8;    // 3GPP UTRAN TDD
    int EN_MTC_ACC_NET_3GPP_E_UTRAN_FDD     = 9;    // 3GPP E-UTRAN FDD
    int EN_MTC_ACC_NET_3GPP_E_UTRAN_TDD     = 10;   // 3GPP E-UTRAN TDD
    int EN_MTC_ACC_NET_3GPP_UTRAN           = 11;   // 3GPP UTRAN
    int EN_MTC_ACC_NET_3GPP_E_UTRAN         = 12;   // 3GPP E-UTRAN
    int EN_MTC_ACC_NET_3GPP_WLAN            = 13;   // 3GPP WLAN
    int EN_MTC_ACC_NET_3GPP_GAN             = 14;   // 3GPP GAN
    int EN_MTC_ACC_NET_3GPP_HSPA            = 15;   // 3GPP HSPA
    int EN_MTC_ACC_NET_3GPP_CDMA2000        = 16;   // 3GPP CDMA2000

    /* 3GPP2 */
    int EN_MTC_ACC_NET_3GPP2_1X         = 17;   // 3GPP2 1x
    int EN_MTC_ACC_NET_3GPP2_1X_FEMTO   = 18;   // 3GPP2 1x Femto
    int EN_MTC_ACC_NET_3GPP2_1X_HRPD    = 19;   // 3GPP2 1x HRPD
    int EN_MTC_ACC_NET_3GPP2_UMB        = 20;   // 3GPP2 UMB

    /* ADSL */
    int EN_MTC_ACC_NET_ADSL     = 21;           // ADSL
    int EN_MTC_ACC_NET_ADSL2    = 22;           // ADSL2
    int EN_MTC_ACC_NET_ADSL2X   = 23;           // ADSL2+
    int EN_MTC_ACC_NET_RADSL    = 24;           // RADSL

    /* xDSL */
    int EN_MTC_ACC_NET_SDSL   = 25;             // SDSL
    int EN_MTC_ACC_NET_HDSL   = 26;             // HDSL
    int EN_MTC_ACC_NET_HDSL2  = 27;             // HDSL2
    int EN_MTC_ACC_NET_G_SHDSL = 28;            // G.Shdsl
    int EN_MTC_ACC_NET_VDSL   = 29;             // VDSL
    int EN_MTC_ACC_NET_IDSL   = 30;             // IDSL

    /* IEEE 802.3 Ethernet */
    int EN_MTC_ACC_NET_IEEE_802_3     = 31;     // IEEE 802.3 Ethernet Generic
    int EN_MTC_ACC_NET_IEEE_802_3A    = 32;     // IEEE 802.3a 10BASE5 (THICK NET)
    int EN_MTC_ACC_NET_IEEE_802_3E    = 33;     // IEEE 802.3.e 1BASE5 (Starlan 1M)
    int EN_MTC_ACC_NET_IEEE_802_3I    = 34;     // IEEE 802.3.i 10BASE-T
    int EN_MTC_ACC_NET_IEEE_802_3J    = 35;     // IEEE 802.3.j 10BASE-F
    int EN_MTC_ACC_NET_IEEE_802_3U    = 36;     // IEEE 802.3u 100BASE-TX/4B5B ANS (FAST NET)
    int EN_MTC_ACC_NET_IEEE_802_3AB   = 37;     // IEEE 802.3ab 1000BASE-T(Cu4P)
    int EN_MTC_ACC_NET_IEEE_802_3AE   = 38;     // IEEE 802.3ae 10GBASE
    int EN_MTC_ACC_NET_IEEE_802_3AK   = 39;     // IEEE 802.3ak 10GBASE-CX4 (twinax)
    int EN_MTC_ACC_NET_IEEE_802_3AQ   = 40;     // IEEE 802.3aq 10GBASE-LRM (lx4 over MMF)
    int EN_MTC_ACC_NET_IEEE_802_3AN   = 41;     // IEEE 802.3an 10GBASE-T
    int EN_MTC_ACC_NET_IEEE_802_3Y    = 42;     // IEEE 802.3.y 10G
    int EN_MTC_ACC_NET_IEEE_802_3Z    = 43;     // IEEE 802.3.z 1000BASE-X

    /* PON */
    int EN_MTC_ACC_NET_GPON     = 44;           // PON (Passive Optical Networking)
    int EN_MTC_ACC_NET_XGPON1   = 45;           // 10-Gigabit PON

    /* Other */
    int EN_MTC_ACC_NET_GSTN     = 46;          // General Switched Telephone Network


    /**
     * OPTIONS means a SIP OPTIONS request is sent as the keep-alive.
     */
    int EN_MTC_KEEP_ALIVE_DISABLE    = 0; // Disable keep alive.
    int EN_MTC_KEEP_ALIVE_SIP        = 1; // Use sip keep alive.
    int EN_MTC_KEEP_ALIVE_OPTIONS   = 2; // Use sip options request as keep alive.

    int EN_MTC_NAT_TRAVERSAL_OFF         = 0; // No NAT traversal.
    int EN_MTC_NAT_TRAVERSAL_STUN         = 1; // Use STUN as NAT traversal mechanism.
    int EN_MTC_NAT_TRAVERSAL_TURN         = 2; // Use TURN as NAT traversal mechanism.
    int EN_MTC_NAT_TRAVERSAL_ICE          = 3; // Use ICE as NAT traversal mechanism.

    int EN_MTC_MSRP_KEEP_ALIVE_DISABLE     = 0; // Disable msrp keep alive.
    int EN_MTC_MSRP_KEEP_ALIVE_CRLN         = 1; // Use 'CR LN' as keep alive, like MSRP heart-beat.
    int EN_MTC_MSRP_KEEP_ALIVE_MSG         = 2; // Use 'Empty MSRP Message' as keep alive, like MSRP echo message.

    /**
     * TLS method values are ordered from oldest to newest protocol version.
     */
    int EN_MTC_TLS_METHOD_TLS1      = 0; // TLSv1 protocol method.
    int EN_MTC_TLS_METHOD_TLS1_1    = 1; // TLSv1.1 protocol method.
    int EN_MTC_TLS_METHOD_TLS1_2    = 2; // TLSv1.2 protocol method.

    /**
     * The verification levels run from 0, where nothing is checked, to 3, which is strictest. At
     * level 3 the operation aborts when no server certificate is given.
     */
    int EN_MTC_TLS_VERY_NONE                = 0; // Both the server public key and certificate are ignored, and even the identity will not be checked.
    int EN_MTC_TLS_VERY_OPTION                = 1; // Verifies the server certificate against peer or CA list. If server certificate is not given, only the identity will be checked.
    int EN_MTC_TLS_VERY_OPTION_NO_CA        = 2; // Verifies the server certificate against peer list only.
    int EN_MTC_TLS_VERY_REQUIRE                = 3; // Exactly verifies the server certificate against peer and CA list. If server certificate is not given, operation is aborted.
}
