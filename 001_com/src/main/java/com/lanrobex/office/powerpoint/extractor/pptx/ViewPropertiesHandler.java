/*
 * Builds a CT_ViewProperties tree from SAX events, and accepts only viewPr as the root element.
 * The stack top is always the record for the innermost open element. Start events push the new
 * root or a child made by the top record, end events pop, and text goes to the top record when it
 * is a BaseType. A handler holds one root, and a second top-level element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ViewProperties;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ViewPropertiesHandler extends BaseHandler {
	
	public ViewPropertiesHandler() {
		handlers = new Stack<ElementRecord>();
	}
	
	@Override
	public void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Uses qName without its prefix when the parser reports no local name. For example,
		// "p:viewPr" becomes "viewPr".
		String name = getLocalName(localName, qName);
		
		boolean isEmpty = "".equals(name);
		try {

			if (!isEmpty) {
				if (handlers.isEmpty()) {
					if (root != null) {
						throw new RuntimeException("What happen?");
					}
					if ("viewPr".equals(name)) {
		    			root = new CT_ViewProperties();
		    			// The root is pushed before its attributes are read, so it is already on
		    			// the stack if setAttributes throws.
		    			handlers.push(root);
						root.setAttributes(attributes);
		    		} else 
		    			throw new RuntimeException(localName);

				} else {
					ElementRecord handler = handlers.peek();
					ElementRecord child = handler.getHandlerWithSetMember(uri, name);
					// The child's attributes are applied before the push, so a failure there
					// leaves the child off the stack.
					child.setAttributes(attributes);
					handlers.push(child);
				} 
			}
		}
		catch (RuntimeException e) {
			// Prints each record still open to standard output, then rethrows the original
			// exception.
			for(ElementRecord handler : handlers)
				System.out.println(handler);
			throw e;
		}
	}


	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		localName = getLocalName(localName, qName);
		if (!"".equals(localName)) {
			// Pops without checking that the name matches; start and end events are assumed to
			// pair up.
			handlers.pop();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
			String s = new String(ch, start, length);
			((BaseType)handlers.peek()).setValue(s);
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
