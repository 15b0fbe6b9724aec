package com.lanrobex.util;

/**
 * Combines two CharSequences for reading.
 * 
 */

public class CombinedCharSequence implements CharSequence {
	CharSequence _first; // first string
	CharSequence _second; // second string
	int _firstLen;

	/**
	 * combines two CharSequences as one
	 * 
	 * @param first
	 *            char sequence to start from
	 * @param second
	 *            appended to first
	 */
	public CombinedCharSequence(CharSequence first, CharSequence second) {
		_first = first;
		_second = second;
		// The first sequence's length is cached here; later changes to it are not seen.
		_firstLen = first.length();
	}

	@Override
	public char charAt(int index) {
		char c;
		if (index < _firstLen) {
			c = _first.charAt(index);
		} else {
			c = _second.charAt(index - _firstLen);
		}
		return c;
	}

	@Override
	public int length() {
		return _firstLen + _second.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		CharSequence retval;
		// Ranges wholly inside one part come straight from that part; a range that straddles the
		// boundary is a new combined view.
		if (end < _firstLen) {
			retval = _first.subSequence(start, end);
		} else if (start >= _firstLen) {
			retval = _second.subSequence(start - _firstLen, end - _firstLen);
		} else {
			retval = new CombinedCharSequence(_first.subSequence(start,
					_firstLen), _second.subSequence(0, end - _firstLen));
		}
		return retval;
	}
}
