package com.welravio.rcs.http.request;

import android.content.Context;

import com.welravio.rcs.http.RcsHttpClient;

/** Addresses and the user sign of the charging platform's requests. */
public class RequestSignUtil {

    /**
     * The user's sign that goes with an order: the number in the platform's letter code (digits 0-9 as
     * R I Z B H G E C F O, "KAF" put in at index 5), as the newer client sends it; "" for no number.
     */
    public static String getSign(String msisdn) {
        if (msisdn == null || msisdn.isEmpty()) {
            return "";
        }
        StringBuilder sign = new StringBuilder();
        for (char c : msisdn.toCharArray()) {
            sign.append(c >= '0' && c <= '9' ? "RIZBHGECFO".charAt(c - '0') : c);
        }
        // Min keeps short numbers valid: "12" gives "IZKAF", while "1380013" gives "IBFRR" + "KAF"
        // + "IB".
        return sign.insert(Math.min(5, sign.length()), "KAF").toString();
    }

    /** The full address of one of the platform's services or pages ({@link RequestCodes}). */
    public static String buildUrl(Context context, String code) {
        // The code is appended with no separator, so it must start with "/".
        return RcsHttpClient.getServerAddress() + code;
    }
}
