/*
 * Defines integer codes for message kinds, boxes, system-message subtypes, search areas, platform
 * flags and levels, plus static helpers that classify a code or derive one from a file name. Most
 * message codes add a direction to a base: 0x01 marks received, 0x02 sent, and TYPE_CCID adds 0x04
 * for the CCIND send variants, so the image base 0x10 gives 0x11, 0x12 and 0x16. The TYPE_BOX_*
 * values are distinct single bits, so they can be ORed together, as TYPE_COUNT does. isBurned
 * tests bit 0x08 with listed exceptions, and the getRichMedia methods pick a code from a
 * lowercased file-name suffix. Every member is static and nothing holds mutable state.
 */
package com.welravio.rcs.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 类型 分类索引， typeCode，BoxCode
 */
public class Type {

	/**
	 * Added to a send code to form its CCIND variant, e.g. 0x12 + 0x04 = 0x16 for images.
	 */
	public static final byte TYPE_CCID = 0x04;

	public static final byte TYPE_RECV = 0x01;
	public static final byte TYPE_SEND = 0x02;

	/**
	 * 文本
	 */
	public static final int TYPE_MSG_SYSTEM = 0;
	/**
	 * TYPE_MSG_SYSTEM is 0, so the shift adds nothing and the text codes run from 1 (received) to
	 * 6 (queued), with 7 and 8 following directly.
	 */
	public static final int TYPE_MSG_TEXT_RECV = TYPE_RECV + (TYPE_MSG_SYSTEM << 1);
	public static final int TYPE_MSG_TEXT_SEND = TYPE_SEND + (TYPE_MSG_SYSTEM << 1);
	public static final int TYPE_MSG_TEXT_DRAFT = 0x03 + (TYPE_MSG_SYSTEM << 1);
	public static final int TYPE_MSG_TEXT_OUTBOX = 0x04 + (TYPE_MSG_SYSTEM << 1);
	public static final int TYPE_MSG_TEXT_FAIL = 0x05 + (TYPE_MSG_SYSTEM << 1);
	public static final int TYPE_MSG_TEXT_QUEUE = 0x06 + (TYPE_MSG_SYSTEM << 1);
	public static final int TYPE_MSG_SYSTEM_EXT = 0x07;
	public static final int TYPE_MSG_TEXT_REVOKE = 0x08;


	/**
	 * The 0x08 bit tested by isBurned; it has the same value as TYPE_MSG_TEXT_REVOKE, which
	 * isBurned therefore names as an exception.
	 */
	public static final int TYPE_MSG_BURNED = 8;
	public static final int TYPE_MSG_SYSTEM_TEXT = TYPE_MSG_SYSTEM;
	/**
	 * 图片
	 */
	public static final int TYPE_MSG_IMG = 0x10;
	public static final int TYPE_MSG_IMG_RECV = (TYPE_RECV + TYPE_MSG_IMG);
	public static final int TYPE_MSG_IMG_SEND = (TYPE_SEND + TYPE_MSG_IMG);
	public static final int TYPE_MSG_IMG_SEND_CCIND = TYPE_CCID + TYPE_MSG_IMG_SEND;
	/**
	 * 音频
	 */
	public static final int TYPE_MSG_AUDIO = 0x20;
	public static final int TYPE_MSG_AUDIO_RECV = (TYPE_RECV + TYPE_MSG_AUDIO);
	public static final int TYPE_MSG_AUDIO_SEND = (TYPE_SEND + TYPE_MSG_AUDIO);
	public static final int TYPE_MSG_AUDIO_SEND_CCIND = TYPE_CCID + TYPE_MSG_AUDIO_SEND;
	/**
	 * 视频
	 */
	public static final int TYPE_MSG_VIDEO = 0x30;
	public static final int TYPE_MSG_VIDEO_RECV = (TYPE_RECV + TYPE_MSG_VIDEO);
	public static final int TYPE_MSG_VIDEO_SEND = (TYPE_SEND + TYPE_MSG_VIDEO);
	public static final int TYPE_MSG_VIDEO_SEND_CCIND = TYPE_CCID + TYPE_MSG_VIDEO_SEND;
	/**
	 * 文件
	 */
	public static final int TYPE_MSG_FILE = 0x40;
	public static final int TYPE_MSG_FILE_RECV = (TYPE_RECV + TYPE_MSG_FILE);
	public static final int TYPE_MSG_FILE_SEND = (TYPE_SEND + TYPE_MSG_FILE);
	/**
	 * Fixed at 0x48 instead of TYPE_CCID + TYPE_MSG_FILE_SEND, which would be 0x46 and equal
	 * TYPE_MSG_FILE_YUN_SEND; 0x48 carries the 0x08 bit, so isBurned excludes it by name.
	 */
	public static final int TYPE_MSG_FILE_SEND_CCIND = 0x48;
	public static final int TYPE_MSG_FILE_YUN = 0x44;
	public static final int TYPE_MSG_FILE_YUN_RECV = (TYPE_RECV + TYPE_MSG_FILE_YUN);
	public static final int TYPE_MSG_FILE_YUN_SEND = (TYPE_SEND + TYPE_MSG_FILE_YUN);
	/**
	 * gif
	 */
	public static final int TYPE_MSG_GIF = 0x60;
	public static final int TYPE_MSG_GIF_RECV = (TYPE_RECV + TYPE_MSG_GIF);
	public static final int TYPE_MSG_GIF_SEND = (TYPE_SEND + TYPE_MSG_GIF);
	/**
	 * eGIF
	 */
	public static final int TYPE_MSG_EGIF = 0x64;
	public static final int TYPE_MSG_EGIF_RECV = (TYPE_RECV + TYPE_MSG_EGIF);
	public static final int TYPE_MSG_EGIF_SEND = (TYPE_SEND + TYPE_MSG_EGIF);
	/**
	 * 名片
	 */
	public static final int TYPE_MSG_CARD = 0x70;
	public static final int TYPE_MSG_CARD_RECV = (TYPE_RECV + TYPE_MSG_CARD);
	public static final int TYPE_MSG_CARD_SEND = (TYPE_SEND + TYPE_MSG_CARD);
	public static final int TYPE_MSG_CARD_SEND_CCIND = TYPE_CCID + TYPE_MSG_CARD_SEND;
	/**
	 * 礼包
	 */
	public static final int TYPE_MSG_BAG = 0xa0;
	public static final int TYPE_MSG_BAG_RECV = (TYPE_RECV + TYPE_MSG_BAG);
	public static final int TYPE_MSG_BAG_SEND = (TYPE_SEND + TYPE_MSG_BAG);
	/**
	 * 电子票券
	 */
	public static final int TYPE_MSG_EXVCARD = 0xc0;
	public static final int TYPE_MSG_EXVCARD_RECV = (TYPE_RECV + TYPE_MSG_EXVCARD);
	public static final int TYPE_MSG_EXVCARD_SEND = (TYPE_SEND + TYPE_MSG_EXVCARD);
	/**
	 * 群消息
	 */
	public static final int TYPE_MSG_TEMPLEATE = 0xc8;
	public static final int TYPE_MSG_TEMPLEATE_RECV = (TYPE_RECV + TYPE_MSG_TEMPLEATE);
	/**
	 * 单发图文 公众账号单发消息
	 */

	public static final int TYPE_MSG_PIC_TEXT = 0xc0;//单发图文
	public static final int TYPE_MSG_SINGLE_PIC_TEXT_RECV = (TYPE_RECV + TYPE_MSG_PIC_TEXT);//单发图文收消息

	public static final int TYPE_MSG_PIC_TEXT_MULIT = 0xc4;//多图文
	public static final int TYPE_MSG_MULIT_PIC_TEXT_RECV = (TYPE_RECV + TYPE_MSG_PIC_TEXT_MULIT);
	/**
	 * 模板消息
	 */
	public static final int TYPE_MSG_T_CARD = 0xB0;
	public static final int TYPE_MSG_T_CARD_RECV = (TYPE_RECV + TYPE_MSG_T_CARD);
	public static final int TYPE_MSG_T_CARD_SEND = (TYPE_SEND + TYPE_MSG_T_CARD);

	/**
	 * oa 卡片消息 181-182
	 */
	public static final int TYPE_MSG_OA_CARD = 0xB4;
	public static final int TYPE_MSG_OA_CARD_RECV = (TYPE_RECV + TYPE_MSG_OA_CARD);
	public static final int TYPE_MSG_OA_CARD_SEND = (TYPE_SEND + TYPE_MSG_OA_CARD);

	public static final int TYPE_MSG_OA_MAIL = 0xB8;
	public static final int TYPE_MSG_OA_MAIL_RECV = (TYPE_RECV + TYPE_MSG_OA_MAIL);
	public static final int TYPE_MSG_OA_MAIL_SEND = (TYPE_SEND + TYPE_MSG_OA_MAIL);

	public static final int TYPE_MSG_OA_ONE_CARD = 0xBC;
	public static final int TYPE_MSG_OA_ONE_CARD_RECV = (TYPE_RECV + TYPE_MSG_OA_ONE_CARD);
	public static final int TYPE_MSG_OA_ONE_CARD_SEND = (TYPE_SEND + TYPE_MSG_OA_ONE_CARD);

	public static final int TYPE_MSG_OA_TEMPLATE = 0xD8;
	public static final int TYPE_MSG_OA_TEMPLATE_RECV = (TYPE_RECV + TYPE_MSG_OA_TEMPLATE);
	public static final int TYPE_MSG_OA_TEMPLATE_SEND = (TYPE_SEND + TYPE_MSG_OA_TEMPLATE);
	/**
	 * 超级短信消息
	 */
	public static final int TYPE_MSG_SUPER_SMS = 0xD0;
	public static final int TYPE_MSG_TEXT_SUPER_SMS_SEND = (TYPE_SEND + TYPE_MSG_SUPER_SMS);

	/**
	 * 现金礼包
	 */
	public static final int TYPE_MSG_CASH_BAG = 0xE0;
	public static final int TYPE_MSG_CASH_BAG_RECV = (TYPE_RECV + TYPE_MSG_CASH_BAG);
	public static final int TYPE_MSG_CASH_BAG_SEND = (TYPE_SEND + TYPE_MSG_CASH_BAG);
	/**
	 * 音频
	 */
	public static final int TYPE_MSG_RECORD_FILE = 0xF0;
	public static final int TYPE_MSG_RECORD_FILE_RECV = (TYPE_RECV + TYPE_MSG_RECORD_FILE);
	public static final int TYPE_MSG_RECORD_FILE_SEND = (TYPE_SEND + TYPE_MSG_RECORD_FILE);
	/**
	 * 礼包 整包
	 */
	public static final int TYPE_MSG_BAG_RECV_COMPLETE = 0x0141;
	public static final int TYPE_MSG_BAG_SEND_COMPLETE = 0x0142;
	/**
	 * 地理位置
	 */
	public static final int TYPE_MSG_LOCATION = 0x100;
	public static final int TYPE_MSG_LOC_RECV = (TYPE_RECV + TYPE_MSG_LOCATION);
	public static final int TYPE_MSG_LOC_SEND = (TYPE_SEND + TYPE_MSG_LOCATION);

	/**
	 * 回执消息
	 */
	public static final int TYPE_MSG_RECEIVER = 0x90;

	/**
	 * 音视频
	 */
	public static final int TYPE_MSG_CALL = 0x80;
	public static final int TYPE_MSG_AUDIO_CALL_RECV = (TYPE_RECV + TYPE_MSG_CALL);
	public static final int TYPE_MSG_AUDIO_CALL_SEND = (TYPE_SEND + TYPE_MSG_CALL);
	/**
	 * Video-call base 0x84 gives 0x85 received and 0x86 sent, next to the audio-call codes 0x81
	 * and 0x82.
	 */
	public static final int TYPE_MSG_CALL_VIDEO = (0x84);
	public static final int TYPE_MSG_VIDEO_CALL_RECV = (TYPE_RECV + TYPE_MSG_CALL_VIDEO);
	public static final int TYPE_MSG_VIDEO_CALL_SEND = (TYPE_SEND + TYPE_MSG_CALL_VIDEO);

	/****************** box start ****************************/
	public static final int TYPE_BOX_MESSAGE = 0x01;
	public static final int TYPE_BOX_MAIL = 0x02;
	public static final int TYPE_BOX_NOTIFY = 0x04;
	public static final int TYPE_BOX_SYSMSG = 0x10;
	public static final int TYPE_BOX_GROUP = 0x08;
	public static final int TYPE_BOX_BROADCAST = 0x40;
	public static final int TYPE_BOX_PLATFORM = 0x20;
	/**
	 * 飞信个人
	 */
	public static final int TYPE_BOX_FEI_XIN = 0x80;
	/**
	 * pc端策略回 粉
	 */
	public static final int TYPE_BOX_PC = 0x100;
	/**
	 * sms 短信合并
	 */
	public static final int TYPE_BOX_SMS = 0x0400;
	/**
	 * mms彩信合并
	 */
	public static final int TYPE_BOX_MMS = 0x0200;
	/**
	 * 个人黑匣子
	 */
	public static final int TYPE_BOX_BLACK_MESSAGE = 0x0800;
	/**
	 * 邮件助手
	 */
	public static final int TYPE_BOX_MAILASSISTANT = 0x1000;
	/**
	 * 默认平台
	 */
	public static final int TYPE_BOX_PLATFORM_DEFAULT = 0x2000;


	/**
	 * oa 平台
	 */
	public static final int TYPE_BOX_OA = 0x8000;

	public static final int TYPE_BOX_MAIL_OA = 0x4000;

	public static final int TYPE_BOX_ONLY_ONE_LEVEL_OA = 0x10000;
	/**
	 * Box consultation type
	 */
	public static final int TYPE_COUNT = (TYPE_BOX_PC | TYPE_BOX_FEI_XIN);
	/**
	 * ext sys type start with index 0
	 */
	public static final int TYPE_SYSMSG_NOTIFY = 0x01;
	/**
	 * Shifting right by 4 gives INVITE 4, VCARD 8 and ATTORN 0x10, which with NOTIFY 1 are four
	 * distinct bits.
	 */
	public static final int TYPE_SYSMSG_INVITE = 0x0040 >> 4;
	public static final int TYPE_SYSMSG_VCARD = 0x80 >> 4;
	public static final int TYPE_SYSMSG_ATTORN = 0x100 >> 4;

	/**
	 * Search Area Type
	 */
	public static final int TYPE_SEATCH_CONTACT = 0x01;
	public static final int TYPE_SEATCH_GROUP = 0x08;
	public static final int TYPE_SEATCH_STRANGER = 0x10200;
	public static final int TYPE_SEATCH_PLATFORM = 0x0D;
	public static final int TYPE_SEATCH_HISTORY = 0x0E;
	/**
	 * 0x01 | 0x08 | 0x0D | 0x0E = 0x0F; PLATFORM and HISTORY are multi-bit values overlapping the
	 * CONTACT and GROUP bits, so a mask test alone cannot separate them, and STRANGER 0x10200 lies
	 * outside this mask.
	 */
	public static final int TYPE_SEATCH_COUNT = (TYPE_SEATCH_CONTACT | TYPE_SEATCH_GROUP
			| TYPE_SEATCH_PLATFORM | TYPE_SEATCH_HISTORY);

	/**
	 * plateform flag
	 */
	public static final int TYPE_PLATFORM_TEXT = 10;
	public static final int TYPE_PLATFORM_IMAGE = 20;
	public static final int TYPE_PLATFORM_VIDEO = 30;
	public static final int TYPE_PLATFORM_AUDIO = 40;
	public static final int TYPE_PLATFORM_SMS = 60;
	public static final int TYPE_PLATFORM_SINGLE_COMPOSE = 0x33;
	public static final int TYPE_PLATFORM_MUTI_COMPOSE = 0x34;
	public static final int TYPE_PLATFORM_INFO = 0x48;
	public static final int TYPE_PLATFORM_STATUS = 0x47;

	//是否为阅后即焚
	public static boolean isBurned(int msgType) {
		return msgType != TYPE_MSG_OA_ONE_CARD_RECV
				&& msgType != TYPE_MSG_OA_ONE_CARD_SEND
				&& msgType != TYPE_MSG_TEMPLEATE_RECV
				&& msgType != TYPE_MSG_OA_MAIL_RECV
				&& msgType != TYPE_MSG_OA_MAIL_SEND
				&& msgType != TYPE_MSG_OA_TEMPLATE_RECV
				&& msgType != TYPE_MSG_OA_TEMPLATE_SEND
				&& msgType != TYPE_MSG_FILE_SEND_CCIND
				&& msgType != TYPE_MSG_OA_CARD_RECV
				&& msgType != TYPE_MSG_TEXT_REVOKE
				&& (msgType & TYPE_MSG_BURNED) > 0;
	}

	/**
	 * Returns true for the six OA card, mail and one-card codes; the OA template codes 0xD9 and
	 * 0xDA and all other values fall through the switch to false.
	 */
	public static boolean isOAType(int type) {
		boolean isOAType = false;
		switch (type) {
			case TYPE_MSG_OA_ONE_CARD_SEND:
			case TYPE_MSG_OA_ONE_CARD_RECV:
			case TYPE_MSG_OA_MAIL_SEND:
			case TYPE_MSG_OA_MAIL_RECV:
			case TYPE_MSG_OA_CARD_RECV:
			case TYPE_MSG_OA_CARD_SEND:
				isOAType = true;
				break;
		}
		return isOAType;
	}


	/**
	 * for CCIND wantTypeCode
	 */
	public static final int TYPE_LEVEL_BLOCK = 0xffffffff;
	public static final int TYPE_LEVEL_CONTROL = 0x20;
	public static final int TYPE_LEVEL_CREATER = 0x40;
	public static final int TYPE_LEVEL_NORNAL = 0x10;
	public static final int TYPE_LEVEL_ORDER = 0x30;

	// red appid
	public static final String RED_APPID = "YOUR_RED_APPID";

	/**
	 * 获取信息的类型，分为彩信、囧图、视频、语音、文件
	 */
	public static int getRichMediaType(String fileType, boolean isRecv) {
		int type = 0;
		if (TextUtils.isEmpty(fileType))
			return isRecv ? Type.TYPE_MSG_TEXT_RECV : Type.TYPE_MSG_TEXT_SEND;
		// Lowercasing uses the device locale, so the suffix tests follow that locale's case rules.
		String ft = fileType.toLowerCase(Locale.getDefault());
		if (ft.endsWith(".jpeg") || ft.endsWith(".jpg") || ft.endsWith(".bmp") || ft.endsWith(".png")) {
			type = isRecv ? Type.TYPE_MSG_IMG_RECV : Type.TYPE_MSG_IMG_SEND;
		} else if (ft.endsWith(".gif")) {
			type = isRecv ? Type.TYPE_MSG_IMG_RECV : Type.TYPE_MSG_IMG_SEND;
		} else if (ft.endsWith(".3gp") || ft.endsWith(".mp4")) {
			type = isRecv ? Type.TYPE_MSG_VIDEO_RECV : Type.TYPE_MSG_VIDEO_SEND;
		} else if (ft.endsWith(".amr") || ft.endsWith(".mp3") || ft.endsWith(".wav")) {
			type = isRecv ? Type.TYPE_MSG_AUDIO_RECV : Type.TYPE_MSG_AUDIO_SEND;
		} else if (ft.endsWith(".vcf")) {
			type = isRecv ? Type.TYPE_MSG_CARD_RECV : Type.TYPE_MSG_CARD_SEND;
		} else if (ft.endsWith(".cvf")) {
			type = isRecv ? Type.TYPE_MSG_CARD_RECV : Type.TYPE_MSG_CARD_SEND;
		} else {
			type = isRecv ? Type.TYPE_MSG_FILE_RECV : Type.TYPE_MSG_FILE_SEND;
		}

		return type;
	}

	/**
	 * Same suffix rules as getRichMediaType, and received results match it; the send side instead
	 * returns the CCIND codes, e.g. "clip.mp4" sent gives 0x36.
	 */
	public static int getRichMediaTypeRecv(String fileType, boolean isRecv) {
		int type = 0;
		if (TextUtils.isEmpty(fileType))
			return isRecv ? Type.TYPE_MSG_TEXT_RECV : Type.TYPE_MSG_TEXT_SEND;
		String ft = fileType.toLowerCase(Locale.getDefault());
		if (ft.endsWith(".jpeg") || ft.endsWith(".jpg") || ft.endsWith(".bmp") || ft.endsWith(".png")) {
			type = isRecv ? Type.TYPE_MSG_IMG_RECV : Type.TYPE_MSG_IMG_SEND_CCIND;
		} else if (ft.endsWith(".gif")) {
			type = isRecv ? Type.TYPE_MSG_IMG_RECV : Type.TYPE_MSG_IMG_SEND_CCIND;
		} else if (ft.endsWith(".3gp") || ft.endsWith(".mp4")) {
			type = isRecv ? Type.TYPE_MSG_VIDEO_RECV : Type.TYPE_MSG_VIDEO_SEND_CCIND;
		} else if (ft.endsWith(".amr") || ft.endsWith(".mp3") || ft.endsWith(".wav")) {
			type = isRecv ? Type.TYPE_MSG_AUDIO_RECV : Type.TYPE_MSG_AUDIO_SEND_CCIND;
		} else if (ft.endsWith(".vcf")) {
			type = isRecv ? Type.TYPE_MSG_CARD_RECV : Type.TYPE_MSG_CARD_SEND_CCIND;
		} else if (ft.endsWith(".cvf")) {
			type = isRecv ? Type.TYPE_MSG_CARD_RECV : Type.TYPE_MSG_CARD_SEND_CCIND;
		} else {
			// The file send case uses the fixed 0x48 constant rather than adding TYPE_CCID.
			type = isRecv ? Type.TYPE_MSG_FILE_RECV : Type.TYPE_MSG_FILE_SEND_CCIND;
		}

		return type;
	}

	/**
	 * Always returns a received code. There is no image branch, so ".jpg" or ".gif" falls through
	 * to TYPE_MSG_FILE_RECV 0x41, as does ".cvf"; empty input gives TYPE_MSG_TEXT_RECV 1.
	 */
	public static int getRichMediaType(String fileType) {
		int type;
		if (TextUtils.isEmpty(fileType)) {
			//参数错误不作处理
			type = Type.TYPE_MSG_TEXT_RECV;
		} else {
			String ft = fileType.toLowerCase(Locale.getDefault());
			if (ft.endsWith(".3gp") || ft.endsWith(".mp4")) {
				type = Type.TYPE_MSG_VIDEO_RECV;
			} else if (ft.endsWith(".amr") || ft.endsWith(".mp3") || ft.endsWith(".wav")) {
				type = Type.TYPE_MSG_AUDIO_RECV;
			} else if (ft.endsWith(".vcf")) {
				type = Type.TYPE_MSG_CARD_RECV;
			} else {
				type = Type.TYPE_MSG_FILE_RECV;
			}

		}
		return type;
	}

	/**
	 * Returns TYPE_MSG_FILE_RECV 0x41 for every input, empty or not.
	 */
	public static int getFaultRichMediaType(String fileType) {
		if (TextUtils.isEmpty(fileType)) {
			//参数错误不作处理
		}
		return Type.TYPE_MSG_FILE_RECV;
	}
}
