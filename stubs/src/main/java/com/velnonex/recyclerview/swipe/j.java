// Stand-in for SwipeRecyclerView's SwipeMenuItem, as the product's shrunk build named it (library relocated under
// com.velnonex, not served): one menu button, set up by chained calls.
package com.velnonex.recyclerview.swipe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class j extends SwipeMenuItem {
    private Drawable background;
    private String text;
    private ColorStateList titleColor;
    private int textSize;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * The context is not kept, so nothing here resolves resource ids, unlike SwipeRecyclerView's
     * SwipeMenuItem.
     */
    public j(Context context) {
    }

    /** The background colour. */
    public j a(int color) {
        background = new ColorDrawable(color);
        return this;
    }

    /** The text. */
    public j a(String text) {
        this.text = text;
        return this;
    }

    /** The text colour. */
    public j b(int color) {
        titleColor = ColorStateList.valueOf(color);
        return this;
    }

    /** The text size, in sp. */
    public j c(int size) {
        textSize = size;
        return this;
    }

    /** The width, in pixels or a layout constant. */
    public j d(int width) {
        this.width = width;
        return this;
    }

    /** The height, in pixels or a layout constant. */
    public j e(int height) {
        this.height = height;
        return this;
    }

    @Override public Drawable getBackground() { return background; }
    @Override public String getText() { return text; }
    @Override public ColorStateList getTitleColor() { return titleColor; }
    @Override public int getTextSize() { return textSize; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
}
