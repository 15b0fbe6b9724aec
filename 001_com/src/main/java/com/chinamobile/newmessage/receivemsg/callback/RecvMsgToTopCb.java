/*
 * Handles a message pin-to-top command by ignoring the bean's content. It asks ManagePersonalCfg
 * to fetch the pinned-message settings from the server. It treats online and offline beans alike
 * and always returns null.
 */
package com.chinamobile.newmessage.receivemsg.callback;

import android.content.Context;

import com.chinamobile.newmessage.sdklayer.ReceiveMsgPageInfo;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.utils.ManagePersonalCfg;
import com.ixvono.business.service.RcsService;

/**
 * 消息置顶指令
 */
public class RecvMsgToTopCb implements BaseCallback {
    private static final String TAG = RecvMsgToTopCb.class.getSimpleName();
    Context context = RcsService.getService();
    @Override
    public Object consumeCallback(ReceiveMsgPageInfo.MessageBean bean) {
        ManagePersonalCfg managePersonalCfg = ManagePersonalCfg.getInstance(MyApplication.getApplication());
        managePersonalCfg.getMessageTopFormServer();
        return null;
    }
}
