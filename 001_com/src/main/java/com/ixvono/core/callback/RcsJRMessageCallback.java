/*
 * Relays message events from the jrsdk JRMessageCallback interface to a MessageJRCallbackListener
 * under the same method names. Text, geo and file messages each have a received event and an
 * update event, and commands have receive and send-result events. The push message override is
 * empty, so the listener never sees those events.
 */
package com.ixvono.core.callback;

import com.zenrimex.rcs.jrsdk.JRMessageCallback;
import com.zenrimex.rcs.jrsdk.JRMessageItem;
import com.ixvono.core.listener.MessageJRCallbackListener;

import java.util.ArrayList;

public class RcsJRMessageCallback implements JRMessageCallback {
    private static final String TAG = "RcsJRMessageCallback";
    /**
     * Single listener for every relayed event, set once in the constructor with no null check.
     */
    private MessageJRCallbackListener mBusinessJRMsgCbListener;

    public RcsJRMessageCallback(MessageJRCallbackListener listener) {
        this.mBusinessJRMsgCbListener = listener;
    }


    @Override
    public void onPushMessageReceived(String xmlContent, String number, int pushType) {

    }

    @Override
    public void onTextMessageReceived(JRMessageItem jrMessageItem) {
        this.mBusinessJRMsgCbListener.onTextMessageReceived(jrMessageItem);
    }

    /**
     * Only the text update carries a state int; the geo and file update events pass the item
     * alone.
     */
    @Override
    public void onTextMessageUpdate(JRMessageItem jrMessageItem, int state) {
        this.mBusinessJRMsgCbListener.onTextMessageUpdate(jrMessageItem, state);
    }

    @Override
    public void onGeoMessageReceived(JRMessageItem jrMessageItem) {
        this.mBusinessJRMsgCbListener.onGeoMessageReceived(jrMessageItem);
    }

    @Override
    public void onGeoMessageUpdate(JRMessageItem jrMessageItem) {
        this.mBusinessJRMsgCbListener.onGeoMessageUpdate(jrMessageItem);
    }

    @Override
    public void onFileMessageReceived(JRMessageItem jrMessageItem) {
        this.mBusinessJRMsgCbListener.onFileMessageReceived(jrMessageItem);
    }

    @Override
    public void onFileMessageUpdate(JRMessageItem jrMessageItem) {
        this.mBusinessJRMsgCbListener.onFileMessageUpdate(jrMessageItem);
    }

    /**
     * The whole batch of offline messages goes through in one call, passing the same ArrayList
     * reference rather than a copy.
     */
    @Override
    public void onOfflineMessageReceive(ArrayList<JRMessageItem> arrayList) {
        this.mBusinessJRMsgCbListener.onOfflineMessageReceive(arrayList);
    }

    @Override
    public void onCommandReceive(JRMessageItem jrMessageItem, int command) {
        this.mBusinessJRMsgCbListener.onCommandReceive(jrMessageItem, command);
    }

    @Override
    public void onCommandSendResult(boolean succeed, String content, int code) {
        this.mBusinessJRMsgCbListener.onCommandSendResult(succeed, content, code);
    }


}
