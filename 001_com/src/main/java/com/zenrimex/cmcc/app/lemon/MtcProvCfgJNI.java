/*
 * Native declarations for the provisioning config file name and a use-default flag, repeating the
 * holder handle functions that MtcProfJNI also declares.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcProvCfgJNI {
  public final static native String Mtc_ProvCfgGetFileName();

  /**
   * Setting the file name returns an int from native code, and no check is made in Java before the
   * name is passed on.
   */
  public final static native int Mtc_ProvCfgSetFileName(String jarg1);

  public final static native boolean Mtc_ProvCfgGetUseDft();

  public final static native int Mtc_ProvCfgSetUseDft(boolean jarg1);

  /**
   * Uses the same new/delete handle pairing as MtcProfJNI but with its own declarations, so under
   * JNI naming this class binds its own native symbols.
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

  /**
   * The value comes back as a Java byte[], while the size and data fields below are exchanged as
   * long values.
   */
  public final static native byte[] MtcByteArray_value_get(long jarg1, MtcByteArray jarg1_);

  public final static native void MtcByteArray_size_set(long jarg1, MtcByteArray jarg1_, long jarg2);

  public final static native long MtcByteArray_size_get(long jarg1, MtcByteArray jarg1_);

  public final static native void MtcByteArray_data_set(long jarg1, MtcByteArray jarg1_, long jarg2);

  public final static native long MtcByteArray_data_get(long jarg1, MtcByteArray jarg1_);
}
