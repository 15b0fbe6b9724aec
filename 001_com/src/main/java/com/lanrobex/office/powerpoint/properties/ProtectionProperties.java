/*
 * Stores five protection flags as a typed property map keyed 2701 to 2705, and each value must be
 * a BooleanProperty. The static block registers the key names, fills the type table, then builds
 * DEFAULT with every flag set to true. isValidProperty checks each value against the table.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class ProtectionProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 4609492557585925150L;

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes;
	public static final ProtectionProperties DEFAULT;

	public static final int ChartObject = 2701, Data = 2702, Formatting = 2703,
			Selection = 2704, UserInterface = 2705;

	static {
		PropertyNames.getInstance().addFromClass(ProtectionProperties.class,
				2700);

		// The table is filled before DEFAULT, so the type table is complete when the defaults are
		// set.
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

		ValidPropertyTypes.append(ChartObject, BooleanProperty.class);
		ValidPropertyTypes.append(Data, BooleanProperty.class);
		ValidPropertyTypes.append(Formatting, BooleanProperty.class);
		ValidPropertyTypes.append(Selection, BooleanProperty.class);
		ValidPropertyTypes.append(UserInterface, BooleanProperty.class);

		DEFAULT = new ProtectionProperties();
		DEFAULT.setProperty(ChartObject, BooleanProperty.create(true));
		DEFAULT.setProperty(Data, BooleanProperty.create(true));
		DEFAULT.setProperty(Formatting, BooleanProperty.create(true));
		DEFAULT.setProperty(Selection, BooleanProperty.create(true));
		DEFAULT.setProperty(UserInterface, BooleanProperty.create(true));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// An unknown key or a null value makes the check return false.
		Class<?> expectedPropery = ValidPropertyTypes.get(name);
		return expectedPropery != null && expectedPropery.isInstance(value);
	}

}
