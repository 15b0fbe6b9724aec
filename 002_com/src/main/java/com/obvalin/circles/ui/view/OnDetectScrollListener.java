package com.obvalin.circles.ui.view;

/**
 * Told the direction in which a list is being scrolled.
 */
public interface OnDetectScrollListener {

    /**
     * One call for each of the two scroll directions.
     */
    void onUpScrolling();

    void onDownScrolling();
}
