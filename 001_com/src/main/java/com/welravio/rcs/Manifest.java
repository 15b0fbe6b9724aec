/*
 * Holds the names of the app's custom permissions as string constants, for code that declares or
 * checks them by name.
 */
package com.welravio.rcs;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.welravio.rcs.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.welravio.rcs.permission.PROCESS_PUSH_MSG";
    public static final String app = "com.welravio.rcs.permission.app";
  }
}
