package com.zenrimex.cmcc.app.lemon;

/**  
* MtcUri类提供URI解析和格式化方法，主要分为以下几块：<br>  
* <b> URI</b>：URI 解析和格式化<br>  
* @see #Mtc_UriIsValid(String)
* @see #Mtc_UriFormat(String,String,boolean)
* @see #Mtc_UriWebFormat(String)
* @see #Mtc_UriFormatX(String,boolean)
* @see #Mtc_UriFormatTelUri(String)
* @see #Mtc_UriFormatNat(String)
* @see #Mtc_UriFormatInt(String)
* @see #Mtc_UriGetName(String,int)
* @see #Mtc_UriGetUserPart(String)
* @see #Mtc_UriGetHostPart(String)
* @see #Mtc_UriGetDirectUri(String)
* @see #Mtc_UriGetTmnlType(String)
* @see MtcUriConstants
*/
public class MtcUri implements MtcUriConstants {
  /**
   * 根据用户提供的URI 号码，判断是不是有效的格式.<br>
   * 
   * @param pcUri
   * 用户提供的URI 号码.
   * @return true :有效 <br>
   * false: 无效 .
   */
  public static boolean Mtc_UriIsValid(String pcUri) {
    return MtcUriJNI.Mtc_UriIsValid(pcUri);
  }

  /**
   * 根据最早的URI 解析号码.<br>
   * 
   * @param pcEarlyUri
   * 指定当前的号码.
   * @param pcRealm
   * 指定当前的域名信息.
   * @param bUserPhone
   * 是否制定的userphone格式:<br>
   * true :返回 user=phone,<br>
   * false :不返回 user=phone.
   * @return 格式化后的URI 号码.
   */
  public static String Mtc_UriFormat(String pcEarlyUri, String pcRealm, boolean bUserPhone) {
    // bUserPhone only controls whether the user=phone parameter is added to the result; pcRealm
    // supplies the domain part, which Mtc_UriFormatX leaves out.
    return MtcUriJNI.Mtc_UriFormat(pcEarlyUri, pcRealm, bUserPhone);
  }

  /**
   * 根据网络URI 解析号码.<br>
   * 
   * @param pcEarlyUri
   * 指定当前的网络号码.
   * @return 格式化后的URI 号码.
   */
  public static String Mtc_UriWebFormat(String pcEarlyUri) {
    return MtcUriJNI.Mtc_UriWebFormat(pcEarlyUri);
  }

  /**
   * 根据最早的URI 解析号码(不用加域名信息).<br>
   * 
   * @param pcEarlyUri
   * 指定当前的号码.
   * @param bUserPhone
   * 是否制定的userphone格式:<br>
   * true :返回 user=phone,<br>
   * false :不返回 user=phone.
   * @return 格式化后的URI 号码.
   */
  public static String Mtc_UriFormatX(String pcEarlyUri, boolean bUserPhone) {
    return MtcUriJNI.Mtc_UriFormatX(pcEarlyUri, bUserPhone);
  }

  /**
   * 按照TEL格式化号码：e.g:tel:+86xxxxxx.<br>
   * 
   * @param pcPhone
   * 当前的号码.
   * @return 格式化后的URI 号码.
   */
  public static String Mtc_UriFormatTelUri(String pcPhone) {
    return MtcUriJNI.Mtc_UriFormatTelUri(pcPhone);
  }

  /**
   * 格式化号码(去掉国家号码).<br>
   * 
   * @param pcPhone
   * 当前的号码.
   * @return 格式化后的号码(去掉国家号码).
   */
  public static String Mtc_UriFormatNat(String pcPhone) {
    return MtcUriJNI.Mtc_UriFormatNat(pcPhone);
  }

  /**
   * 格式化号码(添加国家号码).<br>
   * 
   * @param pcPhone
   * 当前的号码.
   * @return 格式化后的号码(添加国家号码).
   */
  public static String Mtc_UriFormatInt(String pcPhone) {
    return MtcUriJNI.Mtc_UriFormatInt(pcPhone);
  }

  /**
   * 获取号码的基本信息 获取URI 最开始的字符串,例如：user@host,返回USER.<br>
   * 
   * @param pcUri
   * 当前的号码.
   * @param iLen
   * 当前号码的长度：e.g:user@host,iLen=4，返回USER.
   * @return USER 信息.
   */
  public static String Mtc_UriGetName(String pcUri, int iLen) {
    // iLen is the length of the name part to return, e.g. for user@host an iLen of 4 gives the
    // four characters before the @.
    return MtcUriJNI.Mtc_UriGetName(pcUri, iLen);
  }

  /**
   * 获取URI中的用户.<br>
   * 
   * @param pcUri
   * 用户URI.
   * @return 用户.
   */
  public static String Mtc_UriGetUserPart(String pcUri) {
    return MtcUriJNI.Mtc_UriGetUserPart(pcUri);
  }

  /**
   * 获取URI中的主机信息.<br>
   * 
   * @param pcUri
   * 当前URI.
   * @return 主机信息.
   */
  public static String Mtc_UriGetHostPart(String pcUri) {
    return MtcUriJNI.Mtc_UriGetHostPart(pcUri);
  }

  /**
   * 获取直接的URI.<br>
   * 
   * @param pcTmnlType
   pc =
   MTC_URI_TMNL_PC,
   web = MTC_URI_TMNL_WEB,
   pad = MTC_URI_TMNL_PAD,
   mac = MTC_URI_TMNL_MAC,
   app = MTC_URI_TMNL_APP.
   * @return 直接的URI.
   * @see MtcUriConstants
   */
  public static String Mtc_UriGetDirectUri(String pcTmnlType) {
    // Pass one of the MTC_URI_TMNL_* strings from MtcUriConstants; other values go to the native
    // call unchanged.
    return MtcUriJNI.Mtc_UriGetDirectUri(pcTmnlType);
  }

  /**
   * 根据用户的URI，获取对端的终端类型.<br>
   * 
   * @param pcUserUri
   * 当前用户的URI.
   * @return 终端类型.
   */
  public static String Mtc_UriGetTmnlType(String pcUserUri) {
    return MtcUriJNI.Mtc_UriGetTmnlType(pcUserUri);
  }

}
