/*
 * Stores up to seven child records, each in a single field matching its child name: idx and order
 * as CT_UnsignedInt, tx as CT_SerTx, spPr, cat as CT_AxDataSource, val as CT_NumDataSource, and
 * extLst. No attributes are read. A repeated child replaces the earlier record; an unknown name
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SurfaceSer extends ElementRecord{
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("idx".equals(name))
		{
			// idx and order share a type but are filled from different child names, so their
			// values are kept apart.
			idx = new CT_UnsignedInt();
			item = idx;
		}
		else if ("order".equals(name))
		{
			order = new CT_UnsignedInt();
			item = order;
		}
		else if ("tx".equals(name))
		{
			tx = new CT_SerTx();
			item = tx;
		}
		else if ("spPr".equals(name))
		{
			spPr = new CT_ShapeProperties();
			item = spPr;
		}
		else if ("cat".equals(name))
		{
			cat = new CT_AxDataSource();
			item = cat;
		}
		else if ("val".equals(name))
		{
			// This val is a child record built from the "val" child element, unlike the attribute
			// fields named val elsewhere in this package.
			val = new CT_NumDataSource();
			item = val;
		}
		else if ("extLst".equals(name))
		{
			extLst = new CT_ExtensionList();
			item = extLst;
		}
		else
		{
			throw new RuntimeException("Element 'CT_SurfaceSer' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
