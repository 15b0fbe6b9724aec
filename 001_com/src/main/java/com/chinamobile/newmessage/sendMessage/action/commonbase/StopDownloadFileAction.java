/*
 * Turns a stop-download request into an event-bus event: the download key from the bundle becomes
 * the single parameter of a file event posted to the default bus.
 */
package com.chinamobile.newmessage.sendMessage.action.commonbase;

import android.os.Bundle;

import com.chinamobile.eventbus.Event;
import com.chinamobile.newmessage.sendMessage.action.BaseAction;
import com.ixvono.business.aidl.SendServiceMsg;

import org.greenrobot.eventbus.EventBus;

public class StopDownloadFileAction implements BaseAction {

    @Override
    public void consumeAction(SendServiceMsg sendMsg) {
        Bundle bundle = sendMsg.bundle;
        String downloadKey = bundle.getString("FILE_STOP_DOWNLOAD_KEY");
        Event event = new Event();
        event.eventSourceName = "file_event_source_name";
        // Type 2 separates this stop-download event from the stop-send event, which uses type 1
        // under the same source name.
        event.eventType = 2;
        event.params = new Object[]{downloadKey};
        EventBus.getDefault().post(event);
    }
}
