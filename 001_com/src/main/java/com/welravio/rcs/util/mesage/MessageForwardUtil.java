/*
 * Forwards chat messages, multimedia messages and gallery items to one-to-one chats or groups. A
 * caller first fills the shared static message copy and type through doStart, doStartX, forward,
 * forwardVcard or doExcuteFromCircle, which either open a selection screen or only prepare the
 * copy. It then calls doExcute, or doExcuteList for a multi-select batch, once a recipient or
 * group is known. The send methods route on the stored type: small values go out as text, and
 * others are masked to their upper bits and dispatched to file, picture, media, location or card
 * senders, with local copies and thumbnails made first. Because mMsgType, mMessage and
 * mMessageList are static, every instance shares them, so a second forward prepared before the
 * first is sent replaces it. forwardMms re-sends a stored multimedia message on a background
 * thread, and the static forwardImage, forwardVideo and forwardFile send media items directly
 * using the compression and thumbnail helpers at the end.
 */
package com.welravio.rcs.util.mesage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.welravio.rcs.R;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.business.model.Location;
import com.welravio.rcs.business.model.Message;
import com.ixvono.business.model.YunFile;
import com.welravio.rcs.mms.session.MmsSendSession;
import com.welravio.rcs.mms.transaction.SendTransaction;
import com.welravio.rcs.mms.utils.MessageTextUtils;
import com.welravio.rcs.mms.utils.MmsRefresher;
import com.welravio.rcs.mms.utils.MmsSendHelper;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;
import com.google.android.mms.util.SqliteWrapper;
import com.welravio.rcs.mmslibrary.sendmms.MmsSender;
import com.welravio.rcs.mmslibrary.sendmms.SendMmsConfig;
import com.welravio.rcs.mmslibrary.sendmms.SendMmsRequest;
import com.welravio.rcs.ui.activity.message.MgForwardSelectionActivity;
import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.control.MessageSender;
import com.welravio.rcs.ui.fragment.message.GroupListFragment;
import com.welravio.rcs.ui.fragment.message.RecipientItem;
import com.welravio.rcs.ui.logic.SmsSendLogic;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.DefaultSmsModelUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.MailOAUtils;
import com.welravio.rcs.util.PermissionUtils;
import com.welravio.rcs.util.RcsNumberUtils;
import com.welravio.rcs.util.StringUtil;
import com.welravio.rcs.util.ThumbUtils;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.welravio.rcs.util.Type;
import com.welravio.rcs.util.URLUtils;
import com.welravio.rcs.util.YunFileXmlParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import org.xmlpull.v1.XmlSerializer;

/**
 * Each instance holds only the activity used for screens, toasts and content providers plus the
 * forWardCome tag; all pending message state lives in static fields.
 */
public class MessageForwardUtil {
    public static final int RESULT_CODE_FOR_MESSAGE_LIST_FORWARD = 1000;
    /**
     * Type code of the pending forward; doExcute and doExcuteFromList route on it, either by
     * comparing it directly or after clearing its low four bits.
     */
    private static int mMsgType;
    /**
     * Reusable copy that every prepare method fills with copyTo; the send methods then overwrite
     * its address with the chosen recipient, so the same object is changed in place rather than
     * replaced.
     */
    private static Message mMessage = new Message();
    /**
     * Messages picked for multi-select forwarding; the caller's list object itself is stored, so
     * changes the caller makes afterwards are seen by doExcuteList.
     */
    private static ArrayList<Message> mMessageList = new ArrayList<>();
    private static String TAG = "MessageForwardUtil";
    public static int REQUEST_CODE_FOR_ADD_CONTACT_FORWARD = 15;
    /**
     * 500,000 bytes; createThumbImage makes a compressed "big" copy only of non-GIF images larger
     * than this.
     */
    private static final int POST_PIC_SIZE = 500 * 1000;
    /**
     * 204,800 bytes; compressImageTo200KB down-samples larger files toward 720x1280 and decodes
     * smaller ones at full size.
     */
    private static final long SIZE_200K = 200 * 1024;
    /**
     * Context used to start selection screens, show toasts, check permissions and query the MMS
     * provider in forwardMms.
     */
    private Activity mActivity;
    /**
     * Optional tag added to the selection screen's bundle by forward only when non-empty; it
     * starts out empty.
     */
    private String forWardCome = "";


    public MessageForwardUtil(Activity activity) {
        mActivity = activity;
    }

    // fragment 参数未使用
    public MessageForwardUtil(Fragment fragment, Activity activity) {
        mActivity = activity;
    }

    public String getForWardCome() {
        return forWardCome;
    }

    public void setForWardCome(String forWardCome) {
        this.forWardCome = forWardCome;
    }

    /**
     * 转发到群列表
     */
    public void doStartX(int type, Message message) {
        // Delegates to forward with from_where 3, which fills the shared copy and opens the
        // selection screen with the group list fragment; sending happens only when doExcute is
        // called afterwards.
        forward(-1, type, message, 3);
    }

    /**
     * Delegates to forward with from_where 2, which copies the message, normalises its box type
     * and opens the selection screen; nothing is sent until doExcute runs.
     */
    public void doStart(int type, Message message) {
        forward(-1, type, message, 2);
    }

    /**
     * Prepares the shared copy the same way forward does, then opens the batch-forward selection
     * screen with type -1 through startActivity, so no result returns to this activity.
     */
    public void doStart(int type, Message message, String threadId) {
        mMsgType = type;
        message.copyTo(mMessage);
        if (mMessage != null) {
            int boxType = mMessage.getType();
            // If bit 0 of the box type is set it is cleared and bit 1 set: 5 (binary 101) becomes
            // 6 (110) and 3 becomes 2, while a value without bit 0, such as 4, is kept unchanged.
            if ((boxType & 1) > 0) {
                boxType = boxType ^ 1;
                boxType = boxType | 2;
            }
            mMessage.setType(boxType);
            // Status, seen, read and date are reset on the copy so values of the original message
            // are not carried into the forwarded one; the date becomes the current time.
            mMessage.setStatus(1);
            mMessage.setSeen(true);
            mMessage.setRead(true);
            mMessage.setDate(System.currentTimeMillis());
        }
        Intent intent = MgForwardSelectionActivity.createIntentForMsgBatchForward(mActivity, threadId, -1, true, false);
        mActivity.startActivity(intent);

    }

    /**
     * 多选转发
     */
    public void doStart(ArrayList<Message> MessageList, int type, String threadId) {
        // Stores the list for a later doExcuteList call and starts the selection screen for a
        // result with request code 100.
        mMessageList = MessageList;
        Intent intent = MgForwardSelectionActivity.createIntentForMsgBatchForward(mActivity, threadId, type, true, true);
        mActivity.startActivityForResult(intent, 100);
    }

    /**
     * 多选转发
     */
    public void doStart(ArrayList<Message> MessageList, int type) {
        // Same as the overload above except that null is passed as the thread id to the selection
        // intent.
        mMessageList = MessageList;
        Intent intent = MgForwardSelectionActivity.createIntentForMsgBatchForward(mActivity, null, type, true, true);
        mActivity.startActivityForResult(intent, 100);
    }

    /**
     * For each listed message, overwrites the shared copy and type, stamps status, seen, read and
     * date, and sends through doExcuteFromList; unlike the single-message prepare methods, the box
     * type is not normalised here.
     */
    public void doExcuteList(String threadId, boolean fromGroup, String title) {
        // An empty list sends nothing; the list must have been set by a doStart overload first,
        // otherwise it is the empty list created at class load or the previous batch.
        if (mMessageList.size() != 0) {
            for (int i = 0; i < mMessageList.size(); i++) {
                Message message = mMessageList.get(i);
                message.copyTo(mMessage);
                // The routing type comes from each message's own type field, not from the type
                // that was passed to doStart.
                mMsgType = message.getType();
                mMessage.setStatus(1);
                mMessage.setSeen(true);
                mMessage.setRead(true);
                mMessage.setDate(System.currentTimeMillis());
                // The "转自 title" prefix is added only when a title is given and the message type
                // is exactly 1, so a picture or file in the same batch keeps its body untouched.
                if (!TextUtils.isEmpty(title)) {
                    if (mMsgType == 1) {
                        mMessage.setBody("转自 " + title + "：\n" + mMessage.getBody());
                    }
                }
                doExcuteFromList(threadId, fromGroup);
            }
        }

    }

    /**
     * Same loop as the titled overload, without any body prefix.
     */
    public void doExcuteList(String threadId, boolean fromGroup) {
        if (mMessageList.size() != 0) {
            for (int i = 0; i < mMessageList.size(); i++) {
                Message message = mMessageList.get(i);
                message.copyTo(mMessage);
                mMsgType = message.getType();
                mMessage.setStatus(1);
                mMessage.setSeen(true);
                mMessage.setRead(true);
                mMessage.setDate(System.currentTimeMillis());
                doExcuteFromList(threadId, fromGroup);
            }
        }

    }

    /**
     * Only prepares the shared copy and type, normalising the box type, without opening any
     * screen; a later doExcute sends it.
     */
    public void doExcuteFromCircle(Message message, int type) {
        mMsgType = type;
        message.copyTo(mMessage);
        if (mMessage != null) {
            int boxType = mMessage.getType();
            if ((boxType & 1) > 0) {
                boxType = boxType ^ 1;
                boxType = boxType | 2;
            }
            mMessage.setType(boxType);
            mMessage.setStatus(1);
            mMessage.setSeen(true);
            mMessage.setRead(true);
            mMessage.setDate(System.currentTimeMillis());
        }
    }

    /**
     * 转发彩信
     *
     * @param mms_pdu_id
     */
    public void doStartMms(long mms_pdu_id) {
        // Starts the multimedia forward: forward with from_where 1 opens the contact selection
        // screen and hands over this id as the mms_pdu_id extra.
        forward(mms_pdu_id, -1, null, 1);
    }

    /**
     * Joins the numbers of the contacts in BASECONTACT_LIST_KEY with ";" and forwards the shared
     * copy one-to-one to that string; contacts "a" and "b" give "a;b;", and the trailing separator
     * is then removed to leave "a;b".
     */
    public void doExcute(Intent data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            ArrayList<BaseContact> contactList = (ArrayList<BaseContact>) data.getSerializableExtra("BASECONTACT_LIST_KEY");
            for (BaseContact contact : contactList) {
                String number = contact.getNumber();
                RecipientItem rec = new RecipientItem();
                rec.addRecipient(number);
                sb.append(number).append(";");
            }
        }
        // The length check keeps deleteCharAt from failing when the intent was null and nothing
        // was appended; the empty string then produces the empty-recipient toast in doExcute.
        if (sb.length() >= 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        doExcute(sb.toString().trim(), false);
    }

    /**
     * Prefixes the shared body with "转自 title：" for any message type before sending; the prefix is
     * written into the shared copy, so calling this again without a new prepare adds it a second
     * time.
     */
    public void doExcute(String threadId, boolean fromGroup, String title) {
        if (!TextUtils.isEmpty(title)) {
            mMessage.setBody("转自 " + title + "：\n" + mMessage.getBody());
        }
        doExcute(threadId, fromGroup);
    }

    public void doExcute(String threadId, boolean fromGroup) {
        // When the user is not logged in, the app is not the default SMS app and the device model
        // is not supported, the user is asked to make the app the default SMS app and nothing is
        // sent.
        if (!UILoginLogic.isLogined() && !AndroidUtil.isDefaultSms(mActivity) && !DefaultSmsModelUtils.isSupportModel(mActivity)) {
            AndroidUtil.applyForDefaultSms(mActivity);
            return;
        }
        // An empty recipient shows a toast and stops before the shared copy is touched.
        if (StringUtil.isEmpty(threadId)) {
            Toast.makeText(mActivity, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
            return;
        }

        // The recipient string replaces the address on the shared copy; the senders below read it
        // back with getAddress.
        mMessage.setAddress(threadId);

        // Codes up to 6, including any negative value, are sent as plain text; every larger code
        // goes through the masked branches below.
        if (mMsgType <= 6) {
            if (fromGroup) {
                // Group text goes through GroupChatControl with the recipient string used as the
                // group address.
                GroupChatControl.rcsImSessMsgSend(threadId, mMessage.getBody());
            } else {
                // One-to-one text goes out as carrier SMS only when the user is not logged in and
                // the app is the default SMS app; in every other case MessageSender.sendText is
                // used.
                if (!UILoginLogic.isLogined() && AndroidUtil.isDefaultSms(mActivity)) {
                    if (!PermissionUtils.checkPermissionStatus(mActivity, Manifest.permission.SEND_SMS)) {
                        // The callback reads mMessage when it fires, so it sends whatever address
                        // and body the shared copy holds at that moment, not necessarily the
                        // values at request time.
                        PermissionCallback2 permissionCallback2 = new PermissionCallback2() {
                            @Override
                            public void onPermissionGranted() {

                            }

                            @Override
                            public void onPermissionGrantedByUser() {
                                SmsSendLogic.getInstance().send(mActivity, mMessage.getAddress(), mMessage.getBody());
                            }
                        };
                        PermissionRequest request = new PermissionRequest(new String[]{Manifest.permission.SEND_SMS}, new String[]{mActivity.getString(R.string.permission_send_sms)}, 1025, permissionCallback2);
                        PermissionManager.getInstance().request(request);
                    } else {
                        // With SEND_SMS already granted, the SMS is sent at once with the shared
                        // address and body.
                        SmsSendLogic.getInstance().send(mActivity, mMessage.getAddress(), mMessage.getBody());
                    }
                } else {
                    MessageSender.sendText(threadId, mMessage.getBody());
                }
            }
        } else {
            // Clearing the low four bits groups related codes: 197 >> 4 is 12 and 12 << 4 is 192,
            // so 197 takes the 192 branch, and 69 becomes 64.
            int type = mMsgType >> 4 << 4;

            if (type == 112) {
                String text = mMessage.getBody();

                // The body text is written to a fixed uuid.vcf in external storage, overwriting
                // the file of any earlier forward, and that path is sent together with the text.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "uuid.vcf");
                FileOutputStream fos = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    fos.write(text.getBytes());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sending continues even when the write failed, because the IOException above is
                // only printed.
                String filePath = file.getAbsolutePath();
                long duration = FileUtil.getDuring(filePath);
                if (fromGroup) {
                    MessageSender.sendGroupVcard(threadId, text, filePath, duration);
                } else {
                    MessageSender.sendVcard(threadId, text, filePath, duration);
                }

            } else if (type == 64) {
                // The stored local file path is sent as a file with no existence check, unlike the
                // list variant.
                String filePath = mMessage.getExtFilePath();
                long duration = FileUtil.getDuring(filePath);
                if (fromGroup) {
                    MessageSender.sendGroupFile(mMessage.getAddress(), filePath, duration);
                } else {
                    MessageSender.sendFile(mMessage.getAddress(), filePath, duration);
                }

            } else if (type == 48) {
                // For the 48 group, a remote thumbnail is looked up in the bitmap disk cache,
                // copied into the save directory and used as the source for a file ending in
                // _thumb.jpg.
                String thumbPath = mMessage.getExtThumbPath();
                if (!TextUtils.isEmpty(thumbPath) && thumbPath.contains("http:")) {
                    try {
                        thumbPath = mMessage.getExtThumbPath();
                        File file = BitmapUtils.getInstance().getBitmapFileFromDiskCache(thumbPath);
                        File tempFile = null;
                        if (file != null) {
                            if (file.exists()) {// 缓存文件存在，复制到保存目录
                                tempFile = new File(FileUtil.getSaveDir(), file.getName());
                                // The copy is made only when the save-directory file is missing,
                                // so a copy left by an earlier forward is reused.
                                if (tempFile == null || !tempFile.exists()) {
                                    FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                                }
                                thumbPath = tempFile.getPath();
                                // The extension is replaced: a copy at "/save/abc.png" gives the
                                // thumbnail path "/save/abc_thumb.jpg".
                                thumbPath = thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "_thumb.jpg";

                            } else {// 缓存文件不存在
                                tempFile = new File(FileUtil.getSaveDir(), file.getName());
                                if (tempFile == null || !tempFile.exists()) {
                                    FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(tempFile));
                                }
                                thumbPath = tempFile.getPath();
                                thumbPath = thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "_thumb.jpg";
                            }
                        }
                        file = new File(thumbPath);
                        if (tempFile != null) {
                            // ThumbUtils.compressImage receives the saved copy as source and the
                            // _thumb file as target; it is skipped when the cache returned no
                            // file, and any exception in this block is ignored.
                            ThumbUtils.compressImage(tempFile, file);
                        }
                    } catch (Exception e) {
                    }

                } else if (!TextUtils.isEmpty(thumbPath) && thumbPath.toLowerCase().endsWith(".0")) {

                    // A thumbnail ending ".0" is copied into the save directory under a .jpg name
                    // taken from the last "/" onward, so "/a/b/p.0" gives "/p.jpg" there.
                    String name = thumbPath.substring(thumbPath.lastIndexOf("/"), thumbPath.lastIndexOf(".")) + ".jpg";
                    File file = new File(FileUtil.getSaveDir(), name);
                    File savFile = new File(thumbPath);
                    FileUtil.writeBytesToFile(file.getAbsolutePath(), FileUtil.readFileToBytes(savFile));
                    thumbPath = file.getName();

                    if (file != null) {
                        ThumbnailUtils.createMicroImageThumbnail(thumbPath, file);
                    }
                }
                // An existing thumbnail larger than 5 * 1024 = 5120 bytes is regenerated in place
                // as a micro thumbnail; a 4000-byte file is sent as it is.
                if (!TextUtils.isEmpty(thumbPath)) {
                    File file = new File(thumbPath);
                    if (file != null && file.exists()) {
                        if (file.length() > 5 * 1024) {
                            ThumbnailUtils.createMicroImageThumbnail(thumbPath, file);
                        }
                    }
                }

                // The media path is sent as stored, together with whichever thumbnail path the
                // steps above settled on.
                String path = mMessage.getExtFilePath();
                long duration = FileUtil.getDuring(path);
                if (fromGroup) {
                    MessageSender.sendGroupMediaWithThumb(mMessage.getAddress(), path, thumbPath, duration);
                } else {
                    MessageSender.sendMediaWithThumb(mMessage.getAddress(), path, thumbPath, duration);
                }

            } else if (type == 32) {
                // The 32 group sends the stored path and its duration through the video senders,
                // without touching thumbnails.
                String path = mMessage.getExtFilePath();
                long duration = FileUtil.getDuring(path);

                if (fromGroup) {
                    MessageSender.sendGroupVideo(mMessage.getAddress(), path, duration);
                } else {
                    MessageSender.sendVideo(mMessage.getAddress(), path, duration);
                }

            } else if (type == 16) {

                // For the 16 group, a remote image or thumbnail is resolved locally: a .gif path
                // is opened directly, while any other path is replaced by the thumbnail URL and
                // looked up in the bitmap disk cache.
                String path = mMessage.getExtFilePath();
                String thumbPath = mMessage.getExtThumbPath();
                if (!TextUtils.isEmpty(path) && path.contains("http:") || !TextUtils.isEmpty(thumbPath) && thumbPath.contains("http:")) {
                    File file = null;
                    File tempFile = null;
                    try {
                        if (path.endsWith(".gif")) {
                            file = new File(path);
                        } else {
                            path = thumbPath;
                            file = BitmapUtils.getInstance().getBitmapFileFromDiskCache(thumbPath);
                        }
                        if (file != null && file.exists()) {// 源文件存在，复制到保存目录
                            tempFile = new File(FileUtil.getSaveDir(), file.getName());
                            if (tempFile == null || !tempFile.exists()) {
                                FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                            }
                            path = tempFile.getPath();
                            // The extension follows the thumbnail's suffix, compared
                            // case-insensitively: a thumbnail ending ".GIF" renames the copy to
                            // .gif, and anything else renames it to .jpg.
                            if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                                path = path.substring(0, path.lastIndexOf(".")) + ".gif";
                            } else {
                                path = path.substring(0, path.lastIndexOf(".")) + ".jpg";
                            }
                            // The result of renameTo is not checked; path already holds the new
                            // name either way.
                            tempFile.renameTo(new File(path));
                        } else {// 源文件不存在
                            if (file != null) {
                                String fileName = file.getName();
                                if (!TextUtils.isEmpty(fileName)) {
                                    tempFile = new File(FileUtil.getSaveDir(), fileName);
                                } else if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                                    fileName = path.substring(0, path.lastIndexOf(".")) + ".gif";
                                    tempFile = new File(FileUtil.getSaveDir(), fileName);
                                } else {
                                    fileName = path.substring(0, path.lastIndexOf(".")) + ".jpg";
                                    tempFile = new File(FileUtil.getSaveDir(), fileName);
                                }
                            }
                            if (tempFile == null || !tempFile.exists()) {
                                FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(tempFile));
                            }
                            path = tempFile.getPath();
                            if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                                path = path.substring(0, path.lastIndexOf(".")) + ".gif";
                            } else {
                                path = path.substring(0, path.lastIndexOf(".")) + ".jpg";
                            }
                            tempFile.renameTo(new File(path));
                        }

                        // The thumbnail path sits beside the image: "/save/abc.jpg" gives
                        // "/save/abc_thumb.jpg", or "_thumb.gif" for a GIF thumbnail.
                        if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                            thumbPath = path.substring(0, path.lastIndexOf(".")) + "_thumb.gif";
                        } else {
                            thumbPath = path.substring(0, path.lastIndexOf(".")) + "_thumb.jpg";
                        }
                        File thumbFile = new File(thumbPath);
                        // A missing thumbnail file is first filled with the source image bytes,
                        // then turned into a micro thumbnail once the renamed image exists.
                        if (thumbFile == null || !thumbFile.exists()) {
                            if (file != null) {
                                FileUtil.writeBytesToFile(thumbFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                            } else {
                                FileUtil.writeBytesToFile(thumbFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                            }
                        }
                        tempFile = new File(path);
                        if (tempFile != null && tempFile.exists()) {
                            ThumbnailUtils.createMicroImageThumbnail(thumbPath, thumbFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(thumbPath) && (path.toLowerCase().endsWith(".0") || thumbPath.toLowerCase().endsWith(".0"))) {
                    // For ".0" files both image and thumbnail are copied into the save directory
                    // as .jpg, keeping the text from the first "/" to the last ".": "/a/b/p.0"
                    // becomes "<save>/a/b/p.jpg".
                    String thumbName = thumbPath.substring(thumbPath.indexOf("/"), thumbPath.lastIndexOf(".")) + ".jpg";
                    String picName = path.substring(path.indexOf("/"), path.lastIndexOf(".")) + ".jpg";

                    File fileThumb = new File(FileUtil.getSaveDir(), thumbName);
                    File file = new File(FileUtil.getSaveDir(), picName);

                    FileUtil.writeBytesToFile(fileThumb.getAbsolutePath(), FileUtil.readFileToBytes(new File(thumbPath)));
                    FileUtil.writeBytesToFile(file.getAbsolutePath(), FileUtil.readFileToBytes(new File(path)));

                    thumbPath = fileThumb.getAbsolutePath();
                    path = file.getAbsolutePath();
                }
                // An existing thumbnail follows the same 5120-byte rule as the 48 group; with no
                // thumbnail at all, one is generated in the thumbnail directory.
                if (!TextUtils.isEmpty(thumbPath)) {
                    File file = new File(thumbPath);
                    if (file != null && file.exists()) {
                        if (file.length() > 5 * 1024) {
                            ThumbnailUtils.createMicroImageThumbnail(thumbPath, file);
                        }
                    }
                } else {
                    File thumbFile = new File(FileUtil.getThumbnailDir());
                    if (!thumbFile.exists()) {
                        thumbFile.mkdirs();
                    }
                    // Naming by the MD5 of the image path plus "micro" maps the same image to the
                    // same file, so a thumbnail made by an earlier forward is reused.
                    String micro = MD5Util.getMD5(path) + "micro";
                    File f = new File(thumbFile, micro);
                    if (!f.exists()) {
                        ThumbnailUtils.createMicroImageThumbnail(path, f, true);
                    }
                    thumbPath = f.getAbsolutePath();
                }
                long duration = FileUtil.getDuring(path);
                if (fromGroup) {
                    MessageSender.sendGroupPicture(mMessage.getAddress(), path, thumbPath, duration);
                } else {
                    MessageSender.sendPicture(mMessage.getAddress(), path, thumbPath, duration);
                }

            } else if (type == 256) {
                // The body is parsed into a Location, whose title, latitude, longitude and radius
                // are passed to the group or one-to-one sender.
                Location loc = new Location(mMessage.getBody());
                if (fromGroup) {
                    GroupChatControl.rcsImSessMsgSendGeoBoth(mMessage.getAddress(), loc.title, loc.latitude, loc.longitude, loc.radius, null);
                } else {
                    MessageSender.sendLocation(loc.title, loc.latitude, loc.longitude, loc.radius, mMessage.getAddress(), null);
                }
            } else if (mMsgType == 190) {
                // 190 is matched exactly and ahead of the 176 check, so it takes this branch even
                // though masking would put it at 176; its XML has the display mode rewritten by
                // MailOAUtils before sending.
                String xmlText = MailOAUtils.replaceDisplayMode(mMessage.getXml_content());
                if (fromGroup) {
                    GroupChatControl.rcsImSessMsgSendOA(mMessage.getAddress(), xmlText);
                } else {
                    MessageSender.sendOa(mMessage.getAddress(), xmlText);
                }
            } else if (mMsgType == 242) {
                // 242 is matched exactly; besides the rewritten XML, the type code and the stored
                // file path are passed on.
                String xmlText = MailOAUtils.replaceDisplayMode(mMessage.getXml_content());
                if (fromGroup) {
                    GroupChatControl.rcsImSessMsgSendOARecordFile(mMessage.getAddress(), xmlText, mMsgType, mMessage.getExtFilePath());
                } else {
                    MessageSender.sendOaRecord(mMessage.getAddress(), xmlText, mMsgType, mMessage.getExtFilePath());
                }
            } else if (type == 176) {
                // Remaining codes 176 to 191 send the stored XML content unchanged as a card.
                if (fromGroup) {
                    GroupChatControl.rcsImSessMsgSendD(mMessage.getAddress(), mMessage.getXml_content());
                } else {
                    MessageSender.sendCard(mMessage.getAddress(), mMessage.getXml_content());
                }
            } else if (mMsgType == 101 || mMsgType == 102 || mMsgType == 97 || mMsgType == 98) {
                // The exact codes 97, 98, 101 and 102 send the body through the voice-card
                // senders; other 96-group codes send nothing.
                if (fromGroup) {
                    GroupChatControl.rcsImSessMsgSendV(mMessage.getAddress(), mMessage.getBody());
                } else {
                    MessageSender.sendVoiceCard(mMessage.getAddress(), mMessage.getBody());
                }
            } else if (type == 192 || type == 196) {

                // Codes 192 to 207 are rebuilt into a new resource-lists card document from the
                // subtitle, sub-body, author, link and uuid fields instead of forwarding the
                // stored XML.
                try {
                    XmlSerializer serializer = Xml.newSerializer();
                    StringWriter writer = new StringWriter();
                    serializer.setOutput(writer);
                    serializer.startDocument("utf-8", false);
                    serializer.startTag(null, "resource-lists");
                    serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:resource-lists");
                    serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                    serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");
                    serializer.startTag(null, "msg_content");
                    serializer.startTag(null, "media_type");
                    serializer.text("53");
                    serializer.endTag(null, "media_type");
                    serializer.startTag(null, "create_time");
                    // The pattern gives local time followed by a numeric offset without a colon,
                    // such as +0000.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    serializer.text(df.format(System.currentTimeMillis()));
                    serializer.endTag(null, "create_time");
                    serializer.startTag(null, "activeStatus");
                    serializer.text("0");
                    serializer.endTag(null, "activeStatus");
                    serializer.startTag(null, "forwardable");
                    serializer.text("0");
                    serializer.endTag(null, "forwardable");
                    serializer.startTag(null, "card");
                    serializer.startTag(null, "title");
                    serializer.text(judgeNull(mMessage.getSubTitle()));
                    serializer.endTag(null, "title");
                    serializer.startTag(null, "main_text");
                    // Code 197 leaves main_text empty; every other code in this group uses the
                    // sub-body.
                    if (mMsgType == 197) {
                        serializer.text("");
                    } else {
                        serializer.text(judgeNull(mMessage.getSubBody()));
                    }
                    serializer.endTag(null, "main_text");
                    serializer.startTag(null, "author");
                    serializer.text(judgeNull(mMessage.getAuthor()));
                    serializer.endTag(null, "author");
                    serializer.startTag(null, "thumb_link");
                    // Link fields are XML-encoded by URLUtils, and judgeNull turns a null or empty
                    // result into an empty string.
                    serializer.text(judgeNull(URLUtils.xmlEncoded(mMessage.getSubImgPath())));
                    serializer.endTag(null, "thumb_link");
                    serializer.startTag(null, "original_link");
                    serializer.text(judgeNull(URLUtils.xmlEncoded(mMessage.getSubOriginUrl())));
                    serializer.endTag(null, "original_link");
                    serializer.startTag(null, "body_link");
                    serializer.text(judgeNull(URLUtils.xmlEncoded(mMessage.getSubUrl())));
                    serializer.endTag(null, "body_link");
                    serializer.startTag(null, "source_link");
                    serializer.text(judgeNull(URLUtils.xmlEncoded(mMessage.getSubSourceUrl())));
                    serializer.endTag(null, "source_link");
                    serializer.startTag(null, "media_uuid");
                    serializer.text(judgeNull(mMessage.getMedia_uuid()));
                    serializer.endTag(null, "media_uuid");
                    serializer.endTag(null, "card");
                    serializer.startTag(null, "pa_uuid");
                    serializer.text(judgeNull(mMessage.getPa_uuid()));
                    serializer.endTag(null, "pa_uuid");
                    serializer.endTag(null, "msg_content");
                    serializer.endTag(null, "resource-lists");
                    serializer.endDocument();
                    // The finished document is logged and then sent; a serializer exception is
                    // only printed and nothing is sent in that case.
                    String content = writer.toString();
                    LogF.d(TAG, "message : " + content);
                    if (fromGroup) {
                        GroupChatControl.rcsImSessMsgSendD(mMessage.getAddress(), content);
                    } else {
                        MessageSender.sendCard(mMessage.getAddress(), content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one entry of a multi-select batch from the shared copy. Compared with doExcute it
     * skips the login and default-SMS checks, drops burned and flagged texts and paid voice cards,
     * and sends files only if they exist; 242 and the 192 group have no branch here and send
     * nothing, while 190 falls into the 176 card branch.
     */
    public void doExcuteFromList(String threadId, boolean fromGroup) {
        String path = null;
        if (StringUtil.isEmpty(threadId)) {
            Toast.makeText(mActivity, R.string.contact_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Messages for which Type.isBurned is true are never forwarded from a list.
        if (Type.isBurned(mMsgType)) {
            return;
        }


        mMessage.setAddress(threadId);
        // 210 is sent as text here in addition to codes up to 6.
        if (mMsgType <= 6 || mMsgType == 210) {

            // A text whose box type has bit 0x200 set is skipped.
            if ((mMessage.getBoxType() & 0x200) > 0) {
                return;
            }

            if (fromGroup) {
                GroupChatControl.rcsImSessMsgSend(threadId, mMessage.getBody());
            } else {
                MessageSender.sendText(threadId, mMessage.getBody());
            }

        } else {
            int type = mMsgType >> 4 << 4;

            if (type == 112) {
                String text = mMessage.getBody();
                // An empty body sends nothing, so no empty vCard file is created.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Each vCard gets a random UUID file name, so several in one batch do not
                // overwrite each other's files.
                String filter = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + UUID.randomUUID().toString() + ".vcf";
                File file = new File(filter);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    fos.write(text.getBytes());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String filePath = file.getAbsolutePath();
                long duration = FileUtil.getDuring(filePath);
                if (fromGroup) {
                    MessageSender.sendGroupVcard(threadId, text, filePath, duration);
                } else {
                    MessageSender.sendVcard(threadId, text, filePath, duration);
                }
            } else if (type == 64) {
                // For 69 and 70 the body is parsed as YunFile XML and the file is looked up by
                // name in the download directory; other 64-group codes use the stored path.
                if (mMsgType != 69 && mMsgType != 70) {
                    path = mMessage.getExtFilePath();
                } else {
                    YunFile file = YunFileXmlParser.parserYunFileXml(mMessage.getBody());
                    if (file != null) {
                        // resolveInDir returns null for a name that would land outside the
                        // download directory, which leaves path null and skips sending.
                        path = resolveInDir(FileUtil.getDownloadDir(), file.getFileName());
                    }
                }
                // Nothing is sent unless the path exists on disk.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    long duration = FileUtil.getDuring(path);
                    if (fromGroup) {
                        MessageSender.sendGroupFile(mMessage.getAddress(), path, duration);
                    } else {
                        MessageSender.sendFile(mMessage.getAddress(), path, duration);
                    }
                }
            } else if (type == 48) {
                // Thumbnail handling matches the 48 branch of doExcute.
                String thumbPath = mMessage.getExtThumbPath();
                if (!TextUtils.isEmpty(thumbPath) && thumbPath.contains("http:")) {
                    try {
                        thumbPath = mMessage.getExtThumbPath();
                        File file = BitmapUtils.getInstance().getBitmapFileFromDiskCache(thumbPath);
                        File tempFile = null;
                        if (file != null) {
                            if (file.exists()) {// 缓存文件存在，复制到保存目录
                                tempFile = new File(FileUtil.getSaveDir(), file.getName());
                                if (tempFile == null || !tempFile.exists()) {
                                    FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                                }
                                thumbPath = tempFile.getPath();
                                thumbPath = thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "_thumb.jpg";

                            } else {// 缓存文件不存在
                                tempFile = new File(FileUtil.getSaveDir(), file.getName());
                                if (tempFile == null || !tempFile.exists()) {
                                    FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(tempFile));
                                }
                                thumbPath = tempFile.getPath();
                                thumbPath = thumbPath.substring(0, thumbPath.lastIndexOf(".")) + "_thumb.jpg";
                            }
                        }
                        file = new File(thumbPath);
                        if (tempFile != null) {
                            ThumbUtils.compressImage(tempFile, file);
                        }
                    } catch (Exception e) {

                    }
                } else if (!TextUtils.isEmpty(thumbPath) && thumbPath.toLowerCase().endsWith(".0")) {

                    String name = thumbPath.substring(thumbPath.lastIndexOf("/"), thumbPath.lastIndexOf(".")) + ".jpg";
                    File file = new File(FileUtil.getSaveDir(), name);
                    File savFile = new File(thumbPath);
                    FileUtil.writeBytesToFile(file.getAbsolutePath(), FileUtil.readFileToBytes(savFile));
                    thumbPath = file.getName();

                    if (file != null) {
                        ThumbnailUtils.createMicroImageThumbnail(thumbPath, file);
                    }
                }
                if (!TextUtils.isEmpty(thumbPath)) {
                    File file = new File(thumbPath);
                    if (file != null && file.exists()) {
                        if (file.length() > 5 * 1024) {
                            ThumbnailUtils.createMicroImageThumbnail(thumbPath, file);
                        }
                    }
                }

                String path2 = mMessage.getExtFilePath();
                long duration = FileUtil.getDuring(path2);
                // Media is sent only if the stored file exists locally, although the thumbnail
                // work above has already run.
                if (!TextUtils.isEmpty(path2) && new File(path2).exists()) {
                    if (fromGroup) {
                        MessageSender.sendGroupMediaWithThumb(mMessage.getAddress(), path2, thumbPath, duration);
                    } else {
                        MessageSender.sendMediaWithThumb(mMessage.getAddress(), path2, thumbPath, duration);
                    }
                }

            } else if (type == 32) {
                // 视频消息不从列表转发
            } else if (type == 16) {

                // Image handling matches the 16 branch of doExcute, with path3 in place of path.
                String path3 = mMessage.getExtFilePath();
                String thumbPath = mMessage.getExtThumbPath();
                if (!TextUtils.isEmpty(path3) && path3.contains("http:") || !TextUtils.isEmpty(thumbPath) && thumbPath.contains("http:")) {
                    File file = null;
                    File tempFile = null;
                    try {
                        if (path3.endsWith(".gif")) {
                            file = new File(path3);
                        } else {
                            path3 = thumbPath;
                            file = BitmapUtils.getInstance().getBitmapFileFromDiskCache(thumbPath);
                        }

                        if (file != null && file.exists()) {// 源文件存在，复制到保存目录
                            tempFile = new File(FileUtil.getSaveDir(), file.getName());
                            if (tempFile == null || !tempFile.exists()) {
                                FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                            }
                            path3 = tempFile.getPath();
                            if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                                path3 = path3.substring(0, path3.lastIndexOf(".")) + ".gif";
                            } else {
                                path3 = path3.substring(0, path3.lastIndexOf(".")) + ".jpg";
                            }
                            tempFile.renameTo(new File(path3));
                        } else {// 源文件不存在
                            if (file != null) {
                                String fileName = file.getName();
                                if (!TextUtils.isEmpty(fileName)) {
                                    tempFile = new File(FileUtil.getSaveDir(), fileName);
                                } else if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                                    fileName = path3.substring(0, path3.lastIndexOf(".")) + ".gif";
                                    tempFile = new File(FileUtil.getSaveDir(), fileName);
                                } else {
                                    fileName = path3.substring(0, path3.lastIndexOf(".")) + ".jpg";
                                    tempFile = new File(FileUtil.getSaveDir(), fileName);
                                }
                            }

                            if (tempFile == null || !tempFile.exists()) {
                                FileUtil.writeBytesToFile(tempFile.getAbsolutePath(), FileUtil.readFileToBytes(tempFile));
                            }
                            path3 = tempFile.getPath();
                            if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                                path3 = path3.substring(0, path3.lastIndexOf(".")) + ".gif";
                            } else {
                                path3 = path3.substring(0, path3.lastIndexOf(".")) + ".jpg";
                            }
                            tempFile.renameTo(new File(path3));
                        }

                        if (".gif".equalsIgnoreCase(thumbPath.substring(thumbPath.lastIndexOf(".")))) {
                            thumbPath = path3.substring(0, path3.lastIndexOf(".")) + "_thumb.gif";
                        } else {
                            thumbPath = path3.substring(0, path3.lastIndexOf(".")) + "_thumb.jpg";
                        }

                        File thumbFile = new File(thumbPath);
                        if (thumbFile == null || !thumbFile.exists()) {
                            if (file != null) {
                                FileUtil.writeBytesToFile(thumbFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                            } else {
                                FileUtil.writeBytesToFile(thumbFile.getAbsolutePath(), FileUtil.readFileToBytes(file));
                            }
                        }
                        tempFile = new File(path3);
                        if (tempFile != null && tempFile.exists()) {
                            ThumbnailUtils.createMicroImageThumbnail(thumbPath, thumbFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(path3) && !TextUtils.isEmpty(thumbPath) && (path3.toLowerCase().endsWith(".0") || thumbPath.toLowerCase().endsWith(".0"))) {
                    String thumbName = thumbPath.substring(thumbPath.indexOf("/"), thumbPath.lastIndexOf(".")) + ".jpg";
                    String picName = path3.substring(path3.indexOf("/"), path3.lastIndexOf(".")) + ".jpg";
                    File fileThumb = new File(FileUtil.getSaveDir(), thumbName);
                    File file = new File(FileUtil.getSaveDir(), picName);
                    FileUtil.writeBytesToFile(fileThumb.getAbsolutePath(), FileUtil.readFileToBytes(new File(thumbPath)));
                    FileUtil.writeBytesToFile(file.getAbsolutePath(), FileUtil.readFileToBytes(new File(path3)));
                    thumbPath = fileThumb.getAbsolutePath();
                    path3 = file.getAbsolutePath();
                }

                if (!TextUtils.isEmpty(thumbPath)) {
                    File file = new File(thumbPath);
                    if (file != null && file.exists()) {
                        if (file.length() > 5 * 1024) {
                            ThumbnailUtils.createMicroImageThumbnail(thumbPath, file);
                        }
                    }
                } else {
                    File thumbFile = new File(FileUtil.getThumbnailDir());
                    if (!thumbFile.exists()) {
                        thumbFile.mkdirs();
                    }
                    String micro = MD5Util.getMD5(path3) + "micro";
                    File f = new File(thumbFile, micro);
                    if (!f.exists()) {
                        ThumbnailUtils.createMicroImageThumbnail(path3, f, true);
                    }
                    thumbPath = f.getAbsolutePath();
                }
                long duration = FileUtil.getDuring(path3);
                // The picture is sent only if the final image path exists on disk.
                if (!TextUtils.isEmpty(path3) && new File(path3).exists()) {
                    if (fromGroup) {
                        MessageSender.sendGroupPicture(mMessage.getAddress(), path3, thumbPath, duration);
                    } else {
                        MessageSender.sendPicture(mMessage.getAddress(), path3, thumbPath, duration);
                    }
                }
            } else if (type == 256) {
                // An empty body skips the location send instead of parsing it.
                if (!TextUtils.isEmpty(mMessage.getBody())) {
                    Location loc = new Location(mMessage.getBody());
                    if (fromGroup) {
                        GroupChatControl.rcsImSessMsgSendGeoBoth(mMessage.getAddress(), loc.title, loc.latitude, loc.longitude, loc.radius, null);
                    } else {
                        MessageSender.sendLocation(loc.title, loc.latitude, loc.longitude, loc.radius, mMessage.getAddress(), null);
                    }
                }
            } else if (type == 176) {
                if (fromGroup) {
                    GroupChatControl.rcsImSessMsgSendD(mMessage.getAddress(), mMessage.getXml_content());
                } else {
                    MessageSender.sendCard(mMessage.getAddress(), mMessage.getXml_content());
                }
            } else if (mMsgType == 101 || mMsgType == 102 || mMsgType == 97 || mMsgType == 98) {
                // Voice cards flagged as paid are not forwarded.
                if (!mMessage.isPaid()) {
                    if (fromGroup) {
                        GroupChatControl.rcsImSessMsgSendV(mMessage.getAddress(), mMessage.getBody());
                    } else {
                        MessageSender.sendVoiceCard(mMessage.getAddress(), mMessage.getBody());
                    }
                }
            }
        }
    }

    /**
     * Maps null or empty to an empty string so the serializer always receives non-null text.
     */
    private String judgeNull(String arg) {
        return TextUtils.isEmpty(arg) ? "" : arg;
    }

    /**
     * Returns dir + "/" + name only when its canonical form lies strictly inside the canonical
     * directory: with dir "/d", name "x" gives "/d/x", while "../e" resolves to "/e" and yields
     * null. Empty names, a name resolving to the directory itself and IOExceptions also yield
     * null.
     */
    private static String resolveInDir(String dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String path = dir + "/" + name;
        try {
            String basePath = new File(dir + "/").getCanonicalPath();
            // Appending the separator keeps a sibling such as "/d2/x" from passing a prefix test
            // against "/d".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(basePath) && targetPath.length() > basePath.length()) {
                // The returned string is the joined path, not its canonical form.
                return path;
            }
        } catch (IOException e) {
            LogF.e(TAG, "resolve path error:" + e.getMessage());
        }
        return null;
    }


    // 将彩信转发给 phoneNums 中以分号分隔的号码
    public void forwardMms(final String phoneNums, final long mmsId) {

        // Both branches do their work on a new thread, so the method returns before anything is
        // sent, and failures are only logged or printed.
        Context context = mActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Cursor cursor1 = null;
                    Uri mmsPartUri = Uri.parse("content://mms/part/");
                    // Each recipient is later normalised with RcsNumberUtils.getPhoneNum before
                    // being set on the request.
                    String[] addressArray = phoneNums.trim().split(";");
                    try {
                        cursor1 = context.getContentResolver().query(mmsPartUri, new String[]{"_id", "mid", "_data"}, "seq = 0 and mid = " + mmsId, null, null);
                        if (cursor1 != null && cursor1.getCount() > 0) {
                            cursor1.moveToNext();
                            cursor1.getInt(0);
                            cursor1.getString(2);
                        }
                    } catch (Exception e) {
                        LogF.e(TAG, "转发彩信查询异常:" + e.getMessage());
                    } finally {
                        if (cursor1 != null) {
                            cursor1.close();
                            cursor1 = null;
                        }
                    }
                    // The stored PDU is loaded from the MMS provider by id; its subject is reused,
                    // shortened by MessageTextUtils.truncate when needsTruncate says so, or
                    // replaced by "转发: " when absent.
                    PduPersister p = PduPersister.getPduPersister(context);
                    try {
                        Uri mmsUri = Telephony.Mms.CONTENT_URI.buildUpon().appendPath(Long.toString(mmsId)).build();
                        MultimediaMessagePdu msg = (MultimediaMessagePdu) p.load(mmsUri);
                        EncodedStringValue subStr = msg.getSubject();
                        String subject;
                        if (subStr == null) {
                            subject = "转发: ";
                        } else {
                            String temp = subStr.getString();
                            if (MessageTextUtils.needsTruncate(temp)) {
                                temp = MessageTextUtils.truncate(temp, 6);
                            }
                            subject = temp;
                        }

                        SendMmsConfig sendMmsConfig = new SendMmsConfig();
                        // The outgoing request asks for a read report.
                        sendMmsConfig.setReadReport(true);
                        MmsSender mmsSender = new MmsSender(context, sendMmsConfig);
                        SendMmsRequest request = new SendMmsRequest();
                        request.setSubject(subject);
                        for (int i = 0; i < addressArray.length; i++) {
                            addressArray[i] = RcsNumberUtils.getPhoneNum(addressArray[i]);
                        }
                        request.setRecipients(addressArray);
                        PduBody body = msg.getBody();
                        int count = body.getPartsNum();
                        ArrayList<Bitmap> bitmaps = new ArrayList<>();
                        // Parts are classified by content type: SMIL parts are skipped, images are
                        // decoded to bitmaps and collected, plain text is added with addText, and
                        // HTML and raw text are added with addPartText.
                        for (int i = 0; i < count; i++) {
                            PduPart part = body.getPart(i);
                            String ctype = new String(part.getContentType());
                            if (TextUtils.equals(ctype, "application/smil")) {
                                continue;
                            }

                            Uri contentUri = part.getDataUri();

                            if (MessageTextUtils.isImageType(ctype)) {
                                Bitmap bitmap = MessageTextUtils.loadImage(contentUri, context, false, 1.0F, 1.0F);
                                bitmaps.add(bitmap);
                            }

                            if (MessageTextUtils.isTextType(ctype)) {
                                String text = MessageTextUtils.readText(contentUri, context);
                                request.addText(text);
                            }
                            if (MessageTextUtils.isHtmlType(ctype)) {
                                String html = MessageTextUtils.readText(contentUri, context);
                                request.addPartText(html);
                            }
                            if (MessageTextUtils.isRawTextType(ctype)) {
                                String raw = new String(part.getData());
                                request.addPartText(raw);
                            }
                        }
                        // All collected images are added together in one call after the loop, in
                        // part order.
                        if (bitmaps.size() != 0) {
                            Bitmap[] bms = new Bitmap[bitmaps.size()];
                            for (int i = 0; i < bitmaps.size(); i++) {
                                bms[i] = bitmaps.get(i);
                            }
                            request.addImages(bms);
                        }
                        mmsSender.send(request, 0L);
                        // After send returns, a "mms_send_success" broadcast is sent with
                        // mms_download_done set to true.
                        Intent intent = new Intent("mms_send_success");
                        intent.putExtra("mms_download_done", true);
                        context.sendBroadcast(intent);
                    } catch (Exception e) {
                        LogF.e(TAG, "转发彩信异常:" + e.getMessage());
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Before Lollipop, recipients go into a set to look up the thread id, while
                    // the split array, not trimmed and possibly with duplicates, builds the
                    // SendReq.
                    HashSet<String> addresses = new HashSet<String>();
                    String[] addressArray = phoneNums.split(";");
                    for (int i = 0; i < addressArray.length; i++) {
                        addresses.add(addressArray[i]);
                    }

                    long tid = MessageTextUtils.getThreadIdForRecipients(context, addresses);

                    Uri mmsUri = Telephony.Mms.CONTENT_URI.buildUpon().appendPath(Long.toString(mmsId)).build();
                    PduPersister p = PduPersister.getPduPersister(context);
                    try {
                        MultimediaMessagePdu msg = (MultimediaMessagePdu) p.load(mmsUri);

                        EncodedStringValue subStr = msg.getSubject();
                        String subject;
                        if (subStr == null) {
                            subject = "转发: ";
                        } else {
                            String temp = subStr.getString();
                            if (MessageTextUtils.needsTruncate(temp)) {
                                temp = MessageTextUtils.truncate(temp, 6);
                            }
                            subject = temp;
                        }

                        // The loaded body is attached to a new SendReq that MmsSendHelper
                        // persists; the session receives the body and message URI only when
                        // persisting returned a URI.
                        MmsSendSession session = MmsSendSession.create(context, msg.getBody());
                        SendReq sendReq = MessageTextUtils.buildSendReq(subject, addressArray);
                        PduBody body = msg.getBody();
                        sendReq.setBody(body);
                        Uri messageUri = new MmsSendHelper(context).persist(p, sendReq);
                        if (messageUri != null) {
                            session.setBody(body);
                            session.setMessageUri(messageUri);
                        }
                        // SendTransaction is built from the persisted URI and the session's thread
                        // id.
                        SendTransaction transaction = new SendTransaction(context, messageUri, session.getThreadId());

                        if (Build.MODEL.contains("MI"))// MI 机型的线程 ID 需加 1
                            tid++;

                        // When the transaction reports failure, the persisted message row is
                        // deleted.
                        if (!transaction.send(tid)) {
                            SqliteWrapper.delete(context, context.getContentResolver(), messageUri, null, null);
                        }

                        // The message list for the thread id is refreshed, then the worker sleeps
                        // 5000 ms before ending.
                        MmsRefresher.getInstance().refresh(mActivity, tid);

                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    // from_where: 1 转发彩信，2 转发消息，3 转发到群
    private void forward(long mms_pdu_id, int type, Message message, int from_where) {
        // Builds the bundle for the selection screen; from_where 1 returns early after opening the
        // contact picker, while 2 and 3 prepare the shared copy and continue to
        // MgForwardSelectionActivity.
        Bundle bundle = new Bundle();
        switch (from_where) {
            case 1:
                // 转发彩信
                bundle.putBoolean("isMsgForward", true);
                bundle.putBoolean("is_mms_forward", true );
                // The multimedia forward opens the contact selection screen with the PDU id in the
                // mms_pdu_id extra and leaves the shared copy untouched.
                Intent intent = ContactSelectActivity.createIntentForMmsForward(mActivity, true, true);

                intent.putExtra("mms_pdu_id", mms_pdu_id);
                mActivity.startActivity(intent);
                return;
            case 2:
                bundle.putBoolean("isMsgForward", true);
                mMsgType = type;
                message.copyTo(mMessage);
                if (mMessage != null) {
                    int boxType = mMessage.getType();
                    if ((boxType & 1) > 0) {
                        boxType = boxType ^ 1;
                        boxType = boxType | 2;
                    }
                    mMessage.setType(boxType);
                    mMessage.setStatus(1);
                    mMessage.setSeen(true);
                    mMessage.setRead(true);
                    mMessage.setDate(System.currentTimeMillis());
                }
                break;
            case 3:
                // 转发到群
                bundle.putString("fragmentName", GroupListFragment.class.getName());
                bundle.putInt("form_where", 11);
                bundle.putBoolean("isMsgForward", true);
                mMsgType = type;
                message.copyTo(mMessage);
                if (mMessage != null) {
                    int boxType = mMessage.getType();
                    if ((boxType & 1) > 0) {
                        boxType = boxType ^ 1;
                        boxType = boxType | 2;
                    }
                    mMessage.setType(boxType);
                    mMessage.setStatus(1);
                    mMessage.setSeen(true);
                    mMessage.setRead(true);
                    mMessage.setDate(System.currentTimeMillis());
                }
                break;
        }
        // forWardCome is added only when it has been set to a non-empty value through
        // setForWardCome.
        if (!TextUtils.isEmpty(forWardCome)) {
            bundle.putString("forWardCome", forWardCome);
        }

        Intent intent = MgForwardSelectionActivity.createIntentForMsgForward(mActivity, bundle);
        mActivity.startActivity(intent);
    }

    public void forwardVcard(int type, Message message) {
        // Only prepares the shared copy and type, like doExcuteFromCircle; nothing is shown or
        // sent until doExcute runs.
        mMsgType = type;
        message.copyTo(mMessage);
        if (mMessage != null) {
            int boxType = mMessage.getType();
            if ((boxType & 1) > 0) {
                boxType = boxType ^ 1;
                boxType = boxType | 2;
            }
            mMessage.setType(boxType);
            mMessage.setStatus(1);
            mMessage.setSeen(true);
            mMessage.setRead(true);
            mMessage.setDate(System.currentTimeMillis());
        }
    }

    /**
     * 转发图片消息
     *
     * @param threadId    会话id
     * @param groupId     群id
     * @param mediaImage  图片封装实体
     * @param forwardType 区别转发类型(转发到会话or群)
     */
    public static void forwardImage(String threadId, String groupId, MediaItem mediaImage, int forwardType) {
        // forwardType -1 and 638 send to threadId as a one-to-one picture, 607 sends to groupId as
        // a group picture, and any other value does nothing; createThumbImage runs first in both
        // sending cases.
        if (mediaImage == null) {
            LogF.d("MessageForwardUtil", "mediaImage为空");
            return;
        }

        String path = mediaImage.getPath();
        switch (forwardType) {

            case -1:
            case 638:
                Log.e(TAG, "转发图片file TYPE：" + forwardType + ",path:" + path);
                createThumbImage(mediaImage);
                MessageSender.sendPicture(
                        threadId,
                        path,
                        mediaImage.getThumbPath(),
                        FileUtil.getDuring(path));
                break;

            case 607:
                createThumbImage(mediaImage);
                MessageSender.sendGroupPicture(
                        groupId,
                        path,
                        mediaImage.getThumbPath(),
                        FileUtil.getDuring(path));
                break;
        }
    }

    /**
     * 转发视频消息
     *
     * @param threadId    会话id
     * @param groupId     群id
     * @param mediaVideo  视屏封装实体
     * @param forwardType 区别转发类型
     */
    public static void forwardVideo(String threadId, String groupId, MediaItem mediaVideo, int forwardType) {
        // Same routing as forwardImage, sending the item through the media senders with its
        // thumbnail path and duration.
        if (mediaVideo == null) {
            LogF.d("MessageForwardUtil", "mediaImage为空");
            return;
        }

        String path = mediaVideo.getPath();
        switch (forwardType) {

            case -1:
            case 638:
                createThumbImage(mediaVideo);
                MessageSender.sendMediaWithThumb(
                        threadId,
                        path,
                        mediaVideo.getThumbPath(),
                        FileUtil.getDuring(path));
                break;

            case 607:
                createThumbImage(mediaVideo);
                MessageSender.sendGroupMediaWithThumb(
                        groupId,
                        path,
                        mediaVideo.getThumbPath(),
                        FileUtil.getDuring(path));
                break;
        }

    }
    
    /* *
     * 转发文件消息 
     * @param threadId 会话id
     * @param groupId  群id 
     * @param path     文件路径
     * @param forwardType 区分转发类型
     */
    public static void forwardFile(String threadId, String groupId, String path, int forwardType) {
        // The check passes when either id is set; forwardType alone then decides which id is used,
        // and any value other than -1, 638 or 607 sends nothing.
        if (TextUtils.isEmpty(threadId) && TextUtils.isEmpty(groupId)) {
            LogF.d("MessageForwardUtil", "号码为空");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            LogF.d("MessageForwardUtil", "文件路径为空");
            return;
        }

        switch (forwardType) {

            case -1:
            case 638:
                MessageSender.sendFile(
                        threadId,
                        path,
                        FileUtil.getDuring(path));
                break;

            case 607:
                MessageSender.sendGroupFile(
                        groupId,
                        path,
                        FileUtil.getDuring(path));
                break;
        }


    }

    /**
     * 创建图片微缩略图
     *
     * @param mediaImage
     */
    private static void createThumbImage(MediaItem mediaImage) {
        // The micro thumbnail is named by the MD5 of the media path plus "micro" and generated
        // only when missing, using the image routine for media type 0 and the video routine
        // otherwise; its path is then stored on the item.
        File dir = new File(FileUtil.getThumbnailDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String md5Name = MD5Util.getMD5(mediaImage.getPath()) + "micro";
        File thumbFile = new File(dir, md5Name);
        if (!thumbFile.exists()) {
            if (mediaImage.getMediaType() == 0) {
                ThumbnailUtils.createMicroImageThumbnail(mediaImage.getPath(),
                        thumbFile, true);
            } else {
                ThumbnailUtils.createMicroVideoThumbnail(mediaImage.getPath(),
                        thumbFile);
            }
        }
        mediaImage.setMicroThumbPath(thumbFile.getAbsolutePath());
        if (0 == mediaImage.getMediaType()) {
            File file = new File(mediaImage.getPath());
            // The extension is upper-cased so GIF is detected in any case; a name with no dot or
            // only a leading dot leaves p empty.
            String p = "";
            // 大于500K转发big图片
            int index = file.getName().lastIndexOf('.');
            if (index > 0) {
                String keyWord = file.getName().substring(index + 1).toUpperCase();
                p = keyWord;
            }
            // Images over 500,000 bytes that are not GIF get a compressed copy in the thumbnail
            // directory named with "big" before the extension, so "photo.jpg" gives
            // "photobig.jpg"; an existing copy is reused.
            if (file.exists() && file.length() > POST_PIC_SIZE && !p.equals("GIF")) {
                String fileName = file.getName();
                StringBuffer stringBuffer = new StringBuffer(fileName);
                int i = fileName.lastIndexOf(".");
                if (i > 0) {
                    stringBuffer.insert(i, "big");
                } else {
                    // With no dot after the first character, "big" is appended: "photo" becomes
                    // "photobig".
                    stringBuffer.append("big");
                }
                File imgBigFile = new File(FileUtil.getThumbnailDir(), stringBuffer.toString());
                if (!imgBigFile.exists()) {
                    compressImageTo200KB(file, imgBigFile);
                }
                // The big path is stored on the item whatever compressImageTo200KB returned.
                mediaImage.setBigImagePath(imgBigFile.getAbsolutePath());
            }
        }
    }

    /**
     * Decodes the image twice from one stream, first only for bounds and then for pixels in
     * RGB_565, down-sampling toward 720x1280 when the file exceeds 204,800 bytes. The bitmap is
     * rotated by its EXIF orientation and written as JPEG at quality 40; false is returned for a
     * missing input, a failed decode, an IOException or an OutOfMemoryError.
     */
    public static boolean compressImageTo200KB(File oldFile,
                                               File tempFile) {
        if (oldFile == null || !oldFile.exists() || tempFile == null) {
            return false;
        }
        boolean result = false;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        FileInputStream fileInpuStream = null;
        if (isJPG(oldFile.getName())) {
            format = Bitmap.CompressFormat.JPEG;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            fileInpuStream = new FileInputStream(oldFile.getAbsolutePath());
            // With inJustDecodeBounds set, only outWidth and outHeight are filled, which
            // calculateInSampleSize then reads.
            BitmapFactory.decodeFileDescriptor(fileInpuStream.getFD(), null, opts);

            opts.inJustDecodeBounds = false;
            // RGB_565 stores two bytes per pixel instead of four, halving the memory of the
            // decoded bitmap.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // 设置倍数, 根据倍数创建的bitmap宽高会缩小
            if (oldFile.length() > SIZE_200K) {
                opts.inSampleSize = calculateInSampleSize(opts, 720, 1280);
            } else {
                opts.inSampleSize = 1;
            }

            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileInpuStream.getFD(), null, opts);

            if (bitmap != null) {
                try {
                    ExifInterface exif = new ExifInterface(
                            oldFile.getAbsolutePath());
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, 1);

                    Matrix m = new Matrix();
                    // EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degree rotations; any
                    // other value keeps the identity matrix.
                    if (orientation == 6) {
                        m.postRotate(90f);
                    } else if (orientation == 3) {
                        m.postRotate(180f);
                    } else if (orientation == 8) {
                        m.postRotate(270f);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                } catch (IOException e) {
                    // An EXIF read failure is only printed and the unrotated bitmap is kept.
                    e.printStackTrace();
                }
            }

            // A null bitmap makes writeBitmapToFile return false, and recycleBitmap ignores null.
            result = writeBitmapToFile(bitmap, format, 40, tempFile);
            recycleBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a garbage collection is requested and the method returns false.
            System.gc();
            e.printStackTrace();
        } finally {
            if (fileInpuStream != null) {
                try {
                    fileInpuStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Does nothing for null or an already recycled bitmap, so it may be called more than once
        // on the same bitmap.
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private static boolean isJPG(String fileName) {
        // True for jpg, jpeg or jpe in any letter case and also for a name with no dot; false for
        // a null or empty name and for every other extension.
        boolean isJpg = false;
        if (!TextUtils.isEmpty(fileName)) {
            String ext = null;
            // 文件名后缀
            int index = fileName.lastIndexOf('.');
            if (index >= 0) {
                ext = fileName.substring(index + 1);
                if ("jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext) || "jpe".equalsIgnoreCase(ext)) {
                    isJpg = true;
                }
            } else {
                isJpg = true;
            }
        }
        return isJpg;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        // With 720x1280, a 3000x4000 image gives width ratio 4 and height ratio 3, so 4 is used;
        // integer division floors, so a 1400x1000 image gets ratio 1 and is not reduced.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight) {
            // Calculate ratios of height and width to requested height and
            // width
            final int widthRatio = width / reqWidth;
            final int heightRatio = height / reqHeight;

            // Choose the larger ratio as inSampleSize value, so that both
            // dimensions of the final image fit within the requested size.
            inSampleSize = widthRatio <= heightRatio ? heightRatio : widthRatio;

            if (inSampleSize < 1) {
                inSampleSize = 1;
            }
        }

        return inSampleSize;
    }

    public static boolean writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File tempFile) {
        // Creates parent directories and an empty file when needed, then compresses the bitmap
        // into it with the given format and quality; returns the compress result, or false for a
        // null target, a null or recycled bitmap, a file that could not be created, or an
        // IOException.
        if (tempFile == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        try {
            if (!tempFile.exists()) {
                String path = tempFile.getCanonicalPath();
                // The parent directory is taken from the canonical path by cutting at the last
                // separator.
                if (path.lastIndexOf(File.separator) >= 0) {
                    path = path.substring(0, path.lastIndexOf(File.separator));
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                tempFile.createNewFile();
            }
            if (!tempFile.exists()) {
                return false;
            }
            fos = new FileOutputStream(tempFile);
            result = bitmap.compress(format, quality, fos);

            // The stream is flushed here and closed in the finally block even when compress or
            // flush throws.
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
