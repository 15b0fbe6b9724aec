/*
 * Completes pending group operations when the group-chat service broadcasts a result for a group.
 * On an accept, reject or release action it walks the shared
 * BusinessGroupChatLogic.sGroupOprationList. It takes out every operation whose trimmed group id
 * equals the GROUP_CHAT_ID extra and hands each one to RcsTaskManager. After that, a reject also
 * updates messages for group chats and a release leaves the group, while a cancel is only logged.
 * When the shared list is null the broadcast does nothing.
 */
package com.welravio.rcs.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvono.business.logic.BusinessGroupChatLogic;
import com.ixvono.business.logic.common.RcsTaskManager;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;

import java.util.Iterator;

public class GroupChatBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String groupChatId = intent.getStringExtra("GROUP_CHAT_ID");
        LogF.d("GroupChatBroadcastReceiver", "onReceive:  action: " + action + " groupChatId:" + groupChatId);
        if (BusinessGroupChatLogic.sGroupOprationList != null) {
            LogF.d("GroupChatBroadcastReceiver", " sGroupOprationList size: " + BusinessGroupChatLogic.sGroupOprationList.size());
            if (action.equals("GROUP_CHAT_ACCPTED")) {
                Iterator<BusinessGroupChatLogic.GroupOperation> is = BusinessGroupChatLogic.sGroupOprationList.iterator();
                while (is.hasNext()) {
                    BusinessGroupChatLogic.GroupOperation groupOperation = is.next();
                    // Only the stored id is trimmed, not the extra, so an extra with surrounding
                    // spaces never matches, and a null extra matches nothing.
                    if (groupOperation != null && groupOperation.getGroupId().trim().equals(groupChatId)) {
                        // Removing through the iterator before running the operation keeps it from
                        // being picked up again and avoids a ConcurrentModificationException from
                        // this loop.
                        is.remove();
                        RcsTaskManager.getInstance().run(groupOperation);
                    }
                }
            } else if (action.equals("GROUP_CHAT_REJECTED")) {
                Iterator<BusinessGroupChatLogic.GroupOperation> is = BusinessGroupChatLogic.sGroupOprationList.iterator();
                while (is.hasNext()) {
                    BusinessGroupChatLogic.GroupOperation groupOperation = is.next();
                    if (groupOperation != null && groupOperation.getGroupId().trim().equals(groupChatId)) {
                        is.remove();
                        RcsTaskManager.getInstance().run(groupOperation);
                    }
                }
                GroupChatUtils.updateMsgByGroupChat(context);
            } else if (action.equals("GROUP_CHAT_CANCELED")) {
                // On a cancel, pending operations for the group stay in the list.
                LogF.d("GroupChatBroadcastReceiver", "task onReceive server canceled");
            } else if (action.equals("GROUP_CHAT_RELEASEED")) {
                Iterator<BusinessGroupChatLogic.GroupOperation> is = BusinessGroupChatLogic.sGroupOprationList.iterator();
                while (is.hasNext()) {
                    BusinessGroupChatLogic.GroupOperation groupOperation = is.next();
                    if (groupOperation != null && groupOperation.getGroupId().trim().equals(groupChatId)) {
                        is.remove();
                        RcsTaskManager.getInstance().run(groupOperation);
                    }
                }
                LogF.d("GroupChatBroadcastReceiver", "task onReceive server released");
                GroupChatUtils.exit(context, groupChatId);
            }
        }
    }
}
