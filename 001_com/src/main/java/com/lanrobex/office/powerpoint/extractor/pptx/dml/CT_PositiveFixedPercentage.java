/*
 * Holds an integer percentage read from the val attribute, together with the colour transform type
 * passed to its only constructor.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PositiveFixedPercentage extends ElementRecord {
	// attributes
	//     The val attribute defines a percentage value.
	//     val属性定义了一个百分比值。
	public int val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// val is required: missing or non-integer text makes Integer.parseInt throw
		// NumberFormatException.
		this.val = Integer.parseInt(attributes.getValue("val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		throw new RuntimeException("Element 'CT_PositiveFixedPercentage' sholdn't have child element '" + elementName + "'!");
	}

    /**
     * Set only by the constructor; setAttributes leaves it untouched.
     */
    public ColorTransformEnum type;
    
    public CT_PositiveFixedPercentage(ColorTransformEnum type) {
        this.type = type;
    }
}
