package com.ixvono.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.XLogHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 14: logs go up to the log server that the url setting names (a local one here). */
@RunWith(RobolectricTestRunner.class)
public class UploadLogServiceTest {

    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(body.toString(StandardCharsets.UTF_8.name()));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam(app, UploadLogService.URL_KEY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void loginLogJobUploadsTheDayLogWithNumberAndErrorCode() {
        XLogHelper.initXlog(app);
        LogF.i("UploadLogServiceTest", "line-to-upload");
        assertEquals(JobScheduler.RESULT_SUCCESS, UploadLogJobService.uploadLoginLog(app, "13800000000", 1, "E401"));
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);

        assertTrue(UploadLogService.upload(app, job.getExtras()));
        assertEquals(1, received.size());
        String body = received.get(0);
        assertTrue(body.contains("13800000000"));
        assertTrue(body.contains("E401"));
        assertTrue(body.contains("line-to-upload"));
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

        status = 500;
        assertFalse(UploadLogService.upload(app, task));
        assertTrue(crash.exists());

        status = 200;
        assertTrue(UploadLogService.upload(app, task));
        assertFalse(crash.exists());
        assertTrue(received.get(1).contains("FATAL EXCEPTION: main"));
    }
}
