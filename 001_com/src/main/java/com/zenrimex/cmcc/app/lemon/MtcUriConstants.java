/*
 * Constants that MtcUri inherits by implementing this interface: three distinct negative int
 * codes, and five lowercase terminal type strings.
 */
package com.zenrimex.cmcc.app.lemon;

/**
* MtcUriConstants内部常量表
* @see MtcUri
*/
public interface MtcUriConstants {
  public final static int MTC_URI_FMT_NOT_COMPLTE = -1;
  public final static int MTC_URI_FMT_INVAL_URI = -2;
  public final static int MTC_URI_FMT_EMPTY_URI = -3;
  /**
   * These strings are the pcTmnlType values listed in the Mtc_UriGetDirectUri documentation.
   */
  public final static String MTC_URI_TMNL_PC = "pc";
  public final static String MTC_URI_TMNL_WEB = "web";
  public final static String MTC_URI_TMNL_PAD = "pad";
  public final static String MTC_URI_TMNL_MAC = "mac";
  public final static String MTC_URI_TMNL_APP = "app";
}
