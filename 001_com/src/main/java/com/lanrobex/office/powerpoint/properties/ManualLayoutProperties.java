/*
 * Describes a manual layout as a LayoutTarget enum, four mode enums and Left, Top, Width and
 * Height doubles under keys 3001 to 3009, each key tied to one Property type. DEFAULT sets every
 * key: an Outer target, Factor for all four modes and zero for all four sizes.
 * DEFAULT_BARCHARTSHAPE_2D sets an Inner target, Edge for left and top, Factor for width and
 * height and fixed width and height values, leaving Left and Top unset.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.LayoutModeEnum;
import com.lanrobex.office.powerpoint.properties.ext.LayoutTargetEnum;

public class ManualLayoutProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -4167641493977111497L;
	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int LayoutTarget = 3001;
	public static final int LeftMode = 3002;
	public static final int TopMode = 3003;
	public static final int WidthMode = 3004;
	public static final int HeightMode = 3005;
	public static final int Left = 3006;
	public static final int Top = 3007;
	public static final int Width = 3008;
	public static final int Height = 3009;

	static {
		PropertyNames.getInstance().addFromClass(ManualLayoutProperties.class,
				3000);
		// Filled before the DEFAULT blocks below, since setProperty checks each value against this
		// table and static blocks run in textual order.
		ValidPropertyTypes.append(LayoutTarget, EnumProperty.class);
		ValidPropertyTypes.append(LeftMode, EnumProperty.class);
		ValidPropertyTypes.append(TopMode, EnumProperty.class);
		ValidPropertyTypes.append(WidthMode, EnumProperty.class);
		ValidPropertyTypes.append(HeightMode, EnumProperty.class);
		ValidPropertyTypes.append(Left, DoubleProperty.class);
		ValidPropertyTypes.append(Top, DoubleProperty.class);
		ValidPropertyTypes.append(Width, DoubleProperty.class);
		ValidPropertyTypes.append(Height, DoubleProperty.class);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> c = ValidPropertyTypes.get(name);
		// A key missing from the table finds no class and is rejected; size keys need a
		// DoubleProperty, and mode and target keys need an EnumProperty.
		return c != null && c.isInstance(value);
	}

	public static final ManualLayoutProperties DEFAULT, DEFAULT_BARCHARTSHAPE_2D;

	static {
		DEFAULT = new ManualLayoutProperties();
		DEFAULT.setProperty(LayoutTarget,
				EnumProperty.create(LayoutTargetEnum.Outer));
		DEFAULT.setProperty(LeftMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT.setProperty(TopMode, EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT.setProperty(WidthMode,
				EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT.setProperty(HeightMode,
				EnumProperty.create(LayoutModeEnum.Factor));
		// DoubleProperty.ZERO is shared by all four size keys.
		DEFAULT.setProperty(Left, DoubleProperty.ZERO);
		DEFAULT.setProperty(Top, DoubleProperty.ZERO);
		DEFAULT.setProperty(Width, DoubleProperty.ZERO);
		DEFAULT.setProperty(Height, DoubleProperty.ZERO);
	}

	static {
		DEFAULT_BARCHARTSHAPE_2D = new ManualLayoutProperties();
		DEFAULT_BARCHARTSHAPE_2D.setProperty(LayoutTarget,
				EnumProperty.create(LayoutTargetEnum.Inner));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(LeftMode,
				EnumProperty.create(LayoutModeEnum.Edge));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(TopMode,
				EnumProperty.create(LayoutModeEnum.Edge));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(WidthMode,
				EnumProperty.create(LayoutModeEnum.Factor));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(HeightMode,
				EnumProperty.create(LayoutModeEnum.Factor));
		
		
		// Only Width and Height get numbers here; Left and Top are never set on this instance,
		// unlike in DEFAULT.
		DEFAULT_BARCHARTSHAPE_2D.setProperty(Width,
				DoubleProperty.create(0.722034612860892385));
		DEFAULT_BARCHARTSHAPE_2D.setProperty(Height,
				DoubleProperty.create(0.820893454724409460));	

		
	}
}
