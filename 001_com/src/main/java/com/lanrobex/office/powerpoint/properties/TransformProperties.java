/*
 * Defines the integer keys and required value types for a shape transform stored in a
 * HashMapElementProperties map: rotation, flips, offset, size, child offset and child size. It
 * also provides a fully populated default set. Static initialization first registers the names and
 * fills the key-to-type table. It then creates DEFAULT and its getter and, in the second static
 * block, fills DEFAULT. The table is therefore filled before DEFAULT is ever written to.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.getter.TransformPropertiesGetter;

public class TransformProperties extends HashMapElementProperties {

	private static final long serialVersionUID = 7489448544232337064L;
	
	public static final int Rotation = 2001;
	public static final int HorizontalFlip = 2002;
	public static final int VerticalFlip = 2003;
	public static final int OffsetX = 2004;
	public static final int OffsetY = 2005;
	public static final int Width = 2006;
	public static final int Height = 2007;
	public static final int ChildOffsetX = 2008;
	public static final int ChildOffsetY = 2009;
	public static final int ChildWidth = 2010;
	public static final int ChildHeight = 2011;

	/**
	 * Maps each key to the Property subclass its value must be. Keys without an entry are rejected
	 * by isValidProperty.
	 */
	private final static SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	
	static {
		PropertyNames.getInstance().addFromClass(TransformProperties.class, 2000);
		
		// Keys are appended in ascending order, which is the order SparseArray.append handles most
		// efficiently.
		ValidPropertyTypes.append(Rotation, DegreeProperty.class);
		ValidPropertyTypes.append(HorizontalFlip, BooleanProperty.class);
		ValidPropertyTypes.append(VerticalFlip, BooleanProperty.class);
		ValidPropertyTypes.append(OffsetX, WidthProperty.class);
		ValidPropertyTypes.append(OffsetY, WidthProperty.class);
		ValidPropertyTypes.append(Width, WidthProperty.class);
		ValidPropertyTypes.append(Height, WidthProperty.class);
		ValidPropertyTypes.append(ChildOffsetX, WidthProperty.class);
		ValidPropertyTypes.append(ChildOffsetY, WidthProperty.class);
		ValidPropertyTypes.append(ChildWidth, WidthProperty.class);
		ValidPropertyTypes.append(ChildHeight, WidthProperty.class);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// Example: (Rotation, a DegreeProperty) passes and (Rotation, a WidthProperty) fails. A
		// key such as 2012 gets null from the table and fails, and a null value fails because
		// isInstance(null) is false.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
	
	public static final TransformProperties DEFAULT = new TransformProperties();

	public static final TransformPropertiesGetter DEFAULT_GETTER = new TransformPropertiesGetter(DEFAULT);
	
	static {
		// The defaults are zero rotation, no flips, and every position and size at zero EMU, all
		// sharing the WidthProperty.ZERO_EMU instance.
		DEFAULT.setProperty(Rotation, new DegreeProperty(0));
		DEFAULT.setProperty(HorizontalFlip, BooleanProperty.FALSE);
		DEFAULT.setProperty(VerticalFlip, BooleanProperty.FALSE);
		DEFAULT.setProperty(OffsetX, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(OffsetY, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(Width, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(Height, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(ChildOffsetX, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(ChildOffsetY, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(ChildWidth, WidthProperty.ZERO_EMU);
		DEFAULT.setProperty(ChildHeight, WidthProperty.ZERO_EMU);
	}
}
