/*
 * Represents a paragraph covering the half-open position range mStart..mEnd. It stores raw
 * formatting values, and its accessors turn them into pixels or a multiplier through UnitUtils on
 * each call. The protected fields are filled in by subclasses or same-package code. Exactly one of
 * the two line-spacing getters is valid for the current rule, and the other throws.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;

public class Paragraph extends Block {
	public enum Align {
		LEFT, CENTER, RIGHT, BOTH, DISTRIBUTE
	}

	public enum LineSpacingRule {
		FIXED, MULTIPLIER
	}

	protected Paragraph(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	public RenderParagraph renderer() {
		return mRenderParagraph;
	}

	public boolean hasListItem() {
		// A list id of -1 means the paragraph is not a list item.
		return mListId != -1;
	}

	public int listId() {
		return mListId;
	}

	public int listLevel() {
		return mListLevel;
	}

	public int[] listStartNumber() {
		return mListStartNumber;
	}

	public Span listStyleSpan() {
		return mListStyleSpan;
	}

	public int spacingBefore() {
		return UnitUtils.paraSpacingBeforeAfterToPixels(mRawSpacingBefore);
	}

	public int spacingAfter() {
		return UnitUtils.paraSpacingBeforeAfterToPixels(mRawSpacingAfter);
	}

	public LineSpacingRule lineSpacingRule() {
		return mLineSpacingRule;
	}

	public float lineSpacingMultiplier() {
		// Only valid under MULTIPLIER; check lineSpacingRule() before calling.
		if (mLineSpacingRule != LineSpacingRule.MULTIPLIER) {
			throw new UnsupportedOperationException("wrong line spacing rule: " + mLineSpacingRule);
		}
		return UnitUtils.multiLineSpacingToMultiplier(mRawLineSpacing);
	}

	public int lineSpacingFixed() {
		if (mLineSpacingRule != LineSpacingRule.FIXED) {
			throw new UnsupportedOperationException("wrong line spacing rule: " + mLineSpacingRule);
		}
		return UnitUtils.fixedLineSpacingToPixels(mRawLineSpacing);
	}

	public int leftIndent() {
		return UnitUtils.indentToPixels(mRawLeftIndent);
	}

	public int rightIndent() {
		return UnitUtils.indentToPixels(mRawRightIndent);
	}

	public int firstLineIndent() {
		return UnitUtils.indentToPixels(mRawFirstLineIndent);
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
	public void offset(int dcp) {
		// Both ends move together, keeping the length: 10..20 with dcp 5 becomes 15..25.
		mStart += dcp;
		mEnd += dcp;
	}

	public Align align() {
		return mAlign;
	}

	/**
	 * Created by a field initializer, before the constructor body runs, so start() and end() still
	 * return 0 when the renderer is built.
	 */
	private final RenderParagraph mRenderParagraph = new RenderParagraph(this);

	private int mStart;

	private int mEnd;

	protected Align mAlign;

	protected LineSpacingRule mLineSpacingRule;

	/**
	 * Converted as a multiplier or as fixed pixels depending on mLineSpacingRule.
	 */
	protected int mRawLineSpacing;

	protected int mRawLeftIndent;

	protected int mRawRightIndent;

	protected int mRawFirstLineIndent;

	protected int mRawSpacingBefore;

	protected int mRawSpacingAfter;

	protected int mListId;

	protected int mListLevel;

	protected int[] mListStartNumber;

	protected Span mListStyleSpan;
}
