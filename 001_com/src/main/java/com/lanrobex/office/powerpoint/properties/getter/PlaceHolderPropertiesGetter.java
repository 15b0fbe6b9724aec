/*
 * Reads placeholder settings by numeric id from a single PlaceHolderProperties, with no fallback
 * source. Missing type, size and index come back as null, while the horizontal and custom-prompt
 * flags default to true when absent.
 */
package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;

import javax.annotation.CheckForNull;

public class PlaceHolderPropertiesGetter {

	private PlaceHolderProperties props;

	public PlaceHolderPropertiesGetter(PlaceHolderProperties props) {
		super();
		this.props = props;
	}

	@CheckForNull
	public PlaceHolderStyle.Type getType() {
		// The unchecked cast expects id 2101 to hold an EnumProperty of PlaceHolderStyle.Type; any
		// other class fails with ClassCastException at this assignment.
		@SuppressWarnings("unchecked")
		EnumProperty<PlaceHolderStyle.Type> p = (EnumProperty<PlaceHolderStyle.Type>) props.getProperty(2101);
		return p != null ? p.getValue() : null;
	}

	public boolean isHorizontal() {
		BooleanProperty p = (BooleanProperty) props.getProperty(2102);
		return p != null ? p.getBooleanValue() : true;
	}

	@CheckForNull
	public Integer getIndex() {
		IntProperty p = (IntProperty) props.getProperty(2103);
		return p != null ? p.getValue() : null;
	}

	@CheckForNull
	public PlaceHolderStyle.Size getSize() {
		@SuppressWarnings("unchecked")
		EnumProperty<PlaceHolderStyle.Size> p = (EnumProperty<PlaceHolderStyle.Size>) props.getProperty(2104);
		return p != null ? p.getValue() : null;
	}

	public boolean hasCustomPrompt() {
		BooleanProperty p = (BooleanProperty) props.getProperty(2105);
		return p != null ? p.getBooleanValue() : true;
	}
}
