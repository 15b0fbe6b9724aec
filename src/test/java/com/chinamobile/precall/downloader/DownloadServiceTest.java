package com.chinamobile.precall.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.chinamobile.precall.downloader.callback.DownloadManager;
import com.chinamobile.precall.downloader.config.Config;
import com.chinamobile.precall.downloader.domain.DownloadInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** One download at a time: a download paused while it waits behind another is not fetched. */
    @Test
    public void aDownloadPausedWhileItWaitsStaysPaused() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("first.bin")) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = "content".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            Config config = new Config();
            config.setDownloadThread(1);
            DownloadManager manager = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication(), config);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            String dir = folder.getRoot().getPath();
            DownloadInfo first = new DownloadInfo.Builder().setUrl(base + "first.bin").setPath(dir).build();
            DownloadInfo second = new DownloadInfo.Builder().setUrl(base + "second.bin").setPath(dir).build();
            DownloadInfo third = new DownloadInfo.Builder().setUrl(base + "third.bin").setPath(dir).build();

            manager.download(first);
            manager.download(second);
            manager.pause(second);
            manager.download(third);
            release.countDown();
            for (int i = 0; i < 1000 && third.getStatus() != DownloadInfo.STATUS_COMPLETED; i++) {
                Thread.sleep(10);
            }

            assertEquals(DownloadInfo.STATUS_COMPLETED, first.getStatus());
            assertEquals(DownloadInfo.STATUS_COMPLETED, third.getStatus());
            assertEquals(DownloadInfo.STATUS_PAUSED, second.getStatus());
            assertFalse(new File(dir, "second.bin").exists());
        } finally {
            server.stop(0);
        }
    }
}
