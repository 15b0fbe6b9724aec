/*
 * SurfaceView that hosts the camera preview for an MVideoRecorder built on its own holder. init
 * creates the recorder and ties it to surface callbacks: the preview starts on surfaceCreated,
 * while recording and preview stop on surfaceDestroyed. On the first creation it enlarges its
 * layout params so the view's proportions match the preview size. A finger lift asks for focus,
 * and myDraw stops the preview and draws a bitmap scaled to fit. init must run before the surface
 * is created or touched, since recorder is null until then.
 */
package com.cmcc.cmrcs.android.ui.utils.media.record;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class MVideoRecorderSurfaceView extends SurfaceView {
    /**
     * Null until init; onTouchEvent and myDraw use it without a null check.
     */
    private MVideoRecorder recorder;
    /**
     * Used only between lockCanvas and unlockCanvasAndPost in myDraw.
     */
    Canvas canvas;
    /**
     * Limits the resize to the first surface creation; later creations keep the adjusted layout.
     */
    boolean mHasResize = false;
    /**
     * Camera id given to startPreView on every surfaceCreated.
     */
    private int cameraPosition;

    public MVideoRecorderSurfaceView(Context context) {
        super(context);
    }

    public MVideoRecorderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final Activity ac, final int cameraPosition) {
        final SurfaceHolder holder = getHolder();

        recorder = new MVideoRecorder(holder, ac);
        this.cameraPosition = cameraPosition;

        holder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceDestroyed(SurfaceHolder holder) {
                recorder.stopRecord();
                recorder.stopPreView();
            }

            public void surfaceCreated(SurfaceHolder holder) {
                // The display orientation is fixed at 90 degrees.
                recorder.startPreView(90, MVideoRecorderSurfaceView.this.cameraPosition);
                if (!mHasResize) {
                    // Set before the checks, so a failed parameter read is never retried on a
                    // later creation.
                    mHasResize = true;
                    Camera camera = recorder.getCamera();
                    if (camera != null) {
                        Camera.Parameters param;

                        try {
                            param = camera.getParameters();

                            if (param == null) {
                                return;
                            }

                            if (param.getPreviewSize() == null) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }

                        Camera.Size previewSize = recorder.getCamera().getParameters()
                                .getPreviewSize();

                        int sWidth = getWidth();
                        int sHeight = getHeight();

                        // Preview sizes are landscape, so width over height is compared with the
                        // view's height over width; both are long side over short side.
                        float videoRatio = (float) previewSize.width / previewSize.height;
                        float sRatio = (float) sHeight / sWidth;
                        float ratio;
                        if (videoRatio != sRatio) {
                            ViewGroup.LayoutParams params = getLayoutParams();
                            // When the view covers the rotated preview both ways, ratio = (sHeight
                            // / pw) / (sWidth / ph). Example: view 1080x2160 and preview 1920x1080
                            // give 1.125, so width becomes 1215 and 2160 / 1215 is about 1.78, the
                            // preview's ratio. The other branches use the same idea with the
                            // smaller side on top, and each changes one side only.
                            if (sWidth >= previewSize.height && sHeight >= previewSize.width) {
                                ratio = ((float) sHeight / previewSize.width) / ((float) sWidth / previewSize.height);
                                if (ratio / 1.f > 1.f) {
                                    params.width = (int) (sWidth * ratio / 1.f);
                                } else if (1.f / ratio > 1) {
                                    params.height = (int) (sHeight * (1.f / ratio));
                                }
                            } else if (sWidth >= previewSize.height) {
                                ratio = ((float) previewSize.width / sHeight) / ((float) sWidth / previewSize.height);
                                if (ratio / 1.f > 1.f) {
                                    params.height = (int) (sHeight * ratio / 1.f);
                                } else if (1.f / ratio > 1) {
                                    params.height = (int) (sHeight * (1.f / ratio));
                                }
                            } else if (sHeight >= previewSize.width) {
                                ratio = ((float) sHeight / previewSize.width) / ((float) previewSize.height / sWidth);
                                if (ratio / 1.f > 1.f) {
                                    params.width = (int) (sWidth * ratio / 1.f);
                                } else if (1.f / ratio > 1) {
                                    params.width = (int) (sWidth * (1.f / ratio));
                                }
                            } else {
                                ratio = ((float) previewSize.width / sHeight) / ((float) previewSize.height / sWidth);
                                if (ratio / 1.f > 1.f) {
                                    params.height = (int) (sHeight * ratio / 1.f);
                                } else if (1.f / ratio > 1) {
                                    params.width = (int) (sWidth * (1.f / ratio));
                                }
                            }
                            // The fields were changed in place; setting the params again asks for
                            // a new layout.
                            setLayoutParams(params);
                        }
                    }
                }
            }

            // Size changes after creation do not resize the view or restart the preview.
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

        });

        // On Lollipop and later, if fitsSystemWindows is set, the insets are consumed and the view
        // is laid out full screen behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ViewCompat.getFitsSystemWindows(this)) {
                ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        return insets.consumeSystemWindowInsets();
                    }
                });
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Null until init has run.
     */
    public MVideoRecorder getRecorder() {
        return this.recorder;
    }

    /**
     * Only stores the id for the next surfaceCreated; the recorder's own changeCamera switches the
     * open camera.
     */
    public void changeCamera(int cameraPosition){
        this.cameraPosition = cameraPosition;

    }


    /**
     * Returns true for every event so the view keeps the whole gesture; only the finger lift
     * triggers focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                recorder.onFocus();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Stops the preview, which releases the camera, then locks the surface and draws the bitmap.
     * If lockCanvas returns null nothing is drawn, but the preview stays stopped.
     */
    public void myDraw(Bitmap bmp) {

        recorder.stopPreView();
        /* 开始锁定画布 */
        canvas = getHolder().lockCanvas();
        /* 判断是否成功得到Canvas的画布 */
        if (canvas != null) {
            int width = getWidth();
            int height = getHeight();
            int bmWidth = bmp.getWidth();
            int bmHeight = bmp.getHeight();

            RectF dstRectF = new RectF(0f, 0f, width, height);
            RectF srcRecF = new RectF(0f, 0f, bmWidth, bmHeight);
            Matrix imageMatrix = new Matrix();
            // CENTER keeps the aspect ratio: a 1280x720 bitmap in a 1080x1920 view scales by
            // 0.84375 to 1080x607.5 and is centered vertically.
            imageMatrix.setRectToRect(srcRecF, dstRectF, Matrix.ScaleToFit.CENTER);

            canvas.drawBitmap(bmp, imageMatrix, null);

            /* 解除锁定并显示在屏幕上 */
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

}
