/*
 * Defines the keys a table cell may carry, the Property class each key must hold, and a shared
 * DEFAULTS instance with a value for every key. The first static block registers the key constants
 * with PropertyNames and fills the type table. The second stores the defaults. isValidProperty
 * then checks any name/value pair against that table. Java runs these blocks in textual order, so
 * the table is complete before any default is stored.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;

public class TableCellProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 5488845497619965606L;

	public static final TableCellProperties DEFAULTS = new TableCellProperties();

	/**
	 * Maps each key to the Property class that a value under that key must be an instance of;
	 * isValidProperty rejects any key that is missing here.
	 */
	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int Width = 501;
	public static final int VMerge = 503;
	public static final int GridSpan = 504;
	public static final int CellFill = 506;
	public static final int LeftCellMargin = 509;
	/**
	 * The margin and border keys are not numbered in declaration order (Top is 507, Left is 509);
	 * only their distinctness matters to the type table.
	 */
	public static final int TopCellMargin = 507;
	public static final int RightCellMargin = 510;
	public static final int BottomCellMargin = 508;
	public static final int LeftBorder = 512;
	public static final int TopBorder = 511;
	public static final int RightBorder = 514;
	public static final int BottomBorder = 513;
	public static final int TL2BRBorder = 515;
	public static final int TR2BLBorder = 516;
	public static final int TextDirection_2 = 517;
	public static final int TextBoxFlow_2 = 518;
	public static final int TextHorizontalOverFlow = 519;

	static {
		// The 500 passed here matches the hundred that every key in this class falls in (501 to
		// 519).
		PropertyNames.getInstance().addFromClass(TableCellProperties.class, 500);
		// SparseArray.append is tuned for keys larger than those already present and falls back to
		// a normal sorted insert otherwise, so the out-of-order margin and border keys below still
		// land correctly.
		ValidPropertyTypes.append(Width, WidthProperty.class);
		ValidPropertyTypes.append(VMerge, EnumProperty.class);
		ValidPropertyTypes.append(GridSpan, IntProperty.class);
		ValidPropertyTypes.append(CellFill, FillProperty.class);
		ValidPropertyTypes.append(LeftCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(TopCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(RightCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(BottomCellMargin, WidthProperty.class);
		ValidPropertyTypes.append(LeftBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TopBorder, ContainerProperty.class);
		ValidPropertyTypes.append(RightBorder, ContainerProperty.class);
		ValidPropertyTypes.append(BottomBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TL2BRBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TR2BLBorder, ContainerProperty.class);
		ValidPropertyTypes.append(TextDirection_2, EnumProperty.class);
		ValidPropertyTypes.append(TextBoxFlow_2, EnumProperty.class);
		ValidPropertyTypes.append(TextHorizontalOverFlow, EnumProperty.class);
	}

	static {
		// Each default is of the class the type table lists for its key, for example WidthProperty
		// for Width.
		DEFAULTS.setProperty(Width, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(VMerge, EnumProperty.create(VMergeEnum.NONE));
		DEFAULTS.setProperty(GridSpan, IntProperty.ZERO);
		DEFAULTS.setProperty(CellFill, FillProperty.NoFill.getInstance());
		DEFAULTS.setProperty(LeftCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(TopCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(RightCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(BottomCellMargin, WidthProperty.ZERO_EMU);
		DEFAULTS.setProperty(LeftBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TopBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(RightBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(BottomBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TL2BRBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TR2BLBorder, ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TextDirection_2, EnumProperty.create(TextBoxStyle.TextDirection.Horizontal));
		DEFAULTS.setProperty(TextBoxFlow_2, EnumProperty.create(TextBoxStyle.TextBoxFlow.TOP_LEFT));
		DEFAULTS.setProperty(TextHorizontalOverFlow, EnumProperty.create(TextBoxStyle.TextOverflow.Overflow));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// SparseArray.get returns null for an unregistered name, such as 502 or 505.
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// isInstance accepts subclasses and returns false for a null value, so (Width,
		// WidthProperty.ZERO_EMU) passes, while (Width, an IntProperty) or (502, anything) fails.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
