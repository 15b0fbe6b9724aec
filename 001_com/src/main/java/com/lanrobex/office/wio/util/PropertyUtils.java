/*
 * Compares and looks up span properties, falling back to SpanProperties.DEFAULTS when a span does
 * not set a value.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesBase;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;

public class PropertyUtils {

	public static boolean IsPropertyEqual(ElementProperties prop1, ElementProperties prop2,
			int propId) {
		// Two sets are equal when both lack the property, or both have it and p2.equals(p1); a
		// property present in only one set counts as different.
		boolean bState = true;
		Property p1 = prop1.getProperty(propId);
		Property p2 = prop2.getProperty(propId);
		if (p1 != null) {
			if (p2 != null) {
				if (!p2.equals(p1)) {
					bState = false;
				}
			} else {
				bState = false;
			}
		} else {
			if (p2 != null) {
				bState = false;
			}
		}

		return bState;
	}
	
	private static Property getProperty(final int propName, final ElementPropertiesBase prop1, final ElementPropertiesBase prop2){
		Property prop = null;
		if(prop1!=null){
			prop = prop1.getProperty(propName);
		}
		// Returns the first set's value when present, otherwise the second's; either set may be
		// null.
		if(prop==null && prop2!=null){
			prop = prop2.getProperty(propName);
		}
		return prop;
	}

	public static int  getUnderline(ElementProperties spanprop){
		// 106: underline
		IntProperty ip = (IntProperty)getProperty(106, spanprop, SpanProperties.DEFAULTS);
		return ip.getValue();
	}
	
	public static int  getUnderlineColor(ElementProperties spanprop){
		// 113: underline color, 108: text color
		ColorProperty cp = (ColorProperty)spanprop.getProperty(113);
		// An explicit underline color (113) wins unless it is missing or auto; otherwise the text
		// color (108) is used, from the span or the defaults.
		if(cp==null || cp.isAuto()){
			cp = (ColorProperty)getProperty(108, spanprop, SpanProperties.DEFAULTS);
		}
		// -16777216 is 0xFF000000, opaque black in ARGB, and is returned when the chosen color is
		// auto.
		int argb = -16777216;
		if(!cp.isAuto()){
			argb = cp.getARGB();
		}
		return argb;
	}
}
