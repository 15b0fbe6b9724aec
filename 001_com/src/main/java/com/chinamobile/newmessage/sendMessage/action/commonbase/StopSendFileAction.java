/*
 * Turns a stop-send request into an event-bus event whose only parameter is the transfer id read
 * from the bundle.
 */
package com.chinamobile.newmessage.sendMessage.action.commonbase;

import android.os.Bundle;

import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;

import org.greenrobot.eventbus.EventBus;

public class StopSendFileAction implements BaseAction {

    @Override
    public void consumeAction(SendServiceMsg sendMsg) {
        Bundle bundle = sendMsg.bundle;
        String tid = bundle.getString("FILE_TRANSFER_ID");
        Event event = new Event();
        event.eventSourceName = "file_event_source_name";
        // Type 1 separates this stop-send event from the stop-download event, which shares the
        // same source name.
        event.eventType = 1;
        event.params = new Object[]{tid};
        EventBus.getDefault().post(event);
    }
}
