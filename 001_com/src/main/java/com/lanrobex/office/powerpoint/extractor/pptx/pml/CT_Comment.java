/*
 * Models one slide comment from SAX events. The authorId, dt and idx attributes are parsed into
 * numbers and a Date, and the pos, text and extLst children are created and stored as they arrive.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Comment extends ElementRecord {

	public CT_Point2D pos;
	public stringType text;
	public CT_ExtensionListModify extLst;
	
	public long authorId;
	public Date dt;
	public long idx;
	
	public CT_Comment()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("authorId");
		// authorId is required: when it is absent, Long.parseLong receives null and throws
		// NumberFormatException, as it also does for non-numeric text; idx below behaves the same
		// way.
		authorId = Long.parseLong(attr);
		
		attr = atts.getValue("dt");
		// dt is optional and stays null when absent; DateTimeType does the parsing.
		if(attr != null)
			dt = DateTimeType.parseDateTime(attr);
		
		attr = atts.getValue("idx");
		idx = Long.parseLong(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if ("pos".equals(ns)){
			ret = pos = new CT_Point2D();
		}else if ("text".equals(ns)){
			ret = text = new stringType();
		}else if ("extLst".equals(ns)){
			ret = extLst = new CT_ExtensionListModify();
		}else{
			throw new RuntimeException("Element 'CT_Comment' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
