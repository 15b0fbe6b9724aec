/*
 * ScaleView animates a thumbnail between a source rectangle and an end rectangle where the full
 * image fits the view, fading a black backdrop in step. setData stores the start rectangle and
 * both paths. startZoomIn or startZoomOut records the mode and start time, then initData decodes
 * the thumbnail, reads the full image's size with EXIF rotation applied, and resetRect computes
 * mEndRect. onDraw then interpolates each frame and calls postInvalidate until TIME milliseconds
 * have passed. After that it switches to the idle state and notifies the ZoomCallback.
 */
package com.galratec.module_message.file.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.load.ImageHeaderParser;
import com.ixvono.core.util.TimeManager;

public class ScaleView extends AppCompatImageView {

    private static final String TAG = "ScaleView";

    /**
     * Decoded in initData; while it is null, onDraw draws nothing at all.
     */
    private Bitmap mThumbBitmap;
    private int mThumbWidth;
    private int mThumbHeight;
    private String mImagePath;
    private String mThumbPath;
    /**
     * Set by setData. The zoom-in animation begins here and the zoom-out animation ends here.
     */
    private RectF mStartRect = new RectF();
    /**
     * Computed by resetRect from the image size and the current view size.
     */
    private RectF mEndRect = new RectF();
    /**
     * Full image size after the EXIF width/height swap, or the thumbnail size if the bounds can't
     * be read.
     */
    private int mImageWidth;
    private int mImageHeight;
    private ImageHeaderParser.ImageType mBitmapType = ImageHeaderParser.ImageType.UNKNOWN;

    private static final int STATUS_ZOOM_NONE = 0;
    private static final int STATUS_ZOOM_IN = 1;
    private static final int STATUS_ZOOM_OUT = 2;
    /**
     * Starts as ZOOM_IN. startZoomOut ignores a second call only while this is ZOOM_OUT.
     */
    private int mStatus = STATUS_ZOOM_IN;

    /**
     * Animation length in milliseconds. Elapsed time divided by this gives the raw progress from 0
     * to 1.
     */
    private static final int TIME = 300;
    private long mStartTime = 0;

    private AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run before startZoomIn or startZoomOut, because initData reads both paths and the
     * animation starts from src.
     */
    public void setData(final Rect src, final String image, final String thumb) {
        mStartRect = new RectF(src);
        mImagePath = image;
        mThumbPath = thumb;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == mThumbBitmap) {
            return;
        }
        int save = canvas.getSaveCount();

        canvas.save();

        // Idle state: an opaque black backdrop with the thumbnail held at the end rectangle.
        if (mStatus == STATUS_ZOOM_NONE) {
            drawColor(canvas,1);
            canvas.drawBitmap(mThumbBitmap, getZoomInMatrix(1), null);
        } else if (mStatus == STATUS_ZOOM_IN){
            long endTime = TimeManager.currentTimeMillis();
            // For example, 150 ms elapsed gives 0.5, and the interpolator maps 0.5 to 0.5. Past 1
            // the animation is over.
            float scale = (endTime - mStartTime) * 1.0f / TIME;
            if (scale > 1) {
                drawColor(canvas,1);

                // Later frames take the static branch, so the callback fires once per zoom-in.
                mStatus = STATUS_ZOOM_NONE;

                canvas.drawBitmap(mThumbBitmap, getZoomInMatrix(1), null);
                if (null != mCallback) {
                    mCallback.onZoomInFinish();
                }
            } else {
                scale = mInterpolator.getInterpolation(scale);
                drawColor(canvas,scale);
                Paint paint = new Paint();
                paint.setAlpha((int) (scale*255));
                canvas.drawBitmap(mThumbBitmap, getZoomInMatrix(scale), paint);
                // Schedules the next frame. The loop stops only when progress exceeds 1.
                postInvalidate();
            }
        } else if (mStatus == STATUS_ZOOM_OUT) {
            long endTime = TimeManager.currentTimeMillis();
            float scale = (endTime - mStartTime) * 1.0f / TIME;
            if (scale > 1) {
                // The last zoom-out frame is fully transparent, with the thumbnail back at the
                // start rectangle.
                drawColor(canvas,0);

                mStatus = STATUS_ZOOM_NONE;
                Paint paint = new Paint();
                paint.setAlpha(0);
                canvas.drawBitmap(mThumbBitmap, getZoomOutMatrix(1), paint);
                if (null != mCallback) {
                    mCallback.onZoomOutFinish();
                }
            } else {
                scale = mInterpolator.getInterpolation(scale);
                // Backdrop and thumbnail alpha fall from 255 to 0 as the thumbnail shrinks toward
                // the start rectangle.
                drawColor(canvas,1-scale);
                Paint paint = new Paint();
                paint.setAlpha((int) (255-scale*255));
                canvas.drawBitmap(mThumbBitmap, getZoomOutMatrix(scale), paint);
                postInvalidate();
            }
        }

        canvas.restoreToCount(save);

        Log.i(TAG, "onDraw: " + canvas.getWidth() + "x" + canvas.getHeight());
    }

    private void drawColor(Canvas canvas, float scale) {
        // Only the alpha byte is set, so the colour is translucent black. For example, 0.5 gives
        // 127 << 24.
        int color = (int) (255 * scale) << 24;
        canvas.drawColor(color);
    }



    private void testDraw(Canvas canvas) {
        //设置画笔
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);  //抗锯齿
        mPaint.setColor(Color.RED); //圈圈颜色
        //矩形
        RectF mRecF = new RectF(20, 20, 200, 200);  //画圆弧的矩形轮廓
        canvas.drawArc(mRecF, -45, 135, true, mPaint);
    }


    /**
     * Returns false if the thumbnail can't be decoded. It then reports the current mode as
     * finished at once, so the callback still arrives.
     */
    private boolean initData() {
        boolean result = true;
        mBitmapType = HDImageManager.getImageType(mImagePath);
        mThumbBitmap = BitmapFactory.decodeFile(mThumbPath);
        if (null == mThumbBitmap || mThumbBitmap.getWidth() <= 0 || mThumbBitmap.getHeight() <= 0) {
            if (mStatus == STATUS_ZOOM_IN) {
                if (null != mCallback) {
                    mCallback.onZoomInFinish();
                }
            } else if (mStatus == STATUS_ZOOM_OUT) {
                if (null != mCallback) {
                    mCallback.onZoomOutFinish();
                }
            }
            result = false;
        } else {
            mThumbWidth = mThumbBitmap.getWidth();
            mThumbHeight = mThumbBitmap.getHeight();

            if (!TextUtils.isEmpty(mImagePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the dimensions into options; no pixels are decoded.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mImagePath, options);
                int ori = HDImageManager.getOrientationByExif(mImagePath);
                // These four orientations turn the picture a quarter turn, so the displayed width
                // is the stored height.
                if (ori == ExifInterface.ORIENTATION_ROTATE_90 || ori == ExifInterface.ORIENTATION_ROTATE_270
                        || ori == ExifInterface.ORIENTATION_TRANSPOSE || ori == ExifInterface.ORIENTATION_TRANSVERSE) {
                    mImageWidth = options.outHeight;
                    mImageHeight = options.outWidth;
                } else {
                    mImageWidth = options.outWidth;
                    mImageHeight = options.outHeight;
                }
                // Failed bounds decoding leaves non-positive sizes, so the thumbnail size is used
                // instead.
                if (mImageWidth <= 0 || mImageHeight <=0) {
                    mImageWidth = mThumbWidth;
                    mImageHeight = mThumbHeight;
                }
            } else {
                mImageWidth = mThumbWidth;
                mImageHeight = mThumbHeight;
            }
            resetRect();
        }
        return result;
    }

    public void startZoomIn() {
        mStatus = STATUS_ZOOM_IN;
        // The start time is taken before initData, so decoding time counts toward the 300 ms.
        mStartTime = TimeManager.currentTimeMillis();
        boolean isSuccess = initData();
        if (isSuccess) {
            postInvalidate();
        }

    }

    public void startZoomOut() {
        // Calling this again mid zoom-out just reports completion and does not restart the timer.
        if (mStatus == STATUS_ZOOM_OUT) {
            if (null != mCallback) {
                mCallback.onZoomOutFinish();
            }
        } else {
            mStatus = STATUS_ZOOM_OUT;
            mStartTime = TimeManager.currentTimeMillis();
            boolean isSuccess = initData();
            if (isSuccess) {
                // Unlike startZoomIn, this makes the view visible instead of calling
                // postInvalidate.
                setVisibility(VISIBLE);
            }
        }

    }

    public void setZoomCallback(ZoomCallback cb) {
        mCallback = cb;
    }

    private ZoomCallback mCallback;

    public interface ZoomCallback {

        void onZoomInFinish();

        void onZoomOutFinish();
    }

    /**
     * Moves linearly from mEndRect at 0 to mStartRect at 1. For example, an end left of 0, a start
     * left of 100 and a scale of 0.25 give 25. FILL stretches the thumbnail to this box.
     */
    private Matrix getZoomOutMatrix(float scale) {
        Matrix matrix = new Matrix();
        RectF showRect = new RectF();
        showRect.left = (-mEndRect.left + mStartRect.left) * scale + mEndRect.left;
        showRect.top = (-mEndRect.top + mStartRect.top) * scale + mEndRect.top;
        showRect.right = (-mEndRect.right + mStartRect.right) * scale + mEndRect.right;
        showRect.bottom = (-mEndRect.bottom + mStartRect.bottom) * scale + mEndRect.bottom;
        matrix.setRectToRect(new RectF(0, 0, mThumbWidth, mThumbHeight), showRect, Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /**
     * Mirror of getZoomOutMatrix: mStartRect at 0, mEndRect at 1.
     */
    private Matrix getZoomInMatrix(float scale) {
        Matrix matrix = new Matrix();
        RectF showRect = new RectF();
        showRect.left = (mEndRect.left - mStartRect.left) * scale + mStartRect.left;
        showRect.top = (mEndRect.top - mStartRect.top) * scale + mStartRect.top;
        showRect.right = (mEndRect.right - mStartRect.right) * scale + mStartRect.right;
        showRect.bottom = (mEndRect.bottom - mStartRect.bottom) * scale + mStartRect.bottom;
        matrix.setRectToRect(new RectF(0, 0, mThumbWidth, mThumbHeight), showRect, Matrix.ScaleToFit.FILL);
        Log.i(TAG, "getZoomInMatrix: " + MatrixUtils.getMatrixInfo(matrix));
        return matrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // mEndRect depends on the view size, so it is recomputed on every layout.
        resetRect();
    }

    private void resetRect() {
        int drawableWidth = mImageWidth;
        int drawableHeight = mImageHeight;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // GIFs fit inside the view, are centred and are never enlarged. For example, a 200x100 GIF
        // in a 1080x1920 view keeps scale 1 and ends at (440, 910, 640, 1010).
        if (mBitmapType == ImageHeaderParser.ImageType.GIF) {//gif图片
            float widthScale = viewWidth * 1.0F / drawableWidth;
            float heightScale = viewHeight * 1.0F / drawableHeight;
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale)); //只缩小不放大
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);// 宽或者高不足控件宽高的部分居中
            mEndRect = new RectF(0, 0, drawableWidth, drawableHeight);
            m.mapRect(mEndRect);
            Log.i(TAG, "Gif图:"+mEndRect);
        } else {
            Matrix m = new Matrix();
            mEndRect = new RectF(0, 0, drawableWidth, drawableHeight);
            // 若为长图，则缩放至图片宽等于控件宽，若为普通图，居中显示，不平铺
            if (drawableWidth * 1.0F / viewWidth < drawableHeight * 1.0F / viewHeight) {
                float scale = viewWidth * 1.0F / drawableWidth;
                m.postScale(scale, scale);
                m.mapRect(mEndRect);
                Log.i(TAG, "长图:"+mEndRect);
            } else {
                RectF mTempSrc = new RectF(0, 0, drawableWidth, drawableHeight);
                RectF mTempDst = new RectF(0, 0, viewWidth, viewHeight);
                // CENTER keeps the aspect ratio and may enlarge. For example, 2000x1000 in
                // 1080x1920 scales by 0.54 to 1080x540, offset 690 from the top.
                m.setRectToRect(mTempSrc, mTempDst, Matrix.ScaleToFit.CENTER);// 保留包含控件可见矩形（防变形）
                m.mapRect(mEndRect);
                Log.i(TAG, "普通:"+mEndRect);
            }
        }
    }


}
