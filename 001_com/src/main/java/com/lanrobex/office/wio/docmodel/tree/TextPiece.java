/*
 * Represents a run of characters inside a shared ITextContent as a start offset and a length, and
 * never copies the characters. Every read adds start to a piece-relative offset and passes the
 * call on to the content.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;
import com.lanrobex.office.wio.docmodel.ITextObject;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class TextPiece implements ITextObject {

	public TextPiece(ITextContent content, int start, int length) {
		this.content = content;
		this.start = start;
		this.length = length;
	}

	/**
	 * Makes the tail of other: other at start 100 with length 50 and startOffset 20 gives start
	 * 120 and length 30. startOffset may equal other.length, which gives an empty piece.
	 */
	public TextPiece(@Nonnull TextPiece other, int startOffset) {
		Preconditions.checkPositionIndex(startOffset, other.length,
				"TextPiece start offset");
		content = other.content;
		start = other.start + startOffset;
		length = other.length - startOffset;
	}

	/**
	 * Makes a sub-range of other: length must be positive and must end within other after
	 * startOffset.
	 */
	public TextPiece(@Nonnull TextPiece other, int startOffset, int length) {
		Preconditions.checkPositionIndex(startOffset, other.length,
				"TextPiece start offset");
		Preconditions.checkArgument(length > 0
				&& startOffset + length <= other.length, "length");
		content = other.content;
		start = other.start + startOffset;
		this.length = length;
	}

	@Override
	public int getTextLength() {
		return length;
	}

	/**
	 * No bounds check is made here, so the longer range is only meaningful if content holds that
	 * many characters after start.
	 */
	public void incrementLength(int incrementLength) {
		length += incrementLength;
	}

	public char charAt(int index) {
		Preconditions.checkPositionIndex(index, length, "Text offset");
		return content.charAt(start + index);
	}

	public void getChars(int start, int end, char[] dest, int destOff) {
		Preconditions.checkPositionIndex(destOff, dest.length,
				"Destination offset");
		Preconditions.checkPositionIndexes(start, end, length);
		Preconditions.checkArgument(end - start <= dest.length - destOff);
		content.getChars(this.start + start, this.start + end, dest, destOff);
	}

	public String getString(int start, int end) {
		Preconditions.checkPositionIndexes(start, end, length);
		// content.getString takes a start and a count, not an end, so the range is passed as end -
		// start.
		return content.getString(this.start + start, end - start);
	}

	public void check() {
	}

	@Override
	public String toString() {
		return getString(0, length);
	}

	private static final long serialVersionUID = 3300795579420306771L;

	private ITextContent content;
	private int start;
	private int length;
}
