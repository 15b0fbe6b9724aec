/*
 * Represents one named table style, with two string attributes and a set of region styles; every
 * region is a CT_TablePartStyle except the background and the extension list. Each recognised
 * child name creates a new record, stores it in the field of the same name and returns it to be
 * populated. A second occurrence of a name replaces the first. Any unrecognised child throws a
 * RuntimeException, so the element must contain only these names.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableStyle extends ElementRecord {

	/**
	 * Both attributes are copied from the SAX attributes into new String objects.
	 */
	public String styleId;
	public String styleName;
	
	public CT_TablePartStyle band1H; 
	public CT_TablePartStyle band1V; 
	public CT_TablePartStyle band2H; 
	public CT_TablePartStyle band2V; 
	public CT_OfficeArtExtensionList extLst; 
	public CT_TablePartStyle firstCol; 
	public CT_TablePartStyle firstRow; 
	public CT_TablePartStyle lastCol; 
	public CT_TablePartStyle lastRow; 
	public CT_TablePartStyle neCell; 
	public CT_TablePartStyle nwCell; 
	public CT_TablePartStyle seCell; 
	public CT_TableBackgroundStyle tblBg; 
	public CT_TablePartStyle swCell; 
	public CT_TablePartStyle wholeTbl; 
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String tmp = attributes.getValue("styleId");
		// new String(null) throws NullPointerException, so when styleId or styleName is absent,
		// parsing stops here.
		this.styleId =  new String(tmp);
		tmp = attributes.getValue("styleName");
		this.styleName = new String(tmp);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qname) {
		// The names tested are all distinct, so each child maps to exactly one field and the order
		// of the branches does not change the result.
		if("tblBg".equals(qname)){
			this.tblBg = new CT_TableBackgroundStyle();
			return this.tblBg;
		} else if ("wholeTbl".equals(qname)) {
			this.wholeTbl = new CT_TablePartStyle();
			return this.wholeTbl;
		} else if ("band1H".equals(qname)) {
			this.band1H = new CT_TablePartStyle();
			return this.band1H;
		} else if ("band2H".equals(qname)) {
			this.band2H = new CT_TablePartStyle();
			return this.band2H;
		} else if ("band1V".equals(qname)) {
			this.band1V = new CT_TablePartStyle();
			return this.band1V;
		} else if ("band2V".equals(qname)) {
			this.band2V = new CT_TablePartStyle();
			return this.band2V;
		} else if ("lastCol".equals(qname)) {
			this.lastCol = new CT_TablePartStyle();
			return this.lastCol;
		} else if ("firstCol".equals(qname)) {
			this.firstCol = new CT_TablePartStyle();
			return this.firstCol;
		} else if ("lastRow".equals(qname)) {
			this.lastRow = new CT_TablePartStyle();
			return this.lastRow;
		} else if ("seCell".equals(qname)) {
			this.seCell = new CT_TablePartStyle();
			return this.seCell;
		} else if ("swCell".equals(qname)) {
			this.swCell = new CT_TablePartStyle();
			return this.swCell;
		} else if ("firstRow".equals(qname)) {
			this.firstRow = new CT_TablePartStyle();
			return this.firstRow;
		} else if ("neCell".equals(qname)) {
			this.neCell = new CT_TablePartStyle();
			return this.neCell;
		} else if ("nwCell".equals(qname)) {
			this.nwCell = new CT_TablePartStyle();
			return this.nwCell;
		} else if ("extLst".equals(qname)) {
			this.extLst = new CT_OfficeArtExtensionList();
			return this.extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_TableStyle' sholdn't have child element '"
							+ qname + "'!");
		}
	}

}
