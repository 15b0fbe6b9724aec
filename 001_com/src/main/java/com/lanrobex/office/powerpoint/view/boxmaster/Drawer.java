/*
 * Renders a text shape's laid-out rows onto an Android Canvas. draw walks the root box's rows, and
 * drawRow places each row horizontally from margins, indent, alignment and bullet width, draws the
 * bullet, then walks the row's text in pieces split at span ends and at tab or justify-space
 * positions, drawing text, backgrounds, strike and underlines. _paragraphGetter and _spanGetter
 * are shared cursors re-initialised to text positions as drawing proceeds, and the graphics
 * context's font carries whichever span style was set last. _paint holds stroke width and color
 * for underline drawing, and onDestroy clears the references draw depends on.
 */
package com.lanrobex.office.powerpoint.view.boxmaster;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.Rectangle;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.util.ListUtils;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextDrawer;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.TypeRef;

import java.util.ArrayList;
import java.util.List;

/**
 * 将shape中的各种box，根据坐标位置等信息，实际绘制到画布中。
 */
public class Drawer<T extends ITextShape> {

	// ------------------------------------private
	// field-------------------------------
	private static final int TEMP_ARRAY_SIZE = 256;

	protected static final int DEFAULT_CONTENT_COLOR = 0xFF000000;
	protected static final int DEFAULT_BACK_COLOR = 0xFFFFFFFF;
	protected static final String SPACE_STR = " ";

	/**
	 * Reusable scratch buffers for the color runs of one row's underline, so rows of up to 256
	 * drawn characters need no allocation.
	 */
	private int[] tempUnderlineColorsArray = new int[TEMP_ARRAY_SIZE];
	private float[] tempUnderlineOffsetsArray = new float[TEMP_ARRAY_SIZE];

	/**
	 * Returns the shared buffer when it is big enough, otherwise a fresh array of exactly size
	 * that is not kept, so a 300-character row allocates every time. Contents are not cleared;
	 * drawRow writes each slot before reading it.
	 */
	private final float[] getTempUnderlineOffsetsArray(int size) {
		return (size > tempUnderlineOffsetsArray.length) ? (new float[size])
				: tempUnderlineOffsetsArray;
	}

	/**
	 * Same policy as the offsets buffer: the shared array for sizes up to its length, otherwise a
	 * throwaway array.
	 */
	private final int[] getTempUnderlineColorsArray(int size) {
		return (size > tempUnderlineColorsArray.length) ? (new int[size])
				: tempUnderlineColorsArray;
	}

	// --------------------------------------protected
	// field-----------------------------------
	/** 需要画的范围 */
	protected Rectangle viewBounds;
	/** 根结点 */
	protected BaseBox root;
	/** 画笔 */
	protected GraphicsContext graphicsContext;
	/** 文档内容 */
	protected T document;
	/** 颜色方案 */
	protected ColorScheme cs;
	/**
	 * Canvas of the current draw call; set at the start of draw and read by the line, path and
	 * rectangle helpers.
	 */
	protected Canvas canvas;

	/** 画线用画笔 */
	private Paint _paint;

	/** 文本画笔 */
	private TextDrawer textDrawer;

	/**
	 * Dash on/off patterns in units of stroke width; drawIntervalsLine multiplies each entry by
	 * the stroke width, rounds up, and picks its scratch array by pattern length, so each pattern
	 * here has 2, 4 or 6 entries.
	 */
	private static final float[] LINE_INTERVALS_DOT = { 1, 1 };
	private static final float[] LINE_INTERVALS_DASH = { 4, 3 };
	private static final float[] LINE_INTERVALS_DOT_DASH = { 4, 3, 1, 3 };
	private static final float[] LINE_INTERVALS_DOT_DOT_DASH = { 4, 3, 1, 3, 1,
			3 };
	private static final float[] LINE_INTERVALS_DASH_LONG = { 8, 3 };

	/**
	 * One tab or space inside a row, keyed by its absolute text offset; index numbers the tabs of
	 * a row from zero in text order.
	 */
	static private class SpecialSymbol {
		public final static int SPACE = 0;
		public final static int TAB = 1;

		protected int position = 0;
		protected int type = SPACE;
		// TAB
		protected int index = 0;
	}

	/**
	 * Per-row list of special characters in text order with a read cursor that drawRow advances in
	 * step with its text walk. spaceToAdd is the extra width handed to every space when a
	 * paragraph is justified.
	 */
	static private class SpecialSymbols {
		private List<SpecialSymbol> symbols;
		private boolean loadSpaces;
		private int index;
		private float spaceToAdd;
		private float emptySpace;

		protected SpecialSymbols() {
			symbols = new ArrayList<SpecialSymbol>();
		}

		/**
		 * Also clears loadSpaces and emptySpace, so justification must be configured again for
		 * each row, which getLeftRowOffset does after drawRow calls clean.
		 */
		protected void clean() {
			symbols.clear();
			loadSpaces = false;
			index = 0;
			spaceToAdd = 0;
			emptySpace = 0;
		}

		/**
		 * Appends to the existing list, so clean must come first. Tabs are always recorded, spaces
		 * only when loadSpaces is set. The leftover width is shared equally: 30 px of emptySpace
		 * over 3 spaces gives each space 10 px extra. spaceToAdd is read only for space symbols,
		 * which exist only when spaceCount is non-zero.
		 */
		public void load(int startPos, int len, ITextShape doc) {
			CharSequence text = doc.getText(startPos, len);
			int tabIndex = 0;
			int spaceCount = 0;
			spaceToAdd = 0;
			for (int i = 0; i < text.length(); i++) {
				char ch = text.charAt(i);
				if (loadSpaces && ch == ' ') {
					SpecialSymbol symbol = new SpecialSymbol();
					symbol.position = startPos + i;
					symbol.type = SpecialSymbol.SPACE;
					symbols.add(symbol);
					spaceCount++;
				} else if (ch == '\t') {
					SpecialSymbol symbol = new SpecialSymbol();
					symbol.position = startPos + i;
					symbol.type = SpecialSymbol.TAB;
					symbol.index = tabIndex;
					tabIndex++;
					symbols.add(symbol);
				}
			}
			spaceToAdd = emptySpace / spaceCount;
		}

		/**
		 * Offset of the symbol under the cursor without consuming it, or -1 once every symbol has
		 * been returned.
		 */
		protected int getNextSymbolPosition() {
			return symbols.size() <= index ? -1 : symbols.get(index).position;
		}

		protected void setLoadSpaces(boolean loadSpaces) {
			this.loadSpaces = loadSpaces;
		}

		protected void restart() {
			index = 0;
		}

		/**
		 * Returns the symbol under the cursor and advances past it; null after the last one.
		 */
		protected SpecialSymbol next() {
			SpecialSymbol result = null;
			if (symbols.size() > index) {
				result = symbols.get(index);
				index++;
			}
			return result;
		}

		protected void setEmptySpace(float empty) {
			emptySpace = empty;
		}
	}

	private SpecialSymbols _symbolsInRow;

	/**
	 * Mutable holder so getLeftRowOffset can hand the bullet width back to drawRow alongside its
	 * return value.
	 */
	private class FloatRef {
		float value;
	}

	private ParagraphPropertiesGetter _paragraphGetter;
	private SpanPropertiesGetter _spanGetter;

	/**
	 * Writes into res the unit normal of the segment, its direction turned a quarter turn as
	 * (y1-y2, x2-x1). Axis-aligned cases use signum instead of hypot: (0,0)-(10,0) gives xd 0, yd
	 * 10, so res becomes (0,1). A zero-length segment yields (0,0).
	 */
	private static void calcNormalVector(float x1, float y1, float x2,
			float y2, float[] res) {
		float xd = y1 - y2;
		float yd = x2 - x1;
		if (xd == 0) {
			yd = Math.signum(yd);
		} else if (yd == 0) {
			xd = Math.signum(xd);
		} else {
			float d = (float) Math.hypot(xd, yd);
			xd = xd / d;
			yd = yd / d;
		}
		res[0] = xd;
		res[1] = yd;
	}

	/**
	 * Only stores references and builds helpers; TextDrawer is created from the context's font
	 * object and both property getters share the given list properties getter.
	 */
	public Drawer(final Rectangle viewBounds, final GraphicsContext gc,
			final BaseBox rootBox, T document, ColorScheme colorScheme,
			ListPropertiesGetter lpg) {
		graphicsContext = gc;
		this.viewBounds = viewBounds;
		root = rootBox;
		cs = colorScheme;
		this.document = document;
		textDrawer = new TextDrawer(gc.getFont());
		_paint = new Paint();

		_symbolsInRow = new SpecialSymbols();
		_paragraphGetter = new ParagraphPropertiesGetter(lpg);
		_spanGetter = new SpanPropertiesGetter(lpg);
	}
	
	/**
	 * Drops the context, document and root box, so draw must not be called afterwards.
	 */
	public void onDestroy() {
		graphicsContext = null;
		document = null;
		root = null;
	}

	/** 绘制 */
	public void draw(final int x, final int y, final int rootStart,
			Canvas canvas) {

		// Stored before any row is drawn because every drawing helper reads the canvas field
		// rather than a parameter.
		this.canvas = canvas;
		this.textDrawer.setCanvas(canvas);
		// The root's first child must be a vertical layout iterator yielding RowBox items, or the
		// casts fail. Rows are stacked by summing heights: rows 20 and 24 high are drawn at y and
		// y + 20. rootStart shifts the iterator's offsets into document offsets.
		VerticalLayoutBox.VerticalLayoutIterator childIt = (VerticalLayoutBox.VerticalLayoutIterator) root
				.GetChild(0);

		int height = 0;
		while (childIt.hasNext()) {
			RowBox row = (RowBox) childIt.next();
			drawRow(row, x, y + height, childIt.getTextOffset() + rootStart);
			height += row.Height();
		}
	}

	@SuppressWarnings("unused")
	private void drawRowNew(final RowBox row, final int x, final int y,
			final int rowTextStartOffset) {

		initParagraphStyleSpanProps(rowTextStartOffset);
		ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer = new ParagraphPropertiesGetter.ParagraphIndentMeasurer(
				_paragraphGetter);
		_paragraphGetter.isRightToLeft();

		float drawStart = x;

		// Draw bullet
		boolean isFirstRowInParagraph = _paragraphGetter
				.isParagraphStart(rowTextStartOffset);

		if (isFirstRowInParagraph) {
			ListItemInfo bullet = row.getListItemInfo();
			if (bullet != null) {
				// Draw the bullet
				_paragraphGetter.setListSpanPropsInGc(graphicsContext, cs);
				float bulletWidth = ListUtils.getListItemTextWidth(bullet,
						graphicsContext, _paragraphGetter);
				indentMeasurer.setTextBulletWidth(graphicsContext
						.getEMUSInPixel(bulletWidth));

				drawStart += indentMeasurer.getFirstRowStart(graphicsContext);

				String bulletText = ListUtils.getListItemText(bullet,
						_paragraphGetter);
				float baseline = row.getBaseLineOffset() + y;
				float bulletX = x + indentMeasurer.getTextBulletStart(graphicsContext);

				textDrawer.DrawText(bulletText, bulletX, baseline);
			} else {
				// If no list info, just calculate the indent
				drawStart += indentMeasurer.getFirstRowStart(graphicsContext);
			}
		} else {
			drawStart += indentMeasurer.getOtherRowStart(graphicsContext);
		}

		int spanLength;
		int currentTextOffset = rowTextStartOffset;
		int endTextPos = rowTextStartOffset + row.Length();

		while (currentTextOffset < endTextPos) {
			_spanGetter.init(document, _paragraphGetter, currentTextOffset);
			spanLength = _spanGetter.getSpanEnd() - currentTextOffset + 1;

			if (currentTextOffset + spanLength > endTextPos) {
				spanLength = endTextPos - currentTextOffset;
			}

			drawStart += drawSpanNew(row, currentTextOffset, spanLength,
					drawStart, y);
			currentTextOffset += spanLength;
		}
	}

	@SuppressWarnings("unused")
	private float drawSpanNew(RowBox row, int spanStartOffset, int spanLength,
			float drawX, float drawY) {

		CharSequence spanText = getSpanText(spanStartOffset, spanLength);
		_spanGetter.setSpanPropsInGc(graphicsContext, cs);

		final float textWidth = graphicsContext.getFont().getTextAdvance(
				spanText);

		textDrawer.drawText(spanText, 0, spanText.length(), drawX, drawY
				+ row.getBaseLineOffset());

		return textWidth;
	}

	/**
	 * Draws one row at (x, y) whose text starts at textOffset. Order matters: symbols are cleared,
	 * the paragraph getter is loaded, getLeftRowOffset computes the start and configures
	 * justification, the bullet is drawn, symbols are loaded, then text is drawn piece by piece.
	 */
	private void drawRow(RowBox row, int x, int y, int textOffset) {
		_symbolsInRow.clean();
		initParagraphStyleSpanProps(textOffset);
		ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer = new ParagraphPropertiesGetter.ParagraphIndentMeasurer(
				_paragraphGetter);
		final boolean rtol = _paragraphGetter.isRightToLeft();
		// Receives the bullet width from getLeftRowOffset; it stays 0 for rows that are not the
		// first of a paragraph or have no list item.
		FloatRef listWrapWidth = new FloatRef();

		float offsetX = getLeftRowOffset(row, textOffset, _symbolsInRow,
				listWrapWidth, indentMeasurer);
	
		float drawX = x + offsetX;

		int rowStart = textOffset;
		// Only getLengthWithoutSpaces characters are scanned and drawn, so justification spreads
		// empty space over the spaces inside that range alone.
		int endDraw = textOffset + row.getLengthWithoutSpaces();

		// offsetX already includes the bullet width, so subtracting it puts the bullet in the gap
		// reserved before the text; right-to-left rows add it instead.
		if (rtol) {
			drawListItem(drawX + listWrapWidth.value, y, row, textOffset);
		} else {
			drawListItem(drawX - listWrapWidth.value, y, row, textOffset);
		}

		// Must follow getLeftRowOffset, which turns on space loading and sets the empty width for
		// justified paragraphs.
		_symbolsInRow.load(rowStart, endDraw - rowStart, document);

		// Underline run state: style being collected, largest offset below the row top, summed
		// per-character thickness and character count (averaged when drawn), and the x positions
		// where the underline color changes.
		SpanStyle.UnderlineType underlineType = SpanStyle.UnderlineType.NONE;
		int underlineOffset = 0;
		float underlineHeight = 0.0f;
		int underlineSymbolsCount = 0;
		int[] underlineColors = getTempUnderlineColorsArray(endDraw
				- rowStart);
		float[] underlineXOffsets = getTempUnderlineOffsetsArray(endDraw
				- rowStart);

		int numXOffsets = 0;
		int offset = rowStart;
		int spanLength = 0;
		_spanGetter.init(document, _paragraphGetter, offset);
		BooleanRef addXRef = TypeRef.of(false);
		boolean getNextSpan = true;
		int symbolPos = _symbolsInRow.getNextSymbolPosition();

		// Each pass draws either part of the current span, cut at the next symbol or row end, or
		// one symbol. Example: span covers offsets 10..19, row ends at 25, tab at 14: pass one
		// draws 10..13 and keeps the span (getNextSpan false), pass two draws the tab, pass three
		// draws 15..19, leaving spanLength 0.
		while (offset < endDraw) {
			if (getNextSpan) {
				_spanGetter.init(document, _paragraphGetter, offset);
				spanLength = _spanGetter.getSpanEnd() - offset + 1;
			}
			boolean addX = true;
			float spanWidth;
			int charsToDraw;
			if (symbolPos != offset) {
				charsToDraw = spanLength;
				if (offset + charsToDraw > endDraw) {
					charsToDraw = endDraw - offset;
				}
				if (symbolPos < (offset + charsToDraw)
						&& symbolPos > offset) {
					charsToDraw = symbolPos - offset;
					getNextSpan = false;
				}
				spanWidth = drawSpan(row, textOffset, drawX, y, offset,
						charsToDraw);
			} else {
				// A symbol always consumes one character; for right-to-left tabs drawSymbol clears
				// addXRef so x moves left.
				charsToDraw = 1;
				spanWidth = drawSymbol(_symbolsInRow.next(), row, textOffset,
						drawX, y, offset, addXRef, offsetX);
				addX = addXRef.value;
				symbolPos = _symbolsInRow.getNextSymbolPosition();
			}
			// Read after drawing, so these describe the span the piece belongs to.
			SpanStyle.UnderlineType spanUnderlineType = _spanGetter.getUnderlineType();
			int spanBaseline = _spanGetter.getBaseline();
			int underlineColor = _spanGetter.getUnderlineColor(cs);

			// draw underline for previous span if need
			if (underlineType != SpanStyle.UnderlineType.NONE) {
				if (underlineType != spanUnderlineType || spanBaseline > 0) {
					drawUnderline(drawX, underlineType, y + underlineOffset,
							underlineHeight / underlineSymbolsCount,
							underlineColors, underlineXOffsets, numXOffsets);
					underlineType = SpanStyle.UnderlineType.NONE;
				}
			}

			// A different style starts a fresh run with zeroed accumulators.
			if (spanUnderlineType != underlineType) {
				underlineType = spanUnderlineType;
				underlineHeight = 0.0f;
				underlineSymbolsCount = 0;
				underlineOffset = 0;
				numXOffsets = 0;
			}

			// Offset is the largest baseline-plus-half-descent seen in the run; thickness is
			// averaged per character: 3 characters at descent 8 add 6, 2 at descent 12 add 6,
			// giving 12 / 5 = 2.4.
			if (underlineType != SpanStyle.UnderlineType.NONE) {
				float descent = graphicsContext.getFont().getTextDescent();
				int uo = (int) (row.getBaseLineOffset() + descent / 2);
				if (underlineOffset < uo)
					underlineOffset = uo;
				underlineHeight += descent / 4 * charsToDraw;
				underlineSymbolsCount += charsToDraw;
				// A color entry is added only when the color differs from the previous one,
				// recording the x where it begins; at most one entry is added per pass.
				if (numXOffsets == 0
						|| underlineColors[numXOffsets - 1] != underlineColor) {
					underlineColors[numXOffsets] = underlineColor;
					underlineXOffsets[numXOffsets] = drawX;
					numXOffsets++;
				}
			}
			
			// Right-to-left tabs move drawX leftwards by their width.
			if (addX) {
				drawX += spanWidth;
			} else {
				drawX -= spanWidth;
			}
			offset += charsToDraw;
			// Once the current span is used up, the next pass re-initialises the span getter at
			// the new offset.
			spanLength -= charsToDraw;
			if (spanLength <= 0)
				getNextSpan = true;
		}
		// Draws the run still open at the end of the row, up to the final drawX.
		if (underlineType != SpanStyle.UnderlineType.NONE) {
			drawUnderline(drawX, underlineType, y + underlineOffset,
					underlineHeight / underlineSymbolsCount, underlineColors,
					underlineXOffsets, numXOffsets);
		}
	}

	/** 画基于Row的列表（如果有） */
	private void drawListItem(float x, float y, RowBox rowbox, int textOffset) {
		// Rows without list info draw nothing. The bullet uses the list's span properties, which
		// overwrite the context font; drawSpan and drawSymbol set span properties again before
		// drawing text.
		ListItemInfo listInfo = rowbox.getListItemInfo();
		if (listInfo != null) {
			String text = ListUtils.getListItemText(listInfo,
					_paragraphGetter);
			float baseline = y + rowbox.getBaseLineOffset();
			_paragraphGetter.setListSpanPropsInGc(graphicsContext, cs);
			textDrawer.DrawText(text, x, baseline);
		}
	}

	/** 在绘制每一行前，先把反复用到的样式初始化一下 */
	private void initParagraphStyleSpanProps(int startTextOffsetOfBox) {
		_paragraphGetter.init(document, startTextOffsetOfBox);
	}

	/**
	 * Returns the x of the row's first character relative to x: left margin plus first-line indent
	 * on a paragraph's first row, converted with getPixelInEMUSExtract, plus an alignment shift,
	 * plus bullet width. Center with margins 10 px, view width 200, row width 150, no bullet:
	 * rightOffset = 200 - 10 - 10 = 180, add = (180 - 150) / 2 = 15, result 25.
	 */
	private float getLeftRowOffset(RowBox row, int rowStart,
			SpecialSymbols symbols, FloatRef listWrapWidth,
			ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer) {

		// Read before the re-initialisation below; drawRow already initialised the getter at the
		// same offset.
		boolean rtol = _paragraphGetter.isRightToLeft();
		ParagraphStyle.Alignment align = _paragraphGetter.getAlignment();

		initParagraphStyleSpanProps(rowStart);

		int leftOffset = _paragraphGetter.getLeftMargin();
		if (_paragraphGetter.isParagraphStart(rowStart)) {
			leftOffset += _paragraphGetter.getFirstLineIndent();

			ListItemInfo listItemInfo = row.getListItemInfo();
			if (listItemInfo != null) {
				listWrapWidth.value = ListUtils.getListItemTextWidth(
						listItemInfo, graphicsContext, _paragraphGetter);
			}
		}

		float offsetX = graphicsContext.getPixelInEMUSExtract(leftOffset);

		float width = viewBounds.getWidth();
		float rightOffset = width - offsetX
				- graphicsContext.getPixelInEMUSExtract(_paragraphGetter
						.getRightMargin());

		// For right-to-left rows the start is measured from the other side: with the margins
		// above, 180 - 10 gives 170, and the shift is later subtracted.
		if (rtol) {
			offsetX = rightOffset - offsetX;
		}

		float add = 0;
		switch (align) {
		case Center:
			add = (rightOffset - row.Width() - listWrapWidth.value)
					/ (float) 2;
			break;

		// Right alignment with the same numbers gives add 30 and offset 40, so the text ends at
		// 190, the right margin.
		case Right:
			add = rightOffset - row.Width() - listWrapWidth.value;
			break;
		// Justified rows get no shift; the leftover width goes to the symbol list, which spreads
		// it over the row's spaces when loaded.
		case Justified:
		case JustifiedLow:
			symbols.setLoadSpaces(true);
			symbols.setEmptySpace(rightOffset - row.Width()
					- listWrapWidth.value);
			break;
		case Left:
		default:
			break;
		}

		if (listWrapWidth != null) {
			listWrapWidth.value = listWrapWidth.value;
		}
		// The bullet width is always added so text starts after the bullet; drawRow subtracts it
		// again to place the bullet.
		add += listWrapWidth.value;

		if (rtol) {
			offsetX -= add;
		} else {
			offsetX += add;
		}

		return offsetX;
	}

	private void setColor(int color) {
		_paint.setColor(color);
	}

	private void setStrokeWidth(float sw) {
		_paint.setStrokeWidth(sw);
	}

	private CharSequence getSpanText(int offset, int length) {
		return document.getText(offset, length);
	}

	private void drawLine(float startX, float startY, float stopX, float stopY) {
		_paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(startX, startY, stopX, stopY, _paint);
	}

	/**
	 * Draws with 1.5 times the stroke rounded up (2 becomes 3) and restores the previous width
	 * afterwards.
	 */
	private void drawThickLine(float x1, float y1, float x2, float y2) {
		final float sw = _paint.getStrokeWidth();
		_paint.setStrokeWidth((float) Math.ceil(sw * 1.5f));
		drawLine(x1, y1, x2, y2);
		_paint.setStrokeWidth(sw);
	}

	/**
	 * Two strokes each two thirds of the current width (minimum 1), shifted that same distance
	 * along the normal to either side: stroke 3 gives two 2 px lines at +2 and -2 px.
	 */
	private void drawDoubleLine(float x1, float y1, float x2, float y2) {
		final float originalStroke = _paint.getStrokeWidth();
		float h23 = originalStroke * (2.0f / 3);
		if (h23 < 1)
			h23 = 1;
		float tempArray[] = new float[6];

		calcNormalVector(x1, y1, x2, y2, tempArray);
		tempArray[0] *= h23;
		tempArray[1] *= h23;

		_paint.setStrokeWidth(h23);
		drawLine(x1 + tempArray[0], y1 + tempArray[1], x2 + tempArray[0], y2
				+ tempArray[1]);
		drawLine(x1 - tempArray[0], y1 - tempArray[1], x2 - tempArray[0], y2
				- tempArray[1]);
		_paint.setStrokeWidth(originalStroke);
	}

	/**
	 * Builds a wave from (x1,y1) to (x2,y2) out of k equal cubic segments, each swinging above
	 * then below the line. k = round(length / (2 * 1.5 * 1.8 * strokeWidth)), at least 1: length
	 * 100 and stroke 2 give horizontal distance 5.4, k = round(100 / 10.8) = 9, each segment about
	 * 11.1 long. Returns null for a zero-length line.
	 */
	private Path constructWave(float x1, float y1, float x2, float y2,
			float strokeWidth) {
		final float xd = x2 - x1;
		final float yd = y2 - y1;
		float lineLength;
		if (xd == 0) {
			if (yd == 0)
				return null;
			lineLength = Math.abs(yd);
		} else if (yd == 0) {
			lineLength = Math.abs(xd);
		} else {
			lineLength = (float) Math.hypot(xd, yd);
		}

		final float controlPointsVDistance = 1.8f * strokeWidth;
		final float controlPointsHDistance = 1.5f * controlPointsVDistance;
		int k = Math.round(lineLength / (2 * controlPointsHDistance));
		if (k == 0)
			k = 1;
		float controlPointsDistance = lineLength / (k * 2.0f);

		float tempArray[] = new float[6];
		// One segment along +x: two control points at plus and minus the vertical distance and an
		// end point two control distances ahead.
		tempArray[0] = controlPointsDistance;
		tempArray[1] = controlPointsVDistance;
		tempArray[2] = controlPointsDistance;
		tempArray[3] = -controlPointsVDistance;
		tempArray[4] = controlPointsDistance + controlPointsDistance;
		tempArray[5] = 0;

		// Sloped lines rotate the segment by the line's sine and cosine; vertical lines swap x and
		// y; horizontal lines use it as is.
		if (xd != 0) {
			if (yd != 0)// xd!=0 && yd!=0
			{
				Matrix m = new Matrix();
				m.setSinCos(yd / lineLength, xd / lineLength);
				m.mapPoints(tempArray);
			}
		} else// xd==0 && yd!=0
		{
			float tmp = tempArray[0];
			tempArray[0] = tempArray[1];
			tempArray[1] = tmp;

			tmp = tempArray[2];
			tempArray[2] = tempArray[3];
			tempArray[3] = tmp;

			tmp = tempArray[4];
			tempArray[4] = tempArray[5];
			tempArray[5] = tmp;
		}

		Path waveSegment = new Path();
		waveSegment.cubicTo(tempArray[0], tempArray[1], tempArray[2],
				tempArray[3], tempArray[4], tempArray[5]);
		Path completeWave = new Path();
		float offsetx = x1;
		float offsety = y1;
		// The do-while adds at least one segment, each copy starting where the previous one ended.
		do {
			completeWave.addPath(waveSegment, offsetx, offsety);
			offsetx += tempArray[4];
			offsety += tempArray[5];
		} while (--k > 0);
		return completeWave;
	}

	/**
	 * Stroke width below 1 is raised to 1 for the wave's amplitude; the paint keeps its own width.
	 */
	private void drawWave(float x1, float y1, float x2, float y2) {
		float sw = _paint.getStrokeWidth();
		if (sw < 1)
			sw = 1;
		Path wave = constructWave(x1, y1, x2, y2, sw);
		if (wave != null) {
			_paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(wave, _paint);
		}
	}

	/**
	 * Builds one wave from half the stroke width (minimum 1), draws it shifted +h2 along the
	 * normal, then moves it by -2 * h2 to draw the copy at -h2.
	 */
	private void drawDoubleWave(float x1, float y1, float x2, float y2) {
		float originalStroke = _paint.getStrokeWidth();
		float h2 = originalStroke / 2;
		if (h2 < 1)
			h2 = 1;
		Path wave = constructWave(x1, y1, x2, y2, h2);
		if (wave != null) {
			float tempArray[] = new float[6];

			calcNormalVector(x1, y1, x2, y2, tempArray);
			tempArray[0] *= h2;
			tempArray[1] *= h2;
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setStrokeWidth(h2);
			wave.offset(tempArray[0], tempArray[1]);
			canvas.drawPath(wave, _paint);
			wave.offset(-2.f * tempArray[0], -2.f * tempArray[1]);
			canvas.drawPath(wave, _paint);
			_paint.setStrokeWidth(originalStroke);
		}
	}

	/**
	 * Wave shape uses half the stroke (1 when the stroke is under 2), but it is drawn at 1.5 times
	 * the stroke and the width is then restored.
	 */
	private void drawThickWave(float x1, float y1, float x2, float y2) {
		float sw = _paint.getStrokeWidth();

		float sw1 = sw >= 2.0f ? sw / 2 : 1;
		Path wave = constructWave(x1, y1, x2, y2, sw1);

		if (wave != null) {
			_paint.setStyle(Paint.Style.STROKE);
			_paint.setStrokeWidth(sw * 1.5f);
			canvas.drawPath(wave, _paint);
			_paint.setStrokeWidth(sw);
		}

	}

	/**
	 * The pattern is scaled by stroke width and rounded up: DASH {4,3} at stroke 1.5 becomes
	 * {6,5}. The scratch array is chosen by pattern length, and the previous path effect is
	 * restored after drawing.
	 */
	private void drawIntervalsLine(float x1, float y1, float x2, float y2,
			float[] intervals) {
		float[][] scaledIntervals = new float[7][];
		scaledIntervals[2] = new float[2];
		scaledIntervals[4] = new float[4];
		scaledIntervals[6] = new float[6];
		float[] scaled = scaledIntervals[intervals.length];

		final float sw = _paint.getStrokeWidth();
		int i = scaled.length;
		do {
			--i;
			scaled[i] = (float) Math.ceil(intervals[i] * sw);
		} while (i > 0);

		PathEffect oldEffect = _paint.getPathEffect();
		_paint.setPathEffect(new DashPathEffect(scaled, 0));
		drawLine(x1, y1, x2, y2);
		_paint.setPathEffect(oldEffect);
	}

	/**
	 * Same dash pattern drawn at 1.5 times the stroke rounded up, restoring the width afterwards.
	 */
	private void drawIntervalsThickLine(float x1, float y1, float x2, float y2,
			float[] intervals) {
		final float sw = _paint.getStrokeWidth();
		_paint.setStrokeWidth((float) Math.ceil(sw * 1.5f));
		drawIntervalsLine(x1, y1, x2, y2, intervals);
		_paint.setStrokeWidth(sw);
	}

	/**
	 * Draws one segment per color entry, from its start to the next entry's start, the last ending
	 * at endX: offsets {10, 50} with endX 80 draw 10–50 in the first color and 50–80 in the
	 * second.
	 */
	private void drawUnderline(float endX, SpanStyle.UnderlineType type, int y,
			float height, int[] colors, float[] offsets, int numOffsets) {
		setStrokeWidth(height);
		for (int i = 0; i < numOffsets; ++i) {
			setColor(colors[i]);
			float ex = endX;
			if (i < numOffsets - 1)
				ex = offsets[i + 1];
			drawUnderline(offsets[i], y, ex, y, type);
		}
	}

	/**
	 * NONE draws nothing and any type not listed here falls to a plain solid line.
	 */
	private void drawUnderline(float x1, float y1, float x2, float y2,
			SpanStyle.UnderlineType style) {
		switch (style) {
		case NONE:
			break;
		case DOUBLE:
			drawDoubleLine(x1, y1, x2, y2);
			break;
		case THICK:
			drawThickLine(x1, y1, x2, y2);
			break;
		case DOTTED:
			drawIntervalsLine(x1, y1, x2, y2, LINE_INTERVALS_DOT);
			break;
		case DASHED:
			drawIntervalsLine(x1, y1, x2, y2, LINE_INTERVALS_DASH);
			break;
		case DOT_DASH:
			drawIntervalsLine(x1, y1, x2, y2, LINE_INTERVALS_DOT_DASH);
			break;
		case DOT_DOT_DASH:
			drawIntervalsLine(x1, y1, x2, y2, LINE_INTERVALS_DOT_DOT_DASH);
			break;
		case DASHED_LONG:
			drawIntervalsLine(x1, y1, x2, y2, LINE_INTERVALS_DASH_LONG);
			break;
		case WAVE:
			drawWave(x1, y1, x2, y2);
			break;
		case WAVE_DOUBLE:
			drawDoubleWave(x1, y1, x2, y2);
			break;
		case WAVE_THICK:
			drawThickWave(x1, y1, x2, y2);
			break;
		case DOT_DOT_DASH_THICK:
			drawIntervalsThickLine(x1, y1, x2, y2, LINE_INTERVALS_DOT_DOT_DASH);
			break;
		case DOT_DASH_THICK:
			drawIntervalsThickLine(x1, y1, x2, y2, LINE_INTERVALS_DOT_DASH);
			break;
		case DASHED_THICK:
			drawIntervalsThickLine(x1, y1, x2, y2, LINE_INTERVALS_DASH);
			break;
		case DASHED_LONG_THICK:
			drawIntervalsThickLine(x1, y1, x2, y2, LINE_INTERVALS_DASH_LONG);
			break;
		case DOTTED_THICK:
			drawIntervalsThickLine(x1, y1, x2, y2, LINE_INTERVALS_DOT);
			break;
		default:
			drawLine(x1, y1, x2, y2);
			break;
		}
	}

	/**
	 * 画一个span
	 * 
	 * @param rowbox
	 *            span所属的行
	 * @param startTextOffsetOfBox
	 *            span行起始偏移
	 * @param startXOffset
	 *            横坐标
	 * @param startYOffset
	 *            纵坐标
	 * @param textOffsetForDraw
	 *            span起始偏移
	 * @param drawingLength
	 *            span字符长度
	 * @return 文字绘制宽度
	 */
	private float drawSpan(RowBox rowbox, int startTextOffsetOfBox, float startXOffset,
			int startYOffset, int textOffsetForDraw, int drawingLength) {

		float actualStartYOffset = startYOffset + rowbox.getBaseLineOffset(); // 实际的行基线高度

		// 需要绘制的文字
		CharSequence charsequence = getSpanText(textOffsetForDraw, drawingLength);
		// Span style is applied to the font before measuring, so the width matches this span's
		// size; the background is filled before the text so the text lies on top.
		_spanGetter.setSpanPropsInGc(graphicsContext, cs);
		// 计算文字绘制宽度
		final float textWidth = graphicsContext.getFont().getTextAdvance(charsequence);

		// 绘制文字背景色
		drawSpanBackColor(rowbox, startTextOffsetOfBox, startXOffset, actualStartYOffset, textWidth);

		// 绘制文字
		textDrawer.drawText(charsequence, 0, charsequence.length(), startXOffset, actualStartYOffset);
		return textWidth;
	}

	/**
	 * Row whose tallest-span metrics are held in the two fields below; they are recalculated only
	 * when a different row box arrives.
	 */
	private RowBox _lastCalculatetRowMaxSpan;

	private float _maxSpanAscent;
	private float _maxSpanDescent;

	private void drawSpanBackColor(RowBox rowbox, int startTextOffsetOfBox,
			float startXOffset, float actualStartYOffset, float textWidth) {
		// A background equal to DEFAULT_BACK_COLOR is not drawn. Others fill from baseline minus
		// the row's largest ascent to baseline plus its descent, widened by 0.5 px and truncated,
		// so every span in a row shares one band height.
		int backColor = _spanGetter.getBackColor();
		if (backColor != DEFAULT_BACK_COLOR) {
			calculateMaxSpanInRow(rowbox, startTextOffsetOfBox);
			Rect brect = new Rect();
			brect.left = (int) startXOffset;
			brect.top = (int) (actualStartYOffset - _maxSpanAscent -0.5f);
			brect.right = (int) (startXOffset + textWidth); 
			brect.bottom = (int) (_maxSpanDescent + actualStartYOffset+0.5f);
			fillRect(brect, backColor);
		}
	}

	/**
	 * A fresh Paint keeps the fill free of _paint's stroke width and dash effect; flags 0 turns
	 * off anti-aliasing.
	 */
	private void fillRect(Rect rect, int backColor) {
		Paint paint = new Paint();
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backColor);
		canvas.drawRect(rect, paint);
	}

	/**
	 * Walks the row's spans from its start, keeping the first span with the largest font size
	 * (strict comparison, so sizes 12, 18, 18 pick the first 18), and reads its ascent and
	 * descent. The span getter and context font are then put back at the saved position, because
	 * drawRow continues from that span state.
	 */
	private void calculateMaxSpanInRow(RowBox rowbox, int startTextOffsetOfBox) {
		// 如果两次调用该方法的rowbox是同一个，就没必要再取一次最大span了
		if (_lastCalculatetRowMaxSpan != rowbox) {
			int textOffsetStartBackup = _spanGetter.getPosition();//记下之前设置正确span的位置
			
			int boxLength = startTextOffsetOfBox + rowbox.Length(); // box结束位置
			int fontsize = -1; // 最大字号
			int fontsizeTmp; // 当前字号
			int len; // 文字长度
			int textOffsetStart = startTextOffsetOfBox;
			do {
				_spanGetter.init(document, _paragraphGetter, startTextOffsetOfBox);
				len = _spanGetter.getSpanEnd() - startTextOffsetOfBox + 1; // span
																		// 字符数
				fontsizeTmp = _spanGetter.getFontSize();
				if (fontsizeTmp > fontsize) {
					fontsize = fontsizeTmp;
					textOffsetStart = startTextOffsetOfBox;
				}
				startTextOffsetOfBox += len;
			} while (startTextOffsetOfBox < boxLength);
			_spanGetter.init(document, _paragraphGetter, textOffsetStart);
			_spanGetter.setSpanPropsInGc(graphicsContext, cs);
			_maxSpanAscent = graphicsContext.getFont().getTextAscent();// 获得上升值
			_maxSpanDescent = graphicsContext.getFont().getTextDescent();// 获得文字下降高度
			
			_spanGetter.init(document, _paragraphGetter, textOffsetStartBackup);//还原先前的位置
			_spanGetter.setSpanPropsInGc(graphicsContext, cs);//设置正确的样式
			
			_lastCalculatetRowMaxSpan = rowbox;
		}
	}

	/**
	 * Spaces advance by a space's width plus the justify extra and draw background, strike and a
	 * space. Tabs take their width from the paragraph's tab stops for the current position;
	 * right-to-left tabs move the box left of drawX and clear addXRef so drawRow steps left.
	 */
	private float drawSymbol(SpecialSymbol specialsymbol, RowBox row,
			int rowStartTextOffset, float drawX, float drawY, int symbolPosition,
			BooleanRef addXRef, float offsetX) {
		
		boolean rtol = _paragraphGetter.isRightToLeft();
		float baseline = drawY + row.getBaseLineOffset();
		float advance = 0;
		
		addXRef.value = true;
		_spanGetter.setSpanPropsInGc(graphicsContext, cs);
		if (specialsymbol.type == SpecialSymbol.SPACE) {
			advance = graphicsContext.getFont().getTextAdvance(SPACE_STR)
					+ _symbolsInRow.spaceToAdd;
			drawSpanBackColor(row, rowStartTextOffset, drawX, baseline, advance);
			drawSpanStrike(drawX, baseline, advance);
			textDrawer.drawText(SPACE_STR,0,SPACE_STR.length(),drawX,baseline);
		} else if (specialsymbol.type == SpecialSymbol.TAB) {
			// Re-loads paragraph properties at the row start before asking for the margin and tab
			// width.
			initParagraphStyleSpanProps(rowStartTextOffset);
			advance = getRowMargin(rowStartTextOffset);
			advance = _paragraphGetter.getTabWidth(_startX + drawX - offsetX
					+ advance, graphicsContext);
			if (rtol) {
				drawX -= advance;
				addXRef.value = false;
			}
			drawSpanBackColor(row, rowStartTextOffset, drawX, baseline, advance);
			drawSpanStrike(drawX, baseline, advance);
		}
		return advance;
	}

	/**
	 * Draws only the strike line when the current font style has strike-through; no glyphs.
	 */
	private void drawSpanStrike(float x, float y, float width) {
		if (graphicsContext.getFont().getStriked() != SpanStyle.StrikeThroughType.None) {
			textDrawer.DrawStrikeOnly(x, y, width);
		}
	}

	private int _startX;

	/**
	 * Left margin plus first-line indent when position is the paragraph's first character,
	 * converted to pixels and rounded to nearest by adding 0.5 before truncating.
	 */
	private int getRowMargin(int position) {
		initParagraphStyleSpanProps(position);
		int paragraphBegin = _paragraphGetter.getParagraphBegin();
		int leftMargin = _paragraphGetter.getLeftMargin();
		if (paragraphBegin == position) {
			leftMargin += _paragraphGetter.getFirstLineIndent();
		}

		return (int) (0.5 + graphicsContext.getPixelInEMUSExtract(leftMargin));
	}

}
