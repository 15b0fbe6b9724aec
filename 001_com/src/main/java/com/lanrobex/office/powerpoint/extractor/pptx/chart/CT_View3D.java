/*
 * Records the 3D view settings of a chart. rotX, hPercent, rotY, depthPercent, rAngAx, perspective
 * and extLst each get a fresh record when their child name is reported, and that record is stored
 * in its field and returned for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_View3D extends ElementRecord {
    
	public CT_RotX rotX = null;
    public CT_HPercent hPercent = null;
    public CT_RotY rotY = null;
    public CT_DepthPercent depthPercent = null;
    public CT_Boolean rAngAx = null;
    public CT_Perspective perspective = null;
    public CT_ExtensionList extLst = null;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String string) {
		ElementRecord handler = null;
		// Matching is exact and does not depend on order. A repeated child replaces the stored
		// record, and absent children leave their field null.
		if ("rotX".equals(string)) {
			this.rotX = new CT_RotX();
			handler = this.rotX;
		} else if ("hPercent".equals(string)) {
			this.hPercent = new CT_HPercent();
			handler = this.hPercent;
		} else if ("rotY".equals(string)) {
			this.rotY = new CT_RotY();
			handler = this.rotY;
		} else if ("depthPercent".equals(string)) {
			this.depthPercent = new CT_DepthPercent();
			handler = this.depthPercent;
		} else if ("rAngAx".equals(string)) {
			this.rAngAx = new CT_Boolean();
			handler = this.rAngAx;
		} else if ("perspective".equals(string)) {
			this.perspective = new CT_Perspective();
			handler = this.perspective;
		} else if ("extLst".equals(string)) {
			this.extLst = new CT_ExtensionList();
			handler = this.extLst;
		} else {
			// Unknown names throw rather than being skipped.
			throw new RuntimeException("Element 'CT_View3D' sholdn't have child element '" + string + "'!");
		}
		
		return handler;
	}

}
