package com.galratec.module_message.ui.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.proxys.modulemessage.MessageProxy;
import com.galratec.module_message.R;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.provider.Conversations;

/**
 * Told by the message module when a message comes in (MessageProxy's sendMsgNotificationBroadcast): puts
 * the chat's newest message in the status bar, one notification a chat, opening the chat when tapped.
 */
public class MsgNotificationReceiver extends BroadcastReceiver {

    /** The channel that MyApplication creates for new messages. */
    static final String CHANNEL_ID = "id_prinofen_message_notification";
    /** BusinessGlobalLogic.SMS_SEND_ADDRESS: who sent a group message. */
    static final String EXTRA_SEND_ADDRESS = "smsSendAddress";

    @Override
    public void onReceive(Context context, Intent intent) {
        String address = intent.getStringExtra("address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        String person = null;
        String body = null;
        int boxType = 1;
        Cursor cursor = context.getContentResolver().query(Conversations.Conversation.CONTENT_URI,
                new String[]{Conversation.COLUMN_NAME_PERSON, Conversation.COLUMN_NAME_BODY, Conversation.COLUMN_NAME_BOX_TYPE},
                Conversation.COLUMN_NAME_ADDRESS + "=?", new String[]{address}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    person = cursor.getString(0);
                    body = cursor.getString(1);
                    boxType = cursor.getInt(2);
                }
            } finally {
                cursor.close();
            }
        }
        boolean group = (boxType & 8) > 0;
        Bundle bundle = group
                ? MessageProxy.instance.getServiceInterface().getGroupBundleFromAddress(context, address)
                : MessageProxy.instance.getServiceInterface().getMessageEditBundle(context, address, person, null);
        Intent open = MessageProxy.instance.getUiInterface().getMessageDetailActivityIntent(context);
        PendingIntent content = null;
        if (open != null) {
            if (bundle != null) {
                open.putExtras(bundle);
            }
            open.putExtra(MessageModuleConst.MsgNotificationReceiverConst.FROM_MSG_NOTIFICATION, true);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            content = PendingIntent.getActivity(context, address.hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        String sender = intent.getStringExtra(EXTRA_SEND_ADDRESS);
        String text = body == null ? "" : body;
        if (group && !TextUtils.isEmpty(sender)) {
            text = sender + ": " + text;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_notify)
                .setContentTitle(TextUtils.isEmpty(person) ? address : person)
                .setContentText(text)
                .setAutoCancel(true);
        if (content != null) {
            builder.setContentIntent(content);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(address.hashCode(), builder.build());
    }
}
