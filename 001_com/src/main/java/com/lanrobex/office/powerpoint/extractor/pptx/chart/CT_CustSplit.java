/*
 * Collects the secondPiePt children of a CT_CustSplit element into a list in document order. Each
 * such tag yields a new CT_UnsignedInt, which is appended to the list before being returned for
 * the caller to fill, and any other tag throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <root>
 * 	<complexTypeName>CT_CustSplit</complexTypeName>
 * 	<attribute type="CT_UnsignedInt" name="secondPiePt" minOccurs="0" maxOccurs="unbounded" />
 * </root>
 *
 */
public class CT_CustSplit extends ElementRecord {

	/**
	 * Created eagerly, so an element with no children leaves an empty list rather than null.
	 */
	public List<CT_UnsignedInt> secondPiePt = new ArrayList<CT_UnsignedInt>();
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String tag) {
		
		ElementRecord value;
		
		if("secondPiePt".equals(tag)){
			CT_UnsignedInt secondPiePt = new CT_UnsignedInt();
			this.secondPiePt.add(secondPiePt);
			value = secondPiePt;
		}else{
			throw new RuntimeException("Element 'CT_CustSplit' sholdn't have child element '" + tag + "'!");
		}
		
		return value;
	}
}
