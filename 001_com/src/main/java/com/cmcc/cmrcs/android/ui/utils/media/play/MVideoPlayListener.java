/*
 * Receives playback events from a video player: prepared with its duration, start, position ticks,
 * pause, stop, finish and error.
 */
package com.cmcc.cmrcs.android.ui.utils.media.play;

public interface MVideoPlayListener {
    void onPlayFinish();

    void onPlayError(Exception e);

    void onPlayPre(int duration);

    void onPlayStart();

    void onPlaying(int current);

    void onPlayPause();

    void onPlayStop();
}
