/*
 * Holds table-level formatting as values keyed by the integer constants below, stored through the
 * inherited property map, and turns them into drawing values. DEFAULTS is built once in the static
 * initializer with a value for every key. Callers read cell paddings into a caller-supplied Rect
 * and get borders as a six-entry array, with "auto" colours resolved to concrete ARGB. A raw
 * column grid list is kept apart from the property map and is present only after setRawGrid.
 */
package com.lanrobex.office.wio.docmodel.properties;

import android.graphics.Rect;

import com.lanrobex.office.word.content.TableCell;

import java.util.List;

public class TableProperties extends HashMapElementProperties {

	public static final int Width = 1000;
	public static final int CellSpacing = 1001;
	public static final int Indentation = 1002;
	public static final int TopCellMargin = 1003;
	public static final int BottomCellMargin = 1004;
	public static final int LeftCellMargin = 1005;
	public static final int RightCellMargin = 1006;
	public static final int TopBorder = 1007;
	public static final int BottomBorder = 1008;
	public static final int LeftBorder = 1009;
	public static final int RightBorder = 1010;
	public static final int InsideHBorder = 1011;
	public static final int InsideVBorder = 1012;
	public static final int ShadeForegroundColor = 1014;
	public static final int ShadeBackgroundColor = 1015;
	public static final int ShadePattern = 1016;
	public static final int Alignment = 1013;
    public static final int RightToLeft = 1017;

	/**
	 * Shared instance filled in the static block below; every key except the grid has a value
	 * there.
	 */
	public static final TableProperties DEFAULTS;
	private static final long serialVersionUID = 1L;
	/**
	 * Column grid kept outside the property map; null means no grid, which is what hasGrid
	 * reports.
	 */
	private List<Integer> mRawGrid;

	public TableProperties() {
	}

	static {
		// Registers this class's key constants with PropertyNames before the defaults are built.
		PropertyNames.addFromClass(TableProperties.class);

		DEFAULTS = new TableProperties();
		DEFAULTS.setProperty(TableProperties.Width, WidthProperty.AUTO_WIDTH);
		DEFAULTS.setProperty(TableProperties.Alignment, IntProperty.create(0));
		DEFAULTS.setProperty(TableProperties.Indentation, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(TableProperties.CellSpacing, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(TableProperties.TopCellMargin, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(TableProperties.BottomCellMargin, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(TableProperties.LeftCellMargin, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(TableProperties.RightCellMargin, WidthProperty.DEFAULT_WIDTH);
		// The four outer and two inside borders all default to the same style and size with an
		// automatic colour.
		DEFAULTS.setProperty(TableProperties.TopBorder, BorderProperty.create(1, 2, ColorProperty.AUTOCOLOR));
		DEFAULTS.setProperty(TableProperties.BottomBorder, BorderProperty.create(1, 2, ColorProperty.AUTOCOLOR));
		DEFAULTS.setProperty(TableProperties.LeftBorder, BorderProperty.create(1, 2, ColorProperty.AUTOCOLOR));
		DEFAULTS.setProperty(TableProperties.RightBorder, BorderProperty.create(1, 2, ColorProperty.AUTOCOLOR));
		DEFAULTS.setProperty(TableProperties.InsideHBorder, BorderProperty.create(1, 2, ColorProperty.AUTOCOLOR));
		DEFAULTS.setProperty(TableProperties.InsideVBorder, BorderProperty.create(1, 2, ColorProperty.AUTOCOLOR));
		DEFAULTS.setProperty(TableProperties.ShadeForegroundColor, ColorProperty.AUTOCOLOR);
		DEFAULTS.setProperty(TableProperties.ShadeBackgroundColor, ColorProperty.AUTOCOLOR);
		DEFAULTS.setProperty(TableProperties.ShadePattern, IntProperty.create(0));
        DEFAULTS.setProperty(TableProperties.RightToLeft, BooleanProperty.FALSE);
	}


	public boolean hasGrid() {
		return mRawGrid != null;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through
	 * rawGrid().
	 */
	public void setRawGrid(List<Integer> rawGrid) {
		mRawGrid = rawGrid;
	}

	public List<Integer> rawGrid() {
		return mRawGrid;
	}

	public int shadePattern(final int absentValue) {
		return getIntProperty(TableProperties.ShadePattern, absentValue);
	}

	/**
	 * A missing or automatic foreground shade colour becomes opaque black (0xFF000000).
	 */
	public int shadeForeColor() {
		ColorProperty foreColor = (ColorProperty) getProperty(TableProperties.ShadeForegroundColor);
		if (foreColor == null || foreColor.isAuto()) {
			foreColor = ColorProperty.create(0xFF000000);
		}
		return foreColor.getARGB();
	}

	/**
	 * A missing or automatic background shade colour becomes ARGB 0, which is fully transparent.
	 */
	public int shadeBackColor() {
		ColorProperty backColor = (ColorProperty) getProperty(TableProperties.ShadeBackgroundColor);
		if (backColor == null || backColor.isAuto()) {
			backColor = ColorProperty.create(0);
		}
		return backColor.getARGB();
	}

	/**
	 * Fills the Rect as left, top, right, bottom from the four cell-margin keys, and uses
	 * absentValue for any margin that is not set.
	 */
	public void getCellPaddings(Rect cellPaddings, int absentValue) {
		int paddingL = getPadding(TableProperties.LeftCellMargin, absentValue);
		int paddingT = getPadding(TableProperties.TopCellMargin, absentValue);
		int paddingR = getPadding(TableProperties.RightCellMargin, absentValue);
		int paddingB = getPadding(TableProperties.BottomCellMargin, absentValue);
		cellPaddings.set(paddingL, paddingT, paddingR, paddingB);
	}

	private int getPadding(int which, final int absentValue) {
		final WidthProperty width = (WidthProperty) getProperty(which);
		// Uses the raw stored number whatever its width type and narrows the long to int.
		return width != null ? ((int) width.getValue()) : absentValue;
	}

	/**
	 * Order is left, top, right, bottom, inside-horizontal, inside-vertical;
	 * TableRowProperties.updateBorders reads its argument by the same indexes.
	 */
	public TableCell.Border[] getBorders() {
		final TableCell.Border[] borders = {
				getBorder(TableProperties.LeftBorder),
				getBorder(TableProperties.TopBorder),
				getBorder(TableProperties.RightBorder),
				getBorder(TableProperties.BottomBorder),
				getBorder(TableProperties.InsideHBorder),
				getBorder(TableProperties.InsideVBorder)
		};
		return borders;
	}

	/**
	 * Maps a missing key or NIL_BORDER to Border.NIL and NONE_BORDER to Border.NO_BORDER; any
	 * other border keeps its style and has an automatic colour replaced by opaque black.
	 */
	private TableCell.Border getBorder(int which) {
		TableCell.Border border;
		final BorderProperty prop = (BorderProperty) getProperty(which);
		if (prop != null && prop != BorderProperty.NIL_BORDER) {
			if (prop == BorderProperty.NONE_BORDER) {
				border = TableCell.Border.NO_BORDER;
			}
			else {
				int style = prop.getBorderStyle();
				ColorProperty color = prop.getColor();
				if (color.isAuto()) {
					color = ColorProperty.create(0xFF000000);
				}
				border = new TableCell.Border(style, color.getARGB());
			}
		}
		else {
			border = TableCell.Border.NIL;
		}
		return border;
	}

}
