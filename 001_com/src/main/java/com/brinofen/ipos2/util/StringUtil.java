package com.brinofen.ipos2.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化工具类
 */
public class StringUtil {


    /**
     * 替换字符串中的所有 换行 空格 \t \r
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The alternation includes empty matches. replaceAll still strips every whitespace
            // run, so "a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\f|\n|");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        // The markers are removed after whitespace is stripped, which is why the XML declaration
        // is matched with no spaces. A null input returns "".
        return dest.replace("<?xmlversion=\"1.0\"encoding=\"UTF-8\"?>", "").replace("<ROOT>", "").replace("</ROOT>", "");
    }

    /**
     * 居中显示Toast
     */
    public static void showAtCenter(Context mContext, CharSequence info) {
        Toast toast = Toast.makeText(mContext, info, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This converts dp to px, with +0.5f rounding to nearest. For example, 10dp at density 1.5
        // gives (int)(15.5) = 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /** The name of the contact with the phone number, or null where there is none. */
    public static String getContactNameByPhoneNumber(Context context, String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Global.debug("getContactNameByPhoneNumber: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** A mobile number with its middle four digits hidden (138****5678). */
    public String mobile2asterisk(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
