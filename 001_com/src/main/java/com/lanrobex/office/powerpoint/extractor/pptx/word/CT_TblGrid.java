/*
 * Describes a table's column grid: each gridCol child is appended to gridCol in document order,
 * and a tblGridChange child is kept as one record that is replaced if it repeats. No attributes
 * are read, and any other child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TblGrid extends ElementRecord {
	public List<CT_TblGridCol> gridCol = new ArrayList<CT_TblGridCol>();
	public CT_TblGridChange tblGridChange;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord tmp;
		
		// The size of gridCol equals the number of gridCol elements seen, so three declared
		// columns give a size of three.
		if("gridCol".equals(name)) {
			CT_TblGridCol tmpObj;
			tmpObj = new CT_TblGridCol();
			tmp = tmpObj;
			gridCol.add(tmpObj);
		} else if("tblGridChange".equals(name)) {
			tblGridChange = new CT_TblGridChange();
			tmp = tblGridChange;
		} else {
			throw new RuntimeException("Element 'CT_TblGrid' sholdn't have child element '" + name + "'!");
		}
		
		return tmp;
	}
}
