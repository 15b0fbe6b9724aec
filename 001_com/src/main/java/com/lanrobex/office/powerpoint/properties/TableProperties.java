/*
 * Declares the table-level keys and the type each key may hold, plus a DEFAULTS instance. The keys
 * are right-to-left, the six row and column flags, fill, effect and style reference. In the
 * defaults every flag is off, there is no fill, and the style points at
 * TableStyleProperties.DEFAULT. Static blocks run in textual order, registering names and the type
 * table first and then storing defaults.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TableProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -2056541276676507406L;

	public static final TableProperties DEFAULTS = new TableProperties();

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int RightToLeft = 1001;
	public static final int FirstRow = 1002;
	public static final int FirstColumn = 1003;
	public static final int LastRow = 1004;
	public static final int LastColumn = 1005;
	public static final int BandedRows = 1006;
	public static final int BandedColumns = 1007;
	public static final int TableFill = 1008;
	/**
	 * TableEffect has no type entry and no default, so isValidProperty returns false for it.
	 */
	public static final int TableEffect = 1009;
	public static final int TableStyle = 1010;

	static {
		PropertyNames.getInstance().addFromClass(TableProperties.class, 1000);
		ValidPropertyTypes.append(RightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(FirstRow, BooleanProperty.class);
		ValidPropertyTypes.append(FirstColumn, BooleanProperty.class);
		ValidPropertyTypes.append(LastRow, BooleanProperty.class);
		ValidPropertyTypes.append(LastColumn, BooleanProperty.class);
		ValidPropertyTypes.append(BandedRows, BooleanProperty.class);
		ValidPropertyTypes.append(BandedColumns, BooleanProperty.class);
		ValidPropertyTypes.append(TableFill, FillProperty.class);
		ValidPropertyTypes.append(TableStyle, TableStyleableReferenceProperty.class);
	}

	static {
		DEFAULTS.setProperty(RightToLeft, BooleanProperty.FALSE);
		DEFAULTS.setProperty(FirstRow, BooleanProperty.FALSE);
		DEFAULTS.setProperty(FirstColumn, BooleanProperty.FALSE);
		DEFAULTS.setProperty(LastRow, BooleanProperty.FALSE);
		DEFAULTS.setProperty(LastColumn, BooleanProperty.FALSE);
		DEFAULTS.setProperty(BandedRows, BooleanProperty.FALSE);
		DEFAULTS.setProperty(BandedColumns, BooleanProperty.FALSE);
		DEFAULTS.setProperty(TableFill, FillProperty.NoFill.getInstance());
		// Building this default reads TableStyleProperties.DEFAULT, which makes that class
		// initialise its own defaults first.
		DEFAULTS.setProperty(TableStyle, TableStyleableReferenceProperty.create(TableStyleReferenceProperty
				.createDirectRef(ContainerProperty.create(TableStyleProperties.DEFAULT))));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// Returns false for unregistered names and for null values.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
