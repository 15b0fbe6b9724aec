package com.welravio.rcs.performance.test;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends the performance tests' records to log files on the phone's storage: one file given by the
 * caller, or the tests' common log {@code RCS/log/performance/performance.log}.
 */
public class FileWriterUtil {

    /** Appends to the tests' common log. */
    public static void write(String text) {
        // A fixed folder on shared storage. write ignores whether the append worked.
        File dir = Environment.getExternalStoragePublicDirectory("RCS/log/performance");
        writeToFile(new File(dir, "performance.log"), text, true);
    }

    /** Writes (or appends) the text to the file, making its folder when missing. */
    public static boolean writeToFile(File file, String text, boolean append) {
        File dir = file.getParentFile();
        // A folder that can't be made gives false without trying the write.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(text);
            // Each record ends with a newline, so appended records stay one to a line.
            writer.write("\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
