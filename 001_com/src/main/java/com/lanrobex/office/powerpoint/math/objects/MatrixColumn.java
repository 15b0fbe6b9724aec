/*
 * Holds one matrix column entry as its own property map, read through accessors that fall back to
 * defaults when a key is missing. Unlike the operator-based classes, it reads props directly, so
 * no operator needs to be set first.
 */
package com.lanrobex.office.powerpoint.math.objects;

import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.objects.ext.HorizontalAlignment;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * 矩阵的列
 */
public class MatrixColumn extends MathElem {

	private Map<String, Property> props = new HashMap<String, Property>();

	public MatrixColumn() {
	}

	public MatrixColumn(Map<String, Property> props) {
		super();
		this.props = props;
	}

	public Map<String, Property> getProps() {
		return props;
	}

	public void setProps(Map<String, Property> props) {
		this.props = props;
	}

	/**
	 * Uses put, so adding a name a second time replaces the earlier value.
	 */
	public void addProp(String name, Property property) {
		props.put(name, property);
	}

	/**
	 * An absent count key yields 1, so an entry with no properties still counts as one column.
	 */
	public IntProperty Count() {
		Property prop = getProperty(props, "count");
		if (prop != null) {
			prop = (IntProperty) prop;
		} else {
			prop = IntProperty.create(1);
		}
		return (IntProperty) prop;
	}

	public EnumProperty ColumnJc() {
		Property prop = getProperty(props, "mcJc");
		if (prop != null) {
			prop = (EnumProperty) prop;
		} else {
			prop = EnumProperty.create(HorizontalAlignment.center);
		}
		return (EnumProperty) prop;
	}
}
