package com.cmcc.cmrcs.android.ui.utils.bitmap.core;

/**
 * A wanted bitmap size in pixels.
 */
public class BitmapSize {

    private final int width;
    private final int height;

    /**
     * Both values are kept exactly as given, with no range check.
     */
    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
