/*
 * Declares the keys for one styled region of a table style and the type each key may hold, plus a
 * DEFAULT instance. The keys cover bold, italic, font and colour text, eight cell borders, fill
 * and a 3D key. The first static block registers names and fills the type table, and the second
 * stores defaults. isValidProperty checks a pair against that table. Cell3D has a key but no type
 * entry and no default, so isValidProperty returns false for it whatever the value.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

public class TablePartProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -7455037725952603293L;

	public static final TablePartProperties DEFAULT = new TablePartProperties();

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int TextBold = 2501;
	public static final int TextItalic = 2502;
	public static final int TextFont = 2503;
	public static final int TextColor = 2504;
	public static final int LeftCellBorder = 2505;
	public static final int TopCellBorder = 2506;
	public static final int RightCellBorder = 2507;
	public static final int BottomCellBorder = 2508;
	public static final int InsideHCellBorder = 2509;
	public static final int InsideVCellBorder = 2510;
	public static final int TL2RBCellBorder = 2511;
	public static final int TR2BLCellBorder = 2512;
	public static final int CellFill = 2513;
	public static final int Cell3D = 2514;

	static {
		PropertyNames.getInstance().addFromClass(TableCellProperties.class, 2500);
		ValidPropertyTypes.append(TextBold, BooleanProperty.class);
		ValidPropertyTypes.append(TextItalic, BooleanProperty.class);
		// TextFont, the eight borders and CellFill all require ThemeableReferenceProperty; only
		// TextColor uses a plain ColorProperty.
		ValidPropertyTypes.append(TextFont, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TextColor, ColorProperty.class);
		ValidPropertyTypes.append(LeftCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TopCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(RightCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(BottomCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(InsideHCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(InsideVCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TL2RBCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(TR2BLCellBorder, ThemeableReferenceProperty.class);
		ValidPropertyTypes.append(CellFill, ThemeableReferenceProperty.class);
	}

	static {
		DEFAULT.setProperty(TextBold, BooleanProperty.FALSE);
		DEFAULT.setProperty(TextItalic, BooleanProperty.FALSE);
		// TextFont starts as Property.NULL rather than as a font reference.
		DEFAULT.setProperty(TextFont, Property.NULL);
		DEFAULT.setProperty(TextColor, ColorProperty.DARK);
		// The border value is built once and stored under all eight border keys below, so those
		// keys share one instance.
		Property defaultCellBorder = ThemeableReferenceProperty.create(ReferenceProperty
				.createDirectRef(ContainerProperty.create(LineProperties.DEFAULT)));
		DEFAULT.setProperty(LeftCellBorder, defaultCellBorder);
		DEFAULT.setProperty(TopCellBorder, defaultCellBorder);
		DEFAULT.setProperty(RightCellBorder, defaultCellBorder);
		DEFAULT.setProperty(BottomCellBorder, defaultCellBorder);
		DEFAULT.setProperty(InsideHCellBorder, defaultCellBorder);
		DEFAULT.setProperty(InsideVCellBorder, defaultCellBorder);
		DEFAULT.setProperty(TL2RBCellBorder, defaultCellBorder);
		DEFAULT.setProperty(TR2BLCellBorder, defaultCellBorder);
		// The fill default wraps NoFill in a direct reference and then in a themeable reference,
		// matching the type table entry for CellFill.
		DEFAULT.setProperty(CellFill, ThemeableReferenceProperty.create(ReferenceProperty
				.createDirectRef(FillProperty.NoFill.getInstance())));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// Returns true only when the name is registered and the value is an instance of its listed
		// class; a null value gives false.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
