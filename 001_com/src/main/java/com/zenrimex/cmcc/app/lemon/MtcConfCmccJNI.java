/*
 * Declares native entry points for a second conference interface, together with its own copies of
 * the byte array, string and number holder accessors. JNI links each native method by class and
 * method name, so these holder calls bind to different native symbols than those in MtcCommonJNI,
 * even though the signatures match. The conference calls return int; most take an int conference
 * id first, followed by a user string, a cookie or a list id. The native library must be loaded
 * before any call.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcConfCmccJNI {

    public final static native long new_MtcByteArray();

    public final static native void delete_MtcByteArray(long jarg1);

    public final static native void MtcByteArray_size_set(long jarg1,
                                                          MtcByteArray jarg1_,
                                                          long jarg2);

    public final static native long MtcByteArray_size_get(long jarg1,
                                                          MtcByteArray jarg1_);

    public final static native void MtcByteArray_data_set(long jarg1,
                                                          MtcByteArray jarg1_,
                                                          long jarg2);

    public final static native long MtcByteArray_data_get(long jarg1,
                                                          MtcByteArray jarg1_);

    public final static native void MtcByteArray_value_set(long jarg1,
                                                           MtcByteArray jarg1_,
                                                           byte[] jarg2);

    public final static native byte[] MtcByteArray_value_get(long jarg1,
                                                             MtcByteArray jarg1_);

    public final static native long new_MtcString();

    public final static native void delete_MtcString(long jarg1);

    public final static native void MtcString_value_set(long jarg1,
                                                        MtcString jarg1_,
                                                        String jarg2);

    public final static native String MtcString_value_get(long jarg1,
                                                          MtcString jarg1_);

    public final static native long new_MtcNumber();

    public final static native void delete_MtcNumber(long jarg1);

    public final static native void MtcNumber_value_set(long jarg1,
                                                        MtcNumber jarg1_,
                                                        int jarg2);

    public final static native int MtcNumber_value_get(long jarg1,
                                                       MtcNumber jarg1_);

    /**
     * Takes no arguments, unlike MtcConfJNI's create, which has a type-taking overload.
     */
    public final static native int Mtc_ConfCmccCreate();

    public final static native int Mtc_ConfCmccSetup(int jarg1,
                                                     Object jarg2);

    /**
     * Both join forms take only a string and no conference id, unlike every call below, which
     * takes the id first.
     */
    public final static native int Mtc_ConfCmccJoinX(String jarg1);

    public final static native int Mtc_ConfCmccJoin(String jarg1);

    public final static native int Mtc_ConfCmccTerm(int jarg1);

    /**
     * MuteAll and UnmuteAll take only the conference id, while Mute and Unmute add a user string
     * to target one member.
     */
    public final static native int Mtc_ConfCmccMuteAll(int jarg1);

    public final static native int Mtc_ConfCmccUnmuteAll(int jarg1);

    public final static native int Mtc_ConfCmccMute(int jarg1,
                                                    String jarg2);

    public final static native int Mtc_ConfCmccUnmute(int jarg1,
                                                      String jarg2);

    public final static native int Mtc_ConfCmccKickOutUser(int jarg1,
                                                           String jarg2);

    public final static native int Mtc_ConfCmccIvtUser(int jarg1,
                                                       String jarg2);

    /**
     * The Object sits between the conference id and the list id, matching the cookie position in
     * MtcConf.Mtc_ConfIvtUserLst, which also takes a video flag.
     */
    public final static native int Mtc_ConfCmccIvtUserLst(int jarg1,
                                                          Object jarg2,
                                                          int jarg3);

    /**
     * Returns a status; the two MtcString holders receive the results.
     */
    public final static native int Mtc_ConfCmccGetConfUri(int jarg1,
                                                          MtcString jarg2,
                                                          MtcString jarg3);
}
