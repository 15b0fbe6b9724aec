/*
 * Reads the connectloc, start, end and idref attributes of a proxy element into a CT_Proxy and
 * hands it to the consumer at the start tag; RHandler is one such consumer and appends the proxy
 * to its rule.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Proxy;

import org.xml.sax.Attributes;

public class ProxyHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IProxyConsumer {
		public void addProxy(CT_Proxy s);
	}
	
	public CT_Proxy proxy;
	
	protected IProxyConsumer parentConsumer;
	public ProxyHandler(IProxyConsumer consumer) {
		super(-6, "proxy");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		proxy = new CT_Proxy();
		proxy.setTagName("proxy");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		String v;
		v = attrs.getValue("connectloc");
		// connectloc is the only numeric attribute: "2" becomes 2, while non-integer text such as
		// "2.0" throws NumberFormatException before addProxy is reached.
		if( v != null ) 
			proxy.connectloc = Integer.valueOf(v);

		v = attrs.getValue("end");
		if( v != null ) 
			proxy.end = v;

		v = attrs.getValue("idref");
		if( v != null ) 
			proxy.idref = v;

		v = attrs.getValue("start");
		if( v != null ) 
			proxy.start = v;

		// Start, end and idref are kept as raw strings, and absent attributes leave their CT_Proxy
		// defaults.
		parentConsumer.addProxy(proxy);
	}
	
}
