/*
 * Builds a CT_PBdr from a pBdr element by handing each of six border child elements to its own
 * BorderHandler and collecting the borders reported back. Each child handler gets this object as
 * its consumer plus the child's tag name, and addBorder appends the results in the order they
 * arrive. Only when the pBdr element ends is the finished object passed to the parent consumer.
 * Children not in the list go to the parser's unknown-tag path.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Border;
import com.lanrobex.office.opc.wml.CT_PBdr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PBdrHandler extends OOXMLFixedTagWithChildrenHandler implements
		BorderHandler.IBorderConsumer {

	public interface IPBdrConsumer {
		void addPBdr(CT_PBdr pBdr);
	}

	private IPBdrConsumer parentConsumer;
	private CT_PBdr pBdr;

	public PBdrHandler(IPBdrConsumer parentConsumer) {
		super("pBdr");
		this.parentConsumer = parentConsumer;
		pBdr = new CT_PBdr();
		pBdr.setTagName("pBdr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		parentConsumer.addPBdr(pBdr);
	}

	@Override
	public void StartParsingTag(String parsedTagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(parsedTagName, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String fullTagName,
			Attributes attributes) throws SAXException {
		// Names are compared with equals, so matching is case-sensitive. The unstripped
		// fullTagName is what gets passed on to the child handler.
		String tagName = StripTagName(fullTagName, parser);
		if ("top".equals(tagName)) {
			StartAndPushHandler(new BorderHandler(this, "top"), parser, fullTagName, attributes);
		} else if ("left".equals(tagName)) {
			StartAndPushHandler(new BorderHandler(this, "left"), parser, fullTagName, attributes);
		} else if ("bottom".equals(tagName)) {
			StartAndPushHandler(new BorderHandler(this, "bottom"), parser, fullTagName, attributes);
		} else if ("right".equals(tagName)) {
			StartAndPushHandler(new BorderHandler(this, "right"), parser, fullTagName, attributes);
		} else if ("between".equals(tagName)) {
			StartAndPushHandler(new BorderHandler(this, "between"), parser, fullTagName, attributes);
		} else if ("bar".equals(tagName)) {
			StartAndPushHandler(new BorderHandler(this, "bar"), parser, fullTagName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addBorder(CT_Border border) {
		// There is no check for repeats, so two top elements give two appended borders.
		pBdr.appendMember(border);
	}
}
