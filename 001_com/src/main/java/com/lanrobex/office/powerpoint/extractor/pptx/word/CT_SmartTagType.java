/*
 * Holds one smart tag type element by copying its three optional attributes as text, and throws on
 * any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SmartTagType extends ElementRecord {

	public String namespaceuri;
	public String name;
	public String url;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

		// Each of namespaceuri, name and url is looked up in the WordprocessingML namespace and
		// assigned only when present, so absent ones stay null. None is required, unlike the
		// element attribute in CT_SmartTagRun.
		String namespaceuri$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"namespaceuri");

		if (namespaceuri$ != null) {

			namespaceuri = new String(namespaceuri$);

		}

		String name$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"name");

		if (name$ != null) {

			name = new String(name$);

		}

		String url$ = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "url");

		if (url$ != null) {

			url = new String(url$);

		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		throw new RuntimeException("Element 'CT_SmartTagType' sholdn't have child element '" + localName + "'!");

	}

}
