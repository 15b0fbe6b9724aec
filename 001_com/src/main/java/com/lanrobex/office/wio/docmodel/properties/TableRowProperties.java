/*
 * Holds row-level table formatting as values keyed by integer constants, with shared DEFAULTS set
 * up in the static block. minHeight derives a row's minimum height from the height and height-rule
 * keys. Borders are read into a six-entry array in the same order as TableProperties.
 * updateBorders fills in only the sides that the row leaves unset.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.word.content.TableCell;

public class TableRowProperties extends HashMapElementProperties {

	/**
	 * These border keys reuse the same numbers as the matching TableProperties keys, 1007 to 1012.
	 */
	public static final int BottomBorder = 1008;
	public static final int TopBorder = 1007;
	public static final int LeftBorder = 1009;
	public static final int RightBorder = 1010;
	public static final int InsideHBorder = 1011;
	public static final int InsideVBorder = 1012;

	public static final int CantSplit = 1100;
	public static final int Height = 1102;
	public static final int HeightRule = 1103;
	public static int Hidden = 1104;
	public static int RepeatHeader = 1105;
	public static final int CNFStyle = 1101;
	public static int CellSpacing = 1107;
	public static int Alignment = 1108;
    public static int Deleted = 1109;


    public static int Ins = 1;

	/**
	 * Values stored under HeightRule; minHeight treats only HR_AUTO specially.
	 */
	public static final int HR_AUTO = 0;
	public static final int HR_EXACT = 1;
	public static final int HR_AT_LEAST = 2;

	public static final TableRowProperties DEFAULTS;
	private static final long serialVersionUID = 1L;

	public TableRowProperties() {
	}

	static {
		PropertyNames.addFromClass(TableRowProperties.class);

		DEFAULTS = new TableRowProperties();
		DEFAULTS.setProperty(TableRowProperties.CantSplit, BooleanProperty.TRUE);
		DEFAULTS.setProperty(TableRowProperties.Height, IntProperty.ZERO);
		DEFAULTS.setProperty(TableRowProperties.HeightRule, IntProperty.create(TableRowProperties.HR_AUTO));
		DEFAULTS.setProperty(TableRowProperties.Hidden, BooleanProperty.FALSE);
		DEFAULTS.setProperty(TableRowProperties.RepeatHeader, BooleanProperty.FALSE);
		DEFAULTS.setProperty(TableRowProperties.CellSpacing, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(TableRowProperties.Alignment, IntProperty.create(0));
        DEFAULTS.setProperty(TableRowProperties.Deleted, BooleanProperty.FALSE);
	}

	/**
	 * With no HeightRule, Height is returned as is. With HR_AUTO the result is 0 whatever Height
	 * holds. Any other rule returns Height, so HR_EXACT with Height 400 gives 400. A missing
	 * Height reads as 0.
	 */
	public int minHeight() {
		if (getProperty(TableRowProperties.HeightRule) != null) {
			return getIntProperty(TableRowProperties.HeightRule, 0) == TableRowProperties.HR_AUTO
					? 0 : getIntProperty(TableRowProperties.Height, 0);
		}
		else {
			return getIntProperty(TableRowProperties.Height, 0);
		}
	}

	public TableCell.Border[] getBorders() {
		final TableCell.Border[] borders = {
				getBorder(TableRowProperties.LeftBorder),
				getBorder(TableRowProperties.TopBorder),
				getBorder(TableRowProperties.RightBorder),
				getBorder(TableRowProperties.BottomBorder),
				getBorder(TableRowProperties.InsideHBorder),
				getBorder(TableRowProperties.InsideVBorder)
		};
		return borders;
	}

	/**
	 * Same mapping as in TableProperties, except that a null colour on the border is also treated
	 * as automatic and becomes opaque black.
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
				if (color == null || color.isAuto()) {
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

	/**
	 * inSectionBorder must have at least six entries, in getBorders order. A side is overwritten
	 * only when it reads as Border.NIL, meaning missing or NIL_BORDER. An explicit NO_BORDER
	 * counts as set and is kept. The comparison is by identity with the NIL constant that
	 * getBorder returns.
	 */
	public void updateBorders(TableCell.Border[] inSectionBorder) {
		if (getBorder(TableRowProperties.LeftBorder) == TableCell.Border.NIL) {
			setProperty(TableRowProperties.LeftBorder, inSectionBorder[0].toProperty());
		}
		if (getBorder(TableRowProperties.TopBorder) == TableCell.Border.NIL) {
			setProperty(TableRowProperties.TopBorder, inSectionBorder[1].toProperty());
		}
		if (getBorder(TableRowProperties.RightBorder) == TableCell.Border.NIL) {
			setProperty(TableRowProperties.RightBorder, inSectionBorder[2].toProperty());
		}
		if (getBorder(TableRowProperties.BottomBorder) == TableCell.Border.NIL) {
			setProperty(TableRowProperties.BottomBorder, inSectionBorder[3].toProperty());
		}
		if (getBorder(TableRowProperties.InsideHBorder) == TableCell.Border.NIL) {
			setProperty(TableRowProperties.InsideHBorder, inSectionBorder[4].toProperty());
		}
		if (getBorder(TableRowProperties.InsideVBorder) == TableCell.Border.NIL) {
			setProperty(TableRowProperties.InsideVBorder, inSectionBorder[5].toProperty());
		}
	}
}
