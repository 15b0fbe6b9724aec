package com.huawei.mcs.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/** Helpers of the SDK's requests: XML text, arrays, dates, file types and the Basic token. */
public class CommonUtil {
    /** Characters a file or folder name can't hold. */
    private static final String SPECIAL_CHARS = "\\/:*?\"<>|";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The text as XML character data, so that '&' or '<' in it are kept. */
    public static String addCDATA(String text) {
        // A "]]>" in the text would end the section early, so it is split over two sections:
        // "a]]>b" gives "<![CDATA[a]]]]><![CDATA[>b]]>". Null gives an empty section.
        return "<![CDATA[" + (text == null ? "" : text.replace("]]>", "]]]]><![CDATA[>")) + "]]>";
    }

    public static boolean isStrArrayNullOrEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isObjArrayNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** The entries from start up to (not including) end. */
    public static String[] copyArray(String[] array, int start, int end) {
        // An end past the array pads with nulls: ({"a","b","c"}, 1, 5) gives {"b","c",null,null}.
        // start > end throws IllegalArgumentException.
        return Arrays.copyOfRange(array, start, end);
    }

    /** The list without repeats, in the order of their first places. */
    public static List<String> removeDuplicateWithOrder(List<String> list) {
        // ["a","b","a"] gives ["a","b"]. A null list throws NullPointerException.
        return new ArrayList<String>(new LinkedHashSet<String>(list));
    }

    public static boolean containSpecialStrs(String name) {
        // A null name throws NullPointerException; an empty name gives false.
        for (int i = 0; i < name.length(); i++) {
            if (SPECIAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether a folder name holds a character that a path can't (its separators and wildcards). */
    public static boolean containPathSpecialStrs(String name) {
        // The same characters as containSpecialStrs, so names and paths follow one rule.
        return containSpecialStrs(name);
    }

    /** A URL with its spaces escaped, as an HTTP request line takes it. */
    public static String replaceSpecialStrs(String url) {
        // Only spaces are escaped; "a b" gives "a%20b", and every other character is kept as it
        // is.
        return url == null ? null : url.replace(" ", "%20");
    }

    public static String getStringToday() {
        // A new SimpleDateFormat per call, as the class is not thread-safe; Locale.US keeps the
        // digits ASCII on any device. The time is in the device's time zone.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(Calendar.getInstance().getTime());
    }

    /** The time the given number of days from now. */
    public static String getTimesLater(int days) {
        Calendar time = Calendar.getInstance();
        // Crosses month and year ends; a negative count gives an earlier time.
        time.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(time.getTime());
    }

    /** The content type the server numbers: 1 picture, 2 audio, 3 video, 0 any other file. */
    public static int getTypeByFileName(String name) {
        // The suffix after the last dot, lower-cased: "a.JPG" gives 1, "b.tar.gz" gives "gz" and
        // so 0; no dot or a trailing dot gives 0.
        String suffix = name == null || name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(suffix)) {
            return 1;
        }
        if (Arrays.asList("mp3", "amr", "aac", "wav", "wma", "m4a", "ogg").contains(suffix)) {
            return 2;
        }
        if (Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv", "rmvb").contains(suffix)) {
            return 3;
        }
        return 0;
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask makes each byte 0 to 255, so it prints as exactly two digits: byte -1 gives
            // "ff".
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** "account:token" in Base64, for the Basic authorization header; null without a token. */
    public static String getBase64Token(String token, String account) {
        if (token == null || token.length() == 0) {
            return null;
        }
        // A null account gives ":token". NO_WRAP keeps the value on one header line with no
        // trailing newline.
        String pair = (account == null ? "" : account) + ":" + token;
        return Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
