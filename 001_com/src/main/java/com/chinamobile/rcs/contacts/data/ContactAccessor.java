/*
 * Wraps the Android contacts, groups, call log and SMS providers behind one abstract accessor
 * whose concrete subclass is chosen by reflection in init and reached through getInstance.
 * Subclasses supply contact loading, group membership lookups and edit intents. The shared methods
 * here run ContentResolver queries and batch operations against the static mContext, which init
 * must set before any instance method runs. Call-log readers merge rows by a number's min-match
 * key, sort them newest first with callLogComparator, and fill the static weightMap and list
 * fields that other code reads afterward. Most methods catch their own exceptions and return null,
 * 0, -1 or an empty collection instead of throwing.
 */
package com.chinamobile.rcs.contacts.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.icloud.im.sync.model.ComingCallShowKind;
import com.chinamobile.icloud.im.sync.model.DataKind;
import com.chinamobile.icloud.im.sync.model.EmailKind;
import com.chinamobile.icloud.im.sync.model.EventKind;
import com.chinamobile.icloud.im.sync.model.ImKind;
import com.chinamobile.icloud.im.sync.model.NoteKind;
import com.chinamobile.icloud.im.sync.model.OrganizationKind;
import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.model.StructuredPostalKind;
import com.chinamobile.icloud.im.sync.model.WebsiteKind;
import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.contactSelection.model.CallerInfoQuery;
import com.chinamobile.rcs.contacts.contactSelection.model.UsuallyContact;
import com.chinamobile.rcs.contacts.donotdistrube.SmsMessage;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.Contact;
import com.chinamobile.rcs.contacts.model.DetailContact;
import com.chinamobile.rcs.contacts.model.GroupKind;
import com.ixvono.business.contact.model.PinYin;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.GroupUtils;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base for the concrete accessors; the NewApi suppression silences lint about newer provider
 * constants such as Telephony.Sms that the shared methods use without version checks.
 */
@SuppressLint("NewApi")
public abstract class ContactAccessor {
	/**
	 * Pair of a group row id and a raw contact id, read from one group-membership data row by
	 * getAllGroupMembers. As a non-static inner class, each instance is bound to an accessor
	 * instance.
	 */
	public class Member {
		public int groupId;
		public int rawId;
	}

	private static final boolean DEBUG = false;
	private static final String TAG = ContactAccessor.class.getSimpleName();
	/**
	 * Application context used by every instance method; init replaces it on every call, even when
	 * the singleton already exists.
	 */
	protected static Context mContext;
	/**
	 * Index into rows built from CALLER_ID_PROJECTION, whose order is contact id, raw contact id,
	 * display name, number; CONTACT_ID_COLUMN and CONTACT_NAME_COLUMN index the same rows.
	 */
	public static final int RAW_CONTACT_ID_COLUMN = 1;
	/**
	 * 联系人id.
	 */
	public static final int CONTACT_ID_COLUMN = 0;

	/**
	 * 联系人姓名.
	 */
	public static final int CONTACT_NAME_COLUMN = 2;

	protected Uri contactUri;
	public final HashMap<Long, Integer> mUnreadCountMap = new HashMap<Long, Integer>();
	/**
	 * Singleton that init sets once and reuses afterward; later init calls only refresh mContext.
	 */
	private static ContactAccessor sInstance;
	/**
	 * Sort clause on display names using the provider's localized collation; getAllGroupMembers
	 * also applies it to its group-membership query.
	 */
	public static final String CONTACT_DEFAULT_SORT = "display_name COLLATE LOCALIZED ASC";

	/**
	 * Picks the concrete subclass by name and builds it through its no-argument constructor. Only
	 * the branch taken when the ApplicationUtils platform check passes and the SDK level is 7 or
	 * lower selects a different class; every other case gets ContactAccessorSdk5. The SDK level is
	 * parsed from the legacy string field.
	 */
	public static void init(Context context) {
		mContext = context;
		if (sInstance == null) {
			int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
			String className;
			if (ApplicationUtils.isOphone()) {
				if (sdkVersion <= 7) {
					className = "com.chinamobile.rcs.contacts.data.ContactAccessorSdkOPhone";
				} else {
					className = "com.chinamobile.rcs.contacts.data.ContactAccessorSdk5";
				}
			} else {
				className = "com.chinamobile.rcs.contacts.data.ContactAccessorSdk5";
			}
			try {
				// asSubclass throws ClassCastException if the loaded class does not extend
				// ContactAccessor, and the catch turns that into IllegalStateException like any
				// other failure.
				sInstance = Class.forName(className)
						.asSubclass(ContactAccessor.class).newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Initialises lazily with the context from App when init has not run yet. If the subclass
	 * cannot be created, init throws IllegalStateException instead of this method returning null.
	 */
	public static ContactAccessor getInstance() {
		if (sInstance == null) {
			init(App.getAppContext());
		}
		return sInstance;
	}

	public abstract int createNewGroup(String groupName);

	public abstract int deleteContacts(List<Integer> rawIds);

	public abstract int deleteContactsFromGroup(int groupId, List<Integer> rawIds);

	public abstract Map<Integer, Boolean> isExistContactsInGroup(int groupId, List<Integer> rawIds);

	public abstract SimpleContact getSimpleContact(int rawId);

	public abstract DetailContact getDetailContact(int contactId);

	public abstract List<PhoneKind> getContactPhones(long contactId);
	
	public abstract List<EmailKind> getContactEmails(int rawId);

	public abstract String getContactBrithday(int rawId);

	public abstract GroupList getContactInGroups(int rawId);

	public abstract List<Integer> getGroupMembers(int groupId);

	public abstract Hashtable<Integer, SimpleContact> loadContactList();

	public abstract Hashtable<Integer, Integer> loadRawIdVersionTable();

	public abstract List<BaseContact> loadStarContactList();

	/**
	 * Base version writes nothing and returns null, so callers must handle a null result.
	 */
	public List<Uri> insertContact(SimpleContact contact) {
		return null;
	}

	/**
	 * Base version does nothing.
	 */
	public void updateBuildInContact(SimpleContact contact) {
	}

	/**
	 * Sets the starred flag on one raw contact, then writes data13 on every data row of that raw
	 * contact, with the same id argument for both. A failure in either update is only printed, so
	 * the first update can stick while the second does not.
	 */
	public void updateContactStarred(int rawId, int star) {
		String[] rawWhereParams = new String[] { String.valueOf(rawId) };
		ContentValues values = new ContentValues();
		values.put(ContactsContract.RawContacts.STARRED, star);

		// data13 记录加星标的时间，取消星标时置0
		ContentValues dataValues = new ContentValues();
		if (star == 1) {
			dataValues.put("data13", System.currentTimeMillis());
		} else {
			dataValues.put("data13", 0);
		}
		try {
			mContext.getContentResolver().update(
					ContactsContract.RawContacts.CONTENT_URI, values, "_id=?",
					rawWhereParams);
			mContext.getContentResolver().update(
					ContactsContract.Data.CONTENT_URI, dataValues,
					"raw_contact_id=?", rawWhereParams);// 同步更新APP存储的星标时间
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Batched form of updateContactStarred: for n ids it queues a starred update and a data13
	 * update per id, giving 2n operations sent in one applyBatch call. Yield is allowed on each
	 * operation, so the provider may commit between them. Any exception is only logged, and an
	 * empty list still sends an empty batch.
	 */
	public void updateContactStarred(List<Integer> rawIds, int star) {

		try {
			ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();
			for (int i = 0; i < rawIds.size(); i++) {
				String[] rawWhereParams = new String[] { String.valueOf(rawIds.get(i)) };
				operationList
						.add(ContentProviderOperation
								.newUpdate(
										ContactsContract.RawContacts.CONTENT_URI)
								.withValue(
										ContactsContract.RawContacts.STARRED,
										star).withSelection("_id =? ",
										rawWhereParams)
								.withYieldAllowed(true).build());
				// The timestamp is taken per id, so ids in one batch can get slightly different
				// times.
				long systemTime = 0;
				if (star == 1) {
					systemTime = System.currentTimeMillis();
				}
				operationList
						.add(ContentProviderOperation
								.newUpdate(ContactsContract.Data.CONTENT_URI)
								.withValue(
										"data13",
										systemTime).withSelection(
										"raw_contact_id =? ", rawWhereParams)
								.withYieldAllowed(true).build());
			}

			mContext.getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, operationList);
		} catch (Exception e) {
			LogUtils.e(TAG, e.getMessage());
		}
	}

	/**
	 * 增加短信.
	 * 
	 * @param smsMessage
	 *            智能云短信实体类
	 * @param isRead
	 *            是否已读
	 * @return 插入短信ID
	 */
	public int insertSmsMessage(SmsMessage smsMessage, boolean isRead) {
		// Writes one row to the SMS provider and returns its new id cast to int. Any failure makes
		// the method return 0, including a null insert result, which makes parseId throw.
		try {
			Uri uri = Telephony.Sms.CONTENT_URI;
			ContentValues values = new ContentValues();
			values.put(Telephony.Sms.BODY, smsMessage.getBody());
			values.put(Telephony.Sms.TYPE, smsMessage.getBoxType());
			// Box types from MESSAGE_TYPE_SENT upward store the recipient as the address, and
			// lower types store the sender. The address is trimmed, so a null to or from value
			// throws and the method returns 0.
			if (smsMessage.getBoxType() >= Telephony.Sms.MESSAGE_TYPE_SENT) {
				values.put(Telephony.Sms.ADDRESS, smsMessage.getTo().trim());
			} else {
				values.put(Telephony.Sms.ADDRESS, smsMessage.getFrom().trim());
			}
			if (isRead) {
				values.put(Telephony.Sms.READ, 1);
			} else {
				values.put(Telephony.Sms.READ, 0);
			}
			// -1 is the provider's STATUS_NONE value, meaning no delivery status.
			values.put(Telephony.Sms.STATUS, -1);
			values.put(Telephony.Sms.DATE, smsMessage.getDate().getTime());
			if (Build.MODEL.equals("HTC 802t")) {
			}
			Uri result = mContext.getContentResolver().insert(uri, values);
			// ContentUris.parseId reads the numeric last path segment of the returned row URI.
			return (int) ContentUris.parseId(result);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Returns the newest inbox message, or null. The second query runs only if the first threw or
	 * returned no cursor. The cursor is closed here in finally as well as inside
	 * mappingSmsMessage.
	 */
	public SmsMessage getLastSmsInboxMessage() {
		Cursor cursor = null;
		try {
			SmsMessage lastMsg = null;
			try {
				// The last projection entry carries its own FROM, WHERE, ORDER BY and LIMIT text
				// and ends in a SQL line-comment marker, so whatever the provider appends after it
				// is ignored and at most the newest inbox row with deleted=0 comes back.
				cursor = mContext
						.getContentResolver()
						.query(Telephony.Sms.Inbox.CONTENT_URI,
								new String[] {
										Telephony.Sms._ID,
										Telephony.Sms.THREAD_ID,
										Telephony.Sms.ADDRESS,
										Telephony.Sms.DATE,
										Telephony.Sms.TYPE,
										Telephony.Sms.BODY,
										Telephony.Sms.STATUS,
										Telephony.Sms.READ,
										Telephony.Sms.SUBJECT,
										Telephony.Sms.SERVICE_CENTER
												+ " from "
												+ "sms"
												+ " where "
												+ Telephony.Sms.TYPE + "="
												+ Telephony.Sms.MESSAGE_TYPE_INBOX
												+ " and "
												+ "deleted"
												+ "=0" + " order by "
												+ Telephony.Sms._ID + " desc limit 1 --" },
								null, null, null);
			} catch (Throwable e) {
				LogUtils.d(TAG, e.toString());
				cursor = null;
			}
			// Retries the same query without the deleted=0 condition when the first attempt threw
			// or gave no cursor.
			if (cursor == null) {
				try {
					cursor = mContext
							.getContentResolver()
							.query(Telephony.Sms.Inbox.CONTENT_URI,
									new String[] {
											Telephony.Sms._ID,
											Telephony.Sms.THREAD_ID,
											Telephony.Sms.ADDRESS,
											Telephony.Sms.DATE,
											Telephony.Sms.TYPE,
											Telephony.Sms.BODY,
											Telephony.Sms.STATUS,
											Telephony.Sms.READ,
											Telephony.Sms.SUBJECT,
											Telephony.Sms.SERVICE_CENTER
													+ " from "
													+ "sms"
													+ " where "
													+ Telephony.Sms.TYPE
													+ "="
													+ Telephony.Sms.MESSAGE_TYPE_INBOX
													+ " order by "
													+ Telephony.Sms._ID
													+ " desc limit 1 --" },
									null, null, null);
				} catch (Throwable e) {
					LogUtils.d(TAG, e.toString());
				}
			}
			// mappingSmsMessage accepts a null cursor and returns an empty list for it, so lastMsg
			// stays null when both queries failed.
			MessageList messages = mappingSmsMessage(cursor);
			if (!messages.isEmpty()) {
				lastMsg = (SmsMessage) messages.get(0);
			}
			return lastMsg;
		} catch (Exception e) {
			LogUtils.d(TAG, e.getMessage() + " ");
			return null;
		} finally {
			closeCursor(cursor);
		}
	}

	public void closeCursor(Cursor cursor) {
		ApplicationUtils.closeCursor(cursor);
	}

	/**
	 * Turns each cursor row into an SmsMessage, reading columns by name so any projection that
	 * holds them works. A row that throws, for example on a missing column or a null address, is
	 * logged and skipped. The cursor is closed here once iteration ends, so callers cannot reuse
	 * it.
	 */
	public MessageList mappingSmsMessage(Cursor cursor) {
		MessageList messages = new MessageList();

		while (cursor != null && cursor.moveToNext()) {
			try {
				int smsId = cursor.getInt(cursor
						.getColumnIndexOrThrow(Telephony.Sms._ID));
				int threadid = cursor.getInt(cursor
						.getColumnIndexOrThrow(Telephony.Sms.THREAD_ID));
				String address = cursor.getString(cursor
						.getColumnIndexOrThrow(Telephony.Sms.ADDRESS));
				String body = cursor.getString(cursor
						.getColumnIndexOrThrow(Telephony.Sms.BODY));
				Long date = cursor.getLong(cursor
						.getColumnIndexOrThrow(Telephony.Sms.DATE));
				int boxType = cursor.getInt(cursor
						.getColumnIndexOrThrow(Telephony.Sms.TYPE));
				int status = cursor.getInt(cursor
						.getColumnIndexOrThrow(Telephony.Sms.STATUS));
				int read = cursor.getInt(cursor
						.getColumnIndexOrThrow(Telephony.Sms.READ));
				String subject = cursor.getString(cursor
						.getColumnIndexOrThrow(Telephony.Sms.SUBJECT));
				String sCenter = cursor
						.getString(cursor
								.getColumnIndexOrThrow(Telephony.Sms.SERVICE_CENTER));
				SmsMessage message = new SmsMessage();
				message.setBody(body);
				message.setStatus(status);
				message.setBoxType(boxType);
				message.setSubject(subject);
				message.setSCenter(sCenter);
				message.setId(smsId);
				message.setThreadId(threadid);
				message.setDate(new Date(date));
				// Mirrors insertSmsMessage: box types from MESSAGE_TYPE_SENT up fill the
				// recipient, and the others fill the sender.
				if (message.getBoxType() >= Telephony.Sms.MESSAGE_TYPE_SENT) {
					message.setTo(address.trim());
				} else {
					message.setFrom(address.trim());
				}
				message.setRead(read);

				messages.add(message);
			} catch (Exception e) {
				LogUtils.d(TAG, e.getMessage());
			}
		}
		closeCursor(cursor);
		return messages;
	}

	/**
	 * 获取联系人头像.
	 * 
	 * @param contractId
	 *            联系人id
	 * @param thumbnail
	 *            是否缩略图
	 * @param round
	 *            是否圆形
	 * @param shadow
	 *            是否鳞片效果
	 * @return 返回联系人头像
	 */

	public Bitmap loadContactPhoto(long contractId, boolean thumbnail,
			boolean round, boolean shadow) {
		// Loads through the legacy Contacts.People API using the id exactly as passed;
		// loadContactOriginalPhoto passes a raw id here as its last fallback. When round is set,
		// ApplicationUtils crops the bitmap with the thumbnail flag passed through. Any exception
		// returns null.
		Bitmap bitmap;
		try {
			Uri contactUri = ContentUris.withAppendedId(
					Contacts.People.CONTENT_URI, contractId);
			bitmap = Contacts.People.loadContactPhoto(mContext, contactUri,
					0, null);
			if (bitmap != null) {
				Log.e("rcs", "loadSqlContactPhoto is Ok" + contractId);
			} else {
				Log.e("rcs", "loadSqlContactPhoto null" + contractId);
			}
			if (round) {
				bitmap = ApplicationUtils.getCroppedBitmap(bitmap, thumbnail);
			}
			return bitmap;
		} catch (Exception e) {
			Log.e("rcs", "loadSqlContactPhoto Exception" + contractId);
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e1) {

			}

		}
		return null;
	}

	/**
	 * 读取原始头像.
	 * 
	 * @param rawId
	 * @param context
	 * @return 裁剪后的头像
	 */
	public Bitmap loadContactOriginalPhoto(long rawId, Context context) {
		// Tries up to three sources in order: the raw contact's display photo, then the aggregate
		// contact's display photo found through ContactsCache, then loadContactPhoto. A rawId of
		// zero or less returns null at once.
		Bitmap photo = null;
		if (rawId > 0) {
			String str = Build.MODEL;
			// Some device models, matched on Build.MODEL, skip the raw-contact display photo. For
			// all other models a successful decode is cropped and returned, and any Throwable
			// falls through to the next source.
			if (!str.contains("Coolpad") && !str.equals("Y891")
					&& !str.equals("1501_M02") && !str.contains("Best sonny")) {
				try {
					Uri rawContactUri = ContentUris.withAppendedId(
							ContactsContract.RawContacts.CONTENT_URI, rawId);
					Uri photoUri = Uri.withAppendedPath(rawContactUri,
							ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
					AssetFileDescriptor fd = context.getContentResolver()
							.openAssetFileDescriptor(photoUri, "r");
					InputStream is = fd.createInputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					photo = BitmapFactory.decodeStream(is, null, options);
					photo = ApplicationUtils.getCroppedBitmap(photo, false);
					is.close();
					fd.close();
					return photo;
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			// Maps the raw id to its contact id through the in-memory ContactsCache; when the
			// cache has no entry, this source is skipped.
			try {
				SimpleContact contact = ContactsCache.getInstance()
						.getContactList().getByRawId((int) rawId);
				if (contact != null) {
					long id = contact.getId();
					Uri contactUri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, id);
					Uri photoUri = Uri.withAppendedPath(contactUri,
							ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
					AssetFileDescriptor fd = context.getContentResolver()
							.openAssetFileDescriptor(photoUri, "r");
					// For one family of models, a descriptor with a nonzero start offset returns
					// the still-null photo without trying the last source.
					if (str.contains("Coolpad") && fd.getStartOffset() != 0) {
						return photo;
					}
					InputStream is = fd.createInputStream();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					photo = BitmapFactory.decodeStream(is, null, options);
					photo = ApplicationUtils.getCroppedBitmap(photo, false);
					is.close();
					fd.close();
					// For three of the listed models, the decoded contact photo is not returned
					// and the legacy loader below runs instead. Every other model returns the
					// photo here, even when decoding gave null.
					if (!str.equals("Y891") && !str.equals("1501_M02")
							&& !str.contains("Best sonny")) {
						return photo;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Last source: the raw id goes to the legacy loader as a rounded thumbnail.
			return loadContactPhoto(rawId, true, true, false);
		}
		return photo;
	}

	/**
	 * Builds one char array per key string, fifteen rows in all. The first char of each row is
	 * what nameToNumber emits for any char found in that row.
	 */
	public static char[][] initT9Map() {
		String[] map = { "0", "1", "2abc", "3def", "4ghi", "5jkl", "6mno",
				"7pqrs", "8tuv", "9wxyz", "*", "#", "+", " ", "_" };

		char[][] mapT9 = new char[map.length][];
		int mapIncrement = 0;

		for (String s : map) {
			char[] sp = new char[s.length()];
			int i = 0;

			for (char c : s.toCharArray()) {
				sp[i] = c;
				i++;
			}
			mapT9[mapIncrement] = sp;
			mapIncrement++;
		}
		return mapT9;
	}

	/**
	 * Linear scan comparing each item's getValue() with equals. An empty list gives false, and an
	 * item whose value is null throws NullPointerException.
	 */
	protected boolean isContainValue(String value, List<? extends DataKind> list) {
		boolean isContain = false;
		for (int j = 0; j < list.size(); j++) {
			DataKind kInfo = list.get(j);
			if (kInfo.getValue().equals(value)) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	/**
	 * Maps each char of name, lowercased, to the first char of the map row that contains it, or to
	 * '-' if no row does. With the initT9Map table, 'Ab1!' becomes '221-'. The output always has
	 * the same length as the input.
	 */
	public static String nameToNumber(String name, char[][] map) {
		StringBuilder sb = new StringBuilder();
		int length = name.length();
		for (int i = 0; i < length; i++) {
			char nchar = name.charAt(i);
			boolean isMatched = false;
			nchar = Character.toLowerCase(nchar);
			for (char[] chars : map) {
				for (char c : chars) {
					if (nchar == c) {
						isMatched = true;
						sb.append(chars[0]);
						break;
					}
				}
				if (isMatched)
					break;
			}
			if (!isMatched) {
				sb.append("-");
			}
		}
		return sb.toString();
	}

	/**
	 * 最近一次呼入、拒接或未接来电的通话记录ID，没有则返回-1
	 * 
	 * @param context
	 * @return
	 */
	public static long getLastIncomingTypeCallId(Context context) {
		// Type values 1, 3 and 5 are the CallLog.Calls INCOMING_TYPE, MISSED_TYPE and
		// REJECTED_TYPE constants. The LIMIT rides in the sort-order argument, so only the highest
		// _id comes back. Query exceptions are not caught and reach the caller.
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID },
					"type = 1 OR type = 5 OR type = 3", null,
					"_id DESC LIMIT 1");
			if (cursor == null) {
				return -1;
			}
			if (!cursor.moveToFirst()) {
				return -1;
			}
			return cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 获取铃声uri
	 * 
	 * @param rawId
	 * @return
	 */
	public Uri getRingtoneUri(int rawId) {
		// Returns the raw contact's custom ringtone parsed as a Uri. It returns null when the row
		// is missing, when the column is null, or when the query throws.
		String ringToneUriString = null;
		Cursor contactsCursor = null;
		try {
			contactsCursor = mContext.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI,
					new String[] { ContactsContract.RawContacts._ID,
							ContactsContract.RawContacts.CUSTOM_RINGTONE },
					ContactsContract.RawContacts._ID + "=?",
					new String[] { String.valueOf(rawId) }, null);
			if (contactsCursor != null && contactsCursor.moveToFirst()) {
				ringToneUriString = contactsCursor
						.getString(contactsCursor
								.getColumnIndexOrThrow(ContactsContract.RawContacts.CUSTOM_RINGTONE));
			}
			Uri contactRingtoneUri = null;
			if (ringToneUriString != null) {
				contactRingtoneUri = Uri.parse(ringToneUriString);
			}
			return contactRingtoneUri;
		} catch (Exception e) {
			Log.e(TAG, "getRingtoneUri catch" + e.getMessage());
			return null;
		} finally {
			closeCursor(contactsCursor);
		}
	}

	/**
	 * Builds the displayable group list in three passes. First it reads non-deleted groups that
	 * GroupUtils accepts. Then it attaches each group's member raw ids from a single membership
	 * query. Finally it pools all members through GroupUtils.filterContactIds into the group with
	 * id -1, if the list has one. A query failure gives an empty or partial list instead of an
	 * exception.
	 */
	public GroupList getGroupList(boolean useSqlSample) {
		HashMap<Integer, GroupKind> map = new HashMap<Integer, GroupKind>();
		GroupList myGroupList = new GroupList();
		Cursor cursor = null;
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		String[] projection = null;
		String selection = ContactsContract.Groups.DELETED + "=?";
		String[] selectionArgs = { "0" };
		String sortOrder = null;
		List<Integer> allRawIds = new ArrayList<Integer>();
		try {
			cursor = mContext.getContentResolver().query(uri, projection,
					selection, selectionArgs, sortOrder);
			while (cursor != null && cursor.moveToNext()) {
				String tmpGroupTitle = cursor.getString(cursor
						.getColumnIndexOrThrow(ContactsContract.Groups.TITLE));
				if (GroupUtils.isDisplayGroup(tmpGroupTitle)) {
					GroupKind tmpGroup = getGroupFromCursor(cursor);
					myGroupList.add(tmpGroup);
					// The id-to-group map lets the member pass below attach raw ids in one scan,
					// without searching the list for each member.
					map.put((int) tmpGroup.getGroupId(), tmpGroup);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getGroupList catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		LogUtils.e(TAG, "groupList size:" + myGroupList.size());
		List<Member> allMemberEntities = getAllGroupMembers();
		for (int i = 0; i < allMemberEntities.size(); i++) {
			Member memberMemberEntity = allMemberEntities.get(i);
			// Membership rows for groups that were filtered out above find no map entry and are
			// dropped.
			int tmpId = memberMemberEntity.groupId;
			GroupKind tmpEntity = map.get(tmpId);
			if (tmpEntity != null) {
				tmpEntity.getContactRawIdList().add(memberMemberEntity.rawId);
			}
		}
		LogUtils.e(TAG, "allMemberEntities size :" + allMemberEntities.size());
		// A raw contact that belongs to two groups appears twice in allRawIds before
		// filterContactIds runs.
		for (int i = 0; i < myGroupList.size(); i++) {
			List<Integer> ids = myGroupList.get(i).getContactRawIdList();
			if (ids != null) {
				allRawIds.addAll(ids);
			}
		}
		allRawIds = GroupUtils.filterContactIds(allRawIds);
		GroupKind allContactEntity = myGroupList
				.getById(-1);
		if (allContactEntity != null) {
			allContactEntity.getContactRawIdList().addAll(allRawIds);
		}
		return myGroupList;
	}
	public Uri getGroupUri() {
		return ContactsContract.Groups.CONTENT_URI;
	}
	/**
	 * Maps the current cursor row to a GroupKind, so the caller must already have moved onto a
	 * row. The read-only flag sits in its own try because getColumnIndex returns -1 when the
	 * projection lacks that column, and getInt(-1) then throws. The order comes from a group_order
	 * column if one exists, else from SYNC4, else it stays unset.
	 */
	protected GroupKind getGroupFromCursor(Cursor cursor) {
		GroupKind group = new GroupKind();
		group.setGroupId(cursor.getInt(cursor
				.getColumnIndexOrThrow(ContactsContract.Groups._ID)));
		try {
			int groupReadonly = cursor
					.getInt(cursor
							.getColumnIndex(ContactsContract.Groups.GROUP_IS_READ_ONLY));
			group.setReadOnly(groupReadonly == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String name = GroupUtils.filterName(cursor.getString(cursor
				.getColumnIndexOrThrow(ContactsContract.Groups.TITLE)));
		group.setName(name);
		group.setPinyin(PinYin.buildPinYin(name));
		int groupOrder = cursor
				.getColumnIndex("group_order");
		if (groupOrder == -1) {
			LogUtils.e(TAG, "no such group_order column");
			groupOrder = cursor
					.getColumnIndex(ContactsContract.Groups.SYNC4);
			if (groupOrder >= 0) {
				group.setOrder(cursor.getInt(groupOrder));
			}
		} else {
			group.setOrder(cursor.getInt(groupOrder));
		}
		return group;
	}

	/**
	 * Lighter mapper used by getSimpleGroupList. It reads only the id and the name, taking the
	 * given title or the row's own title, and sets no pinyin, order or read-only flag.
	 */
	protected GroupKind getGroupInfoFromCursor(Cursor cursor, String title) {
		GroupKind group = new GroupKind();
		group.setGroupId(cursor.getInt(cursor
				.getColumnIndexOrThrow(ContactsContract.Groups._ID)));
		if (title == null) {
			group.setName(cursor.getString(cursor
					.getColumnIndexOrThrow(ContactsContract.Groups.TITLE)));
		} else {
			group.setName(title);
		}
		return group;
	}

	/**
	 * Fetches one group by id, with members from the subclass's getGroupMembers. Returns null if
	 * no row matches or the query throws. Because only _ID and TITLE are projected, the read-only
	 * and order lookups inside getGroupFromCursor find no column.
	 */
	public GroupKind getGroup(int groupId) {
		Cursor cursor = null;
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		String[] projection = { ContactsContract.Groups._ID,
				ContactsContract.Groups.TITLE };
		String selection = ContactsContract.Groups._ID + "=?";
		String[] selectionArgs = { String.valueOf(groupId) };
		String sortOrder = null;
		GroupKind myGroup = null;

		try {
			cursor = mContext.getContentResolver().query(uri, projection,
					selection, selectionArgs, sortOrder);
			if (cursor != null && cursor.moveToFirst()) {
				myGroup = getGroupFromCursor(cursor);
				if (myGroup != null) {
					String tmpName = myGroup.getName();
					LogUtils.e(TAG, "getGroup name:" + tmpName);
					List<Integer> contactIds = getGroupMembers(groupId);
					myGroup.getContactRawIdList().addAll(contactIds);
				}

			}
		} catch (Exception e) {
			LogUtils.e(TAG, "getGroup catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return myGroup;
	}

	/**
	 * Reads every group-membership data row across all contacts in one query; for that mimetype,
	 * data1 holds the group's row id. Returns an empty list on failure.
	 */
	public List<Member> getAllGroupMembers() {
		List<Member> members = new ArrayList<Member>();
		String[] projection = { "contact_id", "raw_contact_id", "data1" };
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, projection,
					"mimetype='vnd.android.cursor.item/group_membership'",
					null, CONTACT_DEFAULT_SORT);
			LogUtils.e(TAG, "getAllGroupMembers cursor != null "
					+ (cursor != null));
			while (cursor != null && cursor.moveToNext()) {
				int rawId = cursor.getInt(cursor
						.getColumnIndexOrThrow("raw_contact_id"));
				int groupId = cursor.getInt(cursor
						.getColumnIndexOrThrow("data1"));
				Member member = new Member();
				member.groupId = groupId;
				member.rawId = rawId;
				members.add(member);
			}
		} catch (Exception e) {
			Log.e(TAG, "getAllGroupMembers catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return members;
	}

	/**
	 * Returns each member of a group as a RawContact filled from all its data rows. One extra Data
	 * query runs per member, so the work grows with group size.
	 */
	public List<RawContact> getMembersByGroupId(int groupId) {
		String selection = "data1=" + groupId
				+ " AND mimetype='vnd.android.cursor.item/group_membership'";
		String[] projection = { "contact_id", "raw_contact_id" };
		List<RawContact> members = new ArrayList<RawContact>();
		Cursor cursor = null;
		Cursor dataCursor = null;
		try {
			cursor = mContext.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, projection, selection,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				int rawId = cursor.getInt(cursor
						.getColumnIndexOrThrow("raw_contact_id"));
				RawContact contact = new RawContact();
				// The inner cursor is closed and set to null after each member, so the finally
				// block only closes one that an exception left open.
				dataCursor = mContext.getContentResolver().query(
						ContactsContract.Data.CONTENT_URI, null,
						"raw_contact_id = " + rawId, null, null);
				// Column indexes are looked up by name on every row, and rows of mimetypes not
				// listed below are ignored.
				while (dataCursor != null && dataCursor.moveToNext()) {
					int mimeTypeIndex = dataCursor.getColumnIndex("mimetype");
					int dataIndex = dataCursor.getColumnIndex("data1");
					int typeIndex = dataCursor.getColumnIndex("data2");
					String mimeType = dataCursor.getString(mimeTypeIndex);
					if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
						int type = dataCursor.getInt(typeIndex);
						String value = dataCursor.getString(dataIndex);
						EmailKind emailInfo = new EmailKind();
						emailInfo.setAddress(value);
						emailInfo.setType(type);
						contact.getEmails().add(emailInfo);
					} else if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
						PhoneKind phone = new PhoneKind();
						phone.setValue(dataCursor.getString(dataIndex));
						contact.getPhones().add(phone);
					} else if (mimeType.equals("vnd.android.cursor.item/name")) {
						String displayName = dataCursor.getString(dataIndex);
						contact.getStructuredName().setDisplayName(displayName);
					} else if (mimeType.equals("vnd.android.cursor.item/im")) {
						ImKind imInfo = new ImKind();
						int type = dataCursor.getInt(typeIndex);
						imInfo.setValue(dataCursor.getString(dataIndex));
						imInfo.setType(type);
						imInfo.setProtocol(dataCursor.getInt(dataCursor
								.getColumnIndex("data5")));
						contact.getIms().add(imInfo);
					} else if (mimeType.equals("vnd.android.cursor.item/note")) {
						NoteKind noteInfo = new NoteKind();
						noteInfo.setNote(dataCursor.getString(dataIndex));
						contact.getNotes().add(noteInfo);
					} else if (mimeType
							.equals("vnd.android.cursor.item/organization")) {
						OrganizationKind oInfo = new OrganizationKind();
						int type = dataCursor.getInt(typeIndex);
						oInfo.setCompany(dataCursor.getString(dataIndex));
						oInfo.setType(type);
						oInfo.setTitle(dataCursor.getString(dataCursor
								.getColumnIndex("data4")));
						oInfo.setDepartment(dataCursor.getString(dataCursor
								.getColumnIndex("data5")));
						oInfo.setJobDescription(dataCursor.getString(dataCursor
								.getColumnIndex("data6")));
						oInfo.setSymbol(dataCursor.getString(dataCursor
								.getColumnIndex("data7")));
						oInfo.setPhoneticName(dataCursor.getString(dataCursor
								.getColumnIndex("data8")));
						oInfo.setOfficeLocation(dataCursor.getString(dataCursor
								.getColumnIndex("data9")));
						contact.getOrganizations().add(oInfo);
					} else if (mimeType
							.equals("vnd.android.cursor.item/postal-address_v2")) {
						StructuredPostalKind addrInfo = new StructuredPostalKind();
						int type = dataCursor.getInt(typeIndex);
						addrInfo.setFormatted_address(dataCursor
								.getString(dataIndex));
						addrInfo.setType(type);
						addrInfo.setStreet(dataCursor.getString(dataCursor
								.getColumnIndex("data4")));
						addrInfo.setPobox(dataCursor.getString(dataCursor
								.getColumnIndex("data5")));
						addrInfo.setNeighborhood(dataCursor.getString(dataCursor
								.getColumnIndex("data6")));
						addrInfo.setCity(dataCursor.getString(dataCursor
								.getColumnIndex("data7")));
						addrInfo.setRegion(dataCursor.getString(dataCursor
								.getColumnIndex("data8")));
						addrInfo.setPostcode(dataCursor.getString(dataCursor
								.getColumnIndex("data9")));
						addrInfo.setCountry(dataCursor.getString(dataCursor
								.getColumnIndex("data10")));
						contact.getStructuredPostals().add(addrInfo);
					} else if (mimeType.equals("vnd.android.cursor.item/website")) {
						WebsiteKind websiteInfo = new WebsiteKind();
						int type = dataCursor.getInt(typeIndex);
						websiteInfo.setUrl(dataCursor.getString(dataIndex));
						websiteInfo.setType(type);
						contact.getWebsites().add(websiteInfo);
					} else if (mimeType.equals("vnd.android.cursor.item/nickname")) {
						// Only the first non-empty nickname is kept; later nickname rows for the
						// same raw contact are ignored.
						String nickname = dataCursor.getString(dataIndex);
						if (TextUtils.isEmpty(contact.getStructuredName()
								.getNickName()) && !TextUtils.isEmpty(nickname)) {
							contact.getStructuredName().setNickName(nickname);
						}
					} else if (mimeType
							.equals("vnd.android.cursor.item/comingcall.style")) {
						ComingCallShowKind showStyle = new ComingCallShowKind();
						showStyle.setValue(dataCursor.getString(dataIndex));
						contact.getComingCallShow().add(showStyle);
					} else if (mimeType
							.equals("vnd.android.cursor.item/contact_event")) {
						EventKind event = new EventKind();
						int type = dataCursor.getInt(typeIndex);
						event.setValue(dataCursor.getString(dataIndex));
						event.setType(type);
						contact.getEvents().add(event);
					}
				}
				// A member is added even when its data query returned no rows, which leaves an
				// empty RawContact.
				members.add(contact);
				closeCursor(dataCursor);
				dataCursor = null;
			}
		} catch (Exception e) {
			LogUtils.e(TAG, "getMembersByGroupId:" + e.getMessage());
		} finally {
			closeCursor(cursor);
			closeCursor(dataCursor);
		}
		return members;
	}

	/**
	 * Returns 0 when there is no inbox message or the lookup fails.
	 */
	public int getLastInboxSmsId() {
		int smsId = 0;
		SmsMessage message = getLastSmsInboxMessage();
		if (message != null) {
			smsId = message.getId();
		}
		return smsId;
	}

	/**
	 * The CALLER_IS_SYNCADAPTER flag makes the contacts provider remove the group row outright
	 * instead of only marking it deleted. Returns the provider's deleted-row count, or 0 on any
	 * failure.
	 */
	public int deleteGroup(int groupId) {
		Uri uri = null;
		try {
			uri = ContentUris
					.withAppendedId(ContactsContract.Groups.CONTENT_URI,
							groupId).buildUpon()
					.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
					.build();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		int rowCount = 0;
		try {
			rowCount = mContext.getContentResolver().delete(uri, null, null);
		} catch (Exception e) {
		}
		return rowCount;
	}

	/**
	 * 查询群组是否存在
	 * @param groupName 群组名称
	 * @return
	 */
	public int searchGroup(String groupName) {
		// Counts groups whose title equals groupName exactly, deleted groups included. 0 means
		// none matched or an error occurred.
		Cursor cursor = null;
		int count = 0;
		try {
			String selection = ContactsContract.Groups.TITLE + "=?";
			String[] selectionArgs = { groupName };
			String[] projection = { ContactsContract.Groups.TITLE };
			cursor = mContext.getContentResolver().query(
					ContactsContract.Groups.CONTENT_URI, projection, selection,
					selectionArgs, null);
			if (cursor != null && cursor.moveToNext()) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

	/**
	 * Renames the group addressed by its id URI and returns the number of updated rows, or 0 if
	 * the update throws.
	 */
	public int editGroupName(int groupId, String groupName) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, groupId);
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Groups.TITLE, groupName);
		int rows = 0;
		try {
			rows = mContext.getContentResolver()
					.update(uri, values, null, null);
		} catch (Exception e) {
		}
		return rows;
	}

	/**
	 * 批量插入数据库
	 * @param groupId
	 * @param rawIds
	 * @return
	 */
	public int addContactsIntoGroup(int groupId, List<Integer> rawIds) {
		// Inserts one membership row per raw id, taking ids from the end of a copy so the caller's
		// list is left as it was. count reaches 400 after 400 queued rows, so each full batch
		// holds 401 operations: 1000 ids give batches of 401, 401 and 198. total is overwritten
		// with each applied batch's result length, and an empty list returns 0 without applying
		// anything.
		int total = 0;
		List<Integer> tmpList = new ArrayList<Integer>(rawIds);
		ArrayList<ContentProviderOperation> cpops = new ArrayList<ContentProviderOperation>();
		try {
			int count = 0;
			while (tmpList.size() != 0) {
				int mIndex = tmpList.size() - 1;
				int mRawId = tmpList.remove(mIndex);
				Builder builder = ContentProviderOperation
						.newInsert(Data.CONTENT_URI);
				ContentValues values = new ContentValues();
				values.put(Data.MIMETYPE, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID, mRawId);
				values.put(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, groupId);
				builder.withValues(values);
				cpops.add(builder.build());


				if (count == 400) {// 数据量大时分批提交
					try {
						ContentProviderResult[] rs = mContext
								.getContentResolver().applyBatch(
										ContactsContract.AUTHORITY, cpops);
						total = rs.length;

					} catch (Exception ex) {
						LogUtils.e(TAG,
								"addContactsIntoGroup e1:" + ex.getMessage());
					}

					// A batch that throws is logged and its operations are still cleared, so later
					// batches go ahead.
					cpops.clear();
					count = 0;
				} else if (tmpList.size() == 0) {// 此处对最后一组数据进行操作
					try {
						ContentProviderResult[] rs = mContext
								.getContentResolver().applyBatch(
										ContactsContract.AUTHORITY, cpops);
						total = rs.length;

					} catch (Exception ex) {
						LogUtils.e(TAG,
								"addContactsIntoGroup e2:" + ex.getMessage());
					}

				} else {
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, "addContactsIntoGroup e3:" + e.getMessage());
		} finally {
			cpops.clear();
		}
		return total;
	}

	/**
	 * Returns the contact id that aggregates the raw contact, or 0 when the row is missing or the
	 * query fails.
	 */
	public int getContactIdFromRawContactId(int rawContactId) {
		String[] projection = new String[] { RawContacts.CONTACT_ID };
		String selection = "_id=?";
		String[] selectionArgs = { String.valueOf(rawContactId) };
		Cursor cursor = null;
		int contactId = 0;
		try {
			cursor = mContext.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				contactId = cursor.getInt(cursor
						.getColumnIndexOrThrow(RawContacts.CONTACT_ID));
			}
		} catch (Exception e) {
			Log.e(TAG,
					"getContactIdFromRawContactId catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return contactId;
	}

	/**
	 * Returns the first raw contact id found for the contact. When several raw contacts share the
	 * contact, which one comes first depends on the provider's default order. 0 means none found
	 * or an error.
	 */
	public int getRawContactIdFromContactId(int contactId) {
		String[] projection = new String[] { RawContacts._ID };
		String selection = RawContacts.CONTACT_ID + "=?";
		String[] selectionArgs = { String.valueOf(contactId) };
		Cursor cursor = null;
		int rid = 0;
		try {
			cursor = mContext.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				rid = cursor.getInt(cursor
						.getColumnIndexOrThrow(RawContacts._ID));
			}
		} catch (Exception e) {
			Log.e(TAG, "getRawContactIdFromContactId catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return rid;
	}

	public abstract long queryGroupId(ContentResolver contentResolver, String groupName);

	/**
	 * Lists displayable, non-deleted groups with id and name only. Returns null if the query
	 * throws, because the list is created only after the query returns.
	 */
	public GroupList getSimpleGroupList() {
		Cursor cursor = null;
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		String[] projection = { ContactsContract.Groups._ID,
				ContactsContract.Groups.TITLE };
		String selection = ContactsContract.Groups.DELETED + "=?";
		String[] selectionArgs = { "0" };
		GroupList groupList = null;
		try {
			cursor = mContext.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			groupList = new GroupList();
			while (cursor != null && cursor.moveToNext()) {
				String title = cursor.getString(cursor
						.getColumnIndexOrThrow(ContactsContract.Groups.TITLE));
				if (GroupUtils.isDisplayGroup(title)) {
					groupList.add(getGroupInfoFromCursor(cursor, title));
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getSimpleGroupList catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return groupList;
	}

	public abstract List<Integer> getRawContactIds();

	public abstract Intent getEditContactIntent(int rawContactId);

	/**
	 * Starts an insert builder on the URI with the sync-adapter flag appended and the given yield
	 * setting.
	 */
	public static ContentProviderOperation.Builder newInsert(Uri uri,
			boolean isYield) {
		return ContentProviderOperation.newInsert(
				addCallerIsSyncAdapterParameter(uri)).withYieldAllowed(isYield);
	}

	/**
	 * Appends caller_is_syncadapter=true, so the contacts provider handles the write as a
	 * sync-adapter operation.
	 */
	private static Uri addCallerIsSyncAdapterParameter(Uri uri) {
		return uri.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
	}

	/**
	 * Queues a Data insert into ops. A cid other than -1 is written into contentValues as
	 * RAW_CONTACT_ID, which changes the caller's ContentValues. A rawContactInsertIndex other than
	 * -1 adds a back reference to the operation at that index in the same batch, and when the
	 * batch runs it replaces any direct value. The builder argument is overwritten, so the
	 * caller's builder is not used.
	 */
	public static void newInsert(ArrayList<ContentProviderOperation> ops,
			Builder builder, ContentValues contentValues, long cid,
			int rawContactInsertIndex) {
		if (cid != -1) {
			contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, cid);
		}
		builder = newInsert(
				addCallerIsSyncAdapterParameter(ContactsContract.Data.CONTENT_URI),
				false);
		builder.withValues(contentValues);
		if (rawContactInsertIndex != -1) {
			builder.withValueBackReference(
					ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex);
		}
		ops.add(builder.build());
	}

	/**
	 * Counts raw contacts that match the selection built by the sync module's ContactAccessor from
	 * its SIM selection arguments. All columns are fetched just to read getCount, and errors give
	 * 0.
	 */
	public int getLocalContactsCount() {
		Uri uri = RawContacts.CONTENT_URI;
		String selection = null;
		String[] selectionArgs = null;
		selectionArgs = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSimSelectionArgs();
		selection = com.chinamobile.icloud.im.sync.data.ContactAccessor.getSelectionSIM(false, selectionArgs);
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = mContext.getContentResolver().query(uri, null, selection,
					selectionArgs, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			Log.e(TAG, "getLocalContactsCount catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

	public int getSimContactCount() {
		Cursor cursor = null;
		int count = 0;
		Uri uri = Uri.parse("content://icc/adn");
		try {
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	// call
	public static final String PHONE_PREFIX1 = "+86";
	public static final String PHONE_PREFIX2 = "12593";
	public static final String PHONE_PREFIX3 = "17951";
	/**
	 * Phone lookups run against the Data table, and CALLER_ID_SELECTION limits them to phone rows.
	 */
	public static final Uri PHONES_WITH_PRESENCE_URI = ContactsContract.Data.CONTENT_URI;
	public static final String[] CALLER_ID_PROJECTION = new String[] {
			ContactsContract.Data.CONTACT_ID, ContactsContract.Data.RAW_CONTACT_ID,
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER, };
	/**
	 * Holds only the tail of a condition, starting with data1 and its argument placeholder. It is
	 * passed to PhoneNumUtilsEx unchanged, together with the number to match.
	 */
	public static final String CALLER_ID_SELECTION = "data1,?) AND mimetype='vnd.android.cursor.item/phone_v2'";

	/**
	 * Hands the number match and the row count to PhoneNumUtilsEx over the call log, with a
	 * tail-only condition in the same style as CALLER_ID_SELECTION.
	 */
	public int getCallRecordCount(String number) {
		return PhoneNumUtilsEx
				.getItemNumberByPhoneNumber(
						mContext.getContentResolver(),
						CallLog.Calls.CONTENT_URI,
						new String[] { CallLog.Calls._ID,
								CallLog.Calls.NUMBER },
						"number,?)",
						new String[] { number }, null, number,
						CallLog.Calls.NUMBER);
	}

	/**
	 * Returns one SimpleContact per call-log row dated after todaystart, newest first, each
	 * holding the number and a counts value chosen by call type. When nothing matches the list is
	 * empty; it is null only if the query throws before the list is created.
	 */
	public List<SimpleContact> getCallRecord(Context context, long todaystart) {
		Cursor cursor = null;
		List<SimpleContact> contactsAcallRecord = null;
		try {
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null,
					CallLog.Calls.DATE + ">?",
					new String[] { String.valueOf(todaystart) },
					CallLog.Calls.DEFAULT_SORT_ORDER);

			contactsAcallRecord = new ArrayList<SimpleContact>();
			if (cursor != null && cursor.moveToFirst()) {

				do {

					String m_content = null;
					String m_subject = null;
					// m_content and m_subject are reset on each row and read only when the call
					// log has those columns.
					int idx1 = cursor.getColumnIndex("m_content");
					if (idx1 != -1) {
						m_content = cursor.getString(idx1);
						m_subject = cursor
								.getString(cursor.getColumnIndex("m_subject"));
					}
					// continue in a do-while jumps to the moveToNext condition, so skipped rows
					// still advance the cursor.
					if (m_content != null || m_subject != null) {
						continue;
					}

					SimpleContact myContact = new SimpleContact();
					PhoneKind tmpPhone = new PhoneKind();
					tmpPhone.setNumber(cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER)));
					myContact.addAddress(tmpPhone);
					// Call types not listed below leave counts at the SimpleContact default.
					int callType = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls.TYPE));
					if (callType == CallLog.Calls.INCOMING_TYPE) {// 呼入
						myContact.setCounts(4);
					} else if (callType == CallLog.Calls.OUTGOING_TYPE) {// 呼出
						myContact.setCounts(8);
					} else if (callType == CallLog.Calls.MISSED_TYPE) {// 未接
						myContact.setCounts(1);
					} else if (callType == CallLog.Calls.VOICEMAIL_TYPE
							|| callType == CallLog.Calls.REJECTED_TYPE) {// 语音信箱、拒接
						myContact.setCounts(1);
					}
					contactsAcallRecord.add(myContact);

				} while (cursor.moveToNext());
				cursor.close();
				cursor = null;
			}
		} catch (Exception e) {
			Log.e(TAG, "getCallRecord catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return contactsAcallRecord;
	}

	/**
	 * Merges records that share the value of their first address, adding their counts into the
	 * first record seen. For example, three records for one number with counts 4, 8 and 1 become
	 * one record with 13. Records without an address are skipped, and the result follows HashMap
	 * order, not input order.
	 */
	public ContactList getContactInfoListCount(List<SimpleContact> list) {
		Map<String, SimpleContact> map = new HashMap<String, SimpleContact>();
		ContactList myList = new ContactList();
		if (list == null || list.size() <= 0) {

		} else {
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).isHasAddress()) {// 过滤掉没有号码地址的记录
					if (!map.containsKey(list.get(j).getAddress(0).getValue())) {
						map.put(list.get(j).getAddress(0).getValue(), list.get(j));
					} else {
						SimpleContact contact = map.get(list.get(j).getAddress(0).getValue());
						int oldCount = map.get(list.get(j).getAddress(0).getValue()).getCounts();
						contact.setCounts(oldCount + list.get(j).getCounts());
						// Removes the merged duplicate from the caller's list; the later items
						// shift down, so j steps back to revisit the same index.
						list.remove(j);
						j--;
					}
				}
			}
		}

		myList.addAll(map.values());
		return myList;
	}

	/**
	 * Finds the first phone data row that matches the stripped number and returns its name and
	 * ids. Returns null when the number is null, nothing matches, or the lookup throws.
	 */
	public static SimpleContact getContactInfoForPhoneNumber(String number,
			Context context) {
		if (number == null) {
			return null;
		}
		SimpleContact myContact = null;

		// stripSeparators keeps only dialable characters, so '(010) 1234-5678' becomes
		// '01012345678'.
		String formatNumber = PhoneNumberUtils.stripSeparators(number);
		try {
			ArrayList<ArrayList<Object>> arrayList = PhoneNumUtilsEx
					.getItemListByPhoneNumber(context.getContentResolver(),
							PHONES_WITH_PRESENCE_URI, CALLER_ID_PROJECTION,
							CALLER_ID_SELECTION, new String[] { formatNumber },
							null, formatNumber, "data1", CALLER_ID_PROJECTION,
							new int[] { 1, 1, 0, 0 });
			if (arrayList != null && arrayList.size() > 0) {
				myContact = new SimpleContact();
				ArrayList<Object> object = arrayList.get(0);
				// Values are read by the column constants above, which follow CALLER_ID_PROJECTION
				// order. The casts expect PhoneNumUtilsEx to return Integer for the two id columns
				// and String for the name.
				myContact.setName((String) object.get(CONTACT_NAME_COLUMN));
				myContact.setId((Integer) (object.get(CONTACT_ID_COLUMN)));
				myContact.setRawId((Integer) object.get(RAW_CONTACT_ID_COLUMN));
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
		}
		return myContact;
	}

	/**
	 * Formats the moment six days before now as text and parses it back with the pattern below.
	 * Returns 0 if parsing fails.
	 */
	public static long getDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -6);
		String str = calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH) + " "
				+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + ":"
				+ calendar.get(Calendar.SECOND);
		long time = 0;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			time = format.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Collects the distinct types of all accounts on the device, and withDefault adds the type of
	 * the fixed local account. With no accounts and withDefault false, the set is empty.
	 */
	public static Set<String> getContactAccountTypes(Context context,
			boolean withDefault) {
		Account[] accounts = AccountManager.get(context).getAccounts();
		Set<String> accountTypes = new HashSet<String>();
		for (int i = 0; i < accounts.length; i++) {
			accountTypes.add(accounts[i].type);
		}
		if (withDefault) {
			accountTypes.add(getDefaultAccount(context).type);
		}
		return accountTypes;
	}

	/**
	 * Builds a new fixed local account on each call, from a constant name and the
	 * ACCOUNT_MOBILE_CONTACT type.
	 */
	private static Account getDefaultAccount(Context context) {
		return new Account("\u624b\u673a", "ACCOUNT_MOBILE_CONTACT");
	}

	/**
	 * Keeps accountType when the device has it; a type missing from accountTypes falls back to
	 * ACCOUNT_MOBILE_CONTACT.
	 */
	public static String getMeansureAccount(Context context,
			String accountType, Set<String> accountTypes) {
		return !accountTypes.contains(accountType) ? "ACCOUNT_MOBILE_CONTACT"
				: accountType;
	}

	/**
	 * LIKE fragment that excludes values containing 'sim'; SQLite's LIKE ignores ASCII case by
	 * default, so 'SIM' is excluded too. The three fields below apply it to different column
	 * names, and DEFAULT_SIM also keeps rows whose account type is null.
	 */
	public static String NOT_SIM = "not like '%sim%'";
	public static String HTC_SIM = "ext_account_Type " + NOT_SIM;
	public static String SUM_SIM = "link_type1 " + NOT_SIM;
	public static String DEFAULT_SIM = "account_type is null or account_type " + NOT_SIM;

	/**
	 * Set once at class load by comparing Build.MODEL, ignoring case, with one fixed model name.
	 */
	public static boolean IsVivoY29L = false;
	static {
		IsVivoY29L = "vivo Y29L".equalsIgnoreCase(Build.MODEL);
	}

	/**
	 * Instance form of the phone lookup. It always returns a BaseContact carrying the stripped
	 * number, and fills name and ids only on a match, so callers must check the name or ids
	 * instead of null. Only a null number returns null.
	 */
	public BaseContact getContactInfoForPhoneNumber(String number) {
		if (number == null) {
			return null;
		}
		BaseContact myContact = null;

		String formatNumber = PhoneNumberUtils.stripSeparators(number);
		myContact = new BaseContact();
		myContact.setNumber(formatNumber);
		try {
			ArrayList<ArrayList<Object>> arrayList = PhoneNumUtilsEx
					.getItemListByPhoneNumber(mContext.getContentResolver(),
							PHONES_WITH_PRESENCE_URI, CALLER_ID_PROJECTION,
							CALLER_ID_SELECTION, new String[] { formatNumber },
							null, formatNumber, "data1", CALLER_ID_PROJECTION,
							new int[] { 1, 1, 0, 0 });
			if (arrayList != null && arrayList.size() > 0) {
				ArrayList<Object> object = arrayList.get(0);
				myContact.setName((String) object.get(CONTACT_NAME_COLUMN));
				myContact.setId((Integer) (object.get(CONTACT_ID_COLUMN)));
				myContact.setRawId((Integer) (object
						.get(RAW_CONTACT_ID_COLUMN)));
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
		}
		return myContact;
	}

	/**
	 * Returns the account name, the first projected column, or null when the raw contact is
	 * missing or the query fails.
	 */
	public String getContactStoreAccount(int rawId) {
		String account = null;
		String selections = RawContacts._ID + "=?";
		Cursor cursor = null;
		String[] projection = { RawContacts.ACCOUNT_NAME,
				RawContacts.ACCOUNT_TYPE };
		String[] selectionArgs = { String.valueOf(rawId) };
		try {
			cursor = mContext.getContentResolver().query(
					ContactsContract.RawContacts.CONTENT_URI, projection,
					selections, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				account = cursor.getString(0);
			}
		} catch (Exception e) {
			Log.e(TAG, "getContactStoreAccount catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return account;
	}

	/**
	 * For each phone, writes data10 as 1 or 0 from isMajor on the raw contact's phone rows whose
	 * number PHONE_NUMBERS_EQUAL treats as equal. Each phone gets its own update with no batching,
	 * and provider exceptions are not caught.
	 */
	public void updateContactMainPhone(int rawId, List<PhoneKind> phones) {
		ContentValues values = null;
		for (int i = 0; i < phones.size(); i++) {
			values = new ContentValues();
			values.put("data10", phones.get(i).isMajor() ? 1 : 0);
			String selectionPhone = Data.RAW_CONTACT_ID
					+ "=? and PHONE_NUMBERS_EQUAL(" + "data1" + ",?)";
			String arg[] = { String.valueOf(rawId), phones.get(i).getNumber() };
			int rows = mContext.getContentResolver().update(
					ContactsContract.Data.CONTENT_URI, values, selectionPhone,
					arg);
			LogUtils.e(TAG, "updateContactMainPhone->rows:" + rows);
		}
	}

	/**
	 * Three-state cache: null until the first probe, then the probe's answer for the life of the
	 * process.
	 */
	private static Boolean isHasGroupOrderColumn = null;

	/**
	 * Probes the groups table once for a group_order column; an empty table counts as lacking it,
	 * and that answer is cached too. Query exceptions are not caught and leave the cache unset, so
	 * the next call probes again.
	 */
	private static boolean isHasGroupOrderColumn() {
		if (isHasGroupOrderColumn != null) {
			return isHasGroupOrderColumn;
		} else {
			Cursor cursor = null;
			Uri uri = ContactsContract.Groups.CONTENT_URI;
			String selection = ContactsContract.Groups.DELETED + "=?";
			String[] selectionArgs = { "0" };
			String sortOrder = null;
			try {
				cursor = mContext.getContentResolver().query(uri, null,
						selection, selectionArgs, sortOrder);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex("group_order");
					if (index != -1) {
						isHasGroupOrderColumn = true;
					} else {
						isHasGroupOrderColumn = false;
					}
				} else {
					isHasGroupOrderColumn = false;
				}
			} finally {
				ApplicationUtils.closeCursor(cursor);
			}
			return isHasGroupOrderColumn;
		}

	}
	/**
	 * Replaced by loadPeopleUsuallyCall with the merged call log on each run.
	 */
	public static List<CallerInfoQuery> callerInfoQueries = new ArrayList<CallerInfoQuery>();
	

	/**
	 * Returns every call-log row for one number in the provider's default order, newest first.
	 * Returns null when nothing matches or the lookup fails. The column list passed to
	 * PhoneNumUtilsEx fixes the positions read below: 0 id, 2 date, 3 duration, 4 type, 6 number
	 * type, 7 label, 8 and 9 the message columns.
	 */
	public ArrayList<CallerInfoQuery> loadCallLogs(Context context,
			String number) {
		ArrayList<CallerInfoQuery> callLogList = null;
		try {
			HashMap<Integer, Integer> callIDInterceptMap = PhoneInterceptDBManager
					.getInterceptMapWithCallID();
			ArrayList<ArrayList<Object>> arrayList = PhoneNumUtilsEx
					.getItemListByPhoneNumber(context.getContentResolver(),
							CallLog.Calls.CONTENT_URI, null,
							"number,?)",
							new String[] { number }, CallLog.Calls.DEFAULT_SORT_ORDER, number,
							CallLog.Calls.NUMBER, new String[] {
									CallLog.Calls._ID, CallLog.Calls.NUMBER,
									CallLog.Calls.DATE,
									CallLog.Calls.DURATION, CallLog.Calls.TYPE,
									CallLog.Calls.CACHED_NAME,
									CallLog.Calls.CACHED_NUMBER_TYPE,
									CallLog.Calls.CACHED_NUMBER_LABEL,
									"m_content", "m_subject" }, new int[] { 1,
									0, 2, 2, 1, 0, 1, 0, 0, 0 });
			if (arrayList != null && arrayList.size() > 0) {
				callLogList = new ArrayList<CallerInfoQuery>();
				int _id = 0;
				int type = 0;
				for (ArrayList<Object> object : arrayList) {
					String m_content = (String) object.get(8);
					String m_subject = (String) object.get(9);
					// Rows that carry m_content or m_subject are left out, as in the other
					// call-log readers.
					if (m_content != null || m_subject != null) {
						continue;
					}
					CallerInfoQuery myQuery = new CallerInfoQuery();
					type = (Integer) object.get(4);
					// _id is the constant 0 here, so this reads the first column, which is the
					// call's own id.
					myQuery.setCallerId((Integer) object.get(_id));
					myQuery.setNumberLabel((String) object.get(7));
					myQuery.setNumberType((Integer) object.get(6));
					myQuery.setDate((Long) object.get(2));
					int callType = type;
					Integer typeValue = null;
					// A call id found in the intercept map is reported with type 105 instead of
					// its logged type.
					if (callIDInterceptMap != null) {
						typeValue = callIDInterceptMap.get(object.get(0));
					}
					if (typeValue != null) {
						myQuery.setCallType(105);// 被拦截的通话
					} else {
						myQuery.setCallType(callType);
					}
					myQuery.setDuration((Long) (object.get(3)));
					callLogList.add(myQuery);
				}
			} else {
				callLogList = null;
			}
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
		}
		return callLogList;
	}
	/**
	 * 查询与此号码最近一次通话的时间
	 * @param number
	 * @return
	 */
	public long getCallLogLastTime(String number) {
		// Relies on loadCallLogs returning rows newest first. Returns 0 when the number has no
		// calls.
		long lastTime = 0;
		List<CallerInfoQuery> list = loadCallLogs(mContext,
				number);
		if (list != null && !list.isEmpty()) {
			lastTime = list.get(0).getDate();
		}
		return lastTime;
	}
	/**
	 * 查询跟此号码交流过多少次（包括拨打+接收）
	 * @param number
	 * @return
	 */
	public int getCallLogCount(String number) {
		// Counts every non-message call-log row for the number, incoming and outgoing alike, or 0
		// when there are none or the lookup fails.
		int count = 0;
		List<CallerInfoQuery> list = null;
		list = loadCallLogs(mContext, number);
		if (list != null) {
			count = list.size();
		}
		return count;
	}

	/**
	 * Adds email, IM, note, organization, address, website, nickname, caller-show and event items
	 * to the contact's existing lists, so calling it twice duplicates them. The value from
	 * getContactId() is matched against raw_contact_id. Every exception is swallowed, so a failure
	 * can leave the contact partly filled.
	 */
	public void fillDetailContact(DetailContact contact) {
		Uri uri = ContactsContract.Data.CONTENT_URI;
		String selection = "raw_contact_id" + "=?";
		String[] selectionArgs = { String.valueOf(contact.getContactId()) };
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(uri, null, selection,
					selectionArgs, null);
			// Column indexes are taken once before the loop because every row of this query has
			// the same columns. Rows of other mimetypes, such as phones or names, are ignored.
			if (cursor != null && cursor.moveToFirst()) {
				int mimeTypeIndex = cursor.getColumnIndex("mimetype");
				int dataIndex = cursor.getColumnIndex(Data.DATA1);
				int typeIndex = cursor.getColumnIndex(Data.DATA2);
				do {
					String mimeType = cursor.getString(mimeTypeIndex);
					if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
						int type = cursor.getInt(typeIndex);
						String value = cursor.getString(dataIndex);
						EmailKind emailInfo = new EmailKind();
						emailInfo.setAddress(value);
						emailInfo.setType(type);
						contact.getEmails().add(emailInfo);

					} else if (mimeType.equals("vnd.android.cursor.item/im")) {
						ImKind imInfo = new ImKind();
						int type = cursor.getInt(typeIndex);
						String value = cursor.getString(dataIndex);
						imInfo.setValue(value);
						imInfo.setType(type);
						int protocolIdx = cursor.getColumnIndex(Data.DATA5);
						imInfo.setProtocol(cursor.getInt(protocolIdx));
						contact.getIms().add(imInfo);

					} else if (mimeType.equals("vnd.android.cursor.item/note")) {
						NoteKind noteInfo = new NoteKind();
						String value = cursor.getString(dataIndex);
						noteInfo.setNote(value);
						contact.getNotes().add(noteInfo);

					} else if (mimeType
							.equals("vnd.android.cursor.item/organization")) {
						OrganizationKind oInfo = new OrganizationKind();
						int type = cursor.getInt(typeIndex);
						String value = cursor.getString(dataIndex);
						oInfo.setCompany(value);
						oInfo.setType(type);
						int titleindex = cursor
								.getColumnIndex("data4");
						String totleIndex = cursor.getString(titleindex);
						oInfo.setTitle(totleIndex);
						int departmentIndex = cursor
								.getColumnIndex("data5");
						oInfo.setDepartment(cursor.getString(departmentIndex));
						int jobDescriptionIndex = cursor
								.getColumnIndex("data6");
						oInfo.setJobDescription(cursor
								.getString(jobDescriptionIndex));
						int symbolIndex = cursor
								.getColumnIndex("data7");
						oInfo.setSymbol(cursor.getString(symbolIndex));
						int phoneticNameIndex = cursor
								.getColumnIndex("data8");
						oInfo.setPhoneticName(cursor
								.getString(phoneticNameIndex));
						int officeLocationIndex = cursor
								.getColumnIndex("data9");
						oInfo.setOfficeLocation(cursor
								.getString(officeLocationIndex));
						contact.getOrganizations().add(oInfo);

					} else if (mimeType
							.equals("vnd.android.cursor.item/postal-address_v2")) {
						StructuredPostalKind addrInfo = new StructuredPostalKind();
						int type = cursor.getInt(typeIndex);
						String value = cursor.getString(dataIndex);
						addrInfo.setFormatted_address(value);
						addrInfo.setType(type);
						addrInfo.setStreet(cursor
								.getString(cursor
										.getColumnIndex("data4")));
						addrInfo.setPobox(cursor
								.getString(cursor
										.getColumnIndex("data5")));
						addrInfo.setNeighborhood(cursor
								.getString(cursor
										.getColumnIndex("data6")));
						addrInfo.setCity(cursor
								.getString(cursor
										.getColumnIndex("data7")));
						addrInfo.setRegion(cursor
								.getString(cursor
										.getColumnIndex("data8")));
						addrInfo.setPostcode(cursor
								.getString(cursor
										.getColumnIndex("data9")));
						addrInfo.setCountry(cursor
								.getString(cursor
										.getColumnIndex("data10")));
						contact.getStructuredPostals().add(addrInfo);

					} else if (mimeType.equals("vnd.android.cursor.item/website")) {
						WebsiteKind websiteInfo = new WebsiteKind();
						int type = cursor.getInt(typeIndex);
						String value = cursor.getString(dataIndex);
						websiteInfo.setUrl(value);
						websiteInfo.setType(type);
						contact.getWebsites().add(websiteInfo);

					} else if (mimeType
							.equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
						String nickname = cursor.getString(dataIndex);
						if (TextUtils.isEmpty(contact.getStructuredName()
								.getNickName()) && !TextUtils.isEmpty(nickname)) {
							contact.getStructuredName().setNickName(nickname);
						}
					} else if (mimeType.equals("vnd.android.cursor.item/comingcall.style")) {
						ComingCallShowKind showStyle = new ComingCallShowKind();
						showStyle.setValue(cursor.getString(dataIndex));
						contact.getComingCallShow().add(showStyle);
					}else if (mimeType.equals("vnd.android.cursor.item/contact_event")) {
						EventKind event = new EventKind();
						int type = cursor.getInt(typeIndex);
						String value = cursor.getString(dataIndex);
						event.setValue(value);
						event.setType(type);
						contact.getEvents().add(event);
					} 

				} while (cursor.moveToNext());
			}

		} catch (Exception e) {

		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * Merges the whole call log by each number's caller-ID min-match key into one CallerInfoQuery
	 * per number and rebuilds the static weightMap. Rows arrive date-descending, so each number
	 * keeps its newest row's details. duration caps how many distinct numbers are collected, and a
	 * negative value reads the whole log. If the query fails, the sorted list holds whatever was
	 * merged before the error.
	 */
	public ArrayList<CallerInfoQuery> loadCallLogs(Context context,
			int duration) {
		long time1 = SystemClock.uptimeMillis();

		HashMap<Integer, Integer> callIDInterceptMap = PhoneInterceptDBManager
				.getInterceptMapWithCallID();
		// weightMap is static, so every caller shares it and each run rebuilds it from scratch.
		ContactAccessor.weightMap.clear();
		ArrayList<CallerInfoQuery> callLogList = null;
		HashMap<String, CallerInfoQuery> callSet = new HashMap<String, CallerInfoQuery>();
		Cursor cursor = null;
		try {

			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.moveToFirst()) {
				int j = 0;
				int id = cursor.getColumnIndex(CallLog.Calls._ID);
				int num = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				int d = cursor.getColumnIndex(CallLog.Calls.DATE);
				int dur = cursor.getColumnIndex(CallLog.Calls.DURATION);
				int t = cursor.getColumnIndex(CallLog.Calls.TYPE);
				int ntype = cursor
						.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE);
				int nlabe = cursor
						.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL);
				// m_content and m_subject are declared outside the loop and assigned only when the
				// column exists; without that column they stay null and no row is skipped.
				String m_content = null;
				String m_subject = null;
				int idx1 = cursor.getColumnIndex("m_content");
				do {
					if (idx1 != -1) {
						m_content = cursor.getString(idx1);
						m_subject = cursor.getString(cursor
								.getColumnIndex("m_subject"));
					}
					if (m_content != null || m_subject != null) {
						continue;
					}

					// toCallerIDMinMatch gives the merge key, while getMinMatchNumber gives the
					// stored number that also keys weightMap. The two are computed separately.
					String number = cursor.getString(num);
					String min = PhoneNumUtilsEx.toCallerIDMinMatch(number);
					int type = cursor.getInt(t);
					// The first row seen for a key is the newest call with that number, and it
					// fixes the date, duration, label and type; later rows only update counters.
					if (!callSet.containsKey(min)) {
						CallerInfoQuery myQuery = new CallerInfoQuery();
						number = PhoneNumUtilsEx.getMinMatchNumber(number);
						myQuery.setNumber(number);
						myQuery.setNumberLabel(cursor.getString(nlabe));
						myQuery.setNumberType(cursor.getInt(ntype));
						myQuery.setDate(cursor.getLong(d));
						myQuery.setDuration(cursor.getLong(dur));

						int callType = type;
						Integer typeValue = null;
						if (callIDInterceptMap != null) {
							typeValue = callIDInterceptMap.get(cursor
									.getInt(id));
						}
						if (typeValue != null) {
							myQuery.setCallType(105);// 被拦截的通话
						} else {
							myQuery.setCallType(callType);
						}
						callSet.put(min, myQuery);
						// j counts distinct numbers, so the loop stops once duration numbers are
						// collected, even if older calls for those numbers are still unread.
						j++;
					} else {
						// When a number's newest call was missed, each later missed row calls
						// setLastMissedCount, and any other type calls setLastMissedMark(false).
						// Intercepted numbers follow the same pattern, using the intercept map.
						CallerInfoQuery oldCallerInfoQuery = callSet.get(min);
						number = PhoneNumUtilsEx.getMinMatchNumber(number);
						oldCallerInfoQuery.setCount();
						if (oldCallerInfoQuery.getCallType() == CallLog.Calls.MISSED_TYPE) {
							int cT = cursor.getInt(t);
							if (cT == CallLog.Calls.MISSED_TYPE) {
								oldCallerInfoQuery.setLastMissedCount();
							} else {
								oldCallerInfoQuery.setLastMissedMark(false);
							}
						}
						// Type 105 is set only when callIDInterceptMap was non-null, so this
						// lookup never runs on a null map.
						if (oldCallerInfoQuery.getCallType() == 105) {
							Integer typeValue = callIDInterceptMap
									.get(cursor.getInt(id));
							if (typeValue != null) {
								oldCallerInfoQuery.setLastMissedCount();
							} else {
								oldCallerInfoQuery.setLastMissedMark(false);
							}
						}
					}
					// number holds the min-match form, so all calls of a number share one weight.
					if (number != null) {
						// Each incoming, missed or other call adds one to the weight and each
						// outgoing call adds two: two outgoing calls and one incoming call give 5.
						if (!weightMap.containsKey(number)) {// 如果此号码没有被存入过集合中，则直接存入
							switch (type) {
							case CallLog.Calls.INCOMING_TYPE:
								weightMap.put(number, 1);
								break;
							case CallLog.Calls.OUTGOING_TYPE:
								weightMap.put(number, 2);
								break;
							case CallLog.Calls.MISSED_TYPE:
								weightMap.put(number, 1);
								break;
							default:
								weightMap.put(number, 1);
								break;
							}
						} else {
							Integer wO = null;
							int weight = 0;
							if (weightMap != null) {
								wO = weightMap.get(number);
								if (wO != null) {
									weight = wO;
								}
							}
							switch (type) {
							case CallLog.Calls.INCOMING_TYPE:
								weightMap.put(number, weight + 1);
								break;
							case CallLog.Calls.OUTGOING_TYPE:
								weightMap.put(number, weight + 2);// 呼出权重加倍
								break;
							case CallLog.Calls.MISSED_TYPE:
								weightMap.put(number, weight + 1);
								break;
							default:
								weightMap.put(number, weight + 1);
								break;
							}
						}
					}
				} while ((duration < 0 || j < duration) && cursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ApplicationUtils.closeCursor(cursor);
		}
		// Map values come out in hash order, so the sort by callLogComparator is what puts the
		// newest number first.
		callLogList = new ArrayList<CallerInfoQuery>(callSet.values());
		callSet.clear();
		Collections.sort(callLogList, callLogComparator);

		long time2 = SystemClock.uptimeMillis();
		LogUtils.e(null, "loadCalls:size=" + callLogList.size()
				+ ",durationMillis:" + (time2 - time1) + "/ms");
		return callLogList;
	}
	/**
	 * Maps a number to its call weight; loadCallLogs(Context, int) fills it, with keys in
	 * min-match form.
	 */
	public static final HashMap<String, Integer> weightMap = new HashMap<String, Integer>();
	/**
	 * Replaced by loadRecentNetCall with the merged call log on each run.
	 */
	public static List<CallerInfoQuery> netCallerInfoQueries = new ArrayList<CallerInfoQuery>();

	/**
	 * Picks local contacts from the merged system call log. Entries without a name or number are
	 * skipped, and Contact.get resolves each number. Only the first entry per space-stripped
	 * min-match number is kept, which after sorting is the most recent. The map is keyed by that
	 * number and holds the contact and its last call date.
	 */
	public HashMap<String, UsuallyContact> loadRecentNetCall() {
		HashMap<String, UsuallyContact> callContactList = new HashMap<String, UsuallyContact>();
		HashSet<String> numbers = new HashSet<String>();
		netCallerInfoQueries = loadCallLogs(mContext, -1);

		for (CallerInfoQuery contactCallerId : netCallerInfoQueries) {
			String number = contactCallerId.getContact().getNumber();
			if (TextUtils.isEmpty(contactCallerId.getContact().getName())) {
				continue;
			}
			if (number == null || number.equals("")) {
				continue;
			}
			Contact contact = Contact.get(contactCallerId.getContact()
					.getNumber());
			if (contact.isLocalContact()) {
				LogUtils.d(TAG, "nn:" + number);
				// numbers.add returns false for a number already seen, which keeps the earlier,
				// newer entry.
				if (numbers
						.add(PhoneNumUtilsEx.getMinMatchNumber(contactCallerId
								.getContact().getNumber()
								.replaceAll(" ", "")))) {
					UsuallyContact mContact = new UsuallyContact();
					mContact.setContact(contact);
					mContact.setDate(contactCallerId.getDate());
					callContactList
							.put(PhoneNumUtilsEx
									.getMinMatchNumber(contactCallerId
											.getContact().getNumber()
											.replaceAll(" ",
													"")), mContact);
				}
			}
		}
		return callContactList;
	}

	/**
	 * Applies the same selection as loadRecentNetCall, but stores the merged call log in
	 * callerInfoQueries.
	 */
	public HashMap<String, UsuallyContact> loadPeopleUsuallyCall() {
		HashMap<String, UsuallyContact> callContactList = new HashMap<String, UsuallyContact>();
		HashSet<String> numbers = new HashSet<String>();
		callerInfoQueries = loadCallLogs(mContext, -1);
		int count = 0;
		for (int i = 0; i < callerInfoQueries.size(); i++) {
			CallerInfoQuery contactCallerId = callerInfoQueries.get(i);
			String number = contactCallerId.getContact().getNumber();
			if (TextUtils.isEmpty(contactCallerId.getContact().getName())) {
				continue;
			}
			if (TextUtils.isEmpty(number)) {
				continue;
			}
			Contact contact = Contact.get(contactCallerId.getContact()
					.getNumber());
			if (contact.isLocalContact()) {
				LogUtils.d(TAG, "nn:" + number);
				if (numbers
						.add(PhoneNumUtilsEx.getMinMatchNumber(contactCallerId
								.getContact().getNumber()
								.replaceAll(" ", "")))) {
					UsuallyContact mContact = new UsuallyContact();
					mContact.setContact(contact);
					mContact.setDate(contactCallerId.getDate());
					callContactList
							.put(PhoneNumUtilsEx
									.getMinMatchNumber(contactCallerId
											.getContact().getNumber()
											.replaceAll(" ",
													"")), mContact);
					count++;
				}
			}
		}

		return callContactList;
	}

	/**
	 * 获取短信会话联系人及其最后一次会话时间.
	 * 
	 * @return 号码到最后会话时间的映射
	 */
	public HashMap<String, Long> loadPeopleUsuallyMMS() {
		// Queries the SMS conversations view with aliased projection columns and maps each
		// address's min-match form to the conversation's last date. Rows come newest first, so
		// when two conversations share a key, the later row's older date overwrites. Returns an
		// empty map when nothing is found, and a partly filled map if reading fails.
		HashMap<String, Long> raipientList = null;
		Cursor cursor = null;

		try {
			raipientList = new HashMap<String, Long>();
			String[] projection = new String[] {
					"groups.group_date AS last_date",
					"sms.address AS contact" };

			cursor = mContext.getContentResolver().query(
					Uri.parse("content://sms/conversations/"),
					projection, null, null, "groups.group_date DESC");
			if (cursor != null && cursor.moveToFirst()) {
				int contactIndex = cursor.getColumnIndex("contact");
				int orderIndex = cursor.getColumnIndex("last_date");
				do {
					String address = cursor.getString(contactIndex);
					raipientList.put(PhoneNumUtilsEx.getMinMatchNumber(address),
							cursor.getLong(orderIndex));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, "loadPeopleUsuallyMMS catch:" + e.getMessage());
		} finally {
			closeCursor(cursor);
		}
		return raipientList;
	}

	/**
	 * 加载网络通话记录，按号码合并.
	 * 
	 * @param context
	 *            Context对象
	 * @param countLimit
	 *            数量限制
	 */
	public ArrayList<CallerInfoQuery> loadNetCallLogs(Context context,
			int countLimit) {
		// Merges another provider's call log by min-match key, keeping each number's newest
		// number, date and duration. It collects up to countLimit distinct numbers (a negative
		// value reads all) and returns them newest first. This reader sets no call type and leaves
		// weightMap alone.
		long time1 = SystemClock.uptimeMillis();
		ArrayList<CallerInfoQuery> netCallLogList = null;
		HashMap<String, CallerInfoQuery> callSet = new HashMap<String, CallerInfoQuery>();
		Cursor cursor = null;
		try {

			cursor = context.getContentResolver().query(
					Uri.parse("content://com.bellarix.conversation/calllog"), null,
					null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.moveToFirst()) {
				int j = 0;
				int num = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				int d = cursor.getColumnIndex(CallLog.Calls.DATE);
				int dur = cursor.getColumnIndex(CallLog.Calls.DURATION);
				int t = cursor.getColumnIndex(CallLog.Calls.TYPE);
				String m_content = null;
				String m_subject = null;
				int idx1 = cursor.getColumnIndex("m_content");
				do {
					if (idx1 != -1) {
						m_content = cursor.getString(idx1);
						m_subject = cursor.getString(cursor
								.getColumnIndex("m_subject"));
					}
					if (m_content != null || m_subject != null) {
						continue;
					}
					String number = null;
					String min;
					int type;
					number = cursor.getString(num);// 号码
					min = PhoneNumUtilsEx.toCallerIDMinMatch(number);
					type = cursor.getInt(t);

					if (!callSet.containsKey(min)) {
						CallerInfoQuery myQuery = new CallerInfoQuery();
						number = PhoneNumUtilsEx.getMinMatchNumber(number);// 号码
						myQuery.setNumber(number);

						myQuery.setDate(cursor.getLong(d));
						myQuery.setDuration(cursor.getLong(dur));

						callSet.put(min, myQuery);
						j++;
					} else {
						CallerInfoQuery oldCallerInfoQuery = callSet.get(min);
						oldCallerInfoQuery.setCount();
						if (oldCallerInfoQuery.getCallType() == CallLog.Calls.MISSED_TYPE) {
							int cT = cursor.getInt(t);
							if (cT == CallLog.Calls.MISSED_TYPE) {
								oldCallerInfoQuery.setLastMissedCount();
							} else {
								oldCallerInfoQuery.setLastMissedMark(false);
							}
						}
					}
				} while ((countLimit < 0 || j < countLimit)
						&& cursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ApplicationUtils.closeCursor(cursor);
		}
		netCallLogList = new ArrayList<CallerInfoQuery>(callSet.values());
		callSet.clear();
		Collections.sort(netCallLogList, callLogComparator);
		long time2 = SystemClock.uptimeMillis();
		LogUtils.e(null, "loadCalls:size=" + netCallLogList.size()
				+ ",durationMillis:" + (time2 - time1) + "/ms");
		return netCallLogList;
	}



	/**
	 * Orders contacts by name with String.compareTo, which is case-sensitive and throws on a null
	 * name.
	 */
	protected Comparator<SimpleContact> contactComparator = new Comparator<SimpleContact>() {
		public int compare(SimpleContact contact1, SimpleContact contact2) {
			return contact1.getName().compareTo(contact2.getName());
		}
	};

	/**
	 * Sorts by date, newest first: a later date compares as smaller and goes first, and equal
	 * dates compare as 0.
	 */
	protected Comparator<CallerInfoQuery> callLogComparator = new Comparator<CallerInfoQuery>() {
		public int compare(CallerInfoQuery contact1, CallerInfoQuery contact2) {
			return (contact1.getDate() < contact2.getDate()) ? 1
					: (contact1.getDate() == contact2.getDate()) ? 0 : -1;
		}
	};

	/**
	 * 查询系统通话记录
	 */
	public ArrayList<CallerInfoQuery> getSystemCallLogs(Context context,
			String selection, String whereArgs) {
		// Returns every system call-log row whose selection column is in the comma-separated
		// whereArgs list, newest first, skipping message rows. whereArgs is placed into the SQL
		// text as is, so string values must arrive already quoted.
		ArrayList<CallerInfoQuery> systemCallLogList = new ArrayList<CallerInfoQuery>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, null,
					selection + " in (" + whereArgs + ") ", null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.moveToFirst()) {
				int _id = cursor.getColumnIndex(CallLog.Calls._ID);
				int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				int date = cursor.getColumnIndex(CallLog.Calls.DATE);
				int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
				int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
				int cached_name = cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME);
				int cached_number_type = cursor
						.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE);
				int cached_number_label = cursor
						.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL);
				int sub_id = -1;
				// subscription_id is read only above API 21 (LOLLIPOP); on older levels the sub id
				// is left unset.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					sub_id = cursor.getColumnIndex("subscription_id");
				}
				String m_content = null;
				String m_subject = null;
				int idx1 = cursor.getColumnIndex("m_content");
				do {
					if (idx1 != -1) {
						m_content = cursor.getString(idx1);
						m_subject = cursor.getString(cursor
								.getColumnIndex("m_subject"));
					}
					if (m_content != null || m_subject != null) {
						continue;
					}

					String tmpNumber = cursor.getString(number);
					int tmpCallType = cursor.getInt(type);
					CallerInfoQuery operate = new CallerInfoQuery();

					operate.setNumber(tmpNumber);
					operate.setNumberLabel(cursor.getString(cached_number_label));
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
						operate.setSubId(cursor.getString(sub_id));
					}
					operate.setNumberType(cursor.getInt(cached_number_type));
					operate.setDate(cursor.getLong(date));
					operate.setDuration(cursor.getLong(duration));
					// Rows from this reader always carry mCallType -2, while getRcsCallLogs copies
					// it from its calltype column.
					operate.setmCallType(-2);
					SimpleContact tmpContact = ContactsCache.getInstance()
							.searchContactByNumber(operate.getNumber());
					// A name from the in-memory cache wins; the call log's cached name is the
					// fallback.
					if (tmpContact != null
							&& !TextUtils.isEmpty(tmpContact.getName())) {
						operate.setName(tmpContact.getName());

					} else {
						operate.setName(cursor.getString(cached_name));
					}

					operate.setCallType(tmpCallType);
					operate.setCallerId(cursor.getInt(_id));
					systemCallLogList.add(operate);

				} while (cursor.moveToNext());

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return systemCallLogList;
	}

	/**
	 * 查询RCS通话记录
	 */
	public ArrayList<CallerInfoQuery> getRcsCallLogs(Context context,
			String selection, String whereArgs) {
		// Reads the same way as getSystemCallLogs, but from another provider's multicalllog URI.
		// mCallType comes from its calltype column and, above API 21, the sub id from its
		// address_id column. No number label or number type is read.
		ArrayList<CallerInfoQuery> RcsCallLogList = new ArrayList<CallerInfoQuery>();
		Uri cloRCSCallLog = Uri
				.parse("content://com.bellarix.conversation/multicalllog");
		Cursor cursor = null;
		try {
			Log.e(TAG, "whereArgs:"+whereArgs);
			cursor = context.getContentResolver().query(cloRCSCallLog, null,
					selection + " in (" + whereArgs + ") ", null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.moveToFirst()) {
				int _id = cursor.getColumnIndex(CallLog.Calls._ID);
				int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				int date = cursor.getColumnIndex(CallLog.Calls.DATE);
				int duration = cursor.getColumnIndex(CallLog.Calls.DURATION);
				int type = cursor.getColumnIndex(CallLog.Calls.TYPE);
				int cached_name = cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME);

				int m_callType = cursor.getColumnIndex("calltype");
				int sub_id = -1;
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
					sub_id = cursor.getColumnIndex("address_id");
				}
				String m_content = null;
				String m_subject = null;
				int idx1 = cursor.getColumnIndex("m_content");
				do {
					if (idx1 != -1){
						m_content = cursor.getString(idx1);
						m_subject = cursor.getString(cursor
								.getColumnIndex("m_subject"));
					}
					if (m_content != null || m_subject != null) {
						continue;
					}

					String tmpNumber = cursor.getString(number);
					int tmpCallType = cursor.getInt(type);
					CallerInfoQuery operate = new CallerInfoQuery();
					operate.setNumber(tmpNumber);

					operate.setDate(cursor.getLong(date));
					operate.setDuration(cursor.getLong(duration));
					operate.setmCallType(cursor.getInt(m_callType));
					SimpleContact tmpContact = ContactsCache.getInstance()
							.searchContactByNumber(operate.getNumber());
					if (tmpContact != null
							&& !TextUtils.isEmpty(tmpContact.getName())) {
						operate.setName(tmpContact.getName());

					} else {
						operate.setName(cursor.getString(cached_name));
					}

					operate.setCallType(tmpCallType);
					operate.setCallerId(cursor.getInt(_id));
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
						operate.setSubId(cursor.getString(sub_id));
					}
					
					RcsCallLogList.add(operate);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return RcsCallLogList;
	}

}
