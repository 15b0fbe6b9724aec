/*
 * Draws one rendered span of paragraph text at a baseline. The characters depend on the span:
 * special symbols use their replacement text, and revision spans are hidden in the final-state
 * revising style. All other spans take a slice of paraText relative to paraStart and drop a
 * trailing line break. Caps flags uppercase the slice, and the shadow, emboss, engrave, outline
 * and plain styles are then checked in that order. Callers obtain an instance, then call set and
 * setBound before draw, which reads every field.
 */
package com.lanrobex.office.word.content;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordView;

public class PlainTextDrawable extends WordDrawable {
	// 段落文字及其起始位置
	private CharSequence paraText;
	/**
	 * paraStart is the document position of paraText's first character; baselineV is the
	 * baseline's y.
	 */
	private int paraStart, baselineV;
	private Paint paint;
	private Span span;
	private Rect textBounds;
	private RenderSpan renderSpan;

	public static PlainTextDrawable getInstance() {
		return new PlainTextDrawable();
	}

	private PlainTextDrawable() {
		super();
	}

	public PlainTextDrawable setBound(Rect bound) {
		textBounds = bound;
		return this;
	}

	public PlainTextDrawable set(RenderSpan renderSpan, Paint paint, CharSequence paraText, int paraStart, int baselineV) {
		this.renderSpan = renderSpan;
		// The Span is taken from renderSpan here, so draw needs set to have run first.
		this.span = renderSpan.span();
		this.paraText = paraText;
		this.paint = paint;
		this.paraStart = paraStart;
		this.baselineV = baselineV;
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		CharSequence text;
		int spanStart, spanEnd;

		// 特殊字符的显示文本
		if (span.specialWhiteSymbol() || span.specialNonWhiteSymbol()) {
			text = span.specialSymbolReplaceText();
			spanStart = 0;
			spanEnd = text.length();
		} else if (span.revision() && WordContext.getInstance().mRevisingStyle == WordView.RevisingStyle.FinalStat) {
			// 最终状态下不显示修订文字
			text = "";
			spanStart = 0;
			spanEnd = 0;
		} else {
			text = paraText;
			// Document positions become indices into paraText: with paraStart 100, span 105..110
			// maps to 5..10.
			spanStart = renderSpan.start() - paraStart;
			spanEnd = renderSpan.end() - paraStart;
			// 末尾的换行符不绘制
			final char lastCh = paraText.charAt(spanEnd - 1);
			if (lastCh == '\n' || lastCh == '\ue002') {
				--spanEnd;
			}
		}

		// A span holding only a line break gives 0 and draws nothing.
		final int textLen = spanEnd - spanStart;

		if (textLen > 0) {
			String newSetText = null;
			if (span.allCaps() || span.smallCaps()) {
				// Small caps are fully uppercased here as well, with no change of size.
				newSetText = text.subSequence(spanStart, spanEnd).toString().toUpperCase();
				// The indices restart because newSetText holds only the slice.
				spanStart = 0;
				spanEnd = newSetText.length();
			}

			if (span.shadow()) {
				paint.setStyle(Paint.Style.FILL);

				final int origPaintColor = paint.getColor();
				// The light-grey copy is drawn first, 2 px right and down, then the text in its
				// own colour on top.
				paint.setColor(Color.LTGRAY);

				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd,
						textBounds.left + 2, baselineV + 2, paint);

				paint.setColor(origPaintColor);
				
				
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd, textBounds.left, baselineV,
						paint);
			} else if (span.emboss()) {
				paint.setStyle(Paint.Style.FILL);
				final int currentColor = paint.getColor();

				// Emboss draws a black copy 1 px up and left under the text; engrave draws it 1 px
				// down and right.
				paint.setColor(Color.BLACK);
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd,
						textBounds.left - 1, baselineV - 1, paint);

				paint.setColor(currentColor);
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd,
						textBounds.left, baselineV, paint);
				
				
			} else if (span.engrave()) {
				paint.setStyle(Paint.Style.FILL);
				final int currentColor = paint.getColor();

				paint.setColor(Color.BLACK);
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd,
						textBounds.left + 1, baselineV + 1, paint);

				paint.setColor(currentColor);
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd, textBounds.left, baselineV,
						paint);
				
				
			} else if (span.outline()) {
				// The stroke style stays on the shared paint after drawing.
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(1);
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd, textBounds.left, baselineV,
						paint);
			} else {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawText(
						newSetText == null ? text : newSetText,
						spanStart, spanEnd, textBounds.left, baselineV,
						paint);
			}
		}
	}

	@Override
	public int getLayerLevel() {
		return 0;
	}
	
	@Override
	public String toString() {
		int layerLevel = getLayerLevel();
		return String.format("PlainTextDrawable layerLevel:%d", layerLevel);
	}
}
