package com.galvenor.prinofen.zixing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cmic.sso.stub.OAuthServer;
import com.fendarel.module.proxys.modulemain.MainProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galratec.module_aboutme.ui.activity.QRCodeActivity;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.oauth.OAuth2;
import com.sun.net.httpserver.HttpServer;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * PC login from the older scan screen: no camera here, so it reads a picture picked from the album;
 * a PC-login code ("sessionid:…") opens the PC-login screen with the computer's token.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void aPcLoginCodeOpensThePcLoginScreen() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.btn_topbar_more).performClick();
        Intent album = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, pictureOf("sessionid:pc-token"));

        Wait.until(capture::isFinishing);
        Intent started = shadowOf(capture).getNextStartedActivity();
        assertEquals(QRLoginPCActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pc-token", started.getStringExtra("qrcode_pc_token"));
    }

    @Test
    public void aPlainVcardCodeOpensTheCardScreen() throws Exception {
        String card = "BEGIN:VCARD\nVERSION:3.0\nN:Wang;Fang\nTEL;TYPE=CELL:13912345678\nEND:VCARD";
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.findViewById(R.id.btn_topbar_more).performClick();
        Intent album = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, pictureOf(card));

        Intent[] started = new Intent[1];
        Wait.until(() -> (started[0] != null || (started[0] = shadowOf(capture).getNextStartedActivity()) != null)
                && capture.waittingDialog != null && !capture.waittingDialog.isShowing());
        assertEquals(QRCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(card, started[0].getStringExtra("vcard"));
    }

    @Test
    public void aCardNamingAnotherHostOpensItsOwnVcardAndSendsThatHostNothing() throws Exception {
        OAuthServer oauth = new OAuthServer(null);
        oauth.start();
        SharePreferenceUtils.setDBParam("login_info", RuntimeEnvironment.getApplication(), "login_account", "13800138000");
        OAuth2.getInstance().saveRefreshToken(oauth.login("13800138000"));
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        other.start();
        String card = "BEGIN:VCARD\nVERSION:3.0\nN:Wang;Fang\nTEL;TYPE=CELL:13912345678\nEND:VCARD";
        try {
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
            capture.findViewById(R.id.btn_topbar_more).performClick();
            Intent album = shadowOf(capture).getNextStartedActivityForResult().intent;
            shadowOf(capture).getNextStartedActivity();
            shadowOf(capture).receiveResult(album, Activity.RESULT_OK,
                    pictureOf("http://127.0.0.1:" + other.getAddress().getPort() + "/card\n" + card));

            Intent[] started = new Intent[1];
            Wait.until(() -> started[0] != null || (started[0] = shadowOf(capture).getNextStartedActivity()) != null);
            assertEquals(QRCodeActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals(card, started[0].getStringExtra("vcard"));
            assertTrue(asked.toString(), asked.isEmpty());
        } finally {
            other.stop(0);
            oauth.stop();
            MainProxy.instance.getServiceInterface().loginReset();
        }
    }

    /** The album's answer: a picture of the code, by the file uri the screen reads from the working directory. */
    static Intent pictureOf(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return new Intent().putExtra("path",
                "file:///" + Paths.get("").toAbsolutePath().relativize(file.toPath()));
    }
}
