package com.welravio.rcs.heduohao;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.utils.AndMultiNumberManager;

/**
 * The older client's and-more-number ("合多号") sub numbers: the running program's {@link AndMultiNumberManager}
 * holds them. A call through a sub number is dialled as "12583", the sub number's order and the number.
 */
public class HeDuoHaoManager {

    private static final HeDuoHaoManager INSTANCE = new HeDuoHaoManager();

    public static HeDuoHaoManager getInstance() {
        return INSTANCE;
    }

    private AndMultiNumberManager numbers() {
        return AndMultiNumberManager.getInstance();
    }

    /** Whether the user has a sub number switched on. */
    public boolean isHeDuoHaoOpen(Context context) {
        return numbers().isAndMultiNumberAvailable();
    }

    public boolean isEnabled(Context context) {
        return isHeDuoHaoOpen(context);
    }

    /** Whether the number is dialled through a sub number ("12583" and the order ahead of it). */
    public boolean isSubNumber(String number) {
        return numbers().isSubordinateNumber(number);
    }

    /** The order of the sub number the number is dialled through (1, 2…); 0 for the main number. */
    public int getSubNumberIndex(String number) {
        return numbers().getSubIndexByAndNum(number);
    }

    /** The kind of the number: the order of its sub number, 0 for a number dialled from the main number. */
    public int getNumberType(String number) {
        return getSubNumberIndex(number);
    }

    /** The number without its sub-number prefix. */
    public String cropSubNumber(String number) {
        return numbers().getOriginNumFromAndNum(number);
    }
}
