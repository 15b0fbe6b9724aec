package com.lanrobex.sdk.view.excel.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The table's look: colours of the grid, the headings and the selection, set on the paint that
 * draws each of them.
 */
public interface TableThemeInterface {

	int getCellBordersColor();

	Typeface getDefaultFont();

	int getHeadingBordersColor();

	int getHeadingCellsBackColor();

	int getHeadingCellsTextColor();

	/**
	 * Each set method configures the given Paint in place, and the caller then draws with it.
	 */
	void setCellBorderStyle(Paint pen);

	/**
	 * Takes the heading's rect, unlike the row-heading setter, so the fill can depend on its
	 * bounds.
	 */
	void setColumnHeadingBackground(Paint pen, Rect rect);

	void setEmptyCellFillStyle(Paint pen);

	void setFreezeLineColor(Paint pen);

	void setHeadingBorderStyle(Paint pen);

	void setHeadingTextStyle(Paint pen);

	void setRowHeadingBackground(Paint pen);

	void setSelectedCellLayerBorderStyle(Paint pen);

	void setSelectedCellLayerStyle(Paint pen);

	void setSelectedColumnHeadingBackground(Paint pen, Rect rect);

	void setSelectedHeadingBorderStyle(Paint pen);

	void setSelectedRowHeadingBackground(Paint pen);
}
