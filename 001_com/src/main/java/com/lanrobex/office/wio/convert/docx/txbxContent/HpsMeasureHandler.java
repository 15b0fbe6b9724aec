/*
 * Reads the val attribute of an element into a CT_HpsMeasure and passes it to the parent consumer
 * at tag start. The caller chooses the tag name, so one handler serves several elements of the
 * same shape.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;

import org.xml.sax.Attributes;

public class HpsMeasureHandler extends OOXMLFixedTagAttrOnlyHandler {
	private CT_HpsMeasure hpsMeasure;

	public interface IHpsMeasureConsumer {
		void addHpsMeasure(CT_HpsMeasure hpsMeasure);
	}

	private IHpsMeasureConsumer parentConsumer;

	/**
	 * The tag given here is passed to the base class and also stored as the object's tag name.
	 */
	public HpsMeasureHandler(IHpsMeasureConsumer parent, String tag) {
		super(tag);
		this.parentConsumer = parent;
		this.hpsMeasure = new CT_HpsMeasure();
		this.hpsMeasure.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);

		String pref = psr.GetNameSpaceByID(-1).getPrefix();
		String attrVal = atts.getValue(pref + "val");
		if (attrVal != null)
			hpsMeasure.val = attrVal;

		parentConsumer.addHpsMeasure(hpsMeasure);
	}

}
