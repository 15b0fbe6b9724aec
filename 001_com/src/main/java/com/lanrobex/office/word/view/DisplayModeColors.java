/*
 * Fixed, fully opaque ARGB pairs of text and background colour for the word view's display modes,
 * shared as three immutable instances.
 */
package com.lanrobex.office.word.view;

public class DisplayModeColors {

    private static final DisplayModeColors NORMAL_MODE = new DisplayModeColors(
            0xFF000000, 0xFFFFFFFF);
    private static final DisplayModeColors GREEN_MODE = new DisplayModeColors(
            0xFF24612C, 0xFFC6EFCD);
    private static final DisplayModeColors NIGHT_MODE = new DisplayModeColors(
            0xFF8D8D8D, 0xFF4F4F4F);

    private final int mTextColor;
    private final int mBgColor;

    /**
     * GREEN and NIGHT each get their own pair, and any other mode, null included, falls back to
     * black text on white.
     */
    public static DisplayModeColors forMode(WordView.DisplayMode mode) {
        return mode == WordView.DisplayMode.GREEN ? GREEN_MODE
                : mode == WordView.DisplayMode.NIGHT ? NIGHT_MODE : NORMAL_MODE;
    }

    private DisplayModeColors(int textColor, int bgColor) {
        this.mTextColor = textColor;
        this.mBgColor = bgColor;
    }

    public int textColor() {
        return mTextColor;
    }

    public int bgColor() {
        return mBgColor;
    }
}
