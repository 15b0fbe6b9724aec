/*
 * Builds list-related property sets and renders the label text for a list item. getListItemText
 * reads the paragraph's list properties. It then either maps bullet text through the symbol-font
 * mapping or fills the level's numbering template, formatting each level's number with
 * makeLevelString, which calls the letter, Roman and Chinese converters. All methods are static
 * and share no state.
 */
package com.lanrobex.office.wio.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lanrobex.office.SymbolFontsMappins;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

public class ListUtils {
	/**
	 * Returns a new list property set whose only property is the abstract list id, stored under
	 * key 800.
	 */
	public static ElementProperties createListFromAbstract(int abstractId) {
		ListProperties ret = new ListProperties();
		// 800: abstract list id
		ret.setProperty(800, IntProperty
				.create(abstractId));
		return ret;
	}

	/**
	 * Get the abstract list id from the given list id.
	 */
	public static int getAbstractListId(IWordDocument wordDoc, int listId) {
		// Reads key 800 from the list's properties; a list without it counts as its own abstract
		// list, so listId itself is returned.
		IntProperty abstractId = (IntProperty) wordDoc.getListProperties(listId)
				.getProperty(800);
		if (abstractId != null) {
			return abstractId.getValue();
		}
		return listId;
	}

	public static String getListItemText(IWordDocument wordDoc,
			int[] listNumbers, ParagraphPropertiesGetter paraProperties) {
		ListPropertiesGetter listProps = paraProperties.getListProps();

		// A paragraph with no list properties gets a single space as its label.
		if (listProps == null) {
			return " ";
		}
		int numberingFormat = listProps.getNumberingFormat();

		String result;

		StringProperty o = listProps.getNumberingText();
		// listNumbers holds one number per level, from the top level down to the paragraph's
		// level, so its last entry is the current number and it must hold at least one entry.
		int curLevel = listNumbers.length;

		if (o != null) {
			// 23: bullet
			if (numberingFormat == 23) {
				String fontName = listProps.getFontName();
				result = SymbolFontsMappins.convertString((o.getValue()),
						fontName);
			} else {
				result = o.getValue();
				// Placeholders %1 to %9 map to indexes 0 to 8. Levels above the current one use
				// their own format, the current level uses numberingFormat, and deeper levels
				// become an empty string. With template "%1.%2.", decimal formats and listNumbers
				// {3, 2}, the result is "3.2.".
				for (int y = 0; y <= 8; y++) {
					String replaceStr = "%" + Integer.toString(y + 1);
					if (result.contains(replaceStr)) {
						String resultStr = "";
						if (y >= curLevel - 1) {
							if (y == curLevel - 1) {
								resultStr = makeLevelString(
										listNumbers[y],
										numberingFormat);
							}
						} else {
							int upperNumF = listProps
									.getNumberingFormat(y);
							resultStr = makeLevelString(
									listNumbers[y], upperNumF);
						}
						result = result.replaceAll(replaceStr, resultStr);
					}
				}
			}
		}
		else
		{
			// Without a numbering template the label is just the current level's number in the
			// level's format.
			result = makeLevelString(listNumbers[curLevel - 1], numberingFormat);
		}
		return result;
	}

	private static String makeLevelString(final int num,
			int numFormat) {
		String resultStr;
		// Any format code not listed here gives the plain decimal number.
		switch (numFormat) {
		case 3: // upper letter
			resultStr = numToUpperLetter(num);
			break;
		case 2: // lower roman
			resultStr = RomanNumerals.numToRoman(num);
			break;
		case 1: // upper roman
			resultStr = RomanNumerals.numToRoman(num)
					.toUpperCase();
			break;
		case 4: // lower letter
			resultStr = numToLowerLetter(num);
			break;
		case 23: // bullet
			resultStr = "\ufffd";
			break;
		case 37: // chinese
		case 39:
			resultStr = IntToSmallChineseNumber
					.toChinese(num);
			break;
		default:
			resultStr = Integer.toString(num);
			break;
		}
		return resultStr;
	}

	public static ParagraphProperties makeParagraphProperties(int listID,
			int listLevel) {
		ParagraphProperties prop = new ParagraphProperties();
		// 209: list id, 210: list level
		prop.setProperty(209, IntProperty.create(listID));
		// A negative level leaves key 210 unset, so only the list id is stored.
		if (listLevel >= 0) {
			prop.setProperty(210,
					IntProperty.create(listLevel));
		}
		return prop;
	}

	private static String numToLowerLetter(final int num) {
		String sResult;
		int snum = num;
		int countNumber = 0;
		if (snum < 1)
			snum = 1;
		// Letters count in bijective base 26: 1 is a, 26 is z, 27 is aa. For 28, countNumber 27
		// gives 'b' (27 % 26 = 1), then 27 / 26 - 1 = 0 gives 'a', then -1 ends the loop, and
		// reversing yields "ab". Numbers below 1 are clamped to 1.
		countNumber = snum - 1;
		if (countNumber >= 26) {
			List<Character> list = new ArrayList<Character>();
			while (countNumber >= 0) {
				char c = (char) (97 + countNumber % 26);
				list.add(c);
				countNumber = countNumber / 26 - 1;
			}

			Collections.reverse(list);
			StringBuilder stringBuilder = new StringBuilder();
			for (char c : list)
				stringBuilder.append(c);
			sResult = stringBuilder.toString();
		} else {
			char c = (char) (97 + countNumber);
			sResult = Character.toString(c);
		}
		return sResult;
	}

	private static String numToUpperLetter(final int num) {
		String sResult;
		int snum = num;
		int countNumber = 0;
		if (snum < 1)
			snum = 1;
		// Uses the same scheme as numToLowerLetter, but starts at 'A' (65) instead of 'a' (97).
		countNumber = snum - 1;
		if (countNumber >= 26) {
			List<Character> list = new ArrayList<Character>();
			while (countNumber >= 0) {
				char c = (char) (65 + countNumber % 26);
				list.add(c);
				countNumber = countNumber / 26 - 1;
			}

			Collections.reverse(list);
			StringBuilder stringBuilder = new StringBuilder();
			for (char c : list)
				stringBuilder.append(c);
			sResult = stringBuilder.toString();
		} else {
			char c = (char) (65 + countNumber);
			sResult = Character.toString(c);
		}
		return sResult;
	}
}
