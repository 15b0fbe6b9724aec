/*
 * Container with no attributes of its own: setAttributes does nothing, and each channelProperty
 * child in the InkML namespace becomes a new ChannelPropertyType appended to the list and returned
 * to be filled.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelPropertiesType  extends ElementRecord {

	/**
	 *  child elements
	 */
	public List<ChannelPropertyType> channelProperty = new ArrayList<ChannelPropertyType>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {
		ElementRecord handler;
		if("channelProperty".equals(name) && uriEqual("http://www.w3.org/2003/InkML",namespace)){
			handler = new ChannelPropertyType();
			channelProperty.add((ChannelPropertyType) handler);
		}else {
			// Any other child name, or a channelProperty outside the InkML namespace, ends parsing
			// with a RuntimeException.
			throw new RuntimeException("Element 'ChannelPropertiesType' sholdn't have child element '" + name + "'!");
		}
		return handler;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}
	
}
