/*
 * Receives the messaging SDK's callbacks and turns each into local database updates, app
 * notifications, or both. Incoming messages have their numbers normalized and are then routed by
 * content_type and message_type to a new BaseCallback subclass, whose consumeCallback result goes
 * back to the SDK. Send-success and send-failure callbacks build a partial Message keyed by uuid
 * or msgId. They write it to the single-chat store (MessageUtils) when the type is 1 and to the
 * group store (GroupChatUtils) when it is 2. Offline sync, history, PC state, login-kick and
 * connection callbacks post Bundles with an "action" int to the app, and some also post an
 * EventBus Event or notify content URIs. The only state is the Context captured by the lazily
 * created shared instance.
 */
package com.chinamobile.newmessage.receivemsg;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.app.utils.Bean4XmlFromApp;
import com.obvalin.redpaper.utils.XmlUtils;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.MessageFileUtil;
import com.chinamobile.newmessage.MqttConnectStateManage;
import com.chinamobile.newmessage.PcSateSaveManager;
import com.chinamobile.newmessage.call.MultiCallStatusCb;
import com.chinamobile.newmessage.groupmanage.GroupManagerNetControl;
import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.receivemsg.callback.NoneCallback;
import com.chinamobile.newmessage.receivemsg.callback.RecvExVCardCb;
import com.chinamobile.newmessage.receivemsg.callback.RecvMsgDisturbCb;
import com.chinamobile.newmessage.receivemsg.callback.RecvMsgRevokeCb;
import com.chinamobile.newmessage.receivemsg.callback.RecvMsgToTopCb;
import com.chinamobile.newmessage.receivemsg.callback.generalmsg.PinboardMsgCb;
import com.chinamobile.newmessage.receivemsg.callback.generalmsg.RecvAtMeMsgCb;
import com.chinamobile.newmessage.receivemsg.callback.generalmsg.RecvGeneralMsgCb;
import com.chinamobile.newmessage.receivemsg.callback.generalmsg.RecvMail139MsgCb;
import com.chinamobile.newmessage.receivemsg.callback.generalmsg.RecvPublicPlatFormMsgCb;
import com.chinamobile.newmessage.receivemsg.callback.groupchat.RecvGroupChatAudioCb;
import com.chinamobile.newmessage.receivemsg.callback.groupchat.RecvGroupChatCardCb;
import com.chinamobile.newmessage.receivemsg.callback.groupchat.RecvGroupChatFileCb;
import com.chinamobile.newmessage.receivemsg.callback.groupchat.RecvGroupChatLocationCb;
import com.chinamobile.newmessage.receivemsg.callback.groupchat.RecvGroupChatTxtCb;
import com.chinamobile.newmessage.receivemsg.callback.groupchat.RecvGroupChatVCardCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.AcceptInviteCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.ActiveCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.AgreeJoinGroup;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.ChangeAdminCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.CreateGroupCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.DirectJoinGroupCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.InvitedCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.JoinFaceToFaceCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.KickGroupCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.LeaveFaceToFaceCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.ModifyGroupNameCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.ModifyGroupNickNameCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.MyActiveQuitGroupCd;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.OwnBeingKickedGroupCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.QuitGroupCb;
import com.chinamobile.newmessage.receivemsg.callback.groupmanagecb.SessionEndedCb;
import com.chinamobile.newmessage.receivemsg.callback.singlechat.RecvSingchatCardCb;
import com.chinamobile.newmessage.receivemsg.callback.singlechat.RecvSingchatTxtCb;
import com.chinamobile.newmessage.receivemsg.callback.singlechat.RecvSingleChatAudioCb;
import com.chinamobile.newmessage.receivemsg.callback.singlechat.RecvSingleChatFileCb;
import com.chinamobile.newmessage.receivemsg.callback.singlechat.RecvSingleChatLocationCb;
import com.chinamobile.newmessage.receivemsg.callback.singlechat.RecvSingleChatVCardCb;
import com.chinamobile.newmessage.sdklayer.HistoryMsgBody;
import com.chinamobile.newmessage.sdklayer.HistoryMsgManager;
import com.chinamobile.newmessage.sdklayer.NewMsgCallBackInterface;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.chinamobile.newmessage.sendMessage.action.ActionManager;
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.ui.utils.ResUtil;
import com.cmcc.cmrcs.android.ui.utils.StrangerEnterpriseUtil;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupChatUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MessageUtils;
import com.ixvono.business.withdrawmsg.WithDrawMsgUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.RedUtils;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.ixvono.core.util.TimeUtil;
import com.fendarel.module.proxys.modulebonuspoint.BonusPointsProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared implementation of the SDK callback interface. It keeps nothing per message, so each
 * callback works only from its arguments and from rows it reads back out of the stores.
 */
public class ReceiveMsgCbManager implements NewMsgCallBackInterface{
    /**
     * Log tag for most log lines in this class; a few calls below log under other tags instead.
     */
    private final String TAG = "mqttsdk-ReceiveMsgCbManager";
    /**
     * Context taken from RcsService.getService() when the instance is first built. It is used for
     * string resources, the ContentResolver and the DB helper calls, though some calls pass
     * RcsService.getService() directly instead.
     */
    private Context mContext;
    private static ReceiveMsgCbManager mInstance;

    private ReceiveMsgCbManager(Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation: the outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both passed the outer check from building two
     * instances. Whatever RcsService.getService() returns on the first call is kept for every
     * later call.
     */
    public static ReceiveMsgCbManager getInstance() {
        if (mInstance == null) {
            synchronized (ReceiveMsgCbManager.class) {
                if (mInstance == null) {
                    mInstance = new ReceiveMsgCbManager(RcsService.getService());
                }
            }
        }
        return mInstance;
    }

    // 单聊消息发送成功后更新数据库
    @Override
    public void onSingleChatSendOk(ReceiveMsgPageInfo.MessageBean messageBean) {
        // A null bean is only logged, and no row is touched.
        if (messageBean == null) {
            LogF.e(TAG, "onSingleChatSendOk recv messagebean is null");
            return;
        }
        // A sent recall updates the recalled message, found by the recall_id held in content, not
        // the row for the recall itself.
        if ("recalls".equals(messageBean.content_type)) {
            // The lookup by the recall's uuid also removes the stored entry. A result of 1
            // switches the type from 256 to 448 and sets the call-message extra with no body. Any
            // other result, for example 0, keeps 256 and writes the localized "you withdrew a
            // message" body.
            int result = WithDrawMsgUtil.getAndRemoveTxtWithDraw(messageBean.uuid);
            int type = 256;
            Message message = new Message();
            if (result == 1) {
                type = 448;
                message.setCallMsgExtra(WithDrawMsgUtil.getWithDrawExtraStr(message.getBody()));
            } else {
                message.setBody(mContext.getString(R.string.you_withdraw_a_message));
            }
            message.setType(type);
            // content.get returns an Object that is cast to String, so a non-String recall_id
            // would throw ClassCastException here before the update.
            message.setMsgId((String) messageBean.content.get("recall_id"));
            MessageUtils.updateMessageByMsgId(mContext, message);
        } else {
            Message msg = new Message();
            // create_time is parsed as server milliseconds and converted by TimeUtil to local
            // time. A null or non-numeric value throws NumberFormatException, which is caught, so
            // date and timestamp stay unset while the uuid, msgId and status update below still
            // runs.
            try {
                long serverMsgTime = Long.valueOf(messageBean.create_time);
                long localMsgTime = TimeUtil.currentTimeMillis(serverMsgTime);
                msg.setDate(localMsgTime);
                msg.setTimestamp(localMsgTime);
            } catch (Exception e) {
                LogF.e(TAG, "onSingleChatSendOk transfer serverMsgTime error:" + e);
            }

            msg.setMMsgUUid(messageBean.uuid);
            msg.setMsgId(messageBean.message_id);
            // Every send-success path in this class writes status 2, and every send-failure path
            // writes 3.
            msg.setStatus(2);
            // The row is found by the client uuid and receives the server message_id, the
            // converted time and the new status in one update.
            MessageUtils.updateMessageByUUID(mContext, msg);
        }
    }

    /**
     * 接收到消息，按消息类型分发给对应的回调处理
     * */
    @Override
    public Object onRecvMsg(ReceiveMsgPageInfo.MessageBean messageBean) {
        // The handler is chosen before the numbers are normalized. Selection reads only
        // content_type, message_type and content, which the next lines leave untouched, while the
        // handler receives the normalized bean.
        BaseCallback baseCallback = getCallback(messageBean);
        // Both addresses get the "00" to "+" rewrite. For example, "00123" becomes "+123" before
        // any further formatting.
        messageBean.sender = changeAreaCode(messageBean.sender);
        messageBean.receiver = changeAreaCode(messageBean.receiver);
        // Only the peer side goes through getNumForStore: direction 1 formats the sender, and any
        // other direction formats the receiver.
        if (messageBean.direction == 1) {
            messageBean.sender = NumberUtils.getNumForStore(messageBean.sender);
        } else {
            messageBean.receiver = NumberUtils.getNumForStore(messageBean.receiver);
        }
        // Whatever the chosen handler returns is handed back unchanged to the SDK caller.
        return baseCallback.consumeCallback(messageBean);
    }

    /**
     * Each comparison calls equals on the constant, so a null content_type matches nothing and
     * ends in NoneCallback. For the media types, message_type 1 picks the single-chat handler, 2
     * picks the group handler, and any other value gives NoneCallback. A new handler instance is
     * made for every message, and any unlisted content_type also gets NoneCallback.
     */
    private BaseCallback getCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        BaseCallback consumeCallback;
        if (messageBean == null) {
            consumeCallback = new NoneCallback();
        } else {
            LogF.i(TAG, "getCallback messageBean.message_type：" + messageBean.message_type + " messageBean.content_type:" + messageBean.content_type);
            LogF.i(TAG, "getCallback messageBean：" + messageBean.toString());

            // Recalls are matched before message_type is looked at, so single and group recalls
            // share RecvMsgRevokeCb. The same holds for the other types below that have no inner
            // message_type check.
            if ("recalls".equals(messageBean.content_type)) {
                consumeCallback = new RecvMsgRevokeCb();
            } else if ("template/text/ex-vcard".equals(messageBean.content_type)) {
                consumeCallback = new RecvExVCardCb();
            } else if ("template/application/commontemplate+xml".equals(messageBean.content_type)) {
                consumeCallback = new RecvGeneralMsgCb();
            } else if ("text".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingchatTxtCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatTxtCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("location".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingleChatLocationCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatLocationCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("file".equals(messageBean.content_type)) {
                // For files, a mime_type of "text/x-vcard" inside content picks the vCard handler,
                // and any other or missing mime_type picks the plain file handler.
                if (messageBean.message_type == 1) {
                    if ("text/x-vcard".equals(
                            messageBean.content.get("mime_type"))) {
                        consumeCallback = new RecvSingleChatVCardCb();
                    } else {
                        consumeCallback = new RecvSingleChatFileCb();
                    }
                } else if (messageBean.message_type == 2) {
                    if ("text/x-vcard".equals(
                            messageBean.content.get("mime_type"))) {
                        consumeCallback = new RecvGroupChatVCardCb();
                    } else {
                        consumeCallback = new RecvGroupChatFileCb();
                    }
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("image".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingleChatFileCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatFileCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("video".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingleChatFileCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatFileCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("audio".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingleChatAudioCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatAudioCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("audio_text".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingleChatAudioCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatAudioCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("template/application/card+xml".equals(messageBean.content_type)) {
                if (messageBean.message_type == 1) {
                    consumeCallback = new RecvSingchatCardCb();
                } else if (messageBean.message_type == 2) {
                    consumeCallback = new RecvGroupChatCardCb();
                } else {
                    consumeCallback = new NoneCallback();
                }
            } else if ("template/application/at".equals(messageBean.content_type)) {
                consumeCallback = new RecvAtMeMsgCb();
            } else if ("application/notify".equals(messageBean.content_type)) {
                consumeCallback = new CreateGroupCb();
            } else if ("notify/Invite".equals(messageBean.content_type)) {
                consumeCallback = new InvitedCb();
            } else if ("notify/modify-subject".equals(messageBean.content_type)) {
                consumeCallback = new ModifyGroupNameCb();
            } else if ("notify/modify-nickname".equals(messageBean.content_type)) {
                consumeCallback = new ModifyGroupNickNameCb();
            } else if ("notify/change-admin".equals(messageBean.content_type)) {
                consumeCallback = new ChangeAdminCb();
            } else if ("notify/kick".equals(messageBean.content_type)) {
                consumeCallback = new KickGroupCb();
            } else if ("notify/booted".equals(messageBean.content_type)) {
                consumeCallback = new OwnBeingKickedGroupCb();
            } else if ("notify/SessionEnded".equals(messageBean.content_type)) {
                consumeCallback = new SessionEndedCb();
            } else if ("notify/quit-group".equals(messageBean.content_type)) {
                consumeCallback = new QuitGroupCb();
            } else if ("notify/quit".equals(messageBean.content_type)) {
                consumeCallback = new MyActiveQuitGroupCd();
            } else if ("notify/accept-invite".equals(messageBean.content_type)) {
                consumeCallback = new AcceptInviteCb();
            } else if ("notify/directJoinGroup".equals(messageBean.content_type)) {
                consumeCallback = new DirectJoinGroupCb();
            } else if ("notify/Active".equals(messageBean.content_type)) {
                consumeCallback = new ActiveCb();
            } else if ("notify/agree-join-group".equals(messageBean.content_type)) {
                consumeCallback = new AgreeJoinGroup();
            } else if ("notify/joinFaceToFace".equals(messageBean.content_type)) {
                consumeCallback = new JoinFaceToFaceCb();
            } else if ("notify/leaveFaceToFace".equals(messageBean.content_type)) {
                consumeCallback = new LeaveFaceToFaceCb();
            } else if ("template/application/xml".equals(messageBean.content_type)) {
                consumeCallback = new RecvPublicPlatFormMsgCb();
            } else if ("template/application/commontemplate+json".equals(messageBean.content_type)) {
                consumeCallback = new RecvMsgDisturbCb();
            } else if ("notify/top-message".equals(messageBean.content_type)) {
                consumeCallback = new RecvMsgToTopCb();
            } else if ("notify/pin-board".equals(messageBean.content_type)) {
                consumeCallback = new PinboardMsgCb();
            } else if ("template/application/commonextension+xml".equals(messageBean.content_type)) {
                consumeCallback = new RecvMail139MsgCb();
            } else if ("notify/upload-log".equals(messageBean.content_type)) {
                consumeCallback = new UploadLogCb();
            } else if ("sdp/meetingCallBack-rcs".equals(messageBean.content_type) || "sdp/meetingCallBack-rcsSuperMeeting".equals(messageBean.content_type)) {
                consumeCallback = new MultiCallStatusCb();
            } else {
                consumeCallback = new NoneCallback();
            }
        }

        return consumeCallback;
    }

    /**
     * 该类型信息发送成功之后的相关操作
     */
    @Override
    public void sendReqSuccessUpdate(int msgType, String uuid, String msgId, String serverMsgtime, String extra) {
        // The "agree_ex_vcard" extra skips every store write: only an action 285 Bundle carrying
        // uuid and msgId goes to the app.
        if ("agree_ex_vcard".equals(extra)) {
            LogF.d(TAG, "msgType:" + msgType + " uuid:" + uuid + " msgId:" + msgId + " extra:" + extra);
            Bundle bundle = new Bundle();
            bundle.putInt("action", 285);
            bundle.putString("uuid", uuid);
            bundle.putString("IMDN_MESSAG_ID", msgId);
            ActionManager.getInstance().sendMsgToApp(bundle);
        } else {
            Message message = new Message();
            // A server time that fails to parse is logged with its raw value, and the update goes
            // on without date fields.
            try {
                long serverMsTime = Long.valueOf(serverMsgtime);
                long localMsgTime = TimeUtil.currentTimeMillis(serverMsTime);
                message.setDate(localMsgTime);
                message.setTimestamp(localMsgTime);
            } catch (Exception e) {
                LogF.e(TAG, "sendReqSuccessUpdate transfer serverMsgTime: " + serverMsgtime + ",error:" + e);
            }
            message.setMMsgUUid(uuid);
            message.setRead(true);
            message.setStatus(2);
            message.setMsgId(msgId);

            // msgType 1 writes to the single-chat store and 2 to the group store. Any other value
            // builds the Message but writes nothing.
            if (msgType == 1) {
                // 更新服务器返回的时间戳，update
                MessageUtils.updateMessageByUUID(RcsService.getService(), message);
            } else if (msgType == 2) {
                // 更新服务器返回的时间戳，update
                GroupChatUtils.updateByUUid(mContext, message);
            }
        }
    }

    /**
     * Rewrites a leading "00" as "+" and keeps the rest. "0044" becomes "+44", and "00" alone
     * becomes "+". A single "0", any other prefix, or null is returned as given.
     */
    private String changeAreaCode(String str) {
        if (str == null) {
            return null;
        }
        if (str.startsWith("00")) {
            return "+" + str.substring(2, str.length());
        }
        return str;
    }

    /**
     * 群聊消息发送成功后更新数据库
     */
    @Override
    public void onGroupChatSendOk(ReceiveMsgPageInfo.MessageBean fd) {
        // Same null handling as the single-chat success path: log and return.
        if (fd == null) {
            LogF.e(TAG, "onGroupChatSendOk recv messagebean is null");
            return;
        }
        String content_type = fd.content_type;
        // The recall handling mirrors onSingleChatSendOk, with the same 1→448 / else→256 choice,
        // but updates the group store by msgId.
        if ("recalls".equals(content_type)) {
            int result = WithDrawMsgUtil.getAndRemoveTxtWithDraw(fd.uuid);
            int type = 256;
            Message message = new Message();
            if (result == 1) {
                type = 448;
                message.setCallMsgExtra(WithDrawMsgUtil.getWithDrawExtraStr(message.getBody()));
            } else {
                message.setBody(mContext.getString(R.string.you_withdraw_a_message));
            }
            message.setType(type);
            message.setMsgId((String) fd.content.get("recall_id"));
            GroupChatUtils.updateMessageByMsgId(mContext, message);
        } else {
            Message msg = new Message();
            try {
                long serverMsgTime = Long.valueOf(fd.create_time);
                long localMsgTime = TimeUtil.currentTimeMillis(serverMsgTime);
                msg.setDate(localMsgTime);
                msg.setTimestamp(localMsgTime);
            } catch (Exception e) {
                LogF.e(TAG, "onGroupChatSendOk transfer serverMsgTime error:" + e);
            }
            msg.setMMsgUUid(fd.uuid);
            msg.setMsgId(fd.message_id);
            msg.setStatus(2);
            GroupChatUtils.updateByUUid(mContext, msg);
            // After a group send, text and at-mention sends trigger the bonus-point hook with type
            // 2 and send the pin-board broadcast with the server message_id and error code 0.
            // Location sends trigger it with 258 and send no broadcast, and other content types
            // trigger nothing. The String holder is only parsed straight back to an int.
            String messageType;
            if ("text".equals(fd.content_type) || "template/application/at".equals(fd.content_type)) {
                messageType = "2";
                BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(Integer.valueOf(messageType), true, null);
                sendBroadcastForPinBoard(fd.conversation_id,fd.message_id,0);
            }else if ("location".equals(fd.content_type)) {
                messageType = "258";
                BonusPointsProxy.instance.getServiceInterface().handleTriggerByMsgType(Integer.valueOf(messageType), true, null);
            }
            // Every non-recall group send success ends by reading the group's identify from
            // GroupInfoUtils by conversation_id. It then calls getGroupDirectJoin with the
            // logged-in user name.
            String UserName = MainProxy.instance.getServiceInterface().getLoginUserName();
            GroupInfo info = GroupInfoUtils.getInstance().getGroupInfoByID(fd.conversation_id);
            GroupManagerNetControl.getInstance().getGroupDirectJoin(UserName, fd.conversation_id, info.getIdentify());
        }
    }

    // 群聊消息发送失败后更新数据库
    @Override
    public void onGroupChatSendFailed(String uuid, String error, int code) {
        // The failure callback carries only the uuid, so the row is first marked read with status
        // 3 and then read back to learn its address.
        LogF.i(TAG, "onGroupChatSendFailed:uuid = " + uuid + ",error = " + error + ",code = " + code);
        Message msg = new Message();
        msg.setMMsgUUid(uuid);
        msg.setRead(true);
        msg.setStatus(3);
        GroupChatUtils.updateByUUid(mContext, msg);
        msg = GroupChatUtils.queryMsgByUUId(mContext, uuid);
        // Only a stored row whose type is 2 leads to the pin-board broadcast, with an empty
        // message id and error code -1. A missing row or any other type is just logged.
        if (msg != null && msg.getType() == 2) {
            sendBroadcastForPinBoard(msg.getAddress(), "",-1);
        } else {
            LogF.i(TAG, "msg:" + msg);
        }
    }

    // 单聊消息发送失败后更新数据库
    @Override
    public void onSingleChatSendFailed(String uuid, String error, int code) {
        // The single-chat failure writes the same read flag and status 3 by uuid, and sends no
        // broadcast.
        LogF.i(TAG, "onSingleChatSendFailed:uuid = " + uuid + "error = " + error + "," + "code = " + code);
        Message msg = new Message();
        msg.setMMsgUUid(uuid);
        msg.setRead(true);
        msg.setStatus(3);
        MessageUtils.updateMessageByUUID(mContext, msg);
    }

    /**
     * 模板消息发送成功之后的相关操作
     */
    @Override
    public void onSendXmlTemplateSuccess(int msgType, String msgId, String uuid, String xmlType, String xml_extra) {
        // Handles a template send success, keyed by xmlType. For "text/ex-vcard", xml_extra is
        // parsed as a user id. A null or non-numeric value is swallowed and leaves 0, so the
        // action 32 Bundle then carries USER_ID 0, and no row is written.
        if ("text/ex-vcard".equals(xmlType)) {
            //  交换数据
            int userId = 0;
            try {
                userId = Integer.valueOf(xml_extra);
            } catch (Exception e) {
            }
            Bundle bud = new Bundle();
            bud.putInt("action", 32);
            bud.putInt("USER_ID", userId);
            ActionManager.getInstance().sendMsgToApp(bud);
        } else if ("application/commontemplate+xml".equals(xmlType)) {
            Message message = new Message();
            message.setMsgId(msgId);
            message.setMMsgUUid(uuid);
            message.setRead(true);
            message.setStatus(2);
            if (msgType == 1) {
                MessageUtils.updateMessageByUUID(mContext, message);
            } else if (msgType == 2) {
                GroupChatUtils.updateByUUid(mContext, message);
            }
        } else if ("application/chredbag+xml".equals(xmlType)) {
            // 抢成功的红包编辑内容
            if (1 == msgType) {
                updateNameWhenSendBagComplete(uuid);
            }
            Message message = new Message();
            message.setMsgId(msgId);
            message.setMMsgUUid(uuid);
            message.setRead(true);
            message.setStatus(2);
            if (msgType == 1) {
                MessageUtils.updateMessageByUUID(mContext, message);
            } else if (msgType == 2) {
                GroupChatUtils.updateByUUid(mContext, message);
            }
        } else if ("application/card+xml".equals(xmlType)) {
            //  名片消息
            Message message = new Message();
            message.setMsgId(msgId);
            message.setMMsgUUid(uuid);
            message.setRead(true);
            message.setStatus(2);
            if (msgType == 1) {
                MessageUtils.updateMessageByUUID(mContext, message);
            } else if (msgType == 2) {
                GroupChatUtils.updateByUUid(mContext, message);
            }
        }
    }

    /**
     * @param msgType  消息类型
     * @param uuid     发送消息唯一标识
     * @param errorMsg 失败信息
     * @param errorCode 错误码
     * @param xmlType  模板消息类型
     * @param xml_extra    模板消息附加字段
     */
    @Override
    public void onSendXmlTemplateFaled(int msgType, String uuid, String errorMsg, int errorCode, String xmlType, String xml_extra) {

        LogF.i(TAG, "onSendXmlTemplateFaled ,uuid:" + uuid + ",error:" + errorMsg + ",errcode:" + errorCode + ",subType:" + xmlType);
        if ("text/ex-vcard".equals(xmlType)) {
            //交换数据
            int userId = 0;
            try {
                userId = Integer.valueOf(xml_extra);
            } catch (Exception e) {
            }
            Bundle bud = new Bundle();
            bud.putInt("action", 33);
            bud.putInt("USER_ID", userId);
            ActionManager.getInstance().sendMsgToApp(bud);
        } else if ("application/commontemplate+xml".equals(xmlType)) {
            Message message = new Message();
            message.setMMsgUUid(uuid);
            message.setRead(true);
            message.setStatus(3);
            if (msgType == 1) {
                MessageUtils.updateMessageByUUID(mContext, message);
            } else if (msgType == 2) {
                GroupChatUtils.updateByUUid(mContext, message);
            }
        } else if ("application/chredbag+xml".equals(xmlType)) {
            // 红包消息发送失败
            Message message = new Message();
            message.setMMsgUUid(uuid);
            message.setRead(true);
            message.setStatus(3);
            if (msgType == 1) {
                MessageUtils.updateMessageByUUID(mContext, message);
            } else if (msgType == 2) {
                GroupChatUtils.updateByUUid(mContext, message);
            }
        }
    }

    /**
     * Sends the app an action 105 Bundle with group id, message id and error code. Callers here
     * pass the server id with 0 on success, and an empty id with -1 on failure.
     */
    private void sendBroadcastForPinBoard(String group_id,String message_id,int error_code){
        Bundle bd = new Bundle();
        bd.putInt("action", 105);
        bd.putString("GROUP_CHAT_ID", group_id);
        bd.putString("IMDN_MESSAG_ID", message_id);
        bd.putInt("MESSAGE_ERROR_CODE", error_code);
        ActionManager.getInstance().sendMsgToApp(bd);
    }
    /**
     * 更新抢红包消息的内容
     */
    private void updateNameWhenSendBagComplete(String uuid) {
        Message message = MessageUtils.queryMsgByUUId(RcsService.getService(), uuid);
        if (message != null) {
            String msgContent = message.getXml_content();
            boolean isMyCompeteRedBag = false;
            boolean isCompeted = false;
            String author = "";
            // Only the first parsed element is read, and a null or empty list keeps isCompeted
            // false.
            List<Object> competeList = XmlUtils.parse(msgContent, Bean4XmlFromApp.class, "body");
            if (competeList != null && competeList.size() >= 1) {
                Bean4XmlFromApp temp = (Bean4XmlFromApp) competeList.get(0);
                if (temp != null) {
                    String service_type = temp.getService_type();
                    author = temp.getAuthor();
                    if (!TextUtils.isEmpty(service_type)) {
                        if (service_type.equals("competeRedBag") || service_type.equals("competeCashBag")) {
                            isCompeted = true;
                            if (!TextUtils.isEmpty(author)) {
                                String mine = RcsCliDb.getUserName();
                                // The author and the current user name are both passed through
                                // NumberUtils.formatPerson before comparing, so differently
                                // formatted forms of one number still match.
                                if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(mine) &&
                                        NumberUtils.formatPerson(mine).equals(NumberUtils.formatPerson(author))) {
                                    isMyCompeteRedBag = true;
                                }
                            }
                        }
                    }
                }
            }
            if (isCompeted) {
                // When the current user is the author, the you_get_your string is filled with the
                // red-bag type text from RedUtils and written at once.
                if (isMyCompeteRedBag) {
                    String body = String.format(ResUtil.getString(mContext, R.string.you_get_your), RedUtils.redTypeString(msgContent));
                    message.setBody(body);
                    MessageUtils.updateMessageByUUID(mContext, message);
                } else {
                    // The author's stored number is the fallback display name. It is held in a
                    // final local because the anonymous listener below can only capture
                    // effectively final variables, and message and msgContent are captured the
                    // same way.
                    final String finalMobile = NumberUtils.getNumForStore(author);
                    // Otherwise the name is resolved through StrangerEnterpriseUtil, and the row
                    // is only updated when the listener is called back.
                    StrangerEnterpriseUtil.getStrangerPairInfo(mContext, author, MainProxy.instance.getServiceInterface().getLoginUserName(), new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                        @Override
                        public void onOpenBoxes(List<ContactPandorasBox> contactPandorasBoxes) {
                            String name;
                            name = finalMobile;
                            // The first box's name wins only when the list is non-empty and that
                            // name is non-blank. A null list, an empty list or a blank name keeps
                            // the number.
                            if (contactPandorasBoxes != null && contactPandorasBoxes.size() != 0 && !TextUtils.isEmpty(contactPandorasBoxes.get(0).getName())) {
                                name = contactPandorasBoxes.get(0).getName();
                            }
                            String body = String.format(ResUtil.getString(mContext, R.string.you_receive), name, RedUtils.redTypeString(msgContent));
                            message.setBody(body);
                            MessageUtils.updateMessageByUUID(mContext, message);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onGetOfflineMsgStart() {
        LogF.i(TAG, "onGetOfflineMsgStart");
        Bundle bd = new Bundle();
        bd.putInt("action", 141);
        LogF.d("loginlogin", "send OFFLINE_MESSAGE_RECIVE_START_CB");
        ActionManager.getInstance().sendMsgToApp(bd);
    }

    @Override
    public void onGetOfflineMsgEnd(boolean success) {
        LogF.i(TAG, "onGetOfflineMsgEnd,success = " + success);
        //通知界面刷新
        Context context = mContext;
        ContentResolver cr = context.getContentResolver();
        // Notifying the conversation, message and group URIs makes observers of those providers
        // re-query after the batch insert.
        cr.notifyChange(Conversations.Conversation.CONTENT_URI, null);
        cr.notifyChange(Conversations.Message.CONTENT_URI, null);
        cr.notifyChange(Conversations.Group.CONTENT_URI, null);

        // A generic Event with type 1, the normal source name and a one-element params array,
        // whose one slot is left null, goes onto the default EventBus before action 142 reaches
        // the app.
        Event event = new Event();
        event.eventSourceName = "normal_event_source_name";
        event.eventType = 1;
        event.params = new Object[1];
        EventBus.getDefault().post(event);

        Bundle bundle = new Bundle();
        bundle.putInt("action", 142);
        ActionManager.getInstance().sendMsgToApp(bundle);
    }


    /**
     * 添加离线消息
     */
    @Override
    public void insertOfflineMsg(ArrayList<Object> msgList) {
        // The whole batch is passed on as received, with the flag false.
        MessageFileUtil.insertOfflineMsg(msgList, false);
    }

    @Override
    public void deleteSendMsgId(String maxSaveMsgid) {
        // Both id-tracking calls delegate to SendMsgUuidManager, and isSelfSend passes its answer
        // straight back.
        SendMsgUuidManager.getInstance().doDeleteData(maxSaveMsgid);
    }

    @Override
    public boolean isSelfSend(String str) {
        return SendMsgUuidManager.getInstance().isSelfSend(str);
    }

    /**
     * 获取到历史消息后的回调
     */
    @Override
    public void notifyGetHistoryMsgResult(boolean isSuccess, HistoryMsgBody historyMsgBody, HistoryMsgManager.HistoryMsgExtraInfo extraInfo) {

        Event event = new Event();
        event.eventSourceName = "normal_event_source_name";
        event.eventType = 1;
        event.params = new Object[1];
        EventBus.getDefault().post(event);

        if (null == historyMsgBody) {
            LogF.e(TAG, "notifyGetHistoryMsgResult historyMsgBody is null");
            return;
        }
        LogF.e(TAG, "success:" + isSuccess + " historyMsgBody:" + historyMsgBody.toString());
        // 没有更多历史消息时插入提示
        if (isSuccess && !extraInfo.hasMore) {
            boolean flag = GroupChatUtils.getNoMoreHistorical(RcsService.getService(), historyMsgBody.conversation_id);
            if (flag) {
                LogF.i(TAG, "doGetHistoryReq 已经有提示 mAddress : " + historyMsgBody.conversation_id);
                return;
            } else {
                // The marker row has type 480 and is dated one minute before the oldest fetched
                // message. A msgsMinTime of 1,000,000 gives a date of 940,000. message_type "2"
                // inserts it into the group store, "1" into the single-chat store, and any other
                // value inserts nothing.
                Message message = new Message();
                message.setAddress(historyMsgBody.conversation_id);
                message.setType(480);
                message.setDate(extraInfo.msgsMinTime - 60 * 1000);
                if ("2".equals(historyMsgBody.message_type)) {
                    GroupChatUtils.insert(RcsService.getService(), message);
                } else if ("1".equals(historyMsgBody.message_type)) {
                    MessageUtils.insertMessage(RcsService.getService(), message);
                }

                //  不为单聊且会话列表里面为空的情况
                if (TextUtils.isEmpty(historyMsgBody.to) && extraInfo.MsgNums <= 0) {
                    Conversation conversation = new Conversation(historyMsgBody.conversation_id);
                    conversation.setDate(TimeManager.currentTimeMillis());
                    conversation.setBoxType(8);
                    conversation.setType(480);
                    ConversationUtils.insert(RcsService.getService(), conversation);
                }
            }
        }
        // Success sends action 318 with the server's has-more flag. Failure sends 319 with the
        // result code and always reports has-more as true. Both carry the conversation id.
        Bundle bundle = new Bundle();
        if (isSuccess) {
            bundle.putInt("action", 318);
        } else {
            bundle.putInt("action", 319);
            bundle.putInt("Result_Code", historyMsgBody.resultCode);
        }
        bundle.putBoolean("key_history_msg_has_more", isSuccess ? extraInfo.hasMore : true);
        bundle.putString("GROUP_CHAT_ID", historyMsgBody.conversation_id);
        ActionManager.getInstance().sendMsgToApp(bundle);
    }

    @Override
    public void onPcStateChange(boolean toOnlineSate) {
        Bundle bud = new Bundle();
        PcSateSaveManager.getInstance().setPcOnlineState(toOnlineSate);
        if (toOnlineSate) {
            bud.putInt("action", 306);
        } else {
            bud.putInt("action", 307);
        }
        LogF.i("Pcstate", "onPcStateChange ,ToOnlineSate = " + toOnlineSate);
        ActionManager.getInstance().sendMsgToApp(bud);
    }

    @Override
    public void onLoginKicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1001);
        // 设置登录状态
        bundle.putInt("loginState", 0);
        // 设置登录错误码
        bundle.putInt("loginStateCode", 57616);
        BusinessLoginLogic.getInstence().sendMsgToApp(bundle);
        BusinessLoginLogic.getInstence().logout();
    }

    @Override
    public void onMqttConnectStateChanged(boolean success) {
        boolean connect = success;
        MqttConnectStateManage.getInstance().setConnectState(connect);
        if (connect) {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 1001);
            // 设置登录状态
            bundle.putInt("loginState", 5);
            ActionManager.getInstance().sendMsgToApp(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("action", 1001);
            // 设置登录状态
            bundle.putInt("loginState", 6);
            ActionManager.getInstance().sendMsgToApp(bundle);
        }
    }
}
