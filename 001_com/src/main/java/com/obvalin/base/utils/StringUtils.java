package com.obvalin.base.utils;

/**
 * Number forms of the multi-party call SDK.
 */
public class StringUtils {

    /**
     * A number as the conference server names it: no "tel:" scheme, separators or China's
     * country code (+86, 0086, 86), e.g. "tel:+86 138-0000-0000" gives "13800000000".
     */
    public static String checkPhone(String phone) {
        // null stays null.
        if (phone == null) {
            return null;
        }
        String number = phone.trim();
        if (number.startsWith("tel:")) {
            number = number.substring(4);
        }
        number = number.replace(" ", "").replace("-", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("0086")) {
            number = number.substring(4);
        } else if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        return number;
    }
}
