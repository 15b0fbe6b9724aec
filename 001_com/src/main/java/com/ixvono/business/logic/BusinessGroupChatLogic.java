/*
 * Sends group chat traffic for a singleton that handles numbered service actions. Text, location
 * and file messages are stored as rows in the local group conversation table, passed to the
 * messaging SDK or its wrappers, and then the row is updated with the send result or with status
 * 3. onReceiveAction is the entry point: it routes each action code registered by
 * initActionListener to its sender. Ordered image batches are bulk-inserted first and then sent
 * one at a time from mOrderMsgs on a shared background handler thread. A one-minute timer moves
 * past a file that makes no progress. Rejoin results from the server are matched by group id
 * against the static sGroupOprationList of pending GroupOperation entries, and each result either
 * runs, drops or cleans up those entries.
 */
package com.ixvono.business.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.welravio.rcs.util.ImageUtils;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.NickNameUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.rcs.jrsdk.JRGroup;
import com.zenrimex.rcs.jrsdk.JRMessage;
import com.zenrimex.rcs.jrsdk.JRMessageItem;
import com.ixvono.business.aidl.ReceiveServiceMsg;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.logic.common.RcsTaskManager;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.BeanUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.JRGroupItemBuilder;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.util.RcsMessageUtils;
import com.ixvono.business.util.Type;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.juphoonwrapper.IFileWrapper;
import com.ixvono.core.juphoonwrapper.IGeolocationWrapper;
import com.ixvono.core.juphoonwrapper.IGroupChatWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BusinessGroupChatLogic extends BusinessBaseLogic {

    private final static String TAG = "BusinessGroupChatLogic";
    /**
     * Fixed at true, so every log call guarded by DEBUG below always runs.
     */
    private static final boolean DEBUG = true;

    /**
     * Static, and set from the running RcsService when the singleton is built; every database
     * insert, update and resource lookup here uses it.
     */
    private static Context mContext;
    /**
     * Action codes this logic subscribes to; initActionListener registers each of them.
     */
    private static List<Integer> sActions = new ArrayList<>();

    private IGroupChatWrapper mGroupChatWrapper;
    private IGeolocationWrapper mGeolocationWrapper;
    private IFileWrapper mFileWrapper;

    static {
        // Every code added in this block has a matching branch in onReceiveAction. A code added
        // here without a branch there would be received and silently ignored.
        sActions.add(276);

        sActions.add(105);
        sActions.add(113);
        sActions.add(107);
        sActions.add(109);
        sActions.add(264);
        sActions.add(111);
        sActions.add(257);
        sActions.add(259);
        sActions.add(261);
        sActions.add(115);
        sActions.add(118);
        sActions.add(256);
    }

    /**
     * Static list of pending group operations. It may be null, and each rejoin handler checks for
     * that before walking it and removes the entries whose trimmed group id matches the incoming
     * one.
     */
    public static List<GroupOperation> sGroupOprationList;
    public ArrayList<SendServiceMsg> mOrderMsgs = new ArrayList<SendServiceMsg>();// orderList for file

    /**
     * Plain holder for one queued group operation. The rejoin handlers match it only by trimmed
     * group id; on acceptance the whole object is handed to RcsTaskManager to run.
     */
    public static class GroupOperation {
        private int action;
        private String groupId;
        private String members;
        private String chairman;
        private String methodName;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getMembers() {
            return members;
        }

        public void setMembers(String members) {
            this.members = members;
        }

        public String getChairman() {
            return chairman;
        }

        public void setChairman(String chairman) {
            this.chairman = chairman;
        }

        public String getMethodName() {
            return methodName;
        }

        public void setMethodName(String methodName) {
            this.methodName = methodName;
        }
    }

    /**
     * One-shot 60-second timer. It is restarted each time the head of mOrderMsgs is sent and
     * cancelled whenever the queue is advanced, so it only fires when one file has been in flight
     * for a full minute.
     */
    private final CountDownTimer mTimer;

    /**
     * Counter per group id. This class only removes entries from it, in clearGroupRejoinCount.
     */
    public HashMap<String, Integer> groupChatIdToCount = new HashMap<>();

    private static BusinessGroupChatLogic sGroupChatLogic;

    /**
     * Creates the single instance on the first call and returns that same instance afterwards, so
     * the wrappers and context are fetched once.
     */
    public static BusinessGroupChatLogic getInstence() {
        if (sGroupChatLogic == null) {
            sGroupChatLogic = new BusinessGroupChatLogic();
        }
        return sGroupChatLogic;
    }

    /**
     * The wrappers are looked up once here and kept for the singleton's lifetime. The constructor
     * also sets the static context that every later insert and update uses.
     */
    private BusinessGroupChatLogic() {

        mGroupChatWrapper = SdkWrapperManager.getGroupChatWrapper();
        mGeolocationWrapper = SdkWrapperManager.getGeolocationWrapper();
        mFileWrapper = SdkWrapperManager.getFileWrapper();

        mContext = RcsService.getService();
        // after one minute without progress, drop the head of the ordered file list and go on
        mTimer = new CountDownTimer(60 * 1000, 60 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Passing -1 makes the queue advance without matching the head's id, so a stuck
                // transfer is dropped and the next file is sent.
                sendNextImageFileOfOrderList(-1);
            }
        };
    }

    @Override
    public void initActionListener() {
        // Subscribes every code in sActions. Routing happens in onReceiveAction, which checks the
        // same codes.
        for (int action : sActions) {
            addActionListener(action);
        }
    }

    @Override
    public void onReceiveAction(SendServiceMsg sendServiceMsg) {
        //根据不同action，执行相应的业务逻辑
        int action = sendServiceMsg.action;
        if (DEBUG) {
            LogF.d(TAG, "--------onReceiveAction action: " + action);
        }
        // Code 276 sends a display report. Nine codes share the text path and differ only in the
        // content type chosen inside rcsImSessMsgSend. 115 sends a location, 118 sends an ordered
        // image batch, and 256 withdraws a message.
        if (action == 276) {
            rcsImSendDispG(sendServiceMsg);
        } else if (action == 105
                || action == 113
                || action == 107
                || action == 109
                || action == 264
                || action == 111
                || action == 257
                || action == 259
                || action == 261) {

            rcsImSessMsgSend(sendServiceMsg);
        } else if (action == 115) {
            rcsImSessMsgSendGeoBoth(sendServiceMsg);
        } else if (action == 118) {
            rcsImFileTrsfCThumbXOrderImages(sendServiceMsg);
        } else if (action == 256) {
            rcsImSessMsgSendWithdraw(sendServiceMsg);
        }
    }

    /**
     * Asks the SDK to reject a group invite. The app hears about it only on failure, through
     * action 71 with the group id; a successful rejection sends nothing back.
     */
    public void rcsImSessReject(SendServiceMsg sendServiceMsg) {
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        LogF.i(TAG, "rcsImSessReject: groupChatId : " + groupChatId);
        boolean ret = JRGroup.getInstance().rejectInvite(new JRGroupItemBuilder(groupChatId).build());
        LogF.i(TAG, "rcsImSessReject: ret : " + ret);
        if (!ret) {
            Bundle bundle = new Bundle();
            bundle.putString("GROUP_CHAT_ID", groupChatId);
            notifyMessages(71, bundle);
        }
    }

    /**
     * Both chairman-change handlers are empty, so calling them has no effect.
     */
    public void rcsImSessAcptMdfyChairMan(SendServiceMsg sendServiceMsg) {
    }

    public void rcsImSessRjctMdfyChairMan(SendServiceMsg sendServiceMsg) {
    }

    /**
     * Rejoins a group using the stored group info: the group's row id as cookie, its subject and
     * its session identity. Afterwards it reports an empty result through the caller's callback,
     * if one was given.
     */
    public void rcsImSessReJoinG(SendServiceMsg sendServiceMsg) {
        if (DEBUG) {
            LogF.d(TAG, "rcsImSessReJoinG");
        }
        String pcGroupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        String pcDisplayName = sendServiceMsg.bundle.getString("GROUP_CHAT_DISPLAY_NAME");

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(pcGroupChatId);

        // The group's local id, narrowed to int, serves as the SDK cookie for this rejoin.
        int zCookie = (int) groupInfo.getId();

        String pcSubject = groupInfo.getPerson();
        String pcSessIdentity = groupInfo.getIdentify();

        // Group type 2 takes the enterprise rejoin call; every other type takes the plain one.
        // Both receive the stored group version.
        if (GroupInfoUtils.getInstance().getGroupType(pcGroupChatId) == 2) {
            //企业群
            mGroupChatWrapper.rcsImSessReJoinGEP(zCookie, pcSubject, pcDisplayName, pcGroupChatId, pcSessIdentity, GroupInfoUtils.getInstance().getVersion(pcGroupChatId));
        } else {
            mGroupChatWrapper.rcsImSessReJoinG(zCookie, pcSubject, pcDisplayName, pcGroupChatId, pcSessIdentity, GroupInfoUtils.getInstance().getVersion(pcGroupChatId));
        }

        // The callback is answered no matter which rejoin call was used and whatever it returned;
        // a RemoteException from the caller's process is only logged.
        if (sendServiceMsg.callBack != null) {
            try {
                sendServiceMsg.callBack.onActionResult(new ReceiveServiceMsg());
            } catch (RemoteException e) {
                LogF.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Stores an outgoing group text-like message, sends it through JRMessage, and records the
     * outcome on the same row. The cookie the caller supplies is replaced by the new row's id
     * before sending, so SDK callbacks refer to the stored row.
     */
    public void rcsImSessMsgSend(SendServiceMsg sendServiceMsg) {

        LogF.i(TAG, "rcsImSessMsgSend action: " + sendServiceMsg.action);

        int action = sendServiceMsg.action;
        int zCookie = sendServiceMsg.bundle.getInt("USER_ID");
        int messageType = sendServiceMsg.bundle.getInt("MESSAGE_TYPE");
        String groupId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        String messageContent = sendServiceMsg.bundle.getString("MESSAGE_CONTENT");
        String textSize = sendServiceMsg.bundle.getString("GROUP_CHAT_TEXT_SIZE");

        String msgTextSize = null;
        if (!TextUtils.isEmpty(textSize)) {
            // The font info sent to the SDK is the size with four zeros appended; for example,
            // "12" becomes "120000". It stays null when no size is given.
            msgTextSize = textSize + "0000";
        }

        String atList = sendServiceMsg.bundle.getString("GROPU_CHAT_PARTICIPANT_LIST");
        // Defaults to an empty string so that the atNumbers parameter is never null.
        if (TextUtils.isEmpty(atList)) {
            atList = "";
        }

        int atType = sendServiceMsg.bundle.getInt("atType", 0);
        boolean isAtAll = false;
        // atType 2 means mention everyone and sets the atAll flag; atType 1 keeps only the mention
        // list.
        if (atType == 2) {
            isAtAll = true;
        }

        // text content type passed to the SDK
        int dwMsgType = 1;

        // Turns the action code into the SDK's text content type. For example, action 107 gives 2
        // and 264 gives 8; codes 257, 259 and 261 all give 6, and 105 stays at the default 1.
        if (action == 113) {
            dwMsgType = 3;
        } else if (action == 107) {
            dwMsgType = 2;
        } else if (action == 109) {
            dwMsgType = 4;
        } else if (action == 264) {
            dwMsgType = 8;
        } else if (action == 111) {
            dwMsgType = 5;
        } else if (action == 257 || action == 259 ||
                action == 261) {
            dwMsgType = 6;
        }

        if (DEBUG) {
            LogF.i(TAG, "rcsImSessMsgSend dwMsgType: " + dwMsgType + " messageContent: " + messageContent);
        }

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId);
        String person = groupInfo.getPerson();
        String sessIdentify = groupInfo.getIdentify();

        Message message = new Message();

        boolean isMyCompeteRedBag = false;
        // The mention list is saved on the local row only for atType 1 or 2, although the SDK
        // always receives it (as "" when it is missing).
        if (atType == 1 || atType == 2) {
            message.setAtList(atList);
        }

        // Type 162 carries XML whose first body element describes a card. Its service type can
        // change the stored message type: the two compete variants become 482 and generateCashBag
        // becomes 226.
        if (messageType == 162) {
            List<Object> list = XmlUtils.parse(messageContent,
                    Bean4XmlFromApp.class, "body");
            if (list != null && list.size() >= 1) {
                Bean4XmlFromApp temp = (Bean4XmlFromApp) list.get(0);
                if (temp != null) {
                    String service_type = temp.getService_type();

                    final String author = temp.getAuthor();
                    if (!TextUtils.isEmpty(service_type)
                            && (service_type.equals("competeCashBag") || service_type
                            .equals("competeRedBag"))) {
                        messageType = 482;
                        if (!TextUtils.isEmpty(author)) {
                            String name = RcsCliDb.getUserName();
                            if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(name)) {
                                // Both numbers go through formatPerson, so the author and the
                                // logged-in user are compared in the same normalized form. A match
                                // means the user is picking up their own compete bag.
                                if (NumberUtils.formatPerson(name).equals(
                                        NumberUtils.formatPerson(author))) {
                                    isMyCompeteRedBag = true;
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(service_type)
                            && service_type.equals("generateCashBag")) {
                        messageType = 226;
                    }

                    message.setTitle(temp.getTitle());
                    message.setAuthor(author);
                    message.setExtThumbPath(temp.getThumb_link());
                    message.setSubOriginUrl(temp.getOriginal_link());
                    message.setSubSourceUrl(temp.getSource_link());
                    message.setSubMainText(temp.getMain_text());
                    message.setMedia_uuid(temp.getMedia_uuid());

                }

            }

            // The body of a 482 message is a localized sentence built from the bag type: one
            // wording when the user is the author, and another naming the author's nickname in
            // this group. Every other 162 result simply uses the card title as its body.
            if (messageType == 482) {
                if (isMyCompeteRedBag) {
                    message.setBody(String.format(
                            ResUtil.getString(mContext, R.string.you_get_your),
                            RedUtils.redTypeString(messageContent)));
                } else {
                    String nick_author_name = NickNameUtils
                            .getNickName(mContext, message.getAuthor(), groupId);

                    message.setBody(String.format(
                            ResUtil.getString(mContext, R.string.you_receive),
                            nick_author_name, RedUtils.redTypeString(messageContent)));
                }
            } else {
                message.setBody(message.getTitle());
            }
            message.setXml_content(messageContent);

        } else if (messageType == 178 || messageType == 370) {

            // Types 178 and 370 are parsed by MsgContentBuilder, which fills the message fields
            // itself.
            MsgContent msgContent = MsgContentBuilder.getMsgContent(messageContent);
            msgContent.msg2Message(message);

        } else if (messageType == 190 || messageType == 274 || messageType == 306) {
            // Types 190, 274 and 306 are OA messages. The summary becomes the title and the title
            // becomes the body. If the parsed message has no ActMsg, only the XML is stored.
            OAMessage oaTextMessage = MsgContentBuilder.getOAResult(messageContent);
            OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();
            if (actMsgText != null) {
                String title = actMsgText.getTitle();
                message.setTitle(actMsgText.getSummary());
                message.setBody(title);
                message.setSubOriginUrl(actMsgText.getThumbLink());
            }
            message.setXml_content(messageContent);
        } else if (messageType == 386) {
            // Type 386 is parsed like 162, but the generateCardBag check leaves the type at 386.
            // So the fields are copied over and the body becomes the card title.
            List<Object> list = XmlUtils.parse(messageContent,
                    Bean4XmlFromApp.class, "body");
            if (list != null && list.size() >= 1) {
                Bean4XmlFromApp temp = (Bean4XmlFromApp) list.get(0);
                if (temp != null) {
                    String service_type = temp.getService_type();
                    final String author = temp.getAuthor();
                    if (!TextUtils.isEmpty(service_type)
                            && service_type.equals("generateCardBag")) {
                        messageType = 386;
                    }

                    message.setTitle(temp.getTitle());
                    message.setAuthor(author);
                    message.setExtThumbPath(temp.getThumb_link());
                    message.setSubOriginUrl(temp.getOriginal_link());
                    message.setSubSourceUrl(temp.getSource_link());
                    message.setSubMainText(temp.getMain_text());
                    message.setMedia_uuid(temp.getMedia_uuid());

                }
            }

            if (messageType == 482) {
                String nick_author_name = message.getAuthor();
                SimpleContact samsungContact = ContactsCache.getInstance().searchContactByNumber(nick_author_name);
                if (samsungContact != null) {
                    nick_author_name = samsungContact.getName();
                    if (nick_author_name != null) {
                        nick_author_name = nick_author_name.trim();
                    }
                }
                LogF.d(TAG, "doExcute:  nick_author_name: " + nick_author_name);
                String body = String.format(
                        ResUtil.getString(mContext, R.string.you_receive),
                        nick_author_name, RedUtils.redTypeString(messageContent));
                message.setBody(body);
            } else {
                message.setBody(message.getTitle());
            }
            message.setXml_content(messageContent);
        } else {
            // Any other type stores the raw content as its body.
            message.setBody(messageContent);
        }


        // Applies to every type, so even plain text keeps the raw content in xml_content.
        message.setXml_content(messageContent);

        if (!TextUtils.isEmpty(textSize)) {
            message.setTextSize(textSize);
        }

        if (DEBUG) {
            LogF.i(TAG, "rcsImSessMsgSend message:" + messageContent + "; size:" + msgTextSize);
        }

        message.setType(messageType);
        message.setAddress(groupId);
        message.setSendAddress(NumberUtils
                .getDialablePhoneWithCountryCode(MainProxy.instance.getServiceInterface().getLoginUserName()));

        long date = TimeManager.currentTimeMillis();
        message.setDate(date);
        message.setTimestamp(date);
        // Type 482 is stored with status 2 and every other type with status 1; a failed send later
        // changes it to 3.
        if (messageType == 482) {
            message.setStatus(2);
        } else {
            message.setStatus(1);
        }
        message.setId(zCookie);
        message.setSeen(true);
        message.setRead(true);
        message.setPerson(person);

        // Captures the author parsed from the content before it is replaced by the user's own
        // profile name. This captured value is what goes to the SDK as peerNumbers.
        String messageAuthor = message.getAuthor();

        // The stored author is the user's profile family name followed by the given name, with no
        // separator.
        String sender = AboutMeProxy.instance.getServiceInterface().getMyProfileFamilyName(App.getAppContext())
                + AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(App.getAppContext());
        message.setAuthor(sender);

        // insert into the local database
        Uri uri = GroupChatUtils.insert(mContext, message);
        // From here on, the cookie is the id of the inserted row, so the send parameters and the
        // final update both point at that row.
        zCookie = MessageUtils.getIdFromUri(uri);

        //-----------------------------send by sdk------------------
        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        extraParams.put("cookie", zCookie);
        extraParams.put("groupChatId", groupId);
        extraParams.put("peerNumbers", messageAuthor);
        extraParams.put("sessionIdentity", sessIdentify);
        extraParams.put("atAll", isAtAll);
        extraParams.put("isInstantMessage", false);
        extraParams.put("groupFontInfo", msgTextSize);
        extraParams.put("atNumbers", atList);
        extraParams.put("textContentType", dwMsgType);

        // Only 482 messages carry the extra type 4.
        if (messageType == 482) {
            extraParams.put("messageExtraType", 4);
        }

        JRMessageItem.TextItem jrTextItem = JRMessage.getInstance().sendTextMessage(messageContent, 1, extraParams);


        Message sess_msg = new Message();
        // A null item means the SDK did not accept the message. The row is marked 3 and the app
        // gets action 105 with an empty IMDN id and error code -1.
        if (jrTextItem == null) {
            sess_msg.setId(zCookie);
            sess_msg.setStatus(3);
            if (DEBUG) {
                LogF.d(TAG, "rcsImSessMsgSend failed , jrTextItem is null");
            }
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 105);
            bundleApp.putString("GROUP_CHAT_ID", groupId);
            bundleApp.putString("IMDN_MESSAG_ID", "");
            bundleApp.putInt("MESSAGE_ERROR_CODE", -1);
            BusinessGlobalLogic.getInstantce().sendMsgToApp(bundleApp);
        } else {
            // The SDK's IMDN id is used as the message id, the contribution id and the
            // conversation id.
            sess_msg.setId(zCookie);
            sess_msg.setMsgId(jrTextItem.messageImdnId);
            sess_msg.setContributionId(jrTextItem.messageImdnId);
            sess_msg.setConversationId(jrTextItem.messageImdnId);
            if (DEBUG) {
                LogF.d(TAG, "rcsImSessMsgSend msgId:" + jrTextItem.messageImdnId
                        + "messageSize:" + msgTextSize);
            }
        }

        // 更新发送结果和发送状态
        GroupChatUtils.update(mContext, sess_msg);
    }


    /**
     * Sends the user's location to a group. It stores a type 258 row whose body is the
     * coordinates, sends them through the group chat wrapper, and records the returned ids or a
     * failure.
     */
    public void rcsImSessMsgSendGeoBoth(SendServiceMsg sendServiceMsg) {
        if (DEBUG) {
            LogF.d(TAG, "rcsImSessMsgSendGeoBoth");
        }
        int id = sendServiceMsg.bundle.getInt("USER_ID");
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");

        String pcFreeText = sendServiceMsg.bundle.getString("GELOCATION_PCFREETEXT");
        double dLatitude = sendServiceMsg.bundle.getDouble("GELOCATION_DLATITUDE");
        double dLongitude = sendServiceMsg.bundle.getDouble("GELOCATION_DLONGITUDE");
        float fRadius = sendServiceMsg.bundle.getFloat("GELOCATION_FRADIUS");
        String pcLabel = sendServiceMsg.bundle.getString("GELOCATION_PCLABEL");
        // Without a label, the free text doubles as the label in both the body and the send call.
        if (TextUtils.isEmpty(pcLabel)) {
            pcLabel = pcFreeText;
        }
        // Longitude comes first in the body, with six decimals and '.' as the separator whatever
        // the device locale. For example, longitude 116.4, latitude 39.9 and radius 50 give
        // "116.400000:39.900000:50.000000:text:label".
        String body = String.format(Locale.US, "%f:%f:%f:%s:%s", dLongitude, dLatitude,
                fRadius, pcFreeText, pcLabel);

        //----------------------------local---------------------------------
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);
        String person = groupInfo.getPerson();
        String identity = groupInfo.getIdentify();

        Message message = new Message();
        message.setId(id);
        message.setAddress(groupChatId);
        message.setType(258);
        message.setDate(TimeManager.currentTimeMillis());
        message.setStatus(1);
        message.setBody(body);
        message.setPerson(person);
        message.setSendAddress(RcsCliDb.getUserName());

        // insert into the local database
        Uri uri = GroupChatUtils.insert(mContext, message);
        // The inserted row's id replaces the caller's id and becomes the cookie for the send.
        id = GroupChatUtils.getIdFromUri(uri);

        //----------------------------send by sdk---------------------------------
        int ret = mGroupChatWrapper.rcsImSessMsgSendGeoCoord(id, dLatitude, dLongitude, fRadius, person,
                identity, message.getAddress(), pcLabel);

        Message sess_msg = new Message();
        // -1 means the send failed. Any other return value is a handle used to read the IMDN,
        // conversation and contribution ids from the wrappers.
        if (ret == -1) {
            sess_msg.setStatus(3);
            sess_msg.setId(id);
        } else {
            String msgId = mGeolocationWrapper.rcsGsGInfoGetImdnMsgId(ret);
            String convId = mGeolocationWrapper.rcsGsGInfoGetConvId(ret);
            String contId = mGroupChatWrapper.rcsImSessGetContId(ret);

            sess_msg.setId(id);
            sess_msg.setMsgId(msgId);
            sess_msg.setContributionId(contId);
            sess_msg.setConversationId(convId);
        }

        // 更新发送结果和发送状态
        GroupChatUtils.update(mContext, sess_msg);
    }

    /**
     * The context argument is not used. The value is read from the "rcs_sp" preferences under
     * "cmcc_number", and the default is "".
     */
    public static String getLoginUserName(Context context) {
        return (String) SharePreferenceUtils.getParam("rcs_sp",
                "cmcc_number", "");
    }

    /**
     * The whole batch is handled on the background handler thread that also owns every change to
     * mOrderMsgs. Rows are inserted first, which also rewrites each item's USER_ID to its row id.
     * Only then is the batch queued.
     */
    private void rcsImFileTrsfCThumbXOrderImages(final SendServiceMsg sendServiceMsg) {
        HandlerThreadFactory
                .getHandlerThread("yuliao_Background_HandlerThread").post(new Runnable() {
            @Override
            public void run() {

                ArrayList<SendServiceMsg> msgs = sendServiceMsg.bundle.getParcelableArrayList("FILE_TRANSFER_ORDER_ITEM_LIST");

                LogF.d(TAG, "----rcsImFileTrsfCThumbXOrderImages msgs.size(): " + msgs.size());

                // Returns 0 unless every item got a row, and in that case nothing is queued or
                // sent.
                int count = doExcuterFileTrsfInsertMsgs(msgs);

                if (count > 0) {
                    mOrderMsgs.addAll(msgs);
                }
                LogF.d(TAG, "----rcsImFileTrsfCThumbXOrderImages mOrderMsgs.size(): " + mOrderMsgs.size());

                // Sending starts only when the queue holds just this batch. For example, an empty
                // queue plus 3 items gives 3 ≤ 3, so sending starts. With 2 items already pending,
                // 5 > 3, so the running chain picks up the new items when it reaches them.
                if (count > 0 && mOrderMsgs.size() <= msgs.size()) {
                    sendNextImageFileOfOrderList();
                }
            }
        });
    }

    /**
     * Advances the ordered queue on the background thread and cancels the timer first. The head is
     * removed only when its USER_ID equals id, or when id is -1. For example, with heads 48, 49
     * and 50, passing 48 drops 48 and sends 49, while passing 50 removes nothing. When the last
     * item is removed, the chain stops.
     */
    public void sendNextImageFileOfOrderList(final int id) {
        if (DEBUG) {
            LogF.d(TAG, "----- sendNextImageFileOfOrderList -------id : " + id + " size: " + mOrderMsgs.size());
        }
        HandlerThreadFactory
                .getHandlerThread("yuliao_Background_HandlerThread").post(new Runnable() {
            public void run() {
                mTimer.cancel();
                if (mOrderMsgs.size() > 0 && (mOrderMsgs.get(0).bundle.getInt("USER_ID") == id || id == -1)) {
                    mOrderMsgs.remove(0);

                    if (mOrderMsgs.size() > 0) {
                        if (DEBUG) {
                            LogF.d(TAG, "----- doExcuterFileTrsfSendX2 -------id : " + id + " size: " + mOrderMsgs.size());
                        }
                        sendNextImageFileOfOrderList();
                    }

                }
            }
        });
    }

    /**
     * Sends the current head of mOrderMsgs without removing it; removal happens only through
     * sendNextImageFileOfOrderList(int). The timer is started before anything else, so even a send
     * that never reports back gets skipped after a minute.
     */
    private void sendNextImageFileOfOrderList() {

        mTimer.start();

        SendServiceMsg sendServiceMsg = mOrderMsgs.get(0);

        int action = sendServiceMsg.action;
        int cookie = sendServiceMsg.bundle.getInt("USER_ID");
        // The duration is stored as a long in the bundle and narrowed to int for the wrapper call.
        int duration = (int) sendServiceMsg.bundle.getLong("FILE_DURATION");
        String groupChatSubject = sendServiceMsg.bundle.getString("GROPU_CHAT_SUBJECT");
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        String fileName = sendServiceMsg.bundle.getString("FILE_NAME");
        String fileThumbPath = sendServiceMsg.bundle.getString("FILE_THUMB_PATH");
        final byte[] data = ImageUtils.getByteArrayFromFile(fileThumbPath);

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);

        // With no subject supplied, the group's stored person field is used instead.
        if (TextUtils.isEmpty(groupChatSubject)) {
            groupChatSubject = groupInfo.getPerson();
        }

        String identity = groupInfo.getIdentify();
        String fileType = "";
        // Action 118 takes its file type from the file name; any other action uses the type that
        // RcsMessageUtils derives from ".system".
        if (action == 118) {
            fileType = RcsMessageUtils.getFileType(fileName);
        } else {
            fileType = RcsMessageUtils.getFileType(".system");
        }

        Message sess_msg = new Message();
        sess_msg.setId(cookie);
        sess_msg.setExtFilePath(fileName);
        File tmp = new File(fileName);
        if (tmp.exists()) {
            sess_msg.setExtFileSize(tmp.length());
        }

        int dwTransId;
        boolean isBigImage = FileUtil.isBigImageFile(fileName);

        // Big images are never handed to the wrapper. They are treated as a failed transfer, so
        // the queue moves on at once.
        if (isBigImage) {
            //大图人为置为文件传输失败；
            dwTransId = -1;
        } else {
            dwTransId = mFileWrapper.rcsImFileTrsfCThumbX(cookie, groupChatSubject, identity,
                    groupChatId, fileName, fileType, duration, data);
        }

        if (dwTransId == -1) {
            sess_msg.setStatus(3);
            // 发送失败
            if (DEBUG) {
                LogF.i(TAG, "rcsImFileTrsfCThumbOrderX fail, fileName" + fileName);
            }
        } else {
            // The string transfer id is mapped to the wrapper's integer handle in
            // RcsImServiceBinder.sFileTransfIdMap, and its IMDN, conversation and contribution ids
            // are saved on the row.
            String strTransId = mFileWrapper.rcsImFileGetTrsfId(dwTransId);
            RcsImServiceBinder.sFileTransfIdMap.put(strTransId, dwTransId);
            String msgId = mFileWrapper.rcsImFileGetImdnMsgId(dwTransId);
            String convId = mFileWrapper.rcsImFileGetConvId(dwTransId);
            String contId = mFileWrapper.rcsImFileGetContId(dwTransId);
            sess_msg.setExtShortUrl(strTransId);
            sess_msg.setMsgId(msgId);
            sess_msg.setConversationId(convId);
            sess_msg.setContributionId(contId);

            if (DEBUG) {
                LogF.i(TAG, "rcsImFileTrsfCThumbOrderX strTransId:" + strTransId + ", dwTransId:" + dwTransId + ", FileName:" + fileName);
            }
        }


        // This overrides the failure status 3 set above. Big images are stored with status 10 and
        // point at the thumbnail file, and the size is taken from the thumbnail bytes instead of
        // the original file.
        if (isBigImage) {
            //sendbig image
            sess_msg.setStatus(10);
            sess_msg.setExtFilePath(fileThumbPath);
            sess_msg.setExtFileSize(data.length);
        }

        GroupChatUtils.update(mContext, sess_msg);

        // On failure, including big images, the cookie matches the head's USER_ID, so the head is
        // removed and the next file is sent without waiting for the timer.
        if (dwTransId == -1) {
            sendNextImageFileOfOrderList(cookie);
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("file_type", BusinessFileLogicX.getBuryPointType(fileType));
        map.put("trans_type", "发送");
        // The result code is the wrapper's transfer handle, or -1 on failure. trans_type is the
        // fixed value for sending.
        map.put("result_code", "" + dwTransId);

        MobclickAgent.onEvent(mContext, "QA_send_file", map);
    }

    /**
     * Bulk-inserts one pending row per file and returns how many rows were written, or 0 if fewer
     * rows than files were written. On success, each item's USER_ID is overwritten with its new
     * row id, so queue matching and the wrapper cookie both use database ids.
     */
    private int doExcuterFileTrsfInsertMsgs(ArrayList<SendServiceMsg> msgs) {

        ArrayList<ContentValues> valueList = new ArrayList<ContentValues>();

        for (SendServiceMsg sendServiceMsg : msgs) {
            int id = sendServiceMsg.bundle.getInt("USER_ID");
            int duration = (int) sendServiceMsg.bundle.getLong("FILE_DURATION");
            String groupChatSubject = sendServiceMsg.bundle.getString("GROPU_CHAT_SUBJECT");
            String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
            String fileName = sendServiceMsg.bundle.getString("FILE_NAME");
            String fileThumbPath = sendServiceMsg.bundle.getString("FILE_THUMB_PATH");
            ImageUtils.getByteArrayFromFile(fileThumbPath);

            GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupChatId);

            if (TextUtils.isEmpty(groupChatSubject)) {
                groupChatSubject = groupInfo.getPerson();
            }

            String identity = groupInfo.getIdentify();

            //---------------------------local---------------------------
            String filename = FileUtil.getFileName(fileName);
            String fileExt = FileUtil.getFilePostfix(fileName);
            long fsize = FileUtil.getFileSize(fileName);
            // The rich media message type is chosen from the file extension.
            int msgType = Type.getRichMediaType(fileExt, false);

            Message sess_msg = new Message();
            sess_msg.setId(id);
            sess_msg.setDate(TimeManager.currentTimeMillis());
            sess_msg.setAddress(groupChatId);
            sess_msg.setIdentify(identity);
            sess_msg.setType(msgType);
            sess_msg.setExtFilePath(fileName);
            sess_msg.setExtFileName(filename);
            sess_msg.setExtThumbPath(fileThumbPath);
            sess_msg.setExtFileSize(fsize);
            // Integer division truncates the duration, so 15300 is stored as "15".
            sess_msg.setExtSizeDescript(String.valueOf(duration / 1000));
            sess_msg.setStatus(1);
            sess_msg.setPerson(groupChatSubject);
            sess_msg.setSendAddress(RcsCliDb.getUserName());
            sess_msg.setSeen(true);
            sess_msg.setRead(true);

            valueList.add(BeanUtils.fillContentValuesForInsert(sess_msg));
        }

        ContentValues cvs[] = new ContentValues[valueList.size()];
        for (int i = 0; i < valueList.size(); i++) {
            cvs[i] = valueList.get(i);
        }

        int count = mContext.getContentResolver().bulkInsert(Conversations.Group.CONTENT_URI, cvs);
        // A partial insert counts as a total failure, and the ids are left unchanged.
        if (count < msgs.size()) {
            count = 0;
            LogF.e(TAG, "--------------bulkInsert error----------------");
        } else {

            int id = 0;

            Cursor cursor = mContext.getContentResolver().query(Conversations.Group.CONTENT_URI,
                    new String[]{"_id"}, null, null, "_id desc limit 1");
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    id = cursor.getInt(0);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // rows were inserted consecutively, so derive each id back from the last one
            for (int i = 1; i <= msgs.size(); i++) {
                // For 3 files with last id 50, c runs 2, 1, 0, so the items get 48, 49 and 50 in
                // order.
                int c = msgs.size() - i;
                msgs.get(i - 1).bundle.putInt("USER_ID", id - c);
            }
        }

        return count;
    }

    /**
     * Asks the SDK to revoke an earlier group message, identified by its IMDN id, over channel
     * type 1. The command's result is only logged, and the local row is not changed here.
     */
    public void rcsImSessMsgSendWithdraw(SendServiceMsg sendServiceMsg) {
        LogF.d(TAG, "bingle--rcsImSessMsgSendWithdraw");
        int zCookie = sendServiceMsg.bundle.getInt("USER_ID");
        String groupId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        String pcRevokeMsgId = sendServiceMsg.bundle.getString("MESSAGE_WITHDRAW_ID");
        CreateWithDrawMessage(sendServiceMsg);
        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(groupId);

        JRMessageItem msgItem = new JRMessageItem();
        msgItem.messageImdnId = pcRevokeMsgId;

        msgItem.sessIdentity = groupInfo.getIdentify();
        msgItem.groupChatId = groupId;
        msgItem.messageChannelType = 1;
        boolean canEditRevoke = sendServiceMsg.bundle.getBoolean("MESSAGE_REVOKE_EDIT", false);
        // Only when the caller marks the withdrawal as editable is the revoked id recorded in
        // WithDrawMsgUtil.
        if(canEditRevoke){
            //记录撤回的Id
            WithDrawMsgUtil.addTxtWithDrawToMap(pcRevokeMsgId);
        }

        HashMap<String, Object> extraParams = new HashMap<String, Object>();
        extraParams.put("cookie", zCookie);
        extraParams.put("groupChatId", groupId);
        extraParams.put("sessionIdentity", groupInfo.getIdentify());
        boolean ret = JRMessage.getInstance().sendCommand(msgItem, 0, extraParams);
        LogF.d(TAG, "--消息撤回接口调用结果 ret:" + ret + " msgid: " + pcRevokeMsgId + " id: " + zCookie);
    }

    /**
     * Drops the group's counter, if there is one; a null id is ignored.
     */
    public void clearGroupRejoinCount(String pcGroupChatId) {
        if (pcGroupChatId != null) {
            groupChatIdToCount.remove(pcGroupChatId);
            LogF.d(TAG, "clear group rejoin!! :" + pcGroupChatId);
        }
    }

    /**
     * Adds the action code to the bundle and sends it to the app, so the bundle passed in is
     * changed.
     */
    private void notifyMessages(int action, Bundle bundle) {
        bundle.putInt("action", action);
        sendMsgToApp(bundle);
    }

    /**
     * Called when the server accepts a rejoin. Every pending operation for that group is removed
     * from the list and run through RcsTaskManager, in list order. Removal goes through the
     * iterator so the loop can continue.
     */
    public void rejoinGAccpted(SendServiceMsg sendServiceMsg) {
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");

        if (sGroupOprationList != null) {
            for (Iterator<GroupOperation> iterator = sGroupOprationList.iterator(); iterator.hasNext(); ) {
                final GroupOperation go = iterator.next();
                if (go != null) {
                    String goGroupId = go.getGroupId().trim();
                    boolean temp = goGroupId.equals(groupChatId);
                    if (temp) {
                        iterator.remove();
                        RcsTaskManager.getInstance().run(go);
                    }
                }
            }
            LogF.d(TAG, "task onReceive server accpted");
        }
    }

    /**
     * Called when the server rejects a rejoin. The whole ordered file queue is cleared on its own
     * thread, for every group. Pending operations for this group are dropped, and for each one
     * removed the group's stored messages are updated.
     */
    public void rejoinGRejected(SendServiceMsg sendServiceMsg) {
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");

        HandlerThreadFactory
                .getHandlerThread("yuliao_Background_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                mOrderMsgs.clear();
            }
        });

        if (sGroupOprationList != null) {
            for (Iterator<GroupOperation> iterator = sGroupOprationList.iterator(); iterator.hasNext(); ) {
                final GroupOperation go = iterator.next();
                if (go != null) {
                    String goGroupId = go.getGroupId().trim();
                    boolean temp = goGroupId.equals(groupChatId);
                    if (temp) {
                        iterator.remove();
                        GroupChatUtils.updateMsgByGroupChatId(mContext, groupChatId);
                    }
                }
            }
            LogF.d(TAG, "task onReceive server rejected");
        }
    }

    /**
     * Only logs; pending operations and the file queue stay as they are.
     */
    public void rejoinGCanceled(SendServiceMsg sendServiceMsg) {
        LogF.d(TAG, "task onReceive server canceled");
    }

    /**
     * Called when the user is expelled. Pending operations for the group are dropped without
     * running, and the file queue is left untouched.
     */
    public void rejoinReleasExpelled(SendServiceMsg sendServiceMsg) {
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        LogF.d(TAG, "task onReceive server released groupChatId = " + groupChatId);
        if (sGroupOprationList == null) {
            LogF.d(TAG, "task onReceive server released sGroupOprationList = " + sGroupOprationList);
        } else {
            for (Iterator<GroupOperation> iterator = sGroupOprationList.iterator(); iterator.hasNext(); ) {
                final GroupOperation go = iterator.next();
                if (go != null) {
                    String goGroupId = go.getGroupId().trim();
                    boolean temp = goGroupId.equals(groupChatId);
                    if (temp) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Same removal as for an expulsion, except that it also clears the whole ordered file queue on
     * the background thread.
     */
    public void rejoinReleasOther(SendServiceMsg sendServiceMsg) {
        String groupChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");

        HandlerThreadFactory
                .getHandlerThread("yuliao_Background_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                mOrderMsgs.clear();
            }
        });

        if (sGroupOprationList != null) {
            for (Iterator<GroupOperation> iterator = sGroupOprationList.iterator(); iterator.hasNext(); ) {
                final GroupOperation go = iterator.next();
                if (go != null) {
                    String goGroupId = go.getGroupId().trim();
                    boolean temp = goGroupId.equals(groupChatId);
                    if (temp) {
                        iterator.remove();
                    }
                }
            }
            LogF.d(TAG, "task onReceive server released other");
        }
    }

    /**
     * Builds a revoke XML for the message being withdrawn, marked "success" and carrying its
     * sender and receiver, then logs and returns it.
     */
    private String CreateWithDrawMessage(SendServiceMsg sendServiceMsg) {
        LogF.d(TAG, "--CreateWithDrawMessage--");
        String pcMessageId = sendServiceMsg.bundle.getString("MESSAGE_WITHDRAW_ID");
        String sender = sendServiceMsg.bundle.getString("MESSAGE_SENDER");
        String receiver = sendServiceMsg.bundle.getString("MESSAGE_RECEIVER");
        LogF.d(TAG, "pcMessageId:" + pcMessageId + "  receiver:" + receiver + "  sender:" + sender);
        String PcMsg = MtcIm.Mtc_ImPMsgCreateRevokeXml(pcMessageId, "success", sender, receiver);
        LogF.d(TAG, "PcMsg:" + PcMsg);
        return PcMsg;
    }


    /**
     * Stores the value 3 in the preferences named after the logged-in user, keyed by the USER_ID
     * string from the bundle.
     */
    private void creatGroupSuccess(SendServiceMsg sendServiceMsg) {
        String userName = LoginDaoImpl.getInstance().queryLoginUser(mContext.getApplicationContext());
        String mCreateGroupId = sendServiceMsg.bundle.getString("USER_ID");
        LogF.d(TAG, " mCreateGroupId = " + mCreateGroupId + "  userName = " + userName);
        SharePreferenceUtils.setParam(userName, mContext, mCreateGroupId, new Integer(3));
    }

    /**
     * Rejoins like rcsImSessReJoinG, but takes its cookie from the bundle, does nothing when there
     * is no stored group info, and only logs the wrapper's return code.
     */
    private void reJoinGroup(SendServiceMsg sendServiceMsg) {

        int id = sendServiceMsg.bundle.getInt("USER_ID");

        String pcGrpChatId = sendServiceMsg.bundle.getString("GROUP_CHAT_ID");
        String pcDisplayName = sendServiceMsg.bundle.getString("GROUP_CHAT_DISPLAY_NAME");

        GroupInfo groupInfo = GroupInfoUtils.getInstance().getGroupInfoByID(pcGrpChatId);

        LogF.d(TAG, " reJoinGroup = " + pcGrpChatId + "  groupInfo = " + groupInfo);
        if (groupInfo != null) {
            String pcSubject = groupInfo.getPerson();
            String pcSessIdentity = groupInfo.getIdentify();
            int code;
            if (GroupInfoUtils.getInstance().getGroupType(pcGrpChatId) == 2) {
                code = mGroupChatWrapper.rcsImSessReJoinGEP(id, pcSubject, pcDisplayName, pcGrpChatId, pcSessIdentity, GroupInfoUtils.getInstance().getVersion(pcGrpChatId));
            } else {
                code = mGroupChatWrapper.rcsImSessReJoinG(id, pcSubject, pcDisplayName, pcGrpChatId, pcSessIdentity, GroupInfoUtils.getInstance().getVersion(pcGrpChatId));
            }

            LogF.d(TAG, " reJoinGroup = " + pcGrpChatId + "  code = " + code);
        }
    }

    /**
     * Sends a display report for a received group message. The row is marked read and its report
     * status set to 1 before the wrapper call. If the wrapper returns anything other than 0, the
     * report status becomes 3.
     */
    public void rcsImSendDispG(SendServiceMsg sendServiceMsg) {

        LogF.d(TAG, "rcsImSendDispG");

        // The id is read as an int, widened to long for the Message, and narrowed back to int for
        // the wrapper call.
        long id = sendServiceMsg.bundle.getInt("USER_ID");
        String msgId = sendServiceMsg.bundle.getString("messageId");
        String pcUri = sendServiceMsg.bundle.getString("PARTICIPANT_URI");
        String identify = sendServiceMsg.bundle.getString("GROUP_CHAT_SESSIDENTITY");
        String convId = sendServiceMsg.bundle.getString("CONV_ID");

        if (DEBUG) {
            LogF.d(TAG, "rcsImSendDispG msgId = " + msgId + " pcUri = " + pcUri + " identify = " + identify + " convId = " + convId);
        }

        Message message = new Message();
        message.setId(id);
        message.setExactRead(1);
        message.setExdSendStuaus(1);
        GroupChatUtils.update(mContext, message);//先更新状态为正在发送

        int ret = mGroupChatWrapper.rcsImSessGetPartyGrpInd((int) id, msgId, identify, pcUri, convId);

        if (DEBUG) {
            LogF.d(TAG, "rcsImSendDispG ret = " + ret);
        }

        if (ret != 0) {
            message.setExdSendStuaus(3);
            GroupChatUtils.update(mContext, message);
        }
    }


}
