/*
 * Collects a table's column definitions. Each gridCol child creates a new column record, appends
 * it to the list in document order and returns it to be filled. No attributes are read, and any
 * other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableGrid extends ElementRecord {

	public List<CT_TableCol> gridCol = new ArrayList<CT_TableCol>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		if("gridCol".equals(qname)){
			CT_TableCol tmp = new CT_TableCol();
			this.gridCol.add(tmp);
			return tmp;
		}else{
			throw new RuntimeException("Element 'CT_TableGrid' sholdn't have child element '"+qname+"'!");
		}
	}

}
