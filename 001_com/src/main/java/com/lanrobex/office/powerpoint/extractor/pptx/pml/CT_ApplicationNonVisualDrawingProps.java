/*
 * Holds the application-level non-visual properties of a shape or connector as read from SAX
 * events. setAttributes turns the isPhoto and userDrawn attributes into booleans.
 * getHandlerWithSetMember creates the record for each named child element, stores it in the
 * matching field and returns it. Fields for children that never appear stay null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AudioCD;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AudioFile;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EmbeddedWAVAudioFile;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_QuickTimeFile;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_VideoFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ApplicationNonVisualDrawingProps extends ElementRecord {

	public CT_Placeholder ph;
	public CT_AudioCD audioCd;
	public CT_AudioFile audioFile;
	public CT_EmbeddedWAVAudioFile wavAudioFile;
	public CT_VideoFile videoFile;
	public CT_QuickTimeFile quickTimeFile;
	public CT_CustomerDataList custDataLst;
	public CT_ExtensionList extLst;
	
	/**
	 * Both flags stay false unless the attribute is present and reads as true.
	 */
	public boolean isPhoto = false;
	public boolean userDrawn = false;
	
	public CT_ApplicationNonVisualDrawingProps()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		
		attr = atts.getValue("isPhoto");
		if(attr != null)
			isPhoto = Boolean.parseBoolean(attr) || "1".equals(attr);

		attr = atts.getValue("userDrawn");
		if(attr != null)
			userDrawn = Boolean.parseBoolean(attr) || "1".equals(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		// A repeated child name replaces the earlier record in its field. An unknown name throws
		// instead of being skipped, so the whole parse fails.
		if("ph".equals(ns)){
			ret = ph = new CT_Placeholder();
		}else if("audioCd".equals(ns)){
			ret = audioCd = new CT_AudioCD();
		}else if("wavAudioFile".equals(ns)){
			ret = wavAudioFile = new CT_EmbeddedWAVAudioFile();
		}else if("audioFile".equals(ns)){
			ret = audioFile = new CT_AudioFile();
		}else if("videoFile".equals(ns)){
			ret = videoFile = new CT_VideoFile();
		}else if("quickTimeFile".equals(ns)){
			ret = quickTimeFile = new CT_QuickTimeFile();
		}else if("custDataLst".equals(ns)){
			ret = custDataLst = new CT_CustomerDataList();
		}else if("extLst".equals(ns)){
			ret = extLst = new CT_ExtensionList();
		}else{
			throw new RuntimeException("Element 'CT_ApplicationNonVisualDrawingProps' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
