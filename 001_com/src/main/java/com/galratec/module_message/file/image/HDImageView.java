package com.galratec.module_message.file.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.File;

/**
 * A picture shown whole on the screen: the picture file, or its thumbnail while the picture is not
 * there, decoded no larger than the screen and turned as its EXIF says. A tap and a long press go
 * to its listener.
 */
public class HDImageView extends AppCompatImageView {

    public interface OnClickListener {
        void onClick();

        void onLongClick();
    }

    private OnClickListener mListener;
    private Bitmap mBitmap;
    private final GestureDetector mGestures;

    public HDImageView(Context context) {
        this(context, null);
    }

    public HDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the first touch keeps the rest of the gesture coming to this
                // view. With false, no tap or long press would ever be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) {
                    mListener.onLongClick();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, so the ordinary View click and long-click listeners of
        // this view never fire.
        return mGestures.onTouchEvent(event);
    }

    /** Shows the picture at path, or the thumbnail when the picture can't be read (either may be null). */
    public void setImagePathX(String path, String thumbPath) {
        // The new bitmap is decoded before the old one is released, so the old one stays on screen
        // until its replacement is ready.
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            bitmap = decode(thumbPath);
        }
        // When neither file decodes, the old picture is still recycled and the view shows nothing.
        release();
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** Drops the picture. */
    public void release() {
        setImageDrawable(null);
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    private Bitmap decode(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        int sample = 1;
        // The sample doubles while half the current size still reaches the screen on either side.
        // For example, 4000x3000 on a 1080x1920 screen stops at 2, giving 2000x1500. An unreadable
        // header leaves the sizes at -1 and the sample at 1.
        while (options.outWidth / (sample * 2) >= screen.widthPixels
                || options.outHeight / (sample * 2) >= screen.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        switch (HDImageManager.getOrientationByExif(path)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                // Every other orientation, flips included, keeps the bitmap as decoded.
                return bitmap;
        }
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
        // createBitmap can hand back its input; the source is recycled only when a new bitmap was
        // made.
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }
}
