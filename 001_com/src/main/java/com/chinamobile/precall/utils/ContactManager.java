/*
 * Queries the contacts provider's Data table about a phone number: whether it is stored, whether
 * its contact has a photo or a large one, its display name and avatar stream, and maps contact ids
 * to raw contact ids. Most lookups match with PHONE_NUMBERS_EQUAL and use the first row by _id.
 * Cursors are closed via IOUtils.closeQuietly in finally blocks, and errors are printed and turned
 * into false, empty, zero or null results. isExistBigPhotoLocalByPhone builds on
 * BitMapUtils.loadContactOriginalPhoto, getRawContactIdFromContactId and
 * DisplayUtils.getScreenWidth, and a reflective system-property check reads a vendor API level.
 */
package com.chinamobile.precall.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class ContactManager {
    /**
     * @param context
     * @param strPhone
     * @return
     */
    public static boolean isExistSelfPhone(Context context, String strPhone) {
        boolean isSame = false;
        Cursor c = null;
        String where = "mimetype='vnd.android.cursor.item/phone_v2'";

        try {
            c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, where,
                    null, "_id asc");
            // A null or empty cursor skips the scan and leaves the result false.
            if (c != null && c.getCount() > 0 && !c.isClosed()) {
                int idIdx = c.getColumnIndex("raw_contact_id");
                int dateIdx = c.getColumnIndex("data1");
                int typeIdx = c.getColumnIndex("data2");
                while (c.moveToNext()) {
                    int id = c.getInt(idIdx);
                    String number = c.getString(dateIdx);
                    if (TextUtils.equals(strPhone, number)) {
                        isSame = true;
                        break;
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            IOUtils.closeQuietly(c);
        }
        return isSame;
    }

    /**
     * 本地是否有此联系人和后面匹配（包括如：libx 等） 从数据库到匹配比较是否可以
     * 
     * @param context
     * @param selection
     * @return
     */
    public static boolean isEqualNumberCompareWithLocal(Context context, String selection) {
        Cursor cursor = null;
        try {
            String phoneSelection = "PHONE_NUMBERS_EQUAL(data1,?)";

            String[] selectionArgs = new String[] {selection};
            cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    phoneSelection, selectionArgs, "_id asc");
            if (cursor == null) {
                return false;
            }
            if (cursor.getCount() <= 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return true;
    }

    /**
     * 是否为低版本华为EMUI（hw_emui_api_level不大于9）
     * @return
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean isHuaweiEMUI_LowerVersion() {
        int emuiApiLevel = Integer.MAX_VALUE;
        try {
            Class classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            String emuiVersion = (String) getMethod.invoke(classType, "ro.build.version.emui");
            if (!TextUtils.isEmpty(emuiVersion)) {
                emuiApiLevel =
                        Integer.parseInt((String) getMethod.invoke(classType,
                                "ro.build.hw_emui_api_level"));
            }
            if (emuiApiLevel <= 9) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emuiApiLevel <= 9;
    }

    /**
     * 判断本地通讯录是否有此人信息
     * @param context
     * @param selection
     * @return
     */
    public static boolean isExistoLocalTelPhone(Context context, String selection) {
        boolean isExist = false;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            String phoneSelection = "PHONE_NUMBERS_EQUAL(data1,?)";
            cursor =
                    cr.query(ContactsContract.Data.CONTENT_URI, null, phoneSelection, new String[] {selection},
                            null);
            if (cursor != null && cursor.getCount() > 0) {
                // 电话号码
                Log.d("Precall1.4", "canFindByPhone()" + "--->cursor = " + cursor);
                Log.d("Precall1.4", "canFindByPhone 本地有此联系人号码");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return isExist;
    }

    /**
     * 是否存在头像
     * 
     * @param context
     * @param selection
     * @return
     */
    public static boolean isExistPhotoLocalTelPhone(Context context, String selection) {
        Cursor c = null;
        try {
            String phoneSelection = "PHONE_NUMBERS_EQUAL(data1,?)";
            c =
                    context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                            phoneSelection, new String[] {selection}, "_id asc");
            if (c == null) {
                return false;
            }
            if (c.getCount() <= 0) {
                return false;
            } else {
                c.moveToFirst();
                Long contactID = c.getLong(c.getColumnIndex("contact_id"));
                Uri uri =
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
                InputStream input =
                        ContactsContract.Contacts.openContactPhotoInputStream(
                                context.getContentResolver(), uri);
                // The stream is opened only to test for existence and is closed right away.
                if (input == null) {
                    return false;
                } else {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(c);
        }
    }

    /**
     * The caller owns the returned stream and must close it; it is null when nothing matches, the
     * contact has no photo, or an error occurs. Only the cursor is closed here.
     */
    public static InputStream getLocalContactAvatar(Context context, String selection) {
        InputStream input = null;
        Cursor c = null;
        try {
            String phoneSelection = "PHONE_NUMBERS_EQUAL(data1,?)";
            c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    phoneSelection, new String[] {selection}, "_id asc");
            if (c == null) {
                return input;
            }
            if (c.getCount() <= 0) {
                return input;
            } else {
                c.moveToFirst();
                Long contactID = c.getLong(c.getColumnIndex("contact_id"));
                Uri uri =
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
                input =
                        ContactsContract.Contacts.openContactPhotoInputStream(
                                context.getContentResolver(), uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        } finally {
            IOUtils.closeQuietly(c);
        }
        return input;
    }

    /**
     * 从联系人标识获取raw contact id。
     * @param context 应用上下文环境
     * @param contactId 联系人标识
     */
    public static int getRawContactIdFromContactId(Context context, long contactId) {
        // Returns 0 when the contact has no raw contact or on error; with several raw contacts,
        // the first row the provider returns is used, since no sort order is given.
        Cursor contactCursor = null;
        int rawContactId = 0;
        try {
            String[] projection = new String[] {ContactsContract.RawContacts._ID};
            String selection = ContactsContract.RawContacts.CONTACT_ID + "=?";
            String[] selectionArgs = new String[] {String.valueOf(contactId)};
            contactCursor =
                    context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, projection,
                            selection, selectionArgs, null);
            if (contactCursor != null && contactCursor.moveToFirst()) {
                int columnIndex = contactCursor.getColumnIndexOrThrow(ContactsContract.RawContacts._ID);
                rawContactId = contactCursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(contactCursor);
        }
        return rawContactId;
    }

    /**
     * Same legacy People lookup as BitMapUtils.loadContactPhoto(Context, long), with id taken as a
     * People row id.
     */
    public static Bitmap loadContactPhoto(Context context, long id) {
        Bitmap bitPhoto = null;
        try {
            Bitmap photo = Contacts.People.loadContactPhoto(context,
                    ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id), 0, null);
            if (photo != null) {
                Log.e("rcs", "loadSqlContactPhoto is Ok" + id);
            } else {
                Log.e("rcs", "loadSqlContactPhoto null" + id);
            }
            bitPhoto = photo;
        } catch (Exception e) {
            Log.e("rcs", "loadSqlContactPhoto Exception" + id);
            e.printStackTrace();

        }
        return bitPhoto;
    }

    /**
     * 是否存在大头像（宽度不小于屏幕宽度的一半）
     * @return
     */
    @SuppressWarnings("deprecation")
    public static boolean isExistBigPhotoLocalByPhone(Context context, String selection) {
        boolean result = false;
        Cursor c = null;
        Long contactID = null;
        try {
            String phoneSelection = "PHONE_NUMBERS_EQUAL(data1,?)";
            c =
                    context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                            phoneSelection, new String[] {selection}, "_id asc");
            if (c == null || c.getCount() <= 0) {
                return false;
            }

            c.moveToFirst();
            contactID = c.getLong(c.getColumnIndex("contact_id"));
            if (contactID == null) {
                return false;
            }

            Bitmap oldbitmap = BitMapUtils.loadContactOriginalPhoto(contactID, context);
            if (oldbitmap != null) {
                Log.e("Big", "====" + oldbitmap.getWidth());
                result = (DisplayUtils.getScreenWidth(context) / 2) <= oldbitmap.getWidth();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(c);
            // The finally block also runs after the early returns above; with no contact id it
            // returns false, and a return here replaces any value already being returned.
            if (contactID == null) {
                return false;
            }
            // 以raw contact的头像结果为准
            Bitmap rawoldbitmap =
                    BitMapUtils.loadContactOriginalPhoto(getRawContactIdFromContactId(context,
                            contactID), context);
            if (rawoldbitmap != null) {
                Log.e("Big", "====" + rawoldbitmap.getWidth());
                result = (DisplayUtils.getScreenWidth(context) / 2) <= rawoldbitmap.getWidth();
            }
        }
        return result;
    }

    /**
     * 获取联系人的名字
     * @param context
     * @param selection
     * @return
     */
    public static String getContactNameByTelPhone(Context context, String selection) {
        Cursor c = null;
        try {
            String phoneSelection = "PHONE_NUMBERS_EQUAL(data1,?)";
            c =
                    context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                            phoneSelection, new String[] {selection}, "_id asc");
            if (c == null || c.getCount() <= 0) {
                return "";
            }

            c.moveToFirst();
            Long contactID = c.getLong(c.getColumnIndex("contact_id"));

            int nameFieldColumnIndex = c.getColumnIndex("display_name");
            return c.getString(nameFieldColumnIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(c);
        }
        return "";
    }
}
