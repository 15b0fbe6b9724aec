/*
 * Collects the colour children of a solidFill element into a CT_SolidColorFillProperties. Each
 * recognised colour element gets its own handler, whose result comes back through the matching add
 * method and is appended. The finished object goes to the parent consumer when solidFill ends.
 * Unlike the wml handlers, element names are resolved against the namespace with ID -1000, which
 * is also passed to the super constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_HslColor;
import com.lanrobex.office.opc.dml.CT_PresetColor;
import com.lanrobex.office.opc.dml.CT_SRgbColor;
import com.lanrobex.office.opc.dml.CT_ScRgbColor;
import com.lanrobex.office.opc.dml.CT_SchemeColor;
import com.lanrobex.office.opc.dml.CT_SolidColorFillProperties;
import com.lanrobex.office.opc.dml.CT_SystemColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SolidColorFillPropertiesHandler extends
		OOXMLFixedTagWithChildrenHandler implements
		ScRgbColorHandler.IScRgbColorConsumer,
		SRgbColorHandler.ISRgbColorConsumer, HslColorHandler.IHslColorConsumer,
		SystemColorHandler.ISystemColorConsumer, SchemeColorHandler.ISchemeColorConsumer, PresetColorHandler.IPresetColorConsumer {

	public interface ISolidColorFillPropertiesConsumer {
		public void addSolidFill(CT_SolidColorFillProperties solidFill);
	}

	private CT_SolidColorFillProperties solidFill;

	private ISolidColorFillPropertiesConsumer parentConsumer;

	public SolidColorFillPropertiesHandler(
			ISolidColorFillPropertiesConsumer parentConsumer) {
		// -1000 selects the namespace this fixed tag is matched in; handleStartElement strips
		// child names with the same ID.
		super(-1000,"solidFill");
		this.parentConsumer = parentConsumer;
		solidFill = new CT_SolidColorFillProperties();
		solidFill.setTagName("solidFill");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Handed over only at the end, so the parent sees every colour child that was appended.
		parentConsumer.addSolidFill(solidFill); 
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes atts) throws SAXException {
		// Child names are stripped with namespace ID -1000, so the colour names below are matched
		// in that namespace.
		String tagName = StripTagName(qName, parser.GetNameSpaceByID(-1000));
		// The number of colours taken is not limited: two colour children would both be appended
		// in document order.
		if ("scrgbClr".equals(tagName)) {
			StartAndPushHandler(new ScRgbColorHandler(this), parser, qName, atts);
		} else if ("srgbClr".equals(tagName)) {
			StartAndPushHandler(new SRgbColorHandler(this), parser, qName, atts);
		} else if ("hslClr".equals(tagName)) {
			StartAndPushHandler(new HslColorHandler(this), parser, qName, atts);
		} else if ("sysClr".equals(tagName)) {
			StartAndPushHandler(new SystemColorHandler(this), parser, qName, atts);
		} else if ("schemeClr".equals(tagName)) {
			StartAndPushHandler(new SchemeColorHandler(this), parser, qName, atts);
		} else if ("prstClr".equals(tagName)) {
			StartAndPushHandler(new PresetColorHandler(this), parser, qName, atts);
		} else {
			// Other children go to the parser's unknown-tag handling and leave solidFill
			// unchanged.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addScRgbColor(CT_ScRgbColor scrgbClr) {
		solidFill.appendMember(scrgbClr);
	}

	@Override
	public void addSRgbColor(CT_SRgbColor srgbClrl) {
		solidFill.appendMember(srgbClrl);
	}

	@Override
	public void addHslColor(CT_HslColor hslClr) {
		solidFill.appendMember(hslClr);
	}

	@Override
	public void addSystemColor(CT_SystemColor sysClr) {
		solidFill.appendMember(sysClr);
	}

	@Override
	public void addSchemeColor(CT_SchemeColor schemeClr) {
		solidFill.appendMember(schemeClr);
	}

	@Override
	public void addPresetColor(CT_PresetColor prstClr) {
		solidFill.appendMember(prstClr);
	}

}
