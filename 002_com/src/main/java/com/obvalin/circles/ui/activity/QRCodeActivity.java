package com.obvalin.circles.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvalin.circles.R;
import com.obvalin.circles.model.Friend;

/**
 * One's own circles card as a QR code (extra_user_info): it holds the user's circles id, for
 * another phone to scan and find the user.
 */
public class QRCodeActivity extends BaseActivity {

    /**
     * Side of the QR bitmap in pixels; the pixel array holds 300 * 300 = 90,000 entries.
     */
    private static final int SIZE = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        finishActivity(findViewById(R.id.qrcode_back));
        Friend info = (Friend) getIntent().getSerializableExtra("extra_user_info");
        if (info == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.qrcode_name)).setText(info.username);
        // If encoding fails, only the image is missing; the name is already shown.
        try {
            ((ImageView) findViewById(R.id.qrcode_image)).setImageBitmap(encode(String.valueOf(info.userid)));
        } catch (WriterException e) {
            showToast(R.string.processing_image_failed);
        }
    }

    /**
     * Turns the module matrix into a black-and-white bitmap. It is row-major, so pixel (x=5, y=2)
     * lands at 2 * 300 + 5 = 605. RGB_565 is enough for two colours.
     */
    static Bitmap encode(String content) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565);
    }
}
