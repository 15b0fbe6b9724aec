/*
 * A SurfaceView that owns an MVideoPlayer and ties it to the surface lifecycle. When the surface
 * is created it prepares the video at the path given to setPath; when the surface is destroyed it
 * stops and releases the player. setPath must therefore be called before the surface exists,
 * because the path is read only at creation time. Starting playback is left to callers through
 * getPlayer. On the first creation it also enlarges one layout dimension so the view takes the
 * video's aspect ratio. With fitsSystemWindows on Lollipop or later, it consumes window insets and
 * asks for a full-screen stable layout.
 */
package com.cmcc.cmrcs.android.ui.utils.media.play;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class MVideoPlayerSurfaceView extends SurfaceView {

    private MVideoPlayer player;

    private String path;

    public MVideoPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MVideoPlayerSurfaceView(Context context) {
        super(context);
        init();
    }

    /**
     * Limits the aspect resize to the first surface creation, even when the surface is later
     * recreated.
     */
    boolean mHasResize = false;

    private void init() {
        final SurfaceHolder holder = getHolder();
        player = new MVideoPlayer(this);
// 回调接口
        SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

            // SurfaceView启动时的初始化函数
            public void surfaceCreated(SurfaceHolder holder) {
                // Runs again on every surface recreation; after surfaceDestroyed has released the
                // player, this builds a new one from the same path.
                player.prePlay(path);

                getLayoutParams();
                if (!mHasResize) {
                    mHasResize = true;
                    // These read -1 when prePlay failed and left no player.
                    int pWidth = player.getPlayerWidth();
                    int pHeight = player.getPlayerHeight();
                    int sWidth = getWidth();
                    int sHeight = getHeight();

                    // 根据视频尺寸调整SurfaceView尺寸
                    if (pHeight / (float) pWidth != sHeight / (float) sWidth) {
                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // widthScale is computed from heights and heightScale from widths.
                        // Example: view 1080x1920 and video 640x360 give 5.333 / 1.6875 = 3.16 >
                        // 1, so the width becomes 1080*3.16 = 3413, and 3413x1920 matches 16:9.
                        if (sWidth >= pWidth && sHeight >= pHeight) {
                            float widthScale = sHeight / (float) pHeight;
                            float heightScale = sWidth / (float) pWidth;
                            if (widthScale / heightScale > 1) {
                                layoutParams.width = (int) (sWidth * (widthScale / heightScale));
                            } else if (heightScale / widthScale > 1) {
                                layoutParams.height = (int) (sHeight * (heightScale / widthScale));
                            }
                        } else if (sWidth >= pWidth) {
                            float widthScale = sHeight / (float) pHeight;
                            float heightScale = sWidth / (float) pWidth;
                            if (widthScale / heightScale > 1) {
                                layoutParams.width = (int) (sWidth * (widthScale / heightScale));
                            } else if (heightScale / widthScale > 1) {
                                layoutParams.height = (int) (sHeight * (heightScale / widthScale));
                            }
                        } else if (sHeight >= pHeight) {
                            float widthScale = sHeight / (float) pHeight;
                            float heightScale = sWidth / (float) pWidth;
                            if (widthScale / heightScale > 1) {
                                layoutParams.width = (int) (sWidth * (widthScale / heightScale));
                            } else if (heightScale / widthScale > 1) {
                                layoutParams.height = (int) (sHeight * (heightScale / widthScale));
                            }
                        } else {
                            float widthScale = pHeight / (float) sHeight;
                            float heightScale = pWidth / (float) sWidth;
                            if (widthScale / heightScale > 1) {
                                layoutParams.height = (int) (sHeight * (widthScale / heightScale));
                            } else if (heightScale / widthScale > 1) {
                                layoutParams.width = (int) (sWidth * (heightScale / widthScale));
                            }
                        }
                        // In every branch only one side changes and it only grows, so the view can
                        // extend past its parent.
                        setLayoutParams(layoutParams);
                    }
                }
            }

            // SurfaceView关闭时的清理函数
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops and releases the player so a new surface can prepare a fresh one.
                player.stopPlay();
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

        };
        holder.addCallback(mCallback);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.setOnApplyWindowInsetsListener(this, new android.support.v4.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Returns the insets with the system window part consumed, so it is not
                    // dispatched further down.
                    insets = insets.consumeSystemWindowInsets();
                    return insets;
                }
            });
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    public MVideoPlayer getPlayer() {
        return player;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
