/*
 * Reads a control element: spid, name, showAsIcon, the relationship id and the image size come
 * from attributes, and extLst is the only allowed child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Control extends ElementRecord {

	public CT_ExtensionList extLst;
	
	public String name;
	public boolean showAsIcon = false;
	public String spid;
	public String id;				// r:id
	public int imgW;
	public int imgH;
	
	public CT_Control()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("spid");
		// spid is required: without it, new String(null) throws NullPointerException. Every other
		// attribute here is optional.
		spid = new String(attr);
		
		attr = atts.getValue("name");
		if(attr != null)
			name = new String(attr);
		
		attr = atts.getValue("showAsIcon");
		if(attr != null)
			showAsIcon = Boolean.parseBoolean(attr) || "1".equals(attr);
		
		// Looks the id up by the relationships namespace URI and local name, rather than by the
		// prefix written in the XML.
		attr = atts.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if(attr != null)
			id = new String(attr);
		
		attr = atts.getValue("imgW");
		// imgW and imgH stay 0 when absent; non-integer text makes Integer.parseInt throw
		// NumberFormatException.
		if(attr != null)
			imgW = Integer.parseInt(attr);
		
		attr = atts.getValue("imgH");
		if(attr != null)
			imgH = Integer.parseInt(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		if ("extLst".equals(ns)){
			ret = extLst = new CT_ExtensionList();
		}else{
			throw new RuntimeException("Element 'CT_Control' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
