/*
 * Records an up/down bars group: a gap width plus separate records for up and down bars, each
 * created when its child name is reported and returned for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UpDownBars extends ElementRecord {

	public CT_GapAmount gapWidth = null;
    public CT_UpDownBar upBars = null;
    public CT_UpDownBar downBars = null;
    public CT_ExtensionList extLst = null;
    
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		if ("gapWidth".equals(string)) {
			gapWidth = new CT_GapAmount();
			handler = this.gapWidth;
		} else if ("upBars".equals(string)) {
			upBars = new CT_UpDownBar();
			handler = this.upBars;
		} else if ("downBars".equals(string)) {
			downBars = new CT_UpDownBar();
			handler = this.downBars;
		} else if ("extLst".equals(string)) {
			extLst = new CT_ExtensionList();
			handler = this.extLst;
		} else {
			throw new RuntimeException("Element 'CT_UpDownBars' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}

}
