/*
 * Collects a headers element into a CT_Headers. Each header child is parsed by a StringHandler
 * created with the tag name header, and its CT_String comes back through addString to be appended
 * in arrival order. The finished object goes to the parent consumer when the headers tag ends, and
 * children with other names are skipped.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Headers;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HeadersHandler extends OOXMLFixedTagWithChildrenHandler implements StringHandler.IStringConsumer {
	private CT_Headers headers;

	public interface IHeadersConsumer {
		void addHeaders(CT_Headers headers);
	}

	private IHeadersConsumer parentConsumer;

	public HeadersHandler(IHeadersConsumer parent) {
		super("headers");
		this.parentConsumer = parent;
		this.headers = new CT_Headers();
		this.headers.setTagName("headers");
	}

	@Override
	protected void OnTagEnd(OOXMLParser psr) throws OOXMLException {
		super.OnTagEnd(psr);
		parentConsumer.addHeaders(headers);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);
	}

	@Override
	public void handleStartElement(OOXMLParser psr, String name,
			Attributes atts) throws SAXException {
		// The tag name is stripped using the parser itself, not a namespace looked up by id as the
		// drawing handlers do.
		String tagName = StripTagName(name, psr);
		if ("header".equals(tagName)) {
			StartAndPushHandler(new StringHandler(this, "header"), psr, name, atts);
		} else
			psr.StartUnknownTag();
	}

	@Override
	public void addString(CT_String s) {
		headers.appendMember(s);
	}

}
