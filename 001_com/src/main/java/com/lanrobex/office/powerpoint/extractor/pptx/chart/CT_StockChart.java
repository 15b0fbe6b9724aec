/*
 * Collects an element's children into typed fields. "ser" and "axId" children are repeatable and
 * are appended to lists in document order. Each other recognized child fills a single field, and a
 * repeat replaces it. The lists are created with the object, so they are empty rather than null
 * when no such child appears. No attributes are read, and unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StockChart extends ElementRecord{
	public List<CT_LineSer> ser = new ArrayList<CT_LineSer>();
	public CT_DLbls dLbls;
	public CT_ChartLines dropLines;
	public CT_ChartLines hiLowLines;
	public CT_UpDownBars upDownBars;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("ser".equals(name))
		{
			// The cast is sound because item was just built as a CT_LineSer; the list holds the
			// same reference the caller receives, so content the caller later adds to that record
			// is visible through ser.
			item = new CT_LineSer();
			ser.add((CT_LineSer) item);
		}
		else if ("dLbls".equals(name))
		{
			dLbls = new CT_DLbls();
			item = dLbls;
		}
		else if ("dropLines".equals(name))
		{
			dropLines = new CT_ChartLines();
			item = dropLines;
		}
		else if ("hiLowLines".equals(name))
		{
			hiLowLines = new CT_ChartLines();
			item = hiLowLines;
		}
		else if ("upDownBars".equals(name))
		{
			upDownBars = new CT_UpDownBars();
			item = upDownBars;
		}
		else if ("axId".equals(name))
		{
			// Example: children ser, ser, axId, axId leave two entries in each list, in the order
			// they arrived.
			item = new CT_UnsignedInt();
			axId.add((CT_UnsignedInt) item);
		}
		else if ("extLst".equals(name))
		{
			extLst = new CT_ExtensionList();
			item = extLst;
		}
		else
		{
			throw new RuntimeException("Element 'CT_StockChart' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
