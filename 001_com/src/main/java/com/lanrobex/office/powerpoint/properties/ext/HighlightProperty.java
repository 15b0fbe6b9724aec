/*
 * Represents a text highlight as one of 17 shared instances built once in this class, each holding
 * an index from 0 (none) to 16. The index maps to a packed 32-bit color and back through two
 * parallel tables, so one index names the matching entry in each. create picks an instance by
 * index, and createByColor finds one by exact color. convertHighlightColor and getHighlightColor
 * go from index to color. The constructor is private, so these 17 are the only instances.
 */
package com.lanrobex.office.powerpoint.properties.ext;

import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.Property;

/**
 * Highlight (highlight color)
 */
public class HighlightProperty extends IntProperty {

	private static final long serialVersionUID = 7053639565347613459L;
	

	public final static int HIGHLIGHT_NONE = 0;

	/**
	 * Black highlight color.
	 */
	public final static int HIGHLIGHT_BLACK = 1;

	/**
	 * Blue highlight color.
	 */
	public final static int HIGHLIGHT_BLUE = 2;

	/**
	 * Cyan highlight color.
	 */
	public final static int HIGHLIGHT_CYAN = 3;

	/**
	 * Green highlight color.
	 */
	public final static int HIGHLIGHT_GREEN = 4;

	/**
	 * Magenta highlight color.
	 */
	public final static int HIGHLIGHT_MAGENTA = 5;

	/**
	 * Red highlight color.
	 */
	public final static int HIGHLIGHT_RED = 6;

	/**
	 * Yellow highlight color.
	 */
	public final static int HIGHLIGHT_YELLOW = 7;

	/**
	 * White highlight color.
	 */
	public final static int HIGHLIGHT_WHITE = 8;

	/**
	 * Dark blue highlight color.
	 */
	public final static int HIGHLIGHT_DARKBLUE = 9;

	/**
	 * Dark cyan highlight color.
	 */
	public final static int HIGHLIGHT_DARKCYAN = 10;

	/**
	 * Dark green highlight color.
	 */
	public final static int HIGHLIGHT_DARKGREEN = 11;

	/**
	 * Dark magenta highlight color.
	 */
	public final static int HIGHLIGHT_DARKMAGENTA = 12;

	/**
	 * Dark red highlight color.
	 */
	public final static int HIGHLIGHT_DARKRED = 13;

	/**
	 * Dark yellow highlight color.
	 */
	public final static int HIGHLIGHT_DARKYELLOW = 14;

	/**
	 * Dark gray highlight color.
	 */
	public final static int HIGHLIGHT_DARKGRAY = 15;

	/**
	 * Light gray highlight color.
	 */
	public final static int HIGHLIGHT_LIGHTGRAY = 16;
	
	/**
	 * Indexed by the HIGHLIGHT_ constants. Each entry puts 0xff in the top byte and the color
	 * value in the low 24 bits. For example, index 6 gives 0xff000000 | 0xff0000 = 0xffff0000,
	 * which is a negative int. Index 0 is plain 0, the same value convertHighlightColor returns
	 * for an out-of-range index.
	 */
	private static final int[] _colors = new int[] {
		0x00 << 24,
		0xff << 24,
		(0xff << 24) | 0x0000ff,
		(0xff << 24) | 0x00ffff,
		(0xff << 24) | 0x00ff00,
		(0xff << 24) | 0xFF00ff,
		(0xff << 24) | 0xff0000,
		(0xff << 24) | 0xffff00,
		(0xff << 24) | 0xffffff,
		(0xff << 24) | 0x000080,
		(0xff << 24) | 0x008080,
		(0xff << 24) | 0x008000,
		(0xff << 24) | 0x800080,
		(0xff << 24) | 0x800000,
		(0xff << 24) | 0x808000,
		(0xff << 24) | 0x808080,
		(0xff << 24) | 0xC0C0C0,
	};

	public static final int convertHighlightColor(int highlight) {
		// Out-of-range input, negative or above 16, yields 0 instead of throwing, unlike create.
		if (highlight >= 0 && highlight < _colors.length)
			return _colors[highlight];
		else
			return 0;
	}

	public static final HighlightProperty None = new HighlightProperty(HIGHLIGHT_NONE);
	public static final HighlightProperty Black = new HighlightProperty(HIGHLIGHT_BLACK);
	public static final HighlightProperty Blue = new HighlightProperty(HIGHLIGHT_BLUE);
	public static final HighlightProperty Cyan = new HighlightProperty(HIGHLIGHT_CYAN);
	public static final HighlightProperty Green = new HighlightProperty(HIGHLIGHT_GREEN);
	public static final HighlightProperty Magenta = new HighlightProperty(HIGHLIGHT_MAGENTA);
	public static final HighlightProperty Red = new HighlightProperty(HIGHLIGHT_RED);
	public static final HighlightProperty Yellow = new HighlightProperty(HIGHLIGHT_YELLOW);
	public static final HighlightProperty White = new HighlightProperty(HIGHLIGHT_WHITE);
	public static final HighlightProperty DarkBlue = new HighlightProperty(HIGHLIGHT_DARKBLUE);
	public static final HighlightProperty DarkCyan = new HighlightProperty(HIGHLIGHT_DARKCYAN);
	public static final HighlightProperty DarkGreen = new HighlightProperty(HIGHLIGHT_DARKGREEN);
	public static final HighlightProperty DarkMagenta = new HighlightProperty(HIGHLIGHT_DARKMAGENTA);
	public static final HighlightProperty DarkRed = new HighlightProperty(HIGHLIGHT_DARKRED);
	public static final HighlightProperty DarkYellow = new HighlightProperty(HIGHLIGHT_DARKYELLOW);
	public static final HighlightProperty DarkGray = new HighlightProperty(HIGHLIGHT_DARKGRAY);
	public static final HighlightProperty LightGray = new HighlightProperty(HIGHLIGHT_LIGHTGRAY);
	
	/**
	 * Must come after the instance fields, because static initializers run in textual order and an
	 * earlier position would fill the array with nulls. Its order matches _colors entry for entry.
	 */
	private static final HighlightProperty[] _highlights = new HighlightProperty[] {
		None, Black, Blue, Cyan, Green, Magenta, Red, Yellow, White, DarkBlue,
		DarkCyan, DarkGreen, DarkMagenta, DarkRed, DarkYellow, DarkGray, LightGray
	};

	public static final HighlightProperty create(int highlight) {
		// An index outside 0..16 is rejected with an AssertionError, which is thrown whether or
		// not JVM assertions are enabled.
		if (highlight < 0 || highlight >= _highlights.length)
			throw new AssertionError();
		return _highlights[highlight];
	}

	/**
	 * Linear search for an exact match on all 32 bits, top byte included. For example, 0xff00ff00
	 * stops at index 4 and returns Green, while the same low 24 bits with another top byte return
	 * null. A color of 0 returns None.
	 */
	public static final HighlightProperty createByColor(int color) {
		int i = 0;
		while (i < _colors.length && color != _colors[i])
			++i;
		if (i >= _colors.length)
			return null;
		else
			return _highlights[i];
	}

	private HighlightProperty(int value) {
		super(value);
	}

	/**
	 * Compares only the stored index, so any two HighlightProperty objects with the same value are
	 * equal.
	 */
	@Override
	public boolean equals(Property another) {
		if (another instanceof HighlightProperty) {
			if (getValue() != ((HighlightProperty) another).getValue()) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public int getHighlight() {
		return getValue();
	}

	public int getHighlightColor() {
		// None has no color here, so asking for it throws AssertionError. toString tests for that
		// case before calling this.
		if (getValue() == HIGHLIGHT_NONE)
			throw new AssertionError();
		return _colors[getValue()];
	}

	@Override
	public String toString() {
		// For example, value 1 prints as Highlight(1/ff000000), and value 0 prints the none form.
		if (getValue() <= HIGHLIGHT_NONE)
			return "Highlight(" + getValue() + "/ none )";
		else
			return "Highlight(" + getValue() + "/" + Integer.toHexString(getHighlightColor()) + ")";

	}
}
