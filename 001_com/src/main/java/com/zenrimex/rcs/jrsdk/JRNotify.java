/*
 * Builds tagged event records that carry notifications from the SDK's client, call, message,
 * group, auto-config, profile and capability areas. A record's top-level type names the category,
 * and only that category's object is filled in. The category object has its own type and exactly
 * one payload object, unless its type is NONE. The static createWith… factories set the tags and
 * allocate the payload. The caller then fills the payload's public fields and hands the record on.
 * Readers branch on the outer type, then the inner type, and read only the payload that pair
 * selects. Every other payload reference stays null.
 */
package com.zenrimex.rcs.jrsdk;

import android.support.annotation.IntDef;
import android.view.SurfaceView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Event holder whose nested classes are inner (non-static) classes, so each payload can only be
 * allocated through an existing outer object, as in notify.new Call(). The class has no access
 * modifier, so only code in this package can name it or call its factories.
 */
class JRNotify {

    /**
     * Category tag, one of CLI through CAP. A factory sets it together with the one matching
     * category field below. For example, createWithGroup sets it to GROUP (3) and leaves client,
     * call, message, autoConfig, profile and capResult null.
     */
    public int type;
    /**
     * Left at 0 by every factory here. Whatever correlation value it carries is assigned by the
     * code that builds the event after creation.
     */
    public int cookie;

    /**
     * Category objects. At most one is non-null, and which one it is must agree with type. Reading
     * a category that was not created and then touching its fields throws a NullPointerException.
     */
    public JRNotify.Client client;
    public JRNotify.Call call;
    public JRNotify.Message message;
    public JRNotify.Group group;
    public JRNotify.AutoConfig autoConfig;
    public JRNotify.Profile profile;
    public JRNotify.CapResult capResult;

    /**
     * Category tags stored in type. They are distinct small ints from 0 to 6, so a switch on type
     * can tell every category apart.
     */
    public static final int CLI = 0;
    public static final int CALL = 1;
    public static final int MESSAGE = 2;
    public static final int GROUP = 3;
    public static final int AUTO_CONFIG = 4;
    public static final int PROFILE = 5;
    public static final int CAP = 6;

    /**
     * Source-retention IntDef. Lint can flag an int outside the list where the annotation is
     * applied. Nothing is kept in bytecode, so an unlisted value passes at runtime without any
     * check.
     */
    @IntDef({CLI, CALL, MESSAGE, GROUP, AUTO_CONFIG, PROFILE, CAP})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * Result of a capability query for one number. It is the only category without its own
     * sub-type field. The cookie here is an Object, unlike the int cookie on the outer record.
     */
    public class CapResult {
        public String number;
        public boolean isSucceed;
        public int capType;
        public Object cookie;
    }

    /**
     * Sub-types for the client category. CLI_NONE is 0, the same as an unset int field, so a
     * Client whose type was never assigned reads as CLI_NONE.
     */
    public static final int CLI_NONE = 0;
    public static final int CLI_REGISTER = 1;
    public static final int CLI_INIT = 2;

    @IntDef({CLI_NONE, CLI_REGISTER, CLI_INIT})
    @Retention(RetentionPolicy.SOURCE)
    @interface CliType {
    }

    /**
     * Client-level event. type selects between the register and init payloads, and only the
     * selected one is allocated by createWithClient.
     */
    public class Client {

        /**
         * Either CLI_REGISTER or CLI_INIT when a payload exists. For an unknown sub-type it stays
         * at its default 0 (CLI_NONE), and both payloads stay null.
         */
        public int type;

        public Register register;
        public Init init;

        /**
         * Registration state change for a user. state and reason are raw ints whose meaning is
         * defined by the producer.
         */
        public class Register {

            public String user;
            public int state;
            public int reason;
        }

        /**
         * Outcome of client initialisation. When succeed is false, reason carries the failure
         * code.
         */
        public class Init {

            public boolean succeed;
            public int reason;
        }
    }

    /**
     * Call sub-types, numbered 0 to 17 without gaps. Each non-zero value has its own payload field
     * in Call and its own case in createWithCall.
     */
    public static final int CALL_NONE = 0;
    public static final int CALL_INCOMING = 1;
    public static final int CALL_OUTGONING = 2;
    public static final int CALL_ALERT = 3;
    public static final int CALL_TALKING = 4;
    public static final int CALL_TERMED = 5;
    public static final int CALL_TYPE_UPDATE = 6;
    public static final int CALL_HOLD = 7;
    public static final int CALL_UNHOLD = 8;
    public static final int CALL_HELD = 9;
    public static final int CALL_RECV_INFO = 10;
    public static final int CALL_NET_CHANGED = 11;
    public static final int CALL_MEMBER_UPDATE = 12;
    public static final int CALL_VIDEO_UPDATE = 13; // 视频流订阅更新
    public static final int CALL_VIDEO_RENDER_START = 14;//开始渲染
    public static final int CALL_RECV_RTP = 15;
    public static final int CALL_VIDEO_TALK_UPDATE = 16;//视频说话状态更新
    public static final int CALL_VIDEO_RMV_UPDATE = 17;//回收小窗已经被提前关闭
    @IntDef({
            CALL_NONE, CALL_INCOMING, CALL_OUTGONING, CALL_ALERT, CALL_TALKING, CALL_TERMED,
            CALL_TYPE_UPDATE, CALL_HOLD, CALL_UNHOLD, CALL_HELD, CALL_RECV_INFO,
            CALL_NET_CHANGED, CALL_MEMBER_UPDATE, CALL_VIDEO_UPDATE, CALL_RECV_RTP,
            CALL_VIDEO_TALK_UPDATE, CALL_VIDEO_RMV_UPDATE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface CallType {
    }

    /**
     * Call event wrapper. type tells which one of the seventeen payload fields below has been
     * allocated. Every other payload field stays null.
     */
    public class Call {

        public int type;

        /**
         * Payloads, one per call sub-type. Most carry callId, so a listener can route the event to
         * its call without knowing the sub-type in advance.
         */
        public Call.Incoming incoming;
        public Call.Outgoing outgoing;
        public Call.Alert alert;
        public Call.Talking talking;
        public Call.Termed termed;
        public Call.TypeUpdate typeUpdate;
        public Call.Hold hold;
        public Call.Unhold unhold;
        public Call.Held held;
        public Call.RecvInfo recvInfo;
        public Call.NetStateChanged netStateChanged;
        public Call.MembersUpdate membersUpdate;
        public Call.VideoStrmPtptUpdt videoStrmPtptUpdt;
        public Call.VideoRenderStart videoRenderStart;
        public Call.RecvRtp recvRtp;
        public VideoStrmSpkStateUpdt videoStrmSpkStateUpdt;
        public VideoStrmRmvWinUpdt videoStrmRmvWinUpdt;

        /**
         * New inbound call. The isVideo, isConf and isMcu flags default to false until the
         * producer sets them. renderId stays null unless assigned.
         */
        public class Incoming {

            public int callId;
            public String peerNumber;
            public String displayName;
            public boolean isVideo;
            public boolean isConf;
            public boolean isMcu;
            public String renderId;
        }

        /**
         * RTP reception state for a call. connected toggles as media starts or stops arriving.
         */
        public class RecvRtp {

            public int callId;
            public boolean connected;
        }

        /**
         * Outbound call start. Only the id is carried, so any other details have to be looked up
         * by callId.
         */
        public class Outgoing {

            public int callId;
        }

        /**
         * Alerting (ringing) stage of a call. confUri is only relevant when the producer fills it
         * in; otherwise it is null.
         */
        public class Alert {

            public int callId;
            public int alertType;
            public String confUri;
        }

        /**
         * Call entered the talking state. It repeats the peer and media flags from Incoming, so a
         * listener that missed Incoming still has them.
         */
        public class Talking {

            public int callId;
            public String peerNumber;
            public String displayName;
            public boolean isVideo;
            public boolean isMcu;
            public boolean isConf;
        }

        /**
         * Call ended. reason is a raw int supplied by the producer.
         */
        public class Termed {

            public int callId;
            public int reason;
        }

        /**
         * Audio/video switch for a call. isReq distinguishes an incoming request from the result
         * of a change. isSucceed only has meaning for results.
         */
        public class TypeUpdate {

            public int callId;
            public boolean isReq;
            public boolean isVideo;
            public boolean isSucceed;
        }

        /**
         * Outcome of a local hold request.
         */
        public class Hold {

            public int callId;
            public boolean holdOk;
        }

        /**
         * Outcome of a local unhold request.
         */
        public class Unhold {

            public int callId;
            public boolean unholdOk;
        }

        /**
         * Remote side put the call on hold (held true) or released it (held false).
         */
        public class Held {

            public int callId;
            public boolean held;
        }

        /**
         * In-call INFO content delivered as a string.
         */
        public class RecvInfo {

            public int callId;
            public String info;
        }

        /**
         * Network status change during a call. status is a raw int.
         */
        public class NetStateChanged {

            public int callId;
            public int status;
        }

        /**
         * Conference member list change for a call.
         */
        public class MembersUpdate {

            public int callId;
            /**
             * bFull set means members holds the complete list; clear means a partial update, which
             * a listener has to merge into what it already holds.
             */
            public boolean bFull;
            /**
             * Allocated with the payload, so the list is empty rather than null when no members
             * are added.
             */
            public List<MtcCallMember> members = new ArrayList<>();
        }

        /**
         * Video stream subscription change for a participant, keyed by stream name and number.
         */
        public class VideoStrmPtptUpdt {
            public int callId;
            public String strmName;
            public String number;
            public boolean isCameraOff;
        }

        /**
         * Carries the view that rendering has started on. This payload has no callId.
         */
        public class VideoRenderStart {
            public SurfaceView surfaceView;
        }

        public class VideoStrmRmvWinUpdt {
            /**
             * Starts as an empty list, so iterating it is valid even when nothing was removed.
             */
            public List<String> deleteNumbers = new ArrayList<>();
        }

        /**
         * Speaking-state change for a participant's video stream. talkState is a raw int set by
         * the producer.
         */
        public class VideoStrmSpkStateUpdt {
            public int callId;
            public int talkState;
            public String strmName;
            public String number;
        }
    }

    /**
     * Message sub-types, numbered 0 to 17. The order of these values differs from the order of the
     * cases in createWithMessage, which has no effect on a switch.
     */
    public static final int MESSAGE_NONE = 0;
    public static final int MESSAGE_RECV = 1;
    public static final int MESSAGE_SEND_RESULT = 2;
    public static final int MESSAGE_FILE_UPDATE = 3;
    public static final int MESSAGE_SESS_UPDATE = 4;
    public static final int MESSAGE_GEO_RELEASE = 5;
    public static final int MESSAGE_GEO_UPDATE = 6;
    public static final int MESSAGE_REVOKE_RESULT = 7;
    public static final int MESSAGE_RECV_REVOKE = 8;
    public static final int MESSAGE_REPORT_RESULT = 9;
    public static final int MESSAGE_OFFLINE = 10;
    public static final int MESSAGE_DELIVERED_RECV = 11;
    public static final int MESSAGE_READ_RECV = 12;
    public static final int MESSAGE_SEND_DELIVERED_RESULT = 13;
    public static final int MESSAGE_SEND_DISP_RESULT = 14;
    public static final int MESSAGE_DELI_FAILED_RECV = 15;
    public static final int MESSAGE_HTTP_FILE_UPDATE = 16;
    public static final int MESSAGE_PUSH_MSG_RECV = 17;

    @IntDef({
            MESSAGE_NONE, MESSAGE_RECV, MESSAGE_SEND_RESULT, MESSAGE_FILE_UPDATE,
            MESSAGE_HTTP_FILE_UPDATE, MESSAGE_SESS_UPDATE, MESSAGE_GEO_RELEASE,
            MESSAGE_GEO_UPDATE, MESSAGE_REVOKE_RESULT, MESSAGE_RECV_REVOKE,
            MESSAGE_REPORT_RESULT, MESSAGE_OFFLINE, MESSAGE_DELIVERED_RECV,
            MESSAGE_READ_RECV, MESSAGE_SEND_DELIVERED_RESULT, MESSAGE_SEND_DISP_RESULT,
            MESSAGE_DELI_FAILED_RECV,MESSAGE_PUSH_MSG_RECV
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageType {
    }

    /**
     * Message event wrapper. type selects exactly one of the seventeen payload fields. The rest
     * stay null.
     */
    public class Message {

        public int type;

        public Message.Recv recv;
        public Message.SendResult sendResult;
        public Message.ReportResult reportResult;
        public Message.FileMessageUpdate fileMessageUpdate;
        public Message.FileSessUpdate fileSessUpdate;
        public GeoRelease geoRelease;
        public GeoMessageUpdate geoMessageUpdate;
        public RevokeResult revokeResult;
        public RecvRevoke recvRevoke;
        public OfflineMsgRecv offlineMsgRecv;
        public DeliResult deliResult;
        public DeliRecv deliRecv;
        public DeliFailRecv deliFailRecv;
        public ReadRecv readRecv;
        public HttpFileUpdate httpFileUpdate;
        public DispResult dispResult;
        public PushMessageRecv pushMessageRecv;

        public class Recv {

            /**
             * Received message item. It is null until the producer assigns it, because the factory
             * allocates only the Recv shell.
             */
            public MtcMessageItem item;
        }

        /**
         * Result of sending a message. It is identified by imdnId and, for group chats, by
         * groupChatId and sessIdentity. cookie is an Object that the sender can use to match the
         * result to its request.
         */
        public class SendResult {
            public String groupChatId;
            public String sessIdentity;
            public String imdnId;
            public Object cookie;
            public int contentType;
            public int state;
            public int stateCode;
            public long timestamp;
            public int reason;
        }

        /**
         * Progress and state of a file transfer. Sizes are int, so byte counts above
         * Integer.MAX_VALUE cannot be represented here.
         */
        public class FileMessageUpdate {

            public String imdnMsgId;
            public String fileTransId;
            public int state;
            public long timestamp;
            public int reason;
            public int transfSize;
            public int totalSize;
        }

        /**
         * Session-level change for a file transfer, identified only by fileTransId.
         */
        public class FileSessUpdate {

            public String fileTransId;
            public int sessUpdateType;
        }

        /**
         * Geolocation message state with its coordinates. radius is a float, while latitude and
         * longitude are doubles.
         */
        public class GeoMessageUpdate {

            public String imdnMsgId;
            public String geoTransId;
            public int state;
            public long timestamp;
            public String label;
            public double longitude;
            public double latitude;
            public float radius;
            public int reason;
        }

        /**
         * Release of a geolocation transfer, identified only by its transfer id.
         */
        public class GeoRelease {

            public String geoTransId;
        }

        /**
         * Outcome of revoking one sent message, identified by imdnId.
         */
        public class RevokeResult {
            public String imdnId;
            public boolean isSucceed;
        }

        /**
         * A peer revoked a message. groupChatId and sessIdentity locate the conversation when it
         * is a group chat.
         */
        public class RecvRevoke {
            public String groupChatId;
            public String sessIdentity;
            public String imdnId;
            public String peerNumber;
        }

        /**
         * Outcome of a report request for a message, identified by the same fields as RecvRevoke
         * plus a success flag.
         */
        public class ReportResult {
            public boolean isSucceed;
            public String groupChatId;
            public String sessIdentity;
            public String imdnId;
            public String peerNumber;
        }

        public class OfflineMsgRecv {
            /**
             * Unlike the call lists, this list is not pre-allocated, so it is null until the
             * producer assigns one.
             */
            public ArrayList<MtcMessageItem> items;
        }

        /**
         * Delivery report received from a peer for a sent message.
         */
        public class DeliRecv {
            public String imdnId;
            public String peerNumber;
        }

        /**
         * Delivery-failure report received from a peer.
         */
        public class DeliFailRecv {
            public String imdnId;
            public String peerNumber;
        }

        /**
         * Outcome of sending this side's delivery report.
         */
        public class DeliResult {
            public String imdnId;
            public boolean succeed;
        }

        /**
         * Outcome of sending this side's display (read) report.
         */
        public class DispResult {
            public String imdnId;
            public boolean succeed;
        }

        /**
         * Read report received from a peer.
         */
        public class ReadRecv {
            public String imdnId;
            public String peerNumber;
        }

        /**
         * Pushed message content for a number, tagged with a raw pushType.
         */
        public class PushMessageRecv {
            public String number;
            public String content;
            public int pushType;
        }

        /**
         * HTTP file-transfer update that also carries the file metadata, the thumbnail metadata,
         * the message-item flags and geolocation data. A listener can therefore build or refresh a
         * message record from this one object.
         */
        public class HttpFileUpdate {
            public String fileTransId;
            public String fileUrl;
            public String fileType;
            public String content;
            public String thumbUrl;
            public String thumbType;
            public String fileName;
            public int fileValidity;
            public int thumbValidity;
            public int totalSize;
            public int thumbSize;
            public int transfSize;
            public int state;
            public int statCode;

            //messageitem
            public String hashValue;
            /**
             * isSend tells which direction the transfer went. isRefresh marks an update to an
             * existing record rather than a new one.
             */
            public boolean isSend;
            public boolean isRefresh;
            public boolean isSucceed;
            public boolean isThumb;//是否是缩略图结果通知

            //地理位置
            public String geoLabel;
            /**
             * Geo fields are only meaningful when the transferred content is a location. Otherwise
             * they keep their defaults (null or 0).
             */
            public String geoFreeText;
            public double geoLatitude;
            public double geoLongitude;
            public float geoRadius;
        }

    }

    /**
     * Group sub-types. 1 to 16 cover session-based group operations and HTTP join, and 17 to 25
     * cover the HTTP-based variants. Each value has its own case in createWithGroup.
     */
    public static final int GROUP_NONE = 0;
    public static final int GROUP_RECV_INVITE = 1;
    public static final int GROUP_ACCEPT = 2;
    public static final int GROUP_SESS_INVALID = 3;
    public static final int GROUP_PARTP_ADD_RESULT = 4;
    public static final int GROUP_PARTP_EPL_RESULT = 5;
    public static final int GROUP_SUBJECT_MDFY_RESULT = 6;
    public static final int GROUP_CHAIRMAN_MDFY_RESULT = 7;
    public static final int GROUP_DISPALY_NAME_MDFY_RESULT = 8;
    public static final int GROUP_LEAVE_RESULT = 9;
    public static final int GROUP_DISSLOVE_RESULT = 10;
    public static final int GROUP_SUB_LIST_RESULT = 11;
    public static final int GROUP_SUB_INFO_RESULT = 12;
    public static final int GROUP_PARTP_UPDATE = 13;
    public static final int GROUP_JOIN_WALL_RESULT = 14;
    public static final int GROUP_QUIT_WALL_RESULT = 15;
    public static final int GROUP_HTTP_JOIN = 16;

    public static final int GROUP_HTTP_CREATE_RESULT = 17;
    public static final int GROUP_HTTP_DISSLOVE_RESULT = 18;
    public static final int GROUP_HTTP_SUBJECT_MDFY_RESULT = 19;
    public static final int GROUP_HTTP_DISPALY_NAME_MDFY_RESULT = 20;
    public static final int GROUP_HTTP_SUB_INFO_RESULT = 21;
    public static final int GROUP_HTTP_SUB_LIST_RESULT = 22;
    public static final int GROUP_HTTP_CHAIRMAN_MDFY_RESULT = 23;
    public static final int GROUP_HTTP_PARTP_ADD_RESULT = 24;
    public static final int GROUP_HTTP_PARTP_EPL_RESULT = 25;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            GROUP_NONE, GROUP_RECV_INVITE, GROUP_ACCEPT,
            GROUP_SESS_INVALID, GROUP_PARTP_ADD_RESULT, GROUP_PARTP_EPL_RESULT,
            GROUP_SUBJECT_MDFY_RESULT, GROUP_CHAIRMAN_MDFY_RESULT,
            GROUP_DISPALY_NAME_MDFY_RESULT, GROUP_LEAVE_RESULT,
            GROUP_DISSLOVE_RESULT, GROUP_SUB_LIST_RESULT, GROUP_SUB_INFO_RESULT,
            GROUP_PARTP_UPDATE, GROUP_JOIN_WALL_RESULT, GROUP_QUIT_WALL_RESULT,
            GROUP_HTTP_JOIN,
            GROUP_HTTP_CREATE_RESULT, GROUP_HTTP_DISSLOVE_RESULT, GROUP_HTTP_SUBJECT_MDFY_RESULT, GROUP_HTTP_DISPALY_NAME_MDFY_RESULT,
            GROUP_HTTP_SUB_INFO_RESULT, GROUP_HTTP_SUB_LIST_RESULT, GROUP_HTTP_CHAIRMAN_MDFY_RESULT, GROUP_HTTP_PARTP_ADD_RESULT,GROUP_HTTP_PARTP_EPL_RESULT
    })
    @interface GroupType {
    }

    /**
     * Group event wrapper. type selects exactly one of the twenty-five payload fields below. Every
     * other payload field stays null.
     */
    public class Group {

        public int type;

        public Group.RecvInvite recvInvite;
        public Group.Accept accept;
        public Group.SessInvalid sessInvalid;
        public Group.PartpAddResult partpAddResult;
        public Group.PartpEplResult partpEplResult;
        public Group.SubjectMdfyResult subjectMdfyResult;
        public Group.ChairManMdfyResult chairManMdfyResult;
        public Group.DisplayNameMdfyResult displayNameMdfyResult;
        public Group.LeaveResult leaveResult;
        public Group.DissolveResult dissolveResult;
        public Group.SubListResult subListResult;
        public Group.SubInfoResult subInfoResult;
        public Group.PartpUpdate partpUpdate;
        public Group.JoinIconWallResult joinIconWallResult;
        public Group.QuitIconWallResult quitIconWallResult;
        public Group.JoinGroupResult joinGroupResult;

        public Group.HttpCreateResult httpCreateResult;
        public Group.HttpDissolveResult httpDissolveResult;
        public Group.HttpSubjectMdfyResult httpSubjectMdfyResult;
        public Group.HttpChairManMdfyResult httpChairManMdfyResult;
        public Group.HttpDisplayNameMdfyResult httpDisplayNameMdfyResult;
        public Group.HttpGroupSubInfoResult httpGroupSubInfoResult;
        public Group.HttpGroupSubListResult httpGroupSubListResult;
        public Group.HttpPartpAddResult httpPartpAddResult;
        public Group.HttpPartpEplResult httpPartpEplResult;

        /**
         * The HTTP results share the fields cookie, isSucceed and stateCode. The int cookie lets a
         * caller match a result to the request that produced it.
         */
        public class HttpPartpEplResult{
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
        }
        public class HttpPartpAddResult{
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
        }
        /**
         * Create result. groupItem and memberList stay null until the producer assigns them.
         */
        public class HttpCreateResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
            public MtcGroupItem groupItem;
            public ArrayList<MtcGroupMember> memberList;
        }

        public class HttpDissolveResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
        }

        public class HttpSubjectMdfyResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
        }

        public class HttpChairManMdfyResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
        }

        public class HttpDisplayNameMdfyResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
        }

        /**
         * groupItem and memberList have no access modifier, so only code in this package can read
         * or set them.
         */
        public class HttpGroupSubInfoResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
            MtcGroupItem groupItem;
            ArrayList<MtcGroupMember> memberList;
        }

        /**
         * version lets a listener compare the returned list with one it already has. groupItems is
         * package-private.
         */
        public class HttpGroupSubListResult {
            public int cookie;
            public boolean isSucceed;
            public int stateCode;
            public int version;
            ArrayList<MtcGroupItem> groupItems;
        }

        /**
         * Result of joining a group over HTTP, created for GROUP_HTTP_JOIN. Its cookie is an
         * Object, unlike the int cookies in the other HTTP results.
         */
        public class JoinGroupResult {
            public boolean isSucceed;
            public String groupChatId;
            public String subject;
            public String sessIdentity;
            public int stateCode;
            public Object cookie;
        }

        /**
         * Invitation to a group session. isCreate is package-private, while the other fields are
         * public.
         */
        public class RecvInvite {

            public String sessidentity;
            boolean isCreate;
            public int sessType;
            public String groupChatId;
            public String groupSubject;
            public String peerNumber;
            public String peerName;
            public int groupVersion;
            public int cookie;
            public int groupType;
        }

        /**
         * Result of joining the icon wall. validTime and commandId come with the member list,
         * which is null until assigned.
         */
        public class JoinIconWallResult {
            public boolean isSucceed;
            public int stateCode;
            public Object cookie;
            public int validTime;
            public String commandId;
            public ArrayList<MtcGroupMember> memberList;
        }

        public class QuitIconWallResult {
            public boolean isSucceed;
            public int stateCode;
            public Object cookie;
        }

        /**
         * Group session accepted, with session id, version and timestamp. isPrise and isPartp are
         * plain flags set by the producer.
         */
        public class Accept {

            public String sessidentity;
            public int cookie;
            public int sessType;
            public int sessId;
            public String groupChatId;
            public String groupSubject;
            public int groupVersion;
            public long timeStamp;
            public boolean isPrise;
            public boolean isPartp;
            public int sessUpdateType;
        }

        /**
         * Group session became invalid. stateCode and sessUpdateType carry the cause as raw ints.
         */
        public class SessInvalid {
            public int cookie;
            public String sessidentity;
            public String groupChatId;
            public int sessType;
            public int sessUpdateType;
            public int stateCode;
        }

        /**
         * Outcome of adding participants.
         */
        public class PartpAddResult {

            public int cookie;
            public boolean isSucceed;
            public String sessidentity;
            public String groupChatId;
            public int stateCode;
        }

        /**
         * Participant change. bFullNtfy set means memberList is the complete roster. Clear means
         * it holds only the changes.
         */
        public class PartpUpdate {

            public int cookie;
            public boolean bFullNtfy;
            public ArrayList<MtcGroupMember> memberList;
            public MtcGroupItem groupItem;
        }

        /**
         * Outcome of removing participants.
         */
        public class PartpEplResult {

            public int cookie;
            public boolean isSucceed;
            public String sessidentity;
            public String groupChatId;
            public int stateCode;
        }

        /**
         * The modify, leave and dissolve results share this layout of cookie, success flag,
         * session identity, chat id and stateCode.
         */
        public class SubjectMdfyResult {

            public int cookie;
            public boolean isSucceed;
            public String sessIdentity;
            public String groupChatId;
            public int stateCode;
        }

        public class ChairManMdfyResult {

            public int cookie;
            public boolean isSucceed;
            public String sessIdentity;
            public String groupChatId;
            public int stateCode;
        }

        public class DisplayNameMdfyResult {

            public int cookie;
            public boolean isSucceed;
            public String sessIdentity;
            public String groupChatId;
            public int stateCode;
        }

        public class LeaveResult {

            public int cookie;
            public boolean isSucceed;
            public String sessIdentity;
            public String groupChatId;
            public int stateCode;
        }

        public class DissolveResult {

            public int cookie;
            public boolean isSucceed;
            public String sessIdentity;
            public String groupChatId;
            public int stateCode;
        }

        /**
         * Subscribed group list with its version. groupItems is package-private and null until
         * assigned.
         */
        public class SubListResult {

            public int cookie;
            public boolean isSucceed;
            ArrayList<MtcGroupItem> groupItems;
            public int stateCode;
            public int groupListVersion;
        }

        /**
         * Group details with members. This result has no cookie, so it cannot be matched to a
         * particular request by cookie.
         */
        public class SubInfoResult {

            public boolean isSucceed;
            public int stateCode;
            ArrayList<MtcGroupMember> memberList;

            MtcGroupItem groupItem;
        }
    }

    /**
     * Auto-config sub-types, 0 to 4. AUTO_NONE equals the default int value.
     */
    public static final int AUTO_NONE = 0;
    public static final int AUTO_RESULT = 1;
    public static final int AUTO_EXPIRE = 2;
    public static final int AUTO_AUTH_IND = 3;
    public static final int AUTO_RETRY = 4;

    @IntDef({AUTO_NONE, AUTO_RESULT, AUTO_EXPIRE, AUTO_AUTH_IND, AUTO_RETRY})
    @Retention(RetentionPolicy.SOURCE)
    @interface AutoConfigType {
    }

    /**
     * Auto-config event wrapper. type selects one of the result, expire, authInd or retry
     * payloads.
     */
    public class AutoConfig {

        public int type;

        public AutoConfig.Result result;
        public AutoConfig.Expire expire;
        public AutoConfig.AuthInd authInd;
        public AutoConfig.Retry retry;

        /**
         * Outcome of configuration retrieval. errorCode is only relevant when isSucceed is false.
         */
        public class Result {

            public boolean isSucceed;
            public int cpId;
            public int errorCode;
        }

        /**
         * Expiry notice. expireType is a raw int.
         */
        public class Expire {

            public int expireType;
        }

        public class AuthInd {

            public int cpId;
        }

        /**
         * Outcome of a retry, with the same fields as Result.
         */
        public class Retry {

            public int cpId;
            public boolean isSucceed;
            public int errorCode;
        }
    }

    /**
     * Profile sub-types, 0 to 3.
     */
    public static final int PROFILE_NONE = 0;
    public static final int PROFILE_LOAD_SELF = 1;
    public static final int PROFILE_UPDATE_SELF = 2;
    public static final int PROFILE_LOAD_USER = 3;

    @IntDef({PROFILE_NONE, PROFILE_LOAD_SELF, PROFILE_UPDATE_SELF, PROFILE_LOAD_USER})
    @Retention(RetentionPolicy.SOURCE)
    @interface ProfileType {
    }

    /**
     * Profile icon event wrapper. type selects one of the three payloads.
     */
    public class Profile {

        public int type;
        public Profile.SelfIconLoadNotify selfIconLoadNotify;
        public Profile.SelfIconUploadNotify selfIconUploadNotify;
        public Profile.UserIconLoadNotify userIconLoadNotify;

        /**
         * Another user's icon load result. iconPath is only relevant when succeed is true.
         */
        public class UserIconLoadNotify {

            public boolean succeed;
            public String number;
            public String iconPath;
            public int stateCode;
        }

        public class SelfIconLoadNotify {

            public boolean succeed;
            public int stateCode;
            public String iconPath;
        }

        public class SelfIconUploadNotify {

            public boolean succeed;
        }
    }

    /**
     * Creates a CLI record. The Client object always exists, but a payload exists only for
     * CLI_REGISTER or CLI_INIT. For example, createWithClient(2) gives type CLI, client.type
     * CLI_INIT, client.init allocated and client.register null.
     */
    public static JRNotify createWithClient(int cliType) {
        JRNotify notify = new JRNotify();
        // The Client has to exist before the switch, because each payload is built with
        // notify.client.new …, which needs a non-null outer object.
        notify.client = notify.new Client();
        notify.type = CLI;
        switch (cliType) {
            // CLI_NONE and unknown values share this branch. They leave client.type at 0 and
            // allocate no payload.
            case CLI_NONE:
            default:
                break;
            case CLI_REGISTER:
                notify.client.type = CLI_REGISTER;
                notify.client.register = notify.client.new Register();
                break;
            case CLI_INIT:
                notify.client.type = CLI_INIT;
                notify.client.init = notify.client.new Init();
                break;
        }
        return notify;
    }

    /**
     * Creates a CALL record and sets call.type and the matching payload. For example,
     * createWithCall(CALL_HELD) gives type 1, call.type 9 and call.held allocated, and leaves the
     * other sixteen payloads null.
     */
    public static JRNotify createWithCall(int callType) {
        JRNotify notify = new JRNotify();
        // Created first, because every payload below is an inner instance of this Call.
        notify.call = notify.new Call();
        notify.type = CALL;
        switch (callType) {
            case CALL_INCOMING:
                notify.call.type = CALL_INCOMING;
                notify.call.incoming = notify.call.new Incoming();
                break;
            case CALL_OUTGONING:
                notify.call.type = CALL_OUTGONING;
                notify.call.outgoing = notify.call.new Outgoing();
                break;
            case CALL_ALERT:
                notify.call.type = CALL_ALERT;
                notify.call.alert = notify.call.new Alert();
                break;
            case CALL_TALKING:
                notify.call.type = CALL_TALKING;
                notify.call.talking = notify.call.new Talking();
                break;
            case CALL_TERMED:
                notify.call.type = CALL_TERMED;
                notify.call.termed = notify.call.new Termed();
                break;
            case CALL_TYPE_UPDATE:
                notify.call.type = CALL_TYPE_UPDATE;
                notify.call.typeUpdate = notify.call.new TypeUpdate();
                break;
            case CALL_HOLD:
                notify.call.type = CALL_HOLD;
                notify.call.hold = notify.call.new Hold();
                break;
            case CALL_UNHOLD:
                notify.call.type = CALL_UNHOLD;
                notify.call.unhold = notify.call.new Unhold();
                break;
            case CALL_HELD:
                notify.call.type = CALL_HELD;
                notify.call.held = notify.call.new Held();
                break;
            case CALL_RECV_INFO:
                notify.call.type = CALL_RECV_INFO;
                notify.call.recvInfo = notify.call.new RecvInfo();
                break;
            case CALL_NET_CHANGED:
                notify.call.type = CALL_NET_CHANGED;
                notify.call.netStateChanged = notify.call.new NetStateChanged();
                break;
            case CALL_MEMBER_UPDATE:
                notify.call.type = CALL_MEMBER_UPDATE;
                notify.call.membersUpdate = notify.call.new MembersUpdate();
                break;
            case CALL_VIDEO_UPDATE:
                notify.call.type = CALL_VIDEO_UPDATE;
                notify.call.videoStrmPtptUpdt = notify.call.new VideoStrmPtptUpdt();
                break;
            case CALL_VIDEO_RENDER_START:
                notify.call.type = CALL_VIDEO_RENDER_START;
                notify.call.videoRenderStart = notify.call.new VideoRenderStart();
                break;
            case CALL_RECV_RTP:
                notify.call.type = CALL_RECV_RTP;
                notify.call.recvRtp = notify.call.new RecvRtp();
                break;
            case CALL_VIDEO_TALK_UPDATE:
                notify.call.type = CALL_VIDEO_TALK_UPDATE;
                notify.call.videoStrmSpkStateUpdt = notify.call.new VideoStrmSpkStateUpdt();
                break;
            case CALL_VIDEO_RMV_UPDATE:
                notify.call.type = CALL_VIDEO_RMV_UPDATE;
                notify.call.videoStrmRmvWinUpdt = notify.call.new VideoStrmRmvWinUpdt();
                break;
            // CALL_NONE and any unknown value fall through to here and set call.type to CALL_NONE.
            // No payload is allocated, so a listener must check the type before reading any
            // payload.
            default:
                notify.call.type = CALL_NONE;
                break;
        }
        return notify;
    }
    /*****************消息Start************************************/
    public static class Status {
        /**
         * Transfer states, with sending states from 1 to 5 and receiving states from 6 to 10.
         * These numbers overlap with the other constant groups below, so a value is only
         * meaningful together with the field it came from.
         */
        public static final int INIT = 0;
        public static final int SEND_INVITE = 1;
        public static final int SENDING = 2;
        public static final int SENDING_PAUSE = 3;
        public static final int SEND_OK = 4;
        public static final int SEND_FAILED = 5;
        public static final int RECV_INVITE = 6;
        public static final int RECVING = 7;
        public static final int RECV_PAUSE = 8;
        public static final int RECV_OK = 9;
        public static final int RECV_FAILED = 10;
    }

    public static class Error {
        /**
         * Error codes starting at NONE = 0, so an unset int reads as no error.
         */
        public static final int NONE = 0;
        public static final int NOT_LOGIN = 1;
        public static final int FUNCTION_ERROR = 2;
        public static final int PARAM_ERROR = 3;
        public static final int SESS_ERROR = 4;
        public static final int FILE_NOT_EXIST = 5;
        public static final int THUMB_NOT_EXIST = 6;
        public static final int OTHER = 7;
    }

    public static class SessionType {
        /**
         * Session responses. ACCEPT is 0, which is also the default value of an unset int.
         */
        public static final int ACCEPT = 0;
        public static final int CANCEL = 1;
        public static final int REJECT = 2;
        public static final int RELEASE = 3;
    }

    public static class Direction {
        /**
         * Transfer direction, SEND = 0 or RECV = 1.
         */
        public static final int SEND = 0;
        public static final int RECV = 1;
    }

    public static class TalkState {
        /**
         * Talk states start at 1, so a 0 value is not one of these states.
         */
        public static final int STAY = 1;
        public static final int TALKING = 2;
        public static final int STOP_TALKING = 3;
    }

    public static class MsgType {

        /**
         * Message content kinds. UNKNOWN = 0 covers an unset field.
         */
        public static final int UNKNOWN = 0;
        public static final int TEXT = 1;
        public static final int IMAGE = 2;
        public static final int VIDEO = 3;
        public static final int AUDIO = 4;
        public static final int VCARD = 5;
        public static final int GEO = 6;
        public static final int OTHER_FILE = 7;
    }

    /**
     * Creates a GROUP record for one group sub-type. For example,
     * createWithGroup(GROUP_HTTP_JOIN), which is 16, allocates joinGroupResult rather than a field
     * named after the HTTP constant.
     */
    public static JRNotify createWithGroup(int groupType) {
        JRNotify notify = new JRNotify();
        // The Group object has to exist before the switch, because each payload is created as
        // notify.group.new ….
        notify.group = notify.new Group();
        notify.type = GROUP;
        switch (groupType) {
            case GROUP_RECV_INVITE:
                notify.group.type = GROUP_RECV_INVITE;
                notify.group.recvInvite = notify.group.new RecvInvite();
                break;
            case GROUP_ACCEPT:
                notify.group.type = GROUP_ACCEPT;
                notify.group.accept = notify.group.new Accept();
                break;
            case GROUP_SESS_INVALID:
                notify.group.type = GROUP_SESS_INVALID;
                notify.group.sessInvalid = notify.group.new SessInvalid();
                break;
            case GROUP_PARTP_ADD_RESULT:
                notify.group.type = GROUP_PARTP_ADD_RESULT;
                notify.group.partpAddResult = notify.group.new PartpAddResult();
                break;
            case GROUP_PARTP_EPL_RESULT:
                notify.group.type = GROUP_PARTP_EPL_RESULT;
                notify.group.partpEplResult = notify.group.new PartpEplResult();
                break;
            case GROUP_SUBJECT_MDFY_RESULT:
                notify.group.type = GROUP_SUBJECT_MDFY_RESULT;
                notify.group.subjectMdfyResult = notify.group.new SubjectMdfyResult();
                break;
            case GROUP_CHAIRMAN_MDFY_RESULT:
                notify.group.type = GROUP_CHAIRMAN_MDFY_RESULT;
                notify.group.chairManMdfyResult = notify.group.new ChairManMdfyResult();
                break;
            case GROUP_DISPALY_NAME_MDFY_RESULT:
                notify.group.type = GROUP_DISPALY_NAME_MDFY_RESULT;
                notify.group.displayNameMdfyResult = notify.group.new DisplayNameMdfyResult();
                break;
            case GROUP_LEAVE_RESULT:
                notify.group.type = GROUP_LEAVE_RESULT;
                notify.group.leaveResult = notify.group.new LeaveResult();
                break;
            case GROUP_DISSLOVE_RESULT:
                notify.group.type = GROUP_DISSLOVE_RESULT;
                notify.group.dissolveResult = notify.group.new DissolveResult();
                break;
            case GROUP_SUB_LIST_RESULT:
                notify.group.type = GROUP_SUB_LIST_RESULT;
                notify.group.subListResult = notify.group.new SubListResult();
                break;
            case GROUP_SUB_INFO_RESULT:
                notify.group.type = GROUP_SUB_INFO_RESULT;
                notify.group.subInfoResult = notify.group.new SubInfoResult();
                break;
            case GROUP_PARTP_UPDATE:
                notify.group.type = GROUP_PARTP_UPDATE;
                notify.group.partpUpdate = notify.group.new PartpUpdate();
                break;
            case GROUP_JOIN_WALL_RESULT:
                notify.group.type = GROUP_JOIN_WALL_RESULT;
                notify.group.joinIconWallResult = notify.group.new JoinIconWallResult();
                break;
            case GROUP_QUIT_WALL_RESULT:
                notify.group.type = GROUP_QUIT_WALL_RESULT;
                notify.group.quitIconWallResult = notify.group.new QuitIconWallResult();
                break;
            case GROUP_HTTP_JOIN:
                notify.group.type = GROUP_HTTP_JOIN;
                notify.group.joinGroupResult = notify.group.new JoinGroupResult();
                break;
            case GROUP_HTTP_CREATE_RESULT:
                notify.group.type = GROUP_HTTP_CREATE_RESULT;
                notify.group.httpCreateResult = notify.group.new HttpCreateResult();
                break;
            case GROUP_HTTP_DISSLOVE_RESULT:
                notify.group.type = GROUP_HTTP_DISSLOVE_RESULT;
                notify.group.httpDissolveResult = notify.group.new HttpDissolveResult();
                break;
            case GROUP_HTTP_SUBJECT_MDFY_RESULT:
                notify.group.type = GROUP_HTTP_SUBJECT_MDFY_RESULT;
                notify.group.httpSubjectMdfyResult = notify.group.new HttpSubjectMdfyResult();
                break;
            case GROUP_HTTP_DISPALY_NAME_MDFY_RESULT:
                notify.group.type = GROUP_HTTP_DISPALY_NAME_MDFY_RESULT;
                notify.group.httpDisplayNameMdfyResult = notify.group.new HttpDisplayNameMdfyResult();
                break;
            case GROUP_HTTP_SUB_INFO_RESULT:
                notify.group.type = GROUP_HTTP_SUB_INFO_RESULT;
                notify.group.httpGroupSubInfoResult = notify.group.new HttpGroupSubInfoResult();
                break;
            case GROUP_HTTP_SUB_LIST_RESULT:
                notify.group.type = GROUP_HTTP_SUB_LIST_RESULT;
                notify.group.httpGroupSubListResult = notify.group.new HttpGroupSubListResult();
                break;
            case GROUP_HTTP_CHAIRMAN_MDFY_RESULT:
                notify.group.type = GROUP_HTTP_CHAIRMAN_MDFY_RESULT;
                notify.group.httpChairManMdfyResult = notify.group.new HttpChairManMdfyResult();
                break;
            case GROUP_HTTP_PARTP_ADD_RESULT:
                notify.group.type = GROUP_HTTP_PARTP_ADD_RESULT;
                notify.group.httpPartpAddResult = notify.group.new HttpPartpAddResult();
                break;
            case GROUP_HTTP_PARTP_EPL_RESULT:
                notify.group.type = GROUP_HTTP_PARTP_EPL_RESULT;
                notify.group.httpPartpEplResult = notify.group.new HttpPartpEplResult();
                break;
            // Unknown values, including GROUP_NONE, leave group.type at its default 0 and allocate
            // no payload.
            default:
                break;
        }
        return notify;
    }

    /**
     * Creates a MESSAGE record for one message sub-type. For example,
     * createWithMessage(MESSAGE_OFFLINE), which is 10, allocates offlineMsgRecv, and its items
     * list is still null afterwards.
     */
    public static JRNotify createWithMessage(int messageType) {
        JRNotify notify = new JRNotify();
        // The Message object has to exist before any payload, because each payload is created as
        // notify.message.new ….
        notify.message = notify.new Message();
        notify.type = MESSAGE;
        switch (messageType) {
            case MESSAGE_RECV:
                notify.message.type = MESSAGE_RECV;
                // Only the Recv wrapper is allocated here. Its item stays null until the producer
                // sets it.
                notify.message.recv =
                        notify.message.new Recv();
                break;
            case MESSAGE_SEND_RESULT:
                notify.message.type = MESSAGE_SEND_RESULT;
                notify.message.sendResult = notify.message.new SendResult();
                break;
            case MESSAGE_FILE_UPDATE:
                notify.message.type = MESSAGE_FILE_UPDATE;
                notify.message.fileMessageUpdate =
                        notify.message.new FileMessageUpdate();
                break;
            case MESSAGE_SESS_UPDATE:
                notify.message.type = MESSAGE_SESS_UPDATE;
                notify.message.fileSessUpdate =
                        notify.message.new FileSessUpdate();
                break;
            case MESSAGE_GEO_RELEASE:
                notify.message.type = MESSAGE_GEO_RELEASE;
                notify.message.geoRelease =
                        notify.message.new GeoRelease();
                break;
            case MESSAGE_GEO_UPDATE:
                notify.message.type = MESSAGE_GEO_UPDATE;
                notify.message.geoMessageUpdate =
                        notify.message.new GeoMessageUpdate();
                break;
            case MESSAGE_REVOKE_RESULT:
                notify.message.type = MESSAGE_REVOKE_RESULT;
                notify.message.revokeResult = notify.message.new RevokeResult();
                break;
            case MESSAGE_RECV_REVOKE:
                notify.message.type = MESSAGE_RECV_REVOKE;
                notify.message.recvRevoke = notify.message.new RecvRevoke();
                break;
            case MESSAGE_REPORT_RESULT:
                notify.message.type = MESSAGE_REPORT_RESULT;
                notify.message.reportResult = notify.message.new ReportResult();
                break;
            case MESSAGE_OFFLINE:
                notify.message.type = MESSAGE_OFFLINE;
                notify.message.offlineMsgRecv = notify.message.new OfflineMsgRecv();
                break;
            case MESSAGE_DELIVERED_RECV:
                notify.message.type = MESSAGE_DELIVERED_RECV;
                notify.message.deliRecv = notify.message.new DeliRecv();
                break;
            case MESSAGE_READ_RECV:
                notify.message.type = MESSAGE_READ_RECV;
                notify.message.readRecv = notify.message.new ReadRecv();
                break;
            case MESSAGE_PUSH_MSG_RECV:
                notify.message.type = MESSAGE_PUSH_MSG_RECV;
                notify.message.pushMessageRecv = notify.message.new PushMessageRecv();
                break;
            case MESSAGE_SEND_DELIVERED_RESULT:
                notify.message.type = MESSAGE_SEND_DELIVERED_RESULT;
                notify.message.deliResult = notify.message.new DeliResult();
                break;
            case MESSAGE_SEND_DISP_RESULT:
                notify.message.type = MESSAGE_SEND_DISP_RESULT;
                notify.message.dispResult = notify.message.new DispResult();
                break;
            case MESSAGE_DELI_FAILED_RECV:
                notify.message.type = MESSAGE_DELI_FAILED_RECV;
                notify.message.deliFailRecv = notify.message.new DeliFailRecv();
                break;
            case MESSAGE_HTTP_FILE_UPDATE:
                notify.message.type = MESSAGE_HTTP_FILE_UPDATE;
                notify.message.httpFileUpdate = notify.message.new HttpFileUpdate();
                break;
            // MESSAGE_NONE and unknown values give message.type 0 with every payload null.
            default:
                break;
        }
        return notify;
    }

    /**
     * Creates an AUTO_CONFIG record. The autoConfig object always exists, and a payload exists
     * only for sub-types 1 to 4.
     */
    public static JRNotify createWithAutoConfig(int autoConfigType) {
        JRNotify notify = new JRNotify();
        // The AutoConfig object has to exist first, because its payloads are created as
        // notify.autoConfig.new ….
        notify.autoConfig = notify.new AutoConfig();
        notify.type = AUTO_CONFIG;
        switch (autoConfigType) {
            case AUTO_RESULT:
                notify.autoConfig.type = AUTO_RESULT;
                notify.autoConfig.result = notify.autoConfig.new Result();
                break;
            case AUTO_EXPIRE:
                notify.autoConfig.type = AUTO_EXPIRE;
                notify.autoConfig.expire = notify.autoConfig.new Expire();
                break;
            case AUTO_AUTH_IND:
                notify.autoConfig.type = AUTO_AUTH_IND;
                notify.autoConfig.authInd = notify.autoConfig.new AuthInd();
                break;
            case AUTO_RETRY:
                notify.autoConfig.type = AUTO_RETRY;
                notify.autoConfig.retry = notify.autoConfig.new Retry();
                break;
            // Unknown values leave autoConfig.type at 0 (AUTO_NONE) and allocate no payload.
            default:
                break;
        }
        return notify;
    }

    /**
     * Creates a PROFILE record. For example, createWithProfile(PROFILE_LOAD_USER) allocates
     * userIconLoadNotify and leaves the two self-icon payloads null.
     */
    public static JRNotify createWithProfile(int type) {
        JRNotify noti = new JRNotify();
        noti.profile = noti.new Profile();
        noti.type = PROFILE;
        // The switch has no default branch. An unknown value leaves profile.type at 0
        // (PROFILE_NONE) with every payload null, the same outcome as the explicit defaults in the
        // other factories.
        switch (type) {
            case PROFILE_LOAD_SELF:
                noti.profile.type = PROFILE_LOAD_SELF;
                noti.profile.selfIconLoadNotify = noti.profile.new SelfIconLoadNotify();
                break;
            case PROFILE_UPDATE_SELF:
                noti.profile.type = PROFILE_UPDATE_SELF;
                noti.profile.selfIconUploadNotify = noti.profile.new SelfIconUploadNotify();
                break;
            case PROFILE_LOAD_USER:
                noti.profile.type = PROFILE_LOAD_USER;
                noti.profile.userIconLoadNotify = noti.profile.new UserIconLoadNotify();
                break;
        }
        return noti;
    }

    /**
     * Creates a CAP record. It takes no sub-type, so capResult is always allocated and its fields
     * start at null, false or 0.
     */
    public static JRNotify createWithCap() {
        JRNotify noti = new JRNotify();
        noti.capResult = noti.new CapResult();
        // type is the only tag for this category, because CapResult has no type field of its own.
        noti.type = CAP;
        return noti;
    }

}
