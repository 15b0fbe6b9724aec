/*
 * Reads seven locking flags of a group shape from its attributes: grouping, ungrouping, selection,
 * rotation, aspect, move and resize. It accepts only an extLst child. Each flag keeps its false
 * default unless its attribute is present, and a present value counts as true only for "true" in
 * any letter case or "1".
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupLocking extends ElementRecord{
	public boolean noGrp = false;
	public boolean noUngrp = false;
	public boolean noSelect = false;
	public boolean noRot = false;
	public boolean noChangeAspect = false;
	public boolean noMove = false;
	public boolean noResize = false;
	public CT_OfficeArtExtensionList extLst;
	
	public CT_GroupLocking(){
	}
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmpValue;
		tmpValue=attributes.getValue("noGrp");
		if(tmpValue!=null)
			noGrp=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
		tmpValue=attributes.getValue("noUngrp");
		if(tmpValue!=null)
			noUngrp=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
		tmpValue=attributes.getValue("noSelect");
		if(tmpValue!=null)
			noSelect=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
		tmpValue=attributes.getValue("noRot");
		if(tmpValue!=null)
			noRot=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
		tmpValue=attributes.getValue("noChangeAspect");
		if(tmpValue!=null)
			noChangeAspect=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
		tmpValue=attributes.getValue("noMove");
		if(tmpValue!=null)
			noMove=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
		tmpValue=attributes.getValue("noResize");
		if(tmpValue!=null)
			noResize=Boolean.parseBoolean(tmpValue)||"1".equals(tmpValue);
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if("extLst".equals(localName))
		{
			extLst=new CT_OfficeArtExtensionList();
			return extLst;
		}
		// Any child other than extLst ends up here. A repeated extLst instead replaces the earlier
		// record.
		throw new RuntimeException("Element 'CT_GroupLocking' sholdn't have child element '" + localName + "'!");
	}

}
