/*
 * Reads presentation-wide settings such as slide and note size, zoom, flags and kinsoku text from
 * a PresentationProperties by numeric id. getPropertyByName falls back to
 * PresentationProperties.DEFAULT for any id the given properties lack. The accessors therefore
 * dereference the result directly and fail only when the default lacks the id too. Slide width,
 * slide height and note width throw IllegalStateException when the stored type is not 2.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LanguageID;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.PresentationProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SlideSizeEnum;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class PresentationPropertiesGetter {

	private PresentationProperties props;

	public PresentationPropertiesGetter(PresentationProperties props) {
		super();
		this.props = props;
	}

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		// The instance's own value wins; the shared default is read only when it is null, and the
		// same unchecked cast applies to both.
		T p = (T) props.getProperty(name);
		if (p == null) {
			p = (T) PresentationProperties.DEFAULT.getProperty(name);
		}
		return p;
	}

	@Nonnull
	public int getFirstSlideNumber() {
		IntProperty property = getPropertyByName(2201);
		return property.getValue();
	}

	@Nonnull
	public int getSlideWidth() {
		WidthProperty property = getPropertyByName(2202);
		Preconditions.checkState(property.getType() == 2);
		return property.getValue();
	}

	@Nonnull
	public int getSlideHeight() {
		WidthProperty property = getPropertyByName(2203);
		Preconditions.checkState(property.getType() == 2);
		return property.getValue();
	}

	@Nonnull
	public SlideSizeEnum getSlideSizeType() {
		EnumProperty<SlideSizeEnum> property = getPropertyByName(2204);
		return property.getValue();
	}

	@Nonnull
	public int getNoteWidth() {
		WidthProperty property = getPropertyByName(2205);
		Preconditions.checkState(property.getType() == 2);
		return property.getValue();
	}

	@Nonnull
	public int getNoteHeight() {
		WidthProperty property = getPropertyByName(2206);
		return property.getValue();
	}

	@Nonnull
	public boolean isEmbedTrueTypeFont() {
		BooleanProperty property = getPropertyByName(2207);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isEmbedSubsetFont() {
		BooleanProperty property = getPropertyByName(2208);
		return property.getBooleanValue();
	}

	@Nonnull
	public int getServerZoom() {
		PercentageProperty property = getPropertyByName(2209);
		// Returns the percentage form that PercentageProperty derives, not the raw stored value.
		return property.getPercentageRepresentValue();
	}

	@Nonnull
	public boolean isRightToLeft() {
		// Reads id 2210, the right-to-left flag.
		BooleanProperty property = getPropertyByName(2210);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isShowComments() {
		BooleanProperty property = getPropertyByName(2211);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isShowHeaderFooterOnTitleSlide() {
		BooleanProperty property = getPropertyByName(2212);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isCompatMode() {
		BooleanProperty property = getPropertyByName(2213);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isStrictFirstAndLastChars() {
		BooleanProperty property = getPropertyByName(2214);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isRemovePersonalInfoOnSave() {
		BooleanProperty property = getPropertyByName(2215);
		return property.getBooleanValue();
	}

	@Nonnull
	public boolean isAutoCompressPictures() {
		BooleanProperty property = getPropertyByName(2216);
		return property.getBooleanValue();
	}

	@Nonnull
	public int getBookmarkIdSeed() {
		IntProperty property = getPropertyByName(2217);
		return property.getValue();
	}

	public String getKinsokuLang() {
		// The kinsoku language is read as a LanguageID and returned as its string id.
		LanguageID property = getPropertyByName(2218);
		return property.getLanguageID();
	}

	public String getKinsokuInvalidStartChars() {
		StringProperty property = getPropertyByName(2219);
		return property.getValue();
	}

	public String getKinsokuInvalidEndChars() {
		StringProperty property = getPropertyByName(2220);
		return property.getValue();
	}

	@Nonnull
	public ListProperties getDefaultTextStyle() {
		@SuppressWarnings({ "unchecked" })
		ContainerProperty<ListProperties> p = (ContainerProperty<ListProperties>) props.getProperty(2229);
		return p != null ? p.getProperties() : ListProperties.DEFAULT;
	}
}
