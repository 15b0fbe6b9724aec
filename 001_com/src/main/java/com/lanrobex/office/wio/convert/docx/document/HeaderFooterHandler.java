/*
 * Reads a header or footer reference element and reports its type and id attributes to a consumer.
 * The caller supplies the tag name, so one class can serve elements with different names.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class HeaderFooterHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IDocxHeaderFooterConsumer {
		public void setHeaderFooter(String type, String id);
	}

	protected WeakReference<IDocxHeaderFooterConsumer> _consumer;

	public HeaderFooterHandler(String tagName, IDocxHeaderFooterConsumer consumer) {
		super(tagName);
		if (null != consumer) {
			_consumer = new WeakReference<IDocxHeaderFooterConsumer>(consumer);
		}
	}

	@Override
	public void StartParsingTag(String uri, Attributes tagAttrs, OOXMLParser p)
			throws OOXMLException {
		super.StartParsingTag(uri, tagAttrs, p);
		IDocxHeaderFooterConsumer consumer = _consumer.get();
		// type is looked up with the prefix of namespace -1 and id with the prefix of namespace
		// -200, so the two attributes are resolved in different namespaces.
		String pref = p.GetNameSpaceByID(-1).getPrefix();
		String type = tagAttrs.getValue(pref + "type");

		pref = p.GetNameSpaceByID(-200).getPrefix();
		String id = tagAttrs.getValue(pref + "id");
		// Nothing is reported unless both attributes are present.
		if (type != null && id != null) {
			consumer.setHeaderFooter(type, id);
		}
	}
}
