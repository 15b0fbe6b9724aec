/*
 * Integer codes for a profile's media level and service kind, which sit in separate bit ranges
 * picked out by the two masks.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcProfConstants {
  /**
   * Selects the low byte, which holds the media code.
   */
  final static int MTC_PROV_MEDIA_MASK = 0xFF;
  final static int EN_MTC_PROF_MEDIA_BASE = 0x00;
  final static int EN_MTC_PROF_MEDIA_ENHANCE = 0x01;

  final static int MTC_PROV_SERVICE_MASK = 0xFF00;
  final static int EN_MTC_PROF_SERVICE_VOIP = 0x00;
  final static int EN_MTC_PROF_SERVICE_MMTEL = 0x100;
  final static int EN_MTC_PROF_SERVICE_RCS5 = 0x200;
  final static int EN_MTC_PROF_SERVICE_JOYN_HF = 0x400;
  final static int EN_MTC_PROF_SERVICE_JOYN_BB = 0x800;
  final static int EN_MTC_PROF_SERVICE_CMCC_RCS = 0x1000;
}
