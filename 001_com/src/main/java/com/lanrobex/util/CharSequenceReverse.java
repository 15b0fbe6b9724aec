/*
 * Read-only view of a slice of another sequence in reverse order, mapping index i to _start + _len
 * - 1 - i.
 */
package com.lanrobex.util;

public class CharSequenceReverse implements CharSequence {

	private CharSequence _seq;
	private int _start;
	private int _len;

	public CharSequenceReverse() {
		super();
	}

	public CharSequenceReverse(CharSequence sequence) {
		super();
		set(sequence);
	}

	public CharSequenceReverse(CharSequence sequence, int start, int len) {
		super();
		set(sequence, start, len);
	}

	@Override
	public char charAt(int index) {
		return _seq.charAt(_start + _len - 1 - index);
	}

	@Override
	public int length() {
		return _len;
	}

	public void set(CharSequence sequence) {
		set(sequence, 0, sequence.length());
	}

	public void set(CharSequence sequence, int start, int len) {
		_seq = sequence;
		_start = start;
		_len = len;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		// For the view "dcb" over "abcde" (start 1, len 3), subSequence(0, 2) gives s 3 and e 1,
		// which is a reversed slice at 2 of length 2: "dc".
		int s = _len - start;
		int e = _len - end;
		return new CharSequenceReverse(_seq, _start + e, s - e);
	}
}
