/*
 * Defines two separate sets of int codes, content kinds 0 to 4 and IMDN kinds 0 to 4, each with 0
 * as unknown; because the sets reuse the same numbers, a value means something only when you know
 * which set it came from.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcImStfwdConstants {
  public final static int EN_MTC_IM_STFWD_CONT_UNKNOWN = 0;
  public final static int EN_MTC_IM_STFWD_CONT_TXT_PLAIN = 1;
  public final static int EN_MTC_IM_STFWD_CONT_MSG_TXT_PLAIN = 2;
  public final static int EN_MTC_IM_STFWD_CONT_MSG_IMAGE_JPEG = 3;
  public final static int EN_MTC_IM_STFWD_CONT_MSG_IMAGE_BMP = 4;
  public final static int EN_MTC_IM_STFWD_IMDN_UNKNOWN = 0;
  public final static int EN_MTC_IM_STFWD_IMDN_REG = 1;
  public final static int EN_MTC_IM_STFWD_IMDN_DELI = 2;
  public final static int EN_MTC_IM_STFWD_IMDN_DISP = 3;
  public final static int EN_MTC_IM_STFWD_IMDN_BOTH = 4;
}
