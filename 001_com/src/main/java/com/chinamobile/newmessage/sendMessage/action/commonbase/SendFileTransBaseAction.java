/*
 * Base for send actions that can also cancel a file transfer by its transfer id.
 */
package com.chinamobile.newmessage.sendMessage.action.commonbase;

import com.chinamobile.newmessage.sendMessage.action.BaseAction;

public abstract class SendFileTransBaseAction implements BaseAction{
    public abstract void stopSendFile(String transferId);

}
