package com.obvalin.circles.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obvalin.circles.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture (image-path) to the asked proportions (aspectX:aspectY, taken from its middle),
 * at the asked size (outputX by outputY) when one is given, and saves it as a JPEG to
 * image_save_path; the screen shows the crop and answers OK once it is saved.
 */
public class CropImageActivity extends BaseActivity {

    private Bitmap mCropped;
    private String mSavePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Intent intent = getIntent();
        mSavePath = intent.getStringExtra("image_save_path");
        Bitmap source = BitmapFactory.decodeFile(intent.getStringExtra("image-path"));
        // A picture that does not decode, or a missing save path, cancels at once with a toast.
        if (source == null || mSavePath == null) {
            showToast(R.string.processing_image_failed);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropped = crop(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0),
                intent.getIntExtra("outputX", 0), intent.getIntExtra("outputY", 0));
        ((ImageView) findViewById(R.id.crop_image_view)).setImageBitmap(mCropped);
        findViewById(R.id.crop_image_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.crop_image_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    static Bitmap crop(Bitmap source, int aspectX, int aspectY, int outputX, int outputY) {
        int width = source.getWidth();
        int height = source.getHeight();
        // When either proportion is missing or not positive, the whole picture is kept.
        if (aspectX > 0 && aspectY > 0) {
            // Cross-multiplying compares the ratios without fractions. A 400x300 picture at 1:1
            // gives 400 > 300, so the width becomes 300. Integer division rounds down.
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        // The crop is centred. In the example above it starts at x = (400 - 300) / 2 = 50, y = 0.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        // Scaled only when both sizes are given. Sizes whose ratio differs from the crop's stretch
        // the picture.
        if (outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        return cropped;
    }

    private void save() {
        try {
            OutputStream out = new FileOutputStream(mSavePath);
            try {
                // JPEG at quality 90 out of 100.
                mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed in finally so the file is released even if compress throws.
                out.close();
            }
            Intent data = new Intent();
            data.putExtra("image_save_path", mSavePath);
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            showToast(R.string.processing_image_failed);
            setResult(RESULT_CANCELED);
        }
        // Both outcomes close the screen. The caller tells them apart by the result code.
        finish();
    }
}
