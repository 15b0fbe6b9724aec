/*
 * Parses a theme part through SAX into a CT_OfficeStyleSheet tree, and requires the root element
 * to be named theme. Each start event pushes either the root or a child record that the current
 * top record creates. Each end event pops one record, and character data is passed to the top
 * record when it implements BaseType. Only one root is allowed per handler instance.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_OfficeStyleSheet;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ThemeHandler extends BaseHandler {
	
	public ThemeHandler() {
		handlers = new Stack<ElementRecord>();
	}
	
	@Override
	public void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Falls back to the text after the colon in qName when localName is null or empty.
		// Elements with no usable name neither push nor pop.
		String name = getLocalName(localName, qName);
		
		boolean isEmpty = "".equals(name);
		try {

			if (!isEmpty) {
				if (handlers.isEmpty()) {
					if (root != null) {
						// Reached only when the earlier root has already closed and another
						// top-level element starts.
						throw new RuntimeException("What happen?");
					}
					if ("theme".equals(name)) {
		    			root = new CT_OfficeStyleSheet();
		    			handlers.push(root);
						root.setAttributes(attributes);
		    		} else 
		    			throw new RuntimeException(localName);

				} else {
					ElementRecord handler = handlers.peek();
					// Unknown child names make the parent throw, and that exception is caught
					// below.
					ElementRecord child = handler.getHandlerWithSetMember(uri, name);
					child.setAttributes(attributes);
					handlers.push(child);
				} 
			}
		}
		catch (RuntimeException e) {
			// Dumps every open record to standard output before rethrowing, which gives the
			// element path that failed.
			for(ElementRecord handler : handlers)
				System.out.println(handler);
			throw e;
		}
	}


	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		localName = getLocalName(localName, qName);
		if (!"".equals(localName)) {
			handlers.pop();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Only BaseType records take text; any other record on top ignores it.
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
