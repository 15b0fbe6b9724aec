/*
 * Groups the integer codes used with the video sharing calls. These are error codes, termination
 * and alert codes, the error base of each module, and a small reason enumeration that starts at 0.
 * The error, termination and alert codes are all offsets from MTC_EBASE_VSHARE. Other modules'
 * bases keep their ranges apart.
 */
package com.zenrimex.cmcc.app.lemon;

public interface MtcVshareConstants {
	/* 错误 */
	public final static int MTC_VSHARE_ERR_NO = (MtcVshareConstants.MTC_EBASE_VSHARE); /* VShare无错误 */
	/**
	 * MTC_VSHARE_ERR_NO equals MTC_EBASE_VSHARE, which is 58112, and each error adds 1 to 11 to
	 * it. For example, AUTH_FAILED is 58113 and OTHER is 58123. The qualified name lets these
	 * lines use a constant declared further down, and the values are still compile-time constants.
	 */
	public final static int MTC_VSHARE_ERR_AUTH_FAILED = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 1); /* 认证失败 */
	public final static int MTC_VSHARE_ERR_SESS_TMR = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 2); /* 会话定时器太短 */
	public final static int MTC_VSHARE_ERR_FORBIDDEN = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 3); /* 禁止 */
	public final static int MTC_VSHARE_ERR_NOT_FOUND = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 4); /* 找不到 */
	public final static int MTC_VSHARE_ERR_NOT_ACPTED = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 5); /* 不接受 */
	public final static int MTC_VSHARE_ERR_TEMP_UNAVAIL = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 6); /* 暂时不可用 */
	public final static int MTC_VSHARE_ERR_REQ_TERMED = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 7); /* 请求终止 */
	public final static int MTC_VSHARE_ERR_INTERNAL_ERR = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 8); /* 内部错误 */
	public final static int MTC_VSHARE_ERR_SRV_UNAVAIL = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 9); /* 服务不可用 */
	public final static int MTC_VSHARE_ERR_NOT_EXIST = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 10); /* 不存在 */
	public final static int MTC_VSHARE_ERR_OTHER = (MtcVshareConstants.MTC_VSHARE_ERR_NO + 11); /* 其他错误 */

	/**
	 * Each module base is 256 above the next lower one, from 57344 for CP up to 60928 for GBA,
	 * although the lines are not in numeric order. A code therefore belongs to the block it falls
	 * in; 58112 to 58367, for example, is the VSHARE block.
	 */
	public final static int MTC_EBASE_REG = 57600; /* 注册错误起始 */
	public final static int MTC_EBASE_CP = 57344; /* 网关管理错误起始 */
	public final static int MTC_EBASE_CALL = 57856; /* 呼叫错误起始 */
	public final static int MTC_EBASE_VSHARE = 58112; /* 分享呼叫错误起始 */
	public final static int MTC_EBASE_CAP = 58368; /* 能力错误起始 */
	public final static int MTC_EBASE_GRP = 58880; /* 组呼叫错误起始 */
	public final static int MTC_EBASE_BUDDY = 58624; /* 好友错误起始 */
	public final static int MTC_EBASE_CONF = 59136; /* 会议错误起始 */
	public final static int MTC_EBASE_GS = 59392; /* 群消息服务错误起始 */
	public final static int MTC_EBASE_IM = 59904; /* IMS管理错误起始 */
	public final static int MTC_EBASE_PRES = 59648; /* 呈现错误起始 */
	public final static int MTC_EBASE_LCS = 60160; /* 位置错误起始 */
	public final static int MTC_EBASE_PA = 60416; /* PA错误起始 */
	public final static int MTC_EBASE_GBA = 60928; /* GBA鉴权错误起始 */
	public final static int MTC_EBASE_CPROF = 60672; /* 目录错误起始 */

	/* 终止原因 */
	public final static int MTC_VSHARE_TERM_BYE = (MtcVshareConstants.MTC_EBASE_VSHARE + 21); /* 挂断 */
	/**
	 * Termination codes run from base+21 (58133 for BYE) to base+27 (58139 for REDIRECT). This
	 * keeps them above the error codes, which stop at base+11.
	 */
	public final static int MTC_VSHARE_TERM_CANCEL = (MtcVshareConstants.MTC_EBASE_VSHARE + 22); /* 取消 */
	public final static int MTC_VSHARE_TERM_TIMEOUT = (MtcVshareConstants.MTC_EBASE_VSHARE + 23); /* 超时 */
	public final static int MTC_VSHARE_TERM_BUSY = (MtcVshareConstants.MTC_EBASE_VSHARE + 24); /* 忙 */
	public final static int MTC_VSHARE_TERM_TRSFED = (MtcVshareConstants.MTC_EBASE_VSHARE + 25); /* 已转移 */
	public final static int MTC_VSHARE_TERM_DECLINE = (MtcVshareConstants.MTC_EBASE_VSHARE + 26); /* 拒绝 */
	public final static int MTC_VSHARE_TERM_REDIRECT = (MtcVshareConstants.MTC_EBASE_VSHARE + 27); /* 跳转 */

	/* 提醒状态 */
	public final static int MTC_VSHARE_ALERT_QUEUED = (MtcVshareConstants.MTC_EBASE_VSHARE + 42); /* 队列 */
	/**
	 * These lines are not in numeric order: RING is base+41 (58153), QUEUED is base+42 and
	 * PROGRESS is base+43.
	 */
	public final static int MTC_VSHARE_ALERT_RING = (MtcVshareConstants.MTC_EBASE_VSHARE + 41); /* 振铃 */
	public final static int MTC_VSHARE_ALERT_PROGRESS = (MtcVshareConstants.MTC_EBASE_VSHARE + 43); /* 进行中 */

	/* 终止原因 */
	public final static int EN_MTC_VSHARE_TERM_REASON_NORMAL = 0; /* 无 */
	/**
	 * Unlike the codes above, these reasons are not offsets from any base. They run from 0 for
	 * normal to 3 for not available, so they stay far below the module codes, which start at
	 * 57344.
	 */
	public final static int EN_MTC_VSHARE_TERM_REASON_BUSY = 1; /* 忙 */
	public final static int EN_MTC_VSHARE_TERM_REASON_DECLINE = 2; /* 拒绝 */
	public final static int EN_MTC_VSHARE_TERM_REASON_NOT_AVAILABLE = 3; /* 暂不可用 */
}
