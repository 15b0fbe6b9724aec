package com.galvenor.google.rcszxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.cmic.module_base.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * Reads a QR code for an H5 page: the user picks a picture holding the code, and its text goes back as
 * "scansResult". Without a code in the picture the scan is cancelled.
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // The picker opens straight away; this screen shows nothing of its own.
        startActivityForResult(pick, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // A cancelled pick, or a result without a URI, leaves text null.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                text = decode(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                // An unreadable stream, a picture that won't decode, or no code found (the reader
                // throws) all end as null.
                text = null;
            }
        }
        if (text == null) {
            // The toast shows only after a picture was picked. Backing out of the picker cancels
            // without a message.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.qr_code_not_found, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("scansResult", text);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    static String decode(Bitmap bitmap) throws Exception {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The picture is read at full size, one int per pixel. For example, 4000×3000 needs
        // 12,000,000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // MultiFormatReader tries every format it supports, so barcodes as well as QR codes are
        // read.
        return new MultiFormatReader().decode(binary).getText();
    }
}
