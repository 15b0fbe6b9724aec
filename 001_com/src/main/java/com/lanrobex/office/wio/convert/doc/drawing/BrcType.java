package com.lanrobex.office.wio.convert.doc.drawing;

/**
 * A border's line style: its brcType code in a .doc file (Value) and its VML border type name in a
 * .docx file (Desc). The art borders run from Apples to ZigZagStitch.
 */
public enum BrcType {
	/**
	 * Codes have gaps (2, 4, 28 to 63 and more), so find a value by searching Value(), not by
	 * ordinal.
	 */
	None(0, "none"),
	Single(1, "single"),
	Double(3, "double"),
	ThinSingle(5, "hairline"),
	Dotted(6, "dot"),
	Dashed(7, "dash"),
	DotDash(8, "dotDash"),
	DotDotDash(9, "dashDotDot"),
	Triple(10, "triple"),
	ThinThickSmallGap(11, "thinThickSmall"),
	ThickThinSmallGap(12, "thickThinSmall"),
	ThinThickThinSmallGap(13, "thickBetweenThinSmall"),
	ThinThickMediumGap(14, "thinThick"),
	ThickThinMediumGap(15, "thickThin"),
	ThinThickThinMediumGap(16, "thickBetweenThin"),
	ThinThickLargeGap(17, "thinThickLarge"),
	ThickThinLargeGap(18, "thickThinLarge"),
	ThinThickThinLargeGap(19, "thickBetweenThinLarge"),
	Wave(20, "wave"),
	DoubleWave(21, "doubleWave"),
	DashSmallGap(22, "dashedSmall"),
	DashDotStroked(23, "dashDotStroked"),
	ThreeDEmboss(24, "threeDEmboss"),
	ThreeDEngrave(25, "threeDEngrave"),
	Outset(26, "HTMLOutset"),
	Inset(27, "HTMLInset"),
	Apples(64, "apples"),
	ZigZagStitch(227, "zigZagStitch");

	private final int value;
	private final String desc;

	BrcType(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	/**
	 * The cast keeps every code here, up to 227, unchanged.
	 */
	public short Value() {
		return (short) value;
	}

	public String Desc() {
		return desc;
	}
}
