/*
 * Defines paragraph formatting keys 201 to 221 (margins, indent, alignment, tab spacing, line
 * breaking, spacing, bullet settings, tabs and nested span property sets), a table fixing the
 * Property type each key accepts, and DEFAULTS, which fills every key. The first static block
 * fills the type table and the second fills DEFAULTS, the order setProperty needs because it
 * validates against the table. ListProperties wraps DEFAULTS in a container for each list level.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;

import java.util.ArrayList;

public class ParagraphProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 7902328278466495872L;
	/**
	 * Maps each key to the one Property class whose instances it accepts; subclasses of that class
	 * pass too, because isValidProperty uses isInstance.
	 */
	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

	public static final int LeftMargin = 201;
	public static final int RightMargin = 202;
	public static final int ListLevel = 203;
	public static final int FirstLineIndent = 204;
	public static final int Alignment_2 = 205;
	public static final int DefaultTabSpace = 206;
	public static final int RightToLeft = 207;
	public static final int EastAsianLineBreak = 208;
	public static final int FontAlignment = 209;
	public static final int LatinLineBreak = 210;
	public static final int HangingPunctuation = 211;
	public static final int LineSpacing = 212;
	public static final int SpaceBefore = 213;
	public static final int SpaceAfter = 214;
	public static final int TextBulletColor = 215;
	public static final int TextBulletSize = 216;
	public static final int TextBulletTypeface = 217;
	public static final int TextBullet = 218;
	public static final int TabList = 219;
	public static final int DefaultSpanProperties = 220;
	public static final int EndParagraphProperties = 221;

	public static final ParagraphProperties DEFAULTS;

	static {
		// Registers this class with PropertyNames under base 200, where
		// HashMapElementProperties.toString looks key names up.
		PropertyNames.getInstance().addFromClass(ParagraphProperties.class,
				200);
		ValidPropertyTypes.append(LeftMargin, WidthProperty.class);
		ValidPropertyTypes.append(RightMargin, WidthProperty.class);
		// ListLevel is the only key holding a plain IntProperty; the margin, indent and spacing
		// keys take WidthProperty.
		ValidPropertyTypes.append(ListLevel, IntProperty.class);
		ValidPropertyTypes.append(FirstLineIndent, WidthProperty.class);
		ValidPropertyTypes.append(Alignment_2, EnumProperty.class);
		ValidPropertyTypes.append(DefaultTabSpace, WidthProperty.class);
		ValidPropertyTypes.append(RightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(EastAsianLineBreak, BooleanProperty.class);
		ValidPropertyTypes.append(FontAlignment, EnumProperty.class);
		ValidPropertyTypes.append(LatinLineBreak, BooleanProperty.class);
		ValidPropertyTypes.append(HangingPunctuation, BooleanProperty.class);
		ValidPropertyTypes.append(LineSpacing, WidthProperty.class);
		ValidPropertyTypes.append(SpaceBefore, WidthProperty.class);
		ValidPropertyTypes.append(SpaceAfter, WidthProperty.class);
		ValidPropertyTypes.append(TextBulletColor, ColorProperty.class);
		ValidPropertyTypes.append(TextBulletSize, WidthProperty.class);
		// The bullet typeface and the two nested span sets are stored as ContainerProperty values
		// rather than as flat keys.
		ValidPropertyTypes.append(TextBulletTypeface, ContainerProperty.class);
		ValidPropertyTypes.append(TextBullet, TextBulletProperty.class);
		ValidPropertyTypes.append(TabList, TabsProperty.class);
		ValidPropertyTypes.append(DefaultSpanProperties, ContainerProperty.class);
		ValidPropertyTypes.append(EndParagraphProperties, ContainerProperty.class);
	}

	static {
		DEFAULTS = new ParagraphProperties();
		DEFAULTS.setProperty(LeftMargin,
				WidthProperty.create(2, 0));
		DEFAULTS.setProperty(RightMargin,
				WidthProperty.create(2, 0));
		// IntProperty.ZERO is the same shared instance IntProperty.create(0) returns.
		DEFAULTS.setProperty(ListLevel, IntProperty.ZERO);
		DEFAULTS.setProperty(FirstLineIndent,
				WidthProperty.create(2, 0));
		DEFAULTS.setProperty(Alignment_2,
				EnumProperty.create(ParagraphStyle.Alignment.Left));
		// This tab space value matches the number getDefaultTabWidth returns; changing one without
		// the other makes them disagree.
		DEFAULTS.setProperty(DefaultTabSpace, WidthProperty.create(
				2, 376300));
		DEFAULTS.setProperty(RightToLeft, BooleanProperty.FALSE);
		DEFAULTS.setProperty(EastAsianLineBreak, BooleanProperty.TRUE);
		DEFAULTS.setProperty(FontAlignment,
				EnumProperty.create(ParagraphStyle.TextAlignment.Automatic));
		DEFAULTS.setProperty(LatinLineBreak, BooleanProperty.TRUE);
		DEFAULTS.setProperty(HangingPunctuation, BooleanProperty.FALSE);
		DEFAULTS.setProperty(LineSpacing, WidthProperty.create(
				1, 100000));
		DEFAULTS.setProperty(SpaceBefore,
				WidthProperty.create(3, 0));
		DEFAULTS.setProperty(SpaceAfter,
				WidthProperty.create(3, 0));
		DEFAULTS.setProperty(TextBulletColor,
				ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor));
		DEFAULTS.setProperty(TextBulletSize, WidthProperty.AUTO_WIDTH);
		
		DEFAULTS.setProperty(TextBulletTypeface, new ContainerProperty<FontProperties>(FontProperties.AUTO_FONT));
		DEFAULTS.setProperty(TextBullet, TextBulletProperty.NoneBullet.getInstance());
		// DEFAULTS holds one empty tab list, created once when the class is initialized.
		DEFAULTS.setProperty(TabList, new TabsProperty(new ArrayList<>()));
		// Property.NULL passes setProperty without the ContainerProperty check these two keys
		// would otherwise need, so both keys are present in DEFAULTS with a NULL value.
		DEFAULTS.setProperty(DefaultSpanProperties, Property.NULL);
		DEFAULTS.setProperty(EndParagraphProperties, Property.NULL);
	}

	/**
	 * Returns a constant, not the DefaultTabSpace value stored in DEFAULTS, so it won't follow
	 * changes made to that map.
	 */
	public static final int getDefaultTabWidth() {
		return 376300;
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		Class<?> c = ValidPropertyTypes.get(name);
		// Keys not in the table are rejected, as is any value that is not an instance of the
		// listed class.
		return c != null && c.isInstance(value);
	}
}
