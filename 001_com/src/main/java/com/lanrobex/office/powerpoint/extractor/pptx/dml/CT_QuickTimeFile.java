/*
 * Reads a QuickTime media reference. The link attribute, looked up by namespace URI and local
 * name, is kept as text. An optional extLst child becomes a CT_OfficeArtExtensionList.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 媒体文件-QuickTime，对象类，解析
 *
 */
public class CT_QuickTimeFile extends ElementRecord {
	/**
	 * Matching on this URI with getValue(uri, localName) makes the lookup independent of the
	 * prefix used in the document, given a namespace-aware parser.
	 */
	private final static String sharedIdUri = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	public String link;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

		String tmpAttr0 = null;
		tmpAttr0 = attributes.getValue(sharedIdUri, "link");
		link = new String(tmpAttr0);

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {

		ElementRecord ret = null;
		if ("extLst".equals(qName)) {

			extLst = new CT_OfficeArtExtensionList();
			ret = extLst;

		} else {

			throw new RuntimeException("Element 'CT_QuickTimeFile' sholdn't have child element '" + qName + "'!");

		}

		return ret;
	}

}
