package com.zenrimex.cmcc.app.lemon;

/**
 * CP 目录模块数据库接口。
 */
public class MtcCpDb {

    /**
     * 获取不可变的目录版本号，用于标识此配置方案。
     */
    public static int Mtc_CpDbGetVer() {
        // Every accessor in this class only forwards to the matching native method in MtcCpDbJNI
        // and adds no checks, caching or conversion, so range checks, defaults and storage are
        // decided by the native layer.
        return MtcCpDbJNI.Mtc_CpDbGetVer();
    }

    /**
     * 获取目录版本号时间戳，用于记录此时此配置方案更新的时刻。
     */
    public static int Mtc_CpDbGetVerTimestamp() {
        return MtcCpDbJNI.Mtc_CpDbGetVerTimestamp();
    }

    /**
     * 获取当前用户介入服务平台的认证码。
     * 
     * @see Mtc_CpDbSetToken()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetToken() {
        // Callers should treat a null result the same as an empty token, as the doc comment
        // states, and check for null before calling string methods on it.
        return MtcCpDbJNI.Mtc_CpDbGetToken();
    }

    /**
     * 获取默认 SIM 卡的 MSISDN 的国家码。
     * 
     * @see Mtc_CpDbSetCc()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetCc() {
        return MtcCpDbJNI.Mtc_CpDbGetCc();
    }

    /**
     * 获取默认 SIM 卡的 MSISDN。
     * 
     * @see Mtc_CpDbSetMsisdn()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetMsisdn() {
        return MtcCpDbJNI.Mtc_CpDbGetMsisdn();
    }

    /**
     * 获取 SIP-URI。
     * 
     * @see Mtc_CpDbSetSipUri()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetSipUri() {
        return MtcCpDbJNI.Mtc_CpDbGetSipUri();
    }

    /**
     * 获取 IMSI。
     * 
     * @see Mtc_CpDbSetImsi()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetImsi() {
        return MtcCpDbJNI.Mtc_CpDbGetImsi();
    }

    /**
     * 获取业务平台地址。
     * 
     * @see Mtc_CpDbSetSrvAddr()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetSrvAddr() {
        return MtcCpDbJNI.Mtc_CpDbGetSrvAddr();
    }

    /**
     * 获取合并灰度服务平台根站点。
     * 
     * @see Mtc_CpDbSetSrvRoot()
     * @return 为 NULL 时表示空串。
     */
    public static String Mtc_CpDbGetSrvRoot() {
        return MtcCpDbJNI.Mtc_CpDbGetSrvRoot();
    }

    /**
     * 获取是否支持头域压缩功能。
     * 
     * @see Mtc_CpDbSetSuptHdrCmpl()
     * @return 是否支持头域压缩。
     */
    public static boolean Mtc_CpDbGetSuptHdrCmpl() {
        // This returns a Java boolean, so the native value is already reduced to true or false
        // with no third "unset" state.
        return MtcCpDbJNI.Mtc_CpDbGetSuptHdrCmpl();
    }

    /**
     * 获取灰度服务平台协商保持连接周期。
     * 
     * @see Mtc_CpDbSetTmrLenWaitCp()
     * @return 单位为秒。
     */
    public static int Mtc_CpDbGetTmrLenWaitCp() {
        // The value is in seconds, so a timer scheduled in milliseconds must multiply it by 1000;
        // for example, 30 becomes 30000.
        return MtcCpDbJNI.Mtc_CpDbGetTmrLenWaitCp();
    }

    /**
     * 获取业务平台协商保持连接周期。
     * 
     * @see Mtc_CpDbSetTmrLenWaitPt()
     * @return 单位为秒。
     */
    public static int Mtc_CpDbGetTmrLenWaitPt() {
        return MtcCpDbJNI.Mtc_CpDbGetTmrLenWaitPt();
    }

    /**
     * 获取配置方案有效时间。
     * 
     * @see Mtc_CpDbSetVerValidTime()
     * @return 单位为秒。
     */
    public static int Mtc_CpDbGetVerValidTime() {
        // This validity period is in seconds, like the two keep-alive periods above it.
        return MtcCpDbJNI.Mtc_CpDbGetVerValidTime();
    }

    /**
     * 设置不可变的目录版本号，用于标识此配置方案。
     * 
     * @param iVer 需设置的目录版本号。
     * 
     * @see Mtc_CpDbGetVer()
     */
    public static int Mtc_CpDbSetVer(int iVer) {
        // Setters return the native int status unchanged, and this class never inspects it, so
        // only the caller can detect a rejected value.
        return MtcCpDbJNI.Mtc_CpDbSetVer(iVer);
    }

    /**
     * 设置目录版本号时间戳，用于记录此时此配置方案更新的时刻。
     * 
     * @param iVerTimestamp 需设置的目录版本号时间戳。
     * 
     * @see Mtc_CpDbGetVerTimestamp()
     */
    public static int Mtc_CpDbSetVerTimestamp(int iVerTimestamp) {
        return MtcCpDbJNI.Mtc_CpDbSetVerTimestamp(iVerTimestamp);
    }

    /**
     * 设置当前用户介入服务平台的认证码。
     * 
     * @param pcToken 认证码。
     * 
     * @see Mtc_CpDbGetToken()
     */
    public static int Mtc_CpDbSetToken(String pcToken) {
        // The string is handed to the native side as given, and this wrapper neither copies nor
        // validates it first.
        return MtcCpDbJNI.Mtc_CpDbSetToken(pcToken);
    }

    /**
     * 设置默认 SIM 卡的 MSISDN 的国家码。
     * 
     * @param pcCountryCode 需设置的国家码。
     * 
     * @see Mtc_CpDbGetCc()
     */
    public static int Mtc_CpDbSetCc(String pcCountryCode) {
        return MtcCpDbJNI.Mtc_CpDbSetCc(pcCountryCode);
    }

    /**
     * 设置默认 SIM 卡的 MSISDN。
     * 
     * @param pcMsisdn 需设置的 MSISDN。
     * 
     * @see Mtc_CpDbGetMsisdn()
     */
    public static int Mtc_CpDbSetMsisdn(String pcMsisdn) {
        return MtcCpDbJNI.Mtc_CpDbSetMsisdn(pcMsisdn);
    }

    /**
     * 设置 SIP-URI。
     * 
     * @param pcSipUri 需设置的 SIP-URI。
     * 
     * @see Mtc_CpDbGetSipUri()
     */
    public static int Mtc_CpDbSetSipUri(String pcSipUri) {
        return MtcCpDbJNI.Mtc_CpDbSetSipUri(pcSipUri);
    }

    /**
     * 设置 IMSI。
     * 
     * @param pcImsi 需设置的 IMSI。
     * 
     * @see Mtc_CpDbGetImsi()
     */
    public static int Mtc_CpDbSetImsi(String pcImsi) {
        return MtcCpDbJNI.Mtc_CpDbSetImsi(pcImsi);
    }

    /**
     * 设置业务平台地址。
     * 
     * @param pcSrvAddr 需设置的业务平台地址。
     * 
     * @see Mtc_CpDbGetSrvAddr()
     */
    public static int Mtc_CpDbSetSrvAddr(String pcSrvAddr) {
        return MtcCpDbJNI.Mtc_CpDbSetSrvAddr(pcSrvAddr);
    }

    /**
     * 设置合并灰度服务平台根站点。
     * 
     * @param pcSrvRoot 需设置的合并灰度服务平台根站点。
     * 
     * @see Mtc_CpDbGetSrvRoot()
     */
    public static int Mtc_CpDbSetSrvRoot(String pcSrvRoot) {
        return MtcCpDbJNI.Mtc_CpDbSetSrvRoot(pcSrvRoot);
    }

    /**
     * 设置是否支持头域压缩功能。
     * 
     * @param bFlag 是否支持头域压缩。
     * 
     * @see Mtc_CpDbGetSuptHdrCmpl()
     */
    public static int Mtc_CpDbSetSuptHdrCmpl(boolean bFlag) {
        // This is the write side of Mtc_CpDbGetSuptHdrCmpl, so a value stored here is what that
        // getter later reports.
        return MtcCpDbJNI.Mtc_CpDbSetSuptHdrCmpl(bFlag);
    }

    /**
     * 设置灰度服务平台协商保持连接周期。
     * 
     * @param iTmrLen 需设置的灰度服务平台协商保持连接周期。
     * 
     * @see Mtc_CpDbGetTmrLenWaitCp()
     */
    public static int Mtc_CpDbSetTmrLenWaitCp(int iTmrLen) {
        // The period should be given in seconds to match the unit that Mtc_CpDbGetTmrLenWaitCp
        // reports.
        return MtcCpDbJNI.Mtc_CpDbSetTmrLenWaitCp(iTmrLen);
    }

    /**
     * 设置业务平台协商保持连接周期。
     * 
     * @param iTmrLen 需设置的业务平台协商保持连接周期。
     * 
     * @see Mtc_CpDbGetTmrLenWaitPt()
     */
    public static int Mtc_CpDbSetTmrLenWaitPt(int iTmrLen) {
        return MtcCpDbJNI.Mtc_CpDbSetTmrLenWaitPt(iTmrLen);
    }

    /**
     * 设置配置方案有效时间。
     * 
     * @param iTime 需设置的配置方案有效时间。
     * 
     * @see Mtc_CpDbGetVerValidTime()
     */
    public static int Mtc_CpDbSetVerValidTime(int iTime) {
        return MtcCpDbJNI.Mtc_CpDbSetVerValidTime(iTime);
    }

    /**
     * Mtc_CliDbGetCpTlsPort
     * 获取TLS协商端口
     */
    public static int Mtc_CliDbGetCpTlsPort() {
        // This method and its setter use the Mtc_CliDb prefix although they live in this class and
        // call MtcCpDbJNI; callers must use these exact names.
        return MtcCpDbJNI.Mtc_CliDbGetCpTlsPort();
    }

    /**
     * Mtc_CliDbSetCpTlsPort
     * 设置TLS协商端口
     * @param iPort 端口号
     */
    public static int Mtc_CliDbSetCpTlsPort(int iPort) {
        return MtcCpDbJNI.Mtc_CliDbSetCpTlsPort(iPort);
    }

    /**
     * This getter has no doc comment, so nothing shown promises that null means empty here as it
     * does for the other string getters.
     */
    public static String Mtc_CpDbGetProvVers() {
        return MtcCpDbJNI.Mtc_CpDbGetProvVers();
    }

    /**
     * This is the write side of Mtc_CpDbGetProvVers and returns the native status unchanged.
     */
    public static int Mtc_CpDbSetProvVers(String pcProvVers) {
        return MtcCpDbJNI.Mtc_CpDbSetProvVers(pcProvVers);
    }

    /**
     * Like Mtc_CpDbGetProvVers, this string getter has no documented null rule.
     */
    public static String Mtc_CpDbGetFdName() {
        return MtcCpDbJNI.Mtc_CpDbGetFdName();
    }

    public static int Mtc_CpDbSetFdName(String pcFdName) {
        return MtcCpDbJNI.Mtc_CpDbSetFdName(pcFdName);
    }

    /**
     * Mtc_CpDbGetRcsState
     * 获取RCS功能状态
     */
    public static int Mtc_CpDbGetRcsState() {
        // The RCS state is an int code whose values are interpreted only by the native layer and
        // its callers.
        return MtcCpDbJNI.Mtc_CpDbGetRcsState();
    }

    /**
     * Mtc_CpDbSetRcsState 设置RCS功能状态
     * @param iRcsState 状态值
     */
    public static int Mtc_CpDbSetRcsState(int iRcsState) {
        return MtcCpDbJNI.Mtc_CpDbSetRcsState(iRcsState);
    }

    /**
     * Mtc_CpDbGetDefSMSApp
     * 获取默认短信客户端
     */
    public static int Mtc_CpDbGetDefSMSApp() {
        return MtcCpDbJNI.Mtc_CpDbGetDefSMSApp();
    }

    /**
     * Mtc_CpDbSetDefSMSApp 设置默认短信客户端
     * @param iDefSMSApp 默认短信客户端
     */
    public static int Mtc_CpDbSetDefSMSApp(int iDefSMSApp) {
        // The default SMS client is stored as an int code, not as a package name.
        return MtcCpDbJNI.Mtc_CpDbSetDefSMSApp(iDefSMSApp);
    }

}
