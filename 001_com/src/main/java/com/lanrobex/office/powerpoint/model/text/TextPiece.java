package com.lanrobex.office.powerpoint.model.text;

import java.io.DataOutputStream;
import java.io.Serializable;

import com.google.common.base.Preconditions;

/**
 * TextPiece 用来保存部分TextContent的引用。
 * 
 * @see TextContentProvider
 */
public class TextPiece implements ITextObject, Serializable {

	private static final long serialVersionUID = -8101319518237753064L;

	protected ITextContent textContent;
	protected int start;
	protected int length;
	

	/**
	 * Creates a text piece with explicit parameters.
	 * 
	 * @param content
	 *            the TextContent that the piece is referring to.
	 * @param s
	 *            the begin.
	 * @param len
	 *            the len.
	 */
	public TextPiece(final ITextContent content, final int s, final int len) {
		super();
		this.textContent = content;
		this.start = s;
		this.length = len;
	}

	/**
	 * The remainder of piece from offset on; offset equal to its length gives an empty piece.
	 */
	public TextPiece(TextPiece piece, int offset) {
		Preconditions.checkPositionIndex(offset, piece.length);
		this.textContent = piece.textContent;
		this.start = piece.start + offset;
		this.length = piece.length - offset;
	}

	public TextPiece(TextPiece piece, int offset, int len) {
		Preconditions.checkPositionIndex(offset, piece.length);
		// Sub-piece must be non-empty and inside the source piece.
		Preconditions.checkArgument(len > 0 && offset + len <= piece.length, "length");
		this.textContent = piece.textContent;
		this.start = piece.start + offset;
		this.length = len;
	}

	/**
	 * Char at.
	 * 
	 * @param pos
	 *            the pos
	 * @return the char
	 */
	public char charAt(int pos) {
		// Accepts pos equal to length, which reads the content past this piece.
		Preconditions.checkPositionIndex(pos, this.length, "index");
		return this.textContent.charAt(this.start + pos);
	}

	public void check() {
		// Nothing to DO
	}

	public void dump(DataOutputStream fos, String prefix) throws Exception {

		fos.writeChars(prefix + "Length : " + this.length + "\r\n");
		fos.writeChars(prefix + this.getString(0, this.length) + "\r\n");

	}

	/**
	 * Gets chars.
	 * 
	 * @param start
	 *            the start
	 * @param end
	 *            the end
	 * @param dest
	 *            the dest
	 * @param destOff
	 *            the dest off
	 */
	public void getChars(int start, int end, char[] dest, int destOff) {
		Preconditions.checkPositionIndex(destOff, dest.length);
		Preconditions.checkPositionIndexes(start, end, this.length);
		Preconditions.checkArgument(end - start <= dest.length - destOff);
		textContent.getChars(this.start + start, this.start + end, dest, destOff);
	}

	/**
	 * Gets the string.
	 * 
	 * @param start
	 *            the start, relative to this piece
	 * @param end
	 *            the end, relative to this piece
	 * @return the string
	 */
	public String getString(int start, int end) {
		// start and end are relative to this piece; the content takes an absolute start and a
		// length.
		Preconditions.checkPositionIndexes(start, end, this.length);

		return textContent.getString(this.start + start, end - start);
	}

	@Override
	public int getTextLength() {
		return this.length;
	}
	
	/**
	 * Changes only this piece's length; the enclosing node's ends must be updated separately.
	 */
	public void incrementLength(int inc) {
		this.length += inc;
	}

	@Override
	public String toString() {
		return getString(0, this.length);
	}
}
