/*
 * Turns numeric paragraph property ids into typed values, leaving the lookup to the subclass's
 * getProperty. Each accessor fetches one id and casts it to the expected property class. Most
 * dereference the result without a null check, so a missing property surfaces as a
 * NullPointerException. The width accessors that call Preconditions.checkState throw
 * IllegalStateException when the stored type is not 2.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;

import com.google.common.base.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class ParagraphPropertiesGetterBase {

	@SuppressWarnings("unchecked")
	private <T extends Property> T getPropertyByName(int name) {
		T p = (T) getProperty(name);
		return p;
	}

	@Nonnull
	public int getLeftMargin() {
		WidthProperty p = getPropertyByName(201);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public int getRightMargin() {
		WidthProperty p = getPropertyByName(202);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public int getListLevel() {
		// The list level is the only accessor here with a default: a missing property gives 0.
		IntProperty p = getPropertyByName(203);
		return p == null ? 0 : p.getValue();
	}

	@Nonnull
	public int getFirstLineIndent() {
		WidthProperty p = getPropertyByName(204);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public ParagraphStyle.Alignment getAlignment() {
		EnumProperty<ParagraphStyle.Alignment> p = getPropertyByName(205);
		return p.getValue();
	}

	@Nonnull
	public int getDefaultTabSpace() {
		WidthProperty p = getPropertyByName(206);
		Preconditions.checkState(p.getType() == 2);
		return p.getValue();
	}

	@Nonnull
	public boolean isRightToLeft() {
		BooleanProperty p = getPropertyByName(207);
		return p.getBooleanValue();
	}

	@Nonnull
	public boolean isEastAsianLineBreak() {
		BooleanProperty p = getPropertyByName(208);
		return p.getBooleanValue();
	}

	@Nonnull
	public ParagraphStyle.TextAlignment getFontAlignment() {
		EnumProperty<ParagraphStyle.TextAlignment> p = getPropertyByName(209);
		return p.getValue();
	}

	@Nonnull
	public boolean isLatinLineBreak() {
		BooleanProperty p = getPropertyByName(210);
		return p.getBooleanValue();
	}

	@Nonnull
	public boolean isHangingPunctuation() {
		BooleanProperty p = getPropertyByName(211);
		return p.getBooleanValue();
	}

	@Nonnull
	public int getLineSpacingType() {
		WidthProperty p = getPropertyByName(212);
		return p.getType();
	}

	@Nonnull
	public int getLineSpacing() {
		WidthProperty p = getPropertyByName(212);
		return p.getValue();
	}

	@Nonnull
	public int getSpaceBeforeType() {
		WidthProperty p = getPropertyByName(213);
		return p.getType();
	}

	@Nonnull
	public int getSpaceBefore() {
		WidthProperty p = getPropertyByName(213);
		return p.getValue();
	}

	@Nonnull
	public int getSpaceAfterType() {
		WidthProperty p = getPropertyByName(214);
		return p.getType();
	}

	@Nonnull
	public int getSpaceAfter() {
		WidthProperty p = getPropertyByName(214);
		return p.getValue();
	}

	@Nonnull
	public int getTextBulletColor(ColorScheme scheme) {
		ColorProperty p = getPropertyByName(215);
		return p.getARGB(scheme);
	}

	@Nonnull
	public boolean isTextBulletSizeFollowText() {
		WidthProperty p = getPropertyByName(216);
		return p.isFollowText();
	}

	@Nonnull
	public int getTextBulletSizeType() {
		WidthProperty p = getPropertyByName(216);
		return p.getType();
	}

	@Nonnull
	public int getTextBulletSize() {
		WidthProperty p = getPropertyByName(216);
		return p.getValue();
	}

	@Nonnull
	public boolean isTextBulletTypefaceFollowText() {
		// The container itself is dereferenced directly, but an empty one counts as the bullet
		// font not following the text.
		ContainerProperty<FontProperties> p = getPropertyByName(217);
		FontProperties fp = p.getProperties();
		return fp != null ? fp.isFollowText() : false;
	}

	/**
	 * Null when the container is empty or its font properties hold no string under 1701.
	 */
	@CheckForNull
	public String getTextBulletTypeface() {
		ContainerProperty<FontProperties> p = getPropertyByName(217);
		FontProperties fp = p.getProperties();
		if (fp == null) {
			return null;
		}
		StringProperty s = (StringProperty) fp.getProperty(1701);
		return s != null ? s.getValue() : null;
	}

	@Nonnull
	public TextBulletProperty getTextBullet() {
		return getPropertyByName(218);
	}

	@Nonnull
	public TabsProperty getTabList() {
		return getPropertyByName(219);
	}

	/**
	 * Unlike most accessors, this one and the next tolerate a missing container and return null.
	 */
	@CheckForNull
	public SpanProperties getDefaultSpanProperties() {
		@SuppressWarnings({ "unchecked" })
		ContainerProperty<SpanProperties> p = getPropertyByName(220);
		return p != null ? p.getProperties() : null;
	}

	@CheckForNull
	public ParagraphProperties getEndParagraphProperties() {
		@SuppressWarnings({ "unchecked" })
		ContainerProperty<ParagraphProperties> p = getPropertyByName(221);
		return p != null ? p.getProperties() : null;
	}

	/**
	 * Returns null when no value is found. Subclasses decide where to look, for example their own
	 * properties first and then a fallback.
	 */
	@Nullable
	protected abstract Property getProperty(int name);
}
