/*
 * Declares static native entry points, implemented outside Java, for three small value holders and
 * for conference settings. Each holder has a lifecycle: its new_ call returns a long handle, its
 * accessors take that handle, and its delete_ call releases it. The settings calls come in
 * matching set and get pairs, and every setter returns an int result.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcConfDbJNI {
  public final static native long new_MtcString();
  /**
   * Takes the handle that new_MtcString returned, so each holder handle pairs with one release
   * call.
   */
  public final static native void delete_MtcString(long jarg1);
  /**
   * Every holder accessor takes the raw long handle first and the Java wrapper object second.
   */
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  /**
   * The byte holder keeps separate data and size fields beside the array, both carried as long
   * values.
   */
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  /**
   * The number holder stores a single Java int.
   */
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  /**
   * The MCU prefix calls follow the same set and get pairing as the ConfDb settings below.
   */
  public final static native int Mtc_ConfSetMcuPrefix(String jarg1);
  public final static native String Mtc_ConfGetMcuPrefix();
  public final static native int Mtc_ConfDbSetConfControlUri(String jarg1);
  public final static native int Mtc_ConfDbSetVideoFactUri(String jarg1);
  public final static native int Mtc_ConfDbSetFactUri(String jarg1);
  public final static native int Mtc_ConfDbSetConfPwd(String jarg1);
  public final static native int Mtc_ConfDbSetConfAppId(String jarg1);
  public final static native int Mtc_ConfDbSetVideoSwitchMode(int jarg1);
  public final static native int Mtc_ConfDbSetMaxPartpCount(int jarg1);
  public final static native int Mtc_ConfDbSetMaxImageCount(int jarg1);
  /**
   * On/off settings cross as Java booleans and come back as booleans from the matching getters.
   */
  public final static native int Mtc_ConfDbSetConfHttpsEnable(boolean jarg1);
  public final static native int Mtc_ConfDbSetAutoHttpQry(boolean jarg1);
  public final static native int Mtc_ConfDbSetConfSubsEnable(boolean jarg1);
  public final static native int Mtc_ConfDbSetAudioRecEnable(boolean jarg1);
  public final static native int Mtc_ConfDbSetMcuConfEnable(boolean jarg1);
  /**
   * Takes the resolution ratio as an int, and the EN_MTC_CONF_DB_RES_RATIO_ codes in
   * MtcConfDbConstants are named values for it.
   */
  public final static native int Mtc_ConfDbSetResRatioType(int jarg1);
  public final static native int Mtc_ConfDbSetHttpConfToken(String jarg1);
  public final static native String Mtc_ConfDbGetConfControlUri();
  public final static native String Mtc_ConfDbGetVideoFactUri();
  public final static native String Mtc_ConfDbGetFactUri();
  public final static native String Mtc_ConfDbGetConfPwd();
  public final static native String Mtc_ConfDbGetConfAppId();
  public final static native int Mtc_ConfDbGetVideoSwitchMode();
  public final static native int Mtc_ConfDbGetMaxPartpCount();
  public final static native int Mtc_ConfDbGetMaxImageCount();
  public final static native boolean Mtc_ConfDbGetConfHttpsEnable();
  public final static native boolean Mtc_ConfDbGetAutoHttpQry();
  public final static native boolean Mtc_ConfDbGetConfSubsEnable();
  public final static native boolean Mtc_ConfDbGetAudioRecEnable();
  public final static native boolean Mtc_ConfDbGetMcuConfEnable();
  public final static native int Mtc_ConfDbGetResRatioType();
  public final static native String Mtc_ConfDbGetHttpConfToken();
  /**
   * A separate MCU resolution ratio pair, apart from Mtc_ConfDbSetResRatioType and
   * Mtc_ConfDbGetResRatioType, also passed as an int.
   */
  public final static native int Mtc_McuConfDbSetResRatioType(int jarg1);
  public final static native int Mtc_McuConfDbGetResRatioType();
}
