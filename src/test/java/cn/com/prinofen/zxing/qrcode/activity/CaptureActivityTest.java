package cn.com.prinofen.zxing.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.chinamobile.rcs.contacts.EditContactActivity;
import com.chinamobile.rcs.contacts.QRCodeScanResultActivity;
import com.chinamobile.rcs.contacts.standin.QrCardServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvalin.redpaper.R;
import com.obvalin.redpaper.ui.RPPayingMerchantActivity;
import com.obvalin.redpaper.ui.self.RedPaperTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Scan to pay: there is no camera here, so the scanner reads a picture picked from the album; a
 * merchant's code (MERC_ID, USR_OPR_NO) goes to the red-packet SDK's merchant payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends RedPaperTestBase {

    /**
     * The album's answer: the picture of a QR code, by the file uri that the scanner reads relative
     * to the file system's root (the phone's working directory; here the build's).
     */
    private static Intent pictureOf(String text) throws Exception {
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

    /** Opens the scanner as its caller does and feeds it the picture of a code through "album". */
    public static CaptureActivity scan(Intent start, String text) throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();
        capture.findViewById(com.welravio.rcs.business.R.id.btn_topbar_more).performClick();
        Intent album = shadowOf(capture).getNextStartedActivityForResult().intent;
        shadowOf(capture).receiveResult(album, Activity.RESULT_OK, pictureOf(text));
        return capture;
    }

    @Test
    public void aMerchantsCodeOpensItsPayment() throws Exception {
        server.addMerchant("M0001", "OP01", "楼下便利店", 2);
        CaptureActivity capture = scan(new Intent(), "MERC_ID=M0001&USR_OPR_NO=OP01");
        waitUntil(capture::isFinishing);

        Intent started = shadowOf(capture).getNextStartedActivity();
        RPPayingMerchantActivity pay = Robolectric.buildActivity(RPPayingMerchantActivity.class, started).setup().get();
        assertEquals("楼下便利店", ((TextView) pay.findViewById(R.id.tv_merchant_name)).getText().toString());
    }

    @Test
    public void anUnknownMerchantEndsOnThePaymentFailure() throws Exception {
        CaptureActivity capture = scan(new Intent(), "MERC_ID=M0404&USR_OPR_NO=OP01");
        waitUntil(() -> {
            Intent started = shadowOf(capture).peekNextStartedActivity();
            return started != null && PaymentFailActivity.class.getName().equals(started.getComponent().getClassName());
        });
    }

    @Test
    public void aCardNamingAnotherHostOpensItsOwnVcardAndSendsThatHostNothing() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        other.start();
        String card = QrCardServer.vcardOf("13912345678");
        try {
            CaptureActivity capture = scan(new Intent(), "http://127.0.0.1:" + other.getAddress().getPort() + "/card\n" + card);
            shadowOf(capture).getNextStartedActivity(); // the album
            waitUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
            Intent started = shadowOf(capture).getNextStartedActivity();
            assertEquals(EditContactActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(card, started.getStringExtra("vcardString"));
            assertTrue(asked.toString(), asked.isEmpty());
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void anAddressNamingASessionOpensAsAnAddress() throws Exception {
        CaptureActivity capture = scan(new Intent(), "http://example.com/login?sessionid=42");
        shadowOf(capture).getNextStartedActivity(); // the album
        waitUntil(() -> shadowOf(capture).peekNextStartedActivity() != null);
        assertEquals(QRCodeScanResultActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }
}
