package com.lanrobex.sdk.view.poi.hssf.usermodel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats a cell's number as Excel shows it under the cell's number format: General, the
 * number patterns (0, #, thousands, decimals, percent, scientific, literal text, sections for
 * negative numbers) and the date and time patterns.
 */
public class HSSFDataFormatter {

	/**
	 * Excel format strings always use '.' for decimals and ',' for thousands, whatever the JVM's
	 * default locale.
	 */
	private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

	/** The cell's number under its format (General when it has none). */
	public String getFormattedNumberString(HSSFCell cell) {
		if (cell == null) {
			return "";
		}
		double value = cell.getNumericCellValue();
		HSSFCellStyle style = cell.getCellStyle();
		if (style == null) {
			return getFormat(value, 0, "General").format(value);
		}
		return getFormat(value, HSSFStyleGetter.getDataFormat(style), HSSFStyleGetter.getDataFormatString(style))
				.format(value);
	}

	/** The cell's number as a date under its (date) format. */
	public String getFormattedDateString(HSSFCell cell) {
		if (cell == null) {
			return "";
		}
		HSSFCellStyle style = cell.getCellStyle();
		String fs = style == null ? null : HSSFStyleGetter.getDataFormatString(style);
		double value = cell.getNumericCellValue();
		// Without a style: built-in 14, "m/d/yy". A style without a format string keeps its own
		// index but still gets that string.
		return getFormat(value, style == null ? 14 : HSSFStyleGetter.getDataFormat(style), fs == null ? "m/d/yy" : fs)
				.format(value);
	}

	/** The Format that shows a number under the format index and string. */
	public Format getFormat(double value, int formatIndex, String formatString) {
		// "@" is the text format, so a number under it shows as General.
		if (formatString == null || formatString.equalsIgnoreCase("General") || formatString.equals("@")) {
			return new GeneralFormat();
		}
		String[] sections = splitSections(formatString);
		String section = sections[0];
		boolean negativeSection = false;
		// The negative section applies only when there are two or more sections; the zero section
		// only when there are three or more. Example: "0.00;(0.00)" shows -1.5 as "(1.50)".
		if (value < 0 && sections.length > 1) {
			section = sections[1];
			negativeSection = true;
		} else if (value == 0 && sections.length > 2) {
			section = sections[2];
		}
		// A String carries no colour, so colour tags are dropped.
		section = section.replaceAll("\\[(?i)(black|blue|cyan|green|magenta|red|white|yellow|color\\s*\\d+)\\]", "");
		// The date test must come first. A date section such as "m/d/yy" has no digit placeholder
		// and hits '/', so the number path would show it as General.
		if (HSSFDateUtil.isADateFormat(formatIndex, section)) {
			return new ExcelDateFormat(toDatePattern(section));
		}
		String pattern = toNumberPattern(section);
		if (pattern == null) {
			return new GeneralFormat();
		}
		DecimalFormat df = new DecimalFormat(pattern, SYMBOLS);
		// DecimalFormat defaults to HALF_EVEN. Excel rounds halves up: 0.125 under "0.00" gives
		// 0.13, not 0.12.
		df.setRoundingMode(java.math.RoundingMode.HALF_UP);
		// The negative section writes its own sign or brackets. Without AbsFormat, -1.5 would show
		// as "(-1.50)".
		return negativeSection ? new AbsFormat(df) : df;
	}

	private static String[] splitSections(String fs) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		// A ';' inside double quotes is literal text, not a section break.
		for (int i = 0; i < fs.length(); i++) {
			char c = fs.charAt(i);
			if (c == '"') {
				quoted = !quoted;
			}
			if (c == ';' && !quoted) {
				out.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		// There is always at least one section. An empty string gives one empty section, which
		// becomes General.
		out.add(cur.toString());
		return out.toArray(new String[0]);
	}

	/** An Excel number section as a DecimalFormat pattern, or null where it has no digits. */
	private static String toNumberPattern(String section) {
		StringBuilder sb = new StringBuilder();
		boolean digits = false;
		for (int i = 0; i < section.length(); i++) {
			char c = section.charAt(i);
			switch (c) {
			case '"': {
				int end = section.indexOf('"', i + 1);
				if (end < 0) {
					end = section.length();
				}
				appendLiteral(sb, section.substring(i + 1, end));
				i = end;
				break;
			}
			case '\\':
				if (i + 1 < section.length()) {
					appendLiteral(sb, String.valueOf(section.charAt(++i)));
				}
				break;
			// "#,##0_)" becomes "#,##0 " with a trailing space in place of the width of ')'.
			case '_': // room as wide as the next character
				i++;
				sb.append(' ');
				break;
			// A repeat fill cannot be sized without a column width, so the fill character is
			// dropped.
			case '*': // fill with the next character: shown once
				i++;
				break;
			case '[': {
				int end = section.indexOf(']', i);
				if (end < 0) {
					return null;
				}
				String inside = section.substring(i + 1, end);
				// From a currency tag [$text-code] only the text is kept. Any other bracket, such
				// as a condition, is dropped, and an unclosed '[' makes the section General.
				if (inside.startsWith("$")) {
					int dash = inside.indexOf('-');
					appendLiteral(sb, dash > 0 ? inside.substring(1, dash) : inside.substring(1));
				}
				i = end;
				break;
			}
			case '0':
			case '#':
			case ',':
			case '.':
			case '%':
				digits |= c == '0' || c == '#';
				sb.append(c);
				break;
			// '?' becomes '#': a digit slot, without the padding space Excel would leave.
			case '?':
				digits = true;
				sb.append('#');
				break;
			case 'E':
			case 'e':
				sb.append('E');
				// The exponent's sign marker is dropped. DecimalFormat takes none and writes '-'
				// only for negative exponents.
				if (i + 1 < section.length() && (section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')) {
					i++;
				}
				break;
			case '/':
				return null; // fractions: shown as General
			default:
				appendLiteral(sb, String.valueOf(c));
				break;
			}
		}
		// A section without 0 or # (text or '%' alone) gives null, and the caller falls back to
		// General.
		return digits ? sb.toString() : null;
	}

	private static void appendLiteral(StringBuilder sb, String text) {
		if (text.length() == 0) {
			return;
		}
		// Quotes the text so DecimalFormat and SimpleDateFormat do not read its letters or symbols
		// as pattern characters. A quote inside is doubled, as both require.
		sb.append('\'').append(text.replace("'", "''")).append('\'');
	}

	/** An Excel date/time section as a SimpleDateFormat pattern. */
	private static String toDatePattern(String section) {
		String fs = section.replaceAll("\\[\\$[^\\]]*\\]", "");
		// Decided over the whole section, because the hours come before the marker: "h:mm AM/PM"
		// gives "h:mm a", while "h:mm" gives "H:mm".
		boolean ampm = fs.toUpperCase(Locale.US).contains("AM/PM") || fs.toUpperCase(Locale.US).contains("A/P");
		StringBuilder sb = new StringBuilder();
		char last = 0;
		for (int i = 0; i < fs.length(); i++) {
			char c = fs.charAt(i);
			char lc = Character.toLowerCase(c);
			if (c == '"') {
				int end = fs.indexOf('"', i + 1);
				if (end < 0) {
					end = fs.length();
				}
				appendLiteral(sb, fs.substring(i + 1, end));
				i = end;
			} else if (c == '\\' && i + 1 < fs.length()) {
				appendLiteral(sb, String.valueOf(fs.charAt(++i)));
			} else if (fs.regionMatches(true, i, "AM/PM", 0, 5)) {
				sb.append('a');
				i += 4;
			} else if (fs.regionMatches(true, i, "A/P", 0, 3)) {
				sb.append('a');
				i += 2;
			} else if (lc == 'y' || lc == 'd' || lc == 's') {
				int n = run(fs, i, c);
				// d and dd are the day of the month. ddd gives the short weekday ("EEE"), dddd or
				// more the full one.
				if (lc == 'd' && n >= 3) {
					sb.append(n == 3 ? "EEE" : "EEEE");
				} else {
					repeat(sb, lc, n);
				}
				i += n - 1;
				last = lc;
			} else if (lc == 'h') {
				int n = run(fs, i, c);
				repeat(sb, ampm ? 'h' : 'H', n);
				i += n - 1;
				last = 'h';
			} else if (lc == 'm') {
				int n = run(fs, i, c);
				// 'm' means minutes right after an hour or before seconds, otherwise month.
				// "mm:ss" keeps "mm", "m/d/yy" gives "M/d/yy", and mmm or longer is always the
				// month.
				boolean minutes = last == 'h' || nextDateLetter(fs, i + n) == 's';
				repeat(sb, minutes && n <= 2 ? 'm' : 'M', n);
				i += n - 1;
				last = 'm';
			} else if (Character.isLetter(c)) {
				appendLiteral(sb, String.valueOf(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static int run(String s, int i, char c) {
		int n = 0;
		while (i + n < s.length() && Character.toLowerCase(s.charAt(i + n)) == Character.toLowerCase(c)) {
			n++;
		}
		return n;
	}

	/**
	 * Skips separators up to the next date letter; 0 when none follows.
	 */
	private static char nextDateLetter(String s, int from) {
		for (int i = from; i < s.length(); i++) {
			char c = Character.toLowerCase(s.charAt(i));
			if ("ymdhs".indexOf(c) >= 0) {
				return c;
			}
		}
		return 0;
	}

	private static void repeat(StringBuilder sb, char c, int n) {
		for (int k = 0; k < n; k++) {
			sb.append(c);
		}
	}

	/** Excel's General: integers as they are, other numbers to 10 significant digits. */
	private static final class GeneralFormat extends Format {
		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			// obj must be a Number; format(double) boxes it to a Double.
			double d = ((Number) obj).doubleValue();
			// Whole numbers below 1e11 print without decimals: 42.0 gives "42".
			if (d == Math.rint(d) && Math.abs(d) < 1e11) {
				return toAppendTo.append((long) d);
			}
			// 1.5e12 gives "1.5E+12". 1.5e-10 first gives "1.5E+-10", which the second replace
			// turns into "1.5E-10".
			if (d != 0 && (Math.abs(d) >= 1e11 || Math.abs(d) < 1e-9)) {
				return toAppendTo.append(new DecimalFormat("0.#####E0", SYMBOLS).format(d).replace("E", "E+")
						.replace("E+-", "E-"));
			}
			// new BigDecimal(d) is the exact binary value. Rounding to 10 significant digits hides
			// the noise: 0.1 + 0.2 gives "0.3". toPlainString keeps E notation out.
			BigDecimal bd = new BigDecimal(d).round(new java.math.MathContext(10)).stripTrailingZeros();
			return toAppendTo.append(bd.toPlainString());
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}
	}

	/** A negative number's own section shows its absolute value (the section gives the sign). */
	private static final class AbsFormat extends Format {
		private final Format format;

		AbsFormat(Format format) {
			this.format = format;
		}

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			return format.format(Math.abs(((Number) obj).doubleValue()), toAppendTo, pos);
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}
	}

	/** Shows an Excel day number as a date under a SimpleDateFormat pattern (in UTC). */
	private static final class ExcelDateFormat extends Format {
		private final SimpleDateFormat format;

		ExcelDateFormat(String pattern) {
			format = new SimpleDateFormat(pattern, Locale.US);
			// Must match getJavaDate, which also builds in UTC. Otherwise the JVM's zone would
			// shift the shown time, and even the date.
			format.setTimeZone(HSSFDateUtil.UTC);
		}

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			double d = ((Number) obj).doubleValue();
			return format.format(HSSFDateUtil.getJavaDate(d), toAppendTo, pos);
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}
	}
}
