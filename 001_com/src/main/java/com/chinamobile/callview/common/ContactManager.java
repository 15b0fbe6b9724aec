/*
 * Answers questions about the device's contacts through the contacts provider: whether a number
 * exists, whether its contact has a photo, which raw contact belongs to a contact, and whether a
 * contact photo is at least half the screen width. Provider errors are caught and turned into
 * false, 0 or null, and cursors are closed in finally. isExistSelfPhone compares stored number
 * strings exactly, while the other number checks leave matching to the provider's
 * PHONE_NUMBERS_EQUAL. The photo checks take the contact id from the first matching row and
 * continue from there.
 */
package com.chinamobile.callview.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.callview.util.BitMapUtils;
import com.chinamobile.callview.util.DisplayUtils;
import com.chinamobile.precall.utils.IOUtils;

import java.io.InputStream;

/**
 * 通讯录联系人查询工具类
 */
public class ContactManager {

	/**
	 * 判断手机本地通讯录中是否存在该号码
	 * phone 请先去空格，再比对返回判断结果。
	 * @param context
	 * @param phone
	 * @return
	 */
	public static boolean isExistSelfPhone(Context context, String phone) {
		boolean isExist = false;
		String phone_num = "";
		String sortOrder = ContactsContract.Contacts._ID + " asc";
		Cursor cursor = null;
		try {
			// The selection keeps only phone-number rows, so other kinds of contact data are never
			// compared.
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", null, sortOrder);
			if (cursor != null && cursor.getCount() > 0 && !cursor.isClosed()) {
				int columRawId = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
				int columAddress = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				int type = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

				while (cursor.moveToNext()) {
					int id = cursor.getInt(columRawId);
					phone_num = cursor.getString(columAddress);

					// The match is an exact string comparison: "12 34" and "1234" differ, which is
					// why callers must strip spaces first. A null phone matches only a null stored
					// number.
					if (TextUtils.equals(phone, phone_num)) {
						isExist = true;
						break;
					}
				}
			}
		} catch (Throwable e) {
			// Any Throwable, not just Exception, is caught here and leaves the result false.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				IOUtils.closeQuietly(cursor);
			}
		}
		return isExist;
	}

	/**
	 * 核对本地是否存在相同号码，是否存在返回结果
	 * 
	 * @param context
	 * @param comNumber  比较的号码
	 * @return
	 */
	public static boolean isEqualNumberCompareWithLocal(Context context, String comNumber) {
		boolean isReturn = false;
		String sortOrder = ContactsContract.Contacts._ID + " asc";
		// The number is bound as an argument rather than spliced into the SQL. With no MIMETYPE
		// filter, data1 of every data row is compared.
		String sql = "PHONE_NUMBERS_EQUAL(data1,?)";
		Cursor cursor = null;
		try {
			String selection = sql;
			String[] selectionArgs = { comNumber };
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					selection, selectionArgs, sortOrder);
			// Any matching row is enough; the contents of the rows are not read.
			if (cursor != null && cursor.getCount() > 0) {
				isReturn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		return isReturn;
	}
	/**
	 * 核对本地是否存在相同号码（手机和座机），是否存在返回结果
	 *
	 * @param context
	 * @param comNumber  比较的号码
	 * @return
	 */
	public static boolean isExistoLocalTelPhone(Context context, String comNumber) {
		boolean isReturn = false;
		String sortOrder = ContactsContract.Contacts._ID + " asc";
		// Same query as isEqualNumberCompareWithLocal, so both methods give the same answer for
		// the same number.
		String sql = "PHONE_NUMBERS_EQUAL(data1,?)";
		Cursor cursor = null;
		try {
			String selection = sql;
			String[] selectionArgs =  {comNumber};
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					selection, selectionArgs, sortOrder);
			if (cursor != null && cursor.getCount() > 0) {
				isReturn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		return isReturn;
	}

	/**
	 * 核对本地是否存在相同号码头像，返回true代表有头像，否则无头像
	 *
	 * @param context
	 * @param comNumber  比较的号码
	 * @return
	 */
	public static boolean isExistPhotoLocalTelPhone(Context context, String comNumber) {
		boolean isReturn = false;
		String sortOrder = ContactsContract.Contacts._ID + " asc";
		String sql = "PHONE_NUMBERS_EQUAL(data1,?)";
		Cursor cursor = null;
		try {
			String selection = sql;
			String[] selectionArgs =  {comNumber};
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					selection, selectionArgs, sortOrder);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Only the first matching row is used; if several contacts share the number, the
				// others are not checked.
				Long contactId = cursor.getLong(cursor
						.getColumnIndex(ContactsContract.Data.CONTACT_ID));

				Uri uri = ContentUris
						.withAppendedId(
								ContactsContract.Contacts.CONTENT_URI,
								contactId);
				// openContactPhotoInputStream returns null when the contact has no photo, which is
				// what turns the null test into a photo check.
				InputStream input = ContactsContract.Contacts
						.openContactPhotoInputStream(
								context.getContentResolver(),
								uri);
				// The stream is only tested for null and then closed.
				if(input==null){
					isReturn = false;

				}else{
					IOUtils.closeQuietly(input);
					isReturn = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(cursor);
		}
		return isReturn;
	}

	/**
	 * 通过联系人id获得对应rawid
	 *
	 * @param context
	 * @param contactId
	 *            联系人id
	 * @return 0表示获取不到
	 */
	public static int getRawContactIdFromContactId(Context context,
												   long contactId) {
		// 0 is the not-found value, returned both when the contact has no raw contact and when the
		// query fails.
		int rawContactId = 0;

		String[] projection = { ContactsContract.RawContacts._ID };
		String where = ContactsContract.RawContacts.CONTACT_ID + "=?";
		String[] whereArgs = { String.valueOf(contactId) };
		Cursor cursor = null;
		try {
			cursor =
					context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection, where, whereArgs,
							null);
			if (cursor != null) {
				// A contact can own several raw contacts. Only the first row is taken, in whatever
				// order the provider returns, since no sort order is given.
				if (cursor.moveToFirst()) {
					rawContactId = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts._ID));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(cursor);
		}

		return rawContactId;
	}

	/**
	 *
	 * loadContactPhoto:读取通讯录中的电话对应的人头像，返回Bitmap对象. <br/>  
	 * 
	 * @param context
	 * @param photoId
	 * @return
	 */
	public static Bitmap loadContactPhoto(Context context, long photoId) {
		Bitmap bm = null;
		try {
			// photoId is used as the row id under People.CONTENT_URI.
			Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI,
					photoId);
			bm = Contacts.People.loadContactPhoto(context, uri, 0, null);
			if(bm!=null){
				// The outcome is logged at error level whether or not a photo was found; null is
				// returned when none was found or the load threw.
				Log.e("rcs", "loadSqlContactPhoto is Ok"+photoId);
			}else{
				Log.e("rcs", "loadSqlContactPhoto null"+photoId);
			}
		} catch (Exception e) {
			Log.e("rcs", "loadSqlContactPhoto Exception"+photoId);
			e.printStackTrace();
		}

		return bm;
	}

	/**
	 * 根据手机号码判断是否存在大图头像
	 * @param context
	 * @param phoneNumber
     * @return
     */
	public static boolean isExistBigPhotoLocalByPhone(Context context, String phoneNumber) {
		boolean isReturn=false;
		String sortOrder = ContactsContract.Contacts._ID + " asc";
		String sql = "PHONE_NUMBERS_EQUAL(data1,?)";
		Cursor cursor = null;
		Long contactId=null;
		try {
			String selection = sql;
			String[] selectionArgs =  {phoneNumber};
			cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
					selection, selectionArgs, sortOrder);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
				if (contactId != null) {
					// First check: the photo loaded by contact id counts as big when its width is
					// at least half the screen width, for example 540 pixels or more on a screen
					// 1080 pixels wide.
					Bitmap photo = BitMapUtils.loadContactOriginalPhoto(contactId, context);
					if (photo != null) {
						Log.e("Big","===="+photo.getWidth());
						if (DisplayUtils.getScreenWidth(context)/2 > photo.getWidth()) {
							isReturn = false;
						} else {
							isReturn = true;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(cursor);
			// contactId is still null when no row matched or the query threw before it was read,
			// and then false is returned without a second lookup.
			if(contactId==null){
				return false;
			}
			// Second check, by raw contact id (0 if none was found). When it yields a bitmap, its
			// width decides and overrides the first result, because a return inside finally wins
			// over the one below. For example, a first photo 600 pixels wide and a second 480
			// pixels wide on a 1080-pixel screen give false.
			Bitmap bitmap = BitMapUtils.loadContactOriginalPhoto(
					getRawContactIdFromContactId(context,contactId),context);
			if(bitmap!=null){
				Log.e("Big","===="+bitmap.getWidth());
				// oHeight holds half the screen width; a bitmap exactly that wide counts as big.
				int oHeight = DisplayUtils.getScreenWidth(context)/2;
				if(oHeight > bitmap.getWidth()){
					return false;
				}else{
					return true;
				}
			}
		}
		// 按原始id未取到头像时使用前面的判断结果
		return isReturn;
	}
}
