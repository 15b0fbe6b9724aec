/*
 * Independent static string helpers for Chinese text, mainland mobile numbers and the sort keys of
 * friends.
 */
package com.obvalin.circles.utils;

import android.text.TextUtils;

import com.obvalin.circles.model.Friend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.lite.PinyinHelper;

public class TextUtil {

    /** 判断字符串是否包含中文 */
    public static boolean isChineseByREG(String str) {

        if (str == null) {

            return false;

        }

        // Finds at least one character in the range U+4E00 to U+9FBF anywhere in the trimmed
        // string.
        Pattern pattern = Pattern.compile("[\\u4E00-\\u9FBF]+");

        return pattern.matcher(str.trim()).find();

    }

    public static boolean isNum(String str) {

        if (str == null) {
            return false;
        }
        // Only the start is anchored, so the text after the prefix is not checked. For example,
        // '13812345678' and '150' both return true, while '154' returns false.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))");
        return pattern.matcher(str.trim()).find();

    }

    public static String dealPhoneNum(String phoneNumber) {

        // Callers must pass non-null text. All non-digits are dropped first, then a leading 86 is
        // removed, and what remains must be a 1 followed by ten digits. For example, '+86
        // 138-1234-5678' becomes '8613812345678' and then '13812345678'; any other result gives
        // null.
        String tempRegEx = "[^0-9]";
        Pattern p = Pattern.compile(tempRegEx);
        Matcher m = p.matcher(phoneNumber);
        phoneNumber = m.replaceAll("");

        if (phoneNumber == null || "".equals(phoneNumber.trim())) {
            return null;
        } else {
            phoneNumber = phoneNumber.replaceAll(" ", "");//匹配空格
            phoneNumber = phoneNumber.replaceFirst("\\+86", "");//匹配+86
            if (phoneNumber.indexOf("86") == 0) {
                phoneNumber = phoneNumber.replaceFirst("86", "");//去掉+86
            }
            Pattern pattern = Pattern.compile("^1\\d{10}");
            Matcher matcher = pattern.matcher(phoneNumber);
            if (matcher.matches()) {
                return phoneNumber;
            }
        }
        return null;
    }

    public static void dealSortKey(Friend friend) {
        PinyinHelper pinyinHelper = PinyinHelper.getInstance();
        String name = "";
        // The local name takes precedence over the nickname. When both are empty the key is '#';
        // otherwise it is the pinyin of the chosen name with no separator.
        if (TextUtils.isEmpty(friend.localname)) {
            name = friend.nickname;
        } else {
            name = friend.localname;
        }
        if (TextUtils.isEmpty(name)) {
            friend.sortKey = "#";
        } else {
            friend.sortKey = pinyinHelper.getPinyins(name, "");
        }
    }
}
