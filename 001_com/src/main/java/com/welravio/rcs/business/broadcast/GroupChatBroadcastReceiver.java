package com.welravio.rcs.business.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welravio.rcs.business.logic.GroupOperationRegistry;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.LogF;

import java.util.Iterator;

/**
 * Completes pending group operations when the outcome of a group chat invitation arrives as a
 * broadcast.
 */
public class GroupChatBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String groupChatId = intent.getStringExtra("GROUP_CHAT_ID");
        LogF.d("GroupChatBroadcastReceiver", "onReceive:  action: " + action + " groupChatId:" + groupChatId);
        // Pending operations live in a shared static list. If that list is null, the broadcast is
        // logged and otherwise ignored.
        if (GroupOperationRegistry.sGroupOprationList != null) {
            LogF.d("GroupChatBroadcastReceiver", " sGroupOprationList size: " + GroupOperationRegistry.sGroupOprationList.size());
            // Only an operation whose trimmed id equals the extra exactly is matched. A null extra
            // matches nothing, and an id with untrimmed whitespace in the extra never matches.
            if (action.equals("GROUP_CHAT_ACCPTED")) {
                Iterator<GroupOperationRegistry.GroupOperation> is = GroupOperationRegistry.sGroupOprationList.iterator();
                while (is.hasNext()) {
                    GroupOperationRegistry.GroupOperation groupOperation = is.next();
                    if (groupOperation != null && groupOperation.getGroupChatId().trim().equals(groupChatId)) {
                        // Remove the operation through the iterator before processing it. Removing
                        // it from the list directly while looping would throw
                        // ConcurrentModificationException, and the remove also ensures each
                        // operation is handed over only once.
                        is.remove();
                        com.welravio.rcs.business.logic.event.GroupChatStore.getInstance().processOperation(groupOperation);
                    }
                }
            } else if (action.equals("GROUP_CHAT_REJECTED")) {
                Iterator<GroupOperationRegistry.GroupOperation> is = GroupOperationRegistry.sGroupOprationList.iterator();
                while (is.hasNext()) {
                    GroupOperationRegistry.GroupOperation groupOperation = is.next();
                    if (groupOperation != null && groupOperation.getGroupChatId().trim().equals(groupChatId)) {
                        is.remove();
                        com.welravio.rcs.business.logic.event.GroupChatStore.getInstance().processOperation(groupOperation);
                    }
                }
                // A rejection also refreshes group chat messages, which an acceptance does not do.
                GroupChatUtils.updateMsgByGroupChat(context);
            } else if (action.equals("GROUP_CHAT_CANCELED")) {
                // A cancel is only logged, and no pending operation is removed.
                LogF.d("GroupChatBroadcastReceiver", "task onReceive server canceled");
            } else if (action.equals("GROUP_CHAT_CANCELED")) {
                Iterator<GroupOperationRegistry.GroupOperation> is = GroupOperationRegistry.sGroupOprationList.iterator();
                while (is.hasNext()) {
                    GroupOperationRegistry.GroupOperation groupOperation = is.next();
                    if (groupOperation != null && groupOperation.getGroupChatId().trim().equals(groupChatId)) {
                        is.remove();
                        com.welravio.rcs.business.logic.event.GroupChatStore.getInstance().processOperation(groupOperation);
                    }
                }
                LogF.d("GroupChatBroadcastReceiver", "task onReceive server released");
                GroupChatUtils.exit(context, groupChatId);
            }
        }
    }
}
