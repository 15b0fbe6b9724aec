/*
 * Keeps all text in memory in a StringBuffer and forwards each call to it, so an out-of-range
 * index makes the StringBuffer throw instead of being handled here; appendText with a start
 * appends from start to the end of text, and getString turns start and length into an end index.
 */
package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;

public class TextContentMemoryImpl implements ITextContent {

	private static final long serialVersionUID = -1820844913287429052L;

	private StringBuffer buffer = new StringBuffer();

	@Override
	public void appendText(CharSequence text) {
		buffer.append(text);
	}

	@Override
	public void appendText(CharSequence text, int start) {
		buffer.append(text, start, text.length());
	}

	@Override
	public char charAt(int index) {
		return buffer.charAt(index);
	}

	@Override
	public void getChars(int start, int end, char[] dest, int destOff) {
		buffer.getChars(start, end, dest, destOff);
	}

	@Override
	public String getString(int start, int length) {
		return buffer.substring(start, start+length);
	}

	@Override
	public int getTextLength() {
		return buffer.length();
	}

}
