package com.lanrobex.office.drawing.oliveart.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * The shape types of the binary drawing format (MSOSPT): the name of each type number, and the
 * names of the preset shapes that draw them.
 */
public final class OliveSpt {

	/**
	 * Each name's index is its type number, so entries must not be reordered, removed or inserted.
	 */
	private static final String[] NAMES = {
		"NotPrimitive", "Rectangle", "RoundRectangle", "Ellipse", "Diamond", "IsocelesTriangle", "RightTriangle",
		"Parallelogram", "Trapezoid", "Hexagon", "Octagon", "Plus", "Star", "Arrow", "ThickArrow", "HomePlate",
		"Cube", "Balloon", "Seal", "Arc", "Line", "Plaque", "Can", "Donut", "TextSimple", "TextOctagon",
		"TextHexagon", "TextCurve", "TextWave", "TextRing", "TextOnCurve", "TextOnRing", "StraightConnector1",
		"BentConnector2", "BentConnector3", "BentConnector4", "BentConnector5", "CurvedConnector2",
		"CurvedConnector3", "CurvedConnector4", "CurvedConnector5", "Callout1", "Callout2", "Callout3",
		"AccentCallout1", "AccentCallout2", "AccentCallout3", "BorderCallout1", "BorderCallout2", "BorderCallout3",
		"AccentBorderCallout1", "AccentBorderCallout2", "AccentBorderCallout3", "Ribbon", "Ribbon2", "Chevron",
		"Pentagon", "NoSmoking", "Seal8", "Seal16", "Seal32", "WedgeRectCallout", "WedgeRRectCallout",
		"WedgeEllipseCallout", "Wave", "FoldedCorner", "LeftArrow", "DownArrow", "UpArrow", "LeftRightArrow",
		"UpDownArrow", "IrregularSeal1", "IrregularSeal2", "LightningBolt", "Heart", "PictureFrame", "QuadArrow",
		"LeftArrowCallout", "RightArrowCallout", "UpArrowCallout", "DownArrowCallout", "LeftRightArrowCallout",
		"UpDownArrowCallout", "QuadArrowCallout", "Bevel", "LeftBracket", "RightBracket", "LeftBrace",
		"RightBrace", "LeftUpArrow", "BentUpArrow", "BentArrow", "Seal24", "StripedRightArrow",
		"NotchedRightArrow", "BlockArc", "SmileyFace", "VerticalScroll", "HorizontalScroll", "CircularArrow",
		"NotchedCircularArrow", "UturnArrow", "CurvedRightArrow", "CurvedLeftArrow", "CurvedUpArrow",
		"CurvedDownArrow", "CloudCallout", "EllipseRibbon", "EllipseRibbon2", "FlowChartProcess",
		"FlowChartDecision", "FlowChartInputOutput", "FlowChartPredefinedProcess", "FlowChartInternalStorage",
		"FlowChartDocument", "FlowChartMultidocument", "FlowChartTerminator", "FlowChartPreparation",
		"FlowChartManualInput", "FlowChartManualOperation", "FlowChartConnector", "FlowChartPunchedCard",
		"FlowChartPunchedTape", "FlowChartSummingJunction", "FlowChartOr", "FlowChartCollate", "FlowChartSort",
		"FlowChartExtract", "FlowChartMerge", "FlowChartOfflineStorage", "FlowChartOnlineStorage",
		"FlowChartMagneticTape", "FlowChartMagneticDisk", "FlowChartMagneticDrum", "FlowChartDisplay",
		"FlowChartDelay", "TextPlainText", "TextStop", "TextTriangle", "TextTriangleInverted", "TextChevron",
		"TextChevronInverted", "TextRingInside", "TextRingOutside", "TextArchUpCurve", "TextArchDownCurve",
		"TextCircleCurve", "TextButtonCurve", "TextArchUpPour", "TextArchDownPour", "TextCirclePour",
		"TextButtonPour", "TextCurveUp", "TextCurveDown", "TextCascadeUp", "TextCascadeDown", "TextWave1",
		"TextWave2", "TextWave3", "TextWave4", "TextInflate", "TextDeflate", "TextInflateBottom",
		"TextDeflateBottom", "TextInflateTop", "TextDeflateTop", "TextDeflateInflate", "TextDeflateInflateDeflate",
		"TextFadeRight", "TextFadeLeft", "TextFadeUp", "TextFadeDown", "TextSlantUp", "TextSlantDown", "TextCanUp",
		"TextCanDown", "FlowChartAlternateProcess", "FlowChartOffpageConnector", "Callout90", "AccentCallout90",
		"BorderCallout90", "AccentBorderCallout90", "LeftRightUpArrow", "Sun", "Moon", "BracketPair", "BracePair",
		"Seal4", "DoubleWave", "ActionButtonBlank", "ActionButtonHome", "ActionButtonHelp",
		"ActionButtonInformation", "ActionButtonForwardNext", "ActionButtonBackPrevious", "ActionButtonEnd",
		"ActionButtonBeginning", "ActionButtonReturn", "ActionButtonDocument", "ActionButtonSound",
		"ActionButtonMovie", "HostControl", "TextBox"
	};

	/**
	 * Built from NAMES, so nameToType and typeToName always agree.
	 */
	private static final Map<String, Short> TYPES = new HashMap<String, Short>();

	/** Shape type names whose preset geometry has another name. */
	private static final Map<String, String> FORMATTED = new HashMap<String, String>();

	/** Preset names back to the shape type name they were made from (the first one). */
	private static final Map<String, String> REVERTED = new HashMap<String, String>();

	static {
		// A short counter boxes straight into the Short values of TYPES.
		for (short i = 0; i < NAMES.length; i++) {
			TYPES.put(NAMES[i], i);
		}
		FORMATTED.put("Rectangle", "Rect");
		FORMATTED.put("RoundRectangle", "RoundRect");
		FORMATTED.put("Arrow", "RightArrow");
		FORMATTED.put("IsocelesTriangle", "Triangle");
		FORMATTED.put("RightTriangle", "RtTriangle");
		FORMATTED.put("WedgeRRectCallout", "WedgeRoundRectCallout");
		// Several types share one preset: the three Callout90 forms map to Callout1 or
		// BorderCallout1, which are also type names of their own.
		FORMATTED.put("BorderCallout90", "BorderCallout1");
		FORMATTED.put("AccentCallout90", "Callout1");
		FORMATTED.put("Callout90", "Callout1");
		FORMATTED.put("AccentBorderCallout90", "BorderCallout1");
		FORMATTED.put("Seal4", "Star4");
		FORMATTED.put("Star", "Star5");
		FORMATTED.put("Seal8", "Star8");
		FORMATTED.put("Seal16", "Star16");
		FORMATTED.put("Seal24", "Star24");
		FORMATTED.put("Seal32", "Star32");
		// A name ending in 90 only takes a preset that is still free. Both sources of Callout1 and
		// both sources of BorderCallout1 end in 90, so which one is kept follows HashMap iteration
		// order. Either way, revertShapeName never returns Callout1 or BorderCallout1.
		for (Map.Entry<String, String> e : FORMATTED.entrySet()) {
			if (!REVERTED.containsKey(e.getValue()) || !e.getKey().endsWith("90")) {
				REVERTED.put(e.getValue(), e.getKey());
			}
		}
	}

	private OliveSpt() {
	}

	/** The name of a shape type, or null for a number that names none. */
	public static String typeToName(short type) {
		// A negative number, such as a 16-bit value above 0x7FFF read as a short, gives null.
		return type >= 0 && type < NAMES.length ? NAMES[type] : null;
	}

	/** The type number of a shape type name, or null. */
	public static Short nameToType(String name) {
		// The match is exact and case-sensitive; an unknown name gives null, not 0.
		return TYPES.get(name);
	}

	/** The preset geometry name of a shape type name. */
	public static String formatShapeName(String shapeName) {
		String formatted = FORMATTED.get(shapeName);
		// A name with no other preset passes through unchanged.
		return formatted != null ? formatted : shapeName;
	}

	/** The shape type name of a preset geometry name. */
	public static String revertShapeName(String presetName) {
		String reverted = REVERTED.get(presetName);
		return reverted != null ? reverted : presetName;
	}
}
