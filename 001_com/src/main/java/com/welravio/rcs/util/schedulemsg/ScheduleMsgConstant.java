/*
 * Integer codes shared by the scheduled-message module fall into four separate bands: use-case
 * sorts 1 to 4, an input-parameter code 5, failure results 21 to 34, and message types 50 to 58.
 * Every value is distinct, so the band a code falls in tells which group it belongs to.
 */
package com.welravio.rcs.util.schedulemsg;

/**
 * 定时消息模块useCase
 */
public interface ScheduleMsgConstant {

	/**
	 * Use-case ids for add, get list, get one and delete, numbered consecutively from 1.
	 */
	public static final int SORT_ADD_SCHEDULEMSG = 1;

	public static final int SORT_GET_SCHEDULEMSG_LIST = 2;

	public static final int SORT_GET_SCHEDULEMSG = 3;

	public static final int SORT_DEL_SCHEDULEMSG = 4;
	
	/**
	 * Kept apart from the failure results, which start at 21, so an input-parameter problem is
	 * never confused with a server result.
	 */
	public static final int EXCEPTION_PARAM_INPUT = 5;


	/************************************************************ 失败异常 定义 ***************************************************************************/
	
	
	public static final int RESULT_AUTH_ERROR = 21; // 鉴权错误
	
	public static final int RESULT_SERVER_ERROR = 22; // 服务器错误

	public static final int RESULT_MESSAGE_ERROR = 23; // 消息体错误

	public static final int RESULT_USER_NOTEXIST = 24; // 用户不存在

	public static final int RESULT_MESSAGEID_ERROR = 25; // 不存在的消息ID

	public static final int RESULT_OTHER_ERROR = 26; // 其他错误

	public static final int RESULT_FORWARDING_ERROR = 27; // 转发错误
	
	public static final int RESULT_UID_ISNULL = 28; //UID为空

	public static final int RESULT_TOKEN_ISNULL = 29; //TOKEN为空
	
	public static final int RESULT_TOKEN_NOTEXIST = 30; //TOKEN不存在
	
	public static final int RESULT_UIDTOKEN_NOMATCHING = 31; //UIDTOKEN不匹配
	
	public static final int RESULT_FREE_OUTOFSER = 32;	//免费业务次数超值
	
	public static final int RESULT_USER_UNSUBSCRIBE = 33;	//用户未订购
	
	public static final int RESULT_USER_NOTMOBILE = 34;	//用户未开通
	
	
	/**
	 * Message-type codes run consecutively from 50 to 58, above the highest failure code of 34.
	 */
	public static final int MSGTYPE_TEXT_PLAIN = 50;	//文本消息
	public static final int MSGTYPE_TEXT_PIC = 51;
	public static final int MSGTYPE_TEXT_AUDIO = 52;
	public static final int MSGTYPE_TEXT_VIDEO = 53;
	public static final int MSGTYPE_TEXT_LOCATION = 54;
	public static final int MSGTYPE_TEXT_CARD = 55;
	public static final int MSGTYPE_TEXT_CE = 56;
	public static final int MSGTYPE_TEXT_MUXMULTIMEDIA = 57;
	public static final int MSGTYPE_TEXT_CYFILE = 58;

}
