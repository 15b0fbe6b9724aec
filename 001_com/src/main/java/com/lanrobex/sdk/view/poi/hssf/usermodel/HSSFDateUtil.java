package com.lanrobex.sdk.view.poi.hssf.usermodel;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Excel's dates: a number of days since 1900 (1 is 1900-01-01, with Excel's 29 February 1900),
 * the fraction the time of day; and which number formats show a number as a date.
 */
public final class HSSFDateUtil {

	/**
	 * Shared with HSSFDataFormatter so that building and showing a date use the same zone.
	 */
	static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	private HSSFDateUtil() {
	}

	/** A numeric cell (or formula with a numeric result) whose format is a date or time format. */
	public static boolean isCellDateFormatted(HSSFCell cell) {
		if (cell == null) {
			return false;
		}
		int type = cell.getCellType();
		if (type == HSSFCell.CELL_TYPE_FORMULA) {
			// A formula cell is judged by the type of its cached result.
			type = cell.getCachedFormulaResultType();
		}
		if (type != HSSFCell.CELL_TYPE_NUMERIC || cell.getCellStyle() == null) {
			return false;
		}
		HSSFCellStyle style = cell.getCellStyle();
		short index = HSSFStyleGetter.getDataFormat(style);
		return isValidExcelDate(cell.getNumericCellValue())
				&& isADateFormat(index, HSSFStyleGetter.getDataFormatString(style));
	}

	public static boolean isValidExcelDate(double value) {
		// True for zero and every positive value, false for every negative one.
		return value > -Double.MIN_VALUE;
	}

	/** The built-in date formats (14..22, 45..47). */
	public static boolean isInternalDateFormat(int format) {
		return (format >= 0x0e && format <= 0x16) || (format >= 0x2d && format <= 0x2f);
	}

	/** A format index or string that shows dates or times. */
	public static boolean isADateFormat(int formatIndex, String formatString) {
		if (isInternalDateFormat(formatIndex)) {
			return true;
		}
		if (formatString == null || formatString.length() == 0) {
			return false;
		}
		String fs = stripLiterals(formatString);
		// Drops a leading locale tag [$-...]. Other brackets such as [h] go next, so "[h]:mm:ss"
		// still counts as a time.
		if (fs.startsWith("[$-") || fs.matches("^\\[\\$-[0-9A-Fa-f]+\\].*")) {
			fs = fs.substring(fs.indexOf(']') + 1);
		}
		fs = fs.replaceAll("\\[[^\\]]*\\]", "");
		// Only date letters, separators, '0' (fractional seconds) and AM/PM letters may remain,
		// and at least one date letter must: "yyyy-mm-dd" passes, "0.00" does not.
		return fs.matches("(?i)^[yYmMdDhHsS\\-/,. :;0\\\\aApP]+$") && fs.matches("(?i).*[ymdhs].*");
	}

	private static String stripLiterals(String fs) {
		// Quoted text, escaped characters and AM/PM are removed first, so their letters do not
		// count as date letters.
		return fs.replaceAll("\"[^\"]*\"", "").replaceAll("\\\\.", "").replace("AM/PM", "").replace("am/pm", "")
				.replace("A/P", "").replace("a/p", "");
	}

	/** The date of an Excel day number, in UTC. */
	public static Date getJavaDate(double date) {
		int wholeDays = (int) Math.floor(date);
		// 0.5 of a day gives 43,200,000 ms, i.e. 12:00.
		int millisecondsInDay = (int) Math.round((date - wholeDays) * 86400000.0);
		Calendar calendar = Calendar.getInstance(UTC);
		// Clears every field so no part of the current time leaks into the result.
		calendar.clear();
		// Day 1 is 1900-01-01; Excel counts a 29 February 1900, so from day 61 on one day less.
		int dayAdjust = wholeDays < 61 ? 0 : -1;
		calendar.set(1900, Calendar.JANUARY, wholeDays + dayAdjust, 0, 0, 0);
		calendar.add(Calendar.MILLISECOND, millisecondsInDay);
		return calendar.getTime();
	}
}
