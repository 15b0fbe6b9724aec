/*
 * Turns a "presentationPr" part into a CT_PresentationProperties tree from SAX events. The
 * inherited handlers stack holds the chain of open records, with the root at the bottom and the
 * current element on top. startElementImpl, endElement and characters all work against that top
 * record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_PresentationProperties;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PresentationPropertiesHandler extends BaseHandler {

	public PresentationPropertiesHandler() {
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
						// A top-level element after the root has closed is rejected, so one
						// instance parses one document.
						throw new RuntimeException("What happen?");
					}
					if("presentationPr".equals(name)){
						root = new CT_PresentationProperties();
						handlers.push(root);
						root.setAttributes(attributes);
					}
					else{
						// Any other root element fails here, with the raw localName argument as
						// the message.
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
		// Only BaseType records take text. Each chunk the parser delivers is passed to setValue as
		// a separate call.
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
