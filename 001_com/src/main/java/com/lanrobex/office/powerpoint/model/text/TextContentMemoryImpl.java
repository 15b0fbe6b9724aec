/*
 * Append-only in-memory text store backed by a StringBuffer. Text is only added at the end, so an
 * offset into it keeps pointing at the same characters.
 */
package com.lanrobex.office.powerpoint.model.text;

public class TextContentMemoryImpl implements ITextContent {
	
	private static final long serialVersionUID = -8107169115261145593L;

	StringBuffer buffer = new StringBuffer();

	public int getTextLength() {
		return buffer.length();
	}

	public void appendText(CharSequence text) {
		buffer.append(text);
	}

	/**
	 * Appends the tail of text from start to its end. A start past the text's length throws.
	 */
	public void appendText(CharSequence text, int start) {
		buffer.append(text, start, text.length());
		
	}

	public char charAt(int index) {
		return buffer.charAt(index);
	}

	public void getChars(int start, int end, char[] dest, int destOff) {
		buffer.getChars(start, end, dest, destOff);
	}

	/**
	 * Takes a start and a length, not an end. For example, start 4 and length 3 give characters 4
	 * to 6.
	 */
	public String getString(int start, int length) {
		return buffer.substring(start, start + length);
	}
}
