/*
 * Collects the lastValue attribute and every listItem child of a combo-box element, appending one
 * new CT_SdtListItem per child so the list keeps document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtComboBox extends ElementRecord
{
	public List<CT_SdtListItem> listItem = new ArrayList<CT_SdtListItem>();
	public String lastValue;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException
	{
		String value;
		
		// The attribute is looked up by the WordprocessingML namespace URI plus local name, so a
		// lastValue attribute with no namespace does not match; when none is found, lastValue
		// stays null.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue");
		if (null != value)
		{
			lastValue = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		ElementRecord theRecord;
		if ("listItem".equals(name))
		{
			CT_SdtListItem tmp;
			listItem.add(tmp = new CT_SdtListItem());
			
			theRecord = tmp;
		}
		else
			throw new RuntimeException("Element 'CT_SdtComboBox' sholdn't have child element '" + name + "'!");

		return theRecord;
	}

}
