/*
 * Static helpers that turn raw integer codes, byte identifiers and drawing-record trees read from
 * a binary presentation file into the model's enums, rectangles and strings. Most methods are
 * switch-style lookups that map a numeric code to a model enum and return a fixed fallback for
 * unknown codes, so they never return null. A second group walks drawing containers: type 0xF003
 * containers are treated as groups whose children are scanned and recursed into, and type 0xF004
 * containers as single shapes whose client text box or anchors are read. getLogicAnchor relies on
 * the two group-anchor helpers to lift a shape's group-relative rectangle into the outermost
 * coordinate space.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.record.OliveArtChildAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSpgr;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.drawing.util.Rectangle2D;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientAnchorPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OliveArtTextBoxWrapper;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout.SlideLayoutType;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle.Alignment;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle.TextAlignment;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle.TextDirection;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Each method depends only on its arguments and the constants declared here. getGenericDateString
 * builds a fresh SimpleDateFormat on every call instead of sharing one.
 */
public class Utils {
	/**
	 * This is a one-character String rather than a char, so it can be passed straight to String
	 * methods such as replace, contains or indexOf(String).
	 */
	public static final String SHIFT_BREAK = String.valueOf((char) 11);
	public enum SheetType {
		Slide, SlideMaster, SlideLayout, Notes, NotesMaster
	}
	public static final float MAX_SHADE_POSITION = 65536f;
	public static final int SHADE_FOCUS_VALUE = 100;
	
	/**
	 * Each flag in this block sits exactly 16 bits above its fUsef partner. For example, fFilled
	 * 0x08000000 shifted right by 16 gives fUsefFilled 0x00000800. The high bit holds the value
	 * and the low bit says whether that value is set, so both masks should be tested together.
	 */
	public static final int FillStyle__fFilled = 0x08000000; 
	/**
	 * As a Java int, 0x80000000 is negative (Integer.MIN_VALUE). Test it with (flags & mask) != 0,
	 * never with a greater-than-zero comparison.
	 */
	public static final int FillStyle__fNoFillHitTest = 0x80000000; 
	public static final int FillStyle__fHitTestFill = 0x10000000; 
	public static final int FillStyle__fillShape = 0x20000000; 
	public static final int FillStyle__fillUseRect = 0x40000000; 
	public static final int FillStyle__fRecolorFillAsPicture = 0x02000000; 
	public static final int FillStyle__fUseShapeAnchor = 0x04000000; 
	public static final int FillStyle__fUsefFilled = 0x00000800;
	public static final int FillStyle__fUsefUseShapeAnchor = 0x00000400;
	public static final int FillStyle__fUsefRecolorFillAsPicture = 0x00000200;
	public static final int FillStyle__fUsefHitTestFill = 0x00001000;
	public static final int FillStyle__fUsefillShape = 0x00002000;
	public static final int FillStyle__fUsefillUseRect = 0x00004000;
	public static final int FillStyle__fUsefNoFillHitTest = 0x00008000;
	
	/**
	 * The same 16-bit pairing holds for every line flag. For example, fLineOpaqueBackColor
	 * 0x00400000 pairs with fUsefLineOpaqueBackColor 0x00000040.
	 */
	public static final int LineStyle__fNoLineDrawDash = 0x80000000;
	public static final int LineStyle__fLineFillShape = 0x40000000; 
	public static final int LineStyle__fHitTestLine = 0x20000000; 
	public static final int LineStyle__fLine = 0x10000000; 
	public static final int LineStyle__fArrowheadsOK = 0x08000000; 
	public static final int LineStyle__fInsetPenOK = 0x04000000; 
	public static final int LineStyle__fInsetPen = 0x02000000; 
	public static final int LineStyle__fLineOpaqueBackColor = 0x00400000; 
	public static final int LineStyle__fUsefNoLineDrawDash = 0x00008000;
	public static final int LineStyle__fUsefLineFillShape = 0x00004000;
	public static final int LineStyle__fUsefHitTestLine = 0x00002000;
	public static final int LineStyle__fUsefLine = 0x00001000;
	public static final int LineStyle__fUsefArrowheadsOK = 0x00000800;
	public static final int LineStyle__fUsefInsetPenOK = 0x00000400;
	public static final int LineStyle__fUsefInsetPen = 0x00000200;
	public static final int LineStyle__fUsefLineOpaqueBackColor = 0x00000040;
	
	/**
	 * The text flags follow the same 16-bit pairing: 0x40000000 with 0x4000, 0x08000000 with
	 * 0x0800, and 0x10000000 with 0x1000.
	 */
	public static final int Text__fFitShapeToText = 0x40000000;
	public static final int Text__fSelectText = 0x08000000;
	public static final int Text__fAutoTextMargin = 0x10000000;
	public static final int Text__fUsefFitShapeToText = 0x00004000;
	public static final int Text__fUsefSelectText = 0x00000800;
	public static final int Text__fUsefAutoTextMargin = 0x00001000;
	
	/**
	 * Both flip bits pair with the use bit 16 positions lower. Because fFlipH is the sign bit, it
	 * needs the same masked test noted for the fill flags.
	 */
	public static final int Transform__fFlipV = 0x40000000;
	public static final int Transform__fFlipH = 0x80000000;
	public static final int Transform__fUsefFlipV = 0x00004000;
	public static final int Transform__fUsefFlipH = 0x00008000;
	
	/**
	 * All ten lock flags pair with a use bit 16 positions lower. For example, fLockRotation
	 * 0x00800000 pairs with fUsefLockRotation 0x00000080, and fLockAgainstUngrouping 0x00400000
	 * pairs with 0x00000040.
	 */
	public static final int Protection__fLockAgainstGrouping = 0x80000000;
	public static final int Protection__fLockAdjustHandles = 0x40000000;
	public static final int Protection__fLockVertices = 0x10000000;
	public static final int Protection__fLockText = 0x20000000;
	public static final int Protection__fLockAgainstSelect = 0x04000000;
	public static final int Protection__fLockCropping = 0x08000000;
	public static final int Protection__fLockPosition = 0x02000000;
	public static final int Protection__fLockAspectRatio = 0x01000000;
	public static final int Protection__fLockAgainstUngrouping = 0x00400000;
	public static final int Protection__fLockRotation = 0x00800000;
	public static final int Protection__fUsefLockVertices = 0x00001000;
	public static final int Protection__fUsefLockText = 0x00002000;
	public static final int Protection__fUsefLockAgainstSelect = 0x00000400;
	public static final int Protection__fUsefLockCropping = 0x00000800;
	public static final int Protection__fUsefLockPosition = 0x00000200;
	public static final int Protection__fUsefLockAspectRatio = 0x00000100;
	public static final int Protection__fUsefLockAgainstUngrouping = 0x00000040;
	public static final int Protection__fUsefLockAgainstGrouping = 0x00008000;
	public static final int Protection__fUsefLockAdjustHandles = 0x00004000;
	public static final int Protection__fUsefLockRotation = 0x00000080;
	
	/**
	 * The shape flags keep the same pairing, e.g. fPolicyLabel 0x00400000 with 0x00000040 and
	 * fInitiator 0x20000000 with 0x00002000. The declarations are not in bit order, so check both
	 * partners when editing one.
	 */
	public static final int Shape__fBackground = 0x80000000;
	public static final int Shape__fOleIcon = 0x04000000; 
	public static final int Shape__fPolicyLabel = 0x00400000;
	public static final int Shape__fPolicyBarcode = 0x00800000;
	public static final int Shape__fFlipHOverride = 0x01000000;
	public static final int Shape__fFlipVOverride = 0x02000000; 
	public static final int Shape__fUsefBackground = 0x00008000;
	public static final int Shape__fUsefPolicyLabel = 0x00000040;
	public static final int Shape__fUsefPolicyBarcode = 0x00000080;
	public static final int Shape__fUsefFlipHOverride = 0x00000100;
	public static final int Shape__fUsefFlipVOverride = 0x00000200;
	public static final int Shape__fUsefOleIcon = 0x00000400;
	public static final int Shape__fPreferRelativeResize = 0x08000000; 
	public static final int Shape__fUsefPreferRelativeResize = 0x00000800;
	public static final int Shape__fLockShapeType = 0x10000000; 
	public static final int Shape__fUsefLockShapeType = 0x00001000;
	public static final int Shape__fInitiator = 0x20000000;; 
	public static final int Shape__fUsefInitiator = 0x00002000;;
	
	/**
	 * Returns {slope, intercept} of the straight line through (x1,y1) and (x2,y2). For example,
	 * points (0,1) and (2,5) give slope 4/2 = 2 and intercept 1 - 2*0 = 1, so y = 2x + 1.
	 */
	public static final double[] convert(double x1, double y1, double x2, double y2) {
		// When x1 equals x2 the slope is a double division by zero. It yields an infinity or NaN
		// rather than an exception, and that value carries into the intercept.
		double[] coefficients = { (y2 - y1) / (x2 - x1), y1 - ((y2 - y1) / (x2 - x1)) * x1 };
		return coefficients;
	}
	
	/**
	 * Returns {a, b, c} of the parabola y = a*x*x + b*x + c through the three given points. The x
	 * values must be pairwise distinct, because each coefficient divides by their differences.
	 */
	public static final double[] convert(double x1,double y1,double x2,double y2,double x3,double y3){
		double[] abc = new double[3];
		// a is the difference of the two chord slopes, divided by (x3 - x1), with the slopes
		// multiplied out over their common denominator. For example, (0,1), (1,3), (2,7) give
		// ((1)(4) - (1)(2)) / ((1)(1)(2)) = 1.
		abc[0] = ((x2- x1)*(y3-y2)-(x3-x2)*(y2-y1) )/((x3-x2)*(x2-x1)*(x3-x1));
		// The denominator uses (x1 - x3), not (x3 - x1), which flips its sign relative to a's. For
		// the same points: ((1)(4) - (3)(2)) / ((1)(1)(-2)) = 1.
		abc[1] = ((x2*x2-x1*x1)*(y3-y2)-(x3*x3-x2*x2)*(y2-y1))/((x3-x2)*(x2-x1)*(x1-x3));
		// c follows by putting the first point back into the curve: 1 - 1*0*0 - 1*0 = 1, giving y
		// = x*x + x + 1, which also passes through (1,3) and (2,7).
		abc[2] = y1 - abc[0] * x1 * x1 - abc[1] * x1;
		return abc;
	}
	
	/**
	 * Formats the current moment, not a stored date, using a pattern chosen by dateFormatId. The
	 * result therefore changes from call to call, and the default locale decides how weekday (E)
	 * and AM/PM (a) fields are spelled.
	 */
	public static final String getGenericDateString(int dateFormatId) {

		SimpleDateFormat df = null;
		// Codes without a case, such as 3, negatives and anything above 12, fall through to the
		// ISO-like default pattern. Codes 0 and 4 share the same slash pattern.
		switch (dateFormatId) {
		case 0:
			df = new SimpleDateFormat("yyyy/M/d");
			break;
		case 1:
			// The literal characters in these Chinese patterns are the units year, month and day.
			// SimpleDateFormat copies them through unchanged because they are not pattern letters.
			df = new SimpleDateFormat("yyyy年M月d日");
			break;
		case 2:
			df = new SimpleDateFormat("yyyy年M月d日E");
			break;
		case 4:
			df = new SimpleDateFormat("yyyy/M/d");
			break;
		case 5:
			df = new SimpleDateFormat("yyyy年M月");
			break;
		case 6:
			df = new SimpleDateFormat("yy.M.d");
			break;
		case 7:
			df = new SimpleDateFormat("yyyy年M月d日H时m分");
			break;
		case 8:
			df = new SimpleDateFormat("yyyy年M月d日EH时m分s秒");
			break;
		case 9:
			df = new SimpleDateFormat("HH:mm");
			break;
		case 10:
			df = new SimpleDateFormat("HH:mm:ss");
			break;
		case 11:
			// 'a' inserts the locale's AM/PM marker ahead of the hour. Note that H is still the
			// 0-23 hour, not a 12-hour value.
			df = new SimpleDateFormat("aH时m分");
			break;
		case 12:
			df = new SimpleDateFormat("aH时m分s秒");
			break;
		default:
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		}
		// The replacement runs on every result. Any weekday text rendered with 周 comes out with 星期
		// instead, and output without 周 is returned unchanged.
		return df.format(new Date()).replace("周", "星期");
	}

	/**
	 * textType plays no part in the result. The input string comes back as given, null included.
	 */
	public static final String getText(String rawText, int textType) {
		String text = rawText;
		return text;
	}

	/**
	 * Renames legacy shape names to the names used downstream by exact, case-sensitive comparison.
	 * For example, "Seal4" becomes "Star4", while an unlisted name such as "Ellipse" passes
	 * through unchanged.
	 */
	public static final String formatShapeName(String shapeName) {
		String strName = shapeName;
		// Calling equals on the literal makes a null shapeName match nothing, so null is returned
		// without an exception.
		if ("Rectangle".equals(shapeName)) {
			strName = "Rect";
		} else if ("RoundRectangle".equals(shapeName)) {
			strName = "RoundRect";
		} else if ("Arrow".equals(shapeName)) {
			strName = "RightArrow";
		} else if ("IsocelesTriangle".equals(shapeName)) {
			strName = "Triangle";
		} else if ("RightTriangle".equals(shapeName)) {
			strName = "RtTriangle";
		} else if ("WedgeRRectCallout".equals(shapeName)) {
			strName = "WedgeRoundRectCallout";
		} else if ("BorderCallout90".equals(shapeName)) {
			strName = "BorderCallout1";
		} else if ("AccentCallout90".equals(shapeName)) {
			// Two source names collapse onto one target here: both AccentCallout90 and Callout90
			// become Callout1. Likewise, BorderCallout90 and AccentBorderCallout90 both become
			// BorderCallout1, so the mapping cannot be inverted.
			strName = "Callout1";
		} else if ("Callout90".equals(shapeName)) {
			strName = "Callout1";
		} else if ("AccentBorderCallout90".equals(shapeName)) {
			strName = "BorderCallout1";
		} else if ("Seal4".equals(shapeName)) {
			strName = "Star4";
		} else if ("Star".equals(shapeName)) {
			strName = "Star5";
		} else if ("Seal8".equals(shapeName)) {
			strName = "Star8";
		} else if ("Seal16".equals(shapeName)) {
			strName = "Star16";
		} else if ("Seal24".equals(shapeName)) {
			strName = "Star24";
		} else if ("Seal32".equals(shapeName)) {
			strName = "Star32";
		}
		return strName;
	}

	/**
	 * Maps an autonumber scheme code to the model's bullet numbering type. Codes 0 to 40 each have
	 * a case, and everything else, negatives included, falls back to ArabicPeriod, the same result
	 * as code 3.
	 */
	public static final TextBulletNumberType getTextBulletNumberType(int type) {
		TextBulletNumberType bulletType = null;
		switch (type) {
		case 0:
			bulletType = TextBulletNumberType.AlphaLowerCasePeriod;
			break;
		case 1:
			bulletType = TextBulletNumberType.AlphaUpperCasePeriod;
			break;
		case 2:
			bulletType = TextBulletNumberType.ArabicParenRight;
			break;
		case 3:
			bulletType = TextBulletNumberType.ArabicPeriod;
			break;
		case 4:
			bulletType = TextBulletNumberType.RomanLowerCaseParenBoth;
			break;
		case 5:
			bulletType = TextBulletNumberType.RomanLowerCaseParenRight;
			break;
		case 6:
			bulletType = TextBulletNumberType.RomanLowerCasePeriod;
			break;
		case 7:
			bulletType = TextBulletNumberType.RomanUpperCasePeriod;
			break;
		case 8:
			bulletType = TextBulletNumberType.AlphaUpperCaseParenBoth;
			break;
		case 9:
			bulletType = TextBulletNumberType.AlphaLowerCaseParenR;
			break;
		case 10:
			bulletType = TextBulletNumberType.AlphaUpperCaseParenBoth;
			break;
		case 11:
			bulletType = TextBulletNumberType.AlphaUpperCaseParenR;
			break;
		case 12:
			bulletType = TextBulletNumberType.ArabicParenBoth;
			break;
		case 13:
			bulletType = TextBulletNumberType.ArabicPlain;
			break;
		case 14:
			bulletType = TextBulletNumberType.RomanUpperCaseParenBoth;
			break;
		case 15:
			bulletType = TextBulletNumberType.RomanUpperCaseParenRight;
			break;
		case 16:
			bulletType = TextBulletNumberType.EastAsianChineseSimplifiedPlain;
			break;
		case 17:
			bulletType = TextBulletNumberType.EastAsianChineseSimplifiedPeriod;
			break;
		case 18:
			bulletType = TextBulletNumberType.CircleNumberDoubleBytePlain;
			break;
		case 19:
			bulletType = TextBulletNumberType.CircleNumberWingdingsWhitePlain;
			break;
		case 20:
			bulletType = TextBulletNumberType.CircleNumberWingdingsBlackPlain;
			break;
		case 21:
			bulletType = TextBulletNumberType.EastAsianChineseTraditionalPlain;
			break;
		case 22:
			bulletType = TextBulletNumberType.EastAsianChineseTraditionalPeriod;
			break;
		case 23:
			bulletType = TextBulletNumberType.Arabic1Minus;
			break;
		case 24:
			bulletType = TextBulletNumberType.Arabic2Minus;
			break;
		case 25:
			bulletType = TextBulletNumberType.Hebrew2Minus;
			break;
		case 26:
			bulletType = TextBulletNumberType.EastAsianJapaneseKoreanPlain;
			break;
		case 27:
			bulletType = TextBulletNumberType.EastAsianJapaneseKoreanPeriod;
			break;
		case 28:
			bulletType = TextBulletNumberType.ArabicDoubleBytePlain;
			break;
		case 29:
			bulletType = TextBulletNumberType.ArabicDoubleBytePeriod;
			break;
		case 30:
			bulletType = TextBulletNumberType.ThaiAlphaPeriod;
			break;
		case 31:
			bulletType = TextBulletNumberType.ThaiAlphaParenRight;
			break;
		case 32:
			bulletType = TextBulletNumberType.ThaiAlphaParenBoth;
			break;
		case 33:
			bulletType = TextBulletNumberType.ThaiNumberPeriod;
			break;
		case 34:
			bulletType = TextBulletNumberType.ThaiNumberParenRight;
			break;
		case 35:
			bulletType = TextBulletNumberType.ThaiNumberParenBoth;
			break;
		case 36:
			bulletType = TextBulletNumberType.HindiAlphaPeriod;
			break;
		case 37:
			bulletType = TextBulletNumberType.HindiNumberPeriod;
			break;
		case 38:
			bulletType = TextBulletNumberType.EastAsianJapaneseDoubleBytePeriod;
			break;
		case 39:
			bulletType = TextBulletNumberType.HindiNumberParenRight;
			break;
		case 40:
			bulletType = TextBulletNumberType.HindiAlpha1Period;
			break;
		default:
			bulletType = TextBulletNumberType.ArabicPeriod;
			break;

		}
		return bulletType;
	}

	/**
	 * Maps a tab-stop type code to a tab alignment. Code 0 and every unknown code give Left, so
	 * callers cannot tell an explicit left tab from an unrecognised one.
	 */
	public static final TabElement.Alignment getTextTabType(int type) {
		TabElement.Alignment alignment = null;
		switch (type) {
		case 0:
			alignment = TabElement.Alignment.Left;
			break;
		case 1:
			alignment = TabElement.Alignment.Center;
			break;
		case 2:
			alignment = TabElement.Alignment.Right;
			break;
		case 3:
			// The enum constant is spelled Deceimal in TabElement.Alignment and must be referenced
			// with that exact spelling.
			alignment = TabElement.Alignment.Deceimal;
			break;
		default:
			alignment = TabElement.Alignment.Left;
			break;
		}
		return alignment;
	}

	/**
	 * Maps a font alignment code to a vertical text alignment. Codes 0 to 3 select Baseline, Top,
	 * Center and Bottom. Any other code, including -1 or 4, yields Automatic rather than one of
	 * the explicit positions.
	 */
	public static final TextAlignment getTextFontAlign(int fontAlign) {
		TextAlignment alignment = null;
		switch (fontAlign) {
		case 0:
			alignment = TextAlignment.Baseline;
			break;
		case 1:
			alignment = TextAlignment.Top;
			break;
		case 2:
			alignment = TextAlignment.Center;
			break;
		case 3:
			alignment = TextAlignment.Bottom;
			break;
		default:
			alignment = TextAlignment.Automatic;
			break;
		}
		return alignment;
	}

	/**
	 * Maps a paragraph alignment code 0 to 6 to the model alignment. Out-of-range codes fall back
	 * to Left, the same as code 0.
	 */
	public static final Alignment getTextParagraphAlign(int textParagraphAlign) {
		Alignment alignment = null;
		switch (textParagraphAlign) {
		case 0:
			alignment = Alignment.Left;
			break;
		case 1:
			alignment = Alignment.Center;
			break;
		case 2:
			alignment = Alignment.Right;
			break;
		case 3:
			alignment = Alignment.Justified;
			break;
		case 4:
			alignment = Alignment.Distributed;
			break;
		case 5:
			alignment = Alignment.ThaiDistributed;
			break;
		case 6:
			alignment = Alignment.JustifiedLow;
			break;
		default:
			alignment = Alignment.Left;
			break;
		}
		return alignment;
	}

	/**
	 * Maps a slide size code to a size preset. Code 6 and all unknown codes both give CUSTOM, so a
	 * malformed code is treated as a user-defined size.
	 */
	public static final SlideSizeEnum getSlideSizeType(int type) {
		SlideSizeEnum sizeType = null;
		switch (type) {
		case 0:
			sizeType = SlideSizeEnum.SCREEN;
			break;
		case 1:
			sizeType = SlideSizeEnum.LETTER;
			break;
		case 2:
			sizeType = SlideSizeEnum.A4;
			break;
		case 3:
			sizeType = SlideSizeEnum.THIRTY_FIVE_MM;
			break;
		case 4:
			sizeType = SlideSizeEnum.OVERHEAD;
			break;
		case 5:
			sizeType = SlideSizeEnum.BANNER;
			break;
		case 6:
			sizeType = SlideSizeEnum.CUSTOM;
			break;
		default:
			sizeType = SlideSizeEnum.CUSTOM;
			break;
		}
		return sizeType;
	}

	/**
	 * Maps a black-and-white rendering code 0 to 10 to the model mode. Unknown codes yield
	 * Automatic, which is also what code 1 gives, not Color from code 0.
	 */
	public static final BlackWhiteMode getBwMode(int bwMode) {
		BlackWhiteMode mode = null;

		switch (bwMode) {
		case 0:
			mode = BlackWhiteMode.Color;
			break;
		case 1:
			mode = BlackWhiteMode.Automatic;
			break;
		case 2:
			mode = BlackWhiteMode.Gray;
			break;
		case 3:
			mode = BlackWhiteMode.LightGray;
			break;
		case 4:
			mode = BlackWhiteMode.InverseGray;
			break;
		case 5:
			mode = BlackWhiteMode.GrayAndWhite;
			break;
		case 6:
			mode = BlackWhiteMode.BlackAndGray;
			break;
		case 7:
			mode = BlackWhiteMode.BlackAndWhite;
			break;
		case 8:
			mode = BlackWhiteMode.Black;
			break;
		case 9:
			mode = BlackWhiteMode.White;
			break;
		case 10:
			mode = BlackWhiteMode.Hidden;
			break;
		default:
			mode = BlackWhiteMode.Automatic;
			break;
		}
		return mode;
	}

	/**
	 * Maps a placeholder code to a placeholder type. Several codes share one type: 1, 13 and 17
	 * all become Title; 2, 6, 12, 14 and 18 become Body; and 19 and 25 become Object. Code 0 and
	 * unknown codes give None.
	 */
	public static final PlaceHolderStyle.Type getPlaceHolderType(int placeHolderType) {
		PlaceHolderStyle.Type type = null;
		switch (placeHolderType) {
		case 0:
			type = PlaceHolderStyle.Type.None;
			break;
		case 1:
		case 13:
		case 17:
			type = PlaceHolderStyle.Type.Title;
			break;
		case 2:
		case 6:
		case 12:
		case 14:
		case 18:
			type = PlaceHolderStyle.Type.Body;

			break;
		case 3:
		case 15:
			type = PlaceHolderStyle.Type.CenteredTitle;
			break;
		case 4:
		case 16:
			type = PlaceHolderStyle.Type.Subtitle;
			break;
		case 5:
		case 11:
			type = PlaceHolderStyle.Type.SlideImage;
			break;
		case 7:
			type = PlaceHolderStyle.Type.DateTime;
			break;
		case 8:
			type = PlaceHolderStyle.Type.SlideNumber;
			break;
		case 9:
			type = PlaceHolderStyle.Type.Footer;
			break;
		case 10:
			type = PlaceHolderStyle.Type.Header;
			break;
		case 19:
		case 25:
			type = PlaceHolderStyle.Type.Object;

			break;
		case 20:
			type = PlaceHolderStyle.Type.Diagram;
			break;
		case 21:
			type = PlaceHolderStyle.Type.Table;
			break;
		case 22:
			type = PlaceHolderStyle.Type.ClipArt;
			break;
		case 23:
			type = PlaceHolderStyle.Type.Chart;
			break;
		case 24:
			type = PlaceHolderStyle.Type.Media;
			break;
		case 26:
			type = PlaceHolderStyle.Type.Picture;
			break;
		default:
			type = PlaceHolderStyle.Type.None;
			break;
		}
		return type;
	}

	/**
	 * Maps a placeholder size code: 0 Full, 1 Half, 2 Quarter. Any other code is read as Full.
	 */
	public static final PlaceHolderStyle.Size getPlaceHolderSize(int placeHolderSize) {
		PlaceHolderStyle.Size size = null;
		switch (placeHolderSize) {
		case 0:
			size = PlaceHolderStyle.Size.Full;
			break;
		case 1:
			size = PlaceHolderStyle.Size.Half;
			break;
		case 2:
			size = PlaceHolderStyle.Size.Quarter;
			break;
		default:
			size = PlaceHolderStyle.Size.Full;
			break;
		}
		return size;
	}

	/**
	 * Maps a compound line code 0 to 4 to the model type. Unknown codes give SINGLE_LINE, the same
	 * as 0.
	 */
	public static final LineCompoundType getLineCompoundType(int lineCompound) {
		LineCompoundType type = null;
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
	 * Maps a line dashing code 0 to 10 to a dash property. The SYSTEM_ variants occupy codes 1 to
	 * 4, and unknown codes draw SOLID like code 0.
	 */
	public static final LineDashProperty getLineDashProperty(int lineDashing) {
		LineDashProperty property = null;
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
	 * Maps an arrowhead code 0 to 5 at a line end. Unknown codes give NONE, so a bad code removes
	 * the arrowhead rather than failing.
	 */
	public static final LineStyle.EndType getEndType(int lineEnd) {
		LineStyle.EndType type = null;
		switch (lineEnd) {
		case 0:
			type = LineStyle.EndType.NONE;
			break;
		case 1:
			type = LineStyle.EndType.TRIANGLE;
			break;
		case 2:
			type = LineStyle.EndType.STEALTH;
			break;
		case 3:
			type = LineStyle.EndType.DIAMOND;
			break;
		case 4:
			type = LineStyle.EndType.OVAL;
			break;
		case 5:
			type = LineStyle.EndType.ARROW;
			break;
		default:
			type = LineStyle.EndType.NONE;
			break;
		}
		return type;
	}

	/**
	 * Maps an arrowhead width code. Note that the fallback for unknown codes is Medium (code 1),
	 * not Small (code 0).
	 */
	public static final LineStyle.EndWidth getEndWidth(int lineEndWidth) {
		LineStyle.EndWidth width = null;
		switch (lineEndWidth) {
		case 0:
			width = LineStyle.EndWidth.Small;
			break;
		case 1:
			width = LineStyle.EndWidth.Medium;
			break;
		case 2:
			width = LineStyle.EndWidth.Large;
			break;
		default:
			width = LineStyle.EndWidth.Medium;
			break;
		}
		return width;
	}

	/**
	 * Like getEndWidth, an unknown length code yields Medium rather than the code-0 value Small.
	 */
	public static final LineStyle.EndLength getEndLength(int lineEndLength) {
		LineStyle.EndLength length = null;
		switch (lineEndLength) {
		case 0:
			length = LineStyle.EndLength.Small;
			break;
		case 1:
			length = LineStyle.EndLength.Medium;
			break;
		case 2:
			length = LineStyle.EndLength.Large;
			break;
		default:
			length = LineStyle.EndLength.Medium;
			break;
		}
		return length;
	}

	/**
	 * Only codes 0 (Bevel) and 1 (Miter) are explicit. Code 2 and every other value, negatives
	 * included, produce Round.
	 */
	public static final LineStyle.LineJoin getLineJoin(int lineJoin) {
		LineStyle.LineJoin join = null;
		switch (lineJoin) {
		case 0:
			join = LineStyle.LineJoin.Bevel;
			break;
		case 1:
			join = LineStyle.LineJoin.Miter;
			break;
		default:
			join = LineStyle.LineJoin.Round;
			break;
		}
		return join;
	}

	/**
	 * Maps a line cap code: 0 Round, 1 Square, 2 Flat. Unknown codes also give Round.
	 */
	public static final LineStyle.LineCap getLineCap(int lineCap) {
		LineStyle.LineCap cap = null;
		switch (lineCap) {
		case 0:
			cap = LineStyle.LineCap.Round;
			break;
		case 1:
			cap = LineStyle.LineCap.Square;
			break;
		case 2:
			cap = LineStyle.LineCap.Flat;
			break;
		default:
			cap = LineStyle.LineCap.Round;
			break;
		}
		return cap;
	}

	/**
	 * Brings an angle in degrees into the 0-360 range by remainder arithmetic on floats. For
	 * example, 450 becomes 90, -90 becomes 360 - 90 = 270, and values already in [0, 360) are
	 * returned unchanged.
	 */
	public static final float NormalizeAngle(float angle) {
		// For a negative input, the remainder is taken of the positive magnitude and subtracted
		// from 360. For example, -450 gives 360 - (450 % 360) = 360 - 90 = 270. A NaN input fails
		// both comparisons and is returned as NaN.
		if (angle < 0) {
			angle = 360 - (-angle) % 360;
		} else {
			if (angle >= 360) {
				angle = angle % 360;
			}
		}
		return angle;
	}

	/**
	 * Maps a text flow code 0 to 3 to a text direction. Unknown codes give Horizontal, the same as
	 * code 0.
	 */
	public static final TextDirection getTextDirection(int textDir) {
		TextDirection direction = null;
		switch (textDir) {
		case 0:
			direction = TextDirection.Horizontal;
			break;
		case 1:
			direction = TextDirection.Vertical;
			break;
		case 2:
			direction = TextDirection.EastAsianVertical;
			break;
		case 3:
			direction = TextDirection.Vertical270;
			break;
		default:
			direction = TextDirection.Horizontal;
			break;
		}
		return direction;
	}

	/**
	 * Maps a slide layout code to a layout type. Codes 1 and 2 both give TitleAndObject, and 11
	 * and 13 both give TwoObjectsAndObject. Codes without a case, such as 3 to 6, 12, negatives
	 * and values above 18, give None.
	 */
	public static final SlideLayoutType getSlideLayoutType(int type) {
		SlideLayoutType layoutType = null;
		switch (type) {
		case 0:
			layoutType = SlideLayoutType.Title;
			break;
		case 1:
			layoutType = SlideLayoutType.TitleAndObject;
			break;
		case 2:
			layoutType = SlideLayoutType.TitleAndObject;
			break;
		case 7:
			layoutType = SlideLayoutType.TitleOnly;
			break;
		case 8:
			layoutType = SlideLayoutType.TwoColumnText;
			break;
		case 9:
			layoutType = SlideLayoutType.TextAndTwoObjects;
			break;
		case 10:
			layoutType = SlideLayoutType.ObjectAndTwoObject;
			break;
		case 11:
			layoutType = SlideLayoutType.TwoObjectsAndObject;
			break;
		case 13:
			layoutType = SlideLayoutType.TwoObjectsAndObject;
			break;
		case 14:
			layoutType = SlideLayoutType.FourObjects;
			break;
		case 15:
			layoutType = SlideLayoutType.Object;
			break;
		case 16:
			layoutType = SlideLayoutType.Blank;
			break;
		case 17:
			layoutType = SlideLayoutType.VerticalTitleAndText;
			break;
		case 18:
			layoutType = SlideLayoutType.VerticalText;
			break;
		default:
			layoutType = SlideLayoutType.None;
			break;
		}
		return layoutType;
	}

	/**
	 * These byte arrays are matched element by element in getPresetPattern, so each must stay
	 * byte-exact. final fixes only the array reference, so callers must not write into them, since
	 * getPresetPattern compares against whatever the elements currently hold.
	 */
	public static final byte[] Pattern_UID_Pct5 = new byte[] {(byte)0xE4,0x42,(byte)0xEF,0x5D,0x22,(byte)0xB2,(byte)0xE3,(byte)0x82,0x49,0x3C,0x39,0x6B,0x02,(byte)0xBB,(byte)0xDF,0x5F};
	public static final byte[] Pattern_UID_Pct50 = new byte[] {0x72,(byte)0xE8,0x25,(byte)0xA2,0x4B,(byte)0xE5,0x50,0x1D,0x29,0x73,0x70,0x3A,0x22,0x1C,0x4D,(byte)0xC3};
	public static final byte[] Pattern_UID_LightDownwardDiagonal = new byte[] {(byte)0xDC,0x25,(byte)0xAD,0x6F,(byte)0xA8,(byte)0x89,0x4F,(byte)0xFB,(byte)0xC1,0x79,(byte)0xAD,(byte)0xFD,0x79,(byte)0x9E,0x40,(byte)0xB4};
	public static final byte[] Pattern_UID_LightVertical = new byte[] {(byte)0xA4,(byte)0xF0,0x0B,(byte)0x9E,(byte)0xC9,0x31,(byte)0x86,(byte)0xAA,0x3D,0x3C,0x2A,(byte)0xB6,0x49,(byte)0xD8,(byte)0x9C,0x55};
	public static final byte[] Pattern_UID_DashedDownwardDiagonal = new byte[] {0x24,0x63,0x4F,(byte)0xFD,0x51,0x4D,0x7A,0x3E,0x1F,(byte)0x92,0x0E,(byte)0xF0,0x3A,(byte)0xAD,(byte)0xCF,(byte)0x8C};
	public static final byte[] Pattern_UID_ZigZag = new byte[] {0x60,(byte)0xA2,(byte)0xE3,0x6E,(byte)0xFD,(byte)0x96,0x78,(byte)0xCC,0x18,(byte)0xD6,(byte)0xBC,0x66,0x08,(byte)0x97,0x61,(byte)0xEB};
	public static final byte[] Pattern_UID_Divot = new byte[] {(byte)0xE9,(byte)0xD5,0x31,(byte)0xBF,(byte)0xEA,0x0F,(byte)0xA0,0x26,0x53,(byte)0x9D,(byte)0x9F,(byte)0xCF,(byte)0xF0,(byte)0xC9,0x15,(byte)0xDB};
	public static final byte[] Pattern_UID_SmallGrid = new byte[] {0x7C,(byte)0x98,0x54,(byte)0xBD,0x17,0x3E,(byte)0xA0,(byte)0xE8,(byte)0xF3,(byte)0xF8,(byte)0xFD,(byte)0xCC,0x7F,(byte)0x8C,(byte)0xBA,(byte)0xE6};
	public static final byte[] Pattern_UID_Pct10 = new byte[] {(byte)0x99,0x33,0x78,(byte)0xFC,0x21,0x74,0x56,(byte)0xC3,0x24,(byte)0xCE,0x01,(byte)0xA0,(byte)0x8E,0x64,(byte)0xEC,(byte)0xBB};
	public static final byte[] Pattern_UID_Pct60 = new byte[] {(byte)0xA7,(byte)0xCE,0x67,0x5C,(byte)0xD3,0x4F,(byte)0xF0,0x79,0x0A,(byte)0x9D,(byte)0xB4,(byte)0xAD,(byte)0xF7,0x45,0x6B,(byte)0x91};
	public static final byte[] Pattern_UID_LightUpwardDiagonal = new byte[] {(byte)0xA6,0x39,0x43,0x5F,0x69,0x79,0x02,(byte)0x9D,0x75,(byte)0xEB,0x13,(byte)0xD1,0x15,0x55,(byte)0xFF,(byte)0xEE};
	public static final byte[] Pattern_UID_LightHorizontal = new byte[] {(byte)0x96,0x03,0x6B,0x0E,(byte)0x91,(byte)0xD6,0x57,0x37,(byte)0x84,0x7B,(byte)0xD4,0x79,0x33,(byte)0xE5,0x54,0x7F};
	public static final byte[] Pattern_UID_DashedUpwardDIagonal = new byte[] {(byte)0xF8,0x53,(byte)0x9A,(byte)0xED,(byte)0xF0,(byte)0xF8,(byte)0xAC,0x75,(byte)0x89,0x1E,(byte)0xED,(byte)0x9F,(byte)0xA3,0x4E,0x5C,(byte)0xD6};
	public static final byte[] Pattern_UID_Wave = new byte[] {(byte)0xC5,0x53,(byte)0xA1,0x13,0x4C,(byte)0xBB,0x0D,0x01,(byte)0xB1,(byte)0xB1,(byte)0xA2,(byte)0xEE,0x19,0x45,(byte)0xC1,(byte)0xB5};
	public static final byte[] Pattern_UID_DottedGrid = new byte[] {(byte)0xA9,(byte)0xF1,(byte)0xB4,0x0C,(byte)0xC0,(byte)0xE7,0x7E,0x1B,0x31,0x3E,0x75,0x50,(byte)0xD4,(byte)0xC1,(byte)0xBD,0x2C};
	public static final byte[] Pattern_UID_LargeGrid = new byte[] {(byte)0xC1,0x72,0x73,(byte)0xE0,(byte)0xE5,0x76,(byte)0xC2,(byte)0xD1,(byte)0xFC,(byte)0x97,0x2A,(byte)0x96,0x09,0x22,(byte)0xDB,(byte)0x9A};
	public static final byte[] Pattern_UID_Pct20 = new byte[] {0x04,0x66,0x07,0x15,0x4C,0x34,0x12,(byte)0xC2,(byte)0xB3,0x40,0x31,(byte)0xD1,(byte)0xF2,(byte)0xE4,(byte)0x81,0x00};
	public static final byte[] Pattern_UID_Pct70 = new byte[] {(byte)0xEB,(byte)0xB6,0x02,(byte)0xB2,0x2F,(byte)0xEA,0x69,0x67,(byte)0x8A,0x7E,(byte)0xAA,0x68,0x51,(byte)0x98,(byte)0xB7,0x59};
	public static final byte[] Pattern_UID_DarkDownwardDiagonal = new byte[] {0x2E,0x48,0x79,0x5D,(byte)0xBE,0x1F,0x5F,(byte)0x95,0x7B,0x60,(byte)0x8E,0x40,(byte)0xA4,(byte)0xED,(byte)0xD6,0x55};
	public static final byte[] Pattern_UID_NarrowVertical = new byte[] {0x0C,(byte)0xAE,0x68,(byte)0xE8,0x1F,(byte)0xCB,0x3E,(byte)0xF9,(byte)0xC8,(byte)0xC1,0x22,(byte)0xBA,0x66,0x5B,0x67,(byte)0xD2};
	public static final byte[] Pattern_UID_DashedHorizontal = new byte[] {0x63,(byte)0x8E,(byte)0xC1,0x65,0x59,0x66,0x28,0x48,0x49,0x21,0x1B,0x3E,(byte)0xAD,(byte)0xA1,0x65,0x40};
	public static final byte[] Pattern_UID_DiagonalBrick = new byte[] {(byte)0x8B,0x22,(byte)0x81,0x2C,0x1A,0x5A,0x5B,(byte)0x9E,(byte)0xF9,(byte)0x9F,0x03,(byte)0xC8,0x44,0x71,0x30,(byte)0x8B};
	public static final byte[] Pattern_UID_DottedDiamond = new byte[] {0x42,(byte)0xA6,(byte)0x8C,0x09,(byte)0x80,(byte)0xE7,(byte)0x8C,(byte)0xA0,(byte)0xB8,(byte)0x9D,(byte)0x97,0x4B,(byte)0xE8,0x5E,0x5C,(byte)0xDD};
	public static final byte[] Pattern_UID_SmallCheckerBoard = new byte[] {(byte)0xDF,(byte)0x80,0x4D,(byte)0xEE,0x27,0x24,(byte)0xF9,0x2C,0x7F,0x2C,(byte)0xF1,(byte)0xD2,(byte)0xCC,0x47,(byte)0x8C,(byte)0x8C};
	public static final byte[] Pattern_UID_Pct25 = new byte[] {(byte)0x91,(byte)0xB4,(byte)0xE6,0x77,0x12,(byte)0x86,0x17,(byte)0xBD,0x71,(byte)0xD6,0x31,0x0E,0x17,0x76,(byte)0xD0,0x26};
	public static final byte[] Pattern_UID_Pct75 = new byte[] {0x78,0x51,(byte)0x80,0x46,(byte)0xFE,0x6F,(byte)0xE2,(byte)0xE9,(byte)0xD7,(byte)0xE2,(byte)0xF5,0x4A,0x6C,0x2F,(byte)0xEE,0x49};
	public static final byte[] Pattern_UID_DarkUpwardDiagonal = new byte[] {0x35,(byte)0xAA,0x4F,0x63,(byte)0xEF,0x7D,(byte)0xAE,(byte)0xB5,(byte)0xD1,(byte)0x83,(byte)0xC7,0x25,(byte)0x90,0x34,(byte)0xE5,0x01};
	public static final byte[] Pattern_UID_NarrowHorizontal = new byte[] {(byte)0xEF,(byte)0x8D,(byte)0xC0,0x6D,0x3E,(byte)0x80,0x5F,(byte)0xEF,(byte)0x9B,(byte)0xEC,(byte)0xE0,0x7A,0x36,0x3B,0x2B,(byte)0xDC};
	public static final byte[] Pattern_UID_DashedVertical = new byte[] {0x19,(byte)0xCD,(byte)0xA0,0x12,(byte)0xDE,(byte)0xEF,(byte)0xDC,0x13,(byte)0x81,0x0E,0x4E,(byte)0xF0,0x0C,0x1A,0x18,(byte)0xB7};
	public static final byte[] Pattern_UID_HorizontalBrick = new byte[] {0x25,0x33,(byte)0xC3,(byte)0xA0,(byte)0xC6,0x52,(byte)0xFB,(byte)0x96,0x48,0x4D,(byte)0x92,0x3B,(byte)0xE8,(byte)0xE3,0x22,(byte)0x86};
	public static final byte[] Pattern_UID_Shingle = new byte[] {(byte)0xDB,0x50,(byte)0xDD,0x30,0x25,(byte)0xC5,(byte)0xB8,0x30,(byte)0xEA,(byte)0xB7,(byte)0xA2,(byte)0xC3,0x6F,(byte)0x95,0x27,0x25};
	public static final byte[] Pattern_UID_LargeCheckerBoard = new byte[] {(byte)0xE4,0x4A,(byte)0x8B,0x4A,0x44,0x54,(byte)0xC1,0x26,0x2B,0x3E,(byte)0xF1,(byte)0xA0,0x4C,(byte)0x80,0x42,(byte)0xEB};
	public static final byte[] Pattern_UID_Pct30 = new byte[] {(byte)0xDD,0x0E,(byte)0xE2,(byte)0xDD,(byte)0xDF,(byte)0xBF,(byte)0xDF,(byte)0x9D,0x58,0x6F,(byte)0xF1,(byte)0xE7,(byte)0xF2,0x0E,(byte)0xB9,(byte)0x98};
	public static final byte[] Pattern_UID_Pct80 = new byte[] {0x37,(byte)0xCE,0x2E,0x0C,0x69,(byte)0x8F,(byte)0xD2,(byte)0xBE,(byte)0xC5,(byte)0xDF,0x3F,(byte)0xFB,0x4F,0x6B,(byte)0xCD,(byte)0xB9};
	public static final byte[] Pattern_UID_WideDownwardDiagonal = new byte[] {0x7C,0x6B,(byte)0xCD,0x61,0x40,(byte)0xE4,0x4F,(byte)0xF6,0x2B,0x06,(byte)0xEF,0x38,(byte)0xF8,(byte)0xC5,0x6B,(byte)0x94};
	public static final byte[] Pattern_UID_DarkVertical = new byte[] {(byte)0x8A,0x36,(byte)0xDD,(byte)0xA2,0x04,(byte)0xA0,0x01,(byte)0xD5,(byte)0xF0,0x48,0x73,(byte)0xD4,(byte)0xA0,(byte)0xD0,0x17,(byte)0xA3};
	public static final byte[] Pattern_UID_SmallConfetti = new byte[] {(byte)0xC7,(byte)0xCF,(byte)0xE6,(byte)0xFF,0x48,0x5F,(byte)0xF6,(byte)0xA4,0x13,(byte)0x92,(byte)0xC5,(byte)0xFD,0x08,0x2D,(byte)0xEE,0x6E};
	public static final byte[] Pattern_UID_Weave = new byte[] {(byte)0xBD,0x05,(byte)0xF4,(byte)0xD4,(byte)0x91,(byte)0xAB,(byte)0xF6,0x5D,0x06,0x3E,(byte)0xC2,(byte)0xD4,(byte)0xD1,0x5D,0x46,0x01};
	public static final byte[] Pattern_UID_Trellis = new byte[] {(byte)0xD4,(byte)0xED,(byte)0xE5,0x0F,(byte)0xEE,(byte)0xF4,0x2E,0x5B,0x5D,0x2D,0x20,0x3D,(byte)0xAA,0x27,(byte)0xA5,0x3E};
	public static final byte[] Pattern_UID_OpenDiamond = new byte[] {0x4C,(byte)0xD2,0x08,(byte)0xB5,(byte)0xB4,0x61,(byte)0xBC,0x5D,0x30,(byte)0x87,(byte)0x97,0x7C,(byte)0xA5,(byte)0xD1,(byte)0xE7,0x72};
	public static final byte[] Pattern_UID_Pct40 = new byte[] {(byte)0xFF,(byte)0xB5,(byte)0x90,0x12,0x31,(byte)0xA1,0x12,(byte)0x95,0x1B,(byte)0xEB,(byte)0xDA,0x01,(byte)0xE1,(byte)0xA4,0x75,0x26};
	public static final byte[] Pattern_UID_Pct90 = new byte[] {(byte)0xC7,(byte)0xF1,(byte)0xB3,(byte)0xA9,0x1E,(byte)0xE8,0x11,(byte)0xA2,(byte)0xBA,(byte)0x91,0x2B,(byte)0xDD,0x07,(byte)0xB8,0x2E,(byte)0xAA};
	public static final byte[] Pattern_UID_WideUpwardDiagonal = new byte[] {0x24,(byte)0xC4,0x45,0x32,0x04,(byte)0xF8,(byte)0xB3,0x66,0x59,0x5F,0x2C,(byte)0xE4,0x49,(byte)0x96,0x21,0x29};
	public static final byte[] Pattern_UID_DarkHorizontal = new byte[] {0x4D,0x2D,(byte)0xC3,0x2A,(byte)0xF4,0x1B,(byte)0xBC,0x63,(byte)0x9B,0x68,(byte)0xE7,0x48,(byte)0xC3,0x48,(byte)0x9F,(byte)0xE2};
	public static final byte[] Pattern_UID_LargeConfetti = new byte[] {(byte)0xC9,0x79,0x75,(byte)0xBD,(byte)0x80,(byte)0xFF,0x1B,0x49,(byte)0x98,(byte)0xD3,(byte)0x98,0x71,(byte)0x94,0x10,(byte)0xCC,0x01};
	public static final byte[] Pattern_UID_Plaid = new byte[] {0x74,0x17,(byte)0xD8,(byte)0x91,0x36,0x06,(byte)0xC4,(byte)0xDB,0x4A,(byte)0xC6,0x22,0x2B,0x7A,0x63,0x61,(byte)0xBE};
	public static final byte[] Pattern_UID_Sphere = new byte[] {0x32,0x66,(byte)0xB8,0x58,0x47,0x32,(byte)0xF9,0x11,0x2E,0x4E,(byte)0xE5,(byte)0xE6,(byte)0xB0,(byte)0xBF,(byte)0xA9,(byte)0xFF};
	public static final byte[] Pattern_UID_SolidDiamond = new byte[] {0x3D,0x6D,(byte)0xBD,0x0F,0x52,0x67,(byte)0xDF,(byte)0xDC,0x39,0x05,(byte)0x92,(byte)0xFD,0x77,0x4A,0x75,(byte)0xB3};	
	
	/**
	 * Returns the preset whose identifier array equals patternUID in length and every byte,
	 * testing the candidates in declaration order. Arrays.equals with a null argument against a
	 * non-null array is false, so null input, like any unmatched array, ends at the Pct5 fallback.
	 * That fallback is indistinguishable from a real Pct5 match.
	 */
	public static final PresetPattern getPresetPattern(byte[] patternUID){
		return Arrays.equals(patternUID, Pattern_UID_Pct5) ? PresetPattern.Pct5 
				: Arrays.equals(patternUID, Pattern_UID_Pct50) ? PresetPattern.Pct50 
				: Arrays.equals(patternUID, Pattern_UID_LightDownwardDiagonal) ? PresetPattern.LightDownwardDiagonal 
				: Arrays.equals(patternUID, Pattern_UID_LightVertical) ? PresetPattern.LightVertical 
				: Arrays.equals(patternUID, Pattern_UID_DashedDownwardDiagonal) ? PresetPattern.DashedDownwardDiagonal 
				: Arrays.equals(patternUID, Pattern_UID_ZigZag) ? PresetPattern.ZigZag 
				: Arrays.equals(patternUID, Pattern_UID_Divot) ? PresetPattern.Divot 
				: Arrays.equals(patternUID, Pattern_UID_SmallGrid) ? PresetPattern.SmallGrid 
				: Arrays.equals(patternUID, Pattern_UID_Pct10) ? PresetPattern.Pct10
				: Arrays.equals(patternUID, Pattern_UID_Pct60) ? PresetPattern.Pct60
				: Arrays.equals(patternUID, Pattern_UID_LightUpwardDiagonal) ? PresetPattern.LightUpwardDiagonal
				: Arrays.equals(patternUID, Pattern_UID_LightHorizontal) ? PresetPattern.LightHorizontal
				: Arrays.equals(patternUID, Pattern_UID_DashedUpwardDIagonal) ? PresetPattern.DashedUpwardDIagonal
				: Arrays.equals(patternUID, Pattern_UID_Wave) ? PresetPattern.Wave
				: Arrays.equals(patternUID, Pattern_UID_DottedGrid) ? PresetPattern.DottedGrid
				: Arrays.equals(patternUID, Pattern_UID_LargeGrid) ? PresetPattern.LargeGrid
				: Arrays.equals(patternUID, Pattern_UID_Pct20) ? PresetPattern.Pct20
				: Arrays.equals(patternUID, Pattern_UID_Pct70) ? PresetPattern.Pct70
				: Arrays.equals(patternUID, Pattern_UID_DarkDownwardDiagonal) ? PresetPattern.DarkDownwardDiagonal
				: Arrays.equals(patternUID, Pattern_UID_NarrowVertical) ? PresetPattern.NarrowVertical
				: Arrays.equals(patternUID, Pattern_UID_DashedHorizontal) ? PresetPattern.DashedHorizontal
				: Arrays.equals(patternUID, Pattern_UID_DiagonalBrick) ? PresetPattern.DiagonalBrick
				: Arrays.equals(patternUID, Pattern_UID_DottedDiamond) ? PresetPattern.DottedDiamond
				: Arrays.equals(patternUID, Pattern_UID_SmallCheckerBoard) ? PresetPattern.SmallCheckerBoard
				: Arrays.equals(patternUID, Pattern_UID_Pct25) ? PresetPattern.Pct25
				: Arrays.equals(patternUID, Pattern_UID_Pct75) ? PresetPattern.Pct75
				: Arrays.equals(patternUID, Pattern_UID_DarkUpwardDiagonal) ? PresetPattern.DarkUpwardDiagonal
				: Arrays.equals(patternUID, Pattern_UID_NarrowHorizontal) ? PresetPattern.NarrowHorizontal
				: Arrays.equals(patternUID, Pattern_UID_DashedVertical) ? PresetPattern.DashedVertical
				: Arrays.equals(patternUID, Pattern_UID_HorizontalBrick) ? PresetPattern.HorizontalBrick
				: Arrays.equals(patternUID, Pattern_UID_Shingle) ? PresetPattern.Shingle
				: Arrays.equals(patternUID, Pattern_UID_LargeCheckerBoard) ? PresetPattern.LargeCheckerBoard
				: Arrays.equals(patternUID, Pattern_UID_Pct30) ? PresetPattern.Pct30
				: Arrays.equals(patternUID, Pattern_UID_Pct80) ? PresetPattern.Pct80
				: Arrays.equals(patternUID, Pattern_UID_WideDownwardDiagonal) ? PresetPattern.WideDownwardDiagonal
				: Arrays.equals(patternUID, Pattern_UID_DarkVertical) ? PresetPattern.DarkVertical
				: Arrays.equals(patternUID, Pattern_UID_SmallConfetti) ? PresetPattern.SmallConfetti
				: Arrays.equals(patternUID, Pattern_UID_Weave) ? PresetPattern.Weave
				: Arrays.equals(patternUID, Pattern_UID_Trellis) ? PresetPattern.Trellis
				: Arrays.equals(patternUID, Pattern_UID_OpenDiamond) ? PresetPattern.OpenDiamond
				: Arrays.equals(patternUID, Pattern_UID_Pct40) ? PresetPattern.Pct40
				: Arrays.equals(patternUID, Pattern_UID_Pct90) ? PresetPattern.Pct90
				: Arrays.equals(patternUID, Pattern_UID_WideUpwardDiagonal) ? PresetPattern.WideUpwardDiagonal
				: Arrays.equals(patternUID, Pattern_UID_DarkHorizontal) ? PresetPattern.DarkHorizontal
				: Arrays.equals(patternUID, Pattern_UID_LargeConfetti) ? PresetPattern.LargeConfetti
				: Arrays.equals(patternUID, Pattern_UID_Plaid) ? PresetPattern.Plaid
				: Arrays.equals(patternUID, Pattern_UID_Sphere) ? PresetPattern.Sphere
				: Arrays.equals(patternUID, Pattern_UID_SolidDiamond) ? PresetPattern.SolidDiamond
				: PresetPattern.Pct5;
	}

	/**
	 * Reports whether any shape in this group, or in any group nested inside it, has a client text
	 * box whose generic date atom is present. Input of any other container type returns false
	 * straight away. The search is depth-first and returns at the first hit.
	 */
	public static final boolean hasGenericDateShape(OliveArtContainer spgrContainer) {
		if ((short) 0xF003 == spgrContainer.getType()) {
			// The first child is consumed without a check. A group container is therefore expected
			// to have at least one child before its shapes are scanned.
			Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
			// first record is shape group record, skip:
			iter.next();

			while (iter.hasNext()) {
				OliveArtRecord r = iter.next();
				// Only 0xF004 children are examined for a text box, and only 0xF003 children are
				// recursed into. Children of any other type are passed over silently.
				if ((short) 0xF004 == r.getType()) {
					OliveArtContainer spContainer = (OliveArtContainer) r;
					// A text box of another class than OliveArtClientTextBoxPPT would fail the
					// cast below. Shapes without a text box are simply skipped.
					if (spContainer.getClientTextboxFromSpContainer() != null) {
						OliveArtClientTextBoxPPT clientTextbox = (OliveArtClientTextBoxPPT) spContainer
								.getClientTextboxFromSpContainer();
						if (clientTextbox.getGenericDateMCAtom() != null) {
							return true;
						}

					}
				} else if ((short) 0xF003 == r.getType()) {
					// A nested group is searched in turn. If it holds no match, the scan goes on
					// with the siblings after it.
					if (hasGenericDateShape((OliveArtContainer) r)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * This uses the same traversal as hasGenericDateShape, but tests for the date-time atom. Nested
	 * groups are searched the same way.
	 */
	public static final boolean hasDateTimeShape(OliveArtContainer spgrContainer) {
		if ((short) 0xF003 == spgrContainer.getType()) {
			Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
			// first record is shape group record, skip:
			iter.next();

			while (iter.hasNext()) {
				OliveArtRecord r = iter.next();
				if ((short) 0xF004 == r.getType()) {
					OliveArtContainer spContainer = (OliveArtContainer) r;
					if (spContainer.getClientTextboxFromSpContainer() != null) {
						OliveArtClientTextBoxPPT clientTextbox = (OliveArtClientTextBoxPPT) spContainer
								.getClientTextboxFromSpContainer();
						if (clientTextbox.getDateTimeMCAtom() != null) {
							return true;
						}

					}
				} else if ((short) 0xF003 == r.getType()) {
					if (hasDateTimeShape((OliveArtContainer) r)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same traversal as hasGenericDateShape, but a match needs the footer atom in a
	 * shape's client text box. The first hit, including one inside a nested group, ends the search
	 * with true.
	 */
	public static final boolean hasFooterShape(OliveArtContainer spgrContainer) {
		if ((short) 0xF003 == spgrContainer.getType()) {
			Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
			// first record is shape group record, skip:
			iter.next();

			while (iter.hasNext()) {
				OliveArtRecord r = iter.next();
				if ((short) 0xF004 == r.getType()) {
					OliveArtContainer spContainer = (OliveArtContainer) r;
					if (spContainer.getClientTextboxFromSpContainer() != null) {
						OliveArtClientTextBoxPPT clientTextbox = (OliveArtClientTextBoxPPT) spContainer
								.getClientTextboxFromSpContainer();
						if (clientTextbox.getFooterMCAtom() != null) {
							return true;
						}

					}
				} else if ((short) 0xF003 == r.getType()) {
					if (hasFooterShape((OliveArtContainer) r)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same depth-first scan as the other has...Shape methods, matching on the slide
	 * number atom. Non-group input and groups with no such shape both return false.
	 */
	public static final boolean hasSlideNumberShape(OliveArtContainer spgrContainer) {
		if ((short) 0xF003 == spgrContainer.getType()) {
			Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
			// first record is shape group record, skip:
			iter.next();

			while (iter.hasNext()) {
				OliveArtRecord r = iter.next();
				if ((short) 0xF004 == r.getType()) {
					OliveArtContainer spContainer = (OliveArtContainer) r;
					if (spContainer.getClientTextboxFromSpContainer() != null) {
						OliveArtClientTextBoxPPT clientTextbox = (OliveArtClientTextBoxPPT) spContainer
								.getClientTextboxFromSpContainer();
						if (clientTextbox.getSlideNumberMCAtom() != null) {
							return true;
						}

					}
				} else if ((short) 0xF003 == r.getType()) {
					if (hasSlideNumberShape((OliveArtContainer) r)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 得到逻辑上的anchor，即将group中的相对anchor转换为绝对的anchor
	 * 
	 * @param spContainer
	 *            所群组的shape
	 * @param rect
	 *            原始的anchor
	 * @return 逻辑上的anchor
	 */
	public static final Rectangle getLogicAnchor(OliveArtContainer spContainer,
			Rectangle rect) {

		// Only a 0xF004 shape container is converted. Any other container type returns null, and a
		// shape with no parent gets rect back unchanged.
		if ((short) 0xF004 == spContainer.getType()) {
			Rectangle rectangle = rect;

			// Each ancestor, up to the one whose getParent is null, is cast to OliveArtContainer
			// and must yield non-null anchors from both helpers. Otherwise reading width or x
			// below fails. The shape's rectangle is re-expressed one level outward per iteration.
			OliveArtRecord parent = spContainer.getParent();
			while (parent != null) {
				Rectangle spgrAnchor = getSpgrAnchorFromSpgrContainer((OliveArtContainer) parent);
				Rectangle groupAnchor = getGroupAnchorFromSpgrContainer((OliveArtContainer) parent);

				// The scale is the inner coordinate extent of the group divided by the space it
				// occupies outside. For example, an inner frame 1000 wide placed 500 wide gives
				// scaleX = 2. A zero-width group anchor leaves the scale undefined.
				float scaleX = spgrAnchor.width / groupAnchor.width;
				float scaleY = spgrAnchor.height / groupAnchor.height;

				// The offset from the inner frame's origin is shrunk by the scale and added to the
				// outer origin. With inner origin (0,0), outer (100,200), scale 2 and a child at
				// (200,400), the result is x = 100 + 200/2 = 200 and y = 200 + 400/2 = 400.
				float x = groupAnchor.x + (rectangle.x - spgrAnchor.x)
						/ scaleX;
				float y = groupAnchor.y + (rectangle.y - spgrAnchor.y)
						/ scaleY;
				// Width and height are taken from the rectangle produced by the previous level.
				// With nested groups, every level's scale applies to the size.
				float width = rectangle.width / scaleX;
				float height = rectangle.height / scaleY;

				// Continuing the example, a 100 by 50 child becomes 50 by 25. The converted
				// rectangle is fed into the next ancestor's iteration, so each ancestor's offset
				// and scale are applied in turn.
				rectangle = new Rectangle2D.Double(x, y, width, height)
						.getBounds();

				parent = parent.getParent();
			}

			return rectangle;
		}

		return null;
	}

	/**
	 * Reads a shape's raw anchor rectangle in its own parent's coordinates. Child shapes use the
	 * child anchor, and others use the client anchor with the child anchor as fallback. Widths and
	 * heights are differences of edges: a child anchor with left 10, top 20, right 110 and bottom
	 * 70 yields (10, 20, 100, 50).
	 */
	public static final Rectangle getAnchorFromSpContainer(OliveArtContainer spContainer) {
		if ((short) 0xF004 == spContainer.getType()) {
			// The sp record is dereferenced without a null check, so every shape container passed
			// here must contain one.
			OliveArtSp sp = spContainer.getSpFromSpContainer();
			// This default rectangle stays in place when no anchor record is found. In that case
			// its bounds are returned rather than null; null is returned only for a non-0xF004
			// container.
			Rectangle2D ret = new Rectangle2D();
			if (sp.isChild()) {
				OliveArtChildAnchor childAnchor = spContainer
						.getChildAnchorFromSpContainer();
				if (childAnchor != null) {
					ret = new Rectangle2D.Double(childAnchor.getXleft(),
							childAnchor.getYtop(),
							childAnchor.getXright()
									- childAnchor.getXleft(),
							childAnchor.getYbottom()
									- childAnchor.getYtop());
				}
			} else {
				// The client anchor is read through its accessors as they stand: getCol1 gives x,
				// getFlag gives y, getDx1 minus getCol1 gives width, and getRow1 minus getFlag
				// gives height. The same mapping appears in getGroupAnchorFromSpgrContainer, and
				// the two must change together.
				OliveArtClientAnchorPPT clientAnchor = (OliveArtClientAnchorPPT) spContainer
						.getClientAnchorFromSpContainer();
				if (clientAnchor != null) {
					ret = new Rectangle2D.Double(clientAnchor.getCol1(),
							clientAnchor.getFlag(), clientAnchor.getDx1()
									- clientAnchor.getCol1(),
							clientAnchor.getRow1()
									- clientAnchor.getFlag());
				} else {
					// A top-level shape without a client anchor still gets a position from its
					// child anchor, if it has one.
					OliveArtChildAnchor childAnchor = spContainer
							.getChildAnchorFromSpContainer();
					if (childAnchor != null) {
						ret = new Rectangle2D.Double(childAnchor.getXleft(),
								childAnchor.getYtop(), childAnchor
										.getXright()
										- childAnchor.getXleft(),
								childAnchor.getYbottom()
										- childAnchor.getYtop());
					}
				}

			}

			if (ret != null) {
				return ret.getBounds();
			}
		}
		return null;
	}

	/**
	 * Returns the group's inner coordinate frame, built from the spgr record of its first shape
	 * container. Width is X2 - X1 and height is Y2 - Y1. It returns null when the input is not a
	 * 0xF003 group, has no first shape container, or that container has no spgr record.
	 */
	public static final Rectangle getSpgrAnchorFromSpgrContainer(
			OliveArtContainer spgrContainer) {
		if ((short) 0xF003 == spgrContainer.getType()) {
			OliveArtContainer firstSpContainer = spgrContainer
					.getFirstSpContainerFromSpgrContainer();
			if (firstSpContainer != null) {
				OliveArtSpgr spgr = firstSpContainer.getSpgrFromSpContainer();
				if (spgr != null) {
					Rectangle2D ret = new Rectangle2D.Double(spgr.getRectX1(),
							spgr.getRectY1(), spgr.getRectX2()
									- spgr.getRectX1(), spgr.getRectY2()
									- spgr.getRectY1());
					if (ret != null) {
						return ret.getBounds();
					}
				}

			}
		}
		return null;
	}

	/**
	 * Returns where the group itself sits in its parent's space, taken from the first shape
	 * container's client anchor or, failing that, its child anchor. getLogicAnchor divides the
	 * spgr frame by this rectangle to get its scale.
	 */
	public static final Rectangle getGroupAnchorFromSpgrContainer(
			OliveArtContainer spgrContainer) {
		if ((short) 0xF003 == spgrContainer.getType()) {
			OliveArtContainer firstSpContainer = spgrContainer
					.getFirstSpContainerFromSpgrContainer();
			if (firstSpContainer != null) {
				// The group's first shape container is treated like any other shape here. A
				// top-level group is placed by its client anchor, and a nested group by its child
				// anchor.
				OliveArtClientAnchorPPT clientAnchor = (OliveArtClientAnchorPPT) firstSpContainer
						.getClientAnchorFromSpContainer();
				if (clientAnchor != null) {
					Rectangle2D ret = new Rectangle2D.Double(clientAnchor
							.getCol1(), clientAnchor.getFlag(), clientAnchor
							.getDx1()
							- clientAnchor.getCol1(), clientAnchor.getRow1()
							- clientAnchor.getFlag());

					if (ret != null) {
						return ret.getBounds();
					}
				} else {
					OliveArtChildAnchor childAnchor = firstSpContainer
							.getChildAnchorFromSpContainer();
					if (childAnchor != null) {
						Rectangle2D ret = new Rectangle2D.Double(childAnchor
								.getXleft(), childAnchor.getYtop(), childAnchor
								.getXright()
								- childAnchor.getXleft(), childAnchor
								.getYbottom()
								- childAnchor.getYtop());

						if (ret != null) {
							return ret.getBounds();
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Wraps a shape's client text box together with the shape's id. It returns null for non-0xF004
	 * containers and for shapes without a text box.
	 */
	public static final OliveArtTextBoxWrapper getTextBoxWrapper(OliveArtContainer spContainer) {
		if ((short) 0xF004 == spContainer.getType()) {
			OliveArtClientTextBoxPPT clientTextBox = (OliveArtClientTextBoxPPT) spContainer
					.getClientTextboxFromSpContainer();
			if (clientTextBox != null) {
				// Each call builds a new wrapper around the same text box record, so two calls for
				// one shape give distinct wrapper objects.
				OliveArtTextBoxWrapper wrapper = new OliveArtTextBoxWrapper(
						clientTextBox);
				// The shape id is copied onto the wrapper so that later text processing can relate
				// the text back to its shape without holding the container.
				wrapper.setShapeId(spContainer.getShapeId());

				return wrapper;
			}
		}
		return null;
	}

	public static final int DEFAULT_LINEWIDTH = 9525;
	public static final int DEFAULT_WIDTH = 21600;
	public static final int DEFAULT_HEIGHT = 21600;
	
	public static final int DEFAULT_OPACITY = 255;
	public static final int INVALID_PERSIST_ID  = -1;
}
