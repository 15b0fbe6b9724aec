/*
 * Callbacks that MVideoPlayer sends: duration after preparation, start, position each second,
 * pause, stop, finish and errors.
 */
package com.welravio.rcs.util.media.play;

public interface MVideoPlayListener {
    void onPlayStart();

    void onPlaying(int time);

    void onPlayFinish();

    void onPlayStop();

    void onPlayError(Exception e);

    void onPlayPause();

    void onPlayPre(int vTotalTime);
}
