/*
 * Maps DrawingML shape names to integer shape codes held in public static int constants, and
 * converts in both directions by reflection over those constants. fromString reads the public
 * field with the given name and falls back to the private UnknownShape code. fromType scans the
 * public fields for one whose value equals a code and returns its name. Many names share a code,
 * so a name-to-code-to-name round trip can return a different name. Names valued 208 cannot be
 * told apart from an unknown name.
 */
package com.lanrobex.office.OOXML.DrawML;

import java.lang.reflect.Field;

public class DrawMlShapeTypes {

	/**
	 * Each public constant is found by name through reflection. Renaming one changes which strings
	 * fromString accepts and which names fromType can return. A public field whose value getInt
	 * cannot read would throw inside the lookups and end fromType's scan with null.
	 */
	public final static int Rect = 1;
	/**
	 * RoundRect, the rounded rectangle variants below it and SnipRoundRect all share code 2.
	 * fromString maps them to one code, and fromType(2) can yield only one of their names.
	 */
	public final static int RoundRect = 2;
	public final static int Round1Rect = 2;
	public final static int Round2DiagRect = 2;
	public final static int Round2SameRect = 2;
	public final static int Ellipse = 3;
	public final static int Diamond = 4;
	public final static int Triangle = 5;
	public final static int RtTriangle = 6;
	public final static int Parallelogram = 7;
	public final static int Trapezoid = 8;
	public final static int NonIsoscelesTrapezoid = 8;
	public final static int Hexagon = 9;
	public final static int Octagon = 10;
	public final static int MathPlus = 11;
	public final static int Plus = 11;
	/**
	 * The star shapes use several distinct codes. Star5, Star6, Star7, Star10 and Star12 share
	 * 208, which is also the UnknownShape value.
	 */
	public final static int Star4 = 187;
	public final static int Star5 = 208;
	public final static int Star6 = 208;
	public final static int Star7 = 208;
	public final static int Star8 = 58;
	public final static int Star10 = 208;
	public final static int Star12 = 208;
	public final static int Star16 = 59;
	public final static int Star24 = 92;
	public final static int Star32 = 60;
	public final static int SnipRoundRect = 2;
	public final static int WedgeRectCallout = 61;
	public final static int WedgeRoundRectCallout = 62;
	public final static int WedgeEllipseCallout = 63;
	public final static int Wave = 64;
	public final static int FoldedCorner = 65;
	public final static int LeftArrow = 210;
	public final static int DownArrow = 211;
	public final static int UpArrow = 209;
	public final static int RightArrow = 212;
	public final static int LeftRightArrow = 69;
	public final static int UpDownArrow = 70;
	public final static int QuadArrow = 76;
	public final static int LeftArrowCallout = 77;
	public final static int RightArrowCallout = 78;
	public final static int UpArrowCallout = 79;
	public final static int DownArrowCallout = 80;
	public final static int LeftRightArrowCallout = 81;
	public final static int UpDownArrowCallout = 82;
	public final static int QuadArrowCallout = 83;
	public final static int Bevel = 84;
	public final static int LeftBracket = 85;
	public final static int RightBracket = 86;
	public final static int LeftBrace = 87;
	public final static int RightBrace = 88;
	public final static int LeftUpArrow = 89;
	public final static int BentUpArrow = 90;
	public final static int BentArrow = 91;
	public final static int StripedRightArrow = 93;
	public final static int NotchedRightArrow = 94;
	public final static int BlockArc = 95;
	public final static int SmileyFace = 96;
	public final static int VerticalScroll = 97;
	public final static int HorizontalScroll = 98;
	/**
	 * CircularArrow, LeftCircularArrow and LeftRightCircularArrow share 99, so fromType(99)
	 * returns only one of the three names.
	 */
	public final static int CircularArrow = 99;
	public final static int LeftCircularArrow = 99;
	public final static int LeftRightCircularArrow = 99;
	public final static int UturnArrow = 101;
	public final static int CurvedRightArrow = 102;
	public final static int CurvedLeftArrow = 103;
	public final static int CurvedUpArrow = 104;
	public final static int CurvedDownArrow = 105;
	public final static int Cloud = 106;
	public final static int CloudCallout = 106;
	public final static int EllipseRibbon = 107;
	public final static int EllipseRibbon2 = 108;
	public final static int FlowChartProcess = 109;
	public final static int FlowChartDecision = 110;
	public final static int FlowChartInputOutput = 111;
	public final static int FlowChartPredefinedProcess = 112;
	public final static int FlowChartInternalStorage = 113;
	public final static int FlowChartDocument = 114;
	public final static int FlowChartMultidocument = 115;
	public final static int FlowChartTerminator = 116;
	public final static int FlowChartPreparation = 117;
	public final static int FlowChartManualInput = 118;
	public final static int FlowChartManualOperation = 119;
	public final static int FlowChartConnector = 120;
	public final static int FlowChartPunchedCard = 121;
	public final static int FlowChartPunchedTape = 122;
	public final static int FlowChartSummingJunction = 123;
	public final static int FlowChartOr = 124;
	public final static int FlowChartCollate = 125;
	public final static int FlowChartSort = 126;
	public final static int FlowChartExtract = 127;
	public final static int FlowChartMerge = 128;
	public final static int FlowChartOfflineStorage = 129;
	public final static int FlowChartOnlineStorage = 130;
	public final static int FlowChartMagneticTape = 131;
	public final static int FlowChartMagneticDisk = 132;
	public final static int FlowChartMagneticDrum = 133;
	public final static int FlowChartDisplay = 134;
	public final static int FlowChartDelay = 135;
	/**
	 * Every constant set to 208 equals UnknownShape. After fromString, these names and any
	 * unrecognised name give the same code.
	 */
	public final static int Chord = 208;
	public final static int Teardrop = 208;
	public final static int Plaque = 21;
	public final static int PlaqueTabs = 208;
	public final static int FlowChartAlternateProcess = 176;
	public final static int FlowChartOffpageConnector = 177;
	public final static int Moon = 184;
	public final static int BracePair = 186;
	public final static int BracketPair = 185;
	public final static int SquareTabs = 208;
	public final static int DiagStripe = 208;
	public final static int HalfFrame = 208;
	public final static int Corner = 208;
	public final static int CornerTabs = 208;
	public final static int Chevron = 55;
	public final static int HomePlate = 15;
	public final static int NoSmoking = 57;
	public final static int IrregularSeal1 = 71;
	public final static int IrregularSeal2 = 72;
	public final static int LightningBolt = 73;
	public final static int Heart = 74;
	public final static int Frame = 208;
	public final static int Funnel = 208;
	public final static int Donut = 23;
	public final static int ChartPlus = 208;
	public final static int ChartStar = 208;
	public final static int ChartX = 208;
	public final static int DoubleWave = 188;
	public final static int Cecagon = 208;
	public final static int Dodecagon = 208;
	public final static int Heptagon = 208;
	public final static int Ribbon = 53;
	public final static int Ribbon2 = 54;
	public final static int Pentagon = 56;
	public final static int Pie = 208;
	public final static int PieWedge = 208;
	/**
	 * Line and LineInv share code 20, so the code alone does not tell which of the two was named.
	 */
	public final static int Line = 20;
	public final static int LineInv = 20;		
	public final static int Arc = 19;
	public final static int Gear6 = 208;
	public final static int Gear9 = 208;
	public final static int AccentCallout1 = 44;
	public final static int Callout1 = 41;
	public final static int AccentCallout2 = 45;
	public final static int Callout2 = 42;
	public final static int BorderCallout1 = 47;
	public final static int Callout3 = 43;
	public final static int AccentCallout3 = 46;
	public final static int BorderCallout3 = 49;
	public final static int LeftRightRibbon = 208;
	public final static int MathDivide = 208;
	public final static int MathEqual = 208;
	public final static int MathMinus = 208;
	public final static int MathMultiply = 208;
	public final static int MathNotEqual = 208;
	public final static int Snip1Rect = 208;
	public final static int Snip2DiagRect = 208;
	public final static int Snip2SameRect = 208;
	public final static int ActionButtonForwardNext = 193;
	public final static int ActionButtonMovie = 200;
	public final static int ActionButtonEnd = 195;
	public final static int ActionButtonHome = 190;
	public final static int ActionButtonReturn = 197;
	public final static int ActionButtonBeginning = 196;
	public final static int ActionButtonDocument = 198;
	public final static int ActionButtonInformation = 192;
	public final static int ActionButtonHelp = 191;
	public final static int ActionButtonBlank = 189;
	public final static int ActionButtonSound = 199;
	public final static int Cube = 16;
	public final static int Can = 22;
	public final static int CurvedConnector2 = 37;
	public final static int CurvedConnector3 = 38;
	public final static int CurvedConnector4 = 39;
	public final static int CurvedConnector5 = 40;
	public final static int BentConnector5 = 36;
	public final static int ActionButtonBackPrevious = 194;
	public final static int BorderCallout2 = 48;
	public final static int StraightConnector1 = 32;
	public final static int BentConnector2 = 33;
	public final static int BentConnector3 = 34;
	public final static int BentConnector4 = 35;
	public final static int LeftRightUpArrow = 182;
	public final static int Sun = 183;
	public final static int AccentBorderCallout1 = 50;
	public final static int AccentBorderCallout2 = 51;
	public final static int AccentBorderCallout3 = 52;
	public final static int SwooshArrow = 208;
	
	// Type returned for names without a matching constant; private so the reflective lookups skip it
	private final static int UnknownShape = 208;
	

	/**
	 * Reads the public field whose name matches sp exactly, case included. Any failure is
	 * swallowed and answered with UnknownShape, such as NoSuchFieldException for an unknown name
	 * or NullPointerException for a null sp. Example: "Rect" gives 1, while "rect" and "Foo" both
	 * give 208.
	 */
	public static int fromString(String sp) {
		try {
			Field field = DrawMlShapeTypes.class.getField(sp);
			return field.getInt(null);
		} catch (Exception e) {
		}
		return UnknownShape;
	}

	/**
	 * Returns the name of the first public field whose int value equals type, or null when none
	 * matches. Reflection promises no order for getFields, so when several names share a code, as
	 * 2 or 208 do, which name comes back is not fixed by this code. fromType(1) always returns
	 * "Rect" because only Rect holds 1.
	 */
	public static String fromType(int type) {
		try {			
			// The array holds only public fields, so fromType(208) returns one of the public names
			// valued 208, never UnknownShape. An exception from getInt ends the scan and also
			// yields null.
			Field[] fields = DrawMlShapeTypes.class.getFields();
			for (Field field : fields)
				if (type == field.getInt(null)) {
					return field.getName().trim();
				}
		} catch (Exception e) {}
		
		return null;
	}
}
