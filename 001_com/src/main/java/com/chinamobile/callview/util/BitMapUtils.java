/*
 * Turns Base64 text into bitmaps or raw bytes, and loads a contact's photo from the contacts
 * provider. loadContactOriginalPhoto first tries the raw contact's display photo, then the
 * contact's display photo. It falls back to the legacy People loader (loadContactPhoto) only when
 * that second attempt throws. The bitmap loaders catch their own failures and return null instead
 * of throwing, so callers must check for null.
 */
package com.chinamobile.callview.util;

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
     * 将string转成bitmap类型
     */
    public static Bitmap stringtoBitmap(String string) {
        // Stays null if decoding throws or if BitmapFactory cannot build an image from the bytes,
        // so callers only ever see a null result.
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string,
                    Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return bitmap;
    }

    /**
     * Unlike stringtoBitmap, nothing is caught here, so malformed Base64 input throws to the
     * caller.
     */
    public static byte[] stringtoBytes(String string) {
        byte[] bitmapArray;
        bitmapArray = Base64.decode(string,
                Base64.DEFAULT);
        return bitmapArray;
    }

    public static Bitmap loadContactOriginalPhoto(long rawContactId, Context context) {
        Bitmap bitmap = null;
        // An id of zero or below skips every lookup and returns null.
        if (rawContactId > 0) {
            String model = Build.MODEL;
            // On devices whose model name contains the checked string, the raw contact path is
            // skipped and the contact-level lookup below is used directly.
            if (!model.contains("Coolpad")) {
                try {
                    Uri photoUri = ContactsContract.RawContacts.CONTENT_URI;
                    Uri rawContactUri = ContentUris.withAppendedId(photoUri, rawContactId);
                    Uri displayPhotoUri = Uri.withAppendedPath(rawContactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
                    // Any failure here, including a missing photo, is caught by the Throwable
                    // handler, and control falls through to the second lookup.
                    AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(displayPhotoUri, "r");
                    InputStream input = fd.createInputStream();
                    BitmapFactory.Options BitmapOptions = new BitmapFactory.Options();
                    // A sample size of 1 decodes at full resolution.
                    BitmapOptions.inSampleSize = 1;
                    Bitmap bitmapTmp = BitmapFactory.decodeStream(input, null, BitmapOptions);
                    input.close();
                    fd.close();
                    // Returning here skips the second lookup even when the decode produced null.
                    return bitmapTmp;
                } catch (Throwable e) {
                    e.printStackTrace();

                }
            }
            try {
                Uri photoUri = ContactsContract.Contacts.CONTENT_URI;
                // The same id is appended to the aggregate Contacts URI, so this lookup treats it
                // as a contact id rather than a raw contact id.
                Uri personUri = ContentUris.withAppendedId(photoUri, rawContactId);
                Uri originalPhotoUri = Uri.withAppendedPath(personUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
                AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(originalPhotoUri, "r");
              
                // On devices whose model matches the checked string, the stream is decoded only
                // when the descriptor starts at offset 0. Otherwise bitmap stays null and no
                // fallback runs.
                if ((!model.contains("Coolpad") || fd.getStartOffset() == 0)) {
                    InputStream input = fd.createInputStream();
                    BitmapFactory.Options BitmapOptions = new BitmapFactory.Options();
                    BitmapOptions.inSampleSize = 1;
                    bitmap = BitmapFactory.decodeStream(input, null, BitmapOptions);
                    input.close();
                    fd.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Only an exception reaches the legacy loader; a null decode does not.
                bitmap = loadContactPhoto(rawContactId, context);
            }
        }   
        return bitmap;     
    }

    
    /**
     * Looks the photo up through the legacy People URI, logs whether one was found, and returns
     * null on an exception.
     */
    public static Bitmap loadContactPhoto(long contactId, Context context) {
        Bitmap    photoBitmap;   
        try{     
             Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactId);    
             photoBitmap = Contacts.People.loadContactPhoto(context, uri, 0, null);   
             if (photoBitmap != null) {    
                  Log.e("rcs","loadSqlContactPhoto is Ok" + contactId);   
             }
             else{   
                  Log.e("rcs","loadSqlContactPhoto null" + contactId);   
             }  
        }   
        catch(Exception e){   
             Log.e("rcs","loadSqlContactPhoto Exception" + contactId);  
             e.printStackTrace();   
             photoBitmap = null;   
        }  
        return photoBitmap;    
   }
    
   /**
    * Same lookup as loadContactPhoto(long, Context), with the parameters in the other order.
    */
   public static Bitmap loadContactPhoto(Context context,long contactId) {
       Bitmap    photoBitmap;   
       try{     
            Uri uri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, contactId);    
            photoBitmap = Contacts.People.loadContactPhoto(context, uri, 0, null);   
            if (photoBitmap != null) {    
                 Log.e("rcs","loadSqlContactPhoto is Ok" + contactId);   
            }
            else{   
                 Log.e("rcs","loadSqlContactPhoto null" + contactId);   
            }  
       }   
       catch(Exception e){   
            Log.e("rcs","loadSqlContactPhoto Exception" + contactId);  
            e.printStackTrace();   
            photoBitmap = null;   
       }  
       return photoBitmap;    
  }    

}
