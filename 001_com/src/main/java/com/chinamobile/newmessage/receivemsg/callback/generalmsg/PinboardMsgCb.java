/*
 * Handles an incoming pinboard message by parsing its body into a PinBoardMsg and applying it to
 * local storage. Operation type 1 inserts the entry and flags the group as having a new pinboard
 * item, unless an entry with that id is already stored. Operation type 2 deletes the entry. The
 * instance method handles only online beans: it runs the static method with a null database and
 * returns null. Offline beans are returned unchanged so the caller can pass them to the static
 * method with a database.
 */
package com.chinamobile.newmessage.receivemsg.callback.generalmsg;

import android.text.TextUtils;

import com.chinamobile.newmessage.receivemsg.callback.BaseCallback;
import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.ixvono.business.model.PinBoardMsg;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.MsgContentBuilder;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import net.sqlcipher.database.SQLiteDatabase;


public class PinboardMsgCb implements BaseCallback {
    private static final String TAG = PinboardMsgCb.class.getSimpleName();

    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean) {
        LogF.i(TAG, "PinboardMsgCb");
        // Offline beans are left for the caller, which gets the same bean back; online ones are
        // consumed here and null is returned.
        if (!messageBean.isOffline){
           consumeCallback(messageBean,null);
           messageBean = null;
        }
        return messageBean;
    }

    /**
     * Returns the parsed PinBoardMsg, or null when the body is empty, parsing fails, or the entry
     * is a duplicate insert.
     */
    public static Object consumeCallback(ReceiveMsgPageInfo.MessageBean messageBean, SQLiteDatabase db) {
        LogF.i(TAG, "PinboardMsgCb");
        String msgContent = (String) messageBean.content.get("body");
        PinBoardMsg pinMsg = null;
        if (TextUtils.isEmpty(msgContent)) {
            LogF.i(TAG, "ERROR, Content is null!");
        } else {
            pinMsg = MsgContentBuilder.getPinboardMsgNew(msgContent,db);
            // A message without an id is returned but touches no storage, since both the duplicate
            // check and the delete key on it.
            if (pinMsg != null && !TextUtils.isEmpty(pinMsg.getMsgId())) {
                if (pinMsg.getOperationType() == 1) {
                    boolean hasPinMsg = MessageProxy.instance.getServiceInterface().hasPinBoardMsg(db, pinMsg.getMsgId());
                    if (hasPinMsg) {
                        LogF.i(TAG, "has pin msg :" + pinMsg.getMsgId());
                        // A duplicate insert returns null, so callers cannot tell it apart from an
                        // empty body.
                        pinMsg = null;
                    } else {
                        // The group flag is set before the insert, so the flag is raised even if
                        // the insert itself later fails.
                        GroupInfoUtils.getInstance().updateGroupNewPinBoard(pinMsg.getGroupId(), 1, db);
                        MessageProxy.instance.getServiceInterface().insertPinBoardMsg(db, pinMsg);
                    }
                } else if (pinMsg.getOperationType() == 2) {
                    MessageProxy.instance.getServiceInterface().deletePinBoardMsg(db, pinMsg);
                }
            }
        }
        return pinMsg;
    }
}
