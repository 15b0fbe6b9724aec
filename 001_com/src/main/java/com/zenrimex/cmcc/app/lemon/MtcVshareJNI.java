/*
 * Declares native calls that drive a video-share session: placing it with Mtc_VSessCall or
 * Mtc_VSessCallX, answering, ending, camera attach and detach, video start and stop, recording,
 * and queries about the peer, statistics and name. Every Mtc_VSess method except the two Call
 * variants takes an int as its first argument, while the Call variants take a String and return an
 * int. All methods are static and native and are bound through JNI, and the class has no fields.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcVshareJNI {
  /**
   * Cookie, Call, CallX and Answer each accept an arbitrary Java Object, which crosses JNI as an
   * object reference rather than being converted to a native value.
   */
  public final static native int Mtc_VSessSetCookie(int jarg1, Object jarg2);
  public final static native Object Mtc_VSessGetCookie(int jarg1);
  /**
   * The peer queries take two MtcString objects instead of returning a String, unlike
   * Mtc_VSessGetStatDesc and Mtc_VSessGetName below.
   */
  public final static native int Mtc_VSessGetPeerId(int jarg1, MtcString jarg2, MtcString jarg3);
  public final static native int Mtc_VSessGetPeerUri(int jarg1, MtcString jarg2, MtcString jarg3);
  public final static native int Mtc_VSessCall(String jarg1, Object jarg2);
  public final static native int Mtc_VSessCallX(String jarg1, String jarg2, Object jarg3);
  public final static native int Mtc_VSessAnswer(int jarg1, Object jarg2);
  public final static native boolean Mtc_VSessHasTalk(int jarg1);
  public final static native boolean Mtc_VSessHasOfferAnswer(int jarg1);
  public final static native int Mtc_VSessTerm(int jarg1, int jarg2);
  public final static native int Mtc_VSessCameraAttach(int jarg1, String jarg2);
  public final static native int Mtc_VSessCameraDetach(int jarg1);
  public final static native int Mtc_VSessVideoStart(int jarg1);
  public final static native int Mtc_VSessVideoStop(int jarg1);
  public final static native int Mtc_VSessVideoCanRec(int jarg1);
  public final static native int Mtc_VSessGetVideoSize(int jarg1, MtcNumber jarg2, MtcNumber jarg3);
  public final static native int Mtc_VSessRecVideoStart(int jarg1, String jarg2);
  public final static native int Mtc_VSessRecVideoStop(int jarg1);
  public final static native String Mtc_VSessGetStatDesc(int jarg1);
  public final static native String Mtc_VSessGetName(int jarg1);
  /**
   * These helpers mirror those in MtcVshareDbJNI; each class needs its own copies because JNI
   * resolves a native method through the class that declares it.
   */
  public final static native long new_MtcString();
  public final static native void delete_MtcString(long jarg1);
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
  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);
  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);
  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
}
