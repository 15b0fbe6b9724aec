package com.lanrobex.office;

/**
 * Maps the chars of the symbol fonts (Symbol, Wingdings), which documents store in the private
 * use area F000-F0FF, to the Unicode chars that look the same, so a list bullet shows in any font.
 */
public final class SymbolFontsMappins {

	private static final char[][] SYMBOL = { { 0xB7, 0x2022 }, { 0xA8, 0x2666 }, { 0xA7, 0x2663 },
			{ 0xA9, 0x2665 }, { 0xAA, 0x2660 }, { 0xAE, 0x2192 }, { 0xD8, 0x00AC }, { 0xE0, 0x25CA } };

	private static final char[][] WINGDINGS = { { 0xA7, 0x25AA }, { 0x6C, 0x25CF }, { 0x6E, 0x25A0 },
			{ 0x71, 0x2751 }, { 0x76, 0x2756 }, { 0xA8, 0x25FB }, { 0xD8, 0x27A2 }, { 0xFC, 0x2714 },
			{ 0xFB, 0x2716 }, { 0xE0, 0x2192 } };

	private SymbolFontsMappins() {
	}

	public static String convertString(String text, String fontName) {
		if (text == null || fontName == null) {
			return text;
		}
		char[][] table;
		if ("Symbol".equalsIgnoreCase(fontName)) {
			table = SYMBOL;
		} else if (fontName.toLowerCase().startsWith("wingdings")) {
			table = WINGDINGS;
		} else {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Codes F000-F0FF are brought down to 00-FF for the lookup: F0B7 in Symbol becomes B7
			// and maps to 2022.
			char code = c >= 0xF000 && c <= 0xF0FF ? (char) (c - 0xF000) : c;
			// A char above FF outside the private area stays as it is, so an unlisted F0xx comes
			// out as its plain 00-FF char.
			char mapped = code == c && c > 0xFF ? c : code;
			for (char[] pair : table) {
				if (pair[0] == code) {
					mapped = pair[1];
					break;
				}
			}
			sb.append(mapped);
		}
		return sb.toString();
	}
}
