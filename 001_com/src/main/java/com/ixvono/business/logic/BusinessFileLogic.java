/*
 * Handles three service actions for file transfer: an ordered batch of file sends (155), a
 * card-exchange thumbnail send (266), and releasing a transfer by its string id (176). A batch is
 * bulk-inserted as message rows, appended to mOrderMsgs and sent one item at a time. Each item
 * stays at the head until sendNextImageFileOfOrderList(id) is called with its USER_ID, either by a
 * caller or by the 60-second mTimer. A successful send stores its string-to-int transfer id in
 * RcsImServiceBinder.sFileTransfIdMap and as the row's short URL, and release looks up both.
 */
package com.ixvono.business.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;

import com.welravio.rcs.util.ImageUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.ixvono.business.aidl.ReceiveServiceMsg;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.util.RcsMessageUtils;
import com.ixvono.business.util.Type;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.juphoonwrapper.IFileWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BusinessFileLogic extends BusinessBaseLogic {
    private final static String TAG = "BusinessFileLogic";

    private static BusinessFileLogic sFileLogic;
    /**
     * Action codes registered in initActionListener and dispatched in onReceiveAction.
     */
    private static List<Integer> sActions = new ArrayList<Integer>();

    /**
     * Pending ordered sends; index 0 is the item being sent, and in this class it is removed only
     * by sendNextImageFileOfOrderList(int). It is read both from the timer callback and from
     * background-thread posts.
     */
    public List<SendServiceMsg> mOrderMsgs = Collections.synchronizedList(new ArrayList<SendServiceMsg>());
    private IFileWrapper mFileWrapper = SdkWrapperManager.getFileWrapper();
    private Context mContext = RcsService.getService();
    /**
     * 文件发送超时定时器
     */
    private final CountDownTimer mTimer = new CountDownTimer(60 * 1000, 60 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // An empty queue means nothing is pending, so the timeout does nothing.
            if (mOrderMsgs.size() > 0) {
                sendNextImageFileOfOrderList(mOrderMsgs.get(0).bundle.getInt("USER_ID"));
            }
        }
    };

    static {
        sActions.add(155);
        sActions.add(176);
        sActions.add(266);
    }

    /**
     * Sends one file and returns the wrapper's transfer handle; doExcuteFileTrsfAgreeCardExchange
     * treats a return of -1 as failure. cookie arrives boxed from the int USER_ID.
     */
    private interface FileTrsfCallback{
        int excuteMethod(Object cookie,String pcUri,String pcFileName, String pcFileType,
                         int duration,SendServiceMsg msg);
    }

    private BusinessFileLogic() {
    }

    /**
     * Creates the instance on the first call, without locking; later calls return the same object.
     */
    public static BusinessFileLogic getInstence() {
        if (sFileLogic == null) {
            sFileLogic = new BusinessFileLogic();
        }
        return sFileLogic;
    }

    @Override
    public void initActionListener() {
        // Registers each code in sActions with the base class so that onReceiveAction receives it.
        for (int action : sActions) {
            addActionListener(action);
        }
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {
        // Codes other than these three fall through and are ignored.
        int action = msg.action;
        if (action == 155) {
            rcsImFileTrsfCThumbOrderImages(msg);
        } else if (action == 266) {
            rcsImFileTrsfCThumbAgreeCardExchange(msg);
        } else if (action == 176) {
            rcsImFileRelease(msg);
        }

    }

    /*
    * 按顺序发送文件队列，在后台线程中串行处理
    * */
    private void rcsImFileTrsfCThumbOrderImages(final SendServiceMsg msg) {
        LogF.i(TAG, "csImFileTrsfCThumbOrderImages!");
        HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread")
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Each list item is a full SendServiceMsg carrying its own bundle of file
                        // fields.
                        ArrayList<SendServiceMsg> msgs = msg.bundle
                                .getParcelableArrayList("FILE_TRANSFER_ORDER_ITEM_LIST");
                        // Inserts the rows and rewrites each item's USER_ID to its new row id;
                        // returns 0 if any row failed, and then nothing is queued.
                        int count = doExcuterFileTrsfInsertMsgs(msgs);

                        if (count > 0) {
                            mOrderMsgs.addAll(msgs);
                        }
                        LogF.d(TAG, "rcsImFileTrsfCThumbOrderImages, " + mOrderMsgs.size() + "/" + msgs.size());

                        // The batch was just appended, so size <= msgs.size() holds only if the
                        // queue was empty before. For example, 2 pending plus 3 new gives 5 > 3,
                        // and the running chain will reach the new items without a second start.
                        if(count > 0 && mOrderMsgs.size() <= msgs.size()){
                            sendNextImageFileOfOrderList();
                        }else{
                            LogF.d(TAG, "rcsImFileTrsfCThumbOrderImages, not start!");
                        }
                    }
                });
    }

    /**
     * 队首文件发送结束后移除该文件，并发送队列中的下一个文件
     */
    public void sendNextImageFileOfOrderList(final int id) {

        HandlerThreadFactory.getHandlerThread("yuliao_Background_HandlerThread")
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // The head has finished or timed out, so its pending timeout must not fire
                        // later.
                        mTimer.cancel();
                        // Advances only when the id matches the queue head's USER_ID. A stale or
                        // duplicate completion for another transfer is ignored. The timer passes
                        // the head's USER_ID, so on timeout the head is dropped and the next item
                        // is sent.
                        if (mOrderMsgs.size() > 0
                                && mOrderMsgs.get(0).bundle.getInt("USER_ID") == id) {
                            mOrderMsgs.remove(0);
                            if (mOrderMsgs.size() > 0) {
                                sendNextImageFileOfOrderList();
                            }
                        } else {
                            LogF.d(TAG, "sendNextImageFileOfOrderList: " + id + " is not mOrderMsg[0]");
                        }
                    }
                });
    }
    /*
    * 顺序发送文件队列时，发送结束，回调下一个,需要在发送前开始启动定时器，发送后取消定时器
    * */
    private void sendNextImageFileOfOrderList() {

        mTimer.start();
        // The head is read but not removed; removal waits for the completion call carrying its
        // USER_ID.
        SendServiceMsg msg = mOrderMsgs.get(0);
        int action = msg.action;
        int cookie = msg.bundle.getInt("USER_ID");
        // Duration is stored as a long and narrowed to int for the wrapper.
        int duration = (int) msg.bundle.getLong("FILE_DURATION");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String filePath = msg.bundle.getString("FILE_NAME");
        String pcPerson = msg.bundle.getString("MESSAGE_PERSON");
        String thumbPath = msg.bundle.getString("FILE_THUMB_PATH");
        String pcFileType = null;

        // Action 153 items use the system file type instead of one derived from the file name.
        if (action == 153) {
            pcFileType = RcsMessageUtils.getFileType(".system");
        } else {
            pcFileType = RcsMessageUtils.getFileType(filePath);
        }

        Message message = new Message();
        message.setId(cookie);
        message.setExtThumbPath(thumbPath);
        message.setExtFilePath(filePath);
        if (!TextUtils.isEmpty(pcPerson)) {
            message.setPerson(pcPerson);
        }
        // 更新文件大小
        File tmp = new File(filePath);
        // A missing file leaves the size unset on the update.
        if (tmp.exists()) {
            message.setExtFileSize(tmp.length());
        }

        // Big images are never handed to the wrapper, so dwTransId stays -1 for them.
        boolean isBigImage = FileUtil.isBigImageFile(filePath);
        byte[] pData = ImageUtils.getByteArrayFromFile(thumbPath);
        int dwTransId = -1;
        if (!isBigImage) {
            // A URI list joined by ';' goes to the multi-recipient variant.
            if(pcUri.contains(";")){
                dwTransId = mFileWrapper.rcsImFileTrsfCThumbU(cookie, pcUri, filePath, pcFileType, duration, pData);
            }else {
                dwTransId = mFileWrapper.rcsImFileTrsfCThumb(cookie, pcUri, filePath, pcFileType, duration, pData);
            }
        }

        // The analytics event records the file type, a fixed send label, and the handle or -1 as
        // the result code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("file_type", BusinessFileLogicX.getBuryPointType(pcFileType));
        map.put("trans_type", "发送");
        map.put("result_code", "" + dwTransId);
        MobclickAgent.onEvent(mContext, "QA_send_file", map);

        // -1 covers both a skipped big image and a send the wrapper refused; for big images the
        // status 3 set here is overwritten below.
        if (dwTransId == -1) {
            // for big image, can't send file.
            message.setStatus(3);
            LogF.d(TAG, "rcsImFileTrsfCThumbOrder send " +
                    "pcUri: " + "fail:" + pcUri + " FilePath:" + filePath + "cookie:" + cookie);
        } else {
            // Callers use the string id later; the map lets rcsImFileRelease turn it back into the
            // wrapper's int handle.
            String strTransId = mFileWrapper.rcsImFileGetTrsfId(dwTransId);
            RcsImServiceBinder.sFileTransfIdMap.put(strTransId, dwTransId);
            /**
             * put fileTrandsferId into messagedata
             */
            String msgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTransId);
            String convId = mFileWrapper.rcsImFileGetConvId(dwTransId);
            String contId = mFileWrapper.rcsImFileGetContId(dwTransId);

            // The transfer id doubles as the short URL, which rcsImFileRelease uses to find this
            // row again.
            message.setExtShortUrl(strTransId);
            message.setMsgId(msgId);
            message.setConversationId(convId);
            message.setContributionId(contId);

            msg.bundle.putString("FILE_TRANSFER_ID", strTransId);
            LogF.d(TAG, "rcsImFileTrsfCThumbOrder send " +
                    "pcUri:" + pcUri + " FilePath:" + filePath + "cookie:" + cookie + "_" + strTransId);
        }
        // 大图改用缩略图
        if (isBigImage) {
            // Replaces the earlier status 3, and points the row at the thumbnail file and its byte
            // length instead of the original image.
            message.setStatus(10);
            message.setExtFilePath(thumbPath);
            message.setExtFileSize(pData.length);
        }

        // Persists the fields set above on the row whose id is the cookie.
        MessageUtils.updateMessage(mContext, message);
        if (msg.callBack != null) {
            try {
                // Acknowledges the caller with an empty result after each attempt, whether or not
                // a transfer started.
                msg.callBack.onActionResult(new ReceiveServiceMsg());
            } catch (RemoteException e) {
                LogF.e(TAG, e.getMessage());
            }
        }
        // No transfer started, so the queue advances at once. cookie equals the head's USER_ID, so
        // the head is dropped and the next item is sent.
        if (dwTransId == -1) {
            sendNextImageFileOfOrderList(cookie);
        }
    }

    private void rcsImFileTrsfCThumbAgreeCardExchange(final SendServiceMsg msg) {
        doExcuteFileTrsfAgreeCardExchange(msg, new FileTrsfCallback() {
            @Override
            public int excuteMethod(Object cookie,String pcUri, String pcFileName, String pcFileType,
                                    int duration, SendServiceMsg msg) {
                String thumbPath = msg.bundle.getString("FILE_THUMB_PATH");
                // cookie is the USER_ID passed by doExcuteFileTrsfAgreeCardExchange, unboxed back
                // to int.
                int id = (int)cookie;
                Message message = new Message();
                message.setId(id);
                message.setExtThumbPath(thumbPath);
                // Saves the thumbnail path on the row before sending; only the thumbnail bytes go
                // to the wrapper.
                MessageUtils.updateMessage(mContext, message);
                byte[] pData = ImageUtils.getByteArrayFromFile(thumbPath);
                int dwTransId;
                /**
                 * 多个接收方的uri使用rcsImFileTrsfCThumbU
                 */
                if(pcUri.contains(";")){
                    // The wrapper receives the fixed cookie 2147483645, not the message id.
                    dwTransId = mFileWrapper.rcsImFileTrsfCThumbU(2147483645, pcUri, pcFileName, pcFileType, duration, pData);
                }else {
                    // Builds a hex string of the thumbnail for the log, with no separators or
                    // padding. Integer.toHexString of a negative byte gives eight digits; for
                    // example, -1 becomes ffffffff.
                    StringBuilder builder = new StringBuilder();
                    for(byte b:pData){
                        builder.append(Integer.toHexString(b));
                    }
                    LogF.d(TAG,"pData:" + builder.toString());
                    dwTransId = mFileWrapper.rcsImFileTrsfCThumb(2147483645, pcUri, pcFileName, pcFileType, duration, pData);
                }
                return dwTransId;
            }
        });
    }

    private void doExcuteFileTrsfAgreeCardExchange(SendServiceMsg msg, FileTrsfCallback callback) {

        // Reads the same bundle fields as the ordered path, plus the subject and the applicant's
        // card body.
        int action = msg.action;
        int id = msg.bundle.getInt("USER_ID");
        int duration = (int) msg.bundle.getLong("FILE_DURATION");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcFileName = msg.bundle.getString("FILE_NAME");
        String pcSubject = msg.bundle.getString("FILE_TRANSFER_SUBJECT");
        String applicantCardBody = msg.bundle.getString("CARS_EXCHANGE_CARDCONTEENTSTRING");
        String fileName = FileUtil.getFileName(pcFileName);
        String postFix = FileUtil.getFilePostfix(pcFileName);
        String pcFileType = null;
        long length = FileUtil.getFileSize(pcFileName);
        int type;
        // Action 153 gets message type 66 and the system file type; other actions are typed from
        // the file extension.
        if (action == 153) {
            type = 66;
            pcFileType = RcsMessageUtils.getFileType(".system");
        } else {
            type = Type.getRichMediaType(postFix, false);
            pcFileType = RcsMessageUtils.getFileType(pcFileName);
        }

        LogF.d(TAG, "fileName: " + fileName + " type: "
                + type + " pcFileType: " + pcFileType
                + " pcSubject: "+pcSubject);
        String myCradBody = "";
        // The own card body is the text before the marker, and it is kept only when the split
        // gives exactly two parts. "ABCAPPLYVCARD:XYZ" yields "ABC". "ABCAPPLYVCARD:" splits to
        // one part, because trailing empty strings are dropped, and leaves "".
        if (null != pcSubject && pcSubject.contains("APPLYVCARD:")) {
            String allContent[] = pcSubject.split("APPLYVCARD:");
            if (allContent != null && allContent.length == 2) {
                myCradBody = allContent[0];
            }
        }
        // Delegates the actual send; id is boxed into the Object cookie.
        int dwTransId = callback.excuteMethod(id, pcUri, pcFileName, pcFileType, duration,msg);

        msg.bundle.putInt("USER_ID", id);
        // On -1 the app gets action 282 with no details.
        if (dwTransId == -1) {
            LogF.d(TAG, "task cancel");
            if (msg.callBack != null) {
                try {
                    msg.callBack.onActionResult(new ReceiveServiceMsg());
                } catch (RemoteException e) {
                    LogF.e(TAG, e.getMessage());
                }
            }
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 282);
            getInstence().sendMsgToApp(bundleApp);
        } else {

            // On success the app gets action 283 with the file and card details; sizeDescript
            // holds whole seconds, so a duration of 4500 gives "4".
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("MS_ITYPE", type);
            bundleApp.putString("FILE_NAME", fileName);
            bundleApp.putString("FILE_TYPE", pcFileType);
            bundleApp.putString("pcFileName", pcFileName);
            bundleApp.putLong("fileLengthe", length);
            bundleApp.putString("sizeDescript", String.valueOf(duration / 1000));
            bundleApp.putString("myCradbody", myCradBody);
            bundleApp.putString("applicantCardbody",applicantCardBody);
            bundleApp.putInt("action", 283);
            getInstence().sendMsgToApp(bundleApp);
        }

        // The caller's callback runs after the app message, on both branches.
        if (msg.callBack != null) {
            try {
                msg.callBack.onActionResult(new ReceiveServiceMsg());
            } catch (RemoteException e) {
                LogF.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns the number of rows inserted, or 0 if fewer than msgs.size() were inserted. On
     * success it overwrites each item's USER_ID with its row id.
     */
    private int doExcuterFileTrsfInsertMsgs(ArrayList<SendServiceMsg> msgs) {
        ArrayList<ContentValues> valueList = new ArrayList<>();
        for(SendServiceMsg msg:msgs) {
            int action = msg.action;
            int id = msg.bundle.getInt("USER_ID");
            int duration = (int) msg.bundle.getLong("FILE_DURATION");
            String pcUri = msg.bundle.getString("PARTICIPANT_URI");
            String pcFileName = msg.bundle.getString("FILE_NAME");
            String pcSubject = msg.bundle.getString("FILE_TRANSFER_SUBJECT");
            String thumbPath = msg.bundle.getString("FILE_THUMB_PATH");
            String pcPerson = msg.bundle.getString("MESSAGE_PERSON");
            LogF.d(TAG, "doExcuteFileTrsfInsertMsgs send " + "pcUri:" + pcUri + " pcFileName:" + pcFileName);
            String fileName = FileUtil.getFileName(pcFileName);
            String postFix = FileUtil.getFilePostfix(pcFileName);
            long length = FileUtil.getFileSize(pcFileName);
            int type;
            if (action == 153) {
                type = 66;
            } else {
                type = Type.getRichMediaType(postFix, false);
            }
            Message message = new Message();
            // id is the USER_ID the caller supplied; it is replaced after the insert.
            message.setId(id);
            message.setBody(pcSubject);
            message.setExtThumbPath(thumbPath);
            long date = TimeManager.currentTimeMillis();
            message.setDate(date);
            message.setTimestamp(date);
            // The address is normalized from the participant URI, and the sender is the current
            // user name.
            message.setAddress(NumberUtils.getNumForStore(pcUri));
            message.setSendAddress(RcsCliDb.getUserName());
            message.setExtFileName(fileName);
            message.setExtSizeDescript(String.valueOf(duration / 1000));
            message.setType(type);
            message.setExtFilePath(pcFileName);
            message.setExtFileSize(length);
            // New rows start at status 1, already marked seen and read.
            message.setStatus(1);
            message.setSeen(true);
            message.setRead(true);

            if (!TextUtils.isEmpty(pcPerson)) {
                message.setPerson(pcPerson);
            }
            valueList.add(BeanUtils.fillContentValuesForInsert(message));
        }

        ContentValues[] array = new ContentValues[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            array[i] = valueList.get(i);
        }

        int num = mContext.getContentResolver().bulkInsert(
                Conversations.Message.CONTENT_URI, array);
        // A partial insert counts as total failure: 2 of 3 rows gives 0, so the batch is not
        // queued.
        if(num < msgs.size()){
            LogF.e(TAG,"--------------bulkInsert error----------------");
            num = 0;
        }else {
            // 根据最新插入的_id倒推每条消息的id
            int id = 0;
            // Takes the largest _id after the insert; if no row is found, id stays 0.
            try (Cursor cursor = mContext.getContentResolver().query(Conversations.Message.CONTENT_URI,
                    new String[]{"_id"}, null, null, "_id desc limit 1")) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        id = cursor.getInt(0);
                    }
                }
            }
            // Assigns ids backward from the newest row, assuming consecutive ids in list order.
            // With 3 items and newest _id 50, the items get 48, 49 and 50.
            for (int i = 1; i <= msgs.size(); i++) {
                int max = msgs.size();
                int gap = max - i;
                msgs.get(i - 1).bundle.putInt("USER_ID", id - gap);
            }
        }
        return num;
    }

    /**
     * Returns 1 when the string id is not in the map, otherwise the wrapper's release result;
     * onReceiveAction discards the value.
     */
    private int rcsImFileRelease(SendServiceMsg msg) {
        String strTransId = msg.bundle.getString("FILE_TRANSFER_ID");
        LogF.v(TAG, "rcsImFileRelease:" + strTransId);
        int dwTrsfId;
        int ret = 1;
        if (RcsImServiceBinder.sFileTransfIdMap.containsKey(strTransId)) {
            dwTrsfId = RcsImServiceBinder.sFileTransfIdMap.get(strTransId);
            ret = mFileWrapper.rcsImFileRelease(dwTrsfId);
            LogF.v(TAG, "rcsImFileRelease strTransId:" + strTransId + " dwTrsfId:" + dwTrsfId);
            // Marks status 4 wherever the short URL matches, in the message, platform and group
            // chat stores.
            MessageUtils.updateByShortUrl(mContext, strTransId, 4);
            MessageUtils.updatePlatformByShortUrl(mContext, strTransId, 4);
            GroupChatUtils.updateByShortUrl(mContext, strTransId, 4);
            // Removes the mapping by its int handle only after the rows are updated.
            RcsImServiceBinder.removeTransId(dwTrsfId);
        }
        return ret;
    }

}
