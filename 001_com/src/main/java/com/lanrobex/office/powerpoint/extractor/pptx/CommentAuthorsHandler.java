/*
 * Turns the SAX events of a part rooted at cmAuthorLst into a tree headed by a
 * CT_CommentAuthorList. Each start tag gets its record from the record on top of the stack,
 * receives its attributes and is pushed. The matching end tag pops it, and character data goes to
 * the top record if that record is a BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_CommentAuthorList;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CommentAuthorsHandler extends BaseHandler {
	public CommentAuthorsHandler() {
		handlers = new Stack<ElementRecord>();
	}

	@Override
	public void startElementImpl(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		String name = getLocalName(localName, qName);
		if ("".equals(name)) {
			return;
		}
		try {
			ElementRecord parent;
			if (handlers.isEmpty()) {
				if (root != null) {
					throw new RuntimeException("What happen?");
				}
				if ("cmAuthorLst".equals(name)) {
					root = new CT_CommentAuthorList();
				} else {
					throw new RuntimeException(localName);
				}
				handlers.push(root);
				root.setAttributes(attributes);
			} else {
				parent = handlers.peek();
				ElementRecord child = parent.getHandlerWithSetMember(uri, name);
				child.setAttributes(attributes);
				handlers.push(child);
			}
		} catch (RuntimeException e) {
			// Stack iteration runs bottom to top, so the chain from the root to the failing
			// element is printed before the exception is rethrown.
			for (ElementRecord record : handlers) {
				System.out.println(record);
			}
			throw e;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String name = getLocalName(localName, qName);
		if ("".equals(name)) {
			return;
		}
		handlers.pop();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A parser may split one text node into several calls, and each chunk is passed to
		// setValue separately.
		if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
			String str = new String(ch, start, length);
			((BaseType) handlers.peek()).setValue(str);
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
