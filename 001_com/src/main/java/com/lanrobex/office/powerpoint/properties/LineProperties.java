/*
 * Holds a line's styling (width, dash, fill, line end shapes, join, cap, stroke alignment) under
 * int keys 1801 to 1814, each bound to one Property type in a table that isValidProperty checks.
 * DEFAULT holds a value for every key, and DEFAULT_GETTER is built over it. AUTO_LINE is an
 * instance whose isFollowText returns true, which makes isValidProperty reject every value, so
 * setProperty accepts only Property.NULL for it.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.LineCompoundType;
import com.lanrobex.office.powerpoint.properties.ext.LineStyle;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

/**
 * {@link LineProperties} describe how to fill lines/strokes/path of any object.
 * 
 */

public class LineProperties extends HashMapElementProperties implements
		FollowTextProperty {

	private static final long serialVersionUID = -5464104827360288091L;

	/** A width of the line/stroke */
	public static final int Width = 1801;
	/**
	 * The keys after Width run on consecutively; each must appear in the type table below or
	 * setProperty rejects it.
	 */
	public static final int CompoundType = 1802;
	public static final int DashProperty = 1803;
	public static final int Fill = 1804;
	public static final int HeadLineEndType = 1805;
	public static final int HeadLineEndLength = 1806;
	public static final int HeadLineEndWidth = 1807;
	public static final int TailLineEndType = 1808;
	public static final int TailLineEndLength = 1809;
	public static final int TailLineEndWidth = 1810;
	public static final int LineJoin_2 = 1811;
	public static final int LineJoinMiterLimit = 1812;
	public static final int Cap = 1813;
	public static final int StrokeAlignment = 1814;

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	static {
		// Registers this class with PropertyNames under base 1800, where
		// HashMapElementProperties.toString looks key names up.
		PropertyNames.getInstance().addFromClass(LineProperties.class, 1800);

		ValidPropertyTypes.append(Width, WidthProperty.class);
		ValidPropertyTypes.append(CompoundType, EnumProperty.class);

		// DashProperty accepts the predefined constants and Custom alike, since the check uses
		// isInstance on the LineDashProperty base class.
		ValidPropertyTypes.append(DashProperty, LineDashProperty.class);
		ValidPropertyTypes.append(Fill, FillProperty.class);

		ValidPropertyTypes.append(HeadLineEndType, EnumProperty.class);
		// type is EndWidth
		ValidPropertyTypes.append(HeadLineEndWidth, EnumProperty.class);
		// type is EndLength
		ValidPropertyTypes.append(HeadLineEndLength, EnumProperty.class);

		ValidPropertyTypes.append(TailLineEndType, EnumProperty.class);
		ValidPropertyTypes.append(TailLineEndWidth, EnumProperty.class);
		ValidPropertyTypes.append(TailLineEndLength, EnumProperty.class);

		ValidPropertyTypes.append(LineJoin_2, EnumProperty.class);

		ValidPropertyTypes.append(LineJoinMiterLimit, PercentageProperty.class);
		ValidPropertyTypes.append(Cap, EnumProperty.class);

		ValidPropertyTypes.append(StrokeAlignment, EnumProperty.class);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> c = ValidPropertyTypes.get(name);
		// The isFollowText check comes first, so a follow-text instance refuses every value
		// whatever its key; Property.NULL still passes because setProperty skips this check for
		// it.
		return !isFollowText() && c != null && c.isInstance(value);
	}

	public static final LineProperties DEFAULT;
	public static final LinePropertiesGetter DEFAULT_GETTER;

	/**
	 * AUTO_LINE is created between the two static blocks, in textual order, with an empty map;
	 * setting anything but Property.NULL on it throws IllegalArgumentException.
	 */
	public static final LineProperties AUTO_LINE = new LineProperties() {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isFollowText() {
			return true;
		}
	};

	static {
		DEFAULT = new LineProperties();
		// The getter receives the DEFAULT instance before its values are filled in below.
		DEFAULT_GETTER = new LinePropertiesGetter(DEFAULT);
		// Every value set here must match the type table filled by the earlier static block; a
		// mismatch would throw and fail class initialization.
		DEFAULT.setProperty(Width, WidthProperty.create(2, 9525));

		DEFAULT.setProperty(CompoundType,
				EnumProperty.create(LineCompoundType.SINGLE_LINE));
		DEFAULT.setProperty(DashProperty, LineDashProperty.NONE);
		DEFAULT.setProperty(Fill, FillProperty.NoFill.getInstance());
		DEFAULT.setProperty(HeadLineEndType,
				EnumProperty.create(LineStyle.EndType.NONE));
		DEFAULT.setProperty(HeadLineEndLength,
				EnumProperty.create(LineStyle.EndLength.Small));
		DEFAULT.setProperty(HeadLineEndWidth,
				EnumProperty.create(LineStyle.EndWidth.Small));
		DEFAULT.setProperty(TailLineEndType,
				EnumProperty.create(LineStyle.EndType.NONE));
		DEFAULT.setProperty(TailLineEndLength,
				EnumProperty.create(LineStyle.EndLength.Small));
		DEFAULT.setProperty(TailLineEndWidth,
				EnumProperty.create(LineStyle.EndWidth.Small));
		DEFAULT.setProperty(LineJoin_2,
				EnumProperty.create(LineStyle.LineJoin.Round));
		// PercentageProperty.create(0) returns the shared ZERO instance.
		DEFAULT.setProperty(LineJoinMiterLimit, PercentageProperty.create(0));
		DEFAULT.setProperty(Cap, EnumProperty.create(LineStyle.LineCap.Flat));
		DEFAULT.setProperty(StrokeAlignment, 
				EnumProperty.create(LineStyle.LineStrokeAlignment.CENTER));
	}

	/**
	 * A subclass returning true makes every value except Property.NULL invalid, as AUTO_LINE does.
	 */
	public boolean isFollowText() {
		return false;
	}
}
