/*
 * Int codes for Winfo entries in two groups, STAT and EVNT, each numbered densely from zero.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcPresWinfoConstants {
  /**
   * STAT runs 0 to 3 and EVNT runs 0 to 8, so the groups overlap: a bare 2 means nothing without
   * knowing its group.
   */
  final static int EN_MTC_PRES_WINFO_STAT_PENDING = 0;
  final static int EN_MTC_PRES_WINFO_STAT_ACTIVE = 1;
  final static int EN_MTC_PRES_WINFO_STAT_WAITING = 2;
  final static int EN_MTC_PRES_WINFO_STAT_TERM = 3;
  
  final static int EN_MTC_PRES_WINFO_EVNT_SUBS = 0;
  final static int EN_MTC_PRES_WINFO_EVNT_APPROV = 1;
  final static int EN_MTC_PRES_WINFO_EVNT_DEACTIVE = 2;
  final static int EN_MTC_PRES_WINFO_EVNT_PROBATION = 3;
  final static int EN_MTC_PRES_WINFO_EVNT_REJECT = 4;
  final static int EN_MTC_PRES_WINFO_EVNT_TIMEOUT = 5;
  final static int EN_MTC_PRES_WINFO_EVNT_GIVEUP = 6;
  final static int EN_MTC_PRES_WINFO_EVNT_NORES = 7;
  final static int EN_MTC_PRES_WINFO_EVNT_OTHER = 8;
}
