/*
 * Static helpers that wrap Android Base64 coding and the parse and serialize calls of the
 * SaxBookParser singleton. Each avatar and profile helper gets SaxBookParser.getInstance() per
 * call and forwards the stream or model. Every helper except byteArray2StrByBase64 and
 * profileModel2Xml catches any exception, logs its message and returns null, so callers must treat
 * null as failure. profileModel2Xml instead lets serializer exceptions propagate and returns null
 * only when a partial write is asked for without a field name.
 */
package com.ixvono.common.profilejar.util;

import android.util.Base64;
import android.util.Log;

import com.ixvono.common.profilejar.model.AvatarModel;
import com.ixvono.common.profilejar.model.ProfileModel;
import com.ixvono.common.profilejar.model.QueryAvatarResult;
import com.ixvono.common.utils.LogF;

import java.io.InputStream;
import java.util.List;

public class Utils {

    public final static String TAG = "ProfileJar";

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; that is caught here and
     * null returned.
     */
    public static byte[] base64StrToByteArray(String strBase64) {
        byte[] byteArray = null;
        try {
            byteArray = Base64.decode(strBase64, Base64.DEFAULT);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return byteArray;
    }

    /**
     * DEFAULT flags insert a line break every 76 output characters and end the text with a
     * newline.
     */
    public static String byteArray2StrByBase64(byte[] byteArray) {
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Returns null when parsing throws; otherwise it returns whatever list the parser gives back.
     */
    public static List<QueryAvatarResult> stream2AvatarList(InputStream is) {
        List<QueryAvatarResult> bookList = null;
        try {
            bookList = SaxBookParser.getInstance().parseAvatars(is);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return bookList;
    }

    public static AvatarModel stream2Avatar(InputStream is) {
        AvatarModel bookList = null;
        try {
            bookList = SaxBookParser.getInstance().parseAvatar(is);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return bookList;
    }

    /**
     * Returns the parsed model, or null after an info log when the parser yields null, or null
     * after an error log when it throws.
     */
    public static ProfileModel stream2Profile(InputStream is) {
        ProfileModel bookList = null;
        try {
            ProfileModel book = SaxBookParser.getInstance().parseProfile(is);
            if (book != null) {
                bookList = book;
            } else {
                Log.i(TAG, "解析头像数目为0.");
            }
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return bookList;
    }

    /**
     * Serializes an avatar request to text, returning null when the serializer throws.
     */
    public static String byteArray2xml(AvatarModel book) {
        String bookList = null;
        try {
            bookList = SaxBookParser.getInstance().serializeAvatarReq(book);
        } catch (Exception e) {
            LogF.e(TAG, e.getMessage());
        }
        return bookList;
    }

    /**
     * isPart false writes the whole profile and ignores fieldName; isPart true with a non-null
     * fieldName writes only that part; isPart true with a null fieldName logs an error and returns
     * null.
     */
    public static String profileModel2Xml(ProfileModel profileModel, boolean isPart, String fieldName) throws Exception {
        String str = null;
        if (!isPart) {
            str = SaxBookParser.getInstance().serializeProfileReq(profileModel);
        } else {
            if (fieldName != null) {
                str = SaxBookParser.getInstance().serializePartProfileReq(profileModel, fieldName);
            } else {
                LogF.e(TAG, "Can't serialize due to the fieldName is null.Pleanse check the param 'profileModel'.");
            }
        }
        return str;
    }

}
