package com.zenrimex.cmcc.app.lemon;

/**
 * 版本 
 */
public class MtcVer {
  /**
   * 获取版本 
   * <pre> 
   * </pre> 
   */
  public static String Mtc_GetVersion() {
    // Every version query is a direct native call with no caching on the Java side.
    return MtcVerJNI.Mtc_GetVersion();
  }

  /**
   * 获取MME版本 
   * <pre> 
   * </pre> 
   */
  public static String Mtc_GetMmeVersion() {
    return MtcVerJNI.Mtc_GetMmeVersion();
  }

  /**
   * 获取Avatar版本 
   * <pre> 
   * </pre> 
   */
  public static String Mtc_GetAvatarVersion() {
    // Each component reports its own version string, separately from the overall one.
    return MtcVerJNI.Mtc_GetAvatarVersion();
  }

  /**
   * 获取Melon版本 
   * <pre> 
   * </pre> 
   */
  public static String Mtc_GetMelonVersion() {
    return MtcVerJNI.Mtc_GetMelonVersion();
  }

  /**
   * 获取Lemon版本 
   * <pre> 
   * </pre> 
   */
  public static String Mtc_GetLemonVersion() {
    return MtcVerJNI.Mtc_GetLemonVersion();
  }

}
