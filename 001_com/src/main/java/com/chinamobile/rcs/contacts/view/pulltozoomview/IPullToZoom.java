/*
 * Declares the header, zoom and typed root views a pull-to-zoom container exposes, plus its
 * styled-attribute setup and state flags.
 */
package com.chinamobile.rcs.contacts.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

    View getHeaderView();

    T getPullRootView();

    View getZoomView();

    void handleStyledAttributes(TypedArray typedArray);

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();
}
