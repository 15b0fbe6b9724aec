/*
 * Builds request messages for a separate messaging service and passes each one to the IPCUtils
 * singleton's send method. Each method either fills a fresh SendServiceMsg, with an integer action
 * code and string-keyed bundle entries, or delegates to an overload that does. The class holds no
 * state of its own, so no call order is required. Many methods come in pairs: a send form that
 * fixes USER_ID to -1, and a resend form that takes the caller's id. resumeFileTransmission reads
 * a stored Message and, based on its type, routes to resumeDownload, downloadFile or resumeSend.
 */
package com.cmcc.cmrcs.android.ui.control;

import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.File;

/**
 * Only static members are declared here, and nothing is cached between calls. Just the two stop
 * methods are synchronized, and they lock on the class object.
 */
public class ComposeMessageActivityControl {

    /**
     * Log tag shared by resumeFileTransmission and both resumeDownload overloads.
     */
    private final static String TAG = "ComposeMessageActivityControl";

    /**
     * Sends action 183. msgId is written under the USER_ID key, not a separate id key.
     * recipientNum goes into MESSAGE_PERSON and intentUri into PARTICIPANT_URI, so both the
     * address and the person reach the service.
     */
    public static void sendLocation(String recipientNum, int msgId, String intentUri, double latitude, double longitude, float radius, String pcLabel, String text){
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 183;
        msg.bundle.putInt("USER_ID", msgId);
        msg.bundle.putString("GELOCATION_PCFREETEXT",text);
        msg.bundle.putDouble("GELOCATION_DLATITUDE", latitude);
        msg.bundle.putDouble("GELOCATION_DLONGITUDE", longitude);
        msg.bundle.putFloat("GELOCATION_FRADIUS", radius);
        msg.bundle.putString("PARTICIPANT_URI", intentUri);
        msg.bundle.putString("MESSAGE_PERSON", recipientNum);
        msg.bundle.putString("GELOCATION_PCLABEL", pcLabel);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * First send of a text message. It fixes the id to -1 and goes through the resend path, so
     * first sends and resends end in the same private builder with action 41 and MESSAGE_TYPE 2.
     */
    public static void rcsImMsgSendP(String rcsIntentUri, String rcsMsgContent, String rcsSaveContent) {
        rcsImMsgReSendP(-1,rcsIntentUri,rcsMsgContent,rcsSaveContent);
    }

    /**
     * Same request as a first send, except the caller's id replaces -1 under USER_ID.
     */
    public static void rcsImMsgReSendP(int userId,String rcsIntentUri, String rcsMsgContent, String rcsSaveContent) {
        rcsImMsgSendP(userId, 41, rcsIntentUri, rcsMsgContent, rcsSaveContent, 2);
    }


    /**
     * Shared builder for the plain and menu text paths. PHONE_NUMBER is always an empty string
     * here. rcsSaveContent travels under MESSAGE_STORE_CONTENT, separate from MESSAGE_CONTENT.
     */
    private static void rcsImMsgSendP(int useId,int action,String rcsIntentUri, String rcsMsgContent, String rcsSaveContent, int type) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = action;
        msg.bundle.putInt("USER_ID", useId);
        msg.bundle.putString("PARTICIPANT_URI", rcsIntentUri);
        msg.bundle.putString("MESSAGE_CONTENT", rcsMsgContent);
        msg.bundle.putString("PHONE_NUMBER","");
        msg.bundle.putString("MESSAGE_STORE_CONTENT",rcsSaveContent);
        msg.bundle.putInt("MESSAGE_TYPE", type);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Menu-message first send, using -1 as the id.
     */
    public static void rcsImMenuMsgSendP(String sms,String mms) {
        rcsImMenuMsgReSendP(-1,sms,mms);
    }

    /**
     * 点击菜单消息的时候，进行发送菜单消息
     * */
    public static void rcsImMenuMsgReSendP(int useId,String sms,String mms){
        // The sms argument lands in the PARTICIPANT_URI position and mms in MESSAGE_CONTENT, and
        // the stored content is fixed to "-0". For example, rcsImMenuMsgSendP("a","b") yields
        // action 41, USER_ID -1, PARTICIPANT_URI "a", MESSAGE_CONTENT "b", MESSAGE_STORE_CONTENT
        // "-0" and MESSAGE_TYPE 2.
        ComposeMessageActivityControl.rcsImMsgSendP(useId,41,sms,mms,"-0",2);
    }


    /**
     * Action 29 with MESSAGE_TYPE 162 and USER_ID fixed to -1. The overload below differs only by
     * taking the id from the caller.
     */
    public static void rcsImMsgSendBag(String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 29;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 162);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Identical to the two-argument form except that useId replaces -1.
     */
    public static void rcsImMsgSendBag(int useId,String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 29;
        msg.bundle.putInt("USER_ID", useId);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 162);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Uses action 263 but the same MESSAGE_TYPE 162 as rcsImMsgSendBag. The action code is
     * therefore the only field that tells these requests apart.
     */
    public static void rcsImMsgSendCashBag(String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 263;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 162);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Same as the two-argument form, with the caller's id instead of -1.
     */
    public static void rcsImMsgSendCashBag(int userId,String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 263;
        msg.bundle.putInt("USER_ID", userId);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 162);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Action 258 with MESSAGE_TYPE 190; -1 marks a first send.
     */
    public static void rcsImMsgSendOA(String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 258;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 190);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Resend form of rcsImMsgSendOA; only USER_ID differs.
     */
    public static void rcsImMsgReSendOA(int useId,String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 258;
        msg.bundle.putInt("USER_ID", useId);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 190);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Action 260 with MESSAGE_TYPE 274 and id -1.
     */
    public static void rcsImMsgSendDateActivity(String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 260;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 274);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Resend form of rcsImMsgSendDateActivity, carrying the caller's id.
     */
    public static void rcsImMsgReSendDateActivity(int useId,String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 260;
        msg.bundle.putInt("USER_ID", useId);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 274);
        IPCUtils.getInstance().send(msg);
    }


    /**企业分享**/
    public static void rcsImMsgSendEnterpriesShare(String uri, String msgContent){
        // Action 262 with MESSAGE_TYPE 306 and id -1.
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 262;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT",msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 306);
        IPCUtils.getInstance().send(msg);
    }


    /**
     * Resend form of the method above; only USER_ID changes.
     */
    public static void rcsImMsgReSendEnterpriesShare(int useId,String uri, String msgContent){
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 262;
        msg.bundle.putInt("USER_ID", useId);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT",msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 306);
        IPCUtils.getInstance().send(msg);
    }


    /**
     * Action 30 with MESSAGE_TYPE 178. Action 30 is also used by sendFileOnlineCard for non-group
     * chats, where the content and message type differ.
     */
    public static void rcsImMsgSendCard(String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 30;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 178);
        IPCUtils.getInstance().send(msg);
    }


    /**
     * Resend form of rcsImMsgSendCard with the caller's id.
     */
    public static void RcsImMsgReSendCard(int useId,String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 30;
        msg.bundle.putInt("USER_ID", useId);
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 178);
        IPCUtils.getInstance().send(msg);
    }


    /**
     * type 1 takes the group branch, with action 111 and group keys. Any other value sends action
     * 30 with PARTICIPANT_URI. Both branches carry databaseId under USER_ID and MESSAGE_TYPE 370.
     */
    public static void sendFileOnlineCard(String participant, int type, String xmlContent, int databaseId) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.bundle.putInt("USER_ID", databaseId);
        msg.bundle.putInt("MESSAGE_TYPE",370);
        msg.bundle.putString("MESSAGE_CONTENT", xmlContent);

        if (type == 1) {
            // In the group branch only, the display name comes from GroupMemberInfoUtils for this
            // participant and the login user read from the application context.
            String person = GroupMemberInfoUtils.getInstance().getMemberPerson(participant, LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()));
            msg.action = 111;
            msg.bundle.putString("GROUP_CHAT_ID", participant);
            msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME", person);
            // The participant-list key is present but holds null.
            msg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", null);
        } else {
            msg.action = 30;
            msg.bundle.putString("PARTICIPANT_URI", participant);
        }
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Action 27 with MESSAGE_TYPE 210. Here the id is written last, but bundle order does not
     * matter.
     */
    public static void rcsImMsgReSendSuperSms(int useId,String uri, String msgContent) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 27;
        msg.bundle.putString("PARTICIPANT_URI", uri);
        msg.bundle.putString("MESSAGE_CONTENT", msgContent);
        msg.bundle.putInt("MESSAGE_TYPE", 210);
        msg.bundle.putInt("USER_ID", useId);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * First send delegates with -1 as the id.
     */
    public static void rcsImMsgSendSuperSms(String uri, String msgContent) {
        rcsImMsgReSendSuperSms(-1,uri,msgContent);
    }

    /**
     * Action 269. MESSAGE_TYPE is stored as a String here, unlike the other methods that use
     * putInt, and the timestamp goes under MESSAGE_TIME as a long.
     */
    public static void rcsImSendUnreadSys(String participant, long timeStamp,  String address, String smsType){
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 269;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", participant);
        msg.bundle.putString("MESSAGE_ADDRESS",address);
        msg.bundle.putString("MESSAGE_TYPE",smsType);
        msg.bundle.putLong("MESSAGE_TIME",timeStamp);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Action 270 carries only the participant and the fixed id -1, with no content.
     */
    public static void rcsImMsgSendSync(String rcsIntentUri){
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 270;
        msg.bundle.putInt("USER_ID", -1);
        msg.bundle.putString("PARTICIPANT_URI", rcsIntentUri);
        IPCUtils.getInstance().send(msg);
    }

    /**
     * Rebuilds transfer parameters from a stored Message and resumes or restarts the transfer.
     * Message types not listed in the switch send nothing.
     */
    public static void resumeFileTransmission(Message srcMessage,int type){
        int msgtype = srcMessage.getType();
        // The long database id is narrowed to int, because the bundle entries it feeds are ints.
        int id = (int) srcMessage.getId();
        String transferId = srcMessage.getMTid();
        String target = srcMessage.getAddress();
        // A negative downloaded size is clamped to 0, so the resume starts from the beginning of
        // the file.
        int startOffset = (int) srcMessage.getExtDownSize();
        if(startOffset < 0)
            startOffset = 0;
        // An empty or null stored file type falls back to "application/octet-stream".
        String fileType = TextUtils.isEmpty(srcMessage.getExtFileType())?"application/octet-stream":srcMessage.getExtFileType();
        int videoduration = 0;
        try {
            // The stored size description is parsed as seconds and scaled by 1000, so "15" becomes
            // 15000. Any exception, such as a null or non-numeric value, leaves the duration at 0.
            videoduration = (int) (Long.parseLong(srcMessage.getExtSizeDescript())*1000L);
        } catch (Exception e) {
        }
        int stopOffset = (int) srcMessage.getExtFileSize();
        String msgStoreId = srcMessage.getMsgId();
        String thumbPath = srcMessage.getExtThumbPath();
        String filePath = srcMessage.getExtFilePath();
        String filename = srcMessage.getExtFileName();

        LogF.i(TAG,"transId = "+transferId+",filePath = "+filePath+",msgID = "+msgStoreId+", Status= "+srcMessage.getStatus()+","+srcMessage.getId());
        // A null path becomes "" so the File constructor gets a non-null argument. exists() then
        // returns false, which sends the request down the full-download route.
        File file = new File(filePath == null ?"":filePath);
        switch (msgtype) {
            // incoming or unfinished downloads
            case 17:
            case 22:
            case 33:
            case 38:
            case 49:
            case 54:
            case 65:
            case 72:
            case 97:
            case 102:
            case 113:
            case 118:
                // When a partial file is on disk, the download resumes between the stored offsets.
                // Otherwise a fresh download starts. Both paths pass the short URL in the
                // transfer-id position.
                if (file.exists()) {
                    resumeDownload(type,target, filename,filePath, srcMessage.getExtShortUrl(), id, startOffset, stopOffset, fileType,srcMessage.getType());
                } else {
                    downloadFile(type,target,filename,filePath,srcMessage.getType(),srcMessage.getExtShortUrl(),id);
                }
                break;
            // unfinished uploads
            case 18:
            case 34:
            case 50:
            case 98:
            case 114:
                // Upload resumes pass the stored thumbnail, a null file type and the parsed
                // duration.
                resumeSend(type,target,filePath,thumbPath, transferId,msgStoreId, null, id, videoduration, startOffset,stopOffset);
                break;
            case 66:
                // Type 66 resumes without a thumbnail, with a fixed octet-stream file type and
                // zero duration, whatever the stored values are.
                resumeSend(type,target,filePath,null,transferId,msgStoreId, "application/octet-stream", id, 0, startOffset,stopOffset);
                break;
        }
    }

    /**
     * The status is set to 4 on the passed Message before the id check. The local status therefore
     * changes even when an empty transfer id means no stop request is sent.
     */
    public static synchronized void stopSendFile(Message msg) {
        String ftId = msg.getMTid();
        msg.setStatus(4);
        if (!TextUtils.isEmpty(ftId)) {
            SendServiceMsg m = new SendServiceMsg();
            m.action = 176;
            m.bundle.putString("FILE_TRANSFER_ID", ftId);
            IPCUtils.getInstance().send(m);
        }
    }

    /**
     * Unlike stopSendFile, the key is taken from getMsgId and sent as action 314. Status 4 is
     * again set unconditionally.
     */
    public static synchronized void stopDownloadFile(Message msg) {
        String ftId = msg.getMsgId();
        msg.setStatus(4);
        if(!TextUtils.isEmpty(ftId)) {
            SendServiceMsg m = new SendServiceMsg();
            m.action = 314;
            m.bundle.putString("FILE_STOP_DOWNLOAD_KEY",ftId);
            IPCUtils.getInstance().send(m);
        }
    }

    /**
     * Uses the same action codes as sendFile: 304 for type 1, otherwise 151. The resume therefore
     * goes out as a file send that also carries the earlier transfer id.
     */
    public static void resumeSend(int type,String target, String filePath,String thumbPath, String transferId,String messageStoreId, String filetype, int id, int videoduration, long startOffset,long stopOffset) {
        SendServiceMsg m = new SendServiceMsg();
        if (type == 1)
            m.action = 304;
        else
            m.action = 151;

        m.bundle.putInt("DATABASE_ID",id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putInt("FILE_DURATION",videoduration);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_TYPE", filetype);
        // The path is stored under FILE_NAME, matching sendFile, where that key also holds a path.
        m.bundle.putString("FILE_NAME", filePath);
        m.bundle.putString("FILE_THUMB_PATH",thumbPath);
        m.bundle.putString("FILE_TRANSFER_ID", transferId);
        IPCUtils.getInstance().send(m);
    }

    /**
     * Action 164 with start and stop offsets as longs. This overload omits MESSAGE_TYPE.
     */
    public static void resumeDownload(int type, String target, String filename,String filePath, String transferId, int id, long startOffset, long stopOffset, String fileType) {

        LogF.d(TAG,"resumeDownload:"+filename+", filePath="+filePath+", size:"+startOffset+"/"+stopOffset
                        +", transId="+transferId);

        SendServiceMsg m = new SendServiceMsg();
        m.action = 164;
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_NAME", filename);
        m.bundle.putString("FILE_PATH", filePath);
        m.bundle.putString("FILE_TYPE", fileType);
        m.bundle.putString("FILE_TRANSFER_ID", transferId);
        m.bundle.putLong("START_OFF_SET", startOffset);
        m.bundle.putLong("STOP_OFF_SET",stopOffset);
        IPCUtils.getInstance().send(m);
    }

    /**
     * Same request as the overload above, plus MESSAGE_TYPE. resumeFileTransmission calls this
     * form.
     */
    public static void resumeDownload(int type, String target, String filename,String filePath, String transferId, int id, long startOffset, long stopOffset, String fileType, int messagType) {

        LogF.d(TAG,"resumeDownload:"+filename+", filePath="+filePath+", size:"+startOffset+"/"+stopOffset
                +", transId="+transferId);

        SendServiceMsg m = new SendServiceMsg();
        m.action = 164;
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_NAME", filename);
        m.bundle.putString("FILE_PATH", filePath);
        m.bundle.putString("FILE_TYPE", fileType);
        m.bundle.putString("FILE_TRANSFER_ID", transferId);
        m.bundle.putLong("START_OFF_SET", startOffset);
        m.bundle.putLong("STOP_OFF_SET",stopOffset);
        m.bundle.putInt("MESSAGE_TYPE", messagType);
        IPCUtils.getInstance().send(m);
    }

    /**
     * Action 169 starts a download from scratch, with no offsets. The messageId argument is stored
     * as FILE_TRANSFER_ID, and resumeFileTransmission passes the short URL here.
     */
    public static void downloadFile(int type,String target,String filename,String filePath,int messageType,String messageId, int id) {
        SendServiceMsg m = new SendServiceMsg();
        m.action = 169;
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_PATH", filePath);
        m.bundle.putString("FILE_NAME", filename);
        m.bundle.putInt("MESSAGE_TYPE", messageType);
        m.bundle.putString("FILE_TRANSFER_ID", messageId);
        IPCUtils.getInstance().send(m);
    }

    /**
     * type : chat_type
     * target : to
     * filename : filePath
     */
    public static void sendFile(int type,String target, String filename, String thumbPath,String filetype, int videoduration, int id) {
        // Chains to the eight-argument form with a null person, which in turn passes a null store
        // id.
        sendFile(type, target, filename, thumbPath,filetype, videoduration,id,null);
    }

    public static void sendFile(int type,String target, String filename, String thumbPath,String filetype, int videoduration, int id,String person) {
        // Adds a null msgStoreId, so FILE_TRANSFER_ID is null for sends started from the shorter
        // overloads.
        sendFile(type, target, filename, thumbPath, filetype, videoduration, id, person,null);
    }


    /**
     * 多媒体
     * **/
    public static void sendFile(int type,String target, String filename, String thumbPath,String filetype, int videoduration, int id,String person,String msgStoreId) {
        // type 1 selects action 304, any other value 151. The store id, when given, goes under
        // FILE_TRANSFER_ID.
        SendServiceMsg m = new SendServiceMsg();
        if (type == 1)
            m.action = 304;
        else
            m.action = 151;
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putInt("FILE_DURATION",videoduration);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_TYPE", filetype);
        m.bundle.putString("FILE_NAME", filename);
        m.bundle.putString("FILE_THUMB_PATH", thumbPath);
        m.bundle.putString("MESSAGE_PERSON", person);
        m.bundle.putString("FILE_TRANSFER_ID", msgStoreId);
        IPCUtils.getInstance().send(m);
    }

    /**
     * VCard
     * **/
    public static void sendVcardFile(int type,String target, String filename, String thumbPath,String filetype, int videoduration, int id,String person) {
        // Same layout as sendFile but with action 312 for type 1, otherwise 311, and no transfer
        // id key.
        SendServiceMsg m = new SendServiceMsg();
        if (type == 1)
            m.action = 312;
        else
            m.action = 311;
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putInt("FILE_DURATION",videoduration);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_TYPE", filetype);
        m.bundle.putString("FILE_NAME", filename);
        m.bundle.putString("FILE_THUMB_PATH", thumbPath);
        m.bundle.putString("MESSAGE_PERSON", person);
        IPCUtils.getInstance().send(m);
    }

    /**
     * 录音
     */
    public static void sendAudio(int type,String target, String filename, String detail, int videoduration, int id, String person) {
        // Recording send: action 305 for type 1, otherwise 156. It has no FILE_TYPE or thumbnail,
        // and detail travels under MESSAGE_DETAIL.
        SendServiceMsg m = new SendServiceMsg();
        if (type == 1)
            m.action = 305;
        else
            m.action = 156;
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putInt("CHAT_TYPE", type);
        m.bundle.putInt("FILE_DURATION",videoduration);
        m.bundle.putString("FILE_ADDRESS", target);
        m.bundle.putString("FILE_NAME", filename);
        m.bundle.putString("MESSAGE_DETAIL", detail);
        m.bundle.putString("MESSAGE_PERSON", person);
        IPCUtils.getInstance().send(m);
    }

    public static void sendTemplateMsg(String rcsIntentUri, String rcsMsgContent, String rcsSaveContent, String tag) {
        // Defaults isGroupSend to false.
        sendTemplateMsg(rcsIntentUri,rcsMsgContent,rcsSaveContent,tag,false);
    }

    /**
     * Action 313 sets no USER_ID. rcsSaveContent goes to template_sub_type and tag to
     * template_extra_msg, unlike the text sends that store it as MESSAGE_STORE_CONTENT.
     */
    public static void sendTemplateMsg(String rcsIntentUri, String rcsMsgContent, String rcsSaveContent, String tag,boolean isGroupSend) {
        SendServiceMsg m = new SendServiceMsg();
        m.action = 313;
        m.bundle.putString("MESSAGE_CONTENT", rcsMsgContent);
        m.bundle.putString("PARTICIPANT_URI", rcsIntentUri);
        m.bundle.putString("template_sub_type", rcsSaveContent);
        m.bundle.putString("template_extra_msg", tag);
        m.bundle.putBoolean("is_group",isGroupSend);
        IPCUtils.getInstance().send(m);
    }

    /**
     * Thumbnail fetch: action 316 for type 1, otherwise 315. The URL and file name are passed
     * unchanged.
     */
    public static void downloadThumb(int type,int id, String thuburl, String filename) {
        SendServiceMsg m = new SendServiceMsg();
        if (type == 1) {
            m.action = 316;
        } else {
            m.action = 315;
        }
        m.bundle.putInt("DATABASE_ID", id);
        m.bundle.putString("key_msg_thumb_url", thuburl);
        m.bundle.putString("FILE_NAME", filename);
        IPCUtils.getInstance().send(m);
    }

    /**
     * Requests history messages of a conversation between two message ids.
     */
    public static void doGetHistoryMsg(int kindOfSession, String idOfSession, String messageIdFrom,String messageIdTo){
        // Defaults justPullFirstPage to false.
        doGetHistoryMsg(kindOfSession, idOfSession, messageIdFrom, messageIdTo, false);
    }

    public static void doGetHistoryMsg(int kindOfSession, String idOfSession, String messageIdFrom,String messageIdTo, boolean justPullFirstPage){
        // Passes 0L as the local first date when the caller has none.
        doGetHistoryMsg(kindOfSession, idOfSession, messageIdFrom, messageIdTo, 0L,justPullFirstPage);
    }

    /**
     * Action 317 describes the conversation by id and kind, the message-id range, the first-page
     * flag and the earliest local date. kindOfSession travels under history_msg_message_type.
     */
    public static void doGetHistoryMsg(int kindOfSession, String idOfSession, String messageIdFrom,String messageIdTo, long localdbFirstDate,boolean justPullFirstPage) {
        SendServiceMsg m = new SendServiceMsg();
        m.action = 317;
        m.bundle.putString("history_msg_conversation_id", idOfSession);
        m.bundle.putString("history_msg_messageid_from", messageIdFrom);
        m.bundle.putString("history_msg_messageid_to", messageIdTo);
        m.bundle.putInt("history_msg_message_type", kindOfSession);
        m.bundle.putBoolean("history_msg_just_pull_first",justPullFirstPage);
        m.bundle.putLong("history_msg_message_first_time",localdbFirstDate);
        IPCUtils.getInstance().send(m);
    }
}
