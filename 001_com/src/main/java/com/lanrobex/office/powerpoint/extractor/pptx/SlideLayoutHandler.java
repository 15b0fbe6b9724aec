/*
 * Builds a CT_SlideLayout record tree from SAX events for a part rooted at "sldLayout". Each named
 * start tag pushes a record made by its parent on the inherited handlers stack, and each named end
 * tag pops it. Character data goes to the top record if it is a BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideLayout;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SlideLayoutHandler extends BaseHandler {

	public SlideLayoutHandler() {
		handlers = new Stack<ElementRecord>();
	}

	@Override
	public void startElementImpl(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String name = getLocalName(localName, qName);
		if (!name.equals("")) {
			try {
				if (handlers.isEmpty()) {
					if (root != null) {
						// Fires if root was already set by an earlier top-level element that has
						// since closed.
						throw new RuntimeException("What happen?");
					}
					if ("sldLayout".equals(name)) {
						root = new CT_SlideLayout();
						handlers.push(root);
						root.setAttributes(attributes);
					} else {
						throw new RuntimeException(localName);
					}
				} else {
					ElementRecord handler = handlers.peek();
					ElementRecord newHandler = handler.getHandlerWithSetMember(
							uri, name);
					newHandler.setAttributes(attributes);
					handlers.push(newHandler);
				}
			} catch (RuntimeException e) {
				// Iteration over a Stack runs from the bottom, so the root is printed first and
				// the failing parent last.
				for (ElementRecord it : handlers) {
					System.out.println(it);
				}
				throw e;
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		localName = getLocalName(localName, qName);

		if (!localName.equals("")) {
			handlers.pop();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
			String value = new String(ch, start, length);
			((BaseType) handlers.peek()).setValue(value);
		}
	}

	private String getLocalName(String localName, String name) {
		// qName is consulted only when localName is null or empty, as happens when the parser is
		// not namespace-aware.
		if (localName == null || "".equals(localName)) {
			if (name != null) {
				localName = name.substring(name.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}

}
