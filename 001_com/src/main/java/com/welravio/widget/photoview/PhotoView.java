package com.welravio.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** A picture view that tells taps on its picture (see {@link PhotoViewAttacher}). */
public class PhotoView extends ImageView {
    /**
     * Built in the field initializer, so it is ready whichever constructor runs.
     */
    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The non-short-circuit | means the ImageView always sees the event too, even when the
        // attacher took a tap.
        return attacher.onTouch(event) | super.onTouchEvent(event);
    }
}
