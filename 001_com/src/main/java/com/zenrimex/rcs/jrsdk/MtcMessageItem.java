/*
 * Plain data holders for messages, with no behaviour. The base class carries the fields every
 * message shares: session identity, timestamp, sender and receiver numbers, group flags, IMDN
 * flags, state and direction. Four nested subclasses add the fields for geolocation, text, file
 * and HTTP file messages. All fields are public and mutable, and objects are built with the
 * default constructor and filled in field by field.
 */
package com.zenrimex.rcs.jrsdk;

/**
 * Package-private, so only code in com.zenrimex.rcs.jrsdk can create or read these items directly.
 */
class MtcMessageItem {
    public String sessIdentity;
    public long timeStamp;
    public int msgId;
    public int msgType;
    public String senderNumber;
    public String recvNumber;
    public String groupChatId;
    public String imdnId;
    public boolean imdnDipOk;
    public boolean imdnDeli;
    public boolean isOffline;
    public boolean isGroup;
    public boolean isCc;
    public boolean isDirect;
    public int state;
    public int direction;
    public boolean isSilence;
    public boolean isBurn;

    /**
     * Location message. Coordinates are doubles and the radius is a float, kept alongside a label
     * and its own transfer id.
     */
    public static class GeoMessageItem extends MtcMessageItem{
        public String convId;
        public double longitude;
        public double latitude;
        public float radius;
        public String label;
        public String  geoTransId;
    }

    public static class TextMsgItem extends MtcMessageItem {
        public String convId;
        public Object cookie;
        public int contentType;
        public String content;
        public String font;
        public int imdnType;
        public boolean isAt;
    }

    /**
     * File message. fileTransSize and fileSize are separate int fields, and the thumbnail can be
     * given as a path or as raw bytes.
     */
    public static class FileMsgItem extends MtcMessageItem {
        public String convId;
        public String fileTransId;
        public int fileTransSize;
        public int fileSize;
        public String fileType;
        public String fileName;
        public String filePath;
        public int fileDuration;
        public String fileThumbPath;
        public byte[] fileThumbData;
    }

    /**
     * Holds both file and geolocation fields in one type, plus content and URLs, but has no
     * convId, unlike the other subclasses.
     */
    public static class HttpFileMessageItem extends MtcMessageItem {
        public String fileTransId;
        public int fileTransSize;
        public int fileSize;
        public String fileType;
        public String fileName;
        public String filePath;
        public int fileDuration;
        public String fileThumbPath;
        public String fileUrl;
        public String thumbUrl;
        public String content;
        public int contentType;
        public String label;
        public double longitude;
        public double latitude;
        public float radius;
        public String geoTransId;
        public int thumbSize;
    }
}
