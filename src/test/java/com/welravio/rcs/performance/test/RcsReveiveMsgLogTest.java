package com.welravio.rcs.performance.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The performance log receiver: the call list's load broadcast is written to the performance log with its step. */
@RunWith(RobolectricTestRunner.class)
public class RcsReveiveMsgLogTest {

    /**
     * The file the receiver writes its performance log to.
     */
    private final File log = new File(Environment.getExternalStoragePublicDirectory("RCS/log/performance/cmcc"),
            "cmcc-log");

    @After
    public void tearDown() {
        // Deleted so the next run's file check only sees a fresh write.
        log.delete();
    }

    @Test
    public void theCallListsLoadIsLogged() throws Exception {
        // as CallRecordsFragment tells that its list starts to load
        Intent intent = new Intent("PerformanceCallLoadLogAction");
        intent.putExtra("CurrentTime", System.currentTimeMillis());
        // Type 1 is the step that is logged as "callrecord_load_begin".
        intent.putExtra("MessageType", 1);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(log.isFile());
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("callrecord_load_begin"));
    }
}
