/*
 * Turns an alphaModFix element into a CT_AlphaModulateFixedEffect by copying its amt attribute as
 * an unparsed string. The object is handed to the parent from StartParsingTag, so the parent
 * receives it at the start tag. When amt is absent, the field keeps the default of the newly
 * created object.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AlphaModulateFixedEffect;

import org.xml.sax.Attributes;

public class AlphaModulateFixedEffectHandler extends
		OOXMLFixedTagAttrOnlyHandler
{
	
	public interface IAlphaModulateFixedEffectConsumer
	{
		public void addAlphaModFix(CT_AlphaModulateFixedEffect alphaModFix);
	}

	private IAlphaModulateFixedEffectConsumer parentConsumer;
	private CT_AlphaModulateFixedEffect alphaModFix;

	public AlphaModulateFixedEffectHandler(
			IAlphaModulateFixedEffectConsumer parentConsumer)
	{
		super(-1000, "alphaModFix");
		this.parentConsumer = parentConsumer;

		alphaModFix = new CT_AlphaModulateFixedEffect();
		alphaModFix.setTagName("alphaModFix");
	}

	@Override
	public void StartParsingTag(String fulltagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(fulltagname, attrs, parser);

		String attrVal;

		attrVal = attrs.getValue("amt");
		if (attrVal != null)
			alphaModFix.amt = attrVal;
		// This call is unconditional, so an element without attributes still yields one object.
		parentConsumer.addAlphaModFix(alphaModFix);
	}

}
