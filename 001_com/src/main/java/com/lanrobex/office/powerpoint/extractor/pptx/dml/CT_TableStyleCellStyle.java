/*
 * Holds the cell-level part of a table style: border, fill, fill reference and 3D settings arrive
 * as child elements. Each is created on demand, stored and returned to be filled. No attributes
 * are read, and unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableStyleCellStyle extends ElementRecord {

	public CT_FillProperties fill; 
	public CT_StyleMatrixReference fillRef; 
	public CT_TableCellBorderStyle tcBdr; 
	public CT_Cell3D cell3D;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		// A repeated child overwrites its field, keeping only the last record.
		if("tcBdr".equals(qname)){
			this.tcBdr = new CT_TableCellBorderStyle();
			return this.tcBdr;
		} else if ("fill".equals(qname)) {
			this.fill = new CT_FillProperties();
			return this.fill;
		} else if ("fillRef".equals(qname)) {
			this.fillRef = new CT_StyleMatrixReference();
			return this.fillRef;
		} else if ("cell3D".equals(qname)) {
			this.cell3D = new CT_Cell3D();
			return this.cell3D;
		} else {
			throw new RuntimeException(
					"Element 'CT_TableStyleCellStyle' sholdn't have child element '"
							+ qname + "'!");
		}
	}

}
