/*
 * Lists base values for error codes, one per feature area, each written in hex with its decimal in
 * a trailing comment.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcConfCmccConstants {

  /**
   * Bases sit 0x100 apart, leaving 256 values between neighbours, and no two repeat; GS at 0xE800
   * is declared after PRES at 0xE900, and GBA after CPROF, so listing order is not numeric order.
   */
  public final static int MTC_EBASE_CP = 0xE000;    /* 57344 */

  public final static int MTC_EBASE_REG = 0xE100;    /* 57600 */

  public final static int MTC_EBASE_CALL = 0xE200;    /* 57856 */

  public final static int MTC_EBASE_VSHARE = 0xE300;    /* 58112 */

  public final static int MTC_EBASE_CAP = 0xE400;    /* 58368 */

  public final static int MTC_EBASE_BUDDY = 0xE500;    /* 58624 */

  public final static int MTC_EBASE_GRP = 0xE600;    /* 58880 */

  public final static int MTC_EBASE_CONF = 0xE700;    /* 59136 */

  public final static int MTC_EBASE_PRES = 0xE900;    /* 59648 */

  public final static int MTC_EBASE_GS = 0xE800;    /* 59392 */

  public final static int MTC_EBASE_IM = 0xEA00;    /* 59904 */

  public final static int MTC_EBASE_LCS = 0xEB00;    /* 60160 */

  public final static int MTC_EBASE_PA = 0xEC00;    /* 60416 */

  public final static int MTC_EBASE_GBA = 0xEE00;    /* 60928 */

  public final static int MTC_EBASE_CPROF = 0xED00;    /* 60672 */

}
