/*
 * Callback from insertCallBubleMsg that receives the new message row id after the background
 * insert.
 */
package com.ixvono.business.callmsgbuble;

public interface CallMsgInsertFinishListener {

    void onInsertFinish(int msgId);
}
