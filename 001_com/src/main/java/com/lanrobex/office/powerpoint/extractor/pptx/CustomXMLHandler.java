/*
 * Builds a record tree from the SAX events of a custom XML part. The root becomes an InkType only
 * for an "ink" element in the InkML namespace; any other root becomes an UnknowElementRecord, so
 * no root is rejected. Nested elements are resolved by the record on top of the stack and pushed,
 * end tags pop them, and text reaches BaseType records.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.ink.InkType;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomXMLHandler extends BaseHandler {
	public CustomXMLHandler() {
		handlers = new Stack<ElementRecord>();
	}

	@Override
	protected void startElementImpl(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		String name = getLocalName(localName, qName);
		if ("".equals(name)) {
			return;
		}
		try {
			ElementRecord parent;
			if (handlers.isEmpty()) {
				if (root != null) {
					throw new RuntimeException("What happen?");
				}
				// Both the namespace and the name must match, so an "ink" element in another
				// namespace, or with no namespace reported, becomes an UnknowElementRecord.
				if ("http://www.w3.org/2003/InkML".equals(uri)
						&& "ink".equals(name)) {
					root = new InkType();
				} else {
					root = new UnknowElementRecord();
				}
				handlers.push(root);
				root.setAttributes(attributes);
			} else {
				parent = handlers.peek();
				ElementRecord child = parent.getHandlerWithSetMember(uri, name);
				child.setAttributes(attributes);
				handlers.push(child);
			}
		} catch (RuntimeException e) {
			for (ElementRecord record : handlers) {
				System.out.println(record);
			}
			throw e;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String name = getLocalName(localName, qName);
		if ("".equals(name)) {
			return;
		}
		// Popping only for non-empty names mirrors the skip in startElementImpl, so each pop
		// removes the record pushed for the same element.
		handlers.pop();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
			String str = new String(ch, start, length);
			((BaseType) handlers.peek()).setValue(str);
		}
	}

	private String getLocalName(String localName, String qName) {
		if (localName == null || "".equals(localName)) {
			if (qName != null) {
				localName = qName.substring(qName.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}
}
