/*
 * Builds a CT_NotesSlide record tree from SAX events for a part whose root element is "notes". The
 * inherited handlers stack mirrors the open elements. startElementImpl pushes one record per named
 * element, endElement pops one, and characters passes text to the record on top. After parsing,
 * root holds the top of the tree.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesSlide;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NotesSlideHandler extends BaseHandler {

	public NotesSlideHandler() {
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
						// Reached only when the stack has emptied after root was set, which means
						// a second top-level element arrived.
						throw new RuntimeException("What happen?");
					}
					if("notes".equals(name)){
						root = new CT_NotesSlide();
						handlers.push(root);
						root.setAttributes(attributes);
					}else{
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
				// Dumps the open records to standard output, outermost first, before rethrowing.
				for (ElementRecord it : handlers) {
					System.out.println(it);
				}
				throw e;
			}
		}
	}

	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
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
		if (localName == null || "".equals(localName)) {
			if (name != null) {
				// Keeps the part after the first colon, so "p:notes" gives "notes". With no colon,
				// indexOf returns -1 and the whole name is kept.
				localName = name.substring(name.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}

}
