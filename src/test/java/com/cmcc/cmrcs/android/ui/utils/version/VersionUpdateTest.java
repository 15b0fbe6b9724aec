package com.cmcc.cmrcs.android.ui.utils.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cmcc.cmrcs.android.ui.App;
import com.cmic.module_base.R;
import com.ixvono.common.utils.BroadcastActions;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The version check finds a newer client, and the update dialog starts the download. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private HttpServer server;
    private String answer;
    private int status = 200;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        App.changeApp(app);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/liveupdate", ex -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        SharePreferenceUtils.setDBParam(app, "url_scVersionUpdate", "http://127.0.0.1:" + server.getAddress().getPort() + "/liveupdate");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String answer(String highest, String compatible) {
        return "<config><highest>" + highest + "</highest><compatible>" + compatible + "</compatible><desc>Faster</desc>"
                + "<install-uri>http://127.0.0.1:" + server.getAddress().getPort() + "/rcs.apk</install-uri>"
                + "<packet-size>1000</packet-size><version-group>g2</version-group></config>";
    }

    private Intent check() throws InterruptedException {
        final Intent[] result = new Intent[1];
        IntentFilter filter = new IntentFilter(BroadcastActions.ACTION_CHECK_SUCCESS);
        filter.addAction(BroadcastActions.ACTION_CHECK_FAIL);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent;
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        VersionUpdate.getInstance().checkVersionUpdate(app, "from_home");
        long end = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        return result[0];
    }

    @Test
    public void newerVersionIsOfferedAndUpdateDownloadsIt() throws Exception {
        answer = answer("99.0.0", "0.1");
        Intent result = check();
        assertEquals(BroadcastActions.ACTION_CHECK_SUCCESS, result.getAction());
        assertEquals(0, result.getFlags());
        assertEquals("from_home", result.getStringExtra("from"));
        assertEquals("g2", result.getStringExtra("version_group"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(VersionUpdate.getInstance().shouldShowDialog(activity));
        VersionUpdate.getInstance().showUpdateDialog(activity, "from_home", false, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService(); // the app's start runs its own services first
        }
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertTrue(download.getStringExtra("apkUrl").endsWith("/rcs.apk"));
    }

    @Test
    public void oldVersionMustUpdateAndLaterPutsAVersionOff() throws Exception {
        answer = answer("99.0.0", "98.0");
        assertEquals(2, check().getFlags());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionUpdate.getInstance().showUpdateDialog(activity, "from_home", false, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(VersionUpdate.getInstance().shouldShowDialog(activity));

        status = 500;
        assertEquals(BroadcastActions.ACTION_CHECK_FAIL, check().getAction());
        assertTrue(VersionUpdate.compareVersion("6.10.0", "6.9.2") > 0);
    }
}
