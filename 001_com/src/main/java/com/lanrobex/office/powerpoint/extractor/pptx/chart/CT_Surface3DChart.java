/*
 * Collects an element's children. An optional "wireframe" and "bandFmts" fill single fields, and
 * "ser" and "axId" children are appended to lists that are created empty with the object. No
 * attributes are read; any other child name throws a RuntimeException, and a repeated single child
 * replaces the earlier record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Surface3DChart extends ElementRecord{
	public CT_Boolean wireframe;
	public List<CT_SurfaceSer> ser = new ArrayList<CT_SurfaceSer>();
	public CT_BandFmts bandFmts;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	public void setAttributes(Attributes attrs) throws SAXException {
	}
	public ElementRecord getHandlerWithSetMember(String name) {
		ElementRecord item = null;
		if ("wireframe".equals(name))
		{
			wireframe = new CT_Boolean();
			item = wireframe;
		}
		else if ("ser".equals(name))
		{
			// Example: three "ser" children give ser.size() == 3 in arrival order; the cast is
			// sound because item was just created as CT_SurfaceSer.
			item = new CT_SurfaceSer();
			ser.add((CT_SurfaceSer) item);
		}
		else if ("bandFmts".equals(name))
		{
			bandFmts = new CT_BandFmts();
			item = bandFmts;
		}
		else if ("axId".equals(name))
		{
			// axId entries accumulate in arrival order; nothing here limits or checks how many
			// there are.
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
			throw new RuntimeException("Element 'CT_Surface3DChart' sholdn't have child element '" + name + "'!");
		}
		return item;
	}
}
