/*
 * Builds a CT_GradientStopList from a gsLst element. Each gs child is parsed by its own
 * GradientStopHandler, which reports back through addGradientStop, and the collected list is
 * passed to the parent consumer when the gsLst tag ends. Any other child element is handed to the
 * parser as an unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GradientStop;
import com.lanrobex.office.opc.dml.CT_GradientStopList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GradientStopListHandler extends OOXMLFixedTagWithChildrenHandler implements GradientStopHandler.IGradientStopConsumer {
	private CT_GradientStopList gsLst;

	public interface IGradientStopListConsumer {
		void addGradientStopList(CT_GradientStopList gradientStopList);
	}

	private IGradientStopListConsumer parentConsumer;

	public GradientStopListHandler(IGradientStopListConsumer parent) {
		super(-1000, "gsLst");
		this.parentConsumer = parent;
		this.gsLst = new CT_GradientStopList();
		this.gsLst.setTagName("gsLst");
	}

	@Override
	protected void OnTagEnd(OOXMLParser psr) throws OOXMLException {
		super.OnTagEnd(psr);
		parentConsumer.addGradientStopList(gsLst);
	}

	@Override
	public void handleStartElement(OOXMLParser psr, String name,
			Attributes atts) throws SAXException {
		// Child names are stripped against namespace id -1000, the same id the gsLst tag itself is
		// registered under, so a gs in another namespace is treated as unknown.
		String tagName = StripTagName(name, psr.GetNameSpaceByID(-1000));
		if ("gs".equals(tagName)) {
			StartAndPushHandler(new GradientStopHandler(this), psr, name, atts);
		} else
			psr.StartUnknownTag();

	}

	@Override
	public void addGradientStop(CT_GradientStop gs) {
		gsLst.appendMember(gs);
	}
}
