/*
 * Surface view that owns an MVideoPlayer bound to its own holder and ties it to the surface
 * lifecycle: creating the surface prepares the video at path, and destroying it stops and releases
 * the player.
 */
package com.welravio.rcs.util.media.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MVideoPlayerSurfaceView extends SurfaceView {

    private MVideoPlayer player;
    private String path;

    public MVideoPlayerSurfaceView(Context context) {
        super(context);
        init();
    }

    public MVideoPlayerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        SurfaceHolder holder = this.getHolder();
        player = new MVideoPlayer(holder);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.prePlay(path);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.stopPlay();
            }
        });
    }

    public MVideoPlayer getPlayer() {
        return player;
    }

    /**
     * Must be set before the surface is created, because surfaceCreated reads path at that moment;
     * setting it later has no effect until the surface is recreated.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
