/*
 * Collects a list of formatting entries, one per pivotFmt child, in document order; it reads no
 * attributes and rejects any other child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PivotFmts extends ElementRecord{

	public List<CT_PivotFmt> pivotFmt = new ArrayList<CT_PivotFmt>();
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each matching child adds a new entry and returns it, and the list itself is never
		// replaced.
		if("pivotFmt".equals(name)){
			CT_PivotFmt element = new CT_PivotFmt();
			pivotFmt.add(element);
			return element;
		}else{
			throw new RuntimeException("Element 'CT_PivotFmts' sholdn't have child element '"+name+"'!");
		}
		
	}

}
