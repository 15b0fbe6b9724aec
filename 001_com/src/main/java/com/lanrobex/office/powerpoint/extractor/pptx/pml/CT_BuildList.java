/*
 * Gathers a build list's entries into four typed lists as a SAX parse meets them. Each bldP,
 * bldDgm, bldOleChart or bldGraphic child gets a fresh record, which is appended to its own list
 * and handed back for filling. The lists start empty in the constructor, so a list with no entries
 * is empty rather than null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BuildList extends ElementRecord {

	public List<CT_TLBuildParagraph> bldP;
	public List<CT_TLBuildDiagram> bldDgm;
	public List<CT_TLOleBuildChart> bldOleChart;
	public List<CT_TLGraphicalObjectBuild> bldGraphic;
	
	public CT_BuildList()
	{
		bldP = new ArrayList<CT_TLBuildParagraph>();
		bldDgm = new ArrayList<CT_TLBuildDiagram>();
		bldOleChart = new ArrayList<CT_TLOleBuildChart>();
		bldGraphic = new ArrayList<CT_TLGraphicalObjectBuild>();
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
						
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		
		ElementRecord ret = null;
		if("bldP".equals(ns)){
			// The assignment inside the cast stores the new record in ret, so the same object is
			// both listed and returned. Order within each list follows document order.
			bldP.add((CT_TLBuildParagraph)(ret = new CT_TLBuildParagraph()));
		}else if("bldDgm".equals(ns)){
			bldDgm.add((CT_TLBuildDiagram)(ret = new CT_TLBuildDiagram()));
		}else if("bldOleChart".equals(ns)){
			bldOleChart.add((CT_TLOleBuildChart)(ret = new CT_TLOleBuildChart()));
		}else if("bldGraphic".equals(ns)){
			bldGraphic.add((CT_TLGraphicalObjectBuild)(ret = new CT_TLGraphicalObjectBuild()));
		}else{
			throw new RuntimeException("Element 'CT_BuildList' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
