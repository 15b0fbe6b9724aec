/*
 * Lays out a word document as a vertical stack of render blocks, paragraphs and whole tables,
 * within the layout's width, then answers drawing, hit-testing, cursor and selection queries
 * against that stack. A full layout clears everything and calls appendBlock repeatedly from
 * start(), while reflow re-lays only the blocks touched by an edit and shifts the kept blocks by a
 * vertical delta and a cp delta. Paragraphs go through layoutParagraphPhased, which may run
 * layoutParagraph up to three times so floatables can be placed and text wrapped around them.
 * mNextBlockTop carries the y of the next block between these calls, and floatables live in the
 * WordDoc, tagged with their owner layout. In memory-saving mode each block is lazily re-laid
 * before use and releases its memory afterwards.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.ListItem;
import com.lanrobex.office.word.rendering.paragraph.MeasuredText;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.paragraph.TextLineSegment;
import com.lanrobex.office.word.rendering.paragraph.TextMetrics;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.rendering.table.TableLine;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.concurrent.ThreadSafe;

/**
 * layout of web word.
 */
@ThreadSafe
public class WordWebLayout extends WordLayout implements MemorySaver {

	// blocks.
	private int blockLimit = 5000;
	private int blockIdx = 0;
	/**
	 * Set by saveMemory and not cleared in this class; once true, every newly laid out block and
	 * every queried or drawn block releases its memory after use.
	 */
	private boolean mSaveMemory = false;

	/**
	 * Scratch paint that the list-number span styles, so the list text width and metrics can be
	 * measured without touching the caller's paint.
	 */
	private final TextPaint mWorkingPaint = new TextPaint();
	/**
	 * Blocks in cp order, each starting where the previous one ends and stacked downward; each new
	 * block gets mNextBlockTop as its top, which is the bottom of the block before it. The
	 * vertical finder and the early exit in getRenderBlocksForSelection depend on this order.
	 */
	private final List<RenderBlock> mBlocks = new ArrayList<RenderBlock>();
	/**
	 * Accumulates list numbering as list paragraphs are laid out in document order, so it is reset
	 * whenever numbering has to be recomputed from the top.
	 */
	private final ListItem.Calculator mListCalculator = new ListItem.Calculator();
    private WordViewImplBase mWordView = null;
    /**
     * Y at which the next block will be placed; layoutParagraph reads it for the paragraph top and
     * may lower it when collapsing spacing with the previous block.
     */
    private int mNextBlockTop;
	private WordView.WordLayoutPhase mWordLayoutPhase = WordView.WordLayoutPhase.Normal; // current word layout phase
	/**
	 * Set during the plain-text phase when any floatable is positioned relative to a character or
	 * splits lines; cleared at the end of layoutParagraphPhased.
	 */
	private boolean needRelayout = false; // need relayout.
	/**
	 * Shared measurement buffer, filled only in the plain-text phase; the later phases of the same
	 * paragraph reuse its arrays, so the phases of one paragraph must run back to back.
	 */
	MeasuredText measured = new MeasuredText();

	/**
	 * Construct.
	 * 
	 * @param start
	 *            start cp.
	 * @param end
	 *            end cp.
	 * @param nestingLevel
	 *            nesting level.
	 */
	protected WordWebLayout(int start, int end, int nestingLevel) {
		super(start, end, nestingLevel);
	}

    /**
     * set WordViewImplBase.
     * @param wordView
     *            the word view.
     */
    @Override
    public void setWordView(WordViewImplBase wordView) {
        this.mWordView = wordView;
    }

    /**
     * get WordViewImplBase.
     * @return the word view.
     */
    @Override
    public WordViewImplBase getWordView() {
        return mWordView;
    }

    @Override
	public final synchronized boolean isEmpty() {
		// Empty when the superclass reports so or when no block has been laid out yet, e.g. before
		// the width is set.
		return super.isEmpty() || mBlocks.isEmpty();
	}

	@Override
	public final synchronized void saveMemory() {
		// The flag is set before the loop so blocks laid out later also release their memory after
		// layout.
		mSaveMemory = true;
		for (RenderBlock renderBlock : mBlocks) {
			renderBlock.saveMemory();
		}
	}

	@Override
	public void offset(int offset) {
		// Shifts the cp range of the layout and of every block by the same amount; block tops are
		// left unchanged.
		super.offset(offset);
		for (RenderBlock renderBlock : mBlocks) {
			renderBlock.offset(offset);
		}
	}

	/**
	 * Brings the layout back to nothing laid out: no blocks, zero height, numbering restarted, and
	 * this layout's floatables removed from the document. Used before a full layout, when layout
	 * is needed again, and on cancellation.
	 */
	private void reset(WordDoc wordDoc) {
		mBlocks.clear();
		setHeight(0);
		mNextBlockTop = 0;
		mListCalculator.reset();
		wordDoc.clearFloatables(this);
	}



    @Override
	public synchronized void draw(Canvas canvas, TextPaint textPaint, WordDoc wordDoc, WordImageLoader imgLoader) {
		// Draws as a top-level layout: with table level 0 the range check is skipped, so the whole
		// document passed as range has no effect.
		draw(canvas, textPaint, wordDoc, imgLoader, 0, wordDoc);
	}


	/**
	 * draw current layout at a canvas.
	 *
	 * @param canvas
	 *            canvas.
	 * @param textPaint
	 *            paint.
	 * @param wordDoc
	 *            wordDoc.
	 * @param imgLoader
	 *            image-loader.
	 * @param tableLevel
	 *            nesting level whose floatables are drawn.
	 * @param range
	 *            cp-range that nested floatables must lie in to be drawn.
	 */
	@Override
	public synchronized void draw(Canvas canvas, TextPaint textPaint, WordDoc wordDoc, WordImageLoader imgLoader, int tableLevel, CPRange range) {
		boolean drawBlockBounds = false;
		if (!mBlocks.isEmpty()) {
			// Mutates the caller's paint; the blocks below draw with this background color.
			textPaint.bgColor = Color.WHITE;

			// 先画下层的
			for (Floatable floatable : wordDoc.getFloatables()) {
				// Floatables whose bounds lie wholly outside the clip are skipped without further
				// checks.
				if (canvas.quickReject(floatable.bounds(), Canvas.EdgeType.BW)) {
					continue;
				}
				// First pass: floating objects placed below text, and non-floating ones that split
				// lines, so the text drawn next paints over them.
				if ((floatable.floatable() && floatable.belowText()) || (!floatable.floatable() && floatable.splitLine())) {
					int cp = floatable.cp();
					// 判断picture是否在当前drawArea
					int nestingLevel = wordDoc.nestingLevel(cp);
					// Only floatables anchored at this layout's nesting level are drawn here; for
					// nested levels the anchor cp must also lie in the given range, which keeps a
					// table cell from drawing another cell's pictures.
					if (nestingLevel != tableLevel){
						continue;
					}
					if (nestingLevel != 0) {
						if (range.contains(cp)) {
							floatable.draw(canvas);
						}
					} else {
						floatable.draw(canvas);
					}
				}
			}
			// 画文字
			// draw on ranges.
			List<? extends VerticalObject> renderBlocks = mBlocks;
			final int last = renderBlocks.size() - 1;
			final Rect clip = canvas.getClipBounds();
			// Only blocks between the ones at the clip's top and bottom edges are drawn, so
			// off-screen blocks cost nothing.
			int first = VerticalObject.Finder.getObjectForVertical(clip.top, renderBlocks);
			int lastRedraw = VerticalObject.Finder.getObjectForVertical(clip.bottom, renderBlocks);

			for (int i = first; i <= lastRedraw; i++) {
				// The finder may give an index outside the list; such an index is skipped, so the
				// above-text floatables are still drawn.
				if (i > mBlocks.size() - 1 || i < 0) {
					continue;
				}
				RenderBlock renderBlock = mBlocks.get(i);
				if (mSaveMemory) {
					// In memory-saving mode a block rebuilds its lines just before drawing and
					// drops them again right after.
					renderBlock.lazyLayoutForMemorySaving(wordDoc, imgLoader);
				}
				canvas.save();
				// Blocks draw in their own coordinates, so the canvas is moved down to the block
				// top; save and restore undo the move for the next block.
				canvas.translate(0, renderBlock.top());
				renderBlock.draw(canvas, textPaint, wordDoc, imgLoader);
				canvas.restore();
				if (drawBlockBounds) {
					textPaint.setColor(Color.RED);
					textPaint.setStyle(Paint.Style.STROKE);
					textPaint.setStrokeWidth(0);
					canvas.drawRect(0, renderBlock.top(), width(), renderBlock.top() + renderBlock.height(), textPaint);
				}
				if (mSaveMemory) {
					renderBlock.saveMemory();
				}
			}

			// 后画上层的。
			for (Floatable floatable : wordDoc.getFloatables()) {
				if (canvas.quickReject(floatable.bounds(), Canvas.EdgeType.BW)) {
					continue;
				}
				// Second pass: floating objects placed above text are drawn last so they cover it.
				if (floatable.floatable() && floatable.aboveText()) {
					int cp = floatable.cp();
					// 判断picture是否在当前drawArea
					int nestingLevel = wordDoc.nestingLevel(cp);
					if (nestingLevel != tableLevel){
						continue;
					}
					if (nestingLevel != 0) { // 当前为表格中图片
						if (range.contains(cp)) {
							floatable.draw(canvas);
						}
					} else { // 当前为文字中图片
						floatable.draw(canvas);
					}
				}
			}

			// DEBUG: layout borders
			boolean mDrawLayoutBorders = false;

			if (mDrawLayoutBorders) {
				textPaint.setStyle(Paint.Style.STROKE);
				textPaint.setColor(Color.RED);
				canvas.drawRect(new Rect(0, 0, width(), height()), textPaint);
			}
		}
	}

	@Override
	public synchronized void reflow(int start, int oldLength, int newLength, WordDoc wordDoc, WordImageLoader imgLoader) {
		// Only the top-level layout can reflow; nested table content is rebuilt through its
		// table's renderer.
		int level = nestingLevel();
		if (level != 0) {
			throw new UnsupportedOperationException("not top level");
		}

		List<RenderBlock> newBlocks = new ArrayList<RenderBlock>();

		// find changing region
		RenderBlock firstBlock = getRenderBlockForCP(start);
        final RenderParagraph firstPara = firstBlock.asParagraph();
        if(null != firstPara){
            // Floatables anchored in the first changed paragraph are removed from the document
            // because re-laying the paragraph measures and adds them again.
            final List<Floatable> floatables = firstPara.getFloatables();
            wordDoc.removeFloatables(floatables);
            firstPara.setFloatables(null);
        }

        // Paired with restoreFloatables once the new blocks are built.
        wordDoc.saveAndEmptyFloatables(this);
		int blockStart = firstBlock.start();
        // Widens the edit back to the block start; both lengths grow by the same amount so their
        // difference, the net change, is kept. Example: edit at 105, block starting at 100: delta
        // 5, start 100, old length 3 becomes 8, new length 7 becomes 12.
        int delta = start - blockStart; // same delta between old & new
        start -= delta;
		oldLength += delta;
		newLength += delta;

		// include following block
        int blockEnd = wordDoc.end();
        int endLevel = wordDoc.nestingLevel(start + newLength);
        // Also re-lays the paragraph or table holding the first cp after the new text, since its
        // spacing and position depend on the edited one. Example: start 100, new length 12,
        // following paragraph ends at 140: delta 28, new length 40, old length 36.
        if (start + newLength < wordDoc.end()) {
            blockEnd = (endLevel > level) ? wordDoc.getTable(start + newLength, level + 1).end()
                    : wordDoc.getParagraph(start + newLength).end();
		}
		delta = blockEnd - (start + newLength);
		oldLength += delta;
		newLength += delta;

		int firstBlockIndex = mBlocks.indexOf(firstBlock);

		// get sum before & after
        RenderBlock preCursorRenderBlock = getRenderBlockForCP(start + oldLength);
		RenderBlock prevBlock = null; // used for space before
		mNextBlockTop = 0;
		// New blocks start below the block before the region, or at 0 when the region starts the
		// document.
		if (firstBlockIndex > 0) {
			prevBlock = mBlocks.get(firstBlockIndex - 1);
			mNextBlockTop = prevBlock.bottom();
		}

		boolean hasList = false;
		int end = start + newLength;
		// Lays out the region block by block; each block's end is the next start, and a cp at a
		// deeper nesting level yields its whole table as one block.
		while (start < end) {
			RenderBlock block;
			endLevel = wordDoc.nestingLevel(start);
			if (endLevel > level) {
				Table nested = wordDoc.getTable(start, level + 1);
				block = layoutTable(nested, prevBlock, wordDoc, imgLoader);
			} else {
				Paragraph para = wordDoc.getParagraph(start);
				hasList |= para.hasListItem();
				block = layoutParagraphPhased(para, prevBlock, wordDoc, imgLoader);
			}
			newBlocks.add(block);
			mNextBlockTop = block.bottom();
			start = block.end();
		}

		// How far the kept blocks must move. Example: new blocks end at 820 and the first kept
		// block used to start at 780, so dy is 40.
		int dy = preCursorRenderBlock != null ? mNextBlockTop - preCursorRenderBlock.top() : 0;

		wordDoc.restoreFloatables();

		boolean delete = true;
		boolean adjust = false;
		// adjust the following blocks.
		final ListIterator<RenderBlock> itr = mBlocks.listIterator(firstBlockIndex);
		while (itr.hasNext()) {
			RenderBlock block = itr.next();

			if (block == preCursorRenderBlock) {
				delete = false;
				adjust = true;
			}
			if (delete) {
				// Removed list paragraphs also count, since dropping one changes the numbers after
				// it.
				hasList |= block.isParagraph() && block.asParagraph().paragraph().hasListItem();
				itr.remove();
			} else if (adjust) {
				block.setTop(block.top() + dy);
				// Net number of characters added; with the example lengths 40 and 36 the kept
				// blocks move 4 cps forward.
				delta = newLength - oldLength;
				block.offset(delta);

				RenderParagraph paragraph = block.asParagraph();
				if (paragraph != null) { // symbols(text wrapping) need offset in wordDoc
                    List<Floatable> floatables = paragraph.getFloatables();
					// Anchors of floatables in kept paragraphs move by the cp delta; their bounds
					// move by dy only when nonzero, when bounds exist, and when they lie below the
					// first changed paragraph.
					for (Floatable bm : floatables) {
						bm.offsetSpan(wordDoc, delta);
                        final RectF bounds = bm.bounds();
                        if(0 == dy){
                            continue;
                        }
                        if(null == bounds){
                            continue;
                        }
                        if (bounds.top > firstPara.bottom()) {
                            bm.offsetBounds(0, dy);
                        }
                    }
				}
			}
		}

		// New blocks go where the removed ones were, keeping mBlocks in cp order.
		mBlocks.addAll(firstBlockIndex, newBlocks);

		// update listNums if needed
		if (hasList) {
			prevBlock = null;
			mNextBlockTop = 0;
			mListCalculator.reset();

            final ListIterator<RenderBlock> blockItr = mBlocks.listIterator();
            while (blockItr.hasNext()) {
				RenderBlock block = blockItr.next();
				block.setTop(mNextBlockTop);
				if (block.isParagraph()) {
					RenderParagraph renderPara = block.asParagraph();
					Paragraph para = renderPara.paragraph();
					if (para.hasListItem()) {
						renderPara.reset();
						layoutParagraphPhased(para, prevBlock, wordDoc, imgLoader);
					}
				}
				prevBlock = block;
				mNextBlockTop = block.bottom();
			}
		}
		// The top-level layout covers the whole document; its height is the last block's bottom,
		// and mNextBlockTop is set so a later appendBlock continues below it.
		setEnd(wordDoc.end());
		RenderBlock lastBlock = AUtils.last(mBlocks);
		setHeight(lastBlock.bottom());
		mNextBlockTop = height();

		if (mSaveMemory) {
			saveMemory();
		}
	}

	@Override
	public synchronized void layoutIfNeeded(WordDoc wordDoc, WordImageLoader imgLoader) throws InterruptedException {
		// Skips the work when nothing invalidated the layout.
		if (!needsLayout()) {
			return;
		}
		layout(wordDoc, imgLoader);
	}

	@Override
	public synchronized void layout(WordDoc wordDoc, WordImageLoader imgLoader) throws InterruptedException {
		// Without a width nothing can be laid out, so the call returns and the layout stays as it
		// was.
		if (!widthSet()) {
			return;
		}
		reset(wordDoc);
		// Only the top-level layout takes its end from the document; nested layouts keep the end
		// they were built with.
		if (nestingLevel() == 0) {
            setEnd(wordDoc.end());
		}

		int start = start();
		// Appends one block at a time until the end is reached; the cancel check between blocks
		// lets a top-level layout stop on thread interruption.
		while (start < end()) {
			cancelIfNeeded(wordDoc);
			final RenderBlock renderBlock = appendBlock(start, wordDoc, imgLoader);
			start = renderBlock.end();
		}
	}

	private void cancelIfNeeded(WordDoc wordDoc) throws InterruptedException {
		// Only top-level layouts (level 0 or below) check interruption; on interrupt the partial
		// layout is cleared and InterruptedException is thrown. isInterrupted leaves the thread's
		// flag set.
		if (nestingLevel() <= 0) {
            final Thread currentThread = Thread.currentThread();
            if (currentThread.isInterrupted()) {
				reset(wordDoc);
				throw new InterruptedException("cancelled");
			}
		}
	}

	@Override
	public synchronized RenderBlock appendBlock(int append, WordDoc wordDoc, WordImageLoader imgLoader) throws InterruptedException {
		if (!widthSet()) {
			return null;
		}
		if (needsLayout()) {
			reset(wordDoc);
		}
		cancelIfNeeded(wordDoc);

		int start = start();
		RenderBlock prevBlock = AUtils.last(mBlocks);
		if (prevBlock != null) {
			start = prevBlock.end();
		}

		cancelIfNeeded(wordDoc);
		while (start < append) {
			final RenderBlock block = appendBlock(start, wordDoc, imgLoader);
			start = block.end();
		}

		cancelIfNeeded(wordDoc);
		int level = nestingLevel();
		RenderBlock newBlock;
		int endLevel = wordDoc.nestingLevel(append);
		// A cp deeper than this layout's level belongs to a table, which is laid out as one block.
		if (endLevel > level) {
			Table nested = wordDoc.getTable(append, level + 1);
			newBlock = layoutTable(nested, prevBlock, wordDoc, imgLoader);
		} else {
			Paragraph para = wordDoc.getParagraph(append);
			newBlock = layoutParagraphPhased(para, prevBlock, wordDoc, imgLoader);
		}
		cancelIfNeeded(wordDoc);

		mBlocks.add(newBlock);
		// Height first follows the new block, then fixHeight may grow it for floatables that reach
		// lower.
		setHeight(newBlock.bottom());
		mNextBlockTop = height();
		fixHeight(wordDoc); // including floatables

		int endPos = newBlock.end();
		// Nested layouts can grow their end when the appended block runs past it.
		if (endPos > end()) {
			setEnd(endPos);
		}

		// Clears the pending-layout flag so later calls keep the blocks.
		setNeedsLayout(false);
		return newBlock;
	}

	/*
	 * fix height, including the floatables owned by this layout.
	 */
	private void fixHeight(WordDoc wordDoc) {
		int height = height();
		List<Floatable> floatables = wordDoc.getFloatables();
        for (Floatable floatable : floatables) {
            if (floatable.getOwnerLayout() == this) {
                height = Math.max((int) floatable.bounds().bottom, height);
            }
        }
		setHeight(height);
	}

	/*
	 * get workingLayout phase.
	 */
	public WordView.WordLayoutPhase wordLayoutPhase() {
		return mWordLayoutPhase;
	}

	/*
	 * layout paragraph, arrange the final phase.
	 */
	private RenderParagraph layoutParagraphPhased(Paragraph paragraph, RenderBlock prevBlock, WordDoc wordDoc, WordImageLoader imgLoader) {
		// The top is saved so the second and third phases lay out at the same position even though
		// the first phase moved mNextBlockTop.
		final int _nextBlockTop = mNextBlockTop;

		// first phase.
		mWordLayoutPhase = WordView.WordLayoutPhase.LayoutPlainText;
		// Phase one measures text and registers floatables; only when it sets needRelayout are the
		// floatable phase and then the full re-layout run. The result comes from the last phase
		// run.
		RenderParagraph renderParagraph = layoutParagraph(paragraph, prevBlock, wordDoc, imgLoader);
		if(needRelayout){ // need relayout.
			// second phase.
			mNextBlockTop = _nextBlockTop;
			mWordLayoutPhase = WordView.WordLayoutPhase.LayoutFloatable;
			layoutParagraph(paragraph, prevBlock, wordDoc, imgLoader);

			// third phase.
			mNextBlockTop = _nextBlockTop;
			mWordLayoutPhase = WordView.WordLayoutPhase.ReLayoutAll;
			renderParagraph = layoutParagraph(paragraph, prevBlock, wordDoc, imgLoader);
		}
		// Phase and flag are reset so the next paragraph starts from plain text.
		mWordLayoutPhase = WordView.WordLayoutPhase.Normal;
		needRelayout = false;
		return renderParagraph;
	}

	// layout a paragraph
	private RenderParagraph layoutParagraph(Paragraph paragraph, RenderBlock prevBlock, WordDoc wordDoc, WordImageLoader imgLoader) {
		// Filled only in the re-layout phase with line-splitting floatables owned by this layout;
		// every new line receives this list so it can avoid them.
		List<Floatable> paraFloatables = new ArrayList<Floatable>();

		int pstart = paragraph.start();
		final int end = paragraph.end();
		int spaceBefore;
		int spaceAfter;
		int leftIndent;
		final int contentWidth = width();
		// layout paragraph
		RenderParagraph renderPara = paragraph.renderer();
		// The paragraph's renderer is reused between phases; reset drops the lines of the previous
		// run.
		renderPara.reset();
		renderPara.setTop(mNextBlockTop);
		renderPara.setWordLayout(this);
		boolean firstLine = true;
		// Only the plain-text phase measures the paragraph and adds its floatables to the
		// document.
		if(WordView.WordLayoutPhase.LayoutPlainText == mWordLayoutPhase) {
			measured.reset();
			measured.set(this);
			measured.setPara(wordDoc, imgLoader, pstart, end);

			List<Floatable> floatables = measured.floatables();
            if (floatables.size() != 0) {
                wordDoc.addFloatables(floatables);
            }
			floatables = wordDoc.getFloatables();
			// Every floatable in the document is checked, not only this paragraph's, so one
			// anchored relative to a character or splitting lines anywhere sets needRelayout.
			for (Floatable floatable : floatables) {
				if (floatable.isRelativeFromCharactor() || floatable.splitLine()) {
					needRelayout = true;
				}
				if (floatable.isWrapInline() || floatable.isWrapTopAndBottom()) {
                    renderPara.setFloatables(floatables);
                }
			}
		}else if(WordView.WordLayoutPhase.LayoutFloatable != mWordLayoutPhase){
			// The re-layout phase collects the floatables the lines must avoid; the floatable
			// phase skips both branches.
			if(WordView.WordLayoutPhase.ReLayoutAll == mWordLayoutPhase){
				final List<Floatable> floatables = wordDoc.getFloatables();
                for (Floatable fab : floatables) {
					if(fab.splitLine()){
						if(fab.getOwnerLayout() == this){
							paraFloatables.add(fab);
						}
					}
				}
				renderPara.setFloatables(paraFloatables);
				DUtils.m(this, "layoutParagraph", "mWordLayoutPhase[%s],floatables.size[%d]",
						mWordLayoutPhase, paraFloatables.size());
			}
		}
		DUtils.m(this, "layoutParagraph", "floatables.size=" + paraFloatables.size());
		// All measured arrays are indexed by cp minus the paragraph start.
		final char[] chs = measured.chars();
		final float[] widths = measured.widths();
		final boolean[] lnbreaks = measured.lnbreaks();
		final boolean[] whites = measured.whites();
		final Span[] spans = measured.spans();
		final TextMetrics[] tms = measured.tms();

		float lineWidth = 0;

		// here is the start of text not yet placed, fit the end of the last text that fits the
		// segment, and ok the end after the last line-break opportunity that fits.
		int here = pstart, ok = pstart, fit = pstart;
		TextLine line = null;
		int width = 0;
		int height = 0;

		int initialLineTop = 0;
		int newLineTop = initialLineTop;

		TextMetrics fitTM = null;
		TextMetrics okTM = null;
		TextMetrics outTM = null;
		Iterator<TextLineSegment> segments = null;
		TextLineSegment segment = null;
		TextMetrics workingTM = null;

		int spanStart = pstart, spanEnd;
		// Outer loop per span, clipped to the paragraph end; the inner loop walks characters and
		// may jump back to an earlier span.
		while (spanStart < end) { // per span
			DUtils.e("looping spanStart: " + spanStart);
			Span span = spans[spanStart - pstart];
			spanEnd = Math.min(end, span.end());

			int j = spanStart;

			// single worker at work
			while (j < spanEnd) {

				// At the start of a segment, measures the word up to the next line-break
				// opportunity so a segment wide enough for it can be chosen.
				if (segment == null) { // new des line
					// compute width & worker from now to next line-break
					int nextWordEnd = j + 1;
					int nextWordLength = 0;
                    // Sums widths up to the break character, excluding it unless it is the first
                    // one. Example: widths 10, 12, 8 with the break on the third: width 22, word
                    // ends after the second.
                    for (int k = j; k < end; k++) { // to next line-break
                        nextWordLength += widths[k - pstart];
                        boolean lineBreak = lnbreaks[k - pstart];
						if (!lineBreak) {
							nextWordEnd = k + 1;
							continue;
						}
						if (k > j) { // the break itself does not count
							nextWordLength -= widths[k - pstart];
						}
						break;
					}
					workingTM = tms[j - pstart];
					for (int k = j + 1; k < nextWordEnd; k++) {
						workingTM.enlarge(tms[k - pstart]);
					}

                    final boolean debug = DUtils.DEBUG;
                    final char word[] = AUtils.copyOfRange(chs, j - pstart, nextWordEnd - pstart);
					DUtils.m(this, "layoutParagraph", "next word: " + Arrays.toString(word));

					// the next word must fit into the segment
                    final int minSegmentWidth = nextWordLength;

					// find next available segment
					while (segments != null && segments.hasNext()) {
                        TextLineSegment s = segments.next();
                        int wCheck =  s.maxWidth();
						if (wCheck >= minSegmentWidth) {
							segment = s;
							break;
						}
					}

					if (segment == null) { // No available segment: i.e. new-line
						// The current line is closed before the new one; its top becomes the next
						// line's top.
						if (line != null) {
							renderPara.addLine(line, outTM);
							newLineTop = renderPara.height();
							line = null;
							DUtils.e("out line: " + line);
						}

						spaceBefore = 0;
						spaceAfter = paragraph.spacingAfter();
                        leftIndent = 0;
                        DUtils.m(this, "layoutParagraph", "hasListItem: " + paragraph.hasListItem());
						// Only the first line gets the first-line indent, the list number width
						// and spacing collapsed with the block above.
						if (firstLine) {
							firstLine = false;
							leftIndent = paragraph.firstLineIndent();
							if (paragraph.hasListItem()) {
								// adjust leftIndent due to listNum
								mListCalculator.update(paragraph);
								DUtils.m(this, "layout", "当前段落listId==>%s",paragraph.listId());
								DUtils.m(this, "layout", "当前段落listLevel==>%s",paragraph.listLevel());
								DUtils.m(this, "layout", "当前段落listStartNumber==>%s",Arrays.toString(paragraph.listStartNumber()));
								final int[] listNumbers = mListCalculator.getListNumbers(paragraph.listId());
								renderPara.setListNumbers(listNumbers);
                                String listNumbersString = wordDoc.getListItemText(pstart, listNumbers);

								DUtils.m(this, "layout", "当前段落paraStart==>%s",pstart);
								DUtils.m(this, "layout", "当前段落listNumbers==>%s",Arrays.toString(listNumbers));
								DUtils.m(this, "layout", "当前段落listItemText==>%s",listNumbersString);

								Span listStyleSpan = paragraph.listStyleSpan();
								listStyleSpan.stylePaint(wordDoc, mWorkingPaint);
								workingTM.enlarge(TextMetrics.fromPaint(mWorkingPaint));
                                float textWidth = mWorkingPaint.measureText(listNumbersString);
								float tabWidth = MeasuredText.nextDefaultTabStop(textWidth);
								float listWidth = tabWidth;

                                DUtils.m(this, "layout", "当前段落listItemWidth==>%s",listWidth);
								listWidth = 120; // hack listWidth.
                                leftIndent += listWidth;
							}

							spaceAfter = 0;
							// Collapses spacing so only the larger of the previous spacing-after
							// and this spacing-before stays. Example: previous after 10, this
							// before 16: previous set to 0, top raised by 10, space before 16;
							// with before 8 the space before is 0 and the gap of 10 stays.
							if (prevBlock != null) { // calc above spacingAfter
                                final int prevParagraphAfterSpacing = prevBlock.spacingAfter();
                                spaceBefore = paragraph.spacingBefore();
                                if (spaceBefore > prevParagraphAfterSpacing) {
									prevBlock.setSpacingAfter(0);
                                    mNextBlockTop -= prevParagraphAfterSpacing;
									renderPara.setTop(mNextBlockTop);
								} else {
									spaceBefore = 0;
								}
							}
						}

						// calc line indent
						int o_start = paragraph.leftIndent();
						int o_end = contentWidth - paragraph.rightIndent();
						if (o_start >= o_end) {
							o_end = o_start + 1; // just use  a line width.
						}
						// The first segment is moved right and narrowed by the indent so the list
						// number and first-line indent sit before the text.
						line = LineMaker.newParaLine(pstart, o_start, newLineTop, o_end, leftIndent + minSegmentWidth, TextLine.computeHeight(workingTM, paragraph, null), spaceBefore, spaceAfter, mNextBlockTop, paraFloatables);
						line.setWordDoc(wordDoc);
						line.setWordLayout(this);
						segments = line.segments().iterator();
						segment = segments.next();
                        segment.setLeft(segment.left() + leftIndent);
                        segment.setMaxWidth(segment.maxWidth() - leftIndent);
					}

					// setup segment limits
					width = segment.maxWidth();
					height = line.maxHeight();

				} // segment set (for new line)

				char ch = chs[j - pstart];

				// check for other types of line termination
                boolean endOfLine = false;
                // A soft line-end span forces the line to end; a tab jumps to the next default tab
                // stop; other characters add their width.
                if (ch == '\n') {
                    // done
				} else if (span.specialLineEndSymbol()) { // 软回车
					endOfLine = true;
				} else if (ch == '\t') {
                    lineWidth = MeasuredText.nextDefaultTabStop(lineWidth);
				} else { // normal character
                    lineWidth += widths[j - pstart]; // just normal character
				}

				// white space at the end of the last segment may overflow
                boolean moreSegments = segments.hasNext();
                // Trailing white space on the last segment is allowed to overflow rather than
                // wrap.
                boolean endedOnWhiteSpace = !moreSegments && whites[j - pstart];

				workingTM.enlarge(tms[j - pstart]);
				// recompute for height when required
                float ascent = TextLine.computeHeight(workingTM, paragraph, null);
                // Taller text than the line allows ends the line.
                if (ascent > height) {
                    endOfLine = true;
                }

				// is this segment still ok?: line.valid
                if ((lineWidth <= width && ascent <= height) || endedOnWhiteSpace) {
                    // work can end
					fit = j + 1;
					fitTM = workingTM.clone();
                    boolean lineBreak = lnbreaks[j - pstart];
					if (lineBreak) { // best place to end
						ok = j + 1;
						okTM = fitTM.clone();
					}
				}

				// is this line done?: renderPara.addLine
                if (lineWidth > width || endOfLine) {

					// find the best end-for-line: Cond. 1- ends with lineBreak,
					// 2- ends with firstFit; 3- ends with first word
                    int workEnd;
                    if (ok != here) { // continues up until last line-break
						workEnd = ok; // could end on whiteSpace
						outTM = okTM.clone();
					} else if (fit != here) { // continue up until last fit
						workEnd = fit; // could end on whiteSpace
						outTM = fitTM.clone();
					} else { // must continue past first fit
						workEnd = here + 1; // even if do not fit
						outTM = workingTM.clone();
					}

					// finish worker on current segment, go ahead & end line
					segment.set(here, workEnd);
					// Only a forced end closes the line here; a width overflow leaves it open so
					// the next word tries the remaining segments first.
					if (endOfLine) {
						renderPara.addLine(line, outTM);
						newLineTop = renderPara.height();
						line = null;
						segments = null;
					}

					// start next worker; keep worker => same style
					segment = null; // will be a new line when ready for text.
					here = workEnd;
					// With the j++ below, scanning resumes at workEnd, so characters after the
					// chosen end are measured again.
					j = here - 1;
					fit = ok = here;
					lineWidth = 0;
					fitTM = null;
					okTM = null;

                    // When the resume point lies in an earlier span, the inner loop stops and the
                    // outer loop restarts from the span at here.
                    if (here < spanStart) { // continue from an earlier span
						spanEnd = here;
						break;
					}

				} // line is full

				j++;
			} // end of word or span

			spanStart = spanEnd;
		}

		// Text after the last chosen end goes into the current segment as the paragraph's final
		// line.
		if (end != here) { // out_tm is set
			outTM = workingTM.clone();
			segment.set(here, end); // segment is changed.
			renderPara.addLine(line, outTM);
			newLineTop = renderPara.height();
			line = null;
		}

		// set paragraph attributes
		TextLine lastLine = renderPara.lastTextLine();
		// A paragraph that produced no line still gets one, so it has a last line to mark.
		if (lastLine == null) { // empty paragraph
			renderPara.addLine(line, outTM);
			newLineTop = renderPara.height();
			lastLine = renderPara.lastTextLine();
		}
		lastLine.setLastLine(true);

        // Spacing after is kept on the last line as a bottom margin, not added to the block top.
        spaceAfter = paragraph.spacingAfter();
		lastLine.setMarginBottom(spaceAfter);
		renderPara.layout(chs, widths, lnbreaks, whites, spans);

		if (mSaveMemory) {
            renderPara.saveMemory();
        }
		return renderPara;
	}

	// layout a table
	private RenderTable layoutTable(Table table, RenderBlock prevBlock, WordDoc wordDoc, WordImageLoader imgLoader) {
		RenderTable renderTable = table.renderer();
		renderTable.reset();
		renderTable.setTop(mNextBlockTop);

		// Tables without a grid take the full layout width; those with one keep the width their
		// renderer computes.
		if (!table.hasGrid()) {
			int contentWidth = width();
			renderTable.setWidth(contentWidth);
		}

		renderTable.layout(wordDoc, imgLoader);

        final int tabWidth = renderTable.width();
        final int tabHeight = renderTable.contentHeight();
		int spaceBefore = 0;
        int spaceAfter = 0;
		if (prevBlock != null) {
			// A fixed 5 px gap separates a table from a preceding block; the first block gets
			// none.
			spaceBefore = 5; // margin to the block above
		}
		// The whole table is one line sized to its width and content height.
		TableLine tableLine = LineMaker.newTableLine(0, tabWidth, tabHeight, spaceBefore, mNextBlockTop, spaceAfter);
		renderTable.addLine(tableLine);
		renderTable.finish();
		if (mSaveMemory) {
			renderTable.saveMemory();
		}
		return renderTable;
	}

	/**
	 * Find the render block at the passed y value.
	 *
	 * @param y
	 *            the y value to look for.
	 * @return the render block if any; null otherwise.
	 */
	@Override
	protected final RenderBlock getRenderBlockForVertical(int y) {
		// Returns null only when there are no blocks; otherwise the finder's index is used
		// directly.
		RenderBlock renderBlock = null;
		if (!mBlocks.isEmpty()) {
			int index = VerticalObject.Finder.getObjectForVertical(y, mBlocks);
			renderBlock = mBlocks.get(index);
		}
		return renderBlock;
	}

	@Override
	public final List<RenderBlock> getRenderBlocksForSelection(CPRange sel) {
		// Blocks are in cp order, so the scan stops at the first non-matching block after a match.
		List<RenderBlock> blocks = new ArrayList<>();
		boolean visited = false;
		for (RenderBlock block : mBlocks) {
			if (block.intersects(sel)) {
				visited = true;
				blocks.add(block);
			} else if (visited) {
				break;
			}
		}
		return blocks;
	}

	/**
	 * Find the render block at a given cp.
	 *
	 * @param cp
	 *            the text position to search for.
	 * @return the render block if any; null otherwise.
	 */
	@Override
	protected final RenderBlock getRenderBlockForCP(int cp) {
		RenderBlock renderBlock = null;
		// Linear scan; returns the first block whose range contains the cp, or null.
		for (RenderBlock block : mBlocks) {
			if (block.contains(cp)) {
				renderBlock = block;
				break;
			}
		}
		return renderBlock;
	}

	/**
	 * Get the cp for a given (x, y) point.
	 *
	 * @param tryX
	 *            the x coordinate to look for.
	 * @param tryY
	 *            the y coordinate to look for.
	 * @return the cp position, or 0 if no block is found.
	 */
	@Override
	public synchronized int getCPForLocation(int tryX, int tryY, WordDoc wordDoc, WordImageLoader imgLoader) {
		int result = 0;

		RenderBlock renderBlock = getRenderBlockForVertical(tryY);
		if (mSaveMemory) {
			renderBlock.lazyLayoutForMemorySaving(wordDoc, imgLoader);
		}
		if (renderBlock == null) {
			result = 0;
		} else {
            // The y is converted to block coordinates by subtracting the block top.
            result = renderBlock.getCPForLocation(tryX, tryY - renderBlock.top(), wordDoc, imgLoader);
            if (mSaveMemory) {
                renderBlock.saveMemory();
            }
        }

		return result;
	}

	/**
	 * Get the rectangle for a cp.
	 * <p>
	 * The rectangle is where the cursor would go for a given cp.
	 *
	 * @param cp
	 *            the cp to find the rectangle for.
	 * @param rect
	 *            the result rectangle.
	 */
	@Override
	public synchronized void getCursorLine(int cp, Rect rect, WordDoc wordDoc, WordImageLoader imgLoader) {
		// The cp is clamped into the layout range; the block returns the rectangle in its own
		// coordinates, which is moved down by the block top.
		int charPos = clamp(cp);
		RenderBlock renderBlock = getRenderBlockForCP(charPos);
		if (mSaveMemory && renderBlock != null) {
			renderBlock.lazyLayoutForMemorySaving(wordDoc, imgLoader);
		}
		if (renderBlock != null) {
			renderBlock.getCursorLine(charPos, rect, wordDoc, imgLoader);

			if (mSaveMemory) {
				renderBlock.saveMemory();
			}
			rect.offset(0, renderBlock.top());
		}
	}


	/**
	 * Get selection rectangles.
	 * <p>
	 * Sets <code>rects</code> to selection rectangles that cover the text
	 * in <code>sel</code>.
	 *
	 * @param sel
	 *            the selection range.
	 * @param rects
	 *            the resulting rectangles that cover the selection
	 */
	@Override
	public synchronized void getSelectionRects(CPRange sel, List<Rect> rects, WordDoc wordDoc, WordImageLoader imgLoader) {
		// Results replace whatever the list held.
		rects.clear(); // start over
		List<RenderBlock> blocks = getRenderBlocksForSelection(sel);
		for (RenderBlock block : blocks) {
			if (mSaveMemory) {
				block.lazyLayoutForMemorySaving(wordDoc, imgLoader);
			}
			block.addSelectionRect(sel, rects, wordDoc, imgLoader);
			if (mSaveMemory) {
				block.saveMemory();
			}
		}
	}

	public synchronized Floatable getFloatableForLocation(int tryX, int tryY, WordDoc wordDoc) {
		// Returns the first floatable in document order whose bounds contain the point, whatever
		// its owner.
		List<Floatable> floatables = wordDoc.getFloatables();
        for (final Floatable fab : floatables) {
            if (fab.bounds().contains(tryX, tryY)) {
                return fab;
            }
        }
		return null;
	}

    public synchronized Floatable getFloatableForCp(int cp, WordDoc wordDoc) {
        final List<Floatable> floatables = wordDoc.getFloatables();
        for (final Floatable fab : floatables) {
            // Needs both the anchor cp and this layout as owner, so a cp in a nested layout finds
            // nothing here.
            if (fab.cp() == cp && fab.getOwnerLayout() == this) {
                return fab;
            }
        }
        return null;
    }

	@Override
	public synchronized RenderSpan getRenderSpanForCp(int cp, WordDoc wordDoc, WordImageLoader imgLoader) {
		// Null when no block contains the cp.
		RenderBlock block = getRenderBlockForCP(cp);
		return (block != null) ? block.getRenderSpanForCP(cp, wordDoc, imgLoader) : null;
	}
}
