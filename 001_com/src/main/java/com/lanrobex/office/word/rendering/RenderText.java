/*
 * A render object that lays out nothing, draws nothing and covers the empty range from 0 to 0, so
 * offset leaves its range unchanged.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;

import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.view.WordImageLoader;

public class RenderText extends AbstractRenderObject {

	@Override
	public void layout(WordDoc document, WordImageLoader imageLoader) {

	}

	@Override
	public void draw(Canvas canvas, TextPaint textPaint, WordDoc document,
			WordImageLoader imageLoader) {

	}

	@Override
	public int start() {
		return 0;
	}

	@Override
	public int end() {
		return 0;
	}

	@Override
	public void offset(int offset) {

	}
}
