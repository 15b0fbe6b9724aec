package com.cmcc.cmrcs.android.ui.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;

/**
 * Phone number checks of the shell, on top of NumberUtils, and the contacts lookup by number.
 */
public class PhoneUtils {

    /** Service numbers whose messages are notifications (106 short-message ports, 10086, 95xxx). */
    private static final String[] NOTIFY_PREFIXES = {"106", "10086", "95"};

    public static String getMinMatchNumber(String number) {
        return NumberUtils.getMinMatchNumber(number);
    }

    /** The contacts provider's key for matching a number: its last 7 digits, reversed. */
    public static String toCallerIDMinMatch(String number) {
        String n = PhoneNumberUtils.stripSeparators(number == null ? "" : number);
        StringBuilder sb = new StringBuilder();
        for (int i = n.length() - 1; i >= 0 && sb.length() < 7; i--) {
            sb.append(n.charAt(i));
        }
        return sb.toString();
    }

    /** Whether the logged-in number belongs to China Mobile. */
    public static boolean localNumIsCMCC() {
        return AndroidUtil.isCMCCMobileByNumber(MainProxy.instance.getServiceInterface().getLoginUserName());
    }

    /** Multi-party calls are a China Mobile service. */
    public static boolean isMultiCallEnable() {
        return localNumIsCMCC();
    }

    /** True for a number with a country code other than +86. */
    public static boolean isNotChinaNum(String number) {
        String code = NumberUtils.splitPhoneAndCountryCode(number)[0];
        return !TextUtils.isEmpty(code) && !NumberUtils.CHINA_CODE.equals(code);
    }

    /** A mainland or Hong Kong mobile or fixed-line number. */
    public static boolean isPhoneNumber(String number) {
        return NumberUtils.isConformNumber(number, true, true, true, true);
    }

    public static boolean isHongKongPhone(String number) {
        return NumberUtils.isHongKongPhoneNumber(NumberUtils.getPhone(number));
    }

    public static boolean isHongKongNumber(String number) {
        String[] parts = NumberUtils.splitPhoneAndCountryCode(number);
        return NumberUtils.HK_CODE.equals(parts[0]) || (parts[0].isEmpty()
                && (NumberUtils.isHongKongPhoneNumber(parts[1]) || NumberUtils.isHongKongFixedPhoneNumber(parts[1])));
    }

    public static boolean isHongKongFixNumber(String number) {
        return NumberUtils.isHongKongFixedPhoneNumber(NumberUtils.getPhone(number));
    }

    /** Service numbers that send notifications rather than chat. */
    public static boolean isNotifyKind(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String n = NumberUtils.getPhone(address);
        for (String prefix : NOTIFY_PREFIXES) {
            if (n.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Where the number is from and its operator, by the caller-show number tables. */
    public static String getPhoneNumLoc(Context context, String number) {
        return com.chinamobile.precall.utils.PhoneUtils.getCallNumberAndLoc(context, number);
    }

    /**
     * Rows whose number column is the given number: the selection is completed as
     * PHONE_NUMBERS_EQUAL(selection; each value is read by its type (0 text, 1 int, 2 long).
     */
    public static ArrayList<ArrayList<Object>> getItemListByPhoneNumber(ContentResolver resolver, Uri uri,
            String[] projection, String selection, String[] selectionArgs, String sortOrder, String number,
            String numberColumn, String[] columns, int[] types) {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, "PHONE_NUMBERS_EQUAL(" + selection, selectionArgs, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex(numberColumn));
                if (!PhoneNumberUtils.compare(number, value)) {
                    continue;
                }
                ArrayList<Object> row = new ArrayList<>();
                for (int i = 0; i < columns.length; i++) {
                    int index = cursor.getColumnIndex(columns[i]);
                    switch (types[i]) {
                        case 1:
                            row.add(cursor.getInt(index));
                            break;
                        case 2:
                            row.add(cursor.getLong(index));
                            break;
                        default:
                            row.add(cursor.getString(index));
                            break;
                    }
                }
                rows.add(row);
            }
        } catch (RuntimeException e) {
            // no contacts provider or no such columns: no rows
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }
}
