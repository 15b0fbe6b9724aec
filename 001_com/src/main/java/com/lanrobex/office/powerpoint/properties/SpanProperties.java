/*
 * Describes character formatting for a span of text as a typed property map keyed by integer
 * constants; it covers size, bold and italic, fill, underline, languages, fonts and hyperlinks.
 * The static block registers the constant names from 100 upward, then builds the key-to-class
 * table and fills the shared DEFAULTS instance. Last, it wraps DEFAULTS in DEFAULT_GETTER, so the
 * order of these steps matters. isValidProperty accepts a value only if its key is in the table
 * and the value is an instance of the listed class.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesDirectGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetterBase;

public class SpanProperties extends HashMapElementProperties {
	private static final long serialVersionUID = -5256063305618508721L;

	/**
	 * Shared instance that holds one value for every key in the type table. DEFAULT_GETTER reads
	 * from it.
	 */
	public static final SpanProperties DEFAULTS;
	/**
	 * Getter over DEFAULTS, for callers that read default span values through the getter
	 * interface.
	 */
	public static final SpanPropertiesGetterBase DEFAULT_GETTER;

	/**
	 * The keys here are written as numeric literals rather than the named constants. Changing a
	 * constant's value therefore means changing the matching literal by hand.
	 */
	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

	/**
	 * The constants are grouped in tens. Keys from 101 upward lie above the 100 threshold used for
	 * name registration.
	 */
	public static final int Kumimoji = 101;
	public static final int MajorLanguageID = 102;
	public static final int AlternativeLanguage = 103;
	public static final int FontSize = 104;
	public static final int Bold = 105;
	public static final int Italic = 106;
	public static final int TextFill = 107;
	public static final int TextLine = 108;
	public static final int TextEffect = 109;
	public static final int Underline = 110;

	public static final int UnderlineLineStyle = 11;
	public static final int UnderlineFill = 112;
	public static final int StrikeThrough = 113;
	public static final int Hightlight = 114;
	public static final int Kerning = 115;
	public static final int Caps = 116;
	public static final int CharacterSpacing = 117;
	public static final int NormalizeHeights = 118;
	public static final int Baseline = 119;
	public static final int NoProofing = 120;

	public static final int Dirty = 121;
	public static final int SpellingError = 122;
	public static final int SmartTagClean = 123;
	public static final int SmartTagID = 124;
	public static final int BookmarkLinkTarget = 125;
	public static final int LatinFontName = 126;
	public static final int EastAsianFontName = 127;
	public static final int ComplexScriptFontName = 128;
	public static final int SymbolFontName = 129;
	public static final int ClickHyperlink = 130;

	public static final int MouseOverHyperlink = 131;
	public static final int SpecialType = 132;

	static {
		// Registers names only for public static final int fields valued 100 or more. A value
		// already registered by another class throws IllegalStateException.
		PropertyNames.getInstance()
				.addFromClass(SpanProperties.class, 100);

		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();
		ValidPropertyTypes.append(101, BooleanProperty.class);
		ValidPropertyTypes.append(102, LanguageID.class);
		ValidPropertyTypes.append(103, LanguageID.class);
		ValidPropertyTypes.append(104, WidthProperty.class);
		ValidPropertyTypes.append(105, BooleanProperty.class);
		ValidPropertyTypes.append(106, BooleanProperty.class);
		ValidPropertyTypes.append(107, FillProperty.class);
		ValidPropertyTypes.append(108, ContainerProperty.class);
		ValidPropertyTypes.append(109, ContainerProperty.class);
		ValidPropertyTypes.append(110, EnumProperty.class);

		ValidPropertyTypes.append(11, ContainerProperty.class);
		ValidPropertyTypes.append(112, FillProperty.class);
		ValidPropertyTypes.append(113, EnumProperty.class);
		ValidPropertyTypes.append(114, ColorProperty.class);
		ValidPropertyTypes.append(115, WidthProperty.class);
		ValidPropertyTypes.append(116, EnumProperty.class);
		ValidPropertyTypes.append(117, WidthProperty.class);
		ValidPropertyTypes.append(118, BooleanProperty.class);
		ValidPropertyTypes.append(119, WidthProperty.class);
		ValidPropertyTypes.append(120, BooleanProperty.class);

		ValidPropertyTypes.append(121, BooleanProperty.class);
		ValidPropertyTypes.append(122, BooleanProperty.class);
		ValidPropertyTypes.append(123, BooleanProperty.class);
		ValidPropertyTypes.append(124, IntProperty.class);
		ValidPropertyTypes.append(125, StringProperty.class);
		ValidPropertyTypes.append(126, ContainerProperty.class);
		ValidPropertyTypes.append(127, ContainerProperty.class);
		ValidPropertyTypes.append(128, ContainerProperty.class);
		ValidPropertyTypes.append(129, ContainerProperty.class);
		ValidPropertyTypes.append(130, ContainerProperty.class);

		ValidPropertyTypes.append(131, ContainerProperty.class);
		ValidPropertyTypes.append(132, EnumProperty.class);

		DEFAULTS = new SpanProperties();
		DEFAULTS.setProperty(Kumimoji, BooleanProperty.FALSE);
		DEFAULTS.setProperty(MajorLanguageID, LanguageID.DEFAULT);
		DEFAULTS.setProperty(AlternativeLanguage, LanguageID.DEFAULT);
		DEFAULTS.setProperty(FontSize,
				WidthProperty.create(3, 1800));
		DEFAULTS.setProperty(Bold, BooleanProperty.FALSE);
		DEFAULTS.setProperty(Italic, BooleanProperty.FALSE);
		// Text is filled solid with the shared dark color by default. The outline wraps
		// LineProperties.DEFAULT in a container.
		DEFAULTS.setProperty(TextFill,
				new FillProperty.SolidFill(ColorProperty.DARK));
		DEFAULTS.setProperty(TextLine,
				ContainerProperty.create(LineProperties.DEFAULT));
		DEFAULTS.setProperty(TextEffect, Property.NULL);
		DEFAULTS.setProperty(Underline,
				EnumProperty.create(SpanStyle.UnderlineType.NONE));

		// Underline styling defaults to the automatic line and fill constants rather than to
		// explicit values.
		DEFAULTS.setProperty(UnderlineLineStyle,
				ContainerProperty.create(LineProperties.AUTO_LINE));
		DEFAULTS.setProperty(UnderlineFill, FillProperty.AUTO_FILL);
		DEFAULTS.setProperty(StrikeThrough,
				EnumProperty.create(SpanStyle.StrikeThroughType.None));
		DEFAULTS.setProperty(Hightlight, ColorProperty.TRANSPARENT);
		DEFAULTS.setProperty(Kerning, WidthProperty.DEFAULT_WIDTH);
		DEFAULTS.setProperty(Caps,
				EnumProperty.create(SpanStyle.CapsType.None));
		DEFAULTS.setProperty(CharacterSpacing, WidthProperty.create(3, 0));
		DEFAULTS.setProperty(NormalizeHeights, BooleanProperty.FALSE);
		DEFAULTS.setProperty(Baseline, WidthProperty.create(1, 0));
		DEFAULTS.setProperty(NoProofing, BooleanProperty.TRUE);

		DEFAULTS.setProperty(Dirty, BooleanProperty.FALSE);
		DEFAULTS.setProperty(SpellingError, BooleanProperty.FALSE);
		DEFAULTS.setProperty(SmartTagClean, BooleanProperty.FALSE);
		// The identifier, bookmark target, font names and hyperlinks have no default value and
		// start as the shared Property.NULL.
		DEFAULTS.setProperty(SmartTagID, Property.NULL);
		DEFAULTS.setProperty(BookmarkLinkTarget, Property.NULL);
		DEFAULTS.setProperty(LatinFontName, Property.NULL);
		DEFAULTS.setProperty(EastAsianFontName, Property.NULL);
		DEFAULTS.setProperty(ComplexScriptFontName, Property.NULL);
		DEFAULTS.setProperty(SymbolFontName, Property.NULL);
		DEFAULTS.setProperty(ClickHyperlink, Property.NULL);

		DEFAULTS.setProperty(MouseOverHyperlink, Property.NULL);
		DEFAULTS.setProperty(SpecialType,
				EnumProperty.create(SpecialSpanEnum.None));

		// Built last, so the getter wraps DEFAULTS only after every setProperty call above has
		// run.
		DEFAULT_GETTER = new SpanPropertiesDirectGetter(DEFAULTS);
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// A key missing from the table gives null and the method returns false. A null value also
		// fails.
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		return expectedProperty != null && expectedProperty.isInstance(value);
	}
}
