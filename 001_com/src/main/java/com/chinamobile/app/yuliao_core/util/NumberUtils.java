package com.chinamobile.app.yuliao_core.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Phone number forms used across the app. A number may come as "tel:+8613800000000",
 * "sip:+8613800000000@host", "+86 138-0000-0000" or "13800000000"; a group chat is addressed by a
 * "sip:" URI. Mainland numbers have the country code +86, Hong Kong numbers +852.
 */
public class NumberUtils {

    public static final String CHINA_CODE = "+86";
    public static final String HK_CODE = "+852";
    /**
     * Tried in this order. None of these codes is a prefix of another, so the order does not
     * change the result.
     */
    private static final String[] COUNTRY_CODES = {"+86", "+852", "+853", "+886"};
    /** Call prefixes (IP dialling and the like) that searches ignore. */
    private static final String[] DIAL_PREFIXES = {"12520", "17911", "17951", "12593", "17909", "10193"};

    /**
     * Holds the application context, so no activity is kept alive. It is null until init is
     * called.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /** True when the account that logged in (login_info/login_account) is a Hong Kong number. */
    public static boolean isHKLoginNum(Context context) {
        String account = (String) com.ixvono.common.utils.SharePreferenceUtils.getDBParam("login_info", context, "login_account", "");
        // A stored number without a code gets one first, so an 8-digit Hong Kong mobile number
        // also counts.
        return !android.text.TextUtils.isEmpty(account) && getDialablePhoneWithCountryCode(account).startsWith(HK_CODE);
    }

    /** True when the number is the logged-in account's own (login_info/login_account), in any of its forms. */
    public static boolean isMyNumber(String number) {
        if (sContext == null || android.text.TextUtils.isEmpty(number)) {
            return false;
        }
        String account = (String) com.ixvono.common.utils.SharePreferenceUtils.getDBParam("login_info", sContext, "login_account", "");
        // Both sides are compared on at most their last 11 digits without the code, so
        // "tel:+8613800000000" and "138 0000 0000" match.
        return !android.text.TextUtils.isEmpty(account) && getMinMatchNumber(account).equals(getMinMatchNumber(number));
    }

    /** True for a group chat address: a "sip:" URI. */
    public static boolean isGroup(String address) {
        // Any address with the "sip:" scheme counts, whatever follows it.
        return address != null && address.startsWith("sip:");
    }

    /**
     * The number with its URI scheme, host part, parameters, blanks and separators taken off;
     * "00" becomes "+". Keeps a country code.
     */
    public static String getDialablePhone(String phone) {
        if (phone == null) {
            return "";
        }
        String s = phone.trim();
        // The scheme goes first, then everything from '@' and from ';'. For example,
        // "sip:+8613800000000@host;user=phone" gives "+8613800000000".
        if (s.startsWith("tel:") || s.startsWith("sip:")) {
            s = s.substring(4);
        }
        int cut = s.indexOf('@');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        cut = s.indexOf(';');
        if (cut >= 0) {
            s = s.substring(0, cut);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // '+' is kept only as the first kept character. '*' and '#' stay; every other
            // character is dropped.
            if ((c >= '0' && c <= '9') || c == '*' || c == '#' || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        s = sb.toString();
        // "008613800000000" becomes "+8613800000000". A bare "00" is left as it is.
        if (s.startsWith("00") && s.length() > 2) {
            s = "+" + s.substring(2);
        }
        return s;
    }

    /** {country code, number}; the code is "" when the number has none. */
    public static String[] splitPhoneAndCountryCode(String phone) {
        String s = getDialablePhone(phone);
        if (s.startsWith("+")) {
            // Known codes come first: "+8613800000000" gives {"+86", "13800000000"}.
            for (String code : COUNTRY_CODES) {
                if (s.startsWith(code)) {
                    return new String[]{code, s.substring(code.length())};
                }
            }
            // For an unknown code, up to the first four characters, '+' included, are taken as the
            // code. For example, "+1234567" gives {"+123", "4567"}.
            int len = Math.min(4, s.length());
            return new String[]{s.substring(0, len), s.substring(len)};
        }
        // A 13-digit number starting "861" without '+' is read as +86: "8613800000000" gives
        // {"+86", "13800000000"}.
        if (s.length() == 13 && s.startsWith("861")) {
            return new String[]{CHINA_CODE, s.substring(2)};
        }
        // With no code, "13800000000" gives {"", "13800000000"}. Null or empty input gives {"",
        // ""}.
        return new String[]{"", s};
    }

    /** The number without its country code, e.g. "tel:+8613800000000" gives "13800000000". */
    public static String getPhone(String phone) {
        return splitPhoneAndCountryCode(phone)[1];
    }

    /**
     * The number with its country code: a mainland mobile number gets +86, a Hong Kong one +852;
     * short and service numbers (10086, 12520...) stay as they are.
     */
    public static String getDialablePhoneWithCountryCode(String phone) {
        String[] parts = splitPhoneAndCountryCode(phone);
        // A code that is already present is kept, whatever kind of number follows it.
        if (!TextUtils.isEmpty(parts[0])) {
            return parts[0] + parts[1];
        }
        String n = parts[1];
        // "13800000000" becomes "+8613800000000" and "91234567" becomes "+85291234567". The two
        // patterns cannot both match.
        if (isChinaPhoneNumber(n)) {
            return CHINA_CODE + n;
        }
        if (isHongKongPhoneNumber(n)) {
            return HK_CODE + n;
        }
        return n;
    }

    public static String getRcsDialablePhoneWithCountryCode(String phone) {
        return getDialablePhoneWithCountryCode(phone);
    }

    /** The number as it goes into a URI for the messaging stack. */
    public static String formatPhone(String phone) {
        return getDialablePhoneWithCountryCode(phone);
    }

    /** The form that conversations and records store: groups as they are, numbers with code. */
    public static String getNumForStore(String address) {
        // Group addresses are stored unchanged, and null stays null.
        if (address == null || isGroup(address)) {
            return address;
        }
        return getDialablePhoneWithCountryCode(address);
    }

    /** The part two forms of one number share: the number without its code, at most 11 digits. */
    public static String getMinMatchNumber(String phone) {
        String n = getPhone(phone);
        // Only the last 11 digits are kept, so "013800000000" gives "13800000000".
        return n.length() > 11 ? n.substring(n.length() - 11) : n;
    }

    public static String getformatPhone(String phone) {
        return getPhone(phone);
    }

    /** The number for display: a mainland number without +86, another one with its code. */
    public static String formatPerson(String phone) {
        if (phone == null) {
            return "";
        }
        String[] parts = splitPhoneAndCountryCode(phone);
        // "+8613800000000" shows as "13800000000", while "+85291234567" keeps its "+852".
        return CHINA_CODE.equals(parts[0]) ? parts[1] : parts[0] + parts[1];
    }

    public static String formatPersonStart(String phone) {
        return formatPerson(phone);
    }

    /** The typed number without country code and without a call prefix such as 12520 or 17951. */
    public static String getformatPhoneForsearch(String pattern) {
        String n = getPhone(pattern);
        for (String prefix : DIAL_PREFIXES) {
            // A prefix is taken off only when at least four digits follow it, so a short number
            // that starts with a prefix stays whole. Only the first matching prefix is removed.
            if (n.startsWith(prefix) && n.length() > prefix.length() + 3) {
                // getPhone runs again so that a code after the prefix goes too:
                // "125208613800000000" gives "13800000000".
                n = getPhone(n.substring(prefix.length()));
                break;
            }
        }
        return n;
    }

    /** An 11-digit mobile number shows its middle four digits as stars. */
    public static String toHideAsStar(String phone) {
        String n = formatPerson(phone);
        String national = getPhone(phone);
        if (national.length() == 11) {
            // n may still carry a code, so both cuts count from its end: "13800000000" gives
            // "138****0000".
            return n.substring(0, n.length() - 8) + "****" + n.substring(n.length() - 4);
        }
        return n;
    }

    /** The number that enterprise colleague lookups key on: with country code. */
    public static String getCallingColleagueNum(String phone) {
        return getDialablePhoneWithCountryCode(phone);
    }

    public static boolean isNumeric(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isChinaPhoneNumber(String n) {
        // String.matches needs the whole text to match, so no code, blanks or separators may be
        // present.
        return n != null && n.matches("1[3-9]\\d{9}");
    }

    /** Mainland fixed line: a 0 area code, then 7 or 8 digits. */
    public static boolean isChinaFixedPhoneNumber(String n) {
        // Ten to twelve digits in all, counting the leading 0, for example "01012345678".
        return n != null && n.matches("0[1-9]\\d{8,10}");
    }

    /** Hong Kong mobile number: 8 digits starting with 4-9. */
    public static boolean isHongKongPhoneNumber(String n) {
        return n != null && n.matches("[4-9]\\d{7}");
    }

    /** Hong Kong fixed line: 8 digits starting with 2 or 3. */
    public static boolean isHongKongFixedPhoneNumber(String n) {
        return n != null && n.matches("[23]\\d{7}");
    }

    /**
     * Whether the number is of one of the allowed kinds: mainland mobile, Hong Kong mobile,
     * mainland fixed line, Hong Kong fixed line. A number with another country code is none.
     */
    public static boolean isConformNumber(String number, boolean chinaMobile, boolean hkMobile,
                                          boolean chinaFixed, boolean hkFixed) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String[] parts = splitPhoneAndCountryCode(number);
        String n = parts[1];
        // A number without a code may match the kinds of either region.
        boolean china = parts[0].isEmpty() || CHINA_CODE.equals(parts[0]);
        boolean hk = parts[0].isEmpty() || HK_CODE.equals(parts[0]);
        return (china && chinaMobile && isChinaPhoneNumber(n))
                || (hk && hkMobile && isHongKongPhoneNumber(n))
                || (china && chinaFixed && isChinaFixedPhoneNumber(n))
                || (hk && hkFixed && isHongKongFixedPhoneNumber(n));
    }
}
