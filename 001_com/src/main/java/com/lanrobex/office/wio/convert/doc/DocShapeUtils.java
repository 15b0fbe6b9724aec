/*
 * Static helpers that convert shape data between the .doc drawing records and the document model.
 * Integer codes read from or written to drawing properties are mapped to and from model enums, and
 * unknown codes fall back to a fixed default. Color, opacity, fill-angle and rotation helpers read
 * values from an OliveArtOPT property table; property colors are stored with red and blue swapped.
 * The image helpers build an OliveArtBSE for a picture and append its record to the end of the
 * DrawingWriter's word document stream. They then store that offset and byte count in the entry,
 * register it with the writer's OliveArt content and return the index addBSE gives.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.drawing.util.Rectangle2D;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.convert.docx.DocxImage;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.PatternSource;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt.ARGBColorProperty;
import com.lanrobex.office.wio.docmodel.color.filter.AlphaColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.ColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.DarkenColorFilter;
import com.lanrobex.office.wio.docmodel.color.filter.LightenColorFilter;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.geometry.util.LineCompoundType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndLength;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndType;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.EndWidth;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.util.LineStyle.LineJoin;
import com.lanrobex.office.wio.docmodel.geometry.util.ShapePropertyType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.impl.ReplaceableImageSource;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;

/**
 * Unqualified helpers and types used below, such as getBlipType, getStreamSize, hasWMFHeader,
 * hasBMPHeaderInDIB, delBMPHeaderForDIB, createPicture, dealFillAngle, normalizeAngle,
 * DrawingWriter, DocImage and LOCKNAME, are not declared or imported here, so they come from this
 * package or from ShapeUtils and its supertypes.
 */
public class DocShapeUtils extends ShapeUtils {

	// guide value range
	public static final int GUIDE_START = 0x80000000;
	/**
	 * As ints both bounds are negative: GUIDE_START equals Integer.MIN_VALUE and GUIDE_END is 127
	 * above it. A signed check start <= v <= end therefore accepts exactly the 128 values whose
	 * unsigned form runs from 0x80000000 to 0x8000007F.
	 */
	public static final int GUIDE_END = 0x8000007F;

	// group shape boolean properties
	public static final int GroupShape_fPrint = 1 << 0;
	public static final int GroupShape_fHidden = 1 << 1;
	public static final int GroupShape_fOneD = 1 << 2;
	public static final int GroupShape_fIsButton = 1 << 3;
	public static final int GroupShape_fOnDblClickNotify = 1 << 4;
	public static final int GroupShape_fBehindDocument = 1 << 5;
	public static final int GroupShape_fEditedWrap = 1 << 6;
	public static final int GroupShape_fScriptAnchor = 1 << 7;
	public static final int GroupShape_fReallyHidden = 1 << 8;
	public static final int GroupShape_fAllowOverlap = 1 << 9;
	public static final int GroupShape_fUserDrawn = 1 << 10;
	public static final int GroupShape_fHorizRule = 1 << 11;
	public static final int GroupShape_fNoshadeHR = 1 << 12;
	public static final int GroupShape_fStandardHR = 1 << 13;
	public static final int GroupShape_fIsBullet = 1 << 14;
	public static final int GroupShape_fLayoutInCell = 1 << 15;
	/**
	 * Each fUsef mask is its plain flag shifted 16 bits further, e.g. fPrint 1 << 0 pairs with
	 * fUsefPrint 1 << 16 and fLayoutInCell 1 << 15 with fUsefLayoutInCell 1 << 31; the Shape,
	 * Protection, Diagram, FillStyle and LineStyle groups keep the same spacing.
	 */
	public static final int GroupShape_fUsefPrint = 1 << 16;
	public static final int GroupShape_fUsefHidden = 1 << 17;
	public static final int GroupShape_fUsefOneD = 1 << 18;
	public static final int GroupShape_fUsefIsButton = 1 << 19;
	public static final int GroupShape_fUsefOnDblClickNotify = 1 << 20;
	public static final int GroupShape_fUsefBehindDocument = 1 << 21;
	public static final int GroupShape_fUsefEditedWrap = 1 << 22;
	public static final int GroupShape_fUsefScriptAnchor = 1 << 23;
	public static final int GroupShape_fUsefReallyHidden = 1 << 24;
	public static final int GroupShape_fUsefAllowOverlap = 1 << 25;
	public static final int GroupShape_fUsefUserDrawn = 1 << 26;
	public static final int GroupShape_fUsefHorizRule = 1 << 27;
	public static final int GroupShape_fUsefNoshadeHR = 1 << 28;
	public static final int GroupShape_fUsefStandardHR = 1 << 29;
	public static final int GroupShape_fUsefIsBullet = 1 << 30;
	/**
	 * 1 << 31 is the int sign bit, so this mask equals Integer.MIN_VALUE; test it with (flags &
	 * mask) != 0, because a check such as > 0 would miss it.
	 */
	public static final int GroupShape_fUsefLayoutInCell = 1 << 31;

	// shape boolean properties
	public static final int Shape__fBackground = 1 << 0;
	/**
	 * Bit 1 is unassigned in this group, and the flip pair runs against name order: fFlipVOverride
	 * is bit 6 and fFlipHOverride bit 7, with their fUsef partners at 22 and 23; likewise
	 * fPolicyBarcode is 8 and fPolicyLabel 9.
	 */
	public static final int Shape__fInitiator = 1 << 2;
	public static final int Shape__fLockShapeType = 1 << 3;
	public static final int Shape__fPreferRelativeResize = 1 << 4;
	public static final int Shape__fOleIcon = 1 << 5;
	public static final int Shape__fFlipHOverride = 1 << 7;
	public static final int Shape__fFlipVOverride = 1 << 6;
	public static final int Shape__fPolicyLabel = 1 << 9;
	public static final int Shape__fPolicyBarcode = 1 << 8;
	public static final int Shape__fUsefBackground = 1 << 16;
	public static final int Shape__fUsefInitiator = 1 << 18;
	public static final int Shape__fUsefLockShapeType = 1 << 19;
	public static final int Shape__fUsefPreferRelativeResize = 1 << 20;
	public static final int Shape__fUsefOleIcon = 1 << 21;
	public static final int Shape__fUsefFlipVOverride = 1 << 22;
	public static final int Shape__fUsefFlipHOverride = 1 << 23;
	public static final int Shape__fUsefPolicyBarcode = 1 << 24;
	public static final int Shape__fUsefPolicyLabel = 1 << 25;

	public static final int Protection__fLockAgainstGrouping = 1 << 0;
	public static final int Protection__fLockAdjustHandles = 1 << 1;
	public static final int Protection__fLockText = 1 << 2;
	public static final int Protection__fLockVertices = 1 << 3;
	public static final int Protection__fLockCropping = 1 << 4;
	public static final int Protection__fLockAgainstSelect = 1 << 5;
	public static final int Protection__fLockPosition = 1 << 6;
	public static final int Protection__fLockAspectRatio = 1 << 7;
	public static final int Protection__fLockRotation = 1 << 8;
	public static final int Protection__fLockAgainstUngrouping = 1 << 9;
	public static final int Protection__fUsefLockAgainstGrouping = 1 << 16;
	public static final int Protection__fUsefLockAdjustHandles = 1 << 17;
	public static final int Protection__fUsefLockText = 1 << 18;
	public static final int Protection__fUsefLockVertices = 1 << 19;
	public static final int Protection__fUsefLockCropping = 1 << 20;
	public static final int Protection__fUsefLockAgainstSelect = 1 << 21;
	public static final int Protection__fUsefLockPosition = 1 << 22;
	public static final int Protection__fUsefLockAspectRatio = 1 << 23;
	public static final int Protection__fUsefLockRotation = 1 << 24;
	public static final int Protection__fUsefLockAgainstUngrouping = 1 << 25;

	/**
	 * In the Text group the halves are swapped: each fUsef mask sits in the low 16 bits and its
	 * plain flag 16 bits higher, e.g. fUsefSelectText 1 << 11 with fSelectText 1 << 27.
	 */
	public static final int Text__fUsefSelectText = 1 << 11;
	public static final int Text__fUsefAutoTextMargin = 1 << 12;
	public static final int Text__fUsefFitShapeToText = 1 << 14;
	public static final int Text__fSelectText = 1 << 27;
	public static final int Text__fAutoTextMargin = 1 << 28;
	public static final int Text__fFitShapeToText = 1 << 30;

	public static final int Diagram_fPseudoInline = 1 << 0;
	public static final int Diagram_fDoLayout = 1 << 1;
	public static final int Diagram_fReverse = 1 << 2;
	public static final int Diagram_fDoFormat = 1 << 3;
	public static final int Diagram_fUsefPseudoInline = 1 << 16;
	public static final int Diagram_fUsefDoLayout = 1 << 17;
	public static final int Diagram_fUsefReverse = 1 << 18;
	public static final int Diagram_fUsefDoFormat = 1 << 19;

	public static final int FillStyle__fNoFillHitTest = 1 << 0;
	/**
	 * getFillColor tests 0x10 and 0x100000, the values of this fFilled mask and of
	 * FillStyle__fUsefFilled.
	 */
	public static final int FillStyle__fFilled = 1 << 4;
	public static final int FillStyle__fUseShapeAnchor = 1 << 5;
	public static final int FillStyle__fRecolorFillAsPicture = 1 << 6;
	public static final int FillStyle__fillUseRect = 1 << 1;
	public static final int FillStyle__fillShape = 1 << 2;
	public static final int FillStyle__fHitTestFill = 1 << 3;
	public static final int FillStyle__fUsefNoFillHitTest = 1 << 16;
	public static final int FillStyle__fUsefillUseRect = 1 << 17;
	public static final int FillStyle__fUsefillShape = 1 << 18;
	public static final int FillStyle__fUsefHitTestFill = 1 << 19;
	public static final int FillStyle__fUsefFilled = 1 << 20;
	public static final int FillStyle__fUsefUseShapeAnchor = 1 << 21;
	public static final int FillStyle__fUsefRecolorFillAsPicture = 1 << 22;

	/**
	 * Bits 7 and 8, and their partners 23 and 24, have no LineStyle mask.
	 */
	public static final int LineStyle__fNoLineDrawDash = 1 << 0;
	public static final int LineStyle__fLineFillShape = 1 << 1;
	public static final int LineStyle__fHitTestLine = 1 << 2;
	public static final int LineStyle__fLine = 1 << 3;
	public static final int LineStyle__fArrowheadsOK = 1 << 4;
	public static final int LineStyle__fInsetPenOK = 1 << 5;
	public static final int LineStyle__fInsetPen = 1 << 6;
	public static final int LineStyle__fLineOpaqueBackColor = 1 << 9;
	public static final int LineStyle__fUsefNoLineDrawDash = 1 << 16;
	public static final int LineStyle__fUsefLineFillShape = 1 << 17;
	public static final int LineStyle__fUsefHitTestLine = 1 << 18;
	public static final int LineStyle__fUsefLine = 1 << 19;
	public static final int LineStyle__fUsefArrowheadsOK = 1 << 20;
	public static final int LineStyle__fUsefInsetPenOK = 1 << 21;
	public static final int LineStyle__fUsefInsetPen = 1 << 22;
	public static final int LineStyle__fUsefLineOpaqueBackColor = 1 << 25;

	/**
	 * Compares the flag against each constant's flag() in the order Both, Left, Right, Largest; a
	 * flag matching none of them also yields Both.
	 */
	public static TextWrappingSide getTextWrappingSide(int flag) {
		return TextWrappingSide.Both.flag() == flag ? TextWrappingSide.Both
				: TextWrappingSide.Left.flag() == flag ? TextWrappingSide.Left
						: TextWrappingSide.Right.flag() == flag ? TextWrappingSide.Right
								: TextWrappingSide.Largest.flag() == flag ? TextWrappingSide.Largest
										: TextWrappingSide.Both;
	}

	/**
	 * Tries Absolute, Left, Center, Right, Inside and Outside in that order and returns the first
	 * whose flag() equals the argument; an unmatched flag yields Absolute.
	 */
	public static HorizontalAlignment getHorizontalAlignment(int flag) {
		return HorizontalAlignment.Absolute.flag() == flag ? HorizontalAlignment.Absolute
				: HorizontalAlignment.Left.flag() == flag ? HorizontalAlignment.Left
						: HorizontalAlignment.Center.flag() == flag ? HorizontalAlignment.Center
								: HorizontalAlignment.Right.flag() == flag ? HorizontalAlignment.Right
										: HorizontalAlignment.Inside.flag() == flag ? HorizontalAlignment.Inside
												: HorizontalAlignment.Outside
														.flag() == flag ? HorizontalAlignment.Outside
														: HorizontalAlignment.Absolute;
	}

	/**
	 * Same search over Absolute, Top, Center, Bottom, Inside and Outside; an unmatched flag yields
	 * Absolute.
	 */
	public static VerticalAlignment getVerticalAlignment(int flag) {
		return VerticalAlignment.Absolute.flag() == flag ? VerticalAlignment.Absolute
				: VerticalAlignment.Top.flag() == flag ? VerticalAlignment.Top
						: VerticalAlignment.Center.flag() == flag ? VerticalAlignment.Center
								: VerticalAlignment.Bottom.flag() == flag ? VerticalAlignment.Bottom
										: VerticalAlignment.Inside.flag() == flag ? VerticalAlignment.Inside
												: VerticalAlignment.Outside
														.flag() == flag ? VerticalAlignment.Outside
														: VerticalAlignment.Absolute;
	}

	/**
	 * Codes 0 to 3 give Margin, Page, Column and Character; any other code, negative ones
	 * included, gives Column.
	 */
	public static HorizontalRelativePositioning getHorizontalRelativePositioning(int flag) {
		return flag == 0 ? HorizontalRelativePositioning.Margin
				: 1 == flag ? HorizontalRelativePositioning.Page
						: 2 == flag ? HorizontalRelativePositioning.Column
								: 3 == flag ? HorizontalRelativePositioning.Character
										: HorizontalRelativePositioning.Column;
	}

	/**
	 * Inverse of getHorizontalRelativePositioning for its four values. Null or any other constant
	 * keeps the starting 1, so an unknown code reads as Column (2) but writes back as 1, which
	 * reads as Page.
	 */
	public static int revertHorizontalRelativePositioning(HorizontalRelativePositioning hPosRelative) {
		int flag = 1;
		if (HorizontalRelativePositioning.Margin == hPosRelative) {
			flag = 0;
		} else if (HorizontalRelativePositioning.Page == hPosRelative) {
			flag = 1;
		} else if (HorizontalRelativePositioning.Column == hPosRelative) {
			flag = 2;
		} else if (HorizontalRelativePositioning.Character == hPosRelative) {
			flag = 3;
		}
		return flag;
	}

	/**
	 * Codes 0 to 3 give Margin, Page, Paragraph and Line; anything else gives Paragraph.
	 */
	public static VerticalRelativePositioning getVerticalRelativePositioning(int flag) {
		return flag == 0 ? VerticalRelativePositioning.Margin
				: 1 == flag ? VerticalRelativePositioning.Page
						: 2 == flag ? VerticalRelativePositioning.Paragraph
								: 3 == flag ? VerticalRelativePositioning.Line
										: VerticalRelativePositioning.Paragraph;
	}

	/**
	 * Returns 0 to 3 for Margin, Page, Paragraph and Line. Null or another constant gives 1, which
	 * getVerticalRelativePositioning reads as Page rather than the Paragraph it uses for unknown
	 * codes.
	 */
	public static int revertVerticalRelativePositioning(VerticalRelativePositioning vPosRelative) {
		int flag = 1;
		if (VerticalRelativePositioning.Margin == vPosRelative) {
			flag = 0;
		} else if (VerticalRelativePositioning.Page == vPosRelative) {
			flag = 1;
		} else if (VerticalRelativePositioning.Paragraph == vPosRelative) {
			flag = 2;
		} else if (VerticalRelativePositioning.Line == vPosRelative) {
			flag = 3;
		}
		return flag;
	}

	/**
	 * Code 0 is Bevel, 1 Miter and 2 Round; unknown codes read as Miter. getValueFromLineJoinEnum
	 * writes the same codes, but its default branch returns 0.
	 */
	public static LineStyle.LineJoin getLineJoin(int lineJoin) {
		LineStyle.LineJoin join;
		switch (lineJoin) {
		case 0:
			join = LineJoin.Bevel;
			break;
		case 1:
			join = LineJoin.Miter;
			break;
		case 2:
			join = LineJoin.Round;
			break;
		default:
			join = LineJoin.Miter;
			break;
		}
		return join;
	}

	/**
	 * Code 0 is Round, 1 Square and 2 Flat, and anything else is Round; getValueFromLineCapEnum
	 * writes these codes back, with 2 in its default branch.
	 */
	public static LineStyle.LineCap getLineCap(int lineCap) {
		LineStyle.LineCap cap;
		switch (lineCap) {
		case 0:
			cap = LineCap.Round;
			break;
		case 1:
			cap = LineCap.Square;
			break;
		case 2:
			cap = LineCap.Flat;
			break;
		default:
			cap = LineCap.Round;
			break;
		}
		return cap;
	}

	/**
	 * Codes 0 to 10 map one to one onto the eleven dash styles, the same numbering
	 * getValueFromLineDashProperty returns; out-of-range codes read as SOLID, i.e. code 0.
	 */
	public static LineDashProperty getLineDashProperty(int lineDashing) {
		LineDashProperty property;
		switch (lineDashing) {
		case 0:
			property = LineDashProperty.SOLID;
			break;
		case 1:
			property = LineDashProperty.SYSTEM_DASH;
			break;
		case 2:
			property = LineDashProperty.SYSTEM_DOT;
			break;
		case 3:
			property = LineDashProperty.SYSTEM_DASH_DOT;
			break;
		case 4:
			property = LineDashProperty.SYSTEM_DASH_DOT_DOT;
			break;
		case 5:
			property = LineDashProperty.DOT;
			break;
		case 6:
			property = LineDashProperty.DASH;
			break;
		case 7:
			property = LineDashProperty.LARGE_DASH;
			break;
		case 8:
			property = LineDashProperty.DASH_DOT;
			break;
		case 9:
			property = LineDashProperty.LARGE_DASH_DOT;
			break;
		case 10:
			property = LineDashProperty.LARGE_DASH_DOT_DOT;
			break;
		default:
			property = LineDashProperty.SOLID;
			break;
		}
		return property;
	}

	/**
	 * Codes 0 to 4 give the five compound types in the order listed, matching
	 * getValueFromLineCompoundType; other codes read as SINGLE_LINE.
	 */
	public static LineCompoundType getLineCompoundType(int lineCompound) {
		LineCompoundType type;
		switch (lineCompound) {
		case 0:
			type = LineCompoundType.SINGLE_LINE;
			break;
		case 1:
			type = LineCompoundType.DOUBLE_LINES;
			break;
		case 2:
			type = LineCompoundType.THICK_THIN_LINES;
			break;
		case 3:
			type = LineCompoundType.THIN_THICK_LINES;
			break;
		case 4:
			type = LineCompoundType.THIN_THICK_THIN_LINES;
			break;
		default:
			type = LineCompoundType.SINGLE_LINE;
			break;
		}
		return type;
	}

	/**
	 * Codes 0, 1 and 2 give Small, Medium and Large, and unknown codes give Medium;
	 * getValueFromEndWidthEnum reverses this, with 0 in its default branch.
	 */
	public static EndWidth getEndWidth(int lineEndWidth) {
		EndWidth width;
		switch (lineEndWidth) {
		case 0:
			width = EndWidth.Small;
			break;
		case 1:
			width = EndWidth.Medium;
			break;
		case 2:
			width = EndWidth.Large;
			break;
		default:
			width = EndWidth.Medium;
			break;
		}
		return width;
	}

	/**
	 * Same numbering as getEndWidth: 0 Small, 1 Medium, 2 Large, and Medium for unknown codes.
	 */
	public static EndLength getEndLength(int lineEndLength) {
		EndLength length;
		switch (lineEndLength) {
		case 0:
			length = EndLength.Small;
			break;
		case 1:
			length = EndLength.Medium;
			break;
		case 2:
			length = EndLength.Large;
			break;
		default:
			length = EndLength.Medium;
			break;
		}
		return length;
	}

	/**
	 * Codes 0 to 5 give NONE, TRIANGLE, STEALTH, DIAMOND, OVAL and ARROW, the numbering
	 * getValueFromEndTypeEnum writes; unknown codes give NONE.
	 */
	public static LineStyle.EndType getEndType(int lineEnd) {
		EndType type;
		switch (lineEnd) {
		case 0:
			type = EndType.NONE;
			break;
		case 1:
			type = EndType.TRIANGLE;
			break;
		case 2:
			type = EndType.STEALTH;
			break;
		case 3:
			type = EndType.DIAMOND;
			break;
		case 4:
			type = EndType.OVAL;
			break;
		case 5:
			type = EndType.ARROW;
			break;
		default:
			type = EndType.NONE;
			break;
		}
		return type;
	}

	/**
	 * Codes 4 to 8 name the five shade methods. Every other code, 0 included, returns the same
	 * string as 4, so the 0 that getShadeTypeByMethodProp gives for an unknown name comes back
	 * here as olivefillShade.
	 */
	public static String getShadeMethod(int value) {
		String s;
		switch (value) {
		case 4:
			s = "olivefillShade";
			break;
		case 5:
			s = "olivefillShadeCenter";
			break;
		case 6:
			s = "olivefillShadeShape";
			break;
		case 7:
			s = "olivefillShadeScale";
			break;
		case 8:
			s = "olivefillShadeTitle";
			break;
		default:
			s = "olivefillShade";
			break;
		}
		return s;
	}

	/**
	 * Trims first so padded names still match, then returns 4 to 8 for the names getShadeMethod
	 * produces; an unknown name yields 0, and a null name throws NullPointerException at trim().
	 */
	public static int getShadeTypeByMethodProp(String method) {
		String methodValue = method.trim();
		return methodValue.equals("olivefillShade") ? 4
				: methodValue.equals("olivefillShadeCenter") ? 5 : methodValue.equals("olivefillShadeShape") ? 6
						: methodValue.equals("olivefillShadeScale") ? 7 : methodValue.equals("olivefillShadeTitle") ? 8
								: 0;
	}

	/**
	 * Writes back the codes getLineCap reads (Round 0, Square 1, Flat 2). A null getValue() makes
	 * the enum switch throw NullPointerException, and the default branch yields 2.
	 */
	public static int getValueFromLineCapEnum(EnumProperty<LineCap> lineCap) {
		int i;
		switch (lineCap.getValue()) {
		case Flat:
			i = 2;
			break;
		case Round:
			i = 0;
			break;
		case Square:
			i = 1;
			break;
		default:
			i = 2;
			break;
		}
		return i;
	}

	/**
	 * Round 2, Bevel 0 and Miter 1 match getLineJoin; the fallbacks differ, 0 here against Miter
	 * there.
	 */
	public static int getValueFromLineJoinEnum(EnumProperty<LineJoin> lineJoin) {
		int i;
		switch (lineJoin.getValue()) {
		case Round:
			i = 2;
			break;
		case Bevel:
			i = 0;
			break;
		case Miter:
			i = 1;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}

	/**
	 * Same numbering as getEndType; a null value throws NullPointerException from the switch.
	 */
	public static int getValueFromEndTypeEnum(EnumProperty<EndType> enumType) {
		int i;
		switch (enumType.getValue()) {
		case NONE:
			i = 0;
			break;
		case TRIANGLE:
			i = 1;
			break;
		case STEALTH:
			i = 2;
			break;
		case DIAMOND:
			i = 3;
			break;
		case OVAL:
			i = 4;
			break;
		case ARROW:
			i = 5;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}

	/**
	 * Small 0, Medium 1 and Large 2, as getEndWidth reads them.
	 */
	public static int getValueFromEndWidthEnum(EnumProperty<EndWidth> enumWidth) {
		int i;
		switch (enumWidth.getValue()) {
		case Small:
			i = 0;
			break;
		case Medium:
			i = 1;
			break;
		case Large:
			i = 2;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}

	/**
	 * Small 0, Medium 1 and Large 2, as getEndLength reads them.
	 */
	public static int getValueFromEndLengthEnum(EnumProperty<EndLength> enumLength) {
		int i;
		switch (enumLength.getValue()) {
		case Small:
			i = 0;
			break;
		case Medium:
			i = 1;
			break;
		case Large:
			i = 2;
			break;
		default:
			i = 0;
			break;
		}
		return i;
	}

	/**
	 * Compares against the eleven constants with equals, so SOLID and any property equal to none
	 * of them both give 0; a null argument throws NullPointerException at the first equals.
	 */
	public static int getValueFromLineDashProperty(LineDashProperty lineDashProp) {
		int i = 0;
		if (!lineDashProp.equals(LineDashProperty.SOLID)) {
			if (lineDashProp.equals(LineDashProperty.SYSTEM_DASH)) {
				i = 1;
			} else if (lineDashProp.equals(LineDashProperty.SYSTEM_DOT)) {
				i = 2;
			} else if (lineDashProp.equals(LineDashProperty.SYSTEM_DASH_DOT)) {
				i = 3;
			} else if (lineDashProp.equals(LineDashProperty.SYSTEM_DASH_DOT_DOT)) {
				i = 4;
			} else if (lineDashProp.equals(LineDashProperty.DOT)) {
				i = 5;
			} else if (lineDashProp.equals(LineDashProperty.DASH)) {
				i = 6;
			} else if (lineDashProp.equals(LineDashProperty.LARGE_DASH)) {
				i = 7;
			} else if (lineDashProp.equals(LineDashProperty.DASH_DOT)) {
				i = 8;
			} else if (lineDashProp.equals(LineDashProperty.LARGE_DASH_DOT)) {
				i = 9;
			} else if (lineDashProp.equals(LineDashProperty.LARGE_DASH_DOT_DOT)) {
				i = 10;
			}
		}
		return i;
	}

	/**
	 * Uses identity comparison, so SINGLE_LINE, null and any unlisted type all give 0.
	 */
	public static int getValueFromLineCompoundType(LineCompoundType lineCompound) {
		int i = 0;
		if (lineCompound != LineCompoundType.SINGLE_LINE) {
			if (lineCompound == LineCompoundType.DOUBLE_LINES) {
				i = 1;
			} else if (lineCompound == LineCompoundType.THICK_THIN_LINES) {
				i = 2;
			} else if (lineCompound == LineCompoundType.THIN_THICK_LINES) {
				i = 3;
			} else if (lineCompound == LineCompoundType.THIN_THICK_THIN_LINES) {
				i = 4;
			}
		}
		return i;
	}

	/**
	 * Builds a new modifiable list on every call, holding 13 lock names in this fixed order, so a
	 * caller's changes never reach later calls.
	 */
	public static List<LOCKNAME> getLockNameList() {
		List<LOCKNAME> lockNameList = new ArrayList<LOCKNAME>();
		lockNameList.add(LOCKNAME.noAdjustHandles);
		lockNameList.add(LOCKNAME.noChangeArrowheads);
		lockNameList.add(LOCKNAME.noChangeAspect);
		lockNameList.add(LOCKNAME.noChangeShapeType);
		lockNameList.add(LOCKNAME.noEditPoints);
		lockNameList.add(LOCKNAME.noGroup);
		lockNameList.add(LOCKNAME.noUnGroup);
		lockNameList.add(LOCKNAME.noMove);
		lockNameList.add(LOCKNAME.noRotation);
		lockNameList.add(LOCKNAME.noSelection);
		lockNameList.add(LOCKNAME.noTextEdit);
		lockNameList.add(LOCKNAME.noCrop);
		lockNameList.add(LOCKNAME.noResize);
		return lockNameList;
	}

	/**
	 * Property colors keep their channels in the opposite order to Color. The value is unpacked
	 * without alpha and rebuilt from blue, green and red with alpha 255, so red and blue trade
	 * places and any alpha byte in rgb is dropped. For example, 0x0000FF comes back with red 255.
	 */
	public static Color getColor(int rgb) {
		Color tmp = new Color(rgb, false);
		return new Color(tmp.getBlue(), tmp.getGreen(), tmp.getRed(), 255);
	}

	/**
	 * Resolves a color value against the base color color1HexValue. After getColor's swap, the
	 * green byte picks the rule and the blue byte is the amount. Green 0 with blue 255 returns the
	 * base unchanged; green 1 scales each base channel by blue/256; green 2 scales each channel's
	 * distance from 255 the same way. Any other green returns the starting 0xffffffff.
	 */
	public static int getWordColor(int color1HexValue, int rgb) {
		int result = 0xffffffff;
		Color color1 = new Color(color1HexValue, false);
		int color1Red = color1.getRed();
		int color1Green = color1.getGreen();
		int color1Blue = color1.getBlue();

		Color color = getColor(rgb);
		int green = color.getGreen();
		int blue = color.getBlue();

		if (green == 0 && blue == 255) {
			result = color1HexValue;
		} else {
			int red1, green1, blue1;
			// Worked case: base red 200 with blue 128 gives percent 0.5 and red 100; blue 255
			// gives 255/256 ≈ 0.996, so 200 becomes 199.
			if (green == 1) {
				float percent = blue / 256.0f;
				red1 = Math.round(percent * color1Red);
				green1 = Math.round(percent * color1Green);
				blue1 = Math.round(percent * color1Blue);
				color = new Color(red1, green1, blue1, 255);
				result = color.getRGB();
			} else if (green == 2) {
				float percent = blue / 256.0f;
				int inverseRed = 255 - color1Red;
				int inverseGreen = 255 - color1Green;
				int inverseBlue = 255 - color1Blue;
				inverseRed = Math.round(percent * inverseRed);
				inverseGreen = Math.round(percent * inverseGreen);
				inverseBlue = Math.round(percent * inverseBlue);
				red1 = 255 - inverseRed;
				green1 = 255 - inverseGreen;
				blue1 = 255 - inverseBlue;
				color = new Color(red1, green1, blue1, 255);
				result = color.getRGB();
			}
		}

		return result;
	}

	/**
	 * Reads property 448, or 0xff000000 when it is absent, and passes it through getColor, so a
	 * missing property yields opaque black.
	 */
	public static Color getLineColor(OliveArtOPT opt) {
		OliveArtProperty lineColorProp = opt.getOliveArtPropertyById(448);
		int rgb = 0xff000000;
		if (lineColorProp != null) {
			rgb = lineColorProp.getValue();
		}
		return getColor(rgb);
	}

	public static Color getFillColor(OliveArtOPT opt) {
		OliveArtProperty fillColorProp = opt.getOliveArtPropertyById(385);
		OliveArtProperty fillFlagsProp = opt.getOliveArtPropertyById(447);
		Color color;
		// A color is produced when flag property 447 is missing, lacks the 0x100000 bit, or has
		// the 0x10 bit; only flags with 0x100000 set and 0x10 clear make the method return null.
		if (fillFlagsProp == null || (fillFlagsProp.getValue() & 0x100000) == 0 || (fillFlagsProp.getValue() & 0x10) != 0) {
			int rgb = 0x00000000;
			// Without property 385 the color is inferred. Flags carrying both bits give white, and
			// flags present in any other form keep rgb 0, which getColor turns into opaque black.
			if (fillColorProp == null) {
				if (fillFlagsProp != null) {
					if ((fillFlagsProp.getValue() & 0x100000) != 0
							&& (fillFlagsProp.getValue() & 0x10) != 0) {
						rgb = 0xffffffff;
					}
				} else {
					// With no flags at all, property 772 gives white for 9, while 8 or any other
					// value gives black. If 772 is absent, white is used unless property 769 is
					// present.
					OliveArtProperty bwModeProp = opt.getOliveArtPropertyById(772);
					if (bwModeProp != null) {
						if (9 == bwModeProp.getValue()) {
							rgb = 0xffffffff;
						} else if (8 == bwModeProp.getValue()) {
							rgb = 0xff000000;
						}
					} else {
						OliveArtProperty shapeMasterProp = opt.getOliveArtPropertyById(769);
						if (shapeMasterProp == null) {
							rgb = 0xffffffff;
						}
					}
				}
			} else if (fillColorProp != null) {
				rgb = fillColorProp.getValue();
			}
			color = getColor(rgb);
		} else {
			color = null;
		}

		return color;
	}

	/**
	 * Maps a property value in 0..65536 linearly onto 0..100000, truncating, e.g. 32768 gives
	 * 50000 and 1 gives 1. A missing property or a value outside that range yields 100000.
	 */
	public static int getOpacity(OliveArtOPT opt, short opacityType) {
		OliveArtProperty opacityProp = opt.getOliveArtPropertyById(opacityType);
		int opacityResult = 100 * 1000;
		if (opacityProp != null) {
			int opacityValue = opacityProp.getValue();
			if (opacityValue >= 0 && opacityValue <= 65536) {
				opacityResult = (int) ((opacityProp.getValue() / 65536.0) * 1000 * 100);
			}
		}
		return opacityResult;
	}

	/**
	 * Returns {color, opacity} with the color's red and blue swapped, or null when
	 * colorPropertyExt is not an ARGBColorProperty. Opacity is on the 0..100000 scale, with 100000
	 * meaning no alpha filter applied.
	 */
	public static int[] getPresentColorAndAlpha(ColorPropertyExt colorPropertyExt, ShapePropertyType shapePropertyType) {
		int[] result = null;
		if (ARGBColorProperty.class.isInstance(colorPropertyExt)) {
			ARGBColorProperty argbProp = (ARGBColorProperty) colorPropertyExt;
			ImmutableList<? extends ColorFilter> colorFiltersList = argbProp.getColorFilters();
			int colorValue = argbProp.getColorPresentValue();
			Color color1 = new Color(colorValue, true);

			if (colorFiltersList != null && colorFiltersList.size() > 0) {

				// For DocShape only the first AlphaColorFilter counts and the color is left
				// unfiltered; if the list holds filters but none is an alpha filter, result stays
				// null.
				if (ShapePropertyType.DocShape == shapePropertyType) {
					for (int i = 0; i < colorFiltersList.size(); i++) {
						if (AlphaColorFilter.class.isInstance(colorFiltersList.get(i))) {
							AlphaColorFilter alphaColorFilter = (AlphaColorFilter) colorFiltersList.get(i);
							int opacity = alphaColorFilter.getAlphaColorFilter();
							Color color = new Color(color1.getBlue(), color1.getGreen(), color1.getRed());
							int presentcolor = color.getRGB();
							result = new int[2];
							result[0] = presentcolor;
							result[1] = opacity;
							break;
						}
					}
				} else if (ShapePropertyType.DocxShape == shapePropertyType) {
					// For DocxShape, lighten and darken filters are applied in list order, each to
					// the previous output; the last AlphaColorFilter supplies the opacity. A shape
					// type other than DocShape or DocxShape with a non-empty filter list returns
					// null.
					int colorValue2 = colorValue;
					result = new int[2];
					boolean hasAlpha = false;
					for (int i = 0; i < colorFiltersList.size(); i++) {
						if (AlphaColorFilter.class.isInstance(colorFiltersList.get(i))) {
							AlphaColorFilter alphaColorFilter = (AlphaColorFilter) colorFiltersList.get(i);
							int opacity = alphaColorFilter.getAlphaColorFilter();
							hasAlpha = true;
							result[1] = opacity;
						} else if (LightenColorFilter.class.isInstance(colorFiltersList.get(i))) {
							LightenColorFilter lightenColorFilter = (LightenColorFilter) colorFiltersList.get(i);
							colorValue2 = lightenColorFilter.filter(colorValue2);
						} else if (DarkenColorFilter.class.isInstance(colorFiltersList.get(i))) {
							DarkenColorFilter darkenColorFilter = (DarkenColorFilter) colorFiltersList.get(i);
							colorValue2 = darkenColorFilter.filter(colorValue2);
						}

					}
					// The channel swap comes after filtering, so the filters work on the unswapped
					// ARGB value.
					Color color2 = new Color(colorValue2, true);
					Color color = new Color(color2.getBlue(), color2.getGreen(), color2.getRed());
					result[0] = color.getRGB();

					if (!hasAlpha) {
						result[1] = 100 * 1000;
					}

				}

			} else {
				// With no filters, the swapped color is paired with full opacity 100000.
				Color color = new Color(color1.getBlue(), color1.getGreen(), color1.getRed());
				int presentcolor = color.getRGB();
				result = new int[2];
				result[0] = presentcolor;
				result[1] = 100 * 1000;
			}
		}
		return result;
	}

	/**
	 * Inverse of getOpacity: 0..100000 maps onto 0..65536 rounding up, e.g. 50000 gives 32768 and
	 * 1 gives ceil(0.65536) = 1; values outside the range give 65536.
	 */
	public static int revertOpacity(int opacityPercent) {
		int opacity = 65536;
		if (opacityPercent >= 0 && opacityPercent <= 100000) {
			opacity = (int) Math.ceil((opacityPercent * 65536.0) / (100000));
		}
		return opacity;
	}

	/**
	 * Property 395 is divided by 65536 with integer division before the modulo, so 90 * 65536
	 * gives 90 and 405 * 65536 gives 45. A negative value keeps its sign under Java's %, e.g. -45
	 * * 65536 gives -45, before dealFillAngle receives it.
	 */
	public static int getFillAngle(OliveArtOPT opt) {
		OliveArtProperty angleProp = opt.getOliveArtPropertyById(395);
		int angle = (angleProp == null ? 0 : angleProp.getValue()) / 65536 % 360;
		return dealFillAngle(angle);
	}

	/**
	 * Division by 65536.0 keeps the fraction, e.g. 98304 gives 1.5, and the result then goes
	 * through normalizeAngle. The property must be an OliveArtSimpleProperty, or the cast throws
	 * ClassCastException.
	 */
	public static double getRotation(OliveArtOPT opt) {
		OliveArtProperty rotationProp = opt.getOliveArtPropertyById(4);
		double angle = (rotationProp == null ? 0 : ((OliveArtSimpleProperty) rotationProp).getValue()) / 65536.0;
		return normalizeAngle(angle);
	}

	/**
	 * Reverses getRotation's scaling, e.g. 1.5 becomes 98304. Math.round returns a long that the
	 * cast narrows to int, so products beyond the int range keep only their low 32 bits.
	 */
	public static int formatRotation(double firstRotation) {
		int angle = (int) Math.round(65536 * firstRotation);
		return angle;
	}

	/**
	 * Returns bounds only for a container of type -4092 whose shape record reports isChild() and
	 * which has a child anchor; otherwise it returns null. Width and height are right minus left
	 * and bottom minus top, e.g. left 100 and right 400 give width 300.
	 */
	public static Rectangle getAnchorFromSpContainer(OliveArtContainer spContainer) {
		if (-4092 == spContainer.getType()) {
			OliveArtSp sp = spContainer.getSpFromSpContainer();
			if (sp.isChild()) {
				OliveArtChildAnchor childAnchor = spContainer.getChildAnchorFromSpContainer();
				if (childAnchor != null) {
					Rectangle2D ret = new Rectangle2D.Double(childAnchor.getXleft(), childAnchor.getYtop(),
							childAnchor.getXright() - childAnchor.getXleft(),
							childAnchor.getYbottom() - childAnchor.getYtop());
					if (ret != null) {
						return ret.getBounds();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reads the rectangle from the container's spgr record instead, without the child check; a
	 * container type other than -4092 or a missing spgr gives null.
	 */
	public static Rectangle getSpgrAnchorFromSpContainer(OliveArtContainer spContainer) {
		if (-4092 == spContainer.getType()) {
			OliveArtSpgr spgr = spContainer.getSpgrFromSpContainer();
			if (spgr != null) {
				Rectangle2D ret = new Rectangle2D.Double(spgr.getRectX1(), spgr.getRectY1(), spgr.getRectX2()
						- spgr.getRectX1(), spgr.getRectY2() - spgr.getRectY1());
				if (ret != null) {
					return ret.getBounds();
				}
			}
		}
		return null;
	}

	/**
	 * Blip type 0x02 is stored with Win32 0x02 and Mac 0x04, types 0x03 and 0x04 with Win32 0x03
	 * and Mac 0x04, and any other type uses itself for both. Each call draws a fresh 16-byte UID
	 * and sets tag 255 and ref 1. Offset and size are left for the caller to set once the picture
	 * bytes are written.
	 */
	public static OliveArtBSE createBSE(ImageSource source) {
		byte blipType = getBlipType(source.getMimeType());
		OliveArtBSE bse = new OliveArtBSE(blipType);
		if (0x02 == blipType) {
			bse.setBlipTypeWin32((byte) 0x02);
			bse.setBlipTypeMacOS((byte) 0x04);
		} else if (0x03 == blipType || 0x04 == blipType) {
			bse.setBlipTypeWin32((byte) 0x03);
			bse.setBlipTypeMacOS((byte) 0x04);
		} else {
			bse.setBlipTypeWin32(blipType);
			bse.setBlipTypeMacOS(blipType);
		}
		byte[] uid = new byte[16];
		ShapeUtils.generateUID(uid);
		bse.setUid(uid);
		bse.setTag((short) 255);
		bse.setRef(1);
		return bse;
	}

	/**
	 * Turns a preset pattern into an image source and appends it like any picture. The same UID
	 * goes into both the entry and the written record, and the returned value is whatever addBSE
	 * gives for the new entry.
	 */
	public static int getDIBPatternIndex(PresetPattern patternEnum, DrawingWriter drawingWriter) throws IOException {
		PatternSource patternSource = new PatternSource(patternEnum);
		ReplaceableImageSource rImageSource = new ReplaceableImageSource(patternSource);
		OliveArtBSE bse = createBSE(rImageSource);
		// Seeking to the end before reading position() makes the offset the first byte
		// writeDocxImage appends; the position is narrowed to int.
		drawingWriter.wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
		int offset = (int) drawingWriter.wordDocumentStream.position();
		int size = writeDocxImage(rImageSource, drawingWriter.wordDocumentStream, bse.getUid());

		bse.setOffset(offset);
		bse.setSize(size);

		return drawingWriter.oliveArtContent.addBSE(bse);
	}

	/**
	 * Returns -1 and writes nothing when wordDocument has no image for imageId. Otherwise the
	 * source is cast to ReplaceableImageSource, which throws ClassCastException for other kinds. A
	 * DocImage original copies itself and reports its picture's data block size; a DocxImage goes
	 * through writeDocxImage. For any other original the entry is registered without offset or
	 * size.
	 */
	public static int getBSEIndex(int imageId, DrawingWriter drawingWriter) throws IOException {
		int bseIndex = -1;
		ImageSource source = drawingWriter.wordDocument.getImage(imageId);
		if (null != source) {
			OliveArtBSE bse = createBSE(source);
			ImageSource originalImage = ((ReplaceableImageSource) source).getOriginalSource();
			if (DocImage.class.isInstance(originalImage)) {
				drawingWriter.wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
				int offset = (int) drawingWriter.wordDocumentStream.position();
				DocImage docImage = ((DocImage) originalImage).copyTo(drawingWriter.wordDocumentStream);
				int size = docImage.picture.getDataBlockSize();
				bse.setOffset(offset);
				bse.setSize(size);
			} else if (DocxImage.class.isInstance(originalImage)) {
				drawingWriter.wordDocumentStream.seek(OLEOutputStream2.SeekType.end, 0);
				int offset = (int) drawingWriter.wordDocumentStream.position();
				int size = writeDocxImage((DocxImage) originalImage, drawingWriter.wordDocumentStream, bse.getUid());
				bse.setOffset(offset);
				bse.setSize(size);
			}
			bseIndex = drawingWriter.oliveArtContent.addBSE(bse);
		}
		return bseIndex;
	}

	/**
	 * Blip type 0x3 with hasWMFHeader true on its stream goes through createPicture, and every
	 * other image gets a hand-built header. Either route returns the byte count it appended, which
	 * callers store as the entry's size.
	 */
	private static int writeDocxImage(ImageSource imageSource, OLEOutputStream2 wordDocumentStream, byte[] uid) throws IOException {
		byte blipType = getBlipType(imageSource.getMimeType());
		int writeLen=0;
		if (0x3 == blipType && hasWMFHeader(imageSource.getStream())) {
			writeLen=writeDocxImageSpecial(imageSource, wordDocumentStream, uid);
		} else {
			writeLen=writeDocxImageNormal(imageSource, wordDocumentStream, uid);
		}
		return writeLen;
	}

	/**
	 * Writes a record header and then the picture bytes, returning how many bytes were appended.
	 * Each header starts with a fixed 2-byte value per blip type, then blipType - 4072 as an
	 * unsigned short, a 4-byte length and the 16-byte UID.
	 */
	private static int writeDocxImageNormal(ImageSource imageSource, OLEOutputStream2 wordDocumentStream, byte[] uid)
			throws IOException {
		// Holding the stream's monitor keeps one picture's header and data contiguous when other
		// writers also synchronize on the same stream.
		synchronized (wordDocumentStream) {
			byte blipType = getBlipType(imageSource.getMimeType());
			int bytesWritten=0;
			int pictureDataSize = getStreamSize(imageSource);
			switch (blipType) {
			// For 0x05 and 0x06 the length field counts data + 16 UID bytes + 1 trailing byte, and
			// the header adds 2 + 2 + 4 + 16 + 1 = 25 bytes. For example, a 1000-byte image
			// records 1017 and returns 1025.
			case 0x05: {
				wordDocumentStream.putUShort(0x46A0);
				wordDocumentStream.putUShort(blipType - 4072);
				wordDocumentStream.putInt(pictureDataSize + 16 + 1);
				wordDocumentStream.write(uid);
				wordDocumentStream.putByte((byte) 0xff);
				bytesWritten+=25;
				break;
			}
			case 0x06: {
				wordDocumentStream.putUShort(0x6E00);
				wordDocumentStream.putUShort(blipType - 4072);
				wordDocumentStream.putInt(pictureDataSize + 16 + 1);
				wordDocumentStream.write(uid);
				wordDocumentStream.putByte((byte) 0xff);
				bytesWritten+=25;
				break;
			}
			case 0x07: {// blipTypeDIB
				wordDocumentStream.putUShort(0x7A80);
				wordDocumentStream.putUShort(blipType - 4072);
				// 去掉bmp文件头的14个字节
				if (hasBMPHeaderInDIB(imageSource.getStream())) {
					// The DIB is later written through delBMPHeaderForDIB, so when
					// hasBMPHeaderInDIB is true the length field loses the same 14 bytes; a
					// 1054-byte file records 1040 + 17 = 1057.
					pictureDataSize = pictureDataSize - 14;
				}
				wordDocumentStream.putInt(pictureDataSize + 16 + 1);
				wordDocumentStream.write(uid);
				wordDocumentStream.putByte((byte) 0xff);
				bytesWritten+=25;
				break;
			}
			case 0x02:// blipTypeEMF
			case 0x03:// blipTypeWMF
			case 0x04: {// blipTypePICT
				// Here the length field is data + 16 + 34. The 34 bytes after the UID are the
				// 4-byte data size, four 4-byte ints, two more 4-byte ints, the 4-byte stored size
				// and two single bytes, so the header totals 2 + 2 + 4 + 16 + 34 = 58 bytes.
				if (0x02 == blipType) {
					wordDocumentStream.putUShort(0x3D40);
				} else if (0x03 == blipType) {
					wordDocumentStream.putUShort(0x2160);
				} else if (0x04 == blipType) {
					wordDocumentStream.putUShort(0x5420);
				}

				wordDocumentStream.putUShort(blipType - 4072);
				wordDocumentStream.putInt(pictureDataSize + 16 + 34);// record size
				wordDocumentStream.write(uid);// blipId
				wordDocumentStream.putInt(pictureDataSize);// blipSize
				wordDocumentStream.putInt(0);
				wordDocumentStream.putInt(0);
				wordDocumentStream.putInt(200);
				wordDocumentStream.putInt(200);
				wordDocumentStream.putInt(2540000);// 存储图片的宽度
				wordDocumentStream.putInt(2540000);// 存储图片的高度
				wordDocumentStream.putInt(pictureDataSize);// 存储图片数据的存储大小
				wordDocumentStream.putByte((byte) 0xfe);
				wordDocumentStream.putByte((byte) 0xfe);
				bytesWritten+=58;
				break;
			}
			// An unlisted blip type writes no header, so only the raw data bytes are appended and
			// counted.
			default:
				break;
			}
			InputStream inputStream = imageSource.getStream();
			int imageLen=0;
			// Every type except 0x07 is copied through a 1024-byte buffer and the stream is then
			// closed; the DIB is read whole by delBMPHeaderForDIB and written in one call.
			if (0x07 != blipType) {
				byte[] buffer = new byte[1024];
				int eachLen = 0;
				// Copying runs until the stream reports its end, and the byte count comes from the read
				// results rather than from pictureDataSize.
				while ((eachLen = inputStream.read(buffer)) != -1) {
					imageLen+=eachLen;
					wordDocumentStream.write(buffer, 0, eachLen);
				}
				inputStream.close();
				bytesWritten+=imageLen;
			} else {
				byte[] dib = delBMPHeaderForDIB(inputStream);
				wordDocumentStream.write(dib);
				bytesWritten+=dib.length;
			}
			return bytesWritten;
		}
	}

	/**
	 * Builds an OliveArtPicture from the source and writes it. The returned size is the picture's
	 * raw data length plus 8, not a count taken from the stream.
	 */
	private static int writeDocxImageSpecial(ImageSource imageSource, OLEOutputStream2 wordDocumentStream, byte[] uid)
			throws IOException {
		synchronized (wordDocumentStream) {
			OliveArtPicture picture = createPicture(imageSource);
			picture.write(wordDocumentStream);
			int pictureRecordSize=picture.getRawData().length+8;
			return pictureRecordSize;
		}
	}


	/**
	 * A shape's id as the .doc drawing records hold it (a number): the digits that end the
	 * model's id ("1026", "_x0000_s1026"), 0 where it has none.
	 */
	public static int getShapeID(String shapeId) {
		// A null id gives end 0, so the loop is skipped and 0 is returned.
		int end = shapeId == null ? 0 : shapeId.length();
		int start = end;
		// Walks back over at most nine trailing digits so the parsed number stays below
		// Integer.MAX_VALUE. For example, "_x0000_s1026" stops at 's' and yields 1026, while
		// "12345678901" keeps only the last nine digits, 345678901.
		while (start > 0 && Character.isDigit(shapeId.charAt(start - 1)) && end - start < 9) {
			start--;
		}
		// An id with no trailing digit, such as "shape", leaves start equal to end and returns 0.
		return start < end ? Integer.parseInt(shapeId.substring(start, end)) : 0;
	}
}
