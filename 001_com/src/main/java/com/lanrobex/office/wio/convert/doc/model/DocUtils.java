package com.lanrobex.office.wio.convert.doc.model;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DocUtils {
    /**
     * Month is stored 1-12 and the weekday runs from 0 on Sunday; the year is stored
     * minus 1900.
     */
    public static int getCurrentDTTM() {
        GregorianCalendar currentDate = new GregorianCalendar();
        int mint = currentDate.get(Calendar.MINUTE);
        int hr = currentDate.get(Calendar.HOUR_OF_DAY);
        int dom = currentDate.get(Calendar.DATE);
        int mon = currentDate.get(Calendar.MONTH) + 1;
        int yr = currentDate.get(Calendar.YEAR) - 1900;
        int wdy = currentDate.get(Calendar.DAY_OF_WEEK) - 1;
        return mint | (hr << 6) | (dom << 11) | (mon << 16) | (yr << 20) | (wdy << 29);
    }
}
