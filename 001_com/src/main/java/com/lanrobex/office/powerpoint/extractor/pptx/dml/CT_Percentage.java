/*
 * Holds an integer percentage read from the val attribute, tagged with the colour transform type
 * supplied at construction.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.properties.ext.ColorTransformEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Percentage extends ElementRecord {
	// attributes
	//     val值定义了一个百分比的值。
	public int val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException{
		// val is required: missing or non-integer text makes Integer.parseInt throw
		// NumberFormatException.
		this.val = Integer.parseInt(attributes.getValue("val"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName){
		throw new RuntimeException("Element 'CT_Percentage' sholdn't have child element '" + elementName + "'!");
	}

    public ColorTransformEnum type;
    
    /**
     * This is the only constructor, so every instance must be given its type when it is created;
     * setAttributes never changes the type.
     */
    public CT_Percentage(ColorTransformEnum type) {
        this.type = type;
    }
}
