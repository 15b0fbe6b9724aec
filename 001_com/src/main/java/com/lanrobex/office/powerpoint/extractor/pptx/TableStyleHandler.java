/*
 * Builds a CT_TableStyleList tree from SAX events for a part whose root element is "tblStyleLst".
 * Nesting is tracked on the inherited handlers stack, where the top record is the parent that
 * creates and attaches each child record. root keeps the finished tree.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableStyleList;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TableStyleHandler extends BaseHandler {

	public TableStyleHandler() {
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
					if("tblStyleLst".equals(name)){
						root = new CT_TableStyleList();
						handlers.push(root);
						root.setAttributes(attributes);
					}
					else{
						// Any other root name aborts the parse. The stack is empty at this point,
						// so the catch below prints nothing.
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
		// Names are derived as in startElementImpl, so an element skipped there is skipped here
		// and no pop goes unmatched.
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
				// For example, qName "a:tblStyle" gives "tblStyle".
				localName = name.substring(name.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}

}
