/*
 * Defines integer codes for message kinds, member levels, platform content, system messages, call
 * logs, search scopes and message boxes, plus static helpers that read them. Many message families
 * share one layout: a base value, receive at base+1, send at base+2 and a sync variant at send+4,
 * matching the TYPE_RECV, TYPE_SEND and TYPE_CCID byte values. The TYPE_BOX values are distinct
 * single bits, so they can be OR'd into one mask. The getRichMediaType helpers turn a file name's
 * extension into one of these codes, and isBurned tests a single bit of a type.
 */
package com.ixvono.business.util;

import android.text.TextUtils;

import com.ixvono.common.utils.LogF;

import java.util.Locale;

/**
 * Holds only static constants and static methods with no instance state, so every caller reads the
 * same values.
 */
public class Type
{
    /**
     * A string constant that nothing in this class reads.
     */
    public static final String RED_APPID = "YOUR_RED_APPID";

    /**
     * TYPE_MSG_SYSTEM_TEXT adds 0 to this base, so both are 0 and cannot be told apart by value.
     */
    public static final int TYPE_MSG_SYSTEM = 0;
    public static final int TYPE_MSG_SYSTEM_TEXT = TYPE_MSG_SYSTEM + 0;
    /**
     * Equals 8, and isBurned uses it as a bit mask rather than as a whole type code.
     */
    public static final int TYPE_MSG_BURNED = TYPE_MSG_SYSTEM + 8;
    public static final int TYPE_MSG_SYSTEM_EXT = 7;

    public static final int TYPE_SMS_NOTICE = 267;
    /**
     * Text uses 1 for receive and 2 for send, the same offsets the media families add to their
     * base and the same values as TYPE_RECV and TYPE_SEND.
     */
    public static final int TYPE_MSG_TEXT_RECV = 1;//接收信息
    public static final int TYPE_MSG_TEXT_SEND = TYPE_MSG_TEXT_RECV + 1;//发送信息

    /**
     * Text sync send is 0x24000, not TEXT_SEND+4 as in the media families, so code that derives a
     * sync code by adding 4 cannot use that rule for text.
     */
    public static final int TYPE_MSG_TEXT_SEND_CCIND = 0x24000;

    public static final int TYPE_MSG_SMS = 0x140;//短信
    /**
     * SMS reuses the text offsets on top of 0x140: receive is 1+0x140 = 0x141 and send is 0x142,
     * while TYPE_MSG_SMS itself is the bare 0x140.
     */
    public static final int TYPE_MSG_SMS_RECV = TYPE_MSG_TEXT_RECV + 0x140;//接收信息
    public static final int TYPE_MSG_SMS_SEND = TYPE_MSG_SMS_RECV + 1;//发送信息

    /**
     * Draft, outbox, failed and queued run 3, 4, 5, 6 as a chain from this value, so changing it
     * shifts all four.
     */
    public static final int TYPE_MSG_TEXT_DRAFT = 3;//草稿

    public static final int TYPE_MSG_TEXT_OUTBOX = TYPE_MSG_TEXT_DRAFT + 1;//发件箱
    public static final int TYPE_MSG_TEXT_FAIL = TYPE_MSG_TEXT_OUTBOX + 1;//发送消息网络失败
    public static final int TYPE_MSG_TEXT_QUEUE = TYPE_MSG_TEXT_FAIL + 1;//队列信息
    /**
     * Image family: base 0x10, receive 0x11, send 0x12, sync send 0x12+4 = 0x16, which is also
     * 0x10 | TYPE_SEND | TYPE_CCID.
     */
    public static final int TYPE_MSG_IMG = 0x10;//普通图片
    public static final int TYPE_MSG_IMG_RECV = TYPE_MSG_IMG + 1;//接收图片
    public static final int TYPE_MSG_IMG_SEND = TYPE_MSG_IMG_RECV + 1;//发送图片
    public static final int TYPE_MSG_IMG_SEND_CCIND = TYPE_MSG_IMG_SEND + 4;

    /**
     * Video family: 0x30, receive 0x31, send 0x32, sync send 0x36.
     */
    public static final int TYPE_MSG_VIDEO = 0x30;//视频
    public static final int TYPE_MSG_VIDEO_RECV = TYPE_MSG_VIDEO + 1;//接收视频
    public static final int TYPE_MSG_VIDEO_SEND = TYPE_MSG_VIDEO_RECV + 1;//发送视频
    public static final int TYPE_MSG_VIDEO_SEND_CCIND = TYPE_MSG_VIDEO_SEND + 4;

    /**
     * Audio family: 0x20, receive 0x21, send 0x22, sync send 0x26.
     */
    public static final int TYPE_MSG_AUDIO = 0x20;//语音
    public static final int TYPE_MSG_AUDIO_RECV = TYPE_MSG_AUDIO + 1;//接收语音
    public static final int TYPE_MSG_AUDIO_SEND = TYPE_MSG_AUDIO_RECV + 1;//发送语音
    public static final int TYPE_MSG_AUDIO_SEND_CCIND = TYPE_MSG_AUDIO_SEND + 4;
    //语音转文字类型
    public static final int TYPE_MSG_AUDIO_TEXT = TYPE_MSG_AUDIO + 0x140;//语音转文字混合类型
    /**
     * Voice-to-text sits 0x140 above the audio base, as SMS does above text: 0x20+0x140 = 0x160,
     * receive 0x161, send 0x162, each added to the mixed value rather than chained.
     */
    public static final int TYPE_MSG_AUDIO_RECV_TEXT = TYPE_MSG_AUDIO_TEXT + 1;//接收语音转文字
    public static final int TYPE_MSG_AUDIO_SEND_TEXT = TYPE_MSG_AUDIO_TEXT + 2;//发送语音转文字

    public static final int TYPE_MSG_FILE = 0x40;//文件
    public static final int TYPE_MSG_FILE_RECV = TYPE_MSG_FILE + 1;//接收文件
    public static final int TYPE_MSG_FILE_SEND = TYPE_MSG_FILE_RECV + 1;//发送文件
    /**
     * File sync send adds 6 instead of 4, so 0x42+6 = 0x48; this is the value getRichMediaTypeRecv
     * logs when no extension matched.
     */
    public static final int TYPE_MSG_FILE_SEND_CCIND = TYPE_MSG_FILE_SEND + 6;

    /**
     * Cloud file codes 0x44 to 0x46 lie between the file base 0x40 and file sync send 0x48.
     */
    public static final int TYPE_MSG_FILE_YUN = 0x44;//云文件
    public static final int TYPE_MSG_FILE_YUN_RECV = TYPE_MSG_FILE_YUN + 1;//接收云文件
    public static final int TYPE_MSG_FILE_YUN_SEND = TYPE_MSG_FILE_YUN_RECV + 1;//发送云文件

    /**
     * Location family: 0x100, receive 0x101, send 0x102, sync send 0x106; the base 0x100 is the
     * same value as TYPE_MSG_WITHDRAW_REVOKE.
     */
    public static final int TYPE_MSG_LOCATION = 0x100;//地位信息
    public static final int TYPE_MSG_LOC_RECV = TYPE_MSG_LOCATION + 1;//接收地位
    public static final int TYPE_MSG_LOC_SEND = TYPE_MSG_LOC_RECV + 1;//发送地位
    public static final int TYPE_MSG_LOC_SEND_CCIND = TYPE_MSG_LOC_SEND + 4;

    /**
     * Audio call 0x80 to 0x82 and video call 0x84 to 0x86 define receive and send codes but no
     * sync variant.
     */
    public static final int TYPE_MSG_CALL = 0x80;//通话
    public static final int TYPE_MSG_AUDIO_CALL_RECV = TYPE_MSG_CALL + 1;//接收音频
    public static final int TYPE_MSG_AUDIO_CALL_SEND = TYPE_MSG_AUDIO_CALL_RECV + 1;//发送音频

    public static final int TYPE_MSG_CALL_VIDEO = 0x84;//视频通话
    public static final int TYPE_MSG_VIDEO_CALL_RECV = TYPE_MSG_CALL_VIDEO + 1;//接收视频
    public static final int TYPE_MSG_VIDEO_CALL_SEND = TYPE_MSG_VIDEO_CALL_RECV + 1;//发送视频

    /**
     * Card family: 0x70, receive 0x71, send 0x72, sync send 0x76; the media helpers return these
     * for .vcf and .cvf names.
     */
    public static final int TYPE_MSG_CARD = 0x70;//名片消息
    public static final int TYPE_MSG_CARD_RECV = TYPE_MSG_CARD + 1;//接收名片
    public static final int TYPE_MSG_CARD_SEND = TYPE_MSG_CARD_RECV + 1;//发送名片
    public static final int TYPE_MSG_CARD_SEND_CCIND = TYPE_MSG_CARD_SEND + 4;

    public static final int TYPE_MSG_RECEIVER = 0x90;//地址消息
    public static final int TYPE_MSG_GIF = 0x60;//动态表情
    public static final int TYPE_MSG_GIF_RECV = TYPE_MSG_GIF + 1;//接收动态表情
    public static final int TYPE_MSG_GIF_SEND = TYPE_MSG_GIF_RECV + 1;//发送动态表情
    /**
     * GIF sync send is 0x62+4 = 0x66, the same value as TYPE_MSG_EGIF_SEND (0x64+2), so a check
     * against either matches both.
     */
    public static final int TYPE_MSG_GIF_SEND_CCIND = TYPE_MSG_GIF_SEND + 4;

    public static final int TYPE_MSG_EGIF = 0x64;//Emoji表情
    public static final int TYPE_MSG_EGIF_RECV = TYPE_MSG_EGIF + 1;//接收Emoji表情
    public static final int TYPE_MSG_EGIF_SEND = TYPE_MSG_EGIF_RECV + 1;//发送Emoji表情

    public static final int TYPE_MSG_BAG = 0xa0;//红包消息
    public static final int TYPE_MSG_BAG_RECV = TYPE_MSG_BAG + 1;//接收红包
    public static final int TYPE_MSG_BAG_SEND = TYPE_MSG_BAG_RECV + 1;//发送红包
    /**
     * 481 and 482 are 0x1E1 and 0x1E2, one and two above TYPE_MSG_NO_MORE_HISTORICAL_RECORDS
     * (0x1E0).
     */
    public static final int TYPE_MSG_BAG_RECV_COMPLETE = 481;
    public static final int TYPE_MSG_BAG_SEND_COMPLETE = 482;

    /**
     * 0xC0 is the same value as TYPE_MSG_PIC_TEXT, and its receive code 0xC1 equals
     * TYPE_MSG_SINGLE_PIC_TEXT_RECV.
     */
    public static final int TYPE_MSG_EXVCARD = 0xC0;//扩展vcard
    public static final int TYPE_MSG_EXVCARD_RECV = TYPE_MSG_EXVCARD + 1;//接收vcard
    public static final int TYPE_MSG_EXVCARD_SEND = TYPE_MSG_EXVCARD_RECV + 1;//发送vcard

    public static final int TYPE_MSG_PIC_TEXT = 0xc0;//图文消息第一条
    /**
     * TYPE_MSG_MULIT_PIC_TEXT_RECV is written as 0xc5, one above this value.
     */
    public static final int TYPE_MSG_PIC_TEXT_MULIT = 0xc4;//多条图文消息

    public static final int TYPE_MSG_SUPER_SMS = 0xd0;//超级短信
    public static final int TYPE_MSG_TEXT_SUPER_SMS_SEND = TYPE_MSG_SUPER_SMS + 2;//超级短信文本消息
    public static final int TYPE_MSG_TEMPLEATE = 0xc8;//模板消息
    /**
     * Written as the literal 0xc9, the same value as TYPE_MSG_CASH_BAG_RETURN.
     */
    public static final int TYPE_MSG_TEMPLEATE_RECV = 0xc9;//模板消息

    public static final int TYPE_MSG_RECORD_FILE = 0xf0;//录音文件
    public static final int TYPE_MSG_RECORD_FILE_RECV = TYPE_MSG_RECORD_FILE + 1;//接收录音文件
    public static final int TYPE_MSG_RECORD_FILE_SEND = TYPE_MSG_RECORD_FILE_RECV + 1;//发送录音文件

    public static final int TYPE_MSG_OA_TEMPLATE = 0xd8;//OA模板消息
    public static final int TYPE_MSG_OA_TEMPLATE_RECV = TYPE_MSG_OA_TEMPLATE + 1;//接收OA模板消息
    public static final int TYPE_MSG_OA_TEMPLATE_SEND = TYPE_MSG_OA_TEMPLATE_RECV + 1;//发送OA模板消息

    //卡券
    public static final int TYPE_MSG_CASH_BAG = 0xe0;//现金红包
    /**
     * The base 0xe0 is shared with TYPE_MSG_MEETYOU_COMMON, and send 0xe2 equals
     * TYPE_MSG_MEETYOU_COMMON_SEND.
     */
    public static final int TYPE_MSG_CASH_BAG_RECV = TYPE_MSG_CASH_BAG + 1;//接收卡券
    public static final int TYPE_MSG_CASH_BAG_SEND = TYPE_MSG_CASH_BAG_RECV + 1;//发送卡券
    public static final int TYPE_MSG_CASH_BAG_RETURN = 0xc9;//现金红包

    // online info
    public static final int TYPE_MSG_FILE_ONLINE = 0x170;//在线信息
    public static final int TYPE_MSG_FILE_ONLINE_RECV = TYPE_MSG_FILE_ONLINE + 1;//接收在线信息
    public static final int TYPE_MSG_FILE_ONLINE_SEND = TYPE_MSG_FILE_ONLINE_RECV + 1;//发送在线信息

    //活动
    public static final int TYPE_MSG_DATE_ACTIVITY = 0x110;
    public static final int TYPE_MSG_DATE_ACTIVITY_RECV = TYPE_MSG_DATE_ACTIVITY + 1;
    public static final int TYPE_MSG_DATE_ACTIVITY_SEND = TYPE_MSG_DATE_ACTIVITY_RECV + 1;

    // online info
    public static final int TYPE_MSG_FILE_ONLINE_SEND_CCIND = TYPE_MSG_FILE_ONLINE_SEND + 4;//在线同步

    //企业分享
    public static final int TYPE_MSG_ENTERPRISE_SHARE = 0x130;//企业分享
    public static final int TYPE_MSG_ENTERPRISE_SHARE_RECV = TYPE_MSG_ENTERPRISE_SHARE + 1;//接收企业分享
    public static final int TYPE_MSG_ENTERPRISE_SHARE_SEND = TYPE_MSG_ENTERPRISE_SHARE_RECV + 1;//发送企业分享

    //标准化平台
    public static final int TYPE_LEVEL_BLOCK = 0xffffffff;//拍黑
    public static final int TYPE_LEVEL_NORNAL = 0x10;//普通人
    /**
     * Levels are 0x10, 0x20 and 0x40, and TYPE_LEVEL_ORDER is 0x20+0x10 = 0x30, so by number it
     * falls between control and creator.
     */
    public static final int TYPE_LEVEL_CONTROL = TYPE_LEVEL_NORNAL + 0x10;//控制人
    public static final int TYPE_LEVEL_CREATER = TYPE_LEVEL_NORNAL + 0x30;//创建人
    public static final int TYPE_LEVEL_ORDER = TYPE_LEVEL_CONTROL+TYPE_LEVEL_NORNAL;//管理人

    public static final int TYPE_PLATFORM_TEXT = 0x0a;//平台文字消息
    /**
     * Platform content codes are 10, 20 (0x0a+0x0a), 30, 40, 51, 52, 60, 71 and 72.
     */
    public static final int TYPE_PLATFORM_IMAGE = TYPE_PLATFORM_TEXT + 0x0a;//平台图片消息
    public static final int TYPE_PLATFORM_VIDEO = 0x1e;//平台视频消息
    public static final int TYPE_PLATFORM_AUDIO = 0x28;//平台音频消息
    public static final int TYPE_PLATFORM_SINGLE_COMPOSE = 0x33;//平台单条图文消息
    public static final int TYPE_PLATFORM_MUTI_COMPOSE = 0x34;//平台多条图文消息
    public static final int TYPE_PLATFORM_SMS = 0x3c;//平台短信消息
    public static final int TYPE_PLATFORM_STATUS = 0x47;//平台状态消息
    public static final int TYPE_PLATFORM_INFO = 0x48;//平台推送消息

    //个人公共消息
    public static final int TYPE_MSG_MEETYOU_COMMON = 0xe0;//约
    public static final int TYPE_MSG_MEETYOU_COMMON_SEND = TYPE_MSG_MEETYOU_COMMON + 2;//约发送

    //群发消息
    public static final int TYPE_MSG_GROUP_MASS = 0x1A0;
    /**
     * Group mass send is 0x1A2; no receive code is defined.
     */
    public static final int TYPE_MSG_GROUP_MASS_SEND = TYPE_MSG_GROUP_MASS + 2;

    //陌生人消息
    public static final int TYPE_MSG_STRANGERPTIP = 0x190;

    //T卡
    public static final int TYPE_MSG_T_CARD = 0xb0;
    public static final int TYPE_MSG_T_CARD_RECV = TYPE_MSG_T_CARD + 1;
    public static final int TYPE_MSG_T_CARD_SEND = TYPE_MSG_T_CARD_RECV + 1;
    /**
     * Written as a literal rather than T_CARD_SEND+4, which would be 0xb6.
     */
    public static final int TYPE_MSG_T_CARD_SEND_CCIND = 2998272;


    //OA一卡通
    public static final int TYPE_MSG_OA_ONE_CARD = 0xbC;
    /**
     * OA one-card 0xbc to 0xbe, OA mail 0xb8 to 0xba and OA card 0xb4 to 0xb6 step by 4 inside the
     * 0xb0 block, so their ranges do not overlap.
     */
    public static final int TYPE_MSG_OA_ONE_CARD_RECV = TYPE_MSG_OA_ONE_CARD + 1;
    public static final int TYPE_MSG_OA_ONE_CARD_SEND = TYPE_MSG_OA_ONE_CARD_RECV + 1;

    //OA 邮件
    public static final int TYPE_MSG_OA_MAIL = 0xB8;
    public static final int TYPE_MSG_OA_MAIL_RECV = TYPE_MSG_OA_MAIL + 1;
    public static final int TYPE_MSG_OA_MAIL_SEND = TYPE_MSG_OA_MAIL_RECV + 1;

    //OA名片
    public static final int TYPE_MSG_OA_CARD = 0xB4;
    public static final int TYPE_MSG_OA_CARD_RECV = TYPE_MSG_OA_CARD + 1;
    public static final int TYPE_MSG_OA_CARD_SEND = TYPE_MSG_OA_CARD_RECV + 1;

    //推荐奖励
    public static final int TYPE_MSG_RECOMMENDED_AWARD = 0x150;
    public static final int TYPE_MSG_RECOMMENDED_AWARD_RECV = TYPE_MSG_RECOMMENDED_AWARD + 1;
    public static final int TYPE_MSG_RECOMMENDED_AWARD_SEND = TYPE_MSG_RECOMMENDED_AWARD_RECV + 1;

    //单图文消息
    public static final int TYPE_MSG_SINGLE_PIC_TEXT_RECV = 0xc1;
    //多图文消息
    public static final int TYPE_MSG_MULIT_PIC_TEXT_RECV = 0xc5;

    //打招呼气泡消息
    public static final int TYPE_MSG_CALL_BUBLE_MSG = 0x1B0;
    /**
     * 0x1B0 has its two low bits clear, so OR with 2 and 1 gives the same 0x1B2 and 0x1B1 as
     * adding.
     */
    public static final int TYPE_MSG_SNED_CALL_BUBLE_MSG = TYPE_MSG_CALL_BUBLE_MSG | 2;
    public static final int TYPE_MSG_RCV_CALL_BUBLE_MSG = TYPE_MSG_CALL_BUBLE_MSG | 1;

    //本地消息
    public static final int TYPE_MSG_EMPTY_BODY = 0x1D0;
    //没有更多历史记录
    public static final int TYPE_MSG_NO_MORE_HISTORICAL_RECORDS = 0x1E0;
    //撤回
    public static final int TYPE_MSG_WITHDRAW_REVOKE = 0x100;
    //撤回可编辑
    public static final int TYPE_MSG_WITHDRAW_REVOKE_CAN_EDIT = TYPE_MSG_WITHDRAW_REVOKE | 0XC0;

    //卡包
    public static final int TYPE_MSG_CARD_VOUCHER = 0x180;
    /**
     * Voucher codes run 0x180 to 0x182, and 0x180 is also the value of TYPE_COUNT.
     */
    public static final int TYPE_MSG_CARD_VOUCHER_RECV = TYPE_MSG_CARD_VOUCHER + 1;
    public static final int TYPE_MSG_CARD_VOUCHER_SEND = TYPE_MSG_CARD_VOUCHER_RECV + 1;

    //group manage
    public static final int TYPE_SYSMSG_NOTIFY = 1;

    /**
     * 申请邀请消息
     */
    public static final int TYPE_SYSMSG_INVITE = 4;
    /**
     * System message kinds are 1, 4, 8 and 0x10, all powers of two, so they can be combined as
     * bits.
     */
    public static final int TYPE_SYSMSG_VCARD = 8;
    public static final int TYPE_SYSMSG_ATTORN = 0x10;

    /**
     * These byte values 4, 1 and 2 are the same offsets that sync, receive and send codes add to a
     * family base.
     */
    public static final byte TYPE_CCID = 4;//address
    public static final byte TYPE_RECV = 1; //read
    public static final byte TYPE_SEND = 2; //send

    // call log type
    public static final int TYPE_CALLOG_AUDIO_CALL_INVITE = 1; //音频邀请
    public static final int TYPE_CALLOG_AUDIO_CALL_RECV = 2; //接收音频
    public static final int TYPE_CALLOG_VIDEO_CALL_INVITE = 3; //视频邀请
    public static final int TYPE_CALLOG_VIDEO_CALL_RECV = 4; //接收视频
    public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_INVITE = 5; //会议邀请
    public static final int TYPE_CONFCALL_CALLOG_VIDEO_CALL_RECV = 6; //会议接收

    public static final int TYPE_COUNT = 0x180;
    /**
     * Search scopes: contact 1, group 8, platform 0xd, history 0xe, count 0xf, stranger 0x10200.
     */
    public static final int TYPE_SEATCH_CONTACT = 1;
    public static final int TYPE_SEATCH_GROUP = 8;
    public static final int TYPE_SEATCH_PLATFORM = 0xd;
    public static final int TYPE_SEATCH_HISTORY = 0xe;
    public static final int TYPE_SEATCH_COUNT = 0xf;
    public static final int TYPE_SEATCH_STRANGER = 0x10200;

    /**
     * Each box is TYPE_SEATCH_CONTACT (1) times a distinct power of two, so changing that constant
     * rescales every box value at once.
     */
    public static final int TYPE_BOX_MESSAGE = TYPE_SEATCH_CONTACT;
    public static final int TYPE_BOX_MAIL = TYPE_SEATCH_CONTACT * 2;
    public static final int TYPE_BOX_NOTIFY = TYPE_SEATCH_CONTACT * 4;
    public static final int TYPE_BOX_GROUP = TYPE_SEATCH_CONTACT * 8;
    public static final int TYPE_BOX_SYSMSG = TYPE_SEATCH_CONTACT * 0x10;
    public static final int TYPE_BOX_PLATFORM = TYPE_SEATCH_CONTACT * 0x20;
    public static final int TYPE_BOX_BROADCAST = TYPE_SEATCH_CONTACT * 0x40;
    public static final int TYPE_BOX_FEI_XIN = TYPE_SEATCH_CONTACT * 0x80;
    /**
     * Mass and group mass take bits 0x20000 and 0x40000, above the 0x100 to 0x10000 run that
     * follows.
     */
    public static final int TYPE_BOX_MASS = TYPE_SEATCH_CONTACT * 0x20000;
    public static final int TYPE_BOX_GROUP_MASS = TYPE_SEATCH_CONTACT * 0x40000;

    public static final int TYPE_BOX_PC = TYPE_SEATCH_CONTACT * 0x100;
    public static final int TYPE_BOX_MMS = TYPE_SEATCH_CONTACT * 0x200;
    public static final int TYPE_BOX_SMS = TYPE_SEATCH_CONTACT * 0x400;
    public static final int TYPE_BOX_BLACK_MESSAGE = TYPE_SEATCH_CONTACT * 0x800;
    public static final int TYPE_BOX_MAILASSISTANT = TYPE_SEATCH_CONTACT * 0x1000;
    public static final int TYPE_BOX_PLATFORM_DEFAULT = TYPE_SEATCH_CONTACT * 0x2000;
    public static final int TYPE_BOX_MAIL_OA = TYPE_SEATCH_CONTACT * 0x4000;
    public static final int TYPE_BOX_OA = TYPE_SEATCH_CONTACT * 0x8000;
    public static final int TYPE_BOX_ONLY_ONE_LEVEL_OA = TYPE_SEATCH_CONTACT * 0x10000;

    /**
     * Cloud disk, online guide, group mass guide and call guide use 0x1000000, 0x800000, 0x200000
     * and 0x400000; bit 0x100000 is not assigned.
     */
    public static final int TYPE_BOX_FILE_CLOUD_DISK = TYPE_SEATCH_CONTACT * 0x1000000;
    public static final int TYPE_BOX_FILE_ONLINE_GUDIE = TYPE_SEATCH_CONTACT * 0x800000;
    public static final int TYPE_BOX_GROUP_MASS_GUIDE = TYPE_SEATCH_CONTACT * 0x200000;

    public static final int TYPE_BOX_ANDFECTION_CALL_GUIDE = TYPE_SEATCH_CONTACT * 0x400000;

    /**
     * ANDs type with 8 and ignores every other bit: 0x21 & 8 = 0 gives false, 0x1A & 8 = 8 gives
     * true, and -1 also gives true.
     */
    public static boolean isBurned(int type) {
        return (type & Type.TYPE_MSG_BURNED) > 0;
    }


    /**
     * 检测媒体类型
     */
    public static int getRichMediaType(String str, boolean recv) {
        int type = TYPE_MSG_CARD_RECV;
        // TextUtils.isEmpty treats null and "" alike, so a missing name yields text, 1 when
        // receiving and 2 when sending.
        if (TextUtils.isEmpty(str)) {
            type = recv ? TYPE_MSG_TEXT_RECV : TYPE_MSG_TEXT_SEND;
        } else {
            // Lower-cases with the device's default locale so upper-case extensions still match;
            // suffixes are checked in order and the first match wins.
            String string = str.toLowerCase(Locale.getDefault());
            // For example, "Photo.JPG" with recv false becomes "photo.jpg" and returns
            // TYPE_MSG_IMG_SEND, 0x12.
            if (string.endsWith(".jpeg") || string.endsWith(".jpg") || string.endsWith(".bmp")
                    || string.endsWith(".png")) {
                type = recv ? TYPE_MSG_IMG_RECV : TYPE_MSG_IMG_SEND;
            } else if (string.endsWith(".gif")) {
                type = recv ? TYPE_MSG_GIF_RECV : TYPE_MSG_GIF_SEND;
            } else if (string.endsWith(".3gp") || string.endsWith(".mp4")) {
                type = recv ? TYPE_MSG_VIDEO_RECV : TYPE_MSG_VIDEO_SEND;
            } else if (string.endsWith(".amr") || string.endsWith(".mp3") || string.endsWith(".wav")) {
                type = recv ? TYPE_MSG_AUDIO_RECV : TYPE_MSG_AUDIO_SEND;
            } else if (string.endsWith(".vcf")) {
                type = recv ? TYPE_MSG_CARD_RECV : TYPE_MSG_CARD_SEND;
            } else if (string.endsWith(".cvf")) {
                type = recv ? TYPE_MSG_CARD_RECV : TYPE_MSG_CARD_SEND;
            } else {
                type = recv ? TYPE_MSG_FILE_RECV : TYPE_MSG_FILE_SEND;
            }
        }
        return type;
    }

    /**
     * Uses the same extension rules and receive results as getRichMediaType(String, boolean), but
     * on the send side returns each family's sync code: image 0x16, GIF 0x66, video 0x36, audio
     * 0x26, card 0x76, file 0x48; an empty name still gives text 1 or 2.
     */
    public static int getRichMediaTypeRecv(String str, boolean recv) {
        int type = TYPE_MSG_CARD_RECV;
        if (TextUtils.isEmpty(str)) {
            type = recv ? TYPE_MSG_TEXT_RECV : TYPE_MSG_TEXT_SEND;
        } else {
            String string = str.toLowerCase(Locale.getDefault());
            if (string.endsWith(".jpeg") || string.endsWith(".jpg") || string.endsWith(".bmp")
                    || string.endsWith(".png")) {
                type = recv ? TYPE_MSG_IMG_RECV : TYPE_MSG_IMG_SEND_CCIND;
            } else if (string.endsWith(".gif")) {
                type = recv ? TYPE_MSG_GIF_RECV : TYPE_MSG_GIF_SEND_CCIND;
            } else if (string.endsWith(".3gp") || string.endsWith(".mp4")) {
                type = recv ? TYPE_MSG_VIDEO_RECV : TYPE_MSG_VIDEO_SEND_CCIND;
            } else if (string.endsWith(".amr") || string.endsWith(".mp3") || string.endsWith(".wav")) {
                type = recv ? TYPE_MSG_AUDIO_RECV : TYPE_MSG_AUDIO_SEND_CCIND;
            } else if (string.endsWith(".vcf")) {
                type = recv ? TYPE_MSG_CARD_RECV : TYPE_MSG_CARD_SEND_CCIND;
            } else if (string.endsWith(".cvf")) {
                type = recv ? TYPE_MSG_CARD_RECV : TYPE_MSG_CARD_SEND_CCIND;
            } else {
                type = recv ? TYPE_MSG_FILE_RECV : TYPE_MSG_FILE_SEND_CCIND;
            }

            // Only the send-side fallback produces 0x48, so this error log fires when recv is
            // false and no known extension matched; the returned value is not changed.
            if (type == TYPE_MSG_FILE_SEND_CCIND) {
                LogF.e("Type", "getRichMediaTypeRecv: TYPE_MSG_FILE_SEND_CCIND:" + string);
            }
        }
        return type;
    }

    /**
     * Receive-only, with a shorter list: images, GIF and .cvf are not recognised, so "a.jpg"
     * returns TYPE_MSG_FILE_RECV 0x41, and an empty or null name returns TYPE_MSG_TEXT_RECV 1.
     */
    public static int getRichMediaType(String str) {
        int type = 0;
        if (TextUtils.isEmpty(str)) {
            type = TYPE_MSG_TEXT_RECV;
        } else {
            String string = str.toLowerCase(Locale.getDefault());
            if (string.endsWith(".3gp") || string.endsWith(".mp4")) {
                type = TYPE_MSG_VIDEO_RECV;
            } else if (string.endsWith(".amr") || string.endsWith(".mp3") || string.endsWith(".wav")) {
                type = TYPE_MSG_AUDIO_RECV;
            } else if (string.endsWith(".vcf")) {
                type = TYPE_MSG_CARD_RECV;
            } else {
                type = TYPE_MSG_FILE_RECV;
            }
        }
        return type;
    }


}
