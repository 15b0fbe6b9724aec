package com.ixvono.business.manager.pmsg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.Platform;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.PlatformInterceptor;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;

import java.io.File;

/**
 * Handles an incoming page-mode message that carries a public-account indicator, storing it as a
 * Platform record or starting a download first.
 */
public class PlatformPMsg extends BasePMsg {
    /**
     * One handler per message object. The status and download calls below receive it, so their
     * replies come back here.
     */
    private Handler platformHandle = null;

    public PlatformPMsg(Context context, int dwMsgId) {
        super(context, dwMsgId);

        // Bound to the main looper, so the detail callbacks below run on the UI thread even when
        // posted from a worker.
        platformHandle = new Handler(context.getMainLooper()) {

            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 10011: // detail fetched successfully

                        // The cast has no type check, so only a PublicDetail or null may be sent
                        // with this what.
                        PublicDetail detail = (PublicDetail) msg.obj;
                        if (detail != null) {
                            String p_id = detail.getPa_uuid();
                            LogF.i(TAG, "PlatformControl GET_DETAIL_SUCCESS p_id:" + p_id);

                            // Only a subscribed account (status 1) has its pending pre-message
                            // flag cleared; any other status leaves the rows as inserted.
                            if (detail.getSubscribestatus() == 1) {

                                MessageUtils.updatePlatformPreMsg(mContext, p_id, -1);
                            }

                        }
                        break;

                    case 10012: // detail fetch failed

                        LogF.i(TAG, "PlatformControl GET_DETAIL_FAIL  : " + msg.arg1);

                        break;

                    default:
                        break;
                }
            }

        };
    }

    @Override
    public void handleMsg() {
        // Messages without the public-account indicator are ignored entirely; nothing is stored
        // and no notification is sent.
        boolean isPlatformMsg = mPMsgWrapper.rcsImPMsgHasPubInd(dwMsgId);
        // Platform part
        if (isPlatformMsg) {
            String msgContent = mPMsgWrapper.rcsImPMsgGetContent(dwMsgId);
            MsgContent mMsgContent = getMsgContent(msgContent);
            String pa_uuid = mMsgContent.getPa_uuid();
            // An intercepted account drops the message before anything is read or written.
            boolean isIntercept = PlatformInterceptor.intercept(pa_uuid);
            if (!isIntercept) {
                String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(dwMsgId);
                long timeStamp = mPMsgWrapper.rcsImPMsgGetDateTime(dwMsgId);
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: pa_uuid = " + pa_uuid
                        + " imdnMsgId = " + imdnMsgId + " timeStamp="+timeStamp+",,,"+msgContent);
                // Stays 0, and is passed unchanged to each platformDownload call.
                int id = 0;
                String pa_name = null;
                // An empty pa_uuid stores nothing, because every insert and download below needs
                // the account id.
                if (!TextUtils.isEmpty(pa_uuid)) {
                    // Looked up once; an empty result marks the account as unknown in the branches
                    // below.
                    pa_name = PlatformUtils.getPlatformName(mContext, pa_uuid);
                    String media_type = mMsgContent.getMedia_type();
                    Platform mPlatform;
                    // A message with no media type is dropped as well.
                    if (!TextUtils.isEmpty(media_type)) {
                        // msgId and date come from the page-mode message, replacing any values
                        // msgToPlatform set.
                        mPlatform = mMsgContent.msgToPlatform();
                        mPlatform.setMsgId(imdnMsgId);
                        mPlatform.setDate(timeStamp);

                        // media_type is compared as exact text, so "40" matches but " 40" or "040"
                        // does not.
                        if (media_type.equals("40")) {// Audio
                            File file = new File(FileUtil.createMessageFilePath(mPlatform.getExtFileName(), FileUtil.LocalPath.TYPE_AUDIO));

                            long downSize = mPlatform.getExtDownSize();
                            long fileSize = mPlatform.getExtFileSize();
                            // The second test also passes when the file is missing and fileSize is
                            // 0 or negative, since File.length() is then 0.
                            if ((fileSize > 0 && fileSize <= downSize && downSize > 0) || file.length() >= fileSize) {
                                // 文件已完全下载
                                mPlatform.setStatus(2);
                                // An unknown account name marks the row with -10 and asks for the
                                // account status, whose reply reaches platformHandle.
                                if (TextUtils.isEmpty(pa_name)) {
                                    mPlatform.setPre_message(-10);
                                    // Inserted before the status check, so the -10 row exists by
                                    // the time the reply handler may clear it.
                                    MessageUtils.insertPlatForm(mContext, mPlatform);
                                    PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);

                                } else {
                                    MessageUtils.insertPlatForm(mContext, mPlatform);
                                }
                            } else {// 文件未完成下载
                                // An incomplete audio file is not inserted here; the download path
                                // gets the handler and is left to store it.
                                PlatformUtils.platformDownload(mContext, mMsgContent, id, imdnMsgId, pa_uuid, pa_name, platformHandle);
                            }
                        } else if (media_type.equals("30")) {// Video
                            File file = new File(FileUtil.getDownloadDir() + "/" + mPlatform.getExtFileName());
                            long downSize = mPlatform.getExtDownSize();
                            long fileSize = mPlatform.getExtFileSize();
                            // Same completeness test as audio, but the file lives in the download
                            // dir, and an incomplete video is still inserted, only without status
                            // 2.
                            if ((fileSize > 0 && fileSize <= downSize && downSize > 0) || file.length() >= fileSize) {
                                // 文件已完全下载
                                mPlatform.setStatus(2);
                            }
                            // Unlike audio and other types, a video from an unknown account gets
                            // no -10 pre-message flag.
                            if (TextUtils.isEmpty(pa_name)) {
                                // Both branches insert the same row; an unknown name only adds the
                                // status check.
                                MessageUtils.insertPlatForm(mContext, mPlatform);
                                PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);
                            } else {
                                MessageUtils.insertPlatForm(mContext, mPlatform);
                            }
                        } else if (media_type.equals("20") && !TextUtils.isEmpty(mPlatform.getExtThumbPath()) && mPlatform.getExtThumbPath().endsWith(".gif")) {// GIF picture
                            // Only a thumbnail ending in ".gif" is downloaded first; other type-20
                            // messages fall through to the plain insert below.
                            PlatformUtils.platformDownload(mContext, mMsgContent, id, imdnMsgId, pa_uuid, pa_name, platformHandle);
                        } else if (!media_type.equals("72") && !media_type.equals("71")) {
                            if (TextUtils.isEmpty(pa_name)) {
                                mPlatform.setPre_message(-10);
                                MessageUtils.insertPlatForm(mContext, mPlatform);
                                PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);
                            } else {
                                MessageUtils.insertPlatForm(mContext, mPlatform);
                            }
                        }
                    }
                }
            }
        }
    }
}
