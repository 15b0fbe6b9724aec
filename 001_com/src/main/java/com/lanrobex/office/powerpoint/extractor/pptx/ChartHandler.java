/*
 * Builds a record tree from SAX events for a part rooted at chartSpace, which becomes a
 * CT_ChartSpace. Each start tag asks the record on top of the stack for its child record, sets
 * that child's attributes and pushes it, and each end tag pops it. Character data goes to the top
 * record when that record is a BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChartHandler extends BaseHandler {
	public ChartHandler() {
		handlers = new Stack<ElementRecord>();
	}

	@Override
	protected void startElementImpl(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		String name = getLocalName(localName, qName);
		// Empty names are skipped here and in endElement alike, which keeps pushes and pops
		// paired.
		if ("".equals(name)) {
			return;
		}
		try {
			ElementRecord parent;
			if (handlers.isEmpty()) {
				// A root that is already set while the stack is empty means a second top-level
				// element, so each instance parses only one part.
				if (root != null) {
					throw new RuntimeException("What happen?");
				}
				if ("chartSpace".equals(name)) {
					root = new CT_ChartSpace();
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
		if (BaseType.class.isAssignableFrom(handlers.peek().getClass())) {
			String str = new String(ch, start, length);
			((BaseType) handlers.peek()).setValue(str);
		}
	}

	private String getLocalName(String localName, String qName) {
		if (localName == null || "".equals(localName)) {
			if (qName != null) {
				// For qName "c:title" this yields "title"; with no colon, indexOf gives -1 and the
				// whole qName is kept.
				localName = qName.substring(qName.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}
}
