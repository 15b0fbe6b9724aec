/*
 * Defines the integer keys and required value types for 3D view settings kept in a
 * HashMapElementProperties map: x and y rotation, height and depth percent, right-angle axes and
 * perspective. It also provides a populated DEFAULT instance. Incoming values are checked against
 * the key-to-type table.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class View3DProperties extends HashMapElementProperties {
	
	private static final long serialVersionUID = -429215054893162055L;

	public static final int XRotation = 3401;
	public static final int HeightPercent = 3402;
	public static final int YRotation = 3403;
	public static final int DepthPercent = 3404;
	public static final int RightAngleAxes = 3405;
	public static final int Perspective = 3406;
	
	/**
	 * DEFAULT is constructed before ValidPropertyTypes is assigned. It is only filled in the later
	 * static block, which runs after the type table is populated.
	 */
	public static final View3DProperties DEFAULT = new View3DProperties();
	
	private final static SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	
	static {
		PropertyNames.getInstance().addFromClass(TableCellProperties.class, 2400);
		
		ValidPropertyTypes.append(XRotation, IntProperty.class);
		ValidPropertyTypes.append(HeightPercent, IntProperty.class);
		ValidPropertyTypes.append(YRotation, IntProperty.class);
		ValidPropertyTypes.append(DepthPercent, IntProperty.class);
		ValidPropertyTypes.append(RightAngleAxes, BooleanProperty.class);
		ValidPropertyTypes.append(Perspective, IntProperty.class);
	}
	
	static {
		// The defaults are no rotation, 100 percent height and depth, right-angle axes on, and
		// perspective 30.
		DEFAULT.setProperty(XRotation, IntProperty.create(0));
		DEFAULT.setProperty(HeightPercent, IntProperty.create(100));
		DEFAULT.setProperty(YRotation, IntProperty.create(0));
		DEFAULT.setProperty(DepthPercent, IntProperty.create(100));
		DEFAULT.setProperty(RightAngleAxes, BooleanProperty.create(true));
		DEFAULT.setProperty(Perspective, IntProperty.create(30));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// Unknown keys get null from the table and fail. Perspective accepts only an IntProperty
		// and RightAngleAxes only a BooleanProperty.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}

}
