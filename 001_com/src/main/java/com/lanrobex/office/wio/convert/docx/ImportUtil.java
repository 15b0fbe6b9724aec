/*
 * Translates docx attribute value names into the internal codes the converter uses. Border and
 * underline names become integers, highlight color names become HighlightProperty constants, and
 * shading pattern names become a shade code. Each method is a standalone static lookup with no
 * shared state. Each one calls equals on the literal, so a null value falls through to the default
 * instead of throwing.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.wio.docmodel.properties.HighlightProperty;

public class ImportUtil {
	/**
	 * Maps a border name to a style code, matching case-sensitively. Unknown names and null return
	 * 0, the same code as none. nil is kept apart as 255, outside the 0 to 27 range of the other
	 * names.
	 */
	public static int getBorderStyle(String value) {
		int borderStyle = 0;
		if ("nil".equals(value)) {
			borderStyle = 255;
		} else if ("none".equals(value)) {
			borderStyle = 0x0;
		} else if ("single".equals(value)) {
			// Codes rise from 1 for single; 4 and 5 are not used, since double is 3 and dotted is
			// 6.
			borderStyle = 0x1;
		} else if ("thick".equals(value)) {
			borderStyle = 0x2;
		} else if ("double".equals(value)) {
			borderStyle = 0x3;
		} else if ("dotted".equals(value)) {
			borderStyle = 0x6;
		} else if ("dashed".equals(value)) {
			borderStyle = 0x7;
		} else if ("dotDash".equals(value)) {
			borderStyle = 0x8;
		} else if ("dotDotDash".equals(value)) {
			borderStyle = 0x9;
		} else if ("triple".equals(value)) {
			borderStyle = 0xa;
		} else if ("thinThickSmallGap".equals(value)) {
			borderStyle = 0xb;
		} else if ("thickThinSmallGap".equals(value)) {
			borderStyle = 0xc;
		} else if ("thinThickThinSmallGap".equals(value)) {
			borderStyle = 0xd;
		} else if ("thinThickMediumGap".equals(value)) {
			borderStyle = 0xe;
		} else if ("thickThinMediumGap".equals(value)) {
			borderStyle = 0xf;
		} else if ("thinThickThinMediumGap".equals(value)) {
			borderStyle = 0x10;
		} else if ("thinThickLargeGap".equals(value)) {
			borderStyle = 0x11;
		} else if ("thickThinLargeGap".equals(value)) {
			// Hex and decimal literals form one rising run here: 0x11 (17) for thinThickLargeGap,
			// 18, then 0x13 (19). The run continues up to 27 for inset.
			borderStyle = 18;
		} else if ("thinThickThinLargeGap".equals(value)) {
			borderStyle = 0x13;
		} else if ("wave".equals(value)) {
			borderStyle = 0x14;
		} else if ("doubleWave".equals(value)) {
			borderStyle = 0x15;
		} else if ("dashSmallGap".equals(value)) {
			borderStyle = 0x16;
		} else if ("dashDotStroked".equals(value)) {
			borderStyle = 0x17;
		} else if ("threeDEmboss".equals(value)) {
			borderStyle = 24;
		} else if ("threeDEngrave".equals(value)) {
			borderStyle = 25;
		} else if ("outset".equals(value)) {
			borderStyle = 26;
		} else if ("inset".equals(value)) {
			borderStyle = 27;
		}
		return borderStyle;
	}

	/**
	 * Maps an underline name to a code from 0 to 17 in list order, for example single 1, wave 9
	 * and words 17. Unrecognized names and null also give 0, the code for none, so the result
	 * cannot tell them apart.
	 */
	public static int getUnderlineStyle(String value) {
		int underlineStyle = 0;
		if ("none".equals(value)) {
			underlineStyle = 0;
		} else if ("single".equals(value)) {
			underlineStyle = 1;
		} else if ("double".equals(value)) {
			underlineStyle = 2;
		} else if ("thick".equals(value)) {
			underlineStyle = 3;
		} else if ("dotted".equals(value)) {
			underlineStyle = 4;
		} else if ("dash".equals(value)) {
			underlineStyle = 5;
		} else if ("dotDash".equals(value)) {
			underlineStyle = 6;
		} else if ("dotDotDash".equals(value)) {
			underlineStyle = 7;
		} else if ("dashLong".equals(value)) {
			underlineStyle = 8;
		} else if ("wave".equals(value)) {
			underlineStyle = 9;
		} else if ("wavyDouble".equals(value)) {
			underlineStyle = 10;
		} else if ("wavyHeavy".equals(value)) {
			underlineStyle = 11;
		} else if ("dashDotDotHeavy".equals(value)) {
			underlineStyle = 12;
		} else if ("dashDotHeavy".equals(value)) {
			underlineStyle = 13;
		} else if ("dashedHeavy".equals(value)) {
			underlineStyle = 14;
		} else if ("dashLongHeavy".equals(value)) {
			underlineStyle = 15;
		} else if ("dottedHeavy".equals(value)) {
			underlineStyle = 16;
		} else if ("words".equals(value)) {
			underlineStyle = 17;
		}
		return underlineStyle;
	}

	/**
	 * Maps a highlight color name to the HighlightProperty constant of the same color,
	 * case-sensitively. Any other name, including null, yields HighlightProperty.None.
	 */
	public static HighlightProperty getHighlightProperty(String value) {
		HighlightProperty highlighProperty = HighlightProperty.None;
		if ("black".equals(value)) {
			highlighProperty = HighlightProperty.Black;
		} else if ("blue".equals(value)) {
			highlighProperty = HighlightProperty.Blue;
		} else if ("cyan".equals(value)) {
			highlighProperty = HighlightProperty.Cyan;
		} else if ("darkBlue".equals(value)) {
			highlighProperty = HighlightProperty.DarkBlue;
		} else if ("darkCyan".equals(value)) {
			highlighProperty = HighlightProperty.DarkCyan;
		} else if ("darkGray".equals(value)) {
			highlighProperty = HighlightProperty.DarkGray;
		} else if ("darkGreen".equals(value)) {
			highlighProperty = HighlightProperty.DarkGreen;
		} else if ("darkMagenta".equals(value)) {
			highlighProperty = HighlightProperty.DarkMagenta;
		} else if ("darkRed".equals(value)) {
			highlighProperty = HighlightProperty.DarkRed;
		} else if ("darkYellow".equals(value)) {
			highlighProperty = HighlightProperty.DarkYellow;
		} else if ("green".equals(value)) {
			highlighProperty = HighlightProperty.Green;
		} else if ("lightGray".equals(value)) {
			highlighProperty = HighlightProperty.LightGray;
		} else if ("magenta".equals(value)) {
			highlighProperty = HighlightProperty.Magenta;
		} else if ("red".equals(value)) {
			highlighProperty = HighlightProperty.Red;
		} else if ("white".equals(value)) {
			highlighProperty = HighlightProperty.White;
		} else if ("yellow".equals(value)) {
			highlighProperty = HighlightProperty.Yellow;
		}
		return highlighProperty;
	}
	/**
	 * Returns 0 for each listed shading name, from clear and solid through the pct and stripe
	 * patterns to nil. The result therefore separates known names from unknown ones, but not one
	 * known pattern from another.
	 */
	public static int getShadeStyle(String value){
		// The -1 default remains only when no comparison matches, which covers null and any
		// unlisted or differently cased name.
		int shadeStyle = -1;
		if ("clear".equals(value)) {
			shadeStyle = 0x0;
		} else if ("solid".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct5".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct10".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct20".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct25".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct30".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct40".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct50".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct60".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct70".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct75".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct80".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct90".equals(value)) {
			shadeStyle = 0x0;
		} else if ("horzStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("vertStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("reverseDiagStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("diagStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("horzCross".equals(value)) {
			shadeStyle = 0x0;
		} else if ("diagCross".equals(value)) {
			shadeStyle = 0x0;
		} else if ("thinHorzStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("thinVertStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("thinReverseDiagStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("thinDiagStripe".equals(value)) {
			shadeStyle = 0x0;
		} else if ("thinHorzCross".equals(value)) {
			shadeStyle = 0x0;
		} else if ("thinDiagCross".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct12".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct15".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct35".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct37".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct45".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct55".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct62".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct65".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct85".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct87".equals(value)) {
			shadeStyle = 0x0;
		} else if ("pct95".equals(value)) {
			shadeStyle = 0x0;
		} else if ("nil".equals(value)) {
			shadeStyle = 0x0;
		}
		return shadeStyle;
	}
}
