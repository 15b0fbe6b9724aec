/*
 * Base for the lines of a rendered paragraph, either text or table lines. It holds the top, a
 * maximum height and the top and bottom margins, all set during layout. The subclass supplies
 * height, from which bottom is derived, and overrides isTextLine or isTableLine so that the
 * matching as* cast succeeds.
 */
package com.lanrobex.office.word.rendering;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.table.TableLine;

public abstract class Line extends CPRange implements VerticalObject {

    private int mTop;
    private int mMaxHeight;
    private int mMarginTop;
    private int mMarginBottom;

    static TextLine newTextLine(int paraStart, int left) {
        return new TextLine(paraStart, left);
    }

    static TableLine newTableLine() {
        return new TableLine();
    }

    public int top() {
        return mTop;
    }

    void setTop(int top) {
        mTop = top;
    }

    @Override
    public int bottom() {
        // Bottom is top plus height only; marginBottom is not added.
        return top() + height();
    }

    public int maxHeight() {
        return mMaxHeight;
    }

    void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    public int marginTop() {
        return mMarginTop;
    }

    public int marginBottom() {
        return mMarginBottom;
    }

    void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public boolean isTextLine() {
        return false;
    }

    public boolean isTableLine() {
        return false;
    }

    /**
     * Returns null instead of throwing when the line is the other kind. The base answers false to
     * both checks, so it casts to neither.
     */
    public TextLine asTextLine() {
        return isTextLine() ? (TextLine) this : null;
    }

    public TableLine asTableLine() {
        return isTableLine() ? (TableLine) this : null;
    }

    private RenderParagraph parent;

    public void setParent(RenderParagraph parent) {
        this.parent = parent;
    }

    public RenderParagraph parent() {
        return this.parent;
    }

    public abstract int height();
}
