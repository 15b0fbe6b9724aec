/*
 * Lays out a range of character positions into render blocks (paragraphs and tables) and answers
 * geometry and position queries about that range. Width, height, nesting level and a needs-layout
 * flag are kept under the object's monitor. Subclasses supply layout, drawing and the two block
 * lookups, one by character position and one by vertical position. The concrete methods here build
 * on those lookups: cursor and paragraph queries step down through a table's rows and cells to the
 * cell renderer. Selection normalization widens a selection that partly covers a table to whole
 * rows, to whole cells, or to the range its single cell normalizes to.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.TableCell;
import com.lanrobex.office.word.content.TableRow;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.rendering.table.RenderTableCell;
import com.lanrobex.office.word.view.Selection;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class WordLayout extends CPRange
        implements MemorySaver {
    /**
     * Creates a web layout for the given range.
     */
    public static WordLayout newWebLayout(
            int start, int end, int nestingLevel) {
        // The web layout is the WordWebLayout subclass, built with the same bounds and nesting
        // level.
        return new WordWebLayout(start, end, nestingLevel);
    }

    protected WordLayout(int start, int end, int nestingLevel) {
        super();
        this.start = start;
        this.mEnd = end;
        mNestingLevel = nestingLevel;
    }

    @Override
    public final synchronized int start() {
        return start;
    }

    @Override
    public final synchronized int end() {
        return mEnd;
    }

    public final synchronized void setEnd(int end) {
        this.mEnd = end;
    }

    @Override
    public void offset(int delta) {
        // Both bounds move by the same delta, so the length is kept; start 10, end 20 and delta 5
        // give 15 to 25.
        start += delta;
        mEnd += delta;
    }

    public final synchronized int nestingLevel() {
        return mNestingLevel;
    }

    public final synchronized int width() {
        return mWidth;
    }

    public final synchronized void setWidth(int width) {
        // A zero or negative width is stored as 1, so later code never sees a zero width once one
        // is set. mWidthSet tells an assigned width apart from the default of 0.
        this.mWidth = Math.max(1, width);
        mWidthSet = true;
    }

    public final synchronized boolean widthSet() {
        return mWidthSet;
    }

    public final synchronized void setNeedsLayout(boolean needsLayout) {
        this.mNeedsLayout = needsLayout;
    }

    public final synchronized boolean needsLayout() {
        return mNeedsLayout;
    }

    public abstract void setWordView(WordViewImplBase wordView);

    public abstract WordViewImplBase getWordView();

    /**
     * Performs layout if needed.
     */
    public abstract void layoutIfNeeded(WordDoc wd, WordImageLoader imgLoader)
            throws InterruptedException;

    /**
     * Performs layout.
     */
    public abstract void layout(WordDoc wd, WordImageLoader imgLoader)
            throws InterruptedException;

    /**
     * Appends a block to this layout.
     *
     * @param cp where appending starts
     */
    public abstract RenderBlock appendBlock(int cp, WordDoc wd,
                                            WordImageLoader imgLoader) throws InterruptedException;

    protected abstract RenderBlock getRenderBlockForCP(int cp);

    protected abstract RenderBlock getRenderBlockForVertical(int y);

    public abstract int getCPForLocation(int x, int y, WordDoc wd, WordImageLoader imgLoader);

    /**
     * Gets the render span at the given cp.
     */
    public abstract RenderSpan getRenderSpanForCp(int cp, WordDoc wd,
                                                  WordImageLoader imgLoader);

    public abstract List<RenderBlock> getRenderBlocksForSelection(CPRange sel);

    public abstract void getCursorLine(int cp, Rect dst, WordDoc wd,
                                       WordImageLoader imgLoader);

    public abstract void getSelectionRects(CPRange selection, List<Rect> dst,
                                           WordDoc wd, WordImageLoader imgLoader);

    public abstract void reflow(int fromTop, int fromCp, int toTop,
                                WordDoc wd, WordImageLoader imgLoader);

    public final synchronized int height() {
        return mHeight;
    }

    /**
     * Set height of layout
     *
     * @param height height
     */
    public final synchronized void setHeight(int height) {
        this.mHeight = height;
    }

    public synchronized int getDesiredWidthForVertical(int fromTop,
                                                       int toBottom) {
        // Scans blocks downward from fromTop: each step takes the block at v, then jumps v to that
        // block's bottom, keeping the widest block seen. If blocks span 0 to 100 (width 300) and
        // 100 to 250 (width 500), and y 100 maps to the second block, the range 0 to 200 visits
        // both and returns 500. Without blocks it returns 0.
        int maxW = 0;
        int v = fromTop;
        RenderBlock lastBlock = null;
        while (v <= toBottom) {
            RenderBlock block = getRenderBlockForVertical(v);
            if (block == null) {
                break;
            }
            // If a block's bottom maps back to the same block, v would never advance, so the scan
            // stops here.
            if (block == lastBlock) {
                break;
            }
            v = block.bottom();
            lastBlock = block;
            maxW = Math.max(block.width(), maxW);
        }
        return maxW;
    }

    public final synchronized int normalizeCursor(int cp, boolean adjustForward) {
        // A cp outside this layout is first clamped into its range.
        if (!contains(cp)) {
            cp = clamp(cp);
        }

        RenderParagraph renderPara = getRenderParagraphForCP(cp);

        // Steps one position at a time, forward or backward as asked, until the position falls
        // inside a render paragraph. Cursors therefore land on paragraph text rather than on
        // positions with no paragraph.
        while (renderPara == null) {
            cp += adjustForward ? 1 : -1;
            renderPara = getRenderParagraphForCP(cp);
        }
        return cp;
    }


    /**
     * Normalize a selection
     */
    public final synchronized void normalizeSelection(Selection sel) {
        // A non-empty selection is clipped to this layout's range before any table handling.
        if (!sel.isEmpty()) {
            sel.intersect(start(), end());

            List<RenderBlock> hitBlocks = getRenderBlocksForSelection(sel);
            List<RenderTable> hitTables = new ArrayList<RenderTable>();
            // Only table blocks can need widening, so paragraph blocks are dropped here.
            for (Iterator<RenderBlock> itr = hitBlocks.iterator(); itr.hasNext(); ) {
                final RenderBlock block = itr.next();
                if (block.isTable()) {
                    hitTables.add(block.asTable());
                }
            }
            hitBlocks.clear();

            if (!hitTables.isEmpty()) {
                for (RenderTable renderTable : hitTables) {
                    // A table lying wholly inside the selection is already whole and is left as
                    // is.
                    if (sel.containsAll(renderTable.start(), renderTable.end())) {
                        continue;
                    }

                    Table table = renderTable.table();
                    TableRow startRow = null;
                    TableRow endRow = null;
                    // Finds the first and last rows, in row order, that the selection touches;
                    // both stay the same row when only one row is hit.
                    for (TableRow row : table.rows()) {
                        if (row.intersects(sel)) {
                            if (startRow == null) {
                                startRow = row;
                            }
                            endRow = row;
                        }
                    }
                    int tableStart = table.start();
                    int tableEnd = table.end();
                    // True when the selection starts before the table or ends after it.
                    boolean beforeOrAfterTable = !(sel.start() >= tableStart &&
                            sel.end() <= tableEnd);
                    boolean hitMultipleRows = startRow != endRow;
                    // A selection that crosses the table edge or spans rows is extended from the
                    // first hit row's start to the last hit row's end, so no row is taken in part.
                    if (beforeOrAfterTable || hitMultipleRows) {
                        sel.extend(startRow.start(), endRow.end());
                    } else {
                        TableCell startCell = null;
                        TableCell endCell = null;
                        // Inside a single row, finds the first and last cells the selection
                        // touches, in cell order.
                        for (TableCell cell : startRow.cells()) {
                            if (cell.intersects(sel)) {
                                if (startCell == null) {
                                    startCell = cell;
                                }
                                endCell = cell;
                            }
                        }
                        boolean hitMultipleCells = startCell != endCell;
                        if (hitMultipleCells) {
                            sel.extend(startCell.start(), endCell.end());
                        } else {
                            // For a single cell, normalization is handed to that cell's renderer
                            // on a copy, then the result is merged into sel with extend. Passing
                            // sel itself would let the cell replace the selection instead of only
                            // widening it.
                            RenderTableCell hitRenderCell = startCell.renderer();
                            // Normalize a copy within the cell, then extend to it
                            Selection cellSel = new Selection(sel);
                            hitRenderCell.normalizeSelection(cellSel);
                            sel.extend(cellSel.start(), cellSel.end());
                        }
                    }
                }
            }
        } else {
            // An empty selection is a cursor: it is moved forward to a paragraph position and
            // collapsed there.
            int cp = normalizeCursor(sel.start(), true);
            sel.set(cp, cp);
        }
    }

    /**
     * Gets render paragraph for CP.
     * This is for use with cursors, to determine render paragraph for cursor.
     *
     * @param cp cp to use with cursor
     * @return render paragraph for given cp
     */
    public final synchronized RenderParagraph getRenderParagraphForCP(int cp) {
        // Returns null when no block holds cp, or when cp is in a table but no row, or no cell in
        // the matching row, contains it. A table hit is passed to the renderer of the first row
        // and cell that contain cp.
        final RenderBlock hitBlock = getRenderBlockForCP(cp);
        if (hitBlock == null) {
            return null;
        }

        if (hitBlock.isParagraph()) {
            return hitBlock.asParagraph();
        } else {
            RenderTable renderTable = hitBlock.asTable();
            Table table = renderTable.table();
            for (TableRow row : table.rows()) {
                if (row.contains(cp)) {
                    for (TableCell cell : row.cells()) {
                        if (cell.contains(cp)) {
                            RenderTableCell renderCell = cell.renderer();
                            return renderCell.getRenderParagraphForCP(cp);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Gets the layout containing CP. Returns this layout if CP is in a paragraph,
     * or the table cell's layout if CP is in a table.
     */
    public final synchronized WordLayout getLayoutForCP(int cp) {
        // Follows the same row-then-cell search as getRenderParagraphForCP and returns null in the
        // same cases. A hit inside a cell is answered by that cell's renderer rather than by this
        // layout.
        final RenderBlock hitBlock = getRenderBlockForCP(cp);
        if (hitBlock == null) {
            return null;
        }

        if (hitBlock.isParagraph()) {
            return this;
        } else {
            RenderTable renderTable = hitBlock.asTable();
            Table table = renderTable.table();
            for (TableRow row : table.rows()) {
                if (row.contains(cp)) {
                    for (TableCell cell : row.cells()) {
                        if (cell.contains(cp)) {
                            RenderTableCell renderCell = cell.renderer();
                            return renderCell.getLayoutForCP(cp);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Draw the layout region.
     *
     * @param canvas     Canvas to draw on
     * @param paint      Paint to use when drawing
     * @param wd         word document
     * @param imgLoader  word image loader
     * @param offset     drawing offset
     * @param viewRegion region on layout to draw
     */
    public abstract void draw(Canvas canvas, TextPaint paint, WordDoc wd,
                              WordImageLoader imgLoader, int offset, CPRange viewRegion);

    /**
     * Draw whole layout.
     */
    public abstract void draw(Canvas canvas, TextPaint paint, WordDoc wd,
                              WordImageLoader imgLoader);

    /* Text Member Variables */
    private int start;
    private int mEnd;

    /* Layout member variables */
    private final int mNestingLevel;
    private int mWidth;
    private boolean mWidthSet = false;
    /**
     * Set only through setHeight; this class never computes it.
     */
    private int mHeight;
    /**
     * Starts false; only setNeedsLayout changes it here.
     */
    private boolean mNeedsLayout = false;
}
