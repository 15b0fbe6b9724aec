/*
 * Builds a table record from its children. tblPr and tblGrid fill single fields, and tr children
 * are collected as rows. No attributes are read, and any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Table extends ElementRecord {
	public CT_TableProperties tblPr;
	public CT_TableGrid tblGrid;
	
	/**
	 * Rows are appended in document order. The list starts empty, so a table without tr children
	 * yields an empty list rather than null.
	 */
	public List<CT_TableRow> tr = new ArrayList<CT_TableRow>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		if ("tblPr".equals(elementName)) 
        {
            tblPr = new CT_TableProperties();
            return tblPr;
        }
        else if ("tblGrid".equals(elementName)) 
        {
            tblGrid = new CT_TableGrid();
            return tblGrid;
        }
        else if ("tr".equals(elementName)) 
        {
            CT_TableRow row = new CT_TableRow();
            tr.add(row);
            return row;
        }
        else 
        {
            throw new RuntimeException("Element 'CT_Table' sholdn't have child element '" + elementName + "'!");
        }
	}

}
