package com.chinamobile.newmessage;

import android.graphics.BitmapFactory;

import com.chinamobile.app.utils.AndroidUtil;
import com.ixvono.business.logic.BusinessFileLogicX;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.entity.GroupManageNotify;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupManagerNotifyUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Helpers of the message layer for transferred files: their type, picture size, text, and storing offline messages. */
public class MessageFileUtil {

    private static final String TAG = "MessageFileUtil";

    /** The message type for a file's mime type, as the business layer numbers it. */
    public static int getMessageTypeByMime(String mime, boolean outbox, boolean cc) {
        // A null mime goes down as "", so the business layer never sees null.
        return BusinessFileLogicX.getMessageTypeByMime(mime == null ? "" : mime, outbox, cc);
    }

    /** The mime type by the file's extension ("*&#47;*" when unknown). */
    public static String getMimeByFileName(String path) {
        return AndroidUtil.getMIMEType(path);
    }

    /** The picture's width and height (outWidth, outHeight), without decoding its pixels. */
    public static BitmapFactory.Options decodePicSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read and decodeFile returns null; outWidth and outHeight come back -1
        // when the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** The file's text (a vCard's content), "" when it can't be read. */
    public static String fileAnalysisToString(File file) {
        try {
            // The whole file goes into memory and is read as UTF-8; text in another charset comes
            // out wrong.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogF.e(TAG, "fileAnalysisToString " + file + ": " + e);
            // Callers get "" both for an empty file and for one that can't be read.
            return "";
        }
    }

    /**
     * Stores a page of messages fetched from the server (offline or history): each message into the
     * message store, each group notice through the group-notice handler, as the receive callbacks
     * do for a message that arrives live.
     */
    public static void insertOfflineMsg(ArrayList<Object> msgList, boolean isHistory) {
        for (Object object : msgList) {
            // Other object types are skipped, and the list order is kept, so a notice is handled
            // after the messages that precede it.
            if (object instanceof Message) {
                MessageUtils.insertMessage(RcsService.getService(), (Message) object);
            } else if (object instanceof GroupManageNotify) {
                GroupManagerNotifyUtils.getInstace().handleGroupNotify((GroupManageNotify) object);
            }
        }
    }
}
