/*
 * Collects the fill, effect and extension children of a background's properties, plus its
 * shadeToTitle flag, while a SAX parse walks the element. Each child element name maps to one
 * field. getHandlerWithSetMember creates the typed record, stores it there and returns it for the
 * caller to populate.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EffectContainer;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_EffectList;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NoFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PatternFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_SolidColorFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BackgroundProperties extends ElementRecord {

	/**
	 * Each fill child sets only its own field, so a reader finds the chosen fill by checking which
	 * of these six fields is non-null.
	 */
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;
	public CT_ExtensionList extLst;
	
	public boolean shadeToTitle = false;
	
	public CT_BackgroundProperties()
	{
	}

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
	
		String attr = null;
		attr = atts.getValue("shadeToTitle");
		// Treats "true" in any case, or "1", as true; an absent attribute leaves false, and so
		// does shadeToTitle="0".
		if(attr != null)
			shadeToTitle = Boolean.parseBoolean(attr) || "1".equals(attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns) {
		ElementRecord ret = null;
		// Matching is on the exact, case-sensitive name. A second element of the same name
		// replaces the first record, and any name outside these nine throws a RuntimeException.
		if("noFill".equals(ns)){
			ret = noFill = new CT_NoFillProperties();
		}else if("solidFill".equals(ns)){
			ret = solidFill = new CT_SolidColorFillProperties();
		}else if("gradFill".equals(ns)){
			ret = gradFill = new CT_GradientFillProperties();
		}else if("blipFill".equals(ns)){
			ret = blipFill = new CT_BlipFillProperties();
		}else if("pattFill".equals(ns)){
			ret = pattFill = new CT_PatternFillProperties();
		}else if("grpFill".equals(ns)){
			ret = grpFill = new CT_GroupFillProperties();
		}else if("effectLst".equals(ns)){
			ret = effectLst = new CT_EffectList();
		}else if("effectDag".equals(ns)){
			ret = effectDag = new CT_EffectContainer();
		}else if("extLst".equals(ns)){
			ret = extLst = new CT_ExtensionList();
		}else{
			throw new RuntimeException("Element 'CT_BackgroundProperties' sholdn't have child element '"+ns+"'!");
		}
		return ret;
	}

}
