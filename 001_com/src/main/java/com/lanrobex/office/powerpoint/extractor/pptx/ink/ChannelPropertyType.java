/*
 * Leaf record tying a named property to a channel: it requires the channel, name and value
 * attributes, keeps units if present and rejects child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelPropertyType   extends ElementRecord {
	
	
	/**
	 * attributes
	 */
	public String channel;
	public String name;
	public BigDecimal value2;
	public String units;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		
		value = attrs.getValue("", "channel");
		// channel and name are copied unconditionally, so either one missing raises
		// NullPointerException.
		this.channel = new String(value);
		
		value = attrs.getValue("", "name");
		this.name = new String(value);
		
		// The value attribute is parsed as a double and wrapped, so "0.5" gives 0.5; when it is
		// absent or non-numeric parseDouble throws.
		this.value2 = BigDecimal.valueOf(Double.parseDouble(attrs.getValue("", "value")));
		
		value = attrs.getValue("", "units");
		if(value != null){
			units = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		throw new RuntimeException("Element 'channelPropertyType' sholdn't have child element '" + name + "'!");
	}
	

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}

}
