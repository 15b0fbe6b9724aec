/*
 * Holds two fixed time bounds and a notify action string. It also has a check that reports -1 and
 * a helper that reads the current time from a web server's HTTP response instead of the device
 * clock.
 */
package com.ixvono.core.listener;

import com.ixvono.common.utils.LogF;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class HolidayActivityUtil {
    public static final String TAG = "HolidayActivityUtil";
    private static final Date DATE_NEWYEAR_START = new Date(1548259200000L); //2019-1-23 16:00:00 (GMT time)
    private static final Date DATE_NEWYEAR_END = new Date(1549209600000L); //2019-2-3 16:00:00 (GMT time)
    public static final String ACTION_NOTIFY = "action_notify";
    /**
     * Returns -1 on every call.
     */
    public static int isInNewYear() {
       return  -1;
    }

    public static Date getNetTime() {
        URL url;
        String webUrl = "http://www.ntsc.ac.cn";
        Date date = null;
        try {
            url = new URL(webUrl);
            URLConnection uc = url.openConnection();
            // Each timeout is 5000 ms. A stalled server can therefore block the calling thread for
            // up to about 5 s to connect and 5 s per read, so this should not run on a UI thread.
            uc.setReadTimeout(5000);
            uc.setConnectTimeout(5000);
            uc.connect();
            // getDate reads the response's Date header as epoch milliseconds. When the header is
            // missing it yields 0, which becomes Date(0) below rather than null.
            long correctTime = uc.getDate();

            date = new Date(correctTime);
            LogF.d(TAG, "getNetTime: "+date.toString());
        } catch (Exception e) {
            date = null;
        }

        return date;
    }
}
