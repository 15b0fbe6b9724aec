/*
 * Draws I420 video frames for a single render id onto this TextureView's surface through a Canvas.
 * videoRenderStart registers the view with ZmfVideo and clears the frame size, videoRenderAdd sets
 * which render id it accepts, and ZmfVideo then delivers frames to onFrame. onFrame converts each
 * frame to an ARGB bitmap, works out rotation, scale, fill or crop, and mirroring, and draws the
 * result. The Surface is created and released in the synchronized SurfaceTexture callbacks, which
 * share the object lock with onFrame, so a frame is not drawn while the surface is being replaced.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;

import org.json.JSONObject;

@SuppressLint("NewApi")
class ZmfTextureView extends TextureView implements
        ZmfVideo.RenderCallback, TextureView.SurfaceTextureListener, Render {
    /**
     * Holds -1 while not registered with ZmfVideo, and otherwise the handle returned by
     * renderAddCallback.
     */
    int mHandle = -1;
    String mRenderId;
    int mFullMode;
    /**
     * A value of 0 or more is a fixed rotation; -2 and other negative values choose how onFrame
     * derives the rotation from the screen and the render orientation.
     */
    int mOrient = -2;
    /**
     * When the low two bits are 3, the frame's own mirror type is used; any other value of those
     * bits overrides it.
     */
    int mCfgMirror = 3;

    Surface mSurface;
    Bitmap mBitmap;
    ByteBuffer mBuffer;
    int mWidth;
    int mHeight;
    int mViewWidth;
    int mViewHeight;

    /**
     * Half of the frame's overflow, in frame pixels, on each axis in crop mode;
     * videoRenderRectPara reports these values.
     */
    float sx_cutoff;
    float sy_cutoff;
    /**
     * In fit mode, the fraction of the view each axis fills; the other axis is 1.
     */
    float sxRatio;
    float syRatio;
    int actualFullMode;

    /**
     * Scratch copy used only when the buffer's int view has no backing array.
     */
    int[] mRGBA;

    public ZmfTextureView(Context context) {
        super(context);

        this.setSurfaceTextureListener(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mViewWidth = w;
        mViewHeight = h;
    }

    @Override
    public boolean has(String renderId) {
        return renderId.equals(mRenderId);
    }

    @Override
    public boolean isActive() {
        return mHandle != -1 || mRenderId != null;
    }

    @Override
    public synchronized boolean onFrame(String renderId, int captype, int orient, int type, int width, int height, ByteBuffer frame, int camHint) {
        if (!renderId.equals(mRenderId)) {
            return false;
        }

        if (frame == null || width <= 0 || height <= 0) {
            ZmfVideo.onRenderRequestRemove(this, captype, renderId);
            return true;
        }

        boolean rot = orient == 90 || orient == 270;

        // Runs on the first frame after videoRenderStart has zeroed the size. Width and height are
        // swapped for 90 or 270, so a 640x480 frame at orient 90 is reported as 480x640.
        if (mHeight == 0 && mWidth == 0) {
            int w1 = 0, h1 = 0;
            mWidth = width;
            if (rot) {
                w1 = height; h1 = width;
            } else {
                w1 = width; h1 = height;
            }
            ZmfVideo.onRenderDidReceive(this, captype, renderId, w1, h1);
        }

        if (mSurface != null) {
            // A null bitmap, as on the first drawn frame, reports start; a changed size reports
            // resize. The buffer uses 4 bytes per pixel, so 640x480 needs 1,228,800 bytes.
            if (mBitmap == null || height != mHeight || width != mWidth) {
                {
                    int w1 = 0, h1 = 0;
                    if (mBitmap == null) {
                        if (rot) { w1 = height; h1 = width; } else { w1 = width; h1 = height; }
                        ZmfVideo.onRenderDidStart(this, captype, renderId, w1, h1);
                    } else {
                        if (rot) { w1 = height; h1 = width; } else { w1 = width; h1 = height; }
                        ZmfVideo.onRenderDidResize(this, captype, renderId, w1, h1);
                    }
                }
                mWidth = width;
                mHeight = height;
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mBuffer = ByteBuffer.allocateDirect(width * height * 4);
                if (!mBuffer.asIntBuffer().hasArray()) {
                    mRGBA = new int[width * height];
                }
            }
            // Converts the I420 planes into the ARGB buffer, then copies those pixels into the
            // bitmap.
            ZmfVideo.convertFromI420(mBuffer, 15, frame, width, height);
            if (mRGBA != null) {
                mBuffer.asIntBuffer().get(mRGBA);
                mBitmap.setPixels(mRGBA, 0, mWidth, 0, 0, mWidth, mHeight);
            } else {
                mBitmap.setPixels(mBuffer.asIntBuffer().array(), 0, mWidth, 0, 0, mWidth, mHeight);
            }

            // A non-negative configured orientation is used as is, negative ones are derived from the device
            int sr = 0;
            if (mOrient >= 0) {
                sr = mOrient;
            } else if (captype == 1) {
                if (mOrient == -2) {
                    sr = ZmfVideo.sScreenOrient;
                } else {
                    sr = (360 - ZmfVideo.renderOrientation()) % 360;
                }
            } else {
                if (mOrient == -2) {
                    sr = (ZmfVideo.renderOrientation() + ZmfVideo.sScreenOrient) % 360;
                } else {
                    sr = 0;
                }
            }

            float sx = 1.0F, sy = 1.0F;

            final int layoutWidth = mViewWidth;
            final int layoutHeight = mViewHeight;

            // When the total rotation is 90 or 270, the frame's width lies along the view's
            // height. For a 640x480 frame in a 1080x1920 view, this gives sx = 1080/480 = 2.25 and
            // sy = 1920/640 = 3.
            if ((sr + orient) % 360 == 90 || (sr + orient) % 360 == 270) {
                sx = layoutWidth / (float)height;
                sy = layoutHeight / (float)width;
            } else {
                sx = layoutWidth / (float)width;
                sy = layoutHeight / (float)height;
            }

            actualFullMode = mFullMode;
            // Auto mode picks crop (0) when the two scales differ by less than 30%, and fit (1)
            // otherwise. With 2.25 and 3, 1 - 0.75 = 0.25, so crop is chosen.
            if (actualFullMode == -1) {
                actualFullMode = 1;
                if (sx > sy) {
                    if ((1 - (sy / sx)) < 0.3) {
                        actualFullMode = 0;
                    }
                } else {
                    if ((1 - (sx / sy)) < 0.3) {
                        actualFullMode = 0;
                    }
                }
            }

            // Crop uses the larger scale so the image covers the view, and records how much
            // overflows on each side. Fit, in the else branch, uses the smaller scale and records
            // the share of the view that is filled.
            if (actualFullMode != 1) {
                if (sx < sy) {
                    if (ZmfVideo.sScreenOrient != 0 && ZmfVideo.sScreenOrient != 180) {
                        sx_cutoff = (mWidth - layoutWidth / sy) / 2;
                        sy_cutoff = (mHeight - layoutHeight / sy) / 2;
                    } else {
                        sx_cutoff = (mWidth - layoutHeight / sy) / 2;
                        sy_cutoff = (mHeight - layoutWidth / sy) / 2;
                    }

                    sx = sy;
                } else {
                    if (ZmfVideo.sScreenOrient != 0 && ZmfVideo.sScreenOrient != 180) {
                        sx_cutoff = (mWidth - layoutWidth / sx) / 2;
                        sy_cutoff = (mHeight - layoutHeight / sx) / 2;
                    } else {
                        sx_cutoff = (mWidth - layoutHeight / sx) / 2;
                        sy_cutoff = (mHeight - layoutWidth / sx) / 2;
                    }
                    sy = sx;
                }
            } else {
                if (sx < sy) {
                    if (ZmfVideo.sScreenOrient != 0 && ZmfVideo.sScreenOrient != 180) {
                        sxRatio = 1.0f;
                        syRatio = sx / sy;
                    } else {
                        sxRatio = sx / sy;
                        syRatio = 1.0f;
                    }

                    sy = sx;
                } else {
                    if (ZmfVideo.sScreenOrient != 0 && ZmfVideo.sScreenOrient != 180) {
                        sxRatio = sy / sx;
                        syRatio = 1.0f;
                    } else {
                        sxRatio = 1.0f;
                        syRatio = sy / sx;
                    }

                    sx = sy;
                }
            }

            // When the mirror bits are 3, frames whose captype is not 1 are never mirrored, and
            // captype 1 keeps its own type.
            if ((mCfgMirror & 3) != 3) {
                type = mCfgMirror & 3;
            } else if (captype != 1) {
                type = 0;
            }

            // canvas.scale takes (sy, sx), so sy scales the bitmap's horizontal axis. For 90 or
            // 270, negating sx flips the bitmap's vertical axis, which appears horizontal on
            // screen; type 1 therefore flips horizontally on screen and type 2 vertically.
            if (type != 0) {
                if ((sr + orient) % 360 == 90 || (sr + orient) % 360 == 270) {
                    if (type == 1) {
                        sx *= -1.0F;
                    } else if (type == 2) {
                        sy *= -1.0F;
                    }
                } else {
                    if (type == 1) {
                        sy *= -1.0F;
                    } else if (type == 2) {
                        sx *= -1.0F;
                    }
                }
            }

            Canvas canvas;
            // API 23 and later draw with a hardware-accelerated canvas.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                canvas = mSurface.lockHardwareCanvas();
            } else {
                canvas = mSurface.lockCanvas(null);
            }
            // Moves the origin to the view centre, rotates and scales there, then shifts by half
            // the bitmap size so the bitmap is drawn centred.
            canvas.translate(layoutWidth/2f, layoutHeight/2f);
            canvas.rotate((sr + orient) % 360);
            canvas.scale(sy, sx);
            canvas.translate(-mWidth/2, -mHeight/2);
            canvas.drawBitmap(mBitmap, 0, 0, null);

            mSurface.unlockCanvasAndPost(canvas);
        }

        return true;
    }

    @Override
    public int videoRenderActualFillMode(String renderId) {
        // Gives -1 for other ids; the value is only set once a frame has been drawn.
        return has(renderId) ? actualFullMode : -1;
    }

    @Override
    public float[] videoRenderRectPara(String renderId) {
        return has(renderId) ? new float[]{sx_cutoff, sy_cutoff, sxRatio, syRatio} : null;
    }

    @Override
    public int videoRenderStop() {
        // Unregisters only if registered, so calling this twice is harmless.
        if (mHandle != -1) {
            ZmfVideo.renderRemoveCallback(mHandle);
            mHandle = -1;
        }
        return 0;
    }

    @Override
    public int videoRenderStart() {
        // Registers only once. The reset under the lock makes the next frame report receive and
        // start again.
        if (mHandle == -1) {
            mHandle = ZmfVideo.renderAddCallback(this);
        }
        synchronized (this) {
            mWidth = 0;
            mHeight = 0;
            mBitmap = null;
        }

        return 0;
    }

    @Override
    public int videoRenderAdd(String renderId, int renderType, int fullMode) {
        // Only one render id is held, so this replaces any earlier one.
        mRenderId = renderId;
        mFullMode = fullMode;
        return 0;
    }

    @Override
    public int videoRenderRemove(String renderId) {
        if (renderId.equals(mRenderId)) {
            mRenderId = null;
        }
        return 0;
    }

    @Override
    public int videoRenderRemoveAll() {
        mRenderId = null;
        return 0;
    }

    @Override
    public int videoRenderReplace(String remove, String adder) {
        // Returns -1 and changes nothing when the id to remove is not the current one.
        if (remove.equals(mRenderId)) {
            mRenderId = adder;
            return 0;
        }
        return -1;
    }

    @Override
    public int videoRenderMove(String renderId, float l, float t, float r, float b) {
        // Moving is not supported, so this always returns -1.
        return -1;
    }

    @Override
    public int videoRenderFillMode(String renderId, int fullMode) {
        if (!renderId.equals(mRenderId)) {
            return -1;
        }
        mFullMode = fullMode;
        return 0;
    }

    @Override
    public int videoRenderRotate(int orientation) {
        // Takes effect on the next frame; negative values select the derived rotation modes in
        // onFrame.
        mOrient = orientation;
        return 0;
    }

    @Override
    public int videoRenderMirror(String renderId, int mode) {
        if (!renderId.equals(mRenderId)) {
            return -1;
        }
        // Only the low two bits are read in onFrame.
        mCfgMirror = mode;
        return 0;
    }

    @Override
    public int videoRenderFreeze(String renderId, boolean freeze) {
        return -1;
    }

    @Override
    public int videoRenderEffect(String renderId, int renderType, JSONObject effect, Object[] args) {
        return -1;
    }

    @Override
    public int videoRenderMatch(String renderId, int renderType, JSONObject effect, Object[] args) {
        return -1;
    }

    @Override
    public int videoRenderGetLocation(String renderId, float[] loc) {
        return -1;
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        // Keeps an existing Surface, so only one is created for each texture.
        if (mSurface == null) {
            mSurface = new Surface(st);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Nulling the Surface under the lock makes onFrame skip drawing until a new texture
        // arrives.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        // Returns true so the view releases the texture here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
