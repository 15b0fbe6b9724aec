/*
 * Runs a repeating check on a handler for as long as the service exists: onCreate posts message 2,
 * each handling reposts it 90 seconds later, and onDestroy removes it. Each check asks
 * MessageUtils for waiting messages, group chats and platform messages, in that order. It looks
 * only at the first entry of each and calls TimeOutManager.onMessageTimeOut when that entry's date
 * is more than 90 seconds old.
 */
package com.welravio.rcs.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.welravio.rcs.business.model.Group;
import com.welravio.rcs.business.model.Platform;
import com.welravio.rcs.ui.logic.ServiceStateChecker;
import com.welravio.rcs.ui.logic.TimeOutManager;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;

import java.util.List;

/**
 * Periodically checks the oldest waiting message, group chat and platform
 * message and triggers timeout handling when one has waited too long.
 */
public class MessageTimeOutService extends Service {
    /**
     * Both the repeat interval and the age limit for a waiting item, in milliseconds (90 000).
     */
    private int timeoutMillis = 90 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.sendEmptyMessage(2);
        LogF.d("MessageTimeOutService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(2);
        LogF.d("MessageTimeOutService", "onDestroy");
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (2 == msg.what) {
                // Reposting before the check keeps the cycle going even when the check returns
                // early.
                handler.sendEmptyMessageDelayed(2, timeoutMillis);
                checkMessageTimeOut();
            }
        }
    };

    private void checkMessageTimeOut() {
        LogF.e("MessageTimeOutService", "checkMessageTimeOut");
        // When the service state is not available, this pass is skipped, but the next one is
        // already scheduled.
        if (!ServiceStateChecker.isAvailable()) {
            LogF.e("MessageTimeOutService", "checkMessageTimeOut return");
            return;
        }
        Context context = getBaseContext();
        List<com.welravio.rcs.business.model.Message> listMsg = MessageUtils.getWaitingMsg(context, com.welravio.rcs.business.model.Message.class);
        if (listMsg.size() > 0) {
            com.welravio.rcs.business.model.Message messageNew = listMsg.get(0);
            // Dates are compared as epoch milliseconds: an item dated 100 000 ms ago exceeds 90
            // 000 and triggers the timeout. The early returns mean at most one timeout call per
            // pass.
            if (System.currentTimeMillis() - messageNew.getDate() > timeoutMillis) {
                TimeOutManager.getInstance().onMessageTimeOut();
                return;
            }
        }
        List<Group> groupChatNew = MessageUtils.getWaitingGroupChat(context, Group.class);
        if (groupChatNew.size() > 0) {
            Group group = groupChatNew.get(0);
            if (System.currentTimeMillis() - group.getDate() > timeoutMillis) {
                TimeOutManager.getInstance().onMessageTimeOut();
                return;
            }
        }
        List<Platform> platformeddingList = MessageUtils.getWaitingPlatform(context, Platform.class);
        if (platformeddingList.size() > 0) {
            Platform platform = platformeddingList.get(0);
            if (System.currentTimeMillis() - platform.getDate() > timeoutMillis) {
                TimeOutManager.getInstance().onMessageTimeOut();
            }
        }
    }
}
