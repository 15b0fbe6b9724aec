/*
 * Image content type codes, numbered 0 to 3 from JPEG to PNG.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcImIshareConstants {
  int EN_MTC_IM_ISHARE_CONT_IMG_JPEG = 0;
  int EN_MTC_IM_ISHARE_CONT_IMG_GIF = 1;
  int EN_MTC_IM_ISHARE_CONT_IMG_BMP = 2;
  int EN_MTC_IM_ISHARE_CONT_IMG_PNG = 3;
}
