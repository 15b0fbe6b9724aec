/*
 * Element handler that sends child start and end events to replaceable delegates, so one instance
 * can change behaviour as it descends into nested elements. setStartTagHandler and
 * setEndTagHandler push the current delegate onto a stack before installing the new one. The
 * nested end-tag classes pop the saved delegates back when their expected closing tag arrives.
 * While the end stack is empty, closing tags go to the inherited handling instead of a delegate.
 */
package com.lanrobex.office.OOXML;

import java.lang.ref.WeakReference;
import java.util.Stack;

import com.google.common.base.Preconditions;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLAdvancedTagHandler extends OOXMLFixedTagWithChildrenHandler {
	public OOXMLAdvancedTagHandler(String atagName) {
		super(atagName);
	}

	/**
	 * Null until setStartTagHandler is first called, so a start delegate must be set before the
	 * first child element starts.
	 */
	protected IStartElementHandler m_StartHandler;
	protected IEndElementHandler m_EndHandler;

	protected Stack<IStartElementHandler> m_StartHandlersStack = new Stack<IStartElementHandler>();
	protected Stack<IEndElementHandler> m_EndHandlersStack = new Stack<IEndElementHandler>();

	public void setStartTagHandler(IStartElementHandler start) {
		// The first call pushes the initial null, so the stack always has one entry per call not
		// yet undone.
		m_StartHandlersStack.push(m_StartHandler);
		m_StartHandler = start;
	}

	public void setEndTagHandler(IEndElementHandler end) {
		m_EndHandlersStack.push(m_EndHandler);
		m_EndHandler = end;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
		m_StartHandler.handleStartElement(parser, namespaceURI, atts);
	}

	@Override
	public void handleEndElement(OOXMLParser parser, String localName) throws SAXException {
		// The test is on the stack, not on m_EndHandler. For example, after setStartTagHandler(s)
		// and setEndTagHandler(new EndTagHandler2(this, "x")), the end stack holds one entry, so
		// the closing x goes to EndTagHandler2. That handler pops both stacks, leaving the end
		// stack empty, so this element's own closing tag reaches super.
		if (m_EndHandlersStack.empty()) {
			super.handleEndElement(parser, localName);
		} else {
			m_EndHandler.handleEndElement(parser, localName);
		}
	}

	public static class EndTagHandler implements IEndElementHandler {
		WeakReference<OOXMLAdvancedTagHandler> _parent;
		protected String _tagName;

		public EndTagHandler(OOXMLAdvancedTagHandler parent, String atagName) {
			_parent = new WeakReference<OOXMLAdvancedTagHandler>(Preconditions.checkNotNull(parent));
			_tagName = atagName;
		}

		@Override
		public void handleEndElement(OOXMLParser parser, String namespaceURI) throws SAXException {
			OOXMLAdvancedTagHandler parent = _parent.get();
			String tagName = parent.StripTagName(namespaceURI, parser);
			// A closing tag other than the one this delegate was created for throws OOXMLException
			// with no message.
			if (_tagName.compareTo(tagName) != 0) {
				throw new OOXMLException();
			} else {
				// Restores only the end delegate; the start delegate installed alongside stays
				// active.
				parent.m_EndHandler = parent.m_EndHandlersStack.pop();
			}
		}
	}

	public static class EndTagHandler2 implements IEndElementHandler {
		WeakReference<OOXMLAdvancedTagHandler> _parent;
		protected String _tagName;

		public EndTagHandler2(OOXMLAdvancedTagHandler parent, String atagName) {
			_parent = new WeakReference<OOXMLAdvancedTagHandler>(Preconditions.checkNotNull(parent));
			_tagName = atagName;
		}

		@Override
		public void handleEndElement(OOXMLParser parser, String namespaceURI) throws SAXException {
			OOXMLAdvancedTagHandler parent = _parent.get();
			String tagName = parent.StripTagName(namespaceURI, parser);
			if (_tagName.compareTo(tagName) != 0) {
				throw new OOXMLException();
			} else {
				parent.m_EndHandler = parent.m_EndHandlersStack.pop();
				// Pops both stacks, so it must pair with one setStartTagHandler and one
				// setEndTagHandler call; otherwise Stack.pop throws EmptyStackException.
				parent.m_StartHandler = parent.m_StartHandlersStack.pop();
			}
		}
	}
}
