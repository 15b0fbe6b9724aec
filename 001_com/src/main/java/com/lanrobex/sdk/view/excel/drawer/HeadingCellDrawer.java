/*
 * Draws one row or column heading cell. setHeadingName sets the label and the row and selected
 * flags, and those two flags choose one of four theme backgrounds. draw fills the rect with that
 * background and then centres the label over it. drawBackground does nothing.
 */
package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.util.DrawUtils;
import com.lanrobex.sdk.view.excel.view.TableThemeInterface;
import com.lanrobex.sdk.view.excel.view.TableView;

public class HeadingCellDrawer implements CellDrawer{
	private String name;
	private boolean isRow;
	private boolean isSelected;
	private TableThemeInterface theme;
	
	public HeadingCellDrawer(TableThemeInterface style) {
		this.theme = style;		
	}
	
	@Override
	public void drawBackground(Canvas canvas, Paint paint, Rect rect) {
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Rect rect,
			TableView delegate) {
		if (!isSelected) {
			if (isRow) {
				theme.setRowHeadingBackground(paint);
			} else {
				theme.setColumnHeadingBackground(paint, rect);
			}
		} else {
			if (isRow) {
				theme.setSelectedRowHeadingBackground(paint);
			} else {
				theme.setSelectedColumnHeadingBackground(paint, rect);
			}
		}

		canvas.drawRect(rect, paint);
		
		// A null name leaves a filled cell with no text, and getText returns that same null.
		if (name != null) {
			theme.setHeadingTextStyle(paint);
			DrawUtils.drawCenteredText(canvas, paint, name, rect);
		}
	}

	@Override
	public CharSequence getText() {
		return name;
	}
	
	public void setHeadingName(String name, boolean isRow, boolean isSelected) {
		this.name = name;
		this.isRow = isRow;
		this.isSelected = isSelected;
	}

}
