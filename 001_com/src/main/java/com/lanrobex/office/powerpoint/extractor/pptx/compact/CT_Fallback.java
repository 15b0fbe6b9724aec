/*
 * Collects the content of a Fallback branch: an optional style plus shapes and pictures appended
 * to one list in document order. Attributes are ignored, and unrecognised children get an
 * UnknowElementRecord that is returned but not kept. Unlike a Choice, matching here is by local
 * name only.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.compact;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Style;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Picture;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Fallback extends ElementRecord {
	public List<ElementRecord> shapeList = new ArrayList<ElementRecord>();
	public CT_Style style;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord ret;
		if ("style".equals(name)) {
			style = new CT_Style();
			ret = style;
		}
		else if ("sp".equals(name)) {
			ret = new CT_Shape();
			shapeList.add(ret);
		}
		else if ("pic".equals(name)) {
			ret = new CT_Picture();
			shapeList.add(ret);
		}
		else{
			ret = new UnknowElementRecord();
		}
		return ret;
	}
}
