package com.galvenor.prinofen.zixing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QR code: the text of a QR code in a picture (the preview's "recognise QR code"); a picture without one gives none. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    private static Bitmap picture(BitMatrix code, int size) {
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = code != null && code.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void theTextOfTheCodeInAPictureIsRead() throws Exception {
        String login = "https://127.0.0.1/pclogin?token=Q1w2E3";
        BitMatrix code = new QRCodeWriter().encode(login, BarcodeFormat.QR_CODE, 300, 300);

        assertEquals(login, QRCodeUtil.decodeQRCode(picture(code, 300)));
        assertNull(QRCodeUtil.decodeQRCode(picture(null, 300)));
        assertNull(QRCodeUtil.decodeQRCode((Bitmap) null));
    }
}
