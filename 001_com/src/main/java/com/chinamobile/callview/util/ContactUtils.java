/*
 * Reads, writes and formats entries in the Android contacts provider through a ContentResolver.
 * Lookups by number use only the first matching row. hasContactNameByPhoneNumber first tries the
 * spaced form produced by formatNumber, then the number as given. AddContact creates an empty raw
 * contact and attaches name, phone, organization and photo data rows to its id, so that insert
 * must come first. readContacts prints every contact, while getContacts builds a text listing of
 * them.
 */
package com.chinamobile.callview.util;

import com.chinamobile.precall.utils.PhoneUtils;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

public class ContactUtils {

	public static String getContactNameByPhoneNumber(Context context, String phoneNumber) {
		String resultName = null;
		String[] PROJECTION = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
		};
		// Matching is exact string equality, so "13800138000" will not find a row stored as "138
		// 0013 8000".
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phoneNumber}, null);

		if (cursor == null) {
			Log.d("ContentValues", "getPeople null");
		} else {
			// Reads only the first row and breaks; with no rows or a null cursor the result stays
			// null.
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				resultName = cursor.getString(nameFieldColumnIndex);
				break;
			}
		}
		return resultName;
	}

	/**
	 * Writes the bytes as the raw contact's full-size display photo through a read-write
	 * descriptor, and returns false only when an IOException occurs.
	 */
	public static boolean setDisplayPhotoByRawContactId(Context context,long rawContactId, byte[] photo) {
		Uri rawContactUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawContactId);
		Uri displayPhotoUri = Uri.withAppendedPath(rawContactUri, "display_photo");
		try {
			AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(displayPhotoUri, "rw");
			OutputStream os = fd.createOutputStream();
			os.write(photo);
			os.close();
			fd.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static void readContacts(Context context) {
		StringBuilder sb = new StringBuilder();
		String name = null;
		String phoneNum = null;
		String email = null;

		Uri rawContactsUri = Uri.parse("content://com.android.contacts/raw_contacts");
		Uri datasUri = Uri.parse("content://com.android.contacts/data");
		Cursor cursor = context.getContentResolver().query(rawContactsUri, new String[]{"contact_id"}, null, null, null);
		while (cursor.moveToNext()) {
			String contactId = cursor.getString(0);
			if (contactId != null) {
				Cursor dataCursor = context.getContentResolver().query(datasUri, new String[]{"data1", "mimetype"},
						"raw_contact_id=?", new String[]{contactId}, null);
				// Within one contact, a later row of the same mimetype overwrites an earlier one,
				// so only the last phone and email are printed, and rows of other mimetypes are
				// ignored.
				while (dataCursor.moveToNext()) {
					String data1 = dataCursor.getString(0);
					String mimeType = dataCursor.getString(1);

					if (mimeType.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
						name = data1;
					} else if (mimeType.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
						phoneNum = data1;
					} else if (mimeType.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
						email = data1;
					}
				}
				System.out.println("name:" + name + "- phone:" + phoneNum + " -email:" + email);
			}
		}
	}

	public static void AddContact(Context context, String name, String tel,String title, String company, byte[] photo) {
		ContentValues values = new ContentValues();
		// Inserting empty values creates a bare raw contact, and the id parsed from the returned
		// URI ties every following data row to it.
		Uri rawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
		long rawContactId = ContentUris.parseId(rawContactUri);
		// Clearing between inserts keeps columns from one data row out of the next.
		values.clear();

		//姓名
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/name");
		values.put("data2", name);
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		values.clear();
		//联系方式
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
		values.put("data1", tel);
		// In the phone row, data2 is the type column, and 2 is ContactsContract's mobile type.
		values.put("data2", 2);
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		values.clear();
		
		//公司、职位
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE,"vnd.android.cursor.item/organization");
		// In the organization row, data4 holds the title, data1 the company, and type 1 marks it
		// as work.
		values.put("data4",title);
		values.put("data1",company);
		values.put("data2", 1);
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		values.clear();

		// 头像
		values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
		values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/photo");
		values.put("data15", photo);
		context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

		//兼容魅族头像处理：
		if (PhoneUtils.getBrand().toLowerCase().contains("meizu")) {
			setDisplayPhotoByRawContactId(context, rawContactId, photo);
		}
	}

	public static String getContacts(Context context) {
		StringBuilder sb = new StringBuilder();

		ContentResolver resolver = context.getContentResolver();
		Cursor phoneCursor = null;
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		// An empty contacts table skips the loop and returns an empty string.
		if (cursor.moveToFirst()) {
			do {
				String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// Every contact after the first starts a new line, and its numbers follow
				// tab-separated: Ann with one number and Bob with none give "Ann\t123\nBob".
				if (sb.length() == 0) {
					sb.append(name);
				} else {
					sb.append("\n" + name);
				}

				phoneCursor = resolver.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
						null,
						null);

				while (phoneCursor.moveToNext()) {
					String phoneNumber = phoneCursor.getString(
							phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					sb.append("\t").append(phoneNumber);
				}
				phoneCursor.close();
			} while (cursor.moveToNext());
		}

		cursor.close();
		return sb.toString();
	}

	private static String formatNumber(String num) {
		// Numbers shorter than 7 characters come back unchanged.
		if (num.length() < 7) {
			return num;
		}
		// Splits into groups of 3, 4 and the rest: "13800138000" gives "138 0013 8000", and
		// "1234567" gives "123 4567 " with a trailing space.
		return num.substring(0, 3) + " " + num.substring(3, 7) + " " + num.substring(7);
	}

	//判断是否是手机号
	public static boolean isPhoneNum(String phoneNumber) {
		// The whole string must match, meaning exactly 11 digits starting with 1; null or empty
		// input gives false.
		return (!TextUtils.isEmpty(phoneNumber) && phoneNumber.matches("[1]\\d{10}"));
	}

	public static boolean hasContactNameByPhoneNumber(Context context, String phoneNumber) {
		String currentImportNum = phoneNumber;
		boolean nameResult = false;
		String[] PROJECTION = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
		};
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, "data1 = ?", new String[]{formatNumber(currentImportNum)}, null);

		if (cursor == null) {
			Log.d("ContentValues", "getPeople null");
			nameResult = false;
		} else {
			boolean isfromSQL = false;
			// With no match for the spaced form, the query is repeated with the number exactly as
			// given.
			if (cursor.getCount() == 0) {
				cursor = context.getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						PROJECTION, "data1 = ?", new String[]{currentImportNum}, null);
			}
			for (int i = 0; i < cursor.getCount(); i++) {
				String number = null;
				String disPlayName = null;

				cursor.moveToPosition(i);
				int cursorNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				int cursorName = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				disPlayName = cursor.getString(cursorName);
				number = cursor.getString(cursorNumber);
				// Shows a Toast, so this method must run on a thread with a Looper.
				Toast.makeText(context,disPlayName+" "+number,Toast.LENGTH_SHORT).show();
				// True only when the first matching row has a non-empty number; with no rows it
				// stays false.
				isfromSQL = !TextUtils.isEmpty(number);
				break;
			}
			nameResult = isfromSQL;
		}
		return nameResult;
	}
}
