/*
 * Holds a table background style taken from four possible children: fill, fillRef, effect and
 * effectRef. Each is created when its element appears, and the element's attributes are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableBackgroundStyle extends ElementRecord{
	
	public CT_FillProperties fill;
	public CT_StyleMatrixReference fillRef;
	public CT_EffectProperties effect;
	public CT_StyleMatrixReference effectRef;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		 if ("fill".equals(elementName))
         {
             fill = new CT_FillProperties();
             return fill;
         }
         else if ("fillRef".equals(elementName))
         {
             // fillRef and effectRef share the CT_StyleMatrixReference type, but each gets its own
             // instance with its own idx. A repeated child replaces the earlier record, and any
             // other name throws.
             fillRef = new CT_StyleMatrixReference();
             return fillRef;
         }
         else if ("effect".equals(elementName))
         {
             effect = new CT_EffectProperties();
             return effect;
         }
         else if ("effectRef".equals(elementName))
         {
             effectRef = new CT_StyleMatrixReference();
             return effectRef;
         }
         else
         {
             throw new RuntimeException("Element 'CT_TableBackgroundStyle' sholdn't have child element '" + elementName + "'!");
         }
	}

}
