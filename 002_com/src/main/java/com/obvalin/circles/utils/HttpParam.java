/*
 * Holds string constants for request parameter keys, a set of lowercase type labels, three MIME
 * types and a few fixed token values. As compile-time constants they are copied into every class
 * that uses them, so changing a value takes effect only after those classes are recompiled.
 * Several names share one value, so code that compares by value cannot tell those names apart.
 */
package com.obvalin.circles.utils;

public class HttpParam {

    public static final String RANGE = "range";
    /**
     * TYPE_RANGE has the same value as RANGE; the TYPE_ group are labels, not parameter keys.
     */
    public static final String TYPE_RANGE = "range";
    public static final String TYPE_URI = "uri";
    public static final String TYPE_THUMBURI = "thumburi";
    public static final String TYPE_SOURCE = "source";
    public static final String TYPE_AUTHOR = "author";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_TITLE = "title";

    /**
     * Standard MIME strings for JPEG images, AMR audio and MP4 video.
     */
    public static final String MIME_IMAGE = "image/jpeg";
    public static final String MIME_AUDIO = "audio/amr";
    public static final String MIME_VIDEO = "video/mp4";

    
    /**
     * TYPE, RELATED_ME_ALL_TYPE and REPORT_TYPE all equal "type", and KEY and USER_KEY both equal
     * "key", so in a map keyed by these constants a later put replaces the earlier entry.
     */
    public static final String ID = "id";
    public static final String PARENT_ID = "parentid";
    public static final String PARETN_USER_ID = "parentuid";
    public static final String LASTRELATEDTYPE = "lastrelatedtype";
    public static final String TYPE = "type";
    public static final String KEY = "key";
    public static final String CLIENT_TYPE = "clienttype";
    public static final String VERSION_NAME = "version";
    public static final String PHONE_NUM = "number";
    public static final String PORTRAITINFO = "portraitinfo";
    /**
     * The value is spelled "protrait", unlike VEST_IMAGE's "portrait"; keys are matched as exact
     * strings, so neither spelling may be changed alone.
     */
    public static final String PROTRAIT = "protrait";
    public static final String RELATED_ME_ALL_TYPE = "type";
    public static final String CONTENT = "content";
    public static final String MARKID = "mid";
    public static final String FRIND_GROUP_ID = "friendgroupid";
    public static final String BROADCAST_TYPE = "broadcasttype";
    public static final String BIRTHDAY = "birthday";
    public static final String GENDER = "gender";
    public static final String NICK_NAME = "nickname";
    public static final String MOBILE_NUM = "mobile";
    public static final String COUNT = "count";
    public static final String OFFSET = "offset";
    public static final String CIRCLESID = "circlesid";
    public static final String NAME = "name";
    public static final String UIDS = "uids";
    /**
     * Abbreviated keys: latitude is "lat" and longitude is "longt".
     */
    public static final String LATITUDE = "lat";
    public static final String LONGTITUDE = "longt";
    public static final String ZOOM = "zoom";
    public static final String USER_ID = "userid";
    public static final String U_ID = "uid";
    public static final String B_ID = "bid";
    public static final String LASTBID = "lastbid";
    public static final String INFO_ID = "infoid";
    public static final String LASTCOMMENTID = "lastcommentid";
    public static final String REPORT_TYPE = "type";
    public static final String REASON = "reason";
    public static final String GROUP_ID = "groupid";
    public static final String KEYWORD = "keyword";
    public static final String LOCATION = "location";
    public static final String MSG_KEY = "msgkey";
    public static final String LOGICPOOL = "logicpool";
    public static final String LIMIT = "limit";
    public static final String TOKEN = "token";
    public static final String STATUS = "status";
    public static final String LASTTIME = "lasttime";
    public static final String USER_KEY = "key";
    public static final String MOOD = "mood";

    public static final String IDENTIFIER = "identifier";
    
    /**
     * These four are fixed values rather than key names, held as strings even where they are
     * digits.
     */
    public static final String TOKEN_MSGID = "1010101";
    public static final String TOKEN_APP_ID = "5";
    public static final String TOKEN_VERSION = "1.0";
    public static final String TOKEN_SOURCE_ID = "2";
    
    /**
     * The VEST_ keys other than VEST_IMAGE and VEST_SWITCH repeat the values of NAME, BIRTHDAY,
     * GENDER and LOCATION.
     */
    public static final String VEST_NAME = "name";
    public static final String VEST_BIRTHDAY = "birthday";
    public static final String VEST_GENDER = "gender";
    public static final String VEST_LOCATION = "location";
    public static final String VEST_IMAGE = "portrait";
    public static final String VEST_SWITCH = "switch";
    public static final String COMMENT_ID = "commentid";
    public static final String COMMENT = "comment";
	/**
	 * Key for an owner id, separate from USER_ID and U_ID.
	 */
	public static final String OWNER_ID = "ownerid";
}
