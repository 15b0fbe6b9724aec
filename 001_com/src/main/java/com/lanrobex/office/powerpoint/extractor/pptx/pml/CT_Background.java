/*
 * Holds a slide background read from SAX events. bgPr or bgRef is created on demand as the
 * matching child element arrives, and the bwMode attribute overrides the default of "white" set in
 * the constructor.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Background extends ElementRecord {

	public CT_BackgroundProperties bgPr;
	public CT_StyleMatrixReference bgRef;
	
	public String bwMode;
	
	public CT_Background()
	{
		bwMode = "white";
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("bwMode");
		// Left at "white" when the attribute is absent, so readers never see null here.
		if(attr != null)
			bwMode = new String(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		
		if("bgPr".equals(ns)){
			ret = bgPr = new CT_BackgroundProperties();
		}else if("bgRef".equals(ns)){
			ret = bgRef = new CT_StyleMatrixReference();
		}else{
			throw new RuntimeException("Element 'CT_Background' sholdn't have child element '"+ns+"'!");
		}
		
		return ret;
	}

}
