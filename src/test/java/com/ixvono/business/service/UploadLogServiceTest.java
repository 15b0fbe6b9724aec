package com.ixvono.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.ixvono.business.standin.LogServer;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.XLogHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** Logs go up to the log server that the url setting names (the stand-in LogServer here). */
@RunWith(RobolectricTestRunner.class)
public class UploadLogServiceTest {

    private LogServer logs;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        logs = startLogServer();
    }

    @After
    public void tearDown() {
        logs.stop();
    }

    private LogServer startLogServer() throws Exception {
        LogServer server = new LogServer();
        server.start();
        SharePreferenceUtils.setDBParam(app, UploadLogService.URL_KEY, server.url());
        return server;
    }

    @Test
    public void loginLogJobUploadsTheDayLogWithNumberAndErrorCode() {
        XLogHelper.initXlog(app);
        LogF.i("UploadLogServiceTest", "line-to-upload");
        assertEquals(JobScheduler.RESULT_SUCCESS, UploadLogJobService.uploadLoginLog(app, "13800000000", 1, "E401"));
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);

        assertTrue(UploadLogService.upload(app, job.getExtras()));
        assertEquals(1, logs.uploads().size());
        LogServer.Upload upload = logs.uploads().get(0);
        assertEquals("13800000000", upload.fields.get("number"));
        assertEquals("E401", upload.fields.get("errorCode"));
        assertTrue(upload.files.values().iterator().next().contains("line-to-upload"));
    }

    @Test
    public void crashLogGoesOnlyOnceTheServerTookIt() throws Exception {
        File dir = new File(FileUtil.LOG_DIR_CRASH);
        dir.mkdirs();
        File crash = new File(dir, ".13800000000.2026.12.13.log");
        try (FileWriter w = new FileWriter(crash)) {
            w.write("FATAL EXCEPTION: main");
        }
        android.os.Bundle task = new android.os.Bundle();
        task.putString(UploadLogService.EXTRA_ACTION, UploadLogService.ACTION_EXCEPTION);
        task.putString(UploadLogService.EXTRA_FILE_NAME, crash.getName());

        // the log server is down: the crash log stays for the next try
        logs.stop();
        assertFalse(UploadLogService.upload(app, task));
        assertTrue(crash.exists());

        logs = startLogServer();
        assertTrue(UploadLogService.upload(app, task));
        assertFalse(crash.exists());
        assertEquals("FATAL EXCEPTION: main", logs.uploads().get(0).files.get(crash.getName()));
    }
}
