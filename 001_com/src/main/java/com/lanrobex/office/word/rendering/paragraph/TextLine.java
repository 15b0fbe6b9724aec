/*
 * Lays out and draws one line of a paragraph, built from TextLineSegments that each cover a
 * character range and a horizontal slot. A caller sets the segments, then calls setTM to fix the
 * text height and padding, then calls layout. layout drops empty segments, marks the final segment
 * when this is the paragraph's last line, and lays out each segment using this line's height. draw
 * walks every segment's render spans, painting background, text, images, inline shapes, underline
 * and strikethrough. It returns the last styled span so the next line can skip restyling.
 * getHorizontalForCP and getCPForHorizontal map between character positions and x offsets through
 * the segments.
 */
package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.PlainTextDrawable;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.SpanImageDrawable;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordWebLayout;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TextLine extends Line {

	static final private int MIN_LINE_PADDING = 2;
	private static final int MIN_TEXT_SIZE = 18;

	/**
	 * Returns the full line height as text height plus equal top and bottom padding, and when
	 * outHeights is given writes those three parts into its first three slots. Text height is the
	 * metrics' top, bottom and leading, raised to the minimum text size in pixels. Example: a text
	 * height of 30 with a 1.5 multiplier gives spacing 45, padding (45 - 30) / 2 = 7 on each side,
	 * and a result of 44. Padding never drops below MIN_LINE_PADDING, so rules other than FIXED
	 * and MULTIPLIER, which leave spacing at 0, give height + 4.
	 */
	public static int computeHeight(TextMetrics tm, Paragraph para, int[] outHeights) {
		// note: we don't use font ascent/descent as that is somewhat arbitrary

		int height = tm.top + tm.bottom + tm.leading;

		// apply min line height
		height = Math.max(height, UnitUtils.textSizeToPixels(MIN_TEXT_SIZE));

		int lineSpacingHeight = 0;
		Paragraph.LineSpacingRule rule = para.lineSpacingRule();
		if (rule == Paragraph.LineSpacingRule.FIXED) {
			// A fixed spacing smaller than the text never shrinks the line.
			lineSpacingHeight = Math.max(height, para.lineSpacingFixed());
		} else if (rule == Paragraph.LineSpacingRule.MULTIPLIER) {
			lineSpacingHeight = (int)(0.5f + height * para.lineSpacingMultiplier());
		}

		int paddingTop = (lineSpacingHeight - height) / 2;
		if (paddingTop < MIN_LINE_PADDING) {
			paddingTop = MIN_LINE_PADDING;
			lineSpacingHeight = height + 2 * MIN_LINE_PADDING;
		}
		int paddingBottom = paddingTop;

		if (outHeights != null) {
			outHeights[0] = height;
			outHeights[1] = paddingTop;
			outHeights[2] = paddingBottom;
		}

		return height + paddingTop + paddingBottom;
	}

	public TextLine(int paraStart, int left) {
		mParaStart = paraStart;
		mLeft = left;
	}

	@Override
	public boolean isTextLine() {
		return true;
	}

	int paraStart() {
		return mParaStart;
	}

	@Override
	public int start() {
		// The line's start is its first segment's start, so at least one segment must be present.
		TextLineSegment first = AUtils.first(mSegments);
		return first.start();
	}

	@Override
	public int end() {
		TextLineSegment last = AUtils.last(mSegments);
		return last.end();
	}
	@Override
	public void offset(int delta)
	{
		// Only the segments' character ranges move; their lefts and widths stay as they are.
		for(TextLineSegment segment : mSegments)
		{
			segment.offset(delta);
		}
	}

	int width() {
		return mWidth;
	}

	float getHorizontalForCP(int cp, WordDoc wordDoc, WordImageLoader imgLoader) {
		TextLineSegment hitSegment = null;
		// Positions before the line clamp to the first segment, and those at or past its end clamp
		// to the last; the result is that segment's left plus the offset inside it.
		if (cp <= start()) {
			hitSegment = firstSegment();
		} else if (cp < end()) {
			for (TextLineSegment segment : mSegments) {
				if (segment.contains(cp)) {
					hitSegment = segment;
					break;
				}
			}
		} else {
			hitSegment = lastSegment();
		}
		float horizInSegment = hitSegment.getHorizontalForCP(cp, wordDoc, imgLoader);
		float horiz = hitSegment.left() + horizInSegment;
		return horiz;
	}

	int getCPForHorizontal(float horiz, WordDoc wordDoc, WordImageLoader imgLoader) {
		TextLineSegment hitSegment = null; // the final segment we hit
		float nearestDist = Float.MAX_VALUE;
		// Picks the segment whose width, including trailing spaces, contains horiz; otherwise it
		// picks the one whose nearer edge is closest, with ties going to the later segment. The x
		// passed down is made relative to that segment.
		for (int i = 0; i < mSegments.size(); ++i) {
			TextLineSegment segment = mSegments.get(i);
			int left = segment.left();
			int right = left + (int)segment.textWidth(true);
			if (horiz >= left && horiz < right) {
				hitSegment = segment;
				break;
			}
			float dist = Math.min(Math.abs(left - horiz), Math.abs(right - horiz));
			if (dist <= nearestDist) {
				hitSegment = segment;
				nearestDist = dist;
			}
		}
		int cp = hitSegment.getCPForHorizontal(horiz - hitSegment.left(), wordDoc, imgLoader);
		return cp;
	}

	public List<TextLineSegment> segments() {
		return Collections.unmodifiableList(mSegments);
	}

	public TextLineSegment firstSegment() {
		return AUtils.first(mSegments);
	}

	public TextLineSegment lastSegment() {
		return AUtils.last(mSegments);
	}

	public void setLastLine(boolean lastLine) {
		mLastLine = lastLine;
	}

	public void setTM(TextMetrics lineTM, Paragraph para) {
		mTM = lineTM;

		// Must run before layout and draw, since height(), baseline() and underline() read the
		// padding, text height and metrics stored here.
		int[] heights = new int[3];
		computeHeight(mTM, para, heights);
		mTextHeight = heights[0];
		mPaddingTop = heights[1];
		mPaddingBottom = heights[2];
	}


	public void layout(char[] chs, float[] widths, boolean[] lnbreaks, boolean[] whites, Span[] spans, int paraStart, Paragraph.Align align) {
		// delete empty segments
		Iterator<TextLineSegment> itr = mSegments.iterator();
		// Empty segments are removed first so the last-segment flag below lands on one that has
		// content.
		while(itr.hasNext()){
			TextLineSegment segment = itr.next();
			if (segment.isEmpty()) {
				itr.remove();
			}
		}

		// Under BOTH alignment, the segment marked here is laid out without justification.
		if (mLastLine) {
			TextLineSegment last = AUtils.last(mSegments);
			last.setLastSegment(true);
		}


		mAlign = align;
		layout(chs, widths, lnbreaks, whites, spans, paraStart);
	}

	void layout(char[] chs, float[] widths, boolean[] lnbreaks, boolean[] whites, Span[] spans, int paraStart) {
		// The width ends as the last segment's left plus its width without trailing spaces; an
		// empty list gives 0.
		float w = 0;
		for (TextLineSegment segment : mSegments) {
			segment.layout(chs, widths, height(), lnbreaks, whites, spans, paraStart, mAlign);
			w = segment.left() + segment.textWidth(false);
		}
		mWidth = (int)w;
	}

	/**
	 * Each render span is placed at the line's left plus the segment and span offsets, between
	 * textTop and textBottom. paint carries style across spans and lines: a span is restyled only
	 * when it differs from lastSpan.
	 */
	public Span draw(Canvas canvas, WordDoc wordDoc, WordImageLoader imgLoader, CharSequence cs, int paraStart, int paraEnd, Span lastSpan, TextPaint paint) {
		for (TextLineSegment segment : mSegments) {
			TextMetrics tm = null;
			// When a span was carried in from the previous line, the paint already holds its
			// style, so those metrics serve until a new span restyles the paint.
			if (lastSpan != null) {
				// use paint's metrics, as it includes any stylePaint applied
				tm = TextMetrics.fromPaint(paint);
			}
			final int lineBaselineVertical = baseline();
			final int lineUnderlineVertical = underline();
			for (RenderSpan renderSpan : segment.renderSpans()) {
				final int spanStartX = left() + segment.left() + (int)renderSpan.left();
				Rect textBounds = new Rect(spanStartX, textTop(), spanStartX + renderSpan.width(), textBottom());
				Span span = renderSpan.span();
				int backColor = span.backColor();
				// The background fill is skipped when it matches the paint's background or when a
				// global color is in force.
				if (paint.bgColor != backColor && !paint.useGlobalColor) {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(backColor);
					canvas.drawRect(textBounds, paint);
				}
				boolean sameSpan = (span == lastSpan);
				if (!sameSpan) {
					span.stylePaint(wordDoc, paint);
					tm = TextMetrics.fromPaint(paint);
				}
				int baselineV = lineBaselineVertical;
				int underlineV = lineUnderlineVertical;
				// Superscript raises the baseline; subscript lowers it and puts the underline half
				// a descent below the lowered baseline.
				if (span.superscript()) {
					baselineV -= span.superscriptRaise();
				}
				if (span.subscript()) {
					baselineV += span.subscriptDrop();
					underlineV = baselineV + tm.descent/2;
				}

				if (renderSpan.image()) {
					DUtils.m(this, "draw image", "" + renderSpan.absoluteLeft());
					// The image sits on the baseline with its bottom edge at baselineV, sized by
					// the span's image width and height.
					Rect imgBounds = new Rect(textBounds.left, baselineV - span.imageHeight(),
							textBounds.left + span.imageWidth(), baselineV);
					SpanImageDrawable spanImageDrawable = new SpanImageDrawable(renderSpan, wordDoc, imgLoader);
					spanImageDrawable.setBound(imgBounds);
					spanImageDrawable.draw(canvas);
				} else if (renderSpan.shape()) {
					DUtils.m(this, "draw shape", "" + renderSpan.absoluteLeft());
					Floatable floatable = wordDoc.findFloatableByCp(mWordWebLayout, renderSpan.start());
					// Only floatables wrapped inline or top-and-bottom are drawn here; the
					// translation cancels the paragraph's top offset while the floatable draws,
					// and restore undoes it.
					if (floatable != null && (floatable.isWrapInline() || floatable.isWrapTopAndBottom())) {
						canvas.save();
						canvas.translate(0, -absoluteParagraphTop());
						floatable.draw(canvas);
						canvas.restore();
					}
				} else if (!renderSpan.tab()){
					// Simple text span.

					// find text color
					int textColor;
					// The text color is the bitwise inverse of the background, forced opaque; a
					// black background gives white.
					if (backColor == 0xff000000) {
						textColor = 0xffffffff;
					} else {
						textColor = 0xff000000 | ~backColor;
					}
					paint.setColor(textColor);

					PlainTextDrawable plainTextDrawable = PlainTextDrawable.getInstance();
					plainTextDrawable.set(renderSpan, paint, cs, paraStart, baselineV);
					plainTextDrawable.setBound(textBounds);
					plainTextDrawable.draw(canvas);

				}
				// The underline is drawn for tab spans too, across the full span width.
				if (span.underline()) {
					UnderlinePainter underlinePainter = UnderlinePainter.getInstance();
					underlinePainter.set(span.underlineType(), span.underlineColor());
					underlinePainter.draw(canvas, textBounds.left, underlineV, textBounds.width());
				}
				if (span.strikethrough()) {
					paint.setAntiAlias(false);
					paint.setStyle(Paint.Style.STROKE);
					//实线为单实线，其他都是两条实线模拟
					paint.setStrokeWidth(0);
					// The strike line sits half the x-height above the baseline; the double form
					// draws lines one pixel above and one pixel below that position.
					int strikeThroughPosition = baselineV - tm.xheight / 2;
					if (span.singleStrikeThough()) {
						canvas.drawLine(textBounds.left, strikeThroughPosition,
								textBounds.right, strikeThroughPosition, paint);
					} else {
						canvas.drawLine(textBounds.left, strikeThroughPosition - 1,
								textBounds.right, strikeThroughPosition - 1, paint);
						canvas.drawLine(textBounds.left, strikeThroughPosition + 1,
								textBounds.right, strikeThroughPosition + 1, paint);
					}

					// Anti-aliasing, turned off for the hairlines, is restored for the text that
					// follows.
					paint.setAntiAlias(true);
				}
				// set lastSpan
				lastSpan = span;
			}
		}

		// The returned span tells the next line's draw which style the paint already holds.
		return lastSpan;
	}

	public void setSegments(List<TextLineSegment> segments) {
		// Each segment gets this line as its parent so it can reach the document when computing
		// floatables during layout.
		mSegments.clear();
		mSegments.addAll(segments);
		for (TextLineSegment segment : mSegments) {
			segment.setParent(this);
		}
	}

	int left() {
		return mLeft;
	}

	int textTop() {
		// The text area starts below the top margin and the top padding; textBottom mirrors this
		// from the bottom.
		return top() + marginTop() + mPaddingTop;
	}
	
	public int absoluteTextTop() {
		return textTop() + parent().top();
	}
	
	public int absoluteParagraphTop() {
		return parent().top();
	}

	@Override
	public int height() {
		return marginTop() + mPaddingTop + mTextHeight + mPaddingBottom + marginBottom();
	}

	int textBottom() {
		return bottom() - marginBottom() - mPaddingBottom;
	}

	int baseline() {
		// The baseline is one descent above the text bottom, using the metrics stored by setTM.
		return textBottom() - mTM.descent;
	}

	int underline() {
		return baseline() + mTM.descent/2;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder("Line[top:" + top() + ",mParaStart:"
			+ mParaStart + ",mLeft:" + mLeft + ",mHeight:" + height() + ",segments:");
		for (TextLineSegment segment : mSegments) {
			result.append(segment).append(",");
		}
		// Drops the comma after the last appended segment.
		result.deleteCharAt(result.length() - 1);
		result.append("]");
		return result.toString();
	}

	/**
	 * Owned segment list; only an unmodifiable view of it leaves through segments().
	 */
	private List<TextLineSegment> mSegments = new ArrayList<TextLineSegment>();
	private int mParaStart;
	/**
	 * The line's x offset, added in draw to each segment's left.
	 */
	private int mLeft;
	
	private boolean mLastLine = false;
	private Paragraph.Align mAlign;

	/**
	 * Set by layout to the right edge of the last segment's text.
	 */
	private int mWidth;

	private int mTextHeight;
	private int mPaddingTop;
	private int mPaddingBottom;
	private WordDoc mWordDoc;
	private TextMetrics mTM;
	/**
	 * Passed to findFloatableByCp when drawing shape spans.
	 */
	protected WordWebLayout mWordWebLayout;
	
	public void setWordDoc(WordDoc wordDoc) {
		mWordDoc = wordDoc;
	}
	
	public WordDoc getWordDoc() {
		return mWordDoc;
	}

	public void setWordLayout(WordWebLayout wordWebLayout) {
		mWordWebLayout = wordWebLayout;
	}
	
	public WordWebLayout wordLayout() {
		return mWordWebLayout;
	}
}
