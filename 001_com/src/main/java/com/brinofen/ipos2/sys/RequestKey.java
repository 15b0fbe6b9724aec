/*
 * Holds the request codes as string constants in one interface, so any class can refer to them by
 * name. The values fit the requestKey argument of TextMessageProcess, which copies it onto the
 * ResponseBean given to the listener. They also fit the message_code argument of XmlBuildHelper,
 * which writes it into the TXNCD element. The codes are not all one length: most have six digits,
 * but some have seven, such as 2100020 and 8020016.
 */
package com.brinofen.ipos2.sys;

/**
 * Fields declared in an interface are implicitly public static final, so these constants cannot be
 * reassigned even though final is not written. Some names share one value: GET_SMS_FOR_KJ and
 * GET_MSG_FOR_KJ_HB are both 801581, and QUERY_GATE_KJ_BANK_ONECARD and KJ_PARAMETER are both
 * 801570. A code read back from a ResponseBean cannot tell such names apart.
 */
public interface RequestKey {

  //建立通道
  public static String JFCLL_TJ = "2100020"; 
	//钱包支付-获取公钥 
	public static String INIT_KEY = "700000";
	public static String GET_PUBLIC_KEY = "701000";
	//钱包支付-取验证公钥
	public static String CHECK_VER_KEY = "702000";
	// 返回图片验证码(登录，钱包支付)
	public static String GET_PIC_CHK_CODE = "703010";
	//钱包支付-检验用户是否存在
	public static String CHECK_TOKEN = "601002";
	//钱包支付-校验用户密码
	public static String CHECK_PAYPASSWORDS = "801202";
	//钱包支付-取手机验证码
	public static String GET_AUTHENTICA_TEL = "701001";
	//钱包支付-提交钱包支付验证信息
	public static String AUTHENTICTION_KEY = "801243";
	//钱包支付-新建钱包支付用户信息(用手机号自动注册钱包支付用户信息)
	public static String HB_USR = "601003";
	//钱包支付-建立优势网关统一支付的初始化信息
	public static String HBINIT = "604000";
  //钱包支付-建立优势网关统一支付
	public static String HB_PAYORDER = "604002";
	//钱包支付-查询钱包余额接口
	public static String HB_CASH = "603002";
	//钱包支付-钱包充值接口
	public static String HB_RECHARGE = "602002";
	public static String QUERY_ACC_BAL = "801230";
	//钱包支付-支持该币种的所有银行种发起绑定银行卡申请，返回用于通道上送的token
	public static String BIND_BANK_LIST = "801223";
	//钱包支付-新银行卡绑定列表
	public static String NEW_BIND_BANK_LIST = "801214";
	//重置支付密码时，需先进行参数校验（校验此手机号对应的ICCID,手机号码与认证的手机号码）
	public static String HB_SETPWDQUS_LIST = "801207";
	//钱包支付-重置支付密码询问问题
	public static String HB_SETPWDQUS = "801205";
	//钱包支付-快捷支付获取短信验证码接口
	public static String GET_SMS_FOR_KJ = "801581"; 
	//钱包支付-设置支付密码
	public static String HB_SET_PWD = "801203"; 
	//绑定钱包用户时，校验此手机号对应的ICCID,手机号码是否有效
	public static String CHK_MSG_CHK_CODE = "801600";
	/**
	 * GET_MSG_CHK_CODE is 801300 and is a different code from CHK_MSG_CHK_CODE above, which is
	 * 801600, although the two names differ only in GET and CHK.
	 */
	public static String GET_MSG_CHK_CODE = "801300";
	
	public static String QUICKLY_ONECARD = "801212"; //单个银行卡验证后，提交方式用于接口参数字段验证
	public static String KJ_REFRESH = "801210"; //生成token接口（快捷支付）
	public static String KJ_MOBILE_DET = "801215";
	
	
	public static String CREATE_ORDER="801400";
	public static String QUERY_ORDER="801410";
	
	//钱包支付 - 商户重置认证手机时输入手机验证码验证接口
	public static String RESET_GET_SMS = "801206";
	//钱包支付 - 商户重置认证手机时身份认证接口
	public static String RESET_PSW_PRECHECK = "801204";
	//钱包支付 - 支付密码原密码验证接口
	public static String RESET_PAY_PSW = "801208";
	
	//钱包支付 - 获取手机验证码
	public static String GET_MSG_FOR_KJ = "801580";
	//钱包支付 - 大额快捷支付(公共)
	public static String GETMSG_LARGEAMT_KJ = "801582";
	//钱包支付 - 上传手机短信至服务器端接口
	public static String GETMSG_UPLOAD_SMS_RESULT = "801583";
	//钱包支付 - 获取小额快捷支付验证码
	public static String GET_MSG_FOR_KJ_HB = "801581";
	//钱包支付 - 快捷支付绑定卡信息(公共)
	public static String KJ_BIND = "801591";
	//钱包支付 - 快捷支付绑定银行卡，储蓄卡有效期和CVV码要求经过RSA加密能用到
	public static String QUERY_CVV2_KEY = "801590";
	//钱包支付 - 绑定银行卡解钥--新版(可返回CVV2加密，单个银行卡返回)
	public static String QUERY_GATE_KJ_BANK_ONECARD = "801570";
	//钱包支付 - 绑定银行卡解钥--旧版兼容大额
	public static String KJ_PARAMETER = "801570";
	//钱包支付 - 绑定银行卡解钥--单个银行卡返回
  public static String QUICKQUERY_AGREEMENT = "801222";
  public static String QUERY_GATE_KJ_BANK = "801220";
  /**
   * Same value as QUICKQUERY_AGREEMENT above, 801222, so comparing a request key against either
   * constant matches both.
   */
  public static String QUERY_GATE_KJ_PROTOCOL = "801222";
  public static String QUERY_GATE_KJ_GETMESSAGE = "801225";
  public static String QUERY_GATE_KJ_PAY = "801226";
  //钱包支付 - 移除绑定银行卡
  public static String WG_REMOVE_BANKCARD = "801571";
  //钱包支付 - 移除绑定银行卡--新版
  public static String REMOVE_BANKCARD = "801572";
  public static String START_NOPASSOWKDSPAY = "801240";
 
  //钱包支付 - 查询账单
  public static String WCYM_GET_ORDER = "8020016";
  //钱包支付 - 查询用户信用卡电子账单
  public static String WCYM_XYCX = "8020014";  
  //钱包支付 - 钱包支付交易限额查询
  public static String YL_BANK_LIMIT = "8020015"; 
	
  public static String QUERY_USRSTS = "801102"; //查询身份认证状态 
  
  public static String NEW_LOGIN_KEY = "800000";

  public static String LOGIN_KEY = "801200";
	public static String REG_KEY = "801100";
	public static String REPORT_BUGS = "801141"; //错误报告
	
	//微信支付
  public static String CREATE_ORDER_FOR_WX = "803101"; //创建订单
  public static String SELECT_RESULT_FOR_WX = "803103";    //查询
  	//银联支付
	public static String PAY_ORDER = "801500";
	public static String PAY_PAYBANK = "801514";
	public static String GET_WAP_BANK_PAY_URL = "801510";
	public static String WAP_BANK_QUERY = "801512";
	public static String QUERY_PAY_STATE = "801520";
	public static String PAY_PAY = "801504";
	public static String PAY_HEJUBAO = "801508";
	public static String PAY_TICKET = "801506";
}
