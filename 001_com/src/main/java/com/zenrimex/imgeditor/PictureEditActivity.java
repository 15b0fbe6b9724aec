package com.zenrimex.imgeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galratec.module_message.R;
import com.zenrimex.imgeditor.moduleimgeditor.ImageEditorMoudle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picture editor: shows the picture, turns it by quarter turns, and writes the result as JPEG to
 * the save path; "send" returns the image status SEND, "done" the plain result.
 */
public class PictureEditActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_REQUEST_PATH = "request_path";

    private ImageView mImageView;
    private Bitmap mBitmap;
    private String mSavePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_edit);
        mImageView = (ImageView) findViewById(R.id.picture_edit_image);
        findViewById(R.id.picture_edit_rotate).setOnClickListener(this);
        findViewById(R.id.picture_edit_done).setOnClickListener(this);
        findViewById(R.id.picture_edit_send).setOnClickListener(this);
        findViewById(R.id.picture_edit_cancel).setOnClickListener(this);
        // The save path is required. Without it the activity ends cancelled before showing
        // anything.
        mSavePath = getIntent().getStringExtra(ImageEditorMoudle.EXTRA_IMAGE_SAVE_PATH);
        // Any failure to open or decode is caught and leaves mBitmap null, which is treated as
        // having no picture.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            mBitmap = null;
        }
        // Ends here with RESULT_CANCELED, so onClick can rely on both mBitmap and mSavePath being
        // set.
        if (mBitmap == null || mSavePath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mImageView.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picture_edit_rotate) {
            // Each press turns the picture a quarter turn clockwise, and width and height swap:
            // 400x300 becomes 300x400.
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // The turned copy replaces mBitmap, so a later save writes the picture as turned.
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            mImageView.setImageBitmap(mBitmap);
        } else if (id == R.id.picture_edit_done || id == R.id.picture_edit_send) {
            // Writes JPEG at quality 90 of 100 and replaces any file already at the save path. A
            // failed write ends cancelled and hands back no path.
            try (OutputStream out = new FileOutputStream(mSavePath)) {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent data = new Intent();
            data.putExtra(ImageEditorMoudle.EXTRA_IMAGE_SAVE_PATH, mSavePath);
            // Only "send" adds IMAGE_STATUS; "done" returns the same result without it.
            if (id == R.id.picture_edit_send) {
                data.putExtra(ImageEditorMoudle.IMAGE_STATUS, ImageEditorMoudle.SEND_IMAGE);
            }
            setResult(RESULT_OK, data);
            finish();
        } else if (id == R.id.picture_edit_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
