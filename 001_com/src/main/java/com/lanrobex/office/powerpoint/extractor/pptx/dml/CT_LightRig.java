/*
 * Reads a light rig's rig and dir attributes as strings, and its optional rot child as sphere
 * coordinates.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LightRig extends ElementRecord{
	
	public String rig;
	public String dir;
	
	public CT_SphereCoords rot;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String temp = null;
		// Both attributes are treated as required: if either is missing, getValue returns null and
		// new String(null) throws a NullPointerException.
		temp = attributes.getValue("rig");
		rig = new String(temp);
		
		temp = attributes.getValue("dir");
		dir = new String(temp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord temp = null;
		if("rot".equals(name)){
			rot = new CT_SphereCoords();
			temp = rot;
		}else{
			throw new RuntimeException("Element 'CT_"+"LightRig"+"' sholdn't have child element '"+name+"'!");
		}
		return temp;
	}

}
