package com.lanrobex.office.powerpoint.util;

import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;

/**
 * The text of a paragraph's bullet: its character, or its number in the list item's counter of the
 * paragraph's level, written as its numbering scheme says (1. a) (iv) ...); a picture bullet has no
 * text.
 */
public class ListUtils {

	private ListUtils() {
	}

	public static String getListItemText(ListItemInfo info, ParagraphPropertiesGetter props) {
		TextBulletProperty bullet = props.getTextBullet();
		if (bullet instanceof TextBulletProperty.CharBullet) {
			return String.valueOf(((TextBulletProperty.CharBullet) bullet).getBulletText());
		}
		if (bullet instanceof TextBulletProperty.AutoNumberBullet) {
			int level = props.getListLevel();
			// With no counter for the paragraph's level (no info, or a level past the end of the
			// array), the bullet shows its own start number.
			int number = info != null && info.indexs != null && level < info.indexs.length ? info.indexs[level]
					: ((TextBulletProperty.AutoNumberBullet) bullet).getStartNumber();
			return format(((TextBulletProperty.AutoNumberBullet) bullet).getType(), number);
		}
		// Any other bullet, such as a picture or no bullet, has no text.
		return "";
	}

	/** The width of the bullet's text in pixels, in the font the graphics context holds. */
	public static float getListItemTextWidth(ListItemInfo info, GraphicsContext gc, ParagraphPropertiesGetter props) {
		return gc.getFont().getTextAdvance(getListItemText(info, props));
	}

	private static String format(TextBulletNumberType type, int number) {
		// A missing numbering type is written as Arabic digits with a period, so 3 gives "3.".
		String name = type != null ? type.name() : "ArabicPeriod";
		String digits;
		if (name.startsWith("AlphaLowerCase")) {
			digits = alpha(number).toLowerCase();
		} else if (name.startsWith("AlphaUpperCase")) {
			digits = alpha(number);
		} else if (name.startsWith("RomanLowerCase")) {
			digits = roman(number).toLowerCase();
		} else if (name.startsWith("RomanUpperCase")) {
			digits = roman(number);
		} else {
			digits = String.valueOf(number);
		}
		// The suffix is tested after the digits are built. In a name ending in ParenBoth, 4 in
		// lower-case roman gives "(iv)".
		if (name.endsWith("ParenBoth")) {
			return "(" + digits + ")";
		}
		if (name.endsWith("ParenR") || name.endsWith("ParenRight")) {
			return digits + ")";
		}
		if (name.endsWith("Period")) {
			return digits + ".";
		}
		if (name.endsWith("Minus")) {
			return "- " + digits + " -";
		}
		return digits;
	}

	/** 1 is A, 26 is Z, 27 is AA. */
	private static String alpha(int number) {
		// Zero and negative numbers have no letter form, so they stay as digits.
		if (number <= 0) {
			return String.valueOf(number);
		}
		// One letter is repeated once per round of 26. For 28, (28 - 1) % 26 is 1, giving B, and
		// (28 - 1) / 26 is 1, so there are two rounds: "BB".
		char letter = (char) ('A' + (number - 1) % 26);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= (number - 1) / 26; i++) {
			sb.append(letter);
		}
		return sb.toString();
	}

	private static String roman(int number) {
		// Roman numerals here cover only 1 to 3999; anything else is written in digits.
		if (number <= 0 || number >= 4000) {
			return String.valueOf(number);
		}
		int[] values = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
		String[] symbols = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			// Each value is taken greedily, subtractive pairs included, so 1994 gives M, CM, XC,
			// IV: "MCMXCIV".
			while (number >= values[i]) {
				sb.append(symbols[i]);
				number -= values[i];
			}
		}
		return sb.toString();
	}
}
