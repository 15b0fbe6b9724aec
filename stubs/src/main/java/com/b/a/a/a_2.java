// Stand-in for circles' log collector (an obfuscated library, com.b.a.a): its set-up. a(Context,
// url, info) starts the collected log file (the one com.b.a.a.a.b gives for upload) with the
// user's fields; a(boolean) turns its own debug output on or off. The keys a, b, c name the
// user id, the client version and the mobile number.
package com.b.a.a;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class a_2 {

    public static final String a = "uid";
    public static final String b = "version";
    public static final String c = "mobile";

    private static boolean sDebug;
    private static String sUrl;

    public static void a(boolean debug) {
        sDebug = debug;
    }

    public static void a(Context context, String url, com.b.a.a.b.a_2 info) {
        sUrl = url;
        File file = new File(context.getFilesDir(), "circles_log.txt");
        try (FileWriter out = new FileWriter(file, true)) {
            for (Map.Entry<String, Object> entry : info.a().entrySet()) {
                out.write(entry.getKey() + "=" + entry.getValue() + "\n");
            }
        } catch (IOException e) {
            if (sDebug) {
                e.printStackTrace();
            }
        }
    }

    /** The address that the log is uploaded to. */
    public static String b() {
        return sUrl;
    }
}
