/*
 * Updates and reads mail-assistant rows through the caller's ContentResolver. It marks messages
 * seen and read, clears conversation unread counts, fetches the newest unseen message for an
 * address, and can insert a randomly filled message. Each method gets its resolver from the
 * Context it is given and keeps no state between calls.
 */
package com.welravio.rcs.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welravio.rcs.business.model.MailAssistant;
import com.welravio.rcs.business.model.Message;
import com.welravio.rcs.business.provider.Conversations;

import java.util.Random;

public class MailAssistantUtils {
	/**
	 * 去掉UUID的sip协议头
	 * 
	 * @param str
	 * @return
	 */
	private static String formatPA_UUID(String str) {
		// When "sip:" occurs anywhere in str, its first four characters are removed, e.g.
		// "sip:abc" becomes "abc"; otherwise str comes back unchanged.
		return str.contains("sip:") ? str.substring(4) : str;
	}

	/**
	 * 获取当前Uri的id
	 * 
	 * @param uri
	 * @return
	 */
	public static int getIdFromUri(Uri uri) {
		assert (uri != null);
		// parseId reads the last path segment as a long, and the cast keeps only its low 32 bits.
		return (int) ContentUris.parseId(uri);
	}

	public static void updateSeen(Context context, String address) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("seen", 1);
		values.put("read", 1);
		String selection = "address=?";
		// Only rows not yet seen are touched; String.valueOf turns a null address into the text
		// "null".
		selection += " AND seen<>1";
		resolver.update(Conversations.MailAssistantMessages.CONTENT_URI, values, selection, new String[] { String.valueOf(address) });
	}

	public static void updateSeen(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("seen", 1);
		values.put("read", 1);
		String selection = "seen<>1";
		resolver.update(Conversations.MailAssistantMessages.CONTENT_URI, values, selection, null);
		// After the unseen messages are marked, the conversation unread counts are reset through
		// updateUnreadCount(context).
		updateUnreadCount(context);
	}

	/**
	 * 将该会话的未读数清零
	 * 
	 * @param context
	 * @param address
	 */
	public static void updateUnreadCount(Context context, String address) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("unread_count", 0);
		String selection = "address=?";
		resolver.update(Conversations.MailAssistantConversation.CONTENT_URI, values, selection, new String[] { String.valueOf(address) });
	}

	public static void updateUnreadCount(Context context) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("unread_count", 0);
		// An empty selection string with no arguments is handed to the provider, while
		// updateMailAssistantConversation passes null for the same column.
		String selection = "";
		resolver.update(Conversations.MailAssistantConversation.CONTENT_URI, values, selection, null);
	}

	/**
	 * 所有会话未读数清零
	 * 
	 * @param context
	 */
	public static void updateMailAssistantConversation(Context context) {
		if (context == null)
			return;
		ContentValues values = new ContentValues();
		values.put("unread_count", 0);
		ContentResolver cr = context.getContentResolver();
		cr.update(Conversations.MailAssistantConversation.CONTENT_URI, values,
				null, null);
	}

	public static void temp(Context context) {
		MailAssistant mailAssistant = new MailAssistant();
		String[] back = { "13800000000@mail.example", "13811111111",
				"15500000001", "15500000002" };
		Random random = new Random();
		// A random index from 0 to 3 picks one of four fixed addresses, used as both address and
		// sender number. The random id below 100000000 serves as both message id and mail id.
		int n = random.nextInt(4);
		mailAssistant.setAddress(back[n]);
		String msgId = ("" + random.nextInt(100000000));
		mailAssistant.setMsgId(msgId);
		mailAssistant.setMailId(msgId);
		mailAssistant.setFromNumber(back[n]);
		mailAssistant.setSeen(0);
		mailAssistant.setRead(0);
		mailAssistant.setStatus(2);
		mailAssistant.setDate(System.currentTimeMillis());
		mailAssistant.setType(1);
		mailAssistant.setBody(" ");
		mailAssistant.setMailTitle("");
		mailAssistant.setMailSummary("");
		mailAssistant.setFromAddress("xxxxxl@139.com");
		mailAssistant.setSendTime(System.currentTimeMillis());
		mailAssistant.setAttachedCount("");
		mailAssistant.setAttachedNameString("");
		MessageUtils.insertMailAssistant(context, mailAssistant);
	}
	/**
	 * 获取指定地址（address）最后一条未读短信
	 * 
	 * @param context
	 * @param numAddress
	 * @return
	 */
	public static Message getLastMessage(Context context, String numAddress) {
		Message msg = null;
		if (context == null || StringUtil.isEmpty(numAddress)) {
			return msg;
		}
		ContentResolver contentResolver = context.getContentResolver();

		String selection = "address=?";
		selection = selection + " AND seen=0";

		Cursor cursor = contentResolver.query(Conversations.MailAssistantMessages.CONTENT_URI,
				new String[] { "address", "timestamp" },
				selection, new String[] { numAddress }, "date desc limit 1");
		if (cursor != null) {
			try {
				// Only address and timestamp are copied into the Message. Null comes back when
				// context or address is missing or no unseen row exists.
				if (cursor.moveToFirst()) {
					String address = cursor.getString(0);
					long time = cursor.getLong(1);

					msg = new Message();
					msg.setAddress(address);
					msg.setTimestamp(time);
				}
			} finally {
				cursor.close();
			}
		}
		return msg;
	}
}
