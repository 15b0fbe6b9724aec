/*
 * Converts Base64 text to bytes or bitmaps and loads contact photos from the contacts provider.
 * loadContactOriginalPhoto tries a full-size display photo through a raw-contact URI, then through
 * a contact URI, and on failure falls back to the legacy People API via loadContactPhoto(long,
 * Context). Failures are printed and reported as null rather than thrown, except in stringtoBytes.
 * The two loadContactPhoto overloads do the same work with their parameters swapped.
 */
package com.chinamobile.precall.utils;

import android.util.Base64;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.InputStream;

public class BitMapUtils {
    /**
     * Returns null on failure: malformed Base64 throws and is caught, and bytes that are not an
     * image make decodeByteArray return null.
     */
    public static Bitmap stringtoBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * 将字符转换为bytes
     * 
     * @param string
     *            字符串
     * @return
     */
    public static byte[] stringtoBytes(String string) {
        // 将字符串转换成bytes
        byte[] bitmapArray;
        // Unlike stringtoBitmap, malformed Base64 throws IllegalArgumentException out to the
        // caller.
        bitmapArray = Base64.decode(string, Base64.DEFAULT);
        return bitmapArray;
    }
    
    /**
     * The same id is used first as a raw contact id and then as a contact id; non-positive ids
     * return null at once, and the raw-contact attempt is skipped when Build.MODEL contains the
     * string tested below.
     */
    public static Bitmap loadContactOriginalPhoto(long rawid, Context context) {
        if (rawid <= 0) {
            return null;
        }
        
        String model = Build.MODEL;
        // Any throwable in this block, such as no photo for the raw contact, falls through to the
        // contact-level lookup.
        if(!model.contains("Coolpad")) {
            try {
                Uri rawContactPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawid), "display_photo");
                AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(rawContactPhotoUri, "r");
                InputStream inputStream = fd.createInputStream();
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution with no downscaling.
                opt.inSampleSize = 1;
                Bitmap originalPhoto2 = BitmapFactory.decodeStream(
                        inputStream, null, opt);
                inputStream.close();
                fd.close();
                return originalPhoto2;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        
        try {
            // The same id is now addressed as a contact rather than a raw contact.
            Uri displayPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, rawid), "display_photo");
            AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(displayPhotoUri, "r");
            // Coolpad机型上起始偏移不为0的头像文件不解析
            if(model.contains("Coolpad") && fd.getStartOffset() != 0) {
                return null;
            }
            
            InputStream inputStream = fd.createInputStream();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            Bitmap originalPhoto = BitmapFactory.decodeStream(inputStream,
                    null, opt);
            inputStream.close();
            fd.close();
            return originalPhoto;
        } catch (Throwable t1) {
            t1.printStackTrace();
            // Any failure here, a missing photo included, ends in the legacy People lookup, which
            // itself returns null on error.
            return loadContactPhoto(rawid, context);
        }
    }
    
    /**
     * Uses the deprecated Contacts.People URI, so id is taken as a People row id; returns null
     * when there is no photo or on exception, and logs the outcome at error level either way.
     */
    public static Bitmap loadContactPhoto(long id, Context mContext) {
        Bitmap bitPhoto = null;
        try {
            Bitmap photo = Contacts.People.loadContactPhoto(mContext,
                    ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id),
                    0, null);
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
     * Same lookup as loadContactPhoto(long, Context) with the parameters in the other order.
     */
    public static Bitmap loadContactPhoto(Context context, long id) {
        Bitmap bitPhoto = null;
        try {
            Bitmap photo = Contacts.People.loadContactPhoto(context,
                    ContentUris.withAppendedId(Contacts.People.CONTENT_URI, id),
                    0, null);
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
}
