/*
 * Upper-cased view of another sequence, converted one char at a time as it is read. Indexes go
 * straight to the source, and _start only limits how far back a low surrogate may look.
 */
package com.lanrobex.util;

public class CharSequenceUpperCase implements CharSequence {

	private CharSequence _seq;
	private int _start;
	private int _end;
	/**
	 * Scratch space for Character.toChars, reused by every charAt call.
	 */
	private char[] _tempCharArray = new char[2];

	public CharSequenceUpperCase() {
		super();
	}

	public CharSequenceUpperCase(CharSequence sequence) {
		super();
		set(sequence);
	}

	public CharSequenceUpperCase(CharSequence sequence, int start, int end) {
		super();
		set(sequence, start, end);
	}

	@Override
	public char charAt(int index) {
		char c = _seq.charAt(index);

		// The upper-cased code point replaces the char only if it needs as many chars as the
		// original. For a high surrogate this gives the first char of the upper-cased pair.
		if (!Character.isLowSurrogate(c)) {
			int sousMot = Character.codePointAt(_seq, index);
			int charCount = Character.charCount(sousMot);
			sousMot = Character.toUpperCase(sousMot);
			if (Character.charCount(sousMot) == charCount) {
				Character.toChars(sousMot, _tempCharArray, 0);
				c = _tempCharArray[0];
			}
		} else {
			// low surrogate: upper-case the whole code point and take its second char
			int i = index - 1;
			if (i >= _start) {
				int sousMot = Character.codePointAt(_seq, i);
				if (Character.charCount(sousMot) == 2) {
					sousMot = Character.toUpperCase(sousMot);
					if (Character.charCount(sousMot) == 2) {
						Character.toChars(sousMot, _tempCharArray, 0);
						c = _tempCharArray[1];
					}
				}
			}
		}

		return c;
	}

	@Override
	public int length() {
		return _end - _start;
	}

	public void set(CharSequence sequence) {
		set(sequence, 0, sequence.length());
	}

	public void set(CharSequence sequence, int start, int end) {
		_seq = sequence;
		_start = start;
		_end = end;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return new CharSequenceUpperCase(_seq, start, end);
	}
}
