/*
 * Builds an object tree from SAX events for a document whose root element must be tblStyleLst. A
 * stack of ElementRecord nodes mirrors the elements that are currently open. A start event either
 * creates the CT_TableStyleList root or asks the record on top of the stack for a child record,
 * and an end event pops. Character text goes to the top record when it is a BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleList;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TableStyleListHandler extends BaseHandler {
	
	public TableStyleListHandler() {
		handlers = new Stack<ElementRecord>();
	}
	
	@Override
	public void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// When the parser gives no local name, the name is taken from the part of qName after the
		// colon. Names that stay empty are skipped here and in endElement, so each push is matched
		// by one pop.
		String name = getLocalName(localName, qName);
		
		boolean isEmpty = "".equals(name);
		try {

			if (!isEmpty) {
				if (handlers.isEmpty()) {
					if (root != null) {
						// An empty stack with a root already set means a second top-level element
						// has followed the first.
						throw new RuntimeException("What happen?");
					}
					if ("tblStyleLst".equals(name)) {
		    			root = new CT_TableStyleList();
		    			handlers.push(root);
						root.setAttributes(attributes);
		    		} else 
		    			throw new RuntimeException(localName);

				} else {
					ElementRecord handler = handlers.peek();
					// The parent record chooses the child's type and stores it in its own field or
					// list before the child goes on the stack.
					ElementRecord child = handler.getHandlerWithSetMember(uri, name);
					child.setAttributes(attributes);
					handlers.push(child);
				} 
			}
		}
		catch (RuntimeException e) {
			// Prints the chain of open records to standard output and then rethrows, which shows
			// where parsing stopped.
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
		// Text that arrives while no element is open calls peek on an empty Stack, which throws
		// EmptyStackException.
		if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
			String s = new String(ch, start, length);
			((BaseType)handlers.peek()).setValue(s);
		}
	}
	
	private String getLocalName(String localName, String qName) {
		if (localName == null || "".equals(localName)) {
			if (qName != null) {
				// For example, "a:tbl" gives "tbl". A qName without a colon has indexOf -1, so the
				// whole qName is kept.
				localName = qName.substring(qName.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}
}
