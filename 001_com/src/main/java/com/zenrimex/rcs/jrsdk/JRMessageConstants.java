/*
 * Defines shared messaging values: string keys for the extra HashMap the send calls take, and
 * integer codes for reports, extra message kinds, commands, channels, direction, state, failure
 * reasons, file and message types, plus MIME content-type strings. None of it holds logic. Values
 * are matched by equality, so changing a number or string breaks matching against any value
 * already stored or received.
 */
package com.zenrimex.rcs.jrsdk;

public class JRMessageConstants {
    /**
     * Declared as a non-static inner class, yet each member is a static final String constant,
     * which Java permits, so keys are read as JRMessageConstants.ExtraKey.NAME without an
     * instance; they name entries in the HashMap<String, Object> extra passed to the send and
     * command methods.
     */
    public class ExtraKey {
        public static final String CONVERSATION_ID = "conversationId";
        public static final String GROUP_CHAT_ID = "groupChatId";
        public static final String TEXT_CONTENT_TYPE = "textContentType";
        public static final String IS_INSTANT_MESSAGE = "isInstantMessage";
        public static final String REPORT_TYPE = "reportType";
        public static final String MESSAGE_EXTRA_TYPE = "messageExtraType";
        public static final String GROUP_FONT_INFO = "groupFontInfo";
        public static final String GROUP_VERSION = "groupVersion";
        public static final String PEER_NUMBERS = "peerNumbers";
        public static final String DIRECT_TYPE = "directType";
        public static final String AT_ALL = "atAll";
        public static final String AT_NUMBERS = "atNumbers";
        public static final String BURN_AFTER_READ = "burnAfterRead";
        public static final String COOKIE = "cookie";
        public static final String SESSION_IDENTITY = "sessionIdentity";
        public static final String SUBJECT = "subject";
    }

    /**
     * Codes 1 to 5 are consecutive but OTHER jumps to 9, so a range check such as value <= 5 would
     * miss OTHER.
     */
    public static class ReportType {
        public static final int POLITICAL_RUMOR = 1; // 政治谣言
        public static final int JURISPRUDENCE = 2; // 涉法信息
        public static final int FRAUD = 3; // 诈骗信息
        public static final int MALICIOUS_MARKETING = 4; // 恶意营销
        public static final int VIOLENCE = 5; // 内容暴力
        public static final int OTHER = 9; // 其它原因
    }

    /**
     * Codes run 0 to 11 without gaps; one-to-one and group variants of geo and file sit in
     * adjacent pairs, 5/6 and 7/8.
     */
    public static class MessageExtraType {
        public static final int DEFAULT = 0; // 默认消息（系统消息）
        public static final int EXCHANGE_VCARD = 1; // 请求交换名片
        public static final int AGREE_EXCHANGE_VCARD = 2; // 同意交换名片
        public static final int GROUP_TEXT = 3; // 群文本消息
        public static final int GROUP_TO_ONE = 4; // 群转单消息
        public static final int ONE_TO_ONE_GEO = 5; // 单聊地址消息
        public static final int GROUP_GEO = 6; // 群地址消息
        public static final int ONE_TO_ONE_FILE = 7; // 单聊文件消息
        public static final int GROUP_FILE = 8; // 群文件消息
        public static final int LIST = 9; // 一对多发消息
        public static final int DIRECTED = 10; // 定向消息
        public static final int ONE_TO_ONE_SMS = 11; // 单聊短信消息
    }

    /**
     * Codes for the commandType argument of sendCommand; TYPE_REVOKE is 0, the same as an unset
     * int.
     */
    public static class CommandType {
        public static final int TYPE_REVOKE = 0; // 撤销消息
        public static final int TYPE_DELIVERED = 1; // 已送达
        public static final int TYPE_READ = 2; // 已读
        public static final int TYPE_COMPLAIN = 3; // 举报
        public static final int TYPE_DELI_FAILED = 4; // 投递失败
    }

    /**
     * Values for the channelType argument of sendTextMessage, sendFileMessage and sendGeoMessage.
     */
    public static class ChannelType {
        public static final int TYPE_ONE = 0; // 点对点
        public static final int TYPE_GROUP = 1; // 群聊
        public static final int TYPE_LIST = 2; // 列表
    }

    /**
     * These fields lack final, so they are not compile-time constants and cannot appear as switch
     * case labels; compare them with == instead.
     */
    public static class Direction {
        public static int SEND = 0; // 发送消息
        public static int RECV = 1; // 接收消息
    }

    /**
     * Sending states run 1 to 4 and receiving states 5 to 9, so the range tells the direction,
     * while INIT 0 and REVOKED 10 lie outside both; for example RECEIVEING_PAUSE 7 falls in 5 to
     * 9, so it is a receive state.
     */
    public static class State {
        public static final int INIT = 0; // 初始状态
        public static final int SENDING = 1; // 消息发送中
        public static final int SENDING_PAUSE = 2; // 消息发送中暂停
        public static final int SEND_OK = 3; // 消息发送成功
        public static final int SEND_FAILED = 4; // 消息发送失败
        public static final int RECEIVE_INVITE = 5; // 邀请
        public static final int RECEIVEING = 6; // 开始接收
        public static final int RECEIVEING_PAUSE = 7; // 接收暂停
        public static final int RECEIVE_OK = 8; // 接收完成
        public static final int RECEIVE_FAILED = 9; // 接收失败
        public static final int REVOKED = 10; // 消息撤销
    }

    /**
     * NONE shares 0 with the int default, so an unset reason reads as no failure.
     */
    public static class FailedReason {
        public static final int NONE = 0; // 无
        public static final int BAD_REG = 1; // 注册不在线
        public static final int OUT_QUOTA = 2; // 超过配额
        public static final int NOT_AUTH = 3; // 没权限
        public static final int OTHER = 4; // 其他
    }

    /**
     * Values for the fileType argument of sendFileMessage; OTHER_FILE 5 covers files outside the
     * four named kinds.
     */
    public static class FileType {
        public static final int UNKNOWN = 0; // 未知类型
        public static final int IMAGE = 1; // 图片类文件
        public static final int VIDEO = 2; // 视频类文件
        public static final int AUDIO = 3; // 音频类文件
        public static final int VCARD = 4; // vcard文件
        public static final int OTHER_FILE = 5; // 其它类型文件
    }

    /**
     * Like Direction, these are non-final static ints and so cannot be switch case labels.
     */
    public static class Type {
        public static int UNKNOWN = 0; // 未知消息
        public static int TEXT = 1; // 文本消息
        public static int FILE = 2; // 文件消息
        public static int GEO = 3; // 定位消息
        public static int SYSTEM = 4; // 系统消息
    }

    /**
     * Generic binary content type, for a file that matches none of the specific types below.
     */
    public static final String JR_FILE_CONT_APP_OSTRM = "application/octet-stream";

    public static final String JR_FILE_CONT_TXT_HTML = "text/html";
    public static final String JR_FILE_CONT_TXT_PLAIN = "text/plain";
    public static final String JR_FILE_CONT_TXT_VCARD = "text/x-vcard";

    public static final String JR_FILE_CONT_IMG_BMP = "image/bmp";
    public static final String JR_FILE_CONT_IMG_GIF = "image/gif";
    public static final String JR_FILE_CONT_IMG_JPEG = "image/jpeg";
    public static final String JR_FILE_CONT_IMG_PNG = "image/png";
    public static final String JR_FILE_CONT_IMG_WBMP = "image/vnd.wap.wbmp";
    public static final String JR_FILE_CONT_IMG_WEBP = "image/webp";
    public static final String JR_FILE_CONT_IMG_MSBMP = "image/x-ms-bmp";

    /**
     * Some audio and video entries share a subtype and differ only in the top-level type, such as
     * audio/3gpp against video/3gpp and audio/x-matroska against video/x-matroska, so compare
     * whole strings, not subtypes alone.
     */
    public static final String JR_FILE_CONT_AUDIO_3GP = "audio/3gpp";
    public static final String JR_FILE_CONT_AUDIO_AAC = "audio/aac";
    public static final String JR_FILE_CONT_AUDIO_ADTS = "audio/aac-adts";
    public static final String JR_FILE_CONT_AUDIO_AMR = "audio/amr";
    public static final String JR_FILE_CONT_AUDIO_AWB = "audio/amr-wb";
    public static final String JR_FILE_CONT_AUDIO_IMY = "audio/imelody";
    public static final String JR_FILE_CONT_AUDIO_M3U = "audio/x-mpegurl";
    public static final String JR_FILE_CONT_AUDIO_M4A = "audio/mp4";
    public static final String JR_FILE_CONT_AUDIO_MID = "audio/midi";
    public static final String JR_FILE_CONT_AUDIO_MKA = "audio/x-matroska";
    public static final String JR_FILE_CONT_AUDIO_MP3 = "audio/mpeg";
    public static final String JR_FILE_CONT_AUDIO_OGG = "audio/ogg";
    public static final String JR_FILE_CONT_AUDIO_PLS = "audio/x-scpls";
    public static final String JR_FILE_CONT_AUDIO_SMF = "audio/sp-midi";
    public static final String JR_FILE_CONT_AUDIO_WAV = "audio/x-wav";
    public static final String JR_FILE_CONT_AUDIO_WMA = "audio/x-ms-wma";
    /**
     * M3U and XM3U hold different strings, audio/x-mpegurl and audio/mpegurl, so matching a
     * playlist needs both.
     */
    public static final String JR_FILE_CONT_AUDIO_XM3U = "audio/mpegurl";

    public static final String JR_FILE_CONT_VIDEO_3GP = "video/3gpp";
    public static final String JR_FILE_CONT_VIDEO_3G2 = "video/3gpp2";
    public static final String JR_FILE_CONT_VIDEO_AVI = "video/avi";
    public static final String JR_FILE_CONT_VIDEO_MP4 = "video/mp4";
    public static final String JR_FILE_CONT_VIDEO_MP2PS = "video/mp2p";
    public static final String JR_FILE_CONT_VIDEO_MP2TS = "video/mp2ts";
    public static final String JR_FILE_CONT_VIDEO_MKV = "video/x-matroska";
    public static final String JR_FILE_CONT_VIDEO_MPG = "video/mpeg";
    public static final String JR_FILE_CONT_VIDEO_ASF = "video/x-ms-asf";
    public static final String JR_FILE_CONT_VIDEO_WMV = "video/x-ms-wmv";
    public static final String JR_FILE_CONT_VIDEO_WEBM = "video/webm";
}
