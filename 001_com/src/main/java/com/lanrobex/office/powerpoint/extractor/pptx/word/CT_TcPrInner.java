/*
 * Parses a cell property set as nested inside CT_TcPrChange: the 13 slots of CT_TcPrBase plus
 * cellIns, cellDel and cellMerge, but no tcPrChange. getHandlerWithSetMember creates the record
 * for a child name, assigns it to its field and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TcPrInner extends ElementRecord {
	
	public CT_Cnf cnfStyle;
	public CT_TblWidth tcW;
	public CT_DecimalNumber gridSpan;
	public CT_HMerge hMerge;
	public CT_VMerge vMerge;
	public CT_TcBorders tcBorders;
	public CT_Shd shd;
	public CT_OnOff noWrap;
	public CT_TcMar tcMar;
	public CT_TextDirection textDirection;
	public CT_OnOff tcFitText;
	public CT_VerticalJc vAlign;
	public CT_OnOff hideMark;
	public CT_TrackChange cellIns;
	public CT_TrackChange cellDel;
	public CT_CellMergeTrackChange cellMerge;

	/**
	 * The element's own attributes are ignored.
	 */
	@Override	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		// "tcPrChange" falls through to the exception branch, so a change record cannot contain
		// another. Lookup is by exact local name, and the order of children is not checked.
		if ("cnfStyle".equals(localname)) {ret = cnfStyle = new CT_Cnf();
		} else if ("tcW".equals(localname)) {ret = tcW = new CT_TblWidth();
		} else if ("gridSpan".equals(localname)) {ret = gridSpan = new CT_DecimalNumber();
		} else if ("hMerge".equals(localname)) {ret = hMerge = new CT_HMerge();
		} else if ("vMerge".equals(localname)) {ret = vMerge = new CT_VMerge();
		} else if ("tcBorders".equals(localname)) {ret = tcBorders = new CT_TcBorders();
		} else if ("shd".equals(localname)) {ret = shd = new CT_Shd();
		} else if ("noWrap".equals(localname)) {ret = noWrap = new CT_OnOff();
		} else if ("tcMar".equals(localname)) {ret = tcMar = new CT_TcMar();
		} else if ("textDirection".equals(localname)) {ret = textDirection = new CT_TextDirection();
		} else if ("tcFitText".equals(localname)) {ret = tcFitText = new CT_OnOff();
		} else if ("vAlign".equals(localname)) {ret = vAlign = new CT_VerticalJc();
		} else if ("hideMark".equals(localname)) {ret = hideMark = new CT_OnOff();
		} else if ("cellIns".equals(localname)) {ret = cellIns = new CT_TrackChange();
		} else if ("cellDel".equals(localname)) {ret = cellDel = new CT_TrackChange();
		} else if ("cellMerge".equals(localname)) {ret = cellMerge = new CT_CellMergeTrackChange();
		} else {throw new RuntimeException("Element 'CT_TcPrInner' sholdn't have child element '"+localname+"'!");}
		return ret;
	}

}
