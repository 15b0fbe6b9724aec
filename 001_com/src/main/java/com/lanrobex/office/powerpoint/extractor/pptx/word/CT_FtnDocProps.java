/*
 * Gathers document-wide footnote settings. It has no attributes. It keeps single pos, numFmt,
 * numStart and numRestart children, plus a list of footnote references appended in document order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FtnDocProps extends ElementRecord {
	public CT_FtnPos pos;
	public CT_NumFmt numFmt;
	public CT_DecimalNumber numStart;
	public CT_NumRestart numRestart;
	public List<CT_FtnEdnSepRef> footnote = new ArrayList<>();

	@Override
	public void setAttributes(Attributes att) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("pos".equals(name)) {
			pos = new CT_FtnPos();
			return pos;
		} else if ("numFmt".equals(name)) {
			numFmt = new CT_NumFmt();
			return numFmt;
		} else if ("numStart".equals(name)) {
			numStart = new CT_DecimalNumber();
			return numStart;
		} else if ("numRestart".equals(name)) {
			numRestart = new CT_NumRestart();
			return numRestart;
		} else if ("footnote".equals(name)) {
			// Unlike the single fields, footnote children accumulate: each gets a new
			// CT_FtnEdnSepRef added to the list before it is returned, so none is overwritten.
			CT_FtnEdnSepRef tmp = new CT_FtnEdnSepRef();
			footnote.add(tmp);
			return tmp;
		} else {
			throw new RuntimeException(
					"Element 'CT_FtnDocProps' sholdn't have child element '"
							+ name + "'!");
		}
	}
}
