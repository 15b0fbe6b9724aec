/*
 * Parses a part whose root element is "presentation" into a CT_Presentation record tree. The
 * record on top of the inherited handlers stack turns each named start element into a child
 * record, which is then pushed. Each named end element pops one, so pushes and pops stay paired.
 * root keeps the tree once parsing ends.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PresentationHandler extends BaseHandler {

	public PresentationHandler() {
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
					if("presentation".equals(name)){
						root = new CT_Presentation();
						handlers.push(root);
						root.setAttributes(attributes);
					}
					else{
						throw new RuntimeException(localName);
					}
				} else {
					ElementRecord handler = handlers.peek();
					// The parent record, not this handler, chooses and attaches the child record
					// for this name. Its attributes are set before it is pushed.
					ElementRecord newHandler = handler.getHandlerWithSetMember(uri,name);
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
	public void endElement(String uri, String localName, String qName) throws SAXException {
		localName = getLocalName(localName, qName);
		
		// An empty name was never pushed in startElementImpl, so it is not popped here either.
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
