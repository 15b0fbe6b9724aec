/*
 * Handles incoming SMS broadcasts: the PDUs are joined into one body and one sender address, then
 * the message is either filtered or stored. When the do-not-disturb switch is on and the sender is
 * on the intercept list, or is unknown while stranger interception is on, the message goes through
 * MessageUtils.insertMessage and handling stops. Otherwise insertSms writes an unread row to the
 * SMS provider and reads back its thread id. updateConversation then refreshes the cached
 * conversation under that thread. Before KitKat the ordered SMS_RECEIVED broadcast is handled and
 * aborted; from KitKat on only SMS_DELIVER is handled. A default SMS app finally broadcasts an
 * unread-count change.
 */
package com.welravio.rcs.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.welravio.rcs.business.model.Conversation;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.ConvCache;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.MessageUtils;
import com.welravio.rcs.util.NumberUtils;

import java.util.UUID;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogF.d("SmsReceiver", "-----SmsReceiver onReceive()-----");
        String action = intent.getAction();
        // extractMessages returns null when the intent has no PDUs; otherwise index 0 is the
        // joined body and index 1 the sender.
        String info[] = extractMessages(intent);
        // Stays -1 when the extra is missing, and that -1 is then stored as the subscription id.
        int subscription = -1;
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            if (bundle.containsKey("subscription")) {
                subscription = bundle.getInt("subscription");
            }
        }
        if (info != null) {
            String body = info[0];
            String address = info[1];
            LogF.d("SmsReceiver", "action = " + action + "\naddress = " + address + "\nbody = " + body);
            int apiVersion = Build.VERSION.SDK_INT;
            // Before KitKat every app could see SMS_RECEIVED as an ordered broadcast, so this
            // branch aborts it after handling to keep lower-priority receivers from getting it.
            if (apiVersion < Build.VERSION_CODES.KITKAT) {
                if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
                    // Interception needs the switch on and then either a list match or, with
                    // stranger interception on, no matching contact; for example an unknown number
                    // is stored here only when both switch and stranger setting are true.
                    if (DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context)
                            && (BlackWhiteListDBManager.isNeedIntercept(address)
                            || (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context)
                                    && (ContactsCache.getInstance().searchContactByNumber(address) == null)))) {
                        Message msg = new Message();
                        msg.setAddress(address);
                        msg.setBody(body);
                        msg.setDate(System.currentTimeMillis());
                        msg.setType(1);
                        msg.setBoxType(1);
                        msg.setMsgId(UUID.randomUUID().toString());
                        MessageUtils.insertMessage(context, msg);
                        abortBroadcast();
                        return;
                    }
                    // A null thread id means the read-back failed; the row is still stored but no
                    // conversation is cached.
                    String threadId = insertSms(address, body, context, subscription);
                    if (threadId != null) {
                        updateConversation(address, body, threadId);
                    }
                    abortBroadcast();
                }
            } else {
                // From KitKat on SMS_DELIVER only goes to the default SMS app, so this path only
                // runs when this app holds that role.
                if ("android.provider.Telephony.SMS_DELIVER".equals(action)) {
                    if (DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context)
                            && (BlackWhiteListDBManager.isNeedIntercept(address)
                            || (DonotDisturbeSetting.DisturbeSP.isInterceptStranger(context)
                                    && (ContactsCache.getInstance().searchContactByNumber(address) == null)))) {
                        Message msg = new Message();
                        msg.setAddress(address);
                        msg.setBody(body);
                        msg.setDate(System.currentTimeMillis());
                        msg.setType(1);
                        msg.setBoxType(1);
                        msg.setMsgId(UUID.randomUUID().toString());
                        MessageUtils.insertMessage(context, msg);
                        // Returning here also skips the unread-count broadcast below, as does the
                        // intercept return in the branch above.
                        return;
                    }
                    String threadId = insertSms(address, body, context, subscription);
                    if (threadId != null) {
                        updateConversation(address, body, threadId);
                    }
                    abortBroadcast();
                }
            }

            // Any action that reaches this point, handled or not, triggers the unread-count
            // broadcast when this is the default SMS app.
            if (AndroidUtil.isDefaultSms(context)) {
                Intent mmsedIntent = new Intent("com.welravio.rcs.notification.UNREAD_SMS_MMS_COUNT");
                mmsedIntent.putExtra("mms_sms_change_type_key", 0);
                context.sendBroadcast(mmsedIntent);
            }
        }
    }

    /**
     * Looks up the cached conversation by address, also trying the address with the "12520" prefix
     * added or removed. When a match is found that way, the matched key replaces address for the
     * cache writes.
     */
    private void updateConversation(String address, String body, String threadId) {
        Conversation conv = ConvCache.get().get(address);
        if (conv == null) {
            // Addresses of five characters or fewer, e.g. "12345", always get a new Conversation
            // without the prefix lookup.
            if (address.length() > 5) {
                // Example: "13800000000" missing from the cache is retried as "1252013800000000";
                // if found, the thread id and conversation are stored under that longer key.
                if (!address.startsWith("12520")) {
                    conv = ConvCache.get().get("12520" + address);
                    if (conv == null) {
                        conv = new Conversation(address);
                    } else {
                        address = "12520" + address;
                    }
                } else if (address.startsWith("12520")) {
                    // Example: "1252013800000000" is retried as "13800000000", and a hit makes the
                    // short form the key.
                    String cmccConvKey = address.substring("12520".length(), address.length());
                    conv = ConvCache.get().get(cmccConvKey);
                    if (conv == null) {
                        conv = new Conversation(address);
                    } else {
                        address = cmccConvKey;
                    }
                } else {
                    conv = new Conversation(address);
                }
            } else {
                conv = new Conversation(address);
            }
        }
        // Fields are set whether the conversation was found or new, marking it unread with the
        // latest body and current time.
        conv.setBody(body);
        conv.setRead(0);
        conv.setDate(System.currentTimeMillis());
        conv.setStatus(2);
        conv.setType(1);
        conv.setBoxType(1024);
        LogF.d("SmsReceiver", "updateConvCache sms unread :" + conv);
        ConvCache.get().addThreadId(address, threadId);
        ConvCache.get().add(address, conv, 0);
    }

    /**
     * Inserts the message as an unread, unseen inbox row (type 1), then queries the thread_id the
     * provider gave rows with this address. Returns null on a null cursor, no rows or an
     * exception.
     */
    private String insertSms(String address, String body, Context context, int subscription) {
        String threadId;
        threadId = null;
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", Long.valueOf(System.currentTimeMillis()));
        values.put("type", Integer.valueOf(1));
        values.put("read", Integer.valueOf(0));
        values.put("seen", Integer.valueOf(0));
        // Store the subscription id on Lollipop and later
        int apiVerison = Build.VERSION.SDK_INT;
        // The subscription column is written only on Lollipop and later.
        if (apiVerison >= Build.VERSION_CODES.LOLLIPOP) {
            String subIdField = "";
            if (apiVerison == Build.VERSION_CODES.LOLLIPOP) {
                subIdField = "sub_id";
            } else if (apiVerison > Build.VERSION_CODES.LOLLIPOP) {
                subIdField = "sub_id";
            }
            values.put(subIdField, subscription);
        }
        contentResolver.insert(Conversations.Sms.CONTENT_URI, values);
        LogF.d("SmsReceiver", "insertSMSDb,address = " + address + "\nbody = " + body);
        try {
            // The query matches any row for the address, so the first row returned decides the
            // thread id used for the cache.
            Cursor cursor = context.getContentResolver().query(Conversations.Sms.CONTENT_URI,
                    new String[] { "thread_id" }, Conversations.getAddressSelection(address), null, null);
            if (cursor != null) {
                cursor.move(-1);
                int count = cursor.getCount();
                if (count <= 0 || !cursor.moveToNext())
                    threadId = null;
                else
                    threadId = cursor.getString(0);
                // Rows were found but the first had no thread id; this is logged as an error and
                // null is returned.
                if (count > 0 && TextUtils.isEmpty(threadId)) {
                    LogF.e("SmsReceiver", "!err\u3000query sms.thread with address=" + address + ",count=" + count + ",threadId=" + threadId);
                }
                cursor.close();
            } else {
                threadId = null;
            }
        } catch (Exception ex) {
            LogF.e("SmsReceiver", ex.getLocalizedMessage());
        }
        LogF.d("SmsReceiver", "insertSMSDb, threadId = " + threadId);
        return threadId;
    }

    /**
     * Builds each PDU into an SmsMessage and joins their display bodies in order, so a message
     * split across several PDUs comes back as one body.
     */
    private String[] extractMessages(Intent intent) {
        if (intent == null)
            return null;
        if (intent.getExtras() == null)
            return null;
        Object pdus[] = (Object[]) intent.getExtras().get("pdus");
        if (pdus == null)
            return null;
        SmsMessage messages[] = (SmsMessage[]) null;
        if (pdus == null) {
            return null;
        } else {
            messages = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++)
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

            String display_phone_num = null;
            StringBuilder bodyText = null;
            SmsMessage arr[] = messages;
            int k = arr.length;
            int j = 0;
            while (j < k) {
                SmsMessage msg = arr[j];
                // The sender comes only from the first PDU and is normalized through
                // NumberUtils.getPhone; the builder's initial size is 70 characters per PDU, e.g.
                // 210 for three.
                if (display_phone_num == null) {
                    display_phone_num = msg.getOriginatingAddress();
                    display_phone_num = NumberUtils.getPhone(display_phone_num);
                    bodyText = new StringBuilder(messages.length * 70);
                }
                bodyText.append(msg.getDisplayMessageBody());
                j++;
            }
            // Body first, sender second, matching how onReceive reads the array.
            String result[] = new String[2];
            result[0] = bodyText.toString();
            result[1] = display_phone_num;

            return result;
        }
    }
}
