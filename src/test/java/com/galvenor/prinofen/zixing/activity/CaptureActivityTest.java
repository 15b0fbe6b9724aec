package com.galvenor.prinofen.zixing.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galratec.module_aboutme.ui.activity.QRCodeActivity;
import com.welravio.rcs.business.R;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;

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
