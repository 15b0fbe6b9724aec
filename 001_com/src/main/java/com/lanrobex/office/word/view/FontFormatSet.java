/*
 * Holds a snapshot of character formatting as a map from FormatName to int, with booleans stored
 * as 1 or 0 and a missing key meaning the value is not known or not shared. set fills every key
 * from one Span, and intersect then drops each key whose value differs in another span, so common
 * formatting can be built up span by span. The is... getters fall back to the caller's default
 * only when a key is missing. getSpanProps turns the keys that remain into a SpanProperties
 * holding only those properties.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Span;

import java.util.HashMap;
import java.util.Map;

public class FontFormatSet {
	/**
	 * Marker color kept in TEXT_COLOR, BACK_COLOR or UNDERLINE_COLOR; getSpanProps maps it to
	 * ColorProperty.AUTOCOLOR instead of a concrete color.
	 */
	public static final int COLOR_AUTO = -16777217;

	public enum FormatName {
		FONT_SIZE, FONT_ID, BOLD, ITALIC, BASELINE, TEXT_COLOR, BACK_COLOR, STRIKETHROUGH, SMALL_CAPS, ALL_CAPS, TEXT_DECORATION, UNDERLINE_TYPE, UNDERLINE_COLOR
	}

	/**
	 * Only keys present here count as known; callers must check contains before getInt or getBool,
	 * because unboxing a missing entry throws NullPointerException.
	 */
	private final Map<FormatName, Integer> mValues;

	public FontFormatSet() {
		mValues = new HashMap<FormatName, Integer>();
	}

	/**
	 * Copies every entry into a new set; the values are immutable Integers, so later puts or
	 * removes on either set leave the other unchanged.
	 */
	public FontFormatSet copySpan() {
		FontFormatSet fs = new FontFormatSet();
		for (FormatName fmt : mValues.keySet()) {
			fs.mValues.put(fmt, mValues.get(fmt));
		}
		return fs;
	}

	public boolean isItalic(boolean defaultValue) {
		return contains(FormatName.ITALIC) ? getBool(FormatName.ITALIC) : defaultValue;
	}

	public boolean isBold(boolean defaultValue) {
		return contains(FormatName.BOLD) ? getBool(FormatName.BOLD) : defaultValue;
	}

	/**
	 * BASELINE holds 0 for normal, 1 for superscript and 2 for subscript, as set writes it; once
	 * the key is present its value wins even when it is 0, so the default is used only when the
	 * key is missing.
	 */
	public boolean isSuperscript(boolean defaultValue) {
		if (contains(FormatName.BASELINE))
			defaultValue = getInt(FormatName.BASELINE) == 1;
		return defaultValue;
	}

	public boolean isSubscript(boolean defaultValue) {
		if (contains(FormatName.BASELINE))
			defaultValue = getInt(FormatName.BASELINE) == 2;
		return defaultValue;
	}

	/**
	 * Any positive underline type counts as underlined; a stored 0 returns false whatever the
	 * default is.
	 */
	public boolean isUnderline(boolean defaultValue) {
		if (contains(FormatName.UNDERLINE_TYPE))
			defaultValue = getInt(FormatName.UNDERLINE_TYPE) > 0;
		return defaultValue;
	}

	/**
	 * STRIKETHROUGH keeps the span's raw level, where 1 reads as single and 2 as double; any other
	 * stored value makes both checks return false.
	 */
	public boolean isSingleStrikethrough(boolean defaultValue) {
		if (contains(FormatName.STRIKETHROUGH))
			defaultValue = getInt(FormatName.STRIKETHROUGH) == 1;
		return defaultValue;
	}

	public boolean isDoubleStrikethrough(boolean defaultValue) {
		if (contains(FormatName.STRIKETHROUGH))
			defaultValue = getInt(FormatName.STRIKETHROUGH) == 2;
		return defaultValue;
	}

	public boolean isSmallCaps(boolean defaultValue) {
		return contains(FormatName.SMALL_CAPS) ? getBool(FormatName.SMALL_CAPS) : defaultValue;
	}

	public boolean isAllCaps(boolean defaultValue) {
		return contains(FormatName.ALL_CAPS) ? getBool(FormatName.ALL_CAPS) : defaultValue;
	}

	/**
	 * TEXT_DECORATION holds a single value, 4 for outline or 2 for emboss, so at most one of these
	 * two checks returns true for a stored key.
	 */
	public boolean isOutline(boolean defaultValue) {
		if (contains(FormatName.TEXT_DECORATION))
			defaultValue = getInt(FormatName.TEXT_DECORATION) == 4;
		return defaultValue;
	}

	public boolean isEmboss(boolean defaultValue) {
		if (contains(FormatName.TEXT_DECORATION))
			defaultValue = getInt(FormatName.TEXT_DECORATION) == 2;
		return defaultValue;
	}

	public boolean contains(FormatName formatName) {
		return mValues.containsKey(formatName);
	}

	public void putInt(FormatName formatName, int value) {
		mValues.put(formatName, value);
	}

	/**
	 * Booleans are stored as 1 or 0 so they share the int map and take part in equals like any
	 * other entry.
	 */
	public void putBool(FormatName formatName, boolean value) {
		mValues.put(formatName, toInt(value));
	}

	public void remove(FormatName formatName) {
		mValues.remove(formatName);
	}

	public int getInt(FormatName formatName) {
		return mValues.get(formatName);
	}

	public boolean getBool(FormatName formatName) {
		return toBool(mValues.get(formatName));
	}

	/**
	 * Overwrites every key from the span, so after this call contains returns true for all
	 * thirteen FormatName values.
	 */
	public void set(Span span) {
		// The size is converted to pixels and rounded to a whole number before storing;
		// getSpanProps converts it back with defaultPixelsToTextSize.
		mValues.put(FormatName.FONT_SIZE, Math.round(UnitUtils.defaultTextSizeToPixels(span.rawTextSize())));
		mValues.put(FormatName.FONT_ID, span.fontId());
		mValues.put(FormatName.BOLD, toInt(span.bold()));
		mValues.put(FormatName.ITALIC, toInt(span.italic()));
		mValues.put(FormatName.UNDERLINE_TYPE, span.underlineType());
		mValues.put(FormatName.UNDERLINE_COLOR, span.underlineColor());

		// Superscript is checked first, so a span reporting both ends up with baseline 1.
		int baseline = 0;
		if (span.superscript())
			baseline = 1;
		else if (span.subscript())
			baseline = 2;
		mValues.put(FormatName.BASELINE, baseline);

		mValues.put(FormatName.TEXT_COLOR, span.rawTextColor());
		mValues.put(FormatName.BACK_COLOR, span.rawBackColor());

		mValues.put(FormatName.STRIKETHROUGH, span.rawStrikethrough());
		mValues.put(FormatName.SMALL_CAPS, toInt(span.smallCaps()));
		mValues.put(FormatName.ALL_CAPS, toInt(span.allCaps()));

		// Outline is checked before emboss, so a span reporting both stores 4; 0 means neither.
		int td = 0;
		if (span.outline())
			td = 4;
		else if (span.emboss())
			td = 2;
		mValues.put(FormatName.TEXT_DECORATION, td);
	}

	/**
	 * Narrows this set to the formatting it shares with span: a temporary set is filled from the
	 * span, and each key already missing here or holding a different value is removed, so keys are
	 * never added back. For example, BOLD stored as 1 here against a non-bold span (stored 0)
	 * fails the getBool match and is dropped, while FONT_SIZE 16 against 16 stays.
	 */
	public void intersect(Span span) {
		FontFormatSet fs = new FontFormatSet();
		fs.set(span);
		FormatName[] ints = { FormatName.FONT_SIZE, FormatName.FONT_ID,
				FormatName.BASELINE, FormatName.TEXT_COLOR, FormatName.BACK_COLOR,
				FormatName.TEXT_DECORATION
		};
		// These keys must match exactly as ints.
		for (FormatName fmt : ints) {
			if (!contains(fmt) || getInt(fmt) != fs.getInt(fmt))
				remove(fmt);
		}
		FormatName[] bools = { FormatName.BOLD, FormatName.ITALIC, FormatName.STRIKETHROUGH,
				FormatName.SMALL_CAPS, FormatName.ALL_CAPS };

		// These keys are matched through getBool, so any two positive values count as equal.
		for (FormatName fmt : bools) {
			if (!contains(fmt) || getBool(fmt) != fs.getBool(fmt))
				remove(fmt);
		}
		// Underline is matched only as on or off; when that differs UNDERLINE_COLOR is removed as
		// well, since getSpanProps writes the color only alongside a type.
		if (!contains(FormatName.UNDERLINE_TYPE) || getBool(FormatName.UNDERLINE_TYPE) != fs.getBool(FormatName.UNDERLINE_TYPE)) {
			remove(FormatName.UNDERLINE_TYPE);
			remove(FormatName.UNDERLINE_COLOR);
		}
	}

	/**
	 * Writes a property only for keys still present, so a key removed by intersect leaves its
	 * property unset in the result; the numbers passed to setProperty are the property ids
	 * SpanProperties is keyed by.
	 */
	public SpanProperties getSpanProps() {
		SpanProperties span = new SpanProperties();
		if (contains(FormatName.FONT_SIZE)) {
			int rawSize = getInt(FormatName.FONT_SIZE);
			span.setProperty(107,
					IntProperty.create(UnitUtils.defaultPixelsToTextSize(rawSize)));
		}
		if (contains(FormatName.FONT_ID)) {
			span.setProperty(100,
					IntProperty.create(getInt(FormatName.FONT_ID)));
		}
		if (contains(FormatName.BOLD)) {
			span.setProperty(105,
					BooleanProperty.create(getBool(FormatName.BOLD)));
		}
		if (contains(FormatName.ITALIC)) {
			span.setProperty(104,
					BooleanProperty.create(getBool(FormatName.ITALIC)));
		}
		if (contains(FormatName.BASELINE)) {
			span.setProperty(112,
					IntProperty.create(getInt(FormatName.BASELINE)));
		}

		{
			int color;
			if (contains(FormatName.TEXT_COLOR)) {
				color = getInt(FormatName.TEXT_COLOR);
				span.setProperty(108,
						color == COLOR_AUTO ? ColorProperty.AUTOCOLOR : ColorProperty.create(color));
			}
			// Setting a background color also sets property 111 to 1 alongside it.
			if (contains(FormatName.BACK_COLOR)) {
				color = getInt(FormatName.BACK_COLOR);
				span.setProperty(109,
						color == COLOR_AUTO ? ColorProperty.AUTOCOLOR : ColorProperty.create(color));
				span.setProperty(111, IntProperty.create(1));
			}
		}

		if (contains(FormatName.STRIKETHROUGH)) {
			span.setProperty(114,
					IntProperty.create(getInt(FormatName.STRIKETHROUGH)));
		}
		if (contains(FormatName.SMALL_CAPS)) {
			span.setProperty(127,
					BooleanProperty.create(getBool(FormatName.SMALL_CAPS)));
		}
		if (contains(FormatName.ALL_CAPS)) {
			span.setProperty(128,
					BooleanProperty.create(getBool(FormatName.ALL_CAPS)));
		}
		if (contains(FormatName.TEXT_DECORATION)) {
			span.setProperty(115,
					IntProperty.create(getInt(FormatName.TEXT_DECORATION)));
		}

		// The underline color is written only when a type is present, even if UNDERLINE_COLOR
		// itself is stored.
		if (contains(FormatName.UNDERLINE_TYPE)) {
			span.setProperty(106,
					IntProperty.create(getInt(FormatName.UNDERLINE_TYPE)));
			if (contains(FormatName.UNDERLINE_COLOR)) {
				int color = getInt(FormatName.UNDERLINE_COLOR);
				span.setProperty(113,
						color == COLOR_AUTO ? ColorProperty.AUTOCOLOR : ColorProperty.create(color));
			}
		}

		return span;
	}

	/**
	 * Hash and equality depend only on the stored entries, so two sets with the same keys and
	 * values compare equal whatever order they were filled in.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mValues == null) ? 0 : mValues.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FontFormatSet other = (FontFormatSet) obj;
		if (mValues == null) {
			if (other.mValues != null)
				return false;
		} else if (!mValues.equals(other.mValues))
			return false;
		return true;
	}

	private static int toInt(boolean v) {
		return v ? 1 : 0;
	}

	/**
	 * Any positive value is true, so an underline type of 3 reads as true while 0 or a negative
	 * value reads as false.
	 */
	private static boolean toBool(int v) {
		return v > 0;
	}
}
