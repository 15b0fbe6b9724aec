/*
 * Copies a chat message into the favorites content provider and keeps the source message locked
 * while it is a favorite. addToFavorite first checks that any attachment is fully on disk, then
 * builds the favorite row from the message's fields and locks the source row through updateLock.
 * deleteByMsgId works the other way round: it reads the stored row to unlock its source, then
 * deletes the favorite. Other methods restore a Message from a favorite row and upload favorited
 * files and text to cloud disk. The cloud_md5 and cloud_sync_state columns record what has been
 * uploaded.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.chinamobile.app.utils.StringUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class FavoriteUtil {

    private static final String TAG = FavoriteUtil.class
            .getSimpleName();

    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to reach it. Several methods are static and need no instance at all.
     */
    private static final FavoriteUtil instance = new FavoriteUtil();

    private FavoriteUtil() {
    }

    public static FavoriteUtil getInstance() {
        return instance;
    }

    /**
     * Adds favorite.
     * @param context  Context
     * @return true if the favorite was inserted.
     */
    public boolean addToFavorite(Context context, Message msg, int chatType) {
        int type = msg.getType();

        // Shifting right and then left by four clears the low four bits, so the switch groups
        // types by their upper bits. For example, 37 becomes 32, 50 becomes 48 and 70 becomes 64.
        // A type whose group has no case skips every check and goes straight to building the row.
        switch(type >> 4 << 4) {
        case 32:
            int status = msg.getStatus();
            // popRecvFailToast has already shown the matching toast when it returns true, so only
            // a log line is added here before refusing.
            if(popRecvFailToast(context, type, status)){
                LogF.e(TAG, "receive fail for status:" + status);
                return false;
            }
            break;
        case 16:
        case 48:
            String extFilePath = msg.getExtFilePath();
            // When the path contains http:, the local file checks are skipped. Only a log line is
            // written, and the favorite is still inserted.
            if(!TextUtils.isEmpty(extFilePath) && extFilePath.contains("http:")) {
                LogF.e(TAG, "receive fail for extFilePath:" + extFilePath);
            } else {
                // A null extFilePath is treated as a missing file.
                File file = new File(extFilePath == null ? "" : extFilePath);
                if(!file.exists()) {
                    BaseToast.show(context, context.getString(R.string.download_first));
                    LogF.e(TAG, "please download for file:" + file);
                    return false;
                }
                // Refuses while the file on disk is shorter than the expected size, unless the
                // recorded download size has already reached that size. For example, with file
                // size 2000, on-disk length 1500 and down size 1500, the call is refused. With
                // down size 2000 it passes even though the file is shorter.
                if(file.length() < msg.getExtFileSize()
                        && (msg.getExtDownSize() < msg.getExtFileSize() || msg.getExtDownSize() <= 0) ){
                    if (msg.getStatus() == 1){
                        BaseToast.show(R.string.downloading);
                    } else {
                        BaseToast.show(R.string.download_first);
                    }
                    LogF.e(TAG, "receive fail for fileLength:" + file.length());
                    return false;
                }
            }
            break;
        case 64:
            String localPath;
            // For types 70 and 69 the local path is read from the XML in the message body through
            // YunFileXmlParser. Every other type in this group uses extFilePath.
            if (type == 70 || type == 69) {
                localPath = YunFileXmlParser.parserYunFileXml(msg.getBody()).getLocalPath();
            } else {
                localPath = msg.getExtFilePath();
            }

            File file = new File(localPath);
            if(!file.exists()) {
                BaseToast.show(context, context.getString(R.string.download_first));
                LogF.e(TAG, "please download for file:" + file);
                return false;
            }
            if (file.length() < msg.getExtFileSize()
                    && (msg.getExtDownSize() < msg.getExtFileSize() || msg.getExtDownSize() <= 0) ) {
                if (msg.getStatus() == 1){
                    BaseToast.show(context, context.getString(R.string.downloading));
                } else {
                    BaseToast.show(context, context.getString(R.string.download_first));
                }
                LogF.e(TAG, "receive fail for fileLength:" + file.length());
                return false;
            } else if (msg.getStatus() == 2){
                try {
                    if (!new File(localPath).exists()) {
                        BaseToast.show(context, context.getString(R.string.download_first));
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseToast.show(context, context.getString(R.string.download_first));
                    return false;
                }
            }
            break;
        }
        String msgId = msg.getMsgId();
        int boxType = msg.getBoxType();

        ContentResolver cr = context.getContentResolver();
        ContentValues values;
        // BeanUtils turns every field of the message into columns. The keys removed below are left
        // out of the favorite row.
        values = BeanUtils.fillContentValuesForInsert(msg);
        if(values.containsKey("access_no"))
            values.remove("access_no");

        if(values.containsKey("mail_title"))
            values.remove("mail_title");

        if(values.containsKey("exd_send_status"))
            values.remove("exd_send_status");

        if(values.containsKey("exact_read"))
            values.remove("exact_read");

        if(values.containsKey("send_time"))
            values.remove("send_time");

        if(values.containsKey("new_message_uuid")) {
            values.remove("new_message_uuid");
        }

        // Dropping _id lets the provider assign a fresh row id instead of reusing the source
        // message's id.
        values.remove("_id");

        // When a real server msgId exists, the code asks whether a favorite of the same box type
        // and type already stores this message's local row id as its msg_id. If so, it keeps using
        // the local id, and otherwise it stores the server msgId. An empty id or "-1" always falls
        // back to the local row id.
        if (!TextUtils.isEmpty(msgId) && !"-1".equals(msgId)) {
            boolean exist = haveMessageByMsgId(context, msg.getId() + "", boxType, msg.getType());
            if (exist) {
                values.put("msg_id", msg.getId());
            } else {
                values.put("msg_id", msgId);
            }
        } else {
            values.put("msg_id", msg.getId());
        }

        values.put("box_type", boxType);
        // date is the time of favoriting rather than the message's own date, which stays in its
        // own column from BeanUtils.
        values.put("date", TimeManager.currentTimeMillis());
        values.put("pre_message", -1);

        int box = msg.getBoxType();
        // For boxes with bit 0x400 set, the message date is cut to whole seconds, for example
        // 1500123456789 becomes 1500123456000. For bit 0x200 it is multiplied by 1000 instead. The
        // result builds a synthetic msg_id of the form address-date, such as 10086-1500123456000.
        if (type != 193) {
            if(type == 178) {
                long date = msg.getDate();
                if((box & 0x400) > 0){
                    date = (date / 1000) * 1000;
                }else if((box & 0x200) > 0){
                    date *= 1000;
                }
                // Type 178 appends the sub URL directly after the date, with no separator. Its
                // status is left as copied from the message.
                values.put("msg_id", msg.getAddress() + "-" + date + msg.getSubUrl());
            } else {
                if((box & 0x400) > 0
                        || (box & 0x200) > 0) {
                    // Other types in these boxes are stored with status 2 and get the address-date
                    // msg_id without a suffix.
                    values.put("status", 2);
                    long date = msg.getDate();
                    if((box & 0x400) > 0){
                        date = (date / 1000) * 1000;
                    }else if((box & 0x200) > 0){
                        date *= 1000;
                    }
                    values.put("msg_id", msg.getAddress() + "-" + date);
                }
            }
        }
        values.put("bubble_type", chatType);
        values.put("text_size", msg.getTextSize());

        // The source message is locked only when the insert returned a row Uri. updateLock gets
        // the message's original msgId, not the msg_id value written into the favorite row.
        Uri rowUri = cr.insert(Conversations.Favorite.CONTENT_URI, values);
        if(null != rowUri){
            updateLock(cr,  msg.getBoxType(), msgId, true, msg.getType());
        }
        return !(rowUri == null);
    }

    /**
     * Update Lock
     * @return  number of updated rows, -1 if msgId is empty
     */
    public int updateLock(final ContentResolver cr, final int boxType,
                           final String msgId, final boolean lock, final int type) {
        // count stays -1 when msgId is empty. It also stays -1 when parsing fails in the 0x400
        // branch, because the catch does not assign it.
        int count = -1;
        if (!TextUtils.isEmpty(msgId)) {
            ContentValues values = new ContentValues();
            values.put("locked", (lock ? 1:0));
            // The bit tests run in a fixed order and the first match wins. For example, boxType
            // 0x28 has both 8 and 0x20 set and updates only the group table.
            if((boxType&8) > 0){
                count = cr.update(Conversations.Group.CONTENT_URI,
                        values,
                        "msg_id=?", new String[] {msgId});
            }else if ((boxType&0x20) > 0) {
                count = cr.update(Conversations.Platform.CONTENT_URI,
                        values, "msg_id=?", new String[] {msgId});
            } else if ((boxType&0x400) > 0) {
                try {
                    // msgId must look like address-date, the form addToFavorite writes for these
                    // boxes. For example, 10086-1500123456789 gives second 1500123456, so rows
                    // dated from 1500123456000 up to but not including 1500123457000 with an
                    // address containing 10086 are updated.
                    String[] str = msgId.split("-");
                    long date = (long)Long.valueOf(str[1]) / 1000;
                    // match the address and any date within the same second
                    count = cr.update(Conversations.SMS.CONTENT_URI,
                            values,
                            "address like ? " +
                                    " AND date>=" + date * 1000L + " AND date<" + (date + 1) * 1000L,
                            new String[] {"%" + str[0] + "%"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ((boxType&0x800) > 0) {
                count = cr.update(Conversations.BlackListMessage.CONTENT_URI,
                        values, "msg_id=?", new String[] {msgId});
            }else{
                // In the default table a msg_id alone is not enough, so the update also filters on
                // type.
                count = cr.update(Conversations.Message.CONTENT_URI,
                        values, "msg_id=? and type=?",
                        new String[] {msgId, String.valueOf(type)});
            }
        }
        return  count;
    }

    /**
     * 查看收藏中是否具有相同msgId的信息
     */
    public boolean haveMessageByMsgId(Context context, String msgId, int boxType, int type) {
        // Returns true when at least one favorite row matches msg_id, type and box_type together.
        // A null context, a null cursor or no match gives false. Every argument is passed as a
        // string through String.valueOf.
        boolean result = false;
        if (context == null) {
            return result;
        }
        ContentResolver cr = context.getContentResolver();
        String selections = "msg_id=? and type=? and box_type=?";
        String[] selectionArgs = new String[] {
                String.valueOf(msgId), String.valueOf(type), String.valueOf(boxType) };
        Cursor cursor = cr.query(Conversations.Favorite.CONTENT_URI, new String[] {
                "msg_id" }, selections, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = true;
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Only types with the lowest bit set are checked. Statuses 3 and 4 show the download-first
     * toast, and statuses 1 and 8 show the downloading toast. Both cases return true to block the
     * favorite, and every other status returns false.
     */
    private boolean popRecvFailToast(Context context, int type, int status) {
        if ((type & 1) > 0) {
            if (status == 3 || status == 4) {
                BaseToast.show(context, context.getString(R.string.toast_download_first));
                return true;
            } else if (status == 1 || status == 8) {
                BaseToast.show(context, context.getString(R.string.downloading));
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes a favorite by its msgId.
     * @param context  Context
     * @return  number of deleted favorites
     */
    public int deleteByMsgId(Context context, String msgId, int boxType, int type) {
        // A null context deletes nothing and shows no toast.
        if(context == null){
            return 0;
        }

        ContentResolver cr = context.getContentResolver();
        int count = 0;

        // For type 1024 nothing is deleted from favorites. The source is unlocked and 1 is
        // returned whatever updateLock reports.
        if (type == 1024) { // only unlock the original message
            updateLock(cr, boxType, msgId, false, type);
            count = 1;
        } else {
            String selections = "msg_id=? and type=? and box_type=?";
            String[] selectionArgs = new String[] {
                    String.valueOf(msgId), String.valueOf(type), String.valueOf(boxType) };
            Cursor cursor = cr.query(Conversations.Favorite.CONTENT_URI, new String[] {
                    "box_type",
                    "msg_id",
                    "type"}, selections, selectionArgs, null);
            if(cursor != null){
                try {
                    // The unlock uses the box type, msg_id and type stored in the favorite row,
                    // not the arguments. For a 0x400 box the stored msg_id is therefore the
                    // address-date form that updateLock's parsing expects. Only the first matching
                    // row is unlocked.
                    if(cursor.moveToFirst()){
                        updateLock(cr, cursor.getInt(0), cursor.getString(1), false, cursor.getInt(2));
                    }
                } finally {
                    cursor.close();
                }
            }
            // The delete uses the same selection as the query, so it removes every matching row.
            // The success or failure toast depends only on whether at least one row was deleted.
            count = cr.delete(Conversations.Favorite.CONTENT_URI,selections,selectionArgs);

            if (count > 0) {
                BaseToast.makeText(MyApplication.getAppContext(), R.string.cancel_collect_success, Toast.LENGTH_SHORT).show();
            } else {
                BaseToast.makeText(MyApplication.getAppContext(), R.string.cancel_collect_fail, Toast.LENGTH_SHORT).show();
            }
        }
        return count;
    }

    /**
     * Fills the caller's msg in place from the first favorite row matching msg_id and box_type,
     * then returns that same object. With a null context, an empty msgId, a null cursor or no
     * matching row, msg comes back unchanged. Type is not part of the filter here, unlike
     * haveMessageByMsgId.
     */
    public Message favoriteToMessageByMsgId(Context context, String msgId, int boxType, Message msg) {
        if (context == null || TextUtils.isEmpty(msgId)) {
            LogF.d(TAG, "favoriteToMessageByMsgId context = " + context + " msgId = " + msgId);
            return msg;
        }
        ContentResolver cr = context.getContentResolver();

        String selections = "msg_id=? and box_type=?";
        String[] selectionArgs = new String[] {msgId, String.valueOf(boxType)};
        LogF.d(TAG, "favoriteToMessageByMsgId where = " + selections);

        Cursor cursor = cr.query(Conversations.Favorite.CONTENT_URI,
                new String[]{
                        "msg_id",
                        "address",
                        "person",
                        "body",
                        "date",
                        "type",
                        "ext_short_url",
                        "ext_url",
                        "ext_title",
                        "ext_file_name",
                        "ext_file_path",
                        "ext_thumb_path",
                        "ext_size_descript",
                        "ext_down_size",
                        "ext_file_size",
                        "icon_path",
                        "timestamp",
                        "box_type",
                        "status",
                        "send_address",
                        "template_title",
                        "template_name",
                        "template_value_text",
                        "sub_url",
                        "title",
                        "anim_id",
                        "author",
                        "sub_img_path",
                        "sub_original_link",
                        "sub_source_link",
                        "sub_title",
                        "bubble_type",
                        "text_size",
                        "pa_uuid",
                }, selections, selectionArgs, null);
        if (cursor != null) {
            try {
                // Each column is looked up by name with getColumnIndex, so the order of the
                // projection does not matter. Only the columns with a setter call below reach the
                // message.
                if (cursor.moveToFirst()) {
                    msg.setAddress(cursor.getString(cursor
                            .getColumnIndex("address")));
                    cursor.getString(cursor
                            .getColumnIndex("person"));
                    msg.setBody(cursor.getString(cursor
                            .getColumnIndex("body")));
                    msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    msg.setExtShortUrl(cursor.getString(cursor
                            .getColumnIndex("ext_short_url")));
                    msg.setExtUrl(cursor.getString(cursor
                            .getColumnIndex("ext_url")));
                    msg.setExtTitle(cursor.getString(cursor
                            .getColumnIndex("ext_title")));
                    msg.setExtFileName(cursor.getString(cursor
                            .getColumnIndex("ext_file_name")));
                    msg.setExtFilePath(cursor.getString(cursor
                            .getColumnIndex("ext_file_path")));
                    msg.setExtThumbPath(cursor.getString(cursor
                            .getColumnIndex("ext_thumb_path")));
                    msg.setExtSizeDescript(cursor.getString(cursor
                            .getColumnIndex("ext_size_descript")));
                    msg.setExtDownSize(cursor.getLong(cursor
                            .getColumnIndex("ext_down_size")));
                    msg.setExtFileSize(cursor.getLong(cursor
                            .getColumnIndex("ext_file_size")));
                    msg.setTimestamp(cursor.getLong(cursor
                            .getColumnIndex("timestamp")));
                    msg.setBoxType(cursor.getInt(cursor
                            .getColumnIndex("box_type")));
                    msg.setSendAddress(cursor.getString(cursor
                            .getColumnIndex("send_address")));
                    msg.setTemplate_title(cursor.getString(cursor
                            .getColumnIndex("template_title")));
                    msg.setTemplate_name(cursor.getString(cursor
                            .getColumnIndex("template_name")));
                    msg.setTemplate_value_text(cursor.getString(cursor
                            .getColumnIndex("template_value_text")));
                    msg.setSubUrl(cursor.getString(cursor
                            .getColumnIndex("sub_url")));
                    msg.setTitle(cursor.getString(cursor
                            .getColumnIndex("title")));
                    msg.setAnimId(cursor.getInt(cursor
                            .getColumnIndex("anim_id")));
                    msg.setAuthor(cursor.getString(cursor
                            .getColumnIndex("author")));
                    msg.setSubImgPath(cursor.getString(cursor
                            .getColumnIndex("sub_img_path")));
                    msg.setSubOriginUrl(cursor.getString(cursor
                            .getColumnIndex("sub_original_link")));
                    msg.setSubSourceUrl(cursor.getString(cursor
                            .getColumnIndex("sub_source_link")));
                    msg.setSubTitle(cursor.getString(cursor
                            .getColumnIndex("sub_title")));
                    msg.setPa_uuid(cursor.getString(cursor
                            .getColumnIndex("pa_uuid")));
                    msg.setBubbleType(cursor.getInt(cursor
                            .getColumnIndex("bubble_type")));
                    msg.setTextSize(cursor.getString(cursor
                            .getColumnIndex("text_size")));
                    LogF.d(TAG, "favoriteToMessageByMsgId  message.getType = " + msg.getType());
                }
            } finally {
                cursor.close();
            }
        }
        return msg;
    }

    /**
     * Points every favorite row with this cloud_md5 at a new local path and sets its sync state.
     * It returns true when at least one row changed.
     */
    public static boolean updateFavoriteLocalPathByMd5(Context context, String md5, String localPath, String syncState) {
        ContentValues values = new ContentValues();
        values.put("ext_file_path", localPath);
        values.put("cloud_sync_state", syncState);
        String where = "cloud_md5 = ?";

        int count = context.getContentResolver().update(Conversations.Favorite.CONTENT_URI, values, where,
                new String[] {String.valueOf(md5)});
        LogF.d(TAG, "updateFavorite count:");
        return count > 0 ? true:false;
    }

    /**
     * Inserts a standalone favorite for a file on disk rather than copying a message. The address
     * is fixed to clouddisk@ and most flag columns are set to 1. The result is true exactly when
     * the provider returned a row Uri.
     */
    public boolean addFileToFavorite(Context context, @NonNull String fileLocalPath, String cloudName, String cloudMd5, String cloudThumbUrl,String cloudId,String cloudSyncState) {
        boolean success = false;
        File localFile = new File(fileLocalPath);
        ContentValues values = new ContentValues();
        values.put("cloud_id", cloudId);
        values.put("cloud_md5", cloudMd5);
        values.put("cloud_name", cloudName);
        values.put("cloud_thumb_url", cloudThumbUrl);
        values.put("cloud_sync_state", cloudSyncState);
        values.put("ext_file_path", fileLocalPath);
        // File size and downloaded size are both set to the file's current length, so the size
        // check in addToFavorite sees the file as complete. A missing file has length 0.
        values.put("ext_file_size", localFile.length());
        values.put("ext_down_size", localFile.length());
        values.put("date", TimeManager.currentTimeMillis());
        values.put("timestamp", TimeManager.currentTimeMillis());
        values.put("notify_date", TimeManager.currentTimeMillis());
        values.put("address", "clouddisk@");
        values.put("pre_message", 1);
        values.put("type", 1);
        values.put("addr_ext_flag", 1);
        values.put("address_id", 1);
        values.put("address_id", 1);
        values.put("seen", 1);
        values.put("read", 1);
        values.put("ext_status", 1);
        values.put("anim_id", 1);
        values.put("status", 1);
        values.put("box_type", 1);
        values.put("sub_active_status", 1);
        values.put("message_receipt", 1);
        values.put("show_send", 1);
        values.put("isOffline", 1);
        values.put("sub_forward", 1);
        values.put("bubble_type", 1);
        values.put("update_time", 1);
        success = (context.getContentResolver().insert(Conversations.Favorite.CONTENT_URI, values) == null ? false:true);
        return success;
    }

    /**
     * Text favorites are written and uploaded first, then file favorites. The status codes of both
     * steps are discarded.
     */
    public static void uploadOldFavoriteFileToCloud(final Context context) {
        updateOldTextMsg(context);
        uploadFileToCloud(context);
    }

    /**
     * 上传收藏中的图片、视频、文件到云盘
     * @return 任务完成状态，0成功，1，cursor失败，2，cursor中无值
     */
    private static int uploadFileToCloud(final Context context){
        final String[] PROJECTION = { "_id", "ext_file_path" };
        Uri uri = Conversations.Favorite.CONTENT_URI;
        // Selects file-type favorites not yet marked synced, newest first. The IS NULL test is
        // needed because in SQL a NULL cloud_sync_state never satisfies != '1', so those rows
        // would otherwise be left out.
        final Cursor cursor = context.getContentResolver().query(uri, PROJECTION,
                "(type=18 OR type=17 OR type=22 OR type=98 OR type=97 OR type=102 OR type=50 OR type=49 OR type=54 OR type=66 OR type=65 OR type=72 OR type=34 OR type=33 OR type=38) AND ( cloud_sync_state!='1' OR cloud_sync_state is null)",
                null,
                "date DESC");
        if (cursor == null) {
            LogF.d(TAG,"getCursor null");
            return 1;
        }

        if (!cursor.moveToFirst()) {
            LogF.d(TAG,"cursor data is empty");
            return 2;
        }

        // Inside this do-while, continue jumps to the moveToNext condition, so rows with no path
        // or a missing file are skipped and the loop moves on.
        do {
            String filePath = cursor.getString(cursor.getColumnIndex("ext_file_path"));
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                continue;
            }
            int result = MessageProxy.instance.getServiceInterface().uploadFileToCloudDiskMerely(context,filePath);

            // Only a zero result from the upload records the file's name, hex MD5 and sync state 1
            // on that row. A failed upload leaves the row unsynced, so the next run tries it
            // again.
            if (result == 0) {
                byte[] data = MD5Util.getFileMD5(file);
                String fileMd5 = MD5Util.bytesToHexString(data);
                String fileName = "";
                if (FileUtil.isImageFile(filePath)){
                    fileName = "" + file.getName();
                } else if (FileUtil.isVideoFile(filePath)){
                    fileName = "" + file.getName();
                } else {
                    fileName = "" + file.getName();
                }
                ContentValues values = new ContentValues();
                values.put("cloud_name",fileName);
                values.put("cloud_md5",fileMd5);
                values.put("cloud_thumb_url", "");
                values.put("cloud_sync_state", "1");
                // The row is addressed by its _id from the same cursor, so each update touches
                // exactly one favorite.
                String where = "_id=" + id;
                context.getContentResolver().update(uri,values,where,null);
            }

        } while (cursor.moveToNext());

        if(cursor != null){
            cursor.close();
        }
        return 0;
    }

    /**
     * 将收藏中的文字类信息，以文本的形式上传到云盘
     * @return 任务完成状态，0成功，1，cursor失败，2，cursor中无值
     */
    private static int updateOldTextMsg(final Context context){
        Uri uri = Conversations.Favorite.CONTENT_URI;
        final String[] PROJECTION = {"cloud_sync_state", "person",
                "date", "bubble_type",
                "send_address", "address", "xml_content",
                "body",
                "sub_source_link", "box_type"
        };
        // The filter matches text-type favorites that are not yet synced, using the same NULL
        // handling as uploadFileToCloud. All of them are gathered into a single text file.
        final Cursor cursor = context.getContentResolver().query(uri,
                PROJECTION,
                "(type=1 OR type=2 OR type=178 OR type=177 OR type=370 OR type=369 OR type=147456) AND ( cloud_sync_state!='1' OR cloud_sync_state is null)",
                null,
                "date DESC");
        if (cursor == null) {
            LogF.d(TAG,"getCursor null");
            return 1;
        }

        if (!cursor.moveToFirst()) {
            LogF.d(TAG,"cursor data is empty");
            return 2;
        }

        String timeFormat = "yyyy-MM-dd-HH-mm-ss";
        String nowTimeStr = (String) DateFormat.format(timeFormat, new Date(TimeManager.currentTimeMillis()));
        // The file name embeds the current time down to the second, so each run writes a new file
        // in the cloud disk directory.
        String fileFullPath = FileUtil.RCS_MESSAGE_CLOUDDISK_DIR+"聊天记录"+nowTimeStr+".txt";
        File file = new File(fileFullPath);
        LogF.d(TAG,"create New file:" + file.getPath());
        // A failed createNewFile is only printed. FileOutputStream then tries to create the file
        // itself, and if that fails too, the catch below is reached.
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // try-with-resources closes the writer before the upload below reads the file. Text is
        // encoded as UTF-8.
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            do {
                long date = cursor.getLong(cursor.getColumnIndex("date"));
                cursor.getString(cursor.getColumnIndex("xml_content"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String sendAddress = cursor.getString(cursor.getColumnIndex("send_address"));
                String person = cursor.getString(cursor.getColumnIndex("person"));

                int bubbleType = cursor.getInt(cursor.getColumnIndex("bubble_type"));
                String sourceLink = cursor.getString(cursor.getColumnIndex("sub_source_link"));

                String body = cursor.getString(cursor.getColumnIndex("body"));
                int boxType = cursor.getInt(cursor.getColumnIndex("box_type"));
                // an entry without any text is skipped
                if (TextUtils.isEmpty(sourceLink) && TextUtils.isEmpty(body)){
                    continue;
                }
                // The entry text is the body followed directly by the source link, with no
                // separator between them.
                String fileContent = body;
                if (!TextUtils.isEmpty(sourceLink)) {
                    fileContent = fileContent + sourceLink;
                }
                // contactName is looked up only when the person column is empty. Otherwise it
                // stays empty and can still appear as the suffix in the names built below.
                String contactName = "";
                if (StringUtil.isEmpty(person)) {
                    contactName = NickNameUtils.getPerson(context, boxType, address);
                }
                String personName;
                String loginUserName = NumberUtils.getformatPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
                String sendAddressNum = NumberUtils.getformatPhone(sendAddress);
                // The displayed name is chosen in order. Bubble type 1 uses the sender's nickname
                // joined to contactName with a dash. A sender whose formatted number equals the
                // formatted login number is shown with the profile family plus given name, or the
                // login number when that is empty. Anyone else gets their nickname, or contactName
                // when no nickname is found.
                if (bubbleType == 1) {
                    String pa_cname = NickNameUtils.getNickName(context, sendAddress, address);
                    personName = pa_cname + "-" + contactName;
                } else if (TextUtils.equals(loginUserName, sendAddressNum)) {
                    String myProfileName = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(context) + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(context);
                    if (TextUtils.isEmpty(myProfileName)) {
                        personName = loginUserName;
                    }else {
                        personName = myProfileName;
                    }
                } else {
                    if (!TextUtils.isEmpty(NickNameUtils.getNickName(sendAddressNum))) {
                        personName = NickNameUtils.getNickName(sendAddressNum);
                    } else {
                        personName = contactName;
                    }
                }
                // Each entry is a header line of name and message time, then the text, then a
                // blank line that separates it from the next entry.
                String line = personName + "-" +  DateFormat.format("yyyy-MM-dd-HH--mm-ss",date)+"\n";
                out.write(line);
                out.write(fileContent);
                out.write("\n\n");

            } while (cursor.moveToNext());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The file is uploaded even when writing failed partway. A zero result marks every
        // matching text row synced, including rows skipped for having no text or not written at all.
        int result = MessageProxy.instance.getServiceInterface().uploadFileToCloudDiskMerely(context,fileFullPath);

        if (result == 0) {
            ContentValues values = new ContentValues();
            values.put("cloud_sync_state", "1");
            context.getContentResolver().update(uri,values,"(type=1 OR type=2 OR type=178 OR type=177 OR type=370 OR type=369 OR type=147456) AND ( cloud_sync_state!='1' OR cloud_sync_state is null)",null);
        }

        if(cursor != null){
            cursor.close();
        }
        return 0;
    }

    /**
     * Returns the stored local path of the first favorite with this MD5. When no row matches or
     * the stored path is empty, it builds a path from the cloud disk directory and the given file
     * name, so it never returns null or an empty string.
     */
    public static String getLocalPathByCloudFile(Context context, String md5, String fileName) {
        Uri uri = Conversations.Favorite.CONTENT_URI;
        final String[] PROJECTION = {"ext_file_path"
        };
        String filePath = "";
        String where = "cloud_md5 = ?";
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, where,
                new String[] {String.valueOf(md5)}, null);
        if (cursor != null && cursor.moveToFirst()) {
            String localPath = cursor.getString(cursor.getColumnIndex("ext_file_path"));
            if (TextUtils.isEmpty(localPath)) {
                filePath = FileUtil.RCS_MESSAGE_CLOUDDISK_DIR + fileName;
            } else {
                filePath = localPath;
            }
        } else {
            filePath = FileUtil.RCS_MESSAGE_CLOUDDISK_DIR + fileName;
        }
        return filePath;
    }

}
