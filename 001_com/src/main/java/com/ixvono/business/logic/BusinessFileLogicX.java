/*
 * Turns file-related service actions into RCS file transfers and keeps the matching message rows
 * in step. A static block lists five action codes. initActionListener registers them with the base
 * class, and onReceiveAction routes each incoming message to send, send-audio, download,
 * resume-send or resume-download handling. Send paths first insert a Message row in the private or
 * group table and write its id back into the bundle. They then run a TransfAction that calls
 * IFileWrapper, logs an analytics event, stores the wrapper's transfer handle in
 * RcsImServiceBinder.sFileTransfIdMap and updates the row's status. Download and resume paths
 * first ask the wrapper for the transfer state, and only state 0 or 4 starts a new transfer.
 */
package com.ixvono.business.logic;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.welravio.rcs.util.ImageUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IFileWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessFileLogicX extends BusinessBaseLogic {
    private static final String TAG = "BusinessFileLogicX";

    /**
     * Action codes shared by every instance; filled once by the static block and read by
     * initActionListener when listeners are registered.
     */
    private static List<Integer> sActions = new ArrayList<>();

    /**
     * Set in the private constructor from RcsService.getService(), so it is whatever service
     * instance exists when getInstance first runs.
     */
    private Context mContext;
    private IFileWrapper mFileWrapper;
    private String mToken = null;

    private long TOKEN_LIMIT = 3000000;
    private long mTokenTime = 0;

    private static BusinessFileLogicX INSTANCE;

    /**
     * Creates the single instance lazily on the first call; the constructor reads the service and
     * file wrapper at that moment.
     */
    public static BusinessFileLogicX getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BusinessFileLogicX();
        }
        return INSTANCE;
    }

    static {
        // Each code added here is registered as a listener in initActionListener; onReceiveAction
        // switches on the same values.
        sActions.add(151);
        sActions.add(156);
        sActions.add(169);
        sActions.add(164);
        sActions.add(160);
    }

    private BusinessFileLogicX() {
        mContext = RcsService.getService();
        mFileWrapper = SdkWrapperManager.getFileWrapper();
    }

    @Override
    public void initActionListener() {
        // Registers each listed code with the base class, in list order.
        for (int action : sActions) {
            addActionListener(action);
        }
    }

    @Override
    public void onReceiveAction(SendServiceMsg sendServiceMsg) {
        // Dispatches on the action code carried by the message; codes with no case fall to default
        // and do nothing.
        int action = sendServiceMsg.action;
        switch (action) {
            case 151:
                sendFile(sendServiceMsg);
                break;
            case 169:
                downloadFile(sendServiceMsg);
                break;
            case 160:
                resumeSend(sendServiceMsg);
                break;
            case 164:
                resumeDownload(sendServiceMsg);
                break;
            case 156:
                sendAudio(sendServiceMsg);
                break;
            case 5:
                sendLocation(sendServiceMsg);
                break;
            default:
                break;
        }
    }


    /**
     * Maps a MIME type to one of six fixed category labels, used as the "file_type" analytics
     * parameter. Matching is exact and case-sensitive. Any unlisted type, including
     * "application/octet-stream", gets the default label. A null mime throws NullPointerException,
     * because switch on a String dereferences it.
     */
    public static String getBuryPointType(String mime) {
        String type = "";
        switch (mime) {
            case "image/jpeg":
            case "image/bmp":
            case "image/png":
            case "image/jpg":
                type = "图片";
                break;
            case "image/gif":
                type = "表情";
                break;
            case "video/mp4":
            case "video/mpeg":
            case "video/avi":
            case "video/x-matroska":
            case "video/x-ms-wmv":
            case "video/3gpp2":
            case "video/3gpp":
            case "video/x-ms-asf":
            case "video/mp2p":
            case "video/mp2ts":
                type = "视频";
                break;
            case "audio/amr":
                type = "音频";
                break;
            case "text/x-vcard":
            case "text/vcard":
                type = "名片";
                break;
            default:
                type = "文件";
                break;
        }

        return type;
    }

    /**
     * Guesses a MIME type from the file suffix, which is lowercased first. For example, "clip.MOV"
     * gives ".mov", which maps to "video/mp4". All listed still-image suffixes, including .png and
     * .bmp, map to "image/jpeg", and all listed video suffixes map to "video/mp4". The cases
     * include the leading dot, so they match only when getFilePostfix returns the suffix with its
     * dot; anything else stays "application/octet-stream".
     */
    private String getMimeByFileName(String fileName) {
        String mime = "application/octet-stream";
        String suffix = FileUtil.getFilePostfix(fileName).toLowerCase();

        switch (suffix) {
            case ".jpg":
            case ".png":
            case ".jpeg":
            case ".bmp":
                mime = "image/jpeg";
                break;
            case ".gif":
                mime = "image/gif";
                break;
            case ".mp4":
            case ".3gp":
            case ".mpg":
            case ".mov":
            case ".m4v":
                mime = "video/mp4";
                break;

            case ".vcf":
                mime = "text/x-vcard";
                break;

            default:
                break;
        }

        return mime;
    }

    /**
     * Picks a message type from the MIME group and direction, with outbox checked before cc. Still
     * images are the only group without an else branch, so ("image/png", false, false) keeps the
     * initial 17, while ("image/png", true, true) gives 18. Unknown types give 66, 72 or 65.
     * sendFile relies on the outbox results 114 (vcard), 18 (still image) and 98 (gif).
     */
    public static int getMessageTypeByMime(String mime, boolean outbox, boolean cc) {

        int type = 17;
        switch (mime) {
            case "image/jpeg":
            case "image/bmp":
            case "image/png":
            case "image/jpg":
                if (outbox) {
                    type = 18;
                } else if (cc) {
                    type = 22;
                }

                break;
            case "image/gif":
                if (outbox) {
                    type = 98;
                } else if (cc) {
                    type = 102;
                } else {
                    type = 97;
                }
                break;
            case "audio/amr":
                if (outbox) {
                    type = 34;
                } else if (cc) {
                    type = 38;
                } else {
                    type = 33;
                }
                break;
            case "video/3gpp2":
            case "video/3gpp":
            case "video/avi":
            case "video/x-matroska":
            case "video/mp4":
            case "video/mpeg":
            case "video/x-ms-wmv":
            case "video/x-ms-asf":
            case "video/mp2p":
            case "video/mp2ts":
                if (outbox) {
                    type = 50;
                } else if (cc) {
                    type = 54;
                } else {
                    type = 49;
                }

                break;
            case "text/x-vcard":
            case "text/vcard":
                if (outbox) {
                    type = 114;
                } else if (cc) {
                    type = 118;
                } else {
                    type = 113;
                }
                break;
            default:
                if (outbox) {
                    type = 66;
                } else if (cc) {
                    type = 72;
                } else {
                    type = 65;
                }
                break;
        }

        return type;
    }


    /**
     * One-method callback that takes the request bundle; the anonymous instances below each carry
     * out one kind of transfer and are run through work().
     */
    interface TransfAction {
        void act(Bundle bundle);
    }

    /**
     * Resumes an outgoing transfer from the offsets in the bundle and records the outcome on the
     * existing message row.
     */
    private TransfAction resumeSendAction = new TransfAction() {

        @Override
        public void act(Bundle bd) {
            String token = bd.getString("TOKEN");
            int id = bd.getInt("DATABASE_ID");
            String filePath = bd.getString("FILE_NAME");
            String thumbPath = bd.getString("FILE_THUMB_PATH");
            int duration = bd.getInt("FILE_DURATION");
            int type = bd.getInt("CHAT_TYPE");
            String destination = bd.getString("FILE_ADDRESS");
            String mime = bd.getString("FILE_TYPE");
            String transferId = bd.getString("FILE_TRANSFER_ID");
            String imdnMsgId = bd.getString("IMDN_MESSAG_ID");
            long startOffset = bd.getLong("START_OFF_SET");
            long stopOffset = bd.getLong("STOP_OFF_SET");

            byte[] cThumb = null;
            // Thumbnail bytes are read only when a path is given; otherwise null is passed to the
            // wrapper.
            if (!TextUtils.isEmpty(thumbPath)) {
                cThumb = ImageUtils.getByteArrayFromFile(thumbPath);
            }

            // A negative start offset is clamped to 0. The offsets are then cast to int, which
            // keeps only the low 32 bits of values above Integer.MAX_VALUE.
            if (startOffset < 0) {
                startOffset = 0;
            }
            LogF.d(TAG, "resumeSendAction: " + startOffset + "/" + stopOffset);

            int transId = -1;

            // Chat type 1 uses the group variant, which needs the group's identify looked up by
            // destination. Type 5 uses the U variant, and every other type uses the plain call.
            if (type == 1) {
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
                transId = mFileWrapper.rcsImFileResumeBySenderX(id, "",
                        groupInfo.getIdentify(), destination, transferId, imdnMsgId, filePath, mime, (int) startOffset, (int) stopOffset, duration, cThumb);
            } else if (type == 5) {
                transId = mFileWrapper.rcsImFileResumeBySenderU(id, "",
                        destination, transferId, imdnMsgId, filePath, mime, (int) startOffset, (int) stopOffset, duration, cThumb);
            } else {
                transId = mFileWrapper.rcsImFileResumeBySender(id, "",
                        destination, transferId, imdnMsgId, filePath, mime, (int) startOffset, (int) stopOffset, duration, cThumb);
            }

            // The event is logged before the result is checked, so failed resumes (transId -1) are
            // reported too, with "-1" as result_code.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("file_type", getBuryPointType(mime));
            params.put("trans_type", "续发");
            params.put("result_code", "" + transId);
            MobclickAgent.onEvent(mContext, "QA_send_file", params);

            Message message = new Message();
            message.setId(id);

            // A wrapper result of -1 puts status 4 on the row. Otherwise the new handle is stored
            // under the transfer id in the shared static map and the status becomes 1.
            if (transId == -1) {
                message.setStatus(4);
            } else {
                RcsImServiceBinder.sFileTransfIdMap.put(transferId, transId);
                message.setStatus(1);
            }

            // Group rows (type 1) live in the group table; every other type, including 3, is
            // updated through MessageUtils.
            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }
    };


    /**
     * Resumes an incoming transfer. If the bundle has no FILE_TYPE, or holds null for it, the MIME
     * type falls back to "application/octet-stream".
     */
    private TransfAction resumeDownloadAction = new TransfAction() {

        @Override
        public void act(Bundle bd) {
            String token = bd.getString("TOKEN");
            int id = bd.getInt("DATABASE_ID");
            String filePath = bd.getString("FILE_NAME");
            int type = bd.getInt("CHAT_TYPE");
            String destination = bd.getString("FILE_ADDRESS");
            String mime = bd.getString("FILE_TYPE", "application/octet-stream");
            String transferId = bd.getString("FILE_TRANSFER_ID");
            long startOffset = bd.getLong("START_OFF_SET");
            long stopOffset = bd.getLong("STOP_OFF_SET");

            if (startOffset < 0) {
                startOffset = 0;
            }
            int transId = -1;

            // Only type 1 gets a separate variant here; type 5 and all others use the plain
            // receiver resume.
            if (type == 1) {
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
                transId = mFileWrapper.rcsImFileResumeByRecverX(id, "",
                        groupInfo.getIdentify(), destination, transferId, filePath, mime, (int)startOffset, (int)stopOffset);
            } else {
                transId = mFileWrapper.rcsImFileResumeByRecver(id, "", destination, transferId,
                        filePath, mime, (int)startOffset, (int)stopOffset);
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("file_type", getBuryPointType(mime));
            params.put("trans_type", "续载");
            params.put("trans_position", "download");
            params.put("result_code", "" + transId);
            MobclickAgent.onEvent(mContext, "QA_receive_file", params);

            Message message = new Message();
            message.setId(id);

            // On failure the row gets status 4, and the app is also sent an action-175 bundle
            // carrying the transfer id through BusinessFileLogic.
            if (transId == -1) {
                message.setStatus(4);
                Bundle bundle = new Bundle();
                bundle.putInt("action", 175);
                bundle.putString("FILE_TRANSFER_ID", transferId);
                BusinessFileLogic.getInstence().sendMsgToApp(bundle);
            } else {
                RcsImServiceBinder.sFileTransfIdMap.put(transferId, transId);
                message.setStatus(1);
            }
            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }


    };

    /**
     * Starts a new outgoing transfer for a row that sendFile has already inserted; DATABASE_ID in
     * the bundle is that row's id.
     */
    private TransfAction uploadAction = new TransfAction() {

        @Override
        public void act(Bundle bd) {
            String token = bd.getString("TOKEN");
            int id = bd.getInt("DATABASE_ID");
            String filePath = bd.getString("FILE_NAME");
            String thumbPath = bd.getString("FILE_THUMB_PATH");
            int duration = bd.getInt("FILE_DURATION");
            int type = bd.getInt("CHAT_TYPE");
            String destination = bd.getString("FILE_ADDRESS");
            String mime = bd.getString("FILE_TYPE");

            int transId = -1;

            Message message = new Message();
            message.setId(id);

            byte[] cThumb = null;
            if (!TextUtils.isEmpty(thumbPath)) {
                cThumb = ImageUtils.getByteArrayFromFile(thumbPath);
            }

            if (type == 1) {
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
                transId = mFileWrapper.rcsImFileTrsfCThumbX(id, "",
                        groupInfo.getIdentify(), destination, filePath, mime, duration, cThumb);
            } else if (type == 5) {
                transId = mFileWrapper.rcsImFileTrsfCThumbU(id, destination, filePath, mime, duration, cThumb);
            } else if(type == 3) {
                String uri = destination;
                if(!destination.startsWith("sip:")) {
                    uri = "sip:" + destination;
                }
                transId = mFileWrapper.rcsImFileTrsfCThumbP(id,uri, filePath, mime, duration, cThumb);
            } else {
                transId = mFileWrapper.rcsImFileTrsfCThumb(id, destination, filePath, mime, duration, cThumb);
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("file_type", getBuryPointType(mime));
            params.put("trans_type", "发送");
            params.put("result_code", "" + transId);
            MobclickAgent.onEvent(mContext, "QA_send_file", params);

            // A failed start sets status 3, unlike the resume paths, which set 4. On success, the
            // wrapper's transfer id, IMDN id, conversation id and contribution id for the handle
            // are copied onto the row, with the transfer id stored as extShortUrl.
            if (transId == -1) {
                message.setStatus(3);

            } else {

                String transferId = mFileWrapper.rcsImFileGetTrsfId(transId);
                String imdnMsgId = mFileWrapper.rcsImFileGetImdnMsgId(transId);
                String conversationId = mFileWrapper.rcsImFileGetConvId(transId);
                String contributionId = mFileWrapper.rcsImFileGetContId(transId);

                RcsImServiceBinder.sFileTransfIdMap.put(transferId, transId);
                message.setStatus(1);
                message.setExtShortUrl(transferId);
                message.setMsgId(imdnMsgId);
                message.setConversationId(conversationId);
                message.setContributionId(contributionId);
            }

            // Type 3 has no local row, since sendFile does not insert one for it, so nothing is
            // updated.
            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else if(type == 3) {
                // temp group messages are not stored locally
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }
    };

    /**
     * Sends a voice message and updates the row that sendAudio inserted. MESSAGE_DETAIL text,
     * encoded as UTF-8, goes into the thumbnail argument of the wrapper call.
     */
    private TransfAction uploadAudioAction = new TransfAction() {

        @Override
        public void act(Bundle bd) {
            String token = bd.getString("TOKEN");
            int id = bd.getInt("DATABASE_ID");
            String filePath = bd.getString("FILE_NAME");
            String detail = bd.getString("MESSAGE_DETAIL");
            int duration = bd.getInt("FILE_DURATION");
            int type = bd.getInt("CHAT_TYPE");
            String destination = bd.getString("FILE_ADDRESS");
            String mime = bd.getString("FILE_TYPE");

            int transId = -1;

            Message message = new Message();
            message.setId(id);

            byte[] cThumb = null;
            if (!TextUtils.isEmpty(detail)) {
                try {
                    // Java always supports UTF-8, so the catch below is not expected to run; if it
                    // did, cThumb would stay null.
                    cThumb = detail.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            int conRet = 0;
            // The suffix check ignores case. A .wav file is converted to AMR at a path from
            // FileUtil.changeFilePostfix, and a converter result of 1 is treated as failure with
            // status 3.
            if (filePath.toLowerCase().endsWith(".wav")) {
                String amrPath = FileUtil.changeFilePostfix(filePath, "amr");
                conRet = MtcMedia.Mtc_MediaFileWavToAmr(filePath, amrPath);
                if (conRet == 1) {
                    message.setStatus(3);
                } else {

                    // use amr file instead of wav file
                    File wavFile = new File(filePath);
                    // After conversion the WAV is deleted. The row's file name, size and path are
                    // switched to the AMR file, and filePath now points at it for the transfer
                    // call.
                    if (wavFile.exists()) {
                        wavFile.delete();
                    }

                    File amrFile = new File(amrPath);

                    message.setExtFileName(amrFile.getName());
                    message.setExtFileSize(amrFile.length());
                    message.setExtFilePath(amrPath);

                    filePath = amrPath;

                }
            }

            // conRet stays 0 for non-WAV files, so they always go on to the transfer call; only a
            // failed conversion skips it.
            if (conRet == 1) {
                transId = -1;
            } else {

                // Type 3 is not special here and uses the plain call, with no "sip:" prefixing.
                if (type == 1) {
                    GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
                    transId = mFileWrapper.rcsImFileTrsfCThumbX(id, "",
                            groupInfo.getIdentify(), destination, filePath, mime, duration, cThumb);

                } else if (type == 5) {
                    transId = mFileWrapper.rcsImFileTrsfCThumbU(id, destination, filePath, mime, duration, cThumb);

                } else {
                    transId = mFileWrapper.rcsImFileTrsfCThumb(id, destination, filePath, mime, duration, cThumb);
                }
            }


            // Same bookkeeping as uploadAction, except the row is updated for type 3 too, since
            // sendAudio inserts a row for every non-group type.
            if (transId == -1) {
                message.setStatus(3);

            } else {
                String transferId = mFileWrapper.rcsImFileGetTrsfId(transId);
                String imdnMsgId = mFileWrapper.rcsImFileGetImdnMsgId(transId);
                String conversationId = mFileWrapper.rcsImFileGetConvId(transId);
                String contributionId = mFileWrapper.rcsImFileGetContId(transId);

                RcsImServiceBinder.sFileTransfIdMap.put(transferId, transId);
                message.setStatus(1);
                message.setExtShortUrl(transferId);
                message.setMsgId(imdnMsgId);
                message.setConversationId(conversationId);
                message.setContributionId(contributionId);
            }

            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }

    };

    /**
     * Downloads a received file. The local path is built from FILE_NAME and MESSAGE_TYPE by
     * FileUtil, and the file is created before the MSRP fetch starts.
     */
    private TransfAction downloadAction = new TransfAction() {

        @Override
        public void act(Bundle bd) {
            String token = bd.getString("TOKEN");
            int id = bd.getInt("DATABASE_ID");
            String fileUrl = bd.getString("FILE_URL");
            String mime = bd.getString("FILE_TYPE", "application/octet-stream");
            String transferId = bd.getString("FILE_TRANSFER_ID");
            int type = bd.getInt("CHAT_TYPE");
            String destination = bd.getString("FILE_ADDRESS");
            int messageType = bd.getInt("MESSAGE_TYPE");
            String nickName = bd.getString("FILE_NAME");
            String filePath = FileUtil.createFilePathAndCrateFile(nickName,
                    messageType);

            int transId = -1;

            if (type == 1) {
                GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
                transId = mFileWrapper.rcsImFileFetchViaMsrpX(id, "",
                        groupInfo.getIdentify(), destination, transferId, filePath, mime);
            } else {
                transId = mFileWrapper.rcsImFileFetchViaMsrp(id, destination, transferId,
                        filePath, mime);
            }

            Message message = new Message();
            message.setId(id);
            message.setExtFilePath(filePath);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("file_type", getBuryPointType(mime));
            params.put("trans_type", "下载");
            params.put("trans_position", "download");
            params.put("result_code", "" + transId);
            MobclickAgent.onEvent(mContext, "QA_receive_file", params);

            // On failure the row gets status 3, and action 175 is sent to the app with the
            // transfer id.
            if (transId == -1) {
                message.setStatus(3);

                Bundle bundle = new Bundle();
                bundle.putInt("action", 175);
                bundle.putString("FILE_TRANSFER_ID", transferId);
                BusinessFileLogic.getInstence().sendMsgToApp(bundle);

            } else {
                RcsImServiceBinder.sFileTransfIdMap.put(transferId, transId);
                message.setStatus(1);
            }

            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }

            // Action 172 is sent on every outcome, with the transfer id, local path and resulting
            // status, so after a failure the app receives both 175 and 172.
            Bundle fileArrived = new Bundle();
            fileArrived.putInt("action", 172);
            fileArrived.putString("FILE_TRANSFER_ID", transferId);
            fileArrived.putString("FILE_TRANSFER_FILE_PATH", message.getExtFilePath());
            fileArrived.putInt("MSG_STATUS", message.getStatus());
            BusinessFileLogic.getInstence().sendMsgToApp(fileArrived);

        }

    };

    /**
     * Runs the action synchronously on the caller's thread.
     */
    private void work(Bundle bundle, TransfAction action) {
        action.act(bundle);
    }

    private void sendLocation(SendServiceMsg sendServiceMsg) {

    }

    /**
     * Inserts an outgoing voice-message row and then runs uploadAudioAction. The MIME type is
     * fixed to "audio/amr" and written into the bundle so the action reads the same value, and the
     * message type is always 34.
     */
    private void sendAudio(SendServiceMsg sendServiceMsg) {
        Bundle bd = sendServiceMsg.bundle;
        String mime = "audio/amr";
        String filePath = bd.getString("FILE_NAME");
        String thumbPath = bd.getString("FILE_THUMB_PATH");
        int duration = bd.getInt("FILE_DURATION");
        int type = bd.getInt("CHAT_TYPE");
        String destination = bd.getString("FILE_ADDRESS");
        String detail = bd.getString("MESSAGE_DETAIL");
        String person = bd.getString("MESSAGE_PERSON");
        // -1 is only the starting id; it is replaced by the inserted row's id before the upload.
        int id = bd.getInt("DATABASE_ID", -1);
        Uri messageUri = null;
        Message message = null;


        bd.putString("FILE_TYPE", mime);

        message = new Message();
        message.setId(id);
        message.setSendAddress(RcsCliDb.getUserName());
        message.setDate(TimeManager.currentTimeMillis());
        message.setTimestamp(TimeManager.currentTimeMillis());
        message.setAddress(destination);
        message.setExtFilePath(filePath);
        message.setPerson(person);
        message.setBody(detail);
        message.setStatus(1);
        // Duration is divided by 1000 as an integer, so 4500 becomes "4".
        message.setExtSizeDescript(duration / 1000 + "");
        message.setType(getMessageTypeByMime(mime, true, false));
        message.setBoxType(getBoxTypeByChatType(type));

        // File.length() returns 0 for a missing file, so the row records size 0 rather than
        // failing.
        File sendFile = new File(filePath);

        message.setExtFileName(sendFile.getName());
        message.setExtFileSize(sendFile.length());


        // Every non-group type, 3 included, goes into the message table; type 1 goes into the
        // group table with the group's identify.
        if (type != 1) {
            messageUri = MessageUtils.insertMessage(mContext, message);
        } else {

            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
            String identify = groupInfo.getIdentify();

            message.setIdentify(identify);
            messageUri = GroupChatUtils.insert(mContext, message);
        }

        // The id parsed from the insert URI replaces DATABASE_ID so the action updates the new
        // row.
        id = MessageUtils.getIdFromUri(messageUri);
        bd.putInt("DATABASE_ID", id);

        work(bd, uploadAudioAction);
    }

    /**
     * Inserts an outgoing file row (except for chat type 3) and starts the upload through
     * uploadAction, unless the image is too large.
     */
    private void sendFile(SendServiceMsg sendServiceMsg) {

        Bundle bd = sendServiceMsg.bundle;
        String filePath = bd.getString("FILE_NAME");
        String thumbPath = bd.getString("FILE_THUMB_PATH");
        int duration = bd.getInt("FILE_DURATION");
        int type = bd.getInt("CHAT_TYPE");
        String destination = bd.getString("FILE_ADDRESS");
        String person = bd.getString("MESSAGE_PERSON");
        int id = bd.getInt("DATABASE_ID", -1);
        String mime = bd.getString("FILE_TYPE");
        Uri messageUri = null;
        Message message = null;

        message = new Message();
        message.setId(id);
        message.setSendAddress(RcsCliDb.getUserName());
        message.setDate(TimeManager.currentTimeMillis());
        message.setTimestamp(TimeManager.currentTimeMillis());
        message.setExtFilePath(filePath);
        message.setExtThumbPath(thumbPath);
        message.setPerson(person);

        // With an empty path, the file name and size are left unset, and File("") only serves the
        // vcard branch below.
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
            message.setExtFileName(file.getName());
            message.setExtFileSize(file.length());
        } else {
            file = new File("");
        }
        message.setStatus(1);
        message.setExtSizeDescript(duration / 1000 + "");
        // A missing MIME type is inferred from the file name and written back, so uploadAction
        // sends the same type that was stored on the row.
        if (TextUtils.isEmpty(mime)) {
            mime = getMimeByFileName(filePath);
            bd.putString("FILE_TYPE", mime);
        }
        message.setExtFileType(mime);
        message.setType(getMessageTypeByMime(mime, true, false));
        message.setBoxType(getBoxTypeByChatType(type));

        boolean isBigImage = false;
        // An outgoing vcard's whole text becomes the body, with each line ending in "\n". On a
        // read error the body stays unset, and the send still goes ahead.
        if (message.getType() == 114) {    // card
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String temp = "";
                String detail = "";
                while ((temp = bufferedReader.readLine()) != null) {
                    detail = detail + temp + "\n";
                }

                message.setBody(detail);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if ((message.getType() == 18
                    || message.getType() == 98) && file != null) {
            // The limit is 20 × 1024 × 1024 bytes. An outgoing still image or gif larger than that
            // (strictly greater) is stored with status 10, with the thumbnail's path and size in
            // place of the original's.
            isBigImage = file.length() > 20971520L;
            if (isBigImage) {
                message.setStatus(10);
                message.setExtFilePath(thumbPath);
                message.setExtFileSize(new File(thumbPath).length());
            }
        }

        // For non-group chats, the address is normalised through NumberUtils. For type 3 only the
        // address is set and no row is inserted, matching uploadAction's skipped update.
        if (type != 1) {
            if (type == 3) {
                // temp group messages are not stored locally
                message.setAddress(NumberUtils.getNumForStore(destination));
            } else {
                message.setAddress(NumberUtils.getNumForStore(destination));
                messageUri = MessageUtils.insertMessage(mContext, message);
            }

        } else {

            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(destination);
            String identify = groupInfo.getIdentify();

            message.setIdentify(identify);
            // Group rows keep the raw destination, which is also the key used to look up the
            // group.
            message.setAddress(destination);
            messageUri = GroupChatUtils.insert(mContext, message);
        }
        id = MessageUtils.getIdFromUri(messageUri);

        // Large images stop here: their row stays at status 10, and no transfer is started.
        if (!isBigImage) {
            bd.putInt("DATABASE_ID", id);
            work(bd, uploadAction);
            LogF.i(TAG, "sendFile: id=" + id + ", path=" + message.getExtFilePath());
        }

    }

    /**
     * The only synchronized handler, so concurrent downloadFile calls on the instance run one at a
     * time. State 0 or 4 starts the download; any other state just sets status 1 on the row.
     */
    private synchronized void downloadFile(SendServiceMsg sendServiceMsg) {

        Bundle bd = sendServiceMsg.bundle;
        int id = bd.getInt("DATABASE_ID");

        String transferId = bd.getString("FILE_TRANSFER_ID");
        int type = bd.getInt("CHAT_TYPE");
        int state = mFileWrapper.rcsImFileGetTransState(transferId);
        LogF.i(TAG, "downloadFile: transId:" + transferId + ", databaseId: " + id + ", transState: " + state);
        if (state == 0 || state == 4) {
            work(bd, downloadAction);


        } else {
            Message message = new Message();
            message.setId(id);
            message.setStatus(1);

            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }

    }

    /**
     * Fills in a missing MIME type before checking state, as sendFile does. A non-startable state
     * sets status 1, and type 3 has no row to update.
     */
    private void resumeSend(SendServiceMsg sendServiceMsg) {
        Bundle bundle = sendServiceMsg.bundle;
        int id = bundle.getInt("DATABASE_ID");
        String transId = bundle.getString("FILE_TRANSFER_ID");
        int type = bundle.getInt("CHAT_TYPE");
        String mime = bundle.getString("FILE_TYPE");
        String filePath = bundle.getString("FILE_NAME");
        if (TextUtils.isEmpty(mime)) {
            mime = getMimeByFileName(filePath);
            bundle.putString("FILE_TYPE", mime);
        }

        int state = mFileWrapper.rcsImFileGetTransState(transId);

        LogF.i(TAG, "resumeSend: dbId=" + id + ", transId=" + transId + ", path=" + filePath + ", tState=" + state);

        if (state == 0 || state == 4) {
            work(bundle, resumeSendAction);

        } else {
            Message message = new Message();
            message.setId(id);
            message.setStatus(1);

            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else if(type == 3) {
                // temp group messages are not stored locally
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }

    }

    /**
     * Same state check as resumeSend, but without filling in the MIME type, because
     * resumeDownloadAction falls back to "application/octet-stream" itself.
     */
    private void resumeDownload(SendServiceMsg sendServiceMsg) {
        Bundle bundle = sendServiceMsg.bundle;
        int id = bundle.getInt("DATABASE_ID");
        String transportID = bundle.getString("FILE_TRANSFER_ID");
        int type = bundle.getInt("CHAT_TYPE");

        int state = mFileWrapper.rcsImFileGetTransState(transportID);

        LogF.i(TAG, "resumeDownload: dbId=" + id + ", transId=" + transportID + ", tState=" + state);

        if (state == 0 || state == 4) {
            work(bundle, resumeDownloadAction);
        } else {
            Message message = new Message();
            message.setId(id);
            message.setStatus(1);

            if (type == 1) {
                GroupChatUtils.update(mContext, message);
            } else {
                MessageUtils.updateMessage(mContext, message);
            }
        }
    }

    /**
     * Maps a chat type to a box value for the row. Types 0, 3 and any unlisted type give 1; for
     * example, 5 gives 131072 and 1 gives 8.
     */
    public static int getBoxTypeByChatType(int type) {

        int box = 1;
        if (type == 1) {
            box = 8;
        } else if (type == 0) {
            box = 1;
        } else if (type == 5) {
            box = 131072;
        } else if (type == 4) {
            box = 256;
        } else if (type == 2) {
            box = 1024;
        } else if (type == 6) {
            box = 4;
        }
        return box;
    }

}
