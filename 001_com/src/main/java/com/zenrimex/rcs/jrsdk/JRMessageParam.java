/*
 * Input holders for message operations, each nested class naming one request: sends of text, files
 * or locations to a single peer, a list or a group; file transfer, pause, resume, refresh and
 * release; revoke; delivered and read receipts; complaints; and vCard exchange. The classes have
 * no methods, and callers fill their fields before passing them on. FileBaseParam and GeoBaseParam
 * hold the fields that the file and location sends of each channel share. MtcChannelType gives the
 * int codes that JRMessageItem.messageChannelType refers to.
 */
package com.zenrimex.rcs.jrsdk;

import java.util.ArrayList;

/**
 * The outer class is package-private, so only code in this package can name these nested types
 * even though they are declared public.
 */
class JRMessageParam {
    public static class SingleTextSend {
        public String peerNumber;
        public String content;
        public boolean isBurnAfterRead;
        public String deviceType;
    }

    /**
     * peerNumbers has no modifier, so only code in this package can set it, even though content is
     * public.
     */
    public static class ListTextSend {
        public String content;
        ArrayList<String> peerNumbers;
    }

    public static class SmsSend {
        public String content;
        ArrayList<String> peerNumbers;
    }

    /**
     * Every field is package-private, so this request can only be built inside the package.
     */
    public static class GroupToOneSend {
        String groupChatId;
        String identity;
        String peerNumber;
        String content;
        int msgType;
        Object cookie;
        String font;
    }


    /**
     * Only groupId, identity, content, atAll and atNumbers are public; contentType, cookie,
     * isInstantMessage, font and messageType are package-private.
     */
    public static class GroupTextSend {
        public String groupId;
        public String identity;
        public String content;
        int contentType;
        Object cookie;
        boolean isInstantMessage;
        public boolean atAll;
        String font;
        public ArrayList<String> atNumbers;
        int messageType;
    }

    /**
     * Each file send inherits fileType, thumbPath, filePath and fileMediaDuration from
     * FileBaseParam and adds only its addressing fields.
     */
    public static class ListFileSend extends FileBaseParam {
        public ArrayList<String> numbers;
    }

    public static class SingleFileSend extends FileBaseParam {
        public String peerNumber;
        public boolean isBurnAfterRead;
        public String deviceType;
    }

    public static class GroupFileSend extends FileBaseParam {
        public String identity;
        public String groupId;
    }

    /**
     * Shared by the list, single, group and HTTP file sends and by HttpGeoSend.
     */
    public static class FileBaseParam {
        public String fileType;
        public String thumbPath;
        public String filePath;
        public int fileMediaDuration;
    }

    public static class HttpFileSend extends FileBaseParam {
        public String token;
    }

    /**
     * Extends FileBaseParam rather than GeoBaseParam, so it carries the file fields and declares
     * its own copy of the location fields, plus freeText and token.
     */
    public static class HttpGeoSend extends FileBaseParam {
        public double latitude;
        public double longitude;
        public float radius;
        public String label;
        public String freeText;
        public String token;
    }

    /**
     * These values are compile-time constants, so their numbers are copied into any code that uses
     * them.
     */
    public static class MtcChannelType {
        public static final int ONE = 0; // 点对点session
        public static final int GROUP = 1; // 群聊group
        public static final int LIST = 2; // 列表发群发chat
    }

    /**
     * Base class for the single, list and group location sends, which add only the recipient
     * fields.
     */
    public static class GeoBaseParam {
        public double latitude; // 所发送位置的纬度
        public double longitude; // 所发送位置的经度
        public String label; // 显示标签
        public float radius; // 所发送位置的半径。单位：米。
    }

    public static class SingleGeoSend extends GeoBaseParam {
        public String peerNumber;
        public boolean isBurnAfterRead;
        public String deviceType;
    }

    public static class ListGeoSend extends GeoBaseParam {
        public ArrayList<String> numbers;
    }

    public static class GroupGeoSend extends GeoBaseParam {
        public String identity;
        public String groupId;
    }

    /**
     * Input for fetching a location by transfer id. isGroup tells which addressing fields apply:
     * groupChatId for a group, or peerNumber for a one-to-one chat.
     */
    public static class FetchGeo {
        public String geoTransId;
        public boolean isGroup; //是否是群聊
        public String sessIdentity;
        public String groupChatId; //群聊Id，在创建/刷新会话时返回
        public String peerNumber; //一对一聊的对端号码 /如果是群聊, 则此处为对端imdnid
    }

    /**
     * Describes one file transfer; the same fields serve sending and receiving, and isSend tells
     * the two apart.
     */
    public static class TransferFile {
        public String sessIdentity; //会话Id，在创建/刷新会话时返回
        public String groupChatId; //群聊Id，在创建/刷新会话时返回
        public int channelType; // 通道类型 MtcMcMessageTransDirectionConstants
        public String peerNumber; //一对一聊的对端号码 /如果是群聊, 则此处为对端imdnid
        /**
         * fileSize is in kb, the same unit as fileTransSize, so the two can be compared to see how
         * much of the file has been transferred.
         */
        public int fileSize; //文件大小，单位kb
        public String fileType; //文件类型
        public String fileTransId; //文件传输ID
        public String filePath; //文件路径
        public String fileThumbPath; // 文件缩略图路径，仅在 FileType 值为 PDN_MTC_MEDIA_FILETYPE_IMG / PDN_MTC_MEDIA_FILETYPE_VIDEO 时有效
        public String imdnId; // 消息id
        public int fileMediaDuration; // 文件时长（秒）（仅在FileType值为PDN_MTC_MEDIA_FILETYPE_AUDIO/ PDN_MTC_MEDIA_FILETYPE_VIDEO时有效，若不为音视频文件，请将此数值赋值为0）
        public boolean isSend;
        public int fileTransSize; // 文件已传输大小，单位kb
    }

    public static class PauseFile {
        public String transId;
    }

    /**
     * peerNumbers is a list, so one revoke request can name several recipients.
     */
    public static class Revoke {
        public String imdnId;
        public String identity;
        public String groupChatId; //群聊Id，群聊时，请开发者传入，在创建/刷新会话时返回
        public ArrayList<String> peerNumbers;
        public int channelType;
    }

    /**
     * Delivered and Read carry the same five fields: session, conversation, peer, group flag and
     * IMDN id. The field name sessIndentity is spelled the same way in both.
     */
    public static class Delivered {
        public String sessIndentity;
        public String conversationId;
        public String peerNumber;
        public boolean isGroup;
        public String imdnId;
    }

    public static class Read {
        public boolean isGroup;
        public String conversationId;
        public String sessIndentity;
        public String peerNumber;
        public String imdnId;
    }

    /**
     * Complaint input can describe a text, location or file message; each fills the fields that
     * match its messageType.
     */
    public static class Complain {
        public String sendNumber; // 发送消息至服务器的账号(MSISDN 或 IMPU)(spec3.3.4.3中的from)
        public String receiveNumber; // 接收方账号(MSISDN 或 IMPU)(spec3.3.4.3中的to)
        public String content; // 投诉文本内容(spec3.3.4.3中的body)
        public double geoLatitude;
        public double geoLongitude;
        public float geoRadius;
        public int reason; // 投诉原因. 取值范围参照定义 MtcMcForwardReasonConstant
        public String imdnId; //投诉时指定的消息 Id. 0-24 个字符(spec3.3.4.3中的CopyMessageID)
        public String messageType; // 投诉的消息类型
        public long date; // 投诉消息发送时间(spec3.3.4.3中的date)
        public String fileType;
        public String filePath;
        public int fileDuration;
        public String geoFreeText;
    }

    /**
     * EXVcard sends vCard content to one peer. AgreeEXVcard adds convId to tie the reply to an
     * existing conversation.
     */
    public static class EXVcard {
        public String peerNumber;
        public String content;
    }

    public static class AgreeEXVcard {
        public String peerNumber;
        public String content;
        public String convId;
    }

    /**
     * HTTP variant of TransferFile. It adds fileUrl, token and isThumb, and fileSize has no unit
     * comment here, unlike in TransferFile.
     */
    public static class TransferHttpFile {
        public String sessIdentity; //会话Id，在创建/刷新会话时返回
        public String groupChatId; //群聊Id，在创建/刷新会话时返回
        public int channelType; // 通道类型 MtcMcMessageTransDirectionConstants
        public String peerNumber; //一对一聊的对端号码 /如果是群聊, 则此处为对端imdnid
        public int fileSize;
        public String fileType; //文件类型
        public String fileTransId; //文件传输ID
        public String filePath; //文件路径
        public String fileUrl; //文件下载url
        public String token; //token
        public String imdnId; // 消息id
        public boolean isSend;
        public int fileTransSize; // 文件已传输大小，单位kb
        public boolean isThumb; // 是否是缩略图
        public String fileThumbPath;
        public int fileMediaDuration; // 文件时长（秒）（仅在FileType值为PDN_MTC_MEDIA_FILETYPE_AUDIO/ PDN_MTC_MEDIA_FILETYPE_VIDEO时有效，若不为音视频文件，请将此数值赋值为0）
    }

    /**
     * transId together with isThumb selects which transfer to release, the file itself or its
     * thumbnail.
     */
    public static class ReleaseHttpFile {
        public boolean isThumb;
        public String transId;
    }

    /**
     * Input for resuming an HTTP transfer. transSize is the amount already transferred, and
     * fileSize is a long, unlike the int in TransferHttpFile.
     */
    public static class ResumeHttpFile {
        public String transId;
        public String filePath; //文件路径
        public String fileUrl; //文件下载url
        public String token; //token
        public int transSize;
        public long fileSize;
        public int fileDuration;
        public String fileType; //文件类型
        public boolean isSend;
        public boolean thumb;
    }

    /**
     * Carries the token, hash value and paths for an existing HTTP transfer identified by transId.
     */
    public static class RefreshHttpFile {
        public String token; //token
        public String transId;
        public String hashValue;
        public String filePath;
        public String thumbPath;
        public String fileType;
        public long fileSize;
        public int transSize;
    }
}
