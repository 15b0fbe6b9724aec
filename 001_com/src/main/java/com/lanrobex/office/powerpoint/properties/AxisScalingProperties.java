package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

/**
 * Property map of a chart axis's scaling (c:scaling): log base, orientation, fixed maximum and minimum.
 */
public class AxisScalingProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 1L;

	/**
	 * These ids are the keys of this map and must not clash with the ids of other property maps.
	 */
	public static final int LogBase = 3301;
	public static final int Orientation = 3302;
	public static final int Max = 3303;
	public static final int Min = 3304;

	private final static SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	static {
		ValidPropertyTypes.append(LogBase, DoubleProperty.class);
		ValidPropertyTypes.append(Orientation, EnumProperty.class);
		ValidPropertyTypes.append(Max, DoubleProperty.class);
		ValidPropertyTypes.append(Min, DoubleProperty.class);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// A name with no entry here is invalid, as is a value of the wrong class, such as a
		// DoubleProperty for Orientation.
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
