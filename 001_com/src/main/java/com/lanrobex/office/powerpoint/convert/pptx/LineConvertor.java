/*
 * Turns a parsed line-properties element into a LineProperties map keyed by integer ids. It reads
 * width, cap, compound type, alignment, fill, dash, join and both line-end decorations in that
 * order. The two entry points run the same steps and differ only in fill: convertChartGridLine
 * substitutes a fixed solid fill when none is found. The static getXByValue helpers map the
 * element's short string codes to the model's enums. Each entry point calls a helper only for
 * attributes that are present, so an absent attribute leaves its key unset.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineProperties;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.LineDashProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;

/**
 * Stateless; every member is static, so no instance is ever needed.
 */
public class LineConvertor {

	/**
	 * Builds a fresh LineProperties on each call, so the result holds only what this input
	 * supplies plus the width fallback. lineProperties must be non-null, because its fields are
	 * read without a check.
	 */
	public static LineProperties convert(CT_LineProperties lineProperties) {
		LineProperties line = new LineProperties();

		// Width is the one attribute that is always written. A nonzero w is passed through, so
		// w=12700 stores 12700, while w=0 stores the fallback 9545 instead, so a zero width never
		// reaches the output.
		if (lineProperties.w != 0) {
			line.setProperty(1801, WidthProperty
					.create(2, lineProperties.w));
		} else if (lineProperties.w == 0) {
			line.setProperty(1801, WidthProperty
					.create(2, 9545));
		}

		if (lineProperties.cap != null) {
			line.setProperty(1813,
					EnumProperty.create(getLineCapByValue(lineProperties.cap)));
		}
		if (lineProperties.cmpd != null) {
			line.setProperty(1802,
					EnumProperty.create(getLineCompoundTypeByValue(lineProperties.cmpd)));
		}
		if (lineProperties.algn != null) {
			line.setProperty(1814, EnumProperty.create(
					getLineStrokeAlignmentTypeByValue(lineProperties.algn)));
		}
		// A null result from FillConvertor leaves key 1804 unset, so callers see no fill rather
		// than a default one.
		FillConvertor fillConvertor = new FillConvertor();
		FillProperty fillProperty = fillConvertor.convert(lineProperties);
		if (fillProperty != null) {
			line.setProperty(1804, fillProperty);
		}

		// A preset dash wins over a custom one. When prstDash exists, custDash is never looked at,
		// and a prstDash without val writes no dash at all.
		if (lineProperties.prstDash != null) {
			if (lineProperties.prstDash.val != null) {
				line.setProperty(1803, getDashByValue(lineProperties.prstDash.val));
			}
		}
		else {
			if (lineProperties.custDash != null) {
				LineDashProperty property = new LineDashProperty.Custom(null);// custom dash stops are not read
				line.setProperty(1803, property);
			}
		}
		// Join kinds are exclusive and checked in the order round, bevel, miter, so only the first
		// one present is used. Round and bevel store an enum under 1811, while miter stores its
		// limit as a percentage under 1812 and writes no join enum.
		if (lineProperties.round != null) {
			EnumProperty<LineStyle.LineJoin> e = EnumProperty.create(LineStyle.LineJoin.Round);
			line.setProperty(1811, e);
		} else if (lineProperties.bevel != null) {
			EnumProperty<LineStyle.LineJoin> e = EnumProperty.create(LineStyle.LineJoin.Bevel);
			line.setProperty(1811, e);
		} else if (lineProperties.miter != null) {
			PercentageProperty percentageProperty = PercentageProperty.create(lineProperties.miter.lim);
			line.setProperty(1812, percentageProperty);
		}
		// Head and tail ends are handled alike but under separate keys: head uses 1805 to 1807 and
		// tail uses 1808 to 1810. Each of type, w and len is written only when present, and an
		// unrecognised code becomes null before it is wrapped.
		if (lineProperties.headEnd != null) {
			if (lineProperties.headEnd.type != null) {
				line.setProperty(1805, EnumProperty.create(getLineEndTypeByValue(lineProperties.headEnd.type)));
			}
			if (lineProperties.headEnd.w != null) {
				line.setProperty(1807, EnumProperty.create(getWidthTypeByValue(lineProperties.headEnd.w)));
			}
			if (lineProperties.headEnd.len != null) {
				line.setProperty(1806, EnumProperty.create(getLengthTypeByValue(lineProperties.headEnd.len)));
			}
		}
		if (lineProperties.tailEnd != null) {

			if (lineProperties.tailEnd.type != null) {
				line.setProperty(1808, EnumProperty.create(getLineEndTypeByValue(lineProperties.tailEnd.type)));
			}
			if (lineProperties.tailEnd.w != null) {
				line.setProperty(1810, EnumProperty.create(getWidthTypeByValue(lineProperties.tailEnd.w)));
			}
			if (lineProperties.tailEnd.len != null) {
				line.setProperty(1809, EnumProperty.create(getLengthTypeByValue(lineProperties.tailEnd.len)));

			}
		}
		return line;
	}

	/**
	 * Runs the same steps as convert, except that a missing line fill is replaced, so gridlines
	 * always carry key 1804. A change to how either method handles the other attributes has to be
	 * copied into the other by hand.
	 */
	public static LineProperties convertChartGridLine(CT_LineProperties lineProperties) {
		LineProperties line = new LineProperties();

		if (lineProperties.w != 0) {
			line.setProperty(1801, WidthProperty
					.create(2, lineProperties.w));
		} else if (lineProperties.w == 0) {
			line.setProperty(1801, WidthProperty
					.create(2, 9545));
		}

		if (lineProperties.cap != null) {
			line.setProperty(1813,
					EnumProperty.create(getLineCapByValue(lineProperties.cap)));
		}
		if (lineProperties.cmpd != null) {
			line.setProperty(1802,
					EnumProperty.create(getLineCompoundTypeByValue(lineProperties.cmpd)));
		}
		if (lineProperties.algn != null) {
			line.setProperty(1814, EnumProperty.create(
					getLineStrokeAlignmentTypeByValue(lineProperties.algn)));
		}
		FillConvertor fillConvertor = new FillConvertor();
		FillProperty fillProperty = fillConvertor.convert(lineProperties);
		if (fillProperty != null) {
			line.setProperty(1804, fillProperty);
		} else {
			FillProperty.SolidFill defaultFill = new FillProperty.SolidFill(
					ColorProperty.formRGBPercentageBase(134000000, 134000000, 134000000));
			line.setProperty(1804, defaultFill);
		}

		if (lineProperties.prstDash != null) {
			if (lineProperties.prstDash.val != null) {
				line.setProperty(1803, getDashByValue(lineProperties.prstDash.val));
			}
		}
		else {
			if (lineProperties.custDash != null) {
				LineDashProperty property = new LineDashProperty.Custom(null);// custom dash stops are not read
				line.setProperty(1803, property);
			}
		}
		if (lineProperties.round != null) {
			EnumProperty<LineStyle.LineJoin> e = EnumProperty.create(LineStyle.LineJoin.Round);
			line.setProperty(1811, e);
		} else if (lineProperties.bevel != null) {
			EnumProperty<LineStyle.LineJoin> e = EnumProperty.create(LineStyle.LineJoin.Bevel);
			line.setProperty(1811, e);
		} else if (lineProperties.miter != null) {
			PercentageProperty percentageProperty = PercentageProperty.create(lineProperties.miter.lim);
			line.setProperty(1812, percentageProperty);
		}
		if (lineProperties.headEnd != null) {
			if (lineProperties.headEnd.type != null) {
				line.setProperty(1805, EnumProperty.create(getLineEndTypeByValue(lineProperties.headEnd.type)));
			}
			if (lineProperties.headEnd.w != null) {
				line.setProperty(1807, EnumProperty.create(getWidthTypeByValue(lineProperties.headEnd.w)));
			}
			if (lineProperties.headEnd.len != null) {
				line.setProperty(1806, EnumProperty.create(getLengthTypeByValue(lineProperties.headEnd.len)));
			}
		}
		if (lineProperties.tailEnd != null) {

			if (lineProperties.tailEnd.type != null) {
				line.setProperty(1808, EnumProperty.create(getLineEndTypeByValue(lineProperties.tailEnd.type)));
			}
			if (lineProperties.tailEnd.w != null) {
				line.setProperty(1810, EnumProperty.create(getWidthTypeByValue(lineProperties.tailEnd.w)));
			}
			if (lineProperties.tailEnd.len != null) {
				line.setProperty(1809, EnumProperty.create(getLengthTypeByValue(lineProperties.tailEnd.len)));

			}
		}
		return line;
	}

	/**
	 * Square is the initial value, so null or unknown codes fall back to it. For example, "rnd"
	 * gives Round and "xyz" gives Square.
	 */
	public static LineStyle.LineCap getLineCapByValue(String value) {
		LineStyle.LineCap lineCap = LineStyle.LineCap.Square;
		if ("flat".equals(value)) {
			lineCap = LineStyle.LineCap.Flat;
		} else if ("rnd".equals(value)) {
			lineCap = LineStyle.LineCap.Round;
		} else if ("sq".equals(value)) {
			lineCap = LineStyle.LineCap.Square;
		}
		return lineCap;
	}

	/**
	 * Null or unknown codes default to SINGLE_LINE. "tri" is the only code that yields
	 * THIN_THICK_THIN_LINES.
	 */
	public static LineCompoundType getLineCompoundTypeByValue(String value) {
		LineCompoundType lineCompoundType = LineCompoundType.SINGLE_LINE;
		if ("dbl".equals(value)) {
			lineCompoundType = LineCompoundType.DOUBLE_LINES;
		} else if ("sng".equals(value)) {
			lineCompoundType = LineCompoundType.SINGLE_LINE;
		} else if ("thickThin".equals(value)) {
			lineCompoundType = LineCompoundType.THICK_THIN_LINES;
		} else if ("thinThick".equals(value)) {
			lineCompoundType = LineCompoundType.THIN_THICK_LINES;
		} else if ("tri".equals(value)) {
			lineCompoundType = LineCompoundType.THIN_THICK_THIN_LINES;
		}
		return lineCompoundType;
	}

	/**
	 * Only "in" changes the result; any other code, null included, gives CENTER.
	 */
	public static LineStyle.LineStrokeAlignment getLineStrokeAlignmentTypeByValue(String value) {
		LineStyle.LineStrokeAlignment lineStrokeAlignment = LineStyle.LineStrokeAlignment.CENTER;
		if ("ctr".equals(value)) {
			lineStrokeAlignment = LineStyle.LineStrokeAlignment.CENTER;
		} else if ("in".equals(value)) {
			lineStrokeAlignment = LineStyle.LineStrokeAlignment.INSET;
		}
		return lineStrokeAlignment;
	}

	/**
	 * Every branch assigns a value, and anything not listed, null included, lands on SOLID, the
	 * same result as an explicit "solid".
	 */
	public static LineDashProperty getDashByValue(String value) {
		LineDashProperty dash;
		if ("dash".equals(value)) {
			dash = LineDashProperty.DASH;
		} else if ("dashDot".equals(value)) {
			dash = LineDashProperty.DASH_DOT;
		} else if ("dot".equals(value)) {
			dash = LineDashProperty.DOT;
		} else if ("lgDash".equals(value)) {
			dash = LineDashProperty.LARGE_DASH;
		} else if ("lgDashDot".equals(value)) {
			dash = LineDashProperty.LARGE_DASH_DOT;
		} else if ("lgDashDotDot".equals(value)) {
			dash = LineDashProperty.LARGE_DASH_DOT_DOT;
		} else if ("solid".equals(value)) {
			dash = LineDashProperty.SOLID;
		} else if ("sysDash".equals(value)) {
			dash = LineDashProperty.SYSTEM_DASH;
		} else if ("sysDashDot".equals(value)) {
			dash = LineDashProperty.SYSTEM_DASH_DOT;
		} else if ("sysDashDotDot".equals(value)) {
			dash = LineDashProperty.SYSTEM_DASH_DOT_DOT;
		} else if ("sysDot".equals(value)) {
			dash = LineDashProperty.SYSTEM_DOT;
		} else {
			dash = LineDashProperty.SOLID;
		}
		return dash;
	}

	/**
	 * Unlike the cap, compound and alignment helpers, this one has no fallback, so an unknown or
	 * null code returns null.
	 */
	public static LineStyle.EndType getLineEndTypeByValue(String value) {
		LineStyle.EndType endType = null;
		if ("arrow".equals(value)) {
			endType = LineStyle.EndType.ARROW;
		} else if ("diamond".equals(value)) {
			endType = LineStyle.EndType.DIAMOND;
		} else if ("none".equals(value)) {
			endType = LineStyle.EndType.NONE;
		} else if ("oval".equals(value)) {
			endType = LineStyle.EndType.OVAL;
		} else if ("stealth".equals(value)) {
			endType = LineStyle.EndType.STEALTH;
		} else if ("triangle".equals(value)) {
			endType = LineStyle.EndType.TRIANGLE;
		}
		return endType;
	}

	/**
	 * Returns null for anything other than "lg", "med" or "sm". getLengthTypeByValue below accepts
	 * the same three codes for EndLength.
	 */
	public static LineStyle.EndWidth getWidthTypeByValue(String value) {
		LineStyle.EndWidth endWidth = null;
		if ("lg".equals(value)) {
			endWidth = LineStyle.EndWidth.Large;
		} else if ("med".equals(value)) {
			endWidth = LineStyle.EndWidth.Medium;
		} else if ("sm".equals(value)) {
			endWidth = LineStyle.EndWidth.Small;
		}
		return endWidth;
	}

	public static LineStyle.EndLength getLengthTypeByValue(String value) {
		LineStyle.EndLength endLength = null;
		if ("lg".equals(value)) {
			endLength = LineStyle.EndLength.Large;
		} else if ("med".equals(value)) {
			endLength = LineStyle.EndLength.Medium;
		} else if ("sm".equals(value)) {
			endLength = LineStyle.EndLength.Small;
		}
		return endLength;
	}
}
