package com.zenrimex.cmcc.app.lemon;

/**
 * 工具接口 
 */
public class MtcUtil implements MtcUtilConstants {
  /**
   * 任意日志 
   * <pre> 
   *  pcLogName - 日志名称 
   *  pcFormat  - 日志格式
   * </pre> 
   */
  public static void Mtc_AnyLogErrStr(String pcLogName, String pcFormat) {
    MtcUtilJNI.Mtc_AnyLogErrStr(pcLogName, pcFormat);
  }

  /**
   * 任意日志 
   * <pre> 
   *  pcLogName - 日志名称 
   *  pcFormat  - 日志格式
   * </pre> 
   */
  public static void Mtc_AnyLogInfoStr(String pcLogName, String pcFormat) {
    MtcUtilJNI.Mtc_AnyLogInfoStr(pcLogName, pcFormat);
  }

  /**
   * 任意日志 
   * <pre> 
   *  pcLogName - 日志名称 
   *  pcFormat  - 日志格式
   * </pre> 
   */
  public static void Mtc_AnyLogDbgStr(String pcLogName, String pcFormat) {
    MtcUtilJNI.Mtc_AnyLogDbgStr(pcLogName, pcFormat);
  }

  /**
   * 日志刷新输出 
   * <pre> 
   * </pre> 
   */
  public static int Mtc_AnyLogFlush() {
    return MtcUtilJNI.Mtc_AnyLogFlush();
  }

  /**
   * 登录任意日志 
   * <pre> 
   *  pcLogName - 日志名称 
   *  pcFormat  - 日志格式
   * </pre> 
   */
  public static void Mtc_AnyLogLoginErrStr(String pcLogName, String pcFormat) {
    MtcUtilJNI.Mtc_AnyLogLoginErrStr(pcLogName, pcFormat);
  }

  /**
   * 登录任意日志 
   * <pre> 
   *  pcLogName - 日志名称 
   *  pcFormat  - 日志格式
   * </pre> 
   */
  public static void Mtc_AnyLogLoginInfoStr(String pcLogName, String pcFormat) {
    MtcUtilJNI.Mtc_AnyLogLoginInfoStr(pcLogName, pcFormat);
  }

  /**
   * 登录任意日志 
   * <pre> 
   *  pcLogName - 日志名称 
   *  pcFormat  - 日志格式
   * </pre> 
   */
  public static void Mtc_AnyLogLoginDbgStr(String pcLogName, String pcFormat) {
    MtcUtilJNI.Mtc_AnyLogLoginDbgStr(pcLogName, pcFormat);
  }

  /**
   * 登录日志刷新输出 
   * <pre> 
   * </pre> 
   */
  public static int Mtc_AnyLogLoginFlush() {
    return MtcUtilJNI.Mtc_AnyLogLoginFlush();
  }

  /**
   * 获取本地地址数量 
   * <pre> 
   * </pre> 
   */
  public static int Mtc_GetLclIpCnt() {
    return MtcUtilJNI.Mtc_GetLclIpCnt();
  }

  /**
   * 获得地址 
   * <pre> 
   *  iIndex - 索引号  
   * </pre> 
   */
  public static String Mtc_GetLclIp(int iIndex) {
    // iIndex is expected to range from 0 to one less than the count returned by Mtc_GetLclIpCnt.
    return MtcUtilJNI.Mtc_GetLclIp(iIndex);
  }

  /**
   * 当前活动网络类型 
   * <pre> 
   * </pre> 
   */
  public static int Mtc_GetAccessNetType() {
    return MtcUtilJNI.Mtc_GetAccessNetType();
  }

  /**
   * 创建定时器 
   * <pre> 
   *  iTimerType - 类型，EN_MTC_TIMER_TYPE_XXX 
   *  bCycle     - 是否循环 
   *  pfnActive  - 活动回调  
   *  pzTimerId  - 定时器标识 
   * </pre> 
   */
  public static int Mtc_TimerCreate(int iTimerType, boolean bCycle, SWIGTYPE_p_f_unsigned_int_size_t__void pfnActive, MtcNumber pzTimerId) {
    // Only the native address of the callback is passed; the callback must stay valid in native
    // memory for as long as the timer exists. The new timer's id is written into pzTimerId.
    return MtcUtilJNI.Mtc_TimerCreate(iTimerType, bCycle, SWIGTYPE_p_f_unsigned_int_size_t__void.getCPtr(pfnActive), pzTimerId);
  }

  /**
   * 删除定时器 
   * <pre> 
   *  zTimerId   - 定时器标识 
   * </pre> 
   */
  public static int Mtc_TimerDelete(int zTimerId) {
    return MtcUtilJNI.Mtc_TimerDelete(zTimerId);
  }

  /**
   * 开始定时器 
   * <pre> 
   *  zTimerId   - 定时器标识  
   *  iTimeLen   - 长度  
   * </pre> 
   */
  public static int Mtc_TimerStart(int zTimerId, int iTimeLen) {
    return MtcUtilJNI.Mtc_TimerStart(zTimerId, iTimeLen);
  }

  /**
   * 停止定时器 
   * <pre> 
   *  zTimerId   - 定时器标识 
   * </pre> 
   */
  public static int Mtc_TimerStop(int zTimerId) {
    return MtcUtilJNI.Mtc_TimerStop(zTimerId);
  }

  /**
   * 检测定时器是否正在运行 
   * <pre> 
   *  zTimerId   - 定时器标识 
   * </pre> 
   */
  public static boolean Mtc_TimerIsRun(int zTimerId) {
    return MtcUtilJNI.Mtc_TimerIsRun(zTimerId);
  }

  /**
   * 定时器调度 
   * <pre> 
   *  iTimerType  - 类型，EN_MTC_TIMER_TYPE_XXX 
   *  pfnSchedule - 调度方法  
   *  iTimeLen    - 调度长度 
   * </pre> 
   */
  public static int Mtc_TimerSchedule(int iTimerType, SWIGTYPE_p_f_size_t__void pfnSchedule, int iTimeLen) {
    // As with timer creation, only the callback's native address crosses to native code.
    return MtcUtilJNI.Mtc_TimerSchedule(iTimerType, SWIGTYPE_p_f_size_t__void.getCPtr(pfnSchedule), iTimeLen);
  }

  /**
   * 时间转系统时间 
   * <pre> 
   *  zTime      - 时间  
   *  pstTime    - 时间 
   * </pre> 
   */
  public static int Mtc_Time2SysTime(int zTime, ST_MTC_SYS_TIME pstTime) {
    // Both the address and the Java object are passed, which keeps pstTime reachable during the
    // native call so it cannot be collected while its memory is in use.
    return MtcUtilJNI.Mtc_Time2SysTime(zTime, ST_MTC_SYS_TIME.getCPtr(pstTime), pstTime);
  }

  /**
   * 系统时间转时间 
   * <pre> 
   *  pstTime    - 时间  
   *  pzTime     - 时间 
   * </pre> 
   */
  public static int Mtc_SysTime2Time(ST_MTC_SYS_TIME pstTime, MtcNumber pzTime) {
    // The wrapper is passed alongside its address to keep it alive during the call; the converted
    // result is written into pzTime.
    return MtcUtilJNI.Mtc_SysTime2Time(ST_MTC_SYS_TIME.getCPtr(pstTime), pstTime, pzTime);
  }

  /**
   * 命令运行 
   * <pre> 
   *  pcCmd      - 命令  
   * </pre> 
   */
  public static int Mtc_CmdRun(String pcCmd) {
    return MtcUtilJNI.Mtc_CmdRun(pcCmd);
  }

  /**
   * 测试SIP解码 
   * <pre> 
   *  pcData     - 数据  
   * </pre> 
   */
  public static int Mtc_TestSipDecode(String pcData) {
    return MtcUtilJNI.Mtc_TestSipDecode(pcData);
  }

  /**
   * 测试HTTP解码 
   * <pre> 
   *  pcData     - 数据  
   * </pre> 
   */
  public static int Mtc_TestHttpDecode(String pcData) {
    return MtcUtilJNI.Mtc_TestHttpDecode(pcData);
  }

  /**
   * JSON解析 
   * <pre> 
   *  zMemBuf    - 内存缓存  
   *  pcText     - 文本  
   *  iLen       - 长度  
   * </pre> 
   */
  public static SWIGTYPE_p_void Mtc_ZjsonParse(SWIGTYPE_p_void zMemBuf, String pcText, int iLen) {
    // The parsed value is returned as a non-owning wrapper (second argument false), so Java never
    // frees it; its lifetime follows the zMemBuf passed in.
    long cPtr = MtcUtilJNI.Mtc_ZjsonParse(SWIGTYPE_p_void.getCPtr(zMemBuf), pcText, iLen);
    // A native result of 0 becomes null, so callers must null-check before passing the object to
    // the getter methods.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * JSON对象获取 
   * <pre> 
   *  zObject    - JSON对象  
   *  pcName     - 字段名称  
   * </pre> 
   */
  public static SWIGTYPE_p_void Mtc_ZjsonObjectGet(SWIGTYPE_p_void zObject, String pcName) {
    long cPtr = MtcUtilJNI.Mtc_ZjsonObjectGet(SWIGTYPE_p_void.getCPtr(zObject), pcName);
    // A missing field comes back as null rather than as an empty wrapper; the wrapper does not own
    // the native object.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * JSON字符串获取 
   * <pre> 
   *  zObject    - JSON对象  
   *  pcName     - 字段名称  
   * </pre> 
   */
  public static String Mtc_ZjsonObjectGetString(SWIGTYPE_p_void zObject, String pcName) {
    return MtcUtilJNI.Mtc_ZjsonObjectGetString(SWIGTYPE_p_void.getCPtr(zObject), pcName);
  }

  /**
   * JSON数字获取 
   * <pre> 
   *  zObject    - JSON对象  
   *  pcName     - 字段名称  
   * </pre> 
   */
  public static long Mtc_ZjsonObjectGetNumber(SWIGTYPE_p_void zObject, String pcName) {
    // The number is read as a Java long, so values wider than 32 bits are passed through without
    // truncation.
    return MtcUtilJNI.Mtc_ZjsonObjectGetNumber(SWIGTYPE_p_void.getCPtr(zObject), pcName);
  }

  /**
   * 获得IMDN消息标识 
   * <pre> 
   * </pre> 
   */
  public static String Mtc_GetImdnMsgId() {
    return MtcUtilJNI.Mtc_GetImdnMsgId();
  }

  /**
   * 服务离开 
   * <pre> 
   *  pServ      - 服务  
   *  zEvntId    - 事件标识  
   * </pre> 
   */
  public static int Mtc_UtilLeave(SWIGTYPE_p_void pServ, long zEvntId) {
    // pServ is passed only as a raw native address.
    return MtcUtilJNI.Mtc_UtilLeave(SWIGTYPE_p_void.getCPtr(pServ), zEvntId);
  }

}
