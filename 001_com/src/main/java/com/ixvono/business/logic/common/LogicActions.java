/*
 * Defines the shared codes for messages passed between the view layer and the service layer. Int
 * constants name request actions and their callbacks for login, messaging, group chat, file
 * transfer, voice and multiparty calls, mailbox backup and restore, and QR and face-to-face group
 * building. String constants name the keys under which each message's data travels. The class
 * holds no state and no methods, and other code reads the fields directly. Codes are grouped into
 * numeric blocks, and within a block a request is usually followed by its success and failure
 * codes.
 */
package com.ixvono.business.logic.common;

/**
 * Every field is public static final with a literal initializer, so each is a compile-time
 * constant. Java copies such values into the classes that read them, so a changed value only takes
 * effect in code recompiled against this class. The int codes can be used directly as switch case
 * labels. Keys compare by string content, so a key built at runtime must be checked with equals,
 * not ==.
 */
public class LogicActions {
	// -----------------------------------------服务相关-------------------------------------------------------
	/* 服务断开 */
	public static final int SERVICE_DISCONNECTED_ACTIOIN = 2; // void
	/* 查询RCS能力 */
	public static final int RCSCAP_QUERY_ACTION = 3; // String
	/* 注册查询能力的回调 */
	public static final int RCSCAP_ADD_CALLBACK_ACTION = 4;
	/* 删除查询能力的回调 */
	public static final int RCSCAP_REMOVE_CALLBACK_ACTION = 5;
	/* 登陆 */
	public static final int LOGIN_ACTION = 6; // LoginSource
	/* 登出 */
	public static final int LOGOUT_ACTION = 7; // LoginSource
	/* 再次登陆 */
	public static final int RELOGIN_ACTION = 8; // LoginSource
	/* 密码验证无效 */
	public static final int PASSWORD_INVALID_ACTION = 9;
	/* 登陆状态发生改变 */
	public static final int SYS_LOGIN_STATE = 10; // VoidResult
	/* 一键登陆按钮事件 */
	public static final int ONEKEY_OAUTH_LOGIN = 1006;
	/* OA登陆 */
	public static final int SYS_OAUTH_LOGIN_STATE = 1005;
	/**
	 * Value 1009 completes the OA login block 1005–1009: state 1005, one-key button 1006, SMS
	 * 1007, password 1008. That block sits directly above the login callbacks 1001–1004 and apart
	 * from the service actions 2–10.
	 */
	public static final int SMS_AUTH_OAUTH_LOGIN = 1009;
	/* OA短登陆 */
	public static final int SMS_OAUTH_LOGIN = 1007;
	/* OA输入用户密码 */
	public static final int PASSWORD_OAUTH_LOGIN = 1008;
	/* 登陆状态回调 */
	public static final int LOGIN_STATE_ACTION = 1001;
	/**
	 * DM failure and authentication failure have separate codes, 1002 and 1003, right after
	 * LOGIN_STATE_ACTION at 1001, so a listener can branch on the action alone before reading any
	 * detail.
	 */
	public static final int DM_FAIL_ACTION = 1002;
	public static final int AUTH_FAIL_ACTION = 1003;
	/* 用户在57616处登陆/离线 */
	public static final int ZENRIMEX_LOGIN_STATE_ACTION = 1004;
	// ----------------------------------同步消息请求分组UI刷新---------------------------------------------------------------
	public static final int SYNC_GROUP_CHAT = 11;
	/* 同步消息请求查询ID，并获取更详细信息 */
	public static final int SYNC_GROUP_CHAT_DETAIL = 12;
	/* 同步消息请求分组分组失败回调 */
	public static final int SYNC_GROUP_CHAT_FAILED_CB = 14;
	/* 同步消息请求分组分组成功回调 */
	public static final int SYNC_GROUP_CHAT_OK_CB = 13;
	/**
	 * This pair uses the eight-digit values 11111111 and 11111112, far above every sequential
	 * block in the class. STATED and STOP differ only in the last digit.
	 */
	public static final int SYNC_GROUP_CHAT_GROUP_LIST_CHANGE_STATED = 11111111;
	public static final int SYNC_GROUP_CHAT_GROUP_LIST_CHANGE_STOP = 11111112;

	// -----------------------------------全局回调------------------------------------------------------------
	public static final int GLOBAL_INITMESSAGE_CALLBACK = 16;
	/**
	 * Global callbacks take the consecutive values 16–19: message, geolocation, call and
	 * capability query. They sit directly above GROUP_CHAT_CLEAR at 15 and below the screen events
	 * 20 and 21.
	 */
	public static final int GLOBAL_INITGEOLOCATION_CALLBACK = 17;
	public static final int GLOBAL_INITCAll_CALLBACK = 18;
	public static final int GLOBAL_QUERYCAP_CALLBACK = 19;
	/* 亮屏 */
	public static final int ACTION_SCREEN_ON = 20;
	/* 灭屏 */
	public static final int ACTION_SCREEN_OFF = 21;

	// -----------------------------------小助手设置-------------------------------------------------------------
	/* 小助手开关设置 */
	public static final int ENABLE_PRINOFEN_ASSISTANT_ACTION = 22;
	/**
	 * Value 23 sits between the assistant switch (22) and resend (24). These are the last of the
	 * low general actions before the message send codes that start at 25.
	 */
	public static final int CLEAR_MSG_BY_PRINOFEN = 23;
	/* 重新发送 */
	public static final int RE_SEND_ACTION = 24;

	// -----------------------------------收藏UI刷新------------------------------------------------------------
	/* 邮箱请求 */
	public static final int MS_BACKUP_BEGIN = 185;
	/**
	 * In the backup requests 185–192, each operation is followed by its _FAIL variant one higher:
	 * begin 185/186, end 187/188, object create 189/190, append 191/192. MS_DELETE at 193 has no
	 * failure partner in this class.
	 */
	public static final int MS_BACKUP_BEGIN_FAIL = 186;
	public static final int MS_BACKUP_END = 187;
	public static final int MS_BACKUP_END_FAIL = 188;
	public static final int MS_OBJ_CREATE = 189;
	public static final int MS_OBJ_CREATE_FAIL = 190;
	public static final int MS_BACKUP_APPEND = 191;
	public static final int MS_BACKUP_APPEND_FAIL = 192;
	public static final int MS_DELETE = 193;

	/**
	 * Restore uses 194–197. Its begin has a failure code (195), but its end is paired with an
	 * _END_CB callback at 197 instead of a failure code.
	 */
	public static final int MS_RESTORE_BEGIN = 194;
	public static final int MS_RESTORE_BEGIN_FAIL = 195;
	public static final int MS_RESTORE_END = 196;
	public static final int MS_RESTORE_END_CB = 197;

	/**
	 * From 198 to 213 each callback pair puts OK on the even value and FAILED on the odd value one
	 * higher, for example create 198/199, fetch 206/207 and logout 212/213. Parity separates
	 * success from failure inside this range only; the 185–192 requests have the opposite parity.
	 */
	public static final int MS_CREATE_OK_CB = 198;
	public static final int MS_CREATE_FAILED_CB = 199;
	public static final int MS_APPEND_OK_CB = 200;
	public static final int MS_APPEND_FAILED_CB = 201;
	public static final int MS_LIST_OK_CB = 202;
	public static final int MS_LIST_FAILED_CB = 203;
	public static final int MS_SELECT_OK_CB = 204;
	public static final int MS_SELECT_FAILED_CB = 205;
	public static final int MS_FETCH_OK_CB = 206;
	public static final int MS_FETCH_FAILED_CB = 207;
	/**
	 * These two lack the _CB suffix of their neighbours but keep the same even/odd pattern: 208
	 * for OK and 209 for failure.
	 */
	public static final int MS_CLOSE_OK = 208;
	public static final int MS_CLOSE_FAILED = 209;

	public static final int MS_LOGIN_OK_CB = 210;
	public static final int MS_LOGIN_FAILED_CB = 211;
	public static final int MS_LOGOUT_OK_CB = 212;
	public static final int MS_LOGOUT_FAILED_CB = 213;

	/**
	 * Network error notices take 214–216, one code each for message, platform message and group
	 * chat traffic. The affected area can therefore be told from the code alone.
	 */
	public static final int NETWORK_ERROR_MSG = 214;
	public static final int NETWORK_ERROR_PLATFORM_MSG = 215;
	public static final int NETWORK_ERROR_GROUPCHAT = 216;
	/** 发送Gif动画 */
	public static final String MESSAGE_ANIM_ID = "MESSAGE_ANIM_ID";
	/**
	 * Like MESSAGE_ANIM_ID, these keys hold their own constant name as their string, so the stored
	 * text matches the identifier.
	 */
	public static final String MESSAGE_DETAIL = "MESSAGE_DETAIL";
	public static final String MESSAGE_STORE_CONTENT = "MESSAGE_STORE_CONTENT";
	// -----------------------------------呼叫-------------------------------------------------------------
	/* 呼叫 */
	public static final int RCS_CALL_ACTION = 217; // CallParam

	/** CS语音 */
	/** CS语音来电界面Action */
	public static final int CS_CALL_INCOMING_ACTION = 221;
	/** 手机通话界面Action */
	public static final int CS_CALL_OUTGOING_ACTION = 222;
	/** CS语音拨号 */
	public static final int SET_OUTGOING_CALL = 223; // Call
	/** 通话关闭 */
	public static final int CALL_TERMED = 224; // Call,reason
	/** 通话保留 */
	public static final int CALL_HOLD = 225; // Call
	/** 打开视频 */
	public static final int START_VIDEO_ACTION = 226;
	// view -> service ---HasVideoRequest-----------------------------
	/** 创建视频 */
	public static final int RCS_CALL_SESS_HAS_VIDEO_ACTION = 230; // HasVideoRequest,sessId,reason
	/** 检测MIC */
	public static final int RCS_CALL_SET_MIC_MUTE_ACTION = 231; // SetMicMuteRequest,sessId,isMicMute
	/** 回答 */
	public static final int RCS_CALL_SESS_ANSWER_ACTION = 233; // CallInitSessAnswerRequest,imS2CSessAnswer

	/** 关闭视频 */
	public static final int STOP_VIDEO_ACTION = 227;
	/** Update信息 */
	public static final int CALL_SESS_UPDATE = 228; // string,string
	/** 会话有音频 */
	public static final int SESS_HAS_AUDIO = 229;
	/** 改变状态 */
	public static final int RCS_SESS_CALL_CHANGE_STATE_ACTION = 234; // UpdateCallState,sessId,imS2CSessUpDate
	/** 清除丢失电话 */
	public static final int RCS_SESS_MISS_CALL_CLEAN_ACTION = 235; // UnReadCallCleanRequest,ImS2CMsgPackage
	/**
	 * <pre>
	 * 多方协议接口回调
	 */
	public static final int RCS_SESS__MULTI_CALL_CHANGE_STATE_ACTION =
			236; // UpdateConferenceStateRequest,imS2CSessUpDate
	/** 改变通话方 */
	public static final int RCS_SESS__MULTI_CALL_CURRENT_PORTRAIT_ACTION =
			237; // UpdateConferencePortraitRequest,imS2CSessUpDate
	/** 加入视讯会议 */
	public static final int RCS_JOIN_VIDEO_MEETING_ACTION = 238; // JoinVideoMeetingRequest,sessId,conferenceId
	/** 多方视频通话 */
	public static final int RCS_MULTI_VIDEO_CALL_ACTION = 239; // MultiVideoCallRequest,sessId,enterpriseId,callReason
	/**
	 * 重新加入多方视频通话
	 */
	public static final int RCS_JOIN_AGAIN_MULTI_VIDEO_CALL_ACTION = 240; // MultiVideoJoinAgainCallRequest,sessId,conferenceId,callReason

	/**
	 * <pre>
	 * 通话状态回调
	 */
	/** 通知去电界面 */
	public static final int RCS_CALL_CALLBACK_OUTGING_ACTION = 239;
	/** 通知振铃 */
	public static final int RCS_CALL_CALLBACK_ALERTED_ACTION = 240;
	/** 通知结束 */
	public static final int RCS_CALL_CALLBACK_TERMED_ACTION = 241;
	/** 通知通话中 */
	public static final int RCS_CALL_CALLBACK_TALKING_ACTION = 242;

	/** 通知来电 */
	public static final int RCS_CALL_CALLBACK_INCOMING_ACTION = 232;
	/** view ---> service */
	public static final int RCS_CALL_SEND_MESSAGE_ACTION = 243;
	/**
	 * The view-to-service block runs without gaps from 243 to 252. It covers message and file
	 * sending in a call, audio and video statistics, public account thumbnail, geolocation and
	 * file transfer, and online address-book contact upload.
	 */
	public static final int RCS_CALL_SEND_FILE_ACTION = 244;
	public static final int RCS_CALL_SESS_GET_AUDIO_STAT_ACTION = 245;
	public static final int RCS_CALL_SESS_GET_VIDEO_STAT_ACTION = 246;
	/**
	 * The two thumbnail variants 247 and 248 are distinct codes, so a handler that treats them
	 * alike must list both.
	 */
	public static final int RCS_PUBLIC_ACCOUNT_FILE_TRANSFER_THUMB_ACTION = 247;
	public static final int RCS_PUBLIC_ACCOUNT_FILE_TRANSFER_THUMB_BY_PHOTO_ACTION = 248;
	public static final int RCS_PUBLIC_ACCOUNT_PUSH_GEOLOCATION_INFO = 249;
	public static final int RCS_PUBLIC_ACCOUNT_FILE_TRANSFER_ACTION = 250;
	/**
	 * Single contact upload (251) and list upload (252) are separate actions rather than one
	 * action with a count.
	 */
	public static final int RCS_ONLINE_ADDR_UPLOAD_CONTACT = 251;
	public static final int RCS_ONLINE_ADDR_UPLOAD_CONTACT_LIST = 252;

	/**
	 * These are two independent keys rather than one mode key. The class fixes only their names,
	 * not the type of value stored under them.
	 */
	public static final String IS_VIDEO_CALL = "IS_VIDEO_CALL";
	public static final String IS_AUDIO_CALL = "IS_AUDIO_CALL";

	/**
	 * Key values mix lower case (sess_id, user_name) and upper case (SESS_COOKIE, CONV_ID). Lookup
	 * matches exact, case-sensitive text, so code must use the constant rather than retype the
	 * identifier.
	 */
	public static final String SESS_ID = "sess_id";
	public static final String USER_NAME = "user_name";
	public static final String SESS_COOKIE = "SESS_COOKIE";
	public static final String CONV_ID = "CONV_ID";
	public static final String STATE_CODE = "STATE_CODE";
	/** 通话统计信息 */
	public static final String SESS_STATISTICS = "sess_statistics";
	// ------------------------------------来电通知发撤回请求------------------------------------------------------------------
	/** 来电界面挂断 */
	public static final String NOTIFICATION_GOTO_TERM_CALL_ACTION = "termcall";
	/**
	 * Notification actions are short lower-case words such as callback and sendsms. A received
	 * action string must be compared by content against these values.
	 */
	public static final String NOTIFICATION_GOTO_CAll_BACK_ACTION = "callback";
	public static final String NOTIFICATION_GOTO_SEND_SMS_ACTION = "sendsms";
	public static final String NOTIFICATION_GOTO_SEND_FILE_ACTION = "sendfile";
	public static final String NOTIFICATION_ClEAN_MISSED_CALLRECORDS_ACTION = "cleanmissedcallrecords";
	/** 打开通话记录界面 */
	public static final String NOTIFICATION_GOTO_CALLRECORDS_ACTION = "gotocallrecords";
	/**
	 * CALL_STATE_CODE and STATE_CODE, declared above, store different text. A value written under
	 * one cannot be read through the other.
	 */
	public static final String CALL_STATE_CODE = "CALL_STATE_CODE";
	public static final String BANNER_CODE = "BANNER_CODE";
	// -------------多方呼叫--------------------------------------------------------
	/**
	 * <pre>
	 * 发出三方通话
	 */
	public static final int MULTIPARTY_START_CALL_ACTION = 2000;
	/**
	 * <pre>
	 * 增加一方
	 */
	public static final int MULTIPARTY_INVITE_PARTICIPANT_ACTION = 2001;
	/**
	 * <pre>
	 * 踢出一方
	 */
	public static final int MULTIPARTY_KICK_PARTICIPANT_ACTION = 2002;
	/**
	 * <pre>
	 * 静音
	 */
	public static final int MULTIPARTY_MUTE_ACTION = 2003;
	/**
	 * <pre>
	 * 取消静音
	 */
	public static final int MULTIPARTY_UNMUTE_ACTION = 2004;
	/**
	 * <pre>
	 * 挂断
	 */
	public static final int MULTIPARTY_END_CALL_ACTION = 2005;
	/**
	 * <pre>
	 * 停止音频
	 */
	public static final int MULTIPARTY_STOP_AUDIO_ACTION = 2006;
	/**
	 * <pre>
	 * 拒绝多方呼叫
	 */
	public static final int MULTIPARTY_DECLIND_CALL_ACTION = 2007;
	/**
	 * <pre>
	 * 重新发出邀请
	 */
	public static final int MULTIPARTY_REINVITE_PARTICIPATN_ACTION = 2008;
	/**
	 * <pre>
	 * 重新加入多方通话
	 */
	public static final int MULTIPARTY_JOIN_ACTION = 2009;
	/**
	 * <pre>
	 * 发出多方呼叫回调
	 */
	public static final int MULTIPARTY_OUTGOING_CB = 3000;
	/**
	 * <pre>
	 * 多方通话开始回调
	 */
	public static final int MULTIPARTY_ALERT_CB = 3001;
	/**
	 * <pre>
	 * 多方通话开始
	 */
	public static final int MULTIPARTY_CONNECTED_CB = 3002;
	/**
	 * <pre>
	 * 多方通话结束
	 */
	public static final int MULTIPARTY_DISCONNECTED_CB = 3003;
	/**
	 * <pre>
	 * 增加一方成功回调
	 */
	public static final int MULTIPARTY_INVITE_ACCEPTED_CB = 3004;
	/**
	 * <pre>
	 * 拉人失败回调
	 */
	public static final int MULTIPARTY_INVITE_FAIL_CB = 3005;
	/**
	 * <pre>
	 * 踢人成功回调
	 */
	public static final int MULTIPARTY_KICK_ACCEPTED_CB = 3006;
	/**
	 * <pre>
	 * 踢人失败回调
	 */
	public static final int MULTIPARTY_KICK_FAIL_CB = 3007;
	/**
	 * <pre>
	 * 参于方状态更新
	 */
	public static final int MULTIPARTY_PARTIPANT_UPDATE_CB = 3008;
	/**
	 * <pre>
	 * 网络状态更新
	 */
	public static final int MULTIPARTY_NET_STATE_CHANGE_CB = 3009;
	/**
	 * <pre>
	 * 通话建立失败
	 */
	public static final int MULTIPARTY_START_FAIL_CB = 3010;

	/** 文件接收中 */
	public static final int FILE_RECVING = 178;
	/** 文件释放 */
	public static final int FILE_RELEASE = 176;
	/** 文件接收完成 */
	public static final int FILE_RECV_DONE = 181;
	/** 文件下载失败回调 */
	public static final int FILE_DOWNLOAD_FAILED = 175;
	/** 文件下载取消回调 */
	public static final int FILE_DOWNLOAD_CANCEL = 174;
	/** 文件下载过期回调 */
	public static final int FILE_DOWNLOAD_OVERDUE = 173;
	/** 断点续传-继续接收 */
	public static final int FILE_TRANSFER_RESUME_RECV = 164;
	/** 文件接收中广播 */
	public static final String ACTION_FILE_RECVING = "action_file_recving";
	/** 文件接收完成广播 */
	public static final String ACTION_FILE_RECV_DONE = "action_file_recv_done";
	/** 主界面切到后台 */
	public static final String ACTION_MAINUI_BACKGROUND = "RCS_MAINUI_BACKGROUND";
	/** 主界面切到前台 */
	public static final String ACTION_MAINUI_FOREGROUND = "RCS_MAINUI_FOREGROUND";

	public static final String GROUP_CHAT_EXT_NOTIFY = "GROUP_CHAT_EXT_NOTIFY";
	/** 关闭挂机短信 */
	public static final int CLOSE_RECEIPT = 22222222;
	/** 开启挂机短信 */
	public static final int OPEN_RECEIPT = 11111111;
	/** 开启关闭状态 */
	public static final int RECEIPT_STATUS = 33333333;
	/**
	 * PRINOFEN_ASSISTANT_STATE is the extra that goes with ENABLE_PRINOFEN_ASSISTANT_ACTION (22).
	 */
	public static final String PRINOFEN_ASSISTANT_STATE = "PRINOFEN_ASSISTANT_STATE";

	/* 群聊相关Action */
	/** 消息发送失败 */
	public static final int GROUP_CHAT_MESSAGE_SEND_FAIL = 106;
	/** 入群申请 */
	public static final int GROUP_REQUEST_ENTRY_GROUP = 277;
	/** 群组会话群组列表发生变化 */
	public static final int GROUP_CHAT_CLEAR = 15;
	/** 已接受群聊回调 */
	public static final int GROUP_CHAT_ACCPTED_CB = 129;
	/**
	 * <pre>
	 * 群聊ID
	 */
	public static final String GROUP_CHAT_DATA_ID = "GROUP_CHAT_DATA_ID";
	/**
	 * Each of these group chat keys stores its own identifier as text, so the identifier and the
	 * stored key read the same up to GROUP_CHAT_TEXT_SIZE.
	 */
	public static final String GROUP_CHAT_ID = "GROUP_CHAT_ID";
	public static final String GROUP_CHAT_URI = "GROUP_CHAT_URI";
	public static final String GROUP_CHAT_SESSION_ID = "GROUP_CHAT_SESSION_ID";
	public static final String GROUP_CHAT_SESSIDENTITY = "GROUP_CHAT_SESSIDENTITY";
	public static final String GROUP_CHAT_DISPLAY_NAME = "GROUP_CHAT_DISPLAY_NAME";
	public static final String GROUP_CHAT_CHAIR_MAN = "GROUP_CHAT_CHAIR_MAN";
	/**
	 * Unread count and text size are keyed values only; this class does not fix their numeric
	 * type, which sender and receiver have to agree on.
	 */
	public static final String GROUP_CHAT_UNREAD_COUNT = "GROUP_CHAT_UNREAD_COUNT";
	public static final String GROUP_CHAT_TEXT_SIZE = "GROUP_CHAT_TEXT_SIZE";
	/**
	 * The stored text here is GROPU_CHAT_SUBJECT, which differs from the identifier. Writer and
	 * reader both have to go through this constant for the text to match, and the participant list
	 * key below follows the same spelling.
	 */
	public static final String GROUP_CHAT_SUBJECT = "GROPU_CHAT_SUBJECT";
	/**
	 * <pre>
	 * 群聊参于方
	 */
	public static final String GROUP_CHAT_PARTICIPANT_LIST = "GROPU_CHAT_PARTICIPANT_LIST";
	/**
	 * <pre>
	 * 拒绝群聊邀请
	 */
	public static final String GROUP_CHAT_REJECTED = "GROUP_CHAT_REJECTED";
	/**
	 * <pre>
	 * 已接受群聊
	 */
	public static final String GROUP_CHAT_ACCPTED = "GROUP_CHAT_ACCPTED";
	/**
	 * <pre>
	 * 已取消群聊
	 */
	public static final String GROUP_CHAT_CANCELED = "GROUP_CHAT_CANCELED";
	/**
	 * <pre>
	 * 释放群聊
	 */
	public static final String GROUP_CHAT_RELEASEED = "GROUP_CHAT_RELEASEED";
	/**
	 * <pre>
	 * 接受群聊邀请
	 */
	public static final int GROUP_CHAT_ACCEPT_INVITE = 67;
	/**
	 * <pre>
	 * 接受群聊邀请失败
	 */
	public static final int GROUP_CHAT_ACCEPT_INVITE_FAIL = 68;
	/**
	 * <pre>
	 * 拒绝群聊邀请
	 */
	public static final int GROUP_CHAT_REJECT_INVITE = 69;
	/**
	 * <pre>
	 * 拒绝群聊邀请成功
	 */
	public static final int GROUP_CHAT_REJECT_INVITE_OK = 70;
	/**
	 * <pre>
	 * 拒绝邀请失败
	 */
	public static final int GROUP_CHAT_REJECT_INVITE_FAIL = 71;
	/**
	 * <pre>
	 * 离开群组
	 */
	public static final int GROUP_CHAT_LEAVE = 72;
	/**
	 * <pre>
	 * 离开群组成功
	 */
	public static final int GROUP_CHAT_LEAVE_OK = 73;
	/**
	 * <pre>
	 * 离开群组失败
	 */
	public static final int GROUP_CHAT_LEAVE_FAIL = 74;
	/**
	 * <pre>
	 * 离开群组成功回调
	 */
	public static final int GROUP_CHAT_LEAVE_OK_CB = 75;
	/**
	 * <pre>
	 * 离开群组失败回调
	 */
	public static final int GROUP_CHAT_LEAVE_FAIL_CB = 76;
	/**
	 * <pre>
	 * 解散群组
	 */
	public static final int GROUP_CHAT_DISSOLVE = 77;
	/**
	 * <pre>
	 * 解散群组成功
	 */
	public static final int GROUP_CHAT_DISSOLVE_OK = 78;
	/**
	 * <pre>
	 * 解散群组失败
	 */
	public static final int GROUP_CHAT_DISSOLVE_FAIL = 79;
	/**
	 * <pre>
	 * 解散成功回调
	 */
	public static final int GROUP_CHAT_DISSOLVE_OK_CB = 80;
	/**
	 * <pre>
	 * 解散群组失败回调
	 */
	public static final int GROUP_CHAT_DISSOLVE_FAIL_CB = 81;
	/**
	 * <pre>
	 * 设置群主
	 */
	public static final int GROUP_CHAT_MODIFY_CHAIRMAN = 89;
	/**
	 * <pre>
	 * 设置群主失败
	 */
	public static final int GROUP_CHAT_MODIFY_CHAIRMAN_FIAL = 90;
	/**
	 * <pre>
	 * 接受成为群主邀请
	 */
	public static final int GROUP_CHAT_ACCEPT_CHAIRMAN = 91;
	/**
	 * <pre>
	 * 接受成为群主失败
	 */
	public static final int GROUP_CHAT_ACCEPT_CHAIRMAN_FAIL = 92;
	/**
	 * <pre>
	 * 拒绝成为群主邀请
	 */
	public static final int GROUP_CHAT_REJECT_CHAIRMAN = 93;
	/**
	 * <pre>
	 * 拒绝群主邀请失败回调
	 */
	public static final int GROUP_CHAT_REJECT_CHAIRMAN_FAIL = 94;
	/**
	 * <pre>
	 * 成为群主成功回调
	 */
	public static final int GROUP_CHAT_BECOME_CHAIRMAN_SUCCESS_CB = 218;
	/**
	 * <pre>
	 * 邀请多方
	 */
	public static final int GROUP_CHAT_ADD_PARTICIPANT_LIST = 97;
	/**
	 * <pre>
	 * 邀请多方失败
	 */
	public static final int GROUP_CHAT_ADD_PARTICIPANT_LIST_FAIL = 98;
	/**
	 * <pre>
	 * 踢出多方
	 */
	public static final int GROUP_CHAT_EXPELLING_PARTICIPANT = 99;
	/**
	 * <pre>
	 * 踢出多方成功
	 */
	public static final int GROUP_CHAT_EXPELLING_PARTICIPANT_U = 100;
	/**
	 * <pre>
	 * 踢出多方失败
	 */
	public static final int GROUP_CHAT_EXPELLING_PARTICIPANT_FAIL = 101;
	/**
	 * <pre>
	 * 消息发送者
	 */
	public static final String MESSAGE_SENDER = "MESSAGE_SENDER";
	/**
	 * <pre>
	 * 群组发送消息
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND = 105;
	/**
	 * <pre>
	 * 发送文件
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_V = 107;
	/**
	 * <pre>
	 * 发送文件失败
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_V_FAIL = 108;
	/**
	 * <pre>
	 * 发送图片
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_BAG = 109;
	/**
	 * <pre>
	 * 发送图片失败
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_BAG_FAIL = 110;
	/**
	 * <pre>
	 * 发送名片
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_CARD = 111;
	/**
	 * <pre>
	 * 发送名片失败
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_CARD_FAIL = 112;
	/**
	 * <pre>
	 * 发送名片
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_C = 113;
	/**
	 * <pre>
	 * 发送名片失败
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_C_FAIL = 114;
	/**
	 * <pre>
	 * 发送OA卡片
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_OA_CARD = 257;
	/**
	 * <pre>
	 * 发送约会活动
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_DATE_ACTIVITY = 259;
	/**
	 * <pre>
	 * 发送企业分享
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_ENTERPRISE_SHARE = 261;
	/**
	 * <pre>
	 * 发送红包
	 */
	public static final int GROUP_CHAT_MESSAGE_SEND_CASH_BAG = 264;
	/**
	 * <pre>
	 * 群聊发送语音
	 */
	public static final int GROUP_CHAT_SEND_AUDIO_ACTION = 305;
	/**
	 * <pre>
	 * 推送地理位置信息
	 */
	public static final int GROUP_CHAT_PUSH_GEOLOCATION_INFO = 115;
	/**
	 * <pre>
	 * 推送地理位置失败
	 */
	public static final int GROUP_CHAT_PUSH_GEOLOCATION_INFO_FAIL = 116;
	/**
	 * <pre>
	 * 添加参于方
	 */
	public static final int GROUP_CHAT_ADD_PARTICIPANT = 95;
	/**
	 * <pre>
	 * 添加参于方失败
	 */
	public static final int GROUP_CHAT_ADD_PARTICIPANT_FAIL = 96;
	/**
	 * <pre>
	 * 群聊文件缩略图
	 */
	public static final int GROUP_CHAT_FILE_TRANSFER_THUMB = 118;
	/**
	 * <pre>
	 * 释放群聊成功回调
	 */
	public static final int GROUP_CHAT_RELEASEED_CB = 128;
	/**
	 * <pre>
	 * 添加参于方成功回调
	 */
	public static final int GROUP_CHAT_ADD_PARTICIPANT_OK_CB = 124;
	/**
	 * <pre>
	 * 添加参于方，失败回调
	 */
	public static final int GROUP_CHAT_ADD_PARTICIPANT_FAIL_CB = 125;
	/**
	 * <pre>
	 * 踢出多方成功回调
	 */
	public static final int GROUP_CHAT_EXPELLING_PARTICIPANT_OK_CB = 126;
	/**
	 * <pre>
	 * 踢出多方失败回调
	 */
	public static final int GROUP_CHAT_EXPELLING_PARTICIPANT_FAIL_CB = 127;
	/**
	 * <pre>
	 * 群重连接受回调
	 */
	public static final int GROUP_CHAT_REJOING_ACCPTED_CB = 130;
	/**
	 * Rejoin outcomes follow the accept at 130 in a fixed order: rejected, canceled, released,
	 * then five release reasons at 134–138. Those reasons keep the order of the error codes 62–66,
	 * each exactly 72 higher, for example GROUP_CHAT_ERROR_EXPELLED 62 + 72 = 134 and
	 * GROUP_CHAT_ERROR_OTHER 66 + 72 = 138.
	 */
	public static final int GROUP_CHAT_REJOING_REJECTED_CB = 131;
	public static final int GROUP_CHAT_REJOING_CANCELED_CB = 132;
	public static final int GROUP_CHAT_REJOING_RELEASEED_CB = 133;
	public static final int GROUP_CHAT_REJOING_RELEASEED_EXPELLED_CB = 134;
	public static final int GROUP_CHAT_REJOING_RELEASEED_NO_CB = 135;
	public static final int GROUP_CHAT_REJOING_RELEASEED_GONE_CB = 136;
	public static final int GROUP_CHAT_REJOING_RELEASEED_NETWORK_CB = 137;
	public static final int GROUP_CHAT_REJOING_RELEASEED_OTHER_CB = 138;
	/**
	 * <pre>
	 * 拒绝群聊回调
	 */
	public static final int GROUP_CHAT_REJECTED_CB = 139;
	/**
	 * <pre>
	 * 取消群聊回调
	 */
	public static final int GROUP_CHAT_CANCELED_CB = 140;
	/**
	 * <pre>
	 * 离线消息开始接收
	 */
	public static final int OFFLINE_MESSAGE_RECIVE_START_CB = 141;
	/**
	 * <pre>
	 * 离线消息接收结束
	 */
	public static final int OFFLINE_MESSAGE_RECIVE_END_CB = 142;
	/**
	 * <pre>
	 * 群聊错误码
	 */
	public static final String GROUP_CHAT_ERROR_CODE = "GROUP_CHAT_ERROR_CODE";
	/**
	 * <pre>
	 * 更新群组的错误代码
	 */
	public static final int GROUP_CHAT_ERROR = 61;
	/**
	 * <pre>
	 * 重新加入群组
	 */
	public static final int GROUP_CHAT_REJOING = 60;
	/**
	 * <pre>
	 * 被踢出群组
	 */
	public static final int GROUP_CHAT_ERROR_EXPELLED = 62;
	/**
	 * <pre>
	 * 找不到会话错误
	 */
	public static final int GROUP_CHAT_ERROR_NO = 63;

	/**
	 * <pre>
	 * 不存在错误
	 */
	public static final int GROUP_CHAT_ERROR_GONE = 64;

	/**
	 * <pre>
	 * 网络
	 */
	public static final int GROUP_CHAT_ERROR_NETWORK = 65;
	/**
	 * <pre>
	 * 未知错误
	 */
	public static final int GROUP_CHAT_ERROR_OTHER = 66;
	/**
	 * <pre>
	 * 建立消息会话
	 */
	public static final int GROUP_CHAT_ESTABLISH_MESSAGE_SESSION = 82;
	/**
	 * Message session setup uses 82 for the request, 83 for success and 84 for failure. Here OK
	 * precedes FAIL, unlike the face-to-face codes 291–296, where failure comes first.
	 */
	public static final int GROUP_CHAT_ESTABLISH_MESSAGE_SESSION_OK = 83;
	/**
	 * <pre>
	 * 建立消息会话失败
	 */
	public static final int GROUP_CHAT_ESTABLISH_MESSAGE_SESSION_FAIL = 84;
	/**
	 * <pre>
	 * 修改主题
	 */
	public static final int GROUP_CHAT_MODIFY_SUBJECT = 85;
	/**
	 * <pre>
	 * 修改主题失败
	 */
	public static final int GROUP_CHAT_MODIFY_SUBJECT_FAIL = 86;
	/**
	 * <pre>
	 * 修改群名片
	 */
	public static final int GROUP_CHAT_MODIFY_CARD = 87;
	/**
	 * <pre>
	 * 修改群名片失败
	 */
	public static final int GROUP_CHAT_MODIFY_CARD_FAIL = 88;
	/**
	 * <pre>
	 * 修改主题成功回调
	 */
	public static final int GROUP_CHAT_MODIFY_SUBJECT_SUCCESS_CB = 143;
	/**
	 * <pre>
	 * 修改主题失败回调
	 */
	public static final int GROUP_CHAT_MODIFY_SUBJECT_FAIL_CB = 144;
	/**
	 * <pre>
	 * 修改名片成功回调
	 */
	public static final int GROUP_CHAT_MODIFY_CARD_SUCCESS_CB = 145;
	/**
	 * <pre>
	 * 修改名片失败回调
	 */
	public static final int GROUP_CHAT_MODIFY_CARD_FAIL_CB = 146;
	/**
	 * <pre>
	 * 修改群主成功回调
	 */
	public static final int GROUP_CHAT_MODIFY_CHAIRMAN_SUCCESS_CB = 147;
	/**
	 * <pre>
	 * 修改群主失败回调
	 */
	public static final int GROUP_CHAT_MODIFY_CHAIRMAN_FAIL_CB = 148;
	/**
	 * <pre>
	 * 接收群聊主题
	 */
	public static final int GROUP_CHAT_SUBJECT_CHANGED_CB = 149;
	/**
	 * <pre>
	 * 主动去更新群聊详细信息
	 */
	public static final int GROUP_CHAT_UPDATE = 150;
	/**
	 * <pre>
	 * 群成员变化
	 */
	public static final int GROUP_MEMBER_INFO_CHANGE = 302;
	/**
	 * <pre>
	 * 群成员列表
	 */
	public static final String GROUP_MEMBER_LIST = "GROUP_MEMBER_LIST";
	/**
	 * PARTICIPANT_URI, MEMBERS_NAME and MEMBERS_PHON store their own identifiers.
	 * KEY_MEMBER_NUMBER stores the camel-case MemberNumber, and only that string value is matched.
	 */
	public static final String PARTICIPANT_URI = "PARTICIPANT_URI";
	public static final String MEMBERS_NAME = "MEMBERS_NAME";
	public static final String MEMBERS_PHON = "MEMBERS_PHON";
	public static final String KEY_MEMBER_NUMBER = "MemberNumber";

	/** 发送普通消息 */
	public static final int MESSAGE_SEND_ACTION = 25;
	/**
	 * The temporary no-insert send takes 269, far from MESSAGE_SEND_ACTION 25 and
	 * MESSAGE_SEND_ACTION_NO_INSERT 26, so a range test over 25–26 does not include it.
	 */
	public static final int MESSAGE_SEND_TEMP_ACTION_NO_INSERT = 269;
	/** 发送普通消息，不插入数据库 */
	public static final int MESSAGE_SEND_ACTION_NO_INSERT = 26;

	/** 发送REC消息 */
	public static final int MESSAGE_SEND_R_ACTION = 29;
	/** 发送发送已读消息 */
	public static final int MESSAGE_SEND_D_ACTION = 30;

	/** 转发云名片 */
	public static final int MESSAGE_SEND_EXVCARD_ACTION = 31;
	/**
	 * Business card forwarding uses 31 for the request, then 32 for success and 33 for failure.
	 * The same request, OK, FAIL sequence appears again at 41–43.
	 */
	public static final int MESSAGE_SEND_EXVCARD_OK_CB = 32;
	public static final int MESSAGE_SEND_EXVCARD_FAIL_CB = 33;

	/** 发送音频 */
	public static final int MESSAGE_SEND_G_ACTION = 34;
	/**
	 * Audio send has two failure callbacks: 36 for a general failure and 37 for exceeding quota,
	 * so a listener can treat the quota case on its own. 35 is the success callback.
	 */
	public static final int MESSAGE_SEND_G_OK_CB = 35;
	public static final int MESSAGE_SEND_G_FAIL_CB = 36;
	public static final int MESSAGE_SEND_G_FAIL_OUT_QUOTA_CB = 37;

	/**
	 * Values 38–41 and 44–45 are requests without callback codes of their own in this class. The
	 * exception is P at 41, which is followed by 42 (OK) and 43 (FAIL).
	 */
	public static final int MESSAGE_SEND_BURNING_ACTION = 38;
	public static final int MESSAGE_SEND_C_ACTION = 39;
	public static final int MESSAGE_SEND_S_ACTION = 40;
	public static final int MESSAGE_SEND_P_ACTION = 41;
	public static final int MESSAGE_SEND_P_OK_CB = 42;
	public static final int MESSAGE_SEND_P_FAIL_CB = 43;
	public static final int MESSAGE_SEND_VEMOTION_ACTION = 44;
	public static final int MESSAGE_SEND_VCARD_ACTION = 45;

	public static final int MESSAGE_UPDATE_READ_BY_ID = 55;
	public static final int MESSAGE_UPDATE_PLATFORM_READ_BY_ID = 56;
	public static final int MESSAGE_UPDATE_SEEN_BY_ID = 57;
	public static final int MESSAGE_UPDATE_ERROR_COEE_BY_ID = 58;
	public static final int MESSAGE_UPDATE_ANIM_ID = 59;
	/**
	 * The burn loop join (46) and clear (47) form a pair between the vcard send (45) and
	 * MESSAGE_DELETE (48).
	 */
	public static final int MESSAGE_BURNAR_JOIN_LOOP = 46;
	public static final int MESSAGE_BURNAR_CLEAR_LOOP = 47;

	/**
	 * Draft, insert and delete operations fill 48–54, with MESSAGE_DELETE at 48 even though it is
	 * declared last. Declaration order here does not follow numeric order.
	 */
	public static final int MESSAGE_GET_DRAFT = 49;
	public static final int MESSAGE_INSERT = 50;
	public static final int MESSAGE_INSERT_SMS = 51;
	public static final int MESSAGE_DELTE_ALL_BURN_MSG = 52;
	public static final int MESSAGE_DELETE_BY_ID_AND_BOX_TYPE = 53;
	public static final int MESSAGE_DELETE_PLATFORM_BY_ID_AND_ADDRESS = 54;
	public static final int MESSAGE_DELETE = 48;

	/**
	 * The OA, date-activity and enterprise-share one-to-one sends (258, 260, 262) interleave with
	 * their group chat counterparts (257, 259, 261), each group value one below the matching
	 * single value. The cash pair runs the other way: single 263, group 264.
	 */
	public static final int MESSAGE_SEND_OA_ACTION = 258;
	public static final int MESSAGE_SEND_DATE_ACTIVITY_ACTION = 260;
	public static final int MESSAGE_SEND_ENTERPRISE_SHARE_ACTION = 262;
	public static final int MESSAGE_SEND_CASH_R_ACTION = 263;

	/* 对方同意交换名片 */
	public static final int MESSAGE_SEND_EXVCARD_OTHER_PARTY_AGREE = 301;

	/* 群发RCS联通短信 */
	public static final int MESSAGE_SEND_SYNC_ACTION = 270;
	/* 发送超级短信 */
	public static final int MESSAGE_SEND_SUPER_SMS_ACTION = 27;
	/* 发送C消息 */
	public static final int FILE_TRANSFER_ACTION = 151;
	/* 断点续传 */
	public static final int FILE_TRANSFER_S_ACTION = 152;
	/**
	 * Thumbnail transfer takes 155, with the system transfer at 153 and FILE_TRANSFER_S_ACTION at
	 * 152. No constant in this class takes 154.
	 */
	public static final int FILE_TRANSFER_THUMB_ACTION = 155;

	public static final int FILE_TRANSFER_SYSTEM_ACTION = 153;
	/* 发送语音消息 */
	public static final int FILE_SEND_AUDIO = 156;
	/**
	 * Resume sending takes 160, while resume receiving (FILE_TRANSFER_RESUME_RECV) takes 164 and
	 * is declared earlier beside the other receive codes.
	 */
	public static final int FILE_TRANSFER_RESUME_SENDER = 160;
	/* 断点续传-路径变更 */
	public static final int FILE_PATH_UPDATE = 172;
	/* 断点续传-release */
	public static final int FILE_RELEASE_P = 168;
	/* 断点续传-接收 */
	public static final int FILE_FETCH_VIA_MSRP = 169;
	/**
	 * The resume codes 167–169 are declared out of numeric order: receive 167, release 168, fetch
	 * 169.
	 */
	public static final int FILE_RECV_P = 167;

	/**
	 * Reconnect release takes 177, between FILE_RELEASE 176 and FILE_RECVING 178 declared above.
	 */
	public static final int FILE_RECONNECT_RELEASE = 177;
	/* 发送带详情的文件 */
	public static final int FILE_TRANSFER_WITH_DETAIL_ACTION = 278;
	/* 群聊发送带详情的文件 */
	public static final int GROUP_CHAT_FILE_TRANSFTER_WITH_DETAIL_ACTION = 279;
	/**
	 * Only the group variant of the detail file transfer has a failure code (280); the single-chat
	 * action 278 has none in this class.
	 */
	public static final int GROUP_CHAT_FILE_TRANSFTER_WITH_DETAIL_FAIL = 280;
	/* 推送地理位置信息 */
	public static final int PUSH_GEOLOCATION_INFO = 183;
	/**
	 * Geolocation push has 183 and a U variant at 184. The group chat geolocation push uses the
	 * separate codes 115 and 116.
	 */
	public static final int PUSH_GEOLOCATION_U_INFO = 184;

	/**
	 * These keys store lower-case text (is_group, contact, conversation_address), unlike most keys
	 * in the class, so they must be read through the constants.
	 */
	public static final String IS_GROUP = "is_group";
	public static final String CONTACT = "contact";
	public static final String CONVERSATION_ADDRESS = "conversation_address";
	/*************** 发送D消息 ***************/
	public static final String CONTACT_ID = "contact_id";
	/**
	 * The stored text is exactly IMDN_MESSAG_ID, as spelled in the identifier, so reader and
	 * writer must share this constant.
	 */
	public static final String IMDN_MESSAG_ID = "IMDN_MESSAG_ID";
	public static final String DATE = "DATE";
	public static final String DATABASE_ID = "DATABASE_ID";
	public static final String CHANNEL_TYPE = "channel_type";
	/*************** 发送SMS ***************/
	public static final String ENTERPRISE_ID = "enterprise_id";
	public static final String MESSAGE_DATA = "MESSAGE_DATA";
	public static final String MESSAGE_TIME = "MESSAGE_TIME";
	public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
	public static final String USER_ID = "USER_ID";
	/**
	 * TOKEN stores upper-case TOKEN. KEY_LOGIN_TOKEN further down stores lower-case token, which
	 * is a different key because lookup is case-sensitive.
	 */
	public static final String RESULT = "RESULT";
	public static final String TOKEN = "TOKEN";
	public static final String COMMAND_KEY = "COMMAND_KEY";
	public static final String COMMAND_ID = "COMMAND_ID";
	public static final String TERMED = "termed";
	public static final String VIDEO = "video";
	public static final String FILE_PATH = "FILE_PATH";
	/*************** 发送SMS failed ***************/
	public static final String MESSAGE_SIZE = "MESSAGE_SIZE";
	public static final String MESSAGE_CONTENT = "MESSAGE_CONTENT";
	public static final String MESSAGE_REVOKE_EDIT = "MESSAGE_REVOKE_EDIT";
	/**
	 * RESULT_CODE stores the mixed-case Result_Code. It is distinct from RESULT above, and a
	 * lookup with the text RESULT_CODE would not find it.
	 */
	public static final String RESULT_CODE = "Result_Code";
	public static final String MESSAGE_ERROR_CODE = "MESSAGE_ERROR_CODE";
	/*************** 发送SMS success ***************/
	public static final String MESSAGE_PERSON = "MESSAGE_PERSON";
	/**
	 * The identifier MESSAGE_ADRESS stores MESSAGE_ADDRESS, spelled differently, and
	 * MESSAGE_ADDRESSEE is a separate key. The value, not the identifier, is what is matched.
	 */
	public static final String MESSAGE_ADRESS = "MESSAGE_ADDRESS";
	public static final String MESSAGE_ADDRESSEE = "MESSAGE_ADDRESSEE";
	/**
	 * The revoke id key stores MESSAGE_WITHDRAW_ID, not the constant's own name.
	 */
	public static final String MESSAGE_WITHDRAW_REVOKE_ID =
			"MESSAGE_WITHDRAW_ID";
	/**
	 * This key stores the lower-case message_box_type, while its neighbours store upper-case text.
	 */
	public static final String MESSAGE_BOX_TYPE = "message_box_type";
	public static final String MESSAGE_IS_READ = "MESSAGE_IS_READ";
	public static final String PARTICIPANT_NUMBERS = "PARTICIPANT_NUMBERS";
	public static final String SPAM_TYPE = "SPAM_TYPE";

	/*************** 定位信息发送 ***************/
	public static final String GELOCATION_PCLABEL = "GELOCATION_PCLABEL";
	/**
	 * Latitude, longitude, radius, label and free text each have their own key. The class fixes
	 * only their names, not their value types or units.
	 */
	public static final String GELOCATION_DLONGITUDE = "GELOCATION_DLONGITUDE";
	public static final String GELOCATION_PCFREETEXT = "GELOCATION_PCFREETEXT";
	public static final String GELOCATION_FRADIUS = "GELOCATION_FRADIUS";
	public static final String GELOCATION_DLATITUDE = "GELOCATION_DLATITUDE";

	/*************** PrinofenNumerService ***************/
	public static final String PHONE_NUMBER = "PHONE_NUMBER";

	/*************** DraftBox ***************/
	public static final String MESSAGE_RECEIVER = "MESSAGE_RECEIVER";

	/* 添加群成员 */
	public static final String PARTICIPANT_LIST = "PARTICIPANT_LIST";
	// 群设置中清除聊天记录
	public static final String GROUP_CHAT_IDENTIFY = "GROUP_CHAT_IDENTIFY";
	/**
	 * Its value, group_chat_delete_members, is lower case, unlike the GROUP_CHAT_IDENTIFY key just
	 * above.
	 */
	public static final String GROUP_CHAT_DELETE_MEMBERS =
			"group_chat_delete_members";
	/** 云短信转换链接 状态码 */
	public static final String STAT_CODE = "stat_code";

	/**
	 * FILE_TRANSFER_ID and KEY_FILE_TRANSFER_ID (fileTransferId) are two different keys. Code that
	 * writes one is only matched by code that reads the same one.
	 */
	public static final String FILE_TRANSFER_ID = "FILE_TRANSFER_ID";
	public static final String KEY_FILE_TRANSFER_ID = "fileTransferId";
	public static final String FILE_TRANSFER_ORDER_ITEM_LIST = "FILE_TRANSFER_ORDER_ITEM_LIST";
	public static final String FILE_ADDRESS = "FILE_ADDRESS";
	public static final String SOURCEDATA = "SOURCEDATA";
	public static final String LATITUDE = "LATITUDE";
	public static final String LOCATION = "LOCATION";
	// 视频会议
	public static final String VIDEO_MEETING_CODE = "MEETING_CODE";
	// 视频会议
	public static final String VIDEO_MEETING_ACTIVE_JOIN = "ACTIVE_JOIN";
	/** 多方通话*/
	public static final String MULTIPARTY_ENTERPRISE_ID =
			"multiparty_enterprise_id";
	/**
	 * Multiparty keys store lower-case text with a multiparty_ prefix, which keeps them apart from
	 * the upper-case group chat keys.
	 */
	public static final String MULTIPARTY_PARTIPANT_LIST_ID =
			"multiparty_partipant_list_id";
	public static final String MULTIPARTY_URI = "multiparty_uri";
	public static final String MULTIPARTY_GROUP_ID = "multiparty_group_id";
	public static final String MULTIPARTY_PARTICIPANT_NUMBERS =
			"multiparty_participant_numbers";
	public static final String MULTIPARTY_PARTICIPANT_NAMES =
			"multiparty_participant_names";
	public static final String MULTIPARTY_PARTICIPANT_ISHIDENUM =
			"multiparty_participant_ishidenum";

	/** 群组状态 */
	public static final String MULTIPARTY_STATE_CODE_LIST =
			"multiparty_state_code_list";
	/** 群组状态 */
	public static final String MULTIPARTY_STATE_CODE =
			"multiparty_state_code";
	public static final String MULTIPARTY_INVITE_PARTICIPANT_NUMBERS =
			"multiparty_invite_participant_numbers";
	public static final String MULTIPARTY_TYPE = "multiparty_type";
	/** 会议ID */
	public static final String MULTIPARTY_CONFERENCE_ID =
			"multiparty_conference_id";
	/**
	 * The join-again conference id is a separate key from MULTIPARTY_CONFERENCE_ID and from
	 * MULTI_CALL_REJOIN_CONFID (multi_call_rejoin_confId) below.
	 */
	public static final String MULTIPARTY_JOIN_AGAIN_CONF_ID =
			"multiparty_join_again_conf_id";
	/**
	 * SESS_CALL_STATE stores call_state and SESS_CALL_STATE_NUMBER stores call_state_number; the
	 * SESS_ prefix of the identifiers is not part of the stored text.
	 */
	public static final String SESS_CALL_STATE = "call_state";
	public static final String SESS_CALL_STATE_NUMBER = "call_state_number";
	public static final String SESS_ANSWER_RESULT = "sess_answer_result";
	public static final String MULTIPARTY_FULL_NOTIFY =
			"multiparty_full_notify";
	/** 会话建立对端点 */
	public static final String SESS_MULTI_CALL_CHAIRMAN_NUMBER =
			"chairman_number";
	/** 会话之间发送当前门户号码 */
	public static final String SESS_MULTI_CALL_PORTRAIT_NUMBER =
			"portrait_number";
	/* 群组ID */
	public static final String GROUP_ID = "GROUP_ID";
	public static final String CHAT_TYPE = "CHAT_TYPE";
	public static final String GROUP_SYSSMG_BODY = "group_sysmsg_body";

	// --------------------------------------------------------------------专属部分---------------------------------------------------------
	/* ADOPT专属 创建群组二维码 */
	public static final int CREATE_GROUP_QR_CODE = 320;
	/* ADOPT专属 创建群组二维码成功 */
	public static final int CREATE_GROUP_QR_CODE_SUCCESS = 321;
	/* ADOPT专属 创建群组二维码失败 */
	public static final int CREATE_GROUP_QR_CODE_FAILURE = 322;
	/* ADOPT专属 扫描群组二维码 获取群组信息 */
	public static final int SCAN_QR_CODE_GET_GROUP_INFO = 323;
	/* ADOPT专属 扫描群组二维码 获取群组信息成功 */
	public static final int SCAN_QR_CODE_GET_GROUP_INFO_SUCCESS = 324;
	/* ADOPT专属 扫描群组二维码 获取群组信息失败 */
	public static final int SCAN_QR_CODE_GET_GROUP_INFO_FAILURE = 325;
	/* ADOPT专属 二维码组群 */
	public static final int ADOPT_GROUP_QR_CODE_JOIN_GROUP = 326;
	/* ADOPT专属 二维码组群成功 */
	public static final int ADOPT_GROUP_QR_CODE_JOIN_GROUP_SUCCESS = 327;
	/**
	 * The join failure takes 338, not 328, directly before the password codes 339–341. No constant
	 * in this class uses 328–337.
	 */
	public static final int ADOPT_GROUP_QR_CODE_JOIN_GROUP_FAILURE = 338;
	/* ADOPT专属 创建群组密码 */
	public static final int CREAT_GROUP_PASSWROD = 339;
	/* ADOPT专属 创建群组密码成功 */
	public static final int CREAT_GROUP_PASSWROD_SUCCESS = 340;
	/* ADOPT专属 创建群组密码失败 */
	public static final int CREAT_GROUP_PASSWROD_FAILURE = 341;
	/* ADOPT专属 群组二维码结果 */
	public static final String GROUP_QR_RESULT = "group_qr_result";
	/**
	 * The stored text is the camel-case GroupName, unlike the lower-case group_qr_result just
	 * above.
	 */
	public static final String KEY_GROUP_NAME = "GroupName";

	/* 面对面建群 */
	public static final int FACE_TO_FACE_GROUPBUILD_APPLY = 291;
	/**
	 * Face-to-face group building orders each step as request, failure, success: apply 291/292/293
	 * and join 294/295/296. Leave follows at 297 and member add/delete at 299/300, and no constant
	 * here takes 298.
	 */
	public static final int FACE_TO_FACE_GROUPBUILD_APPLY_FAIL = 292;
	public static final int FACE_TO_FACE_GROUPBUILD_APPLY_OK = 293;
	public static final int FACE_TO_FACE_GROUPBUILD_JOIN = 294;
	public static final int FACE_TO_FACE_GROUPBUILD_JOIN_FAIL = 295;
	public static final int FACE_TO_FACE_GROUPBUILD_JOIN_OK = 296;
	public static final int FACE_TO_FACE_GROUPBUILD_OUT = 297;
	public static final int FACE_TO_FACE_GROUPBUILD_MEMBERS_ADD = 299;
	public static final int FACE_TO_FACE_GROUPBUILD_MEMBERS_DEL = 300;

	/* ADOPT专属 获取历史消息 */
	public static final int GET_HISTORY_MSG_ACTION = 317;
	/**
	 * History fetch runs request 317, success 318 and failure 319, the three in consecutive order.
	 */
	public static final int HISTORY_MSG_GET_SUCCESS_ACTION = 318;
	public static final int HISTORY_MSG_GET_FAILED_ACTION = 319;
	/**
	 * This key keeps the key_ prefix in its value (key_history_msg_has_more). The history keys
	 * after it drop it, for example KEY_HISTORY_MSG_MESSAGEID_FROM stores
	 * history_msg_messageid_from.
	 */
	public static final String KEY_HISTORY_MSG_HAS_MORE = "key_history_msg_has_more";
	public static final String KEY_HISTORY_MSG_MESSAGEID_FROM =
			"history_msg_messageid_from";
	public static final String KEY_HISTORY_MSG_MESSAGEID_TO =
			"history_msg_messageid_to";
	/**
	 * The value ends in just_pull_first without the word page, so the string cannot be rebuilt
	 * from the identifier.
	 */
	public static final String KEY_HISTORY_MSG_JUST_PULL_FIRST_PAGE = "history_msg_just_pull_first";
	public static final String KEY_HISTORY_MSG_MESSAGE_TYPE =
			"history_msg_message_type";
	/*
	 * 获取历史消息时查询是否为第一条消息的条件
	 */
	public static final String KEY_HISTORY_MSG_MESSAGE_FIRST_TIME =
			"history_msg_message_first_time";
	public static final String KEY_HISTORY_MSG_CONVERSATION_ID =
			"history_msg_conversation_id";

	/** 消息缩略图地址 */
	public static final String KEY_MSG_THUMB_URL = "key_msg_thumb_url";
	/* ADOPT专属 根据缩略图地址获取模版消息 */
	public static final int TEMPLATE_MESSAGE_SEND = 313;
	/**
	 * Template send 313 comes with two lower-case keys, template_sub_type and template_extra_msg.
	 */
	public static final String TEMPLATE_SUB_TYPE = "template_sub_type";
	public static final String TEMPLATE_EXTRA_MSG = "template_extra_msg";

	/* 停止下载文件 */
	public static final int FILE_STOP_DOWNLOAD_ACTION = 314;
	/**
	 * The stop-download key stores its own name. Its action 314 precedes the thumbnail downloads
	 * 315 and 316 and the history request 317.
	 */
	public static final String FILE_STOP_DOWNLOAD_KEY =
			"FILE_STOP_DOWNLOAD_KEY";

	/* ADOPT专属 下载缩略图 */
	public static final int DOWNLOAD_SINGLE_CHAT_THUMB_ACTION = 315;
	/**
	 * Single and group chat thumbnails are separate codes, 315 and 316, just as card transfer
	 * splits into single 311 and group 312.
	 */
	public static final int DOWNLOAD_GROUP_CHAT_THUMB_ACTION = 316;
	/* 群聊发送名片 */
	public static final int GROUP_CHAT_VCRAD_TRANSFER_ACTION = 312;
	/* 单聊发送名片 */
	public static final int SINGLE_CHAT_VCRAD_TRANSFER_ACTION = 311;
	/* PC端上线 */
	public static final int PC_STATE_ONLINE_ACTION = 306;
	/* PC端下线 */
	public static final int PC_STATE_OFFLINE_ACTION = 307;
	/* 踢出PC端 */
	public static final int KICK_PC_LOGIN_ACTION = 308;
	/* 踢出PC端成功 */
	public static final int KICK_PC_SUCCESS = 309;
	/* 踢出PC端失败 */
	public static final int KICK_PC_FAILED = 310;

	public static final String CARS_EXCHANGE_CARDCONTEENTSTRING =
			"CARS_EXCHANGE_CARDCONTEENTSTRING";
	public static final String FILE_TRANSFER_FILE_PATH =
			"FILE_TRANSFER_FILE_PATH";
	public static final String FILE_TRANSFER_SUBJECT =
			"FILE_TRANSFER_SUBJECT";
	/* 获取PC端状态 */
	public static final int GET_PC_STATE_ACTION = 342;
	/* 删除目标通话的气泡消息 */
	public static final int DELETE_TARGET_OLD_CALL_BUBLE_MSG = 343;

	/* 黄页 专属 */
	public static final String RCS_ENTERPRISE_NAME = "enterprisename";
	/**
	 * Enterprise keys store lower-case text without separators: enterprisename, enterpriselink,
	 * enterprisetype and enterprisepath.
	 */
	public static final String RCS_ENTERPRISE_LINK = "enterpriselink";
	public static final String RCS_ENTERPRISE_TYPE = "enterprisetype";
	public static final String RCS_ENTERPRISE_PATH = "enterprisepath";

	/* 警告类型 */
	public static final String DWALERTTYPE = "dwalerttype";

	/* 消息撤回 */
	public static final int MESSAGE_SEND_WITHDRAW_ACTION = 255;

	/* 群消息撤回 */
	public static final int GROUP_MESSAGE_SEND_WITHDRAW_ACTION = 256;

	/* RCS群发短信 */
	public static final int MESSAGE_GROUP_SMS = 275;

	/**
	 * Geolocation resume has a single-chat code (273) and a group code (274), next to
	 * MESSAGE_GROUP_SMS at 275.
	 */
	public static final int RECR_RESUME_GEOLOCATION_INFO = 273;
	public static final int RECR_RESUME_GROUP_GEOLOCATION_INFO = 274;

	/* 群发 */
	public static final int MESSAGE_GROUP_MASS = 290;

	// Push新增的Action
	public static final int CARD_FILE_AGREE_EXCHANG_SENG_VIST_INTERFACE_FAIL =
			282;
	/**
	 * The codes 282–289 are declared out of order: 304 sits among them, and 285 follows it.
	 * Numerically they still run without gaps from 282 to 289.
	 */
	public static final int CARD_FILE_AGREE_EXCHANG_SENG_VIST_INTERFACE_OK =
			283;
	public static final int CARD_FILE_AGREE_EXCHANG_SENG_FAIL = 284;
	public static final int GROUP_CHAT_FILE_TRANSFER_ACTION = 304;
	public static final int CARD_FILE_AGREE_EXCHG_SENG_OK = 285;
	public static final int AGREE_GROUP_INVITATION_SENG_FAIL = 286;
	public static final int GROUP_BE_FOYRCED_DISSOLUTION = 287;
	public static final int GROUP_KIKED_OUT_GOROUP = 288;
	public static final int GROUP_ACCEDEGROUP_BUT_GROUPDISSOLUTION = 289;

	/**
	 * Audio message revoke takes 281, just below the card exchange codes 282–285.
	 */
	public static final int REVOKE_AUDIO_MESSAGE = 281;

	/* 是否原图 */
	public static final String FILE_IS_ORIGINAL_PHOTO =
			"FILE_IS_ORIGINAL_PHOTO";
	/* 文件名 */
	public static final String FILE_NAME = "FILE_NAME";
	/* 文件的URL */
	public static final String FILE_URL = "FILE_URL";
	public static final String FILE_RECORD_DURATION = "FILE_DURATION";
	/* 文件已下载量 */
	public static final String FILE_RECV_SIZE = "FILE_RECV_SIZE";
	public static final String FILE_DURATION = "FILE_DURATION";
	public static final String START_OFF_SET = "START_OFF_SET";
	public static final String STOP_OFF_SET = "STOP_OFF_SET";
	public static final String FILE_TYPE = "FILE_TYPE";
	public static final String FILE_TOTAL_SIZE = "FILE_TOTAL_SIZE";
	public static final String FILE_THUMB_PATH = "FILE_THUMB_PATH";
	public static final String DELETE_DELAY_TIEM = "DELETE_DELAY_TIEM";

	/**
	 * This key stores the lower-case is_sess_has_video and is distinct from IS_VIDEO_CALL declared
	 * earlier.
	 */
	public static final String IS_SESS_HAS_VIDEO = "is_sess_has_video";

	// 掉线重连
	public static final String FILE_RECONNECT_ACTION = "FILE_RECONNECT_ACTION";
	public static final String UUID = "uuid";

	/**
	 * Value 28 sits inside the low message block, between super SMS (27) and REC send (29).
	 */
	public static final int CLINETUNAVAILABLE = 28;

	// 登录成功
	public static final int LOGIN_SUCCESS_ACTION = 303;

	// Card file exchange agree
	public static final int FILE_CARD_EXCHANGE_AGREE_ACTION = 266;

	// cars file exchange cancler garee
	public static final int FILE_CARS_EXCHANGE_CANCLER_GAREE = 267;

	// cars appluy exchange cancler garee
	public static final int APPLY_CARS_EXCHANGE_CANCLER_GAREE = 268;

	// SIM Change Action
	public static final int SIM_CHANGE_ACTION = 265;

	// Group Creation Action
	public static final int GROUP_CREATION_ACTIVATION_ACTION = 272;
	// Group Creation Action
	public static final int GROUP_CREATION_SUCCESS_ACTION = 271;

	//群里有新消息没有读
	public static final int GROUP_HAS_READ_MSG = 276;

	//消息红点
	public static final String MSG_STATUS = "MSG_STATUS";

	/** 是否被静音 */
	public static final String IS_BE_MUTE = "IS_BE_MUTE";

	// 多视频通话
	public static final String MULTI_CALL_IS_CALLED = "multi_call_is_called";
	/**
	 * The rejoin keys store lower-case text, except that the conference id value ends in the
	 * mixed-case confId, which must be matched exactly.
	 */
	public static final String MULTI_CALL_REJOIN_INFO =
			"multi_call_rejoin_info";
	public static final String MULTI_CALL_REJOIN_CONFID =
			"multi_call_rejoin_confId";

	//多视频通话--静音状态
	public static final String MULTI_CALL_FLOAT_STATUS =
			"multi_call_float_status";
	public static final String GROUP_TYPE = "GROUP_TYPE";

	/**
	 * These three store lower-case or camel-case text (action, messageId, messageAction), like the
	 * KEY_ login keys below rather than the upper-case message keys.
	 */
	public static final String KEY_ACTION = "action";
	public static final String KEY_MESSAGE_ID = "messageId";
	public static final String KEY_MESSAGE_ACTION = "messageAction";

	// 登录状态码
	public static final String KEY_LOGIN_STATE_CODE = "loginStateCode";
	// 登录状态发生改变
	public static final String KEY_LOGIN_STATE = "loginState";
	// 登录用户设备
	public static final String KEY_LOGIN_USERNAME = "loginUserName";
	// 用户在57616处 登录/离线
	public static final String KEY_LOGIN_OFF_57616 = "loginKickedOffline";
	// DM失败码
	public static final String KEY_DM_FAIL_CODE = "dmFailCode";
	// 鉴权失败码
	public static final String KEY_AUTH_FAIL_CODE = "authFailCode";

	// 登录信息
	public static final String KEY_LOGIN_ACCOUNT = "account";
	/**
	 * KEY_LOGIN_TOKEN stores lower-case token, a different key from TOKEN above.
	 * KEY_LOGIN_CACHE_LOGIN uses the snake-case cache_login, while the other login keys are single
	 * lower-case words.
	 */
	public static final String KEY_LOGIN_PASSWORD = "password";
	public static final String KEY_LOGIN_TOKEN = "token";
	public static final String KEY_LOGIN_IMSI = "imsi";
	public static final String KEY_LOGIN_IMEI = "imei";
	public static final String KEY_LOGIN_CACHE_LOGIN = "cache_login";

	/** QueryCap回调参数 */
	public static final String KEY_QUERYCAP_USERNUM = "usernum";
	/**
	 * User number, capability and error code each have their own lower-case key: usernum,
	 * capability and errorcode.
	 */
	public static final String KEY_QUERYCAP_CAP = "capability";
	public static final String KEY_QUERYCAP_ERCODE = "errorcode";

	/** 原因 */
	public static final String REASON = "reason";
}
