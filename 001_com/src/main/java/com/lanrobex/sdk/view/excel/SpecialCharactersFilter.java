/*
 * Android input filter that removes every character isSpecial accepts from text being entered, so
 * reserved markers cannot reach the edited text; getInstance creates one shared instance on first
 * use and returns it afterwards.
 */
package com.lanrobex.sdk.view.excel;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filter OUT [\uE000 - \uF8FF] character, which is reserved for special purpose
 */
public class SpecialCharactersFilter implements InputFilter {
	
	private static SpecialCharactersFilter _instance;
	private SpecialCharactersFilter() {
		
	}
	
	public static SpecialCharactersFilter getInstance() {
		if (_instance == null) {
			_instance = new SpecialCharactersFilter();
		}
		return _instance;		
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder builder = null;
		// checkedPos marks the start of the run not yet copied; each special char copies the run
		// before it and skips itself, e.g. "aXb" with X special appends "a" then "b", giving "ab".
		int checkedPos = start;
		for (int i = start; i < end; i++) {
			if (SpecialCharacters.isSpecial(source.charAt(i))) {
				if (builder == null) {
					builder = new StringBuilder(end - start - 1);
				}
				builder.append(source, checkedPos, i);
				checkedPos = i + 1;
			}
		}
		if (builder != null) {
			builder.append(source, checkedPos, end);
			return builder;
		} else {
			// Under the InputFilter contract, null keeps the source unchanged, so nothing is
			// allocated when no character is removed.
			return null;
		}
	}

}
