/*
 * Reads the attributes of a stroke-child VML element into one CT_StrokeChild and hands it to the
 * parent consumer as soon as the start tag is parsed. The namespace and tag name come from the
 * constructor, so one class serves whichever stroke-child tag its creator names. Each attribute
 * that is present is copied as a string, except miterlimit, which is parsed to a number. An absent
 * attribute leaves the model's field as it was.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_StrokeChild;

import java.math.BigDecimal;

import org.xml.sax.Attributes;

public class StrokeChildHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	/**
	 * Receives the filled model; it must be non-null when StartParsingTag runs, because that
	 * method ends by calling it.
	 */
	protected IStrokeChildConsumer parentConsumer;
	
	/**
	 * Created once per handler, so every StartParsingTag call on this instance fills and passes on
	 * the same object.
	 */
	public CT_StrokeChild strokeChild = new CT_StrokeChild();
	
	public StrokeChildHandler(int namespaceID, String aTagName) {
		super(namespaceID,aTagName);
		
		strokeChild.setTagName(aTagName);
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		String v;
		v = atts.getValue("althref");
		if(v!=null)
			strokeChild.althref = v;
		
		v = atts.getValue("color");
		if(v!=null)
			strokeChild.color = v;
		
		v = atts.getValue("color2");
		if(v!=null)
			strokeChild.color2 = v;
		
		v = atts.getValue("dashstyle");
		if(v!=null)
			strokeChild.dashstyle = v;
		
		v = atts.getValue("endarrow");
		if(v!=null)
			strokeChild.endarrow = v;
		
		v = atts.getValue("endarrowlength");
		if(v!=null)
			strokeChild.endarrowlength = v;
		
		v = atts.getValue("endarrowwidth");
		if(v!=null)
			strokeChild.endarrowwidth = v;
		
		v = atts.getValue("endcap");
		if(v!=null)
			strokeChild.endcap = v;
		
		v = atts.getValue("filltype");
		if(v!=null)
			strokeChild.filltype = v;
		
		v = atts.getValue("forcedash");
		if(v!=null)
			strokeChild.forcedash = v;
		
		v = atts.getValue("href");
		if(v!=null)
			strokeChild.href = v;
		
		v = atts.getValue("imagealignshape");
		if(v!=null)
			strokeChild.imagealignshape = v;
		
		v = atts.getValue("imageaspect");
		if(v!=null)
			strokeChild.imageaspect = v;
		
		v = atts.getValue("imagesize");
		if(v!=null)
			strokeChild.imagesize = v;
		
		v = atts.getValue("insetpen");
		if(v!=null)
			strokeChild.insetpen = v;
		
		v = atts.getValue("joinstyle");
		if(v!=null)
			strokeChild.joinstyle = v;
		
		v = atts.getValue("linestyle");
		if(v!=null)
			strokeChild.linestyle = v;
		
		v = atts.getValue("miterlimit");
		// Parsed through a double, so "8" becomes a BigDecimal of 8.0 by way of Double.toString. A
		// non-numeric value throws NumberFormatException out of this method before the consumer is
		// called.
		if(v!=null)
			strokeChild.miterlimit = BigDecimal.valueOf(Double.parseDouble(v));
		
		v = atts.getValue("on");
		if(v!=null)
			strokeChild.on = v;
		
		v = atts.getValue("opacity");
		if(v!=null)
			strokeChild.opacity = v;
		
		v = atts.getValue("src");
		if(v!=null)
			strokeChild.src = v;
		
		v = atts.getValue("startarrow");
		if(v!=null)
			strokeChild.startarrow = v;
		
		v = atts.getValue("startarrowlength");
		if(v!=null)
			strokeChild.startarrowlength = v;
		
		v = atts.getValue("startarrowwidth");
		if(v!=null)
			strokeChild.startarrowwidth = v;
		
		v = atts.getValue("title");
		if(v!=null)
			strokeChild.title = v;
		
		v = atts.getValue("weight");
		if(v!=null)
			strokeChild.weight = v;
		
		// The ext attribute is looked up under the prefix the parser holds for namespace -5 joined
		// with "ext", so it is found only when the document uses that same prefix.
		String vmlPrefix = parser.GetNameSpaceByID(-5).getPrefix(); 
		v = atts.getValue(vmlPrefix+"ext");
		if(v!=null)
			strokeChild.ext = v;
		
		// Delivery happens here at the start tag, after every attribute above has been copied.
		parentConsumer.addStrokeChild(strokeChild);
	}
	
	public interface IStrokeChildConsumer
	{
		void addStrokeChild(CT_StrokeChild strokeChild);
	}
}
