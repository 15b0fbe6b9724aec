package cn.com.prirevan.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chinamobile.app.utils.AndroidUtil;

/** China Mobile numbers: which operator a number is of, and the forms the screens show. */
public class CmccNumberChecker {
    /** 1 for a China Mobile mobile number, 0 otherwise. */
    public static int check(String number) {
        // A number that the platform utility counts as China Mobile gives 1, anything else 0.
        return AndroidUtil.isCMCCMobileByNumber(number) ? 1 : 0;
    }

    public static int getOperatorType(String number) {
        // Spaces are dropped so that a grouped number such as "138 0013 8000" is checked as its 11
        // digits. Null is passed on as null.
        return check(number == null ? null : number.replace(" ", ""));
    }

    /** The name with all but its first character masked: "张三丰" → "张**". */
    public static String formatUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Only the first character is kept, so a one-character name comes back unchanged.
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** An 11-digit number in groups: "138 0013 8000". */
    public static String formatNumber(String number) {
        // Only a number of exactly 11 characters is grouped. Null gives "", and any other length
        // is returned as it is.
        if (number == null || number.length() != 11) {
            return number == null ? "" : number;
        }
        // "13800138000" splits at 3 and 7: "138" + "0013" + "8000".
        return number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
    }

    /** Keeps the field's number in groups of 3, 4, 4 digits as it is typed. */
    public static void formatPhoneNumber(final EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            private boolean self;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires this watcher again, and this flag makes that nested call
                // return at once.
                if (self) {
                    return;
                }
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before the 4th and the 8th digit, so "1380013" becomes "138
                    // 0013".
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Text that is already grouped is left alone rather than rewritten on every
                // change.
                if (!sb.toString().equals(s.toString())) {
                    self = true;
                    s.replace(0, s.length(), sb);
                    self = false;
                }
            }
        });
    }

    /** A server date "yyyyMMdd[HHmmss]" as "yyyy-MM-dd"; other forms as given. */
    public static String formatDate(String date) {
        // The first 8 characters must all be digits. They are split 4-2-2, and anything after
        // them, such as the time, is dropped.
        if (date == null || date.length() < 8 || !TextUtils.isDigitsOnly(date.substring(0, 8))) {
            return date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }
}
