package com.welravio.rcs.ui.control;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.control.ComposeMessageActivityControl;
import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.LogicActions;
import com.ixvono.business.util.MessageUtils;
import com.welravio.rcs.ui.logic.SmsSendLogic;

import java.io.File;

/**
 * The older client's senders. Each hands the message on to the running program's messaging
 * service, the way its own chat screens send (ComposeMessageActivityControl, GroupChatControl):
 * the service stores the message as outgoing and passes it to the RCS stack. Chat type 0 is a
 * one-to-one chat (a ";" list of numbers is a mass send), 1 a group chat.
 */
public class MessageSender {

    /**
     * These are the chat types passed as the first argument to ComposeMessageActivityControl's
     * senders and downloaders.
     */
    private static final int CHAT_SINGLE = 0;
    private static final int CHAT_GROUP = 1;
    /**
     * Videos are sent with this type and files with the next one. Pictures pass no type (null).
     */
    private static final String TYPE_VIDEO = "video/mp4";
    private static final String TYPE_FILE = "application/octet-stream";

    private MessageSender() {
    }

    // ---- text and content ----

    /** A text to a number (or a ";" list of numbers): action 25, stored as outgoing by the service. */
    public static void sendText(String address, String text) {
        // The service reads these bundle keys under action 25. The numbers are passed as they
        // stand, the same for every caller of sendText.
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 25;
        msg.bundle.putString("PARTICIPANT_URI", address);
        msg.bundle.putString("MESSAGE_CONTENT", text);
        msg.bundle.putInt("MESSAGE_TYPE", 2);
        msg.bundle.putInt("USER_ID", -1);
        IPCUtils.getInstance().send(msg);
    }

    /** A public account's message: what goes out and what the store keeps. */
    public static void sendText(String address, String content, String saveContent) {
        ComposeMessageActivityControl.rcsImMsgSendP(address, content, saveContent);
    }

    public static void send(String address, String text) {
        sendText(address, text);
    }

    public static void sendTextMessage(String address, String text) {
        sendText(address, text);
    }

    public static void sendMessage(String address, String text) {
        sendText(address, text);
    }

    /** A mass message under the name the user gave it: to each of its numbers. */
    public static void sendTextToGroup(String address, String text, String groupName) {
        sendText(address, text);
    }

    /** The text as a plain SMS from this phone. */
    public static void sendTextSms(String address, String text) {
        SmsSendLogic.getInstance().sendSms(MyApplication.getAppContext(), address, text);
    }

    public static void sendSuperSms(String address, String text) {
        ComposeMessageActivityControl.rcsImMsgSendSuperSms(address, text);
    }

    public static void sendContent(String address, String xml, String content) {
        ComposeMessageActivityControl.rcsImMsgSendP(address, xml, content);
    }

    /**
     * The parameters come in the other order from sendContent. Both methods hand xml on as what
     * goes out and content as what the store keeps.
     */
    public static void sendPublicAccountMessage(String address, String content, String xml) {
        ComposeMessageActivityControl.rcsImMsgSendP(address, xml, content);
    }

    public static void sendMenuCommand(String address, String commandId) {
        ComposeMessageActivityControl.rcsImMenuMsgSendP(address, commandId);
    }

    /** A cloud-disk file's share (its name, size and link as the cloudfile XML) as a message. */
    public static void sendCloudFileMessage(String address, String xml) {
        // The same XML is both what goes out and what the store keeps.
        ComposeMessageActivityControl.rcsImMsgSendP(address, xml, xml);
    }

    /** A message the mail/OA assistant sends up and shows in the chat. */
    public static void sendVisibleUpMsg(String address, String text) {
        sendText(address, text);
    }

    /** A command the mail/OA assistant sends up without keeping it in the chat. */
    public static void sendHiddenUpMsg(String address, String text) {
        // It goes by the menu-command send rather than sendText, which is what keeps it out of the
        // chat.
        ComposeMessageActivityControl.rcsImMenuMsgSendP(address, text);
    }

    public static void sendCard(String address, String xml) {
        ComposeMessageActivityControl.rcsImMsgSendCard(address, xml);
    }

    public static void sendVoiceCard(String address, String xml) {
        ComposeMessageActivityControl.rcsImMsgSendCard(address, xml);
    }

    public static void sendOa(String address, String xml) {
        ComposeMessageActivityControl.rcsImMsgSendOA(address, xml);
    }

    public static void sendOaRecord(String address, String xml, int msgType, String filePath) {
        ComposeMessageActivityControl.rcsImMsgSendOA(address, xml);
    }

    /** A group's notice message to the group at address, whose identity uri is identify. */
    public static void send(String address, String identify, String text) {
        GroupChatControl.rcsImMsgSendG(address, identify, text);
    }

    /**
     * Syncs messages to the PC client ("@pc"): thread 0 with no address syncs all of them, else
     * the thread's message at address.
     */
    public static void send(String participant, long threadId, String address, String body) {
        // Only thread 0 together with an empty address syncs everything. A nonzero thread, or any
        // address, takes the single-message branch, even when the address is empty.
        if (threadId == 0 && TextUtils.isEmpty(address)) {
            ComposeMessageActivityControl.rcsImMsgSendSync(participant);
        } else {
            // The sync is stamped with the time of this call.
            ComposeMessageActivityControl.rcsImSendUnreadSys(participant, System.currentTimeMillis(), address,
                    body);
        }
    }

    /** A burn-after-reading message that was read: it goes from the store after delay ms. */
    public static void sendBurnRead(final int id, int delay) {
        // The removal is only a post on the main thread's queue and is not stored anywhere. If the
        // process ends before the delay runs out, the message stays in the store. A delay of zero
        // or less runs on the next pass of the main loop.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // id is the message's row in the store, passed as given to MessageUtils.delete.
                MessageUtils.delete(MyApplication.getAppContext(), id);
            }
        }, delay);
    }

    /** A burn-after-reading message's scheduled removal from the store, delay ms from now. */
    public static void scheduleAutoDelete(int id, int delay) {
        sendBurnRead(id, delay);
    }

    // ---- receipts ----

    /** Asks the service whether delivery receipts are on. */
    public static void queryReceiptStatus() {
        sendAction(LogicActions.RECEIPT_STATUS);
    }

    public static void openReceipt() {
        sendAction(LogicActions.OPEN_RECEIPT);
    }

    public static void closeReceipt() {
        sendAction(LogicActions.CLOSE_RECEIPT);
    }

    /**
     * Only the action is sent, with an empty bundle. The service's answer does not come back
     * through this method.
     */
    private static void sendAction(int action) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = action;
        IPCUtils.getInstance().send(msg);
    }

    // ---- location ----

    public static void sendGeoLocation(String title, double latitude, double longitude, float radius,
                                       String address, String freeText) {
        // The address is given both as the destination and again in the third argument. The -1 is
        // the same value the other senders pass.
        ComposeMessageActivityControl.sendLocation(address, -1, address, latitude, longitude, radius, title,
                freeText);
    }

    public static void sendLocation(String title, double latitude, double longitude, float radius,
                                    String address, String freeText) {
        sendGeoLocation(title, latitude, longitude, radius, address, freeText);
    }

    public static void sendPublicAccountGeoLocation(String freeText, double latitude, double longitude,
                                                    float radius, String address, String title) {
        // This takes freeText first and title last, and puts them back into sendGeoLocation's
        // order.
        sendGeoLocation(title, latitude, longitude, radius, address, freeText);
    }

    // ---- audio ----

    public static void sendAudio(String address, String path, long duration) {
        // The duration is cut to an int. A long beyond the int range wraps, e.g. 2147483648
        // becomes -2147483648.
        ComposeMessageActivityControl.sendAudio(CHAT_SINGLE, address, path, null, (int) duration, -1, null);
    }

    public static void sendAudioSms(String address, String path, long duration) {
        sendAudio(address, path, duration);
    }

    public static void sendAudioFile(String address, String path, long duration) {
        sendAudio(address, path, duration);
    }

    public static void sendAudioMessage(String address, String path, long duration) {
        sendAudio(address, path, duration);
    }

    public static void sendSpecialAudioMessage(String address, String path, long duration) {
        sendAudio(address, path, duration);
    }

    public static void sendPublicAccountAudioFile(String address, String path, long duration) {
        sendAudio(address, path, duration);
    }

    public static void sendAudioToGroup(String address, String path, long duration, String groupName) {
        sendAudio(address, path, duration);
    }

    /**
     * Group senders pass the group chat's id as the target, with CHAT_GROUP.
     */
    public static void sendGroupAudio(String groupChatId, String path, long duration) {
        ComposeMessageActivityControl.sendAudio(CHAT_GROUP, groupChatId, path, null, (int) duration, -1, null);
    }

    public static void sendGroupAudioFile(String groupChatId, String path, long duration) {
        sendGroupAudio(groupChatId, path, duration);
    }

    public static void sendGroupAudioMessage(String groupChatId, String path, long duration) {
        sendGroupAudio(groupChatId, path, duration);
    }

    // ---- pictures, videos, files, cards ----

    private static void sendFile(int chatType, String target, String path, String thumbPath, String fileType,
                                 long duration) {
        // All picture, video and file sends come through here. The duration is cut to an int as in
        // sendAudio.
        ComposeMessageActivityControl.sendFile(chatType, target, path, thumbPath, fileType, (int) duration, -1);
    }

    public static void sendPicture(String address, String path, String thumbPath, long duration) {
        // A picture always goes with duration 0 and no file type, whatever duration the caller
        // gives.
        sendFile(CHAT_SINGLE, address, path, thumbPath, null, 0);
    }

    public static void sendImageFile(String address, String path, String thumbPath, long duration) {
        sendFile(CHAT_SINGLE, address, path, thumbPath, null, 0);
    }

    public static void sendImageFileWithoutThumbnail(String address, String path, long duration) {
        sendFile(CHAT_SINGLE, address, path, null, null, 0);
    }

    public static void sendPublicAccountImageFile(String address, String path, String thumbPath, long duration) {
        sendFile(CHAT_SINGLE, address, path, thumbPath, null, 0);
    }

    public static void sendGroupPicture(String groupChatId, String path, String thumbPath, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, thumbPath, null, 0);
    }

    public static void sendGroupImageFile(String groupChatId, String path, String thumbPath, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, thumbPath, null, 0);
    }

    public static void sendMediaWithThumb(String address, String path, String thumbPath, long duration) {
        // Videos carry their duration and the video type. Videos without a thumbnail pass null for
        // it.
        sendFile(CHAT_SINGLE, address, path, thumbPath, TYPE_VIDEO, duration);
    }

    public static void sendVideoFile(String address, String path, String thumbPath, long duration) {
        sendFile(CHAT_SINGLE, address, path, thumbPath, TYPE_VIDEO, duration);
    }

    public static void sendVideoFileWithoutThumbnail(String address, String path, long duration) {
        sendFile(CHAT_SINGLE, address, path, null, TYPE_VIDEO, duration);
    }

    public static void sendVideo(String address, String path, long duration) {
        sendFile(CHAT_SINGLE, address, path, null, TYPE_VIDEO, duration);
    }

    public static void sendPublicAccountVideoFile(String address, String path, String thumbPath, long duration) {
        sendFile(CHAT_SINGLE, address, path, thumbPath, TYPE_VIDEO, duration);
    }

    public static void sendGroupMediaWithThumb(String groupChatId, String path, String thumbPath, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, thumbPath, TYPE_VIDEO, duration);
    }

    public static void sendGroupVideoFile(String groupChatId, String path, String thumbPath, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, thumbPath, TYPE_VIDEO, duration);
    }

    public static void sendGroupVideo(String groupChatId, String path, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, null, TYPE_VIDEO, duration);
    }

    public static void sendFile(String address, String path, long duration) {
        // Files always go as application/octet-stream with duration 0, and without a thumbnail.
        sendFile(CHAT_SINGLE, address, path, null, TYPE_FILE, 0);
    }

    public static void sendFileTransfer(String address, String path, long duration) {
        sendFile(CHAT_SINGLE, address, path, null, TYPE_FILE, 0);
    }

    public static void sendGroupFile(String groupChatId, String path, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, null, TYPE_FILE, 0);
    }

    public static void sendGroupFileTransfer(String groupChatId, String path, long duration) {
        sendFile(CHAT_GROUP, groupChatId, path, null, TYPE_FILE, 0);
    }

    /** A contact card: the vCard file at path (text is its display form). */
    public static void sendVcard(String address, String text, String path, long duration) {
        // Only the path is handed on as the card, in a one-to-one chat. The group form differs
        // only in CHAT_GROUP.
        ComposeMessageActivityControl.sendVcardFile(CHAT_SINGLE, address, path, null, null, 0, -1, null);
    }

    public static void sendVcardFile(String address, String text, String path, long duration) {
        sendVcard(address, text, path, duration);
    }

    public static void sendGroupVcard(String groupChatId, String text, String path, long duration) {
        ComposeMessageActivityControl.sendVcardFile(CHAT_GROUP, groupChatId, path, null, null, 0, -1, null);
    }

    public static void sendGroupVcardFile(String groupChatId, String text, String path, long duration) {
        sendGroupVcard(groupChatId, text, path, duration);
    }

    // ---- downloads ----

    public static void startDownload(int id, String address, String transferId, String path) {
        // The name given to the service is the path's last part, e.g. "/sdcard/rcs/a.jpg" gives
        // "a.jpg". A fresh download passes 0 in place of the start of a range.
        ComposeMessageActivityControl.downloadFile(CHAT_SINGLE, address, new File(path).getName(), path, 0,
                transferId, id);
    }

    public static void resumeDownload(int id, String address, String transferId, String path, int start,
                                      int end) {
        // start and end are handed on as given, for the part still to be received.
        ComposeMessageActivityControl.resumeDownload(CHAT_SINGLE, address, new File(path).getName(), path,
                transferId, id, start, end, null);
    }

    public static void downloadFile(int id, String address, String transferId, String path) {
        startDownload(id, address, transferId, path);
    }

    public static void downloadFile(int id, String address, String transferId, String path, int start, int end) {
        resumeDownload(id, address, transferId, path, start, end);
    }

    /** The rest of a burn-after-reading picture: resumed as any file of the conversation. */
    public static void downloadBurnFile(int id, String address, String transferId, String path, int start,
                                        int end) {
        resumeDownload(id, address, transferId, path, start, end);
    }

    public static void resumeFileDownload(int id, String address, String transferId, String path, int start,
                                          int end) {
        resumeDownload(id, address, transferId, path, start, end);
    }

    public static void resumeVideoDownload(int id, String address, String transferId, String path, int start,
                                           int end) {
        resumeDownload(id, address, transferId, path, start, end);
    }

    public static void startGroupDownload(int id, String groupChatId, String transferId, String path) {
        // The group forms match the one-to-one ones but pass CHAT_GROUP and the group chat's id.
        downloadGroupFile(id, groupChatId, transferId, path);
    }

    public static void resumeGroupDownload(int id, String groupChatId, String transferId, String path, int start,
                                           int end) {
        downloadGroupFile(id, groupChatId, transferId, path, start, end);
    }

    public static void downloadGroupFile(int id, String groupChatId, String transferId, String path) {
        ComposeMessageActivityControl.downloadFile(CHAT_GROUP, groupChatId, new File(path).getName(), path, 0,
                transferId, id);
    }

    public static void downloadGroupFile(int id, String groupChatId, String transferId, String path, int start,
                                         int end) {
        ComposeMessageActivityControl.resumeDownload(CHAT_GROUP, groupChatId, new File(path).getName(), path,
                transferId, id, start, end, null);
    }

    /** A public account's file: the service finds it by the message's id. */
    public static void downloadPlatformFile(int id) {
        SendServiceMsg msg = new SendServiceMsg();
        // Only the message's database id names the file. No address, path or transfer id is sent.
        msg.action = 169;
        msg.bundle.putInt("DATABASE_ID", id);
        msg.bundle.putInt("CHAT_TYPE", 2);
        IPCUtils.getInstance().send(msg);
    }

    /** The download of the transfer stops where it is (resumed later from its received size). */
    public static void pauseDownload(String transferId) {
        // With no transfer id nothing is sent.
        if (TextUtils.isEmpty(transferId)) {
            return;
        }
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 314;
        // The service reads the transfer id under LogicActions.FILE_STOP_DOWNLOAD_KEY.
        msg.bundle.putString(LogicActions.FILE_STOP_DOWNLOAD_KEY, transferId);
        IPCUtils.getInstance().send(msg);
    }
}
