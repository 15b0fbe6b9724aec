/*
 * Copies up to five optional on/off attributes of a track-changes view element, each looked up in
 * the WordprocessingML namespace. Every value stays as raw text, not turned into a boolean, and
 * any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TrackChangesView">
 * <attribute name="markup" type="ST_OnOff" />
 * <attribute name="comments" type="ST_OnOff" />
 * <attribute name="insDel" type="ST_OnOff" />
 * <attribute name="formatting" type="ST_OnOff" />
 * <attribute name="inkAnnotations" type="ST_OnOff" />
 * </complexType>
 */
public class CT_TrackChangesView extends ElementRecord {
	/**
	 * Each of these five fields is null when its attribute is missing, so null means absent; a
	 * present value keeps its exact text.
	 */
	public String markup=null;
	public String comments=null;
	public String insDel=null;
	public String formatting=null;
	public String inkAnnotations=null;

	public CT_TrackChangesView() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Each attribute is tested for null before copying, so any subset may appear without
		// error; tmp is reused for all five lookups.
		String tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","markup");
		if (tmp!=null){
			markup=new String(tmp);
		}
		tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","comments");
		if (tmp!=null){
			comments=new String(tmp);
		}
		tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","insDel");
		if (tmp!=null){
			insDel=new String(tmp);
		}
		tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","formatting");
		if (tmp!=null){
			formatting=new String(tmp);
		}
		tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","inkAnnotations");
		if (tmp!=null){
			inkAnnotations=new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TrackChangesView' sholdn't have child element '"+localName+"'!");
	}

}
