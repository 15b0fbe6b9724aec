package com.cmcc.cmrcs.android.ui.utils.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ixvono.common.utils.FileUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The update service downloads the package into the update folder and asks to install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsThePackageThenInstalls() throws Exception {
        final byte[] apk = new byte[200_000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rcs.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The app's folders are fixed when FileUtil is first loaded, which may be in an earlier test
            // (each test has its own storage): the file provider is pointed at the same storage.
            File storage = new File(FileUtil.DIR_PUBLLIC_ROOT).getParentFile();
            storage.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
            final List<String> results = new ArrayList<>();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    results.add(intent.getAction());
                }
            };
            IntentFilter filter = new IntentFilter("com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_SUCCESS");
            filter.addAction("com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_FAIL");
            LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);

            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rcs.apk";
            UpdateService.startUpdateService(app, url, "rcs.apk", apk.length);
            Intent started = shadowOf(app).getNextStartedService();
            while (!UpdateService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService(); // the app's start runs its own services first
            }
            Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);

            long end = System.currentTimeMillis() + 20_000;
            while (results.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("com.welravio.rcs.com.cmcc.cmrcs.android.action.DOWNLOAD_SUCCESS", results.get(0));
            assertArrayEquals(apk, Files.readAllBytes(new File(FileUtil.DIR_DOWNLOAD_UPDATE + "rcs.apk").toPath()));
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
            assertTrue(install.getData().toString().startsWith("content://com.welravio.rcs.fileprovider/"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSecondDownloadStartsOnceTheFirstIsDone() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rcs.apk", ex -> {
            ex.sendResponseHeaders(200, 1000);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(new byte[1000]);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rcs.apk";
            String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/rcs.apk").getPath();
            for (int i = 1; i <= 2; i++) {
                final CountDownLatch finished = new CountDownLatch(1);
                UpdateManager.getInstance().startDownloads(url, path, new UpdateDownloadListener() {
                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onProgressChanged(int progress, String downloadUrl) {
                    }

                    @Override
                    public void onFinished(float completeSize, String downloadUrl) {
                        finished.countDown();
                    }

                    @Override
                    public void onFailure(int progress) {
                    }
                }, 1000);
                assertTrue("download " + i + " did not finish", finished.await(10, TimeUnit.SECONDS));
                // the download's worker has ended
                ReflectionHelpers.<Future<?>>getField(UpdateManager.getInstance(), "future").get(10, TimeUnit.SECONDS);
            }
        } finally {
            server.stop(0);
        }
    }
}
