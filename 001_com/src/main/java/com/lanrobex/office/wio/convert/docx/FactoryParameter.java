package com.lanrobex.office.wio.convert.docx;

import java.util.Map;

/**
 * What a VML shape hands to the property factories beside its own attributes: which VML element
 * it is, and the element's own values by name (arc size, points, angles...), or null.
 */
public class FactoryParameter {

	/** The VML elements that make shapes. */
	public enum VmlType {
		CT_Shape_Preset, CT_Shape_Custom, CT_Rect, CT_RoundRect, CT_Oval, CT_Line, CT_PolyLine,
		CT_Curve, CT_Arc, CT_Image, CT_Group
	}

	private final VmlType vmlType;
	private final Map<String, Object> params;

	public FactoryParameter(VmlType vmlType, Map<String, Object> params) {
		this.vmlType = vmlType;
		// The map is stored as given, not copied, and may be null; later changes to it show here.
		this.params = params;
	}

	public VmlType getVmlType() {
		return vmlType;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
