/*
 * Lays out, hit-tests and draws one document paragraph as a list of text lines, each split into
 * segments that hold render spans. Lines are added with addLine, which grows the block height.
 * layout(...) then positions them from per-character arrays and sets the block width.
 * lazyLayoutForMemorySaving re-measures the paragraph and runs that same layout again. Cursor,
 * selection and span lookups find a line by character position or y, then a segment, then a span.
 * Drawing covers only the clipped lines, with a list label before the first line and an end mark
 * after the last.
 */
package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.rendering.WordWebLayout;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RenderParagraph extends RenderBlock {
	/**
	 * Lines in the order addLine accepted them; the block height always comes from the last added
	 * line's bottom, and vertical lookups search this list.
	 */
	private final List<TextLine> mTextLines = new ArrayList<TextLine>();
	private Paragraph mPara;
	/**
	 * Nine list counter values copied in by setListNumbers and handed to getListItemText when the
	 * label is drawn; reset sets it back to null.
	 */
	private int[] mListNumbers;
	/**
	 * Holds only floatables whose cp falls inside this paragraph, as filtered by setFloatables.
	 */
	private List<Floatable> mFloatables = new ArrayList<Floatable>();

	private WordWebLayout wordWebLayout = null;
	
	
	// drops the render spans of every segment to free memory
	@Override
	public void saveMemory() {
		// Lines and segments stay in place and only their spans are emptied, so span-based lookups
		// find nothing until layout runs again.
		for (TextLine tl : mTextLines) {
			for (TextLineSegment segment : tl.segments()) {
				segment.renderSpans().clear();
			}
		}
	}

	public RenderParagraph(Paragraph para) {
		mPara = para;
	}

	public void reset() {
		// Clears lines, size, list numbers and floatables so the paragraph can be laid out again
		// from empty; the paragraph and word layout references are kept.
		mTextLines.clear();
		setWidth(0);
		setHeight(0);
		mListNumbers = null;
		mFloatables.clear();
	}

	@Override
	public int start() {
		return mPara.start();
	}

	@Override
	public int end() {
		return mPara.end();
	}

	@Override
	public void offset(int delta) {
		// Shifts the paragraph range and every line by the same delta so line ranges stay aligned
		// with start() and end().
		mPara.offset(delta);
		for (TextLine tl : mTextLines) {
			tl.offset(delta);
		}
	}

	public Paragraph paragraph() {
		return mPara;
	}

	@Override
	public int getCPForLocation(int x, int y, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		// Finds the line at y, then passes x in that line's own coordinates by subtracting its
		// left.
		int tlIndex = VerticalObject.Finder.getObjectForVertical(y, mTextLines);
		TextLine tl = mTextLines.get(tlIndex);
		int cp = tl.getCPForHorizontal(x - tl.left(), wordDoc, imgLoader);
		return cp;
	}

	@Override
	public void getCursorLine(int cp, Rect line, WordDoc wordDoc, WordImageLoader imgLoader) {
		TextLine hitTL = null;
		// A cp at or before the start snaps to the first line, and one at or past the end snaps to
		// the last, so the caret still lands on a line; inside the range the first line that
		// contains cp wins.
		if (cp <= start()) {
			hitTL = firstTextLine();
		} else if (cp < end()) {
			for (TextLine tl : mTextLines) {
				if (tl.contains(cp)) {
					hitTL = tl;
					break;
				}
			}
		} else {
			hitTL = lastTextLine();
		}
		if (hitTL != null) {
			RenderSpan hitRenderSpan = null;
			List<TextLineSegment> segements = hitTL.segments();
			// The span under cp is used only to size the caret; its x comes from the line.
			for (TextLineSegment textLineSegment : segements) {
				if (textLineSegment.contains(cp)) {
					hitRenderSpan = textLineSegment.getRenderSpanForCP(cp);
					break;
				}
			}

			// The caret is a zero-width rect at the line's x for cp, spanning the full line height
			// before adjustment.
			line.left = line.right = (int) (hitTL.left() + hitTL
					.getHorizontalForCP(cp, wordDoc, imgLoader));
			line.top = hitTL.top();
			line.bottom = line.top + hitTL.height();

			// adjust cursor top according to the size of hitRenderSpan
			if (hitRenderSpan != null && !hitRenderSpan.image() && !hitRenderSpan.shape()) {
				TextMetrics tm = MeasuredText.mesureSpan(wordDoc, hitRenderSpan.span());
				line.top += line.height() - tm.textHeight();
			}
		}
	}

	@Override
	public void addSelectionRect(CPRange sel, List<Rect> rects, WordDoc wordDoc, WordImageLoader imgLoader) {
		if (intersects(sel)) {
			for (TextLine tl : mTextLines) {
				if (tl.intersects(sel)) {
					for (TextLineSegment segment : tl.segments()) {
						if (segment.intersects(sel)) {
							// Each rect covers the full line height in segment coordinates and is
							// then shifted by line left plus segment left, and by paragraph top
							// plus line top.
							int top = 0;
							int bottom = tl.height();
							int left = (int) segment.getHorizontalForCP(
									sel.start(), wordDoc, imgLoader);
							int right = (int) segment.getHorizontalForCP(
									sel.end(), wordDoc, imgLoader);
							Rect rect = new Rect(left, top, right, bottom);
							rect.offset(tl.left() + segment.left(), top() + tl.top());
							rects.add(rect);
						}
					}
				}
			}
			// the last line comprises of mark, not possible in for-loop
			if (sel.end() >= end()) {
				// When the selection reaches the paragraph end, one more rect as wide as the
				// end-mark drawable is added just after sel.end() in the last segment.
				TextLine tl = lastTextLine();
				TextLineSegment segment = tl.lastSegment();
				int top = 0;
				int bottom = tl.height();
				int left = (int) segment.getHorizontalForCP(sel.end(), wordDoc, imgLoader);
				int endMarkWidth = imgLoader.getParagraphEndMark().getIntrinsicWidth();
				int right = left + endMarkWidth;
				Rect rect = new Rect(left, top, right, bottom);
				rect.offset(tl.left() + segment.left(), top() + tl.top());
				rects.add(rect);
			}
		}
	}

	public void setListNumbers(int[] listNumbers) {
		// Always allocates nine slots and copies the first nine values, so the input needs at
		// least nine entries or arraycopy throws.
		mListNumbers = new int[9];
		System.arraycopy(listNumbers, 0, mListNumbers, 0, mListNumbers.length);
	}

	public TextLine firstTextLine() {
		return AUtils.first(mTextLines);
	}

	public TextLine lastTextLine() {
		return AUtils.last(mTextLines);
	}

	public void addLine(TextLine line, TextMetrics tm) {
		// Empty lines are dropped; an accepted line gets the paragraph metrics and this block as
		// parent, and its bottom becomes the block height.
		if (!line.isEmpty()) {
			line.setTM(tm, mPara);
			mTextLines.add(line);
			line.setParent(this);
			int height = line.bottom();
			setHeight(height);
		}
	}

	public void layout(char[] chs, float[] widths, boolean[] lnbreaks,
			boolean[] whites, Span[] spans) {
		int w = 0, h = 0;
		// Each line is laid out against the paragraph start and alignment; the height ends as the
		// last line's bottom and the width as the widest line.
		for (TextLine line : mTextLines) {
			line.layout(chs, widths, lnbreaks, whites, spans, mPara.start(),
					mPara.align());
			h = line.bottom();
			w = Math.max(line.width(), w);
			int left = line.firstSegment().left();
			// A first segment left of zero resets the running width to 0. For example, line widths
			// 300, 250 (left -10) and 200 give a final width of 200.
			if (left < 0) {
				w = 0;
			}
		}
		// The left indent is added on top of the widest line.
		setWidth(mPara.leftIndent() + w);
		setHeight(h);
	}

	@Override
	public List<Line> lines() {
		// Copied, then wrapped as unmodifiable, so callers cannot change mTextLines through the
		// result.
		List<Line> result = new ArrayList<Line>();
		result.addAll(mTextLines);
		return Collections.unmodifiableList(result);
	}

	@Override
	public int spacingAfter() {
		// Spacing after is stored as the bottom margin of the last line.
		return lastTextLine().marginBottom();
	}

	@Override
	public void setSpacingAfter(int spacing) {
		lastTextLine().setMarginBottom(spacing);
	}
	
	
	@Override        
	public void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc,
			WordImageLoader imgLoader) {

		// Fixed true, so the end mark is drawn whenever imgLoader is non-null.
		boolean debugDrawEndmark = true;
		Rect clipBounds = canvas.getClipBounds();
		// Only lines from the one at the clip top to the one at the clip bottom are drawn.
		int first = VerticalObject.Finder.getObjectForVertical(clipBounds.top,
				mTextLines);
		int last = VerticalObject.Finder.getObjectForVertical(clipBounds.bottom,
				mTextLines);
		int paraStart = paragraph().start();
		int paraEnd = paragraph().end();
		CharSequence paraText = wordDoc.getText(paraStart, paraEnd);
		Span lastSpan = null;
		// conditions in which no text is displayed
		if (paraText == null || "".equals(paraText.toString())
				|| (paraText != null && paraText.length() == 1 && '\n' == paraText
						.charAt(0))) {
			return;
		}
		for (int i = first; i <= last; ++i) {
			TextLine tl = mTextLines.get(i);
			if (mPara.hasListItem() && i == 0) {
				// cp is for listNumbers,wordDoc is for listStyle
				String listItemText = wordDoc.getListItemText(paraStart,
						mListNumbers);
				// set span, and draw in paint
				mPara.listStyleSpan().stylePaint(wordDoc, paint);
				float listItemWidth = paint.measureText(listItemText);
				// For example, the label width is rounded up to the next default tab stop, and the
				// label is drawn ending at the first span's left edge, only when the first segment
				// is indented (left > 0).
				listItemWidth = MeasuredText.nextDefaultTabStop(listItemWidth);
				TextLineSegment firstSegment = tl.firstSegment();
				if (firstSegment.left() > 0) {
					canvas.drawText(listItemText,
							tl.left() + firstSegment.left()
									+ firstSegment.firstRenderSpan().left()
									- listItemWidth, tl.baseline(), paint);
				}
			}

			// The span returned by each line is passed to the next, carrying span state across
			// line breaks.
			lastSpan = tl.draw(canvas, wordDoc, imgLoader, paraText, paraStart,
					paraEnd, lastSpan, paint);

			// draw paragraph end mark
			if (debugDrawEndmark) {
				if (i == mTextLines.size() - 1 && imgLoader != null) {
					TextLineSegment lastSegment = tl.lastSegment();
					RenderSpan lastRenderSpan = lastSegment
							.lastRenderSpan();
					// The end mark sits right after the last span, at line left + segment left +
					// span left + span width, with its bottom on the baseline.
					float x = tl.left() + lastSegment.left()
							+ lastRenderSpan.left()
							+ lastRenderSpan.widthF();
					int left = (int) x;
					Drawable mark = imgLoader.getParagraphEndMark();
					mark.setBounds(left, tl.baseline()
							- mark.getIntrinsicHeight(), left
							+ mark.getIntrinsicWidth(), tl.baseline());
					mark.draw(canvas);
				}
			}
		}
	}

	@Override
	public void lazyLayoutForMemorySaving(WordDoc wordDoc, WordImageLoader imgLoader) {
		// Re-measures the paragraph's whole cp range and reuses the array-based layout.
		MeasuredText measured = new MeasuredText();
		measured.setPara(wordDoc, imgLoader, mPara.start(), mPara.end());
		layout(measured.chars(), measured.widths(), measured.lnbreaks(), measured.whites(), measured.spans());
	}
	
	@Override
	public void layout(WordDoc wordDoc, WordImageLoader imgLoader) {
		// Paragraphs only support the array-based layout.
		throw new UnsupportedOperationException();
	}

	@Override
	public RenderSpan getRenderSpanForCP(int cp, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		TextLine hitTL = null;
		// Uses the same snapping as getCursorLine; it returns null when the containing segment has
		// no span containing cp, as after saveMemory.
		if (cp <= start()) {
			hitTL = firstTextLine();
		} else if (cp < end()) {
			for (TextLine tl : mTextLines) {
				if (tl.contains(cp)) {
					hitTL = tl;
					break;
				}
			}
		} else {
			hitTL = lastTextLine();
		}
		if (hitTL != null) {
			List<TextLineSegment> segements = hitTL.segments();
			for (TextLineSegment tls : segements) {
				if (tls.contains(cp)) {
					List<RenderSpan> renderSpans = tls.renderSpans();
					for (RenderSpan renderSpan : renderSpans) {
						if (renderSpan.contains(cp)) {
							return renderSpan;
						}
					}
					break;
				}
			}
		}
		return null;
	}
	
	public void setFloatables(List<Floatable> floatables){
		mFloatables.clear();
		if(floatables != null){
			Iterator<Floatable> itr = floatables.iterator();
			while(itr.hasNext()){
				 Floatable floatable = itr.next();
				 // Keeps only floatables whose cp lies in this paragraph's range; a null list
				 // leaves it empty.
				 if(contains(floatable.cp())){
			         mFloatables.add(floatable);
				 }
			}
		}
	}
	
	public List<Floatable> getFloatables(){
		// Returns the live list, not a copy.
		return mFloatables;
	}

	public void setWordLayout(WordWebLayout wordWebLayout) {
		// Read back by RenderSpan.computeFloatable to look up a shape's floatable.
		this.wordWebLayout = wordWebLayout;
	}

	public WordWebLayout getWordLayout() {
		return wordWebLayout;
	}
	
}
