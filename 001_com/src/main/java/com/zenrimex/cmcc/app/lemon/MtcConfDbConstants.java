/*
 * Names the video resolution ratio levels as int codes, from DEFAULT as 0 up through 288P, 480P,
 * 720P and 1080P as 1 to 4.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcConfDbConstants {
  public final static int EN_MTC_CONF_DB_RES_RATIO_DEFAULT = 0;
  public final static int EN_MTC_CONF_DB_RES_RATIO_288P = 1;
  public final static int EN_MTC_CONF_DB_RES_RATIO_480P = 2;
  public final static int EN_MTC_CONF_DB_RES_RATIO_720P = 3;
  public final static int EN_MTC_CONF_DB_RES_RATIO_1080P = 4;
}
