package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.InternalWorkbook;

/**
 * Number formats by index: the built-in ones (0..0x31) and those the workbook defines.
 */
public final class HSSFDataFormat {

	/**
	 * Indexed by format number. The null slots have no built-in string, so getBuiltinFormat
	 * returns null for them as well.
	 */
	private static final String[] BUILTIN_FORMATS = {
		"General", "0", "0.00", "#,##0", "#,##0.00",
		"\"$\"#,##0_);(\"$\"#,##0)", "\"$\"#,##0_);[Red](\"$\"#,##0)",
		"\"$\"#,##0.00_);(\"$\"#,##0.00)", "\"$\"#,##0.00_);[Red](\"$\"#,##0.00)",
		"0%", "0.00%", "0.00E+00", "# ?/?", "# ??/??",
		"m/d/yy", "d-mmm-yy", "d-mmm", "mmm-yy", "h:mm AM/PM", "h:mm:ss AM/PM",
		"h:mm", "h:mm:ss", "m/d/yy h:mm",
		// 0x17 - 0x24: reserved for international formats
		null, null, null, null, null, null, null, null, null, null, null, null, null, null,
		"#,##0_);(#,##0)", "#,##0_);[Red](#,##0)", "#,##0.00_);(#,##0.00)",
		"#,##0.00_);[Red](#,##0.00)", "_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)",
		"_(\"$\"* #,##0_);_(\"$\"* (#,##0);_(\"$\"* \"-\"_);_(@_)",
		"_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)",
		"_(\"$\"* #,##0.00_);_(\"$\"* (#,##0.00);_(\"$\"* \"-\"??_);_(@_)",
		"mm:ss", "[h]:mm:ss", "mm:ss.0", "##0.0E+0", "@",
	};

	private final InternalWorkbook workbook;

	public HSSFDataFormat(InternalWorkbook workbook) {
		this.workbook = workbook;
	}

	/** The built-in format string of an index, or null. */
	public static String getBuiltinFormat(short index) {
		// A negative index, or one past 0x31, gives null rather than an exception.
		if (index < 0 || index >= BUILTIN_FORMATS.length) {
			return null;
		}
		return BUILTIN_FORMATS[index];
	}

	/** The format string of an index: the workbook's own first, then the built-in one, or null. */
	public String getFormat(short index) {
		// Masking passes a short above 0x7FFF to the workbook as unsigned, e.g. (short) 0x8000
		// becomes 32768. The built-in lookup below then sees a negative index and returns null.
		String own = workbook.getFormatString(index & 0xFFFF);
		if (own != null) {
			return own;
		}
		return getBuiltinFormat(index);
	}

	/** Defines (or redefines) the format at an index, as a file's format table does. */
	public void addFormat(int index, String format) {
		workbook.addFormat(index, format);
	}
}
