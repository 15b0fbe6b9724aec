/*
 * Sends a text message to a group after checking that a context, a group id and the content are
 * present.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.control.GroupChatControl;
import com.galratec.module_message.R;
import com.ixvono.business.util.GroupInfoUtils;

public class GroupSMSEditPresenterImpl{

    /**
     * Returns a string resource id describing the error, or -1 once the message has been handed to
     * GroupChatControl with the group's URI.
     */
    public int sendGroupSMS(Context context, String groupId, String sendContent){
        int result = -1;

        if (context == null || TextUtils.isEmpty(sendContent) || TextUtils.isEmpty(groupId)) {
            result = R.string.sms_content_empty;
            return result;
        } else {
            String uri = GroupInfoUtils.getInstance().getGroupUriByGroupId(groupId);

            GroupChatControl.rcsImMsgSendG(groupId,uri,sendContent);
            result = -1;

        }
        return result;

    }

}
