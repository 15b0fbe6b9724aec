package com.welravio.rcs.util;

import java.text.DecimalFormat;

/** Prices of the call-time packages. */
public class CallPayUtil {

    /**
     * A fee in fen as yuan for display: whole yuan above 100 fen ("300" gives "3"), else two decimals
     * ("5" gives "0.05"); "0" stays "0".
     */
    public static String countPrice(String fee) {
        // Throws NumberFormatException for null or non-numeric text.
        int fen = Integer.parseInt(fee);
        if (fen == 0) {
            return "0";
        }
        double yuan = fen / 100d;
        // Only multiples of 100 above 100 drop the decimals: "100" gives "1.00", "150" gives
        // "1.50".
        return new DecimalFormat(fen > 100 && fen % 100 == 0 ? "#0" : "#0.00").format(yuan);
    }
}
