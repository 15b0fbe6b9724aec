/*
 * Integer codes for GBA: bootstrap types 0 to 2, protocol codes 0 and 1, one base value for each
 * module's error range, and GBA error codes formed as MTC_EBASE_GBA plus a small offset.
 */
package com.zenrimex.cmcc.app.lemon;

/**
 * GBA 常量定义
 */
public interface MtcGbaConstants {

	/*  Bootstrap类型  */
	public final static int EN_MTC_GBA_BOOT_UNKNWON = 0;
	/* 应用层Bootstrap */
	public final static int EN_MTC_GBA_BOOT_ME = 1;
	/* 卡级别Bootstrap */
	public final static int EN_MTC_GBA_BOOT_UICC = 2;

	/*  通讯协议类型 */
	public final static int EN_MTC_GBA_UA_SEC_PROT_HTTP = 0;
	public final static int EN_MTC_GBA_UA_SEC_PROT_IMAP = 1;

    /**
	 * 错误取值范围+错误串(EN)
	 */
	public final static int MTC_EBASE_REG     = 0xe100;
	/**
	 * The fifteen bases cover 0xe000 to 0xee00 in steps of 0x100 with none missing, though they
	 * are listed out of order. A module's codes stay below the next base only while the offset is
	 * under 0x100.
	 */
	public final static int MTC_EBASE_CALL    = 0xe200;
	public final static int MTC_EBASE_CP      = 0xe000;
	public final static int MTC_EBASE_CAP     = 0xe400;
	public final static int MTC_EBASE_VSHARE  = 0xe300;
	public final static int MTC_EBASE_BUDDY   = 0xe500;
	public final static int MTC_EBASE_GRP     = 0xe600;
	public final static int MTC_EBASE_CONF    = 0xe700;
	public final static int MTC_EBASE_PRES    = 0xe900;
	public final static int MTC_EBASE_GS      = 0xe800;
	public final static int MTC_EBASE_IM      = 0xea00;
	public final static int MTC_EBASE_LCS     = 0xeb00;
	public final static int MTC_EBASE_PA      = 0xec00;
	public final static int MTC_EBASE_GBA     = 0xee00;
	public final static int MTC_EBASE_CPROF   = 0xed00;
	
	/**
	 * 错误码
	 */
	public final static int MTC_GBA_ERR_NO           = MTC_EBASE_GBA + 0x0000;
	/**
	 * Worked value: 0xee00 + 0x0001 = 0xee01 (60929). MTC_GBA_ERR_NO itself is 0xee00, not the 0
	 * that the method comments give for success.
	 */
	public final static int MTC_GBA_ERR_AUTH_FAIL    = MTC_EBASE_GBA + 0x0001;
	public final static int MTC_GBA_ERR_PICK_XML     = MTC_EBASE_GBA + 0x0002;
	public final static int MTC_GBA_ERR_TIMEOUT      = MTC_EBASE_GBA + 0x0003;
	public final static int MTC_GBA_ERR_NETWORK      = MTC_EBASE_GBA + 0x0004;
	
	/**
	 * 0xee00 + 0xc8 = 0xeec8. The codes 0xee05 to 0xeec7 between MTC_GBA_ERR_NETWORK and this one
	 * are unassigned.
	 */
	public final static int MTC_GBA_ERR_OTHER        = MTC_EBASE_GBA + 0x00c8;
	
}
