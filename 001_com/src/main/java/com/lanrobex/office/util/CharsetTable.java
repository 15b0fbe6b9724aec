package com.lanrobex.office.util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Picks a legacy single- or multi-byte charset from the default locale's three-letter language
 * code, for text whose bytes were read without a known encoding.
 */
public class CharsetTable {

	// Maps ISO 639-3 language codes to the legacy charset used for that language.
	private final static Hashtable<String, String> CHARSET_TABLE = new Hashtable<>();
	static {
		CHARSET_TABLE.put("afr", "WINDOWS-1252"); // Afrikaans
		CHARSET_TABLE.put("aln", "WINDOWS-1252"); // Alanian

		// --- Arabic ---
		CHARSET_TABLE.put("apc", "ISO-8859-6"); // Syro-Palestinian Spoken Arabic
		CHARSET_TABLE.put("apd", "ISO-8859-6"); // Sudanese Spoken Arabic
		CHARSET_TABLE.put("arb", "ISO-8859-6"); // Saudi Arabic
		CHARSET_TABLE.put("arq", "ISO-8859-6"); // Algerian Spoken Arabic
		CHARSET_TABLE.put("abv", "ISO-8859-6"); // Baharna Arabic
		CHARSET_TABLE.put("acm", "ISO-8859-6"); // Central Arabic (Mesopotamian)
		CHARSET_TABLE.put("acq", "ISO-8859-6"); // Ta'izzi-Adeni Arabic

		// --- Basque ---
		CHARSET_TABLE.put("eus", "ISO-8859-1");

		// --- Cyrillic ---
		CHARSET_TABLE.put("bqn", "WINDOWS-1251");
		CHARSET_TABLE.put("bul", "WINDOWS-1251"); // Bulgarian
		CHARSET_TABLE.put("bel", "WINDOWS-1251"); // Belorussian
		CHARSET_TABLE.put("mkd", "WINDOWS-1251"); // [Former Yugoslav Republic of]
													// Macedonian

		// --- Catalan ---
		CHARSET_TABLE.put("csc", "WINDOWS-1252");

		// --- Croatian ---
		CHARSET_TABLE.put("hrv", "WINDOWS-1250");

		// --- Czech ---
		CHARSET_TABLE.put("ces", "ISO-8859-2"); // Czech
		CHARSET_TABLE.put("cse", "ISO-8859-2"); // Czech Sign Language

		// --- Danish ---
		CHARSET_TABLE.put("dan", "WINDOWS-1252");

		// --- "Dutch, Flemish" ---
		CHARSET_TABLE.put("nld", "WINDOWS-1252");

		// --- English ---
		CHARSET_TABLE.put("eng", "WINDOWS-1252");

		// --- Esperanto ---
		CHARSET_TABLE.put("epo", "ISO-8859-3");

		// --- Estonian ---
		CHARSET_TABLE.put("ekk", "ISO-8859-15");

		// --- Faroese ---
		CHARSET_TABLE.put("fao", "WINDOWS-1252");

		// --- Finnish ---
		CHARSET_TABLE.put("fin", "WINDOWS-1252");

		// --- French ---
		CHARSET_TABLE.put("fra", "WINDOWS-1252");

		// --- Galician ---
		CHARSET_TABLE.put("glg", "WINDOWS-1252");

		// --- German ---
		CHARSET_TABLE.put("deu", "WINDOWS-1252"); // German (Standard)
		CHARSET_TABLE.put("gsv", "WINDOWS-1252"); // Swiss German Sign Language
		CHARSET_TABLE.put("gsg", "WINDOWS-1252"); // German Sign Language

		// --- Greek ---
		CHARSET_TABLE.put("ell", "ISO-8859-7");
		CHARSET_TABLE.put("gss", "ISO-8859-7"); // Greek Sign Language
		CHARSET_TABLE.put("cpg", "ISO-8859-7"); // Cappadocian Greek

		// --- Hebrew ---
		CHARSET_TABLE.put("heb", "ISO-8859-8");

		// --- Hungarian ---
		CHARSET_TABLE.put("hun", "ISO-8859-2");
		CHARSET_TABLE.put("hsh", "ISO-8859-2"); // Hungarian Sign Language

		// --- Icelandic ---
		CHARSET_TABLE.put("icl", "WINDOWS-1252");
		CHARSET_TABLE.put("isg", "WINDOWS-1252"); // Irish Sign Language

		// --- Italian ---
		CHARSET_TABLE.put("ita", "WINDOWS-1252");
		CHARSET_TABLE.put("ise", "WINDOWS-1252"); // Italian Sign Language

		// --- Japanese ---
		CHARSET_TABLE.put("jpn", "SHIFT_JIS");
		CHARSET_TABLE.put("jsl", "SHIFT_JIS"); // Japanese Sign Language

		// --- Korean ---
		CHARSET_TABLE.put("kor", "EUC-KR");

		// --- Lappish/Sami ---
		CHARSET_TABLE.put("lap", "ISO-8859-10");

		// --- Latvian and Lithuanian ---
		CHARSET_TABLE.put("lav", "WINDOWS-1257");
		CHARSET_TABLE.put("lit", "WINDOWS-1257");

		// --- Maltese ---
		CHARSET_TABLE.put("mlt", "ISO-8859-3");

		// --- "Norwegian (Bokmål or Nynorsk), Bokmal" ---
		CHARSET_TABLE.put("nor", "WINDOWS-1252");

		// --- Portuguese ---
		CHARSET_TABLE.put("por", "WINDOWS-1252");
		CHARSET_TABLE.put("ghc", "WINDOWS-1252"); // Portuguese Crioulo Guineense

		// --- Romanian and Moldavian ---
		CHARSET_TABLE.put("ron", "ISO-8859-2");
		CHARSET_TABLE.put("rms", "ISO-8859-2"); // Romanian Sign Language

		// --- Polish ---
		CHARSET_TABLE.put("pol", "ISO-8859-2");
		CHARSET_TABLE.put("pso", "ISO-8859-2"); // Polish Sign Language

		// --- Russian ---
		CHARSET_TABLE.put("rsl", "KOI8-R"); // Russian Sign Language
		CHARSET_TABLE.put("rus", "WINDOWS-1251");

		// --- Serbian ---
		CHARSET_TABLE.put("srp", "WINDOWS-1251");
		CHARSET_TABLE.put("rsb", "WINDOWS-1250"); // Serbian Sign Language

		// --- Turkish ---
		CHARSET_TABLE.put("tur", "WINDOWS-1254");

		// --- Ukrainian ---
		CHARSET_TABLE.put("ukr", "ISO-8859-5");

		// --- Chinese ---
		CHARSET_TABLE.put("zho", "GBK");
	}

	private CharsetTable() {
		super();
	}

	public static String decode(String string) {
		// The low byte of each char is taken as a raw byte of the encoded text.
		int size = string.length();
		ByteBuffer buff = ByteBuffer.allocate(size);
		for (int i = 0; i < size; i++) {
			char c = string.charAt(i);
			// Absolute put leaves the position at 0, so decode reads the whole buffer without a
			// flip.
			buff.put(i, (byte) c);
		}
		// getDefaultCharset can return a display name rather than a canonical name, hence the
		// support check and fallback here.
		String charset = getDefaultCharset();
		if (!Charset.isSupported(charset))
			charset = Charset.defaultCharset().name();
		return Charset.forName(charset).decode(buff).toString();
	}

	@Nonnull
	public static String getDefaultCharset() {
		Charset defaultCharset = Charset.defaultCharset();
		Locale locale = Locale.getDefault();
		String charset = defaultCharset.displayName(locale);
		String lang = locale.getISO3Language();
		String customCharset = CHARSET_TABLE.get(lang);
		if (customCharset != null && Charset.isSupported(customCharset))
			charset = customCharset;
		return charset;
	}
}
