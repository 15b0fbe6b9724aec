/*
 * Shared int codes, reachable by any class that implements this interface.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcCommonConstants {

  public final static int INVALIDID = -1;

  public final static int ZOK = 0;

  public final static int ZFAILED = 1;

}
