/*
 * Reads page setup attributes for a chart: paper size, first page number, orientation, the
 * black-and-white, draft and first-page-number flags, horizontal and vertical DPI, and copy count.
 * Every attribute is optional. A missing one leaves its field at the initializer value, and the
 * element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PageSetup extends ElementRecord{

	public long paperSize = 1;
	public long firstPageNumber = 1;
	public String orientation = "default";
	public boolean blackAndWhite = false;
	public boolean draft = false;
	public boolean useFirstPageNumber = false;
	public int horizontalDpi = 600;
	public int verticalDpi = 600;
	public long copies = 1;
	
	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		// The one variable is reused for each attribute in turn, and each read is null-checked
		// before it is parsed.
		String str;
		str = Attributes.getValue("", "paperSize");
		if(str!=null){
			paperSize = Long.parseLong(str);
		}
		str = Attributes.getValue("", "firstPageNumber");
		if(str!=null){
			firstPageNumber = Long.parseLong(str);
		}
		str = Attributes.getValue("", "orientation");
		if(str!=null){
			orientation = new String(str);
		}
		str = Attributes.getValue("", "blackAndWhite");
		if(str!=null){
			// Boolean.parseBoolean accepts "true" in any case, so "true", "TRUE" and "1" give
			// true, while "0", "false" or any other text give false.
			blackAndWhite = Boolean.parseBoolean(str) || "1".equals(str);
		}
		str = Attributes.getValue("", "draft");
		if(str!=null){
			draft = Boolean.parseBoolean(str) || "1".equals(str);
		}
		str = Attributes.getValue("", "useFirstPageNumber");
		if(str!=null){
			useFirstPageNumber = Boolean.parseBoolean(str) || "1".equals(str);
		}
		str = Attributes.getValue("", "horizontalDpi");
		if(str!=null){
			horizontalDpi = Integer.parseInt(str);
		}
		str = Attributes.getValue("", "verticalDpi");
		if(str!=null){
			verticalDpi = Integer.parseInt(str);
		}
		str = Attributes.getValue("", "copies");
		if(str!=null){
			copies = Long.parseLong(str);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PageSetup' sholdn't have child element '"+name+"'!");
	}

}
