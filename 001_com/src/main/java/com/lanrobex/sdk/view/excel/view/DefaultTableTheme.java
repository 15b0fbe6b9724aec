/*
 * Supplies a fixed palette and default font for drawing a sheet grid, and prepares caller-owned
 * Paint objects for each drawing role: cell borders, empty cells, row and column headings, the
 * freeze line and the selection layer. Each set method writes the pen's flags and, except for the
 * two gradient setters, clears its shader before choosing colour, so a pen reused across roles
 * does not keep a gradient or anti-aliasing from the previous role. Only the pixel font height
 * depends on the UnitsConverter given to the constructor; every other value is constant.
 */
package com.lanrobex.sdk.view.excel.view;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;

public class DefaultTableTheme implements TableThemeInterface {
	/**
	 * Turns the point-based default font height into pixels; getDefaultFontHeightInPixels and
	 * setHeadingTextStyle both go through it.
	 */
	private UnitsConverter unitConverter;
	public static final int CELL_BACK_COLOR = 0xffffffff;
	private static final int DEFAULT_FONT_HEIGHT = 10;
	private static final int CELL_BORDERS_COLOR = 0xffd0d7e5;
	private static final int HEADING_TEXT_COLOR = 0xff363636;
	private static final int HEADING_BACK_COLOR = 0xffdfe3e8;
	private static final int HEADING_BORDERS_COLOR = 0xffb1b5ba;

	private static final int HEADING_COLUMN_BACK_1 = 0xfff9fcfd;
	private static final int HEADING_COLUMN_BACK_2 = 0xffd3dbe9;

	private static final int FREEZELINE_COLOR = 0xff646464;
	
	/**
	 * Colours are Android ARGB ints; the selection border and fill have an alpha below 0xff, so
	 * cells drawn underneath remain visible through the selection layer.
	 */
	private static final int SELECTED_CELL_BORDER_COLOR = 0xd09eb6ce;
	private static final int SELECTED_CELL_FILL_COLOR = 0x80cfd4e9;
	private static final int SELECTED_HEADING_CELL_BACKGROUND = 0xffffd58d;
	private static final int SELECTED_HEADING_COLUMN_BACK_1 = 0xfff9d99f;
	private static final int SELECTED_HEADING_COLUMN_BACK_2 = 0xfff1c15f;
	private static final int SELECTED_HEADING_BORDERS_COLOR = 0xfff29536;
	
	public DefaultTableTheme(UnitsConverter unitsConverter) {
		unitConverter = unitsConverter;
	}

	@Override
	public int getCellBordersColor() {
		return CELL_BORDERS_COLOR;
	}
	
	public int getDefaultFontHeightInPixels() {
		return unitConverter.fontHeightFromPoints(DEFAULT_FONT_HEIGHT);
	}

	public int getDefaultFontHeightInPoints() {
		return DEFAULT_FONT_HEIGHT;
	}

	@Override
	public Typeface getDefaultFont() {
		return Typeface.DEFAULT;
	}

	@Override
	public int getHeadingBordersColor() {
		return HEADING_BORDERS_COLOR;
	}

	@Override
	public int getHeadingCellsBackColor() {
		return HEADING_BACK_COLOR;
	}

	@Override
	public int getHeadingCellsTextColor() {
		return HEADING_TEXT_COLOR;
	}

	@Override
	public void setCellBorderStyle(Paint pen) {
		// setFlags(0) clears every flag, including anti-aliasing, so borders come out as hard
		// pixel lines.
		pen.setFlags(0);
		pen.setShader(null);
		pen.setColor(CELL_BORDERS_COLOR);
	}

	@Override
	public void setColumnHeadingBackground(Paint pen, Rect rect) {
		pen.setFlags(0);
		// The gradient runs from rect.top to rect.bottom at a fixed x, so colour changes from top
		// to bottom of the heading and is constant along each horizontal line; while a shader is
		// set it, not the paint colour, supplies the fill.
		pen.setShader(new LinearGradient(rect.left, rect.top, rect.left,
				rect.bottom, HEADING_COLUMN_BACK_1, HEADING_COLUMN_BACK_2,
				Shader.TileMode.REPEAT));
		pen.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setEmptyCellFillStyle(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(CELL_BACK_COLOR);
	}

	@Override
	public void setFreezeLineColor(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.STROKE);
		pen.setColor(FREEZELINE_COLOR);
	}

	@Override
	public void setHeadingBorderStyle(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.STROKE);
		pen.setColor(HEADING_BORDERS_COLOR);
	}

	@Override
	public void setHeadingTextStyle(Paint pen) {
		// This setter ends with ANTI_ALIAS_FLAG rather than 0; since setFlags replaces the whole
		// flag set, heading text is smoothed while lines and fills are not.
		pen.setShader(null);
		pen.setTypeface(getDefaultFont());
		// Pixel size comes from the 10-point default through the UnitsConverter, so heading text
		// follows whatever conversion that object applies.
		pen.setTextSize(getDefaultFontHeightInPixels());
		pen.setTextAlign(Paint.Align.LEFT);
		pen.setColor(getHeadingCellsTextColor());
		pen.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void setRowHeadingBackground(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(getHeadingCellsBackColor());
	}

	@Override
	public void setSelectedCellLayerBorderStyle(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.STROKE);
		pen.setColor(SELECTED_CELL_BORDER_COLOR);
	}

	@Override
	public void setSelectedCellLayerStyle(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(SELECTED_CELL_FILL_COLOR);
	}

	@Override
	public void setSelectedColumnHeadingBackground(Paint pen, Rect rect) {
		pen.setFlags(0);
		// Same vertical gradient as the normal column heading with the selected colour pair, so
		// selecting a column changes only the colours.
		pen.setShader(new LinearGradient(rect.left, rect.top, rect.left,
				rect.bottom, SELECTED_HEADING_COLUMN_BACK_1,
				SELECTED_HEADING_COLUMN_BACK_2, Shader.TileMode.REPEAT));
		pen.setStyle(Paint.Style.FILL);
	}

	@Override
	public void setSelectedHeadingBorderStyle(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.STROKE);
		pen.setColor(SELECTED_HEADING_BORDERS_COLOR);
	}

	@Override
	public void setSelectedRowHeadingBackground(Paint pen) {
		pen.setFlags(0);
		pen.setShader(null);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(SELECTED_HEADING_CELL_BACKGROUND);
	}
}
