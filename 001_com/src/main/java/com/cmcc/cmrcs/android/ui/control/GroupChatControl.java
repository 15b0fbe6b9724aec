/*
 * Static helpers that package group-chat requests into a SendServiceMsg and hand each one to the
 * IPCUtils singleton to be sent. A SendServiceMsg is an integer action code plus a bundle of keyed
 * values. Most text-style sends go through the two builders rcsImSessMsgSend and
 * rcsImSessMsgSendAt. These look up the logged-in user's display name in the group and fill a
 * common set of keys; the overloads in front of them only choose the action, message type, at-type
 * and user id. Forwarding, withdrawal, delivery-report, location, group SMS and member-list
 * listener requests build their bundles inline. Every method creates a new message per call, so
 * the static calls share no message state.
 */
package com.cmcc.cmrcs.android.ui.control;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.message.RcsMessageData;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Message;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class GroupChatControl {
    private static final String TAG =  GroupChatControl.class.getSimpleName();
    private Integer integer;

    /**
     * Fresh send of plain text: same path as the resend below, with -1 passed where a resend
     * supplies a user id.
     */
    public static void rcsImSessMsgSend(String pcGroupChatId, String pcMsg, String textSize) {
        rcsImSessMsgReSend(-1, pcGroupChatId, pcMsg, textSize);
    }
    /**
     * Builds the bundle inline instead of using rcsImSessMsgSend, so no GROUP_CHAT_TEXT_SIZE or
     * MESSAGE_REVOKE_EDIT key is set. The display name comes from MainProxy's login user name, not
     * from LoginDaoImpl.
     */
    public static void rcsImSessMsgSendR(String pcGroupChatId, String pcMsg) {
    	final int action = 109;
		SendServiceMsg msg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId, MainProxy.instance.getServiceInterface().getLoginUserName());
		msg.action = action;
		msg.bundle.putInt("USER_ID", -1);
		msg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		msg.bundle.putString("MESSAGE_CONTENT", pcMsg);
		msg.bundle.putInt("MESSAGE_TYPE", 162);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME",gb);
		// The key is stored with a null value, so a reader sees the key as present but empty.
		msg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", null);
		IPCUtils.getInstance().send(msg);

	}
	/*编辑转发*/
	public static void rcsImSessMsgSendR(int userId, String pcGroupChatId, String pcMsg) {
		final int action = 109;
		SendServiceMsg msg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId, MainProxy.instance.getServiceInterface().getLoginUserName());
		msg.action = action;
		msg.bundle.putInt("USER_ID", userId);
		msg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		msg.bundle.putString("MESSAGE_CONTENT", pcMsg);
		msg.bundle.putInt("MESSAGE_TYPE", 162);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME",gb);
		msg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", null);
		IPCUtils.getInstance().send(msg);
	}

	/*现金红包转发*/
	public static void rcsImSessMsgSendCashR(String pcGroupChatId, String pcMsg) {
		final int action = 264;
		SendServiceMsg msg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId, MainProxy.instance.getServiceInterface().getLoginUserName());
		msg.action = action;
		msg.bundle.putInt("USER_ID", -1);
		msg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		msg.bundle.putString("MESSAGE_CONTENT", pcMsg);
		msg.bundle.putInt("MESSAGE_TYPE", 162);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME",gb);
		msg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", null);
		IPCUtils.getInstance().send(msg);
	}

	/*现金红包转发*/
	public static void rcsImSessMsgSendCashR(int userId, String pcGroupChatId, String pcMsg) {
		final int action = 264;
		SendServiceMsg msg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId, MainProxy.instance.getServiceInterface().getLoginUserName());
		msg.action = action;
		msg.bundle.putInt("USER_ID", userId);
		msg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		msg.bundle.putString("MESSAGE_CONTENT", pcMsg);
		msg.bundle.putInt("MESSAGE_TYPE", 162);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME",gb);
		msg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", null);
		IPCUtils.getInstance().send(msg);
	}


	/*卡券转发*/
	public static void rcsImSessMsgSendCardVoucher(String pcGroupChatId, String pcMsg){
		final int action = 109;
		SendServiceMsg msg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId, MainProxy.instance.getServiceInterface().getLoginUserName());
		msg.action = action;
		msg.bundle.putInt("USER_ID", -1);
		msg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		msg.bundle.putString("MESSAGE_CONTENT", pcMsg);
		msg.bundle.putInt("MESSAGE_TYPE", 386);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME",gb);
		msg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", null);
		IPCUtils.getInstance().send(msg);
	}
	
	/**
	 * Action 111 and type 178, with no text size or participant list. Because the type is not 2,
	 * no MESSAGE_REVOKE_EDIT flag is added.
	 */
	public static void rcsImSessMsgSendD(String pcGroupChatId, String pcMsg) {
		final int action = 111;
		rcsImSessMsgSend(-1, action, pcGroupChatId, pcMsg, null, 178, null);
	}
	
	public static void rcsImSessMsgReSendD(int userId, String pcGroupChatId, String pcMsg) {
        final int action = 111;
        rcsImSessMsgSend(userId, action, pcGroupChatId, pcMsg, null, 178, null);
    }
	
	/**
	 * Action 105 and type 2. Trace: msgType 2 reaches the check in rcsImSessMsgSend, so this path
	 * also sets MESSAGE_REVOKE_EDIT to true.
	 */
	public static void rcsImSessMsgReSend(int userId, String pcGroupChatId, String pcMsg, String textSize) {
        final int action = 105;
        rcsImSessMsgSend(userId, action, pcGroupChatId, pcMsg, textSize, 2, null);
    }

	/**
	 * Plain @-mention send: atType 1. The all-members variant below differs only by passing 2.
	 */
	public static void rcsImSessMsgSendAt(String pcGroupChatId, String pcMsg, String
			textSize,String pcUri) {
		rcsImSessMsgReSendAt(-1, pcGroupChatId, pcMsg, textSize,pcUri,1);
	}
	public static void rcsImSessMsgSendAtAll(String pcGroupChatId, String pcMsg, String
			textSize, String pcUri) {
		rcsImSessMsgReSendAt(-1, pcGroupChatId, pcMsg, textSize,pcUri,2);
	}
	/**
	 * pcUri is passed in the participant-list slot, so the mentioned URI ends up under the
	 * GROPU_CHAT_PARTICIPANT_LIST key.
	 */
	public static void rcsImSessMsgReSendAt(int userId, String pcGroupChatId, String pcMsg, String textSize,String
			pcUri,int type) {
		final int action = 105;
		rcsImSessMsgSendAt(userId, action, pcGroupChatId, pcMsg, textSize, 2, pcUri, type);
	}

    /**
     * 发送群短信
     */
    public static void rcsImMsgSendG(String groupId, String uri, String message){
        rcsImMsgReSendG(-1,groupId,uri,message);
    }

    /**
     * Group SMS goes to rcsImSessMsgSendG, which uses GROUP_ID instead of GROUP_CHAT_ID and adds
     * no display name.
     */
    public static void rcsImMsgReSendG(int userId,String groupId, String uri, String message) {
        final int action = 34;
        rcsImSessMsgSendG(userId, action, groupId,uri,message);
    }

    /**
     * Shared builder: it resolves the sender's display name, fills the common keys and sends.
     * Callers choose the action and msgType; textSize and pcPartpList may be null.
     */
    public static void rcsImSessMsgSend(int userId, int action,String pcGroupChatId, String pcMsg, 
			String textSize, int msgType, String pcPartpList) {
		SendServiceMsg serviceMsg = new SendServiceMsg();

        // The display name is looked up per call using the login user from LoginDaoImpl and the
        // application context.
        String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId,LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()));
        serviceMsg.action = action;
        serviceMsg.bundle.putInt("USER_ID", userId);
        serviceMsg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
        serviceMsg.bundle.putString("MESSAGE_CONTENT", pcMsg);
        serviceMsg.bundle.putInt("MESSAGE_TYPE", msgType);
        serviceMsg.bundle.putString("GROUP_CHAT_DISPLAY_NAME", gb);
        serviceMsg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", pcPartpList);
        serviceMsg.bundle.putString("GROUP_CHAT_TEXT_SIZE", textSize);
        // Only type 2 gets the revoke-edit flag; for other types the key is simply absent from the
        // bundle.
        if (msgType == 2) {
            serviceMsg.bundle.putBoolean("MESSAGE_REVOKE_EDIT", true);
        }
        IPCUtils.getInstance().send(serviceMsg);
    }
    /**
     * The message is identified only by its id and UUID taken from msg. msg must be non-null
     * because its getters are called without a check.
     */
    public static  void rcsImSessWithdrawMsgSend(String pcGroupChatId, Message msg){
	    int action = 255;
        SendServiceMsg serviceMsg = new SendServiceMsg();
        serviceMsg.action = action;
        serviceMsg.bundle.putString("MESSAGE_WITHDRAW_ID",msg.getMsgId());
        serviceMsg.bundle.putString("uuid",msg.getMMsgUUid());
        Log.i(TAG, "msg.getMsgId()"+msg.getMsgId()+" msg.getId()"+msg.getId());
        IPCUtils.getInstance().send(serviceMsg);
    }

	/**
	 * Unlike rcsImSessMsgSend, this builder sets MESSAGE_REVOKE_EDIT for every type and adds
	 * atType.
	 */
	public static void rcsImSessMsgSendAt(int userId, int action,String pcGroupChatId, String pcMsg,
										   String textSize, int msgType, String pcPartpList, int atType) {

		SendServiceMsg serviceMsg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(pcGroupChatId,LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()));
		serviceMsg.action = action;
		serviceMsg.bundle.putInt("USER_ID", userId);
		serviceMsg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		serviceMsg.bundle.putString("MESSAGE_CONTENT", pcMsg);
		serviceMsg.bundle.putInt("MESSAGE_TYPE", msgType);
		serviceMsg.bundle.putString("GROUP_CHAT_DISPLAY_NAME", gb);
        serviceMsg.bundle.putString("GROPU_CHAT_PARTICIPANT_LIST", pcPartpList);
		serviceMsg.bundle.putString("GROUP_CHAT_TEXT_SIZE", textSize);
		serviceMsg.bundle.putInt("atType",atType);
		serviceMsg.bundle.putBoolean("MESSAGE_REVOKE_EDIT", true);
		IPCUtils.getInstance().send(serviceMsg);
	}

	/**
	 * Group session request built from RcsMessageData (action, chat id, subject, participant URI,
	 * name). It sends nothing while offline.
	 */
	private static void rcsImSessCommon(RcsMessageData messageData){
		// When there is no connection, a toast is shown and the method returns before any message
		// is built.
		if (!AndroidUtil.isNetworkConnected(App.getAppContext())) {
			BaseToast.makeText(App.getAppContext(), App.getAppContext().getString(R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
			return;
		}
		int action = messageData.getAction();
		String pcGroupChatId = messageData.getPcGroupChatId();
		String pcSubject =messageData.getPcSubject();
		String pcName = messageData.getPcName();
		String pcUri = messageData.getPcUri();

		SendServiceMsg msg = new SendServiceMsg();
		msg.action = action;
		msg.bundle.putString("GROUP_CHAT_ID", pcGroupChatId);
		msg.bundle.putString("GROPU_CHAT_SUBJECT", pcSubject);
		msg.bundle.putString("PARTICIPANT_URI", pcUri);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME", pcName);
		IPCUtils.getInstance().send(msg);
	}



    /**
     * Asks the service to start watching one group's member-list changes, keyed by the group
     * identity id.
     */
    public static void startListenerGroupSubListChange(String groupInfoIdentityId) {
        Log.d("GroupChat","startListenerGroupSubListChange: ");
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 11111111;
        msg.bundle.putString("com.welravio.rcs.sync_group_identify_id", groupInfoIdentityId);
        IPCUtils.getInstance().send(msg);
    }

    public static void stopListenerGroupSubListChange() {
        Log.d("GroupChat","stopListenerGroupSubListChange: ");
        SendServiceMsg msg = new SendServiceMsg();
        // Carries no bundle data, so the stop request does not name a group.
        msg.action = 11111112;
        IPCUtils.getInstance().send(msg);
    }
	

    /**
     * Group SMS builder: user id, group id, recipient URI and text only, with no display-name
     * lookup.
     */
    public static void rcsImSessMsgSendG(int userId,int action, String groupId, String uri, String message) {
    	LogF.d(TAG, "alex--rcsImSessMsgSendG: userId-userId");
		SendServiceMsg msg = new SendServiceMsg();
		msg.action = action;
		msg.bundle.putInt("USER_ID", userId);
		msg.bundle.putString("GROUP_ID", groupId);
		msg.bundle.putString("PARTICIPANT_URI", uri);
		msg.bundle.putString("MESSAGE_CONTENT", message);
		IPCUtils.getInstance().send(msg);
	}
    /**
     * Action 257, type 190. Like the next two senders, it leaves text size and participant list
     * null.
     */
    public static void rcsImSessMsgSendOA(int userId, String pcGroupChatId, String pcMsg) {
        final int action = 257;
        rcsImSessMsgSend(userId, action, pcGroupChatId, pcMsg, null, 190, null);
    }
    public static void rcsImSessMsgSendDateActivity(int userId, String pcGroupChatId, String pcMsg) {
        final int action = 259;
        rcsImSessMsgSend(userId, action, pcGroupChatId, pcMsg, null, 274, null);
    }

    /**
     * Action 261, type 306, otherwise identical to the two senders above.
     */
    public static void rcsImSessMsgSendEnterpriseShare(int userId, String pcGroupChatId, String pcMsg) {
        final int action = 261;
        rcsImSessMsgSend(userId, action, pcGroupChatId, pcMsg, null, 306, null);
    }

    /**
     * Delivery report: iReturnValue travels under USER_ID, and the message id uses the lowercase
     * key messageId.
     */
    public static void rcsImSendDispG(int iReturnValue, String pcMsgId, String grpIdentify, String pcUri, String convId) {
        SendServiceMsg msg = new SendServiceMsg();
        msg.action = 276;
        msg.bundle.putInt("USER_ID", iReturnValue);
        msg.bundle.putString("messageId", pcMsgId);
        msg.bundle.putString("PARTICIPANT_URI", pcUri);
        msg.bundle.putString("GROUP_CHAT_SESSIDENTITY", grpIdentify);
        msg.bundle.putString("CONV_ID", convId);
        IPCUtils.getInstance().send(msg);
    }
	/**
	 * Location send with action 115. The address is sent as free text next to the coordinates,
	 * radius and label. No MESSAGE_TYPE key is set, and the display name comes from MainProxy's
	 * login user name.
	 */
	public static void rcsImSendLocation(Context context,String groupChatId, int iReturnValue, double geoLatitude, double geoLongitude, float geoRadius, String geoLabel, String address){
		SendServiceMsg msg = new SendServiceMsg();
		String gb = GroupMemberInfoUtils.getInstance().getMemberPerson(groupChatId, MainProxy.instance.getServiceInterface().getLoginUserName());
		msg.action = 115;
		msg.bundle.putInt("USER_ID", iReturnValue);
		msg.bundle.putString("GROUP_CHAT_ID", groupChatId);
		msg.bundle.putString("GELOCATION_PCFREETEXT",address);
		msg.bundle.putDouble("GELOCATION_DLATITUDE", geoLatitude);
		msg.bundle.putDouble("GELOCATION_DLONGITUDE", geoLongitude);
		msg.bundle.putFloat("GELOCATION_FRADIUS", geoRadius);
		msg.bundle.putString("GELOCATION_PCLABEL", geoLabel);
		msg.bundle.putString("GROUP_CHAT_DISPLAY_NAME",gb);
		IPCUtils.getInstance().send(msg);

	}

}
