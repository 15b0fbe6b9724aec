package com.welravio.rcs.performance.test;

import java.io.File;

/**
 * The older login's timing records (DM configuration, unified authentication, engine login), kept with the
 * performance tests' records.
 */
public class PerformanceLog {

    /** Writes the record to the file, appended or not; a null file is the tests' common log. */
    public static void record(File file, String text, boolean append) {
        // A null file always appends to the common log, and append is then not used.
        if (file == null) {
            FileWriterUtil.write(text);
        } else {
            FileWriterUtil.writeToFile(file, text, append);
        }
    }
}
