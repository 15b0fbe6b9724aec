/*
 * Receives a single-chat vCard message: it builds a Message from the MessageBean, stores it and
 * notifies the UI unless the message is offline, then downloads the file on the thread pool. A
 * 60-second timeout runs on the normal handler thread alongside the download. The download
 * callbacks share mMsg and mIsOffline with consumeCallback, so consumeCallback must run first, and
 * each instance tracks only one message at a time. A failure or a timeout marks the message
 * failed. A success parses the downloaded text: an "AGREE:YES" card is split into the received
 * card and a reply card, the contact is saved, a reply-card message and a greeting message are
 * inserted, and the app is notified. Every successful download ends with an update by message id
 * and a business broadcast.
 */
package com.chinamobile.newmessage.receivemsg.callback.singlechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFile;
import com.chinamobile.newmessage.receivemsg.DownLoadMsgFileListener;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.utils.VcardContactUtils;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.DetailContact;
import com.ixvono.business.model.Message;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.constvalue.MainModuleConst;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class RecvSingleChatVCardCb implements BaseCallback, DownLoadMsgFileListener {
    private String TAG = "mqttsdk-RecvSingleChatVCardCb";
    /**
     * Message built by the latest consumeCallback; the timeout task and all download callbacks
     * read and update it, so calling consumeCallback again on the same instance replaces it.
     */
    private Message mMsg;
    /**
     * Copied from the bean; when true, the message is neither inserted nor announced, yet the
     * download still runs and later updates are still written by message id.
     */
    private boolean mIsOffline;

    public RecvSingleChatVCardCb() {
    }

    /**
     * Returns null when msg is null and starts no download; otherwise returns the Message it
     * built, which may still be downloading.
     */
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean msg) {
        Message message = null;
        if (null != msg) {
            // Only direction values 0 and 2 get their own handling; any other value is treated as
            // a message received from msg.sender.
            boolean isTmpByMe = (msg.direction == 0);
            boolean isTmpByPc = (msg.direction == 2);
            String mime_type = (String) msg.content.get("mime_type");
            String filename = (String) msg.content.get("filename");
            if (filename != null) {
                // Keeps only the last path segment, e.g. "a/b/card.vcf" becomes "card.vcf".
                filename = new File(filename).getName();
            }
            // size must be a decimal string; Long.valueOf throws on null or non-numeric text.
            long size = Long.valueOf((String) msg.content.get("size"));

            String url = (String) msg.content.get("url");
            // The third argument is true for direction 0 or 2.
            int dataType = MessageFileUtil.getMessageTypeByMime(mime_type, false, isTmpByMe || isTmpByPc);
            mIsOffline = msg.isOffline;

            message = new Message();
            message.setType(dataType);
            message.setExtFilePath("/null/" + filename);
            message.setExtFileName(filename);
            message.setStatus(1);
            message.setMMsgUUid(msg.uuid);
            message.setMsgId(msg.message_id);

            // Direction 2: both address fields are "@pc", the box type is 256, and the message is
            // left unseen and unread.
            if (isTmpByPc) {
                message.setAddress("@pc");
                message.setSendAddress("@pc");
                message.setBoxType(256);
                message.setSeen(false);
                message.setRead(false);
            } else {
                // Direction 0: the sender is the logged-in user and the address is the receiver's
                // phone; otherwise the sender fills both fields. Seen and read are true only for
                // direction 0.
                if (isTmpByMe) {
                    message.setSendAddress(RcsCliDb.getUserName());
                    String phone = NumberUtils.getPhone(msg.receiver);
                    message.setAddress(phone);
                } else {
                    message.setSendAddress(msg.sender);
                    message.setAddress(msg.sender);
                }
                message.setBoxType(1);
                message.setSeen(isTmpByMe);
                message.setRead(isTmpByMe);
            }
            message.setContributionId(msg.client_id);
            message.setConversationId(msg.conversation_id);

            String timeString = msg.create_time;
            // create_time must be numeric; the converted value becomes both the date and the
            // timestamp.
            long timeStamp = Long.valueOf(timeString);
            message.setMMsgUUid(msg.uuid);
            long dateNew = TimeUtil.currentTimeMillis(timeStamp);

            message.setDate(dateNew);
            message.setTimestamp(dateNew);
            message.setExtFileUrl(url);
            message.setExtFileSize(size);
            // Creates the local file for this name and type; this path is the download target
            // passed below.
            String filePath = FileUtil.createFilePathAndCrateFile(filename, message.getType());
            message.setExtFilePath(filePath);
            //这里用MessageBean的接口参数message_id作为标识
            message.setExtShortUrl(msg.message_id + "#" + url);
            // Offline messages skip insertion and notification, so later updateMessageByMsgId
            // calls assume a row with this msg id already exists.
            if (!mIsOffline) {
                MessageUtils.insertMessage(RcsService.getService(), message);
                MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), message.getAddress());
            }
            mMsg = message;
            // The download runs on the pool with this object as its listener, so completion
            // arrives through the Orignal callbacks below.
            HandlerThreadFactory.runToThreadPool(new DownLoadMsgFile(this, 2, message.getExtFileUrl(), message.getMsgId(), message.getExtFilePath(), 0, 0));
            // Arms the timeout for 1000 * 60 = 60,000 ms; the success and failure callbacks cancel
            // it first.
            HandlerThreadFactory.runToNormalThread(mDownloadThumbMonitor, 1000 * 60);
        }

        return message;
    }

    /**
     * Cancels the pending timeout so that a download that has already ended is not marked failed
     * later.
     */
    private void removeThumbMonitor() {
        if (null != mDownloadThumbMonitor) {
            HandlerThreadFactory
                    .getHandlerThread("yuliao_normal_HandlerThread")
                    .getHandler().removeCallbacks(mDownloadThumbMonitor);
        }
    }

    /**
     * Timeout task: if it is still posted after 60 s, it logs and marks mMsg failed.
     */
    private Runnable mDownloadThumbMonitor = new Runnable() {

        @Override
        public void run() {
            LogF.i(TAG, "download timeout");
            if (mMsg != null) {
                downloadFail();
            }
        }
    };

    @Override
    public void onThumbDownloadFailed(int what) {
        LogF.i(TAG, "onThumbDownloadFailed");
    }

    @Override
    public void onThumbDownloading(long loadedSize, long totalSize, File file) {
        LogF.i(TAG, "onThumbDownloading");

    }

    @Override
    public void onThumbDownloadSuccess(String path) {
        LogF.i(TAG, "onThumbDownloadSuccess");
    }

    /**
     * Removes the timeout before marking the message failed, so the failure is recorded only once.
     */
    @Override
    public void onDownloadOrignalFailed(int errorCode) {
        LogF.i(TAG, "onDownloadOrignalFailed code ：" + errorCode);
        removeThumbMonitor();
        downloadFail();
    }

    @Override
    public void onDownloadOrignalloading(long loadedSize, long totalSize, File file) {

    }

    /**
     * With a null file, the timeout is cancelled but the message keeps status 1.
     */
    @Override
    public void onDownloadOrignalloadSuccess(File file) {
        LogF.i(TAG, "onDownloadOrignalloadSuccess");
        removeThumbMonitor();
        if (file != null) {
            downLoadDone(file, MessageFileUtil.fileAnalysisToString(file));
        }
    }

    @Override
    public void onDownloadTaskFinish() {
        LogF.i(TAG, "onDownloadTaskFinish");
    }

    @Override
    public void onDownloadTaskStop(String messageId) {

    }

    /**
     * Writes status 3 by message id; the UI broadcast is sent only for online messages.
     */
    private void downloadFail() {
        mMsg.setStatus(3);
        MessageUtils.updateMessageByMsgId(RcsService.getService(), mMsg);
        if (!mIsOffline) {
            MessageProxy.instance.getUiInterface().sendMsgNotificationBroadcast(RcsService.getService(), mMsg.getAddress());
        }
    }

    /**
     * Chooses one of three body cases from the file text, always persists mMsg, then broadcasts
     * the result.
     */
    private void downLoadDone(File file, String content) {
        if (file != null) {
            mMsg.setStatus(2);
            mMsg.setExtFilePath(file.getAbsolutePath());
            mMsg.setExtDownSize(file.length());
            Context context = RcsService.getService();
            LogF.i(TAG, "rcsImCbFileRecvDone body = " + content);
            String strBody = "";


            // Example: "BEGIN:VCARD…AGREE:YES…APPLYVCARD:\rBEGIN:VCARD…" splits into the received
            // card before the marker and the reply card after it. Only an exact two-part split
            // fills both; otherwise both stay empty.
            if (!TextUtils.isEmpty(content) && content.contains("AGREE:YES")) {
                LogF.i(TAG, "rcsImCbFileRecvDone APP 同意  ");
                String[] strings = content.split("APPLYVCARD:\r");
                String cardStrInfo = "";
                String nameStrInfo = "";
                if (strings != null && strings.length == 2) {
                    LogF.i(TAG, "rcsImCbFileRecvDone  strings size = 2 ");
                    cardStrInfo = strings[0];
                    nameStrInfo = strings[1];
                }
                if (!TextUtils.isEmpty(cardStrInfo) && cardStrInfo.contains("AGREE:YES")) {  //去除AGREE：YES

                    // Strips the marker and overwrites the downloaded file with the received card
                    // alone, which drops the reply part from the file. Write errors are only
                    // printed.
                    cardStrInfo = cardStrInfo.replace("AGREE:YES", "");
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(new File(file.getAbsolutePath()));
                        fileOutputStream.write(cardStrInfo.getBytes());
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


                LogF.i(TAG, "rcsImCbFileRecvDone  resultCard : " + cardStrInfo);
                // The body becomes the received card, which is empty if the split did not yield
                // two parts.
                strBody = cardStrInfo;
                mMsg.setBody(strBody);

                // 去除 NOTE:VCARD
                if (!TextUtils.isEmpty(nameStrInfo)) {
                    // Cuts the reply card at its first "NOTE:" and closes it again, e.g.
                    // "BEGIN:VCARD\nFN:A\nNOTE:x\nEND:VCARD" becomes
                    // "BEGIN:VCARD\nFN:A\nEND:VCARD".
                    if (nameStrInfo.contains("NOTE:")) {
                        String[] strings1 = nameStrInfo.split("NOTE:");
                        nameStrInfo = strings1[0] + "END:VCARD";
                    }
                }

                // Uses the VOICE: field when it occurs exactly once; otherwise the card is split
                // on CELL:.
                String[] ss = cardStrInfo.split("VOICE:");
                if (ss == null || ss.length != 2) {
                    LogF.i(TAG, "rcsImCbFileRecvDone  ss size = 2 ");
                    ss = cardStrInfo.split("CELL:");
                }

                String sendPhone = "";
                String mePhone = "";

                if (ss != null && ss.length == 2 && !TextUtils.isEmpty(ss[1])) {
                    // Takes the text after the marker up to the first CR or LF, e.g.
                    // "VOICE:12345\r\nEND:VCARD" gives "12345", which is then normalized with a
                    // country code.
                    sendPhone = ss[1].split("[\r\n]", 2)[0];
                    sendPhone = NumberUtils.getDialablePhoneWithCountryCode(sendPhone);
                    LogF.i(TAG, "rcsImCbFileRecvDone phone = " + sendPhone);

                    // Saving the contact, the inserted messages and the app action all require a
                    // non-empty normalized phone.
                    if (!TextUtils.isEmpty(sendPhone)) {
                        saveContacts(context, cardStrInfo);  //保存联系人

                        mePhone = RcsCliDb.getUserName();  //我的电话号码
                        LogF.i(TAG, "rcsImCbFileRecvDone mePhone = " + mePhone);
                        LogF.i(TAG, "rcsImCbFileRecvDone  resultSend : " + nameStrInfo);
                        // 回发的名片另存为文件并插入消息
                        if (!TextUtils.isEmpty(nameStrInfo)) {
                            Uri strUri = null;
                            int index = -1;
                            try {
                                UUID uuid = UUID.randomUUID();
                                // The reply card is written to the card clip directory under a
                                // random UUID name with a .vcf extension.
                                String path = FileUtil.getCardClip(context).getPath() + File.separator;
                                String filenameNew = uuid + ".vcf";
                                File fileToCard = new File(path + filenameNew);
                                FileOutputStream fos = new FileOutputStream(fileToCard);
                                fos.write(nameStrInfo.getBytes());
                                fos.flush();
                                fos.close();

                                Message sendPhoneMsg = new Message();
                                sendPhoneMsg.setBody(nameStrInfo);
                                sendPhoneMsg.setType(114);
                                sendPhoneMsg.setAddress(NumberUtils.getPhone(sendPhone));
                                sendPhoneMsg.setSendAddress(mePhone);
                                // The two inserted messages are dated 500 ms before and 500 ms
                                // after mMsg, which places them around the received card by date.
                                sendPhoneMsg.setDate(mMsg.getDate() - 500);
                                sendPhoneMsg.setExtFilePath(path + filenameNew);
                                sendPhoneMsg.setExtFileSize(file.length());
                                sendPhoneMsg.setId(index);
                                sendPhoneMsg.setSeen(true);
                                sendPhoneMsg.setRead(true);
                                sendPhoneMsg.setStatus(2);

                                // Each row is inserted with id -1, then its id is parsed from the
                                // returned Uri and written back through an update.
                                strUri = MessageUtils.insertMessage(context, sendPhoneMsg);
                                int idPhone = MessageUtils.getIdFromUri(strUri);
                                sendPhoneMsg.setId(idPhone);
                                MessageUtils.updateMessage(context, sendPhoneMsg);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Uri hello = null;
                        int indexHello = -1;
                        Message helloMessage = new Message();
                        helloMessage.setBody(context.getResources().getString(R.string.exchange_calling_card_say_hello));
                        helloMessage.setType(0);
                        helloMessage.setAddress(NumberUtils.getPhone(sendPhone));
                        helloMessage.setSendAddress(mePhone);
                        helloMessage.setDate(mMsg.getDate() + 500);
                        helloMessage.setId(indexHello);
                        helloMessage.setSeen(true);
                        helloMessage.setRead(true);
                        helloMessage.setStatus(2);
                        hello = MessageUtils.insertMessage(context, helloMessage);
                        int idHello = MessageUtils.getIdFromUri(hello);
                        helloMessage.setId(idHello);
                        MessageUtils.updateMessage(context, helloMessage);


                        // Sends action 301 with the card's phone to the app through ActionManager.
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", 301);
                        bundle.putString(MainModuleConst.HomeActivityConst.save_contact_hpone, sendPhone);
                        ActionManager.getInstance().sendMsgToApp(bundle);
                    }
                }

            } else if (!TextUtils.isEmpty(content) &&
                    content.contains("NOTE") &&
                    mMsg.getSendAddress().equals(RcsCliDb.getUserName())) {
                strBody = content;
                mMsg.setBody(strBody);
                saveContacts(context, strBody);  //保存联系人
                String phone = NumberUtils.getDialablePhoneWithCountryCode(mMsg.getAddress());
                // The card state is updated for the dialable form of the conversation address.
                SysMsgUtils.upDateCradState(context, phone);
            } else {
                mMsg.setBody(content);
            }
            // Persists the status, path, size and body by message id, whatever branch ran above.
            MessageUtils.updateMessageByMsgId(RcsService.getService(), mMsg);

            // Broadcasts action 181 with the "message_id#url" short URL as the transfer id; the
            // file size is cast to int.
            Bundle bundle = new Bundle();
            bundle.putInt("action", 181);
            bundle.putString("FILE_TRANSFER_ID", mMsg.getExtShortUrl());
            bundle.putString("FILE_TRANSFER_FILE_PATH", file.getAbsolutePath());
            bundle.putInt("FILE_TOTAL_SIZE", (int) (file.length()));
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setAction("com.welravio.rcs.action.business");
            RcsService.getService().sendBroadcast(intent);
        }
    }

    /**
     * 保存联系人
     */
    private void saveContacts(final Context context, final String vcarinfo) {
        // The vCard is parsed and inserted on a new thread, so the caller gets no result; a parse
        // failure or a rejected insert is only logged.
        if (context != null && !TextUtils.isEmpty(vcarinfo)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DetailContact mDetailContact = VcardContactUtils.getInstance().cardStringToDetailContact(context, vcarinfo);

                    if (mDetailContact == null) {
                        LogF.e(TAG, " saveContacts mDetailContact is null ");
                        return;
                    }
                    if (!PureContactAccessor.getInstance().insert(mDetailContact)) {
                        LogF.e(TAG, " saveContacts 保存联系人失败");
                    }
                }
            }).start();
        } else {
            LogF.i(TAG, "saveContacts context is null or vcarinfo = " + vcarinfo);
        }

    }
}
