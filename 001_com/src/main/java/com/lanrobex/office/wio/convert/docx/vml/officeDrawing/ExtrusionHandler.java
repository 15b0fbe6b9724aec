/*
 * Copies the attributes of an extrusion element onto a CT_Extrusion and passes it to the consumer
 * once the start tag has been read. Most attributes are stored as their raw strings; only
 * orientationangle, shininess and skewangle are parsed to Float. Absent attributes leave their
 * fields at the CT_Extrusion defaults, and nothing is delivered later, because the element is
 * handled as attributes only.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;

import org.xml.sax.Attributes;

public class ExtrusionHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IExtrusionConsumer {
		public void addExtrusion(CT_Extrusion s);
	}
	
	public CT_Extrusion extrusion;
	
	protected IExtrusionConsumer parentConsumer;
	public ExtrusionHandler(IExtrusionConsumer consumer) {
		super(-6, "extrusion");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		// Created once in the constructor, so each extrusion element needs its own handler
		// instance to get its own object.
		extrusion = new CT_Extrusion();
		extrusion.setTagName("extrusion");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		// Prefix of the namespace the parser registers under ID -5, used only to build the
		// qualified name of the ext attribute; every other attribute here is looked up by its bare
		// name.
		String prefix = parser.GetNameSpaceByID( -5 ).getPrefix();
		String v;
		v = attrs.getValue("autorotationcenter");
		if( v != null ) 
			extrusion.autorotationcenter = v;

		v = attrs.getValue("backdepth");
		if( v != null ) 
			extrusion.backdepth = v;

		v = attrs.getValue("brightness");
		if( v != null ) 
			extrusion.brightness = v;

		v = attrs.getValue("color");
		if( v != null ) 
			extrusion.color = v;

		v = attrs.getValue("colormode");
		if( v != null ) 
			extrusion.colormode = v;

		v = attrs.getValue("diffusity");
		if( v != null ) 
			extrusion.diffusity = v;

		v = attrs.getValue("edge");
		if( v != null ) 
			extrusion.edge = v;

		v = attrs.getValue(prefix + "ext");
		if( v != null ) 
			extrusion.ext = v;

		v = attrs.getValue("facet");
		if( v != null ) 
			extrusion.facet = v;

		v = attrs.getValue("foredepth");
		if( v != null ) 
			extrusion.foredepth = v;

		v = attrs.getValue("lightface");
		if( v != null ) 
			extrusion.lightface = v;

		v = attrs.getValue("lightharsh");
		if( v != null ) 
			extrusion.lightharsh = v;

		v = attrs.getValue("lightharsh2");
		if( v != null ) 
			extrusion.lightharsh2 = v;

		v = attrs.getValue("lightlevel");
		if( v != null ) 
			extrusion.lightlevel = v;

		v = attrs.getValue("lightlevel2");
		if( v != null ) 
			extrusion.lightlevel2 = v;

		v = attrs.getValue("lightposition");
		if( v != null ) 
			extrusion.lightposition = v;

		v = attrs.getValue("lightposition2");
		if( v != null ) 
			extrusion.lightposition2 = v;

		v = attrs.getValue("lockrotationcenter");
		if( v != null ) 
			extrusion.lockrotationcenter = v;

		v = attrs.getValue("metal");
		if( v != null ) 
			extrusion.metal = v;

		v = attrs.getValue("on");
		if( v != null ) 
			extrusion.on = v;

		v = attrs.getValue("orientation");
		if( v != null ) 
			extrusion.orientation = v;

		v = attrs.getValue("orientationangle");
		// Float.valueOf turns "45" into 45.0 and "-12.5" into -12.5; text that is not a float,
		// such as "45deg", throws NumberFormatException and ends this method before the consumer
		// is called.
		if( v != null ) 
			extrusion.orientationangle = Float.valueOf(v);

		v = attrs.getValue("plane");
		if( v != null ) 
			extrusion.plane = v;

		v = attrs.getValue("render");
		if( v != null ) 
			extrusion.render = v;

		v = attrs.getValue("rotationangle");
		// Unlike orientationangle, rotationangle is kept as the raw string with no parsing or
		// validation.
		if( v != null ) 
			extrusion.rotationangle = v;

		v = attrs.getValue("rotationcenter");
		if( v != null ) 
			extrusion.rotationcenter = v;

		v = attrs.getValue("shininess");
		// Same Float parsing and the same failure rule as orientationangle.
		if( v != null ) 
			extrusion.shininess = Float.valueOf(v);

		v = attrs.getValue("skewamt");
		if( v != null ) 
			extrusion.skewamt = v;

		v = attrs.getValue("skewangle");
		if( v != null ) 
			extrusion.skewangle = Float.valueOf(v);

		v = attrs.getValue("specularity");
		if( v != null ) 
			extrusion.specularity = v;

		v = attrs.getValue("type");
		if( v != null ) 
			extrusion.type = v;

		v = attrs.getValue("viewpoint");
		if( v != null ) 
			extrusion.viewpoint = v;

		v = attrs.getValue("viewpointorigin");
		if( v != null ) 
			extrusion.viewpointorigin = v;

		// Delivered at the start tag, after every attribute has been read; the consumer gets the
		// same object that the public extrusion field holds.
		parentConsumer.addExtrusion(extrusion);
	}
	
}
