/*
 * Integer codes grouped by name prefix. Each group is numbered from 0 upward with no gaps, so the
 * same number recurs across groups, and only the group tells what a value means.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * Fields of an interface are implicitly public static final, so the modifiers here change nothing.
 * MtcImCmcc implements this interface to inherit the names.
 */
public interface MtcImCmccConstants {
  public final static int EN_MTC_IM_CMCCGRP_IVT_ONLINE_CREATE = 0;
  public final static int EN_MTC_IM_CMCCGRP_IVT_ACTIVATE = 1;
  public final static int EN_MTC_IM_CMCCGRP_IVT_OFFLINE_CREATE = 2;
  public final static int EN_MTC_GROUP_DATA_NONE = 0;
  public final static int EN_MTC_GROUP_DATA_SUBJECT = 1;
  public final static int EN_MTC_GROUP_DATA_CHAIRMAN = 2;
  /**
   * In this group 0 means PARTIAL and NONE is 2. In the data, IMDN, content and MAN groups, 0 is
   * the none or unknown value instead, so code that treats 0 as a default would select partial
   * here.
   */
  public final static int EN_MTC_CMCCGRP_PMSG_AT_PARTIAL = 0;
  public final static int EN_MTC_CMCCGRP_PMSG_AT_ALL = 1;
  public final static int EN_MTC_CMCCGRP_PMSG_AT_NONE = 2;
  public final static int EN_MTC_CMCCGRP_PMSG_IMDN_UNKNOWN = 0;
  public final static int EN_MTC_CMCCGRP_PMSG_IMDN_REG = 1;
  public final static int EN_MTC_CMCCGRP_PMSG_IMDN_DELI = 2;
  public final static int EN_MTC_CMCCGRP_PMSG_IMDN_DISP = 3;
  public final static int EN_MTC_CMCCGRP_PMSG_IMDN_BOTH = 4;
  public final static int EN_MTC_CMCCGRP_PMSG_IMDN_BURN = 5;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_UNKNOWN = 0;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_TXT_PLAIN = 1;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_VEMOTICON = 2;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_CLOUD_FILE = 3;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_CMRED_BAG = 4;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_CARD = 5;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_COM_TEMP = 6;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_REVOKE = 7;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_CHRED_BAG = 8;
  public final static int EN_MTC_CMCCGRP_PMSG_CONT_MSG_GRP_DATA = 9;
  public final static int EN_MTC_CMCCGRP_MAN_NONE = 0;
  public final static int EN_MTC_CMCCGRP_MAN_OK = 1;
  public final static int EN_MTC_CMCCGRP_MAN_FAIL = 2;

}
