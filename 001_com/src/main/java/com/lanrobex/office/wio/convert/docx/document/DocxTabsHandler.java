/*
 * Collects the tab stops of a tabs element into a list of TabElement objects. Each holds a type
 * code, a position and a leader code decoded from the attributes of one tab child. When the
 * element ends, the list is handed to the consumer wrapped in a single TabsProperty. The list is
 * replaced at each tabs start, so stops from one element never carry into the next.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxTabsHandler extends OOXMLFixedTagHandler {
	protected ArrayList<TabElement> _tabArray;

	public interface ITabConsumer {
		void addTab(TabsProperty tabElement);
	}

	protected WeakReference<ITabConsumer> _consumer;

	// /////////////////////////////////////////////////////////////////////////////////
	// public methods
	public DocxTabsHandler(ITabConsumer aConsumer) {
		super("tabs");
		if (aConsumer != null)
			_consumer = new WeakReference<ITabConsumer>(aConsumer);
	}

	@Override
	protected void OnTagEnd(OOXMLParser theParser) throws OOXMLException {
		super.OnTagEnd(theParser);
		_consumer.get().addTab(new TabsProperty(_tabArray));
	}

	@Override
	public void StartParsingTag(String theNamespace, Attributes theAttributes,
			OOXMLParser theParser) throws OOXMLException {
		super.StartParsingTag(theNamespace, theAttributes, theParser);

		_tabArray = new ArrayList<TabElement>();
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespace,
			Attributes attributes) throws SAXException {
		String tagName = StripTagName(namespace, parser);
		if (tagName.compareTo("tab") == 0) {
			String val = this.getAttribute(attributes, "val", parser);
			String pos = this.getAttribute(attributes, "pos", parser);
			// A tab without val or pos produces no TabElement.
			if (null == val || null == pos)
				return;
			// leader codes: 0 unset, 1 none, 2 dot, 3 hyphen, 4 underscore, 5 heavy, 6 middleDot
			int leader = 0;
			String lValue = this.getAttribute(attributes, "leader", parser);
			if (lValue != null) {
				if (lValue.compareTo("none") == 0)
					leader = 1;
				if (lValue.compareTo("dot") == 0)
					leader = 2;
				if (lValue.compareTo("hyphen") == 0)
					leader = 3;
				if (lValue.compareTo("underscore") == 0)
					leader = 4;
				if (lValue.compareTo("heavy") == 0)
					leader = 5;
				if (lValue.compareTo("middleDot") == 0)
					leader = 6;
			}
			// Integer.decode also accepts a leading sign and hex forms such as 0x2D0, and it
			// treats a leading zero as octal; a non-numeric pos throws NumberFormatException.
			int nPos = Integer.decode(pos);
			// type codes: 0 clear, 1 left, 2 center, 3 right, 4 decimal, 5 bar, 6 num
			int type = 0;
			if (val.compareTo("clear") == 0)
				type = 0;
			if (val.compareTo("left") == 0)
				type = 1;
			if (val.compareTo("center") == 0)
				type = 2;
			if (val.compareTo("right") == 0)
				type = 3;
			if (val.compareTo("decimal") == 0)
				type = 4;
			if (val.compareTo("bar") == 0)
				type = 5;
			if (val.compareTo("num") == 0)
				type = 6;

			// For example, val right, pos 9360 and leader dot give TabElement(3, 9360, 2).
			TabElement lElement = new TabElement(type, nPos, leader);
			_tabArray.add(lElement);

			// Anything inside the tab element itself is skipped as unknown.
			parser.StartUnknownTag();
		}
	}
}
