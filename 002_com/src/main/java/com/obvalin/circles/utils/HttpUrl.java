/*
 * Holds the endpoint addresses of the HTTP API. Nearly all are a path appended to BASE_URL, so
 * changing BASE_URL moves them together; VALIDATE_TOKEN is a full address on its own host and port
 * and does not follow it. Some addresses end in "?" so a query string can be appended directly,
 * and GET_PRAISE_LIST and GET_FLOW_RED hold placeholders that must be filled before use. Several
 * constants have identical values, so the operation must be chosen by something other than the
 * address. Like any compile-time constants they are copied into the classes that use them.
 */
package com.obvalin.circles.utils;

public class HttpUrl {
    
    /**
     * Plain HTTP on port 80; the trailing slash lets paths be appended without a leading one, e.g.
     * "person/friends".
     */
    public static final String BASE_URL = "http://203.0.113.10:80/circles/";
    /**
     * 申请验证
     */
    public static final String ADD_FRIEND = BASE_URL + "person/friends";
    /**
     * 同意加好友
     */
    public static final String ACCEPT_2_BE_FRIEND = BASE_URL + "person/friends/handleevent";
    /**
     * 查看好友的个人信息
     */
    public static final String PERSONAL_GET_INFO = BASE_URL + "person/personinfo";
    /**
     * Same address as PERSONAL_ATTENTION.
     */
    public static final String PERSONAL_GET_ATTENTIONS = BASE_URL + "person/attention";
    /**
     * 关注某用户
     */
    public static final String PERSONAL_ATTENTION = BASE_URL + "person/attention";
    /*
     * 取消关注
     */
    public static final String PERSONAL_REMOVE_ATTENTION = BASE_URL + "person/attention/delete";
    
    /**
     * 加入黑名单
     */
    public static final String PERSONAL_GET_BLACK = BASE_URL + "person/black";
    
    /**
     * 从黑名单中删除
     */
    public static final String PERSONAL_GET_REMOVE_BLACK = BASE_URL + "person/black/delete";
    
    /**
     * 获取黑名单列表
     */
    public static final String PERSONAL_GET_BLACK_LIST = BASE_URL + "person/black/list";
    
    /**
     * 加入屏蔽名单
     */
    public static final String PERSONAL_GET_SHIELD = BASE_URL + "person/shield";
    
    /**
     * 从屏蔽名单中删除
     */
    public static final String PERSONAL_GET_REMOVESHIELD = BASE_URL + "person/shield/delete";
    
    /**
     * 获取屏蔽 的名单列表
     */
    public static final String PERSONAL_GET_SHIELDLIST = BASE_URL + "person/shield/list";
    
    //登录
    public static final String PERSONAL_LOGIN = BASE_URL + "person/login";
    
    //修改昵称
    public static final String PERSONAL_PUT_CHANGE_NICKNAME = BASE_URL + "person/friends";
    
    
    /**
     * CREATE_CIRCLE_GROUP, ALL_CIRCLE_GROUP, RENAME_CIRCLE_GROUP and REMOVE_CIRCLE_GROUP all
     * resolve to the same "person/circles" address.
     */
    public static final String CREATE_CIRCLE_GROUP = BASE_URL + "person/circles";
    /**
     * Ends in "?", so parameters go straight after it, e.g. appending "a=1" gives
     * ".../getfriendgrouplist?a=1".
     */
    public static final String CIRCLE_GET_LIST = BASE_URL + "person/getfriendgrouplist?";
    public static final String SET_FRIENDS_GROUP = BASE_URL + "person/friends/settocircles";
    public static final String ALL_CIRCLE_GROUP = BASE_URL + "person/circles";
    public static final String RENAME_CIRCLE_GROUP = BASE_URL + "person/circles";
    public static final String REMOVE_CIRCLE_GROUP = BASE_URL + "person/circles";

    /**
     * Query-ready form like CIRCLE_GET_LIST.
     */
    public static final String COMMENT_HEARTBEAT = BASE_URL + "comment/heartbeat?";
    
    public static final String BROADCAST_SEND_JSON = BASE_URL + "broadcast/create?";
    /**
     * The path segment is spelled "attachement" and is used exactly as written.
     */
    public static final String BROADCAST_UPLOAD_ATTACHMENT = BASE_URL + "attachement/upload";
    public static final String BROADCAST_SINGLE_FRIEND = BASE_URL + "broadcast/person";
    public static final String BROADCAST_FRIEND = BASE_URL + "broadcast/list";
    public static final String BROADCAST_DELETE = BASE_URL + "broadcast/delete";
    public static final String COMMENTS_SEND = BASE_URL + "comment/add?";
    public static final String COMMENTS_DELETE = BASE_URL + "comment/delete?";
    /**
     * PRAISE ends in "?" while REMOVE_PRAISE below is the same path without it.
     */
    public static final String PRAISE = BASE_URL + "broadcast/praise?";
    public static final String RECOMMEND_FRIENDS = BASE_URL + "person/friends/recommend";
    public static final String REFUSE_RECOMMEND = BASE_URL + "person/refusercmd?";
    public static final String FRIEND_MEMBERS = BASE_URL + "person/friends/gethystatus";
    public static final String OPERATION = BASE_URL + "broadcast/list/activity";
    public static final String REMOVE_PRAISE = BASE_URL + "broadcast/praise";
    /**
     * CIRCLES_COMMENT_ADD and CIRCLES_COMMENT_DELETE_ONE share one address, unlike the query-ready
     * COMMENTS_SEND and COMMENTS_DELETE.
     */
    public static final String CIRCLES_COMMENT_ADD = BASE_URL + "comment";
    public static final String CIRCLES_COMMENT_DELETE_ONE = BASE_URL + "comment";
    /**
     * "{bid}" is literal text to be replaced, e.g. replace("{bid}", "42") gives
     * ".../broadcast/42/praiselist".
     */
    public static final String GET_PRAISE_LIST =  BASE_URL + "broadcast/{bid}/praiselist";
    public static final String EDIT_USER_AVATAR = BASE_URL + "person/portrait?";
    public static final String PERSONAL_UPLOAD_CONVER = BASE_URL + "person/coverimage";
    /**
     * Same address as PERSONAL_GET_INFO.
     */
    public static final String EDIT_PERSON_INFO = BASE_URL + "person/personinfo";
    public static final String CREATE_FEED_BACK = BASE_URL + "person/feedback?";
    public static final String SHARE_TO_CIRCLE = BASE_URL + "broadcast/share";                     
    public static final String GET_ALL_FRIENDS_4_OBVALIN = BASE_URL + "person/friends/prinofen";
    public static final String GET_ALL_FRIENDS_4_RCS = BASE_URL + "person/friends/rcs";
    public static final String REMOVE_FRIEND = BASE_URL + "person/friends/delete";
    public static final String INVITE_PER_TO_JOIN_CIRCLE = BASE_URL + "invite";        
    public static final String CREATE_MARKER_URL = BASE_URL + "/marker/add?";
    public static final String UPDATE_LOG_COLLAPSE = BASE_URL + "app/logging";
    public static final String BROADCAST_REPORT = BASE_URL + "broadcast/report";    
    public static final String SHARE_DYNAMIC = BASE_URL + "broadcast/transpond";
    public static final String CHECK_APK_VERSION_INFO = BASE_URL + "app/ckupdate";
    /**
     * Not built from BASE_URL, so it keeps its own host and port when BASE_URL changes.
     */
    public static final String VALIDATE_TOKEN = "http://203.0.113.20:9042/idmp/client/tokenValidate";
    /**
     * Same address as GET_ADD_YOU_2_FRIENDS_LIST_INFO.
     */
    public static final String MESSAGE_NOTIFY_LIST_URL = BASE_URL + "notice/relatedmeall";
    
    public static final String SEARCH_CLOUD_IMAGE_URL = BASE_URL + "cloudimage/targets";
    public static final String SEARCH_CLOUD_IMAGE = BASE_URL+"cloudimage";
    public static final String SEARCH_CLOUD_IAMGE_KEYWORD =BASE_URL+"cloudimage/keyword";
    /**
     * GET_LOCATION_LIST and CREATE_LOCATION_MARK share the "marker" address.
     */
    public static final String GET_LOCATION_LIST = BASE_URL + "marker";
    public static final String SEARCH_ROUND_KEYWORDS = BASE_URL + "marker/querybykw";
    public static final String GET_AVAILABLE_PHONE_NUM = BASE_URL + "person/avaliablemobileno";
    public static final String CREATE_LOCATION_MARK = BASE_URL + "marker";
    public static final String QR_CODE = BASE_URL+"qrcode";
    public static final String IMPORT_FRIENDS = BASE_URL+"person/friends/addTwBuddies";
    /**
     * Base address for a single broadcast; no id is included.
     */
    public static final String GET_ONE_BROADCAST_DETAIL = BASE_URL + "broadcast";
    
    public static final String GET_ADD_YOU_2_FRIENDS_LIST_INFO = BASE_URL + "notice/relatedmeall";
    public static final String GET_MSG_COUNT = BASE_URL + "notice/person/notify";
    
	/**
	 * CHANGE_VEST_SWITCH equals GET_VEST_SWITCH_STATE, and UPDATE_VEST_IMAGE, GET_VEST_INFO and
	 * CREATE_OR_SAVE_VEST all equal "person/vest".
	 */
	public static final String CHANGE_VEST_SWITCH = BASE_URL + "person/vest/switch";
	public static final String UPDATE_VEST_IMAGE = BASE_URL + "person/vest";
	public static final String GET_VEST_INFO = BASE_URL + "person/vest";		
	public static final String CREATE_OR_SAVE_VEST = BASE_URL + "person/vest";
	public static final String GET_VEST_SWITCH_STATE = BASE_URL + "person/vest/switch";
	public static final String POST_FLOW_RED = BASE_URL+"redpaper/flowbilllist";
	/**
	 * Format string with three %d slots for String.format with integer arguments, e.g.
	 * String.format(GET_FLOW_RED, 1, 0, 20) gives ".../redpaper/flowbilllist/1/0/20"; a
	 * non-integer argument throws IllegalFormatConversionException.
	 */
	public static final String GET_FLOW_RED  = BASE_URL+"redpaper/flowbilllist/%d/%d/%d";
	public static final String GET_FLOW = BASE_URL+"redpaper/valid/sum";
	public static final String GIVE_FLOW = BASE_URL+"redpaper/complimentary";	
	/**
	 * Same address as RED_PACKET.
	 */
	public static final String GET_RED_PACKET = BASE_URL+"redpaper";	
	
	public static final String RED_PACKET = BASE_URL+"redpaper";
	/**
	 * Built on RED_PACKET, so both sub-paths follow any change to it.
	 */
	public static final String RED_PACKET_DETAIL = RED_PACKET + "/billdetail";
	public static final String RED_PACKET_SUM = RED_PACKET + "/generatedredbagflowsum";
}
