/*
 * Draws a plain string clipped to the cell, using a paint that the theme given at construction
 * sets to the heading text style; it paints no background.
 */
package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.util.DrawUtils;
import com.lanrobex.sdk.view.excel.view.TableThemeInterface;
import com.lanrobex.sdk.view.excel.view.TableView;

public class SimpleTextCellDrawer implements CellDrawer {

	private String text = null;
	private TableThemeInterface theme = null;

	public SimpleTextCellDrawer(TableThemeInterface theme) {
		this.theme = theme;
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, Rect bounds) {
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Rect bounds,
			TableView tableview) {

		// Nothing is drawn until setText supplies a non-null string, and the theme restyles the
		// passed paint on every draw.
		if (text != null) {
			theme.setHeadingTextStyle(paint);
			DrawUtils.drawClipedText(canvas, paint, text, bounds);
		}
	}

	@Override
	public CharSequence getText() {
		return text;
	}

	public void setText(String s) {
		text = s;
	}

}
