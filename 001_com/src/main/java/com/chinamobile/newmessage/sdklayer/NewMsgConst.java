/*
 * Holds the string and number constants shared by the messaging SDK layer. They cover content-type
 * tags for message kinds and group events, file kinds, message directions, online states, the HTTP
 * status codes the client compares against, message type numbers and the server base URL. The URL
 * is chosen once, in the static initializer, from the login environment type reported by EnvUtils.
 * A system property can then override that choice.
 */
package com.chinamobile.newmessage.sdklayer;

import com.cmcc.cmrcs.android.ui.utils.EnvUtils;

public class NewMsgConst
{
    public static final String BASETAG = "mqttsdk-";
    /**
     * Key names for extra values; USER_STOP_UPLOAD is the only entry.
     */
    public final static class ExtraKey {
        public static final String USER_STOP_UPLOAD = "user_stop_upload";
    }

    /**
     * Mixes short kind names such as text or image with MIME-style values and event tags that
     * begin with notify/ or sdp/.
     */
    public static class ContentType {
        public static final String PIN_BOARD_MSG = "notify/pin-board";

        public static final String IMG = "image";
        public static final String TEXT = "text";
        public static final String FILE = "file";
        public static final String RECALLS = "recalls";
        public static final String VIDEO = "video";
        public static final String AUDIO = "audio";
        public static final String AUDIO_TEXT = "audio_text";
        public static final String GENERAL_MIME = "application/commontemplate+xml";            // Content type
        public static final String GENERAL_JSON = "template/application/commontemplate+json";  // Content type
        public static final String MAIL139_MIME = "template/application/commonextension+xml";  // Content type
        public static final String CARD_MIME = "application/card+xml";                         // Content type
        public static final String CASH_MIME = "application/chredbag+xml";                     // Content type
        public static final String PUBLIC_APP = "application/xml";                             // Content type
        public static final String TEMPLATE = "template";                             // Content type
        public static final String APPLICATION_NOTIFY = "application/notify";
        public static final String AT_ME = "application/at";
        public static final String EXCHANGE_VARD_SUB_TYPE = "text/ex-vcard";
        public static final String SDP_SUPER_MEETING_NOTIFY = "sdp/meetingCallBack-rcsSuperMeeting";//超级会议电话回呼
        public static final String SDP_MULTI_CALL_NOTIFY = "sdp/meetingCallBack-rcs";//多人对讲电话回呼通知
        public static final String GROUP_NOTIFY_SESSIONENDED = "notify/SessionEnded"; //群聊会话结束
        public static final String GROUP_NOTIFY_DIRECTJOINGROUP = "notify/directJoinGroup";//直接加群成功通知群成员
        public static final String GROUP_NOTIFY_INVITE = "notify/Invite"; //别人邀请我进群
        public static final String GROUP_NOTIFY_AGREE_JOIN_GROUP = "notify/agree-join-group";//同意群聊申请(主动加群)
        public static final String GROUP_NOTIFY_ACTIVE = "notify/Active"; //别人进群
        public static final String GROUP_NOTIFY_MODIFY_SUBJECT = "notify/modify-subject"; //群名称修改
        public static final String GROUP_NOTIFY_MODIFY_NICKNAME = "notify/modify-nickname";//别人修改昵称
        public static final String GROUP_NOTIFY_QUIT_GROUP = "notify/quit-group";//有人退群
        public static final String GROUP_NOTIFY_MY_QUIT_GROUP = "notify/quit";//自己退群
        public static final String GROUP_NOTIFY_BOOTED = "notify/booted";//已被踢群
        public static final String GROUP_NOTIFY_ACCEPT_INVITE = "notify/accept-invite";//同意被邀请进群
        public static final String GROUP_NOTIFY_JOIN_FACETOFACE = "notify/joinFaceToFace";//面对面建群加群
        public static final String GROUP_NOTIFY_LEAVE_FACETOFACE = "notify/leaveFaceToFace";//面对面建群退群
        public static final String GROUP_NOTIFY_KICK = "notify/kick"; //移除群成员
        public static final String GROUP_NOTIFY_MODIFY_CHANGE_ADMIN= "notify/change-admin";//修改群管理员
        public static final String GENERAL_TOP_MESSAGE = "notify/top-message";


        public static final String LOCATION = "location";
        public static final String UPLOAD_LOG_NOTIFY = "notify/upload-log";
    }
    /**发送时携带的扩展类型*/
    public static class SendExtraType 
    {
        public static final String EX_AGREE_VCARD = "agree_ex_vcard";
    }
    /**env 测试环境定义*/
    public static final int TEST_ENVIRONMENT_TYPE = 0;
    /**env 灰度环境定义*/
    public static final int GRAY_ENVORONMENT_TYPE = 1;
    /**env 正式环境定义*/
    public static final int NORMAL_ENVIRONMENT_TYPE = 2;
    /**文件类型: 1 图片 2 视频 3 语音 4 其他文件 5 语音转文字*/
    public static class FileType{
        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public static final int AUDIO = 3;
        public static final int NORMAL_FILE = 4;
        public static final int AUDIO_TEXT = 5;
    }
    /**
     * Three direction codes from 0 to 2; DIRECTION_CC is a receiving case kept apart from
     * DIRECTION_RECV.
     */
    public final static int DIRECTION_SEND = 0;
    public final static int DIRECTION_RECV = 1;
    public final static int DIRECTION_CC   = 2;//抄送收件
    /**
     * The same value 1 appears hard-coded as apps/1 in the position URLs of MsgIdSaveManager,
     * which do not read this constant.
     */
    public final static int APP_CODE         = 1;//平台指定的appcode
    //PC产品的appcode
    public final static int PC_APP_CODE = 3;
    public static class OnlineState {
        public static final int OFFLINE = 0;
        public static final int ONLINE = 1;
    }
    /**文件服务器返回的 文件过期状态码 */
    public static class FileDownloadedCode
    {
        public static final int FILE_DATE_EXPIRED = 301;
    }
    /**
     * MsgIdSaveManager compares this by equality with the HTTP status, so any other 2xx code
     * counts as failure there.
     */
    public final static int NET_RSP_SUCCESS = 200;
    /*断点续传下载成功返回码*/
    public final static int NET_CONTINUE_DOWNLOAD_FILE_RSP_SUCCESS = 206;
    /**
     * This is the standard HTTP code for a request that was accepted but not yet processed, and it
     * is kept separate from NET_RSP_SUCCESS.
     */
    public final static int SEND_MESSAGE_ACCEPT_RSP_SUCCESS = 202;
    /**
     * This is the standard HTTP status for a missing or rejected credential, such as the bearer
     * token these requests send.
     */
    public final static int TOKEN_INVALIED = 401;
    /**
     * Chat kinds use 1 and 2, notifications use 100 and 101, and the online-state change uses 10,
     * so the values do not form a contiguous range.
     */
    public static class MsgType
    {
        public final static int ONO_TO_ONE_MSG_TYPE  = 1;
        public final static int GROUP_MSG_TYPE        = 2;
        public final static int GROUP_NOTIFY_MSG_TYPE = 100;
        public final static int GENERAL_MSG_TYPE      = 101;
        public final static int ONLINE_STATE_CHANGE_STATE      = 10;
    }

    private static final String TEST_URL = "https://test.msgsync.example";
    private static final String GRAY_URL = "https://gray.msgsync.example:443";
    private static final String NORMAL_URL = "https://msgsync.example";
    /**
     * Public and not final, defaulting to NORMAL_URL; classes that copy it into their own fields,
     * such as MsgIdSaveManager, keep the value seen at copy time.
     */
    public static String BASE_URL = NORMAL_URL;

    static {
        // Each branch calls getLoginTestEnvironmentType again, and a value outside 0, 1 and 2
        // matches no branch and leaves NORMAL_URL. The system property read afterwards wins over
        // any branch, and when it is unset the URL chosen here stays.
        if(EnvUtils.getLoginTestEnvironmentType() == NewMsgConst.TEST_ENVIRONMENT_TYPE){
            BASE_URL = TEST_URL;
        }else if(EnvUtils.getLoginTestEnvironmentType() == NewMsgConst.GRAY_ENVORONMENT_TYPE){
            BASE_URL = GRAY_URL;
        }else if(EnvUtils.getLoginTestEnvironmentType() == NewMsgConst.NORMAL_ENVIRONMENT_TYPE){
            BASE_URL = NORMAL_URL;
        }
        // a run against a local server names it by the setting msgsync.server
        BASE_URL = System.getProperty("msgsync.server", BASE_URL);
    }
}
