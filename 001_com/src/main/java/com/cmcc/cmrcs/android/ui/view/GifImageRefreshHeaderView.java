/*
 * A vertical header view for a swipe-to-refresh layout that plays a looping GIF while a refresh
 * runs. The GIF is loaded paused at construction. Releasing the pull starts it, and reset pauses
 * it and rewinds it to the first frame. The other trigger callbacks do nothing, and the tip text
 * can be changed through setGifTipsText.
 */
package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.cmic.module_base.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 刷新自定义头部 （GifImageView）
 */
public class GifImageRefreshHeaderView extends LinearLayout implements SwipeRefreshTrigger,SwipeTrigger {
    private static final String TAG = "GifImageRefreshHeaderView";
    private GifImageView mLoadingGif;
    private GifDrawable mGifDrawable;
    private TextView mGifTips;

    public GifImageRefreshHeaderView(Context context) {
        this(context, null);
    }

    public GifImageRefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageRefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.refresh_header_gif, this);
        mLoadingGif = (GifImageView) findViewById(R.id.iv_loading_gif);
        mGifTips = (TextView) findViewById(R.id.tv_tip);
        try {
            mGifDrawable = new GifDrawable(getResources(), R.drawable.gif_loadding_refresh);
            mGifDrawable.setLoopCount(65535);
            // Paused straight after loading, so the GIF does not animate before the user releases
            // the pull.
            mGifDrawable.pause();
            mLoadingGif.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            // If loading fails, mGifDrawable stays null and the null checks in startAnim and
            // stopAnim turn both into no-ops.
            e.printStackTrace();
        }
    }

    /**
     * Set the text of {@link #mGifTips}
     *
     * @param text
     */
    public void setGifTipsText(String text) {
        if (mGifTips != null) {
            mGifTips.setText(text);
        }
    }

    @Override
    public void onRefresh() {
    }

    private void startAnim() {
        if (mGifDrawable != null) {
            mGifDrawable.start();
        }
    }

    private void stopAnim() {
        if (mGifDrawable != null) {
            mGifDrawable.pause();
            // Rewinding means the next release plays from the first frame, not from where it was
            // paused.
            mGifDrawable.seekToFrame(0);
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRelease() {
        // Release is the only point where playback starts; onRefresh and onComplete leave it
        // running.
        startAnim();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {
        // Reset is the only point where playback stops.
        stopAnim();
    }


}
