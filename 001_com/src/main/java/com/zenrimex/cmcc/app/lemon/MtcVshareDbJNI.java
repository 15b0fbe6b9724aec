/*
 * Declares the Java side of native calls that read and write video-share settings. Most Get
 * methods have a Set partner with a matching name that takes the new value and returns an int.
 * Every method is static and native, so its body comes from a native library bound through JNI,
 * and calling one whose library is not loaded throws UnsatisfiedLinkError. The closing group lets
 * Java create, access and free native MtcString, MtcNumber and MtcByteArray objects through a raw
 * pointer held in a long. The class has no fields, so it keeps no state of its own.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcVshareDbJNI {
  public final static native int Mtc_VShareDbGetVideoCodecCount();
  /**
   * The priority index is a short, so a caller looping up to the int from
   * Mtc_VShareDbGetVideoCodecCount must cast each index down to short.
   */
  public final static native String Mtc_VShareDbGetVideoCodecByPriority(short jarg1);
  public final static native int Mtc_VShareDbSetVideoCodecByPriority(String jarg1, short jarg2);
  public final static native int Mtc_VShareDbGetVideoFramerate();
  public final static native int Mtc_VShareDbSetVideoFramerate(int jarg1);
  public final static native int Mtc_VShareDbGetVideoBitrate();
  public final static native int Mtc_VShareDbSetVideoBitrate(int jarg1);
  /**
   * Resolution has two forms: an X variant that reads and writes a single String, and a plain form
   * that sets two ints and reads through two MtcNumber objects.
   */
  public final static native String Mtc_VShareDbGetVideoResolutionX();
  public final static native int Mtc_VShareDbGetVideoResolution(MtcNumber jarg1, MtcNumber jarg2);
  public final static native int Mtc_VShareDbSetVideoResolutionX(String jarg1);
  public final static native int Mtc_VShareDbSetVideoResolution(int jarg1, int jarg2);
  public final static native boolean Mtc_VShareDbGetVideoArs();
  public final static native int Mtc_VShareDbSetVideoArs(boolean jarg1);
  /**
   * Parameter getters like this one and Mtc_VShareDbGetVideoOrientParm take MtcNumber objects
   * where their setters take plain values; in the orientation pair the setter's first two values
   * are booleans while the getter still takes three MtcNumber objects.
   */
  public final static native int Mtc_VShareDbGetVideoArsParm(MtcNumber jarg1, MtcNumber jarg2, MtcNumber jarg3, MtcNumber jarg4);
  public final static native int Mtc_VShareDbSetVideoArsParm(int jarg1, int jarg2, int jarg3, int jarg4);
  public final static native boolean Mtc_VShareDbGetVideoBem();
  public final static native int Mtc_VShareDbSetVideoBem(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetVideoRedFec();
  public final static native int Mtc_VShareDbSetVideoRedFec(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetSmallNaluEnable();
  public final static native int Mtc_VShareDbSetSmallNaluEnable(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetFir();
  public final static native int Mtc_VShareDbSetFir(boolean jarg1);
  public final static native int Mtc_VShareDbGetKeyPeriod();
  public final static native int Mtc_VShareDbSetKeyPeriod(int jarg1);
  public final static native boolean Mtc_VShareDbGetNackEnable();
  public final static native int Mtc_VShareDbSetNackEnable(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetRpsiEnable();
  public final static native int Mtc_VShareDbSetRpsiEnable(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetTmmbrEnable();
  public final static native int Mtc_VShareDbSetTmmbrEnable(boolean jarg1);
  /**
   * This value has no setter in this class, so from here it can only be read.
   */
  public final static native int Mtc_VShareDbGetMaxTimeVideoShare();
  public final static native int Mtc_VShareDbGetVideoOrientParm(MtcNumber jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native int Mtc_VShareDbSetVideoOrientParm(boolean jarg1, boolean jarg2, int jarg3);
  public final static native boolean Mtc_VShareDbGetFramerateControl();
  public final static native int Mtc_VShareDbSetFramerateControl(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetResolutionControl();
  public final static native int Mtc_VShareDbSetResolutionControl(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetCpuLoadControl();
  public final static native int Mtc_VShareDbSetCpuLoadControl(boolean jarg1);
  public final static native int Mtc_VShareDbGetCpuLoadTarget();
  public final static native int Mtc_VShareDbSetCpuLoadTarget(int jarg1);
  /**
   * Unlike the neighbouring flags, the save setting is read and written as an int rather than a
   * boolean.
   */
  public final static native int Mtc_VShareDbGetAllowVsSave();
  public final static native int Mtc_VShareDbSetAllowVsSave(int jarg1);
  public final static native boolean Mtc_VShareDbGetVsAuth();
  public final static native int Mtc_VShareDbSetVsAuth(boolean jarg1);
  public final static native int Mtc_VShareDbGetSrtpCryptoType();
  public final static native int Mtc_VShareDbSetSrtpCryptoType(int jarg1);
  public final static native boolean Mtc_VShareDbGetSrtpAuthRtp();
  public final static native int Mtc_VShareDbSetSrtpAuthRtp(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetSrtpEncryptRtp();
  public final static native int Mtc_VShareDbSetSrtpEncryptRtp(boolean jarg1);
  public final static native boolean Mtc_VShareDbGetSrtpEncryptRtcp();
  public final static native int Mtc_VShareDbSetSrtpEncryptRtcp(boolean jarg1);
  /**
   * Each new_ function returns a native pointer as a long, and the matching delete_ function takes
   * that same long to free it. These helpers repeat in MtcVshareJNI because JNI binds each native
   * method to the name of the class that declares it.
   */
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
  /**
   * Accessors take both the raw pointer and the Java proxy holding it; passing the proxy keeps it
   * reachable for the length of the native call, so it cannot be collected mid-call.
   */
  public final static native void MtcString_value_set(long jarg1, MtcString jarg1_, String jarg2);
  public final static native String MtcString_value_get(long jarg1, MtcString jarg1_);
  public final static native long new_MtcNumber();
  public final static native void delete_MtcNumber(long jarg1);
  public final static native void MtcNumber_value_set(long jarg1, MtcNumber jarg1_, int jarg2);
  public final static native int MtcNumber_value_get(long jarg1, MtcNumber jarg1_);
  public final static native long new_MtcByteArray();
  public final static native void delete_MtcByteArray(long jarg1);
  public final static native void MtcByteArray_value_set(long jarg1, MtcByteArray jarg1_, byte[] jarg2);
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);
  /**
   * An MtcByteArray exposes its contents both as a Java byte[] and as separate size and data
   * fields, each carried as a long.
   */
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
}
