package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCpDbJNI {
  /**
   * Despite the Mtc_CliDb prefix, these two bind under MtcCpDbJNI rather than MtcCliDb, so moving
   * them changes the symbol that is looked up.
   */
  public static native int Mtc_CliDbGetCpTlsPort();
  /**
   * Any int passes through, since nothing here checks the port range.
   */
  public static native int Mtc_CliDbSetCpTlsPort(int a0);
  public static native java.lang.String Mtc_CpDbGetCc();
  public static native int Mtc_CpDbGetDefSMSApp();
  public static native java.lang.String Mtc_CpDbGetFdName();
  public static native java.lang.String Mtc_CpDbGetImsi();
  public static native java.lang.String Mtc_CpDbGetMsisdn();
  public static native java.lang.String Mtc_CpDbGetProvVers();
  public static native int Mtc_CpDbGetRcsState();
  public static native java.lang.String Mtc_CpDbGetSipUri();
  public static native java.lang.String Mtc_CpDbGetSrvAddr();
  public static native java.lang.String Mtc_CpDbGetSrvRoot();
  public static native boolean Mtc_CpDbGetSuptHdrCmpl();
  public static native int Mtc_CpDbGetTmrLenWaitCp();
  public static native int Mtc_CpDbGetTmrLenWaitPt();
  public static native java.lang.String Mtc_CpDbGetToken();
  /**
   * The Get and Set pairs below match in type (int, String or boolean), so a value that is read
   * can be written back with no conversion.
   */
  public static native int Mtc_CpDbGetVer();
  public static native int Mtc_CpDbGetVerTimestamp();
  public static native int Mtc_CpDbGetVerValidTime();
  public static native int Mtc_CpDbSetCc(java.lang.String a0);
  public static native int Mtc_CpDbSetDefSMSApp(int a0);
  public static native int Mtc_CpDbSetFdName(java.lang.String a0);
  public static native int Mtc_CpDbSetImsi(java.lang.String a0);
  public static native int Mtc_CpDbSetMsisdn(java.lang.String a0);
  public static native int Mtc_CpDbSetProvVers(java.lang.String a0);
  public static native int Mtc_CpDbSetRcsState(int a0);
  public static native int Mtc_CpDbSetSipUri(java.lang.String a0);
  public static native int Mtc_CpDbSetSrvAddr(java.lang.String a0);
  public static native int Mtc_CpDbSetSrvRoot(java.lang.String a0);
  public static native int Mtc_CpDbSetSuptHdrCmpl(boolean a0);
  public static native int Mtc_CpDbSetTmrLenWaitCp(int a0);
  public static native int Mtc_CpDbSetTmrLenWaitPt(int a0);
  public static native int Mtc_CpDbSetToken(java.lang.String a0);
  public static native int Mtc_CpDbSetVer(int a0);
  public static native int Mtc_CpDbSetVerTimestamp(int a0);
  public static native int Mtc_CpDbSetVerValidTime(int a0);
}
