// Stand-in for SwipeRecyclerView's SwipeMenuItem (library relocated under com.velnonex, not served): one button
// of a swipe menu, with the looks that SwipeMenuView reads.
package com.velnonex.recyclerview.swipe;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public class SwipeMenuItem {
    private Drawable background;
    private Drawable image;
    private String text;
    private ColorStateList titleColor;
    private int textSize;
    private int textAppearance;
    private Typeface textTypeface;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;
    private int weight;

    public Drawable getBackground() { return background; }
    public Drawable getImage() { return image; }
    public String getText() { return text; }
    public ColorStateList getTitleColor() { return titleColor; }
    public int getTextSize() { return textSize; }
    public int getTextAppearance() { return textAppearance; }
    public Typeface getTextTypeface() { return textTypeface; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getWeight() { return weight; }
}
