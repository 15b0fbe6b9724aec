/*
 * Holds an embedded font keyed by typeface name, with separate byte slots for the regular, bold,
 * italic and bold-italic faces. The name is read from property 1701 of the font property set at
 * construction and becomes the resource name that InternalResource uses for equality. Each
 * has-method reports whether its slot is non-null. The getters return the stored arrays as they
 * are, possibly null.
 */
package com.lanrobex.office.powerpoint.model.objects;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;

import com.google.common.base.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class EmbedFontResource extends InternalResource {

	private byte[] regularFontData;

	private byte[] boldFontData;

	private byte[] italicFontData;

	private byte[] boldItalicFontData;

	private FontProperties fontProps;

	public EmbedFontResource(PPTContext context, @Nonnull FontProperties propsColle) {
		// 1701：字体名称属性
		super(context, Preconditions.checkNotNull(((StringProperty) propsColle.getProperty(1701)).getValue()));
		fontProps = propsColle;
	}

	public String getTypefaceName() {
		return super.getResourceName();
	}

	/**
	 * A null slot means the face is absent, and getRegularFontData then returns null.
	 */
	public boolean hasRegularFontData() {
		return regularFontData != null;
	}

	@CheckForNull
	public byte[] getRegularFontData() {
		return regularFontData;
	}

	public void setRegularFontData(byte[] regularData) {

	}

	public boolean hasBoldFontData() {
		return boldFontData != null;
	}

	@CheckForNull
	public byte[] getBoldFontData() {
		return boldFontData;
	}

	public void setBoldFontData(byte[] boldData) {
		
	}

	public boolean hasItalicFontData() {
		return italicFontData != null;
	}

	@CheckForNull
	public byte[] getItalicFontData() {
		return italicFontData;
	}

	public void setItalicFontData(byte[] italicData) {

	}

	public boolean hasBoldItalicFontData() {
		return boldItalicFontData != null;
	}

	@CheckForNull
	public byte[] getBoldItalicFontData() {
		return boldItalicFontData;
	}

	public void setBoldItalicFontData(byte[] boldItalicData) {

	}
}
