/*
 * Static pass-through layer over MtcProfDbJNI: each method forwards its arguments unchanged to the
 * native method of the same name and returns its result as is. The plain getters and setters cover
 * fixed profile fields such as app version, remembered password, auto login, avatar file, and
 * country and area code. The ExtnParm methods read and write values looked up by a string name. No
 * state is kept in Java, so every value lives on the native side.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcProfDb {
  public static String Mtc_ProfDbGetAppVer() {
    return MtcProfDbJNI.Mtc_ProfDbGetAppVer();
  }

  /**
   * Setters return an int from native code rather than throwing, and nothing here checks it, so
   * callers have to inspect it themselves.
   */
  public static int Mtc_ProfDbSetAppVer(String pcAppVer) {
    return MtcProfDbJNI.Mtc_ProfDbSetAppVer(pcAppVer);
  }

  public static boolean Mtc_ProfDbGetRemPwd() {
    return MtcProfDbJNI.Mtc_ProfDbGetRemPwd();
  }

  public static int Mtc_ProfDbSetRemPwd(boolean bRember) {
    return MtcProfDbJNI.Mtc_ProfDbSetRemPwd(bRember);
  }

  public static boolean Mtc_ProfDbGetAutoLogin() {
    return MtcProfDbJNI.Mtc_ProfDbGetAutoLogin();
  }

  public static int Mtc_ProfDbSetAutoLogin(boolean bAuto) {
    return MtcProfDbJNI.Mtc_ProfDbSetAutoLogin(bAuto);
  }

  public static String Mtc_ProfDbGetAvatarFile() {
    return MtcProfDbJNI.Mtc_ProfDbGetAvatarFile();
  }

  public static int Mtc_ProfDbSetAvatarFile(String pcFileName) {
    return MtcProfDbJNI.Mtc_ProfDbSetAvatarFile(pcFileName);
  }

  public static String Mtc_ProfDbGetCountryCode() {
    return MtcProfDbJNI.Mtc_ProfDbGetCountryCode();
  }

  public static int Mtc_ProfDbSetCountryCode(String pcCountryCode) {
    return MtcProfDbJNI.Mtc_ProfDbSetCountryCode(pcCountryCode);
  }

  public static String Mtc_ProfDbGetAreaCode() {
    return MtcProfDbJNI.Mtc_ProfDbGetAreaCode();
  }

  public static int Mtc_ProfDbSetAreaCode(String pcAreaCode) {
    return MtcProfDbJNI.Mtc_ProfDbSetAreaCode(pcAreaCode);
  }

  public static boolean Mtc_ProfDbGetCpEnable() {
    return MtcProfDbJNI.Mtc_ProfDbGetCpEnable();
  }

  public static int Mtc_ProfDbSetCpEnable(boolean bCpEnable) {
    return MtcProfDbJNI.Mtc_ProfDbSetCpEnable(bCpEnable);
  }

  /**
   * The value is not returned but written into the caller's MtcString, so the holder must exist
   * before the call and be read after it; the int result comes from native code.
   */
  public static int Mtc_ProfDbGetExtnParm(String pcName, MtcString ppcParm) {
    return MtcProfDbJNI.Mtc_ProfDbGetExtnParm(pcName, ppcParm);
  }

  /**
   * A boolean is delivered through the same MtcNumber holder used for int and uint values, so it
   * arrives as an int.
   */
  public static int Mtc_ProfDbGetExtnParmBool(String pcName, MtcNumber pbParm) {
    return MtcProfDbJNI.Mtc_ProfDbGetExtnParmBool(pcName, pbParm);
  }

  public static int Mtc_ProfDbGetExtnParmInt(String pcName, MtcNumber piParm) {
    return MtcProfDbJNI.Mtc_ProfDbGetExtnParmInt(pcName, piParm);
  }

  public static int Mtc_ProfDbGetExtnParmUint(String pcName, MtcNumber piParm) {
    return MtcProfDbJNI.Mtc_ProfDbGetExtnParmUint(pcName, piParm);
  }

  /**
   * Unlike the other ExtnParm getters, this one takes a position and returns the string directly,
   * so no holder object is needed.
   */
  public static String Mtc_ProfDbGetExtnParmX(String pcName, int iIndex) {
    return MtcProfDbJNI.Mtc_ProfDbGetExtnParmX(pcName, iIndex);
  }

  public static int Mtc_ProfDbGetExtnParmCount(String pcName) {
    return MtcProfDbJNI.Mtc_ProfDbGetExtnParmCount(pcName);
  }

  public static int Mtc_ProfDbSetExtnParm(String pcName, String pcVal) {
    return MtcProfDbJNI.Mtc_ProfDbSetExtnParm(pcName, pcVal);
  }

  public static int Mtc_ProfDbSetExtnParmBool(String pcName, boolean bVal) {
    return MtcProfDbJNI.Mtc_ProfDbSetExtnParmBool(pcName, bVal);
  }

  public static int Mtc_ProfDbSetExtnParmInt(String pcName, int iVal) {
    return MtcProfDbJNI.Mtc_ProfDbSetExtnParmInt(pcName, iVal);
  }

  public static int Mtc_ProfDbSetExtnParmUint(String pcName, int iVal) {
    return MtcProfDbJNI.Mtc_ProfDbSetExtnParmUint(pcName, iVal);
  }

  public static int Mtc_ProfDbAddExtnParm(String pcName, String pcVal) {
    return MtcProfDbJNI.Mtc_ProfDbAddExtnParm(pcName, pcVal);
  }

  /**
   * Name and value lengths are passed next to the strings and forwarded as given; nothing here
   * compares them with the strings' actual lengths.
   */
  public static int Mtc_ProfDbAddExtnParmN(String pcName, int wNameLen, String pcVal, int wValLen) {
    return MtcProfDbJNI.Mtc_ProfDbAddExtnParmN(pcName, wNameLen, pcVal, wValLen);
  }

}
