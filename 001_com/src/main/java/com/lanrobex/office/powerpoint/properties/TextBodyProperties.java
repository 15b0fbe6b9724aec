/*
 * Declares the keys for a text body's layout and the type each key may hold, plus a DEFAULT
 * instance and a getter built over it. The keys cover rotation, overflow, direction, wrapping,
 * padding, columns, flow and autofit. The first static block registers names and fills the type
 * table, and the second stores a default for every one of the 21 keys. isValidProperty checks any
 * pair against that table.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.getter.TextBodyPropertiesGetter;

public class TextBodyProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -647008727310806331L;

	public static final TextBodyProperties DEFAULT = new TextBodyProperties();
	/**
	 * Field initialisers and static blocks run in textual order, so this getter is constructed
	 * before the blocks below store any defaults; it is handed the same DEFAULT object that those
	 * blocks later fill.
	 */
	public static final TextBodyPropertiesGetter DEFAULT_GETTER = new TextBodyPropertiesGetter(DEFAULT);

	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
	public static final int Rotation = 1901;
	public static final int IncludeFirstLastParagraphSpace = 1902;
	public static final int HorzOverflow = 1903;
	public static final int VertOverflow = 1904;
	public static final int TextDirection_2 = 1905;
	public static final int AutoWrap = 1906;
	public static final int PaddingLeft = 1907;
	public static final int PaddingTop = 1908;
	public static final int PaddingRight = 1909;
	public static final int PaddingBottom = 1910;
	public static final int ColumnCount = 1911;
	public static final int ColumnSpace = 1912;
	public static final int ColumnRightToLeft = 1913;
	public static final int FromWordArt = 1914;
	public static final int TextBoxFlow_2 = 1915;
	public static final int ForceAntiAlias = 1916;
	public static final int CompatibleLineSpacing = 1917;
	public static final int Upright = 1918;
	public static final int TextAutoFix = 1919;
	public static final int NormalAutoFixFontScale = 1920;
	/**
	 * NormalAutoFixFontScale and NormalAutoFixSpaceReducation are the only PercentageProperty
	 * keys; Rotation is the only DegreeProperty key.
	 */
	public static final int NormalAutoFixSpaceReducation = 1921;

	static {
		PropertyNames.getInstance().addFromClass(TextBodyProperties.class, 1900);
		// Like the other property classes, appended keys here rise from 1901 to 1921 in order, so
		// each append takes SparseArray's fast path.
		ValidPropertyTypes.append(Rotation, DegreeProperty.class);
		ValidPropertyTypes.append(IncludeFirstLastParagraphSpace, BooleanProperty.class);
		ValidPropertyTypes.append(HorzOverflow, EnumProperty.class);
		ValidPropertyTypes.append(VertOverflow, EnumProperty.class);
		ValidPropertyTypes.append(TextDirection_2, EnumProperty.class);
		ValidPropertyTypes.append(AutoWrap, BooleanProperty.class);
		ValidPropertyTypes.append(PaddingLeft, WidthProperty.class);
		ValidPropertyTypes.append(PaddingTop, WidthProperty.class);
		ValidPropertyTypes.append(PaddingRight, WidthProperty.class);
		ValidPropertyTypes.append(PaddingBottom, WidthProperty.class);
		ValidPropertyTypes.append(ColumnCount, IntProperty.class);
		ValidPropertyTypes.append(ColumnSpace, WidthProperty.class);
		ValidPropertyTypes.append(ColumnRightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(FromWordArt, BooleanProperty.class);
		ValidPropertyTypes.append(TextBoxFlow_2, EnumProperty.class);
		ValidPropertyTypes.append(ForceAntiAlias, BooleanProperty.class);
		ValidPropertyTypes.append(CompatibleLineSpacing, BooleanProperty.class);
		ValidPropertyTypes.append(Upright, BooleanProperty.class);
		ValidPropertyTypes.append(TextAutoFix, EnumProperty.class);
		ValidPropertyTypes.append(NormalAutoFixFontScale, PercentageProperty.class);
		ValidPropertyTypes.append(NormalAutoFixSpaceReducation, PercentageProperty.class);
	}

	static {
		DEFAULT.setProperty(Rotation, DegreeProperty.ZERO);
		DEFAULT.setProperty(IncludeFirstLastParagraphSpace, BooleanProperty.FALSE);
		DEFAULT.setProperty(HorzOverflow, EnumProperty.create(TextBoxStyle.TextOverflow.Overflow));
		DEFAULT.setProperty(VertOverflow, EnumProperty.create(TextBoxStyle.TextOverflow.Overflow));
		DEFAULT.setProperty(TextDirection_2, EnumProperty.create(TextBoxStyle.TextDirection.Horizontal));
		// AutoWrap is the only boolean key that defaults to TRUE; the other boolean keys start
		// FALSE.
		DEFAULT.setProperty(AutoWrap, BooleanProperty.TRUE);
		// Left and right padding default to 91440, which is twice the 45720 used for top and
		// bottom; the first argument, 2, is the same for all four paddings and for ColumnSpace.
		DEFAULT.setProperty(PaddingLeft, WidthProperty.create(2, 91440));
		DEFAULT.setProperty(PaddingTop, WidthProperty.create(2, 45720));
		DEFAULT.setProperty(PaddingRight, WidthProperty.create(2, 91440));
		DEFAULT.setProperty(PaddingBottom, WidthProperty.create(2, 45720));
		// The column defaults are one column, zero spacing and left-to-right order.
		DEFAULT.setProperty(ColumnCount, IntProperty.create(1));
		DEFAULT.setProperty(ColumnSpace, WidthProperty.create(2, 0));
		DEFAULT.setProperty(ColumnRightToLeft, BooleanProperty.FALSE);
		DEFAULT.setProperty(FromWordArt, BooleanProperty.FALSE);
		DEFAULT.setProperty(TextBoxFlow_2, EnumProperty.create(TextBoxStyle.TextBoxFlow.TOP_LEFT));
		DEFAULT.setProperty(ForceAntiAlias, BooleanProperty.FALSE);
		DEFAULT.setProperty(CompatibleLineSpacing, BooleanProperty.FALSE);
		DEFAULT.setProperty(Upright, BooleanProperty.FALSE);
		// Autofit starts as ShapeFix, and both autofit percentages below start at
		// PercentageProperty.HUNDRED.
		DEFAULT.setProperty(TextAutoFix, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		DEFAULT.setProperty(NormalAutoFixFontScale, PercentageProperty.HUNDRED);
		DEFAULT.setProperty(NormalAutoFixSpaceReducation, PercentageProperty.HUNDRED);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// SparseArray.get returns null for a name outside 1901 to 1921, which makes the check
		// below fail.
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		// isInstance accepts subclasses and returns false for null, so (Rotation,
		// DegreeProperty.ZERO) passes, while (Rotation, a BooleanProperty) fails.
		return expectedProperty != null && expectedProperty.isInstance(value);
	}

}
