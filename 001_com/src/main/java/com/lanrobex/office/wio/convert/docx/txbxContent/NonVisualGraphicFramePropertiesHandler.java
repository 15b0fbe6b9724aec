/*
 * Assembles a CT_NonVisualGraphicFrameProperties from a "cNvGraphicFramePr" element. The start tag
 * contributes no attributes. Each graphicFrameLocks child gets its own
 * GraphicalObjectFrameLockingHandler, which reports back through addGraphicFrameLocks. OnTagEnd
 * then passes the assembled object to the parent consumer after all children are done.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.opc.dml.CT_NonVisualGraphicFrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NonVisualGraphicFramePropertiesHandler
		extends
		OOXMLFixedTagWithChildrenHandler
		implements
		GraphicalObjectFrameLockingHandler.IGraphicalObjectFrameLockingConsumer {
	public interface INonVisualGraphicFramePropertiesConsumer {
		public void addCNvGraphicFramePr(
				CT_NonVisualGraphicFrameProperties cNvGraphicFramePr);
	}

	private INonVisualGraphicFramePropertiesConsumer parentConsumer;

	private CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	public NonVisualGraphicFramePropertiesHandler(
			INonVisualGraphicFramePropertiesConsumer parentConsumer) {
		super(-1001, "cNvGraphicFramePr");
		this.parentConsumer = parentConsumer;

		cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
		cNvGraphicFramePr.setTagName("cNvGraphicFramePr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addCNvGraphicFramePr(cNvGraphicFramePr);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// Only the base class work runs here, so any attribute on the start tag is ignored.
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// The tag itself is registered under namespace ID -1001, but children are stripped against
		// the prefix of ID -1000. graphicFrameLocks is therefore recognised only under that second
		// prefix, and everything else goes to StartUnknownTag.
		String tagName = StripTagName(name,
				parser.GetNameSpaceByID(-1000));

		if ("graphicFrameLocks".equals(tagName)) {
			StartAndPushHandler(new GraphicalObjectFrameLockingHandler(this),
					parser, name, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addGraphicFrameLocks(CT_GraphicalObjectFrameLocking graphicFrameLocks) {
		// Appends instead of replacing, so repeated graphicFrameLocks children each become a
		// member.
		cNvGraphicFramePr.appendMember(graphicFrameLocks);
	}
}
