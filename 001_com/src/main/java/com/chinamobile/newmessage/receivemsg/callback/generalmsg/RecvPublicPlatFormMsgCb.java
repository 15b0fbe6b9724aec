/*
 * Turns an incoming public-platform message into a Platform record and stores it, with the path
 * chosen by direction and media type. consumeCallback reads the body, and getMsgContent parses
 * that XML into a MsgContent, which is converted to a Platform and inserted through MessageUtils.
 * When the account name is not yet stored locally, the record is inserted with pre-message -10 and
 * PlatformUtils.checkPlatformStatus is called with platformHandle. That handler logs a failure
 * (what 10012). On a success (what 10011) whose PublicDetail has subscribe status 1, it sets the
 * stored pre-message for that pa_uuid to -1. Voice and gif messages whose files are not yet
 * complete go to PlatformUtils.platformDownload instead of being inserted here.
 */
package com.chinamobile.newmessage.receivemsg.callback.generalmsg;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.galvenor.rcspublicaccountapi.bean.PublicDetail;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.Platform;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.PlatformInterceptor;
import com.ixvono.business.util.PlatformUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds the service context and one handler per instance. consumeCallback returns null on every
 * path, so callers never get a message object back.
 */
public class RecvPublicPlatFormMsgCb implements BaseCallback {

    private static final String TAG = RecvPublicPlatFormMsgCb.class.getSimpleName();
    Context mContext;
    /**
     * Built in the constructor on the main looper, so handleMessage runs on the main thread no
     * matter which thread consumeCallback runs on.
     */
    private Handler platformHandle = null;

    public RecvPublicPlatFormMsgCb() {
        // The service must already exist here, because the next statement reads its main looper.
        mContext = RcsService.getService();
        platformHandle = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 10012:
                        LogF.i(TAG, "PlatformControl GET_DETAIL_FAIL  : " + msg.arg1);
                        break;
                    case 10011:
                        PublicDetail detail = (PublicDetail) msg.obj;
                        if (detail != null) {
                            String p_id = detail.getPa_uuid();
                            LogF.i(TAG, "PlatformControl GET_DETAIL_SUCCESS p_id:" + p_id);
                            if (detail.getSubscribestatus() == 1) {  //该公众帐号可用
                                MessageUtils.updatePlatformPreMsg(mContext, p_id, -1);
                            }
                        }
                        break;
                }
            }
        };
    }


    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        // create_time must be a decimal long string; otherwise NumberFormatException leaves
        // consumeCallback before anything is stored.
        long timeStamp = Long.parseLong(messageBean.create_time);
        boolean ccind = false;
        // Direction 0 takes the first branch below, which stores the record as type 2, already
        // read and seen; any other direction goes through interception and media-type handling.
        if (messageBean.direction==0){
            ccind = true;
        }else{
            ccind = false;
        }
        String imdnMsgId=messageBean.message_id;

        String msgContent =(String) messageBean.content.get("body");
        // If parsing throws a configuration, SAX or IO exception, getMsgContent returns the
        // MsgContent it created before parsing, with no fields set from the body.
        MsgContent mMsgContent = getMsgContent(msgContent);
        if (ccind) {
            LogF.i(TAG, "rcsImCbPMsgRecvMsg: is ccind");
            String pa_uuid = mMsgContent.getPa_uuid();
            // On this path the raw XML body becomes the text and media type is forced to 10 before
            // conversion, whatever type was parsed.
            mMsgContent.setText(msgContent);
            mMsgContent.setMedia_type(String.valueOf(10));
            Platform plat = mMsgContent.msgToPlatform();
            plat.setType(2);
            plat.setRead(true);
            plat.setSeen(true);
            String pa_name = PlatformUtils.getPlatformName(mContext, pa_uuid);//首先查询

            if (TextUtils.isEmpty(pa_name)) {//为空，说明数据库中没有存储，执行向公众帐号询问

                // -10 marks a record whose account is still being looked up; a successful,
                // subscribed reply in the handler rewrites it to -1.
                plat.setPre_message(-10);
                // 插入消息
                MessageUtils.insertPlatForm(mContext, plat);

                // Called after the insert, so the row that updatePlatformPreMsg targets is already
                // stored before the lookup starts.
                PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);
            } else {
                MessageUtils.insertPlatForm(mContext, plat);
            }
            LogF.i(TAG,
                    "rcsImCbPMsgRecvMsg: pa_uuid = " + pa_uuid + " imdnMsgId = "
                            + imdnMsgId);
        }else {
            // Stays 0 on every path; it is only forwarded to platformDownload.
            int service_flag = 0;
            String pa_uuid = mMsgContent.getPa_uuid();
            // A matched pa_uuid is dropped entirely: nothing is stored and no notification is
            // sent.
            boolean intercept = PlatformInterceptor.intercept(pa_uuid);
            if (intercept){
                return null;
            }
            if (!TextUtils.isEmpty(pa_uuid)) {// pauuid 不为空
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: pauuid no null");
                String pa_name = PlatformUtils.getPlatformName(mContext, pa_uuid);//首先判断是否存在公众帐号

                String media_type = mMsgContent.getMedia_type();// 当前的media-type
                Platform mPlatform = mMsgContent.msgToPlatform();//得到保存的mPlatform
                // The IMDN id goes into mMsgContent for the platformDownload calls, which take
                // mMsgContent; mPlatform gets the message id and timestamp directly.
                mMsgContent.setMsg_uuid(imdnMsgId);// 设置uuid
                mPlatform.setMsgId(messageBean.message_id );
                mPlatform.setDate(timeStamp)  ;
                if (!TextUtils.isEmpty(media_type)) {// mediatype 不为空
                    LogF.i(TAG, "rcsImCbPMsgRecvMsg: mediatype : " + media_type);
                    if (media_type.equals("40")) {// 语音
                        File file = new File(FileUtil.createMessageFilePath(
                                mPlatform.getExtFileName(),
                                FileUtil.LocalPath.TYPE_AUDIO));
                        // 判断语音是否已下载完成
                        long downSize = mPlatform.getExtDownSize();
                        long fileSize = mPlatform.getExtFileSize();
                        // Counts as complete when the recorded download size reaches a positive
                        // file size (fileSize 5000, downSize 5000), or when the local file already
                        // holds at least fileSize bytes. With downSize 1200 and an empty local
                        // file against 5000, it is downloaded instead.
                        if ((fileSize > 0 && fileSize <= downSize && downSize > 0) || file.length() >= fileSize) {
                            // 语音下载完成
                            mPlatform.setStatus(2);
                            // Only the voice path writes the local file path onto the record; the
                            // gif path keeps whatever msgToPlatform produced.
                            mPlatform.setExtFilePath(file.getPath());
                            // 首先判断是否有这个公众帐号
                            if (TextUtils.isEmpty(pa_name)) {
                                //无公众帐号
                                mPlatform.setPre_message(-10);
                                MessageUtils.insertPlatForm(mContext, mPlatform);
                                // 向公众帐号询问
                                PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);
                            } else {
                                // 存在公众帐号
                                MessageUtils.insertPlatForm(mContext, mPlatform);
                            }
                        } else {//需要下载
                            // An incomplete file is not inserted here; the content, id, pa_uuid,
                            // stored name and platformHandle are all passed to platformDownload.
                            PlatformUtils.platformDownload(mContext, mMsgContent, service_flag, imdnMsgId, pa_uuid, pa_name, platformHandle);
                        }
                    } else if (media_type.equals("17")
                            && !TextUtils.isEmpty(mPlatform.getExtThumbPath())
                            && mPlatform.getExtThumbPath().endsWith(".gif")) {// gif 图片

                            // Reached only for type 17 whose thumb path ends in .gif; other type
                            // 17 messages fall to the general branch. The image path is built from
                            // the picture title, not the ext file name.
                            File file = new File(
                                    FileUtil.createMessageFilePath(mMsgContent
                                            .getPic().getTitle(), FileUtil.LocalPath.TYPE_IMAGE));
                            // 判断图片是否已下载完成
                            long downSize = mPlatform.getExtDownSize();
                            long fileSize = mPlatform.getExtFileSize();
                            // Same completeness rule as for voice above.
                            if ((fileSize > 0 && fileSize <= downSize && downSize > 0)
                                    || file.length() >= fileSize) {
                                // 图片下载完成
                                mPlatform.setStatus(2);

                                // 首先判断是否有这个公众帐号
                                if (TextUtils.isEmpty(pa_name)) {
                                    //无公众帐号
                                    mPlatform.setPre_message(-10);
                                    MessageUtils.insertPlatForm(mContext, mPlatform);
                                    // 向公众帐号询问
                                    PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);
                                } else {
                                    // 存在公众帐号
                                    MessageUtils.insertPlatForm(mContext, mPlatform);
                                }
                            } else {//需要下载
                                PlatformUtils.platformDownload(mContext, mMsgContent,
                                        service_flag, imdnMsgId, pa_uuid, pa_name,
                                        platformHandle);
                            }
                    } else if (media_type.equals("71")
                            || media_type.equals("72")) {
                        // 不做处理
                    } else {
                        // 判断有公众帐号,没有公众帐号先向公众帐号询问 其他的就直接展示
                        if (TextUtils.isEmpty(pa_name)) {
                            //无公众帐号
                            mPlatform.setPre_message(-10);
                            // Every other non-empty media type is stored at once, with the same
                            // -10 marker and status lookup when the name is unknown.
                            MessageUtils.insertPlatForm(mContext, mPlatform);
                            // 向公众帐号询问
                            PlatformUtils.checkPlatformStatus(mContext, pa_uuid, platformHandle);
                        } else {
                            // 存在公众帐号
                            Uri uri = MessageUtils.insertPlatForm(mContext, mPlatform);

                            MessageUtils.getIdFromUri(uri);
                        }
                    }
                }
                // Sent for every non-intercepted message that has a pa_uuid, including types 71
                // and 72 and an empty media type, which insert nothing.
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(mContext,pa_uuid);
            } else {
                //pa_uuid为空
                LogF.i(TAG, "rcsImCbPMsgRecvMsg: pauuid is null");
                String media_type = mMsgContent.getMedia_type();// 当前的media-type
                //更新平台面板
                if (!TextUtils.isEmpty(media_type)) {// mediatype 不为空
                    // Without a pa_uuid, only types 71 and 72 have an effect: they set the
                    // isNeedRefreshPlatform flag in rcs_sp. Every other such message is dropped
                    // without being stored.
                    if (media_type.equals("71")
                            || media_type.equals("72")) {
                        SharePreferenceUtils.setParam("rcs_sp", "isNeedRefreshPlatform", true);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Parses the body as XML and builds the result from the first msg_content element. Parser
     * configuration, SAX and IO failures are logged, and the MsgContent created before parsing is
     * returned.
     */
    protected MsgContent getMsgContent(String content) {

        LogF.i(TAG, "getMsgContent  content: " + content);

        MsgContent mMsgContent = new MsgContent();
        try {
            StringReader sr = new StringReader(content);
            InputSource is = new InputSource(sr);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // With DOCTYPE declarations disallowed, a body containing one fails with
                // SAXException and yields the unfilled MsgContent.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // 解析器不支持该特性时按默认配置解析
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(is);
            Element rootElement = doc.getDocumentElement();
            // getElementsByTagName searches all descendants of the root, so the first msg_content
            // in document order is used even when it is nested.
            NodeList items = rootElement.getElementsByTagName("msg_content");
            MsgContentBuilder mcBuilder = new MsgContentBuilder();
            mMsgContent = mcBuilder.builder(items.item(0));
        } catch (ParserConfigurationException e) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- ParserConfigurationException -- eMsg="
                    + e.getMessage());
        } catch (SAXException e) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- SAXException -- eMsg=" + e.getMessage());
        } catch (IOException e) {
            LogF.e(TAG, "rcsImCbImdnSendDispGFailed -- IOException -- eMsg=" + e.getMessage());
        }

        return mMsgContent;
    }


}
