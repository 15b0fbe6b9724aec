package com.lanrobex.office.powerpoint.properties.ext;

public enum SlideSizeEnum {
	/**
	 * Custom
	 */
	CUSTOM(6, "custom"),
	/**
	 * Screen
	 */
	SCREEN(0, "screen16x9"),
	/**
	 * Screen (16:10)
	 */
	SCREEN16X10(6, "screen16x10"),
	/**
	 * Screen (16:9)
	 */
	SCREEN16X9(6, "screen16x9"),
	/**
	 * On-screen Show (4:3) 4:3的屏幕
	 */
	SCREEN4X3(6, "screen4x3"),
	/**
	 * Letter Paper (8.5x11 in)
	 */
	LETTER(1, "letter"),
	/**
	 * A3 Paper (297x420 mm)
	 */
	A3(6, "A3"),
	/**
	 * A4 Paper (210x297 mm)
	 * International #4 Paper (9.49x12.68 in)
	 */
	A4(2, "A4"),
	/**
	 * 35mm Slides
	 */
	THIRTY_FIVE_MM(3, "35mm"),
	/**
	 * Overhead
	 * Transparency
	 */
	OVERHEAD(4, "overhead"),
	/**
	 * Banner Paper
	 * (36x4 in)
	 */
	BANNER(5, "banner"),
	/**
	 * B4 (ISO)
	 * Paper (250x353 mm)
	 */
	B4ISO(6, "B4ISO"),
	/**
	 * B4
	 * (JIS)
	 * Paper
	 * (257x364
	 * mm)
	 */
	B4JIS(6, "B4JIS"),
	/**
	 * B5
	 * (ISO)
	 * Paper
	 * (176x250
	 * mm)
	 */
	B5ISO(6, "B4ISO"),
	/**
	 * B5
	 * (JIS)
	 * Paper
	 * (182x257
	 * mm)
	 */
	B5JIS(6, "B5JIS"),
	/**
	 * Hagaki Card
	 * (100x148 mm)
	 */
	HAGAKI_CARD(6, "hagakiCard"),
	/**
	 * Ledger Paper (17x11 in)
	 */
	LEDGER(5, "ledger");

	/**
	 * The PPT and PPTX codes are accepted here but are not stored.
	 */
	private SlideSizeEnum(int pptValue, String pptxValue) {
	}
}
