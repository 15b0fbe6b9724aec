/*
 * Holds one character range of a TextLine with its own left offset and maximum width, split into
 * RenderSpans. Each RenderSpan carries a start and end relative to the segment, an x position and
 * a width. layout chooses left, right or center placement, or justify/distribute spreading, then
 * computes floatables for shape spans through the parent line's document. Widths are tracked with
 * and without trailing white space, and the hit-test methods map between positions and x offsets
 * within the segment. The arrays passed to layout are indexed from spansBaseCP, so absolute
 * position c reads index c - spansBaseCP.
 */
package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextLineSegment extends CPRange {

	/**
	 * Before the segment this gives the first span's left, and at or past the end the last span's
	 * right edge. Inside the segment it gives the containing span's left plus the offset within
	 * that span.
	 */
	float getHorizontalForCP(int cp, WordDoc wordDoc, WordImageLoader imgLoader) {
		float horizontal = 0;
		if (cp <= start()) {
			RenderSpan first = firstRenderSpan();
			horizontal = first.left();
		} else if (cp < end()) {
			RenderSpan hitRenderSpan = null;
			for (RenderSpan renderSpan : mRenderSpans) {
				if (renderSpan.contains(cp)) {
					hitRenderSpan = renderSpan;
					break;
				}
			}
			float horizInRenderSpan = hitRenderSpan.getHorizontalForCP(cp, wordDoc, imgLoader);
			horizontal = hitRenderSpan.left() + horizInRenderSpan;
		} else {
			RenderSpan last = lastRenderSpan();
			horizontal = last.left() + last.widthF();
		}
		return horizontal;
	}

	RenderSpan firstRenderSpan() {
		return AUtils.first(mRenderSpans);
	}

	RenderSpan lastRenderSpan() {
		return AUtils.last(mRenderSpans);
	}

	RenderSpan getRenderSpanForCP(int cp) {
		RenderSpan hitRenderSpan = null;
		for (RenderSpan renderSpan : mRenderSpans) {
			if (renderSpan.contains(cp)) {
				hitRenderSpan = renderSpan;
				break;
			}
		}
		return hitRenderSpan;
	}

	int getCPForHorizontal(float horiz, WordDoc wordDoc, WordImageLoader imgLoader) {
		RenderSpan hitRenderSpan = null;
		float nearestDist = Float.MAX_VALUE;
		// Takes the render span containing horiz, else the one with the nearest edge, with ties
		// going to the later span; the x passed on is relative to that span.
		for (int i = 0; i < mRenderSpans.size(); ++i) {
			RenderSpan renderSpan = mRenderSpans.get(i);
			float left = renderSpan.left();
			float right = left + renderSpan.widthF();
			if (horiz >= left && horiz < right) {
				hitRenderSpan = renderSpan;
				break;
			}
			float dist = Math.min(Math.abs(left - horiz), Math.abs(right - horiz));
			if (dist <= nearestDist) {
				hitRenderSpan = renderSpan;
				nearestDist = Math.min(dist, nearestDist);
			}
		}
		int cp = hitRenderSpan.getCPForHorizontal(horiz - hitRenderSpan.left(),
				wordDoc, imgLoader);
		return cp;
	}

	public void set(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	@Override
	public void offset(int delta)
	{
		mStart += delta;
		mEnd += delta;
	}

	public void setLeft(int left) {
		mLeft = left;
	}

	public TextLineSegment(int left, int maxWidth) {
		mLeft = left;
		mMaxWidth = maxWidth;
	}

	private int mStart;
	private int mEnd;
	public void setMaxWidth(int maxWidth) {
		mMaxWidth = maxWidth;
	}

	void setLastSegment(boolean lastSegment) {
		mLastSegment = lastSegment;
	}

	void layout(char[] chs, float[] widths, int height, boolean[] lnbreaks, boolean[] whites, Span[] spans, int spansBaseCP, Paragraph.Align align) {

		// Under BOTH, the segment marked last keeps plain layout. DISTRIBUTE marks every position
		// as a break, so each character becomes its own stretchable span.
		if (align == Paragraph.Align.BOTH) {
			if (mLastSegment) {
				// the last segment is not justified
				layoutLeftRightCenter(chs, widths, height, whites, spans, spansBaseCP, align);
			} else {
				layoutJustifyDistribute(chs, widths, height, lnbreaks, whites, spans, spansBaseCP, align);
			}
		} else if (align == Paragraph.Align.DISTRIBUTE) {
			boolean[] allCharSpaces = new boolean[lnbreaks.length];
			Arrays.fill(allCharSpaces, true);

			layoutJustifyDistribute(chs, widths, height, allCharSpaces, whites, spans, spansBaseCP, align);
		} else {
			layoutLeftRightCenter(chs, widths, height, whites, spans, spansBaseCP, align);
		}
		// Reads the document through the parent line, so setParent must have been called first.
		computeFloatable();
	}

	/**
	 * Builds render spans from the overlap of the segment with each span, cut at tabs, and places
	 * them end to end starting at x = 0.
	 */
	private void layoutLeftRightCenter(char[] chs, float[] widths, int height, boolean[] whites, Span[] spans,
			int spansBaseCP, Paragraph.Align align) {
		mRenderSpans.clear();
		float x = 0;
		float trailingSpacesWidth = 0;
		for (int i = mStart; i < mEnd;) {
			// render span area is the intersection of current segment and span area
			Span span = spans[i - spansBaseCP];
			int rawSpanStart = span.start();
			int rawSpanEnd = span.end();
			int renderSpanStart = Math.max(i, rawSpanStart);
			int renderSpanEnd = Math.min(mEnd, rawSpanEnd);
			int j;
			// search the first tab char or render span area.
			float w = 0;
			boolean hasTabChar = false;
			boolean findTabChar = false;
			for (j = i; j < renderSpanEnd; j++) {
				if (chs[j - spansBaseCP] == '\t') {
					// A tab at the run's start becomes its own one-character span; a tab later in
					// the run ends the run just before it.
					if (j == i) { // render this tab char.
						renderSpanEnd = i + 1;
						hasTabChar = true;
					} else { // stop before this tab char
						renderSpanEnd = j;
					}
					findTabChar = true;
					break;
				} else {
					w += widths[j - spansBaseCP];
				}
			}

			// collapse trailing whites
			for (j = renderSpanStart; j < renderSpanEnd; j++) {
				if (whites[j - spansBaseCP]) {
					trailingSpacesWidth += widths[j - spansBaseCP];
				} else {
					trailingSpacesWidth = 0;
				}
			}

			if (findTabChar && hasTabChar) {
				// render a tab span.
				w = (MeasuredText.nextDefaultTabStop(x) - x);
			}
			RenderSpan renderSpan = new RenderSpan(span, this, renderSpanStart - mStart, renderSpanEnd - mStart,
					x, w, height, hasTabChar);
			addRenderSpan(renderSpan);
			x += w;

			i = renderSpanEnd;
		}
		mTextWidthWithTrailingSpaces = x;
		mTextWidthWithoutTrailingSpaces = x - trailingSpacesWidth;

		if (align == Paragraph.Align.RIGHT) {
			// The offsets use the width without trailing whites, so those spaces hang past the
			// right edge; CENTER takes half of that gap.
			float offsetHoriz = mMaxWidth - mTextWidthWithoutTrailingSpaces;
			for (RenderSpan renderSpan : mRenderSpans) {
				renderSpan.offsetHorizontal(offsetHoriz);
			}
		} else if (align == Paragraph.Align.CENTER) {
			float offsetHoriz = (mMaxWidth - mTextWidthWithoutTrailingSpaces) / 2.0f;
			for (RenderSpan renderSpan : mRenderSpans) {
				renderSpan.offsetHorizontal(offsetHoriz);
			}
		}
	}

	private void layoutJustifyDistribute(char[] chs, float[] widths, int height, boolean[] lnbreaks, boolean[] whites,
			Span[] spans, int spansBaseCP, Paragraph.Align align) {

		int i;
		boolean hasTabChar = false;
		for (i = mStart; i < mEnd; i++) {
			if (chs[i - spansBaseCP] == '\t') {
				hasTabChar = true;
				break;
			}
		}

		// A segment with any tab falls back to plain layout, which applies no shift for BOTH or
		// DISTRIBUTE.
		if (hasTabChar) {
			layoutLeftRightCenter(chs, widths, height, whites, spans, spansBaseCP, align);
			return;
		}

		mRenderSpans.clear();
		float x = 0;
		float trailingSpacesWidth = 0;
		RenderSpan lastNonWhiteRenderSpan = null;
		for (i = mStart; i < mEnd;) {
			// render span area is the intersection of current segment and span area
			Span span = spans[i - spansBaseCP];
			int rawSpanStart = span.start();
			int rawSpanEnd = span.end();
			int renderSpanStart = Math.max(i, rawSpanStart);
			int renderSpanEnd = Math.min(mEnd, rawSpanEnd);
			int j;
			// search the first line break position or render span end
			boolean head = false;
			float w = 0;
			for (j = i; j < renderSpanEnd; j++) {
				// A break position at the run's start becomes a one-character span marked as a
				// space consumer; a break later in the run ends the run before it.
				if (lnbreaks[j - spansBaseCP]) { // render this white char.
					if (j == i) {
						renderSpanEnd = i + 1;
						head = true;
						w += widths[j - spansBaseCP];
					} else {
						renderSpanEnd = j;
					}
					break;
				} else {
					w += widths[j - spansBaseCP];
				}
			}

			// collapse trailing whites
			for (j = renderSpanStart; j < renderSpanEnd; j++) {
				if (whites[j - spansBaseCP]) {
					trailingSpacesWidth += widths[j - spansBaseCP];
				} else {
					trailingSpacesWidth = 0;
				}
			}

			RenderSpan renderSpan = new RenderSpan(span, this, renderSpanStart - mStart, renderSpanEnd - mStart,
					x, w, height, false);
			renderSpan.setSpaceConsumer(head);
			if (!head) { // not white space
				lastNonWhiteRenderSpan = renderSpan;
			}
			addRenderSpan(renderSpan);
			x += w;

			i = renderSpanEnd;
		}

		// Only consumers before the last non-white span are counted, so trailing breaks receive no
		// extra space.
		int spaceCount = 0;
		for (RenderSpan renderSpan : mRenderSpans) {
			if (renderSpan == lastNonWhiteRenderSpan) {
				break;
			}
			if (renderSpan.spaceConsumer()) {
				++spaceCount;
			}
		}

		if (spaceCount == 0) { // no spaces to consume
			mTextWidthWithTrailingSpaces = x;
		} else {
			mTextWidthWithoutTrailingSpaces = x - trailingSpacesWidth;
			float spaceToConsume = (mMaxWidth - mTextWidthWithoutTrailingSpaces);
			// Example: a max width of 300, text of 260 without trailing whites and 4 consumers
			// gives 10 extra to each; a segment already too wide is not squeezed.
			float spaceForEach = spaceToConsume / (float) spaceCount;
			if (spaceForEach > 0) {
				for (RenderSpan renderSpan : mRenderSpans) {
					if (renderSpan == lastNonWhiteRenderSpan) {
						break;
					}
					if (renderSpan.spaceConsumer()) {
						renderSpan.consumeSpace(spaceForEach);
					}
				}
			}

			// re-layout offset
			x = 0;
			for (RenderSpan renderSpan : mRenderSpans) {
				renderSpan.setLeft(x);
				x += renderSpan.widthF();
			}

			mTextWidthWithTrailingSpaces = x;
		}
	}

	@Override
	public String toString() {
		return String.format("{cp:[%d_%d),left:%d,width:%d/%d,spans:%s}", mStart, mEnd, mLeft, 0, mMaxWidth,
				mRenderSpans.toString());
	}

	void addRenderSpan(RenderSpan renderSpan) {
		mRenderSpans.add(renderSpan);
	}

	void computeFloatable(){
		TextLine line = parent();
		WordDoc wordDoc = line.getWordDoc();
		for(RenderSpan renderSpan : mRenderSpans)
		{
			// Floatable data is computed only for shape spans, and only when the parent line has a
			// document.
			if (wordDoc != null && renderSpan.shape())
			{
				renderSpan.computeFloatable(wordDoc);
			}
		}
	}

	void setParent(TextLine parent) {
		mParent = parent;
	}

	TextLine parent()
	{
		return mParent;
	}

	public int left() {
		return mLeft;
	}

	public int maxWidth() {
		return mMaxWidth;
	}

	public boolean inSegment(int horiz) {
		// The hit test uses the width that includes trailing spaces.
		return horiz >= mLeft && horiz < mLeft + textWidth(true);
	}

	float textWidth(boolean tailingSpaces) {
		return tailingSpaces ? mTextWidthWithTrailingSpaces : mTextWidthWithoutTrailingSpaces;
	}

	List<RenderSpan> renderSpans() {
		return mRenderSpans;
	}
	private boolean mLastSegment = false;
	private int mLeft;
	private int mMaxWidth;
	/**
	 * Render spans in placement order, rebuilt by each layout call.
	 */
	private List<RenderSpan> mRenderSpans = new ArrayList<RenderSpan>();
	/**
	 * Both widths are set by layout and measured from x = 0 within the segment.
	 */
	private float mTextWidthWithTrailingSpaces;
	private float mTextWidthWithoutTrailingSpaces;
	private TextLine mParent;

	public TextLine getParent() {
		return mParent;
	}




	public int absoluteTextTop() {
		return mParent.absoluteTextTop();
	}

	public float absoluteLeft() {
		// The parent line's left plus this segment's left.
		return mParent.left() + left();
	}

}
