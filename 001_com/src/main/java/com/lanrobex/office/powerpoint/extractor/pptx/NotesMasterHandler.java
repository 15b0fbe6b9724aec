/*
 * Parses the SAX events of a part rooted at notesMaster into a tree headed by a CT_NotesMaster.
 * Each start tag below the root is resolved by the record on top of the stack, given its
 * attributes and pushed, and endElement pops it. Text is forwarded only while the top record is a
 * BaseType.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_NotesMaster;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NotesMasterHandler extends BaseHandler {
	public NotesMasterHandler() {
		handlers = new Stack<ElementRecord>();
	}

	@Override
	public void startElementImpl(String uri, String localName,
			String qName, Attributes attributes) throws SAXException {
		String name = getLocalName(localName, qName);
		// Empty names are ignored both here and in endElement, so the stack stays balanced.
		if ("".equals(name)) {
			return;
		}
		try {
			ElementRecord parent;
			if (handlers.isEmpty()) {
				if (root != null) {
					throw new RuntimeException("What happen?");
				}
				if ("notesMaster".equals(name)) {
					root = new CT_NotesMaster();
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
			// Records are printed from the root upward, which shows the open-element path at the
			// point of failure before the exception is rethrown.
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
			// For qName "p:cSld" this gives "cSld"; a qName with no colon yields indexOf -1, so
			// the whole qName is returned.
			if (qName != null) {
				localName = qName.substring(qName.indexOf(':') + 1);
			} else {
				localName = "";
			}
		}
		return localName;
	}
}
