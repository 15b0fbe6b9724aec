/*
 * Parses a "Relationships" part into a CT_Relationships record tree using SAX callbacks. A stack
 * inherited from BaseHandler tracks nesting. The record on top creates and attaches the record for
 * each child element, and that record stays pushed until its end tag pops it. root holds the
 * finished tree.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationshipsHandler extends BaseHandler {

	/**
	 * Each instance gets its own empty stack, and because a second root is rejected, one instance
	 * handles one part.
	 */
	public RelationshipsHandler() {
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
					if("Relationships".equals(name)){
						root = new CT_Relationships();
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
				// On a failure, the chain of open records is printed to standard output, outermost
				// first, and the exception is rethrown unchanged.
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
				// For qName "r:Relationship", indexOf returns 1 and substring(2) yields
				// "Relationship".
				localName = name.substring(name.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}

	

}
