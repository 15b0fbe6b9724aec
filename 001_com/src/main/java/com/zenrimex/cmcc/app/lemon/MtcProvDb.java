package com.zenrimex.cmcc.app.lemon;

/**
* MtcProvDb类按照功能分模块提供各类方法，主要分为以下几块：<br>
* <b>Prov Db</b>：设置和获取通用配置信息<br>
* <b>Prov General Db</b>：获取和设置终端、软件信息。 <br>
* <b>Prov Extn Db</b>：获取、修改和添加扩展配置字段。<br>
* @see #Mtc_ProvDbFlush()
* @see #Mtc_ProvDbGetLoginOnPC()
* @see #Mtc_ProvDbGetManualIp()
* @see #Mtc_ProvDbGetGuiShowDbg()
* @see #Mtc_ProvDbGetMmeDumpDbg()
* @see #Mtc_ProvDbGetMmeLogLevel()
* @see #Mtc_ProvDbGetMvcRecVoice()
* @see #Mtc_ProvDbGetMvdRecVideo()
* @see #Mtc_ProvDbGetMvdSyncAudio()
* @see #Mtc_ProvDbGetCurProfUser()
* @see #Mtc_ProvDbGetEmgRealm()
* @see #Mtc_ProvDbGetEmgAddr()
* @see #Mtc_ProvDbGetDftRegRealm()
* @see #Mtc_ProvDbGetDftProxyAddr()
* @see #Mtc_ProvDbGetDftAuthNameInRealm()
* @see #Mtc_ProvDbGetDftSubRegEvnt()
* @see #Mtc_ProvDbGetDftDtmfType()
* @see #Mtc_ProvDbGetDftRingDir()
* @see #Mtc_ProvDbGetRingMute()
* @see #Mtc_ProvDbSetLoginOnPC(boolean)
* @see #Mtc_ProvDbSetManualIp(boolean)
* @see #Mtc_ProvDbSetMmeDumpDbg(boolean)
* @see #Mtc_ProvDbSetMmeLogLevel(short)
* @see #Mtc_ProvDbSetCurProfUser(String)
* @see #Mtc_ProvDbSetDftRingDir(String)
* @see #Mtc_ProvDbSetRingMute(boolean)
* @see #Mtc_ProvDbGetExtnParm(String,MtcString)
* @see #Mtc_ProvDbGetExtnParmBool(String,MtcNumber)
* @see #Mtc_ProvDbGetExtnParmInt(String,MtcNumber)
* @see #Mtc_ProvDbGetExtnParmUint(String,MtcNumber)
* @see #Mtc_ProvDbGetExtnParmX(String,int)
* @see #Mtc_ProvDbGetExtnParmCount(String)
* @see #Mtc_ProvDbSetExtnParm(String,String)
* @see #Mtc_ProvDbSetExtnParmBool(String,boolean)
* @see #Mtc_ProvDbSetExtnParmInt(String,int)
* @see #Mtc_ProvDbSetExtnParmUint(String,int)
* @see #Mtc_ProvDbAddExtnParm(String,String)
* @see #Mtc_ProvDbAddExtnParmN(String,int,String,int)
* @see #Mtc_ProvDbGetRcsVer()
* @see #Mtc_ProvDbGetRcsProfile()
* @see #Mtc_ProvDbGetDeviceType()
* @see #Mtc_ProvDbGetSmsPort()
* @see #Mtc_ProvDbGetCliVendor()
* @see #Mtc_ProvDbGetCliVer()
* @see #Mtc_ProvDbGetTmnlVendor()
* @see #Mtc_ProvDbGetTmnlModel()
* @see #Mtc_ProvDbGetTmnlSwVer()
* @see #Mtc_ProvDbGetTmnlType()
* @see #Mtc_ProvDbGetChnnlId()
* @see #Mtc_ProvDbGetSrvTmpl()
* @see #Mtc_ProvDbGetSrvTmplX()
* @see #Mtc_ProvDbGetMcc()
* @see #Mtc_ProvDbGetMnc()
* @see #Mtc_ProvDbGetImei()
* @see #Mtc_ProvDbGetSrvType()
* @see #Mtc_ProvDbSetRcsVer(int)
* @see #Mtc_ProvDbSetRcsProfile(int)
* @see #Mtc_ProvDbSetDeviceType(int)
* @see #Mtc_ProvDbSetSmsPort(int)
* @see #Mtc_ProvDbSetCliVendor(String)
* @see #Mtc_ProvDbSetCliVer(String)
* @see #Mtc_ProvDbSetTmnlVendor(String)
* @see #Mtc_ProvDbSetTmnlModel(String)
* @see #Mtc_ProvDbSetTmnlSwVer(String)
* @see #Mtc_ProvDbSetTmnlType(String)
* @see #Mtc_ProvDbSetChnnlId(String)
* @see #Mtc_ProvDbSetSrvTmpl(int)
* @see #Mtc_ProvDbSetSrvTmplX(String)
* @see #Mtc_ProvDbSetMcc(String)
* @see #Mtc_ProvDbSetMnc(String)
* @see #Mtc_ProvDbSetImei(String)
* @see #Mtc_ProvDbSetSrvType(String)
* @see MtcProvDbConstants
*/
public class MtcProvDb implements MtcProvDbConstants {
  /**
   * 刷新全局配置列表.<br>
   * 
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbFlush() {
    // Every method in this class delegates straight to MtcProvDbJNI, so no argument checking, null
    // handling or caching happens on the Java side; whatever the native layer does with a null or
    // out-of-range value is what the caller gets.
    return MtcProvDbJNI.Mtc_ProvDbFlush();
  }

  /**
   * 获取基于PC 登录的标识.<br>
   * 
   * @return 基于PC 登录的标识(ture:开启登录标识,false:关闭登录标识).
   */
  public static boolean Mtc_ProvDbGetLoginOnPC() {
    return MtcProvDbJNI.Mtc_ProvDbGetLoginOnPC();
  }

  /**
   * 获取手动使用IP的标识.<br>
   * 
   * @return 手动使用IP的标识(ture:开启手动设置代理IP,false:关闭手动设置代理IP).
   */
  public static boolean Mtc_ProvDbGetManualIp() {
    return MtcProvDbJNI.Mtc_ProvDbGetManualIp();
  }

  /**
   * 获取是否显示调试标识.<br>
   * 
   * @return 是否显示调试标识(ture:在应用界面上显示调试标识,false:在应用界面上不显示调试标识).
   */
  public static boolean Mtc_ProvDbGetGuiShowDbg() {
    return MtcProvDbJNI.Mtc_ProvDbGetGuiShowDbg();
  }

  /**
   * 获取是否记录Dump数据文件.<br>
   * 
   * @return 是否记录Dump数据文件(ture:记录Dump数据文件,false:不记录Dump数据文件).
   */
  public static boolean Mtc_ProvDbGetMmeDumpDbg() {
    return MtcProvDbJNI.Mtc_ProvDbGetMmeDumpDbg();
  }

  /**
   * 获取MME 日志记录级别.<br>
   * 
   * @return MME 日志记录级别.
   */
  public static short Mtc_ProvDbGetMmeLogLevel() {
    return MtcProvDbJNI.Mtc_ProvDbGetMmeLogLevel();
  }

  /**
   * 获取MVC 媒体文件是否记录语音数据标识.<br>
   * 
   * @return MVC 媒体文件是否记录语音数据标识(是否记录语音数据...).
   */
  public static boolean Mtc_ProvDbGetMvcRecVoice() {
    return MtcProvDbJNI.Mtc_ProvDbGetMvcRecVoice();
  }

  /**
   * 获取MVD 媒体文件是否记录视频数据标识.<br>
   * 
   * @return MVD 媒体文件是否记录视频数据标识(是否记录视频数据...).
   */
  public static boolean Mtc_ProvDbGetMvdRecVideo() {
    return MtcProvDbJNI.Mtc_ProvDbGetMvdRecVideo();
  }

  /**
   * 获取MVD 媒体文件时候是否同步音频数据标识.<br>
   * 
   * @return MVD 媒体文件时候是否同步音频数据标识(是否同步音频数据...).
   */
  public static boolean Mtc_ProvDbGetMvdSyncAudio() {
    return MtcProvDbJNI.Mtc_ProvDbGetMvdSyncAudio();
  }

  /**
   * 获取当前配置用户.<br>
   * 
   * @return 当前配置用户的配置.
   */
  public static String Mtc_ProvDbGetCurProfUser() {
    return MtcProvDbJNI.Mtc_ProvDbGetCurProfUser();
  }

  /**
   * 获取紧急服务id 的域名信息.<br>
   * 
   * @return 紧急服务id 的域名信息.
   */
  public static String Mtc_ProvDbGetEmgRealm() {
    return MtcProvDbJNI.Mtc_ProvDbGetEmgRealm();
  }

  /**
   * 获取紧急服务id 的域名IP 信息.<br>
   * 
   * @return 紧急服务id 的域名IP 信息.
   */
  public static String Mtc_ProvDbGetEmgAddr() {
    return MtcProvDbJNI.Mtc_ProvDbGetEmgAddr();
  }

  /**
   * 获取默认注册服务器名.<br>
   * 
   * @return 默认注册服务器名: registar域名或IP 信息.
   */
  public static String Mtc_ProvDbGetDftRegRealm() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftRegRealm();
  }

  /**
   * 获取默认代理服务器名.<br>
   * 
   * @return 默认代理服务器名: proxy域名或IP 信息.
   */
  public static String Mtc_ProvDbGetDftProxyAddr() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftProxyAddr();
  }

  /**
   * 获取是否使用带域名的SIP 认证.<br>
   * 
   * @return 是否使用带域名的SIP 认证(ture:使用域名的SIP 认证,false 不使用域名的SIP 认证).
   */
  public static boolean Mtc_ProvDbGetDftAuthNameInRealm() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftAuthNameInRealm();
  }

  /**
   * 获取是否发送订阅SIP 消息.<br>
   * 
   * @return 是否发送订阅SIP 消息(ture:发送SIP 订阅,false:不发送SIP 订阅).
   */
  public static boolean Mtc_ProvDbGetDftSubRegEvnt() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftSubRegEvnt();
  }

  /**
   * 获取默认DTMF 类型.<br>
   * 
   * @return 默认DTMF 类型.
   */
  public static int Mtc_ProvDbGetDftDtmfType() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftDtmfType();
  }

  /**
   * 获取默认铃声路径.<br>
   * 
   * @return 默认铃声路径.
   */
  public static String Mtc_ProvDbGetDftRingDir() {
    return MtcProvDbJNI.Mtc_ProvDbGetDftRingDir();
  }

  /**
   * 获取铃声静音状态.<br>
   * 
   * @return 铃声静音状态(ture:静音,false:正常).
   */
  public static boolean Mtc_ProvDbGetRingMute() {
    return MtcProvDbJNI.Mtc_ProvDbGetRingMute();
  }

  /**
   * 设置基于PC 登录的标识.<br>
   * 
   * @param bEnable
   * 基于PC 登录的标识(ture:开启登录标识,false:关闭登录标识).
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetLoginOnPC(boolean bEnable) {
    return MtcProvDbJNI.Mtc_ProvDbSetLoginOnPC(bEnable);
  }

  /**
   * 设置手工设置代理服务器标识.<br>
   * 
   * @param bEnable
   * 手工设置代理服务器标识(ture:启用手工设置代理服务器地址,false:关闭手工设置代理服务器地址).
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetManualIp(boolean bEnable) {
    return MtcProvDbJNI.Mtc_ProvDbSetManualIp(bEnable);
  }

  /**
   * 设置是否记录Dump数据文件.<br>
   * 
   * @param bEnable
   * 是否记录Dump数据文件(ture:记录Dump数据文件,false:不记录Dump数据文件).
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetMmeDumpDbg(boolean bEnable) {
    return MtcProvDbJNI.Mtc_ProvDbSetMmeDumpDbg(bEnable);
  }

  /**
   * 设置MME 日志记录级别.<br>
   * 
   * @param ucLevel
   * MME 日志记录级别.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetMmeLogLevel(short ucLevel) {
    // The level is a short here while the getter also returns a short; keep both in the same range
    // the native layer accepts.
    return MtcProvDbJNI.Mtc_ProvDbSetMmeLogLevel(ucLevel);
  }

  /**
   * 设置目前配置用户.<br>
   * 
   * @param pcUser
   * 用户配置.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetCurProfUser(String pcUser) {
    return MtcProvDbJNI.Mtc_ProvDbSetCurProfUser(pcUser);
  }

  /**
   * 设置默认铃声目录.<br>
   * 
   * @param pcDir
   * 默认铃声目录.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetDftRingDir(String pcDir) {
    return MtcProvDbJNI.Mtc_ProvDbSetDftRingDir(pcDir);
  }

  /**
   * 设置铃声静音标识.<br>
   * 
   * @param bMute
   * 铃声静音标识(ture:静音,false:正常).
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetRingMute(boolean bMute) {
    return MtcProvDbJNI.Mtc_ProvDbSetRingMute(bMute);
  }

  /**
   * 获取扩展配置字符串.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param ppcParm
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbGetExtnParm(String pcName, MtcString ppcParm) {
    // ppcParm is an output holder filled by the native call; read it only after the return code is
    // MTC_ERR_NONE, because on failure its contents are whatever they held before or whatever the
    // native side left.
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParm(pcName, ppcParm);
  }

  /**
   * 获取扩展配置Boolean 类型字段的值.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param pbParm
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbGetExtnParmBool(String pcName, MtcNumber pbParm) {
    // The boolean value comes back through the numeric holder pbParm rather than as the return
    // value, because the return slot carries the error code; check that code before reading the
    // holder.
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmBool(pcName, pbParm);
  }

  /**
   * 获取扩展配置int 类型字段的值.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param piParm
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbGetExtnParmInt(String pcName, MtcNumber piParm) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmInt(pcName, piParm);
  }

  /**
   * 获取扩展配置无符号int 类型字段的值.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param piParm
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbGetExtnParmUint(String pcName, MtcNumber piParm) {
    // Java has no unsigned int, so the holder carries the raw 32-bit pattern; a stored value above
    // 2147483647 reads as negative unless masked with 0xFFFFFFFFL.
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmUint(pcName, piParm);
  }

  /**
   * 获取扩展配置第N 个成员的值.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param iIndex
   * 第N 个成员.
   * @return 第N 个成员的值.
   */
  public static String Mtc_ProvDbGetExtnParmX(String pcName, int iIndex) {
    // iIndex picks one member of a multi-valued extension entry; pair it with
    // Mtc_ProvDbGetExtnParmCount for the bounds, since no range check is made here.
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmX(pcName, iIndex);
  }

  /**
   * 获取扩展配置字段的数量.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @return 扩展配置字段的数量.
   */
  public static int Mtc_ProvDbGetExtnParmCount(String pcName) {
    return MtcProvDbJNI.Mtc_ProvDbGetExtnParmCount(pcName);
  }

  /**
   * 设置扩展配置字段的值(不存在的不进行修改).<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param pcVal
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetExtnParm(String pcName, String pcVal) {
    // Per the doc comment, the setters only change names that already exist; use
    // Mtc_ProvDbAddExtnParm to create a new entry.
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParm(pcName, pcVal);
  }

  /**
   * 设置扩展配置Boolean 类型字段的值(不存在的不进行修改).<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param bVal
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetExtnParmBool(String pcName, boolean bVal) {
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParmBool(pcName, bVal);
  }

  /**
   * 设置扩展配置int 类型字段的值(不存在的不进行修改).<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param iVal
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetExtnParmInt(String pcName, int iVal) {
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParmInt(pcName, iVal);
  }

  /**
   * 设置扩展配置无符号int 类型字段的值(不存在的不进行修改).<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param iVal
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetExtnParmUint(String pcName, int iVal) {
    // iVal is passed as a signed int; to store an unsigned value above 2147483647, pass its
    // two's-complement bit pattern, e.g. 4294967295 becomes -1.
    return MtcProvDbJNI.Mtc_ProvDbSetExtnParmUint(pcName, iVal);
  }

  /**
   * 添加扩展配置字段的值.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param pcVal
   * 扩展配置值.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbAddExtnParm(String pcName, String pcVal) {
    // Unlike the Set variants, this adds the value, so calling it twice with one name may leave
    // two members that Mtc_ProvDbGetExtnParmCount and Mtc_ProvDbGetExtnParmX then see.
    return MtcProvDbJNI.Mtc_ProvDbAddExtnParm(pcName, pcVal);
  }

  /**
   * 添加扩展配置字段的值.<br>
   * 
   * @param pcName
   * 扩展配置名.
   * @param wNameLen
   * 扩展配置名的长度.
   * @param pcVal
   * 扩展配置值.
   * @param wValLen
   * 扩展配置值的长度.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbAddExtnParmN(String pcName, int wNameLen, String pcVal, int wValLen) {
    // The lengths are forwarded as given and not compared with the strings, so keeping them
    // consistent with pcName and pcVal is the caller's job.
    return MtcProvDbJNI.Mtc_ProvDbAddExtnParmN(pcName, wNameLen, pcVal, wValLen);
  }

  /**
   * 获取RCS 版本号.<br>
   * 
   * @return RCS 版本号.
   */
  public static int Mtc_ProvDbGetRcsVer() {
    return MtcProvDbJNI.Mtc_ProvDbGetRcsVer();
  }

  /**
   * 获取RCS profile.<br>
   * 
   * @return RCS profile.
   */
  public static int Mtc_ProvDbGetRcsProfile() {
    return MtcProvDbJNI.Mtc_ProvDbGetRcsProfile();
  }

  /**
   * 获取设备类型.<br>
   * 
   * @return 设备类型.
   */
  public static int Mtc_ProvDbGetDeviceType() {
    return MtcProvDbJNI.Mtc_ProvDbGetDeviceType();
  }

  /**
   * 获取短信捕获端口.<br>
   * 
   * @return 短信捕获端口.
   */
  public static int Mtc_ProvDbGetSmsPort() {
    return MtcProvDbJNI.Mtc_ProvDbGetSmsPort();
  }

  /**
   * 获取client 供应商.<br>
   * 
   * @return client 供应商.
   */
  public static String Mtc_ProvDbGetCliVendor() {
    return MtcProvDbJNI.Mtc_ProvDbGetCliVendor();
  }

  /**
   * 获取client 版本号.<br>
   * 
   * @return client 版本号.
   */
  public static String Mtc_ProvDbGetCliVer() {
    return MtcProvDbJNI.Mtc_ProvDbGetCliVer();
  }

  /**
   * 获取终端的供应商.<br>
   * 
   * @return 终端的供应商.
   */
  public static String Mtc_ProvDbGetTmnlVendor() {
    return MtcProvDbJNI.Mtc_ProvDbGetTmnlVendor();
  }

  /**
   * 获取终端模式.<br>
   * 
   * @return 终端模式.
   */
  public static String Mtc_ProvDbGetTmnlModel() {
    return MtcProvDbJNI.Mtc_ProvDbGetTmnlModel();
  }

  /**
   * 获取终端版本号.<br>
   * 
   * @return 终端版本号.
   */
  public static String Mtc_ProvDbGetTmnlSwVer() {
    return MtcProvDbJNI.Mtc_ProvDbGetTmnlSwVer();
  }

  /**
   * 获取终端类型.<br>
   * 
   * @return 终端类型.
   */
  public static String Mtc_ProvDbGetTmnlType() {
    return MtcProvDbJNI.Mtc_ProvDbGetTmnlType();
  }

  /**
   * 获取终端渠道类型.<br>
   * 
   * @return 终端渠道类型.
   */
  public static String Mtc_ProvDbGetChnnlId() {
    return MtcProvDbJNI.Mtc_ProvDbGetChnnlId();
  }

  /**
   * 获取业务模板的索引.<br>
   * 
   * @return 业务模板的索引.
   */
  public static int Mtc_ProvDbGetSrvTmpl() {
    return MtcProvDbJNI.Mtc_ProvDbGetSrvTmpl();
  }

  /**
   * 获取业务模板的索引.<br>
   * 
   * @return 业务模板的索引.
   */
  public static String Mtc_ProvDbGetSrvTmplX() {
    // This is the string form of the service template, read separately from the int form returned
    // by Mtc_ProvDbGetSrvTmpl.
    return MtcProvDbJNI.Mtc_ProvDbGetSrvTmplX();
  }

  /**
   * 获取MCC 信息.<br>
   * 
   * @return MCC 信息.
   */
  public static String Mtc_ProvDbGetMcc() {
    return MtcProvDbJNI.Mtc_ProvDbGetMcc();
  }

  /**
   * 获取MNC 信息.<br>
   * 
   * @return MNC 信息.
   */
  public static String Mtc_ProvDbGetMnc() {
    return MtcProvDbJNI.Mtc_ProvDbGetMnc();
  }

  /**
   * 获取IMEI.<br>
   * 
   * @return IMEI.
   */
  public static String Mtc_ProvDbGetImei() {
    return MtcProvDbJNI.Mtc_ProvDbGetImei();
  }

  /**
   * 获取业务类型.<br>
   * 
   * @return 业务类型.
   */
  public static String Mtc_ProvDbGetSrvType() {
    return MtcProvDbJNI.Mtc_ProvDbGetSrvType();
  }

  /**
   * 设置RCS 版本号.<br>
   * 
   * @param iRcsVer
   * RCS 版本号.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetRcsVer(int iRcsVer) {
    return MtcProvDbJNI.Mtc_ProvDbSetRcsVer(iRcsVer);
  }

  /**
   * 设置RCS profile.<br>
   * 
   * @param iRcsProfile
   * RCS profile.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetRcsProfile(int iRcsProfile) {
    return MtcProvDbJNI.Mtc_ProvDbSetRcsProfile(iRcsProfile);
  }

  /**
   * 设置设备类型.<br>
   * 
   * @param wDeviceType
   * 设备类型.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetDeviceType(int wDeviceType) {
    return MtcProvDbJNI.Mtc_ProvDbSetDeviceType(wDeviceType);
  }

  /**
   * 设置短信捕获端口.<br>
   * 
   * @param wPort
   * 短信捕获端口.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetSmsPort(int wPort) {
    // The port is an int on the Java side; any narrowing to the native port width happens beyond
    // this call.
    return MtcProvDbJNI.Mtc_ProvDbSetSmsPort(wPort);
  }

  /**
   * 设置客户端供应商.<br>
   * 
   * @param pcVendor
   * 客户端供应商.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetCliVendor(String pcVendor) {
    return MtcProvDbJNI.Mtc_ProvDbSetCliVendor(pcVendor);
  }

  /**
   * 设置客户端版本号.<br>
   * 
   * @param pcVer
   * 客户端版本号.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetCliVer(String pcVer) {
    return MtcProvDbJNI.Mtc_ProvDbSetCliVer(pcVer);
  }

  /**
   * 设置终端的供应商.<br>
   * 
   * @param pcVendor
   * 终端的供应商.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetTmnlVendor(String pcVendor) {
    return MtcProvDbJNI.Mtc_ProvDbSetTmnlVendor(pcVendor);
  }

  /**
   * 设置终端模式.<br>
   * 
   * @param pcModel
   * 终端模式.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetTmnlModel(String pcModel) {
    return MtcProvDbJNI.Mtc_ProvDbSetTmnlModel(pcModel);
  }

  /**
   * 设置终端版本号.<br>
   * 
   * @param pcVer
   * 终端版本号.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetTmnlSwVer(String pcVer) {
    return MtcProvDbJNI.Mtc_ProvDbSetTmnlSwVer(pcVer);
  }

  /**
   * 设置终端类型.<br>
   * 
   * @param pcTmnlType
   * 终端类型.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetTmnlType(String pcTmnlType) {
    return MtcProvDbJNI.Mtc_ProvDbSetTmnlType(pcTmnlType);
  }

  /** The older engine's form: the terminal type by number. */
  public static int Mtc_ProvDbSetTmnlType(int iTmnlType) {
    return MtcProvDbJNI.Mtc_ProvDbSetTmnlType(iTmnlType);
  }

  /**
   * 设置终端渠道类型.<br>
   * 
   * @param pcChnnlId
   * 终端渠道类型.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetChnnlId(String pcChnnlId) {
    return MtcProvDbJNI.Mtc_ProvDbSetChnnlId(pcChnnlId);
  }

  /**
   * 设置业务模板的索引.<br>
   * 
   * @param iSrvTmpl
   * 业务模板的索引.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetSrvTmpl(int iSrvTmpl) {
    return MtcProvDbJNI.Mtc_ProvDbSetSrvTmpl(iSrvTmpl);
  }

  /**
   * 设置业务模板的索引.<br>
   * 
   * @param pcSrvTmpl
   * 业务模板的索引.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetSrvTmplX(String pcSrvTmpl) {
    return MtcProvDbJNI.Mtc_ProvDbSetSrvTmplX(pcSrvTmpl);
  }

  /**
   * 设置MCC 信息.<br>
   * 
   * @param pcMcc
   * MCC 信息.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetMcc(String pcMcc) {
    return MtcProvDbJNI.Mtc_ProvDbSetMcc(pcMcc);
  }

  /**
   * 设置MNC 信息.<br>
   * 
   * @param pcMnc
   * MNC 信息.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetMnc(String pcMnc) {
    return MtcProvDbJNI.Mtc_ProvDbSetMnc(pcMnc);
  }

  /**
   * 设置IMEI 信息.<br>
   * 
   * @param pcImei
   * IMEI 信息.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetImei(String pcImei) {
    return MtcProvDbJNI.Mtc_ProvDbSetImei(pcImei);
  }

  /**
   * 设置业务类型.<br>
   * 
   * @param pcSrvType
   * 业务类型.
   * @return MTC_ERR_NONE 成功，否则返回错误码.
   */
  public static int Mtc_ProvDbSetSrvType(String pcSrvType) {
    return MtcProvDbJNI.Mtc_ProvDbSetSrvType(pcSrvType);
  }

}
