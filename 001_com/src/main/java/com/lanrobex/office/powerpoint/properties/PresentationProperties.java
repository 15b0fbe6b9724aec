/*
 * Holds presentation-wide settings as a typed property map keyed by the integer constants 2201 to
 * 2229. The static block first registers those constants' names with the shared PropertyNames
 * registry. It then fills the table that ties each key to its required Property class, and last it
 * builds the shared DEFAULT instance. isValidProperty reads that table, so a value is accepted
 * only when its key is listed and the value is an instance of the listed class.
 */
package com.lanrobex.office.powerpoint.properties;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.properties.ext.SlideShowEnum;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;
import com.lanrobex.office.powerpoint.properties.ext.ViewMode;

public class PresentationProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 5979821450322359296L;

	/**
	 * Shared instance with a value for each of the 29 keys, built once at the end of the static
	 * initializer.
	 */
	public static final PresentationProperties DEFAULT;

	/**
	 * Maps each key to the Property subclass its value must be an instance of. The keys are
	 * appended in ascending order, which is the cheap case for SparseArray.append.
	 */
	private static final SparseArray<Class<? extends Property>> ValidPropertyTypes;

	/**
	 * The keys run consecutively from 2201 to 2229, so each lies above the 2200 threshold passed
	 * to addFromClass and gets its name registered.
	 */
	public static final int FirstSlideNumber = 2201;
	public static final int SlideWidth = 2202;
	public static final int SlideHeight = 2203;
	public static final int SlideSizeType = 2204;
	public static final int NoteWidth = 2205;
	public static final int NoteHeight = 2206;

	public static final int EmbedTrueTypeFont = 2207;
	public static final int EmbedSubsetFont = 2208;
	public static final int ServerZoom = 2209;
	public static final int RightToLeft = 2210;
	public static final int ShowComments = 2211;
	public static final int ShowHeaderFooterOnTitleSlide = 2212;
	public static final int CompatMode = 2213;
	public static final int StrictFirstAndLastChars = 2214;
	public static final int RemovePersonalInfoOnSave = 2215;
	public static final int AutoCompressPictures = 2216;
	public static final int BookmarkIdSeed = 2217;
	public static final int KinsokuLang = 2218;
	public static final int KinsokuInvalidStartChars = 2219;
	public static final int KinsokuInvalidEndChars = 2220;
	public static final int HtmlPublishingProperties = 2221;
	public static final int WebProperties = 2222;
	public static final int PrintingProperties = 2223;
	public static final int SlideShowType = 2224;
	public static final int ColorMostRecentlyUsed = 2225;
	public static final int PenColor = 2226;
	public static final int SlideShowOrder = 2227;
	public static final int LastView = 2228;
	public static final int DefaultTextStyle = 2229;

	static {
		PropertyNames pnames = PropertyNames.getInstance();
		// Only public static final int fields valued 2200 or more are recorded, so
		// serialVersionUID and DEFAULT are skipped. Registering a number that is already present
		// throws IllegalStateException.
		pnames.addFromClass(PresentationProperties.class, 2200);

		// The type table is filled before DEFAULT is populated, so isValidProperty already knows
		// every key while the defaults are being set.
		ValidPropertyTypes = new SparseArray<Class<? extends Property>>();

		ValidPropertyTypes.append(FirstSlideNumber, IntProperty.class);
		ValidPropertyTypes.append(SlideWidth, WidthProperty.class);
		ValidPropertyTypes.append(SlideHeight, WidthProperty.class);
		ValidPropertyTypes.append(SlideSizeType, EnumProperty.class);
		ValidPropertyTypes.append(NoteWidth, WidthProperty.class);
		ValidPropertyTypes.append(NoteHeight, WidthProperty.class);

		ValidPropertyTypes.append(EmbedTrueTypeFont, BooleanProperty.class);
		ValidPropertyTypes.append(EmbedSubsetFont, BooleanProperty.class);
		ValidPropertyTypes.append(ServerZoom, PercentageProperty.class);
		ValidPropertyTypes.append(RightToLeft, BooleanProperty.class);
		ValidPropertyTypes.append(ShowComments, BooleanProperty.class);
		ValidPropertyTypes
				.append(ShowHeaderFooterOnTitleSlide, BooleanProperty.class);
		ValidPropertyTypes.append(CompatMode, BooleanProperty.class);
		ValidPropertyTypes.append(StrictFirstAndLastChars, BooleanProperty.class);
		ValidPropertyTypes
				.append(RemovePersonalInfoOnSave, BooleanProperty.class);

		ValidPropertyTypes
				.append(AutoCompressPictures, BooleanProperty.class);
		ValidPropertyTypes.append(BookmarkIdSeed, IntProperty.class);
		ValidPropertyTypes.append(KinsokuLang, LanguageID.class);
		ValidPropertyTypes
				.append(KinsokuInvalidStartChars, StringProperty.class);
		ValidPropertyTypes.append(KinsokuInvalidEndChars, StringProperty.class);
		ValidPropertyTypes.append(HtmlPublishingProperties,
				ContainerProperty.class);
		ValidPropertyTypes.append(WebProperties, ContainerProperty.class);
		ValidPropertyTypes
				.append(PrintingProperties, ContainerProperty.class);
		ValidPropertyTypes.append(SlideShowType, EnumProperty.class);
		ValidPropertyTypes.append(ColorMostRecentlyUsed, ArrayProperty.class);
		ValidPropertyTypes.append(PenColor, ColorProperty.class);
		ValidPropertyTypes.append(SlideShowOrder, ContainerProperty.class);
		ValidPropertyTypes.append(LastView, EnumProperty.class);
		ValidPropertyTypes.append(DefaultTextStyle, ContainerProperty.class);

		DEFAULT = new PresentationProperties();
		DEFAULT.setProperty(FirstSlideNumber, IntProperty.create(1));
		// The default slide is 9144000 by 6858000, a 4:3 ratio (9144000 / 6858000 = 1.333...). The
		// notes page below swaps the two numbers, which gives a portrait 3:4 page.
		DEFAULT.setProperty(SlideWidth, WidthProperty.create(2, 9144000));
		DEFAULT.setProperty(SlideHeight, WidthProperty.create(2, 6858000));
		DEFAULT.setProperty(SlideSizeType,
				EnumProperty.create(SlideSizeEnum.CUSTOM));
		DEFAULT.setProperty(NoteWidth, WidthProperty.create(2, 6858000));
		DEFAULT.setProperty(NoteHeight, WidthProperty.create(2, 9144000));

		DEFAULT.setProperty(EmbedTrueTypeFont, BooleanProperty.FALSE);
		DEFAULT.setProperty(EmbedSubsetFont, BooleanProperty.FALSE);
		DEFAULT.setProperty(ServerZoom, PercentageProperty.create(50000));
		DEFAULT.setProperty(RightToLeft, BooleanProperty.FALSE);
		DEFAULT.setProperty(ShowComments, BooleanProperty.TRUE);
		DEFAULT.setProperty(ShowHeaderFooterOnTitleSlide, BooleanProperty.TRUE);
		DEFAULT.setProperty(CompatMode, BooleanProperty.FALSE);
		DEFAULT.setProperty(StrictFirstAndLastChars, BooleanProperty.TRUE);
		DEFAULT.setProperty(RemovePersonalInfoOnSave, BooleanProperty.FALSE);

		DEFAULT.setProperty(AutoCompressPictures, BooleanProperty.TRUE);
		DEFAULT.setProperty(BookmarkIdSeed, IntProperty.create(1));
		DEFAULT.setProperty(KinsokuLang, LanguageID.DEFAULT);
		// Both kinsoku character lists start as the shared EMPTY string property rather than as
		// Property.NULL.
		DEFAULT.setProperty(KinsokuInvalidStartChars, StringProperty.EMPTY);
		DEFAULT.setProperty(KinsokuInvalidEndChars, StringProperty.EMPTY);
		// These containers start as the shared Property.NULL value instead of holding a container.
		DEFAULT.setProperty(HtmlPublishingProperties, Property.NULL);
		DEFAULT.setProperty(WebProperties, Property.NULL);
		DEFAULT.setProperty(PrintingProperties, Property.NULL);
		DEFAULT.setProperty(SlideShowType,
				EnumProperty.create(SlideShowEnum.Browse));
		DEFAULT.setProperty(ColorMostRecentlyUsed, Property.NULL);
		DEFAULT.setProperty(PenColor, ColorProperty.Red);
		DEFAULT.setProperty(SlideShowOrder, Property.NULL);
		DEFAULT.setProperty(LastView, EnumProperty.create(ViewMode.SlideView));
		// The default text style wraps the shared ListProperties.DEFAULT in a container property.
		DEFAULT.setProperty(DefaultTextStyle,
				ContainerProperty.create(ListProperties.DEFAULT));
	}

	@Override
	public boolean isValidProperty(int name, Property value) {
		// A key that is not listed gives null, and the method returns false. A null value fails
		// isInstance and is rejected too.
		Class<?> expectedProperty = ValidPropertyTypes.get(name);
		return expectedProperty != null && expectedProperty.isInstance(value);
	}

}
