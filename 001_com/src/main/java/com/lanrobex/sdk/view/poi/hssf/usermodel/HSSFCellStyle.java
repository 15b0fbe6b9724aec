package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.usermodel.Workbook;

/**
 * A cell's format (a BIFF8 cell XF): number format, font, alignment, borders, fill and
 * protection. A cell XF takes each group of attributes either from itself (its "used" flag set)
 * or from its parent style XF; HSSFStyleGetter resolves that.
 */
public final class HSSFCellStyle {

	/**
	 * Horizontal alignment codes as the XF stores them. ALIGN_GENERAL (0) is what every new style
	 * starts with.
	 */
	public static final short ALIGN_GENERAL = 0x0;
	public static final short ALIGN_LEFT = 0x1;
	public static final short ALIGN_CENTER = 0x2;
	public static final short ALIGN_RIGHT = 0x3;
	public static final short ALIGN_FILL = 0x4;
	public static final short ALIGN_JUSTIFY = 0x5;
	/**
	 * Vertical alignment code. Bottom is what every new style starts with.
	 */
	public static final short VERTICAL_BOTTOM = 0x2;

	private final short index;
	private final HSSFWorkbook workbook;
	/**
	 * Set only from inside this package. It stays null when no group is inherited.
	 */
	private HSSFCellStyle parentStyle;

	private short dataFormat;
	private short fontIndex;
	private boolean hidden;
	/**
	 * Locked by default, as in Excel. The flag only has an effect on a protected sheet.
	 */
	private boolean locked = true;
	private short alignment = ALIGN_GENERAL;
	private boolean wrapText;
	private short verticalAlignment = VERTICAL_BOTTOM;
	private short rotation;
	private short indention;
	private short borderLeft, borderRight, borderTop, borderBottom, borderDiagonals;
	private short leftBorderColor, rightBorderColor, topBorderColor, bottomBorderColor, diagonalsColor;
	private short visibleDiagonals;
	private short fillPattern;
	/**
	 * 0x40 is the palette's automatic colour.
	 */
	private short fillForegroundColor = 0x40;
	private short fillBackgroundColor = 0x41;

	/**
	 * All true by default, so a style made here resolves every group from itself. Only
	 * setUsedAttributes clears them, for a cell XF that inherits from its parent.
	 */
	private boolean usedFormat = true, usedFont = true, usedAlignments = true, usedBorders = true,
			usedFill = true, usedCellOptions = true;

	/**
	 * The index is the XF index that cells and rows refer to; the workbook reads styles back by
	 * it.
	 */
	HSSFCellStyle(short index, HSSFWorkbook workbook) {
		this.index = index;
		this.workbook = workbook;
	}

	public short getIndex() {
		return index;
	}

	/** The style XF this cell XF inherits from, or null (a style XF, or a style made here). */
	public HSSFCellStyle getParentStyle() {
		return parentStyle;
	}

	void setParentStyle(HSSFCellStyle parent) {
		parentStyle = parent;
	}

	/** Which attribute groups this XF holds itself (the others come from its parent). */
	void setUsedAttributes(boolean format, boolean font, boolean alignments, boolean borders, boolean fill,
			boolean cellOptions) {
		usedFormat = format;
		usedFont = font;
		usedAlignments = alignments;
		usedBorders = borders;
		usedFill = fill;
		usedCellOptions = cellOptions;
	}

	public boolean isUsedFormat() {
		return usedFormat;
	}

	public boolean isUsedFont() {
		return usedFont;
	}

	public boolean isUsedAlignments() {
		return usedAlignments;
	}

	public boolean isUsedBorders() {
		return usedBorders;
	}

	public boolean isUsedFill() {
		return usedFill;
	}

	public boolean isUsedCellOptions() {
		return usedCellOptions;
	}

	public short getDataFormat() {
		return dataFormat;
	}

	public void setDataFormat(short fmt) {
		dataFormat = fmt;
	}

	/** The number format string of this style in its own workbook. */
	public String getDataFormatString() {
		// Each call builds a new HSSFDataFormat. Null when neither the workbook nor the built-in
		// table defines the index.
		return new HSSFDataFormat(workbook.getWorkbook()).getFormat(dataFormat);
	}

	/** The number format string of this style as the given workbook defines its index. */
	public String getDataFormatString(Workbook wb) {
		// A null workbook, or one that is not an HSSFWorkbook, falls back to this style's own
		// workbook.
		HSSFWorkbook book = wb instanceof HSSFWorkbook ? (HSSFWorkbook) wb : workbook;
		return new HSSFDataFormat(book.getWorkbook()).getFormat(dataFormat);
	}

	public short getFontIndex() {
		return fontIndex;
	}

	public void setFontIndex(short fontIndex) {
		this.fontIndex = fontIndex;
	}

	public void setFont(HSSFFont font) {
		// Only the index is kept. The font must come from the workbook the style will be used in.
		fontIndex = font.getIndex();
	}

	public HSSFFont getFont(HSSFWorkbook parentWorkbook) {
		// Resolves the index in the workbook passed, which need not be the style's own.
		return parentWorkbook.getFontAt(fontIndex);
	}

	public boolean getHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean getLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public short getAlignment() {
		return alignment;
	}

	public void setAlignment(short align) {
		alignment = align;
	}

	public boolean getWrapText() {
		return wrapText;
	}

	public void setWrapText(boolean wrapped) {
		wrapText = wrapped;
	}

	public short getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(short align) {
		verticalAlignment = align;
	}

	/** Degrees: 0..90 counter-clockwise, 91..180 clockwise (90 - value), 255 vertical text. */
	public short getRotation() {
		return rotation;
	}

	public void setRotation(short rotation) {
		this.rotation = rotation;
	}

	public short getIndention() {
		return indention;
	}

	public void setIndention(short indent) {
		indention = indent;
	}

	public short getBorderLeft() {
		return borderLeft;
	}

	public void setBorderLeft(short border) {
		borderLeft = border;
	}

	public short getBorderRight() {
		return borderRight;
	}

	public void setBorderRight(short border) {
		borderRight = border;
	}

	public short getBorderTop() {
		return borderTop;
	}

	public void setBorderTop(short border) {
		borderTop = border;
	}

	public short getBorderBottom() {
		return borderBottom;
	}

	public void setBorderBottom(short border) {
		borderBottom = border;
	}

	public short getBorderDiagonals() {
		return borderDiagonals;
	}

	public void setBorderDiagonals(short border) {
		borderDiagonals = border;
	}

	/** 0 none, 1 down (top left to bottom right), 2 up, 3 both. */
	public short getVisibleDiagonals() {
		return visibleDiagonals;
	}

	public void setVisibleDiagonals(short diagonals) {
		visibleDiagonals = diagonals;
	}

	public short getLeftBorderColor() {
		return leftBorderColor;
	}

	public void setLeftBorderColor(short color) {
		leftBorderColor = color;
	}

	public short getRightBorderColor() {
		return rightBorderColor;
	}

	public void setRightBorderColor(short color) {
		rightBorderColor = color;
	}

	public short getTopBorderColor() {
		return topBorderColor;
	}

	public void setTopBorderColor(short color) {
		topBorderColor = color;
	}

	public short getBottomBorderColor() {
		return bottomBorderColor;
	}

	public void setBottomBorderColor(short color) {
		bottomBorderColor = color;
	}

	public short getDiagonalsColor() {
		return diagonalsColor;
	}

	public void setDiagonalsColor(short color) {
		diagonalsColor = color;
	}

	/** 0 no fill, 1 solid, 2.. the patterns. */
	public short getFillPattern() {
		return fillPattern;
	}

	public void setFillPattern(short fp) {
		fillPattern = fp;
	}

	public short getFillForegroundColor() {
		return fillForegroundColor;
	}

	public void setFillForegroundColor(short bg) {
		// With fill pattern 1 (solid) the cell shows this colour; the background colour only
		// appears between a pattern's dots.
		fillForegroundColor = bg;
	}

	public short getFillBackgroundColor() {
		return fillBackgroundColor;
	}

	public void setFillBackgroundColor(short bg) {
		fillBackgroundColor = bg;
	}
}
