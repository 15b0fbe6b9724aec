/*
 * Plain data holders for one chat message. The base class carries the conversation, identity,
 * sender and receiver, IMDN id, state and delivery flags that every message shares. Each nested
 * subclass adds the payload for one kind of message: text, file, HTTP file or location. None of
 * the classes has behaviour, so code that builds or fills an item sets the public fields directly.
 */
package com.zenrimex.rcs.jrsdk;

public class JRMessageItem {
    public String convId;
    public String sessIdentity;
    public String groupChatId;
    public String senderNumber;
    public String receiverNumber;
    public String messageImdnId;
    public long timestamp;
    public int messageState;
    /**
     * Opaque value carried with the message. TextItem declares its own cookie field, which hides
     * this one.
     */
    public Object cookie;
    public int messageDirection; // 消息方向类型 MtcMcMessageDirConstants
    public int messageType; // 消息类型 MtcImConstants
    public int messageChannelType; // 通道类型 JRMessageParam.MtcChannelType
    public int contentType; // 内容类型 MtcMcMessageDirConstants

    public boolean imdnDeli; // 是否需要回调对端已投递
    public boolean imdnDipOk; // 是否需要回调对端已显示
    public boolean isDirect; // 群发单发时是否直接发送
    public boolean isOffline; // 群发文本时是否以离线消息方式发送. 离线消息发送端无法收到投递以及已读通知. 默认False
    public boolean isBurnAfterReading; // 标识消息是否为阅后即焚消息。默认False

    public boolean isSilence; // 是否透传消息（消息内容为JSON格式数据）。默认False

    public boolean isCarbonCopy; //是否是抄送消息


    /**
     * TextItem redeclares contentType and cookie, which hides the base fields. Reading
     * item.contentType through a JRMessageItem reference and through a TextItem reference gives
     * two separate values.
     */
    public static class TextItem extends JRMessageItem {
        public String content;
        public int contentType;
        public String font;
        public boolean isAtMsg;
        public Object cookie;
        public int imdnType;
    }

    /**
     * Holds file data for a peer-to-peer transfer. The sizes are ints here, while HttpFileItem
     * uses a long for fileSize.
     */
    public static class FileItem extends JRMessageItem {
        public int fileSize;
        public int fileMediaDuration;
        public String filePath;
        public String fileType;
        public String fileThumbPath;
        public String fileTransId;
        public int fileTransSize;
        public String fileName;
    }

    /**
     * Holds thumbnail transfer data, a hash value, a URL, a token and validity times next to the
     * file fields, and also its own copy of the location fields.
     */
    public static class HttpFileItem extends JRMessageItem {
        public long fileSize;
        public long fileValidity;
        public int fileMediaDuration;
        public String token;
        public String filePath;
        public String fileType;
        public String fileName;
        public String content;
        public boolean isThumb;
        public String thumbUrl;
        public String fileThumbPath;
        public String fileTransId;
        public String thumbType;
        public int thumbSize;
        public int fileTransSize;
        public int thumbTransSize;
        public long thumbValidity;
        public String hashValue;
        public String url;

        public double geoLatitude;
        public double geoLongitude;
        public String geoLabel;
        public float geoRadius;
        public String geoFreeText;

    }

    /**
     * Holds a location message; geoTransId is the transfer id that JRMessageParam.FetchGeo takes
     * as input.
     */
    public static class GeoItem extends JRMessageItem {
        public double geoLatitude;
        public double geoLongitude;
        public float geoRadius;
        public String geoFreeText;
        public String geoTransId;

    }

}
