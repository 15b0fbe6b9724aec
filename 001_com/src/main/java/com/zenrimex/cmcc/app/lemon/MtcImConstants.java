/*
 * Defines integer codes for the messaging library as interface constants: group types, IM result
 * codes, module error bases, spam and SMS reason codes, group-join reply options, message content
 * types and delivery-notification flags. Interface fields are implicitly public, static and final,
 * so any class can read them by qualified name and any implementer sees them unqualified. Several
 * groups are bounded by a MIN, MAX or END entry, and the IM result codes start exactly at the IM
 * error base declared further down.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcImConstants {
  /**
   * Group types run 0 to 3, and END at 4 is one past the last of them, so it works as a loop bound
   * or range check (type < END) rather than as a type of its own.
   */
  static final int EN_MTC_GROUP_TYPE_ALL = 0;
  static final int EN_MTC_GROUP_TYPE_GENERAL = 1;
  static final int EN_MTC_GROUP_TYPE_ENTERPRISE = 2;
  static final int EN_MTC_GROUP_TYPE_PARTY = 3;
  static final int EN_MTC_GROUP_TYPE_END = 4;
  /**
   * IM result codes start at 59904, the same value as MTC_EBASE_IM, so MTC_IM_ERR_NO is the base
   * itself and each later code is the base plus an offset; for example MTC_IM_ERR_TIMEOUT is 59904
   * + 10 = 59914.
   */
  static final int MTC_IM_ERR_NO = 59904;
  static final int MTC_IM_ERR_AUTH_FAILED = 59905;
  static final int MTC_IM_ERR_SESS_TMR = 59906;
  static final int MTC_IM_ERR_FORBIDDEN = 59907;
  static final int MTC_IM_ERR_NOT_FOUND = 59908;
  static final int MTC_IM_ERR_NOT_ACPTED = 59909;
  static final int MTC_IM_ERR_TEMP_UNAVAIL = 59910;
  static final int MTC_IM_ERR_REQ_TERMED = 59911;
  static final int MTC_IM_ERR_INTERNAL_ERR = 59912;
  static final int MTC_IM_ERR_SRV_UNAVAIL = 59913;
  static final int MTC_IM_ERR_TIMEOUT = 59914;
  static final int MTC_IM_ERR_OFFLINE = 59915;
  static final int MTC_IM_ERR_NETWORK = 59916;
  static final int MTC_IM_ERR_EXPELLED = 59917;
  static final int MTC_IM_ERR_GONE = 59918;
  static final int MTC_IM_ERR_EXCEED_MAX_PARTP = 59919;
  static final int MTC_IM_ERR_EXCEED_MAX_LENGTH = 59920;
  static final int MTC_IM_ERR_CREATED_GRP_FULL = 59921;
  static final int MTC_IM_ERR_JOINED_GRP_FULL = 59922;
  static final int MTC_IM_ERR_MANAGED_GRP_FULL = 59923;
  /**
   * Declaration order here does not follow numeric order: 59925 is declared before 59924, and
   * further down 59948 is declared before 59947, so a table built from these codes must not rely
   * on line order.
   */
  static final int MTC_IM_ERR_TOO_FEW_PARTP = 59925;
  static final int MTC_IM_ERR_DECLINE = 59924;
  static final int MTC_IM_ERR_NO_PARTPLST = 59926;
  static final int MTC_IM_ERR_GRPNAME_NOT_ALLOW = 59927;
  static final int MTC_IM_ERR_RESLST_SYNTAX = 59928;
  static final int MTC_IM_ERR_REFERTO_REQUIRED = 59929;
  static final int MTC_IM_ERR_ORIGINATOR_NOTIN_GROUP = 59930;
  static final int MTC_IM_ERR_ALREADY_IN_GROUP = 59931;
  static final int MTC_IM_ERR_SERVER_NOT_AUTHED = 59932;
  static final int MTC_IM_ERR_PARTP_NOTIN_GROUP = 59933;
  static final int MTC_IM_ERR_PARTP_MISS_GPMAN_CAP = 59934;
  static final int MTC_IM_ERR_CHAGE_ADMIN_LOOPED = 59935;
  static final int MTC_IM_ERR_GRP_MEMBER_FULL = 59936;
  static final int MTC_IM_ERR_GPMESSAGE_NOT_AUTH = 59937;
  static final int MTC_IM_ERR_GPMESSAGE_OUT_QUOTA = 59938;
  static final int MTC_IM_ERR_GPMESSAGE_VIP_OUT_QUOTA = 59939;
  static final int MTC_IM_ERR_GPMESSAGE_SAFETY_OUT_QUOTA = 59940;
  static final int MTC_IM_ERR_SURPASS_TRAFFIC = 59941;
  static final int MTC_IM_ERR_EMERGENCY_FORBIDDEN = 59942;
  static final int MTC_IM_ERR_FILE_EXPIRED = 59943;
  static final int MTC_IM_ERR_DISMISSED = 59944;
  static final int MTC_IM_ERR_LEAVED = 59945;
  static final int MTC_IM_ERR_BAD_REQ = 59946;
  static final int MTC_IM_ERR_SEND_MSG_TIMEOUT = 59948;
  static final int MTC_IM_ERR_NOT_IMP = 59947;
  static final int MTC_IM_ERR_HTTP_BAD_RSP = 59949;
  static final int MTC_IM_ERR_HTTP_BAD_REQ = 59950;
  static final int MTC_IM_ERR_HTTP_AUTH_FAIL = 59951;
  static final int MTC_IM_ERR_HTTP_TOO_MANY_PARTP = 59952;
  static final int MTC_IM_ERR_HTTP_SERVER_ERR = 59953;
  static final int MTC_IM_ERR_HTTP_GONE = 59954;
  static final int MTC_IM_ERR_HTTP_NOT_MDFY = 59955;
  static final int MTC_IM_ERR_HTTP_NOT_FOUND = 59956;
  static final int MTC_IM_ERR_HTTP_DISPNAME_AUTH_FAIL = 59957;
  static final int MTC_IM_ERR_HTTP_SRV_NOT_AUTHED = 59958;
  static final int MTC_IM_ERR_HTTP_TIMEOUT = 59959;
  static final int MTC_IM_ERR_HTTP_CMD_TIMEOUT = 59960;
  /**
   * MTC_IM_ERR_OTHER is 59904 + 200 = 60104, which is still below the next base, MTC_EBASE_LCS at
   * 60160, so it stays inside the IM block.
   */
  static final int MTC_IM_ERR_OTHER = 60104;
  /**
   * MIN at 0 and MAX at 10 bound the spam categories, but the named categories are only 1 to 5 and
   * 9. Values 6 to 8 pass a MIN/MAX range check yet have no name.
   */
  static final int EN_MTC_PMSG_SPAM_MIN = 0;
  static final int EN_MTC_PMSG_SPAM_POLITICAL_RUMOR = 1;
  static final int EN_MTC_PMSG_SPAM_JURISPRUDENCE = 2;
  static final int EN_MTC_PMSG_SPAM_FRAUD = 3;
  static final int EN_MTC_PMSG_SPAM_MALICIOUS_MARKETING = 4;
  static final int EN_MTC_PMSG_SPAM_VIOLENCE = 5;
  static final int EN_MTC_PMSG_SPAM_OTHER = 9;
  static final int EN_MTC_PMSG_SPAM_MAX = 10;
  static final int EN_MTC_PMSG_SMS_BUSY = 0;
  static final int EN_MTC_PMSG_SMS_NO_ANSWER = 1;
  static final int EN_MTC_PMSG_SMS_NOT_REARCH = 2;
  static final int EN_MTC_PMSG_SMS_NOT_REG = 3;
  static final int EN_MTC_PMSG_GROUP_JOIN_NTFY_OPTION_404 = 0;
  static final int EN_MTC_PMSG_GROUP_JOIN_NTFY_OPTION_YES = 1;
  static final int EN_MTC_PMSG_GROUP_JOIN_NTFY_OPTION_NO = 2;
  static final int EN_MTC_PMSG_GROUP_JOIN_NTFY_OPTION_TIMEOUT = 3;
  static final int EN_MTC_PMSG_GROUP_JOIN_NTFY_OPTION_UNKOWN = 4;
  /**
   * Content types run 0 to 26 with no gaps. The unprefixed kinds take 1 to 6 and the MSG_ kinds
   * take 7 to 26, so TXT_PLAIN (1) and MSG_TXT_PLAIN (7) are distinct codes and must not be
   * compared as equal.
   */
  static final int EN_MTC_PMSG_CONT_UNKNOWN = 0;
  static final int EN_MTC_PMSG_CONT_TXT_PLAIN = 1;
  static final int EN_MTC_PMSG_CONT_APP_SMS = 2;
  static final int EN_MTC_PMSG_CONT_VEMOTICON = 3;
  static final int EN_MTC_PMSG_CONT_CLOUD_FILE = 4;
  static final int EN_MTC_PMSG_CONT_XML = 5;
  static final int EN_MTC_PMSG_CONT_OMA_PUSH = 6;
  static final int EN_MTC_PMSG_CONT_MSG_TXT_PLAIN = 7;
  static final int EN_MTC_PMSG_CONT_MSG_IMAGE_JPEG = 8;
  static final int EN_MTC_PMSG_CONT_MSG_IMAGE_BMP = 9;
  static final int EN_MTC_PMSG_CONT_MSG_IMDN = 10;
  static final int EN_MTC_PMSG_CONT_MSG_VEMOTICON = 11;
  static final int EN_MTC_PMSG_CONT_MSG_CLOUD_FILE = 12;
  static final int EN_MTC_PMSG_CONT_MSG_XML = 13;
  static final int EN_MTC_PMSG_CONT_MSG_CMRED_BAG = 14;
  static final int EN_MTC_PMSG_CONT_MSG_CARD = 15;
  static final int EN_MTC_PMSG_CONT_MSG_139MAIL_NEW = 16;
  static final int EN_MTC_PMSG_CONT_MSG_ABNTFY_XML = 17;
  static final int EN_MTC_PMSG_CONT_GRP_JOIN = 18;
  static final int EN_MTC_PMSG_CONT_GRP_JOIN_NTFY = 19;
  static final int EN_MTC_PMSG_CONT_MSG_EXVCARD = 20;
  static final int EN_MTC_PMSG_CONT_MSG_XVCARD = 21;
  static final int EN_MTC_PMSG_CONT_MSG_TXT_SMS = 22;
  static final int EN_MTC_PMSG_CONT_MSG_COM_TEMP = 23;
  static final int EN_MTC_PMSG_CONT_MSG_REVOKE = 24;
  static final int EN_MTC_PMSG_CONT_MSG_CHRED_BAG = 25;
  static final int EN_MTC_PMSG_CONT_MSG_OMA_PUSH = 26;
  /**
   * The bases are spaced 256 apart, from 57344 to 60928, but are declared out of order. Sorted,
   * REG (57600) follows CP, CALL (57856) follows REG, and IM (59904) falls between PRES (59648)
   * and LCS (60160). A code belongs to the highest base that is at or below it.
   */
  static final int MTC_EBASE_CP = 57344;
  static final int MTC_EBASE_CALL = 57856;
  static final int MTC_EBASE_REG = 57600;
  static final int MTC_EBASE_CAP = 58368;
  static final int MTC_EBASE_VSHARE = 58112;
  static final int MTC_EBASE_GRP = 58880;
  static final int MTC_EBASE_BUDDY = 58624;
  static final int MTC_EBASE_PRES = 59648;
  static final int MTC_EBASE_CONF = 59136;
  static final int MTC_EBASE_GS = 59392;
  static final int MTC_EBASE_IM = 59904;
  static final int MTC_EBASE_LCS = 60160;
  static final int MTC_EBASE_PA = 60416;
  static final int MTC_EBASE_GBA = 60928;
  static final int MTC_EBASE_CPROF = 60672;
  /**
   * Apart from NO, these values are distinct powers of two (1 to 32), so each occupies its own
   * bit. OR-ing DELI_SUCC and DISP gives 2 | 16 = 18, and AND-ing 18 with each value recovers
   * exactly those two. NO is 0 and has no bit of its own.
   */
  static final int MTC_PMSG_IMDN_NO = 0;
  static final int MTC_PMSG_IMDN_UNKNOWN = 1;
  static final int MTC_PMSG_IMDN_DELI_SUCC = 2;
  static final int MTC_PMSG_IMDN_DELI_FAIL = 4;
  static final int MTC_PMSG_IMDN_DELI_FWD = 8;
  static final int MTC_PMSG_IMDN_DISP = 16;
  static final int MTC_PMSG_IMDN_BURN = 32;
}
