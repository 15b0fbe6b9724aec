/*
 * Builds a CT_GradientStop from a gs element. StartParsingTag stores the pos attribute, and each
 * color child is parsed by the matching color handler, which calls back one of the add methods to
 * append the color to gs. The stop is given to the IGradientStopConsumer in OnTagEnd, after all
 * its children have been seen. Six color elements are recognised: scrgbClr, srgbClr, hslClr,
 * sysClr, schemeClr and prstClr.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GradientStopHandler extends OOXMLFixedTagWithChildrenHandler
	implements ScRgbColorHandler.IScRgbColorConsumer, SRgbColorHandler.ISRgbColorConsumer,
	HslColorHandler.IHslColorConsumer, SystemColorHandler.ISystemColorConsumer, 
	SchemeColorHandler.ISchemeColorConsumer, PresetColorHandler.IPresetColorConsumer {
	
	private IGradientStopConsumer parentConsumer;
	private CT_GradientStop gs;
	
	public GradientStopHandler(IGradientStopConsumer parent) {
		super(-1000, "gs");
		
		parentConsumer = parent;
		gs = new CT_GradientStop();
		gs.setTagName("gs");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		// Delivering the stop at the end means the consumer receives it together with its color
		// children.
		parentConsumer.addGradientStop(gs);
	}

	@Override
	public void StartParsingTag(String tagName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, atts, parser);
		
		// pos is kept as the raw attribute string and is not converted to a number. Without it,
		// the stop is still built and passed on.
		String val = atts.getValue("pos");
		if(val != null) {
			gs.pos = val;
		}
					
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String raw,
			Attributes atts) throws SAXException {
		// Matching uses the local name that StripTagName leaves after removing the prefix of the
		// namespace under id -1000.
		String chars = this.StripTagName(raw, parser.GetNameSpaceByID(-1000));
		
		if("scrgbClr".equals(chars)) {			
			StartAndPushHandler(new ScRgbColorHandler(this), parser, raw, atts);
		} else if("srgbClr".equals(chars)) {
			StartAndPushHandler(new SRgbColorHandler(this), parser, raw, atts);
		} else if("hslClr".equals(chars)) {
			StartAndPushHandler(new HslColorHandler(this), parser, raw, atts);
		} else if("sysClr".equals(chars)) {
			StartAndPushHandler(new SystemColorHandler(this), parser, raw, atts);
		} else if("schemeClr".equals(chars)) {
			StartAndPushHandler(new SchemeColorHandler(this), parser, raw, atts);
		} else if("prstClr".equals(chars)) {
			StartAndPushHandler(new PresetColorHandler(this), parser, raw, atts);
		} else {
			// Any other child goes to StartUnknownTag and adds nothing to gs.
			parser.StartUnknownTag();
		}
	}	
	
	@Override
	public void addScRgbColor(CT_ScRgbColor prop) {
		// All six color callbacks append to the same gs object, so a stop with several color
		// children keeps every one of them in arrival order.
		gs.appendMember(prop);
	}

	@Override
	public void addSRgbColor(CT_SRgbColor prop) {
		gs.appendMember(prop);
	}

	@Override
	public void addHslColor(CT_HslColor prop) {
		gs.appendMember(prop);
	}

	@Override
	public void addSystemColor(CT_SystemColor prop) {
		gs.appendMember(prop);
	}

	@Override
	public void addSchemeColor(CT_SchemeColor prop) {
		gs.appendMember(prop);
	}

	@Override
	public void addPresetColor(CT_PresetColor prop) {
		gs.appendMember(prop);
	}

	public static interface IGradientStopConsumer {
		public void addGradientStop(CT_GradientStop stop);
	}
}
