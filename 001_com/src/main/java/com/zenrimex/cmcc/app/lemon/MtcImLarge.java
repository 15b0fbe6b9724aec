package com.zenrimex.cmcc.app.lemon;

/**
 * Static facade over MtcImLargeJNI: every method passes its arguments unchanged and returns the
 * native result as is, so no argument is checked or altered here and all behaviour and error codes
 * come from the native layer.
 */
public class MtcImLarge implements MtcImLargeConstants {
  /** 
	 * 消息管理器: 发送即时消息(一对一聊天或者群聊) 
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  pcUri       [IN]  会话ID
	 * @param  pcMsg       [IN]  消息内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
	 *		 先Mtc_ImMsgSendS,再Mtc_ImMsgSend.<br>
	 *       漫游网不能进行群聊:当在群聊时，漫游网收到的一律都是虚假的联系人.
	 */  
  public static int Mtc_ImLMsgSend(Object zCookie, String pcUri, String pcMsg, int iMsgType) {
    // For a contact that is not in the server database, call Mtc_ImMsgSendS first and this method
    // afterwards, as the note above states.
    return MtcImLargeJNI.Mtc_ImLMsgSend(zCookie, pcUri, pcMsg, iMsgType);
  }

  /** 
	 * 消息管理器: 发送问卷答案    
	 * 
	 * @param  zCookie     	 [IN]  用户会话数据
	 * @param  pcUri       	 [IN]  会话ID
	 * @param  pcMsg         [IN]  消息内容
	 * @param  eMsgType      [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcConvId      [IN]  会话ID(为空默认为1对1聊天)
	 * @param  pcContId      [IN]  回复消息contribution-id(空则为异步转同步,有则相当于群回复)
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
	 *		 先Mtc_ImMsgSendS,再Mtc_ImMsgSend.<br>
	 *       漫游网不能进行群聊:当在群聊时，漫游网收到的一律都是虚假的联系人.
	 */ 
  public static int Mtc_ImLMsgReply(Object zCookie, String pcUri, String pcMsg, int iMsgType, String pcConvId, String pcContId) {
    // An empty pcConvId means a one-to-one reply; a non-empty pcContId makes the reply act like a
    // group reply.
    return MtcImLargeJNI.Mtc_ImLMsgReply(zCookie, pcUri, pcMsg, iMsgType, pcConvId, pcContId);
  }

  /** 
	 * 消息管理器: 重发即时消息(一对一聊天或者群聊) 
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  pcUri       [IN]  会话ID
	 * @param  pcMsg       [IN]  消息内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
	 *		 先Mtc_ImMsgSendS,再Mtc_ImMsgSend.<br>
	 *       漫游网不能进行群聊:当在群聊时，漫游网收到的一律都是虚假的联系人.
	 */  
  public static int Mtc_ImLMsgReSend(Object zCookie, String pcUri, String pcMsg, int iMsgType, String pcReImdnId) {
    return MtcImLargeJNI.Mtc_ImLMsgReSend(zCookie, pcUri, pcMsg, iMsgType, pcReImdnId);
  }

  /** 
	 * 消息管理器: 发送即时消息(一对一聊天),支持with-date属性
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  pcUri       [IN]  会话ID
	 * @param  pcMsg       [IN]  消息内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
	 *		 先Mtc_ImMsgSendS,再Mtc_ImMsgSend.
	 */  
  public static int Mtc_ImLMsgSendB(Object zCookie, String pcUri, String pcMsg, int iMsgType) {
    return MtcImLargeJNI.Mtc_ImLMsgSendB(zCookie, pcUri, pcMsg, iMsgType);
  }

  /** 
	 * 消息管理器: 重发即时消息(一对一聊天),支持with-date属性
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  pcUri       [IN]  会话ID
	 * @param  pcMsg       [IN]  消息内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
	 *		 先Mtc_ImMsgSendS,再Mtc_ImMsgSend.
	 */
  public static int Mtc_ImLMsgReSendB(Object zCookie, String pcUri, String pcMsg, int iMsgType, String pcReImdnId) {
    return MtcImLargeJNI.Mtc_ImLMsgReSendB(zCookie, pcUri, pcMsg, iMsgType, pcReImdnId);
  }

  /** 
	 * 消息管理器: 发送多媒体消息 
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  pcUri       [IN]  会话ID
	 * @param  pData       [IN]  消息首部内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
     *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 *
	 */  
  public static int Mtc_ImLMsgSendM(Object zCookie, String pcUri, byte[] pData, int iMsgType) {
    // pData is passed as raw bytes to the native layer, not as a text string.
    return MtcImLargeJNI.Mtc_ImLMsgSendM(zCookie, pcUri, pData, iMsgType);
  }
  
  /**
   * 消息管理器: 重发多媒体消息 
   * 
   * @param  zCookie     [IN]  用户会话数据
   * @param  pcUri       [IN]  会话ID
   * @param  pData       [IN]  消息首部内容
   * @param  eMsgType    [IN]  消息类型[MTC_ImMsgTypeE]
   * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
   * 
   * @return 系统错误码[MTC_ErrCodeE]
   */
  public static int Mtc_ImLMsgReSendM(Object zCookie, String pcUri, byte[] pData, int iMsgType, String pcReImdnId) {
    // Resend form of Mtc_ImLMsgSendM; the IMDN ID identifies the earlier message.
    return MtcImLargeJNI.Mtc_ImLMsgReSendM(zCookie, pcUri, pData, iMsgType, pcReImdnId);
  }

  /** 
	 * 消息管理器: 发送即时消息(临时聊天)
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  iPartpLstId [IN]  参与者列表ID
	 * @param  pcMsg       [IN]  消息内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 临时群聊:当在一对一聊天时，漫游网收到的都是虚假的联系人uri路由.
	 */ 
  public static int Mtc_ImLMsgSendU(Object zCookie, int iPartpLstId, String pcMsg, int iMsgType) {
    // Recipients come only from the participant list ID; no URI is passed.
    return MtcImLargeJNI.Mtc_ImLMsgSendU(zCookie, iPartpLstId, pcMsg, iMsgType);
  }

  /** 
	 * 消息管理器: 重发即时消息(临时聊天)
     * 
     * @param  zCookie     [IN]  用户会话数据
     * @param  iPartpLstId [IN]  参与者列表ID
     * @param  pcMsg       [IN]  消息内容
     * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
     * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 临时群聊:当在一对一聊天时，漫游网收到的都是虚假的联系人uri路由.
	 */ 
  public static int Mtc_ImLMsgReSendU(Object zCookie, int iPartpLstId, String pcMsg, int iMsgType, String pcReImdnId) {
    // Resend form of Mtc_ImLMsgSendU, keyed by the earlier message's IMDN ID.
    return MtcImLargeJNI.Mtc_ImLMsgReSendU(zCookie, iPartpLstId, pcMsg, iMsgType, pcReImdnId);
  }

  /**
	 * 消息管理器: 代理发送即时消息(一对一聊天或者群聊)
	 * 
	 * @param  zCookie   [IN]  用户会话数据
	 * @param  pcMsg     [IN]  消息内容
	 * @param  eMsgType  [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcFromUri [IN]  主叫方（不填则为服务器主动生成）
	 * @param  pcToUri   [IN]  被叫方
	 * @param  zDate     [IN]  日期时间,单位:ms(UTC/GMT)
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天:当传入的参数zDate为0,则为当前系统时间;
	 *       当有传过来的群聊消息,也会弹消息通知,因为当群聊不存在于数据库就会出错
	 */ 
  public static int Mtc_ImLMsgSendS(Object zCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate) {
    // A zDate of 0 makes the native side use the current system time, so pass 0 rather than a
    // computed timestamp when no original time is known.
    return MtcImLargeJNI.Mtc_ImLMsgSendS(zCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate);
  }

  /**
	 * 消息管理器: 重发代理发送即时消息(一对一聊天或者群聊)
	 * 
	 * @param  zCookie   [IN]  用户会话数据
	 * @param  pcMsg     [IN]  消息内容
	 * @param  eMsgType  [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcFromUri [IN]  主叫方（不填则为服务器主动生成）
	 * @param  pcToUri   [IN]  被叫方
	 * @param  zDate     [IN]  日期时间,单位:ms(UTC/GMT)
	 * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天:当传入的参数zDate为0,则为当前系统时间;
	 *       当有传过来的群聊消息,也会弹消息通知,因为当群聊不存在于数据库就会出错
	 */ 
  public static int Mtc_ImLMsgReSendS(Object zCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate, String pcReImdnId) {
    // Takes the same arguments as Mtc_ImLMsgSendS plus the IMDN ID of the message being resent.
    return MtcImLargeJNI.Mtc_ImLMsgReSendS(zCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate, pcReImdnId);
  }

  /**
	 * 消息管理器: 代理发送即时消息(一对一聊天或者群聊)
	 * 
	 * @param  zCookie   [IN]  用户会话数据
	 * @param  pcMsg     [IN]  消息内容
	 * @param  eMsgType  [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcFromUri [IN]  主叫方（不填则为服务器主动生成）
	 * @param  pcToUri   [IN]  被叫方
	 * @param  zDate     [IN]  日期时间,单位:ms(UTC/GMT)
	 * @param  eSpamType [IN]  垃圾消息类型表[MTC_ImMsgCancSpamTypeE]
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天:当传入的参数zDate为0,则为当前系统时间;
	 *       当有传过来的群聊消息,也会弹消息通知,因为当群聊不存在于数据库就会出错
	 */ 
  public static int Mtc_ImLMsgSendST(Object zCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate, int iSpamType) {
    // Takes the same arguments as Mtc_ImLMsgSendS plus a spam type; a zDate of 0 again means the
    // current time.
    return MtcImLargeJNI.Mtc_ImLMsgSendST(zCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate, iSpamType);
  }

  /**
	 * 消息管理器: 重发代理发送即时消息(一对一聊天或者群聊)
	 * 
	 * @param  zCookie   [IN]  用户会话数据
	 * @param  pcMsg     [IN]  消息内容
	 * @param  eMsgType  [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcFromUri [IN]  主叫方（不填则为服务器主动生成）
	 * @param  pcToUri   [IN]  被叫方
	 * @param  zDate     [IN]  日期时间,单位:ms(UTC/GMT)
	 * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
	 * @param  eSpamType [IN]  垃圾消息类型表[MTC_ImMsgCancSpamTypeE]
	 *  
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天:当传入的参数zDate为0,则为当前系统时间;
	 *       当有传过来的群聊消息,也会弹消息通知,因为当群聊不存在于数据库就会出错
	 */ 
  public static int Mtc_ImLMsgReSendST(Object zCookie, String pcMsg, int iMsgType, String pcFromUri, String pcToUri, long zDate, String pcReImdnId, int iSpamType) {
    // The argument order differs from Mtc_ImLMsgSendST: the resend IMDN ID comes before the spam
    // type, so keep that order when editing callers.
    return MtcImLargeJNI.Mtc_ImLMsgReSendST(zCookie, pcMsg, iMsgType, pcFromUri, pcToUri, zDate, pcReImdnId, iSpamType);
  }

  /**
	 * 消息管理器: 发送即时消息为公众帐号,回复一对一聊天
	 *
	 * @param  zCookie        [IN]  用户会话数据
	 * @param  pcUri          [IN]  会话ID
	 * @param  pcMsg          [IN]  消息内容
	 * @param  eMsgType       [IN]  消息类型表[MTC_ImMsgTypeE]
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 一对一聊天,公众帐号:当联系人uri不存在公众帐号运营商数据库中时，
	 *		 先Mtc_ImMsgSendP,再Mtc_ImMsgSend.<br>
	 */  
  public static int Mtc_ImLMsgSendP(Object zCookie, String pcUri, String pcMsg, int iMsgType) {
    // For a contact that is not in the public-account database, call Mtc_ImMsgSendP first, as the
    // note above states.
    return MtcImLargeJNI.Mtc_ImLMsgSendP(zCookie, pcUri, pcMsg, iMsgType);
  }

  /**
	 * 消息管理器: 重发即时消息为公众帐号,回复一对一聊天
	 *
	 * @param  zCookie        [IN]  用户会话数据
	 * @param  pcUri          [IN]  会话ID
	 * @param  pcMsg          [IN]  消息内容
	 * @param  eMsgType       [IN]  消息类型表[MTC_ImMsgTypeE]
     * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 一对一聊天,公众帐号:当联系人uri不存在公众帐号运营商数据库中时，
	 *		 先Mtc_ImMsgSendP,再Mtc_ImMsgSend.<br>
	 */  
  public static int Mtc_ImLMsgReSendP(Object zCookie, String pcUri, String pcMsg, int iMsgType, String pcReImdnId) {
    return MtcImLargeJNI.Mtc_ImLMsgReSendP(zCookie, pcUri, pcMsg, iMsgType, pcReImdnId);
  }

  /**
	 * 消息管理器: 发送即时消息, 支持字体, 阅后即焚
	 * 
	 * @param  zCookie     [IN]  用户会话数据
	 * @param  pcUri       [IN]  会话ID(私聊),可为空(群聊)
	 * @param  iPartpLstId [IN]  参与者列表ID,私聊为0(群聊时有用)
	 * @param  pcMsg       [IN]  消息内容
	 * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
	 * @param  pcFontInfo  [IN]  字体信息
	 * @param  bBurn       [IN]  是否阅后即焚
	 * 
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
	 *		 先Mtc_ImMsgSendS,再Mtc_ImMsgSend.<br>
	 *       支持一对一聊天和群聊
	 */  
  public static int Mtc_ImLMsgSendF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg,
      int iMsgType, String pcFontInfo, boolean bBurn) {
    // iPartpLstId is 0 for a private chat; for a group chat pcUri may be empty and the participant
    // list selects the recipients.
    return MtcImLargeJNI.Mtc_ImLMsgSendF(zCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn);
  }
  
  /**
   * 消息管理器: 重发即时消息, 支持字体, 阅后即焚
   * 
   * @param  zCookie     [IN]  用户会话数据
   * @param  pcUri       [IN]  会话ID(私聊),可为空(群聊)
   * @param  iPartpLstId [IN]  参与者列表ID,私聊为0(群聊时有用)
   * @param  pcMsg       [IN]  消息内容
   * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
   * @param  pcFontInfo  [IN]  字体信息
   * @param  bBurn       [IN]  是否阅后即焚
   * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
   * 
   * @return 系统错误码[MTC_ErrCodeE]
   * 
   * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
   *   先Mtc_ImMsgSendS,再Mtc_ImMsgSend.<br>
   *       支持一对一聊天和群聊
   */ 
  public static int Mtc_ImLMsgReSendF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg,
      int iMsgType, String pcFontInfo, boolean bBurn, String pcReImdnId) {
    // Same routing rule as Mtc_ImLMsgSendF, with the IMDN ID of the message being resent added
    // last.
    return MtcImLargeJNI.Mtc_ImLMsgReSendF(zCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn, pcReImdnId);
  }

  /**
   * 消息管理器: 发送统一消息(支持唯一消息UID)
   * 
   * @param  zCookie     [IN]  用户会话数据
   * @param  pcUri       [IN]  会话ID(私聊),可为空(群聊)
   * @param  iPartpLstId [IN]  参与者列表ID,私聊为0(群聊时有用)
   * @param  pcMsg       [IN]  消息内容
   * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
   * @param  pcFontInfo  [IN]  字体信息
   * @return 系统错误码[MTC_ErrCodeE]
   * 
   * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
   *       先Mtc_ImLMsgSendS,再Mtc_ImMsgSend.
   *       支持一对一聊天和群聊
   */
  public static int Mtc_ImLMsgUniSend(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo) {
    // Routing follows Mtc_ImLMsgSendF, but without the burn-after-reading flag.
    return MtcImLargeJNI.Mtc_ImLMsgUniSend(zCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo);
  }

  /**
   * 消息管理器: 重发统一消息(支持唯一消息UID)
   * 
   * @param  zCookie     [IN]  用户会话数据
   * @param  pcUri       [IN]  会话ID(私聊),可为空(群聊)
   * @param  iPartpLstId [IN]  参与者列表ID,私聊为0(群聊时有用)
   * @param  pcMsg       [IN]  消息内容
   * @param  eMsgType    [IN]  消息类型表[MTC_ImMsgTypeE]
   * @param  pcFontInfo  [IN]  字体信息
   * @param  pcReImdnId  [IN]  要重发的IMDN消息ID
   * 
   * @return 系统错误码[MTC_ErrCodeE]
   * 
   * @note 服务器IMSI范围内的一对一聊天：当联系人uri不存在服务器数据库中时，
   *       先Mtc_ImLMsgSendS,再Mtc_ImMsgSend.
   *       支持一对一聊天和群聊
   */ 
  public static int Mtc_ImLMsgUniReSend(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, String pcReImdnId) {
    // Resend form of Mtc_ImLMsgUniSend; pcReImdnId identifies the earlier message.
    return MtcImLargeJNI.Mtc_ImLMsgUniReSend(zCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, pcReImdnId);
  }

  /**
	 * 消息管理器: 获取消息的用户会话数据
	 *
	 * @param  iMsgId      [IN]  消息控制ID
	 *
	 * @return 用户会话数据(本次通信有效),返回null时可能为系统停止
	 */
  public static Object Mtc_ImLMsgGetCookie(int iMsgId) {
    // The cookie is valid only for the current exchange; null may mean the system has stopped.
    return MtcImLargeJNI.Mtc_ImLMsgGetCookie(iMsgId);
  }

  /**
	 * 消息管理器: 设置消息的用户会话数据
	 *
	 * @param  iMsgId   [IN]  消息控制ID
	 * @param  zCookie  [IN]  用户会话数据
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 */
  public static int Mtc_ImLMsgSetCookie(int iMsgId, Object zCookie) {
    return MtcImLargeJNI.Mtc_ImLMsgSetCookie(iMsgId, zCookie);
  }

  /** 
	 * 消息管理器: 获取消息的IMDN通知类型表 
	 * 
	 * @param  iMsgId    		[IN]  消息控制ID
	 * 
	 * @return IMDN通知类型表, <0表示失败
	 *
	 */  
  public static int Mtc_ImLMsgGetImdnType(int iMsgId) {
    // A negative value signals failure, not an IMDN type.
    return MtcImLargeJNI.Mtc_ImLMsgGetImdnType(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的IMDN通知消息ID
	 *
		 * @param  iMsgId    		[IN]  消息控制ID
		 *
		 * @return 消息Id(需要调用Mtc_CltFree()释放),返回null则为失败
	 */
  public static String Mtc_ImLMsgGetImdnMsgId(int iMsgId) {
    // A null result means the lookup failed.
    return MtcImLargeJNI.Mtc_ImLMsgGetImdnMsgId(iMsgId);
  }

  /**
		 * 消息管理器: 获取设备Id
		 *
		 * @param  iMsgId    		[IN]  消息控制ID
		 *
		 * @return 设备Id(需要调用Mtc_CltFree()释放),返回null则为失败
		 */
  public static String Mtc_ImLMsgGetDeviceId(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetDeviceId(iMsgId);
  }

  /** 
	 * 消息管理器: 获取消息的文本内容类型表 
	 *
	 * @param  iMsgId    		[IN]  消息控制ID
	 *
	 * @return 内容类型表[MTC_ImMsgContTypeE]
	 *
	 */  
  public static int Mtc_ImLMsgGetContentType(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetContentType(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息的文本内容
	 *
	 * @param  iMsgId   [IN]  消息控制ID
	 *
	 * @return 文本内容数据(需要调用Mtc_CltFree()释放),返回null则为失败
	 */
  public static String Mtc_ImLMsgGetContent(int iMsgId) {
    // A null result means the lookup failed.
    return MtcImLargeJNI.Mtc_ImLMsgGetContent(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息的多媒体内容
	 *
	 * @param  iMsgId   [IN]  消息控制ID
	 * @param  ppData   [OUT] 多媒体内容数据(需要调用Mtc_CltFree()释放)
	 *
	 * @return 内容数据大小, <0表示数据不合法
	 */
  public static int Mtc_ImLMsgGetMContent(int iMsgId, MtcByteArray ppData) {
    // The native call fills the ppData holder; read it only when the returned size is zero or
    // more, since a negative size means the content was rejected.
    return MtcImLargeJNI.Mtc_ImLMsgGetMContent(iMsgId, ppData);
  }

  /**
	 * 消息管理器: 获取消息的参与者类型表
	 *
	 * @param  iMsgId	    [IN]  消息控制ID
	 *
	 * @return 参与者类型表[MTC_ImMsgPartpTypeE]
	 */
  public static int Mtc_ImLMsgGetPartpType(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetPartpType(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息的参与者信息
	 *
	 * @param  iMsgId	    [IN]  消息控制ID
	 * @param  ppcName	  [OUT] 参与者名字
	 * @param  ppcUri			[OUT] 参与者URI
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note ppcName，ppcUri会同时为空或同时不为空(需要调用Mtc_CltFree()释放)
	 */
  public static int Mtc_ImLMsgGetPartp(int iMsgId, MtcString ppcName, MtcString ppcUri) {
    // Both holders are filled together, so a caller can test one of them to know whether the other
    // is set.
    return MtcImLargeJNI.Mtc_ImLMsgGetPartp(iMsgId, ppcName, ppcUri);
  }

  /**
	 * 消息管理器: 获取消息的参与者列表ID
	 *
	 * @param  iMsgId	    [IN]  消息控制ID
	 *
	 * @return 参与者列表ID(用于查询列表内容),=0表示无效
	 */
  public static int Mtc_ImLMsgGetPartpLst(int iMsgId) {
    // A result of 0 means there is no valid participant list.
    return MtcImLargeJNI.Mtc_ImLMsgGetPartpLst(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息的原始发送者信息
	 *
	 * @param  iMsgId	    [IN]  消息控制ID
	 * @param  ppcName	  [OUT] 原始发送者名字
	 * @param  ppcUri			[OUT] 原始发送者URI
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note ppcName，ppcUri会同时为空或同时不为空(需要调用Mtc_CltFree()释放)
	 */
  public static int Mtc_ImLMsgGetOrigPartp(int iMsgId, MtcString ppcName, MtcString ppcUri) {
    // Same contract as Mtc_ImLMsgGetPartp: the name and URI holders are set together or left empty
    // together.
    return MtcImLargeJNI.Mtc_ImLMsgGetOrigPartp(iMsgId, ppcName, ppcUri);
  }

  /**
	 * 消息管理器: 获取消息的原始发送者IMDI
	 *
	 * @param  iMsgId	    [IN]  消息控制ID
	 * @param  ppcName	  [OUT] 原始发送者名字
	 * @param  ppcUri			[OUT] 原始发送者URI
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 * 
	 * @note ppcName，ppcUri会同时为空或同时不为空(需要调用Mtc_CltFree()释放)
	 */
  public static int Mtc_ImLMsgGetOrigIdPartp(int iMsgId, MtcString ppcName, MtcString ppcUri) {
    // Same paired out-parameter contract as Mtc_ImLMsgGetOrigPartp.
    return MtcImLargeJNI.Mtc_ImLMsgGetOrigIdPartp(iMsgId, ppcName, ppcUri);
  }

  /**
	 * 消息管理器: 获取消息发送完毕/投递/显示的日期时间
	 *
	 * @param  iMsgId     [IN]  消息控制ID
	 * @param  pstTime    [OUT] 日期时间
	 *
	 * @return 系统错误码[MTC_ErrCodeE]
	 */
  public static int Mtc_ImLMsgGetSysDateTime(int iMsgId, SWIGTYPE_p_ST_MTC_SYS_TIME pstTime) {
    // The native entry point takes the raw address held by the time wrapper, not the Java object,
    // so pstTime must stay reachable until this call returns.
    return MtcImLargeJNI.Mtc_ImLMsgGetSysDateTime(iMsgId, SWIGTYPE_p_ST_MTC_SYS_TIME.getCPtr(pstTime));
  }

  /**
	 * 消息管理器: 获取消息发送完毕/投递/显示的日期时间(RFC形式,2012-06-17T00:00:00,单位:UTC/GMT)
	 *
	 * @param  iMsgId     [IN]  消息控制ID
	 *
	 * @return 日期时间,=0表示无效
	 */
  public static long Mtc_ImLMsgGetDateTime(int iMsgId) {
    // A result of 0 means there is no valid time.
    return MtcImLargeJNI.Mtc_ImLMsgGetDateTime(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息中的字体信息
	 *
	 * @param  iMsgId      [IN]  消息控制ID
	 *
	 * @return 字体信息数据(需要调用Mtc_CltFree()释放),返回null则为失败
	 */
  public static String Mtc_ImLMsgGetFontInfo(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetFontInfo(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的会话ID
		 *
		 * @param  iMsgId      [IN]  消息控制ID
		 *
		 * @return 会话ID数据(需要调用Mtc_CltFree()释放),返回null则为失败
		 */
  public static String Mtc_ImLMsgGetConvId(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetConvId(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的消息ID
		 *
		 * @param  iMsgId      [IN]  消息控制ID
		 *
		 * @return 消息ID数据(需要调用Mtc_CltFree()释放),返回null则为失败
		 */
  public static String Mtc_ImLMsgGetContId(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetContId(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的引用消息ID
		 *
		 * @param  iMsgId      [IN]  消息控制ID
		 *
		 * @return 引用消息ID数据(需要调用Mtc_CltFree()释放),返回null则为失败
		 */
  public static String Mtc_ImLMsgGetIrtContId(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetIrtContId(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的公众帐号标记
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 1:是,0:否
		 */
  public static boolean Mtc_ImLMsgHasPubInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasPubInd(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的阅后即焚标记
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 1:是,0:否
		 */
  public static boolean Mtc_ImLMsgHasBurnInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasBurnInd(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的阅后即焚时间长度
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 时间长度,<0表示无效（单位：秒）
		 */
  public static int Mtc_ImLMsgGetBurnTimeLen(int iMsgId) {
    // The length is in seconds; a negative value means no valid length.
    return MtcImLargeJNI.Mtc_ImLMsgGetBurnTimeLen(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的垃圾消息标记
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 1:是,0:否
		 */
  public static boolean Mtc_ImLMsgHasSpamInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasSpamInd(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息的一对一标记
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 1:是,0:否
		 */
  public static boolean Mtc_ImLMsgHasDirectInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasDirectInd(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息的抄送标记
	 *
	 * @param  iMsgId            [IN]  消息控制ID
	 *
	 * @return 1:是,0:否
	 */
  public static boolean Mtc_ImLMsgHasCcInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasCcInd(iMsgId);
  }

  /**
	 * 消息管理器: 获取消息的临时帐号沉默标记
	 *
	 * @param  iMsgId            [IN]  消息控制ID
	 *
	 * @return 1:是,0:否
	 */
  public static boolean Mtc_ImLMsgHasSilenceInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasSilenceInd(iMsgId);
  }
  
  /**
   * 消息管理器: 获取消息的帐号已停机标记
   * 
   * @param  iMsgId            [IN]  消息控制ID
   * 
   * @return 1:是,0:否
   */
  public static boolean Mtc_ImLMsgHasOffInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasOffInd(iMsgId);
  }
  
  /**
   * 消息管理器: 获取消息APP推送类型
   * 
   * @param  iMsgId            [IN]  消息控制ID
   * 
   * @return APP推送类型
   */
  public static int Mtc_ImLMsgGetAppPushType(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetAppPushType(iMsgId);
  }
  
	/**
		 * 消息管理器: 获取消息撤回消息标记
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 1:是,0:否
		 */
  public static boolean Mtc_ImLMsgHasRevokeMsgInd(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgHasRevokeMsgInd(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息撤回的消息ID
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 撤回的消息ID数据(需要调用Mtc_CltFree()释放),返回null则为失败
		 */
  public static String Mtc_ImLMsgGetRevokeMsgId(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetRevokeMsgId(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息撤回的结果
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 返回撤回结果
		 */
  public static short Mtc_ImLMsgGetRevokeResult(int iMsgId) {
    // The result is a short code whose meaning is defined by the native layer.
    return MtcImLargeJNI.Mtc_ImLMsgGetRevokeResult(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息撤回时的请求者
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 返回撤回时的请求者(需要调用Mtc_CltFree()释放)
		 */
  public static String Mtc_ImLMsgGetRevokeFromAddr(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetRevokeFromAddr(iMsgId);
  }

  /**
		 * 消息管理器: 获取消息撤回消息时被请求者
		 *
		 * @param  iMsgId            [IN]  消息控制ID
		 *
		 * @return 返回撤回时被请求者(需要调用Mtc_CltFree()释放)
		 */
  public static String Mtc_ImLMsgGetRevokeToAddr(int iMsgId) {
    return MtcImLargeJNI.Mtc_ImLMsgGetRevokeToAddr(iMsgId);
  }
}
