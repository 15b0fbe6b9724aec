/*
 * Builds the non-visual part of a content part element. Attributes are ignored. Each of three
 * recognized child names creates a new record, stores it in the matching field and returns it so
 * the parser can fill it next.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml2010.CT_NonVisualInkContentPartProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ApplicationNonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ContentPartNonVisual extends ElementRecord {	
	
   //成员
	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualInkContentPartProperties cNvContentPartPr;
	public CT_ApplicationNonVisualDrawingProps nvPr;

	public void setAttributes(Attributes attrs) throws SAXException{}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		ElementRecord result = null;
		// Each branch needs both the local name and the namespace to match. A repeated child
		// replaces the earlier record, so only the last one is kept.
		if("cNvPr".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			this.cNvPr = new CT_NonVisualDrawingProps();
			result = this.cNvPr;
		}
		else if("cNvContentPartPr".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			this.cNvContentPartPr = new CT_NonVisualInkContentPartProperties();
			result = this.cNvContentPartPr;
		}
		else if("nvPr".equals(local) && uriEqual("http://schemas.microsoft.com/office/powerpoint/2010/main",uri))
		{
			this.nvPr = new CT_ApplicationNonVisualDrawingProps();
			result = this.nvPr;
		}
		else
		{
			// Any other child name, or a known name in another namespace, stops parsing with an
			// unchecked exception.
			throw new RuntimeException("Element 'CT_ContentPartNonVisual' sholdn't have child element '" + local + "'!");
		}
		return result;
	}

	/**
	 * Passes a null namespace, so whether a child matches depends on how uriEqual treats null.
	 */
	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
