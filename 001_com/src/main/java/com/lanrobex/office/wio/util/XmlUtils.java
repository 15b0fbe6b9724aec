/*
 * Hands out SAX parsers from a replaceable factory; while none is set, or after setFactory(null),
 * a namespace-aware default is used.
 */
package com.lanrobex.office.wio.util;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class XmlUtils {
	
	public interface CustomSAXParserFactory {
		
		SAXParser newSAXParser() throws Exception;
		
	}
	
	private static final CustomSAXParserFactory DEFAULT_FACTORY = new CustomSAXParserFactory() {
		@Override
		public SAXParser newSAXParser() throws Exception {
			SAXParserFactory domFactory = SAXParserFactory.newInstance();
			domFactory.setNamespaceAware(true);
			// External general and parameter entities are turned off so the parser does not load
			// outside entity content. A parser that rejects these features is still returned, with
			// them left at its own defaults.
			try {
				domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// the parser does not support these features
			}
			return domFactory.newSAXParser();
		}
	};
	
	private static CustomSAXParserFactory sFactory = null;
	
	public static SAXParser newSAXParser() throws Exception {
		if (sFactory == null) {
			return DEFAULT_FACTORY.newSAXParser();
		}
		return sFactory.newSAXParser();
	}
	
	public static void setFactory(CustomSAXParserFactory factory) {
		sFactory = factory;
	}

}
