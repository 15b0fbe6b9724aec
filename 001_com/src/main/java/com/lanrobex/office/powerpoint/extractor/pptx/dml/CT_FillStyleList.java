/*
 * Collects an ordered list of fills. Unlike the single-field fill records, it appends each
 * recognized child to fillPropertiesList, so repeats are kept and document order is preserved.
 * Unknown children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FillStyleList extends ElementRecord {
	/**
	 * The list is typed as ElementRecord because its entries mix six record types, so readers must
	 * check each entry's class. For example, children noFill, solidFill, noFill give three
	 * entries, and the first and third are both CT_NoFillProperties.
	 */
	public List<ElementRecord> fillPropertiesList = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		ElementRecord ret = null;
		if ("noFill".equals(localName)) {
			ret = new CT_NoFillProperties();
			fillPropertiesList.add(ret);
		} else if ("solidFill".equals(localName)) {
			ret = new CT_SolidColorFillProperties();
			fillPropertiesList.add(ret);
		} else if ("gradFill".equals(localName)) {
			ret = new CT_GradientFillProperties();
			fillPropertiesList.add(ret);
		} else if ("blipFill".equals(localName)) {
			ret = new CT_BlipFillProperties();
			fillPropertiesList.add(ret);
		} else if ("pattFill".equals(localName)) {
			ret = new CT_PatternFillProperties();
			fillPropertiesList.add(ret);
		} else if ("grpFill".equals(localName)) {
			ret = new CT_GroupFillProperties();
			fillPropertiesList.add(ret);
		} else {
			throw new RuntimeException("Element 'CT_FillStyleList' sholdn't have child element '" + localName + "'!");
		}

		return ret;
	}
}
