/*
 * Base for the vertical blocks of a rendered document, which are paragraphs and tables. It keeps
 * each block's top position, derives the bottom from the height, and declares the queries the
 * layout needs: cursor placement, hit testing, span lookup, selection rectangles and lazy
 * re-layout for saving memory.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.List;

public abstract class RenderBlock extends AbstractRenderObject implements
        VerticalObject, MemorySaver {

    /**
     * Vertical position in layout coordinates; set outright by setTop or shifted by offsetTop when
     * blocks above change height.
     */
    private int mTop;
    
    public final void setTop(int top) {
        mTop = top;
    }

    public final void offsetTop(int dy) {
        mTop += dy;
    }

    @Override
    public final int top() {
        return mTop;
    }

    /**
     * With top 100 and height 40 the bottom is 140; after offsetTop(-20) the block spans 80 to
     * 120.
     */
    @Override
    public final int bottom() {
        return top() + height();
    }

    public abstract List<Line> lines();

    public abstract void setSpacingAfter(int gap);

    public abstract int spacingAfter();

    public abstract void getCursorLine(int mRenderCP, Rect mCursorRect,
            WordDoc document, WordImageLoader imageLoader);

    public abstract int getCPForLocation(int x, int y, WordDoc document,
            WordImageLoader imageLoader);

    public abstract RenderSpan getRenderSpanForCP(int cp, WordDoc document,
            WordImageLoader imageLoader);

    public abstract void addSelectionRect(CPRange range, List<Rect> rects,
            WordDoc document, WordImageLoader imageLoader);

    public abstract void lazyLayoutForMemorySaving(WordDoc document,
            WordImageLoader imageLoader);

    public final boolean isParagraph() {
        return this instanceof RenderParagraph;
    }

    public final boolean isTable() {
        return this instanceof RenderTable;
    }

    /**
     * Returns null instead of throwing when the block is not a paragraph, so callers must check
     * the result or call isParagraph first.
     */
    public final RenderParagraph asParagraph() {
        return this instanceof RenderParagraph ? (RenderParagraph) this : null;
    }

    public final RenderTable asTable() {
        return this instanceof RenderTable ? (RenderTable) this : null;
    }
}
