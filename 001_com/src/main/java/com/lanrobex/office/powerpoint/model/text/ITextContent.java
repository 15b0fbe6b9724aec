package com.lanrobex.office.powerpoint.model.text;

import java.io.Serializable;

/**
 * The characters of a presentation's text, appended as they are loaded and read by position.
 */
public interface ITextContent extends Serializable {

	void appendText(CharSequence text);

	/** Appends the characters of text from start to its end. */
	void appendText(CharSequence text, int start);

	char charAt(int index);

	/**
	 * getChars takes an end, getString a length: (2, 5) means 2 to 5 here but 2 to 7 there.
	 */
	void getChars(int start, int end, char[] dest, int destOff);

	String getString(int start, int length);

	int getTextLength();
}
