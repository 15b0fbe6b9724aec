/*
 * Turns a cell's plain or rich text into an Android Spannable styled from workbook fonts, lays it
 * out into a StaticLayout and paints it aligned inside the cell rectangle. setText or setRichText
 * must run before draw, because CreateLayout measures _text. draw, drawMergedCell and drawPrv
 * share _cachedLayout and _cachedWidth, and the layout is rebuilt only when the target width
 * differs from the width it was built for. A merged region is painted once, from its top-left
 * cell, over the whole merged rectangle. When panes are frozen, that rectangle is split into
 * clipped pieces, and each piece is shifted by the scroll offset that applies to it.
 */
package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region.Op;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

/**
 * Extends the styled drawer, whose draw runs first; the merge, cell, _style and palette fields
 * read here are not declared in this class.
 */
public class RichTextCellDrawer extends StyledCellDrawer {
	/**
	 * Styled text built by setText or setRichText; it stays null until one of them is called.
	 */
	Spannable _text;

	/**
	 * Base paint of the cached layout, recreated on every CreateLayout; the color and text
	 * appearance spans override its black and its typeface and size.
	 */
	TextPaint _painter;
	/**
	 * Layout reused across draws; drawPrv dereferences it without a check, so every caller builds
	 * it first.
	 */
	Layout _cachedLayout = null;
	/**
	 * Bounds width the cached layout was built for, compared with the current width to decide
	 * whether to rebuild.
	 */
	int _cachedWidth = 0;

	@Override
	public void draw(Canvas canvas, Paint paint, Rect bounds,
			TableView tableview) {
		// The superclass paints first, so the text is drawn over whatever it produced.
		super.draw(canvas, paint, bounds, tableview);

		// For a merged cell only the top-left cell draws, and it covers the whole merged area; the
		// other cells of the region draw no text, and nothing is drawn without a table view
		// because the screen coordinates come from it.
		if (merge != null) {
			if (cell != null) {
				int rowIdx = cell.getRowIndex();
				int colIdx = cell.getColumnIndex();

				if (rowIdx == merge.getFirstRow()
						&& colIdx == merge.getFirstColumn()) {
					if (tableview == null) {
						return;
					}
					drawMergedCell(canvas, paint, bounds, tableview);
				}
			}

		} else {
			if (_cachedLayout != null) {
				if (_cachedWidth != bounds.width()) {
					_cachedLayout = null;
					CreateLayout(bounds);
				}
			} else {
				CreateLayout(bounds);
			}
			
			Rect oldClip = canvas.getClipBounds();
			// Passing false means the returned flag is true only when drawPrv narrowed the clip
			// itself (alignment 4), and only then is the saved clip put back.
			boolean clipset = drawPrv(bounds, canvas, false);
			if( clipset ) {
				canvas.clipRect(oldClip, Op.REPLACE);
			}
		}
	}

	@Override
	public CharSequence getText() {
		return _text;
	}

	public void setRichText(HSSFRichTextString text, HSSFWorkbook workBook,
			UnitsConverter uc) {
		_text = createSpannable(text, workBook, uc);
	}

	public void setText(String text, HSSFWorkbook workBook, UnitsConverter uc) {
		_text = createSpannableFromString(text, workBook, uc);
	}

	/**
	 * With no cell style the whole string only gets black; otherwise the style's font supplies
	 * face, size, color and decorations for every character.
	 */
	private Spannable createSpannableFromString(String str,
			HSSFWorkbook workBook, UnitsConverter uc) {

		SpannableStringBuilder builder = new SpannableStringBuilder(str);

		// Set default font of the complete string.
		if (_style == null) {
			// Set font color.
			builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					builder.length(), 0);
		} else {
			final HSSFFont font = HSSFStyleGetter.getFont(_style, workBook);
			SetFontForRange(builder, 0, builder.length(), font, uc);
		}
		return builder;
	}

	/**
	 * Applies the same default styling first, then each formatting run adds spans from its own
	 * workbook font over its character range.
	 */
	private Spannable createSpannable(HSSFRichTextString str,
			HSSFWorkbook workBook, UnitsConverter uc) {

		SpannableStringBuilder builder = new SpannableStringBuilder(
				str.getString());

		// Set default font of the complete string.
		if (_style == null) {
			// Set font color.
			builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					builder.length(), 0);
		} else {
			final HSSFFont font = HSSFStyleGetter.getFont(_style, workBook);
			SetFontForRange(builder, 0, builder.length(), font, uc);
		}

		// Iterate through all the formattingruns and style the text
		// appropriately
		int numFormats = str.numFormattingRuns();
		for (int i = 0; i < numFormats; i++) {

			final HSSFFont font = workBook.getFontAt(str
					.getFontOfFormattingRun(i));
			int s = str.getIndexOfFormattingRun(i);
			// A run ends where the next one begins, and the last one runs to the end; for example,
			// runs starting at 0 and 5 in an 8-character string cover [0,5) and [5,8).
			int e = i >= numFormats - 1 ? builder.length() : str
					.getIndexOfFormattingRun(i + 1);

			SetFontForRange(builder, s, e, font, uc);
		}
		return builder;
	}

	private void drawMergedCell(Canvas canvas, Paint paint, Rect bounds,
			TableView tableview) {

		// Right and bottom add the last column's width and the last row's height, because the
		// screen X and Y calls give a cell's left and top edges.
		Rect rc = new Rect();
		rc.left = tableview.getColumnScreenX(merge.getFirstColumn());
		rc.top = tableview.getRowScreenY(merge.getFirstRow());
		rc.right = tableview.getColumnScreenX(merge.getLastColumn())
				+ tableview.getColumnWidthInPixels(merge.getLastColumn());
		rc.bottom = tableview.getRowScreenY(merge.getLastRow())
				+ tableview.getRowHeightInPixels(merge.getLastRow());

		if (_cachedLayout != null) {
			if (_cachedWidth != rc.width()) {
				_cachedLayout = null;
				CreateLayout(rc);
			}
		} else {
			CreateLayout(rc);
		}
		Rect oldClip = canvas.getClipBounds();

		// all stays false only when a frozen pane cuts the region: there is a freeze, and the
		// region's last column or last row reaches the freeze column or row.
		boolean all = false;
		if (!tableview.hasFreeze()) {
			all = true;
		}
		int freezeC = tableview.getFreezeCol();
		int freezeR = tableview.getFreezeRow();
		if (merge.getLastColumn() < freezeC && merge.getLastRow() < freezeR) {
			all = true;
		}
		boolean clipset = true;
		if (!all) {

			// Pixel edges of the frozen area are the right edge of column freezeC-1 and the bottom
			// edge of row freezeR-1; each stays 0 when no columns or rows are frozen.
			int freezeri = 0;
			int freezecol = 0;
			if (freezeC > 0)
				freezecol = tableview.getColumnScreenX(freezeC - 1)
						+ tableview.getColumnWidthInPixels(freezeC - 1);
			if (freezeR > 0)
				freezeri = tableview.getRowScreenY(freezeR - 1)
						+ tableview.getRowHeightInPixels(freezeR - 1);
			Rect rcClip = new Rect();
			Rect pos = new Rect();

			// The region starts inside both the frozen columns and the frozen rows, so it is drawn
			// in up to four clipped pieces: the corner, below the frozen rows, right of the frozen
			// columns, and the rest.
			if (freezeC > merge.getFirstColumn()
					&& freezeR > merge.getFirstRow()) {

				// fixed line, fixed col;
				rcClip.left = rc.left;
				rcClip.top = rc.top;
				rcClip.right = freezecol;
				rcClip.bottom = freezeri;
				canvas.clipRect(rcClip, Op.REPLACE);
				drawPrv(rc, canvas, true);

				// / fix line moveable col;
				if (freezeri < rc.bottom) {

					rcClip.left = rc.left;
					rcClip.top = freezeri;
					rcClip.right = freezecol;
					rcClip.bottom = rc.bottom;
					// pos is rc with its top moved by the vertical scroll offset, while the corner
					// piece was drawn at rc unshifted.
					pos.set(rc);

					pos.top -= tableview.scrollY();
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(pos, canvas, true);
				}
				// / moveable line, fixed col
				if (freezecol < rc.right) {
					rcClip.left = freezecol;
					rcClip.top = rc.top;
					rcClip.right = rc.right;
					rcClip.bottom = freezeri;
					pos.set(rc);
					pos.left -= tableview.scrollX();
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(pos, canvas, true);
				}
				// moveable section
				rcClip.left = freezecol;
				rcClip.top = freezeri;
				rcClip.right = rc.right;
				rcClip.bottom = rc.bottom;
				if (rcClip.left < rcClip.right
						&& rcClip.bottom > rcClip.top) {
					// Both scroll offsets are applied here; the emptiness check skips this piece
					// when the frozen edges reach past the region.
					pos.set(rc);
					pos.left -= tableview.scrollX();
					pos.top -= tableview.scrollY();
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(pos, canvas, true);
				}
				canvas.clipRect(oldClip, Op.REPLACE);
			} else if (freezeC > merge.getFirstColumn()
					&& freezeR <= merge.getFirstRow()) {
				// The region starts in the frozen columns but not in the frozen rows: the left
				// part is drawn at rc and any right part is shifted by the horizontal scroll, with
				// each clip's top kept at or below freezeri.
				if (freezecol >= rc.right) // merge cell in one zone;
				{
					rcClip.left = rc.left;
					rcClip.top = rc.top;
					rcClip.right = freezecol;
					rcClip.bottom = rc.bottom;
					if (rc.top < freezeri) {
						rcClip.top = freezeri;
					}
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(rc, canvas, true);
				} else {
					rcClip.left = rc.left;
					rcClip.top = rc.top;
					rcClip.right = freezecol;
					rcClip.bottom = rc.bottom;
					if (rc.top < freezeri) {
						rcClip.top = freezeri;
					}
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(rc, canvas, true);
					// moveable section
					rcClip.left = freezecol;
					rcClip.top = rc.top;
					rcClip.right = rc.right;
					rcClip.bottom = rc.bottom;
					if (rc.top < freezeri) {
						rcClip.top = freezeri;
					}
					pos.set(rc);
					pos.left -= tableview.scrollX();
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(pos, canvas, true);
				}
				canvas.clipRect(oldClip, Op.REPLACE);
			} else if (freezeR > merge.getFirstRow()
					&& freezeC <= merge.getLastColumn()) {
				// The region starts in the frozen rows and reaches the freeze column: each clip's
				// left edge is kept at or right of freezecol, the upper part is drawn at rc and
				// any lower part is shifted by the vertical scroll.
				if (freezeri >= rc.bottom) {
					rcClip.left = rc.left;
					rcClip.top = rc.top;
					rcClip.right = rc.right;
					rcClip.bottom = rc.bottom;
					if (rc.left < freezecol) {
						rcClip.left = freezecol;
					}
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(rc, canvas, true);
					canvas.clipRect(oldClip, Op.REPLACE);
				} else {
					rcClip.left = rc.left;
					rcClip.top = rc.top;
					rcClip.right = rc.right;
					rcClip.bottom = freezeri;
					if (rc.left < freezecol) {
						rcClip.left = freezecol;
					}
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(rc, canvas, true);

					rcClip.left = rc.left;
					rcClip.top = freezeri;
					rcClip.right = rc.right;
					rcClip.bottom = rc.bottom;
					if (rc.left < freezecol) {
						rcClip.left = freezecol;
					}
					pos.set(rc);
					pos.top -= tableview.scrollY();
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(pos, canvas, true);
				}
				canvas.clipRect(oldClip, Op.REPLACE);
			} else {
				// Otherwise the clip is the region minus the area left of and above the frozen
				// edges; if nothing remains, the old clip is only restored.
				rcClip.left = rc.left;
				rcClip.top = rc.top;
				rcClip.right = rc.right;
				rcClip.bottom = rc.bottom;
				if (rc.left < freezecol) {
					rcClip.left = freezecol;
				}
				if (rc.top < freezeri) {
					rcClip.top = freezeri;
				}
				if (rcClip.bottom <= rcClip.top || rcClip.right <= rcClip.left) {
					canvas.clipRect(oldClip, Op.REPLACE);
				} else {
					canvas.clipRect(rcClip, Op.REPLACE);
					drawPrv(rc, canvas, true);
					canvas.clipRect(oldClip, Op.REPLACE);
				}
			}
		} else {
			// No frozen pane cuts the region, so the clip is just the merged rectangle, and it is
			// restored only if drawPrv reports a narrowed clip.
			canvas.clipRect(rc, Op.REPLACE);
			clipset = drawPrv(rc, canvas, clipset);
			if (clipset) {
				canvas.clipRect(oldClip, Op.REPLACE);
			}
		}
	}

	/**
	 * Positions the cached layout inside bounds and draws it; it returns restoreClip, forced to
	 * true when alignment 4 narrowed the clip, so the caller knows to restore it.
	 */
	public boolean drawPrv(Rect bounds, Canvas canvas, boolean restoreClip) {

		int posX = bounds.left;
		int posY = bounds.top;

		// Check horizontal alignment (0 = general)
		short horAlign = 0;
		if (_style != null) {
			horAlign = HSSFStyleGetter.getAlignment(_style);
		}

		// General alignment depends on the cell type
		if (horAlign == 0) {
			// General alignment is resolved from the cell type: types 0 and 2 give 3, 1 and 3 give
			// 1, 4 gives 2, and any other type gives 1, the same mapping used in CreateLayout.
			switch (cell.getCellType()) {
			case 0:
				horAlign = 3;
				break;
			case 1:
				horAlign = 1;
				break;
			case 2:
				horAlign = 3;
				break;
			case 3:
				horAlign = 1;
				break;
			case 4:
				horAlign = 2;
				break;
			default:
				horAlign = 1;
				break;
			}
		}

		int indention = HSSFStyleGetter.getIndention(_style);
		if (indention > 0) {
			if (_cachedLayout.getText().length() <= 0) {
				indention = 0;
			} else {
				// The indent is converted to pixels using the average character width with integer
				// division: a layout 120 wide holding 10 characters gives 12 px per character, so
				// an indent of 2 becomes 24 px.
				indention *= _cachedLayout.getWidth()
						/ _cachedLayout.getText().length();
			}
		}

		switch (horAlign) {
		case 1:
			posX = bounds.left + indention;
			break;
		case 2:
		case 6:
			// Centering: bounds 100 wide and a layout 60 wide give posX = left + 20; a wider
			// layout gives a negative offset, so the text spills out on both sides.
			posX = bounds.left + ((bounds.width() - _cachedLayout.getWidth()) >> 1);
			break;
		case 3:
			posX = bounds.right - _cachedLayout.getWidth() - indention;
			break;
		case 4:
			// Alignment 4 leaves posX at the left edge and clips drawing to the bounds.
			canvas.clipRect(bounds);
			restoreClip = true;
			break;
		default:
			break;
		}

		int vertAlign = HSSFStyleGetter.getVerticalAlignment(_style);
		int totalHeight = _cachedLayout.getHeight();
		// Starts from bottom alignment, which is kept for every value except 0 (top) and 1
		// (centered).
		posY = bounds.bottom - totalHeight;
		switch (vertAlign) {
		case 0:
			posY = bounds.top;
			break;
		case 1:
			// Centering clamps to the top: with a cell 20 high and text 30 high, (-10)>>1 = -5, so
			// posY becomes top and the overflow goes below.
			posY = bounds.top + ((bounds.height() - totalHeight) >> 1);
			if (posY < bounds.top) {
				posY = bounds.top;
			}
			break;
		default:
			// bottom aligned
			break;
		}

		// The translation is undone afterwards so the canvas origin is unchanged for later
		// drawing.
		canvas.translate(posX, posY);
		_cachedLayout.draw(canvas);
		canvas.translate(-posX, -posY);
		return restoreClip;
	}

	
	/**
	 * Text counts as wrapped when the alignment is 5 or 7 or the style's wrap flag is set.
	 */
	private final boolean isWraped() {
		// Check if the text is wraped.
		short align = HSSFStyleGetter.getAlignment(_style);
		boolean isWraped = align == 5
				|| align == 7
				|| HSSFStyleGetter.getWrapText(_style);
		return isWraped;
	}
	
	public final void CreateLayout(Rect bounds) {
		
		_cachedWidth = bounds.width();
		_painter = new TextPaint(Paint.ANTI_ALIAS_FLAG);

		_painter.setColor(Color.BLACK);

		// Adding .5f before rounding rounds most fractions up, for example 40.2 becomes
		// round(40.7) = 41, so the layout is not narrower than the measured text.
		final float desiredWidth_F = Layout.getDesiredWidth(_text, _painter);
		final int desiredWidth = Math.round(desiredWidth_F + .5f);

		int layoutWidth;
		// Unwrapped text keeps its full measured width and may overflow the cell; wrapped text is
		// limited to the cell width, so longer text breaks into several lines.
		if (!isWraped()) {
			layoutWidth = desiredWidth;
		} else {
			layoutWidth = Math.min(Math.abs(bounds.width()), desiredWidth);
		}

		// Check horizontal alignment
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		int horizontalAlignment = HSSFStyleGetter.getAlignment(_style);

		// General alignment depends on the cell type
		if (horizontalAlignment == 0) {
			switch (cell.getCellType()) {
			case 0:
				horizontalAlignment = 3;
				break;
			case 1:
				horizontalAlignment = 1;
				break;
			case 2:
				horizontalAlignment = 3;
				break;
			case 3:
				horizontalAlignment = 1;
				break;
			case 4:
				horizontalAlignment = 2;
				break;
			default:
				horizontalAlignment = 1;
				break;
			}
		}

		// Alignments 2 and 6 center and 3 aligns opposite inside the layout; this only moves lines
		// shorter than the layout width, since drawPrv positions the layout block itself.
		switch (horizontalAlignment) {
		case 2:
		case 6:
			alignment = Layout.Alignment.ALIGN_CENTER;
			break;

		case 3:
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
			break;

		default:
			alignment = Layout.Alignment.ALIGN_NORMAL;
			break;
		}

		_cachedLayout = new StaticLayout(_text, _painter,
				layoutWidth, alignment, 1.0f, 0.0f, false);
	}

	/**
	 * Adds spans for face, size, color, underline, strikethrough and super- or subscript over
	 * [start,end); font is dereferenced, so it must be non-null.
	 */
	private final void SetFontForRange(SpannableStringBuilder builder,
			int start, int end, HSSFFont font, UnitsConverter uc) {

		// / SPAN: Font family, face (bold,italic,normal), size
		int face = Typeface.NORMAL;
		if (font.getItalic()) {
			face |= Typeface.ITALIC;
		}
		// A bold weight of 700 or more is treated as bold.
		if (font.getBoldweight() >= 700) {
			face |= Typeface.BOLD;
		}
		// Set font face, size.
		builder.setSpan(new TextAppearanceSpan(font.getFontName(), face,
				uc.fontHeightFromPoints(font.getFontHeightInPoints()),
				null, null), start, end, 0);

		// SPAN: Font color
		HSSFColor color = palette.getColor(font.getColor());
		// A color missing from the palette falls back to black, and a color whose hex string
		// equals the literal below is also drawn black.
		if (color == null) {
			color = new HSSFColor.BLACK();
		}
		String scolor = color.getHexString();

		if ("FFFF:FFFF:FFFF".equals(scolor) == true) {
			color = new HSSFColor.BLACK();
		}

		int icolor = HSSFColor.ColorToInt(color);

		// Set font color.
		builder.setSpan(new ForegroundColorSpan(icolor), start, end, 0);

		// SPAN: Underline
		if (font.getUnderline() != 0) {
			builder.setSpan(new UnderlineSpan(), start, end, 0);
		}

		// SPAN: Strikethrough
		if (font.getStrikeout() == true) {
			builder.setSpan(new StrikethroughSpan(), start, end, 0);
		}

		// SPAN: Super- and subscript
		if (font.getTypeOffset() == 1) {
			// Type offset 1 gives superscript and 2 gives subscript; any other value adds neither.
			builder.setSpan(new SuperscriptSpan(), start, end, 0);
		} else if (font.getTypeOffset() == 2) {
			builder.setSpan(new SubscriptSpan(), start, end, 0);
		}
	}

}
