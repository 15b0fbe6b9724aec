/*
 * Routes messaging actions received by the background service to the IM SDK wrappers and keeps the
 * local message store in step with each send. onReceiveAction maps each registered action code to
 * a handler. Many handlers go through a doExcute-style helper: it writes a row, hands the row id
 * as the cookie to a MessageCallback, and then updates the row with status 3 on failure or with
 * the ids the SDK assigned. The callback picks the pager or the large-message wrapper by base64
 * payload size and recipient count. Other methods build XML templates with XmlSerializer for
 * read-state sync, public-account copies and call bubbles, and sync payloads are cached in
 * mSyncMessages while the login state is not 2.
 */
package com.ixvono.business.logic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Xml;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import android.util.Base64;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmcc.cmrcs.android.ui.utils.StrangerEnterpriseUtil;
import com.cmic.module_base.R;
import com.zenrimex.cmcc.app.lemon.MtcCli;
import com.zenrimex.cmcc.app.lemon.MtcIm;
import com.zenrimex.cmcc.app.lemon.MtcImDb;
import com.zenrimex.cmcc.app.lemon.MtcProf;
import com.ixvono.business.aidl.ReceiveServiceMsg;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.model.GroupNotifyUtils;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.MsgContent;
import com.ixvono.business.model.OAMessage;
import com.ixvono.business.model.Platform;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.core.juphoonwrapper.ILMsgWrapper;
import com.ixvono.core.juphoonwrapper.IPMsgWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlSerializer;

/**
 * Singleton logic object. Sending methods share mContext, the two SDK wrappers and the sync cache,
 * and they rely on the inherited addActionListener and sendMsgToApp from BusinessBaseLogic.
 */
public class BusinessMsgLogic extends BusinessBaseLogic {
    private static final String TAG = "BusinessMsgLogic";
    /**
     * Built lazily by getInstence and reused for every later call; nothing resets it.
     */
    private static BusinessMsgLogic sMsgLogic = null;
    /**
     * Action codes this logic subscribes to. initActionListener registers each one, and
     * onReceiveAction switches on the same values, so a new action needs an entry both here and
     * there.
     */
    private static List<Integer> sActions = new ArrayList<>();
    /**
     * Captured once when the singleton is constructed, so a later change to the service reference
     * returned by RcsService.getService is not seen by this instance.
     */
    private Context mContext = RcsService.getService();
    /**
     * Pager wrapper, used for payloads under the 900 base64-size threshold. It is also always the
     * source of the IMDN, conversation and contribution ids read back after a send.
     */
    private IPMsgWrapper mPMsgWrapper = SdkWrapperManager.getPMsgWrapper();
    /**
     * Large-message wrapper, chosen when the size or recipient-count checks in the callbacks rule
     * out the pager path.
     */
    private ILMsgWrapper mLMsgWrapper = SdkWrapperManager.getLMsgWrapper();
    /**
     * Sync payloads held back while the login state is not 2, keyed by MESSAGE_ADDRESS.
     * rcsImMsgSendUnreadSyncM2PC drains the map once logged in, and a second payload for the same
     * address replaces the first.
     */
    private Map<String, Message> mSyncMessages = new HashMap<>();

    static {
        // Registration order follows insertion order here. A code listed without a matching case
        // in onReceiveAction, such as 33333333, is received and falls through the switch with no
        // effect.
        sActions.add(25);
        sActions.add(255);
        sActions.add(31);
        sActions.add(26);
        sActions.add(27);
        sActions.add(41);
        sActions.add(34);
        sActions.add(258);
        sActions.add(260);
        sActions.add(262);
        sActions.add(29);
        sActions.add(263);
        sActions.add(30);
        sActions.add(269);
        sActions.add(270);
        sActions.add(275);
        sActions.add(11111111);
        sActions.add(22222222);
        sActions.add(33333333);
        sActions.add(290);

    }

    /**
     * Private so that the only way to get an instance is through getInstence.
     */
    private BusinessMsgLogic() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every call after it.
     */
    public static BusinessMsgLogic getInstence() {
        if (sMsgLogic == null) {
            sMsgLogic = new BusinessMsgLogic();
        }
        return sMsgLogic;
    }

    /**
     * Subscribes every code in sActions through the inherited addActionListener, so the base class
     * forwards those actions to onReceiveAction.
     */
    @Override
    public void initActionListener() {
        for (Integer action : sActions) {
            addActionListener(action);
        }
    }

    /**
     * Dispatches on msg.action. Only case 25 is wrapped in a try: its exception is logged and
     * dropped, while exceptions from the other handlers reach whoever calls onReceiveAction. Codes
     * 258, 260 and 262 all share the same OA send path.
     */
    @Override
    public void onReceiveAction(SendServiceMsg msg) {
        Log.d(TAG, "--------onReceiveAction");
        int action = msg.action;
        switch (action) {
            case 25:
                try {
                    rcsImMsgSendF(msg);
                } catch (Exception e) {
                    LogF.e(TAG, e.getMessage());
                }
                break;
            case 26:
                rcsImMsgSendNoInsert(msg);
                break;
            case 31:
                rcsImMsgSendExvcard(msg);
                break;
            case 27:
                rcsImMsgSendN(msg);
                break;
            case 29:
                rcsImMsgSendR(msg);
                break;
            case 34:
                rcsImMsgSendG(msg);
                break;
            case 41:
                rcsImPMsgSendP(msg);
                break;
            case 258:
                rcsImMsgSendOA(msg);
                break;
            case 255:
                rcsImMsgSendWithdraw(msg);
                break;
            case 260:
                rcsImMsgSendOA(msg);
                break;
            case 262:
                rcsImMsgSendOA(msg);
                break;
            case 263:
                rcsImMsgSendCashR(msg);
                break;
            case 30:
                rcsImMsgSendD(msg);
                break;
            case 269:
                rcsImMsgSendSyncM2PC(msg);
                break;
            case 270:
                rcsImMsgSendUnreadSyncM2PC(msg);
                break;
            case 275:
                rcsImMsgSendNGorupSMS(msg);
                break;
            case 290:
                rcsImMsgSendGroupMass(msg);
                break;
            case 11111111: // mtc_ImDbSetSendDeliSuccReqEnable、Mtc_ImDbSetSendDeliFailReqEnable、Mtc_ImDbSetSendDeliFwdReqEnable：发送消息投递报告三个API，打开回执。
                //打开成功，失败，转发的状态的回复
                MtcImDb.Mtc_ImDbSetSendDeliSuccReqEnable(true);
                MtcImDb.Mtc_ImDbSetSendDeliFailReqEnable(true);
                MtcImDb.Mtc_ImDbSetSendDeliFwdReqEnable(true);
                //保存到中间件里面去
                MtcProf.Mtc_ProfSaveProvision();
                LogF.d(TAG, "在服务中打开回执");
                break;
            case 22222222: // mtc_ImDbSetSendDeliSuccReqEnable、Mtc_ImDbSetSendDeliFailReqEnable、Mtc_ImDbSetSendDeliFwdReqEnable：发送消息投递报告三个API，关闭回执。
                MtcImDb.Mtc_ImDbSetSendDeliSuccReqEnable(false);
                MtcImDb.Mtc_ImDbSetSendDeliFailReqEnable(false);
                MtcImDb.Mtc_ImDbSetSendDeliFwdReqEnable(false);
                //保存到中间件里面去
                MtcProf.Mtc_ProfSaveProvision();
                LogF.d(TAG, "在服务中关闭回执");
                break;
        }
    }

    /**
     * Plain text send through doExcuteF, which stores the row first and then calls excuteMethodF
     * below with the row id as the cookie and message type 7.
     */
    public void rcsImMsgSendF(SendServiceMsg msg) {
        doExcuteF(msg, new MessageCallback() {
            // Single-target send that switches wrappers on the value MessageUtils.toBase64Size
            // returns for the default-charset byte length of pcMsg. For example, 899 goes by pager
            // and 900 by the large-message call.
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);

                if (byteSize < 900) {
                    msgId = mPMsgWrapper.rcsImPMsgSend(zCookie, pcUri, pcMsg);
                } else {
                    msgId = mLMsgWrapper.rcsImLMsgSend(zCookie, pcUri, pcMsg);
                }

                LogF.d(TAG, "rcsImMsgSend msgId:" + msgId);
                return msgId;
            }

            // A ';' in pcUri marks several recipients, and the recipient-count limit then decides
            // the wrapper. A single recipient uses the plain 900 threshold. The large single send
            // passes type 4 in place of iMsgType but keeps the font info and burn flag.
            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);
                if (pcUri.contains(";")) {
                    int count = pcUri.split(";").length;
                    // Each recipient is budgeted 40 units out of what is left of 900 after the
                    // payload and a 400 reserve. With a size of 100 the limit is (900 - 100 - 400)
                    // / 40 = 10, so nine recipients still go by pager and ten switch to the large
                    // U send.
                    int limit = (900 - byteSize - 400) / 40;
                    if (count < limit) {
                        msgId = mPMsgWrapper.rcsImPMsgSendU(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsg, 4);
                    }
                } else {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendF(zCookie, pcUri, iPartpLstId, pcMsg, iMsgType, pcFontInfo, bBurn);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendF(zCookie, pcUri, iPartpLstId, pcMsg, 4, pcFontInfo, bBurn);
                    }
                }
                LogF.d(TAG, "rcsImMsgSend msgId:" + msgId);
                return msgId;
            }
        });
    }

    /**
     * Sends a revoke request for MESSAGE_WITHDRAW_ID through doExcuteW. doExcuteW already passes
     * the revoke XML in as pcMsg, and excuteMethod builds the same XML again from the bundle
     * before sending it.
     */
    public void rcsImMsgSendWithdraw(SendServiceMsg msg) {
        doExcuteW(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);
                // Built from the bundle's withdraw id, sender and receiver. This is the payload
                // for both pager sends and for the multi-recipient large send.
                String pcMsgXml = CreateWithDrawMessage(msg);
                Log.i(TAG, "bingle--pcMsgXml:" + pcMsgXml);
                if (byteSize < 900) {
                    // Several recipients use the pager UN call with type 24, and a single
                    // recipient uses the dedicated pager withdraw call; the size decides between
                    // this block and the large-message block.
                    if (pcUri.contains(";")) {
                        msgId = mPMsgWrapper.rcsImPMsgSendUN(zCookie, pcUri, pcMsgXml, 24);
                    } else {
                        msgId = mPMsgWrapper.rcsImPMsgSendWithdraw(zCookie, pcUri, pcMsgXml);
                    }
                    Log.i(TAG, "bingle--Small message,msgId:" + msgId);
                } else {
                    if (pcUri.contains(";")) {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsgXml, 24);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendWithdraw(zCookie, pcUri, pcMsg);
                    }

                    Log.i(TAG, "bingle--Larger message" + msgId);
                }

                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);
                if (byteSize < 900) {
                    Log.i(TAG, "bingle-11111");
                } else {
                    Log.i(TAG, "bingle-22222");
                }
                LogF.d(TAG, "rcsImMsgSendWithdraw msgId:" + msgId);
                return msgId;
            }
        });
    }

    /**
     * Writes a group-notify SMS row for GROUP_ID, then sends through the pager G call with the new
     * row id as the cookie. Here any nonzero result, not just -1, marks the row with status 3.
     */
    public void rcsImMsgSendG(SendServiceMsg msg) {
        int id = -1;
        int userId = msg.bundle.getInt("USER_ID"); //int
        String groupId = msg.bundle.getString("GROUP_ID");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");

        // The row is inserted before sending so that its id, parsed from the returned URI, can be
        // passed to the SDK as the cookie.
        Uri uri = GroupNotifyUtils.insertSMS(mContext, groupId, pcMsg, 1);
        id = MessageUtils.getIdFromUri(uri);
        LogF.d(TAG, "id:" + id + ",pcUri:" + pcUri + ",pcMsg:" + pcMsg);
        int result = mPMsgWrapper.rcsImPMsgSendG(id, pcUri, pcMsg);
        LogF.d(TAG, "result:" + result);
        if (result != 0) {
            GroupNotifyUtils.updateSMS(mContext, id, 3);
        }
    }


    /**
     * Stores a group-SMS record holding the recipient list and their names. It then sends to
     * PARTICIPANT_LIST rather than to the group URI, with the fixed cookie 2147483646 instead of
     * the row id. The row gets status 3 when the callback returns -1 and status 2 otherwise, and
     * the send result is returned unchanged.
     */
    private int doExcuteNGorupSMS(SendServiceMsg msg,
                                  MessageCallback callback) {
        int id = -1;
        int userId = msg.bundle.getInt("USER_ID"); //int
        String groupId = msg.bundle.getString("GROUP_ID");
        String groupUri = msg.bundle.getString("PARTICIPANT_URI");
        String addresse = msg.bundle.getString("PARTICIPANT_LIST");
        String addresseNames = msg.bundle.getString("MESSAGE_ADDRESSEE");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");

        // The row is keyed by the group id, with addresse and addresseNames stored alongside the
        // content; its id is taken from the URI so the status update below can target it.
        Uri uri = GroupNotifyUtils.insertSMS(mContext, 2, groupId, addresse, pcMsg, addresseNames, 1);
        id = MessageUtils.getIdFromUri(uri);
        LogF.d(TAG, "id:" + id + ",groupId:" + groupId + ",groupUri:" + groupUri + ",addresse:" + addresse + ",addresseNames:" + addresseNames + ",pcMsg:" + pcMsg + ",msgType:" + msgType);
        int msgId = callback.excuteMethod(2147483646, addresse, pcMsg, msg);
        if (msgId == -1) {
            GroupNotifyUtils.updateSMS(mContext, id, 3);
        } else {
            GroupNotifyUtils.updateSMS(mContext, id, 2);
        }
        return msgId;
    }

    private int doExcuteGorupMass(SendServiceMsg msg,
                                  MessageCallback callback) {
        int userId = msg.bundle.getInt("USER_ID"); //int
        String addresse = msg.bundle.getString("PARTICIPANT_LIST");
        String addresseNames = msg.bundle.getString("MESSAGE_ADDRESSEE");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");

        Message messageOut = new Message();
        messageOut.setId(userId);
        messageOut.setAddress("@GroupMass");
        messageOut.setSendAddress(addresse);
        messageOut.setPerson(addresseNames);
        messageOut.setBody(pcMsg);
        messageOut.setType(msgType);
        messageOut.setBoxType(262144);
        messageOut.setDate(TimeManager.currentTimeMillis());

        Uri uri = MessageUtils.insertMessage(mContext, messageOut);
        // From here userId holds the row id. messageOut2 carries only that id, the status and, on
        // success, the IMDN id for the update.
        userId = MessageUtils.getIdFromUri(uri);

        Message messageOut2 = new Message();
        messageOut2.setId(userId);

        // Uses the same fixed cookie as doExcuteNGorupSMS, so the row is updated by its local id
        // rather than matched through the cookie.
        int msgId = callback.excuteMethod(2147483646, addresse, pcMsg, msg);
        if (msgId == -1) {
            messageOut2.setStatus(3);
        } else {
            messageOut2.setStatus(2);
            // Only the IMDN id is stored on this path; conversation and contribution ids are not
            // read back here.
            String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(msgId);
            messageOut2.setMsgId(imdnMsgId);
        }
        MessageUtils.updateMessage(mContext, messageOut2);
        return msgId;
    }

    /**
     * Used for codes 258, 260 and 262 through doExcute. Multi-recipient URIs use the same (900 -
     * size - 400) / 40 recipient limit as the text path, with type 15 on the large U send. A
     * single recipient switches at a size of 900, also with type 15 on the large call.
     */
    public void rcsImMsgSendOA(SendServiceMsg msg) {
        doExcute(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);

                if (pcUri.contains(";")) {
                    int count = pcUri.split(";").length;
                    int limit = (900 - byteSize - 400) / 40;
                    if (count < limit) {
                        msgId = mPMsgWrapper.rcsImPMsgSendUOA(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsg, 15);
                    }
                } else {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendOA(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSend(zCookie, pcUri, pcMsg, 15);
                    }
                }
                LogF.d(TAG, "rcsImMsgSendOA msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = 0;
                return msgId;
            }
        });
    }

    /**
     * Two-phase text send. It inserts a row with status 1 under the local user's sending address,
     * takes the row id from the insert URI, sends with that id as the cookie, then updates the
     * same row. On -1 the update sets status 3; otherwise it stores the IMDN, conversation and
     * contribution ids read for msgId. Returns the SDK message id, or -1.
     */
    private int doExcuteF(SendServiceMsg msg,
                          MessageCallback callback) {
        int id = -1;
        id = msg.bundle.getInt("USER_ID"); //int
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        String pcMsgSize = msg.bundle.getString("MESSAGE_SIZE");
        String pcPerson = msg.bundle.getString("MESSAGE_PERSON");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");
        Message messageOut = new Message();
        messageOut.setBody(pcMsg);
        messageOut.setType(msgType);
        if (!TextUtils.isEmpty(pcMsgSize)) {
            messageOut.setTextSize(pcMsgSize);
        }
        if (!TextUtils.isEmpty(pcPerson)) {
            messageOut.setPerson(pcPerson);
        }
        messageOut.setAddress(NumberUtils.getNumForStore(pcUri)); //存入数据库的号码
        messageOut.setSendAddress(RcsCliDb.getUserName());
        messageOut.setDate(TimeManager.currentTimeMillis());
        LogF.i("dddchan", "time is " + messageOut.getDate());
        // USER_ID is only the id handed to the insert; the id parsed back from the insert URI is
        // what the send and the update use.
        messageOut.setId(id);
        messageOut.setAnimId(8);
        messageOut.setSeen(true);
        messageOut.setRead(true);
        messageOut.setStatus(1);
        LogF.d(TAG, "doExcute:  cookie Id 1: " + id);
        // Insertion has to come before the send because the cookie given to the SDK is the new
        // row's id.
        Uri uri = MessageUtils.insertMessage(mContext, messageOut);
        id = MessageUtils.getIdFromUri(uri);
        LogF.d(TAG, "doExcute:  cookie Id 2: " + id);
        Message messageOut2 = new Message();
        messageOut2.setId(id);
        messageOut2.setSendAddress(RcsCliDb.getUserName());
        int msgId = -1;
        // When a text size is present, the font info is that size followed by six zeros, so "16"
        // becomes "16000000"; otherwise it is null. The participant-list id 0, type 7 and burn
        // flag false are fixed for this path.
        if (!TextUtils.isEmpty(pcMsgSize)) {
            msgId = callback.excuteMethodF(id, pcUri, 0, pcMsg, 7, pcMsgSize + "000000", false);
        } else {
            msgId = callback.excuteMethodF(id, pcUri, 0, pcMsg, 7, null, false);
        }
        if (msgId == -1) {
            messageOut2.setStatus(3);
        } else {
            // These lookups are keyed by the wrapper's msgId, so they run only when the send
            // returned something other than -1.
            String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(msgId);
            String convId = mPMsgWrapper.rcsImPMsgGetConvId(msgId);
            String contId = mPMsgWrapper.rcsImPMsgGetContId(msgId);
            messageOut2.setMsgId(imdnMsgId);
            messageOut2.setContributionId(contId);
            messageOut2.setConversationId(convId);
            LogF.d(TAG, "doExcute:  imdnMsgId: " + imdnMsgId);
        }
        if (!TextUtils.isEmpty(pcMsgSize)) {
            messageOut2.setTextSize(pcMsgSize);
        }
        MessageUtils.updateMessage(mContext, messageOut2);
        return msgId;
    }

    /**
     * Builds the revoke XML through CreateWithDrawMessage and sends it with USER_ID as the cookie;
     * no row is inserted first. On -1 the built message, with status 3 and USER_ID as its id, is
     * written through updateMessage. On success the revoke's IMDN id is registered with
     * WithDrawMsgUtil when MESSAGE_REVOKE_EDIT is set.
     */
    private int doExcuteW(SendServiceMsg msg,
                          MessageCallback callback) {
        int msgId = -1;
        int id = -1;
        id = msg.bundle.getInt("USER_ID"); //int
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        final String pcRevokeMsgId = msg.bundle.getString("MESSAGE_WITHDRAW_ID");
        final int msgType = msg.bundle.getInt("MESSAGE_TYPE");
        Log.i(TAG, "bingle--doExcuteW-pcMsgId:" + pcRevokeMsgId);

        String pcMsg = "";
        pcMsg = CreateWithDrawMessage(msg);
        Message messageOut = new Message();
        messageOut.setBody(pcMsg);
        messageOut.setType(msgType);
        messageOut.setAddress(NumberUtils.getNumForStore(pcUri)); //存入数据库的号码
        messageOut.setSendAddress(RcsCliDb.getUserName());
        messageOut.setDate(TimeManager.currentTimeMillis());
        messageOut.setId(id);
        messageOut.setAnimId(8);
        messageOut.setSeen(true);
        messageOut.setRead(true);
        messageOut.setStatus(1);

        msgId = callback.excuteMethod(id, pcUri, pcMsg, msg);
        if (msgId == -1) {
            messageOut.setStatus(3);
            MessageUtils.updateMessage(mContext, messageOut);
        } else {
            String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(msgId);
            String convId = mPMsgWrapper.rcsImPMsgGetConvId(msgId);
            String contId = mPMsgWrapper.rcsImPMsgGetContId(msgId);
            messageOut.setMsgId(imdnMsgId);
            messageOut.setContributionId(contId);
            messageOut.setConversationId(convId);
            // getBoolean defaults to false when the key is absent, so only callers that set
            // MESSAGE_REVOKE_EDIT get the IMDN id registered.
            boolean canEditRevoke = msg.bundle.getBoolean("MESSAGE_REVOKE_EDIT", false);
            if (canEditRevoke) {
                WithDrawMsgUtil.addTxtWithDrawToMap(imdnMsgId);
            }
            LogF.d(TAG, "doExcute:  imdnMsgId: " + imdnMsgId);
            Log.i(TAG, "bingle--before message.getMsgId:" + messageOut.getMsgId());
            Log.i(TAG, "bingle--after message.getMsgId:" + messageOut.getMsgId());

        }

        return msgId;
    }


    /**
     * Same insert, send and update sequence as doExcuteF, but through excuteMethod and with box
     * type 1024. Types 190, 274 and 306 carry OA XML: the ActMsg summary becomes the title, its
     * title the body and its thumb link the origin URL, and the raw XML is kept as xml content.
     * Any other type stores the text as the body.
     */
    private int doExcuteN(SendServiceMsg msg,
                          MessageCallback callback) {
        int id = -1;
        int msgId = -1;
        id = msg.bundle.getInt("USER_ID"); //int
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");
        Message messageOut = new Message();

        if (msgType == 190 || msgType == 274 || msgType == 306) {
            OAMessage oaTextMessage = MsgContentBuilder.getOAResult(pcMsg);
            OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();
            if (actMsgText != null) {
                String title = actMsgText.getTitle();
                messageOut.setTitle(actMsgText.getSummary());
                messageOut.setBody(title);
                messageOut.setSubOriginUrl(actMsgText.getThumbLink());

            }
            messageOut.setXml_content(pcMsg);

        } else {
            messageOut.setBody(pcMsg);
        }

        messageOut.setType(msgType);
        messageOut.setBoxType(1024);
        // A phone number that PhoneUtils does not flag as non-China is reduced to its min-match
        // form. That shortened value is stored and is also what the callback sends to.
        if (PhoneNumUtilsEx.isPhoneNumber(pcUri) && !PhoneUtils.isNotChinaNum(pcUri)) {
            pcUri = PhoneNumUtilsEx.getMinMatchNumber(pcUri);
        }
        messageOut.setAddress(pcUri);
        messageOut.setSendAddress(RcsCliDb.getUserName());
        messageOut.setDate(TimeManager.currentTimeMillis());
        messageOut.setId(id);
        messageOut.setAnimId(8);
        messageOut.setSeen(true);
        messageOut.setRead(true);
        messageOut.setStatus(1);
        Uri uri = null;
        // When the Tiu flag is true no row is inserted and uri stays null, so the id is whatever
        // getIdFromUri returns for null. The flag defaults to false when absent.
        if (!msg.bundle.getBoolean("Tiu")) {
            uri = MessageUtils.insertMessage(mContext, messageOut);
        }

        id = MessageUtils.getIdFromUri(uri);
        Message messageOut2 = new Message();
        messageOut2.setId(id);
        messageOut2.setSendAddress(RcsCliDb.getUserName());

        msgId = callback.excuteMethod(id, pcUri, pcMsg, msg);
        if (msgId == -1) {
            messageOut2.setStatus(3);
        } else {
            String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(msgId);
            String convId = mPMsgWrapper.rcsImPMsgGetConvId(msgId);
            String contId = mPMsgWrapper.rcsImPMsgGetContId(msgId);
            messageOut2.setMsgId(imdnMsgId);
            messageOut2.setContributionId(contId);
            messageOut2.setConversationId(convId);
            LogF.d(TAG, "doExcute:  imdnMsgId: " + imdnMsgId);
        }
        MessageUtils.updateMessage(mContext, messageOut2);
        return msgId;
    }

    /**
     * Insert, send and update sequence shared by the OA, R, CashR and D handlers. Before
     * inserting, it fills the display fields according to the message type. Type 162 may be
     * rewritten to 482 or 226 from its service_type. A 482 row is inserted with status 2 and gets
     * its body rewritten after the send by updateNameWhenSendBagComplete instead of a plain
     * update.
     */
    private int doExcute(SendServiceMsg msg,
                         MessageCallback callback) {
        int id = -1;
        int msgId = -1;
        id = msg.bundle.getInt("USER_ID"); //int
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");
        Message messageOut = new Message();
        String author = "";
        boolean isMyCompeteRedBag = false;
        // Same OA extraction as doExcuteN. A null ActMsg leaves title and body unset, but the XML
        // is still stored.
        if (msgType == 190 || msgType == 274 || msgType == 306) {
            OAMessage oaTextMessage = MsgContentBuilder.getOAResult(pcMsg);
            OAMessage.ActMsg actMsgText = oaTextMessage.getActMsg();

            if (actMsgText != null) {
                String title = actMsgText.getTitle();
                messageOut.setTitle(actMsgText.getSummary());
                messageOut.setBody(title);
                messageOut.setSubOriginUrl(actMsgText.getThumbLink());
            }
            messageOut.setXml_content(pcMsg);

        } else if (msgType == 162) {
            // Only the first parsed body element is used. A null or empty parse leaves the title
            // null, so the body copied from it below is null as well.
            List<Object> listBeans = XmlUtils.parse(pcMsg, Bean4XmlFromApp.class, "body");
            if (listBeans != null && listBeans.size() >= 1) {

                Bean4XmlFromApp temp = (Bean4XmlFromApp) listBeans.get(0);
                if (temp != null) {
                    String service_type = temp.getService_type();
                    author = temp.getAuthor();
                    // competeRedBag and competeCashBag both become type 482, and isMyCompeteRedBag
                    // is set when the author and the logged-in user name are equal after
                    // NumberUtils.formatPerson. generateCashBag becomes 226, and any other service
                    // type keeps 162.
                    if (!TextUtils.isEmpty(service_type) && (service_type.equals("competeRedBag") || service_type.equals("competeCashBag"))) {
                        msgType = 482;
                        if (!TextUtils.isEmpty(author)) {
                            String name = RcsCliDb.getUserName();
                            if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(name)) {
                                if (NumberUtils.formatPerson(name).equals(NumberUtils.formatPerson(author))) {
                                    isMyCompeteRedBag = true;
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(service_type) && (service_type.equals("generateCashBag"))) {
                        msgType = 226;
                    }

                    // These fields are copied whatever the service type, so a 226 or 482 row
                    // carries the same title, author, links, main text and media uuid as a plain
                    // 162 row.
                    messageOut.setTitle(temp.getTitle());
                    messageOut.setAuthor(author);
                    messageOut.setExtThumbPath(temp.getThumb_link());
                    messageOut.setSubOriginUrl(temp.getOriginal_link());
                    messageOut.setSubSourceUrl(temp.getSource_link());
                    messageOut.setSubMainText(temp.getMain_text());
                    messageOut.setMedia_uuid(temp.getMedia_uuid());
                }

            }
            messageOut.setBody(messageOut.getTitle());
            messageOut.setXml_content(pcMsg);
        } else if (msgType == 386) {
            // Parses the same fields as the 162 branch. The type stays 386 for any service_type.
            List<Object> listBeans = XmlUtils.parse(pcMsg, Bean4XmlFromApp.class, "body");
            if (listBeans != null && listBeans.size() >= 1) {

                Bean4XmlFromApp temp = (Bean4XmlFromApp) listBeans.get(0);
                if (temp != null) {
                    String service_type = temp.getService_type();
                    author = temp.getAuthor();
                    if (!TextUtils.isEmpty(service_type) && (service_type.equals("generateCardBag"))) {
                        msgType = 386;
                    }

                    messageOut.setTitle(temp.getTitle());
                    messageOut.setAuthor(author);
                    messageOut.setExtThumbPath(temp.getThumb_link());
                    messageOut.setSubOriginUrl(temp.getOriginal_link());
                    messageOut.setSubSourceUrl(temp.getSource_link());
                    messageOut.setSubMainText(temp.getMain_text());
                    messageOut.setMedia_uuid(temp.getMedia_uuid());
                }

            }

            if (msgType == 482) {
                String nick_author_name = messageOut.getAuthor();
                SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(nick_author_name);
                if (simpleContact != null) {
                    nick_author_name = simpleContact.getName();
                    if (nick_author_name != null) {
                        nick_author_name = nick_author_name.trim();
                    }
                }
                LogF.d(TAG, "doExcute:  nick_author_name: " + nick_author_name);

                String body = String.format(ResUtil.getString(mContext, R.string.you_receive), nick_author_name, RedUtils.redTypeString(pcMsg));
                messageOut.setBody(body);
            } else {
                messageOut.setBody(messageOut.getTitle());
            }

            messageOut.setXml_content(pcMsg);
        } else if (msgType == 178 || msgType == 370) {
            // MsgContentBuilder parses the XML, and msg2Message copies its fields onto the row
            // before the raw XML is attached.
            MsgContent msgContent = MsgContentBuilder.getMsgContent(pcMsg);
            msgContent.msg2Message(messageOut);
            messageOut.setXml_content(pcMsg);
        } else {
            messageOut.setBody(pcMsg);
        }
        messageOut.setType(msgType);
        messageOut.setAddress(NumberUtils.getNumForStore(pcUri));
        messageOut.setDate(TimeManager.currentTimeMillis());

        // Type 482 rows are inserted with status 2 and every other type with status 1; a failed
        // send later overwrites either with 3 through the update object.
        if (msgType == 482) {
            messageOut.setStatus(2);
        } else {
            messageOut.setStatus(1);
        }

        messageOut.setId(id);
        messageOut.setAnimId(8);
        messageOut.setSeen(true);
        messageOut.setRead(true);

        Uri uri = MessageUtils.insertMessage(mContext, messageOut);

        id = MessageUtils.getIdFromUri(uri);
        Message messageOut2 = new Message();
        messageOut2.setId(id);
        messageOut2.setSendAddress(RcsCliDb.getUserName());

        // The cookie is the row id taken from the insert URI, so the SDK result can be tied back
        // to this row.
        msgId = callback.excuteMethod(id, pcUri, pcMsg, msg);
        if (msgId == -1) {
            messageOut2.setStatus(3);
        } else {
            String imdnMsgId = mPMsgWrapper.rcsImPMsgGetImdnMsgId(msgId);
            String convId = mPMsgWrapper.rcsImPMsgGetConvId(msgId);
            String contId = mPMsgWrapper.rcsImPMsgGetContId(msgId);
            messageOut2.setMsgId(imdnMsgId);
            messageOut2.setContributionId(contId);
            messageOut2.setConversationId(convId);
            LogF.d(TAG, "doExcute:  imdnMsgId: " + imdnMsgId);

        }

        // For 482 the update goes through updateNameWhenSendBagComplete, which also rewrites the
        // body. On a failed send, the status 3 set above is carried into that update.
        if (msgType == 482) {
            updateNameWhenSendBagComplete(messageOut2, pcUri, pcMsg, author, isMyCompeteRedBag);
        } else {
            MessageUtils.updateMessage(mContext, messageOut2);
        }

        return msgId;
    }

    /**
     * Writes the stored address and a formatted body onto the update object. For the user's own
     * bag the you_get_your text is used and saved at once. Otherwise the author's name is looked
     * up through StrangerEnterpriseUtil, and the row is written only inside onOpenBoxes.
     * curr_mobile is the author number taken from the parsed XML.
     */
    private void updateNameWhenSendBagComplete(final Message messageOut2, String pcUri, final String pcMsg, String curr_mobile, boolean isMyCompeteRedBag) {
        messageOut2.setAddress(NumberUtils.getNumForStore(pcUri));
        if (isMyCompeteRedBag) {
            String body = String.format(ResUtil.getString(mContext, R.string.you_get_your), RedUtils.redTypeString(pcMsg));
            messageOut2.setBody(body);
            MessageUtils.updateMessage(mContext, messageOut2);
        } else {
            final String finalMobile = NumberUtils.getNumForStore(curr_mobile);
            StrangerEnterpriseUtil.getStrangerPairInfo(mContext, curr_mobile, MainProxy.instance.getServiceInterface().getLoginUserName(), new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                @Override
                public void onOpenBoxes(List<ContactPandorasBox> list) {
                    // Falls back to the author's number in stored form when the list is null or
                    // empty, or when its first entry has an empty name. For example, an empty list
                    // gives a body built from that number.
                    String name = finalMobile;
                    if (list != null && list.size() != 0 && !TextUtils.isEmpty(list.get(0).getName())) {
                        name = list.get(0).getName();
                    }
                    String body = String.format(ResUtil.getString(mContext, R.string.you_receive), name, RedUtils.redTypeString(pcMsg));
                    messageOut2.setBody(body);
                    MessageUtils.updateMessage(mContext, messageOut2);
                }
            });
        }
    }

    /**
     * Builds the revoke XML from MESSAGE_WITHDRAW_ID, MESSAGE_SENDER and MESSAGE_RECEIVER with the
     * fixed result string "success". It is called by doExcuteW and again inside the withdraw
     * callback.
     */
    private String CreateWithDrawMessage(SendServiceMsg msg) {
        Log.d(TAG, "bingle--CreateWithDrawMessage--");
        String PcMsg;
        String pcMessageId = msg.bundle.getString("MESSAGE_WITHDRAW_ID");
        String sender = msg.bundle.getString("MESSAGE_SENDER");
        String receiver = msg.bundle.getString("MESSAGE_RECEIVER");
        Log.d(TAG, "bingle--pcMessageId:" + pcMessageId + "  " + "receiver:" + receiver + "  " + "sender:" + sender);
        PcMsg = MtcIm.Mtc_ImPMsgCreateRevokeXml(pcMessageId, "success", sender, receiver);
        Log.d(TAG, "bingle--String PcMsg:" + PcMsg);
        return PcMsg;
    }

    /**
     * Sends contact-card content straight through the pager wrapper with USER_ID as the cookie.
     * There is no local row and no size-based routing; the computed base64 size is only logged.
     */
    public void rcsImMsgSendExvcard(SendServiceMsg msg) {
        int msgId = -1;
        int id = msg.bundle.getInt("USER_ID");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");

        int byteSize = pcMsg.getBytes().length;
        byteSize = MessageUtils.toBase64Size(byteSize);
        msgId = mPMsgWrapper.rcsImPMsgSendExvcard(id, pcUri, pcMsg);
        LogF.d(TAG, "rcsImMsgSendExvcard msgId:" + msgId + " byteSize：" + byteSize + " id：" + id);
        // On -1 the app is told through the inherited sendMsgToApp with action 33 and the same
        // USER_ID, since no row exists here to mark as failed.
        if (msgId == -1) {
            Bundle bundleApp = new Bundle();
            bundleApp.putInt("action", 33);
            bundleApp.putInt("USER_ID", id);
            sendMsgToApp(bundleApp);
        }
    }

    /**
     * Plain pager send with USER_ID as the cookie. Nothing is stored, no size check is made, and
     * the returned id is discarded.
     */
    public void rcsImMsgSendNoInsert(SendServiceMsg msg) {
        int id = -1;
        int msgId = -1;
        id = msg.bundle.getInt("USER_ID"); //int
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        msgId = mPMsgWrapper.rcsImPMsgSend(id, pcUri, pcMsg);
    }

    /**
     * Sends through doExcuteN. A multi-recipient URI goes by pager UN with type 22 while under the
     * recipient limit, and by the large U send with type 14 otherwise. A single recipient uses the
     * N calls with the 900 threshold.
     */
    public void rcsImMsgSendN(SendServiceMsg msg) {
        LogF.d(TAG, "rcsImMsgSendN mMessage:" + msg.toString());
        doExcuteN(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);

                if (pcUri.contains(";")) {

                    int count = pcUri.split(";").length;
                    // With a size of 460 the limit is (900 - 460 - 400) / 40 = 1, so any list of
                    // two or more recipients takes the large path. At 500 or more the limit is
                    // zero or negative.
                    int limit = (900 - byteSize - 400) / 40;
                    if (count < limit) {
                        msgId = mPMsgWrapper.rcsImPMsgSendUN(zCookie, pcUri, pcMsg, 22);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsg, 14);
                    }
                } else {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendN(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendN(zCookie, pcUri, pcMsg);
                    }
                }
                LogF.d(TAG, "rcsImMsgSendN msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = -1;
                return msgId;
            }
        });
    }

    /**
     * Same routing as rcsImMsgSendN, but wrapped by doExcuteNGorupSMS, so the group-SMS row and
     * the fixed cookie apply; this variant also logs the size, count and limit.
     */
    public void rcsImMsgSendNGorupSMS(SendServiceMsg msg) {
        LogF.d(TAG, "rcsImMsgSendN mMessage:" + msg.toString());
        doExcuteNGorupSMS(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);
                LogF.d(TAG, "rcsImMsgSendN byteSize : " + byteSize);
                if (pcUri.contains(";")) {

                    int count = pcUri.split(";").length;
                    // With a size of 300 the limit is (900 - 300 - 400) / 40 = 5, so four
                    // recipients go by pager and five by the large U send.
                    int limit = (900 - byteSize - 400) / 40;
                    LogF.d(TAG, "rcsImMsgSendN count : " + count + " limit : " + limit);
                    if (count < limit) {
                        msgId = mPMsgWrapper.rcsImPMsgSendUN(zCookie, pcUri, pcMsg, 22);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsg, 14);
                    }
                } else {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendN(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendN(zCookie, pcUri, pcMsg);
                    }
                }
                LogF.d(TAG, "rcsImMsgSendN msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = -1;
                return msgId;
            }
        });
    }

    public void rcsImMsgSendGroupMass(SendServiceMsg msg) {
        LogF.d(TAG, "rcsImMsgSendGroupMass mMessage:" + msg.toString());
        doExcuteGorupMass(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);
                if (pcUri.contains(";")) {

                    int count = pcUri.split(";").length;
                    // With a size of 20 the limit is (900 - 20 - 400) / 40 = 12, so a list of up
                    // to eleven recipients stays on the pager UN call.
                    int limit = (900 - byteSize - 400) / 40;
                    if (count < limit) {
                        msgId = mPMsgWrapper.rcsImPMsgSendUN(zCookie, pcUri, pcMsg, 22);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsg, 14);
                    }
                } else {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendN(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendN(zCookie, pcUri, pcMsg);
                    }
                }
                LogF.d(TAG, "rcsImMsgSendGroupMass msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = -1;
                return msgId;
            }
        });
    }

    //公众账号
    public int rcsImPMsgSendP(SendServiceMsg msg) {
        // Public-account send. It stores a Platform row, sends pcMsg to the account URI with the
        // row id as the cookie, and marks the row with status 3 on -1. The AIDL callback, when
        // present, is called with an empty ReceiveServiceMsg whatever the send result.
        int msgId = -1;
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String pcMsg = msg.bundle.getString("MESSAGE_CONTENT");
        String paMsg = msg.bundle.getString("MESSAGE_STORE_CONTENT");
        String phoneNum = msg.bundle.getString("PHONE_NUMBER");
        int msgType = msg.bundle.getInt("MESSAGE_TYPE");
        // Only types 2 and 98 keep a separate MESSAGE_STORE_CONTENT. Because type 98 stores pcMsg
        // as the body below, only type 2 ends up storing that separate content.
        if (msgType != 2
                && msgType != 98) {
            paMsg = pcMsg;
        }
        int cookie = msg.bundle.getInt("USER_ID"); //int
        Uri uri = null;
        Platform messageOut = new Platform();
        messageOut.setId(cookie);
        messageOut.setSendAddress(RcsCliDb.getUserName());
        messageOut.setType(msgType);
        messageOut.setAddress(pcUri);
        messageOut.setDate(TimeManager.currentTimeMillis());
        messageOut.setSeen(true);
        messageOut.setRead(true);
        messageOut.setStatus(1);
        messageOut.setPre_message(0);
        // If either content equals "-0" the insert is skipped and uri stays null, but the send
        // still goes ahead.
        if (!"-0".equals(paMsg) && !"-0".equals(pcMsg)) {
            String body = paMsg;
            if (msgType == 98) {
                body = pcMsg;
            }

            messageOut.setBody(body);
            uri = MessageUtils.insertPlatForm(mContext, messageOut);
        }
        MsgContent mContent = new MsgContent();
        mContent.setText(pcMsg);
        // An account id without "sip" gets the prefix, so "abc" becomes "sip:abc"; anything
        // already containing sip passes through unchanged.
        if (!pcUri.contains("sip")) {
            pcUri = "sip:" + pcUri;
        }
        mContent.setPa_uuid(pcUri);
        int id = new Random(TimeManager.currentTimeMillis()).nextInt();
        if (id < 0) {
            id = 0 - id;
        }
        mContent.setMsg_uuid(id + "");
        mContent.setMedia_type("10");

        // The cookie is now the row id from the insert URI, replacing USER_ID, so the failure
        // update below targets that row.
        cookie = MessageUtils.getIdFromUri(uri);
        messageOut.setId(cookie);
        messageOut.setSendAddress(RcsCliDb.getUserName());
        LogF.d(TAG, "rcsImPMsgSendP pcUri=" + pcUri + " mMsgXml=" + paMsg);
        int byteSize = paMsg.getBytes().length;
        byteSize = MessageUtils.toBase64Size(byteSize);
        if (byteSize < 900) {
            msgId = mPMsgWrapper.rcsImPMsgSendP(cookie, pcUri, pcMsg);
        } else {
            msgId = mLMsgWrapper.rcsImLMsgSendP(cookie, pcUri, pcMsg);
        }
        LogF.d(TAG, "rcsImPMsgSendP msgId=" + msgId);
        if (msgId == -1) {
            messageOut.setStatus(3);
            MessageUtils.updatePlatform(mContext, messageOut);
        }

        // A RemoteException from the AIDL callback is logged and dropped, so it does not change
        // the returned msgId.
        if (msg.callBack != null) {
            try {
                msg.callBack.onActionResult(new ReceiveServiceMsg());
            } catch (RemoteException e) {
                LogF.e(TAG, e.getMessage());
            }
        }

        return msgId;
    }

    /**
     * Routes through doExcute and switches between the pager and large R calls at a size of 900.
     * Unlike the OA and N paths, it has no multi-recipient branch.
     */
    public void rcsImMsgSendR(SendServiceMsg msg) {
        doExcute(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri, String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);

                if (byteSize < 900) {
                    msgId = mPMsgWrapper.rcsImPMsgSendR(zCookie, pcUri, pcMsg);
                } else {
                    msgId = mLMsgWrapper.rcsImLMsgSendR(zCookie, pcUri, pcMsg);
                }
                LogF.d(TAG, "rcsImMsgSendR msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = 0;
                return msgId;
            }
        });
    }

    /**
     * Routes through doExcute and switches between the pager and large CashR calls at a size of
     * 900, again with no multi-recipient branch.
     */
    public void rcsImMsgSendCashR(SendServiceMsg msg) {
        doExcute(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri, String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);

                if (byteSize < 900) {
                    msgId = mPMsgWrapper.rcsImPMsgSendCashR(zCookie, pcUri, pcMsg);
                } else {
                    msgId = mLMsgWrapper.rcsImLMsgSendCashR(zCookie, pcUri, pcMsg);
                }
                LogF.d(TAG, "rcsImMsgSendCashR msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = 0;
                return msgId;
            }
        });

    }

    /**
     * Routes through doExcute. A multi-recipient URI is checked on size only, not on recipient
     * count: DU by pager below 900, otherwise the large U send with type 12.
     */
    public void rcsImMsgSendD(SendServiceMsg msg) {
        doExcute(msg, new MessageCallback() {
            @Override
            public int excuteMethod(Object zCookie, String pcUri,
                                    String pcMsg, SendServiceMsg msg) {
                int msgId = -1;
                int byteSize = pcMsg.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);

                if (pcUri.contains(";")) {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendDU(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendU(zCookie, pcUri, pcMsg, 12);
                    }
                } else {
                    if (byteSize < 900) {
                        msgId = mPMsgWrapper.rcsImPMsgSendD(zCookie, pcUri, pcMsg);
                    } else {
                        msgId = mLMsgWrapper.rcsImLMsgSendD(zCookie, pcUri, pcMsg);
                    }
                }
                LogF.d(TAG, "rcsImMsgSendD msgId:" + msgId);
                return msgId;
            }

            @Override
            public int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn) {
                int msgId = 0;
                return msgId;
            }
        });
    }

    /**
     * Per-handler send strategy. doExcuteF calls only excuteMethodF, while doExcute, doExcuteN,
     * doExcuteW, doExcuteNGorupSMS and doExcuteGorupMass call only excuteMethod. Both return the
     * SDK message id, and every helper treats -1 as a failed send.
     */
    private interface MessageCallback {
        int excuteMethod(Object zCookie, String pcUri, String pcMsg, SendServiceMsg msg);

        int excuteMethodF(Object zCookie, String pcUri, int iPartpLstId, String pcMsg, int iMsgType, String pcFontInfo, Boolean bBurn);
    }

    /**
     * Builds a read-state sync payload. It is a full sync when MESSAGE_ADDRESS and MESSAGE_TYPE
     * are both empty, and otherwise covers that address and type, stamped with the clock minus the
     * time difference. With login state 2 it is sent at once by the pager OA call with USER_ID as
     * the cookie; otherwise it is cached in mSyncMessages.
     */
    public void rcsImMsgSendSyncM2PC(SendServiceMsg msg) {
        // The difference is multiplied by 1000 before it is subtracted from the millisecond clock,
        // so a value of 3 moves the stamp back by 3000.
        int diff = MtcCli.Mtc_CliGetTimeDiff() * 1000;//校准时间
        LogF.d(TAG, "rcsImMsgSendSyncM2PC mtc_CliGetTimeDiff : " + diff);
        int id = msg.bundle.getInt("USER_ID");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        String address = msg.bundle.getString("MESSAGE_ADDRESS");
        String type = msg.bundle.getString("MESSAGE_TYPE");
        long time = msg.bundle.getLong("MESSAGE_TIME");
        String pcMsg;
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(type)) {
            pcMsg = sendAllSyncMessage(mContext);
        } else {
            pcMsg = sendSyncMessage(TimeManager.currentTimeMillis() - diff, address, type);
        }
        // An empty or null payload, for example when building the XML threw, is neither sent nor
        // cached.
        if (!TextUtils.isEmpty(pcMsg)) {
            // Login state 2 is the only state in which the payload goes out immediately. The send
            // result is not checked, so nothing is cached after a failed send.
            if (BusinessLoginLogic.getInstence().getLoginState() == 2) {
                mPMsgWrapper.rcsImPMsgSendOA(id, pcUri, pcMsg);
            } else {
                if (TextUtils.isEmpty(address) && TextUtils.isEmpty(type)) {
                    // A full sync clears the cache first, leaving only its own entry, which is
                    // stored under the empty or null address key.
                    mSyncMessages.clear();
                }
                Message message = new Message();
                message.setXml_content(pcMsg);
                // Keyed by address, so a newer payload for the same address replaces the older
                // one; HashMap also accepts the null key a full sync may use.
                mSyncMessages.put(address, message);
            }
        }
    }

    /**
     * Sends every cached sync payload once the login state is 2, using the caller's USER_ID and
     * PARTICIPANT_URI for all of them.
     */
    public void rcsImMsgSendUnreadSyncM2PC(SendServiceMsg msg) {
        LogF.d(TAG, "rcsImMsgSendUnreadSyncM2PC");
        int id = msg.bundle.getInt("USER_ID");
        String pcUri = msg.bundle.getString("PARTICIPANT_URI");
        // The keys are copied first because entries are removed inside the loop; removing while
        // iterating the live keySet would throw ConcurrentModificationException.
        List<String> keyList = new ArrayList<>(mSyncMessages.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            Message sms = mSyncMessages.get(key);
            // The login state is checked for each entry, and entries stay cached while it is not
            // 2.
            if (BusinessLoginLogic.getInstence().getLoginState() == 2) {
                String pcMsg = sms.getXml_content();
                LogF.d(TAG, "rcsImMsgSendUnreadSyncM2PC----- pcMsg -----" + pcMsg);
                // The entry is removed before sending, so a failed send is not retried from the
                // cache.
                mSyncMessages.remove(key);
                mPMsgWrapper.rcsImPMsgSendOA(id, pcUri, pcMsg);
            }
        }
    }

    /**
     * Builds one DisplayNot template whose DisplayedList holds at most five Sender entries, one
     * per store with unseen rows: single chat, group chat, public accounts, mail assistant and
     * mail OA. All senders share one stamp, the clock minus the time difference. Returns null if
     * any serializer or query step throws.
     */
    private String sendAllSyncMessage(Context context) {
        String message = null;
        try {
            int diff = MtcCli.Mtc_CliGetTimeDiff() * 1000;//校准时间
            long time = TimeManager.currentTimeMillis() - diff;
            //创建信息模板
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);

            serializer.startDocument("utf-8", false);
            serializer.startTag(null, "commontemplate");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:templateInfo");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");
            serializer.startTag(null, "extensionType");
            serializer.text("ActiveMessage");
            serializer.endTag(null, "extensionType");
            serializer.startTag(null, "extensionVer");
            serializer.text("V1.0");
            serializer.endTag(null, "extensionVer");
            serializer.startTag(null, "extensionInfo");
            {
                serializer.startTag(null, "Forwardable");
                serializer.text("0");
                serializer.endTag(null, "Forwardable");
                serializer.startTag(null, "ActMsg");
                {
                    serializer.startTag(null, "Version");
                    serializer.text("V1.0");
                    serializer.endTag(null, "Version");
                    serializer.startTag(null, "Title");
                    serializer.text("");
                    serializer.endTag(null, "Title");
                    serializer.startTag(null, "ThumbLink");
                    serializer.text("");
                    serializer.endTag(null, "ThumbLink");
                    serializer.startTag(null, "Timestamp");
                    serializer.text("");
                    serializer.endTag(null, "Timestamp");
                    serializer.startTag(null, "MediaType");
                    serializer.text("DisplayNot");
                    serializer.endTag(null, "MediaType");
                    serializer.startTag(null, "DisplayNot");
                    {
                        serializer.startTag(null, "message-id");
                        serializer.text("");
                        serializer.endTag(null, "message-id");
                        serializer.startTag(null, "datetime");
                        serializer.text("");
                        serializer.endTag(null, "datetime");
                        serializer.startTag(null, "From");
                        serializer.text("Group");
                        serializer.endTag(null, "From");
                        serializer.startTag(null, "DisplayedList");
                        {
                            // The GROUP BY is appended to the WHERE clause, and the sort order
                            // carries LIMIT 1. Each sorted query therefore returns at most one
                            // address, the first by date, and only the first row is read.
                            String selection = "seen=0 group by address";
                            ContentResolver contentResolver = context.getContentResolver();
                            Cursor cursor = contentResolver.query(Conversations.Message.CONTENT_URI, new String[]{"address", "timestamp"},
                                    selection, null, "date desc limit 1");
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        String address = cursor.getString(0);
                                        // Single-chat addresses are converted to dialable form
                                        // before being written.
                                        addSender(NumberUtils.getDialablePhone(address), time, "SingleChat", serializer);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            cursor = contentResolver.query(Conversations.Group.CONTENT_URI, new String[]{"address", "timestamp"},
                                    selection, null, "date desc limit 1");
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        String groupId = cursor.getString(0);
                                        // Group rows store the group id in the address column;
                                        // GroupInfoUtils maps it to the group URI written as the
                                        // sender.
                                        String address = GroupInfoUtils.getInstance().getGroupUriByGroupId(groupId);
                                        addSender(address, time, "GroupChat", serializer);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            cursor = contentResolver.query(Conversations.Platform.CONTENT_URI, new String[]{"address", "date"},
                                    selection, null, "date desc limit 1");
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        String address = cursor.getString(0);
                                        // A public-account address without "sip:" gets the prefix,
                                        // while an empty address is passed on as it is.
                                        if (!TextUtils.isEmpty(address) && !address.contains("sip:")) {
                                            address = "sip:" + address;
                                        }
                                        addSender(address, time, "PublicMsg", serializer);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            cursor = contentResolver.query(Conversations.MailAssistant.CONTENT_URI, new String[]{"address", "timestamp"},
                                    selection, null, "date desc limit 1");
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        String address = cursor.getString(0);
                                        // Mail-assistant addresses get the fixed mail domain
                                        // appended when it is missing.
                                        if (!address.contains("@139.com")) {
                                            address += "@139.com";
                                        }
                                        addSender(address, time, "139MailNotify", serializer);
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                            // This query has no sort order or limit, so the first grouped row the
                            // resolver returns is the one used.
                            cursor = contentResolver.query(Conversations.MailOA.CONTENT_URI, new String[]{"address", "timestamp"},
                                    selection, null, null);

                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    String address = cursor.getString(0);
                                    addSender(address, time, "B2CMsg", serializer);
                                }
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                        serializer.endTag(null, "DisplayedList");
                        serializer.startTag(null, "Status");
                        serializer.text("displayed");
                        serializer.endTag(null, "Status");
                    }
                    serializer.endTag(null, "DisplayNot");
                }
                serializer.endTag(null, "ActMsg");
            }
            serializer.endTag(null, "extensionInfo");
            serializer.endTag(null, "commontemplate");
            serializer.endDocument();
            message = writer.toString();
            LogF.d(TAG, "message : " + message);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return message;
    }


    /**
     * Writes one Sender element with Address, Type and a datetime formatted as local time with a
     * numeric zone offset such as +0800. Any exception is swallowed, so the caller goes on with
     * the remaining senders.
     */
    private static void addSender(String address, long time, String type, XmlSerializer serializer) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");//设置日期格式
            String date = df.format(time);
            serializer.startTag(null, "Sender");
            serializer.attribute(null, "Address", address);
            serializer.attribute(null, "Type", type);
            serializer.attribute(null, "datetime", date);
            serializer.endTag(null, "Sender");
        } catch (Exception e) {

        }

    }

    /**
     * Builds the single-conversation DisplayNot template: the formatted time goes into both
     * Timestamp and datetime, the address into From and the type into Type. It is static and
     * touches no instance state. Returns null if serialization throws.
     */
    public static String sendSyncMessage(long time, String address, String type) {
        String message = null;
        // For SingleChat the address becomes "tel:" plus the dialable number with country code;
        // every other type keeps the address as given.
        address = type.equals("SingleChat") ? "tel:" + NumberUtils.getDialablePhoneWithCountryCode(address) : address;
        try {
            //创建信息模板
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);

            serializer.startDocument("utf-8", false);
            serializer.startTag(null, "commontemplate");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:templateInfo");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");
            serializer.startTag(null, "extensionType");
            serializer.text("ActiveMessage");
            serializer.endTag(null, "extensionType");
            serializer.startTag(null, "extensionVer");
            serializer.text("V1.0");
            serializer.endTag(null, "extensionVer");
            serializer.startTag(null, "extensionInfo");
            {
                serializer.startTag(null, "Forwardable");
                serializer.text("0");
                serializer.endTag(null, "Forwardable");
                serializer.startTag(null, "ActMsg");
                {
                    serializer.startTag(null, "Version");
                    serializer.text("V1.0");
                    serializer.endTag(null, "Version");
                    serializer.startTag(null, "Title");
                    serializer.text("");
                    serializer.endTag(null, "Title");
                    serializer.startTag(null, "ThumbLink");
                    serializer.text("");
                    serializer.endTag(null, "ThumbLink");
                    serializer.startTag(null, "Timestamp");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");//设置日期格式
                    String date = df.format(time);
                    serializer.text(date);
                    serializer.endTag(null, "Timestamp");
                    serializer.startTag(null, "MediaType");
                    serializer.text("DisplayNot");
                    serializer.endTag(null, "MediaType");
                    serializer.startTag(null, "DisplayNot");
                    {
                        serializer.startTag(null, "message-id");
                        serializer.text("");
                        serializer.endTag(null, "message-id");
                        serializer.startTag(null, "datetime");
                        serializer.text(date);
                        serializer.endTag(null, "datetime");
                        serializer.startTag(null, "From");
                        serializer.text(address);
                        serializer.endTag(null, "From");
                        serializer.startTag(null, "Type");
                        serializer.text(type);
                        serializer.endTag(null, "Type");
                        serializer.startTag(null, "Status");
                        serializer.text("displayed");
                        serializer.endTag(null, "Status");
                    }
                    serializer.endTag(null, "DisplayNot");
                }
                serializer.endTag(null, "ActMsg");
            }
            serializer.endTag(null, "extensionInfo");
            serializer.endTag(null, "commontemplate");
            serializer.endDocument();
            message = writer.toString();
            LogF.d(TAG, "message : " + message);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return message;
    }

    /**
     * 公众号会话同步
     *
     * @param sender   发送者号码
     * @param receiver 接收方公众号
     * @param msgId    消息ID
     * @param body     消息内容
     */
    public void sendPlatformCCMessage(String sender, String receiver, String msgId, String body) {
        // Builds a SyncMsg template holding a copy of a public-account message and sends it to the
        // fixed "@pc" URI with cookie -1; nothing is stored locally. The sender always gets a
        // "tel:" prefix and the receiver a "sip:" prefix. The body travels as base64 in a CDATA
        // section.
        try {
            //创建信息模板
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);
            serializer.startTag(null, "commontemplate");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:templateInfo");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");
            serializer.startTag(null, "extensionType");
            serializer.text("ActiveMessage");
            serializer.endTag(null, "extensionType");
            serializer.startTag(null, "extensionVer");
            serializer.text("V1.0");
            serializer.endTag(null, "extensionVer");
            serializer.startTag(null, "extensionInfo");
            {
                serializer.startTag(null, "Forwardable");
                serializer.text("0");
                serializer.endTag(null, "Forwardable");
                serializer.startTag(null, "ActMsg");
                {
                    serializer.startTag(null, "Version");
                    serializer.text("V1.0");
                    serializer.endTag(null, "Version");
                    serializer.startTag(null, "Title");
                    serializer.text("");
                    serializer.endTag(null, "Title");
                    serializer.startTag(null, "ThumbLink");
                    serializer.text("");
                    serializer.endTag(null, "ThumbLink");
                    serializer.startTag(null, "Timestamp");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");//设置日期格式
                    String date = df.format(TimeManager.currentTimeMillis());
                    serializer.text(date);
                    serializer.endTag(null, "Timestamp");
                    serializer.startTag(null, "MediaType");
                    serializer.text("SyncMsg");
                    serializer.endTag(null, "MediaType");
                    serializer.startTag(null, "SyncMsg");
                    {
                        serializer.startTag(null, "msgType");
                        serializer.text("publicMsg");
                        serializer.endTag(null, "msgType");
                        serializer.startTag(null, "messageId");
                        serializer.text(msgId);
                        serializer.endTag(null, "messageId");
                        serializer.startTag(null, "sender");
                        serializer.text("tel:" + sender);
                        serializer.endTag(null, "sender");
                        serializer.startTag(null, "receiver");
                        serializer.text("sip:" + receiver);
                        serializer.endTag(null, "receiver");
                        serializer.startTag(null, "publicMsg");
                        {
                            serializer.startTag(null, "content-Type");
                            serializer.text("text/plain");
                            serializer.endTag(null, "content-Type");
                            serializer.startTag(null, "content");
                            // The default Base64 mode adds line breaks to long output. These line
                            // breaks are kept inside the CDATA.
                            String base64Sign = Base64.encodeToString(body.getBytes("UTF-8"), Base64.DEFAULT);
                            serializer.cdsect(base64Sign);
                            serializer.endTag(null, "content");
                        }
                        serializer.endTag(null, "publicMsg");
                    }
                    serializer.endTag(null, "SyncMsg");
                }
                serializer.endTag(null, "ActMsg");
            }
            serializer.endTag(null, "extensionInfo");
            serializer.endTag(null, "commontemplate");
            serializer.endDocument();
            String message = writer.toString();

            LogF.d(TAG, "message : " + message);
            if (!TextUtils.isEmpty(message)) {
                int ret = -1;
                int byteSize = message.getBytes().length;
                byteSize = MessageUtils.toBase64Size(byteSize);
                // Same 900 threshold as the other sends, and the large path uses type 15 like the
                // OA sends. The result, including -1, is only logged.
                if (byteSize < 900) {
                    ret = mPMsgWrapper.rcsImPMsgSendOA(-1, "@pc", message);
                } else {
                    ret = mLMsgWrapper.rcsImLMsgSend(-1, "@pc", message, 15);
                }
                LogF.d(TAG, "send public ccind ret: " + ret);
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
    }

    /**
     * 未接来电气泡
     *
     * @param caller       主叫号码
     * @param called       被叫号码
     * @param callMsgId    呼叫消息ID
     * @param type         类型
     * @param duration     呼叫的时长
     * @param startTime    呼叫开始的时间
     * @param callerStatus 主叫方状态
     * @param calledStatus 被叫方状态
     * @param users        类型为"5"时写入的用户号码
     * @param recallMap    用户号码对应的状态，缺省为"1"
     */
    public void sendMessageBubbleXML(String caller, String called, String callMsgId, String type, long duration, long startTime, int callerStatus, int calledStatus, List<String> users, HashMap<String, String> recallMap) {
        // Builds a CallNot template for a call bubble and passes it as action 313 to
        // ActionManager, addressed to the called number. Unlike the other templates there is no
        // extension wrapper: MediaType and CallNot sit directly under the root element.
        try {
            //创建信息模板
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("utf-8", false);
            serializer.startTag(null, "commontemplate");
            serializer.attribute(null, "xmlns", "urn:ietf:params:xml:ns:templateInfo");
            serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
            serializer.attribute(null, "xmlns:cp", "urn:ietf:params:xml:ns:capacity");
            serializer.startTag(null, "MediaType");
            serializer.text("CallNot");
            serializer.endTag(null, "MediaType");
            serializer.startTag(null, "CallNot");
            {
                serializer.startTag(null, "app");
                serializer.text("andPrinofen");
                serializer.endTag(null, "app");
                serializer.startTag(null, "callMsgId");
                serializer.text(callMsgId);
                serializer.endTag(null, "callMsgId");
                serializer.startTag(null, "startTime");
                serializer.text(String.valueOf(startTime));
                serializer.endTag(null, "startTime");
                serializer.startTag(null, "endTime");
                // endTime is startTime plus duration in the same unit, so a startTime of 1000 and
                // a duration of 30 give 1030.
                serializer.text(String.valueOf(startTime + duration));
                serializer.endTag(null, "endTime");
                serializer.startTag(null, "type");
                serializer.text(type);
                serializer.endTag(null, "type");
                serializer.startTag(null, "duration");
                serializer.text(String.valueOf(duration));
                serializer.endTag(null, "duration");
                serializer.startTag(null, "caller");
                // The caller and called elements hold min-match forms, while the user attributes
                // below keep the numbers exactly as passed in.
                serializer.text(NumberUtils.getMinMatchNumber(caller));
                serializer.endTag(null, "caller");
                serializer.startTag(null, "called");
                serializer.text(NumberUtils.getMinMatchNumber(called));
                serializer.endTag(null, "called");
                serializer.startTag(null, "users");
                // Any type other than "5" writes exactly two users, caller then called, each with
                // its status. For type "5" the users list is written instead, skipping empty
                // numbers, so users [a, b] with recallMap {a=2} give a with 2 and b with 1. A null
                // type throws and lands in the outer catch, so nothing is dispatched.
                if (!type.equals("5")) {
                    serializer.startTag(null, "user");
                    serializer.attribute(null, "status", String.valueOf(callerStatus));
                    serializer.attribute(null, "number", caller);
                    serializer.endTag(null, "user");
                    serializer.startTag(null, "user");
                    serializer.attribute(null, "status", String.valueOf(calledStatus));
                    serializer.attribute(null, "number", called);
                    serializer.endTag(null, "user");
                }
                if (type.equals("5") && users != null && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {
                        String item = users.get(i);
                        if (!TextUtils.isEmpty(item)) {
                            serializer.startTag(null, "user");
                            String status = "1";
                            if (recallMap != null && recallMap.size() > 0 && !TextUtils.isEmpty(recallMap.get(item))) {
                                status = recallMap.get(item);
                            }
                            serializer.attribute(null, "status", status);
                            serializer.attribute(null, "number", item);
                            serializer.endTag(null, "user");
                        }
                    }
                }
                serializer.endTag(null, "users");
            }
            serializer.endTag(null, "CallNot");
            serializer.endTag(null, "commontemplate");
            serializer.endDocument();
            String message = writer.toString();
            LogF.i(TAG, "未接ip-sendMessageBubbleXML message : " + message);
            // The template is handed to ActionManager as action 313 rather than sent directly, and
            // template_sub_type labels the content as commontemplate XML.
            if (!TextUtils.isEmpty(message)) {
                SendServiceMsg msgs = new SendServiceMsg();
                msgs.action = 313;
                msgs.bundle.putString("MESSAGE_CONTENT", message);
                msgs.bundle.putString("PARTICIPANT_URI", called);
                msgs.bundle.putString("template_sub_type", "application/commontemplate+xml");
                ActionManager.getInstance().consumeAction(msgs);
            }
        } catch (Exception e) {
            LogF.e(TAG, "未接ip-sendMessageBubbleXML exception : " + e.getMessage());
        }
    }
}
