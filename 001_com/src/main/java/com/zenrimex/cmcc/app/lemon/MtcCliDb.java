package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcCliDb {
  /**
   * Each method is bound under this class's name, so renaming the class or moving a method changes
   * the native symbol that is looked up.
   */
  public static native int Mtc_CliDbApplyAll();
  public static native java.lang.String Mtc_CliDbGetEcscmsNumberPrefixes();
  public static native java.lang.String Mtc_CliDbGetEcscmsServAddr();
  public static native java.lang.String Mtc_CliDbGetIapServAddr();
  public static native java.lang.String Mtc_CliDbGetNabServAddr();
  public static native java.lang.String Mtc_CliDbGetPaServAddr();
  public static native int Mtc_CliDbGetPaServPort();
  public static native java.lang.String Mtc_CliDbGetPcImpu();
  public static native java.lang.String Mtc_CliDbGetProfileServAddr();
  public static native int Mtc_CliDbGetProfileServPort();
  public static native java.lang.String Mtc_CliDbGetQrcardServAddr();
  public static native int Mtc_CliDbGetQrcardServPort();
  public static native int Mtc_CliDbGetSipRegRealm();
  public static native int Mtc_CliDbGetSipRegTpt();
  public static native java.lang.String Mtc_CliDbGetUserMangerServAddr();
  public static native java.lang.String Mtc_CliDbGetUserName();
  public static native boolean Mtc_CliDbGetUserReg();
  public static native int Mtc_CliDbGetUserState();
  public static native int Mtc_CliDbSetAuthPass(java.lang.String a0);
  public static native int Mtc_CliDbSetDataBearerType(int a0);
  public static native int Mtc_CliDbSetGrpHttpServAddr(java.lang.String a0);
  public static native int Mtc_CliDbSetLocalIp(java.lang.String a0);
  public static native int Mtc_CliDbSetMsrpKeepAliveType(int a0);
  public static native int Mtc_CliDbSetMsrpSendBodiless(boolean a0);
  public static native int Mtc_CliDbSetNickName(java.lang.String a0);
  public static native int Mtc_CliDbSetRegExpire(int a0);
  public static native int Mtc_CliDbSetRegNoDigest(boolean a0);
  public static native int Mtc_CliDbSetRoamType(int a0);
  public static native int Mtc_CliDbSetStunServerName(java.lang.String a0);
  /**
   * The port is an int, and nothing on this side checks its range.
   */
  public static native int Mtc_CliDbSetStunServerPort(int a0);
  public static native int Mtc_CliDbSetSubsRegEvnt(boolean a0);
  public static native int Mtc_CliDbSetTlsCliCertFile(java.lang.String a0);
  public static native int Mtc_CliDbSetTlsCliPrvKeyFile(java.lang.String a0);
  public static native int Mtc_CliDbSetTlsCliPrvKeyPass(java.lang.String a0);
  public static native int Mtc_CliDbSetUseTelUri(boolean a0);
  public static native java.lang.String Mtc_CliDbGetAuthPass();
  public static native java.lang.String Mtc_CliDbGetDevToken();
  public static native java.lang.String Mtc_CliDbGetPcAsServAddr();
  public static native int Mtc_CliDbSetCellId(java.lang.String a0);
  public static native int Mtc_CliDbSetIMEI(java.lang.String a0);
  /**
   * This is distinct from Mtc_CliCfgSetLogFileSize in MtcCliCfg: being in another class, it links
   * to a different native function.
   */
  public static native int Mtc_CliDbSetLogFileSize(int a0);
  /**
   * The three arguments are all Strings, so the compiler cannot catch them being passed in the
   * wrong order.
   */
  public static native int Mtc_CliDbSetPushToken(java.lang.String a0, java.lang.String a1, java.lang.String a2);
  public static native int Mtc_CliDbSetSipRegTcpPort(int a0);
  /**
   * This takes a short while Mtc_CliDbGetSipRegTpt returns an int, so passing that result back
   * needs a cast. Values outside -32768 to 32767 change in the cast.
   */
  public static native int Mtc_CliDbSetSipRegTpt(short a0);
  public static native int Mtc_CliDbSetTlsCliTrustCaFile(java.lang.String a0);
  public static native int Mtc_CliDbSetTlsCliTrustCaPath(java.lang.String a0);
  public static native int Mtc_CliDbSetTlsCliVeryType(int a0);
}
