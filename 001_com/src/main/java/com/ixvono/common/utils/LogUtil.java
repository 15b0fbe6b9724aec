/*
 * Logs a message through LogF.i in pieces of at most 4000 characters, one call per piece, in
 * order.
 */
package com.ixvono.common.utils;

public class LogUtil {

    private static final int MAX_LENGTH = 4000;

    public static void i(String tag, String msg) {
        String[] msgs = divideLongString(msg);
        for (String s : msgs) {
            LogF.i(tag, s);
        }
    }

    /**
     * A message shorter than 4000 characters stays whole; otherwise length/4000 + 1 pieces are
     * cut, so 9000 characters gives 3 pieces: 0-4000, 4000-8000 and 8000-9000. A null msg throws
     * here.
     */
    private static String[] divideLongString(String msg) {
        String[] msgs;
        if (msg.length() < MAX_LENGTH) {
            msgs = new String[1];
            msgs[0] = msg;
        } else {
            int siz = msg.length() / MAX_LENGTH;
            msgs = new String[siz + 1];
            for (int i = 0; i < siz + 1; i++) {
                msgs[i] = msg.substring(i * MAX_LENGTH, Math.min(msg.length(), i * MAX_LENGTH + MAX_LENGTH));
            }
        }
        return msgs;
    }
}
