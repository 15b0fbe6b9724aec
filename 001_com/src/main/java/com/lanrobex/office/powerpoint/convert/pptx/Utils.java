/*
 * Converts short code strings into the program's enum values, expression trees and font settings,
 * and evaluates formulas made of a few arithmetic and trigonometric operators. Almost every lookup
 * compares its argument with fixed literals through literal.equals(value), so matching is exact
 * and case-sensitive and a null argument never matches a literal. An unrecognised input is handled
 * in one of three ways, depending on the method: a RuntimeException, a null result, or a fixed
 * default value. Formula strings go through getFunctionExpressionByValue, which splits on spaces
 * and passes each operand to getExpressionByValue to build an expression tree;
 * getAdjustValueByCommand instead evaluates an already split command with numeric operands through
 * the formula helpers. The only shared state is a compiled integer pattern and two line-property
 * defaults built once when the class is initialised.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextFont;
import com.lanrobex.office.powerpoint.geometry.CommonPath.Fill;
import com.lanrobex.office.powerpoint.geometry.freeform.AbsoluteValueExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.AddDivideExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.AddSubtractExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.ArcTanExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.Const07Enum;
import com.lanrobex.office.powerpoint.geometry.freeform.Const07Expression;
import com.lanrobex.office.powerpoint.geometry.freeform.CosineArcTanExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.CosineExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.Expression;
import com.lanrobex.office.powerpoint.geometry.freeform.FunctionExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.IfElseExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.LiteralValueExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.MaximumValueExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.MinimumValueExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.ModuloExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.MultiplyDivideExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.PinToExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.SineArcTanExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.SineExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.SquareExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.TangentExpression;
import com.lanrobex.office.powerpoint.geometry.freeform.VariableExpression;
import com.lanrobex.office.powerpoint.math.objects.ext.FractionType;
import com.lanrobex.office.powerpoint.math.objects.ext.HorizontalAlignment;
import com.lanrobex.office.powerpoint.math.objects.ext.Justification;
import com.lanrobex.office.powerpoint.math.objects.ext.LimitLocation;
import com.lanrobex.office.powerpoint.math.objects.ext.ShapeDelimiters;
import com.lanrobex.office.powerpoint.math.objects.ext.TopBot;
import com.lanrobex.office.powerpoint.math.objects.ext.VerticalAlignment;
import com.lanrobex.office.powerpoint.model.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis.AxisPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingOrientation;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickLebal;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickMark;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisBuiltInDisplayUnit.BuiltType;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesPosition.Crosses;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis.LabelAlignment;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis.CrossBetween;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout.SlideLayoutType;
import com.lanrobex.office.powerpoint.model.shape.ext.BlackWhiteMode;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PanoseProperty;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.properties.ext.FontStyle.Pitch;
import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LayoutTargetEnum;
import com.lanrobex.office.powerpoint.properties.ext.LegendPosition;
import com.lanrobex.office.powerpoint.properties.ext.LineGrouping;
import com.lanrobex.office.powerpoint.properties.ext.OfPieType;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.wio.docmodel.color.PresetColorEnum;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SplitType;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle.TextDirection;
import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.properties.ext.ViewMode;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D.ShapeType;

import java.util.regex.Pattern;

/**
 * Every member is static and no method keeps per-call state in fields, so the methods can be
 * called in any order; only the two LineProperties defaults are shared objects.
 */
public class Utils {
	/**
	 * Accepts an optional leading minus followed by one or more digits, and matches() in
	 * getExpressionByValue requires the whole token to fit. So "-250" and "42" count as numbers,
	 * while "2.5", "+3" and "1e3" do not and fall through to variables.
	 */
	private static final Pattern pattern = Pattern.compile("-?\\d+");
	
	/**
	 * One LineProperties object shared by every caller. The final modifier fixes only the
	 * reference, so a setProperty call on it anywhere changes the defaults every other reader
	 * sees.
	 */
	public static final LineProperties DEFAULT_CHART_LINE;
	/**
	 * Starts empty, with no property set by this class, and is shared by all callers in the same
	 * way as DEFAULT_CHART_LINE.
	 */
	public static final LineProperties DEFAULT_LINE;
	
	static {
		// Static initialisers run once, in the order they appear, when the class is first
		// initialised, so both defaults are fully built before any static method here can run.
		DEFAULT_CHART_LINE = new LineProperties();
		// The width is stored under its own property key on the shared object; a later setProperty
		// with the same key would replace it for every user.
		DEFAULT_CHART_LINE.setProperty(1801, WidthProperty.create(2, 9545));
		// A solid fill is attached under a second key, so the chart default carries both a width
		// and a colour, while DEFAULT_LINE carries neither.
		DEFAULT_CHART_LINE.setProperty(1804, new FillProperty.SolidFill(ColorProperty.formRGBPercentageBase(134, 134, 134)));
	}
	

	static {
		// Created without any setProperty call, so readers of this default only see whatever
		// LineProperties provides when nothing is set.
		DEFAULT_LINE = new LineProperties();
	}

	/**
	 * Returns the Const07Enum for an exact name and null for anything else, null included.
	 * getExpressionByValue relies on that null to move on to number or variable parsing, so adding
	 * or removing a name here changes how that token is read in every formula. Example: "wd2"
	 * gives _wd2, while "WD2" and "wd3" give null.
	 */
	public static Const07Enum getConst07Enum(String value) {
		Const07Enum result = null;
		if ("3cd4".equals(value)) {
			result = Const07Enum._3cd4;
		} else if ("3cd8".equals(value)) {
			result = Const07Enum._3cd8;
		} else if ("5cd8".equals(value)) {
			result = Const07Enum._5cd8;
		} else if ("7cd8".equals(value)) {
			result = Const07Enum._7cd8;
		} else if ("b".equals(value)) {
			result = Const07Enum._b;
		} else if ("cd2".equals(value)) {
			result = Const07Enum._cd2;
		} else if ("cd4".equals(value)) {
			result = Const07Enum._cd4;
		} else if ("cd8".equals(value)) {
			result = Const07Enum._cd8;
		} else if ("h".equals(value)) {
			result = Const07Enum._h;
		} else if ("hc".equals(value)) {
			result = Const07Enum._hc;
		} else if ("hd2".equals(value)) {
			result = Const07Enum._hd2;
		} else if ("hd4".equals(value)) {
			result = Const07Enum._hd4;
		} else if ("hd5".equals(value)) {
			result = Const07Enum._hd5;
		} else if ("hd6".equals(value)) {
			result = Const07Enum._hd6;
		} else if ("hd8".equals(value)) {
			result = Const07Enum._hd8;
		} else if ("l".equals(value)) {
			result = Const07Enum._l;
		} else if ("ls".equals(value)) {
			result = Const07Enum._ls;
		} else if ("r".equals(value)) {
			result = Const07Enum._r;
		} else if ("ss".equals(value)) {
			result = Const07Enum._ss;
		} else if ("ssd2".equals(value)) {
			result = Const07Enum._ssd2;
		} else if ("ssd4".equals(value)) {
			result = Const07Enum._ssd4;
		} else if ("ssd6".equals(value)) {
			result = Const07Enum._ssd6;
		} else if ("ssd8".equals(value)) {
			result = Const07Enum._ssd8;
		} else if ("t".equals(value)) {
			result = Const07Enum._t;
		} else if ("vc".equals(value)) {
			result = Const07Enum._vc;
		} else if ("w".equals(value)) {
			result = Const07Enum._w;
		} else if ("wd2".equals(value)) {
			result = Const07Enum._wd2;
		} else if ("wd4".equals(value)) {
			result = Const07Enum._wd4;
		} else if ("wd5".equals(value)) {
			result = Const07Enum._wd5;
		} else if ("wd6".equals(value)) {
			result = Const07Enum._wd6;
		} else if ("wd8".equals(value)) {
			result = Const07Enum._wd8;
		} else if ("wd10".equals(value)) {
			result = Const07Enum._wd10;
		}

		// Reached with result still null when no branch matched, which is the signal callers test
		// for.
		return result;
	}

	/**
	 * Strict lookup: five codes map to SplitType values, and any other input, null included,
	 * throws a RuntimeException that carries the rejected value. Example: "percent" gives
	 * Percentage and "cust" gives Custom.
	 */
	public static SplitType getSplitType(String value) {
		SplitType type;
		if ("auto".equals(value)) {
			type = SplitType.Auto;
		} else if ("cust".equals(value)) {
			type = SplitType.Custom;
		} else if ("percent".equals(value)) {
			type = SplitType.Percentage;
		} else if ("pos".equals(value)) {
			type = SplitType.Position;
		} else if ("val".equals(value)) {
			type = SplitType.Value;
		} else {
			// The message includes the input, so a bad code shows up in the exception text; a null
			// input prints as "null".
			throw new RuntimeException("SplitType shouldn't have type:" + value);
		}
		return type;
	}

	/**
	 * Strict lookup with two codes: "bar" gives Bar and "pie" gives Pie; everything else, null
	 * included, throws a RuntimeException naming the value.
	 */
	public static OfPieType getOfPieType(String value) {
		OfPieType type;
		if ("bar".equals(value)) {
			type = OfPieType.Bar;
		} else if ("pie".equals(value)) {
			type = OfPieType.Pie;
		} else {
			throw new RuntimeException("OfPieType shouldn't have type:" + value);
		}
		return type;
	}

	/**
	 * Strict lookup. Single letters name the four sides and "tr" is the one two-letter code,
	 * mapping to TopRight; any other value, null included, throws with the value in the message.
	 */
	public static LegendPosition getLegendPosition(String value) {
		LegendPosition position;
		if ("b".equals(value)) {
			position = LegendPosition.Bottom;
		} else if ("l".equals(value)) {
			position = LegendPosition.Left;
		} else if ("r".equals(value)) {
			position = LegendPosition.Right;
		} else if ("t".equals(value)) {
			position = LegendPosition.Top;
		} else if ("tr".equals(value)) {
			position = LegendPosition.TopRight;
		} else {
			throw new RuntimeException("LegendPosition shouldn't have type:"
					+ value);
		}
		return position;
	}

	/**
	 * Strict lookup for three codes. "percentStacked" and "stacked" map to the matching groupings
	 * and "standard" to Standard; other input throws a RuntimeException naming the value.
	 */
	public static LineGrouping getLineGrouping(String value) {
		LineGrouping grouping;
		if ("percentStacked".equals(value)) {
			grouping = LineGrouping.PercentStacked;
		} else if ("stacked".equals(value)) {
			grouping = LineGrouping.Stacked;
		} else if ("standard".equals(value)) {
			grouping = LineGrouping.Standard;
		} else {
			throw new RuntimeException("LineGrouping shouldn't have type:"
					+ value);
		}
		return grouping;
	}

	/**
	 * Strict lookup for six codes. The "ToMax" variants map to their own constants, for example
	 * "pyramidToMax" gives PyramidToMaximum, while "pyramid" gives Pyramid. Unknown or null input
	 * throws.
	 */
	public static ShapeType getBarChart3DShapeType(String value) {
		ShapeType type;
		if ("box".equals(value)) {
			type = ShapeType.Box;
		} else if ("cone".equals(value)) {
			type = ShapeType.Cone;
		} else if ("coneToMax".equals(value)) {
			type = ShapeType.ConeToMax;
		} else if ("cylinder".equals(value)) {
			type = ShapeType.Cylinder;
		} else if ("pyramid".equals(value)) {
			type = ShapeType.Pyramid;
		} else if ("pyramidToMax".equals(value)) {
			type = ShapeType.PyramidToMaximum;
		} else {
			throw new RuntimeException("ShapeType shouldn't have type:" + value);
		}
		return type;
	}

	/**
	 * Strict lookup for four codes; "centerGroup" is checked as a whole string, so it never
	 * matches the "center" branch. Unknown or null input throws a RuntimeException that carries
	 * the value.
	 */
	public static Justification getJustification(String value) {
		Justification center;
		if ("center".equals(value)) {
			center = Justification.center;
		} else if ("centerGroup".equals(value)) {
			center = Justification.centerGroup;
		} else if ("left".equals(value)) {
			center = Justification.left;
		} else if ("right".equals(value)) {
			center = Justification.right;
		} else {
			throw new RuntimeException("Justification shouldn't have type:"
					+ value);
		}
		return center;
	}

	/**
	 * Strict lookup: only "bot" and "top" are accepted, so a longer spelling such as "bottom"
	 * throws a RuntimeException with the value in the message.
	 */
	public static TopBot getTopBot(String value) {
		TopBot bot;
		if ("bot".equals(value)) {
			bot = TopBot.bot;
		} else if ("top".equals(value)) {
			bot = TopBot.top;
		} else {
			throw new RuntimeException("TopBot shouldn't have type:" + value);
		}
		return bot;
	}

	/**
	 * Returns a primitive boolean, so there is no null result: "on" gives true, "off" gives false,
	 * and anything else, including "true", "1" or null, throws a RuntimeException.
	 */
	public static boolean getOnOff(String value) {
		boolean z;
		if ("on".equals(value)) {
			z = true;
		} else if ("off".equals(value)) {
			z = false;
		} else {
			throw new RuntimeException("OnOff shouldn't have type:" + value);
		}
		return z;
	}

	/**
	 * Strict lookup: "centered" and "match" are the only accepted codes; any other value, null
	 * included, throws with the value in the message.
	 */
	public static ShapeDelimiters getShapeDelimiters(String value) {
		ShapeDelimiters centered;
		if ("centered".equals(value)) {
			centered = ShapeDelimiters.centered;
		} else if ("match".equals(value)) {
			centered = ShapeDelimiters.match;
		} else {
			throw new RuntimeException("ShapeDelimiters shouldn't have type:"
					+ value);
		}
		return centered;
	}

	/**
	 * Strict lookup for "bot", "center" and "top"; unknown or null input throws a RuntimeException
	 * that carries the value.
	 */
	public static VerticalAlignment getVerticalAlignment(String value) {
		VerticalAlignment bot;
		if ("bot".equals(value)) {
			bot = VerticalAlignment.bot;
		} else if ("center".equals(value)) {
			bot = VerticalAlignment.center;
		} else if ("top".equals(value)) {
			bot = VerticalAlignment.top;
		} else {
			throw new RuntimeException(
					"VerticalAlignment shouldn't have type:" + value);
		}
		return bot;
	}

	/**
	 * Strict lookup for four codes. "noBar" is matched case-sensitively, so "nobar" throws like
	 * any other unknown or null value.
	 */
	public static FractionType getFractionType(String value) {
		FractionType bar;
		if ("bar".equals(value)) {
			bar = FractionType.bar;
		} else if ("lin".equals(value)) {
			bar = FractionType.lin;
		} else if ("noBar".equals(value)) {
			bar = FractionType.noBar;
		} else if ("skw".equals(value)) {
			bar = FractionType.skw;
		} else {
			throw new RuntimeException("FractionType shouldn't have type:"
					+ value);
		}
		return bar;
	}

	/**
	 * Strict lookup for "center", "left" and "right"; unknown or null input throws a
	 * RuntimeException naming the value.
	 */
	public static HorizontalAlignment getHorizontalAlignment(String value) {
		HorizontalAlignment center;
		if ("center".equals(value)) {
			center = HorizontalAlignment.center;
		} else if ("left".equals(value)) {
			center = HorizontalAlignment.left;
		} else if ("right".equals(value)) {
			center = HorizontalAlignment.right;
		} else {
			throw new RuntimeException(
					"HorizontalAlignment shouldn't have type:" + value);
		}
		return center;
	}

	/**
	 * Strict lookup for the two codes "subSup" and "undOvr"; any other value, null included,
	 * throws.
	 */
	public static LimitLocation getLimitLocation(String value) {
		LimitLocation subSup;
		if ("subSup".equals(value)) {
			subSup = LimitLocation.subSup;
		} else if ("undOvr".equals(value)) {
			subSup = LimitLocation.undOvr;
		} else {
			throw new RuntimeException("LimitLocation shouldn't have type:"
					+ value);
		}
		return subSup;
	}

	/**
	 * Strict lookup for four codes. It accepts the three LineGrouping codes plus "clustered", each
	 * mapped to a BarGrouping constant; unknown or null input throws with the value in the
	 * message.
	 */
	public static BarGrouping getBarGrouping(String value) {
		BarGrouping grouping;
		if ("clustered".equals(value)) {
			grouping = BarGrouping.Clustered;
		} else if ("percentStacked".equals(value)) {
			grouping = BarGrouping.PercentStacked;
		} else if ("stacked".equals(value)) {
			grouping = BarGrouping.Stacked;
		} else if ("standard".equals(value)) {
			grouping = BarGrouping.Standard;
		} else {
			throw new RuntimeException("BarGrouping shouldn't have type:"
					+ value);
		}
		return grouping;
	}

	/**
	 * Strict lookup: "bar" gives Bar and "col" gives Column; the full word "column" is not
	 * accepted and throws like any other unknown or null value.
	 */
	public static BarDirection getBarDirection(String value) {
		BarDirection direction;
		if ("bar".equals(value)) {
			direction = BarDirection.Bar;
		} else if ("col".equals(value)) {
			direction = BarDirection.Column;
		} else {
			throw new RuntimeException("BarDirection shouldn't have type:"
					+ value);
		}
		return direction;
	}

	/**
	 * Strict lookup: "ctr", "l" and "r" map to Center, Left and Right; any other value, null
	 * included, throws a RuntimeException.
	 */
	public static LabelAlignment getCategoryAxisLableAlignment(String value) {
		LabelAlignment alignment;
		if ("ctr".equals(value)) {
			alignment = LabelAlignment.Center;
		} else if ("l".equals(value)) {
			alignment = LabelAlignment.Left;
		} else if ("r".equals(value)) {
			alignment = LabelAlignment.Right;
		} else {
			throw new RuntimeException("LabelAlignment shouldn't have type:"
					+ value);
		}
		return alignment;
	}

	/**
	 * Strict lookup: "edge" gives Edge and "factor" gives Factor; other input, null included,
	 * throws with the value in the message.
	 */
	public static LayoutModeEnum getLayoutModeType(String value) {
		LayoutModeEnum lme;
		if ("edge".equals(value)) {
			lme = LayoutModeEnum.Edge;
		} else if ("factor".equals(value)) {
			lme = LayoutModeEnum.Factor;
		} else {
			throw new RuntimeException("LayoutModeType shouldn't have type:"
					+ value);
		}
		return lme;
	}

	/**
	 * Strict lookup: "inner" gives Inner and "outer" gives Outer; other input, null included,
	 * throws with the value in the message.
	 */
	public static LayoutTargetEnum getLayoutTargetType(String value) {
		LayoutTargetEnum lte;
		if ("inner".equals(value)) {
			lte = LayoutTargetEnum.Inner;
		} else if ("outer".equals(value)) {
			lte = LayoutTargetEnum.Outer;
		} else {
			throw new RuntimeException("LayoutTargetType shouldn't have type:"
					+ value);
		}
		return lte;
	}

	/**
	 * Strict lookup for nine unit codes, each mapped to the BuiltType of the same words, for
	 * example "tenThousands" gives TenThousands. Unknown or null input throws a RuntimeException
	 * that carries the value.
	 */
	public static BuiltType getBuiltInDisplayType(String value) {

		BuiltType type;
		if ("billions".equals(value)) {
			type = BuiltType.Billions;
		} else if ("hundredMillions".equals(value)) {
			type = BuiltType.HundredMillions;
		} else if ("hundreds".equals(value)) {
			type = BuiltType.Hundreds;
		} else if ("hundredThousands".equals(value)) {
			type = BuiltType.HundredThousands;
		} else if ("millions".equals(value)) {
			type = BuiltType.Millions;
		} else if ("tenMillions".equals(value)) {
			type = BuiltType.TenMillions;
		} else if ("tenThousands".equals(value)) {
			type = BuiltType.TenThousands;
		} else if ("thousands".equals(value)) {
			type = BuiltType.Thousands;
		} else if ("trillions".equals(value)) {
			type = BuiltType.Trillions;
		} else {
			throw new RuntimeException("BuiltType shouldn't have type:" + value);
		}
		return type;
	}

	/**
	 * Strict lookup: "between" gives Between and "midCat" gives MidpointOfCategory; any other
	 * value, null included, throws.
	 */
	public static CrossBetween getCrossBetween(String value) {

		CrossBetween between;
		if ("between".equals(value)) {
			between = CrossBetween.Between;
		} else if ("midCat".equals(value)) {
			between = CrossBetween.MidpointOfCategory;
		} else {
			throw new RuntimeException("CrossBetween shouldn't have type:"
					+ value);
		}
		return between;
	}

	/**
	 * Strict lookup: "autoZero" gives AxisCrossesAtZero, and "max" and "min" give Maximum and
	 * Minimum; unknown or null input throws with the value in the message.
	 */
	public static Crosses getAxisCrossesByValue(String value) {

		Crosses crosses;
		if ("autoZero".equals(value)) {
			crosses = Crosses.AxisCrossesAtZero;
		} else if ("max".equals(value)) {
			crosses = Crosses.Maximum;
		} else if ("min".equals(value)) {
			crosses = Crosses.Minimum;
		} else {
			throw new RuntimeException("Crosses shouldn't have type:" + value);
		}
		return crosses;
	}

	/**
	 * Strict lookup for four codes; "nextTo" gives NextTo and "none" gives None. Unknown or null
	 * input throws a RuntimeException naming the value.
	 */
	public static ScalingTickLebal getScalingTickLebalByValue(String value) {
		ScalingTickLebal lebal;
		if ("high".equals(value)) {
			lebal = ScalingTickLebal.High;
		} else if ("low".equals(value)) {
			lebal = ScalingTickLebal.Low;
		} else if ("nextTo".equals(value)) {
			lebal = ScalingTickLebal.NextTo;
		} else if ("none".equals(value)) {
			lebal = ScalingTickLebal.None;
		} else {
			throw new RuntimeException("ScalingTickLebal shouldn't have type:"
					+ value);
		}
		return lebal;
	}

	/**
	 * Strict lookup for "cross", "in", "none" and "out"; unknown or null input throws a
	 * RuntimeException naming the value.
	 */
	public static ScalingTickMark getScalingTickMarkByValue(String value) {
		ScalingTickMark mark;
		if ("cross".equals(value)) {
			mark = ScalingTickMark.Cross;
		} else if ("in".equals(value)) {
			mark = ScalingTickMark.In;
		} else if ("none".equals(value)) {
			mark = ScalingTickMark.None;
		} else if ("out".equals(value)) {
			mark = ScalingTickMark.Out;
		} else {
			throw new RuntimeException("ScalingTickMark shouldn't have type:"
					+ value);
		}
		return mark;
	}

	/**
	 * Strict lookup: "maxMin" gives MaxMin and "minMax" gives MinMax; any other value, null
	 * included, throws.
	 */
	public static ScalingOrientation getScalingOrientationByValue(String value) {
		ScalingOrientation orientation;
		if ("maxMin".equals(value)) {
			orientation = ScalingOrientation.MaxMin;
		} else if ("minMax".equals(value)) {
			orientation = ScalingOrientation.MinMax;
		} else {
			throw new RuntimeException(
					"ScalingOrientation shouldn't have type:" + value);
		}
		return orientation;
	}

	/**
	 * Strict lookup for the four single-letter sides b, l, r and t; unlike getLegendPosition there
	 * is no "tr" code, so it throws here.
	 */
	public static AxisPosition getAxisPositionByValue(String value) {
		AxisPosition position;
		if ("b".equals(value)) {
			position = AxisPosition.Bottom;
		} else if ("l".equals(value)) {
			position = AxisPosition.Left;
		} else if ("r".equals(value)) {
			position = AxisPosition.Right;
		} else if ("t".equals(value)) {
			position = AxisPosition.Top;
		} else {
			throw new RuntimeException("AxisPosition shouldn't have type:"
					+ value);
		}
		return position;
	}

	/**
	 * Unlike most strict lookups, a null argument is allowed and gives None; a non-null value
	 * outside "none", "x", "y" and "xy" still throws. Example: "xy" gives HorizontalVertical.
	 */
	public static TileFlipEnum getTileFlipByValue(String value) {
		TileFlipEnum flip;
		TileFlipEnum tfe = TileFlipEnum.None;
		// The explicit null test is needed because "none".equals(null) is false; without it a null
		// input would reach the throwing branch.
		if (value == null) {
			flip = TileFlipEnum.None;
		} else if ("none".equals(value)) {
			flip = TileFlipEnum.None;
		} else if ("x".equals(value)) {
			flip = TileFlipEnum.Horizontal;
		} else if ("y".equals(value)) {
			flip = TileFlipEnum.Vertical;
		} else if ("xy".equals(value)) {
			flip = TileFlipEnum.HorizontalVertical;
		} else {
			throw new RuntimeException("TileFlipEnum shoudn't have type:"
					+ value);
		}
		return flip;
	}

	/**
	 * A null argument gives TopLeft, the same result as "tl"; any non-null value outside the nine
	 * codes throws. Example: "br" gives BottomRight and "ctr" gives Center.
	 */
	public static RectangleAlignment getRectangleAlignmentByValue(String value) {
		RectangleAlignment algn;
		RectangleAlignment alignment = RectangleAlignment.TopLeft;
		// Tested before the string comparisons so that a missing value gets TopLeft instead of
		// reaching the exception.
		if (value == null) {
			algn = RectangleAlignment.TopLeft;
		} else if ("b".equals(value)) {
			algn = RectangleAlignment.Bottom;
		} else if ("bl".equals(value)) {
			algn = RectangleAlignment.BottomLeft;
		} else if ("br".equals(value)) {
			algn = RectangleAlignment.BottomRight;
		} else if ("ctr".equals(value)) {
			algn = RectangleAlignment.Center;
		} else if ("l".equals(value)) {
			algn = RectangleAlignment.Left;
		} else if ("r".equals(value)) {
			algn = RectangleAlignment.Right;
		} else if ("t".equals(value)) {
			algn = RectangleAlignment.Top;
		} else if ("tl".equals(value)) {
			algn = RectangleAlignment.TopLeft;
		} else if ("tr".equals(value)) {
			algn = RectangleAlignment.TopRight;
		} else {
			throw new RuntimeException(
					"RectangleAlignment shoudn't have type:" + value);
		}
		return algn;
	}

	/**
	 * Same seven codes and results as getTextDirectionTypeByValue, but strict: unknown or null
	 * input throws here, where that method falls back to Horizontal.
	 */
	public static TextDirection getCellTextDirection(String value) {
		TextDirection direction;
		if ("eaVert".equals(value)) {
			direction = TextDirection.EastAsianVertical;
		} else if ("horz".equals(value)) {
			direction = TextDirection.Horizontal;
		} else if ("mongolianVert".equals(value)) {
			direction = TextDirection.MongolianVerticl;
		} else if ("vert".equals(value)) {
			direction = TextDirection.Vertical;
		} else if ("vert270".equals(value)) {
			direction = TextDirection.Vertical270;
		} else if ("wordArtVert".equals(value)) {
			direction = TextDirection.WordArtVertical;
		} else if ("wordArtVertRtl".equals(value)) {
			direction = TextDirection.WordArtVerticalRightToLeft;
		} else {
			throw new RuntimeException("Illgal Direction Type :" + value);
		}
		return direction;
	}

	public static FunctionExpression getFunctionExpressionByValue(String value) {
		FunctionExpression expression;
		// Splits on one space character, so tokens must be separated by single spaces. Too few
		// tokens for the operator throws ArrayIndexOutOfBoundsException, extra tokens are ignored,
		// and a null value throws NullPointerException here.
		String[] array = value.split(" ");
		if ("*/".equals(array[0])) {
			// Operands are resolved left to right and passed in the same order, so token 1 is
			// always the constructor's first argument.
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new MultiplyDivideExpression(x, y, z);
		} else if ("+-".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new AddSubtractExpression(x, y, z);
		} else if ("+/".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new AddDivideExpression(x, y, z);
		} else if ("?:".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new IfElseExpression(x, y, z);
		} else if ("abs".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			expression = new AbsoluteValueExpression(x);
		} else if ("at2".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			expression = new ArcTanExpression(x, y);
		} else if ("cat2".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new CosineArcTanExpression(x, y, z);
		} else if ("cos".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			expression = new CosineExpression(x, y);
		} else if ("max".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			expression = new MaximumValueExpression(x, y);
		} else if ("min".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			expression = new MinimumValueExpression(x, y);
		} else if ("mod".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new ModuloExpression(x, y, z);
		} else if ("pin".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new PinToExpression(x, y, z);
		} else if ("sat2".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			Expression z = getExpressionByValue(array[3]);
			expression = new SineArcTanExpression(x, y, z);
		} else if ("sin".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			expression = new SineExpression(x, y);
		} else if ("sqrt".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			expression = new SquareExpression(x);
		} else if ("tan".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			Expression y = getExpressionByValue(array[2]);
			expression = new TangentExpression(x, y);
		} else if ("val".equals(array[0])) {
			Expression x = getExpressionByValue(array[1]);
			expression = (FunctionExpression) x;
		} else {
			// The message does not include the unknown operator token.
			throw new RuntimeException("Illegal Commands");
		}
		return expression;
	}

	/**
	 * Strict lookup for six codes, for example "darkenLess" gives DarkenLess and "norm" gives
	 * Norm. Unknown or null input throws a RuntimeException whose message does not include the
	 * value.
	 */
	public static Fill getCommonPathFillByValue(String value) {
		Fill fill;
		if ("darken".equals(value)) {
			fill = Fill.Darken;
		} else if ("darkenLess".equals(value)) {
			fill = Fill.DarkenLess;
		} else if ("lighten".equals(value)) {
			fill = Fill.Lighten;
		} else if ("lightenLess".equals(value)) {
			fill = Fill.LightenLess;
		} else if ("none".equals(value)) {
			fill = Fill.None;
		} else if ("norm".equals(value)) {
			fill = Fill.Norm;
		} else {
			throw new RuntimeException("Such type isn't defined");
		}
		return fill;
	}

	/**
	 * Resolves one formula token by priority: a Const07Enum name first, then a whole-string
	 * integer, then a variable named by the token. Examples: "hc" gives Const07Expression(_hc),
	 * "-250" gives literal -250.0, "adj" and "2.5" give VariableExpression. A digit string too
	 * long for a long still parses, because Double.parseDouble is used. A null token throws
	 * NullPointerException from the matcher.
	 */
	public static Expression getExpressionByValue(String value) {
		Const07Enum constEnum = getConst07Enum(value);
		return constEnum != null ? new Const07Expression(constEnum)
				: pattern.matcher(value).matches() ? new LiteralValueExpression(
						Double.parseDouble(value))
						: new VariableExpression(value);
	}

	/**
	 * Lenient lookup: "circle", "rect" and "shape" map to Circle, Rectangle and Shape, and any
	 * other input, null included, gives null. It returns the same result as
	 * getPathShadeTypeByValue for every input.
	 */
	public static PathShadeType getPathShadeByValue(String value) {
		PathShadeType result = null;
		if ("circle".equals(value)) {
			result = PathShadeType.Circle;
		} else if ("rect".equals(value)) {
			result = PathShadeType.Rectangle;
		} else if ("shape".equals(value)) {
			result = PathShadeType.Shape;
		}
		return result;
	}

	/**
	 * Lenient lookup over preset colour names; anything not listed, null included, gives null.
	 * Abbreviated prefixes expand in the constants: "dk" maps to a Dark constant, "lt" to Light
	 * and "med" to Medium, for example "ltSeaGreen" gives LightSeaGreen. Matching is
	 * case-sensitive, so "AliceBlue" gives null.
	 */
	public static PresetColorEnum getPresetColorByValue(String value) {
		PresetColorEnum result = null;
		if ("aliceBlue".equals(value)) {
			result = PresetColorEnum.AliceBlue;
		} else if ("antiqueWhite".equals(value)) {
			result = PresetColorEnum.AntiqueWhite;
		} else if ("aqua".equals(value)) {
			result = PresetColorEnum.Aqua;
		} else if ("aquamarine".equals(value)) {
			result = PresetColorEnum.Aquamarine;
		} else if ("azure".equals(value)) {
			result = PresetColorEnum.Azure;
		} else if ("beige".equals(value)) {
			result = PresetColorEnum.Beige;
		} else if ("bisque".equals(value)) {
			result = PresetColorEnum.Bisque;
		} else if ("black".equals(value)) {
			result = PresetColorEnum.Black;
		} else if ("blanchedAlmond".equals(value)) {
			result = PresetColorEnum.BlanchedAlmond;
		} else if ("blue".equals(value)) {
			result = PresetColorEnum.Blue;
		} else if ("blueViolet".equals(value)) {
			result = PresetColorEnum.BlueViolet;
		} else if ("brown".equals(value)) {
			result = PresetColorEnum.Brown;
		} else if ("burlyWood".equals(value)) {
			result = PresetColorEnum.BurlyWood;
		} else if ("cadetBlue".equals(value)) {
			result = PresetColorEnum.CadetBlue;
		} else if ("chartreuse".equals(value)) {
			result = PresetColorEnum.Chartreuse;
		} else if ("chocolate".equals(value)) {
			result = PresetColorEnum.Chocolate;
		} else if ("coral".equals(value)) {
			result = PresetColorEnum.Coral;
		} else if ("cornflowerBlue".equals(value)) {
			result = PresetColorEnum.CornflowerBlue;
		} else if ("cornsilk".equals(value)) {
			result = PresetColorEnum.Cornsilk;
		} else if ("crimson".equals(value)) {
			result = PresetColorEnum.Crimson;
		} else if ("cyan".equals(value)) {
			result = PresetColorEnum.Cyan;
		} else if ("deepPink".equals(value)) {
			result = PresetColorEnum.DeepPink;
		} else if ("deepSkyBlue".equals(value)) {
			result = PresetColorEnum.DeepSkyBlue;
		} else if ("dimGray".equals(value)) {
			result = PresetColorEnum.DimGray;
		} else if ("dkBlue".equals(value)) {
			result = PresetColorEnum.DarkBlue;
		} else if ("dkCyan".equals(value)) {
			result = PresetColorEnum.DarkCyan;
		} else if ("dkGoldenrod".equals(value)) {
			result = PresetColorEnum.DarkGoldenrod;
		} else if ("dkGray".equals(value)) {
			result = PresetColorEnum.DarkGray;
		} else if ("dkGreen".equals(value)) {
			result = PresetColorEnum.DarkGreen;
		} else if ("dkKhaki".equals(value)) {
			result = PresetColorEnum.DarkKhaki;
		} else if ("dkMagenta".equals(value)) {
			result = PresetColorEnum.DarkMagenta;
		} else if ("dkOliveGreen".equals(value)) {
			result = PresetColorEnum.DarkOliveGreen;
		} else if ("dkOrange".equals(value)) {
			result = PresetColorEnum.DarkOrange;
		} else if ("dkOrchid".equals(value)) {
			result = PresetColorEnum.DarkOrchid;
		} else if ("dkRed".equals(value)) {
			result = PresetColorEnum.DarkRed;
		} else if ("dkSalmon".equals(value)) {
			result = PresetColorEnum.DarkSalmon;
		} else if ("dkSeaGreen".equals(value)) {
			result = PresetColorEnum.DarkSeaGreen;
		} else if ("dkSlateBlue".equals(value)) {
			result = PresetColorEnum.DarkSlateBlue;
		} else if ("dkSlateGray".equals(value)) {
			result = PresetColorEnum.DarkSlateGray;
		} else if ("dkTurquoise".equals(value)) {
			result = PresetColorEnum.DarkTurquoise;
		} else if ("dkViolet".equals(value)) {
			result = PresetColorEnum.DarkViolet;
		} else if ("dodgerBlue".equals(value)) {
			result = PresetColorEnum.DodgerBlue;
		} else if ("firebrick".equals(value)) {
			result = PresetColorEnum.Firebrick;
		} else if ("floralWhite".equals(value)) {
			result = PresetColorEnum.FloralWhite;
		} else if ("forestGreen".equals(value)) {
			result = PresetColorEnum.ForestGreen;
		} else if ("fuchsia".equals(value)) {
			result = PresetColorEnum.Fuchsia;
		} else if ("gainsboro".equals(value)) {
			result = PresetColorEnum.Gainsboro;
		} else if ("ghostWhite".equals(value)) {
			result = PresetColorEnum.GhostWhite;
		} else if ("gold".equals(value)) {
			result = PresetColorEnum.Gold;
		} else if ("goldenrod".equals(value)) {
			result = PresetColorEnum.Goldenrod;
		} else if ("gray".equals(value)) {
			result = PresetColorEnum.Gray;
		} else if ("green".equals(value)) {
			result = PresetColorEnum.Green;
		} else if ("greenYellow".equals(value)) {
			result = PresetColorEnum.GreenYellow;
		} else if ("honeydew".equals(value)) {
			result = PresetColorEnum.Honeydew;
		} else if ("hotPink".equals(value)) {
			result = PresetColorEnum.HotPink;
		} else if ("indianRed".equals(value)) {
			result = PresetColorEnum.IndianRed;
		} else if ("indigo".equals(value)) {
			result = PresetColorEnum.Indigo;
		} else if ("ivory".equals(value)) {
			result = PresetColorEnum.Ivory;
		} else if ("khaki".equals(value)) {
			result = PresetColorEnum.Khaki;
		} else if ("lavender".equals(value)) {
			result = PresetColorEnum.Lavender;
		} else if ("lavenderBlush".equals(value)) {
			result = PresetColorEnum.LavenderBlush;
		} else if ("lawnGreen".equals(value)) {
			result = PresetColorEnum.LawnGreen;
		} else if ("lemonChiffon".equals(value)) {
			result = PresetColorEnum.LemonChiffon;
		} else if ("lime".equals(value)) {
			result = PresetColorEnum.Lime;
		} else if ("limeGreen".equals(value)) {
			result = PresetColorEnum.LimeGreen;
		} else if ("linen".equals(value)) {
			result = PresetColorEnum.Linen;
		} else if ("ltBlue".equals(value)) {
			result = PresetColorEnum.LightBlue;
		} else if ("ltCoral".equals(value)) {
			result = PresetColorEnum.LightCoral;
		} else if ("ltCyan".equals(value)) {
			result = PresetColorEnum.LightCyan;
		} else if ("ltGoldenrodYellow".equals(value)) {
			result = PresetColorEnum.LightGoldenrodYellow;
		} else if ("ltGray".equals(value)) {
			result = PresetColorEnum.LightGray;
		} else if ("ltGreen".equals(value)) {
			result = PresetColorEnum.LightGreen;
		} else if ("ltPink".equals(value)) {
			result = PresetColorEnum.LightPink;
		} else if ("ltSalmon".equals(value)) {
			result = PresetColorEnum.LightSalmon;
		} else if ("ltSeaGreen".equals(value)) {
			result = PresetColorEnum.LightSeaGreen;
		} else if ("ltSkyBlue".equals(value)) {
			result = PresetColorEnum.LightSkyBlue;
		} else if ("ltSlateGray".equals(value)) {
			result = PresetColorEnum.LightSlateGray;
		} else if ("ltSteelBlue".equals(value)) {
			result = PresetColorEnum.LightSteelBlue;
		} else if ("ltYellow".equals(value)) {
			result = PresetColorEnum.LightYellow;
		} else if ("magenta".equals(value)) {
			result = PresetColorEnum.Magenta;
		} else if ("maroon".equals(value)) {
			result = PresetColorEnum.Maroon;
		} else if ("medAquamarine".equals(value)) {
			result = PresetColorEnum.MediumAquamarine;
		} else if ("medBlue".equals(value)) {
			result = PresetColorEnum.MediumBlue;
		} else if ("medOrchid".equals(value)) {
			result = PresetColorEnum.MediumOrchid;
		} else if ("medPurple".equals(value)) {
			result = PresetColorEnum.MediumPurple;
		} else if ("medSeaGreen".equals(value)) {
			result = PresetColorEnum.MediumSeaGreen;
		} else if ("medSlateBlue".equals(value)) {
			result = PresetColorEnum.MediumSlateBlue;
		} else if ("medSpringGreen".equals(value)) {
			result = PresetColorEnum.MediumSpringGreen;
		} else if ("medTurquoise".equals(value)) {
			result = PresetColorEnum.MediumTurquoise;
		} else if ("medVioletRed".equals(value)) {
			result = PresetColorEnum.MediumVioletRed;
		} else if ("midnightBlue".equals(value)) {
			result = PresetColorEnum.MidnightBlue;
		} else if ("mintCream".equals(value)) {
			result = PresetColorEnum.MintCream;
		} else if ("mistyRose".equals(value)) {
			result = PresetColorEnum.MistyRose;
		} else if ("moccasin".equals(value)) {
			result = PresetColorEnum.Moccasin;
		} else if ("navajoWhite".equals(value)) {
			result = PresetColorEnum.NavajoWhite;
		} else if ("navy".equals(value)) {
			result = PresetColorEnum.Navy;
		} else if ("oldLace".equals(value)) {
			result = PresetColorEnum.OldLace;
		} else if ("olive".equals(value)) {
			result = PresetColorEnum.Olive;
		} else if ("oliveDrab".equals(value)) {
			result = PresetColorEnum.OliveDrab;
		} else if ("orange".equals(value)) {
			result = PresetColorEnum.Orange;
		} else if ("orangeRed".equals(value)) {
			result = PresetColorEnum.OrangeRed;
		} else if ("orchid".equals(value)) {
			result = PresetColorEnum.Orchid;
		} else if ("paleGoldenrod".equals(value)) {
			result = PresetColorEnum.PaleGoldenrod;
		} else if ("paleGreen".equals(value)) {
			result = PresetColorEnum.PaleGreen;
		} else if ("paleTurquoise".equals(value)) {
			result = PresetColorEnum.PaleTurquoise;
		} else if ("paleVioletRed".equals(value)) {
			result = PresetColorEnum.PaleVioletRed;
		} else if ("papayaWhip".equals(value)) {
			result = PresetColorEnum.PapayaWhip;
		} else if ("peachPuff".equals(value)) {
			result = PresetColorEnum.PeachPuff;
		} else if ("peru".equals(value)) {
			result = PresetColorEnum.Peru;
		} else if ("pink".equals(value)) {
			result = PresetColorEnum.Pink;
		} else if ("plum".equals(value)) {
			result = PresetColorEnum.Plum;
		} else if ("powderBlue".equals(value)) {
			result = PresetColorEnum.PowderBlue;
		} else if ("purple".equals(value)) {
			result = PresetColorEnum.Purple;
		} else if ("red".equals(value)) {
			result = PresetColorEnum.Red;
		} else if ("rosyBrown".equals(value)) {
			result = PresetColorEnum.RosyBrown;
		} else if ("royalBlue".equals(value)) {
			result = PresetColorEnum.RoyalBlue;
		} else if ("saddleBrown".equals(value)) {
			result = PresetColorEnum.SaddleBrown;
		} else if ("salmon".equals(value)) {
			result = PresetColorEnum.Salmon;
		} else if ("sandyBrown".equals(value)) {
			result = PresetColorEnum.SandyBrown;
		} else if ("seaGreen".equals(value)) {
			result = PresetColorEnum.SeaGreen;
		} else if ("seaShell".equals(value)) {
			result = PresetColorEnum.SeaShell;
		} else if ("sienna".equals(value)) {
			result = PresetColorEnum.Sienna;
		} else if ("silver".equals(value)) {
			result = PresetColorEnum.Silver;
		} else if ("skyBlue".equals(value)) {
			result = PresetColorEnum.SkyBlue;
		} else if ("slateBlue".equals(value)) {
			result = PresetColorEnum.SlateBlue;
		} else if ("slateGray".equals(value)) {
			result = PresetColorEnum.SlateGray;
		} else if ("snow".equals(value)) {
			result = PresetColorEnum.Snow;
		} else if ("springGreen".equals(value)) {
			result = PresetColorEnum.SpringGreen;
		} else if ("steelBlue".equals(value)) {
			result = PresetColorEnum.SteelBlue;
		} else if ("tan".equals(value)) {
			result = PresetColorEnum.Tan;
		} else if ("teal".equals(value)) {
			result = PresetColorEnum.Teal;
		} else if ("thistle".equals(value)) {
			result = PresetColorEnum.Thistle;
		} else if ("tomato".equals(value)) {
			result = PresetColorEnum.Tomato;
		} else if ("turquoise".equals(value)) {
			result = PresetColorEnum.Turquoise;
		} else if ("violet".equals(value)) {
			result = PresetColorEnum.Violet;
		} else if ("wheat".equals(value)) {
			result = PresetColorEnum.Wheat;
		} else if ("white".equals(value)) {
			result = PresetColorEnum.White;
		} else if ("whiteSmoke".equals(value)) {
			result = PresetColorEnum.WhiteSmoke;
		} else if ("yellow".equals(value)) {
			result = PresetColorEnum.Yellow;
		} else if ("yellowGreen".equals(value)) {
			result = PresetColorEnum.YellowGreen;
		}
		return result;
	}

	/**
	 * Lenient lookup identical in mapping to getPathShadeByValue: three codes map to PathShadeType
	 * values and every other input, null included, gives null.
	 */
	public static PathShadeType getPathShadeTypeByValue(String value) {
		PathShadeType result = null;
		if ("circle".equals(value)) {
			result = PathShadeType.Circle;
		} else if ("rect".equals(value)) {
			result = PathShadeType.Rectangle;
		} else if ("shape".equals(value)) {
			result = PathShadeType.Shape;
		}
		return result;
	}

	/**
	 * Lenient lookup for sixteen placeholder codes; unknown or null input gives null.
	 * Abbreviations expand in the constants, for example "ctrTitle" gives CenteredTitle, "dt"
	 * gives DateTime and "sldNum" gives SlideNumber.
	 */
	public static PlaceHolderStyle.Type getPlaceHolderTypeByValue(String value) {
		PlaceHolderStyle.Type result = null;
		if ("body".equals(value)) {
			result = PlaceHolderStyle.Type.Body;
		} else if ("chart".equals(value)) {
			result = PlaceHolderStyle.Type.Chart;
		} else if ("clipArt".equals(value)) {
			result = PlaceHolderStyle.Type.ClipArt;
		} else if ("ctrTitle".equals(value)) {
			result = PlaceHolderStyle.Type.CenteredTitle;
		} else if ("dgm".equals(value)) {
			result = PlaceHolderStyle.Type.Diagram;
		} else if ("dt".equals(value)) {
			result = PlaceHolderStyle.Type.DateTime;
		} else if ("ftr".equals(value)) {
			result = PlaceHolderStyle.Type.Footer;
		} else if ("hdr".equals(value)) {
			result = PlaceHolderStyle.Type.Header;
		} else if ("media".equals(value)) {
			result = PlaceHolderStyle.Type.Media;
		} else if ("obj".equals(value)) {
			result = PlaceHolderStyle.Type.Object;
		} else if ("pic".equals(value)) {
			result = PlaceHolderStyle.Type.Picture;
		} else if ("sldImg".equals(value)) {
			result = PlaceHolderStyle.Type.SlideImage;
		} else if ("sldNum".equals(value)) {
			result = PlaceHolderStyle.Type.SlideNumber;
		} else if ("subTitle".equals(value)) {
			result = PlaceHolderStyle.Type.Subtitle;
		} else if ("tbl".equals(value)) {
			result = PlaceHolderStyle.Type.Table;
		} else if ("title".equals(value)) {
			result = PlaceHolderStyle.Type.Title;
		}
		return result;
	}

	/**
	 * Returns true only for "vert". "horz", null and every other value give false, so the "horz"
	 * branch yields the same result as the initial value.
	 */
	public static boolean horizontalPlaceHolderOrient(String value) {
		boolean result = false;
		if ("horz".equals(value)) {
			result = false;
		} else if ("vert".equals(value)) {
			result = true;
		}
		return result;
	}

	/**
	 * Lenient lookup: "full", "half" and "quarter" map to Full, Half and Quarter; anything else,
	 * null included, gives null.
	 */
	public static PlaceHolderStyle.Size getPlaceHolderSizeByValue(String value) {
		PlaceHolderStyle.Size result = null;
		if ("full".equals(value)) {
			result = PlaceHolderStyle.Size.Full;
		} else if ("half".equals(value)) {
			result = PlaceHolderStyle.Size.Half;
		} else if ("quarter".equals(value)) {
			result = PlaceHolderStyle.Size.Quarter;
		}
		return result;
	}

	/**
	 * Copies the fields of textFont that are set into fontProperties, each under its own property
	 * key; textFont must be non-null because its fields are read directly. Null strings and zero
	 * integers are skipped, so values already stored in fontProperties for those keys are kept
	 * rather than cleared.
	 */
	public static void setTextFontProperties(CT_TextFont textFont,
			FontProperties fontProperties) {
		// The typeface string is stored as a StringProperty only when present.
		if (textFont.typeface != null) {
			fontProperties.setProperty(1701,
					new StringProperty(textFont.typeface));
		}

		// The panose value is wrapped in a PanoseProperty without further checks.
		if (textFont.panose != null) {
			fontProperties.setProperty(1703,
					new PanoseProperty(textFont.panose));
		}

		// A zero pitchFamily is skipped, so setPitchFamily never writes DEFAULT pitch and family 0
		// through this path; a stored pitch and family stay unchanged.
		if (textFont.pitchFamily != 0) {
			setPitchFamily(textFont.pitchFamily, fontProperties);
		}

		// A zero charset is skipped in the same way, so an existing charset property is not
		// replaced by 0.
		if (textFont.charset != 0) {
			fontProperties.setProperty(1702,
					IntProperty.create(textFont.charset));
		}
	}

	/**
	 * Unpacks a pitch-and-family byte. Bits 0-1 select the pitch and bits 4-7 select the family.
	 * Example: 0x22 (34) gives 34 & 3 = 2, which is VARIABLE, and (34 & 0xF0) >> 4 = 2, which is
	 * family 2.
	 */
	public static void setPitchFamily(int value, FontProperties fontProperties) {
		Pitch pitch;
		int family;
		// The cast keeps only the low 8 bits, so 0x122 becomes 0x22. Inputs of 128 to 255 become
		// negative bytes, but both masks below keep only the bits they need, so the sign does not
		// change the result.
		byte b = (byte) value;
		// b & 3 is 0 to 3; the value 3 has no case of its own and falls to default, giving DEFAULT
		// just like 0.
		switch (b & 3) {
		case 0:
			pitch = Pitch.DEFAULT;
			break;
		case 1:
			pitch = Pitch.FIXED;
			break;
		case 2:
			pitch = Pitch.VARIABLE;
			break;
		default:
			pitch = Pitch.DEFAULT;
			break;
		}
		// The mask keeps bits 4-7, so four2Seven ranges from 0 to 15.
		int four2Seven = (b & 0x00F0) >> 4;
		// Only 0 to 5 keep their number; 6 to 15 collapse to family 0. Example: 0x72 gives
		// four2Seven = 7 and family 0, while 0x52 gives family 5.
		switch (four2Seven) {
		case 0:
			family = 0;
			break;
		case 1:
			family = 1;
			break;
		case 2:
			family = 2;
			break;
		case 3:
			family = 3;
			break;
		case 4:
			family = 4;
			break;
		case 5:
			family = 5;
			break;
		default:
			family = 0;
			break;
		}
		// Both properties are written on every call, replacing any earlier pitch and family on
		// fontProperties.
		fontProperties.setProperty(1704,
				EnumProperty.create(pitch));
		fontProperties.setProperty(1705,
				IntProperty.create(family));
	}

	/**
	 * Lenient lookup over numbering-scheme codes; unknown or null input gives null. Abbreviations
	 * expand in the constants, for example "alphaLcParenR" gives AlphaLowerCaseParenR and
	 * "arabicDbPeriod" gives ArabicDoubleBytePeriod.
	 */
	public static TextBulletNumberType getTextBulletNumberTypeByValue(
			String value) {
		TextBulletNumberType result = null;
		if ("alphaLcParenBoth".equals(value)) {
			result = TextBulletNumberType.AlphaLowerCaseParenBoth;
		} else if ("alphaLcParenR".equals(value)) {
			result = TextBulletNumberType.AlphaLowerCaseParenR;
		} else if ("alphaLcPeriod".equals(value)) {
			result = TextBulletNumberType.AlphaLowerCasePeriod;
		} else if ("alphaUcParenBoth".equals(value)) {
			result = TextBulletNumberType.AlphaUpperCaseParenBoth;
		} else if ("alphaUcParenR".equals(value)) {
			result = TextBulletNumberType.AlphaUpperCaseParenR;
		} else if ("alphaUcPeriod".equals(value)) {
			result = TextBulletNumberType.AlphaUpperCasePeriod;
		} else if ("arabic1Minus".equals(value)) {
			result = TextBulletNumberType.Arabic1Minus;
		} else if ("arabic2Minus".equals(value)) {
			result = TextBulletNumberType.Arabic2Minus;
		} else if ("arabicDbPeriod".equals(value)) {
			result = TextBulletNumberType.ArabicDoubleBytePeriod;
		} else if ("arabicDbPlain".equals(value)) {
			result = TextBulletNumberType.ArabicDoubleBytePlain;
		} else if ("arabicParenBoth".equals(value)) {
			result = TextBulletNumberType.ArabicParenBoth;
		} else if ("arabicParenR".equals(value)) {
			result = TextBulletNumberType.ArabicParenRight;
		} else if ("arabicPeriod".equals(value)) {
			result = TextBulletNumberType.ArabicPeriod;
		} else if ("arabicPlain".equals(value)) {
			result = TextBulletNumberType.ArabicPlain;
		} else if ("circleNumDbPlain".equals(value)) {
			result = TextBulletNumberType.CircleNumberDoubleBytePlain;
		} else if ("circleNumWdBlackPlain".equals(value)) {
			result = TextBulletNumberType.CircleNumberWingdingsBlackPlain;
		} else if ("circleNumWdWhitePlain".equals(value)) {
			result = TextBulletNumberType.CircleNumberWingdingsWhitePlain;
		} else if ("ea1ChsPeriod".equals(value)) {
			result = TextBulletNumberType.EastAsianChineseSimplifiedPeriod;
		} else if ("ea1ChsPlain".equals(value)) {
			result = TextBulletNumberType.EastAsianChineseSimplifiedPlain;
		} else if ("ea1ChtPeriod".equals(value)) {
			result = TextBulletNumberType.EastAsianChineseTraditionalPeriod;
		} else if ("ea1ChtPlain".equals(value)) {
			result = TextBulletNumberType.EastAsianChineseTraditionalPlain;
		} else if ("ea1JpnChsDbPeriod".equals(value)) {
			result = TextBulletNumberType.EastAsianJapaneseDoubleBytePeriod;
		} else if ("ea1JpnKorPeriod".equals(value)) {
			result = TextBulletNumberType.EastAsianJapaneseKoreanPeriod;
		} else if ("ea1JpnKorPlain".equals(value)) {
			result = TextBulletNumberType.EastAsianJapaneseKoreanPlain;
		} else if ("hebrew2Minus".equals(value)) {
			result = TextBulletNumberType.Hebrew2Minus;
		} else if ("hindiAlpha1Period".equals(value)) {
			result = TextBulletNumberType.HindiAlpha1Period;
		} else if ("hindiAlphaPeriod".equals(value)) {
			result = TextBulletNumberType.HindiAlphaPeriod;
		} else if ("hindiNumParenR".equals(value)) {
			result = TextBulletNumberType.HindiNumberParenRight;
		} else if ("hindiNumPeriod".equals(value)) {
			result = TextBulletNumberType.HindiNumberPeriod;
		} else if ("romanLcParenBoth".equals(value)) {
			result = TextBulletNumberType.RomanLowerCaseParenBoth;
		} else if ("romanLcParenR".equals(value)) {
			result = TextBulletNumberType.RomanLowerCaseParenRight;
		} else if ("romanLcPeriod".equals(value)) {
			result = TextBulletNumberType.RomanLowerCasePeriod;
		} else if ("romanUcParenBoth".equals(value)) {
			result = TextBulletNumberType.RomanUpperCaseParenBoth;
		} else if ("romanUcParenR".equals(value)) {
			result = TextBulletNumberType.RomanUpperCaseParenRight;
		} else if ("romanUcPeriod".equals(value)) {
			result = TextBulletNumberType.RomanUpperCasePeriod;
		} else if ("thaiAlphaParenBoth".equals(value)) {
			result = TextBulletNumberType.ThaiAlphaParenBoth;
		} else if ("thaiAlphaParenR".equals(value)) {
			result = TextBulletNumberType.ThaiAlphaParenRight;
		} else if ("thaiAlphaPeriod".equals(value)) {
			result = TextBulletNumberType.ThaiAlphaPeriod;
		} else if ("thaiNumParenBoth".equals(value)) {
			result = TextBulletNumberType.ThaiNumberParenBoth;
		} else if ("thaiNumParenR".equals(value)) {
			result = TextBulletNumberType.ThaiNumberParenRight;
		} else if ("thaiNumPeriod".equals(value)) {
			result = TextBulletNumberType.ThaiNumberPeriod;
		}
		return result;
	}

	/**
	 * Only "ctr" gives CENTER and only "t" gives TOP_CENTER; "b", null and every other input give
	 * BOTTOM_CENTER, because the final else always reassigns the result.
	 */
	public static TextBoxStyle.TextBoxFlow getTextBoxFlowTypeByValue(String value) {
		TextBoxStyle.TextBoxFlow result = TextBoxStyle.TextBoxFlow.CENTER;
		if ("b".equals(value)) {
			result = TextBoxStyle.TextBoxFlow.BOTTOM_CENTER;
		} else if ("ctr".equals(value)) {
			result = TextBoxStyle.TextBoxFlow.CENTER;
		} else if ("t".equals(value)) {
			result = TextBoxStyle.TextBoxFlow.TOP_CENTER;
		} else {
			result = TextBoxStyle.TextBoxFlow.BOTTOM_CENTER;
		}
		return result;
	}

	/**
	 * Lenient version of getCellTextDirection: the same seven codes give the same constants, but
	 * unknown or null input returns Horizontal instead of throwing.
	 */
	public static TextBoxStyle.TextDirection getTextDirectionTypeByValue(
			String value) {
		TextBoxStyle.TextDirection result = TextBoxStyle.TextDirection.Horizontal;
		if ("eaVert".equals(value)) {
			result = TextBoxStyle.TextDirection.EastAsianVertical;
		} else if ("horz".equals(value)) {
			result = TextBoxStyle.TextDirection.Horizontal;
		} else if ("mongolianVert".equals(value)) {
			result = TextBoxStyle.TextDirection.MongolianVerticl;
		} else if ("vert".equals(value)) {
			result = TextBoxStyle.TextDirection.Vertical;
		} else if ("vert270".equals(value)) {
			result = TextBoxStyle.TextDirection.Vertical270;
		} else if ("wordArtVert".equals(value)) {
			result = TextBoxStyle.TextDirection.WordArtVertical;
		} else if ("wordArtVertRtl".equals(value)) {
			result = TextBoxStyle.TextDirection.WordArtVerticalRightToLeft;
		}
		return result;
	}

	/**
	 * Lenient lookup: "clip" gives Clip and "ellipsis" gives Ellipsis; "overflow", null and any
	 * other value give Overflow.
	 */
	public static TextBoxStyle.TextOverflow getTextOverflowTypeByValue(
			String value) {
		TextBoxStyle.TextOverflow result = TextBoxStyle.TextOverflow.Overflow;
		if ("clip".equals(value)) {
			result = TextBoxStyle.TextOverflow.Clip;
		} else if ("ellipsis".equals(value)) {
			result = TextBoxStyle.TextOverflow.Ellipsis;
		} else if ("overflow".equals(value)) {
			result = TextBoxStyle.TextOverflow.Overflow;
		}
		return result;
	}

	/**
	 * Lenient lookup: "all" gives All and "small" gives Small; "none", null and any unrecognised
	 * value give None.
	 */
	public static SpanStyle.CapsType getCapsTypeByValue(String value) {
		SpanStyle.CapsType result = SpanStyle.CapsType.None;
		if ("none".equals(value)) {
			result = SpanStyle.CapsType.None;
		} else if ("all".equals(value)) {
			result = SpanStyle.CapsType.All;
		} else if ("small".equals(value)) {
			result = SpanStyle.CapsType.Small;
		}
		return result;
	}

	/**
	 * Lenient lookup for seven codes; "l", null and any unknown value give Left. Example:
	 * "justLow" gives JustifiedLow and "thaiDist" gives ThaiDistributed.
	 */
	public static ParagraphStyle.Alignment getParagraphAlignmentTypeByValue(
			String value) {
		ParagraphStyle.Alignment result = ParagraphStyle.Alignment.Left;
		if ("ctr".equals(value)) {
			result = ParagraphStyle.Alignment.Center;
		} else if ("dist".equals(value)) {
			result = ParagraphStyle.Alignment.Distributed;
		} else if ("just".equals(value)) {
			result = ParagraphStyle.Alignment.Justified;
		} else if ("justLow".equals(value)) {
			result = ParagraphStyle.Alignment.JustifiedLow;
		} else if ("l".equals(value)) {
			result = ParagraphStyle.Alignment.Left;
		} else if ("r".equals(value)) {
			result = ParagraphStyle.Alignment.Right;
		} else if ("thaiDist".equals(value)) {
			result = ParagraphStyle.Alignment.ThaiDistributed;
		}
		return result;
	}

	/**
	 * Lenient lookup: "sngStrike" gives Single and "dblStrike" gives Double; "noStrike", null and
	 * any unknown code give None.
	 */
	public static SpanStyle.StrikeThroughType getStrikeTypeByValue(String value)
	{
		SpanStyle.StrikeThroughType result = SpanStyle.StrikeThroughType.None;
		if("noStrike".equals(value))
		{
			result = SpanStyle.StrikeThroughType.None;
		}else if("sngStrike".equals(value))
		{
			result = SpanStyle.StrikeThroughType.Single;
		}else if("dblStrike".equals(value))
		{
			result = SpanStyle.StrikeThroughType.Double;
		}
		return result;
	}
	/**
	 * Lenient lookup: "b", "base", "ctr" and "t" give Bottom, Baseline, Center and Top; "auto",
	 * null and every other value give Automatic.
	 */
	public static ParagraphStyle.TextAlignment getTextAlignmentTypeByValue(String value)
	{
		ParagraphStyle.TextAlignment result = ParagraphStyle.TextAlignment.Automatic;
		if("auto".equals(value))
		{
			result = ParagraphStyle.TextAlignment.Automatic;
		}else if("b".equals(value))
		{
			result = ParagraphStyle.TextAlignment.Bottom;
		}else if("base".equals(value))
		{
			result = ParagraphStyle.TextAlignment.Baseline;
		}else if("ctr".equals(value))
		{
			result = ParagraphStyle.TextAlignment.Center;
		}else if("t".equals(value))
		{
			result = ParagraphStyle.TextAlignment.Top;
		}
		return result;
	}
	/**
	 * Lenient lookup over eighteen codes; "none", null and any unknown value give NONE. "Heavy"
	 * variants map to the THICK constants, for example "dashLongHeavy" gives DASHED_LONG_THICK and
	 * "heavy" alone gives THICK.
	 */
	public static SpanStyle.UnderlineType getUnderlineTypeByValue(String value) {
		SpanStyle.UnderlineType result = SpanStyle.UnderlineType.NONE;
		if ("dash".equals(value)) {
			result = SpanStyle.UnderlineType.DASHED;
		} else if ("dashHeavy".equals(value)) {
			result = SpanStyle.UnderlineType.DASHED_THICK;
		} else if ("dashLong".equals(value)) {
			result = SpanStyle.UnderlineType.DASHED_LONG;
		} else if ("dashLongHeavy".equals(value)) {
			result = SpanStyle.UnderlineType.DASHED_LONG_THICK;
		} else if ("dbl".equals(value)) {
			result = SpanStyle.UnderlineType.DOUBLE;
		} else if ("dotDash".equals(value)) {
			result = SpanStyle.UnderlineType.DOT_DASH;
		} else if ("dotDashHeavy".equals(value)) {
			result = SpanStyle.UnderlineType.DOT_DASH_THICK;
		} else if ("dotDotDash".equals(value)) {
			result = SpanStyle.UnderlineType.DOT_DOT_DASH;
		} else if ("dotDotDashHeavy".equals(value)) {
			result = SpanStyle.UnderlineType.DOT_DOT_DASH_THICK;
		} else if ("dotted".equals(value)) {
			result = SpanStyle.UnderlineType.DOTTED;
		} else if ("dottedHeavy".equals(value)) {
			result = SpanStyle.UnderlineType.DOTTED_THICK;
		} else if ("heavy".equals(value)) {
			result = SpanStyle.UnderlineType.THICK;
		} else if ("none".equals(value)) {
			result = SpanStyle.UnderlineType.NONE;
		} else if ("sng".equals(value)) {
			result = SpanStyle.UnderlineType.SINGLE;
		} else if ("wavy".equals(value)) {
			result = SpanStyle.UnderlineType.WAVE;
		} else if ("wavyDbl".equals(value)) {
			result = SpanStyle.UnderlineType.WAVE_DOUBLE;
		} else if ("wavyHeavy".equals(value)) {
			result = SpanStyle.UnderlineType.WAVE_THICK;
		} else if ("words".equals(value)) {
			result = SpanStyle.UnderlineType.WORDS;
		}
		return result;
	}

	/**
	 * Lenient lookup: "ctr", "dec" and "r" give Center, Deceimal and Right; "l", null and any
	 * unknown code give Left.
	 */
	public static TabElement.Alignment getTabAlignmentTypeByValue(String value) {
		TabElement.Alignment result = TabElement.Alignment.Left;
		if ("ctr".equals(value)) {
			result = TabElement.Alignment.Center;
		} else if ("dec".equals(value)) {
			result = TabElement.Alignment.Deceimal;
		} else if ("l".equals(value)) {
			result = TabElement.Alignment.Left;
		} else if ("r".equals(value)) {
			result = TabElement.Alignment.Right;
		}
		return result;
	}

	/**
	 * Lenient lookup over layout codes; unknown or null input gives null. Codes are matched whole:
	 * "obj" gives TitleAndObject, "objOnly" gives Object and "objTx" gives
	 * TitleAndObjectAndCaption, so prefixes never match a longer code.
	 */
	public static SlideLayout.SlideLayoutType getSlideLayoutTypeByValue(String value) {
		SlideLayout.SlideLayoutType result = null;
		if ("blank".equals(value)) {
			result = SlideLayoutType.Blank;
		} else if ("chart".equals(value)) {
			result = SlideLayoutType.Chart;
		} else if ("chartAndTx".equals(value)) {
			result = SlideLayoutType.CharAndText;
		} else if ("clipArtAndTx".equals(value)) {
			result = SlideLayoutType.ClipArtAndText;
		} else if ("clipArtAndVertTx".equals(value)) {
			result = SlideLayoutType.ClipArtAndVerticalText;
		} else if ("cust".equals(value)) {
			result = SlideLayoutType.Custom;
		} else if ("dgm".equals(value)) {
			result = SlideLayoutType.Diagram;
		} else if ("fourObj".equals(value)) {
			result = SlideLayoutType.FourObjects;
		} else if ("mediaAndTx".equals(value)) {
			result = SlideLayoutType.MediaAndText;
		} else if ("obj".equals(value)) {
			result = SlideLayoutType.TitleAndObject;
		}else if ("objAndTwoObj".equals(value)) {
			result = SlideLayoutType.ObjectAndTwoObject;
		}else if ("objAndTx".equals(value)) {
			result = SlideLayoutType.ObjectAndText;
		}else if ("objOnly".equals(value)) {
			result = SlideLayoutType.Object;
		}else if ("objOverTx".equals(value)) {
			result = SlideLayoutType.ObjectOverText;
		}else if ("objTx".equals(value)) {
			result = SlideLayoutType.TitleAndObjectAndCaption;
		}else if ("picTx".equals(value)) {
			result = SlideLayoutType.PictureAndCaption;
		}else if ("secHead".equals(value)) {
			result = SlideLayoutType.SectionHeader;
		}else if ("tbl".equals(value)) {
			result = SlideLayoutType.Table;
		}else if ("title".equals(value)) {
			result = SlideLayoutType.Title;
		}else if ("titleOnly".equals(value)) {
			result = SlideLayoutType.TitleOnly;
		}else if ("twoColTx".equals(value)) {
			result = SlideLayoutType.TwoColumnText;
		}else if ("twoObj".equals(value)) {
			result = SlideLayoutType.TwoObjects;
		}else if ("twoObjAndObj".equals(value)) {
			result = SlideLayoutType.TwoObjectsAndObject;
		}else if ("twoObjAndTx".equals(value)) {
			result = SlideLayoutType.TwoObjectsAndText;
		}else if ("twoObjOverTx".equals(value)) {
			result = SlideLayoutType.TwoObjectsOverText;
		}else if ("twoTxTwoObj".equals(value)) {
			result = SlideLayoutType.TwoTextAndTwoObjects;
		}else if ("tx".equals(value)) {
			result = SlideLayoutType.Text;
		}else if ("txAndChart".equals(value)) {
			result = SlideLayoutType.TextAndChar;
		}else if ("txAndClipArt".equals(value)) {
			result = SlideLayoutType.TextAndClipArt;
		}else if ("txAndMedia".equals(value)) {
			result = SlideLayoutType.TextAndMedia;
		}else if ("txAndObj".equals(value)) {
			result = SlideLayoutType.TextAndObject;
		}else if ("txAndTwoObj".equals(value)) {
			result = SlideLayoutType.TextAndTwoObjects;
		}else if ("txOverObj".equals(value)) {
			result = SlideLayoutType.TextOverObject;
		}else if ("vertTitleAndTx".equals(value)) {
			result = SlideLayoutType.VerticalTitleAndText;
		}else if ("vertTitleAndTxOverChart".equals(value)) {
			result = SlideLayoutType.VerticalTitleAndTextOverChart;
		}else if ("vertTx".equals(value)) {
			result = SlideLayoutType.VerticalText;
		}
		return result;
	}

	/**
	 * Lenient lookup; anything not listed, null included, gives Automatic, so the "Automatic"
	 * branch returns the same as the fallback. Matching is case-sensitive: "clr" gives Color and
	 * "invGray" gives InverseGray.
	 */
	public static BlackWhiteMode getBlackWhiteModeByValue(String value) {
		BlackWhiteMode result = BlackWhiteMode.Automatic;
		if ("Automatic".equals(value)) {
			result = BlackWhiteMode.Automatic;
		} else if ("black".equals(value)) {
			result = BlackWhiteMode.Black;
		} else if ("blackGray".equals(value)) {
			result = BlackWhiteMode.BlackAndGray;
		} else if ("blackWhite".equals(value)) {
			result = BlackWhiteMode.BlackAndWhite;
		} else if ("clr".equals(value)) {
			result = BlackWhiteMode.Color;
		} else if ("gray".equals(value)) {
			result = BlackWhiteMode.Gray;
		} else if ("grayWhite".equals(value)) {
			result = BlackWhiteMode.GrayAndWhite;
		} else if ("hidden".equals(value)) {
			result = BlackWhiteMode.Hidden;
		} else if ("invGray".equals(value)) {
			result = BlackWhiteMode.InverseGray;
		} else if ("ltGray".equals(value)) {
			result = BlackWhiteMode.LightGray;
		} else if ("white".equals(value)) {
			result = BlackWhiteMode.White;
		}
		return result;
	}

	/**
	 * Lenient lookup for sixteen size codes; unknown or null input gives null. Matching is
	 * case-sensitive, so "a4" gives null while "A4" gives A4, and "35mm" gives THIRTY_FIVE_MM.
	 */
	public static SlideSizeEnum getSlideSizeType(String type) {
		SlideSizeEnum result = null;
		if ("35mm".equals(type)) {
			result = SlideSizeEnum.THIRTY_FIVE_MM;
		} else if ("A3".equals(type)) {
			result = SlideSizeEnum.A3;
		} else if ("A4".equals(type)) {
			result = SlideSizeEnum.A4;
		} else if ("B4ISO".equals(type)) {
			result = SlideSizeEnum.B4ISO;
		} else if ("B4JIS".equals(type)) {
			result = SlideSizeEnum.B4JIS;
		} else if ("B5ISO".equals(type)) {
			result = SlideSizeEnum.B5ISO;
		} else if ("B5JIS".equals(type)) {
			result = SlideSizeEnum.B5JIS;
		} else if ("banner".equals(type)) {
			result = SlideSizeEnum.BANNER;
		} else if ("custom".equals(type)) {
			result = SlideSizeEnum.CUSTOM;
		} else if ("hagakiCard".equals(type)) {
			result = SlideSizeEnum.HAGAKI_CARD;
		} else if ("ledger".equals(type)) {
			result = SlideSizeEnum.LEDGER;
		} else if ("letter".equals(type)) {
			result = SlideSizeEnum.LETTER;
		} else if ("overhead".equals(type)) {
			result = SlideSizeEnum.OVERHEAD;
		} else if ("screen16x10".equals(type)) {
			result = SlideSizeEnum.SCREEN16X10;
		} else if ("screen16x9".equals(type)) {
			result = SlideSizeEnum.SCREEN16X9;
		} else if ("screen4x3".equals(type)) {
			result = SlideSizeEnum.SCREEN4X3;
		}
		return result;
	}

	/**
	 * Lenient lookup for seventeen colour-slot codes; unknown or null input gives null. Example:
	 * "folHlink" gives HyperlinkFollowed and "phClr" gives StyleColor.
	 */
	public static ColorSchemeEnum getColorSchemeByValue(String value) {
		ColorSchemeEnum colorIndex = null;
		if ("dk1".equals(value)) {
			colorIndex = ColorSchemeEnum.Dark1;
		} else if ("lt1".equals(value)) {
			colorIndex = ColorSchemeEnum.Light1;
		} else if ("dk2".equals(value)) {
			colorIndex = ColorSchemeEnum.Dark2;
		} else if ("lt2".equals(value)) {
			colorIndex = ColorSchemeEnum.Light2;
		} else if ("accent1".equals(value)) {
			colorIndex = ColorSchemeEnum.Accent1;
		} else if ("accent2".equals(value)) {
			colorIndex = ColorSchemeEnum.Accent2;
		} else if ("accent3".equals(value)) {
			colorIndex = ColorSchemeEnum.Accent3;
		} else if ("accent4".equals(value)) {
			colorIndex = ColorSchemeEnum.Accent4;
		} else if ("accent5".equals(value)) {
			colorIndex = ColorSchemeEnum.Accent5;
		} else if ("accent6".equals(value)) {
			colorIndex = ColorSchemeEnum.Accent6;
		} else if ("hlink".equals(value)) {
			colorIndex = ColorSchemeEnum.Hyperlink;
		} else if ("folHlink".equals(value)) {
			colorIndex = ColorSchemeEnum.HyperlinkFollowed;
		} else if ("tx1".equals(value)) {
			colorIndex = ColorSchemeEnum.Text1;
		} else if ("tx2".equals(value)) {
			colorIndex = ColorSchemeEnum.Text2;
		} else if ("bg1".equals(value)) {
			colorIndex = ColorSchemeEnum.Background1;
		} else if ("bg2".equals(value)) {
			colorIndex = ColorSchemeEnum.Background2;
		} else if ("phClr".equals(value)) {
			colorIndex = ColorSchemeEnum.StyleColor;
		}
		return colorIndex;
	}

	/**
	 * Strict lookup over pattern codes; unknown or null input throws a RuntimeException whose
	 * message omits the value. Example: "pct25" gives Pct25 and "wdUpDiag" gives
	 * WideUpwardDiagonal.
	 */
	public static PresetPattern getPresetPattern(String value) {
		// This local variable hides the static regex field of the same name, so inside this method
		// the name refers only to the PresetPattern result.
		PresetPattern pattern;
		if ("cross".equals(value)) {
			pattern = PresetPattern.Cross;
		} else if ("dashDnDiag".equals(value)) {
			pattern = PresetPattern.DashedDownwardDiagonal;
		} else if ("dashHorz".equals(value)) {
			pattern = PresetPattern.DashedHorizontal;
		} else if ("dashUpDiag".equals(value)) {
			pattern = PresetPattern.DashedUpwardDIagonal;
		} else if ("dashVert".equals(value)) {
			pattern = PresetPattern.DashedVertical;
		} else if ("diagBrick".equals(value)) {
			pattern = PresetPattern.DiagonalBrick;
		} else if ("diagCross".equals(value)) {
			pattern = PresetPattern.DiagonalCross;
		} else if ("divot".equals(value)) {
			pattern = PresetPattern.Divot;
		} else if ("dkDnDiag".equals(value)) {
			pattern = PresetPattern.DarkDownwardDiagonal;
		} else if ("dkHorz".equals(value)) {
			pattern = PresetPattern.DarkHorizontal;
		} else if ("dkUpDiag".equals(value)) {
			pattern = PresetPattern.DarkUpwardDiagonal;
		} else if ("dkVert".equals(value)) {
			pattern = PresetPattern.DarkVertical;
		} else if ("dnDiag".equals(value)) {
			pattern = PresetPattern.DownwardDiagonal;
		} else if ("dotDmnd".equals(value)) {
			pattern = PresetPattern.DottedDiamond;
		} else if ("dotGrid".equals(value)) {
			pattern = PresetPattern.DottedGrid;
		} else if ("horz".equals(value)) {
			pattern = PresetPattern.Horizontal;
		} else if ("horzBrick".equals(value)) {
			pattern = PresetPattern.HorizontalBrick;
		} else if ("lgCheck".equals(value)) {
			pattern = PresetPattern.LargeCheckerBoard;
		} else if ("lgConfetti".equals(value)) {
			pattern = PresetPattern.LargeConfetti;
		} else if ("lgGrid".equals(value)) {
			pattern = PresetPattern.LargeGrid;
		} else if ("ltDnDiag".equals(value)) {
			pattern = PresetPattern.LightDownwardDiagonal;
		} else if ("ltHorz".equals(value)) {
			pattern = PresetPattern.LightHorizontal;
		} else if ("ltUpDiag".equals(value)) {
			pattern = PresetPattern.LightUpwardDiagonal;
		} else if ("ltVert".equals(value)) {
			pattern = PresetPattern.LightVertical;
		} else if ("narHorz".equals(value)) {
			pattern = PresetPattern.NarrowHorizontal;
		} else if ("narVert".equals(value)) {
			pattern = PresetPattern.NarrowVertical;
		} else if ("openDmnd".equals(value)) {
			pattern = PresetPattern.OpenDiamond;
		} else if ("pct10".equals(value)) {
			pattern = PresetPattern.Pct10;
		} else if ("pct20".equals(value)) {
			pattern = PresetPattern.Pct20;
		} else if ("pct25".equals(value)) {
			pattern = PresetPattern.Pct25;
		} else if ("pct30".equals(value)) {
			pattern = PresetPattern.Pct30;
		} else if ("pct40".equals(value)) {
			pattern = PresetPattern.Pct40;
		} else if ("pct5".equals(value)) {
			pattern = PresetPattern.Pct5;
		} else if ("pct50".equals(value)) {
			pattern = PresetPattern.Pct50;
		} else if ("pct60".equals(value)) {
			pattern = PresetPattern.Pct60;
		} else if ("pct70".equals(value)) {
			pattern = PresetPattern.Pct70;
		} else if ("pct75".equals(value)) {
			pattern = PresetPattern.Pct75;
		} else if ("pct80".equals(value)) {
			pattern = PresetPattern.Pct80;
		} else if ("pct90".equals(value)) {
			pattern = PresetPattern.Pct90;
		} else if ("plaid".equals(value)) {
			pattern = PresetPattern.Plaid;
		} else if ("shingle".equals(value)) {
			pattern = PresetPattern.Shingle;
		} else if ("smCheck".equals(value)) {
			pattern = PresetPattern.SmallCheckerBoard;
		} else if ("smConfetti".equals(value)) {
			pattern = PresetPattern.SmallConfetti;
		} else if ("smGrid".equals(value)) {
			pattern = PresetPattern.SmallGrid;
		} else if ("solidDmnd".equals(value)) {
			pattern = PresetPattern.SolidDiamond;
		} else if ("sphere".equals(value)) {
			pattern = PresetPattern.Sphere;
		} else if ("trellis".equals(value)) {
			pattern = PresetPattern.Trellis;
		} else if ("upDiag".equals(value)) {
			pattern = PresetPattern.UpwardDiagonal;
		} else if ("vert".equals(value)) {
			pattern = PresetPattern.Vertical;
		} else if ("wave".equals(value)) {
			pattern = PresetPattern.Wave;
		} else if ("wdDnDiag".equals(value)) {
			pattern = PresetPattern.WideDownwardDiagonal;
		} else if ("wdUpDiag".equals(value)) {
			pattern = PresetPattern.WideUpwardDiagonal;
		} else if ("weave".equals(value)) {
			pattern = PresetPattern.Weave;
		} else if ("zigZag".equals(value)) {
			pattern = PresetPattern.ZigZag;
		} else {
			throw new RuntimeException("Illegal Pattern Type");
		}
		return pattern;
	}
	/**
	 * Lenient lookup for eight view codes; unknown or null input gives null. Example:
	 * "sldSorterView" gives SlideSorterView.
	 */
	public static ViewMode getViewMode(String value)
	{
		ViewMode result = null;
		if("sldView".equals(value))
		{
			result = ViewMode.SlideView;
		}else if("sldMasterView".equals(value))
		{
			result = ViewMode.SlideMasterView;
		}else if("notesView".equals(value))
		{
			result = ViewMode.NotesView;
		}else if("handoutView".equals(value))
		{
			result = ViewMode.HandoutView;
		}else if("notesMasterView".equals(value))
		{
			result = ViewMode.NotesMasterView;
		}else if("outlineView".equals(value))
		{
			result = ViewMode.OutlineView;
		}else if("sldSorterView".equals(value))
		{
			result = ViewMode.SlideSorterView;
		}else if("sldThumbnailView".equals(value))
		{
			result = ViewMode.SlideThumbnailView;
		}
		return result;
	}
	// defines the following methods :
	// 1 * /
	// 2 + -
	// 3 + /
	// 4 ? :
	// 5 abs
	// 6 at2
	// 7 cat2
	// 8 cos
	// 9 max
	// 10min
	// 11mod
	// 12pin
	// 13sat2
	// 14sin
	// 15sqrt
	// 16tan
	// 17val
	
	public static double arcTanFormula(double x, double y )
	{
		// Two-argument arctangent of y/x. The result lies in [-pi, pi] and keeps the quadrant.
		// Example: x = 1, y = 1 gives pi/4, while x = -1, y = -1 gives -3pi/4. With x = 0 the
		// result is plus or minus pi/2.
		return Math.atan2(y, x);
	}
	/**
	 * Math.sqrt returns NaN for a negative x instead of throwing; 16 gives 4.
	 */
	public static double squareRootFormula(double x)
	{
		return Math.sqrt(x);
	}
	/**
	 * Adds x and y, then subtracts z: x = 10, y = 5, z = 3 gives 12.
	 */
	public static double addSubtractFormula(double x,double y ,double z)
	{
		return x+y-z;
	}
	/**
	 * Divides the sum by z: x = 10, y = 20, z = 3 gives 10. Double division means z = 0 yields
	 * Infinity, -Infinity or NaN instead of an exception.
	 */
	public static double addDivideFormula(double x,double y ,double z)
	{
		return (x+y)/z;
	}
	/**
	 * Multiplies before dividing: x = 100, y = 3, z = 4 gives 75. As with addDivideFormula, z = 0
	 * produces an infinite or NaN result rather than an exception.
	 */
	public static double multiplyDivideFormula(double x,double y,double z)
	{
		return (x*y)/z;
	}
	// clamps y between x and z
	public static double pinToFormula(double x,double y, double z) {
		// The lower bound is tested first, so when x is greater than z any y below x returns x.
		// Example: x = 0, y = 150, z = 100 gives 100; y = -5 gives 0.
		if (y<x) {
			return x;
		} else if (y>z) {
			return z;
		} else {
			return y;
		}
	}
	/**
	 * Returns y only when x is strictly positive; x = 0, a negative x and NaN all return z.
	 */
	public static double ifElseFormula(double x ,double y ,double z)
	{
		if(x>0)
		{
			return y ;
		}else
		{
			return  z;
		}
	}
	/**
	 * Math.abs: -7.5 gives 7.5.
	 */
	public static double absoluteValueFormula(double x)
	{
		return Math.abs(x);
	}
	/**
	 * y is an angle in radians, scaled by x: x = 10, y = 0 gives 10, and y = pi gives -10.
	 */
	public static double cosineFormula(double x,double y)
	{
		return x*Math.cos(y);
	}
	/**
	 * With y = 0 and z = 5 the angle is pi/2, so the result is about 0 for any finite x.
	 */
	public static double cosineArcTanFormula(double x ,double y,double z)
	{
		// Example: x = 10, y = 1, z = 1 gives 10 * cos(pi/4), about 7.07. The angle comes from the
		// two-argument arctangent of z/y, so the quadrant is kept.
		return x * Math.cos(Math.atan2(z, y));
	}
	/**
	 * Math.max returns NaN if either argument is NaN.
	 */
	public static double maximumValueFormula(double x, double y) {
		return Math.max(x, y);
	}
	/**
	 * Math.min returns NaN if either argument is NaN.
	 */
	public static double minimumValueFormula(double x,double y)
	{
		return Math.min(x, y);
	}
	/**
	 * Returns the length of the vector (x, y, z), not a remainder: 3, 4, 0 gives 5, and 1, 2, 2
	 * gives 3.
	 */
	public static double moduloFormula(double x ,double y, double z)
	{
		return Math.sqrt(x*x+y*y+z*z);
	}
	/**
	 * Scales the sine of the angle atan2(z, y) by x: x = 10, y = 0, z = 1 gives an angle of pi/2
	 * and a result of 10.
	 */
	public static double sineArcTanFormula(double x ,double y ,double z)
	{
		return x * Math.sin(Math.atan2(z, y));
	}
	/**
	 * y is in radians: x = 10, y = pi/2 gives 10.
	 */
	public static double sineFormula(double x, double y)
	{
		return x * Math.sin(y);
	}
	/**
	 * y is in radians: x = 10, y = pi/4 gives about 10; near pi/2 the result grows very large
	 * instead of throwing.
	 */
	public static double tangentFormula(double x,double y)
	{
		return x *Math.tan(y);
	}
	/**
	 * Returns its argument unchanged; it backs the "val" command.
	 */
	public static double literalValueFormula(double x)
	{
		return x;
	}
	// defines the following methods :
	// 1 * /
	// 2 + -
	// 3 + /
	// 4 ? :
	// 5 abs
	// 6 at2
	// 7 cat2
	// 8 cos
	// 9 max
	// 10min
	// 11mod
	// 12pin
	// 13sat2
	// 14sin
	// 15sqrt
	// 16tan
	// 17val
	public static double getAdjustValueByCommand(String[] commands)
	{
		// Every branch below either assigns result or throws, so this starting value is never
		// returned.
		double result = 0;
		// commands[0] is the operator; every operand is parsed with Double.parseDouble, so a name
		// such as "w" throws NumberFormatException. Missing operands throw
		// ArrayIndexOutOfBoundsException and extra entries are ignored.
		if("*/".equals(commands[0]))
		{
			result=Utils.multiplyDivideFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("+-".equals(commands[0]))
		{
			result=Utils.addSubtractFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("+/".equals(commands[0]))
		{
			result=Utils.addDivideFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("?:".equals(commands[0]))
		{
			// Example: {"?:", "0", "1", "2"} gives 2, because only a strictly positive first
			// operand selects the second.
			result=Utils.ifElseFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("abs".equals(commands[0]))
		{
			result=Utils.absoluteValueFormula(Double.parseDouble(commands[1]));
		}else if("at2".equals(commands[0]))
		{
			// The first operand becomes x, the horizontal argument of atan2: {"at2", "0", "5"}
			// gives pi/2.
			result=Utils.arcTanFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]));
		}else if("cat2".equals(commands[0]))
		{
			result=Utils.cosineArcTanFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("cos".equals(commands[0]))
		{
			result=Utils.cosineFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]));
		}else if("max".equals(commands[0]))
		{
			result=Utils.maximumValueFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]));
		}else if("min".equals(commands[0]))
		{
			result=Utils.minimumValueFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]));
		}else if("mod".equals(commands[0]))
		{
			// Example: {"mod", "3", "4", "0"} gives 5, the length of the three operands taken as a
			// vector.
			result=Utils.moduloFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("pin".equals(commands[0]))
		{
			// Example: {"pin", "0", "150", "100"} gives 100, because the middle operand is clamped
			// into the range from the first to the third.
			result=Utils.pinToFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("sat2".equals(commands[0]))
		{
			result=Utils.sineArcTanFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]),Double.parseDouble(commands[3]));
		}else if("sin".equals(commands[0]))
		{
			result=Utils.sineFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]));
		}else if("sqrt".equals(commands[0]))
		{
			result=Utils.squareRootFormula(Double.parseDouble(commands[1]));
		}else if("tan".equals(commands[0]))
		{
			result=Utils.tangentFormula(Double.parseDouble(commands[1]), Double.parseDouble(commands[2]));
		}else if("val".equals(commands[0]))
		{
			// Parses and returns the single operand: {"val", "-12"} gives -12.0.
			result=Utils.literalValueFormula(Double.parseDouble(commands[1]));
		}else
		{
			// Reached for any operator outside the seventeen handled above; the message does not
			// name the operator.
			throw new RuntimeException("Illeagal Command.");
		}
		return result;
	}
}
