/*
 * A property set with a single key, ManualLayout, which must hold a ContainerProperty; DEFAULT
 * wraps ManualLayoutProperties.DEFAULT in one.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class LayoutProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -6798953293092206737L;
	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final int ManualLayout = 3101;

	static {
		PropertyNames.getInstance().addFromClass(ManualLayoutProperties.class,
				3000);
		// This table must be filled before the DEFAULT block below, because setProperty validates
		// against it and static blocks run in textual order.
		ValidPropertyTypes.append(ManualLayout, ContainerProperty.class);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> c = ValidPropertyTypes.get(name);
		// Keys absent from the table are rejected, whatever the value.
		return c != null && c.isInstance(value);
	}

	public static final LayoutProperties DEFAULT;

	static {
		DEFAULT = new LayoutProperties();
		DEFAULT.setProperty(ManualLayout,
				ContainerProperty.create(ManualLayoutProperties.DEFAULT));
	}
}
