/*
 * An ImageView that loads its picture from a URL or local path through ImageFetcher, tints the
 * current drawable gray while pressed, and can draw a centered GIF or video marker over the image.
 * setImageUrl remembers the URL but only starts a load while the view is attached.
 * onAttachedToWindow replays the stored URL and onDetachedFromWindow clears the bitmap, so a view
 * that is attached again reloads its image. onSizeChanged records the view size that onDraw uses
 * to center the marker.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obvalin.circles.R;
import com.obvalin.circles.utils.cache.ImageFetcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class CustomImageView extends ImageView {
    private boolean isAttachedToWindow;
    /**
     * Attachment type read by onDraw: 4 draws the GIF marker, 2 the video marker, and any other
     * value, including the default 0, draws none.
     */
    private int type4Attach ;
    private Context mContext;
    private DisplayImageOptions options;
    private String url;

    private int width, height;

    private int patternWidth4Gif = 0;
    private int patternHeight4Gif = 0;
    private int patternWidth4Vedio = 0;
    private int patternHeight4Vedio = 0;

    private Drawable mDrawable4Gif = null;
    private Drawable mDrawable4Vedio = null;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDrawable4Gif = getResources().getDrawable(R.drawable.beside_icon_gif);
        mDrawable4Vedio = this.getResources().getDrawable(R.drawable.beside_broadcast_attachment_type_video_id);
                
        patternWidth4Gif = mDrawable4Gif.getIntrinsicWidth();
        patternHeight4Gif = mDrawable4Gif.getIntrinsicHeight();
        
        patternWidth4Vedio = mDrawable4Vedio.getIntrinsicWidth();
        patternHeight4Vedio = mDrawable4Vedio.getIntrinsicHeight();
        
        // A Drawable's bounds start empty, so without these calls the markers would draw nothing;
        // onDraw moves the canvas rather than changing these bounds.
        mDrawable4Gif.setBounds(0, 0, patternWidth4Gif, patternHeight4Gif); // 必须要有
        mDrawable4Vedio.setBounds(0, 0, patternWidth4Vedio, patternHeight4Vedio);

    }

    public CustomImageView(Context context) {
        this(context, null);
    }
    
    /**
     * Sets the attachment type directly; the other constructors leave it at 0, which draws no
     * marker.
     */
    public CustomImageView(Context context, int attach) {
        this(context, null);
        type4Attach = attach;
    } 

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN: {
            Drawable d = this.getDrawable();
            if (d != null) {
                // mutate() keeps the gray MULTIPLY tint from spreading to other drawables loaded
                // from the same resource.
                d.mutate().setColorFilter(Color.GRAY,
                        android.graphics.PorterDuff.Mode.MULTIPLY);
            }
            break;

        }
        case MotionEvent.ACTION_UP:
        // Release or cancel removes the tint; every event still goes on to super, so click
        // handling is unchanged.
        case MotionEvent.ACTION_CANCEL: {
            Drawable d = this.getDrawable();
            if (d != null) {
                d.mutate().clearColorFilter();
            }
            break;
        }
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 4: GIF attachment, 2: video attachment; the marker is drawn centered
        if (type4Attach == 4) {
            canvas.save();
            // Integer centering: a 200x150 view with a 40x40 marker translates by (80, 55). If the
            // view is smaller than the marker, the offset goes negative.
            canvas.translate((width - patternWidth4Gif) / 2,
                    (height - patternHeight4Gif) / 2);
            mDrawable4Gif.draw(canvas);
            canvas.restore();
        } else if (type4Attach == 2){
            canvas.save();
            canvas.translate((width - patternWidth4Vedio) / 2,
                    (height - patternHeight4Vedio) / 2);
            mDrawable4Vedio.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onAttachedToWindow() {
        isAttachedToWindow = true;
        // Replays the stored URL now that loading is allowed; a null url returns early inside
        // setImageUrl.
        setImageUrl(url);

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        isAttachedToWindow = false;
        // Drops the bitmap on detach but keeps url, so the next attach loads it again.
        setImageBitmap(null);

        super.onDetachedFromWindow();
    }

    public void setImageUrl(String url) {
        // Null or empty input is ignored and leaves the previous url in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        this.url = url;

        // Shows a default placeholder while loading, resets the view first, caches in memory and
        // on disk, and uses EXACTLY scaling with ARGB_8888 and EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.beside_send_image_default_icon)
                .cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
                .build();

        if (isAttachedToWindow) {
            if (!(url.toLowerCase().startsWith("http") || url.toLowerCase()
                    .startsWith("file"))) {
                ImageFetcher.getFetcherInstance(mContext).loadImage(ImageDownloader.Scheme.FILE.wrap(url),this, options, null);
            } else {
                ImageFetcher.getFetcherInstance(mContext).loadImage(url,this, options, null);
            }

        }
    }
	
	public void setAttachMentType(int type){
		type4Attach = type;
	}
}
