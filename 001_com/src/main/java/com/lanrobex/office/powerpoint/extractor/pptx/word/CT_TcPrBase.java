/*
 * Parses cell properties the way CT_TcPr does, but with only 13 slots and no change-tracking
 * children. A "cellIns", "cellDel", "cellMerge" or "tcPrChange" child throws a RuntimeException
 * here. It extends ElementRecord directly, so it shares no code with CT_TcPr or CT_TcPrInner.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TcPrBase extends ElementRecord {
	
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

	/**
	 * The element's own attributes are ignored.
	 */
	@Override	public void setAttributes(Attributes attrs) throws SAXException {

	}

	@Override	public ElementRecord getHandlerWithSetMember(String localname) {
		ElementRecord ret;
		// Each chained assignment stores the new record in both the field and ret, so the caller
		// fills the same object the field points to. A repeated name overwrites the earlier
		// record.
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
		} else {throw new RuntimeException("Element 'CT_TcPrBase' sholdn't have child element '"+localname+"'!");}
		return ret;
	}

}
