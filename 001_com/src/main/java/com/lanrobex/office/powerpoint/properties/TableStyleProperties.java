/*
 * Declares the keys of a table style, the type each key may hold, and a DEFAULT style. The keys
 * are id, name, background fill and effect, and thirteen region styles covering the whole table,
 * bands, first and last rows and columns, and the four corners. Each region value is a
 * ContainerProperty, filled in the defaults from TablePartProperties.DEFAULT. Static blocks run in
 * textual order, registering names and the type table first and then storing defaults.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import java.util.UUID;

public class TableStyleProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 8988576260095651658L;

	public static final TableStyleProperties DEFAULT = new TableStyleProperties();

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int StyleId = 2401;
	public static final int StyleName = 2402;
	public static final int TableBackgroundFill = 2403;
	/**
	 * TableBackgroundEffect gets neither a type entry nor a default, so isValidProperty returns
	 * false for it.
	 */
	public static final int TableBackgroundEffect = 2404;
	public static final int WholeTableStyle = 2405;
	public static final int Band1HorizontalStyle = 2406;
	public static final int Band2HorizontalStyle = 2407;
	public static final int Band1VerticalStyle = 2408;
	public static final int Band2VerticalStyle = 2409;
	public static final int LastColumnStyle = 2410;
	public static final int FirstColumnStyle = 2411;
	public static final int LastRowStyle = 2412;
	public static final int SoutheastCellStyle = 2413;
	public static final int SouthwestCellStyle = 2414;
	public static final int FirstRowStyle = 2415;
	public static final int NortheastStyle = 2416;
	public static final int NorthwestStyle = 2417;

	static {
		PropertyNames.getInstance().addFromClass(TableCellProperties.class, 2400);
		ValidPropertyTypes.append(StyleId, UUIDProperty.class);
		ValidPropertyTypes.append(StyleName, StringProperty.class);
		ValidPropertyTypes.append(TableBackgroundFill, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(WholeTableStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band1HorizontalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band2HorizontalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band1VerticalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(Band2VerticalStyle, ContainerProperty.class);
		ValidPropertyTypes.append(LastColumnStyle, ContainerProperty.class);
		ValidPropertyTypes.append(FirstColumnStyle, ContainerProperty.class);
		ValidPropertyTypes.append(LastRowStyle, ContainerProperty.class);
		// FirstRowStyle (2415) is appended ahead of the corner keys 2413 to 2417;
		// SparseArray.append still stores it in sorted position.
		ValidPropertyTypes.append(FirstRowStyle, ContainerProperty.class);
		ValidPropertyTypes.append(SoutheastCellStyle, ContainerProperty.class);
		ValidPropertyTypes.append(SouthwestCellStyle, ContainerProperty.class);
		ValidPropertyTypes.append(NortheastStyle, ContainerProperty.class);
		ValidPropertyTypes.append(NorthwestStyle, ContainerProperty.class);
	}

	static {
		// randomUUID runs once, when this class is initialised, so DEFAULT's StyleId stays the
		// same within one run but differs between runs.
		DEFAULT.setProperty(StyleId, new UUIDProperty(UUID.randomUUID()));
		// StyleName requires StringProperty and starts as StringProperty.EMPTY.
		DEFAULT.setProperty(StyleName, StringProperty.EMPTY);
		DEFAULT.setProperty(
				TableBackgroundFill,
				ThemeableReferenceProperty.create(ReferenceProperty.createDirectRef(FillProperty.NoFill.getInstance())));
		// Each of the thirteen regions gets its own ContainerProperty.create call, and every call
		// is passed the same TablePartProperties.DEFAULT object.
		DEFAULT.setProperty(WholeTableStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band1HorizontalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band2HorizontalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band1VerticalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(Band2VerticalStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(LastColumnStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(FirstColumnStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(LastRowStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(FirstRowStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(SoutheastCellStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(SouthwestCellStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(NortheastStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
		DEFAULT.setProperty(NorthwestStyle, ContainerProperty.create(TablePartProperties.DEFAULT));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// Looks up the expected class for the name; an unregistered name or a null value gives
		// false.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
