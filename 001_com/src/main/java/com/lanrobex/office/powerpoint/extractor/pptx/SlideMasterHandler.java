/*
 * Parses a part rooted at "sldMaster" into a CT_SlideMaster record tree. When no element is open,
 * startElementImpl creates the root. Otherwise it asks the top record of the inherited handlers
 * stack for a child record and pushes it. endElement pops, and characters fills the top record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideMaster;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SlideMasterHandler extends BaseHandler {

	public SlideMasterHandler() {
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
						// root stays set after its end tag empties the stack, so a later top-level
						// element is refused here.
						throw new RuntimeException("What happen?");
					}
					if ("sldMaster".equals(name)) {
						root = new CT_SlideMaster();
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
				// Prints the open record chain, then rethrows so the parse still fails.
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
		// Text reaches only BaseType records, so other records never see character data, including
		// whitespace between tags.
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
