/*
 * Builds a record tree from the SAX events of a part rooted at coreProperties, which becomes a
 * CT_CoreProperties. Each child start tag is resolved by the record on top of the stack, given its
 * attributes and pushed, and each end tag pops it. Text is handed to the top record when that
 * record is a BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.prop.CT_CoreProperties;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CorePropertiesHandler extends BaseHandler {
	public CorePropertiesHandler() {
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
				// Reaching here with root already set means a second top-level element, so one
				// instance handles exactly one part.
				if (root != null) {
					throw new RuntimeException("What happen?");
				}
				if ("coreProperties".equals(name)) {
					root = new CT_CoreProperties();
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
			// Iteration goes from the root upward, so the printout shows the path of open records
			// that led to the failure before the exception is rethrown.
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
			// Text may arrive in several chunks for one element, and each chunk is passed to
			// setValue on its own.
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
