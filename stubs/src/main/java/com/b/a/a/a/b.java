// Stand-in for circles' log collector (an obfuscated library, com.b.a.a): it keeps the collected
// log in one file of the app's files directory. a() gives that file (null when nothing has been
// collected), b() deletes it once it has been uploaded.
package com.b.a.a.a;

import android.content.Context;

import java.io.File;

public class b {

    private static b sInstance;
    private final File file;

    private b(Context context) {
        file = new File(context.getFilesDir(), "circles_log.txt");
    }

    public static synchronized b a(Context context) {
        if (sInstance == null) {
            sInstance = new b(context.getApplicationContext());
        }
        return sInstance;
    }

    public File a() {
        return file.exists() ? file : null;
    }

    public boolean b() {
        return file.delete();
    }
}
