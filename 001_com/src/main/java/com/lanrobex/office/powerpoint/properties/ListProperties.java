/*
 * Holds one ContainerProperty per list level, under the keys DefaultLvl and Lvl1 to Lvl9 (804 to
 * 813). DEFAULT sets every level to ParagraphProperties.DEFAULTS, and DEFAULT_GETTER is built over
 * it and calls bind(null) as it is constructed.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;

public class ListProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 829882828369722999L;

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final int DefaultLvl = 804;
	public static final int Lvl1 = 805;
	public static final int Lvl2 = 806;
	public static final int Lvl3 = 807;
	public static final int Lvl4 = 808;
	public static final int Lvl5 = 809;
	public static final int Lvl6 = 810;
	public static final int Lvl7 = 811;
	public static final int Lvl8 = 812;
	public static final int Lvl9 = 813;

	public static final ListProperties DEFAULT;
	public static final ListPropertiesGetter DEFAULT_GETTER;

	static {
		DEFAULT = new ListProperties();
		DEFAULT_GETTER = new ListPropertiesGetter(DEFAULT) {
			{
				this.bind(null);
			}
		};
		PropertyNames.getInstance().addFromClass(ParagraphProperties.class,
				800);
	}

	/**
	 * Lvl lists the nine numbered levels in order, so Lvl[0] is Lvl1 (805) and Lvl[8] is Lvl9
	 * (813); it is declared after the first static block but before the second, which loops over
	 * it.
	 */
	public static final int[] Lvl = { Lvl1, Lvl2, Lvl3, Lvl4, Lvl5, Lvl6, Lvl7,
			Lvl8, Lvl9 };

	static {
		// The type table is filled before DEFAULT's values are set in this same block; setting
		// them first would throw, because the lookup would find no class.
		ValidPropertyTypes.append(DefaultLvl, ContainerProperty.class);
		for (int id : Lvl) {
			ValidPropertyTypes.append(id, ContainerProperty.class);
		}
		DEFAULT.setProperty(DefaultLvl,
				ContainerProperty.create(ParagraphProperties.DEFAULTS));
		for (int id : Lvl) {
			DEFAULT.setProperty(id,
					ContainerProperty.create(ParagraphProperties.DEFAULTS));
		}
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> c = ValidPropertyTypes.get(name);
		// Only the ten level keys are accepted, and only with ContainerProperty values.
		return c != null && c.isInstance(value);
	}
}
