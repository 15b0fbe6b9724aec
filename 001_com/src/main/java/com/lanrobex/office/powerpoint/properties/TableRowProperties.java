/*
 * Holds one row key, Height, which must be a WidthProperty and defaults to WidthProperty.ZERO_EMU
 * in DEFAULT; isValidProperty returns false for every other key.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TableRowProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -6250394536179673621L;

	public static final TableRowProperties DEFAULT = new TableRowProperties();

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int Height = 1101;

	static {
		PropertyNames.getInstance().addFromClass(TableRowProperties.class, 1100);
		ValidPropertyTypes.append(Height, WidthProperty.class);
	}

	static {
		DEFAULT.setProperty(Height, WidthProperty.ZERO_EMU);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
