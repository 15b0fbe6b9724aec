/*
 * Holds one table cell's range, span, borders, paddings, shading and vertical-merge state.
 * populate reads width, span, alignment, merge flags and borders from the cell properties. Table
 * then assigns row, cell and grid indices, paddings and shading, and links vertical merges through
 * a list that a merge head creates and shares with each continuation cell. Border is an immutable
 * style and color pair that draws itself as a line, with NIL and NO_BORDER as sentinel instances.
 */
package com.lanrobex.office.word.content;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.SparseArray;

import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.word.rendering.table.RenderTableCell;

import java.util.ArrayList;
import java.util.List;

public class TableCell extends TableObject {
    private int mRowIndex;
    private int mCellIndex;
    private Border[] mBorders;
    /**
     * Read from the cell properties; Table treats a value above 0 as usable for deriving a grid.
     */
    private int mRawGridWidth = 0;
    private int mGridIndex;
    private int mGridSpan;
    /**
     * Guards gridIndex(), which refuses to answer until setGridIndex has run.
     */
    private boolean mGridIndexSet = false;
    private boolean mVMergeFirst;
    private boolean mVMergeLast = false;
    private boolean mVMergeContinue;
    /**
     * One list shared by every cell of a vertical merge, with the head first and then the
     * continuations in row order; null for a cell outside any merge.
     */
    private List<TableCell> mVMergeChain = null;
    private int mRawSuggestedWidth;
    private TableRow mRow;
    private RenderTableCell mRenderCell = new RenderTableCell(this);
    private final Rect mRawPaddings = new Rect();
    private int mShadePattern;
    private int mShadeForeColor;
    private int mShadeBackColor;
    private VerticalAlign mVerticalAlign;

    TableCell(TableRow row, int start, int end, int nestingLevel) {
        super(start, end, nestingLevel);
        mRow = row;
    }

    void populate(WordDoc wordDoc) {
        int startCP = start();
        int nestingLevel = nestingLevel();
        CellProperties cp = wordDoc.cellProps(startCP, nestingLevel);
        mRawGridWidth = cp.gridWidth();
        mRawSuggestedWidth = cp.suggestedWidth();
        mGridSpan = cp.gridSpan();
        int vertAlign = cp.verticalAlign();
        // Maps 0 to TOP, 1 to CENTER and any other value to BOTTOM.
        mVerticalAlign = vertAlign == 0 ?
                VerticalAlign.TOP :
                vertAlign == 1 ? VerticalAlign.CENTER : VerticalAlign.BOTTOM;

        // Both flags are read separately; a cell with both set is treated as a head, since
        // normalizeVerticalMerges tests verticalMergeFirst first.
        boolean vertMergeFirst = cp.vMergeStart();
        if (vertMergeFirst) {
            markVerticalMergeFirst();
        }
        boolean vertMergeContinue = cp.vMergeContinue();
        if (vertMergeContinue) {
            markVerticalMergeContinue();
        }
        // Table later passes this same array to its border-inheritance step through borders().
        mBorders = cp.getBorders();
    }

    public RenderTableCell renderer() {
        return mRenderCell;
    }

    void setRowIndex(int rowIndex) {
        mRowIndex = rowIndex;
    }

    void setCellIndex(int cellIndex) {
        mCellIndex = cellIndex;
    }

    public int rowIndex() {
        return mRowIndex;
    }

    public int cellIndex() {
        return mCellIndex;
    }

    public static enum VerticalAlign {
        TOP,
        CENTER,
        BOTTOM,
    }

    public VerticalAlign verticalAlign() {
        return mVerticalAlign;
    }

    void setRawPaddings(Rect paddings) {
        mRawPaddings.set(paddings);
    }

    void setShadePattern(int shade) {
        mShadePattern = shade;
    }

    void setShadeForeColor(int c) {
        mShadeForeColor = c;
    }

    void setShadeBackColor(int c) {
        mShadeBackColor = c;
    }

    public Rect rawPaddings() {
        return mRawPaddings;
    }

    public Border[] borders() {
        return mBorders;
    }

    public int shadePattern() {
        return mShadePattern;
    }

    public int shadeForeColor() {
        return mShadeForeColor;
    }

    public int shadeBackColor() {
        return mShadeBackColor;
    }

    public TableRow row() {
        return mRow;
    }

    public int rawGridWidth() {
        return mRawGridWidth;
    }

    public void setGridIndex(int gridIndex) {
        this.mGridIndex = gridIndex;
        mGridIndexSet = true;
    }

    /**
     * Throws IllegalStateException until setGridIndex has been called, which Table does only when
     * it keeps or derives a grid.
     */
    public int gridIndex() {
        if (!mGridIndexSet) {
            throw new IllegalStateException(
                    "grid index must be set before using");
        }
        return mGridIndex;
    }

    public void setGridSpan(int gridSpan) {
        mGridSpan = gridSpan;
    }

    public int gridSpan() {
        return mGridSpan;
    }

    public boolean verticalMerge() {
        return mVMergeFirst || mVMergeContinue;
    }

    public boolean verticalMergeFirst() {
        return mVMergeFirst;
    }

    public boolean verticalMergeLast() {
        return mVMergeLast;
    }

    public boolean verticalMergeContinue() {
        return mVMergeContinue;
    }

    /**
     * Precondition: this cell must have been marked first, or its chain is null and the add
     * throws. The continuation receives the same list reference, not a copy.
     */
    public void appendVerticalMergeContinueCell(TableCell continueCell) {
        mVMergeChain.add(continueCell);
        continueCell.setVerticalMergeChain(mVMergeChain);
    }

    /**
     * Clears this cell's flags and drops only its own reference to the chain; other cells that
     * share the list still hold it.
     */
    public void disableVerticalMerge() {
        mVMergeFirst = false;
        mVMergeContinue = false;
        mVMergeLast = false;
        mVMergeChain = null;
    }

    void setVerticalMergeChain(List<TableCell> verticalMergeChain) {
        mVMergeChain = verticalMergeChain;
    }

    public List<TableCell> verticalMergeChain() {
        return mVMergeChain;
    }

    /**
     * Starts a chain holding only this cell; a size of 1 is how Table spots a head that gathered
     * no continuations.
     */
    void markVerticalMergeFirst() {
        mVMergeFirst = true;
        mVMergeChain = new ArrayList<TableCell>();
        mVMergeChain.add(this);
    }

    void markVerticalMergeContinue() {
        mVMergeContinue = true;
    }

    public void markVerticalMergeLast() {
        mVMergeLast = true;
    }

    @Override
    public String toString() {
        // Debug form: grid index, span, "V" for a merge head or an up arrow for a continuation,
        // then the suggested width.
        return String.format("%2d + %2d %s, %4d", mGridIndex, mGridSpan,
                mVMergeFirst ? "V" : (mVMergeContinue ? "\u2191" : " "),
                mRawSuggestedWidth);
    }

    public static class Border {
        private final int mStyle;
        private final int mColor;

        /**
         * Sentinels. isNilBorder and isNoneBorder compare values, while draw, toProperty and
         * toString compare identity with these instances.
         */
        public static final Border NIL = new Border(255, 0xff000000);
        public static final Border NO_BORDER = new Border(0, 0);

        /**
         * Styles with no entry make get return null, and setPathEffect(null) then draws a solid
         * line.
         */
        private static final SparseArray<DashPathEffect> sDashEffects = new SparseArray<DashPathEffect>();

        static {
            // dash patterns for the dashed and dotted border styles
            sDashEffects.put(6, new DashPathEffect(new float[] { 1, 1 }, 0));
            sDashEffects.put(7, new DashPathEffect(new float[] { 4, 4 }, 0));
            sDashEffects.put(8, new DashPathEffect(new float[] { 7, 2, 2, 2 },
                    0));
            sDashEffects.put(9, new DashPathEffect(new float[] { 6, 2, 2, 2, 2,
                    2 }, 0));
            sDashEffects.put(22, new DashPathEffect(new float[] { 4, 1 }, 0));
        }

        public Border(int style, int color) {
            mStyle = style;
            mColor = color;
        }

        public void draw(Canvas cv, int left, int top, int right, int bottom,
                Paint paint) {
            if (this == NO_BORDER)
                return;
            paint.setColor(mColor);
            // The caller's path effect is saved and restored around the line, so the shared Paint
            // keeps it; its color stays set to this border's.
            PathEffect effect = paint.getPathEffect();
            paint.setPathEffect(sDashEffects.get(mStyle));
            cv.drawLine(left, top, right, bottom, paint);
            paint.setPathEffect(effect);
        }

        public BorderProperty toProperty() {
            return this == NIL ? BorderProperty.NIL_BORDER
                    : this == NO_BORDER ? BorderProperty.NONE_BORDER
                            : BorderProperty.create(mStyle, 4,
                                    ColorProperty.create(mColor));
        }

        @Override
        public String toString() {
            return this == NIL ? "null" : (this == NO_BORDER ? "none" : String
                    .format("[%02X,%08X]", mStyle, mColor));
        }

        public boolean isNilBorder() {
            return mStyle == 255 && mColor == 0xFF000000;
        }

        public boolean isNoneBorder() {
            return mStyle == 0 && mColor == 0;
        }
    }
}
