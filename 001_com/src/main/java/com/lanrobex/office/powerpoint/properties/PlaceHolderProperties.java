/*
 * Describes a placeholder's settings as a type-checked property map. Five integer keys, 2101 to
 * 2105, each map to the one Property class its value must have, and isValidProperty enforces that
 * table.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class PlaceHolderProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -3888264015685873549L;

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

	public static final int Type = 2101, Horizontal = 2102, Index = 2103,
			Size = 2104, HasCustomPrompt = 2105;

	static {
		PropertyNames.getInstance().addFromClass(FontProperties.class,
				2100);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(Type, EnumProperty.class);
		ValidPropertyTypes.append(Horizontal, BooleanProperty.class);
		ValidPropertyTypes.append(Index, IntProperty.class);
		ValidPropertyTypes.append(Size, EnumProperty.class);
		ValidPropertyTypes.append(HasCustomPrompt, BooleanProperty.class);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// A key outside the table gives null, so the method returns false. A null value also
		// fails, because isInstance returns false for null.
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
