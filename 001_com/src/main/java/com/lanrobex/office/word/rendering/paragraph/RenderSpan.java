/*
 * Represents one run of text, an image or a shape inside a line segment, stored as offsets
 * relative to the parent segment plus an x position and width in segment coordinates. Its cp range
 * is derived from the parent segment's start on every call, so it moves with the segment and
 * cannot be offset itself. Hit tests re-measure its characters through MeasuredText. Absolute
 * positions climb the parent chain from segment to line to paragraph, and computeFloatable uses
 * them to place a shape's floatable.
 */
package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.view.WordImageLoader;

public class RenderSpan extends CPRange {

	private Span mSpan;
	/**
	 * For example, segment start 100 with offsets 2 and 7 gives the range [102,107).
	 */
	private int mStartInSegment;
	private int mEndInSegment;
	private boolean mSpaceConsumer = false;
	/**
	 * The x position relative to the parent segment.
	 */
	private float mLeft;
	private float mWidth;
	private int mHeight;
	private boolean mTab = false;
	private TextLineSegment mParent;

	RenderSpan(Span span, TextLineSegment parent, int startInSegment,
			int endInSegment, float left, float width, int height, boolean tab) {
		mSpan = span;
		mParent = parent;
		mStartInSegment = startInSegment;
		mEndInSegment = endInSegment;
		mLeft = left;
		mTab = tab;
		mWidth = width;
		mHeight = height;
	}

	@Override
	public int start() {
		return mParent.start() + mStartInSegment;
	}

	@Override
	public int end() {
		return mParent.start() + mEndInSegment;
	}

	@Override
	public void offset(int delta) {
		// Positions follow the parent segment because start and end are relative to it.
		throw new UnsupportedOperationException();
	}

	void offsetHorizontal(float horiz) {
		mLeft += horiz;
	}

	void setLeft(float left) {
		mLeft = left;
	}

	void consumeSpace(float space) {
		// Widens the float width in place, e.g. 40.5 plus 3 gives 43.5.
		float w = widthF();
		w += space;
		setWidth(w);
	}

	boolean spaceConsumer() {
		return mSpaceConsumer;
	}

	void setSpaceConsumer(boolean spaceConsumer) {
		mSpaceConsumer = spaceConsumer;
	}

	float getHorizontalForCP(int cp, WordDoc wordDoc, WordImageLoader imgLoader) {
		float horiz = 0;
		// Re-measures the span text on each call and sums the widths of the characters before cp;
		// a cp at or before start yields 0.
		MeasuredText measured = new MeasuredText();
		measured.setPara(wordDoc, imgLoader, start(), end());
		float[] widths = measured.mWidths;
		int count = cp - start();
		for (int i = 0; i < count; ++i) {
			horiz += widths[i];
		}
		return horiz;
	}
	int getCPForHorizontal(float horiz, WordDoc wordDoc, WordImageLoader imgLoader) {
		// A point at or left of the span's edge maps to its start.
		if (horiz <= 0) {
			return start();
		}
		int start = start();
		int end = end();
		MeasuredText measured = new MeasuredText();
		measured.set(textLine().wordLayout());
		measured.setPara(wordDoc, imgLoader, start, end);
		float[] widths = measured.mWidths;

		// cuts[i] is the midpoint of character i, and cp advances once per midpoint left of horiz.
		// For example, widths 10 and 20 give cuts 5 and 20, so horiz 12 returns start+1.
		float[] cuts = new float[widths.length];

		cuts[0] = widths[0] / 2f;

		boolean isShape = span().isShape();
		boolean isImage = span().image();

		// For shapes and images the first cut is the full width, so the point must lie past the
		// object to move after it.
		if (isShape || isImage) {
			cuts[0] = widths[0];
		} else {
			for (int i = 1; i < cuts.length; ++i) {
				cuts[i] = cuts[i - 1] + widths[i - 1] / 2f + widths[i] / 2f;
			}
		}

		int cp = start;

		for (int i = 0; i < cuts.length; ++i) {
			if (horiz > cuts[i]) {
				++cp;
			}
		}

		// At the end of a span ending in a newline or special line-end symbol, steps back one so
		// the caret stays before the break.
		if (cp >= end) {
			if (measured.mChars[end - 1 - start] == '\n' || mSpan.specialLineEndSymbol()) {
				cp = end - 1;
			}
		}

		return cp;
	}

	boolean image() {
		return mSpan.image();
	}

	boolean tab() {
		return mTab;
	}

	public Span span() {
		return mSpan;
	}

	float left() {
		return mLeft;
	}

	public void setWidth(float width) {
		mWidth = width;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	/**
	 * Truncates the float width.
	 */
	public int width() {
		return (int) mWidth;
	}

	public float widthF() {
		return mWidth;
	}

	public int height() {
		return mHeight;
	}

	@Override
	public String toString() {
		return String.format("cp:[%d,%d), left:%.1f, w:%.1f, h:%d, sc:%s",
				start(), end(), mLeft, widthF(), height(), mSpaceConsumer);
	}
	boolean shape() {
		return mSpan.isShape();
	}


	public void computeFloatable(WordDoc wordDoc) {
		if (shape()) {
			// Only shapes are handled; the floatable is looked up by the span's start in the
			// paragraph's word layout, and nothing is computed when none is found.
			Floatable floatable = wordDoc.findFloatableByCp(
					this.renderParagraph().getWordLayout(), span().start()
					);
			if (floatable != null) {
				Shape shape = wordDoc.wordDocument().getShape(mSpan.getShapeId());

				ShapeAroundType aroundType = shape.AroundType();
				// The default x is line left plus the shape offset, and the default y is paragraph
				// top plus the offset. Character-relative anchors switch to the span's own
				// absolute position. Inline and top-and-bottom wrapping override both with the
				// span's exact position.
				float boundLeft = this.textLine().left() + shape.OffsetX();

				int boundTop = (int) (absoluteParagraphTop() + shape.OffsetY());
				if (floatable.isVRelativeFromCharacter()) {
					boundTop = (int) (absoluteTop() + shape.OffsetY());
				}

				if (floatable.isHRelativeFromCharacter()) {
					boundLeft = absoluteLeft() + shape.OffsetX();
				}

				if (aroundType == ShapeAroundType.Inline
						|| aroundType == ShapeAroundType.TopAndBottom) {
					boundLeft = (int) absoluteLeft();
					boundTop = (int) absoluteTop();
				}
				floatable.computeBounds((int)boundLeft, boundTop, 0);
			}
		}
	}

	private RenderParagraph renderParagraph() {
		return this.textLine().parent();
	}

	private TextLine textLine() {
		return mParent.parent();
	}

	public float absoluteLeft() {
		// Sum of line left, segment left and span left.
		return this.textLine().left() + mParent.left() + this.left();
	}

	public float absoluteTop() {
		// Every span in a line shares the line's text top.
		return this.textLine().absoluteTextTop();
	}

	public TextLineSegment getParent() {
		return mParent;
	}
	public int absoluteTextTop() {
		return  mParent.absoluteTextTop();
	}
	public int absoluteParagraphTop(){
		return this.renderParagraph().top();
	}
	
	public boolean isImage(){
		return mSpan.image();
	}
	
	public boolean isShape(){
		return mSpan.isShape();
	}
	
}
