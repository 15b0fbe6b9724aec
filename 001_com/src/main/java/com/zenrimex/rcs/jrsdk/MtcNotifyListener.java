package com.zenrimex.rcs.jrsdk;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine functions that
 * the project uses.
 */
public class MtcNotifyListener {
  public static native boolean acceptInvite(JRGroupItem a0);
  public static native void addCallback(JRGroupCallback a0);
  public static native String create(JRGroupItem a0);
  public static native boolean dissolve(JRGroupItem a0);
  public static native boolean invite(JRGroupItem a0, ArrayList<String> a1);
  public static native boolean joinGroup(JRGroupHttpItem a0, String a1);
  public static native boolean joinIconWall(JRGroupHttpItem a0, String a1);
  public static native boolean kick(JRGroupItem a0, ArrayList<String> a1);
  public static native boolean leave(JRGroupItem a0);
  public static native boolean modifyChairman(JRGroupItem a0, String a1);
  public static native boolean modifyGroupName(JRGroupItem a0, String a1);
  public static native boolean modifyNickName(JRGroupItem a0, String a1);
  public static native void onNotify(JRNotify a0);
  public static native boolean quitIconWall(JRGroupHttpItem a0, String a1);
  public static native boolean rejectInvite(JRGroupItem a0);
  public static native void removeCallback(JRGroupCallback a0);
  public static native boolean subscribeGroupInfo(String a0);
  public static native boolean subscribeGroupList(int a0);
}
