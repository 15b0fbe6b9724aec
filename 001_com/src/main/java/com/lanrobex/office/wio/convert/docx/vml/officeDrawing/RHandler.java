/*
 * Builds a CT_R from an r element. Its how, id, idref and type attributes are read as strings at
 * the start tag, and each proxy child is parsed by a ProxyHandler and appended to the rule. The
 * complete rule reaches the consumer's addRule when the element ends.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Proxy;
import com.lanrobex.office.opc.vml.office.CT_R;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RHandler extends OOXMLFixedTagWithChildrenHandler implements ProxyHandler.IProxyConsumer {
	public interface IRConsumer {
		public void addRule(CT_R s);
	}
	
	public CT_R rule;
	protected IRConsumer parentConsumer;
	
	public RHandler(IRConsumer consumer){
		super(-6, "r");

		if(consumer!=null) parentConsumer=consumer;
		
		rule = new CT_R();
		rule.setTagName("r");
	}
	
	/**
	 * Delivery waits for the end tag so that every proxy child has already been appended.
	 */
	@Override
	protected void OnTagEnd( OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addRule(rule);
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		String v;
		// All four attributes are matched unprefixed and stored verbatim; absent ones keep the
		// CT_R defaults.
		v = attrs.getValue("how");
		if( v != null ) 
			rule.how = v;

		v = attrs.getValue("id");
		if( v != null ) 
			rule.id = v;

		v = attrs.getValue("idref");
		if( v != null ) 
			rule.idref = v;

		v = attrs.getValue("type");
		if( v != null ) 
			rule.type = v;

	}


	/**
	 * Only proxy is recognised, matched exactly after the namespace -6 prefix is stripped; any
	 * other child goes to parser.StartUnknownTag.
	 */
	public void handleStartElement(OOXMLParser parser, String tag, Attributes attrs) throws SAXException {
		String what = StripTagName(tag, parser.GetNameSpaceByID(-6));
        if(what.compareTo("proxy")== 0){
        	StartAndPushHandler(new ProxyHandler(this), parser, tag, attrs);
        }else{
            parser.StartUnknownTag();
        }
    }

	/**
	 * Appends rather than replaces, so an r element with two proxy children holds both, in the
	 * order they appear in the document.
	 */
	@Override
	public void addProxy(CT_Proxy proxy) {
		rule.appendMember(proxy);		
	}

	
}
