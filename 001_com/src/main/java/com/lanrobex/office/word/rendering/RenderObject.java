package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.view.WordImageLoader;

/**
 * A laid-out piece of a page (a paragraph, a table, a row, a cell): it lays itself out from the
 * document, draws itself, and has a width.
 */
public interface RenderObject {

	/**
	 * Computes the layout from the document; draw and width rely on its result.
	 */
	void layout(WordDoc wordDoc, WordImageLoader imgLoader);

	void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc, WordImageLoader imgLoader);

	int width();
}
