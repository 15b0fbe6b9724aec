/*
 * Sends a request to join a face-to-face group identified by a command id, using the command and
 * coordinates from the incoming message. A response with a group id creates a conversation row and
 * updates and stores the group's local record. It then caches the command against the conversation
 * id, queues a prioritised detail fetch through GroupInfoAction and broadcasts action 296. A null
 * response, an empty group id or a failed request each broadcast action 295 with the original
 * command id and a reason.
 */
package com.chinamobile.newmessage.groupmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.groupmanage.entity.FTFaceaBuildGroupJionBean;
import com.chinamobile.newmessage.groupmanage.entity.RcsGroupItem;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupInfo;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.util.ConversationUtils;
import com.ixvono.business.util.GroupInfoUtils;
import com.ixvono.business.util.RcsImServiceBinder;
import com.ixvono.business.util.SysMsgUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

/**
 * Apart from the log tag there is no state; every call starts its own request.
 */
public class FTFaceaBuildGroupJoinAction implements BaseAction {

    private String TAG = "FTFaceaBuildGroupJoinAction";

    @Override
    public void consumeAction(SendServiceMsg msg) {
        final String command = msg.bundle.getString("COMMAND_KEY");
        float longitude = msg.bundle.getFloat("LOCATION");
        float latitude  = msg.bundle.getFloat("LATITUDE");
        // GROUP_CHAT_ID from the bundle is sent as the command id and echoed in every failure
        // broadcast.
        final String command_id = msg.bundle.getString("GROUP_CHAT_ID");
        GroupManagerNetControl.getInstance().requestJoinGroupChat(String.valueOf(longitude), String.valueOf(latitude), String.valueOf(command), command_id, new GroupManagerNetControl.RequestCallback<FTFaceaBuildGroupJionBean>() {
            @Override
            public void onSuccess(FTFaceaBuildGroupJionBean rset, String etag) {
                if (rset == null) {
                    LogF.d(TAG, "rset is null");
                    Bundle bundle = new Bundle();
                    bundle.putInt("action", 295);
                    bundle.putString("COMMAND_ID", command_id);
                    bundle.putInt("reason", -1);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setAction("com.welravio.rcs.action.business");
                    RcsService.getService().sendBroadcast(intent);
                } else {
                    // A response without a group id is reported to listeners as failure 295.
                    if (!TextUtils.isEmpty(rset.getGroupId())) {
                        // The conversation and the group record are both keyed by the response's
                        // conversation id, not by its group id.
                        Conversation conv = new Conversation(rset.getConversationId());
                        conv.setDate(TimeManager.currentTimeMillis());
                        conv.setPerson(rset.getGroupName());
                        conv.setBoxType(8);
                        conv.setType(2);
                        ConversationUtils.insert(RcsService.getService(), conv);

                        // The stored record is read first, so fields not set below keep their
                        // stored values; a record whose status is 1 also gets a system
                        // conversation entry before its status is overwritten with 2.
                        final GroupInfo info = GroupInfoUtils.getInstance().getGroupInfoByID(rset.getConversationId());
                        if (info.getStatus() == 1) {
                            RcsGroupItem item = new RcsGroupItem();
                            item.groupChatId = rset.getConversationId();
                            SysMsgUtils.insertSystemConv(RcsService.getService(), 2, item);
                        }
                        info.setIdentify(rset.getGroupId());
                        info.setAddress(rset.getConversationId());
                        // Only a join way of -1 is replaced, with 5; any other stored value is
                        // kept, and the log shows which one was written.
                        if (info.getJointheway() == -1)
                            info.setJointheway(5);
                        LogF.i(TAG, "handleHttpJoinWall getJointheway = " + info.getJointheway());
                        info.setCommondId(rset.getCommandId());
                        info.setPerson(rset.getGroupName());
                        // Member count starts at 1 here; the detail fetch queued below can then
                        // store the server's member list.
                        info.setMemberCount(1);
                        info.setStatus(2);
                        info.setType(1);
                        GroupInfoUtils.getInstance().insertGroup(info);
                        // The command from the incoming message, not the one in the response, is
                        // cached under the conversation id.
                        RcsImServiceBinder.commandIDCache.put(rset.getConversationId(), command);

                        // Passes the group id with putInHead true, so if another fetch is running,
                        // this group goes right after it instead of to the end of the queue.
                        GroupInfoAction.getInstance().consumeAction(rset.getGroupId(), true);

                        // Action 296 carries the command id and name from the response plus both
                        // the conversation id and the group id.
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", 296);
                        bundle.putString("COMMAND_ID", rset.getCommandId());
                        bundle.putString("GROPU_CHAT_SUBJECT", rset.getGroupName());
                        bundle.putString("GROUP_CHAT_ID", rset.getConversationId());
                        bundle.putString("GROUP_CHAT_SESSIDENTITY", rset.getGroupId());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setAction("com.welravio.rcs.action.business");
                        RcsService.getService().sendBroadcast(intent);
                    } else {
                        LogF.d(TAG, "groupId is empty");
                        Bundle bundle = new Bundle();
                        bundle.putInt("action", 295);
                        bundle.putString("COMMAND_ID", command_id);
                        bundle.putInt("reason", -1);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setAction("com.welravio.rcs.action.business");
                        RcsService.getService().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A failed request keeps the same shape as the null and empty-id cases, with the
                // server code as reason instead of -1.
                Bundle bundle = new Bundle();
                bundle.putInt("action", 295);
                bundle.putString("COMMAND_ID", command_id);
                bundle.putInt("reason", code);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setAction("com.welravio.rcs.action.business");
                RcsService.getService().sendBroadcast(intent);
            }
        });
    }
}
