/*
 * Builds a CT_Slide record tree from the SAX events of a part whose root element is "sld". Records
 * nest on the inherited handlers stack. The top record creates the next one, endElement removes
 * it, and characters writes text into it when it is a BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Slide;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SlideHandler extends BaseHandler {

	public SlideHandler() {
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
						throw new RuntimeException("What happen?");
					}
					// For qName "p:sld" with an empty localName, name is "sld" and this branch
					// creates the root.
					if ("sld".equals(name)) {
						root = new CT_Slide();
						handlers.push(root);
						root.setAttributes(attributes);
					} else {
						throw new RuntimeException(localName);
					}
				} else {
					ElementRecord handler = handlers.peek();
					// The parent on top of the stack decides which record type represents the
					// child name.
					ElementRecord newHandler = handler.getHandlerWithSetMember(
							uri, name);
					newHandler.setAttributes(attributes);
					handlers.push(newHandler);
				}
			} catch (RuntimeException e) {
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

		// Unnamed elements were skipped on start, so skipping them here keeps pushes and pops
		// paired.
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
