/*
 * Collects the tab children of a tabs element into one CT_Tabs. Each tab child is parsed by a
 * fresh TabStopHandler, which calls addTab back with its CT_TabStop. The list goes to the parent
 * only in OnTagEnd, once all children have been added.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TabStop;
import com.lanrobex.office.opc.wml.CT_Tabs;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TabsHandler extends OOXMLFixedTagWithChildrenHandler implements TabStopHandler.ITabStopConsumer {
	
	public interface ITabsConsumer {
		public void addTabs(CT_Tabs e);
	}
	
	private CT_Tabs tabs;
	
	private ITabsConsumer parentConsumer;

	public TabsHandler(ITabsConsumer parentConsumer) {
		super("tabs");
		this.parentConsumer = parentConsumer;
		tabs = new CT_Tabs();
		tabs.setTagName("tabs");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// An element with no tab children still delivers a CT_Tabs, one with no members appended.
		parentConsumer.addTabs(tabs);
	}
	
	@Override
	public void StartParsingTag(String names, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(names, attributes, parser);
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String url, Attributes attr) throws SAXException {
		String cur = StripTagName(url, parser);
		if ("tab".equals(cur)) {
			StartAndPushHandler(new TabStopHandler(this), parser, url, attr);
		} else {
			// Children other than tab add nothing to the list.
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addTab(CT_TabStop e) {
		tabs.appendMember(e);
	}
	
}
