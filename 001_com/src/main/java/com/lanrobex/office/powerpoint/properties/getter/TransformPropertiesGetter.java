/*
 * Resolves shape transform values from a TransformProperties object, falling back key by key along
 * a chain of bound getters that starts at TransformProperties.DEFAULT_GETTER, as bind and unbind
 * set it. Rotation and flips are read directly, while the eight offset and size accessors share
 * one helper that checks the width type before unwrapping.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TransformProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class TransformPropertiesGetter {

	private TransformProperties props;
	private TransformPropertiesGetter binding;

	public TransformPropertiesGetter(@Nonnull TransformProperties props) {
		this.props = props;
		binding = TransformProperties.DEFAULT_GETTER;
	}

	public void bind(TransformPropertiesGetter bind) {
		binding = bind;
	}

	public void unbind() {
		binding = TransformProperties.DEFAULT_GETTER;
	}

	/**
	 * Returns null only when no getter in the chain holds the key. Callers cast and dereference
	 * without checking, so that case throws NullPointerException, and a property of another type
	 * throws ClassCastException at the cast.
	 */
	private Property getPropertyByName(int name) {
		Property p = props.getProperty(name);
		if (p == null && binding != null) {
			p = binding.getPropertyByName(name);
		}
		return p;
	}

	public int getRotation() {
		DegreeProperty p = (DegreeProperty)getPropertyByName(2001);
		return p.getValue();
	}

	public boolean isHorizontalFlip() {
		BooleanProperty p = (BooleanProperty)getPropertyByName(2002);
		return p.equals(BooleanProperty.TRUE);
	}

	public boolean isVerticalFlip() {
		BooleanProperty p = (BooleanProperty)getPropertyByName(2003);
		return p.equals(BooleanProperty.TRUE);
	}

	private int getEMUSWidth(int name) {
		WidthProperty p = (WidthProperty)getPropertyByName(name);
		// Throws IllegalArgumentException when the width type is not 2, so a width stored in
		// another form is rejected, not converted.
		Preconditions.checkArgument(p.getType() == 2);
		return p.getValue();
	}

	public int getOffsetX() {
		return getEMUSWidth(2004);
	}

	public int getOffsetY() {
		return getEMUSWidth(2005);
	}

	public int getWidth() {
		return getEMUSWidth(2006);
	}

	public int getHeight() {
		return getEMUSWidth(2007);
	}

	public int getChildOffsetX() {
		return getEMUSWidth(2008);
	}

	public int getChildOffsetY() {
		return getEMUSWidth(2009);
	}

	public int getChildWidth() {
		return getEMUSWidth(2010);
	}

	public int getChildHeight() {
		return getEMUSWidth(2011);
	}

}
