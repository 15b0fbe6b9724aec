/*
 * Receives pinch callbacks and moves the view through the ScaleBegin, Scale and
 * ScaleEndRendPendding statuses. Each gesture multiplies its factors into mCurrScale, which begin
 * resets to 1.0, and end applies the result once through zoom. mPinchZooming stays true from begin
 * to end, and the drawing cache is rebuilt at both ends. resetScaleStatus puts the view back in
 * Normal.
 */
package com.lanrobex.office.word.view;

import android.util.Log;

import com.lanrobex.office.word.compat.ScaleGestureDetectorCompat;

/**
 * 缩放监听
 * 
 */
public class WordViewImplScaleListener implements ScaleGestureDetectorCompat.OnScaleGestureListenerCompat {
    private static final boolean DEBUG = false;

    private float mCurrScale;
    private WordViewImplBase mView;

    WordViewImplScaleListener(WordViewImplBase wordView){
        mView = wordView;
    }

    protected float getCurrScale() {
        return mCurrScale;
    }

    public boolean onScale(ScaleGestureDetectorCompat detector) {
        Log.d("officesdk", "WordViewImplScaleListener onScale scale factor: " + detector.getScaleFactor());
        mView.enterStatus(WordView.WordOperationStatus.Scale);
        // Each factor is relative to the previous event, so the product is the total change since
        // begin. For example, 1.1 and then 1.2 gives 1.32.
        mCurrScale *= detector.getScaleFactor();
        mView.invalidate();
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetectorCompat detector) {
        Log.d("officesdk", "WordViewImplScaleListener onScaleBegin ");
        mView.enterStatus(WordView.WordOperationStatus.ScaleBegin);
        mView.buildDrawingCache();
        mCurrScale = 1.0f;
        mView.mPinchZooming = true;
        mView.invalidate();
        mView.mClientNotifier.postViewScaleBegin();
        return true;
    }

    public void onScaleEnd(ScaleGestureDetectorCompat detector) {
        Log.d("officesdk", "WordViewImplScaleListener onScaleEnd ");
        mView.enterStatus(WordView.WordOperationStatus.ScaleEndRendPendding);
        mView.buildDrawingCache();
        mView.mPinchZooming = false;
        // The new scale is the base scale times the gesture total. For example, 2.0 × 1.32 gives
        // 2.64.
        mView.zoom(mView.scale * mCurrScale);
        mView.invalidate();
    }

    public void resetScaleStatus() {
        mView.enterStatus(WordView.WordOperationStatus.Normal);
    }
}
